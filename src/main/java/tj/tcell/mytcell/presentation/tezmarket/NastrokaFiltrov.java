/*
 * Filter settings screen for a product list. onCreate wires the toolbar, cart badge, price
 * seekbar, shop and brand search views, sort spinner, and reset and apply buttons. It then shows a
 * loading dialog and starts the filters request, whose FilterDataCallback fills the brand and shop
 * lists. The helper listener classes read and replace this activity's public fields, mainly
 * brandAdapter, shopAdapter, brandItems and shopItems, while check state is read from the static
 * ShopAdapter.items and BrandAdapter.items. The apply button gathers checked ids, prices and the
 * sort choice, forwards them with the incoming extras to CategoryDetailed, and then calls
 * onBackPressed.
 */
package tj.tcell.mytcell.presentation.tezmarket;

import dagger.hilt.android.AndroidEntryPoint;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;

import tj.tcell.mytcell.presentation.tezmarket.data.ApiClient;
import tj.tcell.mytcell.utils.BaseActivity;
import tj.tcell.mytcell.presentation.tezmarket.data.BrandItem;
import tj.tcell.mytcell.presentation.tezmarket.data.DatabaseHelper;
import tj.tcell.mytcell.presentation.tezmarket.data.FilterResponse;
import tj.tcell.mytcell.presentation.tezmarket.data.ShopItem;

import tj.tcell.mytcell.utils.ProgressDialogHelper;

import retrofit2.Call;

import tj.tcell.mytcell.utils.FontLoader;

import tj.tcell.odp.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

@AndroidEntryPoint(BaseActivity.class)
public class NastrokaFiltrov extends Hilt_NastrokaFiltrov implements ShopAdapter.ItemClickListener {
    /**
     * Reassigned by each refreshCartBadge call, and hidden while the cart table is empty.
     */
    public TextView cartBadge;

    /**
     * Both are reopened on each refreshCartBadge call, and database is closed again at its end.
     */
    public DatabaseHelper databaseHelper;
    public SQLiteDatabase database;

    /**
     * Filled by Hilt during super.onCreate, so it is ready when onCreate starts the filters
     * request.
     */
    @javax.inject.Inject
    public ApiClient apiService;

