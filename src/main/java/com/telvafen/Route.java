/*
 * Plain data holder for one record: fourteen private fields, a getter and a setter for each, and
 * one constructor that fills them all. No logic links the fields. The status codes, the type and
 * the notification type are stored as raw ints without range checks, and the text fields are
 * stored without format checks.
 */
package com.telvafen;

public class Route {
	private String GeoFence_id;
	/**
	 * Holds coordinates as text, not as a map LatLng object, and its format is not checked here.
	 */
	private String LatLng;
	private int Type;
	private int Alert;
	private int Occerancetype;
	/**
	 * Both interval bounds are kept as unparsed strings, so no ordering between them is enforced.
	 */
	private String FromTimeInterval;
	private String ToTimeInterval;
	private int Status;
	private int CurrentStatus;
	private int ActionStatus;
	private String GeoFenceName;
	private String GeoFenceDesc;
	private int Notification_type;
	/**
	 * Waypoints are stored as one string; any splitting is left to callers.
	 */
	private String Way_Points;

	public String getGeoFence_id() {
		return GeoFence_id;
	}

	public void setGeoFence_id(String geoFence_id) {
		GeoFence_id = geoFence_id;
	}

	public String getLatLng() {
		return LatLng;
	}

	public void setLatLng(String latLng) {
		LatLng = latLng;
	}

	public int getType() {
		return Type;
	}

	public void setType(int type) {
		Type = type;
	}

	public int getAlert() {
		return Alert;
	}

	public void setAlert(int alert) {
		Alert = alert;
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

	public int getStatus() {
		return Status;
	}

	public void setStatus(int status) {
		Status = status;
	}

	public int getCurrentStatus() {
		return CurrentStatus;
	}

	public void setCurrentStatus(int currentStatus) {
		CurrentStatus = currentStatus;
	}

	public int getActionStatus() {
		return ActionStatus;
	}

	public void setActionStatus(int actionStatus) {
		ActionStatus = actionStatus;
	}

	public String getGeoFenceName() {
		return GeoFenceName;
	}

	public void setGeoFenceName(String geoFenceName) {
		GeoFenceName = geoFenceName;
	}

	public String getGeoFenceDesc() {
		return GeoFenceDesc;
	}

	public void setGeoFenceDesc(String geoFenceDesc) {
		GeoFenceDesc = geoFenceDesc;
	}

	public void setNotification_type(int notification_type) {
		this.Notification_type = notification_type;
	}

	public int getNotification_type() {
		return Notification_type;
	}

	public void setWay_Points(String way_Points) {
		this.Way_Points = way_Points;
	}

	public String getWay_Points() {
		return Way_Points;
	}

	/**
	 * Takes all fourteen values in the order the fields are declared and stores each as given,
	 * with no defaults, so a null argument leaves that field null. As the only constructor, it
	 * makes every instance fully populated at creation; the setters can later overwrite any single
	 * field.
	 */
	public Route(String geoFence_id, String latLng, int type, int alert,
			int occerancetype, String fromTimeInterval, String toTimeInterval,
			int status, int currentStatus, int actionStatus, String geoFenceName,
			String geoFenceDesc, int notification_type, String way_Points) {
		GeoFence_id = geoFence_id;
		LatLng = latLng;
		Type = type;
		Alert = alert;
		Occerancetype = occerancetype;
		FromTimeInterval = fromTimeInterval;
		ToTimeInterval = toTimeInterval;
		Status = status;
		CurrentStatus = currentStatus;
		ActionStatus = actionStatus;
		GeoFenceName = geoFenceName;
		GeoFenceDesc = geoFenceDesc;
		Notification_type = notification_type;
		Way_Points = way_Points;
	}

}
