/*
 * Records a meeting start or end event locally, without contacting a server. doInBackground reads
 * and Base64-encodes each attachment file. It stores the request parameters and the attachment
 * path list as JSON in BACKGROUD_DATA. It then writes a LOCATION_NEW row that combines the given
 * coordinates with preference values and device state such as battery, GPS, mock setting and
 * network type. onPostExecute sets ChaseForce.journyRestFlag so LatLngThread re-selects its source
 * on the next fix, updates the meeting flags and stops the DisplaySystem service. params[2] is
 * "-5" for a meeting start and "-6" for a meeting end.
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
import android.os.Build;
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

public class MeetingTask extends AsyncTask<String, Void, String> {

	Context context;
	String[] data;
	String METHOD_NAME;
	String SOAP_ACTION;
	ArrayList<Attachment_path_field> array_Attachment_path_field;
	public final String NAMESPACE = "http://service-ns.example/";
	public final String URL = "https://tracking-host.example:8336/Service1.svc";
	SoapObject soapObject;

	public MeetingTask(Context context,
			ArrayList<Attachment_path_field> array_Attachment_path_field) {
		this.context = context;
		this.array_Attachment_path_field = array_Attachment_path_field;
	}

	@Override
	protected String doInBackground(String... params) {
		CurrentStatus.StartInstantservice();
		// Kept so that onPostExecute can read the event code in data[2].
		data = params;

		String FLATITUDE = params[4];
		String FLONGITUDE = params[5];

		ArrayList<Attachments_Details> array_Attachments_Details = new ArrayList<Attachments_Details>();
		// Builds one group per field, with each field's files encoded in order.
		for (int k1 = 0; k1 < array_Attachment_path_field.size(); k1++) {
			ArrayList<Attachments> arrayAttachments = new ArrayList<Attachments>();
			for (int k = 0; k < array_Attachment_path_field.get(k1)
					.getArray_attachments_path().size(); k++) {
				FileInputStream fileInputStream = null;
				File file = new File(array_Attachment_path_field.get(k1)
						.getArray_attachments_path().get(k).getPath());
				try {
					fileInputStream = new FileInputStream(file);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
					// A missing file is skipped, so the group holds fewer attachments than paths.
					continue;
				}
				int bytesAvailable = 0;
				try {
					// available() is used as the file size; if it fails the size stays 0, and the
					// attachment gets an empty Base64 string.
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
				// Base64.DEFAULT inserts line breaks into the encoded text.
				String baseImage = Base64.encodeToString(buffer,
						Base64.DEFAULT);
				Attachments attachment = new Attachments(file.getName(),
						array_Attachment_path_field.get(k1)
								.getArray_attachments_path().get(k)
								.getExtension(), file.length(), baseImage);
				arrayAttachments.add(attachment);

			}
			// The field id must be an integer string; any other value throws NumberFormatException
			// and ends the task.
			array_Attachments_Details
					.add(new Attachments_Details(Integer
							.parseInt(array_Attachment_path_field.get(k1)
									.getField_id()), arrayAttachments));
		}
		Gson gson = new Gson();
		// Copied into an array so that Gson serialises it as a JSON array.
		Attachment_path_field[] Attachment_path_field_Array = new Attachment_path_field[array_Attachment_path_field
				.size()];
		for (int k = 0; k < array_Attachment_path_field.size(); k++) {
			Attachment_path_field_Array[k] = array_Attachment_path_field
					.get(k);
		}

		Database smsDatabase = new Database(context);
		SQLiteDatabase database = smsDatabase.getWritableDatabase();
		ContentValues contentValues = new ContentValues();
		contentValues.put("Mil_Sec",
				String.valueOf(System.currentTimeMillis()));
		// The whole parameter array is stored as one JSON string array, for example
		// ["a","b","-5"].
		contentValues.put("DATA", gson.toJson(data));
		contentValues.put("ATTACHMENT", gson
				.toJson(Attachment_path_field_Array));
		if (database.isOpen()) {
			database.insert("BACKGROUD_DATA", null, contentValues);
			database.close();
		} else {
			database.close();
		}
		smsDatabase.close();

		Database smsDatabase1 = new Database(context);
		SQLiteDatabase database1 = smsDatabase1.getWritableDatabase();
		ContentValues contentValues1 = new ContentValues();
		contentValues1.put("Latitude_1", FLATITUDE);
		contentValues1.put("Longitude_1", FLONGITUDE);
		contentValues1.put("KM_1", String.valueOf(ChaseForce
				.ReadFloatPrifrence("Km")));
		contentValues1.put("IEMI_1", ChaseForce.ReadPrifrence("ID"));
		contentValues1.put("Battery_Level_1", String.valueOf(getBatteryLevel()));
		contentValues1.put("DateTime_1", params[8]);
		LocationManager location_gps=( LocationManager)context. getSystemService(Context.LOCATION_SERVICE);
		
		// The GPS status is 0 when GPS is enabled and 1 when it is disabled.
		if(location_gps.isProviderEnabled(LocationManager.GPS_PROVIDER))
		{
			contentValues1.put("Gps_Status_1", 0);
		}
		else
		{
			contentValues1.put("Gps_Status_1", 1);
		}
		
		
		// Once the counter reaches 300 the address records that none was found; below that it
		// stores the literal text "null".
		if(ChaseForce.old_LOcation_Counter>=300){contentValues1.put("Address_1", "No address found!!");}
		else{
			String add_data="null";
			contentValues1.put("Address_1",add_data);
			}
		
		contentValues1.put("CurrentKm_1", "0.0");
		// Uses the fix time that LatLngThread last wrote to preferences, not the time of this
		// event.
		contentValues1.put("milliseconds_1", ChaseForce.ReadLongPriference("LatLngTime"));
		contentValues1.put("location_type_1","0");
		contentValues1.put("activity_state_1","Event Type");
		contentValues1.put("no_satelite_1", "0.0"+" No of satelite");
		contentValues1.put("provider_location_1", "0.0"+" Provider");
		contentValues1.put("getAccuracy_1","0.0"+ " Accuracy");
		contentValues1.put("getAltitude_1","0.0"+ " Altitude");
		DisplaySystem.GetBackgroundPacket_Onevent();
		// The bearing column carries the cursorPacket preference value with a label, not a
		// bearing.
		contentValues1.put("getBearing_1",String.valueOf(ChaseForce.ReadIntpriference("cursorPacket"))+" BackGRound Packet");
		contentValues1.put("getSpeed_1", "0.0"+" Speed");
		String check_mockstatus=Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ALLOW_MOCK_LOCATION);
		// A null setting counts as mock locations being off.
		if (check_mockstatus == null || check_mockstatus.equals("0")) // null: the system keeps no such setting
		{
			contentValues1.put("getMockStatus_1","0");
		}else{
			contentValues1.put("getMockStatus_1","1");
		}
		
		// Written before being read back into the row, so the row gets "Meeting Start" for "-5"
		// and "Meeting End" for any other code.
		if(params[2].equalsIgnoreCase("-5"))
		{
			ChaseForce.WritePrifrence("status_button", "Meeting Start");
		}else{
			ChaseForce.WritePrifrence("status_button", "Meeting End");
		}
		
		contentValues1.put("getstatus_1",ChaseForce.ReadPrifrence("status_button"));
		WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		 // Mobile data overrides Wifi when both are on; when neither is on, dataplan1 keeps its
		 // earlier value.
		 if(wifiManager.isWifiEnabled()) {
		 ChaseForce.WritePrifrence("dataplan1", "Wifi");
		 }
		 if (isMobileDataEnable()) {
			 ChaseForce.WritePrifrence("dataplan1", "Mobile Data");	
			 }
		 chkStatus();
		 
		 // Before KitKat the row uses the dataplan value from chkStatus; later versions use
		 // dataplan1.
		 if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
		    {
				contentValues1.put("getdataplan_1", ChaseForce.ReadPrifrence("dataplan"));
			}else{
				
				contentValues1.put("getdataplan_1", ChaseForce.ReadPrifrence("dataplan1"));
			}
		
		 // Before KitKat the status is 0 only when both GPS and network providers are enabled, and
		 // 1 otherwise.
		 if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
				LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
				  boolean gps_enabled = false;
				  boolean network_enabled = false;
				  gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
				  network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
				  if ((gps_enabled) && (network_enabled)) {
					  ChaseForce.WritePrifrence("getlocationstatus",0);
						contentValues1.put("getLocationStatus_1",ChaseForce.ReadIntpriference("getlocationstatus"));
				  }else
				  {
					  ChaseForce.WritePrifrence("getlocationstatus",1);
						contentValues1.put("getLocationStatus_1",ChaseForce.ReadIntpriference("getlocationstatus"));
				  }
			} else {
				// Later versions read the getlocationstatus preference after this call.
				DisplaySystem.isGpsEnabled(context);
				contentValues1.put("getLocationStatus_1",ChaseForce.ReadIntpriference("getlocationstatus"));
			}

		if (database1.isOpen()) {
			database1.insert("LOCATION_NEW", null, contentValues1);
			database1.close();
		} else {
			database1.close();
		}
		smsDatabase1.close();
		return "meeting sucess";

	}

	@SuppressLint("ShowToast")
	@Override
	protected void onPostExecute(String result) {
		// Makes LatLngThread switch its location source on its next fix.
		ChaseForce.journyRestFlag = 1;

		try {
			// The dialog may be null or already gone; any failure is ignored.
			CurrentStatus.myProgressDialog.dismiss();
		} catch (Exception e) {
		}

		CurrentStatus.StartInstantservice();
		CurrentStatus.reInitilise();
		Toast.makeText(context, "Acknowledged!!", 2000).show();

		// Start and end codes clear different flags, and both stop the DisplaySystem service;
		// other codes only update the status.
		if (data[2].equalsIgnoreCase("-5")) 
		{
			ChaseForce.WritePrifrence1("msf", false);
			ChaseForce.WritePrifrence("status_button", "Meeting Start");
			ChaseForce.WritePrifrence1("off duty", false);
			Intent i=new Intent(context,DisplaySystem.class);
			context.stopService(i);
		}else if (data[2].equalsIgnoreCase("-6")) 
		{
			ChaseForce.WritePrifrence1("off duty", false);
			ChaseForce.WritePrifrence1("mef", false);
			ChaseForce.WritePrifrence("status_button", "Meeting End");
			Intent i=new Intent(context,DisplaySystem.class);
			context.stopService(i);
		}
		CurrentStatus.setStatus(this.data[2].toString());

	}

	
	public float getBatteryLevel() {
		// Registering a null receiver returns the last battery broadcast without subscribing.
		Intent batteryIntent = context.registerReceiver(null,
				new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
		int scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

		// For example, level 45 and scale 100 give 45.0; if both extras are missing, -1/-1 gives
		// 100.0.
		return ((float) level / (float) scale) * 100.0f;
	}
	
	/**
	 * Writes the dataplan preference: "Wifi", a mobile label for HSDPA, HSPAP, GPRS or EDGE, or
	 * "No Plan activated". Other mobile network types leave the earlier value.
	 */
	private void chkStatus() {
		ConnectivityManager connMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifi = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo mobile = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

		if (wifi.isAvailable()) {
		ChaseForce.WritePrifrence("dataplan", "Wifi");
		} else if (mobile != null && mobile.isAvailable()) {
		TelephonyManager tm = (TelephonyManager)context
		.getSystemService(Context.TELEPHONY_SERVICE);
		if(tm.getNetworkType() == TelephonyManager.NETWORK_TYPE_HSDPA){
		ChaseForce.WritePrifrence("dataplan","Mobile data 3G");
		}
		else if(tm.getNetworkType() ==TelephonyManager. NETWORK_TYPE_HSPAP){
		ChaseForce.WritePrifrence("dataplan","Mobile data 3G");
		}
		else if(tm.getNetworkType() == TelephonyManager.NETWORK_TYPE_GPRS){
		ChaseForce.WritePrifrence("dataplan","Mobile data Gprs");
		}
		else if(tm.getNetworkType() == TelephonyManager.NETWORK_TYPE_EDGE){
		ChaseForce.WritePrifrence("dataplan","Mobile data 2G");
		}
		} else {
		ChaseForce.WritePrifrence("dataplan","No Plan activated");
		}
	}
	
	
	/**
	 * Calls the hidden getMobileDataEnabled method by reflection; any failure returns false.
	 */
	public boolean isMobileDataEnable() {
	    boolean mobileDataEnabled = false;

	    ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	    try {
	        Class cmClass = Class.forName(cm.getClass().getName());
	        Method method = cmClass.getDeclaredMethod("getMobileDataEnabled");
	        method.setAccessible(true);
	        mobileDataEnabled = (Boolean) method.invoke(cm);
	    } catch (Exception e) {
	    }
	    return mobileDataEnabled; // get mobile data Enabled/Disabled

	}

}
