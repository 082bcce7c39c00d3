/*
 * Runs one SOAP request on a background thread that asks the server for a pending update, given a
 * method name, a numeric update type and an item ID, and sends the stored device identifier along
 * with them. doInBackground returns the raw reply text together with the type and ID strings.
 * onPostExecute then parses the reply with Gson and, depending on the type, rewrites rows in local
 * SQLite tables, stores a preference string, or changes app state. Each branch that completes sets
 * the shared static ack flag, and only then does the task send an update broadcast and start an
 * Acknowledge_Multiple_Thread that confirms the type and ID to the server. Type and ID are copied
 * into instance fields during doInBackground so that onPostExecute, which AsyncTask always runs
 * afterwards on the main thread, can read them.
 */
package com.telvafen;

import adm.enterprises.chaseforce_database.Database;

import android.app.ActivityManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.AndroidHttpTransport;
import org.xmlpull.v1.XmlPullParserException;

/*
 Fetches a pending cloud update over SOAP and stores it locally,
 then acknowledges it to the server
 */
public class Get_Update_Task extends AsyncTask<String, Void, String[]> {

    /**
     * Serves both as the XML namespace of the request element and as the prefix of the SOAPAction
     * header, which doInBackground builds as NAMESPACE + "IService1/" + method name.
     */
    public final String NAMESPACE = "http://tracking.example/";
    /**
     * Endpoint handed to AndroidHttpTransport for every call; each task instance builds its own
     * transport.
     */
    public final String URL = "https://service.example:8336/Service1.svc";
    /**
     * Both are set on every run from params[0]; SOAP_ACTION is always derived from METHOD_NAME, so
     * the two stay in step.
     */
    String METHOD_NAME, SOAP_ACTION;
    SoapObject soapObject;
    /**
     * Static, so constructing any instance replaces the context for all instances; onPostExecute
     * uses it to open the database and to send broadcasts.
     */
    static Context context;
    /**
     * Shared static handles; each onPostExecute branch creates a fresh Database helper, opens a
     * writable handle, and closes it in its finally block or at the end of its loop.
     */
    static Database dataBase;
    static SQLiteDatabase db;
    /**
     * Filled in doInBackground as the untouched string forms of the request values; onPostExecute
     * reads Type to pick a branch and sends Type and ID back in the acknowledgement.
     */
    String ID, Imeino, Type;
    static Cursor cursor;
    /**
     * Gates the broadcast and acknowledgement at the end of onPostExecute. The constructor resets
     * it, and because it is static, creating another task also resets it for any instance still
     * running.
     */
    static boolean ack = false;

    /**
     * Stores the caller's context in the static field and clears ack, so each new task starts
     * unacknowledged.
     */
    public Get_Update_Task(Context con) {
        context = con;
        ack = false;
    }

