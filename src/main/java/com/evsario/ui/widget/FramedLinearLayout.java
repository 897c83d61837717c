/*
 * Insets its children by the frame drawable's padding and separates them with delimiter dividers.
 * After the children are drawn, clipped to the padded interior, it paints the frame drawable over
 * the full view.
 */
package com.evsario.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import tj.tcell.odp.R;

public class FramedLinearLayout extends LinearLayout {
	private Drawable mFrame;
	private Rect mPadding = new Rect();
	private RectF mClipRect;
	
	@SuppressLint("NewApi")
	public FramedLinearLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		applyFrame();
	}

	public FramedLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyFrame();
	}

	public FramedLinearLayout(Context context) {
		super(context);
		applyFrame();
	}

	private void applyFrame() {
		mFrame = getResources().getDrawable(R.drawable.list_selector_bg);
		mFrame.getPadding(mPadding);
		Drawable delimiter = getResources().getDrawable(R.drawable.list_delimiter);
		delimiter.setBounds(0, 0, delimiter.getIntrinsicWidth(), delimiter.getIntrinsicHeight());
		// Divider methods exist only from Honeycomb on; earlier versions get the frame and padding
		// without dividers.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			setDividerDrawable(delimiter);
			setShowDividers(SHOW_DIVIDER_BEGINNING | SHOW_DIVIDER_MIDDLE | SHOW_DIVIDER_END);
		}
		setPadding(mPadding.left, mPadding.top, mPadding.right, mPadding.bottom);
	}

	@Override
	public void draw(Canvas canvas) {
		canvas.save();
		// Children are clipped to the area inside the frame padding; the frame is drawn after
		// restore, so it covers the whole view unclipped.
		canvas.clipRect(mClipRect);
		super.draw(canvas);
		canvas.restore();
		mFrame.setBounds(0, 0, getWidth(), getHeight());
		mFrame.draw(canvas);
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		mFrame.getPadding(mPadding);
		// The clip rectangle is recomputed from the frame's padding on each size change.
		mClipRect = new RectF(mPadding.left, mPadding.top,
				w - mPadding.right, h - mPadding.bottom);
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		mFrame.getPadding(mPadding);
	}
}
