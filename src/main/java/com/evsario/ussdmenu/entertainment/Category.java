/*
 * Holds a category's child items in document order, plus its page number and page count. It does
 * this by adding child-item dispatch and paging attributes to the base parsing.
 */
package com.evsario.ussdmenu.entertainment;

import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class Category extends BaseItem {
	
	public static final String XML_TAG = "CATEGORY";
	private final static String XML_ATTR_PAGE = "page";
	private final static String XML_ATTR_PAGES = "pages";


	/**
	 * Both default to 1 and are reset to 1 when the attribute is not an integer.
	 */
	private int page = 1;
	private int pageCount = 1;

    private List<BaseItem> items = new ArrayList<BaseItem>();

	public Category() {}

    @Override
	protected void parseAttribute(String name, String value) {
    	super.parseAttribute(name, value);
    	if (XML_ATTR_PAGE.equalsIgnoreCase(name)) {
    		try {
    			page = Integer.parseInt(value);
    		} catch (NumberFormatException nfe) {
    			page = 1;
    			Log.e(XML_TAG, Log.getStackTraceString(nfe));
    		}
    	} else if (XML_ATTR_PAGES.equalsIgnoreCase(name)) {
    		try {
    			pageCount = Integer.parseInt(value);
    		} catch (NumberFormatException nfe) {
    			pageCount = 1;
    			Log.e(XML_TAG, Log.getStackTraceString(nfe));
    		}
    	}
    }
	
	@Override
	protected void parseTag(XmlPullParser parser) throws XmlPullParserException, IOException {
		super.parseTag(parser);
		// super.parseTag may have read an element such as name and moved off its start tag. Only a
		// still-open start tag is tried as a child item, and tags parseItem does not recognise are
		// dropped.
		if (parser.getEventType() == XmlPullParser.START_TAG) {
			BaseItem item = BaseItem.parseItem(parser);
			if (item != null) {
				getItemsList().add(item);
			}
		}
	}
	
	private List<BaseItem> getItemsList() {
		if (items == null) {
			items = new ArrayList<BaseItem>();
		}
		return items;
	}

	public int getItemsCount() {
		return items != null ? items.size() : 0;
	}

	public BaseItem getItem(int index) {
        // An out-of-range index, negative included, returns null rather than throwing.
        if (items != null && index < items.size() && index >= 0) {
            return items.get(index);
        }
        return null;
    }

	/**
	 * Returns the first child with a matching id; children whose id attribute was missing or
	 * invalid all share id 0.
	 */
	public BaseItem getItemById(int id) {
		if(items != null){
			for(BaseItem item : items){
				if(item.getId() == id){
					return item;
				}
			}
		}
		return null;
	}
	
	public int getPage() {
		return page;
	}
	
	public int getPageCount() {
		return pageCount;
	}
	
	@Override
	protected String getXMLTag() {
		return XML_TAG;
	}

}
