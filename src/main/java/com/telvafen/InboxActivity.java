/*
 * Lists stored messages ordered by Read ascending, then newest milliseconds first, and opens a
 * tapped message in a dialog while marking it read. The views, cursor, adapter and database sit in
 * static fields so that setAdapt and playSound can be called from outside the activity. Both of
 * those therefore need onCreate to have run first. onResume and onPause bracket the visible time
 * by setting CurrentStatus's inbox-open flag.
 */
package com.telvafen;

import adm.enterprises.chaseforce_database.Database;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * The message inbox.
 */
public class InboxActivity extends Activity {

	static Context context;
	static Cursor cursor;
	static ListView lv;
	static MessageAdapter messageAdapter;
	static SQLiteDatabase db;
	static Database smsDatabase;
	static SoundPool soundPool;
	private static int soundID;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.inbox);
		context = InboxActivity.this;
		lv = (ListView) findViewById(R.id.listView_inbox);

		smsDatabase = new Database(InboxActivity.this);
		db = smsDatabase.getWritableDatabase();
		// rowid is exposed under the name _id; this query's order is the order the list shows.
		cursor = db.rawQuery(
				"select rowid _id,Sms,Sms_id,Read from Message order by Read asc,milliseconds desc",
				null);
		messageAdapter = new MessageAdapter(InboxActivity.this, cursor);
		lv.setAdapter(messageAdapter);

		// The pool plays one stream at a time on the notification volume. load works
		// asynchronously, so a playSound issued before loading finishes may play nothing.
		soundPool = new SoundPool(1, AudioManager.STREAM_NOTIFICATION, 0);
		soundID = soundPool.load(InboxActivity.this, R.raw.alarm, 1);

		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long rowId) {
				// getItem returns a Cursor positioned on the tapped row. Sms and Sms_id are read
				// from it before setAdapt requeries the shared cursor.
				Cursor row = (Cursor) lv.getAdapter().getItem(pos);
				String sms = row.getString(row.getColumnIndex("Sms"));
				ContentValues values = new ContentValues();
				values.put("Read", "1");
				// Every row sharing this Sms_id is marked read, not only the tapped rowid.
				db.update("Message", values, "Sms_id = ?",
						new String[] { row.getString(row.getColumnIndex("Sms_id")) });
				TextView textView = new TextView(InboxActivity.this);
				textView.setText(sms);
				textView.setTextSize(18);
				textView.setPadding(10, 2, 10, 12);
				new AlertDialog.Builder(InboxActivity.this).setTitle("Message")
						.setView(textView).setCancelable(false)
						.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.dismiss();
							}
						}).show();
				// The cursor is requeried and the adapter rebuilt, so the tapped message moves
				// into the read group at once. The dialog already holds its own copy of the text.
				setAdapt();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		CurrentStatus.setInbox_open(true);
		setAdapt();
	}

	@Override
	protected void onPause() {
		CurrentStatus.setInbox_open(false);
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// The cursor is closed before the database it reads from.
		cursor.close();
		db.close();
		soundPool.release();
		super.onDestroy();
	}

	/**
	 * Requeries the shared cursor and sets a fresh adapter, so the list shows rows changed
	 * elsewhere, such as a new message or one just read. It relies on onCreate having filled the
	 * static fields.
	 */
	public static void setAdapt() {
		cursor.requery();
		messageAdapter = new MessageAdapter(context, cursor);
		lv.setAdapter(messageAdapter);
	}

	public static void playSound() {
		// Plays the loaded alarm once: full volume on both channels, priority 1, no loop, normal
		// rate.
		soundPool.play(soundID, 1, 1, 1, 0, 1f);
	}

}
