/*
 * Shows a list of ReminderObject entries as rows, each with a header, time, date, note and repeat
 * text, and lets each row's buttons complete, delete or edit a reminder in the REMINDER table.
 * Complete and both delete buttons change the database, then remove the item from listData and
 * refresh the list; complete and the list delete also call reminderService.StartAlarmCheck. Edit
 * opens a dialog that copies the row into adapter fields (yyyy/mm/dd, hh/MM, the limit date and
 * the repetition flags). Its date, time and repeat pickers update those fields, and Save reads
 * them back, checks them against the current time and passes them through DatabaseValuesCheck to
 * updateDb. All dialog state lives in adapter fields, so opening another edit dialog overwrites
 * the values of the previous one.
 */
package com.telvafen;

import adm.enterprises.chaseforce_database.Database;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.app.TimePickerDialog.OnTimeSetListener;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;
import android.widget.ToggleButton;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * listData holds the caller's own ArrayList, not a copy, so every remove done by the row buttons
 * also changes the caller's list.
 */
public class ReminderAdapter extends BaseAdapter
{ 
	/**
	 * btncalenderlimit is the end-date button of the repeat dialog and is looked up again each
	 * time that dialog opens.
	 */
	Button create_btn,history_btn,btn_drop_down,btn_edit_listitem,btn_delete_listitem,btn_complete_listitem, btncalenderlimit;
	/**
	 * Backs getCount, getItem and getView; the constructor replaces this initial empty list with
	 * its argument.
	 */
	ArrayList<ReminderObject> listData = new ArrayList<ReminderObject>();
	int header_colour=0;
	Context context;
	/**
	 * repeatitionCycle receives the edited row's cycle text, selected_type receives the spinner's
	 * chosen label and repeatAlarm the unit keyword from setEveryRepetition, which Save passes to
	 * DatabaseValuesCheck. selected_repeat_hours and selectedRepeatition are set by the repeat
	 * dialog's Done button.
	 */
	String rowId, repeatitionCycle, selected_limit, repeatAlarmmon, repeatAlarmtues, repeatAlarmwed, repeatAlarmthurs, repeatAlarmfri, 
	repeatAlarmsat, repeatAlarmsun, selected_repeat_hours, selected_type,selected_date,selectedRepeatition,repeatAlarm;// for Dilg_Edit_Reminder
	AlertDialog alertDialog;
	/**
	 * The edit dialog that is open now; DatabaseValuesCheck cancels it after a successful update.
	 */
	Dialog editDialog; // for Dialog_Edit_Reminder
	final int TIME_DIALOG_ID = 1;//For TimePicker
    final int DATE_DIALOG_ID = 2;//For DatePicker
    ToggleButton btnRepeat;
    Button btnCalender, btnTime,btnNewSave,btnNewCancel;
    TextView selected_date_text, selectedtext_datelimit,selected_time_text, textselectedRepeatition, text_hour, selected_text_ampm;
    EditText edittext_Title,edittext_Note,edittext_Hour;
    DatePicker datePicker;
    TimePicker timePicker;
    /**
     * yyyy, mm and dd hold the chosen start date with mm counted from 1. hh and MM hold the chosen
     * hour (0 to 23) and minute. currentHour and currentMinute hold the time at which the edit
     * dialog was opened.
     */
    int year,month, day, hour, minute, dd, MM, yyyy, mm, hh, currentHour, currentHour1, currentMinute,hh1,MM1,date_counter;
    long milliSecond;
    /**
     * year_Limit, month_Limit (counted from 1) and day_Limit hold the repeat end date and become
     * the RepeatUntill value on save.
     */
    int datePickerYear, datePickerMonth, datePickerDate, timePickerHour, timePickerMinute,year_Limit,month_Limit,day_Limit;
    /**
     * Today's date at midnight, parsed when the edit dialog opens; it is compared with dateFrom to
     * decide between a past, present or future start.
     */
    Date currentDate;
    LinearLayout create_new_layout,headingLayout,weekdayLayout,repeatValueLayout;
    CheckBox checksun, checkmon, checktues, checkwed, checkthurs, checkfri, checksat;
    /**
     * repetition becomes true only when the repeat dialog's Done button accepts a choice.
     * checkDate becomes false when the start date picker rejects a date, and checkRepeatDate
     * becomes false when the end date picker rejects one.
     */
    boolean repetition = false;
    boolean checkDate = true;
    boolean checkTime = true;
    boolean checkTimeFuture=false;
    boolean checkRepeatDate = true,timeStatus = true;
    boolean reminder_saved = false;
    Spinner spiner_repetition_type;
    Date selectedDate;
    String fromDATE,toDATE;
    ReminderObject reminder_Object;
    ListView reminder_List;
    ReminderService reminderService;
    ReminderReport reminderReport;
    boolean validData = false;
    boolean dateStatus = false;
    boolean remindercreated = false;
    /**
     * The pattern yyyy/MM/dd also parses strings with one-digit months or days, such as
     * "2014/8/5", because numeric fields that are not next to other digits are read whatever their
     * width.
     */
    SimpleDateFormat sdfDateFormat = new SimpleDateFormat("yyyy/MM/dd");
    Date dateTo = new Date();
    /**
     * Holds the chosen start date at midnight once it is parsed. Until then it holds the time at
     * which the adapter was created.
     */
    Date dateFrom = new Date();
    Date dateTommorow = new Date();
    
 	  public ReminderAdapter(Context ctx,ArrayList<ReminderObject> arrayList)
 	  { 
 		 // Empties the list created at the field declaration, before that list is replaced, so the
 		 // list passed in by the caller is not cleared.
 		 listData.clear();
 		context=ctx;
 		 listData = arrayList;
 		 reminderReport = new ReminderReport();
 		 // One ReminderService serves the whole adapter; each database change made here asks it to
 		 // recheck alarms.
 		 reminderService = new ReminderService(context);
   	  }
 	
    @Override
    public int getCount( )
    {
      return listData.size();
    }
 
    @Override
    public Object getItem(int position)
    {
      return listData.get(position);
    }
 
    @Override
    public long getItemId(int position)
    {
      // The id is only the position. After a row is removed, the ids of all later rows shift down
      // by one.
      return position;
    }
 
    /**
     * Lets callers outside the adapter ask the list to redraw after listData has changed.
     */
    public void refreshList(){
     notifyDataSetChanged();
 	 }
    
