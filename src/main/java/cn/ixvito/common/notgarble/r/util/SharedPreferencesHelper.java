/*
 * Reads and writes strings and booleans in a single preferences file, which getPreferences opens
 * afresh on each call. Writes use commit, so they are done before the method returns.
 */
package cn.ixvito.common.notgarble.r.util;

import android.content.Context;
import android.content.SharedPreferences;

import cn.ixvito.common.notgarble.r.application.ServiceApplication;

/**
 * 应用的SharedPreferences读写，所有键都在 ServiceApplication.APP_SHARED_STR 这一个文件里
 */
public class SharedPreferencesHelper {

	/**
	 * MODE_PRIVATE limits the file to this app.
	 */
	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(ServiceApplication.APP_SHARED_STR, Context.MODE_PRIVATE);
	}

	/**
	 * A null value removes the key, so a later read gives "" again.
	 */
	public static void setString(Context context, String key, String value) {
		SharedPreferences.Editor editor = getPreferences(context).edit();
		if (value == null) {
			editor.remove(key);
		} else {
			editor.putString(key, value);
		}
		editor.commit();
	}

	/**
	 * Returns "" for a key that was never set.
	 */
	public static String getStringValue(Context context, String key) {
		return getPreferences(context).getString(key, "");
	}

	public static void setBoolean(Context context, String key, boolean value) {
		// Written at once with commit, as in setString.
		getPreferences(context).edit().putBoolean(key, value).commit();
	}

	public static boolean getBoolean(Context context, String key, boolean defValue) {
		return getPreferences(context).getBoolean(key, defValue);
	}
}
