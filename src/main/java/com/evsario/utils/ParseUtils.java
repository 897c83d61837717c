/*
 * Static helpers that turn feed text into numbers, booleans, dates and strings, and check email
 * format. The number and boolean parsers return a default (0, 0.0 or false) instead of throwing.
 * The date helpers share four preset SimpleDateFormat instances built once in the static block.
 * The two XML helpers read the text of a single element from an XmlPullParser.
 */
package com.evsario.utils;

import android.util.Log;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class ParseUtils {

	/**
	 * Returned by parseDate on failure; it holds the time at which the class was loaded.
	 */
	public static final Date DateMinValue;
	public static String NAValue;
	public static String EMPTY;

	private static SimpleDateFormat usDF;
	private static SimpleDateFormat ruDF;
	private static SimpleDateFormat ruDTF;
	private static SimpleDateFormat ruDateDF;

	static {
		DateMinValue = new Date();
		NAValue = "N/A";
		EMPTY = "";

		usDF = new SimpleDateFormat("EEE, dd MMM yyyy kk:mm:ss Z", Locale.US);
		ruDF = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
		ruDTF = new SimpleDateFormat("dd.MM.yyyy, HH:mm", Locale.getDefault());
		ruDateDF = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
	}

	/**
	 * Reads fixed positions, e.g. "2015-03-07 14:05:09" gives year 2015, month index 2, day 7,
	 * 14:05:09. Only a too-short string throws, via substring; bad digits become 0 through
	 * parseInteger.
	 */
	public static Date parseDate(String str) {
		try {
			Calendar res = Calendar.getInstance();
			res.set(Calendar.YEAR, parseInteger(str.substring(0, 4)));
			res.set(Calendar.MONTH, parseInteger(str.substring(5, 7)) - 1);
			res.set(Calendar.DAY_OF_MONTH, parseInteger(str.substring(8, 10)));

			// With just a date, such as a 10-character string, hour, minute and second keep the
			// current time from Calendar.getInstance().
			if (str.length() > 11) {
				res.set(Calendar.HOUR_OF_DAY, parseInteger(str.substring(11, 13)));
				res.set(Calendar.MINUTE, parseInteger(str.substring(14, 16)));
				res.set(Calendar.SECOND, parseInteger(str.substring(17, 19)));
			}

			return res.getTime();
		} catch (Exception exc) {
			return DateMinValue;
		}
	}

	// Rough conversion, not calendar-accurate
	public static Date DateFromYMD(int year, int month, int day) {
		// Example: (1971, 1, 1) gives 365 * 86,400,000 = 31,536,000,000 ms after the epoch.
		return new Date((long) (year - 1970) * 365 * 86400 * 1000 + (long) (month - 1) * 30 * 86400 * 1000 + (long) (day - 1) * 86400 * 1000);
	}

	public static float parseDouble(String str) {
		float res = 0.0F;

		try {
			// A NumberFormatException leaves res at 0.0.
			res = Float.parseFloat(str);
		} catch (NumberFormatException exc) {
		}

		return res;
	}

	public static int parseInteger(String str) {
		int res = 0;
		try {
			res = Integer.parseInt(str);
		} catch (Exception exc) {
		}

		return res;
	}

	public static long parseLong(String str) {
		long res = 0;
		try {
			res = Long.parseLong(str);
		} catch (Exception exc) {
		}

		return res;
	}

	public static boolean parseBoolean(String str) {
		boolean res = false;

		try {
			// Case-insensitive, so "TRUE" is true; null throws inside the try and gives false.
			if (str.toLowerCase(Locale.ENGLISH).compareTo("true") == 0) {
				res = true;
			}
		} catch (Exception exc) {
		}

		return res;
	}

	public static String parseCharSequence(CharSequence str) {
		String res = "";

		try {
			res = str.toString();
		} catch (Exception exc) {
		}

		return res;
	}

	/**
	 * The parser must be on a START_TAG. On return it sits on the event after the text, or on the
	 * event straight after the start tag when there is no text, e.g. the END_TAG of an empty
	 * element, which yields NAValue.
	 */
	public static String simpleElement(XmlPullParser parser) throws XmlPullParserException, IOException {
		String res = NAValue;

		parser.require(XmlPullParser.START_TAG, null, null);
		parser.next();

		if (parser.getEventType() == XmlPullParser.TEXT) {
			res = parser.getText();

			if (res == null) {
				res = NAValue;
			}

			parser.next();
		}

		return res;
	}

	/**
	 * Same walk as simpleElement, but the default is EMPTY and a null text is returned as is.
	 */
	public static String simpleElementNullIsEmpty(XmlPullParser parser) throws XmlPullParserException, IOException {
		String res = EMPTY;

		parser.require(XmlPullParser.START_TAG, null, null);
		parser.next();

		if (parser.getEventType() == XmlPullParser.TEXT) {
			res = parser.getText();
			parser.next();
		}

		return res;
	}

	/**
	 * Expects text such as "Tue, 10 Jun 2003 04:00:00 +0000" and returns null on a ParseException.
	 */
	public static Date parseUSdate(String str) {
		try {
			return usDF.parse(str);
		} catch (ParseException e) {
		}

		return null;
	}

	public static String formatRUDate(Date date) {
		return date != null ? ruDF.format(date) : null;
	}

	public static String formatRUDateTime(Date date) {
		return date != null ? ruDTF.format(date) : null;
	}

	/**
	 * Returns epoch milliseconds, or 0 after logging the stack trace under tag "PARSE".
	 */
	public static long parseRUDate(String text) {
		try {
			Date date = ruDateDF.parse(text);
			return date.getTime();
		} catch (Exception e) {
			Log.e("PARSE", Log.getStackTraceString(e));
		}

		return 0;
	}

	public static boolean emailFormatIsValid(String email) {
		if (email == null) {
			return false;
		}
		email = email.trim();

		String reverseEmailAddress = new StringBuffer(email).reverse().toString();
		if (email == null || email.length() == 0 || email.indexOf("@") == -1) {
			return false;
		} else {
			boolean isValid = true;
			int emailLength = email.length();
			int atLocation = email.indexOf("@");
			int periodLocation = reverseEmailAddress.indexOf(".");
			String user = email.substring(0, atLocation);
			String domain = email.substring(atLocation + 1, emailLength);

			if (user.length() == 0 || domain.length() == 0) {
				return false;
			}

			// Any two dots in a row make the address invalid.
			for (int i = 0; (email.length() - 1) > i; i++) {
				char first = email.charAt(i);
				char second = email.charAt(i + 1);
				if (first == '.' && second == '.') {
					isValid = false;
					break;
				}

			}

			// Rejects a dot before or after the '@', a leading dot, a second '@' in the domain, or
			// a short final part.
			if (email.charAt(atLocation - 1) == '.' || email.charAt(0) == '.' || email.charAt(atLocation + 1) == '.' || domain.indexOf("@") != -1 || periodLocation < 2) {
				isValid = false;
			}

			if (isValid) return true;
		}
		return false;
	}
}
