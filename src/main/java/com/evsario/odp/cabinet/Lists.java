/*
 * Reads a "lists" element into an ordered set of List objects, one per nested "list" element, and
 * takes its own attributes through Item.parseAttributes. getList and setList then find a list by
 * exact id to return or replace it. The LIST_ constants hold list ids that callers can pass as the
 * name.
 */
package com.evsario.odp.cabinet;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class Lists extends Item {
  public static String XML_TAG = "lists";
  public static final String LIST_SUBSCRIBER     = "subscriber";
  public static final String LIST_SERVICE_LIST   = "serviceList";
  public static final String LIST_INCOME_MONTHLY = "incomeMonthly";
  public static final String LIST_CURRENT_TP     = "currentTp";
  public static final String LIST_BASE           = "base";
  public static final String LIST_OUTCOME_MONTHLY= "outcomeMonthly";
  
  /**
   * Only List objects are ever added, which the cast in getList relies on.
   */
  private ArrayList<Item> items = new ArrayList<Item> ();

  public Lists (XmlPullParser parser) throws XmlPullParserException, IOException {
    int eventType = parser.getEventType ();
    
    while (true) {
      if (eventType == XmlPullParser.START_TAG) {
        final String tagName = parser.getName ();
        
        if (XML_TAG.equalsIgnoreCase ( tagName )) {
          parseAttributes ( parser );
        }
        else if (List.XML_TAG.equalsIgnoreCase ( tagName )) {
          // The List constructor consumes events through its own closing tag before this loop
          // advances again.
          items.add ( new List ( parser ) );
        }
      }

      if (eventType == XmlPullParser.END_TAG &&
          XML_TAG.equals ( parser.getName () )) {
        break;
      }

      eventType = parser.next ();

      if ((eventType == XmlPullParser.END_TAG &&
           XML_TAG.equals ( parser.getName () )) ||
          eventType == XmlPullParser.END_DOCUMENT) {
        break;
      }
    }
  }
  
  /**
   * Returns the first list whose id equals name exactly, case-sensitive, or null if none matches.
   * getId() is dereferenced directly, so every list must carry an id attribute.
   */
  public List getList(String name){
	  List result = null;
	  for(Item item : items)
	  {
		  if (item.getId().equals(name)){
			  result = (List)item;
			  break;
		  }
	  }
	  return result;
  }
  
  /**
   * Replaces the first matching entry in place, keeping its position; when no id matches, nothing
   * is added. The replacement's parent link is left as it was.
   */
  public void setList(String name, List list){
	  for (int i=0; i< items.size();i++)	  
	  {
		 if (items.get(i).getId().equals(name)){
			 items.set(i, list);
			  break;
		  }
	  }
  }
}
