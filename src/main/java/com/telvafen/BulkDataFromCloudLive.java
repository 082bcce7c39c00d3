/*
 * Fetches the same bulk-list batch silently: it calls GetBulkListData with the batch id and the
 * stored "ID", and when the JSON "Result" is true it replaces that batch's BullkList rows with the
 * returned "Data" strings. It touches neither the pending-call list nor the running flag, and
 * shows nothing. doInBackground returns "sucess" on every path, so the result carries no outcome
 * and onPostExecute only defers to the base class.
 */
package com.telvafen;

import adm.enterprises.chaseforce_database.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.AndroidHttpTransport;
import org.xmlpull.v1.XmlPullParserException;

public class BulkDataFromCloudLive extends AsyncTask<String, Void, String> {

	SoapObject soapObject;

	public final String NAMESPACE = "http://soap-namespace.example/";
	public final String URL = "https://service-host.example:8336/Service1.svc"; 

	Context context;

	String METHOD_NAME, SOAP_ACTION;

	public BulkDataFromCloudLive(Context context) {
		this.context = context;
	}

	@Override
	protected String doInBackground(String... params) {
		String response1 = "";
		// Never reassigned below, so callers cannot tell success from failure by the returned
		// value.
		String res_token = "sucess";
		METHOD_NAME = "GetBulkListData";
		SOAP_ACTION = "http://soap-namespace.example/IService1/" + METHOD_NAME;
		soapObject = new SoapObject(NAMESPACE, METHOD_NAME);
		
		PropertyInfo BID = new PropertyInfo();
		BID.setName("BID");
		BID.setValue(Integer.parseInt(params[0]));
		BID.setType(Integer.class);
		soapObject.addProperty(BID);

		PropertyInfo ImeiNo = new PropertyInfo();
		ImeiNo.setName("ImeiNo");
		ImeiNo.setValue(ChaseForce.ReadPrifrence("ID"));
		ImeiNo.setType(String.class);
		soapObject.addProperty(ImeiNo);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		AndroidHttpTransport transportSE = new AndroidHttpTransport(URL);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(soapObject);
		try {
			transportSE.call(SOAP_ACTION, envelope);
			Object response = envelope.getResponse();
			try {
				response1 = response1 + response.toString();
			} catch (Exception e) 
			{
			}
		} catch (NullPointerException e)
		{
			e.printStackTrace();
			response1 = response1 + "Error in Connection";
		} 
		catch (IOException e)
		{
			e.printStackTrace();
			response1 = response1 + "Error in Connection";
		} 
		catch (XmlPullParserException e) 
		{
			e.printStackTrace();
			response1 = response1 + "Error in Connection";
		}

		// On a connection error nothing is written, leaving the cached rows for this batch as they
		// were.
		if (response1.equalsIgnoreCase("Error in Connection")) 
		{
			
		} 
		else 
		{
			JSONObject jsonResponse = null;
			try {
				jsonResponse = new JSONObject(response1);
			} catch (JSONException e) 
			{
				e.printStackTrace();
				// A body that is not a JSON object also leaves the table untouched.
				return res_token;
			}
			boolean resinfo = false;
			try {
				resinfo = jsonResponse.getBoolean("Result");
			} catch (JSONException e) {
				e.printStackTrace();
			}

			if (resinfo) 
			{
				Database dataBase = new Database(context);
				SQLiteDatabase database;

				database = dataBase.getWritableDatabase();

				// Old rows for the batch are deleted on one connection before the new ones are
				// inserted on another.
				database.delete("BullkList", "Bc_Id=?",
						new String[] { params[0] });

				if (database.isOpen()) 
				{
					database.close();
					dataBase.close();
				}

				Database dataBase1 = new Database(context);

				database = dataBase1.getWritableDatabase();

				JSONArray jasonarrybulk = null;

				try 
				{
					jasonarrybulk = jsonResponse.getJSONArray("LstData");

					// Each element is inserted on its own, with no transaction; if an element
					// fails to parse, rows already inserted stay and the rest are skipped. Bc_Id
					// comes from the response "BID", not params[0].
					for (int i = 0; i < jasonarrybulk.length(); i++) 
					{
						JSONObject bulkobj = jasonarrybulk.getJSONObject(i);

						ContentValues values = new ContentValues();
						values.put("Bc_Id", jsonResponse.getInt("BID"));
						values.put("BulkData", bulkobj.getString("Data"));

						database.insert("BullkList", null, values);

					}
					// Closed here once every element has been inserted.
					if (database.isOpen()) {
						database.close();
						dataBase1.close();
					}
					return res_token;
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

		}

		return res_token;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
	}

}
