package com.util.tool;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's one preferences store: saved credentials, the notice filter, cached counts. */
public class SharedPreferencesUtil {

    private final SharedPreferences preferences;

    private SharedPreferencesUtil(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("appnotice", Context.MODE_PRIVATE);
    }

    /** Every instance reads and writes the same file, whichever context asks for it. */
    public static SharedPreferencesUtil getInstance(Context context) {
        return new SharedPreferencesUtil(context);
    }

    public String getValue(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void setValue(String key, String value) {
        preferences.edit().putString(key, value).commit();
    }

    public boolean getValuesBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public void setValues(String key, boolean value) {
        preferences.edit().putBoolean(key, value).commit();
    }
}
