package adm.enterprises.chaseforce_services;

import android.content.Context;

import java.io.IOException;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.AndroidHttpTransport;
import org.xmlpull.v1.XmlPullParserException;

public class PoweronOfThread extends Thread {
	public final String NAMESPACE = "http://TectonicsMobTrack.com/";
	public final String URL = "https://tracking-service.example:8336/Service1.svc";
	String SOAP_ACTION, METHOD_NAME;
	Context context;
	SoapObject soapObject;
	String [] params;
	
	
	public PoweronOfThread(Context ctx,String [] params)
	{
		super();
		this.context = ctx;
		this.params = params;
		
	}
	@Override
	public void run() {
		String response1 = "";
		METHOD_NAME = params[0].toString();
		SOAP_ACTION = "http://TectonicsMobTrack.com/IService1/" + params[0].toString();
		
		/**Create request**/
		soapObject = new SoapObject(NAMESPACE, METHOD_NAME);		
		try
		{
			PropertyInfo pi = new PropertyInfo();
			
			pi.setName("Imeino");
			pi.setValue(params[1].toString());
			pi.setType(String.class);
			soapObject.addProperty(pi);
			
			pi = new PropertyInfo();
			pi.setName("SwitchOff_Time");
			pi.setValue(params[2].toString());
			pi.setType(String.class);
			soapObject.addProperty(pi);
			
			pi = new PropertyInfo();
			pi.setName("SwitchOn_Time");
			pi.setValue(params[3].toString());
			pi.setType(String.class);
			soapObject.addProperty(pi);
			
			/**Create envelope**/
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
			AndroidHttpTransport androidHttpTransport = new AndroidHttpTransport(URL);
			envelope.dotNet=true;
			envelope.setOutputSoapObject(soapObject);
			
			/**Make a request**/
			 androidHttpTransport.call(SOAP_ACTION,envelope);
			 
			 /**Get the response**/
			 
			 Object result = envelope.getResponse();
			 response1 += result.toString();
			 
			 
		}catch(NullPointerException e){
			e.printStackTrace();
			response1 +="Error in Connection";
		} 
		
		catch(IOException e)
		{
			e.printStackTrace();
			response1 +="Error in Connection";
			
		}catch (XmlPullParserException e)
		{
			response1 +="Error in Connection";
			
			e.printStackTrace();
			
		} catch (Exception e) {
			response1 +="Error in Connection";
			
			e.printStackTrace();
			
		}
		if(response1.equalsIgnoreCase("Error in Connection"))
		{
			BootReciever.callme_net_prob();
		}
		
	}

}
