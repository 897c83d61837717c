/*
 * Receives the Retrofit response of the filters request started in NastrokaFiltrov.onCreate and
 * turns it into screen state. On success it reads the price range into screen.minPrice and
 * maxPrice, the two price fields and the seekbar. It then fills the screen's brand and shop lists
 * and maps, builds the first adapters with list callbacks, and wires each section's show-all and
 * show-checked buttons. An error body with HTTP 401 is shown in a message dialog whose text comes
 * from the JSON "meta.message" field.
 */
package tj.tcell.mytcell.presentation.tezmarket;

import android.app.Dialog;
import android.graphics.Typeface;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import tj.tcell.mytcell.presentation.tezmarket.data.BrandItem;
import tj.tcell.mytcell.utils.ButtonStyles;
import tj.tcell.mytcell.presentation.tezmarket.data.FilterResponse;
import tj.tcell.mytcell.presentation.tezmarket.data.ShopItem;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tj.tcell.odp.R;

public class FilterDataCallback implements Callback<FilterResponse> {
    /**
     * Kept public so that the toggle listeners and list callbacks it creates reach the screen and
     * the brand and shop recyclers through it.
     */
    public final NastrokaFiltrov screen;
    public final AlertDialog loadingDialog;
    public final Typeface typeface;
    public final EditText minPriceEditText;
    public final EditText maxPriceEditText;
    public final CrystalRangeSeekbar priceSeekbar;
    public final RecyclerView brandRecycler;
    public final RecyclerView shopRecycler;

    public FilterDataCallback(final NastrokaFiltrov screen,
                              final AlertDialog loadingDialog,
                              final Typeface typeface,
                              final EditText minPriceEditText,
                              final EditText maxPriceEditText,
                              final CrystalRangeSeekbar priceSeekbar,
                              final RecyclerView brandRecycler,
                              final RecyclerView shopRecycler) {
        this.screen = screen;
        this.loadingDialog = loadingDialog;
        this.typeface = typeface;
        this.minPriceEditText = minPriceEditText;
        this.maxPriceEditText = maxPriceEditText;
        this.priceSeekbar = priceSeekbar;
        this.brandRecycler = brandRecycler;
        this.shopRecycler = shopRecycler;
    }

