/*
 * Parses an "operation" element: child elements fill ctn, state and servid, and a nested "result"
 * element becomes a Result object. The loop walks events from the current one until </operation>,
 * matched exactly, or end of document. Callers read the fields through the getters and can compare
 * the state text against the STATE_ constants.
 */
package com.evsario.odp.cabinet;

import com.evsario.utils.ParseUtils;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class Operation implements java.io.Serializable {
  public static String XML_TAG = "operation";

  private static final String XML_TAG_CTN = "ctn";
  private static final String XML_TAG_STATE = "state";
  private static final String XML_TAG_SERVID = "servid";
  
  /**
   * Known values of the state element; the parser stores whatever text arrives without checking it
   * against these.
   */
  public static final String STATE_ACTIVE   = "active";
  public static final String STATE_PENDING  = "pending";
  public static final String STATE_DISABLED = "disabled";
  public static final String STATE_BLOCKED  = "blocked";
  
  private CharSequence ctn;
  private CharSequence state;
  private CharSequence servId;
  private Result result;
  
  public Operation(XmlPullParser parser) throws XmlPullParserException, IOException {
    int eventType = parser.getEventType ();
    
    while (true) {
      if (eventType == XmlPullParser.START_TAG) {
        final String tagName = parser.getName ();

        if (XML_TAG_CTN.equalsIgnoreCase ( tagName )) {
          ctn = ParseUtils.simpleElementNullIsEmpty ( parser );
        } else if (XML_TAG_STATE.equalsIgnoreCase ( tagName )) {
          state = ParseUtils.simpleElementNullIsEmpty ( parser );
        } else if (XML_TAG_SERVID.equalsIgnoreCase ( tagName )) {
          servId = ParseUtils.simpleElementNullIsEmpty ( parser );
        } else if ("result".equalsIgnoreCase ( tagName )) {
            // The Result constructor advances through its own subtree; this loop then resumes from
            // where it stopped.
            result = new Result ( parser );
        }
      }

      // Stops at once if the constructor is called while the parser already sits on </operation>.
      if (eventType == XmlPullParser.END_TAG &&
          XML_TAG.equals ( parser.getName () )) {
        break;
      }

      eventType = parser.next ();

      // Checked after advancing so the closing tag is not examined as a start tag; END_DOCUMENT
      // stops parsing of incomplete input.
      if ((eventType == XmlPullParser.END_TAG &&
           XML_TAG.equals ( parser.getName () )) ||
          eventType == XmlPullParser.END_DOCUMENT) {
        break;
      }
    }
  }
 
  public CharSequence getServId() { return servId; }
  public CharSequence getCTN()    { return ctn; }
  public CharSequence getState()  { return state; }
  public Result       getResult() { return result; }
}
