/*
 * Holds one CTN value, either passed in directly or read from the value attribute of a CTN
 * element, as in the sample above. The parser constructor reads the attributes of every start tag
 * it meets until the closing CTN tag or the end of the document. A later value attribute therefore
 * replaces an earlier one.
 */
package com.evsario.odp.cabinet;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/*
<CTN value="000000000000"/>
 */
public class CTN {
    public static final String XML_TAG = "CTN";
    private String ctn;

    public CTN(CharSequence value) {
        // toString is called at once, so a null value throws NullPointerException here.
        this.ctn = value.toString();
    }

    public CTN(XmlPullParser parser) throws XmlPullParserException, IOException {
        int currentEvent = parser.getEventType();
        do {
            switch (currentEvent) {
                case XmlPullParser.START_TAG: {

                    int attributeCount = parser.getAttributeCount();
                    for (int attribIndex = 0; attribIndex < attributeCount; ++attribIndex) {
                        String name = parser.getAttributeName(attribIndex);
                        String value = parser.getAttributeValue(attribIndex);
                        // Attribute names are matched ignoring case, so both VALUE and value are
                        // read.
                        if ("value".equalsIgnoreCase(name)) {
                            ctn = value;
                        }
                    }
                    break;
                }
            }

            currentEvent = parser.next();
            // The closing tag name is also matched ignoring case.
            if (currentEvent == XmlPullParser.END_TAG && XML_TAG.equalsIgnoreCase(parser.getName())) // end of data
            {
                break;
            }
        } while (currentEvent != XmlPullParser.END_DOCUMENT);
    }

    public String getValue() {
        // Null when the parsed element had no value attribute.
        return ctn;
    }
}
