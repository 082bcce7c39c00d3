/*
 * An immutable holder: the constructor sets every field and getters only read them. The
 * coordinates stay strings and are never parsed here.
 */
package com.telvafen;

/**
 * One stored location fix: latitude and longitude as the preferences keep them, and the time
 * of the fix in milliseconds.
 */
public class LatLongDS {

	private String Lat;
	private String Lang;
	private long Time;

	public LatLongDS(String lat, String lang, long time) {
		super();
		Lat = lat;
		Lang = lang;
		Time = time;
	}

	public String getLat() {
		return Lat;
	}

	public String getLang() {
		return Lang;
	}

	public long getTime() {
		return Time;
	}

}
