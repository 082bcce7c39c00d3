// Stand-in for Google Play services maps (com.google.android.gms.maps.model.BitmapDescriptorFactory):
// makes a BitmapDescriptor. Written for this project from how the app calls it.
package com.google.android.gms.maps.model;

public final class BitmapDescriptorFactory {
	private BitmapDescriptorFactory() {
	}

	/**
	 * The resource id is discarded.
	 */
	public static BitmapDescriptor fromResource(int resourceId) {
		return new BitmapDescriptor();
	}
}
