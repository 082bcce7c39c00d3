/*
 * Downloads the device's geofence list from the SOAP tracking service on a background thread and,
 * for request type 0, replaces every row of the local GEOFENCE table with the fences received.
 * doInBackground builds the request from params[0] (the operation name) and params[2] (a numeric
 * type), reads the device ID preference, and returns either the raw response text or the "Error in
 * Connection" marker. onPostExecute closes the front page progress dialog on error; otherwise it
 * opens CurrentStatus once FrontPage's alert, fence, GUI and root flags are all set, and starts an
 * acknowledgement thread. The static Imeino and Type carry values from doInBackground to
 * onPostExecute.
 */
package com.telvafen;

import adm.enterprises.chaseforce_database.Database;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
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

public class GetFenceTask extends AsyncTask<String, Void, String> {

    public final String NAMESPACE = "http://TectonicsMobTrack.com/";
    public final String URL = "https://tracker-service.example:8336/Service1.svc";
    String METHOD_NAME;
    String SOAP_ACTION;
    SoapObject soapObject;
    static String[] data;
    /**
     * Static, so they are shared by every instance; they are written in doInBackground and read
     * back in onPostExecute to build the acknowledgement.
     */
    static String Imeino, Type;
    static Database dataBase;
    static SQLiteDatabase db;
    /**
     * Static although the constructor assigns it through this, so the most recently constructed
     * task's context is used by all instances; GetFenceTask_CGM's constructor also overwrites it.
     */
    static Context context;
    static Cursor cursor;

    public GetFenceTask(Context context) {
        this.context = context;
    }

    @Override
    protected String doInBackground(String... params) {

        String res = "";

        // params[0] names the SOAP operation and also ends the SOAP action; params[1] is never
        // read.
        METHOD_NAME = params[0].toString();


        SOAP_ACTION = "http://TectonicsMobTrack.com/IService1/"
                + params[0].toString();
        soapObject = new SoapObject(NAMESPACE, METHOD_NAME);
        PropertyInfo info;
        info = new PropertyInfo();
        info.setName("Imeino");
        Imeino = ChaseForce.ReadPrifrence("ID");
        info.setValue(ChaseForce.ReadPrifrence("ID"));
        info.setType(String.class);
        soapObject.addProperty(info);

        info = new PropertyInfo();
        info.setName("Type");
        // Type keeps the string form for the acknowledgement, while the request carries the parsed
        // integer; a non-numeric params[2] throws NumberFormatException here, outside every try
        // block.
        Type = params[2].toString();
        info.setValue(Integer.parseInt(params[2].toString()));
        info.setType(Integer.class);
        soapObject.addProperty(info);

        info = new PropertyInfo();
        info.setName("Id");
        // Id is always the literal "N" in this task, whereas GetFenceTask_CGM sends a
        // caller-supplied fence id.
        info.setValue("N");
        info.setType(String.class);
        soapObject.addProperty(info);


        SoapSerializationEnvelope soapenvelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);

        AndroidHttpTransport androidHttpTransport = new AndroidHttpTransport(URL);
        // dotNet makes ksoap2 format the envelope the way a .NET service expects.
        soapenvelope.dotNet = true;

