/*
 * Shows a marketplace home screen with a balance header, a horizontal banner strip, shortcut rows
 * that open other screens, and a two-column product grid fed by paged API responses. onCreate
 * builds the views, registers a scroll listener and issues the home request. That request's
 * callback fills the product, category and banner collections, snapshots the first page into the
 * saved lists and savedCursor, and then calls initBannerSlider. Scrolling to the end of the grid
 * calls loadNextPage with nextPage, guarded by canLoadMore, which appends to the same lists the
 * adapter was built on. searchProducts replaces the grid with results for queries of three or more
 * characters and restores the saved first page for shorter ones, while the cart badge is recounted
 * from the local Korzina table on create, restart and resume.
 */
package tj.tcell.mytcell.presentation.tezmarket;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import b20.b0_2;
import b20.b_2;
import b20.d_2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import dialogs.ProgressDialogHelper;

import j.m0_2;
import j.t0_2;

import screens.AppResources;

import market.ApiClient;
import market.BannerAdapter;
import market.DatabaseHelper;
import market.FontUtils;
import market.HomeResponse;
import market.LogUtils;
import market.ProductsResponse;
import market.SpacingDecoration;
import market.ThemedBaseActivity;

import design.R2;

import tj.tcell.mytcell.utils.FontLoader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import tj.tcell.mytcell.presentation.tezmarket.topup.Top_up_Balance;

/**
 * Acts as both the product click listener for its adapter and the swipe-refresh listener; both
 * callbacks are implemented further down.
 */
@tm.b_2
public class Parallax extends ThemedBaseActivity implements ProductAdapter.ProductClickListener, SwipeRefreshLayout.OnRefreshListener {
    public RecyclerView productsRecycler;
    /**
     * Built once in onCreate over the four mProduct display lists. Every loader later clears or
     * appends to those same list objects and then calls into this adapter, so the lists must never
     * be replaced by new instances.
     */
    public ProductAdapter productAdapter;

    public CollapsingToolbarLayout collapsingToolbar;
    /**
     * Set by the app bar offset listener in onCreate; it is false once the bar has moved more than
     * 200 away from fully open.
     */
    public boolean appBarExpanded = true;

    /**
     * Banner image URLs and their click targets are filled in the same order, so index i of one
     * matches index i of the other. The slider adapter and the banner click listener both depend
     * on that alignment.
     */
    public ArrayList<String> mImageUrls = new ArrayList<>();
    public ArrayList<String> mImageClickUrls = new ArrayList<>();
    /**
     * Drives BannerAutoScrollTask; cancelled when the activity is destroyed.
     */
    public Timer bannerTimer;
    /**
     * The banner spacing and the banner and product touch listeners are added once, however often
     * initBannerSlider and initProductClicks run.
     */
    public boolean bannerClicksAdded = false;
    public boolean productClicksAdded = false;

    /**
     * Cursor for the next product page, or null when the server reports no further page. A missing
     * cursor and the literal text "null" both count as none.
     */
    public String nextPage = new String();
    /**
     * The cursor that came with the first home page. It is kept so that clearing a search can
     * resume paging from page two.
     */
    public String savedCursor = new String();

    /**
     * Ids in grid order, index-aligned with mProductNames; clicks turn a grid position into an id
     * through this list. savedProductIds holds only the first-page ids.
     */
    public ArrayList<Long> productIds = new ArrayList<>();
    public ArrayList<Long> savedProductIds = new ArrayList<>();

    /**
     * Read only when a too-short query is handled, and not assigned anywhere in this class, so it
     * must be set before searchProducts reaches that branch.
     */
    public EditText searchInput;

    /**
     * Rebuilt for each product during parsing, and each finished list is stored in
     * idAndProductArrayImages. After a load, the field therefore points at the last product's
     * images.
     */
    public ArrayList<String> currentImages = new ArrayList<>();
    /**
     * True while a further page may be requested. It is cleared when a load starts and set again
     * after a non-empty page, a rejected or failed call, a successful search or a cleared search.
     */
    public boolean canLoadMore = true;

    /**
     * Category names in server order; topicList maps each name to its subcategory titles. All
     * category collections are filled once by the home response and handed to the category screen
     * as extras.
     */
    public ArrayList<String> chapterList = new ArrayList<>();
    public HashMap<String, ArrayList<String>> topicList = new HashMap<>();

    /**
     * Subcategory ids of every category in one flat list, in the order they were read.
     */
    public ArrayList<Long> subCategoryId = new ArrayList<>();
    public ArrayList<String> ImageUrlsCategory = new ArrayList<>();
    public ArrayList<String> topicToSendBack;
    /**
     * Name-to-id maps for categories and subcategories. A repeated name keeps only the id read
     * last, even across different categories.
     */
    public HashMap<String, String> categoryAndId = new HashMap<>();
    public HashMap<String, String> topicAndId = new HashMap<>();

    /**
     * Maps a product id to its full list of image URLs, filled by the home and paging responses. A
     * repeated id replaces the earlier list.
     */
    public Map<Long, ArrayList<String>> idAndProductArrayImages = new HashMap<>();

