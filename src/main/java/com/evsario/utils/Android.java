/*
 * Keeps the application Context in a static field and serves resource lookups, dp/sp conversions,
 * system services and device and app details from it. `initialize` must run before any accessor,
 * since each one dereferences `sContext`. Pixel densities are read on first use and cached.
 * Network state combines two sources: a live `ConnectivityManager` query, and a flag that
 * `connectivityReceiver` refreshes whenever it receives a connectivity broadcast.
 * `getConnectivityFilter` supplies a filter for that broadcast.
 */
package com.evsario.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Build;
import android.support.annotation.BoolRes;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.IntegerRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;

import java.util.UUID;

public final class Android
{
  /**
   * Set once by `initialize` and read by every other method; stays null until then.
   */
  private static volatile Context sContext;

  /**
   * Zero means "not read yet", so the first `dp` or `sp` call loads the value from the display
   * metrics.
   */
  private static float sDensity;
  private static float sScaledDensity;
  /**
   * Written only by `connectivityReceiver`; it stays false until a connectivity broadcast arrives.
   */
  private static boolean networkAvailable;

  public static IntentFilter getConnectivityFilter()
  {
    // The filter holds just the one action, built through the `EventIntents` filter builder.
    return EventIntents.filter().add(ConnectivityManager.CONNECTIVITY_ACTION).getFilter();
  }

  private Android()
  {
  }

  public static void initialize(@NonNull Context context)
  {
    // Stores the application context instead of the caller's context, so a passed Activity is not
    // held statically.
    sContext = context.getApplicationContext();
  }

  @SuppressWarnings("unchecked")
  public static <T> T getSystemService(@NonNull String name)
  {
    return (T) sContext.getSystemService(name);
  }

  public static int dp(float dpValue)
  {
    if (sDensity == 0)
      sDensity = sContext.getResources().getDisplayMetrics().density;

    // Adding 0.5 before truncating rounds to the nearest pixel, e.g. 3dp at density 1.5 gives 4.5
    // + 0.5 = 5.0, so 5.
    return (int)(dpValue*sDensity + 0.5f);
  }

  public static int sp(float spValue)
  {
    if (sScaledDensity == 0)
      sScaledDensity = sContext.getResources().getDisplayMetrics().scaledDensity;

    // Same rounding as `dp`, but `scaledDensity` also includes the user's font-size setting.
    return (int)(spValue*sScaledDensity + 0.5f);
  }

  public static String getString(@StringRes int resId)
  {

    return sContext.getString(resId);
  }

  public static boolean getBoolean(@BoolRes int id)
  {
    return sContext.getResources().getBoolean(id);
  }

  public static String stringFormat(@StringRes int resId, Object... args)
  {
    // The resource string is used as the format pattern, and `args` fill its specifiers in order.
    return String.format(getString(resId), args);
  }

  public static int getInt(@IntegerRes int id)
  {
    return sContext.getResources().getInteger(id);
  }

  public static String getIntAsString(@IntegerRes int id)
  {
    return ParseUtil.stringValue(sContext.getResources().getInteger(id));
  }

  public static Drawable getDrawable(@DrawableRes int resId)
  {
    return ContextCompat.getDrawable(sContext, resId);
  }

  @ColorInt
  public static int getColor(@ColorRes int id)
  {
    return ContextCompat.getColor(sContext, id);
  }

  public static Context getContext()
  {
    return sContext;
  }

  public static boolean isNetworkAvailable()
  {
    // Reports connected when either the live check or the last broadcast result says so.
    return isNetworkAvailableCheck() || networkAvailable;
  }
  private static boolean isNetworkAvailableCheck()
  {
    try
    {
      ConnectivityManager connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE);

      // A null active network info means there is no active network, so the result is false.
      return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected();
    }
    catch (Throwable e)
    {
      Log.e(L.TAG, Log.getStackTraceString(e));
      // Any failure is logged and counted as connected.
      return true;
    }
  }

  public static int getNetworkType()
  {
    // Stays -1 when there is no active network or the query throws; otherwise it is one of the
    // ConnectivityManager TYPE_ constants.
    int type = -1;
    try
    {
      ConnectivityManager connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE);

      type = connectivityManager.getActiveNetworkInfo() != null ? connectivityManager.getActiveNetworkInfo().getType() : -1;
    }
    catch (Throwable e)
    {
      Log.e(L.TAG, Log.getStackTraceString(e));
    }

    return type;
  }

  public static String getUID()
  {
    // Each call returns a new random UUID, so the value is not stable across calls.
    return UUID.randomUUID().toString();
  }

  public static String getOSVersion()
  {
    // The API level as text, e.g. "26".
    return Integer.toString(Build.VERSION.SDK_INT);
  }

  public static String getDevice()
  {
    return Build.MODEL;
  }

  public static String getAppVersion()
  {
    // Remains null if the package lookup fails or the manifest has no versionName.
    String version = null;
    try
    {
      version = sContext.getPackageManager().getPackageInfo(sContext.getPackageName(), 0).versionName;
      if (!TextUtils.isEmpty(version))
      {
        // Strips build-type suffixes, e.g. "2.1.release" becomes "2.1".
        version = version.replace(".release", "");
        version = version.replace(".debug", "");
      }
    }
    catch (PackageManager.NameNotFoundException e)
    {
      e.printStackTrace();
    }
    return version;
  }

  /**
   * The flag updates only while this receiver is registered with a filter that includes
   * CONNECTIVITY_ACTION.
   */
  public static BroadcastReceiver connectivityReceiver = new BroadcastReceiver()
  {
    @Override
    public void onReceive(Context context, Intent intent)
    {
      // The action is compared ignoring case; other actions are ignored.
      if (ConnectivityManager.CONNECTIVITY_ACTION.equalsIgnoreCase(intent.getAction()))
      {
        networkAvailable = isNetworkAvailableCheck();
      }
    }
  };
}
