/*
 * A plain thread that sends one acknowledgement SOAP call and then ends without passing any result
 * back. data[0] names the method and SOAP action, data[2] is a numeric type that is sent increased
 * by one, and data[3] is the token. Both imeino and ID are filled from the "ID" preference, and
 * data[1] is never read.
 */
package com.telvafen;

import android.content.Context;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.AndroidHttpTransport;
import org.xmlpull.v1.XmlPullParserException;

public class SendAcknowledgementThread extends Thread {

	/**
	 * data and context are static, so constructing a second thread before the first one runs
	 * replaces the values the first one will read.
	 */
	static String[] data;
	static Context context;
	SoapObject soapObject;
	String SOAP_ACTION, METHOD_NAME;
	public final String NAMESPACE = "http://mobileservice.example/";
	public final String URL = "https://backend.example:8336/Service1.svc";
	static String Imeino;

	public SendAcknowledgementThread(Context con, String[] para) {
		context = con;
		data = para;
	}

	public void run() {
		String result = "";
		METHOD_NAME = data[0].toString();
		SOAP_ACTION = "http://mobileservice.example/IService1/"
				+ data[0].toString();
		soapObject = new SoapObject(NAMESPACE, METHOD_NAME);
		PropertyInfo PI = new PropertyInfo();
		PI.setName("imeino");
		Imeino = ChaseForce.ReadPrifrence("ID");
		PI.setValue(ChaseForce.ReadPrifrence("ID"));
		PI.setType(String.class);
		soapObject.addProperty(PI);
		PI = new PropertyInfo();
		PI.setName("Type");
		// Type is data[2] plus one, so "0" sends 1. A non-numeric value throws before the try
		// block and ends the thread.
		PI.setValue(Integer.parseInt(data[2].toString()) + 1);
		PI.setType(Integer.class);
		soapObject.addProperty(PI);
		PI = new PropertyInfo();
		PI.setName("Token");
		PI.setValue(data[3].toString());
		PI.setType(String.class);
		soapObject.addProperty(PI);
		PI = new PropertyInfo();
		PI.setName("ID");
		PI.setValue(ChaseForce.ReadPrifrence("ID"));
		PI.setType(String.class);
		soapObject.addProperty(PI);
		SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);

		AndroidHttpTransport aht = new AndroidHttpTransport(URL);
		soapEnvelope.dotNet = true;

		soapEnvelope.setOutputSoapObject(soapObject);
		Object response;
		// Every exception from the call, including a null response, is caught and logged, so run
		// always returns normally whatever the server does.
		try {

			aht.call(SOAP_ACTION, soapEnvelope);
			response = soapEnvelope.getResponse();
			result = result + response.toString();

		} catch (NullPointerException e) {
			e.printStackTrace();
			result = result + "Error in Connection";

		} catch (IOException e) {
			e.printStackTrace();
			result = result + "Error in Connection";
		} catch (XmlPullParserException e) {
			result = result + "Error in Connection";

			e.printStackTrace();
		} catch (Exception e) {
			result = result + "Error in Connection";

			e.printStackTrace();
		}

	}
}
