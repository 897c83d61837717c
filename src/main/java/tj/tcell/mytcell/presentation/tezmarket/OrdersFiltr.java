/*
 * Lets the user pick shop and brand entries plus a date range, and passes them as extras to either
 * the purchases screen or the orders screen, chosen by the "intent" extra this activity receives.
 * onCreate wires up the toolbar, the cart badge, two search views, two date pickers that share one
 * Calendar, a reset button and an apply button, then requests the filter options over Retrofit. A
 * successful response fills the name and id lists and builds the shop and brand adapters. Checked
 * state is read back from the static items lists of ShopFilterAdapter and BrandFilterAdapter, not
 * from this class's own lists. The cart badge is recounted from the local Korzina table on create
 * and on every resume.
 */
package tj.tcell.mytcell.presentation.tezmarket;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import javax.inject.Inject;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import tj.tcell.odp.R;

import tj.tcell.mytcell.presentation.tezmarket.data.ApiClient;
import tj.tcell.mytcell.utils.BaseActivity;
import tj.tcell.mytcell.presentation.tezmarket.data.BrandItem;
import tj.tcell.mytcell.presentation.tezmarket.data.CitiesResponse;
import tj.tcell.mytcell.presentation.tezmarket.data.DatabaseHelper;
import tj.tcell.mytcell.presentation.tezmarket.data.ShopItem;

import tj.tcell.mytcell.utils.ContextProvider;
import tj.tcell.mytcell.utils.FontLoader;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint(BaseActivity.class)
public class OrdersFiltr extends Hilt_OrdersFiltr {


    /**
     * Both are recreated on every refreshCartCount call, and the database handle is closed at the
     * end of that call, so neither is meant to be used between calls.
     */
    public DatabaseHelper databaseHelper;
    public SQLiteDatabase database;
    /**
     * Hilt injects this during super.onCreate, so it is usable only after that call returns.
     */
    @Inject
    public ApiClient apiService;
    public TextView cartCountView;
    /**
     * startDateField shows the date from the first picker and endDateField the date from the
     * second. In its main branch, the apply handler sends endDateField as "StartDate" and
     * startDateField as "EndDate".
     */
    public EditText startDateField, endDateField;
    /**
     * Scratch values overwritten on each step of the brand loop in the response callback, so
     * afterwards they hold the last brand read.
     */
    public String BrandName;
    public Long BrandId;
    /**
     * Shared by both date pickers, so each picker opens on the last date chosen in either field.
     */
    public Calendar calendar;
    /**
     * These hold the adapters currently shown. The search listeners filter through them. They stay
     * null until a successful filter response, which is why those listeners check for null first.
     */
    public BrandFilterAdapter brandAdapter;
    public ShopFilterAdapter shopAdapter;
    /**
     * One ShopItem per shops map key, appended in the same loop as shopNames, so indices line up.
     * The check callbacks reassign it to shallow copies in the same order.
     */
    public ArrayList<ShopItem> shopItems = new ArrayList<ShopItem>();
    /**
     * Each row holds the map value under "BrandName" and the map key under "key".
     */
    public ArrayList<HashMap<String, String>> brandMaps = new ArrayList<HashMap<String, String>>();
    /**
     * Maps a brand name back to its key; when two keys share a name, the key read last wins.
     */
    public HashMap<String, String> brandKeysByName = new HashMap<>();
    public ArrayList<BrandItem> brandItems = new ArrayList<BrandItem>();
    /**
     * Maps a shop name to its key, built the same way as brandKeysByName, so a duplicate name
     * keeps the last key.
     */
    public HashMap<String, String> shopKeysByName = new HashMap<>();
    public ArrayList<HashMap<String, String>> shopMaps = new ArrayList<HashMap<String, String>>();
    public ArrayList<String> shopNames = new ArrayList<String>();
    public HashMap<String, String> shopKeysByName2 = new HashMap<>();
    /**
     * Scratch values for the shop loop, overwritten per entry.
     */
    public String shopName;
    public Long shopId;
    /**
     * The same list instance is handed to every ShopItem built from the response.
     */
    public ArrayList<String> shopFilterIds = new ArrayList<String>();
    /**
     * Created anew only on a successful response, so it is null before then; the reset button
     * passes it as it stands.
     */
    public ArrayList<String> brandNames;
    /**
     * The target is chosen once in onCreate and reused on every apply click, so extras put on an
     * earlier click stay unless a later click overwrites them.
     */
    public Intent intent;

