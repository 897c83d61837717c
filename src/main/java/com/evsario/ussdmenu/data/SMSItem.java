/*
 * Models an SMS action read from an "sms" element: a destination number and a message text that
 * may embed placeholders of the form |field~name|. The formatting methods look each placeholder up
 * among the given OperatorItem's fields and replace it with that field's current value.
 * getFormattedSms also wraps the number and text in the format_sms string resource for display,
 * while getFormattedSmsText returns the bare text. getFieldNames lists the placeholder names so
 * callers can ask for their values before formatting.
 */
package com.evsario.ussdmenu.data;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

public class SMSItem extends MenuItem {
	public final static String XML_TAG = "sms";
	private CharSequence smsnum;
	private CharSequence smstext;

	private final static String XML_ATTR_NUMBER = "smsnum";
	private final static String XML_ATTR_TEXT = "smstext";
    public static final String FIELD_PREFIX = "|field~";

    @Override
	protected void parseAttribute(CharSequence name, CharSequence value) {
		super.parseAttribute(name, value);
		if (XML_ATTR_NUMBER.contentEquals(name))
			this.smsnum = value;
		else if (XML_ATTR_TEXT.contentEquals(name))
			this.smstext = value;
	}

	public CharSequence getNumber() {
		return smsnum;
	}

	public CharSequence getText() {
		return smstext;
	}

	@Override
	public String getHumanReadable() {
		StringBuilder sb = new StringBuilder(super.getHumanReadable());
		sb.append("smsnum = ").append(smsnum).append("\n").append("smstext = ").append(smstext).append("\n");
		return sb.toString();
	}

	@Override
	public boolean isMatch(CharSequence filter) {
		// SMS items never match a search filter, whatever their title.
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

    /**
     * True when the text contains at least one placeholder prefix; a null text counts as having
     * none.
     */
    public boolean isSMSHasParameters() {
        return getText() != null && getText().toString().contains(FIELD_PREFIX);
    }

    public CharSequence getFormattedSms(Context context, OperatorItem operator) {
        if (isSMSHasParameters()) {
            StringBuffer formattedSms = new StringBuffer(getText());
            int index = -1;
            // Replaces each "|field~name|" placeholder with the field's current value
            while ((index = formattedSms.indexOf(FIELD_PREFIX, index + 1)) != -1) {
                // Each placeholder must be closed by a "|". If none follows, indexOf returns -1
                // and substring throws. Example: in "BAL |field~acc| now" the prefix is at 4, the
                // name starts at 11 and the closing bar is at 14, giving the name "acc".
                int nextDelimiterIndex = formattedSms.indexOf("|", index + FIELD_PREFIX.length());
                String fieldName = formattedSms.substring(index + FIELD_PREFIX.length(), nextDelimiterIndex);

                FieldItem field = operator.getFieldByName(fieldName);
                if (field != null) {
                    String value = field.getCurrentValue().toString();
                    // Replacing through the closing bar removes the whole placeholder; with value
                    // "77" the text becomes "BAL 77 now".
                    formattedSms.replace(index, nextDelimiterIndex + 1, value);
                    // Moves index to the last inserted character (5 in the example), so the next
                    // search starts at 6, just past the value, and a value that itself contains
                    // the prefix is not expanded. When the field is unknown, the placeholder stays
                    // as it is and the search resumes one character later.
                    index += value.length() - 1;
                }
            }
            // The resource string is formatted with the number and the substituted text as its two
            // arguments.
            return context.getResources().getString(R.string.format_sms, getNumber(), formattedSms);
        }
        return context.getResources().getString(R.string.format_sms, getNumber(), getText());
    }

    /**
     * Same substitution as getFormattedSms, but returns the substituted buffer itself with no
     * number and no resource formatting. Without placeholders it returns the stored text
     * unchanged, possibly null.
     */
    public CharSequence getFormattedSmsText(OperatorItem operator) {
        if (isSMSHasParameters()) {
            StringBuffer formattedSms = new StringBuffer(getText());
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
        return getText();
    }

    public ArrayList<String> getFieldNames() {
        ArrayList<String> list = new ArrayList<String>();
        if(isSMSHasParameters()) {
            addFieldNames(list, getText().toString());
        }
        return list;
    }

    /**
     * Scans the text for every prefix and collects distinct names in order of first appearance;
     * "|field~a|x|field~a|" yields just [a].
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
