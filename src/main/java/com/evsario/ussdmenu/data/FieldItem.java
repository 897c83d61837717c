/*
 * Models one typed input field read from menu XML and checks text typed into it. parseAttribute
 * fills the key, type, bounds, default and decimal count, and getInputType and getResourceLayout
 * map the type to an Android input class and a layout. isValid(CharSequence) sends integer and
 * decimal text to a range check and phone text to a dialable-character and length check, and lets
 * every other type pass. setCurrentValue keeps a passing value or the sentinel, and isValid() then
 * detects the sentinel.
 */
package com.evsario.ussdmenu.data;

import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneNumberUtils;
import android.text.InputType;

import com.evsario.ussdmenu.R;

import java.util.Locale;

public class FieldItem extends MenuItem {
	public final static String XML_TAG = "field";
	
    public final static int FIELD_TYPE_UNKNOWN = -1;
    public final static int FIELD_TYPE_INTEGER = 1;
    public final static int FIELD_TYPE_PHONE = 2;
    public final static int FIELD_TYPE_DECIMAL = 3;
    public final static int FIELD_TYPE_SYMBOL = 4;

    /**
     * Sentinel held while no valid value is stored; isValid() compares against this exact object.
     */
    private final static String INVALID_CURRENT_VALUE = "???";
    
	private final static String XML_ATTR_KEY = "key";
	private CharSequence key;
	private final static String XML_ATTR_TYPE = "type";
	private int fieldType;
	private final static String XML_ATTR_MIN = "min";
	private long min;
	private final static String XML_ATTR_MAX = "max";
	private long max;
	private final static String XML_ATTR_DEFAULT = "default";
	private CharSequence def;
	private final static String XML_ATTR_DECIMALS = "decimals";
	private int decimals;
	
	private CharSequence currentValue = INVALID_CURRENT_VALUE;
	
	public void saveCurrentValue() {
	}

	protected void parseAttribute(CharSequence attr, CharSequence data) {
		super.parseAttribute(attr, data);
		// The superclass sees every attribute first. Bounds left unset stay 0, so an integer or
		// decimal field without min or max accepts only values that work out to 0.
		if (XML_ATTR_KEY.contentEquals(attr)) {
			key = data;
			return;
		}
		if (XML_ATTR_MIN.contentEquals(attr)) {
			min = getLong(data);
			return;
		}
		if (XML_ATTR_MAX.contentEquals(attr)) {
			max = getLong(data);
			return;
		}
		if (XML_ATTR_DEFAULT.contentEquals(attr)) {
			def = data;
			return;
		}
		if (XML_ATTR_DECIMALS.contentEquals(attr)) {
			decimals = (int) getLong(data);
			return;
		}
		if (XML_ATTR_TYPE.contentEquals(attr)) {
			// An unknown letter gives FIELD_TYPE_UNKNOWN. With no type attribute at all the value
			// stays 0, which matches no constant, so the field takes text input, accepts anything
			// and gets layout -1.
			fieldType = FIELD_TYPE_UNKNOWN;
			if ("N".contentEquals(data))
				fieldType = FIELD_TYPE_PHONE;
			else if ("I".contentEquals(data))
				fieldType = FIELD_TYPE_INTEGER;
			else if ("D".contentEquals(data))
				fieldType = FIELD_TYPE_DECIMAL;
			else if ("A".contentEquals(data))
				fieldType = FIELD_TYPE_SYMBOL;
			return;
		}
	}
	
	/**
	 * Bad or empty text yields 0 rather than an exception, so it is judged as the number 0.
	 */
	private long getLong(CharSequence data) {
		try {
			return Long.parseLong(data.toString());
		} catch (Exception e) {
			return 0;
		}
	}
	
	public CharSequence getKey() {
		return key;
	}
	
	public int getType() {
		return fieldType;
	}
	
	public long getMin() {
		return min;
	}

	public long getMax() {
		return max;
	}
	
	public CharSequence getDefault() {
		return def;
	}
	
	public int getDecimals() {
		return decimals;
	}
	
	public int getInputType() {
		switch (getType()) {
		case FIELD_TYPE_PHONE:
			return InputType.TYPE_CLASS_PHONE;
		case FIELD_TYPE_INTEGER:
			return InputType.TYPE_CLASS_NUMBER;
		case FIELD_TYPE_DECIMAL:
			return InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL;
		default:
			return InputType.TYPE_CLASS_TEXT;
		}
	}
	
	public boolean isValid(CharSequence what) {
		switch (getType()) {
		case FIELD_TYPE_DECIMAL:
		case FIELD_TYPE_INTEGER:
			return checkNumber(what);
		case FIELD_TYPE_PHONE:
			return checkPhone(what);
		}
		return true;
	}

	/**
	 * A fraction with more digits than decimals allows is rejected. Any nonzero fraction rounds
	 * the whole part away from zero before the range check. With decimals 1, "12.5" gives 12 plus
	 * 1, so 13 is tested. "12.55" fails because 5 minus the point position 2 is 3, which is above
	 * 2. "-3.2" is tested as -4.
	 */
	private boolean checkNumber(CharSequence what) {
		long lValue;
		int iSeparatorPos = what.toString().indexOf('.');
		if (iSeparatorPos > -1) {
			lValue = getLong(what.subSequence(0, iSeparatorPos));
			if ((what.length() - iSeparatorPos) > getDecimals() + 1) return false;
			if (getLong(what.subSequence(iSeparatorPos + 1, what.length())) > 0) {
				lValue += lValue >= 0 ? 1 : -1;
			}
		} else {
			lValue = getLong(what);
		}
		return lValue >= getMin() && lValue <= getMax();
	}
	
	/**
	 * Here min and max bound the length of the text, not a value. An empty string passes when min
	 * is at most 0 and max is at least 0.
	 */
	private boolean checkPhone(CharSequence what) {
		final int len = what.length();
		for (int i = 0; i < len; ++i) {
			if (!PhoneNumberUtils.isDialable(what.charAt(i)))
				return false;
		}
		return len >= getMin() && len <= getMax();
	}

	public int getResourceLayout() {
		switch (getType()) {
		case FIELD_TYPE_PHONE:
		case FIELD_TYPE_INTEGER:
		case FIELD_TYPE_DECIMAL:
		case FIELD_TYPE_SYMBOL:
			return R.layout.field;
		default:
			return -1;
		}
	}
	
	/**
	 * A failing value is dropped, so getCurrentValue returns "???" until a passing one is set.
	 */
	public void setCurrentValue(CharSequence value) {
		if (isValid(value))
			currentValue = value;
		else
			currentValue = INVALID_CURRENT_VALUE;
	}
	
	public boolean isValid() {
		return currentValue != INVALID_CURRENT_VALUE;
	}
	
	public CharSequence getCurrentValue() {
		return currentValue;
	}
	
	public CharSequence getHint() {
		return String.format(Locale.getDefault(), "%s (%d-%d)", 
				this.getTitle(), this.getMin(), this.getMax());
	}
	
	public String getHumanReadable() {
		StringBuilder sb = new StringBuilder(super.getHumanReadable());
		sb.append("key = ").append(key).append("\n");
		sb.append("fieldType = ").append(fieldType).append("\n");
		sb.append("min = ").append(min).append("\n");
		sb.append("max = ").append(max).append("\n");
		sb.append("def = ").append(def).append("\n");
		sb.append("decimals = ").append(decimals).append("\n");
		sb.append("currentValue = ").append(currentValue).append("\n");
		return sb.toString();
	}

	public String getLastValue() {
		return "";
	}

	@Override
	public Intent getIntent(Context context) {
		return null;
	}
}
