/*
 * Reports a route start or end to a SOAP web service on a background thread. On success it stores
 * the returned action status in the local ROUTE table and updates the route screen. doInBackground
 * builds the request from positional string parameters, looks up a street address for the
 * coordinates, and returns the reply text or Error in Connection. onPostExecute runs on the UI
 * thread and expects a status before a colon, followed by three tilde-separated fields. The
 * context, parameters and position are static, so starting a second task replaces them for both
 * tasks.
 */
package com.telvafen;

import adm.enterprises.chaseforce_database.Database;
import adm.enterprises.chaseforce_services.DisplaySystem;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.widget.Toast;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.AndroidHttpTransport;
import org.xmlpull.v1.XmlPullParserException;

public class StartEndRouteTask extends AsyncTask<String, Void, String> {

	public final String NAMESPACE = "http://TectonicsMobTrack.com/";
	public final String URL = "https://service.example:8336/Service1.svc";
	String METHOD_NAME;
	String SOAP_ACTION;
	SoapObject soapObject;
	static Context context;
	static String[] data;
	static Cursor cursor;
	static SQLiteDatabase db_route;
	static Database dataBase;
	String currentAddress;
	static String Imeino;
	static int position;
	static String route_id;

	/**
	 * pos is the list position that onPostExecute later passes to RouteActivity.setRouteAction.
	 */
	public StartEndRouteTask(Context setContext, int pos) {
		context = setContext;
		position = pos;
	}

	@Override
	protected String doInBackground(String... params) {
		// Needs at least eight parameters. Index 0 is the SOAP method name, 2 the route_id value,
		// 3 and 4 latitude and longitude, 5 the status, 6 aut and 7 the date-time. Index 1 is only
		// copied into the static fields.
		data = params;
		String responseText = "";
		METHOD_NAME = data[0].toString();
		// The action is the namespace plus IService1/ plus the method name. For example, a method
		// StartRoute gives .../IService1/StartRoute.
		SOAP_ACTION = "http://TectonicsMobTrack.com/IService1/"
				+ data[0].toString();

		soapObject = new SoapObject(NAMESPACE, METHOD_NAME);
		PropertyInfo prodidPI1 = new PropertyInfo();
		prodidPI1.setName("Imeino");
		Imeino = data[1].toString();
		// The Imeino value sent is the stored ID preference, not a parameter.
		prodidPI1.setValue(ChaseForce.ReadPrifrence("ID"));
		prodidPI1.setType(String.class);
		soapObject.addProperty(prodidPI1);

		PropertyInfo prodidPI2 = new PropertyInfo();
		prodidPI2.setName("route_id");
		route_id = data[1].toString();
		prodidPI2.setValue(data[2].toString());
		prodidPI2.setType(String.class);
		soapObject.addProperty(prodidPI2);

		PropertyInfo prodidPI3 = new PropertyInfo();
		prodidPI3.setName("lat");
		prodidPI3.setValue(data[3].toString());
		prodidPI3.setType(String.class);
		soapObject.addProperty(prodidPI3);

		PropertyInfo prodidPI4 = new PropertyInfo();
		prodidPI4.setName("lng");
		prodidPI4.setValue(data[4].toString());
		prodidPI4.setType(String.class);
		soapObject.addProperty(prodidPI4);

		PropertyInfo prodidPI5 = new PropertyInfo();
		prodidPI5.setName("status");
		prodidPI5.setValue(data[5].toString());
		prodidPI5.setType(String.class);
		soapObject.addProperty(prodidPI5);

		PropertyInfo prodidPI6 = new PropertyInfo();
		prodidPI6.setName("aut");
		try {
			// A non-numeric aut such as abc is sent as 0.
			prodidPI6.setValue(Integer.parseInt(data[6].toString()));
		} catch (java.lang.NumberFormatException e) {
			prodidPI6.setValue(0);
		}
		prodidPI6.setType(Integer.class);
		soapObject.addProperty(prodidPI6);

		PropertyInfo prodidPI7 = new PropertyInfo();
		prodidPI7.setName("Address");
		// Latitude and longitude must parse as doubles. A NumberFormatException here is not caught
		// and ends the task. The lookup runs on this background thread and reports no result as
		// the string "null".
		currentAddress = DisplaySystem.getAddressFromWeb(
				Double.parseDouble(data[3].toString()),
				Double.parseDouble(data[4].toString()));
		// one retry when the lookup gave no address
		if (currentAddress.equalsIgnoreCase("null")) {
			currentAddress = DisplaySystem.getAddressFromWeb(
					Double.parseDouble(data[3].toString()),
					Double.parseDouble(data[4].toString()));
		}
		// If both lookups returned "null", the server receives the fixed text Address not found.
		if (!currentAddress.equalsIgnoreCase("null"))
			prodidPI7.setValue(currentAddress);
		else
			prodidPI7.setValue("Address not found");
		prodidPI7.setType(String.class);
		soapObject.addProperty(prodidPI7);

		PropertyInfo prodidPI8 = new PropertyInfo();
		prodidPI8.setName("start_end_date_time");
		prodidPI8.setValue(data[7].toString());
		prodidPI8.setType(String.class);
		soapObject.addProperty(prodidPI8);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		AndroidHttpTransport httpTransport = new AndroidHttpTransport(URL);
		// dotNet switches ksoap2 to the element and namespace style that .NET services expect.
		envelope.dotNet = true;
		envelope.setOutputSoapObject(soapObject);
		// Every failure, including a null response, yields Error in Connection. onPostExecute
		// treats that text as failure because it does not begin with 0 before a colon.
		try {
			httpTransport.call(SOAP_ACTION, envelope);
			Object response;
			response = envelope.getResponse();
			responseText += response.toString();
		} catch (NullPointerException e) {
			e.printStackTrace();
			responseText += "Error in Connection";
		} catch (IOException e) {
			e.printStackTrace();
			responseText += "Error in Connection";
		} catch (XmlPullParserException e) {
			responseText += "Error in Connection";
			e.printStackTrace();
		} catch (Exception e) {
			responseText += "Error in Connection";
			e.printStackTrace();
		}

		return responseText;
	}

