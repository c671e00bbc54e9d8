package com.soldatix.pictureview.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's own preferences, opened once by MyApplication.
 */
public class PreferenceUtils {

    private static SharedPreferences preferences;

    public static void init(Context context) {
        preferences = context.getSharedPreferences("APP_DATA", Context.MODE_PRIVATE);
    }

    public static void put(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public static void put(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public static String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }
}
