/*
 * Lists the pending work assignments stored in the local ASSIGNED_WORK table and, when one is
 * tapped, builds a form dialog from its template string, with one row per field. What the user
 * enters, together with results from the signature, scanner, gallery and camera screens, is kept
 * in static maps and preferences. getSubmittedData reads it all back into a
 * "value#idCF!CFtypeCF&CF" string, which is either saved as a draft in Template_Value or handed to
 * SaveWorkAssignTask for submission. Dependent lists are filled level by level from the
 * Inheritance tables, and missing bulk or hierarchy data is downloaded in the background before a
 * form may open. Printing goes through the Bluetooth service held by ChaseForce. The static
 * helpers (SetAdapter, FreezRecord, ClearRecord, ClearRecord1) depend on the static context, list
 * view, metrics and dialog that onCreate and the item click assign first.
 */
package com.telvafen;

import adm.enterprises.chaseforce_database.Database;
import adm.enterprises.chaseforce_services.DisplaySystem;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.google.gson.Gson;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.AndroidHttpTransport;
import org.xmlpull.v1.XmlPullParserException;

/*
 * Parent activity which display all the the views to show data and buttons or
 * items to capture the information
 */

/**
 * This is the base activity for template screens. It provides spinner checks, hierarchy lookups
 * from the local database and the web service, multi-select dialogs, and attachment staging.
 */
@SuppressLint({"InflateParams", "DefaultLocale", "SimpleDateFormat","SdCardPath"})
public class ActivityTemplates extends Activity {
    // Attachments staged for the open form, across all of its attachment fields. The activity
    // results append to it, SubmitWork groups it by field and then clears it, and its JSON is
    // stored under "atta" plus the assignment id so that the item click can restore it when the
    // form is opened again.
    public static ArrayList<Attachments_path> array_attachments_path;
	// Height, width and density of the screen
    static DisplayMetrics displaymetrics;
    public static ProgressBar progressBar;
	// FreezRecord and ClearRecord1 use this dialog directly, so it must be assigned before they
	// are called.
    static AlertDialog alertDialog;
    // Rebuilt by SetAdapter from ASSIGNED_WORK. The item click reads the tapped assignment from it
    // by list position, so its order is the order GetTemplateData returns.
    static TemplateAdapter templateAdapter;
    // Id of the field whose button was pressed last. The gallery, multi attachment and camera
    // results tag their new attachment with it, so it must be set before those screens are
    // started.
    public static String Field_id;
    // Hidden by SetAdapter when no assignment passes the date filter.
    static ListView templates_list;
    // Assignment of the form opened last. The item click also looks it up in
    // SaveWorkAssignTask.assign_id, and an entry of 1 there freezes that form.
    public static int Assignment_id;
    // These shared handles are reassigned by every helper that opens the database, so each helper
    // opens, uses and closes its own handle before the next one runs.
    static Database dataBase;
    static SQLiteDatabase db;
    static Cursor cursor;
    // Address found last by AddressTask, from the device geocoder or the web lookup. It is kept
    // across recreation through onSaveInstanceState and also stored in the "address_key"
    // preference on restore.
    public static String foundAddress;
    // Copies of the "3wa" multi attachments, each holding its index in array_attachments_path.
    // createTempArray and REfresh_ui rebuild it, and it is passed to MultiattachmentActivity.
    public static ArrayList<AttachmnetTemp> arr_temp_data;
    static boolean check_clear = false;
	// Static, like displaymetrics, templates_list and relativeLayout1, which onCreate sets with it:
	// the static methods (SetAdapter, ClearRecord1) and getSubmittedData's spinner toasts use it.
    static Context context;
    // SetAdapter adds its "No Pending Work" text to this layout.
    static RelativeLayout relativeLayout1;
    // Request codes for the screens this activity starts. Each one selects a single branch of
    // onActivityResult, so two codes must never share a value.
    protected static final int SIG_ACTIVITY_REQUEST_CODE = 2;
    protected static final int QR_CODE_REQUEST_CODE = 8;
    protected static final int BAR_CODE_REQUEST_CODE = 9;
    protected static final int BAR2_CODE_REQUEST_CODE = 10;
    protected static final int TEMPLATE = 4;
    protected static final int REQUEST_CAMERA_CAPTURE=111;
    protected static final int SELECT_FILE = 1;
    private static final int SELECT_FILE_MULTIPLE = 11;
    // Running list of multi attachment paths that is written to the "MultipleImage" preference.
    // GetTemplateDialogView sets it to the saved list when a draft is reopened, so new files are
    // appended after the saved ones.
    static String strmulti = "multiimage";
    // Shown by SubmitWork before the save task starts, and by showToast while missing data
    // downloads.
    static MyProgressDialog myProgressDialog;
    public static final byte IMAGE_CENTER_ALIGNMENT = 0x63;
    // Platform line separator, placed between the lines of a printout.
    public static String newline = System.getProperty("line.separator");
	// Signatures captured (Base64), keyed by field id; static, so shared by every instance.
    private static HashMap<String, String> signature_map = new HashMap<String, String>();
	// Scanned codes keyed by field id; static, so shared by every instance. SubmitWork empties the
	// three code maps once it has read them for the submission.
    private static HashMap<String, String> QR_CODE_STRING = new HashMap<String, String>();
    private static HashMap<String, String> QR_CODE2_STRING = new HashMap<String, String>();
    // Logo decoded from the Base64 "logo" preference. It is null when no logo is stored, and then
    // PrinterThread1 prints no logo.
    private static Bitmap btMap = null;
    private static HashMap<String, String> BAR_CODE_STRING = new HashMap<String, String>();
	// Items checked in each multi-select field; static, so selections persist across instances.
	// Keys are assignment id + "multi_chk" + field id, so the same field id under different
	// assignments keeps separate selections.
    private static HashMap<String, ArrayList<String>> selectedItem_map = new HashMap<String, ArrayList<String>>();
    private static HashMap<String, ArrayList<String>> selectedItem_map1 = new HashMap<String, ArrayList<String>>();
    public static boolean attachment_button_clicked = false;
    public static boolean multiattachment_button_clicked = false;
    public static boolean imagecpture_button_clicked = false;

