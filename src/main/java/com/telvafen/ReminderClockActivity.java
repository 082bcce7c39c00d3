/*
 * Builds a reminder through a chain of dialogs, then stores it as one row of the REMINDER table
 * and asks ReminderService to check alarms. onCreate opens the title step. Each step's Next or
 * Back dismisses its dialog and calls the next builder, in the order title, note, date, time,
 * repetition and summary. The custom-entry and picker branches of showDialog and the repetition
 * dialog of setReminderRepeatition return into that chain. Every step reads and writes the shared
 * clocksettergetter holder and the flags checkTitle, checkDate, checkTime, repetition and Mydate,
 * so a later step relies on what earlier ones stored. Saving runs SaveReminder, which checks that
 * the date and time are still ahead of now, then DatabaseValuesCheck, which picks repeat or
 * one-time column values, then insertData.
 */
package com.telvafen;

import adm.enterprises.chaseforce_database.Database;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.StringTokenizer;

public class ReminderClockActivity extends Activity {
	/**
	 * Context handed in by the caller. Every Dialog, picker, Toast, adapter, created view and
	 * Database helper in this class is built on it rather than on the activity instance itself.
	 */
	Context context;
	TextView title_text, time_text, date_text, text_hour, note_text,
			header_text, selected_note_txt, edit_time_text, edit_date_text;
	Button btn_cancle, btn_done,btn_repeat_reminder,btn_status_update;
	
	/**
	 * Created fresh in SaveReminder. StartAlarmCheck is called on it only on the paths that have
	 * just run DatabaseValuesCheck.
	 */
	ReminderService reminderService;
	/**
	 * Lists supplied by the constructor. reminderClockText and reminderClockTextHeading are read
	 * in pairs by the same index in SetNote, giving labels of the form heading:text.
	 * reminderClockDate entries are parsed as dd/MM/yyyy in SetDate, and reminderClocktime entries
	 * become options in SetBackTime and SetTime. When the date or time list is non-empty, SetTitle
	 * also preloads Clockdate or Clocktime into the holder.
	 */
	ArrayList<String> reminderClockText, reminderClockTextHeading,reminderClockDate,
			reminderClocktime,reminderClockDateHeading,reminderClocktimeHeading,template_title_textHeading;
	/**
	 * Scratch lists for SetNote's restore step. newArray collects one character per stored
	 * checkbox id, and newList is its de-duplicated copy. The template loop sorts newList, and the
	 * text-note loop reads it again afterwards.
	 */
	ArrayList<String> newArray = new ArrayList<String>(), newList = new ArrayList<String>();
	 /**
	  * Static, so the constructor of the most recently built instance decides the template list
	  * that every instance sees. SetTitle offers each entry as a title, and SetNote offers it as a
	  * note labelled with template_title_textHeading at the same index.
	  */
	 static ArrayList<String> template_title_text;
	/**
	 * One field per step dialog, so later steps can close or re-show an earlier one. The summary
	 * and repetition handlers dismiss time_Dialog, and the repetition Cancel shows it again after
	 * it was hidden.
	 */
	Dialog title_Dialog, note_Dialog, date_Dialog, time_Dialog, time1_Dialog,showDialog,showReminderInfo,dialogrepeat;
	/**
	 * Holds every choice as a String: title, note, from- and to-date as d/M/yyyy, formatted from-
	 * and to-date as yyyy/M/d, time as H:m, repetition text, and the comma-separated ids of
	 * checked note boxes. All steps share this one instance, and an empty string means nothing has
	 * been chosen yet.
	 */
	ReminderClockSetterGetter clocksettergetter = new ReminderClockSetterGetter();
	RadioGroup radioGroup;
	RadioButton radioButton;
	CheckBox checkbox,checksun,checkmon,checktues,checkwed,checkthurs,checkfri,checksat;
	
	LinearLayout radioGroupLayout,weekdayLayout,repeatValueLayout;
	/**
	 * selectedDate is the last accepted picker date as d/M/yyyy. Clockdate and Clocktime are the
	 * constructor's preset date and time, copied into the holder by SetTitle when the matching
	 * lists are non-empty. selectedRepeatition is the text built by the repetition dialog's Done
	 * button.
	 */
	String selectedDate,Clockdate,Clocktime,selectedRepeatition ;
	TextView selectedtext_datelimit;
	static DisplayMetrics displaymetrics;
	EditText edittext_Hour;
	DatePickerDialog datepicker1;
	TimePickerDialog timePicker1;
	RadioButton radio_btn;
	LinearLayout checkboxLayout;
	
	/**
	 * repeatAlarm is the unit word returned by setEveryRepetition for the spinner's current
	 * choice, and it is stored in the RepeatLimit column of repeating reminders. It stays null
	 * until the spinner reports a selection. selected_type is the spinner label itself, and
	 * selected_repeat_hours is the interval typed in the repetition dialog.
	 */
	String selected_repeat_hours,repeatType,selected_type,repeatAlarm;
	/**
	 * DefaultSelectDate and DefaultSelectTime only matter once they are above zero: SetDate and
	 * SetBackTime then show the stored date or time instead of a placeholder label. Back buttons
	 * and successful custom pickers increment them before rebuilding those steps. selectedhh and
	 * selectedMM are the hour and minute parsed in SaveReminder.
	 */
	int selectedhh,DefaultSelectDate=0,selectedMM,DefaultSelectTime = 0,width, height;
	/**
	 * day_Limit, month_Limit and year_Limit hold the repetition end date, with the month 1-based.
	 * length is set by SetNote to the template count and bounds searchfun. reminderclocklength and
	 * reminderclocklimit are the template count and the template-plus-text count, and they bound
	 * searchfunreminderclock.
	 */
	int length,hour,day_Limit,year_Limit,month_Limit,reminderClockTextlength,reminderclocklength,reminderclocklimit;
	/**
	 * Step flags that gate each Next button. checkTitle is reused by the note step, whose Next
	 * sets it from whether the note is empty. checkDate and checkTime are set by the option lists
	 * and pickers, and cleared when a pick is rejected.
	 */
	boolean checkTitle, checkTime, checkDate,CheckNote;
	
	/**
	 * True once the repetition dialog's Done accepts a repetition, and false again after its
	 * Cancel. It decides whether DatabaseValuesCheck writes repeat or one-time values, and whether
	 * the summary must dismiss dialogrepeat.
	 */
	boolean repetition = false;
	/**
	 * Set by SetTitle when the constructor's date list is non-empty. The repetition step's Back
	 * goes to the time step when it is set and to the note step otherwise.
	 */
	boolean Mydate=false;
	/**
	 * Parses the d/M/yyyy strings held in the holder. When parsing, SimpleDateFormat accepts fewer
	 * digits than the pattern shows, so "5/3/2024" reads as 5 March 2024. The result is midnight
	 * of that day, which lets before, after and equals compare whole days.
	 */
	SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
	SimpleDateFormat sdfyyyymmdd= new SimpleDateFormat("yyyy/MM/dd");
	/**
	 * currentSelectedFromDate is the parsed from-date; it is refreshed by each time check and by
	 * SaveReminder, and setReminderRepeatition seeds the end-date limit from it. dateTo is the
	 * parsed end date in DatabaseValuesCheck. currentDate is midnight of today as computed by
	 * whichever check ran last.
	 */
	Date currentSelectedFromDate = new Date();
	Date dateTo = new Date();
	Date currentDate = new Date();
	Long milliSecond;
	int selected_date_radio_btn_id = 0,selected_time_radio_btn_id = 0;
	/**
	 * Becomes false when the end-date picker rejects a date and true when it accepts one.
	 * DatabaseValuesCheck inserts a repeating reminder only while it is true.
	 */
	boolean  checkRepeatDate = true;
	/**
	 * Counts uses of the repetition toggle. SetTime wires the toggle only while the count is 1,
	 * and shows the status button once it is above 1. A click on the toggle raises it, and the
	 * repetition step's Back sets it back to 1.
	 */
	int checkStatusOnOff = 1,chk=0;
	/**
	 * Whether the checkbox SetNote is currently building should start checked. Because it is a
	 * field, an iteration that skips the restore step keeps the value left by the previous one.
	 */
	boolean chckstatus=false;
	GetApplicationDrawable getApplicationDrawable;
	/**
	 * Read once when the object is built, and never refreshed. ShowAutoOpenDate's default date and
	 * the time step's Next therefore compare against the day of construction, while the other
	 * checks each read a new Calendar.
	 */
	Calendar calender = Calendar.getInstance();
	final int  year = calender.get(Calendar.YEAR),
			month = calender.get(Calendar.MONTH),
			day = calender.get(Calendar.DAY_OF_MONTH);

	/**
	 * Keeps references to the caller's lists and the preset date and time, not copies, so later
	 * changes by the caller show up in the dialogs. It also builds a GetApplicationDrawable from
	 * the given width and height. No dialog appears until onCreate runs.
	 */
	public ReminderClockActivity(Context con, ArrayList<String> reminderClocks,
			ArrayList<String> reminderClocksDate,
			ArrayList<String> reminderClocksTime,
			 ArrayList<String> textHeading,
			ArrayList<String> reminderClocksDateHeadings,
			ArrayList<String> reminderClocksTimeHeadings,
			ArrayList<String> templateHeading,
			ArrayList<String> template_title_text_array,String selectedDate,String time,int w, int h) {
		context = con;
		reminderClockText = reminderClocks;
		reminderClockDate = reminderClocksDate;
		reminderClocktime = reminderClocksTime;
		template_title_textHeading=templateHeading;
		reminderClockTextHeading = textHeading;
		reminderClockDateHeading=reminderClocksDateHeadings;
		reminderClocktimeHeading=reminderClocksTimeHeadings;
		Clockdate=selectedDate;
		Clocktime=time;
		// Overwrites the static list shared by all instances.
		template_title_text=template_title_text_array;
		width = w;
		height = h;
		getApplicationDrawable = new GetApplicationDrawable(context, width, height);

	}