    /**
     * The lists shown by the grid, all index-aligned: the name, the price text prefixed with "TJS
     * ", the item's thumbnail URL and, below, the first of its image URLs.
     */
    public ArrayList<String> mProductNames = new ArrayList<>();
    public ArrayList<String> mProductPrices = new ArrayList<>();
    public ArrayList<String> mProductImages = new ArrayList<>();
    /**
     * One thumbnail per product, index-aligned with mProductNames: a product without images gets
     * a null entry.
     */
    public ArrayList<String> mProductThumbnails = new ArrayList<>();
    /**
     * Snapshot of the first home page, appended only by the home response and used to restore the
     * grid when a search is cleared. Items from later pages are never added here.
     */
    public ArrayList<String> mList_savedProductNames = new ArrayList<>();
    public ArrayList<String> mList_savedPrices = new ArrayList<>();
    public ArrayList<String> mList_savedImages = new ArrayList<>();
    public ArrayList<String> mList_savedThumbnails = new ArrayList<>();

    public TextView mValue;
    /**
     * Re-created on every updateCartBadge call rather than kept open between calls.
     */
    public DatabaseHelper helper;
    public SQLiteDatabase db;

    /**
     * Id of the most recently parsed product.
     */
    public Long lastId;
    /**
     * Query passed to paging requests; searchProducts sets it back to null when a search is
     * cleared.
     */
    public String searchText;

    /**
     * A two-column GridLayoutManager held through its LinearLayoutManager supertype; the scroll
     * listener reads its counts.
     */
    public LinearLayoutManager llm;
    /**
     * These three counts are written only by the scroll listener, from llm, on each downward
     * scroll.
     */
    public int visibleItemCount;
    public int totalItemCount;
    public int pastVisiblesItems;

    /**
     * Not assigned in this class, so it has to be non-null before onCreate issues the home
     * request.
     */
    @jp.a_2
    public ApiClient api;

    @Override
    public void onRestart() {
        super.onRestart();

        // onRestart is always followed by onStart and onResume, so coming back from another screen
        // counts the cart twice; either call alone keeps the badge in step with the table.
        updateCartBadge();

        Log.d("haraonRestart", "onRestart");
    }

    @Override
    public void onResume() {
        super.onResume();

        updateCartBadge();

        Log.d("haraonResume", "onResume");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Left running, the banner timer would keep this finished activity alive.
        if (bannerTimer != null) {
            bannerTimer.cancel();
        }
    }

    @Override
    public void onRefresh() {
        // Refresh starts a fresh instance and finishes this one. Every list, cursor and flag
        // therefore starts over, and the home request runs again.
        startActivity(new Intent(Parallax.this, Parallax.class));
        finish();
    }

    @SuppressLint("Range")
    public void updateCartBadge() {

        // A new helper and database handle are taken on every call. The handle is fetched again
        // after updateDatabase has run, and that second handle is the one the count query uses.
        helper = new DatabaseHelper(this);
        db = helper.getWritableDatabase();

        int mValueEcomrce = 0;
        try {
            helper.updateDatabase();
        } catch (IOException mIOException) {
            // A failed update is raised as an Error, which ordinary Exception handlers do not
            // catch, so the screen stops here instead of showing a stale count.
            throw new Error("UnableToUpdateDatabase");
        }
        try {
            db = helper.getWritableDatabase();
        } catch (SQLException mSQLException) {
            throw mSQLException;
        }

        // count(*) yields exactly one row, so the loop below runs once and leaves the row count in
        // mValueEcomrce. If no row came back, the value stays 0.
        Cursor cursorEcomrce = db.rawQuery("SELECT count(*) as cnt FROM Korzina ", null);
        cursorEcomrce.moveToFirst();
        for (cursorEcomrce.moveToFirst(); !cursorEcomrce.isAfterLast(); cursorEcomrce.moveToNext()) {
            mValueEcomrce = cursorEcomrce.getInt(cursorEcomrce.getColumnIndex("cnt"));
            Log.d("ID", String.valueOf(mValueEcomrce));


        }
        Log.d("mValueEcomrce", String.valueOf(mValueEcomrce));

        mValue = findViewById(AppResources.ViewIds.cart_badge);

        // Zero hides the badge; any other count is shown as its number, so three rows in Korzina
        // show "3".
        if (mValueEcomrce == 0) //this cart is still empty
        {
            mValue.setVisibility(View.GONE);
        } else { //this cart has something
            mValue.setVisibility(View.VISIBLE);
            mValue.setText(String.valueOf(mValueEcomrce));
        }

    }

    @t0_2(api = 26)
    public final void recreateScreen() {
        recreate();
    }

