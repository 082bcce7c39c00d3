// Stand-in for the GCM client library (com.google.android.gcm.GCMRegistrar): no push service;
// register() makes an id from the sender id, keeps it in its own SharedPreferences and hands it to the
// app's GCMIntentService with a REGISTRATION intent, as Google would. Written for this project from
// how the app calls it.
package com.google.android.gcm;

import java.util.UUID;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

public final class GCMRegistrar {
	static final String ACTION_REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";
	static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";
	static final String EXTRA_REGISTRATION_ID = "registration_id";
	private static final String PREFS = "gcm_stand_in";
	private static final String KEY_ID = "registration_id";

	private GCMRegistrar() {
	}

	/** Every device has the stand-in. */
	public static void checkDevice(Context context) {
	}

	/** The stand-in needs no manifest entries. */
	public static void checkManifest(Context context) {
	}

	/** The stored registration id, or "" when not registered. */
	public static String getRegistrationId(Context context) {
		return prefs(context).getString(KEY_ID, "");
	}

	/**
	 * The real registrar asks Google's service and gets its answer later. This one makes the id on
	 * the spot and keeps a stored id made for the same senders, so repeated calls hand out the
	 * same id.
	 */
	public static void register(Context context, String... senderIds) {
		String senders = String.join(",", senderIds);
		String id = getRegistrationId(context);
		if (!id.startsWith("stand-in-" + senders + "-"))
			id = "stand-in-" + senders + "-" + UUID.randomUUID().toString().replace("-", "").substring(0, 16);
		storeRegistrationId(context, id);
		String pkg = context.getPackageName();
		Intent intent = new Intent(ACTION_REGISTRATION).setClassName(pkg, pkg + ".GCMIntentService")
				.putExtra(EXTRA_REGISTRATION_ID, id);
		context.startService(intent);
	}

	static void storeRegistrationId(Context context, String id) {
		prefs(context).edit().putString(KEY_ID, id).commit();
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}
}
