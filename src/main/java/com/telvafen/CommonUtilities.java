package com.telvafen;

import android.content.Context;
import android.content.Intent;

public class CommonUtilities {

	

	/**
	 * APP_NAMESPACE, APP_URL and APP_SOAP_ACTION point at the same host and must be changed
	 * together.
	 */
	public static final String APP_NAMESPACE = "http://service.example/";

	public static final String APP_URL = "https://service.example:8336/Service1.svc";

	public static final String APP_SOAP_ACTION = "http://service.example/IService1/";

	static final String SERVER_URL = null;
	static final String SENDER_ID = "YOUR_GCM_SENDER_ID";

	/**
	 * Tag used on log messages.
	 */
	static final String TAG = "GCMDemo";

	static final String DISPLAY_MESSAGE_ACTION = "com.tectonics.gcmtest.DISPLAY_MESSAGE";

	static final String EXTRA_MESSAGE = "message";


	/**
	 * Notifies UI to display a message.
	 * 
	 * @param context
	 *            application's context.
	 * @param message
	 *            message to be displayed.
	 */
	static void displayMessage(Context context, String message) {
		// Receivers must register for DISPLAY_MESSAGE_ACTION and read the text from EXTRA_MESSAGE.
		Intent intent = new Intent(DISPLAY_MESSAGE_ACTION);
		intent.putExtra(EXTRA_MESSAGE, message);
		context.sendBroadcast(intent);
	}
	
	
	
	// Bluetooth
	
	
	 /**
     * Intent request code to enable Bluetooth
     */
    public static final int REQUEST_ENABLE_BT = 100;
    
    
    // Bluetooth print byte codes
	
	public static final byte FONT_NORMAL = (byte) 0x06;
	public static final byte FONT_001 = (byte) 0x03;
	public static final byte FONT_002 = (byte) 0x14;
	public static final byte FONT_003 = (byte) 0x16;
	
	
}
