/*
 * Drains a local queue of records that could not be sent while offline and forwards each one to a
 * SOAP web service, then pushes buffered location batches, in an endless background loop. Each
 * pass reads BACKGROUD_DATA in S_NO order and decodes each row's DATA JSON into a string array
 * whose first entry names the service method. The array goes to the matching private handler; true
 * lets run delete the row, and false ends the pass so later rows wait behind it. Handlers share
 * the soapObject field, parse a reply code, and report failures through sendErrorMailProcedure and
 * SendMailToSupportStaff, each kind of report gated by static ChaseForce flags.
 */
package com.telvafen;

import adm.enterprises.chaseforce_database.Database;
import adm.enterprises.chaseforce_services.DisplaySystem;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.StrictMode;
import android.util.Base64;
import android.util.Log;

import com.google.gson.Gson;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.AndroidHttpTransport;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Meant to be started once as a thread. run returns only after an interrupt, at its next wait,
 * except the wait taken when the queue is empty, which catches and prints the interrupt and
 * carries on.
 */
public class Sending_BackGround_Data_Thread extends Thread {
    /**
     * Static, so every instance shares one context and each new instance replaces it for all of
     * them. Handlers open Database with it for queue deletes, ALERT updates, Sent_Message rows and
     * ASSIGNED_WORK_TEMP cleanup.
     */
    static Context context;
    /**
     * METHOD_NAME and SOAP_ACTION are overwritten by every handler just before it builds its
     * request. SOAP_ACTION is the method name appended to the service interface path, and it is
     * what the transport sends as the action.
     */
    String METHOD_NAME;
    String SOAP_ACTION;
    String TAG;
    /**
     * Holds the request of the handler that ran last. Failure reports read its toString after the
     * call, so each handler assigns it before anything that could fail in the transport. It keeps
     * that request until the next handler replaces it.
     */
    SoapObject soapObject;
    public final String NAMESPACE;
    /**
     * Every request in this class goes to this one endpoint, through a new AndroidHttpTransport
     * per call: queued records, bulk locations and error reports alike.
     */
    public final String URL;

    /**
     * Only stores the context. The caller must still start the thread for run to begin.
     */
    public Sending_BackGround_Data_Thread(Context context) {
        this.NAMESPACE = "http://tracker.example/";
        this.URL = "https://service.example:8336/Service1.svc";
        Sending_BackGround_Data_Thread.context = context;
    }

