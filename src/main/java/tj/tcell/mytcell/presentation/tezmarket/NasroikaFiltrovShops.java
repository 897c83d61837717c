/*
 * Lets the user pick filters for one shop's products: a price range on a range seekbar mirrored
 * into two text fields, brand checkboxes, and a sort order from a spinner. onCreate reads the
 * intent extras and wires the views, then asks the API for the shop's filters; the response fills
 * the price limits and the brand lists that BrandFilterAdapter, the show-more and hide buttons and
 * the reset listeners all read. The apply button gathers the checked brands from the static
 * BrandFilterAdapter.allItems list and turns the spinner choice into a sort direction and field.
 * For source "activity" it starts CategoryDetailedShop with these values; for any other source it
 * writes them to default SharedPreferences, and in both cases it finishes. A cart badge is
 * recounted from the local Korzina table in onCreate and again in onResume.
 */
package tj.tcell.mytcell.presentation.tezmarket;

import androidx.annotation.NonNull;
import dagger.hilt.android.AndroidEntryPoint;
import androidx.appcompat.app.AppCompatDelegate;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import retrofit2.Response;
import retrofit2.Call;

import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;

import tj.tcell.mytcell.presentation.tezmarket.data.ApiClient;
import tj.tcell.mytcell.utils.BaseActivity;
import tj.tcell.mytcell.presentation.tezmarket.data.BrandFilter;
import tj.tcell.mytcell.presentation.tezmarket.data.BrandItem;
import tj.tcell.mytcell.presentation.tezmarket.data.BrandsResponse;
import tj.tcell.mytcell.utils.ButtonStyles;
import tj.tcell.mytcell.presentation.tezmarket.data.DatabaseHelper;

import tj.tcell.mytcell.utils.ProgressDialogHelper;

import androidx.annotation.RequiresApi;

import tj.tcell.odp.R;

import tj.tcell.mytcell.utils.FontLoader;

import tj.tcell.mytcell.utils.LogHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hilt generates Hilt_NasroikaFiltrovShops as a subclass of the class named here, so this activity
 * gets BaseActivity's behaviour plus field injection.
 */
@AndroidEntryPoint(BaseActivity.class)
public class NasroikaFiltrovShops extends Hilt_NasroikaFiltrovShops implements ItemsAdapter.ItemClickListener {

    /**
     * Filled by Hilt during super.onCreate, so it can be used only after that call; the getFilters
     * request at the end of onCreate depends on this.
     */
    @javax.inject.Inject
    public ApiClient apiService;

    /**
     * source comes from the "identifikator" extra and is compared with "activity" in the apply and
     * back handlers, so the intent must carry it or those calls throw NullPointerException.
     */
    public String source, subCategoryId, selectedItem;
    public String shopId;
    public String brandName;
    public Long brandKey;
    public Bundle filterArgs;
    public DatabaseHelper databaseHelper;
    public TextView cartCountView;
    /**
     * Maps each brand's display name to its id key; a repeated name keeps the id of the last entry
     * put, because HashMap.put overwrites.
     */
    public HashMap<String, String> brandNameToId = new HashMap<String, String>();
    public ArrayList<String> brandNames;
    /**
     * One unchecked BrandItem per brand from the response, passed to each BrandFilterAdapter built
     * here; every check change replaces it with a new list of the same items.
     */
    public ArrayList<BrandItem> brandModels = new ArrayList<>();
    public BrandFilterAdapter brandAdapter;
    /**
     * Each entry holds a brand's name under "BrandName" and its id under "key".
     */
    public ArrayList<HashMap<String, String>> brandItems = new ArrayList<HashMap<String, String>>();
    public ArrayList<BrandFilter> brandFilters = new ArrayList<>();
    /**
     * Built only when the apply button runs; until then it is null, and onBackPressed passes that
     * null as the "brand_id" extra.
     */
    public ArrayList<String> selectedBrandIds;
    /**
     * The prices are the field texts as typed; the sort values stay null until apply matches a
     * spinner label, and sortField is left null for the newest-first choice.
     */
    public String minPrice, maxPrice,
            sortDirection, sortField;
    /**
     * Set from the filters response, with 0.0 used when the response has no value; the reset
     * listener restores the fields and seekbar to these.
     */
    public Double minPriceLimit, maxPriceLimit;

