/*
 * A feed menu item that reads its display state and item count from XML attributes and opens no
 * intent. The numeric parse failures of both attributes are caught here.
 */
package com.evsario.ussdmenu.data;

import android.content.Context;
import android.content.Intent;

public class RBTFeed extends MenuItem 
{

	public final static String XML_TAG = "feedrbt";
	
	private final static String XML_ATTR_STATE = "state";
	private final static String XML_ATTR_ITEMS_COUNT = "feeditemscount";
	
	public final static int STATE_GROUP = 0;
	public final static int STATE_UNGROUP = 1;
	
	public final static int STATE_INVISIBLE = 3;
	
	private int state;
	private int feeditemscount;
	
	
	@Override
	protected void parseAttribute(CharSequence name, CharSequence value)
	{
		super.parseAttribute(name, value);
		if (XML_ATTR_STATE.contentEquals(name))
		{
			try {
				// A numeric state such as 3 is stored as it is.
				state = Integer.parseInt(value.toString());
				
			} catch (Exception e) {
				// "Vertical" in any letter case gives STATE_UNGROUP; any other non-numeric text
				// leaves the state unchanged, STATE_GROUP by default.
				if ("Vertical".equalsIgnoreCase(value.toString()))
					state = STATE_UNGROUP;
			}
		}
		else if (XML_ATTR_ITEMS_COUNT.contentEquals(name))
		{
			try {
				feeditemscount = Integer.parseInt(value.toString());
			} catch (Exception e) {
				// A count that is not a number becomes 0.
				feeditemscount = 0;
			}
		}	
	}
	
	public int getState()
	{
		return state;
	}
	
	public int getFeedItemsCount()
	{
		return feeditemscount;
	}
	
	
	@Override
	public Intent getIntent(Context context)
	{
		return null;
	}

}
