/*
 * An ArrayList of Region read from XML or JSON, written back to JSON, and searched by code. Each
 * region start tag hands the parser to a new Region, which reads on to its closing tag. Each JSON
 * entry is a string holding one region's object, the form toJson writes.
 */
package com.evsario.ussdmenu.data;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class Regions extends ArrayList<Region>
{

	public final static String XML_TAG = "regions";
	private static final long serialVersionUID = -1242939252706735785L;
	public Error error;
	
	public Regions(XmlPullParser parser) throws XmlPullParserException, IOException
	{
		int type = parser.getEventType();
		
		do {
			
			if (type == XmlPullParser.START_TAG)
			{
				String tag = parser.getName();
				
				if (Region.XML_TAG.equalsIgnoreCase(tag))
					add(new Region(parser));
				
			}
			
			type = parser.next();
			
		} while (!(type == XmlPullParser.END_TAG && XML_TAG.equals(parser.getName())) && type != XmlPullParser.END_DOCUMENT);
	}

	
	public String toJson()
	{
		JSONArray array = new JSONArray();
		
		// Each region goes in as its JSON text string, the form the JSON constructor reads back.
		for (Region region : this)
			array.put(region.getJson());
		
		return array.toString();
	}
	
	public Regions(String jsonString) throws JSONException
	{
		JSONArray array = new JSONArray(jsonString);
		if (array.length() > 0)
		{
			int count = array.length();
			for (int i = 0; i < count; i++)
			{
				String item = array.getString(i);
				
				this.add(new Region(item));
			}
		}
	}
	
	public Region findRegion(String code)
	{
		// Returns the first region whose code equals the given code ignoring case, or null when
		// none does.
		for (Region region : this)
		{
			if (region.getCode().equalsIgnoreCase(code))
				return region;
		}
		
		return null;
	}
	
}
