/*
 * Holds one geofence record as plain fields: an id, a coordinate string, numeric codes for type,
 * alert, occurrence, status and notification, a from/to time window, a name, a description and a
 * waypoint string. Nothing is parsed or checked here; each setter stores its argument as given.
 * The no-argument constructor starts every string at "" and every number at 0. The full
 * constructor fills all twelve fields at once.
 */
package com.telvafen;

public class GeoFence {
	
	/**
	 * The coordinates and waypoints are kept as raw strings; their format is decided by whoever
	 * fills them.
	 */
	private String GeoFence_id,LatLng;
	private int Type,Alert,Occerancetype;
	/**
	 * The time window is stored as text, and no order or range is checked between the two ends.
	 */
	private String FromTimeInterval,ToTimeInterval;
	private int Status;
	private String GeoFenceName,GeoFenceDesc;
	private int Notification_type;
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
		Notification_type = notification_type;
	}
	public int getNotification_type() {
		return Notification_type;
	}
	
	
	public void setWay_Points(String way_Points) {
		Way_Points = way_Points;
	}
	public String getWay_Points() {
		return Way_Points;
	}
	/**
	 * Strings start empty rather than null, so getters return "" until a setter stores something
	 * else.
	 */
	public GeoFence()
	{
		
		GeoFence_id="";
		LatLng="";
		Type=0;
		Alert=0;
		Occerancetype=0;
		FromTimeInterval="";
		ToTimeInterval = "";
	    Status=0;
	    GeoFenceName="";
	    GeoFenceDesc="";
	    Notification_type=0;
		Way_Points="";
    	
	}
	
	/**
	 * Arguments follow the field order: id, coordinates, type, alert, occurrence type, from, to,
	 * status, name, description, notification type, waypoints.
	 */
	public GeoFence(String GeoFence_id,String LatLng,int Type,int Alert,int Occerancetype,String FromTimeInterval,String ToTimeInterval,
			int Status,String GeoFenceName,String GeoFenceDesc,int Notification_type,String Way_Points)
	{
						
		this.GeoFence_id=GeoFence_id;
		this.LatLng=LatLng;
		this.Type=Type;
		this.Alert=Alert;
		this.Occerancetype=Occerancetype;
		this.FromTimeInterval=FromTimeInterval;
		this.ToTimeInterval = ToTimeInterval;
	    this.Status=Status;
	    this.GeoFenceName=GeoFenceName;
	    this.GeoFenceDesc=GeoFenceDesc;
	    this.Notification_type=Notification_type;
		this.Way_Points=Way_Points;
	    
	}
	
	
}
