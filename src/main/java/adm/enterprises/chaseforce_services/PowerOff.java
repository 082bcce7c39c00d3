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
		Calendar c1 = Calendar.getInstance();
		SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy/M/d h:m:s a"); 
		String strdate1 = sdf1.format(c1.getTime());
		ChaseForce.WritePrifrence("Phoneswitchedoff", strdate1);
		
	}
}
