/*
 * Lists shops as tiles with a name and, when a URL exists, a logo. Row data comes from parallel
 * lists: names sets the row count, urls may be shorter, and items must match names index for
 * index. A tap first reports the position to the optional itemClickListener. It then passes the
 * ShopItem at that position to the required shopClickListener.
 */
package tj.tcell.mytcell.presentation.tezmarket;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import tj.tcell.mytcell.presentation.tezmarket.data.ShopItem;
import tj.tcell.odp.R;

/** The shops grid: a logo and a name each; a tap opens the shop. */
public class ShopsAdapter extends RecyclerView.Adapter<ShopsAdapter.ViewHolder> {
    private final Context context;
    private final ArrayList<String> names;
    private final ArrayList<String> urls;
    private final ArrayList<ShopItem> items;
    /**
     * Required, because the click handler calls it without a null check.
     */
    private final ShopClickListener shopClickListener;
    private final ArrayList<Long> ids;
    /**
     * Optional, and it can be replaced after construction.
     */
    private ItemClickListener itemClickListener;

    public ShopsAdapter(Context context, ArrayList<String> names, ArrayList<String> urls, ArrayList<ShopItem> items,
                        ShopClickListener shopClickListener, ArrayList<Long> ids) {
        this.context = context;
        this.names = names;
        this.urls = urls;
        this.items = items;
        this.shopClickListener = shopClickListener;
        this.ids = ids;
    }

    public void setClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Reuses the product row layout; only its image and title views are bound.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_market_product, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.title.setText(names.get(position));
        // Rows past the end of urls keep whatever image the recycled view already had.
        if (position < urls.size()) {
            Glide.with(context).load(urls.get(position)).into(holder.image);
        }
        // The handler is set again on every bind. It reads the holder's position when tapped, so
        // it reports where the row is now, not where it was bound.
        holder.itemView.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) return;
            if (itemClickListener != null) {
                itemClickListener.onItemClick(v, pos);
            }
            // items must be at least as long as names, or a tap on a later row throws
            // IndexOutOfBoundsException.
            shopClickListener.onShopClick(items.get(pos));
        });
    }

    @Override
    public int getItemCount() {
        // The row count comes from names alone.
        return names.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView title;

        ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.product_image);
            title = itemView.findViewById(R.id.product_title);
        }
    }

    public interface ShopClickListener {
        void onShopClick(ShopItem item);
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
