/*
 * Activity that lists orders as scrolling rows, with a filter screen, paging and search. onCreate
 * reads the filter from intent extras and preferences, builds the list and progress dialog, and
 * sends the first request, whose reply InitialLoadCallback turns into rows. Scrolling to the last
 * row calls loadMoreOrders with the stored next-page link and appends more rows. searchOrders
 * cancels any pending page request, then either replaces the rows with orders matching searchText
 * or, for an empty query, restores the cached first-page rows. All three paths share orderItems,
 * the adapter and the per-order scratch fields.
 */
package tj.tcell.mytcell.presentation.tezmarket;

import dagger.hilt.android.AndroidEntryPoint;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import retrofit2.Response;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Objects;

import tj.tcell.mytcell.presentation.tezmarket.data.ApiClient;
import tj.tcell.mytcell.utils.BaseActivity;
import tj.tcell.mytcell.utils.FontUtils;
import tj.tcell.mytcell.presentation.tezmarket.data.OrderSummaryItem;
import tj.tcell.mytcell.presentation.tezmarket.data.OrderHeaderItem;
import tj.tcell.mytcell.presentation.tezmarket.data.OrderListItem;
import tj.tcell.mytcell.presentation.tezmarket.data.OrdersResponse;
import tj.tcell.mytcell.presentation.tezmarket.data.PageLinks;
import tj.tcell.mytcell.presentation.tezmarket.data.OrderProductItem;
import tj.tcell.mytcell.presentation.tezmarket.data.ResponseUtils;
import tj.tcell.mytcell.presentation.tezmarket.data.ShopInfo;

import tj.tcell.odp.R;

import tj.tcell.mytcell.utils.FontLoader;

/**
 * Hilt injects apiService during super.onCreate, so the field is usable only after that call. The
 * base class given to the annotation makes this screen a BaseActivity.
 */
@AndroidEntryPoint(BaseActivity.class)
public class Pokupki extends Hilt_Pokupki implements OrdersAdapter.OrderClickListener{

    @javax.inject.Inject
    public ApiClient apiService;
    public ListView listView;
    /**
     * Single progress dialog shared by every request path and by InitialLoadCallback.
     */
    public AlertDialog progressDialog;
    /**
     * Created once in onCreate over orderItems; every loader calls notifyDataSetChanged on it
     * after changing that list.
     */
    public OrdersAdapter adapter;
    public TextView emptyView;
    /**
     * Filter values sent with every request. shopIds is replaced from an intent extra in onCreate,
     * and statusIds is too unless the pokupki preference is "1"; either may become null when its
     * extra is absent.
     */
    public ArrayList<String> shopIds = new ArrayList<>(),statusIds = new ArrayList<>();
    /**
     * orderItems is passed to the adapter and is only ever cleared and added to, never reassigned,
     * so notifyDataSetChanged sees the same list. cachedItems holds the rows from the first load,
     * for restoring them after a search.
     */
    public ArrayList<OrderListItem> orderItems = new ArrayList<>(),cachedItems = new ArrayList<>();
    /**
     * nextPage is the next-page link as text, with the literal "null" meaning there is no further
     * page; startDate and endDate come from intent extras.
     */
    public String startDate,endDate,nextPage=new String();
    /**
     * searchText is the current query and is sent with page requests; it is set to null when the
     * cached rows are restored.
     */
    public String searchText,orderStatus,statusId,productStatus;
    /**
     * Scratch values for the order or product currently being turned into rows. Every loader
     * overwrites them, so they hold only the last one processed.
     */
    public Date createdAt;
    public Long orderId,quantity;
    public String productTitle,productPrice,shopName,formattedDate,imageUri,savedNextPage;
    public Double deliveryPrice;
    /**
     * Keeps the scroll listener from starting a second page request while one is pending.
     */
    public boolean isLoadingMore;
    /**
     * Pending page request, kept so searchOrders can cancel it before a search changes the rows.
     */
    private retrofit2.Call<OrdersResponse> moreCall;



