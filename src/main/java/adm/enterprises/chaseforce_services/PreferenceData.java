package adm.enterprises.chaseforce_services;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferenceData {
	public static SharedPreferences getSharedPreferences(Context ctx) {
		return PreferenceManager.getDefaultSharedPreferences(ctx);
	}

	public static void setLocData(Context ctx, String key, float value) {
		SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
		editor.putFloat(key, value);
		
		editor.commit();
	}

	

	public static float getLocData(Context ctx,String key) {
		return getSharedPreferences(ctx).getFloat(key, 0f);
	}

	

}
