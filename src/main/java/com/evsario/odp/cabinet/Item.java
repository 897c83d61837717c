/*
 * Holds one XML-backed node with id, title, service id and text content, plus a parent link that
 * places it in a tree. parse reads from the parser's current event: it takes attributes from a
 * start tag and keeps text as content, and it stops at the first end tag or end of document.
 * Container classes such as List call parse or parseAttributes and then setParent on each child.
 * getParents, getDesc and getGAPath walk the parent chain to build root-first paths. The class is
 * Serializable, so a whole tree can be passed along as one object.
 */
package com.evsario.odp.cabinet;

import android.util.Log;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Locale;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class Item implements Serializable {
    public final static String ITEM_SET_FLAGS = "setFlags";
    public final static String ITEM_CHANGE_PASSWORD = "changePassword";
    public final static String ITEM_EMAIL_SETTINGS = "emailSettings";
    public final static String ITEM_EVENT_LOG = "eventLog";
    public final static String ITEM_SERVICE_LOG = "serviceLog";
    public final static String ITEM_SERVICE_LOG_MESSAGE = "serviceLogMessage";

    public static final String NEWLINE = "\n";

    public static final String XML_TAG = "item";

    private final static String XML_ATTR_ID = "id";
    private final static String XML_ATTR_TITLE = "title";
    private final static String XML_ATTR_SERVICE_ID = "servid";


    /**
     * Logs the caller's text, the current tag name and the event name at debug level. Any
     * exception is caught and printed, so a logging call cannot interrupt parsing.
     */
    protected static void logPosition(final String tag,
                                      final XmlPullParser parser,
                                      final String text) {
        try {
            Log.d(tag, String.format ( "%s: %s %s", text, parser
                    .getName (),
                getEventName ( parser.getEventType () ) ));
        }
        catch (Exception e) {
            e.printStackTrace ();
        }
    }

    /**
     * Maps XmlPullParser event constants to their names for logging; any other event, such as
     * IGNORABLE_WHITESPACE or PROCESSING_INSTRUCTION, yields "Unknown".
     */
    protected static String getEventName(int state) {
        switch (state) {
            case XmlPullParser.CDSECT:
                return "CDSECT";

            case XmlPullParser.COMMENT:
                return "COMMENT";

            case XmlPullParser.DOCDECL:
                return "DOCDECL";

            case XmlPullParser.START_DOCUMENT:
                return "START_DOCUMENT";

            case XmlPullParser.END_DOCUMENT:
                return "END_DOCUMENT";

            case XmlPullParser.START_TAG:
                return "START_TAG";

            case XmlPullParser.END_TAG:
                return "END_TAG";

            case XmlPullParser.ENTITY_REF:
                return "ENTITY_REF";

            case XmlPullParser.TEXT:
                return "TEXT";

            default:
                return "Unknown";
        }
    }

    /**
     * Returns this, so a caller can write new Item().parse(parser). For <item id="7">Hi</item>,
     * the START_TAG sets id to "7", the next TEXT sets content to "Hi", and the END_TAG ends the
     * loop. An end tag of any name ends the loop, and the parser is left on that end tag for the
     * caller to step past.
     */
    public Item parse (XmlPullParser parser)
            throws XmlPullParserException, IOException {
        int eventType = parser.getEventType ();

        while (true) {
            if (eventType == XmlPullParser.START_TAG) {
                parseAttributes ( parser );
            }

            if (eventType == XmlPullParser.TEXT) {
                content = parser.getText ();
            }

            // Handles a call made while the parser already sits on an end tag: nothing is read and
            // nothing is advanced.
            if (eventType == XmlPullParser.END_TAG) {
                break;
            }

            eventType = parser.next ();

            // The check runs after advancing, so the end tag is never treated as content;
            // END_DOCUMENT stops the loop on truncated input instead of looping forever.
            if (eventType == XmlPullParser.END_TAG ||
                eventType == XmlPullParser.END_DOCUMENT) {
                break;
            }
        }


        return this;
    }

    /**
     * Names are lowercased with Locale.ROOT, so "ID" and "Id" both match "id" whatever the device
     * locale; values are passed unchanged.
     */
    protected void parseAttributes (XmlPullParser parser) {
        int count = parser.getAttributeCount ();

        for (int i = 0; i < count; i++) {
            CharSequence name = parser.getAttributeName ( i )
                .toLowerCase ( Locale.ROOT );
            CharSequence value = parser.getAttributeValue ( i );

            parseAttribute ( name, value );
        }
    }

    /**
     * Subclasses can override this to accept more attributes. Unknown names are ignored, and a
     * repeated name overwrites the earlier value.
     */
    protected void parseAttribute (CharSequence name, CharSequence value) {
        if (XML_ATTR_ID.contentEquals ( name )) {
            id = value;
        } else if (XML_ATTR_TITLE.contentEquals ( name )) {
            title = value;
        } else if (XML_ATTR_SERVICE_ID.contentEquals ( name )) {
            servId = value;
        }
    }

    public CharSequence getId () {
        return id;
    }

    public CharSequence getTitle () {
        return title;
    }

    /**
     * Gives the class simple name, then an "id = " line and a "title = " line, each ending in a
     * newline; unset values print as "null".
     */
    public String getHumanReadable () {
        String result = null;

        result = getClass ().getSimpleName () + NEWLINE;
        result += "id = " + id + NEWLINE;
        result += "title = " + title + NEWLINE;

        return result;
    }

    /**
     * Null means this node is a root; containers set it when they add the node as a child.
     */
    private Item parent = null;

    public Item getParent () {
        return parent;
    }

    public void setParent (Item item) {
        parent = item;
    }

    public CharSequence getContent () {
        return content;
    }

    /*
     * Method returns array of parent elements + itself.
     * For example, for List must be returned List, for Group returned Group and List objects.
     * For Service returned Group, List and Service objects.
     */
    public Item[] getParents () {
        // Inserting each ancestor at index 0 gives root-first order, and adding this last makes
        // the array at least one long: a Service in a Group in a List yields [List, Group,
        // Service].
        ArrayList <Item> result = new ArrayList<Item> ();
        Item parent = getParent ();

        while (parent != null) {
            result.add ( 0, parent );
            parent = parent.getParent ();
        }
        // add itself
        result.add ( this );

        return result.toArray ( new Item[result.size ()] );
    }

    /**
     * id, title and servId are filled from attributes by parseAttribute; content holds the last
     * text event read by parse.
     */
    private CharSequence id;
    private CharSequence title;
    private CharSequence servId;   // service id
    private CharSequence content;

    /**
     * Starts with ":" plus the own title, then prepends ancestor titles, each preceded by '/'.
     * With parent P and grandparent G and title T, the result is "personal:/G/P:T". A root item
     * yields "personal::T".
     */
    public String getDesc () {
        final String separator = ":";

        StringBuilder result = new StringBuilder ();

        result.append ( separator );
        result.append ( getTitle () );

        Item current = getParent ();

        if (current != null) {
            result.insert ( 0, current.getTitle () );
        }

        while (current != null) {
            result.insert ( 0, '/' );
            current = current.getParent ();

            if (current != null) {
                result.insert ( 0, current.getTitle () );
            }
        }
        // add prefix
        result.insert ( 0, "personal" + separator );

        return result.toString ();
    }

    public CharSequence getServId () {
        return servId;
    }

    /**
     * Joins the titles from getParents, root first, with '/' and drops the trailing separator:
     * List "L", Group "G" and this "S" give "L/G/S". A null title appears as "null".
     */
    public String getGAPath () {
        final char separator = '/';

        StringBuilder result = new StringBuilder ();
        Item[] parents = getParents ();

        if (parents.length == 0) {
            result.append ( getTitle () );
        }
        else {
            for (int i = 0; i < parents.length; i++) {
                result.append ( parents[i].getTitle () );
                result.append ( separator );
            }

            if (result.length () > 0) {
                result.deleteCharAt ( result.length () - 1 );
            }
        }

        return result.toString ();
    }

    public void setId (CharSequence id) {
        this.id = id;
    }

    public void setTitle (CharSequence title) {
        this.title = title;
    }

    public void setContent (CharSequence content) {
        this.content = content;
    }

}