	@Override
	protected void onPostExecute(String result) {

		// Success means the text before the first colon is 0. After the colon there must be at
		// least three tilde fields. For example, 0:17~2~5 updates GeoFence_id 17 to ActionStatus 2
		// and stores 5 as route_aut.
		if (result.split("[:]")[0].equalsIgnoreCase("0")) {

			String[] strSplit = result.split("[:]")[1].split("[~]");
			int i = 0;
			while (i < strSplit.length) {

				if (i == 2) {
					break;
				}
				i++;
			}
			// Clears the stored destination points and keeps the third field as route_aut.
			ChaseForce.WritePrifrence("Destination_points", "");
			ChaseForce.WritePrifrence("route_aut", result.split("[:]")[1]
					.split("[~]")[2]);

			dataBase = new Database(context);
			db_route = dataBase.getWritableDatabase();
			ContentValues updateValues = new ContentValues();
			// Only ROUTE rows whose GeoFence_id equals the first field get the new status. If no
			// row matches, nothing changes.
			updateValues.put("ActionStatus", result.split("[:]")[1].split("[~]")[1]);
			db_route.update("ROUTE", updateValues, "GeoFence_id=?",
					new String[] {result.split("[:]")[1].split("[~]")[0] });
			db_route.close();

			db_route = dataBase.getWritableDatabase();
			cursor = db_route.rawQuery(
					"select GeoFence_id,ActionStatus from ROUTE", null);
			String data_string = "";
			if (cursor.getCount() != 0) {
				int counter = 0;
				cursor.moveToFirst();
				do {
					counter++;
					data_string = new String(cursor.getString(cursor
							.getColumnIndex("GeoFence_id"))
							+ "~"
							+ cursor.getInt(cursor.getColumnIndex("ActionStatus")));
					data_string = data_string + (counter++);
					if (counter >= 200) {

						break;
					}
				} while (cursor.moveToNext());

			}
			cursor.close();
			db_route.close();

			// The row position given to the constructor and the new ActionStatus tell
			// RouteActivity which entry to update.
			RouteActivity.setRouteAction(position, result.split("[:]")[1]
					.split("[~]")[1]);

			// Status 0 reports a start and 1 an end. Any other status shows no toast.
			if (data[5].equals("0"))
				Toast.makeText(context, "Route Started Successfully",
						Toast.LENGTH_SHORT).show();
			else if (data[5].equals("1"))
				Toast.makeText(context, "Route Ended Successfully",
						Toast.LENGTH_SHORT).show();

		} else {
			// On failure the progress dialog held by RouteActivity is dismissed before the
			// connectivity message is shown.
			RouteActivity.myProgressDialog.dismiss();
			Toast.makeText(context, "Internet connectivity is not available",
					Toast.LENGTH_LONG).show();
		}

		super.onPostExecute(result);
	}
}
