/*
 * Static helpers with no shared state: each call reads afresh the system service, preference or
 * table it needs. The two assignment helpers share addIds. Passing getAssignmentList's result to
 * getSubmitAssignmentList therefore yields the ids of ASSIGNED_WORK followed by those of
 * ASSIGNED_WORK_TEMP in one list.
 */
package com.telvafen;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Utility {

	public static boolean hasConnection(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo is null when no network is active, which reads as false.
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	// Safe from any thread: the toast is posted to the main thread.
	public static void showShortToast(final Context context, final String message) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
			}
		});
	}

	// True when the id is already in the comma-separated list of requested hierarchy ids.
	public static boolean checkIfThisIdExistInAlready(String id) {
		// Each item must match exactly. With "12,34", neither "3" nor " 34" is found, because
		// items are not trimmed.
		return Arrays.asList(
				ChaseForce.ReadPrifrence("GetHierarcheyData_call").split(","))
				.contains(id);
	}

	public static ArrayList<Integer> getAssignmentList(SQLiteDatabase db) {
		return addIds(new ArrayList<Integer>(), db, "ASSIGNED_WORK");
	}

	public static ArrayList<Integer> getSubmitAssignmentList(
			ArrayList<Integer> list, SQLiteDatabase db) {
		return addIds(list, db, "ASSIGNED_WORK_TEMP");
	}

	private static ArrayList<Integer> addIds(ArrayList<Integer> list,
			SQLiteDatabase db, String table) {
		// Only Assignment_id is read, in the order the table returns it. Duplicates within or
		// across tables are kept, and the given list is filled in place and returned.
		Cursor cursor = db.query(table, new String[] { "Assignment_id" }, null,
				null, null, null, null);
		while (cursor.moveToNext()) {
			list.add(cursor.getInt(0));
		}
		cursor.close();
		return list;
	}

	public static boolean isAlreadyExist(List<Integer> list, int id) {
		// contains boxes the int, so it compares by value against the list's Integers.
		return list.contains(id);
	}

}
