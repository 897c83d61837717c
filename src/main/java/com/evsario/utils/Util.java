/*
 * Static helpers shared across the app. They convert dates between strings, Date objects and epoch
 * milliseconds, close streams and cursors quietly, read assets and streams into memory, pack data
 * as GZIP or ZIP, copy and save files, and offer small string, collection and distance helpers.
 * Asset reading and the cache directory depend on the application context stored by init, so init
 * must run first or those calls fail on a null context. saveToFile writes input to a temp file
 * under that cache directory, copies it onto the target only when it is non-empty, then deletes
 * the temp file. Many helpers catch exceptions and return a default (empty string, null, zero)
 * instead of throwing.
 */
package com.evsario.utils;

import android.content.Context;
import android.database.Cursor;
import android.location.Location;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Java Shortcuts
 */
public class Util {
	public static final String DATE_FORMAT_HH_MM_SS = "HH:mm:ss";
	/**
	 * Z writes the zone as an offset such as +0100, matching the sample shown above
	 * getLongDateByString.
	 */
	public static final String DATE_FORMAT_YYYY_MM_DD_T_HH_MM_SS = "yyyy-MM-dd'T'HH:mm:ssZ";

	public static final String CHARSET_UTF8 = "UTF-8";

	protected final static String TEMP_PREFIX = "temp_";
	/**
	 * 8 * 1024 = 8192 bytes; used both as the buffered-stream size and as the copy-loop buffer in
	 * copyFile and saveToFile.
	 */
	public static final int BUFFER_SIZE = 8 * 1024; // 8K

	/**
	 * Null until init runs; read by getFromAssets and getCacheDir.
	 */
	private static Context context;

	public static void init(@NonNull Context context) {
		// The application context is stored rather than the passed one, so that the static field
		// does not keep an activity reachable.
		Util.context = context.getApplicationContext();
	}

	// FORMAT:
	// yyyy-MM-dd'T'HH:mm:ssZ => "2012-10-31T15:45:03+0100"
	public static long getLongDateByString(String input, String format) {
		// Null, empty or unparseable input gives a null Date, which getTime turns into 0, so a
		// result of 0 means either the epoch or no date.
		return getTime(getDateByString(input, format, null));
	}

	public static Date getDateByString(String input, String format) {
		return getDateByString(input, format, null);
	}

	public static Date getDateByString(String input, String format, Date defaultValue) {
		try {
			// Null or empty input returns defaultValue without logging; only a parse failure is
			// logged.
			if (TextUtils.isEmpty(input))
				return defaultValue;

			// A new formatter is built on each call, using the device default locale. Only
			// ParseException is caught, so an invalid or null pattern throws to the caller.
			return new SimpleDateFormat(format).parse(input);
		} catch (ParseException e) {
			L.e("getDateByString: Exception: ", e);
		}
		return defaultValue;
	}

	public static String reformatDateString(String input, String inputFormat, String resultFormat) {
		// If the input does not parse, the null Date makes formatting throw inside
		// getStringByDate, which catches it, so the result is "".
		return getStringByDate(getDateByString(input, inputFormat), resultFormat);
	}

	public static String getStringByLongDate(long dateLong, String format) {
		return getStringByDate(new Date(dateLong), format);
	}

	public static String getStringByDate(Date date, String format) {
		return getStringByDate(date, format, "");
	}

	public static String getStringByDate(Date date, String format, String defaultValue) {
		try {
			// Locale.US keeps digits and names fixed whatever the device locale, unlike parsing
			// above. Any failure, including a null date or a bad pattern, returns defaultValue.
			return new SimpleDateFormat(format, Locale.US).format(date);
		} catch (Exception exception) {
			return defaultValue;
		}
	}

	public static long getTime(Date date) {
		return date != null ? date.getTime() : 0L;
	}

	public static void closeStreams(OutputStream... streams) {
		for (OutputStream stream : streams) {
			try {
				// Flush and close are tried separately and each failure is ignored, so one broken
				// stream does not stop the rest. A null element just throws inside both try blocks
				// and is skipped.
				stream.flush();
			} catch (Exception e) {
			}
			try {
				stream.close();
			} catch (Exception e) {
			}
		}
	}

	public static void closeStreams(InputStream... streams) {
		for (InputStream stream : streams) {
			try {
				stream.close();
			} catch (Exception e) {
			}
		}
	}

