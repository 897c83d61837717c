/*
 * Holds the request id, wait time and text of a callback reply, read from an XML pull stream or
 * from a DOM element. The pull constructor reads all three from child elements up to the closing
 * callback tag, while the DOM constructor fills only the text.
 */
package com.evsario.ussdmenu.data;

import com.evsario.utils.ParseUtils;

import java.io.IOException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class Requestu421allback {
	
	public final static String XML_TAG = "callback";
	
	private String requestId;
	private String waitTime;
	private String text;

	public Requestu421allback(XmlPullParser parser) throws XmlPullParserException, IOException
	{
		int type = parser.getEventType();
		
		do {
			if (type == XmlPullParser.START_TAG)
			{
				// Child names are matched ignoring case, and each value is read by
				// ParseUtils.simpleElement.
				if ("requestId".equalsIgnoreCase(parser.getName()))
					requestId = ParseUtils.simpleElement(parser);
				else if ("waitTime".equalsIgnoreCase(parser.getName()))
					waitTime = ParseUtils.simpleElement(parser);
				else if ("text".equalsIgnoreCase(parser.getName()))
					text = ParseUtils.simpleElement(parser);
			}
			
			type = parser.next();
			
		} while (!(type == XmlPullParser.END_TAG && XML_TAG.equalsIgnoreCase(parser.getName())) && type != XmlPullParser.END_DOCUMENT);
	}
	
	public Requestu421allback(Element element)
	{
		NodeList list;
		Node node;
		
		// Searches all descendants of the element, and only the first callback found is used; with
		// none, all three fields stay null.
		list = element.getElementsByTagName(XML_TAG);
		if (list.getLength() == 0)
			return;
		
		list = list.item(0).getChildNodes();
		for (int i = 0; i < list.getLength(); i++)
		{
			node = list.item(i);
			
			// Only direct children named exactly "text" are read, and a later one overwrites an
			// earlier one.
			if (node.getNodeName().equals("text"))
				text = node.getTextContent();
		}	
	}
	
	public String getRequestId()
	{
		return requestId;
	}
	
	public String getWaitTime()
	{
		return waitTime;
	}
	
	public String getText()
	{
		return text;
	}
	
}
