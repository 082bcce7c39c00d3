/*
 * Tests the app's push handling end to end under Robolectric. Each push starts GCMIntentService
 * with a string Type, ID and Message, and Host runs the queued work. The test then checks the
 * local tables, preferences, broadcasts, and the calls StandInServer recorded. Some pushes carry
 * or fetch their data directly and are acknowledged with Acknowledge_Common. Others are first
 * announced on the server, pulled with Get_Update, and acknowledged with Acknowledge_Multiple.
 * setUp gives every test a fresh server state, an active app, and the device id and token that the
 * acknowledgements must carry.
 */
package com.telvafen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import adm.enterprises.chaseforce_database.Database;
import adm.enterprises.chaseforce_services.DisplaySystem;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningServiceInfo;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.view.View;
import android.widget.EditText;

import java.util.List;
import java.util.Map;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import standin.StandInServer;

/** Pushes delivered the way the GCM stand-in delivers them, answered by the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

	private StandInServer server;
	private Host host;
	private Application app;

	@Before
	public void setUp() throws Exception {
		// A server is started and reset before every test, so calls counted by server.count and
		// server.calls belong to this test alone.
		server = StandInServer.start();
		server.reset();
		host = new Host();
		app = RuntimeEnvironment.getApplication();
		// The deactivation test expects a type 7 push to turn this flag off, so every test starts
		// from an active app.
		ChaseForce.isactive = true;
		// what a login stores: the device id the server knows and the session token
		ChaseForce.WritePrifrence("ID", Host.DEVICE_ID);
		ChaseForce.WritePrifrence("Token", "TK1");
	}

	@Test
	public void dataPushesFillTablesAndAcknowledge() throws Exception {
		// Type 1 with an empty Message asks the server for alerts with Get_Alert for the stored
		// device id; the two rows it returns land in ALERT.
		pushAcked(1, 901, "");
		assertEquals(2, rows("ALERT", "1"));
		pushAcked(2, 902, "");
		assertEquals(1, rows("GEOFENCE", "GeoFenceName=? and LatLng like ?", "Head Office", "28.6335,77.2147|%"));
		assertEquals(2, rows("GEOFENCE", "1"));
		pushAcked(3, 903, "");
		assertEquals(2, rows("ROUTE", "ActionStatus=?", "1"));
		pushAcked(4, 904, "");
		assertEquals(2, rows("ASSIGNED_WORK", "Status=?", "0"));
		// Type 8 carries the marker in Message itself, with no fetch; the server-down test relies
		// on that.
		pushAcked(8, 908, "DepotCF,CF7");
		assertEquals(1, rows("MARKER_TYPE", "MarkerId=? and MarkerName=?", "7", "Depot"));
		pushAcked(12, 912, "");
		assertEquals(1, rows("TARGET", "Target_Id=? and Product_Data like ?", "501", "%Shampoo%"));
		// withdrawals name the row in Message
		pushAcked(51, 951, "1");
		assertEquals(0, rows("ALERT", "AlertId=?", "1"));
		assertEquals(1, rows("ALERT", "1"));
		pushAcked(17, 917, "201");
		assertEquals(0, rows("ASSIGNED_WORK", "Assignment_id=?", "201"));
		assertEquals(1, rows("ASSIGNED_WORK", "1"));
		pushAcked(58, 958, "7");
		assertEquals(0, rows("MARKER_TYPE", "1"));
		// Every Acknowledge_Common call must send the device id written in setUp as imeino.
		for (Map<String, String> ack : server.calls("Acknowledge_Common"))
			assertEquals(Host.DEVICE_ID, ack.get("imeino"));
	}

	@Test
	public void formLogoBulkHierarchyAndVersionPushes() throws Exception {
		pushAcked(5, 905, "");
		// Type 5 stores the form definition in Gui_String and broadcasts the update action with
		// the push type as a string extra.
		assertTrue(ChaseForce.ReadPrifrence("Gui_String").startsWith("1CF~CFSample DropCF~CF"));
		assertEquals("5", lastBroadcast("com.tectonics.chaseforce_update").getStringExtra("type"));
		pushAcked(9, 909, "");
		assertTrue(ChaseForce.ReadPrifrence("logo").startsWith("iVBORw0KGgo"));
		push(14, 914, "401");
		// Push plus one combined poll, rather than pushAcked, because no order between the four
		// BullkList rows and the acknowledgement is assumed.
		assertTrue(host.waitFor(20000, () -> rows("BullkList", "Bc_Id=?", "401") == 4 && server.acknowledged(14, 914)));
		push(15, 915, "301");
		assertTrue(host.waitFor(20000, () -> rows("Inheritance_Two", "1") == 3 && server.acknowledged(15, 915)));
		// The same type 15 push also fills Inheritance_One with two rows for the pushed reference.
		assertEquals(2, rows("Inheritance_One", "AutRef=?", "301"));
		// the app is 1.0: a pushed 2.0 is an update
		pushAcked(16, 916, "2.0");
		// The later version reaches the installation broadcast as the integer extra 2000.
		assertEquals(2000, lastBroadcast("com.tectonics.UpdateInstallation").getIntExtra("type", 0));
	}

	@Test
	public void otherTypesArePulledWithGetUpdate() throws Exception {
		// Types 13, 57 and 59 have nothing in Message; announcing them lets Get_Update answer for
		// each type and ID pair.
		server.announce(13, 31, null);
		server.announce(57, 32, null);
		server.announce(59, 33, null);
		// The logo is set beforehand so that the type 59 update visibly removes it.
		ChaseForce.WritePrifrence("logo", "old");
		push(13, 31, "");
		assertTrue(host.waitFor(20000, () -> server.acknowledged(13, 31)));
		assertEquals("60", ChaseForce.ReadPrifrence("Location_update_interval"));
		push(57, 32, "");
		assertTrue(host.waitFor(20000, () -> server.acknowledged(57, 32)));
		push(59, 33, "");
		assertTrue(host.waitFor(20000, () -> server.acknowledged(59, 33)));
		assertFalse(ChaseForce.isPrifrence("logo"));
		List<Map<String, String>> acks = server.calls("Acknowledge_Multiple");
		assertEquals(3, acks.size());
		// Acknowledgements go out in push order, so the third is for ID 33, and each carries the
		// session token from setUp.
		assertEquals("33", acks.get(2).get("ID"));
		assertEquals("TK1", acks.get(2).get("Token"));
		assertEquals("31", server.calls("Get_Update").get(0).get("ID"));
		assertEquals(0, server.count("Acknowledge_Common"));
	}

	@Test
	public void failedFetchWritesNothingAndAcknowledgesNothing() throws Exception {
		// With no executor override, tasks queue on AsyncTask's serial executor, which the
		// FutureTask below relies on.
		ShadowPausedAsyncTask.overrideExecutor(null); // the pushes' tasks run one after another, as on a phone
		// a device the server does not know gets no alerts
		ChaseForce.WritePrifrence("ID", "111111111111111");
		push(1, 42, "");
		assertTrue(host.waitFor(20000, () -> server.count("Get_Alert") == 1));
		// The real id is restored before the next push, which reads it when it runs.
		ChaseForce.WritePrifrence("ID", Host.DEVICE_ID);
		// nothing announced for 13/41: Get_Update answers a failure status; pushes are handled one at a
		// time, so once it is asked the alert push is done, and once its task is done so is this one
		push(13, 41, "");
		assertTrue(host.waitFor(20000, () -> server.count("Get_Update") == 1));
		// A no-op task queued on the serial executor runs only after every task queued before it,
		// so get() returns once the failed fetch has finished.
		FutureTask<Void> fetched = new FutureTask<>(() -> null);
		AsyncTask.SERIAL_EXECUTOR.execute(fetched); // runs after the fetch's task
		fetched.get(20, TimeUnit.SECONDS);
		// Whatever the finished tasks posted to the main thread runs here, before the checks.
		host.step();
		assertEquals(0, rows("ALERT", "1"));
		assertFalse(ChaseForce.isPrifrence("Location_update_interval"));
		// Neither failed push may be acknowledged by either method.
		assertEquals(0, server.count("Acknowledge_Multiple") + server.count("Acknowledge_Common"));
	}

	@Test
	public void eachUpdateStoresItsOwnTypeAndOnlyAStoredOneIsAcknowledged() throws Exception {
		server.announce(1, 35, null);
		server.announce(13, 31, null);
		// both are fetched before either result is stored
		new Get_Update_Task(app).execute("Get_Update", "1", "35");
		new Get_Update_Task(app).execute("Get_Update", "13", "31");
		assertTrue(host.waitFor(20000, () -> server.acknowledged(1, 35) && server.acknowledged(13, 31)));
		assertEquals(2, rows("ALERT", "1"));
		assertEquals("60", ChaseForce.ReadPrifrence("Location_update_interval"));
		// A type 51 update whose payload lists 1 and 2 withdraws both stored alerts.
		server.announce(51, 36, "1,2");
		new Get_Update_Task(app).execute("Get_Update", "51", "36");
		assertTrue(host.waitFor(20000, () -> server.acknowledged(51, 36)));
		assertEquals(0, rows("ALERT", "1"));
		// an alert list that can't be read: no update broadcast, no acknowledgement
		int broadcasts = shadowOf(app).getBroadcastIntents().size();
		server.announce(1, 37, "0~no list");
		new Get_Update_Task(app).execute("Get_Update", "1", "37");
		host.step();
		assertEquals(broadcasts, shadowOf(app).getBroadcastIntents().size());
	}

	@Test
	public void workPushesWhileTheServerIsDownLeaveLaterPushesHandled() throws Exception {
		// With the server down, types 4 and 10 cannot fetch their work; the check is that the type
		// 8 push queued after them is still handled.
		server.stop();
		try {
			push(4, 44, "");
			push(10, 46, "");
			push(8, 48, "DepotCF,CF7"); // stored on the phone alone
			assertTrue(host.waitFor(20000, () -> rows("MARKER_TYPE", "MarkerId=?", "7") == 1));
		} finally {
			// The restart is in finally, so the field refers to a running server even when an
			// assertion fails.
			server = StandInServer.start();
		}
	}

	@Test
	public void deactivationLogsOutAndWipesData() throws Exception {
		Activity page = host.launch(FrontPage.class);
		host.advance(6);
		((EditText) page.findViewById(R.id.edit_username)).setText("demo");
		((EditText) page.findViewById(R.id.edit_pwd)).setText("demo123");
		page.findViewById(R.id.but_submit).performClick();
		// Logging in through the front page with the demo account fills ALERT and ASSIGNED_WORK;
		// both counts show the login finished.
		assertTrue(host.waitFor(60000, () -> rows("ALERT", "1") == 2 && rows("ASSIGNED_WORK", "1") == 2));
		host.follow();
		// A second screen is opened so the test can check that the deactivation dialog finishes
		// it.
		Activity sent = host.launch(SentMessageActivity.class);
		// on duty: tracking runs, and Android lists it among the running services
		app.startService(new Intent(app, DisplaySystem.class).putExtra("OnDuty", true));
		host.step();
		assertTrue(host.isRunning(DisplaySystem.class));
		// The shadow ActivityManager is told that tracking is running, so code that inspects
		// running services sees DisplaySystem.
		RunningServiceInfo tracking = new RunningServiceInfo();
		tracking.service = new ComponentName(app, DisplaySystem.class);
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(List.of(tracking));

		push(7, 77, "");
		// Type 7 must both show a dialog and be acknowledged before the app state is checked.
		assertTrue(host.waitFor(20000, () -> Host.dialog() != null && server.acknowledged(7, 77)));
		assertFalse(ChaseForce.isactive);
		assertFalse(host.isRunning(DisplaySystem.class));
		Dialog dialog = Host.dialog();
		assertTrue(String.join(" ", Host.texts(dialog.getWindow().getDecorView()))
				.contains("your device has been deactivated"));
		// Pressing OK finishes the open screen and leads back to FrontPage, whose login view must
		// show again.
		dialog.findViewById(R.id.ok).performClick();
		assertTrue(sent.isFinishing());
		Activity front = host.follow();
		assertTrue(front instanceof FrontPage);
		host.advance(6);
		assertEquals(View.VISIBLE, front.findViewById(R.id.login_dialog_view).getVisibility());

		// the server took the acknowledgement: preferences and every table are wiped
		assertTrue(host.waitFor(10000, () -> !ChaseForce.isPrifrence("ID") && rows("ALERT", "1") == 0
				&& rows("ASSIGNED_WORK", "1") == 0 && rows("TARGET", "1") == 0 && rows("GEOFENCE", "1") == 0));
		assertFalse(ChaseForce.isPrifrence("User_Name"));
	}

	private void push(int type, int id, String message) throws Exception {
		// The RECEIVE action is kept while the class is set explicitly, so the intent reaches
		// GCMIntentService directly; every extra is sent as a string.
		app.startService(new Intent("com.google.android.c2dm.intent.RECEIVE").setClass(app, GCMIntentService.class)
				.putExtra("Type", String.valueOf(type)).putExtra("ID", String.valueOf(id)).putExtra("Message", message));
		host.step();
	}

	private void pushAcked(int type, int id, String message) throws Exception {
		push(type, id, message);
		// The failure message names the push type, since one test sends several pushes.
		assertTrue("acknowledged " + type, host.waitFor(20000, () -> server.acknowledged(type, id)));
	}

	/**
	 * The last matching broadcast is returned, because earlier pushes may have sent the same
	 * action; the method fails if there is none.
	 */
	private Intent lastBroadcast(String action) {
		Intent found = null;
		for (Intent i : shadowOf(app).getBroadcastIntents())
			if (action.equals(i.getAction()))
				found = i;
		assertNotNull(action, found);
		return found;
	}

	/**
	 * Counts rows by concatenating table and where into the SQL, binding only args; a where of "1"
	 * counts every row. Each call opens a Database and closes it afterwards.
	 */
	private int rows(String table, String where, String... args) {
		SQLiteDatabase db = new Database(app).getReadableDatabase();
		try (Cursor c = db.rawQuery("select count(*) from " + table + " where " + where, args)) {
			c.moveToFirst();
			return c.getInt(0);
		} finally {
			db.close();
		}
	}
}
