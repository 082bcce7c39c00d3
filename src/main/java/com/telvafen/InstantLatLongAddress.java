/*
 * Obtains one fresh device location on demand and reports it, with a reverse-geocoded address, to
 * a caller's Handler. getLatLong answers at once when the stored fix is under two minutes old.
 * Otherwise it takes a partial wake lock and listens, at one-second intervals, to both platform
 * providers and to a Google Play services location client. The first callback that stores a usable
 * latitude calls onDestroy. onDestroy builds the address, posts reportId, latitude, longitude and
 * address as one Message, then stops every listener and releases the wake lock. Preferences read
 * and written through ChaseForce carry the coordinates from the callbacks to the reporting step.
 */
package com.telvafen;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.location.LocationClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("SimpleDateFormat")
public class InstantLatLongAddress implements 
GooglePlayServicesClient.ConnectionCallbacks, GooglePlayServicesClient.OnConnectionFailedListener, LocationListener
{



	/**
	 * printTime is static, so this value is shared by every instance and by any other class
	 * reading it.
	 */
	public static void setPrintTime(long printTime) {
		InstantLatLongAddress.printTime = printTime;
	}

	public static long getPrintTime() {
		return printTime;
	}

	static ArrayList<String> rowIdList = new ArrayList<String>();
	static ArrayList<String> rowIdList_new = new ArrayList<String>();
	public static String  chaseforceLogMessage = "--<Service messages-->";
	public static final String BROADCAST_ACTION = "com.tectonics.chaseforce";
	public static long printTime = 0;
	public static int networkCall = 0;
	String mythred;
	private boolean isCallStart;
	SharedPreferences mPrefs;
	SharedPreferences.Editor mEditor;
	boolean mUpdatesRequested = true;
	String add_data;
	/**
	 * Static and reassigned by every constructor call, so all instances use the context set most
	 * recently.
	 */
	static Context context ;
	static Intent intent1;
	String adrees_low_battery;

	private static long milisec_gps=0; 

	//----------------------- NEW LOCATION MANGER CODE START HERE -------------------------------------

	private static LocationClient mLocationClient;





	/**
	 * Built in getLatLong and set to null in onDestroy; it is handed to the client only once
	 * onConnected fires.
	 */
	private LocationRequest mLocationRequest;

	//----------------------- NEW LOCATION MANGER CODE END HERE -------------------------------------
	String provider_location;

	/**
	 * Created at the top of getLatLong, before the freshness check, so the early-return path
	 * through onDestroy can still reverse-geocode.
	 */
	Geocoder geocoder ;
	
	/**
	 * Receives updates from the platform GPS and network providers registered in getLatLong,
	 * applying the same promotion rule as the Play services callback below.
	 */
	android.location.LocationListener myLocationListener = new android.location.LocationListener()
	{
		
		public void onStatusChanged(String provider, int status, Bundle extras)
		{
			
		}
		
		public void onProviderEnabled(String provider)
		{
			
		}
		
		public void onProviderDisabled(String provider)
		{
			
		}
		
		public void onLocationChanged(Location location)
		{
			if (location != null)
			{
				Log.e("gps data", location.getLatitude() + "\n" + location.getLongitude());
				// Zeroing this counter marks that a fresh fix arrived; JournyTask writes a
				// no-address marker once it reaches 300.
				ChaseForce.old_LOcation_Counter = 0;
				ChaseForce.WritePrifrence("MyUpdateLat",Double.toString(location.getLatitude()));
				ChaseForce.WritePrifrence("MyUpdateLon", Double.toString(location.getLongitude()));


				ChaseForce.WritePrifrence("MyLatLngTime",(location.getTime()));

				// This reads back the value just written, so a latitude of exactly 0 becomes "0.0"
				// and is rejected: it stays under MyUpdateLat but never reaches UpdateLat.
				if(!ChaseForce.ReadPrifrence("MyUpdateLat").equalsIgnoreCase("") && !ChaseForce.ReadPrifrence("MyUpdateLat").equalsIgnoreCase("0.0") && !ChaseForce.ReadPrifrence("MyUpdateLat").equalsIgnoreCase("0"))
				{
					// UpdateLat, UpdateLon and LatLngTime are the keys the reporting step reads;
					// LatLngTime is also what the two-minute freshness check compares against.
					ChaseForce.WritePrifrence("UpdateLat", Double.toString(location.getLatitude()));
					ChaseForce.WritePrifrence("UpdateLon", Double.toString(location.getLongitude()));
					ChaseForce.WritePrifrence("LatLngTime",(location.getTime()));
					// Ending here makes the first accepted fix the reported one; isCallStart stops
					// later calls from posting a second Message.
					onDestroy();
					
					
				}
				
				
				
				
			}
		}


		};
		
		LocationManager locManager;
		Thread locationThread;
		/**
		 * Receives at most one Message per instance, guarded by isCallStart.
		 */
		private Handler handler;
		private String id;
		/**
		 * Stays null when both lookups fail before assigning it, and the Message then carries a
		 * null address.
		 */
		private String returnAddress;

		/**
		 * isCallStart starts true so that the first onDestroy posts the result.
		 */
		public InstantLatLongAddress(Handler handler, String id) {
			this.handler = handler;
			this.id = id;
			isCallStart = true;
			context = ChaseForce.getMyAppContext();
		}
		/**
		 * Acquired only when a live lookup starts; onDestroy releases it if it is still held.
		 */
		PowerManager.WakeLock wakeLock ;
		@SuppressLint("Wakelock")
		public void getLatLong() {


			geocoder = new Geocoder(context, Locale.ENGLISH);

			long currentTime = System.currentTimeMillis();
			long locationTime = ChaseForce.ReadLongPriference("LatLngTime");
			// Example: a fix stored 90 000 ms ago gives stillTime 90 000, which is below 120 000,
			// so no listener is started.
			long stillTime = currentTime-locationTime;
			// Answer right away with the stored location when it is less than two minutes old
			if (stillTime < 2 * 60 * 1000)
			{
				onDestroy();
				return;
			}

			Log.e("", "<----INSTANT SERVICE IS STARTED---->");


			PowerManager pm = (PowerManager)context.getSystemService(Context.POWER_SERVICE);
			// A partial wake lock keeps the CPU running while waiting for a fix with the screen
			// off.
			wakeLock =   pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,"My wakelock");
			wakeLock.acquire();

			// ---NEW LOCATION MANAGER CODE START HERE ----------------------------------------------------------------------------------------------------------------
			locManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
			// Both providers report at most every 1000 ms with no minimum distance; whichever
			// yields an accepted fix first ends the lookup.
			locManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, myLocationListener);
			locManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 0, myLocationListener);	

			// Asks for high-accuracy fixes every second; the client receives this request only in
			// onConnected.
			mLocationRequest = LocationRequest.create();
			mLocationRequest.setInterval(1000);
			mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
			mLocationRequest.setFastestInterval(1000);
			mLocationClient = new LocationClient(context, this, this);
			// When Play services is unavailable, the client is created but never connected,
			// leaving only the platform providers.
			if (servicesConnected()) {
				mLocationClient.connect();
			}
			 mUpdatesRequested = true;
		}

		/**
		 * Reports first, so the address is built from the UpdateLat and UpdateLon just stored,
		 * then tears down. Repeat calls repeat the teardown and the address lookup but post
		 * nothing.
		 */
		public void onDestroy() {
			startLastAction();
			
			if (ReportActivity.myProgressDialog != null) {
				ReportActivity.myProgressDialog.dismiss();
			}

			Log.e("", "<--INSTANT SERVICE IS STOPPED-->");

			try {
				if (mLocationClient != null) {

					mLocationClient.disconnect();
				}
				// mLocationClient is static, so setting it to null affects every instance.
				mLocationClient = null;
				mLocationRequest = null;

			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				// When getLatLong returned early, locManager is still null; the catch absorbs the
				// resulting exception.
				locManager.removeUpdates(myLocationListener);
				
			} catch (Exception e) {
				e.printStackTrace();
			}

			// isHeld prevents a second release when onDestroy runs again, and skips release when
			// the lock was never taken.
			if (wakeLock != null && wakeLock.isHeld()) {
				wakeLock.release();
			}
			
			
		}


		/**
		 * The address lookup runs on every call. The Message is sent once, because isCallStart is
		 * cleared before posting.
		 */
		private void startLastAction() {
			getAddress();

			if (isCallStart) {
				isCallStart = false;

				// obtainMessage binds the Message to this handler, so sendMessage delivers the
				// Bundle on that handler's thread.
				Message msgObj = handler.obtainMessage();
				Bundle b = new Bundle();				
				b.putString("reportId", id);
				b.putString("latitude", ChaseForce.ReadPrifrence("UpdateLat"));
				b.putString("longitude", ChaseForce.ReadPrifrence("UpdateLon"));
				b.putString("address", returnAddress);
				msgObj.setData(b);
				handler.sendMessage(msgObj);
			}
		}

		public String foundAddress;

		/**
		 * Asks the platform Geocoder for one result for the stored coordinates and joins its lines
		 * with no separator, e.g. "12 Main St" and "Springfield" give "12 Main StSpringfield". Any
		 * exception, including an unparsable stored coordinate, falls back to the web lookup.
		 */
		private void getAddress()
		{
			try {
			
			List<Address> addresses = geocoder.getFromLocation(Double.parseDouble(ChaseForce.ReadPrifrence("UpdateLat")),Double.parseDouble(ChaseForce.ReadPrifrence("UpdateLon")), 1);
			if(addresses != null)
			{
				// An empty result list throws here, and the outer catch turns that into a web
				// lookup.
				Address returnedAddress = addresses.get(0);
				StringBuilder strReturnedAddress = new StringBuilder();
				for (int i = 0; i <= returnedAddress.getMaxAddressLineIndex(); i++)
				{
					strReturnedAddress.append(returnedAddress.getAddressLine(i));
				}

				try{
					returnAddress = strReturnedAddress.toString();
					// Also stored under the key add, so the address outlives this object.
					ChaseForce.WritePrifrence("add",returnAddress);
					foundAddress = strReturnedAddress.toString();
				}
				catch(Exception  e)
				{
					returnAddress = "Address not found!";
					
				}
			}
			else
			{
				// A null list also switches to the web lookup.
				getAddressFromWeb();
			}
			}
			catch (Exception e) {
				e.printStackTrace();
				getAddressFromWeb();
			}

		}
		/**
		 * Fallback through the geocoding web service. It takes formatted_address from the second
		 * result when the status is OK, and otherwise reports "Address not found!". Any exception
		 * is swallowed and leaves returnAddress unchanged.
		 */
		private void getAddressFromWeb() {
			try {
			String address = String
					.format(Locale.ENGLISH,
							"http://maps.googleapis.com/maps/api/geocode/json?latlng="
									+ Double
									.parseDouble(ChaseForce.ReadPrifrence("UpdateLat"))
									+ ","
									+ Double
									.parseDouble(ChaseForce.ReadPrifrence("UpdateLon"))
									+ "&sensor=true" + "&language="
									+ Locale.getDefault().getCountry(),
									Double.parseDouble(ChaseForce.ReadPrifrence("UpdateLat")),
									Double.parseDouble(ChaseForce.ReadPrifrence("UpdateLon")));

			JSONParser jParser = new JSONParser(context);
			JSONObject json = jParser.getJSONFromUrl(address);
				// Any status other than OK clears foundAddress.
				if (json.getString("status").equalsIgnoreCase("OK")) {
					JSONArray results = json.getJSONArray("results");
					JSONObject c = results.getJSONObject(1);
					JSONArray components = results.getJSONObject(0)
							.getJSONArray("address_components");
					for (int j = 0; j < components.length(); j++) {
						JSONObject component = components.getJSONObject(j);
						JSONArray types = component.getJSONArray("types");
					}

					returnAddress = c.getString("formatted_address");
					foundAddress = c.getString("formatted_address");

				} else {
					returnAddress = "Address not found!";
					foundAddress = null;
				}
			} catch (Exception e) {

			}
		}

		/**
		 * True only for SUCCESS; any other availability code leaves the Play services client
		 * unconnected.
		 */
		private boolean servicesConnected() {
			// Check that Google Play services is available
			int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
			// If Google Play services is available
			if (ConnectionResult.SUCCESS == resultCode) {
				return true;
			} else {
				return false;
			}
		}

		public void onConnectionFailed(ConnectionResult result) {

		}

		/**
		 * Updates are requested only after the client reports a connection.
		 */
		public void onConnected(Bundle connectionHint) {
			startPeriodicUpdates();
		}

		public void onDisconnected() {

		}

		/**
		 * Play services counterpart of myLocationListener with the same promotion rule; here
		 * old_LOcation_Counter is reset after the check rather than before it.
		 */
		public void onLocationChanged(Location location) {
			
			if (location != null) 
			{
				Log.e("Network data-->", location.getLatitude() + "\n" + location.getLongitude());
				
				ChaseForce.WritePrifrence("MyUpdateLat",Double.toString(location.getLatitude()));
				ChaseForce.WritePrifrence("MyUpdateLon", Double.toString(location.getLongitude()));

				ChaseForce.WritePrifrence("MyLatLngTime",(location.getTime()));

				if(!ChaseForce.ReadPrifrence("MyUpdateLat").equalsIgnoreCase("")&& !ChaseForce.ReadPrifrence("MyUpdateLat").equalsIgnoreCase("0.0") && !ChaseForce.ReadPrifrence("MyUpdateLat").equalsIgnoreCase("0"))
				{
					ChaseForce.WritePrifrence("UpdateLat", Double.toString(location.getLatitude()));
					ChaseForce.WritePrifrence("UpdateLon", Double.toString(location.getLongitude()));
					ChaseForce.WritePrifrence("LatLngTime",(location.getTime()));
					
					onDestroy();
					
				}
				ChaseForce.old_LOcation_Counter = 0;	

			}
		}
		private void startPeriodicUpdates() {
			try{
				// An IllegalStateException from an unconnected client is ignored, so no updates
				// start.
				mLocationClient.requestLocationUpdates(mLocationRequest, this);	
			}catch(IllegalStateException e){
				
			}

		}
		/*
		 * Stops the location updates of the location client
		 */
		private void stopPeriodicUpdates() {
			mLocationClient.removeLocationUpdates(this);

		}


	}