    /**
     * Opens the local database, runs DatabaseHelper.updateDataBase, then counts rows in Korzina
     * and shows that count on the cart badge. The Range suppression covers getColumnIndex, which
     * lint flags because it can return -1; this query always aliases its column as cnt.
     */
    @SuppressLint("Range")
    public void refreshCartCount() {
        databaseHelper = new DatabaseHelper(this);
        database = databaseHelper.getWritableDatabase();


        try {
            // An IOException here is turned into an unchecked Error, so neither onCreate nor
            // onResume has to handle it.
            databaseHelper.updateDataBase();
        } catch (IOException ioe) {
            throw new Error("UnableToUpdateDatabase");
        }
        try {
            // The handle is fetched again after the update, replacing the one opened above.
            database = databaseHelper.getWritableDatabase();
        } catch (SQLException sqle) {
            throw sqle;
        }

        // count(*) without GROUP BY yields exactly one row, so an empty table still gives one row
        // with value 0.
        Cursor c = database.rawQuery("SELECT count(*) as cnt FROM Korzina ", null);
        c.moveToFirst();
        int mValueEcomrce = 0;

        if (!c.isAfterLast()) {

            mValueEcomrce = c.getInt(c.getColumnIndex("cnt"));
            Log.d("ID", String.valueOf(mValueEcomrce));

            c.moveToNext();
        }
        c.close();
        database.close();

        Log.d("mValueEcomrce", String.valueOf(mValueEcomrce));

        // Looked up on every call; this needs setContentView to have run, which holds for both
        // callers.
        cartCountView = findViewById(R.id.cart_count_value);

        // For example, 3 rows in Korzina show "3", while 0 rows set GONE so the badge takes no
        // layout space.
        if (mValueEcomrce == 0) {
            cartCountView.setVisibility(View.GONE);
        } else {
            cartCountView.setVisibility(View.VISIBLE);
            cartCountView.setText(String.valueOf(mValueEcomrce));
        }
    }

