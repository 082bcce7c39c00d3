// Stand-in for Google Play services maps (com.google.android.gms.maps.model.Polyline): a line on the
// stand-in GoogleMap, holding its points. Written for this project from how the app calls it.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {
	private final List<LatLng> points;

	public Polyline(PolylineOptions options) {
		points = new ArrayList<LatLng>(options.getPoints());
	}

	public List<LatLng> getPoints() {
		return new ArrayList<LatLng>(points);
	}
}
