/*
 * Shows payment methods in a RecyclerView from three parallel lists. ids sets the row count, so
 * titles and subtitles must be at least as long. The selected row is tracked by position in
 * selectedPosition, which the caller seeds. A tap overwrites it, redraws all rows and reports the
 * chosen id with its position.
 */
package tj.tcell.mytcell.presentation.tezmarket;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import tj.tcell.odp.R;

/** The checkout's payment methods: a row per method, the chosen one highlighted; a tap chooses. */
public class PaymentMethodAdapter extends RecyclerView.Adapter<PaymentMethodAdapter.ViewHolder> {
    private final Context context;
    /**
     * A plain public position, so a value outside the list, such as -1, highlights no row.
     */
    public int selectedPosition;
    private final ArrayList<String> titles;
    private final ArrayList<String> subtitles;
    private final ArrayList<String> ids;
    private final OnCardSelectedListener listener;

    public PaymentMethodAdapter(Context context, int selectedPosition, ArrayList<String> titles, ArrayList<String> subtitles,
                                ArrayList<String> ids, OnCardSelectedListener listener) {
        this.context = context;
        this.selectedPosition = selectedPosition;
        this.titles = titles;
        this.subtitles = subtitles;
        this.ids = ids;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_market_card, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.title.setText(titles.get(position));
        holder.subtitle.setText(subtitles.get(position));
        // Every row gets its color on bind, because a recycled view would otherwise keep the
        // highlight of its earlier row.
        holder.itemView.setBackgroundColor(position == selectedPosition ? Color.parseColor("#FFBBDEFB") : Color.WHITE);
        holder.itemView.setOnClickListener(v -> {
            // The position is read at tap time rather than captured at bind, so it stays right
            // after rows move. NO_POSITION means the row is leaving the list, so the tap is
            // dropped.
            int pos = holder.getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) return;
            selectedPosition = pos;
            // A full refresh is used so that the previously highlighted row is also redrawn white.
            notifyDataSetChanged();
            listener.onCardSelected(ids.get(pos), pos);
        });
    }

    @Override
    public int getItemCount() {
        return ids.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView subtitle;

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.card_name);
            subtitle = itemView.findViewById(R.id.card_number_text);
        }
    }

    public interface OnCardSelectedListener {
        void onCardSelected(String cardId, int position);
    }
}
