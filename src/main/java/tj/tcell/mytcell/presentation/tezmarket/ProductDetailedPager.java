/*
 * Shows one product, fetched by the id passed in the launching intent, and lets the user pick a
 * quantity, add it to the cart and toggle it in the wishlist. onCreate branches on the "inactive"
 * extra: with "1" it only displays the product through loadProduct, and otherwise it wires the
 * quantity controls, a blocking spinner, the product request and the cart and wishlist buttons. A
 * successful add triggers a second request for the whole cart, whose items are written into the
 * local "Korzina" SQLite table. updateCartBadge then counts that table's rows for the toolbar
 * badge, and it runs again on every resume. The fields quantity, inWishlist and imageUrls are
 * shared between these callbacks, and setupRecommendations reads imageUrls after a product has
 * loaded.
 */
package tj.tcell.mytcell.presentation.tezmarket;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import javax.inject.Inject;

import tj.tcell.odp.R;

import tj.tcell.mytcell.utils.FontLoader;

import dagger.hilt.android.AndroidEntryPoint;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import androidx.core.content.ContextCompat;

import tj.tcell.mytcell.presentation.tezmarket.data.AddToCartRequest;
import tj.tcell.mytcell.presentation.tezmarket.data.ApiClient;
import tj.tcell.mytcell.utils.BaseActivity;
import tj.tcell.mytcell.utils.ButtonStyles;
import tj.tcell.mytcell.presentation.tezmarket.data.Brand;
import tj.tcell.mytcell.presentation.tezmarket.data.CartResponse;
import tj.tcell.mytcell.presentation.tezmarket.data.CartUtils;
import tj.tcell.mytcell.presentation.tezmarket.data.DatabaseHelper;
import tj.tcell.mytcell.utils.FontUtils;
import tj.tcell.mytcell.presentation.tezmarket.ImagePagerAdapter;
import tj.tcell.mytcell.presentation.tezmarket.data.ProductResponse;
import tj.tcell.mytcell.presentation.tezmarket.RecommendationAdapter;
import tj.tcell.mytcell.presentation.tezmarket.data.Shop;
import tj.tcell.mytcell.presentation.tezmarket.data.WishlistRequest;
import tj.tcell.mytcell.presentation.tezmarket.data.WishlistResponse;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

@AndroidEntryPoint(BaseActivity.class)
public class ProductDetailedPager extends Hilt_ProductDetailedPager {
    /**
     * The image pager is created and given its adapter only when a product response arrives, so it
     * stays null until then.
     */
    public ViewPager viewPager;
    public ArrayList<String> labels = new ArrayList<String>();
    public ArrayList<String> notes = new ArrayList<String>();
    /**
     * A new adapter over imageUrls is built for each product response; it is not reused across
     * loads.
     */
    public ImagePagerAdapter pagerAdapter;

    /**
     * Holds the product's image URLs in response order. It is rebuilt on each product response and
     * handed both to the image pager and to the recommendation list, so it is null until the first
     * product loads.
     */
    public ArrayList<String> imageUrls;
    public int pageIndex;

    //Textviews
    public TextView cartBadge;

    //Buttons
    public ImageView wishlistButton;

    // inWishlist
    public Boolean inWishlist;


    /**
     * Gives access to the Retrofit service through getService(). Each request below is enqueued,
     * so its callbacks run later on the main thread, which is why they can touch views directly.
     */
    public @Inject
    ApiClient apiService;

