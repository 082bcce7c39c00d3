/*
 * Records a journey start or end event in the background, then updates the app's journey state.
 * doInBackground stores the positional request array and the attachment field list as JSON in
 * BACKGROUD_DATA. It also writes a LOCATION_NEW row with origin coordinates, odometer, battery,
 * GPS, mock-location and network state. onPostExecute runs on the UI thread: it dismisses the
 * progress dialog, saves the meter reading and, for event codes -3 and -4, updates the journey
 * flags, shows toasts and stops the DisplaySystem service. Index 2 of the request is the event
 * code, 4 and 5 the origin latitude and longitude, and 8 the date-time.
 */
package com.telvafen;

import adm.enterprises.chaseforce_database.Database;
import adm.enterprises.chaseforce_services.DisplaySystem;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.BatteryManager;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.widget.Toast;

import com.google.gson.Gson;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

@SuppressLint("ShowToast")
public class JournyTask extends AsyncTask<String, Void, String> 
{
	/**
	 * Static, so each end-of-journey countdown replaces the reference to any earlier one.
	 */
	static CountDownTimer timer = null;
	public static String Meterreding_log = "MetreReadingLog";


	public final String NAMESPACE = "http://soap-namespace.example/";
	public final String URL = "https://service-host.example:8336/Service1.svc";
	SoapObject soapObject;
	String METHOD_NAME , SOAP_ACTION;
	Context context;
	String data[];
	/**
	 * The attachment list is kept for doInBackground, which serialises it into the stored row.
	 */
	public JournyTask(Context context , ArrayList<Attachment_path_field> array_Attachment_path_field)
	{
		this.context = context;

		this.array_Attachment_path_field = array_Attachment_path_field;
	}
	/**
	 * Runs off the UI thread; the request array is also kept in data so onPostExecute can read the
	 * event code.
	 */
	@Override
	protected String doInBackground(String... urls) 
	{

		CurrentStatus.StartInstantservice();

		data = urls;
		String orgLat = data[4];
		String orgLong = data[5];
		ArrayList<Attachments_Details> array_Attachments_Details = new ArrayList<Attachments_Details>();


		for(int i = 0 ; i < array_Attachment_path_field.size() ; i++)
		{
			ArrayList<Attachments> arrayAttachments = new ArrayList<Attachments>();
			for(int j = 0 ; j < array_Attachment_path_field.get(i).getArray_attachments_path().size() ; j++)
			{
				FileInputStream fileInputStream = null;
				File file = new File(array_Attachment_path_field.get(i).getArray_attachments_path().get(j).getPath());
				try
				{
					fileInputStream = new FileInputStream( file);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
					continue;
				}

				int bytesAvailable = 0;
				try {
					bytesAvailable = fileInputStream.available();
				} catch (IOException e) {
					e.printStackTrace();
				}
				byte[] buffer = new byte[bytesAvailable];
				try {
					new DataInputStream(fileInputStream).readFully(buffer);
				} catch (IOException e) {
					e.printStackTrace();
				}

				String base64String = Base64.encodeToString(buffer, Base64.DEFAULT);
				Attachments attachment = new Attachments(file.getName() ,
						array_Attachment_path_field.get(i).getArray_attachments_path().get(j).getExtension(),
						file.length(),
						base64String);
				arrayAttachments.add(attachment);

			}
			array_Attachments_Details.add(new Attachments_Details(Integer.parseInt(array_Attachment_path_field.get(i).getField_id()) , arrayAttachments));

		}

		// Copying the list into an array makes Gson write it as a JSON array in the ATTACHMENT
		// column.
		Attachment_path_field Attachment_path_field_Array[] = new Attachment_path_field[array_Attachment_path_field.size()];

		Gson gson = new Gson();
		for(int i = 0 ; i < array_Attachment_path_field.size() ; i++ )
		{
			Attachment_path_field_Array[i] = array_Attachment_path_field.get(i);

		}

		// Store the final data and attachment record in the local database

		Database smsDatabase = new Database(context);
		SQLiteDatabase db = smsDatabase.getWritableDatabase();

		ContentValues values = new ContentValues();
		// Mil_Sec is the insertion time in milliseconds as a decimal string.
		values.put("Mil_Sec", String.valueOf(System.currentTimeMillis()));
		values.put("DATA" , gson.toJson(data));
		values.put("ATTACHMENT" , gson.toJson(Attachment_path_field_Array));

		// The insert happens only on an open handle; the handle is closed either way.
		if(db.isOpen()) {
			db.insert("BACKGROUD_DATA", null, values);
			db.close();
		}
		else{
			db.close();
		}

		smsDatabase.close();
		
		
		// Insert into 2nd table ----------------------------------------------------
		
		 smsDatabase = new Database(context);
		 db = smsDatabase.getWritableDatabase();
		
		ContentValues values1 = new ContentValues();
		values1.put("Latitude_1", orgLat);
		values1.put("Longitude_1", orgLong);
		values1.put("KM_1", String.valueOf(ChaseForce.ReadFloatPrifrence("Km")));
		values1.put("IEMI_1", ChaseForce.ReadPrifrence("ID"));
		// A percentage from getBatteryLevel, e.g. level 45 on scale 50 gives 90.0.
		values1.put("Battery_Level_1", String.valueOf(getBatteryLevel()));
		values1.put("DateTime_1", data[8]);
		
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		// Gps_Status_1 is 0 when the GPS provider is on and 1 when it is off.
		if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			values1.put("Gps_Status_1", 0);
		}
		else{
			values1.put("Gps_Status_1", 1);
		}

