package com.telvafen;

import adm.enterprises.chaseforce_database.Database;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import java.io.File;
import java.util.ArrayList;

@SuppressLint({ "InflateParams", "DefaultLocale", "SimpleDateFormat", "SdCardPath" })
public class ActivityTemplates extends Activity {

	// These fields are static and shared by the static methods, so context, displaymetrics,
	// templates_list and relativeLayout1 must be set before any of those methods runs.
	static Context context;
	static DisplayMetrics displaymetrics;

	static ListView templates_list;
	static RelativeLayout relativeLayout1;

	static Database dataBase;
	static SQLiteDatabase db;
	static TemplateAdapter templateAdapter;
	public static ArrayList<Attachments_path> array_attachments_path;

	
	
	static boolean check_clear=false;
	
	
	public static void ClearRecord(final int assignment_id, String change) {

		if (change.equalsIgnoreCase("0")) {
			// Clearing happens only when change is "0" and check_clear has been set; the flag is
			// reset at the end, so a repeated call does nothing until it is set again.
			if (check_clear) {
				
				dataBase = new Database(context);
				db = dataBase.getWritableDatabase();

				db.delete("ASSIGNED_WORK", "Assignment_id=?",
						new String[] { String.valueOf(assignment_id) });

				db.close();

				// The cleared id is recorded in ASSIGNED_WORK_TEMP after its row is removed from
				// ASSIGNED_WORK.
				addToASSIGNED_WORK_TEMP(assignment_id);
			   
				// Also clear shared preferences data corresponding this
				// assignmentId
				ChaseForce.ClearPrifrence(String.valueOf(assignment_id));

				/* deleting all the attachments */

				String root = "/sdcard/chaseforce/" + assignment_id;
				File f = new File(root);
				File[] files = f.listFiles();
				// listFiles returns null when the folder does not exist or is not a directory. The
				// files are deleted before the folder because File.delete removes only an empty
				// directory.
				if (files != null) {
					for (int i = 0; i < files.length; i++) {
						File file = files[i];
						file.delete();
					}
				}
				f.delete();

				SetAdapter();
				check_clear=false;
			}

		}

	}

	/**
	 * This function add the assignment id which is already cleared from
	 * ASSIGNED_WORK table to the ASSIGNED_WORK_TEMP table
	 * @param Assignment_id
	 */
	private static void addToASSIGNED_WORK_TEMP(int Assignment_id) {
		
		try{
			
			Log.e("addToASSIGNED_WORK_TEMP","addToASSIGNED_WORK_TEMP Start,,,,,,,,,,");
	
			dataBase = new Database(context);
			db = dataBase.getWritableDatabase();
			ContentValues insertValues = new ContentValues();
			insertValues.put("Assignment_id", Assignment_id);
	
			// insert the assignment ID
			long success = db.insert("ASSIGNED_WORK_TEMP", null, insertValues);
			// insert returns -1 when the row could not be added; exceptions are dropped and the
			// database is still closed.
			if (success != -1) {
				Log.e("addToASSIGNED_WORK_TEMP","addToASSIGNED_WORK_TEMP added assignmentId = " + Assignment_id);
			}
		}catch(Exception e){
			
		}finally{
			db.close();	
		}
	}

	// Unlike ClearRecord, this clears without any flag check and then closes the dialog, so
	// alertDialog must already be set.
	public static void ClearRecord1(final int assignment_id, String change) {
	
		dataBase = new Database(context);
		db = dataBase.getWritableDatabase();

		db.delete("ASSIGNED_WORK", "Assignment_id=?",
				new String[] { String.valueOf(assignment_id) });

		db.close();

		addToASSIGNED_WORK_TEMP(assignment_id);
		
		// Also clear shared preferences data corresponding this
		// assignmentId
		ChaseForce.ClearPrifrence(String.valueOf(assignment_id));

		/* deleting all the attachments */

		String root = "/sdcard/chaseforce/" + assignment_id;
		File f = new File(root);
		File[] files = f.listFiles();
		if (files != null) {
			for (int i = 0; i < files.length; i++) {
				File file = files[i];
				file.delete();
			}
		}
		f.delete();
		SetAdapter();

		alertDialog.cancel();
	}

