/*
 * Handles push messages from the GCM library and applies them to the device's local SQLite tables
 * and ChaseForce preferences. onMessage reads the Type, ID and Message extras and hands off by
 * Type. Most add types call a SOAP method synchronously with the device id from the ID preference,
 * parse the JSON reply with Gson, and delete-then-insert rows. The matching remove types delete
 * rows keyed by Message. On success a handler usually sends a chaseforce_update broadcast and
 * starts an AcknowledgeThread with Acknowledge_Common, the type and the batch ID. onRegistered
 * saves the registration id and starts a RegistrationTask.
 */
package com.telvafen;

import adm.enterprises.chaseforce_database.Database;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.os.StrictMode;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.google.android.gcm.GCMBaseIntentService;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.AndroidHttpTransport;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Holds no fields. Every handler builds its own Database helper and SOAP envelope, so the only
 * state shared between pushes lives in the ChaseForce preferences and the local tables.
 */
public class GCMIntentService extends GCMBaseIntentService {

	/**
	 * Supplies the sender IDs that GCMBaseIntentService registers against. The array holds exactly
	 * one entry.
	 */
	@Override
	protected String[] getSenderIds(Context context) {
		String[] ids = { "YOUR_GCM_SENDER_ID" };
		return ids;
	}

	/**
	 * Errors reported by the GCM library are dropped here: no preference or table changes, and
	 * this class starts no retry.
	 */
	@Override
	protected void onError(Context context, String errorId) {

	}

