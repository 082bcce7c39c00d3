/*
 * Calls a SOAP method off the main thread with two integer arguments, Aut and Level, and saves
 * part of the reply in the "spinner_data" preference. execute() expects the method name, then Aut
 * and Level as decimal strings. A non-numeric value makes parseInt throw before the request is
 * sent, and nothing here catches that exception.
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

public class GetSpinner_Level extends AsyncTask<String, Void, String> {
	SoapObject soapObject;
	String METHOD_NAME;
	String SOAP_ACTION;
	public final String NAMESPACE = "http://service-ns.example/";
	public final String URL = "https://soap-host.example:8336/Service1.svc";
	Context context;

	public GetSpinner_Level(Context context) {
		this.context = context;
	}

	@Override
	protected String doInBackground(String... params) {
		String res = "";

		METHOD_NAME = params[0];
		SOAP_ACTION = NAMESPACE + "IService1/" + params[0];

		soapObject = new SoapObject(NAMESPACE, METHOD_NAME);
		PropertyInfo pi1 = new PropertyInfo();
		pi1.setName("Aut");
		pi1.setValue(Integer.parseInt(params[1]));
		pi1.setType(Integer.class);
		soapObject.addProperty(pi1);
		PropertyInfo pi3 = new PropertyInfo();
		pi3.setName("Level");
		pi3.setValue(Integer.parseInt(params[2]));
		pi3.setType(Integer.class);
		soapObject.addProperty(pi3);
		SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		AndroidHttpTransport httpTransport = new AndroidHttpTransport(URL);

		soapEnvelope.dotNet = true;
		soapEnvelope.setOutputSoapObject(soapObject);
		try {
			httpTransport.call(SOAP_ACTION, soapEnvelope);
			Object results = soapEnvelope.getResponse();
			try {
				// If the response is null, toString throws and the inner catch takes it, so res
				// stays empty instead of becoming the error text.
				res += results.toString();
			} catch (Exception ex) {
				// a missing response leaves the result empty
			}

		} catch (NullPointerException e) {
			e.printStackTrace();
			// res is still empty at this point, so after any failure it equals exactly "Error in
			// Connection".
			res += "Error in Connection";
		} catch (IOException e) {
			e.printStackTrace();
			res += "Error in Connection";
		} catch (XmlPullParserException e) {
			res += "Error in Connection";
			e.printStackTrace();
		}

		catch (Exception e) {
			res += "Error in Connection";
			e.printStackTrace();
		}
		return res;
	}

	@Override
	protected void onPostExecute(String result) {
		// Keeps only the second ':' field: "0:A,B:C" stores "A,B". An empty reply or one with no
		// colon leaves the stored preference unchanged.
		if (!result.equalsIgnoreCase("Error in Connection") && result.split(":").length > 1) {
			ChaseForce.WritePrifrence("spinner_data", result.split(":")[1]);
			
		}

	}

}
