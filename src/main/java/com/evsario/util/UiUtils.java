package com.evsario.util;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import java.util.Locale;

/**
 * Screen helpers: switching the locale of the shown texts and hiding the soft keyboard. Not the
 * same class as com.evsario.xcell.UIUtils.
 */
public class UiUtils {

    private UiUtils() {}

    @SuppressWarnings("deprecation")
    public static void setUiLocale(Context context, String locale) {
        Locale l = new Locale(locale);
        Locale.setDefault(l);
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(l);
        context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
    }

    /**
     * Sets again, in the current locale, the text of every TextView whose tag names a string
     * resource.
     */
    public static void updateText(ViewGroup viewGroup) {
        if (viewGroup == null) {
            return;
        }
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View child = viewGroup.getChildAt(i);
            if (child instanceof TextView) {
                String name = child.getTag() == null ? "" : child.getTag().toString();
                if (name.isEmpty()) continue;
                int resId = child.getResources().getIdentifier(name, "string", child.getContext().getPackageName());
                if (resId > 0) {
                    ((TextView) child).setText(resId);
                }
            } else if (child instanceof ViewGroup) {
                updateText((ViewGroup) child);
            }
        }
    }

    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
