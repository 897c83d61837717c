/*
 * Drives a RecyclerView of checkable items. The constructor picks base once from mode and
 * checkedIds. The shown list starts as a copy of base and holds what the rows display, and the
 * name filter rebuilds it from base. Each row is a bare CheckBox whose state is written back into
 * the item itself, so a check survives filtering and rebinding.
 */
package tj.tcell.mytcell.presentation.tezmarket;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import tj.tcell.mytcell.presentation.tezmarket.data.CheckItem;

/**
 * A filter's check list: mode 0 shows every entry, mode 1 only those whose ids are given; the
 * list can be narrowed by name. A check or uncheck marks the entry and tells the listener.
 */
public abstract class CheckListAdapter<T extends CheckItem> extends RecyclerView.Adapter<CheckListAdapter.Holder> implements Filterable {
    private final Context context;
    /**
     * Fixed after construction, and every filter searches this list rather than the rows currently
     * shown.
     */
    private final List<T> base = new ArrayList<>();
    private final List<T> shown = new ArrayList<>();
    private final Listener<T> listener;

    protected CheckListAdapter(Context context, int mode, List<T> items, List<String> checkedIds, Listener<T> listener) {
        this.context = context;
        this.listener = listener;
        for (T item : items) {
            // Ids are compared as strings, so an item with id 7 is kept when checkedIds holds "7".
            // Any mode other than 0 behaves like mode 1, and then a null checkedIds keeps no
            // items.
            if (mode == 0 || (checkedIds != null && checkedIds.contains(String.valueOf(item.getId())))) {
                base.add(item);
            }
        }
        shown.addAll(base);
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(new CheckBox(context));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        final T item = shown.get(position);
        CheckBox box = (CheckBox) holder.itemView;
        // Cleared before setChecked so that binding a reused box does not fire the previous row's
        // listener and flip that row's item.
        box.setOnCheckedChangeListener(null);
        box.setText(item.getName());
        box.setChecked(item.isChecked());
        box.setOnCheckedChangeListener((button, checked) -> {
            item.setChecked(checked);
            if (listener != null) {
                if (checked) {
                    listener.onChecked(item);
                } else {
                    listener.onUnchecked(item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return shown.size();
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence text) {
                List<T> found = new ArrayList<>();
                // A null or empty query matches every name, so it restores all of base.
                String query = text == null ? "" : text.toString().toLowerCase();
                for (T item : base) {
                    // String.valueOf turns a null name into "null", so a null name never throws
                    // but does match queries such as "nu". Case is ignored because both sides are
                    // lowercased.
                    if (String.valueOf(item.getName()).toLowerCase().contains(query)) {
                        found.add(item);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = found;
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence text, FilterResults results) {
                // Runs on the main thread after performFiltering, and refills shown in place so
                // getItemCount and binding see the new rows.
                shown.clear();
                shown.addAll((List<T>) results.values);
                notifyDataSetChanged();
            }
        };
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(CheckBox itemView) {
            super(itemView);
        }
    }

    public interface Listener<T> {
        void onUnchecked(T item);

        void onChecked(T item);
    }
}
