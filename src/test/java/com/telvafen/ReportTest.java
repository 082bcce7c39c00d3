/*
 * Drives the report flow from login to the report page under Robolectric. logIn fills the login
 * form and follows into the dashboard, and checkUser clicks the dashboard's report entry, then
 * hands a bridge the UserAuth call found in the page's HTML. openReport follows the activity start
 * that results into ReportActivity. The WebView fetches nothing, so pageCall downloads the page
 * itself and pulls out the string passed to Android.getData, which the tests give to the bridge
 * registered as "Android". Answers sent back to the page are read as the WebView's last loaded
 * javascript: URL.
 */
package com.telvafen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.PowerManager;
import android.telephony.TelephonyManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowWebView;

import standin.StandInServer;

/**
 * The report page: the page's UserAuth answer (report opens / not-authorised toast), the
 * current place handed back to the page, and back. Robolectric's WebView neither loads a page nor
 * runs JavaScript, so the tests play its part: they hand the bridge the call that the page served
 * at the WebView's address makes; the dashboard's part (its progress dialog and the bridge over its
 * context) is reached through its report entry.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportTest {

	/**
	 * The report address that the login is expected to store as ReportUrl; logIn checks the stored
	 * value against it, and the authorised test checks that the WebView loaded it.
	 */
	private static final String URL = "http://report.example:8336/report?user=reporter";

	private Host host;
	private StandInServer server;
	private Application app;

	@Before
	public void setUp() throws Exception {
		server = StandInServer.start();
		// Reset before every test, so profile edits such as the IsReport change in
		// withdrawnReportIsRefused begin from a fresh server.
		server.reset();
		host = new Host();
		app = RuntimeEnvironment.getApplication();
	}

	@Test
	public void authorisedUserOpensReportPage() throws Exception {
		ReportActivity report = openReport();
		ShadowWebView web = shadowOf((WebView) report.findViewById(R.id.report_webview));
		// The stored ReportName must match the menu label that checkUser clicked.
		assertEquals("Daily Report", ChaseForce.ReadPrifrence("ReportName"));
		assertEquals(URL, web.getLastLoadedUrl());
		assertTrue(web.getJavascriptInterface("Android") instanceof JavascriptInterface);
		// The dashboard's progress dialog was shown while the page checked the user; it must be
		// gone once the answer has been handled.
		assertFalse(CurrentStatus.myProgressDialog.isShowing());
	}

	@Test
	public void withdrawnReportIsRefused() throws Exception {
		Activity dashboard = logIn();
		server.setProfile("reporter", "IsReport", "1"); // the office took the report away after the login
		// IsReport was "0" when logIn asserted it, but the page is fetched only now, so its
		// UserAuth call reflects the withdrawal.
		checkUser(dashboard);
		assertEquals("You are not Authorized to use this feature.", Host.toast());
		assertFalse(CurrentStatus.myProgressDialog.isShowing());
		// Nothing may be started: the dashboard stays where it is instead of opening the report.
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void staleFixAsksForFreshOneAndPageGetsItsPlace() throws Exception {
		ReportActivity report = openReport();
		storeFix(10.0, 20.0, System.currentTimeMillis() - 10 * 60 * 1000); // an old tracking fix
		// A ten-minute-old fix is not answered; the bridge shows ReportActivity's progress dialog
		// and waits for a new fix.
		bridge(report).getData(pageCall(report, "location#"));
		assertTrue(ReportActivity.myProgressDialog.isShowing());
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(28.6315);
		fix.setLongitude(77.2167);
		fix.setTime(System.currentTimeMillis());
		// simulateLocation delivers the fix to the listeners registered on the shadow
		// LocationManager, and that ends the wait.
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
		String js = pageAnswer(report);
		// The answer passes latitude, longitude and then the address, each as a quoted string.
		assertTrue(js, js.startsWith("javascript:setLocation('visit','28.6315','77.2167','"));
		assertTrue(js, js.contains(" (28.6315, 77.2167)')")); // the stand-in geocoder's address
		assertFalse(ReportActivity.myProgressDialog.isShowing());
	}

	@Test
	public void recentFixIsAnsweredAtOnce() throws Exception {
		ReportActivity report = openReport();
		// Thirty seconds old is recent enough, so the stored place is answered without a request;
		// the address prints the longitude to four decimals (77.3910), while the argument keeps
		// 77.391.
		storeFix(28.5355, 77.391, System.currentTimeMillis() - 30 * 1000);
		bridge(report).getData(pageCall(report, "location#"));
		String js = pageAnswer(report);
		assertTrue(js, js.startsWith("javascript:setLocation('visit','28.5355','77.391','"));
		assertTrue(js, js.contains(" (28.5355, 77.3910)')"));
	}

	@Test
	public void leavingWhileAwaitingAFixLetsGoOfGpsAndWakeLock() throws Exception {
		checkUser(logIn());
		ActivityController<ReportActivity> page = Robolectric.buildActivity(ReportActivity.class,
				shadowOf(app).getNextStartedActivity()).setup();
		ChaseForce.WritePrifrence("UpdateLat", ""); // no place stored yet
		ChaseForce.WritePrifrence("UpdateLon", "");
		ChaseForce.WritePrifrence("LatLngTime", 0L);
		ShadowLocationManager gps = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
		// Existing network requests are counted first, because other components may already hold
		// some; only the change is checked.
		int asked = gps.getLocationRequests(LocationManager.NETWORK_PROVIDER).size();
		bridge(page.get()).getData(pageCall(page.get(), "location#"));
		// The latest wake lock created is the one the bridge took while it waits for a fix.
		PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
		assertTrue(lock.isHeld());
		assertEquals(asked + 1, gps.getLocationRequests(LocationManager.NETWORK_PROVIDER).size());
		page.pause().stop().destroy(); // no fix came
		assertFalse(lock.isHeld());
		// Destroying the activity must remove the network request it added and release the lock,
		// bringing the count back to its earlier value.
		assertEquals(asked, gps.getLocationRequests(LocationManager.NETWORK_PROVIDER).size());
	}

	@Test
	public void backClosesReport() throws Exception {
		ReportActivity report = openReport();
		bridge(report).getData(pageCall(report, "back#"));
		// back# makes the bridge finish the report activity.
		assertTrue(report.isFinishing());
	}

	/** Logs the report account in and plays the dashboard's report entry. */
	private ReportActivity openReport() throws Exception {
		checkUser(logIn());
		// The activity that the report entry's click started becomes the one under test.
		Activity report = host.follow();
		assertTrue(report instanceof ReportActivity);
		return (ReportActivity) report;
	}

	private Activity logIn() throws Exception {
		// Set before FrontPage launches, so the login has a device id to read.
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("356938035643810");
		FrontPage page = host.launch(FrontPage.class);
		// Runs six seconds of the front page's timed work before the form is touched.
		host.advance(6);
		((EditText) page.findViewById(R.id.edit_username)).setText("reporter");
		((EditText) page.findViewById(R.id.edit_pwd)).setText("report123");
		page.findViewById(R.id.but_submit).performClick();
		// Login talks to the server away from the main thread, so the test waits for it to request
		// the next activity instead of checking at once.
		assertTrue(host.waitFor(20000, () -> shadowOf(app).peekNextStartedActivity() != null));
		Activity dashboard = host.follow();
		assertTrue(dashboard instanceof CurrentStatus);
		// The server profile gives reporter IsReport "0" and a ReportUrl equal to URL.
		assertEquals("0", ChaseForce.ReadPrifrence("IsReport"));
		assertEquals(URL, ChaseForce.ReadPrifrence("ReportUrl"));
		return dashboard;
	}

	/** The dashboard's report entry: its own WebView loads the page, which answers whether the user has it. */
	private void checkUser(Activity dashboard) throws Exception {
		ListView menu = (ListView) dashboard.findViewById(R.id.menu_list);
		for (int i = 0; i < menu.getCount(); i++) // the dashboard's report entry loads the page
			if ("Daily Report".equals(menu.getItemAtPosition(i)))
				menu.performItemClick(null, i, i);
		assertTrue(CurrentStatus.myProgressDialog.isShowing()); // while the page checks the user
		// The UserAuth call is read from the page at the stored ReportUrl and given to a bridge
		// built over the dashboard, standing in for the dashboard's own WebView.
		new JavascriptInterface(dashboard).getData(pageCall(ChaseForce.ReadPrifrence("ReportUrl"), "UserAuth#"));
		// Runs the answer's queued main-thread work, so callers can see its toast, dialog and
		// activity start.
		host.step();
	}

	/**
	 * The call starting with prefix that the page at url makes on the bridge. Robolectric's WebView
	 * fetches nothing, so this fetches the page as the WebView would (through the app's proxy).
	 */
	private static String pageCall(String url, String prefix) throws Exception {
		// The regex takes the first single-quoted Android.getData argument that starts with
		// prefix, up to the next quote. prefix goes in unescaped, so it must hold no regex
		// metacharacters ('#' is fine). For example, a page with Android.getData('back#') and the
		// prefix "back#" yields back#.
		try (InputStream in = new URL(url).openStream()) {
			Matcher call = Pattern.compile("Android\\.getData\\('(" + prefix + "[^']*)'\\)")
					.matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
			// Fails, naming the prefix, when the page makes no such call.
			assertTrue(prefix, call.find());
			return call.group(1);
		}
	}

	/** The call the page shown in the report's WebView makes. */
	private static String pageCall(ReportActivity report, String prefix) throws Exception {
		return pageCall(shadowOf((WebView) report.findViewById(R.id.report_webview)).getLastLoadedUrl(), prefix);
	}

	private static JavascriptInterface bridge(ReportActivity report) {
		// The object the activity registered under "Android", the same name the page's calls use.
		return (JavascriptInterface) shadowOf((WebView) report.findViewById(R.id.report_webview))
				.getJavascriptInterface("Android");
	}

	private String pageAnswer(ReportActivity report) throws Exception {
		ShadowWebView web = shadowOf((WebView) report.findViewById(R.id.report_webview));
		// The answer shows up as the last loaded URL switching from the page to a javascript: URL;
		// the test waits because the answer may be produced after a fix arrives.
		assertTrue(host.waitFor(20000, () -> web.getLastLoadedUrl().startsWith("javascript:")));
		return web.getLastLoadedUrl();
	}

	/**
	 * Writes the three preferences that tracking keeps for the last place, so the report reads
	 * them as its known place; LatLngTime is in epoch milliseconds.
	 */
	private static void storeFix(double lat, double lng, long time) {
		ChaseForce.WritePrifrence("UpdateLat", Double.toString(lat));
		ChaseForce.WritePrifrence("UpdateLon", Double.toString(lng));
		ChaseForce.WritePrifrence("LatLngTime", time);
	}
}
