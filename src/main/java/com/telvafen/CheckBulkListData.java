/*
 * Checks in the background whether the "BullkList" table has a row whose Bc_Id equals the first
 * parameter, and if it does, stores the int preference "is_bulk_list" as 1.
 */
package com.telvafen;

import adm.enterprises.chaseforce_database.Database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

public class CheckBulkListData extends AsyncTask<String, Void, Void> {
	
	@Override
	protected Void doInBackground(String... params) {
		
		Database dataBase_bulk = new Database(ChaseForce.getMyAppContext());
		SQLiteDatabase db_bulk = dataBase_bulk.getWritableDatabase();
		String columns[] = { "Bc_Id", "BulkData" };
		
		// Calling execute with no arguments makes params[0] throw ArrayIndexOutOfBoundsException.
		Cursor cursor_bulk = db_bulk.query(true,
				"BullkList", columns,
				"Bc_Id=?",
				new String[] { params[0] }, null, null,
				null, null);
		
		// Only ever sets the flag to 1; when no row matches, an earlier value is kept.
		if (cursor_bulk.getCount() > 0)
			ChaseForce.WritePrifrence("is_bulk_list", 1);
		
		return null;
		
	}
	

}
