/*
 * Parses a "shortdescription" element whose children are "table" elements, each parsed into a
 * TableItem and kept as a child in document order.
 */
package com.evsario.ussdmenu.data;

import java.io.IOException;
import java.util.Locale;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ShortDescriptionItem extends ParentItem {
	public final static String XML_TAG = "shortdescription";

	@Override
	public MenuItem parse(XmlPullParser xpp) throws XmlPullParserException, IOException {
		super.parse(xpp);
		int eventType = xpp.getEventType();
		// Stops at this element's own closing tag or at document end. The tag is checked both
		// before and after advancing, so a closing tag that is already current is not skipped.
		// Each child table consumes its own events.
		while (true) {
			if (eventType == XmlPullParser.START_TAG && TableItem.XML_TAG.equalsIgnoreCase(xpp.getName().toLowerCase(Locale.getDefault()))) this.add(new TableItem().parse(xpp));
			if (eventType == XmlPullParser.END_TAG && XML_TAG.equals(xpp.getName())) break;
			eventType = xpp.next();
			if (eventType == XmlPullParser.END_TAG && XML_TAG.equals(xpp.getName())) break;
			if (eventType == XmlPullParser.END_DOCUMENT) break;
		}
		return this;
	}

	public boolean hasTable() {
		// Only the first child is checked, and it counts only when it holds at least one row.
		return this.getItemsCount() > 0 && ((TableItem) this.getItemByPosition(0)).getItemsCount() > 0;
	}

	public TableItem getTable() {
		if (hasTable()) return ((TableItem) this.getItemByPosition(0));
		return null;
	}

	@Override
	public boolean isMatch(CharSequence filter) {
		boolean result = super.isMatch(filter);
		if (result) return result;
		for (MenuItem item : items) {
			if (item.isMatch(filter)) return true;
		}
		return result;
	}
}
