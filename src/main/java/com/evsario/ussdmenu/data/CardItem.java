/*
 * Parses a card element into a leaf menu node. After the inherited parse reads the card's own
 * data, each recognised child element is parsed by a new item of the matching type and added as a
 * child. A short description is the exception: it is kept apart and serves as a fallback
 * description. Priority and visibility come from attributes. Search matches the card itself or any
 * direct child, while lookup by id never descends into the children.
 */
package com.evsario.ussdmenu.data;

import android.text.TextUtils;

import java.io.IOException;
import java.util.Locale;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class CardItem extends ParentItem {
	public final static int MASK_VISIBILITY_B2C = 1;
	public final static int MASK_VISIBILITY_B2B = 2;
	public final static String XML_TAG = "card";
	private static final String XML_ATTR_PRIORITY = "priority";
	private static final String XML_ATTR_VISIBILITY = "visibility";
	private int priority;
	private int visibility;
	
	private ShortDescriptionItem shortDesription;
	
	/**
	 * These defaults stand when the attributes are absent: priority 1 and visibility 0.
	 */
	public CardItem() {
		super();
		priority = 1;
		visibility = 0;
	}
	
	@Override
	protected void parseAttribute(CharSequence name, CharSequence value) {
		super.parseAttribute(name, value);
		
		if (XML_ATTR_PRIORITY.contentEquals(name)) {
			// A non-numeric value is ignored, so the previous value, normally the default,
			// remains.
			try {
				priority = Integer.parseInt(value.toString());
			} catch (Exception e) {
			}
		} else if (XML_ATTR_VISIBILITY.contentEquals(name)) {
			try {
				visibility = Integer.parseInt(value.toString());
			} catch (Exception e) {
			}
		}
	}
	
	@Override
	public MenuItem parse(XmlPullParser parser)
			throws XmlPullParserException, IOException {
		super.parse(parser);
		
		int eventType = parser.getEventType();

		do {
			MenuItem item;

			if (eventType == XmlPullParser.START_TAG) {
				// The name is lowercased and then compared ignoring case, so a tag such as
				// CommandGroup reaches the same branch; unknown tags are passed over.
				String value = parser.getName().toLowerCase(Locale.getDefault());
				if ("text".equalsIgnoreCase(value)) {
					item = new TextItem();
					add(item.parse(parser));
				} else if ("image".equalsIgnoreCase(value)) {
					item = new ImageItem();
					add(item.parse(parser));
				} else if (CommandGroupItem.XML_TAG.equalsIgnoreCase(value)) {
					item = new CommandGroupItem();
					add(item.parse(parser));
				} else if ("ussd".equalsIgnoreCase(value)) {
					item = new USSDItem();
					add(item.parse(parser));
				} else if ("httpapi".equalsIgnoreCase(value)) {
					item = new HTTPAPIItem();
					add(item.parse(parser));
					
				} else if ("sms".equalsIgnoreCase(value)) {
					item = new SMSItem();
					add(item.parse(parser));
				} else if ("link".equalsIgnoreCase(value)) {
					item = new Link();
					add(item.parse(parser));
				} else if ("phone".equalsIgnoreCase(value)) {
					item = new Phone();
					add(item.parse(parser));
				} else if ("shortdescription".equalsIgnoreCase(value)) {
					item = new ShortDescriptionItem();
					// Only the last shortdescription element is kept, and it is not added to the
					// children, so the isMatch loop over items never sees it.
					shortDesription = (ShortDescriptionItem) item.parse(parser);
				} else if ("table".equalsIgnoreCase(value)) {
					item = new TableItem();
					add(item.parse(parser));
				} else if (CrossLinks.XML_TAG.equalsIgnoreCase(value)) {
					item = new CrossLinks();
					add(item.parse(parser));
				}
			}
			// The end check comes before advancing, so parsing stops with the card's own end tag
			// as the current event.
			if ((eventType == XmlPullParser.END_TAG)
					&& (XML_TAG.equals(parser.getName()))) {
				break;
			}

			eventType = parser.next();
		} while (eventType != XmlPullParser.END_DOCUMENT);

		return this;
	}

	@Override
	public boolean isLeap() {
		return true;
	}

	@Override
	public boolean isMatch(CharSequence query) {
		if (super.isMatch(query)) return true;
		
		// Only direct children are searched; a child's own isMatch decides whether it looks
		// further down.
		for (MenuItem item: items) {
			if (item.isMatch(query)) return true;
		}
		
		return false;
	}
	
	@Override
	public MenuItem findById(int id) {
		// Lookup stops at the card: an id belonging to a child gives null.
		return id == getId() ? this : null;
	}

	@Override
	public CharSequence getDescription() {
		CharSequence result = super.getDescription();
		
		// Example: with an empty own description and a short description present, the short
		// description's text is returned instead.
		if (TextUtils.isEmpty(result) && shortDesription != null) {
			result = shortDesription.getDescription();
		}
		return result;
	}

	public ShortDescriptionItem getShortDescription() {
		return shortDesription;
	}
	
	public boolean hasShortDescription() {
		return shortDesription != null;
	}

	public int getPriority() {
		return priority;
	}

	public int getVisibility() {
		return visibility;
	}
}
