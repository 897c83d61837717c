/*
 * Parses a group element recursively, adding nested groups, cards, banners and links blocks as
 * children in document order; any other child element is skipped.
 */
package com.evsario.ussdmenu.data;

import java.io.IOException;
import java.util.Locale;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GroupItem extends ParentItem {
	public final static String XML_TAG = "group";
	
	@Override
	public MenuItem parse(XmlPullParser parser) throws XmlPullParserException, IOException {
		super.parse(parser);
		
		int eventType = parser.getEventType();

		do {
			String nodeName;
			if (eventType == XmlPullParser.START_TAG) {
				nodeName = parser.getName().toLowerCase(Locale.getDefault());
				if (GroupItem.XML_TAG.equalsIgnoreCase(nodeName)) {
					this.add(new GroupItem().parse(parser));
				} else if ("card".equalsIgnoreCase(nodeName)) {
					this.add(new CardItem().parse(parser));
				} else if ("banner".equalsIgnoreCase(nodeName)) {
					this.add(new Banner().parse(parser));
				} else if ("links".equalsIgnoreCase(nodeName)) {
					this.add(new CrossLinks().parse(parser));
				}
			}
			// eventType still holds the event read before any child parse. A nested group's parse
			// returns on its own closing group tag, and that tag is not taken as this group's end;
			// next() then moves past it.
			if (eventType == XmlPullParser.END_TAG && XML_TAG.equals(parser.getName())) {
				return this;
			}
			eventType = parser.next();
		} while (!(eventType == XmlPullParser.END_TAG && XML_TAG.equals(parser.getName())) && eventType != XmlPullParser.END_DOCUMENT);

		return this;
	}
}
