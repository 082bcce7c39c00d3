/*
 * Moves stored reminders to their next occurrence and arms one system alarm for the earliest
 * pending one. start closes rows whose time has passed, except a pending row due today, which it
 * flags with AlarmStatus 1. StartAlarmCheck then loads today's flagged rows from REMINDER, works
 * out each one's next date and time by its repeat kind through calculateAllReminders (which writes
 * it with Update), and ends in setAlarm, which schedules an RTC_WAKEUP alarm that opens
 * Reminder_Alarm_Dialog. Dates are kept as zero-padded yyyy/MM/dd text so they compare as strings,
 * and times as unpadded H:M. Per-row values such as rowId, toDATE and diffInDays live in instance
 * fields that StartAlarmCheck writes and calculateAllReminders reads, so the calls only work in
 * that order on one instance.
 */
package com.telvafen;

import adm.enterprises.chaseforce_database.Database;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class ReminderService {
	
/**
 * Static, so every instance shares whichever Context the most recent constructor call passed in.
 * The instance methods use it for each Database they open and for AlarmManager, and they hand it
 * to the static status helpers.
 */
static Context context;
public ReminderService(Context ctx)
{
    	context=ctx;
}	
	
	
	/**
	 * Formats and parses the zero-padded date form held in FormDate and RepeatUntill. start and
	 * calculateAllReminders compare its output with stored strings as text, which orders dates
	 * correctly only because every part is padded.
	 */
	@SuppressLint("SimpleDateFormat")
	SimpleDateFormat sdfDateFormat=new SimpleDateFormat("yyyy/MM/dd");
	/**
	 * StartAlarmCheck, Update and setAlarm each assign a new Database here. After Update runs
	 * inside StartAlarmCheck's loop, the field no longer holds the helper that StartAlarmCheck
	 * opened.
	 */
	Database db=null;
	/**
	 * weekdayNumber follows Calendar.DAY_OF_WEEK, 1 for Sunday through 7 for Saturday. diffInDays
	 * carries the Weekdays gap from StartAlarmCheck's scan to the count passed to
	 * calculateAllReminders. It is written only when today's name is in a row's selection, so
	 * otherwise it keeps the value an earlier row left.
	 */
	int weekdayNumber,diffInDays;
	/**
	 * Per-row values copied from the cursor in StartAlarmCheck. weekday holds today's upper-case
	 * English name. setAlarm overwrites rowId and idColumn with its own values.
	 */
	String reminderID,repeatition,repeatitionType,repeatIn,toDate,repeatType,time,idColumn,
	weekday,rowId,foromDate;
	/**
	 * fromDate becomes today's midnight and toDATE the row's end date. calculateAllReminders reads
	 * toDATE for every type except Hour, so it has to be set for the current row before that call.
	 */
	Date fromDate,toDATE;
	/**
	 * A Weekdays row's RepeatIN split on commas, e.g. "Monday,Wednesday,Friday" gives three names.
	 * The names are compared ignoring case but are not trimmed, so a space after a comma stays
	 * part of the next name.
	 */
	String[] selectedWeekdays;
	/**
	 * Holds up to all seven names. The array is a field, so slots past the current list keep
	 * names written for an earlier row.
	 */
	String[] weekdayOrder=new String[7];
	/**
	 * Number of units to add. For Hour, Day, Week, Month and Year it is the leading number of
	 * RepeatIN, e.g. "3 Day" split on " Day" gives "3". For Weekdays it is diffInDays.
	 */
	int repeatInEvery;
/**
 * Marks every row whose MilliSecond is before now with ReminderStatus=1, then runs
 * StartAlarmCheck. Rows marked here fail its ReminderStatus=0 filter and are not rescheduled in
 * this pass. A pending repeating row due today is not closed: it is marked as fired, as the alarm
 * dialog's Dismiss does, so StartAlarmCheck moves it to its next date.
 */
public void start()
	{
        // Current instant in epoch milliseconds; any row with a smaller MilliSecond counts as
        // overdue.
        long millisStart = Calendar.getInstance().getTimeInMillis();
        
        Database db=new Database(context);
        SQLiteDatabase sqldb=db.getWritableDatabase();
        // The bound is pasted into the SQL as a quoted literal. The ascending order only sets the
        // order of processing, because each row is handled on its own.
        Cursor cursor=sqldb.rawQuery("select * from REMINDER WHERE MilliSecond <'"+millisStart+"' ORDER BY MilliSecond ASC", null);
        cursor.getCount();
        
        // moveToFirst comes before the count check. With no rows the loop is skipped and only
        // StartAlarmCheck runs.
        cursor.moveToFirst();
        if(cursor.getCount()!=0){
        	Log.e("Reminder","cursor not zero");
        do{
        	// Local rowId, separate from the field of the same name, passed to the status helpers
        	// as the _id to update.
        	String rowId=cursor.getString(cursor.getColumnIndex("_id"));
        	try {
        		 // The first branch needs all three: Repeatition "0", ReminderStatus "0" and
        		 // FormDate equal to today's formatted date. It keeps ReminderStatus 0 and sets
        		 // AlarmStatus 1, which is what StartAlarmCheck's query selects. Any other overdue
        		 // row, including one whose FormDate is an earlier day, gets ReminderStatus 1.
        		 if(cursor.getString(cursor.getColumnIndex("Repeatition")).equals("0")
        				 && cursor.getString(cursor.getColumnIndex("ReminderStatus")).equals("0")
        				 && cursor.getString(cursor.getColumnIndex("FormDate")).equals(sdfDateFormat.format(new Date())))
        			 ChangeAlarmStatus(context, rowId, null, "0", "1");
        		 else
        		 ChangeAlarmStatusForRepeatition(context, rowId);
                Log.e("Reminder","REminder status changed");            
    
        		} 
        	catch (Exception e) {
        		// Any exception here, such as a NULL column making getString(...).equals throw, is
        		// printed and the loop moves on, leaving that row unchanged.
        		e.printStackTrace();
        		}
        	}while(cursor.moveToNext());
        }
        // The connection is closed before StartAlarmCheck, which opens its own through new
        // Database objects.
        if(sqldb.isOpen()){
        	sqldb.close();
        	db.close();
        	}
        // Runs whether or not any row was overdue, so the reschedule and the alarm always follow
        // this sweep.
        StartAlarmCheck();
	}


/**
 * Today's date and weekday name are fixed first. Each row matching FormDate=today,
 * ReminderStatus=0, Repeatition=0 and AlarmStatus=1 is read into fields and then closed if its end
 * date is past. Otherwise it goes to calculateAllReminders according to RepeatLimit. setAlarm runs
 * at the end even when no row matched.
 */
@SuppressLint("SimpleDateFormat")
public void StartAlarmCheck(){
	Log.e("Reminder","Reminder Service ON start");
	Calendar calender=Calendar.getInstance();
	int date=calender.get(Calendar.DATE);
	int month=calender.get(Calendar.MONTH);
	int year=calender.get(Calendar.YEAR);
	// Converts Calendar.DAY_OF_WEEK into an upper-case English name, which is later compared
	// ignoring case with the stored selection.
	int day=calender.get(Calendar.DAY_OF_WEEK);
	switch (day) {
	case Calendar.SUNDAY:
	  // Current day is Sunday
		weekday="SUNDAY";
		weekdayNumber=1;
	  break;
	case Calendar.MONDAY:
	  // Current day is Monday
		weekday="MONDAY";	
		weekdayNumber=2;
	  break;
	case Calendar.TUESDAY:
	  // Current day is Tuesday
		weekday="TUESDAY";
		weekdayNumber=3;
	  break;
	case Calendar.WEDNESDAY:
		  // Current day is Wednesday
			weekday="WEDNESDAY";
			weekdayNumber=4;
		  break;
    case Calendar.THURSDAY:
		
		// Current day is Thursday
			weekday="THURSDAY";
			weekdayNumber=5;
		  break;
    case Calendar.FRIDAY:
	  // Current Day is Friday
	    weekday="FRIDAY";
	    weekdayNumber=6;
      break;
    case Calendar.SATURDAY:
  	  // Current day is Saturday
  	    weekday="SATURDAY";
  	    weekdayNumber=7;
        break;
	}
	
	// zero-padded month and day for the yyyy/MM/dd date stored in the database
	String MOYCON=null,DOMCON=null;
	// Calendar.MONTH is 0-based, so month 0 gives "01" and 11 gives "12". Months 0 to 8 get a
	// leading zero; 9 to 11 just add one, since they already have two digits.
	if(month==0)
	{
	String MOY=String.valueOf(month);
	MOYCON="01";
	}
	else if(month==1)
	{
	String MOY=String.valueOf(month);
	MOYCON="02";
	}
	else if(month==2)
	{
	String MOY=String.valueOf(month);
	MOYCON="03";
	}
	else if(month==3)
	{
		String MOY=String.valueOf(month);
	MOYCON="04";
	}
	else if(month==4)
	{
	String MOY=String.valueOf(month);
	MOYCON="05";
	}
	else if(month==5)
	{
	String MOY=String.valueOf(month);
	MOYCON="06";
	}
	else if(month==6)
	{
		String MOY=String.valueOf(month);
	MOYCON="07";
	}
	else if(month==7)
	{
	String MOY=String.valueOf(month);
	MOYCON="08";
	}
	else if(month==8)
	{
	String MOY=String.valueOf(month);
	MOYCON="09";
	}
	else if(month==9)
	{
	MOYCON=String.valueOf(month+1);
	}
	else if(month==10)
	{
	MOYCON=String.valueOf(month+1);
	}
	else if(month==11)
	{
	MOYCON=String.valueOf(month+1);
	}
	
	// DAY_OF_MONTH is 1-based and used as is. Days 1 to 9 get a leading zero, e.g. 7 gives "07",
	// and 10 and above are already two digits.
	if(date==1)
	{
	String DOM=String.valueOf(date);
	DOMCON="01";
	}
	else if(date==2)
	{
	String DOM=String.valueOf(date);
	DOMCON="02";
	}
	else if(date==3)
	{
	String DOM=String.valueOf(date);
	DOMCON="03";
	}
	else if(date==4)
	{
	String DOM=String.valueOf(date);
	DOMCON="04";
	}
	else if(date==5)
	{
		String DOM=String.valueOf(date);
		DOMCON="05";
	}
	else if(date==6)
	{
		String DOM=String.valueOf(date);
		DOMCON="06";
	}
	else if(date==7)
	{
		String DOM=String.valueOf(date);
		DOMCON="07";
	}
	else if(date==8)
	{
	String DOM=String.valueOf(date);
	DOMCON="08";
	}
	else if(date==9)
	{
	String DOM=String.valueOf(date);
	DOMCON="09";
	}
	else if(date==10)
	{
	DOMCON=String.valueOf(date);
	}
	else if(date>10)
	{
	DOMCON=String.valueOf(date);
	}
	
	// With month 2 and date 5 this gives year/03/05, the same text sdfDateFormat.format gives for
	// today, so it matches FormDate exactly.
	final String currentDate=year+"/"+MOYCON+"/"+DOMCON;
	
	// Stored in the field db, which Update replaces while this loop runs.
	db=new Database(context);
    SQLiteDatabase sqldb=db.getWritableDatabase();
	Log.e("Reminder","cursor initialized "+currentDate);
	// AlarmStatus=1 is the flag start sets on a pending row due today. calculateAllReminders sets
	// it back to 0, so each firing moves a row on only once.
	Cursor cursor=sqldb.rawQuery("select * from REMINDER WHERE FormDate='"+currentDate+"' AND ReminderStatus=0 AND Repeatition=0 AND AlarmStatus=1", null);
	Log.e("Reminder","cursor initialized");
	cursor.moveToFirst();
	if(cursor.getCount()!=0){
		Log.e("Reminder","cursor not zero");
	do{
		Log.e("Reminder","IN DO WHILE");
	// Copied into fields rather than locals. rowId and reminderID are also passed to
	// calculateAllReminders explicitly, while toDATE is read there from the field.
	rowId=cursor.getString(cursor.getColumnIndex("_id"));
	reminderID=cursor.getString(cursor.getColumnIndex("Reminder_Id"));
	time=cursor.getString(cursor.getColumnIndex("Time"));
	repeatition=cursor.getString(cursor.getColumnIndex("Repeatition"));
	repeatitionType=cursor.getString(cursor.getColumnIndex("RepeatLimit"));
	repeatIn=cursor.getString(cursor.getColumnIndex("RepeatIN"));
	toDate=cursor.getString(cursor.getColumnIndex("RepeatUntill"));
	// Both start as the current instant, which is the value each keeps if its parse below fails.
	fromDate=new Date();
	toDATE=new Date();
	try {
		
		 foromDate=sdfDateFormat.format(fromDate);
		 
		 // Parsing the padded string drops the time of day, so fromDate is today's midnight and
		 // compares with toDATE as whole days.
		 fromDate=sdfDateFormat.parse(currentDate);
		 // If RepeatUntill is null or does not parse, toDATE stays at the current instant, which
		 // is after today's midnight, so the row is not closed here; outside the Hour type,
		 // calculateAllReminders then closes it, as its next date lies past today.
		 toDATE=sdfDateFormat.parse(toDate);
	} catch (Exception e) {
		e.printStackTrace();
	}
	
	// Time is stored as H:M without padding, e.g. "9:5" gives hour 9 and minute 5. A value without
	// a colon throws here, outside the try.
	int reminderHour=Integer.parseInt(time.split(":")[0]);
	int reminderMinute=Integer.parseInt(time.split(":")[1]);
	
	
	Log.e("Reminder",fromDate+"Matches With "+toDATE);
	Log.e("Reminder","Value Of Reminder Is "+fromDate.toString()+"  "+time+"  "+
			repeatitionType+"  "+repeatIn+"  "+toDATE.toString());
	
	// Both tests reduce to today being strictly after the end date; on the end date itself the row
	// still goes to calculateAllReminders, which closes it when its next date is past the end.
	if(fromDate.compareTo(toDATE)!=0 && fromDate.compareTo(toDATE)>=0)
	{
		if(fromDate.after(toDATE))
		{
			Log.e("Reminder","repeatition = 0   ELSE IF FROM DATE EQUAL TO DATE");
			// Sets only ReminderStatus 1; FormDate, Time and MilliSecond keep their values.
			ChangeAlarmStatusForRepeatition(context, rowId);
		}
	}
	else
	
	{	
		Log.e("Reminder","repeatition = 0   IF Paasss");
	// RepeatLimit picks the unit. A value matching none of the six branches leaves the row
	// untouched, still with AlarmStatus 1.
	if(repeatitionType.equals("Hour"))
	{
		Log.e("Reminder","repeat Type  = Hourly");
		repeatType="Hour";
		// RepeatIN holds count and unit, e.g. "3 Hour" splits to "3". Text without a leading
		// integer makes parseInt throw NumberFormatException.
		repeatInEvery = Integer.parseInt(repeatIn.split(" Hour")[0]);
		calculateAllReminders(rowId,reminderID,year,month,date,reminderHour,reminderMinute,
				repeatType,repeatInEvery,toDate);
	}
	else if(repeatitionType.equals("Day"))
	{
		Log.e("Reminder","repeat Type  = Daily");
		repeatType="Day";
		// Same parse for days, e.g. "2 Day" gives 2.
		repeatInEvery = Integer.parseInt(repeatIn.split(" Day")[0]);
		calculateAllReminders(rowId,reminderID,year,month,date,reminderHour,reminderMinute,
				repeatType,repeatInEvery,toDate);
	}
	else if(repeatitionType.equals("Weekdays"))
	{
		Log.e("Reminder","repeat Type  = Weekday");
		// This row's selected names, e.g. "Monday,Wednesday,Friday".
		selectedWeekdays=repeatIn.split(",");
		// Only an entry equal to today's name, ignoring case, does any work. If the list names
		// today twice, a later match computes the gap again, unless the Friday branch has already
		// broken out of this loop.
		for(int i=0;i<selectedWeekdays.length;i++)
		{
		if(weekday.equalsIgnoreCase(selectedWeekdays[i]))
		{
		Date now=new Date();
		
		Calendar c1 = Calendar.getInstance();
		c1.setTime(now);
		// EEEE formats the full day name in the default locale, and the tests below compare it
		// with English names.
		SimpleDateFormat  dayNameFormat = new SimpleDateFormat("EEEE");
		
		
		// Each of the six calendars is now plus 1 to 6 days at the same wall-clock time, giving
		// the names of the next six days in order.
		Calendar calendar = Calendar.getInstance();      
		calendar.setTime(now);     
		calendar.add(Calendar.DAY_OF_YEAR, 1);   
		Date firsttomorrow = calendar.getTime();   
		String FutureAlarmDay = dayNameFormat.format(firsttomorrow);
		
		Calendar calendar2 = Calendar.getInstance();      
		calendar2.setTime(now);     
		calendar2.add(Calendar.DAY_OF_YEAR, 2);   
		Date secondtomorrow = calendar2.getTime();   
		String SecondFutureAlarmDay = dayNameFormat.format(secondtomorrow);
		
		Calendar calendar3 = Calendar.getInstance();      
		calendar3.setTime(now);     
		calendar3.add(Calendar.DAY_OF_YEAR, 3);   
		Date thirdtomorrow = calendar3.getTime();   
		String ThridFutureAlarmDay = dayNameFormat.format(thirdtomorrow);
		
		Calendar calendar4 = Calendar.getInstance();      
		calendar4.setTime(now);     
		calendar4.add(Calendar.DAY_OF_YEAR, 4);   
		Date fourtomorrow = calendar4.getTime();   
		String FourFutureAlarmDay = dayNameFormat.format(fourtomorrow);
		
		Calendar calendar5 = Calendar.getInstance();      
		calendar5.setTime(now);     
		calendar5.add(Calendar.DAY_OF_YEAR, 5);   
		Date fivetomorrow = calendar5.getTime();   
		String FiveFutureAlarmDay = dayNameFormat.format(fivetomorrow);
		
		Calendar calendar6 = Calendar.getInstance();      
		calendar6.setTime(now);     
		calendar6.add(Calendar.DAY_OF_YEAR, 6);   
		Date sixtomorrow = calendar6.getTime();   
		String SixFutureAlarmDay = dayNameFormat.format(sixtomorrow);
		
		// With "Monday,Wednesday,Friday" and today Wednesday (i=1), weekdayOrder becomes Friday,
		// Monday, Wednesday. Slot 0 is always the next selected day after today, and today itself
		// comes last.
		int index=0;
		
		// the selected weekdays following today come first, then the rest up to today
		for(int k=i+1;k<selectedWeekdays.length;k++,index++)
		{
			weekdayOrder[index]=selectedWeekdays[k];
		}
		for(int j=0;j<=i;j++,index++)
		{
			weekdayOrder[index]=selectedWeekdays[j];
		}
		
	
		
		// Only the first entry, the next selected day after today, sets the gap. If today is the
		// only selected day it comes first, none of the six look-ahead names match it, and the
		// gap stays a week.
		diffInDays=7;
		// Each day branch looks for the first of the six look-ahead names that equals slot 0 and
		// stores the whole days from now to that calendar. For example, from Wednesday to Friday,
		// SecondFutureAlarmDay matches and (calendar2 minus c1) divided by 86,400,000 gives 2.
		if(weekdayOrder[0].equalsIgnoreCase("Sunday"))
		{
			if(FutureAlarmDay.equalsIgnoreCase("Sunday"))
			{
				int days;
				long l1=c1.getTimeInMillis();
				long l2=calendar.getTimeInMillis();
				// 1000*60*60*24 is 86,400,000 as int; dividing the long difference by it truncates
				// to whole days.
				days=(int) ((l2 - l1)/(1000*60*60*24));
				diffInDays=days;
			}
			else if(SecondFutureAlarmDay.equalsIgnoreCase("Sunday"))
			{
				int days;
				long l1=c1.getTimeInMillis();
				long l2=calendar2.getTimeInMillis();
				days=(int) ((l2 - l1)/(1000*60*60*24));
				diffInDays=days;
			}
			else if(ThridFutureAlarmDay.equalsIgnoreCase("Sunday"))
			{
				int days;
				long l1=c1.getTimeInMillis();
				long l2=calendar3.getTimeInMillis();
				days=(int) ((l2 - l1)/(1000*60*60*24));
				diffInDays=days;
			}
			else if(FourFutureAlarmDay.equalsIgnoreCase("Sunday"))
			{
				int days;
				long l1=c1.getTimeInMillis();
				long l2=calendar4.getTimeInMillis();
				days=(int) ((l2 - l1)/(1000*60*60*24));
				diffInDays=days;
			}
			else if(FiveFutureAlarmDay.equalsIgnoreCase("Sunday"))
			{
				int days;
				long l1=c1.getTimeInMillis();
				long l2=calendar5.getTimeInMillis();
				days=(int) ((l2 - l1)/(1000*60*60*24));
				diffInDays=days;
			}
			else if(SixFutureAlarmDay.equalsIgnoreCase("Sunday"))
			{
				int days;
				long l1=c1.getTimeInMillis();
				long l2=calendar6.getTimeInMillis();
				days=(int) ((l2 - l1)/(1000*60*60*24));
				diffInDays=days;
			}
		}
		else if(weekdayOrder[0].equalsIgnoreCase("Monday"))
		{
			if(FutureAlarmDay.equalsIgnoreCase("Monday"))
			{
				int days;
				long l1=c1.getTimeInMillis();
				long l2=calendar.getTimeInMillis();
				days=(int) ((l2 - l1)/(1000*60*60*24));
				diffInDays=days;
			}
			else if(SecondFutureAlarmDay.equalsIgnoreCase("Monday"))
			{
				int days;
				long l1=c1.getTimeInMillis();
				long l2=calendar2.getTimeInMillis();
				days=(int) ((l2 - l1)/(1000*60*60*24));
				diffInDays=days;
			}
			else if(ThridFutureAlarmDay.equalsIgnoreCase("Monday"))
			{
				int days;
				long l1=c1.getTimeInMillis();
				long l2=calendar3.getTimeInMillis();
				days=(int) ((l2 - l1)/(1000*60*60*24));
				diffInDays=days;
			}
			else if(FourFutureAlarmDay.equalsIgnoreCase("Monday"))
			{
				int days;
				long l1=c1.getTimeInMillis();
				long l2=calendar4.getTimeInMillis();
				days=(int) ((l2 - l1)/(1000*60*60*24));
				diffInDays=days;
			}
			else if(FiveFutureAlarmDay.equalsIgnoreCase("Monday"))
			{
				int days;
				long l1=c1.getTimeInMillis();
				long l2=calendar5.getTimeInMillis();
				days=(int) ((l2 - l1)/(1000*60*60*24));
				diffInDays=days;
			}
			else if(SixFutureAlarmDay.equalsIgnoreCase("Monday"))
			{
				int days;
				long l1=c1.getTimeInMillis();
				long l2=calendar6.getTimeInMillis();
				days=(int) ((l2 - l1)/(1000*60*60*24));
				diffInDays=days;
			}
		}
		else if(weekdayOrder[0].equalsIgnoreCase("Tuesday"))
		{
			if(FutureAlarmDay.equalsIgnoreCase("Tuesday"))
			{
				int days;
				long l1=c1.getTimeInMillis();
				long l2=calendar.getTimeInMillis();
				days=(int) ((l2 - l1)/(1000*60*60*24));
				diffInDays=days;
			}
			else if(SecondFutureAlarmDay.equalsIgnoreCase("Tuesday"))
			{
				int days;
				long l1=c1.getTimeInMillis();
				long l2=calendar2.getTimeInMillis();
				days=(int) ((l2 - l1)/(1000*60*60*24));
				diffInDays=days;
			}
			else if(ThridFutureAlarmDay.equalsIgnoreCase("Tuesday"))
			{
				int days;
				long l1=c1.getTimeInMillis();
				long l2=calendar3.getTimeInMillis();
				days=(int) ((l2 - l1)/(1000*60*60*24));
				diffInDays=days;
			}
			else if(FourFutureAlarmDay.equalsIgnoreCase("Tuesday"))
			{
				int days;
				long l1=c1.getTimeInMillis();
				long l2=calendar4.getTimeInMillis();
				days=(int) ((l2 - l1)/(1000*60*60*24));
				diffInDays=days;
			}
			
			else if(FiveFutureAlarmDay.equalsIgnoreCase("Tuesday"))
			{
				int days;
				long l1=c1.getTimeInMillis();
				long l2=calendar5.getTimeInMillis();
				days=(int) ((l2 - l1)/(1000*60*60*24));
				diffInDays=days;
			}
			else if(SixFutureAlarmDay.equalsIgnoreCase("Tuesday"))
			{
				int days;
				long l1=c1.getTimeInMillis();
				long l2=calendar6.getTimeInMillis();
				days=(int) ((l2 - l1)/(1000*60*60*24));
				diffInDays=days;
			}
		}
		else if(weekdayOrder[0].equalsIgnoreCase("Wednesday"))
		{
			if(FutureAlarmDay.equalsIgnoreCase("Wednesday"))
			{
				int days;
				long l1=c1.getTimeInMillis();
				long l2=calendar.getTimeInMillis();
				days=(int) ((l2 - l1)/(1000*60*60*24));
				diffInDays=days;
			}
			else if(SecondFutureAlarmDay.equalsIgnoreCase("Wednesday"))
			{
				int days;
				long l1=c1.getTimeInMillis();
				long l2=calendar2.getTimeInMillis();
				days=(int) ((l2 - l1)/(1000*60*60*24));
				diffInDays=days;
			}
			else if(ThridFutureAlarmDay.equalsIgnoreCase("Wednesday"))
			{
				int days;
				long l1=c1.getTimeInMillis();
				long l2=calendar3.getTimeInMillis();
				days=(int) ((l2 - l1)/(1000*60*60*24));
				diffInDays=days;
			}
			else if(FourFutureAlarmDay.equalsIgnoreCase("Wednesday"))
			{
				int days;
				long l1=c1.getTimeInMillis();
				long l2=calendar4.getTimeInMillis();
				days=(int) ((l2 - l1)/(1000*60*60*24));
				diffInDays=days;
			}
			else if(FiveFutureAlarmDay.equalsIgnoreCase("Wednesday"))
			{
				int days;
				long l1=c1.getTimeInMillis();
				long l2=calendar5.getTimeInMillis();
				days=(int) ((l2 - l1)/(1000*60*60*24));
				diffInDays=days;
			}
			else if(SixFutureAlarmDay.equalsIgnoreCase("Wednesday"))
			{
				int days;
				long l1=c1.getTimeInMillis();
				long l2=calendar6.getTimeInMillis();
				days=(int) ((l2 - l1)/(1000*60*60*24));
				diffInDays=days;
			}
		}
		else if(weekdayOrder[0].equalsIgnoreCase("Thursday"))
		{
			if(FutureAlarmDay.equalsIgnoreCase("Thursday"))
			{
				int days;
				long l1=c1.getTimeInMillis();
				long l2=calendar.getTimeInMillis();
				days=(int) ((l2 - l1)/(1000*60*60*24));
				diffInDays=days;
			}
			else if(SecondFutureAlarmDay.equalsIgnoreCase("Thursday"))
			{
				int days;
				long l1=c1.getTimeInMillis();
				long l2=calendar2.getTimeInMillis();
				days=(int) ((l2 - l1)/(1000*60*60*24));
				diffInDays=days;
			}
			else if(ThridFutureAlarmDay.equalsIgnoreCase("Thursday"))
			{
				int days;
				long l1=c1.getTimeInMillis();
				long l2=calendar3.getTimeInMillis();
				days=(int) ((l2 - l1)/(1000*60*60*24));
				diffInDays=days;
			}
			else if(FourFutureAlarmDay.equalsIgnoreCase("Thursday"))
			{
				int days;
				long l1=c1.getTimeInMillis();
				long l2=calendar4.getTimeInMillis();
				days=(int) ((l2 - l1)/(1000*60*60*24));
				diffInDays=days;
			}
			else if(FiveFutureAlarmDay.equalsIgnoreCase("Thursday"))
			{
				int days;
				long l1=c1.getTimeInMillis();
				long l2=calendar5.getTimeInMillis();
				days=(int) ((l2 - l1)/(1000*60*60*24));
				diffInDays=days;
			}
			else if(SixFutureAlarmDay.equalsIgnoreCase("Thursday"))
			{
				int days;
				long l1=c1.getTimeInMillis();
				long l2=calendar6.getTimeInMillis();
				days=(int) ((l2 - l1)/(1000*60*60*24));
				diffInDays=days;
			}
		}
		else if(weekdayOrder[0].equalsIgnoreCase("Friday"))
		{
			if(FutureAlarmDay.equalsIgnoreCase("Friday"))
			{
				int days;
				long l1=c1.getTimeInMillis();
				long l2=calendar.getTimeInMillis();
				days=(int) ((l2 - l1)/(1000*60*60*24));
				diffInDays=days;
				// In the Friday branch a match breaks out of the for loop over the selected names,
				// so no later entry is checked.
				break;
			}
			else if(SecondFutureAlarmDay.equalsIgnoreCase("Friday"))
			{
				int days;
				long l1=c1.getTimeInMillis();
				long l2=calendar2.getTimeInMillis();
				days=(int) ((l2 - l1)/(1000*60*60*24));
				diffInDays=days;
				break;
			}
			else if(ThridFutureAlarmDay.equalsIgnoreCase("Friday"))
			{
				int days;
				long l1=c1.getTimeInMillis();
				long l2=calendar3.getTimeInMillis();
				days=(int) ((l2 - l1)/(1000*60*60*24));
				diffInDays=days;
				break;
			}
			else if(FourFutureAlarmDay.equalsIgnoreCase("Friday"))
			{
				int days;
				long l1=c1.getTimeInMillis();
				long l2=calendar4.getTimeInMillis();
				days=(int) ((l2 - l1)/(1000*60*60*24));
				diffInDays=days;
				break;
			}
			else if(FiveFutureAlarmDay.equalsIgnoreCase("Friday"))
			{
				int days;
				long l1=c1.getTimeInMillis();
				long l2=calendar5.getTimeInMillis();
				days=(int) ((l2 - l1)/(1000*60*60*24));
				diffInDays=days;
				break;
			}
			else if(SixFutureAlarmDay.equalsIgnoreCase("Friday"))
			{
				int days;
				long l1=c1.getTimeInMillis();
				long l2=calendar6.getTimeInMillis();
				days=(int) ((l2 - l1)/(1000*60*60*24));
				diffInDays=days;
			}
			// Reached when none of the six names is Friday. With slot 0 Friday, the scan of the
			// selection ends here in every case, which the other day branches do not do.
			break;
		}
		else if(weekdayOrder[0].equalsIgnoreCase("Saturday"))
		{
			if(FutureAlarmDay.equalsIgnoreCase("Saturday"))
			{
				int days;
				long l1=c1.getTimeInMillis();
				long l2=calendar.getTimeInMillis();
				days=(int) ((l2 - l1)/(1000*60*60*24));
				diffInDays=days;
			}
			else if(SecondFutureAlarmDay.equalsIgnoreCase("Saturday"))
			{
				int days;
				long l1=c1.getTimeInMillis();
				long l2=calendar2.getTimeInMillis();
				days=(int) ((l2 - l1)/(1000*60*60*24));
				diffInDays=days;
			}
			else if(ThridFutureAlarmDay.equalsIgnoreCase("Saturday"))
			{
				int days;
				long l1=c1.getTimeInMillis();
				long l2=calendar3.getTimeInMillis();
				days=(int) ((l2 - l1)/(1000*60*60*24));
				diffInDays=days;
			}
			else if(FourFutureAlarmDay.equalsIgnoreCase("Saturday"))
			{
				int days;
				long l1=c1.getTimeInMillis();
				long l2=calendar4.getTimeInMillis();
				days=(int) ((l2 - l1)/(1000*60*60*24));
				diffInDays=days;
				
			}
			else if(FiveFutureAlarmDay.equalsIgnoreCase("Saturday"))
			{
				int days;
				long l1=c1.getTimeInMillis();
				long l2=calendar5.getTimeInMillis();
				days=(int) ((l2 - l1)/(1000*60*60*24));
				diffInDays=days;
			}
			else if(SixFutureAlarmDay.equalsIgnoreCase("Saturday"))
			{
				int days;
				long l1=c1.getTimeInMillis();
				long l2=calendar6.getTimeInMillis();
				days=(int) ((l2 - l1)/(1000*60*60*24));
				diffInDays=days;
			}
		}
		
		ArrayList<String> list=new ArrayList<String>();
		try
		{
			for(String str:weekdayOrder)
			{
				if(!str.equals(null))
				list.add(str);
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		String[] allalarmDays={FutureAlarmDay,SecondFutureAlarmDay,ThridFutureAlarmDay,FourFutureAlarmDay,FiveFutureAlarmDay,SixFutureAlarmDay};
		
		}

		}
		// Runs for every Weekdays row after the scan. diffInDays is this scan's gap when today was
		// selected, and otherwise the value left by the last row that set it.
		repeatType="Weekdays";
		repeatInEvery=diffInDays;
		calculateAllReminders(rowId,reminderID,year,month,date,reminderHour,reminderMinute,
				repeatType,repeatInEvery,toDate);
		
		

	}
	else if(repeatitionType.equals("Week"))
	{
		Log.e("Reminder","repeat Type  = weekly");
		repeatType="Week";
		// Same parse for weeks, e.g. "2 Week" gives 2.
		repeatInEvery=Integer.parseInt(repeatIn.split(" Week")[0]);
		calculateAllReminders(rowId,reminderID,year,month,date,reminderHour,reminderMinute,
				repeatType,repeatInEvery,toDate);
	}
	else if(repeatitionType.equals("Month"))
	{
		Log.e("Reminder","repeat Type  = monthly");
		repeatType="Month";
		// Same parse for months, e.g. "1 Month" gives 1.
		repeatInEvery = Integer.parseInt(repeatIn.split(" Month")[0]);
		calculateAllReminders(rowId,reminderID,year,month,date,reminderHour,reminderMinute,
				repeatType,repeatInEvery,toDate);
	}
	else if(repeatitionType.equals("Year"))
	{
		Log.e("Reminder","repeat Type  = yearly");
		repeatType="Year";
		// Same parse for years, e.g. "1 Year" gives 1.
		repeatInEvery = Integer.parseInt(repeatIn.split(" Year")[0]);
		calculateAllReminders(rowId,reminderID,year,month,date,reminderHour,reminderMinute,
				repeatType,repeatInEvery,toDate);
	}
	}
	}while(cursor.moveToNext());
	}
    // The helper closed here is whatever the field db holds now, which after any Update is the one
    // Update created.
    if(sqldb.isOpen()){
    	sqldb.close();
    	db.close();
    	}
	// Called even when no row matched, so the armed alarm always reflects the table as this pass
	// left it.
	setAlarm();
	}

	/**
	 * Writes only ReminderStatus, always as 1, for the row with that _id, whatever the other
	 * arguments say. AlarmStatus keeps its value.
	 */
	public static void ChangeAlarmStatusForHour(Context context,String rowId, String reminderId,String reminderstatus,String alarmStatus)
	{
		Database db=new Database(context);
		SQLiteDatabase sqldatabase= db.getWritableDatabase();
		ContentValues cv=new ContentValues();
		cv.put("ReminderStatus",1);
		if(sqldatabase.isOpen())
			sqldatabase.update("REMINDER", cv, "_id=?", new String[] {rowId});
		
		if(sqldatabase.isOpen()){
			sqldatabase.close();
	    	db.close();
	    	}
	}
	
	/**
	 * Writes both status columns for one _id, with the values given as strings. start passes
	 * "0","1" to flag a row for StartAlarmCheck, and calculateAllReminders passes "0","0" after
	 * storing the next date. reminderId takes no part in the update.
	 */
	public static void ChangeAlarmStatus(Context context,String rowId, String reminderId,String reminderstatus,String alarmStatus)
	{
		Database db=new Database(context);
		SQLiteDatabase sqldatabase= db.getWritableDatabase();
	
		ContentValues cv=new ContentValues();
		cv.put("ReminderStatus",reminderstatus);
		cv.put("AlarmStatus",alarmStatus);
		// The update is skipped if the connection is not open, and the returned row count is not
		// checked, so an _id with no row changes nothing without any sign.
		if(sqldatabase.isOpen())
			sqldatabase.update("REMINDER", cv, "_id=?", new String[] {rowId});
		
		if(sqldatabase.isOpen()){
			sqldatabase.close();
	    	db.close();
	    	}
		}
	
	/**
	 * Closes a row by setting ReminderStatus 1. The parameter is matched against _id, and every
	 * caller here passes a row id. setAlarm's query and StartAlarmCheck's query both leave such
	 * rows out.
	 */
	public static void ChangeAlarmStatusForRepeatition(Context context,String reminderId)
	{
		Database db=new Database(context);
		SQLiteDatabase sqldatabase= db.getWritableDatabase();
		ContentValues cv=new ContentValues();
		cv.put("ReminderStatus",1);
		if(sqldatabase.isOpen())
			sqldatabase.update("REMINDER", cv, "_id=?", new String[] {reminderId});
		
		if(sqldatabase.isOpen()){
			sqldatabase.close();
	    	db.close();
	    	}
		}
	
	/**
	 * Computes the next occurrence for one row, stores it through Update and sets AlarmStatus back
	 * to 0. Except for Hour, a next date past the row's end date (toDATE) is not stored and the
	 * row is closed.
	 */
	private void calculateAllReminders(String rowId, String reminderID,
			int year, int month, int date, int reminderHour,
			int reminderMinute, String repeatType, int repeatInEvery,
			String untilDate) {
		
		// Hour counts from the current instant, not from the stored time, so the next alarm falls
		// the given number of hours after this pass runs.
		if(repeatType.equals("Hour"))
		{
			Log.e("Reminder","calculateAllReminders  repeat Type  = hour");
			final String UntilDate=untilDate;
			final Date fromDate=new Date();
			long nowtime=fromDate.getTime();
			Calendar calendar=Calendar.getInstance();
			long millisecond=getMilliseconds(year, month, date, reminderHour, reminderMinute);
			// The value from getMilliseconds is replaced by now, so the stored hour and minute
			// play no part in the Hour step.
			millisecond=nowtime;
			// int arithmetic: 3,600,000 times the count, e.g. 2 gives 7,200,000. The product stays
			// within int range up to 596 hours.
			millisecond+=60*60*1000*repeatInEvery;
			calendar.setTimeInMillis(millisecond);
			 int alarmDay=calendar.get(Calendar.DAY_OF_MONTH);
			 int alarmMonth=calendar.get(Calendar.MONTH);
			 int alarmYear=calendar.get(Calendar.YEAR);
			 // HOUR runs 0 to 11, and adding 12 in the afternoon gives the 24-hour value, e.g. 3
			 // PM gives 15 and noon (HOUR 0, PM) gives 12.
			 int hour=calendar.get(Calendar.HOUR);
				int minute=calendar.get(Calendar.MINUTE);
				int AM_PM=calendar.get(Calendar.AM_PM);
				if(AM_PM==java.util.Calendar.PM)
				{
					hour+=12;
				}
				final String alarmdatetosend=(alarmYear+"/"+(alarmMonth+1)+"/"+(alarmDay));
				String MOYCON=null,DOMCON=null;
			 // Same padding as in StartAlarmCheck, so alarmdate has FormDate's form and compares
			 // correctly as text.
			 if(alarmMonth==0)
				{
				String MOY=String.valueOf(alarmMonth);
				MOYCON="01";
				}
				else if(alarmMonth==1)
				{
				String MOY=String.valueOf(alarmMonth);
				MOYCON="02";
				}
				else if(alarmMonth==2)
				{
				String MOY=String.valueOf(alarmMonth);
				MOYCON="03";
				}
				else if(alarmMonth==3)
				{
					String MOY=String.valueOf(alarmMonth);
				MOYCON="04";
				}
				else if(alarmMonth==4)
				{
				String MOY=String.valueOf(alarmMonth);
				MOYCON="05";
				}
				else if(alarmMonth==5)
				{
				String MOY=String.valueOf(alarmMonth);
				MOYCON="06";
				}
				else if(alarmMonth==6)
				{
					String MOY=String.valueOf(alarmMonth);
				MOYCON="07";
				}
				else if(alarmMonth==7)
				{
				String MOY=String.valueOf(alarmMonth);
				MOYCON="08";
				}
				else if(alarmMonth==8)
				{
				String MOY=String.valueOf(alarmMonth);
				MOYCON="09";
				}
				else if(alarmMonth==9)
				{
				MOYCON=String.valueOf(alarmMonth+1);
				}
				else if(alarmMonth==10)
				{
				MOYCON=String.valueOf(alarmMonth+1);
				}
				else if(alarmMonth==11)
				{
				MOYCON=String.valueOf(alarmMonth+1);
				}
				
				if(alarmDay==1)
				{
				String DOM=String.valueOf(alarmDay);
				DOMCON="01";
				}
				else if(alarmDay==2)
				{
				String DOM=String.valueOf(alarmDay);
				DOMCON="02";
				}
				else if(alarmDay==3)
				{
				String DOM=String.valueOf(alarmDay);
				DOMCON="03";
				}
				else if(alarmDay==4)
				{
				String DOM=String.valueOf(alarmDay);
				DOMCON="04";
				}
				else if(alarmDay==5)
				{
					String DOM=String.valueOf(alarmDay);
					DOMCON="05";
				}
				else if(alarmDay==6)
				{
					String DOM=String.valueOf(alarmDay);
					DOMCON="06";
				}
				else if(alarmDay==7)
				{
					String DOM=String.valueOf(alarmDay);
					DOMCON="07";
				}
				else if(alarmDay==8)
				{
				String DOM=String.valueOf(alarmDay);
				DOMCON="08";
				}
				else if(alarmDay==9)
				{
				String DOM=String.valueOf(alarmDay);
				DOMCON="09";
				}
				else if(alarmDay==10)
				{
				DOMCON=String.valueOf(alarmDay);
				}
				else if(alarmDay>10)
				{
				DOMCON=String.valueOf(alarmDay);
				}
			final String alarmdate=alarmYear+"/"+MOYCON+"/"+DOMCON;
			
			// Minutes are not padded, e.g. 14:05 becomes "14:5", the form StartAlarmCheck splits
			// on the colon and parses.
			final String alarmtime=hour+":"+minute;
			// Compares as text with the raw RepeatUntill string, which orders correctly only when
			// both are zero-padded yyyy/MM/dd. Past the end, the new time is still stored but the
			// row is closed with ReminderStatus 1.
			if(alarmdate.compareTo(UntilDate)!=0 && alarmdate.compareTo(UntilDate)>=0)
			{
				Update(rowId,reminderID,millisecond,alarmdate,alarmtime);
				// Sets only ReminderStatus 1, so the "0","0" passed here has no effect.
				ChangeAlarmStatusForHour(context,rowId,reminderID,"0","0");
			}
			else
			{
				Update(rowId,reminderID,millisecond,alarmdate,alarmtime);
				ChangeAlarmStatus(context,rowId,reminderID,"0","0");
			}
		}
		else if(repeatType.equals("Day"))
		{
			Log.e("Reminder","calculateAllReminders  repeat Type  = Day");
			Calendar calendar=Calendar.getInstance();
			// Today at the stored hour and minute with seconds zero; the previous FormDate is not
			// used.
			long millisecond=getMilliseconds(year, month, date, reminderHour, reminderMinute);
			// Adds whole 24-hour spans as long, e.g. 2 Day adds 172,800,000 ms. A reminder at
			// 09:30 on day 30 of a 31-day month thus moves to 09:30 on day 1 of the next month.
			millisecond+=(86400000L*repeatInEvery);
			calendar.setTimeInMillis(millisecond);
			 int alarmDay=calendar.get(Calendar.DAY_OF_MONTH);
			 int alarmMonth=calendar.get(Calendar.MONTH);
			 int alarmYear=calendar.get(Calendar.YEAR);
			 int hour=calendar.get(Calendar.HOUR);
				int minute=calendar.get(Calendar.MINUTE);
				int AM_PM=calendar.get(Calendar.AM_PM);
				if(AM_PM==java.util.Calendar.PM)
				{
					hour+=12;
				}
				final String alarmdatetosend=(alarmYear+"/"+(alarmMonth+1)+"/"+(alarmDay));
				String MOYCON=null,DOMCON=null;
			 if(alarmMonth==0)
				{
				String MOY=String.valueOf(alarmMonth);
				MOYCON="01";
				}
				else if(alarmMonth==1)
				{
				String MOY=String.valueOf(alarmMonth);
				MOYCON="02";
				}
				else if(alarmMonth==2)
				{
				String MOY=String.valueOf(alarmMonth);
				MOYCON="03";
				}
				else if(alarmMonth==3)
				{
					String MOY=String.valueOf(alarmMonth);
				MOYCON="04";
				}
				else if(alarmMonth==4)
				{
				String MOY=String.valueOf(alarmMonth);
				MOYCON="05";
				}
				else if(alarmMonth==5)
				{
				String MOY=String.valueOf(alarmMonth);
				MOYCON="06";
				}
				else if(alarmMonth==6)
				{
					String MOY=String.valueOf(alarmMonth);
				MOYCON="07";
				}
				else if(alarmMonth==7)
				{
				String MOY=String.valueOf(alarmMonth);
				MOYCON="08";
				}
				else if(alarmMonth==8)
				{
				String MOY=String.valueOf(alarmMonth);
				MOYCON="09";
				}
				else if(alarmMonth==9)
				{
				MOYCON=String.valueOf(alarmMonth+1);
				}
				else if(alarmMonth==10)
				{
				MOYCON=String.valueOf(alarmMonth+1);
				}
				else if(alarmMonth==11)
				{
				MOYCON=String.valueOf(alarmMonth+1);
				}
				
				if(alarmDay==1)
				{
				String DOM=String.valueOf(alarmDay);
				DOMCON="01";
				}
				else if(alarmDay==2)
				{
				String DOM=String.valueOf(alarmDay);
				DOMCON="02";
				}
				else if(alarmDay==3)
				{
				String DOM=String.valueOf(alarmDay);
				DOMCON="03";
				}
				else if(alarmDay==4)
				{
				String DOM=String.valueOf(alarmDay);
				DOMCON="04";
				}
				else if(alarmDay==5)
				{
					String DOM=String.valueOf(alarmDay);
					DOMCON="05";
				}
				else if(alarmDay==6)
				{
					String DOM=String.valueOf(alarmDay);
					DOMCON="06";
				}
				else if(alarmDay==7)
				{
					String DOM=String.valueOf(alarmDay);
					DOMCON="07";
				}
				else if(alarmDay==8)
				{
				String DOM=String.valueOf(alarmDay);
				DOMCON="08";
				}
				else if(alarmDay==9)
				{
				String DOM=String.valueOf(alarmDay);
				DOMCON="09";
				}
				else if(alarmDay==10)
				{
				DOMCON=String.valueOf(alarmDay);
				}
				else if(alarmDay>10)
				{
				DOMCON=String.valueOf(alarmDay);
				}
			// Padded date of the next occurrence, in the same form as toDATE formatted below.
			final String alarmdate=alarmYear+"/"+MOYCON+"/"+DOMCON;
			
			final String alarmtime=hour+":"+minute;
			// A next date past the end date is not stored: the row is closed instead. Otherwise,
			// as in the other branches, AlarmStatus goes back to 0, so passes on the new FormDate
			// leave the row alone until its alarm there has fired.
			if(alarmdate.compareTo(sdfDateFormat.format(toDATE))>0)
				ChangeAlarmStatusForRepeatition(context, rowId);
			else
			{
			Update(rowId,reminderID,millisecond,alarmdate,alarmtime);
			ChangeAlarmStatus(context,rowId,reminderID,"0","0");
			}
		
		}
		else if(repeatType.equals("Weekdays"))
		{
			Log.e("Reminder","calculateAllReminders  repeat Type  = WEEKENDS");
			Calendar calendar=Calendar.getInstance();
			// Today at the stored hour and minute; the gap from the weekday scan is added next.
			long millisecond=getMilliseconds(year, month, date, reminderHour, reminderMinute);
			// Unlike the Day branch there is no L suffix, so 86,400,000 times the count is int; 25
			// days already gives 2,160,000,000 and wraps. diffInDays from the weekday scan is at
			// most 7, giving at most 604,800,000.
			millisecond+=(86400000*repeatInEvery);
			calendar.setTimeInMillis(millisecond);
			 int alarmDay=calendar.get(Calendar.DAY_OF_MONTH);
			 int alarmMonth=calendar.get(Calendar.MONTH);
			 int alarmYear=calendar.get(Calendar.YEAR);
			 int hour=calendar.get(Calendar.HOUR);
				int minute=calendar.get(Calendar.MINUTE);
				int AM_PM=calendar.get(Calendar.AM_PM);
				if(AM_PM==java.util.Calendar.PM)
				{
					hour+=12;
				}
				final String alarmdatetosend=(alarmYear+"/"+(alarmMonth+1)+"/"+(alarmDay));
				String MOYCON=null,DOMCON=null;
			 if(alarmMonth==0)
				{
				String MOY=String.valueOf(alarmMonth);
				MOYCON="01";
				}
				else if(alarmMonth==1)
				{
				String MOY=String.valueOf(alarmMonth);
				MOYCON="02";
				}
				else if(alarmMonth==2)
				{
				String MOY=String.valueOf(alarmMonth);
				MOYCON="03";
				}
				else if(alarmMonth==3)
				{
					String MOY=String.valueOf(alarmMonth);
				MOYCON="04";
				}
				else if(alarmMonth==4)
				{
				String MOY=String.valueOf(alarmMonth);
				MOYCON="05";
				}
				else if(alarmMonth==5)
				{
				String MOY=String.valueOf(alarmMonth);
				MOYCON="06";
				}
				else if(alarmMonth==6)
				{
					String MOY=String.valueOf(alarmMonth);
				MOYCON="07";
				}
				else if(alarmMonth==7)
				{
				String MOY=String.valueOf(alarmMonth);
				MOYCON="08";
				}
				else if(alarmMonth==8)
				{
				String MOY=String.valueOf(alarmMonth);
				MOYCON="09";
				}
				else if(alarmMonth==9)
				{
				MOYCON=String.valueOf(alarmMonth+1);
				}
				else if(alarmMonth==10)
				{
				MOYCON=String.valueOf(alarmMonth+1);
				}
				else if(alarmMonth==11)
				{
				MOYCON=String.valueOf(alarmMonth+1);
				}
				
				if(alarmDay==1)
				{
				String DOM=String.valueOf(alarmDay);
				DOMCON="01";
				}
				else if(alarmDay==2)
				{
				String DOM=String.valueOf(alarmDay);
				DOMCON="02";
				}
				else if(alarmDay==3)
				{
				String DOM=String.valueOf(alarmDay);
				DOMCON="03";
				}
				else if(alarmDay==4)
				{
				String DOM=String.valueOf(alarmDay);
				DOMCON="04";
				}
				else if(alarmDay==5)
				{
					String DOM=String.valueOf(alarmDay);
					DOMCON="05";
				}
				else if(alarmDay==6)
				{
					String DOM=String.valueOf(alarmDay);
					DOMCON="06";
				}
				else if(alarmDay==7)
				{
					String DOM=String.valueOf(alarmDay);
					DOMCON="07";
				}
				else if(alarmDay==8)
				{
				String DOM=String.valueOf(alarmDay);
				DOMCON="08";
				}
				else if(alarmDay==9)
				{
				String DOM=String.valueOf(alarmDay);
				DOMCON="09";
				}
				else if(alarmDay==10)
				{
				DOMCON=String.valueOf(alarmDay);
				}
				else if(alarmDay>10)
				{
				DOMCON=String.valueOf(alarmDay);
				}
			// Padded date of the next selected weekday, e.g. from Wednesday with a gap of 2 it is
			// Friday's date.
			final String alarmdate=alarmYear+"/"+MOYCON+"/"+DOMCON;
			
			final String alarmtime=hour+":"+minute;
			// Same end-date test as Day, made against toDATE that StartAlarmCheck set for this
			// row.
			if(alarmdate.compareTo(sdfDateFormat.format(toDATE))>0)
				ChangeAlarmStatusForRepeatition(context, rowId);
			else
			{
			Update(rowId,reminderID,millisecond,alarmdate,alarmtime);
			ChangeAlarmStatus(context,rowId,reminderID,"0","0");
			}
		
		}
		else if(repeatType.equals("Week"))
		{
			Log.e("Reminder","calculateAllReminders  repeat Type  = Week");
			Calendar calendar=Calendar.getInstance();
			// Today at the stored hour and minute, as in Day.
			long millisecond=getMilliseconds(year, month, date, reminderHour, reminderMinute);
			// 7*24*60*60*1000L is 604,800,000 as long, so the product stays long, e.g. 2 weeks
			// adds 1,209,600,000.
			millisecond+=(7*24*60*60*1000L)*repeatInEvery;
			calendar.setTimeInMillis(millisecond);
			 int alarmDay=calendar.get(Calendar.DAY_OF_MONTH);
			 int alarmMonth=calendar.get(Calendar.MONTH);
			 int alarmYear=calendar.get(Calendar.YEAR);
			 int hour=calendar.get(Calendar.HOUR);
				int minute=calendar.get(Calendar.MINUTE);
				int AM_PM=calendar.get(Calendar.AM_PM);
				if(AM_PM==java.util.Calendar.PM)
				{
					hour+=12;
				}
				final String alarmdatetosend=(alarmYear+"/"+(alarmMonth+1)+"/"+(alarmDay));
				String MOYCON=null,DOMCON=null;
			 if(alarmMonth==0)
				{
				String MOY=String.valueOf(alarmMonth);
				MOYCON="01";
				}
				else if(alarmMonth==1)
				{
				String MOY=String.valueOf(alarmMonth);
				MOYCON="02";
				}
				else if(alarmMonth==2)
				{
				String MOY=String.valueOf(alarmMonth);
				MOYCON="03";
				}
				else if(alarmMonth==3)
				{
					String MOY=String.valueOf(alarmMonth);
				MOYCON="04";
				}
				else if(alarmMonth==4)
				{
				String MOY=String.valueOf(alarmMonth);
				MOYCON="05";
				}
				else if(alarmMonth==5)
				{
				String MOY=String.valueOf(alarmMonth);
				MOYCON="06";
				}
				else if(alarmMonth==6)
				{
					String MOY=String.valueOf(alarmMonth);
				MOYCON="07";
				}
				else if(alarmMonth==7)
				{
				String MOY=String.valueOf(alarmMonth);
				MOYCON="08";
				}
				else if(alarmMonth==8)
				{
				String MOY=String.valueOf(alarmMonth);
				MOYCON="09";
				}
				else if(alarmMonth==9)
				{
				MOYCON=String.valueOf(alarmMonth+1);
				}
				else if(alarmMonth==10)
				{
				MOYCON=String.valueOf(alarmMonth+1);
				}
				else if(alarmMonth==11)
				{
				MOYCON=String.valueOf(alarmMonth+1);
				}
				
				if(alarmDay==1)
				{
				String DOM=String.valueOf(alarmDay);
				DOMCON="01";
				}
				else if(alarmDay==2)
				{
				String DOM=String.valueOf(alarmDay);
				DOMCON="02";
				}
				else if(alarmDay==3)
				{
				String DOM=String.valueOf(alarmDay);
				DOMCON="03";
				}
				else if(alarmDay==4)
				{
				String DOM=String.valueOf(alarmDay);
				DOMCON="04";
				}
				else if(alarmDay==5)
				{
					String DOM=String.valueOf(alarmDay);
					DOMCON="05";
				}
				else if(alarmDay==6)
				{
					String DOM=String.valueOf(alarmDay);
					DOMCON="06";
				}
				else if(alarmDay==7)
				{
					String DOM=String.valueOf(alarmDay);
					DOMCON="07";
				}
				else if(alarmDay==8)
				{
				String DOM=String.valueOf(alarmDay);
				DOMCON="08";
				}
				else if(alarmDay==9)
				{
				String DOM=String.valueOf(alarmDay);
				DOMCON="09";
				}
				else if(alarmDay==10)
				{
				DOMCON=String.valueOf(alarmDay);
				}
				else if(alarmDay>10)
				{
				DOMCON=String.valueOf(alarmDay);
				}
			final String alarmdate=alarmYear+"/"+MOYCON+"/"+DOMCON;
			
			final String alarmtime=hour+":"+minute;
			// A next date past the end closes the row; otherwise the new date and time are stored.
			if(alarmdate.compareTo(sdfDateFormat.format(toDATE))>0)
				ChangeAlarmStatusForRepeatition(context, rowId);
			else
			{
			Update(rowId,reminderID,millisecond,alarmdate,alarmtime);
			ChangeAlarmStatus(context,rowId,reminderID,"0","0");
			}
		
		}
		else if(repeatType.equals("Month"))
		{
			Log.e("Reminder","calculateAllReminders  repeat Type  = Month");
			
			// Counts from now rather than from the stored time. add moves the month and clamps the
			// day to the new month's length, e.g. day 31 plus one month into a 30-day month gives
			// day 30.
			Calendar calendar=Calendar.getInstance();
			calendar.add(Calendar.MONTH, repeatInEvery);
			// set keeps the shifted date and puts in the reminder's hour and minute. Seconds and
			// milliseconds keep the values taken from now.
			calendar.set(calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH),calendar.get(Calendar.DAY_OF_MONTH),reminderHour,reminderMinute);
			long millisecond = calendar.getTimeInMillis();
			int alarmDay=calendar.get(Calendar.DAY_OF_MONTH);
			 int alarmMonth=calendar.get(Calendar.MONTH);
			 int alarmYear=calendar.get(Calendar.YEAR);
			 int hour=calendar.get(Calendar.HOUR);
				int minute=calendar.get(Calendar.MINUTE);
				int AM_PM=calendar.get(Calendar.AM_PM);
				if(AM_PM==java.util.Calendar.PM)
				{
					hour+=12;
				}
				final String alarmdatetosend=(alarmYear+"/"+(alarmMonth+1)+"/"+(alarmDay));
				String MOYCON=null,DOMCON=null;
			 if(alarmMonth==0)
				{
				String MOY=String.valueOf(alarmMonth);
				MOYCON="01";
				}
				else if(alarmMonth==1)
				{
				String MOY=String.valueOf(alarmMonth);
				MOYCON="02";
				}
				else if(alarmMonth==2)
				{
				String MOY=String.valueOf(alarmMonth);
				MOYCON="03";
				}
				else if(alarmMonth==3)
				{
					String MOY=String.valueOf(alarmMonth);
				MOYCON="04";
				}
				else if(alarmMonth==4)
				{
				String MOY=String.valueOf(alarmMonth);
				MOYCON="05";
				}
				else if(alarmMonth==5)
				{
				String MOY=String.valueOf(alarmMonth);
				MOYCON="06";
				}
				else if(alarmMonth==6)
				{
					String MOY=String.valueOf(alarmMonth);
				MOYCON="07";
				}
				else if(alarmMonth==7)
				{
				String MOY=String.valueOf(alarmMonth);
				MOYCON="08";
				}
				else if(alarmMonth==8)
				{
				String MOY=String.valueOf(alarmMonth);
				MOYCON="09";
				}
				else if(alarmMonth==9)
				{
				MOYCON=String.valueOf(alarmMonth+1);
				}
				else if(alarmMonth==10)
				{
				MOYCON=String.valueOf(alarmMonth+1);
				}
				else if(alarmMonth==11)
				{
				MOYCON=String.valueOf(alarmMonth+1);
				}
				
				if(alarmDay==1)
				{
				String DOM=String.valueOf(alarmDay);
				DOMCON="01";
				}
				else if(alarmDay==2)
				{
				String DOM=String.valueOf(alarmDay);
				DOMCON="02";
				}
				else if(alarmDay==3)
				{
				String DOM=String.valueOf(alarmDay);
				DOMCON="03";
				}
				else if(alarmDay==4)
				{
				String DOM=String.valueOf(alarmDay);
				DOMCON="04";
				}
				else if(alarmDay==5)
				{
					String DOM=String.valueOf(alarmDay);
					DOMCON="05";
				}
				else if(alarmDay==6)
				{
					String DOM=String.valueOf(alarmDay);
					DOMCON="06";
				}
				else if(alarmDay==7)
				{
					String DOM=String.valueOf(alarmDay);
					DOMCON="07";
				}
				else if(alarmDay==8)
				{
				String DOM=String.valueOf(alarmDay);
				DOMCON="08";
				}
				else if(alarmDay==9)
				{
				String DOM=String.valueOf(alarmDay);
				DOMCON="09";
				}
				else if(alarmDay==10)
				{
				DOMCON=String.valueOf(alarmDay);
				}
				else if(alarmDay>10)
				{
				DOMCON=String.valueOf(alarmDay);
				}
			final String alarmdate=alarmYear+"/"+MOYCON+"/"+DOMCON;
			
			final String alarmtime=hour+":"+minute;
			// Same end-date test as the other branches, against the field toDATE.
			if(alarmdate.compareTo(sdfDateFormat.format(toDATE))>0)
				ChangeAlarmStatusForRepeatition(context, rowId);
			else
			{
			Update(rowId,reminderID,millisecond,alarmdate,alarmtime);
			ChangeAlarmStatus(context,rowId,reminderID,"0","0");
			}
		
		}
		else if(repeatType.equals("Year"))
		{
			Log.e("Reminder","calculateAllReminders  repeat Type  = Year");
			Calendar calendar=Calendar.getInstance();
			// Same steps as Month, using years. From a leap day, one year on lands on day 28 when
			// the target year has no leap day.
			calendar.add(Calendar.YEAR, repeatInEvery);
			// As in Month, seconds and milliseconds are left at the values taken from now.
			calendar.set(calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH),calendar.get(Calendar.DAY_OF_MONTH),reminderHour,reminderMinute);
			long millisecond = calendar.getTimeInMillis();
			int alarmDay=calendar.get(Calendar.DAY_OF_MONTH);
			 int alarmMonth=calendar.get(Calendar.MONTH);
			 int alarmYear=calendar.get(Calendar.YEAR);
			 int hour=calendar.get(Calendar.HOUR);
				int minute=calendar.get(Calendar.MINUTE);
				int AM_PM=calendar.get(Calendar.AM_PM);
				if(AM_PM==java.util.Calendar.PM)
				{
					hour+=12;
				}
				final String alarmdatetosend=(alarmYear+"/"+(alarmMonth+1)+"/"+(alarmDay));
				String MOYCON=null,DOMCON=null;
			 if(alarmMonth==0)
				{
				String MOY=String.valueOf(alarmMonth);
				MOYCON="01";
				}
				else if(alarmMonth==1)
				{
				String MOY=String.valueOf(alarmMonth);
				MOYCON="02";
				}
				else if(alarmMonth==2)
				{
				String MOY=String.valueOf(alarmMonth);
				MOYCON="03";
				}
				else if(alarmMonth==3)
				{
					String MOY=String.valueOf(alarmMonth);
				MOYCON="04";
				}
				else if(alarmMonth==4)
				{
				String MOY=String.valueOf(alarmMonth);
				MOYCON="05";
				}
				else if(alarmMonth==5)
				{
				String MOY=String.valueOf(alarmMonth);
				MOYCON="06";
				}
				else if(alarmMonth==6)
				{
					String MOY=String.valueOf(alarmMonth);
				MOYCON="07";
				}
				else if(alarmMonth==7)
				{
				String MOY=String.valueOf(alarmMonth);
				MOYCON="08";
				}
				else if(alarmMonth==8)
				{
				String MOY=String.valueOf(alarmMonth);
				MOYCON="09";
				}
				else if(alarmMonth==9)
				{
				MOYCON=String.valueOf(alarmMonth+1);
				}
				else if(alarmMonth==10)
				{
				MOYCON=String.valueOf(alarmMonth+1);
				}
				else if(alarmMonth==11)
				{
				MOYCON=String.valueOf(alarmMonth+1);
				}
				
				if(alarmDay==1)
				{
				String DOM=String.valueOf(alarmDay);
				DOMCON="01";
				}
				else if(alarmDay==2)
				{
				String DOM=String.valueOf(alarmDay);
				DOMCON="02";
				}
				else if(alarmDay==3)
				{
				String DOM=String.valueOf(alarmDay);
				DOMCON="03";
				}
				else if(alarmDay==4)
				{
				String DOM=String.valueOf(alarmDay);
				DOMCON="04";
				}
				else if(alarmDay==5)
				{
					String DOM=String.valueOf(alarmDay);
					DOMCON="05";
				}
				else if(alarmDay==6)
				{
					String DOM=String.valueOf(alarmDay);
					DOMCON="06";
				}
				else if(alarmDay==7)
				{
					String DOM=String.valueOf(alarmDay);
					DOMCON="07";
				}
				else if(alarmDay==8)
				{
				String DOM=String.valueOf(alarmDay);
				DOMCON="08";
				}
				else if(alarmDay==9)
				{
				String DOM=String.valueOf(alarmDay);
				DOMCON="09";
				}
				else if(alarmDay==10)
				{
				DOMCON=String.valueOf(alarmDay);
				}
				else if(alarmDay>10)
				{
				DOMCON=String.valueOf(alarmDay);
				}
			final String alarmdate=alarmYear+"/"+MOYCON+"/"+DOMCON;
			
			final String alarmtime=hour+":"+minute;
			// A next date past the end closes the row instead of storing it.
			if(alarmdate.compareTo(sdfDateFormat.format(toDATE))>0)
				ChangeAlarmStatusForRepeatition(context, rowId);
			else
			{
			Update(rowId,reminderID,millisecond,alarmdate,alarmtime);
			ChangeAlarmStatus(context,rowId,reminderID,"0","0");
			}
		
		}
		
	}
	/**
	 * Builds a local-time instant from a 0-based month and a 1-based day. Seconds are set to 0,
	 * but the millisecond field keeps the current instant's value, so the result can be up to 999
	 * ms past the minute.
	 */
	private long getMilliseconds(int year, int month, int date, int hour,
			int minute) {
		Log.e("Reminder","getMillisecond");
		Calendar calender= Calendar.getInstance();
		calender.set(year,month,date,hour,minute,0);
		long milliseconds=calender.getTimeInMillis();
		return milliseconds;
	}
	/**
	 * Writes the next occurrence: MilliSecond for setAlarm's ordering and trigger time, FormDate
	 * for StartAlarmCheck's date match, and Time for its hour and minute parse. Status columns are
	 * left to the caller, and every call in calculateAllReminders is followed by a status change.
	 */
	public void Update(String rowId,String reminderID,long millisecond,String alarmdate,String alarmtime){
		Log.e("Reminder","Update DB");
		// Replaces the field db, which StartAlarmCheck's own close step then acts on.
		db=new Database(context);
   	 SQLiteDatabase sqldata=db.getWritableDatabase();
   	 ContentValues cv=new ContentValues();
   	 cv.put("MilliSecond",millisecond);
   	 cv.put("FormDate", alarmdate);
   	 cv.put("Time", alarmtime);
   	 if(sqldata.isOpen())
   		 sqldata.update("REMINDER", cv, "_id=?", new String[] {rowId});
   	 // Closed without the isOpen check the other methods use.
   	 sqldata.close();
   	 db.close();
	}
    /**
     * Arms one alarm for the earliest row still pending (ReminderStatus 0), or cancels the alarm
     * and writes null details when no such row is left. The chosen row's details go to
     * ChaseForce.WriteAlarmPrifrence as key and value pairs before scheduling.
     */
    public void setAlarm(){
    	Log.e("Reminder","SET AALARM");
    	db=new Database(context);
       	 SQLiteDatabase sqldata=db.getReadableDatabase();
       	 // Ascending MilliSecond puts the earliest row first, and only that first row is read.
       	 Cursor cursor=sqldata.rawQuery("select * from REMINDER WHERE ReminderStatus=0 ORDER BY MilliSecond ASC", null);
       	 cursor.moveToFirst();
       	 Log.e("Reminder","Cursor is initialized");
       	 if(cursor.getCount()!=0)
       	 {
       		Intent intent = new Intent(context,Reminder_Alarm_Dialog.class);
		      	// Same activity, request code 0 and flag as the intent scheduled below, so this
		      	// cancel removes any alarm an earlier call set.
		      	PendingIntent sender = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
		      	AlarmManager am = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
		      	am.cancel(sender);
		      	Log.e("Reminder","Cursor Not Zero");
		      	// MilliSecond is read as text and parsed. A non-numeric value makes parseLong
		      	// throw NumberFormatException.
		      	final long millisecond=Long.parseLong((cursor.getString(cursor.getColumnIndex("MilliSecond"))));
       		  final String reminderid=cursor.getString(cursor.getColumnIndex("Reminder_Id"));
       		   // Overwrites the field rowId with the row being armed.
       		   rowId=cursor.getString(cursor.getColumnIndex("_id"));
       		  final String repeat=cursor.getString(cursor.getColumnIndex("Repeatition"));
       		  final String title=cursor.getString(cursor.getColumnIndex("Title"));
       		  final String note= cursor.getString(cursor.getColumnIndex("Note"));
       	// Each column name is passed as the key for its value.
       	idColumn="_id";
       	final String id="Reminder_Id";
       	final String titleKey="Title";
       	final String repeatitionKey="Repeatition";
       	final String noteKey="Note";
       		  // Five key and value pairs, e.g. "Reminder_Id" with this row's id and "_id" with its
       		  // row id.
       		  ChaseForce.WriteAlarmPrifrence(id, reminderid, titleKey, title, repeatitionKey, repeat, noteKey, note, idColumn, rowId);
			Log.e("Reminder",millisecond+" DIFFRENCE"+(millisecond-System.currentTimeMillis()));
			     
			      Intent i = new Intent(context,Reminder_Alarm_Dialog.class);
			      PendingIntent pin = PendingIntent.getActivity(context, 0, i, PendingIntent.FLAG_CANCEL_CURRENT);
			      AlarmManager a = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
			      // Only the earliest pending row is armed. A trigger time already past fires at
			      // once, and FLAG_CANCEL_CURRENT cancels the earlier alarm's PendingIntent, so
			      // that alarm no longer fires.
			      a.set(AlarmManager.RTC_WAKEUP, millisecond, pin);
		      
       	 }
       	 else
       	 {
       		// Same keys with null values when nothing is pending.
       		ChaseForce.WriteAlarmPrifrence("Reminder_Id", null, "Title", null, "Repeatition", null, "Note", null, "_id", null);
       		 	
       		// Cancels with the same activity, request code and flag as when scheduling, so no
       		// earlier alarm stays armed once every row is closed.
       		Intent intent = new Intent(context,Reminder_Alarm_Dialog.class);
		      	PendingIntent sender = PendingIntent.getActivity(context, 0, intent,PendingIntent.FLAG_CANCEL_CURRENT);
		      	AlarmManager am = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
		      	am.cancel(sender);
       	 }
       	 if(sqldata.isOpen()){
       		 sqldata.close();
       		 db.close();
       		 }
       	 // The cursor is closed after the connection; every read from it is done by then.
       	 cursor.close();
    }
}
