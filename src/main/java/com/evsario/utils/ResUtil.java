/*
 * Resolves resources and dp/sp sizes through an application Context kept in a static field. init
 * must run before any other method, or they fail on the null context.
 */
package com.evsario.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.BoolRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.IntegerRes;
import android.support.annotation.StringRes;

public class ResUtil {

	private static Context context;

	private static float sDensity;
	private static float sScaledDensity;

	public static void init(Context context) {
		// Keeping the application context rather than the caller's avoids holding on to a
		// short-lived one.
		ResUtil.context = context.getApplicationContext();
	}

	public static boolean getBoolean(@BoolRes int id) {
		return context.getResources().getBoolean(id);
	}

	public static String getString(@StringRes int id) {
		return context.getResources().getString(id);
	}

	public static int getInt(@IntegerRes int id) {
		return context.getResources().getInteger(id);
	}

	public static Bitmap getBitmap(@DrawableRes int id) {
		return BitmapFactory.decodeResource(context.getResources(), id);
	}

	public static int dp(float value) {
		// Zero marks the density as not yet read, so it is fetched once and cached.
		if (sDensity == 0) {
			sDensity = context.getResources().getDisplayMetrics().density;
		}

		// Rounds to nearest, e.g. density 2.0 and 10.3 dp give 21.1, so 21 px.
		return (int) (value * sDensity + .5f);
	}

	public static int sp(float value) {
		if (sScaledDensity == 0) {
			sScaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
		}

		return (int) (value * sScaledDensity + .5f);
	}
}
