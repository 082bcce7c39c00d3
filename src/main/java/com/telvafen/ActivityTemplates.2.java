package com.telvafen;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;

/*
 * Parent activity which display all the the views to show data and buttons or
 * items to capture the information
 */

@SuppressLint({ "InflateParams", "DefaultLocale", "SimpleDateFormat", "SdCardPath" }) public class ActivityTemplates extends Activity
{

	LinearLayout layout;
	public static String aDDress;
	EditText addressRep;

	String chklistvaluerestore, imageName;
	protected long length;
	public static ArrayList<Attachments_path> array_attachments_path;

	// Map to store attachments captured as signature, etc
	public static String Field_id;
	private static HashMap<String, String> signature_map = new HashMap<String, String>();
	private static HashMap<String, String> QR_CODE_STRING = new HashMap<String, String>();
	private static HashMap<String, String> QR_CODE2_STRING = new HashMap<String, String>();
	private static HashMap<String, String> BAR_CODE_STRING = new HashMap<String, String>();
	// MAp to store selected items of listview and radiobutton.

	private static HashMap<String, ArrayList<String>> selectedItem_map = new HashMap<String, ArrayList<String>>();

	// Density of mobile screen
	static DisplayMetrics displaymetrics;

	Button btn_image, btn_multiattachment, btn_qrcode, btn_barcode, btn_signature, btn_barcode2, btn_attachment;

	int Position_clicked;
	static Context context;
	private String TAG = "TEMPLATE";
	int[][] multiattachment, imageattachment;
	public static ArrayList<AttachmnetTemp> arr_temp_data;
	private BluetoothAdapter mBluetoothAdapter;
	public BroadcastReceiver updateReceiver_deact;

	static String strmulti = "multiimage";

