/*
 * Holds a single date string that comes from the date attribute of a base element or from a JSON
 * object. It can be written back to JSON under the same key and is parsed into a Date when asked.
 */
package com.evsario.ussdmenu.data;

import android.util.Log;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class Base {
	public final static String XML_TAG = "base";
	private static final String XML_ATTR_DATE = "date";

	protected String	date;

	public Base() {
	}
	
	public Base(XmlPullParser parser) throws XmlPullParserException, IOException {
		int eventType;
		eventType = parser.getEventType();
		do {
			if (eventType == XmlPullParser.START_TAG) {
				int count = parser.getAttributeCount();
				for (int i=0; i<count; ++i) {
					String name = parser.getAttributeName(i);
					String value = parser.getAttributeValue(i);
					// The attribute name matches case-insensitively, and a later date attribute on
					// any start tag before the closing base tag replaces an earlier one.
					if (XML_ATTR_DATE.equalsIgnoreCase(name)) {
						date = value;
					}
				}
			}
			eventType = parser.next();
			if ((eventType == XmlPullParser.END_TAG)
					&& (XML_TAG.equals(parser.getName()))) {
				break;
			}
		} while (eventType != XmlPullParser.END_DOCUMENT);
		return;		
	}
	
	public Base(String json) {
		try {
			JSONObject jo = new JSONObject(json);
			// A missing or malformed key is only logged, which leaves date null.
			date = jo.getString(XML_ATTR_DATE);
		} catch (JSONException e) {
			Log.e(XML_TAG, Log.getStackTraceString(e));
		}
	}
	
	public Date getDate() {
		Date d = null;
		
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy kk:mm:ss Z", Locale.US);
			// A null or unparsable date falls back to the current time, so callers always get a
			// non-null Date.
			d = date != null ? sdf.parse(date) : new Date();
		} catch (ParseException e) {
			Log.e(XML_TAG, Log.getStackTraceString(e));
			d = new Date();
		}
		
		return d;
	}

	public String getJson() {
		JSONObject jo = new JSONObject();
		try {
			jo.put(XML_ATTR_DATE, date);
			return jo.toString();
		} catch (JSONException e) {
			Log.e(XML_TAG, Log.getStackTraceString(e));
		}
		// An empty string signals that the JSON object could not be built.
		return "";
	}
}
