/*
 * Parses a "menu" element into its StaticMenuItem children and makes sure an entry with id
 * MENU_CABINET is among them.
 */
package com.evsario.ussdmenu.data;

import java.io.IOException;
import java.util.Locale;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class StaticMenu extends ParentItem {
	public final static String XML_TAG = "menu";

	@Override
	public MenuItem parse(XmlPullParser xpp) throws XmlPullParserException, IOException {
		super.parse(xpp);
		int eventType = xpp.getEventType();
		while (true) {
			// The child tag name is lowercased before a case-insensitive compare, so "menuItem"
			// and "MENUITEM" both match, while the closing "menu" tag must match exactly.
			if (eventType == XmlPullParser.START_TAG && StaticMenuItem.XML_TAG.equalsIgnoreCase(xpp.getName().toLowerCase(Locale.getDefault()))) this.add(new StaticMenuItem().parse(xpp));
			if (eventType == XmlPullParser.END_TAG && XML_TAG.equals(xpp.getName())) break;
			eventType = xpp.next();
			if (eventType == XmlPullParser.END_TAG && XML_TAG.equals(xpp.getName())) break;
			if (eventType == XmlPullParser.END_DOCUMENT) break;
		}
		// The cabinet item is always present, even if the XML omits it
		StaticMenuItem cabinet = (StaticMenuItem) this.findById(StaticMenuItem.MENU_CABINET);
		if (cabinet == null) {
			// The added cabinet carries only its id and is appended after all parsed items.
			cabinet = new StaticMenuItem();
			cabinet.setId(StaticMenuItem.MENU_CABINET);
			add(cabinet);
		}
		return this;
	}

	@Override
	public int getId() {
		return super.getId();
	}
}
