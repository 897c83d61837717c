/*
 * Shows the user's catch-luck ID list, a banner and two purchase buttons, with texts chosen by the
 * language code that UserSession returns. onCreate binds the views and starts one asynchronous
 * request through loadDiscounts. On success the callback fills catchItems, discounts, discountMap,
 * bannerUrl and price, reveals the banner and buttons, and sorts the list; on failure it shows the
 * error block instead. The click handlers read those fields and pass them as arguments to
 * DiscountDialogFragment or BuyDialogFragment. The banner opens a promotion page in MyWebView, and
 * the search icon opens SearchCatchLuck.
 */
package tj.tcell.mytcell.presentation.catchluck;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import tj.tcell.odp.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import dagger.hilt.android.AndroidEntryPoint;

import java.io.Serializable;
import java.net.SocketTimeoutException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tj.tcell.mytcell.utils.AppHelper;
import tj.tcell.mytcell.utils.MyWebView;
import tj.tcell.mytcell.utils.UserSession;

/**
 * Hilt injects repository inside super.onCreate, before any line that reads it.
 */
@AndroidEntryPoint(AppCompatActivity.class)
public class CatchLuckActivity extends Hilt_CatchLuckActivity implements Serializable {

    @Inject
    public UserSession repository;
    public static final String LOG_TAG = "CatchLuck";
    public AppHelper analytics;
    public RecyclerView catchList;

    public String toolbarTitle;
    public String priceLabel;
    public String idLabel;
    public String dateLabel;
    public String buyButtonText;
    public TextView dateLabelView;
    public TextView priceLabelView;
    public TextView idLabelView;
    public Button buyButton;
    public TextView priceValue;
    public ProgressBar progressBar;
    /**
     * Replaced by the response's discount list and passed to both dialogs, in their constructors
     * and as an Object array under the "discount" argument.
     */
    public List<CatchLuckDiscount> discounts;
    public ImageView bannerView;
    public Button buyWithIdButton;
    public TextView emptyText;
    public String emptyMessage;
    /**
     * Starts empty for the adapter, then is replaced by the list from a successful response and
     * sorted newest first in place.
     */
    public ArrayList<CatchLuck> catchItems;
    /**
     * Language code from UserSession: 1 selects Russian texts, 2 English and 3 Tajik; any other
     * value leaves the text fields and languagePrefix null.
     */
    public long catchType;
    public TextView errorText;
    public String errorMessage;
    public ImageView searchButton;
    public CardView discountCard;
    /**
     * Null until a successful response calls setPrice; both buy handlers call toString on it.
     */
    public Double price;
    /**
     * Path segment placed before the promotion page path: empty for Russian, "en/" or "tj/"
     * otherwise.
     */
    public String languagePrefix;
    public LinearLayout errorContainer;
    public CatchLuckAdapter catchAdapter;
    /**
     * Maps discount id to value and is filled from every successful response; a repeated id keeps
     * the last value.
     */
    public Map<Integer, Double> discountMap;
    /**
     * Replaced by the response's banner URL on success; until then DiscountDialogFragment receives
     * the initial value.
     */
    public String bannerUrl;

