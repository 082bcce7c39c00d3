// Stand-in for Google Play services (com.google.android.gms.common.GooglePlayServicesUtil): the
// stand-ins are always there, so availability is always SUCCESS. Written for this project from how
// the app calls it.
package com.google.android.gms.common;

import android.content.Context;

public final class GooglePlayServicesUtil {
	private GooglePlayServicesUtil() {
	}

	public static int isGooglePlayServicesAvailable(Context context) {
		// Fixed at SUCCESS; the real check can report missing or outdated services.
		return ConnectionResult.SUCCESS;
	}
}
