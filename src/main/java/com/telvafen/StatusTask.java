/*
 * Runs one background job picked by the first argument. For "GetStatus" it makes a SOAP call that
 * carries the stored device ID, and puts "GetStatus~" in front of the reply so that onPostExecute
 * can split it on '~' and ':' to set the status, show an error dialog or show a toast. For
 * "UpdateStatus" it makes no network call. Instead it writes the raw argument array and the
 * attachment list as JSON into BACKGROUD_DATA, and a location and device snapshot into
 * LOCATION_NEW. The context is static, so every instance shares the one most recently passed in.
 */
package com.telvafen;

import adm.enterprises.chaseforce_database.Database;
import adm.enterprises.chaseforce_services.DisplaySystem;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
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
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.AndroidHttpTransport;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Callers always pass the action name as data[0]; UpdateStatus also reads data[2] and data[8], so
 * it needs at least nine arguments and the attachment-list constructor, because that list is
 * walked without a null check.
 */
@SuppressLint({ "ShowToast", "InflateParams" })
public class StatusTask extends AsyncTask<String, Void, String> {

	// Static, so each constructor overwrites it for all instances, and the retry dialog below
	// reuses whatever value it holds at that moment.
	static Context context;
	// Initialising Web-Service required vars......
	public final String NAMESPACE = "http://tracking.example/";
		public final String URL ="https://service.example:8336/Service1.svc";
	// Set only in the GetStatus branch, from data[0].
	String METHOD_NAME;
	String SOAP_ACTION;
	// Keeps the execute arguments so that onPostExecute can read them again, and the retry button
	// resubmits this same array.
	String data[];
	SoapObject soapObject;
	// Assigned only by the two-argument constructor; with the one-argument constructor it stays
	// null.
	ArrayList<Attachment_path_field> array_Attachment_path_field;
	// -------------------------------------------------------------------

	// Constructor.............
	public StatusTask(Context context) {
		super();
		this.context = context;
	}

	// Constructor.................
	public StatusTask(Context context, ArrayList<Attachment_path_field> array_Attachment_path_field) {
		this.context = context;
		this.array_Attachment_path_field=array_Attachment_path_field;
	}