    /**
     * Handles the toolbar's up navigation like a back press.
     *
     * @return always true
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        // Clearing the translucent flag and enabling system bar backgrounds are both needed for
        // setStatusBarColor on the next line to take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.status_bar));
        setContentView(R.layout.activity_catch_luck);
        bannerUrl = "1";
        catchItems = new ArrayList<>();
        discountMap = new HashMap<>();
        analytics = new AppHelper(this);
        analytics.setInitialValue("0");
        catchList = (RecyclerView) findViewById(R.id.catch_luck_list);
        dateLabelView = (TextView) findViewById(R.id.date_label);
        priceLabelView = (TextView) findViewById(R.id.price_label);
        idLabelView = (TextView) findViewById(R.id.id_label);
        buyButton = (Button) findViewById(R.id.buy_button);
        priceValue = (TextView) findViewById(R.id.price_value);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        bannerView = (ImageView) findViewById(R.id.banner_image);
        emptyText = (TextView) findViewById(R.id.empty_text);
        discountCard = (CardView) findViewById(R.id.discount_card);
        errorText = (TextView) findViewById(R.id.error_text);
        searchButton = (ImageView) findViewById(R.id.search_button);
        errorContainer = (LinearLayout) findViewById(R.id.error_container);
        buyWithIdButton = (Button) findViewById(R.id.buy_with_id_button);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // enqueue returns at once, and Retrofit delivers the callback on the main thread after
        // onCreate returns. That is why resetting discounts below and creating catchAdapter later
        // both happen before the response is applied.
        loadDiscounts();

        discounts = new ArrayList<>();


        // Texts are chosen here and bound to the views at the end of onCreate; a code outside 1 to
        // 3 sets none of them.
        catchType = repository.getCatchType();
        if (catchType == 1) {
            toolbarTitle = "Лови удачу";
            priceLabel = "Стоимость";
            idLabel = "ID";
            dateLabel = "Дата приобретения";
            buyButtonText = "Приобрести ID";
            emptyMessage = "У вас еще нет ID-кодов. Приобретайте ID и получите шанс выиграть призы!";
            errorMessage = getString(R.string.catch_luck_error_ru);
            languagePrefix = "";
        }
        if (catchType == 2) {
            toolbarTitle = "Catch the luck";
            priceLabel = "Price";
            idLabel = "ID";
            dateLabel = "Date of purchase";
            buyButtonText = "Purchase ID";
            emptyMessage = "You don't have any ID. Purchase to win!";
            errorMessage = getString(R.string.catch_luck_error_en);
            languagePrefix = "en/";
        }
        if (catchType == 3) {
            toolbarTitle = "Бурд намо";
            priceLabel = "Нарх";
            idLabel = "ID";
            dateLabel = "Санаи харид";
            buyButtonText = "Хариди ID-рамз";
            emptyMessage = "Шумо ҳоло ягон рамз надоред. Барои ғолиб шудан харидори намоед!";
            errorMessage = getString(R.string.catch_luck_error_tj);
            languagePrefix = "tj/";
        }

        //banner image click event
        bannerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle extras = new Bundle();
                Intent intent = new Intent(CatchLuckActivity.this, MyWebView.class);
                extras.putString("web", "https://www.operator.example/" + languagePrefix + "promotion/catch-luck.php");
                intent.putExtras(extras);
                startActivity(intent);
            }
        });
        //search click event
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("TAG", "catchLucksBefore: " + catchItems);
                startActivity(new Intent(CatchLuckActivity.this, SearchCatchLuck.class));
            }
        });
        //buy button click event
        buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Stores the current price before the dialog opens; price comes only from a
                // successful response.
                analytics.saveSelectedPrice(getPrice().toString());

                // The same discounts list goes to the constructor and, below, as an Object array
                // argument, along with discountMap and bannerUrl.
                final DiscountDialogFragment discountDialog = new DiscountDialogFragment(discounts, bannerUrl);

                Bundle extras = new Bundle();
                extras.putSerializable("map", (Serializable) discountMap);
                extras.putSerializable("discount", discounts.toArray());
                extras.putSerializable("banner", bannerUrl);
                discountDialog.setArguments(extras);

                // Looking up the tag stops a second copy of the dialog from opening while one is
                // already attached under "TAG_DIALOG".
                Fragment fragment = getSupportFragmentManager().findFragmentByTag("TAG_DIALOG");

                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

                if (fragment == null) {
                    transaction.addToBackStack(null);
                    discountDialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.catch_luck_dialog);
                    discountDialog.show(getSupportFragmentManager(), "TAG_DIALOG");
                }
            }
        });
        buyWithIdButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e(LOG_TAG, "onClick: eefef");
                analytics.saveSelectedPrice(getPrice().toString());
                BuyDialogFragment buyDialog = new BuyDialogFragment(discounts);

                Bundle extras = new Bundle();
                extras.putSerializable("map", (Serializable) discountMap);
                extras.putSerializable("discount", discounts.toArray());

                buyDialog.setArguments(extras);

                // Uses its own tag, so this dialog and the discount dialog are guarded separately.
                Fragment fragment = getSupportFragmentManager().findFragmentByTag("TAG_DIALOG_BUY");

                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

                if (fragment == null) {
                    transaction.addToBackStack(null);
                    buyDialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.catch_luck_dialog);
                    buyDialog.show(getSupportFragmentManager(), "TAG_DIALOG_BUY");
                }
            }
        });
        dateLabelView.setText(dateLabel);
        idLabelView.setText(idLabel);
        priceLabelView.setText(priceLabel);
        emptyText.setText(emptyMessage);
        buyButton.setText(buyButtonText);
        TextView textView = (TextView) toolbar.findViewById(R.id.toolbar_title);
        textView.setText(toolbarTitle);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Hiding the built-in title leaves only the custom toolbar_title view, which shows
        // toolbarTitle.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        catchList.setLayoutManager(layoutManager);
        // The adapter starts with the empty list; the response later hands it the fetched items
        // through updateItems.
        catchAdapter = new CatchLuckAdapter(this, catchItems);
        catchList.setAdapter(catchAdapter);
        analytics.attachRecyclerView(catchList);
    }

    public Double getPrice() {
        return price;
    }

    /**
     * function that fetch available discounts
     */
    public final void loadDiscounts() {

        repository.getApi().catchLuck().enqueue(new Callback<CatchLuckResponse>() {
            @RequiresApi(api = Build.VERSION_CODES.N)
            @Override
            public void onResponse(Call<CatchLuckResponse> call, Response<CatchLuckResponse> response) {
                // A non-2xx status or an empty body shows the same error block as a network
                // failure, but without the toast.
                if ((!response.isSuccessful() || response.body() == null)) {
                    int code = response.raw().code();
                    errorContainer.setVisibility(View.VISIBLE);
                    errorText.setText(errorMessage);
                    progressBar.setVisibility(View.GONE);
                } else {
                    // Replaces the list reference; the adapter receives the new list through
                    // updateItems further down.
                    catchItems = response.body().getData().getCatches().getItems();
                    Log.e(LOG_TAG, "onResponse: " + response.body().getMessage());
                    progressBar.setVisibility(View.GONE);
                    discountCard.setVisibility(View.VISIBLE);
                    buyButton.setEnabled(true);
                    discounts = response.body().getDiscounts();
                    Log.e(LOG_TAG, "discountsList: " + response.body().getDiscounts());

                    // collecting discounts to HashMap
                    for (CatchLuckDiscount discount : discounts) {
                        discountMap.put(discount.getId(), discount.getValue());
                    }
                    Log.d(LOG_TAG, "discounts:" + discountMap.toString());

                    // Both purchase buttons become visible only when the response reports
                    // discounts; buyButton was enabled above in either case.
                    if (response.body().hasDiscounts()) {
                        buyButton.setVisibility(View.VISIBLE);
                        buyWithIdButton.setVisibility(View.VISIBLE);
                    }
                    // Stored before the image loads, so the discount dialog gets the address even
                    // if loading fails.
                    bannerUrl = response.body().getBannerUrl();
                    ((RequestBuilder<Drawable>) Glide.with(getApplicationContext())
                            .load(response.body().getBannerUrl())
                            .centerCrop())
                            .listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    // The isDestroyed check avoids touching views after the
                                    // activity was destroyed during the load; returning false lets
                                    // Glide also set the drawable into bannerView itself.
                                    if (!isDestroyed()) {
                                        bannerView.setVisibility(View.VISIBLE);
                                        bannerView.setImageDrawable(resource);
                                    }
                                    return false;
                                }

                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    // The banner view is shown even on failure; returning false
                                    // leaves error handling for the target to Glide.
                                    if (!isDestroyed()) {
                                        bannerView.setVisibility(View.VISIBLE);
                                    }
                                    return false;
                                }
                            })
                            .into(bannerView);

                    catchAdapter.setCountry("TJS");
                    analytics.setRegion("TJS");
                    priceValue.setText(response.body().getTitle());
                    for (int i = 0; i < catchItems.size(); i++)
                        catchAdapter.updateItems(catchItems);
                    // An empty list shows the localized emptyMessage chosen in onCreate.
                    if (catchItems.size() == 0) {
                        emptyText.setVisibility(View.VISIBLE);
                    }
                    // The price comes from the catches block and is read later by both buy
                    // handlers.
                    setPrice(response.body().getData().getCatches().getPrice());
                    // Runs last, after the adapter received the list, and reorders catchItems in
                    // place.
                    sortByDate();
                }
            }

            @Override
            public void onFailure(Call<CatchLuckResponse> call, Throwable throwable) {

                // Every failure shows the error block and hides the progress bar. Timeouts also
                // show a toast.
                errorContainer.setVisibility(View.VISIBLE);
                errorText.setText(errorMessage);
                progressBar.setVisibility(View.GONE);
                if (throwable instanceof SocketTimeoutException) {
                    Toast.makeText(CatchLuckActivity.this, "frfrf", Toast.LENGTH_SHORT).show();
                }

                Log.e(LOG_TAG, "onFailure: Something wrong" + throwable.getMessage());

            }

        });
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    // newest first
    public final void sortByDate() {
        // One format object serves every comparison of this sort, and dates are parsed in the
        // default time zone.
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Collections.sort(catchItems, new Comparator<CatchLuck>() {
            @Override
            public int compare(CatchLuck o1, CatchLuck o2) {
                try {
                    // Comparing o2 to o1 reverses the natural order, so an item bought at 10:05
                    // comes before one bought at 09:40 on the same day. An unparsable date throws
                    // IllegalArgumentException out of Collections.sort and out of the response
                    // callback.
                    return format.parse(o2.getDate()).compareTo(format.parse(o1.getDate()));
                } catch (ParseException e) {
                    throw new IllegalArgumentException(e);
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
