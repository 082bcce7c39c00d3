package adm.enterprises.chaseforce_services;

import android.content.Context;
import android.util.Log;

import com.telvafen.ChaseForce;

import java.io.IOException;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.AndroidHttpTransport;
import org.xmlpull.v1.XmlPullParserException;

public class SendSpeedAlarm extends Thread {
	static Context context;
	public final String NAMESPACE = "http://TectonicsMobTrack.com/";
	public final String URL = "https://tracking-service.example:8336/Service1.svc";
	String SOAP_ACTION, METHOD_NAME;
	SoapObject soapObject;

	static String[] data;
	static String Imeino;

	public SendSpeedAlarm(Context context,String[] data) {
		this.context = context;
		this.data = data;
	}

	@Override
	public void run() {
		String response1 = "";
		METHOD_NAME = data[0].toString();
		SOAP_ACTION = "http://TectonicsMobTrack.com/IService1/"
				+ data[0].toString();

		/** Create request **/
		soapObject = new SoapObject(NAMESPACE, METHOD_NAME);
		try {
			PropertyInfo pi = new PropertyInfo();

			pi.setName("imeino");
			Imeino = ChaseForce.ReadPrifrence("ID");
			pi.setValue(ChaseForce.ReadPrifrence("ID"));
			pi.setType(String.class);
			soapObject.addProperty(pi);
			
			pi = new PropertyInfo();			
			pi.setName("Speed");
			pi.setValue(data[2].toString());
			pi.setType(String.class);
			soapObject.addProperty(pi);
		
			pi = new PropertyInfo();
			pi.setName("DateTime");
			pi.setValue(data[3].toString());
			pi.setType(String.class);
			soapObject.addProperty(pi);
			
			
			
			/** Create envelope **/
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapSerializationEnvelope.VER11);
			AndroidHttpTransport androidHttpTransport = new AndroidHttpTransport(
					URL);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(soapObject);

			try {
				
				 androidHttpTransport.call(SOAP_ACTION, envelope);
				 
				 																								
				 Object result = envelope.getResponse();
				 response1 += result.toString();	
				 Log.e("Speed Success",response1);
				if(response1.split(":")[0].equalsIgnoreCase("0"))
				{
					ChaseForce.WritePrifrence1("alarm_required", false);
				}	

			}
			
			catch (NullPointerException e) 
			{
				Log.e("Speed Error",e.toString());
				e.printStackTrace();
				response1+= "Error in Connection";
				
			}
			catch (IOException e)
			{
				Log.e("Speed Error1",e.toString());
				e.printStackTrace();
				response1 +="Error in Connection";
				
			}
			catch (XmlPullParserException e) {
				Log.e("Speed Error2",e.toString());
				response1 +="Error in Connection";
				
				e.printStackTrace();
				
			}
		} 
		  catch (Exception e) 
		{
		  Log.e("Speed Error3",e.toString());
		  e.printStackTrace();
		  
		}
		if (response1.equalsIgnoreCase("Error in Connection"))
		{
			
		}
	}
}