	// Override do in background to create soap object and send to
	// server........
	@Override
	protected String doInBackground(String... urls) {
		// Runs before any branch, so it happens for every action, including names that match
		// neither branch.
		CurrentStatus.StartInstantservice();
		this.data = urls;
		String orgLat=null,orgLong=null;
		// Coordinates come from the arguments only when six or more are passed; otherwise they
		// stay null and the UpdateStatus branch falls back to stored values.
		if( data.length > 5) 
		{
			orgLat = data[4];//original latitude
			orgLong = data[5];	//original longitude
		}
		// Default result is the action name plus "~", so an action matching neither branch
		// returns, for example, "Foo~".
		String response = urls[0].toString() + "~";
		if (urls[0].toString().equalsIgnoreCase("GetStatus")) {
			METHOD_NAME = urls[0].toString();
			SOAP_ACTION = "http://tracking.example/IService1/"
					+ urls[0].toString();
			soapObject = new SoapObject(NAMESPACE, METHOD_NAME);
			PropertyInfo info = new PropertyInfo();
			info.setName("Imeino");
			// The stored "ID" preference is sent as the Imeino parameter.
			info.setValue(ChaseForce.ReadPrifrence("ID"));
			info.setType(String.class);
			soapObject.addProperty(info);
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			AndroidHttpTransport httpTransport = new AndroidHttpTransport(URL);
			// Sets ksoap2's serialization for .NET-style services such as this .svc endpoint.
			envelope.dotNet = true;
			envelope.setOutputSoapObject(soapObject);
			try {
				httpTransport.call(SOAP_ACTION, envelope);
				Object result = envelope.getResponse();
				// A reply such as "0:OnDuty" becomes "GetStatus~0:OnDuty", the format that
				// onPostExecute splits.
				response = response + result.toString();
			} catch (NullPointerException e) {
				e.printStackTrace();
				response = "Error in Connection";
			} catch (IOException e) {

				e.printStackTrace();
				response = "Error in Connection";
			} catch (XmlPullParserException e) {

				e.printStackTrace();
				response = "Error in Connection";
			} catch (Exception e) {

				e.printStackTrace();
				response = "Error in Connection";
			}
		}
		// A separate if rather than else-if; since the names differ, at most one branch runs.
		if (data[0].equalsIgnoreCase("UpdateStatus")) {
			ArrayList<Attachments_Details> array_Attachments_Details= new ArrayList<>();
			for(int i=0;i<array_Attachment_path_field.size();i++)
			{
				ArrayList<Attachments> arrayAttachments = new ArrayList<>();
				for(int j=0;j<array_Attachment_path_field.get(i).getArray_attachments_path().size();j++)
				{
					File sourceFile = new File(array_Attachment_path_field.get(i).getArray_attachments_path().get(j).getPath());
					FileInputStream fileInputStream = null ;
					try {
						fileInputStream = new FileInputStream(sourceFile);
					} catch (FileNotFoundException e) {
						e.printStackTrace();
						// A missing file is skipped, and its field is still added with the
						// attachments that could be read.
						continue;
					}
					int bytesAvailable = 0;
					try {
						// available() is taken as the file length; if it throws, the buffer stays
						// zero length.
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
					String base64String =Base64.encodeToString(buffer,Base64.DEFAULT);
					// The size recorded comes from File.length(), not from the number of bytes
					// read.
					Attachments attachment=new Attachments(sourceFile.getName(), array_Attachment_path_field.get(i).getArray_attachments_path().get(j).getExtension(), sourceFile.length(), base64String);
					arrayAttachments.add(attachment);
				}
					// The field id must be a numeric string, because parseInt has no surrounding
					// catch.
					Attachments_Details attachments_Details=new Attachments_Details(Integer.parseInt(array_Attachment_path_field.get(i).getField_id()), arrayAttachments);
					array_Attachments_Details.add(attachments_Details);
			}
			Gson gson=new Gson();
			// Copies the list into an array for Gson; this stores the path records, not the base64
			// content.
			Attachment_path_field[] Attachment_path_field_Array=new Attachment_path_field[array_Attachment_path_field.size()];
			for(int i=0;i<array_Attachment_path_field.size();i++)
			{
				Attachment_path_field_Array[i]=array_Attachment_path_field.get(i);
			}
			Database database = new Database(context);
			SQLiteDatabase db = database.getWritableDatabase();

			ContentValues values = new ContentValues();
			// The current time in milliseconds, stored as a string, marks this queued row.
			long millis=System.currentTimeMillis();
			values.put("Mil_Sec", String.valueOf(millis));
			// The whole argument array is serialized, so all nine-plus values are kept for later
			// use.
			values.put("DATA", gson.toJson(data));
			values.put("ATTACHMENT", gson.toJson(Attachment_path_field_Array));
			// Inserting Row
			if (db.isOpen()) {
				db.insert("BACKGROUD_DATA", null, values);
				if (db.isOpen()) {
					db.close();
				}
			} else {
				if (db != null) {
					db.close();
				}
			}
			database.close();

			// A second, separate connection is opened for the location row.
			Database database_1 = new Database(context);
			SQLiteDatabase db_1 = database_1.getWritableDatabase();

			ContentValues values_1 = new ContentValues();
			// With no coordinates passed: a fix whose LatLngTime is older than 5*60*1000 = 300000
			// ms gives "0.0", for example 400000 ms ago; a newer one gives the stored
			// UpdateLat/UpdateLon.
			if(orgLat == null)
			{
				if(System.currentTimeMillis() - ChaseForce.ReadLongPriference("LatLngTime") > (5*60*1000))
				{
					orgLat="0.0";
					orgLong = "0.0";
				}
				else
				{
					orgLat=ChaseForce.ReadPrifrence("UpdateLat");
					orgLong = ChaseForce.ReadPrifrence("UpdateLon");
				}
			}
			values_1.put("Latitude_1", orgLat);
			values_1.put("Longitude_1", orgLong);
			values_1.put("KM_1", String.valueOf(ChaseForce.ReadFloatPrifrence("Km")));
			values_1.put("IEMI_1", ChaseForce.ReadPrifrence("ID"));
			values_1.put("Battery_Level_1", String.valueOf(getBatteryLevel()));
			// data[8] supplies the row's date-time.
			values_1.put("DateTime_1", data[8]);
			LocationManager manager_1 = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
			// The flag is 0 when the GPS provider is enabled and 1 when it is disabled.
			if (manager_1.isProviderEnabled(LocationManager.GPS_PROVIDER))
			{
				values_1.put("Gps_Status_1", 0);
			}
			else
			{
				values_1.put("Gps_Status_1", 1);
			}
			// A counter of 300 or more records "No address found!!"; otherwise the literal text
			// "null" is stored.
			if (ChaseForce.old_LOcation_Counter >= 300) {
				
				values_1.put("Address_1","No address found!!");
			} else {
				String add_data = "null";
				values_1.put("Address_1",add_data);
			}
			// These columns get fixed values; the 0.0 + label ones read like "0.0 Speed".
			values_1.put("CurrentKm_1", "0.0");
			values_1.put("milliseconds_1", ChaseForce.ReadLongPriference("LatLngTime"));
			values_1.put("location_type_1", "0");
			values_1.put("activity_state_1", "Event Type");
			values_1.put("no_satelite_1", 0.0 + " No of satelite");
			values_1.put("provider_location_1", 0.0 + " Provider");
			values_1.put("getAccuracy_1", 0.0 + " Accuracy");
			values_1.put("getAltitude_1", 0.0 + " Altitude");
			DisplaySystem.GetBackgroundPacket_Onevent();
			// getBearing_1 holds the cursorPacket preference with a label, for example "12
			// BackGRound Packet", not a bearing.
			values_1.put("getBearing_1", ChaseForce.ReadIntpriference("cursorPacket") + " BackGRound Packet");
			values_1.put("getSpeed_1", 0.0 + " Speed");
			String mMock = Settings.Secure.getString(context.getContentResolver(),
					Settings.Secure.ALLOW_MOCK_LOCATION);
			if (mMock == null || mMock.equals("0")) { // null: the system keeps no such setting
				values_1.put("getMockStatus_1", "0");
			} else {
				values_1.put("getMockStatus_1", "1");
			}
			// "-1" records On Duty and any other code Off Duty; the preference is written first
			// and then read back into getstatus_1.
			if (data[2].equalsIgnoreCase("-1")) {
				ChaseForce.WritePrifrence("status_button", "On Duty");
			} else {
				ChaseForce.WritePrifrence("status_button", "Off Duty");
			}
			values_1.put("getstatus_1", ChaseForce.ReadPrifrence("status_button"));
			WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			// If both are on, "Mobile Data" is written last and wins; if neither is on, dataplan1
			// keeps its earlier value.
			if (wifiManager.isWifiEnabled()) {
				ChaseForce.WritePrifrence("dataplan1", "Wifi");
			}
			if (isMobileDataEnable()) {
				ChaseForce.WritePrifrence("dataplan1", "Mobile Data");
			}
			// chkStatus fills "dataplan", which is used only below KitKat; newer versions use
			// dataplan1.
			chkStatus();
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
				values_1.put("getdataplan_1", ChaseForce.ReadPrifrence("dataplan"));
			} else {
				values_1.put("getdataplan_1", ChaseForce.ReadPrifrence("dataplan1"));
			}
			// Below KitKat the status is 0 only when both the GPS and network providers are
			// enabled, otherwise 1, and it goes through the preference before being stored.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
				LocationManager service_1 = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
				boolean enabled_1 = service_1.isProviderEnabled(LocationManager.GPS_PROVIDER) && service_1
						.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
				if (enabled_1) {
					ChaseForce.WritePrifrence("getlocationstatus", 0);
					values_1.put("getLocationStatus_1",
						ChaseForce.ReadIntpriference("getlocationstatus"));
				} else {
					ChaseForce.WritePrifrence("getlocationstatus", 1);
					values_1.put("getLocationStatus_1",
						ChaseForce.ReadIntpriference("getlocationstatus"));
				}
			} else {
				// On newer versions the value comes from the same getlocationstatus preference,
				// read right after this call.
				DisplaySystem.isGpsEnabled(context);
				values_1.put("getLocationStatus_1",
						ChaseForce.ReadIntpriference("getlocationstatus"));

			}

			// Inserting Row
			if (db_1.isOpen()) {
				db_1.insert("LOCATION_NEW", null, values_1);
				if (db_1.isOpen()) {
					db_1.close();
				}
			} else {
				if (db_1 != null) {
					db_1.close();
				}
			}

			database_1.close();
			
			// No prefix is added; onPostExecute recognises this case from data[0] instead.
			response = "Status updated";
		}

