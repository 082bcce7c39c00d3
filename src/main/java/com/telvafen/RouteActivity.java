/*
 * Lists the routes stored in the local ROUTE table and lets the user pick one to draw its way
 * points on a map, start or end a route, and add destination points while a route is running.
 * onCreate must run first, because it fills the static context, views, adapter and progress dialog
 * that the static methods StartRoute, showGps, setRouteAction and setRouteActivityLocaton rely on.
 * RouteAdapter calls StartRoute statically. A progress dialog opened in onCreate stays up until a
 * non-null location arrives, either from CurrentStatus.getCurrentLoc() or from the
 * InstantLatLongAddress broadcast. Start, end and save requests read the UpdateLat and UpdateLon
 * preferences and pass them to background tasks, while setRouteAction updates the destination
 * controls and the adapter for a given action.
 */
package com.telvafen;

import adm.enterprises.chaseforce_database.Database;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class RouteActivity extends Activity{
	TextView Route;
	static LocationManager locationManager;
	static Database dataBase;
	DisplayMetrics displaymetrics;
	static SQLiteDatabase db;
	static Cursor cursor;
	static ListView route_list;
	/**
	 * Set once a non-null location has been stored; setRouteActivityLocaton checks it before
	 * dismissing the progress dialog.
	 */
	static Button destination_point_btn;private static boolean got_broadcast;
	static Context context;
	static String imei,destination_points;
	static RouteAdapter routeAdapter;
	Button draw_on_map_btn;
	LinearLayout linearLayout1,linearLayout2;
	static TextView textView6;
	static ArrayList<Route> route_data = new ArrayList<Route>();
	private static Location routeActivityLocaton;
	/**
	 * True while some route is under way: set when a loaded row has ActionStatus 0 or
	 * setRouteAction receives "0", cleared by any other action, and read by onResume to show the
	 * destination controls.
	 */
	private static boolean route_status;
	static MyProgressDialog myProgressDialog;
	public static boolean isGot_broadcast() {
		return got_broadcast;
	}
	public static void setGot_broadcast(boolean got_broadcast) {
		RouteActivity.got_broadcast = got_broadcast;
	}
	public static void setRoute_status(boolean route_status) {
		RouteActivity.route_status = route_status;
	}
	public static boolean isRoute_status() {
		return route_status;
	}
	static LocationListener locationListener;
	RelativeLayout relativeLayout1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_route);
		relativeLayout1=(RelativeLayout) findViewById(R.id.relativeLayout1);
		TelephonyManager telephonyManager = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE); 
		imei = telephonyManager.getDeviceId();
		displaymetrics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		locationManager = (LocationManager)getSystemService(Context.LOCATION_SERVICE);
		destination_points="";
		route_list=(ListView) findViewById(R.id.route_list);
		destination_point_btn=(Button) findViewById(R.id.destination_point_btn);
		draw_on_map_btn=(Button) findViewById(R.id.draw_on_map_btn);
		textView6 = (TextView) findViewById(R.id.textView6);
		linearLayout2 = (LinearLayout) findViewById(R.id.linearLayout2);
		linearLayout1 = (LinearLayout) findViewById(R.id.linearLayout1);
		//  Font Settings
		Route = (TextView) findViewById(R.id.Route);		
		Route.setTextColor(Color.WHITE);
		// Sizes scale with the screen width in pixels: on a 480 px wide screen the title is 480/15
		// = 32 px and the buttons 480/20 = 24 px.
		Route.setTextSize(TypedValue.COMPLEX_UNIT_PX,(displaymetrics.widthPixels/15));
		Route.setShadowLayer(2, 2, 2, Color.DKGRAY);
		// Screens narrower than 325 px get the bottom_bg backgrounds and wider ones get
		// bottom_bg1; the text sizing is the same in both branches.
		if(displaymetrics.widthPixels<325){
			//  bottom buttons
			destination_point_btn.setBackgroundDrawable(GetApplicationDrawable.TabBtn(R.drawable.bottom_bg));	
			destination_point_btn.setTextColor(Color.WHITE);
			destination_point_btn.setTextSize(TypedValue.COMPLEX_UNIT_PX,(displaymetrics.widthPixels/20));
			destination_point_btn.setShadowLayer(2, 2, 2, Color.DKGRAY);

			draw_on_map_btn.setBackgroundDrawable(GetApplicationDrawable.TabBtn(R.drawable.bottom_bg));	
			draw_on_map_btn.setTextColor(Color.WHITE);
			draw_on_map_btn.setTextSize(TypedValue.COMPLEX_UNIT_PX,(displaymetrics.widthPixels/20));
			draw_on_map_btn.setShadowLayer(2, 2, 2, Color.DKGRAY);
			//bottom strips
			linearLayout1.setBackgroundDrawable(GetApplicationDrawable.TabStrip(R.drawable.bottom_bg));	
			linearLayout2.setBackgroundDrawable(GetApplicationDrawable.TabStrip(R.drawable.bottom_bg));
		}
		else{
			//  bottom buttons
			destination_point_btn.setBackgroundDrawable(GetApplicationDrawable.TabBtn(R.drawable.bottom_bg1));	
			draw_on_map_btn.setBackgroundDrawable(GetApplicationDrawable.TabBtn(R.drawable.bottom_bg1));
			destination_point_btn.setTextColor(Color.WHITE);
			destination_point_btn.setTextSize(TypedValue.COMPLEX_UNIT_PX,(displaymetrics.widthPixels/20));
			destination_point_btn.setShadowLayer(2, 2, 2, Color.DKGRAY);
			draw_on_map_btn.setTextColor(Color.WHITE);
			draw_on_map_btn.setTextSize(TypedValue.COMPLEX_UNIT_PX,(displaymetrics.widthPixels/20));
			draw_on_map_btn.setShadowLayer(2, 2, 2, Color.DKGRAY);
			//bottom strips
			linearLayout1.setBackgroundDrawable(GetApplicationDrawable.TabStrip(R.drawable.bottom_bg1));	
			linearLayout2.setBackgroundDrawable(GetApplicationDrawable.TabStrip(R.drawable.bottom_bg1));
		}
		// The destination controls start hidden; onResume or setRouteAction reveal them when a
		// route is running.
		destination_point_btn.setVisibility(Button.GONE);
		textView6.setVisibility(TextView.GONE);
		// Stored before GetRouteData, which opens the database with this context, and used by the
		// static methods below for dialogs, toasts and system services.
		context=this;
		// An empty table replaces the list with a plain "No Route Assigned" label, and no adapter
		// is created.
		if(GetRouteData().size()!=0){
			routeAdapter=new RouteAdapter(GetRouteData(),this);
			route_list.setAdapter(routeAdapter);
		}
		else{
			route_list.setVisibility(ListView.GONE);
			TextView tv=new TextView(this);
			tv.setText("No Route Assigned");
			tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,(displaymetrics.widthPixels/20));
			relativeLayout1.addView(tv);
		}
		// Shown until setRouteActivityLocaton receives a non-null location; the call two lines
		// below dismisses it at once if a current location is already known.
		myProgressDialog = MyProgressDialog.show(RouteActivity.this);
		// Location broadcasts reach setRouteActivityLocaton through broadcastReceiver; onDestroy
		// unregisters it.
		registerReceiver(broadcastReceiver, new IntentFilter(InstantLatLongAddress.BROADCAST_ACTION));
		setRouteActivityLocaton(CurrentStatus.getCurrentLoc());
		}

	@Override
	protected void onResume() {
		super.onResume();
		// Cleared again in onPause.
		ChaseForce.setApp_visible(true);
		if (isRoute_status()) {
			destination_point_btn.setVisibility(Button.VISIBLE);
			textView6.setVisibility(TextView.VISIBLE);
		}
	}

	@Override
	protected void onPause() {
		ChaseForce.setApp_visible(false);
		// Shows the GUI change notice when ChaseForce flags an update while this screen leaves the
		// foreground.
		if (ChaseForce.isGui_update()) {
			GuiNotificationActivity guichangedialog = new GuiNotificationActivity(context);
			guichangedialog.show();
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(broadcastReceiver);
		super.onDestroy();
	}
	
	/**
	 * Reads every ROUTE row into a fresh list of Route objects, opening and closing its own
	 * database connection on each call. Any row with ActionStatus 0 sets route_status to true as a
	 * side effect; nothing here sets it back to false.
	 */
	private static ArrayList<Route> GetRouteData() {
		dataBase=new Database(context);
		db = dataBase.getWritableDatabase();
		ArrayList<Route> new_route_data = new ArrayList<Route>();
		cursor=db.rawQuery("select GeoFence_id,LatLng,Type,Alert,Occerancetype,FromTimeInterval,ToTimeInterval,Status,CurrentStatus,ActionStatus,GeoFenceName,GeoFenceDesc," +
				"Notification_type,Way_Points from ROUTE", null);
		// The do-while needs a first row, so an empty result goes straight to closing the cursor.
		if(cursor.getCount()!=0){
			cursor.moveToFirst();
			int i=0;
			do {
				new_route_data.add(new Route(cursor.getString(cursor.getColumnIndex("GeoFence_id")),cursor.getString(cursor.getColumnIndex("LatLng")),
				cursor.getInt(cursor.getColumnIndex("Type")),cursor.getInt(cursor.getColumnIndex("Alert")),cursor.getInt(cursor.getColumnIndex("Occerancetype")),
				cursor.getString(cursor.getColumnIndex("FromTimeInterval")),cursor.getString(cursor.getColumnIndex("ToTimeInterval")),
				cursor.getInt(cursor.getColumnIndex("Status")),cursor.getInt(cursor.getColumnIndex("CurrentStatus")),
				cursor.getInt(cursor.getColumnIndex("ActionStatus")),cursor.getString(cursor.getColumnIndex("GeoFenceName")),
				cursor.getString(cursor.getColumnIndex("GeoFenceDesc")),cursor.getInt(cursor.getColumnIndex("Notification_type")),
				cursor.getString(cursor.getColumnIndex("Way_Points"))));
				if (cursor.getInt(cursor.getColumnIndex("ActionStatus")) == 0)
					setRoute_status(true);
				i++;
			} while (cursor.moveToNext());
		}
		// The cursor is closed before its database, and the database before its helper.
		cursor.close();
		db.close();
		dataBase.close();
		return new_route_data;
	}
	
	/**
	 * Needs a connection and a route chosen with a radio button, whose way points string
	 * RouteAdapter holds; that string goes to RootLine as the "name" extra.
	 */
	public void PloatOnMap(View view) {
		if(Sending_BackGround_Data_Thread.hasConnection()){
			if (RouteAdapter.getRoute_latlongs() != null) {
				Intent myintent = new Intent(this, RootLine.class);
				myintent.putExtra("name", RouteAdapter.getRoute_latlongs());
				startActivity(myintent);
			} else {
				Toast.makeText(context, "Select a route....", Toast.LENGTH_SHORT).show();
			}
		}else{Toast.makeText(context, "Internet Connectivity Not Available!!",Toast.LENGTH_LONG).show();}
	}

	/**
	 * Opens a dialog that shows the saved Destination_points preference and asks for a destination
	 * and a customer name; the dialog closes only once both fields are filled and SaveRouteDetails
	 * has been called.
	 */
	@SuppressLint("InflateParams")
	public void AddDestination(View view) {

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
		LayoutInflater inflater = getLayoutInflater();
		View destination_View = inflater.inflate(R.layout.route_destination_details,null);
		TextView prv_points = (TextView) destination_View.findViewById(R.id.prv_points);
		final EditText edit_destination = (EditText) destination_View.findViewById(R.id.destination_to_add);
		final EditText edit_customer_name = (EditText) destination_View.findViewById(R.id.customer_name);
		Button but_submit = (Button) destination_View.findViewById(R.id.but_submit_dist);
		//  Font Settings
		but_submit.setTextColor(Color.WHITE);
		but_submit.setTextSize(TypedValue.COMPLEX_UNIT_PX,(displaymetrics.widthPixels/15));
		but_submit.setShadowLayer(2, 2, 2, Color.DKGRAY);
		but_submit.setText("Submit");
		but_submit.setBackgroundDrawable(GetApplicationDrawable.DialogBtn(R.drawable.bottom_bg_m));
	
		// show the previously added destination points
		prv_points.setText(ChaseForce.ReadPrifrence("Destination_points").toString());
		// attach the destination layout to the alert dialog

		alertDialogBuilder.setView(destination_View); 
		// create alert dialog

		final AlertDialog alertDialog = alertDialogBuilder.create();
		// setting submit button
		but_submit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// An empty field keeps the dialog open and turns that field's hint red; the
				// destination is checked before the customer name.
				if (edit_destination.length() != 0) {
					if (edit_customer_name.length() != 0) {
						// get user data from input
						SaveRouteDetails(edit_destination.getText().toString(),edit_customer_name.getText().toString());
						alertDialog.dismiss();
					} else {
						edit_customer_name.setHint(R.string.customer_name);
						edit_customer_name.setHintTextColor(Color.RED);
					}
				} else {
					edit_destination.setHint(R.string.destination_to_add);
					edit_destination.setHintTextColor(Color.RED);
				}
			}
		});
		
		View titleView = getLayoutInflater().inflate(R.layout.title_view, null);
		ImageView title = (ImageView) titleView.findViewById(R.id.imageView1);
		if(displaymetrics.widthPixels<325){
			title.setBackgroundDrawable(GetApplicationDrawable.TabStripsmall(R.drawable.top_add_destination));
		}
		else{
			title.setBackgroundDrawable(GetApplicationDrawable.TabStripsmall(R.drawable.top_add_destination1));
		}
		alertDialog.setCustomTitle(titleView);	
		alertDialog.setView(destination_View, 0, 0, 0, 0);
		// show alert dialog
		alertDialog.show();
		// Stretches the shown dialog to the full screen width in pixels.
		alertDialog.getWindow().setLayout(displaymetrics.widthPixels,LayoutParams.WRAP_CONTENT);
	}

	/**
	 * Sends a destination for the running route. It needs GPS or network location enabled,
	 * otherwise it offers the settings dialog, and it also needs a stored UpdateLat or UpdateLon
	 * preference.
	 */
	public void SaveRouteDetails(String destination_to_add,	String customer_name) {

		boolean statusOfGPS = checkGps();
		boolean statusOfNetwork = checkNtework();

		if (!statusOfGPS && !statusOfNetwork) {
			Toast.makeText(RouteActivity.this, "Please check your network or gps settings", Toast.LENGTH_LONG).show();
			showGps();
		} else {
			// Refuses only when both stored coordinates are empty; having one of them set is
			// enough to continue.
			if (ChaseForce.ReadPrifrence("UpdateLat").equalsIgnoreCase("") &&
					ChaseForce.ReadPrifrence("UpdateLon").equalsIgnoreCase("")) {
				Toast.makeText(RouteActivity.this,"Location not found check your GPS or try after some time",Toast.LENGTH_LONG).show();
			} else {
				myProgressDialog = MyProgressDialog.show(RouteActivity.this);
				String date = CurrentStatus.show_Date_Time();
				SaveRouteDetailsTask saveRouteDetailsTask = new SaveRouteDetailsTask(RouteActivity.this);
				// Task arguments in order: action name, route_aut preference, destination,
				// customer name, latitude, longitude, and the current date and time.
				saveRouteDetailsTask.execute("Save_Route_Details",ChaseForce.ReadPrifrence("route_aut"),destination_to_add,
						customer_name, ChaseForce.ReadPrifrence("UpdateLat"),ChaseForce.ReadPrifrence("UpdateLon"),date);
			}
		}
	}

	/**
	 * These instance checks use this activity's location service; checkGps_status and
	 * checkNtework_status below do the same through the static context.
	 */
	public boolean checkGps() {
		LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE); 
		return manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
	}

	public boolean checkNtework() {
		LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE); 
		return manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
	}
	/**
	 * Static so that StartRoute can call it. Ok opens the system location source settings, Cancel
	 * closes the dialog, and the back key cannot cancel it; any exception from show() is
	 * swallowed.
	 */
	public static void showGps() {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
		// set dialog message
		alertDialogBuilder.setMessage("Location not found check your GPS or location settings!!!").setCancelable(false)
				.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						Intent callGPSSettingIntent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
						context.startActivity(callGPSSettingIntent);
					}
					});
		alertDialogBuilder.setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
							dialog.cancel();
					}
					});
		// create alert dialog
		AlertDialog alert = alertDialogBuilder.create();
		// show it
		try {
			alert.show();
		} catch (Exception e) {
		}
	}
	/**
	 * Called from RouteAdapter with actionstatus 0 to start a route and 1 to end it; other values
	 * do nothing. Both cases need a connection, an enabled location provider and a stored
	 * coordinate before StartEndRouteTask runs with a progress dialog shown.
	 */
	public static void StartRoute(int position, String geoFence_id, int actionstatus) {
		if (Sending_BackGround_Data_Thread.hasConnection()) {
			StartEndRouteTask startEndRouteTask = new StartEndRouteTask(context,position);
			switch (actionstatus) {
			case 0:
				boolean statusOfGPS = checkGps_status();
				boolean statusOfNetwork = checkNtework_status();
				if (!statusOfGPS && !statusOfNetwork) {
					Toast.makeText(context,"Please check your network or gps settings",Toast.LENGTH_LONG).show();
					showGps();
				} else {
					if (ChaseForce.ReadPrifrence("UpdateLat").equalsIgnoreCase("")
							&& ChaseForce.ReadPrifrence("UpdateLon").equalsIgnoreCase("")) {
						Toast.makeText(context,"Location not found check your GPS or try after some time",Toast.LENGTH_LONG).show();
					} else {
						String date = CurrentStatus.show_Date_Time();
						myProgressDialog = MyProgressDialog.show(context);
						// A start sends "0" as the action and "0" in place of the route_aut value.
						startEndRouteTask.execute("Start_End_Route", imei,geoFence_id, ChaseForce.ReadPrifrence("UpdateLat"),
								ChaseForce.ReadPrifrence("UpdateLon"), "0","0", date);
					}
				}
				break;
			case 1:
				boolean statusOfGPS_new = checkGps_status();
				boolean statusOfNetwork_new = checkNtework_status();
				if (!statusOfGPS_new && !statusOfNetwork_new) {
					Toast.makeText(context,"Please check your network or gps settings",Toast.LENGTH_LONG).show();
					showGps();
				} else {
					if (ChaseForce.ReadPrifrence("UpdateLat").equalsIgnoreCase("")
							&& ChaseForce.ReadPrifrence("UpdateLon").equalsIgnoreCase("")) {
						Toast.makeText(context,"Location not found check your GPS or try after some time",Toast.LENGTH_LONG).show();
					} else {
						String date = CurrentStatus.show_Date_Time();
						myProgressDialog = MyProgressDialog.show(context);
						// An end sends "1" and the stored route_aut preference.
						startEndRouteTask.execute("Start_End_Route", imei,geoFence_id, ChaseForce.ReadPrifrence("UpdateLat"),
								ChaseForce.ReadPrifrence("UpdateLon"), String.valueOf(actionstatus),ChaseForce.ReadPrifrence("route_aut"), date);
					}
				}
				break;

			default:
				break;
			}
		} else {
			Toast.makeText(context, "Internet Connectivity Not Available!!",Toast.LENGTH_LONG).show();
		}
	}

	public static boolean checkGps_status() {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		return manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
	}

	public static boolean checkNtework_status() {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		return manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
	}	
	/**
	 * Action "0" marks a route as running and shows the destination controls; any other action
	 * clears the saved destination points and hides those controls. The adapter then rearranges
	 * its buttons around position, and the progress dialog opened by StartRoute is dismissed.
	 */
	public static void setRouteAction(int position, String action) {
		if (action.equalsIgnoreCase("0")) {
			destination_point_btn.setVisibility(Button.VISIBLE);
			textView6.setVisibility(TextView.VISIBLE);
			setRoute_status(true);
		} else {
			ChaseForce.ClearPrifrence("Destination_points");
			destination_point_btn.setVisibility(Button.GONE);
			textView6.setVisibility(TextView.GONE);
			setRoute_status(false);
		}
		routeAdapter.setActionPosition(position);
		myProgressDialog.dismiss();
	}
	
	 
	 /**
	  * Copies the location extra of each InstantLatLongAddress broadcast into a new Location and
	  * stores it.
	  */
	 public static BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
			public void onReceive(Context context, Intent intent) {
				Location myLocation = new Location((Location)intent.getExtras().get("location"));
	            if (myLocation != null) {
	            	setRouteActivityLocaton(myLocation);
				}
			}
		};
		/**
		 * A null location is ignored, so the dialog stays up; a non-null one is stored, sets
		 * got_broadcast and dismisses the progress dialog if one exists.
		 */
		public static void setRouteActivityLocaton(Location routeActivityLocaton) {
			if (routeActivityLocaton != null) {
				RouteActivity.routeActivityLocaton = routeActivityLocaton;
				setGot_broadcast(true);
				if (myProgressDialog != null && isGot_broadcast()) {
					myProgressDialog.dismiss();
				}
			}
		}
}
