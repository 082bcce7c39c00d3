// Stand-in for Google Play services maps (com.google.android.gms.maps.model.PolygonOptions): holds
// the points and stroke the app sets. Written for this project from how the app calls it.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PolygonOptions {
	private final List<LatLng> points = new ArrayList<LatLng>();
	private float strokeWidth = 10;
	private int strokeColor = 0xff000000;

	public PolygonOptions add(LatLng... points) {
		Collections.addAll(this.points, points);
		return this;
	}

	public PolygonOptions strokeWidth(float width) {
		strokeWidth = width;
		return this;
	}

	public PolygonOptions strokeColor(int color) {
		strokeColor = color;
		return this;
	}

	public List<LatLng> getPoints() {
		return points;
	}

	public float getStrokeWidth() {
		return strokeWidth;
	}

	public int getStrokeColor() {
		return strokeColor;
	}
}
