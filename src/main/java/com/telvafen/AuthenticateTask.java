/*
 * Logs a device user in against a SOAP web service and, on success, stores the returned session
 * settings and starts download tasks for local tables that are still empty. doInBackground first
 * counts the rows of several SQLite tables into static fields. It then sends the seven string
 * params plus the device IMEI to the service and returns the reply text, or "Error in Connection"
 * when the call fails. onPostExecute runs on the UI thread and splits that reply on colons. Status
 * "0" writes about twenty preferences and launches fetch tasks only for tables counted empty;
 * statuses "1" to "4" show an error dialog and stop the DisplaySystem service. A connection error
 * shows a toast and, if credentials are already stored, opens CurrentStatus; the static counts
 * carry state from the background step to the UI step.
 */
package com.telvafen;

import adm.enterprises.chaseforce_database.Database;
import adm.enterprises.chaseforce_services.DisplaySystem;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.AsyncTask;
import android.telephony.TelephonyManager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.AndroidHttpTransport;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Expects params in this order: operation name, user id, password, model number, app version, OS
 * version, login date-time; indexes 0 to 6 are read directly, so fewer than seven params throws
 * ArrayIndexOutOfBoundsException. The result is the raw reply string or the connection error
 * marker.
 */
@SuppressLint("InflateParams")
public class AuthenticateTask extends AsyncTask<String, Void, String> {
	// Device IMEI sent with the login request
	private static String imei;
	// Declaring variables Used in the web Service
	public final String NAMESPACE = "http://TectonicsMobTrack.com/";
	/**
	 * Endpoint given to the HTTP transport in doInBackground; NAMESPACE above qualifies the
	 * request element.
	 */
	public final String URL = "https://tracker.example:8336/Service1.svc";
	/**
	 * Taken from params[0] on each run, so one task class can call whichever operation the caller
	 * names.
	 */
	String METHOD_NAME;
	/**
	 * Built from a fixed prefix plus the operation name; for params[0] = "Login" it ends in
	 * "IService1/Login".
	 */
	String SOAP_ACTION;
	SoapObject soapObject;
	Context context;
	/**
	 * Captured in doInBackground so onPostExecute can store them after a status "0" reply.
	 */
	String user_name, Pwd;

	// Class constructor
	public AuthenticateTask(Context context) {
		this.context = context;
		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		// Read once per construction and kept in a static field, so the last-built task decides
		// the IMEI sent.
		imei = telephonyManager.getDeviceId();
	}

	/**
	 * Static handles reopened and closed in both doInBackground and onPostExecute; no connection
	 * stays open between the two.
	 */
	static Database dataBase;
	static SQLiteDatabase db;

