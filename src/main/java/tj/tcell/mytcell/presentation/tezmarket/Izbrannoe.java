/*
 * Shows the user's wishlist from the server as a paged, searchable list, with a cart badge counted
 * from the local Korzina table. onCreate wires the toolbar, cart buttons, search view and scroll
 * listener, then sends the first searchWishlist request. Its rows fill both allItems, the
 * unfiltered list, and visibleItems, the list the adapter shows. Reaching the bottom calls
 * loadMore with nextPageUrl, guarded by the loading flag. Typing calls search, which refills only
 * visibleItems, and an empty query copies allItems back and restores defaultNextUrl. addToCart and
 * deleteItem send product requests whose success restarts the screen, and syncCart rewrites
 * Korzina from the server cart and refreshes the badge.
 */
package tj.tcell.mytcell.presentation.tezmarket;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Call;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import javax.inject.Inject;

import tj.tcell.odp.R;

import dagger.hilt.android.AndroidEntryPoint;

import tj.tcell.mytcell.utils.ProgressDialogHelper;

import tj.tcell.mytcell.utils.FontLoader;

import tj.tcell.mytcell.presentation.tezmarket.data.ApiClient;
import tj.tcell.mytcell.utils.BaseActivity;
import tj.tcell.mytcell.utils.ButtonStyles;
import tj.tcell.mytcell.presentation.tezmarket.data.Brand;
import tj.tcell.mytcell.presentation.tezmarket.data.CartResponse;
import tj.tcell.mytcell.presentation.tezmarket.data.CartUtils;
import tj.tcell.mytcell.presentation.tezmarket.data.DatabaseHelper;
import tj.tcell.mytcell.utils.FontUtils;
import tj.tcell.mytcell.presentation.tezmarket.data.Product;
import tj.tcell.mytcell.presentation.tezmarket.data.ProductRequest;
import tj.tcell.mytcell.presentation.tezmarket.data.Shop;
import tj.tcell.mytcell.presentation.tezmarket.data.WishlistResponse;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Hilt generates Hilt_Izbrannoe on top of BaseActivity and injects apiService during
 * super.onCreate, so apiService may be used only after that call has returned.
 */
@AndroidEntryPoint(BaseActivity.class)
public class Izbrannoe extends Hilt_Izbrannoe implements WishlistAdapter.OnProductClickListener {
    public ListView listView;
    public WishlistAdapter adapter;
    public SearchView searchView;
    public TextView emptyView;
    /**
     * Null until a query listener sets it. search turns an empty query back into null, and
     * loadMore sends it with every page so that pages follow the current filter.
     */
    public String searchQuery;

    public DatabaseHelper dbHelper;
    /**
     * Both are reassigned on each updateCartCount, which closes database before returning, so
     * database is not left open between calls.
     */
    public SQLiteDatabase database;

    @Inject
    public ApiClient apiService;
    /**
     * Scratch value, overwritten for every product converted: its first image URL, or null when it
     * has none.
     */
    public String imageUrl;

    public ArrayList<Product> previousList;
    public TextView cartBadge;
    public EditText searchEditText;
    /**
     * Empty until the first reply arrives; every reply handler then sets it to the next link or to
     * the "null" literal that onScroll checks.
     */
    public String nextPageUrl = new String();
    /** The next page link of the unfiltered list, which a cleared search restores. */
    public String defaultNextUrl = new String();
    /**
     * Screen-wide loading dialog used by the first load, onScroll and loadMore. addToCart and
     * deleteItem build separate local dialogs, so their requests never toggle this one.
     */
    public AlertDialog progressDialog;
    /** The first wishlist request, cancelled when the screen is destroyed. */
    public Call<WishlistResponse> wishlistCall;
    /**
     * loading is set true before each loadMore and set false when the page has come with at least
     * one item, or has failed. An empty page leaves it true, and onScroll then requests no further
     * pages.
     */
    public boolean loading;

    /**
     * Scratch text of the current item's product. String.valueOf gives "null" for a null product,
     * and that text is how the loops skip items with no product.
     */
    public String currentProduct;
    public ArrayList<Product> productList;

    /**
     * The adapter was built with this list, so it is only cleared and refilled in place, never
     * reassigned. allItems keeps the unfiltered rows that a cleared search and removeItem copy
     * back into it.
     */
    public ArrayList<Product> visibleItems = new ArrayList<>();
    public ArrayList<Product> allItems = new ArrayList<>();

