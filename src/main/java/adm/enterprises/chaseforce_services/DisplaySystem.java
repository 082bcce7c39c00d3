package adm.enterprises.chaseforce_services;

import adm.enterprises.chaseforce_database.Database;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.DatabaseUtils;
import android.location.Location;
import android.location.LocationManager;
import android.os.BatteryManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.provider.Settings;

import com.google.gson.Gson;
import com.telvafen.ChaseForce;
import com.telvafen.CurrentStatus;
import com.telvafen.InstantLatLongAddress;
import com.telvafen.JSONParser;
import com.telvafen.LatLngThread;
import com.telvafen.LatLongDS;
import com.telvafen.Sending_BackGround_Data_Thread;
import com.telvafen.Utility;

import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

/**
 * The tracking service: every duty status change starts or stops it.
 */
public class DisplaySystem extends Service {

	private final Handler handler = new Handler();
	private HandlerThread latLngLooper;
	private LatLngThread latLng;
	private long interval;
	private int battery = -1;

	// Each tracking interval: the device status report, a LOCATION row, the odometer and the alerts.
	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			new Mystatuthred(DisplaySystem.this).start();
			storeLocation();
			if (!Utility.hasConnection(DisplaySystem.this))
				sendLocationOnServer_new();
			handler.postDelayed(this, interval);
		}
	};

	private final BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			battery = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100
					/ intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
			new Thread() {
				@Override
				public void run() {
					checkLowBattery(battery);
				}
			}.start();
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		latLngLooper = new HandlerThread("LatLngThread");
		latLngLooper.start();
		latLng = new LatLngThread(this);
		registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
	}

	// Reads the current mode each time: journey tracking every 20 s, otherwise the login's interval.
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		serviceStartLog("Service started");
		ChaseForce.WritePrifrence1("user_first_login", true);
		if (ChaseForce.send_obj == null || !ChaseForce.send_obj.isAlive()) {
			ChaseForce.send_obj = new Sending_BackGround_Data_Thread(getApplicationContext());
			ChaseForce.send_obj.start();
		}
		new Handler(latLngLooper.getLooper()).post(latLng);
		interval = 1000 * (long) (ChaseForce.ReadPrifrence1("journey_start") ? 20
				: Double.parseDouble(ChaseForce.ReadPrifrence("Location_update_interval")));
		handler.removeCallbacks(tick);
		handler.postDelayed(tick, interval);
		return START_STICKY;
	}

	// Restarts itself unless off duty without off-duty tracking, logged out, deactivated or refused at login.
	@Override
	public void onDestroy() {
		handler.removeCallbacks(tick);
		unregisterReceiver(batteryReceiver);
		new Handler(latLngLooper.getLooper()).post(latLng.end);
		latLngLooper.quitSafely();
		boolean stay = (ChaseForce.ReadPrifrence1("off duty") && !ChaseForce.ReadPrifrence("offduty_tracking").equalsIgnoreCase("0"))
				|| !ChaseForce.isPrifrence("User_Name") || ChaseForce.ReadPrifrence1("FlagDeactivation")
				|| ChaseForce.ReadPrifrence1("Error1") || ChaseForce.ReadPrifrence1("Error2")
				|| ChaseForce.ReadPrifrence1("Error3") || ChaseForce.ReadPrifrence1("Error4");
		serviceStartLog(stay ? "Service stopped" : "Service restarting");
		ChaseForce.WritePrifrence1("user_first_login", !stay);
		if (!stay)
			startService(new Intent(this, DisplaySystem.class).putExtra("OnDuty", true));
		super.onDestroy();
	}

	// One LOCATION row for the fix of this interval; a fresh fix also moves the odometer (pref Km) and
	// is checked against the speed limit and the geofences.
	private void storeLocation() {
		LatLongDS fix = ChaseForce.getLatLng();
		double km = 0, speed = 0;
		if (!fix.getLat().equalsIgnoreCase("0.0")) {
			Location location = new Location("fused");
			location.setLatitude(Double.parseDouble(fix.getLat()));
			location.setLongitude(Double.parseDouble(fix.getLang()));
			location.setTime(fix.getTime());
			Location from = ChaseForce.getKmLocation(), prev = ChaseForce.getPrevLocation();
			if (from != null && location.getTime() > from.getTime())
				km = from.distanceTo(location) / 1000.0;
			if (prev != null && location.getTime() > prev.getTime())
				speed = prev.distanceTo(location) * 3600.0 / (location.getTime() - prev.getTime());
			ChaseForce.setKmLocation(location);
			ChaseForce.setPrevLocation(location);
			ChaseForce.WritePrifrence("Km", ChaseForce.ReadFloatPrifrence("Km") + (float) km);
			if (speed <= ChaseForce.ReadIntpriference("speed_alarm"))
				ChaseForce.WritePrifrence1("alarm_required", true);
			else if (ChaseForce.ReadPrifrence1("alarm_required"))
				new SendSpeedAlarm(this, new String[] { "Speed_Alarm", ChaseForce.ReadPrifrence("ID"),
						String.format(Locale.ENGLISH, "%.1f", speed), CurrentStatus.show_Date_Time() }).start();
			checkFences(location.getLatitude(), location.getLongitude());
			sendBroadcast(new Intent(InstantLatLongAddress.BROADCAST_ACTION).putExtra("location", location));
		}
		GetBackgroundPacket_Onevent();
		isGpsEnabled(this);
		ContentValues row = new ContentValues();
		row.put("Latitude", fix.getLat());
		row.put("Longitude", fix.getLang());
		row.put("KM", String.valueOf(ChaseForce.ReadFloatPrifrence("Km")));
		row.put("IEMI", ChaseForce.ReadPrifrence("ID"));
		row.put("DateTime", CurrentStatus.show_Date_Time());
		row.put("Battery_Level", String.valueOf(battery));
		row.put("Gps_Status", ((LocationManager) getSystemService(LOCATION_SERVICE))
				.isProviderEnabled(LocationManager.GPS_PROVIDER) ? 0 : 1);
		row.put("Address", "null");
		row.put("CurrentKm", String.valueOf(km));
		row.put("milliseconds", fix.getTime());
		row.put("location_type", "1");
		row.put("activity_state", "Interval Type");
		row.put("getBearing", ChaseForce.ReadIntpriference("cursorPacket") + " BackGRound Packet");
		row.put("getSpeed", speed + " Speed");
		row.put("getstatus", ChaseForce.ReadPrifrence("status_button"));
		row.put("getLocationStatus", ChaseForce.ReadIntpriference("getlocationstatus"));
		SQLiteDatabase db = new Database(this).getWritableDatabase();
		db.insert("LOCATION", null, row);
		db.close();
	}

	// GEOFENCE.CurrentStatus keeps the side of the last fix (1 outside, as stored, 0 inside); Alert 1
	// reports entering, Alert 2 leaving, inside the fence's time window.
	private void checkFences(double lat, double lng) {
		SQLiteDatabase db = new Database(this).getWritableDatabase();
		Cursor cursor = db.rawQuery("select * from GEOFENCE where Status=?", new String[] { "1" });
		while (cursor.moveToNext()) {
			int side = inside(cursor.getString(cursor.getColumnIndex("LatLng")), lat, lng) ? 0 : 1;
			if (side == cursor.getInt(cursor.getColumnIndex("CurrentStatus")))
				continue;
			ContentValues values = new ContentValues();
			values.put("CurrentStatus", side);
			db.update("GEOFENCE", values, "GeoFence_id=?",
					new String[] { cursor.getString(cursor.getColumnIndex("GeoFence_id")) });
			if (cursor.getInt(cursor.getColumnIndex("Alert")) == (side == 0 ? 1 : 2) && inWindow(cursor))
				new SendAlertFenceTaskASynTask(this).execute("Send_Alert_Fence", ChaseForce.ReadPrifrence("ID"),
						rowJson(cursor), String.valueOf(lat), String.valueOf(lng));
		}
		cursor.close();
		db.close();
	}

	// Low-battery ALERT rows (Alert_type 1): sent once (CurrentStatus 1) when the level falls below the
	// threshold inside the time window; one whose Occerancetype is not 1 is re-armed when the level is back.
	private void checkLowBattery(int level) {
		SQLiteDatabase db = new Database(this).getWritableDatabase();
		Cursor cursor = db.rawQuery("select * from ALERT where Alert_type=? and Status=?", new String[] { "1", "1" });
		while (cursor.moveToNext()) {
			boolean low = level < Float.parseFloat(cursor.getString(cursor.getColumnIndex("Threshold")));
			int sent = cursor.getInt(cursor.getColumnIndex("CurrentStatus"));
			if (low && sent == 0 && inWindow(cursor)) {
				LatLongDS fix = ChaseForce.getLatLng();
				new SendAlertLowBattryAsyntask(this).execute("SOS_Alert", ChaseForce.ReadPrifrence("ID"), rowJson(cursor),
						getAddressFromWeb(Double.parseDouble(fix.getLat()), Double.parseDouble(fix.getLang())),
						fix.getLat(), fix.getLang());
			} else if (!low && sent == 1 && cursor.getInt(cursor.getColumnIndex("Occerancetype")) != 1) {
				ContentValues values = new ContentValues();
				values.put("CurrentStatus", 0);
				db.update("ALERT", values, "AlertId=?", new String[] { cursor.getString(cursor.getColumnIndex("AlertId")) });
			}
		}
		cursor.close();
		db.close();
	}

	// The row's FromTimeInterval..ToTimeInterval ("HH:mm") holds the time of day now.
	private static boolean inWindow(Cursor cursor) {
		String now = new SimpleDateFormat("HH:mm", Locale.ENGLISH).format(new Date());
		return now.compareTo(cursor.getString(cursor.getColumnIndex("FromTimeInterval"))) >= 0
				&& now.compareTo(cursor.getString(cursor.getColumnIndex("ToTimeInterval"))) <= 0;
	}

	// The row as a one-element JSON array, the form the alert packets carry.
	private static String rowJson(Cursor cursor) {
		Map<String, String> row = new LinkedHashMap<String, String>();
		for (int i = 0; i < cursor.getColumnCount(); i++)
			row.put(cursor.getColumnName(i), cursor.getString(i));
		return new Gson().toJson(new Object[] { row });
	}

	// Whether the point lies inside the polygon of way points "lat,lng|lat,lng|...".
	private static boolean inside(String wayPoints, double lat, double lng) {
		String[] points = wayPoints.split("\\|");
		boolean in = false;
		for (int i = 0, j = points.length - 1; i < points.length; j = i++) {
			double lat1 = Double.parseDouble(points[i].split(",")[0]), lng1 = Double.parseDouble(points[i].split(",")[1]);
			double lat2 = Double.parseDouble(points[j].split(",")[0]), lng2 = Double.parseDouble(points[j].split(",")[1]);
			if ((lat1 > lat) != (lat2 > lat) && lng < (lng2 - lng1) * (lat - lat1) / (lat2 - lat1) + lng1)
				in = !in;
		}
		return in;
	}

	// Appends one line to the log file under /sdcard/chaseforce/ when logging is on ("0").
	@SuppressLint("SdCardPath")
	public static void serviceStartLog(String message) {
		if (!ChaseForce.ReadPrifrence("log_file_required").equalsIgnoreCase("0"))
			return;
		try {
			FileWriter writer = new FileWriter("/sdcard/chaseforce/service_log.txt", true);
			writer.write(CurrentStatus.show_Date_Time() + " " + message + "\n");
			writer.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// The address of a point from the web geocoder; the text "null" when none is found.
	public static String getAddressFromWeb(double lat, double lng) {
		String url = String.format(Locale.ENGLISH,
				"http://maps.googleapis.com/maps/api/geocode/json?latlng=%f,%f&sensor=true",
				lat, lng);
		JSONObject json = new JSONParser(ChaseForce.getMyAppContext()).getJSONFromUrl(url);
		try {
			return json.getJSONArray("results").getJSONObject(0).getString("formatted_address");
		} catch (Exception e) {
			return "null";
		}
	}

	// Stores the number of packets still waiting in BACKGROUD_DATA as int pref cursorPacket.
	public static void GetBackgroundPacket_Onevent() {
		SQLiteDatabase db = new Database(ChaseForce.getMyAppContext()).getReadableDatabase();
		ChaseForce.WritePrifrence("cursorPacket",
				(int) DatabaseUtils.queryNumEntries(db, "BACKGROUD_DATA"));
		db.close();
	}

	// Stores the location mode as int pref getlocationstatus, in Mystatuthred's codes: 2 high
	// accuracy, 3 battery saving, 4 device only, 5 off.
	public static void isGpsEnabled(Context context) {
		ChaseForce.WritePrifrence("getlocationstatus", 5 - Settings.Secure.getInt(context.getContentResolver(),
				Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_OFF));
	}

	// Moves the stored LOCATION and LOCATION_NEW rows into the BulkLoc text the sender uploads
	// (location_data_new; offlinedata while there is no connection).
	public static synchronized void sendLocationOnServer_new() {
		Context context = ChaseForce.getMyAppContext();
		String key = Utility.hasConnection(context) ? "location_data_new" : "offlinedata";
		StringBuilder bulk = new StringBuilder(ChaseForce.ReadPrifrence(key));
		SQLiteDatabase db = new Database(context).getWritableDatabase();
		for (String table : new String[] { "LOCATION", "LOCATION_NEW" }) {
			Cursor cursor = db.rawQuery("select rowid, * from " + table, null);
			long last = 0;
			while (cursor.moveToNext()) {
				last = cursor.getLong(0);
				for (int i = 1; i < cursor.getColumnCount(); i++)
					bulk.append(i > 1 ? "," : bulk.length() > 0 ? ";" : "").append(cursor.getString(i));
			}
			cursor.close();
			db.delete(table, "rowid<=?", new String[] { String.valueOf(last) });
		}
		db.close();
		ChaseForce.WritePrifrence(key, bulk.toString());
	}

}
