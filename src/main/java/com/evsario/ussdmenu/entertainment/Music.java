/*
 * Extends a content card with a sample, read from a sample child element, and resolves it to a
 * full address against a host.
 */
package com.evsario.ussdmenu.entertainment;

import android.text.TextUtils;

import com.evsario.utils.ParseUtils;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class Music extends ContentCard {

	public static final String XML_TAG = "MUSIC";
	private final static String XML_TAG_SAMPLE = "sample";

	private String sample;

	@Override
	protected void parseTag(XmlPullParser parser) throws XmlPullParserException, IOException {
		super.parseTag(parser);
        if (parser.getEventType() == XmlPullParser.START_TAG && XML_TAG_SAMPLE.equalsIgnoreCase(parser.getName())) {
            sample = ParseUtils.simpleElementNullIsEmpty(parser);
        }
	}

	public String getSampleUrl(String host) {
		// An http or https sample is already absolute. Anything else is appended to host with no
		// separator added, so host x/ and sample a.mp3 give x/a.mp3.
		if(sample.startsWith("http://") || sample.startsWith("https://")){
			return sample;
		}else {
			return (host + sample);
		}

	}

	public String getSample() {
		return sample;
	}

	public boolean hasSample() {
		return !TextUtils.isEmpty(sample);
	}
	
	@Override
	protected String getXMLTag() {
		return XML_TAG;
	}
}
