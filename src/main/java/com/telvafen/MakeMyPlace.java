/*
 * Lets the user mark a place around a position passed in the starting intent. It shows the point
 * on a Google map, can lay a draggable four-corner fence around it, looks up a street address,
 * attaches a camera picture and sends everything as one string array. onCreate binds the views and
 * the map and fills the marker-type spinner from the MARKER_TYPE table. The button handlers then
 * fill static fields (fenc_latlong, base64, foundAddress and the address parts), and
 * saveMakeMyPlace reads them when it builds the array. Because most state is static, the static
 * ClearMethode can reset the form from outside, and that state outlives a single instance.
 * onResume and onPause register and unregister a receiver that reacts to a deactivation broadcast.
 */
package com.telvafen;

import adm.enterprises.chaseforce_database.Database;
import adm.enterprises.chaseforce_services.DisplaySystem;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningServiceInfo;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMap.OnMarkerDragListener;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Map screen activity that also listens for marker drags, so moving a fence corner updates
 * geoFanceLatLong, fenc_latlong and the drawn polygon.
 */
@SuppressLint("CutPasteId")
public class MakeMyPlace extends FragmentActivity implements OnMarkerDragListener
{
	public static final int MEDIA_TYPE_IMAGE = 1;
	/**
	 * Shared with the static ClearMethode; it is set in onCreate and again in clickGeoFance, so it
	 * stays null until onCreate has bound the map.
	 */
	private static GoogleMap googleMap;
	static Button picture,destination_point_btn;
	static DisplayMetrics displaymetrics;
	static Spinner spinner;
	Button getLocation,save,back,geoFance,makeMyPlacetab1,getDirectiontab1;
	static EditText marker_name;
	/**
	 * Centre point of the screen: the starting position, or 0,0 when no updated location is
	 * stored; every handler reads these values rather than the map camera.
	 */
	static double latitude, longitude;
	double x,y;
	static EditText addressRep;
	static Context context;
	Polygon polygon ;
	ObjestReturn objestReturn;
	String makeType[]={
			"Select type of marker",
			"Medical",
			"Fuel",
			"Fashion",
			"Movie",
			"Food"
	};
	ArrayList<ObjestReturn> infoObject=new ArrayList<ObjestReturn>();  
	public static String foundAddress;
	/**
	 * Fence corners as {latitude, longitude} pairs; drowpolygon reads exactly indexes 0 to 3, and
	 * onMarkerDragEnd maps each dragged marker back to one of these indexes.
	 */
	static ArrayList<Double[]> geoFanceLatLong = new ArrayList<Double[]>();		
	/**
	 * Rows of {MarkerId, MarkerName} with a placeholder row of id "0" at index 0, so a spinner
	 * position is also the row index in this list.
	 */
	private static ArrayList<String[]> marker_data;
	/**
	 * Request code for the camera intent, checked again in onActivityResult.
	 */
	private static final int REQUEST_CODE = 100;	
	private static String imei;
	static Database dataBase;
	static SQLiteDatabase db;
	static Cursor cursor;
	private static boolean got_broadcast;
	LatLng currentPosition = null;
	public static String city_name=null;
	public static String state_name=null;
	public static String country_name=null;
	public static String base64=null;
	LinearLayout last,action,linearLayout1;
	/**
	 * Fence corners as text, each "lat,lon" followed by "~", so four corners give
	 * "a,b~c,d~e,f~g,h~"; an empty string means no fence was drawn.
	 */
	public static String fenc_latlong="";
	static String destination_points;
	SupportMapFragment MapMakeMyPlace;
	Geocoder geocoder;
	static MyProgressDialog myProgressDialog;
	public static boolean isGot_broadcast() {
		return got_broadcast;
	}

	public static void setGot_broadcast(boolean got_broadcast) {
		MakeMyPlace.got_broadcast = got_broadcast;
	}

