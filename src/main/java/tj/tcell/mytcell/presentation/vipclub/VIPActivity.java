/*
 * Builds the VIP club screen: a grid of VIP places, a banner carousel, and entry points to the
 * city, filter and help dialogs, the loyalty screen and the QR scanner. onCreate binds the views
 * and calls loadVipList. On success, that call fires loadBanners and hands the new vipItems to
 * setupVipLists, which splits them between primaryList and secondaryList; banner results go
 * through setupBannerPager. onCityChanged and onCategorySelected clear the lists, reload from
 * their own endpoint and reuse the same setup methods. vipItems, banners and currentBannerIndex
 * are shared by these callbacks, the page callback and autoScrollTask, which onResume schedules on
 * handler and onPause cancels.
 */
package tj.tcell.mytcell.presentation.vipclub;

import androidx.core.content.ContextCompat;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.Gson;

import retrofit2.Response;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.relex.circleindicator.CircleIndicator3;

import tj.tcell.odp.R;

import tj.tcell.mytcell.presentation.luckywheel.LoyaltyProgramActivity;
import tj.tcell.mytcell.utils.AppHelper;
import tj.tcell.mytcell.utils.UserSession;

import androidx.appcompat.app.AppCompatActivity;
import dagger.hilt.android.AndroidEntryPoint;
import javax.inject.Inject;
import retrofit2.Call;
import retrofit2.Callback;

/**
 * Экран VIP‑клуба. Отображает карточки VIP‑мест, баннеры и позволяет
 * фильтровать и сканировать QR‑код оплаты.
 */
@AndroidEntryPoint(AppCompatActivity.class)
public class VIPActivity extends Hilt_VIPActivity implements VipListAdapter.ItemClickListener, CategoryDialog.Listener, FilterDialog.Listener {


    /**
     * Item taps from either list adapter arrive here and are only logged with their position.
     */
    @Override
    public void onItemClick(View view, int position) {
        Log.e("TAG", "onItemClick: " +position);
    }

    public RecyclerView primaryList;
    public ProgressBar primaryProgress;
    public ProgressBar secondaryProgress;
    public ProgressBar tertiaryProgress;

    public VipListAdapter primaryListAdapter;
    public VipListAdapter secondaryListAdapter;
    public BannerAdapter bannerAdapter;

    public ViewPager2 bannerPager;
    private ViewPager2.OnPageChangeCallback bannerPageCallback;
    /**
     * Written by the page callback on each page selection and advanced by autoScrollTask, so
     * automatic scrolling continues from a page the user swiped to.
     */
    public int currentBannerIndex = 0;
    /**
     * Milliseconds passed to postDelayed, both for the first run scheduled in onResume and for
     * every repost from autoScrollTask.
     */
    public int autoScrollDelay = 5000; // 5 seconds delay
    /**
     * Created in onCreate on the main thread, so autoScrollTask runs there and may touch
     * bannerPager directly.
     */
    public Handler handler;
    public CardView scanCard, filterCard;

    public TextView cityLabel;
    public TextView tiersLabel;
    public TextView loyaltyLabel;
    public TextView bannerTitleLabel;
    public TextView headerText;
    public TextView categoryLabel;
    public TextView helpLabel;

    public RelativeLayout cityPicker;
    public RecyclerView secondaryList;
    public CardView bannerCard;
    public AppHelper localStore;
    public ConstraintLayout rootLayout;

    public CircleIndicator3 pageIndicator;

    /**
     * Each successful response replaces this list rather than appending to it. onCityChanged and
     * onCategorySelected clear it first, and setupVipLists reads it.
     */
    public List<VipItem> vipItems;
    /**
     * Replaced by loadBanners or onCityChanged before setupBannerPager builds the adapter from it.
     */
    public List<Banner> banners;
    public List<Tier> items;
    /** Строки подписей на экране. */
    public String bannerTitle;
    public String toolbarTitle;
    public String loyaltyTitle;
    public String tiersTitle;
    public String cityTitle;
    public Toolbar toolbar;

    @Inject
    public UserSession apiClient;


    /*=======================BINDING CITIES AND FILTERS================*/

    /**
     * Выбираем категорию магазина в отфильтрованом списке
     *
     * @param categoryId идентификатор категории
     * @param category   название категории
     */
    @Override
    @SuppressLint("NewApi")
    public void onCategorySelected(String categoryId, String category) {
        Log.e("TAG", "onButtonClicked: " + categoryId);
        categoryLabel.setText(category);
        // Both adapters are detached before vipItems.clear(), since setupVipLists built them from
        // vipItems or from subList views of it.
        secondaryList.setAdapter(null);
        primaryList.setAdapter(null);
        vipItems.clear();
        // The category id goes to loadVipListByCategory, which refills the lists but leaves the
        // banners unchanged.
        loadVipListByCategory(categoryId);
    }

