/*
 * Fetches a value over SOAP using the ID preference, then stores it in the Km float preference and
 * as a new INSTALATION_INFO row.
 */
package com.telvafen;

import adm.enterprises.chaseforce_database.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.AndroidHttpTransport;
import org.xmlpull.v1.XmlPullParserException;

public class GetKmsFromServerget_kms_server extends AsyncTask<String, Void, String> 
{

	Context context;
	public final String NAMESPACE = "http://soap-service.example/";
	public final String URL = "https://service-host.example:8336/Service1.svc";
	SoapObject soapObject;
	String METHOD_NAME, SOAP_ACTION;

	public GetKmsFromServerget_kms_server(Context context)
	{
		this.context = context;

	}

	/**
	 * Sends the ID preference as imeino and returns the reply text, or "Error in Connection" when
	 * the call throws. A null reply is caught by the inner catch and yields an empty string, which
	 * onPostExecute ignores.
	 */
	@Override
	protected String doInBackground(String... params) 
	{
		String response1 = "";

		METHOD_NAME = "GetKms";
		SOAP_ACTION = "http://soap-service.example/IService1/" + METHOD_NAME;

		soapObject = new SoapObject("http://soap-service.example/",
				METHOD_NAME);
		PropertyInfo info = new PropertyInfo();
		info.setName("imeino");
		info.setValue(ChaseForce.ReadPrifrence("ID"));
		info.setType(String.class);
		soapObject.addProperty(info);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		AndroidHttpTransport httpTransport = new AndroidHttpTransport(URL);

		envelope.dotNet = true;
		envelope.setOutputSoapObject(soapObject);

		try 
		{
			httpTransport.call(SOAP_ACTION, envelope);
			Object response = envelope.getResponse();

			try
			{
				response1 += response.toString();
			}
			catch(Exception e)
			{
			}
		} 
		catch (NullPointerException e)
		{
			e.printStackTrace();
			response1 += "Error in Connection";
		}
		catch (IOException e)
		{
			e.printStackTrace();
			response1 += "Error in Connection";
		} 
		catch (XmlPullParserException e)
		{
			e.printStackTrace();
			response1 += "Error in Connection";
		} 

		return response1;
	}

	@Override
	protected void onPostExecute(String result)
	{
		super.onPostExecute(result);

		if(!result.equalsIgnoreCase("Error in Connection")) 
		{
			// The reply is expected as "flag~value", and only flag 1 is stored. For example,
			// "1~123.5" puts 123.5 into Km and inserts a row whose DATA_OF_FI holds that
			// preference. Any other flag does nothing.
			String st_val = result.split("~")[0];

			if(st_val.equalsIgnoreCase("1"))
			{
				Database database_new = new Database(context);
				SQLiteDatabase db_new = database_new.getWritableDatabase();

				ContentValues contentValues = new ContentValues();

				ChaseForce.WritePrifrence("Km", Float.parseFloat(result.split("~")[1]));

				contentValues.put("DATA_OF_FI", ChaseForce.ReadFloatPrifrence("Km"));

				// Each successful reply adds a new row; earlier rows are neither updated nor
				// removed.
				db_new.insert("INSTALATION_INFO", null, contentValues);

				if (db_new.isOpen()) 
				{
					db_new.close();
				}
			}
		}
	}
}
