/*
 * Lists one order's detail rows in a ListView. Each row is drawn with OrdersAdapter.row, and a tap
 * is reported as an ItemEvent carrying the row's position and its item.
 */
package tj.tcell.mytcell.presentation.tezmarket;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

import tj.tcell.mytcell.presentation.tezmarket.data.ItemEvent;

/** One order's rows: its header, its products and its summary. */
public class OrderDetailsAdapter extends BaseAdapter {
    private final Context context;
    private final List<Object> items;
    private final OrderDetailsListener listener;

    public OrderDetailsAdapter(Context context, List<Object> items, OrderDetailsListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = OrdersAdapter.row(context, convertView, parent, items.get(position));
        // The listener is set again on every getView because a recycled view still holds the
        // listener of its earlier position. The item is read from items at tap time, not at bind
        // time.
        view.setOnClickListener(v -> listener.onItemEvent(new ItemEvent(position, items.get(position))));
        return view;
    }

    public interface OrderDetailsListener {
        void onItemEvent(ItemEvent event);
    }
}
