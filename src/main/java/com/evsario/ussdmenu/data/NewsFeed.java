/*
 * Menu entry for a news feed block: it adds a display state and an item count to the attributes
 * MenuItem parses, and getIntent gives callers null.
 */
package com.evsario.ussdmenu.data;

import android.content.Context;
import android.content.Intent;

public class NewsFeed extends MenuItem {
    public static final String XML_TAG = "feednews";

    public static final int STATE_GROUP = 0;
    public static final int STATE_UNGROUP = 1;
    public static final int STATE_INVISIBLE = 2;

    private static final String XML_ATTR_STATE = "state";
    private static final String XML_ATTR_ITEMS_COUNT = "feeditemscount";

    private int state;
    private int feeditemscount;

    @Override
    public Intent getIntent(Context context) {
        return null;
    }

    @Override
    protected void parseAttribute(CharSequence key, CharSequence value) {
        super.parseAttribute(key, value);

        // Runs after the base keys are handled. A numeric state is taken as is, and the word
        // "Vertical" in any case maps to STATE_UNGROUP. Any other text leaves state unchanged, and
        // state starts as STATE_GROUP (0).
        if(XML_ATTR_STATE.contentEquals(key)) {
            try {
                state = Integer.parseInt(value.toString());
            } catch (Exception e) {
                if("Vertical".equalsIgnoreCase(value.toString())){
                    state = STATE_UNGROUP;
                }
            }
        }else if(XML_ATTR_ITEMS_COUNT.contentEquals(key)){
            // Keys were lowercased in MenuItem.parse, so feedItemsCount in the XML matches this
            // constant; non-numeric counts become 0.
            try {
                feeditemscount = Integer.parseInt(value.toString());
            } catch (Exception e) {
                feeditemscount = 0;
            }
        }
    }

    public int getState(){
        return state;
    }

    public int getFeedItemsCount(){
        return feeditemscount;
    }
}
