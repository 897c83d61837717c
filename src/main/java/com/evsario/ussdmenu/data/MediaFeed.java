/*
 * Menu entry for a media feed carrying a grouping state and an item count read from XML
 * attributes.
 */
package com.evsario.ussdmenu.data;

import android.content.Context;
import android.content.Intent;

public class MediaFeed extends MenuItem {
	public final static String XML_TAG = "feedmedia";

	private final static String XML_ATTR_STATE = "state";
	private int state;
	
	public final static int STATE_GROUP = 0;
	public final static int STATE_UNGROUP = 1;
	public final static int STATE_INVISIBLE = 3;

	private final static String XML_ATTR_ITEMS_COUNT = "feeditemscount";	
	private int feeditemscount;
	
	protected void parseAttribute(CharSequence attr, CharSequence data) {
		super.parseAttribute(attr, data);
		
		if (XML_ATTR_STATE.contentEquals(attr)) {
			try {
				// Integer text is stored unchecked. Of non-numeric text, only "Vertical", in any
				// case, is mapped, to STATE_UNGROUP (1); anything else keeps the previous state.
				state = Integer.parseInt(data.toString());
			} catch (Exception e) {
				if ("Vertical".equalsIgnoreCase(data.toString())) state = STATE_UNGROUP;
			}
			return;
		}

		if (XML_ATTR_ITEMS_COUNT.contentEquals(attr)) {
			try {
				// A non-integer count resets to 0.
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
	
	@Override
	public Intent getIntent(Context mContext) {
		return null;
	}
}