		// Once 300 or more counts pass without a fresh fix resetting the counter, the row is
		// marked as having no address; otherwise the text "null" is stored.
		if(ChaseForce.old_LOcation_Counter>=300){
			values1.put("Address_1", "No address found!!");
		}
		else
		{
			String add_data="null";
			values1.put("Address_1", add_data);
		}

		// temp insert for Km and milisec
		values1.put("CurrentKm_1", "0.0");
		// The time of the last fix accepted by InstantLatLongAddress.
		values1.put("milliseconds_1" ,ChaseForce.ReadLongPriference("LatLngTime"));
		values1.put("location_type_1" ,"0");

		values1.put("activity_state_1" ,"Event Type");

		values1.put("no_satelite_1" ,"0.0 No of satelite");
		values1.put("provider_location_1" ,"0.0 Provider");
		values1.put("getAccuracy_1" ,"0.0 Accuracy");
		values1.put("getAltitude_1" ,"0.0 Altitude");

		DisplaySystem.GetBackgroundPacket_Onevent();
		// Holds the cursorPacket value read after GetBackgroundPacket_Onevent runs, with a text
		// suffix.
		values1.put("getBearing_1" ,String.valueOf(ChaseForce.ReadIntpriference("cursorPacket")+" BackGRound Packet"));
		values1.put("getSpeed_1" ,"0.0 Speed");

