/*
 * Shows wishlist Products as list rows with name, price and image. Each row has three click
 * targets, and each sends that row's product, or a request built from it, to the one listener:
 * open, add to cart, or delete. Rows are built from the layout once and then reused, and all three
 * handlers are set again on every getView.
 */
package tj.tcell.mytcell.presentation.tezmarket;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import tj.tcell.mytcell.presentation.tezmarket.data.Product;
import tj.tcell.mytcell.presentation.tezmarket.data.ProductRequest;
import tj.tcell.odp.R;

/** The wishlist's rows: a tap opens the product; each row can move its product to the cart or delete it. */
public class WishlistAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<Product> products = new ArrayList<>();
    private OnProductClickListener listener;

    /**
     * With the no-arg constructor the list is empty, so the count is zero and getView is not
     * reached.
     */
    public WishlistAdapter() {
    }

    public WishlistAdapter(Context context, ArrayList<Product> products, OnProductClickListener listener) {
        this.context = context;
        this.products = products;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return products.size();
    }

    @Override
    public Object getItem(int position) {
        return products.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change when rows shift.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when one is given and inflates the layout only otherwise.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_wishlist, parent, false);
        final Product product = products.get(position);
        ((TextView) view.findViewById(R.id.wishlist_name)).setText(product.getName());
        ((TextView) view.findViewById(R.id.wishlist_price)).setText(product.getPrice() + " TJS");
        Glide.with(context).load(product.getImage()).into((ImageView) view.findViewById(R.id.wishlist_image));
        // The handlers are set again on each call so that a reused row acts on its current product
        // and position.
        view.setOnClickListener(v -> listener.onProductClick(product));
        // Always asks for quantity 1. The id is sent both inside the request and as a string,
        // together with the row position.
        view.findViewById(R.id.wishlist_to_cart).setOnClickListener(v ->
                listener.addToCart(new ProductRequest(product.getId(), 1), String.valueOf(product.getId()), position));
        view.findViewById(R.id.wishlist_delete).setOnClickListener(v -> {
            // The delete request is a one-entry map, with the product id as a string under
            // "product_id".
            Map<String, String> request = new HashMap<>();
            request.put("product_id", String.valueOf(product.getId()));
            listener.deleteItem(request, position);
        });
        return view;
    }

    public interface OnProductClickListener {
        void onProductClick(Product product);

        void addToCart(ProductRequest productRequest, String productId, int position);

        void syncCart();

        void deleteItem(Map<String, String> request, int position);
    }
}
