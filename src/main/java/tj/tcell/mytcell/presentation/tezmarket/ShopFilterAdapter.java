package tj.tcell.mytcell.presentation.tezmarket;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import tj.tcell.mytcell.presentation.tezmarket.data.ShopItem;

/** A filter's check list of ShopItems; the static list holds the entries of the last one built. */
public class ShopFilterAdapter extends CheckListAdapter<ShopItem> {
    public static List<ShopItem> items = new ArrayList<>();

    public ShopFilterAdapter(Context context, int mode, ArrayList<String> names, ArrayList<ShopItem> list, ArrayList<String> checkedIds, Listener<ShopItem> listener) {
        super(context, mode, list, checkedIds, listener);
        items = list;
    }

    public interface OnCheckListener extends Listener<ShopItem> {
    }
}