    @Override
    @RequiresApi(api = Build.VERSION_CODES.O)
    public void onCreate(Bundle savedInstanceState) {
        // Must run first: it sets up the activity and, through Hilt, injects apiService.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.izbrannoe);

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        Toolbar toolbar =  findViewById(R.id.my_toolbar);
        setSupportActionBar(toolbar);

        toolbar.setNavigationIcon(R.drawable.ic_back);
        // The toolbar back arrow behaves like the system back button.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // FontLoader supplies the typeface applied to the title, the search fields and the error
        // dialog text.
        FontLoader fontLoader = new FontLoader(getApplicationContext());
        Typeface typeface = fontLoader.getTypeface();

        FontUtils.applyFont(this,"MONOSPACE",  "fonts/Rubik-Light.ttf");

        TextView innerTextField = findViewById(R.id.inner_tv_field);
        innerTextField.setText(getString(R.string.favorites_title));
        innerTextField.setTypeface(typeface);

        // Needs setContentView to have run, since updateCartCount looks up the cart_badge view
        // itself.
        this.updateCartCount();

        emptyView = findViewById(R.id.empty_view);
        listView = findViewById(R.id.listView);

        ImageView cart = findViewById(R.id.cart);
        cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent3 = new Intent(Izbrannoe.this, Korzina.class);
                // SINGLE_TOP reuses a Korzina instance already at the top of the task instead of
                // stacking another; the bottom bar below opens the same screen the same way.
                intent3.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent3);
            }
        });

        LinearLayout cart_bottom_linear = findViewById(R.id.cart_bottom_linear);
        cart_bottom_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent3 = new Intent(Izbrannoe.this, Korzina.class);
                intent3.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent3);
            }
        });

        searchView = findViewById(R.id.search);
        searchView.setActivated(true);

        // Clear the tint of the search plate background
        searchView.findViewById(androidx.appcompat.R.id.search_plate).getBackground().setColorFilter(0, PorterDuff.Mode.MULTIPLY);

        // The SearchView's inner text field gets the loaded font at 14sp, while the separate
        // edit_search field only gets the font and has its hint colour switched by the listeners
        // below.
        TextView textView = searchView.findViewById(androidx.appcompat.R.id.search_src_text);

        textView.setTypeface(typeface);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

        searchEditText  = findViewById(R.id.edit_search);
        searchEditText.setTypeface(typeface);

        searchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A click anywhere on the search view expands it into its text field.
                searchView.setIconified(false);
                searchEditText.setHintTextColor(getResources().getColor(R.color.search_hint));
            }
        });

        // Both callbacks call search, so each keystroke sends a request. onQueryTextSubmit returns
        // true to mark the submit handled, while onQueryTextChange returns false and leaves the
        // SearchView's default handling on.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query){
                searchQuery = query;
                emptyView.setVisibility(TextView.GONE);
                listView.setVisibility(ListView.VISIBLE);

                search();
                searchEditText.setHintTextColor(getResources().getColor(R.color.search_hint));
                return true;
            }

            @Override
            public boolean onQueryTextChange(String query) {

                searchEditText.setHintTextColor(getResources().getColor(R.color.search_hint));
                searchQuery = query;

                search();
                searchEditText.setHintTextColor(getResources().getColor(R.color.search_hint));
                return false;
            }
        });

        // Returns false so the SearchView keeps its default close behaviour; this listener only
        // resets the hint colour, hides emptyView and shows the list again.
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                searchEditText.setHintTextColor(getResources().getColor(R.color.search_hint_closed));
                emptyView.setVisibility(TextView.GONE);
                listView.setVisibility(ListView.VISIBLE);

                return false;
            }
        });

        AlertDialog.Builder builder1 = new AlertDialog.Builder(this);

        builder1.setView(R.layout.progress_dialog);
        builder1.setCancelable(false);

        progressDialog = builder1.create();
        // The dialog cannot be cancelled by back or outside taps, and its window is made
        // transparent so only the progress layout shows. requireNonNull throws if the dialog has
        // no window.
        Objects.requireNonNull(progressDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // The dialog was just created and is not showing, so this toggle shows it; the first
        // wishlist reply toggles it closed again.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        } else {
            progressDialog.show();
        }

        // The adapter holds visibleItems itself, which is why every later change edits that list
        // in place and then calls notifyDataSetChanged.
        adapter = new WishlistAdapter(Izbrannoe.this, visibleItems, this);
        listView.setAdapter(adapter);
        listView.setTextFilterEnabled(true);

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // True when the last row is on screen. For example, firstVisibleItem 10 plus
                // visibleItemCount 5 equals totalItemCount 15. The nonzero check stops an empty
                // list, where 0 + 0 == 0, from triggering a load.
                if ((firstVisibleItem + visibleItemCount == totalItemCount)&& totalItemCount != 0) {
                    if (!isLoading(Izbrannoe.this) ) {
                        // This check compares references, not text. Paging stops only when
                        // nextPageUrl holds the "null" literal assigned in the response handlers,
                        // because equal literals share one interned object. Any other string
                        // still lets loadMore run.
                        if (nextPageUrl != "null" ) {
                            // Set before the request so that the many onScroll calls while it is
                            // pending do not send the same page again.
                            setLoading(Izbrannoe.this, true);
                            Log.d("flag_loading", String.valueOf(isLoading(Izbrannoe.this)));
                            loadMore(nextPageUrl);
                            // The dialog is normally closed after the last reply, so this toggle
                            // shows it while the page loads; loadMore's callbacks toggle it back.
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            } else {
                                progressDialog.show();
                            }
                        }
                    }
                }
            }
        });

        // Kept in wishlistCall so onDestroy can cancel it. The later search and loadMore requests
        // are not stored, so they are not cancelled there.
        wishlistCall = apiService.service().searchWishlist(searchQuery);
        wishlistCall.enqueue(new Callback<WishlistResponse>() {
            @Override
            public void onResponse(@NonNull Call<WishlistResponse> call, @NonNull Response<WishlistResponse> response) {

                // Only a 401 error body is read, and its JSON is expected as
                // {"meta":{"message":...}}. If reading or parsing fails, the dialog is closed
                // again. Other error codes show no dialog.
                if (response != null  && response.errorBody() != null){
                    // Closes the loading dialog that onCreate opened, before any error dialog is
                    // built.
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    } else {
                        progressDialog.show();
                    }

                    // Built for any error body, but shown only in the 401 branch below.
                    final Dialog dialog = new Dialog(Izbrannoe.this);
                    Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(R.drawable.dialog_background);
                    dialog.setContentView(R.layout.error_dialog);

                    TextView form = dialog.findViewById(R.id.dialog_message);
                    form. setTypeface(typeface);

                    Button buy = dialog.findViewById(R.id.dialog_button);

                    ButtonStyles.apply(buy, typeface, dialog, false, false);

                    if (response.raw().code() == HttpURLConnection.HTTP_UNAUTHORIZED) { // code 401
                        // Handle the unauthorized error here
                        try {
                            // The new dialog is not showing, so this toggle shows it before its
                            // message is filled in.
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            } else {
                                dialog.show();
                            }
                            // errorBody().string() consumes the body, so it can be read only once
                            // per response.
                            JSONObject errorJson = new JSONObject(response.errorBody().string());
                            form. setText(errorJson.getJSONObject("meta").getString("message"));
                            // The button's toggle closes the dialog, since the dialog is showing
                            // when the button is tapped.
                            buy.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (dialog.isShowing()) {
                                        dialog.dismiss();
                                    } else {
                                        dialog.show();
                                    }
                                }
                            });
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                            dialog.dismiss();
                        }

                    }
                }

                // An error reply also reaches the else branch below, where the loading dialog is
                // closed if it is still showing.
                if (response.isSuccessful()) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    } else {
                        progressDialog.show();
                    }
                    // Both lists are cleared because this reply is the first page and replaces the
                    // whole list rather than adding to it.
                    visibleItems.clear();
                    allItems.clear();
                    final WishlistResponse wishlistResponse = response.body();
                    final int itemsCount = wishlistResponse.getItems().size();
                    Log.d("wishsize", String.valueOf(itemsCount));
                        // Normalises the next link: a null link and the text "null" both become
                        // the "null" literal that onScroll's reference check recognises. A "null"
                        // string parsed from the reply is a separate object, so without this step
                        // it would not match.
                        String next =wishlistResponse.getPagination().getNext();
                        if (next != null && !next.equals("null")) {
                            nextPageUrl = wishlistResponse.getPagination().getNext();
                        }
                        else
                        {
                            nextPageUrl = "null";
                        }
                        Log.d("next_urlIz", String.valueOf(nextPageUrl));
                        // Remembered as the unfiltered list's next link, which a cleared search
                        // puts back into nextPageUrl.
                        defaultNextUrl = nextPageUrl;

                    if (itemsCount > 0) {
                        for (int i = 0; i < itemsCount; i++) {
                            // Items whose product is null are skipped here and added to neither
                            // list.
                            currentProduct = String.valueOf(wishlistResponse.getItems().get(i).getProduct());
                            if (!currentProduct.equals("null")) {
                                List<String> imagesUri = new ArrayList<>();
                                // The product's images list must not be null; each URL is
                                // collected, and only the first one is kept below.
                                int imagesSize = wishlistResponse.getItems().get(i).getProduct().getImages().size();
                                if (imagesSize > 0) {
                                    for (int j = 0; j < imagesSize; j++) {
                                        Log.d("may be here", "222222");
                                        String uri_img = wishlistResponse.getItems().get(i).getProduct().getImages().get(j).getUrl();
                                        Log.d("uri_img", uri_img);
                                        imagesUri.add(uri_img);
                                        Log.d("uri_imgProductImageUri", String.valueOf(imagesUri));
                                    }
                                }
                                // a product with no images gets none
                                imageUrl = imagesUri.size() > 0 ? imagesUri.get(0) : null;
                                // The price is stored as its String.valueOf text, and the brand id
                                // is stored only when a brand is present, otherwise null.
                                final Product model = new Product(wishlistResponse.getItems().get(i).getProduct().getId(),
                                        wishlistResponse.getItems().get(i).getProduct().getTitle(),
                                        String.valueOf(wishlistResponse.getItems().get(i).getProduct().getPrice()), null,
                                        null, (wishlistResponse.getItems().get(i).getProduct().getBrand() == null ? null : wishlistResponse.getItems().get(i).getProduct().getBrand().getId()),  0.0, imageUrl);
                                // Rows of the first page go into both lists, so a later cleared
                                // search restores them.
                                visibleItems.add(model);
                                allItems.add(model);
                            }
                            else
                            {
                                // The empty-state panel replaces the screen only when the last
                                // item is reached and no item had a product.
                                if (i == itemsCount - 1 && allItems.isEmpty()) {
                                    Log.d("tammata","5555");
                                    searchView.setVisibility(SearchView.GONE);
                                    listView.setVisibility(ListView.GONE);
                                    searchEditText.setVisibility(EditText.GONE);
                                    // The empty panel replaces the search box and the list, and
                                    // its goto_smart button only goes back.
                                    findViewById(R.id.no_item).setVisibility(LinearLayout.VISIBLE);

                                    Button goto_smart = findViewById(R.id.goto_smart);
                                        goto_smart.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                onBackPressed();
                                            }
                                        });

                                }
                            }

                        }

                        // A single notifyDataSetChanged after the loop redraws the list with every
                        // row of the page.
                        adapter.notifyDataSetChanged();
                    } else {
                        // A reply with no items shows the same empty panel as a page whose items
                        // all lacked a product.
                        Log.d("tammata","5555");
                        searchView.setVisibility(SearchView.GONE);
                        listView.setVisibility(ListView.GONE);
                        searchEditText.setVisibility(EditText.GONE);
                        findViewById(R.id.no_item).setVisibility(LinearLayout.VISIBLE);

                        Button goto_smart = findViewById(R.id.goto_smart);
                        goto_smart.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                onBackPressed();
                            }
                        });
                    }
                } else {
                    // Every non-success reply ends here. For a 401 the dialog was already toggled
                    // closed above, so this check leaves it closed.
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<WishlistResponse> call, @NonNull Throwable t) {
                // cancelled by onDestroy: the screen and its dialogs are gone
                if (call.isCanceled()) {
                    return;
                }
                // For any failure other than cancellation, the toggle closes the dialog that
                // onCreate showed.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                } else {
                    progressDialog.show();
                }
                Log.d("sssss", "errror");
                t.printStackTrace();
            }
        });

    }

    @Override
    public void onProductClick(Product product) {

        // Opens the product page for the tapped product's id.
        Intent intent1 = new Intent(this, ProductDetailedPager.class);
        // quantity goes as a long, as ProductDetailedPager reads it; inactive as the String "1".
        intent1.putExtra("product_Id", product.getId());
        intent1.putExtra("quantity", 1L);

        intent1.putExtra("inactive", "1");


        startActivity(intent1);

    }

    @Override
    public void addToCart(ProductRequest productRequest, String productId, int position) {
        // A local dialog shadows the screen's progressDialog field and covers only this request;
        // it is handed to AddToCartCallback, and the callbacks close it.
        AlertDialog.Builder builder1 = new AlertDialog.Builder(this);

        builder1.setView(R.layout.progress_dialog);
        builder1.setCancelable(false);

        AlertDialog progressDialog = builder1.create();

        // The boolean from ProgressDialogHelper.toggle decides whether the new dialog is dismissed
        // or shown.
        if (ProgressDialogHelper.toggle(progressDialog.getWindow(), 0, progressDialog)) {
            progressDialog.dismiss();
        } else {
            progressDialog.show();
        }

        // Sends productRequest with addToWishlist. On success AddToCartCallback chains the removal
        // of productId, and RemoveCallback later uses position to drop the row from productList.
        apiService.service().addToWishlist(productRequest).enqueue(new AddToCartCallback(Izbrannoe.this, productId, progressDialog, position));
    }


    /**
     * Static accessor for the loading flag, used by the scroll listener.
     */
    public static boolean isLoading(Izbrannoe activity) {
        return activity.loading;
    }

    /**
     * Stores the flag and returns the same value it stored; the scroll listener and loadMore's
     * callbacks call it.
     */
    public static boolean setLoading(Izbrannoe activity, boolean loading) {
        activity.loading = loading;
        return loading;
    }


    /**
     * Range is suppressed because getColumnIndex may return -1 for an unknown column; the query
     * below always names its column cnt.
     */
    @SuppressLint("Range")
    public void updateCartCount() {

        // A fresh helper is made on each call. If createDatabase throws an IOException it becomes
        // an Error that is not caught here, and an SQLException from reopening is rethrown
        // unchanged.
        dbHelper = new DatabaseHelper(this);
        //opening database
        database = dbHelper.getWritableDatabase();
        try {
            dbHelper.createDatabase();
        } catch (IOException ioe) {
            throw new Error("UnableToUpdateDatabase");
        }

        try {
            database = dbHelper.getWritableDatabase();
        } catch (SQLException sqle) {

            throw sqle;

        }
        // count(*) always returns exactly one row, so count becomes the number of Korzina rows;
        // the isAfterLast check still guards a cursor with no rows.
        String countQuery = "SELECT count(*) as cnt FROM Korzina ";
        Cursor cursor = database.rawQuery(countQuery, null);

        int count = 0;

        cursor.moveToFirst();
        if (!cursor.isAfterLast()) {
            count = cursor.getInt(cursor.getColumnIndex("cnt"));
            Log.d("ID", String.valueOf(count));
            cursor.moveToNext();
        }
        cursor.close();
        // Cursor and database are closed before any view is touched, so the handle in the database
        // field is closed when this method returns.
        database.close();
        Log.d("mValueEcomrce", String.valueOf(count));

        cartBadge = findViewById(R.id.cart_badge);

        // Zero rows hide the badge; for example, 3 rows show it with the text 3.
        if(count== 0){
            cartBadge.setVisibility(View.GONE);
        }
        else{
            cartBadge.setVisibility(View.VISIBLE);
            cartBadge.setText(String.valueOf(count));
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Returning from the stopped state runs onRestart and then onResume, so the count is read
        // twice. A fresh launch reads it in onCreate and again in onResume.
        this.updateCartCount();
        Log.d("hereonRestart","onRestart");
    }

    //Перезагружаем
    @Override
    public void onResume() {
        super.onResume();
        // Re-reads Korzina every time the screen comes back to the foreground, for example after
        // the cart screen has changed it.
        Izbrannoe.this.updateCartCount();
        Log.d("hereonResume","onResume");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the first wishlist request is cancelled here. The search, loadMore, syncCart, add
        // and delete requests are not cancelled.
        wishlistCall.cancel();
    }
    @RequiresApi(api = Build.VERSION_CODES.O)
    public void loadMore(String url){

        Log.d("IzbrannoetLoadMore", "pppppppp");
        // Requests the page at url with the current query; the caller has already set loading to
        // true and shown the dialog.
        apiService.service().loadWishlistPage(url, searchQuery).enqueue(new Callback<WishlistResponse>() {
            @Override
            public void onResponse(@NonNull Call<WishlistResponse> call, @NonNull Response<WishlistResponse> response) {
                if (response.isSuccessful()) {
                    // Closes the dialog that onScroll showed before calling this method.
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    } else {
                        progressDialog.show();
                    }
                    Log.d("AllshopsetLoadMoreSucc", "pppppppp");
                    final WishlistResponse wishlistResponse = response.body();
                    final int itemsCount = wishlistResponse.getItems().size();
                    Log.d("wishsize", String.valueOf(itemsCount));
                    // Same normalisation of the next link as the first load, so onScroll's
                    // reference check stops at the last page.
                    String next =wishlistResponse.getPagination().getNext();
                    if (next != null && !next.equals("null")) {
                        nextPageUrl = wishlistResponse.getPagination().getNext();

                    }
                    else
                    {
                        nextPageUrl = "null";

                    }
                    Log.d("next_urlIz", String.valueOf(nextPageUrl));
                    // A page of a search is not a page of the unfiltered list.
                    if (searchQuery == null) {
                        defaultNextUrl = nextPageUrl;
                    }

                    if (itemsCount > 0) {
                        // Items with a null product are skipped, and the rest are appended after
                        // the rows already shown.
                        for (int i = 0; i < itemsCount; i++) {
                            currentProduct = String.valueOf(wishlistResponse.getItems().get(i).getProduct());
                            if (!currentProduct.equals("null")) {
                            List<String> imagesUri = new ArrayList<>();
                            int imagesSize = wishlistResponse.getItems().get(i).getProduct().getImages().size();
                            if (imagesSize > 0){
                                for (int j = 0; j < imagesSize; j++) {
                                    Log.d("may be here", "222222");
                                    String uri_img = wishlistResponse.getItems().get(i).getProduct().getImages().get(j).getUrl();
                                    Log.d("uri_img", uri_img);
                                    imagesUri.add(uri_img);
                                    Log.d("uri_imgProductImageUri", String.valueOf(imagesUri));
                                }
                            }
                            imageUrl = imagesUri.size() > 0 ? imagesUri.get(0) : null;
                            final Product model = new Product(wishlistResponse.getItems().get(i).getProduct().getId(),
                                    wishlistResponse.getItems().get(i).getProduct().getTitle(),
                                    String.valueOf(wishlistResponse.getItems().get(i).getProduct().getPrice()), null,
                                    null, (wishlistResponse.getItems().get(i).getProduct().getBrand() == null ? null : wishlistResponse.getItems().get(i).getProduct().getBrand().getId()),  0.0, imageUrl);
                                visibleItems.add(model);
                                // Only pages of the unfiltered list go into allItems, so a cleared
                                // search does not bring back rows that a search loaded.
                                if (searchQuery == null) {
                                    allItems.add(model);
                                }
                                Log.d("izbrannoeModelList", String.valueOf(visibleItems));
                            }
                        }

                        adapter.notifyDataSetChanged();

                        // Reached only for a non-empty page, so loading goes back to false here
                        // and onScroll may fetch the next page.
                        setLoading(Izbrannoe.this, false);
                    }
                } else {
                    // An error status also clears loading, so scrolling to the bottom again
                    // retries the same nextPageUrl.
                    setLoading(Izbrannoe.this, false);
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    } else {
                        progressDialog.show();
                    }
                }

            }

            @Override
            public void onFailure(@NonNull Call<WishlistResponse> call, @NonNull Throwable t) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                } else {
                    progressDialog.show();
                }
                Log.d("sssss", "errror");
                // A failure clears loading as well, so the same page is retried on the next scroll
                // to the bottom.
                setLoading(Izbrannoe.this, false);
                t.printStackTrace();
            }
        });
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public void search(){
        Log.d("Searchstep1", "search_text_");

        listView.setVisibility(ListView.VISIBLE);

        // searchQuery must be non-null here; both query listeners set it from the SearchView text
        // just before calling. One or more characters go to the server, and an empty query
        // restores the unfiltered list.
        if (searchQuery.length() >= 1) {
            // Earlier search requests are not cancelled, so each reply replaces the shown rows in
            // the order the replies arrive.
            apiService.service().searchWishlist(searchQuery).enqueue(new Callback<WishlistResponse>() {
                @Override
                public void onResponse(@NonNull Call<WishlistResponse> call, @NonNull Response<WishlistResponse> response) {
                    // A non-success reply is ignored, and the rows on screen stay as they are.
                    if (response.isSuccessful()) {
                        final WishlistResponse wishlistResponse = response.body();
                        final int itemsCount = wishlistResponse.getItems().size();

                        Log.d("wishsize", String.valueOf(itemsCount));
                        // nextPageUrl follows the search's pages, while defaultNextUrl is left
                        // alone so that a cleared search can put back the unfiltered link.
                        String next =wishlistResponse.getPagination().getNext();
                        if (next != null && !next.equals("null")) {
                            nextPageUrl = wishlistResponse.getPagination().getNext();
                        }
                        else
                        {
                            nextPageUrl = "null";
                        }
                        Log.d("next_urlIz", String.valueOf(nextPageUrl));

                        // Only visibleItems is cleared; allItems keeps the unfiltered rows.
                        Izbrannoe.this.visibleItems.clear();


                        if (itemsCount > 0) {
                            for (int i = 0; i < itemsCount; i++) {
                                currentProduct = String.valueOf(wishlistResponse.getItems().get(i).getProduct());
                                if (!currentProduct.equals("null")) {

                                    List<String> imagesUri = new ArrayList<>();
                                    int imagesSize = wishlistResponse.getItems().get(i).getProduct().getImages().size();
                                    if(imagesSize > 0) {
                                        for (int j = 0; j < imagesSize; j++) {
                                            Log.d("may be here", "222222");
                                            String uri_img = wishlistResponse.getItems().get(i).getProduct().getImages().get(j).getUrl();
                                            Log.d("uri_img", uri_img);
                                            imagesUri.add(uri_img);
                                            Log.d("uri_imgProductImageUri", String.valueOf(imagesUri));
                                        }
                                    }

                                    imageUrl = imagesUri.size() > 0 ? imagesUri.get(0) : null;
                                    final Product model = new Product(wishlistResponse.getItems().get(i).getProduct().getId(),
                                            wishlistResponse.getItems().get(i).getProduct().getTitle(),
                                            String.valueOf(wishlistResponse.getItems().get(i).getProduct().getPrice()), null,
                                            null, (wishlistResponse.getItems().get(i).getProduct().getBrand() == null ? null : wishlistResponse.getItems().get(i).getProduct().getBrand().getId()),  0.0,
                                            imageUrl);
                                    visibleItems.add(model);
                                    Log.d("izbrannoeModelList", String.valueOf(visibleItems));

                                }
                            }

                            adapter.notifyDataSetChanged();

                        } else {
                            // No matches hide the list and show emptyView; onQueryTextSubmit,
                            // onClose and the empty-query branch hide it again.
                            listView.setVisibility(ListView.GONE);
                            emptyView.setVisibility(TextView.VISIBLE);
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<WishlistResponse> call, @NonNull Throwable t) {
                    Log.d("sssss", "errror");
                    t.printStackTrace();
                }
            });
        }
        else
        {
            // Restoring resets searchQuery to null and nextPageUrl to defaultNextUrl, the next link
            // of the unfiltered rows in allItems.
            visibleItems.clear();
            // The rows of allItems are copied into visibleItems rather than sharing the list, so a
            // later search can clear visibleItems without losing allItems.
            visibleItems.addAll(allItems);
            adapter.notifyDataSetChanged();

            searchQuery = null;
            nextPageUrl = defaultNextUrl;
            emptyView.setVisibility(TextView.GONE);
            listView.setVisibility(ListView.VISIBLE);
        // Обрабатываем случай, когда пользователь удалил все символы из SearchView
        }
    }
    @Override
    public void syncCart() {
        // Fetches the server cart and, when it has items, replaces every Korzina row with one row
        // per item, then refreshes the badge. An empty server cart leaves Korzina as it was.
        apiService.service().getCart().enqueue(new Callback<CartResponse>() {
            @Override
            public void onResponse(@NonNull Call<CartResponse> call, @NonNull Response<CartResponse> response) {
                if (response.isSuccessful()) {
                    CartResponse cartResponse = response.body();
                    int itemsCount = cartResponse.getData().getItems().size();
                    // One ContentValues is reused for every row. Each key is put on every pass, so
                    // no value carries over from the previous item.
                    ContentValues values = new ContentValues();
                    DatabaseHelper dbHelper = new DatabaseHelper(Izbrannoe.this);
                    try {
                        // If createDatabase fails, the IOException becomes an Error thrown from
                        // inside the network callback.
                        dbHelper.createDatabase();
                    } catch (IOException ioe) {
                        throw new Error("UnableToUpdateDatabase");
                    }

                    SQLiteDatabase db = dbHelper.getWritableDatabase();

                    List<String> id = new ArrayList<>();
                    List<String> brand = new ArrayList<>();
                    List<String> price = new ArrayList<>();
                    List<String> qty = new ArrayList<>();
                    List<String> queue = new ArrayList<>();
                    List<String> currency = new ArrayList<>();
                    List<String> total_price = new ArrayList<>();

                    if (itemsCount > 0) {
                        // A null where clause deletes every row, and the return value is the
                        // number of rows deleted.
                        int clearCount = db.delete("Korzina", null, null);
                        Log.d("clearCount", String.valueOf(clearCount));
                        for (int i = 0; i < itemsCount; i++) {
                            id.add(String.valueOf(CartUtils.getItem(cartResponse, i).getProductId()));
                            values.put("ID", cartResponse.getData().getItems().get(i).getProductId());

                            Brand brand_temp = cartResponse.getData().getItems().get(i).getProduct().getBrand();
                            Log.d("brand", String.valueOf(brand_temp));
                            // A missing brand gets a fixed placeholder label in the brand list.
                            if (brand_temp != null && !brand_temp.equals("null")) {
                                brand.add(CartUtils.getItem(cartResponse, i).getProduct().getBrand().getName());
                            }
                            else {
                                brand.add("Не указано");
                            }
                            values.put("Name", cartResponse.getData().getItems().get(i).getProduct().getTitle());

                            price.add(String.valueOf(CartUtils.getItem(cartResponse, i).getPrice()));
                            values.put("Price", cartResponse.getData().getItems().get(i).getPrice());
                            qty.add(String.valueOf(cartResponse.getData().getItems().get(i).getQuantity()));
                            values.put("Quantity", cartResponse.getData().getItems().get(i).getQuantity());
                            queue.add(CartUtils.getItem(cartResponse, i).getPrice() + " TJS x "+ cartResponse.getData().getItems().get(i).getQuantity());

                            Shop shop_temp = cartResponse.getData().getItems().get(i).getProduct().getShop();

                            // Without a shop, a fixed placeholder text is stored as Shop_name.
                            if (shop_temp != null && !shop_temp.equals("null")) {
                                currency.add(CartUtils.getItem(cartResponse, i).getProduct().getShop().getName());
                                values.put("Shop_name", cartResponse.getData().getItems().get(i).getProduct().getShop().getName());
                            }
                            else {
                                currency.add("Магазин не указан");
                                values.put("Shop_name", "Магазин не указан");
                            }

                            List<String> imagesUri = new ArrayList<>();
                            int imagesSize = CartUtils.getItem(cartResponse, i).getProduct().getImages().size();
                            if (imagesSize > 0) {
                                for (int j = 0; j < imagesSize; j++) {
                                    Log.d("may be here", "222222");
                                    String uri_img = cartResponse.getData().getItems().get(i).getProduct().getImages().get(j).getUrl();
                                    Log.d("uri_img", uri_img);
                                    imagesUri.add(uri_img);
                                    Log.d("uri_imgProductImageUri", String.valueOf(imagesUri));
                                }
                            }

                            // A product without images stores a fixed placeholder image link;
                            // otherwise its first image URL is stored.
                            if (imagesUri.size() <= 0) {
                                values.put("Product_image", "http://vyzma-nsk.ruprom.ru/templates/images/newdesign/noimage2.png");
                            } else {
                                values.put("Product_image", imagesUri.get(0));
                            }

                            total_price.add(String.valueOf(cartResponse.getData().getItems().get(i).getTotal()));
                            values.put("TotalPrice", cartResponse.getData().getItems().get(i).getTotal());
                            // The delivery price of the whole cart is repeated on every row.
                            values.put("TotalDeliveryPrice", cartResponse.getData().getDeliveryPrice());
                            Log.d("brand", brand.get(i));
                            Log.d("price", String.valueOf(price.get(i)));
                            Log.d("price", String.valueOf(qty.get(i)));
                            // Inserting Row
                            long Korzina = db.insert("Korzina", null, values);
                            Log.d("KorzinaAdded:", String.valueOf(Korzina));
                        }
                    }

                    // The database is closed before updateCartCount opens its own connection to
                    // recount the rows.
                    db.close();
                    values.clear();
                    Izbrannoe.this.updateCartCount();
                }
            }

            @Override
            public void onFailure(@NonNull Call<CartResponse> call, @NonNull Throwable t) {
                Log.d("sssss", "errror");
                t.printStackTrace();
            }
        });
    }
    @Override
    public void deleteItem(Map<String, String> wishlistRequest, int position) {

        // As in addToCart, a local dialog covers this request, and ProgressDialogHelper.toggle's
        // result decides whether it is shown.
        AlertDialog.Builder builder1 = new AlertDialog.Builder(Izbrannoe.this);

        builder1.setView(R.layout.progress_dialog);
        builder1.setCancelable(false);

        AlertDialog dialog = builder1.create();

        if (ProgressDialogHelper.toggle(dialog.getWindow(), 0, dialog)) {
            dialog.dismiss();
        } else {
            dialog.show();
        }
        // wishlistRequest is the caller's map, sent unchanged, and position indexes productList.
        apiService.service().removeFromWishlist(wishlistRequest).enqueue(new Callback<WishlistResponse>() {
            @Override
            public void onResponse(@NonNull Call<WishlistResponse> call, @NonNull Response<WishlistResponse> response) {
                if (response.isSuccessful()) {
                    // On success the dialog is toggled closed, and the screen restarts below so
                    // that the list is reloaded from the server.
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    } else {
                        dialog.show();
                    }
                    // Handle successful response
                    Log.e("TAG", "delPos: " + position);
                    new WishlistAdapter();

                    // finish and intent activity to update page
                    finish();
                    // finish followed by startActivity with the same intent opens a fresh
                    // instance; the list edits after this still run on the finishing one.
                    startActivity(getIntent());

                    // remove  item from previouslist
                    // remove item from productlist
                    if(previousList != null){
                        previousList.remove(productList.get(position));
                    }
                    if(productList != null ){
                        Product product = productList.get(position);
                        productList.remove(position);
                        removeItem(product);
                    }
                    Log.d("startDelete","step3");
                } else {
                    // An error status only toggles the dialog and leaves the list as it was.
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    } else {
                        dialog.show();
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<WishlistResponse> call, @NonNull Throwable t) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                } else {
                    dialog.show();
                }
                Log.d("sssss", "errror");
                t.printStackTrace();
            }
        });
    }
    /**
     * Finds product1 in allItems by id, removes it and redraws the list from allItems. With
     * duplicate ids the last match wins: ids [a, b, a] and product a give idx 2.
     */
    public void removeItem(Product product1) {

//         Ищем  товар, которого нужно удалить.

        Log.d("idx", String.valueOf(product1.getName()));
        Log.d("ohir", String.valueOf(product1.getId()));
        // product1 must be in allItems and have a non-null id. With no match, idx stays -1 and
        // allItems.remove(-1) throws IndexOutOfBoundsException.
        int idx = -1;


        Log.d("idx", String.valueOf(idx));

        for (int j = 0; j < allItems.size(); j++) {

            Log.d("aval", String.valueOf(allItems.get(j).getId()));
            if(product1.getId().equals(allItems.get(j).getId())){
                Log.d("bnbnbnb", allItems.get(j).getName());
                idx = j;

            }

            Log.d("aqaqaqa", allItems.get(j).getName());
            Log.d("zazazaz", String.valueOf(j));

        }

        // idx is an int, so this removes by position, not by object.
        allItems.remove(idx);
        for (int j = 0; j < allItems.size(); j++) {

            Log.d("aqaqaqa1", allItems.get(j).getName());
            Log.d("zazazaz2", String.valueOf(j));

        }
        // visibleItems is rebuilt from the whole of allItems, which also drops any search filter
        // that was showing.
        visibleItems.clear();
        visibleItems.addAll(allItems);
        adapter.notifyDataSetChanged();

    }

}
