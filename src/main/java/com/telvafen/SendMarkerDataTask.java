/*
 * Saves marker data by queueing it, with no network call in this task. A progress dialog is shown
 * first, the argument array is stored as JSON in a BACKGROUD_DATA row with an empty attachment
 * list, and afterwards the dialog is dismissed, a toast is shown and MakeMyPlace.ClearMethode
 * runs.
 */
package com.telvafen;

import adm.enterprises.chaseforce_database.Database;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.widget.Toast;

import com.google.gson.Gson;

import org.ksoap2.serialization.SoapObject;

public class SendMarkerDataTask extends AsyncTask<String, Void, String> {

	String[] data;
	SoapObject soapObject;
	String SOAP_ACTION, METHOD_NAME;
	public final String NAMESPACE = "http://mobileservice.example/";
	public final String URL = "https://backend.example:8336/Service1.svc";
	private ProgressDialog dialog;
	static Context context;
	static Database dataBase;
	static SQLiteDatabase db;
	static String Imeino;
	static Cursor cursor;

	public SendMarkerDataTask(Context con) {
		context = con;

	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// The dialog is created on the UI thread before the background work; onPostExecute depends
		// on it being set here.
		dialog = new ProgressDialog(context);
		dialog.setMessage("Saving marker data....");
		dialog.show();

	}

	@Override
	protected String doInBackground(String... arg) {
		String result = "";
		data=arg;
		Gson gson = new Gson();
		Database dataBase = new Database(context);
		SQLiteDatabase db = dataBase.getWritableDatabase();

		ContentValues contentValues = new ContentValues();
		contentValues.put("Mil_Sec", String.valueOf(System.currentTimeMillis()));
		contentValues.put("DATA",gson.toJson(data));
		// "[]" keeps the ATTACHMENT column a valid empty JSON array, the same shape
		// SaveWorkAssignTask writes for its path list.
		contentValues.put("ATTACHMENT","[]");
		
		
		if(db.isOpen())
		{
			db.insert("BACKGROUD_DATA", null, contentValues);
			db.close();
		}
		else {
			db.close();
		}
		dataBase.close();
		
		// The result is always an empty string.
		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		
		dialog.dismiss();
		// The toast is shown once the row is queued; no upload happens in this task.
		Toast.makeText(context, "Data uploaded successfully",Toast.LENGTH_SHORT).show();
		MakeMyPlace.ClearMethode();
		super.onPostExecute(result);
	}
}
