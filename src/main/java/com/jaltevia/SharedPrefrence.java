/*
 * Wraps one private SharedPreferences file opened through the application context. Missing string
 * keys read as "" and missing boolean keys as false. getInstance builds a new wrapper on each
 * call, but every wrapper opens the same named file, so they all see the same values.
 */
package com.jaltevia;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's key-value settings (session keys of Consts) in one SharedPreferences file, reached
 * through getInstance.
 */
public class SharedPrefrence {
    private final SharedPreferences preferences;

    private SharedPrefrence(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("jaltevia_prefs", Context.MODE_PRIVATE);
    }

    public static SharedPrefrence getInstance(Context context) {
        return new SharedPrefrence(context);
    }

    public void setValue(String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read right after sees the new value.
        preferences.edit().putString(key, value).apply();
    }

    public String getValue(String key) {
        return preferences.getString(key, "");
    }

    public void setBooleanValue(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public boolean getBooleanValue(String key) {
        return preferences.getBoolean(key, false);
    }
}
