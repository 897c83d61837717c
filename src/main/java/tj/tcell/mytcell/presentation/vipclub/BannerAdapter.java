/*
 * Binds each banner's title and picture into an inflated page view. The list is held by reference,
 * its size is the page count, and edits to it show only after the adapter is notified.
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

/** The pages of the VIP banner carousel. */
public class BannerAdapter extends RecyclerView.Adapter<BannerAdapter.Holder> {

    public final Context context;
    public final List<Banner> banners;

    public BannerAdapter(Context context, List<Banner> banners) {
        this.context = context;
        this.banners = banners;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent to get its layout params but not attached, since
        // RecyclerView attaches views itself.
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_vip_banner, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        Banner banner = banners.get(position);
        holder.title.setText(banner.getTitle());
        // Glide loads the picture off the main thread into this holder's image view and cancels
        // any older load on that view, so a recycled page never shows the earlier banner's
        // picture.
        Glide.with(context).load(banner.getImageUrl()).into(holder.image);
    }

    @Override
    public int getItemCount() {
        return banners.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final ImageView image;

        public Holder(View view) {
            super(view);
            // Both views are looked up once per holder, not on every bind.
            title = view.findViewById(R.id.banner_item_title);
            image = view.findViewById(R.id.banner_item_image);
        }
    }
}
