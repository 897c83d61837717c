/*
 * Shows saved payment cards from three parallel lists indexed by position: names, numbers and ids.
 * The lists must stay the same length, because the count comes from ids while binding reads names
 * and numbers. removeItem keeps the removed name and number so restoreItem can put the card back,
 * with its id passed back by the caller.
 */
package tj.tcell.mytcell.presentation.tezmarket;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import tj.tcell.odp.R;

/** The saved payment cards: name and masked number, over parallel lists of names, numbers and ids. */
public class CardsAdapter extends RecyclerView.Adapter<CardsAdapter.ViewHolder> {
    private final Context context;
    private final ArrayList<String> names;
    private final ArrayList<String> numbers;
    private final ArrayList<String> ids;
    /**
     * Only the most recent removal is held; a second removal overwrites it.
     */
    private String removedName;
    private String removedNumber;

    public CardsAdapter(Context context, ArrayList<String> names, ArrayList<String> numbers, ArrayList<String> ids) {
        this.context = context;
        this.names = names;
        this.numbers = numbers;
        this.ids = ids;
    }

    /** The cards' ids, by position. */
    public ArrayList<String> getItems() {
        // Returns the adapter's own list, so changes made through it change the adapter.
        return ids;
    }

    public void removeItem(int position) {
        removedName = names.remove(position);
        removedNumber = numbers.remove(position);
        // The removed id is not kept here; callers keep it for restoreItem.
        ids.remove(position);
        notifyItemRemoved(position);
    }

    /** Puts the card removed last back at its place. */
    public void restoreItem(String id, int position) {
        // Removing position 1 of [A,B,C] leaves [A,C]; restoreItem(idB, 1) gives [A,B,C] again.
        // Before any removal, null name and number are inserted.
        names.add(position, removedName);
        numbers.add(position, removedNumber);
        ids.add(position, id);
        notifyItemInserted(position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_market_card, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.name.setText(names.get(position));
        holder.number.setText(numbers.get(position));
    }

    @Override
    public int getItemCount() {
        // ids sets the count, so names and numbers need at least as many entries.
        return ids.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView number;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.card_name);
            number = itemView.findViewById(R.id.card_number_text);
        }
    }
}
