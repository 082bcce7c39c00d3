/*
 * Fetches pending messages for this device from the SOAP service on a background thread and stores
 * each one in the local Message table, using the "ID" preference as the Imeino argument. The
 * constructor's argument array supplies the service method name as its first element. run() puts
 * that name and a '~' in front of the reply so the reply can be routed by method. Each stored
 * message gets its own AcknowledgeThread, and the first message is shown through
 * CurrentStatus.ShowSms and as a status-bar notification. When the call fails, control goes to
 * CurrentStatus.toCallAsynchronousGetSms instead.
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
import android.database.sqlite.SQLiteDatabase;
import android.media.RingtoneManager;
import android.net.Uri;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.AndroidHttpTransport;
import org.xmlpull.v1.XmlPullParserException;

// Thread to call web service to get sms
public class GetSmsTaskTHreda extends Thread {
	Database smsDatabase;
	SQLiteDatabase db;
	String METHOD_NAME;
	String SOAP_ACTION;
	SoapObject soapObject;
	Context context;
	public final String NAMESPACE = "http://service-ns.example/";
	public final String URL = "https://soap-host.example:8336/Service1.svc";
	static GetSmsTask getSmsTask;
	/**
	 * Static, so it holds the device id read by the most recent run of any instance.
	 */
	static String Imeino;
	boolean loaded = false;
	/**
	 * Constructor arguments: data[0] is the SOAP method name and also the tag compared with
	 * "GetSms_New" after the call.
	 */
	String[] data;

	public GetSmsTaskTHreda(Context appContext, String[] params) {
		context = appContext;
		data = params;

	}

	public void run() {
		String res = "";
		// The method name plus '~' stays in front of the reply so the parser below can split off
		// element 0 and see which call produced it.
		res += data[0].toString() + "~";

		METHOD_NAME = data[0].toString();
		SOAP_ACTION = NAMESPACE + "IService1/" + data[0].toString();
		soapObject = new SoapObject(NAMESPACE, METHOD_NAME);
		PropertyInfo pi1 = new PropertyInfo();
		pi1.setName("Imeino");
		Imeino = ChaseForce.ReadPrifrence("ID");
		pi1.setValue(ChaseForce.ReadPrifrence("ID"));
		pi1.setType(String.class);
		soapObject.addProperty(pi1);
		SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		AndroidHttpTransport httpTransport = new AndroidHttpTransport(URL);

		soapEnvelope.dotNet = true;
		soapEnvelope.setOutputSoapObject(soapObject);
		try {
			httpTransport.call(SOAP_ACTION, soapEnvelope);
			Object results = soapEnvelope.getResponse();
			res += results.toString();

		} catch (NullPointerException e) {

			e.printStackTrace();
			// Every failure replaces the whole string, so the method prefix is dropped and the
			// result equals exactly the sentinel tested below.
			res = "Error in Connection";

		} catch (IOException e) {
			e.printStackTrace();
			res = "Error in Connection";
		} catch (XmlPullParserException e) {
			res = "Error in Connection";
			e.printStackTrace();
		}

		catch (Exception e) {
			res = "Error in Connection";
			e.printStackTrace();
		}

		// Response format: method~status:smsId;sms:smsId;sms...
		if (!res.equalsIgnoreCase("Error in Connection")) {
			if (res.split("~")[0].equalsIgnoreCase("GetSms_New")) {

				// Worked example: the reply "GetSms_New~0:12;Hello:13;Hi" gives status "0" and the
				// entries "12;Hello" and "13;Hi". Message text must not contain '~', ':' or ';',
				// because each is used as a separator.
				if (res.split("~")[1].split(":")[0].equalsIgnoreCase("0")) {

					// Starts at 1 to skip the status field. Each entry becomes one row, with the
					// id before the ';' and the text after it.
					for (int i = 1; i < res.split("~")[1].split(":").length; i++) {

						smsDatabase = new Database(context);
						// A fresh helper and writable database are opened, and then closed, for
						// every message.
						db = smsDatabase.getWritableDatabase();
						ContentValues messageValue = new ContentValues();
						messageValue.put("Sms_id",
								res.split("~")[1].split(":")[i].split(";")[0]);
						messageValue.put("Sms",
								res.split("~")[1].split(":")[i].split(";")[1]);
						// New rows start unread with Read "0" and are stamped with the local
						// receive time in milliseconds.
						messageValue.put("Read", "0");
						messageValue.put("milliseconds",
								System.currentTimeMillis());
						db.insert("Message", null, messageValue);
						db.close();
						// Each message gets its own acknowledgement thread, started only after its
						// row is inserted, carrying "Acknowledge_New", "11" and that message's id.
						AcknowledgeThread ackThread = new AcknowledgeThread(context, 
								new String[] { "Acknowledge_New", "11",
										res.split("~")[1].split(":")[i].split(";")[0] });
						ackThread.start();
					}
					
					// Both branches take the same steps: only the first entry (index 1) is passed
					// to ShowSms and to the notification, however many rows were stored.
					if (!CurrentStatus.isInbox_open()) {
						try {

							CurrentStatus.ShowSms(
									context,
									res.split("~")[1].split(":")[1]
											.split(";")[1],
									res.split("~")[1].split(":")[1]
											.split(";")[0]);
						} catch (Exception e) {

							// A failure while showing the message is only logged, so the
							// notification below is still posted.
							e.printStackTrace();
						}
						generateNotification(
								context,
								res.split("~")[1].split(":")[1].split(";")[1],
								res.split("~")[1].split(":")[1].split(";")[0]);
						

					}

					else {
						try {
							CurrentStatus.ShowSms(
									context,
									res.split("~")[1].split(":")[1]
											.split(";")[1],
									res.split("~")[1].split(":")[1]
											.split(";")[0]);
						} catch (Exception e) {
							e.printStackTrace();
						}
						generateNotification(
								context,
								res.split("~")[1].split(":")[1].split(";")[1],
								res.split("~")[1].split(":")[1].split(";")[0]);
						
					}

				} else if (res.split("~")[1].split(":")[0]
						.equalsIgnoreCase("1")) {

				} else if (res.split("~")[1].split(":")[0]
						.equalsIgnoreCase("2")) {

				}

			}

		} else {
			// Reached only when the call failed; no rows are written and no acknowledgements are
			// sent in this case.
			CurrentStatus.toCallAsynchronousGetSms();
		}

	}

	/**
	 * Posts a status-bar notification for a message. Tapping it opens CurrentStatus when the
	 * "message_status" preference is "1" and InboxActivity otherwise. CLEAR_TOP and SINGLE_TOP
	 * bring an existing instance of that screen forward instead of stacking a new one. Id 0 is
	 * always used, so each new notification replaces the previous one, and FLAG_AUTO_CANCEL
	 * removes it once tapped.
	 */
	@SuppressWarnings("deprecation")
	private static void generateNotification(Context context, String message,
			String mesage_id) {
		int icon = R.drawable.ic_launcher;
		long when = System.currentTimeMillis();
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = new Notification(icon, message, when);
		String title = context.getString(R.string.app_name);
		Intent notificationIntent;
		if (ChaseForce.ReadPrifrence("message_status")
				.equalsIgnoreCase("1")) {
			notificationIntent = new Intent(context, CurrentStatus.class);
		} else {
			notificationIntent = new Intent(context, InboxActivity.class);
		}

		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		PendingIntent intent = PendingIntent.getActivity(context, 0,
				notificationIntent, 0);
		notification = new Notification.Builder(context).setSmallIcon(icon).setTicker(message).setWhen(when)
				.setContentTitle(title).setContentText(message).setContentIntent(intent).build();
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notificationManager.notify(0, notification);

	}

	/**
	 * Builds a notification that plays the default notification sound and opens InboxActivity,
	 * using CurrentStatus.getContext() for the builder. It also posts under id 0, so it replaces
	 * whatever generateNotification last showed, and the reverse.
	 */
	@SuppressLint("NewApi")
	public void showNotification(Context context, String mesString,
			String messageid) {
		Uri soundUri = RingtoneManager
				.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		Intent resultIntent = new Intent(context, InboxActivity.class);
		PendingIntent resultPendingIntent = PendingIntent.getActivity(context,
				0, resultIntent, 0);
		Notification mNotification = new Notification.Builder(
				CurrentStatus.getContext())
				.setContentTitle(context.getString(R.string.app_name))
				.setContentText(mesString)
				.setSmallIcon(R.drawable.ic_launcher)
				.setContentIntent(resultPendingIntent).setSound(soundUri)
				.build();
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		notificationManager.notify(0, mNotification);

	}

}
