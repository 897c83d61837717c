/*
 * Shows a seller's shop: its name, logo and promotion text, a subscribe toggle, a cart badge and
 * three tabs of seller pages. onCreate reads shopId and a tab index from the intent, starts the
 * shop request that fills the header, sets up the pager and wires the subscribe button. The button
 * uses subscriptionStatus, which only the shop responses set, to choose unsubscribe or subscribe,
 * and after either succeeds refreshSubscription fetches the shop again to update the label. The
 * cart badge is recounted from the local Korzina table in onCreate, onRestart and onResume.
 * onDestroy cancels the first shop request, whose failure callback then returns early.
 */
package tj.tcell.mytcell.presentation.tezmarket;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Call;

import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import javax.inject.Inject;

import tj.tcell.odp.R;

import tj.tcell.mytcell.presentation.tezmarket.data.ApiClient;
import tj.tcell.mytcell.utils.BaseActivity;
import tj.tcell.mytcell.presentation.tezmarket.data.DatabaseHelper;
import tj.tcell.mytcell.utils.ButtonStyles;
import tj.tcell.mytcell.presentation.tezmarket.ShopPagerAdapter;
import tj.tcell.mytcell.presentation.tezmarket.data.ShopResponse;
import tj.tcell.mytcell.presentation.tezmarket.data.SubscribeRequest;
import tj.tcell.mytcell.presentation.tezmarket.data.SubscribeResponse;
import tj.tcell.mytcell.presentation.tezmarket.data.UnsubscribeResponse;

import tj.tcell.mytcell.utils.FontLoader;

import dagger.hilt.android.AndroidEntryPoint;

import tj.tcell.mytcell.utils.ProgressDialogHelper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lint treats the whole screen as needing API 26 or later.
 */
@RequiresApi(api = Build.VERSION_CODES.O)
@AndroidEntryPoint(BaseActivity.class)
public class OProdavce extends Hilt_OProdavce {
    /**
     * Values 1, 2 and 3 from the index extra select tabs 0, 1 and 2; the default 0, or any other
     * value, leaves the first tab selected.
     */
    public int tabIndex;
    /**
     * Assigned on every reloadCartCount call, not in onCreate.
     */
    public TextView cartBadge;
    /**
     * Both are replaced on each reloadCartCount, and the database is closed again at the end of
     * that call.
     */
    public SQLiteDatabase database;
    public DatabaseHelper dbHelper;
    public Button subscribeButton;
    /**
     * Comes from the shopId extra, 0 when it is absent; it keys the shop requests and the
     * subscription calls.
     */
    public Long shopId;

