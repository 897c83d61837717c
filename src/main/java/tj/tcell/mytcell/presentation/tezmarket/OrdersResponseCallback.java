/*
 * Handles the first orders response for MoiZakazi and writes straight into the activity's public
 * fields. It relies on onCreate having built the adapter, the list and the loading dialog before
 * the call is enqueued. A non-empty page is parsed into both orders and allOrders, both cursors
 * are recorded, and only then are the SearchView listeners attached. An empty page switches to an
 * empty-state layout chosen by the "fromFiltr" extra. A 401 error body shows its meta.message in
 * an error dialog.
 */
package tj.tcell.mytcell.presentation.tezmarket;

import android.app.Dialog;
import android.graphics.Typeface;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

import tj.tcell.mytcell.utils.ButtonStyles;
import tj.tcell.mytcell.presentation.tezmarket.data.Order;
import tj.tcell.mytcell.presentation.tezmarket.data.OrderHeaderItem;
import tj.tcell.mytcell.presentation.tezmarket.data.OrderProductItem;
import tj.tcell.mytcell.presentation.tezmarket.data.OrderSummaryItem;
import tj.tcell.mytcell.presentation.tezmarket.data.OrdersResponse;
import tj.tcell.mytcell.presentation.tezmarket.data.OrdersResponseUtils;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Objects;

public class OrdersResponseCallback implements Callback<OrdersResponse> {

    /**
     * Activity whose fields this callback fills. The listeners created here reach the activity and
     * searchView through this callback.
     */
    public final MoiZakazi activity;
    /**
     * Font applied to the error dialog's message and button.
     */
    public final Typeface typeface;
    public final SearchView searchView;
    public final EditText searchEditText;

    public OrdersResponseCallback(MoiZakazi activity, Typeface typeface, SearchView searchView, EditText searchEditText) {
        this.activity = activity;
        this.typeface = typeface;
        this.searchView = searchView;
        this.searchEditText = searchEditText;
    }

    @Override
    public void onResponse(@NonNull Call<OrdersResponse> call, @NonNull Response<OrdersResponse> response) {

        if (response != null) {
            // Retrofit sets errorBody only for non-2xx responses, so this branch runs only for
            // HTTP errors.
            if (response.errorBody() != null) {

                // Switches off the loading dialog shown in onCreate.
                if (activity.progressDialog.isShowing()) {
                    activity.progressDialog.dismiss();
                } else {
                    activity.progressDialog.show();
                }

                // Built for every error response, but shown only in the 401 branch below.
                Dialog dialog = new Dialog(activity);
                Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(tj.tcell.odp.R.drawable.dialog_background);
                dialog.setContentView(tj.tcell.odp.R.layout.dialog_error);

                TextView dialogButton = dialog.findViewById(tj.tcell.odp.R.id.dialog_message);
                dialogButton.setTypeface(typeface);
                Button okButton = dialog.findViewById(tj.tcell.odp.R.id.dialog_button);
                ButtonStyles.apply(okButton, typeface, dialog, false, false);
                okButton.setVisibility(View.VISIBLE);

                if(response.raw().code()==401){
                    try {

                        // A newly built dialog is not showing, so this shows it.
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        } else {
                            dialog.show();
                        }

                        // The error body is read once as JSON and meta.message becomes the dialog
                        // text. If the body is not in that form, the exception is only logged and
                        // the dialog, already shown, keeps the layout's text.
                        String reader = response.errorBody().string();
                        JSONObject jsonObjectReader = new JSONObject((reader));
                        JSONObject jsonObjectMeta = jsonObjectReader.getJSONObject("meta");
                        String message = jsonObjectMeta.getString("message");
                        dialogButton.setText(message);
                        // Because the dialog is showing when OK is tapped, the toggle dismisses
                        // it.
                        okButton.setOnClickListener(new DialogToggleListener(this, dialog));

                    } catch (JSONException | IOException e) {
                        e.printStackTrace();
                    }



                }
            }
        }

