/*
 * Handles the reply to the first orders request sent from Pokupki's onCreate and turns it into
 * list rows. A successful body becomes, for every order, a header row, one row per product and a
 * summary row. These rows go into the activity's orderItems, which the adapter shows, and into
 * cachedItems, which searchOrders restores when the query is cleared. The next-page link is kept
 * in nextPage and copied to savedNextPage for that restore. Search listeners are attached only
 * once rows exist; an empty result hides the list and search inputs and shows the no-orders layout
 * instead.
 */
package tj.tcell.mytcell.presentation.tezmarket;

import android.app.Dialog;
import android.graphics.Typeface;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import retrofit2.Response;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import tj.tcell.mytcell.utils.ButtonStyles;
import tj.tcell.mytcell.presentation.tezmarket.data.OrderSummaryItem;
import tj.tcell.mytcell.presentation.tezmarket.data.OrderHeaderItem;
import tj.tcell.mytcell.presentation.tezmarket.data.OrdersResponse;
import tj.tcell.mytcell.presentation.tezmarket.data.PageLinks;
import tj.tcell.mytcell.presentation.tezmarket.data.OrderProductItem;
import tj.tcell.mytcell.presentation.tezmarket.data.ResponseUtils;
import tj.tcell.mytcell.presentation.tezmarket.data.ShopInfo;

import org.json.JSONException;
import org.json.JSONObject;

import tj.tcell.odp.R;

/**
 * The listeners it creates keep a reference to this object and reach the activity, search view and
 * edit text through its public fields.
 */
public class InitialLoadCallback implements retrofit2.Callback<OrdersResponse> {

       /**
        * Activity whose progress dialog, row lists, adapter, views and per-order scratch fields
        * are read and written here; it is also the context for the error dialog.
        */
       public final Pokupki outer;
    /**
     * Font applied to the error dialog's message text and its button.
     */
    public final Typeface typeface;
    /**
     * Search widgets passed in from onCreate. They get listeners on a non-empty result and are
     * hidden on an empty one. SearchViewClickListener reads both through this object.
     */
    public final SearchView searchView;
    public final EditText searchEditText;

    public InitialLoadCallback(Pokupki outer, Typeface typeface, SearchView searchView, EditText searchEditText) {
        this.outer = outer;
        this.typeface = typeface;
        this.searchView = searchView;
        this.searchEditText = searchEditText;
    }


        /**
         * For a non-2xx reply Retrofit fills errorBody and isSuccessful is false. After the error
         * branch, such a reply therefore ends in the final else, which only dismisses the progress
         * dialog if it is showing.
         */
        @Override
        public void onResponse(@NonNull retrofit2.Call<OrdersResponse> call, @NonNull Response<OrdersResponse> response) {
            // When response.errorBody() is set and gg is 401, the error dialog shows the "message" field
            // under "meta" in the JSON text from response.errorBody().string(). Nothing returns here, so the g()
            // check below still runs.
            if (response != null && response.errorBody()!=null) {
                if (outer.progressDialog.isShowing()) {
                    outer.progressDialog.dismiss();
                } else {
                    outer.progressDialog.show();
                }
                // Create a dialog
                Dialog dialog = new Dialog(outer);
                // The dialog is built for every error body, but only a 401 below shows it and sets
                // its text; any other code leaves it built but never shown.
                Window window = dialog.getWindow();
                window.setBackgroundDrawableResource(R.drawable.dialog_background);

                // Set the dialog layout
                dialog.setContentView(R.layout.error_dialog_layout);

                // Views are looked up after setContentView, because findViewById on a dialog
                // searches its inflated layout and finds nothing before that.
                TextView messageTextView = dialog.findViewById(R.id.dialog_message_id);
                messageTextView.setTypeface(typeface);

                Button retryButton = dialog.findViewById(R.id.dialog_button_id);
                ButtonStyles.apply(retryButton, typeface, dialog, false, false);

                // The HTTP status comes from the raw OkHttp response. Only 401 is handled, so a
                // 500 with a body, for example, produces no dialog at all.
                int gg = response.raw().code();
                if (gg == 401) {
                    try {
                        // The dialog was just created and is not showing yet, so this branch shows
                        // it before its text is filled in.
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        } else {
                            dialog.show();
                        }

                        // A JSONException from missing fields or an IOException from E() is
                        // printed. The dialog then stays without its message but keeps its button listener.
                        JSONObject jObjError = new JSONObject(response.errorBody().string());
                        // The error JSON must be shaped like {"meta":{"message":"..."}}; the
                        // message is set on the dialog that is already visible.
                        messageTextView.setText(jObjError.getJSONObject("meta").getString("message"));

                        // Pressing the button while the dialog is up dismisses it; nothing is
                        // requested again.
                        retryButton.setOnClickListener(new ErrorDialogButtonListener(InitialLoadCallback.this, dialog));
                    } catch (JSONException | IOException e) {
                        e.printStackTrace();
                        retryButton.setOnClickListener(new ErrorDialogButtonListener(InitialLoadCallback.this, dialog));
                    }
                }
            }

