package com.evsario.odp.data;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Locale;

/**
 * Class for providing and working with cached files
 */
public class FileCache
{
	private static final String TAG = FileCache.class.getName();

	public static final long ONE_HOUR = 60 * 60 * 1000L;
	public static final long ONE_DAY = 24 * ONE_HOUR;
	/**
	 * Fixed once, when the class loads, at about 1001 days after that moment. It serves as a
	 * far-future expiry.
	 */
	public static final long NEVER_EXPIRES = System.currentTimeMillis() + 1001 * ONE_DAY;

	/** Operator cabinet file cache key */
	public static final String CABINET_LKSERV = "lkserv.key";
	/** Operator cabinet file cache key */
	public static final String CABINET_USERINFO = "userinfo.key";
	/** Operator cabinet file cache key */
	public static final String CABINET_PASSREQ = "passreq.key";
	/** Operator news file cache key */
	public static final String NEWS_FILE_KEY = "news.key";
	/** Operator file cache key */
	public static final String OPERATOR_FILE_KEY = "operator.key";
	/** Operator list file cache key */
	public static final String OPERATOR_LIST_LEY = "list.key";
	/** Funtone operator file cache key */
	public static final String FUNTONE_FILE_KEY = "funtone.key";

	private static final String OFFER_FILE_KEY = "offer.%s";
	private static final String ICON_KEY = "icon.key.%d";

	private static volatile FileCache instance;
	private static volatile Context context;

	/**
	 * Must run before any other static method, which all go through instance or context. It also
	 * deletes expired cache files.
	 */
	public static void initCache(Context ctx)
	{
		instance = new FileCache(ctx);
	}

	private FileCache(Context ctx)
	{
		context = ctx;
		cacheDir = context.getCacheDir();

		clearCache();
	}

	/**
	 * Each file's modification time holds its expiry, so anything stamped before now is removed.
	 */
	private void clearCache()
	{
		long now = Calendar.getInstance().getTimeInMillis();
		File[] removeFiles = cacheDir.listFiles();

		for (File f : removeFiles)
			if (f.lastModified() < now) f.delete();
	}

	private File cacheDir;

	private byte[] getFileData(String key)
	{
		File f = new File(cacheDir, key);
		if (f.exists())
		{
			long now = Calendar.getInstance().getTimeInMillis();
			// Expired entries are deleted on read and reported as missing.
			if (f.lastModified() < now)
			{
				f.delete();
				return null;
			}

			try
			{
				FileInputStream stream = new FileInputStream(f);
				byte[] data = readFull(stream);
				stream.close();
				return data;
			} catch (Exception e)
			{
				Log.e(TAG, Log.getStackTraceString(e));
				return null;
			}
		}

		return null;
	}

	private boolean isFileExists(String key)
	{
		File f = new File(cacheDir, key);
		if (f.exists())
		{
			long now = Calendar.getInstance().getTimeInMillis();
			if (f.lastModified() < now)
			{
				f.delete();
				return false;
			}

			return true;
		}

		return false;
	}

	/**
	 * Unlike isFileExists, this ignores expiry and also returns stale files.
	 */
	private File getFileHandle(String key)
	{
		File f = new File(cacheDir, key);

		if (f.exists()) return f;

		return null;
	}

	private File storeFileData(String key, byte[] data, long modifiedStamp)
	{
		File f = new File(cacheDir, key);

		try
		{
			FileOutputStream stream = new FileOutputStream(f);
			stream.write(data);
			stream.close();

			// Set after the data is written and closed, so the write cannot overwrite the expiry
			// stamp.
			f.setLastModified(modifiedStamp);
		}
		catch (Exception e)
		{
			// On failure the handle is still returned, and it may point to a missing or partial
			// file.
			Log.e(TAG, Log.getStackTraceString(e));
		}

		return f;
	}

	public static byte[] getContent(String key)
	{
		return instance.getFileData(key);
	}

	public static File getFile(String key)
	{
		return instance.getFileHandle(key);
	}

	public static File setContent(String key, byte[] data, long modifiedStamp)
	{
		return instance.storeFileData(key, data, modifiedStamp);
	}

	public static boolean removeContent(String key)
	{
		// Returns false when no file exists or the delete fails.
		File f = instance.getFileHandle(key);
		if (f != null)
		{
			try
			{
				return f.delete();
			}
			catch (Exception exc)
			{}
		}

		return false;
	}

	/**
	 * Reads to the end of the stream without closing it. On an error it returns the bytes read so
	 * far, and it never returns null.
	 */
	public static byte[] readFull(InputStream inputStream)
	{
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		byte[] buffer = new byte[0x400 - 4];
		int size;

		try
		{
			while ((size = inputStream.read(buffer)) != -1)
			{
				output.write(buffer, 0, size);
			}
		} catch (Exception e)
		{
			Log.e(TAG, Log.getStackTraceString(e));
		}

		return output.toByteArray();
	}

	public static String getRssCacheKey(CharSequence domain, CharSequence url)
	{
		return String.format("%s.%s.rss", domain, url);
	}

	public static String getOfferCacheKey(CharSequence domain, CharSequence code)
	{
		return String.format("%s.%s.offer", domain, code);
	}

	public static String getFavoritesCacheKey(CharSequence domain)
	{
		return String.format("%s.fav", domain);
	}

	public static String getReadOffersCacheKey(CharSequence domain)
	{
		return String.format("%s.ofr", domain);
	}

	public static String getIconKey(int id)
	{
		return String.format(Locale.getDefault(), ICON_KEY, id);
	}

	public static String getImageKey(String fileName)
	{
		return "image."+fileName;
	}

