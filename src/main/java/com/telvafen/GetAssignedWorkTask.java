/*
 * Calls a SOAP operation named by the task's first parameter, sending the stored device ID and a
 * fixed ID value, and saves any assignments it returns in the local ASSIGNED_WORK table. The reply
 * is a JSON envelope read with Gson; only when its status is 0 is Response_Data parsed into
 * AssignedWork records and inserted, each with Status 0. The resulting string, either response
 * text or an error message, goes to onPostExecute, which only calls the superclass.
 */
package com.telvafen;

import adm.enterprises.chaseforce_database.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import com.google.gson.Gson;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.AndroidHttpTransport;
import org.xmlpull.v1.XmlPullParserException;

public class GetAssignedWorkTask extends AsyncTask<String, Void, String> {
	/**
	 * These fields are static, so a newly built task replaces the context and database handle seen
	 * by any task still running.
	 */
	static String Imeino;
	static SQLiteDatabase db;
	static Database dataBase;
	static Cursor cursor;
	public final String NAMESPACE = "http://TectonicsMobTrack.com/";
	public final String URL = "https://service.example:8336/Service1.svc";
	String SOAP_ACTION, METHOD_NAME;
	SoapObject soapObject;
	static Context context;

	public GetAssignedWorkTask(Context context) {
		this.context = context;
	}

	@Override
	protected String doInBackground(String... params) {
		String result = "";
		// params must hold at least one element; it names both the SOAP method and the last
		// segment of the SOAP action.
		METHOD_NAME = params[0];
		SOAP_ACTION = "http://TectonicsMobTrack.com/IService1/"
				+ params[0];
		soapObject = new SoapObject(NAMESPACE, METHOD_NAME);
		PropertyInfo pi;
		pi = new PropertyInfo();

		pi.setName("Imeino");
		Imeino = ChaseForce.ReadPrifrence("ID");
		pi.setValue(ChaseForce.ReadPrifrence("ID"));
		pi.setType(String.class);

		soapObject.addProperty(pi);

		PropertyInfo pi1;
		pi1 = new PropertyInfo();

		pi1.setName("ID");
		pi1.setValue("N");
		pi1.setType(String.class);

		soapObject.addProperty(pi1);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);

		AndroidHttpTransport httpTransport;

		httpTransport = new AndroidHttpTransport(URL);

		// Switches ksoap2 to its .NET-compatible encoding for the request.
		envelope.dotNet = true;

		envelope.setOutputSoapObject(soapObject);
		Object response = null;
		try {
			httpTransport.call(SOAP_ACTION, envelope);
			response = envelope.getResponse();
			// A null response throws NullPointerException here, which the outer catch turns into
			// "Error in Connection".
			result += response.toString();
			Gson gson = new Gson();
			Responce responce = gson.fromJson(result, Responce.class);

			// Any other status skips the inserts and leaves the response text as the result.
			if (responce.getStatus() == 0) {

				gson = new Gson();
				AssignedWork[] assignedWork = gson.fromJson(responce
						.getResponse_Data(), AssignedWork[].class);

				dataBase = new Database(context);
				db = dataBase.getWritableDatabase();
				try {

					for (int i = 0; i < assignedWork.length; i++) {
						ContentValues contentValues = new ContentValues();
						contentValues.put("Assignment_id", assignedWork[i]
								.getAssignment_id()); // ID OF ASSIGNED WORK
						contentValues.put("Template_id", assignedWork[i]
								.getTemplate_id()); // ID OF TEMPLATE
						contentValues.put("Assign_data", assignedWork[i]
								.getAssign_data()); // ASSIGNED DATA
						contentValues.put("Template_data", assignedWork[i]
								.getTemplate_data()); // TEMPLATE DATA
						contentValues.put("Assignment_Date", assignedWork[i]
								.getAssignment_Date()); // ASSIGNMENT DATE
						contentValues.put("Status", 0); // INITIAL STATUS

						// Attachments are stored as one comma-separated string
						String[] attachment = assignedWork[i].getAttachments();
						// Joins with commas, so {"a","b","c"} is stored as a,b,c; an empty array
						// is stored as an empty string.
						if (attachment.length != 0) {
							String attachments = "";
							for (int j = 0; j < attachment.length - 1; j++) {
								attachments += attachment[j] + ",";
							}
							attachments += attachment[attachment.length -1 ];
							contentValues.put("Template_Attachments",
									attachments); // ATTACHMENTS FROM SERVER..

						} else {
							contentValues.put("Template_Attachments", "");
						}
						// insert reports failure by returning -1 rather than throwing, so one
						// rejected row does not stop the loop.
						db.insert("ASSIGNED_WORK", null, contentValues);

					}

				} catch (Exception ex) {
					// remaining rows are skipped; the database is closed below
					return "Error in Connection";
				} finally {
					// Runs on normal completion and on the early return above, so the database is
					// closed either way.
					if (db.isOpen()) {
						db.close();
					}
				}
			}

			try {
				result += response.toString();
			} catch (Exception ex) {

			}
		} catch (NullPointerException aE) {
			aE.printStackTrace();
			result += "Error in Connection";
		} catch (IOException aE) {
			aE.printStackTrace();
			result += "Error in Connection";
		} catch (XmlPullParserException aE) {
			result += "Error in Connection";
			aE.printStackTrace();
		}

		return (result);
	}
	
	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
	}

}
