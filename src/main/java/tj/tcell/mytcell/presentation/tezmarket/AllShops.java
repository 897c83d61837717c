/*
 * Shows a two-column grid of shops from the shops API. More pages load as the user scrolls down. A
 * query of three or more characters switches the grid to server-side search results. Four
 * index-aligned lists (ids, names, urls and ShopItem objects) are given to ShopsAdapter and are
 * only cleared and refilled in place, then the adapter is notified. ShopsCallback handles the
 * first page: it copies it into the saved* lists and attaches the search listeners, and those
 * saved copies are what the grid returns to when a search ends. nextUrl holds the next-page link,
 * and canLoadMore keeps the scroll listener from firing another page request while one is pending.
 */
package tj.tcell.mytcell.presentation.tezmarket;

import dagger.hilt.android.AndroidEntryPoint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

import tj.tcell.mytcell.presentation.tezmarket.data.ApiClient;
import tj.tcell.mytcell.utils.BaseActivity;
import tj.tcell.mytcell.utils.FontUtils;
import tj.tcell.mytcell.presentation.tezmarket.data.ShopItem;
import tj.tcell.mytcell.presentation.tezmarket.data.ShopsResponse;

import tj.tcell.odp.R;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import java.util.ArrayList;
import java.util.Objects;

import tj.tcell.mytcell.utils.FontLoader;

/**
 * The activity is registered as both of the adapter's click listeners, but only onShopClick acts
 * on a click.
 */
@AndroidEntryPoint(BaseActivity.class)
public class AllShops extends Hilt_AllShops implements ShopsAdapter.ShopClickListener, ShopsAdapter.ItemClickListener {

    /**
     * Hilt fills this during super.onCreate, so it can only be used after that call in onCreate.
     */
    @javax.inject.Inject
    public ApiClient apiClient;


    /**
     * A non-cancelable loading dialog built in onCreate. It is shared with ShopsCallback and with
     * the paging and search callbacks.
     */
    public AlertDialog loadingDialog;


    public ShopsAdapter shopAdapter;
    public GridLayoutManager layoutManager;
    /**
     * Entry i of shopIds, shopNames, shopUrls and shopItems describes the same shop. These lists
     * are passed to the adapter's constructor and are never reassigned, only cleared and refilled.
     */
    public ArrayList<Long> shopIds = new ArrayList<Long>();
    public ArrayList<String> shopNames = new ArrayList<String>();
    public ArrayList<String> shopUrls = new ArrayList<String>();
    /**
     * The saved lists hold the unfiltered first page. Only ShopsCallback writes them, and they are
     * copied back when a search is closed or the query drops below three characters.
     */
    public ArrayList<Long> savedShopIds = new ArrayList<Long>();
    public ArrayList<String> savedShopNames = new ArrayList<String>();
    public ArrayList<String> savedShopUrls = new ArrayList<String>();

    public ArrayList<ShopItem> savedShopItems = new ArrayList<ShopItem>();

    public ArrayList<ShopItem> shopItems = new ArrayList<ShopItem>();

