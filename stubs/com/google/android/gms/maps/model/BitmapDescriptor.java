// Stand-in for Google Play services maps (com.google.android.gms.maps.model.BitmapDescriptor): a
// marker icon; with no renderer nothing reads it. Written for this project from how the app calls it.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
	BitmapDescriptor() {
	}
}
