/*
 * Shows a map centred on a stored start position, turns that position into a readable address, and
 * draws a driving route to a destination the user types in. On each resume, SetCurrentAddress
 * reads the start point into fromPosition and runs AddressTask, which fills the address label. The
 * Get Directions handler starts SuggestionClass, which geocodes the typed text and shows a "Did
 * you mean..." list. Tapping an entry sets toPosition (or leaves it for later resolution) and
 * calls drowMapPath, whose GetRouteTask fetches the route document and draws it. When the platform
 * Geocoder fails, the static methods query the Google geocoding JSON service instead, and the
 * static geoCoderWorking flag records which path produced the suggestions.
 */
package com.telvafen;

import adm.enterprises.chaseforce_services.DisplaySystem;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;

/**
 * Route state lives in the activity's fields: SuggestionClass or GetRouteTask sets toPosition
 * before the route is drawn, and GetRouteTask stores document in doInBackground so that
 * onPostExecute can read it.
 */
public class GetDirection extends FragmentActivity {

	GoogleMap mGoogleMap;
	SupportMapFragment supportMapFragmentTab2;
	Geocoder geocoder;
	Document document;
	/**
	 * Created once in onCreate and reused for every route request: getDocument, getDirection and
	 * getBounds all work on the same returned document.
	 */
	GMapV2GetRouteDirection v2GetRouteDirection;
	/**
	 * Replaced on every resume by SetCurrentAddress; it is both the route origin passed to
	 * getDocument and the position of the start marker.
	 */
	LatLng fromPosition;
	/**
	 * Set from the tapped suggestion's coordinates, from the web fallback, or by GetRouteTask
	 * re-geocoding the text; it is null between the tap and GetRouteTask when the web path is
	 * used.
	 */
	LatLng toPosition;
	TextView cureentLocationRep;
	EditText destinationrep;
	Button getDirection, makeMyPlaceTab2, getDirectionTab2;
	LinearLayout linearLayout1;
	Context context;
	/**
	 * Static and filled in onCreate; the inner dialog code also reads it for title text size and
	 * dialog width, so onCreate must run before any search.
	 */
	static DisplayMetrics displaymetrics;
	/**
	 * Starts true and is set to false by SuggestionClass when it falls back to the web service.
	 * Nothing in this class sets it back to true, and being static it carries over to later
	 * searches and instances in the same process. It decides both how suggestions are built and
	 * how a tapped one is turned into coordinates.
	 */
	public static boolean geoCoderWorking = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_get_direction);
		context = this;
		displaymetrics = new DisplayMetrics();
		// Metrics must be filled before the width-based text sizes and drawables below are chosen.
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		v2GetRouteDirection = new GMapV2GetRouteDirection();
		makeMyPlaceTab2 = (Button) findViewById(R.id.makeMyPlaceTab2);
		getDirectionTab2 = (Button) findViewById(R.id.getDirectionTab2);
		getDirection = (Button) findViewById(R.id.getDirection);
		getDirection.setText("Get Directions");
		getDirection.setTextColor(Color.WHITE);
		// The text scales with screen width, e.g. 480 px wide gives 480 /
		// 20 = 24 px.
		getDirection.setTextSize(TypedValue.COMPLEX_UNIT_PX, displaymetrics.widthPixels / 20);
		getDirection.setShadowLayer(2, 2, 2, Color.DKGRAY);
		makeMyPlaceTab2.setText("Mark My Place");
		makeMyPlaceTab2.setTextColor(Color.WHITE);
		// Smaller ratio than the main button: a 320 px wide screen gives 320 / 23 = 13 px, because
		// integer division drops the fraction.
		makeMyPlaceTab2.setTextSize(TypedValue.COMPLEX_UNIT_PX, displaymetrics.widthPixels / 23);
		makeMyPlaceTab2.setShadowLayer(2, 2, 2, Color.DKGRAY);
		getDirectionTab2.setText("Get Directions");
		getDirectionTab2.setTextColor(Color.WHITE);
		getDirectionTab2.setTextSize(TypedValue.COMPLEX_UNIT_PX, displaymetrics.widthPixels / 23);
		getDirectionTab2.setShadowLayer(2, 2, 2, Color.DKGRAY);
		linearLayout1 = (LinearLayout) findViewById(R.id.linearLayout1);

		// ################## Set Segment Buttons
		if (displaymetrics.widthPixels < 325) {
			// Screens narrower than 325 px get the plain drawables and wider ones get the "1"
			// variants; for example, 320 px takes this branch and 480 px takes the else branch.
			makeMyPlaceTab2.setBackgroundDrawable(GetApplicationDrawable.TabBtn(R.drawable.mark_my_places_btn));

			getDirectionTab2.setBackgroundDrawable(GetApplicationDrawable
					.TabBtn(R.drawable.get_direction_btn_selected));

			getDirection.setBackgroundDrawable(GetApplicationDrawable.TabBtn(R.drawable.get_direction_btn2));

			// ################## Set Down Layout
			linearLayout1.setBackgroundDrawable(GetApplicationDrawable.TabStrip(R.drawable.bottom_bg));

		} else {
			makeMyPlaceTab2.setBackgroundDrawable(GetApplicationDrawable.TabBtn(R.drawable.mark_my_places_btn1));

			getDirectionTab2.setBackgroundDrawable(GetApplicationDrawable
					.TabBtn(R.drawable.get_direction_btn_selected1));

			getDirection.setBackgroundDrawable(GetApplicationDrawable.TabBtn(R.drawable.get_direction_btn2));

			// ################## Set Down Layout
			linearLayout1.setBackgroundDrawable(GetApplicationDrawable.TabStrip(R.drawable.bottom_bg1));
		}

		supportMapFragmentTab2 = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map2);
		// The map is fetched here, before onResume, so SetCurrentAddress can move its camera.
		mGoogleMap = supportMapFragmentTab2.getMap();

		cureentLocationRep = (TextView) findViewById(R.id.cureentLocationRep);
		destinationrep = (EditText) findViewById(R.id.destinationrep);

		// English-locale geocoder shared by AddressTask and GetDirAddressTask; SuggestionClass
		// builds its own with the default locale.
		geocoder = new Geocoder(getApplicationContext(), Locale.ENGLISH);

		// This tab button stays disabled for the life of the screen; only the other tab button and
		// the main Get Directions button act.
		getDirectionTab2.setEnabled(false);

	}

	protected void onResume() {
		// Marks the app visible before the address lookup starts; onPause clears the same flag.
		ChaseForce.setApp_visible(true);
		// The start point is read from MakeMyPlace on every resume, where Mark My Place or the
		// dashboard's Get Direction entry put the current fix. fromPosition is set here and used as
		// the route origin.
		SetCurrentAddress();
		super.onResume();
	}

	protected void onPause() {
		ChaseForce.setApp_visible(false);
		super.onPause();
	}

	/**
	 * Takes a View so it can be bound as a click handler. It hides the soft keyboard first so the
	 * suggestion dialog is not covered.
	 */
	public void getDirection(View view) {

		InputMethodManager inputManager = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.hideSoftInputFromWindow(this.getCurrentFocus()
				.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

		// length() counts characters, so even a single space passes and is sent to the geocoder.
		if (destinationrep.length() != 0) {
			String location = destinationrep.getText().toString();
			SuggestionClass suggestionClass = new SuggestionClass(this,
					location);
			suggestionClass.execute();
		} else {
			Toast.makeText(this, "Enter Destination", Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Builds fromPosition from the two static MakeMyPlace coordinates, zooms the map to it at
	 * level 14, then starts AddressTask to fill the label asynchronously.
	 */
	private void SetCurrentAddress() {

		try {
			double lat = MakeMyPlace.latitude;
			double lng = MakeMyPlace.longitude;

			Log.e("lt lng->", "" + lat + "--" + lng);
			fromPosition = new LatLng(lat, lng);
			mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(
					lat, lng), 14));

			AddressTask addressTask = new AddressTask(this, new Double[] { lat, lng });
			addressTask.execute(new String[] {});

		} catch (Exception e) {
			// Any exception while reading the position, moving the camera or starting the task
			// leaves this text in the label, and no address lookup runs.
			cureentLocationRep.setText("Exception");
		}

	}

	/**
	 * Returns RESULT_OK with an empty intent; the calling activity decides what marking a place
	 * means.
	 */
	public void makemypalce(View view) {
		Intent returnIntent = new Intent();
		setResult(RESULT_OK, returnIntent);
		finish();
	}

	/**
	 * Finishes without calling setResult, so the caller receives RESULT_CANCELED.
	 */
	public void back(View view) {
		finish();
	}

	/**
	 * Reverse-geocodes latLong (latitude, longitude) on a background thread behind a progress
	 * dialog, trying the platform Geocoder first and the web service second, and writes the result
	 * into the current-location label.
	 */
	private class AddressTask extends AsyncTask<String, Void, String> {
		Context context;
		Double[] latLong;
		private ProgressDialog dialog;
		/**
		 * Stays empty when both lookups fail without setting a message, so the label is then
		 * blank.
		 */
		String returnAddress = "";

		public AddressTask(Context context, Double[] doubles) {
			this.context = context;
			this.latLong = doubles;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = new ProgressDialog(context);
			dialog.setMessage("Searching Address....");
			dialog.show();
		}

		@Override
		protected String doInBackground(String... params) {

			try {
				List<Address> addresses = geocoder.getFromLocation(
						latLong[0], latLong[1],
						1);
				// An empty list is not null, so get(0) throws; the outer catch then also routes to
				// getAddressFromWeb.
				if (addresses != null) {
					Address returnedAddress = addresses.get(0);
					StringBuilder strReturnedAddress = new StringBuilder();
					// Lines are joined with no separator, for indexes up to
					// getMaxAddressLineIndex().
					for (int i = 0; i <= returnedAddress.getMaxAddressLineIndex(); i++) {
						strReturnedAddress.append(returnedAddress.getAddressLine(i));
					}
					try {

						returnAddress = strReturnedAddress.toString();
						// The joined address is also stored under the "add" preference key; if
						// that write throws, the label shows the not-found message instead.
						ChaseForce.WritePrifrence("add", returnAddress);
					} catch (Exception e) {
						returnAddress = "Address not found!";
					}
				}else{
					getAddressFromWeb();
				}
			} catch (Exception e) {
				e.printStackTrace();
				getAddressFromWeb();
			}
			return returnAddress;
		}

		/**
		 * Queries the geocoding JSON service and takes formatted_address from it; any failure,
		 * including a null response or too few results, ends in the empty catch with returnAddress
		 * unchanged.
		 */
		private void getAddressFromWeb() {
				String address = String
						.format(Locale.ENGLISH,
								"https://maps.googleapis.com/maps/api/geocode/json?latlng="
										+ latLong[0]
										+ ","
										+ latLong[1]
										+ "&sensor=true&language="
										+ Locale.getDefault().getCountry(),
										latLong[0], latLong[1]);

				JSONParser jParser = new JSONParser(context);
				JSONObject json = jParser.getJSONFromUrl(address);
				try {
					if (json.getString("status").equalsIgnoreCase("OK")) {
						JSONArray results = json.getJSONArray("results");
						// This reads the second result (index 1), so a response with only one
						// result throws and is swallowed.
						JSONObject c = results.getJSONObject(1);

						JSONObject firstResult = results.getJSONObject(0);
						JSONArray components = firstResult
								.getJSONArray("address_components");

						// looping through all address components
						for (int i = 0; i < components.length(); i++) {
							JSONObject component = components.getJSONObject(i);
							JSONArray types = component.getJSONArray("types");
						}

						returnAddress = c.getString("formatted_address");

					} else {
						returnAddress = "Address not found!";
					}
				} catch (Exception e) {
				}
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// The dialog shown in onPreExecute is dismissed before the label is set, on the UI
			// thread.
			dialog.dismiss();
			cureentLocationRep.setText(result);
		}
	}

	// adding suggestion and on click dialog
	@SuppressLint("InflateParams")
	public class SuggestionClass extends
			AsyncTask<String, Void, ArrayList<String>> {

		Context context;
		private ProgressDialog dialog;
		String result;
		/**
		 * Kept after doInBackground so the item-click listener can map a tapped position back to
		 * that Address's coordinates.
		 */
		List<Address> addresses;
		/**
		 * Display strings for the dialog. They are returned even when a lookup throws, so a
		 * failure shows up as an empty list and the "Not found" toast.
		 */
		ArrayList<String> suggestionObject = new ArrayList<String>();
		String arrString[];

		/**
		 * Here result is the typed query text, not a lookup result.
		 */
		public SuggestionClass(Context context, String result) {
			this.context = context;
			this.result = result;
		}

		@Override
		protected void onPreExecute() {
			dialog = new ProgressDialog(context);
			dialog.setMessage("Item Loding...");
			dialog.show();
		}

		@Override
		protected ArrayList<String> doInBackground(String... params) {

			Geocoder geocoder = new Geocoder(context);
			try {

				// Asks for at most 5 candidate addresses.
				addresses = geocoder.getFromLocationName(result, 5);

				// An empty list is turned into null so that the web fallback below runs.
				if (addresses.size() <= 0)
					addresses = null;
			} catch (Exception e) {
				try {
					addresses = null;
					e.printStackTrace();
				} catch (Exception e2) {
					return suggestionObject;
				}
			}

			try {

				// Fall back to the web geocoding service when the platform geocoder gave nothing
				if (addresses == null) {
					// Fallback: the text is geocoded to coordinates via the web service, those are
					// reverse-geocoded into formatted addresses, and the flag is cleared so that
					// each entry is shown and resolved as web text.
					toPosition = getLocationFromString(result);
					addresses = getStringFromLocation(toPosition.latitude,
							toPosition.longitude);
					geoCoderWorking = false;

				}

				// With an empty list, get(0) throws here and the catch returns the still-empty
				// suggestions.
				Log.e("Address", "addresses.get(0).getAddressLine(0): " + addresses.get(0).getAddressLine(0));

				for (int i = 0; i < addresses.size(); i++) {

					StringBuilder strReturnedAddress = new StringBuilder();
					Address returnedAddress = addresses.get(i);

					// Lines are joined with a trailing space each; for example, "1 Main St" and
					// "Springfield" give "1 Main St Springfield ".
					for (int j = 0; j <= returnedAddress
							.getMaxAddressLineIndex(); j++) {
						strReturnedAddress.append(returnedAddress
								.getAddressLine(j) + " ");
					}

					// On the platform path, an address with no text becomes a "Sorry!" entry built
					// from the first address's first line. The click handler later ignores such
					// entries.
					if (geoCoderWorking) {
						if (!strReturnedAddress.toString()
								.equalsIgnoreCase("")) {
							suggestionObject.add(strReturnedAddress.toString());
						} else {
							suggestionObject
									.add("Sorry!, we could not calculate directions to"
											+ addresses.get(0).getAddressLine(0)
											+ " try more precised address");
						}

					} else {
						suggestionObject.add(addresses.get(i).getAddressLine(0));
					}

				}

			} catch (Exception e) {
			}
			return suggestionObject;
		}

		@Override
		protected void onPostExecute(final ArrayList<String> result) {
			dialog.dismiss();
			// The list dialog is shown only when there are suggestions; a null or empty list gives
			// the toast.
			if (result != null && result.size() > 0) {
				final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
						context);

				View option_View = getLayoutInflater().inflate(
						R.layout.derection_options_layout, null);
				final ListView list_options = (ListView) option_View
						.findViewById(R.id.list_options);
				final ArrayAdapter<String> modeAdapter = new ArrayAdapter<String>(
						context, android.R.layout.simple_list_item_1, result);
				list_options.setAdapter(modeAdapter);
				// The dialog is created before the listener is attached so that the listener can
				// dismiss it.
				final AlertDialog alertDialog = alertDialogBuilder.create();

				// onClick Listener is added to the list items
				list_options
						.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {

								alertDialog.dismiss();

								String selected = list_options
										.getItemAtPosition(position).toString();
								// Splitting on '!' turns "Sorry!, we could..." into "Sorry", so
								// placeholder entries do nothing when tapped.
								if (!selected.split("[!]")[0]
										.equalsIgnoreCase("Sorry")) {

									String endAddress = "";
									// Platform path: one entry was added per address, in order, so
									// position indexes addresses directly and supplies the
									// destination coordinates.
									if (geoCoderWorking) {
										Address returnedAddress = addresses
												.get(position);
										toPosition = new LatLng(
												returnedAddress.getLatitude(),
												returnedAddress.getLongitude());
										destinationrep.setText(selected);
									} else {
										endAddress = result.get(position);
										destinationrep.setText(endAddress);
										// Web path: only the text is kept, and GetRouteTask
										// geocodes endAddress again to get toPosition.
										toPosition = null;
									}

									try {
										drowMapPath(context, toPosition,
												geoCoderWorking, endAddress);
									} catch (Exception e) {
										e.printStackTrace();
									}

								}

							}
						});

				View view = getLayoutInflater().inflate(
						R.layout.form_title, null);
				LinearLayout title_layout = (LinearLayout) view
						.findViewById(R.id.title_layout);
				TextView title_text = (TextView) view
						.findViewById(R.id.title_text);
				title_text.setText("Did you mean...");
				title_text.setTextColor(Color.WHITE);
				// The title is larger than the buttons; for example, a 480 px wide screen gives
				// 480 / 15 = 32 px.
				title_text.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						displaymetrics.widthPixels / 15);
				title_text.setShadowLayer(2, 2, 2, Color.DKGRAY);
				Button buttonSetReminderClock = (Button) view
						.findViewById(R.id.buttonSetReminderClock1);
				buttonSetReminderClock.setVisibility(View.GONE);

				// set Bachground Layout of Title
				if (displaymetrics.widthPixels < 325) {
					title_layout.setBackgroundDrawable(GetApplicationDrawable
							.TabStripsmall(R.drawable.bottom_bg));
				} else {
					title_layout.setBackgroundDrawable(GetApplicationDrawable
							.TabStripsmall(R.drawable.bottom_bg1));
				}
				alertDialog.setCustomTitle(view);
				alertDialog.setView(option_View, 0, 0, 0, 0);
				alertDialog.show();
				// The width is set after show(); the window then spans the full screen width and
				// wraps its height.
				alertDialog.getWindow().setLayout(
						displaymetrics.widthPixels,
						ViewGroup.LayoutParams.WRAP_CONTENT);
			} else {
				Toast.makeText(context, "Not found", Toast.LENGTH_SHORT).show();
			}

		}

	}

	/**
	 * Only geocodeStatus and endAddrss are passed on; the route task reads the toPosition field,
	 * which the caller has already set or left null.
	 */
	public void drowMapPath(Context context, LatLng toPosition,
			boolean geocodeStatus, String endAddrss) {
		GetRouteTask getRoute = new GetRouteTask(geocodeStatus, endAddrss);
		getRoute.execute();
	}

	/**
	 * Resolves the destination when needed, fetches a driving route from fromPosition to
	 * toPosition, then draws the polyline, end and start markers, and fits the camera to the
	 * route.
	 */
	private class GetRouteTask extends AsyncTask<String, Void, String> {

		private ProgressDialog dialog;
		String response = "";
		boolean statusGeocode;
		String endAddrss;

		public GetRouteTask(boolean geocodeStatus, String endAddrss) {
			this.statusGeocode = geocodeStatus;
			this.endAddrss = endAddrss;
		}

		@Override
		protected void onPreExecute() {
			dialog = new ProgressDialog(GetDirection.this);
			dialog.setMessage("Loading route...");
			dialog.show();
		}

		@Override
		protected String doInBackground(String... urls) {
			// A failed re-geocode only logs, so toPosition keeps its previous value (null on the
			// web path) when getDocument is called.
			if (!statusGeocode) {
				try {
					toPosition = getLocationFromString(endAddrss);
				} catch (Exception e) {
					Log.e("Route loading exception", e.toString());
					e.printStackTrace();
				}
			}

			document = v2GetRouteDirection.getDocument(fromPosition,
					toPosition, "driving");
			// The route counts as successful only when the first status element's text is "OK",
			// case-insensitively.
			if (document.getElementsByTagName("status").item(0)
					.getTextContent().equalsIgnoreCase("OK"))
				response = "Success";
			else
				response = "failed";

			return response;
		}

		@Override
		protected void onPostExecute(String result) {
			// The map is cleared first, so markers and lines from an earlier route are gone
			// whether or not this one succeeds.
			mGoogleMap.clear();
			// Checks the response field, which holds the same value as the result argument.
			if (response.equalsIgnoreCase("Success")) {

				ArrayList<LatLng> directionPoint = v2GetRouteDirection
						.getDirection(document);
				PolylineOptions rectLine = new PolylineOptions().width(5)
						.color(Color.GRAY);

				for (int i = 0; i < directionPoint.size(); i++) {
					rectLine.add(directionPoint.get(i));
				}
				mGoogleMap.addPolyline(rectLine);

				MarkerOptions markerOptions = new MarkerOptions();
				markerOptions.position(toPosition);
				markerOptions.draggable(true);
				markerOptions.icon(BitmapDescriptorFactory
						.fromResource(R.drawable.end));
				mGoogleMap.addMarker(markerOptions);

				// start Distination Marker
				MarkerOptions startMarkerOptions = new MarkerOptions();
				startMarkerOptions.position(fromPosition);
				startMarkerOptions.draggable(true);
				startMarkerOptions.icon(BitmapDescriptorFactory
						.fromResource(R.drawable.start));
				mGoogleMap.addMarker(startMarkerOptions);

				// The camera is fitted to the first two points from getBounds, with 50 px of
				// padding around them.
				ArrayList<LatLng> getBoundPoint = v2GetRouteDirection
						.getBounds(document);

				LatLngBounds bounds = new LatLngBounds.Builder()
						.include(getBoundPoint.get(0))
						.include(getBoundPoint.get(1)).build();
				mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(
						bounds, 50));
				mGoogleMap.setMyLocationEnabled(true);
			} else {
				Toast.makeText(context, "No driving path found",
						Toast.LENGTH_SHORT).show();
			}

			// The progress dialog is dismissed last, after drawing or after the toast.
			dialog.dismiss();
		}

	}

	/**
	 * Forward-geocodes free text through the JSON service and returns the first result's
	 * geometry.location as a LatLng.
	 */
	public static LatLng getLocationFromString(String address)
			throws JSONException {

		HttpGet httpGet = null;
		HttpClient client = null;
		StringBuilder stringBuilder = null;
		HttpResponse response = null;
		HttpEntity entity = null;

		stringBuilder = new StringBuilder();

		try {
			httpGet = new HttpGet(
					"http://maps.google.com/maps/api/geocode/json?address="
							+ URLEncoder.encode(address, "UTF-8")
									+ "&ka&sensor=false");
			client = new DefaultHttpClient();
			response = client.execute(httpGet);
			entity = response.getEntity();
			InputStream stream = entity.getContent();

			// Each byte becomes one char, so multi-byte UTF-8 text is not decoded as characters.
			int b;
			while ((b = stream.read()) != -1) {
				stringBuilder.append((char) b);
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		JSONObject jsonObject = new JSONObject();
		// If the request failed, the builder is empty and this throws JSONException to the caller.
		jsonObject = new JSONObject(stringBuilder.toString());

		double lng = ((JSONArray) jsonObject.get("results"))
				.getJSONObject(0).getJSONObject("geometry")
				.getJSONObject("location").getDouble("lng");

		double lat = ((JSONArray) jsonObject.get("results"))
				.getJSONObject(0).getJSONObject("geometry")
				.getJSONObject("location").getDouble("lat");

		return new com.google.android.gms.maps.model.LatLng(lat, lng);
	}

	/**
	 * Reverse-geocodes coordinates through the JSON service into a list of Address objects, one
	 * per result.
	 */
	public static List<Address> getStringFromLocation(double lat, double lng)
			throws ClientProtocolException, IOException, JSONException {

		// Locale.ENGLISH keeps a dot as the decimal separator, and %f gives six decimals; for
		// example, 12.5 becomes "12.500000".
		String address = String
				.format(Locale.ENGLISH,
						"http://maps.googleapis.com/maps/api/geocode/json?latlng=%1$f,%2$f&sensor=true&language="
								+ Locale.getDefault().getCountry(), lat, lng);
		HttpGet httpGet = new HttpGet(address);
		HttpClient client = new DefaultHttpClient();
		HttpResponse response;
		StringBuilder stringBuilder = new StringBuilder();

		response = client.execute(httpGet);
		HttpEntity entity = response.getEntity();
		// The body is decoded as UTF-8 and read one char at a time.
		InputStreamReader stream = new InputStreamReader(entity.getContent(), "UTF-8");
		int b;
		while ((b = stream.read()) != -1) {
			stringBuilder.append((char) b);
		}
		JSONObject jsonObject = new JSONObject();
		jsonObject = new JSONObject(stringBuilder.toString());

		List<Address> retList = new ArrayList<Address>();

		// Any status other than "OK" returns an empty list; in SuggestionClass that makes get(0)
		// throw, and the toast reads "Not found".
		if ("OK".equalsIgnoreCase(jsonObject.getString("status"))) {
			JSONArray results = jsonObject.getJSONArray("results");
			for (int i = 0; i < results.length(); i++) {
				JSONObject result = results.getJSONObject(i);
				String indiStr = result.getString("formatted_address");
				Address addr = new Address(Locale.getDefault());
				addr.setAddressLine(0, indiStr);
				retList.add(addr);
			}
		}
		return retList;
	}

	/**
	 * Reverse-geocodes params[0] and params[1] (latitude, longitude) with the shared geocoder,
	 * falls back to DisplaySystem's web lookup, and writes the text into the current-location
	 * label. It shows no progress dialog.
	 */
	private class GetDirAddressTask extends AsyncTask<Double, Void, String> {

		@Override
		protected String doInBackground(Double... params) {
			String addressResult;
			StringBuilder strReturnedAddress = new StringBuilder();
			Log.e("Lat nad long", "Lat: " + params[0] + " long: " + params[1]);
			Address returnedAddress;
			try {
				List<Address> addresses = geocoder.getFromLocation(params[0],
						params[1], 1);
				if (addresses != null) {
					returnedAddress = addresses.get(0);
					Log.e("adress", "" + returnedAddress.toString());
					// Lines are joined with a trailing space each, for indexes up to
					// getMaxAddressLineIndex().
					for (int i = 0; i <= returnedAddress.getMaxAddressLineIndex(); i++) {
						strReturnedAddress.append(
								returnedAddress.getAddressLine(i)).append(" ");
					}
					addressResult = strReturnedAddress.toString();
				} else {
					addressResult = DisplaySystem.getAddressFromWeb(params[0], params[1]);
				}
			} catch (IOException e) {
				// Only IOException leads to the web lookup here; other exceptions propagate out of
				// doInBackground.
				addressResult = DisplaySystem.getAddressFromWeb(params[0], params[1]);
			}
			// A web result of the literal string "null" is replaced by a readable message.
			if (addressResult.equalsIgnoreCase("null")) {
				addressResult = "Address not found";
			}
			return addressResult;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			cureentLocationRep.setText(result);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
	}

}