    /**
     * The next-page link of the saved first page, restored into nextUrl together with the saved
     * lists.
     */
    public String savedNextUrl = new String();
    public int page = 0; /* Здесь страница*/
    public int pageSize = 15; /* Здесь размер страницы */
    /**
     * Null when no search is active. loadMoreShops sends it with nextUrl so later pages keep the
     * same filter.
     */
    public String searchQuery; /*здесь поисковый запрос */
    /**
     * The link to the next page, which is null on the last page; the scroll listener skips loading
     * when it is null.
     */
    public String nextUrl = new String();
    public RecyclerView recyclerView;
    /**
     * Cleared when a page request starts. It is set back to true on failure, on a non-success
     * response, when a page adds shops, and whenever search or restore replaces the list.
     */
    public boolean canLoadMore = true;
    /**
     * Overwritten with each parsed shop, so it ends up holding the id of the last shop in the
     * latest response.
     */
    public Long lastShopId;
    public TextView emptyView;
    public Long selectedShopId;

    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_shops);

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        Toolbar toolbar = (Toolbar) this.findViewById(R.id.toolbar);
        this.setSupportActionBar(toolbar);

        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                onBackPressed();
            }
        });

        FontLoader fl = new FontLoader(getApplicationContext());

        Typeface face = fl.getTypeface();

        TextView textView = (TextView) this.findViewById(R.id.toolbar_title);
        textView.setText(this.getString(R.string.all_shops_title));
        textView.setTypeface(face);


        FontUtils.setDefaultFont(this, "MONOSPACE", "fonts/Rubik-Light.ttf");


        // Resets the "filtr" and "o_prodavce" preference values to "0" every time this screen is
        // created. commit writes them synchronously.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("filtr", "0");
        editor.putString("o_prodavce", "0");
        editor.commit();

        SearchView searchView = (SearchView) this.findViewById(R.id.search_view);
        searchView.setActivated(true);
        // Multiplying the search plate background by a transparent color makes that background
        // invisible.
        searchView.findViewById(androidx.appcompat.R.id.search_plate).getBackground().setColorFilter(Color.TRANSPARENT, PorterDuff.Mode.MULTIPLY);


        TextView searchText = (TextView) searchView.findViewById(androidx.appcompat.R.id.search_src_text);
        searchText.setTypeface(face);
        searchText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);


        EditText editText = (EditText) this.findViewById(R.id.search_edit_text);
        editText.setTypeface(face);


        // The dialog is non-cancelable so the user can't dismiss it while data loads, and its
        // window background is transparent so only the layout's content shows.
        AlertDialog.Builder builder = new AlertDialog.Builder(AllShops.this);
        builder.setCancelable(false);
        builder.setView(R.layout.dialog_loading);
        loadingDialog = builder.create();
        Objects.requireNonNull(loadingDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // A freshly created dialog is not showing, so this always shows it before the first
        // request.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        } else {
            loadingDialog.show();
        }


        emptyView = findViewById(R.id.empty_text);

        recyclerView = findViewById(R.id.shops_recycler);
        layoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(layoutManager);

        shopAdapter = new ShopsAdapter(this, shopNames, shopUrls, shopItems, this, shopIds);
        Log.d("AllshopsetAdapter", "pppppppp");
        shopAdapter.setClickListener(this);
        recyclerView.setAdapter(shopAdapter);
        // Checks for more pages only on downward scrolls (dy > 0).
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0) { // check for scroll down
                    visibleItemCount = layoutManager.getChildCount();
                    Log.d("visibleItemCount", String.valueOf(visibleItemCount));

                    totalItemCount = layoutManager.getItemCount();
                    Log.d("totalItemCount", String.valueOf(totalItemCount));

                    pastVisibleItems = layoutManager.findFirstVisibleItemPosition();
                    Log.d("pastVisiblesItems", String.valueOf(pastVisibleItems));

                    if (canLoadMore) {
                        // Example: with 6 children on screen, the first visible position at 10 and
                        // 16 items loaded, 6 + 10 >= 16, so the next page is requested once the
                        // last row comes into view.
                        if ((visibleItemCount + pastVisibleItems) >= totalItemCount) {
                            //Do pagination.. i.e. fetch new data
                            canLoadMore = false;

                            // canLoadMore was just cleared, so later scroll events skip this
                            // block. When nextUrl is null (the last page), it stays false and no
                            // request is made until a search or restore resets it.
                            if(nextUrl!= null) {
                                loadMoreShops(nextUrl);

                                if (loadingDialog.isShowing()) {
                                    loadingDialog.dismiss();
                                } else {
                                    loadingDialog.show();
                                }
                            }
                            Log.v("...", "Last Item Wow !");
                        }
                    }
                }



            }
        });



        // The views, dialog and adapter are set up before this first request, so ShopsCallback
        // finds them ready. The null argument asks for the unfiltered list.
        apiClient.getApi().getShops(null).enqueue(
              new ShopsCallback(this,face,searchView,editText)
        );
    }


    /**
     * Fetches the page at url with the current searchQuery and appends its shops to the four
     * current lists. size1 is the count before the append, so only the new range is announced;
     * with 15 shops and a page of 15 the call is notifyItemRangeInserted(15, 15).
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public void loadMoreShops(String url) {

        Log.d("AllshopsetLoadMore", "pppppppp");
        int size1 = shopNames.size();
        apiClient.getApi().getShopsByUrl(url, searchQuery).enqueue(
                new Callback<ShopsResponse>() {
                    @Override
                    public void onResponse(@NonNull Call<ShopsResponse> call, @NonNull Response<ShopsResponse> response) {
                        if (response.isSuccessful()) {
                            if (loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            } else {
                                loadingDialog.show();
                            }
                            Log.d("AllshopsetLoadMoreSucc", "pppppppp");
                            ShopsResponse shops = response.body();
                            int size = shops.getData().getShops().size();

                            // Replaced by the new page's next link, which becomes null on the last
                            // page and stops further paging.
                            nextUrl = shops.getData().getLinks().getNext();

                            if (size > 0) {
                                for (int i = 0; i < size; i++) {


                                    String shop_name = shops.getData().getShops().get(i).getName();

                                    lastShopId = shops.getData().getShops().get(i).getId();
                                    Log.d("Allshop_id", String.valueOf(lastShopId));

                                    // Builds the shop's address by putting the fixed host string
                                    // in front of the path the API returns.
                                    String shop_url = "http://shops.example" + shops.getData().getShops().get(i).getPath();

                                    // Appended pages go only into the current lists, not the saved
                                    // ones, so restoring after a search brings back just the first
                                    // page.
                                    shopNames.add(shop_name);
                                    shopUrls.add(shop_url);
                                    shopIds.add(lastShopId);
                                    ShopItem shopItems1 = new ShopItem(shop_name, lastShopId, shop_url);
                                    shopItems.add(shopItems1);
                                }
                                Log.d("may be here", "333333");
                                shopAdapter.notifyItemRangeInserted(size1, shopNames.size() - size1);
                                Log.d("AllshopsetLoadInserted", "pppppppp");
                                // Paging is re-enabled only when the page held shops; an empty
                                // page leaves canLoadMore false.
                                canLoadMore = true;
                            }

                        } else {
                            canLoadMore = true;
                            if (loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            } else {
                                loadingDialog.show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<ShopsResponse> call, @NonNull Throwable t) {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        } else {
                            loadingDialog.show();
                        }
                        Log.d("sssss", "errror");
                        canLoadMore = true;
                        t.printStackTrace();


                    }
                }
        );

    }

    public int visibleItemCount;
    public int totalItemCount;
    public int pastVisibleItems;

    @Override
    public void onItemClick(View view, int position) {

    }

    /**
     * Logs each touch-down and passes every event on unchanged.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            Log.e("debug", "onTouchEvent: ");
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Reads searchQuery, which the callers set first. "abc" or longer fetches the first page of
     * matches and replaces the list. Shorter text such as "ab" clears the query and restores the
     * saved first page without a request.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)

    public void searchShops() {
        Log.d("Searchstep1", "search_text_");

        if (searchQuery.length() >= 3) {
            Log.d("search_text_", searchQuery);
            Log.d("Searchstep2", "search_text_");


            apiClient.getApi().getShops(searchQuery).enqueue(
                    new Callback<ShopsResponse>() {

                        @Override
                        public void onResponse(@NonNull Call<ShopsResponse> call, @NonNull Response<ShopsResponse> response) {
                            if (response.isSuccessful()) {
                                Log.d("Search9090", "String.valueOf(size)");
                                ShopsResponse shops = response.body();
                                int size = shops.getData().getShops().size();
                                Log.d("sizeSearch", String.valueOf(size));

                                // Points paging at the search's next page; loadMoreShops sends
                                // searchQuery, so scrolling keeps going through matches.
                                nextUrl = shops.getData().getLinks().getNext();
                                canLoadMore = true;

                                // The lists are cleared before the size check, so an empty result
                                // leaves the grid empty. The branch below then hides the grid and
                                // shows the empty text.
                                shopNames.clear();
                                shopUrls.clear();
                                shopIds.clear();
                                shopItems.clear();
                                if (size > 0) {


                                    for (int i = 0; i < size; i++) {

                                        String shop_name = shops.getData().getShops().get(i).getName();

                                        lastShopId = shops.getData().getShops().get(i).getId();
                                        Log.d("Allshop_id", String.valueOf(lastShopId));

                                        String shop_url = "http://shops.example" + shops.getData().getShops().get(i).getPath();

                                        shopNames.add(shop_name);
                                        shopUrls.add(shop_url);
                                        shopIds.add(lastShopId);

                                        ShopItem shopItems1 = new ShopItem(shop_name, lastShopId, shop_url);
                                        shopItems.add(shopItems1);
                                    }

                                    shopAdapter.notifyDataSetChanged();
                                    Log.d("AllshopsetNotify", "search");

                                } else {
                                    Log.d("tut'", "kkgkgkgkgk");
                                    recyclerView.setVisibility(View.GONE);
                                    emptyView.setVisibility(View.VISIBLE);
                                }

                            }
                        }

                        @Override
                        public void onFailure(@NonNull Call<ShopsResponse> call, @NonNull Throwable t) {
                            t.printStackTrace();
                            Log.d("oshibka tut", "tut");
                        }
                    }
            );

        } else {
            // The same restore that SearchCloseListener.onClose performs. It also undoes an
            // earlier empty-result state by showing the grid again.
            searchQuery = null;
            shopNames.clear();
            shopUrls.clear();
            shopIds.clear();
            shopItems.clear();
            shopNames.addAll(savedShopNames);
            shopUrls.addAll(savedShopUrls);
            shopIds.addAll(savedShopIds);
            shopItems.addAll(savedShopItems);

            nextUrl = savedNextUrl;

            shopAdapter.notifyDataSetChanged();
            canLoadMore = true;
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }

    }




    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Opens OProdavce with the tapped shop's id as the Long extra "shopId".
     */
    @Override
    public void onShopClick(ShopItem item) {

        String mobilekey = item.getUrl();
        Log.d("userpk", mobilekey);
        Long shop_id = item.getId();
        Log.d("idddddd", String.valueOf(shop_id));

        Intent intent = new Intent(this, OProdavce.class);
        intent.putExtra("shopId", item.getId());
        Log.d("shop_idAllShops", String.valueOf(item.getId()));
        startActivity(intent);
    }

}
