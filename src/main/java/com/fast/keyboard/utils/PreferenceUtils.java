package com.fast.keyboard.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, shared by the settings screens and the keyboard service. Storing a null
 * string removes the key.
 */
public class PreferenceUtils {

    private final SharedPreferences preferences;

    private PreferenceUtils(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("keyboard_settings", Context.MODE_PRIVATE);
    }

    /** Android keeps one SharedPreferences per name, so each instance reads the same settings. */
    public static PreferenceUtils getInstance(Context context) {
        return new PreferenceUtils(context);
    }

    public void setValue(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public void setValue(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public void setValue(String key, String value) {
        if (value == null) {
            preferences.edit().remove(key).apply();
        } else {
            preferences.edit().putString(key, value).apply();
        }
    }

    public int getIntValue(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public String getStringValue(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public boolean getBooleanValue(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    /** The background name of the selected theme; the first built-in theme when none is stored. */
    public String getCurrentTheme(String key) {
        return preferences.getString(key, "bg_theme_1");
    }
}
