/*
 * Fills each row of the sent-message list with a short preview of the Sms text, a toggle icon that
 * slides a delete button in or out, and that delete button. A confirmed delete removes the rows
 * with the row's Sms_id through a newly opened database connection. It then calls
 * SentMessageActivity.setAdapt, which requeries the cursor and rebinds the list. One static flag
 * holds the toggle state for every row and every adapter instance.
 */
package com.telvafen;

import adm.enterprises.chaseforce_database.Database;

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
import android.widget.TextView;

public class SentMessageAdapter extends CursorAdapter {

	static SQLiteDatabase db;
	static Database smsDatabase;
	Context ctx;
	private LayoutInflater mInflater;
	
	/**
	 * Shared by all rows, so each icon tap alternates with the previous tap on any row. If row A's
	 * button was shown, the next tap on row B takes the hide branch.
	 */
	static boolean nextclick=false;

	public SentMessageAdapter(Context context, Cursor c) {
		super(context, c);
		this.ctx = context;
		notifyDataSetChanged();
		mInflater = LayoutInflater.from(context);
	}

	public void bindView(View view, final Context context, Cursor c) {

		// get various attributes of the row data
		TextView tv = (TextView) view.findViewById(R.id.msgid_sent);
		tv.setTextColor(Color.BLACK);
		
		final ImageView imge = (ImageView) view.findViewById(R.id.massage_check_sent);
		final Button delete = (Button) view.findViewById(R.id.massage_delete_sent);
		final Animation RightSwipe = AnimationUtils.loadAnimation(context, R.anim.left);
		final Animation LeftSwipe = AnimationUtils.loadAnimation(context, R.anim.right);
	
		// The row's Sms_id is stored as the button tag. The click handler therefore reads the id
		// of whatever row the view is bound to at that moment, even after the view is recycled.
		delete.setTag(c.getString(c.getColumnIndex("Sms_id")));
		imge.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View clicked) {
			 
				Log.d("TAG", "Button Click ");
				if(nextclick==false){
				imge.setImageResource(R.drawable.delete_on);
				delete.setVisibility(View.VISIBLE);
				delete.startAnimation(RightSwipe);
				nextclick=true;
				}
				else if(nextclick){
					imge.setImageResource(R.drawable.delete_off);
					delete.setVisibility(View.INVISIBLE);
					delete.startAnimation(LeftSwipe);
					nextclick=false;
		
				}
				// The delete listener is attached only inside the icon's click handler, so the
				// button does nothing until the icon has been tapped.
				delete.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						AlertDialog.Builder adb = new AlertDialog.Builder(context);

						adb.setTitle("Delete?");
						adb.setMessage("Are you sure you want to delete ");
						// The tag must be a decimal integer. A tag such as abc throws
						// NumberFormatException here, before the dialog is shown.
						final int sms_id = Integer.parseInt(v.getTag().toString());
						adb.setNegativeButton("Cancel", null);
						adb.setPositiveButton("Ok",
								new AlertDialog.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										 Database smsDatabase=new Database(context);
										 SQLiteDatabase db=smsDatabase.getWritableDatabase();
										 try{
											// Removes every row with this Sms_id and then rebinds
											// the activity's list. An exception from either step
											// is only logged, and the connection is closed in both
											// cases.
											db.delete("Sent_Message","Sms_id = ?",new String[]{String.valueOf(sms_id)});
										 	SentMessageActivity.setAdapt();
											}

											catch (Exception e) {
												Log.e("Deletion Exception", ""+e.toString());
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
			// Texts of 50 characters or more become their first 36 characters plus an ellipsis, so
			// a 60-character message shows 39 characters. Texts under 50 characters appear whole.
			if (c.getString(c.getColumnIndex("Sms")).length() >= 50) {
				tv.setText(c.getString(c.getColumnIndex("Sms")).substring(0, 36)
						+ "...");
			} else {
				tv.setText(c.getString(c.getColumnIndex("Sms")));
			}

		}

	}

	/**
	 * Only inflates the row layout; bindView fills it each time the row is shown.
	 */
	public View newView(Context context, Cursor cur, ViewGroup parent) {

		return mInflater.inflate(R.layout.sent_m_layout, parent, false);

	}
	
	/**
	 * The view argument is ignored; this returns the shared cursor moved to position.
	 */
	public Cursor getItem(int position, View view) {
		return (Cursor) super.getItem(position);
	}

	public void remove(int user_id) {
	}

	public void restoreState(Bundle savedInstanceState) {
	}
	
}
