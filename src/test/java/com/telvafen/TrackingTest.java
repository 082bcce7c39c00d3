/*
 * Tests tracking, queued uploads, device-event reports and alerts against the StandInServer.
 * loginAndOnDuty logs the demo user in, waits until alerts, geofences and Km are stored, then
 * sends an on-duty status so that DisplaySystem runs. The other helpers play the device and the
 * office: fix feeds locations through the shadow LocationManager, battery, airplane and
 * connectivity send system broadcasts, and direct SQLite edits change the stored alerts. The
 * queued packets in BACKGROUD_DATA are sent by the thread in the static ChaseForce.send_obj, which
 * can outlive a test, so setUp ends it first. The assertions read both the server's recorded calls
 * and the app's preferences and tables.
 */
package com.telvafen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import adm.enterprises.chaseforce_database.Database;
import adm.enterprises.chaseforce_services.DisplaySystem;
import adm.enterprises.chaseforce_services.SendAlertFenceTaskASynTask;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.widget.EditText;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLooper;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class TrackingTest {

	private Host host;
	private ChaseForce app;
	private StandInServer server;
	private ShadowLocationManager gps;

	@Before
	public void setUp() throws Exception {
		endSender(); // it outlives a test as it outlives the service
		server = StandInServer.start();
		server.reset();
		host = new Host();
		app = (ChaseForce) RuntimeEnvironment.getApplication();
		// what a phone has: a battery reading, the mock-location setting, location on
		battery(80);
		// "0" is the value for mock locations turned off.
		Settings.Secure.putString(app.getContentResolver(), "mock_location", "0");
		gps = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
		// Location must be on both overall and for the GPS provider, or no fixes reach the app.
		gps.setLocationEnabled(true);
		gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
	}

	@Test
	public void queuedPacketsReachTheServerAndLeaveTheQueue() throws Exception {
		loginAndOnDuty();
		// Kept so the test can check that a live sender is reused and replaced only after it ends.
		Thread sender = ChaseForce.send_obj;
		new Send_massageTask(app).execute("SendSms", id(), "Reached the shop", CurrentStatus.show_Date_Time());
		saveWork(201);
		// Waits until the work save arrives and the queue table is empty, which shows that sent
		// packets leave the queue.
		assertTrue(host.waitFor(30000, () -> server.count("Save_Work_Assign") == 1 && rows("BACKGROUD_DATA") == 0));
		// The first UpdateStatus is the on-duty status sent by loginAndOnDuty.
		assertEquals("-1", server.calls("UpdateStatus").get(0).get("Status"));
		assertEquals("Reached the shop", server.calls("SendSms").get(0).get("Message"));
		assertEquals("1", server.calls("Save_Work_Assign").get(0).get("Auto_Num_Work"));
		status("-1");
		assertTrue(host.waitFor(15000, () -> server.count("UpdateStatus") == 2));
		assertSame(sender, ChaseForce.send_obj); // started once
		// With the old thread ended, queuing another packet must start a new live sender that
		// sends it.
		endSender();
		status("-1");
		assertTrue(host.waitFor(15000, () -> ChaseForce.send_obj != sender && ChaseForce.send_obj.isAlive()));
		assertTrue(host.waitFor(15000, () -> server.count("UpdateStatus") == 3));
	}

	@Test
	public void aRefusedPacketStaysQueuedAndIsReported() throws Exception {
		loginAndOnDuty();
		ChaseForce.work_flag2 = false;
		saveWork(999);
		// The server refuses assignment 999, and the app mails the refusal's response text through
		// SendErroMail.
		assertTrue(host.waitFor(30000, () -> server.count("SendErroMail") > 0));
		assertTrue(server.calls("SendErroMail").get(0).get("Response").contains("Unknown assignment 999"));
		// The refused packet is not deleted: it stays queued.
		assertEquals(1, rows("BACKGROUD_DATA"));
	}

	@Test
	public void onDutyTracksTheDistanceAndUploadsTheFixes() throws Exception {
		server.setProfile("demo", "Location_update_interval", "20.0");
		loginAndOnDuty();
		float km = ChaseForce.ReadFloatPrifrence("Km");
		// A first fix, 20 seconds old, sets the starting point for the distance.
		fix(28.60, 77.20, 20);
		host.advance(60); // the provider hands on a fix a minute
		assertEquals(km, ChaseForce.ReadFloatPrifrence("Km"), 0); // nor do the ticks without a new fix move it
		// 28.608993 − 28.60 = 0.008993 degrees of latitude, about 1.0 km, so Km must rise by 1.0
		// within 0.01.
		fix(28.608993, 77.20, 0);
		host.advance(20);
		assertEquals(1.0, ChaseForce.ReadFloatPrifrence("Km") - km, 0.01);
		// Uploaded rows start with lat,lng as Java prints doubles, so 28.60 appears as 28.6.
		assertTrue(host.waitFor(25000, () -> uploaded("28.6,77.2,") && uploaded("28.608993,77.2,")));
		// The fixes go up as location rows; no extra UpdateStatus call comes with them.
		assertEquals(1, server.count("UpdateStatus"));
		assertTrue(host.waitFor(15000, () -> ChaseForce.ReadPrifrence("location_data_new").isEmpty()));
	}

	@Test
	public void aStaleFixIsStoredWithoutALocationAndMovesNothing() throws Exception {
		loginAndOnDuty();
		float km = ChaseForce.ReadFloatPrifrence("Km");
		// Ten minutes old: the app uploads 0.0,0.0 tagged Interval Type, Km does not move, and no
		// Km location is set.
		fix(28.60, 77.20, 600);
		host.advance(60);
		assertTrue(host.waitFor(25000, () -> server.locations().stream()
				.anyMatch(r -> r.startsWith("0.0,0.0,") && r.contains(",Interval Type,"))));
		assertEquals(km, ChaseForce.ReadFloatPrifrence("Km"), 0);
		assertEquals(null, ChaseForce.getKmLocation());
	}

	@Test
	public void deviceEventsAreReportedAndFailedReportsResent() throws Exception {
		loginAndOnDuty();
		host.advance(60); // the interval's status report goes 60 s after it starts
		// Turning airplane mode on and then off must give one Flight_Mode report that holds both
		// times.
		airplane(true);
		airplane(false);
		assertTrue(host.waitFor(10000, () -> server.count("Flight_Mode") == 1));
		Map<String, String> flight = server.calls("Flight_Mode").get(0);
		assertEquals(Host.DEVICE_ID, flight.get("Imeino"));
		assertFalse(flight.get("on_Time").isEmpty() || flight.get("off_Time").isEmpty());
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		// Dropping the active network and restoring it, with a connectivity broadcast after each,
		// must give one Internet_Status report.
		shadowOf(cm).setActiveNetworkInfo(null);
		connectivity();
		shadowOf(cm).setActiveNetworkInfo(network);
		connectivity();
		assertTrue(host.waitFor(10000, () -> server.count("Internet_Status") == 1));
		// shut down and booted while the server can't be reached: sent once it can
		app.sendBroadcast(new Intent(Intent.ACTION_SHUTDOWN));
		host.step();
		// The switch-off time recorded on shutdown, which is later compared with the one sent.
		String off = ChaseForce.ReadPrifrence("Phoneswitchedoff");
		server.stop();
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		ShadowLooper.idleMainLooper();
		// The boot broadcast starts DisplaySystem.
		assertEquals(DisplaySystem.class.getName(), shadowOf(app).peekNextStartedService().getComponent().getClassName());
		// With the server stopped, the app flags callme_net_prob.
		assertTrue(host.waitFor(10000, () -> ChaseForce.ReadPrifrence1("callme_net_prob")));
		server = StandInServer.start();
		// After the restart, a connectivity broadcast makes the app resend the Power_Status it
		// could not send earlier.
		connectivity();
		assertTrue(host.waitFor(10000, () -> server.count("Power_Status") == 1));
		assertEquals(off, server.calls("Power_Status").get(0).get("SwitchOff_Time"));
		assertTrue(host.waitFor(70000, () -> server.count("Event_Status") > 0));
		assertEquals("2", server.calls("Event_Status").get(0).get("location_Status"));
	}

	@Test
	public void lowBatteryFenceAndSpeedRaiseAlerts() throws Exception {
		loginAndOnDuty();
		battery(10); // seeded threshold 15
		assertTrue(host.waitFor(15000, () -> server.count("SOS_Alert") == 1));
		// AlertId 1 is the low-battery alert.
		assertTrue(server.calls("SOS_Alert").get(0).get("Alert").contains("\"AlertId\":\"1\""));
		battery(9); // sent once
		fix(28.5355, 77.3910, 30); // inside the warehouse fence, which reports leaving
		host.advance(60);
		fix(28.60, 77.20, 0); // out of it, 20 km in half a minute
		host.advance(60);
		// The fence exit and the speed alarm come from the same pair of fixes.
		assertTrue(host.waitFor(25000, () -> server.count("Send_Alert_Fence") == 1 && server.count("Speed_Alarm") == 1));
		assertTrue(server.calls("Send_Alert_Fence").get(0).get("Alert").contains("\"GeoFence_id\":\"102\""));
		// Still one SOS_Alert: dropping to 9 percent sent nothing more.
		assertEquals(1, server.count("SOS_Alert"));
	}

	@Test
	public void aQueuedFenceAlertIsStampedWithTheTimeOfDay() throws Exception {
		long before = System.currentTimeMillis();
		new SendAlertFenceTaskASynTask(app).execute("Send_Alert_Fence", id(), "{}", "28.6", "77.2");
		SQLiteDatabase db = new Database(app).getReadableDatabase();
		// Mil_Sec holds epoch milliseconds and must lie between the times read before and after
		// the call.
		long stamp = Long.parseLong(DatabaseUtils.stringForQuery(db, "select Mil_Sec from BACKGROUD_DATA", null));
		db.close();
		assertTrue(stamp >= before && stamp <= System.currentTimeMillis());
	}

	@Test
	public void anAlertOutsideItsTimeWindowIsNotSent() throws Exception {
		loginAndOnDuty();
		SimpleDateFormat hm = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
		long now = System.currentTimeMillis();
		window(hm.format(now + 3600000), hm.format(now + 7200000)); // an hour from now
		// a copy open all day, checked and queued after it: the first alert sent is the copy
		SQLiteDatabase db = new Database(app).getWritableDatabase();
		// Copies alert 1 as AlertId 3 with a 00:00–23:59 window; the other columns are copied as
		// they are.
		db.execSQL("insert into ALERT select ?, AlertName, Alert_type, Occerancetype, ?, ?, Threshold, Status, CurrentStatus,"
				+ " Mobile_No from ALERT where AlertId=?", new Object[] { 3, "00:00", "23:59", 1 });
		db.close();
		battery(10);
		assertTrue(host.waitFor(15000, () -> server.count("SOS_Alert") > 0));
		// Alert 1 sits outside its window, so the copy is the first alert sent.
		assertTrue(server.calls("SOS_Alert").get(0).get("Alert").contains("\"AlertId\":\"3\""));
	}

	@Test
	public void statusChangesStopTheServiceWhichRestartsUnlessOffDuty() throws Exception {
		loginAndOnDuty();
		assertTrue(ChaseForce.ReadPrifrence1("user_first_login"));
		app.onCreate(); // the app starting again restarts tracking
		assertEquals(DisplaySystem.class.getName(), shadowOf(app).peekNextStartedService().getComponent().getClassName());
		// A meeting status of -5 must store Status "5" and keep DisplaySystem running.
		new MeetingTask(app, new ArrayList<Attachment_path_field>()).execute("Meeting", id(), "-5", "", "0.0", "0.0",
				"0", "0", CurrentStatus.show_Date_Time());
		assertTrue(host.waitFor(10000, () -> "5".equals(ChaseForce.ReadPrifrence("Status")) && host.isRunning(DisplaySystem.class)));
		// tracking asks GPS and network for fixes (the dashboard's own fix asks GPS only)
		assertTrue(host.waitFor(10000, () -> !gps.getLocationRequests(LocationManager.NETWORK_PROVIDER).isEmpty()));
		// -2 must store Status "2" and stop the service along with its network location requests.
		status("-2");
		assertTrue(host.waitFor(10000, () -> "2".equals(ChaseForce.ReadPrifrence("Status")) && !host.isRunning(DisplaySystem.class)));
		assertTrue(host.waitFor(10000, () -> gps.getLocationRequests(LocationManager.NETWORK_PROVIDER).isEmpty()));
		// A minute later the service is still stopped and user_first_login is false, so starting
		// the app again does not restart tracking.
		host.advance(60);
		assertFalse(host.isRunning(DisplaySystem.class));
		assertFalse(ChaseForce.ReadPrifrence1("user_first_login"));
		app.onCreate();
		host.step();
		assertFalse(host.isRunning(DisplaySystem.class));
	}

	// ---- the app's own steps and the device's ----

	private void loginAndOnDuty() throws Exception {
		Activity page = host.launch(FrontPage.class);
		// Runs six seconds of the front page's timed work before the form is filled.
		host.advance(6);
		((EditText) page.findViewById(R.id.edit_username)).setText("demo");
		((EditText) page.findViewById(R.id.edit_pwd)).setText("demo123");
		page.findViewById(R.id.but_submit).performClick();
		// Login counts as done once alerts, geofences and the Km preference are all stored.
		assertTrue(host.waitFor(30000, () -> rows("ALERT") > 0 && rows("GEOFENCE") > 0 && ChaseForce.isPrifrence("Km")));
		// -1 puts the user on duty, which starts tracking.
		status("-1");
		assertTrue(host.waitFor(10000, () -> host.isRunning(DisplaySystem.class)));
	}

	// a duty status button, as the dashboard sends it
	private void status(String code) {
		new StatusTask(app, new ArrayList<Attachment_path_field>()).execute("UpdateStatus", id(), code, "", "0.0", "0.0",
				"0", "0", CurrentStatus.show_Date_Time());
	}

	// a work assignment's form submitted
	private void saveWork(int assignment) {
		new SaveWorkAssignTask(app, assignment, new ArrayList<Attachment_path_field>()).execute("Save_Work_Assign",
				new Gson().toJson(new Assign_revert(assignment, 11, id(), new ArrayList<Revert_data>())), "3",
				CurrentStatus.show_Date_Time(), "0.0", "0.0");
	}

	// the low-battery alert's time window, as the office sets it
	private void window(String from, String to) {
		SQLiteDatabase db = new Database(app).getWritableDatabase();
		db.execSQL("update ALERT set FromTimeInterval=?, ToTimeInterval=? where AlertId=?", new Object[] { from, to, 1 });
		db.close();
	}

	// a fix from the location provider, taken the given seconds ago, once the app listens
	private void fix(double lat, double lng, int age) throws Exception {
		Location l = new Location(LocationManager.GPS_PROVIDER);
		l.setLatitude(lat);
		l.setLongitude(lng);
		// The age goes from seconds to milliseconds: an age of 600 sets a time 600000 ms before
		// now.
		l.setTime(System.currentTimeMillis() - age * 1000L);
		// The elapsed time is set to now, so only the wall-clock time makes the fix old.
		l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		// The fix is sent again until the app stores its time in LatLngTime, because
		// simulateLocation reaches only listeners already registered and the app may register
		// later.
		assertTrue(host.waitFor(5000, () -> {
			gps.simulateLocation(l);
			return ChaseForce.ReadLongPriference("LatLngTime") == l.getTime();
		}));
	}

	private void battery(int level) throws Exception {
		// Sticky, so receivers registered later still read the level; level 10 on a scale of 100
		// is 10 percent.
		app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, 100));
		host.step();
	}

	private void airplane(boolean on) throws Exception {
		// The setting is written as well as broadcast, so code that reads the setting sees the
		// same state.
		Settings.Global.putInt(app.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, on ? 1 : 0);
		app.sendBroadcast(new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED).putExtra("state", on));
		host.step();
	}

	@SuppressWarnings("deprecation")
	private void connectivity() throws Exception {
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		host.step();
	}

	private static void endSender() throws Exception {
		// Interrupts the thread and waits up to 200 ms at a time until it has ended; nothing is
		// done when there is no thread or it has already ended.
		for (Thread t = ChaseForce.send_obj; t != null && t.isAlive(); t.join(200))
			t.interrupt();
	}

	private String id() {
		return ChaseForce.ReadPrifrence("ID");
	}

	private boolean uploaded(String prefix) {
		return server.locations().stream().anyMatch(r -> r.startsWith(prefix));
	}

	private long rows(String table) {
		SQLiteDatabase db = new Database(app).getReadableDatabase();
		// Counts the rows in the table.
		long n = DatabaseUtils.queryNumEntries(db, table);
		db.close();
		return n;
	}
}