	/**
	 * Every push carries Type, ID and Message string extras. Type picks the handler. ID is the
	 * batch id echoed back in acknowledgements. Message carries a type-specific payload such as a
	 * row key to delete, a version string or message text.
	 */
	@Override
	protected void onMessage(Context context, Intent intent) {
		TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		telephonyManager.getDeviceId();
		// cloud_type and cloud_id are written for every push before dispatch. They reflect the
		// latest message even when Type is null or matches no branch.
		ChaseForce.WritePrifrence("cloud_type", intent.getStringExtra("Type"));
		ChaseForce.WritePrifrence("cloud_id", intent.getStringExtra("ID"));

		// Log.e rejects a null message, so this try keeps a push without a Type extra from ending
		// the method before the null check below.
		try {
			Log.e("LIVE CLOUD--->", intent.getStringExtra("Type"));
		} catch (Exception e) {
			Log.e("Error in cloud in id-->",
					e.getMessage() == null ? "Cloud is not genereated!!" : e
							.getMessage());
		}

		// A push with no Type extra stops here, after the preference writes. Types 51, 52, 53, 54
		// and 58 delete from the same tables that types 1, 2, 3, 4 and 8 fill: ALERT, GEOFENCE,
		// ROUTE, ASSIGNED_WORK and MARKER_TYPE.
		if (intent.getStringExtra("Type") != null) {
			if (intent.getStringExtra("Type").equalsIgnoreCase("11")) {
				// Type 11 is a text message: Message is the text and ID its batch id. Type_msg and
				// Batch_id_msg are written only after the insert, the display and the
				// acknowledgement start have returned.
				message_Insert_Db_From_Cloud(intent.getStringExtra("ID"),
						intent.getStringExtra("Message"), context,
						intent.getStringExtra("Type"));
				ChaseForce.WritePrifrence("Type_msg", intent.getStringExtra(
						"Type").toString());
				ChaseForce.WritePrifrence("Batch_id_msg", intent
						.getStringExtra("ID"));

			} else if (intent.getStringExtra("Type").equalsIgnoreCase("8")) {
				// Type 8 adds a marker. The batch id and the raw Message are saved to preferences
				// before the insert, so they are kept even if splitting the Message fails there.
				ChaseForce.WritePrifrence("Batch_id_marker", intent
						.getStringExtra("ID"));
				ChaseForce.WritePrifrence("msg_id", intent
						.getStringExtra("Message"));
				marker_Insert_Db_From_Cloud(intent.getStringExtra("ID"),
						intent.getStringExtra("Message"), context,
						intent.getStringExtra("Type"));
			} else if (intent.getStringExtra("Type").equalsIgnoreCase("58")) {

				// Type 58 passes Message as the MarkerId to delete. The arguments go in the order
				// message, type, context, id, unlike the other handlers.
				marker_Delet_from_Cloud(intent.getStringExtra("Message"),
						intent.getStringExtra("Type"), context, intent
								.getStringExtra("ID"));

			} else if (intent.getStringExtra("Type").equalsIgnoreCase("5")) {
				// Types 5, 55, 6 and 56 each record their batch id and type under their own
				// preference keys. All four then refetch the same GUI description. The type only
				// travels on in the update broadcast and the acknowledgement.
				ChaseForce.WritePrifrence("BatchIdformACtivated", intent
						.getStringExtra("ID"));
				ChaseForce.WritePrifrence("BatchTYPEformActivated", intent
						.getStringExtra("Type"));
				common_MEthod_For_Form_Button_Act_Dact(
						intent.getStringExtra("Type"),
						intent.getStringExtra("ID"), context);
			} else if (intent.getStringExtra("Type").equalsIgnoreCase("55")) {

				ChaseForce.WritePrifrence("BatchIdformDEACtivated", intent
						.getStringExtra("ID"));
				ChaseForce.WritePrifrence("BatchTYPEformDeActivated", intent
						.getStringExtra("Type"));
				common_MEthod_For_Form_Button_Act_Dact(
						intent.getStringExtra("Type"),
						intent.getStringExtra("ID"), context);
			} else if (intent.getStringExtra("Type").equalsIgnoreCase("6")) {

				ChaseForce.WritePrifrence("BatchIdBUTTONACtivated", intent
						.getStringExtra("ID"));
				ChaseForce.WritePrifrence("BatchTYPEBUTTONActivated", intent
						.getStringExtra("Type"));
				common_MEthod_For_Form_Button_Act_Dact(
						intent.getStringExtra("Type"),
						intent.getStringExtra("ID"), context);
			} else if (intent.getStringExtra("Type").equalsIgnoreCase("56")) {

				ChaseForce.WritePrifrence("BatchIdBUTTONDEACtivated", intent
						.getStringExtra("ID"));
				ChaseForce.WritePrifrence("BatchTYPEBUTTONDEActivated", intent
						.getStringExtra("Type"));
				common_MEthod_For_Form_Button_Act_Dact(
						intent.getStringExtra("Type"),
						intent.getStringExtra("ID"), context);
			} else if (intent.getStringExtra("Type").equalsIgnoreCase("7")) {

				// Type 7 clears the static ChaseForce.isactive flag and broadcasts the
				// DemoActivity action with type 5000. Its acknowledgement is started
				// unconditionally.
				ChaseForce.isactive = false;
				Intent intent_dyn_bro = new Intent(
						"com.tectonics.DemoActivity");
				intent_dyn_bro.putExtra("type", 5000);
				context.sendBroadcast(intent_dyn_bro);

				AcknowledgeThread ackknow = new AcknowledgeThread(context,
						new String[] { "Acknowledge_Common",
								intent.getStringExtra("Type"),
								intent.getStringExtra("ID") });
				ackknow.start();
			}
			else if(intent.getStringExtra("Type").equalsIgnoreCase("12"))// calling target
			{
				// Type 12 removes the udate_target preference before the target rows are refetched
				// and replaced.
				ChaseForce.ClearPrifrence("udate_target");
				GetTarget_FRom_cloud(intent.getStringExtra("Type"), intent.getStringExtra("ID"), context);
				
			}// Alert Activate
			else if (intent.getStringExtra("Type").equalsIgnoreCase("1")) {

				// Type 1 fetches every alert for this device and upserts them. The ID extra is
				// used only in the acknowledgement.
				Get_Alert_FRom_Cloud(intent.getStringExtra("Type"), intent
						.getStringExtra("ID"), context);
			
			} else if (intent.getStringExtra("Type").equalsIgnoreCase("51")) {

				// Type 51 deletes the ALERT row whose AlertId equals Message.
				getAlertDeActivated(intent.getStringExtra("Type"), intent
						.getStringExtra("ID"), context, intent
						.getStringExtra("Message"));
			}// Geofence type 0
			else if (intent.getStringExtra("Type").equalsIgnoreCase("2")) {

				// Type 2 fetches geofences with fence type 0 and rebuilds the whole GEOFENCE table
				// from them.
				Get_Geofence_Activated_Cloud(intent.getStringExtra("Type"),
						intent.getStringExtra("ID"), context);
			} else if (intent.getStringExtra("Type").equalsIgnoreCase("52")) {

				// Type 52 removes the GEOFENCE row keyed by Message.
				GEt_GeoFence_DeActivated_FRom_Cloud(intent
						.getStringExtra("Type"), intent.getStringExtra("ID"),
						context, intent.getStringExtra("Message"));
			}
			// Work ASsignment call
			else if (intent.getStringExtra("Type").equalsIgnoreCase("4")) {

				// Type 4 refetches all assigned work and rewrites every returned assignment,
				// resetting its Status.
				Get_TEmplate_Activated_FRom_Cloud(intent
						.getStringExtra("Type"), intent.getStringExtra("ID"),
						context, intent.getStringExtra("Message"));
			} else if (intent.getStringExtra("Type").equalsIgnoreCase("54")) {

				// Type 54 deletes every ASSIGNED_WORK row whose Template_id equals Message.
				Get_TEmplate_Deactivated_from_cloud(intent
						.getStringExtra("Type"), intent.getStringExtra("ID"),
						context, intent.getStringExtra("Message"));
			}
			// WOrk Assignment call first
			else if (intent.getStringExtra("Type").equalsIgnoreCase("10")) {

				// Type 10 refetches assigned work too, but skips assignments the device already
				// tracks. See the index walk in GEt_cloud_for_work_assin_first.
				GEt_cloud_for_work_assin_first(intent.getStringExtra("Type"),
						intent.getStringExtra("ID"), context, intent
								.getStringExtra("Message"));
			} else if (intent.getStringExtra("Type").equalsIgnoreCase("9")) {

				// Type 9 fetches the logo string and stores it under the logo preference.
				Get_Logo_From_Cloud(intent.getStringExtra("Type"), intent
						.getStringExtra("ID"), context, intent
						.getStringExtra("Message"));
			} else if (intent.getStringExtra("Type").equalsIgnoreCase("3")) {

				// Type 3 refetches routes. They come from the same Get_Fence_Data call as
				// geofences, with fence type 1 instead of 0.
				Get_Route_Info_FRom_Cloud(intent.getStringExtra("Type"),
						intent.getStringExtra("ID"), context, intent
								.getStringExtra("Message"));
			} else if (intent.getStringExtra("Type").equalsIgnoreCase("53")) {

				// Type 53 deletes the ROUTE row whose GeoFence_id equals Message.
				Get_Route_Deactivated_FRom_Cloud(intent.getStringExtra("Type"),
						intent.getStringExtra("ID"), context, intent
								.getStringExtra("Message"));
			}
			// Bulk Data Posted from cloud
			else if (intent.getStringExtra("Type").equalsIgnoreCase("14")) {

				// Type 14 hands Message to BulkDataFromCloudLive.execute and starts the
				// acknowledgement right away, without waiting for that task. The type and id go
				// through the bulktype and bulkid preferences before being passed to the
				// acknowledgement.
				try {
					BulkDataFromCloudLive bCloud= new BulkDataFromCloudLive(context);
					bCloud.execute(intent.getStringExtra("Message"));
					ChaseForce.WritePrifrence("bulktype", intent.getStringExtra("Type"));
					ChaseForce.WritePrifrence("bulkid", intent.getStringExtra("ID"));
					AcknowledgeThread ackknow = new AcknowledgeThread(context,
							new String[] { "Acknowledge_Common",
									ChaseForce.ReadPrifrence("bulktype"),
									ChaseForce.ReadPrifrence("bulkid") });
					ackknow.start();
				} catch (Exception ee) {
					ee.printStackTrace();
				}
			}
			// Get Hirerchy call From Cloud
			else if (intent.getStringExtra("Type").equalsIgnoreCase("15")) {
				// Type 15 passes Message to GetHierarcheyData.execute and acknowledges
				// immediately, whatever that task's outcome.
				GetHierarcheyData get_hir = new GetHierarcheyData(context);
				get_hir.execute(intent.getStringExtra("Message"));
				AcknowledgeThread ackknow = new AcknowledgeThread(context,
						new String[] { "Acknowledge_Common",
								intent.getStringExtra("Type"),
								intent.getStringExtra("ID") });
				ackknow.start();
			}
			// getVersion
			else if (intent.getStringExtra("Type").equalsIgnoreCase("16")) {

				// Type 16 compares the installed versionName with the version string in Message.
				// Only a strictly older installed version (result -1) broadcasts
				// UpdateInstallation with type 2000. Equal or newer versions are still
				// acknowledged.
				PackageInfo pinfo = null;
				try {
					pinfo = getPackageManager().getPackageInfo(
							getPackageName(), 0);
				} catch (PackageManager.NameNotFoundException e) {

					e.printStackTrace();
				}
				String currentVesrsion = pinfo.versionName;
				int result = versionCompare(currentVesrsion, intent
						.getStringExtra("Message"));
				if (result == -1) {
					Intent intent_dyn_bro = new Intent(
							"com.tectonics.UpdateInstallation");
					intent_dyn_bro.putExtra("type", 2000);
					context.sendBroadcast(intent_dyn_bro);
				}
				AcknowledgeThread ackknow = new AcknowledgeThread(context,
						new String[] { "Acknowledge_Common",
								intent.getStringExtra("Type"),
								intent.getStringExtra("ID") });
				ackknow.start();
			}
			// delete work assignment id wise
			else if (intent.getStringExtra("Type").equalsIgnoreCase("17")) {

				// Type 17 deletes the assignment whose Assignment_id is Message, then acknowledges
				// whether or not a row matched.
				deleteWorkAssignmnet_IdWise(intent.getStringExtra("Message"),
						intent.getStringExtra("ID"), context);
				AcknowledgeThread ackknow = new AcknowledgeThread(
						context,
						new String[] {
								"Acknowledge_Common",
								intent.getStringExtra("Type"),
								intent
										.getStringExtra("ID"),});
				ackknow.start();
			}
			// any other type (13 location interval, 57, 59 clear logo) is pulled with Get_Update
			else {
				// Get_Update_Task receives the method name Get_Update followed by the type and id.
				// A Type that matches no branch above, numeric or not, ends up here.
				new Get_Update_Task(context).execute("Get_Update",
						intent.getStringExtra("Type"), intent.getStringExtra("ID"));
			}

		}
	}