    /**
     * Holds the quantity last set by the plus and minus buttons. Those handlers read it back from
     * the text box before changing it, so typing a number directly is picked up on the next tap.
     */
    public int quantity;
    /**
     * Set by updateCartBadge on each call to the handle it uses for the row count.
     */
    public SQLiteDatabase database;
    public DatabaseHelper dbHelper;
    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The flag lets the window paint the status bar background; without it, setStatusBarColor
        // has no visible effect. Both calls are made before super.onCreate.
        Window window = this.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this, tj.tcell.odp.R.color.mdtp_white));
        super.onCreate(savedInstanceState);

        // The layout must be set before any findViewById below, or those lookups return null.
        setContentView(R.layout.activity_detailed_product);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        Toolbar toolbar = findViewById(R.id.toolbarMain);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(tj.tcell.odp.R.drawable.ic_arrow_back);
        // The toolbar arrow goes through onBackPressed, so it behaves the same as the system back
        // button.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();

            }
        });

        // The typeface is read once and kept in a final local, so the anonymous listeners and
        // callbacks below can use it after the loader is released.
        FontLoader fl = new FontLoader(getApplicationContext());
        final Typeface Rubiklight = fl.getTypeface();

        fl.release();

        // The basket icon and the whole basket layout both open Korzina. FLAG_ACTIVITY_SINGLE_TOP
        // reuses that screen if it is already on top, instead of stacking a second copy.
        ImageView cartButton = findViewById(R.id.basketIcon);
        cartButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(ProductDetailedPager.this, Korzina.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                ProductDetailedPager.this.startActivity(intent);
            }
        });
        LinearLayout basketLayout = findViewById(R.id.basketLayout);
        basketLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(ProductDetailedPager.this, Korzina.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                ProductDetailedPager.this.startActivity(intent);
            }
        });

        FontUtils.overrideFont(this, "MONOSPACE", "fonts/Rubik-Light.ttf");
        // The plus and minus controls are LinearLayouts with click listeners. The number itself
        // lives only in the EditText, which is the single source each handler parses.
        final LinearLayout editTextAdd = (LinearLayout) findViewById(R.id.add_quantity);
        final LinearLayout editTextRemove = (LinearLayout) findViewById(R.id.remove_quantity);
        final EditText editTextValue = (EditText) findViewById(R.id.etValue);
        Button addToKorzinaButton = (Button) findViewById(R.id.addToKorzinaButton);
        addToKorzinaButton.setTypeface(Rubiklight);
        // getLongExtra returns 0 when the caller did not pass "quantity".
        Long mValue = getIntent().getLongExtra("quantity", 0);
        // The caller must pass the "inactive" string extra, because check.equals is called on it
        // without a null test.
        String check = getIntent().getStringExtra("inactive");
        Log.d("inactive_from_korzina", check);
        // With "1", the screen shows the passed quantity and a different button background, then
        // loads the product. No listeners are attached in this branch, so the plus, minus, add and
        // wishlist controls do not react, and wishlistButton stays unassigned.
        if (check.equals("1")) {
            editTextValue.setText(String.valueOf(mValue));
            addToKorzinaButton.setBackgroundResource(tj.tcell.odp.R.drawable.newdesign_btnordercolor);
            loadProduct();
        } else {
            // In the normal branch the box starts at "1", and quantity is seeded from it.
            editTextValue.setText("1");
            quantity = Integer.parseInt(String.valueOf(editTextValue.getText()));
            // Plus handler. An empty box becomes 1; otherwise the parsed value goes up by one. For
            // example, "3" becomes 4 and the box shows "4".
            editTextAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String mValue = String.valueOf(editTextValue.getText());
                    if (mValue.length() == 0) {
                        Log.d("-mValue", String.valueOf(editTextValue.getText()));
                        quantity = 1;
                    } else {
                        quantity = Integer.parseInt(mValue);
                        quantity++;
                    }
                    editTextValue.setText(quantity + "");
                    Log.d("+mValue", String.valueOf(quantity));
                }
            });

            // Minus handler, which never goes below 1. An empty box or "1" leaves the box showing
            // "1", while "3" becomes 2. When the box is empty, the field quantity is set to 1.
            editTextRemove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String mValue = String.valueOf(editTextValue.getText());
                    if (mValue.length() == 0) {
                        Log.d("-mValue", String.valueOf(editTextValue.getText()));
                        quantity = 1;
                    } else {
                        quantity = Integer.parseInt(mValue);

                    }
                    if (quantity <= 1) {
                        editTextValue.setText("1");
                        Log.d("-mValue", String.valueOf(editTextValue.getText()));
                    } else {
                        quantity = quantity - 1;
                        editTextValue.setText(quantity + "");
                        Log.d("mValue", String.valueOf(quantity));
                    }
                }
            });

            // The leading-zero guard lives in onTextChanged; the other two callbacks are required
            // by TextWatcher but do nothing.
            editTextValue.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                    // Each setText below fires this watcher again, so zeros are stripped one at a
                    // time. For example, "007" shows a toast and becomes "07", which shows another
                    // toast and becomes "7". A lone "0" becomes an empty box, which the
                    // add-to-cart handler then refuses.
                    String input = s.toString();
                    if (input.startsWith("0")) {
                        Toast.makeText(ProductDetailedPager.this, "Количество товара не может равняться нулю или начинаться с нуля", Toast.LENGTH_SHORT).show();
                        // Remove leading zero from input
                        if (input.length() > 0) {
                            editTextValue.setText(input.substring(1));
                        } else {
                            editTextValue.setText("");
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });

            // A non-cancelable dialog with the progress_spin layout and a transparent window
            // background serves as a blocking spinner while requests run.
            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(false);
            builder.setView(R.layout.progress_spin);
            final AlertDialog alert = builder.create();

            Objects.requireNonNull(alert.getWindow()).setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

            wishlistButton = findViewById(R.id.wishListButton);


            // The product id defaults to 0 when the "product_Id" extra is missing; it is captured
            // as final for the cart and wishlist requests.
            final Long product_id = getIntent().getLongExtra("product_Id", 0);
            // The dialog was just created and is not showing yet, so this call shows the spinner
            // before the product request starts.
            if (alert.isShowing()) {
                alert.dismiss();
            } else {
                alert.show();
            }
            // Both branches of the response, and onFailure, run later on the main thread. The
            // views below are filled only when the response is successful.
            apiService.getService().getProduct(product_id).enqueue(new Callback<ProductResponse>() {

                @Override
                public void onResponse(@NonNull Call<ProductResponse> call, @NonNull Response<ProductResponse> response) {
                    // Retrofit sets errorBody only for non-2xx responses. In that case
                    // isSuccessful below is false, and control ends in the final else branch of
                    // the success check.
                    if(response != null && response.errorBody() != null){
                        if(alert.isShowing()){
                            alert.dismiss();
                        }else{
                            alert.show();
                        }
                        final Dialog onBackPressedDialog = new Dialog(ProductDetailedPager.this);
                        onBackPressedDialog.getWindow().setBackgroundDrawableResource(tj.tcell.odp.R.drawable.rounded_corners);
                        onBackPressedDialog.setContentView(R.layout.myexit_dialog);
                        TextView errorText = onBackPressedDialog.findViewById(R.id.textViewExit);
                        errorText.setTypeface(Rubiklight);
                        Button cancel_dialog = onBackPressedDialog.findViewById(R.id.buttonDialogExitY);
                        ButtonStyles.apply(cancel_dialog,Rubiklight,onBackPressedDialog,false,false);
                        // For HTTP 401, the server's error JSON is read as
                        // {"meta":{"message":...}}, and that message is shown in the
                        // myexit_dialog. A body that cannot be read or parsed is only printed to
                        // the log.
                        if(response.raw().code() == 401){
                            try {

                                if(onBackPressedDialog.isShowing()) {
                                    onBackPressedDialog.dismiss();
                                } else {
                                    onBackPressedDialog.show();
                                }

                                // The error body stream can be read only once, so it is read here
                                // a single time and parsed directly.
                                JSONObject errorJson = new JSONObject(response.errorBody().string());
                                JSONObject meta = errorJson.getJSONObject("meta");
                                String errorMessage = meta.getString("message");

                                errorText.setText(errorMessage);

                                cancel_dialog.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if(onBackPressedDialog.isShowing()){
                                            onBackPressedDialog.dismiss();
                                        } else {
                                            onBackPressedDialog.show();
                                        }}});

                            } catch (JSONException | IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // Only a 2xx response fills the screen. The data, shop, price and images are
                    // read without null checks, so the response must carry all of them.
                    if (response.isSuccessful()) {
                        if(alert.isShowing()){
                            alert.dismiss();
                        }else{
                            alert.show();
                        }
                        final ProductResponse productResponse = response.body();
                        String shopName = productResponse.getData().getShop().getName();
                        String productName = productResponse.getData().getName();

                        TextView tv = findViewById(R.id.productNamePD);
                        tv.setText(productName);
                        tv.setTypeface(Rubiklight);

                        // getStockInfo is called below but its result is not used.
                        String textPrice = productResponse.getData().getPrice();
                        String deliveryPrice = String.valueOf(productResponse.getData().getDeliveryPrice());
                        productResponse.getData().getStockInfo();

                        // IN Wishlist
                        inWishlist = Boolean.TRUE.equals(productResponse.getData().getInWishlist());
                        Log.d("wishlist", String.valueOf(inWishlist));
                        // A null value counts as not in the wishlist. Only a true value switches the
                        // icon to green, and the default icon stands for "not in wishlist".
                        if (inWishlist) {

                            Log.d("wishlist1", String.valueOf(inWishlist));
                            wishlistButton.setImageResource(tj.tcell.odp.R.drawable.newdesign_wishlist_green);
                        }

                        final TextView price = findViewById(R.id.priceTV);
                        // ".00" is replaced with a space before display. For example, "150.00" is
                        // shown as "TJS 150 ", while "150.50" is shown unchanged as "TJS 150.50".
                        price.setText("TJS " + textPrice.replace(".00", " "));

                        final TextView shop = findViewById(R.id.textViewShopName);
                        shop.setText(shopName);

                        final TextView product_name = findViewById(R.id.product_name);
                        product_name.setText(productName);

                        final TextView delivery_price = findViewById(R.id.deliveryPrice);
                        // String.valueOf turns a null delivery price into the text "null". That
                        // case is skipped, so the layout's own text stays in place.
                        if (!deliveryPrice.equals("null")){
                            delivery_price.setText(deliveryPrice);}

                        // The list is rebuilt from scratch, so the images shown always match this
                        // response, in server order.
                        imageUrls = new ArrayList<String>();


                        int sizePM = productResponse.getData().getImages().size();
                        Log.d("sizePM", String.valueOf(sizePM));
                        for (int i = 0; i < sizePM; i++) {
                            String images = (productResponse.getData().getImages().get(i).getUrl());
                            Log.d("uri_img", images);
                            imageUrls.add(images);
                            Log.d("uri_imgProductImageUri", String.valueOf(imageUrls));
                        }


                        // The adapter is attached before the dots indicator is bound, because the
                        // indicator reads the pager's adapter to count pages.
                        viewPager = findViewById(R.id.vpPager);
                        pagerAdapter = new ImagePagerAdapter(ProductDetailedPager.this, imageUrls);
                        viewPager.setAdapter(pagerAdapter);
                        DotsIndicator dotsIndicator = (DotsIndicator) findViewById(R.id.dots);
                        dotsIndicator.setViewPager(viewPager);

                        // Recommendations are set up only after imageUrls has been filled, since
                        // they are built from that list.
                        setupRecommendations();

                    } else {
                        if(alert.isShowing()){
                            alert.dismiss();
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<ProductResponse> call, @NonNull Throwable t) {
                    if(alert.isShowing()){
                        alert.dismiss();
                    }else{
                        alert.show();
                    }
                    Log.d("sssss", "errror");
                    t.printStackTrace();
                }

            });
            // Add to cart. An empty quantity box only shows a toast. Otherwise the parsed quantity
            // is posted, and on success the whole cart is fetched and mirrored locally.
            addToKorzinaButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final String quantity_ = String.valueOf(editTextValue.getText());
                    Log.d("quantity_", quantity_);
                    if (quantity_.length() == 0) {
                        Toast.makeText(ProductDetailedPager.this, "Необходимо указать количество товара.", Toast.LENGTH_LONG).show();
                    } else {
                        if(alert.isShowing()){
                            alert.dismiss();
                        }else{
                            alert.show();
                        }
                        // The quantity is parsed from the box at tap time, not taken from the
                        // quantity field. What the user typed by hand is therefore what gets sent.
                        apiService.getService().addToCart(new AddToCartRequest(product_id, Integer.parseInt(quantity_))).enqueue(new Callback<CartResponse>() {
                            @Override
                            public void onResponse(@NonNull Call<CartResponse> call, @NonNull Response<CartResponse> response) {
                                if (response.isSuccessful()) {
                                    Log.d("added", "909090");
                                    if(alert.isShowing()){
                                        alert.dismiss();
                                    }else{
                                        alert.show();
                                    }
                                    Toast.makeText(ProductDetailedPager.this, "Товар добавлен в корзину успешно.", Toast.LENGTH_LONG).show();
                                    // After a successful add, the button text stays "Добавлено"
                                    // for the rest of this screen's life.
                                    addToKorzinaButton.setText("Добавлено");
                                    // The full cart is fetched rather than just the new item,
                                    // because the local table is rebuilt from the server's list.
                                    apiService.getService().getCart().enqueue(new Callback<CartResponse>() {
                                        @Override
                                        public void onResponse(@NonNull Call<CartResponse> call, @NonNull Response<CartResponse> response) {
                                            if(response.isSuccessful()) {

                                                final CartResponse cartResponse = response.body();

                                                int size = cartResponse.getData().getItems().size();
                                                ContentValues contentValues = new ContentValues();
                                                // A fresh helper is used for each sync.
                                                // updateDatabase must succeed before the writable
                                                // handle is opened; if it throws IOException, the
                                                // app stops with an Error.
                                                DatabaseHelper mDBHelper = new DatabaseHelper(ProductDetailedPager.this);
                                                try {
                                                    mDBHelper.updateDatabase();
                                                } catch (IOException mIOException) {
                                                    throw new Error("UnableToUpdateDatabase");
                                                }
                                                SQLiteDatabase dbKorzina = mDBHelper.getWritableDatabase();


                                                // These lists grow in step, one add per item, so
                                                // index i in the log lines below points at the
                                                // current item.
                                                ArrayList IDus = new ArrayList();
                                                ArrayList brand = new ArrayList();
                                                ArrayList price = new ArrayList();
                                                ArrayList quantity = new ArrayList();
                                                ArrayList item_name = new ArrayList();
                                                ArrayList shop_name = new ArrayList();
                                                ArrayList total_price = new ArrayList();

                                                // The table is cleared and refilled only when the
                                                // server cart has at least one item. An empty cart
                                                // response leaves the existing rows in place, and
                                                // the badge is still recounted.
                                                if (size > 0) {
                                                    // With a null where clause, delete removes every row
                                                    // and returns the number of rows removed.
                                                    int clearKorzina = dbKorzina.delete("Korzina", null, null);
                                                    Log.d("clearCount", String.valueOf(clearKorzina));
                                                    // One contentValues is reused for all items. Every
                                                    // key is put again on each pass, so no value carries
                                                    // over from the previous item.
                                                    for (int i = 0; i < size; i++) {

                                                        IDus.add(CartUtils.getItem(cartResponse, i).getId());
                                                        contentValues.put("ID", (cartResponse.getData().getItems().get(i).getId()));

                                                        contentValues.put("Name", (cartResponse.getData().getItems().get(i).getProduct().getName()));

                                                        Brand brnd = cartResponse.getData().getItems().get(i).getProduct().getBrand();

                                                        String brndsName;
                                                        Log.d("brand", String.valueOf(brnd));
                                                        // A missing brand becomes "Не указано". This name is
                                                        // used only in the brand list and the log; it is not
                                                        // written to the table.
                                                        if (brnd == null || brnd.equals("null")) {
                                                            brndsName = "Не указано";
                                                        } else {
                                                            brndsName = CartUtils.getItem(cartResponse, i).getProduct().getBrand().getName();
                                                        }

                                                        brand.add(brndsName);

                                                        price.add(cartResponse.getData().getItems().get(i).getPrice());
                                                        contentValues.put("Price", (cartResponse.getData().getItems().get(i).getPrice()));

                                                        quantity.add(cartResponse.getData().getItems().get(i).getQuantity());
                                                        contentValues.put("Quantity", (cartResponse.getData().getItems().get(i).getQuantity()));

                                                        // Builds a label such as "50 TJS x 2" from the unit
                                                        // price and the quantity. Despite its name, the
                                                        // label goes into item_name, while the real total is
                                                        // stored under TotalPrice.
                                                        String totalPrice = CartUtils.getItem(cartResponse, i).getPrice() + " TJS x " + cartResponse.getData().getItems().get(i).getQuantity();
                                                        item_name.add(totalPrice);
                                                        //MAGAZIN NAME
                                                        Shop shpName = cartResponse.getData().getItems().get(i).getProduct().getShop();
                                                        String shopsName;
                                                        Log.d("shopKorzins", String.valueOf(shpName));
                                                        // A missing shop is stored as "Магазин не указан",
                                                        // so the Shop_name column is always filled.
                                                        if (shpName == null || shpName.equals("null")) {
                                                            shopsName = "Магазин не указан";
                                                            shop_name.add(shopsName);
                                                        } else {
                                                            shop_name.add(CartUtils.getItem(cartResponse, i).getProduct().getShop().getName());
                                                            shopsName = cartResponse.getData().getItems().get(i).getProduct().getShop().getName();
                                                        }

                                                        contentValues.put("Shop_name", shopsName);

                                                        total_price.add(cartResponse.getData().getItems().get(i).getTotalPrice());
                                                        contentValues.put("TotalPrice", (cartResponse.getData().getItems().get(i).getTotalPrice()));

                                                        // The delivery price belongs to the whole cart, so
                                                        // the same value is copied into every row.
                                                        contentValues.put("TotalDeliveryPrice", cartResponse.getData().getDeliveryPrice());
                                                        ArrayList<String> uri_imgPD = new ArrayList();

                                                        int sizePD = CartUtils.getItem(cartResponse, i).getProduct().getImages().size();

                                                        if (sizePD > 0) {
                                                            for (int i2 = 0; i2 < sizePD; i2++) {
                                                                Log.d("may be here", "222222");

                                                                String images = (cartResponse.getData().getItems().get(i).getProduct().getImages().get(i2).getUrl());
                                                                Log.d("uri_imgPD", images);
                                                                uri_imgPD.add(images);
                                                                Log.d("uri_imgProductImageUri", String.valueOf(uri_imgPD));
                                                            }
                                                        }
                                                        String noimages = "http://vyzma-nsk.ruprom.ru/templates/images/newdesign/noimage2.png";
                                                        // Only the first image of each cart item is stored.
                                                        // An item without images gets the fixed fallback
                                                        // URL, so Product_image is never empty.
                                                        String DefaultImage = uri_imgPD.size() > 0 ? uri_imgPD.get(0) : noimages;

                                                        contentValues.put("Product_image", (DefaultImage));

                                                        Log.d("brand", (String) brand.get(i));
                                                        Log.d("price", String.valueOf(price.get(i)));
                                                        Log.d("price", String.valueOf(quantity.get(i)));

                                                        // SQLite insert returns the new row id, or -1 if the
                                                        // row was rejected; that value is only logged.
                                                        long insertedKorzina = dbKorzina.insert("Korzina", null, contentValues);
                                                        Log.d("KorzinaAdded:", String.valueOf(insertedKorzina));
                                                    }
                                                }
                                                // The badge is recounted from the freshly written
                                                // table. The count opens its own helper, so it runs
                                                // before this handle is closed.
                                                updateCartBadge();
                                                dbKorzina.close();
                                                contentValues.clear();

                                            } else {
                                                if(alert.isShowing()){
                                                    alert.dismiss();
                                                }
                                                Log.d("Notadded", "909090");

                                            }
                                        }

                                        @Override
                                        public void onFailure(@NonNull Call<CartResponse> call, @NonNull Throwable t) {
                                            Log.d("sssss", "errror");
                                            t.printStackTrace();
                                        }


                                    });
                                } else {
                                    if(alert.isShowing()){
                                        alert.dismiss();
                                    }
                                }
                            }

                            // A network failure on addToCart only logs the error. No toast is
                            // shown, and the button text is left unchanged.
                            @Override
                            public void onFailure(@NonNull Call<CartResponse> call, @NonNull Throwable t) {
                                if(alert.isShowing()){
                                    alert.dismiss();
                                }else{
                                    alert.show();
                                }
                                Log.d("ttttt", String.valueOf(t.getMessage()));

                                t.getMessage();
                                t.printStackTrace();
                                Log.d("FailOfAdd", "909090");
                            }
                        });
                    }
                }
            });

            // Wishlist toggle. The icon and inWishlist change only after a successful server
            // reply, so a failed request leaves both as they were.
            wishlistButton.setOnClickListener(new View.OnClickListener() {
                @RequiresApi(api = Build.VERSION_CODES.O)
                @Override
                public void onClick(View v) {
                    // Boolean.TRUE.equals also accepts a null flag. A tap before the product
                    // response arrives therefore takes the add branch.
                    if (Boolean.TRUE.equals(inWishlist)) {
                        String product_idIzb = String.valueOf(product_id);
                        Log.d("product_idIzb", product_idIzb);
                        Log.d("product_idIz22", String.valueOf(product_id));
                        HashMap<String, String> requestBody = new HashMap<String, String>();
                        requestBody.put("product_id", product_idIzb);

                        // Removal sends the product id as a string in a one-entry map under
                        // "product_id". Adding sends a WishlistRequest object instead.
                        apiService.getService().removeFromWishlist(requestBody).enqueue(new Callback<WishlistResponse>() {
                            @Override
                            public void onResponse(@NonNull Call<WishlistResponse> call, @NonNull Response<WishlistResponse> response) {
                                if (response.isSuccessful()) {
                                    wishlistButton.setImageResource(tj.tcell.odp.R.drawable.newdesign_wishlist);
                                    inWishlist = false;
                                }

                            }

                            @Override
                            public void onFailure(@NonNull Call<WishlistResponse> call, @NonNull Throwable t) {
                                Log.d("sssss", "errror");
                                t.printStackTrace();
                            }


                        });
                    } else {
                        final String quantity_ = String.valueOf(editTextValue.getText());
                        Log.d("quantity_", quantity_);

                        apiService.getService().addToWishlist(new WishlistRequest((product_id))).enqueue(new Callback<WishlistResponse>() {
                            @Override
                            public void onResponse(@NonNull Call<WishlistResponse> call, @NonNull Response<WishlistResponse> response) {
                                if (response.isSuccessful()) {
                                    wishlistButton.setImageResource(tj.tcell.odp.R.drawable.newdesign_wishlist_green);
                                    inWishlist = true;
                                }
                            }

                            @Override
                            public void onFailure(@NonNull Call<WishlistResponse> call, @NonNull Throwable t) {
                                Log.d("sssss", "errror");
                                t.printStackTrace();
                            }

                        });
                    }
                }
            });
        }
    }
    /**
     * Static entry point that rebuilds the recommendation list on a given screen instance. It has
     * the same precondition as setupRecommendations: a product must already be loaded.
     */
    public static void refreshRecommendations(ProductDetailedPager self) {
        self.setupRecommendations();
    }

    /**
     * The Range lint warning is suppressed because getColumnIndex could return -1 in general. Here
     * the query always defines the "cnt" alias, so the index is valid.
     */
    @SuppressLint("Range")
    public void updateCartBadge(){
        // updateDatabase runs between two getWritableDatabase calls. The count query then uses the
        // handle opened after the update.
        dbHelper = new DatabaseHelper(this);
        database = dbHelper.getWritableDatabase();
        try {
            dbHelper.updateDatabase();
        } catch (IOException mIOException) {
            throw new Error("UnableToUpdateDatabase");
        }
        try {
            database = dbHelper.getWritableDatabase();
        } catch (SQLException mSQLException) {
            throw mSQLException;
        }
        // count(*) always returns exactly one row, so the loop reads a single value. For example,
        // 3 cart rows give result 3 and the badge shows "3".
        Cursor c = database.rawQuery("SELECT count(*) as cnt FROM Korzina ", null);
        int result = 0;
        c.moveToFirst();
        while ( ! c.isAfterLast() ) {
            result = c.getInt(c.getColumnIndex("cnt"));
            Log.d("ID", String.valueOf(result));
            c.moveToNext();
        }
        c.close();
        dbHelper.close();
        Log.d("mValueEcomrce", String.valueOf(result));
        cartBadge = findViewById(R.id.korzinaCountBadge);
        // An empty table hides the badge entirely instead of showing "0".
        if (result == 0){
            cartBadge.setVisibility(View.GONE);
        } else{
            cartBadge.setVisibility(View.VISIBLE);
            cartBadge.setText(String.valueOf(result));
        }
    }

    /**
     * Used only in the inactive mode. It fills the same views as the main product callback, but
     * shows no spinner, does not read the wishlist flag, handles no 401 body, and shows the price
     * text unchanged (for example "TJS 150.00").
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public void loadProduct() {
        // The product id is read again from the intent, with 0 when it is missing, just as in
        // onCreate.
        final Long product_id = getIntent().getLongExtra("product_Id", 0);
        apiService.getService().getProduct(product_id).enqueue(new Callback<ProductResponse>() {
            @Override
            public void onResponse(@NonNull Call<ProductResponse> call, @NonNull Response<ProductResponse> response) {
                if (response.isSuccessful()) {
                    ProductResponse productResponse = response.body();
                    FontLoader fl = new FontLoader(getApplicationContext());
                    Typeface Rubiklight = fl.getTypeface();
                    fl.release();
                    String shopName = productResponse.getData().getShop().getName();
                    String productName = productResponse.getData().getName();
                    String textPrice = productResponse.getData().getPrice();
                    String deliveryPrice = String.valueOf(productResponse.getData().getDeliveryPrice());
                    productResponse.getData().getStockInfo();

                    TextView tv = findViewById(R.id.productNamePD);
                    tv.setText(productName);
                    tv.setTypeface(Rubiklight);

                    final TextView price = findViewById(R.id.priceTV);
                    price.setText("TJS " + textPrice);

                    final TextView shop = findViewById(R.id.textViewShopName);
                    shop.setText(shopName);

                    final TextView product_name = findViewById(R.id.product_name);
                    product_name.setText(productName);

                    final TextView delivery_price = findViewById(R.id.deliveryPrice);
                    if (!deliveryPrice.equals("null")) {
                        delivery_price.setText(deliveryPrice);
                    }

                    imageUrls = new ArrayList<String>();

                    int sizePM = productResponse.getData().getImages().size();
                    Log.d("sizePM", String.valueOf(sizePM));
                    for (int i = 0; i < sizePM; i++) {
                        String images = (productResponse.getData().getImages().get(i).getUrl());
                        Log.d("uri_img", images);
                        imageUrls.add(images);
                        Log.d("uri_imgProductImageUri", String.valueOf(imageUrls));
                    }

                    viewPager = findViewById(R.id.vpPager);
                    pagerAdapter = new ImagePagerAdapter(ProductDetailedPager.this, imageUrls);
                    viewPager.setAdapter(pagerAdapter);
                    DotsIndicator dotsIndicator = (DotsIndicator) findViewById(R.id.dots);
                    dotsIndicator.setViewPager(viewPager);
                    setupRecommendations();
                }
            }

            @Override
            public void onFailure(@NonNull Call<ProductResponse> call, @NonNull Throwable t) {
                Log.d("sssss", "errror");
                t.printStackTrace();
            }
        });
    }

    /**
     * Builds the list from imageUrls, so it must run after a product response has filled that
     * list; before that, the adapter receives null. Each call replaces the previous adapter.
     */
    public final void setupRecommendations() {
        RecyclerView recyclerView = findViewById(R.id.recommendations_rv);
        // A GridLayoutManager with a span count of 1 lays the items out as a single column.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        recyclerView.setAdapter(new RecommendationAdapter(ProductDetailedPager.this, imageUrls));
    }

    /**
     * Every touch is still passed to super, so handling is unchanged; ACTION_DOWN is only logged.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if(ev.getAction() == MotionEvent.ACTION_DOWN)
            Log.e("debug", "onTouchEvent: ");

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Coming back from a stopped state runs both onRestart and onResume, so the badge is recounted
     * twice. Both counts read the same table, so they show the same number.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        updateCartBadge(); Log.d("haraonRestart", "onRestart");
    }
    @Override
    public void onResume() {
        super.onResume();
        updateCartBadge(); Log.d("haraonResume", "onResume");

    }
}
