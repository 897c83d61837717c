/*
 * Models a command item that can carry a USSD code, an SMS address and text, and a price, all read
 * as attributes of the element. Either code may contain |field~name| placeholders. hasParameters
 * tells whether any do, and getFieldNames merges the names from both. The getFormatted methods
 * replace each placeholder with the current value of the OperatorItem field of that name. The
 * variants that take a context wrap the result in the format_ussd or format_sms string resource,
 * and the others return the substituted text bare.
 */
package com.evsario.ussdmenu.data;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.util.ArrayList;

public class UssdSmsItem extends MenuItem {
    private static final String XML_ATTR_PRICE = "price";
    /**
     * This type exposes its tag as XML_TAG_COMMAND rather than XML_TAG.
     */
    public static final String XML_TAG_COMMAND = "command";
    private static final String XML_ATTR_USSD = "ussd";
    private static final String XML_ATTR_SMSNUM = "smsnum";
    private static final String XML_ATTR_SMSTEXT = "smstext";

    private CharSequence ussd;
    private CharSequence smsAddress;
    private CharSequence smsText;
    /**
     * The price is kept as raw attribute text and is not parsed as a number.
     */
    private CharSequence price;

    public static final String FIELD_PREFIX = "|field~";

    @Override
    protected void parseAttribute(CharSequence name, CharSequence value) {
        super.parseAttribute(name, value);
        if (XML_ATTR_SMSNUM.contentEquals(name))
            this.smsAddress = value;
        else if (XML_ATTR_SMSTEXT.contentEquals(name))
            this.smsText = value;
        else if (XML_ATTR_USSD.contentEquals(name))
            this.ussd = value;
        else if (XML_ATTR_PRICE.contentEquals(name))
            this.price = value;
    }

    public CharSequence getUssd() {
        return ussd;
    }

    /**
     * TextUtils.isEmpty treats null and zero-length codes alike, so an empty attribute means no
     * USSD.
     */
    public boolean hasUssd() {
        return !TextUtils.isEmpty(ussd);
    }

    /**
     * SMS availability depends only on the address, so an item with text but no address reports
     * false.
     */
    public boolean hasSms() {
        return !TextUtils.isEmpty(smsAddress);
    }

    public CharSequence getSmsAddress() {
        return smsAddress;
    }

    public CharSequence getSmsText() {
        return smsText;
    }

    public boolean isUssdHasParameters() {
        return getUssd() != null && getUssd().toString().contains(FIELD_PREFIX);
    }

    public boolean isSMSHasParameters() {
        return getSmsText() != null && getSmsText().toString().contains(FIELD_PREFIX);
    }

    /**
     * True if either the USSD code or the SMS text holds a placeholder.
     */
    public boolean hasParameters() {
        return isSMSHasParameters() || isUssdHasParameters();
    }

    /**
     * USSD names come first, then SMS names, and the shared list keeps a name used in both only
     * once. Example: USSD "*|field~a|#" and SMS "|field~b| |field~a|" give [a, b].
     */
    public ArrayList<String> getFieldNames() {
        ArrayList<String> list = new ArrayList<String>();
        if(isUssdHasParameters()) {
            addFieldNames(list, getUssd().toString());
        }
        if(isSMSHasParameters()) {
            addFieldNames(list, getSmsText().toString());
        }
        return list;
    }

