/*
 * Holds a text block from a "text" element, with a display type of general, highlight or remark
 * parsed from its "type" attribute.
 */
package com.evsario.ussdmenu.data;

import android.content.Context;
import android.content.Intent;

public class TextItem extends MenuItem {
	public final static String XML_TAG = "text";
	public final static int TYPE_GENERAL = 0;
	public final static int TYPE_HIGHLIGHT = 1;
	public final static int TYPE_REMARK = 2;
	private final static String XML_ATTR_TYPE = "type";
	private int type = TYPE_GENERAL;

	@Override
	protected void parseAttribute(CharSequence name, CharSequence value) {
		super.parseAttribute(name, value);
		if (XML_ATTR_TYPE.contentEquals(name)) {
			try {
				this.type = Integer.parseInt(value.toString());
			} catch (Exception e) {
				// an unparsable value keeps the current type
			}
		}
	}

	public int getType() {
		return type;
	}

	@Override
	public boolean isLeap() {
		return true;
	}

	@Override
	public String getHumanReadable() {
		StringBuilder sb = new StringBuilder(super.getHumanReadable());
		sb.append("type = ").append(type).append("\n");
		return sb.toString();
	}
	public String getAsDescription() {
		StringBuffer result = new StringBuffer();
		// Builds HTML-like markup with the title in bold, followed by a paragraph tag and the
		// description, for example "<b>Tariff</b><p>Details"; no closing paragraph tag is added.
		result.append("<b>").append(getTitle()).append("</b><p>").append(getDescription());
		return result.toString();
	}

	@Override
	public Intent getIntent(Context context) {
		return null;
	}
}
