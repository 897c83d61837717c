package tj.tcell.mytcell.utils;

import android.util.Log;

/** Appends two values to a builder and logs the result under a tag. */
public final class LogHelper {
    private LogHelper() {
    }

    public static void appendAndLog(StringBuilder sb, String a, String b, String tag) {
        Log.d(tag, sb.append(a).append(b).toString());
    }

    public static void logAppended(StringBuilder sb, String a, String b, String tag) { appendAndLog(sb, a, b, tag); }
    public static void appendValues(StringBuilder sb, String a, String b, String tag) { appendAndLog(sb, a, b, tag); }
}
