package tj.tcell.mytcell.utils;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/** Sets a span of text in one of the app's fonts, named by its file under assets/fonts. */
public class RubikFontSpan extends MetricAffectingSpan {

    public final Typeface typeface;

    public RubikFontSpan(Context context, String fontFile) {
        this.typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + fontFile);
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        apply(paint);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        apply(paint);
    }

    private void apply(Paint paint) {
        paint.setTypeface(typeface);
        paint.setFlags(paint.getFlags() | Paint.SUBPIXEL_TEXT_FLAG);
    }
}