	public static void FreezRecord(int assignment_id) {

		if (alertDialog.isShowing()) {
			LinearLayout ll = (LinearLayout) alertDialog
					.findViewById(R.id.revert_view);

			int count = ll.getChildCount();

			// Every view two levels deep in the revert view is disabled first; the print and clear
			// buttons below are re-enabled afterwards, so this order must stay.
			for (int i = 0; i < count; i++) {

				LinearLayout llc = (LinearLayout) ll.getChildAt(i);
				for (int j = 0; j < llc.getChildCount(); j++) {

					View view = llc.getChildAt(j);

					if (view instanceof LinearLayout) {

						int childCount = ((ViewGroup) view).getChildCount();
						for (int k = 0; k < childCount; k++) {

							((LinearLayout) view).getChildAt(k).setEnabled(
									false);
						}

					} else {

						view.setEnabled(false);

					}

				}

			}
			Button btn_print = (Button) alertDialog
					.findViewById(R.id.btn_print);
			btn_print.setEnabled(true);

			Button btn_save = (Button) alertDialog.findViewById(R.id.btn_save);
			btn_save.setEnabled(false);

			Button btn_submit = (Button) alertDialog
					.findViewById(R.id.btn_submit);
			btn_submit.setEnabled(false);
			Button btn_clear = (Button) alertDialog
					.findViewById(R.id.btn_clear_data);
			btn_clear.setEnabled(true);

			// These two views are looked up by fixed numeric ids and may be absent, so a failed
			// lookup is caught instead of stopping the freeze.
			try {
				Button loc = (Button) alertDialog.findViewById(111111111);
				loc.setEnabled(false);
				EditText et = (EditText) alertDialog.findViewById(222222222);
				et.setEnabled(false);
			} catch (Exception ex) {
				ex.printStackTrace();
			}

		}

		// The status is written even when the dialog is not showing.
		dataBase = new Database(context);
		db = dataBase.getWritableDatabase();
		ContentValues update_values = new ContentValues();
		update_values.put("Status", 2);
		String selection = "Assignment_id=?";
		String[] selectionArgs = { String.valueOf(assignment_id) };
		db.update("ASSIGNED_WORK", update_values, selection, selectionArgs);
		db.close();
		SetAdapter();
	}

	public static void SetAdapter() {
		try {
			ArrayList<AssignedWorkWithStatus> array_assignedWork = GetTemplateData();
			if (array_assignedWork.size() != 0) {
				templateAdapter = new TemplateAdapter(GetTemplateData(),
						context, displaymetrics);
				templates_list.setAdapter(templateAdapter);

				Log.d("SetAdapter",
						GetTemplateData().get(0).getAssign_data());
				Log.d("Template data",
						GetTemplateData().get(0).getTemplate_data());
			} else {
				// With no pending work the list is hidden and a message view is added in its
				// place. Any exception while loading is dropped.
				templates_list.setVisibility(View.GONE);
				TextView tv = new TextView(context);
				tv.setText("No Pending Work");

				// Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the text scales with screen width: 1080
				// pixels wide gives 72 px text.
				tv.setTextSize(0, displaymetrics.widthPixels / 15);

				relativeLayout1.addView(tv);
			}
		} catch (Exception ex) {

		}
	}

