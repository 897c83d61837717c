/*
 * Groups the TextViews of one row so that its total width can be measured at a given font size and
 * the same size applied to every column.
 */
package com.evsario.odp.view.informerblock;

import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RowTextViewResizable {

    List<TextViewResizeable> columns = new ArrayList<TextViewResizeable>();

    public RowTextViewResizable(List<TextViewResizeable> list){
        this.columns = list;
    }

    /**
     * The width is the sum of each column's text width plus its horizontal padding, so an empty
     * row measures 0.
     */
    public int getRowWidth(int fontSize){
        int res = 0;
        for(TextViewResizeable item : columns){
            res += item.getTextViewWidth(fontSize);
        }
        return res;
    }

    public void setFontSize(int size){
        for(TextViewResizeable item : columns){
            item.setTextSize(size);
        }
    }

    public static RowTextViewResizable buildRow(TextView ... columnViews){

        List<TextView> list =  Arrays.asList(columnViews);
        List<TextViewResizeable> resizeList = new ArrayList<TextViewResizeable>();

        for(TextView view : list)
            resizeList.add(new TextViewResizeable(view));

        return new RowTextViewResizable(resizeList);
    }

    public static RowTextViewResizable buildRow(TextViewResizeable ... columnViews){

        List<TextViewResizeable> list =  Arrays.asList(columnViews);

        // Arrays.asList gives a fixed-size list backed by the varargs array.
        return new RowTextViewResizable(list);
    }
}
