/*
 * Shows a two-column grid of products for one category, fetched page by page from the product API
 * using the filters and sorting passed in the starting intent. onCreate reads the extras, wires
 * the toolbar, cart and filter buttons, and sends the first request. That request's callback
 * clears and refills five parallel lists, four of which feed the adapter. A scroll listener calls
 * loadMoreProducts when the end of the grid comes into view; it appends the next page using the
 * nextPageUrl saved from the previous response, and isLoading stops page requests from
 * overlapping. The cart badge counts rows in the local Korzina table on create and on every
 * resume.
 */
package tj.tcell.mytcell.presentation.tezmarket;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import tj.tcell.mytcell.presentation.tezmarket.data.ApiClient;
import tj.tcell.mytcell.utils.BaseActivity;
import tj.tcell.mytcell.utils.ButtonStyles;
import tj.tcell.mytcell.presentation.tezmarket.data.DatabaseHelper;
import tj.tcell.mytcell.presentation.tezmarket.data.IndexUtils;
import tj.tcell.mytcell.presentation.tezmarket.data.ListUtils;
import tj.tcell.mytcell.presentation.tezmarket.data.LogUtils;
import tj.tcell.mytcell.presentation.tezmarket.data.ProductImage;
import tj.tcell.mytcell.presentation.tezmarket.data.ProductItem;
import tj.tcell.mytcell.presentation.tezmarket.data.ProductsResponse;

import tj.tcell.odp.R;

import tj.tcell.mytcell.utils.ProgressDialogHelper;

import javax.inject.Inject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import tj.tcell.mytcell.utils.LogHelper;

import dagger.hilt.android.AndroidEntryPoint;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tj.tcell.mytcell.utils.FontLoader;

/**
 * Hilt activity: apiService is injected by the generated Hilt_CategoryDetailed base during
 * super.onCreate, so it cannot be used before that call. The activity is also the adapter's
 * ProductClickListener, which turns a tapped grid position into a product id.
 */
@AndroidEntryPoint(BaseActivity.class)
public class CategoryDetailed extends Hilt_CategoryDetailed implements ProductAdapter.ProductClickListener {
  public TextView cartBadge;
  public DatabaseHelper dbHelper;
  public SQLiteDatabase database;
  /**
   * Scroll metrics, recomputed on each downward scroll and compared in onScrolled to detect the
   * end of the grid.
   */
  public int visibleItemCount, pastVisibleItems, totalItemCount;
  /**
   * Shop and brand filters exactly as received in the intent; either is null when that extra was
   * not supplied.
   */
  public ArrayList<String> shopIds, brandIds;
  /**
   * Price bounds and sorting settings from the intent, sent unchanged with every page request; any
   * of them may be null.
   */
  public String minPrice, maxPrice, sortingDirection, sortingField;
  /**
   * Copies of shopIds and brandIds that are never null, empty when the extra was absent, so every
   * request gets a list.
   */
  public ArrayList<String> selectedShopIds, selectedBrandIds;
  /**
   * topicList, chapterList, productIds, imageUrls, categoryAndId, topicAndId and identifier take
   * no part in the product query; the filter button forwards them to NastrokaFiltrov.
   */
  public HashMap<String, ArrayList<String>> topicList;
  public ArrayList<String> chapterList;
  /**
   * Holds the "subCategoryId" extra, not the ids of the products in the grid; those are kept in
   * productIdList.
   */
  public ArrayList<Long> productIds;
  public ArrayList<String> imageUrls;
  public HashMap<String, String> categoryAndId, topicAndId;
  public String identifier;

  /**
   * Product ids in grid order; index i matches row i of productNames, brandNames,
   * productDescriptions and productImages, and onProductClick depends on that alignment.
   */
  public ArrayList<Long> productIdList = new ArrayList<>();

  /**
   * Category id sent with every request; String.valueOf turns an absent extra into the text "null"
   * instead of a null reference.
   */
  public String categoryId;
  /**
   * Scratch list for one product's image URLs, replaced for each product; only its first entry is
   * kept.
   */
  public ArrayList<String> currentProductImages = new ArrayList<>();
  /**
   * Lists given to the adapter in onCreate; the callbacks only mutate these instances and then
   * notify the adapter, never reassigning them.
   */
  public ArrayList<String> productImages = new ArrayList<>();
  public ArrayList<String> productNames = new ArrayList<>();
  public ArrayList<String> productDescriptions = new ArrayList<>();
  public ArrayList<String> brandNames = new ArrayList<>();