            // On a 2xx reply, body() is the parsed OrdersResponse. The getter chain that follows
            // expects data, result and the orders list to be present.
            if (response.isSuccessful()) {
                // Handle the API response and update UI
                if (outer.progressDialog.isShowing()) {
                    outer.progressDialog.dismiss(); }
                else { outer.progressDialog.show(); }
                // Clearing first leaves orderItems holding only this reply's rows. cachedItems is
                // not cleared here, so it keeps everything added to it.
                outer.orderItems.clear();
                OrdersResponse result = response.body();
                // The order count drives both the row-building loop and the choice between showing
                // the list and showing the empty layout.
                int sizeOrder = result.getData().getResult().getOrders().size();
                Log.d("sizeOrder", String.valueOf(sizeOrder));


                // nextPage holds the next link as text, or the literal "null" when there is no
                // page links object. If getNext() itself returns null, String.valueOf also yields
                // "null", so both cases give the same marker that the scroll listener in Pokupki
                // reads.
                PageLinks nextPage2 = result.getData().getResult().getPageLinks();
                if (nextPage2 != null && !nextPage2.equals("null")){
                outer.nextPage = String.valueOf(result.getData().getResult().getPageLinks().getNext());}
                else
                    outer.nextPage = "null";

                // savedNextPage keeps the first page's link, so clearing a search can resume
                // paging from where the unfiltered list stood.
                outer.savedNextPage =outer.nextPage;


                if (sizeOrder > 0) {
                    for (int i = 0; i < sizeOrder; i++) {

                        // Per-order values are written into shared activity fields, which the
                        // loaders in Pokupki also overwrite; these fields hold only the latest
                        // order or product processed.
                        outer.orderStatus = ResponseUtils.orderAt(result, i).getStatus().getName();
                        Log.d("orderStatus", outer.orderStatus);
                        outer.statusId = String.valueOf(ResponseUtils.orderAt(result, i).getStatus().getId());
                        Log.d("orderStatusid", outer.statusId);

                        int sizeProduct = result.getData().getResult().getOrders().get(i).getProducts().size();
                        Log.d("sizeProduct", String.valueOf(sizeProduct));

                        outer.orderId = ResponseUtils.orderAt(result, i).getOrderId();
                        Log.d("orderID", String.valueOf(outer.orderId));

                       outer.createdAt=ResponseUtils.orderAt(result, i).getCreatedAt();
                        Log.d("createdAt", String.valueOf(outer.createdAt));

                        // applyPattern replaces the pattern passed to the constructor, so
                        // createdAt is formatted only as day-month-year with hours and minutes, in
                        // the device's default time zone.
                        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSSSSSZ");
                       inputFormat.applyPattern("dd-MM-yyyy HH:mm");
                        outer.formattedDate = inputFormat.format(outer.createdAt);
                        Log.d("hffghhjjkkjh", inputFormat.format(outer.createdAt));

                        outer.deliveryPrice=ResponseUtils.orderAt(result, i).getDeliveryPrice();
                        Log.d("delivery_price", String.valueOf(outer.deliveryPrice));

                        // With no shop object, a fixed Russian placeholder label becomes the shop
                        // name on every row of this order.
                        ShopInfo shop = result.getData().getResult().getOrders().get(i).getShop();

                        if (shop != null && !shop.equals("null")){
                            outer.shopName =ResponseUtils.orderAt(result, i).getShop().getName();}
                        else
                            outer.shopName="Магазин не указан";



                        // Both sums restart at zero for each order. The summary row uses
                        // sumQuantity together with the server's productSum and totalSum, while
                        // sumPrice only reaches the log.
                        double sumPrice = 0.0;
                        int sumQuantity = 0;
                        // Each order adds one header, one row per product and one summary to
                        // orderItems and identical rows to cachedItems, so an order with 2
                        // products adds 4 rows to each list.
                        outer.orderItems.add(new OrderHeaderItem(String.valueOf(outer.orderId),  outer.formattedDate, outer.shopName, null));
                        outer.cachedItems.add(new OrderHeaderItem(String.valueOf(outer.orderId),  outer.formattedDate, outer.shopName, null));
                        for (int ii = 0; ii < sizeProduct; ii++) {
                            // Every product row takes its order's status name.
                            outer.productStatus=outer.orderStatus;
                            outer.productTitle = ResponseUtils.orderAt(result, i).getProducts().get(ii).getTitle();
                            Log.d("title", outer.productTitle);

                            outer.productPrice = ResponseUtils.orderAt(result, i).getProducts().get(ii).getPrice();
                            Log.d("price", outer.productPrice);

                            outer.quantity = ResponseUtils.orderAt(result, i).getProducts().get(ii).getQuantity();
                            Log.d("quantity", String.valueOf(outer.quantity));

                            final ArrayList<String> listProductImageUri = new ArrayList<>();

                            // Every image URL is collected, but only the first is shown. A product
                            // whose image list is empty gets a null imageUri.
                            int sizePM = ResponseUtils.orderAt(result, i).getProducts().get(ii).getImages().getItems().size();
                            Log.d("sizePM", String.valueOf(sizePM));
                            if (sizePM > 0) {
                                for (int iii = 0; iii < sizePM; iii++) {
                                    Log.d("may be here", "222222");

                                    String uri_img = result.getData().getResult().getOrders().get(i).getProducts().get(ii).getImages().getItems().get(iii).getUrl();
                                    Log.d("uri_imgPokupki", uri_img + "222222");

                                    listProductImageUri.add( uri_img);
                                    Log.d("uri_imgProductImageUri", String.valueOf(listProductImageUri));
                                }
                            }
                            outer.imageUri = listProductImageUri.size() > 0 ? listProductImageUri.get(0) : null;
                            outer.orderItems.add( new OrderProductItem(outer.productTitle,outer.productPrice, String.valueOf(outer.quantity),outer.shopName,outer.imageUri,outer.productStatus,String.valueOf(outer.orderId),null));

                            outer.cachedItems.add(new OrderProductItem(outer.productTitle,outer.productPrice, String.valueOf(outer.quantity),outer.shopName,outer.imageUri, outer.productStatus,String.valueOf(outer.orderId),null));

                            // Double.valueOf parses the price text and throws
                            // NumberFormatException if it is not numeric. Math.toIntExact throws
                            // ArithmeticException for a quantity beyond int range. For example,
                            // price "12.5" with quantity 2 adds 25.0 to sumPrice and 2 to
                            // sumQuantity.
                            sumPrice +=Double.valueOf(outer.productPrice)*outer.quantity;
                            sumQuantity +=Math.toIntExact(outer.quantity);
                        }


                        Double totalSum = ResponseUtils.orderAt(result, i).getTotalSum();
                        Double productSum=ResponseUtils.orderAt(result, i).getProductSum();
                        Log.d("product_sum", String.valueOf(productSum));
                        Log.d("total_sum", String.valueOf(totalSum));

                        // The productTitle passed here is the last product title set so far, which
                        // for an order with no products is a title from an earlier order.
                        outer.orderItems.add(new OrderSummaryItem(String.valueOf(productSum), String.valueOf(sumQuantity),String.valueOf(outer.orderId),null,outer.shopName,outer.productTitle, String.valueOf(totalSum)));

                        outer.cachedItems.add(new OrderSummaryItem(String.valueOf(productSum), String.valueOf(sumQuantity),String.valueOf(outer.orderId),null,outer.shopName,outer.productTitle, String.valueOf(totalSum)));

                        Log.d("sumPrice", String.valueOf(sumPrice));
                        Log.d("orderID2", String.valueOf(outer.orderId));}

                    // These listeners are attached only when the first page has orders, so on an
                    // empty result the hidden search box gets none of them.
                    searchView.setOnClickListener(new SearchViewClickListener(this));

                    // Configure the search query listener for the SearchView
                    searchView.setOnQueryTextListener(new PurchasesSearchQueryListener(this));

                    // Configure the search close listener for the SearchView
                    searchView.setOnCloseListener(new PurchasesSearchCloseListener(this));

                    // A single notify after all orders are added redraws the list once.
                    outer.adapter.notifyDataSetChanged();
                }
                else
                    { Log.d("tammata","5555");
                        // An empty first page replaces the list and both search inputs with the
                        // no-orders layout, whose button leaves the screen through onBackPressed.
                        searchView.setVisibility(View.GONE);
                        outer.listView.setVisibility(View.GONE);
                        searchEditText.setVisibility(View.GONE);
                        LinearLayout emptyLayout = outer.findViewById(R.id.no_orders_layout_id);
                        emptyLayout.setVisibility(View.VISIBLE);
                        Button retryButton = outer.findViewById(R.id.retry_button_id);
                        retryButton.setOnClickListener(new BackButtonListener(this));
                    }
            }
            else {
                // Any other non-2xx status only dismisses the progress dialog; the list stays as
                // it was.
                if (outer.progressDialog.isShowing()) {
                    outer.progressDialog.dismiss(); }
            }
        }

        /**
         * Runs when no HTTP reply arrives, for example on a network or conversion error. The list
         * stays empty and the user sees no message; only the stack trace is logged.
         */
        @Override
        public void onFailure(@NonNull retrofit2.Call<OrdersResponse> call, @NonNull Throwable throwable) {
            // Handle the failure
            if (outer.progressDialog.isShowing()) {
                outer.progressDialog.dismiss(); }
            else { outer.progressDialog.show(); }
            Log.d("MoiZakazi", "errror");
            throwable.printStackTrace();
        }

    }
