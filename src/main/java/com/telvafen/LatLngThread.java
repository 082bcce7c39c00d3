/*
 * Runs one location set-up pass, choosing a source from the journey_start preference. During a
 * journey it registers platform GPS and network listeners every 10 seconds. Otherwise it connects
 * a Google Play services LocationClient for high-accuracy updates every minute. Both listeners
 * write the latest latitude, longitude and fix time into ChaseForce preferences. A fix that
 * arrives while ChaseForce.journyRestFlag is 1 clears the flag and runs the selection again, so
 * the source switches after an event; the end runnable removes both kinds of request.
 */
package com.telvafen;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.location.LocationClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;

public class LatLngThread extends Thread implements GooglePlayServicesClient.ConnectionCallbacks ,GooglePlayServicesClient.OnConnectionFailedListener,LocationListener{
	 /**
	  * Static, so each new instance's constructor replaces the context that every instance uses.
	  */
	 static Context context;
		/**
		 * Set to 20 by the journey branch, or parsed from the Location_update_interval preference
		 * by the rest branch.
		 */
		long updateInterval;
		public static String chaseforceLogMessage = "--<Service messages-->";
		private LocationClient mLocationClient;
		/**
		 * Assigned only by journyTaskLocation; until then the removeUpdates call in the rest
		 * branch throws NullPointerException, which its catch only logs.
		 */
		LocationManager locManager;
		private LocationRequest mLocationRequest;
	
	public LatLngThread(Context context) {

		this.context=context;
	}
	@Override
	public void run() {
		// Any exception from the set-up pass ends the thread silently.
		try {
			
		allLocationService();
			
		} catch (Exception e) {
		}
	}
	private void allLocationService() {
		
		if(ChaseForce.ReadPrifrence1("journey_start"))
    	{
			// Drops the fused client before the journey branch starts, so that a later rest pass
			// builds and connects a fresh one.
			try {
				if (mLocationClient !=null)
				{
					mLocationClient.disconnect(); 
				}
				mLocationClient=null;
				mLocationRequest=null;
			} catch (Exception e) {
				Log.e("fused exception", e.toString());
			}
			
			journyTaskLocation();	
    		
    	}
		else{
			try {
				// Stops the 10-second platform updates before switching to the fused client.
				locManager.removeUpdates(myLocationListener);
			} catch (Exception e) {
				Log.e("journy exception", e.toString());
			}
			restEventLocation();
		}
		
	}

	

	private void restEventLocation() {

		// Create a new global location parameters object
		mLocationRequest = LocationRequest.create();

		/*
		 * Set the update interval
		 */
		mLocationRequest.setInterval(60*1000);

		// Use high accuracy
		mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

		// Set the interval ceiling to one minute
		mLocationRequest.setFastestInterval(60*1000);
		
		// The text is parsed as a double and truncated, so "30.7" gives 30; text that is not
		// numeric throws before connect, and run swallows it.
		updateInterval=(long) Double.parseDouble(ChaseForce.ReadPrifrence("Location_update_interval"));

		// An existing client is reused; a new one takes this thread as both its connection and its
		// failure callback.
		if (mLocationClient == null)
			mLocationClient = new LocationClient(context,
					LatLngThread.this,  
					LatLngThread.this);
		
		// Without Play services the client is never connected, and this branch then produces no
		// fixes.
		if (servicesConnected())
		 {
		  // Connecting is asynchronous; updates are requested only later, in onConnected.
		  mLocationClient.connect();
		 }
	
	}

	private void journyTaskLocation() {
		
		 locManager = (LocationManager) context.getSystemService(context.LOCATION_SERVICE);
		// A minimum distance of 0 means fixes arrive on time alone, from both GPS and network.
		locManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 10000, 0, myLocationListener);
		locManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 10000, 0, myLocationListener);
		updateInterval=20;
		
	}

	
	private boolean servicesConnected() {
		 // Check that Google Play services is available
	    int resultCode =
	            GooglePlayServicesUtil.
	            isGooglePlayServicesAvailable(context);
	    // If Google Play services is available
	    return (resultCode== ConnectionResult.SUCCESS);
	}

	@Override
	public void onConnectionFailed(ConnectionResult result) {
		
	}

	@Override
	public void onConnected(Bundle connectionHint) {
		startPeriodicUpdates();
	}

	@Override
	public void onDisconnected() {
		
	}
	/**
	 * In response to a request to start updates, send a request
	 * to Location Services
	 */
	private void startPeriodicUpdates() {
		
			try {
				// Failures from a client that is not connected are ignored, and no updates are
				// requested.
				mLocationClient.requestLocationUpdates(mLocationRequest, this);	
			}  catch (IllegalStateException e) {
			}
			
	}
	@Override
	public void onLocationChanged(Location location) {
	    Log.e("fused loc-->",""+location.getLatitude()+location.getLongitude());
           		if (location != null) {
           			Log.e("LOcation updater1--->", location.getLatitude() + "\n" + location.getLongitude());
           			ChaseForce.WritePrifrence("UpdateLat", Double.toString(location.getLatitude()));
				ChaseForce.WritePrifrence("UpdateLon", Double.toString(location.getLongitude()));
				ChaseForce.WritePrifrence("LatLngTime", location.getTime());
				
		}
           	
           	// The flag is cleared before the switch, so each event set by MeetingTask causes one
           	// re-selection at most.
           	if (ChaseForce.journyRestFlag==1)
           	{
           		ChaseForce.journyRestFlag=0;
           		
         // The fused listener only re-runs the selection when a journey has started, which moves
         // it to the platform providers.
         if(ChaseForce.ReadPrifrence1("journey_start"))
        	    	{
           			allLocationService();
        	    	}
           	}
	}
	
	// Ends the requests of both branches, on this thread's looper (the tracking service stops).
	public final Runnable end = new Runnable() {
		@Override
		public void run() {
			if (mLocationClient != null)
				mLocationClient.disconnect();
			if (locManager != null)
				locManager.removeUpdates(myLocationListener);
		}
	};

	/**
	 * Receives platform GPS and network fixes during a journey; the status and provider callbacks
	 * do nothing.
	 */
	android.location.LocationListener myLocationListener = new android.location.LocationListener() {

		@Override
		public void onStatusChanged(String provider, int status,
				Bundle extras) {

		}

		@Override
		public void onProviderEnabled(String provider) {

		}

		@Override
		public void onProviderDisabled(String provider) {

		}

		@Override
		public void onLocationChanged(Location location) {
			// Checked before storing, so the switch happens first and this fix is still written
			// afterwards.
			if (ChaseForce.journyRestFlag==1)
			{
				ChaseForce.journyRestFlag=0;
				allLocationService();
			}
			Log.e("Android loc-->",""+location.getLatitude()+location.getLongitude());
			if (location != null) {
				Log.e("LOcation updater1--->", location.getLatitude() + "\n" + location.getLongitude());
				ChaseForce.WritePrifrence("UpdateLat", Double.toString(location.getLatitude()));
				ChaseForce.WritePrifrence("UpdateLon", Double.toString(location.getLongitude()));
				ChaseForce.WritePrifrence("LatLngTime", location.getTime());
			}
		}
	};
}
