/*
 * Exercises the dashboard (CurrentStatus) end to end under Robolectric against StandInServer. Each
 * test logs in through FrontPage and acts on buttons, the menu, dialogs or pushes. It then checks
 * the packets queued in BACKGROUD_DATA, the event tables, preferences and the calls the server
 * recorded. Packets reach the server only when a test runs a real Sending_BackGround_Data_Thread
 * through send, because setUp parks ChaseForce.send_obj on an idle thread. The attachment list is
 * static and is cleared before each test. tearDown stops both sender threads so none outlives its
 * test.
 */
package com.telvafen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import adm.enterprises.chaseforce_database.Database;
import adm.enterprises.chaseforce_services.DisplaySystem;
import adm.enterprises.chaseforce_services.SendAlertLowBattryAsyntask;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileWriter;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

	private StandInServer server;
	private Host host;
	private Application app;
	/**
	 * The real sender a test started, if any; tearDown interrupts it until it has ended.
	 */
	private Thread sender;

	@Before
	public void setUp() throws Exception {
		server = StandInServer.start();
		// start may return a server that earlier tests used, so reset clears the calls and device
		// state they left behind.
		server.reset();
		host = new Host();
		app = RuntimeEnvironment.getApplication();
		// The list is static, so attachments left by an earlier test would otherwise ride along
		// with this test's first button press.
		CurrentStatus.array_attachments_path.clear();
		// Packets stay queued until a test runs the sender (send): the tracking service finds this
		// idle one running and starts none of its own.
		ChaseForce.send_obj = new Sending_BackGround_Data_Thread(app) {
			public void run() {
				try {
					// Sleeps until interrupted; tearDown's interrupt ends it.
					Thread.sleep(Long.MAX_VALUE);
				} catch (InterruptedException e) {
				}
			}
		};
		// As a daemon, it never keeps the JVM alive, even if the interrupt is missed.
		ChaseForce.send_obj.setDaemon(true);
		ChaseForce.send_obj.start();
	}

	@After
	public void tearDown() throws Exception {
		ChaseForce.send_obj.interrupt();
		// Repeats interrupt with a 100 ms join until the thread has ended, so a sender caught
		// between blocking calls is still stopped.
		while (sender != null && sender.isAlive()) {
			sender.interrupt();
			sender.join(100);
		}
	}

	// Logs in through the front page as a user does; the login opens the dashboard.
	private CurrentStatus login() throws Exception {
		Activity page = host.launch(FrontPage.class);
		host.advance(6);
		((EditText) page.findViewById(R.id.edit_username)).setText("demo");
		((EditText) page.findViewById(R.id.edit_pwd)).setText("demo123");
		page.findViewById(R.id.but_submit).performClick();
		// peek rather than get leaves the started intent queued for follow to pick up.
		assertTrue(host.waitFor(30000, () -> shadowOf(app).peekNextStartedActivity() != null));
		CurrentStatus dash = (CurrentStatus) host.follow();
		// The dashboard counts as ready once its status reply has been written to the Status
		// preference.
		assertTrue(host.waitFor(10000, () -> ChaseForce.isPrifrence("Status")));
		return dash;
	}

	// Runs the packet sender until the stand-in has received n calls of the method.
	private void send(String method, int n) throws Exception {
		// Stored in the field so that tearDown stops it.
		sender = new Sending_BackGround_Data_Thread(app);
		sender.setDaemon(true);
		sender.start();
		// Counts since setUp's reset, so n is the number of calls of this method made in this
		// test.
		assertTrue(host.waitFor(20000, () -> server.count(method) >= n));
	}

	private static List<String[]> queued() {
		List<String[]> out = new ArrayList<>();
		Database database = new Database(CurrentStatus.getContext());
		// S_NO order is queue order, so index 0 is the first packet queued. Each DATA holds a JSON
		// string array whose first element is the web method name.
		Cursor c = database.getReadableDatabase().rawQuery("select DATA from BACKGROUD_DATA order by S_NO", null);
		while (c.moveToNext())
			out.add(new Gson().fromJson(c.getString(0), String[].class));
		c.close();
		database.close();
		return out;
	}

	private static int rows(String table) {
		Database database = new Database(CurrentStatus.getContext());
		Cursor c = database.getReadableDatabase().rawQuery("select count(*) from " + table, null);
		c.moveToFirst();
		int n = c.getInt(0);
		c.close();
		database.close();
		return n;
	}

	// Presses a status button: its task has queued its packet when the click returns; the step
	// hands its result to the dashboard.
	private void click(CurrentStatus dash, int id) throws Exception {
		int before = queued().size();
		dash.findViewById(id).performClick();
		host.step();
		// Fails if the spinner is still up, which would mean the task's result never reached the
		// dashboard.
		assertTrue(queued().size() > before && !(Host.dialog() instanceof MyProgressDialog));
	}

	private static Button guiButton(CurrentStatus dash, String name) {
		ViewGroup gui = (ViewGroup) dash.findViewById(R.id.gui_buttons);
		// Matches on the exact label and returns null when no button has it, which the callers'
		// later calls or asserts expose.
		for (int i = 0; i < gui.getChildCount(); i++)
			if (((Button) gui.getChildAt(i)).getText().toString().equals(name))
				return (Button) gui.getChildAt(i);
		return null;
	}

	private static void press(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		// Runs the work the click posted, such as dismiss listeners, before returning.
		ShadowLooper.idleMainLooper();
	}

	private static List<String> menu(CurrentStatus dash) {
		ListView list = (ListView) dash.findViewById(R.id.menu_list);
		List<String> out = new ArrayList<>();
		// The cast expects the menu adapter to hold the labels as String items.
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			out.add((String) list.getAdapter().getItem(i));
		return out;
	}

	/**
	 * Depth-first with the parent before its children, so get(0) is the first matching view in
	 * layout order.
	 */
	private static <T extends View> List<T> views(View view, Class<T> cls) {
		List<T> out = new ArrayList<>();
		if (cls.isInstance(view))
			out.add(cls.cast(view));
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				out.addAll(views(((ViewGroup) view).getChildAt(i), cls));
		return out;
	}

	private Intent openFromMenu(CurrentStatus dash, String entry) {
		ListView list = (ListView) dash.findViewById(R.id.menu_list);
		int pos = menu(dash).indexOf(entry);
		// Clicks the entry at its position in the current menu. getNextStartedActivity then takes
		// the intent it started and removes it from the queue.
		list.performItemClick(null, pos, pos);
		return shadowOf(app).getNextStartedActivity();
	}

	// the dashboard asks GetStatus and shows the recorded status; the logo header shows pref logo.
	@Test
	public void showsStatusFromServerAndLogo() throws Exception {
		CurrentStatus dash = login();
		// The login makes exactly one GetStatus call. The answer is stored as Status 2, which
		// enables only On Duty.
		assertEquals(1, server.count("GetStatus"));
		assertEquals("2", ChaseForce.ReadPrifrence("Status"));
		assertTrue(dash.findViewById(R.id.on_duty).isEnabled());
		assertFalse(dash.findViewById(R.id.off_duty).isEnabled());
		assertFalse(dash.findViewById(R.id.journey_start).isEnabled());
		assertEquals(1f, dash.findViewById(R.id.on_duty).getAlpha(), 0);
		// The enabled On Duty keeps full alpha while disabled buttons drop below 1.
		assertTrue(dash.findViewById(R.id.off_duty).getAlpha() < 1); // a disabled button is dimmed
		host.advance(30); // the dashboard starts the new-message poll
		// Exactly one GetStatus_New-style poll so far: == 1 also shows the poll has not repeated
		// yet.
		assertTrue(host.waitFor(20000, () -> server.count("GetSms_New") == 1));
		// with no logo the header shows the plain strip, until a logo push (type 9) brings one
		ChaseForce.ClearPrifrence("logo");
		ImageView logo = (ImageView) host.launch(CurrentStatus.class).findViewById(R.id.top_image);
		host.step();
		// The server's logo is 16 px wide, so a wider bitmap shows the default strip is in place.
		assertTrue(((BitmapDrawable) logo.getDrawable()).getBitmap().getWidth() > 16);
		// The push is delivered by starting the service with the receive action, carrying Type 9.
		app.startService(new Intent(app, GCMIntentService.class).setAction("com.google.android.c2dm.intent.RECEIVE")
				.putExtra("Type", "9").putExtra("ID", "8").putExtra("Message", ""));
		// The same ImageView changes in place, so the dashboard already on screen reacts to the
		// push without being relaunched.
		assertTrue(host.waitFor(20000, () -> ((BitmapDrawable) logo.getDrawable()).getBitmap().getWidth() == 16));
	}

	// reply 1 shows its messages line by line in a dialog.
	@Test
	public void statusReplyOneShowsMessages() throws Exception {
		login();
		// Once the device is marked inactive, the server answers the next GetStatus with reply 1
		// for it.
		server.setDeviceActive(Host.DEVICE_ID, false);
		host.launch(CurrentStatus.class);
		assertTrue(host.waitFor(10000, () -> Host.dialog() instanceof AlertDialog));
		TextView text = (TextView) Host.dialog().findViewById(R.id.tv_err);
		// The reply's lines arrive joined by newlines in the tv_err view.
		assertEquals("Hi\nyour device has been deactivated\nkindly contact your manager", text.getText().toString());
	}

	// reply 2 shows its message as a toast.
	@Test
	public void statusReplyTwoShowsToast() throws Exception {
		login();
		// An ID the server does not know gets reply 2.
		ChaseForce.WritePrifrence("ID", "111111111111111");
		host.launch(CurrentStatus.class);
		assertTrue(host.waitFor(10000, () -> "Unknown device".equals(Host.toast())));
	}

	// On Duty / Off Duty with a remark queue UpdateStatus, write the event row, start and
	// stop tracking; the sender delivers them and the stand-in records the status.
	@Test
	public void onAndOffDutyReachServer() throws Exception {
		CurrentStatus dash = login();
		((EditText) dash.findViewById(R.id.remark)).setText("at office");
		// Besides the click, this checks that a packet was queued and that no spinner remains.
		click(dash, R.id.on_duty);
		assertTrue(dash.findViewById(R.id.on_duty).getAlpha() < 1);
		// Nine elements: the method name first, the status code -1 for On Duty at index 2, and the
		// remark at index 3.
		String[] packet = queued().get(0);
		assertEquals(9, packet.length);
		assertEquals("UpdateStatus", packet[0]);
		assertEquals("-1", packet[2]);
		assertEquals("at office", packet[3]);
		// On Duty writes exactly one LOCATION_NEW event row.
		assertEquals(1, rows("LOCATION_NEW"));
		// The Status preference moves to 1 locally before anything is sent, and the remark field
		// is emptied.
		assertEquals("1", ChaseForce.ReadPrifrence("Status"));
		assertEquals("", ((EditText) dash.findViewById(R.id.remark)).getText().toString());
		// Going on duty starts DisplaySystem, and going off duty stops it again.
		assertTrue(host.isRunning(DisplaySystem.class));
		assertTrue(dash.findViewById(R.id.off_duty).isEnabled());
		click(dash, R.id.off_duty);
		assertFalse(host.isRunning(DisplaySystem.class));
		assertTrue(dash.findViewById(R.id.on_duty).isEnabled());
		// Two UpdateStatus calls are awaited, On Duty then Off Duty, after which the server's
		// recorded status for the device is -2.
		send("UpdateStatus", 2);
		List<Map<String, String>> calls = server.calls("UpdateStatus");
		assertEquals("-1", calls.get(0).get("Status"));
		assertEquals("at office", calls.get(0).get("NameRemark"));
		assertEquals("-2", server.status(Host.DEVICE_ID));
		// Delivered packets leave the queue, possibly a little after the server has counted them,
		// hence the wait.
		assertTrue(host.waitFor(5000, () -> queued().isEmpty()));
	}

	// the attachment button opens AttachmentsList; a picked file is added, sent with the
	// status, and a listed one can be deleted.
	@Test
	public void attachmentsAddDeleteAndSend() throws Exception {
		CurrentStatus dash = login();
		File file = new File("target/dashboard-attachment.txt");
		// Writes a small file under target/ for the picker result to point at.
		try (FileWriter w = new FileWriter(file)) {
			w.write("site photo");
		}
		Button attach = (Button) dash.findViewById(R.id.btn_multiattachment);
		attach.performClick();
		Activity list = host.follow();
		list.findViewById(R.id.save_button).performClick();
		// Simulates the picker returning the file's URI to the intent AttachmentsList started for
		// a result.
		shadowOf(list).receiveResult(shadowOf(list).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("file:///target/dashboard-attachment.txt")));
		// Lets the list hand the pick back to the dashboard, which raises the count on the button
		// label.
		host.step();
		assertEquals(1, CurrentStatus.array_attachments_path.size());
		// A picked file gets field id 0.
		assertEquals("0", CurrentStatus.array_attachments_path.get(0).getField_Id());
		assertEquals("Attachments (1)", attach.getText().toString());

		attach.performClick();
		list = host.follow();
		ListView rows = (ListView) list.findViewById(R.id.list);
		assertEquals(1, rows.getAdapter().getCount());
		// Builds the row's view straight from the adapter, presses its delete and then confirms in
		// the alert.
		rows.getAdapter().getView(0, null, rows).findViewById(R.id.btn_delete).performClick();
		press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
		assertTrue(CurrentStatus.array_attachments_path.isEmpty());
		assertEquals("Attachments (0)", attach.getText().toString());

		attach.performClick();
		list = host.follow();
		list.findViewById(R.id.save_button).performClick();
		shadowOf(list).receiveResult(shadowOf(list).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("file:///target/dashboard-attachment.txt")));
		host.step();
		click(dash, R.id.on_duty);
		// Pressing a status button consumes the pending attachments, so the list is empty again.
		assertTrue(CurrentStatus.array_attachments_path.isEmpty());
		send("UpdateStatus", 1);
		// The file's bytes travel Base64-encoded in the BArray field of the Attachments JSON.
		assertTrue(server.calls("UpdateStatus").get(0).get("Attachments").contains("\"BArray\":\"c2l0ZSBwaG90bw"));
	}

	// journey start/end with the km reading and the distance toast, meeting start/end.
	@Test
	public void journeyAndMeetingReachServer() throws Exception {
		CurrentStatus dash = login();
		click(dash, R.id.on_duty);
		// Km is the reading the journey buttons take. 15.0 - 12.5 = 2.5 is the figure in the
		// end-of-journey toast.
		ChaseForce.WritePrifrence("Km", 12.5f);
		click(dash, R.id.journey_start);
		// The same button toggles between start and end, as its label shows.
		assertEquals("Journey End", ((Button) dash.findViewById(R.id.journey_start)).getText().toString());
		ChaseForce.WritePrifrence("Km", 15.0f);
		click(dash, R.id.journey_start);
		assertEquals("Total distance travelled is:2.5", Host.toast());
		assertEquals("Journey Start", ((Button) dash.findViewById(R.id.journey_start)).getText().toString());
		click(dash, R.id.metting_in);
		// Meeting In shows Meeting Out in its place, and Meeting Out brings Meeting In back.
		assertEquals(View.VISIBLE, dash.findViewById(R.id.metting_out).getVisibility());
		click(dash, R.id.metting_out);
		assertEquals(View.VISIBLE, dash.findViewById(R.id.metting_in).getVisibility());
		// Status ends at 6 after Meeting Out.
		assertEquals("6", ChaseForce.ReadPrifrence("Status"));
		// The Meeting packets were queued last, so waiting for both relies on the sender
		// delivering in queue order, which puts the Journy calls first.
		send("Meeting", 2);
		List<Map<String, String>> journeys = server.calls("Journy");
		// Case numbers -3 and -4 mark journey start and end; -5 and -6 mark meeting in and out.
		assertEquals("-3", journeys.get(0).get("CaseNo"));
		// The reading is sent with two decimals in the default locale, hence String.format rather
		// than a literal.
		assertEquals(String.format("%.2f", 12.5f), journeys.get(0).get("Start_End_KM"));
		assertEquals("-4", journeys.get(1).get("CaseNo"));
		assertEquals(String.format("%.2f", 15f), journeys.get(1).get("Start_End_KM"));
		assertEquals("-5", server.calls("Meeting").get(0).get("CaseNo"));
		assertEquals("-6", server.calls("Meeting").get(1).get("CaseNo"));
	}

	// the menu follows the login prefs and opens the screens; the two map tabs switch.
	@Test
	public void menuOpensScreens() throws Exception {
		CurrentStatus dash = login();
		// These entries follow the login preferences, and their order matches the screens array
		// below.
		assertEquals(List.of("Work Assignment", "Inbox", "Compose", "Sent Messages", "Mark My Place",
				"Get Direction", "Routes", "Targets", "Reminders", "Cart", "Logout"), menu(dash));
		Class<?>[] screens = { ActivityTemplates.class, InboxActivity.class, ComposeActivity.class,
				SentMessageActivity.class, MakeMyPlace.class, GetDirection.class, RouteActivity.class,
				TargetReport.class, ReminderReport.class, CartActivity.class };
		// Each entry, taken by position, must start its own screen's activity.
		for (int i = 0; i < screens.length; i++)
			assertEquals(screens[i].getName(), openFromMenu(dash, menu(dash).get(i)).getComponent().getClassName());
		// Get Direction starts from the instant fix the dashboard asked for on opening
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(12.97);
		fix.setLongitude(77.59);
		fix.setTime(System.currentTimeMillis());
		// The simulated GPS fix answers the instant location request the dashboard made, and step
		// delivers it.
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
		host.step();
		// Launched with the menu's intent, so GetDirection gets the extras the dashboard put in,
		// and its fromPosition must equal that fix.
		GetDirection dir = (GetDirection) host.launch(GetDirection.class, openFromMenu(dash, "Get Direction"));
		assertEquals(new LatLng(12.97, 77.59), dir.fromPosition);
		Intent place = openFromMenu(dash, "Mark My Place");
		assertNotNull(place.getStringExtra("location"));
		// Mark My Place returning OK makes the dashboard start GetDirection, whose OK in turn
		// starts MakeMyPlace again.
		shadowOf(dash).receiveResult(place, Activity.RESULT_OK, new Intent());
		Intent direction = shadowOf(app).getNextStartedActivity();
		assertEquals(GetDirection.class.getName(), direction.getComponent().getClassName());
		shadowOf(dash).receiveResult(direction, Activity.RESULT_OK, new Intent());
		assertEquals(MakeMyPlace.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		// With these preferences the relaunched menu drops Inbox and gains an entry named by
		// ReportName.
		ChaseForce.WritePrifrence("message_status", "1");
		ChaseForce.WritePrifrence("IsReport", "0");
		ChaseForce.WritePrifrence("ReportName", "Daily Report");
		dash = host.launch(CurrentStatus.class);
		assertFalse(menu(dash).contains("Inbox"));
		openFromMenu(dash, "Daily Report");
		assertTrue(CurrentStatus.myProgressDialog.isShowing()); // while the report page checks the user
	}

	// Logout calls the web method, clears the login, stops tracking and returns to the front
	// page; Back sends the app to the back without leaving the dashboard.
	@Test
	public void logoutAndBack() throws Exception {
		CurrentStatus dash = login();
		// Back neither finishes the dashboard nor starts anything.
		dash.onBackPressed();
		assertFalse(dash.isFinishing());
		assertNull(shadowOf(app).getNextStartedActivity());
		// Read before logout, because logout clears the login preferences.
		String loginId = ChaseForce.ReadPrifrence("Login_id");
		assertEquals(FrontPage.class.getName(), openFromMenu(dash, "Logout").getComponent().getClassName());
		// getNextStoppedService shows that the tracking service was stopped.
		assertEquals(DisplaySystem.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		assertTrue(dash.isFinishing());
		assertFalse(ChaseForce.isPrifrence("User_Name"));
		assertFalse(ChaseForce.isPrifrence("Pwd"));
		// The Logout call is made in the background, so the test waits for it before checking its
		// Login_Id.
		assertTrue(host.waitFor(10000, () -> server.count("Logout") == 1));
		assertEquals(loginId, server.calls("Logout").get(0).get("Login_Id"));
	}

	// one button per Gui_String entry, rebuilt when a GUI push arrives.
	@Test
	public void guiButtonsRebuiltOnPush() throws Exception {
		CurrentStatus dash = login();
		assertNotNull(guiButton(dash, "Sample Drop"));
		assertNotNull(guiButton(dash, "Order"));
		// A shorter Gui_String is stored; after the push the dashboard rebuilds its buttons from
		// it and shows two.
		ChaseForce.WritePrifrence("Gui_String", "1CF~CFSample DropCF~CF");
		// A Type 6 push marks the GUI as updated.
		app.startService(new Intent(app, GCMIntentService.class).setAction("com.google.android.c2dm.intent.RECEIVE")
				.putExtra("Type", "6").putExtra("ID", "7").putExtra("Message", ""));
		host.step();
		assertTrue(host.waitFor(10000, () -> ChaseForce.isGui_update()));
		assertEquals(2, ((ViewGroup) dash.findViewById(R.id.gui_buttons)).getChildCount());
		// Cart stays in the menu after the rebuild.
		assertTrue(menu(dash).contains("Cart"));
	}

	// a plain button asks for a remark; Save_extra_Button is queued, the bill counter
	// raised, and the sender stores the stand-in's bill number.
	@Test
	public void plainButtonQueuesExtraButton() throws Exception {
		CurrentStatus dash = login();
		guiButton(dash, "Sample Drop").performClick();
		// The remark prompt is the current dialog, and its first EditText takes the remark.
		AlertDialog dialog = (AlertDialog) Host.dialog();
		views(dialog.getWindow().getDecorView(), EditText.class).get(0).setText("two samples");
		press(dialog, AlertDialog.BUTTON_POSITIVE);
		String[] packet = queued().get(0);
		assertEquals(9, packet.length);
		assertEquals("Save_extra_Button", packet[0]);
		// The button's case number is 1, and the local bill counter moves to 1 as the packet is
		// queued.
		assertEquals("1", packet[2]);
		assertEquals("1", ChaseForce.ReadPrifrence("Billnumber_Generator_soap"));
		send("Save_extra_Button", 1);
		assertEquals("1", server.calls("Save_extra_Button").get(0).get("CaseNo"));
		assertEquals("two samples", server.calls("Save_extra_Button").get(0).get("NameRemark"));
		// After delivery, the sender stores the bill number the server returned, here 1.
		assertTrue(host.waitFor(5000, () -> ChaseForce.ReadPrifrence("billnum_server1").equals("1")));
	}

	// Opens the form of the "Order" button and fills it.
	private AlertDialog order(CurrentStatus dash, int product, String quantity) {
		guiButton(dash, "Order").performClick();
		AlertDialog dialog = (AlertDialog) Host.dialog();
		// Selects the product by spinner position and types the quantity into the first EditText;
		// the dialog is returned without being submitted.
		views(dialog.getWindow().getDecorView(), Spinner.class).get(0).setSelection(product);
		views(dialog.getWindow().getDecorView(), EditText.class).get(0).setText(quantity);
		return dialog;
	}

	// a form entry goes to the cart, which lists it labelled; one row can be deleted and
	// all cleared.
	@Test
	public void formEntriesInCart() throws Exception {
		CurrentStatus dash = login();
		// OK adds the entry to the cart and starts CartActivity with the entry in the
		// show_list_string extra.
		order(dash, 1, "3").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Intent open = shadowOf(app).peekNextStartedActivity();
		assertTrue(open.getStringExtra("show_list_string").startsWith("ProductCF!CF1"));
		CartActivity cart = (CartActivity) host.follow();
		ListView list = (ListView) cart.findViewById(R.id.list);
		View row = list.getAdapter().getView(0, null, list);
		// Spinner position 1 is Shampoo, and the row labels each field on its own line.
		assertEquals("Product: Shampoo\nQuantity: 3", ((TextView) row.findViewById(R.id.data1)).getText().toString());
		order(dash, 0, "5").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertEquals(2, rows("CART"));
		// onResume is called directly so the list reloads after the second entry was added while
		// the cart was open.
		cart.onResume();
		list.getAdapter().getView(0, null, list).findViewById(R.id.btn_delete).performClick();
		press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
		assertEquals(1, rows("CART"));
		// testbutton1 empties the whole cart once confirmed.
		cart.findViewById(R.id.testbutton1).performClick();
		press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
		assertEquals(0, rows("CART"));
	}

	// submitting the cart queues one Save_extra_Button with the cart lines and empties it.
	@Test
	public void cartSubmitted() throws Exception {
		CurrentStatus dash = login();
		order(dash, 0, "2").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The neutral button submits the cart, which holds only the Soap line. packet[3] carries
		// only that line, so the entry filled in for the neutral press is not added.
		press(order(dash, 2, "4"), AlertDialog.BUTTON_NEUTRAL);
		assertEquals(0, rows("CART"));
		String[] packet = queued().get(0);
		// Case number 2 belongs to the Order button.
		assertEquals("2", packet[2]);
		assertEquals("Soap\n2", packet[3]);
		send("Save_extra_Button", 1);
		assertEquals("Soap\n2", server.calls("Save_extra_Button").get(0).get("NameRemark"));
	}

	// a mandatory field left empty is refused and the form stays open.
	@Test
	public void mandatoryFieldRefused() throws Exception {
		CurrentStatus dash = login();
		// A quantity of only a space counts as empty, so it is refused like no text at all.
		AlertDialog dialog = order(dash, 0, " ");
		// A mandatory field's label carries an asterisk.
		assertTrue(views(dialog.getWindow().getDecorView(), TextView.class).stream()
				.anyMatch(t -> t.getText().toString().equals("Quantity *") && Host.readable(dialog, t)));
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertEquals("Please fill Quantity", Host.toast());
		assertTrue(dialog.isShowing());
		assertEquals(0, rows("CART"));
		// Nothing reached the cart table and no cart screen was started.
		assertNull(shadowOf(app).peekNextStartedActivity());
	}

	// another screen shows the GUI notification after a GUI push; its OK clears the flag.
	@Test
	public void otherScreenShowsGuiNotification() throws Exception {
		login();
		// A broadcast of type 55 sets the GUI update flag.
		app.sendBroadcast(new Intent("com.tectonics.chaseforce_update").putExtra("type", "55"));
		host.step();
		assertTrue(ChaseForce.isGui_update());
		host.launch(SentMessageActivity.class);
		// The next screen opened shows the GUI notification dialog, and its OK clears the flag.
		assertTrue(Host.dialog() instanceof GuiNotificationActivity);
		press((AlertDialog) Host.dialog(), AlertDialog.BUTTON_POSITIVE);
		assertFalse(ChaseForce.isGui_update());
	}

	// on the dashboard: deactivation stops tracking, tells the user, clears the login and
	// returns to the front page; an update push tells the user.
	@Test
	public void deactivationAndUpdateBroadcasts() throws Exception {
		CurrentStatus dash = login();
		// A type 2000 broadcast shows the new-version dialog.
		app.sendBroadcast(new Intent("com.tectonics.UpdateInstallation").putExtra("type", 2000));
		host.step();
		assertTrue(views(Host.dialog().getWindow().getDecorView(), TextView.class).stream()
				.anyMatch(t -> t.getText().toString().contains("new version")));
		app.sendBroadcast(new Intent("com.tectonics.DemoActivity").putExtra("type", 5000));
		ShadowLooper.idleMainLooper();
		// The deactivation flag is set and tracking is stopped before the user confirms. OK then
		// clears the login, returns to FrontPage and finishes the dashboard.
		assertTrue(ChaseForce.ReadPrifrence1("FlagDeactivation"));
		assertEquals(DisplaySystem.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		TextView text = (TextView) Host.dialog().findViewById(R.id.tv_err);
		assertTrue(text.getText().toString().contains("your device has been deactivated"));
		Host.dialog().findViewById(R.id.ok).performClick();
		assertFalse(ChaseForce.isPrifrence("User_Name"));
		assertEquals(FrontPage.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		assertTrue(dash.isFinishing());
	}

	// A file of the given size under target/, its bytes counting up.
	private static File file(String name, int size) throws Exception {
		byte[] bytes = new byte[size];
		// Byte i holds i mod 256, so the content differs across offsets, and a truncated or
		// shifted upload fails the byte comparison.
		for (int i = 0; i < size; i++)
			bytes[i] = (byte) i;
		return Files.write(new File("target", name).toPath(), bytes).toFile();
	}

	// Attaches files as the attachment list does, for the next button.
	private static void attach(File... files) {
		// Builds entries as the attachment list would, with field id 0. The size comes from
		// File.length, which is 0 for a deleted file.
		for (File f : files)
			CurrentStatus.array_attachments_path.add(new Attachments_path(f.getName(), "bin", f.length(), f.getAbsolutePath(), "0", "3"));
	}

	private static List<String> column(String sql) {
		Database database = new Database(CurrentStatus.getContext());
		Cursor c = database.getReadableDatabase().rawQuery(sql, null);
		List<String> out = new ArrayList<>();
		while (c.moveToNext())
			out.add(c.getString(0));
		c.close();
		database.close();
		return out;
	}

	// on a phone with no mock-location setting (newer systems) and no
	// mobile radio, Wi-Fi off, the buttons still queue their packets and write their event rows; the
	// packets carry the wall-clock time.
	@Test
	public void noMockSettingNorMobileRadio() throws Exception {
		long start = System.currentTimeMillis();
		CurrentStatus dash = login();
		// A null mock_location setting, as on systems that lack it.
		Settings.Secure.putString(app.getContentResolver(), "mock_location", null);
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Wi-Fi is reported unavailable and there is no mobile network info at all.
		shadowOf(cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI)).setAvailableStatus(false);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		click(dash, R.id.on_duty);
		click(dash, R.id.journey_start);
		click(dash, R.id.metting_in);
		// An SOS alert task is run directly, as the tracking service would run it, so four packets
		// are queued in all.
		new SendAlertLowBattryAsyntask(Robolectric.buildService(DisplaySystem.class).get()).execute("SOS_Alert", Host.DEVICE_ID, "[{\"AlertId\":1}]");
		// Every event row records mock status 0.
		assertEquals(List.of("0"), column("select distinct getMockStatus_1 from LOCATION_NEW"));
		List<String> times = column("select Mil_Sec from BACKGROUD_DATA");
		assertEquals(4, times.size());
		// Each Mil_Sec must be a wall-clock time taken during this test, never one earlier than
		// its start.
		for (String millis : times)
			assertTrue(millis, Long.parseLong(millis) >= start);
	}

	// an attachment deleted before its button is pressed does not
	// crash the task; its packet is sent without it. An attachment over 1 MiB is sent whole.
	@Test
	public void largeAndMissingAttachments() throws Exception {
		CurrentStatus dash = login();
		// 3 << 19 is 1,572,864 bytes, which is 1.5 MiB, above the 1 MiB mark. gone is created and
		// then deleted, so only its path remains.
		File big = file("big.bin", 3 << 19), gone = file("gone.bin", 9);
		assertTrue(gone.delete());
		// Every task in turn meets the missing file: each button press consumes the pending
		// attachments, so gone is attached again before each one.
		attach(big, gone);
		click(dash, R.id.on_duty);
		attach(gone);
		click(dash, R.id.journey_start);
		attach(gone);
		click(dash, R.id.metting_in);
		attach(big, gone);
		// A work-assignment submission for assignment 201 carries big and gone as well, through
		// attachmentFields.
		new SaveWorkAssignTask(app, 201, CurrentStatus.attachmentFields()).execute("Save_Work_Assign",
				new Gson().toJson(new Assign_revert(201, 11, Host.DEVICE_ID, new ArrayList<Revert_data>())), "3",
				CurrentStatus.show_Date_Time(), "0.0", "0.0");
		host.step();
		sender = new Sending_BackGround_Data_Thread(app);
		sender.setDaemon(true);
		sender.start();
		assertTrue(host.waitFor(20000, () -> server.count("Save_Work_Assign") == 1));
		for (String sent : List.of(server.calls("UpdateStatus").get(0).get("Attachments"),
				server.calls("Save_Work_Assign").get(0).get("attachments"))) {
			// big is the first attachment of the first entry. Its Base64 text is decoded with the
			// MIME decoder, which also accepts line breaks, and must match the file byte for byte.
			String bytes = JsonParser.parseString(sent).getAsJsonArray().get(0).getAsJsonObject().getAsJsonArray("List_Attachment")
					.get(0).getAsJsonObject().get("BArray").getAsString();
			assertArrayEquals(Files.readAllBytes(big.toPath()), Base64.getMimeDecoder().decode(bytes));
		}
	}

	// a pass that fails (here on a queued record the sender can't read) does not end the
	// sender: it reports the failure and tries again on its next pass.
	@Test
	public void aFailedPassDoesNotEndTheSender() throws Exception {
		Database database = new Database(app);
		// DATA holds only the method name, none of the fields an UpdateStatus packet carries.
		database.getWritableDatabase().execSQL("insert into BACKGROUD_DATA (Mil_Sec, DATA, ATTACHMENT) values (?, ?, ?)",
				new Object[] { "0", "[\"UpdateStatus\"]", "[]" });
		database.close();
		// Two SendErroMail calls show the sender reported failures on two passes, so it survived
		// the first one.
		send("SendErroMail", 2);
	}

	// while the server can't be reached, a queued status update sends one support mail, not
	// one on every pass.
	@Test
	public void unreachableServerGetsOneSupportMail() throws Exception {
		CurrentStatus dash = login();
		click(dash, R.id.on_duty);
		ChaseForce.staus_flag_1 = false;
		AtomicInteger passes = new AtomicInteger(), mails = new AtomicInteger();
		// The overrides count passes that reach the error-mail procedure, and count only those
		// support mails that name UpdateStatus, without sending anything.
		sender = new Sending_BackGround_Data_Thread(app) {
			public void sendErrorMailProcedure(String response, String soap) {
				passes.incrementAndGet();
			}

			public void SendMailToSupportStaff(String text) {
				if (text.contains("UpdateStatus"))
					mails.incrementAndGet();
			}
		};
		// Binding port 0 picks a free port, which closes again at the end of the try. Pointing the
		// HTTP proxy at it makes every connection fail.
		try (ServerSocket closed = new ServerSocket(0)) {
			System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
		}
		try {
			sender.setDaemon(true);
			sender.start();
			assertTrue(host.waitFor(30000, () -> passes.get() >= 2));
		} finally {
			// Restores StandInServer.PORT even when the wait fails, so later tests reach the
			// server again.
			System.setProperty("http.proxyPort", String.valueOf(StandInServer.PORT));
		}
		// At least two passes ran, yet only one mail about the queued UpdateStatus went out.
		assertEquals(1, mails.get());
	}
}
