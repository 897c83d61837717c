/*
 * Models a USSD request read from a "ussd" element, whose code may contain |field~name|
 * placeholders. getFormattedUssd replaces each placeholder with the value of the OperatorItem
 * field of that name, then either wraps the result in the format_ussd string resource or returns
 * it bare. getFieldNames lists the placeholder names that callers need values for. Items of this
 * type never match a search filter and provide no intent.
 */
package com.evsario.ussdmenu.data;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

public class USSDItem extends MenuItem {
    public static final String XML_TAG = "ussd";
    private final static String XML_ATTR_USSD = "ussd";
    private CharSequence ussd;
    public static final String FIELD_PREFIX = "|field~";

    @Override
    protected void parseAttribute(CharSequence name, CharSequence value) {
        super.parseAttribute(name, value);
        // The attribute and the element share the name "ussd".
        if ("ussd".contentEquals(name)) this.ussd = value;
    }

    public CharSequence getUSSD() {
        return ussd;
    }

    @Override
    public String getHumanReadable() {
        StringBuilder sb = new StringBuilder(super.getHumanReadable());
        sb.append("ussd = ").append(ussd).append("\n");
        return sb.toString();
    }

    @Override
    public boolean isLeap() {
        return true;
    }

    @Override
    public boolean isMatch(CharSequence filter) {
        return false;
    }

    @Override
    public Intent getIntent(Context context) {
        return null;
    }

    /**
     * A null code counts as having no placeholders.
     */
    public boolean isUssdHasParameters() {
        return getUSSD() != null && getUSSD().toString().contains(FIELD_PREFIX);
    }

    public CharSequence getFormattedUssd(Context context, OperatorItem operator) {
        if (isUssdHasParameters()) {
            StringBuffer formattedUssd = new StringBuffer(getUSSD());
            int index = -1;
            // Replaces each "|field~name|" placeholder with the field's current value
            while ((index = formattedUssd.indexOf(FIELD_PREFIX, ++index)) != -1) {
                // Example: in "*102*|field~num|#" the prefix is at 5, the name starts at 12 and
                // the closing bar is at 15, so the name is "num". A placeholder without a closing
                // bar makes substring throw.
                int nextDelimiterIndex = formattedUssd.indexOf("|", index + FIELD_PREFIX.length());
                String fieldName = formattedUssd.substring(index + FIELD_PREFIX.length(), nextDelimiterIndex);

                FieldItem field = operator.getFieldByName(fieldName);
                if (field != null) {
                    String value = field.getCurrentValue().toString();
                    // Cuts through the closing bar, so with value "500" the code becomes
                    // "*102*500#".
                    formattedUssd.replace(index, nextDelimiterIndex + 1, value);
                    // Leaves index on the last inserted character (7), so the next search begins
                    // after the value. An unknown field keeps its placeholder, and the search
                    // moves on by one character.
                    index += value.length() - 1;
                }
            }
            // Only the substituted code is passed, as the resource's single format argument.
            return context.getResources().getString(R.string.format_ussd, formattedUssd);
        }
        return context.getResources().getString(R.string.format_ussd, getUSSD());
    }

    /**
     * Returns the substituted buffer directly, or the stored code unchanged (possibly null) when
     * it has no placeholders.
     */
    public CharSequence getFormattedUssd(OperatorItem operator) {
        if (isUssdHasParameters()) {
            StringBuffer formattedUssd = new StringBuffer(getUSSD());
            int index = -1;
            while ((index = formattedUssd.indexOf(FIELD_PREFIX, ++index)) != -1) {
                int nextDelimiterIndex = formattedUssd.indexOf("|", index + FIELD_PREFIX.length());
                String fieldName = formattedUssd.substring(index + FIELD_PREFIX.length(), nextDelimiterIndex);

                FieldItem field = operator.getFieldByName(fieldName);
                if (field != null) {
                    String value = field.getCurrentValue().toString();
                    formattedUssd.replace(index, nextDelimiterIndex + 1, value);
                    index += value.length() - 1;
                }
            }
            return formattedUssd;
        }
        return getUSSD();
    }

    public ArrayList<String> getFieldNames() {
        ArrayList<String> list = new ArrayList<String>();
        if(isUssdHasParameters()) {
            addFieldNames(list, getUSSD().toString());
        }
        return list;
    }

    /**
     * Names are collected without duplicates, in first-seen order.
     */
    private void addFieldNames(ArrayList<String> list, String text) {
        int index = -1;
        while((index = text.indexOf(FIELD_PREFIX, ++index)) != -1) {
            int nextDelimiterIndex = text.indexOf("|", index + FIELD_PREFIX.length());
            String fieldName = text.substring(index + FIELD_PREFIX.length(), nextDelimiterIndex);
            if(!list.contains(fieldName)) {
                list.add(fieldName);
            }
        }
    }
}
