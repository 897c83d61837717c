/*
 * Holds a comma-separated list of image identifiers from the image attribute. It exposes them by
 * count and index, or copies them into a list the caller passes in.
 */
package com.evsario.ussdmenu.data;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

public class ImageItem extends MenuItem {
	public final static String XML_TAG = "image";

	private final static String XML_ATTR_IMAGE = "image";
	private String images[] = null;
	
	protected void parseAttribute(CharSequence attr, CharSequence data) {
		super.parseAttribute(attr, data);
		if (XML_ATTR_IMAGE.contentEquals(attr)) {
			// String.split keeps empty entries between commas but drops trailing ones, so "a,,b"
			// gives three ids and "a,b," gives two.
			images = data.toString().split(",");
		}
	}
	
	public boolean isLeap() {
		return true;
	}
	
	public boolean isMatch(CharSequence text) {
		return false;
	}

	public int getCount() {
		return images != null ? images.length : 0;
	}
	
	public String getImageGuid(int index) {
		if (images!= null && images.length > index) {
			return images[index];
		}
		return null;
	}

	protected void storeImages(ArrayList<String> list) {
		if (images != null && images.length > 0) {
			for (String item : images) {
				list.add(item);
			}
		}
	}

	@Override
	public Intent getIntent(Context mContext) {
		return null;
	}
}
