/*
 * Binds a mixed list of entries to a RecyclerView. Each entry's getType chooses the layout, and
 * its runtime class chooses how the row is filled. A CategoryEntry fills the header with the
 * balance and wires its buttons to screens. A ProductEntry opens the product pager with its id and
 * quantity. Any other entry is treated as an ImageEntry and shown as a bare image that opens its
 * link.
 */
package tj.tcell.mytcell.presentation.tezmarket;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import tj.tcell.mytcell.presentation.tezmarket.data.CartEntry;
import tj.tcell.mytcell.presentation.tezmarket.data.CategoryEntry;
import tj.tcell.mytcell.presentation.tezmarket.data.ImageEntry;
import tj.tcell.mytcell.presentation.tezmarket.data.ProductEntry;
import tj.tcell.odp.R;

/**
 * The market home's grid: the header (balance and the market's menu), the products and the
 * banners. A product opens its card, a banner its link.
 */
public class ListingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final ArrayList<CartEntry> entries;
    private final boolean showHeader;
    private final boolean showBanners;

    public ListingAdapter(Context context, ArrayList<CartEntry> entries, boolean showHeader, boolean showBanners) {
        this.context = context;
        this.entries = entries;
        this.showHeader = showHeader;
        this.showBanners = showBanners;
    }

    @Override
    public int getItemViewType(int position) {
        // The layout comes from getType while binding checks the class, so an entry that reports
        // HEADER must be a CategoryEntry for bindHeader to find its views.
        return entries.get(position).getType();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every type other than CartEntry.HEADER, banners included, gets the product layout.
        int layout = viewType == CartEntry.HEADER ? R.layout.item_market_header : R.layout.item_market_product;
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        View view = holder.itemView;
        CartEntry entry = entries.get(position);
        if (entry instanceof CategoryEntry) {
            bindHeader(view, (CategoryEntry) entry);
        } else if (entry instanceof ProductEntry) {
            ProductEntry product = (ProductEntry) entry;
            text(view, R.id.product_title, product.title);
            text(view, R.id.product_second, product.vendor);
            text(view, R.id.product_third, product.description);
            Glide.with(context).load(product.imageUrl).into((ImageView) view.findViewById(R.id.product_image));
            view.setOnClickListener(v -> {
                Intent intent = new Intent(context, ProductDetailedPager.class);
                intent.putExtra("product_Id", product.productId);
                intent.putExtra("quantity", product.quantity);
                intent.putExtra("inactive", "0");
                context.startActivity(intent);
            });
        } else {
            // Anything that is neither a header nor a product is cast here, so a third entry class
            // would throw ClassCastException.
            ImageEntry banner = (ImageEntry) entry;
            // Blanks the three text fields, because a recycled product row would otherwise keep
            // its old texts under the banner image.
            text(view, R.id.product_title, "");
            text(view, R.id.product_second, "");
            text(view, R.id.product_third, "");
            Glide.with(context).load(banner.imageUrl).into((ImageView) view.findViewById(R.id.product_image));
            // clickUrl is parsed as it is. If no installed app can handle the link, startActivity
            // throws ActivityNotFoundException.
            view.setOnClickListener(v -> context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(banner.clickUrl))));
        }
    }

    private void bindHeader(View view, CategoryEntry header) {
        text(view, R.id.header_balance, header.balance + " TJS");
        // The top-up and notification screens are named by class-name strings, not class literals,
        // so renaming those classes is not caught at compile time.
        open(view, R.id.header_top_up, new Intent().setClassName(context, "tj.tcell.mytcell.presentation.tezmarket.topup.Top_up_Balance"));
        open(view, R.id.header_profile, new Intent(context, Profile.class));
        open(view, R.id.header_purchases, new Intent(context, Pokupki.class));
        open(view, R.id.header_favorites, new Intent(context, Izbrannoe.class));
        open(view, R.id.header_shops, new Intent(context, AllShops.class));
        open(view, R.id.header_notifications, new Intent().setClassName(context, "tj.tcell.mytcell.presentation.tezmarket.ECommerceNotif"));
        Intent categories = new Intent(context, Categorii_tovarov.class);
        // Six header collections travel as extras under fixed string keys. A key renamed here must
        // also be renamed wherever these extras are read.
        categories.putExtra("topicList", header.topicsByCategory);
        categories.putExtra("chapterList", header.categoryNames);
        categories.putExtra("subCategoryId", header.subcategoryIds);
        categories.putExtra("ImageUrls", header.imageUrls);
        categories.putExtra("categoryAndId", header.categoryAndId);
        categories.putExtra("topicAndId", header.topicAndId);
        open(view, R.id.header_categories, categories);
    }

    private void open(View view, int id, Intent intent) {
        // The intent is built once per bind and reused on every tap of that button.
        view.findViewById(id).setOnClickListener(v -> context.startActivity(intent));
    }

    private static void text(View view, int id, String text) {
        ((TextView) view.findViewById(id)).setText(text);
    }

    @Override
    public int getItemCount() {
        return entries.size();
    }
}
