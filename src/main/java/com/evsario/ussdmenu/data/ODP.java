/*
 * Parses the top-level odp response, building one object per recognised child element and storing
 * it in a public field. The constructor dispatches each start tag by case-insensitive name to that
 * element's constructor, which reads up to its own end tag. The loop stops at the exact closing
 * odp tag or at the document end. Fields for elements that never appear stay null, and a repeated
 * element replaces the earlier one. isSuccess reports the outcome from the error element.
 */
package com.evsario.ussdmenu.data;

import com.evsario.utils.ParseUtils;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ODP {

    public static final String XML_TAG = "odp";
    public static final String XML_TAG_MSISDN = "msisdn";

    public Error error;
    public Languages languages;
    public Requestu421allback callback;
    public OperatorItem operator;
    public String msisdn ;
    public NewsItems news;
    public NewsDate newsDate;
    public Configuration configuration;
    public Base base;
    public Platforms platforms;
    public AppId appId;

    public ODP(XmlPullParser xpp) throws XmlPullParserException, IOException {
        int eventType = xpp.getEventType();
        do {
            if (eventType == XmlPullParser.START_TAG) {
                String nodeName = xpp.getName();
                if ("error".equalsIgnoreCase(nodeName)) {
                    error = new Error(xpp);
                } else if ("languages".equalsIgnoreCase(nodeName)) {
                    languages = new Languages(xpp);
                } else if ("app".equalsIgnoreCase(nodeName)) {
                    appId = new AppId(xpp);
                } else if (NewsItems.XML_TAG.equalsIgnoreCase(nodeName)) {
                    news = new NewsItems(xpp);
                } else if ("platforms".equalsIgnoreCase(nodeName)) {
                    platforms = new Platforms(xpp);
                } else if ("base".equalsIgnoreCase(nodeName)) {
                    base = new Base(xpp);
                } else if (NewsDate.XML_TAG.equalsIgnoreCase(nodeName)) {
                    newsDate = new NewsDate(xpp);
                } else if ("operator".equalsIgnoreCase(nodeName)) {
                    operator = new OperatorItem(xpp);
                } else if ("callback".equalsIgnoreCase(nodeName)) {
                    callback = new Requestu421allback(xpp);
                } else if ("configuration".equalsIgnoreCase(nodeName)) {
                    configuration = new Configuration(xpp);
                }else if(XML_TAG_MSISDN.equalsIgnoreCase(nodeName)){
                    msisdn = ParseUtils.simpleElementNullIsEmpty(xpp);
                }
            }
            eventType = xpp.next();
            if ((eventType == XmlPullParser.END_TAG) && (XML_TAG.equals(xpp.getName()))) {
                break;
            }
        } while (eventType != XmlPullParser.END_DOCUMENT);
    }

    /**
     * True when no error element was present or its code is 0; any other code counts as failure.
     */
    public boolean isSuccess() {
        return error == null || error.getCode() == 0 ;
    }

}
