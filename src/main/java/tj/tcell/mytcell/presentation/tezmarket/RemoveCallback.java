/*
 * Finishes the chain that AddToCartCallback starts, reading the activity, dialog and position that
 * callback holds. When the product's wishlist removal succeeds, it toggles the dialog, syncs the
 * local cart table and restarts the Izbrannoe screen with its own intent. It then drops the
 * product at the stored position from the activity's lists and shows a toast. An error status only
 * toggles the dialog, and a network failure closes it and shows a network toast.
 */
package tj.tcell.mytcell.presentation.tezmarket;

import android.util.Log;
import android.widget.Toast;

import retrofit2.Response;

import androidx.annotation.NonNull;

import tj.tcell.mytcell.presentation.tezmarket.data.Product;
import tj.tcell.mytcell.presentation.tezmarket.data.WishlistResponse;

import retrofit2.Call;
import retrofit2.Callback;

public class RemoveCallback implements Callback<WishlistResponse> {
    public final AddToCartCallback callback;

    public RemoveCallback(AddToCartCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(@NonNull Call<WishlistResponse> call, @NonNull Response<WishlistResponse> response_response) {
        if (response_response.isSuccessful()) {
            if (callback.dialog.isShowing()) {
                callback.dialog.dismiss();
            } else {
                callback.dialog.show();
            }
            new WishlistAdapter();
            callback.activity.syncCart();
            callback.activity.finish();
            // finish followed by startActivity with the same intent opens a fresh instance, which
            // reloads the list from the server; the list edits below still act on this finishing
            // instance.
            callback.activity.startActivity(callback.activity.getIntent());
            if (callback.activity.previousList != null) {
                callback.activity.previousList.remove(callback.activity.productList.get(callback.position));
            }
            if (callback.activity.productList != null) {
                Product product = callback.activity.productList.get(callback.position);
                callback.activity.productList.remove(callback.position);
                callback.activity.removeItem(product);
            }
            // syncCart runs a second time here, after the list edits; each call rewrites the
            // Korzina table from the server cart once its own reply arrives.
            callback.activity.syncCart();
            Toast.makeText(callback.activity, "Товар добавлен в корзину успешно.", Toast.LENGTH_LONG).show();


            // Handle successful response
        } else {
            if (callback.dialog.isShowing()) {
                callback.dialog.dismiss();
            } else {
                callback.dialog.show();
            }
        }
    }

    @Override
    public void onFailure(@NonNull Call<WishlistResponse> call, @NonNull Throwable t) {
        if (callback.dialog.isShowing()) {
            callback.dialog.dismiss();
        }
        Toast.makeText(callback.activity, "Network error. Please try again.", Toast.LENGTH_SHORT).show();
        Log.d("sssss", "errror");
        t.printStackTrace();
    }
}
