/*
 * Fetches the device's GUI definition string from the same SOAP service and saves it in
 * preferences under "Gui_String". doInBackground sends only the device ID to the operation named
 * by params[0] and returns the response text, an empty string, or the error marker. onPostExecute
 * stores the text only when it is neither empty nor the marker. It then sets gotGui, clears
 * ChaseForce's GUI update flag, and opens CurrentStatus if the other downloads have also finished.
 */
package com.telvafen;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.AndroidHttpTransport;
import org.xmlpull.v1.XmlPullParserException;

public class GetGuiTask extends AsyncTask<String, Void, String> {
	
	public final String NAMESPACE = "http://TectonicsMobTrack.com/";
	public final String URL = "https://tracker-service.example:8336/Service1.svc";
	String 		 METHOD_NAME;
	String SOAP_ACTION;
	SoapObject soapObject;
	static String Imeino;
	/**
	 * Unlike the fence tasks, the context belongs to each instance.
	 */
	private Context context;

	public GetGuiTask(Context context)
	{
		this.context=context;
	}


	@Override
	protected String doInBackground(String... params) 
	{
	      String res="";
		  // params[0] is both the method name and the SOAP action suffix; no other params are
		  // read.
		  METHOD_NAME=params[0];
	    		    
		  
		  SOAP_ACTION = "http://TectonicsMobTrack.com/IService1/"
				  + params[0];
		  soapObject = new SoapObject(NAMESPACE, METHOD_NAME);
		  PropertyInfo info;
		  info = new PropertyInfo();
		  info.setName("Imeino");
		  Imeino=ChaseForce.ReadPrifrence("ID");
		  info.setValue(ChaseForce.ReadPrifrence("ID"));
		  info.setType(String.class);
		  soapObject.addProperty(info);	
		  
		  SoapSerializationEnvelope soapenvelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			AndroidHttpTransport androidHttpTransport;
			androidHttpTransport = new AndroidHttpTransport(URL);
			soapenvelope.dotNet = true;

			soapenvelope.setOutputSoapObject(soapObject);
			try {
		        androidHttpTransport.call(SOAP_ACTION, soapenvelope);
		        Object response = soapenvelope.getResponse();
                try {
                    // A null response makes toString throw, and the empty catch leaves res as "",
                    // which onPostExecute treats as failure.
                    res += response.toString();

                }
                catch (Exception ex) {}
		
		}
         catch (NullPointerException e)
	     {
			e.printStackTrace();

			// res is still empty here, so the result is exactly the marker.
			res+="Error in Connection";
		}
		   catch (IOException e)
	     {
			e.printStackTrace();	
		
			res+="Error in Connection";
		}
		  catch (XmlPullParserException e)
	    {
			e.printStackTrace();	
				res+="Error in Connection";
		}
			
       
		return res;
	}

	@Override
	protected void onPostExecute(String result) 
	{

		// Both failures close the dialog without setting gotGui, so the CurrentStatus launch waits
		// for a later successful run.
		if(result.equalsIgnoreCase("Error in Connection") || result.equalsIgnoreCase(""))
		{
			FrontPage.myProgressDialog.cancel();


		}
		else
		{
			FrontPage.setGotGui(true);
			ChaseForce.setGui_update(false);
			// The whole response is stored as is and replaces the previous GUI string.
			ChaseForce.WritePrifrence("Gui_String",result);

			// Whichever of the four downloads finishes last finds every flag set and resets them
			// before opening CurrentStatus.
			if(FrontPage.isGotAlert() && FrontPage.isGotFence() && FrontPage.isGotGui() && FrontPage.isGotRoot())
			{
				FrontPage.setGotAlert(false);
				FrontPage.setGotFence(false);
				FrontPage.setGotGui(false);
				FrontPage.setGotRoot(false);
				FrontPage.setGotFence(false);
				FrontPage.myProgressDialog.cancel();
				Intent i = new Intent(context, CurrentStatus.class);
				context.startActivity(i);



			}



		}
	}

}