	/**
	 * Closes the screen when the int extra "type" is 5000 and ignores every other type.
	 */
	public  BroadcastReceiver print_service_broadcast = new BroadcastReceiver() {
		@Override
		public void onReceive(Context mcontext, Intent intent) {
			switch (intent.getExtras().getInt("type")) {
			case 5000:
				MakeMyPlace.this.ShowDiacativationDialog(context);
				break;
			default:

				break;
			}
		}
	};



	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.map_or_mark_my_places_screen);
		// Stored in a static field because isMyServiceRunning and the toast in saveMakeMyPlace use
		// it.
		context=MakeMyPlace.this;
		city_name=null;
		state_name=null;
		country_name=null;
		fenc_latlong="";
		displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		// The device id is sent later as the second element of the saved marker data.
		imei = telephonyManager.getDeviceId();
		Bundle extras = getIntent().getExtras();
		// All view binding and map setup below runs only when the intent has extras; without them
		// the view and map fields stay unset.
		if (extras != null) {

			// When both the UpdateLat and UpdateLon preferences are empty, no known location
			// exists and the point falls back to 0,0; otherwise the "location" extra is read as
			// "lat~lon", so "12.5~77.6" gives 12.5 and 77.6.
			if (ChaseForce.ReadPrifrence("UpdateLat").equalsIgnoreCase("") &&
					ChaseForce.ReadPrifrence("UpdateLon").equalsIgnoreCase("")) {
				latitude=0;
				longitude=0;
			}
			else
			{
				latitude=Double.parseDouble(extras.getString("location").split("~")[0]);
				longitude=Double.parseDouble(extras.getString("location").split("~")[1]);
			}
			makeMyPlacetab1 = (Button)findViewById(R.id.makeMyPlacetab1);
			getDirectiontab1 = (Button)findViewById(R.id.getDirectiontab1);
			save = (Button)findViewById(R.id.save);
			back = (Button)findViewById(R.id.back);
			last = (LinearLayout)findViewById(R.id.last);
			linearLayout1 = (LinearLayout)findViewById(R.id.linearLayout1);
			action = (LinearLayout)findViewById(R.id.action);
			getLocation = (Button)findViewById(R.id.getLocation);
			geoFance = (Button)findViewById(R.id.geoFance);
			picture = (Button)findViewById(R.id.picture);
			marker_name = (EditText)findViewById(R.id.marker_name);
			picture.setText("Picture");
			picture.setTextColor(Color.WHITE);
			// Text size scales with screen width by integer division: a 720 px wide screen gives
			// 720/23 = 31 px.
			picture.setTextSize(TypedValue.COMPLEX_UNIT_PX, displaymetrics.widthPixels/23);
			picture.setShadowLayer(2, 2, 2, Color.DKGRAY);
			geoFance.setText("Geo Fence");
			geoFance.setTextColor(Color.WHITE);
			geoFance.setTextSize(TypedValue.COMPLEX_UNIT_PX, displaymetrics.widthPixels/23);
			geoFance.setShadowLayer(2, 2, 2, Color.DKGRAY);
			getLocation.setText("Get Location");
			getLocation.setTextColor(Color.WHITE);
			getLocation.setTextSize(TypedValue.COMPLEX_UNIT_PX, displaymetrics.widthPixels/23);
			getLocation.setShadowLayer(2, 2, 2, Color.DKGRAY);
			save.setText("Save");
			save.setTextColor(Color.WHITE);
			save.setTextSize(TypedValue.COMPLEX_UNIT_PX, displaymetrics.widthPixels/23);
			back.setText("Back");
			back.setTextColor(Color.WHITE);
			back.setTextSize(TypedValue.COMPLEX_UNIT_PX, displaymetrics.widthPixels/23);
			back.setShadowLayer(2, 2, 2, Color.DKGRAY);
			makeMyPlacetab1.setText("Mark My Place");
			makeMyPlacetab1.setTextColor(Color.WHITE);
			makeMyPlacetab1.setTextSize(TypedValue.COMPLEX_UNIT_PX, displaymetrics.widthPixels/23);
			makeMyPlacetab1.setShadowLayer(2, 2, 2, Color.DKGRAY);
			getDirectiontab1.setText("Get Directions");
			getDirectiontab1.setTextColor(Color.WHITE);
			getDirectiontab1.setTextSize(TypedValue.COMPLEX_UNIT_PX, displaymetrics.widthPixels/23);
			getDirectiontab1.setShadowLayer(2, 2, 2, Color.DKGRAY);


			// Screens narrower than 325 px get the small drawable set; wider screens get the set
			// whose names end in 1.
			if (displaymetrics.widthPixels < 325) {
				makeMyPlacetab1.setBackgroundDrawable(GetApplicationDrawable
						.TabBtn(R.drawable.mark_my_places_btn_selected));
				getDirectiontab1.setBackgroundDrawable(GetApplicationDrawable
						.TabBtn(R.drawable.get_direction_btn));
				save.setBackgroundDrawable(GetApplicationDrawable
						.TabBtn(R.drawable.bottom_bg_m));
				back.setBackgroundDrawable(GetApplicationDrawable
						.TabBtn(R.drawable.back_btn));
				getLocation.setBackgroundDrawable(GetApplicationDrawable
						.TabBtn(R.drawable.get_location));
				geoFance.setBackgroundDrawable(GetApplicationDrawable
						.TabBtn(R.drawable.geo_fence));
				picture.setBackgroundDrawable(GetApplicationDrawable
						.TabBtn(R.drawable.picture));

				last.setBackgroundDrawable(GetApplicationDrawable
						.TabStrip(R.drawable.bottom_bg));
				linearLayout1.setBackgroundDrawable(GetApplicationDrawable
						.TabStrip(R.drawable.bottom_bg));
				action.setBackgroundDrawable(GetApplicationDrawable
						.TabStrip(R.drawable.bottom_bg));
			} else {

				makeMyPlacetab1.setBackgroundDrawable(GetApplicationDrawable
						.TabBtn(R.drawable.mark_my_places_btn_selected1));
				getDirectiontab1.setBackgroundDrawable(GetApplicationDrawable
						.TabBtn(R.drawable.get_direction_btn1));
				save.setBackgroundDrawable(GetApplicationDrawable
						.TabBtn(R.drawable.bottom_bg_m));
				back.setBackgroundDrawable(GetApplicationDrawable
						.TabBtn(R.drawable.back_btn1));
				getLocation.setBackgroundDrawable(GetApplicationDrawable
						.TabBtn(R.drawable.get_location1));
				geoFance.setBackgroundDrawable(GetApplicationDrawable
						.TabBtn(R.drawable.geo_fence1));
				picture.setBackgroundDrawable(GetApplicationDrawable
						.TabBtn(R.drawable.picture1));

				last.setBackgroundDrawable(GetApplicationDrawable
						.TabStrip(R.drawable.bottom_bg1));
				linearLayout1.setBackgroundDrawable(GetApplicationDrawable
						.TabStrip(R.drawable.bottom_bg1));
				action.setBackgroundDrawable(GetApplicationDrawable
						.TabStrip(R.drawable.bottom_bg1));
			}
			addressRep =(EditText)findViewById(R.id.addressRep);
			MapMakeMyPlace= (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map1);
			geocoder = new Geocoder( getApplicationContext(), Locale.ENGLISH );
			((Button)findViewById(R.id.makeMyPlacetab1))
			.setEnabled(false);
			// Until an address is fetched, the address box shows the raw coordinates separated by
			// a space.
			addressRep.setText(latitude+" "+longitude);
			try
			{
				// The centre marker is added before any fence marker, so it takes the first marker
				// id; the index arithmetic in onMarkerDragEnd depends on that order.
				googleMap = MapMakeMyPlace.getMap();
				googleMap.setOnMarkerDragListener(this);
				MapsInitializer.initialize(getApplicationContext());
				googleMap.addMarker(new MarkerOptions()
				.position(new LatLng(latitude, longitude))
				.icon(BitmapDescriptorFactory.fromResource(R.drawable.m)));
				googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude),  17));
			} catch (GooglePlayServicesNotAvailableException e) {
				e.printStackTrace();
			}
			// Spinner element
			spinner = (Spinner) findViewById(R.id.spinner1);
			marker_data= new ArrayList<String[]>();
			marker_data = getMarkerData();		
			// Only names go into the adapter, in marker_data order, so spinner item i matches
			// marker_data.get(i) and item 0 is the placeholder prompt.
			String marker_array[]= new String[marker_data.size()];
			for(int i=0;i<marker_data.size();i++)
			{
				marker_array[i]=marker_data.get(i)[1];
			}
			ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, marker_array);
			spinner.setAdapter(dataAdapter);

		}
	}
	/**
	 * Only closes this screen; the context argument is not read.
	 */
	protected void ShowDiacativationDialog(Context context2) {
		finish();
	}

	/**
	 * Fills the spinner with every MarkerName from getAllLabels and no placeholder row, so
	 * positions set this way do not line up with marker_data indexes.
	 */
	private void loadSpinnerData() {
		// Spinner Drop down elements
		List<String> lables = getAllLabels();

		// Creating adapter for spinner
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, lables);

		// Drop down layout style - list view with radio button
		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		// attaching data adapter to spinner
		spinner.setAdapter(dataAdapter);
	}

	/**
	 * Reads the MarkerName of every MARKER_TYPE row in cursor order, duplicates included, and
	 * closes the cursor and the database before returning; an empty table gives an empty list.
	 */
	private List<String> getAllLabels() {
		List<String> labels = new ArrayList<String>();
		Database dataBase = new Database(this);
		SQLiteDatabase db = dataBase.getWritableDatabase();
		String selectQuery = "select * from MARKER_TYPE";

		Cursor cursor = db.rawQuery(selectQuery, null);
		if (cursor.moveToFirst()) {
			do {
				labels.add(cursor.getString(cursor.getColumnIndex("MarkerName")));
			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();
		return labels;
	}
	/**
	 * Reads distinct (MarkerId, MarkerName) pairs after a {"0","Select Marker Type"} row, whose id
	 * "0" saveMakeMyPlace treats as "no type chosen"; an empty table leaves only that row. It uses
	 * the static dataBase, db and cursor fields.
	 */
	private ArrayList<String[]> getMarkerData()
	{
		ArrayList<String[]> marker_array= new ArrayList<String[]>();
		dataBase = new Database(context);
		db = dataBase.getWritableDatabase();
		cursor = db.rawQuery("select DISTINCT MarkerId,MarkerName from MARKER_TYPE", null);
		marker_array.add(new String[]{"0","Select Marker Type"});
		// The count check guards moveToFirst, so an empty result skips the do-while loop.
		if(cursor.getCount() != 0){
			cursor.moveToFirst(); 
			do{
				marker_array.add(new String[]{
						cursor.getString(cursor.getColumnIndex("MarkerId")),
						cursor.getString(cursor.getColumnIndex("MarkerName"))
				});				

			}
			while(cursor.moveToNext());
		}
		cursor.close();
		db.close();
		return marker_array;
	}
	/*********** Called when app send to background or kill ******************/
	@Override
	protected void onSaveInstanceState(Bundle outState) 
	{
		super.onSaveInstanceState(outState);
		// Saves the address, address parts, fence text, spinner position and typed name so that
		// onRestoreInstanceState can rebuild the form; the picture in base64 is not put into the
		// bundle.
		outState.putString("aDDress", foundAddress);	
		outState.putString("city_name", city_name);
		outState.putString("state_name", state_name);
		outState.putString("country_name", country_name);
		outState.putString("fenc_latlong", fenc_latlong);
		outState.putInt("spinner_pos", spinner.getSelectedItemPosition());

		// An empty name is saved as "", which the restore step treats as "leave the field alone".
		if(marker_name.length()!=0)
		{
			outState.putString("marker_name", marker_name.getText().toString());

		}
		else
		{
			outState.putString("marker_name", "");
		}
	}
	/*********** Called when app return from background  ******************/
	@SuppressLint("NewApi")
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) 
	{
		super.onRestoreInstanceState(savedInstanceState);
		// A missing address restores a not-found message instead of the coordinates.
		if(savedInstanceState.getString("aDDress", null)!=null)
		{
			foundAddress=savedInstanceState.getString("aDDress", null);
			addressRep.setText(foundAddress);

		}
		else
		{

			foundAddress=null;
			addressRep.setText("Address not foud try again....");
		}
		if(savedInstanceState.getString("city_name", null)!=null)
		{
			city_name=savedInstanceState.getString("city_name", null);
		}
		if(savedInstanceState.getString("state_name", null)!=null)
		{
			state_name=savedInstanceState.getString("state_name", null);
		}
		if(savedInstanceState.getString("country_name", null)!=null)
		{
			country_name=savedInstanceState.getString("country_name", null);
		}
		// Rebuilds the fence from its saved text. Split on "~" drops the trailing empty piece, so
		// "a,b~c,d~e,f~g,h~" gives four corners, and each corner is split on "," into latitude and
		// longitude. One draggable marker is added per corner before the polygon is drawn over all
		// four.
		if(!savedInstanceState.getString("fenc_latlong","").equalsIgnoreCase(""))
		{	
			fenc_latlong=savedInstanceState.getString("fenc_latlong","");
			geoFanceLatLong.clear();
			for(int i=0;i<fenc_latlong.split("[~]").length;i++)
			{
				geoFanceLatLong.add(new Double[]{Double.parseDouble(fenc_latlong.split("[~]")[i].split("[,]")[0]),Double.parseDouble(fenc_latlong.split("[~]")[i].split("[,]")[1])});
				drawMarker(Double.parseDouble(fenc_latlong.split("[~]")[i].split("[,]")[0]),Double.parseDouble(fenc_latlong.split("[~]")[i].split("[,]")[1]));
			}
			drowpolygon(geoFanceLatLong);
		}
		else
		{
			fenc_latlong="";
		}
		// The restored position indexes the adapter built in onCreate, with 0 as the placeholder.
		spinner.setSelection(savedInstanceState.getInt("spinner_pos",0));
		if(!savedInstanceState.getString("marker_name","").equalsIgnoreCase(""))
		{
			marker_name.setText(savedInstanceState.getString("marker_name",""));
		}
	}
	/******************************** Resume Method *****************************************/
	protected void onResume()
	{

		// When the app is not active the screen is asked to close, but the rest of onResume still
		// runs, so the receiver is registered to match the unregister in onPause.
		if (!ChaseForce.isactive) {

			ShowDiacativationDialog(context);
		}
		ChaseForce.setApp_visible(true);

		if(ChaseForce.isGui_update()){
			GuiNotificationActivity guichangedialog=new GuiNotificationActivity(context);
			guichangedialog.show();
		}

		// Registered here and unregistered in onPause, so the receiver only gets broadcasts while
		// the screen is in front.
		registerReceiver(updateReceiver_deact, new IntentFilter("com.tectonics.DemoActivity"));
		super.onResume();
	}
	/******************************** check service is running or not *****************************************/
	public static boolean isMyServiceRunning(Class<?> serviceClass) {
		// Uses the static context set in onCreate and compares the class name with every running
		// service, returning true on the first match.
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		for (RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
			if (serviceClass.getName().equals(service.service.getClassName())) {
				return true;
			}
		}
		return false;
	}
	/******************************** De-registration Dialog *****************************************/

	public  BroadcastReceiver updateReceiver_deact = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Reads "type" as any value and compares its text, so both the int 5000 and the string
			// "5000" match. If the DisplaySystem service is running, the FlagDeactivation
			// preference is set to true before the service is stopped, and the dialog is shown in
			// either case.
			if(intent.getExtras().get("type").toString().equalsIgnoreCase("5000")){
				
				if(isMyServiceRunning(DisplaySystem.class)){
					ChaseForce.WritePrifrence1("FlagDeactivation",true);
					Intent i = new Intent(MakeMyPlace.this,DisplaySystem.class);
					stopService(i);
				}
				ShowDiacativationDialog_diact(MakeMyPlace.this);
			}
		}
	};

	/******************************** Simple that notification is arrived *****************************************/
	protected void ShowDiacativationDialog_diact(Context context2) {
		// Builds a dialog that cannot be cancelled, so its OK button is the only way out. OK
		// closes this screen, clears the stored User_Name and Pwd, and starts FrontPage with
		// FLAG_ACTIVITY_CLEAR_TOP, which removes the activities above FrontPage when it is already
		// in the task.
		View promptsView = LayoutInflater.from(context2).inflate(R.layout.registration_err, null);
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				context2);
		final AlertDialog alertDialog = alertDialogBuilder.create();

		TextView errmsg=(TextView)promptsView.findViewById(R.id.tv_err);
		Button ok_btn=(Button)promptsView.findViewById(R.id.ok);

		String  error_temp="Hi,  your device has been deactivated!!";
		// Each comma becomes a line break plus two spaces, which splits the message over two
		// lines.
		errmsg.setText(error_temp.replace(",", "\n  "));

		ok_btn.setTextColor(Color.WHITE);
		// The button text size comes from FrontPage's display metrics, at width/15.
		ok_btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, FrontPage.displaymetrics.widthPixels/15);
		ok_btn.setShadowLayer(2, 2, 2, Color.DKGRAY);		
		ok_btn.setText("OK");
		ok_btn.setBackgroundResource(R.drawable.bottom_bg);
		ok_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
				finish();			
				ChaseForce.ClearPrifrence("User_Name");
				ChaseForce.ClearPrifrence("Pwd");
				Intent i=new Intent(MakeMyPlace.this,FrontPage.class);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
			}
		});

		View view1 = LayoutInflater.from(context2).inflate(R.layout.title_view, null);
		ImageView title = (ImageView)view1.findViewById(R.id.imageView1);
		title.setBackgroundDrawable(GetApplicationDrawable
				.TabStripsmall(R.drawable.top));
		alertDialog.setCancelable(false);
		alertDialog.setCustomTitle(view1);
		alertDialog.setView(promptsView, 0, 0, 0, 0);
		alertDialog.setCancelable(false);
		// Exceptions from show are swallowed, and finish is only called from the OK button, so the
		// screen stays open if the dialog cannot be shown.
		try {

			alertDialog.show();

		} catch(Exception e1) {

		}
	}
	/*********** Method to Move Map to current location ********************/
	public void getLocation(View view)
	{
		// Zooms to level 20 on the screen's point and stores the point in my_lat_14 and my_lon_14
		// before the address lookup.
		googleMap.moveCamera(CameraUpdateFactory
				.newLatLngZoom(new LatLng(latitude, longitude),  20));
		try
		{	
			ChaseForce.WritePrifrence("my_lat_14",Double.toString(latitude));
			ChaseForce.WritePrifrence("my_lon_14",Double.toString(longitude));
			// Same empty-preference test as in onCreate: with no updated location the point is the
			// 0,0 fallback, so the lookup is skipped.
			if (ChaseForce.ReadPrifrence("UpdateLat").equalsIgnoreCase("") &&
					ChaseForce.ReadPrifrence("UpdateLon").equalsIgnoreCase(""))
			{
				Toast.makeText(this, "Cant Fetch Address!!", 5000).show();

			}
			else
			{
				AddressTask addressTask = new AddressTask(this,new Double[]{latitude, longitude});
				addressTask.execute();
			}
		}
		catch(Exception e)
		{
		}
	}

	/*********** Method for get direction button clicked ********************/
	public void getDirection(View view)
	{
		// Returns RESULT_OK with an empty intent to the calling activity and closes this one.
		Intent returnIntent = new Intent();		
		setResult(RESULT_OK, returnIntent);		   
		//Kill the activity when done
		finish(); 
	}
	/*********** Method for back to Make map or mark my place activity ********************/
	public void back(View view)
	{
		finish();
	}

	/*********** Method to take picture with camera and set as flag to send with data ********************/
	public void cameraPicture(View view)
	{
		// Starts the camera with no output file set, so the result carries only the small bitmap
		// read in onActivityResult.
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		startActivityForResult(intent, REQUEST_CODE);
	}

	/*********** Called when app send to background or kill ******************/
	protected void onPause() 
	{
		// Matches the registration in onResume, so the receiver is never left registered after the
		// screen leaves the front.
		unregisterReceiver(updateReceiver_deact);
		ChaseForce.setApp_visible(false);
		super.onPause();
	}
	/****************** get captured image as Base64 to send with data **********************/
	@SuppressLint("ShowToast")
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the camera request with RESULT_OK is handled; a cancelled capture leaves base64 as
		// it was.
		if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) { 

			Bitmap image = (Bitmap) data.getExtras().get("data");										

			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			// The bitmap is written as JPEG at quality 100 and Base64-encoded with DEFAULT flags,
			// which insert line breaks; saveMakeMyPlace sends the result as the picture element.
			image.compress(Bitmap.CompressFormat.JPEG, 100, bos);        	
			byte[] bArray = bos.toByteArray();
			base64=Base64.encodeToString(bArray, Base64.DEFAULT);
			// The lime green text marks a picture as attached; ClearMethode turns it white again.
			picture.setTextColor(getResources().getColor(R.color.lime_green));
			Toast.makeText(this, "Attachment added",Toast.LENGTH_SHORT).show();


		}
	}
	/**
	 * Replaces the corner list with four corners around the screen's point. Math.cos and Math.sin
	 * take radians, so 45, -45, -135 and 135 are radian angles. For 45 the corner lies about
	 * .00001*0.525 north and .0001*0.851 east; for -135 it lies about .00001*0.997 south and
	 * .0001*0.089 west. The latitude step is ten times smaller than the longitude step.
	 */
	public void clickGeoFance(View view)
	{	
		double x=latitude;
		double y=longitude;
		googleMap=MapMakeMyPlace.getMap();
		geoFanceLatLong.clear();
		geoFanceLatLong.add(new Double []{(x+(.00001*Math.cos(45))),(y+(.0001*Math.sin(45)))});
		geoFanceLatLong.add(new Double []{(x+(.00001*Math.cos(-45))),(y+(.0001*Math.sin(-45)))});
		geoFanceLatLong.add(new Double []{(x+(.00001*Math.cos(-135))),(y+(.0001*Math.sin(-135)))});
		geoFanceLatLong.add(new Double []{(x+(.00001*Math.cos(135))),(y+(.0001*Math.sin(135)))});
		// The polygon is drawn first, then one draggable marker per corner in list order; clearing
		// the list does not remove earlier markers or polygons from the map.
		this.drowpolygon(geoFanceLatLong);
		for(Double[] markerpoints :geoFanceLatLong)
		{
			drawMarker(markerpoints[0],markerpoints[1]);
		}
		// Rebuilds the fence text from scratch, so each corner ends with "~", including the last.
		fenc_latlong="";
		for(int i=0;i<geoFanceLatLong.size();i++)
		{
			fenc_latlong=fenc_latlong+String.valueOf(geoFanceLatLong.get(i)[0])+","+String.valueOf(geoFanceLatLong.get(i)[1])+"~";
		}
		googleMap.moveCamera(CameraUpdateFactory
				.newLatLngZoom(new LatLng(latitude, longitude),  20));

	}


	/********** Method for send marker data ********************/
	@SuppressLint("ShowToast")
	public void saveMakeMyPlace(View view)
	{
		// Set to false below when the spinner still shows the placeholder type.
		boolean markerFlag = true;
		boolean check_illegal_char;
		currentPosition = new LatLng(latitude, longitude);

		if ( currentPosition == null ){
			Toast.makeText(this, "No Location Found",Toast.LENGTH_LONG).show();
		}
		else
		{
			// An empty name only turns the hint red; nothing is sent.
			if(marker_name.length()!=0)
			{
				// Names rejected by ComposeActivity.containsIllegalCharacters stop the save with a
				// toast.
				check_illegal_char=ComposeActivity.containsIllegalCharacters(marker_name.getText().toString());
				if(!check_illegal_char)
				{ 	 
					// The element order is fixed: tag "Marker_Fence", device id, latitude,
					// longitude, fence text or "N/A", marker type id, picture Base64 or the text
					// "null", country, state, city, marker name, address text or "Not Found", and
					// date-time. Missing parts are sent as placeholder text instead of being left
					// out, so the array always has 13 entries.
					ArrayList<String> data= new ArrayList<String>();  
					data.add("Marker_Fence");
					data.add(imei);
					data.add(String.valueOf(latitude));
					data.add(String.valueOf(longitude));
					
	    			if (fenc_latlong.equalsIgnoreCase(""))
	    				data.add("N/A");
	    				    			
	    			else
	    				data.add(fenc_latlong);
	    			
					data.add(marker_data.get(spinner.getSelectedItemPosition())[0] );
					// Spinner position 0 is the placeholder with id "0"; the array is still built,
					// but it is only sent once a real type is picked.
					if (marker_data.get(spinner.getSelectedItemPosition())[0].equalsIgnoreCase("0"))
					{
						markerFlag=false;
					}
					if(base64==null)
					{
						data.add("null");
					}
					else
					{
						data.add(base64);
					}
					if(country_name==null)
					{
						data.add("Not Found");
					}
					else
					{
						data.add(country_name);
					}

					if(state_name==null)
					{
						data.add("Not Found");
					}
					else
					{
						data.add(state_name);
					}

					if(city_name==null)
					{
						data.add("not found");
					}
					else
					{
						data.add(city_name);
					}

					data.add(marker_name.getText().toString());


					if(!addressRep.getText().toString().equalsIgnoreCase(""))
					{ 
						data.add(addressRep.getText().toString());
					}
					else
					{
						String adress="Not Found";
						data.add(adress);
					}

					String date=CurrentStatus.show_Date_Time();
					data.add(date.toString());
			
					final String[] send_data= new String[data.size()];
					for (int j=0;j<data.size();j++){
						send_data[j]=data.get(j);
					}
					if(markerFlag)
					{
						// The whole array is handed to SendMarkerDataTask in one call.
						final SendMarkerDataTask sendMarkerDataTask = new SendMarkerDataTask(MakeMyPlace.this);
						sendMarkerDataTask.execute(send_data);
					}
					else
					{
						Toast.makeText(context, "Choose the Marker Type First!!",7000).show();
					}
					
				}
				else
				{
					Toast.makeText(this, "Marker Name field contains illegal chracter!!",5000).show();
				}
			}
			else
			{

				marker_name.setHint("Enter Marker Name*");
				marker_name.setHintTextColor(Color.RED);
			}

		}

	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}
	@Override
	public void onMarkerDrag(Marker marker) {

	}
	@Override
	public void onMarkerDragEnd(Marker marker) {

		// Maps the marker id to a corner index on the assumption that an id is one letter followed
		// by a counter: the centre marker takes the first id, so "m3" gives 3-1 = 2, the third
		// corner. Ids outside 1 to 4 match no case and only trigger the redraw.
		switch(Integer.parseInt(marker.getId().substring(1))-1)
		{
		case 0:
			geoFanceLatLong.get(0)[0]=marker.getPosition().latitude;
			geoFanceLatLong.get(0)[1]=marker.getPosition().longitude;
			break;
		case 1:
			geoFanceLatLong.get(1)[0]=marker.getPosition().latitude;
			geoFanceLatLong.get(1)[1]=marker.getPosition().longitude;
			break;
		case 2:
			geoFanceLatLong.get(2)[0]=marker.getPosition().latitude;
			geoFanceLatLong.get(2)[1]=marker.getPosition().longitude;
			break;
		case 3:
			geoFanceLatLong.get(3)[0]=marker.getPosition().latitude;
			geoFanceLatLong.get(3)[1]=marker.getPosition().longitude;
			break;
		}	
		// Removes the previous polygon before redrawing, which needs one to have been set by
		// drowpolygon through clickGeoFance or the restore step.
		polygon.remove();
		fenc_latlong="";
		for(int i=0;i<geoFanceLatLong.size();i++)
		{
			fenc_latlong=fenc_latlong+String.valueOf(geoFanceLatLong.get(i)[0])+","+String.valueOf(geoFanceLatLong.get(i)[1])+"~";
		}
		// The new polygon replaces the old one in the polygon field, so the next drag removes this
		// one.
		drowpolygon(geoFanceLatLong);
	}
	@Override
	public void onMarkerDragStart(Marker marker) {

	}	   


	/**
	 * Adds a draggable marker whose snippet shows its starting "lat,lon"; dragging the marker does
	 * not update the snippet.
	 */
	private void drawMarker(double xx, double yy) 
	{

		MarkerOptions markerOptions = new MarkerOptions();  

		markerOptions.position(new LatLng(xx ,yy ));

		markerOptions.draggable(true);

		markerOptions.snippet(Double.toString(xx)+","+Double.toString(yy));   

		markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.marker));

		googleMap.addMarker(markerOptions);

	}
	/**
	 * Draws a gray outline through indexes 0 to 3 only and keeps it in polygon so it can be
	 * removed later; a list with fewer than four corners throws, and extra corners are ignored.
	 */
	private void drowpolygon(ArrayList<Double[]> geoFanceLatLong)
	{ 
		polygon =googleMap.addPolygon(new PolygonOptions()
		.add(new LatLng(geoFanceLatLong.get(0)[0], geoFanceLatLong.get(0)[1]),
				new LatLng(geoFanceLatLong.get(1)[0], geoFanceLatLong.get(1)[1]),
				new LatLng(geoFanceLatLong.get(2)[0], geoFanceLatLong.get(2)[1]),
				new LatLng(geoFanceLatLong.get(3)[0], geoFanceLatLong.get(3)[1]))
				.strokeWidth(2)
				.strokeColor(Color.GRAY));
	}

	/**
	 * Resets the form for a new place without recreating the activity. It clears all map overlays,
	 * the fence, the picture and the address fields, then puts the centre marker back. Because it
	 * works through the static views, it may only be called after onCreate has bound them.
	 */
	public static void ClearMethode ()
	{
		googleMap.clear();
		foundAddress=null;
		city_name=null;
		state_name=null;
		country_name=null;
		fenc_latlong="";
		base64 = null;
		geoFanceLatLong.clear();
		// Unlike onCreate, this joins the coordinates with a comma.
		addressRep.setText(latitude+","+longitude);
		googleMap.addMarker(new MarkerOptions()
		.position(new LatLng(latitude, longitude))
		.icon(BitmapDescriptorFactory.fromResource(R.drawable.m)));
		marker_name.setText("");
		marker_name.setHint("Enter Marker Name*");
		marker_name.setHintTextColor(Color.DKGRAY);
		spinner.setSelection(0);
		picture.setText("Picture");
		picture.setTextColor(Color.WHITE);
		picture.setTextSize(TypedValue.COMPLEX_UNIT_PX, displaymetrics.widthPixels/23);
		picture.setShadowLayer(2, 2, 2, Color.DKGRAY);
		
	}

	/**
	 * Looks up an address for latLong off the main thread, first with the device Geocoder and then
	 * with the web geocoding service. The empty string is the failure value, which onPostExecute
	 * turns into a toast while the coordinates stay in the box.
	 */
	private class AddressTask extends AsyncTask<String, Void, String> {
		private ProgressDialog dialog;
		String returnAddress="";
		Context context;
		Double[] latLong;
		public AddressTask(Context context, Double[] doubles) {
			this.context = context;
			this.latLong = doubles;
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// The progress dialog stays up until onPostExecute dismisses it.
			dialog = new ProgressDialog(context);
			dialog.setMessage("Searching Address....");

			dialog.show();
		}
		@Override
		protected String doInBackground(String... params) {

			try
			{

				// Asks for at most one result; an empty list makes get(0) throw, and the outer
				// catch then falls back to the web lookup, as it does for a null list.
				List<Address> addresses = 
						geocoder.getFromLocation(latLong[0], latLong[1], 1);

				if(addresses != null) 
				{
					Address returnedAddress = addresses.get(0);
					StringBuilder strReturnedAddress = new StringBuilder("");

					for(int i=0; i<=returnedAddress.getMaxAddressLineIndex(); i++) 
					{
						// Address lines are appended with no separator between them.
						strReturnedAddress.append(returnedAddress.getAddressLine(i));
					}
					try
					{
						returnAddress = strReturnedAddress.toString();
						// The address is also stored in the "add" preference and in the static
						// foundAddress that onSaveInstanceState keeps.
						ChaseForce.WritePrifrence("add", returnAddress);										
						foundAddress=strReturnedAddress.toString();
					}
					catch (Exception e) 
					{

						returnAddress = "";

					}
				}
				else
				{
					getAddressFromWeb();
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();

				getAddressFromWeb();
			}

			return returnAddress;
		}
		private void getAddressFromWeb()
		{
			// Builds the reverse-geocoding URL from latLong, with the default locale's country
			// code as the language parameter.
			String address = String.format(Locale.ENGLISH,"http://maps.googleapis.com/maps/api/geocode/json?latlng="+latLong[0]+","+latLong[1]+"&sensor=true&language="+Locale.getDefault().getCountry()+"",latLong[0], latLong[1]);

			JSONParser jParser = new JSONParser(context);						
			//Fetching the geocoding response as JSONObject  
			JSONObject json = jParser.getJSONFromUrl(address);
			try
			{														   
				// Only a status of "OK" is used, and the text comes from the formatted_address of
				// results[1], the second result; with fewer than two results getJSONObject throws
				// and the catch leaves "".
				if(json.getString("status").equalsIgnoreCase("OK"))
				{
					JSONArray results = json.getJSONArray("results");	
					JSONObject c = results.getJSONObject(1);
					JSONArray components = results.getJSONObject(0).getJSONArray("address_components");
					for(int i=0;i<components.length();i++)
					{
						components.getJSONObject(i).getJSONArray("types");
					}
					returnAddress =c.getString("formatted_address");
					foundAddress=c.getString("formatted_address");


				}	
				else
				{
					// A status other than OK clears foundAddress and leaves returnAddress at "".
					foundAddress=null;
				}
			}
			catch (Exception e)
			{

				returnAddress = "";

			}}
		@SuppressLint("ShowToast")
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			dialog.dismiss();
			// An empty result puts the raw coordinates back into the address box and asks for an
			// internet connection.
			if (result.equalsIgnoreCase(""))
			{
				addressRep.setText(latitude+" "+longitude);
				Toast.makeText(context, "Kindly Turn on Internet!!",5000).show();
			}
			else
			{
				addressRep.setText(result);
			}
		}



	}

}
