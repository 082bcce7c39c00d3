// Stand-in for Google Play services maps (com.google.android.gms.maps.model.BitmapDescriptor): holds
// the drawable resource id it was made from. Written for this project from how the app calls it.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
	private final int resourceId;

	BitmapDescriptor(int resourceId) {
		this.resourceId = resourceId;
	}

	public int getResourceId() {
		return resourceId;
	}
}
