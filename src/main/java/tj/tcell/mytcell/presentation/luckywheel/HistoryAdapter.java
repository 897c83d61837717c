/*
 * Backs a ListView with HistoryItem rows from item_history, each showing a name and a date, and
 * reuses any row view the ListView hands back.
 */
package tj.tcell.mytcell.presentation.luckywheel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import tj.tcell.odp.R;

/** Rows of the win history: prize and date. */
public class HistoryAdapter extends BaseAdapter {

    public final Context context;
    public final List<HistoryItem> items;
    public final long languageId;

    public HistoryAdapter(Context context, List<HistoryItem> items, long languageId) {
        this.context = context;
        this.items = items;
        this.languageId = languageId;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public HistoryItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Item ids are plain positions, so they do not stay with an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A recycled view is reused as is. Both TextViews are set on every call, so no text from
        // an earlier row remains.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_history, parent, false);
        }
        HistoryItem item = getItem(position);
        ((TextView) view.findViewById(R.id.history_name)).setText(item.getName());
        ((TextView) view.findViewById(R.id.history_date)).setText(item.getDate());
        return view;
    }
}
