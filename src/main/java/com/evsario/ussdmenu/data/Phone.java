/*
 * A leaf menu item that carries a phone number and a price, both read from XML attributes. It
 * opens no intent and never matches a filter, and getFormatted inserts the number into the
 * format_call string resource.
 */
package com.evsario.ussdmenu.data;

import android.content.Context;
import android.content.Intent;

public class Phone extends MenuItem 
{

	public static final String XML_TAG = "phone";
	private static final String XML_ATTR_NUMBER = "number";	
	private static final String XML_ATTR_PRICE = "price";
	
	
	private CharSequence number;
	private CharSequence price;
	
	@Override
	protected void parseAttribute(CharSequence name, CharSequence value)
	{
		super.parseAttribute(name, value);
		// Other attribute names are left to the parent only.
		if (XML_ATTR_NUMBER.contentEquals(name))
		{
			number = value;
		}
		else if (XML_ATTR_PRICE.contentEquals(name))
		{
			price = value;
		}
	}
	
	public CharSequence getNumber()
	{
		return number;
	}
	
	public CharSequence getPrice()
	{
		return price;
	}
	
	public CharSequence getFormatted(Context context)
	{
		// Formats with the stored number, which is null when no number attribute was parsed.
		return context.getResources().getString(R.string.format_call, getNumber());
	}
	
	@Override
	public String getHumanReadable()
	{
		StringBuilder builder = new StringBuilder(super.getHumanReadable());
		builder.append("number = ").append(number).append("\n");
		builder.append("price = ").append(price).append("\n");
		
		return builder.toString();
	}
	
	
	@Override
	public Intent getIntent(Context context)
	{
		return null;
	}
	
	public boolean isLeap()
	{
		return true;
	}
	
	@Override
	public boolean isMatch(CharSequence filter)
	{
		return false;
	}
	
}
