// Stand-in for Crashlytics (com.crashlytics.android.Crashlytics): no crash-reporting service, so
// start() does nothing. Written for this project from how the app calls it.
package com.crashlytics.android;

import android.content.Context;

public final class Crashlytics {
	private Crashlytics() {
	}

	/**
	 * Installs no crash handler, so nothing is reported, unlike the real Crashlytics.start.
	 */
	public static void start(Context context) {
	}
}