    @Override
    public void run() {
        // One pass per iteration. It drains the queue if online, flushes the two buffered location
        // entries, sends the current location, and then waits 10 seconds. Any exception skips the
        // rest of the pass and goes to the catch at the bottom.
        while (true) {
            System.out.println("my thread is running  main");
            try {
                // When offline the queue is not read at all, so every row stays for a later pass.
                // The location steps below check the connection again on their own.
                if (hasConnection()) {
                    ArrayList<String[]> cursor_data = new ArrayList<>();
                    Database smsDatabase = new Database(context);
                    SQLiteDatabase db = smsDatabase.getWritableDatabase();
                    // Ordering by S_NO fixes the send order. Because a failed send breaks out of
                    // the sending loop, no row is ever sent ahead of an earlier one that is still
                    // waiting.
                    Cursor cursor = db.rawQuery("select * from BACKGROUD_DATA order by S_NO", null);
                    // With an empty table the thread sleeps here and again at the end of the pass.
                    // Idle passes are therefore about 20 seconds apart instead of 10.
                    if (cursor.getCount() != 0) {
                        cursor.moveToFirst();
                        int i = 0;
                        do {
                            i++;
                            // Rows whose DATA text is the word null, in any case, are not
                            // collected. Only collected rows are ever deleted, so such rows stay
                            // in the table and are skipped again on every pass.
                            if (!cursor.getString(cursor.getColumnIndex("DATA")).equalsIgnoreCase("null")) {
                                // Each entry holds three strings in this order: the S_NO as text,
                                // used later as the delete key; the DATA JSON; and the ATTACHMENT
                                // JSON.
                                cursor_data.add(new String[]{String.valueOf(cursor.getInt(cursor.getColumnIndex("S_NO"))), cursor.getString(cursor.getColumnIndex("DATA")), cursor.getString(cursor.getColumnIndex("ATTACHMENT"))});
                            }
                        } while (cursor.moveToNext());
                    } else {
                        try {
                            Thread.sleep(10000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    // The cursor and the connection are closed before any network work, so no
                    // database handle is held open through slow SOAP calls. Each delete below
                    // opens a fresh one.
                    cursor.close();
                    db.close();
                    smsDatabase.close();
                    // Queued records are sent in order; the first failure stops this pass.
                    for (int i = 0; i < cursor_data.size(); i++) {
                        Gson gson = new Gson();
                        // DATA decodes to a string array. Position 0 is the method name, and the
                        // rest follow the layout each handler reads. Malformed JSON, or a handler
                        // that throws, leaves the loop for the outer catch. The row then stays
                        // queued, is retried on every pass, and holds back every row after it.
                        String[] all_data = gson.fromJson(cursor_data.get(i)[1], String[].class);
                        Attachment_path_field[] Attachment_path_field_Array = gson.fromJson(cursor_data.get(i)[2], Attachment_path_field[].class);
                        ArrayList<Attachment_path_field> array_Attachment_path_field = new ArrayList<>();
                        // Copied into a list because the handlers take an ArrayList. The order of
                        // the fields is kept, and each field id is later parsed as an int.
                        for (int i1 = 0; i1 < Attachment_path_field_Array.length; i1++) {
                            array_Attachment_path_field.add(Attachment_path_field_Array[i1]);
                        }
                        System.out.println("my thread is running");
                        Log.e("Sending BackGround", "methode name: " + all_data[0]);
                        // The dispatch on the method name ignores case. A name that matches no
                        // branch is neither sent nor deleted, and the loop simply moves on to the
                        // next record.
                        if (all_data[0].equalsIgnoreCase("UpdateStatus")) {
                            Log.d("BACK_DATA", "cursor_data.get(" + i + ")[0] " + cursor_data.get(i)[0]);
                            // The break leaves this row and every later one in the table. Nothing
                            // after the failed row is attempted until the next pass, at least ten
                            // seconds later.
                            if (!StatusTask_Back(all_data, array_Attachment_path_field)) {
                                Log.e("Failed update status", "Update status");
                                break;
                            }
                            // The row is deleted only after the handler reports success. A crash
                            // between the send and this delete therefore sends the record again on
                            // the next pass. A new Database is opened because the first one was
                            // closed before sending.
                            Database smsDatabase1 = new Database(context);
                            SQLiteDatabase db1 = smsDatabase1.getWritableDatabase();
                            db1.delete("BACKGROUD_DATA", "S_NO=?", new String[]{cursor_data.get(i)[0]});
                            db1.close();
                            smsDatabase1.close();
                        } else if (all_data[0].equalsIgnoreCase("Journy")) {
                            Log.d("BACK_DATA", "cursor_data.get(" + i + ")[0] " + cursor_data.get(i)[0]);
                            // Journy records follow the same rule: delete on true, stop the pass
                            // on false.
                            if (!JournyTask_Back(all_data, array_Attachment_path_field)) {
                                Log.e("Failed journy status", "journy status");
                                break;
                            }
                            Database smsDatabase1 = new Database(context);
                            SQLiteDatabase db1 = smsDatabase1.getWritableDatabase();
                            db1.delete("BACKGROUD_DATA", "S_NO=?", new String[]{cursor_data.get(i)[0]});
                            db1.close();
                            smsDatabase1.close();
                        } else if (all_data[0].equalsIgnoreCase("Meeting")) {
                            // Same as the other branches, only without the debug log of the queue
                            // key.
                            if (!MeetingTask_Back(all_data, array_Attachment_path_field)) {
                                Log.e("Falied meeting status", "Meeting status");
                                break;
                            }
                            Database smsDatabase1 = new Database(context);
                            SQLiteDatabase db1 = smsDatabase1.getWritableDatabase();
                            db1.delete("BACKGROUD_DATA", "S_NO=?", new String[]{cursor_data.get(i)[0]});
                            db1.close();
                            smsDatabase1.close();
                        } else if (all_data[0].equalsIgnoreCase("Save_extra_Button")) {
                            Log.d("BACK_DATA", "cursor_data.get(" + i + ")[0] " + cursor_data.get(i)[0]);
                            // On success the handler has already stored the server's number for
                            // this case, through ChaseForce.WritePrifrence, before the row is
                            // removed here.
                            if (!Save_extra_ButtonTask_Back(all_data, array_Attachment_path_field)) {
                                break;
                            }
                            Database smsDatabase1 = new Database(context);
                            SQLiteDatabase db1 = smsDatabase1.getWritableDatabase();
                            db1.delete("BACKGROUD_DATA", "S_NO=?", new String[]{cursor_data.get(i)[0]});
                            db1.close();
                            smsDatabase1.close();
                        } else if (all_data[0].equalsIgnoreCase("Save_Work_Assign")) {
                            Log.d("BACK_DATA", "cursor_data.get(" + i + ")[0] " + cursor_data.get(i)[0]);
                            // On success the handler has already removed the assignment's
                            // ASSIGNED_WORK_TEMP row and stored the server's number before the
                            // queue row is removed.
                            if (!Save_Work_AssignTask_Back(all_data, array_Attachment_path_field)) {
                                break;
                            }
                            Database smsDatabase1 = new Database(context);
                            SQLiteDatabase db1 = smsDatabase1.getWritableDatabase();
                            db1.delete("BACKGROUD_DATA", "S_NO=?", new String[]{cursor_data.get(i)[0]});
                            db1.close();
                            smsDatabase1.close();
                        } else if (all_data[0].equalsIgnoreCase("SendNotificaion_Common")) {
                            // ReadNotificationOffLine returns false only for a reply code of 1.
                            // This row is therefore deleted even after a failed call.
                            if (!ReadNotificationOffLine(all_data)) {
                                break;
                            }
                            Database smsDatabase1 = new Database(context);
                            SQLiteDatabase db1 = smsDatabase1.getWritableDatabase();
                            db1.delete("BACKGROUD_DATA", "S_NO=?", new String[]{cursor_data.get(i)[0]});
                            db1.close();
                            smsDatabase1.close();
                        } else if (all_data[0].equalsIgnoreCase("SendSms")) {
                            // The handler copies a confirmed message into Sent_Message before this
                            // row is deleted.
                            if (!Send_Offline_Message(all_data)) {
                                break;
                            }
                            Database smsDatabase1 = new Database(context);
                            SQLiteDatabase db1 = smsDatabase1.getWritableDatabase();
                            db1.delete("BACKGROUD_DATA", "S_NO=?", new String[]{cursor_data.get(i)[0]});
                            db1.close();
                            smsDatabase1.close();
                        } else if (all_data[0].equalsIgnoreCase("Marker_Fence")) {
                            // For this kind, only a reply of exactly 0 counts as success.
                            if (!Marker_FenceTask_Back(all_data)) {
                                break;
                            }
                            Database smsDatabase1 = new Database(context);
                            SQLiteDatabase db1 = smsDatabase1.getWritableDatabase();
                            db1.delete("BACKGROUD_DATA", "S_NO=?", new String[]{cursor_data.get(i)[0]});
                            db1.close();
                            smsDatabase1.close();
                        } else if (all_data[0].equalsIgnoreCase("Send_Alert_Fence")) {
                            Log.d("BACK_DATA", "cursor_data.get(" + i + ")[0] " + cursor_data.get(i)[0]);
                            // The handler looks up an address for the stored coordinates before
                            // sending. That lookup runs again on every retry of the record.
                            if (!Send_Alert_FenceTask_Back(all_data)) {
                                break;
                            }
                            Database smsDatabase1 = new Database(context);
                            SQLiteDatabase db1 = smsDatabase1.getWritableDatabase();
                            db1.delete("BACKGROUD_DATA", "S_NO=?", new String[]{cursor_data.get(i)[0]});
                            db1.close();
                            smsDatabase1.close();
                        } else if (all_data[0].equalsIgnoreCase("SOS_Alert")) {
                            // On success the handler also sets CurrentStatus to 1 on the ALERT row
                            // named by the record's alert JSON.
                            if (!SOS_Alert_DB_LOW_BAT(all_data)) {
                                break;
                            }
                            Database smsDatabase1 = new Database(context);
                            SQLiteDatabase db1 = smsDatabase1.getWritableDatabase();
                            db1.delete("BACKGROUD_DATA", "S_NO=?", new String[]{cursor_data.get(i)[0]});
                            db1.close();
                            smsDatabase1.close();
                        }
                    }
                }
                // Sends the offlinedata batch when it is not empty. In Java,
                // equalsIgnoreCase(null) is always false, so only the empty-string test decides.
                // The batch stays until the service answers true.
                if (hasConnection() && !ChaseForce.ReadPrifrence("offlinedata").equalsIgnoreCase("") && !ChaseForce.ReadPrifrence("offlinedata").equalsIgnoreCase(null)) {
                    null_Entry_No_Location();
                }
                if (hasConnection()) {
                    // Called on every connected pass, whatever happened to the queue above.
                    DisplaySystem.sendLocationOnServer_new();
                }
                // The location_data_new batch goes to the same BulkLocation method and is cleared
                // only when the reply is true.
                if (hasConnection() && !ChaseForce.ReadPrifrence("location_data_new").equalsIgnoreCase("")) {
                    Location_Event_Entry();
                }
                // The pass's closing 10-second wait. The catch below repeats the same wait after a
                // failure, so failing passes keep the same pace as successful ones.
                Thread.sleep(10000);
            } catch (Exception e2) {
                try {
                    System.out.println("thread is not working");
                    Log.w("WARNING-->", "BACKGROUND THRED EXCEPTION");
                    // The exception text follows the ResponseCF@@@CF prefix, and the request slot
                    // carries a fixed label instead of a request. The report sits in its own try,
                    // so a failure while reporting cannot escape run.
                    sendErrorMailProcedure(new StringBuilder("ResponseCF@@@CF").append(e2.toString()).toString(), "BACKGROUND THRED EXCEPTION");
                } catch (Exception e3) {
                }
                // Only an interrupt ends the sender: after any other failure the next pass comes
                // after the usual wait.
                if (!(e2 instanceof InterruptedException)) {
                    try {
                        Thread.sleep(10000);
                        continue;
                    } catch (InterruptedException e4) {
                    }
                }
                return;
            }
        }
    }

    /**
     * Tells the service that notification batch all_data[1] was read, sending the ID entry as
     * Imeino and the current device time. all_data[1] must parse as an int, or
     * NumberFormatException escapes to run. all_data[3] is read only when a failure mail is built.
     * Returns false only when the service answers with code 1. Every other outcome returns true,
     * including a connection failure, so run deletes the record in every other case.
     */
    private boolean ReadNotificationOffLine(String[] all_data) {
        // The reply is appended to the method name and a tilde so the code can be cut out later.
        // For example, a reply of 0:done gives SendNotificaion_Common~0:done. The part after the
        // tilde and before the colon is 0.
        String response1 = all_data[0].toString() + "~";
        this.METHOD_NAME = all_data[0].toString();
        this.SOAP_ACTION = new StringBuilder("http://tracker.example/IService1/").append(all_data[0].toString()).toString();
        this.soapObject = new SoapObject("http://tracker.example/", this.METHOD_NAME);
        PropertyInfo info = new PropertyInfo();
        info.setName("Imeino");
        info.setValue(ChaseForce.ReadPrifrence("ID"));
        info.setType(String.class);
        this.soapObject.addProperty(info);
        PropertyInfo info2 = new PropertyInfo();
        info2.setName("BatchID");
        info2.setValue(Integer.parseInt(all_data[1].toString()));
        info2.setType(Integer.class);
        this.soapObject.addProperty(info2);
        // The read time is taken at send time, not when the record was queued, so a record retried
        // later carries the later time.
        String date_n_time = SHOW_CURRTIME_DEVICE();
        PropertyInfo info3 = new PropertyInfo();
        info3.setName("DateTimeRead");
        info3.setValue(date_n_time);
        info3.setType(String.class);
        this.soapObject.addProperty(info3);
        // Every request here uses a SOAP 1.1 envelope. dotNet makes ksoap2 encode the request in
        // the style .NET services expect.
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        AndroidHttpTransport httpTransport = new AndroidHttpTransport(this.URL);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(this.soapObject);
        try {
            httpTransport.call(this.SOAP_ACTION, envelope);
            // A null result makes toString throw NullPointerException, which the first catch
            // treats like a connection failure.
            response1 = response1 + envelope.getResponse().toString();
        } catch (NullPointerException e) {
            e.printStackTrace();
            response1 = "Error in Connection";
            // offline_messagin_read lets only the first failure of this kind send mail. This code
            // only ever sets it to true, so later failures send no mail from here.
            if (hasConnection() && !ChaseForce.offline_messagin_read) {
                // The report lists these in order: user name, login, the ID entry, model, the
                // response text joined to the exception by the CF@@@CF marker, all_data[3] as the
                // error packet, the request text, OS version and time.
                SendMailToSupportStaff(new StringBuilder("Username :").append(ChaseForce.ReadPrifrence("Name")).append("\n\n").append("UserLogin Id :").append(ChaseForce.ReadPrifrence("User_Name")).append("\n\n").append("IMEI :").append(ChaseForce.ReadPrifrence("ID")).append("\n\n").append("Model Name :").append(getmodelName()).append("\n\n").append("Service response :").append(response1).append("CF@@@CF").append(e.toString()).append("\n\n").append("Error Packet :").append(all_data[3].toString()).append("\n\n").append("Soap String :").append(this.soapObject.toString()).append("\n\n").append("OS Version :").append(getOsVersion()).append("\n\n").append("Error Data Time :").append(getDataTime()).toString());
                ChaseForce.offline_messagin_read = true;
            }
        } catch (IOException e2) {
            e2.printStackTrace();
            response1 = "Error in Connection";
            if (hasConnection() && !ChaseForce.offline_messagin_read) {
                SendMailToSupportStaff(new StringBuilder("Username :").append(ChaseForce.ReadPrifrence("Name")).append("\n\n").append("UserLogin Id :").append(ChaseForce.ReadPrifrence("User_Name")).append("\n\n").append("IMEI :").append(ChaseForce.ReadPrifrence("ID")).append("\n\n").append("Model Name :").append(getmodelName()).append("\n\n").append("Service response :").append(response1).append("CF@@@CF").append(e2.toString()).append("\n\n").append("Error Packet :").append(all_data[3].toString()).append("\n\n").append("Soap String :").append(this.soapObject.toString()).append("\n\n").append("OS Version :").append(getOsVersion()).append("\n\n").append("Error Data Time :").append(getDataTime()).toString());
                ChaseForce.offline_messagin_read = true;
            }
        } catch (XmlPullParserException e3) {
            response1 = "Error in Connection";
            e3.printStackTrace();
            if (hasConnection() && !ChaseForce.offline_messagin_read) {
                SendMailToSupportStaff(new StringBuilder("Username :").append(ChaseForce.ReadPrifrence("Name")).append("\n\n").append("UserLogin Id :").append(ChaseForce.ReadPrifrence("User_Name")).append("\n\n").append("IMEI :").append(ChaseForce.ReadPrifrence("ID")).append("\n\n").append("Model Name :").append(getmodelName()).append("\n\n").append("Service response :").append(response1).append("CF@@@CF").append(e3.toString()).append("\n\n").append("Error Packet :").append(all_data[3].toString()).append("\n\n").append("Soap String :").append(this.soapObject.toString()).append("\n\n").append("OS Version :").append(getOsVersion()).append("\n\n").append("Error Data Time :").append(getDataTime()).toString());
                ChaseForce.offline_messagin_read = true;
            }
        } catch (Exception e4) {
            response1 = "Error in Connection";
            e4.printStackTrace();
        }
        // Both the method prefix and the code are checked. When response1 holds Error in
        // Connection, the whole test is skipped and the method falls through to true.
        if (!response1.equalsIgnoreCase("Error in Connection") && response1.split("~")[0].equalsIgnoreCase("SendNotificaion_Common")) {
            if (response1.split("~")[1].split(":")[0].equalsIgnoreCase("0")) {
                return true;
            }
            // Code 1 is the only rejection recognised. The reply and the request go to
            // sendErrorMailProcedure once, gated by the same flag as the transport mails.
            if (response1.split("~")[1].split(":")[0].equalsIgnoreCase("1")) {
                if (hasConnection() && !ChaseForce.offline_messagin_read) {
                    sendErrorMailProcedure(response1 + "CF@@@CF" + "Offlin reading message", this.soapObject.toString());
                    ChaseForce.offline_messagin_read = true;
                }
                return false;
            }
        }
        // Every other case ends here, including codes other than 0 and 1 and a failed call.
        return true;
    }

    /**
     * Formats the current time with the default locale and time zone, using the same pattern as
     * getDataTime. Fields are not zero-padded, and the hour uses a 12-hour clock with a marker, so
     * 14:05:07 prints its time part as 2:5:7 PM.
     */
    public String SHOW_CURRTIME_DEVICE() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/M/d h:m:s a");
        return sdf.format(Calendar.getInstance().getTime());
    }

    /**
     * Sends an SOS or low-battery alert record. all_data[1] is the IMEI, taken from the record
     * itself rather than the ID entry; all_data[2] is the alert JSON, all_data[3] the address, and
     * all_data[4] and all_data[5] latitude and longitude. Returns true only for a reply code of 0,
     * after updating the alert's ALERT row. Any other outcome returns false and keeps the record
     * queued.
     */
    private boolean SOS_Alert_DB_LOW_BAT(String[] all_data) {
        String response1 = "";
        // Keeps the exception text for the second-stage report sent through
        // sendErrorMailProcedure.
        String SOS_LOWBAT_EXCEPTION = "";
        this.METHOD_NAME = all_data[0].toString();
        this.SOAP_ACTION = new StringBuilder("http://tracker.example/IService1/").append(all_data[0].toString()).toString();
        this.soapObject = new SoapObject("http://tracker.example/", this.METHOD_NAME);
        PropertyInfo info = new PropertyInfo();
        info.setName("imeino");
        info.setValue(all_data[1]);
        info.setType(String.class);
        this.soapObject.addProperty(info);
        PropertyInfo info1 = new PropertyInfo();
        info1.setName("Alert");
        info1.setValue(all_data[2].toString());
        info1.setType(String.class);
        this.soapObject.addProperty(info1);
        PropertyInfo info8 = new PropertyInfo();
        info8.setName("Address");
        info8.setValue(all_data[3]);
        info8.setType(String.class);
        this.soapObject.addProperty(info8);
        PropertyInfo info2 = new PropertyInfo();
        info2.setName("Lat");
        info2.setValue(all_data[4]);
        info2.setType(String.class);
        this.soapObject.addProperty(info2);
        PropertyInfo info3 = new PropertyInfo();
        info3.setName("Lng");
        info3.setValue(all_data[5]);
        info3.setType(String.class);
        this.soapObject.addProperty(info3);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        AndroidHttpTransport httpTransport = new AndroidHttpTransport(this.URL);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(this.soapObject);
        try {
            httpTransport.call(this.SOAP_ACTION, envelope);
            Object response = envelope.getResponse();
            try {
                // The inner try catches a null result. response1 then stays empty, which is
                // neither the failure text nor a 0 code, so the method reaches the final rejection
                // branch.
                response1 = response1 + response.toString();
                Log.e("Battry level Alert--->>", response1);
            } catch (Exception e) {
            }
        } catch (NullPointerException e2) {
            SOS_LOWBAT_EXCEPTION = e2.toString();
            e2.printStackTrace();
            response1 = response1 + "Error in Connection";
            // sosalertflag1 gates the detailed mail and sosalertflag2 the service report. Each is
            // set to true after its first report and is not cleared here, so each sends at most
            // once.
            if (hasConnection() && !ChaseForce.sosalertflag1) {
                SendMailToSupportStaff(new StringBuilder("Username :").append(ChaseForce.ReadPrifrence("Name")).append("\n\n").append("UserLogin Id :").append(ChaseForce.ReadPrifrence("User_Name")).append("\n\n").append("IMEI :").append(ChaseForce.ReadPrifrence("ID")).append("\n\n").append("Model Name :").append(getmodelName()).append("\n\n").append("Service response :").append(response1).append("CF@@@CF").append(e2.toString()).append("\n\n").append("Error Packet :").append(all_data[3].toString()).append("\n\n").append("Soap String :").append(this.soapObject.toString()).append("\n\n").append("OS Version :").append(getOsVersion()).append("\n\n").append("Error Data Time :").append(getDataTime()).toString());
                ChaseForce.sosalertflag1 = true;
            }
        } catch (IOException e3) {
            SOS_LOWBAT_EXCEPTION = e3.toString();
            e3.printStackTrace();
            response1 = response1 + "Error in Connection";
            if (hasConnection() && !ChaseForce.sosalertflag1) {
                SendMailToSupportStaff(new StringBuilder("Username :").append(ChaseForce.ReadPrifrence("Name")).append("\n\n").append("UserLogin Id :").append(ChaseForce.ReadPrifrence("User_Name")).append("\n\n").append("IMEI :").append(ChaseForce.ReadPrifrence("ID")).append("\n\n").append("Model Name :").append(getmodelName()).append("\n\n").append("Service response :").append(response1).append("CF@@@CF").append(e3.toString()).append("\n\n").append("Error Packet :").append(all_data[3].toString()).append("\n\n").append("Soap String :").append(this.soapObject.toString()).append("\n\n").append("OS Version :").append(getOsVersion()).append("\n\n").append("Error Data Time :").append(getDataTime()).toString());
                ChaseForce.sosalertflag1 = true;
            }
        } catch (XmlPullParserException e4) {
            // In this branch the mail is built before response1 is updated, so its
            // service-response line is empty.
            if (hasConnection() && !ChaseForce.sosalertflag1) {
                SendMailToSupportStaff(new StringBuilder("Username :").append(ChaseForce.ReadPrifrence("Name")).append("\n\n").append("UserLogin Id :").append(ChaseForce.ReadPrifrence("User_Name")).append("\n\n").append("IMEI :").append(ChaseForce.ReadPrifrence("ID")).append("\n\n").append("Model Name :").append(getmodelName()).append("\n\n").append("Service response :").append(response1).append("CF@@@CF").append(e4.toString()).append("\n\n").append("Error Packet :").append(all_data[3].toString()).append("\n\n").append("Soap String :").append(this.soapObject.toString()).append("\n\n").append("OS Version :").append(getOsVersion()).append("\n\n").append("Error Data Time :").append(getDataTime()).toString());
                ChaseForce.sosalertflag1 = true;
            }
            SOS_LOWBAT_EXCEPTION = e4.toString();
            response1 = response1 + "Error in Connection";
            e4.printStackTrace();
        }
        // Only the transport catches produce exactly this text, because response1 starts empty and
        // only those catches append to it.
        if (response1.equalsIgnoreCase("Error in Connection")) {
            if (hasConnection() && !ChaseForce.sosalertflag2) {
                sendErrorMailProcedure(response1 + "CF@@@CF" + SOS_LOWBAT_EXCEPTION, this.soapObject.toString());
                ChaseForce.sosalertflag2 = true;
            }
            return false;
        }
        // The regex [:] splits on a plain colon. A reply of 0:Alert saved gives 0 and succeeds,
        // and a bare 0 with no colon also gives 0.
        if (response1.split("[:]")[0].equalsIgnoreCase("0")) {
            Database db_obj = new Database(context);
            SQLiteDatabase db = db_obj.getWritableDatabase();
            ContentValues cv = new ContentValues();
            cv.put("CurrentStatus", 1);
            Gson gson = new Gson();
            // all_data[2] must hold a non-empty JSON array of Alerts. The first element's AlertId
            // selects the ALERT row whose CurrentStatus becomes 1.
            int Alertinformation_id = gson.fromJson(all_data[2].toString(), Alerts[].class)[0].getAlertId();
            db.update("ALERT", cv, "AlertId=?", new String[]{String.valueOf(Alertinformation_id)});
            db.close();
            return true;
        }
        // A reply with any other code ends here. It is reported once, and the record stays queued.
        if (hasConnection() && !ChaseForce.sosalertflag2) {
            sendErrorMailProcedure(response1 + "CF@@@CF" + SOS_LOWBAT_EXCEPTION, this.soapObject.toString());
            ChaseForce.sosalertflag2 = true;
        }
        return false;
    }

    /**
     * Sends a message written while offline. The ID entry is sent as Imeino, all_data[2] is the
     * text and all_data[3] the time it was written; all_data[1] is not read. On a 0 code the text
     * is also stored in Sent_Message. Any other outcome returns false and keeps the record queued.
     */
    private boolean Send_Offline_Message(String[] all_data) {
        String SENDSMS_EXCEPTION = "";
        String response1 = "";
        this.METHOD_NAME = all_data[0].toString();
        this.SOAP_ACTION = new StringBuilder("http://tracker.example/IService1/").append(all_data[0].toString()).toString();
        this.soapObject = new SoapObject("http://tracker.example/", this.METHOD_NAME);
        PropertyInfo info = new PropertyInfo();
        info.setName("Imeino");
        info.setValue(ChaseForce.ReadPrifrence("ID"));
        info.setType(String.class);
        this.soapObject.addProperty(info);
        PropertyInfo info1 = new PropertyInfo();
        info1.setName("Message");
        info1.setValue(all_data[2].toString());
        info1.setType(String.class);
        this.soapObject.addProperty(info1);
        PropertyInfo info2 = new PropertyInfo();
        info2.setName("sendmessage_date_time");
        info2.setValue(all_data[3].toString());
        info2.setType(String.class);
        this.soapObject.addProperty(info2);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        AndroidHttpTransport httpTransport = new AndroidHttpTransport(this.URL);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(this.soapObject);
        try {
            httpTransport.call(this.SOAP_ACTION, envelope);
            response1 = response1 + envelope.getResponse().toString();
        } catch (NullPointerException e) {
            SENDSMS_EXCEPTION = e.toString();
            e.printStackTrace();
            response1 = response1 + "Error in Connection";
            // Unlike the parser-failure branch, these two branches mail without first checking
            // hasConnection. sendsms_flag1 still limits them to a single mail.
            if (!ChaseForce.sendsms_flag1) {
                SendMailToSupportStaff(new StringBuilder("Username :").append(ChaseForce.ReadPrifrence("Name")).append("\n\n").append("UserLogin Id :").append(ChaseForce.ReadPrifrence("User_Name")).append("\n\n").append("IMEI :").append(ChaseForce.ReadPrifrence("ID")).append("\n\n").append("Model Name :").append(getmodelName()).append("\n\n").append("Service response :").append(response1).append("CF@@@CF").append(e.toString()).append("\n\n").append("Error Packet :").append(all_data[3].toString()).append("\n\n").append("Soap String :").append(this.soapObject.toString()).append("\n\n").append("OS Version :").append(getOsVersion()).append("\n\n").append("Error Data Time :").append(getDataTime()).toString());
                ChaseForce.sendsms_flag1 = true;
            }
        } catch (IOException e2) {
            SENDSMS_EXCEPTION = e2.toString();
            e2.printStackTrace();
            response1 = response1 + "Error in Connection";
            if (!ChaseForce.sendsms_flag1) {
                SendMailToSupportStaff(new StringBuilder("Username :").append(ChaseForce.ReadPrifrence("Name")).append("\n\n").append("UserLogin Id :").append(ChaseForce.ReadPrifrence("User_Name")).append("\n\n").append("IMEI :").append(ChaseForce.ReadPrifrence("ID")).append("\n\n").append("Model Name :").append(getmodelName()).append("\n\n").append("Service response :").append(response1).append("CF@@@CF").append(e2.toString()).append("\n\n").append("Error Packet :").append(all_data[3].toString()).append("\n\n").append("Soap String :").append(this.soapObject.toString()).append("\n\n").append("OS Version :").append(getOsVersion()).append("\n\n").append("Error Data Time :").append(getDataTime()).toString());
                ChaseForce.sendsms_flag1 = true;
            }
        } catch (XmlPullParserException e3) {
            if (hasConnection() && !ChaseForce.sendsms_flag1) {
                SendMailToSupportStaff(new StringBuilder("Username :").append(ChaseForce.ReadPrifrence("Name")).append("\n\n").append("UserLogin Id :").append(ChaseForce.ReadPrifrence("User_Name")).append("\n\n").append("IMEI :").append(ChaseForce.ReadPrifrence("ID")).append("\n\n").append("Model Name :").append(getmodelName()).append("\n\n").append("Service response :").append(response1).append("CF@@@CF").append(e3.toString()).append("\n\n").append("Error Packet :").append(all_data[3].toString()).append("\n\n").append("Soap String :").append(this.soapObject.toString()).append("\n\n").append("OS Version :").append(getOsVersion()).append("\n\n").append("Error Data Time :").append(getDataTime()).toString());
                ChaseForce.sendsms_flag1 = true;
            }
            response1 = response1 + "Error in Connection";
            SENDSMS_EXCEPTION = e3.toString();
            e3.printStackTrace();
        }
        // response1 starts empty, so it equals the failure text exactly only after one of the
        // catches above.
        if (response1.equalsIgnoreCase("Error in Connection")) {
            if (hasConnection() && !ChaseForce.sendsms_flag2) {
                sendErrorMailProcedure(response1 + "CF@@@CF" + SENDSMS_EXCEPTION, this.soapObject.toString());
                ChaseForce.sendsms_flag2 = true;
            }
            return false;
        }
        // A 0 code, with or without text after a colon, counts as success. The Sent_Message row
        // records the time of confirmation in milliseconds, not the time the message was written.
        if (response1.split(":")[0].equalsIgnoreCase("0")) {
            Log.e("reach", "here");
            Database db_obj = new Database(context);
            SQLiteDatabase db = db_obj.getWritableDatabase();
            ContentValues cv = new ContentValues();
            cv.put("Sms", all_data[2].toString());
            cv.put("milliseconds", System.currentTimeMillis());
            db.insert("Sent_Message", null, cv);
            db.close();
            return true;
        }
        if (hasConnection() && !ChaseForce.sendsms_flag2) {
            sendErrorMailProcedure(response1 + "CF@@@CF" + SENDSMS_EXCEPTION, this.soapObject.toString());
            ChaseForce.sendsms_flag2 = true;
        }
        return false;
    }

    /**
     * Saves a marker or fence point. all_data[2] and all_data[3] are latitude and longitude,
     * all_data[4] the fence, all_data[5] the marker type as an int, and all_data[6] the photo.
     * all_data[7] to all_data[9] are country, state and city, all_data[10] the marker name,
     * all_data[11] the address and all_data[12] the save time. The record must hold at least 13
     * entries, or an index exception escapes into run.
     */
    private boolean Marker_FenceTask_Back(String[] all_data) {
        String response1 = "";
        String MARKERFENCE_EXCEPTION = "";
        this.METHOD_NAME = all_data[0].toString();
        this.SOAP_ACTION = new StringBuilder("http://tracker.example/IService1/").append(all_data[0].toString()).toString();
        this.soapObject = new SoapObject("http://tracker.example/", this.METHOD_NAME);
        PropertyInfo info = new PropertyInfo();
        info.setName("Imeino");
        info.setValue(ChaseForce.ReadPrifrence("ID"));
        info.setType(String.class);
        this.soapObject.addProperty(info);
        PropertyInfo info1 = new PropertyInfo();
        info1.setName("lat");
        info1.setValue(all_data[2].toString());
        info1.setType(String.class);
        this.soapObject.addProperty(info1);
        PropertyInfo info2 = new PropertyInfo();
        info2.setName("lng");
        info2.setValue(all_data[3].toString());
        info2.setType(String.class);
        this.soapObject.addProperty(info2);
        PropertyInfo info3 = new PropertyInfo();
        info3.setName("Fence");
        info3.setValue(all_data[4].toString());
        info3.setType(String.class);
        this.soapObject.addProperty(info3);
        PropertyInfo info4 = new PropertyInfo();
        info4.setName("Marker_type");
        // Parsed before sending, so a non-numeric type throws NumberFormatException out to run.
        // The record is then retried on every pass.
        info4.setValue(Integer.parseInt(all_data[5].toString()));
        info4.setType(Integer.class);
        this.soapObject.addProperty(info4);
        PropertyInfo info5 = new PropertyInfo();
        info5.setName("photo");
        info5.setValue(all_data[6].toString());
        info5.setType(String.class);
        this.soapObject.addProperty(info5);
        PropertyInfo info6 = new PropertyInfo();
        info6.setName("Country");
        info6.setValue(all_data[7].toString());
        info6.setType(String.class);
        this.soapObject.addProperty(info6);
        PropertyInfo info7 = new PropertyInfo();
        info7.setName("State");
        info7.setValue(all_data[8].toString());
        info7.setType(String.class);
        this.soapObject.addProperty(info7);
        PropertyInfo info8 = new PropertyInfo();
        info8.setName("City");
        info8.setValue(all_data[9].toString());
        info8.setType(String.class);
        this.soapObject.addProperty(info8);
        PropertyInfo info9 = new PropertyInfo();
        info9.setName("Marker_Name");
        info9.setValue(all_data[10].toString());
        info9.setType(String.class);
        this.soapObject.addProperty(info9);
        PropertyInfo info10 = new PropertyInfo();
        info10.setName("Address");
        info10.setValue(all_data[11].toString());
        info10.setType(String.class);
        this.soapObject.addProperty(info10);
        PropertyInfo info11 = new PropertyInfo();
        info11.setName("save_marker_date_time");
        info11.setValue(all_data[12].toString());
        info11.setType(String.class);
        this.soapObject.addProperty(info11);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        AndroidHttpTransport httpTransport = new AndroidHttpTransport(this.URL);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(this.soapObject);
        try {
            httpTransport.call(this.SOAP_ACTION, envelope);
            // The raw reply is kept whole, with no method prefix, because the success test below
            // compares the entire text.
            response1 = response1 + envelope.getResponse().toString();
        } catch (NullPointerException e) {
            MARKERFENCE_EXCEPTION = e.toString();
            e.printStackTrace();
            response1 = response1 + "Error in Connection";
            // markerfenceflag1 limits the detailed mails for marker failures to the first one,
            // across all three transport branches.
            if (hasConnection() && !ChaseForce.markerfenceflag1) {
                SendMailToSupportStaff(new StringBuilder("Username :").append(ChaseForce.ReadPrifrence("Name")).append("\n\n").append("UserLogin Id :").append(ChaseForce.ReadPrifrence("User_Name")).append("\n\n").append("IMEI :").append(ChaseForce.ReadPrifrence("ID")).append("\n\n").append("Model Name :").append(getmodelName()).append("\n\n").append("Service response :").append(response1).append("CF@@@CF").append(e.toString()).append("\n\n").append("Error Packet :").append(all_data[3].toString()).append("\n\n").append("Soap String :").append(this.soapObject.toString()).append("\n\n").append("OS Version :").append(getOsVersion()).append("\n\n").append("Error Data Time :").append(getDataTime()).toString());
                ChaseForce.markerfenceflag1 = true;
            }
        } catch (IOException e2) {
            MARKERFENCE_EXCEPTION = e2.toString();
            e2.printStackTrace();
            response1 = response1 + "Error in Connection";
            if (hasConnection() && !ChaseForce.markerfenceflag1) {
                SendMailToSupportStaff(new StringBuilder("Username :").append(ChaseForce.ReadPrifrence("Name")).append("\n\n").append("UserLogin Id :").append(ChaseForce.ReadPrifrence("User_Name")).append("\n\n").append("IMEI :").append(ChaseForce.ReadPrifrence("ID")).append("\n\n").append("Model Name :").append(getmodelName()).append("\n\n").append("Service response :").append(response1).append("CF@@@CF").append(e2.toString()).append("\n\n").append("Error Packet :").append(all_data[3].toString()).append("\n\n").append("Soap String :").append(this.soapObject.toString()).append("\n\n").append("OS Version :").append(getOsVersion()).append("\n\n").append("Error Data Time :").append(getDataTime()).toString());
                ChaseForce.markerfenceflag1 = true;
            }
        } catch (XmlPullParserException e3) {
            if (hasConnection() && !ChaseForce.markerfenceflag1) {
                SendMailToSupportStaff(new StringBuilder("Username :").append(ChaseForce.ReadPrifrence("Name")).append("\n\n").append("UserLogin Id :").append(ChaseForce.ReadPrifrence("User_Name")).append("\n\n").append("IMEI :").append(ChaseForce.ReadPrifrence("ID")).append("\n\n").append("Model Name :").append(getmodelName()).append("\n\n").append("Service response :").append(response1).append("CF@@@CF").append(e3.toString()).append("\n\n").append("Error Packet :").append(all_data[3].toString()).append("\n\n").append("Soap String :").append(this.soapObject.toString()).append("\n\n").append("OS Version :").append(getOsVersion()).append("\n\n").append("Error Data Time :").append(getDataTime()).toString());
                ChaseForce.markerfenceflag1 = true;
            }
            MARKERFENCE_EXCEPTION = e3.toString();
            response1 = response1 + "Error in Connection";
            e3.printStackTrace();
        }
        if (response1.equalsIgnoreCase("Error in Connection")) {
            if (hasConnection() && !ChaseForce.markerfenceflag2) {
                sendErrorMailProcedure(response1 + "CF@@@CF" + MARKERFENCE_EXCEPTION, this.soapObject.toString());
                ChaseForce.markerfenceflag2 = true;
            }
            return false;
        } else if (!response1.equalsIgnoreCase("0")) {
            if (hasConnection() && !ChaseForce.markerfenceflag2) {
                sendErrorMailProcedure(response1 + "CF@@@CF" + MARKERFENCE_EXCEPTION, this.soapObject.toString());
                ChaseForce.markerfenceflag2 = true;
            }
            return false;
        } else {
            return true;
        }
    }

    /**
     * Sends a fence alert. all_data[2] is the alert text, and all_data[3] and all_data[4] are
     * latitude and longitude, one place earlier than in the SOS layout. The IMEI comes from the ID
     * entry, and an address is looked up from the coordinates at send time. Returns true only for
     * a 0 code.
     */
    private boolean Send_Alert_FenceTask_Back(String[] all_data) {
        String response1 = "";
        String ALERTFENCE_EXCEPTION = "";
        this.METHOD_NAME = all_data[0].toString();
        this.SOAP_ACTION = new StringBuilder("http://tracker.example/IService1/").append(all_data[0].toString()).toString();
        this.soapObject = new SoapObject("http://tracker.example/", this.METHOD_NAME);
        PropertyInfo info = new PropertyInfo();
        info.setName("imeino");
        info.setValue(ChaseForce.ReadPrifrence("ID"));
        info.setType(String.class);
        this.soapObject.addProperty(info);
        PropertyInfo info1 = new PropertyInfo();
        info1.setName("Alert");
        info1.setValue(all_data[2].toString());
        info1.setType(String.class);
        this.soapObject.addProperty(info1);
        PropertyInfo info8 = new PropertyInfo();
        info8.setName("Address");
        // Both coordinates must parse as doubles, or NumberFormatException escapes to run. A
        // lookup that returns the text null is tried once more. If it is still null, the fixed
        // text Address not found is sent instead.
        String address = DisplaySystem.getAddressFromWeb(Double.parseDouble(all_data[3].toString()), Double.parseDouble(all_data[4].toString()));
        if (address.equalsIgnoreCase("null")) {
            address = DisplaySystem.getAddressFromWeb(Double.parseDouble(all_data[3].toString()), Double.parseDouble(all_data[4].toString()));
        }
        if (!address.equalsIgnoreCase("null")) {
            info8.setValue(address);
        } else {
            info8.setValue("Address not found");
        }
        info8.setType(String.class);
        this.soapObject.addProperty(info8);
        PropertyInfo info2 = new PropertyInfo();
        info2.setName("Lat");
        info2.setValue(all_data[3].toString());
        info2.setType(String.class);
        this.soapObject.addProperty(info2);
        PropertyInfo info3 = new PropertyInfo();
        info3.setName("Lng");
        info3.setValue(all_data[4].toString());
        info3.setType(String.class);
        this.soapObject.addProperty(info3);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        AndroidHttpTransport httpTransport = new AndroidHttpTransport(this.URL);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(this.soapObject);
        try {
            httpTransport.call(this.SOAP_ACTION, envelope);
            response1 = response1 + envelope.getResponse().toString();
        } catch (NullPointerException e) {
            ALERTFENCE_EXCEPTION = e.toString();
            e.printStackTrace();
            // Here response1 is replaced rather than appended. Because it started empty, the
            // result is the same failure text either way.
            response1 = "Error in Connection";
            if (hasConnection() && !ChaseForce.Send_Alert_Fence1) {
                SendMailToSupportStaff(new StringBuilder("Username :").append(ChaseForce.ReadPrifrence("Name")).append("\n\n").append("UserLogin Id :").append(ChaseForce.ReadPrifrence("User_Name")).append("\n\n").append("IMEI :").append(ChaseForce.ReadPrifrence("ID")).append("\n\n").append("Model Name :").append(getmodelName()).append("\n\n").append("Service response :").append(response1).append("CF@@@CF").append(e.toString()).append("\n\n").append("Error Packet :").append(all_data[3].toString()).append("\n\n").append("Soap String :").append(this.soapObject.toString()).append("\n\n").append("OS Version :").append(getOsVersion()).append("\n\n").append("Error Data Time :").append(getDataTime()).toString());
                ChaseForce.Send_Alert_Fence1 = true;
            }
        } catch (IOException e2) {
            e2.printStackTrace();
            ALERTFENCE_EXCEPTION = e2.toString();
            response1 = "Error in Connection";
            if (hasConnection() && !ChaseForce.Send_Alert_Fence1) {
                SendMailToSupportStaff(new StringBuilder("Username :").append(ChaseForce.ReadPrifrence("Name")).append("\n\n").append("UserLogin Id :").append(ChaseForce.ReadPrifrence("User_Name")).append("\n\n").append("IMEI :").append(ChaseForce.ReadPrifrence("ID")).append("\n\n").append("Model Name :").append(getmodelName()).append("\n\n").append("Service response :").append(response1).append("CF@@@CF").append(e2.toString()).append("\n\n").append("Error Packet :").append(all_data[3].toString()).append("\n\n").append("Soap String :").append(this.soapObject.toString()).append("\n\n").append("OS Version :").append(getOsVersion()).append("\n\n").append("Error Data Time :").append(getDataTime()).toString());
                ChaseForce.Send_Alert_Fence1 = true;
            }
        } catch (XmlPullParserException e3) {
            if (hasConnection() && !ChaseForce.Send_Alert_Fence1) {
                SendMailToSupportStaff(new StringBuilder("Username :").append(ChaseForce.ReadPrifrence("Name")).append("\n\n").append("UserLogin Id :").append(ChaseForce.ReadPrifrence("User_Name")).append("\n\n").append("IMEI :").append(ChaseForce.ReadPrifrence("ID")).append("\n\n").append("Model Name :").append(getmodelName()).append("\n\n").append("Service response :").append(response1).append("CF@@@CF").append(e3.toString()).append("\n\n").append("Error Packet :").append(all_data[3].toString()).append("\n\n").append("Soap String :").append(this.soapObject.toString()).append("\n\n").append("OS Version :").append(getOsVersion()).append("\n\n").append("Error Data Time :").append(getDataTime()).toString());
                ChaseForce.Send_Alert_Fence1 = true;
            }
            response1 = "Error in Connection";
            ALERTFENCE_EXCEPTION = e3.toString();
            e3.printStackTrace();
        }
        if (response1.equalsIgnoreCase("Error in Connection")) {
            if (hasConnection() && !ChaseForce.Send_Alert_Fence2) {
                sendErrorMailProcedure(response1 + "CF@@@CF" + ALERTFENCE_EXCEPTION, this.soapObject.toString());
                ChaseForce.Send_Alert_Fence2 = true;
            }
            return false;
        } else if (response1.split("[:]")[0].equalsIgnoreCase("0")) {
            return true;
        } else {
            if (hasConnection() && !ChaseForce.Send_Alert_Fence2) {
                sendErrorMailProcedure(response1 + "CF@@@CF" + ALERTFENCE_EXCEPTION, this.soapObject.toString());
                ChaseForce.Send_Alert_Fence2 = true;
            }
            return false;
        }
    }

    /**
     * Sends a work-assignment reply. all_data[1] is the Assign_revert JSON, sent unchanged as
     * work_revert; all_data[2] is the Sms_Type int, all_data[3] the reply time, and all_data[4]
     * and all_data[5] latitude and longitude. Attachment files are read and embedded first, and a
     * read failure returns false before any network call. The server's number is then stored under
     * billnum_server_workassign plus the assignment id, or the failure text is stored when the
     * call fails.
     */
    private boolean Save_Work_AssignTask_Back(String[] all_data, ArrayList<Attachment_path_field> array_Attachment_path_field) {
        // The assignment id is needed both for the stored-number key and for removing the
        // temporary row after success.
        Assign_revert assign_revert = new Gson().fromJson(all_data[1], Assign_revert.class);
        int assignment_id_from_json = assign_revert.getAssignment_id();
        Log.e("assignment_id_from_json", "" + assignment_id_from_json);
        String SAVEWORK_EXCEPTION = "";
        ArrayList<Attachments_Details> array_Attachments_Details = new ArrayList<>();
        // Builds one Attachments_Details per field. Every listed file is read whole, Base64
        // encoded, and wrapped with a generated name, its extension and its size. The whole list
        // is later sent as a single JSON string.
        for (int i = 0; i < array_Attachment_path_field.size(); i++) {
            ArrayList<Attachments> arrayAttachments = new ArrayList<>();
            for (int j = 0; j < array_Attachment_path_field.get(i).getArray_attachments_path().size(); j++) {
                FileInputStream fileInputStream = null;
                File file = new File(array_Attachment_path_field.get(i).getArray_attachments_path().get(j).getPath());
                try {
                    fileInputStream = new FileInputStream(file);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    // A missing file is skipped. The field is still sent, with whatever files
                    // could be opened, or with none.
                    continue;
                }
                int bytesAvailable = 0;
                try {
                    // If available fails, the size stays 0 and the buffer is empty. The file is
                    // then sent with no content but with its real length.
                    bytesAvailable = fileInputStream.available();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
                byte[] buffer = new byte[bytesAvailable];
                try {
                    // readFully needs exactly buffer.length bytes, and a shorter read throws. The
                    // method then returns false, so the record stays queued and no request is
                    // sent.
                    new DataInputStream(fileInputStream).readFully(buffer);
                } catch (IOException e3) {
                    e3.printStackTrace();
                    return false;
                }
                // With the DEFAULT flags, the encoded text is broken into lines by newline
                // characters.
                String base64String = Base64.encodeToString(buffer, Base64.DEFAULT);
                String ext = array_Attachment_path_field.get(i).getArray_attachments_path().get(j).getExtension();
                // The name is Img_, the current millisecond count, a dot and the stored extension.
                // Two files encoded in the same millisecond therefore get the same name.
                String fileName = "Img_" + System.currentTimeMillis() + "." + ext;
                // The size passed is file.length(), read separately from the bytes that were
                // actually encoded.
                Attachments attachment = new Attachments(fileName, array_Attachment_path_field.get(i).getArray_attachments_path().get(j).getExtension(), file.length(), base64String);
                arrayAttachments.add(attachment);
            }
            // The field id is stored as text and must parse as an int, or NumberFormatException
            // escapes to run.
            array_Attachments_Details.add(new Attachments_Details(Integer.parseInt(array_Attachment_path_field.get(i).getField_id()), arrayAttachments));
        }
        Gson gson = new Gson();
        String attachments = gson.toJson(array_Attachments_Details);
        // response1 starts with the method name and a tilde, so the parts of the reply line up
        // from index 1 after splitting on tildes.
        String response1 = all_data[0].toString() + "~";
        this.METHOD_NAME = all_data[0].toString();
        this.SOAP_ACTION = new StringBuilder("http://tracker.example/IService1/").append(all_data[0].toString()).toString();
        this.soapObject = new SoapObject("http://tracker.example/", this.METHOD_NAME);
        PropertyInfo info = new PropertyInfo();
        info.setName("work_revert");
        info.setValue(all_data[1].toString());
        info.setType(String.class);
        this.soapObject.addProperty(info);
        PropertyInfo info2 = new PropertyInfo();
        info2.setName("attachments");
        info2.setValue(attachments);
        info2.setType(String.class);
        this.soapObject.addProperty(info2);
        PropertyInfo info_sms_type = new PropertyInfo();
        info_sms_type.setName("Sms_Type");
        // Sms_Type must parse as an int, or the record throws out to run on every pass.
        info_sms_type.setValue(Integer.parseInt(all_data[2].toString()));
        info_sms_type.setType(Integer.class);
        this.soapObject.addProperty(info_sms_type);
        Log.e("WA LAT/LNG-->", all_data[4] + "\n" + all_data[5]);
        PropertyInfo info8;
        // Coordinates count as missing only when both are 0.0 or both are empty; then no lookup is
        // made. A mix such as 0.0 with an empty string goes to the lookup, where parsing the empty
        // value throws NumberFormatException out to run.
        if ((all_data[4].equalsIgnoreCase("0.0") && all_data[5].equalsIgnoreCase("0.0")) || (all_data[4].equalsIgnoreCase("") && all_data[5].equalsIgnoreCase(""))) {
            info8 = new PropertyInfo();
            info8.setName("address_work_revert");
            info8.setValue("Address not found");
            info8.setType(String.class);
            this.soapObject.addProperty(info8);
        } else {
            // Looked up once here, without the retry that fence alerts get. The text null becomes
            // Address not found.
            String address = DisplaySystem.getAddressFromWeb(Double.parseDouble(all_data[4]), Double.parseDouble(all_data[5]));
            if (address.equalsIgnoreCase("null")) {
                info8 = new PropertyInfo();
                info8.setName("address_work_revert");
                info8.setValue("Address not found");
                info8.setType(String.class);
                this.soapObject.addProperty(info8);
            } else {
                info8 = new PropertyInfo();
                info8.setName("address_work_revert");
                info8.setValue(address);
                info8.setType(String.class);
                this.soapObject.addProperty(info8);
            }
        }
        PropertyInfo date_time = new PropertyInfo();
        date_time.setName("work_revert_date_time");
        date_time.setValue(all_data[3].toString());
        date_time.setType(String.class);
        this.soapObject.addProperty(date_time);
        PropertyInfo bill_workassign = new PropertyInfo();
        bill_workassign.setName("Auto_Num_Work");
        // The counter is read from the Billnumber_Generator_workassign entry at send time and must
        // parse as an int.
        bill_workassign.setValue(Integer.parseInt(ChaseForce.ReadPrifrence("Billnumber_Generator_workassign")));
        bill_workassign.setType(Integer.class);
        this.soapObject.addProperty(bill_workassign);
        Log.e("WA Soap-->", this.soapObject.toString());
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        AndroidHttpTransport httpTransport = new AndroidHttpTransport(this.URL);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(this.soapObject);
        try {
            httpTransport.call(this.SOAP_ACTION, envelope);
            response1 = response1 + envelope.getResponse().toString();
        } catch (NullPointerException e4) {
            e4.printStackTrace();
            SAVEWORK_EXCEPTION = e4.toString();
            response1 = "Error in Connection";
            if (hasConnection() && !ChaseForce.work_flag1) {
                SendMailToSupportStaff(new StringBuilder("Username :").append(ChaseForce.ReadPrifrence("Name")).append("\n\n").append("UserLogin Id :").append(ChaseForce.ReadPrifrence("User_Name")).append("\n\n").append("IMEI :").append(ChaseForce.ReadPrifrence("ID")).append("\n\n").append("Model Name :").append(getmodelName()).append("\n\n").append("Service response :").append(response1).append("CF@@@CF").append(e4.toString()).append("\n\n").append("Error Packet :").append(all_data[3].toString()).append("\n\n").append("Soap String :").append(this.soapObject.toString()).append("\n\n").append("OS Version :").append(getOsVersion()).append("\n\n").append("Error Data Time :").append(getDataTime()).toString());
                ChaseForce.work_flag1 = true;
            }
        } catch (IOException e5) {
            e5.printStackTrace();
            SAVEWORK_EXCEPTION = e5.toString();
            response1 = "Error in Connection";
            if (hasConnection() && !ChaseForce.work_flag1) {
                SendMailToSupportStaff(new StringBuilder("Username :").append(ChaseForce.ReadPrifrence("Name")).append("\n\n").append("UserLogin Id :").append(ChaseForce.ReadPrifrence("User_Name")).append("\n\n").append("IMEI :").append(ChaseForce.ReadPrifrence("ID")).append("\n\n").append("Model Name :").append(getmodelName()).append("\n\n").append("Service response :").append(response1).append("CF@@@CF").append(e5.toString()).append("\n\n").append("Error Packet :").append(all_data[3].toString()).append("\n\n").append("Soap String :").append(this.soapObject.toString()).append("\n\n").append("OS Version :").append(getOsVersion()).append("\n\n").append("Error Data Time :").append(getDataTime()).toString());
                ChaseForce.work_flag1 = true;
            }
        } catch (XmlPullParserException e6) {
            if (hasConnection() && !ChaseForce.work_flag1) {
                SendMailToSupportStaff(new StringBuilder("Username :").append(ChaseForce.ReadPrifrence("Name")).append("\n\n").append("UserLogin Id :").append(ChaseForce.ReadPrifrence("User_Name")).append("\n\n").append("IMEI :").append(ChaseForce.ReadPrifrence("ID")).append("\n\n").append("Model Name :").append(getmodelName()).append("\n\n").append("Service response :").append(response1).append("CF@@@CF").append(e6.toString()).append("\n\n").append("Error Packet :").append(all_data[3].toString()).append("\n\n").append("Soap String :").append(this.soapObject.toString()).append("\n\n").append("OS Version :").append(getOsVersion()).append("\n\n").append("Error Data Time :").append(getDataTime()).toString());
                ChaseForce.work_flag1 = true;
            }
            response1 = "Error in Connection";
            SAVEWORK_EXCEPTION = e6.toString();
            e6.printStackTrace();
        }
        Log.e("WA RES-->", response1);
        if (response1.equalsIgnoreCase("Error in Connection")) {
            // The stored number for this assignment is replaced with the failure text, overwriting
            // any earlier value.
            ChaseForce.WritePrifrence("billnum_server_workassign" + assignment_id_from_json, "Error in Connection");
            if (hasConnection() && !ChaseForce.work_flag2) {
                sendErrorMailProcedure(response1 + "CF@@@CF" + SAVEWORK_EXCEPTION, this.soapObject.toString());
                ChaseForce.work_flag2 = true;
            }
            return false;
        } else if (response1.split("~")[1].equalsIgnoreCase("0")) {
            // On success, the assignment leaves ASSIGNED_WORK_TEMP, my_server_val is set to 0 and
            // three ActivityTemplates button flags are reset, all before the number is stored.
            removeFromAssignedTempTable(assign_revert.getAssignment_id());
            ChaseForce.WritePrifrence("my_server_val", response1.split("~")[1]);
            ActivityTemplates.attachment_button_clicked = false;
            ActivityTemplates.multiattachment_button_clicked = false;
            ActivityTemplates.imagecpture_button_clicked = false;
            ChaseForce.WritePrifrence("billnum_server_workassign" + assignment_id_from_json, response1.split("~")[2]);
            return true;
        } else {
            // Any other code is reported once through work_flag2, and the record stays queued.
            if (hasConnection() && !ChaseForce.work_flag2) {
                sendErrorMailProcedure(response1 + "CF@@@CF" + SAVEWORK_EXCEPTION, this.soapObject.toString());
                ChaseForce.work_flag2 = true;
            }
            return false;
        }
    }

    /**
     * Deletes every ASSIGNED_WORK_TEMP row for the given assignment id, and logs the id when at
     * least one row was removed. An exception from the delete is caught, and the method returns
     * quietly.
     */
    private void removeFromAssignedTempTable(int assignment_id) {
        SQLiteDatabase db = null;
        try {
            Log.e("addToASSIGNED_WORK_TEMP", "addToASSIGNED_WORK_TEMP Start,,,,,,,,,,");
            Database dataBase = new Database(context);
            db = dataBase.getWritableDatabase();
            int temp_count = db.delete("ASSIGNED_WORK_TEMP", "Assignment_id=?", new String[]{String.valueOf(assignment_id)});
            if (temp_count > 0) {
                Log.e("addToASSIGNED_WORK_TEMP", "addToASSIGNED_WORK_TEMP Deleted assignmentId = " + assignment_id);
            }
        } catch (Exception e) {
            return;
        } finally {
            db.close();
        }
    }

    /**
     * Sends a filled form. all_data[2] is the case number, sent as text and also parsed as an int
     * for the stored-number key. all_data[3] is the remark, all_data[4] and all_data[5] latitude
     * and longitude, all_data[6] the Sms_Type int, all_data[7] the fill time and all_data[8] the
     * IsAutomated value. On a 0 code, the third colon part of the reply is stored under
     * billnum_server plus the case number.
     */
    private boolean Save_extra_ButtonTask_Back(String[] all_data, ArrayList<Attachment_path_field> array_Attachment_path_field) {
        String FORM_EXCEPTION = "";
        // Parsed first, so a non-numeric case number throws out to run before any file is read.
        int Form_idCaseNo = Integer.parseInt(all_data[2]);
        String response1 = all_data[0].toString() + "~";
        this.METHOD_NAME = all_data[0].toString();
        this.SOAP_ACTION = new StringBuilder("http://tracker.example/IService1/").append(all_data[0].toString()).toString();
        this.soapObject = new SoapObject("http://tracker.example/", this.METHOD_NAME);
        ArrayList<Attachments_Details> array_Attachments_Details = new ArrayList<>();
        // Same file embedding as the work-assignment handler: missing files are skipped, and a
        // failed read returns false before anything is sent.
        for (int i = 0; i < array_Attachment_path_field.size(); i++) {
            ArrayList<Attachments> arrayAttachments = new ArrayList<>();
            for (int j = 0; j < array_Attachment_path_field.get(i).getArray_attachments_path().size(); j++) {
                FileInputStream fileInputStream = null;
                File file = new File(array_Attachment_path_field.get(i).getArray_attachments_path().get(j).getPath());
                try {
                    fileInputStream = new FileInputStream(file);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    continue;
                }
                int bytesAvailable = 0;
                try {
                    bytesAvailable = fileInputStream.available();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
                byte[] buffer = new byte[bytesAvailable];
                try {
                    new DataInputStream(fileInputStream).readFully(buffer);
                } catch (IOException e3) {
                    e3.printStackTrace();
                    return false;
                }
                String base64String = Base64.encodeToString(buffer, Base64.DEFAULT);
                String ext = array_Attachment_path_field.get(i).getArray_attachments_path().get(j).getExtension();
                String fileName = "Img_" + System.currentTimeMillis() + "." + ext;
                Attachments attachment = new Attachments(fileName, array_Attachment_path_field.get(i).getArray_attachments_path().get(j).getExtension(), file.length(), base64String);
                arrayAttachments.add(attachment);
            }
            array_Attachments_Details.add(new Attachments_Details(Integer.parseInt(array_Attachment_path_field.get(i).getField_id()), arrayAttachments));
        }
        String attachments = new Gson().toJson(array_Attachments_Details);
        PropertyInfo info = new PropertyInfo();
        info.setName("Imeino");
        info.setValue(ChaseForce.ReadPrifrence("ID"));
        info.setType(String.class);
        this.soapObject.addProperty(info);
        PropertyInfo info2 = new PropertyInfo();
        info2.setName("CaseNo");
        info2.setValue(all_data[2].toString());
        info2.setType(String.class);
        this.soapObject.addProperty(info2);
        PropertyInfo info3 = new PropertyInfo();
        info3.setName("NameRemark");
        info3.setValue(all_data[3].toString());
        info3.setType(String.class);
        this.soapObject.addProperty(info3);
        Log.e("data4-->", all_data[4] + "\n" + all_data[5]);
        PropertyInfo info4;
        PropertyInfo info5;
        // When both coordinates are 0.0 or both are empty, 0.0 is sent for each. Otherwise the
        // stored text is sent as is, without parsing.
        if ((all_data[4].equalsIgnoreCase("0.0") && all_data[5].equalsIgnoreCase("0.0")) || (all_data[4].equalsIgnoreCase("") && all_data[5].equalsIgnoreCase(""))) {
            info4 = new PropertyInfo();
            info4.setName("Lat");
            info4.setValue("0.0");
            info4.setType(String.class);
            this.soapObject.addProperty(info4);
            info5 = new PropertyInfo();
            info5.setName("Lng");
            info5.setValue("0.0");
            info5.setType(String.class);
            this.soapObject.addProperty(info5);
        } else {
            info4 = new PropertyInfo();
            info4.setName("Lat");
            info4.setValue(all_data[4]);
            info4.setType(String.class);
            this.soapObject.addProperty(info4);
            info5 = new PropertyInfo();
            info5.setName("Lng");
            info5.setValue(all_data[5]);
            info5.setType(String.class);
            this.soapObject.addProperty(info5);
        }
        PropertyInfo info6 = new PropertyInfo();
        info6.setName("Attachments");
        info6.setValue(attachments);
        info6.setType(String.class);
        this.soapObject.addProperty(info6);
        PropertyInfo info8;
        // The same missing-coordinate test as above, here choosing between the fixed Address not
        // found text and a single lookup.
        if ((all_data[4].equalsIgnoreCase("0.0") && all_data[5].equalsIgnoreCase("0.0")) || (all_data[4].equalsIgnoreCase("") && all_data[5].equalsIgnoreCase(""))) {
            info8 = new PropertyInfo();
            info8.setName("Address");
            info8.setValue("Address not found");
            info8.setType(String.class);
            this.soapObject.addProperty(info8);
        } else {
            String address = DisplaySystem.getAddressFromWeb(Double.parseDouble(all_data[4]), Double.parseDouble(all_data[5]));
            if (address.equalsIgnoreCase("null")) {
                info8 = new PropertyInfo();
                info8.setName("Address");
                info8.setValue("Address not found");
                info8.setType(String.class);
                this.soapObject.addProperty(info8);
            } else {
                info8 = new PropertyInfo();
                info8.setName("Address");
                info8.setValue(address);
                info8.setType(String.class);
                this.soapObject.addProperty(info8);
            }
        }
        PropertyInfo info_sms_type = new PropertyInfo();
        info_sms_type.setName("Sms_Type");
        info_sms_type.setValue(Integer.parseInt(all_data[6].toString()));
        info_sms_type.setType(Integer.class);
        this.soapObject.addProperty(info_sms_type);
        PropertyInfo date_time = new PropertyInfo();
        date_time.setName("form_fill_time");
        date_time.setValue(all_data[7].toString());
        date_time.setType(String.class);
        this.soapObject.addProperty(date_time);
        PropertyInfo order_generator = new PropertyInfo();
        order_generator.setName("Auto_Num");
        // Read from the Billnumber_Generator_soap entry at send time. It must parse as an int.
        order_generator.setValue(Integer.parseInt(ChaseForce.ReadPrifrence("Billnumber_Generator_soap")));
        order_generator.setType(Integer.class);
        this.soapObject.addProperty(order_generator);
        PropertyInfo autoid_generator = new PropertyInfo();
        autoid_generator.setName("IsAutomated");
        // The value stays the stored text, while the declared type is Integer.
        autoid_generator.setValue(all_data[8].toString());
        autoid_generator.setType(Integer.class);
        this.soapObject.addProperty(autoid_generator);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        AndroidHttpTransport httpTransport = new AndroidHttpTransport(this.URL);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(this.soapObject);
        try {
            httpTransport.call(this.SOAP_ACTION, envelope);
            String verifyresponse = envelope.getResponse().toString();
            response1 = response1 + verifyresponse;
        } catch (NullPointerException e4) {
            FORM_EXCEPTION = e4.toString();
            e4.printStackTrace();
            response1 = "Error in Connection";
            if (hasConnection() && !ChaseForce.form_flag_1) {
                SendMailToSupportStaff(new StringBuilder("Username :").append(ChaseForce.ReadPrifrence("Name")).append("\n\n").append("UserLogin Id :").append(ChaseForce.ReadPrifrence("User_Name")).append("\n\n").append("IMEI :").append(ChaseForce.ReadPrifrence("ID")).append("\n\n").append("Model Name :").append(getmodelName()).append("\n\n").append("Service response :").append(response1).append("CF@@@CF").append(e4.toString()).append("\n\n").append("Error Packet :").append(all_data[3].toString()).append("\n\n").append("Soap String :").append(this.soapObject.toString()).append("\n\n").append("OS Version :").append(getOsVersion()).append("\n\n").append("Error Data Time :").append(getDataTime()).toString());
                ChaseForce.form_flag_1 = true;
            }
        } catch (IOException e5) {
            FORM_EXCEPTION = e5.toString();
            e5.printStackTrace();
            response1 = "Error in Connection";
            if (hasConnection() && !ChaseForce.form_flag_1) {
                SendMailToSupportStaff(new StringBuilder("Username :").append(ChaseForce.ReadPrifrence("Name")).append("\n\n").append("UserLogin Id :").append(ChaseForce.ReadPrifrence("User_Name")).append("\n\n").append("IMEI :").append(ChaseForce.ReadPrifrence("ID")).append("\n\n").append("Model Name :").append(getmodelName()).append("\n\n").append("Service response :").append(response1).append("CF@@@CF").append(e5.toString()).append("\n\n").append("Error Packet :").append(all_data[3].toString()).append("\n\n").append("Soap String :").append(this.soapObject.toString()).append("\n\n").append("OS Version :").append(getOsVersion()).append("\n\n").append("Error Data Time :").append(getDataTime()).toString());
                ChaseForce.form_flag_1 = true;
            }
        } catch (XmlPullParserException e6) {
            if (hasConnection() && !ChaseForce.form_flag_1) {
                SendMailToSupportStaff(new StringBuilder("Username :").append(ChaseForce.ReadPrifrence("Name")).append("\n\n").append("UserLogin Id :").append(ChaseForce.ReadPrifrence("User_Name")).append("\n\n").append("IMEI :").append(ChaseForce.ReadPrifrence("ID")).append("\n\n").append("Model Name :").append(getmodelName()).append("\n\n").append("Service response :").append(response1).append("CF@@@CF").append(e6.toString()).append("\n\n").append("Error Packet :").append(all_data[3].toString()).append("\n\n").append("Soap String :").append(this.soapObject.toString()).append("\n\n").append("OS Version :").append(getOsVersion()).append("\n\n").append("Error Data Time :").append(getDataTime()).toString());
                ChaseForce.form_flag_1 = true;
            }
            response1 = "Error in Connection";
            FORM_EXCEPTION = e6.toString();
            e6.printStackTrace();
        }
        Log.e("Form response-->", response1);
        if (response1.equalsIgnoreCase("Error in Connection")) {
            // The stored number for this case is replaced with the failure text.
            ChaseForce.WritePrifrence("billnum_server" + Form_idCaseNo, "Error in Connection");
            if (hasConnection() && !ChaseForce.form_flag_2) {
                sendErrorMailProcedure(response1 + "CF@@@CF" + FORM_EXCEPTION, this.soapObject.toString());
                ChaseForce.form_flag_2 = true;
            }
            return false;
        } else if (response1.split("~")[1].split("[:]")[0].equalsIgnoreCase("0")) {
            ChaseForce.WritePrifrence("billnum_server" + Form_idCaseNo, response1.split("~")[1].split(":")[2]);
            return true;
        } else {
            if (hasConnection() && !ChaseForce.form_flag_2) {
                sendErrorMailProcedure(response1 + "CF@@@CF" + FORM_EXCEPTION, this.soapObject.toString());
                ChaseForce.form_flag_2 = true;
            }
            return false;
        }
    }

    /**
     * Sends a journey record. all_data[2] is the case number, all_data[3] the remark, all_data[4]
     * and all_data[5] latitude and longitude, all_data[6] the alert and all_data[7] the Sms_Type
     * int. all_data[8] is the journey time and all_data[9] the Start_End_KM value. Attachments are
     * embedded as in the other handlers. Reply codes 0 and 10 both count as success.
     */
    private boolean JournyTask_Back(String[] all_data, ArrayList<Attachment_path_field> array_Attachment_path_field) {
        String JOURNY_EXCEPTION = "";
        String response1 = all_data[0].toString() + "~";
        ArrayList<Attachments_Details> array_Attachments_Details = new ArrayList<>();
        for (int i = 0; i < array_Attachment_path_field.size(); i++) {
            ArrayList<Attachments> arrayAttachments = new ArrayList<>();
            // Same file embedding as the other handlers: missing files are skipped, and a failed
            // read returns false before anything is sent.
            for (int j = 0; j < array_Attachment_path_field.get(i).getArray_attachments_path().size(); j++) {
                FileInputStream fileInputStream = null;
                File file = new File(array_Attachment_path_field.get(i).getArray_attachments_path().get(j).getPath());
                try {
                    fileInputStream = new FileInputStream(file);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    continue;
                }
                int bytesAvailable = 0;
                try {
                    bytesAvailable = fileInputStream.available();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
                byte[] buffer = new byte[bytesAvailable];
                try {
                    new DataInputStream(fileInputStream).readFully(buffer);
                } catch (IOException e3) {
                    e3.printStackTrace();
                    return false;
                }
                String base64String = Base64.encodeToString(buffer, Base64.DEFAULT);
                String ext = array_Attachment_path_field.get(i).getArray_attachments_path().get(j).getExtension();
                String fileName = "Img_" + System.currentTimeMillis() + "." + ext;
                Attachments attachment = new Attachments(fileName, array_Attachment_path_field.get(i).getArray_attachments_path().get(j).getExtension(), file.length(), base64String);
                arrayAttachments.add(attachment);
            }
            array_Attachments_Details.add(new Attachments_Details(Integer.parseInt(array_Attachment_path_field.get(i).getField_id()), arrayAttachments));
        }
        String attachments = new Gson().toJson(array_Attachments_Details);
        this.METHOD_NAME = all_data[0].toString();
        this.SOAP_ACTION = new StringBuilder("http://tracker.example/IService1/").append(all_data[0].toString()).toString();
        this.soapObject = new SoapObject("http://tracker.example/", this.METHOD_NAME);
        PropertyInfo info = new PropertyInfo();
        info.setName("Imeino");
        info.setValue(ChaseForce.ReadPrifrence("ID"));
        info.setType(String.class);
        this.soapObject.addProperty(info);
        PropertyInfo info2 = new PropertyInfo();
        info2.setName("CaseNo");
        info2.setValue(all_data[2].toString());
        info2.setType(String.class);
        this.soapObject.addProperty(info2);
        PropertyInfo info3 = new PropertyInfo();
        info3.setName("NameRemark");
        info3.setValue(all_data[3].toString());
        info3.setType(String.class);
        this.soapObject.addProperty(info3);
        Log.e("data2-->", all_data[4] + "\n" + all_data[5]);
        PropertyInfo info4;
        PropertyInfo info5;
        // Coordinates that are both 0.0 or both empty are sent as 0.0. Any other values are sent
        // unchanged.
        if ((all_data[4].equalsIgnoreCase("0.0") && all_data[5].equalsIgnoreCase("0.0")) || (all_data[4].equalsIgnoreCase("") && all_data[5].equalsIgnoreCase(""))) {
            info4 = new PropertyInfo();
            info4.setName("Lat");
            info4.setValue("0.0");
            info4.setType(String.class);
            this.soapObject.addProperty(info4);
            info5 = new PropertyInfo();
            info5.setName("Lng");
            info5.setValue("0.0");
            info5.setType(String.class);
            this.soapObject.addProperty(info5);
        } else {
            info4 = new PropertyInfo();
            info4.setName("Lat");
            info4.setValue(all_data[4]);
            info4.setType(String.class);
            this.soapObject.addProperty(info4);
            info5 = new PropertyInfo();
            info5.setName("Lng");
            info5.setValue(all_data[5]);
            info5.setType(String.class);
            this.soapObject.addProperty(info5);
        }
        PropertyInfo info6 = new PropertyInfo();
        info6.setName("Alert");
        info6.setValue(all_data[6].toString());
        info6.setType(String.class);
        this.soapObject.addProperty(info6);
        PropertyInfo info7 = new PropertyInfo();
        info7.setName("Attachments");
        info7.setValue(attachments);
        info7.setType(String.class);
        this.soapObject.addProperty(info7);
        PropertyInfo info8;
        if ((all_data[4].equalsIgnoreCase("0.0") && all_data[5].equalsIgnoreCase("0.0")) || (all_data[4].equalsIgnoreCase("") && all_data[5].equalsIgnoreCase(""))) {
            info8 = new PropertyInfo();
            info8.setName("Address");
            info8.setValue("Address not found");
            info8.setType(String.class);
            this.soapObject.addProperty(info8);
        } else {
            String address = DisplaySystem.getAddressFromWeb(Double.parseDouble(all_data[4]), Double.parseDouble(all_data[5]));
            if (address.equalsIgnoreCase("null")) {
                info8 = new PropertyInfo();
                info8.setName("Address");
                info8.setValue("Address not found");
                info8.setType(String.class);
                this.soapObject.addProperty(info8);
            } else {
                info8 = new PropertyInfo();
                info8.setName("Address");
                info8.setValue(address);
                info8.setType(String.class);
                this.soapObject.addProperty(info8);
            }
        }
        PropertyInfo info_sms_type = new PropertyInfo();
        info_sms_type.setName("Sms_Type");
        info_sms_type.setValue(Integer.parseInt(all_data[7].toString()));
        info_sms_type.setType(Integer.class);
        this.soapObject.addProperty(info_sms_type);
        PropertyInfo meterreading = new PropertyInfo();
        // Start_End_KM is added before journey_time even though it sits later in all_data. The
        // request follows this order, not the array's.
        meterreading.setName("Start_End_KM");
        meterreading.setValue(all_data[9].toString());
        meterreading.setType(String.class);
        this.soapObject.addProperty(meterreading);
        PropertyInfo date_time = new PropertyInfo();
        date_time.setName("journey_time");
        date_time.setValue(all_data[8].toString());
        date_time.setType(String.class);
        this.soapObject.addProperty(date_time);
        Log.e("JS/Je->", this.soapObject.toString());
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        AndroidHttpTransport httpTransport = new AndroidHttpTransport(this.URL);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(this.soapObject);
        try {
            httpTransport.call(this.SOAP_ACTION, envelope);
            response1 = response1 + envelope.getResponse().toString();
        } catch (NullPointerException e4) {
            e4.printStackTrace();
            // This mail is built before response1 is replaced, so its service-response line still
            // shows only the method name and tilde.
            if (hasConnection() && !ChaseForce.journy_flag_1) {
                SendMailToSupportStaff(new StringBuilder("Username :").append(ChaseForce.ReadPrifrence("Name")).append("\n\n").append("UserLogin Id :").append(ChaseForce.ReadPrifrence("User_Name")).append("\n\n").append("IMEI :").append(ChaseForce.ReadPrifrence("ID")).append("\n\n").append("Model Name :").append(getmodelName()).append("\n\n").append("Service response :").append(response1).append("CF@@@CF").append(e4.toString()).append("\n\n").append("Error Packet :").append(all_data[3].toString()).append("\n\n").append("Soap String :").append(this.soapObject.toString()).append("\n\n").append("OS Version :").append(getOsVersion()).append("\n\n").append("Error Data Time :").append(getDataTime()).toString());
                ChaseForce.journy_flag_1 = true;
            }
            JOURNY_EXCEPTION = e4.toString();
            response1 = "Error in Connection";
        } catch (IOException e5) {
            e5.printStackTrace();
            if (hasConnection() && !ChaseForce.journy_flag_1) {
                SendMailToSupportStaff(new StringBuilder("Username :").append(ChaseForce.ReadPrifrence("Name")).append("\n\n").append("UserLogin Id :").append(ChaseForce.ReadPrifrence("User_Name")).append("\n\n").append("IMEI :").append(ChaseForce.ReadPrifrence("ID")).append("\n\n").append("Model Name :").append(getmodelName()).append("\n\n").append("Service response :").append(response1).append("CF@@@CF").append(e5.toString()).append("\n\n").append("Error Packet :").append(all_data[3].toString()).append("\n\n").append("Soap String :").append(this.soapObject.toString()).append("\n\n").append("OS Version :").append(getOsVersion()).append("\n\n").append("Error Data Time :").append(getDataTime()).toString());
                ChaseForce.journy_flag_1 = true;
            }
            JOURNY_EXCEPTION = e5.toString();
            response1 = "Error in Connection";
        } catch (XmlPullParserException e6) {
            if (hasConnection() && !ChaseForce.journy_flag_1) {
                SendMailToSupportStaff(new StringBuilder("Username :").append(ChaseForce.ReadPrifrence("Name")).append("\n\n").append("UserLogin Id :").append(ChaseForce.ReadPrifrence("User_Name")).append("\n\n").append("IMEI :").append(ChaseForce.ReadPrifrence("ID")).append("\n\n").append("Model Name :").append(getmodelName()).append("\n\n").append("Service response :").append(response1).append("CF@@@CF").append(e6.toString()).append("\n\n").append("Error Packet :").append(all_data[3].toString()).append("\n\n").append("Soap String :").append(this.soapObject.toString()).append("\n\n").append("OS Version :").append(getOsVersion()).append("\n\n").append("Error Data Time :").append(getDataTime()).toString());
                ChaseForce.journy_flag_1 = true;
            }
            e6.printStackTrace();
            JOURNY_EXCEPTION = e6.toString();
            response1 = "Error in Connection";
        }
        Log.e("J/D response-->", response1);
        // Connection failures always reach sendErrorMailProcedure here, with no flag. A long
        // outage therefore sends a report on every pass.
        if (response1.equalsIgnoreCase("Error in Connection")) {
            Log.e("Failed journy status2", "journy status error2");
            sendErrorMailProcedure(response1 + "CF@@@CF" + JOURNY_EXCEPTION, this.soapObject.toString());
            return false;
        } else if (response1.split("~")[1].split(":")[0].equalsIgnoreCase("0")) {
            Log.e("Success journy status1", "journy status success1");
            return true;
        } else if (response1.split("~")[1].split(":")[0].equalsIgnoreCase("10")) {
            Log.e("Success journy status2", "journy status success2");
            return true;
        } else {
            Log.e("Failed journy status1", "journy status error1");
            // Any other code is reported once, gated by journy_flag_2. The record stays queued.
            if (hasConnection() && !ChaseForce.journy_flag_2) {
                sendErrorMailProcedure(response1 + "CF@@@CF" + JOURNY_EXCEPTION, this.soapObject.toString());
                ChaseForce.journy_flag_2 = true;
            }
            return false;
        }
    }

    /**
     * Sends a meeting record. The layout matches a journey record except that all_data[8] is the
     * meeting time and there is no meter reading. Codes 0 and 10 count as success. Connection
     * failures report on every attempt.
     */
    private boolean MeetingTask_Back(String[] all_data, ArrayList<Attachment_path_field> array_Attachment_path_field) {
        String MEETING_EXCEPTION = "";
        String response1 = all_data[0].toString() + "~";
        ArrayList<Attachments_Details> array_Attachments_Details = new ArrayList<>();
        for (int i = 0; i < array_Attachment_path_field.size(); i++) {
            ArrayList<Attachments> arrayAttachments = new ArrayList<>();
            // Same file embedding as above: missing files are skipped, and a failed read returns
            // false before any request is made.
            for (int j = 0; j < array_Attachment_path_field.get(i).getArray_attachments_path().size(); j++) {
                FileInputStream fileInputStream = null;
                File file = new File(array_Attachment_path_field.get(i).getArray_attachments_path().get(j).getPath());
                try {
                    fileInputStream = new FileInputStream(file);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    continue;
                }
                int bytesAvailable = 0;
                try {
                    bytesAvailable = fileInputStream.available();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
                byte[] buffer = new byte[bytesAvailable];
                try {
                    new DataInputStream(fileInputStream).readFully(buffer);
                } catch (IOException e3) {
                    e3.printStackTrace();
                    return false;
                }
                String base64String = Base64.encodeToString(buffer, Base64.DEFAULT);
                String ext = array_Attachment_path_field.get(i).getArray_attachments_path().get(j).getExtension();
                String fileName = "Img_" + System.currentTimeMillis() + "." + ext;
                Attachments attachment = new Attachments(fileName, array_Attachment_path_field.get(i).getArray_attachments_path().get(j).getExtension(), file.length(), base64String);
                arrayAttachments.add(attachment);
            }
            array_Attachments_Details.add(new Attachments_Details(Integer.parseInt(array_Attachment_path_field.get(i).getField_id()), arrayAttachments));
        }
        String attachments = new Gson().toJson(array_Attachments_Details);
        this.METHOD_NAME = all_data[0].toString();
        this.SOAP_ACTION = new StringBuilder("http://tracker.example/IService1/").append(all_data[0].toString()).toString();
        this.soapObject = new SoapObject("http://tracker.example/", this.METHOD_NAME);
        PropertyInfo info = new PropertyInfo();
        info.setName("Imeino");
        info.setValue(ChaseForce.ReadPrifrence("ID"));
        info.setType(String.class);
        this.soapObject.addProperty(info);
        PropertyInfo info2 = new PropertyInfo();
        info2.setName("CaseNo");
        info2.setValue(all_data[2].toString());
        info2.setType(String.class);
        this.soapObject.addProperty(info2);
        PropertyInfo info3 = new PropertyInfo();
        info3.setName("NameRemark");
        info3.setValue(all_data[3].toString());
        info3.setType(String.class);
        this.soapObject.addProperty(info3);
        Log.e("data3-->", all_data[4] + "\n" + all_data[5]);
        PropertyInfo info4;
        PropertyInfo info5;
        // Coordinates that are both 0.0 or both empty are sent as 0.0. Other values go as stored.
        if ((all_data[4].equalsIgnoreCase("0.0") && all_data[5].equalsIgnoreCase("0.0")) || (all_data[4].equalsIgnoreCase("") && all_data[5].equalsIgnoreCase(""))) {
            info4 = new PropertyInfo();
            info4.setName("Lat");
            info4.setValue("0.0");
            info4.setType(String.class);
            this.soapObject.addProperty(info4);
            info5 = new PropertyInfo();
            info5.setName("Lng");
            info5.setValue("0.0");
            info5.setType(String.class);
            this.soapObject.addProperty(info5);
        } else {
            info4 = new PropertyInfo();
            info4.setName("Lat");
            info4.setValue(all_data[4]);
            info4.setType(String.class);
            this.soapObject.addProperty(info4);
            info5 = new PropertyInfo();
            info5.setName("Lng");
            info5.setValue(all_data[5]);
            info5.setType(String.class);
            this.soapObject.addProperty(info5);
        }
        PropertyInfo info6 = new PropertyInfo();
        info6.setName("Alert");
        info6.setValue(all_data[6].toString());
        info6.setType(String.class);
        this.soapObject.addProperty(info6);
        PropertyInfo info7 = new PropertyInfo();
        info7.setName("Attachments");
        info7.setValue(attachments);
        info7.setType(String.class);
        this.soapObject.addProperty(info7);
        PropertyInfo info8;
        if ((all_data[4].equalsIgnoreCase("0.0") && all_data[5].equalsIgnoreCase("0.0")) || (all_data[4].equalsIgnoreCase("") && all_data[5].equalsIgnoreCase(""))) {
            info8 = new PropertyInfo();
            info8.setName("Address");
            info8.setValue("Address not found");
            info8.setType(String.class);
            this.soapObject.addProperty(info8);
        } else {
            String address = DisplaySystem.getAddressFromWeb(Double.parseDouble(all_data[4]), Double.parseDouble(all_data[5]));
            if (address.equalsIgnoreCase("null")) {
                info8 = new PropertyInfo();
                info8.setName("Address");
                info8.setValue("Address not found");
                info8.setType(String.class);
                this.soapObject.addProperty(info8);
            } else {
                info8 = new PropertyInfo();
                info8.setName("Address");
                info8.setValue(address);
                info8.setType(String.class);
                this.soapObject.addProperty(info8);
            }
        }
        PropertyInfo info_sms_type = new PropertyInfo();
        info_sms_type.setName("Sms_Type");
        info_sms_type.setValue(Integer.parseInt(all_data[7].toString()));
        info_sms_type.setType(Integer.class);
        this.soapObject.addProperty(info_sms_type);
        PropertyInfo date_time = new PropertyInfo();
        date_time.setName("meeting_time");
        date_time.setValue(all_data[8].toString());
        date_time.setType(String.class);
        this.soapObject.addProperty(date_time);
        Log.e("MS/ME->", this.soapObject.toString());
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        AndroidHttpTransport httpTransport = new AndroidHttpTransport(this.URL);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(this.soapObject);
        try {
            httpTransport.call(this.SOAP_ACTION, envelope);
            response1 = response1 + envelope.getResponse().toString();
        } catch (NullPointerException e4) {
            e4.printStackTrace();
            MEETING_EXCEPTION = e4.toString();
            // Unlike the journey handler, response1 is set to the failure text before the mail, so
            // the mail's service-response line reads Error in Connection.
            response1 = "Error in Connection";
            if (hasConnection() && !ChaseForce.meeting_flag_1) {
                SendMailToSupportStaff(new StringBuilder("Username :").append(ChaseForce.ReadPrifrence("Name")).append("\n\n").append("UserLogin Id :").append(ChaseForce.ReadPrifrence("User_Name")).append("\n\n").append("IMEI :").append(ChaseForce.ReadPrifrence("ID")).append("\n\n").append("Model Name :").append(getmodelName()).append("\n\n").append("Service response :").append(response1).append("CF@@@CF").append(e4.toString()).append("\n\n").append("Error Packet :").append(all_data[3].toString()).append("\n\n").append("Soap String :").append(this.soapObject.toString()).append("\n\n").append("OS Version :").append(getOsVersion()).append("\n\n").append("Error Data Time :").append(getDataTime()).toString());
                ChaseForce.meeting_flag_1 = true;
            }
        } catch (IOException e5) {
            MEETING_EXCEPTION = e5.toString();
            e5.printStackTrace();
            response1 = "Error in Connection";
            if (hasConnection() && !ChaseForce.meeting_flag_1) {
                SendMailToSupportStaff(new StringBuilder("Username :").append(ChaseForce.ReadPrifrence("Name")).append("\n\n").append("UserLogin Id :").append(ChaseForce.ReadPrifrence("User_Name")).append("\n\n").append("IMEI :").append(ChaseForce.ReadPrifrence("ID")).append("\n\n").append("Model Name :").append(getmodelName()).append("\n\n").append("Service response :").append(response1).append("CF@@@CF").append(e5.toString()).append("\n\n").append("Error Packet :").append(all_data[3].toString()).append("\n\n").append("Soap String :").append(this.soapObject.toString()).append("\n\n").append("OS Version :").append(getOsVersion()).append("\n\n").append("Error Data Time :").append(getDataTime()).toString());
                ChaseForce.meeting_flag_1 = true;
            }
        } catch (XmlPullParserException e6) {
            if (hasConnection() && !ChaseForce.meeting_flag_1) {
                SendMailToSupportStaff(new StringBuilder("Username :").append(ChaseForce.ReadPrifrence("Name")).append("\n\n").append("UserLogin Id :").append(ChaseForce.ReadPrifrence("User_Name")).append("\n\n").append("IMEI :").append(ChaseForce.ReadPrifrence("ID")).append("\n\n").append("Model Name :").append(getmodelName()).append("\n\n").append("Service response :").append(response1).append("CF@@@CF").append(e6.toString()).append("\n\n").append("Error Packet :").append(all_data[3].toString()).append("\n\n").append("Soap String :").append(this.soapObject.toString()).append("\n\n").append("OS Version :").append(getOsVersion()).append("\n\n").append("Error Data Time :").append(getDataTime()).toString());
                ChaseForce.meeting_flag_1 = true;
            }
            MEETING_EXCEPTION = e6.toString();
            e6.printStackTrace();
            response1 = "Error in Connection";
        }
        Log.e("M/O response-->", response1);
        if (response1.equalsIgnoreCase("Error in Connection")) {
            Log.e("Failed meeting status2", "Meeting status error2");
            sendErrorMailProcedure(response1 + "CF@@@CF" + MEETING_EXCEPTION, this.soapObject.toString());
            return false;
        } else if (response1.split("~")[1].split(":")[0].equalsIgnoreCase("0")) {
            Log.e("Success meeting status1", "Meeting status success1");
            return true;
        } else if (response1.split("~")[1].split(":")[0].equalsIgnoreCase("10")) {
            Log.e("Success meeting status2", "Meeting status success2");
            return true;
        } else {
            Log.e("Failed meeting status1", "Meeting status error2");
            if (hasConnection() && !ChaseForce.meeting_flag_2) {
                sendErrorMailProcedure(response1 + "CF@@@CF" + MEETING_EXCEPTION, this.soapObject.toString());
                ChaseForce.meeting_flag_2 = true;
            }
            return false;
        }
    }

    /**
     * Sends a duty-status change. For UpdateStatus, all_data[2] is the status, all_data[3] the
     * remark, all_data[4] and all_data[5] latitude and longitude, all_data[6] the alert,
     * all_data[7] the Sms_Type int and all_data[8] the duty time, with attachments embedded. A
     * GetStatus name builds a request that carries only the ID entry. Codes 0 and 10 count as
     * success.
     */
    private boolean StatusTask_Back(String[] all_data, ArrayList<Attachment_path_field> array_Attachment_path_field) {
        String update_exception = "";
        String response1 = all_data[0].toString() + "~";
        if (all_data[0].toString().equalsIgnoreCase("GetStatus")) {
            this.METHOD_NAME = all_data[0].toString();
            this.SOAP_ACTION = new StringBuilder("http://tracker.example/IService1/").append(all_data[0].toString()).toString();
            this.soapObject = new SoapObject("http://tracker.example/", this.METHOD_NAME);
            PropertyInfo info = new PropertyInfo();
            info.setName("Imeino");
            info.setValue(ChaseForce.ReadPrifrence("ID"));
            info.setType(String.class);
            this.soapObject.addProperty(info);
        } else if (all_data[0].toString().equalsIgnoreCase("UpdateStatus")) {
            ArrayList<Attachments_Details> array_Attachments_Details = new ArrayList<>();
            // Same file embedding as the other handlers, done before the request object is
            // created.
            for (int i = 0; i < array_Attachment_path_field.size(); i++) {
                ArrayList<Attachments> arrayAttachments = new ArrayList<>();
                for (int j = 0; j < array_Attachment_path_field.get(i).getArray_attachments_path().size(); j++) {
                    FileInputStream fileInputStream = null;
                    File file = new File(array_Attachment_path_field.get(i).getArray_attachments_path().get(j).getPath());
                    try {
                        fileInputStream = new FileInputStream(file);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        continue;
                    }
                    int bytesAvailable = 0;
                    try {
                        bytesAvailable = fileInputStream.available();
                    } catch (IOException e2) {
                        e2.printStackTrace();
                    }
                    byte[] buffer = new byte[bytesAvailable];
                    try {
                        new DataInputStream(fileInputStream).readFully(buffer);
                    } catch (IOException e3) {
                        e3.printStackTrace();
                        return false;
                    }
                    String base64String = Base64.encodeToString(buffer, Base64.DEFAULT);
                    String ext = array_Attachment_path_field.get(i).getArray_attachments_path().get(j).getExtension();
                    String fileName = "Img_" + System.currentTimeMillis() + "." + ext;
                    Attachments attachment = new Attachments(fileName, array_Attachment_path_field.get(i).getArray_attachments_path().get(j).getExtension(), file.length(), base64String);
                    arrayAttachments.add(attachment);
                }
                array_Attachments_Details.add(new Attachments_Details(Integer.parseInt(array_Attachment_path_field.get(i).getField_id()), arrayAttachments));
            }
            String attachments = new Gson().toJson(array_Attachments_Details);
            this.METHOD_NAME = all_data[0].toString();
            this.SOAP_ACTION = new StringBuilder("http://tracker.example/IService1/").append(all_data[0].toString()).toString();
            this.soapObject = new SoapObject("http://tracker.example/", this.METHOD_NAME);
            PropertyInfo info = new PropertyInfo();
            info.setName("Imeino");
            info.setValue(ChaseForce.ReadPrifrence("ID"));
            info.setType(String.class);
            this.soapObject.addProperty(info);
            PropertyInfo info2 = new PropertyInfo();
            info2.setName("Status");
            info2.setValue(all_data[2].toString());
            info2.setType(String.class);
            this.soapObject.addProperty(info2);
            PropertyInfo info3 = new PropertyInfo();
            info3.setName("NameRemark");
            info3.setValue(all_data[3].toString());
            info3.setType(String.class);
            this.soapObject.addProperty(info3);
            Log.e("data1-->", all_data[4] + "\n" + all_data[5]);
            PropertyInfo info4;
            PropertyInfo info5;
            // Coordinates that are both 0.0 or both empty go out as 0.0, and the address as
            // Address not found.
            if ((all_data[4].equalsIgnoreCase("0.0") && all_data[5].equalsIgnoreCase("0.0")) || (all_data[4].equalsIgnoreCase("") && all_data[5].equalsIgnoreCase(""))) {
                info4 = new PropertyInfo();
                info4.setName("Lat");
                info4.setValue("0.0");
                info4.setType(String.class);
                this.soapObject.addProperty(info4);
                info5 = new PropertyInfo();
                info5.setName("Lng");
                info5.setValue("0.0");
                info5.setType(String.class);
                this.soapObject.addProperty(info5);
            } else {
                info4 = new PropertyInfo();
                info4.setName("Lat");
                info4.setValue(all_data[4]);
                info4.setType(String.class);
                this.soapObject.addProperty(info4);
                info5 = new PropertyInfo();
                info5.setName("Lng");
                info5.setValue(all_data[5]);
                info5.setType(String.class);
                this.soapObject.addProperty(info5);
            }
            PropertyInfo info6 = new PropertyInfo();
            info6.setName("Alert");
            info6.setValue(all_data[6].toString());
            info6.setType(String.class);
            this.soapObject.addProperty(info6);
            PropertyInfo info7 = new PropertyInfo();
            info7.setName("Attachments");
            info7.setValue(attachments);
            info7.setType(String.class);
            this.soapObject.addProperty(info7);
            PropertyInfo info8;
            if ((all_data[4].equalsIgnoreCase("0.0") && all_data[5].equalsIgnoreCase("0.0")) || (all_data[4].equalsIgnoreCase("") && all_data[5].equalsIgnoreCase(""))) {
                info8 = new PropertyInfo();
                info8.setName("Address");
                info8.setValue("Address not found");
                info8.setType(String.class);
                this.soapObject.addProperty(info8);
            } else {
                String address = DisplaySystem.getAddressFromWeb(Double.parseDouble(all_data[4]), Double.parseDouble(all_data[5]));
                if (address.equalsIgnoreCase("null")) {
                    info8 = new PropertyInfo();
                    info8.setName("Address");
                    info8.setValue("Address not found");
                    info8.setType(String.class);
                    this.soapObject.addProperty(info8);
                } else {
                    info8 = new PropertyInfo();
                    info8.setName("Address");
                    info8.setValue(address);
                    info8.setType(String.class);
                    this.soapObject.addProperty(info8);
                }
            }
            PropertyInfo info_sms_type = new PropertyInfo();
            info_sms_type.setName("Sms_Type");
            info_sms_type.setValue(Integer.parseInt(all_data[7].toString()));
            info_sms_type.setType(Integer.class);
            this.soapObject.addProperty(info_sms_type);
            PropertyInfo date_time = new PropertyInfo();
            date_time.setName("on_off_duty_time");
            date_time.setValue(all_data[8].toString());
            date_time.setType(String.class);
            this.soapObject.addProperty(date_time);
        }
        // The request is logged in full, attachment text included.
        Log.e("On/off->", this.soapObject.toString());
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        AndroidHttpTransport httpTransport = new AndroidHttpTransport(this.URL);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(this.soapObject);
        try {
            httpTransport.call(this.SOAP_ACTION, envelope);
            response1 = response1 + envelope.getResponse().toString();
        } catch (NullPointerException e4) {
            e4.printStackTrace();
            update_exception = e4.toString();
            response1 = "Error in Connection";
            if (hasConnection() && !ChaseForce.staus_flag_1) {
                SendMailToSupportStaff(new StringBuilder("Username :").append(ChaseForce.ReadPrifrence("Name")).append("\n\n").append("UserLogin Id :").append(ChaseForce.ReadPrifrence("User_Name")).append("\n\n").append("IMEI :").append(ChaseForce.ReadPrifrence("ID")).append("\n\n").append("Model Name :").append(getmodelName()).append("\n\n").append("Service response :").append(response1).append("CF@@@CF").append(e4.toString()).append("\n\n").append("Error Packet :").append(all_data[3].toString()).append("\n\n").append("Soap String :").append(this.soapObject.toString()).append("\n\n").append("OS Version :").append(getOsVersion()).append("\n\n").append("Error Data Time :").append(getDataTime()).toString());
                ChaseForce.staus_flag_1 = true;
            }
        } catch (IOException e5) {
            e5.printStackTrace();
            update_exception = e5.toString();
            response1 = "Error in Connection";
            if (hasConnection() && !ChaseForce.staus_flag_1) {
                SendMailToSupportStaff(new StringBuilder("Username :").append(ChaseForce.ReadPrifrence("Name")).append("\n\n").append("UserLogin Id :").append(ChaseForce.ReadPrifrence("User_Name")).append("\n\n").append("IMEI :").append(ChaseForce.ReadPrifrence("ID")).append("\n\n").append("Model Name :").append(getmodelName()).append("\n\n").append("Service response :").append(response1).append("CF@@@CF").append(e5.toString()).append("\n\n").append("Error Packet :").append(all_data[3].toString()).append("\n\n").append("Soap String :").append(this.soapObject.toString()).append("\n\n").append("OS Version :").append(getOsVersion()).append("\n\n").append("Error Data Time :").append(getDataTime()).toString());
                ChaseForce.staus_flag_1 = true;
            }
        } catch (XmlPullParserException e6) {
            e6.printStackTrace();
            update_exception = e6.toString();
            response1 = "Error in Connection";
            // Same guards as the other branches, checked in the opposite order. The mail still
            // goes at most once through staus_flag_1.
            if (!ChaseForce.staus_flag_1 && hasConnection()) {
                SendMailToSupportStaff(new StringBuilder("Username :").append(ChaseForce.ReadPrifrence("Name")).append("\n\n").append("UserLogin Id :").append(ChaseForce.ReadPrifrence("User_Name")).append("\n\n").append("IMEI :").append(ChaseForce.ReadPrifrence("ID")).append("\n\n").append("Model Name :").append(getmodelName()).append("\n\n").append("Service response :").append(response1).append("CF@@@CF").append(e6.toString()).append("\n\n").append("Error Packet :").append(all_data[3].toString()).append("\n\n").append("Soap String :").append(this.soapObject.toString()).append("\n\n").append("OS Version :").append(getOsVersion()).append("\n\n").append("Error Data Time :").append(getDataTime()).toString());
                ChaseForce.staus_flag_1 = true;
            }
        }
        Log.e("On/off response-->", response1);
        if (response1.equalsIgnoreCase("Error in Connection")) {
            Log.e("Failed update status2", "Update status error2");
            // Connection failures report on every attempt, as in the journey and meeting handlers.
            sendErrorMailProcedure(response1 + "CF@@@CF" + update_exception, this.soapObject.toString());
            return false;
        } else if (response1.split("~")[1].split(":")[0].equalsIgnoreCase("0")) {
            Log.e("Success update status1", "Update status success1");
            return true;
        } else if (response1.split("~")[1].split(":")[0].equalsIgnoreCase("10")) {
            Log.e("Success update status2", "Update status success2");
            return true;
        } else {
            Log.e("Failed update status1", "Update status error1");
            if (hasConnection() && !ChaseForce.staus_flag_2) {
                sendErrorMailProcedure(response1 + "CF@@@CF" + update_exception, this.soapObject.toString());
                ChaseForce.staus_flag_2 = true;
            }
            return false;
        }
    }

    // Checks Wi-Fi, then mobile data, then whatever network is active. Asks through the
    // application, as screens call it also when no sender has been made (off duty).
    public static boolean hasConnection() {
        // Starts as connected and becomes false only when the Wi-Fi, mobile and active-network
        // checks all fail. A missing NetworkInfo counts as not connected.
        boolean connected = true;
        ConnectivityManager cm = (ConnectivityManager) ChaseForce.getMyAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (wifiInfo == null || !wifiInfo.isConnected()) {
            NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (mobileInfo == null || !mobileInfo.isConnected()) {
                NetworkInfo activeInfo = cm.getActiveNetworkInfo();
                if (activeInfo == null || !activeInfo.isConnected()) {
                    connected = false;
                }
            }
        }
        return connected;
    }

    /**
     * Posts the whole offlinedata entry as one BulkLoc string to BulkLocation. Only a reply of
     * true, in any case, clears the entry and resets ChaseForce.countFake to 0. Any other reply
     * keeps the batch for the next pass. Every failure mails support when online, with no flag, so
     * the mail can repeat on each pass.
     */
    public void null_Entry_No_Location() {
        // permitAll lifts the StrictMode checks for the calling thread, so the network call is not
        // refused if this public method runs on the main thread. The relaxed policy stays on that
        // thread afterwards.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        SoapSerializationEnvelope envelope2 = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        AndroidHttpTransport androidHttpTransport = new AndroidHttpTransport(this.URL);
        envelope2.dotNet = true;
        String METHOD_NAME2 = "BulkLocation";
        String SOAP_ACTION2 = new StringBuilder("http://tracker.example/IService1/").append(METHOD_NAME2).toString();
        SoapObject soapObject2 = new SoapObject("http://tracker.example/", METHOD_NAME2);
        PropertyInfo info6 = new PropertyInfo();
        info6.setName("BulkLoc");
        info6.setValue(ChaseForce.ReadPrifrence("offlinedata"));
        info6.setType(String.class);
        soapObject2.addProperty(info6);
        envelope2.setOutputSoapObject(soapObject2);
        try {
            androidHttpTransport.call(SOAP_ACTION2, envelope2);
            Object response = envelope2.getResponse();
            // A null result throws into the catch and is mailed like any other failure. The batch
            // then stays in place.
            if (response.toString().equalsIgnoreCase("true")) {
                ChaseForce.ClearPrifrence("offlinedata");
                ChaseForce.countFake = 0;
            }
        } catch (Exception e) {
            Log.d("ConThread", "Exception ocured @@@@@@@@@@@@@@ :" + e.toString());
            e.printStackTrace();
            if (hasConnection()) {
                SendMailToSupportStaff(new StringBuilder("Username :").append(ChaseForce.ReadPrifrence("Name")).append("\n\n").append("UserLogin Id :").append(ChaseForce.ReadPrifrence("User_Name")).append("\n\n").append("IMEI :").append(ChaseForce.ReadPrifrence("ID")).append("\n\n").append("Model Name :").append(getmodelName()).append("\n\n").append("Service response :").append("CF@@@CF").append(e.toString()).append("\n\n").append("Error Packet :").append("LOcation data").append("\n\n").append("Soap String :").append(soapObject2.toString()).append("\n\n").append("OS Version :").append(getOsVersion()).append("\n\n").append("Error Data Time :").append(getDataTime()).toString());
            }
        }
    }

    /**
     * Works like null_Entry_No_Location, but for the location_data_new entry. The batch goes as
     * BulkLoc, is cleared only on a true reply, and countFake is not touched.
     */
    public void Location_Event_Entry() {
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        SoapSerializationEnvelope envelope2 = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        AndroidHttpTransport androidHttpTransport = new AndroidHttpTransport(this.URL);
        envelope2.dotNet = true;
        String METHOD_NAME2 = "BulkLocation";
        String SOAP_ACTION2 = new StringBuilder("http://tracker.example/IService1/").append(METHOD_NAME2).toString();
        SoapObject soapObject2 = new SoapObject("http://tracker.example/", METHOD_NAME2);
        PropertyInfo info6 = new PropertyInfo();
        info6.setName("BulkLoc");
        info6.setValue(ChaseForce.ReadPrifrence("location_data_new"));
        info6.setType(String.class);
        soapObject2.addProperty(info6);
        envelope2.setOutputSoapObject(soapObject2);
        try {
            androidHttpTransport.call(SOAP_ACTION2, envelope2);
            Object response = envelope2.getResponse();
            if (response.toString().equalsIgnoreCase("true")) {
                ChaseForce.ClearPrifrence("location_data_new");
            }
        } catch (Exception e) {
            Log.d("ConThread", "Exception ocured @@@@@@@@@@@@@@ :" + e.toString());
            e.printStackTrace();
            if (hasConnection()) {
                SendMailToSupportStaff(new StringBuilder("Username :").append(ChaseForce.ReadPrifrence("Name")).append("\n\n").append("UserLogin Id :").append(ChaseForce.ReadPrifrence("User_Name")).append("\n\n").append("IMEI :").append(ChaseForce.ReadPrifrence("ID")).append("\n\n").append("Model Name :").append(getmodelName()).append("\n\n").append("Service response :").append("CF@@@CF").append(e.toString()).append("\n\n").append("Error Packet :").append("LOcation data").append("\n\n").append("Soap String :").append(soapObject2.toString()).append("\n\n").append("OS Version :").append(getOsVersion()).append("\n\n").append("Error Data Time :").append(getDataTime()).toString());
            }
        }
    }

    /**
     * Reports a failure to the SendErroMail service method with the ID entry, model, the given
     * response text, OS version, time, user name, login and request text. If the service answers
     * with a code other than 0, the same details are mailed instead. Transport failures are only
     * printed, and a parser failure sends mail when online.
     */
    public void sendErrorMailProcedure(String response_service, String sop_str) {
        // Starts empty, so a successful reply is stored as its text alone.
        String RES_SERVIC = "";
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        SoapSerializationEnvelope envelope2 = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        AndroidHttpTransport androidHttpTransport = new AndroidHttpTransport(this.URL);
        envelope2.dotNet = true;
        String METHOD_NAME2 = "SendErroMail";
        String SOAP_ACTION2 = new StringBuilder("http://tracker.example/IService1/").append(METHOD_NAME2).toString();
        SoapObject soapObject2 = new SoapObject("http://tracker.example/", METHOD_NAME2);
        PropertyInfo info1 = new PropertyInfo();
        info1.setName("ImeiNo");
        info1.setValue(ChaseForce.ReadPrifrence("ID"));
        info1.setType(String.class);
        soapObject2.addProperty(info1);
        PropertyInfo info2 = new PropertyInfo();
        info2.setName("ModelNo");
        info2.setValue(getmodelName());
        info2.setType(String.class);
        soapObject2.addProperty(info2);
        PropertyInfo info3 = new PropertyInfo();
        info3.setName("Response");
        info3.setValue(response_service);
        info3.setType(String.class);
        soapObject2.addProperty(info3);
        PropertyInfo info5 = new PropertyInfo();
        info5.setName("OsVersion");
        info5.setValue(getOsVersion());
        info5.setType(String.class);
        soapObject2.addProperty(info5);
        PropertyInfo info6 = new PropertyInfo();
        info6.setName("ErrDateTime");
        info6.setValue(getDataTime());
        info6.setType(String.class);
        soapObject2.addProperty(info6);
        PropertyInfo info7 = new PropertyInfo();
        info7.setName("UserName");
        info7.setValue(ChaseForce.ReadPrifrence("Name"));
        info7.setType(String.class);
        soapObject2.addProperty(info7);
        PropertyInfo info8 = new PropertyInfo();
        info8.setName("LoginID");
        info8.setValue(ChaseForce.ReadPrifrence("User_Name"));
        info8.setType(String.class);
        soapObject2.addProperty(info8);
        PropertyInfo info9 = new PropertyInfo();
        info9.setName("SoapStr");
        info9.setValue(sop_str);
        info9.setType(String.class);
        soapObject2.addProperty(info9);
        envelope2.setOutputSoapObject(soapObject2);
        try {
            androidHttpTransport.call(SOAP_ACTION2, envelope2);
            RES_SERVIC = RES_SERVIC + envelope2.getResponse().toString();
        } catch (NullPointerException e) {
            e.printStackTrace();
            RES_SERVIC = "Error in Connection";
        } catch (IOException e2) {
            e2.printStackTrace();
            RES_SERVIC = "Error in Connection";
        } catch (XmlPullParserException e3) {
            if (hasConnection()) {
                SendMailToSupportStaff(new StringBuilder("Username :").append(ChaseForce.ReadPrifrence("Name")).append("\n\n").append("User LoginId: ").append(ChaseForce.ReadPrifrence("User_Name")).append("\n\n").append("IMEI :").append(ChaseForce.ReadPrifrence("ID")).append("\n\n").append("Model Name :").append(getmodelName()).append("\n\n").append("Service response :").append(RES_SERVIC).append("CF@@@CF").append("n/a").append("\n\n").append("Error Packet :").append("n/a").append("\n\n").append("Soap String :").append(soapObject2.toString()).append("\n\n").append("OS Version :").append(getOsVersion()).append("\n\n").append("Error Data Time :").append(getDataTime()).toString());
            }
            e3.printStackTrace();
            RES_SERVIC = "Error in Connection";
        }
        // A reply whose text before the first colon is 0, such as 0:sent, is taken as accepted.
        // Any other reply, when online, is mailed.
        if (!RES_SERVIC.equalsIgnoreCase("Error in Connection") && !RES_SERVIC.toString().split(":")[0].equalsIgnoreCase("0") && hasConnection()) {
            SendMailToSupportStaff(new StringBuilder("Username :").append(ChaseForce.ReadPrifrence("Name")).append("\n\n").append("User LoginId: ").append(ChaseForce.ReadPrifrence("User_Name")).append("\n\n").append("IMEI :").append(ChaseForce.ReadPrifrence("ID")).append("\n\n").append("Model Name :").append(getmodelName()).append("\n\n").append("Service response :").append(RES_SERVIC).append("CF@@@CF").append("n/a").append("\n\n").append("Error Packet :").append("n/a").append("\n\n").append("Soap String :").append(soapObject2.toString()).append("\n\n").append("OS Version :").append(getOsVersion()).append("\n\n").append("Error Data Time :").append(getDataTime()).toString());
        }
    }

    /**
     * If MODEL already begins with MANUFACTURER, compared case-sensitively, only the model is
     * used. Manufacturer acme with model acme T5 gives Acme T5, and with model T5 it gives Acme T5
     * as well.
     */
    public String getmodelName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        }
        return capitalize(manufacturer) + " " + model;
    }

    /**
     * Uppercases only the first character. Null or empty input gives the empty string, and text
     * that already starts with a capital is returned unchanged.
     */
    public String capitalize(String s) {
        if (s == null || s.length() == 0) {
            return "";
        }
        char first = s.charAt(0);
        if (Character.isUpperCase(first)) {
            return s;
        }
        return Character.toUpperCase(first) + s.substring(1);
    }

    /**
     * Same pattern as SHOW_CURRTIME_DEVICE. This value stamps error reports and support mails.
     */
    public String getDataTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/M/d h:m:s a");
        return sdf.format(Calendar.getInstance().getTime());
    }

    /**
     * The release string of the running Android version, taken from Build.
     */
    public String getOsVersion() {
        return String.valueOf(Build.VERSION.RELEASE);
    }

    /**
     * Mails the given text through GMailSender to a fixed list of support recipients. Any
     * exception is swallowed, so a failed mail never reaches the handlers that call this from
     * their catch blocks.
     */
    public void SendMailToSupportStaff(String Message_content) {
        try {
            new GMailSender("errors@mail.example", "PASSWORD_PLACEHOLDER").sendMail("Error Mail From Chaseforce", Message_content, "errors@mail.example", "support@mail.example,dev@mail.example,helpdesk@mail.example,android-errors@mail.example");
        } catch (Exception e) {
        }
    }
}
