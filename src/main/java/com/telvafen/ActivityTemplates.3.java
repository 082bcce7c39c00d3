package com.telvafen;

import adm.enterprises.chaseforce_database.Database;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.StrictMode;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.AndroidHttpTransport;
import org.xmlpull.v1.XmlPullParserException;

/**
 * This is the base activity for template screens. It provides spinner checks, hierarchy lookups
 * from the local database and the web service, multi-select dialogs, and attachment staging.
 */
@SuppressLint({ "InflateParams", "DefaultLocale", "SimpleDateFormat",
		"SdCardPath" })
public class ActivityTemplates extends Activity {

	protected long length;
	public static ArrayList<AttachmnetTemp> arr_temp_data;
	static Database dataBase;
	static AlertDialog alertDialog;
	static SQLiteDatabase db;
	public static ArrayList<Attachments_path> array_attachments_path;
	static Context context;
	// This map is keyed by field id and holds the items currently checked in each multi-select
	// field. Being static, it is shared by all instances.
	private static HashMap<String, ArrayList<String>> selectedItem_map = new HashMap<>();
	// This map holds previously saved selections per field id. They are used only to pre-check
	// dialog items.
	private HashMap<String, String[]> multiselectsaveditems = new HashMap<>();
	String url_getlocation = "https://maps.google.com/maps?q=loc:";

	// Returns "n/a" rather than null when the spinner has no selection.
	protected String getSpValue(Spinner sp) {

		if (sp.getSelectedItem() != null) {
			return sp.getSelectedItem().toString();

		} else return "n/a";

	}

	// The static context must be set before this is called. Wi-Fi is checked first, then mobile,
	// then the active network as a fallback for other transports.
	public static boolean hasConnection() {
		boolean state = true;
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo wifiNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if (wifiNetwork != null && wifiNetwork.isConnected()) {
			return true;
		}

		NetworkInfo mobileNetwork = cm
				.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		if (mobileNetwork != null && mobileNetwork.isConnected()) {
			return true;
		}

		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		if (activeNetwork != null && activeNetwork.isConnected()) {

			state = true;
		} else {
			state = false;
		}

		return state;
	}

	protected String getUrl(String location) {

		String url = "n/a";
		if (!location.equalsIgnoreCase("") && location.length() != 0) {
			// The location must read "lat:<x> lon:<y>" with a single space. For example, "lat:12.5
			// lon:77.1" gives the base URL followed by "12.5,77.1". Any other shape throws
			// ArrayIndexOutOfBoundsException.
			String lat = location.split(" ")[0].split("lat:")[1];
			String lng = location.split(" ")[1].split("lon:")[1];
			url = url_getlocation + lat + "," + lng;
		}
		return url;
	}

	protected boolean checkInhVal(ArrayList<TextView> textList,
			ArrayList<Spinner> spinnerList) {
		boolean isValid = true;
		// spinnerList must be at least as long as textList. The first spinner still on "Select"
		// turns its label and every later label red, then the loop stops. Earlier labels turn
		// blue.
		for (int i = 0; i < textList.size(); i++) {
			Spinner sp = spinnerList.get(i);
			if (!sp.getSelectedItem().toString().equalsIgnoreCase("Select")) {
				textList.get(i).setTextColor(
						getResources().getColor(R.color.text_blue));
				continue;
			} else {
				isValid = false;
				for (int j = i; j < textList.size(); j++) {
					textList.get(j).setTextColor(
							getResources().getColor(R.color.red));
				}
				break;
			}
		}
		return isValid;
	}

	protected void createTempArray() {
		arr_temp_data = new ArrayList<>();
		for (int i = 0; i < array_attachments_path.size(); i++) {
			// Only attachments flagged "3wa" are copied. Each copy keeps its index i into
			// array_attachments_path. The preference records the running count after each match,
			// so it is left unchanged when nothing matches.
			if (array_attachments_path.get(i).getFlag_Id()
					.equalsIgnoreCase("3wa")) {
				AttachmnetTemp pb = new AttachmnetTemp(array_attachments_path
						.get(i).getFileName(), "", 0L,
						array_attachments_path.get(i).getPath(),
						array_attachments_path.get(i).getField_Id(), i);
				arr_temp_data.add(pb);
				ChaseForce.WritePrifrence("attachmentCounter1",
						arr_temp_data.size());
			}
		}
	}

