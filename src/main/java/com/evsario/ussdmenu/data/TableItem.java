/*
 * Parses a "table" element into RowItem children and reads two integer attributes: the table type
 * and whether the first row is a title. The type decides what isHighLight and isPrice return. A
 * search matches the table when the table itself or any of its rows matches.
 */
package com.evsario.ussdmenu.data;

import java.io.IOException;
import java.util.Locale;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class TableItem extends ParentItem {
	/**
	 * Type 0 counts as both price and highlight, 1 only as price, 2 as neither, and 3 only as
	 * highlight; any other number is neither.
	 */
	public final static int TYPE_PRICES_HIGHLIGHT = 0;
	public final static int TYPE_PRICES = 1;
	public final static int TYPE_CHARACTERISTICS = 2;
	public final static int TYPE_CHARACTERISTICS_HIGHLIGHT = 3;

	private int type = TYPE_PRICES;
	/**
	 * Any non-zero value turns the title row on, so "1" and "5" both do.
	 */
	private int firstRowAsTitle = 0;
	public final static String XML_TAG = "table";
	private final static String XML_ATTR_TYPE = "type";
	private final static String XML_ATTR_FIRST_ROW_TITLE = "usefirstrowastitle";

	@Override
	public MenuItem parse(XmlPullParser xpp) throws XmlPullParserException, IOException {
		super.parse(xpp);
		int eventType = xpp.getEventType();
		while (true) {
			if (eventType == XmlPullParser.START_TAG && RowItem.XML_TAG.equalsIgnoreCase(xpp.getName().toLowerCase(Locale.getDefault()))) this.add(new RowItem().parse(xpp));
			if (eventType == XmlPullParser.END_TAG && XML_TAG.equals(xpp.getName())) break;
			eventType = xpp.next();
			if (eventType == XmlPullParser.END_TAG && XML_TAG.equals(xpp.getName())) break;
			if (eventType == XmlPullParser.END_DOCUMENT) break;
		}
		return this;
	}

	@Override
	protected void parseAttribute(CharSequence name, CharSequence value) {
		super.parseAttribute(name, value);
		if (XML_ATTR_TYPE.contentEquals(name)) {
			try {
				this.type = Integer.parseInt(value.toString());
			} catch (Exception e) {
				// A type that fails to parse, such as "price", falls back to the default
				// TYPE_PRICES.
				this.type = TYPE_PRICES;
			}
		} else if (XML_ATTR_FIRST_ROW_TITLE.contentEquals(name)) {
			try {
				this.firstRowAsTitle = Integer.parseInt(value.toString());
			} catch (Exception e) {
				this.firstRowAsTitle = 0;
			}
		}
	}

	public int getType() {
		return type;
	}

	public boolean isHighLight() {
		return type == TYPE_PRICES_HIGHLIGHT || type == TYPE_CHARACTERISTICS_HIGHLIGHT;
	}

	public boolean isPrice() {
		return type == TYPE_PRICES || type == TYPE_PRICES_HIGHLIGHT;
	}

	@Override
	public boolean isMatch(CharSequence filter) {
		boolean result = super.isMatch(filter);
		if (result) return result;
		// Rows are checked in order, and the first match ends the scan.
		for (MenuItem item : items) {
			if (item.isMatch(filter)) return true;
		}
		return result;
	}

	public boolean isFirstRowTitle() {
		return firstRowAsTitle != 0;
	}
}
