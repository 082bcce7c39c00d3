package com.telvafen;

import adm.enterprises.chaseforce_database.Database;
import adm.enterprises.chaseforce_services.DisplaySystem;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningServiceInfo;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * The dashboard: the duty status buttons with a remark and attachments, the extra buttons the
 * server defines (pref Gui_String) and the menu of the screens the login allows. Tasks and push
 * threads reach it through the static members; those that touch views post to the main thread.
 */
public class CurrentStatus extends Activity {

	public static MyProgressDialog myProgressDialog;
	public static ArrayList<Attachments_path> array_attachments_path = new ArrayList<Attachments_path>();
	public static Button btn_multiattachment;
	static Context context;
	private static boolean got_status;
	private static boolean inbox_open;

	// on_duty, off_duty, metting_in, metting_out, journey_start (GetApplicationDrawable.ActionButton_res)
	static Button[] action_buttons = new Button[5];
	static int[] action_drawables = { R.drawable.on, R.drawable.off, R.drawable.start, R.drawable.end,
			R.drawable.start_btn };
	static ImageView top_image;
	static EditText remark;
	static Location currentLoc;
	static DisplayMetrics displaymetrics;
	LinearLayout gui_layout;
	ListView menu_list;
	// {CaseNo, Name, Form} of each extra button
	ArrayList<String[]> gui_buttons = new ArrayList<String[]>();
	private static final int MAKE_MY_PLACE = 1, GET_DIRECTION = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.current_status);
		context = this;
		displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		new GetApplicationDrawable(this, displaymetrics.widthPixels, displaymetrics.heightPixels);

		top_image = (ImageView) findViewById(GetApplicationDrawable.top_image_res);
		String[] labels = { "On Duty", "Off Duty", "Meeting Start", "Meeting End", "Journey Start" };
		for (int i = 0; i < action_buttons.length; i++) {
			action_buttons[i] = (Button) findViewById(GetApplicationDrawable.ActionButton_res[i]);
			action_buttons[i].setText(labels[i]);
			action_buttons[i].setTextColor(Color.WHITE);
			action_buttons[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, displaymetrics.widthPixels / 20);
			action_buttons[i].setShadowLayer(2, 2, 2, Color.DKGRAY);
			action_buttons[i].setBackgroundDrawable(GetApplicationDrawable.TabBtn(action_drawables[i]));
			action_buttons[i].setOnClickListener(statusClick);
		}
		remark = (EditText) findViewById(R.id.remark);
		btn_multiattachment = (Button) findViewById(R.id.btn_multiattachment);
		btn_multiattachment.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				openAttachments();
			}
		});
		gui_layout = (LinearLayout) findViewById(R.id.gui_buttons);
		menu_list = (ListView) findViewById(R.id.menu_list);
		menu_list.setOnItemClickListener(menuClick);

		got_status = false;
		clod_Call_Logo();
		REfresh_ui();
		showStatus();
		setGuiButtons();
		registerReceiver(updateReceiver, new IntentFilter("com.tectonics.chaseforce_update"));
		registerReceiver(updateReceiver_install, new IntentFilter("com.tectonics.UpdateInstallation"));
		StartInstantservice();
		toCallAsynchronousGetSms();
	}

	@Override
	protected void onResume() {
		super.onResume();
		ChaseForce.setApp_visible(true);
		registerReceiver(updateReceiver_deact, new IntentFilter("com.tectonics.DemoActivity"));
		if (!got_status) {
			myProgressDialog = MyProgressDialog.show(this);
			new StatusTask(this).execute("GetStatus");
		}
	}

	@Override
	protected void onPause() {
		unregisterReceiver(updateReceiver_deact);
		ChaseForce.setApp_visible(false);
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(updateReceiver);
		unregisterReceiver(updateReceiver_install);
		super.onDestroy();
	}

	// The dashboard stays; the app goes to the back, so FrontPage does not open it again.
	@Override
	public void onBackPressed() {
		FrontPage.finishit();
	}

	/******************************** Status, journey and meeting buttons *****************************************/
	OnClickListener statusClick = new OnClickListener() {
		@Override
		public void onClick(View v) {
			String id = ChaseForce.ReadPrifrence("ID");
			String remark_text = remark.getText().toString();
			LatLongDS latLng = ChaseForce.getLatLng();
			myProgressDialog = MyProgressDialog.show(CurrentStatus.this);
			if (v.getId() == R.id.on_duty || v.getId() == R.id.off_duty) {
				new StatusTask(CurrentStatus.this, attachmentFields()).execute("UpdateStatus", id,
						v.getId() == R.id.on_duty ? "-1" : "-2", remark_text, latLng.getLat(), latLng.getLang(),
						"0", "3", show_Date_Time());
			} else if (v.getId() == R.id.journey_start) {
				new JournyTask(CurrentStatus.this, attachmentFields()).execute("Journy", id,
						ChaseForce.ReadPrifrence1("journey_start") ? "-4" : "-3", remark_text, latLng.getLat(),
						latLng.getLang(), "0", "3", show_Date_Time(),
						String.format("%.2f", ChaseForce.ReadFloatPrifrence("Km")));
			} else {
				new MeetingTask(CurrentStatus.this, attachmentFields()).execute("Meeting", id,
						v.getId() == R.id.metting_in ? "-5" : "-6", remark_text, latLng.getLat(), latLng.getLang(),
						"0", "3", show_Date_Time());
			}
		}
	};

	// Status codes as the tasks pass them: 1/-1 on duty, 2 off duty, 3/4 journey start/end,
	// 5/6 meeting start/end. Stored without the sign.
	public static void setStatus(String status) {
		ChaseForce.WritePrifrence("Status", status.replace("-", ""));
		post(new Runnable() {
			public void run() {
				showStatus();
			}
		});
	}

	static void showStatus() {
		if (action_buttons[0] == null)
			return;
		String status = ChaseForce.ReadPrifrence("Status");
		boolean on = status.equals("1") || status.equals("3") || status.equals("4") || status.equals("5")
				|| status.equals("6");
		boolean meeting = status.equals("5");
		boolean journey = ChaseForce.ReadPrifrence1("journey_start");
		action_buttons[0].setEnabled(!on);
		action_buttons[1].setEnabled(on);
		action_buttons[2].setEnabled(on);
		action_buttons[2].setVisibility(meeting ? View.GONE : View.VISIBLE);
		action_buttons[3].setVisibility(meeting ? View.VISIBLE : View.GONE);
		action_buttons[4].setEnabled(on || journey);
		action_buttons[4].setText(journey ? "Journey End" : "Journey Start");
		action_buttons[4].setBackgroundDrawable(GetApplicationDrawable.TabBtn(journey ? R.drawable.end_btn
				: R.drawable.start_btn));
		for (Button button : action_buttons) // the backgrounds have no disabled look of their own
			button.setAlpha(button.isEnabled() ? 1f : 0.4f);
	}

	public static void setGot_status(boolean got_status) {
		CurrentStatus.got_status = got_status;
	}

	// After a status, journey or meeting change: the remark and the attachments start afresh.
	public static void reInitilise() {
		array_attachments_path.clear();
		post(new Runnable() {
			public void run() {
				if (remark != null)
					remark.setText("");
			}
		});
		REfresh_ui();
	}

	/******************************** Attachments *****************************************/
	void openAttachments() {
		ChaseForce.WritePrifrence("uniqueFid", "0");
		ArrayList<AttachmnetTemp> temparray = new ArrayList<AttachmnetTemp>();
		for (int i = 0; i < array_attachments_path.size(); i++) {
			Attachments_path a = array_attachments_path.get(i);
			temparray.add(new AttachmnetTemp(a.getFileName(), a.getExtension(), a.getLength(), a.getPath(),
					a.getField_Id(), i));
		}
		Intent i = new Intent(this, AttachmentsList.class);
		i.putParcelableArrayListExtra("temparray", temparray);
		startActivity(i);
	}

	// The attached files as the tasks take them (all under the dashboard's field id "0").
	static ArrayList<Attachment_path_field> attachmentFields() {
		ArrayList<Attachment_path_field> fields = new ArrayList<Attachment_path_field>();
		if (array_attachments_path.size() > 0)
			fields.add(new Attachment_path_field("0", new ArrayList<Attachments_path>(array_attachments_path)));
		return fields;
	}

	/******************************** Extra buttons from the server *****************************************/
	// Gui_String: buttons joined by CF$CF, each CaseNoCF~CFNameCF~CFForm (Form empty for a plain button).
	void setGuiButtons() {
		gui_buttons.clear();
		gui_layout.removeAllViews();
		String gui = ChaseForce.ReadPrifrence("Gui_String");
		if (!gui.equals("")) {
			for (String entry : gui.split("CF\\$CF")) {
				String[] parts = entry.split("CF~CF");
				final String[] button = { parts[0], parts[1], parts.length > 2 ? parts[2] : "" };
				gui_buttons.add(button);
				Button b = new Button(this);
				b.setText(button[1]);
				b.setTextSize(TypedValue.COMPLEX_UNIT_PX, displaymetrics.widthPixels / 20);
				b.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (button[2].equals(""))
							showRemarkDialog(button);
						else
							showFormDialog(button);
					}
				});
				gui_layout.addView(b);
			}
		}
		setMenu();
	}

	void showRemarkDialog(final String[] button) {
		LinearLayout view = new LinearLayout(this);
		view.setOrientation(LinearLayout.VERTICAL);
		final EditText remark_box = new EditText(this);
		remark_box.setHint("Remark");
		Button attach = new Button(this);
		attach.setText("Attachments");
		attach.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				openAttachments();
			}
		});
		view.addView(remark_box);
		view.addView(attach);
		new AlertDialog.Builder(this).setTitle(button[1]).setView(view)
				.setPositiveButton("Send", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						queueExtraButton(button[0], remark_box.getText().toString());
					}
				}).setNegativeButton("Cancel", null).show();
	}

	// A form: fields joined by CF/CF and ended by CF#CF; a field is label, type (0 text, 1 list),
	// mandatory, options (joined by CF###CF), -, -, and "0" when it shows in the cart.
	void showFormDialog(final String[] button) {
		final String[] fields = button[2].split("CF#CF")[0].split("CF/CF");
		final ArrayList<View> inputs = new ArrayList<View>();
		LinearLayout view = new LinearLayout(this);
		view.setOrientation(LinearLayout.VERTICAL);
		for (String field : fields) {
			String[] f = field.split("CF!CF");
			TextView label = new TextView(this);
			label.setText(f[2].equals("1") ? f[0] + " *" : f[0]);
			view.addView(label);
			View input;
			if (f[1].equals("1")) {
				Spinner spinner = new Spinner(this);
				spinner.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,
						f[3].split("CF###CF")));
				input = spinner;
			} else {
				input = new EditText(this);
			}
			inputs.add(input);
			view.addView(input);
		}
		ScrollView scroll = new ScrollView(this);
		scroll.addView(view);
		final AlertDialog dialog = new AlertDialog.Builder(this).setTitle(button[1]).setView(scroll)
				.setPositiveButton("Add to Cart", null)
				.setNeutralButton("Submit", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						submitCart(button[0]);
					}
				}).setNegativeButton("Cancel", null).create();
		dialog.show();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (addToCart(button, fields, inputs))
					dialog.dismiss();
			}
		});
	}

	// One CART row: PRODUCT1 the shown values one per line, PRODUCT2 the button's CaseNo.
	boolean addToCart(String[] button, String[] fields, ArrayList<View> inputs) {
		ArrayList<String> lines = new ArrayList<String>();
		for (int i = 0; i < fields.length; i++) {
			String[] f = fields[i].split("CF!CF");
			String value = inputs.get(i) instanceof Spinner ? ((Spinner) inputs.get(i)).getSelectedItem()
					.toString() : ((EditText) inputs.get(i)).getText().toString().trim();
			if (f[2].equals("1") && value.equals("")) {
				Toast.makeText(this, "Please fill " + f[0], Toast.LENGTH_SHORT).show();
				return false;
			}
			if (f[6].equals("0"))
				lines.add(value);
		}
		Database cart = new Database(this);
		SQLiteDatabase db = cart.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("PRODUCT1", TextUtils.join("\n", lines));
		values.put("PRODUCT2", button[0]);
		db.insert("CART", null, values);
		db.close();
		cart.close();
		openCart(button[2]);
		return true;
	}

	void openCart(String form) {
		Intent i = new Intent(this, CartActivity.class);
		i.putExtra("show_list_string", form);
		startActivity(i);
	}

	// The form of the button whose entries are in the cart, else of the first button with a form.
	String cartForm() {
		Database cart = new Database(this);
		SQLiteDatabase db = cart.getWritableDatabase();
		Cursor cursor = db.rawQuery("select PRODUCT2 from CART", null);
		String caseNo = cursor.moveToFirst() ? cursor.getString(0) : null;
		cursor.close();
		db.close();
		cart.close();
		String form = null;
		for (String[] button : gui_buttons)
			if (!button[2].equals("") && (form == null || button[0].equals(caseNo)))
				form = button[2];
		return form;
	}

	// The cart lines of a button go as one Save_extra_Button; then the cart is emptied.
	void submitCart(String caseNo) {
		ArrayList<String> rows = new ArrayList<String>();
		Database cart = new Database(this);
		SQLiteDatabase db = cart.getWritableDatabase();
		Cursor cursor = db.rawQuery("select PRODUCT1 from CART where PRODUCT2=?", new String[] { caseNo });
		while (cursor.moveToNext())
			rows.add(cursor.getString(0));
		cursor.close();
		db.close();
		cart.close();
		if (rows.isEmpty()) {
			Toast.makeText(this, "No cart item found!!", Toast.LENGTH_SHORT).show();
		} else {
			queueExtraButton(caseNo, TextUtils.join("CF,CF", rows));
			CartActivity.clearCartData();
		}
	}

	// Queues the packet Sending_BackGround_Data_Thread sends as Save_extra_Button and raises the
	// bill number counter.
	void queueExtraButton(String caseNo, String remark_text) {
		ChaseForce.WritePrifrence("Billnumber_Generator_soap",
				String.valueOf(Integer.parseInt(ChaseForce.ReadPrifrence("Billnumber_Generator_soap")) + 1));
		LatLongDS latLng = ChaseForce.getLatLng();
		String[] data = { "Save_extra_Button", ChaseForce.ReadPrifrence("ID"), caseNo, remark_text, latLng.getLat(),
				latLng.getLang(), "3", show_Date_Time(), "0" };
		ArrayList<Attachment_path_field> fields = attachmentFields();
		Gson gson = new Gson();
		Database database = new Database(this);
		SQLiteDatabase db = database.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("Mil_Sec", String.valueOf(System.currentTimeMillis()));
		values.put("DATA", gson.toJson(data));
		values.put("ATTACHMENT", gson.toJson(fields.toArray(new Attachment_path_field[fields.size()])));
		db.insert("BACKGROUD_DATA", null, values);
		db.close();
		database.close();
		array_attachments_path.clear();
		REfresh_ui();
		Toast.makeText(this, "Acknowledged!!", Toast.LENGTH_SHORT).show();
	}

	/******************************** Menu *****************************************/
	// Entries follow the login prefs ("0" = on).
	void setMenu() {
		MenueAdapter adapter = new MenueAdapter(this, GetApplicationDrawable.TabStrip(R.drawable.bottom_bg),
				GetApplicationDrawable.TabStrip(R.drawable.bottom_bg1), displaymetrics.widthPixels);
		if (ChaseForce.ReadPrifrence("workassign_status").equals("0"))
			adapter.addItem("Work Assignment");
		if (ChaseForce.ReadPrifrence("message_status").equals("0")) {
			adapter.addItem("Inbox");
			adapter.addItem("Compose");
			adapter.addItem("Sent Messages");
		}
		if (ChaseForce.ReadPrifrence("map_status").equals("0")) {
			adapter.addItem("Mark My Place");
			adapter.addItem("Get Direction");
		}
		if (ChaseForce.ReadPrifrence("route_status").equals("0"))
			adapter.addItem("Routes");
		if (ChaseForce.ReadPrifrence("target_status").equals("0"))
			adapter.addItem("Targets");
		if (ChaseForce.ReadPrifrence("Cutomised_Alarm_Status").equals("0"))
			adapter.addItem("Reminders");
		if (ChaseForce.ReadPrifrence("IsReport").equals("0"))
			adapter.addItem(ChaseForce.ReadPrifrence("ReportName"));
		if (cartForm() != null)
			adapter.addItem("Cart");
		adapter.addItem("Logout");
		menu_list.setAdapter(adapter);
	}

	AdapterView.OnItemClickListener menuClick = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			String item = (String) parent.getItemAtPosition(position);
			if (item.equals("Work Assignment"))
				startActivity(new Intent(CurrentStatus.this, ActivityTemplates.class));
			else if (item.equals("Inbox"))
				startActivity(new Intent(CurrentStatus.this, InboxActivity.class));
			else if (item.equals("Compose"))
				startActivity(new Intent(CurrentStatus.this, ComposeActivity.class));
			else if (item.equals("Sent Messages"))
				startActivity(new Intent(CurrentStatus.this, SentMessageActivity.class));
			else if (item.equals("Mark My Place"))
				openMakeMyPlace();
			else if (item.equals("Get Direction")) {
				// Get Direction starts from Mark My Place's position: the current fix, as Mark My Place takes it
				boolean fix = !ChaseForce.ReadPrifrence("UpdateLat").equals("");
				MakeMyPlace.latitude = fix ? Double.parseDouble(ChaseForce.ReadPrifrence("UpdateLat")) : 0;
				MakeMyPlace.longitude = fix ? Double.parseDouble(ChaseForce.ReadPrifrence("UpdateLon")) : 0;
				startActivityForResult(new Intent(CurrentStatus.this, GetDirection.class), GET_DIRECTION);
			} else if (item.equals("Routes"))
				startActivity(new Intent(CurrentStatus.this, RouteActivity.class));
			else if (item.equals("Targets"))
				startActivity(new Intent(CurrentStatus.this, TargetReport.class));
			else if (item.equals("Reminders"))
				startActivity(new Intent(CurrentStatus.this, ReminderReport.class));
			else if (item.equals("Cart"))
				openCart(cartForm());
			else if (item.equals("Logout"))
				logout();
			else
				checkReport();
		}
	};

	// The report page answers through the bridge whether this user may see it (UserAuth#true|false).
	@SuppressLint({ "SetJavaScriptEnabled", "AddJavascriptInterface" })
	void checkReport() {
		myProgressDialog = MyProgressDialog.show(this);
		WebView web = new WebView(this);
		web.getSettings().setJavaScriptEnabled(true);
		web.addJavascriptInterface(new JavascriptInterface(this), "Android");
		web.loadUrl(ChaseForce.ReadPrifrence("ReportUrl"));
	}

	void openMakeMyPlace() {
		Intent i = new Intent(this, MakeMyPlace.class);
		i.putExtra("location", ChaseForce.ReadPrifrence("UpdateLat") + "~" + ChaseForce.ReadPrifrence("UpdateLon"));
		startActivityForResult(i, MAKE_MY_PLACE);
	}

	// Mark My Place and Get Direction end with RESULT_OK when their other tab is pressed.
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK && requestCode == MAKE_MY_PLACE)
			startActivityForResult(new Intent(this, GetDirection.class), GET_DIRECTION);
		else if (resultCode == RESULT_OK && requestCode == GET_DIRECTION)
			openMakeMyPlace();
	}

	void logout() {
		new LogoutActivity(this).execute("Logout", ChaseForce.ReadPrifrence("Login_id"), show_Date_Time());
		ChaseForce.ClearPrifrence("User_Name");
		ChaseForce.ClearPrifrence("Pwd");
		stopService(new Intent(this, DisplaySystem.class));
		backToFrontPage();
	}

	void backToFrontPage() {
		finish();
		Intent i = new Intent(this, FrontPage.class);
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
	}

	/******************************** Broadcasts *****************************************/
	// Pushes 5/55/6/56 changed Gui_String: the buttons are rebuilt and other screens told.
	public BroadcastReceiver updateReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String type = intent.getExtras().get("type").toString();
			if (type.equals("5") || type.equals("55") || type.equals("6") || type.equals("56")) {
				ChaseForce.setGui_update(true);
				setGuiButtons();
			}
		}
	};

	public BroadcastReceiver updateReceiver_install = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			new AlertDialog.Builder(CurrentStatus.this).setTitle("Update")
					.setMessage("A new version of the application is available. Kindly update it.")
					.setPositiveButton("OK", null).show();
		}
	};

	public BroadcastReceiver updateReceiver_deact = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getExtras().get("type").toString().equalsIgnoreCase("5000")) {
				ChaseForce.WritePrifrence1("FlagDeactivation", true);
				stopService(new Intent(CurrentStatus.this, DisplaySystem.class));
				ShowDiacativationDialog_diact();
			}
		}
	};

	@SuppressLint("InflateParams")
	protected void ShowDiacativationDialog_diact() {
		View promptsView = LayoutInflater.from(this).inflate(R.layout.registration_err, null);
		final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		TextView errmsg = (TextView) promptsView.findViewById(R.id.tv_err);
		Button ok_btn = (Button) promptsView.findViewById(R.id.ok);
		errmsg.setText("Hi,  your device has been deactivated!!".replace(",", "\n  "));
		ok_btn.setTextColor(Color.WHITE);
		ok_btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, displaymetrics.widthPixels / 15);
		ok_btn.setShadowLayer(2, 2, 2, Color.DKGRAY);
		ok_btn.setText("OK");
		ok_btn.setBackgroundResource(R.drawable.bottom_bg);
		ok_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
				ChaseForce.ClearPrifrence("User_Name");
				ChaseForce.ClearPrifrence("Pwd");
				backToFrontPage();
			}
		});
		View view1 = LayoutInflater.from(this).inflate(R.layout.title_view, null);
		ImageView title = (ImageView) view1.findViewById(R.id.imageView1);
		title.setBackgroundDrawable(GetApplicationDrawable.TabStripsmall(R.drawable.top));
		alertDialog.setCustomTitle(view1);
		alertDialog.setView(promptsView, 0, 0, 0, 0);
		alertDialog.setCancelable(false);
		alertDialog.show();
	}

	/******************************** Helpers other classes call *****************************************/
	private static void post(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}

	@SuppressLint("SimpleDateFormat")
	public static String show_Date_Time() {
		return new SimpleDateFormat("yyyy/M/d h:m:s a").format(Calendar
				.getInstance().getTime());
	}

	public static Context getContext() {
		return context;
	}

	// An instant location fix: one update from GPS (else the network), kept as the current
	// location and as the last fix the packets read.
	public static void StartInstantservice() {
		post(new Runnable() {
			public void run() {
				LocationManager manager = (LocationManager) ChaseForce.getMyAppContext().getSystemService(
						Context.LOCATION_SERVICE);
				String provider = manager.isProviderEnabled(LocationManager.GPS_PROVIDER) ? LocationManager.GPS_PROVIDER
						: LocationManager.NETWORK_PROVIDER;
				manager.requestSingleUpdate(provider, instantListener, Looper.getMainLooper());
			}
		});
	}

	static LocationListener instantListener = new LocationListener() {
		@Override
		public void onLocationChanged(Location location) {
			currentLoc = location;
			ChaseForce.WritePrifrence("UpdateLat", Double.toString(location.getLatitude()));
			ChaseForce.WritePrifrence("UpdateLon", Double.toString(location.getLongitude()));
			ChaseForce.WritePrifrence("LatLngTime", location.getTime());
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onProviderDisabled(String provider) {
		}
	};

	public static Location getCurrentLoc() {
		return currentLoc;
	}

	public static boolean isMyServiceRunning(Class<?> serviceClass) {
		ActivityManager manager = (ActivityManager) ChaseForce.getMyAppContext()
				.getSystemService(Context.ACTIVITY_SERVICE);
		for (RunningServiceInfo service : manager
				.getRunningServices(Integer.MAX_VALUE)) {
			if (serviceClass.getName().equals(service.service.getClassName())) {
				return true;
			}
		}
		return false;
	}

	// The logo header shows pref logo (base64), else the plain top strip.
	public static void clod_Call_Logo() {
		post(new Runnable() {
			public void run() {
				if (top_image == null)
					return;
				if (ChaseForce.isPrifrence("logo")) {
					byte[] imageAsBytes = Base64.decode(ChaseForce.ReadPrifrence("logo"), Base64.DEFAULT);
					top_image.setImageBitmap(BitmapFactory.decodeByteArray(imageAsBytes, 0, imageAsBytes.length));
				} else {
					top_image.setImageDrawable(GetApplicationDrawable.TopStrip(R.drawable.top1));
				}
			}
		});
	}

	public static boolean isInbox_open() {
		return inbox_open;
	}

	public static void setInbox_open(boolean inbox_open) {
		CurrentStatus.inbox_open = inbox_open;
	}

	public static void ShowSms(final Context context, final String message, String id) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (isInbox_open()) {
					InboxActivity.setAdapt();
					InboxActivity.playSound();
				}
				Toast.makeText(context, message, Toast.LENGTH_LONG).show();
			}
		});
	}

	public static void toCallAsynchronousGetSms() {
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				new GetSmsTaskTHreda(ChaseForce.getMyAppContext(),
						new String[] { "GetSms_New" }).start();
			}
		}, 30000);
	}

	// The attachment button shows how many files are attached.
	public static void REfresh_ui() {
		post(new Runnable() {
			public void run() {
				if (btn_multiattachment == null)
					return;
				btn_multiattachment.setText("Attachments (" + array_attachments_path.size() + ")");
				btn_multiattachment.setTextColor(context.getResources().getColor(
						array_attachments_path.size() > 0 ? R.color.green_attach : R.color.black));
			}
		});
	}

}
