/*
 * Forwards every scroll offset change, after ScrollView has handled it, to the single listener set
 * by setScrollViewListener. Setting another listener replaces the first, and null stops the calls.
 */
package com.evsario.xcell.fragments;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that tells a listener of each scroll.
 */
public class ScrollViewExt extends ScrollView {

    public interface ScrollViewListener {
        void onScrollChanged(ScrollViewExt sv, int x, int y, int oldx, int oldy);
    }

    private ScrollViewListener scrollViewListener;

    public ScrollViewExt(Context context) {
        super(context);
    }

    public ScrollViewExt(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The super call runs first, so the view's own scroll handling finishes before the
        // listener sees the offsets.
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollViewListener != null) {
            // l and t are the new horizontal and vertical offsets; oldl and oldt are the previous
            // ones.
            scrollViewListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }
}
