/*
 * Like AssignedWork, but holds an integer Status, keeps attachments as one string instead of an
 * array, and has no assignment date. The only constructor takes all six values, so every instance
 * starts fully set.
 */
package com.telvafen;

public class AssignedWorkWithStatus {
	
	private int Assignment_id;
	private int Template_id;
	private String Assign_data;
	private String Template_data;
	private int Status;
	/**
	 * The attachments are a single string. How entries are separated inside it is set by whatever
	 * code builds the string.
	 */
	private String Attachments_String;
	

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
	public int getStatus() {
		return Status;
	}
	public void setStatus(int status) {
		Status = status;
	}
	
	
	public void setAttachments_String(String attachments_String) {
		Attachments_String = attachments_String;
	}
	public String getAttachments_String() {
		return Attachments_String;
	}
	public AssignedWorkWithStatus(int assignment_id, int template_id,
			String assign_data, String template_data, int status,
			String attachments_String) {
		super();
		Assignment_id = assignment_id;
		Template_id = template_id;
		Assign_data = assign_data;
		Template_data = template_data;
		Status = status;
		// The setter only assigns, so this matches assigning the field directly.
		setAttachments_String(attachments_String);
	}
	
	
	
}
