package com.telvafen;

import android.app.Activity;

/**
 * Lists the paired Bluetooth devices.
 */
public class DeviceListActivity extends Activity {

	public static String EXTRA_DEVICE_ADDRESS = "device_address";

}
