// Stand-in for Google Play services maps (com.google.android.gms.maps.CameraUpdate): holds where the
// camera was asked to go (a target and zoom, or bounds and padding). Written for this project from how
// the app calls it.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdate {
	private final LatLng target;
	private final float zoom;
	private final LatLngBounds bounds;
	private final int padding;

	CameraUpdate(LatLng target, float zoom, LatLngBounds bounds, int padding) {
		this.target = target;
		this.zoom = zoom;
		this.bounds = bounds;
		this.padding = padding;
	}

	/** The target, or for bounds their centre. */
	public LatLng getTarget() {
		return target;
	}

	public float getZoom() {
		return zoom;
	}

	public LatLngBounds getBounds() {
		return bounds;
	}

	public int getPadding() {
		return padding;
	}
}
