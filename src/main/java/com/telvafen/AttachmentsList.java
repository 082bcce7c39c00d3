/*
 * Shows the attachments handed in through the launching intent and lets the user add or remove
 * them, with CurrentStatus.array_attachments_path as the shared list of chosen files. Each
 * onResume rebuilds the list from the intent's "temparray" extra. Each row's delete button drops
 * the matching entry from the shared list, updates the "attachmentCounter" preference and closes
 * the screen. Browse opens a chooser for any openable file. onActivityResult resolves the picked
 * path, checks the file's size plus the files already listed against the "fileUploadRights" byte
 * limit, and adds an Attachments_path on success.
 */
package com.telvafen;

import adm.enterprises.chaseforce_database.Database;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;

public class AttachmentsList extends Activity{
	
	public static RectF rect;
	static Database db_cart;
	ListView lv1;
	AttachmnetAdpter cAdapter;
	LinearLayout last2;
	private Button button_save;
	private Button clear;
	LinearLayout linearLayout1;
	static DisplayMetrics displaymetrics;
	/**
	 * Set to this activity in onCreate and used by the click listeners for toasts and resources.
	 */
	static Context context;
	static String Activity, Field_id;
	TextView Route;
	Button back;
	Button browse ;
	/**
	 * Request code that onActivityResult matches to recognise the chooser's answer.
	 */
	private static final int SELECT_FILE_MULTIPLE=11;
	/**
	 * Total bytes of the shared attachment list, recomputed only in onActivityResult; it stays 0
	 * until a result arrives, so the first Browse press passes the limit check whenever the limit
	 * is above 0.
	 */
	long length;
	MotionEvent event;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.attachlist_new);
		
		displaymetrics = new DisplayMetrics();
	    getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		context=this;
		last2=(LinearLayout)findViewById(R.id.last2);
		button_save=(Button)findViewById(R.id.save_button); 
		Route=(TextView)findViewById(R.id.Route);
		Route.setTextColor(Color.WHITE);
		// Text sizes scale with screen width in pixels: on a 480-pixel-wide screen the title gets
		// 480/15 = 32 px and the buttons below get 480/21 = 22 px after integer division.
		Route.setTextSize(TypedValue.COMPLEX_UNIT_PX, displaymetrics.widthPixels / 15);
		Route.setShadowLayer(2, 2, 2, Color.DKGRAY);											
		clear=(Button)findViewById(R.id.clear); 
		linearLayout1=(LinearLayout)findViewById(R.id.linearLayout1);
		
		// On this screen the save button acts as Browse and the clear button as Back.
		button_save.setText("Browse");	   
    	button_save.setTextColor(Color.WHITE);
    	button_save.setTextSize(TypedValue.COMPLEX_UNIT_PX, displaymetrics.widthPixels / 21);	    					    
    	button_save.setShadowLayer(2, 2, 2, Color.DKGRAY);
		
    	clear.setText("Back");	   
    	clear.setTextColor(Color.WHITE);
    	clear.setTextSize(TypedValue.COMPLEX_UNIT_PX, displaymetrics.widthPixels / 21);	    					    
    	clear.setShadowLayer(2, 2, 2,Color.DKGRAY);

    	// Screens 325 pixels wide or less take the done11, clear11 and bottom_bg drawables; wider
    	// ones take done12, clear12 and bottom_bg1.
    	if(displaymetrics.widthPixels<=325)
    	{
    		last2.setBackgroundDrawable(GetApplicationDrawable.TabStrip(R.drawable.bottom_bg));
    		button_save.setBackgroundDrawable(GetApplicationDrawable.TabBtn(R.drawable.done11));
    		clear.setBackgroundDrawable(GetApplicationDrawable.TabBtn(R.drawable.clear11));
    		linearLayout1.setBackgroundDrawable(GetApplicationDrawable.TabStrip(R.drawable.bottom_bg));
    	}
    	else
    	{
	    	last2.setBackgroundDrawable(GetApplicationDrawable.TabStrip(R.drawable.bottom_bg1));
    		button_save.setBackgroundDrawable(GetApplicationDrawable.TabBtn(R.drawable.done12));
	    	clear.setBackgroundDrawable(GetApplicationDrawable.TabBtn(R.drawable.clear12));	    		    	
	    	linearLayout1.setBackgroundDrawable(GetApplicationDrawable.TabStrip(R.drawable.bottom_bg1));
    	}
		
		button_save.setOnClickListener(new OnClickListener() {	
		public void onClick(View v) {
					
				// The preference holds the upload limit in bytes as text, and parseInt throws if
				// it is missing or not a number. A new pick is allowed only while the running
				// total is below the limit; the new file's own size is checked later, in
				// onActivityResult.
				int check_right_value=Integer.parseInt(ChaseForce.ReadPrifrence("fileUploadRights"));
				if(length<check_right_value){
				Toast.makeText(context, "Pick image from Gallery only!!", Toast.LENGTH_LONG).show();
				Intent intent = new Intent();
				  // The chooser accepts any MIME type but only openable content, and its answer
				  // returns to onActivityResult under SELECT_FILE_MULTIPLE.
				  intent.setType("*/*");
				  intent.setAction(Intent.ACTION_GET_CONTENT);
				  intent.addCategory(Intent.CATEGORY_OPENABLE);
				  startActivityForResult(Intent.createChooser(intent, "Select file"),SELECT_FILE_MULTIPLE);
				
				} else{
					// The limit is shown in whole units of 1,024,000 bytes, rounded down: 5120000
					// reads as 5MB and 1500000 as 1MB.
					int show_value_mb=(Integer.parseInt(ChaseForce.ReadPrifrence("fileUploadRights")))/1024000;
					String show_val_str = String.valueOf(show_value_mb);
					Toast temp =Toast.makeText(context, "Attachment size can not be more than "+show_val_str+"MB", Toast.LENGTH_SHORT);
					temp.setGravity(Gravity.CENTER, 0, 0);temp.show();
				}
			}
		});
		
		clear.setOnClickListener(new OnClickListener() {	
		public void onClick(View v) {
					// Because the back key is ignored, this is how the user leaves without picking
					// a file.
					finish();
				}
			});
		
		
	}
	/**
	 * Builds a fresh adapter over the intent's "temparray" list. When that extra is absent, the
	 * list view keeps whatever adapter it already had, or none.
	 */
	public void refresh_ui()	{
		ArrayList<AttachmnetTemp> temporayarry=getIntent().getParcelableArrayListExtra("temparray");
		
		if(temporayarry!=null){
		lv1=(ListView)findViewById(R.id.list);
		cAdapter = new AttachmnetAdpter(this,R.layout.customatachadpter, temporayarry);
		lv1.setAdapter(cAdapter);
		}
		
	}
	@Override
	protected void onResume() {
		super.onResume();
		// The delete handler calls this again so the list is rebuilt after a removal.
		refresh_ui();
	}
	@Override
	public void onBackPressed() {
		// back key is ignored on this screen
	}
	/**
	 * Binds each AttachmnetTemp to a row that shows its file name and a delete button. data is the
	 * same list handed to the ArrayAdapter, so removing an item from it changes what the adapter
	 * shows.
	 */
	public class  AttachmnetAdpter extends ArrayAdapter<AttachmnetTemp> {
		ArrayList<AttachmnetTemp> data = new ArrayList<AttachmnetTemp>();
		Activity activity;
		int layoutResourceId;

		/**
		 * Holds only the item last bound in getView; the click handlers work from position, not
		 * from this field.
		 */
		AttachmnetTemp user;

		public AttachmnetAdpter(AttachmentsList act, int layoutResourceId,
				ArrayList<AttachmnetTemp> data) {

			super(act, layoutResourceId, data);
			this.layoutResourceId = layoutResourceId;
			this.activity = act;
			this.data = data;
			notifyDataSetChanged();
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			View row = convertView;

			UserHolder holder = null;

			// Rows are recycled: a new row is inflated and its views are cached in a UserHolder
			// tag, while a reused row takes its holder back from that tag.
			if (row == null) {
				LayoutInflater inflater = LayoutInflater.from(activity);
				row = inflater.inflate(layoutResourceId, parent,false);
				
				holder = new UserHolder();				
				holder.data1 = (TextView) row.findViewById(R.id.data1);
				holder.delete = (Button) row.findViewById(R.id.btn_delete);
				
				row.setTag(holder);

			} else {

				holder = (UserHolder) row.getTag();
			}

			user = data.get(position);
			
			holder.data1.setText(user.getFileName());
			// A new listener is set on every bind, so a recycled row's button acts on the position
			// the row now shows.
			holder.delete.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					
					AlertDialog.Builder adb = new AlertDialog.Builder(activity);
					adb.setTitle("Delete?");
					adb.setMessage("Are you sure want to delete?");
					adb.setNegativeButton("Cancel", null);
					adb.setPositiveButton("Ok",	new AlertDialog.OnClickListener() {
								@SuppressLint("ShowToast")
								public void onClick(DialogInterface dialog,	int which){
								try 
								{
									// The row's token is the argument that picks which entry is
									// removed from the shared list; the row itself is then dropped
									// from data.
									CurrentStatus.array_attachments_path.remove(data.get(position).getToken());
									data.remove(position);
								
									// The counter preference is set to the number of rows left. At
									// zero, the CurrentStatus attachment button turns back to
									// black, and any failure in that step is ignored.
									ChaseForce.WritePrifrence("attachmentCounter", data.size());
							
									if(ChaseForce.ReadIntpriference("attachmentCounter")==0){
										try 
										{
										CurrentStatus.btn_multiattachment.setTextColor(context.getResources().getColor(R.color.black));
										}catch(Exception e)
										{
											
										}
									}
									// Closes the screen, asks CurrentStatus to redraw, then
									// rebuilds this list. Any exception in the whole delete step
									// is swallowed, so a failed delete shows no message.
									finish();
									CurrentStatus.REfresh_ui();
									onResume();
								} catch (Exception e) {
								}

						}
					});
					adb.show();
				}
			});
			return row;

		}
		class UserHolder {
			TextView data1;
			Button delete;
		}
	}
protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		if (requestCode == SELECT_FILE_MULTIPLE) {
			// A cancelled pick adds nothing and goes straight to the finish below.
			if(!(resultCode==RESULT_CANCELED) ){
				// The total is recomputed from the shared list before the new file is weighed, so
				// it reflects the list as it stands now.
				length=0;
				for(int l=0;l<CurrentStatus.array_attachments_path.size();l++){
					length=length+CurrentStatus.array_attachments_path.get(l).getLength();
				}
	    	    String selectedImagePath;
	    	    // A data string with "///" after its first character is cut to the text that
	    	    // follows the first "///". Other URIs go through the MediaStore lookup, which can
	    	    // return null.
	    	    if(data.getDataString().indexOf("///")>0 ){
	    	    selectedImagePath=data.getDataString().substring(data.getDataString().indexOf("///")+3);	
	    		 }
	    	    else{
	    	    selectedImagePath=getRealPathFromURI(data.getData());
	    	    }
	    		if(selectedImagePath!=null){
	    		// A path that still has a colon followed by a part containing "///" is cut to what
	    		// follows that "///": "x:a///b" becomes "b".
	    		if(selectedImagePath.contains(":") && selectedImagePath.split(":").length>1 && selectedImagePath.split(":")[1].split("///").length>1	)
	    		selectedImagePath=selectedImagePath.split(":")[1].split("///")[1];		
	    		
	    		File file=new File(selectedImagePath);
				// File.length() returns 0 for a missing or unreadable file, which is refused.
				long length_cmp=length+file.length();
	    		int check_right_value=Integer.parseInt(ChaseForce.ReadPrifrence("fileUploadRights"));
	    	    	if(file.length()<=0){
	    	    		Toast temp =Toast.makeText(getApplicationContext(), "Attachment should be from Gallery only ", Toast.LENGTH_SHORT);
						temp.setGravity(Gravity.CENTER, 0, 0);temp.show();
	    	    	}
	    	    	else {
	    	    		// The file is accepted only if the listed files plus this one stay within
	    	    		// the limit. For example, with 3,000,000 bytes listed and a 5,120,000
	    	    		// limit, a 2,500,000-byte file (total 5,500,000) is refused.
	    	    		if(length_cmp<=check_right_value){
	    			   // The extension is the text after the last '.'; with no dot, lastIndexOf
	    			   // gives -1 and the whole path is used.
	    			   String fileExtension=selectedImagePath.substring(selectedImagePath.lastIndexOf('.')+1);
	    	    	                               
	    	    	   // The field id comes from the "uniqueFid" preference, and the flag is
	    	    	   // always "3" for files added here.
	    	    	   Attachments_path attachment = new Attachments_path(file.getName(),fileExtension,file.length(),selectedImagePath,ChaseForce.ReadPrifrence("uniqueFid"),"3");
	    	    	   CurrentStatus.array_attachments_path.add(attachment);
	    	    		// CurrentStatus redraws with the new entry; this screen's own list is not
	    	    		// rebuilt, because the method finishes the activity below.
	    	    		CurrentStatus.REfresh_ui();
	    	    	   Toast temp =Toast.makeText(getApplicationContext(), "Attachment added", Toast.LENGTH_SHORT);
					   temp.setGravity(Gravity.CENTER, 0, 0);temp.show();
	    	    		}
	    	    	
	    	    	else{
	    	    		int show_value_mb=(Integer.parseInt(ChaseForce.ReadPrifrence("fileUploadRights")))/1024000;
	    				String show_val_str = String.valueOf(show_value_mb);
	    				Toast temp =Toast.makeText(getApplicationContext(), "Attachment size can not be more than "+show_val_str+"MB", Toast.LENGTH_SHORT);
	 					temp.setGravity(Gravity.CENTER, 0, 0);temp.show();
	    	    	  }
	    	    		
	    	    
	     }
	  } else{
		  // Reached when no path could be resolved from the picked URI.
		  Toast temp =Toast.makeText(getApplicationContext(), "Attachment should be from Gallery only ", Toast.LENGTH_SHORT);
			temp.setGravity(Gravity.CENTER, 0, 0);temp.show();
	  }
}
	}
	
	// Runs for every result, whatever the request code; Activity's own finishFromChild finishes
	// this activity.
	super.finishFromChild(this);
}
	/**
	 * The DATA column of the first row, or null when the URI yields no cursor, no such column or no
	 * row. The cursor is managed, so the activity closes it.
	 */
	public String getRealPathFromURI(Uri tempUri) {
	    String[] proj = {MediaStore.Images.Media.DATA};
	    Cursor cursor = managedQuery(tempUri, proj, null, null, null);
	    int column_index = cursor == null ? -1 : cursor.getColumnIndex(MediaStore.Images.Media.DATA);
	    if (column_index < 0 || !cursor.moveToFirst())
	    	return null;
	    return cursor.getString(column_index);
	}  
		
}