	private String setTimeFormat(int hours, int mins) {

		String time_set;
		// Converts 24-hour input to 12-hour text: hour 0 becomes 12 AM, 12 stays 12 PM, 13 becomes
		// 1 PM. Minutes under 10 get a leading zero, so (15, 5) gives "3:05 PM".
		if (hours > 12) {
			hours = hours - 12;
			time_set = "PM";

		} else if (hours == 0) {
			hours = hours + 12;
			time_set = "AM";

		} else if (hours == 12) {
			time_set = "PM";

		} else {
			time_set = "AM";

		}
		String minutes;
		if (mins < 10)
			minutes = "0" + mins;
		else
			minutes = String.valueOf(mins);

		// Append in a StringBuilder
		String aTime = new StringBuilder().append(hours).append(':')
				.append(minutes).append(" ").append(time_set).toString();

		return aTime.toString();
	}

	private boolean isNetworkConnected() {
		ConnectivityManager cm = (ConnectivityManager) this
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo ni = cm.getActiveNetworkInfo();
		// Any active network counts as connected; its connection state is not checked.
		if (ni == null) {
			return false;
		} else
			return true;

	}

	private boolean checkBulkListDataBeforeUI(int bulkSPPosition, String tempData) {
		boolean returnFlag = true;
		boolean isBulkListNeedToCheck = false;
		
		// Check_hierr is reset on every call and ends as the number of type "15" fields in this
		// template.
		ChaseForce.Check_hierr=0;
		
		// the loop count comes from the part before the tab, the fields from the part before CF#CF
		int fieldCount = tempData.split("\t")[0].split("CF/CF").length;
		String[] field_data_Array = tempData.split("CF#CF")[0].split("CF/CF");
		for(int i=0;i<fieldCount;i++){
			
			if(field_data_Array[i].split("CF!CF")[3].equalsIgnoreCase("16")
					|| field_data_Array[i].split("CF!CF")[3].equalsIgnoreCase("15")){
				
				isBulkListNeedToCheck = true;
			}
			
			if(field_data_Array[i].split("CF!CF")[3].equalsIgnoreCase("15")){
				
				ChaseForce.Check_hierr++;
			}
		
			if(field_data_Array[i].split("CF!CF")[3].equalsIgnoreCase("16")){
				
				ChaseForce.Check_bitask++;
			}
				
		}
		
		if(isBulkListNeedToCheck){
			
			
			// Both checks run before the result is tested, so a missing bulk list and a missing
			// hierarchy each start their own download in the same pass.
			Boolean isBuldListLoaded = checkIfBulkListUpdated(tempData);
			Boolean isInheritenceListLoaded = checkInheritenseData(tempData);
			
			if(!isBuldListLoaded || !isInheritenceListLoaded){
				
				showToast();
				returnFlag = false;	
			}
		}
		
		return returnFlag;
	}
	
	/**
	 * This function is used to display toast to user if selected buik/hieerarchy data is not updated
	 */
	private void showToast(){
		
		// The progress dialog is shown only when a connection exists, because only then are
		// updates started.
		if (Utility.hasConnection(ActivityTemplates.this)) {
			
			Utility.showShortToast(ChaseForce.getMyAppContext(), "Please wait! data is updating");
			myProgressDialog = MyProgressDialog.show(this);
			
		} else {
			
			Utility.showShortToast(ChaseForce.getMyAppContext(), "Please start your internet to update data.");
		}
	}
	
