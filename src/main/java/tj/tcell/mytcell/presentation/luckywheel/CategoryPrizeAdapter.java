/*
 * Binds each CategoryPrize to an item_category_prize row showing its name and description; rows
 * have no click handling. The list reference is final. New prizes need either a new adapter or
 * changes to the same list followed by a notify call.
 */
package tj.tcell.mytcell.presentation.luckywheel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import tj.tcell.odp.R;

/** The prizes of a category: name and description. */
public class CategoryPrizeAdapter extends RecyclerView.Adapter<CategoryPrizeAdapter.Holder> {

    public final Context context;
    /**
     * getItemCount and onBindViewHolder read this field directly, so it must not be null.
     */
    public final List<CategoryPrize> prizes;

    public CategoryPrizeAdapter(Context context, List<CategoryPrize> prizes) {
        this.context = context;
        this.prizes = prizes;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_category_prize, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // The position indexes the list directly. If the list shrinks without a notify call, a
        // stale position throws here.
        CategoryPrize prize = prizes.get(position);
        holder.name.setText(prize.getName());
        holder.description.setText(prize.getDescription());
    }

    @Override
    public int getItemCount() {
        return prizes.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final TextView name, description;

        public Holder(View view) {
            super(view);
            name = view.findViewById(R.id.prize_name);
            description = view.findViewById(R.id.prize_description);
        }
    }
}
