/*
 * List of news items read from an items element, keeping only those whose end date is still in the
 * future, with lookup by guid and collection of image values.
 */
package com.evsario.ussdmenu.data;

import android.text.TextUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class NewsItems extends ArrayList<NewsItem> {

    public static final String XML_TAG = "items";
    private static final long serialVersionUID = -4727245999037165656L;


    /**
     * Each item's constructor consumes up to its own </item>, so this loop resumes after it and
     * stops at an exact lowercase </items> or at the document end.
     */
    public NewsItems(XmlPullParser xpp) throws XmlPullParserException, IOException {
        int eventType = xpp.getEventType();
        do {
            if (eventType == XmlPullParser.START_TAG) {
                String nodeName = xpp.getName();
                if (NewsItem.XML_TAG.equalsIgnoreCase(nodeName)) {
                    NewsItem news = new NewsItem(xpp) ;
                    // only items that haven't expired yet are kept
                    if (news.getEndDate().after(new Date(System.currentTimeMillis()))) {
                        add(news) ;
                    }
                }
            }
            eventType = xpp.next();
            if ((eventType == XmlPullParser.END_TAG) && (XML_TAG.equals(xpp.getName()))) {
                break;
            }
        } while (eventType != XmlPullParser.END_DOCUMENT);
    }

    /**
     * Returns the first item whose guid equals the argument; a null or empty guid returns null
     * without searching.
     */
    public NewsItem findItem(String guid) {
        if (TextUtils.isEmpty(guid)) {
            return null ;
        }
        for (NewsItem item : this) {
            if (guid.equals(item.getGuid()))
                return item ;
        }
        return null ;
    }

    /**
     * Appends in list order; items with no image add nothing.
     */
    public void storeImages(ArrayList<String> urls) {
        for (NewsItem newsItem : this)
            newsItem.storeImage(urls) ;
    }
}
