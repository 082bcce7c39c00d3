/*
 * Plain holder that pairs an integer field id with a list of Attachments; the getter and setter
 * pass the list by reference.
 */
package com.telvafen;

import java.util.ArrayList;

public class Attachments_Details {
	
	private int _Field_id;
	private ArrayList<Attachments> List_Attachment;
	
	
	public int get_Field_id() {
		return _Field_id;
	}

	public void set_Field_id(int _Field_id) {
		this._Field_id = _Field_id;
	}

	public ArrayList<Attachments> getAttachments() {
		return List_Attachment;
	}

	public void setAttachments(ArrayList<Attachments> List_Attachment) {
		this.List_Attachment = List_Attachment;
	}

	
	
	/**
	 * Starts with id 0 and a null list, so callers need a null check before iterating.
	 */
	public Attachments_Details() {
	
		this._Field_id = 0;
		this.List_Attachment = null;
	}

	public Attachments_Details(int _Field_id,ArrayList<Attachments> List_Attachment) {

		this._Field_id = _Field_id;
		this.List_Attachment = List_Attachment;
	}

}
