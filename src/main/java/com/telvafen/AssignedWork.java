/*
 * Value object for one assigned work item: assignment and template ids, assignment and template
 * data as strings, an assignment date string and an array of attachment strings. Both constructors
 * store the values as given, and the no-argument one fills in defaults.
 */
package com.telvafen;

public class AssignedWork {

	private int Assignment_id;
	private int Template_id;
	private String Assign_data;
	private String Template_data;
	private String Assignment_Date;
	/**
	 * The array is stored by reference, with no copy, in the constructor and the setter alike.
	 */
	private String[] Attachments;

	public int getAssignment_id() {
		return Assignment_id;
	}

	public void setAssignment_id(int assignment_id) {
		Assignment_id = assignment_id;
	}

	public int getTemplate_id() {
		return Template_id;
	}

	public void setTemplate_id(int template_id) {
		Template_id = template_id;
	}

	public String getAssign_data() {
		return Assign_data;
	}

	public void setAssign_data(String assign_data) {
		Assign_data = assign_data;
	}

	public String getTemplate_data() {
		return Template_data;
	}

	public void setTemplate_data(String template_data) {
		Template_data = template_data;
	}

	public void setAssignment_Date(String assignment_Date) {
		Assignment_Date = assignment_Date;
	}

	public String getAssignment_Date() {
		return Assignment_Date;
	}

	public void setAttachments(String[] attachments) {
		Attachments = attachments;
	}

	public String[] getAttachments() {
		return Attachments;
	}

	/**
	 * Sets zero ids and empty strings but a null attachment array, so callers must check the array
	 * before use. Java inserts the super() call here.
	 */
	public AssignedWork() {

		Assignment_id = 0;
		Template_id = 0;
		Assign_data = "";
		Template_data = "";
		Assignment_Date = "";
		this.setAttachments(null);
	}

	public AssignedWork(int assignment_id, int template_id,
			String assign_data, String template_data, String assignment_Date,
			String[] attachments) {
		super();
		Assignment_id = assignment_id;
		Template_id = template_id;
		Assign_data = assign_data;
		Template_data = template_data;
		Assignment_Date = assignment_Date;
		// Goes through setAttachments, which only assigns, so it has the same effect as a direct
		// assignment.
		this.setAttachments(attachments);
	}
}
