/*
 * Logging helpers that write at error or debug level under a given tag. Each message is prefixed
 * with the caller's file and method, taken from a freshly built stack trace. Nothing is written
 * while `isLoggingEnabled` is false.
 */
package com.evsario.utils;

import android.util.Log;

public final class L
{
  public static final String TAG = "xcell";
  public static final String FILE_TAG = "xcell.file";
  public static final String SYNC_TAG = "xcell.sync";
  /**
   * Public and mutable; it is checked on every call.
   */
  public static boolean isLoggingEnabled = true;

  public static void e(Object msg)
  {
    logtag(TAG, msg);
  }

  public static void logtag(String tag, String msg, Exception e)
  {
    // Because this goes through the two-argument `logtag`, the caller frame found there is this
    // method, so the prefix reads "L.logtag".
    logtag(tag, msg + ": " + "\n" + Log.getStackTraceString(e));
  }

  public static void logtag(String tag, Object msg)
  {
    if (!isLoggingEnabled)
    {
      return;
    }
    try
    {
      // Frame 0 is this method and frame 1 its direct caller; a null file name throws, and the
      // catch then logs the message without a prefix.
      StackTraceElement stackTraceElement = new Exception().getStackTrace()[1];
      String cl = stackTraceElement.getFileName().replace(".java", "");
      String method = stackTraceElement.getMethodName().replace(".java", "");

      Log.e(tag, (cl + "." + method + ": " + (msg != null ? msg.toString() : "null")));
    }
    catch (Exception e)
    {
      Log.e(tag, msg != null ? msg.toString() : "null");
    }
  }

  public static void e(String tag, Exception e)
  {
    // The tag is prepended to the message text and the entry is logged under TAG; the caller frame
    // recorded is `e(Object)`.
    e(tag + Log.getStackTraceString(e));
  }


  public static void logDebug(String tag, Object msg)
  {
    if (!isLoggingEnabled)
    {
      return;
    }
    try
    {
      StackTraceElement stackTraceElement = new Exception().getStackTrace()[1];
      String cl = stackTraceElement.getFileName().replace(".java", "");
      String method = stackTraceElement.getMethodName().replace(".java", "");

      Log.d(tag, (cl + "." + method + ": " + (msg != null ? msg.toString() : "null")));
    }
    catch (Exception e)
    {
      Log.d(tag, msg != null ? msg.toString() : "null");
    }
  }
}
