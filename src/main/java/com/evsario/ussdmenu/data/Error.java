/*
 * Reads a numeric error code from the code attribute of an error element and exposes it, with
 * named constants for the known codes.
 */
package com.evsario.ussdmenu.data;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class Error {
	public final static int NO_ERROR = 0;
	public final static int INVALID_REGISTRATION_DATA = 1;
	public final static int INVALID_APP_ID = 2;
	public final static int INVALID_LANGUAGE = 3;
	public final static int EMPTY_DATA = 4;
	public final static int INVALID_LOG_PATH = 5;
	public final static int LOGIN_FAILED = 6;
	public final static int INVALID_PLATFORM = 7;
	public final static int OPERATOR_PLATFORM_ERROR = 8;
	public final static int KEY_VERIFICATION_FAILED = 9;
	public final static int UNKNOWN_ERROR = 99;
	public final static String XML_TAG = "error";
	
	private int code;

	public Error(XmlPullParser parser) throws XmlPullParserException, IOException {
		int eventType;
		// The code stays NO_ERROR when no code attribute is found before the end tag.
		code = NO_ERROR;
		
		eventType = parser.getEventType();
		do {
			if (eventType == XmlPullParser.START_TAG) {
				int count = parser.getAttributeCount();
				for (int i = 0; i < count; ++i) {
					String name = parser.getAttributeName(i);
					String value = parser.getAttributeValue(i);
					if ("code".equalsIgnoreCase(name)) {
						try {
							// A code that is not an integer becomes UNKNOWN_ERROR, so "x1" gives
							// 99, while any integer, including one with no constant here, is kept
							// as is.
							code = Integer.parseInt(value);
						} catch (NumberFormatException e) {
							code = UNKNOWN_ERROR;
						}
					}
				}
			}
			eventType = parser.next();
			if ((eventType == XmlPullParser.END_TAG)
					&& (XML_TAG.equalsIgnoreCase(parser.getName()))) {
				break;
			}
		} while (eventType != XmlPullParser.END_DOCUMENT);

		return;
	}
	
	public int getCode() {
		return code;
	}
}
