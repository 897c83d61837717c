/*
 * Converts strings, boxed numbers and map entries to primitives and strings, returning defaults
 * instead of throwing. The map getters first fetch a string, using the default converted to text
 * when the entry is missing or empty. That string is then parsed with the string parsers, so a
 * missing key and an unparsable value both end in a default.
 */
package com.evsario.utils;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.text.NumberFormat;
import java.util.Locale;
import java.util.Map;

public class ParseUtil
{
  private static final String TRUE = "true";
  private static final String TRUE_NUM = "1";

  public static String nullToEmpty(String str)
  {
    // Returns "" when `Util.isEmpty(str)` is true, otherwise `str` unchanged.
    return Util.isEmpty(str) ? "" : str;
  }

  public static String stringValue(String str)
  {
    return nullToEmpty(str);
  }

  public static String stringValue(boolean value)
  {
    try
    {
      return String.valueOf(value);
    }
    catch (Exception e)
    {
      return "false";
    }
  }

  public static String stringValue(Number value)
  {
    return stringValue(value,"0");
  }

  public static String stringValue(Number value, String defaultValue)
  {
    try
    {
      // `String.valueOf` on a null Number gives "null", not `defaultValue`.
      return String.valueOf(value);
    }
    catch (Exception e)
    {
      return defaultValue;
    }
  }

  public static long longValue(String value)
  {
    return longValue(value, 0L);
  }

  public static long longValue(String value, long defaultValue)
  {
    try
    {
      if (Util.isEmpty(value))
      {
        return defaultValue;
      }
      else
      {
        // Accepts an optional sign and digits only, so "5.0", " 5" or "9223372036854775808"
        // (overflow) all give `defaultValue`.
        return Long.valueOf(value);
      }
    }
    catch (Exception e)
    {
      return defaultValue;
    }
  }

  public static long longValue(Number value)
  {
    return longValue(value, 0L);
  }

  public static long longValue(Number value, long defaultValue)
  {
    try
    {
      // A null `value` throws here and is caught, giving `defaultValue`.
      return value.longValue();
    }
    catch (Exception e)
    {
      return defaultValue;
    }
  }

  public static int intValue(Integer value, int defaultValue)
  {
    // Unboxes a non-null value; a null value gives `defaultValue`.
    return value != null ? value : defaultValue;
  }

  public static int intValue(String value)
  {
    return intValue(value, 0);
  }

  public static int intValue(String value, int defaultValue)
  {
    try
    {
      if (Util.isEmpty(value))
      {
        return defaultValue;
      }
      else
      {
        // Same rules as `longValue` but within int range, e.g. "2147483648" overflows and gives
        // `defaultValue`.
        return Integer.valueOf(value);
      }
    }
    catch (Exception e)
    {
      return defaultValue;
    }
  }

  public static double doubleValue(Number value)
  {
    return doubleValue(value, 0);
  }

  public static double doubleValue(Number value, double defaultValue)
  {
    try
    {
      return value.doubleValue();
    }
    catch (Exception e)
    {
      return defaultValue;
    }
  }

  public static double doubleValue(String value)
  {
    return doubleValue(value, 0);
  }

  public static double doubleValue(String value, double defaultValue)
  {
    try
    {
      // Turning commas into dots lets "3,5" parse as 3.5; parsing stops at the first character it
      // cannot use, so "1,234.5" becomes "1.234.5", which yields 1.234, and "12abc" yields 12.
      String s = value.replace(",", ".");
      return NumberFormat.getInstance(Locale.US).parse(s).doubleValue();
    }
    catch (Exception e )
    {
      // A null value or text with no leading number ends here.
      return defaultValue;
    }
  }

  public static boolean booleanValue(Boolean value)
  {
    // Null counts as false.
    return value != null && value;
  }

  public static boolean booleanValue(String value)
  {
    // Only "true" in any case, or "1", counts as true; "yes" and "0" are false.
    return !Util.isEmpty(value) && (TRUE.equalsIgnoreCase(value) || TRUE_NUM.equalsIgnoreCase(value));
  }

  public static String getStringValue(@NonNull String key, @Nullable Map<String, String> params)
  {
    return getStringValue(key, params, "");
  }

  public static  String getStringValue(@NonNull String key, @Nullable Map<String, String> params, String defValue)
  {
    // A null map, an empty key, or a missing, null or empty value all give `defValue`.
    if (params!=null && !Util.isEmpty(key) && params.containsKey(key) && params.get(key)!=null && !Util.isEmpty(params.get(key)))
    {
      return params.get(key);
    }
    else return defValue;
  }

  public static  int getIntValue(@NonNull String key, @Nullable Map<String, String> params)
  {
    return getIntValue(key, params, 0);
  }

  public static  int getIntValue(@NonNull String key, @Nullable Map<String, String> params, int defValue)
  {
    // The default goes through text and back, e.g. a missing key with `defValue` 7 gives "7", then
    // 7.
    return intValue(getStringValue(key, params, ParseUtil.stringValue(defValue)));
  }

  public static  long getLongValue(@NonNull String key, @Nullable Map<String, String> params)
  {
    return getLongValue(key, params, 0);
  }

  public static  long getLongValue(@NonNull String key, @Nullable Map<String, String> params, long defValue)
  {
    // The long default is boxed, turned into text such as "5", and parsed back with `longValue`.
    return longValue(getStringValue(key, params, ParseUtil.stringValue(defValue)));
  }

  public static  double getDoubleValue(@NonNull String key, @Nullable Map<String, String> params)
  {
    return getDoubleValue(key, params, 0);
  }

  public static  double getDoubleValue(@NonNull String key, @Nullable Map<String, String> params, double defValue)
  {
    // The double default becomes text such as "0.0" and is parsed back with `doubleValue`.
    return doubleValue(getStringValue(key, params, ParseUtil.stringValue(defValue)));
  }

  public static  boolean getBooleanValue(@NonNull String key, @Nullable Map<String, String> params)
  {
    return getBooleanValue(key, params, false);
  }

  public static  boolean getBooleanValue(@NonNull String key, @Nullable Map<String, String> params, boolean defValue)
  {
    // The default becomes "true" or "false", which `booleanValue(String)` maps back to the same
    // value.
    return booleanValue(getStringValue(key, params, ParseUtil.stringValue(defValue)));
  }
}
