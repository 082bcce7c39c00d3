package adm.enterprises.chaseforce_services;

import android.content.Context;

import com.telvafen.ChaseForce;

import java.io.IOException;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.AndroidHttpTransport;
import org.xmlpull.v1.XmlPullParserException;

public class Myinternet_status_Thread extends Thread {
	public final String NAMESPACE = "http://TectonicsMobTrack.com/";
	public final String URL = "https://tracking-service.example:8336/Service1.svc";
	String SOAP_ACTION, METHOD_NAME;
	Context context;
	SoapObject soapObject;
	String[] strng_data;
	String response1;

	public Myinternet_status_Thread(Context ctx, String[] data) {
		super();
		context = ctx;
		strng_data = data;
	}

	@Override
	public void run() {

		METHOD_NAME = strng_data[0].toString();
		SOAP_ACTION = "http://TectonicsMobTrack.com/IService1/"
				+ strng_data[0].toString();

		/**
		 * Create request
		 **/
		soapObject = new SoapObject(NAMESPACE, METHOD_NAME);
		try {
			PropertyInfo pi = new PropertyInfo();

			pi.setName("Imeino");
			pi.setValue(ChaseForce.ReadPrifrence("ID"));
			pi.setType(String.class);
			soapObject.addProperty(pi);

			pi = new PropertyInfo();
			pi.setName("on_Time");
			pi.setValue(strng_data[2].toString());
			pi.setType(String.class);
			soapObject.addProperty(pi);

			pi = new PropertyInfo();
			pi.setName("off_Time");
			pi.setValue(strng_data[3].toString());
			pi.setType(String.class);
			soapObject.addProperty(pi);
			pi = new PropertyInfo();
			pi.setName("type");
			pi.setValue(strng_data[4].toString());
			pi.setType(String.class);
			soapObject.addProperty(pi);
			/**
			 * Create envelope
			 **/
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapSerializationEnvelope.VER11);
			AndroidHttpTransport androidHttpTransport = new AndroidHttpTransport(
					URL);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(soapObject);

			/**
			 * Make a request
			 **/
			androidHttpTransport.call(SOAP_ACTION, envelope);

			/**
			 * Get the response
			 **/

			Object result = envelope.getResponse();
			response1 += result.toString();

		} catch (NullPointerException e) {
			e.printStackTrace();
			response1 = "Error in Connection";
		} catch (IOException e) {
			e.printStackTrace();
			response1 = "Error in Connection";
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			response1 = "Error in Connection";
		} catch (Exception e) {
			e.printStackTrace();
			response1 = "Error in Connection";
		}
		try {
			if (response1
					.equalsIgnoreCase("Error in Connection")) {
				Mybroadcast_Flight_mode.callmenetprob1();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