    /**
     * Each placeholder needs a closing bar; without one, substring receives -1 and throws.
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

    public CharSequence getFormattedUssd(Context context, OperatorItem operator) {
        if (isUssdHasParameters()) {
            StringBuffer formattedUssd = new StringBuffer(getUssd());
            int index = -1;
            // Replaces each "|field~name|" placeholder with the field's current value
            while ((index = formattedUssd.indexOf(FIELD_PREFIX, index + 1)) != -1) {
                // For "*111*|field~id|#" the prefix is at 5, the name starts at 12 and the bar is
                // at 14, so the name is "id".
                int nextDelimiterIndex = formattedUssd.indexOf("|", index + FIELD_PREFIX.length());
                String fieldName = formattedUssd.substring(index + FIELD_PREFIX.length(), nextDelimiterIndex);

                FieldItem field = operator.getFieldByName(fieldName);
                if (field != null) {
                    String value = field.getCurrentValue().toString();
                    // Removes the placeholder through its closing bar, so value "9" gives
                    // "*111*9#".
                    formattedUssd.replace(index, nextDelimiterIndex + 1, value);
                    // index becomes the position of the last inserted character (5), so the scan
                    // resumes after the value and does not rescan it. With an unknown field the
                    // placeholder stays, and the scan resumes one character later.
                    index += value.length() - 1;
                }
            }
            // The substituted code is the single argument of format_ussd.
            return context.getResources().getString(R.string.format_ussd, formattedUssd);
        }
        return context.getResources().getString(R.string.format_ussd, getUssd());
    }

    /**
     * Bare variant: returns the substituted buffer, or the stored code unchanged (possibly null)
     * when it has no placeholders.
     */
    public CharSequence getFormattedUssd(OperatorItem operator) {
        if (isUssdHasParameters()) {
            StringBuffer formattedUssd = new StringBuffer(getUssd());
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
        return getUssd();
    }

    public CharSequence getFormattedSms(Context context, OperatorItem operator) {
        if (isSMSHasParameters()) {
            StringBuffer formattedSms = new StringBuffer(getSmsText());
            int index = -1;
            // Same substitution as for the USSD code, applied to the SMS text.
            while ((index = formattedSms.indexOf(FIELD_PREFIX, index + 1)) != -1) {
                int nextDelimiterIndex = formattedSms.indexOf("|", index + FIELD_PREFIX.length());
                String fieldName = formattedSms.substring(index + FIELD_PREFIX.length(), nextDelimiterIndex);

                FieldItem field = operator.getFieldByName(fieldName);
                if (field != null) {
                    String value = field.getCurrentValue().toString();
                    formattedSms.replace(index, nextDelimiterIndex + 1, value);
                    index += value.length() - 1;
                }
            }
            // format_sms receives the address and the substituted text as its two arguments;
            // without placeholders, the raw text (possibly null) is passed instead.
            return context.getResources().getString(R.string.format_sms, getSmsAddress(), formattedSms);
        }
        return context.getResources().getString(R.string.format_sms, getSmsAddress(), getSmsText());
    }

    /**
     * Returns only the substituted text, without the address.
     */
    public CharSequence getFormattedSmsText(OperatorItem operator) {
        if (isSMSHasParameters()) {
            StringBuffer formattedSms = new StringBuffer(getSmsText());
            int index = -1;
            while ((index = formattedSms.indexOf(FIELD_PREFIX, ++index)) != -1) {
                int nextDelimiterIndex = formattedSms.indexOf("|", index + FIELD_PREFIX.length());
                String fieldName = formattedSms.substring(index + FIELD_PREFIX.length(), nextDelimiterIndex);

                FieldItem field = operator.getFieldByName(fieldName);
                if (field != null) {
                    String value = field.getCurrentValue().toString();
                    formattedSms.replace(index, nextDelimiterIndex + 1, value);
                    index += value.length() - 1;
                }
            }
            return formattedSms;
        }
        return getSmsText();
    }

    public CharSequence getPrice() {
        return price;
    }

    @Override
    public String getHumanReadable() {
        StringBuilder sb = new StringBuilder(super.getHumanReadable());
        sb.append("ussd = ").append(ussd).append("\n")
                .append("smsAddress = ").append(smsAddress).append("\n")
                .append("smsText = ").append(smsText).append("\n")
                .append("price = ").append(price).append("\n");
        return sb.toString();
    }

    @Override
    public Intent getIntent(Context context) {
        return null;
    }

    @Override
    public boolean isLeap() {
        return true;
    }
}
