/*
 * Menu entry for a link with an optional price, read from the link and price attributes or given
 * directly to the constructor.
 */
package com.evsario.ussdmenu.data;

import android.content.Context;
import android.content.Intent;

import com.evsario.ussdmenu.R;

public class Link extends MenuItem {
	public final static String XML_TAG = "link";

	private final static String XML_ATTR_LINK = "link";
	private CharSequence link;
	private final static String XML_ATTR_PRICE = "price";
	private CharSequence price;

	public Link() { }
	
	public Link(CharSequence link) {
		this.link = link;
	}
	
	protected void parseAttribute(CharSequence attr, CharSequence data) {
		super.parseAttribute(attr, data);
		
		if (XML_ATTR_LINK.contentEquals(attr)) {
			link = data;
			return;
		}
		
		if (XML_ATTR_PRICE.contentEquals(attr)) {
			price = data;
			return;
		}
	}
	
	public CharSequence getLink() {
		return link;
	}
	
	public CharSequence getPrice() {
		return price;
	}
	
	/**
	 * Inserts the link text into the format_link string resource, so the final wording comes from
	 * the app's resources.
	 */
	public CharSequence getFormatted(Context context) {
		return context.getResources().getString(R.string.format_link, getLink());
	}
	
	/**
	 * isLeap is fixed at true and isMatch at false for every link, and getIntent always returns
	 * null.
	 */
	public boolean isLeap() {
		return true;
	}

	public boolean isMatch(CharSequence text) {
		return false;
	}

	public String getHumanReadable() {
		StringBuilder sb = new StringBuilder(super.getHumanReadable());
		
		sb.append("link = ").append(link).append("\n");
		sb.append("price = ").append(price).append("\n");
		
		return sb.toString();
	}
	
	@Override
	public Intent getIntent(Context mContext) {
		return null;
	}
}
