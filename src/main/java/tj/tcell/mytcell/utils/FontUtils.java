package tj.tcell.mytcell.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import java.lang.reflect.Field;

/**
 * Replaces one of Typeface's static faces (e.g. "MONOSPACE") by a font from assets, so that
 * views which use that face show the app's font.
 */
public final class FontUtils {
    private FontUtils() {
    }

    public static void setDefaultFont(Context context, String staticTypefaceFieldName, String fontAssetName) {
        Typeface regular = Typeface.createFromAsset(context.getAssets(), fontAssetName);
        try {
            Field field = Typeface.class.getDeclaredField(staticTypefaceFieldName);
            field.setAccessible(true);
            field.set(null, regular);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            Log.e("FontUtils", "can't replace " + staticTypefaceFieldName, e);
        }
    }

    public static void applyFont(Context context, String staticTypefaceFieldName, String fontAssetName) {
        setDefaultFont(context, staticTypefaceFieldName, fontAssetName);
    }

    public static void overrideFont(Context context, String staticTypefaceFieldName, String fontAssetName) {
        setDefaultFont(context, staticTypefaceFieldName, fontAssetName);
    }

    public static void registerFont(Context context, String staticTypefaceFieldName, String fontAssetName) {
        setDefaultFont(context, staticTypefaceFieldName, fontAssetName);
    }
}
