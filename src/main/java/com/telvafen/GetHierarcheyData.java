/*
 * Downloads a hierarchy of up to six levels for one numeric id over SOAP and replaces the locally
 * stored copy of that hierarchy in SQLite. doInBackground sends the id and removes it from the
 * comma-separated pending list in the GetHierarcheyData_call preference. It then parses the JSON
 * reply and, inside one transaction, calls deleteAllPreviousData (which calls startDeleteQuery)
 * before inserting the new rows level by level. The result is either "success" or "Error in
 * Connection", and onPostExecute uses it with the pending list to decide whether to dismiss the
 * shared progress dialogs of ActivityTemplates and CurrentStatus.
 */
package com.telvafen;

import adm.enterprises.chaseforce_database.Database;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.util.Log;
import android.widget.Toast;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.AndroidHttpTransport;
import org.xmlpull.v1.XmlPullParserException;

public class GetHierarcheyData extends AsyncTask<String, Void, String>
{
	Context context;
	String METHOD_NAME, SOAP_ACTION;
	public final String NAMESPACE = "http://soap-service.example/";
	public final String URL = "https://service-host.example:8336/Service1.svc";
	SoapObject soapObject;
	/**
	 * Static, so it is shared by every instance; it counts SOAP replies received and is only
	 * written to the log.
	 */
	static int k = 0;
	CountDownTimer timer;
	
	public GetHierarcheyData(Context context)
	{
		this.context = context;
		
	}
		
