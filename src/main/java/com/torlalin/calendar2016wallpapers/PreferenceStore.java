/*
 * A single lazily created store wraps the application's default SharedPreferences and gives
 * boolean read and write helpers keyed by plain strings.
 */
package com.torlalin.calendar2016wallpapers;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferenceStore {

    private static PreferenceStore instance;

    private Context context;
    public SharedPreferences preferences;

    public static String ENABLE_KEY = "enable";
    public static String ACTIVITY_VISIBLE_KEY = "isActivityVisible";

    private PreferenceStore(Context context) {
        this.context = context;
        preferences = PreferenceManager.getDefaultSharedPreferences(this.context.getApplicationContext());
    }

    /**
     * Only the first caller's context is used to build the store; later calls ignore their
     * argument and return the same object.
     */
    public static PreferenceStore getInstance(Context context) {
        if (instance == null)
            instance = new PreferenceStore(context);
        return instance;
    }

    public boolean getFlag(String key, boolean dValue) {

        return preferences.getBoolean(key, dValue);
    }

    public boolean setFlag(String key, boolean val) {
        // commit writes synchronously and returns whether the write reached storage, so callers
        // can check the result.
        return preferences.edit().putBoolean(key, val).commit();

    }
}
