/*
 * Sends a target record to the SOAP service right away rather than queueing it. The argument array
 * gives the method name (which also forms the SOAP action), the Target value, dt_save and
 * save_target_date_time. Both imeino and target_address are filled from the "ID" preference. Any
 * transport or parse failure becomes the result "Error in Connection". For other replies
 * onPostExecute parses a Responce JSON, and on status 0 it updates matching TARGET rows and calls
 * TargetReport.RevertUpdate.
 */
package com.telvafen;

import adm.enterprises.chaseforce_database.Database;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.widget.Toast;

import com.google.gson.Gson;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.AndroidHttpTransport;
import org.xmlpull.v1.XmlPullParserException;

public class Save_Target_Task extends AsyncTask<String, Void, String> {

	/**
	 * These fields are static, so every instance shares them, and each new constructor call
	 * replaces the context for all of them.
	 */
	static String[] data;
	SoapObject soapObject;
	String SOAP_ACTION, METHOD_NAME;
	public final String NAMESPACE = "http://mobileservice.example/";
	public final String URL = "https://backend.example:8336/Service1.svc";
	static String field1;
	static Context context;
	static Cursor cursor;
	static Database dataBase;
	static SQLiteDatabase db;

	public Save_Target_Task(Context con) {
		context = con;
		
	
	}

	@Override
	protected String doInBackground(String... arg) {
		String result="";
		data = arg;
		// At least four arguments are needed; indexes 0 to 3 are all read, and fewer throws
		// ArrayIndexOutOfBoundsException.
		METHOD_NAME = data[0].toString();
		SOAP_ACTION = "http://mobileservice.example/IService1/"
				+ data[0].toString();
		soapObject = new SoapObject(NAMESPACE, METHOD_NAME);
		PropertyInfo PI = new PropertyInfo();
		PI.setName("Target");
		PI.setValue(data[1].toString());
		PI.setType(String.class);
		soapObject.addProperty(PI);
		PI = new PropertyInfo();
		PI.setName("dt_save");
		// The preference is written before the call is made, so it is stored even when the request
		// later fails.
		ChaseForce.WritePrifrence("udate_target",data[2].toString());
		PI.setValue(data[2].toString());
		PI.setType(String.class);
		soapObject.addProperty(PI);
		PI = new PropertyInfo();
		PI.setName("imeino");
		PI.setValue(ChaseForce.ReadPrifrence("ID"));
		PI.setType(String.class);
		soapObject.addProperty(PI);
		PI = new PropertyInfo();
		PI.setName("target_address");
		PI.setValue(ChaseForce.ReadPrifrence("ID"));
		PI.setType(String.class);
		soapObject.addProperty(PI);
		PI = new PropertyInfo();
		PI.setName("save_target_date_time");
		PI.setValue(data[3].toString());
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
			e.printStackTrace();
			result = result + "Error in Connection";

		} catch (IOException e) {
			e.printStackTrace();
			result = result + "Error in Connection";
		} catch (XmlPullParserException e) {
			result = result + "Error in Connection";
			
			e.printStackTrace();
		}
		return result;
	}

	@SuppressLint("ShowToast")
	@Override
	protected void onPostExecute(String result) {
		// TargetReport's static dialog must be set before this task finishes, or this line throws.
		TargetReport.myProgressDialog.dismiss();
		// result starts empty and gets exactly one append, so on failure it equals "Error in
		// Connection" exactly.
		if (!result.equalsIgnoreCase("Error in Connection")) {
			// A reply whose first ':'-separated field is "1", e.g. "1:...", is ignored; every
			// other reply must be valid Responce JSON.
			if (result.split(":")[0].equalsIgnoreCase("1")) {
			} else {
			
				Gson gson = new Gson();
				Responce responcemodl = gson.fromJson(result, Responce.class);
				if (responcemodl.getStatus() == 0) {
					Toast.makeText(context, "Data Uploaded Sucessfully!!", 2000).show();
					Database dataBase = new Database(context);
					SQLiteDatabase db = dataBase.getWritableDatabase();
					try {
						// Response_Data is itself a JSON array string, and each element is parsed
						// into a Target.
						JSONArray jsonarray=new JSONArray(responcemodl.getResponse_Data());
						if(jsonarray.length()>0)
						
						{
							for (int i = 0; i < jsonarray.length(); i++) {
								Target target=gson.fromJson(jsonarray.get(i).toString(), Target.class);
								ContentValues contentValues = new ContentValues();
								contentValues.put("FromDt", target.getFromDt());
								contentValues.put("ToDt", target.getToDt());
								contentValues.put("Product_Data", gson.toJson(target.getProduct_List()));
								Product[] product = gson.fromJson(gson.toJson(target.getProduct_List()), Product[].class);
								
								// Only FromDt, ToDt and Product_Data change, matched on Target_Id;
								// a target with no local row updates nothing and no row is
								// inserted.
								db.update("TARGET", contentValues, "Target_Id=?",new String[] { String.valueOf(target.getTarget_Id()) });
							
							}	
							// RevertUpdate is only called when the array had at least one element.
							TargetReport.RevertUpdate();
							
						}
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
					
				
				
					// The close calls sit outside the try, so they run even after a JSONException.
					db.close();
					dataBase.close();
				}

				

			}

		}
		
	}
}
