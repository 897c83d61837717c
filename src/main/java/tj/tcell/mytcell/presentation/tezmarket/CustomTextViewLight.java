/*
 * A TextView that applies a light-weight font from the app's assets in each of its three
 * constructors, covering creation in code and inflation from layout XML alike.
 */
package tj.tcell.mytcell.presentation.tezmarket;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

@SuppressLint("AppCompatCustomView")
public class CustomTextViewLight extends TextView {

    public CustomTextViewLight(Context context) {
        super(context);
        applyTypeface();
    }

    public CustomTextViewLight(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTypeface();
    }

    public CustomTextViewLight(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyTypeface();
    }

    /**
     * Loads the font file from assets on each call and sets it, replacing any typeface given by
     * XML attributes or a style.
     */
    public final void applyTypeface() {
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/Rubik-Light.ttf");
        setTypeface(typeface);
    }
}
