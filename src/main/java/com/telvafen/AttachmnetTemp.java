package com.telvafen;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A row of the attachments list, carried in the "temparray" intent extra. The token is the row's
 * position in CurrentStatus.array_attachments_path and is used on delete.
 */
public class AttachmnetTemp implements Parcelable{
	
	private String FileName1;
	private String Extension1;
	private String Path1;
	private long Length1;
	private String Field_Id1;
	private int token1;
	
	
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

		return "Attachments_path [FileName=" + FileName1 + ", Extension="+ Extension1 + ", Path=" + Path1 + ", Length=" + Length1
				+ ", Field_Id=" + Field_Id1 + ", token=" + token1 + "]";
	}

	/**
	 * The read order must match writeToParcel. The token is read as an int, last.
	 */
	public AttachmnetTemp(Parcel source) {

		FileName1 = source.readString();
		Extension1 = source.readString();
		Path1 = source.readString();
		Length1 = source.readLong();
		Field_Id1 = source.readString();
		token1 = source.readInt();

	}

	public int describeContents() {

		return 0;
	}

	/**
	 * Keep this in step with the Parcel constructor; any field change goes in both places.
	 */
	public void writeToParcel(Parcel dest, int flags) {

		dest.writeString(FileName1);
		dest.writeString(Extension1);
		dest.writeString(Path1);
		dest.writeLong(Length1);
		dest.writeString(Field_Id1);
		dest.writeInt(token1);
	}

	public String getFileName() {
		return FileName1;
	}

	public void setFileName(String fileName) {
		FileName1 = fileName;
	}

	public String getExtension() {
		return Extension1;
	}

	public void setExtension(String extension) {
		Extension1 = extension;
	}

	public String getPath() {
		return Path1;
	}

	public void setPath(String path) {
		Path1 = path;
	}

	public long getLength() {
		return Length1;
	}

	public void setLength(long length) {
		Length1 = length;
	}
	
	public void setField_Id(String field_Id) {
		Field_Id1 = field_Id;
	}

	public String getField_Id() {
		return Field_Id1;
	}

	public int getToken() {
		return token1;
	}

	public void setToken(int token) {
		this.token1 = token;
	}

	/**
	 * Strings default to "" and the token to 0.
	 */
	public AttachmnetTemp() {
		
		this.FileName1 = "";
		this.Extension1 = "";
		this.Length1 = 0;
		this.Path1 = "";
		this.Field_Id1 = "";
		this.token1 = 0;
	}

	public AttachmnetTemp(String FileName, String Extension,long Length, String Path, String Field_Id,int token) {
		

		this.FileName1 = FileName;
		this.Extension1 = Extension;
		this.Length1 = Length;
		this.Path1 = Path;
		this.Field_Id1 = Field_Id;
		this.token1 = token;
	}

}
