package com.telvafen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import adm.enterprises.chaseforce_database.Database;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.gesture.GestureOverlayView;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/** The Work Assignment screen: its list, the form of every field type, its other screens. */
@RunWith(RobolectricTestRunner.class)
public class WorkAssignmentTest {

	private Host host;
	private StandInServer server;
	private ActivityTemplates screen;
	private LinearLayout rows;

	/** MediaStore: the file of a gallery pick (content://media/...) and the scan of a camera's file. */
	public static class Gallery extends ContentProvider {
		static String picked;

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// The URI, projection and selection are ignored, so every lookup resolves to the one
			// path in picked, even when it names a file that does not exist.
			MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			cursor.addRow(new Object[] { picked });
			return cursor;
		}

		@Override
		public android.os.Bundle call(String method, String arg, android.os.Bundle extras) {
			android.os.Bundle out = new android.os.Bundle();
			// Wraps the path passed as arg in a file Uri under EXTRA_STREAM, whatever the method
			// name.
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
			return out;
		}

		@Override
		public String getType(Uri uri) {
			return "image/jpeg";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Before
	public void login() throws Exception {
		server = StandInServer.start();
		server.reset();
		// Static flags and the dialogs held in ActivityTemplates statics outlive a test, so they
		// are reset before the next login.
		ChaseForce.FLAG_ACTVITY_TEMPLATE_DIALOG = false;
		SaveWorkAssignTask.assign_id.clear();
		ActivityTemplates.alertDialog = null;
		ActivityTemplates.myProgressDialog = null;
		// a new process: the form's static maps start empty
		for (String map : new String[] { "signature_map", "QR_CODE_STRING", "QR_CODE2_STRING", "BAR_CODE_STRING", "selectedItem_map" }) {
			// The maps are private statics, so reflection is the only way to empty them; otherwise
			// a signature or scan from one test would still be present in the next.
			java.lang.reflect.Field f = ActivityTemplates.class.getDeclaredField(map);
			f.setAccessible(true);
			((Map<?, ?>) f.get(null)).clear();
		}
		ActivityTemplates.strmulti = "multiimage";
		Robolectric.buildContentProvider(Gallery.class).create("media");
		host = new Host();
		Activity page = host.launch(FrontPage.class);
		host.advance(6);
		((EditText) page.findViewById(R.id.edit_username)).setText("demo");
		((EditText) page.findViewById(R.id.edit_pwd)).setText("demo123");
		page.findViewById(R.id.but_submit).performClick();
		// The login fetches the assigned work in the background; the tests index assignments 201
		// and 202 at list positions 0 and 1, so both rows must be stored first.
		assertTrue(host.waitFor(30000, () -> count("ASSIGNED_WORK", null) == 2));
		// Draining the queue means a later getNextStartedActivity sees only what the test itself
		// starts.
		while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null)
			; // the dashboard the login opened: these tests open the Work Assignment entry directly
	}

	/**
	 * Opens a fresh readable connection per call and closes it in finally, so counts taken inside
	 * waitFor polls leave no connection open.
	 */
	private static int count(String table, String where, String... args) {
		SQLiteDatabase db = new Database(ChaseForce.getMyAppContext()).getReadableDatabase();
		try {
			return (int) DatabaseUtils.queryNumEntries(db, table, where, args);
		} finally {
			db.close();
		}
	}

	private static boolean downloaded() {
		// The form's lists count as downloaded once the progress dialog is gone and both tables
		// reach their seeded sizes: 3 hierarchy rows and 4 bulk-list rows.
		return !ActivityTemplates.myProgressDialog.isShowing() && count("Inheritance_Two", null) == 3 && count("BullkList", null) == 4;
	}

	/** The dashboard's instant fix, delivered by the platform; the form's screen keeps it on opening. */
	private void fix(double lat, double lng) throws Exception {
		LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		// The instant service is started and stepped before the fix is simulated, so a listener is
		// registered by the time the location is delivered.
		CurrentStatus.StartInstantservice();
		host.step();
		// The fix's provider follows whichever one is enabled, GPS first, so it matches the
		// provider the service can be listening on.
		Location location = new Location(manager.isProviderEnabled(LocationManager.GPS_PROVIDER) ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER);
		location.setLatitude(lat);
		location.setLongitude(lng);
		location.setTime(System.currentTimeMillis());
		shadowOf(manager).simulateLocation(location);
		host.step();
	}

	/** Opens the Work Assignment entry (as the dashboard does) and taps an assignment. */
	private void open(int position) throws Exception {
		screen = host.launch(ActivityTemplates.class);
		ListView list = screen.findViewById(R.id.templates_list);
		list.performItemClick(null, position, 0);
		// A first tap on a form whose lists are not stored starts their download instead of
		// opening the form, so the test waits for the download and taps again.
		if (ActivityTemplates.myProgressDialog != null && ActivityTemplates.myProgressDialog.isShowing()) {
			assertTrue(host.waitFor(20000, WorkAssignmentTest::downloaded));
			list.performItemClick(null, position, 0);
		}
		host.step();
		// Each child of revert_view is one field's row; row i holds Field_id i+1, as tap(5, 1)
		// carrying Field_id "6" shows.
		rows = (LinearLayout) ActivityTemplates.alertDialog.findViewById(R.id.revert_view);
	}

