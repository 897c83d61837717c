/*
 * Menu entry holding the ussd attribute text. isLeap returns true and isMatch returns false,
 * getIntent builds no intent, and the ussd value is added to the human-readable dump.
 */
package com.evsario.ussdmenu.data;

import android.content.Context;
import android.content.Intent;

public class HTTPAPIItem extends MenuItem  {
	public final static String XML_TAG = "httpapi";
	
	private final static String XML_ATTR_USSD = "ussd";
	private CharSequence ussd;
	
	protected void parseAttribute(CharSequence attr, CharSequence data) {
		super.parseAttribute(attr, data);
		// Other attributes are left to the superclass.
		if (XML_ATTR_USSD.contentEquals(attr)) {
			ussd = data;
		}
	}
	
	public CharSequence getUSSD() { return ussd; }
	
	public boolean isLeap() {
		return true;
	}
	
	public boolean isMatch(CharSequence text) {
		return false;
	}
	
	public String getHumanReadable() {
		StringBuilder sb = new StringBuilder(super.getHumanReadable());
		sb.append("ussd = ").append(ussd).append("\n");
		return sb.toString();
	}

	@Override
	public Intent getIntent(Context mContext) {
		return null;
	}
}
