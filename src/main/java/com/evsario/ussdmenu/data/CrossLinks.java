/*
 * A parent node whose children come only from linktocommand elements, each parsed into a
 * LinkToCommand and added in document order; other tags inside it are skipped.
 */
package com.evsario.ussdmenu.data;

import java.io.IOException;
import java.util.Locale;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class CrossLinks extends ParentItem {
	public final static String XML_TAG = "links";
	
	public CrossLinks() {
		super();
	}

	@Override
	public MenuItem parse(XmlPullParser parser)
			throws XmlPullParserException, IOException {
		super.parse(parser);

		int eventType = parser.getEventType();

		LinkToCommand item;

		do {
			if (eventType == XmlPullParser.START_TAG) {
				String value = parser.getName().toLowerCase(Locale.getDefault());
				if ("linktocommand".equalsIgnoreCase(value)) {
					item = new LinkToCommand();
					add(item.parse(parser));
				}
			}
			// Checked before advancing, so parsing stops with the links end tag as the current
			// event.
			if ((eventType == XmlPullParser.END_TAG)
					&& (XML_TAG.equals(parser.getName()))) {
				break;
			}

			eventType = parser.next();
		} while (eventType != XmlPullParser.END_DOCUMENT);

		return this;
	}

	@Override
	public boolean isMatch(CharSequence query) {
		// The group itself never matches a search query.
		return false;
	}
}
