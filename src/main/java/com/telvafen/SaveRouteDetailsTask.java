/*
 * Builds a .NET-style SOAP 1.1 request holding the device ID from preferences plus the six given
 * values, and calls the service on a background thread. On the UI thread, a reply whose text
 * before the first colon is 0 appends the destination to the Destination_points preference and
 * shows a success toast. Any other reply, including the connection-error text, shows the
 * connectivity toast. Both paths dismiss RouteActivity's static progress dialog, so RouteActivity
 * must have shown it before execute.
 */
package com.telvafen;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.AndroidHttpTransport;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Sends a destination added to the running route (web method Save_Route_Details). Parameters:
 * method name, route_aut, destination, customer name, lat, lng, date time.
 */
public class SaveRouteDetailsTask extends AsyncTask<String, Void, String> {

	public final String NAMESPACE = "http://TectonicsMobTrack.com/";
	public final String URL = "https://service.example:8336/Service1.svc";
	String METHOD_NAME;
	String SOAP_ACTION;
	SoapObject soapObject;
	Context context;
	String[] data;

	public SaveRouteDetailsTask(Context context) {
		this.context = context;
	}

	@Override
	protected String doInBackground(String... params) {
		// Kept in a field because onPostExecute needs the destination at data[2].
		data = params;
		String responseText = "";
		METHOD_NAME = data[0].toString();
		// The action is the namespace, then IService1/, then the method name from params[0].
		SOAP_ACTION = NAMESPACE + "IService1/" + data[0].toString();
		soapObject = new SoapObject(NAMESPACE, METHOD_NAME);

		PropertyInfo prodidPI1 = new PropertyInfo();
		// Imeino goes first and comes from the ID preference, not from params. params[1] to
		// params[6] follow in order.
		prodidPI1.setName("Imeino");
		prodidPI1.setValue(ChaseForce.ReadPrifrence("ID"));
		prodidPI1.setType(String.class);
		soapObject.addProperty(prodidPI1);

		PropertyInfo prodidPI2 = new PropertyInfo();
		prodidPI2.setName("route_aut");
		// route_aut is sent as an integer. A non-numeric params[1] throws NumberFormatException
		// here, before any request is made, and nothing in this method catches it.
		prodidPI2.setValue(Integer.parseInt(data[1].toString()));
		prodidPI2.setType(Integer.class);
		soapObject.addProperty(prodidPI2);

		PropertyInfo prodidPI3 = new PropertyInfo();
		prodidPI3.setName("destination");
		prodidPI3.setValue(data[2].toString());
		prodidPI3.setType(String.class);
		soapObject.addProperty(prodidPI3);

		PropertyInfo prodidPI4 = new PropertyInfo();
		prodidPI4.setName("customer_name");
		prodidPI4.setValue(data[3].toString());
		prodidPI4.setType(String.class);
		soapObject.addProperty(prodidPI4);

		PropertyInfo prodidPI5 = new PropertyInfo();
		prodidPI5.setName("lat");
		prodidPI5.setValue(data[4].toString());
		prodidPI5.setType(String.class);
		soapObject.addProperty(prodidPI5);

		PropertyInfo prodidPI6 = new PropertyInfo();
		prodidPI6.setName("lng");
		prodidPI6.setValue(data[5].toString());
		prodidPI6.setType(String.class);
		soapObject.addProperty(prodidPI6);

		PropertyInfo prodidPI7 = new PropertyInfo();
		prodidPI7.setName("save_route_date_time");
		prodidPI7.setValue(data[6].toString());
		prodidPI7.setType(String.class);
		soapObject.addProperty(prodidPI7);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		AndroidHttpTransport httpTransport = new AndroidHttpTransport(URL);
		// With dotNet set, ksoap2 writes the parameters in the namespace-qualified form that .NET
		// services read.
		envelope.dotNet = true;
		envelope.setOutputSoapObject(soapObject);
		try {
			httpTransport.call(SOAP_ACTION, envelope);
			// The text of the result property becomes the string onPostExecute parses.
			responseText += envelope.getResponse().toString();
		} catch (NullPointerException e) {
			e.printStackTrace();
			responseText += "Error in Connection";
		} catch (IOException e) {
			e.printStackTrace();
			responseText += "Error in Connection";
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			responseText += "Error in Connection";
		}
		return responseText;
	}

	@Override
	protected void onPostExecute(String result) {
		// A reply such as "0:saved" splits to "0" first and counts as success. "1:..." or the
		// connection-error text do not.
		if (result.split("[:]")[0].equalsIgnoreCase("0")) {
			// Destinations accumulate one per line, each appended after whatever the preference
			// already holds.
			ChaseForce.WritePrifrence("Destination_points",
					ChaseForce.ReadPrifrence("Destination_points") + data[2] + "\n");
			Toast.makeText(context, "Destination Added Successfully",
					Toast.LENGTH_SHORT).show();
		} else
			Toast.makeText(context, "Internet connectivity is not available",
					Toast.LENGTH_LONG).show();
		// Runs on both branches, so the spinner RouteActivity showed always closes.
		RouteActivity.myProgressDialog.dismiss();
		super.onPostExecute(result);
	}

}
