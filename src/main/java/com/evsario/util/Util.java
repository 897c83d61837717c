/*
 * Groups static helpers for thread sleeping, quiet stream closing, number and date parsing,
 * resource lookup, text styling, digit filtering and XML serialization. Resource helpers read from
 * XCellApplication.getInstance(). Most parsers return a fixed fallback instead of throwing, and
 * the fallback differs by method, so callers must know which one they get.
 */
package com.evsario.util;

import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.IntegerRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.util.Patterns;

import com.evsario.utils.L;
import com.evsario.utils.Strings;
import com.evsario.xcell.XCellApplication;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringWriter;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;

public final class Util {

    private Util() {
    }

    /**
     * Pattern for day.month, a slash, then 24-hour time, for example "05.03/14:30".
     */
    public static final String DF_DD_MM_sl_HH_mm = "dd.MM/HH:mm";

    public static void sleep(long period) {
        try {
            TimeUnit.MILLISECONDS.sleep(period);
        } catch (InterruptedException e) {
            e.printStackTrace();
            // Restores the interrupt flag that the caught exception cleared, so code up the stack
            // can still see the interruption.
            Thread.currentThread().interrupt();
        }
    }

    public static void closeStreams(@NonNull OutputStream... args) {
        for (OutputStream param : args) {
            try {
                // Flush and close sit in separate try blocks so a failed flush still lets close
                // run, and a null element is skipped because its NullPointerException is caught.
                param.flush();
            } catch (Exception ignored) {
            }
            try {
                param.close();
            } catch (Exception ignored) {
            }
        }
    }

    public static void closeStreams(@NonNull InputStream... args) {
        for (InputStream param : args) {
            try {
                param.close();
            } catch (Exception ignored) {
            }
        }
    }

    public static boolean isValidEmail(CharSequence target) {
        // Unlike isEmailValid below, this returns false for null or empty input instead of handing
        // it to the matcher.
        return !TextUtils.isEmpty(target) && android.util.Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    public static long parseLong(String string) {
        try {
            return Long.parseLong(string);
        } catch (NumberFormatException ignored) {
            // Any unparseable text, null included, yields -1, and so does a literal "-1".
            return -1;
        }
    }

    public static int parseInt(String string) {
        try {
            return Integer.parseInt(string);
        } catch (NumberFormatException ignored) {
            return -1;
        }
    }

    public static double parseDouble(String string) {
        try {
            return Double.parseDouble(string);
        } catch (NumberFormatException ignored) {
            // Double.parseDouble throws NullPointerException for null, not NumberFormatException,
            // so only bad non-null text reaches this fallback.
            return -1;
        }
    }

    public static Date parseDate(@NonNull String dateFormat, @NonNull String date) {
        try {
            return new SimpleDateFormat(dateFormat, Locale.US).parse(date);
        } catch (ParseException e) {
            // On failure the result is the epoch (time 0), not the current time as in
            // getDateByString.
            return new Date(0);
        }
    }

    public static long getDaysBetween(@NonNull Calendar c1, @NonNull Calendar c2) {
        // Integer division truncates toward zero: 36 hours apart gives 1, and c2 before c1 gives a
        // negative count.
        return (c2.getTimeInMillis() - c1.getTimeInMillis()) / (1000 * 60 * 60 * 24);
    }

    public static String getString(@StringRes int resId) {
        return XCellApplication.getInstance().getResources().getString(resId);
    }

    public static String capitalize(String text) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        // The first character is title-cased and the rest lower-cased with the default locale, so
        // "hELLO wORLD" becomes "Hello world".
        return (Character.toTitleCase(text.charAt(0)) + text.substring(1).toLowerCase());
    }

    public static int getInteger(@IntegerRes int resId) {
        return XCellApplication.getInstance().getResources().getInteger(resId);
    }

    public static SpannableStringBuilder getUnderlineText(@StringRes int resId) {
        return getUnderlineText(getString(resId));
    }

    public static SpannableStringBuilder getUnderlineText(String text) {
        SpannableStringBuilder style = new SpannableStringBuilder(text);
        // INCLUSIVE_INCLUSIVE makes text later inserted at either end of the span underlined too.
        style.setSpan(new UnderlineSpan(), 0, text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return style;
    }

    public static boolean isEmailValid(CharSequence email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static Drawable getDrawable(@DrawableRes int resId) {
        return ContextCompat.getDrawable(XCellApplication.getInstance(), resId);
    }

    /**
     * Keeps only the digit characters, despite the name, and returns "" for null or empty input.
     */
    public static String stripDigits(String text) {
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(text)) {
            for (int i = 0; i < text.length(); i++) {
                Character ch = text.charAt(i);
                if (Character.isDigit(ch)) {
                    builder.append(ch);
                }
            }
        }
        return builder.toString();
    }

    public static String stripNonDigits(@Nullable String phone) {
        // Removes every non-digit. When Strings.isNotEmpty is false the input is returned
        // unchanged, which may be null.
        return Strings.isNotEmpty(phone) ? phone.replaceAll("[^\\d]", "") : phone;
    }

    public static String getStringByDate(Date date, String format) {
        String s = "";
        try {
            // Formats with the device's default locale. Any exception, such as a bad pattern or a
            // null date, leaves the result as "".
            SimpleDateFormat df = new SimpleDateFormat(format);
            s = df.format(date);
        } catch (Exception ignored) {
        }
        return s;
    }

    public static Date getDateByString(String s, String format) {
        try {
            SimpleDateFormat df = new SimpleDateFormat(format, Locale.US);
            return df.parse(s);
        } catch (ParseException ignored) {
        }
        // Unparseable input falls back to the current time.
        return new Date();
    }

    public static String reformatDateString(String s, String inputFormat, String outputFormat) {
        // Because of that fallback, an unparseable input comes out as the current time in the
        // output format rather than as an error.
        Date date = Util.getDateByString(s, inputFormat);
        return Util.getStringByDate(date, outputFormat);
    }

    public static String documentToString(Document doc) {
        if(doc != null) {
            try {
                DOMSource domSource = new DOMSource(doc);
                // A default Transformer copies the DOM unchanged into the StringWriter.
                Transformer transformer = TransformerFactory.newInstance().newTransformer();
                StringWriter sw = new StringWriter();
                StreamResult sr = new StreamResult(sw);
                transformer.transform(domSource, sr);
                return new String(sw.toString());
            } catch (TransformerException e) {
                L.e("xcell: documentToString.TransformerException: " + e.getMessage());
                e.printStackTrace();
            }
        }
        // The same text is returned when doc is null and when the transform fails, so callers
        // cannot tell these cases apart by the result.
        return "document param is null";
    }
}
