/*
 * Binds each row of a message cursor into a row from inbox_layout, showing the "Sms" text
 * (shortened when long) and giving unread rows a yellow background. Tapping a row toggles a delete
 * button with a slide animation. Confirming the delete dialog starts a SendNotificationTask for
 * the row's Sms_id, removes that row from the Message table and calls InboxActivity.setAdapt() to
 * reload the list. The toggle state lives in the static nextclick, so every row and every instance
 * of this adapter reads and flips the same flag.
 */
package com.telvafen;

import adm.enterprises.chaseforce_database.Database;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.CursorAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class MessageAdapter extends CursorAdapter {

	private LayoutInflater mInflater;
	/**
	 * Static, so a tap on one row sets the state that the next tap on any other row sees. For
	 * example, after opening row A, a tap on row B takes the "hide" branch.
	 */
	static boolean nextclick = false;
	static Database smsDatabase;
	static SQLiteDatabase db;
	Context ctx;

	public MessageAdapter(Context context, Cursor c) {
		super(context, c);
		ctx=context;
		// refresh the adapter
		notifyDataSetChanged();

		mInflater = LayoutInflater.from(context);
	}

	@SuppressLint("NewApi")
	@Override
	public void bindView(View view, final Context context,final Cursor c) {
		final TextView tv = (TextView) view.findViewById(R.id.msgid_sent);
		tv.setTextColor(Color.BLACK);
		RelativeLayout imagelayout = (RelativeLayout) view
				.findViewById(R.id.message_layout);
		final ImageView imge = (ImageView) view
				.findViewById(R.id.massage_check_sent);
		final Button delete = (Button) view
				.findViewById(R.id.massage_delete_sent);
		final Animation RightSwipe = AnimationUtils.loadAnimation(context,
				R.anim.left);
		final Animation LeftSwipe = AnimationUtils.loadAnimation(context,
				R.anim.right);
		
		delete.setTag(c.getString(c.getColumnIndex("Sms_id")));

		
		imagelayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View clicked) {

				Log.d("TAG", "Button Click " );
				if (nextclick == false) {

					imge.setImageResource(R.drawable.delete_on);
					delete.setVisibility(View.VISIBLE);
					delete.startAnimation(RightSwipe);
					nextclick = true;
				} else if (nextclick == true) {
					imge.setImageResource(R.drawable.delete_off);
					delete.setVisibility(View.INVISIBLE);
					delete.startAnimation(LeftSwipe);
					nextclick = false;
				}

				// The delete listener is attached only inside the row click, so the button gets a
				// listener only after its row has been tapped at least once.
				delete.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						AlertDialog.Builder adb = new AlertDialog.Builder(
						context);
				adb.setTitle("Delete?");
				adb.setMessage("Are you sure you want to delete ");
				final int sms_id =	Integer.parseInt(v.getTag().toString());
				adb.setNegativeButton("Cancel", null);
				adb.setPositiveButton("Ok", new AlertDialog.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						
						// The notification task starts before the delete runs, so it is sent even
						// if the delete then throws.
						SendNotificationTask sendNotificationTask =  new SendNotificationTask(context); 
						sendNotificationTask.execute(
								new String[] { "SendNotificaion_Common",String.valueOf(sms_id)});
						Database smsDatabase=new Database(context);
						SQLiteDatabase db = smsDatabase.getWritableDatabase();
						try {
							
							db.delete("Message","Sms_id = ?",
									new String[] { String.valueOf(sms_id) });
							// Inside the try, so the list is not reloaded when the delete throws;
							// db.close() below runs in both cases.
							InboxActivity.setAdapt();

							
						} catch (Exception e) {
							Log.e("Deletion Exception",
									""+e.toString());
						}
						db.close();

					}
				});
				adb.show();
					}
				});
			}
		});

		if (tv != null) {
			// Text of 50 characters or more is cut to its first 36 characters plus "...", so a
			// 60-character message shows 39 characters. Text of 49 characters or fewer is shown
			// whole.
			if (c.getString(c.getColumnIndex("Sms")).length() >= 50) {
				tv.setText(c.getString(c.getColumnIndex("Sms"))
						.substring(0, 36) + "...");
			} else {
				tv.setText(c.getString(c.getColumnIndex("Sms")));
			}
			// The "Read" column is stored as text and parsed here. Only 0 (unread) sets the yellow
			// background; any other value leaves the background as it is.
			int i = Integer.parseInt(c.getString(c.getColumnIndex("Read")));
			switch (i) {
			case 0:
				tv.setBackgroundResource(R.color.yellow);
				break;

			default:
				break;
			}

		}

	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		// Only inflates the row; bindView fills it for each cursor position.
		return mInflater.inflate(R.layout.inbox_layout, parent, false);
	}

	/**
	 * Returns the base adapter's cursor moved to position; the view argument is ignored.
	 */
	public Cursor getItem(int position, View view) {
		return (Cursor) super.getItem(position);
	}

	public void remove(int user_id) {
	}

	public void restoreState(Bundle savedInstanceState) {
	}
}
