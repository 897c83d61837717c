/*
 * Wraps the app's default SharedPreferences in static methods and defines the key names used for
 * the rate dialog, app version, publication date and disclaimer state. init stores the preferences
 * object in a static field that every other method reads, so init must run before any getter,
 * putter or listener call, or they throw NullPointerException. Getters pass their default through
 * to SharedPreferences. Each put method opens its own editor and applies one value, so several
 * puts mean several separate commits.
 */
package com.evsario.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.Map;
import java.util.Set;

public class PrefUtils {

    public static final String RATE_DIALOG_COMPLETE = "RATE_DIALOG_COMPLETE";
    public static final String RATE_TIMER_START_TIME = "RATE_TIMER_START_TIME";

    public static final String APP_VERSION = "APP_VERSION";
    public static final String PUB_DATE = "PUB_DATE";

    public static final String DISCLAIMER_TEXT = "DISCLAIMER_TEXT";
    public static final String DISCLAIMER_LAST_SHOW_TIME = "DISCLAIMER_LAST_SHOW_TIME";
    public static final String DISCLAIMER_PERIOD_SECONDS = "DISCLAIMER_PERIOD_SECONDS";

    /**
     * Null until init is called, and shared by all static methods.
     */
    private static SharedPreferences pref;

    /**
     * A second call simply replaces the stored preferences object with the default one for the new
     * context.
     */
    public static void init(@NonNull Context context) {
        pref = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static Map<String, ?> getAll() {
        // The result is a snapshot of all stored entries, so later puts do not appear in it.
        return pref.getAll();
    }

    @Nullable
    public static String getString(String key, String defValue) {
        return pref.getString(key, defValue);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Nullable
    public static Set<String> getStringSet(String key, Set<String> defValues) {
        // Annotated for API 11 (Honeycomb), where getStringSet first appeared.
        return pref.getStringSet(key, defValues);
    }

    public static int getInt(String key, int defValue) {
        return pref.getInt(key, defValue);
    }

    public static long getLong(String key, long defValue) {
        return pref.getLong(key, defValue);
    }

    public static float getFloat(String key, float defValue) {
        return pref.getFloat(key, defValue);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return pref.getBoolean(key, defValue);
    }

    public static boolean contains(String key) {
        return pref.contains(key);
    }

    public static SharedPreferences.Editor edit() {
        // Gives raw editor access for batching several changes into one apply or commit.
        return pref.edit();
    }

    public static void registerOnSharedPreferenceChangeListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        // SharedPreferences keeps listeners only weakly, so the caller must hold a strong
        // reference or the callbacks stop.
        pref.registerOnSharedPreferenceChangeListener(listener);
    }

    public static void unregisterOnSharedPreferenceChangeListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        pref.unregisterOnSharedPreferenceChangeListener(listener);
    }

    public static void putLong(String key, long value) {
        SharedPreferences.Editor editor = pref.edit();
        editor.putLong(key, value);
        // apply updates the in-memory values at once and writes to disk in the background, without
        // reporting failure.
        editor.apply();
    }

    public static void putInt(String key, int value) {
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public static void putBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public static void putString(String key, String value) {
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public static void putString(String key, CharSequence sequence) {
        SharedPreferences.Editor editor = pref.edit();
        // A null sequence throws NullPointerException here rather than storing null.
        editor.putString(key, sequence.toString());
        editor.apply();
    }
}
