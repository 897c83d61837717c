/*
 * An ArrayList of Platform read from XML or JSON and written back to JSON. The XML constructor
 * passes the parser to a new Platform at each platform start tag, and that Platform reads on to
 * its own closing tag. toJson stores each platform as a JSON string, and the JSON constructor
 * reads such strings back.
 */
package com.evsario.ussdmenu.data;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class Platforms extends ArrayList<Platform> {

	public final static String XML_TAG = "platforms";
	private static final long serialVersionUID = -1457714158841984461L;
	
	public Error error;
	
	public Platforms(XmlPullParser parser) throws XmlPullParserException, IOException
	{
		int type = parser.getEventType();
		
		do {
			if (type == XmlPullParser.START_TAG)
			{
				String tag = parser.getName();
				
				if (Platform.XML_TAG.equalsIgnoreCase(tag))
					add(new Platform(parser));	
			}
			
			type = parser.next();
			
		} while (!(type == XmlPullParser.END_TAG && XML_TAG.equals(parser.getName())) && type != XmlPullParser.END_DOCUMENT);
	}
	
	public String toJson()
	{
		JSONArray array = new JSONArray();
		
		// Each element is the platform's JSON text as a string, not a nested object.
		for (Platform platform : this)
			array.put(platform.getJson());
		
		return array.toString();
	}
	
	public Platforms(String jsonString) throws JSONException 
	{
		JSONArray array = new JSONArray(jsonString);
		if (array.length() > 0)
		{
			int count = array.length();
			for (int i = 0; i < count; i++)
			{
				// Each entry must be a string holding a platform's JSON object, as toJson writes
				// it; other entries make getString throw JSONException.
				String item = array.getString(i);
				
				add(new Platform(item));
			}
		}
	}
	
}
