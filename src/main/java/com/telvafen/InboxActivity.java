package com.telvafen;

import android.app.Activity;

/**
 * The message inbox.
 */
public class InboxActivity extends Activity {

	public static void setAdapt() {
	}

	public static void playSound() {
	}

}
