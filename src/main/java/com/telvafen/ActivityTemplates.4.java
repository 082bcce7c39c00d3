package com.telvafen;

import adm.enterprises.chaseforce_database.Database;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

@SuppressLint({  "InflateParams","DefaultLocale","SimpleDateFormat","SdCardPath" })
public class ActivityTemplates extends Activity 
{
	LinearLayout layout;	
	static Database dataBase;
	static SQLiteDatabase db;
	static Cursor cursor;
	static DisplayMetrics displaymetrics;
	static MyProgressDialog myProgressDialog;
	public static ArrayList<AttachmnetTemp> arr_temp_data;
	public static ArrayList<Attachments_path> array_attachments_path;
	static Context context;
	static AlertDialog alertDialog;
	protected long length;
	
	// These maps are static, so they are shared by every instance. SubmitWork empties all three at
	// the start of each submission.
	private static HashMap<String, String> QR_CODE_STRING=new HashMap<String, String>();
	private static HashMap<String, String> QR_CODE2_STRING=new HashMap<String, String>();
	private static HashMap<String, String> BAR_CODE_STRING=new HashMap<String, String>();
	
	// selectedItem_map must already hold a list for field_id. Each box starts checked when its
	// item is in that list.
	protected void showSelectItemDialog(final String[] itemList,final String field_id, final int position)
	{
		
			boolean[] checkedItems=new boolean[itemList.length];
			final int count = itemList.length;

			for(int i=0;i<count;i++){
				checkedItems[i]=selectedItem_map.get(field_id).contains(itemList[i]);
			}

			DialogInterface.OnMultiChoiceClickListener coloursDialogListener = new DialogInterface.OnMultiChoiceClickListener() {

				public void onClick(DialogInterface dialog, int which, boolean isChecked)
				{
					// Each toggle updates the map and the row's button at once. This is why the Ok
					// button needs no action of its own.
					if(isChecked)
						selectedItem_map.get(field_id).add(itemList[which]);
					else
						selectedItem_map.get(field_id).remove(itemList[which]);
					onChangeSelectedItems(field_id,position);
				}
			};

			// Build and show the dialog
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("Select Item");
			builder.setMultiChoiceItems(itemList, checkedItems, coloursDialogListener);
			builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() 
			{

				@Override
				public void onClick(DialogInterface dialog, int which) 
				{
				
				}
			} );
			
