/*
 * A leaf menu item for a feed entry that reads a source id and a weight from its attributes and
 * returns no intent.
 */
package com.evsario.ussdmenu.data;

import android.content.Context;
import android.content.Intent;

public class FeedItem extends MenuItem {
	public final static String XML_TAG = "feeditem";
	private static final String XML_ATTR_SOURCE_ID = "sourceid";
	private static final String XML_ATTR_WEIGHT = "weight";
	int sourceId;
	int weight = 1;

	@Override
	protected void parseAttribute(CharSequence name, CharSequence value) {
		super.parseAttribute(name, value);
		
		if (XML_ATTR_SOURCE_ID.contentEquals(name)) {
			try {
				// A non-numeric source id is ignored, which leaves the earlier value, 0 by
				// default.
				sourceId = Integer.parseInt(value.toString());
			} catch (Exception e) {
			}
		} else if (XML_ATTR_WEIGHT.contentEquals(name)) {
			try {
				// Weight is kept at least 1: "0", "-3" or "abc" all give 1, while "5" stays 5.
				weight = Integer.parseInt(value.toString());
				if (weight < 1) {
					weight = 1;
				}
			} catch (Exception e) {
				weight = 1;
			}
		}
	}

	@Override
	public boolean isLeap() {
		return true;
	}

	public int getSourceId() {
		return sourceId;
	}

	public int getWeight() {
		return weight;
	}

	@Override
	public Intent getIntent(Context context) {
		return null;
	}

}
