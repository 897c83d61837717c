/*
 * Parses a whole odp response by handing each known child element to its own parser class and
 * keeping the result in a public field. The outcome is then judged only from the error element.
 */
package com.evsario.odp.cabinet;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SubscriberData {
	public static final String XML_TAG = "odp";

	/**
	 * Each field stays null when its element is missing; a repeated element replaces the earlier
	 * one.
	 */
	public Error error;
	public Password pwd;
	public CTN ctn;
	public Lists lists;
	public ServiceLog serviceLog;
	public Operation result;

	public SubscriberData(XmlPullParser xp) throws XmlPullParserException, IOException {
		int tag = xp.getEventType();
		do {
			switch(tag) {
				case XmlPullParser.START_TAG:
					String name = xp.getName();
					if("error".equalsIgnoreCase(name)) {
						error = new Error(xp);
					} else if("password".equalsIgnoreCase(name)) {
						pwd = new Password(xp);
					} else if("CTN".equalsIgnoreCase(name)) {
						ctn = new CTN(xp);
					} else if(Lists.XML_TAG.equalsIgnoreCase(name)) {
						lists = new Lists(xp);
					} else if(ServiceLog.XML_TAG.equalsIgnoreCase(name)) {
						serviceLog = new ServiceLog(xp);
					} else if(Operation.XML_TAG.equalsIgnoreCase(name)) {
						result = new Operation(xp);
					}
					break;
			} // switch
			tag = xp.next();
		} while((tag != XmlPullParser.END_TAG || !XML_TAG.equals(xp.getName()))
				&& tag != XmlPullParser.END_DOCUMENT);
	}

	public boolean isSuccess() {
		// Success when no error element was parsed or its code is 0.
		return (error == null || error.getCode() == 0);
	}

	public int getErrorCode() {
		// Returns 0 both when there is no error and when its code is 0.
		return error != null ? error.getCode() : 0;
	}
}
