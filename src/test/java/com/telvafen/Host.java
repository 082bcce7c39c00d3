/*
 * Builds a Robolectric device around the app and drives it. The constructor grants every
 * permission the manifest requests, sets the device id, battery and mock-location state, and makes
 * AsyncTasks run inline. Tests then launch activities, and the last one launched becomes the
 * current one. step, advance and waitFor idle the main looper and turn the app's queued
 * startService and stopService intents into service controllers, kept by class name. follow opens
 * an activity the app asked for, and the static helpers read the shown dialog or latest toast,
 * collect view texts, check dialog contrast and save screenshots.
 */
package com.telvafen;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.BatteryManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/**
 * Plays Android's part around the app under Robolectric (test helper and the start command's
 * host): the device id, the manifest's permissions, the main looper, and the services and
 * activities the app asks for.
 */
public class Host {

	/**
	 * Set on the TelephonyManager shadow in the constructor; tests compare stored ids and server
	 * records with it.
	 */
	public static final String DEVICE_ID = "356938035643809";

	private final Application app;
	/**
	 * Started services keyed by class name. An entry exists from the first start intent step
	 * handles until a stop intent for that class, and isRunning reads only this map.
	 */
	private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
	/**
	 * The controller of the activity launched last, through launch or follow; each launch drops
	 * the previous controller here.
	 */
	private ActivityController<? extends Activity> current;

	public Host() throws Exception {
		new java.io.File("/sdcard").mkdir(); // a device's shared storage, where the app keeps its folder
		app = RuntimeEnvironment.getApplication();
		// GET_PERMISSIONS fills requestedPermissions with the manifest's uses-permission entries,
		// so every declared permission is granted before any activity starts.
		PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(),
				PackageManager.GET_PERMISSIONS);
		shadowOf(app).grantPermissions(info.requestedPermissions);
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(DEVICE_ID);
		// the battery state a phone always has as a sticky broadcast
		app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 80)
				.putExtra(BatteryManager.EXTRA_SCALE, 100));
		// mock locations off, as a phone reports it
		Settings.Secure.putString(app.getContentResolver(), "mock_location", "0");
		// the app's AsyncTasks run to their end where they are started (their results still wait for
		// the looper), so no task waits behind another on AsyncTask's shared executor
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// as on a fresh start of the app, no packet sender of an earlier run goes on taking the queue
		for (Thread t = ChaseForce.send_obj; t != null && t.isAlive(); t.join(200))
			t.interrupt();
	}

	/**
	 * A plain explicit intent for cls, with no extras.
	 */
	public <T extends Activity> T launch(Class<T> cls) {
		return launch(cls, new Intent(app, cls));
	}

	/**
	 * setup runs create, start, postCreate, resume and makes the activity visible, so the returned
	 * activity is already resumed and attached to its window.
	 */
	@SuppressWarnings("unchecked")
	public <T extends Activity> T launch(Class<T> cls, Intent intent) {
		current = Robolectric.buildActivity(cls, intent).setup();
		return (T) current.get();
	}

	/**
	 * Null before the first launch.
	 */
	public Activity current() {
		return current == null ? null : current.get();
	}

	/** Runs the main looper and the started services for up to the given real time, until done. */
	public boolean waitFor(long millis, BooleanSupplier done) throws Exception {
		// Uses wall-clock time, not the looper's clock, because replies arrive on other threads.
		// With 25 ms sleeps, a 10000 ms budget allows at most about 400 polls.
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			step();
			if (done.getAsBoolean())
				return true;
			Thread.sleep(25);
		}
		// A timeout is not an error here; callers assert on the result.
		return false;
	}

	/** Advances the device clock, as time passing on a phone would. */
	public void advance(long seconds) throws Exception {
		// Moves the main looper's clock forward by the given seconds and runs every delayed
		// message due in that span; step then handles any services those messages started.
		ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
		step();
	}

	@SuppressWarnings("unchecked")
	public void step() throws Exception {
		// Pending main-thread work runs first, since that work is what queues start and stop
		// intents.
		ShadowLooper.idleMainLooper();
		ShadowApplication shadow = shadowOf(app);
		// A repeated start of the same class reuses its controller, so onCreate runs once per
		// class while onStartCommand runs for every intent, always with startId 1.
		for (Intent intent; (intent = shadow.getNextStartedService()) != null;) {
			String name = intent.getComponent().getClassName();
			ServiceController<? extends Service> controller = services.get(name);
			if (controller == null) {
				controller = Robolectric.buildService((Class<? extends Service>) Class.forName(name), intent).create();
				services.put(name, controller);
			}
			controller.withIntent(intent).startCommand(0, 1);
		}
		for (Intent intent; (intent = shadow.getNextStoppedService()) != null;) {
			// A stop for a class that was never started finds no controller and is ignored.
			ServiceController<? extends Service> controller = services.remove(intent.getComponent().getClassName());
			if (controller != null)
				controller.destroy();
		}
		// Runs the work the services posted while starting or stopping before step returns.
		ShadowLooper.idleMainLooper();
	}

	/**
	 * True only for services step has started and not yet seen stopped.
	 */
	public boolean isRunning(Class<? extends Service> cls) {
		return services.containsKey(cls.getName());
	}

	/** Opens the activity the app started last, if any. */
	@SuppressWarnings("unchecked")
	public Activity follow() throws Exception {
		// Each call consumes one intent from the shadow's queue of started activities, so the same
		// intent is never opened twice.
		Intent intent = shadowOf(app).getNextStartedActivity();
		if (intent == null)
			return null;
		return launch((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent);
	}

	public static Dialog dialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// A dialog that was shown and then dismissed counts as none, so null means nothing is on
		// screen.
		return dialog != null && dialog.isShowing() ? dialog : null;
	}

	/** Whether a text in a dialog is as dark (or light) as the text the dialog's theme writes on its background. */
	public static boolean readable(Dialog dialog, TextView text) {
		// Resolved from the dialog's own context, so the dialog theme decides the reference
		// colour, not the activity's.
		TypedArray theme = dialog.getContext().obtainStyledAttributes(new int[] { android.R.attr.textColorPrimary });
		// Luminance below 0.5 counts as dark. Black is 0 and white is 1, so black text on a theme
		// whose primary text is white gives false.
		boolean dark = Color.luminance(theme.getColorStateList(0).getDefaultColor()) < 0.5;
		// Returns the TypedArray to its pool; the colour was already read above.
		theme.recycle();
		return dark == Color.luminance(text.getCurrentTextColor()) < 0.5;
	}

	public static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** The texts of the visible views under a view, in screen order. */
	public static List<String> texts(View view) {
		List<String> out = new ArrayList<>();
		collect(view, out);
		return out;
	}

	/**
	 * Depth-first, parent before children in child-index order. An invisible or gone view hides
	 * its whole subtree.
	 */
	private static void collect(View view, List<String> out) {
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			// An empty field contributes its hint in brackets, so a blank field with hint Name
			// gives [Name] and tests can tell hints from typed text. A view with neither text nor
			// hint adds nothing.
			String s = text.getText().length() > 0 ? text.getText().toString()
					: text.getHint() == null ? "" : "[" + text.getHint() + "]";
			if (!s.isEmpty())
				out.add(s);
		}
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				collect(((ViewGroup) view).getChildAt(i), out);
	}

	public static void screenshot(View view, String path) throws Exception {
		// A view that has not been laid out has size 0, and createBitmap rejects zero sizes, so
		// each side is at least 1 pixel.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1),
				Bitmap.Config.ARGB_8888);
		view.draw(new android.graphics.Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(path)) {
			// PNG is lossless, so the quality argument has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
