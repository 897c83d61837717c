/*
 * Adds to an item the actions a content card offers (price, USSD code, SMS number and text, call
 * number, URL) and a list of screenshots. parseTag first lets the base class take its tags. It
 * then reads each action from attributes of its own element and the screenshots from child
 * elements. The has* checks report which actions carry a value, and formatSMS turns the SMS pair
 * into display text.
 */
package com.evsario.ussdmenu.entertainment;

import android.content.Context;
import android.text.TextUtils;

import com.evsario.ussdmenu.data.R;
import com.evsario.utils.ParseUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public abstract class ContentCard extends BaseItem {

    private String price;
    private String ussd;
    private String smsNumber;
    private String smsText;
    private String call;
    private String url;
    /**
     * Stays null until a screenshots element is seen, which is why the screenshot accessors check
     * for null.
     */
    private List<String> screenShots = null;

    private final static String XML_TAG_PRICE = "price";
    private final static String XML_TAG_USSD = "ussd";
    private final static String XML_TAG_SMS = "sms";
    private final static String XML_TAG_CALL = "call";
    private final static String XML_TAG_URL = "url";
    private final static String XML_TAG_SCREENSHOTS = "screenshots";
    private final static String XML_TAG_SCREENSHOT = "screenshot";
    private final static String XML_ATTR_CODE = "code";
    private final static String XML_ATTR_NUMBER = "number";
    private final static String XML_ATTR_TEXT = "text";
    private final static String XML_ATTR_URL = "url";

    public ContentCard() {
        super();
    }

    @Override
    protected void parseTag(XmlPullParser parser) throws XmlPullParserException, IOException {
        super.parseTag(parser);
        // The tag is read after super.parseTag has run, so it names wherever the parser stands
        // after the base class's handling.
        String tag = parser.getName();
        if (XML_TAG_PRICE.equalsIgnoreCase(tag)) {
            price = ParseUtils.simpleElementNullIsEmpty(parser);
        } else if (XML_TAG_USSD.equalsIgnoreCase(tag)) {
            parseUSSD(parser);
        } else if (XML_TAG_SMS.equalsIgnoreCase(tag)) {
            parseSMS(parser);
        } else if (XML_TAG_CALL.equalsIgnoreCase(tag)) {
            parseCall(parser);
        } else if (XML_TAG_URL.equalsIgnoreCase(tag)) {
            parseURL(parser);
        } else if (XML_TAG_SCREENSHOTS.equalsIgnoreCase(tag)) {
            parseScreenShots(parser);
        }
    }

    /**
     * Takes the code from the code attribute and ignores element text. The loop then advances to
     * the first end tag, which is this element's own only when it has no child elements, so that
     * the caller's parse loop resumes after it.
     */
    private void parseUSSD(XmlPullParser parser) throws XmlPullParserException, IOException {
        int attrCount = parser.getAttributeCount();
        for (int i = 0; i < attrCount; i++) {
            if (XML_ATTR_CODE.equalsIgnoreCase(parser.getAttributeName(i))) {
                ussd = parser.getAttributeValue(i);
            }
        }
        while (parser.getEventType() != XmlPullParser.END_TAG) {
            parser.next();
        }
    }

    private void parseSMS(XmlPullParser parser) throws XmlPullParserException, IOException {
        int attrCount = parser.getAttributeCount();
        // Both attributes are checked on every pass, so their order does not matter. A missing one
        // stays null, and hasSMS then reports false.
        for (int i = 0; i < attrCount; i++) {
            if (XML_ATTR_NUMBER.equalsIgnoreCase(parser.getAttributeName(i))) {
                smsNumber = parser.getAttributeValue(i);
            }
            if (XML_ATTR_TEXT.equalsIgnoreCase(parser.getAttributeName(i))) {
                smsText = parser.getAttributeValue(i);
            }
        }
        while (parser.getEventType() != XmlPullParser.END_TAG) {
            parser.next();
        }
    }

    private void parseCall(XmlPullParser parser) throws XmlPullParserException, IOException {
        int attrCount = parser.getAttributeCount();
        for (int i = 0; i < attrCount; i++) {
            if (XML_ATTR_NUMBER.equalsIgnoreCase(parser.getAttributeName(i))) {
                call = parser.getAttributeValue(i);
            }
        }
        while (parser.getEventType() != XmlPullParser.END_TAG) {
            parser.next();
        }
    }

    private void parseURL(XmlPullParser parser) throws XmlPullParserException, IOException {
        int attrCount = parser.getAttributeCount();
        for (int i = 0; i < attrCount; i++) {
            if (XML_ATTR_URL.equalsIgnoreCase(parser.getAttributeName(i))) {
                url = parser.getAttributeValue(i);
            }
        }
        while (parser.getEventType() != XmlPullParser.END_TAG) {
            parser.next();
        }
    }

    /**
     * Starts a new list each time, so a second screenshots element replaces the first. The first
     * pass sees the screenshots start tag itself, which is not a screenshot. Each screenshot child
     * then adds its text in document order, until the closing screenshots tag or document end.
     */
    private void parseScreenShots(XmlPullParser parser) throws XmlPullParserException, IOException {
        screenShots = new ArrayList<String>();
        int eventType = parser.getEventType();
        do {
            if (eventType == XmlPullParser.START_TAG) {
                if (XML_TAG_SCREENSHOT.equalsIgnoreCase(parser.getName())) {
                    screenShots.add(ParseUtils.simpleElementNullIsEmpty(parser));
                }
            }
            eventType = parser.next();
        } while (!(eventType == XmlPullParser.END_TAG && XML_TAG_SCREENSHOTS.equalsIgnoreCase(parser.getName())) &&
                eventType != XmlPullParser.END_DOCUMENT);
    }

    public String getPrice() {
        return price;
    }

    public String getUSSD() {
        return ussd;
    }

    public String getSMSNumber() {
        return smsNumber;
    }

    public String getSMSText() {
        return smsText;
    }

    public String getCallNumber() {
        return call;
    }

    public String getUrl() {
        return url;
    }

    public boolean hasUSSD() {
        return !TextUtils.isEmpty(ussd);
    }

    public boolean hasSMS() {
        // Needs both number and text; either one empty makes the whole SMS action unavailable.
        return !TextUtils.isEmpty(smsNumber) && !TextUtils.isEmpty(smsText);
    }

    public boolean hasCall() {
        return !TextUtils.isEmpty(call);
    }

    public boolean hasUrl() {
        return !TextUtils.isEmpty(url);
    }

    public boolean hasScreenShots() {
        return screenShots != null && screenShots.size() > 0;
    }

    public int getScreenShotsCount() {
        return screenShots != null ? screenShots.size() : 0;
    }

    public String getScreenShot(int index) {
        // Returns null when there is no list or the index is outside 0 to size minus one.
        return screenShots != null && index < screenShots.size() && index >= 0 ? screenShots.get(index) : null;
    }

    public String formatSMS(Context c) {
        // Fills the format_sms string resource with the number, then the text; returns null when
        // hasSMS is false.
        return hasSMS() ? c.getResources().getString(R.string.format_sms, smsNumber, smsText) : null;
    }

}
