/*
 * Builds one operator's menu data from an XML pull stream and answers lookups over the result. The
 * XML constructor calls parse, which runs the parent parse first and then walks events up to the
 * closing operator tag. Along the way it hands data, feed and menu sections to their own loops:
 * groups, cards and banners become child items, fields go into a separate list, feeds into their
 * own list and the menu into a StaticMenu. The parseAttribute override stores the date, locale,
 * version and market code. Id and icon lookups cover the child tree first and then the static
 * menu.
 */
package com.evsario.ussdmenu.data;

import android.util.Log;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class OperatorItem extends ParentItem {

	// XML OPERATOR DEFINES
	private final static String TAG = OperatorItem.class.getName();
	
	public final static String XML_TAG = "operator";
	private final static String XML_ATTR_PUBDATE  = "pubdate";
	private final static String XML_ATTR_LOCALE   = "locale";
	private final static String XML_ATTR_VERSION  = "version";
	private final static String XML_ATTR_MARKETCODE  = "marketcodes";
	
	// XML SUBSECTIONS
	public final static String XML_DATA_TAG = "data";
	
	/**
	 * Kept as the raw attribute text; getDate parses it on each call.
	 */
	private CharSequence pubDate;
	private CharSequence locale;
	private CharSequence marketcode;
	/**
	 * Stays B2C unless a version attribute is parsed.
	 */
	private int version = VERSION_B2C;
	
	/**
	 * Null until a menu element is parsed, so findById and getIcons check it before use.
	 */
	private StaticMenu menu;
	/**
	 * Filled only by parseData, separately from the child items that add receives.
	 */
	private List<FieldItem> fields;
	private ArrayList<MenuItem> favorites;
	
	public static final int VERSION_B2C = 0;
	public static final int VERSION_B2B = 1;
	
	public static final String DEFAULT_NAME = "default";
	private CharSequence operatorName;
	
	public OperatorItem()
	{
		super();
		
		fields = new ArrayList<FieldItem>();
		// Only the String constructor replaces this; parsing never does, so an operator built from
		// XML keeps the default name.
		operatorName = DEFAULT_NAME;
		favorites = new ArrayList<MenuItem>();
	}
	
	public OperatorItem(String name)
	{
		this();
		operatorName = name;
	}
	
	public OperatorItem(XmlPullParser parser) throws XmlPullParserException, IOException
	{
		this();
		parse(parser);
	}
	
	@Override
	public String getHumanReadable()
	{
		StringBuilder builder = new StringBuilder(super.getHumanReadable());
		builder.append("pubDate = ").append(pubDate).append("\n");
		builder.append("locale = ").append(locale).append("\n");
		builder.append("version = ").append(version).append("\n");
		
		for (FieldItem item : fields)
			builder.append(item.getHumanReadable());
		
		return builder.toString();
	}
	
	
	@Override
	public MenuItem parse(XmlPullParser parser) throws XmlPullParserException, IOException 
	{
		super.parse(parser);
		
		// The loop starts at whatever event the parent parse left the parser on.
		int type = parser.getEventType();
		
		do
		{
			if (type == XmlPullParser.START_TAG)
			{
				String tag = parser.getName();
				
				if (XML_DATA_TAG.equalsIgnoreCase(tag))
					parseData(parser);
				else if (XML_FEED_TAG.equalsIgnoreCase(tag))
					parseFeed(parser);
				else if ("menu".equalsIgnoreCase(tag))
					parseStaticMenu(parser);
			}
			// The stop test below matches the closing tag name case-sensitively, while section
			// tags above are matched ignoring case.
			type = parser.next();
			
		} while (type != XmlPullParser.END_DOCUMENT && !(type == XmlPullParser.END_TAG && XML_TAG.equals(parser.getName())));
		
		return this;
	}
	
	
	private void parseData(XmlPullParser parser) throws XmlPullParserException, IOException
	{
		// Tags not listed below are passed over, and the loop stops at the closing data tag or the
		// end of the document.
		int type = parser.getEventType();
		
		do
		{
			if (type == XmlPullParser.START_TAG)
			{
				String tag = parser.getName();
				
				if ("group".equalsIgnoreCase(tag))
					add(new GroupItem().parse(parser));
				else if ("card".equalsIgnoreCase(tag))
					add(new CardItem().parse(parser));
				else if ("field".equalsIgnoreCase(tag))
				{
					FieldItem field = new FieldItem();
					field.parse(parser);
					fields.add(field);
				}
				else if ("banner".equalsIgnoreCase(tag))
				{
					add(new Banner().parse(parser));
				}
				
			}
			
			type = parser.next();
			
		} while (type != XmlPullParser.END_DOCUMENT && !(type == XmlPullParser.END_TAG && XML_DATA_TAG.equals(parser.getName())));
	}
	
	// XML FEED DEFINES
	public final static String XML_FEED_TAG = "feed";
	/**
	 * Null until a feed section is parsed, and getFeeds returns it as it is.
	 */
	private List<MenuItem> feeds;
	
	
	private void parseStaticMenu(XmlPullParser parser) throws XmlPullParserException, IOException
	{
		menu = new StaticMenu();
		menu.parse(parser);
	}
	
	private void parseFeed(XmlPullParser parser) throws XmlPullParserException, IOException
	{
		// A new list on every call, so a second feed section drops the entries of the first.
		feeds = new ArrayList<MenuItem>();
		
		int type = parser.getEventType();
		
		do
		{
			if (type == XmlPullParser.START_TAG)
			{
				String tag = parser.getName();
				if ("feedgroup".equalsIgnoreCase(tag))
					feeds.add(new GroupFeed(this).parse(parser));
				else if ("feednews".equalsIgnoreCase(tag))
				{
					feeds.add(new NewsFeed().parse(parser));
				}
				else if ("feedmedia".equalsIgnoreCase(tag))
				{
					feeds.add(new MediaFeed().parse(parser));
				}
				else if ("links".equalsIgnoreCase(tag))
				{
					feeds.add(new CrossLinks().parse(parser));
				}
				else if (RBTFeed.XML_TAG.equalsIgnoreCase(tag))
				{
					feeds.add(new RBTFeed().parse(parser));
				}
			}
			type = parser.next();	
		} while (type != XmlPullParser.END_DOCUMENT && !(type == XmlPullParser.END_TAG && XML_FEED_TAG.equals(parser.getName())));
	}
	
	@Override
	protected void parseAttribute(CharSequence name, CharSequence value)
	{
		
		super.parseAttribute(name, value);
		if (XML_ATTR_PUBDATE.contentEquals(name))
		{
			pubDate = value;
		}
		else if (XML_ATTR_LOCALE.contentEquals(name))
		{
			locale = value;
		}
		else if (XML_ATTR_VERSION.contentEquals(name))
		{
			// Non-numeric text makes parseInt throw NumberFormatException, which propagates out of
			// this method.
			version = Integer.parseInt(value.toString());
		}
		else if (XML_ATTR_MARKETCODE.contentEquals(name))
		{
			marketcode = value;
		}
		
	}
	
	public FieldItem[] getFields()
	{
		// An empty list gives null rather than an empty array; otherwise the fields are copied
		// into a new array in parse order.
		int count = fields.size(); 
		if (count == 0)
			return null;
		
		FieldItem[] result = new FieldItem[count];
		for (int i = 0; i < count; i++)
			result[i] = fields.get(i);
		
		return result;
	}
	
	public FieldItem getFieldByName(String name)
	{
		FieldItem result = null;
		for (int i = 0; i < fields.size(); i++)
		{
			FieldItem field = fields.get(i);
			// The first field whose key has the same content wins.
			if (name.contentEquals(field.getKey()))
			{
				result = field;
				break;
			}
		}
		return result;
	}
	
	public CharSequence getOperatorName()
	{
		return operatorName;
	}
	
	public CharSequence getPubDate()
	{
		return pubDate;
	}
	
	public List<MenuItem> getFeeds()
	{
		return feeds;	
	}
	
	
	public void storeFeedImages(ArrayList<String> images)
	{
		// Needs a parsed feed section, and only GroupFeed entries add images.
		for (MenuItem feed : feeds)
		{
			if (feed instanceof GroupFeed)
				((GroupFeed)feed).storeImages(images);
		}
	}
	
	/**
	 * Date of operator data update
	 */
	public Date getDate()
	{
		Date date;
		try 
		{
			// Locale.US makes day and month names parse as English on any device; kk reads hours 1
			// to 24 and Z a numeric zone offset.
			SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy kk:mm:ss Z", Locale.US);							
			// A missing pubdate yields the current time.
			date = pubDate != null ? format.parse(pubDate.toString()) : new Date();
			
		} catch (ParseException e) {
			Log.e("operator", Log.getStackTraceString(e));
			// An unparseable pubdate falls back to the current time, as a missing one does above.
			date = new Date();
		}
		return date;
	}
	
	public CharSequence getLocale()
	{
		return locale;
	}
	
	public int getVersion()
	{
		return version;
	}
	
	public boolean isB2C()
	{
		// Only version 0 counts; 1 or any other number gives false.
		return version == VERSION_B2C;
	}
	
	/** Get market codes attribute sub codes */
	public String getMarketCode()
	{
		return (marketcode != null) ? marketcode.toString() : null;
	}
	
	/** Store all icons ids to list */
	public void getIcons(List<Integer> list)
	{
		// Icons from this item and its whole child tree come first, then those of the static menu.
		super.storeIconId(list);
		if (menu != null)
			menu.storeIconId(list);
	}
	
	/** Find card by SOC identifier */
	public CardItem findBySOC(String soc)
	{
		return findCardBySOC(soc);
	}
	
	public StaticMenu getMenu()
	{
		return menu;
	}
	
	@Override
	public MenuItem findById(int id)
	{
		// The static menu is searched only when the child tree has no item with this id.
		MenuItem result = super.findById(id);
		if (result == null && menu != null)
			result = menu.findById(id);
		
		return result;
	}
	
	
	public List<MenuItem> getFeedCardItems(int type, GroupFeed group)
	{
		// Returns the group's items resolved by source id, keeping a card only when its visibility
		// bits share a bit with type: with type 2, visibility 3 passes (3 & 2 = 2) but visibility
		// 1 is dropped (1 & 2 = 0).
		List<MenuItem> children = new ArrayList<MenuItem>();
		CardItem card;
		int count = group.getItemsCount();
		for (int i = 0; i < count; i++)
		{
			FeedItem item = (FeedItem)group.getItemByPosition(i);
			// Goes through the overriding findById, so source ids may point into the static menu
			// too.
			MenuItem child = findById(item.getSourceId());
			
			if (child instanceof CardItem)
			{
				card = (CardItem)child;
				// add card to feed result
				if ((card.getVisibility() & type) != 0)
					children.add(child);
			}
			else
			{
				// add any kind of feeds
				children.add(child);
			}
		}
		
		return children;
	}

}
