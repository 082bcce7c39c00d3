package com.telvafen;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningServiceInfo;
import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.widget.Button;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * The dashboard.
 */
public class CurrentStatus extends Activity {

	public static MyProgressDialog myProgressDialog;
	public static ArrayList<Attachments_path> array_attachments_path = new ArrayList<Attachments_path>();
	public static Button btn_multiattachment;
	static Context context;
	private static boolean got_status;
	private static boolean inbox_open;

	@SuppressLint("SimpleDateFormat")
	public static String show_Date_Time() {
		return new SimpleDateFormat("yyyy/M/d h:m:s a").format(Calendar
				.getInstance().getTime());
	}

	public static Context getContext() {
		return context;
	}

	public static void StartInstantservice() {
	}

	public static void setStatus(String status) {
		ChaseForce.WritePrifrence("Status", status);
	}

	public static void setGot_status(boolean got_status) {
		CurrentStatus.got_status = got_status;
	}

	public static void reInitilise() {
	}

	public static Location getCurrentLoc() {
		return null;
	}

	public static boolean isMyServiceRunning(Class<?> serviceClass) {
		ActivityManager manager = (ActivityManager) ChaseForce.getMyAppContext()
				.getSystemService(Context.ACTIVITY_SERVICE);
		for (RunningServiceInfo service : manager
				.getRunningServices(Integer.MAX_VALUE)) {
			if (serviceClass.getName().equals(service.service.getClassName())) {
				return true;
			}
		}
		return false;
	}

	public static void clod_Call_Logo() {
	}

	public static boolean isInbox_open() {
		return inbox_open;
	}

	public static void setInbox_open(boolean inbox_open) {
		CurrentStatus.inbox_open = inbox_open;
	}

	public static void ShowSms(final Context context, final String message, String id) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (isInbox_open()) {
					InboxActivity.setAdapt();
					InboxActivity.playSound();
				}
				Toast.makeText(context, message, Toast.LENGTH_LONG).show();
			}
		});
	}

	public static void toCallAsynchronousGetSms() {
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				new GetSmsTaskTHreda(ChaseForce.getMyAppContext(),
						new String[] { "GetSms_New" }).start();
			}
		}, 30000);
	}

	public static void REfresh_ui() {
	}

}
