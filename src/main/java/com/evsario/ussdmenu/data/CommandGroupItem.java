/*
 * Models a group of commands under a menu node. Parsing adds each ussd, sms, link, phone or
 * httpapi child element as a child item, and attributes supply a title, service, service type, soc
 * and price. The getters scan the children in position order and return the first of the wanted
 * type, and the has methods test those results or the service type. A map from child items to
 * views lets the UI attach one view per command and look it up later.
 */
package com.evsario.ussdmenu.data;

import android.content.Context;
import android.view.View;

import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class CommandGroupItem extends ParentItem {
	public final static String XML_TAG = "commandgroup";
	public static final int SERVICE_TYPE_BNUMBERON = 1;
	public static final int SERVICE_TYPE_BNUMBEROFF = 2;
	public static final int SERVICE_TYPE_NONE = 0;
	public static final int SERVICE_TYPE_USSD = 3;

	private static final String XML_ATTR_COMMANDTITLE = "commandtitle";
	private static final String XML_ATTR_SERVICE = "service";
	private static final String XML_ATTR_SERVICETYPE = "servicetype";
	private static final String XML_ATTR_SOC = "soc";
	private static final String XML_ATTR_PRICE = "price";
	
	private CharSequence commandTitle;
	private CharSequence service;
	private int serviceType;
	private CharSequence soc;
	private double price = 0.0;
	/**
	 * Keys are the child items themselves; entries stay until clearCommandViews is called.
	 */
	private HashMap<MenuItem, View> commandViews = new HashMap<MenuItem, View>();

	public CommandGroupItem() {
		super();
	}

	@Override
	public MenuItem parse(XmlPullParser parser)
			throws XmlPullParserException, IOException {
		super.parse(parser);

		int eventType = parser.getEventType();

		MenuItem item;

		do {
			if (eventType == XmlPullParser.START_TAG) {
				String value = parser.getName().toLowerCase(Locale.getDefault());
				if ("ussd".equalsIgnoreCase(value)) {
					item = new USSDItem();
					add(item.parse(parser));
				} else if ("sms".equalsIgnoreCase(value)) {
					item = new SMSItem();
					add(item.parse(parser));
				} else if ("link".equalsIgnoreCase(value)) {
					item = new Link();
					add(item.parse(parser));
				} else if ("phone".equalsIgnoreCase(value)) {
					item = new Phone();
					add(item.parse(parser));
				} else if ("httpapi".equalsIgnoreCase(value)) {
					item = new HTTPAPIItem();
					add(item.parse(parser));
				}
			}
			// Checked before advancing, so parsing ends with this group's end tag as the current
			// event.
			if ((eventType == XmlPullParser.END_TAG)
					&& (XML_TAG.equals(parser.getName()))) {
				break;
			}

			eventType = parser.next();
		} while (eventType != XmlPullParser.END_DOCUMENT);

		return this;
	}

	@Override
	protected void parseAttribute(CharSequence name, CharSequence value) {
		super.parseAttribute(name, value);
		
		if (XML_ATTR_COMMANDTITLE.contentEquals(name)) {
			commandTitle = value;
		} else if (XML_ATTR_SERVICE.contentEquals(name)) {
			service = value;
		} else if (XML_ATTR_SERVICETYPE.contentEquals(name)) {
			// A value that is not an integer falls back to SERVICE_TYPE_NONE, so hasUSSD and
			// hasBNumber both report false.
			try {
				serviceType = Integer.parseInt(value.toString());
			} catch (Exception e) {
				serviceType = SERVICE_TYPE_NONE;
			}
		} else if (XML_ATTR_SOC.contentEquals(name)) {
			soc = value;
		} else if (XML_ATTR_PRICE.contentEquals(name)) {
			// An absent or empty price reads as 0; other text goes straight to Double.parseDouble.
			if (value == null || value.toString().isEmpty()) {
				price = 0;
			} else {
				price = Double.parseDouble(value.toString());
			}
		}
	}
	
	@Override
	public boolean isMatch(CharSequence query) {
		return false;
	}

	public CharSequence getCommandTitle() {
		return commandTitle;
	}

	public CharSequence getService() {
		return service;
	}

	public int getServiceType() {
		return serviceType;
	}

	public CharSequence getSOC() {
		return soc;
	}

	/**
	 * Builds the share text line by line: the parent's title if there is a parent, this group's
	 * title, then one line per child that can be formatted. The instanceof tests run in the order
	 * shown and the first match wins. A UssdSmsItem may give a USSD line, an SMS line, both or
	 * neither, and any other child type adds nothing.
	 */
	public String getShareAsText(Context context, OperatorItem operator) {
		StringBuilder result = new StringBuilder();
		
		if (getParent() != null) {
			result.append(getParent().getTitle()).append("\n");
		}
		result.append(getTitle()).append("\n");
		
		int count = getItemsCount();
		for (int i=0; i<count; ++i) {
			MenuItem item = getItemByPosition(i);
			if (item instanceof UssdSmsItem) {
				UssdSmsItem usi = (UssdSmsItem) item;
				if (usi.hasUssd()) {
					result.append(usi.getFormattedUssd(context, operator)).append("\n");
				}
				if (usi.hasSms()) {
					result.append(usi.getFormattedSms(context, operator)).append("\n");
				}
			} else if (item instanceof Link) {
				result.append(((Link) item).getFormatted(context)).append("\n");
			} else if (item instanceof Phone) {
				result.append(((Phone) item).getFormatted(context)).append("\n");
			} else if (item instanceof USSDItem) {
				result.append(((USSDItem) item).getFormattedUssd(context, operator)).append("\n");
			} else if (item instanceof SMSItem) {
				result.append(((SMSItem) item).getFormattedSms(context, operator)).append("\n");
			}
		}
		
		return result.toString();
	}

	public boolean hasUSSD() {
		return serviceType == SERVICE_TYPE_USSD;
	}

	public boolean hasBNumber() {
		return serviceType == SERVICE_TYPE_BNUMBEROFF || serviceType == SERVICE_TYPE_BNUMBERON;
	}

	/**
	 * Returns the first USSDItem child in position order, or null when there is none; the SMS,
	 * phone, link and HTTP API lookups below work the same way.
	 */
	public USSDItem getUSSDItem() {
		int count = getItemsCount();
		for (int i=0; i<count; ++i) {
			MenuItem item = getItemByPosition(i);
			if (item instanceof USSDItem) {
				return (USSDItem) item;
			}
		}
		return null;
	}

	public boolean hasOfflineUSSD() {
		return getUSSDItem() != null;
	}

	public SMSItem getSMSItem() {
		int count = getItemsCount();
		for (int i=0; i<count; ++i) {
			MenuItem item = getItemByPosition(i);
			if (item instanceof SMSItem) {
				return (SMSItem) item;
			}
		}
		return null;
	}

	/**
	 * Returns true as soon as one SMS, USSD or combined child reports parameters; children of
	 * other types are not checked.
	 */
	public boolean hasCommandWithParameters() {
		int count = getItemsCount();
		for (int i=0; i<count; ++i) {
			MenuItem item = getItemByPosition(i);
			if (item instanceof SMSItem) {
				if (((SMSItem) item).isSMSHasParameters()) {
					return true; 
				}
			} else if (item instanceof USSDItem) {
				if (((USSDItem) item).isUssdHasParameters()) {
					return true; 
				}
			} else if (item instanceof UssdSmsItem) {
				if (((UssdSmsItem) item).hasParameters()) {
					return true;
				}
			}
		}
		return false;
	}
	
	public boolean hasSMSItem() {
		return getSMSItem() != null;
	}

	public Phone getPhone() {
		int count = getItemsCount();
		for (int i=0; i<count; ++i) {
			MenuItem item = getItemByPosition(i);
			if (item instanceof Phone) {
				return (Phone) item;
			}
		}
		return null;
	}

	public boolean hasPhone() {
		return getPhone() != null;
	}

	public Link getLinkItem() {
		int count = getItemsCount();
		for (int i=0; i<count; ++i) {
			MenuItem item = getItemByPosition(i);
			if (item instanceof Link) {
				return (Link) item;
			}
		}
		return null;
	}

	public boolean hasLink() {
		return getLinkItem() != null;
	}
	
	public boolean hasOnlyLink() {
		// True when a link child exists and no other way to run the command does: no B-number
		// service type, no phone child, no USSD service type and no USSD child.
		return hasLink() && (hasBNumber() == false && hasPhone() == false && hasUSSD() == false && hasUSSD() == false && hasOfflineUSSD() == false);
	}
	
	public void clearCommandViews() {
		commandViews.clear();
	}
	
	public void addCommandView(MenuItem item, View commandView) {
		commandViews.put(item, commandView);
	}
	
	public View getCommandView(MenuItem item) {
		return commandViews.get(item);
	}
	
	public HTTPAPIItem getHttpAPIItem(){
		for (int i = 0; i < getItemsCount(); i++)
			if (getItemByPosition(i) instanceof HTTPAPIItem)
				return (HTTPAPIItem)getItemByPosition(i);
		return null;
		
	}


	public double getPrice() {
		return price;
	}
	
	/**
	 * Builds the analytics path from prefix plus the titles of parents[1] through
	 * parents[length-2], each followed by a slash, then drops the final character and appends a
	 * colon and this group's title.
	 */
	@Override
	public String getGAPath() {
		String a = "";
		StringBuilder builder = new StringBuilder(prefix);
		MenuItem[] parents = getParents();
		for (int i=1;i<parents.length-1;i++){
			a = parents[i].getTitle() + "/";
			builder.append(a);
		}
		// Example: with an empty prefix and four parents titled R, A, B and C, the builder holds
		// "A/B/", which becomes "A/B" and then "A/B:Title". When no title was appended, the
		// character removed is the last one of prefix.
		int len = builder.length(); 
		if (len > 0) {
			builder.deleteCharAt(len - 1);
		}
		builder.append(":").append(getTitle());
		return builder.toString();
	}
}