	protected void ShowDiacativationDialog_diact(Context ctxt)
	{
		View promptsView = LayoutInflater.from(ctxt).inflate(R.layout.registration_err, null);

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ctxt);
		final AlertDialog alertDialog = alertDialogBuilder.create();
		// bring the all views to modify into the scope
		TextView errmsg = (TextView) promptsView.findViewById(R.id.tv_err);
		final Button ok_btn = (Button) promptsView.findViewById(R.id.ok);
		// Each comma becomes a line break, so "Hi,  your device..." shows "Hi" on its own line.
		errmsg.setText(("Hi,  your " + "device has been deactivated!!").replace(",", "\n " + " "));
		ok_btn.setTextColor(Color.WHITE);
		// Unit 0 is pixels. A screen 720 px wide gives 48 px text.
		ok_btn.setTextSize(0, FrontPage.displaymetrics.widthPixels / 15);
		ok_btn.setShadowLayer(2, 2, 2, Color.DKGRAY);
		ok_btn.setText("OK");
		ok_btn.setBackgroundResource(R.drawable.bottom_bg);
		// when user click on OK button
		ok_btn.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				alertDialog.dismiss();
				// The activity finishes, the stored credentials are cleared, and then FrontPage is
				// brought forward, clearing the activities above it.
				finish();
				ChaseForce.ClearPrifrence("User_Name");
				ChaseForce.ClearPrifrence("Pwd");
				Intent i = new Intent(ActivityTemplates.this, FrontPage.class);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
			}
		});

		View view1 = LayoutInflater.from(ctxt).inflate(R.layout.title_view, null);
		ImageView title = (ImageView) view1.findViewById(R.id.imageView1);
		// Set the custom images at the header for the dialog box
		title.setBackgroundDrawable(GetApplicationDrawable.TabStripsmall(R.drawable.top));

		// The dialog cannot be cancelled, so it closes only through OK.
		alertDialog.setCancelable(false);
		alertDialog.setCustomTitle(view1);
		alertDialog.setView(promptsView, 0, 0, 0, 0);
		alertDialog.setCancelable(false);

		// A failure to show the dialog, for example when the window is gone, is ignored.
		try
		{

			alertDialog.show();
		}
		catch (Exception e2)
		{

		}
	}

	/**
	 * Sends a message in the form of character string.
	 * 
	 * @param message
	 *            A string of text to send.
	 */
	private void sendMessage(String message)
	{
		// Check that there's actually something to send
		if (message.length() > 0)
		{
			byte[] send;
			try
			{
				// The text is encoded as GBK for the printer, falling back to the platform default
				// charset if GBK is unsupported.
				send = message.getBytes("GBK");
			}
			catch (UnsupportedEncodingException e)
			{
				send = message.getBytes();
			}
			ChaseForce appstate = (ChaseForce) context.getApplicationContext();
			if (ChaseForce.mService != null)
			{
				((ChaseForce) context.getApplicationContext()).mService.write(send);

			}

		}

	}

	/**
	 * Sends image file to the packet for blue tooth printing.
	 * 
	 * @param signature_packet
	 *            The image bytes to send.
	 */
	private void sendMessage(byte[] signature_packet)
	{
		// Check that we're actually connected before trying anything

		ChaseForce appstate = (ChaseForce) context.getApplicationContext();
		if (ChaseForce.mService != null)
		{
			// Any service state other than 3 shows not_connected and sends nothing. With no
			// service, the method goes on to the length check.
			if (((ChaseForce) context.getApplicationContext()).mService.getState() != 3)
			{
				Toast.makeText(this, R.string.not_connected, Toast.LENGTH_SHORT).show();
				return;
			}
		}

		// Check that there's actually something to send
		if (signature_packet.length > 0)
		{
			appstate = (ChaseForce) context.getApplicationContext();
			if (ChaseForce.mService != null)
			{
				appstate = (ChaseForce) context.getApplicationContext();
				((ChaseForce) context.getApplicationContext()).mService.write(signature_packet, 1);
			}
		}

	}

	@Override
	protected void onPause()
	{
		ChaseForce.setApp_visible(false);
		// Both receivers must have been registered before this point. Unregistering a receiver
		// that is not registered throws IllegalArgumentException.
		unregisterReceiver(updateReceiver);
		unregisterReceiver(updateReceiver_deact);
		super.onPause();
	}

	@Override
	public void onDestroy()
	{

		super.onDestroy();

	}

	protected void ShowDiacativationDialog(Context ctxt)
	{
		// This variant shows nothing and only closes the activity.
		finish();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		outState.putString("aDDress", aDDress);
		// Store array pending attachment list
		Gson gson = new Gson();
		String json = gson.toJson(array_attachments_path);
		String jsonmap = gson.toJson(selectedItem_map);

		outState.putString("arrayAttachments", json.toString());
		outState.putString("selectedItem_map", jsonmap.toString());

		outState.putString("chekListFlag", ChaseForce.ReadPrifrence("ch_val_assign"));
	}

	@SuppressLint("NewApi") @Override
	protected void onRestoreInstanceState(Bundle savedInstanceState)
	{
		super.onRestoreInstanceState(savedInstanceState);

		// With no saved address, aDDress is reset to null and the field shows a retry message.
		if (savedInstanceState.getString("aDDress", null) != null)
		{
			aDDress = savedInstanceState.getString("aDDress", null);
			ChaseForce.WritePrifrence("address_key", aDDress);
			addressRep.setText(aDDress);
		}
		else
		{
			aDDress = null;
			addressRep.setText("Address not foud try again....");
		}
		chklistvaluerestore = savedInstanceState.getString("chekListFlag");

		Gson gson = new Gson();
		// The target type is a raw HashMap, so the element types of the list values come from the
		// JSON, not from the declared generics.
		selectedItem_map = gson.fromJson(savedInstanceState.getString("selectedItem_map"), selectedItem_map.getClass());
		Attachments_path[] userData = gson.fromJson(savedInstanceState.getString("arrayAttachments"), Attachments_path[].class);
		// array_attachments_path must already exist; its contents are replaced with the restored
		// entries.
		array_attachments_path.clear();
		for (int i = 0; i < userData.length; i++)
		{
			array_attachments_path.add(userData[i]);

		}
		ChaseForce.ClearPrifrence("attachmentCounter1");
		try
		{
			if (arr_temp_data.size() > 0)
			{
				arr_temp_data.clear();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	@Override
	protected void onActivityResult(int requestcode, int resultcode, final Intent intent)
	{
		// To capture result of signature activity
		if (requestcode == 2 && resultcode != 0)
		{

			Bundle extra = intent.getExtras();
			// The signature bytes are stored as Base64 under the returned field id. A second
			// signature for the same field overwrites the first.
			signature_map.put(extra.getString("Field_id"), Base64.encodeToString(extra.getByteArray("TEXT"), Base64.DEFAULT));
			
			Toast t = Toast.makeText(this, "Signature added", Toast.LENGTH_SHORT);
			t.setGravity(Gravity.CENTER, 0, 0);
			t.show();
			btn_signature.setTextColor(getResources().getColor(R.color.green_attach));
			// The button reference is cleared after it is coloured, so it must be assigned again
			// before the next result with this request code.
			btn_signature = null;

		}

		/**  *To capture result of single attachment from gallery    */

		else if (requestcode == 1 && resultcode != 0)
		{
			length = 0;
			for (int l = 0; l < array_attachments_path.size(); l++)
			{
				length = length + array_attachments_path.get(l).getLength();
			}

			String path = new String();

			// Get data from Intent and Get absolute path of file from intent
			if (intent.getDataString().indexOf("///") > 0)
			{
				path = intent.getDataString().substring(intent.getDataString().indexOf("///") + 3);
			}
			else
			{
				path = getRealPathFromURI(intent.getData());
			}
			if (path != null)
			{
				ChaseForce.WritePrifrence("singleImage", path);

				File file = new File(path);
				length = length + file.length();
				// parseInt throws NumberFormatException if the preference is absent or not a
				// number.
				int check_right_value = Integer.parseInt(ChaseForce.ReadPrifrence("fileUploadRights"));
				// A total of zero means nothing was read at the path, so this case gets the
				// gallery-only message.
				if (length > 0)
				{
					// filesize is righter_value
					if (length <= check_right_value)
					{
						int a = path.lastIndexOf('.');

						// The last argument tags the source: "1" for a single gallery file, "2"
						// for a camera image, "3wa" for a multi attachment.
						Attachments_path attchobj = new Attachments_path(file.getName(), path.substring(a + 1), file.length(), path, Field_id, "1");

						// Entries that already carry this field id are dropped, so the new single
						// attachment replaces them.
						for (int i = 0; i < array_attachments_path.size(); i++)
						{
							if (array_attachments_path.get(i).getField_Id().equalsIgnoreCase(attchobj.getField_Id()))
							{
								array_attachments_path.remove(i);
							}
						}
						array_attachments_path.add(attchobj);
						ChaseForce.attachment_flag = true;
						// Position_clicked indexes the shared status arrays and must be within
						// their bounds.
						ChaseForce.attachment_flag_status[Position_clicked] = 6;

						btn_attachment.setTextColor(getResources().getColor(R.color.green_attach));
						btn_attachment = null;

					}
					// filesise is greater_value
					else
					{
						// The new file's size is taken back out, so length again holds only the
						// attachments that were accepted.
						length = length - file.length();
						// Integer division by 1,024,000 gives whole megabytes for the message. A
						// limit of 5,120,000 shows as 5, and 6,000,000 also shows as 5.
						String show_val_str = String.valueOf(Integer.parseInt(ChaseForce.ReadPrifrence("fileUploadRights")) / 1024000);
						Toast t = Toast.makeText(this, "Attachment size can not be more than " + show_val_str + "MB", Toast.LENGTH_SHORT);
						t.setGravity(Gravity.CENTER, 0, 0);
						t.show();
					}
				}
				else
				{
					length = length - file.length();
					Toast t = Toast.makeText(this, "Attachment should be from Gallery only ", Toast.LENGTH_SHORT);
					t.setGravity(Gravity.CENTER, 0, 0);
					t.show();
				}
			}
			else
			{
				Toast t = Toast.makeText(this, "Attachment should be from Gallery only ", Toast.LENGTH_SHORT);
				t.setGravity(Gravity.CENTER, 0, 0);
				t.show();
			}

		}

		/**   * To capture result of image taken with the camera  */
		else if (requestcode == 111 && resultcode == RESULT_OK)
		{

			length = 0;
			for (int l = 0; l < array_attachments_path.size(); l++)
			{
				length = length + array_attachments_path.get(l).getLength();
			}
			// The path must match the file name that was given to the camera for imageName.
			String path = Environment.getExternalStorageDirectory().toString() + "/" + imageName + ".jpg";
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inPreferredConfig = Bitmap.Config.ARGB_8888;
			// The image is fully decoded before the output stream is opened, because opening a
			// FileOutputStream on the same path truncates the file that is being read.
			Bitmap bitmap = BitmapFactory.decodeFile(path, options);

			ChaseForce.WritePrifrence("InstantImage", path);
			File file = new File(path);

			FileOutputStream output = null;
			try
			{
				output = new FileOutputStream(file);
			}
			catch (FileNotFoundException e)
			{
				e.printStackTrace();
			}

			// The camera file is re-encoded in place as JPEG at quality 90, and its size is
			// measured only after this.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, output);

			length = length + file.length();
			int check_right_value = Integer.parseInt(ChaseForce.ReadPrifrence("fileUploadRights"));
			if (length > 0)
			{
				if (length <= check_right_value)
				{
					ChaseForce.WritePrifrence("CheckInstantImage", path);

					int a = path.lastIndexOf('.');

					Attachments_path attchobj = new Attachments_path(file.getName(), path.substring(a + 1), file.length(), path, Field_id, "2");
					// Before add image removing if any old image on same field id
					for (int i = 0; i < array_attachments_path.size(); i++)
					{

						if (array_attachments_path.get(i).getField_Id().equalsIgnoreCase(attchobj.getField_Id()))
						{

							array_attachments_path.remove(i);

						}
					}

					array_attachments_path.add(attchobj);

					Toast t = Toast.makeText(this, "Image added", Toast.LENGTH_SHORT);
					t.setGravity(Gravity.CENTER, 0, 0);
					t.show();
					ChaseForce.attachment_flag = true;

					ChaseForce.imageattachment_flag_status[Position_clicked] = 12;

					btn_image.setTextColor(getResources().getColor(R.color.green_attach));
					btn_image = null;
					imageattachment[Position_clicked][0] = 0;

				}
				else
				{
					length = length - file.length();
					String show_val_str = String.valueOf(Integer.parseInt(ChaseForce.ReadPrifrence("fileUploadRights")) / 1024000);
					Toast t = Toast.makeText(this, "Attachment size can not be more than " + show_val_str + "MB", Toast.LENGTH_SHORT);
					t.setGravity(Gravity.CENTER, 0, 0);
					t.show();
				}
			}
			else
			{
				length = length - file.length();
				Toast t = Toast.makeText(this, "Attachment should be from Gallery only ", Toast.LENGTH_SHORT);
				t.setGravity(Gravity.CENTER, 0, 0);
				t.show();
			}
		}
		// To capture result of multi attachment from gallery
		else if (requestcode == 11 && resultcode != 0)
		{

			length = 0;
			for (int l = 0; l < array_attachments_path.size(); l++)
			{
				length = length + array_attachments_path.get(l).getLength();
			}

			String path = new String();
			if (intent.getDataString().indexOf("///") > 0)
			{
				path = intent.getDataString().substring(intent.getDataString().indexOf("///") + 3);
			}
			else
			{
				path = getRealPathFromURI(intent.getData());
			}
			if (path != null)
			{
				// strmulti is static and only grows. Each path is appended with a "&&&&" separator
				// after the "multiimage" prefix, giving for example
				// "multiimagea.jpg&&&&b.jpg&&&&".
				strmulti += path + "&&&&";

				ChaseForce.WritePrifrence("MultipleImage", strmulti);

				File file = new File(path);
				length = length + file.length();
				int check_right_value = Integer.parseInt(ChaseForce.ReadPrifrence("fileUploadRights"));

				if (length > 0)
				{
					if (length <= check_right_value)
					{
						int a = path.lastIndexOf('.');

						Attachments_path attchobj = new Attachments_path(file.getName(), path.substring(a + 1), file.length(), path, Field_id, "3wa");
						// Multi attachments are appended without removing earlier ones, so one
						// field can hold several.
						array_attachments_path.add(attchobj);
						for (int i = 0; i < array_attachments_path.size(); i++)
						{
						}

						REfresh_ui();
						Toast t = Toast.makeText(this, "Attachment added", Toast.LENGTH_SHORT);
						t.setGravity(Gravity.CENTER, 0, 0);
						t.show();
						ChaseForce.attachment_flag = true;
						ChaseForce.multiattachment_flag_status[Position_clicked] = 11;

						btn_multiattachment.setTextColor(getResources().getColor(R.color.green_attach));

						multiattachment[Position_clicked][0] = 0;

					}
					else
					{
						length = length - file.length();
						String show_val_str = String.valueOf(Integer.parseInt(ChaseForce.ReadPrifrence("fileUploadRights")) / 1024000);
						Toast t = Toast.makeText(this, "Attachment size can not be more than " + show_val_str + "MB", Toast.LENGTH_SHORT);
						t.setGravity(Gravity.CENTER, 0, 0);
						t.show();
					}
				}
				else
				{
					length = length - file.length();
					Toast t = Toast.makeText(this, "Attachment should be from Gallery only ", Toast.LENGTH_SHORT);
					t.setGravity(Gravity.CENTER, 0, 0);
					t.show();
				}
			}
			else
			{
				Toast t = Toast.makeText(this, "Attachment should be from Gallery only ", Toast.LENGTH_SHORT);
				t.setGravity(Gravity.CENTER, 0, 0);
				t.show();
			}

		}
		/*
		 * To capture result of QR code activity
		 */
		else if (requestcode == 8 && resultcode != 0)
		{
			Bundle extra = intent.getExtras();
			if (extra.containsKey("QR_CODE_TEXT"))
			{

				QR_CODE_STRING.put(extra.getString("Field_id"), extra.getString("QR_CODE_TEXT"));
				btn_qrcode.setTextColor(getResources().getColor(R.color.green_attach));

				btn_qrcode = null;
			}

		}

		/*
		 * To capture result of bar code activity
		 */
		else if (requestcode == 10 && resultcode != 0)
		{
			Bundle extra = intent.getExtras();
			if (extra.containsKey("bar_code"))
			{
				QR_CODE2_STRING.put(extra.getString("Field_id"), extra.getString("bar_code"));
				btn_barcode2.setTextColor(getResources().getColor(R.color.green_attach));
				btn_barcode2 = null;
			}
		}
		else if (requestcode == 9 && resultcode != 0)
		{
			Bundle extra = intent.getExtras();
			if (extra.containsKey("QR_CODE_TEXT"))
			{
				btn_barcode.setTextColor(Color.BLACK);
				BAR_CODE_STRING.put(extra.getString("Field_id"), extra.getString("QR_CODE_TEXT"));
				btn_barcode.setTextColor(getResources().getColor(R.color.green_attach));
				btn_barcode = null;
			}
		}

		// This switch runs after the request-code chain above. Codes 1001 and 1002 match none of
		// those branches.
		switch (requestcode)
		{
		case 1001: // connection to other blue activity

			if (resultcode == Activity.RESULT_OK)
			{
				// Get the device MAC address

				String address = intent.getExtras().getString("device_address");
				ChaseForce.WritePrifrence("my_blue_add", address);
				// Get the bltDevice object
				if (BluetoothAdapter.checkBluetoothAddress(address))
				{

					BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);

					// Attempt to connect to the device
					ChaseForce appstate = (ChaseForce) context.getApplicationContext();
					if (ChaseForce.mService != null)
					{
						((ChaseForce) context.getApplicationContext()).mService.connect(device);
					}

				}
			}
			break;

		case 1002:
			if (resultcode == Activity.RESULT_OK)
			{

				ChaseForce.blue_enable_disable_status = true;
				// checkme is persisted so that init() opens the device picker once Bluetooth is
				// on.
				ChaseForce.WritePrifrence1("checkme", true);
				init();

			}
			else
			{
				// User did not enable Bluetooth or an error occured
				Log.d(TAG, "BT not enabled");
				Toast.makeText(this, R.string.bt_not_enabled_leaving, Toast.LENGTH_SHORT).show();
			}

		}
		super.onActivityResult(requestcode, resultcode, intent);
	}

	/*
	 * To fetch pathof the file using url
	 */
	public String getRealPathFromURI(Uri contentUri)
	{
		String[] proj =
		{ MediaStore.Images.Media.DATA };
		@SuppressWarnings("deprecation") Cursor cursor = managedQuery(contentUri, proj, null, null, null);
		int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		// Only the first row of the cursor is read.
		cursor.moveToFirst();
		return cursor.getString(column_index);
	}

	/*
	 * For blue tooth connectivity
	 */
	private void init()
	{
		Log.d(TAG, "setupChat()");

		// The device picker is started only when checkme is set and no connection is marked.
		if (ChaseForce.ReadPrifrence1("checkme") && !ChaseForce.connection_check)
		{
			Intent serverIntent = new Intent(this, DeviceListActivity.class);
			startActivityForResult(serverIntent, 1001);
		}

	}
}
