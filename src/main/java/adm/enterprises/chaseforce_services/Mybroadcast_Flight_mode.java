package adm.enterprises.chaseforce_services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Airplane-mode and connectivity changes.
 */
public class Mybroadcast_Flight_mode extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
	}

	public static void callmenetprob() {
	}

	public static void callmenetprob1() {
	}

}
