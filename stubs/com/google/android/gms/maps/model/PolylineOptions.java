// Stand-in for Google Play services maps (com.google.android.gms.maps.model.PolylineOptions): holds
// the points, width and colour the app sets. Written for this project from how the app calls it.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PolylineOptions {
	private final List<LatLng> points = new ArrayList<LatLng>();
	private float width = 10;
	private int color = 0xff000000;

	public PolylineOptions add(LatLng... points) {
		Collections.addAll(this.points, points);
		return this;
	}

	public PolylineOptions width(float width) {
		this.width = width;
		return this;
	}

	public PolylineOptions color(int color) {
		this.color = color;
		return this;
	}

	public List<LatLng> getPoints() {
		return points;
	}

	public float getWidth() {
		return width;
	}

	public int getColor() {
		return color;
	}
}