	/**
	 * Deletes by Assignment_id and sends the chaseforce_update broadcast with type 17. The
	 * broadcast sits in finally, so it still runs after the catch returns. Zero matching rows is
	 * not treated as an error.
	 */
	private void deleteWorkAssignmnet_IdWise(String message, String Batchid,
			Context context) {
		Database dataBase_id_del = null;
		SQLiteDatabase sql_db = null;
		try {
			dataBase_id_del = new Database(context);
			sql_db = dataBase_id_del.getWritableDatabase();
			sql_db.delete("ASSIGNED_WORK",
					"Assignment_id=?", new String[] { String.valueOf(message) });
		} catch (Exception ce) {
			return;
		} finally {
			// The SQLiteDatabase is closed first and then its Database helper, and only while the
			// database is still open.
			if (sql_db.isOpen()) {
				sql_db.close();
				dataBase_id_del.close();
			}
			
			Intent update_broadcast_intent = new Intent(
					"com.tectonics.chaseforce_update");
			update_broadcast_intent.putExtra("type", "17");
			context.sendBroadcast(update_broadcast_intent);
		}

	}

	// Call Get_ASsigned Cloud
	private void GEt_cloud_for_work_assin_first(String type, String id,
			Context context, String message) {
		// Pulls the full assigned-work list for the device and writes only assignments it doesn't
		// already track. On SDK versions above 9, StrictMode is opened to permitAll so the
		// blocking SOAP call below isn't flagged by the current thread policy.
		if (android.os.Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}

		String NAMESPACE = "http://soap-api.example/";

		String URL = "https://server.example:8336/Service1.svc";
		SQLiteDatabase db = null;
		String response1 = "";
		String METHOD_NAME = "Get_Assigned_Work";
		String SOAP_ACTION = "http://soap-api.example/IService1/" + METHOD_NAME;
		SoapObject soapObject = new SoapObject(NAMESPACE, METHOD_NAME);
		PropertyInfo propertyInfo = new PropertyInfo();
		// Imeino carries the device id stored in the ID preference. The second property, ID, is
		// sent as the literal N.
		propertyInfo.setName("Imeino");

		propertyInfo.setValue(ChaseForce.ReadPrifrence("ID"));
		propertyInfo.setType(String.class);
		soapObject.addProperty(propertyInfo);

		PropertyInfo propertyInfo1 = new PropertyInfo();
		propertyInfo1.setName("ID");
		propertyInfo1.setValue("N");
		propertyInfo1.setType(String.class);
		soapObject.addProperty(propertyInfo1);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);

		AndroidHttpTransport httpTransport = new AndroidHttpTransport(URL);
		// dotNet makes ksoap2 shape the request the way .NET SOAP services expect, with
		// namespace-qualified parameters.
		envelope.dotNet = true;

		envelope.setOutputSoapObject(soapObject);

