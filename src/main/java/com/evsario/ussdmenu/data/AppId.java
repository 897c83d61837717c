/*
 * Reads the id attribute of an app element from a pull parser, consuming events up to the matching
 * end tag, and exposes it through a getter.
 */
package com.evsario.ussdmenu.data;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class AppId {
	public final static String XML_TAG = "app";
	
	private String	id = "";

	
	public AppId(XmlPullParser parser) throws XmlPullParserException, IOException {
		int eventType;
		eventType = parser.getEventType();
		do {
			if (eventType == XmlPullParser.START_TAG) {
				int count = parser.getAttributeCount();
				for (int i=0; i<count; ++i) {
					String name = parser.getAttributeName(i);
					String value = parser.getAttributeValue(i);
					// Any start tag before the end tag is scanned, and a later id replaces an
					// earlier one; with no id the field stays empty.
					if ("id".equalsIgnoreCase(name)) {
						id = value;
					}
				}
			}
			eventType = parser.next();
			// The parser advances before this check, so the event current at entry is examined
			// first; the tag name is compared case-sensitively.
			if ((eventType == XmlPullParser.END_TAG)
					&& (XML_TAG.equals(parser.getName()))) {
				break;
			}
		} while (eventType != XmlPullParser.END_DOCUMENT);
		return;
	}

	public String getId() {
		return id;
	}
}
