package tj.tcell.mytcell.presentation.tezmarket;

import android.view.View;

/**
 * Back button on the empty-cart layout shown by RemoveCallback; it leaves the cart screen.
 */
public class BackClickListener implements View.OnClickListener {
    private final RemoveCallback callback;

    public BackClickListener(RemoveCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        callback.clickListener.cartAdapter.korzina.onBackPressed();
    }
}
