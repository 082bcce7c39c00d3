/*
 * Lists the attachments passed in the "temparray" extra and lets the user add a file through a
 * system picker or delete a listed one. The running byte total must stay within the limit read
 * from the "fileUploadRights" preference. Each accepted file is appended to
 * ActivityTemplates.array_attachments_path and to ActivityTemplates.strmulti, which is then saved
 * under the "MultipleImage" preference; a delete rebuilds that string from the shared list. The
 * list adapter is built in refresh_ui on the first resume only. The hardware back key does
 * nothing, so only the Back button finishes the screen.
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

public class MultiattachmentActivity extends Activity {
	LinearLayout last2;
	static DisplayMetrics displaymetrics;
	private Button clear, button_save ;
	static Context context;
	TextView Route;
	ListView lv1;
	AttachmnetAdpter cAdapter;
	static String Field_id;
	static String Activity;
	public static RectF rect;
	MotionEvent event;
	ArrayList<AttachmnetTemp> temporayarry;
	LinearLayout linearLayout1;
	Button browse;
	Button back;
	/**
	 * Running byte total of the attachments. It is recomputed from the shared list only when a
	 * picker result arrives, so it stays 0 before the first pick and the first Browse tap opens
	 * the picker whenever the limit is positive.
	 */
	long length;

	static Database db_cart;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.newattachment_layout);
		displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		context = this;

		last2 = (LinearLayout) findViewById(R.id.last2);
		button_save = (Button) findViewById(R.id.save_button);
		Route = (TextView) findViewById(R.id.Route);
		Route.setTextColor(Color.WHITE);
		// Text sizes scale with the screen width. On a 720 px wide screen the title is 720/15 = 48
		// px and the buttons 720/21 = 34 px.
		Route.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				displaymetrics.widthPixels / 15);
		Route.setShadowLayer(2, 2, 2, Color.DKGRAY);
		clear = (Button) findViewById(R.id.clear);
		linearLayout1 = (LinearLayout) findViewById(R.id.linearLayout1);

		button_save.setText("Browse");
		button_save.setTextColor(Color.WHITE);
		button_save.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				displaymetrics.widthPixels / 21);
		button_save.setShadowLayer(2, 2, 2, Color.DKGRAY);
		clear.setText("Back");
		clear.setTextColor(Color.WHITE);
		clear.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				displaymetrics.widthPixels / 21);
		clear.setShadowLayer(2, 2, 2, Color.DKGRAY);

		// Screens 325 px wide or narrower get the smaller set of drawables.
		if (displaymetrics.widthPixels <= 325) {
			last2.setBackgroundDrawable(GetApplicationDrawable
					.TabStrip(R.drawable.bottom_bg));
			button_save.setBackgroundDrawable(GetApplicationDrawable
					.TabBtn(R.drawable.done11));
			clear.setBackgroundDrawable(GetApplicationDrawable
					.TabBtn(R.drawable.clear11));
			linearLayout1
					.setBackgroundDrawable(GetApplicationDrawable
							.TabStrip(R.drawable.bottom_bg));
		} else {
			last2.setBackgroundDrawable(GetApplicationDrawable
					.TabStrip(R.drawable.bottom_bg1));
			button_save.setBackgroundDrawable(GetApplicationDrawable
					.TabBtn(R.drawable.done12));
			clear.setBackgroundDrawable(GetApplicationDrawable
					.TabBtn(R.drawable.clear12));
			linearLayout1
					.setBackgroundDrawable(GetApplicationDrawable
							.TabStrip(R.drawable.bottom_bg1));
		}

		button_save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The picker opens only while the current total is strictly below the limit.
				// parseInt throws if the preference is not a whole number.
				int check_right_value = Integer.parseInt(ChaseForce
						.ReadPrifrence("fileUploadRights"));
				if (length < check_right_value) {
					Toast.makeText(context, "Pick image from Gallery only!!",
							Toast.LENGTH_LONG).show();
					Intent intent = new Intent();
					// Any MIME type is accepted, as long as the content can be opened.
					intent.setType("*/*");
					intent.setAction(Intent.ACTION_GET_CONTENT);
					intent.addCategory(Intent.CATEGORY_OPENABLE);
					startActivityForResult(
							Intent.createChooser(intent, "Select file"),
							SELECT_FILE_MULTIPLE);
				} else {
					// The byte limit is shown in MB by whole-number division by 1024000. For
					// example, 5120000 shows 5 and 3000000 shows 2.
					int show_value_mb = Integer.parseInt(ChaseForce
							.ReadPrifrence("fileUploadRights")) / 1024000;
					String show_val_str = String.valueOf(show_value_mb);
					Toast toast1 = Toast.makeText(context,
							"Attachment size can not be more than "
									+ show_val_str + "MB", Toast.LENGTH_SHORT);
					toast1.setGravity(Gravity.CENTER, 0, 0);
					toast1.show();
				}
			}
		});

		clear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * This function for set the Value.
	 */
	public void refresh_ui() {
		if (temporayarry == null) {
			// If the extra is missing this is null and no list is shown.
			temporayarry = getIntent().getParcelableArrayListExtra("temparray");
			if (temporayarry != null) {
				lv1 = (ListView) findViewById(R.id.list);
				cAdapter = new AttachmnetAdpter(
						MultiattachmentActivity.this,
						R.layout.customatachadpter, temporayarry);
				lv1.setAdapter(cAdapter);
			}
		}
	}

	/**
	 * This function call on Resume.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		refresh_ui();
	}

	/**
	 * The adapter's data is the same list object passed in, also handed to the super constructor.
	 * Removing an item from data therefore changes temporayarry and the rows shown.
	 */
	public class AttachmnetAdpter extends ArrayAdapter<AttachmnetTemp> {

		Activity activity;
		int layoutResourceId;
		ArrayList<AttachmnetTemp> data = new ArrayList<AttachmnetTemp>();

		public AttachmnetAdpter(MultiattachmentActivity act, int layoutResourceId,
				ArrayList<AttachmnetTemp> data) {
			super(act, layoutResourceId, data);
			this.layoutResourceId = layoutResourceId;
			this.activity = act;
			this.data = data;

			// refresh the adapter
			notifyDataSetChanged();
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			View row = convertView;
			UserHolder holder = null;

			// A new row is inflated only when no view is recycled; its two child views are cached
			// in a UserHolder tag so later binds skip findViewById.
			if (row == null) {
				LayoutInflater inflater = LayoutInflater.from(activity);

				row = inflater.inflate(layoutResourceId, parent, false);
				holder = new UserHolder();
				holder.data1 = (TextView) row.findViewById(R.id.data1);
				holder.delete = (Button) row.findViewById(R.id.btn_delete);
				row.setTag(holder);
			} else {
				holder = (UserHolder) row.getTag();
			}

			holder.data1.setText(data.get(position).getFileName());
			// The listener is set again on every bind so that position matches the row the view
			// now shows.
			holder.delete.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					AlertDialog.Builder adb = new AlertDialog.Builder(
							activity);
					adb.setTitle("Delete?");
					adb.setMessage("Are you sure want to delete?");
					adb.setNegativeButton("Cancel", null);
					adb.setPositiveButton("Ok",
							new AlertDialog.OnClickListener() {
								@SuppressLint("ShowToast")
								public void onClick(DialogInterface dialog,
										int which) {
									try {
										int i;
									// Removes only the first shared entry whose field id and path
									// both match this item, ignoring case.
									for(i=0;i<ActivityTemplates.array_attachments_path.size();i++)
									{
										Attachments_path entry=ActivityTemplates.array_attachments_path.get(i);	
										if(entry.getField_Id().equalsIgnoreCase(data.get(position).getField_Id()) && entry.getPath().equalsIgnoreCase(data.get(position).getPath())){
											ActivityTemplates.array_attachments_path.remove(i);
											break;
										}
										
									}
									
									
									int j;
									// The string is reset to "multiimage", then each shared entry
									// flagged "3wa" adds its file name plus "&&&&". For example,
									// entries a.jpg and b.pdf give "multiimagea.jpg&&&&b.pdf&&&&".
									ActivityTemplates.strmulti="multiimage";
									for(j=0;j<ActivityTemplates.array_attachments_path.size();j++){
										
										if(ActivityTemplates.array_attachments_path.get(j).getFlag_Id().equalsIgnoreCase("3wa")){
											ActivityTemplates.strmulti += ActivityTemplates.array_attachments_path.get(j).getFileName()+"&&&&";
										}
									}
									ChaseForce.WritePrifrence("MultipleImage",ActivityTemplates.strmulti);
									ChaseForce.WritePrifrence1("deleteoneimage",true);


									// The item leaves the adapter list only after the shared list
									// is updated; the remaining count is stored as
									// "attachmentCounter1".
									data.remove(position);
									 ChaseForce.WritePrifrence("attachmentCounter1",data.size());
									cAdapter.notifyDataSetChanged();
									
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
	 /**
	  * Request code for the picker, matched in onActivityResult.
	  */
	 private static final int SELECT_FILE_MULTIPLE = 11;
	/**
	 * This function disbale the back button.
	 */
	@Override
	public void onBackPressed() {

	}

	/**
	 * This function call on Activity output result.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		 if (requestCode == SELECT_FILE_MULTIPLE) {

		if (resultCode != RESULT_CANCELED) {
			// The total is rebuilt from the shared list rather than trusted from earlier, so it
			// reflects any deletes made in the meantime.
			length = 0;
			for (int l = 0; l < ActivityTemplates.array_attachments_path.size(); l++) {
				length = length
						+ ActivityTemplates.array_attachments_path.get(l)
								.getLength();
			}

			long temp_len = 0;
			File file;

			String filePath;
			if (data.getDataString().indexOf("///") > 0) {
				filePath = data.getDataString().substring(
						data.getDataString().indexOf("///") + 3);
			} else {
				filePath = getRealPathFromURI(data.getData());
			}
			if (filePath != null) {
				// If the path still has a colon and the part after the first colon contains "///",
				// only the text after that "///" is kept. For example, "x:y///z" becomes "z".
				if (filePath.contains(":")) {
					if (filePath.split(":").length > 1) {
						if (filePath.split(":")[1].split("///").length > 1) {
							filePath = filePath.split(":")[1].split("///")[1];
						}
					}
				}

			file = new File(filePath);
			// File.length() gives 0 for a file that does not exist, which the check below treats
			// as a refusal.
			temp_len = file.length();
			length = length + temp_len;
			int check_right_value = Integer.parseInt(ChaseForce
					.ReadPrifrence("fileUploadRights"));

			// A new file of 0 bytes (missing or unreadable) is refused. Subtracting temp_len then
			// leaves the total unchanged.
			if(temp_len <=0){
				length =  length - temp_len;
				Toast toast1 = Toast
						.makeText(
								getApplicationContext(),
								"Attachment should be from Gallery only ",
								Toast.LENGTH_SHORT);
				toast1.setGravity(Gravity.CENTER, 0, 0);
				toast1.show();
				
			} else if (length <= check_right_value) {

				// Appended and saved only for an accepted file.
				ActivityTemplates.strmulti = ActivityTemplates.strmulti
						+ filePath + "&&&&";
				ChaseForce.WritePrifrence("MultipleImage",
						ActivityTemplates.strmulti);
				// The extension is taken after the last '.'; with no dot, i is -1 and the whole
				// path becomes the extension.
				int i = filePath.lastIndexOf('.');

				Attachments_path attachment = new Attachments_path(file.getName(),
						filePath.substring(i + 1), file.length(), filePath,
						ActivityTemplates.Field_id,"3wa");
				// The new entry is tagged with the current ActivityTemplates.Field_id and flag
				// "3wa", which the delete path uses to rebuild strmulti.
				ActivityTemplates.array_attachments_path.add(attachment);

				ActivityTemplates.REfresh_ui();
				Toast toast = Toast.makeText(getApplicationContext(),
						"Attachment added", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			} else {
					// Takes the rejected file's size back out, so the total counts only accepted
					// files.
					length = length - temp_len;
					int show_value_mb = Integer.parseInt(ChaseForce
							.ReadPrifrence("fileUploadRights")) / 1024000;
					String show_val_str = String.valueOf(show_value_mb);
					Toast toast1 = Toast.makeText(getApplicationContext(),
							"Attachment size can not be more than "
									+ show_val_str + "MB", Toast.LENGTH_SHORT);
					toast1.setGravity(Gravity.CENTER, 0, 0);
					toast1.show();

			}
			} else {
				// Reached when no path could be resolved from the returned URI.
				Toast toast1 = Toast
						.makeText(
								getApplicationContext(),
								"Attachment should be from Gallery only ",
								Toast.LENGTH_SHORT);
				toast1.setGravity(Gravity.CENTER, 0, 0);
				toast1.show();
			}

		}

		}
		 // Runs for every result, including cancels and other request codes, so the screen closes
		 // after any returned result.
		 super.finishFromChild(this);
	}

	/**
	 * This function for get File Path.
	 */
	public String getRealPathFromURI(Uri contentUri) {
		String[] proj = { MediaStore.Images.Media.DATA };
		// Returns the _data column of the first row; no cursor, column or row gives null.
		Cursor cursor = managedQuery(contentUri, proj, null, null, null);
		int column_index = cursor == null ? -1 : cursor.getColumnIndex(MediaStore.Images.Media.DATA);
		if (column_index < 0 || !cursor.moveToFirst())
			return null;
		return cursor.getString(column_index);
	}

}
