/*
 * Screen that lists the user's orders as one flat list of rows, with a filter screen, search and
 * cursor-based paging. onCreate reads the filter extras, shows the loading dialog and enqueues the
 * first request. Its OrdersResponseCallback fills both orders, which is displayed, and allOrders,
 * which keeps the unsearched rows, and it records the next-page cursor. Scrolling to the end calls
 * loadNextPage, which appends rows while loadingMore blocks overlapping requests. searchOrders
 * either replaces orders with server results or, for an empty query, restores allOrders and
 * savedNextPage.
 */
package tj.tcell.mytcell.presentation.tezmarket;

import dagger.hilt.android.AndroidEntryPoint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

import tj.tcell.mytcell.presentation.tezmarket.data.ApiClient;
import tj.tcell.mytcell.utils.BaseActivity;
import tj.tcell.mytcell.utils.FontUtils;
import tj.tcell.mytcell.presentation.tezmarket.data.Order;
import tj.tcell.mytcell.presentation.tezmarket.data.OrderHeaderItem;
import tj.tcell.mytcell.presentation.tezmarket.data.OrderListItem;
import tj.tcell.mytcell.presentation.tezmarket.data.OrderProductItem;
import tj.tcell.mytcell.presentation.tezmarket.data.OrderSummaryItem;
import tj.tcell.mytcell.presentation.tezmarket.data.OrdersResponse;
import tj.tcell.mytcell.presentation.tezmarket.data.OrdersResponseUtils;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import tj.tcell.mytcell.utils.FontLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

@AndroidEntryPoint(BaseActivity.class)
public class MoiZakazi extends Hilt_MoiZakazi implements OrdersAdapter.OrderClickListener {

    /**
     * Loading dialog that cannot be cancelled and has a transparent window. Every handler in this
     * class switches it with isShowing()/dismiss()/show(), so whether it ends up visible depends
     * on its state at that moment.
     */
    public androidx.appcompat.app.AlertDialog progressDialog;

    public ListView orderListView;
    public OrdersAdapter orderAdapter;
    /**
     * Text shown instead of the list when a search returns no orders. A cleared search hides it
     * again.
     */
    public TextView emptyView;

    /**
     * Injected by Hilt. onCreate, loadNextPage and searchOrders all build their Retrofit calls
     * through getApi().
     */
    @javax.inject.Inject
    public ApiClient apiService;
    /**
     * Cursor for the next page: String.valueOf of the response's next cursor, or the literal
     * "null" when the response has no next page. The scroll listener compares against that literal
     * before it loads more.
     */
    public String nextPageCursor = new String();
    /**
     * True while a next-page request is in flight, so repeated scroll callbacks start no second
     * request. It is cleared when a page with at least one order arrives, when a page request
     * fails, and by every search reset.
     */
    public boolean loadingMore;
    /**
     * Cursor saved by the first load. searchOrders copies it back into nextPageCursor when the
     * query is cleared, so paging continues from the original list.
     */
    public String savedNextPage;
    /**
     * The fields from here to formattedDate hold the order and product currently being parsed.
     * Each parser (the first-load callback, loadNextPage and searchOrders) overwrites them for
     * every item, so after a parse they hold the last item's values.
     */
    public String orderStatus;
    public String orderStatusId;
    public Long orderId;
    public String productTitle;
    public String productPrice;
    public String productImageUri;
    public String searchQuery;
    public String shopName;
    /**
     * Filter ids from the launching Intent. onCreate replaces these empty lists with whatever the
     * "shop_id" and "status_id" extras hold, which may be null, and every request passes them on.
     */
    public ArrayList<String> shopIds = new ArrayList<>();
    public ArrayList<String> statusIds = new ArrayList<>();
    public Double deliveryPrice;
    /**
     * Date bounds from the "StartDate"/"EndDate" extras, null when absent. Every request passes
     * them as the endDate, startDate argument pair.
     */
    public String startDate;
    public String endDate;
    public String productStatus;
    public Date createdAt;
    public Long productQuantity;
    public String shopLogoUrl;
    public String formattedDate;
    /**
     * Rows handed to the adapter. For each order there is one OrderHeaderItem, then one
     * OrderProductItem per product, then one OrderSummaryItem. Every change here is followed by
     * notifyDataSetChanged.
     */
    public ArrayList<OrderListItem> orders = new ArrayList<>();
    /**
     * Rows from the first load only. Paging and search never add to it, and a cleared search
     * rebuilds orders from it.
     */
    public ArrayList<OrderListItem> allOrders = new ArrayList<>();


