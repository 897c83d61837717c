/*
 * Draws a table of up to three text columns from a TableViewAdapter, sizing the columns to their
 * widest text and wrapping text in each cell. onMeasure builds mColumnWidths from the adapter,
 * shrinks or widens them to fit the width spec, and then sums the row heights. onDraw relies on
 * those widths and on the layouts array that setAdapter allocates, so a measure pass must run
 * before any draw. Each row is given the height of its tallest wrapped cell, and the first row is
 * made taller by addHeightToHeader.
 */
package com.evsario.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import tj.tcell.odp.R;

public class TableView extends View {

	private static String TAG = TableView.class.getName();

	/**
	 * addHeightToHeader is half of a dimension resource, read once in the constructor.
	 */
	final int COLUMNS = 3, addHeightToHeader;

	private final Paint dividerPaint = new Paint();
	private TableViewAdapter mAdapter;
	private StaticLayout[] layouts;
	private boolean mDrawBorders;
	/**
	 * mCellPadding is applied on both sides of a cell, so a cell's text gets its column width
	 * minus twice this value.
	 */
	private int mDividerColor, mDividerSize, mCellPadding = 0;
	/**
	 * mColumnWidths has one entry per column. A column whose cells are all null or empty stays at
	 * 0 and is skipped in both drawing and height.
	 */
	private int[] mColumnWidths;

	public TableView(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
		addHeightToHeader = context.getResources().getDimensionPixelSize(R.dimen.homeHorizontalHeight) / 2;
	}

	public TableView(final Context context, final AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TableView(final Context context) {
		this(context, null);
	}

	@Override
	protected void onDraw(final Canvas canvas) {
		super.onDraw(canvas);
		if ((mAdapter != null) && (mAdapter.getRows() > 0)) {
			int y, x, cellHeight, cellWidth;
			Paint.Align textAlign;
			TextPaint paint;

			// x tracks the top of the current row and y tracks the left edge of the current
			// column, so x moves down by rows and y moves across by columns.
			x = getPaddingTop();
			for (int row = 0, rows = mAdapter.getRows(); row < rows; row++) {
				y = getPaddingLeft();
				cellHeight = 0;
				for (int column = 0; column < COLUMNS; column++) {
					if (mColumnWidths[column] > 0) {
						cellWidth = mColumnWidths[column];
						paint = mAdapter.getTextPaint(row, column);
						// The layouts are rebuilt every frame into the shared array. The second
						// loop then reads the entry for each visible column of this row.
						layouts[column] = new StaticLayout(mAdapter.getString(row, column), paint, cellWidth
							- (mCellPadding * 2), Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true);
						cellHeight = Math.max(cellHeight, layouts[column].getHeight() + (mCellPadding * 2));
					}
					// This step runs on each pass of the column loop for row 0, exactly as in
					// getTotalHeight, so the drawn rows add up to the measured height.
					if (row == 0) {
						cellHeight += addHeightToHeader;
					}
				}
				canvas.save();
				canvas.drawRect(0, x, getMeasuredWidth(), x + cellHeight, mAdapter.getBgPaint(row));
				canvas.restore();
				for (int column = 0; column < COLUMNS; column++) {
					if (mColumnWidths[column] > 0) {
						textAlign = mAdapter.getAlign(row, column);
						// dY centres the text block vertically within the row.
						int dY = (cellHeight - layouts[column].getHeight()) / 2;
						canvas.save();
						if (textAlign == Paint.Align.RIGHT) {
							float width = 0;
							if (layouts[column].getLineCount() > 0) {
								for (int i = 0; i < layouts[column].getLineCount(); i++) {
									width = Math.max(width, layouts[column].getLineWidth(i));
								}
							}
							// The widest line is placed so that it ends one cell padding short of
							// the column's right edge.
							canvas.translate(y + mColumnWidths[column] - mCellPadding - width, dY + x);
						} else if (textAlign == Paint.Align.CENTER) {
							// The layout stays ALIGN_NORMAL, so its widest line is centred in the
							// column, as RIGHT puts it at the right edge.
							float width = 0;
							for (int i = 0; i < layouts[column].getLineCount(); i++) {
								width = Math.max(width, layouts[column].getLineWidth(i));
							}
							canvas.translate(y + ((mColumnWidths[column] - width) / 2), dY + x);
						} else {
							canvas.translate(y + mCellPadding, dY + x);
						}
						layouts[column].draw(canvas);
						canvas.restore();

						// A vertical divider sits at the left edge of every visible column except
						// the first.
						if (mDrawBorders && (column > 0)) {
							canvas.drawLine(y, x, y, x + cellHeight, dividerPaint);
						}
						y += mColumnWidths[column];
					}
				}

				// Row 0 gets no border lines. Later rows get a bottom line, inset by the divider
				// size, plus left and right edge lines.
				if (mDrawBorders && (row > 0)) {
					canvas.drawLine(0, x + cellHeight - mDividerSize, getMeasuredWidth(), x + cellHeight - mDividerSize,
						dividerPaint);
					canvas.drawLine(0, x, 0, x + cellHeight, dividerPaint);
					canvas.drawLine(getMeasuredWidth() - mDividerSize, x, getMeasuredWidth() - mDividerSize, x
						+ cellHeight, dividerPaint);
				}
				x += cellHeight;
			}
		}
	}

	@Override
	protected void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom) {
		super.onLayout(changed, left, top, right, bottom);
	}