    @Override
    public void onFailure(@NonNull Call<FilterResponse> call, @NonNull Throwable t) {
        // A network or conversion failure opens no message dialog; only the loading dialog's
        // visibility is flipped and the stack trace printed.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        } else {
            loadingDialog.show();
        }
        Log.d("sssss", "errror");
        t.printStackTrace();
    }

    @Override
    public void onResponse(@NonNull Call<FilterResponse> call, @NonNull Response<FilterResponse> response) {
        /**
         * getting error message from backend
         * */
        if (response != null && response.errorBody() != null) {
            // Retrofit sets errorBody only on non-2xx responses, so this block and the
            // isSuccessful branch below never both run for one response.
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            } else {
                loadingDialog.show();
            }
            Dialog dialog = new Dialog(screen);
            dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_background);
            dialog.setContentView(R.layout.message_dialog);

            TextView dialog_text = (TextView) dialog.findViewById(R.id.dialog_text);
            dialog_text.setTypeface(typeface);

            Button button_gotIt = (Button) dialog.findViewById(R.id.dialog_button);
            ButtonStyles.apply(button_gotIt, typeface, dialog, false, false);

            // Only a 401 fills and shows the dialog; the body must look like
            // {"meta":{"message":"..."}}, and that message becomes the dialog text.
            if (response.raw().code() == 401) {
                try {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    } else {
                        dialog.show();
                    }
                    // An OkHttp response body can be read only once, so the error text is read a
                    // single time here.
                    String jsonError = response.errorBody().string();
                    JSONObject jObjError = new JSONObject(jsonError);
                    JSONObject jMetaError = jObjError.getJSONObject("meta");
                    dialog_text.setText(jMetaError.getString("message"));

                    button_gotIt.setOnClickListener(new ErrorDialogToggleListener(this, dialog));
                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                    dialog.dismiss();
                }
            }
        }

        if (response.isSuccessful()) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            } else {
                loadingDialog.show();
            }

            final FilterResponse filterResponse = response.body();

            screen.minPrice = filterResponse.getResult().getFilters().getPriceRange().getMin();
            Log.d("minPrice_POJO", String.valueOf(screen.minPrice));
            screen.maxPrice = filterResponse.getResult().getFilters().getPriceRange().getMax();
            Log.d("maxPrice__POJO", String.valueOf(screen.maxPrice));

            // A missing bound becomes 0.0, so a response with no range gives 0.0 in both fields
            // and a seekbar spanning 0 to 0.
            if (screen.minPrice == null || screen.minPrice.equals("null")) {
                screen.minPrice = 0.0;
            }
            if (screen.maxPrice == null || screen.maxPrice.equals("null")) {
                screen.maxPrice = 0.0;
            }

            minPriceEditText.setText(String.valueOf(screen.minPrice));
            maxPriceEditText.setText(String.valueOf(screen.maxPrice));

            // The Double becomes a Float through its string form, e.g. 1500.0 gives "1500.0" and
            // then 1500.0f.
            Float maxValue = Float.valueOf(String.valueOf(screen.maxPrice));
            Float minValue = Float.valueOf(String.valueOf(screen.minPrice));

            priceSeekbar.setMaxValue(maxValue);
            priceSeekbar.setMinValue(minValue);

            // One horizontal manager is created and passed to both recyclers, but each recycler
            // replaces it right after with a one-column GridLayoutManager, which is the one that
            // stays.
            LinearLayoutManager horizontalLayoutManagers = new LinearLayoutManager(screen,
                    LinearLayoutManager.HORIZONTAL, false);

            // brandNames is replaced, while brandRows, brandIdByName and brandItems are only
            // appended to, so they keep any entries they already held.
            screen.brandNames = new ArrayList<>();
            // Adapters and toggle buttons are wired only when a section has at least one entry;
            // otherwise that section's adapter field stays null and its search view ignores input.
            if (filterResponse.getResult().getFilters().getBrands().size() > 0) {
                // Brands arrive as a map from id string to name, e.g. key "12" with value "Shoes"
                // yields the row {BrandName=Shoes, key=12}, brandIdByName mapping Shoes to "12",
                // and BrandItem("Shoes", 12, null, false).
                for (final String key : filterResponse.getResult().getFilters().getBrands().keySet()) {
                    HashMap<String, String> brandsData = new HashMap<>();
                    Log.d("Map", "mapKey : " + key + " , mapValue : " + filterResponse.getResult().getFilters().getBrands().get(key));

                    brandsData.put("BrandName", filterResponse.getResult().getFilters().getBrands().get(key));
                    brandsData.put("key", key);

                    screen.brandRows.add(brandsData);
                    // When two brands share a name, only the later key remains in brandIdByName,
                    // while both still get rows and items.
                    screen.brandIdByName.put(filterResponse.getResult().getFilters().getBrands().get(key), key);

                    final String brandName = filterResponse.getResult().getFilters().getBrands().get(key);
                    screen.brandNames.add(brandName);
                    // Long.valueOf throws NumberFormatException for a key that is not a whole
                    // number, which aborts the rest of this handler.
                    final Long brandId = Long.valueOf(key);
                    final BrandItem brandItem = new BrandItem(brandName, brandId, null, false);
                    screen.brandItems.add(brandItem);
                }

                brandRecycler.setLayoutManager(horizontalLayoutManagers);
                brandRecycler.setLayoutManager(new GridLayoutManager(screen, 1));

                // The first adapter gets mode 0 and null ids, and BrandListCallback rebuilds
                // screen.brandItems on each check change.
                screen.brandAdapter = new BrandAdapter(screen, 0, screen.brandNames, screen.brandItems, null, new BrandListCallback(this));
                brandRecycler.setAdapter(screen.brandAdapter);

                //brand
                final Button choose_all_brand = screen.findViewById(R.id.brand_show_all_button);
                final Button choose_checked_brand = screen.findViewById(R.id.brand_show_checked_button);

                choose_checked_brand.setTypeface(typeface);
                // Both toggle listeners get the buttons in the same order, show-checked first, so
                // each can hide itself and reveal the other.
                choose_checked_brand.setOnClickListener(new BrandShowCheckedListener(this, choose_checked_brand, choose_all_brand));

                choose_all_brand.setTypeface(typeface);
                choose_all_brand.setOnClickListener(new BrandShowAllListener(this, choose_checked_brand, choose_all_brand));
            }

            // Shops follow the same steps as brands, with "ShopName" rows and shopIdByName;
            // shopNames, shopRows, shopIdByName and shopItems are appended to and not reset here.
            if (filterResponse.getResult().getFilters().getShops().size() > 0) {
                for (final String key : filterResponse.getResult().getFilters().getShops().keySet()) {
                    final HashMap<String, String> shopsData = new HashMap<>();
                    Log.d("Map", "mapKey : " + key + " , mapShopValue : " + filterResponse.getResult().getFilters().getShops().get(key));

                    shopsData.put("ShopName", filterResponse.getResult().getFilters().getShops().get(key));
                    shopsData.put("key", key);

                    screen.shopRows.add(shopsData);
                    screen.shopIdByName.put(filterResponse.getResult().getFilters().getShops().get(key), key);

                    // Every ShopItem is constructed with the same screen.shopExtras list object
                    // and four null arguments.
                    screen.shopName = filterResponse.getResult().getFilters().getShops().get(key);
                    screen.shopNames.add(screen.shopName);
                    screen.shopId = Long.valueOf(key);
                    final ShopItem shopItem = new ShopItem(screen.shopName, screen.shopId, null, null, null, null, false, screen.shopExtras);
                    screen.shopItems.add(shopItem);
                }

                shopRecycler.setLayoutManager(horizontalLayoutManagers);
                shopRecycler.setLayoutManager(new GridLayoutManager(screen, 1));
                screen.shopAdapter = new ShopAdapter(screen, 0, screen.shopNames, screen.shopItems, null, new ShopListCallback(this));
                shopRecycler.setAdapter(screen.shopAdapter);

                final Button choose_all_shop = screen.findViewById(R.id.shop_show_all_button);
                final Button choose_checked_shop = screen.findViewById(R.id.shop_show_checked_button);

                choose_checked_shop.setTypeface(typeface);
                choose_checked_shop.setOnClickListener(new ShopShowCheckedListener(this, choose_checked_shop, choose_all_shop));

                choose_all_shop.setOnClickListener(new ShopShowAllListener(this, choose_checked_shop, choose_all_shop));
            }
        } else {
            // With an error body, the block above has already flipped the loading dialog once;
            // this check then closes it if that flip showed it.
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }
}
