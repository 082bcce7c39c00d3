// Stand-in for Google Play services location (com.google.android.gms.location.LocationRequest): holds
// the interval the app asks for. Written for this project from how the app calls it.
package com.google.android.gms.location;

public final class LocationRequest {
	public static final int PRIORITY_HIGH_ACCURACY = 100;

	private long interval = 3600000;

	public static LocationRequest create() {
		return new LocationRequest();
	}

	public LocationRequest setInterval(long millis) {
		interval = millis;
		return this;
	}

	/**
	 * Fastest interval and priority are dropped here, unlike Play services.
	 */
	public LocationRequest setFastestInterval(long millis) {
		return this;
	}

	public LocationRequest setPriority(int priority) {
		return this;
	}

	public long getInterval() {
		return interval;
	}
}
