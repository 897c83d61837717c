/*
 * Leaf menu item for an article that adds a link and a publication date string, both read from
 * element attributes, and turns the date string into a Date on demand; it returns no intent.
 */
package com.evsario.ussdmenu.data;

import android.content.Context;
import android.content.Intent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Article extends MenuItem {
	public final static String XML_TAG = "article";
	private static final String XML_ATTR_LINK = "link";
	private static final String XML_ATTR_PUBDATE = "pubdate";
	
	private CharSequence link;
	private CharSequence pubDate;
	
	@Override
	protected void parseAttribute(CharSequence name, CharSequence value) {
		// The superclass handles its own attributes first; link and pubdate are kept as their raw
		// values.
		super.parseAttribute(name, value);
		
		if (XML_ATTR_LINK.contentEquals(name)) {
			link = value;
		} else if (XML_ATTR_PUBDATE.contentEquals(name)) {
			pubDate = value;
		}
	}
	
	public CharSequence getLink() {
		return link;
	}

	public Date getDate() {
		Date d = null;
		
		try {
			// Day and month names are parsed in Locale.US, as in Base.
			// Text that fails to parse yields the current time.
			SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy kk:mm:ss Z", Locale.US);
			// The pattern uses kk, so hours run from 1 to 24; a null pubDate also yields the
			// current time.
			d = pubDate != null ? sdf.parse(pubDate.toString()) : new Date();
		} catch (ParseException e) {
			d = new Date();
		}
		
		return d;
	}

	@Override
	public String getHumanReadable() {
		return new StringBuilder(super.getHumanReadable())
		.append("link = ").append(link).append("\n")
		.append("pubDate = ").append(pubDate).append("\n")
		.toString();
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
