/*
 * Has the same six-field Parcelable shape as Attachments_path, except that the last field is an
 * int token instead of a flag string. AttachmentsList's delete button passes the token to remove
 * from CurrentStatus.array_attachments_path, so the token has to match that list's entries.
 * Writing and reading must follow the same order: three strings, the long length, the field id
 * string, then the int token.
 */
package com.telvafen;

import android.os.Parcel;
import android.os.Parcelable;

public class AttachmnetTemp implements Parcelable{
	
	private String FileName;
	private String Extension;
	private String Path;
	private long Length;
	private String Field_Id;
	private int token;
	
	
/**
 * Rebuilds instances when a parcelled list, such as the "temparray" extra read by AttachmentsList,
 * is unpacked.
 */
public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		
		
		@Override
		public AttachmnetTemp createFromParcel(Parcel in) {
			return new AttachmnetTemp(in);
		}

		@Override
		public AttachmnetTemp[] newArray(int size) {
			return new AttachmnetTemp[size];
		}
	};
	
	@Override
	public String toString() {

		return "Attachments_path [FileName=" + FileName + ", Extension="+ Extension + ", Path=" + Path + ", Length=" + Length
				+ ", Field_Id=" + Field_Id + ", token=" + token + "]";
	}

	public AttachmnetTemp(Parcel source) {

		FileName = source.readString();
		Extension = source.readString();
		Path = source.readString();
		Length = source.readLong();
		Field_Id = source.readString();
		token = source.readInt();

	}

	public int describeContents() {

		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {

		dest.writeString(FileName);
		dest.writeString(Extension);
		dest.writeString(Path);
		dest.writeLong(Length);
		dest.writeString(Field_Id);
		dest.writeInt(token);
	}

	public String getFileName() {
		return FileName;
	}

	public void setFileName(String fileName) {
		FileName = fileName;
	}

	public String getExtension() {
		return Extension;
	}

	public void setExtension(String extension) {
		Extension = extension;
	}

	public String getPath() {
		return Path;
	}

	public void setPath(String path) {
		Path = path;
	}

	public long getLength() {
		return Length;
	}

	public void setLength(long length) {
		Length = length;
	}
	
	public void setField_Id(String field_Id) {
		Field_Id = field_Id;
	}

	public String getField_Id() {
		return Field_Id;
	}

	public int getToken() {
		return token;
	}

	public void setToken(int token) {
		this.token = token;
	}

	/**
	 * Starts with empty strings, zero length and token 0.
	 */
	public AttachmnetTemp() {
		
		this.FileName = "";
		this.Extension = "";
		this.Length = 0;
		this.Path = "";
		this.Field_Id = "";
		this.token = 0;
	}

	public AttachmnetTemp(String FileName, String Extension,long Length, String Path, String Field_Id,int token) {
		

		this.FileName = FileName;
		this.Extension = Extension;
		this.Length = Length;
		this.Path = Path;
		this.Field_Id = Field_Id;
		this.token = token;
	}

}