    // Registered in onResume and unregistered in onPause. The intent must carry a "type" extra or
    // reading it throws, and whatever the type, the list is reloaded.
    public static BroadcastReceiver updateReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (!intent.getExtras().get("type").toString().equalsIgnoreCase("4")
                    && !intent.getExtras().get("type").toString().equalsIgnoreCase("54")
                    && !intent.getExtras().get("type").toString().equalsIgnoreCase("10")
                    && !intent.getExtras().get("type").toString().equalsIgnoreCase("17")) {
                SetAdapter();
            } else {
                SetAdapter();
            }
        }
    };

    LinearLayout layout;
    LinearLayout linearLayout1;
    // Field position of the attachment button pressed last. It indexes the ChaseForce status
    // arrays and the two local arrays, which have 201 rows, so it must stay below their sizes.
    int Position_clicked;
    int VAL;
    TextView templates_title;
    // Button of the signature row that started GetSignature. The result turns it green and then
    // clears the reference.
    Button btn_signature;
    // btn_submit is kept as a field so that the bell in the dialog title can click it.
    Button btn_checkbox, btn_submit;
    Button btn_qrcode;
	// Source of the address text for every location field, whatever row is being read.
    EditText addressRep;
    Button btn_barcode;
    Button btn_barcode2;
    Button btn_attachment;
    Button btn_multiattachment;
    Button btn_image;
    String chklistvaluerestore;
	// Child i of this layout is the row for template field i. Each row is itself a LinearLayout
	// whose children are read by fixed index.
    LinearLayout revert_view;
	// This map holds previously saved selections per field id. They are used only to pre-check
	// dialog items.
    private HashMap<String, String[]> multiselectsaveditems = new HashMap<String, String[]>();
    String multiselectsavedvalue;
    String str_multicheck = new String();
    String ab = "A" + "," + "B";
    String data_saved = null;
    int attacmentcounter = 0;
    int attachcounter = 0;
    int posSp = 0, posSp1 = 0, posSp2 = 0, posSp3 = 0, posSp4 = 0, posSp5 = 0;
    // Running byte total of the staged attachments plus the incoming file, checked against the
    // "fileUploadRights" limit. Each result first recomputes it from array_attachments_path.
    protected long length;
    String url_of_lat_long = null;
    // Base name of the camera file. The camera button sets it before the camera starts, and the
    // camera result rebuilds the same path from it.
    String imageName;
    TextView tv_man;
    // Read from the "ID" preference in onCreate and sent inside every Assign_revert.
    protected String imeinno;
	// When false, location fields are submitted with "n/a" placeholders for the URL and derived
	// parts.
    boolean button_Get_Location_Status;
    // Bell button in the form title. It is visible only when the "Cutomised_Alarm_Status"
    // preference is "0".
    Button btn_Set_Reminder_Clock1;
	// Child index of the location button inside a location row.
    int get_Location_Button_Position;
    // Set by the bell so that the next Submit click opens the reminder flow instead of submitting.
    // The Submit handler resets it.
    boolean bellstatus = false;
    private boolean ondistroy;
    // Download progress dialog, created in GetXMLTask.onPreExecute and updated and dismissed by
    // the same task.
    ProgressDialog progressDialog;
    private RelativeLayout relativeLayoutMain;
    // Filled by showReminderClock and passed to ReminderClockActivity. The lists come in pairs:
    // field values and the labels that go with them.
    ArrayList<String> reminderClockText = new ArrayList<String>();
    ArrayList<String> reminderClockTextWithHeading = new ArrayList<String>();
    ArrayList<String> reminderClockDateWithDate = new ArrayList<String>();
    ArrayList<String> reminderClockDate = new ArrayList<String>();
    ArrayList<String> reminderClocktimeWithTime = new ArrayList<String>();
    ArrayList<String> reminderClocktime = new ArrayList<String>();
    // Title and description of the form, each with a heading, for the reminder wizard.
    final ArrayList<String> template_Title = new ArrayList<String>();
    final ArrayList<String> template_Title_WithName = new ArrayList<String>();
    // Last time and date read by showReminderClock. With several date or time fields, only the
    // last one of each is kept.
    String Clocktime = null;
    String Clockdate = null;
    /*****************
     * location
     ***********************/
    String MYADD = "N/A";
    // Parts of a location field's option list, reused by every location field in getSubmittedData.
    String[] array_value_location = null;
    // Built in onCreate with an English locale. AddressTask tries it before falling back to the
    // web lookup.
    Geocoder geocoder;
    // Fix taken from CurrentStatus at creation. Its coordinates are written to the "getlat" and
    // "getlon" preferences, which the location button and the printout read.
    Location currentLocation;
    // Prefix to which getUrl appends "lat,lon".
    String url_getlocation = "https://maps.google.com/maps?q=loc:";

    /*******************
     * End of location
     ****************/

    private String TAG = "TEMPLATE";
    private boolean onback_pressed = false;
    boolean btn_clicked = false;
    // Rows are indexed by field position. The activity results only reset column 0.
    int[][] multiattachment = new int[201][201];
    int[][] imageattachment = new int[201][201];
    private String mConnectedDeviceName = null;
    // Default adapter. onCreate finishes the activity when the device has none, and the printer
    // code looks up the remote device through it.
    private BluetoothAdapter mBluetoothAdapter = null;

    // Clears the dialog flag so that the next tap on the list can open a form.
    @Override
    public void onBackPressed() {
        ChaseForce.FLAG_ACTVITY_TEMPLATE_DIALOG = false;
        super.onBackPressed();
    }

    // Sets the shared static state (context, metrics, list view, layouts, staging lists) before
    // anything else uses it, loads the list, and installs the tap handler that builds and shows a
    // form dialog.
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activity_templates);
        geocoder = new Geocoder(this.getApplicationContext(), Locale.ENGLISH);
        // A null adapter means the device has no Bluetooth.
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter == null) {
            // Device does not support Bluetooth
            Toast.makeText(this, "Bluetooth is not available",
                    Toast.LENGTH_LONG).show();
            // finish only schedules the close, so the rest of onCreate still runs.
            finish();
        }
        // With no fix, reading the latitude throws and the empty catch drops the exception, which
        // leaves the earlier "getlat" and "getlon" values in place.
        currentLocation = CurrentStatus.getCurrentLoc();
        try {
            ChaseForce.WritePrifrence("getlat", Double.toString(currentLocation.getLatitude()));
            ChaseForce.WritePrifrence("getlon", Double.toString(currentLocation.getLongitude()));
        } catch (Exception e) {
        }

        // Set before SetAdapter and the static helpers, which all use this static context.
        context = ActivityTemplates.this;


        // The metrics are read before any text is sized from widthPixels.
        displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

        imeinno = ChaseForce.ReadPrifrence("ID");

        this.length = 0;
        relativeLayout1 = (RelativeLayout) findViewById(R.id.relativeLayout1);
        linearLayout1 = (LinearLayout) findViewById(R.id.linearLayout1);
        templates_list = (ListView) findViewById(R.id.templates_list);
        templates_title = (TextView) findViewById(R.id.templates_title);
        templates_title.setTextColor(Color.WHITE);
        templates_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, displaymetrics.widthPixels / 15);
        templates_title.setShadowLayer(2, 2, 2, Color.DKGRAY);
        // Every new instance starts with empty staging lists. Because the fields are static, they
        // keep the lists of the instance created last.
        array_attachments_path = new ArrayList<Attachments_path>();
        arr_temp_data = new ArrayList<AttachmnetTemp>();
        // Loads the list now. onResume loads it again.
        SetAdapter();

        templates_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(final AdapterView<?> parent, View view, final int position, long id) {

            // The flag allows only one form dialog at a time. The back key, Save, Clear and a
            // failed data check below reset it.
            if(!ChaseForce.FLAG_ACTVITY_TEMPLATE_DIALOG){
                ChaseForce.FLAG_ACTVITY_TEMPLATE_DIALOG=true;
                // The template string has the title part before "CF:CF" and the fields after it.
                // The fields part is checked first, so a form with bulk or hierarchy fields opens
                // only when that data is stored locally.
                final AssignedWorkWithStatus assignedWork = templateAdapter.getItem(position);
                String checkString = assignedWork.getTemplate_data();
                if (!checkBulkListDataBeforeUI(position, checkString.split("CF:CF")[1])) {
                    ChaseForce.FLAG_ACTVITY_TEMPLATE_DIALOG = false;
                    return;
                }
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

                // Builds all rows before the dialog exists. The row handlers later reach the
                // dialog through the static alertDialog.
                final View template_dilog_view = GetTemplateDialogView(context, templateAdapter.getItem(position));
                template_dilog_view.setId(898989);
                ChaseForce.WritePrifrence("template_key", templateAdapter.getItem(position).getAssignment_id());

                // Attachments saved by SubmitWork or SaveWork under "atta" plus the id replace the
                // staging list. The preference is then removed, so they are restored only once.
                if (ChaseForce.isPrifrence("atta" + templateAdapter.getItem(position).getAssignment_id())) {
                    Gson gson = new Gson();
                    Attachments_path[] attachments_paths = gson.fromJson(ChaseForce.ReadPrifrence("atta" + templateAdapter.getItem(position).getAssignment_id()), Attachments_path[].class);
                    array_attachments_path.clear();
                    for (int i = 0; i < attachments_paths.length; i++)

                        array_attachments_path.add(attachments_paths[i]);

                    ChaseForce.ClearPrifrence("atta" + templateAdapter.getItem(position).getAssignment_id());
                }

                Assignment_id = templateAdapter.getItem(position).getAssignment_id();
                ChaseForce.WritePrifrence("delet_me", Assignment_id);
                // Assigned before the dialog is shown, because FreezRecord, ClearRecord1 and the
                // multi-select updates find their views through this dialog.
                alertDialog = alertDialogBuilder.create();

                View view1 = getLayoutInflater().inflate(R.layout.form_title, null);
                LinearLayout title_layout = (LinearLayout) view1.findViewById(R.id.title_layout);
                TextView title_text = (TextView) view1.findViewById(R.id.title_text);
                // The title is the first "CF!CF" part of the text before "CF:CF".
                title_text.setText(templateAdapter.getItem(position).getTemplate_data().split("CF:CF")[0].split("CF!CF")[0]);

                // A value of "0" shows the bell and "1" hides it.
                if (ChaseForce.ReadPrifrence("Cutomised_Alarm_Status").equalsIgnoreCase("0")) {

                    btn_Set_Reminder_Clock1 = (Button) view1.findViewById(R.id.buttonSetReminderClock1);
                    btn_Set_Reminder_Clock1.setVisibility(View.VISIBLE);
                }
                if (ChaseForce.ReadPrifrence("Cutomised_Alarm_Status").equalsIgnoreCase("1")) {
                    btn_Set_Reminder_Clock1 = (Button) view1.findViewById(R.id.buttonSetReminderClock1);
                    btn_Set_Reminder_Clock1.setVisibility(View.GONE);
                }
                // The bell sets bellstatus and clicks Submit. The Submit handler then opens the
                // reminder flow instead of submitting.
                btn_Set_Reminder_Clock1.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        bellstatus = true;
                        btn_submit.performClick();
                    }
                });
                // printForm uses this "title" preference as the first line of the printout.
                ChaseForce.WritePrifrence("title", templateAdapter.getItem(position).getTemplate_data().split("CF:CF")[0].split("CF!CF")[0]);
                title_text.setTextColor(Color.WHITE);
                title_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, displaymetrics.widthPixels / 15);
                title_text.setShadowLayer(2, 2, 2, Color.DKGRAY);

                if (displaymetrics.widthPixels < 325)
                    title_layout.setBackgroundDrawable(GetApplicationDrawable.TabStripsmall(R.drawable.bottom_bg));
                else title_layout.setBackgroundDrawable(GetApplicationDrawable.TabStripsmall(R.drawable.bottom_bg1));

                alertDialog.setCustomTitle(view1);
                alertDialog.setView(template_dilog_view, 0, 0, 0, 0);
                // The show call is wrapped, so a failure to show does not stop the rest of the
                // handler.
                try {
                    alertDialog.setCanceledOnTouchOutside(false);
                    alertDialog.show();
                } catch (Exception e) {
                }

                // The width is applied after show, to the window the dialog has created, so the
                // form spans the screen width.
                alertDialog.getWindow().setLayout(displaymetrics.widthPixels, LayoutParams.WRAP_CONTENT);

                // Back closes the form and frees the flag. Returning false also lets the default
                // key handling run.
                alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            alertDialog.dismiss();
                            ChaseForce.FLAG_ACTVITY_TEMPLATE_DIALOG=false;
                        }
                        return false;
                    }
                });

            }
                // This runs on every tap, even while a dialog is already open, and uses
                // Assignment_id from the form opened last. An entry of 1 in
                // SaveWorkAssignTask.assign_id freezes that form.
                if (SaveWorkAssignTask.assign_id!=null &&  SaveWorkAssignTask.assign_id.size() > 0 && SaveWorkAssignTask.assign_id.get(Assignment_id)!=null && SaveWorkAssignTask.assign_id.get(Assignment_id) == 1) {
                    FreezRecord(Assignment_id);

                }

            }
        });
    }

    // Calls the device's removeBond method by reflection, because it is not part of the public
    // Bluetooth API. Any failure is only printed.
    public static void unpairDevice(BluetoothDevice device) {
        try {
            Method m = device.getClass()
                    .getMethod("removeBond", (Class[]) null);
            m.invoke(device, (Object[]) null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // The logo is decoded on every start, so a logo stored while the screen was away is used for
    // the next printout.
    @Override
    public void onStart() {
        super.onStart();
        ondistroy = false;
        if(ChaseForce.isPrifrence("logo")){
            String sig = ChaseForce.ReadPrifrence("logo");
            byte[] imageAsBytes = Base64.decode(sig, Base64.DEFAULT);
            btMap=BitmapFactory.decodeByteArray(imageAsBytes, 0, imageAsBytes.length);
        }
        else{
            btMap=null;
        }
    }

    // Same decoding as onStart, but static, so it can refresh btMap without an instance.
    public static void call_Template_Cloud_Logo(){
        if(ChaseForce.isPrifrence("logo")){
            String sig = ChaseForce.ReadPrifrence("logo");
            byte[] imageAsBytes = Base64.decode(sig, Base64.DEFAULT);
            btMap=BitmapFactory.decodeByteArray(imageAsBytes, 0, imageAsBytes.length);
        }
        else{
            btMap=null;
        }

    }

    // Checks activation, restarts an idle printer service, reloads the list and registers both
    // receivers every time the screen comes to the front.
    @Override
    protected void onResume() {
        Log.e("on res", "resume of work assignmnet");
        // When the app is marked inactive, ShowDiacativationDialog only finishes this activity.
        if (!ChaseForce.isactive) {
            ShowDiacativationDialog(context);
        }

        try {
            if (ChaseForce.mService != null) {
                Log.e(TAG, "+ ON RESUME mService != null+");

                // restart the Bluetooth service when it is idle
                if (ChaseForce.mService.getState() == 0) {

                    ChaseForce.mService.start();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reloads the list, because work may have changed while the screen was hidden.
        SetAdapter();
        // Both receivers are registered here and removed in onPause, so they run only while the
        // screen is in front.
        registerReceiver(updateReceiver, new IntentFilter("com.tectonics.chaseforce_update"));
        registerReceiver(updateReceiver_deact, new IntentFilter("com.tectonics.DemoActivity"));
        ChaseForce.setApp_visible(true);
        // The multi attachment button turns green while the "attachmentCounter1" preference counts
        // staged files.
        if (btn_multiattachment != null) {
            if (ChaseForce.ReadIntpriference("attachmentCounter1") > 0) {
                btn_multiattachment.setTextColor(getResources().getColor(R.color.green_attach));
            } else btn_multiattachment.setTextColor(getResources().getColor(R.color.black));

        }
        // A dialog left open gets the full screen width again after the screen returns.
        if (alertDialog != null)
            if (alertDialog.isShowing()) {

                alertDialog.getWindow().setLayout(displaymetrics.widthPixels, LayoutParams.WRAP_CONTENT);
            }

        super.onResume();

    }

    // Compares each running service's class name with the requested class. It uses the static
    // context, so onCreate must have run first.
    public static boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    // The type "5000" marks the device as deactivated. The display service, if running, is stopped
    // with FlagDeactivation recorded, and the dialog that logs the user out is then shown.
    public BroadcastReceiver updateReceiver_deact = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getExtras().get("type").toString().equalsIgnoreCase("5000")) {
                if (isMyServiceRunning(DisplaySystem.class) == true) {
                    ChaseForce.WritePrifrence1("FlagDeactivation", true);
                    Intent i = new Intent(ActivityTemplates.this, DisplaySystem.class);
                    stopService(i);
                }
                ShowDiacativationDialog_diact(ActivityTemplates.this);


            }
        }
    };

    String ss = new String();

	protected void ShowDiacativationDialog_diact(Context ctxt)
	{
		View promptsView = LayoutInflater.from(ctxt).inflate(R.layout.registration_err, null);

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ctxt);
		final AlertDialog alertDialog = alertDialogBuilder.create();
		// bring the all views to modify into the scope
		TextView errmsg = (TextView) promptsView.findViewById(R.id.tv_err);
		final Button ok_btn = (Button) promptsView.findViewById(R.id.ok);
		// Each comma becomes a line break, so "Hi,  your device..." shows "Hi" on its own line.
		errmsg.setText(("Hi,  your " + "device has been deactivated!!").replace(",", "\n " + " "));
		ok_btn.setTextColor(Color.WHITE);
		// Unit 0 is pixels. A screen 720 px wide gives 48 px text.
		ok_btn.setTextSize(0, FrontPage.displaymetrics.widthPixels / 15);
		ok_btn.setShadowLayer(2, 2, 2, Color.DKGRAY);
		ok_btn.setText("OK");
		ok_btn.setBackgroundResource(R.drawable.bottom_bg);
		// when user click on OK button
		ok_btn.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				alertDialog.dismiss();
				// The activity finishes, the stored credentials are cleared, and then FrontPage is
				// brought forward, clearing the activities above it.
				finish();
				ChaseForce.ClearPrifrence("User_Name");
				ChaseForce.ClearPrifrence("Pwd");
				Intent i = new Intent(ActivityTemplates.this, FrontPage.class);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
			}
		});

		View view1 = LayoutInflater.from(ctxt).inflate(R.layout.title_view, null);
		ImageView title = (ImageView) view1.findViewById(R.id.imageView1);
		// Set the custom images at the header for the dialog box
		title.setBackgroundDrawable(GetApplicationDrawable.TabStripsmall(R.drawable.top));

		// The dialog cannot be cancelled, so it closes only through OK.
		alertDialog.setCancelable(false);
		alertDialog.setCustomTitle(view1);
		alertDialog.setView(promptsView, 0, 0, 0, 0);
		alertDialog.setCancelable(false);

		// A failure to show the dialog, for example when the window is gone, is ignored.
		try
		{

			alertDialog.show();
		}
		catch (Exception e2)
		{

		}
	}

	/**
	 * Sends a message in the form of character string.
	 * 
	 * @param message
	 *            A string of text to send.
	 */
	private void sendMessage(String message)
	{
		// Check that there's actually something to send
		if (message.length() > 0)
		{
			byte[] send;
			try
			{
				// The text is encoded as GBK for the printer, falling back to the platform default
				// charset if GBK is unsupported.
				send = message.getBytes("GBK");
			}
			catch (UnsupportedEncodingException e)
			{
				send = message.getBytes();
			}
			// With no Bluetooth service, the encoded text is dropped without notice.
			if (ChaseForce.mService != null)
			{
				ChaseForce.mService.write(send);

			}

		}

	}

	/**
	 * Sends image file to the packet for blue tooth printing.
	 * 
	 * @param signature_packet
	 *            The image bytes to send.
	 */
	private void sendMessage(byte[] signature_packet)
	{
		// Check that we're actually connected before trying anything

		if (ChaseForce.mService != null)
		{
			// Any service state other than 3 shows not_connected and sends nothing. With no
			// service, the method goes on to the length check.
			if (ChaseForce.mService.getState() != 3)
			{
				Toast.makeText(this, R.string.not_connected, Toast.LENGTH_SHORT).show();
				return;
			}
		}

		// Check that there's actually something to send
		if (signature_packet.length > 0)
		{
			if (ChaseForce.mService != null)
			{
				ChaseForce.mService.write(signature_packet, 1);
			}
		}

	}

	@Override
	protected void onPause()
	{
		ChaseForce.setApp_visible(false);
		// Both receivers must have been registered before this point. Unregistering a receiver
		// that is not registered throws IllegalArgumentException.
		unregisterReceiver(updateReceiver);
		unregisterReceiver(updateReceiver_deact);
		super.onPause();
	}

	@Override
	public void onDestroy()
	{

		super.onDestroy();

	}

	protected void ShowDiacativationDialog(Context ctxt)
	{
		// This variant shows nothing and only closes the activity.
		finish();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		// The address, staged attachments and multi-select choices go into the bundle so that
		// onRestoreInstanceState can rebuild them when the activity is recreated.
		outState.putString("aDDress", foundAddress);
		// Store array pending attachment list
		Gson gson = new Gson();
		String json = gson.toJson(array_attachments_path);
		String jsonmap = gson.toJson(selectedItem_map);

		outState.putString("arrayAttachments", json);
		outState.putString("selectedItem_map", jsonmap);

		// The checklist preference is saved as well and comes back as chklistvaluerestore.
		outState.putString("chekListFlag", ChaseForce.ReadPrifrence("ch_val_assign"));
	}

	@SuppressLint("NewApi") @Override
	protected void onRestoreInstanceState(Bundle savedInstanceState)
	{
		super.onRestoreInstanceState(savedInstanceState);

		// With no saved address, foundAddress is reset to null and the field shows a retry message.
		if (savedInstanceState.getString("aDDress", null) != null)
		{
			foundAddress = savedInstanceState.getString("aDDress", null);
			ChaseForce.WritePrifrence("address_key", foundAddress);
			// addressRep is assigned only when a location field is built, so restoring the address
			// needs such a field to exist.
			addressRep.setText(foundAddress);
		}
		else
		{
			foundAddress = null;
			addressRep.setText("Address not foud try again....");
		}
		chklistvaluerestore = savedInstanceState.getString("chekListFlag");

		Gson gson = new Gson();
		// The target type is a raw HashMap, so the element types of the list values come from the
		// JSON, not from the declared generics.
		selectedItem_map = gson.fromJson(savedInstanceState.getString("selectedItem_map"), selectedItem_map.getClass());
		Attachments_path[] userData = gson.fromJson(savedInstanceState.getString("arrayAttachments"), Attachments_path[].class);
		// array_attachments_path must already exist; its contents are replaced with the restored
		// entries.
		array_attachments_path.clear();
		for (int i = 0; i < userData.length; i++)
		{
			array_attachments_path.add(userData[i]);

		}
		// The multi attachment counter and the temp copies are dropped. createTempArray or
		// REfresh_ui rebuild them from the restored list when needed.
		ChaseForce.ClearPrifrence("attachmentCounter1");
		try
		{
			if (arr_temp_data.size() > 0)
			{
				arr_temp_data.clear();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	@Override
	protected void onActivityResult(int requestcode, int resultcode, final Intent intent)
	{
		// To capture result of signature activity
		if (requestcode == SIG_ACTIVITY_REQUEST_CODE && resultcode != RESULT_CANCELED)
		{

			Bundle extra = intent.getExtras();
			// The signature bytes are stored as Base64 under the returned field id. A second
			// signature for the same field overwrites the first.
			signature_map.put(extra.getString("Field_id"), Base64.encodeToString(extra.getByteArray("TEXT"), Base64.DEFAULT));
			
			Toast t = Toast.makeText(this, "Signature added", Toast.LENGTH_SHORT);
			t.setGravity(Gravity.CENTER, 0, 0);
			t.show();
			btn_signature.setTextColor(getResources().getColor(R.color.green_attach));
			// The button reference is cleared after it is coloured, so it must be assigned again
			// before the next result with this request code.
			btn_signature = null;

		}

		/**  *To capture result of single attachment from gallery    */

		else if (requestcode == SELECT_FILE && resultcode != RESULT_CANCELED)
		{
			// The total is rebuilt from the staged list on every result, so a file that was
			// refused earlier is never counted.
			length = 0;
			for (int l = 0; l < array_attachments_path.size(); l++)
			{
				length = length + array_attachments_path.get(l).getLength();
			}

			String path = new String();

			// Get data from Intent and Get absolute path of file from intent
			if (intent.getDataString().indexOf("///") > 0)
			{
				path = intent.getDataString().substring(intent.getDataString().indexOf("///") + 3);
			}
			else
			{
				path = getRealPathFromURI(intent.getData());
			}
			if (path != null)
			{
				File file = new File(path);
				// The limit applies to all staged attachments together, not just to this file.
				// With 3,000,000 bytes staged, a 2,500,000 byte file and a limit of 5,120,000, the
				// total of 5,500,000 is refused.
				length = length + file.length();
				// parseInt throws NumberFormatException if the preference is absent or not a
				// number.
				int check_right_value = Integer.parseInt(ChaseForce.ReadPrifrence("fileUploadRights"));
				// Nothing read at the path gets the gallery-only message.
				if (file.length() > 0)
				{
					// filesize is righter_value
					if (length <= check_right_value)
					{
						ChaseForce.WritePrifrence("singleImage", path);
						// The extension is the text after the last dot. A path with no dot yields
						// the whole path, because lastIndexOf returns -1.
						int a = path.lastIndexOf('.');

						// The last argument tags the source: "1" for a single gallery file, "2"
						// for a camera image, "3wa" for a multi attachment.
						Attachments_path attchobj = new Attachments_path(file.getName(), path.substring(a + 1), file.length(), path, Field_id, "1");

						// Entries that already carry this field id are dropped, so the new single
						// attachment replaces them.
						for (int i = 0; i < array_attachments_path.size(); i++)
						{
							if (array_attachments_path.get(i).getField_Id().equalsIgnoreCase(attchobj.getField_Id()))
							{
								array_attachments_path.remove(i);
							}
						}
						array_attachments_path.add(attchobj);
						// The status value is stored at this field's position. getSubmittedData
						// reads attachment_flag_status with the same field index to colour the
						// label.
						ChaseForce.attachment_flag = true;
						// Position_clicked indexes the shared status arrays and must be within
						// their bounds.
						ChaseForce.attachment_flag_status[Position_clicked] = 6;

						// The button is coloured and its reference released, as with the signature
						// button, so each result needs a fresh click.
						btn_attachment.setTextColor(getResources().getColor(R.color.green_attach));
						btn_attachment = null;

					}
					// filesise is greater_value
					else
					{
						// The new file's size is taken back out, so length again holds only the
						// attachments that were accepted.
						length = length - file.length();
						// Integer division by 1,024,000 gives whole megabytes for the message. A
						// limit of 5,120,000 shows as 5, and 6,000,000 also shows as 5.
						String show_val_str = String.valueOf(Integer.parseInt(ChaseForce.ReadPrifrence("fileUploadRights")) / 1024000);
						Toast t = Toast.makeText(this, "Attachment size can not be more than " + show_val_str + "MB", Toast.LENGTH_SHORT);
						t.setGravity(Gravity.CENTER, 0, 0);
						t.show();
					}
				}
				else
				{
					length = length - file.length();
					Toast t = Toast.makeText(this, "Attachment should be from Gallery only ", Toast.LENGTH_SHORT);
					t.setGravity(Gravity.CENTER, 0, 0);
					t.show();
				}
			}
			else
			{
				Toast t = Toast.makeText(this, "Attachment should be from Gallery only ", Toast.LENGTH_SHORT);
				t.setGravity(Gravity.CENTER, 0, 0);
				t.show();
			}

		}

		/**   * To capture result of image taken with the camera  */
		else if (requestcode == REQUEST_CAMERA_CAPTURE && resultcode == RESULT_OK)
		{

			length = 0;
			for (int l = 0; l < array_attachments_path.size(); l++)
			{
				length = length + array_attachments_path.get(l).getLength();
			}
			// The path must match the file name that was given to the camera for imageName.
			String path = Environment.getExternalStorageDirectory().toString() + "/" + imageName + ".jpg";
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inPreferredConfig = Bitmap.Config.ARGB_8888;
			// The image is fully decoded before the output stream is opened, because opening a
			// FileOutputStream on the same path truncates the file that is being read.
			Bitmap bitmap = BitmapFactory.decodeFile(path, options);

			File file = new File(path);

			FileOutputStream output = null;
			try
			{
				output = new FileOutputStream(file);
			}
			catch (FileNotFoundException e)
			{
				e.printStackTrace();
			}

			// The camera file is re-encoded in place as JPEG at quality 90 when it could be decoded
			// and opened for writing, and its size is measured only after this.
			if (bitmap != null && output != null)
				bitmap.compress(Bitmap.CompressFormat.JPEG, 90, output);

			length = length + file.length();
			int check_right_value = Integer.parseInt(ChaseForce.ReadPrifrence("fileUploadRights"));
			if (file.length() > 0)
			{
				if (length <= check_right_value)
				{
					// Both preferences receive the path. getSubmittedData falls back to
					// "savedinstantimage" when "InstantImage" is empty.
					ChaseForce.WritePrifrence("InstantImage", path);
					ChaseForce.WritePrifrence("savedinstantimage", path);

					int a = path.lastIndexOf('.');

					Attachments_path attchobj = new Attachments_path(file.getName(), path.substring(a + 1), file.length(), path, Field_id, "2");
					// Before add image removing if any old image on same field id
					for (int i = 0; i < array_attachments_path.size(); i++)
					{

						if (array_attachments_path.get(i).getField_Id().equalsIgnoreCase(attchobj.getField_Id()))
						{

							array_attachments_path.remove(i);

						}
					}

					array_attachments_path.add(attchobj);

					Toast t = Toast.makeText(this, "Image added", Toast.LENGTH_SHORT);
					t.setGravity(Gravity.CENTER, 0, 0);
					t.show();
					ChaseForce.attachment_flag = true;

					ChaseForce.imageattachment_flag_status[Position_clicked] = 12;

					btn_image.setTextColor(getResources().getColor(R.color.green_attach));
					btn_image = null;
					imageattachment[Position_clicked][0] = 0;

				}
				else
				{
					length = length - file.length();
					String show_val_str = String.valueOf(Integer.parseInt(ChaseForce.ReadPrifrence("fileUploadRights")) / 1024000);
					Toast t = Toast.makeText(this, "Attachment size can not be more than " + show_val_str + "MB", Toast.LENGTH_SHORT);
					t.setGravity(Gravity.CENTER, 0, 0);
					t.show();
				}
			}
			else
			{
				length = length - file.length();
				Toast t = Toast.makeText(this, "Attachment should be from Gallery only ", Toast.LENGTH_SHORT);
				t.setGravity(Gravity.CENTER, 0, 0);
				t.show();
			}
		}
		// To capture result of multi attachment from gallery
		else if (requestcode == SELECT_FILE_MULTIPLE && resultcode != RESULT_CANCELED)
		{

			length = 0;
			for (int l = 0; l < array_attachments_path.size(); l++)
			{
				length = length + array_attachments_path.get(l).getLength();
			}

			String path = new String();
			if (intent.getDataString().indexOf("///") > 0)
			{
				path = intent.getDataString().substring(intent.getDataString().indexOf("///") + 3);
			}
			else
			{
				path = getRealPathFromURI(intent.getData());
			}
			if (path != null)
			{
				File file = new File(path);
				length = length + file.length();
				int check_right_value = Integer.parseInt(ChaseForce.ReadPrifrence("fileUploadRights"));

				if (file.length() > 0)
				{
					if (length <= check_right_value)
					{
						// strmulti is static and only grows. Each accepted path is appended with a
						// "&&&&" separator after the "multiimage" prefix, giving for example
						// "multiimagea.jpg&&&&b.jpg&&&&".
						strmulti += path + "&&&&";

						ChaseForce.WritePrifrence("MultipleImage", strmulti);

						int a = path.lastIndexOf('.');

						Attachments_path attchobj = new Attachments_path(file.getName(), path.substring(a + 1), file.length(), path, Field_id, "3wa");
						// Multi attachments are appended without removing earlier ones, so one
						// field can hold several.
						array_attachments_path.add(attchobj);

						// REfresh_ui runs before the toast and opens the attachment list screen
						// whenever any "3wa" attachment is staged, including the one just added.
						REfresh_ui();
						Toast t = Toast.makeText(this, "Attachment added", Toast.LENGTH_SHORT);
						t.setGravity(Gravity.CENTER, 0, 0);
						t.show();
						ChaseForce.attachment_flag = true;
						ChaseForce.multiattachment_flag_status[Position_clicked] = 11;

						btn_multiattachment.setTextColor(getResources().getColor(R.color.green_attach));

						multiattachment[Position_clicked][0] = 0;

					}
					else
					{
						length = length - file.length();
						String show_val_str = String.valueOf(Integer.parseInt(ChaseForce.ReadPrifrence("fileUploadRights")) / 1024000);
						Toast t = Toast.makeText(this, "Attachment size can not be more than " + show_val_str + "MB", Toast.LENGTH_SHORT);
						t.setGravity(Gravity.CENTER, 0, 0);
						t.show();
					}
				}
				else
				{
					length = length - file.length();
					Toast t = Toast.makeText(this, "Attachment should be from Gallery only ", Toast.LENGTH_SHORT);
					t.setGravity(Gravity.CENTER, 0, 0);
					t.show();
				}
			}
			else
			{
				Toast t = Toast.makeText(this, "Attachment should be from Gallery only ", Toast.LENGTH_SHORT);
				t.setGravity(Gravity.CENTER, 0, 0);
				t.show();
			}

		}
		/*
		 * To capture result of QR code activity
		 */
		else if (requestcode == QR_CODE_REQUEST_CODE && resultcode != RESULT_CANCELED)
		{
			Bundle extra = intent.getExtras();
			if (extra.containsKey("QR_CODE_TEXT"))
			{

				// The text is kept per field id, which getSubmittedData uses to choose its branch,
				// and also in the single "qcode" preference, which supplies the value. A later
				// scan for another field therefore overwrites the preference.
				QR_CODE_STRING.put(extra.getString("Field_id"), extra.getString("QR_CODE_TEXT"));
				ChaseForce.WritePrifrence("qcode", extra.getString("QR_CODE_TEXT"));
				btn_qrcode.setTextColor(getResources().getColor(R.color.green_attach));

				btn_qrcode = null;
			}

		}

		/*
		 * To capture result of bar code activity
		 */
		else if (requestcode == BAR2_CODE_REQUEST_CODE && resultcode != RESULT_CANCELED)
		{
			Bundle extra = intent.getExtras();
			if (extra.containsKey("bar_code"))
			{
				// As with QR codes, only the last extra scan survives in "ecode", while the map
				// records which field ids were scanned.
				QR_CODE2_STRING.put(extra.getString("Field_id"), extra.getString("bar_code"));
				ChaseForce.WritePrifrence("ecode", extra.getString("bar_code"));
				btn_barcode2.setTextColor(getResources().getColor(R.color.green_attach));
				btn_barcode2 = null;
			}
		}
		else if (requestcode == BAR_CODE_REQUEST_CODE && resultcode != RESULT_CANCELED)
		{
			Bundle extra = intent.getExtras();
			if (extra.containsKey("QR_CODE_TEXT"))
			{
				btn_barcode.setTextColor(Color.BLACK);
				// Only the latest bar code is kept in "bcode"; the map only marks the field id as
				// scanned.
				BAR_CODE_STRING.put(extra.getString("Field_id"), extra.getString("QR_CODE_TEXT"));
				ChaseForce.WritePrifrence("bcode", extra.getString("QR_CODE_TEXT"));
				btn_barcode.setTextColor(getResources().getColor(R.color.green_attach));
				btn_barcode = null;
			}
		}

		// This switch runs after the request-code chain above. Codes 1001 and 1002 match none of
		// those branches.
		switch (requestcode)
		{
		// The device picker returns the chosen address. It is stored in "my_blue_add" so that
		// PrinterThread1 can reconnect to it later.
		case PrinterUtils.REQUEST_CONNECT_DEVICE: // connection to other blue activity

			if (resultcode == Activity.RESULT_OK)
			{
				// Get the device MAC address

				String address = intent.getExtras().getString("device_address");
				ChaseForce.WritePrifrence("my_blue_add", address);
				// Get the bltDevice object
				if (BluetoothAdapter.checkBluetoothAddress(address))
				{

					BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);

					// Attempt to connect to the device
					if (ChaseForce.mService != null)
					{
						ChaseForce.mService.connect(device);
					}

				}
			}
			break;

		case PrinterUtils.REQUEST_ENABLE_BT:
			if (resultcode == Activity.RESULT_OK)
			{

				ChaseForce.blue_enable_disable_status = true;
				// checkme is persisted so that init() opens the device picker once Bluetooth is
				// on.
				ChaseForce.WritePrifrence1("checkme", true);
				init();

			}
			else
			{
				// User did not enable Bluetooth or an error occured
				Log.d(TAG, "BT not enabled");
				Toast.makeText(this, R.string.bt_not_enabled_leaving, Toast.LENGTH_SHORT).show();
			}

		}
		super.onActivityResult(requestcode, resultcode, intent);
	}

	/*
	 * To fetch pathof the file using url
	 */
	public String getRealPathFromURI(Uri contentUri)
	{
		String[] proj =
		{ MediaStore.Images.Media.DATA };
		// managedQuery ties the cursor to this activity, which takes care of closing it, so it is
		// not closed here.
		@SuppressWarnings("deprecation") Cursor cursor = managedQuery(contentUri, proj, null, null, null);
		int column_index = cursor == null ? -1 : cursor.getColumnIndex(MediaStore.Images.Media.DATA);
		// Only the first row of the cursor is read; no cursor, file-path column or row gives null.
		if (column_index < 0 || !cursor.moveToFirst())
			return null;
		return cursor.getString(column_index);
	}

	/*
	 * For blue tooth connectivity
	 */
	private void init()
	{
		Log.d(TAG, "setupChat()");

		// The device picker is started only when checkme is set and no connection is marked.
		if (ChaseForce.ReadPrifrence1("checkme") && !ChaseForce.connection_check)
		{
			Intent serverIntent = new Intent(this, DeviceListActivity.class);
			startActivityForResult(serverIntent, PrinterUtils.REQUEST_CONNECT_DEVICE);
		}

	}

	// Returns "n/a" rather than null when the spinner has no selection.
	protected String getSpValue(Spinner sp) {

		if (sp.getSelectedItem() != null) {
			return sp.getSelectedItem().toString();

		} else return "n/a";

	}

	// The static context must be set before this is called. Wi-Fi is checked first, then mobile,
	// then the active network as a fallback for other transports.
	public static boolean hasConnection() {
		boolean state = true;
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo wifiNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if (wifiNetwork != null && wifiNetwork.isConnected()) {
			return true;
		}

		NetworkInfo mobileNetwork = cm
				.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		if (mobileNetwork != null && mobileNetwork.isConnected()) {
			return true;
		}

		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		if (activeNetwork != null && activeNetwork.isConnected()) {

			state = true;
		} else {
			state = false;
		}

		return state;
	}

	protected String getUrl(String location) {

		// An empty location leaves the "n/a" result.
		String url = "n/a";
		if (!location.equalsIgnoreCase("") && location.length() != 0) {
			// The location must read "lat:<x> lon:<y>" with a single space. For example, "lat:12.5
			// lon:77.1" gives the base URL followed by "12.5,77.1". Any other shape throws
			// ArrayIndexOutOfBoundsException.
			String lat = location.split(" ")[0].split("lat:")[1];
			String lng = location.split(" ")[1].split("lon:")[1];
			url = url_getlocation + lat + "," + lng;
		}
		return url;
	}

	protected boolean checkInhVal(ArrayList<TextView> textList,
			ArrayList<Spinner> spinnerList) {
		boolean isValid = true;
		// spinnerList must be at least as long as textList. The first spinner still on "Select"
		// turns its label and every later label red, then the loop stops. Earlier labels turn
		// blue.
		for (int i = 0; i < textList.size(); i++) {
			Spinner sp = spinnerList.get(i);
			if (!sp.getSelectedItem().toString().equalsIgnoreCase("Select")) {
				textList.get(i).setTextColor(
						getResources().getColor(R.color.text_blue));
				continue;
			} else {
				isValid = false;
				for (int j = i; j < textList.size(); j++) {
					textList.get(j).setTextColor(
							getResources().getColor(R.color.red));
				}
				break;
			}
		}
		return isValid;
	}

	protected void createTempArray() {
		// A new list replaces the old one, so anything holding the previous list keeps its old
		// contents.
		arr_temp_data = new ArrayList<>();
		for (int i = 0; i < array_attachments_path.size(); i++) {
			// Only attachments flagged "3wa" are copied. Each copy keeps its index i into
			// array_attachments_path. The preference records the running count after each match,
			// so it is left unchanged when nothing matches.
			if (array_attachments_path.get(i).getFlag_Id()
					.equalsIgnoreCase("3wa")) {
				AttachmnetTemp pb = new AttachmnetTemp(array_attachments_path
						.get(i).getFileName(), "", 0L,
						array_attachments_path.get(i).getPath(),
						array_attachments_path.get(i).getField_Id(), i);
				arr_temp_data.add(pb);
				ChaseForce.WritePrifrence("attachmentCounter1",
						arr_temp_data.size());
			}
		}
	}

	// Returns 0 when nothing is selected or the placeholder is selected, which matches the
	// placeholder at index 0 of the level lists.
	protected int getSpData(Spinner sp) {
		if (sp.getSelectedItem()!=null && !sp.getSelectedItem().toString().equalsIgnoreCase("select")) {

			return sp.getSelectedItemPosition();

		} else
			return 0;

	}

	// A variant of showSelectItemDialog that also pre-checks the items saved in
	// multiselectsaveditems under the bare field id, and refreshes the row through
	// onChangeSelectedItems1. itemIndex is the row's index in revert_view.
	protected void showSelectItemDialog1(final String[] itemList,
			final String field_id, final int itemIndex) {
		String[] checkList = multiselectsaveditems.get(field_id);
		boolean contains = false;
		// tracks the checked state of each item
		boolean[] checkedItems = new boolean[itemList.length];
		boolean[] unchecked = new boolean[itemList.length];
		int count = itemList.length;
		// checked the items which are already checked and correlate to the
		// selected items
		for (int i = 0; i < count; i++) {
			// selectedItem_map must already hold a list for field_id, or this throws
			// NullPointerException. The map is static, so selections persist across activity
			// instances.
			contains = selectedItem_map.get(field_id).contains(itemList[i]);
			checkedItems[i] = contains;
		}
		// Saved items only pre-check boxes in the dialog. selectedItem_map changes only when the
		// user toggles an item.
		if (checkList != null) {
			for (int i = 0; i < itemList.length; i++) {
				for (int j = 0; j < checkList.length; j++) {
					if (itemList[i].equalsIgnoreCase(checkList[j])) {
						checkedItems[i] = true;
					}
				}
			}
		}
		DialogInterface.OnMultiChoiceClickListener coloursDialogListener = new DialogInterface.OnMultiChoiceClickListener() {
			// when checkbox selected or unselected, this method will be called
			// and given the data added or removed in the select items array
			@Override
			public void onClick(DialogInterface dialog, int which,
					boolean isChecked) {
				if (isChecked) {
					selectedItem_map.get(field_id).add(itemList[which]);
				} else {
					selectedItem_map.get(field_id).remove(itemList[which]);
				}

				// The row's button text is refreshed on every toggle, not when Ok is pressed.
				onChangeSelectedItems1(field_id, itemIndex);

			}
		};

		AlertDialog.Builder builder = new AlertDialog.Builder(ActivityTemplates.this);
		builder.setTitle("Select Item");
		builder.setMultiChoiceItems(itemList, checkedItems, coloursDialogListener);
		// Set the positive/yes button click listener
		builder.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		});
		// The dialog can be closed only with Ok, because back and outside touches are disabled.
		builder.setCancelable(false);
		AlertDialog dialog = builder.create();

		try {
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
		} catch (Exception ex) {}

	}

	// Finds the row through the static alertDialog, so the form dialog must be showing, and child
	// 1 of the row must be a Button. Unlike onChangeSelectedItems, the text is set only once,
	// through setCheckBoxButtonText.
	protected void onChangeSelectedItems1(String field_id, int itemIndex) {
		StringBuilder stringBuilder = new StringBuilder();

		// based on the checked item create a comma separated string
		for (String colour : selectedItem_map.get(field_id)) {
			stringBuilder.append(colour + ",");
		}
		// decide what to display to the user
		LinearLayout ll = (LinearLayout) alertDialog
				.findViewById(R.id.revert_view);
		LinearLayout alertLayout = (LinearLayout) ll.getChildAt(itemIndex);
		Button tv = (Button) alertLayout.getChildAt(1);
		// set the multi-select button text

		setCheckBoxButtonText(stringBuilder,tv);

		
	}

	// Opens its own Database and closes the cursor and database in finally. Any exception leaves s
	// as null, which getFieldValues treats the same as having no saved values.
	public String getsavedData(int assignid) {
		String s = null;
		Cursor cursor_new = null;
		SQLiteDatabase db_new = null;
		try {
			Database dataBase_new = new Database(ActivityTemplates.this);
			db_new = dataBase_new.getWritableDatabase();

			cursor_new = db_new
					.rawQuery(
							"SELECT Template_Value FROM ASSIGNED_WORK WHERE Assignment_id=?",
							new String[] { String.valueOf(assignid) });

			// Returns the first row's Template_Value, or an empty string when no row matches the
			// assignment.
			if (cursor_new.getCount() > 0) {
				cursor_new.moveToFirst();
				s = cursor_new.getString(cursor_new
						.getColumnIndex("Template_Value"));
			} else {
				s = "";
			}

		} catch (Exception ex) {

		} finally {
			if (cursor_new != null)
				cursor_new.close();
			if (db_new != null)
				db_new.close();

		}

		return s;
	}

	protected void Save_Work_Assign_data(String save_assign,
			Assign_revert assign_revert) {

		// The first open sits in a try, so a failure there is only logged. The second open and the
		// update are not guarded, so their exceptions reach the caller.
		try {
			dataBase = new Database(ActivityTemplates.this);
			db = dataBase.getWritableDatabase();
			db.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		dataBase = new Database(ActivityTemplates.this);
		db = dataBase.getWritableDatabase();
		ContentValues updateValues = new ContentValues();
		// The whole value string replaces the stored draft for this assignment.
		updateValues.put("Template_Value", save_assign);
		// This updates the existing row only. If no row matches the assignment id, nothing is
		// written and no row is inserted.
		db.update("ASSIGNED_WORK", updateValues,
				"Assignment_id=?",
				new String[] { String.valueOf(assign_revert.getAssignment_id()) });

		db.close();
	}

	// get 4 level data
	public ArrayList<H4_Data> getFourthLevel(String keyTopass) {

		ArrayList<H4_Data> H4_Data = new ArrayList<H4_Data>();
		Database dataBase = new Database(context);
		SQLiteDatabase db = dataBase.getWritableDatabase();

		String[] columns = new String[] { "Aut", "AutRef", "Fcol" };
		// A distinct query, so each Aut, AutRef and Fcol combination is returned once. The result
		// feeds setSaveData4 through H4DS.
		Cursor cursor = db.query(true, "Inheritance_Four", columns, "AutRef=?",
				new String[] { keyTopass }, null, null, null, null);
		// Index 0 is always a "Select" placeholder, so database rows start at position 1. This
		// lines up with getSpData, which returns 0 for "select".
		H4_Data hi_data = new H4_Data();
		hi_data.setAut(1);
		hi_data.setAutRef(1);
		hi_data.setFCol("Select");
		H4_Data.add(0, hi_data);
		if (cursor.moveToFirst()) {
			do {
				H4_Data hi_data_new = new H4_Data();

				hi_data_new.setAut(cursor.getInt(0));
				hi_data_new.setAutRef(cursor.getInt(1));
				hi_data_new.setFCol(cursor.getString(2));
				H4_Data.add(hi_data_new);
			} while (cursor.moveToNext());
		}
		cursor.close();

		if (db.isOpen()) {
			db.close();
		}
		db.close();
		return H4_Data;

	}

	// get 5 level data
	public ArrayList<H5_Data> getFifthLevel(String keyTopass) {

		// Built the same way as getFourthLevel, but from Inheritance_Five. The list feeds level 5
		// of a dependent list.
		ArrayList<H5_Data> H5_Data = new ArrayList<H5_Data>();
		Database dataBase = new Database(context);
		SQLiteDatabase db = dataBase.getWritableDatabase();

		String[] columns = new String[] { "Aut", "AutRef", "Fcol" };
		Cursor cursor = db.query(true, "Inheritance_Five", columns,
				"AutRef=?", new String[] { keyTopass }, null, null, null, null);
		H5_Data hi_data = new H5_Data();
		hi_data.setAut(1);
		hi_data.setAutRef(1);
		hi_data.setFCol("Select");
		H5_Data.add(0, hi_data);
		if (cursor.moveToFirst()) {
			do {
				H5_Data hi_data_new = new H5_Data();

				hi_data_new.setAut(cursor.getInt(0));
				hi_data_new.setAutRef(cursor.getInt(1));
				hi_data_new.setFCol(cursor.getString(2));
				H5_Data.add(hi_data_new);
			} while (cursor.moveToNext());
		}
		cursor.close();

		if (db.isOpen()) {
			db.close();
		}
		db.close();

		return H5_Data;

	}

	// get 6 level data
	public ArrayList<H6_Data> getSixthLevel(String keyTopass) {

		// Built the same way as getFourthLevel, but from Inheritance_Six, the deepest level that
		// setLevelData fills.
		ArrayList<H6_Data> H6_Data = new ArrayList<H6_Data>();
		Database dataBase = new Database(context);
		SQLiteDatabase db = dataBase.getWritableDatabase();

		String[] columns = new String[] { "Aut", "AutRef", "Fcol" };
		Cursor cursor = db.query(true, "Inheritance_Six", columns, "AutRef=?",
				new String[] { keyTopass }, null, null, null, null);
		H6_Data hi_data = new H6_Data();
		hi_data.setAut(1);
		hi_data.setAutRef(1);
		hi_data.setFCol("Select");
		H6_Data.add(0, hi_data);
		if (cursor.moveToFirst()) {
			do {
				H6_Data hi_data_new = new H6_Data();

				hi_data_new.setAut(cursor.getInt(0));
				hi_data_new.setAutRef(cursor.getInt(1));
				hi_data_new.setFCol(cursor.getString(2));
				H6_Data.add(hi_data_new);
			} while (cursor.moveToNext());
		}
		cursor.close();

		if (db.isOpen()) {
			db.close();
		}
		db.close();

		return H6_Data;

	}

	// Returns the BulkData column of every BullkList row, whatever its Bc_Id.
	// GetTemplateDialogView places these items after "Select" in type 16 lists.
	public ArrayList<String> getbulklistdata() {
		final ArrayList<String> spinnerArray = new ArrayList<String>();
		// Any failure returns whatever rows were collected so far, which may be an empty list.
		try {

			Database dataBase = new Database(context);
			SQLiteDatabase db = dataBase.getWritableDatabase();
			Cursor cursor = db.rawQuery("select * from BullkList", null);
			if (cursor.moveToFirst()) {
				do {
					String bulkdata = cursor.getString(cursor
							.getColumnIndex("BulkData"));
					spinnerArray.add(bulkdata);
				} while (cursor.moveToNext());
			}
			cursor.close();
			db.close();
			dataBase.close();
		} catch (Exception ex) {

		}

		return spinnerArray;
	}

	// Level 3 rows under keyTopass, read from Inheritance_Three, with the same leading "Select"
	// placeholder as the other levels.
	protected ArrayList<H3_Data> getThirdLevel(String keyTopass) {

		ArrayList<H3_Data> H3_Data = new ArrayList<H3_Data>();
		Database dataBase = new Database(context);
		SQLiteDatabase db = dataBase.getWritableDatabase();

		String[] columns = new String[] { "Aut", "AutRef", "Fcol" };
		Cursor cursor = db.query(true, "Inheritance_Three", columns,
				"AutRef=?", new String[] { keyTopass }, null, null, null, null);
		H3_Data hi_data = new H3_Data();
		hi_data.setAut(1);
		hi_data.setAutRef(1);
		hi_data.setFCol("Select");
		H3_Data.add(0, hi_data);
		if (cursor.moveToFirst()) {
			do {
				H3_Data hi_data_new = new H3_Data();

				hi_data_new.setAut(cursor.getInt(0));
				hi_data_new.setAutRef(cursor.getInt(1));
				hi_data_new.setFCol(cursor.getString(2));
				H3_Data.add(hi_data_new);
			} while (cursor.moveToNext());
		}
		cursor.close();

		if (db.isOpen()) {
			db.close();
		}
		db.close();
		return H3_Data;

	}

	// Level 2 rows under keyTopass, read from Inheritance_Two. Every level list begins with a
	// "Select" entry, so a real item's spinner position is its row order plus one.
	protected ArrayList<H2_Data> getNextLevel(String keyTopass) {

		ArrayList<H2_Data> H2_Data = new ArrayList<H2_Data>();
		Database dataBase = new Database(context);
		SQLiteDatabase db = dataBase.getWritableDatabase();

		String[] columns = new String[] { "Aut", "AutRef", "Fcol" };
		Cursor cursor = db.query(true, "Inheritance_Two", columns, "AutRef=?",
				new String[] { keyTopass }, null, null, null, null);
		H2_Data hi_data = new H2_Data();
		hi_data.setAut(1);
		hi_data.setAutRef(1);
		hi_data.setFCol("Select");
		H2_Data.add(0, hi_data);
		if (cursor.moveToFirst()) {
			do {
				H2_Data hi_data_new = new H2_Data();

				hi_data_new.setAut(cursor.getInt(0));
				hi_data_new.setAutRef(cursor.getInt(1));
				hi_data_new.setFCol(cursor.getString(2));
				H2_Data.add(hi_data_new);
			} while (cursor.moveToNext());
		}
		cursor.close();

		if (db.isOpen()) {
			db.close();
		}
		db.close();
		return H2_Data;

	}

	public ArrayList<H1_Data> getH1Leveldata(String b_id) {
		ArrayList<H1_Data> H1_Data = new ArrayList<H1_Data>();
		Database dataBase = new Database(ActivityTemplates.this);
		SQLiteDatabase db = dataBase.getReadableDatabase();

		// The id is parsed to an int before it is joined into the SQL, so only digits reach the
		// query. Non-numeric input throws NumberFormatException.
		String query = "select * from Inheritance_One WHERE AutRef="
				+ Integer.parseInt(b_id);

		Cursor cursor = db.rawQuery(query, null);

		// The placeholder also carries type 1, which the other levels do not set.
		H1_Data hi_data = new H1_Data();
		hi_data.setAut(1);
		hi_data.setAutRef(1);
		hi_data.setFCol("Select");
		hi_data.setType(1);
		H1_Data.add(0, hi_data);

		if (cursor.moveToFirst()) {
			do {
				// A level 1 row is built from its first three columns as ints and its fourth as
				// the text.
				H1_Data.add(new H1_Data(cursor.getInt(0), cursor.getInt(1),
						cursor.getInt(2), cursor.getString(3)));
			} while (cursor.moveToNext());
		}
		cursor.close();
		if (db.isOpen()) {
			db.close();
		}
		return H1_Data;
	}

	// invoke_SPINNER_LEVEL
	protected String invoke_SPINNER_LEVEL(String Aut, String Level) {
		// The thread policy is relaxed so that the blocking SOAP call below does not throw when it
		// runs on the main thread.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.permitAll().build();
		StrictMode.setThreadPolicy(policy);
		String result = "";
		// METHOD_Name
		String METHOD_NAME = "Get_Hierarchey_Data";

		final String SOAP_ACTION = "http://namespace.example/IService1/Get_Hierarchey_Data";
		SoapObject soapObject = new SoapObject("http://namespace.example/",
				METHOD_NAME);

		PropertyInfo info = new PropertyInfo();
		info.setName("Aut");
		// Integer.parseInt runs outside the try, so a non-numeric Aut or Level throws
		// NumberFormatException to the caller instead of returning an empty string.
		info.setValue(Integer.parseInt(Aut));
		// type is very important
		info.setType(Integer.class);
		soapObject.addProperty(info);

		PropertyInfo levelInfo = new PropertyInfo();
		levelInfo.setName("Level");
		levelInfo.setValue(Integer.parseInt(Level));
		levelInfo.setType(Integer.class);
		soapObject.addProperty(levelInfo);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);

		AndroidHttpTransport httpTransport = new AndroidHttpTransport(
				"https://server.example:8336/Service1.svc");

		try {
			// The dotNet flag makes ksoap2 shape the request the way a .NET SOAP service expects.
			envelope.dotNet = true;
			envelope.setOutputSoapObject(soapObject);

			// The call blocks until the service answers or the transport fails. Every failure is
			// caught below and yields an empty result.
			httpTransport.call(SOAP_ACTION, envelope);
			Object response = envelope.getResponse();

			try {
				// Only the text between the first and second colon is kept, so a response like
				// "a:b:c" yields "b". With no colon the index fails, and the empty catch leaves
				// result as "".
				result += response.toString().split(":")[1];
			} catch (Exception e) {
			}

		} catch (NullPointerException npe) {
			npe.printStackTrace();
			result += "";
		} catch (IOException ioe) {
			ioe.printStackTrace();
			result += "";
		} catch (XmlPullParserException xppe) {
			xppe.printStackTrace();
			result += "";
		} catch (Exception ex) {
			ex.printStackTrace();
			result += "";
		}
		return result;
	}

	public static void callme_always() {

	}

	// Both axes use the width ratio, so the aspect ratio is kept. A 768 by 200 bitmap with w 384
	// becomes 384 by 100, which is how PrinterThread1 fits images to 384 pixels.
	public static Bitmap resizeImage(Bitmap bitmap, int w, int h) {

		int width = bitmap.getWidth();
		int height = bitmap.getHeight();

		float scaleWidth = ((float) w) / width;
		float scaleHeight = ((float) h) / height;
		// CREATE A MATRIX FOR THE MANIPULATION
		Matrix matrix = new Matrix();
		// RESIZE THE BIT MAP
		matrix.postScale(scaleWidth, scaleWidth);

		// "RECREATE" THE NEW BITMAP
		Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, width,
				height, matrix, true);

		return resizedBitmap;
	}
	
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
		LinearLayout row = (LinearLayout) ll.getChildAt(position);
		Button tv = (Button) row.getChildAt(1);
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
		
		// Each comma-separated URL is looked up by its last path segment, so ".../docs/a.pdf" is
		// looked for as a.pdf in the folder.
		String[] str=video_url.split(",");
		for(int counter=0;counter<str.length;counter++)
		{
		File mediaFile =null;
		boolean isExist=false;
	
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

				// execute runs the downloads off the main thread. onPostExecute then lists the
				// folder for the user to pick from.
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
					// The size is in pixels, so the title scales with screen width. A 720 px wide
					// screen gives 48 px text.
					title_text1.setTextSize(TypedValue.COMPLEX_UNIT_PX, displaymetrics.widthPixels/15);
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
					// WRAP_CONTENT: the dialog spans the full screen width and fits its
					// height to the content.
					dialog.getWindow().setLayout(displaymetrics.widthPixels, LayoutParams.WRAP_CONTENT);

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
		 // listFiles returns null for a missing folder, so the folder must exist first. The
		 // Attachments button creates it before calling checkFile.
		 File[] files = f.listFiles(); //files stored in f
		 String myfile;
		 for(int i =0 ; i < files.length; i++) 
		 {
		   File file = files[i];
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
			// ".PDF"; a name without a dot gives "". All comparisons below ignore case.
			String item_ext=file_name.lastIndexOf(".") < 0 ? "" : file_name.substring(file_name.lastIndexOf("."));
			if(item_ext.equalsIgnoreCase(".mp3")||item_ext.equalsIgnoreCase(".m4a"))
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
						// When no app handles the type, the user is offered a store page from
						// which to get one.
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
						// The toast appears together with the store dialog.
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

					catch (ActivityNotFoundException e) 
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

					catch (ActivityNotFoundException e) {
						// With no plain text viewer, the type is widened to any text type and the
						// activity is started again.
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
					} catch (ActivityNotFoundException e) 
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
			// The form is read before the code maps are emptied, because the QR, bar code and
			// extra code branches look up these maps.
			String save_assign=getSubmittedData(awws);
			QR_CODE_STRING.clear();
			QR_CODE2_STRING.clear();
			BAR_CODE_STRING.clear();
			
			
			// The submission is also stored as the draft, and the list is reloaded before the task
			// starts.
			Save_Work_Assign_data(save_assign,assign_revert);
			SetAdapter();

			Gson gson = new Gson();

			myProgressDialog = MyProgressDialog.show(context);
			ArrayList<Attachment_path_field> array_Attachment_path_field=new ArrayList<Attachment_path_field>();

			
			// The revert data and attachment list are stored under "data"+id and "atta"+id. This
			// happens before array_attachments_path is cleared below.
			ChaseForce.WritePrifrence("data"+assign_revert.getAssignment_id(), gson.toJson(assign_revert.getRevert_data()));
			ChaseForce.WritePrifrence("atta"+assign_revert.getAssignment_id(), gson.toJson(array_attachments_path));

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
			
			Calendar c = Calendar.getInstance(); 
	    	// Month, day and hours are not zero-padded, and the time is 12-hour with an AM/PM
	    	// marker.
	    	SimpleDateFormat sdf = new SimpleDateFormat("yyyy/M/d h:m:s a");
	    	String strdate = sdf.format(c.getTime());
	    	// The position comes from ChaseForce.getLatLng at the moment of submission.
	    	LatLongDS latLng=ChaseForce.getLatLng();
			String latitude=latLng.getLat();
			String longitude=latLng.getLang();
			
			// The task receives the assignment id and the grouped attachments. Its execute
			// arguments are the method name, the revert JSON, the SMS type, the date text, the
			// latitude and the longitude.
			SaveWorkAssignTask saveWorkAssignTask=new SaveWorkAssignTask(context,assign_revert.getAssignment_id(),array_Attachment_path_field);

			// When no sms_type is given, "3" is sent in its place.
			if (sms_type!=null) 
			{
				saveWorkAssignTask.execute("Save_Work_Assign",gson.toJson(assign_revert),sms_type,strdate,latitude,longitude);				
			}
			else 
			{
				saveWorkAssignTask.execute("Save_Work_Assign",gson.toJson(assign_revert),"3",strdate,latitude,longitude);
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
			// Stores the draft under the same "data" and "atta" preferences as SubmitWork so the
			// item click can restore the attachments. It then marks the row with Status 1 and
			// saves the values as Template_Value. Nothing is sent.
			Gson gson = new Gson();
			ChaseForce.WritePrifrence("data"+assign_revert.getAssignment_id(), gson.toJson(assign_revert.getRevert_data()));
			ChaseForce.WritePrifrence("atta"+assign_revert.getAssignment_id(), gson.toJson(array_attachments_path));
			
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
			String date_assign;
			String[] a;
			Calendar ct;
			
			// Reads every row. The date test below decides which rows are listed.
			cursor = db.rawQuery("select * from ASSIGNED_WORK", null); 
			// An empty table returns an empty list, and the cursor and database are still closed.
			if(cursor.getCount() != 0)
			{
				cursor.moveToFirst();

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
						// Status and the attachment text are carried along for the adapter and the
						// form.
						new_assignedWork_data.add(new AssignedWorkWithStatus(cursor.getInt(cursor.getColumnIndex("Assignment_id"))
								, cursor.getInt(cursor.getColumnIndex("Template_id"))
								, cursor.getString(cursor.getColumnIndex("Assign_data"))
								, cursor.getString(cursor.getColumnIndex("Template_data"))
								, cursor.getInt(cursor.getColumnIndex("Status"))
								, cursor.getString(cursor.getColumnIndex("Template_Attachments"))));
					}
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
	
	
	public static void ClearRecord(final int assignment_id, String change) {

		if (change.equalsIgnoreCase("0")) {
			// Clearing happens only when change is "0" and check_clear has been set; the flag is
			// reset at the end, so a repeated call does nothing until it is set again.
			if (check_clear) {
				
				// Removes the row, records the id in ASSIGNED_WORK_TEMP, clears the preference
				// keyed by the bare id and deletes the assignment's folder. The "data" and "atta"
				// preferences for the id are left in place.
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
			if (db != null)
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

		// cancel, unlike dismiss, also runs any cancel listener that was set on the dialog.
		alertDialog.cancel();
	}

	public static void FreezRecord(int assignment_id) {

		// alertDialog must be set. The freeze applies to whatever form that dialog currently
		// shows.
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
			// Print stays enabled so a frozen form can still be printed, and Clear stays enabled
			// so it can be removed.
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
		// Status 2 is written here, next to the 1 that SaveWork writes.
		update_values.put("Status", 2);
		String selection = "Assignment_id=?";
		String[] selectionArgs = { String.valueOf(assignment_id) };
		db.update("ASSIGNED_WORK", update_values, selection, selectionArgs);
		db.close();
		SetAdapter();
	}

	public static void SetAdapter() {
		try {
			// GetTemplateData runs once for the size test and again for the adapter and each log
			// line, so every call reopens the database.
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
				tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, displaymetrics.widthPixels / 15);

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

		return aTime;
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
			
			// Part 3 of each field is its type: "16" is a bulk list and "15" a dependent list.
			if(field_data_Array[i].split("CF!CF")[3].equalsIgnoreCase("16")
					|| field_data_Array[i].split("CF!CF")[3].equalsIgnoreCase("15")){
				
				isBulkListNeedToCheck = true;
			}
			
			if(field_data_Array[i].split("CF!CF")[3].equalsIgnoreCase("15")){
				
				ChaseForce.Check_hierr++;
			}
		
			if(field_data_Array[i].split("CF!CF")[3].equalsIgnoreCase("16")){
				
				// Check_bitask is only incremented here and is not reset by this method.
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
				// A fresh database handle is opened for each bulk field and closed after its
				// check.
				Database dataBase_bulk = new Database(context);
				SQLiteDatabase db_bulk = dataBase_bulk.getWritableDatabase();
				String[] columns = { "Bc_Id", "BulkData" };
				Cursor cursor_bulk = db_bulk.query(true, "BullkList", columns,
						"Bc_Id=?", new String[] { b_id }, null, null, null, null);

				// A stored list leaves the flag as an earlier missing one set it.
				if (cursor_bulk.getCount() == 0) {
					
					isBulkListLoaded = false;
					if (Utility.hasConnection(ActivityTemplates.this)) {

						BulkDataFromCloud bCloud = new BulkDataFromCloud(
								ActivityTemplates.this);
						// Ids that Utility already reports as existing are not appended to the
						// request list again.
						if (!Utility.checkIfThisIdExistInAlready(b_id)) {
							if (ChaseForce
									.ReadPrifrence("GetHierarcheyData_call")
									.equalsIgnoreCase("")) {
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
						// The download starts for every missing id, even an id already listed in
						// the preference.
						bCloud.execute(b_id);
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
				// The id is parsed to an int before it is joined into the query, so only digits
				// reach the SQL. A non-numeric id throws NumberFormatException outside the try
				// below.
				Cursor cursor_hir = sqlite_hir
						.rawQuery(
								"select * from Main_Inheritance_Table where Inheritense_ID ="
										+ Integer.parseInt(b_id),
								null);
				try {
					if (cursor_hir.getCount() == 0) {
						isInheritenceLoaded = false;

						if (Utility
								.hasConnection(ActivityTemplates.this)) {

							GetHierarcheyData get_hir = new GetHierarcheyData(
									context);
							if (ChaseForce
									.ReadPrifrence(
											"GetHierarcheyData_call")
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
							// GetHierarcheyData downloads the hierarchy in the background. The
							// form stays closed until a later tap finds the data stored.
							get_hir.execute(b_id);

						}
					}
				} catch (Exception ex) {

				} finally {
					if (cursor_hir != null) {

						cursor_hir.close();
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
		Cursor cursor_hir = null;
		try {
			Database data_hir = new Database(ActivityTemplates.this);
			sqlite_hir = data_hir.getWritableDatabase();
			 cursor_hir = sqlite_hir
					.rawQuery(
							"select * from Main_Inheritance_Table where Inheritense_ID ="
									+ Integer.parseInt(b_id), null);
			if (cursor_hir.getCount() != 0) {
				cursor_hir.moveToFirst();
				// The level count is column 1 of the first matching row; no row, a non-numeric id
				// or any other exception gives 0.
				level = cursor_hir.getInt(1);
			}
		} catch (Exception ex) {

		} finally {
			if (sqlite_hir != null && sqlite_hir.isOpen())
				sqlite_hir.close();
			if (cursor_hir != null)
				cursor_hir.close();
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
			H2DS levelData, int mH_Rpos_2) {

		ArrayAdapter<H2_Data> adapter = new ArrayAdapter<H2_Data>(context,
				android.R.layout.simple_spinner_dropdown_item,
				levelData.getList());
		h2_sp.setAdapter(adapter);
		levelData.setSave(true);
		h2_sp.setSelection(mH_Rpos_2);
	};

	private void setSaveData3(Spinner h3_sp,
			H3DS levelData, int mH_Rpos_3) {

		ArrayAdapter<H3_Data> adapter = new ArrayAdapter<H3_Data>(context,
				android.R.layout.simple_spinner_dropdown_item,
				levelData.getList());
		h3_sp.setAdapter(adapter);
		levelData.setSave(true);
		h3_sp.setSelection(mH_Rpos_3);
	};

	private void setSaveData4(Spinner h4_sp,
			H4DS levelData, int mH_Rpos_4) {

		ArrayAdapter<H4_Data> adapter = new ArrayAdapter<H4_Data>(context,
				android.R.layout.simple_spinner_dropdown_item,
				levelData.getList());
		h4_sp.setAdapter(adapter);
		levelData.setSave(true);
		h4_sp.setSelection(mH_Rpos_4);
	};

	private void setSaveData5(Spinner h5_sp,
			H5DS levelData, int mH_Rpos_5) {

		ArrayAdapter<H5_Data> adapter = new ArrayAdapter<H5_Data>(context,
				android.R.layout.simple_spinner_dropdown_item,
				levelData.getList());
		h5_sp.setAdapter(adapter);
		levelData.setSave(true);
		h5_sp.setSelection(mH_Rpos_5);
	};
	private void setSaveData6(Spinner h6_sp,
			H6DS levelData, int mH_Rpos_6) {

		ArrayAdapter<H6_Data> adapter = new ArrayAdapter<H6_Data>(context,
				android.R.layout.simple_spinner_dropdown_item,
				levelData.getList());
		h6_sp.setAdapter(adapter);
		levelData.setSave(true);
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

		// A new list replaces the old one. It is sent as a parcelable list extra, so
		// AttachmnetTemp must be Parcelable.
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
			// Started from the static context, which is this activity, so no new-task flag is
			// needed.
			context.startActivity(i);

		}
	}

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
			// The template is split again for each field, and only field i of the result is used.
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
					// Child 1 of a text row is the EditText that GetTemplateDialogView built for
					// it.
					TextView tv = (TextView) layout.getChildAt(1);
					if (FIELD_DESIGNE_DATA.split("CF!CF")[4]
							.equalsIgnoreCase("0")) {
						boolean check_illegal_char=ComposeActivity.containsIllegalCharacters(tv.getText().toString());
						// Illegal text only shows a toast. Nothing is appended for this field and
						// the loop moves on, so the result has no entry for its id.
						if(check_illegal_char){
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
						boolean check_illegal_char=ComposeActivity.containsIllegalCharacters(tv.getText().toString());
						if(check_illegal_char){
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
					// Type 1 follows type 0 without the illegal character check. Its last value
					// goes to key21_wa.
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
					// Type 2 is read the same way, with its last value in key31_wa.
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

						// Under flag "0" the signature stays in the map after it is read, so a
						// later pass submits it again.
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
						if(!ch_val.toString().equalsIgnoreCase("")){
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
					// An empty or bare "multiimage" preference means that no multi attachment was
					// added.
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
					
					// For these fields the part 4 flag changes neither the row layout nor the
					// slots written; both branches assemble the same three-part value.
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
								// With option "1" alone, the row has no address box, so an empty
								// addressRep is written as "n/r".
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
								// With option "3" alone, the URL slot is always "n/r", and only
								// the derived map URL comes from the row.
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
							// Without a fetched location, the value matches the flag "0" fallback:
							// the address or "n/a", followed by two "n/a" slots.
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
					// Type 16 lists are read like type 3 lists; only their items come from
					// BullkList instead of part 2.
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

	/**
	 * Downloads the template files into a folder and lets the user pick one
	 */

	private class GetXMLTask extends
			AsyncTask<String, Integer, ArrayList<String>> {

		/**
		 * Names of the finished downloads, in order. Its size drives the "Loading n/m" message.
		 */
		ArrayList<String> infoObject = new ArrayList<String>();

		int noOfURLs;
		String folderName;

		Context context;

		public GetXMLTask(Context context, String folderName) {

			this.folderName = folderName;
			this.context = context;
		}

		@Override
		protected void onPreExecute() {

			// Writes the activity's progressDialog field, which onProgressUpdate and onPostExecute
			// then use.
			progressDialog = new ProgressDialog(context);
			progressDialog.setTitle("In progress...");
			progressDialog.setMessage("Loading...");
			progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			progressDialog.setIndeterminate(false);
			progressDialog.setMax(100);
			progressDialog.setCancelable(true);
			progressDialog.show();

		}

		@Override
		protected ArrayList<String> doInBackground(String... urls) {
			noOfURLs = urls.length; // Number of URLs sent for Downloading

			for (String url : urls) {

				// Spaces are escaped as %20, and everything after the first "//" is put behind the
				// fixed prefix in urlTemp, so the original scheme is dropped.
				url = url.replaceAll(" ", "%20");
				String[] stringArray;
				stringArray = url.split("//");

				String urlTemp = "https://www.";
				urlTemp = urlTemp + stringArray[1];
				String path = downloadImage(urlTemp);
				infoObject.add(path);

			}

			return infoObject; // Contains the names of the downloaded files.
		}

		@Override
		protected void onProgressUpdate(Integer... progress) {
			progressDialog.setProgress(progress[0]);
			if (infoObject != null) {
				// The count is the number of finished files plus one, which is the file in
				// progress. With 2 of 5 done this shows "Loading 3/5".
				progressDialog.setMessage("Loading "
						+ (infoObject.size() + 1) + "/" + noOfURLs);
			}
		}

		private String downloadImage(String url) {
			int count;
			try {
				URL fileUrl = new URL(url);
				URLConnection conection = fileUrl.openConnection();
				conection.connect();
				// this will be useful so that you can show a tipical 0-100%
				// progress bar
				int lenghtOfFile = conection.getContentLength();

				// download the file

				InputStream input = new BufferedInputStream(fileUrl.openStream(),
						8192);
				// The local path is the folder plus the last URL segment with its leading slash,
				// so folderName must not end in "/". For example, folder "forms" and
				// ".../x/a.xml" give "/sdcard/chaseforce/forms/a.xml".
				String paths = "/sdcard/chaseforce/" + folderName
						+ url.substring(url.lastIndexOf("/"));
				// A file with the same name in the folder is overwritten.
				OutputStream output = new FileOutputStream(paths);

				byte data[] = new byte[1024];

				long total = 0;

				while ((count = input.read(data)) != -1) {
					// Progress is bytes read times 100 divided by the reported length, so 512 of
					// 2048 bytes gives 25.
					total += count;
					// publishing the progress....
					publishProgress((int) ((total * 100) / lenghtOfFile));

					output.write(data, 0, count);
				}

				output.flush();
				output.close();
				input.close();
			} catch (Exception e) {

			}

			// The file name without its slash is returned whether or not the download succeeded,
			// because the catch above swallows every error.
			return url.substring(url.lastIndexOf("/")).substring(1);

		}

		@Override
		protected void onPostExecute(ArrayList<String> result) {

			// The picker lists the whole folder, not only the names in result.
			progressDialog.dismiss();

			AlertDialog.Builder builder = new AlertDialog.Builder(context);

			final ListView modeList = new ListView(context);
			modeList.setBackgroundColor(getResources().getColor(R.color.bg));

			ArrayAdapter<String> modeAdapter = new ArrayAdapter<String>(context,
					android.R.layout.simple_list_item_1, getSD(folderName));
			modeList.setAdapter(modeAdapter);

			final AlertDialog dialog = builder.create();

			View view1 = getLayoutInflater().inflate(R.layout.form_title1, null);
			LinearLayout title_layout = (LinearLayout) view1.findViewById(R.id.title_layout1);
			TextView title_text = (TextView) view1.findViewById(R.id.title_text1);
			title_text.setText("Select One");
			title_text.setTextColor(Color.WHITE);
			title_text.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					displaymetrics.widthPixels / 15);
			title_text.setShadowLayer(2, 2, 2, Color.DKGRAY);
			// For small and large screens
			if (displaymetrics.widthPixels < 325) {
				title_layout.setBackgroundDrawable(GetApplicationDrawable
						.TabStripsmall(R.drawable.bottom_bg));
			} else {
				title_layout.setBackgroundDrawable(GetApplicationDrawable
						.TabStripsmall(R.drawable.bottom_bg1));
			}

			dialog.setCustomTitle(view1);
			dialog.setView(modeList, 0, 0, 0, 0);
			dialog.show();
			// This is called after show() so the dialog takes the full screen width.
			dialog.getWindow().setLayout(displaymetrics.widthPixels, LayoutParams.WRAP_CONTENT);
			/* Opens the selected file */
			modeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					dialog.dismiss();

					String strName = modeList.getItemAtPosition(position)
							.toString();
					openFile(strName, folderName);
					Toast.makeText(GetXMLTask.this.context, strName,
							Toast.LENGTH_SHORT).show();

				}
			});
		}

	}

	/**
	 * Reverse geocoding is the process of converting geographic coordinates
	 * into a human-readable address. This class is for getting the address from
	 * the latitude and longitude
	 * 
	 */

	private class AddressTask extends AsyncTask<String, Void, String> {
		private ProgressDialog searchDialog;

		String returnAddress = "";

		Context context;

		/**
		 * Latitude at index 0 and longitude at index 1.
		 */
		Double[] latLong;

		public AddressTask(Context context, Double[] latLong) {

			this.context = context;
			this.latLong = latLong;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			searchDialog = new ProgressDialog(context);
			searchDialog.setMessage("Searching Address....");
			searchDialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				// At most one result is requested. An empty list makes get(0) throw, and the outer
				// catch then falls back to the web lookup.
				List<Address> addresses = geocoder.getFromLocation(
						latLong[0], latLong[1], 1);
				if (addresses != null) {
					Address returnedAddress = addresses.get(0);
					StringBuilder strReturnedAddress = new StringBuilder();
					// getMaxAddressLineIndex is an index, so "<=" includes the last line. Lines
					// are joined without a separator, and a value of -1 skips the loop.
					for (int i = 0; i <= returnedAddress
							.getMaxAddressLineIndex(); i++) {
						strReturnedAddress.append(returnedAddress
								.getAddressLine(i));
					}
					try {
						returnAddress = (strReturnedAddress.toString());
						// Save the address in the preferences

						ChaseForce.WritePrifrence("add",
								returnAddress);
						// foundAddress is static, so onSaveInstanceState can keep it across
						// recreation.
						foundAddress = strReturnedAddress.toString();
					} catch (Exception e) {
						returnAddress = "Address not found!";
					}

				} else {
					getAddressFromWeb();

				}
			} catch (Exception e) {
				e.printStackTrace();
				getAddressFromWeb();

			}
			return returnAddress;
		}

		/**
		 * Runs on the background thread inside doInBackground. It builds a geocoding request from
		 * the coordinates and the default locale's country, and JSONParser fetches and parses the
		 * reply.
		 */
		private void getAddressFromWeb() {
			String url = String
					.format(Locale.ENGLISH,
							"http://maps.googleapis.com/maps/api/geocode/json?latlng="
									+ latLong[0]
									+ ","
									+ latLong[1]
									+ "&sensor=true&language="
									+ Locale.getDefault().getCountry(),
							latLong[0], latLong[1]);
			JSONParser jParser = new JSONParser(context);
			JSONObject json = jParser.getJSONFromUrl(url);
			try {
				if (json.getString("status").equalsIgnoreCase("OK")) {
					JSONArray results = json.getJSONArray("results");
					// formatted_address comes from the second result, so at least two results are
					// needed. With fewer, the exception is caught and returnAddress keeps its
					// earlier value.
					JSONObject c = results.getJSONObject(1);

					JSONObject firstResult = results.getJSONObject(0);

					JSONArray components = firstResult.getJSONArray("address_components");
					for (int j = 0; j < components.length(); j++) {
						JSONObject component = components.getJSONObject(j);
						component.getJSONArray("types");
					}
					returnAddress = (c.getString("formatted_address"));
					foundAddress = c.getString("formatted_address");
				} else {
					returnAddress = "Address not found!";
					// foundAddress is cleared when the service reports a status other than OK.
					foundAddress = null;
				}
			} catch (Exception e) {

			}

		}

		protected void onPostExecute(String address) {
			super.onPostExecute(address);
			searchDialog.dismiss();

			// This shows whatever doInBackground returned, which may be an empty string.
			addressRep.setText(address);

		}

	}

	public class PrinterThread1 extends Thread {

		private Bitmap printBitmap;
		private String printString;
		private ArrayList<Bitmap> signatures;

		public PrinterThread1(final Bitmap bitmap, final String print_string,
				final ArrayList<Bitmap> sig_array) {
			this.printBitmap = bitmap;
			this.printString = print_string;
			this.signatures = sig_array;
		}

		public void run() {
			// printBitmap only decides whether the stored btMap is printed. The bitmap passed to
			// the constructor is never printed itself.
			if (this.printBitmap != null) {
				try {
					// The one-second pause comes before the logo is sent.
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				// The logo is scaled to 384 pixels wide before printing, with the height kept in
				// proportion by resizeImage.
				final Bitmap bitmapOrg = btMap;
				if (bitmapOrg != null) {
					int height = bitmapOrg.getHeight();

					if (ChaseForce.mService != null) {
						if (ChaseForce.mService != null)
							ChaseForce.mService
									.PrintImage(resizeImage(bitmapOrg, 384,
											height), 0);
					}
				}
			}

			// printString is split on "~". Each segment i is followed by signature i when one
			// exists, and segments beyond the signature count are sent as text only.
			for (int i = 0; i < this.printString.split("~").length; i++) {
				try {
					if (this.signatures.size() > i) {
						sendMessage(this.printString.split("~")[i]);

						try {
							// There is a two-second pause between a text segment and its signature
							// image.
							Thread.sleep(2000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						Bitmap bitmapOrg = signatures
								.get(i);
						if (bitmapOrg != null) {
							int height = bitmapOrg.getHeight();

							if (ChaseForce.mService != null) {
								if (ChaseForce.mService != null)
									ChaseForce.mService
											.PrintImage(
													resizeImage(bitmapOrg,
															384, height), 0);

							}

							// For the connect with the save address
							if (ChaseForce.mService != null
									&& ChaseForce.mService
											.getState() != 3) {

								// If the printer has dropped, a reconnect to the stored address is
								// started after each signature.
								if (BluetoothAdapter
										.checkBluetoothAddress(ChaseForce
												.ReadPrifrence("my_blue_add"))) {
									BluetoothDevice device = mBluetoothAdapter
											.getRemoteDevice(ChaseForce
													.ReadPrifrence("my_blue_add"));
									Log.e(TAG, "++ INIT DEVICE NAME ++ "
											+ device.getName());
									ChaseForce.mService
											.connect(device);
								}
							}

						}

					} else {
						Log.e("tag", "exact block");
						sendMessage(this.printString.split("~")[i]);
						if (ChaseForce.mService != null
								&& ChaseForce.mService
										.getState() != 3) {

							if (BluetoothAdapter
									.checkBluetoothAddress(ChaseForce
											.ReadPrifrence("my_blue_add"))) {
								BluetoothDevice device = mBluetoothAdapter
										.getRemoteDevice(ChaseForce
												.ReadPrifrence("my_blue_add"));
								Log.e(TAG, "++ INIT DEVICE NAME ++ "
										+ device.getName());
								ChaseForce.mService
										.connect(device);
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					// After any exception the same segment is sent again.
					sendMessage(this.printString.split("~")[i]);

				}
			}

			super.run();
		}

	}

	// Print on a submitted form: Bluetooth is first asked to be turned on (request 1002, whose
	// result goes on to init()), the printer is chosen once (init(), request 1001, then connect)
	// and, once connected, the logo, the submitted values ("data"+id) one "label: value" line
	// each and every signature image are printed; a signature field ends a text segment.
	private void printForm(int assignment_id) {
		if (!mBluetoothAdapter.isEnabled()) {
			startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), PrinterUtils.REQUEST_ENABLE_BT);
		} else if (!ChaseForce.connection_check) {
			ChaseForce.WritePrifrence1("checkme", true);
			init();
		} else {
			String print_string = ChaseForce.ReadPrifrence("title") + newline;
			ArrayList<Bitmap> signatures = new ArrayList<Bitmap>();
			// The "data" preference for the id must hold the JSON that SubmitWork or SaveWork
			// wrote, or the loop has nothing to read.
			for (Revert_data field : new Gson().fromJson(ChaseForce.ReadPrifrence("data" + assignment_id), Revert_data[].class)) {
				if (field.getField_type() == 5) {
					// A signature field's value is the Base64 text stored by the signature result.
					byte[] sign = Base64.decode(field.getField_value(), Base64.DEFAULT);
					print_string = print_string + field.getField_name() + ":" + newline + "~";
					signatures.add(BitmapFactory.decodeByteArray(sign, 0, sign.length));
				} else
					print_string = print_string + field.getField_name() + ": " + field.getField_value() + newline;
			}
			// Two blank lines end the printout. btMap both decides whether a logo is printed and
			// supplies it.
			new PrinterThread1(btMap, print_string + newline + newline, signatures).start();
		}
	}

	// Builds the form of one assignment. Child i of revert_view is the row of template field i, a
	// LinearLayout whose children sit where getSubmittedData and FreezRecord read them: the label
	// at child 0 and the field's view at child 1, except for the lists (a search box before the
	// spinner when part 6 is "0"), the location row (address box when option 2 is shown, the
	// "lat:<x> lon:<y>" text, then the location button) and the dependent lists (label and spinner
	// per level). Values saved with the draft (Template_Value) are put back.
	public View GetTemplateDialogView(Context context, final AssignedWorkWithStatus assignedWork) {
		final int aid = assignedWork.getAssignment_id();
		// Saved draft values keyed by field id. A missing row yields an empty map, because no
		// entry contains "#".
		HashMap<String, String> saved = getFieldValues(getsavedData(aid));
		// Reset for each form, so a location counts as fetched only after its button is pressed or
		// a saved value holds a lat-lon text.
		button_Get_Location_Status = false;

		ScrollView scrollView = new ScrollView(context);
		LinearLayout main = new LinearLayout(context);
		main.setOrientation(LinearLayout.VERTICAL);
		scrollView.addView(main);

		// The files sent with the assignment are kept in /sdcard/chaseforce/<assignment id>
		if (assignedWork.getAttachments_String() != null && !assignedWork.getAttachments_String().equalsIgnoreCase("")) {
			Button btn_files = new Button(context);
			btn_files.setText("Attachments");
			btn_files.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The folder is created before checkFile lists or fills it.
					new File("/sdcard/chaseforce/" + aid).mkdirs();
					checkFile(assignedWork.getAttachments_String(), String.valueOf(aid));
				}
			});
			main.addView(btn_files);
		}

		revert_view = new LinearLayout(context);
		revert_view.setId(R.id.revert_view);
		revert_view.setOrientation(LinearLayout.VERTICAL);
		main.addView(revert_view);

		// Split the same way as in getSubmittedData, so row i and field i stay paired.
		String[] fields = assignedWork.getTemplate_data().split("CF:CF")[1].split("CF#CF")[0].split("CF/CF");
		for (int i = 0; i < fields.length; i++) {
			LinearLayout row = new LinearLayout(context);
			row.setOrientation(LinearLayout.VERTICAL);
			// The row is added before the skip for empty fields, so an empty field still takes up
			// an index.
			revert_view.addView(row);
			if (fields[i].equalsIgnoreCase(""))
				continue;
			final String[] part = fields[i].split("CF!CF");
			final String id = part[0];
			final int position = i;
			// Part 1 is the label, and part 3 the type, parsed to an int.
			final int type = Integer.parseInt(part[3]);
			String value = saved.get(id);
			TextView label = new TextView(context);
			label.setText(part[1]);
			label.setTextColor(Color.BLACK);
			row.addView(label);

			if (type == 0 || type == 1 || type == 2) {
				EditText et = new EditText(context);
				et.setHint(part[1]);
				// Type 1 gets a numeric keyboard and type 2 a phone keyboard.
				if (type == 1)
					et.setInputType(InputType.TYPE_CLASS_NUMBER);
				if (type == 2)
					et.setInputType(InputType.TYPE_CLASS_PHONE);
				// A saved "n/a" means the text was empty, so it is not put back.
				if (value != null && !value.equalsIgnoreCase("n/a"))
					et.setText(value);
				row.addView(et);
			}
			else if (type == 3 || type == 16) {
				final ArrayList<String> items = new ArrayList<String>();
				// Type 3 items are part 2 split on "CF###CF". Type 16 items are every stored bulk
				// row.
				items.add("Select");
				if (type == 3)
					items.addAll(Arrays.asList(part[2].split("CF###CF")));
				else
					items.addAll(getbulklistdata());
				final Spinner sp = new Spinner(context);
				// Part 6 "0" puts a search box at child 1, which moves the spinner to child 2,
				// where getSubmittedData looks for it.
				if (part[6].equalsIgnoreCase("0")) {
					// search box: the spinner shows only the items containing its text
					EditText search = new EditText(context);
					search.setHint("Search");
					search.addTextChangedListener(new TextWatcher() {

						@Override
						public void onTextChanged(CharSequence s, int start, int before, int count) {
						}

						@Override
						public void beforeTextChanged(CharSequence s, int start, int count, int after) {
						}

						@Override
						public void afterTextChanged(Editable s) {
							// An empty query restores the full list with "Select". Any other text
							// drops "Select" and keeps the matches, ignoring case, so "ab" keeps
							// both "Cab" and "ABC".
							ArrayList<String> found = new ArrayList<String>();
							for (String item : items)
								if (s.length() == 0 || (!item.equals("Select") && item.toLowerCase().contains(s.toString().toLowerCase())))
									found.add(item);
							sp.setAdapter(new ArrayAdapter<String>(ActivityTemplates.this, android.R.layout.simple_spinner_dropdown_item, found));
						}
					});
					row.addView(search);
				}
				sp.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_spinner_dropdown_item, items));
				// Index 0 is "Select", so only a saved value found after it is selected again.
				if (value != null && items.indexOf(value) > 0)
					sp.setSelection(items.indexOf(value));
				row.addView(sp);
			}
			else if (type == 4) {
				DatePicker dp = new DatePicker(context);
				// Dates are stored as year/month/day with a one-based month, so the month is
				// lowered by one for the picker.
				if (value != null && value.split("/").length == 3)
					dp.updateDate(Integer.parseInt(value.split("/")[0]), Integer.parseInt(value.split("/")[1]) - 1, Integer.parseInt(value.split("/")[2]));
				row.addView(dp);
			}
			else if (type == 13) {
				TimePicker tp = new TimePicker(context);
				// saved as setTimeFormat writes it, e.g. "3:05 PM"
				if (value != null && value.split("[: ]").length == 3) {
					// Hour 12 becomes 0 through the modulo, so "12:30 AM" gives 0 and "12:30 PM"
					// gives 12, while "3:05 PM" gives 15.
					int hours = Integer.parseInt(value.split("[: ]")[0]) % 12;
					tp.setCurrentHour(value.endsWith("PM") ? hours + 12 : hours);
					tp.setCurrentMinute(Integer.parseInt(value.split("[: ]")[1]));
				}
				row.addView(tp);
			}
			else if (type == 5) {
				final Button btn = new Button(context);
				btn.setText("Signature");
				// A saved signature is restored only if the map holds none for this id, so a
				// signature captured in this session takes precedence.
				if (value != null && !value.equalsIgnoreCase("null") && !signature_map.containsKey(id))
					signature_map.put(id, value);
				if (signature_map.containsKey(id))
					btn.setTextColor(getResources().getColor(R.color.green_attach));
				btn.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The button and field id are recorded for the result, which turns the
						// button green.
						btn_signature = btn;
						Field_id = id;
						Intent intent = new Intent(ActivityTemplates.this, GetSignature.class);
						intent.putExtra("Activity", "ActivityTemplates");
						intent.putExtra("Field_id", id);
						startActivityForResult(intent, SIG_ACTIVITY_REQUEST_CODE);
					}
				});
				row.addView(btn);
			}
			else if (type == 6 || type == 11 || type == 12) {
				final Button btn = new Button(context);
				btn.setText(type == 6 ? "Attachment" : type == 11 ? "Multiple Attachments" : "Capture Image");
				// the stored value is the path (type 11: "multiimage" and the paths) that
				// getSubmittedData reads back from the preference
				if (value != null && !value.equalsIgnoreCase("") && !value.equalsIgnoreCase("multiimagen/a")) {
					// The value "multiimagen/a" is what getSubmittedData writes when no multi
					// attachment was added, so it is not restored.
					ChaseForce.WritePrifrence(type == 6 ? "singleImage" : type == 11 ? "MultipleImage" : "InstantImage", value);
					// strmulti takes the saved list, so new multi attachments are appended after
					// the saved ones.
					if (type == 11)
						strmulti = value;
					btn.setTextColor(getResources().getColor(R.color.green_attach));
				}
				btn.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Field_id = id;
						Position_clicked = position;
						if (type == 6) {
							btn_attachment = btn;
							startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), SELECT_FILE);
						}
						else if (type == 11) {
							btn_multiattachment = btn;
							// with files already attached the list opens; it adds more itself
							createTempArray();
							if (arr_temp_data.size() > 0) {
								REfresh_ui();
							} else {
								Intent intent = new Intent();
								intent.setType("*/*");
								intent.setAction(Intent.ACTION_GET_CONTENT);
								intent.addCategory(Intent.CATEGORY_OPENABLE);
								startActivityForResult(Intent.createChooser(intent, "Select file"), SELECT_FILE_MULTIPLE);
							}
						}
						else {
							btn_image = btn;
							imageName = "WA" + aid + "_" + id;
							Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
							// The camera writes to the file at the storage root that the camera
							// result decodes and measures.
							intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), imageName + ".jpg")));
							startActivityForResult(intent, REQUEST_CAMERA_CAPTURE);
						}
					}
				});
				row.addView(btn);
			}
			else if (type == 7) {
				final Button btn = new Button(context);
				// The key joins the assignment id, "multi_chk" and the field id, the same key that
				// getSubmittedData reads.
				final String key = aid + "multi_chk" + id;
				if (!selectedItem_map.containsKey(key))
					selectedItem_map.put(key, new ArrayList<String>());
				// Saved choices are loaded only into an empty list, so choices made during this
				// session are kept.
				if (value != null && !value.equalsIgnoreCase("n/a") && selectedItem_map.get(key).isEmpty())
					selectedItem_map.get(key).addAll(Arrays.asList(value.split(",")));
				StringBuilder stringBuilder = new StringBuilder();
				for (String item : selectedItem_map.get(key))
					stringBuilder.append(item + ",");
				setCheckBoxButtonText(stringBuilder, btn);
				btn.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The map key, not the bare field id, is passed as field_id, and position
						// is the row index.
						showSelectItemDialog(part[2].split("CF###CF"), key, position);
					}
				});
				row.addView(btn);
			}
			else if (type == 8 || type == 9 || type == 10) {
				final Button btn = new Button(context);
				btn.setText(type == 8 ? "QR Code" : type == 9 ? "Bar Code" : "Scan Code");
				// A saved code is put back into its map and preference, so it is submitted again.
				if (value != null && !value.equalsIgnoreCase("") && !value.equalsIgnoreCase("n/a")) {
					(type == 8 ? QR_CODE_STRING : type == 9 ? BAR_CODE_STRING : QR_CODE2_STRING).put(id, value);
					ChaseForce.WritePrifrence(type == 8 ? "qcode" : type == 9 ? "bcode" : "ecode", value);
					btn.setTextColor(getResources().getColor(R.color.green_attach));
				}
				btn.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (type == 8)
							btn_qrcode = btn;
						else if (type == 9)
							btn_barcode = btn;
						else
							btn_barcode2 = btn;
						Field_id = id;
						Intent intent = new Intent(ActivityTemplates.this, GetQrCode.class);
						intent.putExtra("Field_id", id);
						startActivityForResult(intent, type == 8 ? QR_CODE_REQUEST_CODE : type == 9 ? BAR_CODE_REQUEST_CODE : BAR2_CODE_REQUEST_CODE);
					}
				});
				row.addView(btn);
			}
			else if (type == 14) {
				// part 5 lists what is shown: 1 the position, 2 the address, 3 the map link
				final String options = part[5];
				// Each location field assigns a new box to the shared addressRep.
				addressRep = new EditText(context);
				// The fixed ids let FreezRecord find and disable the location button and address
				// box.
				addressRep.setId(222222222);
				addressRep.setHint("Address");
				if (options.contains("2"))
					row.addView(addressRep);
				final TextView latLong = new TextView(context);
				row.addView(latLong);
				Button btn = new Button(context);
				btn.setId(111111111);
				btn.setText("Get Location");
				// Recorded as the index the button is about to take.
				get_Location_Button_Position = row.getChildCount();
				row.addView(btn);
				if (value != null) {
					String[] location = value.split("CF@@CF");
					if (!location[0].equalsIgnoreCase("n/a") && !location[0].equalsIgnoreCase("n/r"))
						addressRep.setText(location[0]);
					// A saved lat-lon text means the location was fetched, so the flag is set
					// again.
					if (location.length > 1 && location[1].startsWith("lat:")) {
						latLong.setText(location[1]);
						button_Get_Location_Status = true;
					}
				}
				btn.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// the fix the dashboard had when this screen opened
						if (ChaseForce.ReadPrifrence("getlat").equalsIgnoreCase("")) {
							Toast.makeText(ActivityTemplates.this, "Location not found, try again", Toast.LENGTH_SHORT).show();
							return;
						}
						latLong.setText("lat:" + ChaseForce.ReadPrifrence("getlat") + " lon:" + ChaseForce.ReadPrifrence("getlon"));
						button_Get_Location_Status = true;
						// The address lookup runs only when the address is shown, and its result
						// fills addressRep.
						if (options.contains("2"))
							new AddressTask(ActivityTemplates.this, new Double[] { Double.parseDouble(ChaseForce.ReadPrifrence("getlat")), Double.parseDouble(ChaseForce.ReadPrifrence("getlon")) }).execute();
					}
				});
			}
			else if (type == 15) {
				// one label and one spinner per level; choosing an item fills the level below
				final int levelCount = getLevelCount(part[6]);
				final ArrayList<Spinner> spinners = new ArrayList<Spinner>();
				final int[] savedPosition = new int[6];
				// A value of -1 means no selection has been handled yet, so the first callback for
				// each level always runs.
				final int[] selected = { -1, -1, -1, -1, -1, -1 };
				// Saved positions are the "CF@@@CF" parts that getSubmittedData wrote, one per
				// level.
				if (value != null)
					for (int l = 0; l < value.split("CF@@@CF").length && l < 6; l++)
						savedPosition[l] = Integer.parseInt(value.split("CF@@@CF")[l]);
				for (int l = 0; l < levelCount; l++) {
					// Level 1 uses the row's field label, so labels sit at even children and
					// spinners at odd ones, as getSubmittedData and checkMandatory expect.
					if (l > 0) {
						TextView level_label = new TextView(context);
						level_label.setText("Level " + (l + 1));
						level_label.setTextColor(Color.BLACK);
						row.addView(level_label);
					}
					Spinner sp = new Spinner(context);
					spinners.add(sp);
					row.addView(sp);
				}
				// Every level except the last fills the level below it when its selection changes.
				for (int l = 0; l + 1 < levelCount; l++) {
					final int below = l + 2;
					spinners.get(l).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

						@Override
						public void onItemSelected(AdapterView<?> parent, View view, int pos, long rowId) {
							// A callback for a position that was already handled does nothing, so
							// lower levels are not cleared again.
							if (selected[below - 2] == pos)
								return;
							selected[below - 2] = pos;
							// All lower levels are emptied first, with k running from the level
							// just below down to the last level.
							for (int k = below; k <= levelCount; k++) {
								clearBelowLists(spinners.get(k - 1), k);
								selected[k - 1] = -1;
							}
							// Position 0 is "Select", so nothing is loaded for it.
							if (pos > 0) {
								// The saved position is used once and then cleared, so later
								// changes open the level at "Select".
								setLevelData(spinners.get(below - 1), below, String.valueOf(getAut(parent.getSelectedItem())), savedPosition[below - 1]);
								savedPosition[below - 1] = 0;
							}
						}

						@Override
						public void onNothingSelected(AdapterView<?> parent) {
						}
					});
				}
				// Filling level 1 starts the chain: its selection callback loads level 2, and so
				// on down the levels.
				if (levelCount > 0)
					setSaveData1(spinners.get(0), new H1DS(getH1Leveldata(part[6])), savedPosition[0]);
			}
		}

		LinearLayout buttons = new LinearLayout(context);
		buttons.setOrientation(LinearLayout.HORIZONTAL);
		Button btn_save = new Button(context);
		// These are the ids that FreezRecord looks up.
		btn_save.setId(R.id.btn_save);
		btn_save.setText("Save");
		btn_submit = new Button(context);
		btn_submit.setId(R.id.btn_submit);
		btn_submit.setText("Submit");
		Button btn_print = new Button(context);
		btn_print.setId(R.id.btn_print);
		btn_print.setText("Print");
		Button btn_clear = new Button(context);
		btn_clear.setId(R.id.btn_clear_data);
		btn_clear.setText("Clear");
		buttons.addView(btn_save);
		buttons.addView(btn_submit);
		buttons.addView(btn_print);
		buttons.addView(btn_clear);
		main.addView(buttons);

		btn_save.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Save skips the mandatory check, but getAssignRevert still needs every field to
				// be present in the result.
				String save_assign = getSubmittedData(assignedWork);
				Assign_revert assign_revert = getAssignRevert(assignedWork, save_assign);
				if (assign_revert != null) {
					SaveWork(assign_revert, save_assign);
					alertDialog.dismiss();
					ChaseForce.FLAG_ACTVITY_TEMPLATE_DIALOG = false;
				}
			}
		});
		btn_submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (bellstatus) {
					bellstatus = false;
					showReminderClock(assignedWork);
				}
				else submitForm(assignedWork, "1");
			}
		});
		// Submitted for printing, the record stays on the list frozen (FreezRecord) until cleared
		btn_print.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Print on a form that is still open submits it with print status "0". Once the
				// form is frozen, Submit is disabled and Print prints the stored data.
				if (btn_submit.isEnabled())
					submitForm(assignedWork, "0");
				else printForm(aid);
			}
		});
		btn_clear.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ChaseForce.FLAG_ACTVITY_TEMPLATE_DIALOG = false;
				// The flag is freed before the clear closes the dialog.
				ClearRecord1(aid, "0");
			}
		});
		return scrollView;
	}

	// Entries of getSubmittedData ("value#idCF!CFtypeCF&CF"), value by field id
	private HashMap<String, String> getFieldValues(String save_assign) {
		HashMap<String, String> values = new HashMap<String, String>();
		// The last "#" separates the value from the id, so a value containing "#" stays whole:
		// "a#b#7CF!CF0" gives id 7 and value "a#b".
		if (save_assign != null)
			for (String entry : save_assign.split("CF&CF"))
				if (entry.lastIndexOf("#") >= 0)
					values.put(entry.substring(entry.lastIndexOf("#") + 1).split("CF!CF")[0], entry.substring(0, entry.lastIndexOf("#")));
		return values;
	}

	// One Revert_data per template field, or null when getSubmittedData left a field out (it has
	// told the user why: a text with illegal characters, a list with nothing to select).
	private Assign_revert getAssignRevert(AssignedWorkWithStatus assignedWork, String save_assign) {
		HashMap<String, String> values = getFieldValues(save_assign);
		ArrayList<Revert_data> revert_data = new ArrayList<Revert_data>();
		for (String field : assignedWork.getTemplate_data().split("CF:CF")[1].split("CF#CF")[0].split("CF/CF")) {
			if (field.equalsIgnoreCase(""))
				continue;
			String[] part = field.split("CF!CF");
			if (!values.containsKey(part[0]))
				return null;
			// Each Revert_data holds the field id, label, value and type. The id and type are
			// parsed from the template as ints.
			revert_data.add(new Revert_data(Integer.parseInt(part[0]), part[1], values.get(part[0]), Integer.parseInt(part[3])));
		}
		return new Assign_revert(assignedWork.getAssignment_id(), assignedWork.getTemplate_id(), imeinno, revert_data);
	}

	// Mandatory fields (part 4 "0"): an empty text, a list left on "Select" or a dependent list
	// not chosen to its last level is marked red and the form is not submitted.
	private boolean checkMandatory(AssignedWorkWithStatus assignedWork) {
		boolean isValid = true;
		String[] fields = assignedWork.getTemplate_data().split("CF:CF")[1].split("CF#CF")[0].split("CF/CF");
		for (int i = 0; i < fields.length; i++) {
			if (fields[i].equalsIgnoreCase("") || !fields[i].split("CF!CF")[4].equalsIgnoreCase("0"))
				continue;
			String type = fields[i].split("CF!CF")[3];
			LinearLayout row = (LinearLayout) revert_view.getChildAt(i);
			// Text rows are checked at child 1. Lists are checked at the row's last child, with or
			// without a search box.
			if ((type.equals("0") || type.equals("1") || type.equals("2")) && ((TextView) row.getChildAt(1)).length() == 0) {
				((TextView) row.getChildAt(1)).setHintTextColor(getResources().getColor(R.color.red));
				isValid = false;
			} else if ((type.equals("3") || type.equals("16")) && getSpValue((Spinner) row.getChildAt(row.getChildCount() - 1)).equalsIgnoreCase("Select")) {
				((TextView) row.getChildAt(0)).setTextColor(getResources().getColor(R.color.red));
				isValid = false;
			} else if (type.equals("15")) {
				ArrayList<TextView> labels = new ArrayList<TextView>();
				ArrayList<Spinner> spinners = new ArrayList<Spinner>();
				// Label and spinner pairs are read from child 0 onward.
				for (int k = 0; k + 1 < row.getChildCount(); k += 2) {
					labels.add((TextView) row.getChildAt(k));
					spinners.add((Spinner) row.getChildAt(k + 1));
				}
				if (!checkInhVal(labels, spinners))
					isValid = false;
			}
		}
		if (!isValid)
			Toast.makeText(ActivityTemplates.this, "Please fill all mandatory fields!!", Toast.LENGTH_SHORT).show();
		return isValid;
	}

	// print_status "1": the record is cleared and the form closed once queued; "0" (printing):
	// it is frozen and kept until cleared. SaveWorkAssignTask reads both preferences.
	private void submitForm(AssignedWorkWithStatus assignedWork, String print_status) {
		if (!checkMandatory(assignedWork))
			return;
		String save_assign = getSubmittedData(assignedWork);
		Assign_revert assign_revert = getAssignRevert(assignedWork, save_assign);
		if (assign_revert == null)
			return;
		// The status is stored per assignment and also as the single "key_next_activity" value.
		ChaseForce.WritePrifrence("printstatusWorkA" + assignedWork.getAssignment_id(), print_status);
		ChaseForce.WritePrifrence("key_next_activity", print_status);
		SubmitWork(assign_revert, null, assignedWork);
	}

	// The bell: the reminder wizard offers the form's title and description, the texts typed in it
	// with their labels, and the dates and times chosen in it.
	private void showReminderClock(AssignedWorkWithStatus assignedWork) {
		template_Title_WithName.clear();
		template_Title.clear();
		String[] title = assignedWork.getTemplate_data().split("CF:CF")[0].split("CF!CF");
		// Part 0 before "CF:CF" is the title and part 1 the description.
		for (int i = 0; i < title.length && i < 2; i++) {
			template_Title_WithName.add(i == 0 ? "Title" : "Description");
			template_Title.add(title[i]);
		}
		reminderClockText.clear();
		reminderClockTextWithHeading.clear();
		reminderClockDateWithDate.clear();
		reminderClockDate.clear();
		reminderClocktimeWithTime.clear();
		reminderClocktime.clear();
		String[] fields = assignedWork.getTemplate_data().split("CF:CF")[1].split("CF#CF")[0].split("CF/CF");
		for (int i = 0; i < fields.length; i++) {
			if (fields[i].equalsIgnoreCase(""))
				continue;
			String[] part = fields[i].split("CF!CF");
			View input = ((LinearLayout) revert_view.getChildAt(i)).getChildAt(1);
			if (part[3].equals("0") || part[3].equals("1") || part[3].equals("2")) {
				reminderClockText.add(((EditText) input).getText().toString());
				reminderClockTextWithHeading.add(part[1]);
			} else if (part[3].equals("4")) {
				DatePicker dp = (DatePicker) input;
				Clockdate = dp.getDayOfMonth() + "/" + (dp.getMonth() + 1) + "/" + dp.getYear();
				reminderClockDateWithDate.add(part[1] + ":" + Clockdate);
				reminderClockDate.add(part[1]);
			} else if (part[3].equals("13")) {
				TimePicker tp = (TimePicker) input;
				int hour = tp.getCurrentHour(), minute = tp.getCurrentMinute();
				// (hour + 11) % 12 + 1 turns 0 into 12 and 13 into 1, so 13:05 is shown as "1:05
				// PM".
				reminderClocktimeWithTime.add(part[1] + "@" + ((hour + 11) % 12 + 1) + ":" + String.format(Locale.ENGLISH, "%02d", minute) + (hour < 12 ? " AM" : " PM"));
				reminderClocktime.add(part[1]);
				// Clocktime keeps the 24-hour value of the last time field.
				Clocktime = part[1] + "@" + hour + ":" + String.format(Locale.ENGLISH, "%02d", minute);
			}
		}
		new ReminderClockActivity(this, reminderClockText, reminderClockDateWithDate, reminderClocktimeWithTime,
				reminderClockTextWithHeading, reminderClockDate, reminderClocktime, template_Title_WithName,
				template_Title, Clockdate, Clocktime, displaymetrics.widthPixels, displaymetrics.heightPixels).SetTitle();
	}

	// Fills the spinner of a dependent-list level (2 to 6) with the items under autRef
	private void setLevelData(Spinner sp, int level, String autRef, int position) {
		if (level == 2)
			setSaveData2(sp, new H2DS(getNextLevel(autRef)), position);
		else if (level == 3)
			setSaveData3(sp, new H3DS(getThirdLevel(autRef)), position);
		else if (level == 4)
			setSaveData4(sp, new H4DS(getFourthLevel(autRef)), position);
		else if (level == 5)
			setSaveData5(sp, new H5DS(getFifthLevel(autRef)), position);
		else if (level == 6)
			setSaveData6(sp, new H6DS(getSixthLevel(autRef)), position);
	}

	// every level's entry is an H2_Data
	private int getAut(Object item) {
		return ((H2_Data) item).getAut();
	}
}
