/*
 * Reads the news element's date and cs attributes from the parser, or wraps an already formatted
 * date string through the Base constructor. The parsing constructor scans start tags until the
 * closing news tag or the end of the document.
 */
package com.evsario.ussdmenu.data;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class NewsDate extends Base{

    public static final String XML_TAG = "news";
    private static final String XML_ATTR_DATE = "date";
    private static final String XML_ATTR_CS = "cs";
    private int cs;

    public NewsDate(String formatedDate){
        super(formatedDate);
    }

    /**
     * Attributes of every start tag before an exact lowercase </news> are read, so a nested
     * element carrying date or cs overwrites the outer value. date is the field inherited from
     * Base, and cs becomes 0 when it is not numeric.
     */
    public NewsDate(XmlPullParser xpp) throws XmlPullParserException, IOException {
        int eventType = xpp.getEventType();
        do {
            if (eventType == XmlPullParser.START_TAG) {
                int attrCount = xpp.getAttributeCount();
                for (int i = 0; i < attrCount; i++) {
                    String aName = xpp.getAttributeName(i);
                    String aValue = xpp.getAttributeValue(i);
                    if (XML_ATTR_DATE.equalsIgnoreCase(aName)) {
                        date = aValue;
                    }else if(XML_ATTR_CS.equalsIgnoreCase(aName)){
                        try {
                            cs = Integer.parseInt(aValue);
                        } catch (Exception e) {
                            cs = 0;
                        }
                    }
                }
            }
            eventType = xpp.next();
            if ((eventType == XmlPullParser.END_TAG) && (XML_TAG.equals(xpp.getName()))) {
                break;
            }
        } while (eventType != XmlPullParser.END_DOCUMENT);
    }

    public int getCS() {
        return cs;
    }
}