    /**
     * Устанавливает город и перезагружает список мест.
     * @param id идентификатор города
     * @param city название города
     */
    @Override
    @SuppressLint("NewApi")
    public void onCityChanged(String id, String city) {
        // Resets the filter card to the transparent background that onCreate also sets.
        filterCard.setBackgroundColor(Color.TRANSPARENT);
        secondaryList.setAdapter(null);
        primaryList.setAdapter(null);
        vipItems.clear();
        // Unlike a category change, a city change also clears banners and hides the page indicator
        // until the new response arrives.
        banners.clear();
        primaryProgress.setVisibility(View.VISIBLE);
        cityLabel.setText(city);
        pageIndicator.setVisibility(View.GONE);
        // Готовим параметры запроса
        HashMap<String, Integer> mapSort = new HashMap<>();
        // The id must be a decimal integer string, otherwise Integer.parseInt throws
        // NumberFormatException before any request is sent; for example "12" becomes {city_id=12}.
        mapSort.put("city_id", Integer.parseInt(id));
        Log.e("TAG", "MapSort: " +mapSort);
        apiClient.getApi().getVipPlacesByCity(mapSort).enqueue(
                new Callback<CityVipResponse>() {
                    @Override
                    public void onResponse(@NonNull Call<CityVipResponse> call, @NonNull Response<CityVipResponse> response) {
                        if (response.isSuccessful()) {
                            // One response carries both places and banners, so both setup methods
                            // run here and no separate loadBanners call is made.
                            vipItems = response.body().getVipItems();
                            banners = response.body().getBanners();
                            pageIndicator.setVisibility(View.VISIBLE);
                            primaryProgress.setVisibility(View.GONE);

                            setupVipLists();
                            setupBannerPager();
                            headerText.setText(response.body().getTitle());

                        } else {
                            Toast.makeText(VIPActivity.this, "Ошибка повторите запрос позже", Toast.LENGTH_LONG).show();
                        }
                    }
                    @Override
                    public void onFailure(@NonNull Call<CityVipResponse> call, @NonNull Throwable t) {
                        Log.d("sssss", "errror");
                        t.printStackTrace();
                        primaryProgress.setVisibility(View.GONE);
                        Toast.makeText(VIPActivity.this, getString(R.string.error_generic), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Настраивает пейджер баннеров и индикатор переключения.
     */
    public final void setupBannerPager() {
        // A new adapter is built from the current banners on every call, so each city change or
        // banner load replaces the carousel content.
        bannerAdapter = new BannerAdapter(this, banners);
        bannerPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        bannerPager.setAdapter(bannerAdapter);
        // The previous callback is removed first, because setupBannerPager can run several times
        // and every registered callback would keep writing currentBannerIndex.
        if (bannerPageCallback != null) {
            bannerPager.unregisterOnPageChangeCallback(bannerPageCallback);
        }
        bannerPageCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // Обновляем индекс текущего баннера
                currentBannerIndex = position;
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        };
        bannerPager.registerOnPageChangeCallback(bannerPageCallback);
        // The indicator is rebound after the adapter is set, so its dots follow the new banner
        // count.
        pageIndicator.setViewPager(bannerPager);
    }

    /*=======================LOAD DATA FROM API AND SETUP LIST VIEW================*/
    /**
     * Загружает список VIP‑мест с сервера и отображает его.
     */
    @SuppressLint("NewApi")
    public final void loadVipList() {
        apiClient.getApi().getVipPlaces().enqueue(
                new Callback<VipListResponse>() {
                    @Override
                    public void onResponse(@NonNull Call<VipListResponse> call, @NonNull Response<VipListResponse> response) {
                        if (response.isSuccessful()) {
                            // loadBanners is called only from here, as soon as the place list
                            // succeeds, and runs alongside the list setup below. If the list call
                            // fails, no banners are requested.
                            loadBanners();
                            vipItems = response.body().getVipItems();
                            Log.e("TAG", "VIPLIST: " + response.body());
                            setupVipLists();
                            primaryProgress.setVisibility(View.GONE);
                                // bannerCard is shown here, and loadBanners hides it again when
                                // its own response succeeds.
                                bannerCard.setVisibility(View.VISIBLE);
                            headerText.setText(response.body().getTitle());
                            pageIndicator.setVisibility(View.VISIBLE);
                        } else {
                            Gson gson = new Gson();
                            try {
                                // The error body is read once as a string and parsed with Gson
                                // into ErrorResponse. A message opens the blocking error dialog;
                                // otherwise a generic toast is shown.
                                ErrorResponse errorResponse = gson.fromJson(response.errorBody().string(), ErrorResponse.class);
                                Log.e("TAG", "error: " + errorResponse);
                                if (errorResponse.getMessage() != null) {
                                    primaryProgress.setVisibility(View.GONE);
                                    showErrorDialog(VIPActivity.this, errorResponse.getMessage());
                                } else {
                                    Toast.makeText(VIPActivity.this, getString(R.string.error_generic), Toast.LENGTH_SHORT).show();
                                }
                            } catch (IOException e) {
                                // The IOException comes from reading the error body and is only
                                // printed.
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<VipListResponse> call, @NonNull Throwable t) {
                        Log.d("sssss", "errror");
                        t.printStackTrace();
                        // Network or conversion failures hide the spinner and show a short generic
                        // toast.
                        primaryProgress.setVisibility(View.GONE);
                        Toast.makeText(VIPActivity.this, getString(R.string.error_generic), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Настраивает списки VIP‑мест в зависимости от количества
     * загруженных элементов. Разделяет данные на две секции.
     */
    public final void setupVipLists() {
        // There are three layouts by size. Fewer than 2 items use one column in primaryList only.
        // 4 or more put the first four in a two-column primaryList and the rest in a two-column
        // secondaryList. 2 or 3 items use two columns in primaryList only.
        if (vipItems.size()<2){
            primaryList.setLayoutManager(new GridLayoutManager(VIPActivity.this, 1));
            primaryListAdapter = new VipListAdapter(this, vipItems);
        } else if (vipItems.size() >=4){
            // For example, with 7 items subList(0,4) gives items 0 to 3 to primaryList and
            // subList(4,7) gives items 4 to 6 to secondaryList. With exactly 4 items, subList(4,4)
            // is empty.
            primaryListAdapter = new VipListAdapter(VIPActivity.this, vipItems.subList(0,4));
            secondaryListAdapter = new VipListAdapter(VIPActivity.this, vipItems.subList(4,vipItems.size()));
            secondaryList.setLayoutManager(new GridLayoutManager(VIPActivity.this, 2));
            primaryList.setLayoutManager(new GridLayoutManager(VIPActivity.this, 2));
            secondaryList.setAdapter(secondaryListAdapter);
        } else {
            // The two smaller cases do not touch secondaryList or secondaryListAdapter; the reload
            // handlers detach both lists' adapters beforehand.
            primaryList.setLayoutManager(new GridLayoutManager(VIPActivity.this, 2));
            primaryListAdapter = new VipListAdapter(this, vipItems);
        }
        primaryListAdapter.setItemClickListener(this);
        // secondaryListAdapter stays null until the list first reaches 4 items, hence the check.
        if (secondaryListAdapter != null) {
            secondaryListAdapter.setItemClickListener(this);
        }
        primaryList.setAdapter(primaryListAdapter);
    }

    /**
     * Загружает баннеры и отображает их в карусели.
     */
    @SuppressLint("NewApi")
    public final void loadBanners() {
        apiClient.getApi().getVipBanners().enqueue(
                new Callback<BannerListResponse>() {
                    @Override
                    public void onResponse(@NonNull Call<BannerListResponse> call, @NonNull Response<BannerListResponse> response) {
                        if (response.isSuccessful()) {
                            // Banners from this endpoint replace the current list before the pager
                            // is rebuilt.
                            banners = response.body().getBanners();
                            Log.e("TAG", "banerList: "+ banners.toString());
                            setupBannerPager();
                            bannerCard.setVisibility(View.GONE);
                        } else {
                            Toast.makeText(VIPActivity.this, getString(R.string.banners_error), Toast.LENGTH_LONG).show();
                        }
                    }
                    @Override
                    public void onFailure(@NonNull Call<BannerListResponse> call, @NonNull Throwable t) {
                        // Failures are only logged; the place list stays as it is.
                        Log.d("sssss", "errror");
                        t.printStackTrace();
                    }
                });
    }

    /**
     * Фильтрует список VIP‑мест по выбранной категории.
     * @param category идентификатор выбранной категории
     */
    @SuppressLint("NewApi")
    public final void loadVipListByCategory(String category) {
        // The query map holds the single key category; the second put below writes the same value
        // under the same key.
        HashMap<String, String> mapSort = new HashMap<>();
        mapSort.put("category", category);
        CategoryFilter categoryFilter = new CategoryFilter(category);

        primaryProgress.setVisibility(View.VISIBLE);
        mapSort.put("category", category);
        Log.e("TAG", "MapSort: " +mapSort);
        apiClient.getApi().getVipPlacesByCategory(mapSort).enqueue(
                new Callback<VipCategoryResponse>() {
                    @Override
                    public void onResponse(@NonNull Call<VipCategoryResponse> call, @NonNull Response<VipCategoryResponse> response) {
                        if (response.isSuccessful()) {
                            pageIndicator.setVisibility(View.VISIBLE);
                            // Only vipItems is replaced here; banners and the pager keep their
                            // previous content.
                            vipItems = response.body().getVipItems();
                            Log.e("TAG", "VIPLIST: " + response.body());
                            primaryProgress.setVisibility(View.GONE);
                            setupVipLists();
                        } else {
                            Toast.makeText(VIPActivity.this, "Ошибка повторите запрос позже", Toast.LENGTH_LONG).show();
                        }
                    }
                    @Override
                    public void onFailure(@NonNull Call<VipCategoryResponse> call, @NonNull Throwable t) {
                        Log.d("sssss", "errror");
                        t.printStackTrace();
                        primaryProgress.setVisibility(View.GONE);
                        Toast.makeText(VIPActivity.this, getString(R.string.error_generic), Toast.LENGTH_SHORT).show();
                    }
                });
    }
    /**
     * Автоматически перелистывает баннеры.
     */
    public Runnable autoScrollTask = new Runnable() {
        @Override
        public void run() {
            try {
                // Количество баннеров
                int itemCount = bannerAdapter.getItemCount();
                // Any exception, including a null bannerAdapter before banners exist, skips the
                // repost below; the catch block reposts instead.
                if (currentBannerIndex >= itemCount - 1) {
                    // Wraps from the last page back to the first. With 3 banners, index 2 becomes
                    // 0 and index 0 becomes 1. With no banners, itemCount - 1 is -1, so the index
                    // stays 0.
                    currentBannerIndex = 0;
                } else {
                    currentBannerIndex++;
                }
                bannerPager.setCurrentItem(currentBannerIndex, true);
                // Each run reposts itself, so the loop continues until onPause removes the pending
                // task.
                handler.postDelayed(this, autoScrollDelay);
            } catch (Exception e) {
                // Ошибки автопрокрутки игнорируются
                handler.postDelayed(this, autoScrollDelay);
            }
        }
    };
    /**
     * Показывает диалоговое окно с текстом ошибки.
     * @param context контекст
     * @param msg сообщение об ошибке
     */
    public void showErrorDialog(Context context, String msg) {
        final Dialog dialog = new Dialog(context, R.style.ErrorDialogTheme);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_background);
        if (!dialog.isShowing()) {
            // requestWindowFeature comes before setContentView, as Android requires for window
            // features.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Back press and outside taps cannot cancel the dialog, so the OK button is the only
            // way out.
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.dialog_error);

            //setting layout parameters
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.copyFrom(dialog.getWindow().getAttributes());
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            TextView bodyText = (TextView) dialog.findViewById(R.id.dialog_message);
            bodyText.setText(msg);
            Button okBtn = dialog.findViewById(R.id.dialog_button);
            okBtn.setVisibility(View.VISIBLE);
            okBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissing and then calling onBackPressed leaves this screen as well, so
                    // acknowledging the error ends the VIP screen.
                    dialog.dismiss();
                    onBackPressed();
                }
            });
            dialog.show();
        }
    }
    @Override
    @RequiresApi(api = 21)
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip);
        handler = new Handler();
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        localStore = new AppHelper(this);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
        getSupportActionBar().setTitle("");
        ImageView backBtn = toolbar.findViewById(R.id.back_button);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Чистим меню тулбара, чтобы ничего лишнего не отображалось
        toolbar.getMenu().clear();

        helpLabel = findViewById(R.id.help_label);
        rootLayout = findViewById(R.id.root_layout);
        scanCard = findViewById(R.id.scan_card);
        cityPicker = findViewById(R.id.city_picker);
        secondaryProgress = findViewById(R.id.secondary_progress);
        bannerPager = findViewById(R.id.banner_pager);
        bannerCard = findViewById(R.id.banner_card);
        filterCard = findViewById(R.id.filter_card);
        cityLabel = findViewById(R.id.city_label);
        // tiersLabel and helpLabel both resolve to R.id.help_label, so that single view shows
        // tiersTitle and a click on it opens HelpDialog.
        tiersLabel = findViewById(R.id.help_label);
        loyaltyLabel = findViewById(R.id.loyalty_label);
        bannerTitleLabel = findViewById(R.id.banner_title);
        tertiaryProgress = findViewById(R.id.tertiary_progress);
        headerText = findViewById(R.id.header_text);

        filterCard.setBackgroundColor(ContextCompat.getColor(VIPActivity.this, android.R.color.transparent));
        secondaryList = findViewById(R.id.secondary_list);
        primaryList = findViewById(R.id.primary_list);
        primaryProgress = findViewById(R.id.primary_progress);
        // The lists start empty, so the clear() calls in the change handlers have an object to act
        // on before any response arrives.
        vipItems = new ArrayList<>();
        banners = new ArrayList<>();
        items = new ArrayList<>();
        // enqueue returns at once, and its callback runs on the main thread only after onCreate
        // finishes. Views assigned below, such as pageIndicator, are therefore ready when it uses
        // them.
        loadVipList();

        categoryLabel = findViewById(R.id.category_label);
        categoryLabel.setText("Все категории");

        AlphaAnimation animation = new AlphaAnimation(1f, 0.8f);
        // Context.getDrawable needs API 21, which the RequiresApi annotation on onCreate declares.
        scanCard.setBackgroundDrawable(getDrawable(R.drawable.scan_card_background));

        pageIndicator = findViewById(R.id.page_indicator);

        bannerTitle = getString(R.string.banner_title);
        this.toolbarTitle = getString(R.string.vip_club);
        loyaltyTitle = getString(R.string.loyalty_program);
        tiersTitle = getString(R.string.tiers);
        cityTitle = getString(R.string.city);

        toolbarTitle.setText(this.toolbarTitle);
        cityLabel.setText(cityTitle);
        tiersLabel.setText(tiersTitle);
        loyaltyLabel.setText(loyaltyTitle);
        bannerTitleLabel.setText(bannerTitle);

        filterCard.setOnClickListener(this::showFilterDialog);

        loyaltyLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(VIPActivity.this, LoyaltyProgramActivity.class));
            }
        });

        cityPicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogFragment dialogFragment = new CategoryDialog();
                // The city, filter and help dialogs all use the tag TAG_DIALOG. Each is shown only
                // when no fragment with that tag is attached, so one dialog is open at a time.
                Fragment fragment = getSupportFragmentManager().findFragmentByTag("TAG_DIALOG");
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                if(fragment == null) {
                    fragmentTransaction.addToBackStack(null);
                    dialogFragment.setStyle(0, R.style.CityDialogTheme);
                    dialogFragment.show(getSupportFragmentManager(), "TAG_DIALOG");
                }
            }
        });

        scanCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // QrActivity handles the camera permission itself; this screen only launches it.
                startActivity(new Intent(getApplicationContext(), QrActivity.class));
            }
        });

        toolbarTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        helpLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogFragment dialogFragment = new HelpDialog();
                Fragment fragment = getSupportFragmentManager().findFragmentByTag("TAG_DIALOG");
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                if(fragment == null) {
                    fragmentTransaction.addToBackStack(null);
                    dialogFragment.setStyle(0, R.style.HelpDialogTheme);
                    dialogFragment.show(getSupportFragmentManager(), "TAG_DIALOG");
                }
            }
        });
    }

    private void showFilterDialog(View v) {

        Log.e("TAG", "onClick: HAHA it's working");
        DialogFragment dialogFragment = new FilterDialog();
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("TAG_DIALOG");
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if(fragment == null) {
            fragmentTransaction.addToBackStack(null);
            dialogFragment.setStyle(0, R.style.FilterDialogTheme);
            dialogFragment.show(getSupportFragmentManager(), "TAG_DIALOG");
        }
    }
    @Override
    public void onPause() {
        // Removing the pending run on pause keeps the task from touching the hidden pager, and
        // stops a later onResume from starting a second loop.
        super.onPause();
        // При паузе останавливаем автопрокрутку баннеров
        handler.removeCallbacks(autoScrollTask);
    }

    @Override
    public void onResume() {
        // The first scroll happens autoScrollDelay ms after resuming. If no banner adapter exists
        // yet, the task's catch branch simply reposts.
        super.onResume();
        // При возобновлении запускаем автопрокрутку
                handler.postDelayed(autoScrollTask, autoScrollDelay);
    }
}
