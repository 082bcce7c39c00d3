/*
 * Describes one field as an integer id, a name, a value and an integer type. It is filled either
 * through the four-argument constructor or through the setters, and each getter returns its field
 * unchanged.
 */
package com.telvafen;

public class Revert_data {
	private int Field_id;
	private String Field_name;
	private String Field_value;
	private int Field_type;
	
	public int getField_id() {
		return Field_id;
	}
	public void setField_id(int field_id) {
		Field_id = field_id;
	}
	public String getField_name() {
		return Field_name;
	}
	public void setField_name(String field_name) {
		Field_name = field_name;
	}
	public String getField_value() {
		return Field_value;
	}
	public void setField_value(String field_value) {
		Field_value = field_value;
	}
	public int getField_type() {
		return Field_type;
	}
	public void setField_type(int field_type) {
		Field_type = field_type;
	}
	/**
	 * Takes the arguments in the order id, name, value, type and stores each as given, nulls
	 * included.
	 */
	public Revert_data(int field_id, String field_name, String field_value,
			int field_type) {
		Field_id = field_id;
		Field_name = field_name;
		Field_value = field_value;
		Field_type = field_type;
	}
	/**
	 * Without arguments, the numbers start at 0 and the strings as "" rather than null.
	 */
	public Revert_data(){
		this.Field_id = 0;
		this.Field_name = "";
		this.Field_value = "";	
		this.Field_type = 0;
	}
	
	
}
