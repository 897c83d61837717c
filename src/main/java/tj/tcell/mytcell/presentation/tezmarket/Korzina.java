/*
 * Shows the user's cart as a list and keeps a local SQLite table named Korzina in step with the
 * remote cart API. onCreate reads that table and, when it has rows, builds the CartAdapter and
 * footer totals from them. When the table is empty, reloadCart fetches the cart, rewrites the
 * table and builds the list from the response. Row buttons hand each row's KorzinaModel to
 * listener classes whose callbacks reach back into this activity's public fields and call
 * refreshCart. A search box filters rows by name prefix, and checkout passes totals and shop names
 * onward.
 */
package tj.tcell.mytcell.presentation.tezmarket;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;

import tj.tcell.mytcell.presentation.tezmarket.data.ApiClient;
import tj.tcell.mytcell.utils.BaseActivity;
import tj.tcell.mytcell.presentation.tezmarket.data.Brand;
import tj.tcell.mytcell.presentation.tezmarket.data.CartData;
import tj.tcell.mytcell.presentation.tezmarket.data.CartResponse;
import tj.tcell.mytcell.presentation.tezmarket.data.DatabaseHelper;
import tj.tcell.mytcell.utils.FontUtils;
import tj.tcell.mytcell.presentation.tezmarket.KorzinaItemListener;
import tj.tcell.mytcell.presentation.tezmarket.data.KorzinaModel;
import tj.tcell.mytcell.presentation.tezmarket.data.Shop;

import dagger.hilt.android.AndroidEntryPoint;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tj.tcell.mytcell.utils.FontLoader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

@AndroidEntryPoint(BaseActivity.class)
public class Korzina extends Hilt_Korzina  implements KorzinaItemListener {
    /**
     * Hilt fills this during super.onCreate, so it is usable only after that call. CartAdapter and
     * the row listeners reach it through korzina.apiClient.
     */
    @Inject
    public ApiClient apiClient;

    /**
     * One shop name per cart row, sent to checkout as shop_name_intent. onCreate appends one per
     * table row. refreshCart and reloadCart clear it and then append one per server item, using a
     * fixed fallback label when a product has no shop.
     */
    public ArrayList<String> shopsNames = new ArrayList<>();

    public TextView emptyView;
    /**
     * Set to 1 when the filter runs with an empty query and to 0 for any non-empty query.
     */
    public int filterCleared=0;

    /**
     * Loading dialog built in onCreate. reloadCart and RemoveClickListener toggle it: it is shown
     * when hidden and dismissed when showing, rather than being shown or dismissed outright.
     */
    public AlertDialog progressDialog;
    /**
     * Display text per row in the form "price TJS x quantity". It is kept at the same index as the
     * entries in the lists below.
     */
    public ArrayList<String> korzinaModel = new ArrayList<>();
    public Map<String, Object[]> productMap = new HashMap<>();

    /**
     * Parallel lists, one entry per cart row in the same order, handed to CartAdapter. getView
     * reads only korzinaModelList, so what a row shows comes from its KorzinaModel.
     */
    public ArrayList<Long> productIdsList = new ArrayList<>();
    public ArrayList<String> productNamesList = new ArrayList<>();
    public ArrayList<Double> productPricesList = new ArrayList<>();
    public ArrayList<Long> productQuantityList = new ArrayList<>();
    public ArrayList<String> korzinaModelHeader = new ArrayList<>();
    public ArrayList<String> shop_name = new ArrayList<>();
    public ArrayList<Double> totalPricess = new ArrayList<>();
    public ArrayList<String> imgArrayList = new ArrayList<>();
    /**
     * One KorzinaModel per row. CartAdapter renders it, and the row listeners change its quantity
     * and total in place after a server update.
     */
    public ArrayList<KorzinaModel> korzinaModelList = new ArrayList<>();


    public SearchView search;
    public int indikatorilter;
    public int itemsUpdatefic=0;

    /**
     * Id of the product most recently opened through openProduct.
     */
    public Long productId12;
    public EditText searchTextView;


    public ListView lv;
    public LayoutInflater li;
    public CartAdapter adapter;

    public TextView total_price;
    public TextView count;
    /**
     * Order total for checkout. It is set to the cart total plus delivery when data loads. It is
     * overwritten with the footer's total text when the checkout button is tapped.
     */
    public String itogoSumma;
    /**
     * Delivery price as text. refreshCart and reloadCart store the same cart-wide delivery price
     * on every row, so the last value read or received is the cart's delivery price.
     */
    public String itogoDeliverySumma;
    public ViewGroup headerView;
    /**
     * Footer row holding the total_price and count views and the checkout button. It is attached
     * to lv only when the cart has items. The filter and the quantity callbacks remove it or add
     * it back.
     */
    public View footerView;
    @Override
    @RequiresApi(api = Build.VERSION_CODES.O)
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(tj.tcell.odp.R.layout.korzinalist);

