// Stand-in for Google Play services maps (com.google.android.gms.maps.model.Polygon): a polygon on the
// stand-in GoogleMap, holding its points; remove() takes it off the map's list. Written for this
// project from how the app calls it.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polygon {
	private final List<LatLng> points;
	private final List<Polygon> owner;

	public Polygon(PolygonOptions options, List<Polygon> owner) {
		points = new ArrayList<LatLng>(options.getPoints());
		this.owner = owner;
	}

	public List<LatLng> getPoints() {
		return new ArrayList<LatLng>(points);
	}

	public void remove() {
		owner.remove(this);
	}
}
