/*
 * Runs the store's home screen. One home request fills the account balance, the first page of
 * products, the category tree and the banner strip; later requests page through products or
 * replace them with search results. Products live in five index-aligned lists (titles, prices,
 * sellers, first images, ids) that each load clears, refills or appends to before notifying
 * productAdapter, while the saved lists keep the home page so ending a search can restore it
 * without a request. nextPageCursor holds the cursor from whichever load ran last, and reaching
 * the bottom of the scroll view hands it to loadNextPage. Banners auto-scroll on a Timer that
 * onDestroy cancels, and the cart badge is recounted from the local Korzina table on create,
 * restart and resume.
 */
package tj.tcell.mytcell.presentation.tezmarket;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import core.ApiClient;
import core.BannerAdapter;
import core.BannerItemDecoration;
import core.BaseActivity;
import core.DatabaseHelper;
import core.FontUtils;
import core.HomeResponse;
import core.ListUtils;
import core.LogUtils;
import core.ProductItem;
import core.ProductsResponse;
import core.StringListUtils;

import dagger.hilt.android.AndroidEntryPoint;

import helpers.DialogUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tj.tcell.mytcell.presentation.tezmarket.topup.Top_up_Balance;
import tj.tcell.mytcell.utils.FontLoader;

@AndroidEntryPoint
public class E_commerce extends BaseActivity implements ProductAdapter.ProductClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Hilt fills this during super.onCreate, so onCreate must not reach apiService before calling
     * super; every request in this activity goes through it.
     */
    @Inject
    public ApiClient apiService;
    /**
     * Two-column product grid inside the NestedScrollView; its nested scrolling is turned off, so
     * the outer scroll view's position, not the grid's own, decides when paging starts.
     */
    public RecyclerView productList;
    public ProductAdapter productAdapter;
    /**
     * Declared as a LinearLayoutManager but holds a GridLayoutManager, its subclass, laid out in
     * two vertical columns.
     */
    public LinearLayoutManager gridLayoutManager;
    /**
     * Replaced by a new helper, with a new database handle, on every updateCartBadge call.
     */
    public DatabaseHelper mDatabaseHelper;
    public SQLiteDatabase db;
    public TextView cartBadge;
    public SwipeRefreshLayout swipeRefresh;
    public NestedScrollView scrollView;
    /**
     * Cursor for the page after the list now shown, home or search. It becomes null once the
     * server reports no next page, and the bottom-of-scroll listener then stops calling
     * loadNextPage.
     */
    public String nextPageCursor = new String();
    /**
     * Cursor after the home page. It is copied back with the saved lists when a search ends, so
     * the next page after a restore is the second page of the home listing again.
     */
    public String savedPageCursor = new String();
    /**
     * Id of the product most recently read by any load; the loops use it as a working value, and
     * it does not track the tapped product.
     */
    public Long lastProductId;
    /**
     * Banner images and their links share indices, so a tap at position p opens bannerClickUrls at
     * p.
     */
    public ArrayList<String> bannerUrls = new ArrayList<>();
    public ArrayList<String> bannerClickUrls = new ArrayList<>();
    /**
     * Drives AutoScrollTask; cancelled when the activity is destroyed.
     */
    public Timer mTimer;
    /**
     * The banner spacing and the banner and product touch listeners are added once, however often
     * setupBanner and setupProductClicks run.
     */
    public boolean bannerClicksAdded = false;
    public boolean productClicksAdded = false;
    public EditText searchInput;
    public ArrayList<String> pendingNames = new ArrayList<>();
    /**
     * Product ids in the same order as productTitles; both click handlers turn a tapped position
     * into an id through this list.
     */
    public ArrayList<Long> productIds = new ArrayList<>();
    /**
     * Home-page ids only; page loads and searches never append here, so a restore brings back the
     * first page alone.
     */
    public ArrayList<Long> savedProductIds = new ArrayList<>();
    public ArrayList<String> currentImages = new ArrayList<>();
    public int offset = 0;
    public boolean isLoading = false;
    public int pageSize = 15;
    public int pageCount;
    public int pendingCount;
    public int pageOffset;

    /**
     * Current search text, or null when no search is active. Search responses compare their own
     * text against it to drop stale results, and loadNextPage forwards it so paging continues
     * inside a search.
     */
    public String searchQuery;

    /**
     * Category names in response order; topicsByCategory is keyed by these names, and both are
     * handed to Categorii_tovarov.
     */
    public ArrayList<String> categoryNames = new ArrayList<>();
    /**
     * Replaced by a fresh list for each category, so each topicsByCategory entry keeps its own
     * subcategory list rather than one shared list.
     */
    public ArrayList<String> subcategoryNames;
    public HashMap<String,ArrayList<String>> topicsByCategory = new HashMap<>();
    /**
     * Subcategory ids of all categories in one flat list, in response order, with no marker of
     * where one category ends.
     */
    public ArrayList<Long> subcategoryIds = new ArrayList<>();
    public ArrayList<String> categoryImageUrls = new ArrayList<>();
    /**
     * Category name to id as text; if a name repeats, the id of its last occurrence wins.
     */
    public HashMap<String, String> categoryIds = new HashMap<>();
    /**
     * Subcategory name to id across all categories; same-named subcategories in different
     * categories collapse to the last one seen.
     */
    public HashMap<String, String> topicIds = new HashMap<>();
    /**
     * Every image URL per product id. The home and page loads fill it; searches do not.
     */
    public Map<Long, ArrayList<String>> imagesByProductId = new HashMap<>();
    public boolean isDirty = false;
    /**
     * These four lists go to ProductAdapter in onCreate and are never reassigned, only cleared,
     * appended to or refilled in place, each time followed by an adapter notification.
     */
    public ArrayList<String> productTitles = new ArrayList<>();
    public ArrayList<String> productPrices = new ArrayList<>();
    public ArrayList<String> productSellers = new ArrayList<>();
    public ArrayList<String> productFirstImages = new ArrayList<>();
    /**
     * Copy of the home page's rows, written only by the home response and copied back by the close
     * listener and by a search shorter than three characters.
     */
    public ArrayList<String> savedTitles = new ArrayList<>();
    public ArrayList<String> savedPrices = new ArrayList<>();
    public ArrayList<String> savedSellers = new ArrayList<>();
    public ArrayList<String> savedFirstImages = new ArrayList<>();





    /**
     * Builds views and listeners, then starts the home request. Everything that needs its data
     * (product lists, search wiring, categories, banners) is set up inside the callback, so until
     * it arrives the grid is empty and the category button passes empty collections.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_e__commerce);

        // commit writes the preference synchronously on the main thread, before the rest of the
        // screen is built.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(E_commerce.this);
        SharedPreferences.Editor editor2 = preferences.edit();
        editor2.putString("pokupki", "1");
        editor2.commit();

        scrollView = (NestedScrollView) findViewById(R.id.nested_scrill);
        productList = (RecyclerView) findViewById(R.id.product_list);

        // Two columns filled row by row, so list index i is cell i: indices 0 and 1 share the
        // first row, 2 and 3 the second.
        gridLayoutManager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL,false);
        productList.setLayoutManager(gridLayoutManager);

        productAdapter = new ProductAdapter(this, productTitles, productSellers, productPrices,productFirstImages);
        productAdapter.setClickListener(this);
        productList.setAdapter(productAdapter);
        // With nested scrolling off, the grid sizes itself inside the NestedScrollView, and paging
        // depends on the outer view's scroll listener below.
        productList.setNestedScrollingEnabled(false);
        
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.left_arrow_white_ios5);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        // Counts the cart now; onResume follows onCreate and counts again, so the table is read
        // twice on first start.
        updateCartBadge();

        // The cart row and the cart icon both open Korzina. FLAG_ACTIVITY_SINGLE_TOP reuses an
        // instance already at the top of the stack instead of stacking a second one.
        LinearLayout linearLayoutCart = (LinearLayout) findViewById(R.id.content2);
        linearLayoutCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(E_commerce.this, Korzina.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }
        });

        ImageView imageViewCart = (ImageView) findViewById(R.id.cart_image);
        imageViewCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(E_commerce.this, Korzina.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }
        });

        FontLoader fontLoader = new FontLoader(getApplicationContext());
        Typeface typeface1 = fontLoader.getPrimaryTypeface();
        Typeface typeface2 = fontLoader.getSecondaryTypeface();

        Button buttonUpBalance = (Button) findViewById(R.id.up_balance_text);
        buttonUpBalance.setTypeface(typeface1);
        buttonUpBalance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent NewAct = new Intent(E_commerce.this, Top_up_Balance.class);
                NewAct.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                NewAct.putExtra("phone", "900000000");
                startActivity(NewAct);
            }
        });

        FontUtils.setDefaultFont(this, "MONOSPACE", "fonts/Rubik-Light.ttf");
        swipeRefresh = findViewById(R.id.swipe_refresh);
        swipeRefresh.setOnRefreshListener(this);


        SearchView searchView = findViewById(R.id.searchView);
        searchInput = findViewById(R.id.editText);
        searchInput.setTypeface(typeface1);
        // The search icon's background is multiplied by colour 0, which is fully transparent, so
        // that background no longer shows.
        int searchImgId = androidx.appcompat.R.id.search_button;
        View v = searchView.findViewById(searchImgId);
        v.getBackground().setColorFilter(0, PorterDuff.Mode.MULTIPLY);
        TextView textView = (TextView) searchView.findViewById(androidx.appcompat.R.id.search_src_text);
        textView.setTypeface(typeface1);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);




        TextView balanceText = (TextView) findViewById(R.id.balance_dnc);
        balanceText.setTypeface(typeface1);

        TextView company_Name = (TextView) findViewById(R.id.Company_Name);
        company_Name.setTypeface(typeface1);


        TextView InactiveText = (TextView) findViewById(R.id.inactiveText);
        InactiveText.setTypeface(typeface2);

        TextView yourProfil = (TextView) findViewById(R.id.your_profil);
        yourProfil.setTypeface(typeface2);

        TextView pokupki = (TextView) findViewById(R.id.Pokupki);
        pokupki.setTypeface(typeface2);

        TextView izbranoe = (TextView) findViewById(R.id.izbranoe);
        izbranoe.setTypeface(typeface2);

        TextView seller_Text = (TextView) findViewById(R.id.seller_text);
        seller_Text.setTypeface(typeface2);

        TextView email = (TextView) findViewById(R.id.E_mail);
        email.setTypeface(typeface2);

        TextView menuText = (TextView) findViewById(R.id.menu_text);
        menuText.setTypeface(typeface2);


        LinearLayout linearLayoutPorfile = (LinearLayout) findViewById(R.id.fprofile);
        linearLayoutPorfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(E_commerce.this, Profile.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("phone","900000000");
                startActivity(intent);
            }
        });

        LinearLayout linearLayoutCompatPokupki = (LinearLayout) findViewById(R.id.pokupki);
        linearLayoutCompatPokupki.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(E_commerce.this, Pokupki.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }
        });

        LinearLayout linearLayoutCompatIzbrannoe = (LinearLayout) findViewById(R.id.izbr);
        linearLayoutCompatIzbrannoe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(E_commerce.this, Izbrannoe.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }
        });

        LinearLayout LinearLayoutAllShops = (LinearLayout) findViewById(R.id.frame_All_Shops);
        LinearLayoutAllShops.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(E_commerce.this, AllShops.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }
        });

        
        LinearLayout LinearLayoutNotif = (LinearLayout) findViewById(R.id.frame_notific);
        LinearLayoutNotif.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(E_commerce.this, ECommerceNotif.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }
        });

        // Hands over the category lists and maps the home response builds; tapped before that
        // response, it sends them empty.
        LinearLayout LinearLayoutTovar = (LinearLayout) findViewById(R.id.frame_category_find);
        LinearLayoutTovar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(E_commerce.this, Categorii_tovarov.class);
                intent.putExtra("topicList", topicsByCategory);
                intent.putExtra("chapterList", categoryNames);
                intent.putExtra("subCategoryId", subcategoryIds);
                intent.putExtra("ImageUrls", categoryImageUrls);
                intent.putExtra("categoryAndId",categoryIds);
                intent.putExtra("topicAndId",topicIds);
                startActivity(intent);
            }
        });

        // Progress dialog for the home request; its callbacks check isShowing on this same dialog
        // when the reply or failure arrives.
        AlertDialog.Builder builder = new AlertDialog.Builder(E_commerce.this);
        builder.setCancelable(false);
        builder.setView(R.layout.progress);
        AlertDialog dialog = builder.create();
        if (DialogUtils.isShowing(dialog.getWindow(), 0, dialog)) {
            dialog.dismiss();
        } else {
            dialog.show();
        }

        if (scrollView != null) {
            scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                @Override public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    if (v.getChildAt(v.getChildCount() - 1) != null) {
                        if (scrollY > oldScrollY) {
                            Log.d("TAGD", "Scroll DOWN");
                        }
                        if (scrollY < oldScrollY) {
                            Log.d("TAGU", "Scroll UP");
                        }
                        if (scrollY == 0) {
                            Log.d("TAGT", "TOP SCROLL");
                        }
                        // Matches only when the offset equals the content height minus the
                        // viewport height, i.e. exactly at the bottom: with content 3000 px and
                        // viewport 1200 px, only scrollY 1800 triggers a load.
                        if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
                            Log.d("TAGB", "BOTTOM SCROLL");
                            isLoading = true;
                            // Load more data
                            if (nextPageCursor != null) {
                                // A null cursor means the last loaded list had no further page, so
                                // later bottom scrolls do nothing until a search or restore sets a
                                // cursor again.
                                loadNextPage(nextPageCursor);
                            }

                            isLoading = false;
                        }
                    }
                }
            });
        }




        //load category and topics
        HashMap<String, String> options = new HashMap<>();

        // One request returns the balance, the first product page with its cursor, the categories
        // and the banners; the callback below fills all of them in that order.
        apiService.getApi().getHomeData(options).enqueue(new Callback<HomeResponse>() {
            @Override
            public void onResponse(@NonNull Call<HomeResponse> call, @NonNull Response<HomeResponse> response) {
                if(response.isSuccessful()) {

                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    } else {
                        dialog.show();
                    }

                    // Clears the four adapter lists but not productIds or the saved lists, which
                    // start empty on a new instance; a reload through onRefresh also runs on a new
                    // instance.
                    productTitles.clear();
                    productPrices.clear();
                    productSellers.clear();
                    productFirstImages.clear();

                    HomeResponse mMsg = response.body();
                    int dataSize = mMsg.getProducts().getItems().size();

                    TextView balansidze = (TextView) findViewById(R.id.balance_dnc);
                    // The balance is shown as String.valueOf of whatever getBalance returns, with
                    // no formatting.
                    balansidze.setText(String.valueOf(mMsg.getAccount().getBalance()));

                    // A missing cursor and the literal text "null" both end paging. For example,
                    // next = "null" sets nextPageCursor to null, and the scroll listener then
                    // skips loadNextPage.
                    if(mMsg.getProducts().getMeta().getNext() != null) {
                        if (!mMsg.getProducts().getMeta().getNext().equals("null")) {
                            nextPageCursor = String.valueOf(mMsg.getProducts().getMeta().getNext());
                        } else {
                            nextPageCursor = null;
                        }
                    } else {
                        nextPageCursor = null;
                    }

                    savedPageCursor = nextPageCursor;
                    Log.d("balancidze",String.valueOf(mMsg.getAccount().getBalance()));

                    if (dataSize > 0) {

                        // Each product is appended to both the live and the saved lists, so both
                        // start out holding the same home page.
                        for (int i = 0; i < dataSize; i++) {
                            String seller = mMsg.getProducts().getItems().get(i).getSeller().getName();
                            String title = mMsg.getProducts().getItems().get(i).getTitle();
                            String price = mMsg.getProducts().getItems().get(i).getPrice();
                            lastProductId = mMsg.getProducts().getItems().get(i).getId();

                            Log.d("may be here", "1111111" );

                            productTitles.add(title);
                            StringListUtils.addJoined("TJS ", price, productPrices);
                            productSellers.add(seller);


                            savedTitles.add(title);
                            StringListUtils.addJoined("TJS ", price, savedPrices);
                            savedSellers.add(seller);

                            productIds.add(lastProductId);
                            savedProductIds.add(lastProductId);

                            // A new list per product, because imagesByProductId keeps a reference
                            // to it after the loop moves on.
                            currentImages = new ArrayList<>();
                            int sizePM = mMsg.getProducts().getItems().get(i).getImages().size();
                            Log.d("sizePM",String.valueOf(sizePM) );
                            if (sizePM > 0) {
                                for (int c = 0; c < sizePM; c = ListUtils.nextIndex(currentImages, "uri_imgProductImageUri", c, 1)) {
                                    Log.d("may be here", "222222" );
                                    String img = mMsg.getProducts().getItems().get(i).getImages().get(c).getUrl();
                                    Log.d("uri_img", img + "999");
                                    currentImages.add(img);
                                }
                            }
                            // A product without images gets a null entry, keeping this list's
                            // indices in step with productTitles.
                            if(currentImages.size() > 0) {
                                productFirstImages.add(currentImages.get(0));
                                savedFirstImages.add(currentImages.get(0));
                            } else {
                                productFirstImages.add(null);
                                savedFirstImages.add(null);
                            }

                            Log.d("product_id",String.valueOf(lastProductId) );
                            imagesByProductId.put(lastProductId, currentImages);

                        }

                        // The search listeners are wired only when the home page had products;
                        // with an empty home page, typing into the search view starts no request.
                        searchView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                searchView.setIconified(false);
                                searchInput.setHintTextColor(getResources().getColor(R.color.black_levelThree));
                            }
                        });

                        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

                            @Override
                            public boolean onQueryTextSubmit(String query) {

                                // Submit and each text change do the same work. Both return false,
                                // which leaves SearchView's own default handling in place.
                                searchQuery = query;
                                performSearch();
                                searchInput.setHintTextColor(getResources().getColor(R.color.black_levelThree));

                                return false;
                            }

                            @Override
                            public boolean onQueryTextChange(String newText) {

                                // Every keystroke runs performSearch. With three or more
                                // characters each keystroke starts its own request, and only the
                                // response for the text still in the field fills the list.
                                searchQuery = newText;
                                performSearch();
                                searchInput.setHintTextColor(getResources().getColor(R.color.black_levelThree));

                                return false;
                            }

                        });


                        // Register a listener for the user closing the SearchView
                        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
                            @Override
                            public boolean onClose() {
                                searchInput.setHintTextColor(getResources().getColor(R.color.primary_dark_material_light_second));
                                // Clearing searchQuery makes any search response still in flight
                                // drop itself, because its text no longer matches.
                                searchQuery = null;
                                productTitles.clear();
                                productPrices.clear();
                                productSellers.clear();
                                productFirstImages.clear();
                                productIds.clear();

                                // The live lists are refilled from the saved copies instead of
                                // reloaded, so closing a search sends no request; pages loaded
                                // beyond the first are dropped.
                                productTitles.addAll(savedTitles);
                                productPrices.addAll(savedPrices);
                                productSellers.addAll(savedSellers);
                                nextPageCursor = savedPageCursor;
                                productFirstImages.addAll(savedFirstImages);
                                productIds.addAll(savedProductIds);



                                productAdapter.notifyDataSetChanged();
                                return false;
                            }
                        });

                        Log.d("may be here", "333333" );

                        productAdapter.notifyDataSetChanged();

                        Log.d("may be here", "44444444" );

                    }

                    // Categories are read whether or not the product page had items.
                    int categoryListSize = mMsg.getCategories().size();

                    if(categoryListSize > 0) {

                        for (int n = 0; n < categoryListSize; n = ListUtils.nextIndex(categoryImageUrls, "ImageUrlsCategory", n, 1)) {
                            // Ids are kept as text, so categoryIds and topicIds both map a
                            // displayed name to an id string.
                            String id = String.valueOf(mMsg.getCategories().get(n).getId());
                            String category_name = mMsg.getCategories().get(n).getName();
                            // A repeated category name overwrites the earlier id here, while
                            // categoryNames still lists it twice.
                            categoryIds.put(category_name, id);
                            Log.d("gategoryAndId",String.valueOf(categoryIds));
                            Log.d("nameEEE",category_name);
                            categoryNames.add(category_name);

                            // String.valueOf turns a null image URL into the text "null" rather
                            // than a null entry.
                            String category_image_url = String.valueOf(mMsg.getCategories().get(n).getImageUrl());
                            categoryImageUrls.add(category_image_url);

                            Log.d("ScategoryId",String.valueOf(subcategoryIds));

                            // A fresh list for this category; reusing one list would give every
                            // category the same subcategories.
                            subcategoryNames = new ArrayList<>();

                            int subcategoryListSize = mMsg.getCategories().get(n).getSubcategories().size();
                            if(subcategoryListSize > 0) {

                                for (int m = 0; m < subcategoryListSize; m = ListUtils.nextIndex(subcategoryNames, "subcategoryListCikl", m, 1)) {
                                    String name = mMsg.getCategories().get(n).getSubcategories().get(m).getName();
                                    Long id_l = mMsg.getCategories().get(n).getSubcategories().get(m).getId();
                                    Log.d("subcategoryId",String.valueOf(id_l));
                                    Log.d("subcatEEE",name);
                                    subcategoryNames.add(name);
                                    // The ids of every category's subcategories go into one shared
                                    // list, in the order they arrive.
                                    subcategoryIds.add(id_l);
                                    topicIds.put(name,String.valueOf(id_l));
                                    Log.d("topicAndIdtopicAndId",String.valueOf(topicIds));
                                }
                            }
                            // Keyed by the name appended for this category, and paired with this
                            // category's own subcategory list.
                            topicsByCategory.put(categoryNames.get(n), subcategoryNames);

                            Log.d("chapterListe",String.valueOf(categoryNames.get(n)));

                            Log.d("subcategoryListNoCikl",String.valueOf(subcategoryNames));
                        }
                    }


                    int dataSize2 = mMsg.getBanners().size();
                    if(dataSize2 > 0) {

                        bannerUrls.clear();
                        bannerClickUrls.clear();

                        // Auto-scroll starts only with two or more banners. The first step comes
                        // after 4000 ms and then every 6000 ms, each handed from the Timer's thread
                        // to the main thread.
                        if(dataSize2 > 1) {

                            mTimer = new Timer();

                            mTimer.scheduleAtFixedRate(new AutoScrollTask(), 4000, 6000);
                        }

                        // Image and link are appended together, so a banner position indexes both
                        // lists.
                        for (int m = 0; m < dataSize2; m = ListUtils.nextIndex(bannerUrls, "mImageUrls", m, 1)) {
                            String img = mMsg.getBanners().get(m).getImageUrl();
                            Log.d("image", img);
                            // A banner without a link keeps a null entry, which keeps the indices
                            // aligned; setupBanner ignores taps on it.
                            String clickLink = mMsg.getBanners().get(m).getLinkUrl();

                            bannerUrls.add(img);
                            bannerClickUrls.add(clickLink);
                            Log.d("mImageClickUrls",String.valueOf(bannerClickUrls));
                        }

                    }


                    // Runs even when there are no banners, binding an adapter over the empty list.
                    setupBanner();

                } else {
                    // A non-success reply leaves every list empty and only handles the dialog, so
                    // the screen shows no products or categories.
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    } else {
                        dialog.show();
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<HomeResponse> call, @NonNull Throwable t) {
                // Network or parsing failure: the error is only logged, with no retry, and the
                // screen keeps its empty lists.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                } else {
                    dialog.show();
                }
                Log.d("sssss","errror");
                t.printStackTrace();
            }
        });

    }


    /**
     * Counts the rows of the local Korzina table and shows the count on the badge, hiding the
     * badge at zero; for example, three rows show "3". The Range suppression covers
     * getColumnIndex, which can return -1 when a column is missing.
     */
    @SuppressLint("Range")
    public void updateCartBadge() {

        mDatabaseHelper = new DatabaseHelper(this);
        db = mDatabaseHelper.getWritableDatabase();
        try {
            // An IOException from updateDataBase is rethrown as an unchecked Error, so a failed
            // update stops the app instead of letting the count run.
            mDatabaseHelper.updateDataBase();
        } catch (IOException mIOException) {
            throw new Error("UnableToUpdateDatabase");
        }
        try {
            // The handle is fetched again after updateDataBase, so the query uses a database
            // opened after that call.
            db = mDatabaseHelper.getWritableDatabase();
        } catch (SQLException mSQLException) {
            throw mSQLException;
        }

        // count(*) always yields exactly one row, so the isAfterLast check guards only against an
        // empty cursor.
        final Cursor cursor = db.rawQuery("SELECT count(*) as cnt FROM Korzina ", null);

        int mValue = 0;

        cursor.moveToFirst();

        if (!cursor.isAfterLast()) {

            mValue = cursor.getInt(cursor.getColumnIndex("cnt"));
            Log.d("ID", String.valueOf(mValue));
            cursor.moveToNext();
        }
        Log.d("mValueEcomrce", String.valueOf(mValue));

        cartBadge = findViewById(R.id.basketBadge);
        // Zero hides the badge entirely rather than showing "0".
        if (mValue == 0) {
            cartBadge.setVisibility(View.GONE);

        } else {
            cartBadge.setVisibility(View.VISIBLE);
            cartBadge.setText(String.valueOf(mValue));
        }
    }

    /**
     * Pull-to-refresh starts a new E_commerce and finishes this one, so the reload gets fresh
     * lists, cursors and flags, and this instance's banner timer is cancelled in onDestroy. The
     * spinner is not reset here because this instance is going away.
     */
    @Override
    public void onRefresh() {
        Intent intent;
        intent = new Intent(E_commerce.this, E_commerce.class);
        startActivity(intent);
        finish();
    }

    /**
     * Rebuilds this activity through the platform's recreate, which runs onDestroy and onCreate
     * again; unlike onRefresh, it sends no new Intent.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public final void recreateActivity() {
        recreate();
    }

    //Вызов данных
    @RequiresApi(api = Build.VERSION_CODES.O)
    public void performSearch() {
        // With three or more characters, asks searchProducts for the text and, if the reply still
        // matches searchQuery, replaces all five live lists and the cursor with the results;
        // shorter text ends the search and restores the home page. For example, typing "sh"
        // restores and "sho" sends a request. searchQuery must be non-null on entry, and both
        // callers set it first.
        Log.d("Searchstep1", "search_text_");
        if(searchQuery.length() >= 3) {
            // Captured per request, so its response can tell whether the field still holds the
            // text it was sent for.
            String search_text = searchQuery;
            Log.d("search_text_", searchQuery);
            Log.d("Searchstep2", "search_text_");


            apiService.getApi().searchProducts(null, searchQuery, null, null, null, null, null, null).enqueue(new Callback<ProductsResponse>() {
                @Override
                public void onResponse(@NonNull Call<ProductsResponse> call, @NonNull Response<ProductsResponse> response) {
                    if (response.isSuccessful()) {
                        // A response for an older text, or for a search since shortened below three
                        // characters or closed, leaves the list and the cursor alone.
                        if (!search_text.equals(searchQuery)) {
                            return;
                        }

                        Log.d("Search9090", "String.valueOf(size)");

                        ProductsResponse mMsg = response.body();
                        int dataSize = mMsg.getData().getItems().size();
                        Log.d("sizeSearch",String.valueOf(dataSize) );

                        if(mMsg.getData().getMeta().getNext() != null) {
                            if (!mMsg.getData().getMeta().getNext().equals("null")) {
                                nextPageCursor = String.valueOf(mMsg.getData().getMeta().getNext());
                            } else {
                                nextPageCursor = null;
                            }
                        } else {
                            nextPageCursor = null;
                        }


                        // A list size is never negative, so this always holds: a reply with zero
                        // items empties the grid.
                        if (dataSize >= 0) {

                            productTitles.clear();
                            productPrices.clear();
                            productSellers.clear();
                            productFirstImages.clear();
                            productIds.clear();
                            for (int i = 0; i < dataSize; i++) {


                                String seller = ((ProductItem) LogUtils.itemAt(mMsg, i)).getSeller().getName();
                                String title = ((ProductItem) LogUtils.itemAt(mMsg, i)).getTitle();
                                Log.d("titleSearch", title);
                                String price = mMsg.getData().getItems().get(i).getPrice();
                                lastProductId = ((ProductItem) LogUtils.itemAt(mMsg, i)).getId();
                                productTitles.add(title);
                                StringListUtils.addJoined("TJS ", price, productPrices);
                                productSellers.add(seller);
                                productIds.add(lastProductId);
                                // Search rows keep only the first image per product;
                                // imagesByProductId is not updated for search results.
                                currentImages = new ArrayList<>();
                                int sizePM = ((ProductItem) LogUtils.itemAt(mMsg, i)).getImages().size();
                                Log.d("sizePM",String.valueOf(sizePM) );
                                for (int c = 0; c < sizePM; c = ListUtils.nextIndex(currentImages, "uri_imgProductImageUri", c, 1)) {
                                    String img = ((ProductItem) LogUtils.itemAt(mMsg, i)).getImages().get(c).getUrl();

                                    Log.d("uri_img",img);
                                    currentImages.add(img);
                                }

                                if(currentImages.size() > 0) {
                                    productFirstImages.add(currentImages.get(0));
                                } else {
                                    productFirstImages.add(null);
                                }
                            }
                        }

                        // notifyDataSetChanged because the whole list was replaced.
                        // setupProductClicks then adds the grid's touch listener, on the first
                        // successful search only.
                        productAdapter.notifyDataSetChanged();
                        setupProductClicks();

                    }

                }

                @Override
                public void onFailure(@NonNull Call<ProductsResponse> call, @NonNull Throwable t) {
                    t.printStackTrace();
                    Log.d("oshibka tut", "tut");
                }
            });


        } else {

            // Text under three characters, an empty field included, ends the search: searchQuery
            // becomes null, so pending responses drop themselves, and the home rows and cursor
            // come back.
            searchInput.setHintTextColor(getResources().getColor(R.color.primary_dark_material_light_second));
            searchQuery = null;
            productTitles.clear();
            productPrices.clear();
            productSellers.clear();
            productFirstImages.clear();
            productIds.clear();

            productTitles.addAll(savedTitles);
            productPrices.addAll(savedPrices);
            productSellers.addAll(savedSellers);
            nextPageCursor = savedPageCursor;
            productFirstImages.addAll(savedFirstImages);
            productIds.addAll(savedProductIds);



            productAdapter.notifyDataSetChanged();
        }
    }


    // Scrolls the banner list forward to the last item, then back to the first one.
    public class AutoScrollTask extends TimerTask {

        /**
         * Looked up once when the task is built. That happens in the home callback on the main
         * thread after setContentView, so the view already exists.
         */
        public RecyclerView banner = (RecyclerView) findViewById(R.id.recycler_view_children);
        /**
         * Starts false with position 0, so the first step moves to item 1.
         */
        public boolean movingForward;
        public int position;

        @Override
        public void run() {
            // The timer's thread may not touch views, so each step runs on the main thread.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                runOnUiThread(this);
                return;
            }

            // With three banners the positions run 1, 2, 1, 0, 1 and so on: at the last index
            // movingForward turns true and position decreases, at 0 it turns false and position
            // increases, and between the ends the direction is kept.
            if(position == bannerUrls.size()-1) {

                movingForward = true;
            } else if(position == 0) {
                movingForward = false;
            }

            if(!movingForward) {
                position = position + 1;
            }
            else {
                position = position - 1;
            }

            // The smooth scroll moves only as far as it takes to bring that item on screen.
            banner.smoothScrollToPosition(position);

        }
    }


    /**
     * Runs after the home load and again after every successful page load. The spacing and the
     * click listener are added on the first run only.
     */
    public final void setupBanner() {

        // A new layout manager and adapter are bound on each run, so the strip always reflects the
        // current bannerUrls.
        LinearLayoutManager banner_images = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL,false);
        RecyclerView myList = (RecyclerView) findViewById(R.id.recycler_view_children);
        myList.setLayoutManager(banner_images);
        BannerAdapter viewAdapter = new BannerAdapter(this, bannerUrls);
        myList.setAdapter(viewAdapter);

        if (bannerClicksAdded) {
            return;
        }
        bannerClicksAdded = true;
        // Decoration and touch listener attach to the RecyclerView, not the adapter, so each extra
        // run would stack another copy; the flag above allows only one.
        myList.addItemDecoration(new BannerItemDecoration());

        myList.addOnItemTouchListener(new RecyclerItemClickListener(E_commerce.this, myList, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                Log.d("sliiiider", String.valueOf(position));

                // position indexes the link list, which is filled alongside bannerUrls.
                String clickUrl = bannerClickUrls.get(position);

                // Banners without a link do nothing on tap. Any other text is parsed as a URI and
                // opened with ACTION_VIEW by whichever app handles it.
                if(clickUrl != null && !clickUrl.isEmpty()) {
                    Uri uri;
                    Intent secondWebIntent;
                    uri = Uri.parse(clickUrl);
                    secondWebIntent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(secondWebIntent);
                }

            }

            @Override
            public void onLongItemClick(View view, int position) {
            }
        }));

    }

    /**
     * Adds one touch listener on the product grid that opens ProductDetailedPager for the tapped
     * position's id, alongside the adapter's own onItemClick callback; the flag keeps repeated
     * searches from adding more.
     */
    public final void setupProductClicks() {
        if (productClicksAdded) {
            return;
        }
        productClicksAdded = true;
        RecyclerView myList = (RecyclerView) findViewById(R.id.product_list);

        myList.addOnItemTouchListener(new RecyclerItemClickListener(E_commerce.this, myList, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                Log.d("sliiiider", String.valueOf(position));

                // productIds shares indices with the grid's rows, so this id belongs to the tapped
                // cell.
                Long product_id = productIds.get(position);

                Intent intent = new Intent(E_commerce.this, ProductDetailedPager.class);
                intent.putExtra("product_Id", product_id);
                intent.putExtra("quantity", 0);
                intent.putExtra("inactive", "0");
                startActivity(intent);
            }

            @Override
            public void onLongItemClick(View view, int position) {
            }
        }));

    }


    /**
     * Fetches the page after pageCursor and appends its products to the live lists, passing the
     * current searchQuery, which is null outside a search. The saved lists are left untouched, so
     * a later restore returns to the first page only.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public void loadNextPage(String pageCursor) {

        String search_text = searchQuery;
        if(search_text == null) {
            search_text = null;
        }

        Log.d("lllload", "8888");
        Log.d("search_text_load", search_text + "iiiioo");

        AlertDialog.Builder builder = new AlertDialog.Builder(E_commerce.this);
        builder.setCancelable(false);
        builder.setView(R.layout.progress);
        AlertDialog dialog = builder.create();
        if (DialogUtils.isShowing(dialog.getWindow(), 0, dialog)) {
            dialog.dismiss();
        } else {
            dialog.show();
        }

        // Row count before the request; the appended range starts here. For example, 15 rows shown
        // plus a page of 15 gives notifyItemRangeInserted(15, 15).
        int startPosition = productTitles.size();
        apiService.getApi().getProducts(pageCursor, null, searchQuery, null, null, null, null, null, null).enqueue(new Callback<ProductsResponse>() {
            @Override
            public void onResponse(@NonNull Call<ProductsResponse> call, @NonNull Response<ProductsResponse> response) {
                if (response.isSuccessful()) {

                    isLoading = false;
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    } else {
                        dialog.show();
                    }

                    ProductsResponse mMsg = response.body();
                    int dataSize = mMsg.getData().getItems().size();

                    // The cursor is replaced by this page's own; a null or "null" next ends
                    // paging.
                    if(mMsg.getData().getMeta().getNext() != null) {
                        if (!mMsg.getData().getMeta().getNext().equals("null")) {
                            nextPageCursor = String.valueOf(mMsg.getData().getMeta().getNext());
                        } else {
                            nextPageCursor = null;
                        }
                    } else {
                        nextPageCursor = null;
                    }

                    // An empty page inserts nothing, but the cursor was still updated above.
                    if (dataSize > 0) {

                        for (int j = 0; j < dataSize; j++) {

                            String seller = ((ProductItem) LogUtils.itemAt(mMsg, j)).getSeller().getName();
                            String title = ((ProductItem) LogUtils.itemAt(mMsg, j)).getTitle();
                            String price = ((ProductItem) LogUtils.itemAt(mMsg, j)).getPrice();
                            lastProductId = ((ProductItem) LogUtils.itemAt(mMsg, j)).getId();
                            Log.d("may be here", "1111111" );
                            productTitles.add(title);
                            StringListUtils.addJoined("TJS ", price, productPrices);
                            productSellers.add(seller);
                            productIds.add(lastProductId);

                            // A fresh list per product, since imagesByProductId keeps a reference
                            // to it.
                            currentImages = new ArrayList<>();
                            int sizePM = ((ProductItem) LogUtils.itemAt(mMsg, j)).getImages().size();
                            Log.d("sizePM",String.valueOf(sizePM) );
                            if (sizePM > 0) {
                                for (int c = 0; c < sizePM; c = ListUtils.nextIndex(currentImages, "uri_imgProductImageUri", c, 1)) {
                                    Log.d("may be here", "222222" );
                                    String img = mMsg.getData().getItems().get(j).getImages().get(c).getUrl();
                                    Log.d("uri_img", img);
                                    currentImages.add(img);
                                }
                            }
                            if(currentImages.size() > 0) {
                                productFirstImages.add(currentImages.get(0));
                            } else {
                                productFirstImages.add(null);
                            }

                            Log.d("product_id",String.valueOf(lastProductId) );
                            imagesByProductId.put(lastProductId, currentImages);
                        }
                        Log.d("may be here", "333333" );
                        Log.d("startPositionlklk", String.valueOf(startPosition) );
                        Log.d("data.size()", String.valueOf(productTitles.size()) );
                        // Only the new range is announced, so rows already on screen keep their
                        // views.
                        productAdapter.notifyItemRangeInserted(startPosition, productTitles.size() - startPosition);

                        Log.d("may be here", "44444444" );
                    }

                    setupBanner();

                } else {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    } else {
                        dialog.show();
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<ProductsResponse> call, @NonNull Throwable t) {
                // A failed page leaves nextPageCursor unchanged, so the next bottom scroll asks
                // for the same page again.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                } else {
                    dialog.show();
                }
                Log.d("sssss","errror");
                t.printStackTrace();
            }
        });

    }


    /**
     * ProductAdapter's click callback; i is the adapter position, an index into productIds that
     * matches that row's title and price.
     */
    @Override
    public void onItemClick(View view, int i) {

        Long product_id = productIds.get(i);
        Log.d("product_iddddd", String.valueOf(lastProductId));
        Intent intent = new Intent(E_commerce.this, ProductDetailedPager.class);
        intent.putExtra("product_Id", product_id);
        intent.putExtra("quantity", 0);
        intent.putExtra("inactive", "0");
        startActivity(intent);


    }


    /**
     * Logs each first touch and passes every event on unchanged, so touch handling stays the
     * platform's.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            Log.e("debug", "onTouchEvent: ");
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onBackPressed (){
        super.onBackPressed();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Returning from another activity recounts the cart; onResume follows and counts again.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        updateCartBadge();
        Log.d("haraonRestart", "onRestart");
    }


    /**
     * Runs on every return to the foreground, including right after onCreate and after onRestart,
     * so the badge follows cart changes made elsewhere.
     */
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
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

}
