/*
 * Queues a work-assignment submission for later sending instead of calling the web service
 * directly. doInBackground reads every attachment file listed under each field and Base64-encodes
 * it into Attachments grouped by field id. It then bumps a counter preference and inserts one
 * BACKGROUD_DATA row holding the caller's argument array and the attachment path list as JSON.
 * onPostExecute runs afterwards on the UI thread: it cancels the template dialog, may freeze the
 * assignment record, clears the image preferences and a template record, and shows a toast.
 */
package com.telvafen;

import adm.enterprises.chaseforce_database.Database;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.util.Base64;
import android.widget.Toast;

import com.google.gson.Gson;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.ksoap2.serialization.SoapObject;

public class SaveWorkAssignTask extends AsyncTask<String, Void, String> {

	String[] data;
	SoapObject soapObject;
	String SOAP_ACTION, METHOD_NAME;
	public final String NAMESPACE = "http://mobileservice.example/";
	public final String URL = "https://backend.example:8336/Service1.svc";
	int Assignment_id;
	Context context;
	ArrayList<Attachment_path_field>array_Attachment_path_field;
	String add;
	/**
	 * Static, so it is shared by every task and lives as long as the process; onPostExecute maps
	 * an assignment id to 1 only when that record is frozen.
	 */
	public static HashMap<Integer,Integer>assign_id=new HashMap<Integer,Integer>();

	public SaveWorkAssignTask(Context con, int id,ArrayList<Attachment_path_field>array_Attachment_path_field) {
		context = con;
	
		Assignment_id=id;
		this.array_Attachment_path_field=array_Attachment_path_field;
	
	}

	@Override
	protected String doInBackground(String... arg) {
		
		ArrayList<Attachments_Details>array_Attachments_Details=new ArrayList<Attachments_Details>();
		
		// Outer loop walks the fields and the inner loop walks each field's attachment paths, so
		// every field gets one Attachments_Details entry.
		for(int i=0;i<array_Attachment_path_field.size();i++){
			ArrayList<Attachments>arrayAttachments=new ArrayList<Attachments>();
			
			for(int j=0;j<array_Attachment_path_field.get(i).getArray_attachments_path().size();j++){
				
				FileInputStream fileInputStream = null;
				File file = new File(array_Attachment_path_field.get(i).getArray_attachments_path().get(j).getPath());
				try {
					fileInputStream = new FileInputStream(file);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
					// A missing file is skipped, so a field's list can hold fewer entries than it
					// has paths, or none at all, while the field itself is still added.
					continue;
				}
				// The buffer is sized from available(); if that call fails the size stays 0 and an
				// empty buffer is encoded.
				int bytesAvailable=0;
				try {
					bytesAvailable = fileInputStream.available();
				} catch (IOException e) {
					e.printStackTrace();
				}

				byte[] buffer = new byte[bytesAvailable];

				try {
					new DataInputStream(fileInputStream).readFully(buffer);
				} catch (IOException e) {
					e.printStackTrace();
				}
				String base64String = Base64.encodeToString(buffer, Base64.DEFAULT);
				Attachments objectAttachments=new Attachments(file.getName(),array_Attachment_path_field.get(i).getArray_attachments_path().get(j).getExtension(),file.length(),base64String);
				arrayAttachments.add(objectAttachments);
		
			}
			
			// getField_id must hold an integer string; anything else throws NumberFormatException
			// out of doInBackground before the row is queued.
			Attachments_Details objAttachments_Details=new Attachments_Details(Integer.parseInt(array_Attachment_path_field.get(i).getField_id()),arrayAttachments);
			array_Attachments_Details.add(objAttachments_Details);
		}
		Gson gs=new Gson();
		String dt=gs.toJson(array_Attachments_Details);
		 data = arg;

		String data1 = arg[0].toString()+"~";
	
		 gs=new Gson();
		// The list is copied into an array so Gson writes the ATTACHMENT column as a JSON array of
		// the path entries.
		Attachment_path_field[] Attachment_path_field_Array = new Attachment_path_field[array_Attachment_path_field.size()];
		for(int i=0;i<array_Attachment_path_field.size();i++)
		{
			Attachment_path_field_Array[i]=array_Attachment_path_field.get(i);
		}
		// Queue the request locally; it is sent later by the background sender
		 Database dataBase = new Database(context);
		 SQLiteDatabase db = dataBase.getWritableDatabase();

		// The stored counter must already be a numeric string; for example "7" is written back as
		// "8". A missing or non-numeric value throws here, before anything is inserted.
		ChaseForce.WritePrifrence("Billnumber_Generator_workassign", String.valueOf(Integer.parseInt(ChaseForce.ReadPrifrence("Billnumber_Generator_workassign")) + 1));
		ContentValues contentValues = new ContentValues();
		contentValues.put("Mil_Sec", String.valueOf(System.currentTimeMillis()));
		// DATA holds the full argument array, so whatever the caller passed in arg is what is
		// queued for later sending.
		contentValues.put("DATA",gs.toJson(data));
		contentValues.put("ATTACHMENT",gs.toJson(Attachment_path_field_Array));
		
		
		// The insert only happens while the connection is open, and the database is closed on both
		// branches.
		if(db.isOpen())
		{
			db.insert("BACKGROUD_DATA", null, contentValues);
			db.close();
		}
		else {
			db.close();
		}
		dataBase.close();
		
		ChaseForce.FLAG_ACTVITY_TEMPLATE_DIALOG=false;
		
	
			// This fixed string is returned on every path that gets this far; onPostExecute never
			// reads it.
			return "wORK ASSIGNMENT SUCESS ";

	}

	@SuppressLint("ShowToast")
	@Override
	protected void onPostExecute(String result) {
		if(ActivityTemplates.myProgressDialog!=null)
		ActivityTemplates.myProgressDialog.cancel();
		
		try{
		// The key is built from the assignment id, e.g. id 12 reads "printstatusWorkA12". Any
		// exception here, such as a missing preference, is swallowed so the clearing steps below
		// still run.
		if(ChaseForce.ReadPrifrence("printstatusWorkA"+Assignment_id).equalsIgnoreCase("0")){
			ActivityTemplates.FreezRecord(Assignment_id);
			assign_id.put(Assignment_id, 1);
			
		}
		}catch(Exception e){}
		
		ChaseForce.WritePrifrence("workassgn","work_ass_task");
		
		// When key_next_activity is "1", ClearRecord1 runs before the image preferences are
		// cleared; otherwise the preferences are cleared first and ClearRecord runs. Each branch
		// catches its own exceptions.
		if(ChaseForce.ReadPrifrence("key_next_activity").equalsIgnoreCase("1")){
			try {
				ActivityTemplates.ClearRecord1(ChaseForce.ReadIntpriference("delet_me"),ChaseForce.ReadPrifrence("key_next_activity"));
				ChaseForce.ClearPrifrence("singleImage");
				ChaseForce.ClearPrifrence("InstantImage");
				ChaseForce.ClearPrifrence("MultipleImage");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		else{
			try{
				ChaseForce.ClearPrifrence("singleImage");
				ChaseForce.ClearPrifrence("InstantImage");			
				ChaseForce.ClearPrifrence("MultipleImage");
				
			ActivityTemplates.ClearRecord(ChaseForce.ReadIntpriference("delet_me"),ChaseForce.ReadPrifrence("key_next_activity"));
			}catch(Exception e){e.printStackTrace();}
			
		}
		
		Toast.makeText(context, "Work Assignment Submitted Sucessfully!!",5000).show();
		super.onPostExecute(result);
	}
}
