/*
 * Supplies a TableView with the text, paints and alignment for a three-column table drawn from a
 * TableItem: description, price and currency per row. All paints are built once in the constructor
 * from resources and the Storage typefaces, and the getters only pick among them by row and
 * column. When the table marks its first row as a title, row 0 uses the header text and background
 * paints instead of the column paints. The other rows alternate between even and odd backgrounds.
 * The price column's typeface, colour and alignment depend on the table's highlight, title and
 * price flags.
 */
package com.evsario.odp;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;

import com.evsario.odp.data.Storage;
import com.evsario.ui.widget.TableView;
import com.evsario.ussdmenu.data.RowItem;
import com.evsario.ussdmenu.data.TableItem;

import tj.tcell.odp.R;

public class TableItemAdapter implements TableView.TableViewAdapter {
    private static final String EMPTY = "";


    /**
     * Fixed column count; the COL_ indexes below must stay below it.
     */
    private static final int COLUMNS = 3;

    public int getColumns() {
        return COLUMNS;
    }

    private TextPaint mDescriptionPaint;
    private TextPaint mPricePaint;
    private TextPaint mCurrencyPaint;
    private Paint mBGEven;
    private Paint mBGOdd;

    private TextPaint mHeaderText;
    private Paint mHeaderBg;

    /**
     * Row indexes from the view are passed to getItemByPosition unchanged.
     */
    private TableItem mTable;
    private static final int COL_DESCRIPTION = 0;
    private static final int COL_PRICE = 1;
    private static final int COL_CURRENCY = 2;

    public TableItemAdapter(Context context, TableItem table) {
        mTable = table;

        // initialize description paint which would be used for drawing cell text
        mDescriptionPaint = new TextPaint();
        mDescriptionPaint.setTypeface(Storage.getInstance().getNormalTypeface());
        mDescriptionPaint.setTextAlign(Paint.Align.LEFT);
        mDescriptionPaint.setAntiAlias(true);
        mDescriptionPaint.setColor(context.getResources().getColor(R.color.tableDescriptionColor));
        mDescriptionPaint.setTextSize(context.getResources().getDimension(R.dimen.textSizeNormal));
        // initialize price paint which would be used for drawing cell text
        mPricePaint = new TextPaint();
        // Highlighted tables draw prices in bold; the others use the normal typeface.
        mPricePaint.setTypeface(mTable.isHighLight() ? Storage.getInstance().getBoldTypeface() : Storage.getInstance().getNormalTypeface());
        mPricePaint.setAntiAlias(true);
        mPricePaint.setTextAlign(Paint.Align.LEFT);
        // The colour is chosen once for the whole table. Tables with a title row draw every
        // data-row price in the same colour resource as the header background.
        mPricePaint.setColor(context.getResources().getColor(mTable.isFirstRowTitle() ? R.color.violent : R.color.blue));
        mPricePaint.setTextSize(context.getResources().getDimension(R.dimen.textSizeLarge));

        mCurrencyPaint = new TextPaint();
        mCurrencyPaint.setTypeface(Storage.getInstance().getNormalTypeface());
        mCurrencyPaint.setTextAlign(Paint.Align.LEFT);
        mCurrencyPaint.setAntiAlias(true);
        mCurrencyPaint.setColor(context.getResources().getColor(R.color.blue));
        mCurrencyPaint.setTextSize(context.getResources().getDimension(R.dimen.textSizeMedium));

        // initialize even rows paint which would be used for drawing background for each even row
        mBGEven = new Paint();
        mBGEven.setColor(context.getResources().getColor(R.color.tableRowEven));
        // initialize odd rows paint which would be used for drawing background for each odd row
        mBGOdd = new Paint();
        mBGOdd.setColor(context.getResources().getColor(R.color.tableRowOdd));
        mBGOdd = new Paint();
        mBGOdd.setColor(context.getResources().getColor(R.color.tableRowOdd));

        mHeaderText = new TextPaint();
        mHeaderText.setTypeface(Storage.getInstance().getNormalTypeface());
        mHeaderText.setTextAlign(Paint.Align.LEFT);
        mHeaderText.setAntiAlias(true);
        mHeaderText.setColor(context.getResources().getColor(R.color.white));
        mHeaderText.setTextSize(context.getResources().getDimension(R.dimen.textSizeNormal));

        mHeaderBg = new Paint();
        mHeaderBg.setColor(context.getResources().getColor(R.color.violent));
    }

    @Override
    public int getRows() {
        // The row count is the table's item count, so a title row, if any, is row 0 of it.
        return mTable.getItemsCount();
    }

    @Override
    public String getString(int row, int column) {
        // A column outside 0 to 2 matches no case, leaves value null, and yields the empty string.
        CharSequence value = null;
        switch (column) {
            case COL_DESCRIPTION: {
                // Each item is cast to RowItem, so an item of another type throws
                // ClassCastException.
                value = ((RowItem) mTable.getItemByPosition(row)).getColumn1();
                break;
            }
            case COL_PRICE: {
                value = ((RowItem) mTable.getItemByPosition(row)).getColumn2();
                break;
            }
            case COL_CURRENCY: {
                value = ((RowItem) mTable.getItemByPosition(row)).getColumn3();
                break;
            }
        }
        // TextUtils.isEmpty covers both null and zero-length values, so the view never receives
        // null.
        return TextUtils.isEmpty(value) ? EMPTY : value.toString();
    }

    @Override
    public TextPaint getTextPaint(int row, int column) {
        // The title check comes before the column switch, so row 0 of a titled table uses header
        // text in every column.
        if (mTable.isFirstRowTitle() && (row == 0)) {
            return mHeaderText;
        }
        switch (column) {
            case COL_DESCRIPTION: {
                return mDescriptionPaint;
            }
            case COL_PRICE: {
                return mPricePaint;
            }
            case COL_CURRENCY: {
                return mCurrencyPaint;
            }
            // Unknown columns fall back to the description paint.
            default:
                return mDescriptionPaint;
        }
    }

    @Override
    public Paint getBgPaint(int row) {
        if (mTable.isFirstRowTitle() && (row == 0)) {
            return mHeaderBg;
        }
        // Row parity picks the background: rows 0, 2 and 4 use the even paint. In a titled table
        // row 0 is the header, so the first data row, row 1, is odd.
        return row % 2 == 0 ? mBGEven : mBGOdd;
    }

    @Override
    public Paint.Align getAlign(int row, int column) {
        switch (column) {
            case COL_PRICE: {
                // Only the price column can be right-aligned, and only in price tables; the title
                // row gets the same alignment.
                return mTable.isPrice() ? Paint.Align.RIGHT : Paint.Align.LEFT;
            }
            default:
                return Paint.Align.LEFT;
        }
    }
}