	/**
	 * params[0] must be a decimal integer: it is parsed before the request, so any other text
	 * throws NumberFormatException out of the task. The method returns "Error in Connection" when
	 * the call throws or the database write fails, and "success" whenever a reply arrives, even if
	 * its JSON could not be parsed.
	 */
	@SuppressLint("UseValueOf")
	@Override
	protected String doInBackground(String... params) 
	{
					
		String response1 = "",response_flag = "";		
		METHOD_NAME = "GetHierarcheyData";
		SOAP_ACTION = "http://soap-service.example/IService1/" + METHOD_NAME;
		soapObject = new SoapObject(NAMESPACE,METHOD_NAME);
		PropertyInfo info = new PropertyInfo();
		info.setName("Aut");
		info.setValue(Integer.parseInt(params[0] )); 
		info.setType(Integer.class);
		soapObject.addProperty(info);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		AndroidHttpTransport httpTransport = new AndroidHttpTransport(URL);	
		envelope.dotNet = true;
		envelope.setOutputSoapObject(soapObject);
		 
		try 
		{
			httpTransport.call(SOAP_ACTION, envelope);
			Object response = envelope.getResponse();
			// A null reply makes response.toString() throw NullPointerException here, which the
			// catch below treats the same as a network failure.
			Log.e("devlog",response.toString());
			k++;
			try
			{	
				response1 += response.toString();
				// The id leaves the pending list as soon as any reply arrives, before its content
				// is checked, so a failed parse or database write below still leaves it removed.
				removeCallFromListHier(params[0]);
			}
			catch(Exception e)
			{
			
			}
			finally
			{
				ChaseForce.WritePrifrence("is_inh_call_running", 0);
			}
		} 
		catch (NullPointerException e)
		{
			e.printStackTrace();
			response1 += "Error in Connection";
			response_flag += "Error in Connection";
		}
		catch (IOException e)
		{
			e.printStackTrace();
			response1 += "Error in Connection";
			response_flag += "Error in Connection";
		} 
		catch (XmlPullParserException e)
		{
			e.printStackTrace();
			response1 += "Error in Connection";
			response_flag += "Error in Connection";
		}
		finally
		{	
			// The running flag is cleared on every path; this finally and the ones further down
			// all write 0.
			ChaseForce.WritePrifrence("is_inh_call_running", 0);
			
		}
		
		
		// Only an exception above can make response1 equal this text; an empty reply goes on to
		// the parser and fails there.
		if(!response1.equalsIgnoreCase("Error in Connection"))
		{
			// Cleared before parsing, so it ends false even when the reply is not usable JSON.
			ChaseForce.flag_getHirchy = false;
			JSONObject jsonResponse;
				
			try 
			{
				int j = 0;
				jsonResponse = new JSONObject(response1);
				j++;	
				String Message = jsonResponse.optString("Message");  
				
				// Any Message other than Success skips all storage, yet the method still returns
				// "success".
				if(Message.equalsIgnoreCase("Success"))
				{
					// LevelCount decides how many of the arrays H1 to H6 are read and how many
					// tables are refilled. For example, 3 reads H1, H2 and H3 and fills
					// Inheritance_One to Inheritance_Three. A missing array throws JSONException,
					// which is only printed.
					int level_count = jsonResponse.getInt("LevelCount");
					ChaseForce.WritePrifrence("levelCount", level_count);
					JSONArray h1_arr = null,h2_arr=null,h3_arr = null,h4_arr = null,h5_arr = null,h6_arr = null;
					if(level_count >= 1)
					{
						h1_arr = jsonResponse.getJSONArray("H1");
					}
					if(level_count >= 2)
					{
						h2_arr = jsonResponse.getJSONArray("H2");
					}
					if(level_count >= 3)
					{
						h3_arr = jsonResponse.getJSONArray("H3");
					}
					if(level_count >= 4)
					{
						h4_arr = jsonResponse.getJSONArray("H4");
					}
					if(level_count >= 5)
					{
						h5_arr = jsonResponse.getJSONArray("H5");
					}
					if(level_count >= 6)
					{
						h6_arr = jsonResponse.getJSONArray("H6");
					}

					Log.e("level two is running",level_count+"");
					
					Database database_new = new Database(context); 
					SQLiteDatabase db_new = database_new.getWritableDatabase();
					
					try
					{
						// Deletes and inserts share this transaction. Any exception returns before
						// setTransactionSuccessful, so endTransaction rolls everything back and
						// the previously stored hierarchy stays as it was.
						db_new.beginTransaction();
						if(level_count >= 1)
						{							
							String sql1 = "INSERT INTO Inheritance_One (Aut, AutRef, Type, FCol) VALUES (?, ?, ?, ?)";
							SQLiteStatement stmt = db_new.compileStatement(sql1);							
							// The AutRef of the first H1 row identifies the whole hierarchy, so H1
							// must be non-empty; an empty array throws and rolls the transaction
							// back. Old rows are deleted before the first insert so the new set
							// replaces them instead of adding to them.
							deleteAllPreviousData(h1_arr.getJSONObject(0).getInt("AutRef"),level_count,db_new);

							for(int i = 0; i < h1_arr.length(); i++)
							{
								JSONObject h1_obj = h1_arr.getJSONObject(i);
								stmt.bindLong(1, h1_obj.getInt("Aut"));
								stmt.bindLong(2, h1_obj.getInt("AutRef"));
								stmt.bindLong(3, h1_obj.getInt("Type"));
								stmt.bindString(4, h1_obj.getString("FCol"));
								stmt.execute();
								// Clearing the bindings lets the one compiled statement be reused
								// for every row.
								stmt.clearBindings();
							}
						}						
						if(level_count >= 2)
						{							
							// Levels below the first have no Type column. Each row links to its
							// parent through AutRef, which holds the Aut of a row one level up, as
							// the nested selects in startDeleteQuery rely on.
							String sql1 = "INSERT INTO Inheritance_Two (Aut, AutRef, FCol) VALUES (?, ?, ?)";
							SQLiteStatement stmt = db_new.compileStatement(sql1);

							for(int i = 0; i < h2_arr.length(); i++)
							{
								JSONObject h1_obj = h2_arr.getJSONObject(i);
								stmt.bindLong(1, h1_obj.getInt("Aut"));
								stmt.bindLong(2, h1_obj.getInt("AutRef"));
								stmt.bindString(3, h1_obj.getString("FCol"));
								stmt.execute();
								stmt.clearBindings();
							}
						}						
						if(level_count >= 3)
						{							
							String sql1 = "INSERT INTO Inheritance_Three (Aut, AutRef, FCol) VALUES (?, ?, ?)";
							SQLiteStatement stmt = db_new.compileStatement(sql1);

							for(int i = 0; i < h3_arr.length(); i++)
							{
								JSONObject h1_obj = h3_arr.getJSONObject(i);
								stmt.bindLong(1, h1_obj.getInt("Aut"));
								stmt.bindLong(2, h1_obj.getInt("AutRef"));
								stmt.bindString(3, h1_obj.getString("FCol"));
								stmt.execute();
								stmt.clearBindings();
							}
						}						
						if(level_count >= 4)
						{							
							String sql1 = "INSERT INTO Inheritance_Four (Aut, AutRef, FCol) VALUES (?, ?, ?)";
							SQLiteStatement stmt = db_new.compileStatement(sql1);

							for(int i = 0; i < h4_arr.length(); i++)
							{
								JSONObject h1_obj = h4_arr.getJSONObject(i);
								stmt.bindLong(1, h1_obj.getInt("Aut"));
								stmt.bindLong(2, h1_obj.getInt("AutRef"));
								stmt.bindString(3, h1_obj.getString("FCol"));
								stmt.execute();
								stmt.clearBindings();
							}
						}						
						if(level_count >= 5)
						{							
							String sql1 = "INSERT INTO Inheritance_Five (Aut, AutRef, FCol) VALUES (?, ?, ?)";
							SQLiteStatement stmt = db_new.compileStatement(sql1);

							for(int i = 0; i < h5_arr.length(); i++)
							{
								JSONObject h1_obj = h5_arr.getJSONObject(i);
								stmt.bindLong(1, h1_obj.getInt("Aut"));
								stmt.bindLong(2, h1_obj.getInt("AutRef"));
								stmt.bindString(3, h1_obj.getString("FCol"));
								stmt.execute();
								stmt.clearBindings();
							}
						}						
						if(level_count >= 6)
						{							
							String sql1 = "INSERT INTO Inheritance_Six (Aut, AutRef, FCol) VALUES (?, ?, ?)";
							SQLiteStatement stmt = db_new.compileStatement(sql1);

							for(int i = 0; i < h6_arr.length(); i++)
							{
								JSONObject h1_obj = h6_arr.getJSONObject(i);
								stmt.bindLong(1, h1_obj.getInt("Aut"));
								stmt.bindLong(2, h1_obj.getInt("AutRef"));
								stmt.bindString(3, h1_obj.getString("FCol"));
								stmt.execute();
								stmt.clearBindings();
							}
						}						
						
						db_new.setTransactionSuccessful();
					}
					catch(Exception e)
					{
						// Returning here still runs both finally blocks, so the database is closed
						// and the running flag cleared.
						return "Error in Connection";
					}
					finally
					{
						db_new.endTransaction();
						db_new.close();	
					}

				}
				Log.e("myhierrachy task", j+"");
				ChaseForce.Check_hi_task = 0;
				Log.e("value of k",k+ "ChaseForce.Check_hierr" + ChaseForce.Check_hierr);
				
			} catch (JSONException e) 
			{
				e.printStackTrace();
			}
			finally
			{
				ChaseForce.WritePrifrence("is_inh_call_running", 0);	
			}
			response_flag += "success";
		}
		else
		{
			ChaseForce.WritePrifrence("is_inh_call_running", 0);
			Log.e("Err", "ERROR IN CONNECTION");
			response_flag += "Error in Connection";
		}		
		return response_flag;
	}
	
