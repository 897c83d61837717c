/*
 * Measures how wide a TextView's current text would be at a given sp size, and sets that size on
 * the view.
 */
package com.evsario.odp.view.informerblock;

import android.content.res.Resources;
import android.graphics.Paint;
import android.util.TypedValue;
import android.widget.TextView;

import com.evsario.xcell.XCellApplication;

public class TextViewResizeable {

    private TextView textView;

    public TextViewResizeable(TextView view){
        this.textView = view;
    }

    public int getTextViewWidth(int fontSize){
        String s = textView.getText()==null?"":textView.getText().toString();

        return getTextViewWidth(s, fontSize);
    }

    public int getTextViewWidth(String str, int fontSize){
        // A new Paint gets only the text size set here, so the text is measured with default Paint
        // settings rather than the view's own.
        Paint paint = new Paint();
        float textSize = getSizeSp(fontSize);
        paint.setTextSize(textSize);
        // Text measuring 100.7 px with padding 8 on each side gives 100 + 8 + 8 = 116.
        int width = (int)paint.measureText(str)+textView.getPaddingLeft()+textView.getPaddingRight();
        return width;
    }


    /**
     * Converts the value as sp and truncates it to whole pixels; 16 at scaled density 1.5 gives 24.
     */
    private float getSizeSp(float size){
        Resources r = XCellApplication.getInstance().getResources();
        float px = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP,
                size,
                r.getDisplayMetrics()
        );
        return (int)px;
    }

    public void setTextSize(int fontSize){
        // TextView.setTextSize with one argument reads the value as sp, the same unit getSizeSp
        // converts from.
        textView.setTextSize(fontSize);
    }


}
