// Stand-in for the GCM client library (com.google.android.gcm.GCMBaseIntentService): an IntentService
// that passes RECEIVE intents to onMessage and REGISTRATION intents to onRegistered (the stand-in
// registrar never unregisters or fails, so onUnregistered and onError are not called). Written for
// this project from how the app calls it.
package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

public abstract class GCMBaseIntentService extends IntentService {
	private final String[] senderIds;

	protected GCMBaseIntentService(String... senderIds) {
		super("GCMIntentService");
		this.senderIds = senderIds;
	}

	protected String[] getSenderIds(Context context) {
		return senderIds;
	}

	protected abstract void onMessage(Context context, Intent intent);

	protected abstract void onError(Context context, String errorId);

	protected abstract void onRegistered(Context context, String registrationId);

	protected abstract void onUnregistered(Context context, String registrationId);

	@Override
	protected void onHandleIntent(Intent intent) {
		if (intent == null)
			return;
		String action = intent.getAction();
		if (GCMRegistrar.ACTION_RECEIVE.equals(action)) {
			onMessage(this, intent);
		} else if (GCMRegistrar.ACTION_REGISTRATION.equals(action)) {
			// A REGISTRATION intent without an id is dropped here. The real service reads its
			// error or unregistered extra and calls onError or onUnregistered.
			String id = intent.getStringExtra(GCMRegistrar.EXTRA_REGISTRATION_ID);
			if (id != null) {
				GCMRegistrar.storeRegistrationId(this, id);
				onRegistered(this, id);
			}
		}
	}
}
