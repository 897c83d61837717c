/*
 * Click handler for a cart row's minus button. It builds a request map with the row model's id
 * under product_id and a quantity of "1". It then disables the button and posts a DecrementTask
 * that sends the request one second later. The row model and its two text views are kept so
 * DecrementCallback can update that exact row.
 */
package tj.tcell.mytcell.presentation.tezmarket;

import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import java.util.HashMap;

import tj.tcell.mytcell.presentation.tezmarket.data.KorzinaModel;

public class DecrementClickListener implements View.OnClickListener {
    public final Korzina.CartAdapter cartAdapter;
    public final KorzinaModel korzinaModelSelected;
    public final LinearLayout btnDecrement;
    public final TextView mValueTextView;
    public final TextView tv6;


    public DecrementClickListener(Korzina.CartAdapter cartAdapter, KorzinaModel korzinaModelSelected, LinearLayout btnDecrement, TextView mValueTextView, TextView tv6) {

        this.cartAdapter = cartAdapter;
        this.korzinaModelSelected = korzinaModelSelected;
        this.btnDecrement =  btnDecrement;
        this.mValueTextView = mValueTextView;
        this.tv6 =  tv6;
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public void onClick(View view) {

        Long product_id = korzinaModelSelected.getId();

        HashMap<String, String> params = new HashMap<>();
        params.put("product_id",String.valueOf(product_id));
        params.put("quantity",String.valueOf(1));
        btnDecrement.setEnabled(false);
        // The Handler posts to the current thread's looper. While the button is disabled, further
        // taps cannot queue extra decreases.
        new Handler().postDelayed(new DecrementTask(this, params),1000);
    }
}
