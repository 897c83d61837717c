/*
 * Shows offer cards from an OfferItem list: title, description, expiry, button text and a
 * Glide-loaded image. The button opens the item's link in MyWebView under the "web" extra.
 * setItems swaps in a whole new list and redraws every row. The list is otherwise used by
 * reference, so changing it in place shows only after a notify call.
 */
package tj.tcell.mytcell.presentation.dnbo;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import tj.tcell.mytcell.utils.MyWebView;
import tj.tcell.odp.R;

/** Special offer cards; the card's button opens the offer's link. */
public class OfferAdapter extends RecyclerView.Adapter<OfferAdapter.Holder> {

    public final Context context;
    /**
     * Unlike context, this field is not final because setItems replaces it. getItemCount reads it
     * directly, so it must not be null.
     */
    public List<OfferItem> items;

    public OfferAdapter(Context context, List<OfferItem> items) {
        this.context = context;
        this.items = items;
    }

    public void setItems(List<OfferItem> items) {
        this.items = items;
        // Old and new lists are not compared, so every row is rebound with no change animation.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_offer, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        OfferItem item = items.get(position);
        holder.title.setText(item.getTitle());
        holder.description.setText(item.getDescription());
        holder.expiry.setText(item.getExpiry());
        holder.button.setText(item.getButtonText());
        // Loading into the same ImageView on rebind replaces the earlier Glide request, so a
        // recycled holder does not show the previous offer's image.
        Glide.with(context).load(item.getImageUrl()).into(holder.image);
        // The lambda captures this bind's item, so a recycled card opens the link of the offer it
        // now shows.
        holder.button.setOnClickListener(v -> {
            Intent intent = new Intent(context, MyWebView.class);
            intent.putExtra("web", item.getLink());
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final TextView title, description, expiry;
        public final ImageView image;
        public final Button button;

        public Holder(View view) {
            super(view);
            title = view.findViewById(R.id.offer_title);
            description = view.findViewById(R.id.offer_description);
            expiry = view.findViewById(R.id.offer_expiry);
            image = view.findViewById(R.id.offer_image);
            button = view.findViewById(R.id.offer_button);
        }
    }
}
