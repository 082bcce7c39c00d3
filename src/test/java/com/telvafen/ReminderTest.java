/*
 * Tests reminders under Robolectric: the multi-step ReminderClockActivity wizard that the work
 * form's bell opens, the ReminderReport list, the Reminder_Alarm_Dialog that a fired alarm opens,
 * and the rescheduling done by ReminderService and ChaseForce.onCreate. setUp moves the default
 * time zone so the local clock reads 11:00, making 13:30 today still ahead and 9:15 already past;
 * tearDown restores it. Dialogs are driven by finding views by text or id in the dialog Host
 * reports as shown. The main looper is idled after each click so posted work runs. Results are
 * read from the REMINDER table and from the shadow alarm manager, with alarm times compared in
 * whole minutes.
 */
package com.telvafen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import adm.enterprises.chaseforce_database.Database;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.media.AudioManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import java.text.SimpleDateFormat;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import standin.StandInServer;

/** Reminders: the wizard the form's bell opens, the list, the alarm and its rescheduling. */
@RunWith(RobolectricTestRunner.class)
public class ReminderTest {

	/**
	 * Read when the test object is built, before setUp changes the default, so tearDown can put
	 * back the real zone.
	 */
	private final TimeZone zone = TimeZone.getDefault();
	private Host host;
	private Application app;
	private Activity form; // the screen the work form's bell is pressed on
	/**
	 * The shadow lets tests read the earliest scheduled alarm, fire it, and see cancelled ones.
	 */
	private ShadowAlarmManager alarms;

