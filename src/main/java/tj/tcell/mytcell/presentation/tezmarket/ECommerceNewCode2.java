/*
 * Drives a marketplace screen. A home request fills a mixed row list, shown by ListingAdapter in a
 * two-column grid: one CategoryEntry built from balance, category and banner data, then
 * ProductEntry rows, then one ImageEntry per banner. The same request saves snapshots of those
 * rows and of parallel title, price, vendor, image and id lists. Scrolling down near the end of
 * either grid requests the next page through nextUrl or next_urlfSearch, and the eshcgruzhat and
 * eshcgruzhatsearch flags stop a second scroll-triggered request while one is pending. Query text
 * of three or more characters replaces the parallel lists with search results, shown by
 * ProductAdapter in a second grid; shorter text or closing the search view copies the snapshots
 * back. A cart badge is refreshed from a local table count, a product tap opens
 * ProductDetailedPager, and pull-to-refresh replaces the activity with a new instance.
 */
package tj.tcell.mytcell.presentation.tezmarket;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.app.AlertDialog;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tj.tcell.mytcell.utils.LogHelper;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import javax.inject.Inject;

import tj.tcell.mytcell.utils.ProgressDialogHelper;

import tj.tcell.mytcell.presentation.tezmarket.data.ApiClient;
import tj.tcell.mytcell.utils.BaseActivity;
import tj.tcell.mytcell.utils.ButtonStyles;
import tj.tcell.mytcell.presentation.tezmarket.data.CartEntry;
import tj.tcell.mytcell.presentation.tezmarket.data.CategoryData;
import tj.tcell.mytcell.presentation.tezmarket.data.CategoryEntry;
import tj.tcell.mytcell.presentation.tezmarket.data.DatabaseHelper;
import tj.tcell.mytcell.presentation.tezmarket.data.HomeResponse;
import tj.tcell.mytcell.presentation.tezmarket.data.ImageData;
import tj.tcell.mytcell.presentation.tezmarket.data.ImageEntry;
import tj.tcell.mytcell.presentation.tezmarket.data.IndexUtils;
import tj.tcell.mytcell.presentation.tezmarket.data.ListUtils;
import tj.tcell.mytcell.presentation.tezmarket.ListingAdapter;
import tj.tcell.mytcell.presentation.tezmarket.data.LogUtils;
import tj.tcell.mytcell.presentation.tezmarket.data.ProductEntry;
import tj.tcell.mytcell.presentation.tezmarket.data.ProductImage;
import tj.tcell.mytcell.presentation.tezmarket.data.ProductItem;
import tj.tcell.mytcell.presentation.tezmarket.data.ProductsResponse;
import tj.tcell.mytcell.presentation.tezmarket.data.SubcategoryData;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import tj.tcell.mytcell.utils.FontLoader;

import tj.tcell.odp.R;

import dagger.hilt.android.AndroidEntryPoint;

/**
 * With the base class named in the annotation, Hilt generates Hilt_ECommerceNewCode2 as a subclass
 * of BaseActivity and injects fields in its onCreate, so mApiClient may only be used after
 * super.onCreate has run.
 */
