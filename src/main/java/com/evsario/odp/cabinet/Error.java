/*
 * Holds the error code and text a cabinet response reports, read from a DOM document, a single DOM
 * element or an XML pull parser. Every constructor fills the same two fields from the code and
 * text attributes. Callers compare getCode() against the constants declared here. When the
 * Document or pull-parser constructor finds nothing, the code stays NO_ERROR and the description
 * stays empty.
 */
package com.evsario.odp.cabinet;

import com.evsario.util.Util;

import java.io.IOException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class Error implements java.io.Serializable {

	public static final int UNKNOWN_ERROR = 99;

	public static final int NO_ERROR = 0;
	public static final int INVALID_REGISTRATION_DATA = 1;
	public static final int INVALID_APP_ID = 2;
	public static final int INVALID_LANGUAGE = 3;
	public static final int EMPTY_DATA = 4;
	public static final int INVALID_LOG_PATH = 5;
	public static final int LOGIN_FAILED = 6;
	public static final int INVALID_PLATFORM = 7;
	public static final int OPERATOR_PLATFORM_ERROR = 8;
	public static final int KEY_VERIFICATION_FAILED = 9;

    public static final int CONNECTION_ERROR = 1000;
    public static final int SERVICE_UNAVAILABLE = 1001;

    /**
     * These byte constants continue the numbering after 9, from 10 to 16, and widen to int when
     * compared with getCode().
     */
    public final static byte ERROR_CODE_INVALID_REGION = 10;
    public final static byte ERROR_CODE_CP_CONNECTION_ERRROR = 11;
    public final static byte ERROR_CODE_INVALID_PHONE_NUMBER = 12;
    public final static byte ERROR_CODE_SERVICE_NOT_AVAILABLE = 13;
    public final static byte ERROR_CODE_SERVICE_FAIL = 14;
    public final static byte ERROR_CODE_EMAIL_CONFIRMATION_NEEDED = 15;
    public final static byte ERROR_CODE_OTP_AUTHORIZATION_NEEDED = 16;

	public static final String XML_TAG = "error";

	private int code = NO_ERROR;;

	private String mErrorDescription = "";

	/**
	 * Uses only the first error element anywhere below the root; with none, both fields keep their
	 * defaults.
	 */
	public Error(Document document) {
		Element errorElement;
		NodeList errorElements = document.getDocumentElement().getElementsByTagName(XML_TAG);

		if (errorElements.getLength() == 0)
			return;

		errorElement = (Element) errorElements.item(0);

		code = Util.parseInt(errorElement.getAttribute("code"));
		mErrorDescription = errorElement.getAttribute("text");
	}

	public Error(Element aElement) {

		// Unlike the Document constructor, a missing or non-numeric code attribute makes
		// Integer.valueOf throw NumberFormatException here.
		code = Integer.valueOf(aElement.getAttribute("code"));
		mErrorDescription = aElement.getAttribute("text");

	}

    /**
     * Reads code and text attributes from every start tag up to the closing error tag, so a later
     * tag carrying them overwrites earlier values. A non-numeric code becomes UNKNOWN_ERROR (99).
     */
    public Error(XmlPullParser parser) throws XmlPullParserException, IOException{

        int eventType = parser.getEventType();
        do{
            if (eventType == XmlPullParser.START_TAG) {
                int attributeCount = parser.getAttributeCount();
                for(int i = 0; i < attributeCount; i++){
                    String attrName = parser.getAttributeName(i);
                    String attrValue = parser.getAttributeValue(i);

                    if( "code".equalsIgnoreCase(attrName) ){
                        try{
                            code = Integer.parseInt(attrValue);
                        }catch (NumberFormatException ex) {
                            code = Error.UNKNOWN_ERROR;
                        }
                    }else if( "text".equalsIgnoreCase(attrName) ){
                        mErrorDescription = attrValue;
                    }
                }
            }

            eventType = parser.next();
        }
        while( ! (eventType == XmlPullParser.END_TAG && XML_TAG.equalsIgnoreCase(parser.getName())) &&
                eventType != XmlPullParser.END_DOCUMENT) ;
    }


	public String getErrorDescription() {
		return mErrorDescription;
	}

	public int getCode() {
		return code;
	}

	/**
	 * getElementsByTagName searches all descendants of aElement, not just its direct children.
	 */
	public static boolean hasError(Element aElement) {
		return aElement.getElementsByTagName(XML_TAG).getLength() > 0;
	}
}
