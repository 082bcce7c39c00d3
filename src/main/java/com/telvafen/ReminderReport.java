/*
 * Rebuilds the reminder list each time the screen resumes. GetReminderList reads REMINDER rows in
 * MilliSecond order, sorts them into four sections and concatenates the sections. onResume then
 * hands the result to a fresh ReminderAdapter. Each reminder also carries its section number
 * through setReminderShow: 0 for today, 1 for tomorrow, 2 for upcoming and 3 for previous.
 */
package com.telvafen;

import adm.enterprises.chaseforce_database.Database;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.widget.ListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * The list of reminders: REMINDER rows grouped as today, tomorrow, upcoming and previous (done or
 * past), shown through ReminderAdapter. ChaseForce.reminderActivityStatus is true while this
 * screen is in use, so the alarm dialog does not open a second one.
 */
public class ReminderReport extends Activity {

	ListView reminder_List;
	ReminderAdapter reminderAdapter;
	ArrayList<ReminderObject> listData = new ArrayList<ReminderObject>();
	/**
	 * The formatter uses the device's default locale and time zone, so today and tomorrow mean the
	 * local calendar days.
	 */
	@SuppressLint("SimpleDateFormat")
	SimpleDateFormat sdfDateFormat = new SimpleDateFormat("yyyy/MM/dd");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reminder_report);
		reminder_List = (ListView) findViewById(R.id.reminder_report_list);
	}

	@Override
	protected void onResume() {
		super.onResume();
		ChaseForce.reminderActivityStatus = true;
		// Reloaded on every return, so changes made by the alarm dialog show at once.
		GetReminderList();
		reminderAdapter = new ReminderAdapter(this, listData);
		reminder_List.setAdapter(reminderAdapter);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Only a real exit clears the flag. A pause while another activity covers this one leaves
		// it true.
		if (isFinishing())
			ChaseForce.reminderActivityStatus = false;
	}

	/**
	 * FormDate is the padded yyyy/MM/dd text, so it compares with today's and tomorrow's dates as
	 * text. ReminderStatus 1 (done) goes to the previous list whatever its date.
	 */
	public void GetReminderList() {
		Calendar calendar = Calendar.getInstance();
		String today = sdfDateFormat.format(calendar.getTime());
		// Calendar.add carries over into month and year, so the last day of a month yields the
		// first day of the next.
		calendar.add(Calendar.DAY_OF_YEAR, 1);
		String tomorrow = sdfDateFormat.format(calendar.getTime());

		ArrayList<ArrayList<ReminderObject>> sections = new ArrayList<ArrayList<ReminderObject>>();
		// Index 0 is today, 1 tomorrow, 2 upcoming and 3 previous. This index order is the order
		// the list shows.
		for (int i = 0; i < 4; i++)
			sections.add(new ArrayList<ReminderObject>());

		Database db = new Database(this);
		SQLiteDatabase sqldb = db.getReadableDatabase();
		// Rows arrive sorted by MilliSecond and are appended to their section as they are read, so
		// every section keeps that order.
		Cursor cursor = sqldb.rawQuery("select * from REMINDER ORDER BY MilliSecond ASC", null);
		while (cursor.moveToNext()) {
			ReminderObject reminder_Object = new ReminderObject();
			reminder_Object.setRowId(cursor.getString(cursor.getColumnIndex("_id")));
			reminder_Object.setReminderID(cursor.getString(cursor.getColumnIndex("Reminder_Id")));
			reminder_Object.setTitle(cursor.getString(cursor.getColumnIndex("Title")));
			reminder_Object.setNote(cursor.getString(cursor.getColumnIndex("Note")));
			reminder_Object.setTime(cursor.getString(cursor.getColumnIndex("Time")));
			String fromDate = cursor.getString(cursor.getColumnIndex("FormDate"));
			String toDate = cursor.getString(cursor.getColumnIndex("RepeatUntill"));
			reminder_Object.setFromDate(fromDate);
			reminder_Object.setToDate(toDate);
			reminder_Object.setDateFormatFromDate(fromDate);
			reminder_Object.setDateFormatToDate(toDate);
			reminder_Object.setCycle(cursor.getString(cursor.getColumnIndex("RepeatIN")));
			// ReminderStatus is read as text and parsed. A null or non-numeric value throws
			// NumberFormatException, which ends the load.
			int reminderStatus = Integer.parseInt(cursor.getString(cursor.getColumnIndex("ReminderStatus")));
			reminder_Object.setReminderStatus(reminderStatus);

			int show;
			// A done reminder goes to 3 even when dated tomorrow, and so does a pending one dated
			// before today. A pending one dated today goes to 0, tomorrow to 1, and any later date
			// to 2.
			if (reminderStatus == 1 || fromDate.compareTo(today) < 0)
				show = 3;
			else if (fromDate.equals(today))
				show = 0;
			else if (fromDate.equals(tomorrow))
				show = 1;
			else
				show = 2;
			reminder_Object.setReminderShow(show);
			sections.get(show).add(reminder_Object);
		}
		cursor.close();
		sqldb.close();
		db.close();

		// A new list is assigned rather than the old one being cleared, so the adapter built
		// earlier keeps its old data until onResume replaces it.
		listData = new ArrayList<ReminderObject>();
		for (ArrayList<ReminderObject> section : sections)
			listData.addAll(section);
	}
}
