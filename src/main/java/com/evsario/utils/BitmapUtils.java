/*
 * Decodes a compressed image held in a byte array into a Bitmap that is subsampled to come near a
 * requested size. The decoding takes two passes: a bounds-only pass reads the image dimensions,
 * then a sample size is computed and a full decode runs with it. Any exception is logged and
 * yields null.
 */
package com.evsario.utils;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Log;

public class BitmapUtils
{
  private static final String TAG = BitmapUtils.class.getCanonicalName();

  private BitmapUtils() {}

  @SuppressLint("NewApi")
  public static Bitmap scaleImage(byte[] file, int reqWidth, int reqHeight)
  {
    Bitmap image = null;
    try
    {
      BitmapFactory.Options options = new BitmapFactory.Options();
      options.inScaled = true;
      options.inPurgeable = true;
      // First decode with inJustDecodeBounds=true to check dimensions
      options.inJustDecodeBounds = true;
      if (Build.VERSION.SDK_INT >= 10) options.inPreferQualityOverSpeed = false;
      if (Build.VERSION.SDK_INT >= 11) options.inMutable = false;
      // With inJustDecodeBounds set, no pixels are decoded; only outWidth and outHeight are filled
      // in.
      BitmapFactory.decodeByteArray(file, 0, file.length, options);

      // Decode bitmap with inSampleSize set
      options.inJustDecodeBounds = false;

      int photoWidth = options.outWidth;
      int photoHeight = options.outHeight;
      float divider = 1;
      // Determine how much to scale down the image
      if ((reqHeight != 0 && reqWidth != 0) && (photoHeight > reqHeight || photoWidth > reqWidth))
      {
        // The ratio comes from the shorter side, e.g. 4000x3000 with a 1000x1000 request gives
        // round(3000/1000) = 3.
        if (photoWidth > photoHeight)
        {
          divider = Math.round((float) photoHeight / (float) reqHeight);
        }
        else
        {
          divider = Math.round((float) photoWidth / (float) reqWidth);
        }
      }
      // BitmapFactory rounds the sample size down to a power of two, so 3 decodes at half size; 0
      // or 1 keeps full size.
      options.inSampleSize = (int) divider;
      options.inJustDecodeBounds = false;
      image = BitmapFactory.decodeByteArray(file, 0, file.length, options);
    }
    catch (Exception e)
    {
      Log.e(TAG, Log.getStackTraceString(e));
    }

    return image;
  }
}
