/*
 * Downloads one batch of bulk-list data over SOAP in the background and replaces that batch's rows
 * in the local BullkList table. doInBackground sends the batch id from params[0] and the stored
 * "ID" preference, and once a response arrives drops the id from the comma-separated
 * "GetHierarcheyData_call" preference. It turns the outcome into a token: "Error in Connection",
 * "false", or one ending in "success". onPostExecute, on the UI thread, maps that token to a
 * message and closes the shared progress dialogs only once no pending ids remain.
 */
package com.telvafen;

import adm.enterprises.chaseforce_database.Database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.util.Log;
import android.widget.Toast;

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

public class BulkDataFromCloud extends AsyncTask<String, Void, String> {

	SoapObject soapObject;

	public final String NAMESPACE = "http://soap-namespace.example/";
	public final String URL = "https://service-host.example:8336/Service1.svc"; 

	Context context;

	String METHOD_NAME, SOAP_ACTION;
	String res_token = "";
	/**
	 * Static, so it counts responses received by every instance of this task in the process; it is
	 * only logged.
	 */
	static int k = 0;
	CountDownTimer timer;

	public BulkDataFromCloud(Context context) {
		this.context = context;
	}

	@Override
	protected String doInBackground(String... params) {
		String response1 = "";
		String res_token = "";
		METHOD_NAME = "GetBulkListData";
		SOAP_ACTION = "http://soap-namespace.example/IService1/" + METHOD_NAME;
		soapObject = new SoapObject(NAMESPACE, METHOD_NAME);
		PropertyInfo BID = new PropertyInfo();
		BID.setName("BID");
		// params[0] must be a decimal integer string, otherwise NumberFormatException is thrown
		// here before any request is sent.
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
		// Makes ksoap2 shape the request the way a .NET service expects.
		envelope.dotNet = true;
		envelope.setOutputSoapObject(soapObject);
		try {
			transportSE.call(SOAP_ACTION, envelope);
			Object response = envelope.getResponse();
			Log.e("bulk", response.toString());
			k++;
			try {
				response1 = response1 + response.toString();
				// The batch id leaves the pending list only after a response has arrived; any
				// failure while removing it is swallowed so the response is still parsed.
				removeCallFromList(params[0]);
			} catch (Exception e) {
			}
		} catch (NullPointerException e) {
			// A null response (its toString in the log call throws) and transport or XML failures
			// all end as the same error text, which the check after the try matches exactly.
			e.printStackTrace();
			response1 = response1 + "Error in Connection";
			res_token = res_token + "Error in Connection";
		} catch (IOException e) {
			e.printStackTrace();
			response1 = response1 + "Error in Connection";
			res_token = res_token + "Error in Connection";
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			response1 = response1 + "Error in Connection";
			res_token = res_token + "Error in Connection";
		} finally {
			// Runs on every path, so a failed call never leaves the running flag set.
			ChaseForce.WritePrifrence("is_bulk_call_running", 0);
		}

		// An exact match works because response1 starts empty and at most one catch appends to it.
		if (response1.equalsIgnoreCase("Error in Connection")) {
			res_token = "Error in Connection";
		} else {

			JSONObject jsonResponse = null;
			try {
				jsonResponse = new JSONObject(response1);
			} catch (JSONException e) {
				e.printStackTrace();
				// A body that is not a JSON object is reported to the UI as a connection error.
				return "Error in Connection";
			}
			boolean resinfo = false;
			try {
				// A missing or non-boolean "Result" leaves resinfo false and leads to the else
				// branch.
				resinfo = jsonResponse.getBoolean("Result");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (resinfo) {

				Database dataBase = new Database(context);
				SQLiteDatabase database;

				database = dataBase.getWritableDatabase();

				// Existing rows for this batch are removed first, so the inserts below replace the
				// batch instead of adding duplicates.
				database.delete("BullkList",
						"Bc_Id=?",
						new String[] { params[0] });

				if (database.isOpen()) {
					database.close();
					dataBase.close();
				}

				Database dataBase1 = new Database(context);

				database = dataBase1.getWritableDatabase();

				JSONArray jasonarrybulk = null;

				// All inserts share one transaction; setTransactionSuccessful is reached only if
				// every element parses, otherwise endTransaction rolls the inserts back.
				database.beginTransaction();
				try {
					jasonarrybulk = jsonResponse.getJSONArray("LstData");

					String sql = "INSERT INTO BullkList (Bc_Id, BulkData) VALUES (?, ?)";
					SQLiteStatement stmt = database.compileStatement(sql);
					for (int i = 0; i < jasonarrybulk.length(); i++) {

						JSONObject bulkobj = jasonarrybulk.getJSONObject(i);

						// Every row takes "BID" from the response, not params[0], and only the
						// "Data" string of each element. Example: LstData
						// [{"Data":"a"},{"Data":"b"}] with BID 12 gives rows (12,"a") and
						// (12,"b").
						stmt.bindLong(1, jsonResponse.getInt("BID"));
						stmt.bindString(2, bulkobj.getString("Data"));
						stmt.execute();
						// Clearing the bindings lets the one compiled statement be reused for each
						// element.
						stmt.clearBindings();

					}
					database.setTransactionSuccessful();
					Log.e("value of k from bulk", k + "ChaseForce.Check_bitask"
							+ ChaseForce.Check_bitask);
				} catch (JSONException e) {
					e.printStackTrace();
				} finally {
					database.endTransaction();
					ChaseForce.WritePrifrence("is_bulk_call_running", 0);
				}

				// The token reports that Result was true; it is appended whether or not the
				// inserts committed.
				res_token = res_token + "success";

			} else {
				try {
					// With Result false this yields the token "false", which onPostExecute
					// matches; if Result is missing, getBoolean throws and the token stays empty.
					res_token = res_token + jsonResponse.getBoolean("Result");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		}

		return res_token;
	}

	/**
	 * Rewrites the pending list without the first entry equal to id, compared as integers.
	 * Example: "3,7,9" with id "7" gives "3,9"; an id not in the list leaves the entries
	 * unchanged. A non-numeric entry throws NumberFormatException, which the caller's catch
	 * absorbs.
	 */
	private void removeCallFromList(String id) {
		String GetHierarcheyData_call = ChaseForce.ReadPrifrence("GetHierarcheyData_call");
		String GetHierarcheyData_values[] = GetHierarcheyData_call.split(",");
		int selectIndx = -1;

		for (int i = 0; i < GetHierarcheyData_values.length; i++) {
			if (Integer.parseInt(GetHierarcheyData_values[i]) == Integer.parseInt(id)) {
				selectIndx = i;
				break;
			}
		}
		String leftStr = "";
		for (int i = 0; i < GetHierarcheyData_values.length; i++) {
			if (i != selectIndx) {
				if (leftStr.equalsIgnoreCase("")) {
					leftStr = GetHierarcheyData_values[i];
				} else {
					leftStr += ("," + GetHierarcheyData_values[i]);
				}
			}
		}

		ChaseForce.WritePrifrence("GetHierarcheyData_call", leftStr);

	}

	@Override
	protected void onPostExecute(String result) {

		// Read after removeCallFromList ran in the background, so an empty value means this was
		// the last pending batch.
		String GetHierarcheyData_call = ChaseForce.ReadPrifrence("GetHierarcheyData_call");

		if (result.equalsIgnoreCase("Error in Connection")) {

			Toast.makeText(context, "Please Retry!!", 5000).show();
			// The dialogs are static fields of other screens; they are dismissed only when no
			// batch is pending, so they stay open while earlier batches finish.
			if (GetHierarcheyData_call.equalsIgnoreCase("")) {
				if (ActivityTemplates.myProgressDialog != null)
					ActivityTemplates.myProgressDialog.dismiss();

				if (CurrentStatus.myProgressDialog != null)
					CurrentStatus.myProgressDialog.dismiss();
			}
		} else if (result.equalsIgnoreCase("false")) {

			Toast.makeText(context, "Bulklist not assigned, kindly contact your Admin",
					5000).show();

			if (GetHierarcheyData_call.equalsIgnoreCase("")) {
				if (ActivityTemplates.myProgressDialog != null)
					ActivityTemplates.myProgressDialog.dismiss();

				if (CurrentStatus.myProgressDialog != null)
					CurrentStatus.myProgressDialog.dismiss();
			}

		} else {

			// Any other token, including "success" or an empty one, shows no message.
			if (GetHierarcheyData_call.equalsIgnoreCase("")) {
				if (ActivityTemplates.myProgressDialog != null)
					ActivityTemplates.myProgressDialog.dismiss();

				if (CurrentStatus.myProgressDialog != null)
					CurrentStatus.myProgressDialog.dismiss();
			}
		}

		super.onPostExecute(result);
	}

}
