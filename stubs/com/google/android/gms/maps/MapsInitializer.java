// Stand-in for Google Play services maps (com.google.android.gms.maps.MapsInitializer): nothing to
// initialise without the renderer. Written for this project from how the app calls it.
package com.google.android.gms.maps;

import android.content.Context;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;

public final class MapsInitializer {
	private MapsInitializer() {
	}

	public static void initialize(Context context) throws GooglePlayServicesNotAvailableException {
	}
}