	@Before
	public void setUp() throws Exception {
		// a zone where it is now 11:00, so later and earlier times of today both exist
		long utc = System.currentTimeMillis() / 60000 % 1440;
		// utc is minutes since midnight UTC, and the offset is 660 minus it. At 08:00 UTC, utc is
		// 480 and the offset is +03:00; at 20:00 UTC, utc is 1200 and the offset is -09:00. Either
		// way it is 11:00 local, plus the seconds of the current minute. The offset stays between
		// -13:00 and +11:00, within ZoneOffset's range.
		TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofTotalSeconds((int) (660 - utc) * 60)));
		host = new Host();
		app = RuntimeEnvironment.getApplication();
		// the phone's alarm volume is up, and its sounds play
		((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_ALARM, 5, 0);
		// Every data source is given a 1000 ms duration, so the shadow MediaPlayer can prepare it;
		// the alarm test asserts it is playing.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		// A plain activity set up to the resumed state serves as the context the wizard's dialogs
		// attach to.
		form = Robolectric.buildActivity(Activity.class).setup().get();
		// The list test asserts that opening ReminderReport sets this flag, so it starts cleared.
		ChaseForce.reminderActivityStatus = false;
	}

	@After
	public void tearDown() {
		TimeZone.setDefault(zone);
	}

	@Test
	public void bellWizardSavesReminderAndArmsAlarm() throws Exception {
		Calendar day = day(1);
		// logged in, the Work Assignment entry opened and assignment 201 (text, date and time fields) tapped
		StandInServer.start().reset();
		Activity page = host.launch(FrontPage.class);
		host.advance(6);
		((EditText) page.findViewById(R.id.edit_username)).setText("demo");
		((EditText) page.findViewById(R.id.edit_pwd)).setText("demo123");
		page.findViewById(R.id.but_submit).performClick();
		SQLiteDatabase db = db();
		// The login stores two assignments; the form list is opened only after they exist.
		assertTrue(host.waitFor(30000, () -> DatabaseUtils.queryNumEntries(db, "ASSIGNED_WORK") == 2));
		ListView list = host.launch(ActivityTemplates.class).findViewById(R.id.templates_list);
		list.performItemClick(null, 0, 0); // first the form's lists are downloaded
		assertTrue(host.waitFor(20000, () -> !ActivityTemplates.myProgressDialog.isShowing()
				&& DatabaseUtils.queryNumEntries(db, "BullkList") == 4 && DatabaseUtils.queryNumEntries(db, "Inheritance_Two") == 3));
		list.performItemClick(null, 0, 0);
		host.step();
		// The form's fields are rows whose second child is the input: row 0 is the text field, row
		// 4 a date and row 13 a time.
		LinearLayout rows = ActivityTemplates.alertDialog.findViewById(R.id.revert_view);
		((EditText) ((LinearLayout) rows.getChildAt(0)).getChildAt(1)).setText("Call Mr. Rao");
		((DatePicker) ((LinearLayout) rows.getChildAt(4)).getChildAt(1)).updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
		TimePicker time = (TimePicker) ((LinearLayout) rows.getChildAt(13)).getChildAt(1);
		time.setCurrentHour(13);
		time.setCurrentMinute(30);
		View bell = ActivityTemplates.alertDialog.findViewById(R.id.buttonSetReminderClock1);
		assertEquals(View.VISIBLE, bell.getVisibility()); // the profile's Cutomised_Alarm_Status is "0"
		bell.performClick();
		ShadowLooper.idleMainLooper();
		// The title step offers the form's title and description, the text field's value, and a
		// custom option.
		assertEquals(Arrays.asList("Shop audit", "All field kinds", "Call Mr. Rao", "Customize Reminder Title"), choices());
		pick("Call Mr. Rao");
		next();
		// The note step offers each value prefixed by its heading, plus a custom note.
		assertEquals(Arrays.asList("Title:Shop audit", "Description:All field kinds", "Customer name:Call Mr. Rao", "Customize Reminder Note"), choices());
		pick("Title:Shop audit");
		next();
		pick("Next visit:" + dmy(day));
		next();
		pick("Visit time@1:30 PM");
		next();
		press(R.id.reminder_clock_toggle_Button); // repetition: daily
		((Spinner) top().findViewById(R.id.reminder_rpetition_type)).setSelection(1);
		ShadowLooper.idleMainLooper();
		EditText count = top().findViewById(R.id.reminder_every_hour);
		count.setText(""); // no repeat count: asked for one
		press(R.id.reminder_repetition_btn_done);
		// An empty repeat count is refused with a toast, and the repetition dialog stays open for
		// the retry.
		assertEquals("Please Enter Valid Number", Host.toast());
		count.setText("1");
		press(R.id.reminder_repetition_btn_done);
		List<String> summary = texts();
		// With no end date chosen, the summary shows the reminder's own day as the end of the
		// daily repeat.
		assertTrue(summary.containsAll(Arrays.asList("Reminder Summary", "Call Mr. Rao", "Title:Shop audit, ",
				dmy(day), "1:30 PM", "In 1 Day Till  " + dmy(day))));
		next(); // Save
		assertEquals("Reminder Saved Succesfully", Host.toast());
		assertNull(Host.dialog());
		Cursor c = reminders("1");
		assertEquals(1, c.getCount());
		c.moveToFirst();
		// Columns are read by position, so a change in REMINDER's column order breaks this. Dates
		// are stored as yyyy/MM/dd and times in 24-hour form.
		assertEquals(Arrays.asList("Call Mr. Rao", "Title:Shop audit, ", ymd(day), "13:30", "0", "1 Day", "Day", ymd(day), "0"),
				Arrays.asList(c.getString(3), c.getString(10), c.getString(4), c.getString(5), c.getString(6),
						c.getString(7), c.getString(8), c.getString(9), c.getString(12)));
		// Trigger time in milliseconds divided by 60000 gives the minute; at() yields the same
		// minute for tomorrow at 13:30.
		assertEquals(at(day, 13, 30), alarms.peekNextScheduledAlarm().getTriggerAtMs() / 60000);
	}

	@Test
	public void pastDateAndTimeAreRefused() throws Exception {
		Calendar today = day(0), yesterday = day(-1);
		bell(today);
		pick("Call Mr. Rao");
		next();
		pick("Form:Site Visit");
		next();
		pick("Customize Reminder Date");
		DatePickerDialog date = (DatePickerDialog) top();
		date.updateDate(yesterday.get(Calendar.YEAR), yesterday.get(Calendar.MONTH), yesterday.get(Calendar.DAY_OF_MONTH));
		// A day before today is refused as soon as the date dialog is confirmed.
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("You Can't Set Reminder In Back Date", Host.toast());
		next();
		// The refused date leaves no date chosen, so Next stays on this step.
		assertEquals("Select Reminder Date First", Host.toast());
		pick("Visit Date:" + dmy(today));
		next();
		pick("Customize Reminder Time");
		TimePickerDialog time = (TimePickerDialog) top();
		// 9:15 is before the 11:00 that setUp makes the local time, so today's reminder is
		// refused. The toast's minutes follow the clock, so only its prefix is checked.
		time.updateTime(9, 15);
		time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(Host.toast().startsWith("You Should Set Today's Reminder Time Above 11:"));
		next();
		assertEquals("Select Reminder Time First", Host.toast());
		assertTrue(texts().contains("Reminder Time"));
		// None of the refused steps saved a reminder.
		assertEquals(0, reminders("1").getCount());
	}

	@Test
	public void listGroupsByDayAndEditsCompletesDeletes() throws Exception {
		// Three one-off reminders at 13:30: today, tomorrow and in three days. Each goes into its
		// own group.
		create(day(0), false);
		create(day(1), false);
		create(day(3), false);
		ActivityController<ReminderReport> screen = Robolectric.buildActivity(ReminderReport.class).setup();
		assertTrue(ChaseForce.reminderActivityStatus);
		ListView list = screen.get().findViewById(R.id.reminder_report_list);
		// Each adapter item is one day group, whose first text is its heading.
		assertEquals(Arrays.asList("Today's Reminder List", "Tommorow's Reminder List", "Upcoming Reminder List"),
				headers(list));
		View row = list.getChildAt(0);
		// The first row's texts after the first: title, hour and minute, the AM or PM part, and
		// the stored date.
		assertEquals(Arrays.asList("Call Mr. Rao", "1:30", " PM", ymd(day(0))), Host.texts(row).subList(1, 5));
		row.findViewById(R.id.btndropdown).performClick();
		assertEquals(View.VISIBLE, row.findViewById(R.id.reminder_layout).getVisibility());

		row.findViewById(R.id.btnedit).performClick();
		((TextView) top().findViewById(R.id.editText_title)).setText("Call Mr. Rao again");
		press(R.id.reminder_new_btn_save);
		assertEquals("Reminder Updated Succesfully", Host.toast());
		// Changing only the title of a one-off reminder keeps it one-off, where Repeatition is 1.
		assertEquals(1, reminders("Title=? and Repeatition=?", "Call Mr. Rao again", "1").getCount());
		// After an update the screen starts itself again to show the change.
		assertEquals(ReminderReport.class.getName(),
				shadowOf(screen.get()).getNextStartedActivity().getComponent().getClassName());

		row.findViewById(R.id.btncomplete).performClick();
		// Completing closes today's reminder and arms the next open one, tomorrow at 13:30.
		assertEquals(1, reminders("ReminderStatus=? and FormDate=?", "1", ymd(day(0))).getCount());
		assertEquals(at(day(1), 13, 30), alarms.peekNextScheduledAlarm().getTriggerAtMs() / 60000);
		screen.pause().resume();
		// After a reload, the completed reminder moves to the previous group and tomorrow's group
		// comes first.
		assertEquals(Arrays.asList("Tommorow's Reminder List", "Upcoming Reminder List", "Previous Reminder List"),
				headers(list));
		list.getChildAt(0).findViewById(R.id.btndeletereminderLIST).performClick();
		ShadowLooper.idleMainLooper();
		// The alarm armed after the first deletion is the one the second deletion must cancel.
		PendingIntent armed = alarms.peekNextScheduledAlarm().operation;
		list.getChildAt(0).findViewById(R.id.btndeletereminderLIST).performClick();
		// Two deletions from the top of the list leave only the completed reminder.
		assertEquals(1, reminders("1").getCount());
		// nothing pending: the armed alarm can no longer open the alarm screen
		assertTrue(shadowOf(armed).isCanceled());
		assertTrue(alarms.getScheduledAlarms().isEmpty());

		screen.get().onBackPressed();
		screen.pause();
		// Leaving the list clears the flag that setup of the screen set.
		assertFalse(ChaseForce.reminderActivityStatus);
	}

	@Test
	public void alarmPopsUpClosesOneOffArmsNextAndOpensList() throws Exception {
		create(day(0), false);
		create(day(1), false);
		create(day(3), false);
		// Today's reminder fires first, being the earliest alarm.
		Reminder_Alarm_Dialog popup = fire();
		assertTrue(texts().containsAll(Arrays.asList("Call Mr. Rao", "Form:Site Visit, ", "Dismiss")));
		assertTrue(popup.mMediaPlayer.isPlaying());
		host.advance(10); // nobody presses Dismiss
		// Left alone, the alarm screen closes its dialog after the advanced time.
		assertNull(Host.dialog());
		assertEquals(1, reminders("ReminderStatus=? and FormDate=?", "1", ymd(day(0))).getCount());
		// The one-off reminder is closed, and tomorrow's alarm is armed.
		assertEquals(at(day(1), 13, 30), alarms.peekNextScheduledAlarm().getTriggerAtMs() / 60000);
		Activity next = host.follow();
		assertTrue(next instanceof ReminderReport);
		// The alarm screen then opens the list with all three day groups.
		assertEquals(3, ((ListView) next.findViewById(R.id.reminder_report_list)).getCount());

		// app start: tomorrow's time went by while the app was not running
		db().execSQL("update REMINDER set MilliSecond=? where FormDate=?",
				new Object[] { System.currentTimeMillis() - 60000, ymd(day(1)) });
		((ChaseForce) app).onCreate();
		// Starting the app closes tomorrow's missed one-off reminder, leaving only the one three
		// days on open.
		assertEquals(2, reminders("ReminderStatus=?", "1").getCount());
		assertEquals(at(day(3), 13, 30), alarms.peekNextScheduledAlarm().getTriggerAtMs() / 60000);
	}

	@Test
	public void dailyReminderMovesToNextDayAfterItsAlarm() throws Exception {
		create(day(0), true);
		// its time goes by while the app is not running: at app start it moves to its next day
		db().execSQL("update REMINDER set RepeatUntill=?, MilliSecond=?", new Object[] { ymd(day(1)), System.currentTimeMillis() - 60000 });
		new ReminderService(app).start();
		assertEquals(at(day(1), 13, 30), alarms.peekNextScheduledAlarm().getTriggerAtMs() / 60000);
		// a day on, a check before its time leaves it for its alarm
		db().execSQL("update REMINDER set FormDate=?, MilliSecond=MilliSecond-?", new Object[] { ymd(day(0)), 86400000 });
		new ReminderService(app).start();
		assertEquals(at(day(0), 13, 30), alarms.peekNextScheduledAlarm().getTriggerAtMs() / 60000);
		fire();
		press(R.id.button_Alarm_Dismiss);
		Cursor c = reminders("ReminderStatus=? and Time=?", "0", "13:30");
		assertTrue(c.moveToFirst());
		// After dismissal the daily reminder stays open, and its date moves to tomorrow.
		assertEquals(ymd(day(1)), c.getString(c.getColumnIndex("FormDate")));
		assertEquals(at(day(1), 13, 30), alarms.peekNextScheduledAlarm().getTriggerAtMs() / 60000);

		// a day on, its last day: after its alarm it closes, not moving past its end
		db().execSQL("update REMINDER set FormDate=?, RepeatUntill=?, MilliSecond=MilliSecond-?",
				new Object[] { ymd(day(0)), ymd(day(0)), 86400000 });
		fire();
		press(R.id.button_Alarm_Dismiss);
		// On its last day, the daily reminder closes after the alarm, and nothing is armed.
		assertEquals(1, reminders("ReminderStatus=?", "1").getCount());
		assertTrue(alarms.getScheduledAlarms().isEmpty());
		// fired with its last day behind it, the next check closes it
		db().execSQL("update REMINDER set ReminderStatus=0, AlarmStatus=1, RepeatUntill=?", new Object[] { ymd(day(-1)) });
		new ReminderService(app).start();
		assertEquals(1, reminders("ReminderStatus=?", "1").getCount());
		assertTrue(alarms.getScheduledAlarms().isEmpty());
	}

	@Test
	public void listEditKeepsChangesOrDropsTheRepeat() throws Exception {
		create(day(0), true);
		ActivityController<ReminderReport> screen = Robolectric.buildActivity(ReminderReport.class).setup();
		ListView list = screen.get().findViewById(R.id.reminder_report_list);
		list.getChildAt(0).findViewById(R.id.btnedit).performClick();
		((TextView) top().findViewById(R.id.editText_title)).setText("Call Mr. Rao again");
		press(R.id.reminder_new_btn_save); // only the title changed: still daily
		// A daily repeat is stored with Repeatition 0, RepeatIN "1 Day" and RepeatLimit "Day".
		assertEquals(1, reminders("Title=? and Repeatition=? and RepeatIN=? and RepeatLimit=?", "Call Mr. Rao again", "0", "1 Day", "Day").getCount());
		list.getChildAt(0).findViewById(R.id.btnedit).performClick();
		Dialog edit = top();
		press(R.id.remindertoggleButton);
		press(R.id.remindertoggleButton); // on again: a new repeat is set, then switched off
		press(R.id.reminder_repetition_btn_done);
		// The edit dialog's own toggle, pressed once more, leaves the reminder without a repeat,
		// so the save stores a one-off.
		edit.findViewById(R.id.remindertoggleButton).performClick();
		edit.findViewById(R.id.reminder_new_btn_save).performClick();
		// A reminder without a repeat is stored with Repeatition 1 and RepeatIN "Once".
		assertEquals(1, reminders("Repeatition=? and RepeatIN=?", "1", "Once").getCount());

		// every day of the week
		screen.pause().resume();
		ShadowLooper.idleMainLooper();
		list.getChildAt(0).findViewById(R.id.btnedit).performClick();
		edit = top();
		press(R.id.remindertoggleButton);
		((Spinner) top().findViewById(R.id.reminder_rpetition_type)).setSelection(2);
		ShadowLooper.idleMainLooper();
		for (int box : new int[] { R.id.checkBoxSunday, R.id.checkBoxMonday, R.id.checkBoxTuesday, R.id.checkBoxWednesday,
				R.id.checkBoxThursday, R.id.checkBoxFriday, R.id.checkBoxSaturday })
			top().findViewById(box).performClick();
		press(R.id.reminder_repetition_btn_done);
		edit.findViewById(R.id.reminder_new_btn_save).performClick();
		// Today's 13:30 is still ahead, so the weekly reminder is armed for today.
		assertEquals(at(day(0), 13, 30), alarms.peekNextScheduledAlarm().getTriggerAtMs() / 60000);
		// A later end keeps the repeat going past the alarms fired below.
		db().execSQL("update REMINDER set RepeatUntill=?", new Object[] { ymd(day(30)) });
		fire();
		press(R.id.button_Alarm_Dismiss);
		// With every weekday chosen, the next alarm is tomorrow.
		assertEquals(at(day(1), 13, 30), alarms.peekNextScheduledAlarm().getTriggerAtMs() / 60000);
		// only today's weekday: a week on
		db().execSQL("update REMINDER set FormDate=?, MilliSecond=MilliSecond-?, RepeatIN=?",
				new Object[] { ymd(day(0)), 86400000, new SimpleDateFormat("EEEE", Locale.ENGLISH).format(new Date()) + "," });
		fire();
		press(R.id.button_Alarm_Dismiss);
		// With only today's weekday left, the next alarm is seven days on.
		assertEquals(at(day(7), 13, 30), alarms.peekNextScheduledAlarm().getTriggerAtMs() / 60000);
	}

	@Test
	public void wizardKeepsNoteSpacesListTimesAndAnEmptyEndDate() throws Exception {
		Calendar day = day(1);
		bell(day);
		pick("Call Mr. Rao");
		next();
		pick("Form:Site Visit");
		pick("Customer:Call Mr. Rao");
		// Ticking and unticking a note choice leaves it out of the stored note.
		pick("Customer:Call Mr. Rao"); // unchecked again
		next();
		pick("Visit Date:" + dmy(day));
		next();
		pick("Customize Reminder Time");
		TimePickerDialog time = (TimePickerDialog) top();
		time.updateTime(14, 5);
		time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		// After a custom time is picked, the list's own time is still offered.
		assertTrue(choices().contains("Visit Time@1:30 PM"));
		// back to the note step and on again, which clears the repeat's end date
		press(R.id.reminder_clock_btn_back);
		press(R.id.reminder_clock_btn_back);
		next();
		next();
		next();
		press(R.id.reminder_clock_toggle_Button);
		((Spinner) top().findViewById(R.id.reminder_rpetition_type)).setSelection(1);
		ShadowLooper.idleMainLooper();
		press(R.id.reminder_repetition_btn_done);
		next();
		Cursor c = reminders("1");
		assertTrue(c.moveToFirst());
		// The time keeps its minute unpadded, giving 14:5 for 14:05. With the end date cleared,
		// RepeatUntill falls back to the reminder's day.
		assertEquals(Arrays.asList("Form:Site Visit, ", "14:5", "1 Day", ymd(day)), Arrays.asList(c.getString(c.getColumnIndex("Note")),
				c.getString(c.getColumnIndex("Time")), c.getString(c.getColumnIndex("RepeatIN")), c.getString(c.getColumnIndex("RepeatUntill"))));
	}

	/** Fires the armed alarm and opens the activity it starts. */
	private Reminder_Alarm_Dialog fire() throws Exception {
		// The earliest scheduled alarm is fired. The cast fails if the activity Host follows is
		// not the alarm screen.
		alarms.fireAlarm(alarms.peekNextScheduledAlarm());
		return (Reminder_Alarm_Dialog) host.follow();
	}

	private static List<String> headers(ListView list) {
		// Idling first lets the list's adapter take pending changes before the items are counted.
		ShadowLooper.idleMainLooper();
		List<String> out = new ArrayList<>();
		for (int i = 0; i < list.getCount(); i++)
			out.add(Host.texts(list.getAdapter().getView(i, null, list)).get(0));
		return out;
	}

	// --- the bell on the work form, and the wizard's dialogs

	/** What the form's bell builds from its fields: one text, one date and one time field. */
	private void bell(Calendar day) {
		ArrayList<String> texts = list("Call Mr. Rao"), textHeadings = list("Customer");
		ArrayList<String> dates = list("Visit Date:" + dmy(day)), dateHeadings = list("Visit Date");
		ArrayList<String> times = list("Visit Time@1:30 PM"), timeHeadings = list("Visit Time");
		// Stands in for the bell on the form: the field values and headings, the form heading with
		// its value, the day and the list time are passed in. SetTitle shows the first step, which
		// top() then finds.
		new ReminderClockActivity(form, texts, dates, times, textHeadings, dateHeadings, timeHeadings,
				list("Form"), list("Site Visit"), dmy(day), "Visit Time@13:30", 480, 800).SetTitle();
	}

	/** Goes through the whole wizard for a reminder at 1:30 PM on the day. */
	private void create(Calendar day, boolean daily) {
		bell(day);
		pick("Call Mr. Rao");
		next();
		pick("Form:Site Visit");
		next();
		pick("Visit Date:" + dmy(day));
		next();
		pick("Visit Time@1:30 PM");
		next();
		// A daily reminder goes through the repetition dialog; otherwise Next skips the repeat
		// step.
		if (daily) {
			press(R.id.reminder_clock_toggle_Button);
			((Spinner) top().findViewById(R.id.reminder_rpetition_type)).setSelection(1);
			ShadowLooper.idleMainLooper();
			press(R.id.reminder_repetition_btn_done);
		} else
			next();
		// The final Next saves from the summary step.
		next();
	}

	private static ArrayList<String> list(String... items) {
		return new ArrayList<String>(Arrays.asList(items));
	}

	private static Dialog top() {
		// Fails the test when no dialog is shown, rather than returning null.
		Dialog dialog = Host.dialog();
		assertNotNull(dialog);
		return dialog;
	}

	private static List<String> texts() {
		return Host.texts(top().getWindow().getDecorView());
	}

	/** The radio buttons or check boxes of the step shown. */
	private static List<String> choices() {
		List<String> out = new ArrayList<>();
		ViewGroup group = top().findViewById(R.id.reminder_clock_radiogroup_container);
		collect(group, out);
		return out;
	}

	/**
	 * Walks the views depth first, so choices keep their on-screen order; radio buttons and check
	 * boxes are both CompoundButtons.
	 */
	private static void collect(View view, List<String> out) {
		if (view instanceof android.widget.CompoundButton)
			out.add(((TextView) view).getText().toString());
		else if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				collect(((ViewGroup) view).getChildAt(i), out);
	}

	private static void pick(String text) {
		View view = find(top().getWindow().getDecorView(), text);
		assertNotNull(text, view);
		view.performClick();
		ShadowLooper.idleMainLooper();
	}

	/**
	 * Returns the first view, depth first, whose text matches exactly, or null; pick turns null
	 * into a named failure.
	 */
	private static View find(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString()))
			return view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null)
					return found;
			}
		return null;
	}

	private static void press(int id) {
		top().findViewById(id).performClick();
		// Clicks post work and open dialogs on the main looper, so it is idled before the next
		// step looks at top().
		ShadowLooper.idleMainLooper();
	}

	private static void next() {
		press(R.id.reminder_clock_btn_next);
	}

	// --- dates and the table

	private static Calendar day(int offset) {
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DAY_OF_YEAR, offset);
		// Only the seconds are cleared; the time of day is kept, and the leftover milliseconds are
		// under a second.
		day.set(Calendar.SECOND, 0);
		return day;
	}

	private static String dmy(Calendar day) {
		// Day and month without zero padding, the form the wizard shows dates in.
		return new SimpleDateFormat("d/M/yyyy").format(day.getTime());
	}

	private static String ymd(Calendar day) {
		// Zero-padded year, month and day, the form REMINDER stores dates in.
		return new SimpleDateFormat("yyyy/MM/dd").format(day.getTime());
	}

	/** Minutes since the epoch of that day at that local time. */
	private static long at(Calendar day, int hour, int minute) {
		Calendar c = (Calendar) day.clone();
		c.set(Calendar.HOUR_OF_DAY, hour);
		c.set(Calendar.MINUTE, minute);
		// Seconds are already zero and milliseconds under 1000, so dividing by 60000 gives exactly
		// the minute of the local time asked for.
		return c.getTimeInMillis() / 60000;
	}

	private SQLiteDatabase db() {
		// A new helper is opened on every call and not closed by the tests.
		return new Database(app).getWritableDatabase();
	}

	private Cursor reminders(String where, String... args) {
		// Ordered by MilliSecond, so the earliest reminder comes first; the cursor is left open.
		return db().rawQuery("select * from REMINDER where " + where + " order by MilliSecond", args);
	}
}