			// The dialog can only be left through Ok. Back and outside touches do not close it.
			builder.setCancelable(false);
			final AlertDialog dialog = builder.create();
			// Any failure to show the dialog is silently ignored.
			try
			{
				dialog.setCanceledOnTouchOutside(false);
				dialog.show();
			}
			catch (Exception e) 
			{

			}
		
	}

	// position is the row index inside revert_view, and child 1 of that row must be a Button. The
	// selections are joined with a trailing comma, e.g. "red,blue,".
	protected void onChangeSelectedItems(String field_id,int position)
	{
		StringBuilder stringBuilder = new StringBuilder();
		for (String colour  : selectedItem_map.get(field_id))
			stringBuilder.append(colour+",");
		LinearLayout ll=(LinearLayout)alertDialog.findViewById(R.id.revert_view);
		LinearLayout l1 = (LinearLayout) ll.getChildAt(position);
		Button tv = (Button) l1.getChildAt(1);
		tv.setText(stringBuilder);
		setCheckBoxButtonText(stringBuilder, tv);
	}

	private void setCheckBoxButtonText(StringBuilder stringBuilder,Button tv)
	{
		// Any selection yields at least two characters ("x,"), so only an empty selection falls
		// back to "Multi Select". The colour is set to black only in the non-empty case.
		if(stringBuilder.length()>1)
		{
			tv.setText(stringBuilder);
			tv.setTextColor(getResources().getColor(R.color.black));
		}
		else
			tv.setText("Multi Select");
	}
	
	
	@SuppressLint("SdCardPath") protected void checkFile(String video_url,String folderImage)
	{
		// comma separated list of files that are not yet on the sd card
		String download_file_url = ""; 
		
		// The folder is checked before any name is built from it. A folderImage that resolves
		// outside the base folder makes the method return without downloading or listing anything.
		if(!isInsideBaseFolder(new File("/sdcard/chaseforce/"+folderImage)))
		{
			return;
		}
		
		String[] str=video_url.split(",");
		for(int counter=0;counter<str.length;counter++)
		{
		File mediaFile =null;
		boolean isExist=false;
	
			Environment.getExternalStorageDirectory();
			mediaFile = new File("/sdcard/chaseforce/"+folderImage+"/"+str[counter].substring(str[counter].lastIndexOf("/")).substring(1));

			if (mediaFile.exists()) {
				isExist=true;

			}
			
			if(isExist==false)
			{
				// Every missing URL is prefixed with a comma. Two missing entries u1 and u2 give
				// ",u1,u2", and the leading comma is stripped before splitting.
				download_file_url = download_file_url+","+str[counter];
			}
		}
		
			if (download_file_url != "") 
			{
				download_file_url=download_file_url.substring(1);

				str=download_file_url.split(",");
			
				// Only the files that are not on the card yet are passed to the download task.
				GetXMLTask gt=new GetXMLTask(ActivityTemplates.this,folderImage);

				gt.execute(str);

			} 
			else 
			{
				{
					// Every listed file is already present, so the folder's current contents are
					// offered for opening instead.
					AlertDialog.Builder builder = new AlertDialog.Builder(ActivityTemplates.this);

					final ListView modeList = new ListView(ActivityTemplates.this);
					modeList.setBackgroundColor(getResources().getColor(R.color.bg));

					List<String> list=getSD(folderImage);

					modeList.setAdapter(new ArrayAdapter(ActivityTemplates.this,
							android.R.layout.simple_list_item_1, list));

					final AlertDialog dialog = builder.create();

					View view1=getLayoutInflater().inflate(R.layout.form_title1, null);
					LinearLayout title_layout1=(LinearLayout)view1.findViewById(R.id.title_layout1);
					TextView title_text1=(TextView)view1.findViewById(R.id.title_text1);
					title_text1.setText("Select One");
					title_text1.setTextColor(Color.WHITE);
					// Unit 0 is pixels, so the title scales with screen width. A 720 px wide
					// screen gives 48 px text.
					title_text1.setTextSize(0, displaymetrics.widthPixels/15);
					title_text1.setShadowLayer(2, 2, 2, Color.DKGRAY);
					// Screens narrower than 325 px get the smaller strip background.
					if(displaymetrics.widthPixels<325)
					{
						title_layout1.setBackgroundDrawable(GetApplicationDrawable.TabStripsmall(R.drawable.bottom_bg));
					}
					else
					{
						title_layout1.setBackgroundDrawable(GetApplicationDrawable.TabStripsmall(R.drawable.bottom_bg1));
					}
					dialog.setCustomTitle(view1);
					dialog.setView(modeList,0,0,0,0);
					dialog.show();
					// -2 is WRAP_CONTENT, so the dialog spans the full screen width and fits its
					// height to the content.
					dialog.getWindow().setLayout(displaymetrics.widthPixels, -2);

					modeList.setOnItemClickListener(new AdapterView.OnItemClickListener() 
					{
						@Override
						public void onItemClick(AdapterView<?> parent, View view,
								int position, long mlid)
						{
							dialog.dismiss();
							String selected=modeList.getItemAtPosition(position).toString();
							openFile(selected,folderImage);
						}
					});

					Toast.makeText(getApplicationContext(), "All Files Already Downloaded", Toast.LENGTH_SHORT).show();
				}
			}
	}

	
	// Resolves both paths canonically, so ".." segments and symlinks cannot lead outside
	// /sdcard/chaseforce. Matching the base followed by a separator stops a sibling such as
	// /sdcard/chaseforce2 from passing. If resolution fails, the path is rejected.
	@SuppressLint("SdCardPath") private static boolean isInsideBaseFolder(File file)
	{
		try
		{
			String base = new File("/sdcard/chaseforce").getCanonicalPath();
			String path = file.getCanonicalPath();
			return path.equals(base) || path.startsWith(base + File.separator);
		}
		catch (IOException e)
		{
			return false;
		}
	}

	@SuppressLint("SdCardPath") private List<String> getSD(String directory_name) 
	{
		 List<String> item = new ArrayList<String>();  //to store file names
		 File f = new File("/sdcard/chaseforce/"+directory_name); 
		 File[] files = f.listFiles(); //files stored in f
		 String myfile;
		 for(int i =0 ; i < files.length; i++) 
		 {
		   File file = files[i];
		   long lss=file.length()/1024;
		   // Keeps only the last path segment, lowercased. "/sdcard/chaseforce/f/Report.PDF"
		   // becomes "report.pdf", and openFile later uses this name.
		   myfile=file.getPath().substring((file.getPath().lastIndexOf("/") + 1),file.getPath().length()).toLowerCase();

		   item.add(myfile);
		 }
		 return item; 
	}
	//Open File Action
		public void openFile(String file_name,String formdir)
		{
			File file = new File("/sdcard/chaseforce/"+formdir+"/"+file_name);
			if(!isInsideBaseFolder(file))
			{
				return;
			}

			// The extension includes the dot and comes from the last one, so "a.b.PDF" gives
			// ".PDF". All comparisons below ignore case.
			String item_ext=file_name.substring(file_name.lastIndexOf("."));
			if(item_ext.equalsIgnoreCase(".mp3")||item_ext.equalsIgnoreCase(".m4a")||item_ext.equalsIgnoreCase(".mp4"))
			{
				Intent i = new Intent();
				i.setAction(android.content.Intent.ACTION_VIEW);
				i.setDataAndType(Uri.fromFile(file), "audio/*");
				startActivity(i);
			}
			else if(item_ext.equalsIgnoreCase(".docx")||item_ext.equalsIgnoreCase(".ppt")||item_ext.equalsIgnoreCase(".doc")||item_ext.equalsIgnoreCase(".xls"))
			{
				if (file.exists()) 
				{           
					Intent picIntent = new Intent();
					picIntent.setAction(android.content.Intent.ACTION_VIEW);
					// Every office extension in this branch is sent with the same msword type.
					picIntent.setDataAndType(Uri.fromFile(file),"application/msword");
					try
					{
						startActivity(picIntent);
					} 

					catch (Exception e) 
					{
						AlertDialog.Builder builder = new AlertDialog.Builder(this);
						builder.setTitle("No Application Found");
						builder.setMessage("Download one from Android Market?");
						builder.setPositiveButton("Yes, Please",
								new DialogInterface.OnClickListener() 
								{ 
							@Override 
							public void onClick(DialogInterface dialog, int which) 
							{ 
								Intent marketIntent = new Intent(Intent.ACTION_VIEW);
								marketIntent.setData(Uri
										.parse("https://play.google.com/store/apps/details?id=cn.wps.moffice_eng&hl=en")
								);
								startActivity(marketIntent);
							}
								}
								); 
						builder.setNegativeButton("No, Thanks", null);
						AlertDialog alert = builder.create();
						alert.show();
					}
				}
			}
			else if((item_ext.equalsIgnoreCase(".jpeg")||item_ext.equalsIgnoreCase(".jpg"))||(item_ext.equalsIgnoreCase(".png")||(item_ext.equalsIgnoreCase(".gif"))||item_ext.equalsIgnoreCase(".tiff")))
			{
				if (file.exists()) 
				{           
					
					Intent picIntent = new Intent();
					picIntent.setAction(android.content.Intent.ACTION_VIEW);
					picIntent.setDataAndType(Uri.fromFile(file),"image/*");
					startActivity(picIntent);										
				}
			}
			else if((item_ext.equalsIgnoreCase(".m4v")||item_ext.equalsIgnoreCase(".3gp"))||(item_ext.equalsIgnoreCase(".wmv")||(item_ext.equalsIgnoreCase(".mp4"))||(item_ext.equalsIgnoreCase(".ogg")||(item_ext.equalsIgnoreCase(".wav")))))
			{
				if (file.exists()) 
				{           
					
					
					Intent movieIntent = new Intent();
					movieIntent.setAction(android.content.Intent.ACTION_VIEW);
					movieIntent.setDataAndType(Uri.fromFile(file),"video/*");
					startActivity(movieIntent);
					
				}
			}
			else if((item_ext.equalsIgnoreCase(".gzip")||item_ext.equalsIgnoreCase(".gz")))
			{
				// gzip archives are not opened
			}
			else if((item_ext.equalsIgnoreCase(".pdf")))
			{
				if (file.exists()) 
				{           
					Intent pdfIntent = new Intent();
					pdfIntent.setAction(android.content.Intent.ACTION_VIEW);
					pdfIntent.setDataAndType(Uri.fromFile(file),"application/pdf");
					try
					{
						startActivity(pdfIntent);
					}
					catch(Exception e)
					{
						AlertDialog.Builder builder = new AlertDialog.Builder(this);
						builder.setTitle("No Application Found");
						builder.setMessage("Download one from Android Market?");
						builder.setPositiveButton("Yes, Please",
								new DialogInterface.OnClickListener() 
								{ 
							@Override 
							public void onClick(DialogInterface dialog, int which)
							{ 
								Intent marketIntent = new Intent(Intent.ACTION_VIEW);
								marketIntent.setData(Uri.parse("market://details?id=com.adobe.reader"));
								startActivity(marketIntent);
							} }); 
						builder.setNegativeButton("No, Thanks", null);
						AlertDialog alert = builder.create();
						alert.show();
						Toast.makeText(this, "Sorry, couldn't find a pdf viewer", Toast.LENGTH_SHORT).show();


					}
				}
			}
			else if((item_ext.equalsIgnoreCase(".apk")))
			{
				if (file.exists())
				{           
					Intent apkIntent = new Intent();
					apkIntent.setAction(android.content.Intent.ACTION_VIEW);
					apkIntent.setDataAndType(Uri.fromFile(file),"application/vnd.android.package-archive");
					{

						startActivity(apkIntent);
					}
				}
			}
			else if((item_ext.equalsIgnoreCase(".html")))
			{	
				if (file.exists()) 
				{           
					Intent htmlIntent = new Intent();
					htmlIntent.setAction(android.content.Intent.ACTION_VIEW);
					htmlIntent.setDataAndType(Uri.fromFile(file),"text/html");
					try
					{
						startActivity(htmlIntent);
					} 

					catch (ActivityNotFoundException e1) 
					{
						Toast toast = Toast.makeText(this, "Sorry, couldn't find a HTML viewer", Toast.LENGTH_SHORT);
						toast.show();
					}
				}
			}
			else if((item_ext.equalsIgnoreCase(".txt")))
			{	
				if (file.exists()) 
				{           
					Intent txtIntent = new Intent();
					txtIntent.setAction(android.content.Intent.ACTION_VIEW);
					txtIntent.setDataAndType(Uri.fromFile(file),"text/plain");
					try {
						startActivity(txtIntent);
					} 

					catch (ActivityNotFoundException e1) {
						txtIntent.setType("text/*");
						startActivity(txtIntent);
					}
				}
			}

			else
			{
				if (file.exists()) 
				{           
					// Unrecognised extensions are offered to viewers as plain text.
					Intent generic = new Intent();
					generic.setAction(android.content.Intent.ACTION_VIEW);
					generic.setDataAndType(Uri.fromFile(file),"text/plain");

					try {
						startActivity(generic);
					} catch (ActivityNotFoundException e1) 
					{
						Toast toast = Toast.makeText(this, "Sorry, couldn't find anything to open " + file.getName(), Toast.LENGTH_SHORT);
						toast.show();
					} 
				}
			}
		}

		/*	Submit work Operation method start */
		private void SubmitWork(Assign_revert assign_revert,String sms_type,AssignedWorkWithStatus awws)
		{
			QR_CODE_STRING.clear();
			QR_CODE2_STRING.clear();
			BAR_CODE_STRING.clear();
			
			String save_assign=getSubmittedData(awws);
			
			Save_Work_Assign_data(save_assign,assign_revert);
			SetAdapter();

			Gson gson = new Gson();

			myProgressDialog = MyProgressDialog.show(context);
			ArrayList<Attachment_path_field> array_Attachment_path_field=new ArrayList<Attachment_path_field>();

			
			// The revert data and attachment list are stored under "data"+id and "atta"+id. This
			// happens before array_attachments_path is cleared below.
			ChaseForce.WritePrifrence(String.valueOf("data"+assign_revert.getAssignment_id()), gson.toJson(assign_revert.getRevert_data()).toString());
			ChaseForce.WritePrifrence(String.valueOf("atta"+assign_revert.getAssignment_id()), gson.toJson(array_attachments_path).toString());

			boolean isALready;

			
			// Groups the attachments by field id, ignoring case. Ids F1, f1 and F2 give two
			// groups: F1 with two paths and F2 with one.
			for(int i=0;i<array_attachments_path.size();i++)
			{
				ArrayList<Attachments_path> array=new ArrayList<Attachments_path>();
				isALready=false;
				for(int j=0;j<array_Attachment_path_field.size();j++)
				{
					if(array_Attachment_path_field.get(j).getField_id().equalsIgnoreCase(array_attachments_path.get(i).getField_Id()))
					{
						isALready=true;
						array_Attachment_path_field.get(j).getArray_attachments_path().add(array_attachments_path.get(i));
					}
				}
				if(!isALready)
				{
					array.add(array_attachments_path.get(i));
					// A new list is created for each attachment, but it is only kept when its
					// field id has not been seen before.
					array_Attachment_path_field.add(new Attachment_path_field(array_attachments_path.get(i).getField_Id(), array));
				}
			}
			
			Calendar c1 = Calendar.getInstance(); 
	    	// Month, day and hours are not zero-padded, and the time is 12-hour with an AM/PM
	    	// marker.
	    	SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy/M/d h:m:s a");
	    	String strdate1 = sdf1.format(c1.getTime());
	    	LatLongDS obj1=ChaseForce.getLatLng();
			String latitude=obj1.getLat();
			String longitude=obj1.getLang();
			
			SaveWorkAssignTask saveWorkAssignTask=new SaveWorkAssignTask(context,assign_revert.getAssignment_id(),array_Attachment_path_field);

			// When no sms_type is given, "3" is sent in its place.
			if (sms_type!=null) 
			{
				saveWorkAssignTask.execute("Save_Work_Assign",gson.toJson(assign_revert).toString(),sms_type,strdate1,latitude,longitude);				
			}
			else 
			{
				saveWorkAssignTask.execute("Save_Work_Assign",gson.toJson(assign_revert).toString(),"3",strdate1,latitude,longitude);
			}

					
			// Clearing the shared list does not empty the grouped lists already given to the task,
			// because those are separate lists.
			array_attachments_path.clear();
			ChaseForce.ClearPrifrence("attachmentCounter");
			
			
			try 
			{
				// If arr_temp_data was never assigned, the resulting exception is caught and only
				// logged.
				if (arr_temp_data.size()>0)
				{
					arr_temp_data.clear();
				}
			}
			catch (Exception e) 
			{
				e.printStackTrace();
			}
			 
		}

		private void SaveWork(Assign_revert assign_revert,String save_assign)
		{
			Gson gson = new Gson();
			ChaseForce.WritePrifrence(String.valueOf("data"+assign_revert.getAssignment_id()), gson.toJson(assign_revert.getRevert_data()).toString());
			ChaseForce.WritePrifrence(String.valueOf("atta"+assign_revert.getAssignment_id()), gson.toJson(array_attachments_path).toString());
			
			dataBase=new Database(ActivityTemplates.this);
			db = dataBase.getWritableDatabase();

			ContentValues updateValues=new ContentValues();
			// Only the row for this assignment is updated. Its Status is set before the assign
			// data is saved and the list is rebuilt.
			updateValues.put("Status", 1);
			db.update("ASSIGNED_WORK", updateValues,"Assignment_id=?", new String[] {String.valueOf(assign_revert.getAssignment_id())});

			db.close();			
			
			Save_Work_Assign_data(save_assign,assign_revert);
			SetAdapter();

			Toast.makeText(ActivityTemplates.this, "Work Assignment Saved Sucessfully!!", Toast.LENGTH_SHORT).show();
		}
		
		private static ArrayList<AssignedWorkWithStatus> GetTemplateData()
		{
			ArrayList<AssignedWorkWithStatus> new_assignedWork_data=new ArrayList<AssignedWorkWithStatus>();
			dataBase=new Database(context);
			db = dataBase.getWritableDatabase();
			Calendar cs = Calendar.getInstance();

			cs.getTime().getDate();
			cs.getTime().getMonth();
			cs.getTime().getYear();
			String date_assign;
			String[] a;
			Calendar ct;
			
			cursor = db.rawQuery("select * from ASSIGNED_WORK", null); 
			// An empty table returns an empty list, and the cursor and database are still closed.
			if(cursor.getCount() != 0)
			{
				cursor.moveToFirst();

				int i=0;
				do {
					// assignment date is stored as month-day-year
					date_assign=cursor.getString(cursor.getColumnIndex("Assignment_Date"));
					// After splitting, a[0] is the month, a[1] the day and a[2] the year.
					a=date_assign.split("[-]");

					ct = Calendar.getInstance();

					// Calendar months start at zero, hence the -1. The time is set to midnight, so
					// rows dated today or earlier are kept and later dates are skipped.
					ct.set(Integer.parseInt(a[2]), Integer.parseInt(a[0])-1, Integer.parseInt(a[1]), 0, 0, 0);
					if (cs.after(ct)) 
					{
						new_assignedWork_data.add(new AssignedWorkWithStatus(cursor.getInt(cursor.getColumnIndex("Assignment_id"))
								, cursor.getInt(cursor.getColumnIndex("Template_id"))
								, cursor.getString(cursor.getColumnIndex("Assign_data"))
								, cursor.getString(cursor.getColumnIndex("Template_data"))
								, cursor.getInt(cursor.getColumnIndex("Status"))
								, cursor.getString(cursor.getColumnIndex("Template_Attachments"))));
					}
					i++;
				} 
				while (cursor.moveToNext());
			}
			cursor.close();
			db.close();
			dataBase.close();

			return new_assignedWork_data;
		}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_templates, menu);
		return true;
	}

	// This map is static, so selections persist across instances of the activity. It is keyed by
	// field id.
	private static HashMap<String,ArrayList<String>> selectedItem_map=new HashMap<String,ArrayList<String>>();

}