        // Error responses are not successful, so after the branch above they fall to the else at
        // the end.
        if (response.isSuccessful()) {

            if (activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
            } else {
                activity.progressDialog.show();
            }

            // Only orders is cleared; allOrders is appended to.
            activity.orders.clear();


            OrdersResponse response1 = response.body();
            int sizeOrder = response1.getData().getPage().getItems().size();

            Log.d("sizeOrder", String.valueOf(sizeOrder));

            if (sizeOrder > 0) {

                for (int i = 0; i < sizeOrder; i++) { // Перебираем список заказов


                    // The same cursor is computed on every pass. savedNextPage keeps a copy that
                    // searchOrders restores when the query is cleared.
                    if (response1.getData().getPage().getNext() != null && !response1.getData().getPage().getNext().equals("null")) { // Проверяем, есть ли следующая страница
                        activity.nextPageCursor = String.valueOf(response1.getData().getPage().getNext().getCursor());
                    } else {
                        activity.nextPageCursor = "null";
                    }
                    activity.savedNextPage = activity.nextPageCursor;

                    activity.orderStatus = ((Order) OrdersResponseUtils.orderAt(response1, i)).getStatus().getName();
                    Log.d("orderStatus", activity.orderStatus);
                    activity.orderStatusId = String.valueOf(((Order) OrdersResponseUtils.orderAt(response1, i)).getStatus().getId());
                    Log.d("orderStatusid", activity.orderStatusId);


                    int sizeProduct = response1.getData().getPage().getItems().get(i).getProducts().size();
                    Log.d("sizeProduct", String.valueOf(sizeProduct));


                    activity.orderId = ((Order) OrdersResponseUtils.orderAt(response1, i)).getId();
                    Log.d("orderID", String.valueOf(activity.orderId));
                    activity.createdAt = ((Order) OrdersResponseUtils.orderAt(response1, i)).getCreatedAt();
                    Log.d("createdAt", String.valueOf(activity.createdAt));
                    SimpleDateFormat outputDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSSSSSZ");
                    outputDateFormat.applyPattern("dd-MM-yyyy HH:mm");
                    activity.formattedDate = outputDateFormat.format(activity.createdAt);
                    Log.d("hffghhjjkkjh", outputDateFormat.format(activity.createdAt));
                    activity.deliveryPrice = ((Order) OrdersResponseUtils.orderAt(response1, i)).getDeliveryPrice();
                    Log.d("delivery_price", String.valueOf(activity.deliveryPrice));

                    if ((response1.getData().getPage().getItems().get(i).getShop() != null) && !response1.getData().getPage().getItems().get(i).getShop().equals("null")) {
                        activity.shopName = ((Order) OrdersResponseUtils.orderAt(response1, i)).getShop().getName();
                    } else {
                        activity.shopName = "Магазин не указан";
                    }


                    // Separate row objects go into orders and allOrders, so rows that paging later
                    // adds to orders never appear in allOrders.
                    activity.orders.add(new OrderHeaderItem(String.valueOf(activity.orderId), activity.formattedDate, activity.shopName, null)); // Добавляем информацию о заказе
                    activity.allOrders.add(new OrderHeaderItem(String.valueOf(activity.orderId), activity.formattedDate, activity.shopName, null));


                    double sum = 0.0;
                    int totalQuantity = 0;


                    for (int j = 0; j < sizeProduct; j++) { // Перебираем список продуктов в заказе

                        // Логика для каждого конкретного заказа и продуктов в нем
                        activity.productStatus = activity.orderStatus;
                        activity.productTitle = ((Order) OrdersResponseUtils.orderAt(response1, i)).getProducts().get(j).getTitle();
                        Log.d("title", activity.productTitle);
                        activity.productPrice = ((Order) OrdersResponseUtils.orderAt(response1, i)).getProducts().get(j).getPrice();
                        Log.d("price", activity.productPrice);
                        activity.productQuantity = ((Order) OrdersResponseUtils.orderAt(response1, i)).getProducts().get(j).getQuantity();
                        Log.d("quantity", String.valueOf(activity.productQuantity));

                        ArrayList<String> uris_img = new ArrayList<>();
                        int size = ((Order) OrdersResponseUtils.orderAt(response1, i)).getProducts().get(j).getDetails().getImages().size();

                        if (size > 0) {

                            for (int k = 0; k < size; k++) {
                                Log.d("may be here", "222222");
                                String uri_img = response1.getData().getPage().getItems().get(i).getProducts().get(j).getDetails().getImages().get(k).getUri();
                                Log.d("uri_imgZakazi", uri_img + "222222");
                                uris_img.add(uri_img);
                                Log.d("uri_imgProductImageUri", String.valueOf(uris_img));
                            }
                        }

                        activity.productImageUri = uris_img.size() > 0 ? uris_img.get(0) : null;


                        activity.orders.add(new OrderProductItem(activity.productTitle, activity.productPrice, String.valueOf(activity.productQuantity), activity.shopName, activity.productImageUri, activity.productStatus, String.valueOf(activity.orderId), null)); // Добавляем информацию о заказе товара в список
                        activity.allOrders.add(new OrderProductItem(activity.productTitle, activity.productPrice, String.valueOf(activity.productQuantity), activity.shopName, activity.productImageUri, activity.productStatus, String.valueOf(activity.orderId), null)); // Добавляем информацию о заказе товара в список

                        // As in the activity's parsers, sum is only logged. toIntExact throws if a
                        // quantity exceeds the int range.
                        sum = sum + Double.valueOf(activity.productPrice) * activity.productQuantity;
                        totalQuantity = totalQuantity + Math.toIntExact(activity.productQuantity);
                    }

                    // Server totals for the summary row; the quantity in that row is counted
                    // locally.
                    Double total_sum = ((Order) OrdersResponseUtils.orderAt(response1, i)).getTotalSum();
                    Double product_sum = ((Order) OrdersResponseUtils.orderAt(response1, i)).getProductSum();
                    Log.d("product_sum", String.valueOf(product_sum));
                    Log.d("total_sum", String.valueOf(total_sum));
                    activity.orders.add(new OrderSummaryItem(String.valueOf(product_sum), String.valueOf(totalQuantity), String.valueOf(activity.orderId), null, activity.shopName, activity.productTitle, String.valueOf(total_sum))); // Добавляем информацию о заказе
                    activity.allOrders.add(new OrderSummaryItem(String.valueOf(product_sum), String.valueOf(totalQuantity), String.valueOf(activity.orderId), null, activity.shopName, activity.productTitle, String.valueOf(total_sum))); // Добавляем информацию о заказе


                    Log.d("sumPrice", String.valueOf(sum));
                    Log.d("orderID2", String.valueOf(activity.orderId));

                }


                // Установка обработчиков для SearchView
                searchView.setOnClickListener(new SearchIconClickListener(this));
                searchView.setOnQueryTextListener(new OrdersSearchQueryListener(this));
                searchView.setOnCloseListener(new OrdersSearchCloseListener(this));

                activity.orderAdapter.notifyDataSetChanged(); // Обновляем адаптер
            } else {

                // Chooses the empty state. If "fromFiltr" is absent or "null", a plain empty
                // layout appears with a back action. If it is "1", a fixed no-match message and a
                // profile button appear. Any other value leaves the screen as it is.
                String intentInfo = activity.getIntent().getStringExtra("fromFiltr");
                if ((intentInfo == null) || intentInfo.equals("null")) {
                    Log.d("tammata", "5555");
                    searchView.setVisibility(View.GONE);
                    activity.orderListView.setVisibility(View.GONE);
                    searchEditText.setVisibility(View.GONE);
                    LinearLayout emptyLayout = activity.findViewById(tj.tcell.odp.R.id.empty_layout);
                    emptyLayout.setVisibility(View.VISIBLE);
                    Button profileRedirectButton = activity.findViewById(tj.tcell.odp.R.id.go_to_profile_button); // Кнопка перехода в профиль
                    profileRedirectButton.setOnClickListener(new BackClickListener(this));
                } else {
                    String fromFiltr = activity.getIntent().getStringExtra("fromFiltr");
                    Log.d("intentFiltrOrder", fromFiltr + "000");
                    if (fromFiltr.equals("1")) {
                        TextView noData = activity.findViewById(tj.tcell.odp.R.id.no_data_text);
                        searchView.setVisibility(View.GONE);
                        activity.orderListView.setVisibility(View.GONE);
                        searchEditText.setVisibility(View.GONE);
                        noData.setText("Нет данных, соответствующих Вашему запросу");
                        LinearLayout emptyLayout = activity.findViewById(tj.tcell.odp.R.id.empty_layout);
                        emptyLayout.setVisibility(View.VISIBLE);
                        Button profileRedirectButton = activity.findViewById(tj.tcell.odp.R.id.go_to_profile_button); // Кнопка перехода в профиль
                        profileRedirectButton.setText("Перейти в профиль");
                        profileRedirectButton.setOnClickListener(new ProfileRedirectListener(this));
                    }
                }


            }
        } else {

            // In the error path the loading dialog was already switched above, so this only
            // dismisses it if it is still showing.
            if (activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
            }
        }
    }

    @Override
    public void onFailure(@NonNull Call<OrdersResponse> call, @NonNull Throwable t) {
        if (activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        } else {
            activity.progressDialog.show();
        }
        Log.d("MoiZakazi", "errror");
        t.printStackTrace();
    }

}
