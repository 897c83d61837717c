/*
 * Article variant for a banner that also reads an alwaysshow flag and an image reference from its
 * attributes.
 */
package com.evsario.ussdmenu.data;

public class Banner extends Article {
	public final static String XML_TAG = "banner";
	private static final String XML_ATTR_ALWAYSSHOW = "alwaysshow";
	private static final String XML_ATTR_IMAGE = "image";
	
	private int alwaysshow;
	private CharSequence image;

	@Override
	protected void parseAttribute(CharSequence name, CharSequence value) {
		super.parseAttribute(name, value);
		
		if (XML_ATTR_ALWAYSSHOW.contentEquals(name)) {
			try {
				// Any integer works as the flag: "0" or text that is not a number gives 0, so
				// isAlwaysShow is false, while "1" or "2" gives true.
				alwaysshow = Integer.parseInt(value.toString());
			} catch (Exception e) {
				alwaysshow = 0;
			}
		} else if (XML_ATTR_IMAGE.contentEquals(name)) {
			image = value;
		}
	}
	
	public boolean isAlwaysShow() {
		return alwaysshow != 0;
	}

	@Override
	public String getHumanReadable() {
		// Appends only alwaysshow; image is not part of this text.
		return new StringBuilder(super.getHumanReadable())
		.append("alwaysshow = ").append(alwaysshow).append("\n")
		.toString();
	}
	
	@Override
	public CharSequence getImage() {
		return image;
	}
	
}