	public static void closeCursor(Cursor cursor) {
		try {
			// A null cursor throws here and is ignored too.
			cursor.close();
		} catch (Exception e) {
		}
	}

	////////////////////////////////////////////////////////////////
	/// Get From Assets
	////////////////////////////////////////////////////////////////

	public static InputStream getFromAssets(String fileName) throws IOException {
		// The caller owns the returned stream and must close it.
		return new BufferedInputStream(context.getAssets().open(fileName));
	}

	public static String getStringFromAssets(String fileName) {
		InputStream inputStream = null;
		OutputStream output = null;
		try {
			inputStream = getFromAssets(fileName);
			output = new ByteArrayOutputStream();
			byte[] buffer = new byte[256];
			int bytesRead;
			while ((bytesRead = inputStream.read(buffer)) != -1) {
				output.write(buffer, 0, bytesRead);
			}
			// Bytes are decoded with the platform default charset.
			return output.toString();
		} catch (Exception e) {
		} finally {
			closeStreams(inputStream);
			closeStreams(output);
		}

		// Any failure, such as a missing asset or init not having run, yields "".
		return "";
	}
	////////////////////////////////////////////////////////////////

	public static byte[] readFull(InputStream input) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		// Reads in 1020-byte chunks. On a read error the bytes gathered so far are returned
		// instead of throwing. The input stream is left open.
		byte[] chunk = new byte[1020];
		try {
			int nread;
			while ((nread = input.read(chunk)) != -1)
				bos.write(chunk, 0, nread);
		} catch (Exception e) {
			//noinspection ThrowableResultOfMethodCallIgnored
			L.e("xcell", e);
		}
		return bos.toByteArray();
	}

	public static byte[] getByteFromString(String text, String charset) {
		try {
			return text.getBytes(charset);
		} catch (Exception e) {
		}
		// Returns null for an unsupported charset or null text.
		return null;
	}

	public static String getStringFromByte(byte[] bytes, String charset) {
		try {
			return new String(bytes, charset);
		} catch (Exception e) {
		}
		return null;
	}

	public static byte[] compressGZIP(String text) throws IOException {
		ByteArrayOutputStream baseStream = new ByteArrayOutputStream(text.length()); // конечный поток с новой строкой
		GZIPOutputStream gzipStream = new GZIPOutputStream(baseStream); // Обернем его в gzip stream
		gzipStream.write(text.getBytes()); // пишем в него данные
		// Closing finishes the deflater and writes the GZIP trailer, so the bytes must be taken
		// from baseStream only after this call.
		gzipStream.close();
		byte[] result = baseStream.toByteArray();
		baseStream.close(); // закрываем потоки
		return result;
	}

	public static String decompressGZIP(byte[] bytes) throws IOException {
		ByteArrayInputStream baseStream = new ByteArrayInputStream(bytes);
		GZIPInputStream gzipStream = new GZIPInputStream(baseStream, 32);
		// collect all bytes first so multi-byte characters are not split between chunks
		ByteArrayOutputStream gzipBuilder = new ByteArrayOutputStream();
		byte[] buffer = new byte[32];
		while (true) {
			int count = gzipStream.read(buffer);
			if (count == -1)
				break;
			gzipBuilder.write(buffer, 0, count);
		}
		gzipStream.close();
		baseStream.close();
		// Decodes with the platform default charset, the same one compressGZIP uses when encoding.
		return new String(gzipBuilder.toByteArray());
	}