	/**
	 * Removes only the first entry equal to value from the comma-separated GetHierarcheyData_call
	 * preference, comparing as integers. For example, "12,7,12" with value "12" becomes "7,12". If
	 * nothing matches, selectIndx stays -1 and the list is rewritten unchanged. An empty or
	 * non-numeric entry throws NumberFormatException, which the caller's empty catch swallows,
	 * leaving the preference as it was.
	 */
	private void removeCallFromListHier(String value) 
	{
		String[] GetHierarcheyData_values = ChaseForce.ReadPrifrence("GetHierarcheyData_call").split(",");
	
		int selectIndx = -1;
		for(int i=0; i<GetHierarcheyData_values.length; i++)
		{
			if(Integer.parseInt(GetHierarcheyData_values[i]) ==  Integer.parseInt(value))
			{
				selectIndx = i;
				break;
			}
		}
		
		String leftStr = "";
		for(int i=0; i<GetHierarcheyData_values.length; i++)
		{
			if(i != selectIndx)
			{
				if(leftStr.equalsIgnoreCase(""))
				{
					leftStr = GetHierarcheyData_values[i];
				}
				else
				{
					leftStr +=  ","+GetHierarcheyData_values[i];	
				}
				
			}
		}
		ChaseForce.WritePrifrence("GetHierarcheyData_call", leftStr);
		
	}

	
	/**
	 * Keeps one Main_Inheritance_Table row per root autRef, recording how many levels were last
	 * stored. A new root only gets a row. A known root first has its old rows deleted using the
	 * stored LevelCount rather than the new one, so levels the server no longer sends are removed
	 * too; then its count is updated. Any exception is swallowed, so the caller goes on inserting
	 * regardless.
	 */
	private void deleteAllPreviousData(int autRef,int levelCount,SQLiteDatabase db) 
	{
		Cursor cursor = null;
		try
		{
			String query = "select Inheritense_ID, LevelCount from Main_Inheritance_Table where Inheritense_ID="+autRef;
			cursor = db.rawQuery(query, null);
			
			if(cursor.getCount() == 0)
			{
				ContentValues values = new ContentValues();
				values.put("Inheritense_ID",autRef);
				values.put("LevelCount",levelCount);
				db.insert("Main_Inheritance_Table", null, values);
			}
			else
			if(cursor.getCount() != 0)
			{
				cursor.moveToFirst();
				int oldLevelCount = cursor.getInt(1);
				startDeleteQuery(db,autRef, oldLevelCount);
				
				ContentValues values = new ContentValues();
				values.put("Inheritense_ID",autRef);
				values.put("LevelCount",levelCount);
				db.update("Main_Inheritance_Table", values, "Inheritense_ID="+autRef, null);
			}

		} 
		catch (Exception e) 
		{
			return;
		}
		finally
		{
			cursor.close();
		}
	}
	
