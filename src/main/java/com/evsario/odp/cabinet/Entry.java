/*
 * Builds one cabinet log record from an XML pull parser positioned at or inside an entry element.
 * It walks events forward and copies the text of the date, description, command and result
 * children into the public fields. It stops at the closing entry tag or at end of document,
 * leaving the parser there for the caller.
 */
package com.evsario.odp.cabinet;

import com.evsario.utils.ParseUtils;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class Entry implements java.io.Serializable {

    private static final String XML_TAG_DATE = "date";
    private static final String XML_TAG_DESCRIPTION = "description";
    private static final String XML_TAG_COMMAND = "command";
    private static final String XML_TAG_RESULT = "result";

    public static String XML_TAG = "entry";

    public String date;
    public String description;
    public String command;
    public String result;

    /**
     * Child tag names match case-insensitively, but the closing entry tag must match exactly.
     * Unknown children are skipped, and absent ones leave their field null.
     */
    public Entry(XmlPullParser parser) throws XmlPullParserException, IOException {

        int eventType = parser.getEventType();
        do {
            if (eventType == XmlPullParser.START_TAG) {
                String name = parser.getName();

                if (XML_TAG_DATE.equalsIgnoreCase(name)) {

                    date = ParseUtils.simpleElementNullIsEmpty(parser);

                } else if (XML_TAG_DESCRIPTION.equalsIgnoreCase(name)) {
                    description = ParseUtils.simpleElementNullIsEmpty(parser);

                } else if (XML_TAG_COMMAND.equalsIgnoreCase(name)) {
                    command = ParseUtils.simpleElementNullIsEmpty(parser);
                    // Only one leading space is removed: " ls" becomes "ls", while "  ls" keeps
                    // one space.
                    if( command.startsWith(" "))
                    	command = command.substring(1);

                } else if (XML_TAG_RESULT.equalsIgnoreCase(name)) {
                    result = ParseUtils.simpleElementNullIsEmpty(parser);

                }


            } else if (eventType == XmlPullParser.END_TAG) {
                // This fires only when the parser already sits on the closing entry tag at the
                // first iteration; later closing tags end the loop through the while condition.
                if (XML_TAG.equals(parser.getName())) {
                    return;
                }
            }

            eventType = parser.next();

        }
        while (!(eventType == XmlPullParser.END_TAG && XML_TAG.equals(parser.getName())) && eventType != XmlPullParser.END_DOCUMENT);
    }
}
