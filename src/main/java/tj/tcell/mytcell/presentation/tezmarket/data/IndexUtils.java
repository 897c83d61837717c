package tj.tcell.mytcell.presentation.tezmarket.data;

import android.util.Log;

import java.util.List;

/** Logs a list and steps a loop index. */
public final class IndexUtils {
    private IndexUtils() {
    }

    public static int logAndAdvance(List<?> list, String tag, int i, int step) {
        Log.d(tag, String.valueOf(list));
        return i + step;
    }
}
