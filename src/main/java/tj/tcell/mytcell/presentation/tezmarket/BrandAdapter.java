package tj.tcell.mytcell.presentation.tezmarket;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import tj.tcell.mytcell.presentation.tezmarket.data.BrandItem;

/** A filter's check list of BrandItems; the static list holds the entries of the last one built. */
public class BrandAdapter extends CheckListAdapter<BrandItem> {
    public static List<BrandItem> items = new ArrayList<>();

    public BrandAdapter(Context context, int mode, ArrayList<String> names, ArrayList<BrandItem> list, ArrayList<String> checkedIds, Listener<BrandItem> listener) {
        super(context, mode, list, checkedIds, listener);
        items = list;
    }

    public interface CheckListener extends Listener<BrandItem> {
    }
}
