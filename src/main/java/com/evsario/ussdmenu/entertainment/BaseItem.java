/*
 * Builds a tree of menu items from an XML stream with a pull parser. parseContent skips to the
 * root start tag and hands it to parseItem, which picks a subclass by tag name and calls its
 * parse. parse reads the element's attributes through parseAttribute, then sends each nested start
 * tag to parseTag until the end tag named by getXMLTag. Subclasses extend both hooks, calling the
 * base version first, to add their own fields or child items.
 */
package com.evsario.ussdmenu.entertainment;

import android.text.TextUtils;
import android.util.Log;

import com.evsario.utils.ParseUtils;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public abstract class BaseItem {

	private static final String TAG = BaseItem.class.getName();

	private String name;
	private int id;
	private String description;
	private String icon;
	private String background;
	private ParentItem parent;
	private boolean highLight;

	private final static String XML_TAG_NAME = "name";
	private final static String XML_TAG_DESCRIPTION = "description";
	private final static String XML_TAG_ICON = "icon";
	private final static String XML_TAG_BACKGROUND = "background";
	private final static String XML_ATTR_ID = "id";
	private final static String XML_ATTR_HIGHLIGHT = "highlight";

	public BaseItem() {
	}

	/**
	 * Returns null for a document with no elements, for an unrecognised root tag, or when parsing
	 * throws; the exception is only logged.
	 */
	public static BaseItem parseContent(InputStream in) {

		try {
			XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
			parser.setInput(in, "utf-8");
			int eventType = parser.getEventType();
			// Skips every event before the first element so that parseItem sees the root
			// START_TAG.
			while (eventType != XmlPullParser.START_TAG) {
				if (eventType == XmlPullParser.END_DOCUMENT) {
					return null;
				}
				eventType = parser.next();
			}
			return parseItem(parser);

		} catch (Exception e) {
			Log.e(TAG, Log.getStackTraceString(e));
		}
		return null;
	}

	/**
	 * Expects the parser on a start tag. Tag names match without regard to case, and an unknown
	 * tag yields null with the parser left on that tag.
	 */
	public static BaseItem parseItem(XmlPullParser parser) throws XmlPullParserException, IOException {

		String tagName = parser.getName();
		if (Category.XML_TAG.equalsIgnoreCase(tagName)) {
			return new Category().parse(parser);
		}
		if (Music.XML_TAG.equalsIgnoreCase(tagName)) {
			return new Music().parse(parser);
		}
		if ("video".equalsIgnoreCase(tagName)) {
			return new Video().parse(parser);
		}
		if ("game".equalsIgnoreCase(tagName)) {
			return new Game().parse(parser);
		}
		if ("item".equalsIgnoreCase(tagName)) {
			return new Other().parse(parser);
		}
		if (SearchResult.XML_TAG.equalsIgnoreCase(tagName)) {
			return new SearchResult().parse(parser);
		}

		return null;
	}

	public BaseItem parse(XmlPullParser parser) throws XmlPullParserException, IOException {
		final String tagName = getXMLTag();
		// Throws XmlPullParserException unless the parser is on a start tag, which is the only
		// place attributes can be read.
		parser.require(XmlPullParser.START_TAG, null, null);
		int attributesCount = parser.getAttributeCount();
		for (int i = 0; i < attributesCount; i++) {
			parseAttribute(parser.getAttributeName(i), parser.getAttributeValue(i));
		}
		int eventType = parser.next();
		// Stops at the end tag named by getXMLTag or at document end. A nested element of the same
		// type is parsed by its own parse call, which consumes that element's end tag, so the
		// nested end tag does not end this loop.
		while (eventType != XmlPullParser.END_TAG || !tagName.equalsIgnoreCase(parser.getName())) {
			if (eventType == XmlPullParser.END_DOCUMENT) {
				break;
			}
			if (eventType == XmlPullParser.START_TAG) {
				parseTag(parser);
			}
			eventType = parser.next();
		}

		return this;
	}

	/**
	 * Called on each nested start tag; tags not listed here are left for subclass overrides.
	 */
	protected void parseTag(XmlPullParser parser) throws XmlPullParserException, IOException {
		final String tagName = parser.getName();
		if (XML_TAG_NAME.equalsIgnoreCase(tagName)) {
			name = ParseUtils.simpleElementNullIsEmpty(parser);
		} else if (XML_TAG_DESCRIPTION.equalsIgnoreCase(tagName)) {
			description = ParseUtils.simpleElementNullIsEmpty(parser);
		} else if (XML_TAG_ICON.equalsIgnoreCase(tagName)) {
			icon = ParseUtils.simpleElementNullIsEmpty(parser);
		} else if (XML_TAG_BACKGROUND.equalsIgnoreCase(tagName)) {
			background = ParseUtils.simpleElementNullIsEmpty(parser);
		} else if ("PARENT".equalsIgnoreCase(tagName)) {
			// The parent element is read as a ParentItem of its own, through the same parse loop.
			parent = (ParentItem) new ParentItem().parse(parser);
		}
	}

	protected void parseAttribute(String name, String value) {
		if (XML_ATTR_ID.equalsIgnoreCase(name)) {
			// A missing or non-numeric id keeps the default 0.
			try {
				id = Integer.parseInt(value);
			} catch (Exception e) {
			}
		} else if (XML_ATTR_HIGHLIGHT.equalsIgnoreCase(name)) {
			// Only the value true, in any case, sets the flag; any other value clears it.
			highLight = "TRUE".equalsIgnoreCase(value);
		}
	}

	abstract protected String getXMLTag();

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	public String getIcon() {
		return icon;
	}

	public boolean hasIcon() {
		return !TextUtils.isEmpty(icon);
	}

	public boolean hasBackground() {
		return !TextUtils.isEmpty(background);
	}

	public String getBackground() {
		return background;
	}

	public ParentItem getParent() {
		return parent;
	}

	public boolean isHighLight() {
		return highLight;
	}
}
