/*
 * Drives the login screen end to end against StandInServer. Each test starts the server, builds a
 * new Host, launches FrontPage, fills the form after the splash delay and clicks submit. Waits
 * poll through Host.waitFor until the server has counted the expected calls, a dialog shows, or
 * the app asks for CurrentStatus. Refusals share one path that checks the dialog text and
 * contrast, dismisses the dialog, and confirms that no user name was stored and no activity was
 * opened. The success path also counts rows in the app's SQLite tables and the calls made for each
 * server method.
 */
package com.telvafen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import adm.enterprises.chaseforce_database.Database;
import adm.enterprises.chaseforce_services.DisplaySystem;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/** App start, push registration, login (each server reply) and the auto-forward to the dashboard. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	private Host host;
	private StandInServer server;
	private Application app;

	@Before
	public void setUp() throws Exception {
		// The exact call counts asserted below rely on reset leaving none from an earlier test.
		server = StandInServer.start();
		server.reset();
		// Host is built after the server is up, and its constructor also ends any sender thread
		// left from an earlier test.
		host = new Host();
		app = RuntimeEnvironment.getApplication();
	}

	@Test
	public void appStartMakesFolderAndDatabaseAndRestartsTracking() throws Exception {
		assertNull(shadowOf(app).getNextStartedService()); // no tracking before any login
		// Marks an earlier login, which the assertions below expect to make onCreate start
		// DisplaySystem on duty.
		ChaseForce.WritePrifrence1("user_first_login", true);
		new File("/sdcard/chaseforce/").delete(); // only when empty
		// Robolectric already ran onCreate once; running it again after setting the preference and
		// removing the folder shows its effects.
		app.onCreate();
		assertTrue(new File("/sdcard/chaseforce/").isDirectory());
		assertTrue(app.getDatabasePath(Database.DATABASE_NAME).exists());
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(DisplaySystem.class.getName(), started.getComponent().getClassName());
		assertTrue(started.getBooleanExtra("OnDuty", false));
	}

	@Test
	public void registersForPushThenResendsOnLaterLaunches() throws Exception {
		host.launch(FrontPage.class);
		// The first launch registers once, and the stored id must match what the server holds for
		// DEVICE_ID.
		assertTrue(host.waitFor(10000, () -> server.count("Registration") == 1));
		String id = ChaseForce.ReadPrifrence("Registration_id");
		assertEquals(id, server.registrationId(Host.DEVICE_ID));
		host.launch(FrontPage.class);
		// A second launch sends Registration again, carrying the id stored by the first.
		assertTrue(host.waitFor(10000, () -> server.count("Registration") == 2));
		assertEquals(id, server.calls("Registration").get(1).get("Registration_id"));
	}

	@Test
	public void rightPasswordFillsTablesAndOpensDashboard() throws Exception {
		FrontPage page = host.launch(FrontPage.class);
		View form = page.findViewById(R.id.login_dialog_view);
		// At 4 s the form is still hidden. logIn then advances 6 s more, to 10 s, past the 5 s
		// after which the form shows.
		host.advance(4);
		assertEquals(View.GONE, form.getVisibility()); // splash
		logIn(page, "demo", "demo123");
		assertEquals(View.VISIBLE, form.getVisibility()); // the login form after 5 s
		// dashboardOpened consumes one started-activity intent per poll, so any other intent
		// started meanwhile is discarded.
		assertTrue(host.waitFor(20000, this::dashboardOpened));
		assertFalse(FrontPage.myProgressDialog.isShowing());
		assertEquals("demo", ChaseForce.ReadPrifrence("User_Name"));
		assertEquals("demo123", ChaseForce.ReadPrifrence("Pwd"));
		assertEquals(Host.DEVICE_ID, ChaseForce.ReadPrifrence("ID"));
		assertFalse(ChaseForce.ReadPrifrence("Token").isEmpty());
		assertFalse(ChaseForce.ReadPrifrence1("Error2"));
		// These three tables get their own wait; the other four are only checked once these have
		// rows.
		assertTrue(host.waitFor(20000, () -> rows("TARGET") > 0 && rows("ASSIGNED_WORK") > 0 && rows("MARKER_TYPE") > 0));
		for (String table : new String[] { "ALERT", "GEOFENCE", "ROUTE", "INSTALATION_INFO" })
			assertTrue(table, rows(table) > 0);
		assertFalse(ChaseForce.ReadPrifrence("Gui_String").isEmpty());
		assertFalse(ChaseForce.ReadPrifrence("logo").isEmpty());
		assertTrue(host.waitFor(20000, () -> server.count("Acknowledge") == 2)); // sent by their own threads

		// logging in again fetches only the GUI: the other tables are filled already
		logIn(page, "demo", "demo123");
		assertTrue(host.waitFor(20000, this::dashboardOpened));
		// GUI is fetched on both logins, giving 2, while every other fetch stays at 1.
		assertEquals(2, server.count("Get_GUI"));
		for (String method : new String[] { "Get_Alert", "Get_Marker_Type", "Get_Assigned_Work", "Get_Target", "GetKms", "Get_logo" })
			assertEquals(method, 1, server.count(method));
		assertEquals(2, server.count("Get_Fence_Data")); // fences and routes, once each
	}

	@Test
	public void emptyFieldShowsRedHintAndCallsNothing() throws Exception {
		FrontPage page = host.launch(FrontPage.class);
		// a login task runs where it starts: a refused click that started one shows at once
		logIn(page, "", "demo123");
		EditText user = page.findViewById(R.id.edit_username);
		// A refused field shows its message as a red hint instead of a dialog.
		assertEquals("Please enter user name", user.getHint().toString());
		assertEquals(Color.RED, user.getCurrentHintTextColor());
		logIn(page, "demo", "");
		EditText pwd = page.findViewById(R.id.edit_pwd);
		assertEquals("Please enter password", pwd.getHint().toString());
		assertEquals(Color.RED, pwd.getCurrentHintTextColor());
		assertNull(Host.dialog());
		// Neither refused click reached the server.
		assertEquals(0, server.count("Authenticate"));
	}

	@Test
	public void serverMessageShowsItsText() throws Exception {
		refused("former", "former123", "This device is registered to another user"); // reply 1
	}

	@Test
	public void wrongPasswordShowsAuthenticationProblem() throws Exception {
		refused("demo", "wrong", "Authentication problem"); // reply 2
	}

	@Test
	public void unknownDeviceShowsNotRegistered() throws Exception {
		// Replaces the id Host set, so this login carries the new one.
		setDeviceId("111111111111111");
		refused("demo", "demo123", "your device is not registered"); // reply 3
	}

	@Test
	public void deactivatedShowsDeactivated() throws Exception {
		setDeviceId("356938035643811");
		refused("former", "former123", "Deactivated"); // reply 4
	}

	@Test
	public void noServerShowsToastAndClosesProgress() throws Exception {
		FrontPage page = host.launch(FrontPage.class);
		// The login request now finds no server to answer.
		server.stop();
		try {
			logIn(page, "demo", "demo123");
			// The progress dialog closing marks the end of the failed attempt; only then are the
			// toast and the activity queue checked.
			assertTrue(host.waitFor(10000, () -> !FrontPage.myProgressDialog.isShowing()));
			assertEquals("Internet Connectivity Not Available!!", Host.toast());
			assertNull(shadowOf(app).getNextStartedActivity());
		} finally {
			// Restarts the server even when an assertion above fails.
			StandInServer.start();
		}
	}

	@Test
	public void storedLoginForwardsToDashboard() throws Exception {
		// With both credentials stored, the launch alone must forward to the dashboard, with no
		// looper idling or waiting.
		ChaseForce.WritePrifrence("User_Name", "demo");
		ChaseForce.WritePrifrence("Pwd", "demo123");
		host.launch(FrontPage.class);
		assertTrue(dashboardOpened());
	}

	private void refused(String user, String pwd, String text) throws Exception {
		FrontPage page = host.launch(FrontPage.class);
		logIn(page, user, pwd);
		// The reply arrives asynchronously, so the test polls until the shown dialog is an
		// AlertDialog.
		assertTrue(host.waitFor(10000, () -> Host.dialog() instanceof AlertDialog));
		AlertDialog dialog = (AlertDialog) Host.dialog();
		// All texts in the dialog are joined, whitespace is collapsed and case is ignored, so a
		// message split over several views or lines still matches.
		assertTrue(String.join(" ", Host.texts(dialog.getWindow().getDecorView())).replaceAll("\\s+", " ")
				.toLowerCase().contains(text.toLowerCase()));
		// Compares the error text's colour with the dialog theme's primary text colour.
		assertTrue(Host.readable(dialog, dialog.findViewById(R.id.tv_err)));
		dialog.findViewById(R.id.ok).performClick();
		// Lets the dismissal run before checking that no dialog is showing.
		host.step();
		assertNull(Host.dialog());
		assertFalse(FrontPage.myProgressDialog.isShowing());
		// A refused login must leave no stored user name.
		assertFalse(ChaseForce.isPrifrence("User_Name"));
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	private void logIn(FrontPage page, String user, String pwd) throws Exception {
		// Advances 6 s first so the form has replaced the splash before the fields are filled;
		// each call adds another 6 s to the looper clock.
		host.advance(6);
		((EditText) page.findViewById(R.id.edit_username)).setText(user);
		((EditText) page.findViewById(R.id.edit_pwd)).setText(pwd);
		page.findViewById(R.id.but_submit).performClick();
	}

	private boolean dashboardOpened() {
		Intent next = shadowOf(app).getNextStartedActivity();
		// getNextStartedActivity removes the intent it returns, so a failed check still consumes
		// it.
		return next != null && next.getComponent().getClassName().equals(CurrentStatus.class.getName());
	}

	private void setDeviceId(String id) {
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(id);
	}

	private long rows(String table) {
		// Each count opens its own connection and closes it in finally, so no handle outlives the
		// call.
		SQLiteDatabase db = new Database(app).getReadableDatabase();
		try {
			// Counts the rows in the table with SELECT COUNT(*).
			return DatabaseUtils.queryNumEntries(db, table);
		} finally {
			db.close();
		}
	}
}
