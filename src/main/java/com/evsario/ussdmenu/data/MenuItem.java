/*
 * Holds the fields shared by every menu entry read from XML, and the logic that fills and queries
 * them. parse copies each attribute of the current start tag into a field through parseAttribute,
 * which subclasses extend for their own keys. It then steps the parser past that tag, so subclass
 * code begins on the next event. Items link upward through their parent, and getParents and
 * getGAPath walk that chain to build a root-first list and a slash-separated path. Search helpers
 * match a filter against the title and description, and the remaining getters expose what parsing
 * stored.
 */
package com.evsario.ussdmenu.data;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public abstract class MenuItem {

    private static final String TAG = MenuItem.class.getSimpleName() ;
    public static final String NEWLINE = "\n" ;

    /**
     * Start of the path built by getGAPath(); setPrefix replaces it, as Offer does after parsing.
     */
    protected CharSequence prefix = "offline:/" ;
    private ParentItem parent = null ;
    private CharSequence title ;
    private CharSequence promotitle ;
    private CharSequence description ;
    private CharSequence image ;
    private CharSequence linkToWebSite ;
    private int icon ;
    private int icon2 ;
    private boolean showInRoaming = true ;
    private boolean hot = false ;
    private int id ;
    /**
     * Raw value of the collapsed attribute, 0 when missing or not a number; it is returned as is
     * and not checked against the BLOCK_ constants here.
     */
    private int collapsed ;
    private static final String XML_ATTR_TITLE = "title" ;
    private static final String XML_ATTR_PROMOTITLE = "promotitle" ;
    private static final String XML_ATTR_DESCRIPTION = "description" ;
    private static final String XML_ATTR_IMAGE = "image" ;
    private static final String XML_ATTR_WEBSITELINK = "linktowebsite" ;
    private static final String XML_ATTR_ICON = "icon" ;
    private static final String XML_ATTR_ICON2 = "icon2" ;
    private static final String XML_ATTR_SHOW_IN_ROAMING = "showinroaming" ;
    private static final String XML_ATTR_HOT = "hot" ;
    private static final String XML_ATTR_ID = "id" ;
    private static final String XML_ATTR_COLLAPSED = "collapsed" ;

    public static final int BLOCK_OPENED = 0 ;
    public static final int BLOCK_CLOSED = 1 ;
    public static final int BLOCK_ALWAYS_OPENED = 2 ;

    /**
     * Must be called with the parser on the item's start tag, since attributes are read from the
     * current event; it returns this so the call can be chained onto a constructor.
     */
    public MenuItem parse(XmlPullParser xpp) throws XmlPullParserException, IOException {
        int attrCount = xpp.getAttributeCount();
        for (int i = 0; i < attrCount; i++) {
            // Lowercasing with Locale.ROOT makes attribute names case-insensitive and independent
            // of the device language, so "Title" or "TITLE" reaches the same branch as "title".
            String key = xpp.getAttributeName(i).toLowerCase(Locale.ROOT);
            parseAttribute(key, xpp.getAttributeValue(i));
        }
        // Advances past the start tag; subclass loops that follow start from the event after it,
        // which for an empty element is its own end tag.
        xpp.next();
        return this;
    }

    /**
     * Keys arrive already lowercased; keys not listed here are ignored, so overriding methods can
     * call this first and then handle their own.
     */
    protected void parseAttribute(CharSequence key, final CharSequence value) {
        if(XML_ATTR_ID.contentEquals(key)) {
            // Any failure, including a non-numeric value, resets id to 0 rather than keeping an
            // earlier value; icon, icon2 and collapsed follow the same rule.
            try {
                id = Integer.parseInt(value.toString());
            } catch (Exception e) {
                id = 0 ;
            }

        } else if(XML_ATTR_TITLE.contentEquals(key)) {
			title = value;

        } else if(XML_ATTR_PROMOTITLE.contentEquals(key)) {
            promotitle = value;

        } else if(XML_ATTR_IMAGE.contentEquals(key)) {
            image = value;

        } else if(XML_ATTR_DESCRIPTION.contentEquals(key)) {
			description = value;

        } else if(XML_ATTR_WEBSITELINK.contentEquals(key)) {
			linkToWebSite = value;

        } else if(XML_ATTR_ICON.contentEquals(key)) {
            try {
                icon = Integer.parseInt(value.toString());
            } catch (Exception e) {
                icon = 0 ;
            }

        } else if(XML_ATTR_ICON2.contentEquals(key)) {
            try {
                icon2 = Integer.parseInt(value.toString());
            } catch (Exception e) {
                icon2 = 0 ;
            }

        } else if(XML_ATTR_SHOW_IN_ROAMING.contentEquals(key)){
            // Any nonzero number means true, so "0" turns it off and "2" turns it on; a
            // non-numeric value keeps the current setting, which starts as true.
            try {
                showInRoaming = Integer.parseInt(value.toString()) != 0 ;
            } catch (NumberFormatException e) {
                // keep the default value
            }

        } else if(XML_ATTR_HOT.contentEquals(key)) {
            // Same rule as showinroaming, but the starting value is false.
            try {
                hot = Integer.parseInt(value.toString()) != 0 ;
            } catch (NumberFormatException e) {
                // keep the default value
            }

        } else if(XML_ATTR_COLLAPSED.contentEquals(key)) {
            try {
                collapsed = Integer.parseInt(value.toString());
            } catch (Exception e) {
                collapsed = 0 ;
            }

        }
    }

    public int getId() {
        return id ;
    }

    /**
     * Leap items aren't supported by default.
     */
    public boolean isLeap() {
        return false ;
    }


    public int getIcon() {
        return icon ;
    }

    public int getIcon2() {
        return icon2 ;
    }

    public CharSequence getImage() {
        return image ;
    }

    public CharSequence getTitle() {
        return title ;
    }

    public Spanned getFormattedTitle() {
        return Html.fromHtml(title.toString()) ;
    }

    public void setTitle(CharSequence title) {
        this.title = title ;
    }

    public CharSequence getPromotitle() {
        // Falls back to the plain title when promotitle is null or empty.
        return TextUtils.isEmpty(promotitle) ? title : promotitle ;
    }

    public CharSequence getDescription() {
        return description ;
    }

    public ParentItem getParent() {
        return parent ;
    }

    public void setParent(ParentItem parent) {
        this.parent = parent ;
    }

    public abstract Intent getIntent(Context context) ;

    protected static void logPosition(String tag, XmlPullParser xpp, String s) {
        try {
            // Any exception while reading the parser state is printed and swallowed, so logging
            // cannot stop parsing.
            Log.d(tag, String.format("%s: %s %s", s, xpp.getName(), getEventName(xpp.getEventType())));
        } catch (Exception e) {
            e.printStackTrace() ;
        }
    }

    public boolean isMatchTitle(CharSequence filter) {
        // Case-insensitive substring match in the device locale; a null or empty title or filter
        // never matches. Example: title "Balance check" with filter "BAL" gives true.
        return !TextUtils.isEmpty(title)
                && !TextUtils.isEmpty(filter)
                && title.toString().toLowerCase(Locale.getDefault()).contains(filter.toString().toLowerCase(Locale.getDefault()));
    }

    public boolean isMatchDescription(CharSequence filter) {
        return !TextUtils.isEmpty(description)
                && !TextUtils.isEmpty(filter)
                && description.toString().toLowerCase(Locale.getDefault()).contains(filter.toString().toLowerCase(Locale.getDefault()));
    }

    public boolean isMatch(CharSequence filter) {
        return isMatchTitle(filter) || isMatchDescription(filter) ;
    }

    public MenuItem[] getParents() {
        ArrayList<MenuItem> menuList = new ArrayList<MenuItem>() ;
        ParentItem par = getParent() ;
        while(par != null) {
            menuList.add(0, par) ;
            par = par.getParent() ;
        }
        menuList.add(this) ;
        return menuList.toArray(new MenuItem[menuList.size()]) ;
    }
    public void setPrefix(CharSequence prefix) {
        this.prefix = prefix ;
    }

    public String getGAPath() {
        return getGAPath(prefix.toString()) ;
    }
    public String getGAPath(final String prefix) {
        StringBuilder builder = new StringBuilder(prefix) ;
        MenuItem[] menuItems = getParents() ;
        // Starts at 1, so the root's title is left out; every other title is followed by '/'.
        for (int i = 1; i < menuItems.length; i++) {
            builder.append(menuItems[i].getTitle()) ;
            builder.append('/') ;
        }
        if (builder.length() > 0) {
            builder.deleteCharAt(builder.length() - 1) ;
        }
        return builder.toString() ;
    }

    protected void storeIconId(List<Integer> list) {
        // Only positive ids are collected, so icons left at 0 by a missing or unparsable attribute
        // are skipped.
        if (icon > 0) {
            list.add(icon) ;
        }
        if (icon2 > 0) {
            list.add(icon2) ;
        }
    }

    public boolean showInRoaming() {
        return showInRoaming ;
    }

    public boolean isHot() {
        return hot ;
    }

    public String getHumanReadable() {
        // Debug text with one "name = value" line per field; null strings appear as "null".
        StringBuilder builder = new StringBuilder() ;
        builder.append(getClass().getSimpleName()) ;
        builder.append(NEWLINE) ;
        builder.append("id = ") ;
        builder.append(id) ;
        builder.append(NEWLINE) ;
        builder.append("title = ") ;
        builder.append(title) ;
        builder.append(NEWLINE) ;
        builder.append("description = ") ;
        builder.append(description) ;
        builder.append(NEWLINE) ;
        builder.append("linkToWebSite = ") ;
        builder.append(linkToWebSite) ;
        builder.append(NEWLINE) ;
        builder.append("icon = ") ;
        builder.append(icon) ;
        builder.append(NEWLINE) ;
        builder.append("icon2 = ") ;
        builder.append(icon2) ;
        builder.append(NEWLINE) ;
        builder.append("showInRoaming = ") ;
        builder.append(showInRoaming) ;
        builder.append(NEWLINE) ;
        builder.append("hot = ") ;
        builder.append(hot) ;
        builder.append(NEWLINE) ;
        return builder.toString() ;
    }

    public boolean hasImage() {
        return !TextUtils.isEmpty(image);
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Event types not listed here, such as PROCESSING_INSTRUCTION and IGNORABLE_WHITESPACE, come
     * back as "Unknown".
     */
    protected static String getEventName(int eventType) {
        switch (eventType) {
            case XmlPullParser.START_TAG:
                return "START_TAG";
            case XmlPullParser.END_TAG:
                return "END_TAG";
            case XmlPullParser.START_DOCUMENT:
                return "START_DOCUMENT";
            case XmlPullParser.END_DOCUMENT:
                return "END_DOCUMENT";
            case XmlPullParser.CDSECT:
                return "CDSECT";
            case XmlPullParser.COMMENT:
                return "COMMENT";
            case XmlPullParser.DOCDECL:
                return "DOCDECL";
            case XmlPullParser.ENTITY_REF:
                return "ENTITY_REF";
            case XmlPullParser.TEXT:
                return "TEXT";
            default:
                return "Unknown";
        }
    }

    public int getCollapsed() {
        return collapsed;
    }
}
