/*
 * Shows a grid of products, one row per entry in titles. Each row is filled from the same index of
 * four parallel lists, so the caller grows the lists together and the row count follows titles
 * alone. A row whose index is past the end of one of the other lists gets a blank line or no
 * image. Taps are passed on by the holder to an optional listener, with the row's current
 * position.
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

import tj.tcell.odp.R;

/** The product grid: a title, two more lines and the first image of each product, from parallel lists. */
public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ViewHolder> {
    private final Context context;
    private final ArrayList<String> titles;
    private final ArrayList<String> seconds;
    private final ArrayList<String> thirds;
    private final ArrayList<String> images;
    /**
     * Optional; while it is null, taps on rows do nothing.
     */
    private ProductClickListener clickListener;

    /**
     * The lists are kept by reference, not copied, so the owner can refill them and then call
     * notifyDataSetChanged.
     */
    public ProductAdapter(Context context, ArrayList<String> titles, ArrayList<String> seconds, ArrayList<String> thirds, ArrayList<String> images) {
        this.context = context;
        this.titles = titles;
        this.seconds = seconds;
        this.thirds = thirds;
        this.images = images;
    }

    public void setClickListener(ProductClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Another name for setClickListener that replaces the same single listener.
     */
    public void setOnProductClickListener(ProductClickListener listener) {
        setClickListener(listener);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_market_product, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // titles sets getItemCount, so it always has an entry at this position; the other lists
        // may be shorter.
        holder.title.setText(titles.get(position));
        // For example, a category row has a title but no second entry, so position 0 with an empty
        // seconds list shows "".
        holder.second.setText(position < seconds.size() ? seconds.get(position) : "");
        holder.third.setText(position < thirds.size() ? thirds.get(position) : "");
        if (position < images.size()) {
            Glide.with(context).load(images.get(position)).into(holder.image);
        } else {
            // A recycled holder may still show an earlier row's picture, so the pending load is
            // cleared and the drawable dropped.
            Glide.with(context).clear(holder.image);
            holder.image.setImageDrawable(null);
        }
    }

    @Override
    public int getItemCount() {
        return titles.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final ImageView image;
        final TextView title;
        final TextView second;
        final TextView third;

        ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.product_image);
            title = itemView.findViewById(R.id.product_title);
            second = itemView.findViewById(R.id.product_second);
            third = itemView.findViewById(R.id.product_third);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The row can be mid-removal or not yet laid out; then the position is NO_POSITION and
            // the tap is dropped.
            if (clickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                clickListener.onProductClick(view, getAdapterPosition());
            }
        }
    }

    public interface ProductClickListener {
        void onProductClick(View view, int position);
    }
}
