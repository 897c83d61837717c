/*
 * Parses a search element as a paged category of result items and keeps its query attribute,
 * alongside the category's own page and id attributes.
 */
package com.evsario.ussdmenu.entertainment;

public class SearchResult extends Category {

	private String query;
	public final static String XML_TAG = "search"; 
	private final static String XML_ATTR_QUERY = "query"; 
	
	public SearchResult() {}
	
	@Override
	protected String getXMLTag() {
		return XML_TAG;
	}
	
	@Override
	protected void parseAttribute(String name, String value) {
		super.parseAttribute(name, value);
		if (XML_ATTR_QUERY.equalsIgnoreCase(name)) {
			query = value;
		}
	}
	
	public String getQueryString() {
		return query;
	}
}
