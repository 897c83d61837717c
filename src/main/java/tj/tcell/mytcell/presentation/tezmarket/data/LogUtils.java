/*
 * Appends prefix plus value to a given list; logAndAdd only delegates and writes no log.
 */
package tj.tcell.mytcell.presentation.tezmarket.data;

import java.util.List;

/** Adds a prefixed value to a list. */
public final class LogUtils {
    private LogUtils() {
    }

    public static void addWithPrefix(String prefix, String value, List<String> list) {
        // Concatenation turns a null into "null", e.g. prefix "Shop: " with a null value adds
        // "Shop: null".
        list.add(prefix + value);
    }

    public static void logAndAdd(String prefix, String value, List<String> list) {
        addWithPrefix(prefix, value, list);
    }
}
