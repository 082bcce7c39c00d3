/*
 * Shows the most recent target period stored in the local TARGET table, with its per-product
 * figures, and lets the user enter achieved values for one day of that period and submit them.
 * GetProductData loads the last stored row and sets the period calendars. SetProductAdapter then
 * binds either a read-only or an editable adapter. UpdateTarget toggles between showing figures
 * and editing them, and onDateSet checks the picked day against the period. The views and period
 * state live in static fields, so the static receiver and RevertUpdate work on the instance most
 * recently created by onCreate. GetProductData must run before any date is picked, because
 * onDateSet reads calendar_from and calendar_to.
 */
package com.telvafen;

import adm.enterprises.chaseforce_database.Database;
import adm.enterprises.chaseforce_services.DisplaySystem;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningServiceInfo;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Most fields are static so static methods and the static updateReceiver can reach the views. They
 * are reassigned on every onCreate and point at the latest instance.
 */
public class TargetReport extends Activity {

	/*
	 * Set up a request to start date picker dialog we will do this by
	 * onCreateDialog.
	 */
	private static final int DATE_PICKER_ID = 0;

	/*
	 * Start and end of the current target period.
	 */
	static Calendar calendar_from, calendar_to;

	/**
	 * Month-day-year with no zero padding, built in onDateSet. For example, selectedMonth 2 and
	 * selectedDay 5 give "3-5-" followed by the year. It is empty until a date is picked and is
	 * passed unchanged to Save_Target_Task.
	 */
	private static String date_to_send;
	static Button date_picker, target_udate, back_button;
	static TextView target_from_date, target_to_date;
	static Context context;
	static DisplayMetrics displaymetrics;
	static ListView target_product_list;
	static RelativeLayout target;
	static LinearLayout no_target;
	static RelativeLayout RelativeLayout1;
	/**
	 * Raw FromDt, ToDt and Target_Id of the last TARGET row, sent back unchanged inside the Target
	 * object on save.
	 */
	private static String from_date;
	private static String to_date;
	private static int target_id;

	/**
	 * True while the screen is in edit mode. UpdateTarget reads it to choose between entering edit
	 * mode and submitting the values.
	 */
	private static boolean is_updating;
	static MyProgressDialog myProgressDialog;

	TextView pending_target_a, achieved_target_a, assigned_target_a,
			product_name_a, templates_title;
	/**
	 * Per-row scratch value in UpdateTarget; it falls back to 0 when the row's text does not parse
	 * as an integer.
	 */
	int update_value;
	/**
	 * Parsed in MM-dd-yyyy format from date_to_send and from the stored "udate_target" preference.
	 */
	Date udate, udate_pre;

