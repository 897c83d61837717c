package tj.tcell.mytcell.presentation.tezmarket;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import tj.tcell.mytcell.presentation.tezmarket.data.BrandItem;

/** A filter's check list of BrandItems; the static list holds the entries of the last one built. */
public class BrandFilterAdapter extends CheckListAdapter<BrandItem> {
    /** OrdersFiltr reads the entries as items, the shop filter as allItems: the same list. */
    public static List<BrandItem> items = new ArrayList<>();
    public static List<BrandItem> allItems = items;

    public BrandFilterAdapter(Context context, int mode, ArrayList<String> names, ArrayList<BrandItem> list, ArrayList<String> checkedIds, Listener<BrandItem> listener) {
        super(context, mode, list, checkedIds, listener);
        items = list;
        allItems = list;
    }

    public interface OnCheckListener extends Listener<BrandItem> {
    }

    public interface OnBrandChangedListener extends Listener<BrandItem> {
    }
}
