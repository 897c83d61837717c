/*
 * Reads the numeric code and the message from the attributes of a result element, stopping at the
 * closing result tag, and exposes both through getters.
 */
package com.evsario.odp.cabinet;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class Result implements java.io.Serializable {
	public static final String XML_TAG = "result";

	public static final int NO_ERROR = 0;
	public static final int FAILED = 1;
	public static final int ERROR = 2;

	/**
	 * Stays NO_ERROR when no code attribute is seen.
	 */
	private int code = NO_ERROR;
	private String message;

	public Result(XmlPullParser xp) throws XmlPullParserException, IOException {
		int tag = xp.getEventType();
		// Attributes of every start tag up to the closing result tag are read, nested ones
		// included, so a later code or message overwrites an earlier one; the end tag name is
		// matched ignoring case.
		do {
			switch(tag) {
				case XmlPullParser.START_TAG:
					// read attributes
					int count = xp.getAttributeCount();
					for(int i = 0; i < count; i++) {
						String k = xp.getAttributeName(i);
						String v = xp.getAttributeValue(i);
						if("code".equalsIgnoreCase(k)) {
							try {
								code = Integer.parseInt(v);
							} catch(NumberFormatException ex) {
								// A non-numeric code becomes 0, the same value as NO_ERROR.
								code = 0;
							}
						} else if("message".equalsIgnoreCase(k))
							message = v;
					}
					break;
			}
			tag = xp.next();
		} while((tag != XmlPullParser.END_TAG || !XML_TAG.equalsIgnoreCase(xp.getName()))
				&& tag != XmlPullParser.END_DOCUMENT);
	}

	public int getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}
}