    @Inject
    public ApiClient api;
    /**
     * "1" means subscribed and "0" not subscribed. It stays null until a shop response arrives,
     * and the click handler treats null like "0".
     */
    public String subscriptionStatus;
    /** The shop request of onCreate, cancelled when the screen is destroyed. */
    public Call<ShopResponse> shopCall;
    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public void onCreate(Bundle savedInstanceState) {

        // These window flags are added before super.onCreate and setContentView, letting the
        // layout extend under the system bars and the navigation bar turn translucent.
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_o_prodavce);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        toolbar.setNavigationIcon(tj.tcell.odp.R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });




        FontLoader FontLoader=new FontLoader(getApplicationContext());
        Typeface typeface=FontLoader.getTypeface();


        TextView name = findViewById(R.id.toolbar_title);
        name.setText(getString(tj.tcell.odp.R.string.about_seller));
        name.setTypeface(typeface);


        // Needs setContentView to have run, because it looks up the cart_count view.
        reloadCartCount();
        Log.d("heraonCreate", "onCreate");



        ImageView korzina = findViewById(R.id.cart_image);
        // The cart image, layout and frame all open the cart the same way; SINGLE_TOP reuses
        // Korzina if it is already on top instead of stacking a new copy.
        korzina.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OProdavce.this, Korzina.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);



            }
        });

        LinearLayout korzina2 = findViewById(R.id.cart_layout);
        korzina2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(OProdavce.this, Korzina.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);



            }
        });
        FrameLayout korzina3 = findViewById(R.id.cart_frame);
        korzina3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OProdavce.this, Korzina.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);



            }
        });
        // subcribebtn and subscribeButton below are found by the same id, so they are the same
        // button.
        Button subcribebtn = findViewById(R.id.subscribe_button);
        subcribebtn.setTypeface(typeface);

        Intent i = getIntent();
        // The long extra is boxed into the Long field; a missing extra gives 0.
        shopId = (long) i.getLongExtra("shopId", 0);
        Log.d("shop_idO/-prodavce",String.valueOf(shopId));
        tabIndex=i.getIntExtra("index",0);
        Log.d("index",String.valueOf(tabIndex)+"99");
        subscribeButton = findViewById(R.id.subscribe_button);
        subscribeButton.setTypeface(typeface);


        // fetch Data from server
        TextView shopName = findViewById(R.id.shop_name);
        ImageView logo = findViewById(R.id.shop_logo);


        AlertDialog.Builder progressAlert = new AlertDialog.Builder((this));
        progressAlert.setCancelable(false);
        progressAlert.setView(R.layout.progress_dialog);
        final AlertDialog progressDialog=progressAlert.create();

        // The helper's boolean picks between dismiss and show, the same toggle written with
        // isShowing elsewhere in this class.
        if (ProgressDialogHelper.setBackgroundAndIsShowing(progressDialog.getWindow(), Color.TRANSPARENT,progressDialog)) {
            progressDialog.dismiss();
        } else {
            progressDialog.show();
        }

        // Kept in a field so onDestroy can cancel it.
        shopCall = api.getService().getShop(shopId);
        shopCall.enqueue(new Callback<ShopResponse>() {
            @Override
            public void onResponse(@NonNull Call<ShopResponse> call, @NonNull Response<ShopResponse> response) {
                // errorBody is set only for non-2xx responses, and only a 401 among them shows the
                // server's message dialog.
                if (response != null && response.errorBody() != null) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    } else {
                        progressDialog.show();
                    }
                    Dialog dialogFalse=new Dialog(OProdavce.this);
                    dialogFalse.getWindow().setBackgroundDrawableResource(tj.tcell.odp.R.drawable.dialog_background);
                    dialogFalse.setContentView(R.layout.dialog_message);

                    final TextView textViewFalse= dialogFalse.findViewById(R.id.message_text);
                    textViewFalse.setTypeface(typeface);


                    final Button okFalseDialog= dialogFalse.findViewById(R.id.message_ok);
                    ButtonStyles.setUp(okFalseDialog,typeface,dialogFalse,false,false);


                    if (response.raw().code()==401){
                        try {
                            if (dialogFalse.isShowing()) {
                                dialogFalse.dismiss();
                            } else {
                                dialogFalse.show();
                            }
                            // For an error body such as {"meta":{"message":"Expired"}} the dialog
                            // text becomes "Expired"; if parsing fails the dialog is shown and
                            // closed again at once.
                            JSONObject jObjError = new JSONObject(response.errorBody().string());
                            String msg = jObjError.getJSONObject("meta").getString("message");
                            textViewFalse.setText(msg);
                            okFalseDialog.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (dialogFalse.isShowing()) {
                                        dialogFalse.dismiss();
                                    } else {
                                        dialogFalse.show();
                                    }

                                }
                            });




                        } catch (JSONException | IOException e) {
                            // A body that is not JSON or lacks meta.message closes the dialog
                            // again. The error is logged.
                            dialogFalse.dismiss();
                            e.printStackTrace();
                        }

                    }

                }
                // A 2xx response fills the header views and the subscription state; other codes
                // only close the progress dialog.
                if (response.isSuccessful()) {
                    Log.d("OProdavce", "here");
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    } else {
                        progressDialog.show();
                    }

                    ShopResponse shopResponse = response.body();
                    Log.d("OProdavceresponse",shopResponse.toString());
                    // The promotion text gets a fixed suffix meaning discounts, so "10" is
                    // displayed as "10 скидок ".
                    String string = shopResponse.getData().getPromotion().getText();

                    TextView discount = (TextView)findViewById(R.id.discount_text);
                    discount.setText(string+" скидок ");


                    // The logo field holds a path that is appended to this domain; a logo of
                    // "/logos/7.png" gives the domain followed by "/logos/7.png".
                    String domain = "http://market.portal.example";

                    String imageUrl = shopResponse.getData().getShop().getLogo();
                    String url = domain + imageUrl;

                    Log.d("logoOPrda", url);
                    String name_shop=shopResponse.getData().getShop().getName();
                    Log.d("nameOprodavce", name_shop+"hhhghghgh");

                    shopName.setText(name_shop);
                    if (url != null) {
                        // Glide decodes the image as a bitmap and sets it on the logo view once it
                        // has loaded.
                        Glide.with(OProdavce.this)
                                .asBitmap()
                                .load(url)
                                .into(logo);
                    }

                    // Only the texts "true" and "false" change the state. "true" stores "1" and
                    // labels the button Unsubscribe, "false" stores "0" and labels it Subscribe,
                    // and any other text leaves both as they were.
                    String value=String.valueOf( shopResponse.getData().getPromotion().isSubscribed());
                    if (value.equals("true")){
                        subscriptionStatus="1";
                        Log.d("subscriptionId", "4444"+String.valueOf(subscriptionStatus));
                        subscribeButton.setText("Отписаться");
                    }
                    if (value.equals("false")){
                        subscriptionStatus="0";
                        Log.d("subscriptionId", "4444"+String.valueOf(subscriptionStatus));
                        subscribeButton.setText("Подписаться");
                    }



                } else {
                    // the error branch above may already have closed the progress dialog
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            }

            // A failed shop load only closes the progress dialog and logs the error, leaving the
            // header empty.
            @Override
            public void onFailure(@NonNull Call<ShopResponse> call, @NonNull Throwable t) {
                // cancelled by onDestroy: the screen, its logo and its dialogs are gone
                if (call.isCanceled()) {
                    return;
                }
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                } else {
                    progressDialog.show();
                }
                Log.d("OProdavseError", "errror");
                t.printStackTrace();

            }
        });



        ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
        viewPager.clearAnimation();
        // A limit of three pages on each side keeps all three tab pages alive, so switching tabs
        // does not recreate them.
        viewPager.setOffscreenPageLimit(3);
        // The adapter is given this activity as well as the fragment manager.
        viewPager.setAdapter(new ShopPagerAdapter(getSupportFragmentManager(), OProdavce.this));



        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);


        tabLayout.setupWithViewPager(viewPager);

        // Assumes the adapter supplies at least three pages; a missing tab makes getTabAt return
        // null.
        tabLayout.getTabAt(0).setText(getString(tj.tcell.odp.R.string.seller_first_tab));
        tabLayout.getTabAt(1).setText(getString(tj.tcell.odp.R.string.seller_second_tab));
        tabLayout.getTabAt(2).setText(getString(tj.tcell.odp.R.string.seller_third_tab));

        // The extra counts tabs from 1, and getTabAt counts from 0.
        if(tabIndex==1){
            tabLayout.selectTab(tabLayout.getTabAt(0));
        }
        if(tabIndex==2){
            tabLayout.selectTab(tabLayout.getTabAt(1));
        }
        if(tabIndex==3){
            tabLayout.selectTab(tabLayout.getTabAt(2));
        }

        final Dialog dialog=new Dialog(this);
        dialog.getWindow().setBackgroundDrawableResource(tj.tcell.odp.R.drawable.dialog_background);
        dialog.setContentView(R.layout.dialog_message);

        final TextView textViewSuccess= dialog.findViewById(R.id.message_text);
        textViewSuccess.setTypeface(typeface);
        textViewSuccess.setText("Успешно");


        final Button okSuccessDialog= dialog.findViewById(R.id.message_ok);
        okSuccessDialog.setTypeface(typeface);

        // Built once with the shopId read above, which does not change later, so every unsubscribe
        // click reuses this map; subscribe sends a SubscribeRequest instead.
        Map<String, String> params = new HashMap<>();
        params.put("shop_id", String.valueOf(shopId));
        subscribeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows the progress dialog for the subscription request, since it is hidden
                // between requests.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                } else {
                    progressDialog.show();
                }

                // Comparing against the literal first keeps a null status safe; null and "0" both
                // fall through to subscribe.
                if("1".equals(subscriptionStatus)){



                    final Call call = api.getService().unsubscribe(params);
                    call.enqueue(new Callback<UnsubscribeResponse>() {
                        @Override
                        public void onResponse(@NonNull Call<UnsubscribeResponse> call, @NonNull Response<UnsubscribeResponse> response) {

                            if (response.isSuccessful()) {

                                if (progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                } else {
                                    progressDialog.show();
                                }

                                // Rather than flipping the label locally, the shop is fetched
                                // again so the label follows the server's state.
                                refreshSubscription();

                            } else {
                                if (progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                } else {
                                    progressDialog.show();
                                }

                            }
                        }

                        @Override
                        public void onFailure(@NonNull Call<UnsubscribeResponse> call, @NonNull Throwable t) {
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            } else {
                                progressDialog.show();
                            }
                        }
                    });

                }else {


                    final Call call = api.getService().subscribe(new SubscribeRequest(shopId));
                    call.enqueue(new Callback<SubscribeResponse>() {
                        @Override
                        public void onResponse(@NonNull Call<SubscribeResponse> call, @NonNull Response<SubscribeResponse> response) {

                            if (response.isSuccessful()) {
                                if (progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                } else {
                                    progressDialog.show();
                                }

                                // Same refresh as after unsubscribing, so the label again comes
                                // from the server.
                                refreshSubscription();

                            } else {
                                if (progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                } else {
                                    progressDialog.show();
                                }
                            }
                        }

                        // On failure only the progress dialog closes; the status and label stay
                        // unchanged.
                        @Override
                        public void onFailure(@NonNull Call<SubscribeResponse> call, @NonNull Throwable t) {
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            } else {
                                progressDialog.show();
                            }
                        }
                    });

                }

            }
        });






    }


    /**
     * Range is suppressed because getColumnIndex may return -1 in general, while the query below
     * always defines the cnt column.
     */
    @SuppressLint("Range")
    public void reloadCartCount() {
        // A new helper and connection are opened on every call, and the connection is closed
        // before returning.
        dbHelper = new DatabaseHelper(this);
        database = dbHelper.getWritableDatabase();
        try {
            dbHelper.updateDatabase();
        } catch (IOException mIOException) {

            // The IOException is turned into an unchecked Error that nothing here catches, so the
            // activity stops with it.
            throw new Error("UnableToUpdateDatabase");
        }
        try {
            // The database is reopened after updateDatabase, and this handle is the one queried
            // below.
            database = dbHelper.getWritableDatabase();
        } catch (SQLException mSQLException) {
            throw mSQLException;
        }
        // count(*) always returns exactly one row, so moveToFirst lands on it and the isAfterLast
        // check passes.
        Cursor cursor = database.rawQuery("SELECT count(*) as cnt FROM Korzina ",null);
        cursor.moveToFirst();
        int mValueEcomrce = 0;

        if (!cursor.isAfterLast()) {
            mValueEcomrce = cursor.getInt(cursor.getColumnIndex("cnt"));
            Log.d("ID", String.valueOf(mValueEcomrce));
            cursor.moveToNext();

        }
        cursor.close();
        database.close();
        Log.d("mValueEcomrce", String.valueOf(mValueEcomrce));

        cartBadge = findViewById(R.id.cart_count);


        // An empty cart hides the badge; three rows, for example, show "3".
        if (mValueEcomrce == 0){

            cartBadge.setVisibility(View.GONE);
        }
        else{

            cartBadge.setVisibility(View.VISIBLE);
            cartBadge.setText(String.valueOf(mValueEcomrce));


        }

    }

    /**
     * Fetches the shop again only to refresh the subscription state and label; it shows no
     * progress dialog and ignores non-2xx responses.
     */
    public void refreshSubscription(){

        api.getService().getShop(shopId).enqueue(new Callback<ShopResponse>() {
            @Override
            public void onResponse(@NonNull Call<ShopResponse> call, @NonNull Response<ShopResponse> response) {
                if (response.isSuccessful()) {

                    ShopResponse shopResponse = response.body();
                    String value = String.valueOf(shopResponse.getData().getPromotion().isSubscribed());
                    if (value.equals("true")) {
                        subscriptionStatus = "1";
                        Log.d("subscriptionId", "4444" + String.valueOf(subscriptionStatus));
                        subscribeButton.setText("Отписаться");
                    }
                    else if (value.equals("false")) {
                        subscriptionStatus = "0";
                        Log.d("subscriptionId", "4444" + String.valueOf(subscriptionStatus));
                        subscribeButton.setText("Подписаться");
                    }


                }
            }

            // Failures are only logged, leaving the previous state and label in place.
            @Override
            public void onFailure(@NonNull Call<ShopResponse> call, @NonNull Throwable t) {

                Log.d("sssss", "errror");
                t.printStackTrace();

            }
        });
    }
    /**
     * Returns the id read from the intent, 0 when the extra was missing and null before onCreate
     * has run.
     */
    public Long getShopId() {
        return shopId;
    }

    /**
     * Cancelling the stored call makes its onFailure run with isCanceled true, so it returns
     * without touching views. Glide's memory cache is shared across the whole app and is cleared
     * here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        shopCall.cancel();
        Glide.get(this).clearMemory();
    }
    /**
     * On return to this screen onRestart, onStart and onResume run in that order, so the cart is
     * counted here and again in onResume.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        reloadCartCount();
        Log.d("haraonRestart", "onRestart");

    }
    /**
     * Recounts the cart every time the screen comes to the front, for example after returning from
     * Korzina.
     */
    @Override
    public void onResume() {

        super.onResume();
        reloadCartCount();
        Log.d("haraonResume", "onResume");
    }



}
