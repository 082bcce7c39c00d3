/*
 * Wipes the app's local data once the thread is started: it opens the writable database, lists the
 * user tables from sqlite_master, deletes every row of each (the tables themselves remain), closes
 * the database, then recursively removes the app folder on external storage.
 */
package com.telvafen;

import adm.enterprises.chaseforce_database.Database;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

/**
 * Runs after the server has confirmed a deactivation: empties every table of the local
 * database and deletes the app's folder /sdcard/chaseforce/.
 */
public class DeleteDataTask extends Thread {

	@SuppressLint("SdCardPath")
	@Override
	public void run() {
		SQLiteDatabase db = new Database(ChaseForce.getMyAppContext())
				.getWritableDatabase();
		// Names beginning android or sqlite are skipped, so android_metadata and SQLite's internal
		// tables keep their rows; in LIKE the underscore matches any single character.
		Cursor cursor = db.rawQuery(
				"select name from sqlite_master where type='table' and name not like 'android_%' and name not like 'sqlite_%'",
				null);
		while (cursor.moveToNext()) {
			db.delete(cursor.getString(0), null, null);
		}
		cursor.close();
		db.close();
		delete(new File("/sdcard/chaseforce/"));
	}

	private static void delete(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		// Children go first because File.delete cannot remove a non-empty directory; the boolean
		// it returns is ignored, so failures pass silently.
		file.delete();
	}

}
