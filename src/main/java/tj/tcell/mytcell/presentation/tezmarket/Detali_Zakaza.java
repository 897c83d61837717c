/*
 * Loads the details of one order, whose number comes from the intent extra "number_of_order", and
 * shows them in a ListView through OrderDetailsAdapter. A spinner dialog covers the screen while
 * the Retrofit request runs. On success the callback builds one mixed list in display order: a
 * header row with the order id, formatted creation date and shop name, then one product row per
 * item with its first image URL, then a summary row with the server total, the summed quantity,
 * the delivery price and the discount. On a 401 response it shows an error dialog with the message
 * taken from the error body's meta.message. The activity is also the adapter's event listener.
 */
package tj.tcell.mytcell.presentation.tezmarket;

import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;

import tj.tcell.mytcell.presentation.tezmarket.data.ApiClient;
import tj.tcell.mytcell.utils.BaseActivity;
import tj.tcell.mytcell.utils.ButtonStyles;
import tj.tcell.mytcell.utils.FontUtils;
import tj.tcell.mytcell.presentation.tezmarket.data.ItemEvent;
import tj.tcell.mytcell.presentation.tezmarket.data.OrderDetailsResponse;
import tj.tcell.mytcell.presentation.tezmarket.data.OrderHeaderItem;
import tj.tcell.mytcell.presentation.tezmarket.data.OrderProductItem;
import tj.tcell.mytcell.presentation.tezmarket.data.OrderSummaryItem;
import tj.tcell.mytcell.presentation.tezmarket.data.Shop;

import dagger.hilt.android.AndroidEntryPoint;

import tj.tcell.mytcell.utils.ProgressDialogHelper;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import tj.tcell.odp.R;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tj.tcell.mytcell.utils.FontLoader;

/**
 * Hilt generates Hilt_Detali_Zakaza as the superclass on top of BaseActivity and injects the
 * fields during super.onCreate, so orderApi is set before the request below is built.
 */