	/**
	 * Registered for "com.tectonics.DemoActivity" in onResume. It expects every broadcast to carry
	 * a "type" extra and acts only on "5000".
	 */
	public BroadcastReceiver updateReceiver_deact = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {

			if ((intent.getExtras().get("type").toString())
					.equalsIgnoreCase("5000")) {

				// The DisplaySystem service is stopped only if it is currently running, after
				// FlagDeactivation is written as true. The blocking dialog is shown in either
				// case.
				if (isMyServiceRunning(DisplaySystem.class)) {
					ChaseForce.WritePrifrence1("FlagDeactivation", true);
					Intent i = new Intent(TargetReport.this, DisplaySystem.class);
					stopService(i);
				}
				ShowDiacativationDialog_diact(TargetReport.this);

			}

		}
	};
	/**
	 * Starts true. UpdateTarget swaps in the editable adapter only while it is true, and the
	 * picker branches set it true again.
	 */
	private static boolean uiupdate = true;
	/**
	 * Both hold a day with the time stripped: the date is formatted to dd-MM-yyyy and parsed back,
	 * so comparing them ignores time of day and milliseconds.
	 */
	public Date picked_date, period_start;
	/*
	 * Called once a date is picked; checks that the date lies within the
	 * target period.
	 */
	private DatePickerDialog.OnDateSetListener pickerListener = new DatePickerDialog.OnDateSetListener() {

		// Validates the picked day against the current period and switches the screen between a
		// valid editable state and a "Select Proper Date" state that UpdateTarget treats as no
		// date.
		@SuppressLint("SimpleDateFormat")
		public void onDateSet(DatePicker view, int selectedYear,
				int selectedMonth, int selectedDay) {

			// Clears the flag that UpdateTarget sets to 1.
			ChaseForce.target_update_flag = 0;
			date_to_send = (selectedMonth + 1) + "-" + selectedDay + "-"
					+ selectedYear;

			date_picker.setText(new StringBuilder()
					.append(selectedDay)
					// Month is 0 based so add 1
					.append("/").append(selectedMonth + 1).append("/")
					.append(selectedYear));


			Calendar calendar = Calendar.getInstance();
			// 00:00:01 on the picked day, the same time of day that GetProductData gives
			// calendar_from. The milliseconds still come from the current clock.
			calendar.set(selectedYear, selectedMonth, selectedDay, 0, 0, 1);
			SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
			String currentcalenderDate = sdf.format(calendar.getTime());
			String from_CalenderDate = sdf.format(calendar_from.getTime());

			SimpleDateFormat send_format = new SimpleDateFormat("MM-dd-yyyy");
			try {
				if (ChaseForce.isPrifrence("udate_target")) {
					String read_udate = ChaseForce.ReadPrifrence("udate_target");
					udate_pre = send_format.parse(read_udate);

				}

				udate = send_format.parse(date_to_send);
				picked_date = sdf.parse(currentcalenderDate);
				period_start = sdf.parse(from_CalenderDate);

			} catch (ParseException e) {
				e.printStackTrace();
			}

			// A result of 0 means the picked day is the period's first day. That day is handled
			// separately because the before() check below compares full timestamps, and there the
			// milliseconds of the two calendars decide the outcome.
			int result = picked_date.compareTo(period_start);

			if (result == 0) {

				if (ChaseForce.isPrifrence("udate_target")) {

					// calendar_to is 23:59:59 on the last day, so any picked day up to and
					// including it passes. For a period ending on the 10th, picking the 10th
					// passes and picking the 11th is rejected.
					if (calendar_to.after(calendar)
							|| calendar_to.equals(calendar)) {

						// Valid day: show the list, mark edit mode, and show the date in the
						// device's short date format.
						target_product_list.setVisibility(View.VISIBLE);
						java.text.DateFormat dateFormat;
						dateFormat = android.text.format.DateFormat
								.getDateFormat(context);
						is_updating = true;
						date_picker.setText(dateFormat.format(calendar
								.getTime()));
						uiupdate = true;

					} else {
						// Invalid day: hide the list and set the placeholder label that
						// UpdateTarget checks before saving.
						target_product_list.setVisibility(View.INVISIBLE);
						date_picker.setText("Select Proper Date");
						Toast.makeText(TargetReport.this, "Date is Invalid",
								Toast.LENGTH_LONG).show();

					}

				} else {
					if (calendar_to.after(calendar)
							|| calendar_to.equals(calendar)) {

						target_product_list.setVisibility(View.VISIBLE);
						java.text.DateFormat dateFormat;
						dateFormat = android.text.format.DateFormat
								.getDateFormat(context);
						is_updating = true;
						date_picker.setText(dateFormat.format(calendar
								.getTime()));
						uiupdate = true;

					} else {
						target_product_list.setVisibility(View.INVISIBLE);
						date_picker.setText("Select Proper Date");
						Toast.makeText(TargetReport.this, "Date is Invalid",
								Toast.LENGTH_LONG).show();

					}
				}

			} else {
				// A day after the first must also be strictly after calendar_from and not after
				// calendar_to.
				if (ChaseForce.isPrifrence("udate_target")) {

					if (calendar_from.before(calendar)) {
						if (calendar_to.after(calendar)
								|| calendar_to.equals(calendar)) {

							target_product_list.setVisibility(View.VISIBLE);
							is_updating = true;
							java.text.DateFormat dateFormat;
							dateFormat = android.text.format.DateFormat
									.getDateFormat(context);

							target_product_list.setVisibility(View.VISIBLE);
							date_picker.setText(dateFormat.format(calendar
									.getTime()));

						} else {

							// Clearing is_updating means the next Update press re-enters edit mode
							// and reopens the picker instead of submitting.
							uiupdate = true;
							target_product_list.setVisibility(View.INVISIBLE);
							date_picker.setText("Select Proper Date");
							is_updating = false;
							Toast.makeText(TargetReport.this,
									"Date is Invalid", Toast.LENGTH_SHORT)
									.show();
						}

					} else {
						uiupdate = true;
						target_product_list.setVisibility(View.INVISIBLE);
						date_picker.setText("Select Proper Date");
						is_updating = false;
						Toast.makeText(TargetReport.this, "Date is Invalid",
								Toast.LENGTH_LONG).show();

					}
				} else {
					if (calendar_from.before(calendar)) {

						if (calendar_to.after(calendar)
								|| calendar_to.equals(calendar)) {

							is_updating = true;
							java.text.DateFormat dateFormat;
							dateFormat = android.text.format.DateFormat
									.getDateFormat(context);
							target_product_list.setVisibility(View.VISIBLE);
							date_picker.setText(dateFormat.format(calendar
									.getTime()));

						} else {

							uiupdate = true;
							target_product_list.setVisibility(View.INVISIBLE);
							date_picker.setText("Select Proper Date");
							is_updating = false;
							Toast.makeText(TargetReport.this,
									"Date is Invalid", Toast.LENGTH_SHORT)
									.show();
						}

					} else {
						uiupdate = true;
						target_product_list.setVisibility(View.INVISIBLE);
						date_picker.setText("Select Proper Date");
						is_updating = false;
						Toast.makeText(TargetReport.this, "Date is Invalid",
								Toast.LENGTH_LONG).show();

					}

				}

			}

		}
	};

	/**
	 * Text sizes are one fifteenth of the screen width in pixels, so a 720-pixel-wide screen gets
	 * 48-pixel text.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_target_report);
		/* Initialise context. */
		context = this;
		// Reset because the static value survives from any earlier instance of this activity.
		is_updating = false;
		/* Display design metrics */
		displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		/* Date to send with the update */
		date_to_send = "";
		/* Register target fields */

		target_from_date = (TextView) findViewById(R.id.target_from_date);
		target_to_date = (TextView) findViewById(R.id.target_to_date);

		target_product_list = (ListView) findViewById(R.id.target_product_list);

		target_udate = (Button) findViewById(R.id.target_udate);
		target_udate.setBackgroundDrawable(GetApplicationDrawable
				.LoginBtn(R.drawable.bottom_bg1));
		target_udate.setTextColor(Color.WHITE);
		target_udate
				.setTextSize(TypedValue.COMPLEX_UNIT_PX, displaymetrics.widthPixels / 15);
		target_udate.setShadowLayer(2, 2, 2, Color.DKGRAY);
		templates_title = (TextView) findViewById(R.id.templates_title);
		templates_title.setTextColor(Color.WHITE);
		templates_title
				.setTextSize(TypedValue.COMPLEX_UNIT_PX, displaymetrics.widthPixels / 15);
		templates_title.setShadowLayer(2, 2, 2, Color.DKGRAY);

		date_picker = (Button) findViewById(R.id.date_picker);
		date_picker.setBackgroundDrawable(GetApplicationDrawable
				.LoginBtn(R.drawable.bottom_bg1));
		date_picker.setTextColor(Color.WHITE);
		date_picker.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				displaymetrics.widthPixels / 15);
		date_picker.setShadowLayer(2, 2, 2, Color.DKGRAY);

		target = (RelativeLayout) findViewById(R.id.target);
		no_target = (LinearLayout) findViewById(R.id.no_target);

		RelativeLayout1 = (RelativeLayout) findViewById(R.id.RelativeLayout1);
		RelativeLayout1
				.setBackgroundDrawable(GetApplicationDrawable
						.LoginBtn(R.drawable.bottom_bg1));

		product_name_a = (TextView) findViewById(R.id.product_name_a);
		product_name_a.setTextColor(Color.WHITE);
		product_name_a
				.setTextSize(TypedValue.COMPLEX_UNIT_PX, displaymetrics.widthPixels / 15);
		product_name_a.setShadowLayer(2, 2, 2, Color.DKGRAY);

		back_button = (Button) findViewById(R.id.back);
		back_button.setBackgroundDrawable(GetApplicationDrawable
				.LoginBtn(R.drawable.bottom_bg1));
		back_button.setTextColor(Color.WHITE);
		back_button
				.setTextSize(TypedValue.COMPLEX_UNIT_PX, displaymetrics.widthPixels / 15);
		back_button.setShadowLayer(2, 2, 2, Color.DKGRAY);

		pending_target_a = (TextView) findViewById(R.id.pending_target_a);
		pending_target_a.setTextColor(Color.WHITE);
		// Column width is one fifth of the screen plus 10 pixels; 720 pixels gives 154.
		pending_target_a.setWidth(displaymetrics.widthPixels / 5 + 10);
		pending_target_a.setShadowLayer(2, 2, 2, Color.DKGRAY);

		achieved_target_a = (TextView) findViewById(R.id.achieved_target_a);
		achieved_target_a.setTextColor(Color.WHITE);
		achieved_target_a.setWidth(displaymetrics.widthPixels / 5 + 10);
		achieved_target_a.setShadowLayer(2, 2, 2, Color.DKGRAY);

		assigned_target_a = (TextView) findViewById(R.id.assigned_target_a);
		assigned_target_a.setTextColor(Color.WHITE);
		assigned_target_a.setWidth(displaymetrics.widthPixels / 5 + 10);
		assigned_target_a.setShadowLayer(2, 2, 2, Color.DKGRAY);

		// Loads the last target, which also sets calendar_from and calendar_to before any date can
		// be picked.
		SetProductAdapter(0);
		// Leaves edit mode without saving: restores the period labels and columns, then rebinds
		// the read-only adapter, which replaces the editable rows.
		back_button.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				target_udate.setText("Update");
				back_button.setVisibility(View.GONE);

				target_from_date.setVisibility(View.VISIBLE);
				target_to_date.setVisibility(View.VISIBLE);
				date_picker.setVisibility(View.GONE);
				assigned_target_a.setVisibility(View.VISIBLE);
				pending_target_a.setVisibility(View.VISIBLE);
				achieved_target_a.setWidth(displaymetrics.widthPixels / 5 + 10);
				is_updating = false;

				target_udate.setText("Update");
				target_product_list.setVisibility(View.VISIBLE);
				SetProductAdapter(0);

			}
		});

	}

	/**
	 * Rebinds the same kind of adapter that was showing, so edit mode survives a pause. Both
	 * receivers are registered here and unregistered in onPause, so they only fire while the
	 * activity is in the foreground.
	 */
	protected void onResume() {
		if (target_product_list.getAdapter() != null) {
			if (target_product_list.getAdapter().getClass().getName()
					.equalsIgnoreCase(ProductReportAdapter.class.getName())) {
				SetProductAdapter(0);
			} else {
				SetProductAdapter(1);
			}
		}
		registerReceiver(updateReceiver, new IntentFilter(
				"com.tectonics.chaseforce_update"));
		registerReceiver(updateReceiver_deact, new IntentFilter(
				"com.tectonics.DemoActivity"));
		super.onResume();
	}

	protected void onPause() {
		unregisterReceiver(updateReceiver);
		unregisterReceiver(updateReceiver_deact);
		super.onPause();
	}

	/**
	 * Non-cancellable deactivation notice. OK clears the "User_Name" and "Pwd" preferences and
	 * opens FrontPage with FLAG_ACTIVITY_CLEAR_TOP.
	 */
	protected void ShowDiacativationDialog_diact(Context dialogContext) {

		LayoutInflater factory = LayoutInflater.from(dialogContext);
		final View promptsView = factory.inflate(R.layout.registration_err,
				null);

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				dialogContext);
		final AlertDialog alertDialog = alertDialogBuilder.create();
		TextView errmsg = (TextView) promptsView.findViewById(R.id.tv_err);
		final Button ok_btn = (Button) promptsView.findViewById(R.id.ok);
		// Replacing the comma splits the message into two lines, with the second indented by two
		// spaces.
		errmsg.setText("Hi,  your device has been deactivated!!"
				.replace(",", "\n  "));

		ok_btn.setTextColor(Color.WHITE);
		ok_btn.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				FrontPage.displaymetrics.widthPixels / 15);
		ok_btn.setShadowLayer(2, 2, 2, Color.DKGRAY);
		ok_btn.setText("OK");
		ok_btn.setBackgroundResource(R.drawable.bottom_bg);

		ok_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				alertDialog.dismiss();
				finish();
				ChaseForce.ClearPrifrence("User_Name");
				ChaseForce.ClearPrifrence("Pwd");
				Intent i = new Intent(TargetReport.this, FrontPage.class);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
			}
		});
		View view1 = LayoutInflater.from(dialogContext).inflate(
				R.layout.title_view, null);
		ImageView title = (ImageView) view1.findViewById(R.id.imageView1);
		title.setBackgroundDrawable(GetApplicationDrawable
				.TabStripsmall(R.drawable.top));

		alertDialog.setCancelable(false);
		alertDialog.setCustomTitle(view1);
		alertDialog.setView(promptsView, 0, 0, 0, 0);
		alertDialog.setCancelable(false);
		// Any exception thrown while showing the dialog is caught and ignored, so the receiver
		// never fails because of it.
		try {
			alertDialog.show();
		} catch (Exception e1) {
		}
	}

	/**
	 * Matches running services by fully qualified class name. It uses the static context, so
	 * onCreate must have run first.
	 */
	public static boolean isMyServiceRunning(Class<?> serviceClass) {
		ActivityManager manager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		for (RunningServiceInfo service : manager
				.getRunningServices(Integer.MAX_VALUE)) {
			if (serviceClass.getName().equals(service.service.getClassName())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Static receiver for "com.tectonics.chaseforce_update". On type "12" it reloads the data,
	 * rebinding the read-only adapter when none is set or the read-only one is showing, and the
	 * editable one otherwise.
	 */
	public static BroadcastReceiver updateReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if ((intent.getExtras().get("type").toString())
					.equalsIgnoreCase("12")) {
				if (target_product_list.getAdapter() == null || target_product_list.getAdapter().getClass().getName()
						.equalsIgnoreCase(ProductReportAdapter.class.getName())) {
					SetProductAdapter(0);
				} else {
					SetProductAdapter(1);
				}

			}
		}
	};

	/**
	 * Two-step button. With is_updating false, it enters edit mode and opens the date picker. With
	 * is_updating true, it collects the entered values and submits them if a valid date is shown.
	 */
	public void UpdateTarget(View view) {
		ChaseForce.target_update_flag = 1;
		if (hasConnection()) {

			if (is_updating) {
				target_udate.setText("Update");
				back_button.setVisibility(View.GONE);

				target_from_date.setVisibility(View.VISIBLE);
				target_to_date.setVisibility(View.VISIBLE);
				date_picker.setVisibility(View.GONE);
				assigned_target_a.setVisibility(View.VISIBLE);
				pending_target_a.setVisibility(View.VISIBLE);
				achieved_target_a.setWidth(displaymetrics.widthPixels / 5 + 10);
				ArrayList<Product> products = new ArrayList<Product>();

				// The cast assumes the editable adapter is bound, which the edit-mode branch below
				// and SetProductAdapter(1) arrange.
				for (int i = 0; i < target_product_list.getAdapter().getCount(); i++) {
					try {
						update_value = Integer
								.parseInt(((ProductUpdateAdapter) target_product_list
										.getAdapter()).getUpdateValue(i));
					} catch (Exception e) {
						e.printStackTrace();
						update_value = 0;
					}
					Log.d("UpdateTarget", i + " " + update_value);
					Product product = (Product) target_product_list.getAdapter()
							.getItem(i);
					// Each row's achieved target is overwritten with the entered value, or with 0
					// when the entry is blank or not a number.
					product.setAchieved_Target(update_value);
					products.add(product);
				}

				if (products.size() > 0) {

					Gson gson = new Gson();
					// The products pass through Gson into an org.json JSONArray so Target can hold
					// them; the whole Target is then serialized again with Gson.
					String product_string = gson.toJson(products);
					JSONArray array;
					try {
						array = new JSONArray(product_string);

						Target target = new Target(target_id, from_date,
								to_date, array);
						String final_target = gson.toJson(target);

						// Both placeholder labels mean no valid date has been chosen, so nothing
						// is sent.
						if ((!date_picker.getText().toString()
								.equalsIgnoreCase("Select Date"))
								&&
								(!date_picker.getText().toString().equalsIgnoreCase("Select Proper Date"))) {
							if (hasConnection()) {

								myProgressDialog = MyProgressDialog
										.show(TargetReport.this);
								// Task arguments: the operation name, the Target JSON, the picked
								// date in month-day-year, and the current date and time.
								String date_time = CurrentStatus
										.show_Date_Time();
								Save_Target_Task save_Target_Task = new Save_Target_Task(
										TargetReport.this);
								save_Target_Task.execute("Save_Target",
										final_target, date_to_send, date_time);

							} else {
								Toast.makeText(this,
										"Please check your internet connection!!",
										5000).show();
							}
						} else {
							// Without a date it shows the edit layout again but clears
							// is_updating, so the next press takes the enter-edit branch and
							// reopens the picker.
							Toast.makeText(this, "Please select date",
									Toast.LENGTH_SHORT).show();
							is_updating = false;
							target_udate.setText("Save");
							target_from_date.setVisibility(View.GONE);
							target_to_date.setVisibility(View.GONE);
							date_picker.setVisibility(View.VISIBLE);
							date_picker.setText("Select Date");
							assigned_target_a.setVisibility(View.GONE);
							pending_target_a.setVisibility(View.GONE);

						}
					} catch (JSONException e) {
						e.printStackTrace();
					}

				} else {
					// No rows to send, so it returns to the read-only view.
					is_updating = false;
					target_udate.setText("Update");
					SetProductAdapter(0);
				}
			} else {
				is_updating = true;
				target_udate.setText("Save");
				back_button.setVisibility(View.VISIBLE);
				target_from_date.setVisibility(View.GONE);
				target_to_date.setVisibility(View.GONE);
				date_picker.setVisibility(View.VISIBLE);
				date_picker.setText("Select Date");
				assigned_target_a.setVisibility(View.GONE);
				pending_target_a.setVisibility(View.GONE);
				// Without the assigned and pending columns, the achieved column widens to one
				// third of the screen minus 5 pixels; 720 pixels gives 235.
				achieved_target_a.setWidth(displaymetrics.widthPixels / 3 - 5);
				if (uiupdate) {
					SetProductAdapter(1);

				}
				// Simulates a tap on the date button so its click handler runs immediately.
				date_picker.performClick();

			}

		} else {
			Toast.makeText(this, "Please check your internet connection!!", 5000)
					.show();
		}

	}

	/**
	 * Shows the managed dialog with id DATE_PICKER_ID. Activity creates it once through
	 * onCreateDialog and reuses it on later calls.
	 */
	public void PickDate(View view) {
		ChaseForce.target_update_flag = 0;
		showDialog(DATE_PICKER_ID);
	}

	/**
	 * Shows the target layout only when the last row has products and its period has not ended.
	 * adapterType 0 binds the read-only adapter and 1 the editable one; any other value leaves the
	 * current adapter in place.
	 */
	public static void SetProductAdapter(int adapterType) {

		ArrayList<Product> product_data = GetProductData();

		Calendar calendar = Calendar.getInstance();

		if (product_data != null && product_data.size() > 0) {
			// calendar_to is set inside GetProductData. It is read only when the list is
			// non-empty, which means a row was read and the calendar was set.
			if (calendar_to.after(calendar) || calendar_to.equals(calendar)) {

				target.setVisibility(View.VISIBLE);
				no_target.setVisibility(View.GONE);
				if (adapterType == 0) {
					ProductReportAdapter productReportAdapter = new ProductReportAdapter(
							product_data, context, displaymetrics);

					target_product_list.setAdapter(productReportAdapter);
				} else if (adapterType == 1) {
					ProductUpdateAdapter productUpdateAdapter = new ProductUpdateAdapter(
							product_data, context, displaymetrics);
					target_product_list.setAdapter(productUpdateAdapter);

				}
			} else {
				target.setVisibility(View.GONE);
				no_target.setVisibility(View.VISIBLE);
			}
		} else {
			target.setVisibility(View.GONE);
			no_target.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Reads every TARGET row but keeps only the last one in cursor order. From it, it sets the
	 * period calendars, labels, ids and products. An empty table returns an empty list and leaves
	 * the calendars unchanged.
	 */
	private static ArrayList<Product> GetProductData() {
		ArrayList<Product> product_ArrayList = new ArrayList<Product>();
		Database dataBase;
		dataBase = new Database(context);
		SQLiteDatabase db = dataBase.getWritableDatabase();

		String Table_Name = "TARGET";

		String selectQuery = "select * from " + Table_Name;

		Cursor cursor = db.rawQuery(selectQuery, null);
		int count_value = 0;
		// First pass only counts rows, so the second pass can recognise the last one.
		if (cursor.moveToFirst()) {
			do {
				count_value++;
			} while (cursor.moveToNext());
		}
		Log.e("count_value", count_value + "");
		int i = 0;
		if (cursor.moveToFirst()) {
			do {
				i++;
				// Only the last stored target is used
				if (i == count_value) {

					Calendar calendar_current = Calendar.getInstance();
					calendar_current.setTimeInMillis(System.currentTimeMillis());

					calendar_from = Calendar.getInstance();
					calendar_to = Calendar.getInstance();

					// Dates are stored month-day-year, so after the split index 0 is the month, 1
					// the day and 2 the year. For example, "3-1-" plus a year gives month index 2,
					// day 1.
					String[] from = cursor
							.getString(cursor.getColumnIndex("FromDt")).split(
									"[-]");
					calendar_from.set(Integer.parseInt(from[2]),
							Integer.parseInt(from[0]) - 1,
							Integer.parseInt(from[1]), 0, 0, 1);

					String[] to = cursor.getString(cursor.getColumnIndex("ToDt"))
							.split("[-]");
					// The end is set to 23:59:59 so the whole last day counts as inside the
					// period.
					calendar_to.set(Integer.parseInt(to[2]),
							Integer.parseInt(to[0]) - 1,
							Integer.parseInt(to[1]), 23, 59, 59);

					Gson gson = new Gson();

					target_from_date.setText("From : " + GetProperDate(cursor
							.getString(cursor.getColumnIndex("FromDt"))));
					target_to_date.setText(" To : " + GetProperDate(cursor
							.getString(cursor.getColumnIndex("ToDt"))));
					from_date = cursor.getString(cursor.getColumnIndex("FromDt"));
					to_date = cursor.getString(cursor.getColumnIndex("ToDt"));

					target_id = cursor.getInt(cursor.getColumnIndex("Target_Id"));
					// Product_Data holds a JSON array of Product. Each entry is copied into a new
					// Product through its five-argument constructor.
					Product[] products = gson.fromJson(cursor.getString(cursor
							.getColumnIndex("Product_Data")), Product[].class);
					for (int ii = 0; ii < products.length; ii++) {

						product_ArrayList.add(new Product(products[ii]
								.getProduct_id(),
								products[ii].getProduct_name(), products[ii]
								.getTarget(), products[ii]
										.getAchieved_Target(), products[ii]
										.getPending()));
					}
				}

			} while (cursor.moveToNext());

		}

		// The cursor and both database handles are closed on every path that reaches here.
		cursor.close();
		db.close();
		dataBase.close();

		return product_ArrayList;
	}

	/**
	 * Parses a month-day-year string the same way as GetProductData and formats it in the device's
	 * short date format.
	 */
	private static String GetProperDate(String string) {
		String[] n_string = string.split("[-]");

		Calendar calendar = Calendar.getInstance();
		calendar.set(Integer.parseInt(n_string[2]),
				Integer.parseInt(n_string[0]) - 1,
				Integer.parseInt(n_string[1]), 0, 0, 1);
		java.text.DateFormat dateFormat;
		dateFormat = android.text.format.DateFormat.getDateFormat(context);
		return dateFormat.format(calendar.getTime());
	}

	/**
	 * The picker opens on today's date. Any id other than DATE_PICKER_ID returns null.
	 */
	protected Dialog onCreateDialog(int id) {
		DatePickerDialog _date = null;
		switch (id) {
		case DATE_PICKER_ID:
			Calendar c = Calendar.getInstance();
			_date = new DatePickerDialog(this, pickerListener,
					c.get(Calendar.YEAR), c.get(Calendar.MONTH),
					c.get(Calendar.DAY_OF_MONTH));
			_date.setMessage("The date should be between from and to date");

			break;
		}
		return _date;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.target_report, menu);
		return true;
	}

	/**
	 * Static way to leave edit mode and show the read-only list. It relies on the views stored by
	 * the last onCreate.
	 */
	public static void RevertUpdate() {

		is_updating = false;
		target_udate.setText("Update");
		SetProductAdapter(0);
	}

	/**
	 * Checks Wi-Fi, then mobile, then the active network, and returns true if any of them reports
	 * connected.
	 */
	public boolean hasConnection() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo wifiNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if (wifiNetwork != null && wifiNetwork.isConnected()) {
			return true;
		}

		NetworkInfo mobileNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		if (mobileNetwork != null && mobileNetwork.isConnected()) {
			return true;
		}

		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		if (activeNetwork != null && activeNetwork.isConnected()) {
			return true;
		}

		return false;
	}

}