///////////////////////////////////////////////////////////////////////////
// GZIP/ZIP
///////////////////////////////////////////////////////////////////////////

	//////////////////// УПАКОВЩИК \\\\\\\\\\\\\\\\\\\\\\\\

	public static byte[] getGzipBytes(byte[] bytes) {
		InputStream inputStream = null;
		OutputStream outputStream = null;
		try {
			byte[] buffer = new byte[256];
			inputStream = new ByteArrayInputStream(bytes);

			ByteArrayOutputStream returnStream = new ByteArrayOutputStream();
			outputStream = new GZIPOutputStream(returnStream);

			int step;
			while ((step = inputStream.read(buffer)) != -1) {
				outputStream.write(buffer, 0, step);
			}
			// Closing writes the GZIP trailer before toByteArray reads the result; the later close
			// in finally only hits an already-closed stream.
			outputStream.close();
			L.e("gziped: " + returnStream.toString());
			return returnStream.toByteArray();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeStreams(inputStream);
			closeStreams(outputStream);
		}
		// Reached after any failure, for example null input, so callers must handle null.
		return null;
	}

	public static byte[] zipString(String str, final String entryName) {
		InputStream inputStream = null;
		ZipOutputStream outputStream = null;
		try {
			byte[] buffer = new byte[256];
			// Encodes explicitly as UTF-8, unlike compressGZIP, which uses the platform default.
			inputStream = new ByteArrayInputStream(str.getBytes("UTF-8"));

			ByteArrayOutputStream returnStream = new ByteArrayOutputStream();
			outputStream = new ZipOutputStream(returnStream);
			// The archive holds a single entry named entryName; data written after this call
			// belongs to it.
			outputStream.putNextEntry(new ZipEntry(entryName));

			int step;
			while ((step = inputStream.read(buffer)) != -1) {
				outputStream.write(buffer, 0, step);
			}
			// Closing finishes the entry and writes the ZIP central directory, so the archive is
			// complete before its bytes are taken.
			outputStream.close();
			L.e("gziped: " + returnStream.toString());
			return returnStream.toByteArray();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeStreams(inputStream);
			closeStreams(outputStream);
		}
		return null;
	}

	public static String arrayToString(List<?> list) {
		if (list == null) {
			return "List == null";
		}
		// For example, a list of "a" and null gives "List.size() : 2  \n item #0: a; \n item #1:
		// null;".
		String result = "List.size() : " + list.size() + " ";

		for (int i = 0; i < list.size(); i++) {

			Object object = list.get(i);
			String value = object != null ? object.toString() : "null";
			result += String.format(" \n item #%1$s: %2$s;", i, value);
		}
		return result;
	}

	public static String mapToString(Map<?, ?> map) {
		if (map == null) {
			return "Map == null";
		}
		String result = "\nMap.size() : " + map.size() + " ";

		int i = 0;
		Set<?> keys = map.keySet();
		for (Object key : keys) {
			// Entries come in the map's own key order; String.format prints a null key or value as
			// "null".
			Object value = map.get(key);
			result += String.format(" \n item #%1$s> %2$s: %3$s;", i, key, value);
			i++;
		}
		return result;
	}

	public static int getColor(Context ctx, int colorResId) {
		return ContextCompat.getColor(ctx, colorResId);
	}

	public static void copyStream(InputStream input, OutputStream output, int bufferSize) throws IOException {
		byte[] buffer = new byte[bufferSize];
		int count;

		// The loop also stops when a read returns 0, not only on -1. The input is left open, and
		// the output is flushed but not closed.
		while ((count = input.read(buffer)) > 0) {
			output.write(buffer, 0, count);
		}
		output.flush();
	}

	public static void copyFile(@NonNull File fileFrom, @NonNull File fileTo) throws IOException {
		InputStream input = null;
		OutputStream output = null;
		try {
			L.logtag("xcell.file", "copy fileFrom: " + fileFrom.getName() + "; fileTo: " + fileTo.getName());
			// FileOutputStream truncates an existing fileTo. Exceptions propagate after the
			// finally block closes both streams.
			input = new BufferedInputStream(new FileInputStream(fileFrom));
			output = new BufferedOutputStream(new FileOutputStream(fileTo));
			copyStream(input, output, BUFFER_SIZE);
		} finally {
			closeStreams(input);
			closeStreams(output);
		}
	}

	/**
	 * The TEMP_PREFIX parameter hides the class constant: it names the temp file, while
	 * getCacheDir still uses the constant as the directory name.
	 */
	public static boolean saveToFile(InputStream input, File file, String TEMP_PREFIX, boolean rewrite,
									 boolean closeStream) throws IOException {
		L.logtag("xcell.file", "call");
		if (file == null) {
			L.logtag("xcell.file", "file == null");
			return false;
		}

		L.logtag("xcell.file", "fileName: " + file.getName());

		// When rewrite is false and the target exists, the method returns true without reading the
		// input.
		if (!rewrite) {
			if (file.exists()) {
				L.logtag("xcell.file", "file exists and reWrite == false");
				if (closeStream)
					closeStreams(input);
				return true;
			}
		}

		File tempFile = null;
		OutputStream output = null;
		try {
			// For example, target a.png with prefix dl_ gives <cache>/temp_/dl_a.png.
			tempFile = new File(getCacheDir(), TEMP_PREFIX + file.getName());

			if (tempFile.exists()) {
				tempFile.delete();
			}

			L.logtag("xcell.file", "start load to temp file");

			output = new BufferedOutputStream(new FileOutputStream(tempFile), BUFFER_SIZE);
			copyStream(input, output, BUFFER_SIZE);

			if (tempFile.exists()) {
				L.logtag("xcell.file", "tempFile.length: " + tempFile.length() + " bytes");
			}

			// If nothing was copied, the target is left untouched, yet the method still returns
			// true.
			if (tempFile.exists() && tempFile.length() > 0) {
				if (rewrite) {
					if (file.exists()) {
						L.logtag("xcell.file", "delete old file to reWrite");
						file.delete();
					}
				}

				copyFile(tempFile, file);
				L.logtag("xcell.file", "load is done");
			}

			return true;
		} finally {
			if (closeStream)
				closeStreams(input);
			closeStreams(output);
			// The temp file is removed on both success and failure; IOExceptions from the copy
			// still reach the caller after this cleanup.
			deleteFile(tempFile);
		}
	}

	////////////////////////////////////////////////////////////////////
	////////////////////////////////////////////////////////////////////

	public static File getCacheDir() {
		// The subdirectory is named by the TEMP_PREFIX constant; the result of mkdirs is not
		// checked.
		File cacheDir = new File(context.getCacheDir(), TEMP_PREFIX);
		if (!cacheDir.exists())
			cacheDir.mkdirs();
		return cacheDir;
	}

	public static void deleteFile(File file) {
		try {
			// A missing file is logged with the same message as a null one.
			if (file == null || !file.exists()) {
				L.logtag("xcell.file", "file == null;");
				return;
			}

			L.logtag("xcell.file", "fileName: " + file.getName());

			file.delete();
		} catch (Exception e) {

		}
	}

	public static String[] toArray(List<String> list) {
		if (list == null || list.isEmpty()) {
			// An empty list gives null rather than an empty array.
			return null;
		} else {
			return list.toArray(new String[list.size()]);
		}
	}

	public static int getDistance(double lat1, double long1, double lat2, double long2) {
		Location loc1 = new Location("");
		loc1.setLatitude(lat1);
		loc1.setLongitude(long1);

		Location loc2 = new Location("");
		loc2.setLatitude(lat2);
		loc2.setLongitude(long2);

		// distanceTo returns meters on the WGS84 ellipsoid; the int cast truncates, so 1234.9 m
		// becomes 1234.
		float distanceInMeters = loc1.distanceTo(loc2);
		return (int) distanceInMeters;
	}

	public static String formatDouble(String format, double value) {
		// For example, the pattern "0.00" formats 3.14159 as "3.14", using the device locale's
		// decimal separator.
		DecimalFormat decimalFormat = new DecimalFormat(format);
		return decimalFormat.format(value);
	}

	public static boolean isEmpty(String text) {
		return text == null || text.length() == 0;
	}

	public static boolean notEmpty(String text) {
		// Unlike isEmpty, the text is trimmed here, so for "  " both isEmpty and notEmpty return
		// false.
		return text != null && text.trim().length() > 0;
	}

	public static String generateUnicalId() {
		// A 36-character UUID followed directly by the current time in decimal milliseconds, with
		// no separator.
		return UUID.randomUUID().toString() + System.currentTimeMillis();
	}

	public static void sleep(long time) {
		try {
			// Interruption ends the sleep early and is swallowed; the thread's
			// interrupt status is set again.
			Thread.sleep(time);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	public static String urlEncode(String value) {
		try {
			// Spaces become '+' and reserved characters are percent-encoded, so "a b&c" becomes
			// "a+b%26c".
			return URLEncoder.encode(ParseUtil.nullToEmpty(value), CHARSET_UTF8);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			//dummy impossible
		}
		return "";
	}

	public static boolean collectionEmpty(Collection collection) {
		return collection == null || collection.isEmpty();
	}

	public static boolean collectionEmpty(Map map) {
		return map == null || map.isEmpty();
	}

	public static void doWithIgnoreException(ISafely safely) {
		try {
			// exec declares no checked exceptions, so only runtime exceptions reach this catch and
			// are dropped; Errors still propagate.
			safely.exec();
		} catch (Exception ex) {
		}
	}

	/**
	 * A single method, so callers can pass a lambda or an anonymous class to
	 * doWithIgnoreException.
	 */
	public interface ISafely {
		void exec();
	}
}