	// Each rawQuery only runs its delete once the cursor is read, hence the getCount() calls
	private void startDeleteQuery(SQLiteDatabase db,int autRef,int levelCount)
	{
		Cursor cursor = null;
		try
		{
			String query;
			// Levels are deleted deepest first, because each query finds its rows by walking up
			// the AutRef chain to the Inheritance_One rows whose AutRef equals autRef; deleting a
			// parent level first would leave its children unreachable. For levelCount 3 this runs
			// the Three, Two and One deletes, and Inheritance_One is cleared whatever the count.
			if(levelCount >= 6)
			{
				query = "delete from Inheritance_Six where AutRef in (Select Aut from Inheritance_Five where autRef in (Select Aut from Inheritance_Four where autRef in (Select Aut from Inheritance_Three where autRef in (Select Aut from Inheritance_Two where autRef in (Select Aut from Inheritance_One where AutRef = "+autRef+")))))";
			    cursor = db.rawQuery(query, null);
				cursor.getCount();
			}
			if(levelCount >= 5)
			{
				query = "delete from Inheritance_Five where AutRef in (Select Aut from Inheritance_Four where autRef in (Select Aut from Inheritance_Three where autRef in (Select Aut from Inheritance_Two where autRef in (Select Aut from Inheritance_One where AutRef = "+autRef+"))))";
			    cursor = db.rawQuery(query, null);
				cursor.getCount();
			}
			if(levelCount >= 4)
			{
				query = "delete from Inheritance_Four where AutRef in (Select Aut from Inheritance_Three where autRef in (Select Aut from Inheritance_Two where autRef in (Select Aut from Inheritance_One where AutRef = "+autRef+")))";
			    cursor = db.rawQuery(query, null);
				cursor.getCount();
			}
			if(levelCount >= 3)
			{
				query = "delete from Inheritance_Three where AutRef in (Select Aut from Inheritance_Two where autRef in (Select Aut from Inheritance_One where AutRef = "+autRef+"))";
			    cursor = db.rawQuery(query, null);
				cursor.getCount();
			}
			if(levelCount >= 2)
			{
				query = "delete from Inheritance_Two where AutRef in (Select Aut from Inheritance_One where AutRef = "+autRef+")";
			    cursor = db.rawQuery(query, null);
				cursor.getCount();
			}
			query = "delete from Inheritance_One where AutRef = "+autRef;
		    cursor = db.rawQuery(query, null);
			cursor.getCount();
		} 
		catch (Exception e) 
		{
			return;
		}
		finally
		{
			cursor.close();
		}
	}
	
	
	/**
	 * Runs on the UI thread. After a success the progress dialogs are dismissed only once the
	 * pending list is empty, so with several hierarchy tasks in flight they stay up until the last
	 * one has removed its id. After a failure each open dialog is dismissed with its own retry
	 * toast, so two toasts appear when both dialogs exist.
	 */
	@Override
	protected void onPostExecute(String result) 
	{	
		if(!result.equalsIgnoreCase("Error in Connection"))
		{
			
			String GetHierarcheyData_call = ChaseForce.ReadPrifrence("GetHierarcheyData_call");
			
			
			if(GetHierarcheyData_call.equalsIgnoreCase(""))
			{
				
				if(ActivityTemplates.myProgressDialog !=  null )
				{
					ActivityTemplates.myProgressDialog.dismiss();					
				}
				if(CurrentStatus.myProgressDialog !=  null )
				{
					CurrentStatus.myProgressDialog.dismiss();					
				}
			}
		}
		else
		{
			if(ActivityTemplates.myProgressDialog !=  null )
			{
				ActivityTemplates.myProgressDialog.dismiss();
				Toast.makeText(context,"Please Retry!!",5000).show();
			}
			if(CurrentStatus.myProgressDialog !=  null )
			{
				CurrentStatus.myProgressDialog.dismiss();
				Toast.makeText(context,"Please Retry!!",5000).show();
			}
		}	
		
		super.onPostExecute(result);
	}
}
