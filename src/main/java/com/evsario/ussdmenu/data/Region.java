/*
 * Holds a region's code and title, filled from an XML region element, from direct values or from a
 * JSON object string. getJson writes the same keys that the JSON constructor reads.
 */
package com.evsario.ussdmenu.data;

import android.util.Log;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class Region  
{
	
	public final static String XML_TAG = "region";
	
	private String code;
	private String title;
	
	public Region(XmlPullParser parser) throws XmlPullParserException, IOException
	{
		int type = parser.getEventType();
		
		do {
			
			// Only start tags named region, in any case, have their attributes read, so attributes
			// of nested elements are ignored.
			if (type == XmlPullParser.START_TAG && XML_TAG.equalsIgnoreCase(parser.getName()))
			{
				for (int i = 0; i < parser.getAttributeCount(); i++)
				{
					String name = parser.getAttributeName(i);
					String value = parser.getAttributeValue(i);
					
					if ("code".equalsIgnoreCase(name))
						code = value;
					else if ("title".equalsIgnoreCase(name))
						title = value;
				}
				
				
			}
			
			type = parser.next();
			
		} while (!(type == XmlPullParser.END_TAG && XML_TAG.equals(parser.getName())) && type != XmlPullParser.END_DOCUMENT);
	}
	
	public Region(String title, String code)
	{
		this.title = title;
		this.code = code;
	}
	
	public Region(String jsonString)
	{
		try {
			JSONObject json = new JSONObject(jsonString);
			// The title is read first, so a missing code keeps the title; a missing title leaves
			// both null, and the JSONException is logged.
			title = json.getString("title");
			code = json.getString("code");
		} catch (JSONException e) {
			Log.e("region", Log.getStackTraceString(e));
		}
		
	}
	
	public String getTitle()
	{
		return title;
	}
	
	public String getCode()
	{
		return code;
	}
	 
	// JSON
	public String getJson()
	{
		JSONObject json = new JSONObject();
		try {
			json.put("code", getCode());
			json.put("title", getTitle());
			return json.toString();
		} catch (JSONException e) {
			Log.e("region", Log.getStackTraceString(e));
		}
		// Returned only when building the JSON fails.
		return "";
	}
	
}
