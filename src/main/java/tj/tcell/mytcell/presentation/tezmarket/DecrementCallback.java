/*
 * Handles the server's answer to a decrease-by-one request for a cart row. On success it lowers
 * the row's KorzinaModel quantity and recomputes the row total. It updates the row's count and
 * total views, asks the activity to refresh its cached cart table, and copies the server's cart
 * total and item count into the footer. Network failures and unsuccessful responses change
 * nothing.
 */
package tj.tcell.mytcell.presentation.tezmarket;

import android.util.Log;
import android.widget.TextView;

import androidx.annotation.NonNull;

import tj.tcell.mytcell.presentation.tezmarket.data.CartData;
import tj.tcell.mytcell.presentation.tezmarket.data.CartResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DecrementCallback implements Callback<CartResponse> {
    public final DecrementTask task;

    public DecrementCallback(DecrementTask task) {
        this.task = task;
    }

    @Override
    public void onResponse(@NonNull Call<CartResponse> call, @NonNull Response<CartResponse> response) {
        if (response.isSuccessful()) {

            task.clickListener.cartAdapter.notifyDataSetChanged();


            // A quantity above 1 drops by one: 3 becomes 2, and with price "12.5" the total
            // becomes 25.0, shown as "25.0 TJS". A quantity of 1 or less is set to 1, so this path
            // never takes a row below one. Math.toIntExact throws if the quantity is outside int
            // range.
            if (Math.toIntExact(task.clickListener.korzinaModelSelected.getQuantity()) > 1) {
                task.clickListener.cartAdapter.currentQuantity = Math.toIntExact(task.clickListener.korzinaModelSelected.getQuantity()) - 1;

                Long message_me = Long.valueOf(task.clickListener.cartAdapter.currentQuantity);


                Log.d("quantityohir", String.valueOf(message_me));


                task.clickListener.korzinaModelSelected.setQuantity(message_me);

                task.clickListener.mValueTextView.setText(String.valueOf(task.clickListener.korzinaModelSelected.getQuantity()));


                Double val = Double.valueOf(task.clickListener.korzinaModelSelected.getPrice()) * Math.toIntExact(task.clickListener.korzinaModelSelected.getQuantity());

                task.clickListener.korzinaModelSelected.setTotal(val);
                task.clickListener.tv6.setText(task.clickListener.korzinaModelSelected.getTotal() + " TJS");
            }else {
                Long message_me = Long.valueOf("1");


                task.clickListener.korzinaModelSelected.setQuantity(message_me);

                task.clickListener.mValueTextView.setText(String.valueOf(task.clickListener.korzinaModelSelected.getQuantity()));


                Double val = Double.valueOf(task.clickListener.korzinaModelSelected.getPrice()) * Math.toIntExact(task.clickListener.korzinaModelSelected.getQuantity());

                task.clickListener.korzinaModelSelected.setTotal(val);
                task.clickListener.tv6.setText(task.clickListener.korzinaModelSelected.getTotal() + " TJS");
            }
            // refreshCart only rewrites the local table when its own response arrives. The footer
            // below takes its numbers from this response instead.
            task.clickListener.cartAdapter.korzina.refreshCart();

            final CartResponse root = response.body();


            CartData data = root.getData();
            Log.d("datacart", String.valueOf(data));

            // With data and at least one item, the footer shows the server's total price and total
            // count. With no data, the footer is removed from the list. With data but zero items,
            // the footer is left as it was.
            if (data != null && !data.equals("null")) {


                int size = root.getData().getItems().size();
                if (size > 0) {

                    String v = String.valueOf(root.getData().getTotalPrice());

                    TextView textMessage2 = (TextView)  task.clickListener.cartAdapter.korzina.total_price;

                    textMessage2.setText(v + " TJS");
                    String v1 = String.valueOf(root.getData().getTotalCount());

                    TextView textMessage3 = (TextView)   task.clickListener.cartAdapter.korzina.count;
                    textMessage3.setText("x " + v1);
                }
            }else{
                task.clickListener.cartAdapter.korzina.lv.removeFooterView(task.clickListener.cartAdapter.korzina.footerView);
            }
        }
    }
    /**
     * A network failure is ignored, so the row keeps showing its old quantity and total.
     */
    @Override
    public void onFailure(@NonNull Call<CartResponse> call, @NonNull Throwable t) {

    }
}
