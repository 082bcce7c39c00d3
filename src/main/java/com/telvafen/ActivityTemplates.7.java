package com.telvafen;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint({ "InflateParams", "DefaultLocale", "SimpleDateFormat", "SdCardPath" })
public class ActivityTemplates extends Activity {
	private String TAG = "TEMPLATE";
	Geocoder geocoder;
	EditText addressRep;

	public static String aDDress;

	// Context
	static Context context;
	protected long length;
	// Displaymerics is used to get the height and width and density of screen
	static DisplayMetrics displaymetrics;
	LinearLayout layout;

	private static Bitmap btMap = null;
	private BluetoothAdapter mBluetoothAdapter;
	ProgressDialog progressDialog;

	/**
	 * Downloads the template files into a folder and lets the user pick one
	 */

	private class GetXMLTask extends
			AsyncTask<String, Integer, ArrayList<String>> {

		ArrayList<String> infoObject = new ArrayList<String>();

		int noOfURLs;
		String folderName1;

		Context context;

		public GetXMLTask(Context context, String folderName) {

			this.folderName1 = folderName;
			this.context = context;
		}

		@Override
		protected void onPreExecute() {

			progressDialog = new ProgressDialog(context);
			progressDialog.setTitle("In progress...");
			progressDialog.setMessage("Loading...");
			progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			progressDialog.setIndeterminate(false);
			progressDialog.setMax(100);
			progressDialog.setCancelable(true);
			progressDialog.show();

		}

		@Override
		protected ArrayList<String> doInBackground(String... urls) {
			noOfURLs = urls.length; // Number of URLs sent for Downloading

			for (String url : urls) {

				url = url.replaceAll(" ", "%20");
				String[] stringArray;
				stringArray = url.split("//");

				String urlTemp = "https://www.";
				urlTemp = urlTemp + stringArray[1];
				String path = downloadImage(urlTemp);
				String pathTemp = new String(path);
				infoObject.add(new String(pathTemp));

			}

			return infoObject; // Contains the names of the downloaded files.
		}

		@Override
		protected void onProgressUpdate(Integer... progress) {
			progressDialog.setProgress(progress[0]);
			if (infoObject != null) {
				// The count is the number of finished files plus one, which is the file in
				// progress. With 2 of 5 done this shows "Loading 3/5".
				progressDialog.setMessage("Loading "
						+ (infoObject.size() + 1) + "/" + noOfURLs);
			}
		}

		private String downloadImage(String url) {
			int count;
			try {
				URL url1 = new URL(url);
				URLConnection conection = url1.openConnection();
				conection.connect();
				// this will be useful so that you can show a tipical 0-100%
				// progress bar
				int lenghtOfFile = conection.getContentLength();

				// download the file

				InputStream input = new BufferedInputStream(url1.openStream(),
						8192);
				// The local path is the folder plus the last URL segment with its leading slash,
				// so folderName1 must not end in "/". For example, folder "forms" and
				// ".../x/a.xml" give "/sdcard/chaseforce/forms/a.xml".
				String paths = "/sdcard/chaseforce/" + folderName1
						+ url.substring(url.lastIndexOf("/"));
				OutputStream output = new FileOutputStream(paths);

				byte data[] = new byte[1024];

				long total = 0;

				while ((count = input.read(data)) != -1) {
					total += count;
					// publishing the progress....
					publishProgress((int) ((total * 100) / lenghtOfFile));

					output.write(data, 0, count);
				}

				output.flush();
				output.close();
				input.close();
			} catch (Exception e) {

			}

			// The file name without its slash is returned whether or not the download succeeded,
			// because the catch above swallows every error.
			return url.substring(url.lastIndexOf("/")).substring(1);

		}

		@Override
		protected void onPostExecute(ArrayList<String> result) {

			progressDialog.dismiss();

			AlertDialog.Builder builder = new AlertDialog.Builder(context);

			final ListView modeList = new ListView(context);
			modeList.setBackgroundColor(getResources().getColor(R.color.bg));

			ArrayAdapter<String> modeAdapter = new ArrayAdapter<String>(context,
					android.R.layout.simple_list_item_1, getSD(folderName1));
			modeList.setAdapter(modeAdapter);

			final AlertDialog dialog = builder.create();

			View view1 = getLayoutInflater().inflate(R.layout.form_title1, null);
			LinearLayout title_layout = (LinearLayout) view1.findViewById(R.id.title_layout1);
			TextView title_text = (TextView) view1.findViewById(R.id.title_text1);
			title_text.setText("Select One");
			title_text.setTextColor(0xffffffff);
			title_text.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					displaymetrics.widthPixels / 15);
			title_text.setShadowLayer(2, 2, 2, 0xff444444);
			// For small and large screens
			if (displaymetrics.widthPixels < 325) {
				title_layout.setBackgroundDrawable(GetApplicationDrawable
						.TabStripsmall(R.drawable.bottom_bg));
			} else {
				title_layout.setBackgroundDrawable(GetApplicationDrawable
						.TabStripsmall(R.drawable.bottom_bg1));
			}

			dialog.setCustomTitle(view1);
			dialog.setView(modeList, 0, 0, 0, 0);
			dialog.show();
			// This is called after show() so the dialog takes the full screen width.
			dialog.getWindow().setLayout(displaymetrics.widthPixels, LayoutParams.WRAP_CONTENT);
			/* Opens the selected file */
			modeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					dialog.dismiss();

					String strName = modeList.getItemAtPosition(position)
							.toString();
					openFile(strName, folderName1);
					Toast.makeText(GetXMLTask.this.context, strName,
							Toast.LENGTH_SHORT).show();

				}
			});
		}

	}

	/**
	 * Reverse geocoding is the process of converting geographic coordinates
	 * into a human-readable address. This class is for getting the address from
	 * the latitude and longitude
	 * 
	 */

	private class AddressTask extends AsyncTask<String, Void, String> {
		private ProgressDialog Dialog1;

		String returnAddress = "";

		Context context;

		Double[] latLong;

		public AddressTask(Context context, Double[] latLong) {

			this.context = context;
			this.latLong = latLong;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			Dialog1.setMessage("Searching Address....");
			Dialog1.show();
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				// At most one result is requested. An empty list makes get(0) throw, and the outer
				// catch then falls back to the web lookup.
				List<Address> addresses = geocoder.getFromLocation(
						latLong[0], latLong[1], 1);
				if (addresses != null) {
					Address returnedAddress = addresses.get(0);
					StringBuilder strReturnedAddress = new StringBuilder();
					// getMaxAddressLineIndex is an index, so "<=" includes the last line. Lines
					// are joined without a separator, and a value of -1 skips the loop.
					for (int i = 0; i <= returnedAddress
							.getMaxAddressLineIndex(); i++) {
						strReturnedAddress.append(returnedAddress
								.getAddressLine(i));
					}
					try {
						returnAddress = (strReturnedAddress.toString());
						// Save the address in the preferences

						ChaseForce.WritePrifrence("add",
								returnAddress);
						aDDress = strReturnedAddress.toString();
					} catch (Exception e) {
						returnAddress = "Address not found!";
					}

				} else {
					getAddressFromWeb();

				}
			} catch (Exception e) {
				e.printStackTrace();
				getAddressFromWeb();

			}
			return returnAddress;
		}

		private void getAddressFromWeb() {
			String url = String
					.format(Locale.ENGLISH,
							"http://maps.googleapis.com/maps/api/geocode/json?latlng="
									+ latLong[0]
									+ ","
									+ latLong[1]
									+ "&sensor=true&language="
									+ Locale.getDefault().getCountry(),
							latLong[0], latLong[1]);
			JSONParser jParser = new JSONParser(context);
			JSONObject json = jParser.getJSONFromUrl(url);
			try {
				if (json.getString("status").equalsIgnoreCase("OK")) {
					JSONArray results = json.getJSONArray("results");
					// formatted_address comes from the second result, so at least two results are
					// needed. With fewer, the exception is caught and returnAddress keeps its
					// earlier value.
					JSONObject c = results.getJSONObject(1);

					JSONObject C1 = results.getJSONObject(0);

					JSONArray Allcontacts = C1.getJSONArray("address_components");
					for (int j = 0; j < Allcontacts.length(); j++) {
						JSONObject C = Allcontacts.getJSONObject(j);
						C.getJSONArray("types");
					}
					returnAddress = (c.getString("formatted_address"));
					aDDress = c.getString("formatted_address");
				} else {
					returnAddress = "Address not found!";
					// aDDress is cleared when the service reports a status other than OK.
					aDDress = null;
				}
			} catch (Exception e) {

			}

		}

		protected void onPostExecute(String address) {
			super.onPostExecute(address);
			Dialog1.dismiss();

			// This shows whatever doInBackground returned, which may be an empty string.
			addressRep.setText(address);

		}

	}

	public class PrinterThread1 extends Thread {

		private Bitmap printBitmap;
		private String printString;
		private ArrayList<Bitmap> signatures;

		public PrinterThread1(final Bitmap bitmap, final String print_string,
				final ArrayList<Bitmap> sig_array) {
			this.printBitmap = bitmap;
			this.printString = print_string;
			this.signatures = sig_array;
		}

		public void run() {
			// printBitmap only decides whether the stored btMap is printed. The bitmap passed to
			// the constructor is never printed itself.
			if (this.printBitmap != null) {
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				final Bitmap bitmapOrg = btMap;
				if (bitmapOrg != null) {
					int width = bitmapOrg.getWidth();
					int height = bitmapOrg.getHeight();

					if (((ChaseForce) context.getApplicationContext()).mService != null) {
						if (((ChaseForce) context.getApplicationContext()).mService != null)
							((ChaseForce) context.getApplicationContext()).mService
									.PrintImage(resizeImage(bitmapOrg, 384,
											height), 0);
					}
				}
			}

			// printString is split on "~". Each segment i is followed by signature i when one
			// exists, and segments beyond the signature count are sent as text only.
			for (int i = 0; i < this.printString.split("~").length; i++) {
				try {
					if (this.signatures.size() > i) {
						sendMessage(this.printString.split("~")[i]);

						try {
							// There is a two-second pause between a text segment and its signature
							// image.
							Thread.sleep(2000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						Bitmap bitmapOrg = signatures
								.get(i);
						if (bitmapOrg != null) {
							int width = bitmapOrg.getWidth();
							int height = bitmapOrg.getHeight();

							if (((ChaseForce) context.getApplicationContext()).mService != null) {
								if (((ChaseForce) context
										.getApplicationContext()).mService != null)
									((ChaseForce) context
											.getApplicationContext()).mService
											.PrintImage(
													resizeImage(bitmapOrg,
															384, height), 0);

							}

							// For the connect with the save address
							if (((ChaseForce) context
									.getApplicationContext()).mService != null
									&& ((ChaseForce) context
											.getApplicationContext()).mService
											.getState() != 3) {

								if (BluetoothAdapter
										.checkBluetoothAddress(ChaseForce
												.ReadPrifrence("my_blue_add"))) {
									BluetoothDevice device = mBluetoothAdapter
											.getRemoteDevice(ChaseForce
													.ReadPrifrence("my_blue_add"));
									Log.e(TAG, "++ INIT DEVICE NAME ++ "
											+ device.getName());
									((ChaseForce) context
											.getApplicationContext()).mService
											.connect(device);
								}
							}

						}

					} else {
						Log.e("tag", "exact block");
						sendMessage(this.printString.split("~")[i]);
						if (((ChaseForce) context.getApplicationContext()).mService != null
								&& ((ChaseForce) context
										.getApplicationContext()).mService
										.getState() != 3) {

							if (BluetoothAdapter
									.checkBluetoothAddress(ChaseForce
											.ReadPrifrence("my_blue_add"))) {
								BluetoothDevice device = mBluetoothAdapter
										.getRemoteDevice(ChaseForce
												.ReadPrifrence("my_blue_add"));
								Log.e(TAG, "++ INIT DEVICE NAME ++ "
										+ device.getName());
								((ChaseForce) context
										.getApplicationContext()).mService
										.connect(device);
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					// After any exception the same segment is sent again.
					sendMessage(this.printString.split("~")[i]);

				}
			}

			super.run();
		}

	}

}
