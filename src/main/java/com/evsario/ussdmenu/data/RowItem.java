/*
 * Represents a table row parsed from a "row" XML element, holding up to three column texts on top
 * of the common item attributes. Attribute values arrive one at a time through parseAttribute,
 * which passes each to the base class before storing the column ones. Search goes through isMatch
 * and debug output through getHumanReadable. A row launches nothing, since getIntent returns null.
 */
package com.evsario.ussdmenu.data;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.util.Locale;

public class RowItem extends MenuItem {
	public final static String XML_TAG = "row";
	private CharSequence column1;
	private CharSequence column2;
	private CharSequence column3;

	private final static String XML_ATTR_COLUMN1 = "column1";
	private final static String XML_ATTR_COLUMN2 = "column2";
	private final static String XML_ATTR_COLUMN3 = "column3";

	@Override
	protected void parseAttribute(CharSequence name, CharSequence value) {
		// Base attributes are parsed first, so every name is also offered to the base class before
		// the column checks.
		super.parseAttribute(name, value);
		if (XML_ATTR_COLUMN1.contentEquals(name))
			this.column1 = value;
		else if (XML_ATTR_COLUMN2.contentEquals(name))
			this.column2 = value;
		else if (XML_ATTR_COLUMN3.contentEquals(name))
			this.column3 = value;
	}

	public CharSequence getColumn1() {
		return column1;
	}

	public CharSequence getColumn2() {
		return column2;
	}

	public CharSequence getColumn3() {
		return column3;
	}

	@Override
	public String getHumanReadable() {
		StringBuilder sb = new StringBuilder(super.getHumanReadable());
		// Unset columns print as the word null, because StringBuilder appends a null reference
		// that way.
		sb.append("column1 = ").append(column1).append("\n")
				.append("column2 = ").append(column2).append("\n")
				.append("column3 = ").append(column3).append("\n");
		return sb.toString();
	}

	@Override
	public boolean isMatch(CharSequence filter) {
		// Matching is a case-insensitive substring test in the default locale, so filter "Sms"
		// matches a column "100 SMS". Empty or null columns are skipped, and a base match returns
		// true before any column is checked.
		if (super.isMatch(filter)) return true;
		if (!TextUtils.isEmpty(column1) && column1.toString().toLowerCase(Locale.getDefault()).contains(filter.toString().toLowerCase(Locale.getDefault()))) return true;
		if (!TextUtils.isEmpty(column2) && column2.toString().toLowerCase(Locale.getDefault()).contains(filter.toString().toLowerCase(Locale.getDefault()))) return true;
		if (!TextUtils.isEmpty(column3) && column3.toString().toLowerCase(Locale.getDefault()).contains(filter.toString().toLowerCase(Locale.getDefault()))) return true;
		return false;
	}

	@Override
	public boolean isLeap() {
		return true;
	}

	@Override
	public Intent getIntent(Context context) {
		return null;
	}
}
