/*
 * Wraps one private SharedPreferences file in a singleton; getInstance must run first, since the
 * static read and write methods use the preferences it opens and fail while they are null. Only
 * the first Context passed is used.
 */
package com.welsatix.havaalaniulasim.helpers;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefHelper {
    private static SharedPrefHelper sharedPrefHelper = null;
    private static SharedPreferences preferences;

    public static SharedPrefHelper getInstance(Context context){
        synchronized (SharedPrefHelper.class){
            if(sharedPrefHelper == null) {
                sharedPrefHelper = new SharedPrefHelper();
                preferences = context.getSharedPreferences("Havatas", Context.MODE_PRIVATE);
            }
            return sharedPrefHelper;
        }
    }

    public static String getPrefData(String key){
        // Returns the stored string, or null when the key is absent or holds null; a key holding a
        // non-string value makes getString throw ClassCastException.
        return preferences.contains(key) && preferences.getString(key, null) != null ? preferences.getString(key, null) : null;
    }

    public static boolean isDataExist(String key){
        return preferences.contains(key) && preferences.getString(key, null) != null ? true : false;
    }

    public static void putString(String key, String value){
        SharedPreferences.Editor editor = preferences.edit();
        if(preferences.contains(key)){
            editor.remove(key);
            editor.commit();
        }

        editor.putString(key, value);
        editor.commit();
    }
}
