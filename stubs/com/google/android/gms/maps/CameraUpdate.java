// Stand-in for Google Play services maps (com.google.android.gms.maps.CameraUpdate): where the camera
// was asked to go; with no renderer nothing reads it. Written for this project from how the app calls it.
package com.google.android.gms.maps;

public final class CameraUpdate {
	CameraUpdate() {
	}
}