    /**
     * Expects params as {method name, type, ID}. Type and ID go through Integer.parseInt, so a
     * non-numeric value throws NumberFormatException before any network call. Returns {reply text,
     * type, ID}; if the transport or parser fails, the reply text is "Error in Connection".
     */
    @Override
    protected String[] doInBackground(String... params) {
        // Starts empty. If getResponse yields null, the toString call below throws inside the
        // inner try, the exception is swallowed, and the empty string makes onPostExecute skip all
        // processing.
        String response = "";
        METHOD_NAME = params[0];
        // For a method name M, the action becomes NAMESPACE followed by IService1/M, which matches
        // the header shape a .svc service expects.
        SOAP_ACTION = NAMESPACE + "IService1/" + params[0];
        soapObject = new SoapObject(NAMESPACE, METHOD_NAME);

        PropertyInfo pi1 = new PropertyInfo();
        pi1.setName("imeino");
        // The value sent as imeino is the preference stored under key "ID". A copy is also kept in
        // Imeino.
        Imeino = ChaseForce.ReadPrifrence("ID");
        pi1.setValue(ChaseForce.ReadPrifrence("ID"));
        pi1.setType(String.class);
        soapObject.addProperty(pi1);

        PropertyInfo pi2 = new PropertyInfo();
        pi2.setName("Type");
        // Type keeps the text form for onPostExecute, while the request carries it as an int; for
        // example, "4" is sent as the integer 4.
        Type = params[1].toString();
        pi2.setValue(Integer
                .parseInt(params[1].toString()));
        pi2.setType(Integer.class);
        soapObject.addProperty(pi2);

        PropertyInfo pi3 = new PropertyInfo();
        pi3.setName("ID");
        // Handled the same way as Type: the text is kept in ID, and the parsed int goes into the
        // request.
        ID = params[2].toString();
        pi3.setValue(Integer.parseInt(params[2].toString()));
        pi3.setType(Integer.class);
        soapObject.addProperty(pi3);


        // Builds a SOAP 1.1 envelope. Setting dotNet makes ksoap2 encode the properties in the
        // element form that .NET services read.
        SoapSerializationEnvelope sse = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        AndroidHttpTransport androidHttpTransport = new AndroidHttpTransport(URL);
        sse.dotNet = true;
        sse.setOutputSoapObject(soapObject);
        try {
            // Blocks until the server replies. This is acceptable only because doInBackground runs
            // off the main thread.
            androidHttpTransport.call(SOAP_ACTION, sse);
            // For this service the response is a primitive whose toString gives the JSON text that
            // onPostExecute parses.
            Object result = sse.getResponse();
            try {
                response += result.toString();

            } catch (Exception e) {
            }
        } catch (NullPointerException ex) {
            // All three failure kinds produce the same non-empty text. onPostExecute therefore
            // still tries to parse it, Gson fails, the outer catch swallows the error, and nothing
            // is acknowledged.
            ex.printStackTrace();
            response += "Error in Connection";
        } catch (IOException e) {
            e.printStackTrace();
            response += "Error in Connection";
        } catch (XmlPullParserException e) {
            response += "Error in Connection";
            e.printStackTrace();
        }

        // The second and third elements echo the inputs, but onPostExecute reads the Type and ID
        // fields instead of these elements.
        return new String[]{response, params[1].toString(), params[2].toString()};
    } // doInBackground()


