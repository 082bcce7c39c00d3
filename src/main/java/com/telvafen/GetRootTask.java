/*
 * Downloads geofence route data from the SOAP tracking service and, for type 1, replaces the local
 * ROUTE table with it. doInBackground sends three values to the operation named in data[0]: the
 * device ID, data[2] as an integer Type and a fixed Id of "N". It parses the JSON after the first
 * '~' into GeoFence objects and writes them. onPostExecute checks four FrontPage flags; once all
 * are set it resets them, cancels FrontPage's progress dialog and opens CurrentStatus. An error
 * result only cancels the dialog.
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

public class GetRootTask extends AsyncTask<String, Void, String>
{
	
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
	
	static SQLiteDatabase db_route;
	static Cursor cursor;
	static Database dataBase;
	static String[] data;
	
	public GetRootTask(Context applicationContext) {
		this.context=applicationContext;
	}
	@Override
	protected String doInBackground(String... data) {
		
		String response="";	
		
	      METHOD_NAME=data[0].toString();
		  SOAP_ACTION	=NAMESPACE+"IService1/"+data[0].toString();
		  soapObject=new SoapObject(NAMESPACE, METHOD_NAME);
		  PropertyInfo prop=new PropertyInfo();
					
		  prop.setName("Imeino");	
	      this.Imeino=ChaseForce.ReadPrifrence("ID");				
	      prop.setValue(ChaseForce.ReadPrifrence("ID"));
		  prop.setType(String.class);
		  soapObject.addProperty(prop);	
		  
		  prop=new PropertyInfo();	
	      prop.setName("Type");		
	      // data[2] must parse as an int: it is sent as Type and reused for the switch below, and
	      // a non-numeric value throws here, outside every try block.
	      prop.setValue(Integer.parseInt(data[2].toString()));
		  prop.setType(Integer.class);
		  soapObject.addProperty(prop);	
		  
		  prop=new PropertyInfo();
		  prop.setName("Id");		
		  prop.setValue("N");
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
				
				try
				{
					response+=resultString.toString();
					Gson gson=new Gson();				    
					
					// The reply is split on '~', and only the second part is parsed, as a JSON
					// array of GeoFence.
					GeoFence geofence[] = gson.fromJson(response.split("~")[1].toString(),GeoFence[].class);
				
					switch(Integer.parseInt(data[2].toString()))
					{
					case 1:						
						// Marks the route download as done for the completion check in
						// onPostExecute. It is set before the database writes, so it stays set
						// even if they fail.
						FrontPage.setGotRoot(true);
						
						dataBase=new Database(context);
						db_route =dataBase.getWritableDatabase();
						
					     // The table is emptied and the helper reopened before inserting, so after
					     // type 1 ROUTE holds only the fences from this reply.
					     db_route.delete("ROUTE", null, null);						    
						    if(db_route.isOpen())
							db_route.close();				    
						    dataBase=new Database(context);
					        db_route=dataBase.getWritableDatabase();	
							
						
					      for(int z=0;z<geofence.length;z++)
						  { 
						    	 ContentValues values=new ContentValues();
						 		 values.put("GeoFence_id",geofence[z].getGeoFence_id());
					     		 values.put("LatLng",geofence[z].getLatLng());
					     		 values.put("Type",geofence[z].getType());
					     		 values.put("Alert",geofence[z].getAlert());
					     		 values.put("Occerancetype",geofence[z].getOccerancetype());
					     		 values.put("FromTimeInterval",geofence[z].getFromTimeInterval());
					     		 values.put("ToTimeInterval",geofence[z].getToTimeInterval());
					     		 values.put("Status",geofence[z].getStatus());
					     		 // Every inserted fence starts with CurrentStatus and ActionStatus
					     		 // set to 1, whatever the server sent.
					     		 values.put("CurrentStatus",1);
					     		 values.put("ActionStatus",1);
							     values.put("GeoFenceName",geofence[z].getGeoFenceName());
							     values.put("GeoFenceDesc",geofence[z].getGeoFenceDesc());
							     values.put("Notification_type", geofence[z].getNotification_type());
							     values.put("Way_Points", geofence[z].getWay_Points());
					     		 db_route.insert("ROUTE", null, values);					     		
						  }						  
						  if(db_route.isOpen())
							 db_route.close();						  
						break;
					}
				}
				    catch(Exception e)
					{
						e.printStackTrace();
						// Assigning rather than appending makes the result exactly "Error in
						// Connection", which onPostExecute compares against. A reply without '~'
						// or with bad JSON ends here.
						response="Error in Connection";
					}
							
			}
			catch (NullPointerException e) {e.printStackTrace();response=response+"Error in Connection";}
			catch (IOException e) {e.printStackTrace();response=response+"Error in Connection";}
			catch (XmlPullParserException e) {response=response+"Error in Connection";e.printStackTrace();}
			catch (Exception e) {response=response+"Error in Connection";e.printStackTrace();}
									
		return response;
	}
	
	@Override
	protected void onPostExecute(String result) 
	{
		// The outer catches append to response, which is still empty when the call itself fails,
		// so transport errors also produce exactly this string.
		if(!result.equalsIgnoreCase("Error in Connection"))
		{
		
			// The screen changes only when all four FrontPage flags are true; otherwise the dialog
			// stays up and nothing is launched.
			if(FrontPage.isGotAlert()&&FrontPage.isGotFence()&&FrontPage.isGotGui()&&FrontPage.isGotRoot())
			{
				FrontPage.setGotAlert(false);
				FrontPage.setGotFence(false);
				FrontPage.setGotGui(false);
				FrontPage.setGotRoot(false);
				FrontPage.setGotFence(false);
				FrontPage.myProgressDialog.cancel();
			
		    		
				Intent i=new Intent(context,CurrentStatus.class);
				context.startActivity(i);
		
            }	
			
			
			super.onPostExecute(result);
		}
		else
			FrontPage.myProgressDialog.cancel();
	}
}
