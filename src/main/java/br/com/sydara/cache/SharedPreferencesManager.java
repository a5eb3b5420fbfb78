package br.com.sydara.cache;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes the app's single preferences file. Every context given reaches the same file,
 * so a key written by one screen is read by all the others.
 */
public class SharedPreferencesManager {

    private static final String PREFERENCES_NAME = "br.com.sydara.preferences";

    private SharedPreferences sharedPreferences;

    public SharedPreferencesManager(Context context) {
        this.sharedPreferences = context.getApplicationContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * A key stored with another type reads as the default, e.g. the location ids written as int
     * and read as String.
     */
    public String getStringValue(String key, String defaultValue) {
        try {
            return sharedPreferences.getString(key, defaultValue);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    /**
     * A null value removes the key.
     */
    public void setStringValue(String key, String value) {
        sharedPreferences.edit().putString(key, value).commit();
    }

    public void removeStringValue(String key) {
        sharedPreferences.edit().remove(key).commit();
    }

    public int getIntegerValue(String key, int defaultValue) {
        try {
            return sharedPreferences.getInt(key, defaultValue);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    public void setIntegerValue(String key, int value) {
        sharedPreferences.edit().putInt(key, value).commit();
    }

    public void removeIntegerValue(String key) {
        sharedPreferences.edit().remove(key).commit();
    }

    public boolean getBooleanValue(String key, boolean defaultValue) {
        try {
            return sharedPreferences.getBoolean(key, defaultValue);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    public void setBooleanValue(String key, boolean value) {
        sharedPreferences.edit().putBoolean(key, value).commit();
    }

    public long getLongValue(String key, long defaultValue) {
        try {
            return sharedPreferences.getLong(key, defaultValue);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    /**
     * commit() writes at once, since the crash handler exits the process right after writing.
     */
    public void setLongValue(String key, long value) {
        sharedPreferences.edit().putLong(key, value).commit();
    }
}
