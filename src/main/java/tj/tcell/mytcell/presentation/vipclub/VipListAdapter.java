/*
 * Binds the item at each position to an inflated card and sends a tap on the card to the listener
 * set through setItemClickListener, if there is one. The item list is held by reference, not
 * copied, so the caller's later edits show only after the adapter is notified.
 */
package tj.tcell.mytcell.presentation.vipclub;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import tj.tcell.odp.R;

/** VIP place cards: picture, name, category and discount. */
public class VipListAdapter extends RecyclerView.Adapter<VipListAdapter.Holder> {

    /**
     * Receives the tapped card view and its current adapter position.
     */
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    public final Context context;
    public final List<VipItem> items;
    /**
     * Null until setItemClickListener runs, and taps made before then are ignored.
     */
    public ItemClickListener itemClickListener;

    public VipListAdapter(Context context, List<VipItem> items) {
        this.context = context;
        this.items = items;
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent to get its layout params but not attached, since
        // RecyclerView attaches views itself.
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_vip, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        VipItem item = items.get(position);
        holder.name.setText(item.getName());
        holder.category.setText(item.getCategory());
        holder.discount.setText(item.getDiscount());
        // Glide loads the picture off the main thread and cancels any older load on this view, so
        // a recycled card never shows the previous item's picture.
        Glide.with(context).load(item.getImageUrl()).into(holder.image);
        // A new listener is set on every bind, so a recycled card drops the one from its earlier
        // item.
        holder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                // The position is read when the tap happens rather than captured at bind time,
                // because items may have moved since; it is RecyclerView.NO_POSITION (-1) when the
                // card's item is gone, so listeners must check for it.
                itemClickListener.onItemClick(v, holder.getBindingAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final TextView name, category, discount;
        public final ImageView image;

        public Holder(View view) {
            super(view);
            // The views are looked up once per holder, not on every bind.
            name = view.findViewById(R.id.vip_name);
            category = view.findViewById(R.id.vip_category);
            discount = view.findViewById(R.id.vip_discount);
            image = view.findViewById(R.id.vip_image);
        }
    }
}
