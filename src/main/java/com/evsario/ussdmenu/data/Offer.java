/*
 * Menu group read from an offer element, whose command, link and phone children become its child
 * items. After the shared attribute parsing, it loops over the following events until the closing
 * offer tag, then switches the path prefix used by getGAPath to "offer:/".
 */
package com.evsario.ussdmenu.data;

import java.io.IOException;
import java.util.Locale;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class Offer extends ParentItem {
    public static final String XML_TAG = "offer" ;

    @Override
    public MenuItem parse(XmlPullParser xpp) throws XmlPullParserException, IOException {
        super.parse(xpp) ;
        int eventType = xpp.getEventType();
        while (true) {
            if (eventType == XmlPullParser.START_TAG) {
                String nodeName = xpp.getName().toLowerCase(Locale.getDefault());
                if ("command".equalsIgnoreCase(nodeName)) {
                    add(new UssdSmsItem().parse(xpp)) ;
                } else if ("link".equalsIgnoreCase(nodeName)) {
                    add(new Link().parse(xpp)) ;
                } else if ("phone".equalsIgnoreCase(nodeName)) {
                    add(new Phone().parse(xpp)) ;
                }
            }
            // Checked before advancing because MenuItem.parse already moved past the start tag, so
            // an empty <offer/> leaves the parser on its end tag right away.
            if (eventType == XmlPullParser.END_TAG && XML_TAG.equals(xpp.getName())) {
                break;
            }
            eventType = xpp.next();
            if ((eventType == XmlPullParser.END_TAG) && (XML_TAG.equals(xpp.getName()))) {
                break;
            }
            if (eventType == XmlPullParser.END_DOCUMENT) {
                break ;
            }
        }
        // Paths from getGAPath for this group now begin "offer:/" instead of "offline:/".
        setPrefix("offer:/") ;
        return this ;
    }
}