    /**
     * Sets up the views and reads the filter, and enqueues the first request last, so every field
     * the callback and scroll listener touch exists before a reply can arrive.
     */
    @RequiresApi(api = 26)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pokupki_layout);


        // Read further down for the pokupki key, which decides where the status filter comes from.
        SharedPreferences prefs2 = PreferenceManager.getDefaultSharedPreferences(this);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        Toolbar toolbar = findViewById(R.id.toolbar_id);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_navigation_back);
        // The toolbar's back arrow goes through onBackPressed, which also opens ECommerceNewCode2.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        FontLoader fontLoader = new FontLoader(this.getApplicationContext());
        Typeface typeface = fontLoader.loadTypeface();

        // Initialize UI components
        listView = findViewById(R.id.orders_list_view);

        TextView titleView = findViewById(R.id.title_view);
        titleView.setText(getString(R.string.orders_title));
        titleView.setTypeface(typeface);

        FontUtils.overrideFont(this, "MONOSPACE", "fonts/Rubik-Light.ttf");

        LinearLayout filterLayout = findViewById(R.id.filter_layout);

        // Opens OrdersFiltr with the extra "intent" set to "pokupki"; this screen is left running
        // underneath.
        filterLayout.setOnClickListener(view -> {
            Intent intent = new Intent(Pokupki.this, OrdersFiltr.class);
            intent.putExtra("intent","pokupki");

            startActivity(intent);
        });
        emptyView = findViewById(R.id.empty_textId);
        final SearchView searchView = findViewById(R.id.search_view_id);
        searchView.setActivated(true);
        // A click expands the collapsed SearchView. When orders arrive, InitialLoadCallback
        // replaces this listener with SearchViewClickListener.
        searchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                searchView.setIconified(false);
            }
        });
        // search_plate and search_src_text are AppCompat's ids for the SearchView's underline area
        // and text field. Multiplying the plate's background with transparent leaves it with zero
        // alpha, which hides the underline.
        View searchPlate = searchView.findViewById(androidx.appcompat.R.id.search_plate);
        searchPlate.getBackground().setColorFilter(Color.TRANSPARENT, PorterDuff.Mode.MULTIPLY);

        TextView searchText1=(TextView) searchView.findViewById(androidx.appcompat.R.id.search_src_text);
        searchText1.setTypeface(typeface);
        searchText1.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);

        EditText searchEditText= (EditText)findViewById(R.id.search_edit_text_id);
        searchEditText.setTypeface(typeface);


        // Initialize progress dialog
        AlertDialog.Builder builder= new AlertDialog.Builder(Pokupki.this);
        // Non-cancelable, so neither the back key nor a touch outside closes the progress dialog;
        // only the dismiss calls in code do.
        builder.setCancelable(false);
        builder.setView( R.layout.progress_dialog_layout);
        progressDialog = builder.create();
        // A transparent window background leaves only the progress layout itself visible.
        Objects.requireNonNull(progressDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The dialog was just created and is not showing, so this shows it while the first request
        // runs.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss(); }
        else { progressDialog.show(); }

        // Retrieve data from intent
         shopIds = (ArrayList<String>) getIntent().getSerializableExtra("shop_id");
        // shop_id and status_id are expected as serialized ArrayList<String> extras; when an extra
        // is missing, the unchecked cast yields null.
        Log.d("shop_id",shopIds+"  99");

        startDate = getIntent().getStringExtra("StartDate");
        Log.d("StartDate",startDate+"  99");

        endDate = getIntent().getStringExtra("EndDate");
        Log.d("EndDate",endDate+"  99");

        // When the pokupki preference is "1", the status filter is the ids 1, 3 and 4 added to the
        // initially empty list, and any status_id extra is ignored. Otherwise the extra replaces
        // the list.
        if (prefs2.getString("pokupki", "").equals("1")){
             statusIds.add("1");
             statusIds.add("3");
             statusIds.add("4");
            Log.d("status_idPokupki",String.valueOf(statusIds));}
        else
            {statusIds = (ArrayList<String>) getIntent().getSerializableExtra("status_id");
            Log.d("status_id",statusIds+"  99");}


        // The adapter receives orderItems by reference and this activity as its click listener, so
        // row taps arrive in onOrderClick.
        adapter =  new OrdersAdapter(Pokupki.this,orderItems, Pokupki.this);

        // onCreate already runs on the main thread, so runOnUiThread sets the adapter immediately.
        runOnUiThread(() -> {
            listView.setAdapter(adapter);
        });
        listView.setTextFilterEnabled(true);


        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                // Not necessary for pagination
            }


            // i is the first visible position and i1 the number of visible rows, so their sum
            // equals totalItemCount exactly when the last row is on screen. For example, first 10
            // with 5 visible out of 15 rows starts a load, unless the list is empty or a load is
            // pending.
            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int totalItemCount) {
                // Check if we've reached the end of the list and if there are more items to load
                if (i + i1 == totalItemCount && totalItemCount != 0 && !isLoadingMore) {
                    String nextPageNumber = nextPage;
                    if(nextPageNumber!="null")
                    {isLoadingMore = true;
                    // Load the next page of data from the API
                    loadMoreOrders(nextPageNumber);
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss(); }
                        else { progressDialog.show(); }
                }
                }




            }
        });
        // The first request sends null as the search text along with the filter. The callback
        // receives the typeface and search widgets so it can build the error dialog and attach the
        // search listeners.
        retrofit2.Call<OrdersResponse> call = apiService.getService().fetchOrders(null,endDate, startDate, shopIds, statusIds);

        call.enqueue(new InitialLoadCallback(this, typeface, searchView, searchEditText));
}



    /**
     * Requests the page at nextUrl with the current query and filter and appends its rows to
     * orderItems. Unlike the first load it writes nothing to cachedItems, so a cleared search
     * shows only first-page rows.
     */
    @RequiresApi(api = 26)
    public void loadMoreOrders(String nextUrl) {
        Log.d("AllshopsetLoadMore","pppppppp");
        // Make API request to fetch the next page of data
        retrofit2.Call<OrdersResponse> call = apiService.getService().fetchMoreOrders(nextUrl, searchText,endDate, startDate, shopIds, statusIds);
        // Stored so searchOrders can cancel this call; Retrofit reports a cancelled call through
        // onFailure.
        moreCall = call;

        call.enqueue(new retrofit2.Callback<OrdersResponse>() {
            @Override
            public void onResponse(@NonNull retrofit2.Call<OrdersResponse> call, @NonNull Response<OrdersResponse> response) {
                // Cleared on any HTTP reply, successful or not, so scrolling can request again.
                isLoadingMore = false;
                if (response.isSuccessful()) {
                    // Handle the API response and update UI
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss(); }
                    else { progressDialog.show(); }
                    Log.d("AllshopsetLoadMoreSucc", "pppppppp");

                    OrdersResponse result = response.body();
                    int sizeOrder = result.getData().getResult().getOrders().size();
                    Log.d("sizeOrder", String.valueOf(sizeOrder));


                    // Only nextPage is updated, not savedNextPage, which keeps the first page's
                    // link for restoring after a search.
                    PageLinks nextPage2 = result.getData().getResult().getPageLinks();
                    if (nextPage2 != null && !nextPage2.equals("null")){
                        nextPage = String.valueOf(result.getData().getResult().getPageLinks().getNext());}
                    else
                        nextPage = "null";

                    // An empty page appends nothing and skips notifyDataSetChanged; nextPage has
                    // already been updated above.
                    if (sizeOrder > 0) {

                        for (int i = 0; i < sizeOrder; i++) {

                            // Rows are built the same way as in InitialLoadCallback: a header, one
                            // row per product with its first image URL, and a summary with the
                            // counted quantity and the server's sums.
                            orderStatus = ResponseUtils.orderAt(result, i).getStatus().getName();
                            Log.d("orderStatus", orderStatus);
                            statusId = String.valueOf(ResponseUtils.orderAt(result, i).getStatus().getId());
                            Log.d("orderStatusid", statusId);

                            int sizeProduct = result.getData().getResult().getOrders().get(i).getProducts().size();
                            Log.d("sizeProduct", String.valueOf(sizeProduct));

                            orderId = ResponseUtils.orderAt(result, i).getOrderId();
                            Log.d("orderID", String.valueOf(orderId));

                            createdAt=ResponseUtils.orderAt(result, i).getCreatedAt();
                            Log.d("createdAt", String.valueOf(createdAt));

                            SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSSSSSZ");
                            inputFormat.applyPattern("dd-MM-yyyy HH:mm");
                            formattedDate = inputFormat.format(createdAt);
                            Log.d("hffghhjjkkjh", inputFormat.format(createdAt));

                            deliveryPrice=ResponseUtils.orderAt(result, i).getDeliveryPrice();
                            Log.d("delivery_price", String.valueOf(deliveryPrice));

                            ShopInfo shop = result.getData().getResult().getOrders().get(i).getShop();

                            if (shop != null && !shop.equals("null")){
                                shopName =ResponseUtils.orderAt(result, i).getShop().getName();}
                            else
                                shopName="Магазин не указан";



                            double sumPrice = 0.0;
                            int sumQuantity = 0;
                            orderItems.add(new OrderHeaderItem(String.valueOf(orderId),  formattedDate, shopName, null));

                            for (int ii = 0; ii < sizeProduct; ii++) {
                                productStatus=orderStatus;
                                productTitle = ResponseUtils.orderAt(result, i).getProducts().get(ii).getTitle();
                                Log.d("title", productTitle);

                                productPrice = ResponseUtils.orderAt(result, i).getProducts().get(ii).getPrice();
                                Log.d("price", productPrice);

                                quantity = ResponseUtils.orderAt(result, i).getProducts().get(ii).getQuantity();
                                Log.d("quantity", String.valueOf(quantity));

                                ArrayList<String> listProductImageUri = new ArrayList<>();

                                int sizePM = ResponseUtils.orderAt(result, i).getProducts().get(ii).getImages().getItems().size();
                                if (sizePM > 0) {
                                    for (int iii = 0; iii < sizePM; iii++) {
                                        Log.d("may be here", "222222");

                                        String uri_img = result.getData().getResult().getOrders().get(i).getProducts().get(ii).getImages().getItems().get(iii).getUrl();
                                        Log.d("uri_img", uri_img + "222222");

                                        listProductImageUri.add(   uri_img);
                                        Log.d("uri_imgProductImageUri", String.valueOf(listProductImageUri));
                                    }
                                }
                                imageUri = listProductImageUri.size() > 0 ? listProductImageUri.get(0) : null;
                                orderItems.add( new OrderProductItem(productTitle,productPrice, String.valueOf(quantity),shopName,imageUri,productStatus,String.valueOf(orderId),null));

                                // For example, prices "3" and "4.5" with quantities 2 and 1 end
                                // with sumPrice 10.5 and sumQuantity 3; only sumQuantity reaches
                                // the summary row.
                                sumPrice +=Double.valueOf(productPrice)*quantity;
                                sumQuantity +=Math.toIntExact(quantity);
                            }


                            Double totalSum = ResponseUtils.orderAt(result, i).getTotalSum();
                            Double productSum=ResponseUtils.orderAt(result, i).getProductSum();

                            orderItems.add(new OrderSummaryItem(String.valueOf(productSum), String.valueOf(sumQuantity),String.valueOf(orderId),null,shopName,productTitle, String.valueOf(totalSum)));

                            Log.d("sumPrice", String.valueOf(sumPrice));
                            Log.d("orderID2", String.valueOf(orderId));}
                        // One notify after the whole page has been appended.
                        adapter.notifyDataSetChanged();
                        isLoadingMore = false;
                    }
                }
                else {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss(); }
                    else { progressDialog.show(); }
                }
            }

            // The flag is reset only for real failures. A call cancelled by searchOrders may fail
            // after a newer page request has set isLoadingMore, and clearing it then would let a
            // duplicate request start.
            @Override
            public void onFailure(@NonNull retrofit2.Call<OrdersResponse> call, @NonNull Throwable throwable) {
                // Handle the failure
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss(); }
                else { progressDialog.show(); }
                Log.d("sssss", "errror");
                if (!call.isCanceled()) isLoadingMore = false;
                throwable.printStackTrace();
            }
        });

    }

    /**
     * Uses searchText, which must be non-null here because its length is read. With text, a new
     * request replaces orderItems with the matching orders; with an empty string, the cached
     * first-page rows and link are restored without any request.
     */
    @RequiresApi(api = 26)
    public void searchOrders() {
        Log.d("Searchstep1","search_text_");
        // Cancelling the pending page request first keeps its reply from appending unfiltered rows
        // to the search results; resetting the flag lets paging start again for the new rows.
        if (moreCall != null) { moreCall.cancel(); moreCall = null; }
        isLoadingMore = false;
        if (searchText.length() >= 1) {
            Log.d("search_text_",searchText);
            Log.d("Searchstep2","search_text_");

            retrofit2.Call<OrdersResponse> call = apiService.getService().fetchOrders(searchText,endDate,startDate,shopIds,statusIds);

            call.enqueue(new retrofit2.Callback<OrdersResponse>() {
                @Override
                public void onResponse(@NonNull retrofit2.Call<OrdersResponse> call, @NonNull Response<OrdersResponse> response) {
                    if (response.isSuccessful()) {
                        // Handle the API response and update UI

                        OrdersResponse result = response.body();
                        int sizeOrder = result.getData().getResult().getOrders().size();
                        Log.d("sizeOrder", String.valueOf(sizeOrder));
                        // Rows are cleared only after a successful reply, so a failed search
                        // leaves the earlier rows on screen.
                        orderItems.clear();
                        if (sizeOrder > 0) {

                            for (int i = 0; i < sizeOrder; i++) {
                                // The next link is read inside the loop, once per order, so a
                                // search with zero results leaves nextPage at its previous value.
                                PageLinks nextPage2 = result.getData().getResult().getPageLinks();
                                if (nextPage2 != null && !nextPage2.equals("null")){
                                    nextPage = String.valueOf(result.getData().getResult().getPageLinks().getNext());}
                                else
                                    nextPage = "null";

                                orderStatus = ResponseUtils.orderAt(result, i).getStatus().getName();
                                Log.d("orderStatus", orderStatus);
                                statusId = String.valueOf(ResponseUtils.orderAt(result, i).getStatus().getId());
                                Log.d("orderStatusid", statusId);

                                int sizeProduct = result.getData().getResult().getOrders().get(i).getProducts().size();
                                Log.d("sizeProduct", String.valueOf(sizeProduct));

                                orderId = ResponseUtils.orderAt(result, i).getOrderId();
                                Log.d("orderID", String.valueOf(orderId));

                                createdAt=ResponseUtils.orderAt(result, i).getCreatedAt();
                                Log.d("createdAt", String.valueOf(createdAt));

                                SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSSSSSZ");
                                inputFormat.applyPattern("dd-MM-yyyy HH:mm");
                                formattedDate = inputFormat.format(createdAt);
                                Log.d("hffghhjjkkjh", inputFormat.format(createdAt));

                                deliveryPrice=ResponseUtils.orderAt(result, i).getDeliveryPrice();
                                Log.d("delivery_price", String.valueOf(deliveryPrice));

                                ShopInfo shop = result.getData().getResult().getOrders().get(i).getShop();

                                if (shop != null && !shop.equals("null")){
                                    shopName =ResponseUtils.orderAt(result, i).getShop().getName();}
                                else
                                    shopName="Магазин не указан";



                                double sumPrice = 0.0;
                                int sumQuantity = 0;
                                // Unlike the other loaders, the header here receives productTitle,
                                // which at this point still holds a title from the previous order
                                // or an earlier load.
                                orderItems.add(new OrderHeaderItem(String.valueOf(orderId),  formattedDate, shopName, productTitle));

                                for (int ii = 0; ii < sizeProduct; ii++) {
                                    productStatus=orderStatus;
                                    productTitle = ResponseUtils.orderAt(result, i).getProducts().get(ii).getTitle();
                                    Log.d("title", productTitle);

                                    productPrice = ResponseUtils.orderAt(result, i).getProducts().get(ii).getPrice();
                                    Log.d("price", productPrice);

                                    quantity = ResponseUtils.orderAt(result, i).getProducts().get(ii).getQuantity();
                                    Log.d("quantity", String.valueOf(quantity));

                                    final ArrayList<String> listProductImageUri = new ArrayList<>();

                                    int sizePM = ResponseUtils.orderAt(result, i).getProducts().get(ii).getImages().getItems().size();
                                    if (sizePM > 0) {
                                        for (int iii = 0; iii < sizePM; iii++) {
                                            Log.d("may be here", "222222");

                                            String uri_img = result.getData().getResult().getOrders().get(i).getProducts().get(ii).getImages().getItems().get(iii).getUrl();
                                            Log.d("uri_img", uri_img);

                                            listProductImageUri.add( uri_img);
                                            Log.d("uri_imgProductImageUri", String.valueOf(listProductImageUri));
                                        }
                                    }
                                    imageUri = listProductImageUri.size() > 0 ? listProductImageUri.get(0) : null;
                                    orderItems.add(new OrderProductItem(productTitle,productPrice, String.valueOf(quantity),shopName,imageUri,productStatus,String.valueOf(orderId),null));

                                    sumPrice +=Double.valueOf(productPrice)*quantity;
                                    sumQuantity +=Math.toIntExact(quantity);
                                }


                                Double totalSum = ResponseUtils.orderAt(result, i).getTotalSum();
                                Double productSum=ResponseUtils.orderAt(result, i).getProductSum();

                                orderItems.add(new OrderSummaryItem(String.valueOf(productSum), String.valueOf(sumQuantity),String.valueOf(orderId),null,shopName,productTitle, String.valueOf(totalSum)));

                                Log.d("sumPrice", String.valueOf(sumPrice));
                                Log.d("orderID2", String.valueOf(orderId));
                            }

                            // A non-empty result shows the list and hides the empty text.
                            adapter.notifyDataSetChanged();
                            emptyView.setVisibility(View.GONE);
                            listView.setVisibility(View.VISIBLE);
                        }

                        else
                        {
                            // With no matches, the cleared list is redrawn and emptyView takes the
                            // list's place.
                            adapter.notifyDataSetChanged();
                            emptyView.setVisibility(View.VISIBLE);
                            listView.setVisibility(View.GONE);
                        }
                    }
                }

                // A failed search changes neither rows nor visibility; the error is only logged.
                @Override
                public void onFailure(@NonNull retrofit2.Call<OrdersResponse> call, @NonNull Throwable throwable) {
                    // Handle the failure
                    throwable.printStackTrace();
                    Log.d("oshibka tut","tut");

                }
            });

        }

        else
        {
            // Clearing searchText keeps later page requests unfiltered. Restoring savedNextPage
            // makes scrolling continue from the first page's link, because rows from later pages
            // were never cached.
            searchText=null;
            orderItems.clear();
            orderItems.addAll(cachedItems);
            nextPage=savedNextPage;
            adapter.notifyDataSetChanged();
            isLoadingMore=false;

                   emptyView.setVisibility(View.GONE);
                   listView.setVisibility(View.VISIBLE);
        }
    }



    /**
     * Opens Detali_Zakaza for the tapped row, passing the row's getId as "number_of_order" and the
     * fixed value "1" for both "quantity" and "inactive".
     */
    @Override
    public void onOrderClick(OrderListItem orderItem) {

        // Create an intent to start a new activity
        Intent intent = new Intent(Pokupki.this, Detali_Zakaza.class);

        // Pass data to the new activity using intent extras
        intent.putExtra("number_of_order", orderItem.getId());
        Log.d("order_numberAd",orderItem.getTitle());
        intent.putExtra("quantity", "1");
        intent.putExtra("inactive", "1");


        // Start the new activity
        startActivity(intent);
    }


    /**
     * Reached from the toolbar arrow, the system back key and BackButtonListener. The default back
     * handling runs first; then ECommerceNewCode2 is started with FLAG_ACTIVITY_CLEAR_TOP, which
     * removes activities above an existing instance of it, and finish ends this screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(this, ECommerceNewCode2.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }




}
