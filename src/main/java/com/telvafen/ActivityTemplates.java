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
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

@SuppressLint({"InflateParams", "DefaultLocale", "SimpleDateFormat","SdCardPath"})
public class ActivityTemplates extends Activity {
    public static ArrayList<Attachments_path> array_attachments_path;
    static DisplayMetrics displaymetrics;
    public static ProgressBar progressBar;
    static AlertDialog alertDialog;
    static TemplateAdapter templateAdapter;
    public static String Field_id;
    static ListView templates_list;
    public static int Assignment_id;
    static Database dataBase;
    static SQLiteDatabase db;
    static Cursor cursor;
    public static String aDDress;
    public static ArrayList<AttachmnetTemp> arr_temp_data;
    static boolean check_clear = false;
    static Context context;
    static RelativeLayout relativeLayout1;
    protected static final int SIG_ACTIVITY_REQUEST_CODE = 2;
    protected static final int QR_CODE_REQUEST_CODE = 8;
    protected static final int BAR_CODE_REQUEST_CODE = 9;
    protected static final int BAR2_CODE_REQUEST_CODE = 10;
    protected static final int TEMPLATE = 4;
    protected static final int REQUEST_CAMERA_CAPTURE=111;
    protected static final int SELECT_FILE = 1;
    private static final int SELECT_FILE_MULTIPLE = 11;
    static String strmulti = "multiimage";
    static MyProgressDialog myProgressDialog;
    public static final byte IMAGE_CENTER_ALIGNMENT = 0x63;
    public static String newline = System.getProperty("line.separator");
    private static HashMap<String, String> signature_map = new HashMap<String, String>();
    private static HashMap<String, String> QR_CODE_STRING = new HashMap<String, String>();
    private static HashMap<String, String> QR_CODE2_STRING = new HashMap<String, String>();
    private static Bitmap btMap = null;
    private static HashMap<String, String> BAR_CODE_STRING = new HashMap<String, String>();
    private static HashMap<String, ArrayList<String>> selectedItem_map = new HashMap<String, ArrayList<String>>();
    private static HashMap<String, ArrayList<String>> selectedItem_map1 = new HashMap<String, ArrayList<String>>();
    public static boolean attachment_button_clicked = false;
    public static boolean multiattachment_button_clicked = false;
    public static boolean imagecpture_button_clicked = false;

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
    int Position_clicked;
    int VAL;
    TextView templates_title;
    Button btn_signature;
    Button btn_checkbox, btn_submit;
    Button btn_qrcode;
    EditText addressRep;
    Button btn_barcode;
    Button btn_barcode2;
    Button btn_attachment;
    Button btn_multiattachment;
    Button btn_image;
    String chklistvaluerestore;
    LinearLayout revert_view;
    private HashMap<String, String[]> multiselectsaveditems = new HashMap<String, String[]>();
    String multiselectsavedvalue;
    String str_multicheck = new String();
    String ab = "A" + "," + "B";
    String data_saved = null;
    int attacmentcounter = 0;
    int attachcounter = 0;
    int posSp = 0, posSp1 = 0, posSp2 = 0, posSp3 = 0, posSp4 = 0, posSp5 = 0;
    protected long length;
    String url_of_lat_long = null;
    String imageName;
    TextView tv_man;
    protected String imeinno;
    boolean button_Get_Location_Status;
    Button btn_Set_Reminder_Clock1;
    int get_Location_Button_Position;
    boolean bellstatus = false;
    private boolean ondistroy;
    ProgressDialog progressDialog;
    private RelativeLayout relativeLayoutMain;
    ArrayList<String> reminderClockText = new ArrayList<String>();
    ArrayList<String> reminderClockTextWithHeading = new ArrayList<String>();
    ArrayList<String> reminderClockDateWithDate = new ArrayList<String>();
    ArrayList<String> reminderClockDate = new ArrayList<String>();
    ArrayList<String> reminderClocktimeWithTime = new ArrayList<String>();
    ArrayList<String> reminderClocktime = new ArrayList<String>();
    final ArrayList<String> template_Title = new ArrayList<String>();
    final ArrayList<String> template_Title_WithName = new ArrayList<String>();
    String Clocktime = null;
    String Clockdate = null;
    /*****************
     * location
     ***********************/
    String MYADD = "N/A";
    String[] array_value_location = null;
    Geocoder geocoder;
    Location currentLocation;
    String url_getlocation = "https://maps.google.com/maps?q=loc:";

