/*
 * Shows a driving route on a map for a list of "lat,lng" points passed as a "|"-separated string
 * in the launching intent's "name" extra. onCreate takes the first point as the start and the last
 * as the end, and builds a directions XML request URL that uses a sample of the middle points as
 * waypoints. It then starts GetRouteTask, which fetches the XML off the UI thread into the shared
 * document field. Back on the UI thread, the task draws the route line and the start and end
 * markers, then fits the camera.
 */
package com.telvafen;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;

import org.w3c.dom.Document;

public class RootLine extends FragmentActivity {
	GoogleMap mGoogleMap;
	SupportMapFragment supportMapFragmentTab2;
	public Document document;
	String latLongServer;
	Polyline polyline;
	GMapV2GetRouteDirection v2GetRouteDirection;
	LatLng fromPosition;
	LatLng toPosition;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_root_line);

		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			latLongServer = (String) bundle.get("name");
		}

		supportMapFragmentTab2 = (SupportMapFragment) getSupportFragmentManager()
				.findFragmentById(R.id.map4);
		mGoogleMap = supportMapFragmentTab2.getMap();
		String[] latLongarray = latLongServer.split("[|]");
		String url = "http://maps.googleapis.com/maps/api/directions/xml?origin=";

		String[] strPosition = latLongarray[0].split("[,]");

		fromPosition = new LatLng(Double.parseDouble(strPosition[0]),
				Double.parseDouble(strPosition[1]));
		mGoogleMap = supportMapFragmentTab2.getMap();
		v2GetRouteDirection = new GMapV2GetRouteDirection();
		// Building the directions URL from the route coordinates

		url = url + latLongarray[0] + "&waypoints=";

		int start;

		// With 8 or more points, middle points are sampled with step (n-2)/6, starting at step+1
		// and stopping before n-2 rounded down to a multiple of 6. For n=14 the step is 2 and
		// indices 3, 5, 7, 9 and 11 are used; for n=8 the step is 1 and indices 2 to 5 are used.
		if (latLongarray.length >= 8) {

			start = (latLongarray.length - 2) / 6 + 1;

			for (int i = start; i < (latLongarray.length - 2)
					- ((latLongarray.length - 2) % 6); i = i
					+ ((latLongarray.length - 2) / 6)) {
				url = url + latLongarray[i] + "%7C";
			}
		} else {
			// With fewer than 8 points, indices 1 to n-3 become waypoints, so the second-to-last
			// point is left out. For n=5 only indices 1 and 2 are used, and 2 or 3 points give
			// none.
			for (int i = 1; i < latLongarray.length - 2; i++) {
				url = url + latLongarray[i] + "%7C";
			}
		}

		// Every waypoint was followed by an encoded "|" separator, so the trailing one is cut off.
		// With no waypoints the URL keeps an empty waypoints= parameter before the destination.
		if (url.lastIndexOf("%7C") > 0) {
			url = url.substring(0, url.lastIndexOf("%7C")) + "&destination="
					+ latLongarray[latLongarray.length - 1]
					+ "&sensor=false&units=metric&mode=driving";
		} else {
			url = url + "&destination="
					+ latLongarray[latLongarray.length - 1]
					+ "&sensor=false&units=metric&mode=driving";
		}
		// Parsed from the same last entry that was sent as the destination, so the end marker
		// matches the requested endpoint.
		toPosition = new LatLng(Double.parseDouble(latLongarray[latLongarray.length - 1].split("[,]")[0]),
				Double.parseDouble(latLongarray[latLongarray.length - 1].split("[,]")[1]));

		GetRouteTask getRoute = new GetRouteTask(url);
		getRoute.execute();
	}

	private class GetRouteTask extends AsyncTask<String, Void, String> {

		private ProgressDialog Dialog;
		/**
		 * Set in doInBackground and read again in onPostExecute in place of the passed result;
		 * both hold the same "Success" or "fail".
		 */
		String response = "";
		String url;

		public GetRouteTask(String url) {
			this.url = url;
		}

		@Override
		protected void onPreExecute() {
			Dialog = new ProgressDialog(RootLine.this);
			Dialog.setMessage("Loading route...");
			Dialog.show();
		}

		@Override
		protected String doInBackground(String... urls) {
			// Get All Route values
			document = GMapV2GetRouteDirection.getDocument(url);
			if (document != null) {
				response = "Success";
			} else {
				response = "fail";

			}
			return response;

		}

		@Override
		protected void onPostExecute(String result) {
			// Clearing first removes earlier lines and markers; on "fail" the map is left empty
			// and only the dialog is closed.
			mGoogleMap.clear();
			if (response.equalsIgnoreCase("Success")) {
				ArrayList<LatLng> directionPoint = v2GetRouteDirection
						.getDirection(document);
				PolylineOptions rectLine = new PolylineOptions().width(5)
						.color(Color.GRAY);

				for (int i = 0; i < directionPoint.size(); i++) {
					rectLine.add(directionPoint.get(i));
				}
				// Adding route on the map
				mGoogleMap.addPolyline(rectLine);

				MarkerOptions markerOptions = new MarkerOptions();
				markerOptions.position(fromPosition);
				markerOptions.icon(BitmapDescriptorFactory
						.fromResource(R.drawable.start));
				mGoogleMap.addMarker(markerOptions);

				MarkerOptions markerOptions_dest = new MarkerOptions();
				markerOptions_dest.position(toPosition);
				markerOptions_dest.icon(BitmapDescriptorFactory
						.fromResource(R.drawable.end));
				mGoogleMap.addMarker(markerOptions_dest);

				// Fitting the camera to the route bounds
				ArrayList<LatLng> getBoundPoint = v2GetRouteDirection
						.getBounds(document);
				// getBounds is used as two corner points; the 20 pixel padding keeps the route off
				// the map edges.
				LatLngBounds bounds = new LatLngBounds.Builder()
						.include(getBoundPoint.get(0))
						.include(getBoundPoint.get(1))
						.build();
				mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(
						bounds, 20));

				mGoogleMap.setMyLocationEnabled(true);
			}
			// Runs on both the success and the fail path, so the dialog shown in onPreExecute is
			// closed either way.
			Dialog.dismiss();
		}
	}
}