@AndroidEntryPoint(BaseActivity.class)
public class Detali_Zakaza extends Hilt_Detali_Zakaza implements OrderDetailsAdapter.OrderDetailsListener {
    /**
     * Stays null until a successful response that has at least one item.
     */
    public OrderDetailsAdapter adapter;
    /**
     * Written in the callback before any row is built, and copied into the header, every product
     * row and the summary row.
     */
    public String shopName;
    /**
     * Overwritten for each item in the loop, so after the loop it holds the last item's first
     * image, or null.
     */
    public String productImageUri;
    @Inject
    public ApiClient orderApi;

    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detali_zakaza);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);



        Toolbar toolbar = findViewById(R.id.toolbar_actionbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(tj.tcell.odp.R.drawable.ic_action_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Null when the caller did not put the extra. It is logged and passed unchanged to
        // getOrderDetails.
        String number_of_order = getIntent().getStringExtra("number_of_order");
        Log.d("order_numberDet", String.valueOf(number_of_order));

        // The typeface is taken before release() and is then reused for the title and for the
        // error dialog built in the callback.
        FontLoader fontLoader = new FontLoader(getApplicationContext());

        Typeface typeface = fontLoader.getTypeface();
        fontLoader.release();

        final ListView listView = findViewById(R.id.list);
        TextView title = findViewById(R.id.title);
        title.setText(getString(tj.tcell.odp.R.string.order_moi_zakaz12));
        title.setTypeface(typeface);

        FontUtils.registerFont(this, "MONOSPACE", "fonts/Rubik-Light.ttf");



        // Not cancelable, so the user cannot close the spinner while the request is pending.
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setView(R.layout.dialog_load_spinner);
        final AlertDialog progressDialog = builder.create();
        if (ProgressDialogHelper.isWindowReady(progressDialog.getWindow(), 0, progressDialog)) {
            progressDialog.dismiss();
        } else { progressDialog.show(); }



        final Map<String, String> map_1 = new HashMap<>();

        // Typed as Object because the adapter receives three row types: OrderHeaderItem,
        // OrderProductItem and OrderSummaryItem.
        final List<Object> itemArrayList = new ArrayList<>();





        // enqueue runs the request off the main thread, and Retrofit on Android delivers
        // onResponse and onFailure on the main thread, so the callbacks can touch views directly.
        orderApi.getOrderApi().getOrderDetails(number_of_order).enqueue(new Callback<OrderDetailsResponse>() {
            @Override
            public void onResponse(@NonNull Call<OrderDetailsResponse> call, @NonNull Response<OrderDetailsResponse> response) {

                // A non-null error body means a non-2xx response. Only a 401 gets a dialog. For
                // any other code the isSuccessful check below is false, and its else branch closes
                // the spinner.
                if (response != null && response.errorBody() != null) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    else{
                        progressDialog.show();
                    }
                    final Dialog alertDialog = new Dialog(Detali_Zakaza.this);
                    alertDialog.getWindow().setBackgroundDrawableResource(tj.tcell.odp.R.drawable.corner_red);

                    alertDialog.setContentView(R.layout.alert_auth_err);
                    TextView results = alertDialog.findViewById(R.id.message);
                    results.setTypeface(typeface);

                    Button btnok = alertDialog.findViewById(R.id.close);
                    ButtonStyles.styleButton(btnok, typeface, alertDialog, false, false);



                    // A 401 body is read as JSON with a meta object holding message. If reading or
                    // parsing fails, the stack trace is printed and no dialog appears, because
                    // show() sits after the parse inside the try.
                    if (response.raw().code() == 401) {

                        try {
                            JSONObject responseBody = new JSONObject(response.errorBody().string());
                            JSONObject meta = responseBody.getJSONObject("meta");
                            String errorMessage = meta.getString("message");
                            results.setText(errorMessage);
                            // The OK button closes the dialog that is showing.
                            btnok.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    if (alertDialog.isShowing()){
                                        alertDialog.dismiss();
                                    }
                                    else{alertDialog.show();}

                                }
                            });
                            if (alertDialog.isShowing()){

                                alertDialog.dismiss();
                            }
                            else{alertDialog.show();}
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }

                    }
                }

                // On a 2xx response the getter chain below expects data, order and status to be
                // present in the body.
                if (response.isSuccessful()) {

                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    else{
                        progressDialog.show();
                    }

                    final OrderDetailsResponse responseJava = response.body();

                    String status = responseJava.getData().getOrder().getStatus().getName();
                    Log.d("orderStatusDetali", status);

                    // The status id, as a string, travels with the status name into each product
                    // row.
                    final String order_status_id = String.valueOf(responseJava.getData().getOrder().getStatus().getStatusId());
                    Log.d("order_status_id", order_status_id);


                    final Long orderID = responseJava.getData().getOrder().getOrderId();
                    Log.d("orderID", String.valueOf(orderID));

                    final Date userParsedDate = responseJava.getData().getOrder().getCreatedAt();
                    Log.d("createdAt", String.valueOf(userParsedDate));

                    // Only the pattern applied on the next line is used for formatting, so the
                    // created date comes out as day-month-year with hours and minutes.
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSSSSSZ");
                    dateFormat.applyPattern("dd-MM-yyyy HH:mm");
                    String result = dateFormat.format(userParsedDate);
                    Log.d("hffghhjjkkjh",dateFormat.format(userParsedDate));

                    // When the order has no shop object, a fixed fallback label is used as the
                    // shop name.
                    Shop shopName1 = responseJava.getData().getOrder().getShop();
                    if (shopName1 != null && !shopName1.equals("null")) {
                        Detali_Zakaza.this.shopName = responseJava.getData().getOrder().getShop().getName();
                    } else {
                        Detali_Zakaza.this.shopName = "Магазин не указан";
                    }




                    final Double deliveryPrice = responseJava.getData().getOrder().getDeliveryPrice();
                    Log.d("delivery_price", String.valueOf(deliveryPrice));


                    String id = String.valueOf(orderID);

                    // The header row goes first so that it is the top row of the list. Its last
                    // argument is null.
                    itemArrayList.add(new OrderHeaderItem(id, result, shopName,null));



                    // When the item count is zero, the list gets only the header and no adapter is
                    // set, so the screen shows no rows.
                    int sizeOrder= responseJava.getData().getOrder().getItems().size();
                    Log.d("sizeOrder",String.valueOf(sizeOrder));

                    // Only logged. The total shown to the user comes from the server's getTotal.
                    // Example: price "12.50" with quantity 2 plus price "3" with quantity 1 gives
                    // 28.0.
                    Double sumPrice = 0.00;
                    int quantity_2 = 0;
                    if (sizeOrder > 0){


                        String title;
                        String price;
                        for (int i = 0; i < sizeOrder; i++){
                            title  = responseJava.getData().getOrder().getItems().get(i).getTitle();
                            Log.d("titleDetali",title);
                            price = responseJava.getData().getOrder().getItems().get(i).getPrice();
                            Log.d("priceDetali",price);


                            Long quantity = responseJava.getData().getOrder().getItems().get(i).getQuantity();
                            Log.d("quantityDetali",String.valueOf(quantity));

                            List<String> imgArray = new ArrayList<>();

                            // Every image URL of the item is collected, but only the first one is
                            // used for the row.
                            int sizeOrderImg = responseJava.getData().getOrder().getItems().get(i).getImages().getList().size();
                            if (sizeOrderImg > 0) {
                                for (int j = 0; j < sizeOrderImg; j++) {
                                    Log.d("may be here","222222");
                                    String urlImg = responseJava.getData().getOrder().getItems().get(i).getImages().getList().get(j).getUrl();
                                    Log.d("uri_img",urlImg);
                                    imgArray.add(urlImg);
                                    Log.d("uri_imgProductImageUri", String.valueOf(imgArray));
                                }
                            }

                            // A product with no images gets a null image URI.
                            productImageUri = imgArray.size() > 0 ? imgArray.get(0) : null;




                            // Each product row carries the order-wide status, id and shop, so the
                            // adapter can render the row without looking at the other rows.
                            OrderProductItem orderProductItem = new OrderProductItem(title,price,String.valueOf(quantity),shopName,productImageUri,status, String.valueOf(orderID),order_status_id);


                            itemArrayList.add(orderProductItem);


                            // The price is a string parsed by Double.valueOf, so a non-numeric
                            // price throws NumberFormatException inside the callback.
                            sumPrice += Double.valueOf(price)* quantity;
                            // Math.toIntExact throws ArithmeticException for a quantity outside
                            // the int range. Example: quantities 2 and 1 give a total of 3 units.
                            quantity_2 += Math.toIntExact(quantity);


                        }

                       final Double totalDiscount = responseJava.getData().getOrder().getTotalDiscount();
                        final Double total = responseJava.getData().getOrder().getTotal();

                        // Total and discount are passed as strings, and String.valueOf of a null
                        // Double yields "null". The delivery price stays a Double.
                        itemArrayList.add(new OrderSummaryItem(String.valueOf(total), String.valueOf(quantity_2), String.valueOf(orderID),deliveryPrice,shopName,null, String.valueOf(totalDiscount)));

                        Log.d("sumPriceDetali", String.valueOf(sumPrice));
                        Log.d("orderID2Detali", String.valueOf(orderID));


                        // The activity is passed both as the context and as the
                        // OrderDetailsListener.
                        adapter = new OrderDetailsAdapter(Detali_Zakaza.this, itemArrayList,Detali_Zakaza.this);
                        listView.setAdapter(adapter);
                        listView.setTextFilterEnabled(true);


                    }
                }
                else{
                    // For any non-2xx response the spinner is closed if it is still up.
                    if (progressDialog.isShowing()){
                        progressDialog.dismiss();
                    }

                }
            }

            // Called for network or conversion failures. It only resolves the spinner and logs.
            @Override
            public void onFailure(@NonNull Call<OrderDetailsResponse> call, @NonNull Throwable t) {
                if (progressDialog.isShowing()){
                    progressDialog.dismiss();
                }
                else{progressDialog.show();}

                Log.d("MoiZakazi","errror");
                t.printStackTrace();

            }
        });




    }

    /**
     * Events raised by the adapter are accepted and ignored.
     */
    @Override
    public void onItemEvent(ItemEvent event) {

    }


    /**
     * Logs every ACTION_DOWN and then hands the event to the default dispatch unchanged, so touch
     * handling behaves as normal.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Log.e("debug", "onTouchEvent: ");
                break;
        }

        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    @Override
    public void onPause() {
        super.onPause();
    }


}
