package com.telvafen;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;
import java.util.ArrayList;
import java.util.HashMap;

@SuppressLint({ "InflateParams", "DefaultLocale","SimpleDateFormat","SdCardPath"})
public class ActivityTemplates extends Activity{
	
	// Source of the address text for every location field, whatever row is being read.
	EditText addressRep;
	// Static, and used for the spinner toasts in getSubmittedData, so it must be set before that
	// method runs.
	static Context context;

	// These maps are static, so they are shared by every instance of this activity. Entries are
	// keyed by field id, and this method only reads them.
	private static HashMap<String,String> signature_map = new HashMap<String, String>();
	private static HashMap<String,String> QR_CODE_STRING = new HashMap<String, String>();
	private static HashMap<String,String> QR_CODE2_STRING = new HashMap<String, String>();
	private static HashMap<String,String> BAR_CODE_STRING = new HashMap<String, String>();
	// Keys are assignment id + "multi_chk" + field id, so the same field id under different
	// assignments keeps separate selections.
	private static HashMap<String,ArrayList<String>> selectedItem_map = new HashMap<String, ArrayList<String>>();

	// Child i of this layout is the row for template field i. Each row is itself a LinearLayout
	// whose children are read by fixed index.
	LinearLayout revert_view;
	LinearLayout layout;
	String[] array_value_location=null; 


	// Child index of the location button inside a location row.
	int get_Location_Button_Position;
	// When false, location fields are submitted with "n/a" placeholders for the URL and derived
	// parts.
	boolean button_Get_Location_Status;

