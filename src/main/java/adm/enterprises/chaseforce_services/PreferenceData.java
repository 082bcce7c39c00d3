package adm.enterprises.chaseforce_services;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferenceData {
	public static SharedPreferences getSharedPreferences(Context ctx) {
		return PreferenceManager.getDefaultSharedPreferences(ctx);
	}

	public static void setLocData(Context ctx, String lt, float latlng) {
		SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
		editor.putFloat(lt, latlng);
		
		editor.commit();
	}

	

	public static float getTempString(Context ctx,String lt) {
		return getSharedPreferences(ctx).getFloat(lt, (float) 0.00);
	}

	

}
