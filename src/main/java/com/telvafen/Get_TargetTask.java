/*
 * Downloads target records for this device from the SOAP service and writes them into the local
 * TARGET table. The request carries the "ID" preference as imeino and the fixed value "N" as ID.
 * The reply is a JSON envelope read into Responce. Only when its status is 0 is Response_Data
 * parsed as a JSON array of Target objects, and each object becomes one inserted row. Nothing acts
 * on the returned string after the task finishes.
 */
package com.telvafen;

import adm.enterprises.chaseforce_database.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.AndroidHttpTransport;
import org.xmlpull.v1.XmlPullParserException;

public class Get_TargetTask extends AsyncTask<String, Void, String> {
	public final String TAG = "Get_TargetTask";
	SoapObject soapObject;
	String METHOD_NAME;
	String SOAP_ACTION;
	static String Imeino;
	public final String NAMESPACE = "http://service-ns.example/";
	public final String URL = "https://soap-host.example:8336/Service1.svc";
	/**
	 * The context and database handles are static, so every instance shares them and they hold
	 * whatever the latest constructor or run set.
	 */
	static Context context;
	static Database dataBase;
	static Cursor cursor;
	static SQLiteDatabase db;

	public Get_TargetTask(Context appContext) {

		// Writes the shared static context, so a later instance replaces it for any task still
		// running.
		Get_TargetTask.context = appContext;

	}

	@Override
	protected String doInBackground(String... params) {
		String res = "";

		METHOD_NAME = params[0].toString();
		SOAP_ACTION = NAMESPACE + "IService1/" + params[0].toString();
		soapObject = new SoapObject(NAMESPACE, METHOD_NAME);
		PropertyInfo pi1 = new PropertyInfo();
		pi1.setName("imeino");
		Imeino = ChaseForce.ReadPrifrence("ID");
		pi1.setValue(ChaseForce.ReadPrifrence("ID"));
		pi1.setType(String.class);
		soapObject.addProperty(pi1);
		PropertyInfo pi2 = new PropertyInfo();
		pi2.setName("ID");
		pi2.setValue("N");
		pi2.setType(String.class);
		soapObject.addProperty(pi2);
		SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		AndroidHttpTransport httpTransport = new AndroidHttpTransport(URL);

		soapEnvelope.dotNet = true;
		soapEnvelope.setOutputSoapObject(soapObject);
		try {
			httpTransport.call(SOAP_ACTION, soapEnvelope);
			Object results = soapEnvelope.getResponse();
			res += results.toString();
			Gson gson = new Gson();
			// Gson maps the reply text to Responce. Text that is not valid JSON raises
			// JsonSyntaxException, and an empty reply yields null, which fails on getStatus with a
			// NullPointerException. Both are caught below and mark the result as an error.
			Responce responce = gson.fromJson(res, Responce.class);
			if (responce.getStatus() == 0) {
				dataBase = new Database(context);
				db = dataBase.getWritableDatabase();
				try {
					JSONArray array = new JSONArray(
							responce.getResponse_Data());

					if (array.length() > 0) {
						// Each array element is parsed again as a Target. Its product list is
						// stored as JSON text in Product_Data, so an empty list is written as
						// "[]".
						for (int i = 0; i < (array.length()); i++) {
							Target target = gson
									.fromJson(array.get(i).toString(),
											Target.class);
							int TargetId = target.getTarget_Id();
							String FromDt = target.getFromDt();
							String ToDt = target.getToDt();
							ContentValues values = new ContentValues();
							values.put("Target_Id", TargetId);
							values.put("FromDt", FromDt);
							values.put("ToDt", ToDt);
							values.put("Product_Data",
									gson.toJson(target.getProduct_List()));
							db.insert("TARGET", null, values);

						}

					}
				} catch (JSONException e1) {
					// A malformed Response_Data array is only logged; rows inserted before the bad
					// element stay, and the database is still closed below.
					e1.printStackTrace();
				}
				db.close();
				dataBase.close();

			}

			try {
				res += results.toString();
				
			} catch (Exception ex1) {

			}

		} catch (NullPointerException | JsonSyntaxException e) {

			e.printStackTrace();
			// The sentinel is appended after whatever text was already gathered, so a failure
			// after the response arrived does not leave exactly "Error in Connection".
			res += "Error in Connection";

		} catch (IOException e) {
			e.printStackTrace();
			res += "Error in Connection";
		} catch (XmlPullParserException e) {
			res += "Error in Connection";
			e.printStackTrace();
		}
		return res;
	}

	@Override
	protected void onPostExecute(String result) {

		// The result is not acted on; the task's only effect is the TARGET rows written in
		// doInBackground.
		super.onPostExecute(result);

	}

}
