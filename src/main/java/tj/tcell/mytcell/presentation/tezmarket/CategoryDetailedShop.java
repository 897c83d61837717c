/*
 * Shows a shop's products for one category in a two-column grid, loading the first page in
 * onCreate and further pages as the user scrolls to the end. Intent extras supply the category,
 * shop, price range, shop and brand filters and sorting; the same values go with every page
 * request and are handed back to the filter screen when it opens. Each response is flattened into
 * parallel lists that the adapter displays, while nextPageUrl and canLoadMore decide whether
 * another page may be requested. A cart badge is refreshed from a local database table on create
 * and on every resume, and a product tap opens a detail screen by product id.
 */
package tj.tcell.mytcell.presentation.tezmarket;

import dagger.hilt.android.AndroidEntryPoint;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

import tj.tcell.mytcell.utils.LogHelper;

import tj.tcell.mytcell.utils.ProgressDialogHelper;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import tj.tcell.odp.R;

import tj.tcell.mytcell.presentation.tezmarket.data.ApiClient;
import tj.tcell.mytcell.utils.BaseActivity;
import tj.tcell.mytcell.utils.ButtonStyles;
import tj.tcell.mytcell.presentation.tezmarket.data.DatabaseHelper;
import tj.tcell.mytcell.presentation.tezmarket.data.ProductImage;
import tj.tcell.mytcell.presentation.tezmarket.data.ProductItem;
import tj.tcell.mytcell.presentation.tezmarket.data.ProductsResponse;
import tj.tcell.mytcell.presentation.tezmarket.data.IndexUtils;
import tj.tcell.mytcell.presentation.tezmarket.data.ListUtils;
import tj.tcell.mytcell.presentation.tezmarket.data.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

import tj.tcell.mytcell.utils.FontLoader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Hilt generates Hilt_CategoryDetailedShop with BaseActivity as its parent and fills apiService
 * during super.onCreate, so apiService is only used after that call.
 */
@AndroidEntryPoint(BaseActivity.class)
public class CategoryDetailedShop extends Hilt_CategoryDetailedShop implements ProductAdapter.ProductClickListener {

    public DatabaseHelper databaseHelper;
    @javax.inject.Inject
    public ApiClient apiService;
    /**
     * Opened in refreshCartCount and closed again before that method returns, so between calls it
     * holds a closed handle.
     */
    public SQLiteDatabase database;
    /**
     * Keeps the scroll listener from starting a second page request while one is running. It is
     * cleared when a load is triggered and set back on every path of loadNextPage except a
     * successful but empty page.
     */
    public boolean canLoadMore=true;
    public TextView cartCountView;
    public String identifier;
    /**
     * minPrice and maxPrice come straight from the intent as strings, may be null, and are passed
     * unchanged to each product request.
     */
    public String minPrice;
    public String maxPrice;
    public ProductAdapter productAdapter;
    public RecyclerView productRecycler;
    public GridLayoutManager layoutManager;
    /**
     * Snapshots taken on the last downward scroll; they are used only for the end-of-list test in
     * the scroll listener.
     */
    public int visibleItemCount;
    public int totalItemCount;
    public int pastVisibleItems;
    /**
     * productIds, productNames, productPrices, productBrands and productImageUrls are
     * parallel lists. Index i in each describes the same product, and that index is the adapter
     * position used by onItemClick.
     */
    public ArrayList<Long> productIds = new ArrayList<>();
    public ArrayList<String> productNames = new ArrayList<>();
    public ArrayList<String> productPrices = new ArrayList<>();
    public ArrayList<String> productBrands = new ArrayList<>();
    /**
     * Scratch list rebuilt for each product while a response is parsed; only its first entry is
     * kept, in productImageUrls.
     */
    public ArrayList<String> currentImageUrls = new ArrayList<>();
    public ArrayList<String> productImageUrls = new ArrayList<>();
    public String categoryId;
    public String shopId;
    /**
     * shopIds and brandIds are the raw intent extras and may be null, while shopIdFilter and
     * brandIdFilter are non-null copies built in onCreate and sent with every request.
     */
    public ArrayList<String>shopIds;
    public ArrayList<String>brandIds;
    public ArrayList<String>shopIdFilter;
    public ArrayList<String>brandIdFilter;
    public String sortingDirection;
    public String sortingField;
    /**
     * These navigation maps and lists are taken from the intent, logged, and forwarded unchanged
     * to the filter screen; nothing else in this class reads them.
     */
    public HashMap<String, ArrayList<String>> topicList;
    public ArrayList<String> chapterList;
    public ArrayList<Long> subCategoryIds;
    public ArrayList<String> imageUrls;
    public HashMap<String, String> categoryAndIdMap;
    public HashMap<String, String> topicAndIdMap;

