/*
 * Fills ChoiceDialog with the categories title and the vip_categories array, passing each pick to
 * the hosting activity.
 */
package tj.tcell.mytcell.presentation.vipclub;

import tj.tcell.odp.R;

/** Picks the category the VIP places are filtered by. */
public class FilterDialog extends ChoiceDialog {

    /**
     * The hosting activity must implement this interface, or the cast in onChosen throws
     * ClassCastException.
     */
    public interface Listener {
        void onCategorySelected(String categoryId, String category);
    }

    @Override
    public int titleRes() {
        return R.string.vip_categories;
    }

    @Override
    public int entriesRes() {
        return R.array.vip_categories;
    }

    @Override
    public void onChosen(String id, String name) {
        ((Listener) requireActivity()).onCategorySelected(id, name);
    }
}
