/*
 * Describes one chosen file (name, extension, byte length, path, field id and a flag string) and
 * lets it pass between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor must handle the six fields in the same order, with Length as a long between the Path
 * and Field_Id strings. CREATOR rebuilds instances through that constructor. AttachmentsList
 * creates one for each accepted pick and sums getLength over the list to enforce the upload limit.
 */
package com.telvafen;

import android.os.Parcel;
import android.os.Parcelable;

public class Attachments_path implements Parcelable{
	
	private String FileName;
	private String Extension;
	private String Path;
	private long Length;
	private String Field_Id;
	private String flag_Id;
	
	
/**
 * Android looks up this public static field to unparcel the class; newArray returns an array of
 * the given size with null slots.
 */
public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		
		
		@Override
		public Attachments_path createFromParcel(Parcel in) {
			return new Attachments_path(in);
		}

		@Override
		public Attachments_path[] newArray(int size) {
			return new Attachments_path[size];
		}
	};
	
	@Override
	public String toString() {

		return "Attachments_path [FileName=" + FileName + ", Extension="+ Extension + ", Path=" + Path + ", Length=" + Length
				+ ", Field_Id=" + Field_Id + ", flag_Id=" + flag_Id + "]";
	}

	public Attachments_path(Parcel source) {

		FileName = source.readString();
		Extension = source.readString();
		Path = source.readString();
		Length = source.readLong();
		Field_Id = source.readString();
		flag_Id = source.readString();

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
		dest.writeString(flag_Id);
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

	public String getFlag_Id() {
		return flag_Id;
	}

	public void setFlag_Id(String flag_Id) {
		this.flag_Id = flag_Id;
	}
	
	/**
	 * Starts with empty strings and zero length, so a default instance returns empty text rather
	 * than null until a setter changes it.
	 */
	public Attachments_path() {
		
		this.FileName = "";
		this.Extension = "";
		this.Length = 0;
		this.Path = "";
		this.Field_Id = "";
		this.flag_Id = "";
	}

	public Attachments_path(String FileName, String Extension,long Length, String Path, String Field_Id,String flag_Id) {
		

		this.FileName = FileName;
		this.Extension = Extension;
		this.Length = Length;
		this.Path = Path;
		this.Field_Id = Field_Id;
		this.flag_Id = flag_Id;
	}

}
