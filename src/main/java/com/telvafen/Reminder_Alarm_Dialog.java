/*
 * Shown when a reminder fires. It reads the reminder's stored fields from ChaseForce alarm
 * preferences and closes at once if all of them are empty. Otherwise it opens a full-width dialog
 * with the title and note that cannot be cancelled, then vibrates and plays an alarm sound. A
 * Dismiss click, or the automatic click posted after 10 seconds, stops the sound and vibration and
 * updates the reminder's status through ReminderService based on the repetition flag. It then
 * finishes, restarts the alarm check and opens ReminderReport when
 * ChaseForce.reminderActivityStatus is false. playSound needs vib to be set first, and onClick
 * relies on reminderService and mMediaPlayer, which onCreate sets only in its non-empty branch.
 */
package com.telvafen;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.io.IOException;
import java.util.Timer;

public class Reminder_Alarm_Dialog extends Activity implements View.OnClickListener {

	Button btn_Dismiss;
	MediaPlayer mMediaPlayer;

	ReminderService reminderService;
	Context context;
	Dialog dialog_closeapp;

	TextView text_Title;
	TextView text_Time;
	TextView text_Note;
	String title, note, repeatition;

	String reminderID;

	ListView reminder_list;
	ReminderReport report = new ReminderReport();

	Handler handler1;
	Timer timer = new Timer();
	Vibrator vib;
	/**
	 * Vibrator pattern with alternating off and on durations in ms: wait 0, buzz 200, pause 100,
	 * buzz 300, pause 400, one cycle of 1000 ms.
	 */
	long[] pattern = { 0, 200, 100, 300, 400 };
	String rowId;
	AlertDialog alertDialog;
	int clickCount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// A window feature must be requested before any content is added, so this comes before the
		// call to super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		context = this;

		rowId = ChaseForce.ReadAlarmPrifrence("_id");
		reminderID = ChaseForce.ReadAlarmPrifrence("Reminder_Id");
		title = ChaseForce.ReadAlarmPrifrence("Title");
		repeatition = ChaseForce.ReadAlarmPrifrence("Repeatition");
		note = ChaseForce.ReadAlarmPrifrence("Note");
		clickCount = 0;
		Log.e("Reminder",
				"sgdfhgfh  " + reminderID + title + repeatition + note);

		// The activity closes only when all five values are empty; if any single one is set, the
		// dialog is shown.
		if (rowId.equals("") && reminderID.equals("") && title.equals("")
				&& repeatition.equals("") && note.equals("")) {
			finish();
		} else {

			vib = (Vibrator) getSystemService(VIBRATOR_SERVICE);

			dialog_closeapp = new Dialog(Reminder_Alarm_Dialog.this);
			dialog_closeapp.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog_closeapp.setContentView(R.layout.reminder__alarm__layout);

			// Copying the current attributes first keeps the window's other settings and changes
			// only the width and height.
			WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
			Window window = dialog_closeapp.getWindow();
			lp.copyFrom(window.getAttributes());
			lp.width = WindowManager.LayoutParams.MATCH_PARENT;
			lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
			window.setAttributes(lp);

			TextView alarmheading = (TextView) dialog_closeapp
					.findViewById(R.id.alarmheading);
			TextView textView2 = (TextView) dialog_closeapp
					.findViewById(R.id.textView2);
			TextView textView9 = (TextView) dialog_closeapp
					.findViewById(R.id.textView9);

			TextView textview_Alarm_Title = (TextView) dialog_closeapp
					.findViewById(R.id.textview_Alarm_Title);
			TextView textview_Alarm_Note = (TextView) dialog_closeapp
					.findViewById(R.id.textview_Alarm_Note);

			btn_Dismiss = (Button) dialog_closeapp
					.findViewById(R.id.button_Alarm_Dismiss);

			textview_Alarm_Title.setText(title);
			textview_Alarm_Note.setText(note);

			btn_Dismiss.setOnClickListener(this);

			dialog_closeapp.show();
			// Once these are applied, the back key and touches outside the dialog do not close it,
			// so Dismiss is the way out.
			dialog_closeapp.setCancelable(false);
			dialog_closeapp.setCanceledOnTouchOutside(false);

			// The sound comes from the fallback chain in getAlarmUri.
			playSound(this, getAlarmUri());
			reminderService = new ReminderService(context);
		}
	}

	private void playSound(Context context, Uri alert) {
		mMediaPlayer = new MediaPlayer();
		try {
			mMediaPlayer.setDataSource(context, alert);
			final AudioManager audioManager = (AudioManager) context
					.getSystemService(Context.AUDIO_SERVICE);

			// Only when the alarm stream volume is above zero does this vibrate once (repeat -1),
			// play the sound and post the automatic dismiss after 10000 ms. At zero volume nothing
			// plays or vibrates and only a tap closes the dialog.
			if (audioManager.getStreamVolume(AudioManager.STREAM_ALARM) != 0) {
				vib.vibrate(pattern, -1);
				mMediaPlayer.setAudioStreamType(AudioManager.STREAM_ALARM);
				mMediaPlayer.prepare();
				mMediaPlayer.start();
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						btn_Dismiss.performClick();
					}
				}, 10000);
			}
		} catch (final IOException e) {
			// If setting the source or preparing fails, the pattern repeats from index 0 until
			// onClick cancels it, and the automatic dismiss is still posted.
			vib.vibrate(pattern, 0);
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					btn_Dismiss.performClick();
				}
			}, 10000);
		}
	}

	// Get an alarm sound. Try the ringtone first, then the alarm, then the
	// notification sound, otherwise the bundled alarm resource.
	private Uri getAlarmUri() {
		Uri alert = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
		if (alert == null) {
			alert = RingtoneManager
					.getDefaultUri(RingtoneManager.TYPE_ALARM);
			if (alert == null) {
				alert = RingtoneManager
						.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
				if (alert == null) {
					alert = Uri
							.parse("android.resource://com.telvafen/raw/alarm");
				}
			}
		}
		return alert;
	}

	@Override
	public void onClick(View v) {
		// clickCount makes only the first click act, whether it comes from a tap or the timed performClick.
		if (clickCount == 0) {
			vib.cancel();
			// The player is released only while it is still playing.
			if (mMediaPlayer.isPlaying())
				mMediaPlayer.release();
			dialog_closeapp.cancel();

			// "1" takes the repeating-status path, "0" calls ChangeAlarmStatus with "0" and "1",
			// and any other value leaves the status unchanged.
			if (repeatition.equalsIgnoreCase("1")) {
				ReminderService.ChangeAlarmStatusForRepeatition(context, rowId);
				Log.e("Reminder", "REminder status changed");
			} else if (repeatition.equalsIgnoreCase("0")) {
				ReminderService.ChangeAlarmStatus(context, rowId, reminderID,
						"0", "1");
				Log.e("Reminder", "REminder status changed");
			}
			// finish() only schedules the close, so the alarm check and the report launch below
			// still run.
			finish();
			reminderService.StartAlarmCheck();
			// The report is started only while the ChaseForce flag is false, with CLEAR_TOP set on
			// the intent.
			if (!ChaseForce.reminderActivityStatus) {
				Intent refresh = new Intent(this, ReminderReport.class);
				refresh.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(refresh);
			}
		}
		// The count grows on every click, so the block above runs only on the first one and any
		// later tap or timed click does nothing.
		clickCount++;
	}
}
