package com.evsario.util;

import android.content.Context;
import android.content.res.Configuration;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.util.Locale;

/**
 * Applies the language chosen in setup or settings (the same preference Storage keeps) to a
 * context's resources.
 */
public class LocaleManager {

    private LocaleManager() {}

    /**
     * Returns the context with the stored language applied, or the context itself when none is
     * stored yet.
     */
    public static Context setLocale(Context context) {
        String language = PreferenceManager.getDefaultSharedPreferences(context)
                .getString(context.getString(com.evsario.odp.R.string.preferences_selected_language_key), null);
        if (TextUtils.isEmpty(language)) {
            return context;
        }
        return updateResources(context, language);
    }

    public static Context setNewLocale(Context context, String language) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(context.getString(com.evsario.odp.R.string.preferences_selected_language_key), language)
                .apply();
        return updateResources(context, language);
    }

    @SuppressWarnings("deprecation")
    private static Context updateResources(Context context, String language) {
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(locale);
        context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
        return context;
    }
}
