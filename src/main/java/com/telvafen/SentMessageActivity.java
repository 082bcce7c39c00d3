/*
 * Shows the messages stored in the Sent_Message table as a list and opens a tapped message in a
 * dialog whose links can be tapped. The database, cursor, list view and adapter sit in static
 * fields so that the static setAdapt can requery the same cursor and rebind the list, which
 * SentMessageAdapter does after a delete. While the screen is in the foreground it listens for a
 * broadcast; on type 5000 it stops the DisplaySystem service if it is running and shows a
 * deactivation dialog. That dialog clears the stored login and returns to FrontPage.
 */
package com.telvafen;

import adm.enterprises.chaseforce_database.Database;
import adm.enterprises.chaseforce_services.DisplaySystem;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.media.SoundPool;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

public class SentMessageActivity extends Activity {

	/**
	 * Set to this activity in onCreate. isMyServiceRunning, setAdapt and the item-click dialog all
	 * read it, so onCreate must have run before any of them is called.
	 */
	static Context context;

	static Button DELETED;
	/**
	 * Opened in onCreate and closed, together with db, only in onBackPressed. setAdapt requeries
	 * this same cursor.
	 */
	static Cursor cursor;
	static ListView lv;
	static SentMessageAdapter messageAdapter;

	static SQLiteDatabase db;
	static Database smsDatabase;
	static SendNotificationTask sendNotificationTask;
	private static SoundPool soundPool;
	private static int soundID;
	private static String imei;
	static boolean loaded = false;
	static int count = 0;
	CheckBox cb;

	DisplayMetrics displaymetrics;
	LinearLayout rootLayout;

	TextView titleText;
	ImageView title;
	boolean visi = false;