    /**
     * Uses the view-holder pattern: a row view is inflated once and then reused. Every call binds
     * new listeners to the holder's buttons, so a reused view always acts on the position it
     * currently shows.
     */
    @Override
    public View getView(final int Position, View convertView, ViewGroup parent)
    {
             // pos is the position captured by the listeners below; rebinding a reused view
             // replaces those listeners with ones that use the new position.
             int pos=Position;
             LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
             ViewHolder holder;
              if (convertView == null) 
              {
            	    convertView = inflater.inflate(R.layout.reminder_list, null);
                    holder=new ViewHolder();
                    holder.header_Layout=(LinearLayout) convertView.findViewById(R.id.headingLayout);
                    holder.textHeader=(TextView)convertView.findViewById(R.id.textheading);
                    holder.textTitle=(TextView)convertView.findViewById(R.id.texttitle);
                    holder.textTime=(TextView)convertView.findViewById(R.id.texttime);
                    holder.textTimeAmPm=(TextView)convertView.findViewById(R.id.texttimeAMPM);
                   	holder.textDate=(TextView)convertView.findViewById(R.id.textdate);
                    holder.textCycle=(TextView)convertView.findViewById(R.id.textcycle);
                    holder.textNote=(TextView)convertView.findViewById(R.id.textnotes);
                    holder.notetextvisibility=(LinearLayout)convertView.findViewById(R.id.notetextvisibility);
                    // The note area, the detail layout and the edit button start hidden when a row
                    // is first inflated. The drop-down button and the show code below decide their
                    // visibility afterwards.
                    holder.notetextvisibility.setVisibility(View.GONE);
                    holder.layout=(LinearLayout)convertView.findViewById(R.id.reminder_layout);
                    holder.layout.setVisibility(View.GONE);
                    holder.btn_drop_down=(Button) convertView.findViewById(R.id.btndropdown);
                    holder.btn_EditReminderList=(Button) convertView.findViewById(R.id.btnedit);
         			holder.btn_EditReminderList.setVisibility(View.GONE);
                    holder.btn_CompleteReminderList=(Button) convertView.findViewById(R.id.btncomplete);
                    holder.btn_CompleteReminderList.setGravity(Gravity.CENTER);
                    holder.btn_DeleteReminderList=(Button) convertView.findViewById(R.id.btndeletereminderLIST);
                    holder.btn_DeleteAlarmHistory=(Button) convertView.findViewById(R.id.btndelete);
                    convertView.setTag(holder);
              }
          else{
        	   	holder=(ViewHolder)convertView.getTag();
       			}
                // reminder_Object is an adapter field and is overwritten on every call. The text
                // binding at the end of this method reads it, while the listeners read
                // listData.get(pos) when they are clicked.
                reminder_Object=listData.get(Position);
                 // Show codes 0, 1 and 2 (today, tomorrow, upcoming) show edit, complete and
                 // delete. Code 3 (previous) shows only the history delete button. Any other value
                 // changes none of these, so a reused row keeps the header and buttons of the row
                 // it last showed.
                 if(reminder_Object.getReminderShow() == 0 )  
                    {
                      holder.header_Layout.setBackgroundResource(R.color.blue);
                      holder.textHeader.setText("Today's Reminder List");
                      holder.textHeader.setPadding(0,10,0,10);
                      holder.header_Layout.setVisibility(View.VISIBLE);
                      holder.btn_EditReminderList.setVisibility(View.VISIBLE);
                      holder.btn_CompleteReminderList.setVisibility(View.VISIBLE);
                      holder.btn_DeleteReminderList.setVisibility(View.VISIBLE);
                      holder.btn_DeleteAlarmHistory.setVisibility(View.GONE);

                       }
                else  if(reminder_Object.getReminderShow() == 1 )
                       {
                         holder.header_Layout.setBackgroundResource(R.color.sample1);
                         holder.textHeader.setText("Tommorow's Reminder List");
                         holder.textHeader.setPadding(0,10,0,10);
                         holder.header_Layout.setVisibility(View.VISIBLE);	
                         holder.btn_EditReminderList.setVisibility(View.VISIBLE);
                         holder.btn_CompleteReminderList.setVisibility(View.VISIBLE);
                         holder.btn_DeleteReminderList.setVisibility(View.VISIBLE);
                         holder.btn_DeleteAlarmHistory.setVisibility(View.GONE);
                        
                       }
                else  if(reminder_Object.getReminderShow() == 2 )
                       {
                         holder.header_Layout.setBackgroundResource(R.color.sample);
                         holder.textHeader.setText("Upcoming Reminder List");
                         holder.textHeader.setPadding(0,10,0,10);
                         holder.header_Layout.setVisibility(View.VISIBLE);	
                         holder.btn_EditReminderList.setVisibility(View.VISIBLE);
                         holder.btn_CompleteReminderList.setVisibility(View.VISIBLE);
                         holder.btn_DeleteReminderList.setVisibility(View.VISIBLE);
                         holder.btn_DeleteAlarmHistory.setVisibility(View.GONE);
                        
                       }
                else  if(reminder_Object.getReminderShow() == 3 )
                       {
                         holder.header_Layout.setBackgroundResource(R.color.sample2);
                         holder.textHeader.setText("Previous Reminder List");
                         holder.textHeader.setPadding(0,10,0,10);
                         holder.header_Layout.setVisibility(View.VISIBLE);	
                         holder.btn_EditReminderList.setVisibility(View.GONE);
                         holder.btn_CompleteReminderList.setVisibility(View.GONE);
                         holder.btn_DeleteReminderList.setVisibility(View.GONE);
                         holder.btn_DeleteAlarmHistory.setVisibility(View.VISIBLE);
                        
                       }
                
                 // The listeners capture holder1, so a click acts on the views of the row that set
                 // the listener.
                 final ViewHolder holder1 =holder;
                 holder.btn_drop_down.setOnClickListener(new OnClickListener() 
                 {

					@Override
					public void onClick(View v) {
						// The counter lives in the holder, so it stays with the row view when the
						// view is reused. Odd counts show the details and even counts hide them;
						// for example, the first click gives 1 and shows them, and the second
						// gives 2 and hides them.
						holder1.dropdown_btn_counter ++;
				          if (holder1.dropdown_btn_counter % 2 == 0) 
				          {
				                holder1.layout.setVisibility(View.GONE);
				                holder1.btn_drop_down.setBackgroundResource(R.drawable.reminderarrow1);
				          }
				         else {
				               holder1.layout.setVisibility(View.VISIBLE);
				               holder1.btn_drop_down.setBackgroundResource(R.drawable.reminderarrow1);
				         }
											
					}
				});
                
               holder.btn_EditReminderList.setOnClickListener(new OnClickListener() 
               {
				    @Override
				  public void onClick(View v) 
				  {
        			  // The values are read from listData at click time and passed to EditDialog.
        			  // The rowId field is also set, so it is shared with the dialog's code.
        			  String title=listData.get(pos).getTitle();
        			  String notes=listData.get(pos).getNote();
        			  	  String timing=listData.get(pos).getTime();
        	    	   String FromDate=listData.get(pos).getFromDate();
        	    	   String ToDate=listData.get(pos).getToDate();
        	    	   String cycle=listData.get(pos).getCycle();
        	           rowId=listData.get(pos).getRowId();
        	    	   String reminderID = listData.get(pos).getReminderID();
        	    	   Log.e("Reminder", rowId+" "+reminderID+title+"    "+notes+"    "+timing+"    "+FromDate+"    "+ToDate+cycle);
         	    	   EditDialog(context,rowId,reminderID,title,notes,timing,FromDate,ToDate,cycle,pos);
        			  
				  }
			 });

	         holder.btn_CompleteReminderList.setOnClickListener(new OnClickListener()
	         {
	        	 
	        	 @Override
	        	 public void onClick(View v)
	        	 {
	        		    
	    				   // Marks the reminder complete by setting ReminderStatus to 1 on the
	    				   // REMINDER row whose _id matches. Any exception is swallowed, so a
	    				   // failed update shows no message to the user.
	    				   Database db = null;
	    				   SQLiteDatabase sqldb=null;
	    				  try
	    				  {
		    				   String rowId= listData.get(pos).getRowId();
		    				   db = new Database(context);
		        			   sqldb = db.getWritableDatabase();
		        				ContentValues insertValues = new ContentValues(); 
		        				insertValues.put("ReminderStatus", 1);
		        				  // Which row to update, based on the ID
		        		        String selection = "_id = ?";
		        		        String[] selectionArgs = { rowId };
		        		        sqldb.update("REMINDER",insertValues,selection,selectionArgs); 
		        		        // Removing the item shifts all later items down by one.
		        		        // notifyDataSetChanged rebinds the rows, which gives their
		        		        // listeners the new positions.
		        		        listData.remove(pos);
		        		        notifyDataSetChanged();
		        		        // Runs only after the update and the removal have both succeeded
		        		        // inside the try block.
		        		        reminderService.StartAlarmCheck();
	    				  }
	    				  catch(Exception e)
	    				  {
	    					  
	    				  }
	    				  finally
	    				  {
	    					  if (sqldb.isOpen())
	    					  {
	    						  sqldb.close();
	    	      				  db.close();
	    					  }
	    				  }
	        			  // Collapses the details and resets the arrow once the action has
	        			  // finished, whether or not it succeeded.
	        			  holder1.layout.setVisibility(View.GONE);
		                  holder1.btn_drop_down.setBackgroundResource(R.drawable.reminderarrow1);
	        		    
	        		   
	        	   }
	           });
               holder.btn_DeleteReminderList.setOnClickListener(new OnClickListener()
    	         {
    	        	 
    	        	 @Override
    	        	 public void onClick(View v)
    	        	 {
    	        		    
    	    				   Database db = null;
    	    				   SQLiteDatabase sqldb=null;
    	    				  try
    	    				  {
    		    				   // Deletes the REMINDER row for this item, removes it from the
    		    				   // list and asks the service to recheck alarms.
    		    				   String rowId= listData.get(pos).getRowId();
    		    				   db = new Database(context);
    		        			   sqldb = db.getWritableDatabase();
    		        				String selection = "_id = ?";
 		        		        String[] selectionArgs = { rowId };
    		        		        sqldb.delete("REMINDER",selection,selectionArgs);
    		        		        listData.remove(pos);
    		        		        notifyDataSetChanged();
    		        		        reminderService.StartAlarmCheck();
    	    				  }
    	    				  catch(Exception e)
    	    				  {
    	    					  
    	    				  }
    	    				  finally
    	    				  {
    	    					  if (sqldb.isOpen())
    	    					  {
    	    						  sqldb.close();
    	      				  db.close();
    	    					  }
    	    				  }
    	        			  holder1.layout.setVisibility(View.GONE);
    		                  holder1.btn_drop_down.setBackgroundResource(R.drawable.reminderarrow1);
    	        		    
    	        		   
    	        	   }
    	           });
               holder.btn_DeleteAlarmHistory.setOnClickListener(new OnClickListener()
   	         {
   	        	 
   	        	 @Override
   	        	 public void onClick(View v)
   	        	 {
   	        		    
   	    				   Database db = null;
   	    				   SQLiteDatabase sqldb=null;
   	    				  try
   	    				  {
   		    				   // Same deletion as the list delete, but used for previous reminders
   		    				   // (show code 3), and it does not call StartAlarmCheck.
   		    				   String rowId= listData.get(pos).getRowId();
   		    				   db = new Database(context);
   		        			   sqldb = db.getWritableDatabase();
   		        				String selection = "_id = ?";
		        		        String[] selectionArgs = { rowId };
   		        		        sqldb.delete("REMINDER",selection,selectionArgs);
   		        		        listData.remove(pos);
   		        		        notifyDataSetChanged();
   	    				  }
   	    				  catch(Exception e)
   	    				  {
   	    					  
   	    				  }
   	    				  finally
   	    				  {
   	    					  if (sqldb.isOpen())
   	    					  {
   	    						  sqldb.close();
   	      				        db.close();
   	    					  }
   	    				  }
   	        			  holder1.layout.setVisibility(View.GONE);
   		                  holder1.btn_drop_down.setBackgroundResource(R.drawable.reminderarrow1);
   	        		    
   	        		   
   	        	   }
   	           });

	         // Removes the literal time-and-zone suffix so that only the date part remains. If
	         // start and end are the same, one date is shown; otherwise both are shown one after
	         // the other.
	         String fromdate=reminder_Object.getDateFormatFromDate().replace(" 05:30:00 IST", "");//2001-01-01 05:30:00 IST
	      	 String uptodate=reminder_Object.getDateFormatToDate().replace(" 05:30:00 IST", "");
	   		 int comapre=fromdate.compareTo(uptodate);
	        		  if(comapre==0)
	        		  {
	        			  holder.textDate.setText(fromdate);
	        		     }
	           else
	        	 { 
	        		  holder.textDate.setText(fromdate+uptodate);
	           }
	        		  
		        	 holder.textTitle.setText(reminder_Object.getTitle());
			         // Time is stored as "hour:minute" in 24-hour form, and a part that is not a
			         // number throws NumberFormatException. For example, "14:05" gives hour 14,
			         // which is shown as "2:05" plus " PM". Hour 0 stays as 0 with " AM", and hour
			         // 12 stays as 12 with " PM".
			         int hour= Integer.parseInt(reminder_Object.getTime().split(":")[0]);
				     int minute= Integer.parseInt(reminder_Object.getTime().split(":")[1]);
				    
				     if(hour < 12)
				     {
				    	 holder.textTimeAmPm.setText(" AM");
				     }
				     else
				     {
				    	 holder.textTimeAmPm.setText(" PM");
				     }
				     
				     if(hour > 12)
				     {
				    	 hour = hour - 12;
				     }
				    
				     if(minute <=9)
				     {
				    	 holder.textTime.setText(hour +":"+"0"+minute);
				     }
				     else
				     {
				    	 holder.textTime.setText(hour +":"+minute);
				     }
				     String note=reminder_Object.getNote();
	 				 // Only an empty note or a single space hides the note area; any other text
	 				 // shows it.
	 				 if(note.equals("") || note.equals(" "))
	 				 {
	 					 holder.notetextvisibility.setVisibility(View.GONE);
	 				 }
	 				 else
	 				 {
	 					 holder.notetextvisibility.setVisibility(View.VISIBLE);
	 				 }
	      		     holder.textNote.setText(note);
	      			 holder.textCycle.setText(reminder_Object.getCycle());
	      			
		   
    return convertView;
    
    }
    
  
    /**
     * Builds the edit dialog, fills it from the row's values and binds the picker, repeat, cancel
     * and save listeners. The parameters are final because those listeners capture them.
     */
    private void EditDialog(final Context context,final String rowId, final String reminderID,final String title,final String notes,final String timing,final String fromDate,final String toDate,final String cycle,final int position)
    {
    	// Resets repetition so that a new repeat only counts after the repeat dialog's Done button
    	// is pressed. Without that, DatabaseValuesCheck keeps the stored repeat when the toggle is
    	// on.
    	repetition = false;
    	editDialog = new Dialog(context,R.style.Dialog_No_Border);
		editDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LayoutInflater layoutinflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View m_view = layoutinflater.inflate(R.layout.create_new_reminder_layout, null);
		create_new_layout = (LinearLayout) m_view.findViewById(R.id.create_newreminder_layout);
		create_new_layout.setBackgroundResource(R.drawable.btn_style_roundcorner);
		editDialog.setContentView(m_view);
		editDialog.show();
		
		edittext_Title = (EditText)editDialog.findViewById(R.id.editText_title);
		edittext_Note = (EditText)editDialog.findViewById(R.id.editText_note);
		selected_time_text = (TextView) editDialog.findViewById(R.id.reminder_current_time);
		selected_date_text = (TextView) editDialog.findViewById(R.id.reminder_current_date);
		selected_text_ampm = (TextView) editDialog.findViewById(R.id.reminder_time_ampm);
		textselectedRepeatition = (TextView) editDialog.findViewById(R.id.textViewShowRepeatition);
		TextView mainHeadingText = (TextView) editDialog.findViewById(R.id.textViewMainHeading);
		btnRepeat = (ToggleButton)editDialog.findViewById(R.id.remindertoggleButton);//gives boolean values(on or off)
	    btnNewCancel = (Button) editDialog.findViewById(R.id.reminder_new_btn_cancel);
	    btnNewSave = (Button) editDialog.findViewById(R.id.reminder_new_btn_save);
	    btnCalender = (Button) editDialog.findViewById(R.id.reminder_new_btn_calender);
	    btnTime = (Button) editDialog.findViewById(R.id.reminder_new_btn_time); 
	    

		mainHeadingText.setText("Edit Your Reminder");
		mainHeadingText.setTextSize(25);
		repeatitionCycle = cycle;
		// Set before its listener, so a repeating reminder opens with the toggle on and no dialog.
		btnRepeat.setChecked(!cycle.equals("Once"));
		 
		 try {
			// fromDate must be in yyyy/MM/dd form. If parsing fails, the trace is printed and
			// dateFrom keeps its earlier value.
			dateFrom = sdfDateFormat.parse(fromDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
	     //For DATE
         Calendar cc = Calendar.getInstance();
         cc.setTime(dateFrom);	
         // Loads the start date into yyyy, mm and dd. Calendar months count from 0, so mm is
         // raised by one to store, for example, 8 for August.
         yyyy  = cc.get(Calendar.YEAR);
	     mm = cc.get(Calendar.MONTH);//0,1 in this month january,so + 1 
		 mm = mm + 1; // correct Month Value
         dd  = cc.get(Calendar.DAY_OF_MONTH);
         
         //for CurrentDate & CurrentTime
         Calendar c = Calendar.getInstance();
         // The current date and time are captured once, when the dialog opens. The time picker's
         // same-day check uses these values, while Save reads the clock again.
         final int currentYear = c.get(Calendar.YEAR);
         final int currentMonth = c.get(Calendar.MONTH);//Jan Is 0,
         final int currentDay = c.get(Calendar.DAY_OF_MONTH);
         currentHour = c.get(Calendar.HOUR_OF_DAY);
         currentMinute = c.get(Calendar.MINUTE);
         
      //for formatting Current Date
		  String Date_string = currentYear+"/"+(currentMonth+1)+"/"+currentDay;	
		  try {
			  currentDate = sdfDateFormat.parse(Date_string);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		
	  //for Displaying EditD ata in Views
		edittext_Title.setText(title);
		edittext_Note.setText(notes);
		// The start date is shown as day/month/year, for example "5/8/2014".
		selected_date_text.setText(dd+"/"+mm+"/"+yyyy);
		
		// hh and MM keep the 24-hour values that Save will store. Only the shown text is converted
		// to 12-hour form, so 12:30 shows as "12:30 PM" and 0:07 as "0:07 AM".
		String[] timeAr = timing.split(":");
		int hourValue= Integer.parseInt(timeAr[0]);
		int minValue = Integer.parseInt(timeAr[1]);
		hh=hourValue;MM=minValue;
		
		if(hourValue > 11)
		{
		 selected_text_ampm.setText(" PM");
		}
		else
		{
		 selected_text_ampm.setText(" AM");
		}
		
		if(hourValue > 12)
		{
		hourValue = hourValue - 12;
		}
		
		
		if(minValue <=9)
		{
		selected_time_text.setText(hourValue +":"+"0"+minValue);
		}
		else
		{
		selected_time_text.setText(hourValue +":"+minValue);
		}
		
		
		//DatePicker
		final DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() {
	        @Override
	        @SuppressLint("ResourceAsColor")
			public void onDateSet(DatePicker view, int selectedyear,int monthOfYear, int dayOfMonth) {
	        // A date is rejected only when its year, month and day are all below today's. For
	        // example, with today at 25 August 2014, 10 March 2013 is rejected but 10 October 2013
	        // is accepted. An accepted date updates dd, mm (counted from 1), yyyy and dateFrom; a
	        // rejected one leaves them unchanged and only sets checkDate false.
	        if(selectedyear < currentYear)
	        {
	        	if(monthOfYear < currentMonth)
	        	{
	        		if(dayOfMonth < currentDay)
	        		{
	        			Toast.makeText(context, "You Can't Set Reminder In Back Date",Toast.LENGTH_LONG).show();
	        			selected_date_text.setText(" Date Not Set ");
	        			selected_date_text.setTextColor(Color.RED);
	        			checkDate = false;
	        			dateStatus = false;
	        		}
	        		else
	        		{
	        			selected_date_text.setText(dayOfMonth+"/"+(monthOfYear+1)+"/"+selectedyear);
	        			selected_date_text.setTextColor(Color.BLACK);
	        			checkDate = true;
	        				dd = dayOfMonth;
	        				mm = monthOfYear + 1;
	        				yyyy=selectedyear;
	        				dateStatus = true;  
	        				// Stored as yyyy/M/d without padding, for example "2014/8/25", and
	        				// parsed to midnight for later comparison with currentDate.
	        				String dateValue = yyyy+"/"+mm+"/"+dd;//2014/8/25
	        				try {
								dateFrom = sdfDateFormat.parse(dateValue);
							} catch (ParseException e) {
								e.printStackTrace();
							}
	        		}
	        			
	        		
	        	}
	        	else
	        	{
	        		selected_date_text.setText(dayOfMonth+"/"+(monthOfYear+1)+"/"+selectedyear);
	    			selected_date_text.setTextColor(Color.BLACK);
	    			checkDate = true;
	    			dateStatus = true;
	    			dd = dayOfMonth;
	    			mm = monthOfYear + 1;
	    			yyyy=selectedyear;
	    			String dateValue = yyyy+"/"+mm+"/"+dd;
	    			try {
						dateFrom = sdfDateFormat.parse(dateValue);
					} catch (ParseException e) {
						e.printStackTrace();
					}
	        	}
	        }
	        else
	        {
	        	selected_date_text.setText(dayOfMonth+"/"+(monthOfYear+1)+"/"+selectedyear);
				selected_date_text.setTextColor(Color.BLACK);
				checkDate = true;
				dateStatus = true;
				dd = dayOfMonth;
				mm = monthOfYear + 1;
				yyyy=selectedyear;
				String dateValue = yyyy+"/"+mm+"/"+dd;
				try {
					dateFrom = sdfDateFormat.parse(dateValue);
				} catch (ParseException e) {
					e.printStackTrace();
				}
	        }
	        

		   
		       }
		 };

		//TimePicker
		final OnTimeSetListener timeListener =  new TimePickerDialog.OnTimeSetListener()
	     {
	        	  @Override
	        	  @SuppressLint("ResourceAsColor")
	        	  public void onTimeSet(TimePicker view, int hourOfDay, int min)
	        	  {
	        		  // hh and MM are stored before any check, so a time the checks below reject
	        		  // is still what Save will use.
	        		  hh = hourOfDay;
	        		  MM = min;
	        		  if(checkDate)
	        		  {
					  
	        		  // For a start date after today, any time is accepted and shown. For a date
	        		  // before today, no branch here runs and nothing on screen changes.
	        		  if(currentDate.before(dateFrom))
	        		  {
						if(hourOfDay > 11)
						{
							selected_text_ampm.setText(" PM");
						}
						else
						{
							selected_text_ampm.setText(" AM");
						}
						
						if(hourOfDay > 12)
						{
							hourOfDay= hourOfDay-12;
						}
						
						
						if(min <=9)
						{
							selected_time_text.setText(hourOfDay+":"+"0"+min);
						}
						else
						{
							selected_time_text.setText(hourOfDay+":"+min);
						}
						
						selected_time_text.setTextColor(Color.BLACK);
						selected_date_text.setTextColor(Color.BLACK);
						selected_text_ampm.setTextColor(Color.BLACK);
						checkTimeFuture = true;
						checkDate = true;
						checkTime = true;
	        		  }
	        		  else if(currentDate.equals(dateFrom))
	    			    {
	        			  // For a start of today, the time must be later than when the dialog
	        			  // opened. With the dialog opened at 14:30, 14:30 and 13:59 are rejected,
	        			  // while 14:31 is accepted.
	        			  if(hourOfDay <= currentHour && (hourOfDay != currentHour || min <= currentMinute))
	      				{
	        				Toast.makeText(context, "You Should Set Today's Reminder Time Above "+currentHour+":"+currentMinute, Toast.LENGTH_LONG).show();
		    		    
	      					selected_time_text.setTextColor(Color.RED);
	      					selected_text_ampm.setTextColor(Color.RED);
	      				 }
	      				 else
	      				 {
	      					if(hourOfDay > 11)
		       					{
		       						selected_text_ampm.setText(" PM");
		       					}
		       					else
		       					{
		       						selected_text_ampm.setText(" AM");
		       					}
	      					
	      					if(hourOfDay > 12)
	       					{
	       						// Only the local copy is reduced to 12-hour form for display; hh
	       						// still holds the 24-hour value.
	       						hourOfDay= hourOfDay-12;
	       					}
	       					
	       					
	       					if(min <=9)
	       					{
	       						selected_time_text.setText(hourOfDay+":"+"0"+min);
	       					}
	       					else
	       					{
	       						selected_time_text.setText(hourOfDay+":"+min);
	       					}
	       					
	       					
	       					selected_time_text.setTextColor(Color.BLACK);
	       					selected_date_text.setTextColor(Color.BLACK);
	       					selected_text_ampm.setTextColor(Color.BLACK);
	       					checkTime = true;
	      				 }
	    			    }
	        		 
	        		  }
	        		  else
	        		  {
	        			  Toast.makeText(context, "Please Select Date First ",Toast.LENGTH_LONG).show();
	        		  }
	        	  }
		  };
		
		btnCalender.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// The picker always opens on today's date, not on the reminder's current start
				// date.
				DatePickerDialog dpd = new DatePickerDialog(context, dateListener, currentYear, currentMonth,currentDay);	
				dpd.show();
			}
		});
		
		btnTime.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The time picker opens at the time the dialog was opened, in 12-hour mode because
				// the last argument is false.
				TimePickerDialog tpd = new TimePickerDialog(context,timeListener, currentHour, currentMinute,false);
				tpd.show();
			}
		});
		
		
		btnRepeat.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				
				// Switching the toggle on opens the repeat dialog; switching it off clears the
				// repetition.
				if(isChecked)
				{
					
					// While a repeat is already accepted, checking the toggle again opens nothing.
					if(!repetition)
					{
							Calendar startCalendar = Calendar.getInstance();
							startCalendar.set(yyyy,mm,dd);
							// The end date starts equal to the start date, with month_Limit
							// counted from 1 like mm.
							year_Limit = yyyy;
							month_Limit = mm;
							day_Limit = dd;
					        
					        final Dialog dialogrepeat = new Dialog(context,R.style.Dialog_No_Border);
							dialogrepeat.requestWindowFeature(Window.FEATURE_NO_TITLE);
							View m_view = LayoutInflater.from(context).inflate(R.layout.repeat_reminder_layout, null);
							create_new_layout = (LinearLayout) m_view.findViewById(R.id.repeat_reminder_layout);
							create_new_layout.setBackgroundResource(R.drawable.btn_style_roundcorner);
							dialogrepeat.setContentView(m_view);
							dialogrepeat.show();
							
							// The spinner returns these same string objects, and the checks in
							// setEveryRepetition, the Done button and DatabaseValuesCheck compare
							// with == against equal literals. They only match while the labels
							// stay literals that are spelled exactly the same everywhere.
							String type [] = new String []    { 
									"REPEAT HOURLY",
									"REPEAT DAILY",
									"REPEAT WEEKDAYS",
									"REPEAT WEEKLY",
									"REPEAT MONTHLY",
									"REPEAT YEARLY" 
							};
						  
							spiner_repetition_type = (Spinner)dialogrepeat.findViewById(R.id.reminder_rpetition_type);
							Button repeat_btn_done = (Button) dialogrepeat.findViewById(R.id.reminder_repetition_btn_done);
							Button repeat_btn_cancel = (Button) dialogrepeat.findViewById(R.id.reminder_repetition_btn_cancel);
							edittext_Hour = (EditText)dialogrepeat.findViewById(R.id.reminder_every_hour);
							// The interval defaults to 1 with the unit text "hour". A spinner
							// selection then replaces the unit through setEveryRepetition.
							edittext_Hour.setText("1");
							text_hour = (TextView)dialogrepeat.findViewById(R.id.textviewhour);
							text_hour.setText("hour");
							
							//For WeekDays Layout
							weekdayLayout = (LinearLayout) dialogrepeat.findViewById(R.id.repeatLimitWeekdayLayout);
							repeatValueLayout = (LinearLayout)dialogrepeat.findViewById(R.id.repeatLimitLayout);
							checksun = (CheckBox) dialogrepeat.findViewById(R.id.checkBoxSunday);
							checkmon = (CheckBox) dialogrepeat.findViewById(R.id.checkBoxMonday);
							checktues = (CheckBox) dialogrepeat.findViewById(R.id.checkBoxTuesday);
							checkwed = (CheckBox) dialogrepeat.findViewById(R.id.checkBoxWednesday);
							checkthurs = (CheckBox) dialogrepeat.findViewById(R.id.checkBoxThursday);
							checkfri = (CheckBox) dialogrepeat.findViewById(R.id.checkBoxFriday);
							checksat = (CheckBox) dialogrepeat.findViewById(R.id.checkBoxSaturday);
							selectedtext_datelimit = (TextView) dialogrepeat.findViewById(R.id.reminder_repeat_date_limit);
							
							selectedtext_datelimit.setText(day_Limit+"/"+month_Limit+"/"+year_Limit);
							btncalenderlimit = (Button) dialogrepeat.findViewById(R.id.reminder_repeat_btn_calenderlimit);
							
							btncalenderlimit.setOnClickListener(new OnClickListener() {
								
								@Override
								public void onClick(View v) {
									
									DatePickerDialog dpd = new DatePickerDialog(context,new DatePickerDialog.OnDateSetListener() {
								        @Override
								        @SuppressLint("ResourceAsColor")
										public void onDateSet(DatePicker view, int selectedyear,int monthOfYear, int dayOfMonth) {
								        	
								        	// An end date is rejected only when its year, month
								        	// and day are all below the current limit. Otherwise
								        	// it becomes the new limit, so the next pick is
								        	// checked against it. With a limit of 25/8/2014,
								        	// 10/3/2013 is rejected but 30/12/2013 is accepted.
								        	if(selectedyear < year_Limit && monthOfYear +1 < month_Limit && dayOfMonth < day_Limit)
								        	{
								        		Toast.makeText(context, "You Can Set Date Atleast "+day_Limit+"/"+month_Limit+"/"+year_Limit, Toast.LENGTH_LONG).show();
								        		selectedtext_datelimit.setTextSize(15);
								        		selectedtext_datelimit.setTextColor(Color.RED);
								        		selectedtext_datelimit.setText(" Date Not Set "); 
								        		checkRepeatDate = false;
								        	}
								        	else
								        	{
								        		selectedtext_datelimit.setText(dayOfMonth+"/"+(monthOfYear+1)+"/"+selectedyear);
												selectedtext_datelimit.setTextColor(Color.BLACK);
												selectedtext_datelimit.setTextSize(20);
							        			checkRepeatDate = true;
							        			
							        			year_Limit = selectedyear;
							        			 month_Limit = monthOfYear+1;	
							        			  day_Limit = dayOfMonth;	
								        	}
								        }
							       },
								            
								        year_Limit,month_Limit-1,day_Limit);
								       dpd.show();
								}
							});
		 
							
							ArrayAdapter<String> repetition_type = new ArrayAdapter<String>(context,android.R.layout.simple_spinner_item,type);
							repetition_type.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
							spiner_repetition_type.setAdapter(repetition_type);
							spiner_repetition_type.setOnItemSelectedListener(new OnItemSelectedListener() 
							{
								@Override
								public void onItemSelected(AdapterView<?> typeadapter,View view, int position, long id) {
									// Stores the chosen label and its unit keyword; Save passes
									// the keyword on as the RepeatLimit value.
									selected_type = typeadapter.getItemAtPosition(position).toString();
									repeatAlarm = setEveryRepetition(selected_type);
								}

								@Override
								public void onNothingSelected(AdapterView<?> parent) {
								}
							}); 
							
					
							
							repeat_btn_cancel.setOnClickListener(new OnClickListener() {
								
								@Override
								public void onClick(View v) {
									// Closes the repeat dialog and draws the toggle as off, but
									// leaves it checked. Save then takes the branch in
									// DatabaseValuesCheck that keeps the stored repeat.
									dialogrepeat.cancel();
									repetition = false;
									btnRepeat.setBackgroundResource(R.drawable.off);
								}
							});
							
							
							repeat_btn_done.setOnClickListener(new OnClickListener() {
							
								@Override
								@SuppressLint("ResourceAsColor")
								public void onClick(View v) {
								
									// The weekday choice needs at least one day checked before it
									// is accepted. Any other choice is accepted at once with the
									// interval typed in the box.
									if(selected_type == "REPEAT WEEKDAYS")
									{
										if(checksun.isChecked()==true || checkmon.isChecked()==true || checktues.isChecked()==true || checkwed.isChecked()==true 
												|| checkthurs.isChecked()==true || checkfri.isChecked()==true || checksat.isChecked()==true)
										{
											selected_repeat_hours = edittext_Hour.getText().toString();
											// Setting repetition to true sends Save through
											// DatabaseValuesCheck's repeating branch. That branch
											// reads the interval and unit from the views, not from
											// the strings set here.
											repetition = true;
											btnRepeat.setBackgroundResource(R.drawable.on);
											dialogrepeat.cancel();
											selectedRepeatition = "Repeat :"+edittext_Hour.getText().toString() + " " + text_hour.getText().toString();
										}
										else 
										{
											Toast.makeText(context, "Please Select the AtLeast One Weekday", Toast.LENGTH_LONG).show();
										}
									}
									else
									{
										selected_repeat_hours = "Repeat :" + edittext_Hour.getText().toString();
										repetition = true;
										btnRepeat.setBackgroundResource(R.drawable.on);
										dialogrepeat.cancel();
										selectedRepeatition = edittext_Hour.getText().toString() + " " + text_hour.getText().toString();
									}
								}
							});
							
					}
				}
				else
				{
					repetition = false;
				}
			}
		});
		
		
		btnNewCancel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
			// Closes the dialog and stores nothing. The adapter fields keep the values that were
			// picked.
			editDialog.cancel();
			}
		});
		
	
		
		btnNewSave.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				boolean dbUpdated = false;
				Calendar calender = Calendar.getInstance();
				String title = edittext_Title.getText().toString().trim();
				String MOY;
				String DOM;
				String MOYCON = null;
				String DOMCON = null;
				// Turns mm into a two-digit month, so 8 becomes "08" and 11 stays "11". A value
				// outside 1 to 12 leaves MOYCON null, which then shows as "null" in the date
				// string.
				if (mm == 1) {
					MOY = String.valueOf(mm);
					MOYCON = "01";
				} else if (mm == 2) {
					MOY = String.valueOf(mm);
					MOYCON = "02";

				} else if (mm == 3) {
					MOY = String.valueOf(mm);
					MOYCON = "03";

				} else if (mm == 4) {
					MOY = String.valueOf(mm);
					MOYCON = "04";

				} else if (mm == 5) {
					MOY = String.valueOf(mm);
					MOYCON = "05";

				} else if (mm == 6) {
					MOY = String.valueOf(mm);
					MOYCON = "06";

				} else if (mm == 7) {
					MOY = String.valueOf(mm);
					MOYCON = "07";

				} else if (mm == 8) {
					MOY = String.valueOf(mm);
					MOYCON = "08";

				} else if (mm == 9) {
					MOY = String.valueOf(mm);
					MOYCON = "09";

				} else if (mm == 10) {
					MOY = String.valueOf(mm);
					MOYCON = MOY;

				} else if (mm == 11) {
					MOY = String.valueOf(mm);
					MOYCON = MOY;

				} else if (mm == 12) {
					MOY = String.valueOf(mm);
					MOYCON = MOY;
				}

				// Pads days 1 to 9 with a leading zero and keeps days of 10 and above as they are.
				// A value of 0 or less leaves DOMCON null.
				if (dd == 1) {
					DOM = String.valueOf(dd);
					DOMCON = "01";
				} else if (dd == 2) {
					DOM = String.valueOf(dd);
					DOMCON = "02";
				} else if (dd == 3) {
					DOM = String.valueOf(dd);
					DOMCON = "03";
				} else if (dd == 4) {
					DOM = String.valueOf(dd);
					DOMCON = "04";
				} else if (dd == 5) {
					DOM = String.valueOf(dd);
					DOMCON = "05";
				} else if (dd == 6) {
					DOM = String.valueOf(dd);
					DOMCON = "06";
				} else if (dd == 7) {
					DOM = String.valueOf(dd);
					DOMCON = "07";
				} else if (dd == 8) {
					DOM = String.valueOf(dd);
					DOMCON = "08";
				} else if (dd == 9) {
					DOM = String.valueOf(dd);
					DOMCON = "09";
				} else if(dd==10 || dd>10){
					DOM = String.valueOf(dd);
					DOMCON = DOM;
				}

				// TO DATE
				String MOYCON1 = null;
				String DOMCON1 = null;

				String MOY1;
				String DOM1;


				// Pads the repeat end date's month and day in the same way, giving the dateTo
				// string.
				if (month_Limit == 1) {
					MOY1 = String.valueOf(month_Limit);
					MOYCON1 = "01";
				} else if (month_Limit == 2) {
					MOY1 = String.valueOf(month_Limit);
					MOYCON1 = "02";

				} else if (month_Limit == 3) {
					MOY1 = String.valueOf(month_Limit);
					MOYCON1 = "03";

				} else if (month_Limit == 4) {
					MOY1 = String.valueOf(month_Limit);
					MOYCON1 = "04";

				} else if (month_Limit == 5) {
					MOY1 = String.valueOf(month_Limit);
					MOYCON1 = "05";

				} else if (month_Limit == 6) {
					MOY1 = String.valueOf(month_Limit);
					MOYCON1 = "06";

				} else if (month_Limit == 7) {
					MOY1 = String.valueOf(month_Limit);
					MOYCON1 = "07";

				} else if (month_Limit == 8) {
					MOY1 = String.valueOf(month_Limit);
					MOYCON1 = "08";

				} else if (month_Limit == 9) {
					MOY1 = String.valueOf(month_Limit);
					MOYCON1 = "09";

				} else if (month_Limit== 10) {
					MOY1 = String.valueOf(month_Limit);
					MOYCON1 = MOY1;

				} else if (month_Limit== 11) {
					MOY1 = String.valueOf(month_Limit);
					MOYCON1 = MOY1;

				} else if (month_Limit == 12) {
					MOY1 = String.valueOf(month_Limit);
					MOYCON1 = MOY1;
				} 
				
				if (day_Limit == 1) {
					DOM1 = String.valueOf(day_Limit);
					DOMCON1 = "01";
					
				} else if (day_Limit == 2) {

					DOM1 = String.valueOf(day_Limit);
					DOMCON1 = "02";

				} else if (day_Limit == 3) {
					DOM1 = String.valueOf(day_Limit);
					DOMCON1 = "03";

				} else if (day_Limit == 4) {

					DOM1 = String.valueOf(day_Limit);
					DOMCON1 = "04";

				} else if (day_Limit== 5) {
					DOM1 = String.valueOf(day_Limit);
					DOMCON1 = "05";
				} else if (day_Limit == 6) {
					DOM1 = String.valueOf(day_Limit);
					DOMCON1 = "06";

				} else if (day_Limit== 7) {
					DOM1 = String.valueOf(day_Limit);
					DOMCON1 = "07";

				} else if (day_Limit == 8) {
					DOM1 = String.valueOf(day_Limit);
					DOMCON1 = "08";

				} else if (day_Limit == 9) {
					DOM1 = String.valueOf(day_Limit);
					DOMCON1 = "09";

				} else if(day_Limit==10 || day_Limit > 10){
					DOM1 = String.valueOf(day_Limit);
					DOMCON1 = DOM1;
				}
				
				// With yyyy 2014, mm 8 and dd 5 this gives "2014/08/05". The time string is not
				// padded, so 9:05 is stored as "9:5", which the list's split on ":" still reads.
				String strDateFrom = yyyy + "/" + MOYCON + "/" + DOMCON;
				String strDateUntillFrom = year_Limit + "/" + month_Limit + "/" + day_Limit;
				String strDateTo = year_Limit + "/" + MOYCON1 + "/" + DOMCON1;
				String time = hh+":"+MM;
				String note = edittext_Note.getText().toString();
			    // Calendar months count from 0, hence mm - 1. The result in milliseconds is stored
			    // as MilliSecond.
			    calender.set(yyyy, mm - 1, dd, hh, MM, 0); // Jan Is "0"
				milliSecond = calender.getTimeInMillis();
			  
				Calendar c = Calendar.getInstance();
		        // The clock is read again at save time. The same-day check below therefore
		        // measures against the time of saving, not the time the dialog opened.
		        int updatedhourcheck = c.get(Calendar.HOUR_OF_DAY);
		        int updatedminutecheck = c.get(Calendar.MINUTE);

		        int selectedhour = hh;
		        int selectedminute = MM;

		        Log.e("zz", "DAte IS "+strDateFrom+ "   " + strDateTo);
				Log.e("zz", "TIME IS "+hh+":"+MM);
				// A title that is empty after trimming blocks the save and marks the title field
				// with a red hint.
				if (!title.equals(null) && !title.equals("")) {
					// A future start date saves at once. A start of today saves only when its
					// hour, or failing that its minute, is after now: at 14:30, 15:00 and 14:31
					// save, but 14:30 does not. A past start date is refused.
					if (currentDate.before(dateFrom)) {
						dbUpdated = DatabaseValuesCheck(rowId, reminderID, milliSecond, title,strDateFrom, time,strDateTo, note,repeatAlarm);
						// Runs whatever DatabaseValuesCheck returned; listData itself is not
						// changed by an edit.
						notifyDataSetChanged();
						reminderService.StartAlarmCheck();
					}
					else if (currentDate.equals(dateFrom)) 
					{
						
						if (updatedhourcheck < selectedhour) {
							dbUpdated = DatabaseValuesCheck(rowId, reminderID,milliSecond, title, strDateFrom, 
									time,strDateTo, note, repeatAlarm);
							notifyDataSetChanged();
							reminderService.StartAlarmCheck();
						}
						else if (updatedhourcheck == selectedhour) {

							if (updatedminutecheck < selectedminute) {
								dbUpdated = DatabaseValuesCheck(rowId, reminderID,
										milliSecond, title, strDateFrom, time,
										strDateTo, note, repeatAlarm);
								notifyDataSetChanged();
								reminderService.StartAlarmCheck();
								
							} else {
								Toast.makeText(context,
										"You Should Set Above Current Time  "
												+ updatedhourcheck + ":"
												+ updatedminutecheck,
										Toast.LENGTH_LONG).show();
								selected_time_text.setTextColor(Color.RED);
								selected_text_ampm.setTextColor(Color.RED);
							}
						} else {
							Toast.makeText(
									context,
									"You Should Set Today's Reminder Time Above "
											+ updatedhourcheck + ":"
											+ updatedminutecheck,
									Toast.LENGTH_LONG).show();
							selected_time_text.setTextColor(Color.RED);
							selected_text_ampm.setTextColor(Color.RED);
						}
					} else {
						Toast.makeText(context,
								"Please Check Your Date & Time Properly and Try Again ", Toast.LENGTH_LONG).show();
						selected_time_text.setTextColor(Color.RED);
						selected_text_ampm.setTextColor(Color.RED);
				 }
				
				}
				else 
				{ 	Toast.makeText(context, "Please Enter Title First",	Toast.LENGTH_LONG).show();
				edittext_Title.setHint("Write Title Here ");
				edittext_Title.setHintTextColor(Color.RED);
				}

				// dbUpdated is true only when DatabaseValuesCheck reached updateDb. ReminderReport
				// is then started with FLAG_ACTIVITY_CLEAR_TOP, which closes any activities above
				// an existing instance of it in the task.
				if (dbUpdated) {
					//Go To To Reminder Report
					Intent intent = new Intent(context, ReminderReport.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					context.startActivity(intent);
				}
			}
		});
	}

    
    //WeekDays Checking
    public void checkWeekdays()
    {
        // text_hour is cleared first so that repeated calls do not keep appending. The checked
        // days are added from Sunday to Saturday, each followed by a comma; Monday and Wednesday
        // give "Monday,Wednesday,". DatabaseValuesCheck stores this text as RepeatIN.
        text_hour.setText("");
		if(checksun.isChecked()==true)
		{
			repeatAlarmsun = "Sunday";
			text_hour.setText(text_hour.getText().toString()+"Sunday"+",");
		}
		if(checkmon.isChecked()==true)
		{
			repeatAlarmsun = "Monday";
			text_hour.setText(text_hour.getText().toString()+"Monday"+",");
		}
		if(checktues.isChecked()==true)
		{
			repeatAlarmsun = "Tuesday";
			text_hour.setText(text_hour.getText().toString()+"Tuesday"+",");
		}
		if(checkwed.isChecked()==true)
		{
			repeatAlarmsun = "Wednesday";
			text_hour.setText(text_hour.getText().toString()+"Wednesday"+",");
		}
		if(checkthurs.isChecked()==true)
		{
			repeatAlarmsun = "Thursday";
			text_hour.setText(text_hour.getText().toString()+"Thursday"+",");
		}
		if(checkfri.isChecked()==true)
		{
			repeatAlarmsun = "Friday";
			text_hour.setText(text_hour.getText().toString()+"Friday"+",");
		}
		if(checksat.isChecked()==true)
		{
			repeatAlarmsun = "Satday";
			text_hour.setText(text_hour.getText().toString()+"Saturday"+",");
		}
    }
    
    
    /**
     * Decides by the selected_type field, which the spinner listener sets to the same value just
     * before calling this method. It returns the unit keyword, or null when no label matches.
     */
    public String setEveryRepetition(String repeationType)//selected Repetition Type
    {
    	 String repeatAlarmType = null; 
        if(selected_type == "REPEAT HOURLY")
        {
        	text_hour.setText("Hour");
        	repeatAlarmType = "Hour";
        }
        else if(selected_type == "REPEAT DAILY")
        {
        	text_hour.setText("Day");
        	repeatAlarmType = "Day";
        }
        else if(selected_type == "REPEAT WEEKDAYS")
        {
        	// The weekday choice shows the day checkboxes and hides the interval box, and it
        	// leaves the unit text unchanged.
        	weekdayLayout.setVisibility(View.VISIBLE);
        	repeatValueLayout.setVisibility(View.GONE);
        	repeatAlarmType = "Weekdays";
        }
        else if(selected_type == "REPEAT WEEKLY")
        {
        	text_hour.setText("Week");
        	repeatAlarmType = "Week";
        }
        else if(selected_type == "REPEAT MONTHLY")
        {
        	text_hour.setText("Month");
        	repeatAlarmType = "Month";
        }
        else if(selected_type == "REPEAT YEARLY")
        {
        	text_hour.setText("Year");
        	repeatAlarmType = "Year";
        }
        return repeatAlarmType;
    }
    
    
   
    
    /**
     * Returns true only when updateDb ran, and in that case the edit dialog is closed. Repeating
     * reminders need a start on or before the end and checkRepeatDate set. With the toggle on and
     * no new repeat set, the reminder's repeat is kept as it was. Stored codes: Repeatition "0"
     * means repeating and "1" once. AlarmStatus "0" means a repeat and "2" once.
     */
    public boolean DatabaseValuesCheck(String rowId,String reminderID,long milliSecond,String title, String date, String time, String dateTo, String note,String repeatAlarmType)
    {
    	boolean status = false;
    	String repeatition,repeatHour,repeatitionLimit,reminderStatus,toDate;
    	// repetition is true only after the repeat dialog's Done button, so a reminder opened with
    	// the toggle already on comes here only if a new repeat was chosen.
    	if (repetition == true) {
			Date fromStartDate = new Date();
			Date toEndDate = new Date();
		
			try {
				fromStartDate = sdfDateFormat.parse(date);
				toEndDate = sdfDateFormat.parse(dateTo);
				// Both strings are parsed to midnight, and an end on the same day as the start is
				// allowed. For example, a start of "2014/08/05" with an end of "2014/08/05"
				// passes.
				if (fromStartDate.before(toEndDate)
						|| fromStartDate.equals(toEndDate)) {
					if (checkRepeatDate == true
							&& selected_type != "REPEAT WEEKDAYS") {
						// RepeatIN joins the typed interval and the unit label, for example "2
						// Day".
						repeatHour = edittext_Hour.getText().toString() + " "+ text_hour.getText().toString();
						repeatitionLimit = repeatAlarmType;
						repeatition = "0";
						toDate = dateTo;
						reminderStatus = "0";
						String alarmStatus = "0";
						
						updateDb(context, rowId, reminderID, milliSecond, title,
								date, time, repeatition, repeatHour,
								repeatitionLimit, toDate, note, reminderStatus, alarmStatus);
					
						status = true;
						editDialog.cancel();
					} else if (checkRepeatDate == true
							&& selected_type == "REPEAT WEEKDAYS") {
						
						repeatitionLimit = repeatAlarmType;
						repeatition = "0";
						// The weekday end date is built from the limit fields without padding, for
						// example "2014/8/5", rather than from the padded dateTo.
						toDate = year_Limit + "/" + month_Limit + "/" + day_Limit;
						reminderStatus = "0";
						String alarmStatus = "0";
						// checkWeekdays must run before text_hour is read, because it rewrites
						// that text as the list of checked days.
						checkWeekdays();
						repeatHour = text_hour.getText().toString();
						
						updateDb(context, rowId, reminderID, milliSecond, title,
								date, time, repeatition, repeatHour,
								repeatitionLimit, toDate, note, reminderStatus, alarmStatus);
						
						status = true;
						editDialog.cancel();
					} else if (checkRepeatDate == false) {

						Toast.makeText(context,
								"Please Select Last Date Of Reminder",
								Toast.LENGTH_LONG).show();

					}

				} else {
					Toast.makeText(context, "Please Select Valid Last Date First", Toast.LENGTH_LONG).show();
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}

		} else if (btnRepeat.isChecked()) {
			// null leaves the repeat's columns as they are
			updateDb(context, rowId, reminderID, milliSecond, title,
					date, time, null, null, null, null, note, "0", "0");
			status = true;
			editDialog.cancel();
		} else {
			// A one-time reminder stores "Once" as its interval and limit, and its end date is set
			// equal to its start date.
			repeatHour = "Once";
			repeatitionLimit = "Once";
			repeatition = "1";
			toDate = date;
			reminderStatus = "0";
			String alarmStatus = "2";
			
			updateDb(context, rowId, reminderID, milliSecond, title,
					date, time, repeatition, repeatHour,
					repeatitionLimit, toDate, note, reminderStatus, alarmStatus);
			
			
			status = true;
			editDialog.cancel();
		}
    	
    	return status;
    }
    
    
    /**
     * Writes the edited fields to the REMINDER row with the matching _id, then deletes every
     * REMINDER_ALARM row for reminderID. The caller runs StartAlarmCheck afterwards.
     */
    private void updateDb(Context context,String rowId,String reminderID, long milliSecond,String title, String date, String time,
			String repeatition, String repeatHour, String repeatitionLimit, String toDATE, String note,String reminderStatus,String alarmStatus)
    {
    	Database db = null;
		SQLiteDatabase sqldb=null;
    	try
    	{
    		db = new Database(context);
			sqldb = db.getWritableDatabase();
        	
			    // List of values we want
	    	      ContentValues values = new ContentValues();
	    	  	  values.put("MilliSecond", milliSecond);
	    	      values.put("Title", title);
	    	      values.put("FormDate", date);
	    	      values.put("Time", time);
	    	      // When repeatition is null, the four repeat columns are left out of the
	    	      // ContentValues, so the update keeps their stored values.
	    	      if (repeatition != null) {
	    	      values.put("Repeatition", repeatition);
	    	      values.put("RepeatIN", repeatHour);
	    	      values.put("RepeatLimit", repeatitionLimit);
	    	      values.put("RepeatUntill", toDATE);
	    	      }
	    	      values.put("Note", note);
	    	      values.put("AlarmStatus", alarmStatus);
	    	      values.put("ReminderStatus", reminderStatus);
	    	      // Which row to update, based on the ID
	    	      if(sqldb.isOpen())
	    	      {
	    	    	       String selection = "_id=?";
	       		           String[] selectionArgs = {rowId}; 
	    	    	       sqldb.update("REMINDER",values,selection,selectionArgs);
	    	    	       String alarmSelection = "Reminder_Id=?";
	    	    	       sqldb.delete("REMINDER_ALARM",alarmSelection,new String[]{reminderID});
	    	    	   // The success message appears only when both the update and the alarm
	    	    	   // delete finished without throwing. An exception skips it and prints the
	    	    	   // trace instead.
	    	    	   Toast.makeText(context,"Reminder Updated Succesfully", Toast.LENGTH_SHORT).show();
	    	      }
	    	      else
	    	      {
	    	    	  Toast.makeText(context,"Reminder Not Updated Please Try Again", Toast.LENGTH_SHORT).show();	
	    	      }
				}   
	    	      catch(Exception e)
	    	      {
	    	    	  e.printStackTrace();
	    	      }
	    	      finally
	      		   {
	      			// Closes the helper and its database once the work is done, whether it
	      			// succeeded or failed.
	      			if (sqldb.isOpen()){
		      				sqldb.close();
		      				db.close();
	      				}
	      		   }

    	    }
	  
 /**
  * Caches the views of one row so that findViewById runs only when the row is inflated.
  */
 class ViewHolder	 {  
	 LinearLayout header_Layout;
	 TextView textHeader;
	 TextView textTitle;
	 TextView textTime;
	 TextView textTimeAmPm;
	 TextView textDate;
	 TextView textCycle; 
	 TextView textNote;
	 Button btn_drop_down;
	 Button btn_EditReminderList;
	 Button btn_DeleteReminderList;
	 Button btn_CompleteReminderList;
	 Button btn_DeleteAlarmHistory;
	 LinearLayout notetextvisibility, layout;
	 /**
	  * Counts drop-down clicks for this row view: an odd count means the details are shown.
	  */
	 int dropdown_btn_counter=0;
     }
}
