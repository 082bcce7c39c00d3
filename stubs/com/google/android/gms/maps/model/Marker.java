// Stand-in for Google Play services maps (com.google.android.gms.maps.model.Marker): a marker placed
// on the stand-in GoogleMap, id "m<N>". Written for this project from how the app calls it.
package com.google.android.gms.maps.model;

public final class Marker {
	private final String id;
	private LatLng position;
	private final BitmapDescriptor icon;
	private final boolean draggable;
	private final String snippet;

	public Marker(String id, MarkerOptions options) {
		this.id = id;
		this.position = options.getPosition();
		this.icon = options.getIcon();
		this.draggable = options.isDraggable();
		this.snippet = options.getSnippet();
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

	public BitmapDescriptor getIcon() {
		return icon;
	}

	public boolean isDraggable() {
		return draggable;
	}

	public String getSnippet() {
		return snippet;
	}
}
