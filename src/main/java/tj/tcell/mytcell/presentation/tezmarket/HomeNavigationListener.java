/*
 * Handles the home button in the result dialog. If the dialog is showing, the click closes it,
 * starts ECommerceNewCode2 with FLAG_ACTIVITY_CLEAR_TOP and finishes the feedback activity;
 * otherwise the click does nothing.
 */
package tj.tcell.mytcell.presentation.tezmarket;

import android.content.Intent;
import android.view.View;

public class HomeNavigationListener implements View.OnClickListener{

    public final FeedbackCallback callback;

    public HomeNavigationListener(FeedbackCallback callback){
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        if (callback.listener.resultDialog.isShowing()) callback.listener.resultDialog.dismiss();
        else return;
        Intent intent = new Intent(callback.listener.activity, ECommerceNewCode2.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        callback.listener.activity.startActivity(intent);
        callback.listener.activity.finish();
    }
}