        soapenvelope.setOutputSoapObject(soapObject);
        try {
            // If this call or getResponse throws, res is still empty, so the catches below make
            // the result exactly "Error in Connection".
            androidHttpTransport.call(SOAP_ACTION, soapenvelope);
            Object response = soapenvelope.getResponse();
            try {
                // A null response throws NullPointerException here, and the inner catch turns it
                // into the error marker.
                res += response.toString();

                Gson gson = new Gson();
                String[] responseArray;
                // The fence list is the JSON part after the '~' separator
                responseArray = res.split("~");
                GeoFence[] geoFences = new GeoFence[0];
                // A reply without '~' leaves no element at index 1, and malformed JSON makes Gson
                // throw; either way the inner catch replaces res with the marker and nothing is
                // stored. For "x~[...]" index 1 is the JSON array, and any text after a second '~'
                // is dropped.
                geoFences = gson.fromJson(responseArray[1].toString(), GeoFence[].class);
                // Only type 0 writes to the database; any other type just returns the raw
                // response, which onPostExecute still acknowledges.
                int Request_Type = Integer.parseInt(params[2].toString());

                switch (Request_Type) {
                    case 0:
                        // This ful fence refresh
                        FrontPage.setGotFence(true);
                   
                        dataBase = new Database(context);
                        ContentValues values;
                        db = dataBase.getWritableDatabase();
                        // A null where clause deletes every row, so fences missing from the reply
                        // disappear, and an empty JSON array leaves the table empty.
                        db.delete("GEOFENCE", null, null);
                        db.close();
                        // There is no transaction, so each insert commits on its own.
                        db = dataBase.getWritableDatabase();
                        for (int i = 0; i < geoFences.length; i++) {
                            values = new ContentValues();
                            values.put("GeoFence_id", geoFences[i].getGeoFence_id());
                            values.put("LatLng", geoFences[i].getWay_Points());
                            values.put("Type", geoFences[i].getType());
                            values.put("Alert", geoFences[i].getAlert());
                            values.put("Occerancetype", geoFences[i].getOccerancetype());
                            values.put("FromTimeInterval", geoFences[i].getFromTimeInterval());
                            values.put("ToTimeInterval", geoFences[i].getToTimeInterval());
                            values.put("Status", geoFences[i].getStatus());
                            // CurrentStatus is forced to 1 for every stored fence instead of taken
                            // from the reply; the way points go into the LatLng column.
                            values.put("CurrentStatus", 1);
                            values.put("GeoFenceName", geoFences[i].getGeoFenceName());
                            values.put("GeoFenceDesc", geoFences[i].getGeoFenceDesc());
                            values.put("Notification_type", geoFences[i].getNotification_type());
                            // A failed insert returns -1 rather than throwing, so it does not
                            // reach the catch below.
                            db.insert("GEOFENCE", null, values);
                        }
                        db.close();
                        break;
                    default:
                        break;
                }


            } catch (Exception ex) {
                // Any failure in parsing or storing discards the response text and returns only
                // the marker.
                res = "Error in Connection";
            }
        } catch (NullPointerException e) {
            e.printStackTrace();

            res = res + "Error in Connection";
        } catch (IOException e) {
            e.printStackTrace();

            res = res + "Error in Connection";
        } catch (XmlPullParserException e) {
            res = res + "Error in Connection";
            e.printStackTrace();
        }
        return res;
    }

    @Override
    protected void onPostExecute(String result) {

        // Only an exact, case-insensitive match with the marker counts as failure; on failure no
        // flag is reset and no acknowledgement is sent.
        if (result.equalsIgnoreCase("Error in Connection")) {

            FrontPage.myProgressDialog.cancel();
        } else {

            // Each download task sets its own flag, so whichever finishes last sees all four true
            // and moves on; this task sets gotFence only for type 0.
            if (FrontPage.isGotAlert() && FrontPage.isGotFence() && FrontPage.isGotGui() && FrontPage.isGotRoot()) {
                // Clearing the flags lets a later refresh round start from scratch.
                FrontPage.setGotAlert(false);
                FrontPage.setGotFence(false);
                FrontPage.setGotGui(false);
                FrontPage.setGotRoot(false);
                FrontPage.setGotFence(false);
                FrontPage.myProgressDialog.cancel();
                Intent i = new Intent(context, CurrentStatus.class);
                context.startActivity(i);



            }

            // The acknowledgement carries "Acknowledge", the device ID, the request type and the
            // stored Token, and is sent for every successful result, even when the flag check
            // above fails.
            SendAcknowledgementThread acknowledgementThread = new SendAcknowledgementThread(context, new String[]{"Acknowledge", Imeino, Type, ChaseForce.ReadPrifrence("Token")});
            acknowledgementThread.start();


            super.onPostExecute(result);

        }

    }

}