@AndroidEntryPoint(BaseActivity.class)
public class ECommerceNewCode2 extends Hilt_ECommerceNewCode2 implements ProductAdapter.ProductClickListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Account balance from the home response. String.valueOf on this Double picks the Object
     * overload, so a missing balance reaches CategoryEntry as the text "null" rather than
     * throwing.
     */
    public Double balance;
    /**
     * Scratch value for the product being parsed: the first of its image URLs, passed into
     * ProductEntry. The home and main-page paths set it to null for a product with no images.
     */
    public String firstImageUrl;
    /**
     * Adapter of the main grid, built over mPr; every change to mPr must be followed by one of its
     * notify calls.
     */
    public ListingAdapter mAdapter;
    /**
     * Loading dialog shown while the home request runs; its callbacks close it.
     */
    public AlertDialog loadingDialog;
    /**
     * Search text field whose hint colour is set to R.color.v while searching and back to
     * R.color.t when the unfiltered list is restored.
     */
    public EditText searchEditText;
    /**
     * Layout manager of the main grid gridProductCategory, with the span lookup set in onCreate;
     * its scroll listener reads child count, item count and first visible position from it.
     */
    public LinearLayoutManager gridProductLayoutManagerSearch;
    /**
     * Two-column layout manager of searchRecyclerView, read by the search scroll listener.
     */
    public LinearLayoutManager gridLayoutManagerSearch;
    /**
     * Scratch holder for the id of the product currently being parsed; after a loop it holds the
     * last product's id.
     */
    public Long mProductId;
    /**
     * Main-grid scroll figures: first visible position, visible child count and total item count,
     * refreshed on each downward scroll and compared to decide when to request the next page.
     */
    public int seenPositions;
    public int visibleItemCount;
    public int totalItemCount;
    /**
     * Search-grid scroll figures: this field holds the visible child count, currentVisibleItem the
     * first visible position and lastFirstVisiblePosition the total item count.
     */
    public int seenPositionsInSearch;
    public int currentVisibleItem;
    public int lastFirstVisiblePosition;
    /**
     * Subcategory names of the category being parsed; replaced with a new list per category and
     * stored in m_ChapterNamress under that category's name.
     */
    public ArrayList<String> mCategoryNames1;
    /**
     * Adapter of the search grid, built over the four parallel product lists.
     */
    public ProductAdapter searchAdapter;
    /**
     * Badge showing the number of rows in the cart table; looked up again on each badge update.
     */
    public TextView cartCountView;
    /**
     * A new helper and database handle are created on every badge update, and the database is
     * closed at the end of it.
     */
    public DatabaseHelper dataBaseHelper;
    public SQLiteDatabase myDatabase;
    /**
     * Current search query, or null when the unfiltered list is shown; every page request passes
     * it as the search argument, and searchProducts compares responses against it.
     */
    public String searchtext;
    /**
     * Pull-to-refresh container whose refresh callback is onRefresh.
     */
    public SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Message view shown only when a search returns no items.
     */
    public TextView emptyView;
    /**
     * Main grid of mixed rows from mPr.
     */
    public RecyclerView gridProductCategory;
    /**
     * Grid of search results, visible only after a search returns at least one item.
     */
    public RecyclerView searchRecyclerView;

    /**
     * Injected API client; usable only after super.onCreate, see the class comment.
     */
    @Inject
    public ApiClient mApiClient;
    /**
     * Rows of the main grid in display order: one CategoryEntry, the home products, one ImageEntry
     * per banner, then any products added by later pages.
     */
    public ArrayList<CartEntry> mPr = new ArrayList<>();
    /**
     * Snapshot of the home rows in the same order as mPr first had them; restores copy it back
     * into mPr.
     */
    public ArrayList<CartEntry> itemList = new ArrayList<>();
    /**
     * Banner image URLs; CategoryEntry receives this same list object before the banner loop
     * clears and fills it.
     */
    public ArrayList<String> mImageUrls = new ArrayList<>();
    /**
     * Banner click URLs, index-aligned with mImageUrls.
     */
    public ArrayList<String> imageClickUrls = new ArrayList<>();
    /**
     * URL of the next main-grid page; null once the server reports no further page, which stops
     * the main scroll listener from requesting more.
     */
    public String nextUrl = new String();
    /**
     * URL of the next search page; null when the search has no further page.
     */
    public String next_urlfSearch = new String();
    /**
     * Next-page URL reported with the home page; restores copy it back into nextUrl so paging
     * starts again after the home products.
     */
    public String next_urlfirst = new String();
    /**
     * Product ids index-aligned with mProductTitles; onProductClick reads the id at the tapped
     * position, so every path that adds a title also adds an id here.
     */
    public ArrayList<Long> presentPMS = new ArrayList<>();
    /**
     * Ids of the home products only, used to refill presentPMS on restore.
     */
    public ArrayList<Long> presentPMS4return = new ArrayList<>();
    /**
     * Image URLs of the product being parsed. A new list is created per product so each
     * productImages entry keeps its own list.
     */
    public ArrayList<String> uri_img = new ArrayList<>();
    /**
     * Guard for main-grid paging: the scroll listener sets it false before requesting, and it
     * returns to true after a non-empty page is appended or when the home rows are restored.
     * After an empty page or a failed call it stays false until then, so scrolling requests no
     * further pages.
     */
    public boolean eshcgruzhat = true;
    /**
     * Guard for search paging, handled like eshcgruzhat; every query change or submit sets it true
     * again.
     */
    public boolean eshcgruzhatsearch = true;
    /**
     * Category names in response order; the category loop reads it back by loop index, which
     * relies on it being empty when the loop starts.
     */
    public ArrayList<String> mCategoryNames = new ArrayList<>();
    /**
     * Category name mapped to the list of its subcategory names; a repeated category name replaces
     * the earlier list.
     */
    public HashMap<String, ArrayList<String>> m_ChapterNamress = new HashMap<>();
    /**
     * Ids of all subcategories of all categories, flattened in response order.
     */
    public ArrayList<Long> subcategoryId = new ArrayList<>();
    /**
     * Receives each category's image URL as a string, not its id; String.valueOf turns a null URL
     * into the text "null".
     */
    public ArrayList<String> categoryId = new ArrayList<>();
    /**
     * Category name mapped to its id as text; with duplicate names the last one parsed wins.
     */
    public HashMap<String, String> m_ChapterNamressIds = new HashMap<>();
    /**
     * Subcategory name mapped to its id as text; equal names in different categories overwrite
     * each other, last one wins.
     */
    public HashMap<String, String> m_SubChapterNamressIds = new HashMap<>();
    /**
     * Product id mapped to all of that product's image URLs; parsing the same id again replaces
     * the entry.
     */
    public Map<Long, ArrayList<String>> productImages = new HashMap<>();
    /**
     * Titles shown by the search adapter; these four lists must stay the same length and in the
     * same order.
     */
    public ArrayList<String> mProductTitles = new ArrayList<>();
    /**
     * Filled with each product's price, passed to LogUtils.addWithPrefix with a "TJS " prefix.
     */
    public ArrayList<String> mProductDescriptions = new ArrayList<>();
    /**
     * Filled with each product's vendor name.
     */
    public ArrayList<String> mProductPrices = new ArrayList<>();
    /**
     * First image URL of each product, or null for a product without images, so indexes match the
     * titles.
     */
    public ArrayList<String> mProductImageUrls = new ArrayList<>();
    /**
     * Snapshots of the four parallel lists taken from the home page only; restores copy them back.
     */
    public ArrayList<String> mProductNamesUnCh = new ArrayList<>();
    public ArrayList<String> mProductDescriptionUnCh = new ArrayList<>();
    public ArrayList<String> mProductPricesUnCh = new ArrayList<>();
    public ArrayList<String> mProductImageUrlsUnCh = new ArrayList<>();

    /**
     * Counts the rows of the Korzina table and shows that number on the badge, hiding the badge at
     * zero. It runs from onCreate, onResume and onRestart; since onResume follows both of the
     * others, it runs twice at start and after a restart.
     */
    @SuppressLint("Range")
    public void updateCartBadge() {
        this.dataBaseHelper = new DatabaseHelper(this);
        // A writable handle is opened before update_database and opened again after it, so the
        // count is read through a handle taken after the update.
        this.myDatabase = this.dataBaseHelper.getWritableDatabase();
        try {
            // An IOException from the update becomes an Error, which nothing in this class
            // catches.
            this.dataBaseHelper.update_database();
            try {
                this.myDatabase = this.dataBaseHelper.getWritableDatabase();
                int totalCount = 0;
                // count(*) always yields exactly one row, so the loop body runs once and
                // totalCount ends as the row count.
                Cursor c = this.myDatabase.rawQuery("SELECT count(*) as cnt FROM Korzina ", null);
                for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
                    totalCount = c.getInt(c.getColumnIndex("cnt"));
                    Log.d("ID", String.valueOf(totalCount));
                }
                c.close();
                this.myDatabase.close();
                Log.d("mValueEcomrce", String.valueOf(totalCount));
                this.cartCountView = (TextView) findViewById(R.id.s2);
                if (totalCount == 0) {
                    // 8 is View.GONE, so an empty cart removes the badge from layout.
                    this.cartCountView.setVisibility(8);
                    return;
                }
                // 0 is View.VISIBLE; for example 3 cart rows show the text "3".
                this.cartCountView.setVisibility(0);
                this.cartCountView.setText(String.valueOf(totalCount));
            } catch (SQLException mSQLException) {
                // SQL failures are rethrown unchanged, and the cursor and database are left open
                // in that case.
                throw mSQLException;
            }
        } catch (IOException e) {
            throw new Error("UnableToUpdateDatabase");
        }
    }

    /**
     * Appends one main-grid page to mPr and the parallel lists. The range notify starts at the old
     * mPr size: with 1 category row, 20 products and 3 banners (24 rows), a page of 10 items
     * notifies insertion of 10 rows at position 24.
     */
    @RequiresApi(api = 26)
    public void loadNextProducts(String next_url) {
        // search_text_load is used only for the log lines below.
        String search_text_load;
        String str = this.searchtext;
        if (str == null) {
            search_text_load = null;
        } else {
            search_text_load = str;
        }
        Log.d("lllload", "8888");
        Log.d("search_text_load", search_text_load + "iiiioo");
        // Each call builds its own non-cancelable dialog from layout g1, which this request's
        // callbacks close.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setView(R.layout.g1);
        final AlertDialog progressDialog = builder.create();
        if (ProgressDialogHelper.prepareAndIsShowing(progressDialog.getWindow(), 0, progressDialog)) {
            progressDialog.dismiss();
        } else {
            progressDialog.show();
        }
        // mPr size before the request; the insert range starts here because new ProductEntry rows
        // go to the end.
        int m_size = this.mPr.size();
        // Requests the page at next_url, passing the current query and leaving every other filter
        // null.
        this.mApiClient.getService().getProductsPage(next_url, null, this.searchtext, null, null, null, null, null, null).enqueue(new Callback<ProductsResponse>() {
            @Override
            public void onResponse(@NonNull Call<ProductsResponse> call, @NonNull Response<ProductsResponse> response) {
                String next_url;
                // Set true first, so an unsuccessful status leaves paging enabled; only the
                // success branch lowers it again.
                ECommerceNewCode2.this.eshcgruzhat = true;
                if (response.isSuccessful()) {
                    ECommerceNewCode2.this.eshcgruzhat = false;
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    } else {
                        progressDialog.show();
                    }
                    ProductsResponse loadNewActivityCount = response.body();

                    Integer count = loadNewActivityCount.getData().getItems().size();
                    // A missing next URL and the literal text "null" both become null, so a last
                    // page whose meta carries "null" makes the scroll listener's non-null check
                    // stop paging.
                    Object h = loadNewActivityCount.getData().getMeta().getNextUrl();
                    if (h == null || h.equals("null")) {
                        next_url = null;
                    } else {
                        next_url = String.valueOf(loadNewActivityCount.getData().getMeta().getNextUrl());
                    }
                    ECommerceNewCode2.this.nextUrl = next_url;

                    if (count > 0) {
                        for (int i = 0; i < count; i++) {
                            // Title, short description and vendor name are read for item i; the
                            // vendor name goes into mProductPrices and into the ProductEntry.
                            String title = ((ProductItem) ListUtils.itemAt(loadNewActivityCount, i)).getTitle();
                            String shortDescriptionLoad = ((ProductItem) ListUtils.itemAt(loadNewActivityCount, i)).getShortDescription();
                            String VendorNameLoad = ((ProductItem) ListUtils.itemAt(loadNewActivityCount, i)).getVendor().getName();
                            ECommerceNewCode2.this.mProductId = ((ProductItem) ListUtils.itemAt(loadNewActivityCount, i)).getId();
                            Log.d("may be here", "1111111");
                            ECommerceNewCode2.this.mProductTitles.add(title);
                            // The item's price is passed to LogUtils.addWithPrefix with a "TJS "
                            // prefix and mProductDescriptions as the target list.
                            LogUtils.addWithPrefix("TJS ", ((ProductItem) ListUtils.itemAt(loadNewActivityCount, i)).getPrice(), ECommerceNewCode2.this.mProductDescriptions);
                            ECommerceNewCode2.this.mProductPrices.add(VendorNameLoad);
                            ECommerceNewCode2.this.presentPMS.add(ECommerceNewCode2.this.mProductId);
                            // A fresh list per product, so entries already stored in productImages
                            // are not changed by this product's URLs.
                            ECommerceNewCode2.this.uri_img = new ArrayList<>();
                            int j = 0;
                            int sizePM = ((ProductItem) ListUtils.itemAt(loadNewActivityCount, i)).getImages().size();
                            Log.d("sizePM", String.valueOf(sizePM));
                            if (sizePM > 0) {
                                while (j < sizePM) {
                                    Log.d("may be here", "222222");
                                    String uri_imgProductImageUri = ((ProductImage) ((ProductItem) loadNewActivityCount.getData().getItems().get(i)).getImages().get(j)).getUrl();
                                    Log.d("uri_img", uri_imgProductImageUri);
                                    ECommerceNewCode2.this.uri_img.add(uri_imgProductImageUri);
                                    // The image index advances by the value logAndAdvance returns,
                                    // called with step 1.
                                    j = IndexUtils.logAndAdvance(ECommerceNewCode2.this.uri_img, "uri_imgProductImageUri", j, 1);
                                }
                            }
                            // A product without images gets a null entry, keeping the lists in step.
                            if (ECommerceNewCode2.this.uri_img.size() > 0) {
                                ArrayList<String> arrayList = ECommerceNewCode2.this.uri_img;
                                ECommerceNewCode2.this.firstImageUrl = arrayList.get(0);
                                ECommerceNewCode2 promoEntry = ECommerceNewCode2.this;
                                promoEntry.mProductImageUrls.add(arrayList.get(0));
                            } else {
                                ECommerceNewCode2.this.firstImageUrl = null;
                                ECommerceNewCode2.this.mProductImageUrls.add(null);
                            }
                            Log.d("product_id", String.valueOf(ECommerceNewCode2.this.mProductId));
                            ECommerceNewCode2 m_pOfUri = ECommerceNewCode2.this;
                            // The id key comes from mProductId, set for this same item above.
                            m_pOfUri.productImages.put(m_pOfUri.mProductId, m_pOfUri.uri_img);
                            ECommerceNewCode2 commerceNewCode2 = ECommerceNewCode2.this;
                            // The new row keeps vendor, title, short description, id, first image
                            // URL or null, and 0.
                            commerceNewCode2.mPr.add(new ProductEntry(VendorNameLoad, title, shortDescriptionLoad, commerceNewCode2.mProductId, commerceNewCode2.firstImageUrl, 0));
                        }
                        Log.d("may be here", "333333");
                        ECommerceNewCode2 mAdapter = ECommerceNewCode2.this;
                        // Only the appended rows are announced; the count is new size minus
                        // m_size, which is 0 rows when the page was empty.
                        mAdapter.mAdapter.notifyItemRangeInserted(m_size, mAdapter.mPr.size() - m_size);
                        ECommerceNewCode2.this.eshcgruzhat = true;
                        Log.d("may be here", "44444444");
                    }
                } else if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                } else {
                    progressDialog.show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<ProductsResponse> call, @NonNull Throwable t) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                } else {
                    progressDialog.show();
                }
                Log.d("sssss", "errror");
                ECommerceNewCode2.this.eshcgruzhat = true;
                t.printStackTrace();
            }
        });
    }

    /**
     * Appends one search page to the four parallel lists and to presentPMS, and announces the new
     * range to searchAdapter. Unlike the main-grid path it adds no rows to mPr.
     */
    @RequiresApi(api = 26)
    public void loadNextSearchResults(String next_url_of_search) {
        Log.d("LoadMoreSearch", "LoadMoreSearch");
        String search_text_load;
        String str = this.searchtext;
        if (str == null) {
            search_text_load = null;
        } else {
            search_text_load = str;
        }
        Log.d("SearchLoad", "8888");
        Log.d("LoadMoreSearchST", search_text_load + "iiiioo");
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setView(R.layout.g1);
        final AlertDialog progressDialog = builder.create();
        if (ProgressDialogHelper.prepareAndIsShowing(progressDialog.getWindow(), 0, progressDialog)) {
            progressDialog.dismiss();
        } else {
            progressDialog.show();
        }
        // Insert start for the search grid, taken from the title list because searchAdapter is
        // built over the parallel lists rather than mPr.
        int m_size = this.mProductTitles.size();
        this.mApiClient.getService().getProductsPage(next_url_of_search, null, this.searchtext, null, null, null, null, null, null).enqueue(new Callback<ProductsResponse>() {
            @Override
            public void onResponse(@NonNull Call<ProductsResponse> call, @NonNull Response<ProductsResponse> response) {
                String next_url;
                // Same guard pattern as the main-grid path: an unsuccessful status leaves search
                // paging enabled.
                ECommerceNewCode2.this.eshcgruzhatsearch = true;
                if (response.isSuccessful()) {
                    ECommerceNewCode2.this.eshcgruzhatsearch = false;
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    } else {
                        progressDialog.show();
                    }
                    ProductsResponse loadNewActivityCount = response.body();
                    Integer count = loadNewActivityCount.getData().getItems().size();
                    Object h = loadNewActivityCount.getData().getMeta().getNextUrl();
                    // A missing or "null" next URL ends search paging by making next_urlfSearch
                    // null.
                    if (h == null || h.equals("null")) {
                        next_url = null;
                    } else {
                        next_url = String.valueOf(loadNewActivityCount.getData().getMeta().getNextUrl());
                    }
                    ECommerceNewCode2.this.next_urlfSearch = next_url;
                    LogHelper.logAppended(new StringBuilder(), ECommerceNewCode2.this.next_urlfSearch, "  uuyuyuyuy", "LoadMoresearchnext_url");
                    if (count > 0) {
                        for (int i = 0; i < count; i++) {
                            String title = ((ProductItem) ListUtils.itemAt(loadNewActivityCount, i)).getTitle();
                            // Price and vendor name feed the parallel lists the same way as on the
                            // home page.
                            String priceLoad = ((ProductItem) ListUtils.itemAt(loadNewActivityCount, i)).getPrice();
                            String VendorNameLoad = ((ProductItem) ListUtils.itemAt(loadNewActivityCount, i)).getVendor().getName();
                            ECommerceNewCode2.this.mProductId = ((ProductItem) ListUtils.itemAt(loadNewActivityCount, i)).getId();
                            Log.d("may be here", "1111111");
                            ECommerceNewCode2.this.mProductTitles.add(title);
                            LogUtils.addWithPrefix("TJS ", priceLoad, ECommerceNewCode2.this.mProductDescriptions);
                            ECommerceNewCode2.this.mProductPrices.add(VendorNameLoad);
                            ECommerceNewCode2.this.presentPMS.add(ECommerceNewCode2.this.mProductId);
                            ECommerceNewCode2.this.uri_img = new ArrayList<>();
                            int j = 0;
                            int sizePM = ((ProductItem) ListUtils.itemAt(loadNewActivityCount, i)).getImages().size();
                            Log.d("sizePM", String.valueOf(sizePM));
                            if (sizePM > 0) {
                                while (j < sizePM) {
                                    Log.d("may be here", "222222");
                                    String uri_imgProductImageUri = ((ProductImage) ((ProductItem) loadNewActivityCount.getData().getItems().get(i)).getImages().get(j)).getUrl();
                                    Log.d("uri_img", uri_imgProductImageUri);
                                    ECommerceNewCode2.this.uri_img.add(uri_imgProductImageUri);
                                    j = IndexUtils.logAndAdvance(ECommerceNewCode2.this.uri_img, "uri_imgProductImageUri", j, 1);
                                }
                            }
                            if (ECommerceNewCode2.this.uri_img.size() > 0) {
                                ArrayList<String> arrayList = ECommerceNewCode2.this.uri_img;
                                ECommerceNewCode2.this.firstImageUrl = arrayList.get(0);
                                ECommerceNewCode2 promoEntry = ECommerceNewCode2.this;
                                promoEntry.mProductImageUrls.add(arrayList.get(0));
                            } else {
                                ECommerceNewCode2.this.mProductImageUrls.add(null);
                            }
                            Log.d("product_id", String.valueOf(ECommerceNewCode2.this.mProductId));
                            ECommerceNewCode2 m_pOfUri = ECommerceNewCode2.this;
                            // Each product id is mapped to its own new URL list, as in the main
                            // path.
                            m_pOfUri.productImages.put(m_pOfUri.mProductId, m_pOfUri.uri_img);
                        }
                        Log.d("may be here", "333333");
                        ECommerceNewCode2 mAdapter = ECommerceNewCode2.this;
                        // With 12 results already shown and 8 new titles, insertion of 8 items at
                        // position 12 is announced.
                        mAdapter.searchAdapter.notifyItemRangeInserted(m_size, mAdapter.mProductTitles.size() - m_size);
                        ECommerceNewCode2.this.eshcgruzhatsearch = true;
                        Log.d("may be here", "44444444");
                    }
                } else if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                } else {
                    progressDialog.show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<ProductsResponse> call, @NonNull Throwable t) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                } else {
                    progressDialog.show();
                }
                Log.d("sssss", "errror");
                // Re-enables search paging after a transport failure; next_urlfSearch keeps its
                // old value.
                ECommerceNewCode2.this.eshcgruzhatsearch = true;
                t.printStackTrace();
            }
        });
    }

    /**
     * Runs a first-page search for searchtext, or restores the unfiltered list when the query is
     * too short. searchtext must be non-null here because its length is read; the query listeners
     * assign it just before calling.
     */
    @RequiresApi(api = 26)
    public void searchProducts() {
        Log.d("Searchstep1", "search_text_");
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setView(R.layout.g1);
        final AlertDialog progressDialog = builder.create();
        // The dialog window is required to exist, and its background is set to the transparent
        // colour 0.
        Window dialogWindow = progressDialog.getWindow();
        Objects.requireNonNull(dialogWindow);
        dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
        // Three characters is the threshold: "ab" takes the restore branch, "abc" sends a request.
        if (this.searchtext.length() >= 3) {
            // The query sent with this request, captured so a late response can be compared with
            // the query current when it arrives.
            String search_text = this.searchtext;
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            } else {
                progressDialog.show();
            }
            Log.d("search_text_", search_text);
            Log.d("Searchstep2", "search_text_");
            // First page of the search: only the query argument is set.
            this.mApiClient.getService().getProducts(null, this.searchtext, null, null, null, null, null, null).enqueue(new Callback<ProductsResponse>() {
                @Override
                public void onResponse(@NonNull Call<ProductsResponse> call, @NonNull Response<ProductsResponse> response) {
                    String next_url;
                    if (response.isSuccessful()) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        } else {
                            progressDialog.show();
                        }
                        // Drops stale responses. If "pho" was sent and the text is now "phon",
                        // this response is ignored and the newer request's response fills the
                        // list. A query since reset to null also fails equals, so its response is
                        // dropped too.
                        if (!search_text.equals(ECommerceNewCode2.this.searchtext)) {
                            return;
                        }
                        Log.d("Search9090", "String.valueOf(size)");
                        ProductsResponse searchResponse = response.body();
                        int count = searchResponse.getData().getItems().size();
                        Log.d("sizeSearch", String.valueOf(count));
                        Object h = searchResponse.getData().getMeta().getNextUrl();
                        if (h == null || h.equals("null")) {
                            next_url = null;
                        } else {
                            next_url = String.valueOf(searchResponse.getData().getMeta().getNextUrl());
                        }
                        // The next search page starts from this response's next URL; a new search
                        // replaces any earlier search paging position.
                        ECommerceNewCode2.this.next_urlfSearch = next_url;
                        LogHelper.logAppended(new StringBuilder(), ECommerceNewCode2.this.next_urlfSearch, "lllll", "next_urlfSearch");
                        // The parallel lists are replaced, not appended, so a new query shows only
                        // its own results; mPr and the main grid are left as they are.
                        ECommerceNewCode2.this.mProductTitles.clear();
                        ECommerceNewCode2.this.mProductDescriptions.clear();
                        ECommerceNewCode2.this.mProductPrices.clear();
                        ECommerceNewCode2.this.mProductImageUrls.clear();
                        ECommerceNewCode2.this.presentPMS.clear();
                        if (count > 0) {
                            for (int i = 0; i < count; i++) {
                                String vendorName = ((ProductItem) ListUtils.itemAt(searchResponse, i)).getVendor().getName();
                                String title = ((ProductItem) ListUtils.itemAt(searchResponse, i)).getTitle();
                                Log.d("titleSearch", title);
                                String price = ((ProductItem) searchResponse.getData().getItems().get(i)).getPrice();
                                ECommerceNewCode2.this.mProductId = ((ProductItem) ListUtils.itemAt(searchResponse, i)).getId();
                                ECommerceNewCode2.this.mProductTitles.add(title);
                                LogUtils.addWithPrefix("TJS ", price, ECommerceNewCode2.this.mProductDescriptions);
                                ECommerceNewCode2.this.mProductPrices.add(vendorName);
                                ECommerceNewCode2.this.presentPMS.add(ECommerceNewCode2.this.mProductId);
                                ECommerceNewCode2.this.uri_img = new ArrayList<>();
                                int sizePM = ((ProductItem) ListUtils.itemAt(searchResponse, i)).getImages().size();
                                Log.d("sizePM", String.valueOf(sizePM));
                                for (int j = 0; j < sizePM; j = IndexUtils.logAndAdvance(ECommerceNewCode2.this.uri_img, "uri_imgProductImageUri", j, 1)) {
                                    String uri_imgProductImageUri = ((ProductImage) ((ProductItem) ListUtils.itemAt(searchResponse, i)).getImages().get(j)).getUrl();
                                    Log.d("uri_img", uri_imgProductImageUri);
                                    ECommerceNewCode2.this.uri_img.add(uri_imgProductImageUri);
                                }
                                if (ECommerceNewCode2.this.uri_img.size() > 0) {
                                    ArrayList<String> arrayList = ECommerceNewCode2.this.uri_img;
                                    ECommerceNewCode2.this.mProductImageUrls.add(arrayList.get(0));
                                    ECommerceNewCode2.this.firstImageUrl = arrayList.get(0);
                                } else {
                                    ECommerceNewCode2.this.mProductImageUrls.add(null);
                                }
                                Log.d("product_id", String.valueOf(ECommerceNewCode2.this.mProductId));
                                ECommerceNewCode2 m_pOfUri = ECommerceNewCode2.this;
                                m_pOfUri.productImages.put(m_pOfUri.mProductId, m_pOfUri.uri_img);
                            }
                            // Results hide the main grid and show the search grid; 8 is View.GONE
                            // and 0 is View.VISIBLE.
                            ECommerceNewCode2.this.gridProductCategory.setVisibility(8);
                            ECommerceNewCode2.this.searchRecyclerView.setVisibility(0);
                            ECommerceNewCode2.this.searchAdapter.notifyDataSetChanged();
                            ECommerceNewCode2.this.emptyView.setVisibility(8);
                        } else {
                            Log.d("tut'", "kkgkgkgkgk");
                            // No results hide both grids and show only the empty message.
                            ECommerceNewCode2.this.gridProductCategory.setVisibility(8);
                            ECommerceNewCode2.this.searchRecyclerView.setVisibility(8);
                            ECommerceNewCode2.this.emptyView.setVisibility(0);
                        }
                    } else if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    } else {
                        progressDialog.show();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<ProductsResponse> call, @NonNull Throwable t) {
                    // On a transport failure the lists keep whatever they held before this query.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    } else {
                        progressDialog.show();
                    }
                    t.printStackTrace();
                    Log.d("oshibka tut", "tut");
                }
            });
        } else {
            // Queries shorter than three characters restore the unfiltered list
            this.searchEditText.setHintTextColor(getResources().getColor(R.color.t));
            // Clearing searchtext makes any search response still pending fail the stale check,
            // and later main-grid page requests go out without a query.
            this.searchtext = null;
            this.mProductTitles.clear();
            this.mProductDescriptions.clear();
            this.mProductPrices.clear();
            this.mProductImageUrls.clear();
            this.presentPMS.clear();
            this.mProductTitles.addAll(this.mProductNamesUnCh);
            this.mProductDescriptions.addAll(this.mProductDescriptionUnCh);
            this.mProductPrices.addAll(this.mProductPricesUnCh);
            // Main paging restarts from the page after the home page. If pages 2 and 3 were loaded
            // before, mPr is reset to the home rows below and scrolling requests page 2 again.
            this.nextUrl = this.next_urlfirst;
            this.eshcgruzhat = true;
            this.mProductImageUrls.addAll(this.mProductImageUrlsUnCh);
            this.presentPMS.addAll(this.presentPMS4return);
            // mPr is rebuilt from the home snapshot, dropping rows that later pages had added.
            this.mPr.clear();
            this.mPr.addAll(this.itemList);
            this.mAdapter.notifyDataSetChanged();
            this.gridProductCategory.setVisibility(0);
            this.searchRecyclerView.setVisibility(8);
            this.emptyView.setVisibility(8);
        }
    }

    /**
     * Read by the search scroll listener to decide whether another page may be requested.
     */
    public static boolean isSearchLoadEnabled(ECommerceNewCode2 eCommerceNewCode2) {
        return eCommerceNewCode2.eshcgruzhatsearch;
    }

    /**
     * Writes the search paging guard and returns the value written.
     */
    public static boolean setSearchLoadEnabled(ECommerceNewCode2 eCommerceNewCode2, boolean z) {
        eCommerceNewCode2.eshcgruzhatsearch = z;
        return z;
    }

    /**
     * Read by the main-grid scroll listener.
     */
    public static boolean isLoadEnabled(ECommerceNewCode2 eCommerceNewCode2) {
        return eCommerceNewCode2.eshcgruzhat;
    }

    /**
     * Writes the main paging guard and returns the value written.
     */
    public static boolean setLoadEnabled(ECommerceNewCode2 eCommerceNewCode2, boolean z) {
        eCommerceNewCode2.eshcgruzhat = z;
        return z;
    }

    /**
     * Returns the banner URL list field itself, the same object the banner loop fills.
     */
    public static ArrayList getImageUrls(ECommerceNewCode2 eCommerceNewCode2) {
        return eCommerceNewCode2.mImageUrls;
    }

    /**
     * Returns the banner click URL list field itself.
     */
    public static ArrayList getImageClickUrls(ECommerceNewCode2 eCommerceNewCode2) {
        return eCommerceNewCode2.imageClickUrls;
    }

    /**
     * Calls the framework's recreate, which runs the lifecycle again, including onCreate and its
     * home request.
     */
    @RequiresApi(api = 26)
    public final void recreateActivity() {
        recreate();
    }

    /**
     * Builds both grids, wires toolbar, cart, search and refresh views, shows the loading dialog
     * and starts the home request. The adapters exist before the scroll listeners and the home
     * callback use them.
     */
    @Override
    @RequiresApi(api = 26)
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.m);
        // Stores "pokupki" as "1" in the default preferences; commit writes synchronously before
        // continuing.
        PreferenceManager.getDefaultSharedPreferences(this).edit().putString("pokupki", "1").commit();
        this.emptyView = (TextView) findViewById(R.id.l3);
        this.searchRecyclerView = (RecyclerView) findViewById(R.id.n4);
        this.gridLayoutManagerSearch = new GridLayoutManager(this, 2);
        this.searchRecyclerView.setLayoutManager(this.gridLayoutManagerSearch);
        // The adapter is built over the four parallel field lists, which search and restore code
        // change in place and then announce with notify calls.
        this.searchAdapter = new ProductAdapter(this, this.mProductTitles, this.mProductPrices, this.mProductDescriptions, this.mProductImageUrls);
        this.searchAdapter.setOnProductClickListener(this);
        this.searchRecyclerView.setAdapter(this.searchAdapter);
        this.gridProductCategory = (RecyclerView) findViewById(R.id.l4);
        GridLayoutManager gridManager = new GridLayoutManager(this, 2);
        this.gridProductLayoutManagerSearch = gridManager;
        // Items of view type 1 take one of the two columns, so two such items share a row; any
        // other type gets span 2 and fills the row, for example the CategoryEntry row when its
        // type is not 1.
        gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int arg0) {
                // mAdapter is read when spans are computed, not when the lookup is created, so it
                // only needs to be set before the grid lays out.
                Log.d("positionLog", String.valueOf(ECommerceNewCode2.this.mAdapter.getItemViewType(arg0)));
                return ECommerceNewCode2.this.mAdapter.getItemViewType(arg0) != 1 ? 2 : 1;
            }
        });
        this.gridProductCategory.setLayoutManager(this.gridProductLayoutManagerSearch);
        // The main adapter wraps mPr, which the home callback fills after this point.
        this.mAdapter = new ListingAdapter(this, this.mPr, true, true);
        this.gridProductCategory.setAdapter(this.mAdapter);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        final Toolbar toolbar = (Toolbar) findViewById(R.id.P5);
        toolbar.setNavigationIcon(R.drawable.H5);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar's navigation icon acts as the back action.
                ECommerceNewCode2.this.onBackPressed();
            }
        });
        // Sets the badge before the first onResume refreshes it again.
        updateCartBadge();
        ((LinearLayout) findViewById(R.id.v2)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both cart entry points open Korzina with FLAG_ACTIVITY_SINGLE_TOP, so an
                // instance already at the top of the task is reused instead of stacking another.
                Intent i = new Intent(ECommerceNewCode2.this, Korzina.class);
                i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                ECommerceNewCode2.this.startActivity(i);
            }
        });
        ((ImageView) findViewById(R.id.E1)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same action as the other cart control.
                Intent i = new Intent(ECommerceNewCode2.this, Korzina.class);
                i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                ECommerceNewCode2.this.startActivity(i);
            }
        });

        // Custom typeface applied to the search text, the query field and the 401 error dialog.
        Typeface mFont = new FontLoader(getApplicationContext()).getTypeface();

        this.swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.i5);
        this.swipeRefreshLayout.setOnRefreshListener(this);

        final SearchView searchView = (SearchView) findViewById(R.id.N4);
        searchView.clearFocus();
        this.searchEditText = (EditText) findViewById(R.id.A1);
        this.searchEditText.setTypeface(mFont);
        // A MULTIPLY filter with colour 0 multiplies every pixel by zero alpha, which makes the
        // search plate's background fully transparent.
        searchView.findViewById(androidx.appcompat.R.id.search_plate).getBackground().setColorFilter(0, PorterDuff.Mode.MULTIPLY);
        TextView query_text = (TextView) searchView.findViewById(androidx.appcompat.R.id.search_src_text);
        query_text.setTypeface(mFont);
        // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the query text is 14sp.
        query_text.setTextSize(2, 14.0f);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setView(R.layout.g1);
        this.loadingDialog = builder.create();
        Window dialogWindow = this.loadingDialog.getWindow();
        Objects.requireNonNull(dialogWindow);
        // Transparent window background, so only the layout g1 content is seen.
        dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
        if (this.loadingDialog.isShowing()) {
            this.loadingDialog.dismiss();
        } else {
            this.loadingDialog.show();
        }
        // Search paging only reacts to downward scrolls (dy above 0).
        this.searchRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0) {
                    Log.d("searchLoadMhere", "   tuuuuuuuut");
                    Log.d("LoadForSearch2", "LoadForSearch2");
                    ECommerceNewCode2.this.seenPositionsInSearch = ECommerceNewCode2.this.gridLayoutManagerSearch.getChildCount();
                    Log.d("visibleItemCount", String.valueOf(ECommerceNewCode2.this.visibleItemCount));
                    ECommerceNewCode2.this.lastFirstVisiblePosition = ECommerceNewCode2.this.gridLayoutManagerSearch.getItemCount();
                    Log.d("totalItemCount", String.valueOf(ECommerceNewCode2.this.totalItemCount));
                    ECommerceNewCode2.this.currentVisibleItem = ECommerceNewCode2.this.gridLayoutManagerSearch.findFirstVisibleItemPosition();
                    Log.d("pastVisiblesItems", String.valueOf(ECommerceNewCode2.this.seenPositions));
                    // Loads when visible children plus first visible position reach the item
                    // count: 6 children from position 14 in 20 items gives 20, which reaches 20.
                    // The guard is lowered first; with no next URL it stays lowered until the
                    // query changes or is submitted again.
                    if (ECommerceNewCode2.isSearchLoadEnabled(ECommerceNewCode2.this) && ECommerceNewCode2.this.seenPositionsInSearch + ECommerceNewCode2.this.currentVisibleItem >= ECommerceNewCode2.this.lastFirstVisiblePosition) {
                        ECommerceNewCode2.setSearchLoadEnabled(ECommerceNewCode2.this, false);
                        String str = ECommerceNewCode2.this.next_urlfSearch;
                        if (str != null) {
                            ECommerceNewCode2.this.loadNextSearchResults(str);
                        }
                        Log.d("inLoadnext_urlforsearch", ECommerceNewCode2.this.next_urlfSearch + "   jjj");
                        Log.v("...", "Last Item Wow !");
                    }
                }
            }
        });

        // Main-grid paging, with the same downward-only rule and threshold as the search grid.
        this.gridProductCategory.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0) {
                    ECommerceNewCode2.this.visibleItemCount = ECommerceNewCode2.this.gridProductLayoutManagerSearch.getChildCount();
                    Log.d("visibleItemCount", String.valueOf(ECommerceNewCode2.this.visibleItemCount));
                    ECommerceNewCode2.this.totalItemCount = ECommerceNewCode2.this.gridProductLayoutManagerSearch.getItemCount();
                    Log.d("totalItemCount", String.valueOf(ECommerceNewCode2.this.totalItemCount));
                    ECommerceNewCode2.this.seenPositions = ECommerceNewCode2.this.gridProductLayoutManagerSearch.findFirstVisibleItemPosition();
                    Log.d("pastVisiblesItems", String.valueOf(ECommerceNewCode2.this.seenPositions));
                    // With 4 visible rows from position 30 of 34 rows the sum is 34 and the next
                    // page is requested. When nextUrl is null the guard stays lowered until a
                    // restore sets it true.
                    if (ECommerceNewCode2.isLoadEnabled(ECommerceNewCode2.this) && ECommerceNewCode2.this.visibleItemCount + ECommerceNewCode2.this.seenPositions >= ECommerceNewCode2.this.totalItemCount) {
                        ECommerceNewCode2.setLoadEnabled(ECommerceNewCode2.this, false);
                        String str = ECommerceNewCode2.this.nextUrl;
                        if (str != null) {
                            ECommerceNewCode2.this.loadNextProducts(str);
                        }
                        Log.v("...", "Last Item Wow !");
                    }
                }
            }
        });

        // The home request is sent with an empty query map.
        Map<String, String> map = new HashMap<>();
        this.mApiClient.getService().getHomePage(map).enqueue(new Callback<HomeResponse>() {
            @Override
            public void onResponse(@NonNull Call<HomeResponse> call, @NonNull Response<HomeResponse> response) {
                String nextPageUrl;
                // Runs whenever response.errorBody() is present, before and apart from the success path
                // below.
                if (!(response == null || response.errorBody() == null)) {
                    if (ECommerceNewCode2.this.loadingDialog.isShowing()) {
                        ECommerceNewCode2.this.loadingDialog.dismiss();
                    } else {
                        ECommerceNewCode2.this.loadingDialog.show();
                    }
                    Dialog error = new Dialog(ECommerceNewCode2.this);
                    error.getWindow().setBackgroundDrawableResource(R.drawable.y6);
                    error.setContentView(R.layout.a0);
                    TextView errortitle;
                    errortitle = error.findViewById(R.id.p5);
                    errortitle.setTypeface(mFont);
                    Button errorbutton = (Button) error.findViewById(R.id.s3);
                    ButtonStyles.style(errorbutton, mFont, error, false, false);
                    // Only status 401 gets a message dialog here; other error statuses show
                    // nothing in this block.
                    if (response.raw().code() == 401) {
                        try {
                            if (error.isShowing()) {
                                error.dismiss();
                            } else {
                                error.show();
                            }
                            // The dialog title comes from the error body's "meta" object, field
                            // "message". The body stream is read once here.
                            errortitle.setText(new JSONObject(response.errorBody().string()).getJSONObject("meta").getString("message"));
                            errorbutton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View arg0) {
                                    if (error.isShowing()) {
                                        error.dismiss();
                                    } else {
                                        error.show();
                                    }
                                }
                            });
                        } catch (JSONException | IOException e1) {
                            // A read or parse failure is printed and the dialog, which has no
                            // title text and no button listener yet, is closed again.
                            e1.printStackTrace();
                            error.dismiss();
                        }
                    }
                }
                // On success the home data fills mPr, the snapshots, the category maps and the
                // banner lists.
                if (response.isSuccessful()) {
                    if (ECommerceNewCode2.this.loadingDialog.isShowing()) {
                        ECommerceNewCode2.this.loadingDialog.dismiss();
                    } else {
                        ECommerceNewCode2.this.loadingDialog.show();
                    }
                    // The working lists are cleared before filling, so the home page replaces what
                    // they held.
                    ECommerceNewCode2.this.mProductTitles.clear();
                    ECommerceNewCode2.this.mProductDescriptions.clear();
                    ECommerceNewCode2.this.mProductPrices.clear();
                    ECommerceNewCode2.this.mProductImageUrls.clear();
                    ECommerceNewCode2.this.mPr.clear();
                    HomeResponse i = response.body();
                    int size = i.getProductPage().getItems().size();
                    ECommerceNewCode2.this.balance = i.getAccount().getBalance();
                    ECommerceNewCode2 commerceNewCode2 = ECommerceNewCode2.this;
                    // The first row is the CategoryEntry. It receives the category and banner
                    // collections before the loops below fill them.
                    commerceNewCode2.mPr.add(new CategoryEntry(String.valueOf(commerceNewCode2.balance), ECommerceNewCode2.this.m_ChapterNamress, ECommerceNewCode2.this.mCategoryNames, ECommerceNewCode2.this.subcategoryId, ECommerceNewCode2.this.categoryId, ECommerceNewCode2.this.m_ChapterNamressIds, ECommerceNewCode2.this.m_SubChapterNamressIds, ECommerceNewCode2.getImageUrls(ECommerceNewCode2.this), ECommerceNewCode2.getImageClickUrls(ECommerceNewCode2.this)));
                    ECommerceNewCode2 commerceNewCode21 = ECommerceNewCode2.this;
                    // A separate CategoryEntry instance goes into the snapshot so restores can
                    // rebuild mPr.
                    commerceNewCode21.itemList.add(new CategoryEntry(String.valueOf(commerceNewCode21.balance), ECommerceNewCode2.this.m_ChapterNamress, ECommerceNewCode2.this.mCategoryNames, ECommerceNewCode2.this.subcategoryId, ECommerceNewCode2.this.categoryId, ECommerceNewCode2.this.m_ChapterNamressIds, ECommerceNewCode2.this.m_SubChapterNamressIds, ECommerceNewCode2.getImageUrls(ECommerceNewCode2.this), ECommerceNewCode2.getImageClickUrls(ECommerceNewCode2.this)));
                    Object h = i.getProductPage().getMeta().getNextUrl();
                    if (h == null || h.equals("null")) {
                        nextPageUrl = null;
                    } else {
                        nextPageUrl = String.valueOf(i.getProductPage().getMeta().getNextUrl());
                    }
                    ECommerceNewCode2.this.nextUrl = nextPageUrl;
                    // Saved for restores, so paging after a restore starts again from the page
                    // after the home page.
                    ECommerceNewCode2.this.next_urlfirst = ECommerceNewCode2.this.nextUrl;
                    Log.d("balancidze", String.valueOf(i.getAccount().getBalance()));
                    // The search view's click, query and close listeners are set only inside this
                    // branch, so they are attached only when the home page has at least one
                    // product.
                    if (size > 0) {
                        for (int j = 0; j < size; j++) {
                            String title = ((ProductItem) i.getProductPage().getItems().get(j)).getTitle();
                            String ShortDiscriptionProd = ((ProductItem) i.getProductPage().getItems().get(j)).getShortDescription();
                            String priceProd = ((ProductItem) i.getProductPage().getItems().get(j)).getPrice();
                            String vendorProduct = ((ProductItem) i.getProductPage().getItems().get(j)).getVendor().getName();
                            ECommerceNewCode2.this.mProductId = ((ProductItem) i.getProductPage().getItems().get(j)).getId();
                            Log.d("may be here", "1111111");
                            ECommerceNewCode2.this.mProductTitles.add(title);
                            // Each product feeds the working lists and the UnCh snapshots in the
                            // same order, keeping all of them index-aligned.
                            LogUtils.addWithPrefix("TJS ", priceProd, ECommerceNewCode2.this.mProductDescriptions);
                            ECommerceNewCode2.this.mProductPrices.add(vendorProduct);
                            ECommerceNewCode2.this.mProductNamesUnCh.add(title);
                            LogUtils.addWithPrefix("TJS ", priceProd, ECommerceNewCode2.this.mProductDescriptionUnCh);
                            ECommerceNewCode2.this.mProductPricesUnCh.add(vendorProduct);
                            // The id is recorded both for tap lookup and for the restore snapshot.
                            ECommerceNewCode2.this.presentPMS.add(ECommerceNewCode2.this.mProductId);
                            ECommerceNewCode2.this.presentPMS4return.add(ECommerceNewCode2.this.mProductId);
                            ECommerceNewCode2.this.uri_img = new ArrayList<>();
                            int im = ((ProductItem) i.getProductPage().getItems().get(j)).getImages().size();
                            Log.d("sizePM", String.valueOf(im));
                            if (im > 0) {
                                // The loop index advances by the value logAndAdvance returns,
                                // called with step 1.
                                for (int im1 = 0; im1 < im; im1 = IndexUtils.logAndAdvance(ECommerceNewCode2.this.uri_img, "uri_imgProductImageUri", im1, 1)) {
                                    Log.d("may be here", "222222");
                                    String uri_imgProductImageUri = ((ProductImage) ((ProductItem) i.getProductPage().getItems().get(j)).getImages().get(im1)).getUrl();
                                    Log.d("uri_img", uri_imgProductImageUri + "999");
                                    ECommerceNewCode2.this.uri_img.add(uri_imgProductImageUri);
                                }
                            }
                            // The first image goes to both the working and the snapshot image
                            // lists.
                            if (ECommerceNewCode2.this.uri_img.size() > 0) {
                                ArrayList<String> arrayList = ECommerceNewCode2.this.uri_img;
                                ECommerceNewCode2 commerceNewCode20 = ECommerceNewCode2.this;
                                commerceNewCode20.mProductImageUrls.add(arrayList.get(0));
                                commerceNewCode20.firstImageUrl = arrayList.get(0);
                                ECommerceNewCode2 commerceNewCode22 = ECommerceNewCode2.this;
                                commerceNewCode22.mProductImageUrlsUnCh.add(arrayList.get(0));
                            } else {
                                // no image: a null keeps the image lists in step with the titles
                                ECommerceNewCode2.this.firstImageUrl = null;
                                ECommerceNewCode2.this.mProductImageUrls.add(null);
                                ECommerceNewCode2.this.mProductImageUrlsUnCh.add(null);
                            }
                            Log.d("product_id", String.valueOf(ECommerceNewCode2.this.mProductId));
                            ECommerceNewCode2 m_pOfUri = ECommerceNewCode2.this;
                            m_pOfUri.productImages.put(m_pOfUri.mProductId, m_pOfUri.uri_img);
                            ECommerceNewCode2 commerceNewCode23 = ECommerceNewCode2.this;
                            // Two separate ProductEntry instances are made, one for the live rows
                            // and one for the snapshot.
                            commerceNewCode23.mPr.add(new ProductEntry(vendorProduct, title, ShortDiscriptionProd, commerceNewCode23.mProductId, commerceNewCode23.firstImageUrl, 0));
                            ECommerceNewCode2 commerceNewCode24 = ECommerceNewCode2.this;
                            commerceNewCode24.itemList.add(new ProductEntry(vendorProduct, title, ShortDiscriptionProd, commerceNewCode24.mProductId, commerceNewCode24.firstImageUrl, 0));
                        }
                        searchView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View arg0) {
                                // Tapping the collapsed search view expands it.
                                searchView.setIconified(false);
                                ECommerceNewCode2.this.searchEditText.setHintTextColor(ECommerceNewCode2.this.getResources().getColor(R.color.v));
                            }
                        });
                        // Every text change runs searchProducts, so each keystroke at three or
                        // more characters sends a request; the stale check keeps only the response
                        // for the current text. Returning false keeps the SearchView's default
                        // handling.
                        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                            @Override
                            public boolean onQueryTextSubmit(String query) {
                                ECommerceNewCode2.this.searchtext = query;
                                ECommerceNewCode2.this.eshcgruzhatsearch = true;
                                ECommerceNewCode2.this.searchProducts();
                                // The search adapter is notified right away with the current list
                                // contents; the asynchronous response notifies again when results
                                // arrive.
                                ECommerceNewCode2.this.searchAdapter.notifyDataSetChanged();
                                ECommerceNewCode2.this.searchEditText.setHintTextColor(ECommerceNewCode2.this.getResources().getColor(R.color.v));
                                return false;
                            }

                            @Override
                            public boolean onQueryTextChange(String newText) {
                                ECommerceNewCode2.this.searchtext = newText;
                                ECommerceNewCode2.this.eshcgruzhatsearch = true;
                                ECommerceNewCode2.this.searchProducts();
                                ECommerceNewCode2.this.searchAdapter.notifyDataSetChanged();
                                ECommerceNewCode2.this.searchEditText.setHintTextColor(ECommerceNewCode2.this.getResources().getColor(R.color.v));
                                return false;
                            }
                        });
                        // Closing the search restores the home lists, rows, ids and paging the
                        // same way as a query shorter than three characters. Returning false lets
                        // the SearchView clear and collapse as usual.
                        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
                            @Override
                            public boolean onClose() {
                                ECommerceNewCode2.this.searchEditText.setHintTextColor(ECommerceNewCode2.this.getResources().getColor(R.color.t));
                                ECommerceNewCode2.this.searchtext = null;
                                ECommerceNewCode2.this.mProductTitles.clear();
                                ECommerceNewCode2.this.mProductDescriptions.clear();
                                ECommerceNewCode2.this.mPr.clear();
                                ECommerceNewCode2.this.mProductPrices.clear();
                                ECommerceNewCode2.this.mProductImageUrls.clear();
                                ECommerceNewCode2.this.presentPMS.clear();
                                ECommerceNewCode2.this.mProductTitles.addAll(ECommerceNewCode2.this.mProductNamesUnCh);
                                ECommerceNewCode2.this.mProductDescriptions.addAll(ECommerceNewCode2.this.mProductDescriptionUnCh);
                                ECommerceNewCode2.this.mProductPrices.addAll(ECommerceNewCode2.this.mProductPricesUnCh);
                                ECommerceNewCode2.this.nextUrl = ECommerceNewCode2.this.next_urlfirst;
                                ECommerceNewCode2.this.eshcgruzhat = true;
                                ECommerceNewCode2.this.mProductImageUrls.addAll(ECommerceNewCode2.this.mProductImageUrlsUnCh);
                                ECommerceNewCode2.this.presentPMS.addAll(ECommerceNewCode2.this.presentPMS4return);
                                ECommerceNewCode2.this.mPr.addAll(ECommerceNewCode2.this.itemList);
                                ECommerceNewCode2.this.mAdapter.notifyDataSetChanged();
                                ECommerceNewCode2.this.gridProductCategory.setVisibility(0);
                                ECommerceNewCode2.this.searchRecyclerView.setVisibility(8);
                                ECommerceNewCode2.this.emptyView.setVisibility(8);
                                return false;
                            }
                        });
                        Log.d("may be here", "333333");
                        ECommerceNewCode2.this.mAdapter.notifyDataSetChanged();
                        Log.d("may be here", "44444444");
                    }
                    // Categories are parsed after the products; the CategoryEntry rows made above
                    // already hold these collections.
                    int m_size2 = i.getCategories().size();
                    if (m_size2 > 0) {
                        for (int k = 0; k < m_size2; k = IndexUtils.logAndAdvance(ECommerceNewCode2.this.categoryId, "ImageUrlsCategory", k, 1)) {
                            // The category id is stored as text under the category name.
                            String ccategory = String.valueOf(((CategoryData) i.getCategories().get(k)).getId());
                            String mCategors = ((CategoryData) i.getCategories().get(k)).getName();
                            ECommerceNewCode2.this.m_ChapterNamressIds.put(mCategors, ccategory);
                            Log.d("gategoryAndId", String.valueOf(ECommerceNewCode2.this.m_ChapterNamressIds));
                            Log.d("nameEEE", mCategors);
                            ECommerceNewCode2.this.mCategoryNames.add(mCategors);
                            // The category image URL is what goes into categoryId.
                            String subcategoryIdd = String.valueOf(((CategoryData) i.getCategories().get(k)).getImageUrl());
                            ECommerceNewCode2.this.categoryId.add(subcategoryIdd);
                            Log.d("ScategoryId", String.valueOf(ECommerceNewCode2.this.subcategoryId));
                            ECommerceNewCode2.this.mCategoryNames1 = new ArrayList<>();
                            int im2 = ((CategoryData) i.getCategories().get(k)).getSubcategories().size();
                            if (im2 > 0) {
                                // Subcategory names go into this category's list, their ids into
                                // the flat id list and the name-to-id map.
                                for (int m2 = 0; m2 < im2; m2 = IndexUtils.logAndAdvance(ECommerceNewCode2.this.mCategoryNames1, "subcategoryListCikl", m2, 1)) {
                                    String SubcategoryList = ((SubcategoryData) ((CategoryData) i.getCategories().get(k)).getSubcategories().get(m2)).getName();
                                    Long SubcategoryId = ((SubcategoryData) ((CategoryData) i.getCategories().get(k)).getSubcategories().get(m2)).getId();
                                    Log.d("subcategoryId", String.valueOf(SubcategoryId));
                                    Log.d("subcatEEE", SubcategoryList);
                                    ECommerceNewCode2.this.mCategoryNames1.add(SubcategoryList);
                                    ECommerceNewCode2.this.subcategoryId.add(SubcategoryId);
                                    ECommerceNewCode2.this.m_SubChapterNamressIds.put(SubcategoryList, String.valueOf(SubcategoryId));
                                    Log.d("topicAndIdtopicAndId", String.valueOf(ECommerceNewCode2.this.m_SubChapterNamressIds));
                                }
                            }
                            ECommerceNewCode2 commerceNewCode25 = ECommerceNewCode2.this;
                            // Uses mCategoryNames.get(k), which matches category k only because
                            // the list held no names before this loop.
                            commerceNewCode25.m_ChapterNamress.put(commerceNewCode25.mCategoryNames.get(k), ECommerceNewCode2.this.mCategoryNames1);
                            Log.d("chapterListe", String.valueOf(ECommerceNewCode2.this.mCategoryNames.get(k)));
                            Log.d("subcategoryListNoCikl", String.valueOf(ECommerceNewCode2.this.mCategoryNames1));
                        }
                    }
                    int k2 = i.getBanners().size();
                    // The banner lists are cleared only when at least one banner arrives;
                    // otherwise they keep any earlier contents.
                    if (k2 > 0) {
                        ECommerceNewCode2.this.mImageUrls.clear();
                        ECommerceNewCode2.this.imageClickUrls.clear();
                        for (int mIm1 = 0; mIm1 < k2; mIm1++) {
                            String img = ((ImageData) i.getBanners().get(mIm1)).getImageUrl();
                            Log.d("image", img);
                            String imgClickUrl = ((ImageData) i.getBanners().get(mIm1)).getClickUrl();
                            ECommerceNewCode2.this.mImageUrls.add(img);
                            ECommerceNewCode2.this.imageClickUrls.add(imgClickUrl);
                            Log.d("mImageClickUrls", String.valueOf(ECommerceNewCode2.this.imageClickUrls));
                            Log.d("mImageUrls", String.valueOf(ECommerceNewCode2.this.mImageUrls));
                            ECommerceNewCode2 commerceNewCode26 = ECommerceNewCode2.this;
                            // Banner rows are appended after the product rows in both mPr and the
                            // snapshot, so later main-grid pages land after the banners.
                            commerceNewCode26.mPr.add(new ImageEntry(img, imgClickUrl));
                            ECommerceNewCode2 commerceNewCode27 = ECommerceNewCode2.this;
                            commerceNewCode27.itemList.add(new ImageEntry(img, imgClickUrl));
                        }
                    }
                    // One full notify covers the category row, products and banners added above.
                    ECommerceNewCode2.this.mAdapter.notifyDataSetChanged();
                } else if (ECommerceNewCode2.this.loadingDialog.isShowing()) {
                    ECommerceNewCode2.this.loadingDialog.dismiss();
                }
            }

            @Override
            public void onFailure(@NonNull Call<HomeResponse> call, @NonNull Throwable t) {
                if (ECommerceNewCode2.this.loadingDialog.isShowing()) {
                    ECommerceNewCode2.this.loadingDialog.dismiss();
                } else {
                    ECommerceNewCode2.this.loadingDialog.show();
                }
                Log.d("sssss", "errror");
                t.printStackTrace();
            }
        });
    }

    /**
     * Opens ProductDetailedPager for the product id at the tapped position in presentPMS, passing
     * quantity 0 and "0" for inactive. The position must fall within presentPMS or get throws.
     */
    @Override
    public void onProductClick(View v, int position) {
        Long latitude = this.presentPMS.get(position);
        // Logs mProductId, the last product parsed, not the tapped one.
        Log.e("product_iddddd", String.valueOf(this.mProductId));
        Intent startActivityIntent = new Intent(this, ProductDetailedPager.class);
        startActivityIntent.putExtra("product_Id", latitude);
        startActivityIntent.putExtra("quantity", 0);
        startActivityIntent.putExtra("inactive", "0");
        startActivity(startActivityIntent);
    }

    /**
     * Refreshes the cart badge when coming back from another screen; onResume then refreshes it
     * again.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        updateCartBadge();
        Log.d("haraonRestart", "onRestart");
    }

    /**
     * The badge is recounted every time the screen returns to the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        updateCartBadge();
        Log.d("haraonResume", "onResume");
    }

    /**
     * Starts a fresh instance of this activity and finishes the current one, so every list, map
     * and paging URL is rebuilt by a new onCreate and home request.
     */
    @Override
    public void onRefresh() {
        startActivity(new Intent(this, ECommerceNewCode2.class));
        finish();
    }
}
