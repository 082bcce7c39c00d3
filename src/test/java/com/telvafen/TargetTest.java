/*
 * Tests the target report screen against the StandInServer's seeded target. fillAtLogin runs
 * Get_TargetTask to store the target, open launches TargetReport, and startUpdate, type and click
 * drive its date picker, achieved fields and Save button with touch and key events. The seeded
 * period runs from 7 days before today to 23 days after. period rewrites those offsets in a copy
 * of stubs/seed.json, points the standin.seed property at that copy and resets the server;
 * tearDown clears the property, so the next test reads the plain seed. The push tests start
 * GCMIntentService with a type 12 message and wait for its acknowledgement before checking the
 * screen.
 */
package com.telvafen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class TargetTest {

	private StandInServer server;
	private Host host;
	private Application app;

	@Before
	public void setUp() throws Exception {
		server = StandInServer.start();
		server.reset();
		host = new Host();
		app = RuntimeEnvironment.getApplication();
		host.launch(FrontPage.class); // the app starts here
		ChaseForce.WritePrifrence("ID", Host.DEVICE_ID); // as login writes it
	}

	@After
	public void tearDown() {
		// Cleared before the reset below, so the server reloads the default seed instead of a
		// temporary file that period wrote.
		System.clearProperty("standin.seed");
		StandInServer.start().reset();
	}

	@Test
	public void showsSeededPeriodAndProducts() throws Exception {
		fillAtLogin();
		TargetReport report = open();
		assertEquals(View.VISIBLE, report.findViewById(R.id.target).getVisibility());
		assertEquals(View.GONE, report.findViewById(R.id.no_target).getVisibility());
		// Dates use the device's short date format, so shown builds the expected text with the
		// same formatter.
		assertEquals("From : " + shown(LocalDate.now().minusDays(7)), text(report, R.id.target_from_date));
		assertEquals(" To : " + shown(LocalDate.now().plusDays(23)), text(report, R.id.target_to_date));
		// name, pending, achieved, assigned
		assertEquals(List.of("Soap", "100", "0", "100", "Shampoo", "50", "0", "50"), rows(report));
	}

	@Test
	public void showsNoTargetWhenNoneOrPeriodPassed() throws Exception {
		// fillAtLogin has not run yet, so nothing is stored and the report opens on the no-target
		// view.
		TargetReport report = open();
		assertEquals(View.VISIBLE, report.findViewById(R.id.no_target).getVisibility());
		assertEquals(View.GONE, report.findViewById(R.id.target).getVisibility());

		// A period from 30 days ago to yesterday has ended, so even after filling, no target is
		// shown.
		period(-30, -1);
		fillAtLogin();
		report = open();
		assertEquals(View.VISIBLE, report.findViewById(R.id.no_target).getVisibility());
		assertEquals(View.GONE, report.findViewById(R.id.target).getVisibility());
	}

	@Test
	public void updateOfTwoProductsReachesServerAndReport() throws Exception {
		fillAtLogin();
		TargetReport report = open();
		// The first day of the seeded period, the earliest date the picker accepts.
		LocalDate first = LocalDate.now().minusDays(7);
		startUpdate(report, first);
		type(report, 0, "30");
		type(report, 1, "12");
		// target_udate is both Update and Save: the earlier click opened the picker, and this one
		// saves.
		click(report, R.id.target_udate);
		// The save's progress dialog closing marks the request as finished.
		assertTrue(host.waitFor(10000, () -> Host.dialog() == null));

		Map<String, String> call = server.calls("Save_Target").get(0);
		// dt_save is sent as month-day-year without zero padding: month 3, day 5 goes out as
		// "3-5-" followed by the year.
		assertEquals(first.getMonthValue() + "-" + first.getDayOfMonth() + "-" + first.getYear(), call.get("dt_save"));
		assertEquals(30, server.achieved("demo", 501, 1));
		assertEquals(12, server.achieved("demo", 501, 2));
		assertTrue(adapter(report) instanceof ProductReportAdapter);
		// After a save the list switches back to the read-only ProductReportAdapter with rows
		// worked out again: pending is assigned minus achieved, so Soap gives 100 − 30 = 70 and
		// Shampoo gives 50 − 12 = 38.
		assertEquals(List.of("Soap", "70", "30", "100", "Shampoo", "38", "12", "50"), rows(report));
	}

	@Test
	public void refusesDateOutsidePeriod() throws Exception {
		fillAtLogin();
		TargetReport report = open();
		click(report, R.id.target_udate);
		// The day just before the period's start (8 days ago) and the day just after its end (24
		// days ahead).
		for (LocalDate day : new LocalDate[] { LocalDate.now().minusDays(8), LocalDate.now().plusDays(24) }) {
			pick(day);
			assertEquals("Date is Invalid", Host.toast());
			assertEquals("Select Proper Date", text(report, R.id.date_picker));
			assertEquals(View.INVISIBLE, report.findViewById(R.id.target_product_list).getVisibility());
			// Reopens the picker for the next day in the loop; the assertion shows that a refused
			// date leaves no date chosen.
			click(report, R.id.target_udate); // Save asks for a date again
			assertTrue(Host.dialog() instanceof DatePickerDialog);
		}
		// Neither refused date may lead to a save call.
		assertEquals(0, server.count("Save_Target"));
	}

	@Test
	public void refusedOrFailedSaveClosesDialogAndKeepsFieldsEditable() throws Exception {
		fillAtLogin();
		TargetReport report = open();
		period(-7, -1); // the office has since closed the period: the server refuses today
		startUpdate(report, LocalDate.now());
		type(report, 0, "30");
		click(report, R.id.target_udate);
		// The dialog closes even when the server refuses the save.
		assertTrue(host.waitFor(10000, () -> Host.dialog() == null));
		assertTrue(server.methods().contains("Save_Target"));
		assertEquals(0, server.achieved("demo", 501, 1));
		// The list keeps ProductUpdateAdapter, so the typed values stay editable for another try.
		assertTrue(adapter(report) instanceof ProductUpdateAdapter);

		// With the server stopped, the save fails on the connection, and the test expects the same
		// outcome as a refusal.
		server.stop();
		try {
			type(report, 0, "30");
			click(report, R.id.target_udate);
			assertTrue(host.waitFor(10000, () -> Host.dialog() == null));
			assertTrue(adapter(report) instanceof ProductUpdateAdapter);
		} finally {
			// Restarted in finally, so tearDown and later tests find a running server even when an
			// assertion fails.
			server = StandInServer.start();
		}
	}

	@Test
	public void refreshesOnTypeTwelveUpdateBroadcast() throws Exception {
		fillAtLogin();
		TargetReport report = open();
		period(-7, 30); // the office extends the period and pushes type 12: TARGET is refilled
		// Imitates an incoming push message with Type 12 and ID 501, delivered to
		// GCMIntentService.
		app.startService(new Intent(app, GCMIntentService.class).setAction("com.google.android.c2dm.intent.RECEIVE")
				.putExtra("Type", "12").putExtra("ID", "501"));
		// The service's Acknowledge_Common call is taken as the sign that it has handled the
		// message.
		assertTrue(host.waitFor(10000, () -> server.count("Acknowledge_Common") > 0));
		// The expected end now lies 30 days ahead instead of 23.
		String to = " To : " + shown(LocalDate.now().plusDays(30));
		host.step(); // the push's update broadcast reaches the report
		assertEquals(to, text(report, R.id.target_to_date));
	}

	@Test
	public void typeTwelveUpdateFillsAReportOpenedWithoutTargets() throws Exception {
		// Opened with nothing stored, so it starts on the no-target view; the push's broadcast
		// must switch it to the target view.
		TargetReport report = open();
		app.startService(new Intent(app, GCMIntentService.class).setAction("com.google.android.c2dm.intent.RECEIVE")
				.putExtra("Type", "12").putExtra("ID", "501"));
		assertTrue(host.waitFor(10000, () -> server.count("Acknowledge_Common") > 0));
		host.step();
		assertEquals(View.VISIBLE, report.findViewById(R.id.target).getVisibility());
	}

	@Test
	public void amountTooLargeToReadSavesNoneForItsProduct() throws Exception {
		fillAtLogin();
		TargetReport report = open();
		startUpdate(report, LocalDate.now());
		type(report, 0, "30");
		// Eleven digits exceed int's maximum of 2147483647, so this entry cannot be read. Its
		// product saves 0, while row 0's 30 still reaches the server.
		type(report, 1, "99999999999");
		click(report, R.id.target_udate);
		assertTrue(host.waitFor(10000, () -> Host.dialog() == null));
		assertEquals(30, server.achieved("demo", 501, 1));
		assertEquals(0, server.achieved("demo", 501, 2));
	}

	private void fillAtLogin() throws Exception {
		// get blocks the test thread for up to 10 seconds until the task's background work
		// returns; step then runs the completion posted to the main thread.
		new Get_TargetTask(app).execute("Get_Target", Host.DEVICE_ID).get(10, TimeUnit.SECONDS);
		host.step();
	}

	/** Reloads the stand-in with its target's period moved to the given day offsets from today. */
	private void period(int from, int to) throws Exception {
		// The replacements only work if the seed holds exactly "fromOffsetDays": -7 and
		// "toOffsetDays": 23; with other spacing nothing changes and the default period stays.
		String seed = new String(Files.readAllBytes(Paths.get("stubs/seed.json")), StandardCharsets.UTF_8)
				.replace("\"fromOffsetDays\": -7", "\"fromOffsetDays\": " + from)
				.replace("\"toOffsetDays\": 23", "\"toOffsetDays\": " + to);
		// Each call writes a new temporary file, so the seed one test edits never changes the file
		// another test reads.
		Path file = Files.createTempFile("seed", ".json");
		Files.write(file, seed.getBytes(StandardCharsets.UTF_8));
		System.setProperty("standin.seed", file.toString());
		server.reset();
	}

	private TargetReport open() {
		// as the dashboard's Targets entry starts it
		TargetReport report = host.launch(TargetReport.class, new Intent(app, TargetReport.class));
		// Runs what the launch queued on the main thread, so visibility and texts are final before
		// the test reads them.
		ShadowLooper.idleMainLooper();
		return report;
	}

	/** Update, then the day in the picker it opens. */
	private void startUpdate(TargetReport report, LocalDate day) {
		click(report, R.id.target_udate);
		pick(day);
	}

	private static void pick(LocalDate day) {
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePickerDialog months start at zero, so LocalDate's 1–12 month is lowered by one.
		picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
		// Pressing the positive button fires the date-set callback as a user's tap would.
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
	}

	/** Taps the middle of a view on the screen, as a finger does. */
	private static void click(TargetReport report, int id) {
		View view = report.findViewById(id);
		int[] at = new int[2];
		view.getLocationInWindow(at);
		// The centre of the view in window coordinates: a 200×80 view at (10, 300) is tapped at
		// (110, 340).
		float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
		// DOWN and then UP at one point, dispatched from the decor view, so normal hit-testing
		// routes them to whatever view lies there.
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP })
			report.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
		ShadowLooper.idleMainLooper();
	}

	/** Types digits into a product row's achieved field, key by key. */
	private static void type(TargetReport report, int row, String digits) {
		ListView list = report.findViewById(R.id.target_product_list);
		// Each row's second child is its achieved field.
		TextView field = (TextView) ((ViewGroup) list.getChildAt(row)).getChildAt(1);
		// Cleared first, so the typed digits replace any earlier entry instead of adding to it.
		field.setText("");
		for (char c : digits.toCharArray()) {
			// Turns a digit into its key code, for example '3' to KEYCODE_0 + 3; only the
			// characters 0–9 give valid codes.
			int code = KeyEvent.KEYCODE_0 + c - '0';
			field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
			field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
		}
	}

	private static Object adapter(TargetReport report) {
		return ((ListView) report.findViewById(R.id.target_product_list)).getAdapter();
	}

	private static List<String> rows(TargetReport report) {
		return Host.texts(report.findViewById(R.id.target_product_list));
	}

	private static String text(TargetReport report, int id) {
		return ((TextView) report.findViewById(id)).getText().toString();
	}

	private String shown(LocalDate day) {
		Calendar c = Calendar.getInstance();
		// Calendar months start at zero as well; set keeps the current time of day, which the
		// date-only format ignores.
		c.set(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
		return android.text.format.DateFormat.getDateFormat(app).format(c.getTime());
	}
}
