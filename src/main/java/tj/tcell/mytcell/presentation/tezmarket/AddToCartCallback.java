/*
 * Handles the reply to the request that Izbrannoe.addToCart sends. A success chains a
 * removeFromWishlist request for the same product id, and RemoveCallback handles its outcome using
 * this object's activity, dialog and position. An error status toggles the progress dialog. A
 * network failure closes the dialog and shows a toast.
 */
package tj.tcell.mytcell.presentation.tezmarket;

import androidx.appcompat.app.AlertDialog;

import retrofit2.Response;

import retrofit2.Call;
import retrofit2.Callback;

import androidx.annotation.NonNull;

import android.util.Log;
import android.widget.Toast;

import java.util.HashMap;

import tj.tcell.mytcell.presentation.tezmarket.data.CartResponse;

public class AddToCartCallback  implements Callback<CartResponse> {
    public final Izbrannoe activity;
    public final String productId;
    public final AlertDialog dialog;
    /**
     * Index into activity.productList of the product; RemoveCallback removes that entry after the
     * chained request succeeds.
     */
    public final  int position;

    public AddToCartCallback(Izbrannoe activity, String productId, AlertDialog dialog, int position) {
        this.activity = activity;
        this.productId = productId;
        this.dialog = dialog;
        this.position = position;
    }

    @Override
    public void onResponse(@NonNull Call<CartResponse> call, @NonNull Response<CartResponse> response_response) {
        if (response_response.isSuccessful()) {
            // Handle successful response
            HashMap<String, String> Request = new HashMap<>();
            // The removal request is keyed by product_id. On this path RemoveCallback, not this
            // method, toggles the progress dialog.
            Request.put("product_id", productId);

            activity.apiService.service().removeFromWishlist(Request).enqueue(new RemoveCallback(this));
        } else {
            if (dialog.isShowing()) {
                dialog.dismiss();
            } else {
                dialog.show();
            }
        }
    }

    @Override
    public void onFailure(@NonNull Call<CartResponse> call, @NonNull Throwable t) {
        // A failure is logged, the dialog is closed and the user is told.
        Log.e("AddToCartCallback", "Failed to add product to cart", t);
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        Toast.makeText(dialog.getContext(), "Network error. Please try again.", Toast.LENGTH_SHORT).show();
    }
}