        lv = (ListView) findViewById(tj.tcell.odp.R.id.korzina_list);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        Toolbar toolbar = (Toolbar)  findViewById(tj.tcell.odp.R.id.toolbar);
        setSupportActionBar(toolbar);
        // The toolbar's back arrow goes through onBackPressed, the same path as the system back
        // button.
        toolbar.setNavigationIcon(tj.tcell.odp.R.drawable.ic_arrow_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }});


        FontLoader fontLoader = new FontLoader(getApplicationContext());
        Typeface font = fontLoader.getTypeface();
        FontUtils.setDefaultFont(this, "MONOSPACE", "fonts/Rubik-Light.ttf");

        LayoutInflater inflater = LayoutInflater.from( this );
        // Inflated without a parent because ListView attaches it later as a footer. total_price
        // and count are looked up once here, and the callbacks keep using those same views.
        footerView = inflater.inflate( tj.tcell.odp.R.layout.footer,null);
        Button btndemo = (Button) footerView.findViewById(tj.tcell.odp.R.id.checkout_button);


        btndemo.setTypeface(font);

        total_price = (TextView) footerView.findViewById(tj.tcell.odp.R.id.total_price);
        count = (TextView) footerView.findViewById(tj.tcell.odp.R.id.count);

        // emptyView is made visible only by the filter, when a query matches no rows.
        emptyView = findViewById(tj.tcell.odp.R.id.empty_view);

        btndemo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Checkout reads the footer's text rather than itogoSumma, so it gets the goods
                // total without delivery. For example, "25.0 TJS" becomes "25.0 " with a trailing
                // space. The itogoSumma field itself is left holding the text with " TJS".
                TextView itogoSumma1 = (TextView) footerView.findViewById(tj.tcell.odp.R.id.total_price);
                itogoSumma = String.valueOf(itogoSumma1.getText());
                String itogoSumma2 = itogoSumma.replace(" TJS", " ");

                Intent intent = new Intent(Korzina.this, OformlenieZakaza.class);

                intent.putExtra("itogoSumma", itogoSumma2);
                Log.d("itogoSumma",  itogoSumma2);
                intent.putExtra("shop_name_intent",shopsNames);

                intent.putExtra("itogoDeliverySumma",itogoDeliverySumma);

                // FLAG_ACTIVITY_SINGLE_TOP reuses an OformlenieZakaza already on top of the task
                // instead of stacking a second one.
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }


        });
        TextView textView = (TextView) findViewById(tj.tcell.odp.R.id.toolbar_title);
        textView.setText(getString(tj.tcell.odp.R.string.my_korzina));
        textView.setTypeface(font);


        //loader
        AlertDialog.Builder builder = new AlertDialog.Builder(Korzina.this);
        // Not cancelable, so tapping outside or pressing back does not close the loader. Only the
        // code's toggles dismiss it.
        builder.setCancelable(false);
        builder.setView(tj.tcell.odp.R.layout.progreess_dialog);
        progressDialog =builder.create();
        // The window exists once create() has run. The transparent background leaves only the
        // progress layout visible.
        Objects.requireNonNull(progressDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


        // updateDataBase runs before each open of the helper. An IOException from it is rethrown
        // as an Error, which nothing here catches.
        DatabaseHelper mydatabase = new DatabaseHelper(this);
        try{
            mydatabase.updateDataBase();
        }catch (IOException ioe){
            throw new Error("UnableToUpdateDatabase");
        }
        SQLiteDatabase sqdb = mydatabase.getWritableDatabase();

        // Reads every cached cart row. The column names used below must match those that
        // refreshCart and reloadCart write.
        Cursor cr = sqdb.rawQuery("SELECT * FROM Korzina " , null);

        cr.moveToFirst();
        // An empty table means there is no cached cart. The cart is then fetched from the server
        // and the cursor loop is skipped.
        if(cr.getCount() == 0){
            Log.d("CursorCount", String.valueOf(cr.getCount()));
            Log.d("NoDatabase", "1111");
            reloadCart();
        }
        else {
            Log.d("YesDatabase", "22222");


            // total accumulates price times quantity and totally accumulates quantities across
            // rows. For example, rows 10.0 x 2 and 5.0 x 1 give total 25.0 and totally 3, shown as
            // "25.0 TJS" and "x 3".
            double value = 0;
            double total = 0;
            int totally = 0;
            double deliverySum = 0;
            while(!cr.isAfterLast()){
                // getColumnIndex returns -1 for a missing column, and the getters then throw.
                // Every column named here must exist in the table.
                String id = cr.getString(cr.getColumnIndex("ID"));
                String name = cr.getString(cr.getColumnIndex("Name"));
                Log.d("Name", name);

                Double price = cr.getDouble(cr.getColumnIndex("Price"));
                Log.d("Price", String.valueOf(price));

                int quantity = cr.getInt(cr.getColumnIndex("Quantity"));
                Log.d("Quantity", String.valueOf(quantity));

                String shopName = cr.getString(cr.getColumnIndex("Shop_name"));
                Log.d("Shop_name", String.valueOf(shopName));
                shopsNames.add(shopName);

                String image = cr.getString(cr.getColumnIndex("Product_image"));
                Log.d("Product_image", String.valueOf(image));

                String TotalPrice = cr.getString(cr.getColumnIndex("TotalPrice"));
                // TotalPrice and TotalDeliveryPrice are read as strings and parsed, so a NULL or
                // non-numeric value in either column throws here.
                double total1 = Double.parseDouble(TotalPrice);
                Log.d("TotalPrice", String.valueOf(total1));

                String TotalDeliveryPrice = cr.getString(cr.getColumnIndex("TotalDeliveryPrice"));

                double TotalDeliveryPrice1 = Double.parseDouble(TotalDeliveryPrice);
                Log.d("TotalDeliveryPrice", String.valueOf(TotalDeliveryPrice1));
                // deliverySum is replaced, not added, on each row. Because the writers store the
                // cart-wide delivery price on every row, the last row yields the cart's delivery
                // price.
                deliverySum = Double.parseDouble(TotalDeliveryPrice);
                itogoDeliverySumma =  String.valueOf(deliverySum);
                Log.d("itogoDeliverySumma",  String.valueOf(itogoDeliverySumma));


                totally += quantity;
                total += price * quantity;

                // ID is parsed with Long.valueOf, so a non-numeric stored ID throws.
                productIdsList.add(Long.valueOf(id));
                productNamesList.add(name);

                productPricesList.add(price);
                productQuantityList.add(Long.valueOf(quantity));
                //Price
                korzinaModel.add(price + " TJS" + " x " + quantity);
                shop_name.add(shopName);
                imgArrayList.add(image);
                totalPricess.add(total1);

                String prices = price + " TJS" + " x " + quantity;
                // The model gets the price as text and the stored row total, not a recomputed
                // price times quantity. Its display string matches the one added to korzinaModel.
                KorzinaModel theIssue = new KorzinaModel(Long.valueOf(id), name, String.valueOf(price), Long.valueOf(quantity), prices, shopName,  total1,image);
                korzinaModelList.add(theIssue);
                Log.d("korzinaModelList1",String.valueOf(theIssue));

                cr.moveToNext();
            }

            // The adapter is built after the loop, so all parallel lists are complete. The
            // activity itself is passed as the KorzinaItemListener that opens a product on image
            // tap.
            adapter = new CartAdapter(this, productIdsList, productNamesList, productPricesList, productQuantityList, korzinaModel, shop_name, totalPricess,
                    imgArrayList, korzinaModelList, this);

            value = total;
            String v = String.valueOf(value);

            TextView textMessage = (TextView) footerView.findViewById(tj.tcell.odp.R.id.total_price);
            // The footer shows the goods total without delivery, for example "25.0 TJS".
            // itogoSumma adds deliverySum to that total.
            textMessage.setText(v + " TJS");

            itogoSumma = String.valueOf(total+deliverySum);
            String v1 = String.valueOf(totally);

            TextView textMessage1 = (TextView) footerView.findViewById(tj.tcell.odp.R.id.count);
            textMessage1.setText("x " + v1);

            adapter.notifyDataSetChanged();

            // The footer is attached only here and in reloadCart when items exist, so a cart with
            // no rows shows no checkout button.
            lv.setAdapter(adapter);

            lv.addFooterView(footerView);


        }

        // The cursor and database are closed whether or not rows were found. reloadCart opens its
        // own helper when its response arrives.
        cr.close();
        sqdb.close();

        // These views are looked up before any server response can be handled, because responses
        // arrive later on the main thread. reloadCart's empty-cart branch relies on search and
        // searchTextView being set.
        search = findViewById(tj.tcell.odp.R.id.search_view);
        search.setActivated(true);

        searchTextView = (EditText)  findViewById(tj.tcell.odp.R.id.search_edit_text);
        searchTextView.setTypeface(font);
        search.setOnClickListener(new View.OnClickListener() {//search is our searchview!
            @Override
            public void onClick(View v) {
                searchTextView.setHintTextColor(getResources().getColor(tj.tcell.odp.R.color.textColor5));
                // Tapping the collapsed search view expands it and recolors the hint.
                search.setIconified(false);
                Log.d("serachState", " search.setOnClickListener");
            }
        });
        // Sets the callback for when the query text is changed by the user.
        search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String s) {
                // adapter stays null until rows are loaded, so queries typed before then are
                // ignored. Returning true marks the change as handled.
                if (adapter == null) {
                    return true;
                }
                // An empty query filters with "", which the filter treats as cleared. The full
                // backup list is then displayed again.
                if (TextUtils.isEmpty(s)) {
                    adapter.getFilter().filter("");
                } else {

                    adapter.getFilter().filter(s.toString());
                    adapter.notifyDataSetChanged();
                }

                searchTextView.setHintTextColor(getResources().getColor(tj.tcell.odp.R.color.textColor5));
                Log.d("serachState", " search.onQueryTextChange");
                return true;
            }
            @Override
            public boolean onQueryTextSubmit(String s) {
                if (adapter == null) {
                    return false;
                }

                if (TextUtils.isEmpty(s)) {

                    adapter.getFilter().filter("");
                    searchTextView.setHintTextColor(getResources().getColor(tj.tcell.odp.R.color.textColor5));

                    // Submitting an empty query also collapses an expanded search view.
                    if (!search.isIconified()) {

                        search.setIconified(true);

                    }


                } else {

                    adapter.getFilter().filter(s.toString());
                    adapter.notifyDataSetChanged();

                    searchTextView.setHintTextColor(getResources().getColor(tj.tcell.odp.R.color.textColor5));
                }
                Log.d("serachState", " search.setOnQueryTextListener");

                return false;
            }
        });


        search.setOnCloseListener( new SearchView.OnCloseListener() {

            @Override
            public boolean onClose() {

                // Closing switches the hint to its other color. Returning false keeps SearchView's
                // default close behaviour.
                searchTextView.setHintTextColor(getResources().getColor(tj.tcell.odp.R.color.textColor2));


                return false;
            }
        } ) ;
        // search_plate is the SearchView's query background. Multiplying it with a fully
        // transparent color makes it draw nothing.
        int magId = androidx.appcompat.R.id.search_plate;
        View v = search.findViewById(magId);
        v.getBackground().setColorFilter(Color.TRANSPARENT, PorterDuff.Mode.MULTIPLY);
        // The id held in closeButtonId is search_src_text, the SearchView's query text field. That
        // field gets the custom font at 14sp.
        int closeButtonId = androidx.appcompat.R.id.search_src_text;
        TextView searchTextView2 = (TextView) search.findViewById(closeButtonId);
        searchTextView2.setTypeface(font);
        searchTextView2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public void refreshCart() {

        apiClient.getApi().getCart()
                .enqueue(new Callback<CartResponse>() {
                    @Override
                    public void onResponse(@NonNull Call<CartResponse> call, @NonNull Response<CartResponse> response) {
                        if (response.isSuccessful()) {

                            // State is reset before the body is read. If data is null or has no
                            // items, shopsNames stays empty and both totals stay null.
                            shopsNames.clear();
                            itogoSumma = null;
                            itogoDeliverySumma = null;


                            CartResponse root = response.body();


                            // cv is reused for every row. Each iteration puts every column again,
                            // so no value carries over from the previous item. cv is cleared after
                            // the loop.
                            ContentValues cv = new ContentValues();


                            DatabaseHelper mydatabase1 = new DatabaseHelper(Korzina.this);

                            try{
                                mydatabase1.updateDataBase();
                            }catch (IOException ioe){
                                throw new Error("UnableToUpdateDatabase");
                            }
                            SQLiteDatabase db = mydatabase1.getWritableDatabase();

                            // Deletes all rows before inserting, so the table ends up holding
                            // exactly this response's items, or nothing for an empty or null cart.
                            int clearCount = db.delete("Korzina", null, null);

                            Log.d("clearCount", String.valueOf(clearCount));


                            CartData data = root.getData();
                            Log.d("datacart", String.valueOf(data));
                            if (data != null && !data.equals("null")) {


                                int size = root.getData().getItems().size();
                                Log.d("sizeRefresh", String.valueOf(size));
                                if (size > 0) {
                                    // image_url is reassigned for each item, so a product without
                                    // images stores null rather than the previous item's image.
                                    String image_url = null;
                                    for (int i = 0; i < size; i++) {
                                        cv.put("ID", root.getData().getItems().get(i).getId());
                                        cv.put("Name", root.getData().getItems().get(i).getProduct().getName());

                                        //Price
                                        cv.put("Price", root.getData().getItems().get(i).getPrice());
                                        cv.put("Quantity", root.getData().getItems().get(i).getQuantity());
                                        //shopnames
                                        Shop shop = root.getData().getItems().get(i).getProduct().getShop();

                                        // A product without a shop gets a fixed fallback label, in
                                        // both the table and shopsNames. This keeps shopsNames at
                                        // one entry per item.
                                        if(shop != null && !shop.equals("null")) {
                                            cv.put("Shop_name", root.getData().getItems().get(i).getProduct().getShop().getName());
                                            shopsNames.add(root.getData().getItems().get(i).getProduct().getShop().getName());
                                        }else{
                                            cv.put("Shop_name", "Магазин не указан");
                                            shopsNames.add("Магазин не указан");
                                        }

                                        // getImages must not be null, since its size is read
                                        // unconditionally. All URLs are collected, but only the
                                        // first is stored.
                                        int count0 = root.getData().getItems().get(i).getProduct().getImages().size();
                                        List<String> list = new ArrayList<String>();
                                        if (count0 > 0) {
                                            for(int j =0; j < count0; j++){
                                                Log.d("may be here","222222");
                                                String itemValue = root.getData().getItems().get(i).getProduct().getImages().get(j).getUrl();
                                                Log.d("uri_img",itemValue);
                                                list.add(itemValue);
                                                Log.d("uri_imgProductImageUri", String.valueOf(list));
                                            }
                                        }


                                        // a product may come without images
                                        image_url = list.size() > 0 ? list.get(0) : null;


                                        cv.put("Product_image",image_url);

                                        //Total price
                                        cv.put("TotalPrice", root.getData().getItems().get(i).getTotalPrice());


                                        // itogoSumma is the cart total plus delivery: a cart
                                        // of 30.0 with delivery 15.0 gives
                                        // "45.0".
                                        double d = root.getData().getTotalPrice();
                                        Double dt  = (d+root.getData().getDeliveryPrice());

                                        double total = Double.valueOf(dt);

                                        itogoSumma = String.valueOf(total);


                                        // Every row stores the same cart-wide delivery price.
                                        // onCreate later reads it back from the last row.
                                        cv.put("TotalDeliveryPrice", root.getData().getDeliveryPrice());

                                        itogoDeliverySumma = String.valueOf(root.getData().getDeliveryPrice());
                                        // SQLiteDatabase.insert returns the new row id, or -1 when
                                        // the insert fails. The result is only logged.
                                        long katalog1 = db.insert("Korzina", null, cv);//returns long id


                                        Log.d("KorzinaAdded:", String.valueOf(katalog1));

                                    }


                                }
                                // The database is closed on both branches of the data check, so no
                                // connection stays open after the response is handled.
                                db.close();
                                cv.clear();


                            } else {
                                db.close();
                            }


                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<CartResponse> call, @NonNull Throwable t) {

                        Log.d("sssss","errror");
                        t.printStackTrace();
                        Log.d("printStackTrace",String.valueOf(t.getMessage()));

                    }
                });

    }
    @RequiresApi(api = Build.VERSION_CODES.O)
    public void loadTotals() {


        Map<String, String> params = new HashMap<>();
        params.put("phone_number", "992000000000");


        apiClient.getApi().getCart()
                .enqueue(new Callback<CartResponse>() {
                    @Override
                    public void onResponse(@NonNull Call<CartResponse> call, @NonNull Response<CartResponse> response) {
                        if (response.isSuccessful()) {
                            Log.d("footer1","footer");

                            CartResponse root = response.body();

                            CartData data = root.getData();
                            Log.d("datacart", String.valueOf(data));

                            if (data != null && !data.equals("null")) {


                                int size = root.getData().getItems().size();
                            itogoDeliverySumma =null;
                            itogoSumma=null;
                            if (size > 0) {

                                Log.d("footer","footer");
                                // For example, a total price of 40.0 and a delivery price of 10.0
                                // give itogoDeliverySumma "10.0" and itogoSumma "50.0".
                                itogoDeliverySumma =  String.valueOf(root.getData().getDeliveryPrice());
                                double d = root.getData().getTotalPrice();
                                Double dt  = (d+root.getData().getDeliveryPrice());

                                double total = Double.valueOf(dt);

                                itogoSumma = String.valueOf(total);
                                Log.d("itogoSumma",  itogoSumma);


                            }


                            }
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<CartResponse> call, @NonNull Throwable t) {


                        Log.d("sssss","errror");
                        t.printStackTrace();

                    }
                });

    }
    @RequiresApi(api = Build.VERSION_CODES.O)
    public void reloadCart() {

        // The loader is normally hidden at this point, so this shows it. The same toggle in each
        // callback branch then hides it again.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        } else {

            progressDialog.show();

        }

        apiClient.getApi().getCart()
                .enqueue(new Callback<CartResponse>() {
                    @Override
                    public void onResponse(@NonNull Call<CartResponse> call, @NonNull Response<CartResponse> response) {
                        if (response.isSuccessful()) {
                            // This toggle normally dismisses the loader shown at the start of this
                            // call.
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            } else {
                                progressDialog.show();
                            }
                            // Only korzinaModelList, shopsNames and the two totals are reset here.
                            // productIdsList and the other parallel lists are appended to, so they
                            // keep whatever they already held.
                            korzinaModelList.clear();
                            shopsNames.clear();
                            itogoSumma = null;
                            itogoDeliverySumma = null;
                            CartResponse root = response.body();

                            ContentValues cv = new ContentValues();


                            DatabaseHelper mydatabase1 = new DatabaseHelper(Korzina.this);

                            try{
                                mydatabase1.updateDataBase();
                            }catch (IOException ioe){
                                throw new Error("UnableToUpdateDatabase");
                            }
                            SQLiteDatabase db = mydatabase1.getWritableDatabase();

                            // Clears the table before inserting, so it holds exactly the items of
                            // this response.
                            int clearCount = db.delete("Korzina", null, null);

                            Log.d("clearCount", String.valueOf(clearCount));


                            CartData data = root.getData();
                            Log.d("datacart", String.valueOf(data));
                            if (data != null && !data.equals("null")) {


                                int size = root.getData().getItems().size();
                                Log.d("sizeRefresh", String.valueOf(size));
                                if (size > 0) {

                                    for (int i = 0; i < size; i++) {


                                        // Each list is appended once per item, so all lists stay
                                        // aligned by index with the rows inserted into the table.
                                        productIdsList.add(root.getData().getItems().get(i).getId());
                                        cv.put("ID", root.getData().getItems().get(i).getId());

                                        Brand brand = root.getData().getItems().get(i).getProduct().getBrand();

                                        Log.d("brand", String.valueOf(brand));

                                        // productNamesList takes the brand name, or a fixed
                                        // fallback when there is no brand. The table's Name column
                                        // takes the product name instead.
                                        if (brand != null && !brand.equals("null")) {
                                            productNamesList.add(root.getData().getItems().get(i).getProduct().getBrand().getName());
                                        } else {
                                            productNamesList.add("Не указано");
                                        }
                                        cv.put("Name", root.getData().getItems().get(i).getProduct().getName());

                                        productPricesList.add(root.getData().getItems().get(i).getPrice());

                                        //Price
                                        cv.put("Price", root.getData().getItems().get(i).getPrice());

                                        productQuantityList.add(root.getData().getItems().get(i).getQuantity());
                                        cv.put("Quantity", root.getData().getItems().get(i).getQuantity());
                                        korzinaModel.add( root.getData().getItems().get(i).getPrice() + " TJS x " + root.getData().getItems().get(i).getQuantity());


                                        //shopnames
                                        Shop shop = root.getData().getItems().get(i).getProduct().getShop();
                                        // shopName keeps the chosen label so the KorzinaModel
                                        // below shows the same shop as the table row and
                                        // shop_name.
                                        String shopName;
                                        if(shop != null && !shop.equals("null")) {
                                            shop_name.add(root.getData().getItems().get(i).getProduct().getShop().getName());
                                            cv.put("Shop_name", root.getData().getItems().get(i).getProduct().getShop().getName());
                                            shopsNames.add(root.getData().getItems().get(i).getProduct().getShop().getName());
                                            shopName = root.getData().getItems().get(i).getProduct().getShop().getName();
                                        }else{
                                            shop_name.add("Магазин не указан");
                                            cv.put("Shop_name", "Магазин не указан");
                                            shopsNames.add("Магазин не указан");
                                            shopName = "Магазин не указан";
                                        }

                                        // Images are handled as in refreshCart: getImages must not
                                        // be null, and only the first URL is kept.
                                        int count0 = root.getData().getItems().get(i).getProduct().getImages().size();
                                        ArrayList<String> list = new ArrayList<String>();


                                        if (count0 > 0) {
                                            for(int j =0; j < count0; j++){
                                                Log.d("may be here","222222");
                                                String itemValue = root.getData().getItems().get(i).getProduct().getImages().get(j).getUrl();
                                                Log.d("uri_img",itemValue);
                                                list.add(itemValue);
                                                Log.d("uri_imgProductImageUri", String.valueOf(list));
                                            }
                                        }


                                        // a product may come without images
                                        String  image_url = list.size() > 0 ? list.get(0) : null;
                                        cv.put("Product_image",image_url);

                                        //Total price
                                        totalPricess.add(root.getData().getItems().get(i).getTotalPrice());
                                        cv.put("TotalPrice", root.getData().getItems().get(i).getTotalPrice());
                                        // The cart-wide delivery price is repeated on every row.
                                        cv.put("TotalDeliveryPrice", root.getData().getDeliveryPrice());

                                        itogoDeliverySumma = String.valueOf(root.getData().getDeliveryPrice());

                                        Log.d("brand", productNamesList.get(i));
                                        Log.d("price", String.valueOf(productPricesList.get(i)));
                                        Log.d("price", String.valueOf(productQuantityList.get(i)));
                                        // The model's name comes from the item itself, not from
                                        // its product or brand. String.valueOf turns a missing
                                        // image into the text "null" in the model, while the table
                                        // row stores SQL NULL.
                                        KorzinaModel theIssue = new KorzinaModel(root.getData().getItems().get(i).getId(), root.getData().getItems().get(i).getName(), String.valueOf(root.getData().getItems().get(i).getPrice()), root.getData().getItems().get(i).getQuantity(), root.getData().getItems().get(i).getPrice() + " TJS" + " x " +root.getData().getItems().get(i).getQuantity(), shopName, root.getData().getItems().get(i).getTotalPrice(),String.valueOf(image_url));
                                        korzinaModelList.add(theIssue);

                                        long katalog1 = db.insert("Korzina", null, cv);//returns long id

                                        Log.d("KorzinaAdded:", String.valueOf(katalog1));

                                    }
                                    // Built after the loop, with the activity as listener.
                                    // reloadCart adds nothing to imgArrayList, so rows take their
                                    // image from each KorzinaModel.
                                    adapter = new CartAdapter(Korzina.this, productIdsList, productNamesList, productPricesList, productQuantityList, korzinaModel, shop_name, totalPricess,
                                            imgArrayList, korzinaModelList, Korzina.this);

                                    double total = Double.valueOf(root.getData().getTotalPrice());
                                    double total2 = Double.valueOf(root.getData().getDeliveryPrice());
                                    // The footer shows the server total without delivery, while
                                    // itogoSumma includes it. For example, 20.0 and 5.0 show "20.0
                                    // TJS" in the footer but store "25.0" in itogoSumma.
                                    double total3 = (total+total2);

                                    String v = String.valueOf(total);

                                    TextView textMessage = (TextView) footerView.findViewById(tj.tcell.odp.R.id.total_price);
                                    textMessage.setText(v + " TJS");

                                    itogoSumma = String.valueOf(total3);
                                    // The footer count comes from the server's total count, not
                                    // from summing quantities as onCreate does.
                                    String v1 = String.valueOf(root.getData().getTotalCount());

                                    TextView textMessage1 = (TextView) footerView.findViewById(tj.tcell.odp.R.id.count);
                                    textMessage1.setText("x " + v1);

                                lv.addFooterView(footerView);
                                lv.setAdapter(adapter);

                                }
                                else{
                                // A cart with no items hides the search and the list and shows the
                                // llNetworkError layout instead of an empty list. That layout's
                                // back button calls onBackPressed.
                                Log.d("tammata", "5555");
                                search.setVisibility(View.GONE);
                                lv.setVisibility(View.GONE);
                                searchTextView.setVisibility(View.GONE);
                                ( findViewById(tj.tcell.odp.R.id.llNetworkError)).setVisibility(View.VISIBLE);
                                Button btnBackPressed = findViewById(tj.tcell.odp.R.id.button_back);
                                btnBackPressed.setOnClickListener(new View.OnClickListener() {
                                    public void onClick(View v) {
                                        onBackPressed();
                                    }
                                });
                                }
                                db.close();
                                cv.clear();


                            } else {
                                // Null data takes the same path as an empty cart, after the
                                // database is closed.
                                db.close();

                                Log.d("tammata", "5555");
                                search.setVisibility(View.GONE);
                                lv.setVisibility(View.GONE);
                                searchTextView.setVisibility(View.GONE);
                                (findViewById(tj.tcell.odp.R.id.llNetworkError)).setVisibility(View.VISIBLE);
                                Button btnBackPressed = findViewById(tj.tcell.odp.R.id.button_back);
                                btnBackPressed.setOnClickListener(new View.OnClickListener() {
                                    public void onClick(View v) {
                                        onBackPressed();
                                    }
                                });
                            }


                        }else{
                            // An unsuccessful response only toggles the loader. The table, lists
                            // and views stay as they were.
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            } else {

                                progressDialog.show();

                            }
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<CartResponse> call, @NonNull Throwable t) {

                        // On a network failure the loader is toggled off and the error is logged.
                        // No error layout is shown.
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        } else {

                            progressDialog.show();

                        }
                        Log.d("sssss","errror");
                        t.printStackTrace();
                        Log.d("printStackTrace",String.valueOf(t.getMessage()));

                    }
                });

    }

    /**
     * ListView adapter over korzinaModelList. It is an inner class, so its rows and the listener
     * classes reach the activity through korzina. The filter swaps korzinaModelList for a filtered
     * list. The other constructor lists are stored, but getView reads only the models.
     */
    public class CartAdapter extends BaseAdapter implements Filterable {

        public ArrayList<String> list;

        public Context context;
        /**
         * Besides getView, IncrementCallback and DecrementCallback write the new quantity here
         * after a successful server change.
         */
        public int currentQuantity;
        public ArrayList<String> shop_name;
        public ArrayList<Long> ids;
        public ArrayList<String> brend;
        public ArrayList<Double> sum;
        public ArrayList<Long> cnt;
        public ArrayList<String> titles;
        public ArrayList<String> imgArrayList;
        public ArrayList<KorzinaModel> korzinaModelList;
        /**
         * Full backup copied from korzinaModelList the first time filtering runs. Every later
         * filter uses it as its source, so a query never narrows an already filtered list. It is a
         * new list holding the same KorzinaModel objects, so quantity changes made on rows still
         * show through it.
         */
        public ArrayList<KorzinaModel> getFilteredModelOfKorzinas;
        public ArrayList<Double> total;
        public ArrayList<KorzinaModel> tempList;
        /**
         * korzinaModel2 and finalList refer to the same list passed to the constructor, not to
         * copies of it.
         */
        public ArrayList<KorzinaModel> korzinaModel2;
        public ArrayList<KorzinaModel> finalList;
        public KorzinaItemListener listener;
        public KorzinaModel korzinaModelSelected;
        /**
         * Set to 1 by a non-empty query. Nothing here resets it, and it is only logged.
         */
        public int indikatorState=0;
        /**
         * Reference to the enclosing activity. The listener classes use it to reach apiClient, the
         * footer views, lv and refreshCart.
         */
        public final Korzina korzina = Korzina.this;


        public CartAdapter(Context context,  ArrayList<Long> ids, ArrayList<String> brend, ArrayList<Double> sum,
                           ArrayList<Long> cnt, ArrayList<String> titles, ArrayList<String> shop_name, ArrayList<Double> total,
                           ArrayList<String> imgArrayList, ArrayList<KorzinaModel> korzinaModelList, KorzinaItemListener listener) {

            this.ids = ids;
            this.brend = brend;
            this.sum = sum;
            this.cnt = cnt;
            this.titles = titles;
            this.shop_name = shop_name;
            this.imgArrayList = imgArrayList;
            this.context = context;
            this.total = total;
            this.korzinaModelList = korzinaModelList;
            this.korzinaModel2 = korzinaModelList;
            this.finalList = korzinaModelList;

            this.listener = listener;
        }
        /**
         * Static helper returning an adapter's listener. getView uses it to open a product when
         * its image is tapped.
         */
        public static KorzinaItemListener getListener(CartAdapter cartAdapter) {
            return cartAdapter.listener;
        }

        @Override
        public int getCount() {
            // Counts the currently displayed list, which after filtering is the filter result
            // rather than the full cart.
            return korzinaModelList == null ? 0 : korzinaModelList.size();
        }
        @Override
        public Filter getFilter() {

            // A new Filter is created on each call, so indikatorFilter starts at 0 for every
            // filter request and reflects only that request's query.
            return new Filter() {
                public int indikatorFilter=0;


                @Override
                public FilterResults performFiltering(CharSequence constraint) {

                    Log.d("gdeya", "getFilter_performFiltering");

                    FilterResults filterResults = new FilterResults();
                    ArrayList<KorzinaModel> tempList = new ArrayList<>();
                    Log.d("here1", "listperformFiltering");

                    // Если нет исходного списка, тогда нам нужно сделать резервную копию исходного списка
                    if (getFilteredModelOfKorzinas == null) {

                        getFilteredModelOfKorzinas = new ArrayList<>(korzinaModelList);
                        Log.d("gdeya", "getFilteredModelOfKorzinas == null");

                    }

                    // A null or empty query returns the backup list itself. publishResults then
                    // makes that list the displayed one.
                    if (constraint == null || constraint.length()==0) {

                        // Копируем элементы исходного списка в список результатов
                        filterResults.count = getFilteredModelOfKorzinas.size();
                        filterResults.values = getFilteredModelOfKorzinas;
                        Log.d("constraint", String.valueOf(constraint)+"  mvmvmv");
                        Log.d("gdeya", "constraint == null");
                        filterCleared = 1;

                    } else {
                        // Matching is a case-insensitive prefix test on the model's name. For
                        // example, "ap" keeps "Apple juice" but drops "Green apple".
                        String searchChr = constraint.toString().toLowerCase();
                        filterCleared=0;

                        for (int i = 0; i < getFilteredModelOfKorzinas.size();  i++) {
                                KorzinaModel country = getFilteredModelOfKorzinas.get(i);


                                if (country.getName().toLowerCase().startsWith(searchChr.toString())) {

                                    tempList.add(country);


                                }
                            Log.d("constraint", searchChr+"  mvmvmv");

                        }

                        filterResults.count = tempList.size();
                        filterResults.values = tempList;
                        Log.d("gdeya", "getFilter_else");
                        // Marks this request as a search, so publishResults removes the footer and
                        // its totals while results are narrowed.
                        indikatorFilter=1;
                        indikatorState = 1;
                        Log.d("indikatorFilter", String.valueOf(indikatorFilter));
                    }
                    return filterResults;
                }


                @Override
                public void publishResults(CharSequence constraint, FilterResults results) {
                    // Runs on the UI thread after performFiltering. Replacing korzinaModelList
                    // changes what getCount and getView read.
                    korzinaModelList = (ArrayList<KorzinaModel>) results.values;

                    notifyDataSetChanged();
                    // Zero results show the empty view in place of the list.
                    if (results.count > 0) {
                        emptyView.setVisibility(View.GONE);
                        lv.setVisibility(View.VISIBLE);
                    }else{
                        emptyView.setVisibility(View.VISIBLE);
                        lv.setVisibility(View.GONE);
                    }
                    Log.d("gdeya", "getFilter_publishResults");

                    // A non-empty query removes the footer. A cleared query adds the footer back
                    // only if none is attached, so it is never added twice. It also forces the
                    // list visible even when the backup list is empty.
                    if(indikatorFilter==1){
                        lv.removeFooterView(footerView);
                    }else{
                        if (lv.getFooterViewsCount() == 0) lv.addFooterView(footerView);
                        emptyView.setVisibility(View.GONE);
                        lv.setVisibility(View.VISIBLE);
                    }
                    Log.d("indikatorFilter", String.valueOf(indikatorState));

                   }
            };
        }


        @Override
        public Object getItem(int position) {
            // Returns the position itself rather than the model. The model is read from
            // korzinaModelList by position instead.
            return position;
        }



        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View view1, ViewGroup parent) {

            // A new row is inflated on every call and view1 is not reused, so each row's listeners
            // are attached to fresh views.
            LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);


            final View view = layoutInflater.inflate(tj.tcell.odp.R.layout.cart_item, parent, false);
            TextView tv = (TextView) view.findViewById(tj.tcell.odp.R.id.item_name);
            TextView tv1 = (TextView) view.findViewById(tj.tcell.odp.R.id.item_price);
            TextView tv2 = (TextView) view.findViewById(tj.tcell.odp.R.id.count);
            TextView tv6 = (TextView) view.findViewById(tj.tcell.odp.R.id.item_total);
            TextView tvShopName = (TextView) view.findViewById(tj.tcell.odp.R.id.shop_name);

            LinearLayout btnIcrement = (LinearLayout) view.findViewById(tj.tcell.odp.R.id.inc);
            LinearLayout btnDecrement = (LinearLayout) view.findViewById(tj.tcell.odp.R.id.dec);
            final TextView mValueTextView = (TextView) view.findViewById(tj.tcell.odp.R.id.quantity_value);
            final LinearLayout btnDeleteFullCard = (LinearLayout) view.findViewById(tj.tcell.odp.R.id.btnDeleteCart);


            // Binds the model at this position in the currently displayed, possibly filtered,
            // list. The listeners below keep this model object and change it in place.
            KorzinaModel korzinaModelSelected = korzinaModelList.get(position);
            Log.d("jjjjkorzinaModel",String.valueOf(korzinaModelSelected.getQuantity()));

            tv.setText(korzinaModelSelected.getName());
            tv2.setText("x " + korzinaModelSelected.getQuantity());
            tv1.setText(korzinaModelSelected.getPrice() + " TJS" + " x " + korzinaModelSelected.getQuantity());
            tvShopName.setText("Магазин: "+ korzinaModelSelected.getShopName());
            tv6.setText(korzinaModelSelected.getTotal() + " TJS");
            String currentProdImage = korzinaModelSelected.getImage();


            ImageView imageView = (ImageView) view.findViewById(tj.tcell.odp.R.id.img5);
            // Glide loads the model's image URL into the row. The click handler reads
            // korzinaModelList at click time, so it opens whatever model is at this position then.
            Glide.with(context).asBitmap().load(currentProdImage).into(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    getListener(CartAdapter.this).openProduct(korzinaModelList.get(position));
                }
            });
            mValueTextView.setText(String.valueOf(korzinaModelSelected.getQuantity()));
            // currentQuantity ends up holding the quantity of the row bound last, not of the row a
            // user taps.
            currentQuantity = Integer .parseInt(String.valueOf(mValueTextView.getText()));
            Log.d("mValue", String.valueOf(currentQuantity));


            // Each button gets its own listener holding this row's model and views, so a server
            // response updates only the tapped row's count and total.
            btnIcrement.setOnClickListener(new IncrementClickListener(this,korzinaModelSelected,btnIcrement,mValueTextView,tv6));

            btnDecrement.setOnClickListener(new DecrementClickListener(this,korzinaModelSelected,btnDecrement, mValueTextView,  tv6));

            // The delete listener also receives the row's position in the displayed list.
            btnDeleteFullCard.setOnClickListener(new RemoveClickListener(this, korzinaModelSelected, position));

            return view;
        }
    }

    @Override
    public void openProduct(KorzinaModel korzinaModel) {
        productId12 = korzinaModel.getId();
        Intent detailed = new Intent(this, ProductDetailedPager.class);
        detailed.putExtra("product_Id", korzinaModel.getId());
        detailed.putExtra("quantity", korzinaModel.getQuantity());
        detailed.putExtra("inactive", "1");
        startActivity(detailed);
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }  }