		// getMockStatus_1 is 1 for any stored value other than null or "0".
		String mock = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ALLOW_MOCK_LOCATION);
		if(mock == null || mock.equals("0")) // null: the system keeps no such setting
			values1.put("getMockStatus_1" , "0");
		else
			values1.put("getMockStatus_1" , "1");

		// -3 means Journey Start; every other code, including -4, is recorded as Journey End.
		if(data[2].equalsIgnoreCase("-3")){
			ChaseForce.WritePrifrence("status_button", "Journey Start");
		} else{
			ChaseForce.WritePrifrence("status_button", "Journey End");
		}

		values1.put("getstatus_1" , ChaseForce.ReadPrifrence("status_button"));
		// get wifi state
		WifiManager myWifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
		// Wi-Fi is written first, and Mobile Data overwrites it when both are on; with neither on,
		// dataplan1 keeps its previous value.
		if(myWifiManager.isWifiEnabled())
		{
			ChaseForce.WritePrifrence("dataplan1", "Wifi");
		}
		if(isMobileDataEnable())
		{
			ChaseForce.WritePrifrence("dataplan1", "Mobile Data");

		}


		// check status
		chkStatus();

		// Before KitKat the row takes the network description written by chkStatus; from KitKat on
		// it takes dataplan1.
		if (android.os.Build.VERSION.SDK_INT<android.os.Build.VERSION_CODES.KITKAT) {
			values1.put("getdataplan_1" , ChaseForce.ReadPrifrence("dataplan"));


		}
		else {
			values1.put("getdataplan_1" , ChaseForce.ReadPrifrence("dataplan1"));
		}


		// Before KitKat, getlocationstatus is 0 only when both GPS and network providers are on,
		// else 1; from KitKat on, the stored value after DisplaySystem.isGpsEnabled runs is used.
		if(android.os.Build.VERSION.SDK_INT< android.os.Build.VERSION_CODES.KITKAT) {
			LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
			if(lm.isProviderEnabled(LocationManager.GPS_PROVIDER) && lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
				ChaseForce.WritePrifrence("getlocationstatus",0);
				values1.put("getLocationStatus_1" , ChaseForce.ReadIntpriference("getlocationstatus"));

			}
			else
			{
				ChaseForce.WritePrifrence("getlocationstatus",1);
				values1.put("getLocationStatus_1" , ChaseForce.ReadIntpriference("getlocationstatus"));
			}

		}
		else{
			DisplaySystem.isGpsEnabled(context);
			values1.put("getLocationStatus_1" ,ChaseForce.ReadIntpriference("getlocationstatus"));
		}

		if(db.isOpen()) {
			db.insert("LOCATION_NEW", null, values1);
			db.close();
		}
		else{
			db.close();
		}

		smsDatabase.close();




		return "Journy task success"; 
	}


	ArrayList<Attachment_path_field> array_Attachment_path_field ;

	@SuppressLint("DefaultLocale")
	@Override
	protected void onPostExecute(String result) {

		// Set before the dismissal, so it holds even when that step fails.
		ChaseForce.journyRestFlag = 1;
		// Any exception from the dismissal is ignored, so the remaining post-processing still
		// runs.
		try{
			CurrentStatus.myProgressDialog.dismiss();

		}catch(Exception e){
			
		}

		CurrentStatus.StartInstantservice();
		CurrentStatus.reInitilise();
		// Rounded to two decimals in the default locale, e.g. 123.456 becomes "123.46".
		ChaseForce.WritePrifrence("meterreading", String.valueOf(String.format("%.2f", ChaseForce.ReadFloatPrifrence("Km"))));
		if(data[2].equalsIgnoreCase("-3")){

			ChaseForce.WritePrifrence1("journey_start", true);
			ChaseForce.WritePrifrence("status_button", "Journey Start");
			ChaseForce.WritePrifrence1("jsf", false);
			ChaseForce.WritePrifrence1("off duty", false);
			Toast.makeText(context,"Acknowledged!!",2000).show();
			// Saving the start odometer lets the end event compute the distance travelled.
			ChaseForce.WritePrifrence("journy_val", ChaseForce.ReadFloatPrifrence("Km"));

			Intent i = new Intent(context,DisplaySystem.class);
			context.stopService(i);
			
		}else if(data[2].equalsIgnoreCase("-4")) {

			ChaseForce.WritePrifrence1("journey_start", false);
			ChaseForce.WritePrifrence1("off duty", false);
			ChaseForce.WritePrifrence1("jef", false);
			ChaseForce.WritePrifrence("status_button", "Journey End");
			ChaseForce.setKmLocation(null);
			Toast.makeText(context,"Acknowledged!!",2000).show();
			// Example: Km 130.5 minus journy_val 118.2 gives 12.3, shown with one decimal as
			// "12.3".
			double distance = ChaseForce.ReadFloatPrifrence("Km")-ChaseForce.ReadFloatPrifrence("journy_val");
			final String finalAnswer = String.valueOf(String.format("%.1f", distance));
			final Toast toast;

			toast =  Toast.makeText(context, "Total distance travelled is:" + finalAnswer, Toast.LENGTH_LONG);
			toast.show();

			// Re-shows the toast every second for ten seconds so the distance stays visible longer
			// than one toast, then cancels it.
			timer = new CountDownTimer(10000, 1000) {

				public void onTick(long millisUntilFinished) {
					toast.show();
				}

				public void onFinish() {
					toast.cancel();
				}
			}.start();
			Intent i = new Intent(context,DisplaySystem.class);
			context.stopService(i);

		}
		// Every event code, not only -3 and -4, is passed on as the current status.
		CurrentStatus.setStatus(data[2].toString());

	}




	/**
	 * Reads the sticky battery broadcast with a null receiver and returns level over scale times
	 * 100; when both extras are missing, each defaults to -1 and the result is 100.
	 */
	public float getBatteryLevel() {
		Intent batteryIntent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
		int scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

		return ((float)level / (float)scale) * 100.0f; 
	}



	/**
	 * Writes a network description to dataplan. Wi-Fi takes precedence, then mobile by radio type;
	 * mobile types other than the four listed leave the previous value.
	 */
	private void chkStatus(){
		ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		if(wifi.isAvailable()){
			ChaseForce.WritePrifrence("dataplan", "Wifi");
		}
		else if(mobile != null && mobile.isAvailable()){
			// MOBILE Plan -
			TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE); 

			if(tm.getNetworkType() == TelephonyManager.NETWORK_TYPE_HSDPA ){
				ChaseForce.WritePrifrence("dataplan", "Mobile data 3G");
			}
			else if(tm.getNetworkType() ==  TelephonyManager.NETWORK_TYPE_HSPAP ){
				ChaseForce.WritePrifrence("dataplan", "Mobile data 3G");
			}
			else if(tm.getNetworkType() == TelephonyManager.NETWORK_TYPE_GPRS ){
				ChaseForce.WritePrifrence("dataplan", "Mobile data Gprs"); 
			}
			else if(tm.getNetworkType() == TelephonyManager.NETWORK_TYPE_EDGE ){
				ChaseForce.WritePrifrence("dataplan", "Mobile data 2G");
			}           
		}
		else{
			// NO MObile network 
			ChaseForce.WritePrifrence("dataplan", "No Plan activated");

		}
	}


	/**
	 * Calls the hidden getMobileDataEnabled method by reflection; any failure, such as the method
	 * being absent, yields false.
	 */
	public boolean isMobileDataEnable()
	{
		boolean mobileDataEnabled = false;
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		try 
		{
			Class cmClass = Class.forName(cm.getClass().getName());
			Method method = cmClass.getDeclaredMethod("getMobileDataEnabled");
			method.setAccessible(true); 
			mobileDataEnabled = (Boolean) method.invoke(cm);
		} 
		catch (Exception e)
		{

		}
		return mobileDataEnabled ;
	}
}
