/*
 * Implements a check box that draws its button drawable at the right edge of the view, inside the
 * right padding. The drawable comes from the first attribute of the iCheck styleable, and
 * setButtonDrawable can replace it. Its right compound padding is widened by the drawable's width
 * so that the text stays clear of it. The view is never measured shorter than the drawable. The
 * checked state is merged into the drawable state, so the drawable can show checked and unchecked
 * images.
 */
package com.evsario.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.CompoundButton;

import tj.tcell.odp.R;

public class iCheckBox extends CompoundButton {

	private static final String TAG = iCheckBox.class.getName();
	private static final int[] CHECKED_STATE_SET = {
		android.R.attr.state_checked
	};

	private Drawable mButton;

	public iCheckBox(final Context context) {
		this(context, null);
	}

	public iCheckBox(final Context context, final AttributeSet attrs) {
		this(context, attrs, R.attr.iCheckStyle);
	}

	public iCheckBox(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);

		// Index 0 of the iCheck styleable supplies the button drawable. The TypedArray is recycled
		// right after it is read.
		final TypedArray a = context.obtainStyledAttributes(attrs, xcell.evsario.com.odp.R.styleable.iCheck, defStyle, 0);
		mButton = a.getDrawable(0);
		a.recycle();

		refreshDrawableState();
		setChecked(isChecked());
	}

	@Override
	public Drawable getButtonDrawable() {
		return mButton;
	}

	@Override
	public void setButtonDrawable(final Drawable d) {
		// A null drawable leaves the current one in place and only refreshes the drawable state.
		if (d != null) {
			if (mButton != null) {
				// The old drawable is detached first, so that it no longer invalidates or
				// schedules on this view.
				mButton.setCallback(null);
				unscheduleDrawable(mButton);
			}
			d.setCallback(this);
			d.setState(getDrawableState());
			d.setVisible(getVisibility() == VISIBLE, false);
			mButton = d;
			mButton.setState(null);
			setMinHeight(mButton.getIntrinsicHeight());
		}
		refreshDrawableState();
	}

	@Override
	public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		final int minHeight = getMeasuredHeight();

		if (mButton != null && minHeight < mButton.getIntrinsicHeight()) {
			setMeasuredDimension(getMeasuredWidth(), mButton.getIntrinsicHeight());
		}
	}

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();

		if (mButton != null)
			mButton.setState(getDrawableState());

		invalidate();
	}

	@Override
	protected int[] onCreateDrawableState(final int extraSpace) {
		// One extra slot is requested so that state_checked fits when it is merged in.
		final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
		if (isChecked()) {
			mergeDrawableStates(drawableState, CHECKED_STATE_SET);
		}
		return drawableState;
	}

	@Override
	public int getCompoundPaddingRight() {
		int padding = super.getCompoundPaddingRight();
		// Without a drawable, the right padding is counted a second time in place of the button
		// width.
		padding += (mButton != null) ? mButton.getIntrinsicWidth() : super.getPaddingRight();
		return padding;
	}

	@Override
	protected void onDraw(final Canvas canvas) {
		super.onDraw(canvas);

		if (mButton != null) {

			final int verticalGravity = getGravity() & Gravity.VERTICAL_GRAVITY_MASK;
			final int buttonHeight = mButton.getIntrinsicHeight();
			final int buttonWidth = mButton.getIntrinsicWidth();
			int buttonTop = 0;
			// Any vertical gravity other than BOTTOM or CENTER_VERTICAL keeps the button at the
			// top, with buttonTop equal to 0.
			switch (verticalGravity) {
				case Gravity.BOTTOM:
					buttonTop = getHeight() - buttonHeight;
					break;
				case Gravity.CENTER_VERTICAL:
					buttonTop = (getHeight() - buttonHeight) / 2;
					break;
			}

			final int bottom = buttonTop + buttonHeight;

			// The button is drawn at the right edge, inside the right padding
			mButton.setBounds(getWidth() - buttonWidth - getPaddingRight(), buttonTop, getWidth() - getPaddingRight(), bottom);
			mButton.draw(canvas);
		}
	}
}
