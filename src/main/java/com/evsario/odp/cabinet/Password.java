/*
 * Reads the "value" attribute, matched ignoring case, from start tags inside a password element.
 * It scans events until </password>, matched ignoring case, or end of document, and getValue
 * returns the text found or null.
 */
package com.evsario.odp.cabinet;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class Password {
  public static final String XML_TAG = "password";
  
  private String pwd;

  public Password (XmlPullParser parser) throws XmlPullParserException, IOException {
    int eventType = parser.getEventType ();
    
    while (true) {
      if (eventType == XmlPullParser.START_TAG) {
        int count = parser.getAttributeCount ();

        // Every start tag in range is scanned, so a later "value" attribute overwrites an earlier
        // one.
        for (int i = 0; i < count; i++) {
          String name = parser.getAttributeName (i);
          String value = parser.getAttributeValue (i);

          if ("value".equalsIgnoreCase ( name )) {
            pwd = value;
          }
        }
      }

      // There is no check before advancing, so the parser always moves at least once.
      eventType = parser.next ();

      // && binds tighter than ||, so this reads as (an END_TAG named password) or END_DOCUMENT.
      if (eventType == XmlPullParser.END_TAG &&
          Password.XML_TAG.equalsIgnoreCase ( parser.getName () ) || 
          eventType == XmlPullParser.END_DOCUMENT) {
          break;
      }
    }
  }

  public String getValue() {
    return pwd;
  }
}
