package com.telvafen;

import android.app.Activity;

/**
 * The list of reminders.
 */
public class ReminderReport extends Activity {

	public ReminderReport() {
		super();
	}

}
