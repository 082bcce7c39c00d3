package adm.enterprises.chaseforce_services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telvafen.ChaseForce;
import com.telvafen.CurrentStatus;

/**
 * Boot completed: reports the shutdown time PowerOff kept with the boot time (Power_Status) and
 * restarts tracking when the user is on duty.
 */
public class BootReciever extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		ChaseForce.WritePrifrence("Phoneswitchedon", CurrentStatus.show_Date_Time());
		sendPowerStatus(context);
		if (ChaseForce.ReadPrifrence1("user_first_login") && !ChaseForce.ReadPrifrence1("off duty"))
			context.startService(new Intent(context, DisplaySystem.class).putExtra("OnDuty", true));
	}

	static void sendPowerStatus(Context context) {
		new PoweronOfThread(context, new String[] { "Power_Status", ChaseForce.ReadPrifrence("ID"),
				ChaseForce.ReadPrifrence("Phoneswitchedoff"), ChaseForce.ReadPrifrence("Phoneswitchedon") }).start();
	}

	// The power report failed: kept for the next connection (Mybroadcast_Flight_mode sends it again).
	public static void callme_net_prob() {
		ChaseForce.WritePrifrence1("callme_net_prob", true);
	}

}
