// Stand-in for Google Play services maps (com.google.android.gms.maps.model.Marker): a marker placed
// on the stand-in GoogleMap, id "m<N>". Written for this project from how the app calls it.
package com.google.android.gms.maps.model;

public final class Marker {
	private final String id;
	private LatLng position;

	public Marker(String id, MarkerOptions options) {
		this.id = id;
		this.position = options.getPosition();
	}

	public String getId() {
		return id;
	}

	public LatLng getPosition() {
		return position;
	}

	public void setPosition(LatLng position) {
		this.position = position;
	}
}
