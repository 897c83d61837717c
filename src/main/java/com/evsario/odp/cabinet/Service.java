/*
 * Parses a service element into an Item subtype holding its own attributes and an ordered list of
 * children. The constructor expects the parser at the service start tag and reads that tag's
 * attributes through the inherited parseAttributes, which reaches the parseAttribute override
 * here. Child item, promo and service elements become children with their parent set to this
 * service, so getDesc can later walk up the title chain. An operation or error child is kept
 * separately, and parsing ends at the closing service tag.
 */
package com.evsario.odp.cabinet;

import android.text.TextUtils;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class Service extends Item {
	/**
	 * Used both to recognise this element's own start tag and to detect nested service children.
	 */
	public static String XML_TAG = "service";
	
	public static final String STATE_ACTIVE = "active";
	public static final String STATE_PENDING = "pending";
	public static final String STATE_DISABLED = "disabled";
	public static final String STATE_BLOCKED = "blocked";
	
	public static final String ICON_SET_OFF = "icon_SetOff";
	public static final String ICON_DELETE_CONTACT = "icon_DeleteContact";
	
	private static final String XML_ATTR_DETAILS = "details";
	private static final String XML_ATTR_DESCRIPTION = "description";
	private static final String XML_ATTR_CMD = "cmd";
	private static final String XML_ATTR_CMD_TITLE = "cmdtitle";
	private static final String XML_ATTR_STATE = "state";
	private static final String XML_ATTR_PRICE = "price";
	private static final String XML_ATTR_APRICE = "aprice";
	
	private CharSequence details;
	private CharSequence description;
	private CharSequence cmd;
	private CharSequence cmdTitle;
	private CharSequence state;
	private CharSequence price;
	private CharSequence aprice;
	
	/**
	 * Children in document order; Item, Promo and nested Service objects are mixed here.
	 */
	private ArrayList<Item> items = new ArrayList<Item>();
	private Operation operation;
	private Error error;
	
	public Service(XmlPullParser xp) throws XmlPullParserException, IOException {
		int tag = xp.getEventType();
		// Only the first service start tag supplies this object's attributes; any later one is
		// treated as a nested child.
		boolean firstTag = true;
		do {
			switch(tag) {
				case XmlPullParser.START_TAG:
					String name = xp.getName();
					if(XML_TAG.equalsIgnoreCase(name) && firstTag) {
						firstTag = false;
						// read attributes
						parseAttributes(xp);
					} else if("item".equalsIgnoreCase(name)) {
						Item item = new Item().parse(xp) ;
						item.setParent(this);
						items.add(item);
					} else if(Promo.XML_TAG.equalsIgnoreCase(name)) {
						Item item = new Promo().parse(xp);
						item.setParent(this);
						items.add(item);
					} else if(Service.XML_TAG.equalsIgnoreCase(name)) {
						// The nested constructor reads up to its own closing service tag and
						// returns there, so that end tag is passed by the next() below and does
						// not end this loop.
						Service service = new Service(xp);
						service.setParent(this);
						items.add(service);
					} else if(Operation.XML_TAG.equalsIgnoreCase(name)) {
						// A second operation or error element replaces the earlier one.
						operation = new Operation(xp);
					} else if("error".equalsIgnoreCase(name)) {
						error = new Error(xp);
					}
					break;
				case XmlPullParser.END_TAG:
					// Unlike the start tag checks, the end tag name is matched case-sensitively.
					if(XML_TAG.equals(xp.getName()))
						return;
					break;
			} // switch
			tag = xp.next();
		} while((tag != XmlPullParser.END_TAG || !XML_TAG.equals(xp.getName()))
				&& tag != XmlPullParser.END_DOCUMENT);
	}
	
	@Override
	protected void parseAttribute(final CharSequence xmlAttr, final CharSequence value) {
		// Base attributes are handled first. String.equals matches only when xmlAttr is itself a
		// String with the same text.
		super.parseAttribute(xmlAttr, value);
		if(XML_ATTR_DETAILS.equals(xmlAttr)) {
			details = value;
		} else if(XML_ATTR_DESCRIPTION.equals(xmlAttr)) {
			description = value;
		} else if(XML_ATTR_CMD.equals(xmlAttr)) {
			cmd = value;
		} else if(XML_ATTR_CMD_TITLE.equals(xmlAttr)) {
			cmdTitle = value;
		} else if(XML_ATTR_STATE.equals(xmlAttr)) {
			state = value;
		} else if(XML_ATTR_PRICE.equals(xmlAttr)) {
			price = value;
		} else if(XML_ATTR_APRICE.equals(xmlAttr)) {
			aprice = value;
		}
	}
	
	public CharSequence getDetails() {
		return details;
	}
	
	public CharSequence getDescription() {
		return description;
	}
	
	public CharSequence getCmd() {
		return cmd;
	}
	
	public CharSequence getCmdTitle() {
		return cmdTitle;
	}
	
	public CharSequence getState() {
		return state;
	}
	
	public CharSequence getPrice() {
		return price;
	}
	
	public CharSequence getAprice() {
		return aprice;
	}
	
	public int getCount() {
		return items.size();
	}
	
	public Item getItem(int i) {
		// Valid indexes are 0 to getCount() - 1; others throw IndexOutOfBoundsException.
		return items.get(i);
	}

	public Operation getOperation() {
		return operation;
	}

	/**
	 * Builds "personal:" plus the ancestor titles separated by '/', then ':' and the title or
	 * number. Example: title SMS under Extras under Root, where Root has no parent, gives ":SMS",
	 * "Extras:SMS", "Root/Extras:SMS", "/Root/Extras:SMS", and finally
	 * "personal:/Root/Extras:SMS".
	 */
	public String getDesc(String ctn) {
		StringBuilder sb = new StringBuilder();
		sb.append(":");
		// contact deletion uses the given number instead of the title
		if (TextUtils.equals(getCmdTitle(), ICON_DELETE_CONTACT)) {
			sb.append(ctn);
		} else {
			sb.append(getTitle());
		}
		Item parent = getParent();
		// Needs a parent: its title is read before the null check in the loop.
		sb.insert(0, parent.getTitle());
		while(parent != null) {
			sb.insert(0, '/');
			parent = parent.getParent();
			if(parent != null)
				sb.insert(0, parent.getTitle());
		}
		sb.insert(0, "personal:");
		return sb.toString();
	}
	
	public Error getError() {
		return error;
	}
}
