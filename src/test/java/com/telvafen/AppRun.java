/*
 * Runs as a single Robolectric test, so the app's own classes execute against simulated Android.
 * After the clicks, everything is observed through Host's view of the current dialog and toast and
 * through StandInServer's call counts.
 */
package com.telvafen;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

import standin.StandInServer;

/**
 * The start command's host (./run): starts the stand-in server, then the app from its manifest
 * (the Application, then the launcher activity through its splash), prints the screen it
 * reaches and writes target/run.png. With "user password" (system property run.args) it types
 * them into the login form, presses Log In and reports the screen that opens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON) // the app starts once Host has set up the device
public class AppRun {

	@Test
	public void run() throws Exception {
		StandInServer.start();
		Host host = new Host();
		// screen stays the launched FrontPage, whose login fields are looked up after the advance.
		Activity screen = host.launch(FrontPage.class);
		host.advance(6);
		// With no property, the split yields a single element, so the login runs only when exactly
		// two words are given. The \\s+ absorbs extra spaces between the words.
		String[] args = System.getProperty("run.args", "").trim().split("\\s+");
		if (args.length == 2) {
			((EditText) screen.findViewById(R.id.edit_username)).setText(args[0]);
			((EditText) screen.findViewById(R.id.edit_pwd)).setText(args[1]);
			screen.findViewById(R.id.but_submit).performClick();
			// Waits up to 30 s until either no dialog is showing or the showing dialog is
			// something other than the progress spinner, meaning the login request has been
			// answered.
			host.waitFor(30000, () -> Host.dialog() == null || !(Host.dialog() instanceof MyProgressDialog));
			// A null from follow keeps the report on the login page, for instance when an error
			// dialog is up.
			Activity next = host.follow();
			if (next != null) {
				screen = next;
				// A condition that never holds makes this a plain 5 s wait, giving the new screen
				// time to load before it is reported.
				host.waitFor(5000, () -> false);
			}
		}
		report(screen);
	}

	private static void report(Activity screen) throws Exception {
		System.out.println("== Screen: " + screen.getClass().getSimpleName());
		for (String text : Host.texts(screen.getWindow().getDecorView()))
			System.out.println("  " + text);
		Dialog dialog = Host.dialog();
		if (dialog != null) {
			System.out.println("== Dialog:");
			for (String text : Host.texts(dialog.getWindow().getDecorView()))
				System.out.println("  " + text);
		}
		if (Host.toast() != null)
			System.out.println("== Toast: " + Host.toast());
		Host.screenshot(screen.getWindow().getDecorView(), "target/run.png");
		System.out.println("== Screenshot: target/run.png");
		// The LinkedHashSet drops repeated names while keeping first-call order, so each method
		// prints once with its count.
		for (String method : new java.util.LinkedHashSet<>(StandInServer.get().methods()))
			System.out.println("== Stand-in server answered " + method + " x" + StandInServer.get().count(method));
	}
}
