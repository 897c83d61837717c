/*
 * Collects the entry children of a serviceLog element into an ordered list, returning at the
 * closing serviceLog tag; other elements are skipped.
 */
package com.evsario.odp.cabinet;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ServiceLog extends Item {
	public static String XML_TAG = "serviceLog";
	
	private ArrayList<Entry> items = new ArrayList<Entry>();
	
	public ServiceLog(XmlPullParser xp) throws XmlPullParserException, IOException {
		int tag = xp.getEventType();
		do {
			switch(tag) {
			case XmlPullParser.START_TAG:
				String name = xp.getName();
				if(Entry.XML_TAG.equalsIgnoreCase(name)) {
					// Each Entry is built from the parser positioned at its own start tag.
					items.add(new Entry(xp));
				} 
				break;
			case XmlPullParser.END_TAG:
				// The closing tag must be exactly "serviceLog", letter case included.
				if(XML_TAG.equals(xp.getName()))
					return;
				break;
			} // switch
			tag = xp.next();
		} while((tag != XmlPullParser.END_TAG || !XML_TAG.equals(xp.getName()))
				&& tag != XmlPullParser.END_DOCUMENT);
	}
	
	public int getCount() {
		return items.size();
	}
	
	public Entry getItem(int i) {
		return items.get(i);
	}
}
