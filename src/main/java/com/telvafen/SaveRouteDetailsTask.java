package com.telvafen;

import android.content.Context;
import android.os.AsyncTask;

/**
 * Sends a destination added to the running route (web method Save_Route_Details).
 */
public class SaveRouteDetailsTask extends AsyncTask<String, Void, String> {

	Context context;

	public SaveRouteDetailsTask(Context context) {
		this.context = context;
	}

	@Override
	protected String doInBackground(String... params) {
		return null;
	}

}
