/*
 * Fetches the marker-type list from the SOAP tracking service in the background and replaces the
 * local MARKER_TYPE table with it. doInBackground builds a request from the ID preference and
 * params[2], then calls the operation named by params[0]. When the reply's status before the first
 * ':' is "0", it deletes every MARKER_TYPE row and inserts one row per id~name pair. It returns
 * the raw reply, or a message ending in "Error in Connection" on a caught failure, and
 * onPostExecute does nothing with it.
 */
package com.telvafen;

import adm.enterprises.chaseforce_database.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.AndroidHttpTransport;
import org.xmlpull.v1.XmlPullParserException;

public class GetMarkerTypeTask extends AsyncTask<String, Void, String> {

	/**
	 * Static, so constructing any task replaces the Context seen by every instance.
	 */
	static Context context;
	static String Imeino;
	
	String METHOD_NAME;
	SoapObject soapObject;
	String SOAP_ACTION;
	
	public final String NAMESPACE = "http://TectonicsMobTrack.com/";
	public final String URL = "https://tracking-service.example:8336/Service1.svc";
	
	static SQLiteDatabase db;
	static Cursor cursor;
	static Database dataBase;
	
	public GetMarkerTypeTask(Context applicationContext) {
		this.context=applicationContext;
	}
	@Override
	protected String doInBackground(String... params) {
		
		String response="";						
			METHOD_NAME=params[0].toString();
			// The action is NAMESPACE followed by IService1/ and the operation name taken from
			// params[0].
			SOAP_ACTION	=NAMESPACE+"IService1/"+params[0].toString();
			soapObject=new SoapObject(NAMESPACE, METHOD_NAME);
			PropertyInfo prop=new PropertyInfo();
			
			prop.setName("Imeino");	
				this.Imeino=ChaseForce.ReadPrifrence("ID");				
			prop.setValue(ChaseForce.ReadPrifrence("ID"));
			prop.setType(String.class);
			soapObject.addProperty(prop);
			prop=new PropertyInfo();
			
			prop.setName("ID");		
			prop.setValue(params[2].toString());
			prop.setType(String.class);
			soapObject.addProperty(prop);
			
			SoapSerializationEnvelope soapSerializablEnvelope=new SoapSerializationEnvelope(SoapEnvelope.VER11);
			AndroidHttpTransport androidHttpTransport=new AndroidHttpTransport(URL);
			soapSerializablEnvelope.dotNet=true;
			soapSerializablEnvelope.setOutputSoapObject(soapObject);

			try 
			{							
				androidHttpTransport.call(SOAP_ACTION, soapSerializablEnvelope);
				Object resultString = soapSerializablEnvelope.getResponse();				
			    response+=resultString.toString();
			   
			   // Response format: "0:id~name,id~name,..."
			   if(response.split("[:]")[0].equalsIgnoreCase("0"))
				{
				   // The -1 limit keeps a trailing empty field, so a reply of "0:" yields an empty
				   // marker_string instead of an index error.
				   String marker_string=response.split("[:]",-1)[1];
			
				   dataBase=new Database(context);
					db =dataBase.getWritableDatabase();
					    // All existing marker types are removed before inserting, so after a
					    // status-0 reply the table holds exactly the returned list.
					    db.delete("MARKER_TYPE", null, null);
					    
					
				// The isEmpty check matters because "".split(",") gives one empty element, and its
				// split("~")[1] would throw. For example, "3~Shop,7~Depot" inserts (3, Shop) and
				// (7, Depot).
				for(int z=0;!marker_string.isEmpty() && z<marker_string.split("[,]").length;z++)
				{
					ContentValues values=new ContentValues();
					values.put("MarkerId",marker_string.split("[,]")[z].split("[~]")[0]);
			 		values.put("MarkerName",marker_string.split("[,]")[z].split("[~]")[1]);				 		
			 		db.insert("MARKER_TYPE", null, values);
				}
				 	db.close();				
			}
			   
			   try
				  {
					response=response+""+resultString.toString();				
					
				}
			   catch(Exception e){}
  			}
			catch (NullPointerException e) {e.printStackTrace();response=response+"Error in Connection";}
			catch (IOException e) {e.printStackTrace();response=response+"Error in Connection";}
			catch (XmlPullParserException e) {response=response+"Error in Connection";e.printStackTrace();}
									
		return response;
	}
	
	
	
	@Override
	protected void onPostExecute(String result) 
	{
		
	}
}
