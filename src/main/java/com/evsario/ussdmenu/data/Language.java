/*
 * Describes one language by locale code, display name, optional regions and license text. It is
 * built from a language XML element, from the JSON string getJson produces, or directly from a
 * name and a locale.
 */
package com.evsario.ussdmenu.data;

import android.util.Log;

import com.evsario.utils.ParseUtils;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class Language {
	public final static String XML_TAG = "language";

	private String locale;
	private String name;
	private Regions regions;
	
	private final static String XML_TAG_LICENSE = "license";
	private String license;
	
	public Language(String name, String locale) {
		this.name = name;
		this.locale = locale;
	}
	
	/**
	 * Reads the code and title attributes from the language tag and hands regions and license
	 * elements to their parsers. It stops at the closing language tag or at the end of the
	 * document.
	 */
	public Language(XmlPullParser parser) throws XmlPullParserException, IOException {
		int eventType = parser.getEventType();
		do {
			if (eventType == XmlPullParser.START_TAG) {
				String sNodeName = parser.getName();
				if (Language.XML_TAG.equalsIgnoreCase(sNodeName)) {
					for (int i = 0; i < parser.getAttributeCount(); ++i) {
						String sAttrName = parser.getAttributeName(i);
						String sAttrValue = parser.getAttributeValue(i);
						if ("code".equalsIgnoreCase(sAttrName)) {
							locale = sAttrValue;
						} else if ("title".equalsIgnoreCase(sAttrName)) {
							name = sAttrValue;
						}
					}
				} else if ("regions".equalsIgnoreCase(sNodeName)) {
					regions = new Regions(parser);
				} else if (XML_TAG_LICENSE.equalsIgnoreCase(sNodeName)) {
					license = ParseUtils.simpleElementNullIsEmpty(parser);
				}
			} 

			eventType = parser.next();
		} while (!(eventType == XmlPullParser.END_TAG && Language.XML_TAG.equals(parser.getName())) && eventType != XmlPullParser.END_DOCUMENT);		
	}
	
	/**
	 * A missing name, locale or license key throws inside the try. Fields read before that key
	 * stay set, the rest remain null, and the error is only logged.
	 */
	public Language(String jsonvalue) {
		try {
			JSONObject value = new JSONObject(jsonvalue);
			
			name = value.getString("name");
			locale = value.getString("locale");
			license = value.getString(XML_TAG_LICENSE);
			if (value.has("regions")) {
				regions = new Regions(value.getString("regions"));
			}
		} catch (JSONException e) {
			Log.e("language", Log.getStackTraceString(e));
		}
	}
	
	public String getName() { return name; }
	public String getLocale() { return locale; }
	public Regions getRegions() { return regions; }
	/**
	 * A single region counts as none; more than one is needed.
	 */
	public boolean hasRegions() { return regions != null && regions.size() > 1; }
	public String getLicense() { return license; }
	
	/**
	 * Returns an empty string if building the object fails; regions are written only when present.
	 */
	public String getJson() {
		JSONObject data = new JSONObject();
		
		try {
			data.put("locale", getLocale());
			data.put("name", getName());
			data.put(XML_TAG_LICENSE, getLicense());
			if (regions != null) data.put("regions", regions.toJson());
			
			return data.toString();
		} catch (JSONException e) {
			Log.e("language", Log.getStackTraceString(e));
		}
		
		return "";
	}
}
