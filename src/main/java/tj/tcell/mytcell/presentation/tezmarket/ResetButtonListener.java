/*
 * Holds the filter screen's activity, brand list view, two price fields and price seekbar for the
 * reset button. A tap does not reset anything by itself: it looks up the reset button and sets a
 * ResetFiltersClickListener built on this object as that button's listener, so the clearing runs
 * on the taps that follow.
 */
package tj.tcell.mytcell.presentation.tezmarket;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;

import tj.tcell.odp.R;

public class ResetButtonListener implements View.OnClickListener {
    public final NasroikaFiltrovShops shops;
    public final RecyclerView brandRecycler;
    public final EditText minPriceEdit;
    public final EditText maxPriceEdit;
    public final CrystalRangeSeekbar priceSeekbar;

    public ResetButtonListener(NasroikaFiltrovShops shops, RecyclerView brandRecycler, EditText minPriceEdit, EditText maxPriceEdit, CrystalRangeSeekbar priceSeekbar) {
        this.shops = shops;
        this.brandRecycler = brandRecycler;
        this.minPriceEdit = minPriceEdit;
        this.maxPriceEdit = maxPriceEdit;
        this.priceSeekbar = priceSeekbar;
    }

    @Override
    public void onClick(View v) {
        // This is the same button this listener is attached to in onCreate, so the new listener
        // replaces this one.
        final Button resetBtn = (Button) shops.findViewById(R.id.resetBtn);
        resetBtn.setOnClickListener(new ResetFiltersClickListener(this));
    }
}