    /*******************
     * End of location
     ****************/

    private String TAG = "TEMPLATE";
    private boolean onback_pressed = false;
    boolean btn_clicked = false;
    int[][] multiattachment = new int[201][201];
    int[][] imageattachment = new int[201][201];
    private String mConnectedDeviceName = null;
    private BluetoothAdapter mBluetoothAdapter = null;

    @Override
    public void onBackPressed() {
        ChaseForce.FLAG_ACTVITY_TEMPLATE_DIALOG = false;
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activity_templates);
        geocoder = new Geocoder(this.getApplicationContext(), Locale.ENGLISH);
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter == null) {
            // Device does not support Bluetooth
            Toast.makeText(this, "Bluetooth is not available",
                    Toast.LENGTH_LONG).show();
            finish();
        }
        currentLocation = CurrentStatus.getCurrentLoc();
        try {
            ChaseForce.WritePrifrence("My_lat", Double.toString(currentLocation.getLatitude()));
            ChaseForce.WritePrifrence("My_lon", Double.toString(currentLocation.getLongitude()));
        } catch (Exception e) {
        }

        context = ActivityTemplates.this;


        displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

        TelephonyManager telephonyManager1 = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
        imeinno = ChaseForce.ReadPrifrence("ID");

        this.length = 0;
        relativeLayout1 = (RelativeLayout) findViewById(R.id.relativeLayout1);
        linearLayout1 = (LinearLayout) findViewById(R.id.linearLayout1);
        templates_list = (ListView) findViewById(R.id.templates_list);
        templates_title = (TextView) findViewById(R.id.templates_title);
        templates_title.setTextColor(Color.WHITE);
        templates_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, displaymetrics.widthPixels / 15);
        templates_title.setShadowLayer(2, 2, 2, Color.DKGRAY);
        array_attachments_path = new ArrayList<Attachments_path>();
        arr_temp_data = new ArrayList<AttachmnetTemp>();
        SetAdapter();

        templates_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(final AdapterView<?> parent, View view, final int position, long id) {

            if(!ChaseForce.FLAG_ACTVITY_TEMPLATE_DIALOG){
                ChaseForce.FLAG_ACTVITY_TEMPLATE_DIALOG=true;
                String s = ((AssignedWorkWithStatus) templateAdapter.getItem(position)).getTemplate_data().split("CF:CF")[1];
                final AssignedWorkWithStatus assignedWork = (AssignedWorkWithStatus) templateAdapter.getItem(position);
                String checkString = assignedWork.getTemplate_data();
                if (!checkBulkListDataBeforeUI(position, checkString.split("CF:CF")[1])) {
                    ChaseForce.FLAG_ACTVITY_TEMPLATE_DIALOG = false;
                    return;
                }
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

                final View template_dilog_view = GetTemplateDialogView(context, ((AssignedWorkWithStatus) templateAdapter.getItem(position)));
                template_dilog_view.setId(898989);
                ChaseForce.WritePrifrence("template_key", ((AssignedWorkWithStatus) templateAdapter.getItem(position)).getAssignment_id());

                if (ChaseForce.isPrifrence("atta" + ((AssignedWorkWithStatus) templateAdapter.getItem(position)).getAssignment_id())) {
                    Gson gson3 = new Gson();
                    Attachments_path[] attachments_paths1 = gson3.fromJson(ChaseForce.ReadPrifrence("atta" + ((AssignedWorkWithStatus) templateAdapter.getItem(position)).getAssignment_id()), Attachments_path[].class);
                    array_attachments_path.clear();
                    for (int i = 0; i < attachments_paths1.length; i++)

                        array_attachments_path.add(attachments_paths1[i]);

                    ChaseForce.ClearPrifrence("atta" + ((AssignedWorkWithStatus) templateAdapter.getItem(position)).getAssignment_id());
                }

                Assignment_id = ((AssignedWorkWithStatus) templateAdapter.getItem(position)).getAssignment_id();
                ChaseForce.WritePrifrence("my_delet_key", Assignment_id);
                alertDialog = alertDialogBuilder.create();

                View view1 = getLayoutInflater().inflate(R.layout.form_title, null);
                LinearLayout title_layout = (LinearLayout) view1.findViewById(R.id.title_layout);
                TextView title_text = (TextView) view1.findViewById(R.id.title_text);
                title_text.setText(((AssignedWorkWithStatus) templateAdapter.getItem(position)).getTemplate_data().split("CF:CF")[0].split("CF!CF")[0]);

                if (ChaseForce.ReadPrifrence("Cutomised_Alarm_Status").equalsIgnoreCase("0")) {

                    btn_Set_Reminder_Clock1 = (Button) view1.findViewById(R.id.buttonSetReminderClock1);
                    btn_Set_Reminder_Clock1.setVisibility(View.VISIBLE);
                }
                if (ChaseForce.ReadPrifrence("Cutomised_Alarm_Status").equalsIgnoreCase("1")) {
                    btn_Set_Reminder_Clock1 = (Button) view1.findViewById(R.id.buttonSetReminderClock1);
                    btn_Set_Reminder_Clock1.setVisibility(View.GONE);
                }
                btn_Set_Reminder_Clock1.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        bellstatus = true;
                        btn_submit.performClick();
                    }
                });
                ChaseForce.WritePrifrence("title", ((AssignedWorkWithStatus) templateAdapter.getItem(position)).getTemplate_data().split("CF:CF")[0].split("CF!CF")[0]);
                title_text.setTextColor(Color.WHITE);
                title_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, displaymetrics.widthPixels / 15);
                title_text.setShadowLayer(2, 2, 2, Color.DKGRAY);

                if (displaymetrics.widthPixels < 325)
                    title_layout.setBackgroundDrawable(GetApplicationDrawable.TabStripsmall(R.drawable.bottom_bg));
                else title_layout.setBackgroundDrawable(GetApplicationDrawable.TabStripsmall(R.drawable.bottom_bg1));

                alertDialog.setCustomTitle(view1);
                alertDialog.setView(template_dilog_view, 0, 0, 0, 0);
                try {
                    alertDialog.setCanceledOnTouchOutside(false);
                    alertDialog.show();
                } catch (Exception e) {
                }

                alertDialog.getWindow().setLayout(displaymetrics.widthPixels, LayoutParams.WRAP_CONTENT);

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
                if (SaveWorkAssignTask.assign_id!=null &&  SaveWorkAssignTask.assign_id.size() > 0 && SaveWorkAssignTask.assign_id.get(Assignment_id)!=null && SaveWorkAssignTask.assign_id.get(Assignment_id) == 1) {
                    FreezRecord(Assignment_id);

                }

            }
        });
    }

    public static void unpairDevice(BluetoothDevice device) {
        try {
            Method m = device.getClass()
                    .getMethod("removeBond", (Class[]) null);
            m.invoke(device, (Object[]) null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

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

    @Override
    protected void onResume() {
        Log.e("on res", "resume of work assignmnet");
        if (!ChaseForce.isactive) {
            ShowDiacativationDialog(context);
        }

        try {
            ChaseForce appState = ((ChaseForce) context.getApplicationContext());
            if (ChaseForce.mService != null) {
                Log.e(TAG, "+ ON RESUME mService != null+");

                ChaseForce appState1 = ((ChaseForce) context.getApplicationContext());
                // restart the Bluetooth service when it is idle
                if (ChaseForce.mService.getState() == 0) {

                    ChaseForce appState2 = ((ChaseForce) context.getApplicationContext());
                    ChaseForce.mService.start();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        SetAdapter();
        registerReceiver(updateReceiver, new IntentFilter("com.tectonics.chaseforce_update"));
        registerReceiver(updateReceiver_deact, new IntentFilter("com.tectonics.DemoActivity"));
        ChaseForce.setApp_visible(true);
        if (btn_multiattachment != null) {
            if (ChaseForce.ReadIntpriference("attachmentCounter1") > 0) {
                btn_multiattachment.setTextColor(getResources().getColor(R.color.green_attach));
            } else btn_multiattachment.setTextColor(getResources().getColor(R.color.black));

        }
        if (alertDialog != null)
            if (alertDialog.isShowing()) {

                alertDialog.getWindow().setLayout(displaymetrics.widthPixels, LayoutParams.WRAP_CONTENT);
            }

        super.onResume();

    }

    public static boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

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

}