	@Override
	protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
		final int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
		final int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);

		final int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
		final int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);

		int width = widthSpecSize, height = heightSpecSize;

		if ((mAdapter == null) || (mAdapter.getRows() == 0)) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}
		// The widths are recomputed on every measure, so any earlier adjustment is discarded
		// before the width spec is applied.
		initColumnWidths();
		if (widthSpecMode == MeasureSpec.UNSPECIFIED) {
			width = getSumWidth();
		} else if (widthSpecMode == MeasureSpec.AT_MOST) {
			final int sumWidth = getSumWidth();
			width = Math.min(widthSpecSize, sumWidth);
			if (sumWidth > width) {
				adjustColumnWidths(width - getPaddingLeft() - getPaddingRight());
			}
		} else if (widthSpecMode == MeasureSpec.EXACTLY) {
			final int sumWidth = getSumWidth();
			if (sumWidth > width) {
				adjustColumnWidths(width - getPaddingLeft() - getPaddingRight());
			} else if (sumWidth < width) {
				// An EXACTLY spec wider than the content gives all the extra space to column 0.
				mColumnWidths[0] += (width - sumWidth);
			}
		}

		// The height is computed after the width adjustment because wrapping depends on the final
		// column widths. An EXACTLY height spec keeps heightSpecSize.
		if (heightSpecMode == MeasureSpec.UNSPECIFIED) {
			height = getTotalHeight();
		} else if (heightSpecMode == MeasureSpec.AT_MOST) {
			height = Math.min(heightSpecSize, getTotalHeight());
		}

		setMeasuredDimension(width, height);
	}

	/**
	 * Rebuilds each cell's StaticLayout the same way onDraw does and adds up the row heights plus
	 * the vertical padding.
	 */
	private int getTotalHeight() {
		int height = getPaddingTop() + getPaddingBottom();
		for (int row = 0, rows = mAdapter.getRows(); row < rows; row++) {

			int cellHeight = 0;
			for (int column = 0; column < COLUMNS; column++) {
				if (mColumnWidths[column] > 0) {
					final StaticLayout layout = new StaticLayout(mAdapter.getString(row, column),
						mAdapter.getTextPaint(row, column), mColumnWidths[column] - (mCellPadding * 2),
						Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true);
					cellHeight = Math.max(cellHeight, layout.getHeight() + (mCellPadding * 2));
				}
				if (row == 0) {
					cellHeight += addHeightToHeader;
				}
			}
			height += cellHeight;
		}
		return height;
	}

	/**
	 * width is the inner width, with padding already removed, while getSumWidth includes padding.
	 * If columns 1 and 2 together take more than half of it, column 0 is capped at half and
	 * columns 1 and 2 share the rest in proportion. For example, with width 400 and widths
	 * [300,200,100]: column 0 becomes 200, rate is 300/200 = 1.5, column 2 becomes ceil(66.7) = 67
	 * and column 1 becomes 133. Otherwise column 0 absorbs the difference, so [300,50,50] becomes
	 * [300,50,50] again with column 0 set to 300.
	 */
	private void adjustColumnWidths(final int width) {
		if ((mColumnWidths[1] + mColumnWidths[2]) > (width / 2)) {
			mColumnWidths[0] = Math.min(mColumnWidths[0], width / 2);
			final float rate = (float) (mColumnWidths[1] + mColumnWidths[2]) / (width - mColumnWidths[0]);
			mColumnWidths[2] = (int) Math.ceil(mColumnWidths[2] / rate);
			mColumnWidths[1] = width - mColumnWidths[0] - mColumnWidths[2];
		} else {
			mColumnWidths[0] = width - mColumnWidths[1] - mColumnWidths[2];
		}
	}

	private int getSumWidth() {
		int sumWidth = getPaddingLeft() + getPaddingRight();
		for (final int width : mColumnWidths) {
			sumWidth += width;
		}
		return sumWidth;
	}

	private void initColumnWidths() {
		mColumnWidths = new int[COLUMNS];

		for (int row = 0, rows = mAdapter.getRows(); row < rows; row++) {
			for (int column = 0; column < COLUMNS; column++) {
				final String cellString = mAdapter.getString(row, column);
				// TextUtils.isEmpty is true for null as well, so null cells add no width.
				if (!TextUtils.isEmpty(cellString)) {
					mColumnWidths[column] = Math.max(
						mColumnWidths[column],
						(int) Math.ceil(Layout.getDesiredWidth(cellString, mAdapter.getTextPaint(row, column)))
							+ (mCellPadding * 2));
				}
			}
		}
	}

	public void setAdapter(final TableViewAdapter adapter) {
		if (mAdapter != adapter) {
			mAdapter = adapter;
			// The layouts array is allocated here, and onDraw needs it to be non-null whenever an
			// adapter is set.
			layouts = new StaticLayout[COLUMNS];
			requestLayout();
			invalidate();
		}
	}

	public void setCellPadding(final int padding) {
		if (mCellPadding != padding) {
			mCellPadding = padding;
			requestLayout();
			invalidate();
		}
	}

	public void setDrawBorders(final boolean drawBorders) {
		mDrawBorders = drawBorders;
		invalidate();
	}

	public void setDividerColor(final int color) {
		mDividerColor = color;
		dividerPaint.setColor(mDividerColor);
	}

	public void setDividerSize(final int size) {
		mDividerSize = size;
		dividerPaint.setStrokeWidth(mDividerSize);
	}

	public interface TableViewAdapter {

		Paint.Align getAlign(int row, int column);

		Paint getBgPaint(int row);

		int getRows();

		String getString(int row, int column);

		TextPaint getTextPaint(int row, int column);
	}
}
