/*
 * Bluetooth printer picker, meant to be started for a result: it lists the default adapter's
 * bonded devices as name-and-address rows and, on a tap, returns that row's address to the caller
 * through setResult before finishing.
 */
package com.telvafen;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * Lists the paired Bluetooth devices; the one tapped is returned by its address (extra
 * device_address). Back returns RESULT_CANCELED.
 */
public class DeviceListActivity extends Activity {

	public static String EXTRA_DEVICE_ADDRESS = "device_address";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.device_list);
		setTitle("Select a printer");
		// Set before anything else, so leaving by Back, or when no device is paired, reports
		// cancellation with no address extra.
		setResult(Activity.RESULT_CANCELED);

		// one row per device: its name, then its address on the last 17 characters
		ArrayAdapter<String> pairedDevices = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		for (BluetoothDevice device : BluetoothAdapter.getDefaultAdapter().getBondedDevices())
			pairedDevices.add(device.getName() + "\n" + device.getAddress());

		ListView list = (ListView) findViewById(R.id.paired_devices);
		// The none_paired view is shown instead of the list while the adapter holds no rows.
		list.setEmptyView(findViewById(R.id.none_paired));
		list.setAdapter(pairedDevices);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String info = (String) parent.getItemAtPosition(position);
				Intent intent = new Intent();
				// A MAC address is always 17 characters (six hex pairs and five colons), so the
				// suffix is the address whatever the device name contains; for a 25-character row
				// it takes characters 8 to 24.
				intent.putExtra(EXTRA_DEVICE_ADDRESS, info.substring(info.length() - 17));
				setResult(Activity.RESULT_OK, intent);
				finish();
			}
		});
	}

}