	@Override
	protected String doInBackground(String... params) {
		try {

			dataBase = new Database(context);
			db = dataBase.getWritableDatabase();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Only the row counts are used; a count of zero later means that table is empty and its
		// data must be downloaded after login.
		Cursor cursor_fresh_instal_value = db
				.rawQuery("select * from INSTALATION_INFO ", null);
		Cursor cursor_alert = db.rawQuery("select * from ALERT ", null);
		Cursor cursor_geofence = db.rawQuery("select * from GEOFENCE ", null);
		Cursor cursor_route = db.rawQuery("select * from ROUTE ", null);
		Cursor cursor_ASSIGNED_WORK = db
				.rawQuery("select * from ASSIGNED_WORK ", null);
		Cursor cursor_TARGET = db.rawQuery("select * from TARGET ", null);
		cursor_alert_count = cursor_alert.getCount();
		cursor_geofence_count = cursor_geofence.getCount();
		cursor_route_count = cursor_route.getCount();
		cursor_ASSIGNED_WORK_count = cursor_ASSIGNED_WORK.getCount();
		cursor_TARGET_count = cursor_TARGET.getCount();
		// Zero rows in INSTALATION_INFO is treated in onPostExecute as a fresh install and
		// triggers the kms fetch.
		cursor_count_fresh_install_cont = cursor_fresh_instal_value.getCount();
		Cursor bulklistcount = db.rawQuery("select * from BullkList ", null);
		bulkcount = bulklistcount.getCount();
		// All counts are read before the cursors and database are closed, since getCount on a
		// closed cursor fails.
		dataBase.close();
		db.close();
		cursor_alert.close();
		cursor_geofence.close();
		cursor_route.close();
		cursor_ASSIGNED_WORK.close();
		cursor_TARGET.close();
		bulklistcount.close();
		String response1 = "";
		// The SOAP body element takes the operation name, so the service dispatches on both it and
		// SOAP_ACTION.
		METHOD_NAME = params[0].toString();
		// Set Soap action and method
		SOAP_ACTION = "http://TectonicsMobTrack.com/IService1/"
				+ params[0].toString();
		soapObject = new SoapObject(NAMESPACE, METHOD_NAME);
		// setting parameters to the web Service
		PropertyInfo request = new PropertyInfo();
		// Property names must match the service operation's parameter names; addProperty appends
		// in call order, which sets the element order in the request body.
		request.setName("UserId");
		user_name = params[1].toString();
		request.setValue(params[1].toString());
		request.setType(String.class);
		soapObject.addProperty(request);

		PropertyInfo request4 = new PropertyInfo();
		request4.setName("Pwd");
		request4.setValue(params[2].toString());
		Pwd = params[2].toString();
		request4.setType(String.class);
		soapObject.addProperty(request4);

		PropertyInfo request5 = new PropertyInfo();
		request5.setName("Imeino");
		// The IMEI comes from the constructor, not from params.
		request5.setValue(imei);
		request5.setType(String.class);
		soapObject.addProperty(request5);

		PropertyInfo request1 = new PropertyInfo();
		request1.setName("Modelno");
		request1.setValue(params[3].toString());
		Pwd = params[2].toString();
		request1.setType(String.class);
		soapObject.addProperty(request1);

		PropertyInfo request2 = new PropertyInfo();
		request2.setName("App_Version");
		request2.setValue(params[4].toString());
		Pwd = params[2].toString();
		request2.setType(String.class);
		soapObject.addProperty(request2);

		PropertyInfo request3 = new PropertyInfo();
		request3.setName("OS_Version");
		request3.setValue(params[5].toString());
		Pwd = params[2].toString();
		request3.setType(String.class);
		soapObject.addProperty(request3);

		PropertyInfo request6 = new PropertyInfo();
		request6.setName("Login_DateTime");
		request6.setValue(params[6].toString());
		Pwd = params[2].toString();
		request3.setType(String.class);
		soapObject.addProperty(request6);

		// SOAP 1.1 envelope, matching the SOAPAction header style used above.
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);

		AndroidHttpTransport androidHttpTransport = new AndroidHttpTransport(
				URL);

		// Makes ksoap2 serialize the request in the form .NET services expect, with the properties
		// in the method's namespace.
		envelope.dotNet = true;

		envelope.setOutputSoapObject(soapObject);
		try {

			try {
				// Blocking network call; it runs here on the background thread because
				// onPostExecute runs on the UI thread.
				androidHttpTransport.call(SOAP_ACTION, envelope);

				// The body's result is appended to the empty response1, so on success the returned
				// string is exactly the reply text.
				Object response24 = envelope.getResponse();
				try {
					// If the reply is null, toString throws and the empty string is returned; an
					// empty result matches no status branch in onPostExecute, so nothing is shown.
					response1 = response1 + response24.toString();

				} catch (Exception e) {

				}

			} catch (NullPointerException e) {
				e.printStackTrace();

				// Every failure path appends the same marker, which onPostExecute compares
				// case-insensitively to pick the offline branch.
				response1 = response1 + "Error in Connection";
			} catch (IOException e) {
				e.printStackTrace();
				response1 = response1 + "Error in Connection";
			} catch (XmlPullParserException e) {
				e.printStackTrace();
				response1 = response1 + "Error in Connection";
			}

		} catch (Exception e1) {
			e1.printStackTrace();
			response1 = response1 + "Error in Connection";
		}

		return response1;
	}

	/**
	 * Written by doInBackground and read by onPostExecute; AsyncTask makes the background writes
	 * visible to the UI-thread callback.
	 */
	static int cursor_alert_count, cursor_geofence_count, cursor_route_count,bulkcount;
	static Cursor cursor;
	static int cursor_MARKER_TYPE_count, cursor_ASSIGNED_WORK_count,
			cursor_TARGET_count, cursor_count_fresh_install_cont,hirachy_count;

