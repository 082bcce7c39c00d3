/*
 * Describes one attachment by file name, extension, a long length and content kept in the string
 * BArray. Length is stored as given and is never computed from BArray.
 */
package com.telvafen;

public class Attachments {

	private String FileName;
	private String Extension;
	private long Length;
	private String BArray;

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

	public String getBArray() {
		return BArray;
	}

	public void setBArray(String bArray) {
		BArray = bArray;
	}

	public long getLength() {
		return Length;
	}

	public void setLength(long length) {
		Length = length;
	}

	/**
	 * Defaults are empty strings and zero length, so no getter returns null until a setter stores
	 * null.
	 */
	public Attachments() {
		super();
		this.FileName = "";
		this.Extension = "";
		this.Length = 0;
		this.BArray = "";
	}

	public Attachments(String fileName, String extension, long length,
			String bArray) {
		super();
		FileName = fileName;
		Extension = extension;
		Length = length;
		BArray = bArray;
	}

}