	/**
	 * This function is used to check whether data updatetion is required or not
	 * If data is already updated, then data updation is not required otherwise it is required
	 * @param tempData
	 * @return boolean(true/false)
	 */
	protected boolean checkIfBulkListUpdated(String tempData) {

		/**
		 * Check whether bulk data is updated or not
		 * if true, then continue,otherwise call Bluk Updation webService call on background
		 */
		boolean isBulkListLoaded = true;
		
		int fieldCount = tempData.split("\t")[0].split("CF/CF").length;
		String[] field_data_Array = tempData.split("CF#CF")[0].split("CF/CF");

		for(int i=0;i<fieldCount;i++){
		
			if(field_data_Array[i].split("CF!CF")[3].equalsIgnoreCase("16")){
				
				// A bulk field's id is read from index 7, while a hierarchy field uses index 6.
				String b_id = field_data_Array[i].split("CF!CF")[7];
				Database dataBase_bulk = new Database(context);
				SQLiteDatabase db_bulk = dataBase_bulk.getWritableDatabase();
				String[] columns = { "Bc_Id", "BulkData" };
				Cursor cursor_bulk = db_bulk.query(true, "BullkList", columns,
						"Bc_Id=?", new String[] { b_id }, null, null, null, null);

				if (cursor_bulk.getCount() > 0) {
					isBulkListLoaded = true;
					
				} else {
					
					isBulkListLoaded = false;
					if (Utility.hasConnection(ActivityTemplates.this)) {

						BulkDataFromCloud bCloud = new BulkDataFromCloud(
								ActivityTemplates.this);
						bCloud.execute(b_id);
						// Ids that Utility already reports as existing are not appended to the
						// request list again.
						if (!Utility.checkIfThisIdExistInAlready(b_id)) {
							if (ChaseForce
									.ReadPrifrence("GetHierarcheyData_call")
									.toString().equalsIgnoreCase("")) {
								// The preference holds a comma-separated list of requested ids:
								// the first id is written alone, later ones are appended, so "12"
								// becomes "12,34".
								ChaseForce.WritePrifrence(
										"GetHierarcheyData_call", b_id);

							} else {
								ChaseForce.WritePrifrence(
										"GetHierarcheyData_call",ChaseForce.ReadPrifrence(
												"GetHierarcheyData_call")+ "," +b_id);
							}
						}
					}
				}

				if (dataBase_bulk != null) {
					dataBase_bulk.close();

				}
				if (db_bulk != null && db_bulk.isOpen()) {

					db_bulk.close();
				}

				if (cursor_bulk != null) {

					cursor_bulk.close();
				}

			}
		}
		
		
		return isBulkListLoaded;
	}

	/**
	 * This function is used to update the hierarchy the data against list of
	 * inheritenceId
	 * 
	 * @param : checkInheritenseData(String) tempdata
	 * @return : boolean(true/false)
	 */
	private boolean checkInheritenseData(String tempData) {
		boolean isInheritenceLoaded = true;
		
		int fieldCount = tempData.split("\t")[0].split("CF/CF").length;
		String[] field_data_Array = tempData.split("CF#CF")[0].split("CF/CF");
		
		for(int i=0;i<fieldCount;i++){
			
			if(field_data_Array[i].split("CF!CF")[3].equalsIgnoreCase("15")){
				
				Database data_hir = new Database(ActivityTemplates.this);
				SQLiteDatabase sqlite_hir = data_hir.getWritableDatabase();
				String b_id = field_data_Array[i].split("CF!CF")[6];
				Cursor cursor_hir_count1 = sqlite_hir
						.rawQuery(
								"select * from Main_Inheritance_Table where Inheritense_ID ="
										+ Integer.parseInt(b_id),
								null);
				try {
					if (cursor_hir_count1.getCount() == 0) {
						isInheritenceLoaded = false;

						if (Utility
								.hasConnection(ActivityTemplates.this)) {

							GetHierarcheyData get_hir = new GetHierarcheyData(
									context);
							get_hir.execute(b_id);
							if (ChaseForce
									.ReadPrifrence(
											"GetHierarcheyData_call")
									.toString()
									.equalsIgnoreCase("")) {
								ChaseForce.WritePrifrence(
										"GetHierarcheyData_call",
										b_id);

							} else {
								ChaseForce.WritePrifrence(
										"GetHierarcheyData_call",
										ChaseForce
												.ReadPrifrence("GetHierarcheyData_call")
												+ ","
												+ b_id);
							}

						}
					}
				} catch (Exception ex) {

				} finally {
					if (cursor_hir_count1 != null) {

						cursor_hir_count1.close();
					}
				}
				sqlite_hir.close();
				data_hir.close();
			}
		}
		return isInheritenceLoaded;
	}

