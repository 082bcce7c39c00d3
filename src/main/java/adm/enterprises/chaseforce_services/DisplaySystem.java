package adm.enterprises.chaseforce_services;

import adm.enterprises.chaseforce_database.Database;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.DatabaseUtils;
import android.location.LocationManager;
import android.os.IBinder;

import com.telvafen.ChaseForce;
import com.telvafen.CurrentStatus;
import com.telvafen.JSONParser;

import java.io.FileWriter;
import java.util.Locale;

import org.json.JSONObject;

/**
 * The tracking service: every duty status change starts or stops it.
 */
public class DisplaySystem extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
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

	// Stores whether GPS is on (1) or off (0) as int pref getlocationstatus.
	public static void isGpsEnabled(Context context) {
		LocationManager manager = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
		ChaseForce.WritePrifrence("getlocationstatus",
				manager.isProviderEnabled(LocationManager.GPS_PROVIDER) ? 1 : 0);
	}

	public static void sendLocationOnServer_new() {
	}

}
