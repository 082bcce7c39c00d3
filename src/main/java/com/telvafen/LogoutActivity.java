/*
 * Sends a logout call to a SOAP 1.1 web service in the background. params[0] names the operation
 * and also forms the SOAPAction, params[1] is the login id and params[2] is the logout time. The
 * response is returned as text. A connection, parse or null-response failure returns "Error in
 * Connection" instead.
 */
package com.telvafen;

import android.content.Context;
import android.os.AsyncTask;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.AndroidHttpTransport;
import org.xmlpull.v1.XmlPullParserException;

public class LogoutActivity extends AsyncTask<String, Void, String>{
	Context ctx;
	String[] data;
	String METHOD_NAME;
	String SOAP_ACTION;
	public final String NAMESPACE = "http://service-ns.example/";
	public final String URL = "https://tracking-host.example:8336/Service1.svc";
	SoapObject soapObject;
	public LogoutActivity(Context ctx) 
	{
		this.ctx=ctx;
	}
	@Override
	protected String doInBackground(String... params) 
	{	METHOD_NAME = params[0].toString();
	    // The SOAPAction is the service's interface path plus the operation name, for example
	    // ".../IService1/Logout" for "Logout".
	    SOAP_ACTION = "http://service-ns.example/IService1/" + params[0].toString();
	    String str = null;
		data = params;
		soapObject = new SoapObject(NAMESPACE,METHOD_NAME);
		
		PropertyInfo info = new PropertyInfo();
		info.setName("Login_Id");
		info.setValue(params[1].toString());
		info.setType(String.class);// Specify type for propertyInfo
		soapObject.addProperty(info);
		
		PropertyInfo info1 = new PropertyInfo();
		info1.setName("Logout_Time");
		info1.setValue(params[2].toString());
		info1.setType(String.class);// Specify type for propertyInfo
		soapObject.addProperty(info1);
		
		SoapSerializationEnvelope soapSerializationenvelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		
		AndroidHttpTransport aht = new AndroidHttpTransport(URL);
		
		soapSerializationenvelope.dotNet = true;// set if calling a .NET webservice
												// (use false otherwise)
		soapSerializationenvelope.setOutputSoapObject(soapObject);
		
		// All three failures map to the same text, so callers cannot tell a network error from a
		// malformed reply.
		try {
			aht.call(SOAP_ACTION, soapSerializationenvelope);

			// getResponse yields the first response value; a null reply throws
			// NullPointerException here, which is caught below.
			str = soapSerializationenvelope.getResponse().toString();
		} catch (NullPointerException e) {
			e.printStackTrace();
			str = "Error in Connection";
		} catch (IOException e) {
			e.printStackTrace();
			str = "Error in Connection";
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			str = "Error in Connection";
		}
		return str;
	}
	
	protected void onPreExecute(String result) {
		String[] result_veriify=result.split(":");
		boolean veriy= result_veriify[0].equalsIgnoreCase("0");
				super.onPreExecute();
	}
   }
