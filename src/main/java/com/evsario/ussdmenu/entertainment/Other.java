/*
 * Content card whose getXMLTag names the generic "item" element.
 */
package com.evsario.ussdmenu.entertainment;

public class Other extends ContentCard {

	public static final String XML_TAG = "item";

	@Override
	protected String getXMLTag() {
		return XML_TAG;
	}
}
