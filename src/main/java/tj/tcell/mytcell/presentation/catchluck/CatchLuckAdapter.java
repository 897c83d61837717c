/*
 * The adapter shows bought IDs as rows of ID, date, and price followed by the currency. The list
 * and the currency are replaced whole, and every setter ends in notifyDataSetChanged, so all rows
 * rebind. setCountry, updateItems and filterList only pass on to the matching setter.
 */
package tj.tcell.mytcell.presentation.catchluck;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import tj.tcell.odp.R;

/** Rows of bought IDs: ID, date and price with its currency. */
public class CatchLuckAdapter extends RecyclerView.Adapter<CatchLuckAdapter.Holder> {

    public final Context context;
    public List<CatchLuck> items;
    /**
     * Until a currency is set, a price shows with a trailing space, for example "4.0 ".
     */
    public String currency = "";

    public CatchLuckAdapter(Context context, List<CatchLuck> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * The method takes a currency, just as setCurrency does.
     */
    public void setCountry(String currency) {
        setCurrency(currency);
    }

    public void setCurrency(String currency) {
        this.currency = currency;
        notifyDataSetChanged();
    }

    public void setItems(List<CatchLuck> items) {
        // The list is kept by reference. Changes the caller makes later show only after refresh or
        // another set.
        this.items = items;
        notifyDataSetChanged();
    }

    public void updateItems(List<CatchLuck> items) {
        setItems(items);
    }

    /**
     * No filtering happens here: the caller passes a list it has already filtered.
     */
    public void filterList(List<CatchLuck> items) {
        setItems(items);
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated against the parent but not attached, because RecyclerView attaches
        // it itself.
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_catch_luck, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        CatchLuck item = items.get(position);
        holder.id.setText(item.getId());
        holder.date.setText(item.getDate());
        // For example, price "4.0" with currency "TJS" shows "4.0 TJS".
        holder.price.setText(item.getPrice() + " " + currency);
    }

    @Override
    public int getItemCount() {
        // The list must not be null, because its size is read without a check.
        return items.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        /**
         * The views are found once per holder, so binding a row does not search the view tree
         * again.
         */
        public final TextView id, date, price;

        public Holder(View view) {
            super(view);
            id = view.findViewById(R.id.catch_id);
            date = view.findViewById(R.id.catch_date);
            price = view.findViewById(R.id.catch_price);
        }
    }
}
