/*
 * Parses a group element into an Item that owns an ordered list of child items. The constructor
 * reads the group's attributes, then builds an Item, Promo or Service for each matching child tag.
 * It sets this group as each child's parent and appends the child, stopping at the closing group
 * tag or at end of document. The expandable attribute is captured through the parseAttribute hook,
 * and the lookup methods then read the list.
 */
package com.evsario.odp.cabinet;

import android.text.TextUtils;

import com.evsario.utils.ParseUtils;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class Group extends Item {

	public static int EXPANDABLE_CLOSE = 2;
	public static int EXPANDABLE_OPEN = 1;
	public static int EXPANDABLE_ALWAYS_OPEN = 0;

	public static String XML_TAG = "group";
	private static String XML_ATTR_EXPANDABLE = "expandable";



	/**
	 * Defaults to EXPANDABLE_OPEN; any parsed integer is kept as is, even one outside 0 to 2.
	 */
	private int expandable;

	private ArrayList<Item> items;

	public Group(XmlPullParser parser) throws XmlPullParserException, IOException {
		super();
		items = new ArrayList<Item>();
		expandable = EXPANDABLE_OPEN;

		int eventType = parser.getEventType();
        do{
            if (eventType == XmlPullParser.START_TAG) {
                String name = parser.getName();

                if (XML_TAG.equalsIgnoreCase(name)) {

                    parseAttributes(parser);

                } else if ("item".equalsIgnoreCase(name)) {
                    Item i = new Item().parse(parser);
                    i.setParent(this);
                    items.add(i);

                } else if (Promo.XML_TAG.equalsIgnoreCase(name)) {
                    Item i = new Promo().parse(parser);
                    i.setParent(this);
                    items.add(i);

                } else if (Service.XML_TAG.equalsIgnoreCase(name)) {
                    Item i = new Service(parser);
                    i.setParent(this);
                    items.add(i);

                }

            }else if( eventType == XmlPullParser.END_TAG ){
                if (XML_TAG.equals(parser.getName())) {
                    return;
                }

            }

            eventType = parser.next();
        } while((eventType != XmlPullParser.END_TAG || !XML_TAG.equals(parser.getName())) &&
                eventType != XmlPullParser.END_DOCUMENT) ;

	}

	@Override
	protected void parseAttribute(CharSequence aName, CharSequence aValue) {
		super.parseAttribute(aName, aValue);
		if (XML_ATTR_EXPANDABLE.equals(aName)) {
			try {
				// A non-numeric value such as "yes" falls back to EXPANDABLE_OPEN rather than
				// failing the parse.
				expandable = Integer.parseInt(aValue.toString());
			} catch (Exception e) {
				expandable = EXPANDABLE_OPEN;
			}
		}
	}

	public int getExpandable() {
		return expandable;
	}

	/**
	 * Возвращает кол-во объеков в группе
	 */
	public int getCount() {
		return items.size();
	}

	/**
	 * Возвращает объект по индексу
	 */
	public Item getItem(int aPos) {
		// Valid positions run from 0 to getCount()-1, in document order; others throw
		// IndexOutOfBoundsException.
		return items.get(aPos);
	}

	/**
	 * Возвращает объект по идентификатору уникальному в сервисе
	 */
	public Item getItem(String aId) {
		// A null or empty id returns null. Otherwise the first item whose id matches, ignoring
		// case, is returned, so among duplicates later items are unreachable here.
		if( TextUtils.isEmpty(aId) ){
			return null;
		}

		for (Item item : items) {
			if(aId.equalsIgnoreCase(ParseUtils.parseCharSequence(item.getId())) ){
				return item;
			}
		}
		return null;
	}

}
