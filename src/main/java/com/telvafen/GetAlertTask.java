/*
 * Downloads this device's alerts over SOAP and stores each one as a row in the ALERT table.
 * doInBackground sends the ID preference and "N" to the method named by its first argument. It
 * expects a reply shaped like "0~[...]", a status before the tilde and a JSON array after it.
 * onPostExecute checks the status, sets FrontPage's GotAlert flag and, when all four flags are
 * set, opens CurrentStatus. It sends an acknowledgement on every non-error result.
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
import com.google.gson.JsonSyntaxException;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.AndroidHttpTransport;
import org.xmlpull.v1.XmlPullParserException;

public class GetAlertTask extends AsyncTask<String, Void, String>  {
	
	public final String NAMESPACE="http://service.example/";
	String METHOD_NAME;
	public final String URL="https://api.example:8336/Service1.svc";
	String SOAP_ACTION;
	SoapObject soapObject; 
	/**
	 * These fields are static, so all instances share them, and each new task overwrites context.
	 */
	static String Imeino;
	static SQLiteDatabase db;
	static Cursor cursor;
	static Database dataBase;
	static Context context;
	
	public GetAlertTask(Context context) {
		 
		 GetAlertTask.context=context;
	}
	@Override
	protected String doInBackground(String... parms) 
	{
		String response="";
		// The first argument is both the SOAP method name and the suffix of the SOAP action.
		METHOD_NAME=parms[0].toString();
		SOAP_ACTION = "http://service.example/IService1/"+parms[0].toString();
		soapObject=new SoapObject(NAMESPACE, METHOD_NAME);
		
		PropertyInfo propertyinfo = new PropertyInfo();
		propertyinfo.setName("Imeino");
		// Kept in a field so onPostExecute can put the same id in the acknowledgement.
		Imeino=ChaseForce.ReadPrifrence("ID");
		propertyinfo.setValue(ChaseForce.ReadPrifrence("ID"));
		propertyinfo.setType(String.class);
		
		soapObject.addProperty(propertyinfo);
		
		propertyinfo = new PropertyInfo();
		propertyinfo.setName("Id");
		propertyinfo.setValue("N");
		propertyinfo.setType(String.class);
		
		soapObject.addProperty(propertyinfo);
		
		
		SoapSerializationEnvelope envelope=new SoapSerializationEnvelope(SoapEnvelope.VER11);
		AndroidHttpTransport httptransport=new AndroidHttpTransport(URL);
		// SOAP 1.1 in ksoap2's .NET-compatible mode.
		envelope.dotNet=true;
		envelope.setOutputSoapObject(soapObject);
		try{
			httptransport.call(SOAP_ACTION, envelope);
			
			Object result=envelope.getResponse();
				// A null response makes toString throw, which is caught below and gives exactly
				// "Error in Connection" because response is still empty.
				response=response+result.toString();
				
				Gson gson = new Gson();
				
				   // the alert list is the JSON part after the "~" separator
				   Alerts[] alert =gson.fromJson(response.split("~")[1].toString(), Alerts[].class);
				   // A reply without "~" or with bad JSON is caught below, and response is
				   // replaced with the error text.
				   dataBase =new Database(context);
				    db=dataBase.getWritableDatabase();
				   
					for (int i = 0; i < alert.length; i++) 
					{
						 // Each alert becomes a new row with CurrentStatus 0; rows are inserted,
						 // not updated.
						 ContentValues initialValues = new ContentValues();
						 initialValues.put("AlertId", Integer.valueOf(alert[i].getAlertId()));
						 initialValues.put("AlertName", alert[i].getAlertName());
						 initialValues.put("Alert_type", alert[i].getAlert_type());
						 initialValues.put("Occerancetype", Integer.valueOf(alert[i].getOccerancetype()));
						 initialValues.put("FromTimeInterval", alert[i].getFromTimeInterval());
						 initialValues.put("ToTimeInterval",  alert[i].getToTimeInterval());
						 initialValues.put("Threshold",  alert[i].getThreshold());
						 initialValues.put("Status", Integer.valueOf(alert[i].getStatus()));
						 initialValues.put("CurrentStatus", 0);
						 initialValues.put("Mobile_No", alert[i].getMobile_No());
						 // The preference is overwritten on every pass, so the last alert's number
						 // is what remains.
						 ChaseForce.WritePrifrence("Alert_Mobile_No", alert[i].getMobile_No());
						 db.insert("ALERT", null, initialValues);
					}
					db.close();
					
				try{
					
					response=response+result.toString();

				}catch(Exception e)
				{}
			
			
		}
		catch(NullPointerException e)
		{
			e.printStackTrace();
			response=response+"Error in Connection";
		}
		catch(ArrayIndexOutOfBoundsException | JsonSyntaxException e)
		{
			e.printStackTrace();
			response="Error in Connection";
		}
		catch(IOException e)
		{
			e.printStackTrace();
			response=response+"Error in Connection";
		}
		catch(XmlPullParserException e)
		{
			response=response+"Error in Connection";
			e.printStackTrace();
		}
		
		
		return response;
	}
	
	
	@Override
	protected void onPostExecute(String result) {
		 
		
			
		// Only the exact error text, ignoring case, counts as failure; any other result is treated
		// as a reply.
		if(!result.equalsIgnoreCase("Error in Connection"))
				{
			
			// Status "0" is the only value that sets GotAlert; other statuses skip straight to the
			// acknowledgement.
			if(result.split("~")[0].equalsIgnoreCase("0"))
				{
				
				FrontPage.setGotAlert(true);
				// This branch fires only when the other three flags are already true. Clearing
				// them lets a later round start again.
				if(FrontPage.isGotAlert() && FrontPage.isGotFence() && FrontPage.isGotGui() && FrontPage.isGotRoot())
				{
					
					FrontPage.setGotAlert(false);
					 FrontPage.setGotFence(false);
					 FrontPage.setGotGui(false);
					 FrontPage.setGotRoot(false);
					FrontPage.setGotFence(false);
					
				FrontPage.myProgressDialog.cancel();
				Intent i= new Intent(context, CurrentStatus.class);
			 	 context.startActivity(i);
				}
			
				}
			
			
			// Arguments are method name, id, "0" and the stored Token, sent whatever the status
			// was.
			SendAcknowledgementThread acknowledgement = new SendAcknowledgementThread(context,new String[] {
					"Acknowledge", Imeino,"0",ChaseForce.ReadPrifrence("Token")}) ;
				
			acknowledgement.start();
					
		super.onPostExecute(result);
	}
			else
				{
				// On error only the dialog closes and no acknowledgement is sent.
				FrontPage.myProgressDialog.cancel();
				}
	
	}

}