	private View view(int field, int child) {
		return ((LinearLayout) rows.getChildAt(field)).getChildAt(child);
	}

	/** Taps a field's button and returns the screen it starts for a result. */
	private Intent tap(int field, int child) {
		view(field, child).performClick();
		// getNextStartedActivityForResult pops the request, so each tap must be matched with
		// exactly one read.
		return shadowOf(screen).getNextStartedActivityForResult().intent;
	}

	private void answer(Intent request, int code, Intent result) throws Exception {
		// Delivers the result to the form's onActivityResult; the step after it lets any posted UI
		// work run before assertions.
		shadowOf(screen).receiveResult(request, code, result);
		host.step();
	}

	private void press(int id) throws Exception {
		ActivityTemplates.alertDialog.findViewById(id).performClick();
		host.step();
	}

	private static File file(String path, int bytes) throws Exception {
		File f = new File(path);
		f.getParentFile().mkdirs();
		// Writes zero bytes of the given length; only size and existence matter to the checks,
		// e.g. 3000000 bytes is over the 2048000 limit set in the tests.
		Files.write(f.toPath(), new byte[bytes]);
		return f;
	}

	private static Intent picked(File f) {
		Gallery.picked = f.getPath();
		return new Intent().setData(Uri.parse("content://media/external/images/media/1"));
	}

	/** Picks that are refused, with their messages: a link without a file, a missing file, one over 2MB. */
	private static final String[] REFUSED = { "Attachment should be from Gallery only ", "Attachment should be from Gallery only ",
			"Attachment size can not be more than 2MB" };

	private static Intent refused(int k) throws Exception {
		// k=0 is a downloads-provider link that no registered provider serves, k=1 a path that
		// does not exist, and k=2 a 3,000,000-byte file; the messages in REFUSED are in the same
		// order.
		return k == 0 ? new Intent().setData(Uri.parse("content://com.android.providers.downloads.documents/document/7"))
				: picked(k == 1 ? new File("target/wa/missing.jpg") : file("target/wa/big.jpg", 3000000));
	}

	/** Presses Submit, then runs one pass of the packet sender: the values the server received. */
	private Map<Integer, String> submit() throws Exception {
		press(R.id.btn_submit);
		// The toast shows the submission was queued locally; nothing has reached the server yet.
		assertTrue(host.waitFor(10000, () -> "Work Assignment Submitted Sucessfully!!".equals(Host.toast())));
		Sending_BackGround_Data_Thread sender = new Sending_BackGround_Data_Thread(ChaseForce.getMyAppContext());
		sender.start();
		assertTrue(host.waitFor(20000, () -> server.count("Save_Work_Assign") > 0));
		// A single interrupt may not end the sender's loop, so it is interrupted and joined in 100
		// ms slices until it stops.
		while (sender.isAlive()) {
			sender.interrupt();
			sender.join(100);
		}
		Map<Integer, String> values = new HashMap<>();
		// Only the first Save_Work_Assign call is read; its work_revert JSON carries a revert_data
		// array of Field_id and Field_value pairs, mapped here by numeric id.
		JsonObject revert = JsonParser.parseString(server.calls("Save_Work_Assign").get(0).get("work_revert")).getAsJsonObject();
		for (JsonElement e : revert.getAsJsonArray("revert_data"))
			values.put(e.getAsJsonObject().get("Field_id").getAsInt(), e.getAsJsonObject().get("Field_value").getAsString());
		return values;
	}

	private static int colour(ListView list, int position) {
		// Builds a fresh row view for the position and reads the solid colour behind its
		// option_textView, the colour the adapter picks for that row.
		return ((ColorDrawable) list.getAdapter().getView(position, null, list).findViewById(R.id.option_textView).getBackground()).getColor();
	}

	// ---- the work list and its forms ----

