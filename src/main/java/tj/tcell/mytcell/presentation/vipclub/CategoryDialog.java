/*
 * Fills ChoiceDialog with the city title and the vip_cities array, then passes the chosen id and
 * name to the hosting activity.
 */
package tj.tcell.mytcell.presentation.vipclub;

import tj.tcell.odp.R;

/** Picks the city whose VIP places are shown. */
public class CategoryDialog extends ChoiceDialog {

    /**
     * The hosting activity must implement this interface, or the cast in onChosen throws
     * ClassCastException.
     */
    public interface Listener {
        void onCityChanged(String id, String city);
    }

    @Override
    public int titleRes() {
        return R.string.city;
    }

    @Override
    public int entriesRes() {
        return R.array.vip_cities;
    }

    @Override
    public void onChosen(String id, String name) {
        ((Listener) requireActivity()).onCityChanged(id, name);
    }
}