    /**
     * Builds the views, reads the filter extras, shows the loading dialog and enqueues the first,
     * unsearched request. The SearchView listeners are attached later, by the callback, once that
     * request returns orders.
     */
    @RequiresApi(api = 26)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or those calls return null.
        setContentView(tj.tcell.odp.R.layout.activity_my_orders); // Устанавливаем макет

        androidx.appcompat.app.AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        // Инициализация элементов интерфейса
        Toolbar toolbar = (Toolbar) findViewById(tj.tcell.odp.R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(tj.tcell.odp.R.drawable.ic_back); // Иконка стрелки назад
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onBackPressed(); // Возвращаемся на предыдущий экран при нажатии на стрелку назад

            }
        });

        FontLoader fontLoader = new FontLoader(getApplicationContext());
        Typeface customFont = fontLoader.primaryTypeface(); // Кастомный шрифт
        fontLoader.secondaryTypeface();

        emptyView = findViewById(tj.tcell.odp.R.id.no_results_text);
        orderListView = findViewById(tj.tcell.odp.R.id.orders_list);

        TextView myOrdersTextView = findViewById(tj.tcell.odp.R.id.title_text);
        myOrdersTextView.setText(getString(tj.tcell.odp.R.string.my_orders_title));

        myOrdersTextView.setTypeface(customFont); // Устанавливаем шрифт

        FontUtils.overrideFont(MoiZakazi.this, "MONOSPACE", "fonts/Rubik-Light.ttf");

        // Opens the filter screen, tagging the Intent with "intent"="moiZakazi". This activity is
        // not finished here.
        LinearLayout filtrButton = findViewById(tj.tcell.odp.R.id.filter_button);
        filtrButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MoiZakazi.this, OrdersFiltr.class);
                intent.putExtra("intent", "moiZakazi");
                startActivity(intent);
            }
        });

        // Инициализация поиска
        SearchView searchView = findViewById(tj.tcell.odp.R.id.search_view);
        searchView.setActivated(true); // Используем setActivated для активации SearchView
        EditText searchEditText = findViewById(tj.tcell.odp.R.id.search_edit_text);
        searchEditText.setTypeface(customFont); // Устанавливаем шрифт

        // Устанавливаем цвет фона для строки ввода
        View searchBackground = searchView.findViewById(androidx.appcompat.R.id.search_plate);
        // MULTIPLY with a fully transparent color makes the search plate's background draw as
        // transparent.
        searchBackground.getBackground().setColorFilter(Color.TRANSPARENT, PorterDuff.Mode.MULTIPLY);

        TextView searchTextView = (TextView) searchView.findViewById(androidx.appcompat.R.id.search_src_text);
        searchTextView.setTypeface(customFont);
        searchTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);


        // Инициализация диалога загрузки
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        // Not cancelable, so a back press cannot close it. Only the dismiss() calls in the
        // response handlers close it.
        builder.setCancelable(false);
        builder.setView(tj.tcell.odp.R.layout.dialog_loading);

        progressDialog = builder.create();
        Window window = progressDialog.getWindow();
        // The transparent window background leaves only the dialog_loading layout visible.
        // requireNonNull throws if the dialog has no window.
        Objects.requireNonNull(window).setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT)); // Устанавливаем фон

        // Проверяем и отображаем или скрываем диалог загрузки
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        } else {
            progressDialog.show();
        }

        Map<String, Boolean> mutableSelectedCheckboxes = new HashMap<>();
        // getSerializableExtra returns null when the extra is absent, so shopIds can become null
        // and is passed to every request as it is. The same holds for statusIds.
        shopIds = (ArrayList<String>) getIntent().getSerializableExtra("shop_id");
        Log.d("shop_id", shopIds + "  99");
        statusIds = (ArrayList<String>) getIntent().getSerializableExtra("status_id");
        Log.d("status_id", statusIds + "  99");
        startDate = getIntent().getStringExtra("StartDate");
        Log.d("StartDate", startDate + "  99");
        endDate = getIntent().getStringExtra("EndDate");
        Log.d("EndDate", endDate + "  99");


        // Настройка адаптера для списка заказов
        orderAdapter = new OrdersAdapter(this, orders, this);
        // Passing this as the click listener routes row taps to onOrderClick.
        orderListView.setAdapter(orderAdapter);
        orderListView.setTextFilterEnabled(true);

        // Обработчик прокрутки списка для подгрузки следующей страницы
        orderListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // True when the last row is on screen. For example, first=8, visible=4, total=12
                // gives 12 == 12. The total != 0 test stops an empty list from starting a page
                // load.
                if (firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount != 0) {
                    if (!loadingMore) {
                        // "null" is the marker the parsers write when the response has no next
                        // page.
                        if (nextPageCursor != "null") { // Проверяем, есть ли следующая страница
                            // Set before the request, because onScroll fires repeatedly while the
                            // end is visible. The flag stops a second request for the same cursor.
                            loadingMore = true;
                            loadNextPage(nextPageCursor); // Загружаем следующую страницу

                            // Shows the loading dialog if it is hidden. The page handlers in
                            // loadNextPage switch it again when the response arrives.
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            } else {
                                progressDialog.show();
                            }

                        }
                    }
                }
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }
        });

        // API запрос для получения списка заказов

        Call<OrdersResponse> call = apiService.getApi().getOrders(null, endDate, startDate, shopIds, statusIds);
        // The callback gets the font and the search views so it can style the error dialog and
        // attach the search listeners after parsing.
        call.enqueue(new OrdersResponseCallback(MoiZakazi.this, customFont, searchView, searchEditText));
    }


    /**
     * Requests the page at paginationCursor with the current searchQuery, dates and filter ids. It
     * appends the parsed rows to orders only, so allOrders stays the first-load copy, and it
     * updates nextPageCursor from the response.
     */
    @RequiresApi(api = 26)
    public void loadNextPage(String paginationCursor) {

        Log.d("AllshopsetLoadMore", "pppppppp");
        // API запрос для получения следующей страницы заказов
        apiService.getApi().getOrdersPage(paginationCursor, searchQuery, endDate, startDate, shopIds, statusIds).enqueue(new Callback<OrdersResponse>() {
            @Override
            public void onResponse(@NonNull Call<OrdersResponse> call, @NonNull Response<OrdersResponse> response) {
                if (response.isSuccessful()) {

                    // Switches off the loading dialog that the scroll listener showed.
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    } else {
                        progressDialog.show();
                    }
                    Log.d("AllshopsetLoadMoreSucc", "pppppppp");
                    OrdersResponse response1 = response.body();

                    int sizeOrder = response1.getData().getPage().getItems().size();
                    Log.d("sizeOrder", String.valueOf(sizeOrder));

                    // Stores the next cursor as a string, or the "null" marker when the response
                    // has no next page. The scroll listener reads it on the next bottom reach.
                    if (response1.getData().getPage().getNext() != null && !response1.getData().getPage().getNext().equals("null")) { // Проверяем, есть ли следующая страница
                        nextPageCursor = String.valueOf(response1.getData().getPage().getNext().getCursor());
                    } else {
                        nextPageCursor = "null";
                    }

                    // An empty page leaves the list and the adapter untouched.
                    if (sizeOrder > 0) {

                        for (int i = 0; i < sizeOrder; i++) { // Перебираем список заказов


                            orderStatus = ((Order) OrdersResponseUtils.orderAt(response1, i)).getStatus().getName();
                            Log.d("orderStatus", orderStatus);
                            orderStatusId = String.valueOf(((Order) OrdersResponseUtils.orderAt(response1, i)).getStatus().getId());
                            Log.d("orderStatusid", orderStatusId);
                            int sizeProduct = response1.getData().getPage().getItems().get(i).getProducts().size();
                            Log.d("sizeProduct", String.valueOf(sizeProduct));
                            orderId = ((Order) OrdersResponseUtils.orderAt(response1, i)).getId();
                            Log.d("orderID", String.valueOf(orderId));
                            createdAt = ((Order) OrdersResponseUtils.orderAt(response1, i)).getCreatedAt();
                            Log.d("createdAt", String.valueOf(createdAt));
                            // applyPattern at once replaces the constructor's pattern, so the
                            // output is day-month-year hours:minutes in the default time zone.
                            SimpleDateFormat outputDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSSSSSZ");
                            outputDateFormat.applyPattern("dd-MM-yyyy HH:mm");
                            formattedDate = outputDateFormat.format(createdAt);
                            Log.d("hffghhjjkkjh", outputDateFormat.format(createdAt));
                            deliveryPrice = ((Order) OrdersResponseUtils.orderAt(response1, i)).getDeliveryPrice();
                            Log.d("delivery_price", String.valueOf(deliveryPrice));

                            // Orders without a shop get a fixed placeholder name in the header,
                            // product and summary rows.
                            if ((response1.getData().getPage().getItems().get(i).getShop() != null) && !response1.getData().getPage().getItems().get(i).getShop().equals("null")) {
                                shopName = ((Order) OrdersResponseUtils.orderAt(response1, i)).getShop().getName();
                            } else {
                                shopName = "Магазин не указан";
                            }


                            // Header row first; the product rows and then the summary row of the
                            // same order follow it.
                            orders.add(new OrderHeaderItem(String.valueOf(orderId), formattedDate, shopName, null)); // Добавляем информацию о заказе

                            // Reset for each order. sum is only logged; totalQuantity goes into
                            // the summary row.
                            double sum = 0.0;
                            int totalQuantity = 0;


                            for (int j = 0; j < sizeProduct; j++) { // Перебираем список продуктов в заказе

                                // Логика для каждого конкретного заказа и продуктов в нем
                                productStatus = orderStatus;
                                productTitle = ((Order) OrdersResponseUtils.orderAt(response1, i)).getProducts().get(j).getTitle();
                                Log.d("title", productTitle);
                                productPrice = ((Order) OrdersResponseUtils.orderAt(response1, i)).getProducts().get(j).getPrice();
                                Log.d("price", productPrice);
                                productQuantity = ((Order) OrdersResponseUtils.orderAt(response1, i)).getProducts().get(j).getQuantity();
                                Log.d("quantity", String.valueOf(productQuantity));

                                // Collects every image URI of the product, but only the first one
                                // is shown.
                                ArrayList<String> uris_img = new ArrayList<>();
                                int size = ((Order) OrdersResponseUtils.orderAt(response1, i)).getProducts().get(j).getDetails().getImages().size();

                                if(size>0) {

                                    for (int k = 0; k < size; k++) {
                                        Log.d("may be here", "222222");
                                        String uri_img = response1.getData().getPage().getItems().get(i).getProducts().get(j).getDetails().getImages().get(k).getUri();
                                        Log.d("uri_img", uri_img + "222222");
                                        uris_img.add(uri_img);
                                        Log.d("uri_imgProductImageUri", String.valueOf(uris_img));
                                    }
                                }

                                // First image URI, or null when the product has no images.
                                productImageUri = uris_img.size() > 0 ? uris_img.get(0) : null;


                                orders.add(new OrderProductItem(productTitle, productPrice, String.valueOf(productQuantity), shopName, productImageUri, productStatus, String.valueOf(orderId), null));

                                // Double.valueOf throws NumberFormatException for a non-numeric
                                // price. Price "12.5" with quantity 3 adds 37.5. toIntExact throws
                                // ArithmeticException if a quantity exceeds the int range.
                                sum = sum + Double.valueOf(productPrice) * productQuantity;
                                totalQuantity = totalQuantity + Math.toIntExact(productQuantity);
                            }

                            // The summary shows the server's product_sum and total_sum next to the
                            // locally counted quantity. Its title is whatever productTitle holds
                            // after the product loop.
                            Double total_sum = ((Order) OrdersResponseUtils.orderAt(response1, i)).getTotalSum();
                            Double product_sum = ((Order) OrdersResponseUtils.orderAt(response1, i)).getProductSum();
                            orders.add(new OrderSummaryItem(String.valueOf(product_sum), String.valueOf(totalQuantity), String.valueOf(orderId), null, shopName, productTitle, String.valueOf(total_sum))); // Добавляем информацию о заказе
                            Log.d("sumPrice", String.valueOf(sum));
                            Log.d("orderID2", String.valueOf(orderId));
                        }
                        // One adapter refresh per page, then loadingMore is cleared so the next
                        // bottom reach can load again.
                        orderAdapter.notifyDataSetChanged(); // Обновляем адаптер
                        loadingMore = false;

                    }
                } else {
                    // An unsuccessful HTTP response clears the flag so a later scroll can retry,
                    // and it switches the loading dialog.
                    loadingMore = false;

                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    } else {
                        progressDialog.show();
                    }
                }

            }

            @Override
            public void onFailure(@NonNull Call<OrdersResponse> call, @NonNull Throwable t) {
                // A network failure also switches the dialog and clears loadingMore, leaving the
                // list as it was.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                } else {
                    progressDialog.show();
                }
                Log.d("sssss", "errror");
                loadingMore = false;
                t.printStackTrace();
            }
        });
    }

    /**
     * searchQuery must be set before this call, because length() is called on it. A non-empty
     * query replaces orders with the server's matches for the current filters. An empty query
     * restores the first-load rows and cursor.
     */
    @RequiresApi(api = 26)
    public void searchOrders() {
        Log.d("Searchstep1", "search_text_");
        if (searchQuery.length() >= 1) {
            Log.d("search_text_", searchQuery);

            Log.d("Searchstep2", "search_text_");
            apiService.getApi().getOrders(searchQuery, endDate, startDate, shopIds, statusIds).enqueue(new Callback<OrdersResponse>() {
                @Override
                public void onResponse(@NonNull Call<OrdersResponse> call, @NonNull Response<OrdersResponse> response) {
                    if (response.isSuccessful()) {
                        OrdersResponse response1 = response.body();
                        int sizeOrder = response1.getData().getPage().getItems().size();

                        // Updating the cursor lets loadNextPage page through the search results,
                        // since it also sends searchQuery.
                        if (response1.getData().getPage().getNext() != null && !response1.getData().getPage().getNext().equals("null")) { // Проверяем, есть ли следующая страница
                            nextPageCursor = String.valueOf(response1.getData().getPage().getNext().getCursor());
                        } else {
                            nextPageCursor = "null";
                        }


                        Log.d("sizeOrder", String.valueOf(sizeOrder));


                        // Cleared before the rebuild, so a search with no matches leaves an empty
                        // list. An unsuccessful response skips this and leaves the list unchanged.
                        orders.clear();

                        if (sizeOrder > 0) {


                            for (int i = 0; i < sizeOrder; i++) { // Перебираем список заказов


                                orderStatus = ((Order) OrdersResponseUtils.orderAt(response1, i)).getStatus().getName();
                                Log.d("orderStatus", orderStatus);
                                orderStatusId = String.valueOf(((Order) OrdersResponseUtils.orderAt(response1, i)).getStatus().getId());
                                Log.d("orderStatusid", orderStatusId);

                                int sizeProduct = response1.getData().getPage().getItems().get(i).getProducts().size();
                                Log.d("sizeProduct", String.valueOf(sizeProduct));

                                orderId = ((Order) OrdersResponseUtils.orderAt(response1, i)).getId();
                                Log.d("orderID", String.valueOf(orderId));
                                createdAt = ((Order) OrdersResponseUtils.orderAt(response1, i)).getCreatedAt();
                                Log.d("createdAt", String.valueOf(createdAt));

                                SimpleDateFormat outputDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSSSSSZ");
                                outputDateFormat.applyPattern("dd-MM-yyyy HH:mm");
                                formattedDate = outputDateFormat.format(createdAt);
                                Log.d("hffghhjjkkjh", outputDateFormat.format(createdAt));

                                deliveryPrice = ((Order) OrdersResponseUtils.orderAt(response1, i)).getDeliveryPrice();
                                Log.d("delivery_price", String.valueOf(deliveryPrice));

                                if ((response1.getData().getPage().getItems().get(i).getShop() != null) && !response1.getData().getPage().getItems().get(i).getShop().equals("null")) {
                                    shopName = ((Order) OrdersResponseUtils.orderAt(response1, i)).getShop().getName();
                                } else {
                                    shopName = "Магазин не указан";
                                }

                                orders.add(new OrderHeaderItem(String.valueOf(orderId), formattedDate, shopName, null)); // Добавляем информацию о заказе


                                double sum = 0.0;
                                int totalQuantity = 0;

                                for (int j = 0; j < sizeProduct; j++) { // Перебираем список продуктов в заказе

                                    productStatus = orderStatus;
                                    productTitle = ((Order) OrdersResponseUtils.orderAt(response1, i)).getProducts().get(j).getTitle();
                                    Log.d("title", productTitle);
                                    productPrice = ((Order) OrdersResponseUtils.orderAt(response1, i)).getProducts().get(j).getPrice();
                                    Log.d("price", productPrice);
                                    productQuantity = ((Order) OrdersResponseUtils.orderAt(response1, i)).getProducts().get(j).getQuantity();
                                    Log.d("quantity", String.valueOf(productQuantity));
                                    // Логика для каждого конкретного заказа и продуктов в нем

                                    ArrayList<String> uris_img = new ArrayList<>();
                                    int size = ((Order) OrdersResponseUtils.orderAt(response1, i)).getProducts().get(j).getDetails().getImages().size();

                                    if (size > 0) {
                                        for (int k = 0; k < size; k++) {
                                            Log.d("may be here", "222222");
                                            String uri_img = response1.getData().getPage().getItems().get(i).getProducts().get(j).getDetails().getImages().get(k).getUri();
                                            Log.d("uri_img", uri_img);
                                            uris_img.add(uri_img);
                                            Log.d("uri_imgProductImageUri", String.valueOf(uris_img));
                                        }
                                    }

                                    productImageUri = uris_img.size() > 0 ? uris_img.get(0) : null;


                                    orders.add(new OrderProductItem(productTitle, productPrice, String.valueOf(productQuantity), shopName, productImageUri, productStatus, String.valueOf(orderId), null));


                                    sum = sum + Double.valueOf(productPrice) * productQuantity;
                                    totalQuantity = totalQuantity + Math.toIntExact(productQuantity);
                                }
                                Double total_sum = ((Order) OrdersResponseUtils.orderAt(response1, i)).getTotalSum();
                                Double product_sum = ((Order) OrdersResponseUtils.orderAt(response1, i)).getProductSum();
                                orders.add(new OrderSummaryItem(String.valueOf(product_sum), String.valueOf(totalQuantity), String.valueOf(orderId), null, shopName, productTitle, String.valueOf(total_sum))); // Добавляем информацию о заказе


                                Log.d("sumPrice", String.valueOf(sum));
                                Log.d("orderID2", String.valueOf(orderId));
                            }
                            orderAdapter.notifyDataSetChanged(); // Обновляем адаптер
                        } else {
                            orderAdapter.notifyDataSetChanged();
                            emptyView.setVisibility(View.VISIBLE);
                            orderListView.setVisibility(View.GONE);
                        }
                    }
                }


                @Override
                public void onFailure(@NonNull Call<OrdersResponse> call, @NonNull Throwable t) {
                    // Обработка ошибки
                    t.printStackTrace();
                    Log.d("oshibka tut", "tut");
                }
            });
        } else {
            // Nulling searchQuery makes later page loads unsearched again, and the saved cursor
            // resumes paging where the first load left off.
            searchQuery = null;
            orders.clear();
            orders.addAll(allOrders);
            nextPageCursor = savedNextPage;
            orderAdapter.notifyDataSetChanged();
            emptyView.setVisibility(View.GONE);
            orderListView.setVisibility(View.VISIBLE);
            loadingMore = false;
        }
    }


    @Override
    public void onOrderClick(OrderListItem order) {
        Intent intent = new Intent(MoiZakazi.this, Detali_Zakaza.class);
        intent.putExtra("number_of_order", order.getOrderId());
        Log.d("number_of_order", order.getOrderId());
        startActivity(intent);

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            Log.e("debug", "onTouchEvent: ");
        }
        return super.dispatchTouchEvent(ev);


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(this, Profile.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }


    @Override
    public void onPause() {
        super.onPause();
    }


}