	@Test
	public void listShowsPendingWorkByStatusAndRefreshesOnUpdate() throws Exception {
		screen = host.launch(ActivityTemplates.class);
		ListView list = screen.findViewById(R.id.templates_list);
		assertEquals(2, list.getAdapter().getCount());
		// Untouched assignments are drawn gray.
		assertEquals(Color.GRAY, colour(list, 0));
		SQLiteDatabase db = new Database(screen).getWritableDatabase();
		// Assignment 202 is marked status 2, and 203 is a copy of 202 with status 0, an empty
		// attachment list and a different assignment date.
		db.execSQL("UPDATE ASSIGNED_WORK SET Status=? WHERE Assignment_id=?", new Object[] { 2, 202 });
		db.execSQL("INSERT INTO ASSIGNED_WORK (Assignment_id, Template_id, Assign_data, Template_data, Assignment_Date, Template_Attachments, Status)"
				+ " SELECT ?, Template_id, Assign_data, Template_data, ?, ?, ? FROM ASSIGNED_WORK WHERE Assignment_id=?",
				new Object[] { 203, "12-31-2999", "", 0, 202 });
		db.close();
		// A type "4" update broadcast makes the screen reload its list, which is why the ListView
		// is looked up again afterwards.
		screen.sendBroadcast(new Intent("com.tectonics.chaseforce_update").putExtra("type", "4"));
		host.step();
		list = screen.findViewById(R.id.templates_list);
		assertEquals(2, list.getAdapter().getCount());
		// Still two rows after the reload, and the status-2 assignment at position 1 is drawn dark
		// gray.
		assertEquals(Color.DKGRAY, colour(list, 1));
		db = new Database(screen).getWritableDatabase();
		// Only the copied 203 remains; the screen then reports no pending work, so that row is not
		// listed.
		db.delete("ASSIGNED_WORK", "Assignment_id<>?", new String[] { "203" });
		db.close();
		screen.sendBroadcast(new Intent("com.tectonics.chaseforce_update").putExtra("type", "4"));
		host.step();
		assertTrue(Host.texts(screen.getWindow().getDecorView()).contains("No Pending Work"));
	}

	@Test
	public void formWhoseListsAreNotStoredDownloadsThemFirst() throws Exception {
		screen = host.launch(ActivityTemplates.class);
		ListView list = screen.findViewById(R.id.templates_list);
		list.performItemClick(null, 0, 0);
		// The first tap shows only the progress dialog; the form itself stays closed until the
		// lists arrive.
		assertTrue(ActivityTemplates.myProgressDialog.isShowing());
		assertTrue(ActivityTemplates.alertDialog == null || !ActivityTemplates.alertDialog.isShowing());
		assertTrue(host.waitFor(20000, WorkAssignmentTest::downloaded));
		// Each download service is called once for the form's lists.
		assertEquals(1, server.count("GetHierarcheyData"));
		assertEquals(1, server.count("GetBulkListData"));
		list.performItemClick(null, 0, 0);
		host.step();
		assertTrue(ActivityTemplates.alertDialog.isShowing());
		// The second tap opens the form from the stored lists without asking the server again.
		assertEquals(1, server.count("GetHierarcheyData"));
	}

	@Test
	public void formWithOneOfItsBulkListsMissingWaitsForIt() throws Exception {
		SQLiteDatabase db = new Database(ChaseForce.getMyAppContext()).getWritableDatabase();
		String bulk = "CF!CFCF!CF16CF!CF0CF!CF0CF!CF0CF!CF";
		// Rewrites every CF#CF marker in 202's template text with the fields written here, so 202
		// refers to bulk lists beyond the ones the seeded download provides.
		db.execSQL("UPDATE ASSIGNED_WORK SET Template_data=replace(Template_data, ?, ?) WHERE Assignment_id=?",
				new Object[] { "CF#CF", "CF/CF3CF!CFDepot" + bulk + "999CF/CF4CF!CFDistributor" + bulk + "401CF#CF", 202 });
		db.close();
		screen = host.launch(ActivityTemplates.class);
		ListView list = screen.findViewById(R.id.templates_list);
		list.performItemClick(null, 0, 0);
		assertTrue(host.waitFor(20000, WorkAssignmentTest::downloaded));
		list.performItemClick(null, 1, 0);
		// Although 201's download has finished, opening 202 shows the progress dialog again and no
		// form is created.
		assertTrue(ActivityTemplates.myProgressDialog.isShowing());
		assertEquals(null, ActivityTemplates.alertDialog);
	}

	@Test
	public void formHasARowForEveryFieldType() throws Exception {
		open(0);
		// Seventeen rows, one per field of assignment 201; the indexes below follow that order.
		assertEquals(17, rows.getChildCount());
		for (int i : new int[] { 0, 1, 2 })
			assertTrue(view(i, 1) instanceof EditText);
		assertEquals("Not interested", ((Spinner) view(3, 1)).getItemAtPosition(2));
		assertTrue(view(4, 1) instanceof DatePicker);
		assertTrue(view(13, 1) instanceof TimePicker);
		assertEquals("Multi Select", ((Button) view(7, 1)).getText().toString());
		// location: address, position, button
		assertTrue(view(14, 1) instanceof EditText);
		assertEquals("Get Location", ((Button) view(14, 3)).getText().toString());
		// dependent lists: choosing a region fills its depots
		Spinner region = (Spinner) view(15, 1), depot = (Spinner) view(15, 3);
		assertEquals("North", region.getItemAtPosition(1).toString());
		// Picking region 1 fills the depot spinner; after a step it has three entries, with
		// "Rohini depot" third.
		region.setSelection(1);
		host.step();
		assertEquals(3, depot.getCount());
		assertEquals("Rohini depot", depot.getItemAtPosition(2).toString());
		// bulk list with its search box
		Spinner distributor = (Spinner) view(16, 2);
		// Typing into the search box at child 1 moves the bulk spinner at child 2 to the first
		// matching entry, "City Mart" for "mart".
		assertEquals(5, distributor.getCount());
		((EditText) view(16, 1)).setText("mart");
		assertEquals("City Mart", distributor.getSelectedItem());
	}

