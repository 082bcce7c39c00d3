/*
 * The process-wide application object. On startup it stores its own context, creates a storage
 * directory and may start the DisplaySystem service. It also builds a BluetoothService wired to
 * mHandler, opens and closes the database once, and starts ReminderService. Its static helpers
 * wrap one private SharedPreferences file, and the two location snapshot pairs ("prev" and "km"
 * keys) are stored through those helpers. Every preference helper uses the context saved in
 * onCreate, so they work only after the Application has been created. The many public static flags
 * and counters are shared state for other components; mHandler sets the Bluetooth connection
 * flags.
 */
package com.telvafen;

import adm.enterprises.chaseforce_database.Database;
import adm.enterprises.chaseforce_services.DisplaySystem;

import android.annotation.SuppressLint;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ChaseForce extends Application {

	/**
	 * Shared Bluetooth socket slot for the whole process; onCreate sets it to null each time the
	 * application starts.
	 */
	public static BluetoothSocket mmSocketApplication;
	public static Sending_BackGround_Data_Thread send_obj;
	static SharedPreferences sharedPreferences;
	public static boolean reminderActivityStatus;
	public static String attachment_value;
	/**
	 * A compile-time constant false, so any block guarded by it is never entered.
	 */
	public static final boolean D = false;
	public static int Check_bulk = 0;
	public static int Check_hi_task = 0;
	public static int Check_hierr = 0;
	public static int Check_bitask = 0;
	public static int journyRestFlag = 0;
	
	public static boolean show_prompt_flag = false;
	public static int loop_check = 0;
	public static boolean offline_messagin_read = false;
	public static boolean flag_getHirchy = true;
	
	public static int target_update_flag = 0;
	public static boolean staus_flag_1 = false;
	public static boolean staus_flag_2 = false;
	public static boolean journy_flag_1 = false;
	public static boolean journy_flag_2 = false;
	public static boolean meeting_flag_1 = false;
	public static boolean meeting_flag_2 = false;
	public static boolean form_flag_1 = false;
	public static boolean form_flag_2 = false;
	public static boolean work_flag1 = false;
	public static boolean work_flag2 = false;
	public static boolean sendsms_flag1 = false;
	public static boolean sendsms_flag2 = false;
	public static boolean markerfenceflag1 = false;
	public static boolean markerfenceflag2 = false;
	public static boolean Send_Alert_Fence1 = false;
	public static boolean Send_Alert_Fence2 = false;
	public static boolean sosalertflag1 = false;
	public static boolean sosalertflag2 = false;

	public static boolean bell_status = false;
	public static boolean show_reminder_status = false;
	
	public static int old_LOcation_Counter = 0;
	public static boolean check_old_location_flag = false;

	public static boolean Multi_list_dialog = false;

	public static boolean onDuty_Flag = false;
	public static boolean offDuty_Flag = false;
	public static boolean journy_Flag = false;
	public static boolean destination_Flag = false;
	public static boolean meeting_Flag = false;
	public static boolean over_Flag = false;
	public static boolean form_Flag = false;
	public static boolean FLAG_ACTVITY_TEMPLATE_ON_DUty = false;
	public static boolean FLAG_ACTVITY_TEMPLATE_DIALOG = false;
	
	public static boolean TARGET_UPDATE_FLAG = false;
	public static boolean CLOUD_UPDATED_FLAG_NEW = false;
	public static boolean local_cloud_thread = false;
	public static boolean threadCreated_service = false;
	public static boolean button_work_assign_status = false;
	public static boolean sms_transtion =false;
	
	/**
	 * Stays null until onCreate runs, and stays null for good on a device with no Bluetooth
	 * adapter, so readers must check it before use.
	 */
	public static BluetoothService mService = null;

	public static boolean attachment_flag = false;
	public static boolean attachment_saved = false;
	/**
	 * These three arrays have a fixed 40 entries each, so valid indices run from 0 to 39 and a
	 * larger index throws ArrayIndexOutOfBoundsException.
	 */
	public static int[] attachment_flag_status = new int[40];
	public static int[] multiattachment_flag_status = new int[40];
	public static int[] imageattachment_flag_status = new int[40];

	public static boolean blue_enable_disable_status = false;
	
	public static boolean new_value = false;
	/**
	 * mHandler sets this and connection_work_assign and new_value to true when the printer reports
	 * connected or sends its device name; this class never sets them back to false.
	 */
	public static boolean connection_check = false;
	public static boolean connection_work_assign = false;
	

	public static boolean isactive = true;
	public static boolean threadCreated = false;
	public static boolean threadCreated_new = false;
	public static int packetId = 0;

	public static int thredId = 0;
	public static int COUNT = 0;
	public static int COUNT1 = 0;
	public static int countFake = 0;
	public static int check_me_always = 0;
	public static double currentKm = 0.0;
	public void onTerminate() {

		super.onTerminate();
	}

	/**
	 * A static field, so one value is seen by every component in the process; it reads false until
	 * setApp_visible is called.
	 */
	private static boolean app_visible;

	public static boolean isApp_visible() {
		return app_visible;
	}

	public static void setApp_visible(boolean app_visible) {
		ChaseForce.app_visible = app_visible;
	}

	private static boolean gui_update;

	public static boolean isGui_update() {
		return gui_update;
	}

	public static void setGui_update(boolean gui_update) {
		ChaseForce.gui_update = gui_update;
	}

	/**
	 * Rebuilds the last saved Location from the "prev" keys that setPrevLocation writes. Latitude
	 * and longitude come back as floats widened to double, so they carry only float precision.
	 */
	public static Location getPrevLocation() {
		double prevLat = ReadFloatPrifrence("prevlat");
		double prevLng = ReadFloatPrifrence("prevlng");
		float prevSpeed = ReadFloatPrifrence("prevspeed");
		String prevProvider = ReadPrifrence("prevprovider");
		long prevTime = ReadLongPriference("prevtime");
		float prevBearing = ReadFloatPrifrence("prevbrearing");
		Location prevLocation;
		// A missing key reads as 0F, so before any setPrevLocation call this returns null. A
		// stored latitude or longitude of exactly 0.0 also gives null.
		if (prevLat == 0.0 || prevLng == 0.0) {
			prevLocation = null;
		} else {
			prevLocation = new Location(prevProvider);
			prevLocation.setLatitude(prevLat);
			prevLocation.setLongitude(prevLng);
			prevLocation.setSpeed(prevSpeed);
			prevLocation.setTime(prevTime);
			prevLocation.setBearing(prevBearing);
		}
		return prevLocation;
	}

	/**
	 * Saves the location as six preference entries. Each WritePrifrence call commits on its own,
	 * so a crash partway through can leave a mix of old and new values.
	 */
	public static void setPrevLocation(Location location) {

		try {
			// Coordinates are narrowed to float because the only decimal overload is
			// WritePrifrence(String, Float). A float keeps about seven significant digits, so a
			// latitude of 12.9716053 is stored as roughly 12.971605.
			WritePrifrence("prevlat", (float) location.getLatitude());
			WritePrifrence("prevlng", (float) location.getLongitude());
			WritePrifrence("prevspeed", location.getSpeed());
			WritePrifrence("prevprovider", location.getProvider());
			// getTime() returns a long, which selects the Long overload, so ReadLongPriference
			// must be used to read it back.
			WritePrifrence("prevtime", location.getTime());
			WritePrifrence("prevbrearing", location.getBearing());

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same rebuild as getPrevLocation but from the "km" keys, so it returns null after
	 * setKmLocation(null) or before any km location is saved.
	 */
	public static Location getKmLocation() {
		double prevLat = ReadFloatPrifrence("kmlat");
		double prevLng = ReadFloatPrifrence("kmlng");
		float prevSpeed = ReadFloatPrifrence("kmspeed");
		String prevProvider = ReadPrifrence("kmprovider");
		long prevTime = ReadLongPriference("kmtime");
		float prevBearing = ReadFloatPrifrence("kmbrearing");
		Location prevLocation;
		if (prevLat == 0.0 || prevLng == 0.0) {
			prevLocation = null;
		} else {
			prevLocation = new Location(prevProvider);
			prevLocation.setLatitude(prevLat);
			prevLocation.setLongitude(prevLng);
			prevLocation.setSpeed(prevSpeed);
			prevLocation.setTime(prevTime);
			prevLocation.setBearing(prevBearing);
		}
		return prevLocation;
	}

	public static void setKmLocation(Location location) {

		try {
			// A null argument writes zeros and an empty provider instead of skipping the save.
			// That resets the km snapshot so getKmLocation returns null afterwards.
			if (location != null) {

				WritePrifrence("kmlat", (float) location.getLatitude());
				WritePrifrence("kmlng", (float) location.getLongitude());
				WritePrifrence("kmspeed", location.getSpeed());
				WritePrifrence("kmprovider", location.getProvider());
				WritePrifrence("kmtime", location.getTime());
				WritePrifrence("kmbrearing", location.getBearing());

			} else {

				WritePrifrence("kmlat", (float) 0);
				WritePrifrence("kmlng", (float) 0);
				WritePrifrence("kmspeed", (float) 0);
				WritePrifrence("kmprovider", "");
				// The reset still stamps the current time rather than zero.
				WritePrifrence("kmtime", System.currentTimeMillis());
				WritePrifrence("kmbrearing", (float) 0);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/* Context */
	private static Context myAppContext;

	/**
	 * Called only from onCreate; getSharedPreferences dereferences this context, so every static
	 * preference helper throws NullPointerException if used earlier.
	 */
	private static void setMyAppContext(Context myAppContext) {
		ChaseForce.myAppContext = myAppContext;
	}

	public static Context getMyAppContext() {
		return myAppContext;
	}

	@Override
	public void onCreate() {

		Log.e("ILJ", "jay sree ganesh......");

		TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		telephonyManager.getDeviceId();
		mmSocketApplication = null;

		// This must run before the ReadPrifrence and isPrifrence calls below, since they all reach
		// the preferences through this stored context.
		setMyAppContext(this);

		try {

			// Forces the AsyncTask class to be loaded and initialised here on the main thread
			// during startup; a missing class is only printed.
			Class.forName("android.os.AsyncTask");
		} catch (ClassNotFoundException e) {

			e.printStackTrace();

		}

		createDirectory();
		// Startup is logged only when the stored flag equals "0", ignoring case. A missing key
		// reads as an empty string, so nothing is logged then.
		if (ChaseForce.ReadPrifrence("log_file_required").equalsIgnoreCase("0"))
			DisplaySystem.serviceStartLog("ChaseForce Application onCreate");

		// Both branches do the same thing: DisplaySystem is started with OnDuty=true only when
		// "user_first_login" is stored as true. A missing key reads as false, so the service is
		// not started.
		if (isPrifrence("User_Name")) {

			boolean serviceStart = ReadPrifrence1("user_first_login");
			if (serviceStart == true) {

				Intent displayserviceIntent = new Intent(this,
						DisplaySystem.class);
				displayserviceIntent.putExtra("OnDuty", true);
				startService(displayserviceIntent);
				if (ChaseForce.ReadPrifrence("log_file_required")
						.equalsIgnoreCase("0"))
					DisplaySystem.serviceStartLog("Service started from If block of chaseforce class");
			}
		} else {
			boolean serviceStart = ReadPrifrence1("user_first_login");
			if (serviceStart == true) {
				Intent displayserviceIntent = new Intent(this,
						DisplaySystem.class);
				displayserviceIntent.putExtra("OnDuty", true);
				startService(displayserviceIntent);
				if (ChaseForce.ReadPrifrence("log_file_required")
						.equalsIgnoreCase("0"))
					DisplaySystem.serviceStartLog("Service started from If block of chaseforce class");
			}
		}

		// A BluetoothService bound to mHandler is created whenever an adapter exists, whether or
		// not Bluetooth is enabled; without an adapter mService remains null.
		mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

		if (mBluetoothAdapter != null) {

			if (!mBluetoothAdapter.isEnabled()) {
				mService = new BluetoothService(this, mHandler);
			} else {

				mService = new BluetoothService(this, mHandler);
			}
		}
		// The database is opened writable once and closed at once; any failure is printed and
		// startup continues.
		try {
			Database database = new Database(this);
			SQLiteDatabase db = database.getWritableDatabase();
			db.close();
			database.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Closes reminders that fell due while the app was not running and arms the next one.
		new ReminderService(this).start();

		super.onCreate();
	}

	/* Return SharedPreferences */
	private static SharedPreferences getSharedPreferences() {
		// Every read and write helper goes through this one private file, so a key written by any
		// helper is visible to all the others.
		return getMyAppContext().getSharedPreferences("ChaseForce_Prif",
				Context.MODE_PRIVATE);
	}

	public String getDeviceUniqueID() {
		String device_unique_id = Settings.Secure.getString(
				this.getContentResolver(), Settings.Secure.ANDROID_ID);
		return device_unique_id;
	}

	/**
	 * Removes every key in the file, including "User_Name" and "user_first_login", which onCreate
	 * checks on the next start.
	 */
	public static void ClearPrifrence() {
		SharedPreferences.Editor editor = getSharedPreferences().edit();
		editor.clear();
		editor.commit();
	}

	/**
	 * commit() writes to disk synchronously on the calling thread; its boolean result is not
	 * checked by any of these writers.
	 */
	public static void WritePrifrence(String key, String value) {
		SharedPreferences.Editor editor = getSharedPreferences().edit();
		editor.putString(key, value);
		editor.commit();
	}

	public static void WritePrifrence(String key, Float value) {
		SharedPreferences.Editor editor = getSharedPreferences().edit();
		editor.putFloat(key, value);
		editor.commit();
	}

	/**
	 * A key that was never written reads as false.
	 */
	public static boolean ReadPrifrence1(String key) {

		return getSharedPreferences().getBoolean(key, false);
	}

	public static void WritePrifrence1(String key, boolean service_start_value) {

		SharedPreferences.Editor editor = getSharedPreferences().edit();

		editor.putBoolean(key, service_start_value);
		editor.commit();
	}

	public static void WritePrifrence(String key, Long value) {
		SharedPreferences.Editor editor = getSharedPreferences().edit();
		editor.putLong(key, value);
		editor.commit();
	}

	/**
	 * The int overload is the one CheckBulkListData uses to set "is_bulk_list" to 1.
	 */
	public static void WritePrifrence(String key, int value) {
		SharedPreferences.Editor editor = getSharedPreferences().edit();
		editor.putInt(key, value);
		editor.commit();
	}

	public static void ClearPrifrence(String key) {
		SharedPreferences.Editor editor = getSharedPreferences().edit();
		editor.remove(key);
		editor.commit();
	}

	/**
	 * Returns an empty string for a missing key. Reading a key that was stored with another type
	 * makes SharedPreferences throw ClassCastException.
	 */
	public static String ReadPrifrence(String key) {

		return getSharedPreferences().getString(key, "");
	}

	public static float ReadFloatPrifrence(String key) {
		return getSharedPreferences().getFloat(key, 0F);
	}

	public static long ReadLongPriference(String key) {
		return getSharedPreferences().getLong(key, 0L);
	}

	public static int ReadIntpriference(String key) {
		return getSharedPreferences().getInt(key, 0);
	}

	/**
	 * True for a key of any stored type, even an empty string.
	 */
	public static boolean isPrifrence(String key) {
		return getSharedPreferences().contains(key);

	}

	/**
	 * The parameters come in key/value pairs: (id, reminderid), (Alarm_Title, title),
	 * (Alarm_Repeat, repeat), (Alarm_Note, note) and (_id, _id1). All five pairs are saved in a
	 * single commit.
	 */
	public static void WriteAlarmPrifrence(String id, String reminderid,
			String Alarm_Title, String title, String Alarm_Repeat,
			String repeat, String Alarm_Note, String note, String _id,
			String _id1) {

		SharedPreferences.Editor editor = getSharedPreferences().edit();

		editor.putString(id, reminderid);
		editor.putString(Alarm_Title, title);
		editor.putString(Alarm_Repeat, repeat);
		editor.putString(Alarm_Note, note);
		editor.putString(_id, _id1);
		editor.commit();

	}

	public static String ReadAlarmPrifrence(String key) {

		return getSharedPreferences().getString(key, "");
	}

	@SuppressLint("SimpleDateFormat")
	public static LatLongDS getLatLng() {

		// Age in milliseconds of the last stored fix. A missing "LatLngTime" reads as 0, so the
		// age is the whole epoch time and the stale branch below is taken.
		long time_diff = System.currentTimeMillis() - ReadLongPriference("LatLngTime");
		
		System.out.println("Time diff--->"+time_diff+"\nsys time-->"+System.currentTimeMillis()+"\nGps time-->"+ReadLongPriference("LatLngTime"));
		
		// The two formatted dates below are used only for the console print.
		DateFormat format = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        Date date = new Date(System.currentTimeMillis());
        String formatted = format.format(date);
        
        DateFormat format1 = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        Date date1 = new Date(ReadLongPriference("LatLngTime"));
        String formatted1 = format1.format(date1);
        
        
        System.out.println("sys data-->"+formatted+"\nGps data-->"+formatted1);
		
		LatLongDS latLng;
		// The cutoff is 300000 ms, which is five minutes. A fix saved 200000 ms ago returns the
		// stored "UpdateLat"/"UpdateLon" strings with their saved time. One saved 400000 ms ago
		// returns "0.0","0.0" stamped with the current time.
		if (time_diff > 300000)
			latLng = new LatLongDS("0.0", "0.0", System.currentTimeMillis());

		else
			latLng = new LatLongDS(ReadPrifrence("UpdateLat"),
					ReadPrifrence("UpdateLon"), ReadLongPriference("LatLngTime"));

		return latLng;

	}
	
	@SuppressLint("SdCardPath")
	public void createDirectory() {
		
		// mkdir() creates only the last directory level and returns false, unchecked, if it
		// already exists or cannot be made.
		File dir = new File("/sdcard/chaseforce/");
		
		try {
			dir.mkdir();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}	
	
	/**
	 * Log tag for mHandler's messages.
	 */
	private String TAG = "CurrentStatus";
	/**
	 * Filled from the "device_name" field of a connecting-state message.
	 */
	private String mConnectedDeviceName = null;
	/**
	 * Local Bluetooth adapter
	 */
	private BluetoothAdapter mBluetoothAdapter = null;

	// The Handler that gets information back from the BluetoothService
	@SuppressLint("HandlerLeak")
	private final Handler mHandler = new Handler() {
		// Runs on the thread whose looper the no-argument Handler bound to when the Application
		// was constructed, so the Toast calls here happen on that thread.
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case PrinterUtils.MESSAGE_STATE_CHANGE: // state change
				Log.e(TAG, "MESSAGE_STATE_CHANGE: " + msg.arg1);
				switch (msg.arg1) {
				// Connected state: sets the same four flags as the MESSAGE_DEVICE_NAME case, but
				// shows no toast.
				case 3: // connected
					
					connection_check = true;
					connection_work_assign = true;
					new_value = true;
					blue_enable_disable_status = true;					
					break;
				case 2: // connecting
					Toast.makeText(ChaseForce.this.getApplicationContext(),
							R.string.title_connecting, Toast.LENGTH_SHORT)
							.show();
					// The name is taken from the message's Bundle; a missing entry gives null.
					mConnectedDeviceName = msg.getData().getString(
							"device_name");
					break;
				}
				break;
			case PrinterUtils.MESSAGE_WRITE:
				Log.e(TAG, "MESSAGE_WRITE ");
				break;
			case PrinterUtils.MESSAGE_READ:
				Log.e(TAG, "MESSAGE_READ ");
				break;
			// Marks the printer as connected. The toast's device name is read from the
			// "device_name" preference, not from this message.
			case PrinterUtils.MESSAGE_DEVICE_NAME:
				

				Log.e(TAG, "MESSAGE_DEVICE_NAME ");
				
				connection_check = true;
				connection_work_assign = true;
				new_value = true;
				
				Toast.makeText(
						ChaseForce.this.getApplicationContext(),
						"Connected to "
								+ ChaseForce.ReadPrifrence("device_name"),
						Toast.LENGTH_SHORT).show();
				Toast.makeText(ChaseForce.this.getApplicationContext(),
						"Click Again to print!", Toast.LENGTH_SHORT).show();
				
				blue_enable_disable_status = true;

				break;
			case PrinterUtils.MESSAGE_TOAST:
				Log.e(TAG, "MESSAGE_TOAST ");
				break;
			}
			
		}
	};
	
}