		try {
			httpTransport.call(SOAP_ACTION, envelope);
			// The reply is a JSON string. It is a Responce envelope whose Response_Data field is
			// itself a JSON array of AssignedWork, hence the two Gson passes.
			Object response = envelope.getResponse();

			response1 = response1 + response.toString();

			Gson gson = new Gson();
			Responce responce1 = gson.fromJson(response1, Responce.class);
			Gson gson2 = new Gson();
			AssignedWork[] assignedWork = gson2.fromJson(responce1
					.getResponse_Data(), AssignedWork[].class);

			Database dataBase = new Database(context);
			db = dataBase.getWritableDatabase();
			ArrayList<Integer> oldWorkAssList = null;
			// The tracked ids come from Utility.getAssignmentList and are then filtered by
			// getSubmitAssignmentList. If the first call throws, the list stays null. If the
			// second throws, the unfiltered list is kept.
			try {
				oldWorkAssList = Utility.getAssignmentList(db);
				oldWorkAssList = Utility.getSubmitAssignmentList(
						oldWorkAssList, db);
			} catch (Exception ce) {

			}

			long inser_assigned_work_flag = 0;
			for (int i = 0; i < assignedWork.length; i++) {
				// Delete Previous Values
				int oldId;
				// Index i pairs the ith incoming assignment with the ith tracked id, or with -999
				// once the tracked list runs out. A row is written when past the end or when the
				// incoming id is absent from the tracked list. Example: tracked [4, 7], incoming
				// [7, 9, 12]. At i=0, 7 is tracked and skipped. At i=1, 9 is missing and written.
				// At i=2 the tracked id is -999, so 12 is written.
				if (i < oldWorkAssList.size()) {
					oldId = oldWorkAssList.get(i);
				} else {
					oldId = -999;
				}
				if (oldId == -999
						|| !Utility.isAlreadyExist(oldWorkAssList, assignedWork[i].getAssignment_id())) {
					// Deleting by Assignment_id before inserting makes this an upsert. This path
					// leaves one row per assignment id.
					db.delete("ASSIGNED_WORK", "Assignment_id=?",
							new String[] { String.valueOf(assignedWork[i]
									.getAssignment_id()) });

					ContentValues insertValues = new ContentValues();
					insertValues.put("Assignment_id", assignedWork[i]
							.getAssignment_id());
					insertValues.put("Template_id", assignedWork[i]
							.getTemplate_id());
					insertValues.put("Assign_data", assignedWork[i]
							.getAssign_data());
					insertValues.put("Assignment_Date", assignedWork[i]
							.getAssignment_Date());
					insertValues.put("Template_data", assignedWork[i]
							.getTemplate_data());
					// New rows start with Status 0, whatever the server sent.
					insertValues.put("Status", 0);
					// Attachments are joined with commas and no trailing comma: [a, b, c] becomes
					// a,b,c, a single entry is stored as is, and an empty array stores an empty
					// string.
					String Attachments[] = assignedWork[i].getAttachments();
					if (Attachments.length != 0) {
						String Attachments_String = "";
						for (int j = 0; j < Attachments.length - 1; j++) {
							Attachments_String = Attachments_String
									+ Attachments[j] + ",";
						}
						Attachments_String = Attachments_String
								+ Attachments[Attachments.length - 1];
						insertValues.put("Template_Attachments",
								Attachments_String);
					} else {
						insertValues.put("Template_Attachments", "");
					}

					inser_assigned_work_flag = db.insert("ASSIGNED_WORK",
							null, insertValues);

				}
			}

			// insert returns the new row id, or -1 on failure, and the flag keeps only the last
			// insert's result. So the broadcast and acknowledgement happen only when at least one
			// row was written and the final write succeeded. With nothing new to write the flag
			// stays 0 and the push is not acknowledged.
			if (inser_assigned_work_flag > 0) {

				Intent update_broadcast_intent = new Intent(
						"com.tectonics.chaseforce_update");
				update_broadcast_intent.putExtra("type", type);
				context.sendBroadcast(update_broadcast_intent);

				AcknowledgeThread ackknow = new AcknowledgeThread(context,
						new String[] { "Acknowledge_Common", type, id });
				ackknow.start();
			}
		} catch (Exception ec) {

			// Any network, parse or database exception ends the method without an acknowledgement.
			// The finally block still closes the database if it was opened.
			return;

		} finally {
			if (db != null && db.isOpen()) {
				db.close();
			}
		}
	}

	// Get Route_Deactivated_FRom_Cloud
	private void Get_Route_Deactivated_FRom_Cloud(String type, String id,
			Context context, String msg) {
		// Removes routes whose GeoFence_id equals Message. It acknowledges only when at least one
		// row was deleted. Exceptions are swallowed, so an unmatched id simply goes
		// unacknowledged.
		SQLiteDatabase db = null;
		try {
			Log.e("clod", "53");
			Database dataBase = new Database(context);
			db = dataBase.getWritableDatabase();

			int delete_flag_route = db.delete("ROUTE", "GeoFence_id=?",
					new String[] { msg });
			if (delete_flag_route > 0) {
				AcknowledgeThread ackknow = new AcknowledgeThread(context,
						new String[] { "Acknowledge_Common", type, id });
				ackknow.start();
			}
		} catch (Exception es) {

		} finally {

			db.close();
		}
	}

	// Route Activated from cloud
	private void Get_Route_Info_FRom_Cloud(String type, String id,
			Context context, String msg) {
		// Fetches routes through Get_Fence_Data and upserts each one by GeoFence_id into ROUTE.
		String NAMESPACE = "http://soap-api.example/";
		String URL = "https://server.example:8336/Service1.svc";
		String response1 = "";
		String METHOD_NAME = "Get_Fence_Data";
		String SOAP_ACTION = "http://soap-api.example/IService1/Get_Fence_Data";
		SoapObject soapObject = new SoapObject(NAMESPACE, METHOD_NAME);
		PropertyInfo propertyInfo = new PropertyInfo();
		propertyInfo.setName("Imeino");
		propertyInfo.setValue(ChaseForce.ReadPrifrence("ID"));
		propertyInfo.setType(String.class);
		soapObject.addProperty(propertyInfo);

		PropertyInfo propertyInfo1 = new PropertyInfo();
		propertyInfo1.setName("Type");
		// Fence type 1 selects routes. The geofence fetch sends 0 for the same property.
		propertyInfo1.setValue(Integer.parseInt("1"));
		propertyInfo1.setType(Integer.class);
		soapObject.addProperty(propertyInfo1);

		PropertyInfo propertyInfo11 = new PropertyInfo();
		propertyInfo11.setName("Id");
		propertyInfo11.setValue("N");
		propertyInfo11.setType(String.class);
		soapObject.addProperty(propertyInfo11);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		AndroidHttpTransport httpTransport = new AndroidHttpTransport(URL);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(soapObject);
		Object response;
		GeoFence[] geoFence;
		try {

			httpTransport.call(SOAP_ACTION, envelope);

			response = envelope.getResponse();

			SQLiteDatabase db;
			try {
				// The reply is tilde-separated, and only the segment after the first tilde is
				// parsed as the GeoFence JSON array. For a reply X~Y~Z only Y is read. A reply
				// with no tilde throws ArrayIndexOutOfBoundsException here, which ends the method
				// before any write.
				response1 = response1 + response.toString();
				Gson gson = new Gson();

				geoFence = gson.fromJson(
						response1.split("~")[1].toString(),
						GeoFence[].class);

				db = new Database(context).getWritableDatabase();
			} catch (Exception ex) {
				ex.printStackTrace();
				return;
			}

			try {
				long insert_flag_route;
				// The switch is on the constant 1, so case 1 always runs.
				switch (Integer.parseInt("1")) {
				case 1:
					Log.e("clod", "type 3");

					insert_flag_route = 0;
					for (int i = 0; i < geoFence.length; i++) {

						// Each route is deleted by GeoFence_id before its insert, so a resent
						// route replaces its row instead of adding another.
						db.delete("ROUTE", "GeoFence_id=?",
								new String[] { geoFence[i].getGeoFence_id() });
						ContentValues insertValues = new ContentValues();
						insertValues.put("GeoFence_id", geoFence[i]
								.getGeoFence_id());
						// Routes keep both LatLng and Way_Points from the payload and start with
						// CurrentStatus and ActionStatus set to 1.
						insertValues.put("LatLng", geoFence[i].getLatLng());
						insertValues.put("Type", geoFence[i].getType());
						insertValues.put("Alert", geoFence[i].getAlert());
						insertValues.put("Occerancetype", geoFence[i]
								.getOccerancetype());
						insertValues.put("FromTimeInterval", geoFence[i]
								.getFromTimeInterval());
						insertValues.put("ToTimeInterval", geoFence[i]
								.getToTimeInterval());
						insertValues.put("Status", geoFence[i].getStatus());
						insertValues.put("CurrentStatus", 1);
						insertValues.put("ActionStatus", 1);

						insertValues.put("GeoFenceName", geoFence[i]
								.getGeoFenceName());
						insertValues.put("GeoFenceDesc", geoFence[i]
								.getGeoFenceDesc());
						insertValues.put("Notification_type", geoFence[i]
								.getNotification_type());
						insertValues.put("Way_Points", geoFence[i]
								.getWay_Points());

						insert_flag_route = db.insert("ROUTE", null,
								insertValues);

					}

					// Acknowledged only if the last insert returned a row id. An empty array
					// leaves the flag at 0.
					if (insert_flag_route > 0) {
						AcknowledgeThread ackknow = new AcknowledgeThread(
								context, new String[] {
										"Acknowledge_Common", type, id });
						ackknow.start();
					}
					break;

				}

			} catch (Exception ex) {

			} finally {
				// This inner finally closes the database whether the inserts succeeded or threw.
				// Insert-time exceptions are otherwise silent.
				db.close();
			}

		} catch (NullPointerException NPE) {
			// Network and SOAP parse failures only print a stack trace, and the route push is left
			// unacknowledged.
			NPE.printStackTrace();
		} catch (IOException IOE) {
			IOE.printStackTrace();
		} catch (XmlPullParserException XPPE) {
			XPPE.printStackTrace();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	// Get Logo From Cloud
	private void Get_Logo_From_Cloud(String type, String id, Context context,
			String msg) {
		// Fetches the logo with Get_logo, sending the device id under a lowercase imeino. The
		// reply is accepted only when its text before the first colon is 0.
		if (android.os.Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}

		String NAMESPACE = "http://soap-api.example/";

		String URL = "https://server.example:8336/Service1.svc";
		String response1 = "";
		String METHOD_NAME = "Get_logo";
		String SOAP_ACTION = "http://soap-api.example/IService1/" + METHOD_NAME;
		SoapObject soapObject = new SoapObject(NAMESPACE, METHOD_NAME);
		PropertyInfo propertyInfo = new PropertyInfo();
		propertyInfo.setName("imeino");
		propertyInfo.setValue(ChaseForce.ReadPrifrence("ID"));
		propertyInfo.setType(String.class);
		soapObject.addProperty(propertyInfo);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		AndroidHttpTransport httpTransport = new AndroidHttpTransport(URL);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(soapObject);
		Object response;
		try {
			httpTransport.call(SOAP_ACTION, envelope);

			response = envelope.getResponse();

			try {
				response1 = response1 + response.toString();

			} catch (Exception ex) {

			}

		} catch (NullPointerException NPE) {
			NPE.printStackTrace();
			// A failed call makes response1 read Error in Connection. Its first colon-separated
			// segment is never 0, so nothing is stored or acknowledged.
			response1 += "Error in Connection";

		} catch (IOException IOE) {
			IOE.printStackTrace();
			response1 += "Error in Connection";
		} catch (XmlPullParserException XPPE) {
			XPPE.printStackTrace();
			response1 += "Error in Connection";
		}

		// Only the segment between the first and second colon is kept. For example, 0:abc stores
		// abc, while 1:abc or a reply with no colon stores nothing. The logo preference is written
		// before the two static refresh calls run.
		if (response1.split(":")[0].equalsIgnoreCase("0")) {
			Log.e("logo-->", response1.split(":")[1]);
			ChaseForce.WritePrifrence("logo", response1.split(":")[1]);

			CurrentStatus.clod_Call_Logo();
			ActivityTemplates.call_Template_Cloud_Logo();

			AcknowledgeThread ackknow = new AcknowledgeThread(context,
					new String[] { "Acknowledge_Common", type, id });
			ackknow.start();
		}

	}

	// Get_TEmplate_Deactivated_from_cloud
	private void Get_TEmplate_Deactivated_from_cloud(String type, String id,
			Context context, String msg) {
		// Deletes every ASSIGNED_WORK row for the template id in Message. The update broadcast and
		// acknowledgement follow only when at least one row was removed.
		Database dataBase = new Database(context);
		SQLiteDatabase db = null;
		try {

			Log.e("cloud", "54");
			db = dataBase.getWritableDatabase();
			int delete_flag = db.delete("ASSIGNED_WORK", "Template_id=?",
					new String[] { msg });
			if (delete_flag > 0) {
				Intent update_broadcast_intent = new Intent(
						"com.tectonics.chaseforce_update");
				update_broadcast_intent.putExtra("type", type);
				context.sendBroadcast(update_broadcast_intent);

				AcknowledgeThread ackknow = new AcknowledgeThread(context,
						new String[] { "Acknowledge_Common", type, id });
				ackknow.start();
			}
		} catch (Exception el) {
			return;
		} finally {
			db.close();
		}
	}

	// Get_TEmplate_Activated_FRom_Cloud
	private void Get_TEmplate_Activated_FRom_Cloud(String type, String id,
			Context context, String messgae) {
		// Sends the same Get_Assigned_Work request as the type 10 handler, with no tracked-list
		// check. Every returned assignment is deleted and reinserted with Status 0, so local
		// status for those ids is reset.
		if (android.os.Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}

		String NAMESPACE = "http://soap-api.example/";

		String URL = "https://server.example:8336/Service1.svc";
		SQLiteDatabase db = null;
		String response1 = "";
		String METHOD_NAME = "Get_Assigned_Work";
		String SOAP_ACTION = "http://soap-api.example/IService1/" + METHOD_NAME;
		SoapObject soapObject = new SoapObject(NAMESPACE, METHOD_NAME);
		PropertyInfo propertyInfo = new PropertyInfo();
		propertyInfo.setName("Imeino");

		propertyInfo.setValue(ChaseForce.ReadPrifrence("ID"));

		propertyInfo.setType(String.class);
		soapObject.addProperty(propertyInfo);

		PropertyInfo propertyInfo1 = new PropertyInfo();
		propertyInfo1.setName("ID");
		propertyInfo1.setValue("N");
		propertyInfo1.setType(String.class);
		soapObject.addProperty(propertyInfo1);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);

		AndroidHttpTransport httpTransport = new AndroidHttpTransport(URL);
		envelope.dotNet = true;

		envelope.setOutputSoapObject(soapObject);

		try {
			httpTransport.call(SOAP_ACTION, envelope);
			Object response = envelope.getResponse();

			response1 = response1 + response.toString();

			Gson gson = new Gson();
			Responce responce1 = gson.fromJson(response1, Responce.class);
			Gson gson2 = new Gson();
			AssignedWork[] assignedWork = gson2.fromJson(responce1
					.getResponse_Data(), AssignedWork[].class);

			Database dataBase = new Database(context);
			db = dataBase.getWritableDatabase();

			long inser_assigned_work_flag = 0;
			// Each returned assignment replaces its existing row outright, even if the device
			// already tracked it.
			for (int i = 0; i < assignedWork.length; i++) {
				db.delete("ASSIGNED_WORK", "Assignment_id=?",
						new String[] { String.valueOf(assignedWork[i]
								.getAssignment_id()) });

				ContentValues insertValues = new ContentValues();
				insertValues.put("Assignment_id", assignedWork[i]
						.getAssignment_id());
				insertValues
						.put("Template_id", assignedWork[i].getTemplate_id());
				insertValues.put("Assign_data", assignedWork[i]
						.getAssign_data());
				insertValues.put("Assignment_Date", assignedWork[i]
						.getAssignment_Date());
				insertValues.put("Template_data", assignedWork[i]
						.getTemplate_data());
				insertValues.put("Status", 0);
				// Attachments are joined the same way as in the type 10 handler: comma-separated,
				// no trailing comma, and an empty array becomes an empty string.
				String Attachments[] = assignedWork[i].getAttachments();
				if (Attachments.length != 0) {
					String Attachments_String = "";
					for (int j = 0; j < Attachments.length - 1; j++) {
						Attachments_String = Attachments_String
								+ Attachments[j] + ",";
					}
					Attachments_String = Attachments_String
							+ Attachments[Attachments.length - 1];
					insertValues.put("Template_Attachments",
							Attachments_String);
				} else {
					insertValues.put("Template_Attachments", "");
				}

				inser_assigned_work_flag = db.insert("ASSIGNED_WORK", null,
						insertValues);

			}

			// As in the other fetches, only the last insert's result decides whether the update
			// broadcast and acknowledgement are sent.
			if (inser_assigned_work_flag > 0) {

				Intent update_broadcast_intent = new Intent(
						"com.tectonics.chaseforce_update");
				update_broadcast_intent.putExtra("type", type);
				context.sendBroadcast(update_broadcast_intent);

				AcknowledgeThread ackknow = new AcknowledgeThread(context,
						new String[] { "Acknowledge_Common", type, id });
				ackknow.start();
			}
		} catch (Exception ec) {
			return;
		} finally {
			if (db != null && db.isOpen()) {
				db.close();
			}
		}
	}

	// Get_GEoFence_DeActivated_FRom_Cloud
	private void GEt_GeoFence_DeActivated_FRom_Cloud(String type, String id,
			Context context, String message) {
		// Deletes the GEOFENCE row keyed by Message. Acknowledgement needs at least one deleted
		// row, and any exception is swallowed.
		SQLiteDatabase db = null;
		try {
			Log.e("cloud", "52");
			Database dataBase = new Database(context);
			db = dataBase.getWritableDatabase();

			int delete_flag = db.delete("GEOFENCE", "GeoFence_id=?",
					new String[] { message });
			if (delete_flag > 0) {
				AcknowledgeThread ackknow = new AcknowledgeThread(context,
						new String[] { "Acknowledge_Common", type, id });
				ackknow.start();
			}
		} catch (Exception ec) {

		} finally {
			db.close();
		}
	}

	// Geofence Cloud Activated
	private void Get_Geofence_Activated_Cloud(String type, String id,
			Context context) {
		// Fetches geofences with fence type 0, empties the GEOFENCE table, then inserts every
		// returned fence, so the local table matches the latest list from the server.
		if (android.os.Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}

		String NAMESPACE = "http://soap-api.example/";

		String URL = "https://server.example:8336/Service1.svc";
		String response1 = "";
		String METHOD_NAME = "Get_Fence_Data";
		String SOAP_ACTION = "http://soap-api.example/IService1/" + METHOD_NAME;
		SoapObject soapObject = new SoapObject(NAMESPACE, METHOD_NAME);
		PropertyInfo propertyInfo = new PropertyInfo();
		propertyInfo.setName("Imeino");
		propertyInfo.setValue(ChaseForce.ReadPrifrence("ID"));
		propertyInfo.setType(String.class);
		soapObject.addProperty(propertyInfo);

		PropertyInfo propertyInfo1 = new PropertyInfo();
		propertyInfo1.setName("Type");
		propertyInfo1.setValue(Integer.parseInt("0"));
		propertyInfo1.setType(Integer.class);
		soapObject.addProperty(propertyInfo1);

		PropertyInfo propertyInfo11 = new PropertyInfo();
		propertyInfo11.setName("Id");
		propertyInfo11.setValue("N");
		propertyInfo11.setType(String.class);
		soapObject.addProperty(propertyInfo11);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		AndroidHttpTransport httpTransport = new AndroidHttpTransport(URL);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(soapObject);
		Object response;
		GeoFence[] geoFence;
		try {
			httpTransport.call(SOAP_ACTION, envelope);

			response = envelope.getResponse();

			try {
				response1 = response1 + response.toString();
				Gson gson = new Gson();

				// Only the segment after the first tilde is parsed. A missing tilde or bad JSON
				// lands in the empty catch below before the table is cleared, so the existing
				// fences stay untouched.
				geoFence = gson.fromJson(
						response1.split("~")[1].toString(),
						GeoFence[].class);

				long geofence_flag_insert;
				SQLiteDatabase db;
				// The switch is on the constant 0, so case 0 always runs.
				switch (Integer.parseInt("0")) {
				case 0:
					// Inserting into the DB
					geofence_flag_insert = 0;
					Database dataBase = new Database(context);
					db = dataBase.getWritableDatabase();
					final String TABLE_GEOFENCE = "GEOFENCE";
					// The whole table is cleared before inserting. If the server returns an empty
					// array, the table ends up empty and no acknowledgement is sent.
					db.delete(TABLE_GEOFENCE, null, null);
					db.close();

					// The database is reopened from the same helper after the clear-and-close.
					db = dataBase.getWritableDatabase();
					for (int i = 0; i < geoFence.length; i++) {
						// After the full clear, this per-row delete only matters when the array
						// repeats a GeoFence_id. In that case the later entry wins.
						db.delete(TABLE_GEOFENCE, "GeoFence_id=?",
								new String[] { geoFence[i].getGeoFence_id() });
						ContentValues insertValues = new ContentValues();
						insertValues.put("GeoFence_id", geoFence[i]
								.getGeoFence_id());
						// LatLng is filled from the payload's Way_Points here, whereas routes take
						// it from getLatLng.
						insertValues.put("LatLng", geoFence[i].getWay_Points());
						insertValues.put("Type", geoFence[i].getType());
						insertValues.put("Alert", geoFence[i].getAlert());
						insertValues.put("Occerancetype", geoFence[i]
								.getOccerancetype());
						insertValues.put("FromTimeInterval", geoFence[i]
								.getFromTimeInterval());
						insertValues.put("ToTimeInterval", geoFence[i]
								.getToTimeInterval());
						insertValues.put("Status", geoFence[i].getStatus());
						// Fences start with CurrentStatus 1. No ActionStatus or Way_Points column
						// is written for them.
						insertValues.put("CurrentStatus", 1);
						insertValues.put("GeoFenceName", geoFence[i]
								.getGeoFenceName());
						insertValues.put("GeoFenceDesc", geoFence[i]
								.getGeoFenceDesc());
						insertValues.put("Notification_type", geoFence[i]
								.getNotification_type());
						geofence_flag_insert = db.insert(TABLE_GEOFENCE, null,
								insertValues);

					}

					if (geofence_flag_insert > 0) {
						AcknowledgeThread ackknow = new AcknowledgeThread(
								context,
								new String[] { "Acknowledge_Common", type, id });
						ackknow.start();
					}
					db.close();
					break;
				}

			} catch (Exception e) {

			}

		} catch (NullPointerException NPE) {
			// Network and SOAP parse failures print a stack trace and leave the geofence push
			// unacknowledged.
			NPE.printStackTrace();
		} catch (IOException IOE) {
			IOE.printStackTrace();
		} catch (XmlPullParserException XPPE) {
			XPPE.printStackTrace();
		}

	}

	// Call Get_Alert_DeActivated
	private void getAlertDeActivated(String type, String id, Context context,
			String message) {

		// Deletes the ALERT row whose AlertId matches Message and acknowledges only when something
		// was deleted.
		SQLiteDatabase db = null;
		Database dataBase;
		int alert_del_flag;
		try {
			Log.e("cloud", "51");
			dataBase = new Database(context);
			db = dataBase.getWritableDatabase();

			alert_del_flag = db.delete("ALERT", "AlertId=?",
					new String[] { message });
			if (alert_del_flag > 0) {

				AcknowledgeThread ackknow = new AcknowledgeThread(context,
						new String[] { "Acknowledge_Common", type, id });
				ackknow.start();
			}
		} catch (Exception ec) {

		} finally {
			db.close();
		}
	}

	// Call Alert From Cloud
	private void Get_Alert_FRom_Cloud(String type, String id, Context context) {

		// Fetches all alerts for the device via Get_Alert and upserts each one by AlertId.
		if (android.os.Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}

		String NAMESPACE = "http://soap-api.example/";

		String URL = "https://server.example:8336/Service1.svc";
		String response1 = "";
		String METHOD_NAME = "Get_Alert";
		String SOAP_ACTION = "http://soap-api.example/IService1/" + METHOD_NAME;
		SoapObject soapObject = new SoapObject(NAMESPACE, METHOD_NAME);
		PropertyInfo propertyInfo = new PropertyInfo();
		propertyInfo.setName("Imeino");
		propertyInfo.setValue(ChaseForce.ReadPrifrence("ID"));
		propertyInfo.setType(String.class);
		soapObject.addProperty(propertyInfo);

		PropertyInfo propertyInfo1 = new PropertyInfo();
		propertyInfo1.setName("Id");
		propertyInfo1.setValue("N");
		propertyInfo1.setType(String.class);
		soapObject.addProperty(propertyInfo1);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		AndroidHttpTransport httpTransport = new AndroidHttpTransport(URL);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(soapObject);
		Object response;
		Alerts[] alert;
		SQLiteDatabase db;
		long flag_alert_insert;
		try {
			httpTransport.call(SOAP_ACTION, envelope);

			response = envelope.getResponse();

			response1 = response1 + response.toString();
			Gson gson = new Gson();

			// Only the segment after the first tilde is the Alerts JSON array. A missing tilde or
			// malformed JSON raises exceptions caught by the multi-catch below, which ends the
			// method without an acknowledgement.
			alert = gson.fromJson(response1.split("~")[1]
					.toString(), Alerts[].class);

			// Inserting into the DB
			db = new Database(context).getWritableDatabase();

			flag_alert_insert = 0;
			for (int i = 0; i < alert.length; i++) {

				db.delete("ALERT", "AlertId=?", new String[] { String
						.valueOf(alert[i].getAlertId()) });
				ContentValues insertValues = new ContentValues();
				insertValues.put("AlertId", alert[i].getAlertId());
				insertValues.put("AlertName", alert[i].getAlertName());
				insertValues.put("Alert_type", alert[i].getAlert_type());
				insertValues.put("Occerancetype", alert[i].getOccerancetype());
				insertValues.put("FromTimeInterval", alert[i]
						.getFromTimeInterval());
				insertValues
						.put("ToTimeInterval", alert[i].getToTimeInterval());
				insertValues.put("Threshold", alert[i].getThreshold());
				insertValues.put("Status", alert[i].getStatus());
				// Alerts are stored with CurrentStatus 0, unlike fences and routes, which start at
				// 1.
				insertValues.put("CurrentStatus", 0);
				insertValues.put("Mobile_No", alert[i].getMobile_No());
				// Alert_Mobile_No is overwritten on every pass, so after the loop it holds the
				// last alert's number. An empty array leaves it unchanged.
				ChaseForce.WritePrifrence("Alert_Mobile_No", alert[i]
						.getMobile_No());
				flag_alert_insert = db.insert("ALERT", null, insertValues);
			}

			// As in the other fetches, only the last insert's result decides the acknowledgement.
			if (flag_alert_insert > 0) {
				AcknowledgeThread ackknow = new AcknowledgeThread(context,
						new String[] { "Acknowledge_Common", type, id });
				ackknow.start();
			}
			db.close();

			try {
				response1 = response1 + response.toString();
			} catch (Exception ex) {

			}

		} catch (NullPointerException | ArrayIndexOutOfBoundsException | JsonSyntaxException NPE) {
			NPE.printStackTrace();
		} catch (IOException IOE) {
			IOE.printStackTrace();
		} catch (XmlPullParserException XPPE) {
			XPPE.printStackTrace();
		}

	}

	// Call TARGET From Cloud
	private void GetTarget_FRom_cloud(String type, String id, Context context) {
		// Fetches targets with Get_Target. When the Responce status is 0, it upserts each target
		// by Target_Id. Any other status leaves the table unchanged and sends no acknowledgement.
		if (android.os.Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}

		String NAMESPACE = "http://soap-api.example/";

		String URL = "https://server.example:8336/Service1.svc";
		String response1 = "";
		String METHOD_NAME = "Get_Target";
		String SOAP_ACTION = "http://soap-api.example/IService1/" + METHOD_NAME;
		SoapObject soapObject = new SoapObject(NAMESPACE, METHOD_NAME);
		PropertyInfo propertyInfo = new PropertyInfo();
		propertyInfo.setName("imeino");
		propertyInfo.setValue(ChaseForce.ReadPrifrence("ID"));
		propertyInfo.setType(String.class);
		soapObject.addProperty(propertyInfo);

		PropertyInfo propertyInfo1 = new PropertyInfo();
		propertyInfo1.setName("ID");
		propertyInfo1.setValue("N");
		propertyInfo1.setType(String.class);
		soapObject.addProperty(propertyInfo1);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		AndroidHttpTransport httpTransport = new AndroidHttpTransport(URL);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(soapObject);
		Database dataBase;
		Object response;
		Responce responce1;
		try {
			httpTransport.call(SOAP_ACTION, envelope);

			response = envelope.getResponse();

			response1 = response1 + response.toString();

			Gson gson = new Gson();
			responce1 = gson.fromJson(response1, Responce.class);
			if (responce1.getStatus() == 0) {
				dataBase = new Database(context);
				SQLiteDatabase db = dataBase.getWritableDatabase();
				// FOR insering target to the database
				try {
					// Response_Data is a JSON array. Each element is turned back into a string and
					// parsed by Gson as a Target. An empty array writes nothing and is not
					// acknowledged.
					JSONArray jsonarray = new JSONArray(responce1
							.getResponse_Data());
					if (jsonarray.length() > 0) {
						long target_insert_flag = 0;
						for (int i = 0; i < jsonarray.length(); i++) {
							Target target = gson.fromJson(jsonarray.get(i)
									.toString(), Target.class);
							db.delete("TARGET", "Target_Id=?",
									new String[] { String.valueOf(target
											.getTarget_Id()) });
							ContentValues insertValues = new ContentValues();
							insertValues.put("Target_Id", target.getTarget_Id());
							insertValues.put("FromDt", target.getFromDt());
							insertValues.put("ToDt", target.getToDt());
							// The product list is stored as JSON text in the Product_Data column.
							insertValues.put("Product_Data", gson.toJson(target
									.getProduct_List()));
							Product[] products = gson.fromJson(gson
									.toJson(target.getProduct_List()),
									Product[].class);

							target_insert_flag = db.insert("TARGET", null,
									insertValues);

						}
						// The update broadcast and acknowledgement need the last target insert to
						// have returned a row id.
						if (target_insert_flag > 0) {
							context.sendBroadcast(new Intent("com.tectonics.chaseforce_update").putExtra("type", type));
							AcknowledgeThread ackknow = new AcknowledgeThread(
									context, new String[] {
											"Acknowledge_Common", type, id });
							ackknow.start();
						}
					}

				} catch (JSONException e) {
					// A malformed Response_Data array is printed and skipped. The database is
					// still closed just below, inside the status-0 branch.
					e.printStackTrace();
				}

				db.close();
				dataBase.close();

			}
			try {
				response1 = response1 + response.toString();
			} catch (Exception ex) {

			}
		} catch (NullPointerException | JsonSyntaxException NPE) {
			// A null reply or JSON that doesn't fit Responce ends the call with only a printed
			// stack trace.
			NPE.printStackTrace();
		} catch (IOException IOE) {
			IOE.printStackTrace();
		} catch (XmlPullParserException XPPE) {
			XPPE.printStackTrace();
		}

	}

	// common Method Call_For_BUtton_Act_DAct

	private void common_MEthod_For_Form_Button_Act_Dact(String type, String id,
			Context context) {
		// Every form and button activate or deactivate type takes this same path. The type only
		// changes what is broadcast and acknowledged.
		getFORM_BUTTON_ACT_DACT(context, type, id);
	}

	/**
	 * Fetches the GUI description via Get_GUI and stores the raw reply string, unparsed, in the
	 * Gui_String preference.
	 */
	private void getFORM_BUTTON_ACT_DACT(Context context, String type, String id) {
		if (android.os.Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}

		String response1 = "";
		String METHOD_NAME = "Get_GUI";
		String SOAP_ACTION = "http://soap-api.example/IService1/" + METHOD_NAME;
		SoapObject request = new SoapObject("http://soap-api.example/",
				"Get_GUI");

		PropertyInfo propertyInfo = new PropertyInfo();
		propertyInfo.setName("Imeino");
		propertyInfo.setValue(ChaseForce.ReadPrifrence("ID"));
		propertyInfo.setType(String.class);
		request.addProperty(propertyInfo);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		AndroidHttpTransport httpTransport = new AndroidHttpTransport(
				"https://server.example:8336/Service1.svc");
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);

		Object response;
		try {
			httpTransport.call(SOAP_ACTION, envelope);

			response = envelope.getResponse();
			try {
				response1 = response1 + response.toString();
			} catch (Exception ex) {

			}

		} catch (NullPointerException NPE) {
			NPE.printStackTrace();
			response1 += "Error in Connection";

		} catch (IOException IOE) {
			IOE.printStackTrace();
			response1 += "Error in Connection";
		} catch (XmlPullParserException XPPE) {
			XPPE.printStackTrace();
			response1 += "Error in Connection";
		}

		// Only a reply that is exactly Error in Connection is rejected. If getResponse returned
		// null, response1 stays empty, and that empty string is stored, broadcast and
		// acknowledged.
		if (!response1.equalsIgnoreCase("Error in Connection")) {
			ChaseForce.WritePrifrence("Gui_String", response1);

			Intent update_broadcast_intent = new Intent(
					"com.tectonics.chaseforce_update");
			update_broadcast_intent.putExtra("type", type);
			context.sendBroadcast(update_broadcast_intent);

			AcknowledgeThread ackknow = new AcknowledgeThread(context,
					new String[] { "Acknowledge_Common", type, id });
			ackknow.start();
		}

	}

	/**
	 * Runs when registration completes. It stores the registration id under Registration_id and
	 * starts a RegistrationTask with the method name Registration, the device id, the registration
	 * id and a timestamp.
	 */
	@SuppressLint("SimpleDateFormat")
	@Override
	protected void onRegistered(Context context, String registrationId) {
		if (registrationId != null) {
			TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			String imei = telephonyManager.getDeviceId();

			ChaseForce.WritePrifrence("Registration_id", registrationId);
			Calendar cal = Calendar.getInstance();
			// The pattern yyyy/M/d h:m:s a gives unpadded month, day, hour, minute and second on a
			// 12-hour clock with an AM/PM marker, in the default locale and time zone.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy/M/d h:m:s a");
			String strdate = sdf.format(cal.getTime());
			try {
				// The application context is passed so the task does not hold this service's own
				// context.
				RegistrationTask registrationTask = new RegistrationTask(context
						.getApplicationContext(),
						new String[] { "Registration", imei, registrationId,
								strdate });
				registrationTask.start();

			} catch (Exception ee) {
				ee.printStackTrace();
			}
		}
	}

	/**
	 * Unregistration is ignored. The stored Registration_id preference is left as it was.
	 */
	@Override
	protected void onUnregistered(Context context, String registrationId) {

	}

	/**
	 * Stores an incoming text message and shows it. Each <br /> becomes a line break, and every
	 * line, including the last, ends with a newline: a<br />b is stored as a\nb\n. A null Message
	 * throws on the split before anything is stored.
	 */
	public void message_Insert_Db_From_Cloud(String batch_id, String Message,
			Context context, String message_type) {
		String msg = Message;
		String msg1 = "";
		String lines[] = msg.split("<br />");
		for (String line : lines) {
			msg1 = msg1 + line + "\n";
		}
		Database smsDatabase = new Database(context);
		// The row keeps the batch id as Sms_id, Read 0 for unread, and the arrival time in epoch
		// milliseconds.
		SQLiteDatabase db = smsDatabase.getWritableDatabase();
		ContentValues insertValues = new ContentValues();
		insertValues.put("Sms_id", batch_id);
		insertValues.put("Sms", msg1);
		insertValues.put("Read", "0");
		insertValues.put("milliseconds", System.currentTimeMillis());
		db.insert("Message", null, insertValues);
		db.close();

		// Both branches run ShowSms and then post the notification. A ShowSms failure is printed
		// and does not stop the notification.
		if (!CurrentStatus.isInbox_open()) {

			try {
				CurrentStatus.ShowSms(context, msg1, batch_id);
			} catch (Exception ce) {
				ce.printStackTrace();
			}
			
			
			generateNotification(context, msg1);

		} else {
			
			try {
				CurrentStatus.ShowSms(context, msg1, batch_id);
			} catch (Exception ce) {
				ce.printStackTrace();
			}
			generateNotification(context, msg1);
			

		}

		// The acknowledgement is started regardless of whether showing the message succeeded.
		AcknowledgeThread ackknow = new AcknowledgeThread(context,
				new String[] { "Acknowledge_Common", message_type, batch_id });
		ackknow.start();

	}

	private void marker_Insert_Db_From_Cloud(String Batch_id, String msg,
			Context context, String message_type) {
		Database markerDatabase = null;
		markerDatabase = new Database(context);

		// Insert into marker

		SQLiteDatabase db = markerDatabase.getWritableDatabase();

		ContentValues insertValues = new ContentValues();

		// Message is split on CF,CF: the first part is the marker name and the second its id, so
		// NameCF,CF12 stores MarkerName Name and MarkerId 12. Without the separator, index 1 is
		// out of range, and the exception leaves this method uncaught before any insert.
		insertValues.put("MarkerId", msg.split("CF,CF")[1]);
		insertValues.put("MarkerName", msg.split("CF,CF")[0]);

		long db_insert_flag = db.insert("MARKER_TYPE", null, insertValues);

		if (db.isOpen()) {

			db.close();
		}

		// Only a successful insert is acknowledged. A failed insert returns -1 and the push stays
		// unacknowledged.
		if (db_insert_flag > 0) {
			// Send Acknowledgement to server
			AcknowledgeThread ackknow = new AcknowledgeThread(context,
					new String[] { "Acknowledge_Common", message_type, Batch_id });
			ackknow.start();

		}

	}

	/**
	 * Deletes the marker whose MarkerId equals Message. Unlike the other deletes, acknowledgement
	 * needs exactly one removed row, so zero or several matches go unacknowledged. Exceptions are
	 * swallowed.
	 */
	public void marker_Delet_from_Cloud(String msg, String type,
			Context context, String id) {
		Database markerDatabase = null;

		Log.e("cloud--58--", "58");
		try {
			Log.e("cloud-->", "58");
			markerDatabase = new Database(context);
			SQLiteDatabase db = markerDatabase.getWritableDatabase();

			int del_marker = db.delete("MARKER_TYPE", "MarkerId=?",
					new String[] { msg });
			if (db.isOpen()) {
				db.close();
			}
			if (del_marker == 1) {

				AcknowledgeThread ackknow = new AcknowledgeThread(context,
						new String[] { "Acknowledge_Common", type, id });
				ackknow.start();
			}
		} catch (Exception er) {

		}

	}

	/**
	 * Posts a notification carrying the message text under the app name. Tapping it opens
	 * CurrentStatus when the message_status preference is 1, and InboxActivity otherwise.
	 */
	@SuppressWarnings("deprecation")
	private static void generateNotification(Context context, String message) {
		int icon = R.drawable.ic_launcher;
		long when = System.currentTimeMillis();

		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		Notification notification = new Notification(icon, message, when);

		String title = context.getString(R.string.app_name);
		Intent notificationIntent = null;
		if (ChaseForce.ReadPrifrence("message_status").equalsIgnoreCase("1")) {
			notificationIntent = new Intent(context, CurrentStatus.class);

		} else {
			notificationIntent = new Intent(context, InboxActivity.class);
		}

		// CLEAR_TOP with SINGLE_TOP brings back an existing instance of the target activity
		// instead of stacking a new one.
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);

		PendingIntent intent = PendingIntent.getActivity(context, 0,
				notificationIntent, 0);
		notification = new Notification.Builder(context).setSmallIcon(icon).setTicker(message).setWhen(when)
				.setContentTitle(title).setContentText(message).setContentIntent(intent).build();
		// FLAG_AUTO_CANCEL removes the notification once it is tapped.
		notification.flags |= Notification.FLAG_AUTO_CANCEL;

		// Every message uses notification id 0, so a new message replaces the previous
		// notification instead of adding another.
		notificationManager.notify(0, notification);

	}

	/**
	 * Compares dot-separated version strings and returns -1, 0 or 1. Equal leading segments are
	 * skipped by string equality, and the first differing pair is compared as integers, so 1.2
	 * against 1.10 gives -1. If one string runs out first, the longer one counts as newer: 1.2
	 * against 1.2.1 gives -1, and so does 1.2 against 1.2.0. A differing segment that isn't a
	 * number throws NumberFormatException.
	 */
	public Integer versionCompare(String str1, String str2) {
		String[] vals1 = str1.split("\\.");
		String[] vals2 = str2.split("\\.");
		int i = 0;

		while (i < vals1.length && i < vals2.length
				&& vals1[i].equals(vals2[i])) {
			i++;
		}
		if (i < vals1.length && i < vals2.length) {
			int diff = Integer.valueOf(vals1[i]).compareTo(
					Integer.valueOf(vals2[i]));
			return Integer.signum(diff);
		} else {
			return Integer.signum(vals1.length - vals2.length);
		}
	}
}
