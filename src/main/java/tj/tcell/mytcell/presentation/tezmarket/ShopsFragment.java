/*
 * Runs one tab of the seller page. It builds a two-column grid on a ProductAdapter and asks the
 * API for products filtered by the host activity's shop id. On a successful reply, show refills
 * the adapter's shared lists. Page 1 shows each distinct product category once; any other page
 * shows one row per product. A tap opens a category screen or a product screen, and the ids list
 * kept in step with titles supplies the key.
 */
package tj.tcell.mytcell.presentation.tezmarket;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import tj.tcell.mytcell.presentation.tezmarket.data.ApiClient;
import tj.tcell.mytcell.presentation.tezmarket.data.ProductItem;
import tj.tcell.mytcell.presentation.tezmarket.data.ProductsResponse;

/**
 * A tab of the seller's page: page 0 the shop's products (a tap opens the product), page 1 the
 * shop's categories (a tap opens that category of the shop).
 */
@AndroidEntryPoint(Fragment.class)
public class ShopsFragment extends Hilt_ShopsFragment implements ProductAdapter.ProductClickListener {
    @Inject
    public ApiClient apiClient;
    private final ArrayList<String> titles = new ArrayList<>();
    private final ArrayList<String> seconds = new ArrayList<>();
    private final ArrayList<String> thirds = new ArrayList<>();
    private final ArrayList<String> images = new ArrayList<>();
    /**
     * Parallel to titles: a product id on the products page, a category id on the categories page.
     */
    private final ArrayList<String> ids = new ArrayList<>();
    private ProductAdapter adapter;
    private String shopId;

    public ShopsFragment() {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = new RecyclerView(requireContext());
        list.setLayoutManager(new GridLayoutManager(requireContext(), 2));
        adapter = new ProductAdapter(requireContext(), titles, seconds, thirds, images);
        adapter.setClickListener(this);
        list.setAdapter(adapter);
        // The host must be an OProdavce, or this cast throws ClassCastException.
        shopId = String.valueOf(((OProdavce) requireActivity()).getShopId());
        apiClient.getService().getProducts(null, null, null, null, Collections.singletonList(shopId), null, null, null)
                .enqueue(new Callback<ProductsResponse>() {
                    @Override
                    public void onResponse(@NonNull Call<ProductsResponse> call, @NonNull Response<ProductsResponse> response) {
                        // isAdded guards show, which refills the lists and notifies the adapter,
                        // from running after the fragment has left its activity.
                        if (response.isSuccessful() && response.body() != null && isAdded()) {
                            show(response.body());
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<ProductsResponse> call, @NonNull Throwable t) {
                        // A failed request leaves the grid empty.
                        t.printStackTrace();
                    }
                });
        return list;
    }

    private boolean categoriesPage() {
        // With no arguments, or any page other than 1, the tab shows products.
        return getArguments() != null && getArguments().getInt("page") == 1;
    }

    private void show(ProductsResponse products) {
        // thirds is not cleared here; show never adds to it, so it stays empty and each third line
        // is blank.
        ids.clear();
        titles.clear();
        seconds.clear();
        images.clear();
        for (ProductItem item : products.getData().getItems()) {
            if (categoriesPage()) {
                String id = String.valueOf(item.getCategory().getId());
                // Removes duplicates: if the items have categories 5, 5 and 7, ids becomes
                // ["5","7"] with two title rows.
                if (!ids.contains(id)) {
                    ids.add(id);
                    titles.add(item.getCategory().getName());
                }
                // Category rows add nothing to seconds or images, so the adapter shows blank text
                // and no image for them.
                continue;
            }
            ids.add(String.valueOf(item.getId()));
            titles.add(item.getTitle());
            // The price is joined to " TJS", so a price of 150 shows as "150 TJS".
            seconds.add(item.getPrice() + " TJS");
            // A product with no images gets null here, which keeps images the same length as
            // titles.
            images.add(item.getImages().isEmpty() ? null : item.getImages().get(0).getUrl());
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onProductClick(View view, int position) {
        Intent intent;
        if (categoriesPage()) {
            intent = new Intent(requireContext(), CategoryDetailedShop.class);
            intent.putExtra("shopik", shopId);
            // The category id and its name go to the category screen together with the shop id.
            intent.putExtra("idSubC", ids.get(position));
            intent.putExtra("selected", titles.get(position));
        } else {
            intent = new Intent(requireContext(), ProductDetailedPager.class);
            // On the products page each id came from item.getId, so Long.valueOf parses it back.
            intent.putExtra("product_Id", Long.valueOf(ids.get(position)));
            intent.putExtra("inactive", "0");
        }
        startActivity(intent);
    }
}
