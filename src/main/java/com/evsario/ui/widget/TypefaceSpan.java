package com.evsario.ui.widget;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * Sets a custom typeface for a fragment of text
 *
 */
public class TypefaceSpan extends MetricAffectingSpan {

	private final Typeface mTypeface;

	/**
	 * @param typeface
	 *            The typeface applied to the spanned text
	 */
	public TypefaceSpan(final Typeface typeface) {
		mTypeface = typeface;
	}

	@Override
	public void updateDrawState(final TextPaint paint) {
		paint.setTypeface(mTypeface);
	}

	/**
	 * Applied for measuring and drawing alike, so measured text widths match the typeface the text
	 * is drawn with.
	 */
	@Override
	public void updateMeasureState(final TextPaint paint) {
		paint.setTypeface(mTypeface);
	}
}
