/*
 * Menu entry for a media link with a command title and a media type code, filled from XML
 * attributes or from the three-argument constructor.
 */
package com.evsario.ussdmenu.data;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

public class MediaCommand extends MenuItem {
	public final static String XML_TAG = "link";

	public MediaCommand() {}
	
	public MediaCommand(CharSequence commandtitle, CharSequence link, int mediatype) {
		this.link = link;
		this.commandTitle = commandtitle;
		this.mediaType = mediatype; 
	}
	
	private final static String XML_ATTR_LINK = "link";
	private CharSequence link;
	private final static String XML_ATTR_COMMAND_TITLE = "commandtitle";
	private CharSequence commandTitle;
	private final static String XML_ATTR_MEDIA_TYPE = "mediatype";
	private int mediaType;

	/**
	 * These codes are not enforced: a digits-only attribute such as "9" is stored as 9.
	 */
	public final static int MEDIA_TYPE_UNKNOWN = 0;
	public final static int MEDIA_TYPE_OTHER = 1;
	public final static int MEDIA_TYPE_MUSIC = 2;
	public final static int MEDIA_TYPE_VIDEO = 3;
	public final static int MEDIA_TYPE_PICTURE = 4;
	
	protected void parseAttribute(CharSequence attr, CharSequence data) {
		super.parseAttribute(attr, data);
		
		if (XML_ATTR_LINK.contentEquals(attr)) {
			link = data;
			return;
		}
		
		if (XML_ATTR_COMMAND_TITLE.contentEquals(attr)) {
			commandTitle = data;
			return;
		}
		
		if (XML_ATTR_MEDIA_TYPE.contentEquals(attr)) {
			try {
				// Only plain digit strings are parsed, so "-1" fails isDigitsOnly and becomes 0.
				// An empty string passes isDigitsOnly but makes parseInt throw. A digit string too
				// large for an int throws the same way. Both cases land in the catch and give 0.
				mediaType = TextUtils.isDigitsOnly(data) ? Integer.parseInt(data.toString()) : 0;
			} catch (NumberFormatException e) {
				mediaType = 0;
			}
			return;
		}
	}
	
	/**
	 * isLeap is fixed at true and isMatch at false, and getIntent below returns null.
	 */
	public boolean isLeap() {
		return true;
	}

	public boolean isMatch(CharSequence text) {
		return false;
	}

	public CharSequence getLink() {
		return link;
	}
	
	public CharSequence getCommandTitle() {
		return commandTitle;
	}
	
	public int getMediaType() {
		return mediaType;
	}
	
	public String getHumanReadable() {
		StringBuilder sb = new StringBuilder(super.getHumanReadable());
		
		sb.append("link = ").append(link).append("\n");
		sb.append("commandTitle = ").append(commandTitle).append("\n");
		sb.append("mediaType = ").append(mediaType).append("\n");
		
		return sb.toString();
	}

	@Override
	public Intent getIntent(Context mContext) {
		return null;
	}
}
