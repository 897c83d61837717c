/*
 * Holds a video link and its thumbnail image, read from the "link" and "image" attributes of a
 * "link" element. A video never matches a search and has no intent.
 */
package com.evsario.ussdmenu.data;

import android.content.Context;
import android.content.Intent;

public class Video extends MenuItem {
    private CharSequence link;
    private CharSequence thumbImage;
    public final static String XML_TAG = "link";

    private final static String XML_ATTR_LINK = "link";
    private final static String XML_ATTR_IMAGE = "image";

    public Video() {
        super();
    }

    /**
     * Builds a video directly from a thumbnail and a link without going through XML parsing.
     */
    public Video(CharSequence image, CharSequence link, int id) {
        this.link = link;
        this.thumbImage = image;
    }

    @Override
    protected void parseAttribute(CharSequence name, CharSequence value) {
        super.parseAttribute(name, value);
        // The element tag and this attribute share the name "link", so the tag itself is not
        // stored here.
        if (XML_ATTR_LINK.contentEquals(name))
            this.link = value;
        else if (XML_ATTR_IMAGE.contentEquals(name))
            this.thumbImage = value;
    }

    public CharSequence getLink() {
        return link;
    }

    public CharSequence getThumbImage() {
        return thumbImage;
    }

    @Override
    public String getHumanReadable() {
        StringBuilder sb = new StringBuilder(super.getHumanReadable());
        sb.append("link = ").append(link).append("\n")
                .append("thumbImage = ").append(thumbImage).append("\n");
        return sb.toString();
    }

    @Override
    public boolean isMatch(CharSequence filter) {
        return false;
    }

    @Override
    public boolean isLeap() {
        return true;
    }

    @Override
    public Intent getIntent(Context context) {
        return null;
    }
}
