package adm.enterprises.chaseforce_services;

import adm.enterprises.chaseforce_database.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import com.telvafen.Alerts;
import com.google.gson.Gson;

public class SendAlertLowBattryAsyntask extends AsyncTask<String, Void, String>{
	 
	static Context context;
	int alert_id;
	static SQLiteDatabase db;
	static Database dataBase;
	static String [] data_ONE;
	static String Imeino;
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
	
	public SendAlertLowBattryAsyntask(DisplaySystem service) {
		super();
		context = service;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		
	}

	@Override
	protected String doInBackground(String... data) {
		String result 	= 	"";		
		data_ONE = data;		
		Gson gson = new Gson();		
		Database dataBase= new Database(context);		
		SQLiteDatabase db = dataBase.getWritableDatabase();
		
		ContentValues values = new ContentValues();
		values.put("Mil_Sec",String.valueOf(System.currentTimeMillis()));				
		values.put("DATA",gson.toJson(data));
		values.put("ATTACHMENT","[]");		
		if(db.isOpen())
		{		
			db.insert("BACKGROUD_DATA", null, values);
			db.close();
		}
		else
		{
			db.close();
		}
			dataBase.close();
			
			Update_Low_Bat_ALert_offline(context);
		return result;
		
	}
	private void Update_Low_Bat_ALert_offline(Context context)
	{
		Database dataBase= new Database(context);		
		SQLiteDatabase db = dataBase.getWritableDatabase();
		
		ContentValues values = new ContentValues();
		values.put("CurrentStatus",1);
		
		Gson gson=new Gson();		
		Alerts[] alert = gson.fromJson(data_ONE[2].toString(), Alerts[].class);		
		int alert_id= alert[0].getAlertId();
	
		db.update("ALERT", values, "AlertId=?",new String[]{String.valueOf(alert_id)});			
		db.close();
	}
	

}
