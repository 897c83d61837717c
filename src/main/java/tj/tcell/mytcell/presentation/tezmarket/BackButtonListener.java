/*
 * Click handler that leaves the orders screen by calling the activity's onBackPressed through the
 * callback's outer reference.
 */
package tj.tcell.mytcell.presentation.tezmarket;

import android.view.View;

public class BackButtonListener implements View.OnClickListener {
    public final InitialLoadCallback callback;

    public BackButtonListener(InitialLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        callback.outer.onBackPressed();
    }
}
