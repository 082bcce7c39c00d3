package adm.enterprises.chaseforce_services;

import adm.enterprises.chaseforce_database.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import com.google.gson.Gson;

public class SendAlertFenceTaskASynTask extends AsyncTask<String, Void, String>{
	 static Context context ;
	

	public SendAlertFenceTaskASynTask(Context context) {
	super();
	this.context = context;
	}
	
	

	@Override
	protected String doInBackground(String... data) {
		String return_res 	= 	"";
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
		return return_res;
		
	}
	
	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		
	}

}
