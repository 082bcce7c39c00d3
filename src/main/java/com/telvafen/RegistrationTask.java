/*
 * Runs one SOAP 1.1 request on its own thread against a fixed service URL. The data array carries
 * the method name at index 0, then the imeino, Registration_id and Install_DateTime values at
 * indexes 1 to 3, which are added as request properties in that order. When the text before the
 * first ':' of the reply is "1", the stored Registration_id preference is cleared through
 * ChaseForce. Errors are caught, printed and appended to a local string.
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

public class RegistrationTask extends Thread {
	public final String NAMESPACE = "http://tracking.example/";
	public final String URL ="https://service.example:8336/Service1.svc";
	String SOAP_ACTION,METHOD_NAME;
	static Context context = null;
	SoapObject soapObject;
	static String Imeino;
	
	/**
	 * Both context and data are static, so constructing a second task before the first runs
	 * replaces the first task's arguments.
	 */
	static String[] data;	
	
	public RegistrationTask(Context context,String[] data){
		 RegistrationTask.context = context;
        RegistrationTask.data = data;
	}

	
	public void run() {		
		String response1="";
		METHOD_NAME = data[0].toString();
		SOAP_ACTION = "http://tracking.example/IService1/"+data[0].toString();
		soapObject = new SoapObject(NAMESPACE, METHOD_NAME);
	
	PropertyInfo propertyInfo = new PropertyInfo();
		propertyInfo.setName("imeino");
		Imeino = data[1].toString();
		propertyInfo.setValue(data[1].toString());
		propertyInfo.setType(String.class);
		soapObject.addProperty(propertyInfo);
		
	propertyInfo = new PropertyInfo();
	 propertyInfo.setName("Registration_id");
	 propertyInfo.setValue(data[2].toString());
	 propertyInfo.setType(String.class);
	 soapObject.addProperty(propertyInfo);
	 
	 propertyInfo = new PropertyInfo();
	 propertyInfo.setName("Install_DateTime");
	 propertyInfo.setValue(data[3].toString());
	 propertyInfo.setType(String.class);
	 soapObject.addProperty(propertyInfo);	
	 
		
	 SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
	 AndroidHttpTransport httpTransport = new AndroidHttpTransport(URL);
		 try 
		 {
			 //Adding it to envelope
				 envelope.dotNet = true;
			 envelope.setOutputSoapObject(soapObject);
			 
			 //Network call
			 httpTransport.call(SOAP_ACTION, envelope);
			 
			 Object response = envelope.getResponse();			 
		     response1+=response.toString();	
		     // A reply of "1:ok" splits into ["1", "ok"] and triggers the clear; a reply with no
		     // ':' keeps the whole string as element 0.
		     String[] status_data = (response.toString()).split(":");
		     if(status_data[0].equalsIgnoreCase("1"))
		     {		    	 
		    	 ChaseForce.ClearPrifrence("Registration_id"); 
		     }
		 }
		 catch(NullPointerException e)
		 {
			 // A null reply makes response.toString() throw, which ends up here.
			 e.printStackTrace();		
			 response1 +="Error in Connection";
		 }
		 catch(IOException e)
		 {
			 e.printStackTrace();
			 response1 +="Error in Connection";			
		 }
		 catch(XmlPullParserException e) {
			 response1 +="Error in Connection"; 
			 e.printStackTrace();
		 }
		 catch (Exception e)
		 {
			 response1 +="Error in Connection";
			 e.printStackTrace();			 
		 }
	}
}
