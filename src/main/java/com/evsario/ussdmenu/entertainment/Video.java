/*
 * Content card whose getXMLTag names the "video" element.
 */
package com.evsario.ussdmenu.entertainment;

public class Video extends ContentCard {

	public static final String XML_TAG = "video";

	@Override
	protected String getXMLTag() {
		return XML_TAG;
	}
}