	// Returns 0 when nothing is selected or the placeholder is selected, which matches the
	// placeholder at index 0 of the level lists.
	protected int getSpData(Spinner sp) {
		if (sp.getSelectedItem()!=null && !sp.getSelectedItem().toString().equalsIgnoreCase("select")) {

			return sp.getSelectedItemPosition();

		} else
			return 0;

	}

	protected void showSelectItemDialog1(final String[] itemList,
			final String field_id, final int itemIndex) {
		String[] checkList = multiselectsaveditems.get(field_id);
		boolean contains = false;
		// tracks the checked state of each item
		boolean[] checkedItems1 = new boolean[itemList.length];
		boolean[] unchecked = new boolean[itemList.length];
		int count = itemList.length;
		// checked the items which are already checked and correlate to the
		// selected items
		for (int i = 0; i < count; i++) {
			// selectedItem_map must already hold a list for field_id, or this throws
			// NullPointerException. The map is static, so selections persist across activity
			// instances.
			contains = selectedItem_map.get(field_id).contains(itemList[i]);
			checkedItems1[i] = contains;
		}
		// Saved items only pre-check boxes in the dialog. selectedItem_map changes only when the
		// user toggles an item.
		if (checkList != null) {
			for (int i = 0; i < itemList.length; i++) {
				for (int j = 0; j < checkList.length; j++) {
					if (itemList[i].equalsIgnoreCase(checkList[j])) {
						checkedItems1[i] = true;
					}
				}
			}
		}
		DialogInterface.OnMultiChoiceClickListener coloursDialogListener = new DialogInterface.OnMultiChoiceClickListener() {
			// when checkbox selected or unselected, this method will be called
			// and given the data added or removed in the select items array
			@Override
			public void onClick(DialogInterface dialog, int which,
					boolean isChecked) {
				if (isChecked) {
					selectedItem_map.get(field_id).add(itemList[which]);
				} else {
					selectedItem_map.get(field_id).remove(itemList[which]);
				}

				onChangeSelectedItems1(field_id, itemIndex);

			}
		};

		AlertDialog.Builder builder = new AlertDialog.Builder(ActivityTemplates.this);
		builder.setTitle("Select Item");
		builder.setMultiChoiceItems(itemList, checkedItems1, coloursDialogListener);
		// Set the positive/yes button click listener
		builder.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		});
		// The dialog can be closed only with Ok, because back and outside touches are disabled.
		builder.setCancelable(false);
		AlertDialog dialog = builder.create();

		try {
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
		} catch (Exception ex) {}

	}

	protected void onChangeSelectedItems1(String field_id2, int itemIndex) {
		StringBuilder stringBuilder = new StringBuilder();

		// based on the checked item create a comma separated string
		for (String colour : selectedItem_map.get(field_id2)) {
			stringBuilder.append(colour + ",");
		}
		// decide what to display to the user
		LinearLayout ll = (LinearLayout) alertDialog
				.findViewById(R.id.revert_view);
		LinearLayout alertLayout = (LinearLayout) ll.getChildAt(itemIndex);
		Button tv = (Button) alertLayout.getChildAt(1);
		// set the multi-select button text

		setCheckBoxButtonText(stringBuilder,tv);

		
	}

	public String getsavedData(int assignid) {
		String s = null;
		Cursor cursor_new = null;
		SQLiteDatabase db_new = null;
		try {
			Database dataBase_new = new Database(ActivityTemplates.this);
			db_new = dataBase_new.getWritableDatabase();

			cursor_new = db_new
					.rawQuery(
							"SELECT Template_Value FROM ASSIGNED_WORK WHERE Assignment_id=?",
							new String[] { String.valueOf(assignid) + "" });

			// Returns the first row's Template_Value, or an empty string when no row matches the
			// assignment.
			if (cursor_new.getCount() > 0) {
				cursor_new.moveToFirst();
				s = cursor_new.getString(cursor_new
						.getColumnIndex("Template_Value"));
			} else {
				s = "";
			}

		} catch (Exception ex) {

		} finally {
			cursor_new.close();
			db_new.close();

		}

		return s;
	}

	protected void Save_Work_Assign_data(String save_assign,
			Assign_revert assign_revert) {

		// The first open sits in a try, so a failure there is only logged. The second open and the
		// update are not guarded, so their exceptions reach the caller.
		try {
			dataBase = new Database(ActivityTemplates.this);
			db = dataBase.getWritableDatabase();
			db.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		dataBase = new Database(ActivityTemplates.this);
		db = dataBase.getWritableDatabase();
		ContentValues updateValues = new ContentValues();
		updateValues.put("Template_Value", save_assign);
		// This updates the existing row only. If no row matches the assignment id, nothing is
		// written and no row is inserted.
		db.update("ASSIGNED_WORK", updateValues,
				"Assignment_id=?",
				new String[] { String.valueOf(assign_revert.getAssignment_id()) });

		db.close();
	}

	// get 4 level data
	public ArrayList<H4_Data> getFourthLevel(String keyTopass) {

		ArrayList<H4_Data> H4_Data = new ArrayList<H4_Data>();
		Database dataBase = new Database(context);
		SQLiteDatabase db = dataBase.getWritableDatabase();

		String[] columns = new String[] { "Aut", "AutRef", "Fcol" };
		Cursor cursor = db.query(true, "Inheritance_Four", columns, "AutRef=?",
				new String[] { keyTopass }, null, null, null, null);
		// Index 0 is always a "Select" placeholder, so database rows start at position 1. This
		// lines up with getSpData, which returns 0 for "select".
		H4_Data hi_data = new H4_Data();
		hi_data.setAut(1);
		hi_data.setAutRef(1);
		hi_data.setFCol("Select");
		H4_Data.add(0, hi_data);
		if (cursor.moveToFirst()) {
			do {
				H4_Data hi_data_new = new H4_Data();

				hi_data_new.setAut(cursor.getInt(0));
				hi_data_new.setAutRef(cursor.getInt(1));
				hi_data_new.setFCol(cursor.getString(2));
				H4_Data.add(hi_data_new);
			} while (cursor.moveToNext());
		}
		cursor.close();

		if (db.isOpen()) {
			db.close();
		}
		db.close();
		return H4_Data;

	}

	// get 5 level data
	public ArrayList<H5_Data> getFifthLevel(String keyTopass) {

		ArrayList<H5_Data> H5_Data = new ArrayList<H5_Data>();
		Database dataBase = new Database(context);
		SQLiteDatabase db = dataBase.getWritableDatabase();

		String[] columns = new String[] { "Aut", "AutRef", "Fcol" };
		Cursor cursor = db.query(true, "Inheritance_Five", columns,
				"AutRef=?", new String[] { keyTopass }, null, null, null, null);
		H5_Data hi_data = new H5_Data();
		hi_data.setAut(1);
		hi_data.setAutRef(1);
		hi_data.setFCol("Select");
		H5_Data.add(0, hi_data);
		if (cursor.moveToFirst()) {
			do {
				H5_Data hi_data_new = new H5_Data();

				hi_data_new.setAut(cursor.getInt(0));
				hi_data_new.setAutRef(cursor.getInt(1));
				hi_data_new.setFCol(cursor.getString(2));
				H5_Data.add(hi_data_new);
			} while (cursor.moveToNext());
		}
		cursor.close();

		if (db.isOpen()) {
			db.close();
		}
		db.close();

		return H5_Data;

	}

	// get 6 level data
	public ArrayList<H6_Data> getSixthLevel(String keyTopass) {

		ArrayList<H6_Data> H6_Data = new ArrayList<H6_Data>();
		Database dataBase = new Database(context);
		SQLiteDatabase db = dataBase.getWritableDatabase();

		String[] columns = new String[] { "Aut", "AutRef", "Fcol" };
		Cursor cursor = db.query(true, "Inheritance_Six", columns, "AutRef=?",
				new String[] { keyTopass }, null, null, null, null);
		H6_Data hi_data = new H6_Data();
		hi_data.setAut(1);
		hi_data.setAutRef(1);
		hi_data.setFCol("Select");
		H6_Data.add(0, hi_data);
		if (cursor.moveToFirst()) {
			do {
				H6_Data hi_data_new = new H6_Data();

				hi_data_new.setAut(cursor.getInt(0));
				hi_data_new.setAutRef(cursor.getInt(1));
				hi_data_new.setFCol(cursor.getString(2));
				H6_Data.add(hi_data_new);
			} while (cursor.moveToNext());
		}
		cursor.close();

		if (db.isOpen()) {
			db.close();
		}
		db.close();

		return H6_Data;

	}

	public ArrayList<String> getbulklistdata() {
		final ArrayList<String> spinnerArray = new ArrayList<String>();
		// Any failure returns whatever rows were collected so far, which may be an empty list.
		try {

			Database dataBase1 = new Database(context);
			SQLiteDatabase db1 = dataBase1.getWritableDatabase();
			Cursor cursor1 = db1.rawQuery("select * from BullkList", null);
			if (cursor1.moveToFirst()) {
				do {
					String bulkdata = cursor1.getString(cursor1
							.getColumnIndex("BulkData"));
					spinnerArray.add(bulkdata);
				} while (cursor1.moveToNext());
			}
			cursor1.close();
			db1.close();
			dataBase1.close();
		} catch (Exception ex) {

		}

		return spinnerArray;
	}

	protected ArrayList<H3_Data> getThirdLevel(String keyTopass) {

		ArrayList<H3_Data> H3_Data = new ArrayList<H3_Data>();
		Database dataBase = new Database(context);
		SQLiteDatabase db = dataBase.getWritableDatabase();

		String[] columns = new String[] { "Aut", "AutRef", "Fcol" };
		Cursor cursor = db.query(true, "Inheritance_Three", columns,
				"AutRef=?", new String[] { keyTopass }, null, null, null, null);
		H3_Data hi_data = new H3_Data();
		hi_data.setAut(1);
		hi_data.setAutRef(1);
		hi_data.setFCol("Select");
		H3_Data.add(0, hi_data);
		if (cursor.moveToFirst()) {
			do {
				H3_Data hi_data_new = new H3_Data();

				hi_data_new.setAut(cursor.getInt(0));
				hi_data_new.setAutRef(cursor.getInt(1));
				hi_data_new.setFCol(cursor.getString(2));
				H3_Data.add(hi_data_new);
			} while (cursor.moveToNext());
		}
		cursor.close();

		if (db.isOpen()) {
			db.close();
		}
		db.close();
		return H3_Data;

	}

	protected ArrayList<H2_Data> getNextLevel(String keyTopass) {

		ArrayList<H2_Data> H2_Data = new ArrayList<H2_Data>();
		Database dataBase = new Database(context);
		SQLiteDatabase db = dataBase.getWritableDatabase();

		String[] columns = new String[] { "Aut", "AutRef", "Fcol" };
		Cursor cursor = db.query(true, "Inheritance_Two", columns, "AutRef=?",
				new String[] { keyTopass }, null, null, null, null);
		H2_Data hi_data = new H2_Data();
		hi_data.setAut(1);
		hi_data.setAutRef(1);
		hi_data.setFCol("Select");
		H2_Data.add(0, hi_data);
		if (cursor.moveToFirst()) {
			do {
				H2_Data hi_data_new = new H2_Data();

				hi_data_new.setAut(cursor.getInt(0));
				hi_data_new.setAutRef(cursor.getInt(1));
				hi_data_new.setFCol(cursor.getString(2));
				H2_Data.add(hi_data_new);
			} while (cursor.moveToNext());
		}
		cursor.close();

		if (db.isOpen()) {
			db.close();
		}
		db.close();
		return H2_Data;

	}

	public ArrayList<H1_Data> getH1Leveldata(String b_id) {
		ArrayList<H1_Data> H1_Data = new ArrayList<H1_Data>();
		Database dataBase = new Database(ActivityTemplates.this);
		SQLiteDatabase db = dataBase.getReadableDatabase();

		// The id is parsed to an int before it is joined into the SQL, so only digits reach the
		// query. Non-numeric input throws NumberFormatException.
		String query = "select * from Inheritance_One WHERE AutRef="
				+ Integer.parseInt(b_id);

		Cursor cursor = db.rawQuery(query, null);

		// The placeholder also carries type 1, which the other levels do not set.
		H1_Data hi_data = new H1_Data();
		hi_data.setAut(1);
		hi_data.setAutRef(1);
		hi_data.setFCol("Select");
		hi_data.setType(1);
		H1_Data.add(0, hi_data);

		if (cursor.moveToFirst()) {
			do {
				H1_Data.add(new H1_Data(cursor.getInt(0), cursor.getInt(1),
						cursor.getInt(2), cursor.getString(3)));
			} while (cursor.moveToNext());
		}
		cursor.close();
		if (db.isOpen()) {
			db.close();
		}
		return H1_Data;
	}

	// invoke_SPINNER_LEVEL
	protected String invoke_SPINNER_LEVEL(String Aut, String Level) {
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.permitAll().build();
		StrictMode.setThreadPolicy(policy);
		String response1 = "";
		// METHOD_Name
		String METHOD_NAME = "Get_Hierarchey_Data";

		final String SOAP_ACTION = "http://namespace.example/IService1/Get_Hierarchey_Data";
		SoapObject soapObject = new SoapObject("http://namespace.example/",
				METHOD_NAME);

		PropertyInfo info = new PropertyInfo();
		info.setName("Aut");
		// Integer.parseInt runs outside the try, so a non-numeric Aut or Level throws
		// NumberFormatException to the caller instead of returning an empty string.
		info.setValue(Integer.parseInt(Aut));
		// type is very important
		info.setType(Integer.class);
		soapObject.addProperty(info);

		PropertyInfo info1 = new PropertyInfo();
		info1.setName("Level");
		info1.setValue(Integer.parseInt(Level));
		info1.setType(Integer.class);
		soapObject.addProperty(info1);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);

		AndroidHttpTransport httpTransport = new AndroidHttpTransport(
				"http://server.example:8336/Service1.svc");

		try {
			// The dotNet flag makes ksoap2 shape the request the way a .NET SOAP service expects.
			envelope.dotNet = true;
			envelope.setOutputSoapObject(soapObject);

			httpTransport.call(SOAP_ACTION, envelope);
			Object response = envelope.getResponse();

			try {
				// Only the text between the first and second colon is kept, so a response like
				// "a:b:c" yields "b". With no colon the index fails, and the empty catch leaves
				// response1 as "".
				response1 += response.toString().split(":")[1];
			} catch (Exception e) {
			}

		} catch (NullPointerException npe) {
			npe.printStackTrace();
			response1 += "";
		} catch (IOException ioe) {
			ioe.printStackTrace();
			response1 += "";
		} catch (XmlPullParserException xppe) {
			xppe.printStackTrace();
			response1 += "";
		} catch (Exception ex) {
			ex.printStackTrace();
			response1 += "";
		}
		return response1;
	}

	public static void callme_always() {

	}

	public static Bitmap resizeImage(Bitmap bitmap, int w, int h) {

		Bitmap BitmapOrg = bitmap;

		int width = BitmapOrg.getWidth();
		int height = BitmapOrg.getHeight();
		int newWidth = w;
		int newHeight = h;

		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight = ((float) newHeight) / height;
		// CREATE A MATRIX FOR THE MANIPULATION
		Matrix matrix = new Matrix();
		// RESIZE THE BIT MAP
		matrix.postScale(scaleWidth, scaleWidth);

		// "RECREATE" THE NEW BITMAP
		Bitmap resizedBitmap = Bitmap.createBitmap(BitmapOrg, 0, 0, width,
				height, matrix, true);

		return resizedBitmap;
	}

}
