/*
 * Runs the app's entry screen. On creation it either starts push registration or, when a
 * registration id is already stored, sends the device IMEI to the server through RegistrationTask.
 * A five-second timer then reveals the login form. Login checks both fields, gathers device name,
 * app version and OS release, and starts AuthenticateTask behind a progress dialog. Static flags
 * and the static dialog and activity references are shared with background tasks such as
 * GetAlertTask, which set the flags and close the dialog. onResume skips the form and opens
 * CurrentStatus whenever a username and password are already stored.
 */
package com.telvafen;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.google.android.gcm.GCMRegistrar;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.ExecutionException;

public class FrontPage extends Activity  {
	// GCM sender id
	private static final String SENDER_ID = "YOUR_GCM_SENDER_ID"; 
	RelativeLayout main_login_layout;
	/**
	 * Public and static so other screens can size views from the screen width; it stays null until
	 * the first onCreate fills it.
	 */
	public static DisplayMetrics displaymetrics;
	private LinearLayout login_dialog_view;
	EditText edit_username,edit_pwd;
	static Context ctx; 
	Context context;
	/**
	 * Static so finishit can reach the live screen without an instance; it is null until onCreate
	 * has run once.
	 */
	static Activity activity;
	private CountDownTimer countDownTimer ; 
	Button but_submit;
	static GetApplicationDrawable getApplicationDrawable;
	/**
	 * Shown by Login and cancelled from GetAlertTask.onPostExecute, so it is null if a task
	 * finishes before any login attempt.
	 */
	public static MyProgressDialog myProgressDialog;
    protected static boolean setfinish; 
    /**
     * These flags are static, so they outlive any one screen instance; GetAlertTask sets GotAlert
     * and opens CurrentStatus only when all four Got flags are true.
     */
    private static boolean Authenticated;
    private static boolean GotAlert;
    private static boolean GotGui;
    private static boolean GotFence;
    private static boolean GotRoot;
    public static boolean isAuthenticated() {
		return Authenticated;
	}
	public static void setAuthenticated(boolean authenticated) {
		Authenticated = authenticated;
	}
	public static boolean isGotAlert() {
		return GotAlert;
	}
	public static void setGotAlert(boolean gotAlert) {
		GotAlert = gotAlert;
	}
	public static boolean isGotGui() {
		return GotGui;
	}
	public static void setGotGui(boolean gotGui) {
		GotGui = gotGui;
	}
	public static boolean isGotFence() {
		return GotFence;
	}
	public static void setGotFence(boolean gotFence) {
		GotFence = gotFence;
	}
	public static boolean isGotRoot() {
		return GotRoot;
	}
	public static void setGotRoot(boolean gotRoot) {
		GotRoot = gotRoot;
	}
	protected static boolean isGui_Update;
    

