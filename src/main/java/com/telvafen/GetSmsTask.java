/*
 * Polls the SOAP tracking service for new messages and stores them. doInBackground prefixes the
 * reply with the operation name and '~', so onPostExecute can tell which call it came from. For
 * GetSms_New with status 0, each id;text entry is inserted unread into Message and acknowledged on
 * its own AcknowledgeThread. Then either a notification is posted or, with the inbox open,
 * InboxActivity plays a sound and refreshes. A connection error calls
 * CurrentStatus.toCallAsynchronousGetSms().
 */
package com.telvafen;

import adm.enterprises.chaseforce_database.Database;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.AndroidHttpTransport;
import org.xmlpull.v1.XmlPullParserException;

public class GetSmsTask extends AsyncTask<String, Void, String>
{
	
	static String Imeino;
	static GetSmsTask getSmsTask;
	
	String METHOD_NAME;
	SoapObject soapObject;
	String SOAP_ACTION;
	
	public final String NAMESPACE = "http://TectonicsMobTrack.com/";
	public final String URL = "https://tracking-service.example:8336/Service1.svc";
	
	Context context;
	SQLiteDatabase db;
	Database smsDatabase;
	boolean loaded=false;
	
	public GetSmsTask(Context applicationContext) {
		this.context=applicationContext;
	}
	@Override
	protected String doInBackground(String... data) 
	{
		
		// The result starts as the operation name plus '~', e.g. "GetSms_New~" followed by the
		// reply. The catches replace it entirely, so errors are exactly "Error in Connection".
		String response=data[0].toString()+"~";						
			METHOD_NAME=data[0].toString();
			SOAP_ACTION	=NAMESPACE+"IService1/"+data[0].toString();			
			soapObject=new SoapObject(NAMESPACE, METHOD_NAME);
			PropertyInfo prop=new PropertyInfo();
			
			prop.setName("Imeino");	
				this.Imeino=ChaseForce.ReadPrifrence("ID");				
			prop.setValue(ChaseForce.ReadPrifrence("ID"));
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
			}
			catch (NullPointerException e) {e.printStackTrace();response="Error in Connection";}
			catch (IOException e) {e.printStackTrace();response="Error in Connection";}
			catch (XmlPullParserException e) {response="Error in Connection";e.printStackTrace();}
			catch (Exception e) {response="Error in Connection";e.printStackTrace();}
									
		return response;
	}	
	
	@Override
	protected void onPostExecute(String result) 
	{		
		if(!result.equalsIgnoreCase("Error in Connection"))
		{
				String response=result.split("~")[0];
				if(response.equalsIgnoreCase("GetSms_New"))
				{				
					// Messages follow the status code as "id;text" entries separated by ':'
					if(result.split("~")[1].split(":")[0].equalsIgnoreCase("0"))				
					{
						// Index 0 is the status, so entries start at 1:
						// "GetSms_New~0:12;Hi:13;Bye" stores id 12 with Hi and id 13 with Bye.
						for(int i=1;i<result.split("~")[1].split(":").length;i++)
						{
							 // A helper and writable database are opened and closed once per
							 // message.
							 smsDatabase=new Database(context);
						  	 db = smsDatabase.getWritableDatabase();
						  	 ContentValues values=new ContentValues();
						  				 
					    	 values.put("Sms_id",result.split("~")[1].split(":")[i].split(";")[0]);
						  	 values.put("Sms",result.split("~")[1].split(":")[i].split(";")[1]);
						  	 // New messages are stored unread, stamped with the local receive time
						  	 // in milliseconds.
						  	 values.put("Read","0");
						  	 values.put("milliseconds",System.currentTimeMillis());
						  	 db.insert("Message",null, values);
						  				 						   
						  	db.close();
						  	// Each stored message is acknowledged separately with Acknowledge_New,
						  	// "11" and its id, on a thread started right after its insert.
						  	AcknowledgeThread acknowledgeThread= new AcknowledgeThread(context,new String[]{"Acknowledge_New","11",result.split("~")[1].split(":")[i].split(";")[0]});
						  	acknowledgeThread.start();
							
						}	
						
						if(!CurrentStatus.isInbox_open())
						{				
							// Only the first entry (index 1) is shown in the notification, even
							// when several messages arrived.
							generateNotification(context, result.split("~")[1].split(":")[1].split(";")[1],result.split("~")[1].split(":")[1].split(";")[0]);								
				    	}
						else
						{
							InboxActivity.playSound();
							InboxActivity.setAdapt();
						}
					}
					else if(result.split("~")[1].split(":")[0].equalsIgnoreCase("1"))				
					{
						
					}
					else if(result.split("~")[1].split(":")[0].equalsIgnoreCase("2"))				
					{
						
					}					
				}			
		}
		else{
			CurrentStatus.toCallAsynchronousGetSms();
		}
	}	
	
	@SuppressWarnings("deprecation")
	private static void generateNotification(Context context, String message,String mesage_id){
				
		int icon = R.drawable.ic_launcher;
		long when = System.currentTimeMillis();
		
		NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);

		Notification notification = new Notification(icon, message, when);		
		
		String title = context.getString(R.string.app_name);
		
		Intent notificationIntent ;
		// The message_status preference chooses the target: "1" opens CurrentStatus, anything else
		// opens InboxActivity.
		if(ChaseForce.ReadPrifrence("message_status").equalsIgnoreCase("1"))
		{
			notificationIntent=new Intent(context,CurrentStatus.class);
		}
		else
		{
			notificationIntent=new Intent(context,InboxActivity.class);
		}
				
		// CLEAR_TOP with SINGLE_TOP brings an existing instance of the target activity forward
		// instead of stacking a new one.
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
	            Intent.FLAG_ACTIVITY_SINGLE_TOP);
		
		PendingIntent intent = PendingIntent.getActivity(context, 0, notificationIntent, 0);

		notification = new Notification.Builder(context).setSmallIcon(icon).setTicker(message).setWhen(when)
				.setContentTitle(title).setContentText(message).setContentIntent(intent).build();
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		
        // The fixed id 0 makes each new notification replace the previous one; FLAG_AUTO_CANCEL
        // removes it when tapped.
        notificationManager.notify(0, notification);
	}					
}