    /**
     * Фильтр
     */
    public ShopAdapter shopAdapter;
    /**
     * Like shopAdapter above, this is the adapter currently on screen; the search views filter
     * whichever adapter these fields hold, and both stay null until the filters response has
     * entries.
     */
    public BrandAdapter brandAdapter;
    /**
     * These hold the last shop key and name read in FilterDataCallback's shop loop.
     */
    public Long shopId;
    public String shopName;
    /**
     * Set by the apply button from the spinner choice; sortField stays null for newest-first.
     */
    public String sortDirection, sortField;
    /**
     * The IdByName maps go from a display name to its id string and are filled by
     * FilterDataCallback; categoryAndId and topicAndId come from the incoming intent and are
     * passed on unchanged.
     */
    public HashMap<String, String>
            brandIdByName = new HashMap<>(),
            shopIdByName = new HashMap<>(),
            categoryAndId,
            topicAndId;
    /**
     * Each row map holds a name under "BrandName" or "ShopName" and the id under "key".
     */
    public ArrayList<HashMap<String, String>>
            brandRows = new ArrayList<>(),
            shopRows = new ArrayList<>();
    /**
     * brandNames starts null and is only created by FilterDataCallback, whereas shopNames and
     * tempNames start empty.
     */
    public ArrayList<String> brandNames, shopNames = new ArrayList<>(), tempNames = new ArrayList<>();
    /**
     * Forwarded as-is from the incoming intent to CategoryDetailed, as are chapterList and
     * imageUrls.
     */
    public ArrayList<Long> subCategoryIds;
    /**
     * The check callbacks replace these two lists with new lists of the same items on every check
     * change.
     */
    public ArrayList<ShopItem> shopItems = new ArrayList<>();
    public ArrayList<BrandItem> brandItems = new ArrayList<>();
    public ArrayList<String> shopExtras = new ArrayList<>(), chapterList, imageUrls;
    /**
     * Null until a successful filters response arrives; a bound missing from the response becomes
     * 0.0.
     */
    public Double minPrice, maxPrice;
    public HashMap<String, ArrayList<String>> topicList;
    /**
     * Read from the "identifikator" extra and forwarded under the same key.
     */
    public String identifier;

    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_filter_settings);

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        toolbar.setNavigationIcon(R.drawable.ic_back);
        // The back arrow behaves like the system back button.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        FontLoader fontLoader = new FontLoader(getApplicationContext());
        Typeface typeface = fontLoader.loadTypeface();

        // header
        TextView toolTitle = findViewById(R.id.toolbar_title);
        toolTitle.setText(getString(R.string.filter_settings_title));
        toolTitle.setTypeface(typeface);

        // Reads the cart count before the rest of the layout is wired; onResume reads it again, so
        // the first launch queries twice.
        refreshCartBadge();

        ImageView imageView = findViewById(R.id.cart_icon);
        // The icon and the surrounding layout both open the cart; FLAG_ACTIVITY_SINGLE_TOP reuses
        // the cart screen if it is already on top instead of stacking another.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent productDetailIntent = new Intent(NastrokaFiltrov.this, Korzina.class);
                productDetailIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(productDetailIntent);
            }
        });

        LinearLayout buttonLayout = findViewById(R.id.cart_layout);
        buttonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent productDetailIntent = new Intent(NastrokaFiltrov.this, Korzina.class);
                productDetailIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(productDetailIntent);
            }
        });

        EditText minPriceButton = (EditText) findViewById(R.id.min_price_edit);
        EditText maxPriceButton = (EditText) findViewById(R.id.max_price_edit);
        CrystalRangeSeekbar crystalRangeSeekbar = (CrystalRangeSeekbar) findViewById(R.id.price_range_seekbar);
        // Dragging the thumbs rewrites both price fields, so the apply button sends the dragged
        // values.
        crystalRangeSeekbar.setOnRangeSeekbarChangeListener((minValue, maxValue) -> {
            minPriceButton.setText(String.valueOf(minValue));
            maxPriceButton.setText(String.valueOf(maxValue));
        });
        // The final-value listener only logs the range.
        crystalRangeSeekbar.setOnRangeSeekbarFinalValueListener((minValue, maxValue) -> {
            Log.d("CRS=>", minValue + " : " + maxValue);
        });

        // shop searchview
        SearchView shop_searchView = (SearchView) findViewById(R.id.shop_search_view);
        shop_searchView.setActivated(true);

        TextView shop_textView = (TextView) findViewById(R.id.shop_search_text);

        shop_searchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        shop_searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                // The shop adapter exists only once FilterDataCallback has found shops, so typing
                // before that, or when there are no shops, is ignored.
                if (shopAdapter == null) {
                    return true;
                }
                // inside on query text change method we are
                // calling a method to filter our recycler view.
                if (TextUtils.isEmpty(newText)) {
                    shopAdapter.getFilter().filter("");
                } else {
                    shopAdapter.getFilter().filter(newText.toString());
                    shopAdapter.refresh();
                }
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to SearchView's default handling; filtering
                // happens only as the text changes.
                return false;
            }
        });

        // brand searchview
        SearchView brand_searchView = (SearchView) findViewById(R.id.brand_search_view);
        brand_searchView.setActivated(true);

        brand_searchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        brand_searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                // Works like the shop search, against whichever brand adapter the show-all,
                // show-checked or reset listeners last stored.
                if (brandAdapter == null) {
                    return true;
                }
                // inside on query text change method we are
                // calling a method to filter our recycler view.
                if (TextUtils.isEmpty(newText)) {
                    brandAdapter.getFilter().filter("");
                } else {
                    brandAdapter.getFilter().filter(newText.toString());
                    brandAdapter.refresh();
                }
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }
        });

        // The apply button matches the selected item against these exact strings, so a label
        // edited here must be edited there too.
        String[] itemsSpinner = new String[]{
                "Сортировать по новым товарам",
                "Сортировать цены по убыванию",
                "Сортировать цены по возрастанию",
        };
        Spinner spinner = (Spinner) findViewById(R.id.sort_spinner);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.spinner_item, itemsSpinner);
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);

        spinner.setAdapter(adapter);

        RecyclerView brand_recyclerView = (RecyclerView) findViewById(R.id.brand_recycler);
        RecyclerView shop_recyclerView = (RecyclerView) findViewById(R.id.shop_recycler);

        Button filterButton = (Button) findViewById(R.id.reset_button);
        // Reset goes through FilterButtonListener, which captures the views the reset needs.
        filterButton.setOnClickListener(new FilterButtonListener(this, shop_recyclerView, brand_recyclerView, minPriceButton, maxPriceButton, crystalRangeSeekbar));

        Intent intent = getIntent();
        // The "selected" extra is forwarded unchanged under the same key when filters are applied.
        String shop_id = intent.getStringExtra("selected");
        Log.d("shop_idO/-prodavce2", String.valueOf(shop_id));

        // When the extra is absent, String.valueOf turns the null into the text "null", which is
        // then forwarded as idSubC.
        String categoryId = String.valueOf(intent.getStringExtra("category_id_"));
        Log.d("categoryId2", String.valueOf(categoryId));

        identifier = intent.getStringExtra("identifikator");
        Log.d("identifikator", String.valueOf(identifier)+"  99");

        // These casts are unchecked; a missing extra gives null, which is forwarded as null.
        topicList = (HashMap<String, ArrayList<String>>) intent.getSerializableExtra("topicList");
        Log.d("topicListiDetailed", String.valueOf(topicList));

        chapterList = (ArrayList<String>) getIntent().getSerializableExtra("chapterList");
        Log.d("chapterList", String.valueOf(chapterList));

        subCategoryIds = (ArrayList<Long>) getIntent().getSerializableExtra("subCategoryId");
        Log.d("subCategoryIdCategoty", String.valueOf(subCategoryIds));

        imageUrls = (ArrayList<String>) getIntent().getSerializableExtra("ImageUrls");
        Log.d("ImageUrlsCategoty", String.valueOf(imageUrls));

        categoryAndId = (HashMap<String, String>) intent.getSerializableExtra("categoryAndId");
        Log.d("LgategoryAndId", String.valueOf(categoryAndId));

        topicAndId = (HashMap<String, String>) intent.getSerializableExtra("topicAndId");
        Log.d("topicAndId", String.valueOf(topicAndId));

        Button trackCategory_tt2 = (Button) findViewById(R.id.apply_button);
        trackCategory_tt2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList<String> shopIdsList = new ArrayList<>();
                ArrayList<String> brandIdsList = new ArrayList<>();

                // Checked ids are read from the static ShopAdapter.items and BrandAdapter.items as
                // strings, e.g. ids 4 and 9 give ["4", "9"].
                for (int i = 0; i < ShopAdapter.items.size(); i++) {
                    if (ShopAdapter.items.get(i).isChecked()) {
                        shopIdsList.add(String.valueOf(ShopAdapter.items.get(i).getId()));
                    }
                }
                Log.d("shop_id", String.valueOf(shopIdsList));

                for (int i = 0; i < BrandAdapter.items.size(); i++) {
                    if (BrandAdapter.items.get(i).isChecked()) {
                        brandIdsList.add(String.valueOf(BrandAdapter.items.get(i).getId()));
                    }
                }
                Log.d("brand_id", String.valueOf(brandIdsList));

                // Prices go out as the raw field text, e.g. "1500.0" after a load, and are not
                // parsed or checked here.
                String minPrice = String.valueOf(minPriceButton.getText());
                Log.d("minPrice", String.valueOf(minPrice));

                String maxPrice = String.valueOf(maxPriceButton.getText());
                Log.d("maxPrice", String.valueOf(maxPrice));

                Log.d("sorting_method", String.valueOf(spinner.getSelectedItem().toString()));

                // Newest gives desc with no field, price descending gives desc by price, and price
                // ascending gives asc by price; with no match, the previous values are kept.
                if (spinner.getSelectedItem().equals("Сортировать по новым товарам")) {
                    sortDirection = "desc";
                    sortField = null;
                } else if (spinner.getSelectedItem().equals("Сортировать цены по убыванию")) {
                    sortDirection = "desc";
                    sortField = "price";
                } else if (spinner.getSelectedItem().equals("Сортировать цены по возрастанию")) {
                    sortDirection = "asc";
                    sortField = "price";
                }

                Intent intent = new Intent(NastrokaFiltrov.this, CategoryDetailed.class);
                intent.putExtra("minPrice", minPrice);
                intent.putExtra("maxPrice", maxPrice);
                intent.putExtra("shop_id", shopIdsList);
                intent.putExtra("brand_id", brandIdsList);
                intent.putExtra("selected", shop_id);
                intent.putExtra("idSubC", categoryId);
                Log.d("categoryId", categoryId);
                intent.putExtra("sorting_direction", sortDirection);
                intent.putExtra("sorting_field", sortField);
                // These go out as Serializable extras, matching the getSerializableExtra reads in
                // onCreate.
                intent.putExtra("topicList", (HashMap<String, ArrayList<String>>) topicList);
                intent.putExtra("chapterList", (ArrayList<String>) chapterList);
                intent.putExtra("subCategoryId", (ArrayList<Long>) subCategoryIds);
                intent.putExtra("ImageUrls", (ArrayList<String>) imageUrls);
                intent.putExtra("categoryAndId", (HashMap<String, String>) categoryAndId);
                intent.putExtra("topicAndId", (HashMap<String, String>) topicAndId);
                intent.putExtra("identifikator", identifier);
                NastrokaFiltrov.this.startActivity(intent);
                onBackPressed();
            }
        });

        // searchView убрать полоску снизу
        int searchPlateId = androidx.appcompat.R.id.search_plate;
        // search_plate is AppCompat's id for the query field's container; multiplying its
        // background by transparent makes that drawable invisible.
        View searchPlate = shop_searchView.findViewById(searchPlateId);
        searchPlate.getBackground().setColorFilter(Color.TRANSPARENT, PorterDuff.Mode.MULTIPLY);
        //убрать полоску бренды
        View searchPlate_brand = brand_searchView.findViewById(searchPlateId);
        searchPlate_brand.getBackground().setColorFilter(Color.TRANSPARENT, PorterDuff.Mode.MULTIPLY);
        // шрифты в searchView
        int searchTextViewId = androidx.appcompat.R.id.search_src_text; // The id of the TextView
        TextView searchTextView = brand_searchView.findViewById(searchTextViewId);
        TextView searchTextView_shop = (TextView) shop_searchView.findViewById(searchTextViewId);
        searchTextView.setTypeface(typeface);
        searchTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

        //loading

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Not cancelable, so back or outside taps do not close the loading dialog;
        // FilterDataCallback receives it so it can close it.
        builder.setCancelable(false);
        builder.setView(R.layout.loading_dialog);
        AlertDialog loading_ifon = builder.create();
        final boolean loading_ifon_condition = ProgressDialogHelper.toggle(loading_ifon.getWindow(), 0, loading_ifon);
        if (loading_ifon_condition) {
            loading_ifon.dismiss();
        } else {
            loading_ifon.show();
        }

        //fetch
        Call<FilterResponse> call = apiService.getService().getFilters();
        // enqueue returns at once and Retrofit delivers the callback on the Android main thread,
        // so FilterDataCallback may update views directly.
        call.enqueue(new FilterDataCallback(this, loading_ifon, typeface, minPriceButton, maxPriceButton, crystalRangeSeekbar, brand_recyclerView, shop_recyclerView));
    }

    /**
     * Returns a new list with the same ShopItem objects in the same order; the check callbacks
     * assign it back to shopItems, so the field gets a new list object while the items are shared.
     */
    public final ArrayList<ShopItem> buildShopItems(final boolean checked) {
        final ArrayList<ShopItem> shopItems = new ArrayList<>();
        for (int i = 0; i < this.shopItems.size(); i++) {
            // the adapter has already marked the item it was told of
            shopItems.add(this.shopItems.get(i));
        }
        return shopItems;
    }

    /**
     * Same copy for brands, e.g. three items give a new three-item list of the very same objects.
     */
    public final ArrayList<BrandItem> buildBrandItems(final boolean checked) {
        final ArrayList<BrandItem> brandItems = new ArrayList<>();
        for (int i = 0; i < this.brandItems.size(); i++) {
            brandItems.add(this.brandItems.get(i));
        }
        return brandItems;
    }

    /**
     * Counts rows in the local Korzina table and shows the number on the cart badge, hiding the
     * badge at 0; Range is suppressed for getColumnIndex, which returns -1 for an unknown column.
     */
    @SuppressLint("Range")
    public void refreshCartBadge() {
        databaseHelper = new DatabaseHelper(this);
        database = databaseHelper.getWritableDatabase();
        try {
            // updateDatabase runs before the query, and an IOException there is rethrown as an
            // Error.
            databaseHelper.updateDatabase();
        } catch (IOException mIOException) {
            throw new Error("UnableToUpdateDatabase");
        }
        try {
            database = databaseHelper.getWritableDatabase();
        } catch (SQLException mSQLException) {
            throw mSQLException;
        }
        int mValueEcomrce = 0;

        // count(*) always returns a single row, so the loop runs once and mValueEcomrce ends as
        // that count, e.g. 3 rows in the cart shows 3.
        Cursor cursor = database.rawQuery("SELECT count(*) as cnt FROM Korzina ", null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            int count = cursor.getInt(cursor.getColumnIndex("cnt"));
            Log.d("ID", String.valueOf(count));
            cursor.moveToNext();
            mValueEcomrce = count;
        }
        cursor.close();
        database.close();

        Log.d("mValueEcomrce", String.valueOf(mValueEcomrce));

        cartBadge = findViewById(R.id.cart_badge);
        if (mValueEcomrce == 0) {
            cartBadge.setVisibility(View.GONE);
        } else {

            cartBadge.setVisibility(View.VISIBLE);
            cartBadge.setText(String.valueOf(mValueEcomrce));
        }
    }

    /**
     * Runs on every return to this screen, e.g. back from the cart, so the badge reflects items
     * added or removed there.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshCartBadge();
    }

    /**
     * Required by ShopAdapter.ItemClickListener; clicks on products take no action here.
     */
    @Override
    public void onProductClick(View view, int position) {

    }
}
