// Stand-in for Google Play services maps (com.google.android.gms.maps.model.MarkerOptions): holds the
// position the app sets; with no renderer the icon, dragging and snippet are not kept. Written for this
// project from how the app calls it.
package com.google.android.gms.maps.model;

public final class MarkerOptions {
	private LatLng position;

	public MarkerOptions position(LatLng position) {
		this.position = position;
		return this;
	}

	public MarkerOptions icon(BitmapDescriptor icon) {
		return this;
	}

	public MarkerOptions draggable(boolean draggable) {
		return this;
	}

	public MarkerOptions snippet(String snippet) {
		return this;
	}

	public LatLng getPosition() {
		return position;
	}
}
