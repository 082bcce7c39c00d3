// Stand-in for Google Play services location (com.google.android.gms.location.LocationListener): the
// fix callback. Written for this project from how the app calls it.
package com.google.android.gms.location;

import android.location.Location;

public interface LocationListener {
	void onLocationChanged(Location location);
}
