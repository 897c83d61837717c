/*
 * Handles the server's answer to removing one cart row. On success it removes the row at
 * clickListener.position from the cart adapter's parallel lists, and from the filtered list when
 * one exists, choosing the path by the adapter's indikatorState and the screen's filterCleared
 * flag. It then refreshes the cart and clears the stored totals. Next it either rewrites the total
 * price, count and grand total from the response body or, when no items are left, swaps the list
 * for the llNetworkError layout. All state it touches lives on clickListener.cartAdapter and that
 * adapter's korzina screen.
 */
package tj.tcell.mytcell.presentation.tezmarket;

import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import tj.tcell.mytcell.presentation.tezmarket.data.CartData;
import tj.tcell.mytcell.presentation.tezmarket.data.CartResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CartRemoveCallback implements Callback<CartResponse> {
    /**
     * Supplies both the position of the row to drop and, through cartAdapter, every list and view
     * this callback changes.
     */
    public final RemoveClickListener clickListener;

    public CartRemoveCallback(RemoveClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onResponse(@NonNull Call<CartResponse> call, @NonNull Response<CartResponse> response) {
        if (response.isSuccessful()) {
            if(clickListener.cartAdapter.korzina.progressDialog.isShowing() ) {
                clickListener.cartAdapter.korzina.progressDialog.dismiss();
            }else{
                clickListener.cartAdapter.korzina.progressDialog.show();
            }
            Log.d("tiopi tut", "8888");
            clickListener.cartAdapter.notifyDataSetChanged();


            Log.d("gdeya", "delete");
            Log.d("indikatorFilter", String.valueOf(clickListener.cartAdapter.indikatorState));

            // This branch needs an existing filtered list and a filter not cleared; indikatorState
            // 1 also drops the row from the filtered list, and 0 drops it only from the full
            // lists.
            if (clickListener.cartAdapter.getFilteredModelOfKorzinas != null && clickListener.cartAdapter.korzina.filterCleared == 0) {
                if (clickListener.cartAdapter.indikatorState == 1) {

                    clickListener.cartAdapter.notifyDataSetChanged();
                    Log.d("gdeya", "delete_getFilteredModelOfKorzinas != null");
                    // This must run before korzinaModelList loses the row, because the filtered
                    // list is searched by the object that get(position) returns; after that
                    // removal the same index names the next row.
                    clickListener.cartAdapter.getFilteredModelOfKorzinas.remove(clickListener.cartAdapter.korzinaModelList.get(clickListener.position));
                    // These lists are index-aligned, one entry per cart row, so each must lose the
                    // same position or later rows would show another row's id, brand, sum, count,
                    // title, shop or total.
                    clickListener.cartAdapter.korzinaModelList.remove(clickListener.position);
                    clickListener.cartAdapter.ids.remove(clickListener.position);
                    clickListener.cartAdapter.brend.remove(clickListener.position);
                    clickListener.cartAdapter.sum.remove(clickListener.position);
                    clickListener.cartAdapter.cnt.remove(clickListener.position);
                    clickListener.cartAdapter.titles.remove(clickListener.position);
                    clickListener.cartAdapter.shop_name.remove(clickListener.position);

                    clickListener.cartAdapter.total.remove(clickListener.position);
                    Log.d("indikatorFilter", String.valueOf(clickListener.cartAdapter.indikatorState));
                    clickListener.cartAdapter.korzina.itemsUpdatefic = 1;

                    if (clickListener.cartAdapter.korzina.filterCleared == 1) {
                        clickListener.cartAdapter.indikatorState = 0;
                    }
                } else if (clickListener.cartAdapter.indikatorState == 0) {
                    Log.d("indikatorFilter", String.valueOf(clickListener.cartAdapter.indikatorState));

                    clickListener.cartAdapter.korzinaModelList.remove(clickListener.position);
                    clickListener.cartAdapter.ids.remove(clickListener.position);
                    clickListener.cartAdapter.brend.remove(clickListener.position);
                    clickListener.cartAdapter.sum.remove(clickListener.position);
                    clickListener.cartAdapter.cnt.remove(clickListener.position);
                    clickListener.cartAdapter.titles.remove(clickListener.position);
                    clickListener.cartAdapter.shop_name.remove(clickListener.position);

                    clickListener.cartAdapter.total.remove(clickListener.position);
                    clickListener.cartAdapter.notifyDataSetChanged();
                    Log.d("gdeya", "delete_remove");


                }

            }

            // Here the filtered list loses an element by index rather than by object; since the
            // branch above needs filterCleared 0, at most one of the two runs.
            if (clickListener.cartAdapter.korzina.filterCleared == 1) {
                Log.d("indikatorFilter", String.valueOf(clickListener.cartAdapter.indikatorState));

                clickListener.cartAdapter.getFilteredModelOfKorzinas.remove(clickListener.position);
                clickListener.cartAdapter.notifyDataSetChanged();
                Log.d("gdeya", "delete_remove");
            }


            // With no filtered list, only the full lists are trimmed; the condition at 629 needs a
            // non-null list, so the two branches never both run.
            if (clickListener.cartAdapter.getFilteredModelOfKorzinas == null) {
                Log.d("indikatorFilter", String.valueOf(clickListener.cartAdapter.indikatorState));

                clickListener.cartAdapter.korzinaModelList.remove(clickListener.position);
                clickListener.cartAdapter.ids.remove(clickListener.position);
                clickListener.cartAdapter.brend.remove(clickListener.position);
                clickListener.cartAdapter.sum.remove(clickListener.position);
                clickListener.cartAdapter.cnt.remove(clickListener.position);
                clickListener.cartAdapter.titles.remove(clickListener.position);
                clickListener.cartAdapter.shop_name.remove(clickListener.position);

                clickListener.cartAdapter.total.remove(clickListener.position);
                clickListener.cartAdapter.notifyDataSetChanged();
                Log.d("gdeya", "delete_remove");


            }


            // Both stored totals are cleared after the refresh, so a body without items leaves no
            // stale sums behind.
            clickListener.cartAdapter.korzina.refreshCart();

            clickListener.cartAdapter.korzina.itogoDeliverySumma= null;
            clickListener.cartAdapter.korzina.itogoSumma= null;


            final CartResponse root = response.body();


            CartData data = root.getData();
            Log.d("datacart", String.valueOf(data));

            if (data != null && !data.equals("null") && !data.getItems().isEmpty()) {

                int size = root.getData().getItems().size();
                clickListener.cartAdapter.korzina.itogoDeliverySumma= null;
                clickListener.cartAdapter.korzina.itogoSumma= null;
                if (size > 0) {

                    // For a total price of 120 and a delivery price of 10, the label reads "120.0
                    // TJS" and itogoSumma becomes "130.0", since the sums pass through double
                    // before being turned into text.
                    Double total1 = Double.valueOf(root.getData().getTotalPrice());


                    String v = String.valueOf(total1);

                    TextView textMessage2 = (TextView) clickListener.cartAdapter.korzina.total_price;

                    textMessage2.setText(v + " TJS");
                    String v1 = String.valueOf(root.getData().getTotalCount());

                    TextView textMessage3 = (TextView) clickListener.cartAdapter.korzina.count;
                    textMessage3.setText("x " + v1);

                    // The delivery price is kept as text on its own, while itogoSumma holds the
                    // price plus delivery.
                    clickListener.cartAdapter.korzina.itogoDeliverySumma = String.valueOf(root.getData().getDeliveryPrice());
                    double totalsum = Double.valueOf(root.getData().getTotalPrice());
                    double tdeliverySum = Double.valueOf(root.getData().getDeliveryPrice());
                    double total3 = (totalsum + tdeliverySum);
                    clickListener.cartAdapter.korzina.itogoSumma = String.valueOf(total3);


                }


            }else{
                // No cart data or no items left: list and search are hidden and the llNetworkError layout is shown,
                // with its back button leaving the screen.
                clickListener.cartAdapter.korzina.lv.removeFooterView(clickListener.cartAdapter.korzina.footerView);
                Log.d("tammata", "5555");
                clickListener.cartAdapter.korzina.search.setVisibility(View.GONE);
                clickListener.cartAdapter.korzina.lv.setVisibility(View.GONE);
                clickListener.cartAdapter.korzina.searchTextView.setVisibility(View.GONE);
                ((LinearLayout)clickListener.cartAdapter.korzina.findViewById(tj.tcell.odp.R.id.llNetworkError)).setVisibility(View.VISIBLE);
                Button btnBackPressed = clickListener.cartAdapter.korzina.findViewById(tj.tcell.odp.R.id.button_back);
                // The back button gets a listener built around this callback, so it can reach the
                // same adapter and screen.
                btnBackPressed.setOnClickListener(new BackClickListener(this));
            }


        }else{
            // On an HTTP error status no list or total is changed; only the progress dialog is
            // acted on.
            if(clickListener.cartAdapter.korzina.progressDialog.isShowing() ) {
                clickListener.cartAdapter.korzina.progressDialog.dismiss();
            }else{
                clickListener.cartAdapter.korzina.progressDialog.show();
            }
        }
    }

    /**
     * A network or conversion failure leaves the cart lists untouched; the error is only logged.
     */
    @Override
    public void onFailure(@NonNull Call<CartResponse> call, @NonNull Throwable t) {
        if(clickListener.cartAdapter.korzina.progressDialog.isShowing() ) {
            clickListener.cartAdapter.korzina.progressDialog.dismiss();
        }else{
            clickListener.cartAdapter.korzina.progressDialog.show();
        }
        Log.d("Deletesssss","errror");
        t.printStackTrace();
        Log.d("printStackTrace",String.valueOf(t.getMessage()));
    }
}