		return response;
	}

	// Override method Post Execute to perform the task after all....
	@Override
	protected void onPostExecute(String result) {
		ChaseForce.journyRestFlag = 1;
		// Exceptions from dismissing the dialog, for example when it is null, are ignored.
		try {
			CurrentStatus.myProgressDialog.dismiss();
		} catch (Exception e) {
		}

		if (!result.equalsIgnoreCase("Error in Connection")) {
			// The code before ':' picks the reaction: "0:On-Duty" sets status "OnDuty" with
			// hyphens removed, "1:a,b" shows a dialog with a and b on separate lines, "2:msg"
			// shows a toast.
			if (result.split("~")[0].equalsIgnoreCase("GetStatus")) {
				if (result.split("~")[1].split(":")[0]
						.equalsIgnoreCase("0")) {

					CurrentStatus.setStatus(result.split("~")[1].split(":")[1]
							.replace("-", ""));
					CurrentStatus.setGot_status(true);
				} else if (result.split("~")[1].split(":")[0]
						.equalsIgnoreCase("1")) {
					LayoutInflater li = LayoutInflater.from(CurrentStatus
							.getContext());
					View promptsView = li.inflate(R.layout.registration_err, null);
					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
							CurrentStatus.getContext());
					alertDialogBuilder.setView(promptsView);
					TextView errmsg = (TextView) promptsView.findViewById(R.id.tv_err);
					errmsg.setText(result.split("~")[1].split(":")[1].replace(",",
							"\n"));
					alertDialogBuilder
							.setCancelable(false)
							.setPositiveButton("Thanks",
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,
												int id) {

										}
									});
					AlertDialog alertDialog = alertDialogBuilder.create();
					alertDialog.show();
				} else if (result.split("~")[1].split(":")[0]
						.equalsIgnoreCase("2")) {
					Toast.makeText(CurrentStatus.getContext(),
							result.split("~")[1].split(":")[1], Toast.LENGTH_LONG)
							.show();
				}
			}
			// Reached only on success; this branch's result is always "Status updated".
			if (data[0].equalsIgnoreCase("UpdateStatus")) {
				CurrentStatus.StartInstantservice();
				Toast.makeText(context, "Acknowledged!!", 2000).show();
				CurrentStatus.reInitilise();
				// For On Duty the DisplaySystem service is stopped if it is already running,
				// otherwise started with the OnDuty extra.
				if (data[2].equalsIgnoreCase("-1")) {
					ChaseForce.WritePrifrence("status_button", "On Duty");
					ChaseForce.WritePrifrence1("ondf", false);
					ChaseForce.WritePrifrence1("off duty", false);
					boolean isSerivceRunning = CurrentStatus.isMyServiceRunning(DisplaySystem.class);
					if (isSerivceRunning) {
						Intent i = new Intent(context, DisplaySystem.class);
						context.stopService(i);
					} else {
						Intent iService = new Intent(context, DisplaySystem.class);
						iService.putExtra("OnDuty", true);
						context.startService(iService);
					}
				}
				else if (data[2].equalsIgnoreCase("-2")) 
				{
					ChaseForce.WritePrifrence("status_button", "Off Duty");
					ChaseForce.WritePrifrence1("offdf", false);
					ChaseForce.WritePrifrence1("off duty", true);
					Intent i = new Intent(context, DisplaySystem.class);
					context.stopService(i);
				}
				// The raw code, for example "-1", is passed as the status.
				CurrentStatus.setStatus(data[2].toString());
			}
		}
		// Runs even after a successful reply, so a stored "Status" preference replaces the status
		// just parsed from the server.
		if (data[0].equalsIgnoreCase("GetStatus")) {
			if (ChaseForce.isPrifrence("Status")) {
				CurrentStatus.setStatus(ChaseForce.ReadPrifrence("Status"));
				CurrentStatus.setGot_status(true);
			} else {
				Toast.makeText(CurrentStatus.getContext(),
						"Bad Connection...Check Connection Settings and try again.... ",
						Toast.LENGTH_LONG).show();
				
				// Set up custom layout to display of situation.......
				LayoutInflater li_1 = LayoutInflater.from(context);
				View promptsView_1 = li_1.inflate(R.layout.resend_notification,
						null);
				promptsView_1.setBackgroundColor(context.getResources().getColor(R.color.bg));
				// Alert box offering to resend the request...........
				AlertDialog.Builder alertDialogBuilder_1 = new AlertDialog.Builder(
						context);
				// The dialog is created empty; the custom title, view and cancel flag are set on
				// it further down, before show().
				final AlertDialog alertDialog_1  = alertDialogBuilder_1.create();
				TextView errmsg = (TextView) promptsView_1
						.findViewById(R.id.resend_text);
				Button ok_btn=(Button) promptsView_1.findViewById(R.id.resend_ok);
				ok_btn.setBackgroundResource(R.drawable.ok_btn);
				Button resend_cancle=(Button) promptsView_1.findViewById(R.id.resend_cancle);
				errmsg.setText("Communication error touch 'OK' to request again.......");
				// Code For Ok Button................
				ok_btn.setOnClickListener(new android.view.View.OnClickListener() {

					@Override
					public void onClick(View v) {
						alertDialog_1.dismiss();
						StatusTask bounceObj = new StatusTask(context);
						// The retry builds a one-argument task with the shared static context and
						// the same argument array.
						bounceObj.execute(data);

					}
				});
				resend_cancle.setOnClickListener(new android.view.View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						alertDialog_1.dismiss();
					}
				});
				LayoutInflater inflater = LayoutInflater.from(context);
		        View view = inflater.inflate(R.layout.title_view, null);
		        ImageView  title=(ImageView) view.findViewById(R.id.imageView1);
		        title.setBackgroundDrawable(GetApplicationDrawable.TabStripsmall(R.drawable.top));
		        alertDialog_1.setCustomTitle(view);
		        alertDialog_1.setView(promptsView_1, 0, 0, 0, 0);
				alertDialog_1.setCancelable(false);
				try {
					// Failures while showing the dialog are ignored.
					alertDialog_1.show();
				} catch (Exception e) {
				}
			}
		}

	}

	// Method to provide battery level...............
	public float getBatteryLevel() {
		// A null receiver returns the last sticky battery broadcast without registering anything.
		Intent batteryIntent = context.registerReceiver(null,
				new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

		int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
		int scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

		// Level 45 on scale 100 gives 45.0; if both extras are missing, -1/-1 gives 100.0.
		return ((float) level / (float) scale) * 100.0f;
	}

	// Method to Check data plan using in Mobile........
	private void chkStatus() {
		// Wi-Fi takes priority over mobile; mobile types other than HSDPA, HSPAP, GPRS and EDGE
		// leave "dataplan" unchanged.
		ConnectivityManager connMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo wifi = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo mobile = connMgr
				.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

		if (wifi.isAvailable()) {
			ChaseForce.WritePrifrence("dataplan", "Wifi");
		} else if (mobile != null && mobile.isAvailable()) {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

			if (tm.getNetworkType() == TelephonyManager.NETWORK_TYPE_HSDPA) {
				ChaseForce.WritePrifrence("dataplan", "Mobile data 3G");
			} else if (tm.getNetworkType() == TelephonyManager.NETWORK_TYPE_HSPAP) {
				ChaseForce.WritePrifrence("dataplan", "Mobile data 3G");
			} else if (tm.getNetworkType() == TelephonyManager.NETWORK_TYPE_GPRS) {
				ChaseForce.WritePrifrence("dataplan", "Mobile data Gprs");
			} else if (tm.getNetworkType() == TelephonyManager.NETWORK_TYPE_EDGE) {
				ChaseForce.WritePrifrence("dataplan", "Mobile data 2G");
			}
		} else {
			ChaseForce.WritePrifrence("dataplan", "No Plan activated");
		}
	}

	// Method for checking mobiledata..........
	public boolean isMobileDataEnable() {
		boolean mobileDataEnabled = false; // Assume disabled
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		try {
			// Calls the hidden getMobileDataEnabled by reflection; any failure leaves the result
			// false.
			Class<?> cmClass = Class.forName(cm.getClass().getName());
			Method method = cmClass.getDeclaredMethod("getMobileDataEnabled");
			method.setAccessible(true); // Make the method callable
			// get the setting for "mobile data"
			mobileDataEnabled = (Boolean) method.invoke(cm);
		} catch (Exception e) {
			// Some problem accessible private API
		}
		return mobileDataEnabled;
	}
}