	/**
	 * This function is used to return total levels count of a inheritenceId
	 * 
	 * @param : getLevelCount(String) - inheritenceId
	 * @return : int - level couunt
	 */
	private int getLevelCount(String b_id) {
		int level = 0;
		SQLiteDatabase sqlite_hir = null;
		Cursor cursor_hir_count1 = null;
		try {
			Database data_hir = new Database(ActivityTemplates.this);
			sqlite_hir = data_hir.getWritableDatabase();
			 cursor_hir_count1 = sqlite_hir
					.rawQuery(
							"select * from Main_Inheritance_Table where Inheritense_ID ="
									+ Integer.parseInt(b_id), null);
			if (cursor_hir_count1.getCount() != 0) {
				cursor_hir_count1.moveToFirst();
				// The level count is column 1 of the first matching row; no row, a non-numeric id
				// or any other exception gives 0.
				level = cursor_hir_count1.getInt(1);
			}
		} catch (Exception ex) {

		} finally {
			if (sqlite_hir != null && sqlite_hir.isOpen())
				sqlite_hir.close();
			if (cursor_hir_count1 != null)
				cursor_hir_count1.close();
		}

		return level;
	}

	protected void clearBelowLists(Spinner below_sp, int level) {
		// Levels 2 to 6 get an empty adapter of their own data type; any other level leaves the
		// spinner unchanged.
		if (level == 2) {
			ArrayList<H2_Data> addall=new ArrayList<H2_Data>();
			ArrayAdapter<H2_Data> spinnerArrayAdapter1 = new ArrayAdapter<H2_Data>(
					context, android.R.layout.simple_spinner_dropdown_item,
					addall);
			below_sp.setAdapter(spinnerArrayAdapter1);

		} else if (level == 3) {
			ArrayList<H3_Data> addall=new ArrayList<H3_Data>();
			ArrayAdapter<H3_Data> spinnerArrayAdapter1 = new ArrayAdapter<H3_Data>(
					context, android.R.layout.simple_spinner_dropdown_item,
					addall);
			below_sp.setAdapter(spinnerArrayAdapter1);

		} else if (level == 4) {
			ArrayList<H4_Data> addall=new ArrayList<H4_Data>();
			ArrayAdapter<H4_Data> spinnerArrayAdapter1 = new ArrayAdapter<H4_Data>(
					context, android.R.layout.simple_spinner_dropdown_item,
					addall);
			below_sp.setAdapter(spinnerArrayAdapter1);
		}

		else if (level == 5) {
			ArrayList<H5_Data> addall=new ArrayList<H5_Data>();
			ArrayAdapter<H5_Data> spinnerArrayAdapter1 = new ArrayAdapter<H5_Data>(
					context, android.R.layout.simple_spinner_dropdown_item,
					addall);
			below_sp.setAdapter(spinnerArrayAdapter1);
		} else if (level == 6) {
			ArrayList<H6_Data> addall=new ArrayList<H6_Data>();
			ArrayAdapter<H6_Data> spinnerArrayAdapter1 = new ArrayAdapter<H6_Data>(
					context, android.R.layout.simple_spinner_dropdown_item,
					addall);
			below_sp.setAdapter(spinnerArrayAdapter1);
		}
	}

	private void setSaveData1(Spinner h1_sp,
			H1DS mH1ds, int mH_Rpos_1) {

		ArrayAdapter<H1_Data> hh1data = new ArrayAdapter<H1_Data>(context,
				android.R.layout.simple_spinner_dropdown_item,
				mH1ds.getList());
		// The adapter is set before the selection because the saved position indexes into the new
		// list.
		h1_sp.setAdapter(hh1data);
		mH1ds.setSave(true);
		h1_sp.setSelection(mH_Rpos_1);
	};
	private void setSaveData2(Spinner h2_sp,
			H2DS mH1ds, int mH_Rpos_2) {

		ArrayAdapter<H2_Data> hh1data = new ArrayAdapter<H2_Data>(context,
				android.R.layout.simple_spinner_dropdown_item,
				mH1ds.getList());
		h2_sp.setAdapter(hh1data);
		mH1ds.setSave(true);
		h2_sp.setSelection(mH_Rpos_2);
	};

