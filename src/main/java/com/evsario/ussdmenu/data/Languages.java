/*
 * A list of Language entries loaded either from a languages XML element or from a JSON array. Each
 * element of that array is a JSON string as Language.getJson produces it, and toJson writes the
 * list back in the same form.
 */
package com.evsario.ussdmenu.data;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class Languages extends ArrayList<Language>  {
	private static final long serialVersionUID = -8314716022046544364L;

	public final static String XML_TAG = "languages";
	
	public Error error = null;

	public Languages(XmlPullParser parser) throws XmlPullParserException, IOException {
		int eventType = parser.getEventType();
		do {
			if (eventType == XmlPullParser.START_TAG) {
				String nodeName = parser.getName();
				if (Language.XML_TAG.equalsIgnoreCase(nodeName)) {
					this.add(new Language(parser));
				}
			}

			eventType = parser.next();
		} while (!(eventType == XmlPullParser.END_TAG && Languages.XML_TAG.equals(parser.getName())) && eventType != XmlPullParser.END_DOCUMENT);		
	}
	
	public String toJson() {
		JSONArray data = new JSONArray();

		for (Language item : this) {
			data.put(item.getJson());
		}
		
		return data.toString();
	}
	
	/**
	 * A malformed array throws JSONException to the caller, while a malformed element only yields
	 * a partly filled Language.
	 */
	public Languages(String jsonlang) throws JSONException {
		JSONArray data = new JSONArray(jsonlang);
		
		if (data.length() > 0) {
			final int len = data.length();
			
			for (int i = 0; i < len; ++i) {
				this.add(new Language(data.getString(i)));
			}
		}
	}

	/**
	 * Returns the first entry whose locale matches ignoring case, or null when none does.
	 */
	public Language findLanguage(String locale) {
		for (Language item : this) {
			if (item.getLocale().equalsIgnoreCase(locale)) return item;
		}
		return null;
	}
	
	public boolean hasRegions() {
		// Only the first entry is consulted.
		return this.size() > 0 && this.get(0) != null && this.get(0).hasRegions();
	}
}