	@Override
	protected void onPostExecute(String result) {

		if (!result.equalsIgnoreCase("Error in Connection")) {
			// On success the reply is colon-separated: field 0 is the status, 1 the ID, 2 the
			// name, 3 the token, and later indexes hold settings; fields 11 to 13 are not stored.
			// For "0:17:N:T:..." the ID is 17 and the token is T. A reply with fewer than 26
			// fields throws ArrayIndexOutOfBoundsException.
			if (result.split(":")[0].equalsIgnoreCase("0")) {
				ChaseForce.WritePrifrence("Token", result.split(":")[3]);
				ChaseForce.WritePrifrence("Name", result.split(":")[2]);
				ChaseForce.WritePrifrence("User_Name", user_name);
				ChaseForce.WritePrifrence("Pwd", Pwd);
				ChaseForce.WritePrifrence("Logo_type", result.split(":")[4]);
				ChaseForce.WritePrifrence("Location_update_interval",
						result.split(":")[5]);
				ChaseForce.WritePrifrence("notification_show",
						result.split(":")[6]);
				ChaseForce.WritePrifrence("log_file_required",
						result.split(":")[7]);
				ChaseForce.WritePrifrence("Login_id", result.split(":")[8]);

				ChaseForce.WritePrifrence("ID", result.split(":")[1]);
				ChaseForce.WritePrifrence("offduty_tracking",
						result.split(":")[9]);
				System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>>"
						+ result.split(":")[9]);
				// Field 10 is stored as an int, so a non-numeric value throws
				// NumberFormatException and stops the steps that follow.
				ChaseForce.WritePrifrence("speed_alarm",
						Integer.parseInt(result.split(":")[10]));
				ChaseForce.WritePrifrence("message_status",
						result.split(":")[14]);
				ChaseForce.WritePrifrence("map_status", result.split(":")[15]);
				ChaseForce.WritePrifrence("route_status",
						result.split(":")[16]);
				ChaseForce.WritePrifrence("workassign_status",
						result.split(":")[17]);
				ChaseForce.WritePrifrence("target_status",
						result.split(":")[18]);
				ChaseForce.WritePrifrence("fileUploadRights",result.split(":")[19]);				
				ChaseForce.WritePrifrence("Is_Tracking_Required",result.split(":")[20]);
				ChaseForce.WritePrifrence("Cutomised_Layout_Status",result.split(":")[21]);
				ChaseForce.WritePrifrence("sos_status",result.split(":")[22]);
				ChaseForce.WritePrifrence("Cutomised_Alarm_Status",result.split(":")[23]);
				ChaseForce.WritePrifrence("form_status",result.split(":")[24]);
				ChaseForce.WritePrifrence("IsReport",result.split(":")[25]);
				
				// Reads back the field 25 value just written; "0" means field 26 carries report
				// details.
				if(ChaseForce.ReadPrifrence("IsReport").equalsIgnoreCase("0"))
				{
					// Field 26 holds colons as CF~CF, so the outer split on ":" leaves it whole;
					// replacing restores them, and "##" separates URL and name. For example,
					// "aCF~CFb##Sales" gives URL "a:b" and name "Sales".
					String arry[] = result.split(":")[26].replace("CF~CF",":").split("##");
					ChaseForce.WritePrifrence("ReportUrl",arry[0]);
					if(arry.length > 1)
					{
						ChaseForce.WritePrifrence("ReportName",arry[1]);
					}
					else
					{
						// Without a "##" part the report name defaults to "Customization".
						ChaseForce.WritePrifrence("ReportName","Customization");	
					}
				}
				
				
				// Clears the deactivation flag and the four error flags that the status 1 to 4
				// branches set.
				ChaseForce.WritePrifrence1("FlagDeactivation", false);
				ChaseForce.WritePrifrence1("Error1", false);
				ChaseForce.WritePrifrence1("Error2", false);
				ChaseForce.WritePrifrence1("Error3", false);
				ChaseForce.WritePrifrence1("Error4", false);
				// Both counters are initialised to "0" only when absent, so values from earlier
				// logins are kept.
				if (!ChaseForce.isPrifrence("Billnumber_Generator_soap")) ChaseForce.WritePrifrence("Billnumber_Generator_soap", "0");
				if (!ChaseForce.isPrifrence("Billnumber_Generator_workassign")) ChaseForce.WritePrifrence("Billnumber_Generator_workassign", "0");
				if (cursor_count_fresh_install_cont == 0) {
					GetKmsFromServerget_kms_server getKmsTask = new GetKmsFromServerget_kms_server(
							context);
					getKmsTask.execute();
				}
				// Marked before the follow-up tasks start, so FrontPage sees the login as done
				// while downloads are still running.
				FrontPage.setAuthenticated(true);
				// The logo is fetched only if no logo preference exists yet.
				if (!(ChaseForce.isPrifrence("logo"))) {
					GetLogoTask getLogoTask = new GetLogoTask(context);
					getLogoTask.execute("Get_logo",
							ChaseForce.ReadPrifrence("ID"));
				}
				// The GUI is always fetched again after login, unlike the table data below.
				FrontPage.setGotGui(false);
				GetGuiTask getGuiTask = new GetGuiTask(context);
				getGuiTask.execute("Get_GUI", ChaseForce.ReadPrifrence("ID"));
				// Alert, fence and route follow one pattern: an empty table clears the FrontPage
				// flag and starts a fetch, while existing rows set the flag at once.
				if (cursor_alert_count == 0) {

					FrontPage.setGotAlert(false);
					GetAlertTask getAlertTask = new GetAlertTask(context);
					getAlertTask.execute("Get_Alert",
							ChaseForce.ReadPrifrence("ID"));
				} else {
					FrontPage.setGotAlert(true);
				}

				if (cursor_geofence_count == 0) {
					FrontPage.setGotFence(false);
					GetFenceTask getFenceTask = new GetFenceTask(context);
					getFenceTask.execute("Get_Fence_Data",
							ChaseForce.ReadPrifrence("ID"), "0");
				} else {
					FrontPage.setGotFence(true);
				}

				// Routes use the same Get_Fence_Data operation as fences; only the third argument,
				// "1" instead of "0", differs.
				if (cursor_route_count == 0) {
					FrontPage.setGotRoot(false);
					GetRootTask getRootTask = new GetRootTask(context);
					getRootTask.execute("Get_Fence_Data",
							ChaseForce.ReadPrifrence("ID"), "1");
				} else {
					FrontPage.setGotRoot(true);
				}
				// MARKER_TYPE is not counted in doInBackground, so it is counted here on the UI
				// thread with a fresh connection.
				dataBase = new Database(context);
				db = dataBase.getWritableDatabase();
				cursor = db.query("MARKER_TYPE", null, null, null, null, null,
						null);
				if (cursor.getCount() == 0) {
					GetMarkerTypeTask getMarkerTypeTask = new GetMarkerTypeTask(
							context);
					getMarkerTypeTask.execute("Get_Marker_Type",
							ChaseForce.ReadPrifrence("ID"), "N");
				}
				cursor.close();
				db.close();
				dataBase.close();
				if (cursor_ASSIGNED_WORK_count == 0) {
					GetAssignedWorkTask getAssignedWorkTask = new GetAssignedWorkTask(
							context);
					getAssignedWorkTask.execute("Get_Assigned_Work",
							ChaseForce.ReadPrifrence("ID"));
				}
				if (cursor_TARGET_count == 0) {
					Get_TargetTask get_TargetTask = new Get_TargetTask(context);
					get_TargetTask.execute("Get_Target",
							ChaseForce.ReadPrifrence("ID"));
				}
			} else {
				// The regex "[:]" matches a single colon, so this split gives the same fields as
				// split(":").
				if (result.split("[:]")[0].equalsIgnoreCase("1")) {
					final AlertDialog alertDialog;
					LayoutInflater li = LayoutInflater.from(context);
					View promptsView = li.inflate(R.layout.registration_err,
							null);
					alertDialog = new AlertDialog.Builder(context).create();
					TextView errmsg = (TextView) promptsView
							.findViewById(R.id.tv_err);
					Button ok_btn = (Button) promptsView.findViewById(R.id.ok);
					// Status 1 shows the server's own message from field 1.
					errmsg.setText(result.split("[:]")[1]);
					ok_btn.setTextColor(Color.WHITE);

					// Text size in pixels is one fifteenth of the screen width; a 1080-pixel-wide
					// screen gives 72 px.
					ok_btn.setTextSize(TypedValue.COMPLEX_UNIT_PX,
							FrontPage.displaymetrics.widthPixels / 15);
					ok_btn.setShadowLayer(2, 2, 2, Color.DKGRAY);
					ok_btn.setBackgroundResource(R.drawable.blue);

					ok_btn.setText("OK");
					ok_btn.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// Closes both the error dialog and FrontPage's progress dialog, which
							// ends the login attempt from the user's side.
							alertDialog.dismiss();
							FrontPage.myProgressDialog.dismiss();
						}
					});
					LayoutInflater inflater = LayoutInflater.from(context);

