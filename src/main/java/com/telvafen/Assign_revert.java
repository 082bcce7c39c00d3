/*
 * Groups an assignment id, a template id, a device identifier string and a list of Revert_data
 * entries into one value object.
 */
package com.telvafen;

import java.util.ArrayList;

public class Assign_revert {

	private int Assignment_id;
	private int Template_id;
	private String Imeinno;
	/**
	 * The constructor and setter store the caller's list reference, so later changes to that list
	 * show through here.
	 */
	private ArrayList<Revert_data> revert_data;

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

	public String getImeinno() {
		return Imeinno;
	}

	public void setImeinno(String imeinno) {
		Imeinno = imeinno;
	}

	public ArrayList<Revert_data> getRevert_data() {
		return revert_data;
	}

	public void setRevert_data(ArrayList<Revert_data> revert_data) {
		this.revert_data = revert_data;
	}

	public Assign_revert(int assignment_id, int template_id, String imeinno,
			ArrayList<Revert_data> revert_data) {
		super();
		Assignment_id = assignment_id;
		Template_id = template_id;
		Imeinno = imeinno;
		this.revert_data = revert_data;
	}

	public Assign_revert() {
		super();
		this.Assignment_id = 0;
		this.Template_id = 0;
		this.Imeinno = "";
		// The string fields start as "", but the list starts as null, so callers must check it
		// before iterating.
		this.revert_data = null;
	}

}
