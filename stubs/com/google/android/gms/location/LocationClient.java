// Stand-in for Google Play services location (com.google.android.gms.location.LocationClient): hands
// on to android.location.LocationManager (GPS and network providers). connect() reports onConnected
// on the caller's looper (the main looper when the caller has none). Written for this project from how
// the app calls it.
package com.google.android.gms.location;

import java.util.HashMap;
import java.util.Map;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.GooglePlayServicesClient;

public class LocationClient implements GooglePlayServicesClient {
	private static final String[] PROVIDERS = { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER };

	private final Context context;
	private final ConnectionCallbacks callbacks;
	private final Map<LocationListener, android.location.LocationListener> forwarders =
			new HashMap<LocationListener, android.location.LocationListener>();
	private Handler handler;
	private boolean connecting;
	private boolean connected;

	/**
	 * failedListener is never kept or called, unlike Play services, which reports failed
	 * connections to it.
	 */
	public LocationClient(Context context, ConnectionCallbacks callbacks,
			OnConnectionFailedListener failedListener) {
		this.context = context;
		this.callbacks = callbacks;
	}

	@Override
	public synchronized void connect() {
		if (connected || connecting)
			return;
		connecting = true;
		Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
		handler = new Handler(looper);
		handler.post(new Runnable() {
			@Override
			public void run() {
				synchronized (LocationClient.this) {
					if (!connecting)
						return;
					connecting = false;
					connected = true;
				}
				callbacks.onConnected(null);
			}
		});
	}

	@Override
	public synchronized void disconnect() {
		for (android.location.LocationListener f : forwarders.values())
			manager().removeUpdates(f);
		forwarders.clear();
		connecting = false;
		connected = false;
	}

	@Override
	public synchronized boolean isConnected() {
		return connected;
	}

	public synchronized void requestLocationUpdates(LocationRequest request, final LocationListener listener) {
		checkConnected();
		removeLocationUpdates(listener);
		android.location.LocationListener f = new android.location.LocationListener() {
			@Override
			public void onLocationChanged(Location location) {
				listener.onLocationChanged(location);
			}
		};
		forwarders.put(listener, f);
		for (String p : PROVIDERS) {
			try {
				// GPS and network fixes reach the listener separately, with no fusing as in Play
				// services.
				manager().requestLocationUpdates(p, request.getInterval(), 0f, f, handler.getLooper());
			} catch (RuntimeException ignored) {
				// provider missing or not permitted: the other one may still deliver
			}
		}
	}

	public synchronized void removeLocationUpdates(LocationListener listener) {
		android.location.LocationListener f = forwarders.remove(listener);
		if (f != null)
			manager().removeUpdates(f);
	}

	private void checkConnected() {
		if (!connected)
			throw new IllegalStateException("Not connected. Call connect() and wait for onConnected() to be called.");
	}

	private LocationManager manager() {
		return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}
}
