/*
 * Gives every registered row one shared font size: the largest value from minFontSize to
 * maxFontSize at which the widest row still fits the parent's measured width. init registers a
 * pre-draw listener, so the size is computed once, after layout and before the parent first draws.
 */
package com.evsario.odp.view.informerblock;

import android.view.View;
import android.view.ViewTreeObserver;

import com.evsario.utils.L;

import java.util.ArrayList;
import java.util.List;

public class FontSizeMatcher {

    private View parentView;
    private List<RowTextViewResizable> rowItems = new ArrayList<RowTextViewResizable>();
    private int minFontSize, maxFontSize;

    public FontSizeMatcher(List<RowTextViewResizable> list, View view, int min, int max){
        this.parentView = view;
        this.rowItems = list;
        this.minFontSize = min;
        this.maxFontSize = max;
    }

    public static FontSizeMatcher newInstance(List<RowTextViewResizable> list,
                                              View view, int min, int max){
        return new FontSizeMatcher(list, view, min, max);
    }

    public void init(){

        ViewTreeObserver vto = parentView.getViewTreeObserver();

        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener()
        {
            @Override
            public boolean onPreDraw()
            {
                // Removing the listener first keeps calculate to a single run; returning true lets
                // the frame draw.
                parentView.getViewTreeObserver().removeOnPreDrawListener(this);

                calculate();

                return true;
            }
        });
    }

    private void calculate(){
        int parentViewWidth = parentView.getMeasuredWidth();

        RowTextViewResizable item = getMaxRowWidthIndex();

        // первый размер, при котором строка шире родителя, но не больше максимального
        int maxFindFont = minFontSize;
        // With min 10 and max 20: if the row fits up to 14, the loop stops at 15 and the result is
        // 14. If it fits at 20, the loop ends at 21 and gives 20. If even 10 is too wide, it stops
        // at 10 and the clamp below restores 10.
        for(; maxFindFont<=maxFontSize && item.getRowWidth(maxFindFont) <= parentViewWidth; maxFindFont++){
        }
        // Steps back to the last size that fits and keeps the result within the min..max range.
        maxFindFont--;
        if(maxFindFont>maxFontSize) maxFindFont = maxFontSize;
        if(maxFindFont<minFontSize) maxFindFont = minFontSize;

        for(RowTextViewResizable binded : rowItems){
            binded.setFontSize(maxFindFont);
        }
        L.e("xcell: FontSizeMatcher.calculate(): maxFindFont: " + maxFindFont);
    }

    private RowTextViewResizable getMaxRowWidthIndex(){
        int index = 0;
        int maxWidth = 0;
        for(int i=0; i<rowItems.size(); i++){
            RowTextViewResizable item = rowItems.get(i);
            // Rows are compared at size 16 whatever the range; ties keep the earlier row.
            int firstRowWidth  = item.getRowWidth(16);

            if(firstRowWidth>maxWidth){
                maxWidth = firstRowWidth;
                index = i;
            }
        }

        return rowItems.get(index);
    }
}
