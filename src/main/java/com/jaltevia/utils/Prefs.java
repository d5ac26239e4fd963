package com.jaltevia.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * Whole models (the login under "LOGINDATA", the settings under "SETTINGDATA") stored as Gson JSON.
 */
public class Prefs {
    private static final String FILE = "jaltevia_objects";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static void setObject(Context context, String key, Object object) {
        preferences(context).edit().putString(key, new Gson().toJson(object)).apply();
    }

    /**
     * Returns def when nothing is stored under key.
     */
    public static <T> T getObject(Context context, String key, T def, Class<T> type) {
        String json = preferences(context).getString(key, null);
        return json == null ? def : new Gson().fromJson(json, type);
    }
}