    /**
     * Runs on the main thread. It parses the reply, applies it by update type, and acknowledges
     * only when ack has been set. Every database write in the branches below happens on that
     * thread.
     */
    @Override
    protected void onPostExecute(String[] result) {
        // Local task that reports whether this app's process is currently in the foreground,
        // running the check off the main thread.
        class ForegroundCheckTask extends AsyncTask<Context, Void, Boolean> {

            @Override
            protected Boolean doInBackground(Context... params) {
                // Uses the application context, so the check does not depend on the lifetime of
                // whichever context was passed in.
                final Context context = params[0].getApplicationContext();
                return isAppOnForeground(context);
            }

            private boolean isAppOnForeground(Context context) {
                ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
                // getRunningAppProcesses can return null when no process information is available;
                // that case is treated as not in the foreground.
                if (appProcesses == null) {
                    return false;
                }
                final String packageName = context.getPackageName();
                for (final ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                    // A process counts only if its importance is exactly FOREGROUND and its name
                    // equals the package name. A secondary process named with a ":suffix"
                    // therefore never matches.
                    if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && appProcess.processName.equals(packageName)) {
                        return true;
                    }
                }
                return false;
            }
        }
        // Skips a null or empty reply. "Error in Connection" is not empty, so it continues and
        // fails during parsing.
        if (result != null && !result[0].equalsIgnoreCase("")) {
            Gson gson;
            // Any exception from here to the end, including a Gson failure on an error text or a
            // bad Type, is swallowed by the outer catch. The update is then dropped silently and
            // never acknowledged.
            try {
                gson = new Gson();
                Responce_Update response = gson.fromJson(
                        result[0].toString(), Responce_Update.class);

                // Only status 0 is processed. Any other status does nothing: no flag is set, no
                // ack is sent, and super is not called.
                if (response.getStatus() == 0) {
                    String FINAL_RESULT = response.getResponse_Data();
                    // Set before dispatch, so it stays true even if the branch below fails or the
                    // type matches no case.
                    ChaseForce.CLOUD_UPDATED_FLAG_NEW = true;
                    // Type drives the branch. A value with no case, such as 11, falls through with
                    // ack still false, so no broadcast or acknowledgement follows.
                    switch (Integer.parseInt(Type)) {
                        case 1:
                            try {
                                Log.e("alert", "cloud1");
                                // The payload is split on "~" and its second part is parsed as a
                                // JSON array; for example, "x~[{...}]" yields "[{...}]". A payload
                                // with no "~" throws ArrayIndexOutOfBoundsException, which the
                                // catch turns into a return without ack.
                                Alerts[] ALERTS = gson.fromJson(FINAL_RESULT.split("~")[1].toString(), Alerts[].class);
                                dataBase = new Database(context);
                                db = dataBase.getWritableDatabase();
                                for (int j = 0; j < ALERTS.length; j++) {
                                    // Deleting by AlertId before inserting makes a repeated update
                                    // replace the existing row instead of adding a second copy.
                                    db.delete("ALERT", "AlertId=?", new String[]{String.valueOf(ALERTS[j].getAlertId())});
                                    ContentValues contents = new ContentValues();
                                    contents.put("AlertId", ALERTS[j].getAlertId());
                                    contents.put("AlertName", ALERTS[j].getAlertName());
                                    contents.put("Alert_type", ALERTS[j].getAlert_type());
                                    contents.put("Occerancetype", ALERTS[j].getOccerancetype());
                                    contents.put("FromTimeInterval", ALERTS[j].getFromTimeInterval());
                                    contents.put("ToTimeInterval", ALERTS[j].getToTimeInterval());
                                    contents.put("Threshold", ALERTS[j].getThreshold());
                                    contents.put("Status", ALERTS[j].getStatus());
                                    // Every refreshed alert starts with CurrentStatus 0, whatever
                                    // state the replaced row was in.
                                    contents.put("CurrentStatus", 0);
                                    contents.put("Mobile_No", ALERTS[j].getMobile_No());
                                    // Overwritten on each iteration, so when several alerts
                                    // arrive, the last alert's number is the one kept.
                                    ChaseForce.WritePrifrence("Alert_Mobile_No", ALERTS[j].getMobile_No());
                                    db.insert("ALERT", null, contents);

                                }

                            } catch (Exception e) {
                                // Returning skips ack, so the server is not told, although the
                                // finally block still closes the database first.
                                return;
                            } finally {
                                db.close();
                            }
                            ack = true;
                            break;
                        case 2:
                            try {
                                Log.e("cloud", "2");
                                GeoFence[] GeoFences = gson.fromJson(FINAL_RESULT.split("~")[1].toString(), GeoFence[].class);
                                dataBase = new Database(context);
                                db = dataBase.getWritableDatabase();
                                for (int j = 0; j < GeoFences.length; j++) {
                                    // Geofences are replaced by their string id in the same
                                    // delete-then-insert pattern used for alerts.
                                    db.delete("GEOFENCE", "GeoFence_id=?", new String[]{GeoFences[j].getGeoFence_id()});
                                    ContentValues contents = new ContentValues();
                                    contents.put("GeoFence_id", GeoFences[j].getGeoFence_id());
                                    contents.put("LatLng", GeoFences[j].getWay_Points());
                                    contents.put("Type", GeoFences[j].getType());
                                    contents.put("Alert", GeoFences[j].getAlert());
                                    contents.put("Occerancetype", GeoFences[j].getOccerancetype());
                                    contents.put("FromTimeInterval", GeoFences[j].getFromTimeInterval());
                                    contents.put("ToTimeInterval", GeoFences[j].getToTimeInterval());
                                    contents.put("Status", GeoFences[j].getStatus());
                                    // Refreshed geofences start with CurrentStatus 1, unlike
                                    // alerts, which start at 0.
                                    contents.put("CurrentStatus", 1);
                                    contents.put("GeoFenceName", GeoFences[j].getGeoFenceName());
                                    contents.put("GeoFenceDesc", GeoFences[j].getGeoFenceDesc());
                                    contents.put("Notification_type", GeoFences[j].getNotification_type());
                                    db.insert("GEOFENCE", null, contents);
                                }
                            } catch (Exception e) {
                                return;
                            } finally {
                                db.close();
                            }
                            ack = true;
                            break;
                        case 3:
                            try {
                                Log.e("clod", "type 3");
                                // Routes use the same GeoFence model and the same "~" payload
                                // format, but are written to the ROUTE table.
                                GeoFence[] GeoFences = gson.fromJson(FINAL_RESULT.split("~")[1].toString(), GeoFence[].class);
                                dataBase = new Database(context);
                                db = dataBase.getWritableDatabase();
                                for (int j = 0; j < GeoFences.length; j++) {
                                    db.delete("ROUTE", "GeoFence_id=?", new String[]{GeoFences[j].getGeoFence_id()});
                                    ContentValues contents = new ContentValues();
                                    contents.put("GeoFence_id", GeoFences[j].getGeoFence_id());
                                    contents.put("LatLng", GeoFences[j].getLatLng());
                                    contents.put("Type", GeoFences[j].getType());
                                    contents.put("Alert", GeoFences[j].getAlert());
                                    contents.put("Occerancetype", GeoFences[j].getOccerancetype());
                                    contents.put("FromTimeInterval", GeoFences[j].getFromTimeInterval());
                                    contents.put("ToTimeInterval", GeoFences[j].getToTimeInterval());
                                    contents.put("Status", GeoFences[j].getStatus());
                                    contents.put("CurrentStatus", 1);
                                    // Routes also get ActionStatus 1, a column the GEOFENCE rows
                                    // above do not receive.
                                    contents.put("ActionStatus", 1);
                                    contents.put("GeoFenceName", GeoFences[j].getGeoFenceName());
                                    contents.put("GeoFenceDesc", GeoFences[j].getGeoFenceDesc());
                                    contents.put("Notification_type", GeoFences[j].getNotification_type());
                                    contents.put("Way_Points", GeoFences[j].getWay_Points());
                                    db.insert("ROUTE", null, contents);

                                }
                            } catch (Exception e) {
                                return;
                            } finally {
                                db.close();
                            }
                            ack = true;
                            break;
                        case 4:
                            try {
                                Log.e("cloud", "4");
                                // Here the payload is itself a Responce JSON object whose
                                // Response_Data holds the JSON array of AssignedWork, so it is
                                // parsed twice, with no "~" split.
                                Responce RESPONSE_ASSIGNMENT = gson.fromJson(FINAL_RESULT, Responce.class);
                                gson = new Gson();
                                com.telvafen.AssignedWork[] assignedWork = gson.fromJson(RESPONSE_ASSIGNMENT.getResponse_Data(), com.telvafen.AssignedWork[].class);
                                dataBase = new Database(context);
                                db = dataBase.getWritableDatabase();
                                for (int j = 0; j < assignedWork.length; j++) {
                                    db.delete("ASSIGNED_WORK", "Assignment_id=?", new String[]{String.valueOf(assignedWork[j].getAssignment_id())});
                                    ContentValues contents = new ContentValues();
                                    contents.put("Assignment_id", assignedWork[j].getAssignment_id());
                                    contents.put("Template_id", assignedWork[j].getTemplate_id());
                                    contents.put("Assign_data", assignedWork[j].getAssign_data());
                                    contents.put("Assignment_Date", assignedWork[j].getAssignment_Date());
                                    contents.put("Template_data", assignedWork[j].getTemplate_data());
                                    // Every stored or replaced assignment starts with Status 0.
                                    contents.put("Status", 0);

                                    // Joins the attachment names with commas; for example,
                                    // {"a.pdf","b.jpg"} becomes "a.pdf,b.jpg", a single name stays
                                    // as it is, and an empty array stores "". A null array throws,
                                    // and the catch returns without ack.
                                    String[] att = assignedWork[j].getAttachments();
                                    String temp = "";
                                    if (att.length != 0) {
                                        for (int i = 0; i < att.length - 1; i++) {
                                            temp += att[i] + ",";
                                        }
                                        temp += att[att.length - 1];
                                        contents.put("Template_Attachments", temp);
                                    } else {
                                        contents.put("Template_Attachments", "");

                                    }
                                    db.insert("ASSIGNED_WORK", null, contents);
                                }
                            } catch (Exception e) {
                                return;
                            } finally {
                                db.close();
                            }

                            ack = true;
                            break;
                        case 5:
                            Log.e("cloud", "5");
                            // Type 5 stores the whole payload, unparsed, under Gui_String,
                            // replacing any earlier value.
                            ChaseForce.WritePrifrence("Gui_String", FINAL_RESULT);
                            Log.e("type 5->", FINAL_RESULT);
                            ack = true;
                            break;
                        case 6:
                            Log.e("type 6->", FINAL_RESULT);
                            ChaseForce.WritePrifrence("Gui_String", FINAL_RESULT);
                            ack = true;
                            break;
                        case 7:
                            // Type 7 marks the app inactive, sets ack, and broadcasts the
                            // DemoActivity action with type 5000. No database work is done.
                            ChaseForce.isactive = false;
                            ack = true;
                            Intent demoIntent = new Intent("com.tectonics.DemoActivity");
                            demoIntent.putExtra("type", 5000);
                            context.sendBroadcast(demoIntent);
                            break;
                        case 8:
                            try {
                                Log.e("MARKER RESPONSE--8->", FINAL_RESULT);
                                // Expects the form "0:id~name,id~name"; for example,
                                // "0:3~Shop,4~Bank" inserts (3, Shop) and (4, Bank). Unlike the
                                // other branches, rows are only inserted and never deleted first.
                                // If the text before the colon is not "0", nothing is stored and
                                // ack stays false.
                                if (FINAL_RESULT.split(":")[0].equalsIgnoreCase("0")) {
                                    String marker_string = FINAL_RESULT.split(":")[1];
                                    for (int k = 0; k < marker_string.split(",").length; k++) {
                                        dataBase = new Database(context);
                                        db = dataBase.getWritableDatabase();
                                        ContentValues contents = new ContentValues();
                                        contents.put("MarkerId", marker_string.split(",")[k].split("~")[0]);
                                        contents.put("MarkerName", marker_string.split(",")[k].split("~")[1]);
                                        db.insert("MARKER_TYPE", null, contents);
                                        // ack becomes true after the first insert. If a later
                                        // entry throws, the empty catch breaks out with ack
                                        // already set, so the update is still acknowledged.
                                        ack = true;
                                    }
                                    if (db.isOpen()) {
                                        db.close();
                                    }
                                }
                            } catch (Exception e) {

                            }

                            break;
                        case 9:
                            // logo
                            Log.e("logo-->", FINAL_RESULT.split(":")[1]);
                            // Type 9 keeps only the text between the first and second colons; for
                            // example, "0:abc:def" stores "abc". It then tells CurrentStatus and
                            // ActivityTemplates to reload the logo.
                            ChaseForce.WritePrifrence("logo", FINAL_RESULT.split(":")[1]);
                            CurrentStatus.clod_Call_Logo();
                            ActivityTemplates.call_Template_Cloud_Logo();
                            ack = true;
                            break;
                        case 10:
                            // Assignments
                            try {
                                Log.e("cloud-->", "10" + "==========" + FINAL_RESULT);
                                // Type 10 applies the same nested Responce parsing and
                                // ASSIGNED_WORK replacement as type 4.
                                Responce RESPONSE_ASSIGNMENT = gson.fromJson(FINAL_RESULT, Responce.class);
                                gson = new Gson();
                                com.telvafen.AssignedWork[] assignedWork = gson.fromJson(RESPONSE_ASSIGNMENT.getResponse_Data(), com.telvafen.AssignedWork[].class);
                                dataBase = new Database(context);
                                db = dataBase.getWritableDatabase();
                                for (int j = 0; j < assignedWork.length; j++) {
                                    db.delete("ASSIGNED_WORK", "Assignment_id=?", new String[]{String.valueOf(assignedWork[j].getAssignment_id())});
                                    ContentValues contents = new ContentValues();
                                    contents.put("Assignment_id", assignedWork[j].getAssignment_id());
                                    contents.put("Template_id", assignedWork[j].getTemplate_id());
                                    contents.put("Assign_data", assignedWork[j].getAssign_data());
                                    contents.put("Assignment_Date", assignedWork[j].getAssignment_Date());
                                    contents.put("Template_data", assignedWork[j].getTemplate_data());
                                    contents.put("Status", 0);

                                    String[] att = assignedWork[j].getAttachments();
                                    String temp = "";
                                    if (att.length != 0) {

                                        for (int i = 0; i < att.length - 1; i++) {
                                            temp += att[i] + ",";
                                        }
                                        temp += att[att.length - 1];

                                        contents.put("Template_Attachments", temp);
                                    } else {
                                        contents.put("Template_Attachments", "");

                                    }
                                    db.insert("ASSIGNED_WORK", null, contents);
                                }
                            } catch (Exception e) {
                                return;
                            } finally {
                                db.close();
                            }
                            ack = true;
                            break;
                        case 12:
                            // Target
                            gson = new Gson();
                            // The payload is a Responce object. A non-zero inner status skips all
                            // writes, but execution still reaches ack = true, so the update is
                            // acknowledged anyway.
                            Responce TARGET_RESPONSE = gson.fromJson(FINAL_RESULT, Responce.class);
                            if (TARGET_RESPONSE.getStatus() == 0) {
                                dataBase = new Database(context);
                                db = dataBase.getWritableDatabase();
                                try {
                                    // Each element of the Response_Data JSON array is turned back
                                    // into text and parsed as a Target. Targets are replaced by
                                    // Target_Id.
                                    JSONArray jArray = new JSONArray(TARGET_RESPONSE.getResponse_Data());
                                    if (jArray.length() > 0) {
                                        for (int i = 0; i < jArray.length(); i++) {
                                            Target target = gson.fromJson(jArray.get(i).toString(), Target.class);

                                            db.delete("TARGET", "Target_Id=?", new String[]{String.valueOf(target.getTarget_Id())});


                                            ContentValues contents = new ContentValues();
                                            contents.put("Target_Id", target.getTarget_Id());
                                            contents.put("FromDt", target.getFromDt());
                                            contents.put("ToDt", target.getToDt());
                                            // The target's product list is stored as JSON text in
                                            // Product_Data, not in separate rows.
                                            contents.put("Product_Data", gson.toJson(target.getProduct_List()));

                                            Product[] products = gson.fromJson(gson.toJson(target.getProduct_List()), com.telvafen.Product[].class);

                                            db.insert("TARGET", null, contents);

                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // A parse or database failure prints the trace and returns
                                    // before ack, so the target update is not acknowledged.
                                    return;
                                } finally {
                                    db.close();
                                }
                            }

                            Log.e("cloud-->", "12" + FINAL_RESULT);

                            ack = true;
                            break;
                        case 13:
                            // 13 -> location update interval
                            Log.e("cloud-->", "13" + "-----" + FINAL_RESULT);
                            // Expects "0:value"; for example, "0:30" stores "30". Any other prefix
                            // stores the default "20.0".
                            if (FINAL_RESULT.split(":")[0].equalsIgnoreCase("0")) {
                                ChaseForce.WritePrifrence("Location_update_interval", FINAL_RESULT.split(":")[1]);
                            } else {
                                ChaseForce.WritePrifrence("Location_update_interval", "20.0");
                            }
                            ack = true;
                            break;
                        case 51:
                            try {
                                Log.e("cloud", "51");
                                dataBase = new Database(context);
                                db = dataBase.getWritableDatabase();
                                // Types 51 to 54 receive comma-separated ids to remove; for
                                // example, "5,9" deletes the alerts with AlertId 5 and 9. Ids with
                                // no matching row are simply ignored by delete.
                                for (String each : FINAL_RESULT.split(",")) db.delete("ALERT", "AlertId=?", new String[]{each});
                            } catch (Exception e) {
                                return;
                            } finally {
                                db.close();
                            }
                            ack = true;
                            break;
                        case 52:
                            try {
                                Log.e("cloud", "52");
                                dataBase = new Database(context);
                                db = dataBase.getWritableDatabase();
                                // Deletes geofences by GeoFence_id, using the same comma-list
                                // format as type 51.
                                for (String each : FINAL_RESULT.split(",")) db.delete("GEOFENCE", "GeoFence_id=?", new String[]{each});
                            } catch (Exception e) {
                                return;
                            } finally {
                                db.close();
                            }
                            ack = true;
                            break;
                        case 53:
                            try {
                                Log.e("clod", "53");
                                dataBase = new Database(context);
                                db = dataBase.getWritableDatabase();
                                // Deletes routes through the same GeoFence_id column that type 3
                                // writes.
                                for (String each : FINAL_RESULT.split(",")) db.delete("ROUTE", "GeoFence_id=?", new String[]{each});
                            } catch (Exception e) {
                                return;
                            } finally {
                                db.close();
                            }
                            ack = true;
                            break;
                        case 54:
                            try {
                                Log.e("cloud", "54");
                                dataBase = new Database(context);
                                db = dataBase.getWritableDatabase();
                                // Removes assignments by Template_id rather than Assignment_id, so
                                // every assignment built from a listed template is deleted.
                                for (String each : FINAL_RESULT.split(",")) db.delete("ASSIGNED_WORK", "Template_id=?", new String[]{each});
                            } catch (Exception e) {
                                return;
                            } finally {
                                db.close();
                            }
                            ack = true;
                            break;
                        case 55:
                            Log.e("type 55->", FINAL_RESULT);
                            // Types 55 and 56 overwrite Gui_String with the raw payload, just as
                            // types 5 and 6 do.
                            ChaseForce.WritePrifrence("Gui_String", FINAL_RESULT);
                            ack = true;
                            break;
                        case 56:
                            Log.e("type 56->", FINAL_RESULT);
                            ChaseForce.WritePrifrence("Gui_String", FINAL_RESULT);
                            ack = true;
                            break;
                        case 57:
                            // Type 57 carries no data to apply; it is only acknowledged.
                            ack = true;
                            break;
                        case 58:
                            Log.e("cloud--58--", "58");
                            try {
                                dataBase = new Database(context);
                                db = dataBase.getWritableDatabase();
                                // The regex "[,]" splits exactly like ","; for example, "2,7"
                                // deletes MarkerId 2 and 7.
                                for (int k = 0; k < FINAL_RESULT.split("[,]").length; k++) {
                                    db.delete("MARKER_TYPE", "MarkerId=?", new String[]{FINAL_RESULT.split("[,]")[k]});
                                    ack = true;
                                }
                                if (db.isOpen()) {
                                    db.close();
                                }
                            } catch (Exception e) {
                            }
                            // Set again after the try, so type 58 is acknowledged even if opening
                            // the database or deleting threw.
                            ack = true;
                            break;
                        case 59:
                            try {
                                // Type 59 removes the stored logo preference. ack is set only if
                                // the clear does not throw.
                                ChaseForce.ClearPrifrence("logo");
                                ack = true;
                            } catch (Exception e) {
                            }
                            break;
                    }
                    // Only branches that finished their work set ack, so failed or unknown updates
                    // are neither broadcast nor acknowledged.
                    if (ack) {
                        Intent intent = new Intent(
                                "com.tectonics.chaseforce_update");
                        intent.putExtra("type", Type);
                        context.sendBroadcast(intent);
                        // The acknowledgement carries the method name, the type, the stored
                        // "Token" preference, and the item ID, and runs on its own thread so the
                        // main thread is not blocked.
                        Acknowledge_Multiple_Thread acknowledge_Multiple_Thread = new Acknowledge_Multiple_Thread(context, new String[]{"Acknowledge_Multiple",
                                Type,
                                ChaseForce.ReadPrifrence("Token"),
                                ID});
                        acknowledge_Multiple_Thread.start();
                    }

                    // Reached only on the status-0 path, after dispatch and any acknowledgement.
                    super.onPostExecute(result);
                }
            } catch (Exception e) {

            }
        }

    }
}
