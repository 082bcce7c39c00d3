package com.telvafen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import adm.enterprises.chaseforce_database.Database;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = MapsTest.PlatformGeocoder.class)
public class MapsTest {

	/**
	 * The phone's own geocoder, with no backend: it knows only the addresses a test gives it (none
	 * unless told), so the screens fall back to the web geocoder (Robolectric's would make a name
	 * lookup wait a minute for a reply).
	 */
	@Implements(Geocoder.class)
	public static class PlatformGeocoder {
		static final List<Address> known = new ArrayList<Address>();

		@Implementation
		protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
			return new ArrayList<Address>(known);
		}

		@Implementation
		protected List<Address> getFromLocationName(String locationName, int maxResults) {
			return new ArrayList<Address>(known);
		}
	}

	private StandInServer server;
	private Host host;
	private Application app;

	@Before
	public void setUp() throws Exception {
		server = StandInServer.start();
		server.reset();
		host = new Host();
		app = RuntimeEnvironment.getApplication();
		// what the launcher (FrontPage) sets up before any screen
		new GetApplicationDrawable(app, 480, 800);
		ChaseForce.WritePrifrence("ID", Host.DEVICE_ID);
		ChaseForce.WritePrifrence("UpdateLat", "28.6315");
		ChaseForce.WritePrifrence("UpdateLon", "77.2167");
		Sending_BackGround_Data_Thread.context = null; // off duty: no tracking service has made a sender
		PlatformGeocoder.known.clear();
		shadowOf((LocationManager) app.getSystemService(LocationManager.class))
				.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
	}

	private MakeMyPlace markMyPlace() throws Exception {
		new GetMarkerTypeTask(app).execute("Get_Marker_Type", Host.DEVICE_ID, "N").get(20, TimeUnit.SECONDS);
		return host.launch(MakeMyPlace.class,
				new Intent(app, MakeMyPlace.class).putExtra("location", "28.6315~77.2167"));
	}

	private long queued() {
		Database database = new Database(app);
		long count = DatabaseUtils.queryNumEntries(database.getReadableDatabase(), "BACKGROUD_DATA");
		database.close();
		return count;
	}

	/** Runs the packet sender until the stand-in has the given number of Marker_Fence calls. */
	private void sendQueued(int markers) throws Exception {
		Thread sender = new Sending_BackGround_Data_Thread(app);
		sender.start();
		assertTrue(host.waitFor(20000, () -> server.count("Marker_Fence") == markers));
		while (sender.isAlive()) {
			sender.interrupt();
			sender.join(200);
		}
	}

	@Test
	public void markMyPlaceSendsMarkerWithFenceAndPhoto() throws Exception {
		MakeMyPlace place = markMyPlace();
		GoogleMap map = ((SupportMapFragment) place.getSupportFragmentManager().findFragmentById(R.id.map1)).getMap();
		assertEquals(new LatLng(28.6315, 77.2167), map.getMarkers().get(0).getPosition());

		place.findViewById(R.id.getLocation).performClick();
		EditText address = (EditText) place.findViewById(R.id.addressRep);
		assertTrue(host.waitFor(20000, () -> address.getText().toString().startsWith("Connaught Place, New Delhi")));

		place.findViewById(R.id.picture).performClick();
		Intent camera = shadowOf(place).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		shadowOf(place).receiveResult(camera, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));

		place.findViewById(R.id.geoFance).performClick();
		assertEquals(5, map.getMarkers().size());
		Marker third = map.getMarkers().get(3);
		third.setPosition(new LatLng(28.6301, 77.2151));
		map.getOnMarkerDragListener().onMarkerDragEnd(third);
		assertEquals(new LatLng(28.6301, 77.2151), map.getPolygons().get(0).getPoints().get(2));

		((EditText) place.findViewById(R.id.marker_name)).setText("Head office");
		((Spinner) place.findViewById(R.id.spinner1)).setSelection(1);
		place.findViewById(R.id.save).performClick();
		assertTrue(host.waitFor(20000, () -> map.getMarkers().size() == 1 && map.getPolygons().isEmpty()));
		assertEquals("", ((EditText) place.findViewById(R.id.marker_name)).getText().toString());

		// a second place right after: no fence of the first one goes with it
		((EditText) place.findViewById(R.id.marker_name)).setText("Gate");
		((Spinner) place.findViewById(R.id.spinner1)).setSelection(2);
		place.findViewById(R.id.save).performClick();
		assertTrue(host.waitFor(20000, () -> queued() == 2));

		sendQueued(2);
		List<Map<String, String>> sent = server.calls("Marker_Fence");
		assertEquals(2, sent.size());
		Map<String, String> first = sent.get(0);
		assertEquals("Head office", first.get("Marker_Name"));
		assertEquals("1", first.get("Marker_type"));
		assertEquals(4, first.get("Fence").split("~").length);
		assertEquals("28.6301,77.2151", first.get("Fence").split("~")[2]);
		assertTrue(first.get("photo").length() > 20);
		assertTrue(first.get("Address").startsWith("Connaught Place"));
		assertEquals("N/A", sent.get(1).get("Fence"));
		assertEquals("null", sent.get(1).get("photo"));
		assertEquals("2", sent.get(1).get("Marker_type"));

		place.findViewById(R.id.getDirectiontab1).performClick();
		assertTrue(place.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(place).getResultCode());
	}

	@Test
	public void markMyPlaceRefusesBadNameAndUnchosenType() throws Exception {
		MakeMyPlace place = markMyPlace();
		// a save's task runs where it starts: a refused save that queued a marker shows at once
		EditText name = (EditText) place.findViewById(R.id.marker_name);
		place.findViewById(R.id.save).performClick();
		assertEquals(Color.RED, name.getCurrentHintTextColor());

		// refused by ComposeActivity.containsIllegalCharacters
		name.setText("Shop <#1> & \"B's\" ~|");
		((Spinner) place.findViewById(R.id.spinner1)).setSelection(1);
		place.findViewById(R.id.save).performClick();
		assertEquals("Marker Name field contains illegal chracter!!", ShadowToast.getTextOfLatestToast());

		name.setText("Shop one");
		((Spinner) place.findViewById(R.id.spinner1)).setSelection(0);
		place.findViewById(R.id.save).performClick();
		assertEquals("Choose the Marker Type First!!", ShadowToast.getTextOfLatestToast());
		assertEquals(0, queued());
	}

	private GetDirection getDirection(String startAddress) throws Exception {
		host.launch(MakeMyPlace.class, new Intent(app, MakeMyPlace.class).putExtra("location", "28.6315~77.2167"))
				.findViewById(R.id.getDirectiontab1).performClick();
		GetDirection dir = host.launch(GetDirection.class);
		TextView start = (TextView) dir.findViewById(R.id.cureentLocationRep);
		assertTrue(host.waitFor(20000, () -> start.getText().toString().startsWith(startAddress)));
		return dir;
	}

	private void search(GetDirection dir, String text) {
		EditText destination = (EditText) dir.findViewById(R.id.destinationrep);
		destination.setText(text);
		shadowOf(dir).setCurrentFocus(destination); // the text box the user typed in
		ShadowToast.reset();
		dir.findViewById(R.id.getDirection).performClick();
	}

	/** The "Did you mean..." list, once it shows. */
	private ListView suggestions() throws Exception {
		assertTrue(host.waitFor(20000, () -> Host.dialog() != null && Host.dialog().findViewById(R.id.list_options) != null));
		assertTrue(Host.texts(Host.dialog().getWindow().getDecorView()).contains("Did you mean..."));
		ListView list = (ListView) Host.dialog().findViewById(R.id.list_options);
		assertTrue(Host.readable(Host.dialog(), (TextView) list.getAdapter().getView(0, null, list)));
		return list;
	}

	private static void choose(ListView list, int position) {
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	@Test
	public void getDirectionDrawsRouteToChosenDestination() throws Exception {
		GetDirection dir = getDirection("Connaught Place, New Delhi");
		search(dir, "Karol Bagh");
		ListView list = suggestions();
		assertEquals(3, list.getCount());
		assertTrue(list.getItemAtPosition(0).toString().contains("Karol Bagh"));

		choose(list, 0);
		assertTrue(host.waitFor(20000, () -> dir.mGoogleMap.getPolylines().size() == 1));
		List<LatLng> line = dir.mGoogleMap.getPolylines().get(0).getPoints();
		assertEquals(new LatLng(28.6315, 77.2167), line.get(0));
		assertEquals(new LatLng(28.6519, 77.1909), line.get(line.size() - 1));
		assertEquals(new LatLng(28.6519, 77.1909), dir.mGoogleMap.getMarkers().get(0).getPosition());
		assertEquals(new LatLng(28.6315, 77.2167), dir.mGoogleMap.getMarkers().get(1).getPosition());

		// the city-wide suggestion names no place the directions service can route to
		search(dir, "Karol Bagh");
		choose(suggestions(), 2);
		assertTrue(host.waitFor(20000, () -> "No driving path found".equals(ShadowToast.getTextOfLatestToast())));
		assertTrue(dir.mGoogleMap.getPolylines().isEmpty());

		dir.findViewById(R.id.makeMyPlaceTab2).performClick();
		assertTrue(dir.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(dir).getResultCode());
	}

	@Test
	public void getDirectionAsksForDestinationAndReportsUnknownOnes() throws Exception {
		GetDirection dir = getDirection("Connaught Place, New Delhi");
		int lookups = server.webRequests("/maps/api/geocode").size();
		search(dir, "");
		assertEquals("Enter Destination", ShadowToast.getTextOfLatestToast());
		assertEquals(lookups, server.webRequests("/maps/api/geocode").size());

		search(dir, "Atlantis");
		assertTrue(host.waitFor(20000, () -> "Not found".equals(ShadowToast.getTextOfLatestToast())));
		assertTrue(Host.dialog() == null);
	}

	@Test
	public void getDirectionShowsWholeAddresses() throws Exception {
		// the phone's geocoder gives an address of one line (index 0): start and suggestion show it
		Address janpath = new Address(Locale.ENGLISH);
		janpath.setAddressLine(0, "Janpath, New Delhi");
		janpath.setLatitude(28.626);
		janpath.setLongitude(77.219);
		PlatformGeocoder.known.add(janpath);
		GetDirection.geoCoderWorking = true; // as the app starts
		GetDirection dir = getDirection("Janpath, New Delhi");
		search(dir, "Janpath");
		assertEquals("Janpath, New Delhi ", suggestions().getItemAtPosition(0));
		Host.dialog().dismiss();

		// the web geocoder's UTF-8 text
		PlatformGeocoder.known.clear();
		search(dir, "Mondegar");
		assertTrue(suggestions().getItemAtPosition(0).toString().contains("Café Mondegar, Mumbai"));
	}

	@Test
	public void routeIsStartedGivenDestinationDrawnAndEnded() throws Exception {
		new GetRootTask(app).execute("Get_Fence_Data", Host.DEVICE_ID, "1").get(20, TimeUnit.SECONDS);
		RouteActivity routes = host.launch(RouteActivity.class);
		assertTrue(Host.dialog() instanceof MyProgressDialog);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(28.6315);
		fix.setLongitude(77.2167);
		app.sendBroadcast(new Intent(InstantLatLongAddress.BROADCAST_ACTION).putExtra("location", fix));
		host.step();
		assertTrue(Host.dialog() == null);

		ListView list = (ListView) routes.findViewById(R.id.route_list);
		assertEquals(2, list.getCount());
		View row = list.getChildAt(0);
		assertEquals("Morning round", ((TextView) row.findViewById(R.id.route_name)).getText().toString());
		View add = routes.findViewById(R.id.destination_point_btn);
		assertEquals(View.GONE, add.getVisibility());

		// with GPS and network off no route starts, and no progress dialog is left up
		ShadowLocationManager providers = shadowOf((LocationManager) app.getSystemService(LocationManager.class));
		providers.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		providers.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
		row.findViewById(R.id.route_action_btn).performClick();
		assertEquals("Please check your network or gps settings", ShadowToast.getTextOfLatestToast());
		assertFalse(RouteActivity.myProgressDialog.isShowing());
		ShadowAlertDialog.getLatestAlertDialog().dismiss();
		providers.setProviderEnabled(LocationManager.GPS_PROVIDER, true);

		row.findViewById(R.id.route_action_btn).performClick();
		assertTrue(host.waitFor(20000, () -> "Route Started Successfully".equals(ShadowToast.getTextOfLatestToast())));
		Map<String, String> start = server.calls("Start_End_Route").get(0);
		assertEquals("111", start.get("route_id"));
		assertEquals("0", start.get("status"));
		assertEquals(View.VISIBLE, add.getVisibility());
		assertEquals(View.INVISIBLE, list.getChildAt(1).findViewById(R.id.route_action_btn).getVisibility());

		for (String destination : new String[] { "Paharganj", "Karol Bagh" }) {
			add.performClick();
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			((EditText) dialog.findViewById(R.id.destination_to_add)).setText(destination);
			((EditText) dialog.findViewById(R.id.customer_name)).setText("Mehta Stores");
			dialog.findViewById(R.id.but_submit_dist).performClick();
			assertTrue(host.waitFor(20000, () -> Host.dialog() == null));
		}
		List<Map<String, String>> saved = server.tripDestinations(Integer.parseInt(ChaseForce.ReadPrifrence("route_aut")));
		assertEquals(2, saved.size());
		assertEquals("Karol Bagh", saved.get(1).get("destination"));
		add.performClick();
		assertEquals("Paharganj\nKarol Bagh\n", ((TextView) ShadowAlertDialog.getLatestAlertDialog()
				.findViewById(R.id.prv_points)).getText().toString());
		ShadowAlertDialog.getLatestAlertDialog().dismiss();

		row.findViewById(R.id.route_radio).performClick();
		routes.findViewById(R.id.draw_on_map_btn).performClick();
		RootLine line = (RootLine) host.follow();
		assertTrue(host.waitFor(20000, () -> line.mGoogleMap.getPolylines().size() == 1));
		List<LatLng> points = line.mGoogleMap.getPolylines().get(0).getPoints();
		assertTrue(points.contains(new LatLng(28.6519, 77.1909)));
		assertEquals(2, line.mGoogleMap.getMarkers().size());

		// an end the office refuses (no such trip running) leaves the route going, and the screen free
		String aut = ChaseForce.ReadPrifrence("route_aut");
		ChaseForce.WritePrifrence("route_aut", "999");
		row.findViewById(R.id.route_action_btn).performClick();
		assertTrue(host.waitFor(20000, () -> server.count("Start_End_Route") == 2 && Host.dialog() == null));
		assertEquals("Internet connectivity is not available", ShadowToast.getTextOfLatestToast());
		ChaseForce.WritePrifrence("route_aut", aut);

		row.findViewById(R.id.route_action_btn).performClick();
		assertTrue(host.waitFor(20000, () -> "Route Ended Successfully".equals(ShadowToast.getTextOfLatestToast())));
		Map<String, String> end = server.calls("Start_End_Route").get(2);
		assertEquals("1", end.get("status"));
		assertEquals(ChaseForce.ReadPrifrence("route_aut"), end.get("aut"));
		assertEquals(View.GONE, add.getVisibility());
	}

	@Test
	public void unreadableOrEmptyFenceRouteAndMarkerReplies() throws Exception {
		FrontPage.myProgressDialog = MyProgressDialog.show(host.launch(Activity.class)); // the login's wait
		server.answerOnce("Get_Fence_Data", "0~[{\"GeoFence_id\":");
		assertEquals("Error in Connection", new GetFenceTask(app).execute("Get_Fence_Data", Host.DEVICE_ID, "0").get(20, TimeUnit.SECONDS));
		host.step();
		assertFalse(FrontPage.myProgressDialog.isShowing()); // the login can be tried again
		FrontPage.myProgressDialog.show();
		server.answerOnce("Get_Fence_Data", "0");
		assertEquals("Error in Connection", new GetRootTask(app).execute("Get_Fence_Data", Host.DEVICE_ID, "1").get(20, TimeUnit.SECONDS));
		host.step();
		assertFalse(FrontPage.myProgressDialog.isShowing());
		server.answerOnce("Get_Fence_Data", "0");
		assertEquals("Error in Connection",
				new GetFenceTask_CGM(app).execute("Get_Fence_Data", Host.DEVICE_ID, "0", "101").get(20, TimeUnit.SECONDS));

		// a fence the office removed comes back as none: its stored copy goes
		Database database = new Database(app);
		database.getWritableDatabase().execSQL("insert into GEOFENCE (GeoFence_id, LatLng) values (?, ?)", new Object[] { "999", "" });
		new GetFenceTask_CGM(app).execute("Get_Fence_Data", Host.DEVICE_ID, "0", "999").get(20, TimeUnit.SECONDS);
		assertEquals(0, DatabaseUtils.queryNumEntries(database.getReadableDatabase(), "GEOFENCE", "GeoFence_id=?", new String[] { "999" }));

		// and an empty list of marker types leaves none
		new GetMarkerTypeTask(app).execute("Get_Marker_Type", Host.DEVICE_ID, "N").get(20, TimeUnit.SECONDS);
		server.answerOnce("Get_Marker_Type", "0:");
		new GetMarkerTypeTask(app).execute("Get_Marker_Type", Host.DEVICE_ID, "N").get(20, TimeUnit.SECONDS);
		assertEquals(0, DatabaseUtils.queryNumEntries(database.getReadableDatabase(), "MARKER_TYPE"));
		database.close();
	}
}
