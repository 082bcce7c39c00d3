package adm.enterprises.chaseforce_services;

import android.annotation.TargetApi;
import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import com.telvafen.ChaseForce;
import com.telvafen.CurrentStatus;

import java.lang.reflect.Method;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.AndroidHttpTransport;

public class Mystatuthred extends Thread{
	Context context;
	public Mystatuthred(Context ctx) {
		context = ctx;
	}
	public final String NAMESPACE = "http://TectonicsMobTrack.com/";
	public final String URL = "https://tracking-service.example:8336/Service1.svc";
	
	
	@Override
	public void run() {
		
		/* Checking if WIFI connection  */
		WifiManager wifiManager =  (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		if(wifiManager.isWifiEnabled())
		{
			ChaseForce.WritePrifrence("wifion", "0"+CurrentStatus.show_Date_Time());
		}
		else
		{
			ChaseForce.WritePrifrence("wifioff", "1"+CurrentStatus.show_Date_Time());
		}
		
		
		/* Checking the status of MOBILE INTERNET*/
		isMobileDataEnable();
		
		if(isMobileDataEnable()){
			ChaseForce.WritePrifrence("mobiledataon", "0"+CurrentStatus.show_Date_Time());
		}
		else
		{
			ChaseForce.WritePrifrence("mobiledataoff", "1"+CurrentStatus.show_Date_Time());
		}
		
		/* Checking the status of GPS*/
		
		LocationManager locService = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		if(locService.isProviderEnabled(LocationManager.GPS_PROVIDER))
		{
			ChaseForce.WritePrifrence("Gps_Status", "0"+CurrentStatus.show_Date_Time());
		}
		else
		{
			ChaseForce.WritePrifrence("Gps_Status", "1"+CurrentStatus.show_Date_Time());
		}
		
		
	 /* Checking the location status: by providers below android 4.4, by location mode from 4.4 on */	
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
		        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE); 
		        if(lm.isProviderEnabled(LocationManager.GPS_PROVIDER) && lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER))
		        {
		        	ChaseForce.WritePrifrence("getlocationstatus", 0);
		        	
		        }
		        else
		        {
		        	ChaseForce.WritePrifrence("getlocationstatus", 1);
		        	
		        }
		} else {
			isGpsEnabled(context);
			  
		}
		
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
		AndroidHttpTransport androidHttpTransport = new AndroidHttpTransport(URL);
		envelope.dotNet = true;
		
		try {
			Thread.sleep(60000);
			String METHOD_NAME = "Event_Status";
			String SOAP_ACTION = "http://TectonicsMobTrack.com/IService1/Event_Status";
			SoapObject soapObject = new SoapObject(NAMESPACE, METHOD_NAME);
			PropertyInfo pi = new PropertyInfo();
			
			pi.setName("gps_status");
			pi.setValue(ChaseForce.ReadPrifrence("Gps_Status"));
			pi.setType(String.class);
			soapObject.addProperty(pi);
			
			pi = new PropertyInfo();
			pi.setName("wifi_status");
			pi.setValue(ChaseForce.ReadPrifrence("wifion")+ChaseForce.ReadPrifrence("wifioff"));
			pi.setType(String.class);
			soapObject.addProperty(pi);
			
			pi = new PropertyInfo();
			pi.setName("mobile_data_status");
			pi.setValue(ChaseForce.ReadPrifrence("mobiledataon")+ChaseForce.ReadPrifrence("mobiledataoff"));
			pi.setType(String.class);
			soapObject.addProperty(pi);
			
			pi = new PropertyInfo();
			pi.setName("location_Status");
			pi.setValue(String.valueOf(ChaseForce.ReadIntpriference("getlocationstatus")));
			pi.setType(String.class);
			soapObject.addProperty(pi);
			
			
			
			envelope.setOutputSoapObject(soapObject);
			try {
				androidHttpTransport.call(SOAP_ACTION, envelope);
				
				 Object result = envelope.getResponse();
				 
				 
					
				} catch (Exception ex)
				{
					Log.d("ConThread", "Exception ocured @@@@@@@@@@@@@@ :" + ex.toString());
					ex.printStackTrace();
				}
				
			
			
			
		} catch (InterruptedException e) {
			e.printStackTrace();
			
		}
	}
	/* Method: Stores the location mode setting for android 4.4 and above */
	@SuppressWarnings("deprecation")
	@TargetApi(Build.VERSION_CODES.KITKAT)
	private boolean isGpsEnabled(Context ctx) {
	   int locationMode = 0;
	   String locationProviders;

	   if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
	        locationProviders = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
	   } 
	   else {
	        try {
	           locationMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);
	           
	        } catch (Settings.SettingNotFoundException e) {
	            e.printStackTrace();
	            return false;
	        }
	        
	        switch(locationMode)
			{
			case Settings.Secure.LOCATION_MODE_OFF:
				ChaseForce.WritePrifrence("getlocationstatus", 5);
				break;
			case Settings.Secure.LOCATION_MODE_SENSORS_ONLY:
				ChaseForce.WritePrifrence("getlocationstatus", 4);
				break;
			case Settings.Secure.LOCATION_MODE_BATTERY_SAVING:
				ChaseForce.WritePrifrence("getlocationstatus", 3);
				break;
			case Settings.Secure.LOCATION_MODE_HIGH_ACCURACY:
				ChaseForce.WritePrifrence("getlocationstatus", 2);
				break;
			default :
				Toast.makeText(context,"Default::",Toast.LENGTH_LONG).show();
				break;
			
			}
	   }
	return false;
	}
	/* Checking Mobile Data Condition */
	public boolean isMobileDataEnable()
	{
	    boolean mobileDataEnabled = false; // Assume disabled
	    ConnectivityManager cm =(ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
	    
	    try {
	        Class<?> cmClass = Class.forName(cm.getClass().getName());
	        Method method = cmClass.getDeclaredMethod("getMobileDataEnabled");
	        method.setAccessible(true); // Make the method callable
	        // get the setting for "mobile data"
	        mobileDataEnabled = (Boolean)method.invoke(cm);
	    } catch (Exception e) {
	        // Some problem accessing the private API; keep it disabled
	    }
	    return mobileDataEnabled;
	}

}
