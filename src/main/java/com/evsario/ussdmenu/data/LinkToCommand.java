/*
 * Menu entry carrying link text and a numeric source id read from XML attributes. It returns true
 * from isLeap and builds no intent.
 */
package com.evsario.ussdmenu.data;

import android.content.Context;
import android.content.Intent;

public class LinkToCommand extends MenuItem {
	public final static String XML_TAG = "linktocommand";

	public LinkToCommand() {}
	
	private final static String XML_ATTR_LINKTEXT = "linktext";
	private CharSequence linktext;
	private final static String XML_ATTR_SOURCEID = "sourceid";
	private int sourceid;
	
	protected void parseAttribute(CharSequence attr, CharSequence data) {
		super.parseAttribute(attr, data);
		
		if (XML_ATTR_LINKTEXT.contentEquals(attr)) {
			linktext = data;
			return;
		}
		if (XML_ATTR_SOURCEID.contentEquals(attr)) {
			// Text that is not an integer is ignored, leaving sourceid at its previous value, or 0
			// if it was never set.
			try {
				sourceid = Integer.parseInt(data.toString());
			} catch (Exception e) {}
			return;
		}
	}
	
	public boolean isLeap() {
		return true;
	}

	public CharSequence getLinkText() {
		return linktext;
	}

	public int getSourceId() {
		return sourceid;
	}

	/**
	 * Adds both fields below the superclass's dump, one per line.
	 */
	public String getHumanReadable() {
		StringBuilder sb = new StringBuilder(super.getHumanReadable());
		
		sb.append("linktext = ").append(linktext).append("\n");
		sb.append("sourceid = ").append(sourceid).append("\n");
		
		return sb.toString();
	}
	
	@Override
	public Intent getIntent(Context mContext) {
		return null;
	}
}
