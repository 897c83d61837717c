/*
 * Holds a platform's title, version and date, filled from the attributes of an XML element, from a
 * JSON object string, or from direct values. getJson writes the same three keys that the JSON
 * constructor reads, with the version as its parsed integer.
 */
package com.evsario.ussdmenu.data;

import android.util.Log;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class Platform 
{

	public final static String XML_TAG     = "platform";
	private static final String XML_ATTR_TITLE   = "title";
	private static final String XML_ATTR_VERSION = "version";
	private static final String XML_ATTR_DATE    = "date";
	
	private String title;
	private String version;
	private String date;
	
	public Platform(XmlPullParser parser) throws XmlPullParserException, IOException
	{
		// Reads the attributes of every start tag until the closing platform tag, so a nested
		// element with a title, version or date attribute overwrites the values read before it.
		int type = parser.getEventType();
		
		do {
			
			if (type == XmlPullParser.START_TAG)
			{
				for (int i = 0; i < parser.getAttributeCount(); i++)
				{
					String name = parser.getAttributeName(i);
					String value = parser.getAttributeValue(i);
					
					if (XML_ATTR_TITLE.equalsIgnoreCase(name))
						title = value;
					else if (XML_ATTR_VERSION.equalsIgnoreCase(name))
						version = value;
					else if (XML_ATTR_DATE.equalsIgnoreCase(name))
						date = value;
				}	
			}
			type = parser.next();
		} while (!(type == XmlPullParser.END_TAG && XML_TAG.equals(parser.getName())) && type != XmlPullParser.END_DOCUMENT);
	}
	
	public Platform(String jsonString)
	{
		try {
			JSONObject json = new JSONObject(jsonString);
			// A missing key throws JSONException, which is logged; values read before it are kept
			// and the rest stay null.
			title = json.getString(XML_ATTR_TITLE);
			version = json.getString(XML_ATTR_VERSION);
			date = json.getString(XML_ATTR_DATE);
		} catch (JSONException e) {
			Log.e("platform", Log.getStackTraceString(e));
		}
	}
	
	public Platform(String title, String version, String date)
	{
		this.title = title;
		this.version = version;
		this.date = date;
	}
	
	
	public String getTitle()
	{
		return title;
	}
	
	public int getVersion()
	{
		int result = -1;
		try {
			// A null or non-numeric version makes parseInt throw NumberFormatException, so the
			// result stays -1.
			result = Integer.parseInt(version);
		} catch (NumberFormatException e)
		{
			
		}
		return result;
	}
	
	public String getDate()
	{
		return date;
	}
	
	
	// JSON
	public String getJson()
	{
		JSONObject json = new JSONObject();
		try {
			json.put(XML_ATTR_TITLE, getTitle());
			// Writes the integer form, so a non-numeric version is stored as -1.
			json.put(XML_ATTR_VERSION, getVersion());
			json.put(XML_ATTR_DATE, getDate());
			return json.toString();
		} catch (JSONException e) {
			Log.e("platform", Log.getStackTraceString(e));
		}
		// Returned only when building the JSON fails.
		return "";
	}
}
