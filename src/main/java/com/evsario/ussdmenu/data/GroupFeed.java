/*
 * Parses a feed group element and collects its feeditem children as FeedItem entries. It also
 * reads a display state and an item count from attributes.
 */
package com.evsario.ussdmenu.data;

import java.io.IOException;
import java.util.Locale;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GroupFeed extends ParentItem {
	public final static String XML_TAG = "feedgroup";

	private final static String XML_ATTR_STATE = "state";
	private int state;
	
	/**
	 * State codes pass through from the attribute unchecked, so integers outside 0 to 7 are stored
	 * as they are.
	 */
	public final static int STATE_HORIZONTAL = 0;
	public final static int STATE_VERTICAL = 1;
	public final static int STATE_HIDE = 2;
	public final static int STATE_HORIZONTAL_2 = 3;
	public final static int STATE_VERTICAL_2 = 4;
	public final static int STATE_HORIZONTAL_3 = 5;
	public final static int STATE_VERTICAL_3 = 6;
	public final static int STATE_HORIZONTAL_4 = 7;

	private final static String XML_ATTR_ITEMS_COUNT = "feeditemscount";	
	private int feeditemscount;
		
	private ParentItem data;
	
	public GroupFeed(ParentItem data) {
		this.data = data;
	}
	
	public MenuItem parse(XmlPullParser parser) throws XmlPullParserException, IOException {
		super.parse(parser);
		int eventType = parser.getEventType();

		// The loop starts from the parser's current event and hands each feeditem start tag to a
		// new FeedItem. It stops at the closing feedgroup tag or at the end of the document. The
		// check inside the loop returns without advancing when the parser already sits on the
		// closing tag, so the element that follows is not consumed.
		do {
			String nodeName;
			if (eventType == XmlPullParser.START_TAG) {
				nodeName = parser.getName().toLowerCase(Locale.getDefault());
				if ("feeditem".equalsIgnoreCase(nodeName)) {
					this.add((FeedItem)new FeedItem().parse(parser));
				}
			}
			if (eventType == XmlPullParser.END_TAG && XML_TAG.equals(parser.getName())) {
				return this;
			}
			eventType = parser.next();
		} while (!(eventType == XmlPullParser.END_TAG && XML_TAG.equals(parser.getName())) && eventType != XmlPullParser.END_DOCUMENT);

		return this;
	}
	
	protected void parseAttribute(CharSequence attr, CharSequence data) {
		super.parseAttribute(attr, data);
		
		if (XML_ATTR_STATE.contentEquals(attr)) {
			try {
				state = Integer.parseInt(data.toString());
			} catch (Exception e) {
				// Non-numeric state: "Vertical" maps to STATE_VERTICAL (1), and any other text
				// leaves the previous state unchanged.
				if ("Vertical".equalsIgnoreCase(data.toString())) state = STATE_VERTICAL;
			}
			return;
		}

		if (XML_ATTR_ITEMS_COUNT.contentEquals(attr)) {
			// A count that is not an integer falls back to 0.
			try {
				feeditemscount = Integer.parseInt(data.toString());
			} catch (Exception e) {
				feeditemscount = 0;
			}
			return;
		}
		
	}
	
	public int getState() {
		return state;
	}
	
	public int getFeedItemsCount() {
		return feeditemscount;
	}
}
