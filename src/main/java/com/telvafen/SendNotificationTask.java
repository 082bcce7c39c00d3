/*
 * Tells the SOAP service that a notification batch was read. The arguments give the method name
 * and an integer batch id, and the read time comes from the device clock. The reply is prefixed
 * with the method name and "~" so onPostExecute can tell which call it belongs to. When the call
 * fails, onPostExecute queues the same argument array as a BACKGROUD_DATA row with an empty
 * attachment list.
 */
package com.telvafen;

import adm.enterprises.chaseforce_database.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import com.google.gson.Gson;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.AndroidHttpTransport;
import org.xmlpull.v1.XmlPullParserException;

public class SendNotificationTask extends AsyncTask<String, Void, String> {

	Context context;
	static Database smsDatabase;
	static SQLiteDatabase db;
	static String MsgId;

	SoapObject soapObject;
	String SOAP_ACTION, METHOD_NAME;
	public final String NAMESPACE = "http://mobileservice.example/";
	public final String URL = "https://backend.example:8336/Service1.svc";
	static SendNotificationTask sendNotificationTask;
	static String Imeino;

	public SendNotificationTask(Context con) {
		context = con;
	}

	String[] data;

	@Override
	protected String doInBackground(String... arg) {
		data = arg;
		// The prefix makes results look like "SendNotificaion_Common~0:...", which onPostExecute
		// splits on "~" and then ":".
		String result = arg[0].toString()+ "~";
		METHOD_NAME = arg[0].toString();
		SOAP_ACTION = "http://mobileservice.example/IService1/"
				+ arg[0].toString();
		soapObject = new SoapObject(NAMESPACE, METHOD_NAME);
		PropertyInfo PI = new PropertyInfo();
		PI.setName("Imeino");
		Imeino = arg[1].toString();
		// The static Imeino and MsgId fields both keep arg[1], while the Imeino parameter actually
		// sent is the "ID" preference.
		PI.setValue(ChaseForce.ReadPrifrence("ID"));
		PI.setType(String.class);
		soapObject.addProperty(PI);
		PI = new PropertyInfo();
		PI.setName("BatchID");
		MsgId = arg[1].toString();
		// arg[1] must be an integer string; this parse sits outside the try, so a bad value throws
		// out of doInBackground.
		PI.setValue(Integer.parseInt(arg[1].toString()));
		PI.setType(Integer.class);
		soapObject.addProperty(PI);
		String date_n_time = SHOW_CURRTIME_DEVICE();
		PI = new PropertyInfo();
		PI.setName("DateTimeRead");
		PI.setValue(date_n_time);
		PI.setType(String.class);
		soapObject.addProperty(PI);
		SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		AndroidHttpTransport aht = new AndroidHttpTransport(URL);
		soapEnvelope.dotNet = true;

		soapEnvelope.setOutputSoapObject(soapObject);
		Object response;
		try {
			aht.call(SOAP_ACTION, soapEnvelope);
			response = soapEnvelope.getResponse();
			result = result + response.toString();
		} catch (NullPointerException e) {
			// On failure the whole result is replaced rather than appended to, so onPostExecute's
			// exact comparison matches it.
			result ="Error in Connection";

			e.printStackTrace();
		} catch (IOException e) {
			result ="Error in Connection";

			e.printStackTrace();
		} catch (XmlPullParserException e) {
			result ="Error in Connection";
			e.printStackTrace();
		} catch (Exception e) {
			result = "Error in Connection";

			e.printStackTrace();
		}
		return result;
	}

	public String SHOW_CURRTIME_DEVICE() {
		Calendar cal = Calendar.getInstance();
		// Month, day, hour, minute and second are not zero-padded, and the hour runs 1 to 12 with
		// an AM/PM marker from the default locale.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/M/d h:m:s a");
		String strdate = sdf.format(cal.getTime());
		return strdate;
	}

	@Override
	protected void onPostExecute(String result) {

		if (!result.equalsIgnoreCase("Error in Connection")) {
			// Both reply codes, "0" and "1", lead to no action; only the failure branch below has
			// an effect.
			if (result.split("~")[0]
					.equalsIgnoreCase("SendNotificaion_Common")) {
				if (result.split("~")[1].split(":")[0]
						.equalsIgnoreCase("0")) {


				}
				else if (result.split("~")[1].split(":")[0].equalsIgnoreCase("1")) {
				}
			}
		} else {
			// Sending failed: queue the request for the background sender
			try {
				// data was set in doInBackground, so the queued DATA is the original argument
				// array. Any exception while queueing is swallowed, and the request is then lost
				// silently.
				Gson gson = new Gson();

				Database smsDatabase = new Database(context);
				SQLiteDatabase db = smsDatabase.getWritableDatabase();

				ContentValues contentValues = new ContentValues();
				contentValues.put("Mil_Sec",
						String.valueOf(System.currentTimeMillis()));
				contentValues.put("DATA", gson.toJson(data));
				contentValues.put("ATTACHMENT", "[]");

				if (db.isOpen()) {
					db.insert("BACKGROUD_DATA", null, contentValues);
					db.close();
				} else {
					db.close();
				}
				smsDatabase.close();
			} catch (Exception e1) {
			}

		}
	}
}