	/** Gives every field a value; the other screens' results come back as those screens return them. */
	private void fill() throws Exception {
		((EditText) view(0, 1)).setText("Sharma Stores");
		((EditText) view(1, 1)).setText("12");
		((EditText) view(2, 1)).setText("9810000000");
		((Spinner) view(3, 1)).setSelection(3);
		((DatePicker) view(4, 1)).updateDate(2026, 4, 9);
		// The signature result carries the field id and the image bytes as "TEXT"; submit later
		// sends those bytes Base64-encoded.
		answer(tap(5, 1), GetSignature.SUCCESS_RETURN_CODE, new Intent().putExtra("Field_id", "6").putExtra("TEXT", new byte[] { 1, 2, 3 }));
		answer(tap(6, 1), Activity.RESULT_OK, picked(file("target/wa/shop.jpg", 300)));
		view(7, 1).performClick();
		AlertDialog choose = (AlertDialog) ShadowDialog.getLatestDialog();
		// Items 0 and 2 are checked before OK; the button then reads "Soap,Towel,".
		choose.getListView().performItemClick(null, 0, 0);
		choose.getListView().performItemClick(null, 2, 0);
		choose.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		answer(tap(8, 1), Activity.RESULT_OK, new Intent().putExtra("Field_id", "9").putExtra("QR_CODE_TEXT", "QR-9"));
		answer(tap(9, 1), Activity.RESULT_OK, new Intent().putExtra("Field_id", "10").putExtra("QR_CODE_TEXT", "BAR-10"));
		answer(tap(10, 1), Activity.RESULT_OK, new Intent().putExtra("Field_id", "11").putExtra("bar_code", "SCAN-11"));
		answer(tap(11, 1), Activity.RESULT_OK, picked(file("target/wa/shelf.jpg", 200)));
		Intent camera = tap(12, 1);
		// The camera is expected to write to the EXTRA_OUTPUT path the form chose, so a real JPEG
		// is put there before the result arrives.
		writeJpeg((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
		answer(camera, Activity.RESULT_OK, null);
		((TimePicker) view(13, 1)).setCurrentHour(15);
		((TimePicker) view(13, 1)).setCurrentMinute(5);
		view(14, 3).performClick();
		// Get Location fills the address asynchronously, so the wait is on the EditText having
		// text.
		assertTrue(host.waitFor(10000, () -> ((EditText) view(14, 1)).length() > 0));
		((Spinner) view(15, 1)).setSelection(2);
		host.step();
		((Spinner) view(15, 3)).setSelection(1);
		((Spinner) view(16, 2)).setSelection(3);
		host.step();
	}

	private static void writeJpeg(Uri uri) throws Exception {
		File f = new File(uri.getPath());
		f.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(f)) {
			// A 40 by 30 bitmap compressed to JPEG at quality 90, large enough to decode as a
			// valid image.
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
	}

	@Test
	public void saveKeepsADraftThatReopensWithItsValues() throws Exception {
		fix(28.6315, 77.2167);
		open(0);
		fill();
		press(R.id.btn_save);
		// Save closes the form and keeps the record as a draft with status 1, drawn light gray in
		// the list.
		assertFalse(ActivityTemplates.alertDialog.isShowing());
		assertEquals(1, count("ASSIGNED_WORK", "Assignment_id=? AND Status=?", "201", "1"));
		assertEquals(Color.LTGRAY, colour((ListView) screen.findViewById(R.id.templates_list), 0));
		open(0);
		assertEquals("Sharma Stores", ((EditText) view(0, 1)).getText().toString());
		assertEquals("Call back", ((Spinner) view(3, 1)).getSelectedItem());
		assertEquals(9, ((DatePicker) view(4, 1)).getDayOfMonth());
		// Reopening restores every widget from the draft, including the multi-select text, the
		// time and the chosen depot.
		assertEquals("Soap,Towel,", ((Button) view(7, 1)).getText().toString());
		assertEquals(15, (int) ((TimePicker) view(13, 1)).getCurrentHour());
		assertEquals("lat:28.6315 lon:77.2167", ((TextView) view(14, 2)).getText().toString());
		assertEquals("Saket depot", ((Spinner) view(15, 3)).getSelectedItem().toString());
		assertEquals("City Mart", ((Spinner) view(16, 2)).getSelectedItem());
		// Reopening does not add the attachment for Field_id 7 to the shared list a second time.
		assertEquals(1, ActivityTemplates.array_attachments_path.stream().filter(a -> a.getField_Id().equals("7")).count());
	}

	@Test
	public void submitQueuesEveryFieldsValueAndClearsTheRecord() throws Exception {
		fix(28.6315, 77.2167);
		open(0);
		fill();
		Map<Integer, String> sent = submit();
		// One value for each of the 17 fields.
		assertEquals(17, sent.size());
		assertEquals("Sharma Stores", sent.get(1));
		assertEquals("12", sent.get(2));
		assertEquals("Call back", sent.get(4));
		// DatePicker months start at zero, so updateDate(2026, 4, 9) in fill() is sent as
		// 2026/5/9.
		assertEquals("2026/5/9", sent.get(5));
		assertEquals(Base64.encodeToString(new byte[] { 1, 2, 3 }, Base64.DEFAULT), sent.get(6));
		assertTrue(sent.get(7).endsWith("target/wa/shop.jpg"));
		assertEquals("Soap,Towel,", sent.get(8));
		assertEquals("QR-9", sent.get(9));
		assertEquals("BAR-10", sent.get(10));
		assertEquals("SCAN-11", sent.get(11));
		// Multiple-image values start with ActivityTemplates.strmulti, set in login(), followed by
		// each file name and the &&&& separator.
		assertTrue(sent.get(12).startsWith("multiimage") && sent.get(12).contains("shelf.jpg&&&&"));
		assertTrue(sent.get(13).endsWith("WA201_13.jpg"));
		// setCurrentHour(15) with minute 5 is sent as 3:05 PM.
		assertEquals("3:05 PM", sent.get(14));
		// The location value joins the address, the lat/lon text and a map link built from the
		// same coordinates.
		assertTrue(sent.get(15).endsWith("CF@@CFlat:28.6315 lon:77.2167CF@@CFhttps://maps.google.com/maps?q=loc:28.6315,77.2167"));
		// Carries the region position 2 and depot position 1 chosen in fill().
		assertEquals("2CF@@@CF1", sent.get(16));
		assertEquals("City Mart", sent.get(17));
		assertTrue(server.calls("Save_Work_Assign").get(0).get("attachments").contains("\"_Field_id\":13"));
		// Submitting advances the workassign bill-number preference to "1".
		assertEquals("1", ChaseForce.ReadPrifrence("Billnumber_Generator_workassign"));
		// submitted without printing: the record is cleared and the form closed
		assertEquals(0, count("ASSIGNED_WORK", "Assignment_id=?", "201"));
		assertFalse(ActivityTemplates.alertDialog.isShowing());
	}

	@Test
	public void printedSubmissionIsFrozenUntilCleared() throws Exception {
		open(1);
		((EditText) view(0, 1)).setText("Gupta");
		((Spinner) view(1, 1)).setSelection(1);
		// Print marks the record as status 2; the wait polls the database because the status is
		// written asynchronously.
		press(R.id.btn_print);
		assertTrue(host.waitFor(10000, () -> count("ASSIGNED_WORK", "Assignment_id=? AND Status=?", "202", "2") == 1));
		// A printed record is frozen: fields and Submit are disabled, while Print stays enabled
		// for reprints.
		assertFalse(view(0, 1).isEnabled());
		assertFalse(ActivityTemplates.alertDialog.findViewById(R.id.btn_submit).isEnabled());
		assertTrue(ActivityTemplates.alertDialog.findViewById(R.id.btn_print).isEnabled());
		// A file placed under the assignment's folder shows that Clear Data also removes
		// downloaded files.
		File kept = file("/sdcard/chaseforce/202/delivery-note.txt", 10);
		press(R.id.btn_clear_data);
		assertEquals(0, count("ASSIGNED_WORK", "Assignment_id=?", "202"));
		assertFalse(kept.exists());
		assertFalse(ActivityTemplates.alertDialog.isShowing());
	}

	@Test
	public void textWithIllegalCharactersIsNotSubmitted() throws Exception {
		open(1);
		((EditText) view(0, 1)).setText("Gupta <script>'~#:;");
		((Spinner) view(1, 1)).setSelection(1);
		press(R.id.btn_submit);
		// Validation stops the submission before anything is queued, so BACKGROUD_DATA stays empty
		// and the form stays open.
		assertEquals("Text Field contains illegal chracter!!", Host.toast());
		assertEquals(0, count("BACKGROUD_DATA", null));
		assertTrue(ActivityTemplates.alertDialog.isShowing());
	}

	// ---- signatures, attachments, cart, scans, locations and files ----

	/** The mandatory fields of assignment 201: the customer name and the visit outcome. */
	private void required() {
		((EditText) view(0, 1)).setText("Sharma Stores");
		((Spinner) view(3, 1)).setSelection(1);
	}

	private int green() {
		// Buttons whose field holds a value turn this colour, which is how the tests tell that a
		// result was accepted.
		return screen.getResources().getColor(R.color.green_attach);
	}

	@Test
	public void signatureDrawnOnThePadIsSubmittedAsBase64() throws Exception {
		open(0);
		required();
		Intent request = tap(5, 1);
		// The request carries the field id that the form matches with the result.
		assertEquals("6", request.getStringExtra("Field_id"));
		GetSignature pad = host.launch(GetSignature.class, request);
		GestureOverlayView gestures = pad.findViewById(R.id.gestures);
		long t = SystemClock.uptimeMillis();
		// One stroke from (30,30) through 20 moves of (+8,+4), ending at k=20 on (190,110), the
		// same point as ACTION_UP.
		gestures.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 30, 30, 0));
		for (int k = 1; k <= 20; k++)
			gestures.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * k, MotionEvent.ACTION_MOVE, 30 + 8 * k, 30 + 4 * k, 0));
		gestures.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, 190, 110, 0));
		pad.findViewById(R.id.save_button).performClick();
		// Saving finishes the pad; its result code and intent are handed back to the form as the
		// platform would.
		assertTrue(pad.isFinishing());
		answer(request, shadowOf(pad).getResultCode(), shadowOf(pad).getResultIntent());
		assertEquals(green(), ((Button) view(5, 1)).getCurrentTextColor());
		byte[] png = shadowOf(pad).getResultIntent().getByteArrayExtra("TEXT");
		assertTrue(png.length > 0);
		// The form sends the pad's PNG bytes Base64-encoded as field 6's value.
		assertEquals(Base64.encodeToString(png, Base64.DEFAULT), submit().get(6));
	}

	@Test
	public void galleryListAndCameraAttachmentsAreSubmitted() throws Exception {
		open(0);
		required();
		answer(tap(6, 1), Activity.RESULT_OK, picked(file("target/wa/shop.jpg", 300)));
		assertEquals(green(), ((Button) view(6, 1)).getCurrentTextColor());
		// refused picks, on the form and in the list, are not kept
		ChaseForce.WritePrifrence("fileUploadRights", "2048000");
		// Fields 6 and 11 (ids 7 and 12) each refuse all three picks with their messages.
		for (int f : new int[] { 6, 11 })
			for (int k = 0; k < REFUSED.length; k++) {
				answer(tap(f, 1), Activity.RESULT_OK, refused(k));
				assertEquals(REFUSED[k], Host.toast());
			}
		// multiple attachments: the first pick opens their list, which adds and deletes
		answer(tap(11, 1), Activity.RESULT_OK, picked(file("target/wa/a.jpg", 100)));
		// For the multiple-image field, an accepted first pick opens the attachment list screen,
		// which host.follow returns.
		Activity list = host.follow();
		for (int k = 0; k < REFUSED.length; k++) {
			list.findViewById(R.id.save_button).performClick();
			shadowOf(list).receiveResult(shadowOf(list).getNextStartedActivityForResult().intent, Activity.RESULT_OK, refused(k));
			assertEquals(REFUSED[k], Host.toast());
		}
		// After the three refusals in the list, field 12 still holds only a.jpg, and the refused
		// oversized file was not recorded in the MultipleImage preference.
		assertEquals(1, ActivityTemplates.array_attachments_path.stream().filter(a -> a.getField_Id().equals("12")).count());
		assertFalse(ChaseForce.ReadPrifrence("MultipleImage").contains("big.jpg"));
		list.findViewById(R.id.save_button).performClick();
		shadowOf(list).receiveResult(shadowOf(list).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				picked(file("target/wa/b.jpg", 120)));
		// Adding b.jpg finishes the list and starts it again, so it is followed once more to get
		// the refreshed screen.
		assertTrue(list.isFinishing());
		list = host.follow();
		ListView files = list.findViewById(R.id.list);
		assertEquals(2, files.getAdapter().getCount());
		files.getAdapter().getView(0, null, files).findViewById(R.id.btn_delete).performClick();
		AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
		// Confirming deletes row 0, a.jpg; the submit below shows only b.jpg is sent.
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		host.step();
		assertEquals(1, files.getAdapter().getCount());
		// a camera that writes nothing adds nothing; then the camera writes the image where the form asked
		Intent camera = tap(12, 1);
		// Deleting the output file and refusing invalid image data makes the camera result
		// undecodable, which yields the gallery-only refusal.
		new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()).delete();
		ShadowBitmapFactory.setAllowInvalidImageData(false);
		answer(camera, Activity.RESULT_OK, null);
		assertEquals("Attachment should be from Gallery only ", Host.toast());
		camera = tap(12, 1);
		writeJpeg((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
		answer(camera, Activity.RESULT_OK, null);
		assertEquals("Image added", Host.toast());
		Map<Integer, String> sent = submit();
		assertTrue(sent.get(7).endsWith("target/wa/shop.jpg"));
		assertEquals("multiimageb.jpg&&&&", sent.get(12));
		assertTrue(sent.get(13).endsWith("/WA201_13.jpg"));
		String attachments = server.calls("Save_Work_Assign").get(0).get("attachments");
		for (int field : new int[] { 7, 12, 13 })
			assertTrue(attachments.contains("\"_Field_id\":" + field));
		// Splitting on FileName yields one more piece than it has occurrences, so this checks
		// exactly three files: those of fields 7, 12 and 13.
		assertEquals(3, attachments.split("FileName").length - 1);
	}

	@Test
	public void dashboardAttachmentsListAndRefuseOneOverTheLimit() throws Exception {
		ChaseForce.WritePrifrence("fileUploadRights", "2048000");
		// The dashboard's attachment list is static, so it is cleared before counting what this
		// test adds.
		CurrentStatus.array_attachments_path.clear();
		CurrentStatus dash = host.launch(CurrentStatus.class);
		dash.findViewById(R.id.btn_multiattachment).performClick();
		Activity list = host.follow();
		list.findViewById(R.id.save_button).performClick();
		shadowOf(list).receiveResult(shadowOf(list).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				picked(file("target/wa/site.jpg", 1000)));
		assertEquals("Attachment added", Host.toast());
		dash.findViewById(R.id.btn_multiattachment).performClick();
		list = host.follow();
		assertEquals(1, ((ListView) list.findViewById(R.id.list)).getAdapter().getCount());
		list.findViewById(R.id.save_button).performClick();
		shadowOf(list).receiveResult(shadowOf(list).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				picked(file("target/wa/video.mp4", 3000000)));
		// A 3,000,000-byte video is over the 2048000-byte limit and is refused like an oversized
		// image.
		assertEquals("Attachment size can not be more than 2MB", Host.toast());
		// Only the first two refusals are repeated here; the size refusal was just checked with
		// the video.
		for (int k = 0; k < 2; k++) {
			list.findViewById(R.id.save_button).performClick();
			shadowOf(list).receiveResult(shadowOf(list).getNextStartedActivityForResult().intent, Activity.RESULT_OK, refused(k));
			assertEquals(REFUSED[k], Host.toast());
		}
		// Only site.jpg was kept.
		assertEquals(1, CurrentStatus.array_attachments_path.size());
	}

	@Test
	public void attachmentRowsGoInAnIntentWithoutFileDescriptors() {
		ArrayList<android.os.Parcelable> rows = new ArrayList<>();
		// 32 parcelable rows of both attachment classes in one Intent; the check is that none of
		// them adds a file descriptor.
		for (int i = 0; i < 16; i++) {
			rows.add(new AttachmnetTemp());
			rows.add(new Attachments_path());
		}
		assertFalse(new Intent().putParcelableArrayListExtra("temparray", rows).hasFileDescriptors());
	}

	@Test
	public void cartListsEntriesWithEmptyLastValuesOrWithoutAForm() throws Exception {
		SQLiteDatabase db = new Database(ChaseForce.getMyAppContext()).getWritableDatabase();
		ContentValues row = new ContentValues();
		row.put("PRODUCT1", "Soap\n");
		row.put("PRODUCT2", "2");
		db.insert("CART", null, row);
		db.close();
		// A form field template reused for both fields of the first form; the second form is
		// empty.
		String field = "CF!CF0CF!CF0CF!CFCF!CF0CF!CF0CF!CF0";
		for (String form : new String[] { "Product" + field + "CF/CFNote" + field + "CF#CF", "" }) {
			ListView list = host.launch(CartActivity.class, new Intent().putExtra("show_list_string", form)).findViewById(R.id.list);
			// With a form, each value gets its field's label ("Product: Soap\nNote: "); without
			// one, the stored PRODUCT1 text is shown unchanged.
			assertEquals(form.isEmpty() ? "Soap\n" : "Product: Soap\nNote: ",
					((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.data1)).getText().toString());
		}
	}

	@Test
	public void scannedCodesAreSubmittedForTheirFields() throws Exception {
		open(0);
		required();
		String[] codes = { "QR-9", "BAR-10", "SCAN-11" };
		// Rows 8 to 10 are Field_ids 9 to 11; codes[f - 8] gives each its own code.
		for (int f = 8; f <= 10; f++) {
			Intent request = tap(f, 1);
			GetQrCode scanner = host.launch(GetQrCode.class, request);
			((EditText) scanner.findViewById(R.id.scan_code)).setText(codes[f - 8]);
			assertFalse(scanner.isFinishing());
			// The scanner does not finish as soon as text is entered; it finishes after the host
			// advances two units.
			host.advance(2);
			assertTrue(scanner.isFinishing());
			answer(request, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
			assertEquals(green(), ((Button) view(f, 1)).getCurrentTextColor());
		}
		Map<Integer, String> sent = submit();
		assertEquals("QR-9", sent.get(9));
		assertEquals("BAR-10", sent.get(10));
		assertEquals("SCAN-11", sent.get(11));
	}

	@Test
	public void scanForAFieldTheFormHasNotIsIgnored() throws Exception {
		open(0);
		required();
		// A result naming Field_id 99, which this form lacks, is dropped instead of being applied
		// to row 10.
		answer(tap(10, 1), Activity.RESULT_OK, new Intent().putExtra("Field_id", "99").putExtra("bar_code", "STRAY"));
		Map<Integer, String> sent = submit();
		// The untouched scan field is sent as n/a.
		assertEquals("n/a", sent.get(11));
		assertFalse(sent.containsKey(99));
		assertFalse(sent.containsValue("STRAY"));
	}

	@Test
	public void locationFieldGetsTheAddressOfTheFixAndItsMapLink() throws Exception {
		fix(28.6315, 77.2167);
		open(0);
		required();
		view(14, 3).performClick();
		// Get Location shows a progress dialog while the address is looked up; it is dismissed
		// once the address arrives.
		assertTrue(ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog);
		assertTrue(host.waitFor(10000, () -> ((EditText) view(14, 1)).length() > 0));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		String address = ((EditText) view(14, 1)).getText().toString();
		assertTrue(address.endsWith("(28.6315, 77.2167)"));
		// The reverse-geocode request to the server carries the fix's latitude and longitude.
		assertTrue(server.webRequests("/maps/api/geocode/json").get(0).contains("latlng=28.6315,77.2167"));
		assertEquals(address + "CF@@CFlat:28.6315 lon:77.2167CF@@CFhttps://maps.google.com/maps?q=loc:28.6315,77.2167", submit().get(15));
	}

	@Test
	public void templateFilesAreDownloadedOnceAndOpenedByType() throws Exception {
		open(1);
		// The files button is the first child of the container that holds the field rows.
		View files = ((LinearLayout) rows.getParent()).getChildAt(0);
		files.performClick();
		assertTrue(host.waitFor(10000, () -> Host.dialog() instanceof AlertDialog));
		File note = new File("/sdcard/chaseforce/202/delivery-note.txt");
		// The download writes the file under /sdcard/chaseforce/<assignment id>/ with the server's
		// contents.
		assertEquals("Delivery note: check seals and count cartons before signing.\n", new String(Files.readAllBytes(note.toPath())));
		AlertDialog choose = (AlertDialog) Host.dialog();
		ListView list = findList(choose.getWindow().getDecorView());
		assertEquals("delivery-note.txt", list.getItemAtPosition(0));
		list.performItemClick(null, 0, 0);
		// Tapping a downloaded file starts ACTION_VIEW with a file Uri and a MIME type chosen from
		// its name.
		Intent view = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("text/plain", view.getType());
		assertEquals(Uri.fromFile(note), view.getData());
		int requests = server.webRequests("/files/").size();
		// When every file is already on disk, a second tap only toasts and makes no new /files/
		// request.
		files.performClick();
		assertEquals("All Files Already Downloaded", Host.toast());
		assertEquals(requests, server.webRequests("/files/").size());
		for (String name : new String[] { "clip.mp4", "README" }) {
			file("/sdcard/chaseforce/202/" + name, 10);
			screen.openFile(name, "202");
			assertEquals(name.equals("README") ? "text/plain" : "video/*", shadowOf(screen).getNextStartedActivity().getType());
		}
		// Clear Data also deletes the downloaded note.
		press(R.id.btn_clear_data);
		assertFalse(note.exists());
	}

	@Test
	public void failedDownloadsEndInTheirFailure() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// an assignment without attachments and a depot without its name
		File seed = File.createTempFile("seed", ".json");
		// Changes a copy of the seed so that assignments carry null Attachments and one depot has
		// no FCol name; the server reads it through the standin.seed property on its next start.
		Files.write(seed.toPath(), new String(Files.readAllBytes(new File("stubs/seed.json").toPath()), "UTF-8")
				.replace("\"Attachments\": [],", "\"Attachments\": null,").replace(", \"FCol\": \"Saket depot\"", "").getBytes("UTF-8"));
		System.setProperty("standin.seed", seed.getPath());
		// With the server stopped, the bulk-list download fails and toasts a retry request.
		server.stop();
		try {
			new BulkDataFromCloud(app).execute("401");
			host.step();
			assertEquals("Please Retry!!", Host.toast());
			server = StandInServer.start();
			// With the changed seed, both tasks return the connection-error text instead of
			// throwing.
			assertEquals("Error in Connection", new GetAssignedWorkTask(app).execute("Get_Assigned_Work").get());
			assertEquals("Error in Connection", new GetHierarcheyData(app).execute("301").get());
		} finally {
			// Clearing the property and restarting puts the normal seed back for the next test,
			// even if an assertion failed.
			System.clearProperty("standin.seed");
			server = StandInServer.start();
		}
	}

	/**
	 * Depth-first search that returns the first ListView found under the view, or null if there is
	 * none.
	 */
	private static ListView findList(View view) {
		if (view instanceof ListView)
			return (ListView) view;
		if (view instanceof android.view.ViewGroup)
			for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
				ListView found = findList(((android.view.ViewGroup) view).getChildAt(i));
				if (found != null)
					return found;
			}
		return null;
	}
}
