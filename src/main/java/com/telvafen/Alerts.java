/*
 * Holds one alert definition as plain fields with a getter and setter for each. An instance is
 * filled either all at once by the nine-argument constructor or field by field after the
 * no-argument one. Threshold and both time intervals are kept as strings, so parsing them is left
 * to the code that reads them.
 */
package com.telvafen;

public class Alerts {

	private int AlertId;
	
	private String Alert_type;
	private String AlertName;
	
	private int Occerancetype;
	
	private String FromTimeInterval;
	private String ToTimeInterval;
	
	private String  Threshold;
	private int Status;

	private String Mobile_No;
	
	public int getAlertId() {
		return AlertId;
	}

	public void setAlertId(int alertId) {
		AlertId = alertId;
	}

	public String getAlertName() {
		return AlertName;
	}

	public void setAlertName(String alertName) {
		AlertName = alertName;
	}

	public String getAlert_type() {
		return Alert_type;
	}

	public void setAlert_type(String alert_type) {
		Alert_type = alert_type;
	}

	public int getOccerancetype() {
		return Occerancetype;
	}

	public void setOccerancetype(int occerancetype) {
		Occerancetype = occerancetype;
	}

	public String getFromTimeInterval() {
		return FromTimeInterval;
	}

	public void setFromTimeInterval(String fromTimeInterval) {
		FromTimeInterval = fromTimeInterval;
	}

	public String getToTimeInterval() {
		return ToTimeInterval;
	}

	public void setToTimeInterval(String toTimeInterval) {
		ToTimeInterval = toTimeInterval;
	}

	public String getThreshold() {
		return Threshold;
	}

	public void setThreshold(String threshold) {
		Threshold = threshold;
	}

	public int getStatus() {
		return Status;
	}

	public void setStatus(int status) {
		Status = status;
	}

	public void setMobile_No(String mobile_No) {
		Mobile_No = mobile_No;
	}

	public String getMobile_No() {
		return Mobile_No;
	}

	/**
	 * The parameter order differs from the field order: alertName comes before alert_type. Both
	 * are strings, so swapping those two arguments compiles without error.
	 */
	public Alerts(int alertId, String alertName, String alert_type,
			int occerancetype, String fromTimeInterval, String toTimeInterval,
			String threshold, int status, String mobile_No) {
		super();
		AlertId = alertId;
		Alert_type = alert_type;
		AlertName = alertName;
		Occerancetype = occerancetype;
		FromTimeInterval = fromTimeInterval;
		ToTimeInterval = toTimeInterval;
		Threshold = threshold;
		Status = status;
		Mobile_No = mobile_No;
	}
	/**
	 * Starts every string as "" and every number as 0, so getters return null only if a setter has
	 * stored null.
	 */
	public Alerts() {
		super();
		this.AlertId = 0;
		this.Alert_type = "";
		this.AlertName = "";
		this.Occerancetype = 0;
		this.FromTimeInterval = "";
		this.ToTimeInterval = "";
		this.Threshold = "";
		this.Status = 0;
		this.Mobile_No = "";
	}
}