    /**
     * Holds the next page link from the latest response, or null once the server reports none; it
     * starts as an empty, non-null string and is overwritten by the first response.
     */
    public String nextPageUrl = new String();

    /**
     * Requests the page at nextPageUrl with the same category, price, filter and sort values as
     * the first load, then appends its products to the parallel lists and tells the adapter only
     * about the new rows. A new progress dialog is built for each call.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public void loadNextPage(String url) {

        AlertDialog.Builder mProgressDialog = new AlertDialog.Builder(this);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setView(R.layout.custom_progress_dialog);
        AlertDialog mProgressDialogAlert = mProgressDialog.create();
        if (ProgressDialogHelper.setupAndCheckShowing(mProgressDialogAlert.getWindow(), Color.TRANSPARENT, mProgressDialogAlert)) mProgressDialogAlert.dismiss(); else  mProgressDialogAlert.show();


        LogHelper.appendAndLog(new StringBuilder(), nextPageUrl, " 0000", "next_urlProdLoad/before");
        // Taken before the request so the callback knows where the appended rows begin.
        int curSize = productNames.size();
        apiService.getService().getProductsPage(nextPageUrl,categoryId,null,maxPrice,minPrice,shopIdFilter,brandIdFilter,sortingDirection,sortingField)
                .enqueue(new Callback<ProductsResponse>() {
                    @Override
                    public void onResponse(@NonNull Call<ProductsResponse> call, @NonNull Response<ProductsResponse> response) {

                        if (response.isSuccessful()) {
                            Log.d("next_url_api", nextPageUrl);

                            ProductsResponse productsResponse = response.body();
                            Log.d("steeeep", "000000");
                            if (mProgressDialogAlert!=null&&mProgressDialogAlert.isShowing()){
                                mProgressDialogAlert.dismiss();
                            }else mProgressDialogAlert.show();

                            ProductsResponse apiAnswer = productsResponse;
                            int size = apiAnswer.getData().getItems().size();
                            // The next link counts as absent when it is null or the literal text
                            // "null"; a null nextPageUrl stops the scroll listener from requesting
                            // more pages.
                            if (apiAnswer.getData().getMeta().getNext() != null && !apiAnswer.getData().getMeta().getNext().equals("null"))
                                nextPageUrl = String.valueOf(apiAnswer.getData().getMeta().getNext());
                            else nextPageUrl = null;
                            LogHelper.appendAndLog(new StringBuilder(), nextPageUrl, " 000000", "next_urlProdLoad");
                            // An empty page adds nothing and leaves canLoadMore false, so later
                            // scrolling does not trigger another request.
                            if (size>0){
                                for (int i = 0; i < size; i++) {
                                    String brandName = ((ProductItem) ListUtils.itemAt(apiAnswer, i)).getBrand().getName();
                                    String productName = ((ProductItem) ListUtils.itemAt(apiAnswer, i)).getName();
                                    String productPrice = ((ProductItem) ListUtils.itemAt(apiAnswer, i)).getPrice();
                                    Long productId = ((ProductItem) ListUtils.itemAt(apiAnswer, i)).getId();
                                    productNames.add(productName);
                                    LogUtils.logAndAdd("TJS ", productPrice, productPrices);

                                    productBrands.add(brandName);
                                    productIds.add(productId);
                                    ((ProductItem) apiAnswer.getData().getItems().get(i)).getStock().isInStock();
                                    // A fresh list per product, so image URLs from the previous
                                    // item cannot become this product's first image.
                                    currentImageUrls = new ArrayList<>();
                                    int sizeImages = ((ProductItem) ListUtils.itemAt(apiAnswer, i)).getImages().size();
                                    Log.d("sizePM", String.valueOf(sizeImages));
                                    for (int j = 0; j < sizeImages; j = IndexUtils.logAndAdvance(currentImageUrls, "uri_imgProductImageUri", j, 1)) {
                                        String currentImageUrl = ((ProductImage) ((ProductItem) ListUtils.itemAt(apiAnswer, i)).getImages().get(j)).getUri();
                                        Log.d("uri_img", currentImageUrl);

                                        currentImageUrls.add(currentImageUrl);
                                    }
                                    // Exactly one image URL is added per product, its first image
                                    // or a fixed placeholder, which keeps productImageUrls the
                                    // same length as productNames.
                                    if (currentImageUrls.size() > 0) {
                                        productImageUrls.add(currentImageUrls.get(0));
                                    } else productImageUrls.add("http://vyzma-nsk.ruprom.ru/templates/images/newdesign/noimage2.png");
                                    Log.d("product_id", String.valueOf(productId));
                                }

                                // Announces only the appended range: with 20 products already
                                // shown and a 10-item page, curSize is 20 and 30 - 20 = 10 rows
                                // are inserted starting at position 20.
                                productAdapter.notifyItemRangeInserted(curSize, productNames.size() - curSize);
                                Log.d("AllshopsetLoadInserted", "pppppppp");
                                canLoadMore = true;
                            }

                        } else {
                            // A non-2xx reply leaves nextPageUrl unchanged and re-enables loading,
                            // so the next downward scroll at the end retries the same page.
                            canLoadMore = true;
                            if (mProgressDialogAlert!=null&&mProgressDialogAlert.isShowing()){
                                mProgressDialogAlert.dismiss();
                            }else mProgressDialogAlert.show();
                        }
                    }


                    @Override
                    public void onFailure(@NonNull Call<ProductsResponse> call, @NonNull Throwable t) {
                        if (mProgressDialogAlert!=null&&mProgressDialogAlert.isShowing()){
                            mProgressDialogAlert.dismiss();
                        }else mProgressDialogAlert.show();
                        Log.d("sssss", "errror");
                        // A network failure likewise keeps nextPageUrl and re-enables loading, so
                        // the same page is requested again on the next qualifying scroll.
                        canLoadMore = true;
                        t.printStackTrace();
                    }
                });
    }

    /**
     * Sets up the toolbar, cart entry points and filter button, reads the listing parameters from
     * the intent, builds the grid with its paging scroll listener and issues the first product
     * request.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The flags are added before super.onCreate and setContentView, letting the layout extend
        // past the system bars with a translucent navigation bar.
        Window window = this.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.categorydetailedshop);

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        Toolbar toolbar = findViewById(R.id.ToolBar);
        setSupportActionBar(toolbar);

        toolbar.setNavigationIcon(tj.tcell.odp.R.drawable.back_btn);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();

            }
        });

        FontLoader fontLoader = new FontLoader(getApplicationContext());
        Typeface typeface = fontLoader.load();
        // Needs the content view set above, because refreshCartCount looks up the badge view in
        // it.
        refreshCartCount();
        // The frame, the free-space layout and the refresh icon all open the same cart screen;
        // FLAG_ACTIVITY_SINGLE_TOP reuses that screen if it is already on top.
        FrameLayout mMainFrameLayout = findViewById(R.id.mMainFrameLayout);
        mMainFrameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(CategoryDetailedShop.this, Korzina.class);
                i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(i);
            }
        });
        LinearLayout mLinearLayoutFree = findViewById(R.id.mLinearLayoutFree);
        mLinearLayoutFree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(CategoryDetailedShop.this, Korzina.class);
                i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(i);
            }
        });
        ImageView mReFreshCart = findViewById(R.id.mReFreshCart);
        mReFreshCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(CategoryDetailedShop.this, Korzina.class);
                i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(i);
            }
        });

        Intent intent = getIntent();
        final String selected = intent.getStringExtra("selected");
        Log.d("shop_idO/-prodavce", String.valueOf(selected));

        // Any extra read here may be absent: missing strings stay null and missing serializable
        // extras leave the matching list or map fields null.
        final String categoryId = intent.getStringExtra("idSubC");
        Log.d("category_id_", categoryId+"99");
        shopId = intent.getStringExtra("shopik");
        Log.d("shopik", shopId+"99");

        // These casts check only the container type; the element types inside the lists and maps
        // are not verified.
        shopIds = (ArrayList<String>)getIntent().getSerializableExtra("shop_id");
        Log.d("shop_id", shopIds +"  99");
        brandIds = (ArrayList<String>)getIntent().getSerializableExtra("brand_id");
        Log.d("brand_id", brandIds +"  99");
        minPrice= intent.getStringExtra("minPrice");
        Log.d("minPrice", minPrice+"  99");
        maxPrice= intent.getStringExtra("maxPrice");
        Log.d("maxPrice", maxPrice+"  99");
        sortingDirection = intent.getStringExtra("sorting_direction");
        Log.d("sorting_direction", sortingDirection+"  99");
        sortingField = intent.getStringExtra("sorting_field");
        Log.d("sorting_field", sortingField+"  99");
        identifier = intent.getStringExtra("identifikator");
                Log.d("identifikator", identifier+"  99");
        topicList = (HashMap<String, ArrayList<String>>) intent.getSerializableExtra("topicList");
        Log.d("topicListiDetailed", String.valueOf(topicList));


        chapterList = (ArrayList<String>) getIntent().getSerializableExtra("chapterList");
        Log.d("chapterList", String.valueOf(chapterList));

        subCategoryIds = (ArrayList<Long>) getIntent().getSerializableExtra("subCategoryId");
        Log.d("subCategoryIdCategoty", String.valueOf(subCategoryIds));


        imageUrls = (ArrayList<String>) getIntent().getSerializableExtra("ImageUrls");
        Log.d("ImageUrlsCategoty", String.valueOf(imageUrls));

        categoryAndIdMap = (HashMap<String, String>) intent.getSerializableExtra("categoryAndId");
        Log.d("LgategoryAndId", String.valueOf(categoryAndIdMap));

        topicAndIdMap = (HashMap<String, String>) intent.getSerializableExtra("topicAndId");
        Log.d("topicAndId", String.valueOf(topicAndIdMap));

        TextView mTitleTopCategory = findViewById(R.id.mTitleTopCategory);
        mTitleTopCategory.setText(selected);
        mTitleTopCategory.setTypeface(typeface);

        LinearLayout mNasroikaFiltrov = findViewById(R.id.mNasroikaFiltrov);
        mNasroikaFiltrov.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(CategoryDetailedShop.this, NasroikaFiltrovShops.class);
                // Sending data to another Activity
                i.putExtra("selected", selected);

        // The filter screen gets the category under "category_id_" and the shop as one string,
        // while this screen reads "idSubC", "shopik" and a "shop_id" list; String.valueOf turns an
        // absent value into the text "null".
        i.putExtra("category_id_",  String.valueOf(categoryId));
        Log.d("tmtaram", String.valueOf(categoryId));

        i.putExtra("shop_id", String.valueOf(shopId));
        Log.d("shop_id", String.valueOf(shopId));

        i.putExtra("topicList", topicList);
        i.putExtra("chapterList", chapterList);
        i.putExtra("subCategoryId", subCategoryIds);
        i.putExtra("ImageUrls", imageUrls);
        i.putExtra("categoryAndId", categoryAndIdMap);
        i.putExtra("topicAndId", topicAndIdMap);
                i.putExtra("identifikator", "activity");

                i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(i);
            }
        });

        // The field is set from the local categoryId through String.valueOf, so a missing "idSubC"
        // extra becomes the text "null" in every request.
        this.categoryId=String.valueOf(categoryId);
        Log.d("CCvcategory_idShop", String.valueOf(this.categoryId));


        AlertDialog.Builder mProgressDialog = new AlertDialog.Builder(this);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setView(R.layout.custom_progress_dialog);
        AlertDialog mProgressDialogAlert = mProgressDialog.create();

        if (ProgressDialogHelper.setupAndCheckShowing(mProgressDialogAlert.getWindow(), Color.TRANSPARENT, mProgressDialogAlert))
            mProgressDialogAlert.dismiss();
        else  mProgressDialogAlert.show();

        // Copied element by element into new lists so every request gets non-null filter lists,
        // empty when the intent carried none.
        shopIdFilter = new ArrayList<>();
        if(shopIds!=null) {
            for (int i = 0; i < shopIds.size(); i++) {
                shopIdFilter.add(shopIds.get(i));
            }
        }
        brandIdFilter = new ArrayList<>();
        if(brandIds!=null) {
            for (int i = 0; i < brandIds.size(); i++) {
                brandIdFilter.add(brandIds.get(i));
            }
        }
        productRecycler = findViewById(R.id.productRecycler);
        // Two columns; the scroll listener below reads the child count and first visible position
        // from this GridLayoutManager.
        layoutManager = new GridLayoutManager(this, 2);
        productRecycler.setLayoutManager(layoutManager);
        productAdapter = new ProductAdapter(this, productNames, productBrands, productPrices, productImageUrls);
        productAdapter.setClickListener(CategoryDetailedShop.this);
        productRecycler.setAdapter(productAdapter);
        // Without an item animator, inserted rows appear immediately with no change animation.
        productRecycler.setItemAnimator(null);

        productRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls are checked; a layout pass reports dy as 0 and never
                // triggers paging.
                if (dy > 0) //прокрутка вниз
                {
                    visibleItemCount = layoutManager.getChildCount();
                    Log.d("visibleItemCount", String.valueOf(visibleItemCount));

                    totalItemCount = layoutManager.getItemCount();
                    Log.d("totalItemCount", String.valueOf(totalItemCount));

                    pastVisibleItems = layoutManager.findFirstVisibleItemPosition();
                    Log.d("pastVisiblesItems", String.valueOf(pastVisibleItems));

                    // The end counts as reached when the first visible position plus the visible
                    // child count covers every item: with 20 items, first visible 14 and 6
                    // children shown, 14 + 6 = 20 triggers a load.
                    if (canLoadMore && (visibleItemCount + pastVisibleItems) >= totalItemCount) {
                        //подгрузка следующей страницы
                        canLoadMore = false;
                        // canLoadMore is cleared even when nextPageUrl is null, so after the last
                        // page no further loads start.
                        if (nextPageUrl != null) loadNextPage(nextPageUrl);
                        Log.v("...", "Last Item Wow !");
                    }
                }
            }
        });

        // The first page uses getProducts with no page link, and its next link seeds nextPageUrl
        // for the scroll listener.
        apiService.getService().getProducts(this.categoryId, null, maxPrice, minPrice, shopIdFilter, brandIdFilter, sortingDirection, sortingField).enqueue(new Callback<ProductsResponse>() {
            @Override
            public void onResponse(@NonNull Call<ProductsResponse> call, @NonNull Response<ProductsResponse> response) {
                // Any response carrying an error body builds the error dialog, but only a 401
                // fills it with the server's message and wires its button.
                if(response!=null && response.errorBody()!=null) {
                    if (mProgressDialogAlert.isShowing()) mProgressDialogAlert.dismiss();
                    else mProgressDialogAlert.show();
                    Dialog dialog = new Dialog(CategoryDetailedShop.this);
                    dialog.getWindow().setBackgroundDrawableResource(tj.tcell.odp.R.drawable.rounded_corner);
                    dialog.setContentView(R.layout.custom_error_dialog);

                    TextView textView = dialog.findViewById(R.id.mEroorText);
                    textView.setTypeface(typeface);

                    Button mBtnErorConnect = dialog.findViewById(R.id.mBtnErorConnect);
                    ButtonStyles.applyStyle(mBtnErorConnect, typeface, dialog, false, false);

                    if (response.raw().code()== 401) {
                        try {
                            if (dialog.isShowing()) dialog.dismiss();
                            else dialog.show();
                            // The error body is parsed as JSON and the message is read from its
                            // meta object; a malformed body or a read error ends in the catch
                            // below.
                            String message = new JSONObject(response.errorBody().string()).getJSONObject("meta").getString("message");
                            textView.setText(message);
                            mBtnErorConnect.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (dialog.isShowing()) dialog.dismiss();
                                    else dialog.show();
                                }
                            });
                        } catch (JSONException | IOException e) {
                            // On a JSON or read error the dialog is closed again.
                            e.printStackTrace();
                            dialog.dismiss();

                        }

                    }

                }if (response.isSuccessful()) {
                    if (mProgressDialogAlert.isShowing()) mProgressDialogAlert.dismiss();
                    else mProgressDialogAlert.show();
                    // The lists are cleared in place rather than replaced, so the same objects
                    // handed to ProductAdapter in onCreate are refilled; all five are cleared
                    // together to keep their indices aligned.
                    productImageUrls.clear();
                    productNames.clear();
                    productPrices.clear();
                    productBrands.clear();
                    productIds.clear();


                    ProductsResponse productsResponse = response.body();
                    if (productsResponse.getData().getMeta().getNext() != null && !productsResponse.getData().getMeta().getNext().equals("null"))
                        nextPageUrl = String.valueOf(productsResponse.getData().getMeta().getNext());
                                else nextPageUrl = null;
                    Log.d("next_urlProdLoad", nextPageUrl+" 000000");
                            int size = productsResponse.getData().getItems().size();
                        // If the first page is empty the lists stay cleared and the adapter is not
                        // notified.
                        if(size>0){
                            for (int i = 0; i < size; i++) {
                                String brandName = ((ProductItem) ListUtils.itemAt(productsResponse, i)).getBrand().getName();
                                String productName = ((ProductItem) ListUtils.itemAt(productsResponse, i)).getName();
                                String productPrice = ((ProductItem) ListUtils.itemAt(productsResponse, i)).getPrice();
                                Long productId = ((ProductItem) ListUtils.itemAt(productsResponse, i)).getId();
                                productNames.add(productName);
                                LogUtils.logAndAdd("TJS ", productPrice, productPrices);
                                productBrands.add(brandName);
                                productIds.add(productId);
                                ((ProductItem) productsResponse.getData().getItems().get(i)).getStock().isInStock();
                                currentImageUrls = new ArrayList<>();
                                int sizeImages = ((ProductItem) ListUtils.itemAt(productsResponse, i)).getImages().size();
                                Log.d("sizePM", String.valueOf(sizeImages));
                                for (int j = 0; j < sizeImages; j = IndexUtils.logAndAdvance(currentImageUrls, "uri_imgProductImageUri", j, 1)) {
                                    String currentImageUrl = ((ProductImage) ((ProductItem) ListUtils.itemAt(productsResponse, i)).getImages().get(j)).getUri();
                                    Log.d("uri_img", currentImageUrl);

                                    currentImageUrls.add(currentImageUrl);
                                }
                                if (currentImageUrls.size() > 0) {
                                    productImageUrls.add(currentImageUrls.get(0));
                                } else
                                    productImageUrls.add("http://vyzma-nsk.ruprom.ru/templates/images/newdesign/noimage2.png");
                                Log.d("product_id", String.valueOf(productId));
                            }
                            // A full refresh is used here because the lists were emptied and
                            // rebuilt from index 0.
                            productAdapter.notifyDataSetChanged();
                        }

                }else   if(mProgressDialogAlert.isShowing())mProgressDialogAlert.dismiss();
            }

            @Override
            public void onFailure(@NonNull Call<ProductsResponse> call, @NonNull Throwable t) {
                if(mProgressDialogAlert.isShowing())mProgressDialogAlert.dismiss();else  mProgressDialogAlert.show();
                Log.d("sssss", "errror");
                t.printStackTrace();
            }
        });
    }

    /**
     * Opens the local database, runs the helper's update step, counts the rows of the Korzina
     * table and shows that number on the badge.
     */
    @SuppressLint("Range")
    public void refreshCartCount(){
        databaseHelper = new DatabaseHelper(this);
        database = databaseHelper.getWritableDatabase();
        try {
            databaseHelper.updateDatabase();
        } catch (IOException ioe) {
            // An IOException from the update step becomes an unchecked Error that this method does
            // not catch.
            throw new Error("UnableToUpdateDatabase");
        }
        try {
            // The database is opened again after the update step; an SQLException is rethrown
            // unchanged.
            database = databaseHelper.getWritableDatabase();
        } catch (SQLException sqle) {
            throw sqle;
        }

        int mValueEcomrce = 0;
        String selectQuery = "SELECT count(*) as cnt FROM " + "Korzina" + " ";
        Cursor cursor = database.rawQuery(selectQuery, null);
        cursor.moveToFirst();
        // count(*) yields a single row, so the loop runs once and mValueEcomrce ends as that
        // count, 0 for an empty table.
        while (!cursor.isAfterLast()) {
            int count = cursor.getInt(cursor.getColumnIndex("cnt"));
            mValueEcomrce = count;
            Log.d("ID", String.valueOf(mValueEcomrce));

            cursor.moveToNext();
        }
        cursor.close();
        database.close();

        Log.d("mValueEcomrce", String.valueOf(mValueEcomrce));
        cartCountView = findViewById(R.id.cartCountView);
        // Zero hides the badge instead of showing 0; for example 3 rows show "3".
        if (mValueEcomrce == 0) {
            cartCountView.setVisibility(View.GONE);
        } else {
            cartCountView.setVisibility(View.VISIBLE);
            cartCountView.setText(String.valueOf(mValueEcomrce));
        }
    }

    /**
     * position indexes productIds, which stays aligned with the adapter's lists; the detail screen
     * always receives quantity 0 and inactive "0".
     */
    @Override
    public void onProductClick(View view, int position) {
        Long productId = productIds.get(position);
        Intent i = new Intent(CategoryDetailedShop.this, ProductDetailedPager.class);
        i.putExtra("product_Id", productId);
        i.putExtra("quantity", 0);
        i.putExtra("inactive", "0");
        startActivity(i);

    }

    /**
     * super.onBackPressed runs first, then OProdavce starts with FLAG_ACTIVITY_CLEAR_TOP, so an
     * existing instance in the task comes forward with the screens above it removed. Long.valueOf
     * needs shopId to hold a decimal number; a null or non-numeric extra throws
     * NumberFormatException.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(CategoryDetailedShop.this, OProdavce.class);
        intent.putExtra("shopId", Long.valueOf(shopId));
        intent.putExtra("index", 2);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
    /**
     * Refreshes the badge on every return to this screen, so it reflects cart changes made while
     * another screen was in front.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public void onResume() {
        super.onResume();
        refreshCartCount();
    }
}
