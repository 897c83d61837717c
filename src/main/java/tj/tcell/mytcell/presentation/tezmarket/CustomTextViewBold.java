/*
 * A TextView that applies a medium-weight font from the app's assets in each of its three
 * constructors, so the font holds whether the view is built in code or inflated from layout XML.
 */
package tj.tcell.mytcell.presentation.tezmarket;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

// Кастомный TextView с примененным шрифтом Medium
@SuppressLint("AppCompatCustomView")
public class CustomTextViewBold extends TextView {

    public CustomTextViewBold(Context context) {
        super(context);
        applyTypeface();
    }

    public CustomTextViewBold(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTypeface();
    }

    public CustomTextViewBold(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyTypeface();
    }

    /**
     * Loads the font file from assets on each call and applies it, overriding any typeface chosen
     * through XML attributes or a style.
     */
    public final void applyTypeface() {
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/Rubik-Medium.ttf");
        setTypeface(typeface);
    }
}
