/*
 * Holds two configuration limits, price and session, kept as strings. They are read either from
 * priceLimit and sessionLimit child elements of a configuration element or from a JSON object.
 * getJson writes them under the same keys, so the JSON constructor can read them back.
 */
package com.evsario.ussdmenu.data;

import android.util.Log;

import com.evsario.utils.ParseUtils;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class Configuration {
	public final static String XML_TAG = "configuration";
	private static final String XML_TAG_PRICE_LIMIT = "priceLimit";
	private static final String XML_TAG_SESSION_LIMIT = "sessionLimit";
	
	private String priceLimit;
	private String sessionLimit;
	
	public Configuration(XmlPullParser parser) throws XmlPullParserException, IOException {
		int eventType;
		eventType = parser.getEventType();
		do {
			if (eventType == XmlPullParser.START_TAG) {
				String	tag = null;
				tag = parser.getName();
				// Attributes of the configuration tag itself are read but not kept.
				if (XML_TAG.equalsIgnoreCase(tag)) {
					int count = parser.getAttributeCount();
					for (int i=0; i<count; ++i) {
						parser.getAttributeName(i);
						parser.getAttributeValue(i);
					}
				} else if (XML_TAG_PRICE_LIMIT.equalsIgnoreCase(tag)) {
					// Tag names here are matched ignoring case, while the closing check below
					// compares configuration exactly.
					priceLimit = ParseUtils.simpleElementNullIsEmpty(parser);
				} else if (XML_TAG_SESSION_LIMIT.equalsIgnoreCase(tag)) {
					sessionLimit = ParseUtils.simpleElementNullIsEmpty(parser);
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
	
	public Configuration(String json) {
		try {
			JSONObject jo = new JSONObject(json);
			// If priceLimit is missing, the exception also skips sessionLimit and both stay null;
			// the error is only logged.
			priceLimit = jo.getString(XML_TAG_PRICE_LIMIT);
			sessionLimit = jo.getString(XML_TAG_SESSION_LIMIT);
		} catch (JSONException e) {
			Log.e(XML_TAG, Log.getStackTraceString(e));
		}
	}
	
	public String getPriceLimit() {
		return priceLimit;
	}

	public String getSessionLimit() {
		return sessionLimit;
	}

	public String getJson() {
		JSONObject jo = new JSONObject();
		try {
			jo.put(XML_TAG_PRICE_LIMIT, getPriceLimit());
			jo.put(XML_TAG_SESSION_LIMIT, getSessionLimit());
			return jo.toString();
		} catch (JSONException e) {
			Log.e(XML_TAG, Log.getStackTraceString(e));
		}
		// An empty string signals that the JSON object could not be built.
		return "";
	}
}