	private void setSaveData3(Spinner h3_sp,
			H3DS mH1ds, int mH_Rpos_3) {

		ArrayAdapter<H3_Data> hh1data = new ArrayAdapter<H3_Data>(context,
				android.R.layout.simple_spinner_dropdown_item,
				mH1ds.getList());
		h3_sp.setAdapter(hh1data);
		mH1ds.setSave(true);
		h3_sp.setSelection(mH_Rpos_3);
	};

	private void setSaveData4(Spinner h4_sp,
			H4DS mH1ds, int mH_Rpos_4) {

		ArrayAdapter<H4_Data> hh1data = new ArrayAdapter<H4_Data>(context,
				android.R.layout.simple_spinner_dropdown_item,
				mH1ds.getList());
		h4_sp.setAdapter(hh1data);
		mH1ds.setSave(true);
		h4_sp.setSelection(mH_Rpos_4);
	};

	private void setSaveData5(Spinner h5_sp,
			H5DS mH1ds, int mH_Rpos_5) {

		ArrayAdapter<H5_Data> hh1data = new ArrayAdapter<H5_Data>(context,
				android.R.layout.simple_spinner_dropdown_item,
				mH1ds.getList());
		h5_sp.setAdapter(hh1data);
		mH1ds.setSave(true);
		h5_sp.setSelection(mH_Rpos_5);
	};
	private void setSaveData6(Spinner h6_sp,
			H6DS mH1ds, int mH_Rpos_6) {

		ArrayAdapter<H6_Data> hh1data = new ArrayAdapter<H6_Data>(context,
				android.R.layout.simple_spinner_dropdown_item,
				mH1ds.getList());
		h6_sp.setAdapter(hh1data);
		mH1ds.setSave(true);
		h6_sp.setSelection(mH_Rpos_6);
	};

	private String spData(Spinner sp) {
		String userNm = "";

		if (sp.getSelectedItem() != null) {

			// Returns an empty string when nothing is selected or when the selection is the
			// "select" placeholder, in any letter case.
			if (!sp.getSelectedItem().toString().equalsIgnoreCase("select"))
				userNm = sp.getSelectedItem().toString();
		}
		return userNm;
	}


	public static void REfresh_ui() {

		ChaseForce.loop_check=0;

		arr_temp_data = new ArrayList<AttachmnetTemp>();
		for (int in = 0; in < array_attachments_path.size(); in++) {

			// Only attachments flagged "3wa" are collected; each keeps its index in
			// array_attachments_path, and loop_check counts them.
			if (array_attachments_path.get(in).getFlag_Id()
					.equalsIgnoreCase("3wa")) {
				ChaseForce.loop_check++;
				AttachmnetTemp ap = new AttachmnetTemp(array_attachments_path
						.get(in).getFileName(), "", 0L,
						array_attachments_path.get(in).getPath(),
						array_attachments_path.get(in).getField_Id(),
						in);

				arr_temp_data.add(ap);

				ChaseForce.WritePrifrence("attachmentCounter1",
						arr_temp_data.size());

			}

		}

		// The attachment screen opens only when the stored counter is positive.
		if (ChaseForce.ReadIntpriference("attachmentCounter1") > 0) {

			ChaseForce.WritePrifrence1("deleteoneimage", false);

			Intent i = new Intent(context, MultiattachmentActivity.class);
			i.putParcelableArrayListExtra("temparray", arr_temp_data);
			context.startActivity(i);

		}
	}

	static MyProgressDialog myProgressDialog;
	// FreezRecord and ClearRecord1 use this dialog directly, so it must be assigned before they
	// are called.
	static AlertDialog alertDialog;
	public static ArrayList<AttachmnetTemp> arr_temp_data;
}