    /**
     * Called from every OnBrandChangedListener callback in this class; the returned list, holding
     * the same items, becomes the new brandModels.
     */
    public static ArrayList<BrandItem> applyBrandCheckState(NasroikaFiltrovShops shops, boolean isChecked) {
        return shops.setAllBrandsChecked(isChecked);
    }

    /**
     * Opened by loadCartCount and closed again before that method returns.
     */
    public SQLiteDatabase database;

    @Override
    @RequiresApi(api = 26)
    public void onCreate(Bundle savedInstanceState) {
        // Must run before anything touches apiService, since Hilt injects it here.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nasroika_filtrov_shops);

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        toolbar.setNavigationIcon(tj.tcell.odp.R.drawable.arrowback);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow goes through onBackPressed, so it takes the same path as the
                // system back key, including the relaunch of CategoryDetailedShop for source
                // "activity".
                onBackPressed();
            }
        });
        FontLoader appFont = new FontLoader(getApplicationContext());
        Typeface yourTypeface = appFont.getTypeface();

        final TextView catalogOfShops = (TextView) findViewById(R.id.toolbarText);
        catalogOfShops.setText(getString(tj.tcell.odp.R.string.nastroika_filtrov));
        catalogOfShops.setTypeface(yourTypeface);

        // Needs setContentView to have run already, because it looks up the cart badge view.
        loadCartCount();
        //BASKET FROM ACTIONBAR
        final ImageView imageCart = (ImageView) findViewById(R.id.ecommerce);
        imageCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // FLAG_ACTIVITY_SINGLE_TOP reuses a Korzina instance that is already at the top of
                // the task instead of stacking a new one.
                Intent intent = new Intent(NasroikaFiltrovShops.this, Korzina.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }
        });
        final LinearLayout linearLayout1 = (LinearLayout) findViewById(R.id.ecommerce_lin);
        // The layout around the cart icon opens the same screen, so a tap anywhere in that area
        // works.
        linearLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NasroikaFiltrovShops.this, Korzina.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);

            }
        });
        // Range Seekbar
        final EditText minPriceEdit = (EditText) findViewById(R.id.minPriceEdR);
        final EditText maxPriceEdit = (EditText) findViewById(R.id.maxPriceEdR);
        CrystalRangeSeekbar rangeEdit = (CrystalRangeSeekbar) findViewById(R.id.rangeSeekbar);
        // Every drag overwrites both fields, so apply sends whatever the seekbar last wrote unless
        // the user types after moving it.
        rangeEdit.setOnRangeSeekbarChangeListener(new com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener() {
            @Override
            public void valueChanged(Number minValue, Number maxValue) {
                //Now you capture the values and set them to the EditTexts
                minPriceEdit.setText(String.valueOf(minValue));
                maxPriceEdit.setText(String.valueOf(maxValue));
            }
        });

        // set final value listener
        rangeEdit.setOnRangeSeekbarFinalValueListener(new com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarFinalValueListener() {
            @Override
            public void finalValue(Number minValue, Number maxValue) {
                // The value reached when the drag ends is only logged; the fields were already
                // updated by valueChanged.
                Log.d("CRS=>", minValue + " : " + maxValue);
            }
        });
        // Search by brands
        final SearchView brandSearch = (SearchView) findViewById(R.id.searchViewBrand);
        SearchView.OnQueryTextListener searchViewTextListener = new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // A submit that arrives before the filters response has built an adapter is
                // consumed and ignored.
                if (brandAdapter == null) {
                    return true;
                }
                // An empty query clears the filter so that all brands show again.
                if (TextUtils.isEmpty(s)) {
                    // used this simple method to clear the search operation
                    brandAdapter.getFilter().filter("");

                } else {
                    brandAdapter.getFilter().filter(s.toString());
                    brandAdapter.refresh();
                }

                return true;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                // Returning false leaves typing to SearchView's default handling, so the list is
                // filtered only on submit.
                return false;
            }
        };
        brandSearch.setActivated(true);
        brandSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        brandSearch.setOnQueryTextListener(searchViewTextListener);
        // sorting method
        String[] languages = {"Сортировать по новым товарам", "Сортировать цены по убыванию", "Сортировать цены по возрастанию"};
        final Spinner sortingSpinner = (Spinner) findViewById(R.id.sorting_spinner);

        ArrayAdapter adapter = new ArrayAdapter(this, R.layout.spinner, languages);
        // attaching data adapter to spinner
        adapter.setDropDownViewResource(R.layout.spinner_dropdown);
        sortingSpinner.setAdapter(adapter);
        final RecyclerView recyclerView = (RecyclerView) findViewById(R.id.brandList);

        //RESET BUTTON IS HERE
        final Button resetBtn = (Button) findViewById(R.id.resetBtn);
        // Receives the views it must restore; it installs the resetting listener on the button
        // when it is first tapped.
        resetBtn.setOnClickListener(new ResetButtonListener(this, recyclerView, minPriceEdit, maxPriceEdit, rangeEdit));
        // BUNDLE //
        Intent intent = getIntent();
        // Read before the request below, which uses shopId as the getFilters argument.
        shopId = intent.getStringExtra("shop_id");
        Log.d("selected_shop", String.valueOf(shopId));
        source = intent.getStringExtra("identifikator");
        Log.d("identifikator", String.valueOf(source));
        subCategoryId = intent.getStringExtra("category_id_");
        Log.d("tmtaram", subCategoryId + "99");
        selectedItem = intent.getStringExtra("selected");
        LogHelper.appendValues(new StringBuilder(), selectedItem, "99", "selected");
        Button sakhtaghooBtn = (Button) findViewById(R.id.sakhtaghooBtn);
        sakhtaghooBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Check state is read from the static BrandFilterAdapter.allItems list, so it
                // covers whichever adapter is currently shown; an item with id 42 is added as
                // "42".
                selectedBrandIds = new ArrayList<>();
                for (int g = 0; g < BrandFilterAdapter.allItems.size(); g++) {
                    if (BrandFilterAdapter.allItems.get(g).isChecked()) {
                        selectedBrandIds.add(String.valueOf(BrandFilterAdapter.allItems.get(g).getId()));
                    }
                }
                Log.d("brand_id", String.valueOf(selectedBrandIds));
                minPrice = String.valueOf(minPriceEdit.getText());
                Log.d("minPrice", minPrice);
                maxPrice = String.valueOf(maxPriceEdit.getText());
                Log.d("maxPrice", maxPrice);
                Log.d("sorting_method", sortingSpinner.getSelectedItem().toString());
                // First label gives "desc" with no field, second gives "desc" with "price", third
                // gives "asc" with "price".
                if (sortingSpinner.getSelectedItem().equals("Сортировать по новым товарам")) {
                    sortDirection = "desc";
                    sortField = null;
                } else if (sortingSpinner.getSelectedItem().equals("Сортировать цены по убыванию")) {
                    sortDirection = "desc";
                    sortField = "price";
                } else if (sortingSpinner.getSelectedItem().equals("Сортировать цены по возрастанию")) {
                    sortDirection = "asc";
                    sortField = "price";
                }
                // The same extras are sent by onBackPressed; shopIds gets shopId only once, so
                // repeated taps do not add duplicates to the "shop_id" list.
                if (source.equals("activity")) {
                    Intent intent = new Intent(NasroikaFiltrovShops.this, CategoryDetailedShop.class);
                    intent.putExtra("idSubC", subCategoryId);
                    intent.putExtra("minPrice", minPrice);
                    intent.putExtra("maxPrice", maxPrice);
                    intent.putExtra("brand_id", selectedBrandIds);
                    intent.putExtra("sorting_direction", sortDirection);
                    intent.putExtra("sorting_field", sortField);
                    intent.putExtra("selected_shop", shopId);
                    intent.putExtra("shopik", shopId);
                    if (!shopIds.contains(shopId)) shopIds.add(shopId);
                    intent.putExtra("shop_id", shopIds);
                    intent.putExtra("selected", selectedItem);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                }
                filterArgs = new Bundle();
                filterArgs.putString("minPrice", minPrice);
                filterArgs.putString("maxPrice", maxPrice);
                filterArgs.putStringArrayList("brand_id", selectedBrandIds);
                filterArgs.putString("sorting_direction", sortDirection);
                filterArgs.putString("sorting_field", sortField);
                filterArgs.putString("selected_shop", shopId);
                ShopsFragment shopsFragment = new ShopsFragment();
                shopsFragment.setArguments(filterArgs);

                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.remove(shopsFragment);
                transaction.commit();

                // finish() does not end this method, so the preference writes below still run.
                finish();
                // For any other source the values go to default SharedPreferences under the same
                // keys as the extras; the brand list is stored as its toString form, e.g. "[3,
                // 7]", and commit() writes synchronously before the method returns.
                if (!source.equals("activity")) {
                    SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                    SharedPreferences.Editor edit = pref.edit();
                    edit.putString("filtr", "1");
                    edit.putString("o_prodavce", "1");
                    edit.putString("newDataonResume", "1");
                    edit.putString("minPrice", minPrice);
                    edit.putString("maxPrice", maxPrice);
                    edit.putString("brand_id", selectedBrandIds.toString().trim());
                    edit.putString("sorting_direction", sortDirection);
                    edit.putString("sorting_field", sortField);
                    edit.putString("selected_shop", shopId);
                    edit.commit();
                }
            }
        });
        // Multiplying by colour 0 (fully transparent) makes the search plate background
        // transparent.
        brandSearch.findViewById(androidx.appcompat.R.id.search_plate).getBackground().setColorFilter(0, PorterDuff.Mode.MULTIPLY);

        int searchTextViewId = androidx.appcompat.R.id.search_src_text;
        final TextView searchTextView = (TextView) brandSearch.findViewById(searchTextViewId);
        brandSearch.findViewById(searchTextViewId);
        searchTextView.setTypeface(yourTypeface);
        searchTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        //PROGRESSDIALOG
        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setView(R.layout.progress_loader);
        final AlertDialog dialog = builder.create();
        // The dialog is shown unless the helper returns true; the callbacks below toggle it,
        // dismissing it if showing and otherwise showing it.
        if (ProgressDialogHelper.prepareAndCheckShowing(dialog.getWindow(), 0, dialog)) {
            dialog.dismiss();
        } else {
            dialog.show();
        }
        // Retrofit runs these callbacks on Android's main thread, so they can update the views
        // directly.
        Call<BrandsResponse> call = apiService.getApi().getFilters(shopId);
        call.enqueue(new retrofit2.Callback<BrandsResponse>() {

            @Override
            public void onResponse(@NonNull Call<BrandsResponse> call, @NonNull Response<BrandsResponse> response) {
                // An error body leads to a message dialog; only a 401 shows it, with its text
                // taken from meta.message in a body such as {"meta":{"message":"..."}}, and a
                // parse or read failure dismisses it.
                if (response != null && response.errorBody() != null) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    } else {
                        dialog.show();
                    }
                    final Dialog dialogJSONEX = new Dialog(NasroikaFiltrovShops.this);
                    Window window = dialogJSONEX.getWindow();
                    window.setBackgroundDrawableResource(tj.tcell.odp.R.drawable.basket_drawable);
                    dialogJSONEX.setContentView(R.layout.dialogjsonexception);
                    TextView jsonDetail = dialogJSONEX.findViewById(R.id.msgDetail);
                    jsonDetail.setTypeface(yourTypeface);
                    final Button userinfoDoneClose = (Button) dialogJSONEX.findViewById(R.id.done_close);
                    ButtonStyles.styleDialogButton(userinfoDoneClose, yourTypeface, dialogJSONEX, false, false);

                    if (response.raw().code() == 401) {
                        try {
                            if (dialogJSONEX.isShowing()) {
                                dialogJSONEX.dismiss();
                            } else {
                                dialogJSONEX.show();
                            }
                            JSONObject jObjError = new JSONObject(response.errorBody().string());
                            JSONObject error = jObjError.getJSONObject("meta");
                            String err = error.getString("message");
                            jsonDetail.setText(err);
                            userinfoDoneClose.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (dialogJSONEX.isShowing()) {
                                        dialogJSONEX.dismiss();
                                    } else {
                                        dialogJSONEX.show();
                                    }
                                }
                            });
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                            dialogJSONEX.dismiss();
                        }
                    }
                }
                // If the response has no minimum but has a maximum, the first branch sets
                // minPriceLimit to 0.0 and the else branch then writes "0.0" to the minimum field;
                // with limits 10.5 and 250.0 the fields show "10.5" and "250.0" and the seekbar
                // spans 10.5F to 250.0F.
                if (response.isSuccessful()) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    } else {
                        dialog.show();
                    }
                    final BrandsResponse data = response.body();
                    minPriceLimit = data.getData().getFilters().getPriceRange().getMin();
                    Log.d("minPrice_POJO", String.valueOf(minPriceLimit));
                    maxPriceLimit = data.getData().getFilters().getPriceRange().getMax();
                    Log.d("maxPrice__POJO", String.valueOf(maxPriceLimit));
                    if (minPriceLimit == null || minPriceLimit.equals("null")) {
                        minPriceLimit = 0.0;
                        minPriceEdit.setText("0");
                        rangeEdit.setMinValue(0.0F);
                    }
                    if (maxPriceLimit == null || maxPriceLimit.equals("null")) {
                        maxPriceLimit = 0.0;
                        maxPriceEdit.setText("0");
                        rangeEdit.setMaxValue(0.0F);
                    } else {
                        minPriceEdit.setText(minPriceLimit == null ? "0" : String.valueOf(minPriceLimit));
                        maxPriceEdit.setText(String.valueOf(maxPriceLimit));
                        Float maxPrice = Float.valueOf(String.valueOf(maxPriceLimit));
                        Float minPrice = minPriceLimit == null ? 0.0F : Float.valueOf(String.valueOf(minPriceLimit));
                        rangeEdit.setMaxValue(maxPrice);
                        rangeEdit.setMinValue(minPrice);
                    }
                    // brandNames starts empty on each response, while brandItems, brandModels and
                    // brandNameToId keep adding to what they already hold.
                    brandNames = new ArrayList<String>();

                    Map<String, String> map = data.getData().getFilters().getBrands();
                    // With an empty brand map no adapter is built, brandAdapter stays null, and
                    // the show-more and hide buttons get no listeners.
                    if (map.size() > 0) {
                        for (String mapKey : map.keySet()) {
                            HashMap<String, String> mapItems = new HashMap<String, String>();
                            Log.d("Map", "mapKey : " + mapKey + " , mapValue : " + map.get(mapKey));
                            mapItems.put("BrandName", map.get(mapKey));
                            mapItems.put("key", mapKey);
                            brandItems.add(mapItems);
                            brandNameToId.put(map.get(mapKey), mapKey); // <-- put in Map<brandName, id>
                            String brandName = map.get(mapKey);
                            brandNames.add(brandName);
                            // Each brand key must be a numeric string such as "12", or
                            // Long.valueOf throws NumberFormatException.
                            Long brandKey = Long.valueOf(mapKey);


                            BrandItem newClipModel = new BrandItem(brandName, brandKey, null, false);
                            brandModels.add(newClipModel);
                        }
                        // The horizontal LinearLayoutManager is replaced at once; the one-span
                        // GridLayoutManager is the one that lays out the list, as a single
                        // vertical column.
                        LinearLayoutManager layoutManager = new LinearLayoutManager(NasroikaFiltrovShops.this, LinearLayoutManager.HORIZONTAL, false);

                        recyclerView.setLayoutManager(layoutManager);
                        recyclerView.setLayoutManager(new GridLayoutManager(NasroikaFiltrovShops.this, 1));
                        // Built with mode 0 and no preselected ids; showMore rebuilds the adapter
                        // with mode 1 and hide with mode 0, and both pass in the ids that are
                        // checked at that moment.
                        brandAdapter = new BrandFilterAdapter(NasroikaFiltrovShops.this, 0, brandNames, brandModels, null, new BrandFilterAdapter.OnBrandChangedListener() {
                            @Override
                            public void onUnchecked(BrandItem clipModel) {
                                brandModels = applyBrandCheckState(NasroikaFiltrovShops.this, false);
                            }


                            @Override
                            public void onChecked(BrandItem clipModel) {
                                brandModels = applyBrandCheckState(NasroikaFiltrovShops.this, true);
                            }
                        });

                        recyclerView.setAdapter(brandAdapter);
                        final Button showMore = (Button) findViewById(R.id.showMore);
                        final Button hide = (Button) findViewById(R.id.hide);
                        showMore.setTypeface(yourTypeface);
                        showMore.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // This local list hides the field of the same name, so the field
                                // is not changed here.
                                ArrayList<String> selectedBrandIds = new ArrayList<>();
                                for (int g = 0; g < BrandFilterAdapter.allItems.size(); g++) {
                                    if (BrandFilterAdapter.allItems.get(g).isChecked()) {
                                        selectedBrandIds.add(String.valueOf(BrandFilterAdapter.allItems.get(g).getId()));
                                        Log.d("Besit", String.valueOf(BrandFilterAdapter.allItems.get(g).getId()));
                                    }
                                }
                                BrandFilterAdapter expandedAdapter = new BrandFilterAdapter(NasroikaFiltrovShops.this, 1, brandNames, brandModels, selectedBrandIds, new BrandFilterAdapter.OnBrandChangedListener() {
                                    @Override
                                    public void onUnchecked(BrandItem clipModel) {
                                        brandModels = applyBrandCheckState(NasroikaFiltrovShops.this, false);
                                    }

                                    @Override
                                    public void onChecked(BrandItem clipModel) {
                                        brandModels = applyBrandCheckState(NasroikaFiltrovShops.this, true);
                                    }
                                });
                                // Kept in the field so that search and reset work on the adapter
                                // now on screen.
                                brandAdapter = expandedAdapter;
                                recyclerView.setAdapter(expandedAdapter);
                                showMore.setVisibility(View.GONE);
                                hide.setVisibility(View.VISIBLE);


                            }
                        });
                        hide.setTypeface(yourTypeface);
                        hide.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ArrayList<String> selectedBrandIds = new ArrayList<>();
                                for (int g = 0; g < BrandFilterAdapter.allItems.size(); g++) {
                                    if (BrandFilterAdapter.allItems.get(g).isChecked()) {
                                        selectedBrandIds.add(String.valueOf(BrandFilterAdapter.allItems.get(g).getId()));
                                        Log.d("Besit", String.valueOf(BrandFilterAdapter.allItems.get(g).getId()));
                                    }
                                }
                                BrandFilterAdapter collapsedAdapter = new BrandFilterAdapter(NasroikaFiltrovShops.this, 0, brandNames, brandModels, selectedBrandIds, new BrandFilterAdapter.OnBrandChangedListener() {
                                    @Override
                                    public void onUnchecked(BrandItem clipModel) {
                                        brandModels = applyBrandCheckState(NasroikaFiltrovShops.this, false);
                                    }

                                    @Override
                                    public void onChecked(BrandItem clipModel) {
                                        brandModels = applyBrandCheckState(NasroikaFiltrovShops.this, true);
                                    }
                                });
                                brandAdapter = collapsedAdapter;
                                recyclerView.setAdapter(collapsedAdapter);
                                showMore.setVisibility(View.VISIBLE);
                                hide.setVisibility(View.GONE);
                            }
                        });
                    }
                } else if (response.errorBody() == null) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    } else {
                        dialog.show();
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<BrandsResponse> call, @NonNull Throwable t) {
                // A network or conversion failure leaves the fields and brand list unfilled, so
                // apply sends whatever the fields still hold.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                } else {
                    dialog.show();
                }
                Log.d("sssss", "errror");
                t.printStackTrace();
            }
        });
    }

    /**
     * "Range" is suppressed because getColumnIndex can return -1 when a column is missing.
     */
    @SuppressLint("Range")
    public void loadCartCount() {

        // Counts the rows of the local Korzina table and shows the count on the badge; an
        // IOException from createDatabase becomes an Error that is not caught here.
        databaseHelper = new DatabaseHelper(this);
        database = databaseHelper.getWritableDatabase();

        // check database and open database
        try {
            databaseHelper.createDatabase();
        } catch (IOException ioe) {
            throw new Error("UnableToUpdateDatabase");
        }
        try {
            database = databaseHelper.getWritableDatabase();
        } catch (SQLException sqle) {
            throw sqle;
        }
        // count(*) returns exactly one row, so the loop reads it once.
        String queryValues = "SELECT count(*) as cnt FROM Korzina ";
        Cursor cur = database.rawQuery(queryValues, null);
        cur.moveToFirst();
        int mValueEcomrce = 0;
        while (!cur.isAfterLast()) {
            mValueEcomrce = cur.getInt(cur.getColumnIndex("cnt"));
            String ID = String.valueOf(mValueEcomrce);
            Log.d("ID", String.valueOf(ID));
            cur.moveToNext();
        }
        cur.close();
        database.close();
        Log.d("mValueEcomrce", String.valueOf(mValueEcomrce));
        cartCountView = findViewById(R.id.cartSize);
        // A count of 0 hides the badge; a count of 3 shows it with the text "3".
        if (mValueEcomrce == 0) {
            cartCountView.setVisibility(View.GONE);
        } else {
            cartCountView.setVisibility(View.VISIBLE);
            cartCountView.setText(String.valueOf(mValueEcomrce));
        }
    }

    /**
     * Returns a new list holding the same BrandItem objects in the same order.
     */
    public final ArrayList<BrandItem> setAllBrandsChecked(boolean val) {
        ArrayList<BrandItem> clips = new ArrayList<>();
        for (int i = 0; i < brandModels.size(); i++) {
            // the adapter has already marked the item it was told of
            clips.add(brandModels.get(i));
        }

        return clips;
    }

    /**
     * Required by ItemsAdapter.ItemClickListener; a tap does nothing on this screen.
     */
    @Override
    public void onItemClick(View view, int position) {

    }

    @Override
    public void onResume() {
        // Recounts so the badge matches the table each time the screen comes back to the front; on
        // first start the table is counted twice, here and in onCreate.
        super.onResume();
        loadCartCount();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed runs first and ends the screen, then for source "activity"
        // CategoryDetailedShop is started with the last applied values, or nulls if apply never
        // ran.
        super.onBackPressed();
        if (source.equals("activity")) {
            Intent intent = new Intent(this, CategoryDetailedShop.class);
            intent.putExtra("idSubC", subCategoryId);
            intent.putExtra("minPrice", minPrice);
            intent.putExtra("maxPrice", maxPrice);
            intent.putExtra("brand_id", selectedBrandIds);
            intent.putExtra("sorting_direction", sortDirection);
            intent.putExtra("sorting_field", sortField);
            intent.putExtra("selected_shop", shopId);
            intent.putExtra("shopik", shopId);
            if (!shopIds.contains(shopId)) shopIds.add(shopId);
            intent.putExtra("shop_id", shopIds);
            intent.putExtra("selected", selectedItem);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);

        }


    }


    /**
     * Sent as the "shop_id" list extra: this screen's shop.
     */
    public ArrayList<String> shopIds = new ArrayList<>();
}
