/*
 * Models one reminder entry with public fields for the title, time, date range and its formatted
 * forms, cycle, note, row id and display settings, each also reachable through a getter and
 * setter. Strings default to null, the header colour counter to 5, and the other numbers and the
 * flag to 0 or false. The reminder id is static, so every instance shares one value and setting it
 * on any instance changes what all instances return.
 */
package com.telvafen;

public class ReminderObject {
	public String title = null;
	public String time = null;
	public String fromDate = null;
	public String toDate = null;
	public String dateFormatFromDate=null;
	public String dateFormatToDate=null;
	
	public String cycle = null;
	
	/**
	 * Starts at 5 rather than 0 for every new instance.
	 */
	public int header_colour_counter = 5;
	public boolean headerExist;
	public String note = null;
	public String rowId;

	public int reminderShow;

	/**
	 * Package-private unlike the other fields, so code outside this package reaches it only
	 * through its accessors.
	 */
	int reminderStatus;
	
	
	public String getRowId() {
		return rowId;
	}
	
	public void setRowId(String rowId) {
		this.rowId = rowId;
	}
	
	public String getDateFormatFromDate() {
		return dateFormatFromDate;
	}
	public void setDateFormatFromDate(String dateFormatFromDate) {
		this.dateFormatFromDate = dateFormatFromDate;
	}
	
	public String getDateFormatToDate() {
		return dateFormatToDate;
	}
	public void setDateFormatToDate(String dateFormatToDate) {
		this.dateFormatToDate = dateFormatToDate;
	}
	
	public int getReminderStatus() {
		return reminderStatus;
	}
	public void setReminderStatus(int reminderStatus) {
		this.reminderStatus = reminderStatus;
	}
	
	public int getReminderShow() {
		return reminderShow;
	}
	public void setReminderShow(int reminderShow) {
		this.reminderShow = reminderShow;
	}
	
	
	public boolean isHeaderExist() {
		return headerExist;
	}
	public void setHeaderExist(boolean headerExist) {
		this.headerExist = headerExist;
	}
	
	public int getHeader_colour_counter() {
		return header_colour_counter;
	}
	public void setHeader_colour_counter(int header_colour_counter) {
		this.header_colour_counter = header_colour_counter;
	}
	
	public String getNote() {
		return note;
	}
	public void setNote(String note) {
		this.note = note;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getFromDate() {
		return fromDate;
	}
	/**
	 * The parameter named date is stored into fromDate.
	 */
	public void setFromDate(String date) {
		this.fromDate = date;
	}
	public String getToDate() {
		return toDate;
	}
	public void setToDate(String todate) {
		this.toDate = todate;
	}
	public String getCycle() {
		return cycle;
	}
	public void setCycle(String cycle) {
		this.cycle = cycle;
	}
	/**
	 * Static: one id for the whole class, overwritten by each setReminderID call on any instance.
	 */
	public static String reminderID=null;	
	
	public void setReminderID(String reminderId)
	{
		reminderID = reminderId;
	}
	
	public String getReminderID()
	{
		return reminderID;
	}
}
