package com.telvafen;

import android.app.Activity;

/**
 * Writes a message to the office.
 */
public class ComposeActivity extends Activity {

	public static boolean containsIllegalCharacters(String text) {
		return false;
	}

}
