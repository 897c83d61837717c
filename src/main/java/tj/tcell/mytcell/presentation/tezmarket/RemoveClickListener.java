/*
 * Click handler for a cart row's delete button. It toggles the activity's loading dialog and asks
 * the server to remove the row. The request sends the row's id under product_id along with the
 * row's full current quantity, and CartRemoveCallback handles the answer.
 */
package tj.tcell.mytcell.presentation.tezmarket;

import android.os.Build;
import android.view.View;

import androidx.annotation.RequiresApi;

import java.util.HashMap;

import tj.tcell.mytcell.presentation.tezmarket.data.KorzinaModel;

public class RemoveClickListener implements View.OnClickListener {
    public final Korzina.CartAdapter cartAdapter;
    public final KorzinaModel korzinaModelSelected;
    public final int position;

    public RemoveClickListener(Korzina.CartAdapter cartAdapter, KorzinaModel korzinaModelSelected, int position) {
        this.cartAdapter = cartAdapter;
        this.korzinaModelSelected = korzinaModelSelected;
        this.position = position;
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public void onClick(View view) {

        // The loader is toggled, not simply shown, so a tap while it is already showing dismisses
        // it instead.
        if(cartAdapter.korzina.progressDialog.isShowing() ) {
            cartAdapter.korzina.progressDialog.dismiss();
        }else{

            cartAdapter.korzina.progressDialog.show();
        }
        String message_me = String.valueOf(korzinaModelSelected.getId());


        HashMap<String, String> params = new HashMap<>();
        params.put("product_id",message_me);
        // The tapped row's quantity.
        params.put("quantity",String.valueOf(korzinaModelSelected.getQuantity()));
        cartAdapter.korzina.apiClient.getApi().removeFromCart(params).enqueue(new CartRemoveCallback(this));


    }
}