	// Builds the submission string by walking the template fields in order and reading the
	// matching views. Each entry is value + "#" + id + "CF!CF" + type + "CF&CF". Along the way it
	// writes preferences, recolours labels, removes used signatures and may show toasts. An
	// unknown type appends nothing.
	public String getSubmittedData(AssignedWorkWithStatus assignedWork) { 
		// The fields are the text between the first "CF:CF" and the next "CF#CF", separated by
		// "CF/CF". A template without "CF:CF" throws here. Each field is then split on "CF!CF":
		// part 0 is the id, part 3 the type and part 4 the flag, while parts 5 and 6 are read only
		// by some types.
		int count_element=assignedWork.getTemplate_data().split("CF:CF")[1].split("CF#CF")[0].split("CF/CF").length;
		String save_assign = new String();
		for (int i = 0; i < count_element; i++) {
			String FIELD_DESIGNE_DATA = assignedWork.getTemplate_data().split("CF:CF")[1].split("CF#CF")[0].split("CF/CF")[i];

			// Empty fields are skipped but still use up an index, so field i always pairs with
			// child i of revert_view.
			if (!FIELD_DESIGNE_DATA.equalsIgnoreCase("")) {
				//Text box with illegal character check
				LinearLayout layout = (LinearLayout) revert_view.getChildAt(i);
				// Each type test is its own if. Since part 3 holds one value, at most one block
				// runs per field. Every field needs at least five parts, or the part 4 read
				// throws.
				if (FIELD_DESIGNE_DATA.split("CF!CF")[3]
						.equalsIgnoreCase("0")) {
					TextView tv = (TextView) layout.getChildAt(1);
					if (FIELD_DESIGNE_DATA.split("CF!CF")[4]
							.equalsIgnoreCase("0")) {
						boolean check_illegal_char_111=ComposeActivity.containsIllegalCharacters(tv.getText().toString());
						// Illegal text only shows a toast. Nothing is appended for this field and
						// the loop moves on, so the result has no entry for its id.
						if(check_illegal_char_111){
							Toast.makeText(ActivityTemplates.this,"Text Field contains illegal chracter!!" , 5000).show();
						}
						else if (tv.length() != 0) {
							// For a field with id 7, type 0 and text "abc", the entry is
							// "abc#7CF!CF0CF&CF".
							save_assign = save_assign + tv.getText().toString() + "#" + FIELD_DESIGNE_DATA.split("CF!CF")[0] + "CF!CF" +FIELD_DESIGNE_DATA.split("CF!CF")[3] + "CF&CF";
							// key11_wa keeps only the last type 0 text read in this pass.
							ChaseForce.WritePrifrence("key11_wa", tv.getText().toString());
							// The hint colour is reset only under flag "0".
							tv.setHintTextColor(Color.BLACK);
						}
						else{
							// An empty text field is still submitted, with "n/a" as its value.
							save_assign = save_assign + "n/a#" + FIELD_DESIGNE_DATA.split("CF!CF")[0] + "CF!CF" +FIELD_DESIGNE_DATA.split("CF!CF")[3] + "CF&CF";
						} 
					}
					else {
						boolean check_illegal_char_112=ComposeActivity.containsIllegalCharacters(tv.getText().toString());
						if(check_illegal_char_112){
							Toast.makeText(ActivityTemplates.this,"Text Field contains illegal chracter!!" , 5000).show();
						}
						else if (tv.length() != 0) {
							save_assign = save_assign + tv.getText().toString() + "#" + FIELD_DESIGNE_DATA.split("CF!CF")[0] + "CF!CF" +FIELD_DESIGNE_DATA.split("CF!CF")[3] + "CF&CF";
							ChaseForce.WritePrifrence("key11_wa", tv.getText().toString());
						} else {
							save_assign = save_assign + "n/a#" + FIELD_DESIGNE_DATA.split("CF!CF")[0] + "CF!CF" +FIELD_DESIGNE_DATA.split("CF!CF")[3] + "CF&CF";
							// With a nonzero flag, the preference is overwritten even when the
							// field is empty.
							ChaseForce.WritePrifrence("key11_wa", tv.getText().toString());
						}
					}
				}
				//Text box
				if (FIELD_DESIGNE_DATA.split("CF!CF")[3].equalsIgnoreCase("1")) {
					TextView tv = (TextView) layout.getChildAt(1);
					if (FIELD_DESIGNE_DATA.split("CF!CF")[4].equalsIgnoreCase("0")) {
						if(tv.length() != 0){
							save_assign = save_assign + tv.getText().toString() + "#" + FIELD_DESIGNE_DATA.split("CF!CF")[0] + "CF!CF" +FIELD_DESIGNE_DATA.split("CF!CF")[3] + "CF&CF";
							ChaseForce.WritePrifrence("key21_wa", tv.getText().toString());
							tv.setHintTextColor(Color.BLACK);
						} else { 
							save_assign =save_assign + "n/a#" + FIELD_DESIGNE_DATA.split("CF!CF")[0] + "CF!CF" +FIELD_DESIGNE_DATA.split("CF!CF")[3] + "CF&CF";
						}
					}
					else {
						if (tv.length() != 0) {
							save_assign = save_assign + tv.getText().toString() + "#" + FIELD_DESIGNE_DATA.split("CF!CF")[0] + "CF!CF" +FIELD_DESIGNE_DATA.split("CF!CF")[3] + "CF&CF";
							ChaseForce.WritePrifrence("key21_wa", tv.getText().toString());
						} else {
							save_assign = save_assign + "n/a#" + FIELD_DESIGNE_DATA.split("CF!CF")[0] + "CF!CF" +FIELD_DESIGNE_DATA.split("CF!CF")[3] + "CF&CF";	
							ChaseForce.WritePrifrence("key21_wa", tv.getText().toString());
						}
					}
				}
				//Text box
				if (FIELD_DESIGNE_DATA.split("CF!CF")[3].equalsIgnoreCase("2")) {
					TextView tv = (TextView) layout.getChildAt(1);
					if (FIELD_DESIGNE_DATA.split("CF!CF")[4].equalsIgnoreCase("0")) {
						if (tv.length() != 0) {
							save_assign = save_assign + tv.getText().toString() + "#" + FIELD_DESIGNE_DATA.split("CF!CF")[0] + "CF!CF" +FIELD_DESIGNE_DATA.split("CF!CF")[3] + "CF&CF";
							ChaseForce.WritePrifrence("key31_wa", tv.getText().toString());
							tv.setHintTextColor(Color.BLACK);
						} else {
							save_assign = save_assign + "n/a#" + FIELD_DESIGNE_DATA.split("CF!CF")[0] + "CF!CF" +FIELD_DESIGNE_DATA.split("CF!CF")[3] + "CF&CF";
						} 
					}
					else {
						if (tv.length() != 0 ) {
							save_assign = save_assign + tv.getText().toString() + "#" + FIELD_DESIGNE_DATA.split("CF!CF")[0] + "CF!CF" +FIELD_DESIGNE_DATA.split("CF!CF")[3] + "CF&CF";
							ChaseForce.WritePrifrence("key31_wa", tv.getText().toString());
						} else { 
							save_assign = save_assign + "n/a#" + FIELD_DESIGNE_DATA.split("CF!CF")[0] + "CF!CF" +FIELD_DESIGNE_DATA.split("CF!CF")[3] + "CF&CF";	
							ChaseForce.WritePrifrence("key31_wa", tv.getText().toString());
						}
					}	
				}
				//Spinner list
				if (FIELD_DESIGNE_DATA.split("CF!CF")[3].equalsIgnoreCase("3")) {
					Spinner sp = null;
					TextView tv_item = null;
					// This field's layout has the label at child 0 and the spinner at child 2 when
					// part 6 is "0", otherwise at child 1.
					if(FIELD_DESIGNE_DATA.split("CF!CF")[6].equalsIgnoreCase("0"))
					{
						sp = (Spinner) layout.getChildAt(2);
					}else{
						sp = (Spinner) layout.getChildAt(1);
					}tv_item = (TextView) layout.getChildAt(0);

					if (FIELD_DESIGNE_DATA.split("CF!CF")[4].equalsIgnoreCase("0")) {
						if(sp.getSelectedItem()==null){
							// Uses the static context, which must be set before this runs. The
							// text-field toasts use this activity instead.
							Toast.makeText(context,"Item not found in List!!" , 5000).show();
							// A spinner with no selection ends the whole method here. It returns
							// only the entries built so far, and the fields after this one are not
							// appended.
							return save_assign;
						}else{
							// Under flag "0" the "Select" placeholder is saved as "0". In the
							// other flag branch the selected text is saved as it is.
							if (sp.getSelectedItem().toString().equalsIgnoreCase("Select")) {
								
								save_assign = save_assign+ "0#" + FIELD_DESIGNE_DATA.split("CF!CF")[0] + "CF!CF" + FIELD_DESIGNE_DATA.split("CF!CF")[3] +"CF&CF";
							} else {
								// The label turns blue once a real item is chosen under flag "0".
								// The other flag branch sets it to black.
								tv_item.setTextColor(getResources().getColor(R.color.text_blue));
								if (sp.getSelectedItem() == null) {
									// save on preference manager shared
									ChaseForce.WritePrifrence("key2_wa", "");
									save_assign = save_assign + "0#" + FIELD_DESIGNE_DATA.split("CF!CF")[0] + "CF!CF" + FIELD_DESIGNE_DATA.split("CF!CF")[3] + "CF&CF";
								} else {
									// save on preference manager shared
									ChaseForce.WritePrifrence("key2_wa", sp.getSelectedItem().toString());
									save_assign = save_assign+ sp.getSelectedItem().toString() + "#" + FIELD_DESIGNE_DATA.split("CF!CF")[0] + "CF!CF" + FIELD_DESIGNE_DATA.split("CF!CF")[3] + "CF&CF";
								}
							}
						}
					} else {
						if(sp.getSelectedItem()==null){
							Toast.makeText(context,"Item not found in List!!" , 5000).show();
							return save_assign;
						}else{
							tv_item.setTextColor(Color.BLACK);
							if (sp.getSelectedItem() == null) {
								// save on preference manager shared
								ChaseForce.WritePrifrence("key2_wa", "");
								save_assign = save_assign + "0#" + FIELD_DESIGNE_DATA.split("CF!CF")[0] + "CF!CF" + FIELD_DESIGNE_DATA.split("CF!CF")[3] + "CF&CF";
							} 
							else {
								// save on preference manager shared
								ChaseForce.WritePrifrence("key2_wa", sp.getSelectedItem().toString());
								save_assign = save_assign+ sp.getSelectedItem().toString() + "#" + FIELD_DESIGNE_DATA.split("CF!CF")[0] + "CF!CF" + FIELD_DESIGNE_DATA.split("CF!CF")[3] + "CF&CF";
							}
						}
					}
				}

				// Date entry point
				if (FIELD_DESIGNE_DATA.split("CF!CF")[3].equalsIgnoreCase("4")) {
					DatePicker dp = (DatePicker) layout.getChildAt(1);
					
					// getMonth is zero-based, hence the +1. Parts are not zero-padded, so month
					// index 2 and day 7 come out as ".../3/7".
					ChaseForce.WritePrifrence("key4_wa", String.valueOf(dp.getYear()) + "/"+ String.valueOf(dp.getMonth() + 1) + "/"+ String.valueOf(dp.getDayOfMonth()));
					save_assign = save_assign + String.valueOf(dp.getYear())+ "/" + String.valueOf(dp.getMonth() + 1)+ "/" + String.valueOf(dp.getDayOfMonth())+"#"+FIELD_DESIGNE_DATA.split("CF!CF")[0]+"CF!CF"+FIELD_DESIGNE_DATA.split("CF!CF")[3]+"CF&CF";
				}

				// Signature entry point
				if (FIELD_DESIGNE_DATA.split("CF!CF")[3].equalsIgnoreCase("5")) {
					TextView sign = (TextView) layout.getChildAt(1);
					if (FIELD_DESIGNE_DATA.split("CF!CF")[4].equalsIgnoreCase("0")) {

						if (signature_map.containsKey(FIELD_DESIGNE_DATA.split("CF!CF")[0])) {
							ChaseForce.WritePrifrence("key_signature", signature_map.get(FIELD_DESIGNE_DATA.split("CF!CF")[0]));
							save_assign = save_assign+signature_map.get(FIELD_DESIGNE_DATA.split("CF!CF")[0])+"#"+FIELD_DESIGNE_DATA.split("CF!CF")[0]+"CF!CF"+FIELD_DESIGNE_DATA.split("CF!CF")[3]+"CF&CF";
						}
						else {
							save_assign = save_assign+"null#"+FIELD_DESIGNE_DATA.split("CF!CF")[0]+"CF!CF"+FIELD_DESIGNE_DATA.split("CF!CF")[3]+"CF&CF";
						}
					}
					else {
						if (signature_map.containsKey(FIELD_DESIGNE_DATA.split("CF!CF")[0])) {
							ChaseForce.WritePrifrence("key_signature", signature_map.get(FIELD_DESIGNE_DATA.split("CF!CF")[0]));
							save_assign = save_assign+signature_map.get(FIELD_DESIGNE_DATA.split("CF!CF")[0])+"#"+FIELD_DESIGNE_DATA.split("CF!CF")[0]+"CF!CF"+FIELD_DESIGNE_DATA.split("CF!CF")[3]+"CF&CF";
						} else {
							// Reached only when the key is absent, so get yields null and the
							// concatenation writes the text "null". This matches what the flag "0"
							// branch writes.
							save_assign = save_assign+signature_map.get(FIELD_DESIGNE_DATA.split("CF!CF")[0])+"#"+FIELD_DESIGNE_DATA.split("CF!CF")[0]+"CF!CF"+FIELD_DESIGNE_DATA.split("CF!CF")[3]+"CF&CF";
						}
						// The signature is removed once read in this branch. A second call for the
						// same field id finds no entry and writes the text "null".
						signature_map.remove(FIELD_DESIGNE_DATA.split("CF!CF")[0]);
					}

				}

				if (FIELD_DESIGNE_DATA.split("CF!CF")[3].equalsIgnoreCase("6")) {
					// Appended before the flag test, so every attachment field carries the stored
					// "singleImage" value whatever the flag. The flag only affects the label
					// colour.
					save_assign = save_assign + ChaseForce.ReadPrifrence("singleImage") + "#" + FIELD_DESIGNE_DATA.split("CF!CF")[0] + "CF!CF" +FIELD_DESIGNE_DATA.split("CF!CF")[3] + "CF&CF";
					TextView attach = (TextView) layout.getChildAt(1);
					if (FIELD_DESIGNE_DATA.split("CF!CF")[4].equalsIgnoreCase("0")) {
						
						if(ChaseForce.attachment_saved){
							// attachment_flag_status is indexed by the field position i, the same
							// index used for the revert_view child.
							if(ChaseForce.attachment_flag_status[i]==6){
								attach.setTextColor(Color.BLACK);
							}
						}
						else if (ChaseForce.ReadPrifrence("singleImage") != null && !ChaseForce.ReadPrifrence("singleImage").equalsIgnoreCase("")){
							attach.setTextColor(getResources().getColor(R.color.green_attach));
						}

					}
				}

				// Multi checkbox entry point

				if (FIELD_DESIGNE_DATA.split("CF!CF")[3].equalsIgnoreCase("7")) {
					
					TextView multi_chk = (TextView) layout.getChildAt(1);
					StringBuilder ch_val = new StringBuilder();
					
					if (FIELD_DESIGNE_DATA.split("CF!CF")[4].equalsIgnoreCase("0")) {
						
						// get returns null for a key with no list. An entry must already exist
						// under assignment id + "multi_chk" + field id before this runs.
						if(selectedItem_map.get(assignedWork.getAssignment_id()+"multi_chk"+FIELD_DESIGNE_DATA.split("CF!CF")[0]).size() !=0 ){
							
							for (String colour : selectedItem_map.get(assignedWork.getAssignment_id()+"multi_chk"+FIELD_DESIGNE_DATA.split("CF!CF")[0])) {
								// Every item gets a trailing comma: items "a" and "b" give "a,b,".
								ch_val.append(colour + ",");
							}
							ChaseForce.WritePrifrence("ch_val_assign", ch_val.toString());
							// Both preferences receive the joined text, trailing comma included.
							ChaseForce.WritePrifrence("key3_wa",ch_val.toString());
							multi_chk.setTextColor(Color.BLACK);
							
							save_assign = save_assign+ch_val.toString()+"#" + FIELD_DESIGNE_DATA.split("CF!CF")[0]+ "CF!CF" + FIELD_DESIGNE_DATA.split("CF!CF")[3] +"CF&CF";
						}
						else{
							save_assign = save_assign+ "n/a#" + FIELD_DESIGNE_DATA.split("CF!CF")[0]+ "CF!CF" + FIELD_DESIGNE_DATA.split("CF!CF")[3] +"CF&CF";	
						}
					}else{
						
						if(selectedItem_map.get(assignedWork.getAssignment_id()+"multi_chk"+FIELD_DESIGNE_DATA.split("CF!CF")[0]).size() !=0){
							for (String colour : selectedItem_map.get(assignedWork.getAssignment_id()+"multi_chk"+FIELD_DESIGNE_DATA.split("CF!CF")[0])) {
								ch_val.append(colour + ",");
							}
						}else{
							ch_val.append("");
							// Cleared here and written again below with the same empty text.
							ChaseForce.WritePrifrence("ch_val_assign", "");
							ChaseForce.WritePrifrence("key3_wa",ch_val.toString());
						}
						String abc=ch_val.toString();
						if(!abc.equalsIgnoreCase("")){
							save_assign = save_assign+ch_val.toString()+"#" + FIELD_DESIGNE_DATA.split("CF!CF")[0]+ "CF!CF" + FIELD_DESIGNE_DATA.split("CF!CF")[3] +"CF&CF";
						}else{
							save_assign = save_assign+ "n/a#" + FIELD_DESIGNE_DATA.split("CF!CF")[0]+ "CF!CF" + FIELD_DESIGNE_DATA.split("CF!CF")[3] +"CF&CF";	
						}
						ChaseForce.WritePrifrence("ch_val_assign",ch_val.toString());
						ChaseForce.WritePrifrence("key3_wa",ch_val.toString());

					}
				}

				//QR Code entry point
				if (FIELD_DESIGNE_DATA.split("CF!CF")[3].equalsIgnoreCase("8")) {
					TextView qr_cd = (TextView) layout.getChildAt(1);
					if (FIELD_DESIGNE_DATA.split("CF!CF")[4].equalsIgnoreCase("0")) {
						if(QR_CODE_STRING!=null && QR_CODE_STRING.get(FIELD_DESIGNE_DATA.split("CF!CF")[0])!=null){
							// With flag "0" the map only picks the branch. Both branches append
							// the stored "qcode" value, so an absent map entry does not become
							// "n/a" here.
							save_assign = save_assign+ ChaseForce.ReadPrifrence("qcode")+"#"+FIELD_DESIGNE_DATA.split("CF!CF")[0]+ "CF!CF" + FIELD_DESIGNE_DATA.split("CF!CF")[3] +"CF&CF";
						}
						else{
							save_assign = save_assign+ ChaseForce.ReadPrifrence("qcode")+"#"+FIELD_DESIGNE_DATA.split("CF!CF")[0]+ "CF!CF" + FIELD_DESIGNE_DATA.split("CF!CF")[3] +"CF&CF";
						}
					}
					else{
						if(QR_CODE_STRING!=null && QR_CODE_STRING.get(FIELD_DESIGNE_DATA.split("CF!CF")[0])!=null){
							save_assign = save_assign+ ChaseForce.ReadPrifrence("qcode")+"#"+FIELD_DESIGNE_DATA.split("CF!CF")[0]+ "CF!CF" + FIELD_DESIGNE_DATA.split("CF!CF")[3] +"CF&CF";
						}
						else{
							// With a nonzero flag, a field id absent from the map is written as
							// "n/a".
							save_assign = save_assign+ "n/a#"+FIELD_DESIGNE_DATA.split("CF!CF")[0]+ "CF!CF" + FIELD_DESIGNE_DATA.split("CF!CF")[3] +"CF&CF";
						}
					}
				}

				//Barcode entry point
				if (FIELD_DESIGNE_DATA.split("CF!CF")[3].equalsIgnoreCase("9")) {
					TextView bar_cd = (TextView) layout.getChildAt(1);
					if (FIELD_DESIGNE_DATA.split("CF!CF")[4].equalsIgnoreCase("0")) {
						if(BAR_CODE_STRING!=null && BAR_CODE_STRING.get(FIELD_DESIGNE_DATA.split("CF!CF")[0])!=null){
							// As with QR codes, under flag "0" both branches append the stored
							// "bcode" value.
							save_assign = save_assign+ ChaseForce.ReadPrifrence("bcode")+"#"+FIELD_DESIGNE_DATA.split("CF!CF")[0]+ "CF!CF" + FIELD_DESIGNE_DATA.split("CF!CF")[3] +"CF&CF";
						}
						else{
							save_assign = save_assign+ ChaseForce.ReadPrifrence("bcode")+"#"+FIELD_DESIGNE_DATA.split("CF!CF")[0]+ "CF!CF" + FIELD_DESIGNE_DATA.split("CF!CF")[3] +"CF&CF";
						}
					}
					else{
						if(BAR_CODE_STRING!=null && BAR_CODE_STRING.get(FIELD_DESIGNE_DATA.split("CF!CF")[0])!=null){
							save_assign = save_assign+ ChaseForce.ReadPrifrence("bcode")+"#"+FIELD_DESIGNE_DATA.split("CF!CF")[0]+ "CF!CF" + FIELD_DESIGNE_DATA.split("CF!CF")[3] +"CF&CF"; 
						}
						else{
							save_assign = save_assign+"n/a#"+FIELD_DESIGNE_DATA.split("CF!CF")[0]+ "CF!CF" + FIELD_DESIGNE_DATA.split("CF!CF")[3] +"CF&CF"; 
						}
					}
				} 
				
				//Extra QR Code entry point
				if (FIELD_DESIGNE_DATA.split("CF!CF")[3].equalsIgnoreCase("10")) {
					TextView qr_cd = (TextView) layout.getChildAt(1);
					if (FIELD_DESIGNE_DATA.split("CF!CF")[4].equalsIgnoreCase("0")) {
						// The extra QR field writes "n/a" for an absent entry under both flags,
						// and its value comes from the "ecode" preference.
						if(QR_CODE2_STRING!=null && QR_CODE2_STRING.get(FIELD_DESIGNE_DATA.split("CF!CF")[0])!=null){
							save_assign = save_assign+ ChaseForce.ReadPrifrence("ecode")+"#"+FIELD_DESIGNE_DATA.split("CF!CF")[0]+ "CF!CF" + FIELD_DESIGNE_DATA.split("CF!CF")[3] +"CF&CF";
						}
						else{
							save_assign = save_assign+"n/a#"+FIELD_DESIGNE_DATA.split("CF!CF")[0]+ "CF!CF" + FIELD_DESIGNE_DATA.split("CF!CF")[3] +"CF&CF";
						}
					}
					else{
						if(QR_CODE2_STRING!=null && QR_CODE2_STRING.get(FIELD_DESIGNE_DATA.split("CF!CF")[0])!=null){
							save_assign = save_assign+ ChaseForce.ReadPrifrence("ecode")+"#"+FIELD_DESIGNE_DATA.split("CF!CF")[0]+ "CF!CF" + FIELD_DESIGNE_DATA.split("CF!CF")[3] +"CF&CF";
						}
						else{
							save_assign = save_assign+"n/a#"+FIELD_DESIGNE_DATA.split("CF!CF")[0]+ "CF!CF" + FIELD_DESIGNE_DATA.split("CF!CF")[3] +"CF&CF"; 
						}
					}
				}

				//Multiple Image attachment
				if (FIELD_DESIGNE_DATA.split("CF!CF")[3].equalsIgnoreCase("11")) {
					if("".equals(ChaseForce.ReadPrifrence("MultipleImage"))||"multiimage".equals(ChaseForce.ReadPrifrence("MultipleImage"))){
						// Both literals are appended back to back, so the value written is
						// "multiimagen/a".
						save_assign = save_assign+"multiimage"+"n/a"+ "#" + FIELD_DESIGNE_DATA.split("CF!CF")[0]+ "CF!CF" + FIELD_DESIGNE_DATA.split("CF!CF")[3] +"CF&CF";	
					}
					else{ 
						save_assign = save_assign+ ChaseForce.ReadPrifrence("MultipleImage") + "#" + FIELD_DESIGNE_DATA.split("CF!CF")[0]+ "CF!CF" + FIELD_DESIGNE_DATA.split("CF!CF")[3] +"CF&CF"; 
					}
				}

				//Instant Image entry point
				if (FIELD_DESIGNE_DATA.split("CF!CF")[3].equalsIgnoreCase("12")) {
					String savedinsimg = ChaseForce.ReadPrifrence("InstantImage");	
					// The stored value must not be null here, or equalsIgnoreCase throws. An empty
					// value falls back to "savedinstantimage".
					if(!savedinsimg.equalsIgnoreCase("")){
						save_assign =  save_assign+ChaseForce.ReadPrifrence("InstantImage")+"#"+FIELD_DESIGNE_DATA.split("CF!CF")[0]+ "CF!CF" + FIELD_DESIGNE_DATA.split("CF!CF")[3] +"CF&CF"; 
					}
					else{ 
						save_assign =  save_assign+ChaseForce.ReadPrifrence("savedinstantimage")+"#"+FIELD_DESIGNE_DATA.split("CF!CF")[0]+ "CF!CF" + FIELD_DESIGNE_DATA.split("CF!CF")[3] +"CF&CF"; 
					}
				}

				if (FIELD_DESIGNE_DATA.split("CF!CF")[3].equalsIgnoreCase("13")) {
					TimePicker tp=(TimePicker) layout.getChildAt(1);
					// getCurrentHour is on a 0 to 23 scale whatever the picker displays.
					String currentTime=setTimeFormat(tp.getCurrentHour() ,tp.getCurrentMinute());
					ChaseForce.WritePrifrence("key9_wa",currentTime);
					save_assign = save_assign+currentTime+"#"+FIELD_DESIGNE_DATA.split("CF!CF")[0]+ "CF!CF" + FIELD_DESIGNE_DATA.split("CF!CF")[3] +"CF&CF";
				}

				if (FIELD_DESIGNE_DATA.split("CF!CF")[3].equalsIgnoreCase("14")) {
					
					if(FIELD_DESIGNE_DATA.split("CF!CF")[4].equalsIgnoreCase("0")){
						TextView tv=(TextView) layout.getChildAt(get_Location_Button_Position);
						if(button_Get_Location_Status==true){ 
							// Part 5 lists which location parts the field shows: either a comma
							// list such as "1,2" or a single "1", "2" or "3". Lists other than
							// three items, "1,2", "1,3" or "2,3", and single values outside 1 to
							// 3, append nothing.
							if(FIELD_DESIGNE_DATA.split("CF!CF")[5].contains(",")){

								array_value_location =FIELD_DESIGNE_DATA.split("CF!CF")[5].split(",");
								if(array_value_location.length==3){
									// The address text is read from addressRep, not from child 0.
									// The URL view sits at child 2 when an address part is shown
									// and at child 1 otherwise.
									TextView address =(TextView) layout.getChildAt(0);
									TextView getUrl=(TextView) layout.getChildAt(2);
									// With three options and both address and URL empty, the raw
									// empty strings are written rather than "n/a". The entry value
									// then starts with "CF@@CF".
									if(addressRep.getText().toString().equalsIgnoreCase("")&&getUrl.getText().toString().equalsIgnoreCase("")){
										ChaseForce.WritePrifrence("key10_wa","");
										// The value has three parts joined by "CF@@CF": the
										// address text, the URL text, and getUrl of the URL text.
										save_assign = save_assign+addressRep.getText().toString() + "CF@@CF" + getUrl.getText().toString() +"CF@@CF"+getUrl(getUrl.getText().toString())+ "#" + FIELD_DESIGNE_DATA.split("CF!CF")[0] + "CF!CF" + FIELD_DESIGNE_DATA.split("CF!CF")[3] +"CF&CF";
									}
									else{
										ChaseForce.WritePrifrence("key10_wa",addressRep.getText().toString());
										save_assign = save_assign+ (addressRep.getText().toString() != null && addressRep.getText().toString().length() != 0 ? addressRep.getText().toString() : "n/a")+ "CF@@CF" +(getUrl.getText().toString() !=null &&getUrl.getText().toString().length() !=0 ? getUrl.getText().toString() : "n/a") +"CF@@CF"+getUrl(getUrl.getText().toString()) + "#"+ FIELD_DESIGNE_DATA.split("CF!CF")[0] + "CF!CF" + FIELD_DESIGNE_DATA.split("CF!CF")[3] +"CF&CF";
									}
								}
								else if(array_value_location.length==2){
									if(array_value_location[0].equalsIgnoreCase("1")&&array_value_location[1].equalsIgnoreCase("2")){
										TextView address =(TextView) layout.getChildAt(0);
										TextView getUrl=(TextView) layout.getChildAt(2);
										if(addressRep.getText().toString().equalsIgnoreCase("")&&getUrl.getText().toString().equalsIgnoreCase("")){
											// key10_wa holds the address text when an address part
											// is shown. When only URL parts are shown it holds the
											// "getlat" and "getlon" preferences joined by a comma.
											ChaseForce.WritePrifrence("key10_wa",ChaseForce.ReadPrifrence("getlat")+","+ChaseForce.ReadPrifrence("getlon"));
											save_assign = save_assign+addressRep.getText().toString() + "CF@@CF" + getUrl.getText().toString() +"CF@@CF"+getUrl(getUrl.getText().toString())+ "#" + FIELD_DESIGNE_DATA.split("CF!CF")[0] + "CF!CF" + FIELD_DESIGNE_DATA.split("CF!CF")[3] +"CF&CF";
										}
										else{
											ChaseForce.WritePrifrence("key10_wa",ChaseForce.ReadPrifrence("getlat")+","+ChaseForce.ReadPrifrence("getlon"));
											save_assign = save_assign+(addressRep.getText().toString() != null && addressRep.getText().toString().length() != 0 ? addressRep.getText().toString() : "n/a")+ "CF@@CF" +(getUrl.getText().toString() !=null &&getUrl.getText().toString().length() !=0 ? getUrl.getText().toString() : "n/a") +"CF@@CF"+getUrl(getUrl.getText().toString())+ "#"+ FIELD_DESIGNE_DATA.split("CF!CF")[0] + "CF!CF" + FIELD_DESIGNE_DATA.split("CF!CF")[3] +"CF&CF";
										}
									}
									else if(array_value_location[0].equalsIgnoreCase("1")&&array_value_location[1].equalsIgnoreCase("3")){
										TextView address =(TextView) layout.getChildAt(0);
										TextView getUrl=(TextView) layout.getChildAt(1);
										if(getUrl.getText().toString().equalsIgnoreCase("")&&getUrl.getText().toString().length()==0){
											ChaseForce.WritePrifrence("key10_wa" ,ChaseForce.ReadPrifrence("getlat")+","+ChaseForce.ReadPrifrence("getlon"));
											// The address is not among these options, so an empty
											// address is written as "n/r" instead of "n/a".
											save_assign = save_assign+(addressRep.getText().toString() != null && addressRep.getText().toString().length() != 0 ? addressRep.getText().toString() : "n/r")+ "CF@@CF" +(getUrl.getText().toString() !=null &&getUrl.getText().toString().length() !=0 ? getUrl.getText().toString() : "n/a") +"CF@@CF"+getUrl(getUrl.getText().toString())+ "#"+ FIELD_DESIGNE_DATA.split("CF!CF")[0] + "CF!CF" + FIELD_DESIGNE_DATA.split("CF!CF")[3] +"CF&CF";
										}
										else{
											ChaseForce.WritePrifrence("key10_wa",ChaseForce.ReadPrifrence("getlat")+","+ChaseForce.ReadPrifrence("getlon"));
											save_assign = save_assign+(addressRep.getText().toString() != null && addressRep.getText().toString().length() != 0 ? addressRep.getText().toString() : "n/r")+ "CF@@CF" +(getUrl.getText().toString() !=null &&getUrl.getText().toString().length() !=0 ? getUrl.getText().toString() : "n/a") +"CF@@CF"+getUrl(getUrl.getText().toString())+ "#"+ FIELD_DESIGNE_DATA.split("CF!CF")[0] + "CF!CF" + FIELD_DESIGNE_DATA.split("CF!CF")[3] +"CF&CF";
										}
									}
									else if(array_value_location[0].equalsIgnoreCase("2")&&array_value_location[1].equalsIgnoreCase("3")){
										TextView address =(TextView) layout.getChildAt(0);
										TextView getUrl=(TextView) layout.getChildAt(2);
										if(addressRep.getText().toString().equalsIgnoreCase("")){
											ChaseForce.WritePrifrence("key10_wa", "");
											// The URL is not among these options, so its slot
											// holds "n/r", while an empty address still becomes
											// "n/a".
											save_assign =  save_assign+(addressRep.getText().toString() != null && addressRep.getText().toString().length() != 0 ? addressRep.getText().toString() : "n/a")+ "CF@@CF" +"n/r" +"CF@@CF"+getUrl(getUrl.getText().toString())+ "#"+ FIELD_DESIGNE_DATA.split("CF!CF")[0] + "CF!CF" + FIELD_DESIGNE_DATA.split("CF!CF")[3] +"CF&CF";
										}
										else{
											ChaseForce.WritePrifrence("key10_wa",addressRep.getText().toString());
											save_assign = save_assign+(addressRep.getText().toString() != null && addressRep.getText().toString().length() != 0 ? addressRep.getText().toString() : "n/a")+ "CF@@CF" +"n/r" +"CF@@CF"+getUrl(getUrl.getText().toString())+ "#"+ FIELD_DESIGNE_DATA.split("CF!CF")[0] + "CF!CF" + FIELD_DESIGNE_DATA.split("CF!CF")[3] +"CF&CF";
										}
									}
								}
							} 
							else if(FIELD_DESIGNE_DATA.split("CF!CF")[5].equalsIgnoreCase("1") ){
								TextView getUrl=(TextView) layout.getChildAt(1);
								if(!getUrl.getText().toString().equalsIgnoreCase("")){
									ChaseForce.WritePrifrence("key10_wa",ChaseForce.ReadPrifrence("getlat")+","+ChaseForce.ReadPrifrence("getlon"));
									// Both branches write the same lat and lon into key10_wa and
									// differ only in the condition.
									save_assign = save_assign+(addressRep.getText().toString() != null && addressRep.getText().toString().length() != 0 ? addressRep.getText().toString() : "n/r")+ "CF@@CF" +(getUrl.getText().toString() !=null &&getUrl.getText().toString().length() !=0 ? getUrl.getText().toString() : "n/a") +"CF@@CF"+getUrl(getUrl.getText().toString())+ "#"+ FIELD_DESIGNE_DATA.split("CF!CF")[0] + "CF!CF" + FIELD_DESIGNE_DATA.split("CF!CF")[3] +"CF&CF";
								}else{
									ChaseForce.WritePrifrence("key10_wa", ChaseForce.ReadPrifrence("getlat")+","+ChaseForce.ReadPrifrence("getlon"));
									save_assign = save_assign+(addressRep.getText().toString() != null && addressRep.getText().toString().length() != 0 ? addressRep.getText().toString() : "n/r")+ "CF@@CF" +(getUrl.getText().toString() !=null &&getUrl.getText().toString().length() !=0 ? getUrl.getText().toString() : "n/a") +"CF@@CF"+getUrl(getUrl.getText().toString())+ "#"+ FIELD_DESIGNE_DATA.split("CF!CF")[0] + "CF!CF" + FIELD_DESIGNE_DATA.split("CF!CF")[3] +"CF&CF";
								}
							}
							else if(FIELD_DESIGNE_DATA.split("CF!CF")[5].equalsIgnoreCase("2") ){
								TextView address =(TextView) layout.getChildAt(0);
								TextView getUrl=(TextView) layout.getChildAt(2);
								if(!addressRep.getText().toString().equalsIgnoreCase("")){
									ChaseForce.WritePrifrence("key10_wa", addressRep.getText().toString());
									save_assign = save_assign+(addressRep.getText().toString() != null && addressRep.getText().toString().length() != 0 ? addressRep.getText().toString() : "n/r")+ "CF@@CF" +"n/r" +"CF@@CF"+getUrl(getUrl.getText().toString())+ "#"+ FIELD_DESIGNE_DATA.split("CF!CF")[0] + "CF!CF" + FIELD_DESIGNE_DATA.split("CF!CF")[3] +"CF&CF";
								}
								else{
									ChaseForce.WritePrifrence("key10_wa","");
									save_assign = save_assign+(addressRep.getText().toString() != null && addressRep.getText().toString().length() != 0 ? addressRep.getText().toString() : "n/r")+ "CF@@CF" +"n/r" +"CF@@CF"+getUrl(getUrl.getText().toString())+ "#"+ FIELD_DESIGNE_DATA.split("CF!CF")[0] + "CF!CF" + FIELD_DESIGNE_DATA.split("CF!CF")[3] +"CF&CF";
								}
							}
							else if(FIELD_DESIGNE_DATA.split("CF!CF")[5].equalsIgnoreCase("3") ){
								TextView getUrl=(TextView) layout.getChildAt(1);
								ChaseForce.WritePrifrence("key10_wa", "");
								save_assign = save_assign+(addressRep.getText().toString() != null && addressRep.getText().toString().length() != 0 ? addressRep.getText().toString() : "n/r")+ "CF@@CF" +"n/r" +"CF@@CF"+getUrl(getUrl.getText().toString())+ "#"+ FIELD_DESIGNE_DATA.split("CF!CF")[0] + "CF!CF" + FIELD_DESIGNE_DATA.split("CF!CF")[3] +"CF&CF";
							}
						}
						else{
							// Without a location fetch, the URL slot and the derived slot are both
							// "n/a".
							save_assign = save_assign+(addressRep.getText().toString() != null && addressRep.getText().toString().length() != 0 ? addressRep.getText().toString() : "n/a")+ "CF@@CF" +"n/a" +"CF@@CF"+"n/a"+"#"+FIELD_DESIGNE_DATA.split("CF!CF")[0]+ "CF!CF" + FIELD_DESIGNE_DATA.split("CF!CF")[3] +"CF&CF";
						}
					}
					else{
						
						if(button_Get_Location_Status==true){
							if(FIELD_DESIGNE_DATA.split("CF!CF")[5].contains(",")){

								array_value_location =FIELD_DESIGNE_DATA.split("CF!CF")[5].split(",");
								if(array_value_location.length==3){
									TextView address =(TextView) layout.getChildAt(0);
									TextView getUrl=(TextView) layout.getChildAt(2);
									if(addressRep.getText().toString().equalsIgnoreCase("")&&getUrl.getText().toString().equalsIgnoreCase("")){
										ChaseForce.WritePrifrence("key10_wa","");
										// "#".trim() is still "#", so entries here have the same
										// layout as in the flag "0" branch.
										save_assign = save_assign+addressRep.getText().toString() + "CF@@CF" + getUrl.getText().toString() +"CF@@CF"+getUrl(getUrl.getText().toString())+ "#".trim() + FIELD_DESIGNE_DATA.split("CF!CF")[0] +"CF!CF"+ FIELD_DESIGNE_DATA.split("CF!CF")[3] +"CF&CF";
									}
									else{
										ChaseForce.WritePrifrence("key10_wa", addressRep.getText().toString());
										save_assign = save_assign+(addressRep.getText().toString() != null && addressRep.getText().toString().length() != 0 ? addressRep.getText().toString() : "n/a")+ "CF@@CF" +(getUrl.getText().toString() !=null &&getUrl.getText().toString().length() !=0 ? getUrl.getText().toString() : "n/a") +"CF@@CF"+getUrl(getUrl.getText().toString())+ "#".trim() + FIELD_DESIGNE_DATA.split("CF!CF")[0] + "CF!CF" + FIELD_DESIGNE_DATA.split("CF!CF")[3] +"CF&CF";

									}
								}
								else if(array_value_location.length==2){
									if(array_value_location[0].equalsIgnoreCase("1")&&array_value_location[1].equalsIgnoreCase("2")){
										TextView address =(TextView) layout.getChildAt(0);
										TextView getUrl=(TextView) layout.getChildAt(2);
										if(addressRep.getText().toString().equalsIgnoreCase("")&&getUrl.getText().toString().equalsIgnoreCase("")){
											ChaseForce.WritePrifrence("key10_wa",ChaseForce.ReadPrifrence("getlat")+","+ChaseForce.ReadPrifrence("getlon"));
											save_assign = save_assign+addressRep.getText().toString() + "CF@@CF" + getUrl.getText().toString() +"CF@@CF"+getUrl(getUrl.getText().toString())+ "#".trim() + FIELD_DESIGNE_DATA.split("CF!CF")[0] + "CF!CF" +  FIELD_DESIGNE_DATA.split("CF!CF")[3] +"CF&CF";
										}
										else{
											ChaseForce.WritePrifrence("key10_wa",ChaseForce.ReadPrifrence("getlat")+","+ChaseForce.ReadPrifrence("getlon"));

											save_assign = save_assign+(addressRep.getText().toString() != null && addressRep.getText().toString().length() != 0 ? addressRep.getText().toString() : "n/a")+ "CF@@CF" +(getUrl.getText().toString() !=null &&getUrl.getText().toString().length() !=0 ? getUrl.getText().toString() : "n/a") +"CF@@CF"+getUrl(getUrl.getText().toString())+ "#".trim() + FIELD_DESIGNE_DATA.split("CF!CF")[0] +"CF!CF" + FIELD_DESIGNE_DATA.split("CF!CF")[3] +"CF&CF";
										}
									}
									else if(array_value_location[0].equalsIgnoreCase("1")&&array_value_location[1].equalsIgnoreCase("3")){
										TextView address =(TextView) layout.getChildAt(0);
										TextView getUrl=(TextView) layout.getChildAt(1);
										if(getUrl.getText().toString().equalsIgnoreCase("")&&getUrl.getText().toString().length()==0){
											ChaseForce.WritePrifrence("key10_wa",ChaseForce.ReadPrifrence("getlat")+","+ChaseForce.ReadPrifrence("getlon"));

											save_assign = save_assign+(addressRep.getText().toString() != null && addressRep.getText().toString().length() != 0 ? addressRep.getText().toString() : "n/r")+ "CF@@CF" +(getUrl.getText().toString() !=null &&getUrl.getText().toString().length() !=0 ? getUrl.getText().toString() : "n/a") +"CF@@CF"+getUrl(getUrl.getText().toString())+ "#".trim() + FIELD_DESIGNE_DATA.split("CF!CF")[0] +"CF!CF"+ FIELD_DESIGNE_DATA.split("CF!CF")[3] +"CF&CF";
										}
										else{
											ChaseForce.WritePrifrence("key10_wa",ChaseForce.ReadPrifrence("getlat")+","+ChaseForce.ReadPrifrence("getlon"));
											save_assign = save_assign+(addressRep.getText().toString() != null && addressRep.getText().toString().length() != 0 ? addressRep.getText().toString() : "n/r")+ "CF@@CF" +(getUrl.getText().toString() !=null &&getUrl.getText().toString().length() !=0 ? getUrl.getText().toString() : "n/a") +"CF@@CF"+getUrl(getUrl.getText().toString())+ "#".trim() + FIELD_DESIGNE_DATA.split("CF!CF")[0] +"CF!CF"+ FIELD_DESIGNE_DATA.split("CF!CF")[3] +"CF&CF";
										}
									}
									else if(array_value_location[0].equalsIgnoreCase("2")&&array_value_location[1].equalsIgnoreCase("3")){
										TextView address =(TextView) layout.getChildAt(0);
										TextView getUrl=(TextView) layout.getChildAt(2);
										if(addressRep.getText().toString().equalsIgnoreCase("")){
											ChaseForce.WritePrifrence("key10_wa","");
											save_assign = save_assign+(addressRep.getText().toString() != null && addressRep.getText().toString().length() != 0 ? addressRep.getText().toString() : "n/a")+ "CF@@CF" +"n/r"+"CF@@CF"+getUrl(getUrl.getText().toString())+"#".trim()+FIELD_DESIGNE_DATA.split("CF!CF")[0]+"CF!CF"+FIELD_DESIGNE_DATA.split("CF!CF")[3]+"CF&CF";
										}
										else{
											ChaseForce.WritePrifrence("key10_wa", addressRep.getText().toString());
											save_assign = save_assign+(addressRep.getText().toString() != null && addressRep.getText().toString().length() != 0 ? addressRep.getText().toString() : "n/a")+ "CF@@CF" +"n/r"+"CF@@CF"+getUrl(getUrl.getText().toString())+"#".trim()+FIELD_DESIGNE_DATA.split("CF!CF")[0]+"CF!CF"+FIELD_DESIGNE_DATA.split("CF!CF")[3]+"CF&CF";	
										}
									}
								}
							} else if(FIELD_DESIGNE_DATA.split("CF!CF")[5].equalsIgnoreCase("1") ){
								TextView getUrl=(TextView) layout.getChildAt(1);
								if(!getUrl.getText().toString().equalsIgnoreCase("")){
									ChaseForce.WritePrifrence("key10_wa",ChaseForce.ReadPrifrence("getlat")+","+ChaseForce.ReadPrifrence("getlon"));
									save_assign = save_assign+(addressRep.getText().toString() != null && addressRep.getText().toString().length() != 0 ? addressRep.getText().toString() : "n/r")+ "CF@@CF" +(getUrl.getText().toString() !=null &&getUrl.getText().toString().length() !=0 ? getUrl.getText().toString() : "n/a") +"CF@@CF"+getUrl(getUrl.getText().toString())+ "#".trim() + FIELD_DESIGNE_DATA.split("CF!CF")[0] +"CF!CF"+ FIELD_DESIGNE_DATA.split("CF!CF")[3] +"CF&CF";
								}else{
									ChaseForce.WritePrifrence("key10_wa",ChaseForce.ReadPrifrence("getlat")+","+ChaseForce.ReadPrifrence("getlon"));
									save_assign = save_assign+(addressRep.getText().toString() != null && addressRep.getText().toString().length() != 0 ? addressRep.getText().toString() : "n/r")+ "CF@@CF" +(getUrl.getText().toString() !=null &&getUrl.getText().toString().length() !=0 ? getUrl.getText().toString() : "n/a") +"CF@@CF"+getUrl(getUrl.getText().toString())+ "#".trim() + FIELD_DESIGNE_DATA.split("CF!CF")[0] +"CF!CF"+ FIELD_DESIGNE_DATA.split("CF!CF")[3] +"CF&CF";
								}
							}
							else if(FIELD_DESIGNE_DATA.split("CF!CF")[5].equalsIgnoreCase("2") ){
								TextView address =(TextView) layout.getChildAt(0);
								TextView getUrl=(TextView) layout.getChildAt(2);
								if(!addressRep.getText().toString().equalsIgnoreCase("")){
									ChaseForce.WritePrifrence("key10_wa", addressRep.getText().toString());
									save_assign = save_assign+(addressRep.getText().toString() != null && addressRep.getText().toString().length() != 0 ? addressRep.getText().toString() : "n/r")+ "CF@@CF" +"n/r" +"CF@@CF"+getUrl(getUrl.getText().toString())+"#".trim()+FIELD_DESIGNE_DATA.split("CF!CF")[0]+"CF!CF"+FIELD_DESIGNE_DATA.split("CF!CF")[3]+"CF&CF";
								}else{
									ChaseForce.WritePrifrence("key10_wa", "");
									save_assign = save_assign+(addressRep.getText().toString() != null && addressRep.getText().toString().length() != 0 ? addressRep.getText().toString() : "n/r")+ "CF@@CF" +"n/r" +"CF@@CF"+getUrl(getUrl.getText().toString())+"#".trim()+FIELD_DESIGNE_DATA.split("CF!CF")[0]+"CF!CF"+FIELD_DESIGNE_DATA.split("CF!CF")[3]+"CF&CF";
								}
							}
							else if(FIELD_DESIGNE_DATA.split("CF!CF")[5].equalsIgnoreCase("3") ){
								TextView getUrl=(TextView) layout.getChildAt(1);
								ChaseForce.WritePrifrence("key10_wa", "");
								save_assign = save_assign+(addressRep.getText().toString() != null && addressRep.getText().toString().length() != 0 ? addressRep.getText().toString() : "n/r")+ "CF@@CF" +"n/r" +"CF@@CF"+getUrl(getUrl.getText().toString())+"#".trim()+FIELD_DESIGNE_DATA.split("CF!CF")[0]+"CF!CF"+FIELD_DESIGNE_DATA.split("CF!CF")[3]+"CF&CF";
							}
						}
						else{
							save_assign = save_assign +(addressRep.getText().toString() != null && addressRep.getText().toString().length() != 0 ? addressRep.getText().toString() : "n/a")+ "CF@@CF" +"n/a" +"CF@@CF"+"n/a"+"#".trim()+FIELD_DESIGNE_DATA.split("CF!CF")[0]+"CF!CF"+FIELD_DESIGNE_DATA.split("CF!CF")[3]+"CF&CF";
						}
					}
				}

				//Dependent List: spinners sit at every second child, starting at index 1
				if (FIELD_DESIGNE_DATA.split("CF!CF")[3].equalsIgnoreCase("15")) {
					String b_id=FIELD_DESIGNE_DATA.split("CF!CF")[6];
					// Only level counts 2 to 6 append an entry. Any other count leaves this field
					// out of the result.
					int levelCount=getLevelCount(b_id);
				if(levelCount==2){
					// Spinners sit at the odd children 1, 3, 5 and so on, one per level.
					Spinner sp1=(Spinner) layout.getChildAt(1);
					Spinner sp2=(Spinner) layout.getChildAt(3);
					// The conditional wraps everything after the first spinner. When the first
					// spinner has no selection, the whole value is just 0 and the later levels are
					// not written. With positions 2, 0 and 1 the value is "2CF@@@CF0CF@@@CF1".
					save_assign= save_assign+(sp1.getSelectedItem() == null ? 0 : sp1.getSelectedItemPosition()+"CF@@@CF"+ (sp2.getSelectedItem() == null ? 0 : sp2.getSelectedItemPosition()))+ "#".trim() + FIELD_DESIGNE_DATA.split("CF!CF")[0] + "CF!CF" + FIELD_DESIGNE_DATA.split("CF!CF")[3] +"CF&CF";
				}
				else if(levelCount==3){
					Spinner sp1=(Spinner) layout.getChildAt(1);
					Spinner sp2=(Spinner) layout.getChildAt(3);
					Spinner sp3=(Spinner) layout.getChildAt(5);
					save_assign= save_assign+(sp1.getSelectedItem() == null ? 0 : sp1.getSelectedItemPosition()+"CF@@@CF"+ (sp2.getSelectedItem() == null ? 0 : sp2.getSelectedItemPosition())+"CF@@@CF"+ (sp3.getSelectedItem() == null ? 0 : sp3.getSelectedItemPosition()))+ "#".trim() + FIELD_DESIGNE_DATA.split("CF!CF")[0] + "CF!CF" + FIELD_DESIGNE_DATA.split("CF!CF")[3] +"CF&CF";
				}
				else if(levelCount==4){
					Spinner sp1=(Spinner) layout.getChildAt(1);
					Spinner sp2=(Spinner) layout.getChildAt(3);
					Spinner sp3=(Spinner) layout.getChildAt(5);
					Spinner sp4=(Spinner) layout.getChildAt(7);
					save_assign= save_assign+(sp1.getSelectedItem() == null ? 0 : sp1.getSelectedItemPosition()+"CF@@@CF"+ (sp2.getSelectedItem() == null ? 0 : sp2.getSelectedItemPosition())+"CF@@@CF"+ (sp3.getSelectedItem() == null ? 0 : sp3.getSelectedItemPosition())+"CF@@@CF"+ (sp4.getSelectedItem() == null ? 0 : sp4.getSelectedItemPosition()))+ "#".trim() + FIELD_DESIGNE_DATA.split("CF!CF")[0] + "CF!CF" + FIELD_DESIGNE_DATA.split("CF!CF")[3] +"CF&CF";
				}
				else if(levelCount==5){
					Spinner sp1=(Spinner) layout.getChildAt(1);
					Spinner sp2=(Spinner) layout.getChildAt(3);
					Spinner sp3=(Spinner) layout.getChildAt(5);
					Spinner sp4=(Spinner) layout.getChildAt(7);
					Spinner sp5=(Spinner) layout.getChildAt(9);
					save_assign= save_assign+(sp1.getSelectedItem() == null ? 0 : sp1.getSelectedItemPosition()+"CF@@@CF"+ (sp2.getSelectedItem() == null ? 0 : sp2.getSelectedItemPosition())+"CF@@@CF"+ (sp3.getSelectedItem() == null ? 0 : sp3.getSelectedItemPosition())+"CF@@@CF"+ (sp4.getSelectedItem() == null ? 0 : sp4.getSelectedItemPosition())+"CF@@@CF"+ (sp5.getSelectedItem() == null ? 0 : sp5.getSelectedItemPosition()))+ "#".trim() + FIELD_DESIGNE_DATA.split("CF!CF")[0] + "CF!CF" + FIELD_DESIGNE_DATA.split("CF!CF")[3] +"CF&CF";
				}
				else if(levelCount==6){
					Spinner sp1=(Spinner) layout.getChildAt(1);
					Spinner sp2=(Spinner) layout.getChildAt(3);
					Spinner sp3=(Spinner) layout.getChildAt(5);
					Spinner sp4=(Spinner) layout.getChildAt(7);
					Spinner sp5=(Spinner) layout.getChildAt(9);
					Spinner sp6=(Spinner) layout.getChildAt(11);
					save_assign= save_assign+(sp1.getSelectedItem() == null ? 0 : sp1.getSelectedItemPosition()+"CF@@@CF"+ (sp2.getSelectedItem() == null ? 0 : sp2.getSelectedItemPosition())+"CF@@@CF"+ (sp3.getSelectedItem() == null ? 0 : sp3.getSelectedItemPosition())+"CF@@@CF"+ (sp4.getSelectedItem() == null ? 0 : sp4.getSelectedItemPosition())+"CF@@@CF"+ (sp5.getSelectedItem() == null ? 0 : sp5.getSelectedItemPosition())+"CF@@@CF"+ (sp6.getSelectedItem() == null ? 0 : sp6.getSelectedItemPosition()))+ "#".trim() + FIELD_DESIGNE_DATA.split("CF!CF")[0] + "CF!CF" + FIELD_DESIGNE_DATA.split("CF!CF")[3] +"CF&CF";
				}
			}

				//Spinner list
				if (FIELD_DESIGNE_DATA.split("CF!CF")[3].equalsIgnoreCase("16")) {
					Spinner sp = null;
					TextView tv_item = null;
					if(FIELD_DESIGNE_DATA.split("CF!CF")[6].equalsIgnoreCase("0"))
					{
						sp = (Spinner) layout.getChildAt(2);
					}else{
						sp = (Spinner) layout.getChildAt(1);
					}tv_item = (TextView) layout.getChildAt(0);

					if (FIELD_DESIGNE_DATA.split("CF!CF")[4].equalsIgnoreCase("0")) {
						if(sp.getSelectedItem()==null){
							Toast.makeText(context,"Item not found in List!!" , 5000).show();
							return save_assign;
						}else{
							if (sp.getSelectedItem().toString().equalsIgnoreCase("Select")) {
								save_assign = save_assign+ "0#" + FIELD_DESIGNE_DATA.split("CF!CF")[0] + "CF!CF" + FIELD_DESIGNE_DATA.split("CF!CF")[3] +"CF&CF";
							} else {
								tv_item.setTextColor(getResources().getColor(R.color.text_blue));
								if (sp.getSelectedItem() == null) {
									// save on preference manager shared
									ChaseForce.WritePrifrence("key2_wa", "");
									save_assign =save_assign+ "0#" + FIELD_DESIGNE_DATA.split("CF!CF")[0] + "CF!CF" + FIELD_DESIGNE_DATA.split("CF!CF")[3] +"CF&CF";
								} else {
									// save on preference manager shared
									ChaseForce.WritePrifrence("key2_wa", sp.getSelectedItem().toString());
									save_assign = save_assign+sp.getSelectedItem().toString()+ "#"+FIELD_DESIGNE_DATA.split("CF!CF")[0]+ "CF!CF" + FIELD_DESIGNE_DATA.split("CF!CF")[3] +"CF&CF";
								}
							}
						}
					} else {
						if(sp.getSelectedItem()==null){
							Toast.makeText(context,"Item not found in List!!" , 5000).show();
							return save_assign;
						}else{
							tv_item.setTextColor(Color.BLACK);
							// Here the placeholder is matched in both flag branches, and
							// equalsIgnoreCase treats "select" and "Select" alike.
							if (sp.getSelectedItem().toString().equalsIgnoreCase("select")) {
								// save on preference manager shared
								ChaseForce.WritePrifrence("key2_wa", "");
								save_assign = save_assign+ "0#" + FIELD_DESIGNE_DATA.split("CF!CF")[0] + "CF!CF" + FIELD_DESIGNE_DATA.split("CF!CF")[3] +"CF&CF";
							} else {
								// save on preference manager shared
								ChaseForce.WritePrifrence("key2_wa", sp.getSelectedItem().toString());
								save_assign =save_assign+ sp.getSelectedItem().toString() + "#" + FIELD_DESIGNE_DATA.split("CF!CF")[0] + "CF!CF" + FIELD_DESIGNE_DATA.split("CF!CF")[3] +"CF&CF";
							}
						}
					}
				}
				
			}
		}
		return save_assign;
	}

}
