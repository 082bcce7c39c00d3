// Stand-in for Google Play services maps (com.google.android.gms.maps.model.PolygonOptions): holds
// the points the app sets; with no renderer the stroke is not kept. Written for this project from how
// the app calls it.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PolygonOptions {
	private final List<LatLng> points = new ArrayList<LatLng>();

	public PolygonOptions add(LatLng... points) {
		Collections.addAll(this.points, points);
		return this;
	}

	public PolygonOptions strokeWidth(float width) {
		return this;
	}

	public PolygonOptions strokeColor(int color) {
		return this;
	}

	public List<LatLng> getPoints() {
		return points;
	}
}
