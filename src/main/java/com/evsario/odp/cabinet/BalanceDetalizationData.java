/*
 * Builds the response data from an XmlPullParser, handling start tags until the closing odp tag or
 * the end of the document. An error element is parsed into an Error. An element whose name matches
 * Service.XML_TAG is parsed with the CTN constructor. Success means either no error element or an
 * error code of 0.
 */
package com.evsario.odp.cabinet;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class BalanceDetalizationData {
    public static final String XML_TAG = "odp";

    public Error error;
    public CTN ctn;
    public Password pwd;
    public ServiceLog serviceLog;
    public Lists lists;

    public BalanceDetalizationData(XmlPullParser parser) throws XmlPullParserException, IOException {
        int currentEvent = parser.getEventType();
        do {
            switch (currentEvent) {
                case XmlPullParser.START_TAG: {
                    String tagName = parser.getName();
                    if ("error".equalsIgnoreCase(tagName)) {
                        error = new Error(parser);
                    } else if (Service.XML_TAG.equalsIgnoreCase(tagName)) {
                        ctn = new CTN(parser);
                    }
                    break;
                }
            }

            currentEvent = parser.next();
            // The literal "odp" equals XML_TAG and is compared case-sensitively. Stopping here
            // leaves the parser on the closing root tag.
            if (currentEvent == XmlPullParser.END_TAG && "odp".equals(parser.getName())) // end of data
            {
                break;
            }
        } while (currentEvent != XmlPullParser.END_DOCUMENT);
    }


    public boolean isSuccess() {
        // Both a missing error element and an error with code 0 give true.
        return error == null || error.getCode() == 0;
    }

    public int getErrorCode() {
        // Returns 0 when no error was parsed, the same value the success check accepts.
        return error != null ? error.getCode() : 0;
    }
}
