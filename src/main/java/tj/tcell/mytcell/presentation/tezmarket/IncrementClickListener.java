/*
 * Click handler for a cart row's plus button. It disables the button and posts an IncrementTask
 * carrying the row model's id, which sends the add request one second later. The row model and its
 * count and total views are kept so IncrementCallback can update exactly the tapped row.
 */
package tj.tcell.mytcell.presentation.tezmarket;

import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import tj.tcell.mytcell.presentation.tezmarket.data.KorzinaModel;

public class IncrementClickListener implements View.OnClickListener {

    public final Korzina.CartAdapter cartAdapter;
    public final KorzinaModel korzinaModelSelected;
    public final LinearLayout btnIcrement;
    public final TextView mValueTextView;
    public final TextView tv6;

    public IncrementClickListener(Korzina.CartAdapter cartAdapter, KorzinaModel korzinaModelSelected, LinearLayout btnIcrement, TextView mValueTextView, TextView tv6) {
        this.cartAdapter = cartAdapter;

        this.korzinaModelSelected = korzinaModelSelected;
        this.btnIcrement =  btnIcrement;
        this.mValueTextView = mValueTextView;
        this.tv6 =  tv6;

    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public void onClick(View view) {
         Long product_id = korzinaModelSelected.getId();
        btnIcrement.setEnabled(false);
        new Handler().postDelayed(new IncrementTask(this, product_id),1000);
    }
}