    @t0_2(api = 26)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutIds.activity_parallax);


        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor sharedPreferencesEdit = sharedPreferences.edit();
        // Stores "pokupki" = "1" in the default preferences; commit writes synchronously before
        // onCreate continues.
        sharedPreferencesEdit.putString("pokupki", "1");
        sharedPreferencesEdit.commit();


        productsRecycler = findViewById(AppResources.ViewIds.products_recycler);
        productsRecycler.setHasFixedSize(true);
        // Two products per row. llm keeps this manager so the scroll listener can compare its
        // counts.
        llm = new GridLayoutManager(this, 2);
        productsRecycler.setLayoutManager(llm);

        // The adapter receives the four display lists that every loader fills, and this activity
        // receives its item clicks through onProductClick.
        productAdapter = new ProductAdapter(this, mProductNames, mProductImages, mProductPrices, mProductThumbnails);
        productAdapter.setClickListener(this);
        productsRecycler.setAdapter(productAdapter);

        productsRecycler.setNestedScrollingEnabled(false);

        AppBarLayout appBarLayout = (AppBarLayout) findViewById(AppResources.ViewIds.app_bar);
        collapsingToolbar = (CollapsingToolbarLayout) findViewById(AppResources.ViewIds.collapsing_toolbar);
        collapsingToolbar.setTitle(getString(R2.StringIds.parallax_title));

        appBarLayout.e(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Any offset beyond 200 in either direction counts as collapsed: -250 gives false
                // and -150 gives true. The options menu is invalidated on every offset change so
                // it is rebuilt for the current state.
                if (Math.abs(verticalOffset) > 200) {
                    appBarExpanded = false;
                } else {
                    appBarExpanded = true;
                }
                invalidateOptionsMenu();
            }
        });

        //Toolbar stuff

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);


        Toolbar _toolbar = (Toolbar) findViewById(AppResources.ViewIds.toolbar);
        setSupportActionBar(_toolbar);
        _toolbar.setNavigationIcon(R2.DrawableIds.ic_back);

        _toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // First badge count; onResume counts again right after onCreate returns.
        updateCartBadge();

        FontLoader fontLoader = new FontLoader(getApplicationContext());

        Typeface mTfbold = fontLoader.getBoldTypeface();
        Typeface mTflight = fontLoader.getLightTypeface();

        Button btnTopUp = findViewById(AppResources.ViewIds.top_up_button);
        btnTopUp.setTypeface(mTfbold);

        btnTopUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                Intent main1 = new Intent(Parallax.this, Top_up_Balance.class);
                // FLAG_ACTIVITY_SINGLE_TOP reuses the target if it is already at the top of the
                // stack instead of stacking a second copy; the other shortcut rows use the same
                // flag.
                main1.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                main1.putExtra("phone", "000000000");
                startActivity(main1);
            }

        });

        FontUtils.setDefaultFont(this, "MONOSPACE", "fonts/Rubik-Light.ttf");

        SearchView searchView
                = (SearchView) findViewById(AppResources.ViewIds.search_view);

        TextView textViewHeaderName = (TextView) findViewById(AppResources.ViewIds.header_name_text);
        textViewHeaderName.setTypeface(mTfbold);

        TextView textViewHeaderNumber = (TextView) findViewById(AppResources.ViewIds.header_number_text);
        textViewHeaderNumber.setTypeface(mTfbold);

        TextView textViewActualGoods = (TextView) findViewById(AppResources.ViewIds.actual_goods_text);
        textViewActualGoods.setTypeface(mTflight);

        TextView textViewTezmarket = (TextView) findViewById(AppResources.ViewIds.tezmarket_text);
        textViewTezmarket.setTypeface(mTflight);

        TextView textViewPokupki = (TextView) findViewById(AppResources.ViewIds.pokupki_text);
        textViewPokupki.setTypeface(mTflight);

        TextView textViewIzbrannoe = (TextView) findViewById(AppResources.ViewIds.izbrannoe_text);
        textViewIzbrannoe.setTypeface(mTflight);

        TextView textViewVse_magaziny = (TextView) findViewById(AppResources.ViewIds.vse_magaziny_text);
        textViewVse_magaziny.setTypeface(mTflight);

        TextView textViewEcommerceNotif = (TextView) findViewById(AppResources.ViewIds.ecommerce_notif_text);
        textViewEcommerceNotif.setTypeface(mTflight);

        TextView textViewKegori = (TextView) findViewById(AppResources.ViewIds.kategorii_text);
        textViewKegori.setTypeface(mTflight);

        LinearLayout tezmarket = findViewById(AppResources.ViewIds.tezmarket_item);
        tezmarket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                Intent main1 = new Intent(Parallax.this, Profile.class);
                main1.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                main1.putExtra("phone", "000000000");
                startActivity(main1);
            }

        });

        LinearLayout pokupki = findViewById(AppResources.ViewIds.pokupki_item);
        pokupki.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent main1 = new Intent(Parallax.this, Pokupki.class);
                main1.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(main1);
            }

        });

        LinearLayout izbrannoe = findViewById(AppResources.ViewIds.izbrannoe_item);
        izbrannoe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                Intent main1 = new Intent(Parallax.this, Izbrannoe.class);
                main1.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(main1);
            }

        });


        LinearLayout vse_magaziny = findViewById(AppResources.ViewIds.vse_magaziny_item);
        vse_magaziny.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                Intent main1 = new Intent(Parallax.this, AllShops.class);
                main1.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(main1);
            }

        });

        LinearLayout ecommercenotifiplease = findViewById(AppResources.ViewIds.ecommerce_notif_item);
        ecommercenotifiplease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                Intent main1 = new Intent(Parallax.this, ECommerceNotif.class);
                main1.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(main1);
            }

        });


        LinearLayout kategoriitovara = findViewById(AppResources.ViewIds.kategorii_item);
        kategoriitovara.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                // These collections are filled by the home response, so a tap before that response
                // arrives sends them empty.
                Intent main1 = new Intent(Parallax.this, Categorii_tovarov.class);
                main1.putExtra("topicList", topicList);
                main1.putExtra("chapterList", chapterList);
                main1.putExtra("subCategoryId", subCategoryId);
                main1.putExtra("ImageUrls", ImageUrlsCategory);
                main1.putExtra("categoryAndId", categoryAndId);
                main1.putExtra("topicAndId", topicAndId);
                startActivity(main1);
            }

        });


        AlertDialog.Builder builderSET = new AlertDialog.Builder(Parallax.this);
        builderSET.setCancelable(false);
        builderSET.L(AppResources.LayoutIds.dialog_progress);
        AlertDialog alertdialog = builderSET.a();

        // The dialog is shown while the home request is outstanding unless prepareWindow returns
        // true, in which case it is dismissed at once.
        if (ProgressDialogHelper.prepareWindow(alertdialog.getWindow(), 0, alertdialog)) {
            alertdialog.dismiss();
        } else {
            alertdialog.show();
        }

        // Registered before the home request. A load can start only after the grid has items and
        // the user scrolls down to the last one while canLoadMore is true.
        productsRecycler.r(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                // Only downward scrolls can reach the end of the grid, so upward ones are ignored.
                if (dy > 0) //check for scroll down
                {
                    visibleItemCount = llm.Q();
                    Log.d("visibleItemCount", String.valueOf(visibleItemCount));
                    totalItemCount = llm.g0();
                    Log.d("totalItemCount", String.valueOf(totalItemCount));
                    pastVisiblesItems = llm.x2();
                    Log.d("pastVisiblesItems", String.valueOf(pastVisiblesItems));

                    if (canLoadMore == true) {
                        // The end is reached when the visible items run to the last one. For
                        // example, with visibleItemCount 4, pastVisiblesItems 16 and
                        // totalItemCount 20, 4 + 16 >= 20 starts a load.
                        if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {

                            // canLoadMore is cleared before the request so that later scroll
                            // events cannot start a second load for the same page. When nextPage
                            // is null it stays false until a search or a cleared search brings a
                            // new cursor.
                            canLoadMore = false;
                            if (nextPage != null) {

                                loadNextPage(nextPage);
                            }
                            Log.v("...", "Last Item Wow !");
                        }
                    }

                }
            }

        });


        // The home call is made with no query parameters.
        HashMap<String, String> params = new HashMap<>();

        b_2<HomeResponse> call = api.getService().getHome(params);

        // The first callback receives the response; the second, which takes a Throwable, only
        // toggles the dialog and logs.
        call.k1(new d_2<HomeResponse>() {
            @Override
            public void a(@m0_2 b_2<HomeResponse> call, @m0_2 b0_2<HomeResponse> response) {

                // When response.g() is false, only the dialog is toggled further down and no list
                // changes.
                if (response.g()) {
                    if (alertdialog.isShowing()) {
                        alertdialog.dismiss();
                    } else {
                        alertdialog.show();
                    }

                    // Only the display lists are cleared here. The saved lists, productIds and
                    // category collections are only appended to, so they rely on this callback
                    // running once per activity instance.
                    mProductNames.clear();
                    mProductPrices.clear();
                    mProductImages.clear();
                    mProductThumbnails.clear();
                    HomeResponse jsonresponse = response.b;


                    // A page of zero items still updates the balance text and the cursor below.
                    int sizeProduct = jsonresponse.getProductPage().getItems().size();

                    //balance
                    ((TextView) findViewById(AppResources.ViewIds.header_name_text)).setText(String.valueOf(jsonresponse.getUser().getBalance()));

                    // A cursor of "abc" is kept as is, while null or the text "null" both yield
                    // null, which stops the scroll listener from requesting more.
                    nextPage = jsonresponse.getProductPage().getMeta().getNextCursor() != null && !jsonresponse.getProductPage().getMeta().getNextCursor().equals("null") ? String.valueOf(jsonresponse.getProductPage().getMeta().getNextCursor()) : null;
                    savedCursor = nextPage;

                    Log.d("balancidze", String.valueOf(jsonresponse.getUser().getBalance()));

                    if (sizeProduct > 0) {

                        for (int j = 0; j < sizeProduct; j++) {

                            // mProductImages receives the item's thumbnail URL, while
                            // mProductThumbnails further down takes the first entry of its images
                            // list.
                            String uri_img = jsonresponse.getProductPage().getItems().get(j).getThumbnail().getUrl();
                            String title = jsonresponse.getProductPage().getItems().get(j).getTitle();
                            String price = jsonresponse.getProductPage().getItems().get(j).getPrice();
                            lastId = jsonresponse.getProductPage().getItems().get(j).getId();

                            Log.d("may be here", "1111111");

                            mProductNames.add(title);
                            mProductPrices.add("TJS " + price);
                            mProductImages.add(uri_img);
                            // The shown and saved lists get identical entries, so a later restore
                            // reproduces this page exactly, ids included.
                            mList_savedProductNames.add(title);
                            mList_savedPrices.add("TJS " + price);
                            mList_savedImages.add(uri_img);
                            productIds.add(lastId);
                            savedProductIds.add(lastId);


                            currentImages = new ArrayList<String>();

                            int sizePM = jsonresponse.getProductPage().getItems().get(j).getImages().size();
                            Log.d("sizePM", String.valueOf(sizePM));
                            if (sizePM > 0) {

                                // The loop advances by whatever LogUtils.logAndStep returns for
                                // the current index and step 1.
                                for (int k = 0; k < sizePM; k = LogUtils.logAndStep(currentImages, "uri_imgProductImageUri", k, 1)) {
                                    Log.d("may be here", "222222");
                                    String uri_imgProductImage = jsonresponse.getProductPage().getItems().get(j).getImages().get(k).getUri();

                                    Log.d("uri_img", uri_imgProductImage+"999");
                                    //adding every product images

                                    currentImages.add(uri_imgProductImage);

                                }


                            }

                            //add first url of images into thumbnail array list and save the rest inside the map array
                            if (currentImages.size() > 0) {
                                mProductThumbnails.add(currentImages.get(0));
                                mList_savedThumbnails.add(currentImages.get(0));
                            } else {
                                mProductThumbnails.add(null);
                                mList_savedThumbnails.add(null);
                            }
                            Log.d("product_id", String.valueOf(lastId));
                            // Each product keeps its own list, because currentImages is replaced
                            // for every item.
                            idAndProductArrayImages.put(lastId, currentImages);

                        }
                        Log.d("may be here", "333333");

                        // The adapter is called only after the whole page has been copied into its
                        // lists.
                        productAdapter.m();
                        Log.d("may be here", "44444444");

                    }

                    // Categories are parsed whether or not the product page had items.
                    int sizeCategory = jsonresponse.getCategories().size();

                    if (sizeCategory > 0) {

                        for (int b = 0; b < sizeCategory; b = LogUtils.logAndStep(ImageUrlsCategory, "ImageUrlsCategory", b, 1)) {

                            // Category ids are stored as strings, the form in which the maps
                            // travel as extras.
                            String category_id = String.valueOf(jsonresponse.getCategories().get(b).getId());
                            String name = jsonresponse.getCategories().get(b).getName();
                            categoryAndId.put(name, category_id);
                            Log.d("gategoryAndId", String.valueOf(categoryAndId));

                            Log.d("nameEEE", name);

                            // chapterList starts empty and grows by one name per pass, so
                            // chapterList.get(b) below is the name read in this pass.
                            chapterList.add(name);

                            String imageUrl = String.valueOf(jsonresponse.getCategories().get(b).getImageUrl());
                            ImageUrlsCategory.add(imageUrl);
                            Log.d("ScategoryId", String.valueOf(subCategoryId));

                            // A new list per category gives each topicList entry its own titles; a
                            // category without subcategories maps to an empty list.
                            topicToSendBack = new ArrayList<>();
                            int sizeSubcategory = jsonresponse.getCategories().get(b).getSubcategories().size();

                            if (sizeSubcategory > 0) {

                                for (int a = 0; a < sizeSubcategory; a = LogUtils.logAndStep(topicToSendBack, "subcategoryListCikl", a, 1)) {

                                    String subcatEEE = jsonresponse.getCategories().get(b).getSubcategories().get(a).getTitle();
                                    Long subcategoryId = jsonresponse.getCategories().get(b).getSubcategories().get(a).getId();

                                    Log.d("subcategoryId", String.valueOf(subcategoryId));

                                    Log.d("subcatEEE", subcatEEE);
                                    topicToSendBack.add(subcatEEE);


                                    subCategoryId.add(subcategoryId);

                                    topicAndId.put(subcatEEE, String.valueOf(subcategoryId));

                                    Log.d("topicAndIdtopicAndId", String.valueOf(topicAndId));


                                }
                            }
                            topicList.put(chapterList.get(b), topicToSendBack);
                            Log.d("chapterListe", String.valueOf(chapterList.get(b)));
                            Log.d("subcategoryListNoCikl", String.valueOf(topicToSendBack));


                        }
                    }

                    int sizeBanner = jsonresponse.getBanners().size();
                    if (sizeBanner > 0) {
                        // Cleared only when the response has banners, so an empty banner list
                        // leaves earlier URLs in place.
                        mImageUrls.clear();
                        mImageClickUrls.clear();

                        // A single banner is not rotated, so the timer starts only for two or
                        // more: the first step comes after 4 seconds, then one every 6 seconds.
                        if (sizeBanner > 1) {
                            bannerTimer = new Timer();
                            bannerTimer.scheduleAtFixedRate(new BannerAutoScrollTask(), 4000, 6000);
                        }
                        for (int a = 0; a < sizeBanner; a = LogUtils.logAndStep(mImageUrls, "mImageUrls", a, 1)) {

                            String imageUrl = jsonresponse.getBanners().get(a).getImageUrl();
                            Log.d("image", imageUrl);
                            String link = jsonresponse.getBanners().get(a).getLink();

                            mImageUrls.add(imageUrl);
                            mImageClickUrls.add(link);
                            Log.d("mImageClickUrls", String.valueOf(mImageClickUrls));

                        }
                    }

                    // Runs even when there are no banners, building the slider over whatever
                    // mImageUrls holds.
                    initBannerSlider();

                } else {
                    if (alertdialog.isShowing()) {
                        alertdialog.dismiss();
                    } else {
                        alertdialog.show();
                    }
                }

            }

            @Override
            public void b(@m0_2 b_2<HomeResponse> call, @m0_2 Throwable t) {
                if (alertdialog.isShowing()) {
                    alertdialog.dismiss();
                } else {
                    alertdialog.show();
                }
                //Ошибка
                Log.d("sssss", "errror");
                t.printStackTrace();
            }
        });

    }

    @t0_2(api = 26)
    public void loadNextPage(String cursor) {

        // s only feeds the log line below.
        String s = searchText == null ? null : searchText;
        Log.d("lllload", "8888");
        Log.d("search_text_load", s + "iiiioo");


        AlertDialog.Builder builderSET = new AlertDialog.Builder(Parallax.this);
        builderSET.setCancelable(false);
        builderSET.L(AppResources.LayoutIds.dialog_progress);
        AlertDialog dialog = builderSET.a();

        if (ProgressDialogHelper.prepareWindow(dialog.getWindow(), 0, dialog)) {
            dialog.dismiss();
        } else {
            dialog.show();
        }
        // Item count before this page. After appending, it and the new size are passed to
        // productAdapter.t, for example 20 and 40 for a page of 20 items.
        int produckcki = mProductNames.size();


        // searchText is passed so that paging during a search continues through the search results
        // instead of the home list.
        api.getService().getProducts(cursor, null, searchText, null, null, null, null, null, null)
                .k1(new d_2<ProductsResponse>() {


                    @Override
                    public void a(@m0_2 b_2<ProductsResponse> call, @m0_2 b0_2<ProductsResponse> response) {

                        if (response.g()) {
                            // Cleared on every accepted response and set again only after a
                            // non-empty page below. An empty page therefore ends paging until a
                            // search, or a cleared search, sets it again.
                            canLoadMore = false;
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            } else {
                                dialog.show();
                            }
                            ProductsResponse jsonresponse = response.b;
                            int sizeProduct = jsonresponse.getProductPage().getItems().size();

                            // nextPage is replaced before the items are parsed, so even an empty
                            // page can end paging by carrying no cursor.
                            nextPage = jsonresponse.getProductPage().getMeta().getNextCursor() != null && !jsonresponse.getProductPage().getMeta().getNextCursor().equals("null") ? String.valueOf(jsonresponse.getProductPage().getMeta().getNextCursor()) : null;

                            if (sizeProduct > 0) {

                                for (int j = 0; j < sizeProduct; j++) {

                                    String uri_img = jsonresponse.getProductPage().getItems().get(j).getThumbnail().getUrl();
                                    String title = jsonresponse.getProductPage().getItems().get(j).getTitle();
                                    String price = jsonresponse.getProductPage().getItems().get(j).getPrice();
                                    lastId = jsonresponse.getProductPage().getItems().get(j).getId();
                                    Log.d("may be here", "1111111");

                                    mProductNames.add(title);
                                    mProductPrices.add("TJS " + price);
                                    mProductImages.add(uri_img);
                                    // Paged items are never copied into the saved lists or
                                    // savedProductIds, so clearing a search restores only the
                                    // first page and resumes from savedCursor.
                                    productIds.add(lastId);


                                    currentImages = new ArrayList<String>();

                                    int sizePM = jsonresponse.getProductPage().getItems().get(j).getImages().size();
                                    Log.d("sizePM", String.valueOf(sizePM));
                                    if (sizePM > 0) {

                                        for (int k = 0; k < sizePM; k = LogUtils.logAndStep(currentImages, "uri_imgProductImageUri", k, 1)) {
                                            Log.d("may be here", "222222");
                                            String uri_imgProductImage = jsonresponse.getProductPage().getItems().get(j).getImages().get(k).getUri();

                                            Log.d("uri_img", uri_imgProductImage);
                                            //adding every product images

                                            currentImages.add(uri_imgProductImage);

                                        }


                                    }

                                    //add first url of images into thumbnail array list and save the rest inside the map array
                                    if (currentImages.size() > 0) {
                                        mProductThumbnails.add(currentImages.get(0));
                                    } else {
                                        mProductThumbnails.add(null);
                                    }
                                    Log.d("product_id", String.valueOf(lastId));
                                    idAndProductArrayImages.put(lastId, currentImages);

                                }
                                Log.d("may be here", "333333");

                                productAdapter.t(produckcki, mProductNames.size());

                                canLoadMore = true;
                                Log.d("may be here", "44444444");

                            }

                            // The banner adapter is rebuilt after every accepted page, including
                            // empty ones; bannerClicksAdded keeps the touch listener from being
                            // added twice.
                            initBannerSlider();
                        } else {
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            } else {
                                dialog.show();
                            }
                            // A rejected response reopens loading, so the next scroll to the end
                            // retries with the same cursor.
                            canLoadMore = true;


                        }


                    }

                    @Override
                    public void b(@m0_2 b_2<ProductsResponse> call, @m0_2 Throwable t) {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        } else {
                            dialog.show();
                        }
                        Log.d("sssss", "errror");
                        // A failed call also reopens loading, and since nextPage is unchanged, the
                        // retry asks for the same page.
                        canLoadMore = true;
                        t.printStackTrace();
                    }
                });

    }

    @t0_2(api = 26)
    public void searchProducts() {

        Log.d("Searchstep1", "search_text_");
        // searchText must be non-null here, because its length is read directly. Queries of three
        // or more characters search, such as "tel"; shorter ones, such as "te", restore the saved
        // first page.
        if (searchText.length() >= 3) {

            Log.d("search_text_", searchText);
            Log.d("Searchstep2", "search_text_");

            // The search starts with no cursor. Its nextPage and the reopened canLoadMore let
            // scrolling continue through the results via loadNextPage, which sends the same
            // searchText.
            api.getService().findProducts(null, searchText, null, null, null, null, null, null).k1(new d_2<ProductsResponse>() {
                @Override
                public void a(@m0_2 b_2<ProductsResponse> call, @m0_2 b0_2<ProductsResponse> response) {
                    if (response.g()) {
                        Log.d("Search9090", "String.valueOf(size)");

                        ProductsResponse jsonresponse = response.b;

                        int size = jsonresponse.getProductPage().getItems().size();

                        Log.d("sizeSearch", String.valueOf(size));

                        nextPage = jsonresponse.getProductPage().getMeta().getNextCursor() != null && !jsonresponse.getProductPage().getMeta().getNextCursor().equals("null") ? String.valueOf(jsonresponse.getProductPage().getMeta().getNextCursor()) : null;
                        canLoadMore = true;

                        // size is never negative, so this block always runs and an empty result
                        // clears the grid.
                        if (size >= 0) {
                            mProductNames.clear();
                            mProductPrices.clear();
                            mProductImages.clear();
                            mProductThumbnails.clear();
                            // productIds is rebuilt alongside the names so that grid clicks
                            // resolve to the search results rather than the home list.
                            productIds.clear();

                            for (int j = 0; j < size; j++) {

                                String uri_img = jsonresponse.getProductPage().getItems().get(j).getThumbnail().getUrl();
                                String title = jsonresponse.getProductPage().getItems().get(j).getTitle();
                                Log.d("titleSearch", title);
                                String price = jsonresponse.getProductPage().getItems().get(j).getPrice();
                                lastId = jsonresponse.getProductPage().getItems().get(j).getId();
                                mProductNames.add(title);
                                mProductPrices.add("TJS " + price);
                                mProductImages.add(uri_img);
                                productIds.add(lastId);


                                // Search results do not update idAndProductArrayImages; here the
                                // image list serves only to pick each thumbnail.
                                currentImages = new ArrayList<String>();

                                int sizePM = jsonresponse.getProductPage().getItems().get(j).getImages().size();
                                Log.d("sizePM", String.valueOf(sizePM));

                                for (int k = 0; k < sizePM; k = LogUtils.logAndStep(currentImages, "uri_imgProductImageUri", k, 1)) {

                                    String uri_imgProductImage = jsonresponse.getProductPage().getItems().get(j).getImages().get(k).getUri();
                                    Log.d("uri_img", uri_imgProductImage);
                                    //adding every product images
                                    currentImages.add(uri_imgProductImage);


                                }

                                //add first url of images into thumbnail array list
                                if (currentImages.size() > 0) {
                                    mProductThumbnails.add(currentImages.get(0));
                                } else {
                                    mProductThumbnails.add(null);
                                }


                            }

                        }
                        productAdapter.m();

                        // The first successful search adds the touch listener on the product grid;
                        // later calls return early through productClicksAdded.
                        initProductClicks();


                    }

                }

                @Override
                public void b(@m0_2 b_2<ProductsResponse> call, @m0_2 Throwable t) {
                    // A failed search leaves the grid, cursor and canLoadMore as they were.
                    t.printStackTrace();
                    Log.d("oshibka tut", "tut");

                }
            });

        } else {
            searchInput.setHintTextColor(getResources().getColor(R2.ColorIds.search_hint));
            // With searchText back to null, later pages are requested without search text.
            searchText = null;
            mProductNames.clear();
            mProductPrices.clear();
            mProductImages.clear();
            mProductThumbnails.clear();
            productIds.clear();
            mProductNames.addAll(mList_savedProductNames);
            mProductPrices.addAll(mList_savedPrices);
            mProductImages.addAll(mList_savedImages);
            // Restoring the first page's cursor means the next load fetches page two again,
            // matching the restored rows.
            nextPage = savedCursor;
            canLoadMore = true;
            mProductThumbnails.addAll(mList_savedThumbnails);
            productIds.addAll(savedProductIds);
            productAdapter.m();

        }

    }

    /**
     * Static accessors over instance fields, taking the activity as an explicit argument; the
     * banner click listener uses getBannerClickUrls.
     */
    public static boolean isCanLoadMore(Parallax parallax) {
        return parallax.canLoadMore;
    }

    /**
     * Returns the value it has just stored.
     */
    public static boolean setCanLoadMore(Parallax parallax, boolean canLoadMore) {
        parallax.canLoadMore = canLoadMore;
        return canLoadMore;
    }

    /**
     * Returns a raw ArrayList, so callers cast each entry, as the banner click listener does with
     * String.
     */
    public static ArrayList getBannerImageUrls(Parallax parallax) {
        return parallax.mImageUrls;
    }

    public static ArrayList getBannerClickUrls(Parallax parallax) {
        return parallax.mImageClickUrls;
    }

    /**
     * Let other code run initBannerSlider and initProductClicks; their once-only guards still
     * apply.
     */
    public static void triggerBannerInit(Parallax parallax) {
        parallax.initBannerSlider();
    }

    public static void triggerProductClicks(Parallax parallax) {
        parallax.initProductClicks();
    }

    /**
     * Builds a new layout manager and adapter over mImageUrls on every call. The spacing and the
     * click listener are added on the first call only.
     */
    public final void initBannerSlider() {

        LinearLayoutManager llm2 = new LinearLayoutManager(Parallax.this, RecyclerView.HORIZONTAL, false);
        RecyclerView recyclerViewBanners = findViewById(AppResources.ViewIds.banners_recycler);
        recyclerViewBanners.setLayoutManager(llm2);
        BannerAdapter adapter = new BannerAdapter(this, mImageUrls);

        recyclerViewBanners.setAdapter(adapter);

        if (bannerClicksAdded) {
            return;
        }
        bannerClicksAdded = true;
        recyclerViewBanners.n(new SpacingDecoration());


        recyclerViewBanners.q(new RecyclerItemClickListener(Parallax.this, recyclerViewBanners,
                new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        Log.d("sliiiider", String.valueOf(position));

                        // position indexes the click URL list, which was filled in step with the
                        // image list the banner adapter shows.
                        String bannerUrl = (String) getBannerClickUrls(Parallax.this).get(position);

                        // A banner with a null or empty link ignores the tap. Any other link is
                        // parsed and opened with ACTION_VIEW, leaving the choice of handler to the
                        // system.
                        if (bannerUrl != null && !(bannerUrl.isEmpty())) {
                            Uri uri = Uri.parse(bannerUrl);
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onLongItemClick(View view, int position) {
                    }
                }));


    }

    public final void initProductClicks() {

        if (productClicksAdded) {
            return;
        }
        productClicksAdded = true;
        // Looked up by the same id as productsRecycler, so this is the grid built in onCreate.
        RecyclerView recyclerViewProducts = findViewById(AppResources.ViewIds.products_recycler);
        recyclerViewProducts.q(new RecyclerItemClickListener(Parallax.this, recyclerViewProducts,
                new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        Log.d("sliiiider", String.valueOf(position));

                        // position maps to an id through productIds, which every loader keeps in
                        // grid order.
                        Long key = productIds.get(position);

                        Intent i = new Intent(Parallax.this, ProductDetailedPager.class);
                        // The detail screen gets the id, a quantity of 0 and "0" for inactive.
                        i.putExtra("product_Id", key);
                        i.putExtra("quantity", 0);
                        i.putExtra("inactive", "0");
                        startActivity(i);
                    }

                    @Override
                    public void onLongItemClick(View view, int position) {
                    }
                }));
    }

    //when users click one of the products
    @Override
    public void onProductClick(View view, int position) {

        // Same lookup and extras as the touch listener added by initProductClicks.
        Long key = productIds.get(position);
        Log.d("product_iddddd", String.valueOf(lastId));
        Intent i = new Intent(Parallax.this, ProductDetailedPager.class);
        i.putExtra("product_Id", key);
        i.putExtra("quantity", 0);
        i.putExtra("inactive", "0");
        startActivity(i);

    }


    // moves the banner list one step at a time, reversing direction at either end
    public class BannerAutoScrollTask extends TimerTask {
        /**
         * Resolved when the task is constructed, which happens inside the home callback after the
         * layout is in place.
         */
        public RecyclerView recyclerViewBanners = Parallax.this.findViewById(AppResources.ViewIds.banners_recycler);


        /**
         * Index last requested and current direction, kept across runs. Both change only inside
         * run on the main thread, so no two steps interleave.
         */
        public int position = 0;
        public boolean reverse = false;

        @Override
        public void run() {
            // The timer's thread may not touch views, so each step runs on the main thread.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                runOnUiThread(this);
                return;
            }

            // Direction flips at either end, so with three banners the positions go 1, 2, 1, 0, 1,
            // 2 and so on.
            if (position == Parallax.getBannerImageUrls(Parallax.this).size() - 1) {
                reverse = true;
            } else if (position == 0) {
                reverse = false;
            }


            // For example, position 1 becomes 2 while moving forward and 0 while moving in
            // reverse.
            position = (reverse) ? (position - 1) : (position + 1);

            recyclerViewBanners.O1(position);


        }
    }


}