    /**
     * Recounts so the badge reflects changes made on other screens, such as the cart opened from
     * here. On first launch the count runs twice, once from onCreate and once here.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshCartCount();
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Hilt injection of apiService happens inside this call, and the filter request at the end
        // of this method depends on it.
        super.onCreate(savedInstanceState);

        // Must come before every findViewById below, including the one in refreshCartCount.
        setContentView(R.layout.layout_filtr_pokupki);

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        // Toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The back arrow calls onBackPressed, so it behaves like the system back button.
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(tj.tcell.odp.R.drawable.ic_back_blue);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // This typeface is reused for the title, the error dialog buttons and the brand and shop
        // hide/show buttons.
        FontLoader fontLoader = new FontLoader(getApplicationContext());
        Typeface typeface = fontLoader.getTypeface();
        TextView textViewTitle = (TextView) findViewById(R.id.toolbar_title);
        textViewTitle.setText(getString(tj.tcell.odp.R.string.tv_filtr_korzina));
        textViewTitle.setTypeface(typeface);

        // Sets the badge as soon as the layout exists; onResume counts again right after.
        refreshCartCount();
        // The cart icon and its container both open Korzina. SINGLE_TOP reuses a Korzina already
        // at the top of the stack instead of stacking a second one.
        ImageView cartIcon = (ImageView) findViewById(R.id.cart_icon);
        cartIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(OrdersFiltr.this, Korzina.class);
                i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(i);
            }
        });
        LinearLayout cartRelative = (LinearLayout) findViewById(R.id.cart_relativ);
        cartRelative.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent i = new Intent(OrdersFiltr.this, Korzina.class);
                i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(i);
            }
        });


        // Filtering happens only on submit: onQueryTextChange returns false, so typing alone
        // leaves the list as it is. A submit before the filter response arrives returns early
        // because brandAdapter is still null.
        SearchView searchBrand = (SearchView) findViewById(R.id.searchBrand);
        searchBrand.setActivated(true);
        searchBrand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        searchBrand.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                if (brandAdapter == null) {
                    return true;
                }
                // An empty submit passes an empty query to the adapter's filter. A non-empty one
                // also calls notifyDataSetChanged right after starting the filter.
                if (TextUtils.isEmpty(s)) {
                    brandAdapter.getFilter().filter("");
                } else {
                    brandAdapter.getFilter().filter(s.toString());
                    brandAdapter.notifyDataSetChanged();
                }
                // Returning true tells SearchView the submit was handled, so it skips its default
                // search action.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                return false;
            }
        });

        // Both fields are filled by the pickers below through updateStartDate and updateEndDate.
        startDateField = findViewById(R.id.tvRegionInRegistration);
        endDateField = findViewById(R.id.tvRegionInRegistration2);
        calendar = Calendar.getInstance();
        // Both listeners write into the one shared calendar. DatePicker months are zero-based like
        // Calendar.MONTH, so they are stored unchanged.
        DatePickerDialog.OnDateSetListener startdpd = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateStartDate();
            }

        };
        DatePickerDialog.OnDateSetListener enddpd = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateEndDate();
            }

        };
        startDateField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The picker is preset from calendar; before any pick that is the current date,
                // since calendar came from Calendar.getInstance.
                new DatePickerDialog(OrdersFiltr.this, startdpd, calendar
                        .get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH)).show();

            }
        });

        endDateField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                new DatePickerDialog(OrdersFiltr.this, enddpd, calendar
                        .get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH)).show();

            }
        });

        // Works like the brand search: it filters shopAdapter only on submit and does nothing
        // while shopAdapter is null.
        SearchView searchShop = (SearchView) findViewById(R.id.searchShop);
        searchShop.setActivated(true);
        searchShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        searchShop.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                if (shopAdapter == null) {
                    return true;
                }
                if (TextUtils.isEmpty(s)) {
                    shopAdapter.getFilter().filter("");
                } else {
                    shopAdapter.getFilter().filter(s.toString());
                    shopAdapter.notifyDataSetChanged();
                }
                return true;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                return false;
            }
        });
        // brand_list shows the brand adapter and shop_list the shop adapter; they are final so the
        // listeners and the response callback below can capture them.
        final RecyclerView brand_list = (RecyclerView) findViewById(R.id.rv_shop);
        final RecyclerView shop_list = findViewById(R.id.rv_shop_list);
        Button delete_attr = (Button) findViewById(R.id.delete_attr);
        // The first click replaces this listener with the reset listener below and clicks the
        // button from code, so that first click already resets. Every later click runs the reset
        // listener directly.
        delete_attr.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Button button = findViewById(R.id.delete_attr);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Unchecks every entry in the static items list that the apply and
                        // hide/show handlers read, so their collected ids come back empty
                        // afterwards.
                        for (int i = 0; i < ShopFilterAdapter.items.size(); i++) {
                            if (ShopFilterAdapter.items.get(i).isChecked()) {
                                ShopFilterAdapter.items.get(i).setChecked(false);
                            }
                        }
                        // Builds a fresh mode 0 adapter with null for the id list and empty
                        // callbacks, so checks made while it is shown do not reassign shopItems.
                        // Storing it in shopAdapter makes the shop search filter it.
                        shopAdapter = new ShopFilterAdapter(OrdersFiltr.this, 0, shopNames, shopItems, null, new ShopFilterAdapter.OnCheckListener() {
                            @Override
                            public void onUnchecked(ShopItem print) {
                            }

                            @Override
                            public void onChecked(ShopItem print) {
                            }
                        });
                        shop_list.setAdapter(shopAdapter);


                        for (int i = 0; i < BrandFilterAdapter.items.size(); i++) {
                            if (BrandFilterAdapter.items.get(i).isChecked()) {
                                BrandFilterAdapter.items.get(i).setChecked(false);
                            }
                        }

                        // Same reset for brands. brandNames is still null if no successful filter
                        // response has arrived.
                        brandAdapter = new BrandFilterAdapter(OrdersFiltr.this, 0, brandNames, brandItems, null, new BrandFilterAdapter.OnCheckListener() {
                            @Override
                            public void onUnchecked(BrandItem print) {
                            }

                            @Override
                            public void onChecked(BrandItem print) {
                            }
                        });
                        brand_list.setAdapter(brandAdapter);
                        // Clearing both fields sends the next apply click down the branch where
                        // StartDate is the string "null".
                        startDateField.setText("");
                        endDateField.setText("");
                    }
                });
                button.performClick();

            }
        });


        // Callers must pass the "intent" extra as "pokupki" or "moiZakazi". A missing extra makes
        // equals throw a NullPointerException, and any other value leaves the intent field null.
        final String categoryName = getIntent().getStringExtra("intent");
        if (categoryName.equals("pokupki")) {
            intent = new Intent(OrdersFiltr.this, Pokupki.class);
        } else if (categoryName.equals("moiZakazi")) {
            intent = new Intent(OrdersFiltr.this, MoiZakazi.class);
            // Only the orders screen gets the "fromFiltr" marker.
            intent.putExtra("fromFiltr", "1");
        }

        Button button_store = findViewById(R.id.button_store);
        // Collects the ids of checked shop entries and checked brand entries, puts them on the
        // target intent, checks the two dates, and opens the target screen unless a date check
        // fails.
        button_store.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                ArrayList<String> sp_id = new ArrayList<String>();
                ArrayList<String> st_id = new ArrayList<String>();
                // Reads the static list shared by all ShopFilterAdapter instances, so the result
                // does not depend on which adapter is on screen.
                for (int i = 0; i < ShopFilterAdapter.items.size(); i++) {
                    if (ShopFilterAdapter.items.get(i).isChecked()) {
                        sp_id.add(String.valueOf(ShopFilterAdapter.items.get(i).getId()));
                    }
                }
                Log.d("shop_id", String.valueOf(sp_id));

                for (int i = 0; i < BrandFilterAdapter.items.size(); i++) {
                    if (BrandFilterAdapter.items.get(i).isChecked()) {
                        st_id.add(String.valueOf(BrandFilterAdapter.items.get(i).getId()));
                    }
                }
                Log.d("status_id", String.valueOf(st_id));

                String tvRegionInRegistration2 = endDateField.getText().toString();
                String tvRegionInRegistration = startDateField.getText().toString();
                // ArrayList<String> resolves to the putExtra(String, Serializable) overload, so
                // both lists travel as Serializable extras under "shop_id" and "status_id".
                intent.putExtra("shop_id", sp_id);
                intent.putExtra("status_id", st_id);
                Log.d("StartDateStartDate", tvRegionInRegistration2);


                // Stays true unless a date check fails. A ParseException leaves it true as well.
                boolean flag = true;

                // The error dialog is built on every click but shown only when a date check fails;
                // on success, dismiss is called on a dialog that was never shown, which has no
                // effect.
                Dialog dialog = new Dialog(OrdersFiltr.this);
                dialog.getWindow().setBackgroundDrawableResource(tj.tcell.odp.R.drawable.style_layout);
                dialog.setContentView(R.layout.layout_error_dialog);

                TextView responseDylogEe = dialog.findViewById(R.id.textRespons);
                Button buttonEe = dialog.findViewById(R.id.button);
                buttonEe.setTypeface(typeface);
                Button button2Ee = dialog.findViewById(R.id.button2);
                button2Ee.setTypeface(typeface);
                ImageView imageEe = dialog.findViewById(R.id.ee_image);
                ImageView imagEe = dialog.findViewById(R.id.image_loading);

                // Sets the error layout to one button and the error image, hiding the loading
                // image and the second button.
                imagEe.setVisibility(View.GONE);
                button2Ee.setVisibility(View.GONE);
                imageEe.setVisibility(View.VISIBLE);

                buttonEe.setVisibility(View.VISIBLE);


                // Today's date is formatted as yyyy-MM-dd in the default locale and parsed back
                // below, so it compares as midnight today and a date picked for today compares
                // equal.
                Date currDate = Calendar.getInstance().getTime();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                String end_date_local = sdf.format(currDate);
                // There are four cases. If both fields are filled, the range checks below run. If
                // only endDateField is filled, StartDate is its text and EndDate is today. If
                // endDateField is empty, StartDate is the literal string "null" and EndDate is the
                // startDateField text, which may be empty.
                if (tvRegionInRegistration2 != null && !tvRegionInRegistration2.isEmpty()) {
                    if (tvRegionInRegistration != null && !tvRegionInRegistration.isEmpty()) {
                        Log.d("StartDateStartDate2", tvRegionInRegistration2);
                        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                        Date dateStart = null;
                        try {
                            // dateStart holds the endDateField date, while startDate holds the
                            // startDateField date.
                            dateStart = formatter.parse(tvRegionInRegistration2);
                            Date startDate = formatter.parse(tvRegionInRegistration);
                            Date end_date = formatter.parse(end_date_local);
                            // Rejects when the endDateField date is strictly later than the
                            // startDateField date. For example, endDateField two days after
                            // startDateField shows the error; the same day or earlier goes on to
                            // the checks against today.
                            if (!dateStart.before(startDate) && !dateStart.equals(startDate)) {
                                flag = false;
                                // The dialog was created on this click and is not showing, so this
                                // branch shows it.
                                if (dialog.isShowing()) {
                                    dialog.dismiss();
                                } else {
                                    dialog.show();
                                }
                                responseDylogEe.setText("Неправильно указан диапазон дат фильтра для поиска.");
                                // The OK button dismisses the dialog, since it is showing when
                                // pressed.
                                buttonEe.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (dialog.isShowing()) {
                                            dialog.dismiss();
                                        } else {
                                            dialog.show();
                                        }
                                    }
                                });
                            } else {
                                // Accepts only if the endDateField date is not after today. If the
                                // startDateField date is also not after today, both texts go out
                                // unchanged; otherwise EndDate is clamped to today. Example:
                                // endDateField five days ago and startDateField tomorrow give
                                // StartDate five days ago and EndDate today.
                                if (dateStart.before(end_date) || dateStart.equals(end_date)) {
                                    if (startDate.before(end_date) || startDate.equals(end_date)) {
                                        intent.putExtra("StartDate", tvRegionInRegistration2);
                                        Log.d("StartDate", tvRegionInRegistration2);
                                        intent.putExtra("EndDate", tvRegionInRegistration);
                                        Log.d("EndDate", tvRegionInRegistration);
                                    } else {
                                        Log.d("end_date_local", end_date_local);
                                        intent.putExtra("StartDate", tvRegionInRegistration2);
                                        Log.d("StartDate", tvRegionInRegistration2);
                                        intent.putExtra("EndDate", end_date_local);
                                        Log.d("EndDate", end_date_local);
                                    }
                                } else {
                                    // Reached when the endDateField date is after today; because
                                    // it is not after startDateField either, both dates lie in the
                                    // future here.
                                    flag = false;
                                    if (dialog.isShowing()) {
                                        dialog.dismiss();
                                    } else {
                                        dialog.show();
                                    }
                                    responseDylogEe.setText("Неправильно указан диапазон дат фильтра для поиска.");
                                    buttonEe.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (dialog.isShowing()) {
                                                dialog.dismiss();
                                            } else {
                                                dialog.show();
                                            }
                                        }
                                    });
                                }
                            }
                        } catch (ParseException e) {
                            // A parse failure only prints the stack trace. flag stays true, so the
                            // target opens without date extras from this click; pickers always
                            // write yyyy-MM-dd, so this needs text entered in another form.
                            e.printStackTrace();
                        }
                    } else {
                        intent.putExtra("StartDate", tvRegionInRegistration2);
                        Log.d("StartDate", tvRegionInRegistration2);
                        intent.putExtra("EndDate", end_date_local);
                        Log.d("EndDate", end_date_local);
                    }

                } else {
                    intent.putExtra("StartDate", "null");
                    intent.putExtra("EndDate", tvRegionInRegistration);
                }
                // On success the target screen opens and onBackPressed closes this filter screen.
                if (flag) {
                    dialog.dismiss();
                    startActivity(intent);
                    onBackPressed();
                }
                // Runs on every apply click, whether or not the dates were rejected: it stores "0"
                // under "pokupki" in the default shared preferences, and commit writes
                // synchronously.
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(ContextProvider.getContext());
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("pokupki", "0");
                editor.commit();

            }
        });

        // A non-cancelable dialog with the item_loading layout and a transparent window
        // background. In this method it is only dismissed when the filter response is
        // unsuccessful.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false); // if dialog should be cancelable
        builder.setView(R.layout.item_loading);

        final AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        // Requests the filter options asynchronously. Retrofit on Android delivers both callbacks
        // on the main thread, so they can touch views directly. Until a successful response, both
        // adapters stay null and the hide/show buttons have no listeners.
        apiService
                .getApi()
                .getOrderFilters()
                .enqueue(new Callback<CitiesResponse>() {
                    @Override
                    public void onResponse(@NonNull Call<CitiesResponse> call,
                                           @NonNull Response<CitiesResponse> response) {
                        // isSuccessful means a 2xx status. Any other status only dismisses the
                        // loading dialog and leaves every list empty.
                        if (response.isSuccessful()) {
                            CitiesResponse responseBody = response.body();

                            // Only brandNames is replaced here; brandMaps, brandKeysByName and
                            // brandItems are appended to.
                            brandNames = new ArrayList<String>();
                            Map<String, String> brand = responseBody.getResult().getFilters().getBrands();
                            // One entry per map key, in the map's iteration order. Each key is
                            // parsed as a Long id, so a non-numeric key throws
                            // NumberFormatException inside the callback. Example: key "7" with
                            // value "X" gives the row {BrandName=X, key=7}, the mapping X→7 and
                            // BrandItem(X, 7, null, false).
                            for (String mapKey : brand.keySet()) {
                                HashMap<String, String> map = new HashMap<>();

                                Log.d("Map", "mapKey : " + mapKey + " , mapValue : " + brand.get(mapKey));

                                map.put("BrandName", brand.get(mapKey));
                                map.put("key", mapKey);
                                brandMaps.add(map);

                                brandKeysByName.put(brand.get(mapKey), mapKey);
                                BrandName = brand.get(mapKey);
                                brandNames.add(BrandName);
                                BrandId = Long.valueOf(mapKey);
                                BrandItem item = new BrandItem(BrandName, BrandId, null, false);
                                brandItems.add(item);
                            }


                            // The horizontal manager is replaced at once by a one-column grid, so
                            // the list lays out vertically. Replacing it also detaches it from
                            // brand_list, and that is what allows the same instance to be set on
                            // shop_list below; a layout manager still attached to one RecyclerView
                            // cannot be set on another.
                            LinearLayoutManager linearLayoutManager
                                    = new LinearLayoutManager(OrdersFiltr.this, LinearLayoutManager.HORIZONTAL, false);
                            brand_list
                                    .setLayoutManager(linearLayoutManager);

                            brand_list
                                    .setLayoutManager(new GridLayoutManager(OrdersFiltr.this, 1));

                            // Both callbacks replace brandItems with a shallow copy, so adapters
                            // built later get a new list object while this adapter keeps the one
                            // it was given.
                            brandAdapter = new BrandFilterAdapter(OrdersFiltr.this, 0,
                                    brandNames, brandItems, null, new BrandFilterAdapter.OnCheckListener() {
                                @Override
                                public void onUnchecked(BrandItem print) {
                                    brandItems = applyBrandChecks(false);
                                }

                                @Override
                                public void onChecked(BrandItem print) {
                                    brandItems = applyBrandChecks(true);
                                }
                            });

                            brand_list.setAdapter(brandAdapter);

                            // The two buttons swap visibility on each click, so after either is
                            // used only the other one shows.
                            final Button showBrand = (Button) findViewById(R.id.show_restricted_apps);
                            final Button hideBrand = (Button) findViewById(R.id.clear_attr);
                            hideBrand.setTypeface(typeface);
                            hideBrand.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Collects the checked brand ids from the static list and
                                    // shows a mode 1 adapter seeded with them. Storing it in
                                    // brandAdapter makes the brand search filter it.
                                    ArrayList<String> new_brand_id = new ArrayList<String>();
                                    for (int i = 0; i < BrandFilterAdapter.items.size(); i++) {
                                        if (BrandFilterAdapter.items.get(i).isChecked()) {
                                            new_brand_id.add(String.valueOf(BrandFilterAdapter.items.get(i).getId()));
                                            Log.d("Besit", String.valueOf(BrandFilterAdapter.items.get(i).getId()));
                                        }
                                    }
                                    BrandFilterAdapter newAdapter = new BrandFilterAdapter(OrdersFiltr.this, 1,
                                            brandNames, brandItems, new_brand_id, new BrandFilterAdapter.OnCheckListener() {
                                        @Override
                                        public void onUnchecked(BrandItem print) {
                                            brandItems = applyBrandChecks(false);
                                        }

                                        @Override
                                        public void onChecked(BrandItem print) {
                                            brandItems = applyBrandChecks(true);
                                        }
                                    });
                                    brandAdapter = newAdapter;
                                    brand_list.setAdapter(newAdapter);

                                    hideBrand.setVisibility(View.GONE);
                                    showBrand.setVisibility(View.VISIBLE);

                                }
                            });


                            showBrand.setTypeface(typeface);
                            showBrand.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Same as the hide handler, except that it rebuilds the
                                    // adapter in mode 0 with the checked ids.
                                    ArrayList<String> new_brand_id = new ArrayList<String>();
                                    for (int i = 0; i < BrandFilterAdapter.items.size(); i++) {
                                        if (BrandFilterAdapter.items.get(i).isChecked()) {
                                            new_brand_id.add(String.valueOf(BrandFilterAdapter.items.get(i).getId()));
                                            Log.d("Besit", String.valueOf(BrandFilterAdapter.items.get(i).getId()));
                                        }
                                    }
                                    BrandFilterAdapter newAdapter = new BrandFilterAdapter(OrdersFiltr.this, 0,
                                            brandNames, brandItems, new_brand_id, new BrandFilterAdapter.OnCheckListener() {
                                        @Override
                                        public void onUnchecked(BrandItem print) {
                                            brandItems = applyBrandChecks(false);
                                        }

                                        @Override
                                        public void onChecked(BrandItem print) {
                                            brandItems = applyBrandChecks(true);
                                        }
                                    });

                                    brandAdapter = newAdapter;
                                    brand_list.setAdapter(newAdapter);
                                    hideBrand.setVisibility(View.VISIBLE);
                                    showBrand.setVisibility(View.GONE);
                                }
                            });


                            // Parsed like the brands. Every ShopItem gets null for its four middle
                            // arguments, false as its flag and the shared shopFilterIds list.
                            Map<String, String> shop = responseBody.getResult().getFilters().getShops();
                            for (String mapKey : shop.keySet()) {
                                HashMap<String, String> map = new HashMap<>();

                                Log.d("Map", "mapKey : " + mapKey + " , mapShopValue : " + shop.get(mapKey));
                                map.put("ShopName", shop.get(mapKey));
                                map.put("key", mapKey);
                                shopMaps.add(map);

                                shopKeysByName.put(shop.get(mapKey), mapKey);
                                shopName = shop.get(mapKey);
                                shopNames.add(shopName);
                                shopId = Long.valueOf(mapKey);
                                ShopItem item = new ShopItem(shopName, shopId, null, null, null, null, false, shopFilterIds);
                                shopItems.add(item);
                            }

                            // This works only because the manager was detached from brand_list
                            // above; it is then replaced by a one-column grid straight away.
                            shop_list.setLayoutManager(linearLayoutManager);

                            shop_list
                                    .setLayoutManager(new GridLayoutManager(OrdersFiltr.this, 1));
                            // The check callbacks swap shopItems for a shallow copy, in the same
                            // way as the brand callbacks.
                            shopAdapter = new ShopFilterAdapter(OrdersFiltr.this, 0,
                                    shopNames, shopItems, null, new ShopFilterAdapter.OnCheckListener() {
                                @Override
                                public void onUnchecked(ShopItem print) {
                                    shopItems = applyShopChecks(false);
                                }

                                @Override
                                public void onChecked(ShopItem print) {
                                    shopItems = applyShopChecks(true);
                                }
                            });

                            shop_list.setAdapter(shopAdapter);

                            final Button showShop = (Button) findViewById(R.id.show_restricted_apps2);
                            final Button hideShop = (Button) findViewById(R.id.clear_attr2);
                            hideShop.setTypeface(typeface);
                            // Collects the checked shop ids from the static list and shows a mode
                            // 1 adapter seeded with them, then swaps the visibility of the two
                            // shop buttons.
                            hideShop.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    ArrayList<String> new_shop_id = new ArrayList<String>();
                                    for (int i = 0; i < ShopFilterAdapter.items.size(); i++) {
                                        if (ShopFilterAdapter.items.get(i).isChecked()) {
                                            new_shop_id.add(String.valueOf(ShopFilterAdapter.items.get(i).getId()));
                                            Log.d("Besit", String.valueOf(ShopFilterAdapter.items.get(i).getId()));
                                        }
                                    }

                                    shopAdapter = new ShopFilterAdapter(OrdersFiltr.this, 1,
                                            shopNames, shopItems, new_shop_id, new ShopFilterAdapter.OnCheckListener() {
                                        @Override
                                        public void onUnchecked(ShopItem print) {
                                            shopItems = applyShopChecks(false);
                                        }

                                        @Override
                                        public void onChecked(ShopItem print) {
                                            shopItems = applyShopChecks(true);
                                        }
                                    });

                                    shop_list.setAdapter(shopAdapter);

                                    hideShop.setVisibility(View.GONE);
                                    showShop.setVisibility(View.VISIBLE);

                                }
                            });


                            // Like hideShop, this adapter is stored in shopAdapter, so the shop
                            // search filters this one.
                            showShop.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ArrayList<String> new_shop_id = new ArrayList<String>();
                                    for (int i = 0; i < ShopFilterAdapter.items.size(); i++) {
                                        if (ShopFilterAdapter.items.get(i).isChecked()) {
                                            new_shop_id.add(String.valueOf(ShopFilterAdapter.items.get(i).getId()));
                                            Log.d("Besit", String.valueOf(ShopFilterAdapter.items.get(i).getId()));
                                        }
                                    }
                                    // A mode 0 adapter carrying the checked ids. Unlike the other
                                    // shop callbacks, these also log the name of the entry that
                                    // changed.
                                    ShopFilterAdapter newAdapter = new ShopFilterAdapter(OrdersFiltr.this, 0,
                                            shopNames, shopItems, new_shop_id, new ShopFilterAdapter.OnCheckListener() {
                                        @Override
                                        public void onUnchecked(ShopItem print) {
                                            Log.d("unchecked", String.valueOf(print.getName()));
                                            shopItems = applyShopChecks(false);
                                        }

                                        @Override
                                        public void onChecked(ShopItem print) {
                                            Log.d("checked", String.valueOf(print.getName()));
                                            shopItems = applyShopChecks(true);
                                        }
                                    });
                                    shopAdapter = newAdapter;
                                    shop_list.setAdapter(newAdapter);

                                    hideShop.setVisibility(View.VISIBLE);
                                    showShop.setVisibility(View.GONE);
                                }
                            });
                        } else {
                            dialog.dismiss();
                        }
                    }

                    // A network or conversion failure only logs. The loading dialog is not
                    // dismissed here and both adapters stay null, so the search submits return
                    // early.
                    @Override
                    public void onFailure(@NonNull Call<CitiesResponse> call, @NonNull Throwable throwable) {
                        Log.d("sssss", "errror");
                        throwable.printStackTrace();
                    }
                });

    }

    /**
     * Returns a new list holding the same ShopItem references in the same order. Assigning it to
     * shopItems swaps the list object without changing any item, and the adapter that fired the
     * callback keeps the list it was built with.
     */
    public final ArrayList<ShopItem> applyShopChecks(boolean showChecked) {
        ArrayList<ShopItem> allItems = new ArrayList<ShopItem>();
        for (int i = 0; i < shopItems.size(); i++) {
            // the adapter has already marked the item it was told of
            allItems.add(shopItems.get(i));
        }

        return allItems;
    }

    /**
     * Returns a same-order shallow copy of brandItems, so each check callback replaces only the
     * list object, never the items.
     */
    public final ArrayList<BrandItem> applyBrandChecks(boolean showChecked) {
        ArrayList<BrandItem> allItems = new ArrayList<BrandItem>();
        for (int i = 0; i < brandItems.size(); i++) {
            allItems.add(brandItems.get(i));
        }

        return allItems;
    }

    /**
     * Writes the shared calendar's date into startDateField as yyyy-MM-dd; Locale.US fixes the
     * digits regardless of the device locale.
     */
    public final void updateStartDate() {
        DateFormat df4 = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        String startdateTime = df4.format(calendar.getTime());
        startDateField.setText(startdateTime);
    }

    /**
     * Same format as updateStartDate, written into endDateField from the same shared calendar.
     */
    public final void updateEndDate() {
        DateFormat df4 = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        String enddateTime = df4.format(calendar.getTime());
        endDateField.setText(enddateTime);
    }
}
