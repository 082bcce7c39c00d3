package adm.enterprises.chaseforce_services;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telvafen.ChaseForce;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class PowerOff extends BroadcastReceiver {

	@SuppressLint("SimpleDateFormat")
	@Override
	public void onReceive(Context context, Intent intent) {
		Calendar calendar = Calendar.getInstance();
		SimpleDateFormat format = new SimpleDateFormat("yyyy/M/d h:m:s a"); 
		String switchedOffTime = format.format(calendar.getTime());
		ChaseForce.WritePrifrence("Phoneswitchedoff", switchedOffTime);
		
	}
}
