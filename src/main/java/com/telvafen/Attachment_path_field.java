/*
 * Ties a field id string to a list of Attachments_path entries. Both values are stored exactly as
 * given.
 */
package com.telvafen;

import java.util.ArrayList;

public class Attachment_path_field {

	private String Field_id;
	private ArrayList<Attachments_path> array_attachments_path;


	public String getField_id() {
		return Field_id;
	}


	public void setField_id(String field_id) {
		Field_id = field_id;
	}


	public void setArray_attachments_path(
			ArrayList<Attachments_path> array_attachments_path) {
		this.array_attachments_path = array_attachments_path;
	}


	public ArrayList<Attachments_path> getArray_attachments_path() {
		return array_attachments_path;
	}


	public Attachment_path_field() {
		super();
		this.Field_id = "";
		// The id starts as "" but the list starts as null, so readers must check the list before
		// iterating.
		this.array_attachments_path = null;
	}


	public Attachment_path_field(String field_id,
			ArrayList<Attachments_path> array_attachments_path) {
		super();
		Field_id = field_id;
		this.array_attachments_path = array_attachments_path;
	}

	
}
