/*
 * Handles the server's answer to an add-one request for a cart row. On success it raises the row's
 * KorzinaModel quantity by one, then recomputes and shows the row total. It copies the server's
 * cart total and item count into the footer and then asks the activity to refresh its cached cart
 * table. Network failures and unsuccessful responses leave everything unchanged.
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

public class IncrementCallback implements Callback<CartResponse> {
    public final IncrementTask task;

    public IncrementCallback(IncrementTask task) {
        this.task = task;
    }

    @Override
    public void onResponse(@NonNull Call<CartResponse> call, @NonNull Response<CartResponse> response) {
        if (response.isSuccessful()) {
            task.clickListener.cartAdapter.notifyDataSetChanged();


            // The new quantity is the model's old value plus one, so 2 becomes 3. With price
            // "12.5" the row total becomes 37.5, shown as "37.5 TJS". Math.toIntExact throws if
            // the quantity is outside int range.
            task.clickListener.cartAdapter.currentQuantity = Math.toIntExact(task.clickListener.korzinaModelSelected.getQuantity())+1;
            Long message_me = Long.valueOf(task.clickListener.cartAdapter.currentQuantity);
            Log.d("quantityohir", String.valueOf(message_me));


            task.clickListener.korzinaModelSelected.setQuantity(message_me);

            task.clickListener.mValueTextView.setText(String.valueOf( task. clickListener.korzinaModelSelected.getQuantity()));


            Double val = Double.valueOf(task.clickListener.korzinaModelSelected.getPrice())*Math.toIntExact(task.clickListener.korzinaModelSelected.getQuantity());


            task.clickListener.korzinaModelSelected.setTotal(val);
            task.clickListener.tv6.setText(task.clickListener.korzinaModelSelected.getTotal() + " TJS");

            final CartResponse root = response.body();


            CartData data = root.getData();
            Log.d("datacart", String.valueOf(data));

            // With no data the footer is removed. With data but zero items it is left untouched.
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


            // refreshCart runs after the footer update here. It rewrites only the local table, not
            // these views.
            task.clickListener.cartAdapter.korzina.refreshCart();



        }
    }

    @Override
    public void onFailure(@NonNull Call<CartResponse> call, @NonNull Throwable t) {

    }
}
