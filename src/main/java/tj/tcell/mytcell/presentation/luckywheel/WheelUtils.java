/*
 * Helpers for the gift wheel: a dp-to-pixel conversion, a reader of one field of a segment's JSON
 * object, a Drawable-to-Bitmap conversion, a holder of the wheel's pixel measures with its
 * fallback prize picture, and a text span with a fixed face. The class keeps no state; WheelView
 * calls drawableToBitmap once when it is built, and WheelRenderView reads segment fields by index
 * through getSegmentValue.
 */
package tj.tcell.mytcell.presentation.luckywheel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import tj.tcell.odp.R;

/** Sizes, segment data and drawing chores of the gift wheel. */
public final class WheelUtils {

    private WheelUtils() {
    }

    /**
     * Rounds to the nearest pixel: at density 2.0, 16 dp gives 32 px and 10.3 dp gives 21 (20.6
     * rounded).
     */
    public static int dpToPx(Context context, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }

    /** The value under key of segment index, as text; null when it has none. */
    public static String getSegmentValue(int index, String key, JsonArray segments) {
        // Throws when index is outside segments or the element there is not a JSON object; a
        // missing key and an explicit JSON null both give null.
        JsonElement value = segments.get(index).getAsJsonObject().get(key);
        // getAsString gives a JSON number as its text, so a serv_id of 5 reads as "5", which is
        // how WheelRenderView matches it against a service id.
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        // A BitmapDrawable hands back its own bitmap rather than a new one.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables with no intrinsic size report -1, so each side is held to at least 1 pixel and
        // createBitmap gets valid sizes.
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Bounds are set before draw so the drawable fills the whole new bitmap.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /** The wheel's measures in pixels and its number of segments. */
    public static class WheelView {
        public final int width;
        public final int height;
        public final int radius;
        public final int segments;
        /** Shown on a segment whose prize picture did not load. */
        public final Bitmap defaultBitmap;

        public WheelView(Context context, int width, int height, int radius, int segments) {
            this.width = width;
            this.height = height;
            this.radius = radius;
            this.segments = segments;
            this.defaultBitmap = drawableToBitmap(ContextCompat.getDrawable(context, R.drawable.default_prize));
        }
    }

    /** A span that sets its text in the given face. */
    public static class WheelTextStyle extends TypefaceSpan {
        public final Typeface typeface;

        public WheelTextStyle(String family, Typeface typeface) {
            super(family);
            this.typeface = typeface;
        }

        /**
         * Drawing and measuring set the same face, so measured widths match the drawn text; these
         * overrides apply only the stored typeface, not the family name passed to the superclass.
         */
        @Override
        public void updateDrawState(TextPaint paint) {
            paint.setTypeface(typeface);
        }

        @Override
        public void updateMeasureState(TextPaint paint) {
            paint.setTypeface(typeface);
        }
    }
}