	/** Method creates a specific cache key using image file name and image size
	 * @param fileName the file name of target image
	 * @param width the width of target image.
	 * @param height the height of target image.
	 * @return the specific cache key
	 * */
	public static String getImageKey(String fileName, int width, int height)
	{
		return String.format("image.%s.%dx%d", fileName, width, height);
	}

	public static String getNewsImageKey(String fileName)
	{
		return "newsimage."+fileName;
	}

	public static String getLicenseFilename(String code)
	{
		return String.format(OFFER_FILE_KEY, code);
	}

	/** Stores the data {@param data} to file with {@param filename} to permanent cache
	 * @param filename the target filename
	 * @param data byte array with data for storing
	 * */
	public static void storePermanentFile(String filename, byte[] data)
	{
		try
		{
			FileOutputStream stream = context.openFileOutput(filename, Context.MODE_PRIVATE);
			stream.write(data);
			stream.close();
		} catch (Exception e)
		{
			Log.e(TAG, Log.getStackTraceString(e));
		}
	}

	public static void storeLicense(String code, String data)
	{
		try
		{
			FileOutputStream stream = context.openFileOutput(getLicenseFilename(code), Context.MODE_PRIVATE);
			stream.write(data.getBytes());
			stream.close();
		} catch (Exception e)
		{
			Log.e(TAG, Log.getStackTraceString(e));
		}
	}

	/** Opens the permanent cache file with {@param filename}
	 * @param filename the filename of target permanent file
	 * @return FileInputStream stream for reading the target file
	 * */
	public static FileInputStream getPermanentFileStream(String filename) throws IOException
	{
		return context.openFileInput(filename);
	}

	/** Completely read a permanent cache file with {@param filename}
	 * @param filename the filename of target permanent file
	 * @return byte array with readed file
	 * */
	public static byte[] getPermanentFile(String filename)
	{
		try
		{
			FileInputStream stream = getPermanentFileStream(filename);

			byte[] result = readFull(stream);
			stream.close();

			return result;
		} catch (Exception e)
		{
			// If the permanent file cannot be opened, this falls back to the expiring cache entry
			// under the same name.
			return getContent(filename);
		}
	}

	/** Check for exist permanent file with {@param filename}
	 * @param filename the filename of target permanent file
	 * @return boolean flag defined the existence of the target file
	 * */
	public static boolean isPermanentFileExists(String filename)
	{
		try
		{
			FileInputStream stream = getPermanentFileStream(filename);
			stream.close();

			return true;
		} catch (Exception e)
		{
			return false;
		}
	}

	public static String getLicense(String code)
	{

		try
		{
			FileInputStream stream = context.openFileInput(getLicenseFilename(code));
			byte[] data = readFull(stream);
			stream.close();

			// Decoded with the platform default charset, matching getBytes() in storeLicense.
			return new String(data);
		} catch (Exception e)
		{
			return null;
		}
	}

	public static Bitmap getImage(String key, int width, int height)
	{
		Bitmap result = null;
		try
		{
			// Looks up "image." plus key, the same form getImageKey(String) builds.
			byte[] data = getPermanentFile(getImageKey(key));
			if (data != null)
				result = scaleImage(data, width, height);
		}
		catch (Exception ex)
		{
			Log.e(TAG, Log.getStackTraceString(ex));
		}

		return result;
	}

	/**
	 * Scale a bitmap to specified size
	 * @param data the byte array with source bitmap
	 * @param width the width of target bitmap
	 * @param height the height of target bitmap
	 * @return Target scaled bitmap or null if error occured
	 * */
	@SuppressLint("NewApi")
	public static Bitmap scaleImage(byte[] data, int width, int height)
	{
		int reqWidth = width;
		int reqHeight = height;

		Bitmap result = null;

		// Throwable is caught so an OutOfMemoryError while decoding gives null instead of ending
		// the thread.
		try
		{
			BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();

			bitmapOptions.inScaled = false;
			bitmapOptions.inPurgeable = true;
			// This first pass only reads the dimensions into outWidth and outHeight, without
			// allocating pixels.
			bitmapOptions.inJustDecodeBounds = true;

			if (Build.VERSION.SDK_INT >= 10)
				bitmapOptions.inPreferQualityOverSpeed = false;
			if (Build.VERSION.SDK_INT >= 11)
				bitmapOptions.inMutable = true;

			BitmapFactory.decodeByteArray(data, 0, data.length, bitmapOptions);

			bitmapOptions.inJustDecodeBounds = false;

			int actualWidth = bitmapOptions.outWidth;
			int actualHeight = bitmapOptions.outHeight;

			int w, h;
			// A zero requested size leaves that axis at ratio 1. Example: a 1000x800 source for
			// 250x200 gives round(4.0) on both axes, so inSampleSize is 4.
			if (reqWidth != 0) w = Math.round((float) actualWidth / (float) reqWidth);
			else w = 1;

			if (reqHeight != 0) h = Math.round((float) actualHeight / (float) reqHeight);
			else h = 1;

			int inSampleSize = Math.max(w, h);
			int k = 1;
			do
			{
				k *= 2;
			}
			while (k < inSampleSize);

			bitmapOptions.inSampleSize = inSampleSize;

			bitmapOptions.inJustDecodeBounds = false;
			result = BitmapFactory.decodeByteArray(data, 0, data.length, bitmapOptions);

			// Only when both sizes are given is the result stretched to exactly that size, which
			// can change the aspect ratio.
			if (reqWidth != 0 && reqHeight != 0)
				result = Bitmap.createScaledBitmap(result, reqWidth, reqHeight, false);
		} catch (Throwable ex)
		{
			Log.e(TAG, Log.getStackTraceString(ex));
			result = null;
		}

		return result;
	}
}