  /**
   * URL of the next page; set to null once the server reports that no further page exists.
   */
  public String nextPageUrl = new String();
  /**
   * True when another page may be requested; the scroll listener sets it to false before calling
   * loadMoreProducts, and the page callbacks set it back to true.
   */
  public boolean isLoading = true;

  @Inject public ApiClient apiService;

  public RecyclerView recyclerView;
  public GridLayoutManager layoutManager;
  public ProductAdapter adapter;

  /**
   * Requires API level O.
   */
  @RequiresApi(api = Build.VERSION_CODES.O)
  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The window flags are added before super.onCreate and setContentView, so the layout can
    // extend past the usual screen limits and sit behind a translucent navigation bar.
    Window window = this.getWindow();
    window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_category_detailed);

    AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

    Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);
    toolbar.setNavigationIcon(R.drawable.ic_back);
    toolbar.setNavigationOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            onBackPressed();
          }
        });

    // Loaded once and reused for the title, the error dialog text and its button.
    final Typeface typeface = new FontLoader(this.getApplicationContext()).getTypeface();

    // Reads the cart count immediately; onResume reads it again, so on first start the query runs
    // twice.
    updateCartBadge();

    // The frame, the layout and the icon all open Korzina in the same way;
    // FLAG_ACTIVITY_SINGLE_TOP reuses a Korzina already at the top of the stack instead of
    // stacking another.
    FrameLayout cart = findViewById(R.id.cart_frame);
    cart.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            Intent intent = new Intent(CategoryDetailed.this, Korzina.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
          }
        });
    LinearLayout cart1 = findViewById(R.id.cart_layout);
    cart1.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            Intent intent = new Intent(CategoryDetailed.this, Korzina.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
          }
        });

    ImageView cart2 = findViewById(R.id.cart_icon);
    cart2.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            Intent intent = new Intent(CategoryDetailed.this, Korzina.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
          }
        });

    Intent i = getIntent();

    // The title text arrives under "selected" and the category id under "idSubC".
    final String selected = i.getStringExtra("selected");
    Log.d("shop_idO/-prodavce", String.valueOf(selected));
    final String subCategoryId = i.getStringExtra("idSubC");
    Log.d("category_id_", subCategoryId);

    // Unchecked casts: each extra must have been put as the matching Serializable type, or a
    // ClassCastException is thrown here.
    shopIds = (ArrayList<String>) getIntent().getSerializableExtra("shop_id");
    Log.d("shop_id", (String.valueOf(shopIds)).concat("  99"));
    brandIds = (ArrayList<String>) getIntent().getSerializableExtra("brand_id");
    Log.d("brand_id", (String.valueOf(brandIds)).concat("  99"));
    minPrice = i.getStringExtra("minPrice");
    Log.d("minPrice", (String.valueOf(minPrice)).concat("  99"));
    maxPrice = i.getStringExtra("maxPrice");
    Log.d("maxPrice", (String.valueOf(maxPrice)).concat("  99"));
    sortingDirection = i.getStringExtra("sorting_direction");
    Log.d("sorting_direction", (String.valueOf(sortingDirection)).concat("  99"));
    sortingField = i.getStringExtra("sorting_field");
    Log.d("sorting_field", (String.valueOf(sortingField)).concat("  99"));
    identifier = i.getStringExtra("identifikator");
    Log.d("identifikator", (String.valueOf(identifier)).concat("  99"));
    topicList = (HashMap<String, ArrayList<String>>) i.getSerializableExtra("topicList");
    Log.d("topicListiDetailed", String.valueOf(topicList));
    chapterList = (ArrayList<String>) getIntent().getSerializableExtra("chapterList");
    Log.d("chapterList", String.valueOf(chapterList));
    productIds = (ArrayList<Long>) getIntent().getSerializableExtra("subCategoryId");
    Log.d("subCategoryIdCategoty", String.valueOf(productIds));
    imageUrls = (ArrayList<String>) getIntent().getSerializableExtra("ImageUrls");
    Log.d("ImageUrlsCategoty", String.valueOf(imageUrls));
    categoryAndId = (HashMap<String, String>) i.getSerializableExtra("categoryAndId");
    Log.d("LgategoryAndId", String.valueOf(categoryAndId));
    topicAndId = (HashMap<String, String>) i.getSerializableExtra("topicAndId");
    Log.d("topicAndId", String.valueOf(topicAndId));

    TextView currentCategory = (TextView) findViewById(R.id.category_title);
    currentCategory.setText(selected);
    currentCategory.setTypeface(typeface);

    // Passes the category and the pass-through extras to NastrokaFiltrov. The id read from
    // "idSubC" is sent as "category_id_", and the productIds field goes back out as
    // "subCategoryId".
    LinearLayout btnFilter = findViewById(R.id.filter_button);
    btnFilter.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            Intent intent = new Intent(CategoryDetailed.this, NastrokaFiltrov.class);
            intent.putExtra("selected", selected);
            intent.putExtra("category_id_", String.valueOf(subCategoryId));
            Log.d("tmtaram", subCategoryId);
            intent.putExtra("topicList", topicList);
            intent.putExtra("chapterList", chapterList);
            intent.putExtra("subCategoryId", productIds);
            intent.putExtra("ImageUrls", imageUrls);
            intent.putExtra("categoryAndId", categoryAndId);
            intent.putExtra("topicAndId", topicAndId);
            intent.putExtra("identifikator", identifier);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
          }
        });

    categoryId = String.valueOf(subCategoryId);
    Log.d("CCvcategory_idShop", categoryId);

    // Non-cancelable progress dialog for the first page; the callbacks below capture this instance
    // to close it.
    final AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setCancelable(false);
    builder.setView(R.layout.progress_dialog);
    final AlertDialog alertDialog = builder.create();

    if (ProgressDialogHelper.prepareAndCheckShowing(alertDialog.getWindow(), 0, alertDialog)) {
      alertDialog.dismiss();
    } else {
      alertDialog.show();
    }

    selectedShopIds = new ArrayList<>();

    if (shopIds != null) {
      for (int j = 0; j < shopIds.size(); j++) {
        selectedShopIds.add(shopIds.get(j));
      }
    }

    selectedBrandIds = new ArrayList<>();

    if (brandIds != null) {
      for (int j = 0; j < brandIds.size(); j++) {
        selectedBrandIds.add(brandIds.get(j));
      }
    }

    recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

    // Two columns; the scroll listener reads its positions from this same manager.
    layoutManager = new GridLayoutManager(this, 2);
    recyclerView.setLayoutManager(layoutManager);
    adapter = new ProductAdapter(CategoryDetailed.this, productNames, brandNames, productDescriptions, productImages);
    adapter.setClickListener(CategoryDetailed.this);
    recyclerView.setAdapter(adapter);

    // With item animations turned off, appended pages appear without animation.
    recyclerView.setItemAnimator(null);

    recyclerView.addOnScrollListener(
        new RecyclerView.OnScrollListener() {
          @Override
          public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            // Only downward scrolls are checked, so scrolling back up never starts a page request.
            if (dy > 0) // check for scroll down
            {
              visibleItemCount = layoutManager.getChildCount();
              Log.d("visibleItemCount", String.valueOf(visibleItemCount));
              totalItemCount = layoutManager.getItemCount();
              Log.d("totalItemCount", String.valueOf(totalItemCount));
              pastVisibleItems = layoutManager.findFirstVisibleItemPosition();
              Log.d("pastVisiblesItems", String.valueOf(pastVisibleItems));
              if (isLoading) {
                // Example: 6 child views visible starting at position 14 out of 20 items gives 6 +
                // 14 = 20 >= 20, so the next page is requested. isLoading is cleared first so
                // later scroll events cannot start a second request before this one returns.
                if ((visibleItemCount + pastVisibleItems) >= totalItemCount) {
                  isLoading = false;

                  // A null nextPageUrl means the last page has already arrived. isLoading then
                  // stays false, so later scrolls request nothing.
                  if (nextPageUrl != null) {
                    loadMoreProducts(nextPageUrl);
                  }
                  Log.v("...", "Last Item Wow !");
                  // Do pagination.. i.e. fetch new data
                }
              }
            }
          }
        });

    apiService
        .getService()
        .getProducts(categoryId, null, maxPrice, minPrice, selectedShopIds, selectedBrandIds, sortingDirection, sortingField)
        .enqueue(
            new Callback<ProductsResponse>() {
              @Override
              public void onResponse(@NonNull Call<ProductsResponse> call, @NonNull Response<ProductsResponse> response) {

                // An error body builds a message dialog styled with the shared typeface; only a
                // 401 response fills it with text.
                if (response != null) {
                  if (response.errorBody() != null) {
                    if (alertDialog.isShowing()) {
                      alertDialog.dismiss();
                    } else {
                      alertDialog.show();
                    }
                    final Dialog dialog = new Dialog(CategoryDetailed.this);
                    dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_background);
                    dialog.setContentView(R.layout.dialog_message);
                    TextView message = dialog.findViewById(R.id.message_text);
                    message.setTypeface(typeface);
                    Button btn = dialog.findViewById(R.id.dialog_button);
                    ButtonStyles.apply(btn, typeface, dialog, false, false);

                    // A 401 error body is expected as JSON with meta.message. If it cannot be read
                    // or parsed, the stack trace is printed and the dialog is closed again.
                    if (response.raw().code() == 401) {
                      // If the dialog is not yet visible it is shown; its text then comes from
                      // meta.message, and its button closes it.
                      try {
                        if (dialog.isShowing()) {
                          dialog.dismiss();
                        } else {
                          dialog.show();
                        }
                        String content;

                        content = response.errorBody().string();

                        JSONObject reader = new JSONObject(content);
                        JSONObject sys = reader.getJSONObject("meta");
                        String errorMessage = sys.getString("message");
                        message.setText(errorMessage);

                        btn.setOnClickListener(
                            new View.OnClickListener() {
                              @Override
                              public void onClick(View v) {
                                if (dialog.isShowing()) {
                                  dialog.dismiss();
                                } else {
                                  dialog.show();
                                }
                              }
                            });
                      } catch (JSONException | IOException e) {
                        e.printStackTrace();
                        dialog.dismiss();
                      }
                    }
                  }
                }

                // A successful first page replaces the grid contents: all five parallel lists are
                // cleared before refilling, so repeated loads do not duplicate rows.
                if (response.isSuccessful()) {
                  if (alertDialog.isShowing()) {
                    alertDialog.dismiss();
                  } else {
                    alertDialog.show();
                  }

                  productImages.clear();
                  productNames.clear();
                  productDescriptions.clear();
                  brandNames.clear();
                  productIdList.clear();

                  ProductsResponse body = response.body();

                  // The next link may come back as null or as the text "null"; both mean no
                  // further page. Any other value is stored through String.valueOf.
                  if (body.getData().getLinks().getNext() == null || body.getData().getLinks().getNext().equals("null")) {
                    nextPageUrl = null;
                  } else {
                    nextPageUrl = String.valueOf(body.getData().getLinks().getNext());
                  }

                  Log.d("next_urlProdLoad", nextPageUrl + " 000000");

                  // Each item appends one entry to every parallel list in the same order, which
                  // keeps index i aligned. The price is passed to LogUtils.addWithPrefix with the
                  // "TJS " prefix and productDescriptions, the list that fills the adapter's
                  // description slot.
                  int responseSize = body.getData().getItems().size();
                  if (responseSize > 0) {
                    for (int i = 0; i < responseSize; i++) {

                      String s1 = ((ProductItem) ListUtils.itemAt(body, i)).getBrand().getName();
                      String s2 = ((ProductItem) ListUtils.itemAt(body, i)).getTitle();
                      String s3 = ((ProductItem) ListUtils.itemAt(body, i)).getPrice();
                      Long productId = ((ProductItem) ListUtils.itemAt(body, i)).getId();

                      productNames.add(s2);
                      LogUtils.addWithPrefix("TJS ", s3, productDescriptions);
                      brandNames.add(s1);

                      productIdList.add(productId);

                      ((ProductItem) body.getData().getItems().get(i)).getCategory().getName();

                      currentProductImages = new ArrayList<>();
                      // Every image URL of the product is collected, but only the first is shown.
                      // A product with no images gets a fixed placeholder address, so
                      // productImages stays the same length as the other lists.
                      int sizePM = ((ProductItem) ListUtils.itemAt(body, i)).getImages().size();

                      Log.d("sizePM", String.valueOf(sizePM));
                      for (int y = 0; y < sizePM; y = IndexUtils.logAndAdvance(currentProductImages, "uri_imgProductImageUri", y, 1)) {
                        String img_url = ((ProductImage) ((ProductItem) ListUtils.itemAt(body, i)).getImages().get(y)).getUrl();
                        Log.d("uri_img", img_url);

                        currentProductImages.add(img_url);
                      }

                      if (currentProductImages.size() <= 0) {
                        productImages.add("http://vyzma-nsk.ruprom.ru/templates/images/newdesign/noimage2.png");
                      } else {
                        productImages.add(currentProductImages.get(0));
                      }

                      Log.d("product_id", String.valueOf(productId));
                    }
                    // The whole grid is redrawn because the lists were cleared and rebuilt rather
                    // than extended.
                    adapter.notifyDataSetChanged();
                  }
                } else {
                  // On a non-2xx response the progress dialog is closed and the lists keep their
                  // previous contents.
                  if (alertDialog.isShowing()) {
                    alertDialog.dismiss();
                  }
                }
              }

              @Override
              public void onFailure(@NonNull Call<ProductsResponse> call, @NonNull Throwable throwable) {

                if (alertDialog.isShowing()) {
                  alertDialog.dismiss();
                } else {
                  alertDialog.show();
                }
                Log.d("sssss", "errror");
                throwable.printStackTrace();
              }
            });
  }

  /**
   * Counts the rows of the Korzina table and shows the count on the badge, hiding the badge at
   * zero. An earlier helper is closed first because onResume calls this repeatedly and each call
   * opens a new one. An IOException from updateDatabase becomes an Error and an SQLException is
   * rethrown, so a failure here ends the activity instead of showing a stale count.
   */
  @SuppressLint("Range")
  public void updateCartBadge() {
    int mValueEcomrce = 0;

    if (dbHelper != null) {
      dbHelper.close();
    }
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

    // count(*) without GROUP BY always returns exactly one row, so the value is read from that
    // single row.
    Cursor cr = database.rawQuery("SELECT count(*) as cnt FROM Korzina ", null);

    cr.moveToFirst();
    if (!cr.isAfterLast()) {

      mValueEcomrce = cr.getInt(cr.getColumnIndex("cnt"));
      Log.d("ID", String.valueOf(mValueEcomrce));
      cr.moveToNext();
    }
    cr.close();
    Log.d("mValueEcomrce", String.valueOf(mValueEcomrce));
    cartBadge = (TextView) findViewById(R.id.cart_badge);

    // Example: 3 rows make the badge visible with the text 3; 0 rows set it to GONE, so it takes
    // no space in the layout.
    if (mValueEcomrce == 0) {
      cartBadge.setVisibility(View.GONE);
    } else {
      cartBadge.setVisibility(View.VISIBLE);
      cartBadge.setText(String.valueOf(mValueEcomrce));
    }
  }

  /**
   * id is the adapter position and indexes productIdList directly. The pager receives the product
   * id as a Long, quantity as the int 0 and inactive as the String "0".
   */
  @Override
  public void onProductClick(View view, final int id) {
    Long productId = productIdList.get(id);
    Intent intent = new Intent(this, ProductDetailedPager.class);
    intent.putExtra("product_Id", productId);
    intent.putExtra("quantity", 0);
    intent.putExtra("inactive", "0");
    startActivity(intent);
  }

  /**
   * Logs each ACTION_DOWN and then delegates, so touch handling itself is unchanged.
   */
  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {

    if (ev.getAction() == MotionEvent.ACTION_DOWN) {
      Log.e("debug", "onTouchEvent: ");
    }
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
   * Re-reads the cart count so rows added to or removed from Korzina while another screen was open
   * show on return.
   */
  @Override
  public void onResume() {
    super.onResume();
    updateCartBadge();
  }

  /**
   * Requests the next page and appends it to the grid. The request reads the nextPageUrl field,
   * which holds the same value that onScrolled passed in as nextPage. Each call builds its own
   * progress dialog.
   */
  @RequiresApi(api = Build.VERSION_CODES.O)
  public void loadMoreProducts(String nextPage) {

    final AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setCancelable(false);
    builder.setView(R.layout.progress_dialog);
    final AlertDialog alertDialog = builder.create();

    if (ProgressDialogHelper.prepareAndCheckShowing(alertDialog.getWindow(), 0, alertDialog)) {
      alertDialog.dismiss();
    } else {
      alertDialog.show();
    }

    LogHelper.appendAndLog(new StringBuilder(), nextPageUrl, " 0000", "next_urlProdLoad/before");
    // Index where the new rows will start, taken before the request so the insert range can be
    // computed afterwards.
    int lastPosition = productNames.size();

    apiService
        .getService()
        .getProductsPage(nextPageUrl, categoryId, null, maxPrice, minPrice, selectedShopIds, selectedBrandIds, sortingDirection, sortingField)
        .enqueue(
            new Callback<ProductsResponse>() {
              @Override
              public void onResponse(
                  @NonNull Call<ProductsResponse> call, @NonNull Response<ProductsResponse> response) {
                // The next link is updated before the rows are appended, so the following scroll
                // to the end uses the new URL.
                if (response.isSuccessful()) {

                  Log.d("next_url_api", nextPageUrl);

                  ProductsResponse body = response.body();
                  Log.d("steeeep", "000000");
                  if (alertDialog != null && alertDialog.isShowing()) {
                    alertDialog.dismiss();
                  } else {
                    alertDialog.show();
                  }
                  int responseSize = body.getData().getItems().size();
                  if (body.getData().getLinks().getNext() == null || body.getData().getLinks().getNext().equals("null")) {
                    nextPageUrl = null;
                  } else {
                    nextPageUrl = String.valueOf(body.getData().getLinks().getNext());
                  }
                  LogHelper.appendAndLog(new StringBuilder(), nextPageUrl, " 000000", "next_urlProdLoad");
                  // Rows are appended with the same per-item steps as the first page, but nothing
                  // is cleared, so existing positions stay valid.
                  if (responseSize > 0) {
                    for (int i = 0; i < responseSize; i++) {
                      String s1 = ((ProductItem) ListUtils.itemAt(body, i)).getBrand().getName();
                      String s2 = ((ProductItem) ListUtils.itemAt(body, i)).getTitle();
                      String s3 = ((ProductItem) ListUtils.itemAt(body, i)).getPrice();
                      Long productId = ((ProductItem) ListUtils.itemAt(body, i)).getId();

                      productNames.add(s2);
                      LogUtils.addWithPrefix("TJS ", s3, productDescriptions);
                      brandNames.add(s1);

                      productIdList.add(productId);

                      ((ProductItem) body.getData().getItems().get(i)).getCategory().getName();

                      currentProductImages = new ArrayList<>();
                      int sizePM = ((ProductItem) ListUtils.itemAt(body, i)).getImages().size();

                      Log.d("sizePM", String.valueOf(sizePM));
                      for (int y = 0; y < sizePM; y = IndexUtils.logAndAdvance(currentProductImages, "uri_imgProductImageUri", y, 1)) {
                        String img_url = ((ProductImage) ((ProductItem) ListUtils.itemAt(body, i)).getImages().get(y)).getUrl();
                        Log.d("uri_img", img_url);

                        currentProductImages.add(img_url);
                      }

                      if (currentProductImages.size() <= 0) {
                        productImages.add("http://vyzma-nsk.ruprom.ru/templates/images/newdesign/noimage2.png");
                      } else {
                        productImages.add(currentProductImages.get(0));
                      }

                      Log.d("product_id", String.valueOf(productId));
                    }
                    // Only the new range is announced: with 20 rows before and 40 after,
                    // notifyItemRangeInserted(20, 20) adds rows 20 to 39 and leaves the existing
                    // rows bound.
                    adapter.notifyItemRangeInserted(lastPosition, productNames.size() - lastPosition);
                    Log.d("AllshopsetLoadInserted", "pppppppp");

                    // Re-arms the scroll listener so that reaching the end again requests the
                    // following page.
                    isLoading = true;
                  }
                } else {
                  // A non-2xx page re-arms loading without touching the lists, so the same
                  // nextPageUrl is requested again on the next scroll to the end.
                  isLoading = true;
                  if (alertDialog != null && alertDialog.isShowing()) {
                    alertDialog.dismiss();
                  } else {
                    alertDialog.show();
                  }
                }
              }

              @Override
              public void onFailure(@NonNull Call<ProductsResponse> call, @NonNull Throwable throwable) {

                if (alertDialog != null && alertDialog.isShowing()) {
                  alertDialog.dismiss();
                } else {
                  alertDialog.show();
                }
                Log.d("sssss", "errror");
                // After a network failure loading is re-armed as well, so the same page can be
                // retried by scrolling.
                isLoading = true;
                throwable.printStackTrace();
              }
            });
  }
}
