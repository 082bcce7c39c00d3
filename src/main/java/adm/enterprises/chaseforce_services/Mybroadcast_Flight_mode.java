package adm.enterprises.chaseforce_services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telvafen.ChaseForce;
import com.telvafen.CurrentStatus;
import com.telvafen.Utility;

/**
 * Airplane-mode and connectivity changes: each period of airplane mode (Flight_Mode) and of lost
 * connection (Internet_Status) is reported when it ends; a report that failed is sent again once the
 * connection is back.
 */
public class Mybroadcast_Flight_mode extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String now = CurrentStatus.show_Date_Time();
		if (Intent.ACTION_AIRPLANE_MODE_CHANGED.equals(intent.getAction())) {
			if (intent.getBooleanExtra("state", false)) {
				ChaseForce.WritePrifrence("flight_on_time", now);
			} else {
				ChaseForce.WritePrifrence("flight_off_time", now);
				sendFlightMode(context);
			}
		} else if (!Utility.hasConnection(context)) {
			if (!ChaseForce.isPrifrence("internet_lost_time"))
				ChaseForce.WritePrifrence("internet_lost_time", now);
		} else {
			if (ChaseForce.isPrifrence("internet_lost_time")) {
				ChaseForce.WritePrifrence("internet_off_time", ChaseForce.ReadPrifrence("internet_lost_time"));
				ChaseForce.WritePrifrence("internet_on_time", now);
				ChaseForce.ClearPrifrence("internet_lost_time");
				sendInternetStatus(context);
			}
			if (ChaseForce.ReadPrifrence1("callmenetprob")) {
				ChaseForce.WritePrifrence1("callmenetprob", false);
				sendFlightMode(context);
			}
			if (ChaseForce.ReadPrifrence1("callmenetprob1")) {
				ChaseForce.WritePrifrence1("callmenetprob1", false);
				sendInternetStatus(context);
			}
			if (ChaseForce.ReadPrifrence1("callme_net_prob")) {
				ChaseForce.WritePrifrence1("callme_net_prob", false);
				BootReciever.sendPowerStatus(context);
			}
		}
	}

	private static void sendFlightMode(Context context) {
		new MyflightmodeThread(context, new String[] { "Flight_Mode", ChaseForce.ReadPrifrence("ID"),
				ChaseForce.ReadPrifrence("flight_on_time"), ChaseForce.ReadPrifrence("flight_off_time"), "Flight Mode" }).start();
	}

	private static void sendInternetStatus(Context context) {
		new Myinternet_status_Thread(context, new String[] { "Internet_Status", ChaseForce.ReadPrifrence("ID"),
				ChaseForce.ReadPrifrence("internet_on_time"), ChaseForce.ReadPrifrence("internet_off_time"), "Internet" }).start();
	}

	// The airplane-mode report failed: kept for the next connection.
	public static void callmenetprob() {
		ChaseForce.WritePrifrence1("callmenetprob", true);
	}

	// The connection report failed: kept for the next connection.
	public static void callmenetprob1() {
		ChaseForce.WritePrifrence1("callmenetprob1", true);
	}

}
