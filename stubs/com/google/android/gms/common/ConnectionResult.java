// Stand-in for Google Play services (com.google.android.gms.common.ConnectionResult): the SUCCESS
// code of a connection attempt. Written for this project from how the app calls it.
package com.google.android.gms.common;

public final class ConnectionResult {
	/**
	 * The real class also defines many failure codes.
	 */
	public static final int SUCCESS = 0;
}
