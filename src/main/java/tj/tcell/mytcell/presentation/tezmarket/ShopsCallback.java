/*
 * Handles the response to the first, unfiltered shop request from AllShops.onCreate, writing
 * straight into that activity's public fields. On a 401 it shows an error dialog with the server's
 * meta.message text. On success it fills both the current and the saved lists with the same shops,
 * stores the next-page link in nextUrl and savedNextUrl, and only then attaches the search
 * listeners. Those listener classes get this callback and reach the activity, search view and edit
 * text through its fields.
 */
package tj.tcell.mytcell.presentation.tezmarket;

import android.app.Dialog;
import android.graphics.Typeface;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

import tj.tcell.mytcell.utils.ButtonStyles;
import tj.tcell.mytcell.presentation.tezmarket.data.ShopItem;
import tj.tcell.mytcell.presentation.tezmarket.data.ShopsResponse;

import tj.tcell.odp.R;

import androidx.annotation.NonNull;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopsCallback implements Callback<ShopsResponse> {
    /**
     * The activity whose lists, dialog and views this callback and its listeners change.
     */
    public final AllShops shops;
    public final Typeface typeface;
    public final SearchView searchView;
    public final EditText editText;

    @Override
    public void onResponse(@NonNull Call<ShopsResponse> call, @NonNull Response<ShopsResponse> response) {

        if (response != null) {

            // Retrofit fills errorBody only for non-2xx responses, so this block runs for server
            // errors only.
            if (response.errorBody() != null) {
                if (shops.loadingDialog.isShowing()) {
                    shops.loadingDialog.dismiss();
                } else {
                    shops.loadingDialog.show();
                }
                final Dialog dialog = new Dialog(shops);
                dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_background);
                dialog.setContentView(R.layout.dialog_error);


                TextView textView = dialog.findViewById(R.id.dialog_text);
                textView.setTypeface(typeface);


                Button button = dialog.findViewById(R.id.dialog_button);

                ButtonStyles.applyStyle(button, typeface, dialog, false, false);
                button.setVisibility(View.VISIBLE);


                // The error dialog is filled and shown only for status 401.
                if (response.raw().code() == 401) {
                    try {
                        // The dialog was created just above and is not showing yet, so this shows
                        // it.
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        } else {
                            dialog.show();
                        }
                        // The error body can be read only once. It is expected to be JSON with
                        // meta.message; a read or parse failure is only logged, and the dialog
                        // keeps its layout's default text.
                        String body = response.errorBody().string();
                        JSONObject meta = new JSONObject(body);
                        String message = meta.getJSONObject("meta").getString("message");
                        textView.setText(message);

                        button.setOnClickListener(new DismissDialogListener(this, dialog));

                    } catch (JSONException | IOException e1) {
                        e1.printStackTrace();

                    }
                }
            }


        }


        // A 401 response reaches this check too and takes the else branch below after the error
        // handling above.
        if (response.isSuccessful())

        {
            if (shops.loadingDialog.isShowing()) {
                shops.loadingDialog.dismiss();
            } else {
                shops.loadingDialog.show();
            }
            Log.d("Allshopsethttp", "pppppppp");
            shops.shopNames.clear();
            shops.shopUrls.clear();
            shops.shopIds.clear();

            shops.shopItems.clear();


            ShopsResponse shops2 = response.body();
            int size = shops2.getData().getShops().size();
            shops.nextUrl = shops2.getData().getLinks().getNext();
            // Keeps the first page's next link so a closed search can resume paging from it.
            shops.savedNextUrl = shops.nextUrl;

            if (size > 0) {

                // Each shop goes into both the current and the saved lists, and the same ShopItem
                // object is shared by both.
                for (int i = 0; i < size; i++) {

                    String shop_name = shops2.getData().getShops().get(i).getName();

                    shops.lastShopId = shops2.getData().getShops().get(i).getId();
                    Log.d("Allshop_id", String.valueOf(shops.lastShopId));
                    String shop_url = "http://shops.example" + shops2.getData().getShops().get(i).getPath();

                    shops.shopNames.add(shop_name);
                    shops.savedShopNames.add(shop_name);
                    shops.shopUrls.add(shop_url);
                    shops.savedShopUrls.add(shop_url);
                    shops.shopIds.add(shops.lastShopId);
                    shops.savedShopIds.add(shops.lastShopId);
                    ShopItem shopItems1 = new ShopItem(shop_name, shops.lastShopId, shop_url);
                    shops.shopItems.add(shopItems1);
                    shops.savedShopItems.add(shopItems1);
                }

                // the next page link is null on the last page
                Log.d("next_url", String.valueOf(shops.nextUrl));


                // The search listeners are attached only when the first page held shops, so
                // searching does not start until a non-empty first page arrives.
                searchView.setOnClickListener(new SearchOpenListener(this));
                searchView.setOnQueryTextListener(new SearchQueryListener(this));

                searchView.setOnCloseListener(new SearchCloseListener(this));


                shops.shopAdapter.notifyDataSetChanged();
                Log.d("AllshopsetNotify", "pppppppp");
            }

        } else

        {
            if (shops.loadingDialog.isShowing()) {
                shops.loadingDialog.dismiss();
            } else if (response.errorBody() == null) {
                shops.loadingDialog.show();
            }
        }


    }

    public ShopsCallback(AllShops allShops, Typeface face, SearchView searchView1, EditText editText1) {
        this.shops = allShops;
        this.typeface = face;
        this.searchView = searchView1;
        this.editText = editText1;
    }

    /**
     * A network or conversion failure is only logged. No search listeners are attached in this
     * case.
     */
    @Override
    public void onFailure(@NonNull Call<ShopsResponse> call, @NonNull Throwable t) {
        if (shops.loadingDialog.isShowing()) {
            shops.loadingDialog.dismiss();
        } else {
            shops.loadingDialog.show();
        }
        Log.d("sssss", "errror");
        t.printStackTrace();


    }
}