	/**
	 * Becomes true in onPause, so onResume rebuilds the adapter only when the screen comes back,
	 * not on the first resume after onCreate.
	 */
	boolean state = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.sent_message);
		titleText = (TextView) findViewById(R.id.title_sent);
		titleText.setShadowLayer(2, 2, 2, Color.DKGRAY);
		displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

		context = SentMessageActivity.this;
		TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		imei = telephonyManager.getDeviceId();
		rootLayout = (LinearLayout) findViewById(R.id.root_rel12);

		lv = (ListView) findViewById(R.id.listView_sent);

		smsDatabase = new Database(SentMessageActivity.this);
		db = smsDatabase.getWritableDatabase();

		// rowid is aliased to _id because CursorAdapter needs an _id column. The sort puts lower
		// Read values first and, within each Read value, the newest milliseconds first.
		cursor = db.rawQuery(
				"select rowid _id,Sms,Sms_id,Read from Sent_Message order by Read asc,milliseconds desc",
				null);
		messageAdapter = new SentMessageAdapter(SentMessageActivity.this, cursor);
		// With no rows the adapter is not attached, and a TextView is added to the root layout.
		// Its text size is a fifteenth of the screen width, for example 72 px on a screen 1080
		// pixels wide.
		if ((cursor.getCount() > 0)) {
			lv.setAdapter(messageAdapter);
		} else {
			lv.setVisibility(View.VISIBLE);
			TextView tv = new TextView(SentMessageActivity.this);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					displaymetrics.widthPixels / 15);
			tv.setTextColor(Color.BLACK);
			tv.setGravity(Gravity.CENTER);
			rootLayout.addView(tv);
		}
		CurrentStatus.setInbox_open(false);

		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long rowId) {
				// getItem returns the adapter's shared cursor, so it is moved to pos to make sure
				// the Sms column is read from the tapped row.
				Cursor row = (Cursor) lv.getAdapter().getItem(pos);
				row.moveToPosition(pos);
				String sms = row.getString(row.getColumnIndex("Sms"));
				AlertDialog.Builder alertDialogBuilder;
				alertDialogBuilder = new AlertDialog.Builder(
						SentMessageActivity.context);
				TextView textView = new TextView(SentMessageActivity.context);
				textView.setMovementMethod(LinkMovementMethod.getInstance());
				alertDialogBuilder.setTitle("Message");
				SpannableString s = new SpannableString(sms);
				// Linkify.ALL marks web addresses, email addresses, phone numbers and map
				// addresses as spans. LinkMovementMethod makes those spans respond to taps inside
				// the dialog.
				Linkify.addLinks(s, Linkify.ALL);
				textView.setText(s);
				textView.setTextSize(18);
				textView.setTextColor(Color.BLACK);
				textView.setPadding(10, 2, 10, 12);
				// The dialog is not cancelable, so Back and touches outside it do not close it.
				// Only Ok dismisses it.
				alertDialogBuilder
						.setView(textView)
						.setCancelable(false)
						.setPositiveButton("Ok",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int id) {
										dialog.dismiss();
									}
								});

				AlertDialog alertDialog = alertDialogBuilder.create();
				// If show throws, the exception is swallowed and the message is not shown.
				try {
					alertDialog.show();
				} catch (Exception e) {
				}
			}
		});
	}

	public void onResume() {

		Log.e("Inside on resume++", "Onreesume");
		ChaseForce.setApp_visible(true);
		// The GUI-change dialog is built on the static context that onCreate set.
		if (ChaseForce.isGui_update()) {

			GuiNotificationActivity guichangedialog = new GuiNotificationActivity(
					context);
			guichangedialog.show();

		}
		CurrentStatus.setInbox_open(false);
		if (state) {

			setAdapt();

		}
		// The receiver is registered here and unregistered in onPause, so the deactivation
		// broadcast is handled only while this screen is in the foreground. The two calls must
		// stay paired, because unregisterReceiver throws for a receiver that is not registered.
		registerReceiver(updateReceiver_deact, new IntentFilter(
				"com.tectonics.DemoActivity"));

		super.onResume();

	}

	/**
	 * Walks every running service returned by getRunningServices(Integer.MAX_VALUE) and compares
	 * fully qualified class names. It relies on the static context.
	 */
	public static boolean isMyServiceRunning(Class<?> serviceClass) {
		ActivityManager manager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningServiceInfo service : manager
				.getRunningServices(Integer.MAX_VALUE)) {
			if (serviceClass.getName().equals(service.service.getClassName())) {

				return true;
			}
		}
		return false;
	}

	/**
	 * Builds a non-cancelable dialog from the registration_err layout, so its OK button is the
	 * only way out.
	 */
	protected void ShowDiacativationDialog_diact(Context dialogContext) {

		LayoutInflater inflater = LayoutInflater.from(dialogContext);
		View promptsView = inflater.inflate(R.layout.registration_err,
				null);

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				dialogContext);

		final AlertDialog alertDialog = alertDialogBuilder.create();

		TextView errmsg = (TextView) promptsView.findViewById(R.id.tv_err);
		Button ok_btn = (Button) promptsView.findViewById(R.id.ok);

		// Replacing the comma puts the greeting on its own line and indents the rest of the
		// sentence.
		errmsg.setText("Hi,  your device has been deactivated!!".replace(",",
				"\n  "));

		ok_btn.setTextColor(Color.WHITE);
		// The button's text size comes from FrontPage's static metrics, so those must already be
		// set when this dialog is built.
		ok_btn.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				FrontPage.displaymetrics.widthPixels / 15);
		ok_btn.setShadowLayer(2, 2, 2, Color.DKGRAY);
		ok_btn.setText("OK");
		ok_btn.setBackgroundResource(R.drawable.bottom_bg);
		ok_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				alertDialog.dismiss();

				// Finishes this screen and clears the stored user name and password. FrontPage is
				// then started with CLEAR_TOP, which removes any activities above an existing
				// FrontPage in the task.
				finish();

				ChaseForce.ClearPrifrence("User_Name");
				ChaseForce.ClearPrifrence("Pwd");
				Intent i = new Intent(SentMessageActivity.this, FrontPage.class);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);

			}
		});

		LayoutInflater titleInflater = LayoutInflater.from(dialogContext);
		View view1 = titleInflater.inflate(R.layout.title_view, null);

		ImageView title = (ImageView) view1.findViewById(R.id.imageView1);
		title.setBackgroundDrawable(GetApplicationDrawable
				.TabStripsmall(R.drawable.top));

		alertDialog.setCancelable(false);
		alertDialog.setCustomTitle(view1);
		// Zero spacing makes the inflated layout fill the dialog without the default padding.
		alertDialog.setView(promptsView, 0, 0, 0, 0);

		alertDialog.setCancelable(false);
		try {
			alertDialog.show();
		} catch (Exception e) {
		}

	}

	public BroadcastReceiver updateReceiver_deact = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// type 5000 announces that this device was deactivated
			if (intent.getExtras().get("type").toString()
					.equalsIgnoreCase("5000")) {
				// FlagDeactivation is written, and the stop is requested, only when DisplaySystem
				// is found running. The dialog is shown in either case.
				if (isMyServiceRunning(DisplaySystem.class)) {

					ChaseForce.WritePrifrence1("FlagDeactivation", true);
					Intent i = new Intent(SentMessageActivity.this,
							DisplaySystem.class);

					stopService(i);

				}
				ShowDiacativationDialog_diact(SentMessageActivity.this);
			}

		}
	};

	protected void onPause() {

		ChaseForce.setApp_visible(false);
		state = true;

		unregisterReceiver(updateReceiver_deact);

		super.onPause();
	}

	public void onStop() {

		super.onStop();
	}

	public void onDestroy() {

		super.onDestroy();
	}

	public void onRestart() {

		CurrentStatus.setInbox_open(false);
		super.onRestart();
	}

	public void onBackPressed() {
		CurrentStatus.setInbox_open(false);
		// After these are closed, setAdapt would requery a closed cursor, so the list must not be
		// rebound after Back.
		cursor.close();
		db.close();
		super.onBackPressed();
	}

	/**
	 * Requeries the shared cursor in place, wraps it in a new adapter and attaches that adapter to
	 * the static list view. This depends on the fields set in onCreate.
	 */
	public static void setAdapt() {
		cursor.requery();
		messageAdapter = new SentMessageAdapter(context, cursor);
		lv.setAdapter(messageAdapter);

	}

}
