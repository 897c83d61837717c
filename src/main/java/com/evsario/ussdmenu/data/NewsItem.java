/*
 * Reads one news element from the parser into strings for title, description, link, guid, dates
 * and image, plus an optional command group parsed as a menu item. The constructor walks child
 * start tags until the closing item tag and routes each recognised tag to a ParseUtils reader.
 * Afterwards it gives the command group the news title. Getters serve the stored text, parse the
 * end date on demand and assemble share text.
 */
package com.evsario.ussdmenu.data;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.evsario.utils.ParseUtils;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class NewsItem {
    public static final String XML_TAG = "item";
    private static final String XML_TITLE_TAG = "title";
    private static final String XML_DESCRIPTION_TAG = "description";
    private static final String XML_LINK_TAG = "link";
    private static final String XML_GUID_TAG = "guid";
    private static final String XML_PUBDATE_TAG = "pubDate";
    private static final String XML_ENDDATE_TAG = "endDate";
    private static final String XML_IMAGE_TAG = "image";

    private String title ;
    private String description ;
    private String link ;
    private String guid ;
    private String endDate ;
    private String image ;
    private String pubDate ;
    private long pubDateParsed;
    private CommandGroupItem offer ;

    public NewsItem(XmlPullParser xpp) throws XmlPullParserException, IOException {
        // The publication date is reformatted through ParseUtils and then read back with this
        // pattern, so pubDateParsed is set only when the reformatted text is in day.month.year
        // order.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd.MM.yyyy");

        int eventType = xpp.getEventType();
        do {
            if (eventType == XmlPullParser.START_TAG) {
                String nodeName = xpp.getName();
                if (XML_TITLE_TAG.equalsIgnoreCase(nodeName)) {
                    title = ParseUtils.simpleElement(xpp);
                } else if (XML_DESCRIPTION_TAG.equalsIgnoreCase(nodeName)) {
                    description = ParseUtils.simpleElement(xpp);
                } else if (XML_LINK_TAG.equalsIgnoreCase(nodeName)) {
                    link = ParseUtils.simpleElementNullIsEmpty(xpp);
                } else if (XML_GUID_TAG.equalsIgnoreCase(nodeName)) {
                    guid = ParseUtils.simpleElement(xpp);
                } else if (XML_PUBDATE_TAG.equalsIgnoreCase(nodeName)) {
                    pubDate = ParseUtils.formatRUDate(ParseUtils.parseUSdate(ParseUtils.simpleElement(xpp)));
                    try {
                        // When parsing fails, pubDateParsed keeps its previous value, which is 0
                        // unless an earlier pubDate tag set it, so getDate returns 0 for an
                        // unreadable date.
                        pubDateParsed = simpleDateFormat.parse(pubDate).getTime();
                    }catch (ParseException pe){
                        // leave the parsed date unset
                    }
                } else if (XML_ENDDATE_TAG.equalsIgnoreCase(nodeName)) {
                    endDate = ParseUtils.simpleElement(xpp);
                } else if (XML_IMAGE_TAG.equalsIgnoreCase(nodeName)) {
                    image = ParseUtils.simpleElement(xpp);
                } else if ("commandgroup".equalsIgnoreCase(nodeName)) {
                    // parse reads the attributes of this start tag; the cast relies on parse
                    // returning the object it was called on, as MenuItem.parse does.
                    offer = (CommandGroupItem) new CommandGroupItem().parse(xpp);
                }
            }
            eventType = xpp.next();
            // Only an exact lowercase </item> ends the item, even though child tags are matched
            // ignoring case.
            if ((eventType == XmlPullParser.END_TAG) && (XML_TAG.equals(xpp.getName()))) {
                break;
            }
        } while (eventType != XmlPullParser.END_DOCUMENT);

        // Done after the loop, so the title is known even when the title tag comes after the
        // command group; it replaces any title the group's own attributes set.
        if (hasOffer()) {
            offer.setTitle(getTitle()) ;
        }
    }

    public String getTitle() {
        return title ;
    }

    public String getDescription() {
        return description ;
    }

    public String getLink() {
        return link ;
    }

    public String getGuid() {
        return guid ;
    }

    public Date getEndDate() {
        // A missing end date, or one that fails to parse below, yields the current time.
        // NewsItems' expiry check takes its own current time later, so it normally rejects such an
        // item.
        if (endDate == null) return new Date() ;
        try {
            // Expects English day and month names, kk hours (1 to 24) and a numeric zone offset
            // such as +0300.
            return new SimpleDateFormat("EEE, dd MMM yyyy kk:mm:ss Z", Locale.US).parse(endDate) ;
        } catch (ParseException e) {
            Log.e(XML_TAG, Log.getStackTraceString(e)) ;
        }
        return new Date() ;
    }

    public String getFormatedPubdate() {
        return pubDate;
    }
    public long getDate() {
        return pubDateParsed;
    }
    public boolean hasImage() {
        return !TextUtils.isEmpty(image) ;
    }
    public String getImage() {
        return hasImage() ? image.toString() : null ;
    }

    public CommandGroupItem getOffer() {
        return offer ;
    }

    public boolean hasOffer() {
        return offer != null ;
    }

    public void storeImage(ArrayList<String> result) {
        if (!TextUtils.isEmpty(image)) {
            result.add(image) ;
        }
    }
    /**
     * Parts are joined with blank lines and empty ones are skipped; when the date is empty, the
     * text starts with two newlines before the title.
     */
    public String getShareText(Context ctx) {
        StringBuilder shareText = new StringBuilder() ;
        if (!TextUtils.isEmpty(this.getFormatedPubdate()))
            shareText.append(this.getFormatedPubdate());
        if (!TextUtils.isEmpty(this.getTitle()))
            shareText.append("\n\n").append(this.getTitle());
        if (!TextUtils.isEmpty(this.getDescription()))
            shareText.append("\n\n").append(this.getDescription());
        if (!TextUtils.isEmpty(this.getLink()))
            shareText.append("\n\n").append(this.getLink());
        return shareText.toString();
    }
}
