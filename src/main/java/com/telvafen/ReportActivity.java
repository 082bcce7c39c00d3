/*
 * Shows the page named by the ReportUrl preference in a WebView with JavaScript on, and serves the
 * page's requests. A location request shows the spinner and starts InstantLatLongAddress. Its
 * result comes back through the handler as a javascript: call to the page's setLocation. The
 * dialog lives in a static field, which onDestroy checks to tell whether a lookup is still
 * pending.
 */
package com.telvafen;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The web report page.
 */
public class ReportActivity extends Activity {

	static MyProgressDialog myProgressDialog;
	WebView report_webview;
	InstantLatLongAddress instantLatLong;

	/* Hands the place InstantLatLongAddress found back to the page */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			Bundle b = msg.getData();
			// The four Bundle strings are joined, each in single quotes, as the arguments of
			// setLocation.
			report_webview.loadUrl("javascript:setLocation('" + b.getString("reportId") + "','"
					+ b.getString("latitude") + "','" + b.getString("longitude") + "','"
					+ b.getString("address") + "')");
		}
	};

	@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_report);
		report_webview = (WebView) findViewById(R.id.report_webview);
		report_webview.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient makes links load inside this WebView rather than in an external
		// browser.
		report_webview.setWebViewClient(new WebViewClient());
		report_webview.addJavascriptInterface(new JavascriptInterface(this), "Android");
		report_webview.loadUrl(ChaseForce.ReadPrifrence("ReportUrl"));
	}

	/* A place still awaited (its dialog up) is given up: InstantLatLongAddress lets go of the GPS and the wake lock */
	@Override
	protected void onDestroy() {
		// myProgressDialog is assigned just before instantLatLong, so a non-null instantLatLong
		// means the dialog reference is set as well.
		if (instantLatLong != null && myProgressDialog.isShowing())
			instantLatLong.onDestroy();
		super.onDestroy();
	}

	/* Called by the page through JavascriptInterface: "location#<id>" or "back#" */
	public void handleWebClick(final String data) {
		// Calls from a JavaScript interface arrive on a background thread, so the dialog and
		// finish are run on the UI thread.
		runOnUiThread(new Runnable() {
			public void run() {
				// For "location#42", part is [location, 42]. For "back#", split drops the trailing
				// empty piece, leaving length 1, and only part[0] is read.
				String part[] = data.split("#");
				if (part[0].equalsIgnoreCase("location")) {
					myProgressDialog = MyProgressDialog.show(ReportActivity.this);
					instantLatLong = new InstantLatLongAddress(handler, part[1]);
					instantLatLong.getLatLong();
				} else if (part[0].equalsIgnoreCase("back")) {
					finish();
				}
			}
		});
	}

}
