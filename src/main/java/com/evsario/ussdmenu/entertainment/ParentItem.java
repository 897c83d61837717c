package com.evsario.ussdmenu.entertainment;

/**
 * The parent node named inside an entertainment item.
 */
public class ParentItem extends BaseItem {

	public static final String XML_TAG = "PARENT";

	@Override
	protected String getXMLTag() {
		return XML_TAG;
	}
}