					// create a view to inflate our layout
					View view1 = inflater.inflate(R.layout.title_view, null);

					ImageView title = (ImageView) view1
							.findViewById(R.id.imageView1);

					title.setBackgroundDrawable(GetApplicationDrawable
							.TabStripsmall(R.drawable.top));
					alertDialog.setCustomTitle(view1);
					alertDialog.setView(promptsView, 0, 0, 0, 0);

					// A failure to show the dialog is ignored so the service-stop step below still
					// runs.
					try {
						alertDialog.show();
					} catch (Exception e) {

					}

					try {
						// When DisplaySystem is running, the status-specific flag is recorded
						// before the service is stopped; statuses 1 to 4 set Error1 to Error4.
						if (CurrentStatus
								.isMyServiceRunning(DisplaySystem.class)) {
							ChaseForce.WritePrifrence1("Error1", true);
							Intent intent = new Intent(context,
									DisplaySystem.class);
							context.stopService(intent);
						}
					} catch (Exception e) {

					}

				} else {
					// Status 2 shows fixed text instead of the server's message.
					if (result.split("[:]")[0].equalsIgnoreCase("2")) {
						final AlertDialog alertDialog;
						LayoutInflater li = LayoutInflater.from(context);
						View promptsView = li.inflate(
								R.layout.registration_err, null);
						alertDialog = new AlertDialog.Builder(context).create();
						TextView errmsg = (TextView) promptsView
								.findViewById(R.id.tv_err);

						Button ok_btn = (Button) promptsView
								.findViewById(R.id.ok);
						ok_btn.setBackgroundResource(R.drawable.bottom_bg);
						ok_btn.setTextColor(Color.WHITE);

						ok_btn.setTextSize(TypedValue.COMPLEX_UNIT_PX,
								FrontPage.displaymetrics.widthPixels / 15);
						ok_btn.setShadowLayer(2, 2, 2, Color.DKGRAY);
						errmsg.setText("Authentication problem. Communicate to your manager");
						ok_btn.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								alertDialog.dismiss();
								FrontPage.myProgressDialog.dismiss();
							}
						});
						LayoutInflater inflater = LayoutInflater
								.from(context);

						// create a view to inflate our layout

						View view1 = inflater.inflate(R.layout.title_view,
								null);

						ImageView title = (ImageView) view1
								.findViewById(R.id.imageView1);

						title.setBackgroundDrawable(GetApplicationDrawable
								.TabStripsmall(R.drawable.top));
						alertDialog.setCustomTitle(view1);

						alertDialog.setView(promptsView, 0, 0, 0, 0);
						try {
							alertDialog.show();
						} catch (Exception e) {

						}
						try {
							if (CurrentStatus
									.isMyServiceRunning(DisplaySystem.class)) {
								ChaseForce.WritePrifrence1("Error2", true);
								Intent intent = new Intent(context,
										DisplaySystem.class);
								context.stopService(intent);

							}
						} catch (Exception e) {

						}
					} else {
						// Status 3 shows a fixed registration message.
						if (result.split("[:]")[0].equalsIgnoreCase("3")) {
							final AlertDialog alertDialog;
							LayoutInflater li = LayoutInflater.from(context);
							View promptsView = li.inflate(
									R.layout.registration_err, null);
							alertDialog = new AlertDialog.Builder(context)
									.create();
							TextView errmsg = (TextView) promptsView
									.findViewById(R.id.tv_err);
							Button ok_btn = (Button) promptsView
									.findViewById(R.id.ok);
							// Each comma becomes a newline plus two spaces, laying the message out
							// one item per line.
							errmsg.setText("Hi,  Currently your device is not registered on:,  https://www.tracker.example/SignUp.aspx,  kindly send your details at:,  sales@tracker.example,  or call at:, +00-00-0000 0000,  Our team will contact you soon!"
									.replace(",", "\n  "));
							ok_btn.setTextColor(Color.WHITE);
							ok_btn.setBackgroundResource(R.drawable.blue);

							ok_btn.setTextSize(TypedValue.COMPLEX_UNIT_PX,
									FrontPage.displaymetrics.widthPixels / 15);

							ok_btn.setText("Thanks");
							ok_btn.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									alertDialog.dismiss();
									FrontPage.myProgressDialog.dismiss();
								}
							});
							LayoutInflater inflater = LayoutInflater
									.from(context);
							View view1 = inflater.inflate(R.layout.title_view,
									null);
							ImageView title = (ImageView) view1
									.findViewById(R.id.imageView1);
							title.setBackgroundDrawable(GetApplicationDrawable
									.TabStripsmall(R.drawable.top));
							alertDialog.setCustomTitle(view1);
							alertDialog.setView(promptsView, 0, 0, 0, 0);
							try {
								alertDialog.show();
							} catch (Exception e) {

							}
							try {
								if (CurrentStatus
										.isMyServiceRunning(DisplaySystem.class)) {
									ChaseForce.WritePrifrence1("Error3", true);
									Intent intent = new Intent(context,
											DisplaySystem.class);
									context.stopService(intent);
								}
							} catch (Exception e) {

							}

						} else {
							// Status 4 uses the login page header layout and drawable for its
							// title instead of title_view.
							if (result.split("[:]")[0].equalsIgnoreCase("4")) {
								final AlertDialog alertDialog;
								LayoutInflater li = LayoutInflater
										.from(context);
								View promptsView = li.inflate(
										R.layout.registration_err, null);
								alertDialog = new AlertDialog.Builder(context)
										.create();
								TextView errmsg = (TextView) promptsView
										.findViewById(R.id.tv_err);
								Button ok_btn = (Button) promptsView
										.findViewById(R.id.ok);
								errmsg.setText("Your Device has been Deactivated!!!!!!");
								ok_btn.setTextColor(Color.WHITE);
								ok_btn.setBackgroundResource(R.drawable.blue);

								ok_btn.setTextSize(TypedValue.COMPLEX_UNIT_PX,
										FrontPage.displaymetrics.widthPixels / 15);

								ok_btn.setText("Thanks");
								ok_btn.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										alertDialog.dismiss();
										FrontPage.myProgressDialog.dismiss();
									}
								});
								LayoutInflater inflater = LayoutInflater
										.from(context);
								View view1 = inflater.inflate(
										R.layout.login_pageheader, null);
								ImageView title = (ImageView) view1
										.findViewById(R.id.imageView);
								title.setBackgroundDrawable(GetApplicationDrawable
										.TopStrip(R.drawable.top1));
								alertDialog.setCustomTitle(view1);
								alertDialog.setView(promptsView, 0, 0, 0, 0);
								try {
									alertDialog.show();
								} catch (Exception e) {

								}
								try {
									if (CurrentStatus
											.isMyServiceRunning(DisplaySystem.class)) {
										ChaseForce.WritePrifrence1("Error4",
												true);
										Intent intent = new Intent(context,
												DisplaySystem.class);
										context.stopService(intent);
									}

								} catch (Exception e) {

								}

							}
						}

					}

				}

			}

		} else {
			// Reached only when the call failed; the progress dialog is then cancelled rather than
			// dismissed, which also fires any cancel listener set on it.
			Toast.makeText(context, "Internet Connectivity Not Available!!",
					Toast.LENGTH_LONG).show();
			FrontPage.myProgressDialog.cancel();
			// Offline fallback: only when credentials were stored by an earlier status "0" login,
			// all got flags are cleared and CurrentStatus is opened.
			if (ChaseForce.isPrifrence("User_Name")
					&& ChaseForce.isPrifrence("Pwd")) {
				FrontPage.setGotAlert(false);
				FrontPage.setGotFence(false);
				FrontPage.setGotGui(false);
				FrontPage.setGotRoot(false);
				FrontPage.setGotFence(false);
				Intent i = new Intent(context, CurrentStatus.class);
				context.startActivity(i);
			}

		}

	}
}
