package adm.enterprises.chaseforce_services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Boot completed.
 */
public class BootReciever extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
	}

	public static void callme_net_prob() {
	}

}