	@SuppressLint({ "ShowToast", "SimpleDateFormat" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Crashlytics.start(this);
		
		setContentView(R.layout.activity_front_page);
		// activity and context are stored before any task is started, because finishit and the
		// task callbacks rely on them.
		activity=this;
		context=this;
		edit_username = (EditText) findViewById(R.id.edit_username);
		edit_pwd = (EditText) findViewById(R.id.edit_pwd);
		but_submit= (Button) findViewById(R.id.but_submit);
		
		 setfinish=false; 
		 isGui_Update=false; 
		
		// These GCM checks throw when the device lacks GCM support or the manifest misses required
		// entries, which stops onCreate before the rest of the screen is built.
		GCMRegistrar.checkDevice(getApplicationContext());

		GCMRegistrar.checkManifest(getApplicationContext());

		
		// Registration starts if either the GCM library's stored id or the app's own
		// Registration_id preference is empty; only when both are present does the server
		// registration run. register returns at once, and the id arrives later through GCM's
		// callback.
		if (GCMRegistrar.getRegistrationId(getApplicationContext()).equals("") ||
				ChaseForce.ReadPrifrence("Registration_id").equalsIgnoreCase(""))
					
					{
			
			GCMRegistrar.register(this, SENDER_ID);
			
					}
		
		else 
		{
				TelephonyManager telephonyManager = (TelephonyManager) FrontPage.this.getSystemService(Context.TELEPHONY_SERVICE);
				// getDeviceId can return null, for example on a device without telephony; that
				// case takes the toast branch below instead of registering.
				final String imei = telephonyManager.getDeviceId();
				
				
				Calendar calendar = Calendar.getInstance(); // today
	    		// The pattern has no zero padding and uses a 12-hour clock, so 14:07:09 is written
	    		// as 2:7:9 PM.
	    		SimpleDateFormat format = new SimpleDateFormat("yyyy/M/d h:m:s a");
	    		String installDateTime = format.format(calendar.getTime());
	    		
	    		try {
					if(imei != null){
		        		
		        		// Argument order is method name, IMEI, stored registration id, install
		        		// time.
		        		RegistrationTask registrationTask = new RegistrationTask(this, new String[] {
		        		"Registration", imei, 
		        		ChaseForce.ReadPrifrence("Registration_id"), installDateTime });
		        		registrationTask.start();
		        	
		        	}
		        else{
		        	Toast.makeText(FrontPage.this, "Please Check Your SIM Card!!",5000).show();
		        	 }
				} catch (Exception e) {
					e.printStackTrace();
				}
			
			}
		
		ctx=getApplicationContext();
		displaymetrics = new DisplayMetrics();

		// The metrics must be filled before GetApplicationDrawable and the text sizing below read
		// the width and height.
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);	
		login_dialog_view = (LinearLayout) findViewById(R.id.login_dialog_view);
		main_login_layout = (RelativeLayout) findViewById(R.id.main_login_layout);
		getApplicationDrawable = new GetApplicationDrawable(this, displaymetrics.widthPixels, displaymetrics.heightPixels);
		
		but_submit.setText("Log In");
		but_submit.setBackgroundDrawable(GetApplicationDrawable.LoginBtn(R.drawable.bottom_bg_login));
		but_submit.setTextColor(Color.parseColor("#3F4551"));
		// Text size is in pixels, one fifteenth of the screen width; a 720 px wide screen gives 48
		// px.
		but_submit.setTextSize(TypedValue.COMPLEX_UNIT_PX, displaymetrics.widthPixels/15);
		
			// The timer runs 5000 ms with 1000 ms ticks, but only onFinish does any work, so the
			// login form appears after about five seconds.
			countDownTimer = new MyCountDownTimer(5000, 1000);
			countDownTimer.start();
		
	}
	
		
	@Override
	protected void onPause() {
		// Marks the app as not visible before the framework pause runs.
		ChaseForce.setApp_visible(false);
		super.onPause();
	}
	@Override
	protected void onResume() {
		try {
			// get() makes onResume wait until the background check returns; interruption or
			// failure is only logged.
			new ForegroundCheckTask().execute(this).get();
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (ExecutionException e) {
			e.printStackTrace();
		}
		ChaseForce.setApp_visible(true);
		if(!ChaseForce.isactive)
		{
			ChaseForce.isactive=true;
		}
		
		// SET_FINISH acts once: a value of "0" is flipped to "1" and the screen finishes. finish()
		// does not return early, so the credential check below still runs.
		if(ChaseForce.isPrifrence("SET_FINISH")&& ChaseForce.ReadPrifrence("SET_FINISH").equalsIgnoreCase("0"))
		{
			ChaseForce.WritePrifrence("SET_FINISH", "1");
			finish();
		}
		
		// With both credentials stored, the flags are cleared and CurrentStatus opens on every
		// resume, so coming back to this screen goes straight through.
		if(ChaseForce.isPrifrence("User_Name") && ChaseForce.isPrifrence("Pwd")  )
		{
			setGotAlert(false);
			 setGotFence(false);
			 setGotGui(false);
			 setGotRoot(false);
			setGotFence(false);
			Intent i= new Intent(FrontPage.this, CurrentStatus.class);
		 	 context.startActivity(i);
			
		
		}
		super.onResume();
	}
	
	/**
	 * Takes a View so it can be used as a click handler; the view itself is not read.
	 */
	@SuppressLint("SimpleDateFormat") 
	public void Login (View view) 
	{
		
		Calendar calendar = Calendar.getInstance(); // today
		SimpleDateFormat format = new SimpleDateFormat("yyyy/M/d h:m:s a");
		String loginDateTime =  format.format(calendar.getTime());

		 // The password is checked only once the username is non-empty. An empty field just turns
		 // its hint red, and nothing is sent.
		 if(edit_username.length()!=0 )
		{
			 if(edit_pwd.length()!=0)	 
			{
			 
			 String SDK_VERSION =String.valueOf(android.os.Build.VERSION.RELEASE);

			 String Device_Name = getDeviceName();
			 
			 // Stays empty if the package lookup fails, and the login is still sent with that
			 // empty version.
			 String App_Version="";
			try {
				PackageInfo pInfo = FrontPage.this.getPackageManager().getPackageInfo(getPackageName(), 0);
				 App_Version = pInfo.versionName;
			} catch (NameNotFoundException e) {
			
				e.printStackTrace();
			}
			 
			// Kept in the static field so the later task chain can cancel it.
			myProgressDialog =  MyProgressDialog.show(this);
			AuthenticateTask  authenticateTask =new  AuthenticateTask(this);
			// Parameter order is method name, username, password, device name, app version, OS
			// release, login time.
			authenticateTask.execute("Authenticate",edit_username.getText().toString(),edit_pwd.getText().toString(),Device_Name,App_Version,SDK_VERSION,loginDateTime);
			
			}
			
			else
			{
				edit_pwd.setHint(R.string.hint_user_pwd);
				edit_pwd.setHintTextColor(Color.RED);
			}
		}
		else
		{
			edit_username.setHint(R.string.hint_user_name);
			edit_username.setHintTextColor(Color.RED);
		}
		
	}
	 
	
	/**
	 * startsWith is case-sensitive. With manufacturer "acme" and model "X1" the result is "Acme
	 * X1". With model "acme X1" the model is used alone, giving "Acme X1".
	 */
	public String getDeviceName() {
	  String manufacturer = Build.MANUFACTURER;
	  String model = Build.MODEL;
	  if (model.startsWith(manufacturer)) {
	    return capitalize(model);
	  } else {
	    return capitalize(manufacturer) + " " + model;
	  }
	}
	
	
	/**
	 * Null or empty input gives "". Only the first character is changed, so "aBC" becomes "ABC"
	 * and "Abc" is returned as is.
	 */
	private String capitalize(String s) {
	    if (s == null || s.length() == 0) {
	        return "";
	    }
	    char first = s.charAt(0);
	    if (Character.isUpperCase(first)) {
	        return s;
	    } else {
	        return Character.toUpperCase(first) + s.substring(1);
	    }
	} 
	

	public class MyCountDownTimer extends CountDownTimer
	{
		TextView errmsg;
		AlertDialog alertDialog;	
		public MyCountDownTimer (long startTime, long interval) 
		{
					
			super(startTime, interval);
		}

		@Override
		public void onFinish() 
		{
			// Swaps the background and shows the login form, which stays hidden until the timer
			// ends.
			main_login_layout.setBackgroundResource(R.drawable.login_bg11);
			login_dialog_view.setVisibility(View.VISIBLE);
		}

		

		@Override
		public void onTick(long millisUntilFinished) {
			
		}
	}
	
	
	@Override
	protected void onDestroy() {
		// Cancelling stops onFinish from touching the views of a destroyed screen.
		countDownTimer.cancel();
		super.onDestroy();
	}

	
	/**
	 * Builds a dialog that cannot be cancelled, so the only way out is OK, which dismisses it and
	 * finishes the screen. It reads FrontPage.displaymetrics, so onCreate must have run first.
	 */
	@SuppressLint("InflateParams")  
	 protected void ShowDiacativationDialog(Context context) 
	 {
		 View promptsView;    
		 AlertDialog.Builder alertDialogBuilder;
		 final AlertDialog alertDialog;
		 
		// Build a dialog view
		 LayoutInflater li =  LayoutInflater.from(context);
		 promptsView = li.inflate(R.layout.registration_err, null);
		 alertDialogBuilder = new AlertDialog.Builder(context);
	  		 alertDialog = alertDialogBuilder.create();
	  		 
	  		
	  		TextView errmsg = (TextView) promptsView.findViewById(R.id.tv_err);
	  		Button ok_btn= (Button) promptsView.findViewById(R.id.ok);
	  		
	  		// The comma becomes a line break plus two spaces, giving "Hi" and then "    your
	  		// device has been deactivated!!" on the next line.
	  		errmsg.setText(("Hi," + " "+ " your device has been deactivated!!" ).replace(",", "\n  "));
	  		ok_btn.setTextColor(Color.WHITE);
	  		ok_btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, FrontPage.displaymetrics.widthPixels/15);
	  		ok_btn.setShadowLayer(2f, 2f, 2f, Color.DKGRAY);
	  		ok_btn.setText("Ok");
	  		ok_btn.setBackgroundDrawable(GetApplicationDrawable.DialogBtn(R.drawable.bottom_bg));
	 
	  		ok_btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				alertDialog.dismiss();
				finish();
				
			}
		});
        
            	LayoutInflater li1 = LayoutInflater.from(context);
               
                View view1 = li1.inflate(R.layout.title_view, null);
                
                ImageView title = (ImageView) view1.findViewById(R.id.imageView1);
               title.setBackgroundDrawable(GetApplicationDrawable.TabStripsmall(R.drawable.top));
              
               alertDialog.setCancelable(false);
                alertDialog.setCustomTitle(view1);
                alertDialog.setView(promptsView, 0, 0, 0, 0);
                alertDialog.setCancelable(false);
	 
              alertDialog.show();
	}

	 /**
	  * Runs the process lookup off the main thread, using the application context.
	  */
	 class ForegroundCheckTask extends AsyncTask<Context, Void, Boolean> {

		    @Override
		    protected Boolean doInBackground(Context... params) {
		        final Context context = params[0].getApplicationContext();
		        return isAppOnForeground(context);
		    }

		    /**
		     * Returns true only if a running process named after this package has foreground
		     * importance; a null process list gives false.
		     */
		    private boolean isAppOnForeground(Context context) {
		        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		        List<RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
		        if (appProcesses == null) {
		            return false;
		        }
		        final String packageName = context.getPackageName();
		        for (RunningAppProcessInfo appProcess : appProcesses) {
		            if (appProcess.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND && appProcess.processName.equals(packageName)) {
		                return true;
		            }
		        }
		        return false;
		    }
		    
		}
	 
	/**
	 * Sends the whole task to the background rather than finishing the screen.
	 */
	public static void finishit() {
		activity.moveTaskToBack(true);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.front_page, menu);
		return true;
	}

}
