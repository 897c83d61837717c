/*
 * Runs on the first tap of the reset button. It carries the recyclers, price fields and seekbar
 * that FilterResetListener needs, and hands itself to a new FilterResetListener. That listener is
 * installed on the same button so later taps skip this class, and the reset then runs at once for
 * this tap.
 */
package tj.tcell.mytcell.presentation.tezmarket;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;

import tj.tcell.odp.R;

public class FilterButtonListener implements View.OnClickListener {
    public final NastrokaFiltrov screen;
    public final RecyclerView shopRecycler;
    public final RecyclerView brandRecycler;
    public final EditText minPriceEditText;
    public final EditText maxPriceEditText;
    public final CrystalRangeSeekbar priceSeekbar;

    public FilterButtonListener(final NastrokaFiltrov screen,
                                final RecyclerView shopRecycler,
                                final RecyclerView brandRecycler,
                                final EditText minPriceEditText,
                                final EditText maxPriceEditText,
                                final CrystalRangeSeekbar priceSeekbar) {
        this.screen = screen;
        this.shopRecycler = shopRecycler;
        this.brandRecycler = brandRecycler;
        this.minPriceEditText = minPriceEditText;
        this.maxPriceEditText = maxPriceEditText;
        this.priceSeekbar = priceSeekbar;
    }

    @Override
    public void onClick(View view) {
        // Looked up again by id rather than taken from the view argument; it is the same
        // reset_button this listener was set on in NastrokaFiltrov.
        final Button filterButton = screen.findViewById(R.id.reset_button);
        final FilterResetListener resetListener = new FilterResetListener(this);
        filterButton.setOnClickListener(resetListener);
        // the first tap resets too
        resetListener.onClick(view);
    }
}