	/**
	 * Shows the template layout, clears five of the holder's choices and opens the title step. The
	 * checkbox id string, the to-date and the formatted dates are not cleared here; the note
	 * step's Next clears the dates before SetDate.
	 */
	@SuppressLint("CutPasteId")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reminder_clock_activity_template);
		clocksettergetter.setSelectedDate("");
		clocksettergetter.setSelectedNote("");
		clocksettergetter.setSelectedRepeatition("");
		clocksettergetter.setSelectedTime("");
		clocksettergetter.setSelectedTitle("");
		
		SetTitle();

	}

	// This Method will Display Reminder Title to User.
	
	public void SetTitle(){
		
		// Each step builds a new Dialog from the same template layout and changes its heading and
		// options, so the views looked up below belong to this dialog only. Shared fields such as
		// radioGroup and radioGroupLayout are reassigned every time a step is rebuilt.
		title_Dialog = new Dialog(context);
		title_Dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// set the custom dialog components - text, image and button
		LayoutInflater m_inflater = LayoutInflater.from(context);
		View m_view = m_inflater.inflate(R.layout.reminder_clock_activity_template, null);
		LinearLayout create_new_layout = (LinearLayout) m_view.findViewById(R.id.reminder_clock_activity_dialog);
		
		create_new_layout.setBackgroundResource(R.drawable.btn_style_roundcorner);
		title_Dialog.setContentView(m_view);
		title_Dialog.show();
		
		TextView dialog_title =  (TextView) title_Dialog.findViewById(R.id.textViewMainHeading);
		
		dialog_title.setText("Reminder Title");
		Button btn_next =  (Button) title_Dialog.findViewById(R.id.reminder_clock_btn_next);
		Button btn_back =  (Button) title_Dialog.findViewById(R.id.reminder_clock_btn_back);
		Button btn_reminder_clock_ONOFF =  (Button) title_Dialog.findViewById(R.id.button_reminder_clock_OnOFF);

		// The on/off button leaves the whole flow: the dialog closes and the activity finishes
		// with nothing saved. Every step wires it the same way.
		btn_reminder_clock_ONOFF.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				title_Dialog.dismiss();
				finish();
			}
		});

		final TextView selected_txt = (TextView) title_Dialog.findViewById(R.id.reminder_Clock_title_value);

		// When the title step is rebuilt, for example after the custom-title dialog is cancelled,
		// the stored title is shown again under the heading.
		if (!clocksettergetter.getSelectedTitle().equals("")) {
			selected_txt.setVisibility(View.VISIBLE);
			selected_txt.setText(clocksettergetter.getSelectedTitle());
			
		}
		// A non-empty preset date or time list seeds the holder with the constructor's date or
		// time. Mydate records the date case for the repetition step's Back button.
		if(!reminderClockDate.isEmpty()){
			clocksettergetter.setSelectedDate(Clockdate);
			Mydate=true;
		}
		if(!reminderClocktime.isEmpty()){
			clocksettergetter.setSelectedTime(Clocktime);
		}  

		radioGroupLayout = (LinearLayout) title_Dialog.findViewById(R.id.reminder_clock_radiogroup_container);
		radioGroup = (RadioGroup) title_Dialog.findViewById(R.id.radioGroup1);

		// Every option is inserted at index 0, so the first one added ends up last. With templates
		// A and B and text x, Customize goes in first, then x, then B and A while walking
		// backwards, giving the order A, B, x, Customize.
		radioButton = new RadioButton(context);
		radioButton.setText("Customize Reminder Title");
		RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT,RadioGroup.LayoutParams.WRAP_CONTENT);
		radioGroup.addView(radioButton, 0, layoutParams);


		if (!reminderClockText.isEmpty()) {

			for (int i = reminderClockText.size() - 1; i >= 0; i--) {

				radioButton = new RadioButton(context);
				
				// Empty text entries produce no visible option.
				if(reminderClockText.get(i).equalsIgnoreCase("")){
					System.out.println("dnfjhngfungun");
				}else{
					radioButton.setText(reminderClockText.get(i));
					radioGroup.addView(radioButton, 0, layoutParams);
				}

				// Restores the check on the option whose text matches the stored title, ignoring
				// case. This runs before the group listener below is registered, so restoring a
				// check does not count as a new selection.
				if (!clocksettergetter.getSelectedTitle().equalsIgnoreCase("")) {
					if (clocksettergetter.getSelectedTitle() .equalsIgnoreCase(reminderClockText.get(i))) {
						radioButton.setChecked(true);
					}
				}

			}
		}
		if (!template_title_text.isEmpty()) {

			for (int i = template_title_text.size() - 1; i >= 0; i--) {

				radioButton = new RadioButton(context);
				
					radioButton.setText(template_title_text.get(i));
				
				if (!clocksettergetter.getSelectedTitle().equals(template_title_text.get(i))) {
					
				}
				
				radioGroup.addView(radioButton, 0, layoutParams);

			} 
		}

		// Back on the first step has nowhere to go, so it ends the activity like the on/off
		// button.
		btn_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				title_Dialog.dismiss();
				finish();
			}
		});
		btn_next.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Next is allowed only once a title came from a list option or from the
				// custom-title dialog.
				if (checkTitle) {
					title_Dialog.dismiss();
					SetNote();
				} else {
					Toast.makeText(context, "Select Reminder Title First", Toast.LENGTH_LONG).show();
				}
			}
		});

		// Reads the group's checked id rather than checkedId. The Customize option is recognised
		// by its exact label, so it must match the label given to the Customize button above.
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// radio_btn is a field, so the last-checked title button stays reachable after
				// this handler returns.
				int radio_btn_id = group.getCheckedRadioButtonId();
				System.out.println("skdfjoashf"+radio_btn_id);
				radio_btn = (RadioButton) title_Dialog.findViewById(radio_btn_id);
				String selected_btn_value = radio_btn.getText().toString();
					if (selected_btn_value .equals("Customize Reminder Title")) {
					
					// The Customize option hands over to the text-entry dialog (status 0), whose
					// OK stores the title and moves straight to the note step.
					title_Dialog.dismiss();
					showDialog("Reminder Title", 0);
					radio_btn.setChecked(true);
				} else {
					// Any list option becomes the title at once and unlocks Next.
					checkTitle = true;
					selected_txt.setVisibility(View.VISIBLE);
					clocksettergetter.setSelectedTitle(selected_btn_value);
					selected_txt.setText(clocksettergetter.getSelectedTitle());
					radio_btn.setChecked(true);

				}

			}
		});

	}
	//This Method will Display Reminder Note to User.
	public void SetNote(){

		// Builds one checkbox per template note with ids 0 to m-1, then one per non-empty text
		// note with ids m to m+n-1, where m and n are the two list sizes, and a Customize box with
		// id 123. Checking a box appends its label to the stored note and its id to the id string
		// through selectedNotes. On re-entry the stored id string is used to check the boxes
		// again.
		note_Dialog = new Dialog(context);
		note_Dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// set the custom dialog components - text, image and button
		LayoutInflater layoutinflater = LayoutInflater.from(context);
		View m_view = layoutinflater.inflate(R.layout.reminder_clock_activity_template, null);
		LinearLayout create_new_layout = (LinearLayout) m_view
				.findViewById(R.id.reminder_clock_activity_dialog);
		
		create_new_layout.setBackgroundResource(R.drawable.btn_style_roundcorner);
		note_Dialog.setContentView(m_view);
		note_Dialog.show();
		TextView dialog_title=  (TextView) note_Dialog.findViewById(R.id.textViewMainHeading);
		dialog_title.setText("Reminder Note");
		Button btn_next = (Button) note_Dialog.findViewById(R.id.reminder_clock_btn_next);
		Button btn_back = (Button) note_Dialog.findViewById(R.id.reminder_clock_btn_back);
		Button btn_reminder_clock_ONOFF =  (Button) note_Dialog.findViewById(R.id.button_reminder_clock_OnOFF);
		btn_reminder_clock_ONOFF.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				note_Dialog.dismiss();
				finish();
			}
		});
		 
		ArrayList<String> template_text = template_title_text;
		selected_note_txt = (TextView) note_Dialog.findViewById(R.id.reminder_Clock_title_value);
		// Cleared first so a rebuilt dialog never shows stale text; it is refilled below only when
		// a note is stored.
		selected_note_txt.setText("");
		
		if (!clocksettergetter.getSelectedNote().equals("")) {
			selected_note_txt.setVisibility(View.VISIBLE);
			selected_note_txt.setText(clocksettergetter.getSelectedNote());
			
		}

		radioGroupLayout = (LinearLayout) note_Dialog.findViewById(R.id.reminder_clock_radiogroup_container);
		
		// j counts template positions, and z points at the next expected id among the sorted
		// stored ids. Both keep their values across the loop, so each stored id is consumed once.
		int k=0,p=0,y=0,j=0,u=0,z=0;
		
		if(!template_title_text.isEmpty()){
			
			u=template_text.size()-1;
			
			length=template_text.size();
			for (int i = 0; i < template_text.size(); i++) {
				// Restore step: commas are stripped and each remaining character becomes one id,
				// so this matching lines up with ids 0 to 9. With stored "0,2," the ids are 0 and
				// 2. Position 0 matches and z becomes 1, position 1 does not match, position 2
				// matches and z becomes 2, and position 3 reads past the end, throws, and is left
				// unchecked by the catch.
				try {if(!clocksettergetter.getSelectedchckboxid().equals("")){
				
				String abc = clocksettergetter.getSelectedchckboxid();
				newArray.clear();
				System.out.println(abc);
				
					String digits = abc.replaceAll(",", "");
					for (int q = 0; q < digits.length(); q++) {
						String singlechar = Character.toString(digits.charAt(q));
						newArray.add(singlechar);
						
						// Passing through a HashSet drops repeated ids, such as an id checked,
						// unchecked and checked again. Sorting the one-character strings
						// afterwards gives numeric order for single digits.
						newList = new ArrayList<String>(new HashSet<String>(newArray));
						
					}
					
					Collections.sort(newList);
					String[] listArray = new String[newList.size()];
					newList.toArray(listArray);
					
					 int searchNumber=Integer.parseInt(listArray[z]);
						
										 if(searchNumber==j){
											 chckstatus=true;
											 j++;
											 z++;
										 }else{
											 chckstatus=false;
											 j++;
										 }
					
				}} catch (Exception e) {
					chckstatus=false;
					e.printStackTrace();
				}
				// The checkbox id is its position in the template list, which is the value
				// selectedNotes appends to the id string when the box is checked.
				checkbox = new CheckBox(context);
				int h=i+i;
				checkbox.setId(i);
				
				try {
						if(chckstatus){
							checkbox.setChecked(true);
							
						}
					} catch (Exception e) {
						
						e.printStackTrace();
					}
				
				u=u+1;
				
				// The heading:text label is also the exact text appended to the note and searched
				// for when restoring, so these strings must stay identical.
				checkbox.setText(template_title_textHeading.get(i)+":"+template_text.get(i));

				checkbox.setOnClickListener(selectedNotes(checkbox));
				radioGroupLayout.addView(checkbox);
				y++;
			}
		}
		// Stored for searchfunreminderclock: the total of both lists, and the template count.
		reminderClockTextlength=reminderClockText.size()+template_text.size();
		reminderclocklength=template_text.size();
		reminderclocklimit=reminderClockText.size()+template_text.size();
		if (!reminderClockText.isEmpty()) {
			k=0;
			
			// i continues the id numbering after the templates while k walks reminderClockText
			// from 0. With 2 templates and 3 texts, texts 0, 1 and 2 get ids 2, 3 and 4.
			for(int i =template_text.size(); i<=reminderClockText.size()+template_text.size()-1; i++) {
				newArray.clear();
				// An empty text gets no checkbox, but k still advances after the branch, so k and
				// i stay in step.
				if (reminderClockText.get(k).equalsIgnoreCase("")) {
					System.out.println("dnfjhngfungun");
				} else {

					// listArray here is built from newList as the template loop last left it, and
					// z continues from that loop's count. When the lookup goes past the end, the
					// catch leaves the box unchecked.
					try {
						if (!clocksettergetter.getSelectedchckboxid().equals("")) {
						
						String abc = clocksettergetter.getSelectedchckboxid();
						
						System.out.println(abc);
						
							String digits = abc.replaceAll(",", "");
							for (int q = 0; q < digits.length(); q++) {
								String singlechar = Character.toString(digits.charAt(q));
								newArray.add(singlechar);
								
							}
							
							Collections.sort(newArray);
							
							System.out.println("newArray"+newArray);
							String[] listArray = new String[newList.size()];
							newList.toArray(listArray);
							
							 int searchNumber=Integer.parseInt(listArray[z]);
							 if(searchNumber==i){
								 chckstatus=true;
								 z++;
								 
							 }else{
								 chckstatus=false;
							 }
							
						}} catch (Exception e) {
							chckstatus=false;
							e.printStackTrace();
						}
					checkbox = new CheckBox(context);
					checkbox.setId(i);
					
					try {
							if(chckstatus){
								checkbox.setChecked(true);
								
							}
						} catch (Exception e) {
							
							e.printStackTrace();
						}
					
					p=p+1;
					
					checkbox.setText(reminderClockTextHeading.get(k)+":"+reminderClockText.get(k));

					checkbox.setOnClickListener(selectedNotes(checkbox));
					radioGroupLayout.addView(checkbox);
				}
				k++;
				// A second restore rule for text notes: a box is also checked when the stored note
				// contains its label.
				if(!clocksettergetter.getSelectedNote().equalsIgnoreCase("")){
					
					// k was already advanced, so k - 1 is the entry handled in this pass
					if ( clocksettergetter.getSelectedNote().contains(reminderClockTextHeading.get(k - 1)+":"+reminderClockText.get(k - 1)) ) {
						checkbox.setChecked(true);
					}
				}
				System.out.println("mdjcndsfdhu");
			 }
			
		}

		// The Customize box is recognised in selectedNotes by both this id and its label. It is
		// added last, so it sits under all the note options.
		checkbox = new CheckBox(context);
		checkbox.setId(Integer.parseInt("123"));
		checkbox.setText("Customize Reminder Note");
		checkbox.setOnClickListener(selectedNotes(checkbox));
		radioGroupLayout.addView(checkbox);
		
		// Back rebuilds the title step, where the stored title reappears.
		btn_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				note_Dialog.dismiss();
				SetTitle();

			}
		});
		btn_next.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The note must be non-empty to continue; checkTitle serves as this step's flag.
				String note=clocksettergetter.getSelectedNote();
				
				if(!note.isEmpty()){
					
					checkTitle=true;	
				}else{
					checkTitle=false;
				}
				   
				String clock=Clockdate;
				System.out.println("kdnjifhsdn"+clock);

				// Both branches end the same way. The to-date and both formatted dates are cleared
				// before SetDate, so a date range from an earlier pass does not carry over, while
				// the from-date itself is kept.
				if (checkTitle && Mydate) {

					note_Dialog.dismiss();
					clocksettergetter.setSelectedToDate("");
					clocksettergetter.setSelectedFormattedFromDate("");
					clocksettergetter.setSelectedFormattedToDate("");
					SetDate();

				} else if (checkTitle && !Mydate) {
					note_Dialog.dismiss();
					clocksettergetter.setSelectedToDate("");
					clocksettergetter.setSelectedFormattedFromDate("");
					clocksettergetter.setSelectedFormattedToDate("");
					SetDate();

				} else {
					Toast.makeText(context, "Select Reminder Note First",
							Toast.LENGTH_LONG).show();
				}
			}
		});

	}

	/**
	 * Returns a click listener bound to one checkbox. The box's checked state has already flipped
	 * when onClick runs, so isChecked tells whether the click added or removed it. The Customize
	 * box instead closes the note dialog and opens the note text entry (status 3).
	 */
	View.OnClickListener selectedNotes(final CheckBox selectedbutton) {

		return new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				System.out.println("*************id******"+selectedbutton.getId());
				System.out.println("and text***"+selectedbutton.getText().toString());
				
				if ( selectedbutton.getText().toString().equalsIgnoreCase("Customize Reminder Note") && selectedbutton.getId()==123) {

					note_Dialog.dismiss();
					showDialog("Reminder Note", 3);

				} else {
					if (selectedbutton.isChecked()) {
						selected_note_txt.setVisibility(View.VISIBLE);
						String earliernote = clocksettergetter.getSelectedNote()+ selectedbutton.getText().toString() + ", ";
						
						// Ids are appended in click order: checking id 2 and then id 0 turns ""
						// into "2,0,". SetNote sorts them when it restores checks.
						String bcd=clocksettergetter.getSelectedchckboxid()+selectedbutton.getId()+",";
						
						clocksettergetter.setSelectedchckboxid(bcd);
						
						// Adds the label plus ", " to the note, so checking A:x and then B:y gives
						// "A:x, B:y, ".
						clocksettergetter.setSelectedNote(clocksettergetter.getSelectedNote()+ selectedbutton.getText().toString() + ", ");
						
						selected_note_txt.setText(clocksettergetter.getSelectedNote());

					} else {

						selected_note_txt.setVisibility(View.VISIBLE);
						
						String earliernote = clocksettergetter.getSelectedNote();
						
						String chckid = clocksettergetter.getSelectedchckboxid();
						// Drops "id," from the id string, so "2,0," becomes "0," when box 2 is
						// unchecked.
						String bcd=chckid.replace(selectedbutton.getId()+",", "").replace("\\s+","");
						clocksettergetter.setSelectedchckboxid(bcd);
						
						// Unchecking removes "label, " as checking added it. With note
						// "A:x, B:y, ", unchecking B:y leaves "A:x, ".
						String formatedtext = earliernote
								.replace(selectedbutton.getText().toString()
										+ ", ", "");
						
						clocksettergetter.setSelectedNote(formatedtext);
						selected_note_txt.setText(clocksettergetter.getSelectedNote());
					}

				}
				
			}
		};

	}

	
	//This Method will Display Reminder Date(AutoOpen Calender) to User.
	public void ShowAutoOpenDate(){

		/*
		 * The date picker opens on the date taken from the calender field,
		 * which was fetched when this object was created.
		 */

		datepicker1 = new DatePickerDialog(context,

				new DatePickerDialog.OnDateSetListener() {

					// Turns the picked date into an eight-digit yyyyMMdd string and compares it
					// with today's as text. Digit strings of equal length order like numbers, so a
					// result below zero means a past day. For example, 5 March 2024 arrives as
					// month 2, day 5 and becomes "20240305". If today is "20240306" the date is
					// rejected and the picker reopens; today itself is accepted.
					@Override
					public void onDateSet(DatePicker view, int selectedYear,
							int monthOfYear, int dayOfMonth) {
						String MOY=null,DOM=null;
						String MOYCON=null,DOMCON=null;
						
						// monthOfYear is 0-based: values 0 to 8 become "01" to "09", and 9 to 11
						// become "10" to "12".
						if (monthOfYear == 0) {
							MOY=String.valueOf(monthOfYear);
							MOYCON="01";
							
						} else if (monthOfYear == 1) {
							MOY=String.valueOf(monthOfYear);
							MOYCON="02";
							
						} else if (monthOfYear == 2) {
							MOY=String.valueOf(monthOfYear);
							MOYCON="03";
							
						} else if (monthOfYear == 3) {
							MOY=String.valueOf(monthOfYear);
							MOYCON="04";
							
						} else if (monthOfYear == 4) {
							MOY=String.valueOf(monthOfYear);
							MOYCON="05";
						
						} else if (monthOfYear == 5) {
							MOY=String.valueOf(monthOfYear);
							
							MOYCON="06";
							
						} else if (monthOfYear == 6) {
							MOY=String.valueOf(monthOfYear);
							
							MOYCON="07";
							
						}else if (monthOfYear == 7) {
							MOY=String.valueOf(monthOfYear);
							
							MOYCON="08";
							
						}else if (monthOfYear == 8) {
							MOY=String.valueOf(monthOfYear);
							
							MOYCON="09";
							
						}else if (monthOfYear == 9) {
							MOY=String.valueOf(monthOfYear+1);
							MOYCON=MOY;
							
						}else if (monthOfYear == 10) {
							MOY=String.valueOf(monthOfYear+1);
							MOYCON=MOY;
							
						}else if (monthOfYear == 11) {
							MOY=String.valueOf(monthOfYear+1);
							MOYCON=MOY;
							
						}
						// Days 1 to 9 get a leading zero; 10 and above are used as they are.
						if (dayOfMonth == 1) {
							DOM=String.valueOf(dayOfMonth);
							
							DOMCON="01";
							
						} else if (dayOfMonth == 2) {
							DOM=String.valueOf(dayOfMonth);
							
							DOMCON="02";
							
						} else if (dayOfMonth == 3) {
							DOM=String.valueOf(dayOfMonth);
							
							DOMCON="03";
							
						} else if (dayOfMonth == 4) {
							DOM=String.valueOf(dayOfMonth);
							
							DOMCON="04";
							
						} else if (dayOfMonth == 5) {
							DOM=String.valueOf(dayOfMonth);

							DOMCON="05";
							
						} else if (dayOfMonth == 6) {
							DOM=String.valueOf(dayOfMonth);

							DOMCON="06";
							
						}else if (dayOfMonth == 7) {
							DOM=String.valueOf(dayOfMonth);

							DOMCON="07";
							
						}else if (dayOfMonth == 8) {
							DOM=String.valueOf(dayOfMonth);

							DOMCON="08";
							
						}else if (dayOfMonth == 9) {
							DOM=String.valueOf(dayOfMonth);

							DOMCON="09";
							
						}else if (dayOfMonth == 10 || dayOfMonth>10) {
							DOM=String.valueOf(dayOfMonth);

							DOMCON=DOM;
							
						}
						
						String Selectedyear=String.valueOf(selectedYear);
						
						// Today's yyyyMMdd string is rebuilt from the device clock on every pick.
						Date dateNow = new Date ();
					      SimpleDateFormat dateformatyyyyMMdd = new SimpleDateFormat("yyyyMMdd");
					      String date_to_string = dateformatyyyyMMdd.format(dateNow);
					      System.out.println("date into yyyyMMdd format: " + date_to_string);
					      String selected_date_string =Selectedyear+MOYCON+DOMCON;
					      
					      if (selected_date_string.compareTo(date_to_string)<0){
					    	  Toast.makeText(context,
										"You Can't Set Reminder In Back Date",
										Toast.LENGTH_LONG).show();
						
							checkDate = false;

							 // A rejected date reopens the picker with checkDate false, so no time
							 // can be accepted until a valid date is chosen.
							 ShowAutoOpenDate();
					      }else{

							// Accepted dates are stored unpadded in both forms, for example
							// "5/3/2024" and "2024/3/5". The to-date equals the from-date until a
							// repetition end date is picked. The time picker opens next.
							selectedDate = (dayOfMonth) + "/" + (monthOfYear + 1)
									+ "/" + (selectedYear);
							clocksettergetter
									.setSelectedFormattedFromDate(selectedYear + "/"
											+ (monthOfYear + 1) + "/"
											+ (dayOfMonth));
							clocksettergetter
							.setSelectedFormattedToDate(selectedYear + "/"
									+ (monthOfYear + 1) + "/"
									+ (dayOfMonth));
							clocksettergetter.setSelectedDate(selectedDate);
							clocksettergetter.setSelectedToDate(selectedDate);

							checkDate = true;
							
							datepicker1.dismiss();

							ShowAutoOpenTime();
					      }

					}
				},
				// Retrieved Value will be set as Default Values.
				year, month, day);
		datepicker1.show();
		
	}

	//This Method will Display Reminder Time To User.
	public void ShowAutoOpenTime(){

		// A local Calendar shadows the field, so these values are read afresh each time the picker
		// opens. The field hour, which the listener also reads, is set from it.
		Calendar calender = Calendar.getInstance();

		/*
		 * The current date and time are the default values of the time
		 * picker; the hour is turned into a 24-hour value.
		 */

		int year = calender.get(Calendar.YEAR), month = calender
				.get(Calendar.MONTH), day = calender.get(Calendar.DAY_OF_MONTH);
		// Calendar.HOUR runs from 0 to 11, so adding 12 after noon gives the 24-hour value: 3 PM
		// reads 3 and becomes 15, and noon reads 0 and becomes 12.
		hour = calender.get(Calendar.HOUR);
		int minutes = calender.get(Calendar.MINUTE);

		if (calender.get(Calendar.AM_PM) == Calendar.PM) {
			hour = hour + 12;
		}

			timePicker1 = new TimePickerDialog(context,

					new TimePickerDialog.OnTimeSetListener() {

						// Accepts a time only after a date was accepted. Both dates sit at
						// midnight, so a later day takes any time, while today takes the same hour
						// with a later minute, or a later hour. At 14:30, 14:45 and 15:00 pass,
						// while 14:30 and 13:59 reopen the picker. A day before today clears the
						// stored dates and reopens the picker.
						@Override
						public void onTimeSet(TimePicker view, int hourOfDay,
								int minute) {
							if (!checkDate) {

								Toast.makeText(context,
										"Please Select Date First..",
										Toast.LENGTH_LONG).show();
							} else {

								try {
									// day, month and year here are the locals read when this
									// picker opened, not the fields.
									currentDate = sdf
											.parse(day + "/" + (month + 1) + "/"
													+ year);

									Date dateobj = currentDate;

									currentSelectedFromDate = sdf.parse(clocksettergetter.getSelectedDate());

								 	Date fdgdf=currentSelectedFromDate;
								 	System.out.println("dhfbhfb"+fdgdf);
								} catch (ParseException e) {

									e.printStackTrace();
								}

								if (currentDate.before(currentSelectedFromDate)) {

									Log.e("Circle List",
											"Show Dialog in case 2 TimePicker 2 Value is "
													+ hourOfDay + ":" + minute);
									// The time is stored unpadded as H:m, so 09:05 becomes "9:5".
									// The summary, SaveReminder and the time step split it on the
									// colon.
									clocksettergetter.setSelectedTime(hourOfDay
											+ ":" + minute);
									checkTime = true;
									timePicker1.dismiss();

									SetTime();

								} else {
									if (currentDate
											.equals(currentSelectedFromDate)) {
										if (hourOfDay == hour
												&& minute > minutes) {
											clocksettergetter
													.setSelectedTime(hourOfDay
															+ ":" + minute);
											Log.e("Circle List",
													"Show Dialog in case 2 TimePicker  3 Value is "
															+ hourOfDay + ":"
															+ minute);
											
											checkTime = true;
											timePicker1.dismiss();

											SetTime();

										} else if (hourOfDay > hour) {
											clocksettergetter
													.setSelectedTime(hourOfDay
															+ ":" + minute);
											Log.e("Circle List",
													"Show Dialog in case 2 TimePicker  4 Value is "
															+ hourOfDay + ":"
															+ minute);
											checkTime = true;
											timePicker1.dismiss();
											SetTime();

										} else {
											Toast.makeText(
													context,
											"You Should Set Today's Reminder Time Above "
															+ hour + ":" + minutes,
													Toast.LENGTH_SHORT).show();

											// Reopening builds a fresh picker whose default is the
											// current time.
											ShowAutoOpenTime();
											checkTime = false;
										}
									} else if (currentDate
											.after(currentSelectedFromDate)) {

										clocksettergetter.setSelectedFormattedFromDate("");
										clocksettergetter.setSelectedFormattedToDate("");
										clocksettergetter.setSelectedDate("");
										clocksettergetter.setSelectedToDate("");

										Toast.makeText(context,
												"Please Select Valid Date First",
												Toast.LENGTH_LONG).show();

										ShowAutoOpenTime();
										checkTime = false;
									}
								}

							}
						}
					},
					// Values to be set for the time picker
					hour, minutes, false);
			timePicker1.show();

		}

		// Method to Display Reminder Date
		
		public void SetDate(){
			// Shows upcoming dates from the preset list plus a Customize option. Picking one
			// stores it as both from-date and to-date, and Next moves to the time step.
			date_Dialog = new Dialog(context);
			date_Dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			// set the custom dialog components - text, image and button
			LayoutInflater layoutinflater = LayoutInflater.from(context);
			View m_view = layoutinflater.inflate(R.layout.reminder_clock_activity_template, null);
			LinearLayout create_new_layout = (LinearLayout) m_view.findViewById(R.id.reminder_clock_activity_dialog);
			create_new_layout.setBackgroundResource(R.drawable.btn_style_roundcorner);
			date_Dialog.setContentView(m_view);
			date_Dialog.show();
			TextView dialog_title=  (TextView) date_Dialog.findViewById(R.id.textViewMainHeading);
			dialog_title.setText("Reminder Date");
			Button btn_next =  (Button) date_Dialog.findViewById(R.id.reminder_clock_btn_next);
			Button btn_back =  (Button) date_Dialog.findViewById(R.id.reminder_clock_btn_back);
			Button btn_reminder_clock_ONOFF =  (Button) date_Dialog.findViewById(R.id.button_reminder_clock_OnOFF);
			btn_reminder_clock_ONOFF.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					date_Dialog.dismiss();
					finish();
				}
			}); 
			final TextView selected_txt = (TextView) date_Dialog.findViewById(R.id.reminder_Clock_title_value);
			TextView view1 = (TextView) date_Dialog.findViewById(R.id.reminder_Clock_title_value1);
			 
			// Until a stored date is shown, this line serves as a label.
			selected_txt.setVisibility(View.VISIBLE);
			selected_txt.setText("Selected Date");
			selected_txt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			selected_txt.setTypeface(selected_txt.getTypeface(), Typeface.NORMAL);
			
			selected_txt.setPadding(10, 0, 0, 0);
			
			// After a Back or a custom pick has raised the counter, the stored date is shown
			// instead of the label.
			if (DefaultSelectDate > 0) {
				if (!clocksettergetter.getSelectedDate().equals("")) {
					selected_txt.setVisibility(View.VISIBLE);
					selected_txt.setText(clocksettergetter.getSelectedDate());
					DefaultSelectDate++;
				}
			}
			radioGroupLayout = (LinearLayout) date_Dialog.findViewById(R.id.reminder_clock_radiogroup_container);

			radioGroup = (RadioGroup) date_Dialog.findViewById(R.id.radioGroup1);
			RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
			
			// Only dates from today onward are offered; earlier ones are skipped. An entry that
			// fails to parse leaves inputDate at the current moment, which is not before midnight
			// today, so it is still offered. Each option is inserted at index 0, so the list
			// appears in reverse order.
			if (!reminderClockDate.isEmpty()) {
				
				Date currentDate=new Date(); 
				 
				    Calendar calender=Calendar.getInstance();
				    try {
						// Building today from its d/M/yyyy text gives midnight, so entries for
						// today count as current.
						currentDate = sdf.parse(calender.get(Calendar.DATE)+"/"+(calender.get(Calendar.MONTH)+1)+"/"+calender.get(Calendar.YEAR));
					} catch (ParseException e) {
						e.printStackTrace();
					}
				    
				   for(int i=0;i<reminderClockDate.size();i++){
					   Date inputDate= new Date();
						try {
							inputDate = sdf.parse(reminderClockDate.get(i));
						} catch (ParseException e) {
							e.printStackTrace();
						}
					   
				   if(currentDate.after(inputDate))
				    {
				         // your input date is earlier then current date
				    }
				    else{
				    	radioButton = new RadioButton(context);
						radioButton.setText(reminderClockDate.get(i));
						radioGroup.addView(radioButton, 0, layoutParams);
						
				    }
						
					} 
				
				}	 
			// Added last at index 0, so Customize heads this list, unlike the title step where it
			// comes last.
			radioButton = new RadioButton(context);
			radioButton.setText("Customize Reminder Date");

			radioGroup.addView(radioButton, 0, layoutParams);

			btn_back.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					date_Dialog.dismiss();
					SetNote();
				}
			});
			btn_next.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// Next requires an accepted date, and it clears any earlier repetition text
					// before the time step.
					if (checkDate) {

						date_Dialog.dismiss();
						clocksettergetter.setSelectedRepeatition("");
						 
						SetBackTime();
						
					} else {
						Toast.makeText(context, "Select Reminder Date First",
								Toast.LENGTH_LONG).show();
					}

				}
			});

			radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {

					String abc=null;
					int radio_btn_id = radioGroup.getCheckedRadioButtonId();
					int radio=radio_btn_id;
					
					if(radio_btn_id==-1){
						radio=8;
					}
					RadioButton radio_btn = (RadioButton) date_Dialog.findViewById(radio);
					String selected_btn_value;
					// The date is taken as the text after the first colon. An option without a
					// colon, such as Customize, makes split(":")[1] throw, and the catch sends it
					// to the Customize branch.
					try {
						 selected_btn_value = radio_btn.getText().toString();
						 abc=selected_btn_value.split(":")[1];
						 
						 System.out.println(abc);
					} catch (Exception e) {
						selected_btn_value = "Customize Reminder Date";
					}

					if (selected_btn_value .equals("Customize Reminder Date")) {

						// Customize opens the date picker (status 1). A date accepted there closes
						// this dialog and rebuilds the step with the new date shown.
						showDialog("Customize Your Reminder Date", 1);
					} else {
						radio_btn.setChecked(true);
						checkDate = true;
						selected_txt.setVisibility(View.VISIBLE);
						
						// The same date becomes both from-date and to-date, and the yyyy/M/d forms
						// are rebuilt through a Calendar. If the text fails to parse, d stays at
						// the current moment, and the formatted dates carry today.
						clocksettergetter.setSelectedDate(abc);
						clocksettergetter.setSelectedToDate(abc);
						
						Calendar c = Calendar.getInstance();
					    Date d = new Date();
					    try {
							d =sdf.parse(abc);
						} catch (ParseException e) {
							e.printStackTrace();
						}
						
					    c.setTime(d);
					    
						clocksettergetter.setSelectedFormattedFromDate(c.get(Calendar.YEAR)+"/"+(c.get(Calendar.MONTH)+1)+"/"+c.get(Calendar.DAY_OF_MONTH));
						clocksettergetter.setSelectedFormattedToDate(c.get(Calendar.YEAR)+"/"+(c.get(Calendar.MONTH)+1)+"/"+c.get(Calendar.DAY_OF_MONTH));
						selected_txt.setText(clocksettergetter.getSelectedDate());

					}

				}
			});
		}
		//This Method Will Display the Reminder Time choices to the user.
		public void SetBackTime(){
			// Shows preset times plus a Customize option. Option text is read after an "@" with an
			// AM or PM suffix and stored as a 24-hour H:m value. Next checks that the time is
			// still ahead of now, then opens the repetition step.
			time1_Dialog = new Dialog(context);
			time1_Dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			// set the custom dialog components - text, image and button
			LayoutInflater layoutinflater = LayoutInflater.from(context);
			View m_view = layoutinflater.inflate(R.layout.reminder_clock_activity_template, null);
			LinearLayout create_new_layout = (LinearLayout) m_view.findViewById(R.id.reminder_clock_activity_dialog);
			create_new_layout.setBackgroundResource(R.drawable.btn_style_roundcorner);
			time1_Dialog.setContentView(m_view);
			time1_Dialog.show();
			TextView dialog_title=  (TextView) time1_Dialog.findViewById(R.id.textViewMainHeading);
			dialog_title.setText("Reminder Time");
			Button btn_next =  (Button) time1_Dialog.findViewById(R.id.reminder_clock_btn_next);
			Button btn_back =  (Button) time1_Dialog.findViewById(R.id.reminder_clock_btn_back);

			Button btn_reminder_clock_ONOFF =  (Button) time1_Dialog.findViewById(R.id.button_reminder_clock_OnOFF);
			btn_reminder_clock_ONOFF.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					time1_Dialog.dismiss();
					finish();
				}
			});
			final TextView selected_txt = (TextView) time1_Dialog.findViewById(R.id.reminder_Clock_title_value);
			TextView view1 = (TextView) time1_Dialog.findViewById(R.id.reminder_Clock_title_value1);
			 
			selected_txt.setVisibility(View.VISIBLE);
			selected_txt.setText("Selected Time");
			selected_txt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			selected_txt.setTypeface(selected_txt.getTypeface(), Typeface.NORMAL);

			selected_txt.setPadding(10, 0, 0, 0);

			// After a Back or a custom pick has raised the counter, the stored H:m is shown with
			// two-digit minutes, so "9:5" shows as "9:05". The hour is not padded.
			if (DefaultSelectTime > 0) {
				if (!clocksettergetter.getSelectedTime().equals("")) {
					selected_txt.setVisibility(View.VISIBLE);
					String localtime=clocksettergetter.getSelectedTime();
					String selectedDate=localtime.split(":")[0];
					String selectedTime=localtime.split(":")[1];
					int selectedDateconvert=Integer.parseInt(selectedDate);
					int selectedTimeconvert=Integer.parseInt(selectedTime);

					DecimalFormat decimalFormat = new DecimalFormat("00");
					String afterchangedatestring=Integer.toString(selectedDateconvert);

					String afterchangeminute= decimalFormat.format(selectedTimeconvert);

					String combinehourmin=afterchangedatestring+":"+afterchangeminute;

					selected_txt.setText(combinehourmin);
					DefaultSelectTime++;
				}
			}

			radioGroupLayout = (LinearLayout) time1_Dialog.findViewById(R.id.reminder_clock_radiogroup_container);

			radioGroup = (RadioGroup) time1_Dialog.findViewById(R.id.radioGroup1);
			RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
			// For every preset entry the stored time is parsed again, either after an "@" or as
			// plain H:m. With a non-empty list the stored time must therefore hold one of those
			// forms, and SetTitle seeds it with the constructor's time in that case. Each option
			// shows the list entry's own text.
			if (!reminderClocktime.isEmpty()) {
				
			for(int i=0;i<reminderClocktime.size();i++){
				
				String time1=clocksettergetter.getSelectedTime();
				
				boolean chckvalid;
				if(time1.contains("@")){
					chckvalid=true;
				}else{
					chckvalid=false;
				}
				
				if(chckvalid){
					String time=time1.split("@")[1];
					String timetext;
					int hour=Integer.parseInt(time.split(":")[0]);
					 int minute=Integer.parseInt(time.split(":")[1]);
					 
						  int showHour=hour;
						  String showAMPM=(hour > 11)? " PM": " AM"; 
						  
						  if (hour > 12) {
						   showHour = hour - 12;
						  }
						  if(minute<=9){
							  timetext= showHour +":0"+minute+ showAMPM;
							  
						  }else{
							  timetext= showHour +":"+minute+ showAMPM;
						  }
					
					radioButton = new RadioButton(context);
					radioButton.setText(reminderClocktime.get(i));
					radioGroup.addView(radioButton, 0, layoutParams);
					
				}else{
					
					String timetext;
					int hour=Integer.parseInt(time1.split(":")[0]);
					 int minute=Integer.parseInt(time1.split(":")[1]);
					 
						  int showHour=hour;
						  String showAMPM=(hour > 11)? " PM": " AM"; 
						  
						  if (hour > 12) {
						   showHour = hour - 12;
						  }
						  if(minute<=9){
							  timetext= showHour +":0"+minute+ showAMPM;
							  
						  }else{
							  timetext= showHour +":"+minute+ showAMPM;
						  }
					
					radioButton = new RadioButton(context);
					radioButton.setText(reminderClocktime.get(i));
					radioGroup.addView(radioButton, 0, layoutParams);
					
				}
				
				}
			
			}
			// Customize is inserted last at index 0, so it heads the list.
			radioButton = new RadioButton(context);
			radioButton.setText("Customize Reminder Time");

			radioGroup.addView(radioButton, 0, layoutParams);

			btn_back.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					time1_Dialog.dismiss();
					// Raising the counter makes SetDate show the stored date instead of its label.
					DefaultSelectDate++;
					SetDate();

				}
			});
			btn_next.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// Rechecks the stored time against now. The day comes from the field calender
					// read at construction, and the hour and minute from a new Calendar. With now
					// at 10:20 on the stored day, "10:45" and "11:0" pass and "10:20" is refused.
					// Any later day passes, and an earlier day is refused.
					if (checkTime) {

						String UserSelectedTime=clocksettergetter.getSelectedTime();
						int hour=Integer.parseInt(UserSelectedTime.split(":")[0]);
						int minutes=Integer.parseInt(UserSelectedTime.split(":")[1]);
						Calendar c = Calendar.getInstance();
						 
						int year = calender.get(Calendar.YEAR), month = calender
								.get(Calendar.MONTH), day = calender
								.get(Calendar.DAY_OF_MONTH);

						try {
							currentDate = sdf
									.parse(day + "/" + (month + 1) + "/"
											+ year);
							
							currentSelectedFromDate = sdf.parse(clocksettergetter.getSelectedDate());
							String selecteddate=sdf.format(currentSelectedFromDate);
							System.out.println(selecteddate);
						} catch (ParseException e) {
							
							e.printStackTrace();
						}
						 
						int hourOfDay = c.get(Calendar.HOUR_OF_DAY);
						int hourOfminutes = c.get(Calendar.MINUTE);

						if (currentDate.before(currentSelectedFromDate)) {
							
							System.out.println(hour+minutes);
							time1_Dialog.dismiss();
							// Each accepted path clears the repetition text so the repetition step
							// starts empty.
							clocksettergetter.setSelectedRepeatition("");
							 
							SetTime();
							
						}else if (currentDate.equals(currentSelectedFromDate)){
							if (hour==hourOfDay && minutes>hourOfminutes){
								System.out.println(hour+minutes);
								time1_Dialog.dismiss();
								clocksettergetter.setSelectedRepeatition("");
								 
								SetTime();
							}else if (hour>hourOfDay){
								time1_Dialog.dismiss();
								clocksettergetter.setSelectedRepeatition("");
								 
								SetTime();
								
							}else{
								Toast.makeText(context, "You can't select the Current Time", Toast.LENGTH_SHORT).show();
								
							}
						}else{
							Toast.makeText(context, "You can't select the Current Time", Toast.LENGTH_SHORT).show();
						}
						
					} else {
						Toast.makeText(context, "Select Reminder Time First",Toast.LENGTH_SHORT).show();
					}

				}
			});

			radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {

					String chosenTime = null;
					int radio_btn_id = radioGroup.getCheckedRadioButtonId();
					int radio=radio_btn_id;
					
					if(radio_btn_id==-1){
						radio=8;
					}
					RadioButton radio_btn = (RadioButton) time1_Dialog.findViewById(radio);
					String selected_btn_value;
					// Option text is read after its "@" and converted to 24 hours: "x@9:30 PM"
					// gives 21:30, while a PM hour of 12 stays 12. Minutes are not padded, so
					// 21:05 is stored as "21:5". Text with no "@", such as Customize, throws, and
					// the catch sends it to the Customize branch.
					try {
						selected_btn_value = radio_btn.getText().toString();
						
						String abc=selected_btn_value.split("@")[1];
						
						boolean checkam;
						
						if(abc.contains(" AM")){
							checkam=true;
						}else{
							checkam=false;
						}
						if(checkam){
							String a=abc.replace(" AM", "");
							int hour=Integer.parseInt(a.split(":")[0]);
							int minute=Integer.parseInt(a.split(":")[1]);
							chosenTime=hour+":"+minute;
							System.out.println(chosenTime);
						}else{
							String a=abc.replace(" PM", "");
							int hour=Integer.parseInt(a.split(":")[0]);
							int minute=Integer.parseInt(a.split(":")[1]);
							int addd=0;
							
							if(hour==12){
								addd=hour;
							}else{
								addd=hour+12;
							}
							
							String adda=String.valueOf(addd);
							String minn=String.valueOf(minute);
							
							chosenTime=adda+":"+minute;
							System.out.println(chosenTime);
						}
						System.out.println("jdhjidhi");
						
					} catch (Exception e) {
						selected_btn_value = "Customize Reminder Time";
					}

					if (selected_btn_value .equals("Customize Reminder Time")) {
						// Customize opens the time picker (status 2), which rebuilds this step
						// after a valid time.
						showDialog("Customize Your Reminder Time", 2);
					} else {
						radio_btn.setChecked(true);
						// A chosen option sets checkTime, which is the flag Next requires.
						checkTime = true;
						selected_txt.setVisibility(View.VISIBLE);
						clocksettergetter.setSelectedTime(chosenTime);
						selected_txt.setText(clocksettergetter.getSelectedTime());

					}

				}
			});
			
		}
		/**
		 * Builds the repetition step. It shows any stored repetition, a toggle that opens
		 * setReminderRepeatition, and a Next that goes to the summary once checkTime is set. Back
		 * leads to the note step or the time step depending on Mydate.
		 */
		public void SetTime() {

			time_Dialog = new Dialog(context);
			time_Dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			// set the custom dialog components - text, image and button
			LayoutInflater m_inflater = LayoutInflater.from(context);
			View m_view = m_inflater.inflate(R.layout.reminder_clock_activity_template,null);
			LinearLayout create_new_layout = (LinearLayout) m_view.findViewById(R.id.reminder_clock_activity_dialog);
			create_new_layout.setBackgroundResource(R.drawable.btn_style_roundcorner);
			time_Dialog.setContentView(m_view);
			time_Dialog.show();
			TextView dialog_title =  (TextView) time_Dialog.findViewById(R.id.textViewMainHeading);
			
			dialog_title.setText("Reminder Repetition");
			TextView repeat_text = (TextView) time_Dialog
					.findViewById(R.id.textView_reminder_clock_repeat_in);
			Button btn_next = (Button) time_Dialog.findViewById(R.id.reminder_clock_btn_next);
			Button btn_back = (Button) time_Dialog.findViewById(R.id.reminder_clock_btn_back);
			Button btn_reminder_clock_ONOFF = (Button) time_Dialog.findViewById(R.id.button_reminder_clock_OnOFF);
			LinearLayout repeatition_layout = (LinearLayout) time_Dialog
					.findViewById(R.id.reminder_clock_repeat_layout);
			btn_repeat_reminder = (Button) time_Dialog
					.findViewById(R.id.reminder_clock_toggle_Button);
			btn_status_update = (Button) time_Dialog
					.findViewById(R.id.statusupdate);
			
			final TextView selected_txt = (TextView) time_Dialog
					.findViewById(R.id.reminder_Clock_title_value);

			selected_txt.setText("");
			repeat_text.setText("");
			
			repeatition_layout.setVisibility(View.VISIBLE);
			selected_txt.setVisibility(View.VISIBLE);
			
			selected_txt.setText("Set Reminder for Repetition");
			selected_txt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			selected_txt.setTypeface(selected_txt.getTypeface(), Typeface.NORMAL);
			
			// Once a repetition has been confirmed, its text is shown and the toggle switches to
			// its on image.
			if (repetition) {
				if (!clocksettergetter.getSelectedRepeatition().equals("")) {
					repeat_text.setVisibility(View.VISIBLE);
					repeat_text.setText(clocksettergetter
							.getSelectedRepeatition());
					btn_repeat_reminder.setBackgroundResource(R.drawable.on);
					
				}
				
			}
			// The status button appears only after the toggle has been used once; from then on it,
			// rather than the toggle, opens the repetition dialog.
			if (checkStatusOnOff > 1) {
				btn_status_update.setVisibility(View.VISIBLE);
				
			}
			
			// This method does not look up radioGroup in its own dialog. These options and the
			// listener below therefore go to the group the field last pointed to, which belongs to
			// a step built earlier.
			if (!reminderClocktime.isEmpty()) {
				
				for(int i=0;i<reminderClocktime.size();i++){
					radioButton = new RadioButton(context);
					
						radioButton.setText(reminderClocktime.get(i));
					
			RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
			radioGroup.addView(radioButton, 0, layoutParams);
				}
			}
			
			btn_reminder_clock_ONOFF.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					time_Dialog.dismiss();
					finish();
				}
			});

			btn_back.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// Back returns to the note step when there is no preset date. Otherwise it
					// rebuilds the time step with its stored time shown, and resets the toggle
					// counter so the toggle is wired again.
					if(!Mydate){
						time_Dialog.dismiss();

						SetNote();
					}else{
						time_Dialog.dismiss();
						DefaultSelectTime++;
						checkStatusOnOff=1;
						SetBackTime();
					}

				}
			});
			btn_next.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

						// The summary opens only when a time has been accepted.
						if (checkTime) {

							time_Dialog.dismiss();

							showReminderInfo();

						} else {
							Toast.makeText(context, "Select Reminder Time First",
									Toast.LENGTH_LONG).show();
						}

				}
			});
			btn_status_update.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
						
						// hide rather than dismiss keeps the dialog, so the repetition Cancel can
						// show it again.
						time_Dialog.hide();
						setReminderRepeatition();
					
				}
			});

			// The toggle is wired only on the first pass. Its click raises the counter, so later
			// rebuilds show the status button instead.
			if (checkStatusOnOff == 1) {

				btn_repeat_reminder.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						checkStatusOnOff++;
						time_Dialog.hide();
						setReminderRepeatition();

					}
				});
			}
			radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {

					int radio_btn_id = radioGroup.getCheckedRadioButtonId();
					RadioButton radio_btn = (RadioButton) time_Dialog.findViewById(radio_btn_id);
					String selected_btn_value = radio_btn.getText().toString();

					if (selected_btn_value .equals("Customize Reminder Time")) {

						radio_btn.setChecked(true);
						showDialog("Customize Your Reminder Time", 2);
					} else {
						radio_btn.setChecked(true);
						selected_txt.setVisibility(View.VISIBLE);

						// The option text is stored as the time and shown in 12-hour form: "15:7"
						// shows as "3:07 PM", and "12:30" as "12:30 PM".
						clocksettergetter.setSelectedTime(selected_btn_value);
						if(!clocksettergetter.getSelectedTime().equals("")){
							String time=clocksettergetter.getSelectedTime();
							int hour=Integer.parseInt(time.split(":")[0]);
							int minute=Integer.parseInt(time.split(":")[1]);
							String timetext;
							
								  int showHour=hour;
								  String showAMPM=(hour > 11)? " PM": " AM"; 
								  
								  if (hour > 12) {
								   showHour = hour - 12;
								  }
								  if(minute<=9){
									  timetext= showHour +":0"+minute+ showAMPM;
									  selected_txt.setText(timetext);
								  }else{
									  timetext= showHour +":"+minute+ showAMPM;
									  selected_txt.setText(timetext);
									  
								  }
									  
						}

					}

				}
			});
		}

		/**
		 * Shows every stored choice for a final check. Save closes the open step dialogs, runs
		 * SaveReminder, and finishes the activity whether or not a row was written. Back returns
		 * to the repetition step.
		 */
		public void showReminderInfo(){
			showReminderInfo = new Dialog(context);
			showReminderInfo.requestWindowFeature(Window.FEATURE_NO_TITLE);
			// set the custom dialog components - text, image and button
			LayoutInflater layoutinflater = LayoutInflater.from(context);
			View m_view = layoutinflater.inflate(R.layout.reminder_clock_activity_template, null);
			LinearLayout create_new_layout = (LinearLayout) m_view.findViewById(R.id.reminder_clock_activity_dialog);
			create_new_layout.setBackgroundResource(R.drawable.btn_style_roundcorner);
			showReminderInfo.setContentView(m_view);
			showReminderInfo.show();
			TextView dialog_title=  (TextView) showReminderInfo.findViewById(R.id.textViewMainHeading);
			dialog_title.setText("Reminder Summary");
			Button btn_next =  (Button) showReminderInfo.findViewById(R.id.reminder_clock_btn_next);
			Button btn_back =  (Button) showReminderInfo.findViewById(R.id.reminder_clock_btn_back);
			// The shared template's Next button becomes Save on this last step.
			btn_next.setText("Save");
			Button btn_reminder_clock_ONOFF =  (Button) showReminderInfo.findViewById(R.id.button_reminder_clock_OnOFF);
			LinearLayout layout=(LinearLayout) showReminderInfo.findViewById(R.id.linearlayoutreminderinfolayout);
			 
			layout.setVisibility(View.VISIBLE);
			TextView title=(TextView) showReminderInfo.findViewById(R.id.textViewtitleset);
			TextView note_Heading=(TextView) showReminderInfo.findViewById(R.id.txtNote2);
			TextView note=(TextView) showReminderInfo.findViewById(R.id.textViewnoteset);
			TextView dateheading=(TextView) showReminderInfo.findViewById(R.id.txtDate1);
			TextView date=(TextView) showReminderInfo.findViewById(R.id.textViewdateset);
			TextView timeheading=(TextView) showReminderInfo.findViewById(R.id.txtTime1);
			TextView timetxt=(TextView) showReminderInfo.findViewById(R.id.textViewtimeset);
			TextView repeatitionHeading=(TextView) showReminderInfo.findViewById(R.id.txtRepeatition1);
			TextView repeatition=(TextView) showReminderInfo.findViewById(R.id.textViewrepeatitionset);
			title.setText("");
			note.setText("");
			date.setText("");
			timetxt.setText("");
			repeatition.setText("");
			  
			title.setText(clocksettergetter.getSelectedTitle());
			
			if(!clocksettergetter.getSelectedNote().equals("")){
				note_Heading.setVisibility(View.VISIBLE);
				note.setVisibility(View.VISIBLE);
				note.setText(clocksettergetter.getSelectedNote());
			}
			dateheading.setVisibility(View.VISIBLE);
			date.setText(clocksettergetter.getSelectedDate());
			// The stored H:m is shown in 12-hour form, so "21:5" appears as "9:05 PM". The note
			// and repetition rows appear only when they are set.
			if(!clocksettergetter.getSelectedTime().equals("")){
				String time=clocksettergetter.getSelectedTime();
				int hour=Integer.parseInt(time.split(":")[0]);
				int minute=Integer.parseInt(time.split(":")[1]);
				
					  int showHour=hour;
					  String showAMPM=(hour > 11)? " PM": " AM"; 
					  
					  if (hour > 12) {
					   showHour = hour - 12;
					  }
					  if(minute<=9){
						  timeheading.setVisibility(View.VISIBLE);
						  timetxt.setText(showHour +":0"+minute+ showAMPM);
						  
					  }else{
						  timeheading.setVisibility(View.VISIBLE);
						  timetxt.setText(showHour +":"+minute+ showAMPM);
						  
					  }
				 
			}
			if(!clocksettergetter.getSelectedRepeatition().equals("")){
				repeatitionHeading.setVisibility(View.VISIBLE);
				repeatition.setVisibility(View.VISIBLE);
				repeatition.setText(clocksettergetter.getSelectedRepeatition());
			}
		
			btn_reminder_clock_ONOFF.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					// time_Dialog exists here because every path to the summary passes through the
					// repetition step. dialogrepeat exists only when a repetition was confirmed,
					// hence the flag check.
					time_Dialog.dismiss();
					
					if(repetition){
						 dialogrepeat.dismiss();
						}
					showReminderInfo.dismiss();
					finish();
				}
			});

			btn_back.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					showReminderInfo.dismiss();

					// Back builds a new repetition step dialog.
					SetTime();

				}
			});
			btn_next.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					time_Dialog.dismiss();
					
					if(repetition){
						 dialogrepeat.dismiss();
						}
					showReminderInfo.dismiss();

					SaveReminder();
					finish();

				}});
		}
		/**
		 * Opens the custom input for one step. Before branching, the current hour is computed in
		 * 24-hour form into the field hour, and minutes is kept as a local. The time picker's
		 * checks compare against both.
		 */
		@SuppressLint("ResourceAsColor")
		public void showDialog(final String title, final int status) {

			Calendar calender = Calendar.getInstance();
			int year = calender.get(Calendar.YEAR), month = calender
					.get(Calendar.MONTH), day = calender
					.get(Calendar.DAY_OF_MONTH);
			hour = calender.get(Calendar.HOUR);
			int minutes = calender.get(Calendar.MINUTE);

			if (calender.get(Calendar.AM_PM) == Calendar.PM) {
				hour = hour + 12;
			}

			/*
			 * Status 0 customizes the Title, status 1 the Date, status 2 the
			 * Time and status 3 the Note.
			 */
			if(status==0){
				
				showDialog = new Dialog(context);
				showDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				// set the custom dialog components - text, image and button
				showDialog.setContentView(R.layout.reminder_clock_dialog);
				LinearLayout show_dialog_layout = (LinearLayout) showDialog
						.findViewById(R.id.show_dialog_layout);
				show_dialog_layout.setBackgroundResource(R.drawable.btn_style_roundcorner);
				final Button btnDialogOk = (Button) showDialog.findViewById(R.id.buttonReminderClockOk);
				Button btnDialogcancle = (Button) showDialog.findViewById(R.id.buttonReminderClockCancle);
				TextView texttitle = (TextView) showDialog.findViewById(R.id.reminder_clock_title);
				texttitle.setText(title);

				final EditText editText = (EditText) showDialog.findViewById(R.id.editTextInfo);
				editText.setHint("Enter Title Here...");
				editText.setVisibility(View.VISIBLE);

				showDialog.show();

				btnDialogOk.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						
						// A non-empty title is stored and the flow jumps straight to the note
						// step, skipping the title step's Next.
						String title = editText.getText().toString();

						if (!title.equalsIgnoreCase("")
								&& !title.equalsIgnoreCase(null)) {
							
							Log.e("Circle List",
									"Show Dialog in 0 case in btn_save else OK");
							
							clocksettergetter.setSelectedTitle(title);
							checkTitle = true;
							showDialog.dismiss();

							SetNote();
							
						} else {

							Toast.makeText(context, "Please Enter Title..",
									Toast.LENGTH_LONG).show();
							editText.setHint("*Enter Title Here..");
							editText.setHintTextColor(R.color.red);
							checkTitle = false;

						}

					}

				});

				btnDialogcancle.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Cancel clears the title flag and rebuilds the title step, where any
						// earlier stored title is still shown.
						checkTitle = false;
						showDialog.dismiss();
						SetTitle();
					}
				});
				
			}
		else if(status==1){
				
				DatePickerDialog datepicker = new DatePickerDialog(context,

						new DatePickerDialog.OnDateSetListener() {
							
							@Override
							public void onDateSet(DatePicker view, int selectedYear,
									int monthOfYear, int dayOfMonth) {
								// Applies the same past-day check as ShowAutoOpenDate. A rejected
								// date rebuilds SetDate. An accepted one closes the date step,
								// raises DefaultSelectDate and rebuilds the step so the new date
								// is shown.
								String MOY=null,DOM=null;
								String MOYCON=null,DOMCON=null;
								
								if (monthOfYear == 0) {
									MOY=String.valueOf(monthOfYear);
									MOYCON="01";
									
								} else if (monthOfYear == 1) {
									MOY=String.valueOf(monthOfYear);
									MOYCON="02";
									
								} else if (monthOfYear == 2) {
									MOY=String.valueOf(monthOfYear);
									MOYCON="03";
									
								} else if (monthOfYear == 3) {
									MOY=String.valueOf(monthOfYear);
									MOYCON="04";
									
								} else if (monthOfYear == 4) {
									MOY=String.valueOf(monthOfYear);
									MOYCON="05";
								
								} else if (monthOfYear == 5) {
									MOY=String.valueOf(monthOfYear);
									
									MOYCON="06";
									
								} else if (monthOfYear == 6) {
									MOY=String.valueOf(monthOfYear);
									
									MOYCON="07";
									
								}else if (monthOfYear == 7) {
									MOY=String.valueOf(monthOfYear);
									
									MOYCON="08";
									
								}else if (monthOfYear == 8) {
									MOY=String.valueOf(monthOfYear);
									
									MOYCON="09";
									
								}else if (monthOfYear == 9) {
									MOY=String.valueOf(monthOfYear+1);
									MOYCON=MOY;
									
								}else if (monthOfYear == 10) {
									MOY=String.valueOf(monthOfYear+1);
									MOYCON=MOY;
									
								}else if (monthOfYear == 11) {
									MOY=String.valueOf(monthOfYear+1);
									MOYCON=MOY;
									
								}
								if (dayOfMonth == 1) {
									DOM=String.valueOf(dayOfMonth);
									
									DOMCON="01";
									
								} else if (dayOfMonth == 2) {
									DOM=String.valueOf(dayOfMonth);
									
									DOMCON="02";
									
								} else if (dayOfMonth == 3) {
									DOM=String.valueOf(dayOfMonth);
									
									DOMCON="03";
									
								} else if (dayOfMonth == 4) {
									DOM=String.valueOf(dayOfMonth);
									
									DOMCON="04";
									
								} else if (dayOfMonth == 5) {
									DOM=String.valueOf(dayOfMonth);

									DOMCON="05";
									
								} else if (dayOfMonth == 6) {
									DOM=String.valueOf(dayOfMonth);

									DOMCON="06";
									
								}else if (dayOfMonth == 7) {
									DOM=String.valueOf(dayOfMonth);

									DOMCON="07";
									
								}else if (dayOfMonth == 8) {
									DOM=String.valueOf(dayOfMonth);

									DOMCON="08";
									
								}else if (dayOfMonth == 9) {
									DOM=String.valueOf(dayOfMonth);

									DOMCON="09";
									
								}else if (dayOfMonth == 10 || dayOfMonth>10) {
									DOM=String.valueOf(dayOfMonth);

									DOMCON=DOM;
									
								}
								
								String Selectedyear=String.valueOf(selectedYear);
								String Selectedmonth=String.valueOf(month);
								String Selectedday=String.valueOf(day);
								
								Date dateNow = new Date ();
							      SimpleDateFormat dateformatyyyyMMdd = new SimpleDateFormat("yyyyMMdd");
							      String date_to_string = dateformatyyyyMMdd.format(dateNow);
							      System.out.println("date into yyyyMMdd format: " + date_to_string);
							      String selected_date_string =Selectedyear+MOYCON+DOMCON;
							      
							      if (selected_date_string.compareTo(date_to_string)<0){
							    	  Toast.makeText(context,
												"You Can't Set Reminder In Back Date",
												Toast.LENGTH_LONG).show();
								
								checkDate = false;

								 SetDate();
							      }else{

									selectedDate = (dayOfMonth) + "/" + (monthOfYear + 1)
											+ "/" + (selectedYear);
									clocksettergetter
											.setSelectedFormattedFromDate(selectedYear + "/"
													+ (monthOfYear + 1) + "/"
													+ (dayOfMonth));
									clocksettergetter
									.setSelectedFormattedToDate(selectedYear + "/"
											+ (monthOfYear + 1) + "/"
											+ (dayOfMonth));
									clocksettergetter.setSelectedDate(selectedDate);
									clocksettergetter.setSelectedToDate(selectedDate);

									checkDate = true;

									date_Dialog.dismiss();
									DefaultSelectDate++;

									SetDate();
							      }

							}
						},
						// Retrieved Value will be set as Default Values.
						year, month, day);

				datepicker.show();
			}
			else if (status==2){
									
					new TimePickerDialog(context,
							new TimePickerDialog.OnTimeSetListener() {
								
								@Override
								public void onTimeSet(TimePicker view, int hourOfDay,
										int minute) {
									// Follows the same rules as ShowAutoOpenTime, compared against
									// the date and time read when showDialog was called. Whichever
									// step opened it, success closes the time step, raises
									// DefaultSelectTime and rebuilds that step showing the new
									// time. A too-early time rebuilds it with checkTime false. A
									// past date clears the stored dates and returns to SetDate
									// with both flags false.
									if (!checkDate) {

										Toast.makeText(context,
												"Please Select Date First..",
												Toast.LENGTH_LONG).show();
									} else {

										try {
											currentDate = sdf
													.parse(day + "/" + (month + 1)
															+ "/" + year);
											currentSelectedFromDate = sdf
													.parse(clocksettergetter
															.getSelectedDate());
										} catch (ParseException e) {

											e.printStackTrace();
										}

										if (currentDate
												.before(currentSelectedFromDate)) {

											Log.e("Circle List",
													"Show Dialog in case 2 TimePicker 2 Value is "
															+ hourOfDay + ":"
															+ minute);
											clocksettergetter
													.setSelectedTime(hourOfDay + ":"
															+ minute);
											checkTime = true;
											time1_Dialog.dismiss();
											DefaultSelectTime++;

											SetBackTime();

										} else {
											if (currentDate
													.equals(currentSelectedFromDate)) {
												if (hourOfDay == hour
														&& minute > minutes) {
													clocksettergetter
															.setSelectedTime(hourOfDay
																	+ ":"
																	+ minute);
													Log.e("Circle List",
															"Show Dialog in case 2 TimePicker  3 Value is "
																	+ hourOfDay + ":"
																	+ minute);
													checkTime = true;
													time1_Dialog.dismiss();
													DefaultSelectTime++;

													SetBackTime();

												} else if (hourOfDay > hour) {
													clocksettergetter
															.setSelectedTime(hourOfDay
																	+ ":"
																	+ minute);
													Log.e("Circle List",
															"Show Dialog in case 2 TimePicker  4 Value is "
																	+ hourOfDay + ":"
																	+ minute);
													checkTime = true;
													time1_Dialog.dismiss();
													DefaultSelectTime++;

													SetBackTime();

												} else {
													Toast.makeText(
															context,
													"You Should Set Today's Reminder Time Above "
																	+ hour
																	+ ":" + minutes,
															Toast.LENGTH_LONG).show();

													time1_Dialog.dismiss();
													SetBackTime();
													checkTime = false;
												}
											} else if (currentDate
													.after(currentSelectedFromDate)) {

												clocksettergetter
														.setSelectedFormattedFromDate("");
												clocksettergetter
														.setSelectedFormattedToDate("");
												clocksettergetter.setSelectedDate("");
												clocksettergetter.setSelectedToDate("");

												Toast.makeText(context,
														"Please Select Valid Date First",
														Toast.LENGTH_LONG).show();

												time1_Dialog.dismiss();
												SetDate();
												checkTime = false;
												checkDate = false;
											}
										}

									}
								}
							}, hour, minutes, false).show();

			}
			else if (status ==3){
				showDialog = new Dialog(context, R.style.Dialog_No_Border);
				showDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				
				showDialog.setContentView(R.layout.reminder_clock_dialog);
				LinearLayout show_dialog_layout = (LinearLayout) showDialog
						.findViewById(R.id.show_dialog_layout);
				show_dialog_layout.setBackgroundResource(R.drawable.btn_style_roundcorner);
				final Button btnDialogOk = (Button) showDialog
						.findViewById(R.id.buttonReminderClockOk);
				Button btnDialogcancle = (Button) showDialog
						.findViewById(R.id.buttonReminderClockCancle);
				TextView texttitle = (TextView) showDialog
						.findViewById(R.id.reminder_clock_title);
				texttitle.setText(title);
				final EditText editText1 = (EditText) showDialog
						.findViewById(R.id.editTextInfo);
				editText1.setHint("Enter Note Here...");
				editText1.setVisibility(View.VISIBLE);

				btnDialogOk.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

							// The typed text is appended with ", " like a checked box. OK goes
							// straight to SetDate and skips the note step's Next, so the date
							// resets done there do not happen on this path.
							String note = clocksettergetter.getSelectedNote();
							if(note.contains("Customize Reminder Note")){
								note = note.replace("Customize Reminder Note", " ");
							}
							clocksettergetter
									.setSelectedNote(note
											+ editText1.getText().toString() + ", ");
							showDialog.dismiss();
							SetDate();

					}

				});

				btnDialogcancle.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						// Cancel rebuilds the note step, which restores the stored checks.
						showDialog.dismiss();
						SetNote();
					}
				});

				showDialog.show();
			}

		}
		/**
		 * Checks that title, date and time are set, in that order, and for the first one missing
		 * shows a toast and saves nothing. It then builds the padded yyyy/MM/dd date and the alarm
		 * time in milliseconds. It saves only when the day is later than today, or when the day is
		 * today and the hour and minute are later than now.
		 */
		public void SaveReminder() {
			String customdate=null;
			reminderService = new ReminderService(context);

			if (clocksettergetter.getSelectedTitle().equals("")
					|| clocksettergetter.getSelectedTitle().equals(null)) {

				Toast.makeText(context, "Please Select Title..",
						Toast.LENGTH_LONG).show();
			} else {
				if (clocksettergetter.getSelectedDate().equals("")
						|| clocksettergetter.getSelectedDate().equals(null)) {

					Toast.makeText(context, "Please Select Date..",
							Toast.LENGTH_LONG).show();
				} else {
					if (clocksettergetter.getSelectedTime().equals("")
							|| clocksettergetter.getSelectedTime()
							.equals(null)) {

						Toast.makeText(context, "Please Select Time..",
								Toast.LENGTH_LONG).show();
					} else {

						// Here month is 1-based, so the d/M/yyyy string below uses it without
						// adding one.
						Calendar calender = Calendar.getInstance();
						int year = calender.get(Calendar.YEAR), month = calender
								.get(Calendar.MONTH) + 1;
						int day = calender.get(Calendar.DAY_OF_MONTH);
						int updatedhourcheck = calender.get(Calendar.HOUR_OF_DAY);
						int updatedminutecheck = calender.get(Calendar.MINUTE);

						try {
							currentDate = sdf.parse(day + "/" + (month) + "/"
									+ year);
							currentSelectedFromDate = sdf.parse(clocksettergetter
									.getSelectedDate());
							
							 // customdate reorders the stored d/M/yyyy into yyyy/M/d, so
							 // "5/3/2024" becomes "2024/3/5". It is used below when the formatted
							 // from-date is empty.
							 String customday=clocksettergetter.getSelectedDate().split("/")[0];
							 String custommonth=clocksettergetter.getSelectedDate().split("/")[1];
							 String customyear=clocksettergetter.getSelectedDate().split("/")[2];
							 customdate=customyear+"/"+custommonth+"/"+customday;
							 System.out.println("customdate"+customdate);
						} catch (ParseException e) {
							e.printStackTrace();
						}
						
						// The id is "reminder_" followed by the current time in milliseconds, so
						// two saves in the same millisecond would produce the same id.
						String reminderID = "reminder_"
								+System.currentTimeMillis();
						String title = clocksettergetter.getSelectedTitle().trim();
						String date1=clocksettergetter.getSelectedFormattedFromDate();
						
						String date,modifieddate,modifiedyear;
						
						int day1,month1;
						
					if(!date1.equalsIgnoreCase("")){
						modifieddate=date1;
						modifiedyear=modifieddate.split("/")[0];
						String modifiedmonth=modifieddate.split("/")[1];
						month1=Integer.parseInt(modifiedmonth);
						String modifiedday=modifieddate.split("/")[2];
						day1=Integer.parseInt(modifiedday);
						
					}else{
						modifieddate=customdate;
						modifiedyear=modifieddate.split("/")[0];
						String modifiedmonth=modifieddate.split("/")[1];
						month1=Integer.parseInt(modifiedmonth);
						String modifiedday=modifieddate.split("/")[2];
						day1=Integer.parseInt(modifiedday);
						
					}
						 
						String MOYCON=null,DOMCON=null;
						
						// Pads month and day to two digits, so "2024/3/5" becomes "2024/03/05",
						// the form passed on as the FormDate value.
						if (month1 == 1) {
							
							MOYCON="01";
							
						} else if (month1 == 2) {
							
							MOYCON="02";
							
						} else if (month1 == 3) {
							
							MOYCON="03";
							
						} else if (month1 == 4) {
							
							MOYCON="04";
							
						} else if (month1 == 5) {
							
							MOYCON="05";
						
						} else if (month1 == 6) {
							
							MOYCON="06";
							
						} else if (month1 == 7) {
							
							MOYCON="07";
							
						}else if (month1 == 8) {
							
							MOYCON="08";
							
						}else if (month1 == 9) {
							
							MOYCON="09";
							
						}else if (month1 == 10) {
							String MOY=String.valueOf(month1);
							MOYCON=MOY;
							
						}else if (month1 == 11) {
							String MOY=String.valueOf(month1);
							MOYCON=MOY;
							
						}else if (month1 == 12) {
							String MOY=String.valueOf(month1);
							MOYCON=MOY;
							
						}
						
						if (day1 == 1) {
							
							DOMCON="01";
							
						} else if (day1 == 2) {
							
							DOMCON="02";
							
						} else if (day1 == 3) {
							
							DOMCON="03";
							
						} else if (day1 == 4) {
							
							DOMCON="04";
							
						} else if (day1 == 5) {

							DOMCON="05";
							
						} else if (day1 == 6) {

							DOMCON="06";
							
						}else if (day1 == 7) {

							DOMCON="07";
							
						}else if (day1 == 8) {

							DOMCON="08";
							
						}else if (day1 == 9) {

							DOMCON="09";
							
						}else if (day1 == 10 || day1>10) {
							String DOM=String.valueOf(day1);

							DOMCON=DOM;
							
						}
						 date=modifiedyear+"/"+MOYCON+"/"+DOMCON;
						String time = clocksettergetter.getSelectedTime();
						String note = clocksettergetter.getSelectedNote();
						String timeValue = clocksettergetter.getSelectedTime();
						selectedhh = Integer.parseInt(timeValue.split(":")[0]);
						selectedMM = Integer.parseInt(timeValue.split(":")[1]);
						
						// The alarm time is the stored day at the stored hour and minute. Seconds
						// and milliseconds keep the values from the moment SaveReminder ran,
						// because set does not touch them. "5/3/2024" with "9:5" gives 5 March
						// 2024 at 09:05.
						calender.setTime(currentSelectedFromDate);
						int selecteddayofMonth=calender.get(Calendar.DAY_OF_MONTH);
						int selectedmonth=calender.get(Calendar.MONTH);
						int selectedyear=calender.get(Calendar.YEAR);
						calender.set(selectedyear, selectedmonth,selecteddayofMonth, selectedhh, selectedMM);
						milliSecond =   (calender.getTimeInMillis());
						
						
						System.out.println(" AAAAAAAAAAA  "+reminderID+"  "+milliSecond+"  "+title+"  "+date+"  "+time+"  "+note+"  "+repeatAlarm);
							
						// For example, with now at 14:30, any later day saves. Today, 15:00 and
						// 14:45 save, while 14:30 and 13:00 show a toast. An earlier day shows a
						// toast.
						if (currentDate.before(currentSelectedFromDate)) {
							
							DatabaseValuesCheck(reminderID, milliSecond, title, date, time, note, repeatAlarm);
							Log.e("Reminder","current before dateobj");
							reminderService.StartAlarmCheck();
							
						} else if (currentDate.equals(currentSelectedFromDate)) {
							
							if (updatedhourcheck < selectedhh) {
								DatabaseValuesCheck(reminderID, milliSecond, title, date, time, note, repeatAlarm);
								Log.e("Reminder","current equal dateobj");
								reminderService.StartAlarmCheck();
						
							}else if(updatedhourcheck == selectedhh)
							{
								if (updatedminutecheck < selectedMM){
								DatabaseValuesCheck(reminderID, milliSecond, title, date, time, note, repeatAlarm);
								Log.e("Reminder","current equal1 dateobj hour equal");
								reminderService.StartAlarmCheck();
							
								}else 
							{
									Toast.makeText(context, "You Should Set Above Current Time  "+updatedhourcheck+":"+updatedminutecheck, Toast.LENGTH_LONG).show();
							}
							}else 
							{
								Toast.makeText(context, "You Should Set Today's Reminder Time Above "+updatedhourcheck+":"+updatedminutecheck, Toast.LENGTH_LONG).show();
							}
							
						} else {
							Toast.makeText(context,
									"Please Check Your Date & Time Properly and Try Again",
									Toast.LENGTH_LONG).show();
						}

					}
				}
			}

		}

		/**
		 * Builds the repetition dialog. The end-date limit starts at the from-date, so by default
		 * the repetition ends on the reminder's own day. Done stores a repetition text and opens
		 * the summary; Cancel clears it and shows the hidden repetition step again.
		 */
		public void setReminderRepeatition() {
			
			Log.e("set Repeatition", "   "+currentSelectedFromDate);
			
			 Calendar fromCalendar=Calendar.getInstance();
			    fromCalendar.setTime(currentSelectedFromDate);
			    year_Limit = fromCalendar.get(Calendar.YEAR);
			    
			    month_Limit = (fromCalendar.get(Calendar.MONTH)+1);
			    
			    day_Limit = fromCalendar.get(Calendar.DAY_OF_MONTH);
			
			dialogrepeat = new Dialog(context, R.style.Dialog_No_Border);
			dialogrepeat.requestWindowFeature(Window.FEATURE_NO_TITLE);
			LayoutInflater m_inflater = LayoutInflater.from(context);
			View m_view = m_inflater.inflate(R.layout.repeat_reminder_layout, null);
			LinearLayout create_new_layout = (LinearLayout) m_view.findViewById(R.id.repeat_reminder_layout);
			create_new_layout.setBackgroundResource(R.drawable.btn_style_roundcorner);
			dialogrepeat.setContentView(m_view);
			dialogrepeat.show();

			// These labels must match the literals in setEveryRepetition and in the Done and
			// insert checks, which compare by reference.
			String[] type = { "REPEAT HOURLY", "REPEAT DAILY", "REPEAT WEEKDAYS",
					"REPEAT WEEKLY", "REPEAT MONTHLY", "REPEAT YEARLY" };

			final Spinner spiner_repetition_type = (Spinner) dialogrepeat
					.findViewById(R.id.reminder_rpetition_type);
			Button repeat_btn_done = (Button) dialogrepeat.findViewById(R.id.reminder_repetition_btn_done);
			Button repeat_btn_cancel = (Button) dialogrepeat.findViewById(R.id.reminder_repetition_btn_cancel);
			// This button is looked up in the repetition step's dialog, not in this one. It is
			// made visible and rewired to close both dialogs and finish.
			Button btn_reminder_clock_ONOFF =  (Button) time_Dialog.findViewById(R.id.button_reminder_clock_OnOFF);
			btn_reminder_clock_ONOFF.setVisibility(View.VISIBLE);
			
			edittext_Hour = (EditText) dialogrepeat.findViewById(R.id.reminder_every_hour);
			// The interval starts at 1 with the unit "hour". setEveryRepetition replaces the unit
			// when the spinner reports a type.
			edittext_Hour.setText("1");						
			text_hour = (TextView) dialogrepeat.findViewById(R.id.textviewhour);
			
			text_hour.setText("hour");
			weekdayLayout=(LinearLayout)dialogrepeat.findViewById(R.id.repeatLimitWeekdayLayout);
			repeatValueLayout=(LinearLayout)dialogrepeat.findViewById(R.id.repeatLimitLayout);
			
			checksun=(CheckBox) dialogrepeat.findViewById(R.id.checkBoxSunday);
			checkmon=(CheckBox) dialogrepeat.findViewById(R.id.checkBoxMonday);
			checktues=(CheckBox) dialogrepeat.findViewById(R.id.checkBoxTuesday);
			checkwed=(CheckBox) dialogrepeat.findViewById(R.id.checkBoxWednesday);
			checkthurs=(CheckBox) dialogrepeat.findViewById(R.id.checkBoxThursday);
			checkfri=(CheckBox) dialogrepeat.findViewById(R.id.checkBoxFriday);
			checksat=(CheckBox) dialogrepeat.findViewById(R.id.checkBoxSaturday);
			selectedtext_datelimit = (TextView) dialogrepeat.findViewById(R.id.reminder_repeat_date_limit);
			
			String uptolimit=clocksettergetter.getSelectedRepeatition();
			
			// With a stored repetition, the end date shown is whatever follows "Till" in its text;
			// otherwise it is the from-date as d/M/yyyy.
			if(uptolimit.equalsIgnoreCase("")){
				 selectedtext_datelimit.setText(day_Limit+"/"+month_Limit+"/"+year_Limit);
			}else{
				String uptotill=uptolimit.split("Till")[1];
				 selectedtext_datelimit.setText(uptotill);
			}
			
			Button  btncalenderlimit=(Button) dialogrepeat.findViewById(R.id.reminder_repeat_btn_calenderlimit);
			btncalenderlimit.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					DatePickerDialog dpd = new DatePickerDialog(context,
				            new DatePickerDialog.OnDateSetListener() {
								
								@SuppressLint("ResourceAsColor")
								@Override
								public void onDateSet(DatePicker view,int selectedyear,int monthOfYear,int dayOfMonth) {
									
									System.out.println("selected Date Picker Date is"+dayOfMonth+"/"+(monthOfYear+1)+"/"+selectedyear);
									System.out.println("given Date Picker Date is"+ day_Limit+"/"+(month_Limit-1)+"/"+ year_Limit );
									
									if (selectedyear < year_Limit && monthOfYear+1 < month_Limit&& dayOfMonth < day_Limit) {

										Toast.makeText(context,
												"You Should Set Date More Then "+ day_Limit+"/"+month_Limit+"/"+ year_Limit,
												Toast.LENGTH_LONG).show();

										selectedtext_datelimit
												.setTextSize(15);

										selectedtext_datelimit
												.setTextColor(Color.RED);
										selectedtext_datelimit.setText(" Date Not Set ");

										checkRepeatDate = false;

									}else {

										// An accepted date becomes the new limit and the to-date
										// in both forms, d/M/yyyy and yyyy/M/d. Later picks are
										// checked against this new limit.
										selectedtext_datelimit.setText((dayOfMonth )
												+ "/" + (monthOfYear + 1) + "/"
												+ selectedyear);
										selectedtext_datelimit
												.setTextColor(Color.BLACK);
										selectedtext_datelimit.setTextSize(20);
										checkRepeatDate = true;
										
										year_Limit = selectedyear;
										month_Limit = (monthOfYear + 1);
										day_Limit = (dayOfMonth );
										clocksettergetter
										.setSelectedToDate((day_Limit)
												+ "/" + month_Limit + "/"
												+ (year_Limit));
										clocksettergetter.setSelectedFormattedToDate((year_Limit )
												+ "/" + month_Limit + "/"
												+ day_Limit);

									}	

								}
							}, year_Limit, month_Limit-1,
				        	day_Limit);			     
				        dpd.show(); 
				}
			});
			
			ArrayAdapter<String> repetition_type = new ArrayAdapter<String>(context,android.R.layout.simple_spinner_item,type);
			repetition_type.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spiner_repetition_type.setAdapter(repetition_type);
			
			  spiner_repetition_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
			  {
			
			    @Override
			    public void onItemSelected(AdapterView<?> typeadapter, View view, int position, long id) 
			    {
			    	
			    	selected_type=typeadapter.getItemAtPosition(position).toString();
			    	
			    	// Each spinner choice updates the unit label and the visible layouts, and its
			    	// return value becomes repeatAlarm.
			    	repeatAlarm=setEveryRepetition(selected_type);

			    }

			    @Override
			    public void onNothingSelected(AdapterView<?> parent) 
			    {
			        
			    }
			    });
		
			btn_reminder_clock_ONOFF.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					time_Dialog.dismiss();
					dialogrepeat.dismiss();
					finish();
				}
			});

			repeat_btn_cancel.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// Cancel drops the repetition and shows the hidden step dialog again.
					dialogrepeat.cancel();
					repetition = false;
					clocksettergetter.setSelectedRepeatition("");
					time_Dialog.show();

				}
			});

			repeat_btn_done.setOnClickListener(new View.OnClickListener() {

				@SuppressLint("ResourceAsColor")
				@Override
				public void onClick(View v) {
					
					// selected_type is compared by reference. The match holds because the spinner
					// hands back the same literal objects held in the type array; a label built at
					// runtime with the same text would not match.
					if(selected_type=="REPEAT WEEKDAYS"){
						 
						if(checksun.isChecked()||checkmon.isChecked()||checktues.isChecked()||checkwed.isChecked()||checkthurs.isChecked()||checkfri.isChecked() ||checksat.isChecked()){

							selected_repeat_hours = edittext_Hour.getText().toString();
							String reapetadays = selected_repeat_hours;

							System.out.println(reapetadays);
							repetition = true;
							checkWeekdays();
							String repeatHour = text_hour.getText().toString();
							
							int c = 0;
											 
							String repeatList= repeatHour;
							
							       // Counts the comma-separated day names written by
							       // checkWeekdays, so "Monday,Friday," gives 2. Choosing all
							       // seven days is refused with a toast pointing to the daily
							       // type.
							       StringTokenizer st = new StringTokenizer(repeatList, ",");
							       
							       while(st.hasMoreTokens()) {
							    	   System.out.println(st.nextToken());
							    	   c++;
							       }
							
							if (c < 7) {

								// Text has the form "Monday,Friday, Till  d/M/yyyy". The two
								// spaces after "Till" reappear when setReminderRepeatition splits it again.
								selectedRepeatition = repeatHour + " Till  " + clocksettergetter.getSelectedToDate();
								clocksettergetter.setSelectedRepeatition(selectedRepeatition);
								
								String reapetadaysfd = selectedRepeatition;

								System.out.println(reapetadaysfd);
								btn_repeat_reminder.setBackgroundResource(R.drawable.on);
								// Hidden, not dismissed. The summary's Save or on/off button
								// dismisses it while the repetition flag is set.
								dialogrepeat.hide();
								showReminderInfo();

							} else {

								Toast.makeText(context,
										"Please Select daily Date list Of Reminder",
										Toast.LENGTH_LONG).show();

							}

						} else {
							System.out.println("not checked");

							Toast.makeText(context, "Please Select Atleast One Weekday",
									Toast.LENGTH_LONG).show();
						}
				
					}else{
					
						String value=edittext_Hour.getText().toString();
						// The interval must be non-empty and not "0". An accepted one gives text
						// such as "In 2 Day Till  5/3/2024".
						if(value.equals(null) || value.equals("") || value.equals("0")){
							
							Toast.makeText(context, "Please Enter Valid Number",Toast.LENGTH_LONG).show();
							edittext_Hour.setHint("Enter Number");
							edittext_Hour.setHintTextColor(Color.RED);
							
						}else{
						selected_repeat_hours = edittext_Hour.getText().toString();
						String reapetadays = selected_repeat_hours;

						System.out.println(reapetadays);
						repetition = true;
						selectedRepeatition="In "+selected_repeat_hours
								+ " " + text_hour.getText().toString() +" Till  " +  clocksettergetter.getSelectedToDate();
						System.out.println(reapetadays);
						clocksettergetter.setSelectedRepeatition(selectedRepeatition);
						btn_repeat_reminder.setBackgroundResource(R.drawable.on);
						dialogrepeat.hide();
						showReminderInfo();
					}
					}

				}
			});

		}
		/**
		 * Chooses the column values for insertData. A repeating reminder needs an end date not
		 * before its from-date and an accepted end-date pick. Interval types store RepeatIN such
		 * as "2 Day", the weekday type stores the day list, and both use Repeatition "0" with a
		 * padded end date. A one-time reminder stores "Once", Repeatition "1", its own date as the
		 * end date and alarm status "2".
		 */
		public void DatabaseValuesCheck(String reminderID,long milliSecond,String title,String date,String time,String note,String repeatAlarm){
			
			if (repetition) {
				System.out.println(milliSecond+"  "+title+"  "+date+"  "+time+"  "+repeatAlarm);
				Date fromStartDate = null;
				try {

					fromStartDate = sdf.parse(clocksettergetter
							.getSelectedDate());
					// An empty to-date ends the repetition on the from-date.
					if (clocksettergetter.getSelectedToDate().equals("")) {
						clocksettergetter.setSelectedToDate(clocksettergetter.getSelectedDate());
						clocksettergetter.setSelectedFormattedToDate(date);
					}
					dateTo = sdf.parse(clocksettergetter.getSelectedToDate());
					System.out.println(fromStartDate + " ############################### " + dateTo);
					// An end date before the from-date shows a toast and saves nothing; the same
					// day is allowed.
					if (fromStartDate.before(dateTo)
							|| fromStartDate.equals(dateTo)) {

						System.out.println("fromStartDate.before(toDateLimit) true");
						String repeatHour,repeatition;
						// Another reference comparison, relying on the spinner returning the type
						// array's literals.
						if (checkRepeatDate && selected_type!="REPEAT WEEKDAYS" ) {
							
							System.out.println("checkrepeatdate true");
							
							 repeatHour = edittext_Hour.getText().toString()+" "+text_hour.getText().toString();
							 repeatition="0";
							
								// Pads the yyyy/M/d end date to yyyy/MM/dd for RepeatUntill, so
								// "2024/3/15" becomes "2024/03/15".
								String toDate1=clocksettergetter.getSelectedFormattedToDate();
								String modifieddate=toDate1;
								String modifiedyear=modifieddate.split("/")[0];
								String modifiedmonth=modifieddate.split("/")[1];
								int month1=Integer.parseInt(modifiedmonth);
								String modifiedday=modifieddate.split("/")[2];
								int day1=Integer.parseInt(modifiedday);
								
								String MOYCON=null,DOMCON=null;
								
								if (month1 == 1) {
									
									MOYCON="01";
									
								} else if (month1 == 2) {
									
									MOYCON="02";
									
								} else if (month1 == 3) {
									
									MOYCON="03";
									
								} else if (month1 == 4) {
									
									MOYCON="04";
									
								} else if (month1 == 5) {
									
									MOYCON="05";
								
								} else if (month1 == 6) {
									
									MOYCON="06";
									
								} else if (month1 == 7) {
									
									MOYCON="07";
									
								}else if (month1 == 8) {
									
									MOYCON="08";
									
								}else if (month1 == 9) {
									
									MOYCON="09";
									
								}else if (month1 == 10) {
									String MOY=String.valueOf(month1);
									MOYCON=MOY;
									
								}else if (month1 == 11) {
									String MOY=String.valueOf(month1);
									MOYCON=MOY;
									
								}else if (month1 == 12) {
									String MOY=String.valueOf(month1);
									MOYCON=MOY;
									
								}
								
								if (day1 == 1) {
									
									DOMCON="01";
									
								} else if (day1 == 2) {
									
									DOMCON="02";
									
								} else if (day1 == 3) {
									
									DOMCON="03";
									
								} else if (day1 == 4) {
									
									DOMCON="04";
									
								} else if (day1 == 5) {

									DOMCON="05";
									
								} else if (day1 == 6) {

									DOMCON="06";
									
								}else if (day1 == 7) {

									DOMCON="07";
									
								}else if (day1 == 8) {

									DOMCON="08";
									
								}else if (day1 == 9) {

									DOMCON="09";
									
								}else if (day1 == 10 || day1>10) {
									String DOM=String.valueOf(day1);

									DOMCON=DOM;
									
								}
								 String toDate=modifiedyear+"/"+MOYCON+"/"+DOMCON;
									String reminderStatus="0";
									String alarmStatus="0";
									
									insertData(context, reminderID,milliSecond, title, date, time, repeatition, repeatHour, repeatAlarm, toDate, note, reminderStatus, alarmStatus);
							
						} else if (checkRepeatDate && selected_type=="REPEAT WEEKDAYS" ) {
							
							System.out.println("repeat date is true for weekday");
							 
							 repeatition="0";
							
								String toDate1=clocksettergetter.getSelectedFormattedToDate();
								String modifieddate=toDate1;
								String modifiedyear=modifieddate.split("/")[0];
								String modifiedmonth=modifieddate.split("/")[1];
								int month1=Integer.parseInt(modifiedmonth);
								String modifiedday=modifieddate.split("/")[2];
								int day1=Integer.parseInt(modifiedday);
								
								String MOYCON=null,DOMCON=null;
								
								if (month1 == 1) {
									
									MOYCON="01";
									
								} else if (month1 == 2) {
									
									MOYCON="02";
									
								} else if (month1 == 3) {
									
									MOYCON="03";
									
								} else if (month1 == 4) {
									
									MOYCON="04";
									
								} else if (month1 == 5) {
									
									MOYCON="05";
								
								} else if (month1 == 6) {
									
									MOYCON="06";
									
								} else if (month1 == 7) {
									
									MOYCON="07";
									
								}else if (month1 == 8) {
									
									MOYCON="08";
									
								}else if (month1 == 9) {
									
									MOYCON="09";
									
								}else if (month1 == 10) {
									String MOY=String.valueOf(month1);
									MOYCON=MOY;
									
								}else if (month1 == 11) {
									String MOY=String.valueOf(month1);
									MOYCON=MOY;
									
								}else if (month1 == 12) {
									String MOY=String.valueOf(month1);
									MOYCON=MOY;
									
								}
								
								if (day1 == 1) {
									
									DOMCON="01";
									
								} else if (day1 == 2) {
									
									DOMCON="02";
									
								} else if (day1 == 3) {
									
									DOMCON="03";
									
								} else if (day1 == 4) {
									
									DOMCON="04";
									
								} else if (day1 == 5) {

									DOMCON="05";
									
								} else if (day1 == 6) {

									DOMCON="06";
									
								}else if (day1 == 7) {

									DOMCON="07";
									
								}else if (day1 == 8) {

									DOMCON="08";
									
								}else if (day1 == 9) {

									DOMCON="09";
									
								}else if (day1 == 10 || day1>10) {
									String DOM=String.valueOf(day1);

									DOMCON=DOM;
									
								}
								String toDate=modifiedyear+"/"+MOYCON+"/"+DOMCON;
								
								String alarmStatus="0";
								String reminderStatus="0";
								
								// The day list is rebuilt from the boxes, so RepeatIN holds a
								// value such as "Monday,Friday,".
								checkWeekdays();
								
								repeatHour = text_hour.getText().toString();
								
								insertData(context, reminderID,milliSecond, title, date, time, repeatition, repeatHour, repeatAlarm, toDate, note, reminderStatus, alarmStatus);

						}else if (!checkRepeatDate) {

							Toast.makeText(context,"Please Select Last Date Of Reminder",Toast.LENGTH_LONG).show();

						}

					} else {

						Toast.makeText(context,
								"Please Select Valid Last Date First",
								Toast.LENGTH_LONG).show();

					}

				} catch (ParseException e) {
					e.printStackTrace();
				}
			}else{
				
				 String repeatHour="Once";
				 String repeatition="1";
				 String toDate=date;
				 String reminderStatus="0";
				 String alarmStatus="2";
			
				insertData(context, reminderID,milliSecond, title, date, time, repeatition, repeatHour, "Once", toDate, note, reminderStatus, alarmStatus);
			}
		}
		/**
		 * Writes one row to REMINDER through the Database helper's writable handle, then shows a
		 * success toast. The ReminderStatus column is written as the number 0 rather than taken
		 * from the reminderStatus argument. An exception is printed and skips the toast. The
		 * finally block closes the handle and the helper when the handle is still open.
		 */
		public void insertData(Context ctx,String reminderID,long milliSecond,String title,String date,String time,String repeatition,String repeatHour,String repeatLimit,String repeatUntill,String note,String reminderStatus,String alarmStatus){
			
			System.out.println(" ************  IN INSERT DATA ");

			Database db = new Database(ctx);
			SQLiteDatabase sqldb = null;

			try {
				db = new Database(ctx);
				sqldb = db.getWritableDatabase();

				ContentValues cv = new ContentValues();

				cv.put("Reminder_Id", reminderID);
				cv.put("MilliSecond", milliSecond);
				cv.put("Title", title);
				cv.put("FormDate", date);
				cv.put("Time", time);
				cv.put("Repeatition", repeatition);
				cv.put("RepeatIN", repeatHour);
				cv.put("RepeatLimit", repeatLimit);
				cv.put("RepeatUntill", repeatUntill);
				cv.put("Note", note);
				cv.put("AlarmStatus", alarmStatus);
				cv.put("ReminderStatus", 0);
				sqldb.insert("REMINDER", null, cv);

				Toast.makeText(ctx, "Reminder Saved Succesfully",
						Toast.LENGTH_SHORT).show();

			} catch (Exception e) {
				e.printStackTrace();

			} finally {
				if (sqldb.isOpen()) {
					sqldb.close();
					db.close();
				}
			}

	}
	/**
	 * Rewrites text_hour as the checked day names in fixed Sunday-to-Saturday order, each followed
	 * by a comma, whatever order they were ticked in. Ticking Friday and then Monday gives
	 * "Monday,Friday,".
	 */
	public void checkWeekdays(){

		 System.out.println("******** CHECK WEEKDAYS");
		
		text_hour.setText("");

		if (checksun.isChecked()) {

			text_hour
					.setText(text_hour.getText().toString() + "Sunday" + ",");

		}
		if (checkmon.isChecked()) {

			text_hour
					.setText(text_hour.getText().toString() + "Monday" + ",");
			
		}
		if (checktues.isChecked()) {
			
			text_hour
					.setText(text_hour.getText().toString() + "Tuesday" + ",");

		}
		if (checkwed.isChecked()) {
			
			text_hour.setText(text_hour.getText().toString() + "Wednesday"
					+ ",");

		}
		if (checkthurs.isChecked()) {
			
			text_hour
					.setText(text_hour.getText().toString() + "Thursday" + ",");

		}
		if (checkfri.isChecked()) {
			
			text_hour
					.setText(text_hour.getText().toString() + "Friday" + ",");

		}
		if (checksat.isChecked()) {
			
			text_hour
					.setText(text_hour.getText().toString() + "Saturday" + ",");

		}

	}
	/**
	 * Returns true when searchText, which must parse as an integer, is below length and equals one
	 * of the first length items, ignoring case. items must then hold at least length entries. With
	 * length 3, items {"0","2","1"} and "2", it returns true at index 1.
	 */
	boolean searchfun(String [] items, final String searchText){  
		 
   	 String[] array = items;
            String searchElement = searchText;
            int searchNumber=Integer.parseInt(searchElement);
            int j = 0;

	         if (searchNumber < length){
            for (int i = 0; i < length; i++)
            {
                if (array[i].equalsIgnoreCase(searchElement))
                {
                	return true;    
               }
                j++;
            }
	         }    
			return false;    
        
    }

		/**
		 * Strips the commas from abc. Only when searchText's number exceeds reminderclocklength
		 * does it compare searchText with each of the first reminderclocklimit characters. With
		 * abc "3,4,", "4", reminderclocklength 2 and reminderclocklimit 5, b is "34" and index 1
		 * matches. If b is shorter than the positions reached, charAt throws.
		 */
		boolean searchfunreminderclock(final String abc, final String searchText){  
		 
   	 String arrayString = abc;
            String searchElement = searchText;
            int searchNumber=Integer.parseInt(searchElement);
            String b = arrayString.replaceAll(",", "");
            
            int j = 0;

	         if (searchNumber > reminderclocklength){
            for (int i = 0; i < reminderclocklimit; i++)
            {
            String singlechar = Character.toString(b.charAt(j));
            
                if (singlechar.equalsIgnoreCase(searchElement))
                {
                	return true;    
               }
                j++;
            }
	         }    
			return false;    
        
	}
		/**
		 * Maps a spinner label to its unit word and shows either the interval row or the weekday
		 * boxes. It sets the unit label for every type except weekdays. Labels are compared by
		 * reference, and an unmatched label returns the previous repeatType, which is null before
		 * any match.
		 */
		public String setEveryRepetition(  String repeationType){
			
			if(  repeationType=="REPEAT HOURLY"){
				text_hour.setText("Hour");
				repeatType = "Hour";
				weekdayLayout.setVisibility(View.GONE);
				repeatValueLayout.setVisibility(View.VISIBLE);
			}else if(  repeationType=="REPEAT DAILY"){
				text_hour.setText("Day");
				repeatType = "Day";
				weekdayLayout.setVisibility(View.GONE);
				repeatValueLayout.setVisibility(View.VISIBLE);
			}else if(  repeationType=="REPEAT WEEKDAYS"){
				weekdayLayout.setVisibility(View.VISIBLE);
				repeatValueLayout.setVisibility(View.GONE);
				// text_hour is left as it is here; checkWeekdays fills it with day names when Done
				// is pressed.
				repeatType = "Weekdays";
			}else if(  repeationType=="REPEAT WEEKLY"){
				text_hour.setText("Week");
				repeatType = "Week";
				weekdayLayout.setVisibility(View.GONE);
				repeatValueLayout.setVisibility(View.VISIBLE);
			}else if(  repeationType=="REPEAT MONTHLY"){
				text_hour.setText("Month");
				repeatType = "Month";
				weekdayLayout.setVisibility(View.GONE);
				repeatValueLayout.setVisibility(View.VISIBLE);
			}else if(  repeationType=="REPEAT YEARLY"){
				text_hour.setText("Year");
				repeatType = "Year";
				weekdayLayout.setVisibility(View.GONE);
				repeatValueLayout.setVisibility(View.VISIBLE);
			}
			
			 return repeatType;
		}
}
