// Stand-in for Google Play services maps (com.google.android.gms.maps.model.PolylineOptions): holds
// the points the app sets; with no renderer the width and colour are not kept. Written for this project
// from how the app calls it.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PolylineOptions {
	private final List<LatLng> points = new ArrayList<LatLng>();

	public PolylineOptions add(LatLng... points) {
		Collections.addAll(this.points, points);
		return this;
	}

	public PolylineOptions width(float width) {
		return this;
	}

	public PolylineOptions color(int color) {
		return this;
	}

	public List<LatLng> getPoints() {
		return points;
	}
}
