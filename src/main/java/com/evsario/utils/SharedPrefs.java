/*
 * Keeps one wrapper over the default SharedPreferences in a static field. init must run before
 * getInstance, which otherwise returns null. Writes use apply, so they are visible to reads at
 * once and reach disk later.
 */
package com.evsario.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The application's default shared preferences, reachable without a context once init has run.
 */
public class SharedPrefs {

    private static SharedPrefs sInstance;

    private final SharedPreferences mPrefs;

    private SharedPrefs(Context context) {
        mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static void init(Context context) {
        // The application context keeps the singleton from holding an Activity that passed itself
        // in.
        sInstance = new SharedPrefs(context.getApplicationContext());
    }

    public static SharedPrefs getInstance() {
        return sInstance;
    }

    public long getLong(String key, long defValue) {
        return mPrefs.getLong(key, defValue);
    }

    public void putLong(String key, long value) {
        mPrefs.edit().putLong(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return mPrefs.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        mPrefs.edit().putBoolean(key, value).apply();
    }
}
