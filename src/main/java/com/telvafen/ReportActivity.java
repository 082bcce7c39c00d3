package com.telvafen;

import android.app.Activity;

/**
 * The web report page.
 */
public class ReportActivity extends Activity {

	static MyProgressDialog myProgressDialog;

	public void handleWebClick(String data) {
	}

}
