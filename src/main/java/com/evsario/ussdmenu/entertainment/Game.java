/*
 * Content card whose getXMLTag names the "game" element.
 */
package com.evsario.ussdmenu.entertainment;

public class Game extends ContentCard {

	public static final String XML_TAG = "game";

	@Override
	protected String getXMLTag() {
		return XML_TAG;
	}
}
