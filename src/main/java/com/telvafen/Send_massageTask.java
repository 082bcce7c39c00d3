/*
 * Queues an outgoing message for the background sender instead of sending it here. doInBackground
 * stores the argument array as JSON in a BACKGROUD_DATA row with an empty attachment list.
 * onPostExecute then picks one of two toasts depending on whether Sending_BackGround_Data_Thread
 * reports a connection.
 */
package com.telvafen;

import adm.enterprises.chaseforce_database.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Handler;
import android.widget.Toast;

import com.google.gson.Gson;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.AndroidHttpTransport;

public class Send_massageTask extends AsyncTask<String, Void, String> {

	String[] data;
	static String message;
	SoapObject soapObject;
	static String METHOD_NAME = "SendSms";
	static String SOAP_ACTION = "http://mobileservice.example/IService1/" + METHOD_NAME;
	static MyProgressDialog myProgressDialog;
	public String NAMESPACE = "http://mobileservice.example/";
	public final String URL = "https://backend.example:8336/Service1.svc";
	SoapSerializationEnvelope envelope;
	AndroidHttpTransport httpTransport;
	static String Imeino;
	Context context;
	Database smsDatabase;
	Handler handler1;
	static Cursor cursor;
	static Database dataBase;
	static SQLiteDatabase db;

	public Send_massageTask(Context context) {
		this.context = context;
		handler1 = new Handler();
	}

	@Override
	protected String doInBackground(String... arg) {
		data=arg;

		Gson gs=new Gson();

		 Database smsDatabase = new Database(context);
		 SQLiteDatabase db = smsDatabase.getWritableDatabase();

		ContentValues contentValues = new ContentValues();
		contentValues.put("Mil_Sec", String.valueOf(System.currentTimeMillis()));
		contentValues.put("DATA",gs.toJson(data));
		contentValues.put("ATTACHMENT","[]");
		
		
		
		if(db.isOpen())
		{
			db.insert("BACKGROUD_DATA", null, contentValues);
			db.close();
		}
		else {
			db.close();
		}
		smsDatabase.close();
		// The result is always null, and onPostExecute does not read it.
		return null;
	}

	@Override
	protected void onPostExecute(String result) {
			
		try {
			// The check is made after the row is queued and only decides the toast text; the
			// message is queued either way. If the check throws, no toast is shown.
			if (Sending_BackGround_Data_Thread.hasConnection()) {
				 Toast.makeText(context,
				 "Message Sent Sucessfully",
				 Toast.LENGTH_LONG).show();
			}
			else{
				 Toast.makeText(context,
				 "Message in queue due to no Internet Connectivity!!!",
				 Toast.LENGTH_LONG).show();
			}
			
			
		} catch (Exception e) {
		}
	}
}
