/*
 * Sends an acknowledgement through a SOAP call on its own thread, like AcknowledgeThread, but with
 * Token and ID strings in place of BatchID and with no timestamp. data[0] names the remote method,
 * data[1] is the numeric Type, data[2] the Token and data[3] the ID. Only a Type 7 reply whose
 * status before the first colon is "0" has an effect: it clears stored preferences and starts a
 * DeleteDataTask. Get_Update_Task.ack is not changed here.
 */
package com.telvafen;

import android.content.Context;
import android.util.Log;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.AndroidHttpTransport;
import org.xmlpull.v1.XmlPullParserException;

public class Acknowledge_Multiple_Thread extends Thread {

	public final String NAMESPACE = "http://TectonicsMobTrack.com/";
	public final String URL = "https://service.example:8336/Service1.svc";
	String SOAP_ACTION;
	String METHOD_NAME;
	SoapObject soapObject;
	static String Imeino;

	String data[];
	static Context context;

	public Acknowledge_Multiple_Thread(Context con, String[] dt) {
		context = con;
		data = dt;
	}

	@Override
	public void run() {

		// Reads data[0] before anything else, so a null or empty array fails here, before any
		// request is built.
		Log.e("Cloud_Local", "Acknowledge_Multiple_Thread ID "
				+ data[0].toString());

		String Response = "";
		METHOD_NAME = data[0].toString();
		SOAP_ACTION = "http://TectonicsMobTrack.com/IService1/"
				+ data[0].toString();
		soapObject = new SoapObject(NAMESPACE, METHOD_NAME);
		PropertyInfo propInfo = new PropertyInfo();
		propInfo.setName("imeino");
		Imeino = ChaseForce.ReadPrifrence("ID");
		propInfo.setValue(ChaseForce.ReadPrifrence("ID"));
		propInfo.setType(String.class);
		soapObject.addProperty(propInfo);
		propInfo = new PropertyInfo();
		propInfo.setName("Type");
		// A non-numeric Type throws NumberFormatException outside the try blocks and ends the
		// thread with no call made.
		propInfo.setValue(Integer.parseInt(data[1].toString()));
		propInfo.setType(Integer.class);
		soapObject.addProperty(propInfo);
		propInfo = new PropertyInfo();
		propInfo.setName("Token");
		// Token and ID are sent unparsed as strings, so any text is accepted. A missing fourth
		// element throws an index exception.
		propInfo.setValue(data[2].toString());
		propInfo.setType(String.class);
		soapObject.addProperty(propInfo);
		propInfo = new PropertyInfo();
		propInfo.setName("ID");
		propInfo.setValue(data[3].toString());
		propInfo.setType(String.class);
		soapObject.addProperty(propInfo);

		SoapSerializationEnvelope msgEnv = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		AndroidHttpTransport transportSE = new AndroidHttpTransport(URL);
		msgEnv.dotNet = true;
		msgEnv.setOutputSoapObject(soapObject);

		try {
			transportSE.call(SOAP_ACTION, msgEnv);

			Object result = msgEnv.getResponse();
			try {
				Response += result.toString();

				// An accepted (0) type 7 acknowledgement clears the stored
				// registration and preferences and deletes the local data
				if (Integer.parseInt(data[1].toString()) == 7) {
					// For a reply of "0:done", split(":")[0] gives "0" and the local reset runs.
					// Any other status leaves stored data as it is.
					if (result.toString().split(":")[0].equalsIgnoreCase("0")) {
						ChaseForce.ClearPrifrence("Registration_id");
						ChaseForce.ClearPrifrence();
						DeleteDataTask delete = new DeleteDataTask();
						delete.start();
					}
				}

			} catch (Exception e) {
			}

		} catch (NullPointerException ex) {
			ex.printStackTrace();
			Response += "Error in Connection";
		} catch (IOException ex) {
			ex.printStackTrace();
			Response += "Error in Connection";
		} catch (XmlPullParserException ex) {
			Response += "Error in Connection";
			ex.printStackTrace();
		}
	}
}
