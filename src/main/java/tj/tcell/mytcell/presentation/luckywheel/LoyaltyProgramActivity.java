package tj.tcell.mytcell.presentation.luckywheel;

import androidx.core.content.res.ResourcesCompat;
import androidx.core.content.ContextCompat;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import dagger.hilt.android.AndroidEntryPoint;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutionException;

import javax.inject.Inject;

import tj.tcell.odp.R;

import tj.tcell.mytcell.utils.FontLoader;
import tj.tcell.mytcell.utils.MyWebView;
import tj.tcell.mytcell.utils.RubikFontSpan;
import tj.tcell.mytcell.utils.UserSession;

/**
 * The generated Hilt base class injects loyaltyService during super.onCreate, so onCreate may only
 * read it after that call.
 */
@AndroidEntryPoint(AppCompatActivity.class)
public class LoyaltyProgramActivity extends Hilt_LoyaltyProgramActivity {

    /**
     * Set by the Glide listener for the image being fetched and read right after the blocking get
     * in loadSegmentImages. Only a true value adds the downloaded bitmap, since a failed load adds
     * its fallback inside the listener itself.
     */
    public boolean prizeBitmapLoaded = false;
    /**
     * All four arrays stay null until the first successful loadWheelData. wheelConfig holds every
     * segment the server sends and segmentList only its first ten, which are what the wheel is
     * sized for. categoryConfig holds the category bounds looked up by CATEGORY_ID, and
     * prizeConfig the exchange list.
     */
    public JsonArray wheelConfig, categoryConfig, prizeConfig, segmentList;
    /**
     * Built in loadWheelData from 325, 325 and 130 dp plus the segment count; its defaultBitmap is
     * the image used for a segment whose download fails.
     */
    public WheelUtils.WheelView wheelView;
    /**
     * Replaced on every image load; the previous view is removed from wheelContainer first, so two
     * wheels do not pile up in the container.
     */
    public WheelRenderView wheelImage;
    public ConstraintLayout wheelContainer;
    public ImageView wheelBackgroundIcon, categoryIcon1, categoryIcon2, categoryIcon3, categoryIcon4, categoryIcon5, decorIcon1, decorIcon2;
    /**
     * currentCategoryId is the id last passed to highlightCategory, either a numeric string or a
     * category name; loadWheelData un-highlights it before highlighting the new one.
     */
    public String timestampText, currentCategoryId = "", noNetworkMessage;
    public CategoryPrizeAdapter prizeAdapter;
    public CardView infoCard;
    public SimpleDateFormat dateFormat;
    public Calendar calendar;
    public AlertDialog loadingDialog;
    public LinearLayout categoryLayout1, categoryLayout2, categoryLayout3, categoryLayout4, categoryLayout5, giftInfoLayout, winnersLayout;
    public ArrayList<HistoryItem> historyItems;
    public Button spinButton;
    public TextView balanceText, spinCountLabel, errorText, spinUnitLabel, progressHintText, rankLabel1, rankLabel2, rankLabel3, rankLabel4, rankLabel5, rankLabel6, rankLabel7, rankLabel8;
    /**
     * prizeId is the service id of the last spin's prize. prizeServiceId is a scratch value for
     * the segment being downloaded, segmentDuration is the per-segment time computed in
     * buildSegmentNames, and termsRequestCode ties the terms screen to onActivityResult.
     */
    public int prizeId, prizeServiceId, segmentDuration, termsRequestCode = 1;
    public ProgressBar categoryProgress1, categoryProgress2, categoryProgress3, categoryProgress4, categoryProgress5;
    public Bitmap prizeBitmap;
    public Activity hostActivity;
    /**
     * Unit word shown next to the spin count; initViews sets it for languages 1 and 3, and
     * updateSpinLabel overwrites it for languages 1 and 2.
     */
    public String spinsWord = "", cachedText;
    /**
     * Written by the spin request callback and polled by spinRepeatListener each time the wheel
     * completes a turn; spin resets all three before starting.
     */
    public boolean prizeReceived = false, spinFailed = false, spinErrorFromServer = false;
    public HashMap<String, String> segmentNames;
    public List<CategoryPrize> categoryItems;
    public Button prizesButton;
    /**
     * One full 360 degree turn takes 800 ms, and the final prize rotation runs two such turns.
     */
    public int spinDurationMs = 300 + 500, retryCount = 0;
    /**
     * Shown on most failures. A spin error reported by the server overwrites it with the server's
     * message, and that text is then used by later errors as well.
     */
    public String defaultErrorMessage = "Ошибка, повторите запрос позже";
    /**
     * Pairs a segment's serv_id with its bitmap, one entry per segment whose image was fetched or
     * replaced by the fallback; it is filled off the main thread and handed to WheelRenderView
     * afterwards.
     */
    public ArrayList<PrizeImage> prizeBitmaps;
    /**
     * Started by spin, paused and rewound whenever a win, purchase or error dialog appears, and
     * released in onDestroy.
     */
    public MediaPlayer spinSound;
    public String lastPrizeName;
    /**
     * Replaced by each successful spin response and then sorted by name.
     */
    public List<PrizeItem> prizeList;
    /**
     * Read once in onCreate; 1, 2 and 3 select the three text variants used throughout.
     */
    public long languageId;

    /**
     * Supplies the language id and getApi. Retrofit delivers enqueue callbacks on the main thread
     * on Android, and the view updates inside those callbacks rely on that.
     */
    @Inject
    public UserSession loyaltyService;

    /**
     * Order matters here: the sound, language, action-bar title and loading dialog come first,
     * initViews then binds every view, and only then does loadWheelData start the request whose
     * callbacks write into those views.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loyalty_program);
        // MediaPlayer.create returns an already prepared player, so spin can call start on it
        // directly.
        spinSound = MediaPlayer.create(this, R.raw.wheel_spin);
        hostActivity = LoyaltyProgramActivity.this;
        languageId = loyaltyService.getLanguageId();
        calendar = Calendar.getInstance();
        dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        timestampText = dateFormat.format(calendar.getTime());
        categoryItems = new ArrayList<>();
        FontLoader fontLoader = new FontLoader(getApplicationContext());
        fontLoader.load();
        // The action bar can be null when the theme has none; then the title setup is skipped.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            ColorDrawable colorDrawable
                    = new ColorDrawable(Color.parseColor("#FFFFFF"));
            getSupportActionBar().setBackgroundDrawable(colorDrawable);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
            // Any languageId other than 1, 2 or 3 leaves the title empty.
            String abTitle = "";
            if (languageId == 1) {
                abTitle = getString(R.string.loyalty_title_ru);
            }
            if (languageId == 2) {
                abTitle = getString(R.string.loyalty_title_en);
            }
            if (languageId == 3) {
                abTitle = getString(R.string.loyalty_title_tj);
            }
            // historyItems is created only inside this branch; without an action bar it stays null
            // until showPrizeList assigns the server's list.
            historyItems = new ArrayList<>();
            // Create a SpannableString
            SpannableString spannableString = new SpannableString(abTitle);

            // Set the ForegroundColorSpan for text color
            int color = Color.parseColor("#B719DE");
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
            // The color span covers the whole title, and because it is inclusive at both ends,
            // text inserted at either end would also be colored.
            spannableString.setSpan(colorSpan, 0, spannableString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

            // Set the custom typeface (font)
            RubikFontSpan typefaceSpan = new RubikFontSpan(this, "Rubik-Regular.ttf");
            // The font span covers the same range as the color, so the whole title is drawn with
            // Rubik-Regular.ttf.
            spannableString.setSpan(typefaceSpan, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            getSupportActionBar().setTitle(spannableString);

        }


        Window window = getWindow();
        window.setStatusBarColor(Color.parseColor("#831DBF"));

        AlertDialog.Builder builder = new AlertDialog.Builder(LoyaltyProgramActivity.this);
        // The loading dialog cannot be cancelled by back or by an outside tap. It is shown and
        // hidden only through setLoading and dismissed in onDestroy.
        builder.setCancelable(false);
        builder.setView(R.layout.dialog_loading);
        loadingDialog = builder.create();
        // A transparent window background leaves only the dialog_loading layout visible.
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Starts empty, so sortPrizes has a list to work on before any spin response arrives.
        prizeList = new ArrayList<>();
        initViews();
        loadWheelData();
    }

    /**
     * Static entry points that only forward to the instance sort methods, for callers that hold
     * the activity.
     */
    public static void sortHistoryOf(LoyaltyProgramActivity activity) {
        activity.sortHistory();
    }

    public static void sortPrizesOf(LoyaltyProgramActivity activity) {
        activity.sortPrizes();
    }

    /**
     * Returns true as soon as any network the system reports is in the CONNECTED state; a missing
     * ConnectivityManager or no connected network gives false. Showing history, loading wheel data
     * and spinning are all gated on it.
     */
    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivett = (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);
        if (connectivett != null) {
            NetworkInfo[] info = connectivett.getAllNetworkInfo();

            for (NetworkInfo anInfo : info)
                if (anInfo.getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }

        }
        return false;

    }

    /**
     * Linear search over categoryConfig by the integer CATEGORY_ID. A missing id returns null, and
     * before categories are loaded the method also shows a toast. The category dialog reads
     * CATEGORY_START_BALL and CATEGORY_END_BALL from the result directly, so it relies on ids 1 to
     * 5 all being present.
     */
    public JsonObject findCategory(int id) {
        JsonObject categoryObject = null;
        if (categoryConfig != null) {
            for (int i = 0; i < categoryConfig.size(); i++) {
                if (id == categoryConfig.get(i).getAsJsonObject().get("CATEGORY_ID").getAsInt()) {
                    return categoryConfig.get(i).getAsJsonObject();
                }

            }
        } else {
            Toast.makeText(hostActivity, R.string.categories_not_loaded, Toast.LENGTH_SHORT).show();
        }


        return categoryObject;
    }

    /**
     * Sorts prizeList in place by name with String.compareTo, which compares character codes, so
     * the order is case-sensitive and "Zeta" comes before "alpha".
     */
    public final void sortPrizes() {
        // Сортировка списка призов
        Collections.sort(prizeList, new Comparator<PrizeItem>() {
            @Override
            public int compare(PrizeItem item1, PrizeItem item2) {
                return item1.getName().compareTo(item2.getName());
            }
        });
    }

    /**
     * Sorts historyItems in place, newest first. Each comparison parses both dates with the
     * yyyy-MM-dd HH:mm:ss pattern, so a single item with a date in another format makes
     * Collections.sort throw IllegalArgumentException.
     */
    public final void sortHistory() {
        DateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        Collections.sort(historyItems, new Comparator<HistoryItem>() {
            @Override
            public int compare(HistoryItem item1, HistoryItem item2) {
                Date date1 = null;
                try {
                    date1 = originalFormat.parse(item1.getDate());
                    Date date2 = originalFormat.parse(item2.getDate());
                    return date2.compareTo(date1); // Сортировка по убыванию (c новой даты)
                } catch (ParseException e) {
                    throw new IllegalArgumentException(e);
                }
            }
        });
    }

    /**
     * Fetches the prize history and shows it in a dialog, keeping the loader up until the request
     * returns. An empty list gives a localized toast instead, a non-2xx answer gives the default
     * error toast, and a transport failure only hides the loader; without a network no request is
     * made.
     */
    public void showPrizeList() {
        if (isNetworkAvailable(this)) {
            setLoading(true);
            loyaltyService.getApi().getHistory().enqueue(new Callback<HistoryResponse>() {
                @Override
                public void onResponse(@NonNull Call<HistoryResponse> call, @NonNull Response<HistoryResponse> response) {
                    setLoading(false);
                    if (response.isSuccessful()) {
                        HistoryResponse result = response.body();
                        // A 2xx response without a body hides the loader and shows nothing.
                        if (result == null) {
                            return;
                        }
                        // Replaces the whole list with the server's items; getData is read without
                        // a null check.
                        historyItems = result.getData().getItems();

                        if (!historyItems.isEmpty() && historyItems.size() > 0) {

                            View prizesView = View.inflate(hostActivity, R.layout.dialog_history, null);
                            TextView title = (TextView) prizesView.findViewById(R.id.history_title);
                            String txt = "";
                            if (languageId == 1) {
                                txt = hostActivity.getString(R.string.history_title_ru);
                            }
                            if (languageId == 2) {
                                txt = hostActivity.getString(R.string.history_title_en);
                            }
                            if (languageId == 3) {
                                txt = hostActivity.getString(R.string.history_title_tj);
                            }
                            title.setText(txt);
                            ListView giftsList = (ListView) prizesView.findViewById(R.id.history_list);
                            HistoryAdapter historyAdapter = new HistoryAdapter(hostActivity, historyItems, languageId);

                            // The list is sorted in place, newest first, before the adapter is
                            // attached to the ListView.
                            sortHistory();

                            giftsList.setAdapter(historyAdapter);


                            ImageView btnCloseHistory = (ImageView) prizesView.findViewById(R.id.btn_close_list);
                            AlertDialog.Builder builder = new AlertDialog.Builder(hostActivity, R.style.LoyaltyDialog);
                            builder.setView(prizesView);
                            final AlertDialog historyDialog = builder.create();
                            // The no-title feature is requested before show, because show is the
                            // call that installs the dialog's content.
                            historyDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            btnCloseHistory.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    historyDialog.dismiss();
                                }
                            });
                            // The size is applied after show: 90% of the visible frame's width and
                            // 80% of its height, so a 1080 by 2000 px frame gives a 972 by 1600 px
                            // dialog.
                            historyDialog.show();
                            if (historyDialog.getWindow() != null) {
                                Rect displayRectangle = new Rect();
                                Window window = hostActivity.getWindow();
                                window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
                                historyDialog.getWindow().setLayout((int) (displayRectangle.width() * 0.9f), (int) (displayRectangle.height() * 0.8f));
                            }
                        } else {
                            String txt = "";
                            if (languageId == 1) {
                                txt = getString(R.string.history_empty_ru);
                            }
                            if (languageId == 2) {
                                txt = getString(R.string.history_empty_en);
                            }
                            if (languageId == 3) {
                                txt = getString(R.string.history_empty_tj);
                            }
                            Toast.makeText(hostActivity, txt, Toast.LENGTH_LONG).show();
                        }


                    } else {
                        // A non-2xx status shows the generic message as a toast, not a dialog.
                        Toast.makeText(hostActivity, defaultErrorMessage, Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<HistoryResponse> call, @NonNull Throwable t) {
                    setLoading(false);
                    t.printStackTrace();
                }
            });
        } else {
            // btnFunc 2 is passed on to ShowDialogTask, which decides what the dialog's button
            // does.
            showErrorDialog(noNetworkMessage, 2);
        }

    }

    public View.OnClickListener prizesClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            showPrizeList();
        }
    };

    /**
     * Opens MyWebView with the page address for the current language in the "web" extra; a
     * languageId outside 1 to 3 sends an empty address.
     */
    public View.OnClickListener giftWheelClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            String url = "";
            if (languageId == 3) {
                url = "https://www.operator.example/tj/gratitude-program/gift-wheel.php";
            }
            if (languageId == 2) {
                url = "https://www.operator.example/en/gratitude-program/gift-wheel.php";
            }
            if (languageId == 1) {
                url = "https://www.operator.example/gratitude-program/gift-wheel.php";
            }
            Bundle b = new Bundle();
            Intent showContent = new Intent(LoyaltyProgramActivity.this, MyWebView.class);
            b.putString("web", url);
            showContent.putExtras(b);
            startActivity(showContent);
        }
    };

    /**
     * Shows the exchange catalogue from prizeConfig in a dialog. PrizeListAdapter reports back
     * through three callbacks: onRefresh reloads the wheel data, onClose dismisses the dialog, and
     * onExchange posts the given object to the purchase endpoint.
     */
    public View.OnClickListener winnersClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            if (prizeConfig != null) {
                View prizesView = View.inflate(hostActivity, R.layout.dialog_exchange, null);
                String title = "";
                String text = "";
                if (languageId == 1) {
                    title = hostActivity.getString(R.string.exchange_title_ru);
                    text = hostActivity.getString(R.string.exchange_description_ru);
                }
                if (languageId == 2) {
                    title = hostActivity.getString(R.string.exchange_title_en);
                    text = hostActivity.getString(R.string.exchange_description_en);
                }
                if (languageId == 3) {
                    title = hostActivity.getString(R.string.exchange_title_tj);
                    text = hostActivity.getString(R.string.exchange_description_tj);
                }
                TextView titleTxt = (TextView) prizesView.findViewById(R.id.exchange_title);
                titleTxt.setText(title);
                TextView descTxt = (TextView) prizesView.findViewById(R.id.exchange_description);
                descTxt.setText(text);
                ListView prizeList = (ListView) prizesView.findViewById(R.id.exchange_list);
                ImageView btnClose = (ImageView) prizesView.findViewById(R.id.btn_close_list);
                AlertDialog.Builder builder = new AlertDialog.Builder(hostActivity, R.style.LoyaltyDialog);
                builder.setView(prizesView);
                final AlertDialog dialog = builder.create();
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                PrizeListAdapter prizeListAdapter = new PrizeListAdapter(hostActivity, prizeConfig, languageId, new PrizeListAdapter.PrizeListListener() {
                    @Override
                    public void onRefresh() {
                        loadWheelData();
                    }

                    @Override
                    public void onClose() {
                        dialog.dismiss();
                    }

                    @Override
                    public void onExchange(JsonObject object) {
                        // The loader covers the purchase, and each branch of both callbacks hides
                        // it again.
                        setLoading(true);
                        loyaltyService.getApi().purchase(object).enqueue(new Callback<PurchaseResponse>() {
                            @Override
                            public void onResponse(@NonNull Call<PurchaseResponse> call, @NonNull Response<PurchaseResponse> response) {
                                setLoading(false);
                                if (response.isSuccessful()) {
                                    PurchaseResponse result = response.body();
                                    // The outcome sits inside getResult as err_code and err_msg.
                                    // Code 0 closes the catalogue and shows err_msg in the result
                                    // dialog, whose OK reloads the wheel data; any other code
                                    // shows err_msg as an error and leaves the catalogue open.
                                    if (result != null && result.getResult() != null) {
                                        JsonObject resultObject = result.getResult().getAsJsonObject();
                                        int errCode = resultObject.get("err_code").getAsInt();
                                        String errmsg = resultObject.get("err_msg").getAsString();
                                        if (errCode == 0) {
                                            dialog.dismiss();
                                            showResultDialog(errmsg);
                                        } else {
                                            setLoading(false);
                                            showErrorDialog(errmsg, 1);
                                        }
                                    } else {
                                        setLoading(false);
                                        showErrorDialog("Ошибка повторите запрос позже", 1);
                                    }
                                } else {
                                    setLoading(false);
                                    showErrorDialog("Ошибка повторите запрос позже", 1);
                                }
                            }

                            @Override
                            public void onFailure(@NonNull Call<PurchaseResponse> call, @NonNull Throwable t) {
                                setLoading(false);
                                showErrorDialog("Ошибка повторите запрос позже", 1);
                                t.printStackTrace();
                            }
                        });
                    }
                });
                prizeList.setAdapter(prizeListAdapter);
                btnClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
                if (dialog.getWindow() != null) {
                    Rect displayRectangle = new Rect();
                    Window window = hostActivity.getWindow();
                    window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
                    // 90% of the visible frame's width and 75% of its height, so 1080 by 2000 px
                    // gives 972 by 1500 px.
                    dialog.getWindow().setLayout((int) (displayRectangle.width() * 0.9f), (int) (displayRectangle.height() * 0.75f));
                }
            } else {
                // prizeConfig stays null until loadWheelData has parsed the exchange prizes.
                Toast.makeText(LoyaltyProgramActivity.this, "Список пуст!", Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Opens a dialog listing the prizes of the tapped cup, with its point range and the user's
     * current level. The cup is identified by the view's tag and its bounds come from
     * categoryConfig. The prize list and the user's category come from a separate request sent
     * while the dialog already shows its spinner.
     */
    public View.OnClickListener categoryClickListener = new View.OnClickListener() {

        @SuppressLint("NewApi")
        @Override
        public void onClick(View view) {
            // The bounds come from the loaded categories; before they arrive findCategory only
            // tells the user so.
            if (categoryConfig == null) {
                findCategory(0);
                return;
            }
            // A new Dialog with the CategoryDialog style is built on every tap.
            Dialog dialog = new Dialog(LoyaltyProgramActivity.this, R.style.CategoryDialog);

            dialog.getWindow().setBackgroundDrawableResource(R.drawable.category_dialog_background);
            if (!dialog.isShowing()) {
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(true);
                dialog.setContentView(R.layout.dialog_category_prizes);

                // The width wraps the content and the height is 80% of the screen's pixel height,
                // so 2000 px gives 1600; these attributes are applied only after show.
                WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                layoutParams.copyFrom(dialog.getWindow().getAttributes());
                layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
                int screenHeight = getResources().getDisplayMetrics().heightPixels;
                layoutParams.height = (int) (screenHeight * 0.8);

                TextView title = dialog.findViewById(R.id.category_dialog_title);
                String lang = "";
                String titleText = "";
                String rankText = "";
                // lang is the language code sent with the prize request, while titleText and
                // rankText are local labels; other languageId values send an empty code.
                if (languageId == 1) {
                    lang = "ru";
                    titleText = "Список призов";
                    rankText = "Уровень: ";
                }
                if (languageId == 2) {
                    lang = "en";
                    titleText = "List of gifts";
                    rankText = "Level: ";
                }
                if (languageId == 3) {
                    lang = "tj";
                    titleText = "Рӯйхати тӯҳфаҳо";
                    rankText = "Сатҳ: ";
                }
                title.setText(titleText);

                TextView categoryTitle = dialog.findViewById(R.id.category_points);
                TextView categoryRank = dialog.findViewById(R.id.category_rank);
                ImageView btnClose = dialog.findViewById(R.id.btn_close);
                ImageView circleIcon = dialog.findViewById(R.id.category_icon);
                final RecyclerView recyclerView = dialog.findViewById(R.id.category_prizes);
                final ProgressBar categoryLoading = dialog.findViewById(R.id.category_loading);

                btnClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });

                // The tag of each cup layout selects the category: bronze 1, silver 2, gold 3,
                // platinum 4 and the club 5. An unmatched tag keeps the defaults, so the request
                // asks for bronze prizes with no icon and empty point bounds.
                String id = view.getTag().toString();
                int iconRes = 0;
                // translateid is the category key sent to the server; allCategoryName only decides
                // whether the range has an upper bound.
                String allCategoryName = "bronze", categoryStartBall = "", categoryEndBall = "", translateid = "bronze";
                switch (id) {
                    case "llSilverCup":
                        JsonObject silverCategory = findCategory(2);
                        categoryStartBall = String.valueOf(silverCategory.get("CATEGORY_START_BALL").getAsInt());
                        categoryEndBall = String.valueOf(silverCategory.get("CATEGORY_END_BALL").getAsInt());
                        Log.e("TAG", "categoryStartBall: " + categoryStartBall + " .. " + categoryEndBall);
                        translateid = "silver";
                        iconRes = R.drawable.silver_cup;
                        allCategoryName = "silver";
                        break;
                    case "llGoldCup":
                        JsonObject goldCategory = findCategory(3);
                        categoryStartBall = String.valueOf(goldCategory.get("CATEGORY_START_BALL").getAsInt());
                        categoryEndBall = String.valueOf(goldCategory.get("CATEGORY_END_BALL").getAsInt());
                        Log.e("TAG", "categoryStartBall: " + categoryStartBall + " .. " + categoryEndBall);
                        translateid = "gold";
                        iconRes = R.drawable.gold_cup;
                        allCategoryName = "gold";
                        break;
                    case "llBronzeCup":
                        JsonObject bronzeCategory = findCategory(1);
                        categoryStartBall = String.valueOf(bronzeCategory.get("CATEGORY_START_BALL").getAsInt());
                        categoryEndBall = String.valueOf(bronzeCategory.get("CATEGORY_END_BALL").getAsInt());
                        Log.e("TAG", "categoryStartBall: " + categoryStartBall + " .. " + categoryEndBall);
                        translateid = "bronze";

                        iconRes = R.drawable.bronze_cup;
                        allCategoryName = "bronze";
                        break;
                    case "llPlatinumCup":
                        JsonObject platinumCategory = findCategory(4);
                        categoryStartBall = String.valueOf(platinumCategory.get("CATEGORY_START_BALL").getAsInt());
                        categoryEndBall = String.valueOf(platinumCategory.get("CATEGORY_END_BALL").getAsInt());
                        Log.e("TAG", "categoryStartBall: " + categoryStartBall + " .. " + categoryEndBall);
                        translateid = "platinum";

                        iconRes = R.drawable.platinum_cup;
                        allCategoryName = "platinum";
                        break;
                    case "llClub99Cup":
                        JsonObject club99Category = findCategory(5);
                        categoryStartBall = String.valueOf(club99Category.get("CATEGORY_START_BALL").getAsInt());
                        categoryEndBall = String.valueOf(club99Category.get("CATEGORY_END_BALL").getAsInt());
                        Log.e("TAG", "categoryStartBall: " + categoryStartBall + " .. " + categoryEndBall);
                        translateid = "99_club";

                        iconRes = R.drawable.club99_cup;
                        allCategoryName = "99_club";
                        break;

                }
                // Copies into final locals so the anonymous callback below can capture them.
                final String finalCategoryStartBall = categoryStartBall;
                final String finalCategoryEndBall = categoryEndBall;
                final int finalIconRes = iconRes;
                final String finalAllCategoryName = allCategoryName;
                final String finalLangTitle = rankText;
                // The response fills the list, the point range and the rank line, and the spinner
                // is hidden in both callbacks.
                loyaltyService.getApi().getCategoryPrizes(translateid, lang).enqueue(new Callback<CategoryPrizesResponse>() {

                    @Override
                    public void onResponse(@NonNull Call<CategoryPrizesResponse> call, @NonNull Response<CategoryPrizesResponse> response) {
                        categoryLoading.setVisibility(View.GONE);
                        if (response.isSuccessful()) {
                            // body() is read without a null check here and below.
                            Log.e("TAG", "RESULT: " + response.body().toString());
                            categoryItems = response.body().getData().getPrizes();
                            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(hostActivity);
                            recyclerView.setLayoutManager(layoutManager);
                            prizeAdapter = new CategoryPrizeAdapter(LoyaltyProgramActivity.this, categoryItems);
                            recyclerView.setAdapter(prizeAdapter);
                            // The club category has no upper bound, so only its start is shown.
                            // Bounds 100 and 499 give "Points: from 100 to 499", while the club
                            // with start 100 gives "Points: from 100 and more".
                            if (languageId == 1) {
                                String ball = "Баллы: от " + finalCategoryStartBall + " до " + finalCategoryEndBall;
                                if (finalAllCategoryName.equals("99_club")) {
                                    ball = "Баллы: от " + finalCategoryStartBall + " и выше";
                                }
                                categoryTitle.setText(ball);
                            }
                            if (languageId == 2) {
                                String ball = "Points: from " + finalCategoryStartBall + " to " + finalCategoryEndBall;
                                if (finalAllCategoryName.equals("99_club")) {
                                    ball = "Points: from " + finalCategoryStartBall + " and more";
                                }
                                categoryTitle.setText(ball);
                            }
                            if (languageId == 3) {
                                String ball = "Холҳо: аз " + finalCategoryStartBall + " то " + finalCategoryEndBall;
                                if (finalAllCategoryName.equals("99_club")) {
                                    ball = "Холҳо: аз " + finalCategoryStartBall + " ва бештар";
                                }
                                categoryTitle.setText(ball);
                            }
                            circleIcon.setImageResource(finalIconRes);

                            // An empty prize list hides the RecyclerView and leaves the header and
                            // icon.
                            if (categoryItems.size() < 1) {
                                recyclerView.setVisibility(View.GONE);
                            }
                            // The server's category name is shown through the localized rank
                            // labels set in initViews. Matching is exact and case-sensitive, and
                            // any name not listed falls back to the silver label.
                            String userCategory = response.body().getData().getUserCategory();
                            String catRang = "";
                            switch (userCategory) {
                                case "Bronze":
                                    catRang = rankLabel4.getText().toString();
                                    break;
                                case "Silver":
                                    catRang = rankLabel5.getText().toString();
                                    break;
                                case "Gold":
                                    catRang = rankLabel6.getText().toString();
                                    break;
                                case "Platinum":
                                    catRang = rankLabel7.getText().toString();
                                    break;
                                case "99 Club":
                                    catRang = rankLabel8.getText().toString();
                                    break;
                                default:
                                    catRang = rankLabel5.getText().toString();
                                    break;
                            }
                            categoryRank.setText(finalLangTitle + catRang);
                        } else {
                            Toast.makeText(hostActivity, defaultErrorMessage, Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<CategoryPrizesResponse> call, @NonNull Throwable t) {
                        // Every kind of failure is handled the same way: the spinner is hidden and
                        // the default error toast is shown.
                        if (t instanceof SocketTimeoutException) {
                        } else if (t instanceof IOException) {
                        } else {
                        }
                        Log.d("sssss", "errror");
                        t.printStackTrace();
                        categoryLoading.setVisibility(View.GONE);
                        Toast.makeText(hostActivity, defaultErrorMessage, Toast.LENGTH_LONG).show();
                    }
                });
                // Shown before the attributes are set, so the size from layoutParams applies to
                // the window that is already on screen.
                dialog.show();
                dialog.getWindow().setAttributes(layoutParams);
            }
        }
    };


    /**
     * Fetches the wheel info and rebuilds the screen from it. On err_code 0 it fills the counters,
     * highlights the user's category, updates the progress bar and hint, parses the three config
     * arrays and starts loadSegmentImages, which hides the loader once the wheel is ready.
     * err_code 1 opens the terms screen, and any other code shows the server's message. Parse
     * errors and missing bodies end in the default error dialog, and non-2xx responses in a toast.
     */
    public void loadWheelData() {
        if (isNetworkAvailable(this)) {
            setLoading(true);
            loyaltyService.getApi().getWheelInfo().enqueue(new Callback<WheelInfoResponse>() {
                @Override
                public void onResponse(@NonNull Call<WheelInfoResponse> call, @NonNull Response<WheelInfoResponse> response) {
                    if (response.isSuccessful()) {
                        Log.e("TAG", "RESPONSE: " + response.toString());
                        if (response.body() != null) {
                            try {
                                int errCode = response.body().getErrCode();
                                String errMsg = response.body().getErrMsg();
                                if (errCode == 0) {
                                    // balanceText shows the number of spins and spinCountLabel
                                    // shows the balance formatted by formatSpinCount. Only
                                    // languages 1 and 2 update the unit word; Tajik keeps the one
                                    // set in initViews.
                                    int spinsCount = response.body().getSpinCount();
                                    balanceText.setText(String.valueOf(spinsCount));
                                    if (languageId == 1 || languageId == 2) {
                                        updateSpinLabel(spinsCount, languageId);
                                    }

                                    spinCountLabel.setText(formatSpinCount(response.body().getBalance()));
                                    // getCategoryProgress becomes the progress bar value, and
                                    // TO_NEW_CATEGORY_BALL from getNewCategoryInfo becomes the
                                    // points shown in the hint text.
                                    int ballCount = response.body().getCategoryProgress();
                                    try {
                                        // Any failure in this block is only logged, so the config
                                        // parsing below still runs.
                                        JsonObject categoyNewBallObject = JsonParser.parseString(response.body().getNewCategoryInfo().toString()).getAsJsonObject();
                                        String currentCategory;
                                        // A nonzero category id is used as a numeric string, and
                                        // zero falls back to the category name; highlightCategory
                                        // and updateCategoryProgress accept both forms. The
                                        // previous highlight is cleared first, or two cups would
                                        // stay enlarged.
                                        if (response.body().getCategoryId() != 0) {
                                            currentCategory = String.valueOf(response.body().getCategoryId());
                                            highlightCategory(currentCategoryId, false);
                                            highlightCategory(currentCategory, true);
                                            updateCategoryProgress(categoyNewBallObject.get("TO_NEW_CATEGORY_BALL").getAsInt(), ballCount, currentCategory);
                                        } else {
                                            currentCategory = response.body().getCategoryName();
                                            highlightCategory(currentCategoryId, false);
                                            highlightCategory(currentCategory, true);
                                            updateCategoryProgress(categoyNewBallObject.getAsJsonObject().get("TO_NEW_CATEGORY_BALL").getAsInt(), ballCount, currentCategory);
                                        }

                                    } catch (Exception e) {
                                        Log.e("TAG", "log4: true");
                                    }
                                    try {
                                        // Each array is re-parsed from the body's toString into a
                                        // standalone JsonArray.
                                        categoryConfig = JsonParser.parseString(response.body().getCategories().toString()).getAsJsonArray();
                                        prizeConfig = JsonParser.parseString(response.body().getExchangePrizes().toString()).getAsJsonArray();
                                        wheelConfig = JsonParser.parseString(response.body().getWheelSegments().toString()).getAsJsonArray();
                                        // Only the first ten segments are drawn. With fewer than
                                        // ten, get throws and the catch below hides the loader and
                                        // shows the default error. Segments past the tenth still
                                        // get names and images.
                                        segmentList = new JsonArray();
                                        for (int i = 0; i < 10; i++) {
                                            segmentList.add(wheelConfig.get(i));
                                        }
                                        // The wheel geometry is rebuilt on every load, before
                                        // buildSegmentNames divides by segmentList's size.
                                        wheelView = new WheelUtils.WheelView(hostActivity,
                                                WheelUtils.dpToPx(hostActivity, 325),
                                                WheelUtils.dpToPx(hostActivity, 325),
                                                WheelUtils.dpToPx(hostActivity, 130),
                                                segmentList.size());
                                        // The loader stays up on this path; loadSegmentImages
                                        // hides it once the new wheel is attached.
                                        if (wheelConfig.size() > 0) {
                                            buildSegmentNames();
                                            loadSegmentImages();
                                        }

                                    } catch (Exception e) {
                                        setLoading(false);
                                        showErrorDialog(defaultErrorMessage, 2);
                                        Log.e("TAG", "log5: true");
                                    }
                                } else if (errCode == 1) {
                                    setLoading(false);
                                    // The terms screen answers through onActivityResult, which
                                    // reloads on a true "result" extra and closes this activity
                                    // otherwise.
                                    Intent intent = new Intent(hostActivity, LoyaltyProgramTermsActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                    startActivityForResult(intent, termsRequestCode);
                                } else {
                                    setLoading(false);
                                    showErrorDialog(errMsg, 2);
                                }

                            } catch (Exception e) {
                                setLoading(false);
                                showErrorDialog(defaultErrorMessage, 2);
                                Log.e("TAG", "log5: true");
                            }
                        } else {
                            setLoading(false);
                            showErrorDialog(defaultErrorMessage, 2);
                            Log.e("TAG", "log6: true");
                        }
                    } else {
                        setLoading(false);
                        // A non-2xx response only hides the loader and shows a toast; the spin
                        // controls keep their state.
                        Toast.makeText(hostActivity, defaultErrorMessage, Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<WheelInfoResponse> call, @NonNull Throwable t) {
                    // On a transport failure the wheel and spin button are disabled and dimmed
                    // until a later load succeeds.
                    setLoading(false);
                    t.printStackTrace();
                    wheelContainer.setEnabled(false);
                    spinButton.setEnabled(false);
                    spinButton.setAlpha(0.5f);
                    showErrorDialog(defaultErrorMessage, 2);
                }
            });
        } else {
            showErrorDialog(noNetworkMessage, 2);
        }
    }

    /**
     * Prefixes the count with the localized balance label and a space; an unknown languageId
     * yields just " 25" for 25.
     */
    public String formatSpinCount(int spinsCount) {
        String word = "";
        if (languageId == 1) {
            word = getString(R.string.balance_label_ru);
        }
        if (languageId == 2) {
            word = getString(R.string.balance_label_en);
        }
        if (languageId == 3) {
            word = getString(R.string.balance_label_tj);
        }
        return word + " " + spinsCount;
    }

    /**
     * Downloads one 300 by 300 bitmap per segment of wheelConfig on AsyncTask's background
     * executor, blocking on each Glide request in turn. It then switches to the UI thread to
     * replace the wheel view and re-enable spinning. prizeBitmaps is built while the loop runs and
     * handed to WheelRenderView only afterwards.
     */
    public void loadSegmentImages() {

        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                prizeBitmaps = new ArrayList<>();
                Bitmap image;
                for (int i = 0; i < wheelConfig.size(); i++) {
                    // Each image address is this base followed by the segment's dis_img-url value.
                    String s = "http://my.operator.example/static/img/gemification/";

                    try {
                        String url = s + WheelUtils.getSegmentValue(i, "dis_img-url", wheelConfig);
                        // Stored in a field so the Glide failure callback can tag its fallback
                        // image with it. A serv_id that is not a number throws
                        // NumberFormatException, which the last catch logs, and that segment gets
                        // no entry.
                        prizeServiceId = Integer.parseInt(WheelUtils.getSegmentValue(i, "serv_id", wheelConfig));
                        // get blocks this background thread until the load ends. On success
                        // onResourceReady sets the flag and the bitmap is added below. On failure
                        // onLoadFailed adds defaultBitmap and get then throws ExecutionException,
                        // caught below, so a failed download still gets one entry.
                        image = Glide.with(LoyaltyProgramActivity.this.hostActivity).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).load(url).listener(new RequestListener<Bitmap>() {
                            @Override
                            public boolean onResourceReady(@NonNull Bitmap resource, @NonNull Object model, Target<Bitmap> target, @NonNull DataSource dataSource, boolean isFirstResource) {
                                prizeBitmapLoaded = true;
                                return false;
                            }

                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, @NonNull Target<Bitmap> target, boolean isFirstResource) {
                                prizeBitmapLoaded = false;
                                prizeBitmaps.add(new PrizeImage(prizeServiceId, wheelView.defaultBitmap));
                                return false;
                            }
                        }).submit(300, 300).get();
                        if (prizeBitmapLoaded) {
                            prizeBitmaps.add(new PrizeImage(prizeServiceId, image));
                        }

                    } catch (ExecutionException e) {
                        e.printStackTrace();
                        Log.e("TAG", "log1: true");
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        Log.e("TAG", "log2: true");
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e("TAG", "log3: true");
                    }

                }
                // View changes must run on the UI thread; this runs only after every segment has
                // been tried.
                LoyaltyProgramActivity.this.hostActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (wheelImage != null) {
                            wheelContainer.removeView(wheelImage);
                        }
                        wheelImage = new WheelRenderView(hostActivity, segmentList, wheelConfig, wheelView, prizeBitmaps);
                        wheelImage.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                        wheelContainer.addView(wheelImage);
                        wheelContainer.setVisibility(View.VISIBLE);
                        // The frame, the wheel and the spin button become usable here, and the
                        // loader shown by loadWheelData is hidden.
                        wheelBackgroundIcon.setImageDrawable(getResources().getDrawable(R.drawable.wheel_frame));
                        wheelContainer.setEnabled(true);
                        spinButton.setAlpha(1f);
                        spinButton.setEnabled(true);
                        setLoading(false);
                    }
                });
            }
        });

    }

    /**
     * Maps each segment index, as the string key "0", "1" and so on, to its dis_name for every
     * segment in wheelConfig, not only the ten drawn. It must run after segmentList is filled,
     * because the list's size is the divisor for segmentDuration.
     */
    public void buildSegmentNames() {

        segmentNames = new HashMap<>();
        // Time per segment within one turn, over the segments drawn on the wheel. With 800 ms and
        // 10 segments this is 80 ms.
        segmentDuration = spinDurationMs / segmentList.size();
        for (int i = 0; i < wheelConfig.size(); i++) {

            segmentNames.put(String.valueOf(i), wheelConfig.get(i).getAsJsonObject().get("dis_name").getAsString());
        }

    }

    /**
     * Loads the localized strings for the chosen language and binds every view field, attaching
     * the shared click listeners. txt1 to txt12 feed the spin button, the rank labels, the prizes
     * button, the five category names and the placeholder balance label.
     */
    public void initViews() {
        String txt1 = "", txt2 = "", txt3 = "", txt4 = "", txt5 = "", txt6 = "", txt7 = "", txt8 = "", txt9 = "", txt10 = "", txt11 = "", txt12 = "";
        if (languageId == 1) {
            txt1 = getString(R.string.spin_button_ru);
            txt2 = getString(R.string.rank_label1_ru);
            txt3 = getString(R.string.rank_label2_ru);
            txt4 = getString(R.string.prizes_button_ru);
            txt5 = getString(R.string.rank_label3_ru);
            txt6 = getString(R.string.category_caption_ru);
            txt7 = getString(R.string.bronze_name_ru);
            txt8 = getString(R.string.silver_name_ru);
            txt9 = getString(R.string.gold_name_ru);
            txt10 = getString(R.string.platinum_name_ru);
            txt11 = getString(R.string.club99_name_ru);
            txt12 = getString(R.string.balance_label_ru) + " -";
            spinsWord = getString(R.string.spins_word_ru);
            noNetworkMessage = getString(R.string.no_network_ru);
        }
        // spinsWord is not set for languageId 2 here, so the unit label stays empty until
        // updateSpinLabel runs after the first load.
        if (languageId == 2) {
            txt1 = getString(R.string.spin_button_en);
            txt2 = getString(R.string.rank_label1_en);
            txt3 = getString(R.string.rank_label2_en);
            txt4 = getString(R.string.prizes_button_en);
            txt5 = getString(R.string.rank_label3_en);
            txt6 = getString(R.string.category_caption_en);
            txt7 = getString(R.string.bronze_name_en);
            txt8 = getString(R.string.silver_name_en);
            txt9 = getString(R.string.gold_name_en);
            txt10 = getString(R.string.platinum_name_en);
            txt11 = getString(R.string.club99_name_en);
            txt12 = getString(R.string.balance_label_en) + " -";
            noNetworkMessage = getString(R.string.no_network_en);
        }
        if (languageId == 3) {
            txt1 = getString(R.string.spin_button_tj);
            txt2 = getString(R.string.rank_label1_tj);
            txt3 = getString(R.string.rank_label2_tj);
            txt4 = getString(R.string.prizes_button_tj);
            txt5 = getString(R.string.rank_label3_tj);
            txt6 = getString(R.string.category_caption_tj);
            txt7 = getString(R.string.bronze_name_tj);
            txt8 = getString(R.string.silver_name_tj);
            txt9 = getString(R.string.gold_name_tj);
            txt10 = getString(R.string.platinum_name_tj);
            txt11 = getString(R.string.club99_name_tj);
            txt12 = getString(R.string.balance_label_tj) + " -";
            spinsWord = getString(R.string.spins_word_tj);
            noNetworkMessage = getString(R.string.no_network_tj);
        }
        wheelContainer = (ConstraintLayout) findViewById(R.id.wheel_container);
        // Tapping the wheel container spins just like the spin button, and spin disables both
        // while a spin runs.
        wheelContainer.setOnClickListener(spinClickListener);
        infoCard =  findViewById(R.id.info_card);
        infoCard.setOnClickListener(null);
        infoCard.setBackgroundResource(R.drawable.info_card_background);
        spinCountLabel = (TextView) findViewById(R.id.balance_label);
        // Shows the balance label followed by " -" until loadWheelData writes the real balance.
        spinCountLabel.setText(txt12);

        balanceText = (TextView) findViewById(R.id.spin_count);
        errorText = (TextView) findViewById(R.id.error_text);
        rankLabel1 = (TextView) findViewById(R.id.rank_label1);
        rankLabel1.setText(txt2);
        rankLabel2 = (TextView) findViewById(R.id.rank_label2);
        rankLabel2.setText(txt3);
        rankLabel3 = (TextView) findViewById(R.id.rank_label3);
        rankLabel3.setText(txt5);
        // rankLabel4 to rankLabel8 hold the five category names, and the category dialog reuses
        // their text for the user's rank.
        rankLabel4 = (TextView) findViewById(R.id.bronze_label);
        rankLabel4.setText(txt7);
        rankLabel5 = (TextView) findViewById(R.id.silver_label);
        rankLabel5.setText(txt8);
        rankLabel6 = (TextView) findViewById(R.id.gold_label);
        rankLabel6.setText(txt9);
        rankLabel7 = (TextView) findViewById(R.id.platinum_label);
        rankLabel7.setText(txt10);
        rankLabel8 = (TextView) findViewById(R.id.club99_label);
        rankLabel8.setText(txt11);
        spinUnitLabel = (TextView) findViewById(R.id.spins_word);
        spinUnitLabel.setText(spinsWord);
        progressHintText = (TextView) findViewById(R.id.progress_hint);

        categoryProgress1 = (ProgressBar) findViewById(R.id.bronze_progress);
        categoryProgress2 = (ProgressBar) findViewById(R.id.silver_progress);
        categoryProgress3 = (ProgressBar) findViewById(R.id.gold_progress);
        categoryProgress4 = (ProgressBar) findViewById(R.id.platinum_progress);
        categoryProgress5 = (ProgressBar) findViewById(R.id.club99_progress);

        prizesButton = (Button) findViewById(R.id.btn_prizes);
        prizesButton.setText(txt4);
        prizesButton.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.ic_prizes), null, null, null);
        prizesButton.setOnClickListener(prizesClickListener);
        spinButton = (Button) findViewById(R.id.btn_spin);
        spinButton.setText(txt1);
        spinButton.setOnClickListener(spinClickListener);
        // All five cups share categoryClickListener, which tells them apart by view tag.
        categoryLayout1 = (LinearLayout) findViewById(R.id.ll_bronze_cup);
        categoryLayout1.setOnClickListener(categoryClickListener);
        categoryLayout2 = (LinearLayout) findViewById(R.id.ll_silver_cup);
        categoryLayout2.setOnClickListener(categoryClickListener);
        categoryLayout3 = (LinearLayout) findViewById(R.id.ll_gold_cup);
        categoryLayout3.setOnClickListener(categoryClickListener);
        categoryLayout4 = (LinearLayout) findViewById(R.id.ll_platinum_cup);
        categoryLayout4.setOnClickListener(categoryClickListener);
        categoryLayout5 = (LinearLayout) findViewById(R.id.ll_club99_cup);
        categoryLayout5.setOnClickListener(categoryClickListener);
        giftInfoLayout = (LinearLayout) findViewById(R.id.ll_gift_info);
        giftInfoLayout.setOnClickListener(giftWheelClickListener);
        winnersLayout = (LinearLayout) findViewById(R.id.ll_exchange);
        winnersLayout.setOnClickListener(winnersClickListener);
        wheelBackgroundIcon = (ImageView) findViewById(R.id.wheel_frame);
        categoryIcon1 = (ImageView) findViewById(R.id.bronze_icon);
        categoryIcon2 = (ImageView) findViewById(R.id.silver_icon);
        categoryIcon3 = (ImageView) findViewById(R.id.gold_icon);
        categoryIcon4 = (ImageView) findViewById(R.id.platinum_icon);
        categoryIcon5 = (ImageView) findViewById(R.id.club99_icon);
        decorIcon1 = (ImageView) findViewById(R.id.decor_icon1);
        decorIcon2 = (ImageView) findViewById(R.id.decor_icon2);
    }

    /**
     * Returns true when any segment's serv_id, compared as a string, equals serviceId, so serv_id
     * "305" matches 305; segments with a JSON null serv_id are skipped. spin uses it to make sure
     * the won prize has a segment on the wheel.
     */
    public boolean hasServiceId(int serviceId) {
        boolean a = false;
        for (int i = 0; i < wheelConfig.size(); i++) {
            if (!wheelConfig.get(i).getAsJsonObject().get("serv_id").isJsonNull() && wheelConfig.get(i).getAsJsonObject().get("serv_id").getAsString().equals(String.valueOf(serviceId))) {
                a = true;
                break;
            }
        }
        return a;
    }

    public View.OnClickListener spinClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            spin();
        }
    };

    /**
     * Starts from the default_prize drawable and replaces it with the bitmap of any prizeBitmaps
     * entry that has the same service id; with duplicates, the last match wins.
     */
    public void setCurrentPrizeBitmap(int serviceId) {


        prizeBitmap = WheelUtils.drawableToBitmap(ContextCompat.getDrawable(hostActivity, R.drawable.default_prize));
        for (int i = 0; i < prizeBitmaps.size(); i++) {
            if (prizeBitmaps.get(i).serviceId == serviceId) {
                prizeBitmap = prizeBitmaps.get(i).bitmap;
            }
        }
    }

    /**
     * Resets all five progress bars, sets fullBalls on the bar of the current category, and, when
     * ballCount is nonzero, writes the localized points-to-next-level hint. id may be a numeric
     * string from 1 to 5 or one of the names Silver, Gold, Platinum, Bronze or Club99; anything
     * else leaves every bar at zero. The work is posted to the UI thread.
     */
    public void updateCategoryProgress(int ballCount, int fullBalls, String id) {

        hostActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                categoryProgress1.setProgress(0);
                categoryProgress2.setProgress(0);
                categoryProgress3.setProgress(0);
                categoryProgress4.setProgress(0);
                categoryProgress5.setProgress(0);

                try {
                    // A category name makes parseInt throw NumberFormatException, which drops into
                    // the name switch below.
                    switch (Integer.parseInt(id)) {
                        case 1:
                            categoryProgress1.setProgress(fullBalls);
                            break;
                        case 2:
                            categoryProgress2.setProgress(fullBalls);
                            break;
                        case 3:
                            categoryProgress3.setProgress(fullBalls);
                            break;
                        case 4:
                            categoryProgress4.setProgress(fullBalls);
                            break;
                        case 5:
                            categoryProgress5.setProgress(fullBalls);
                            break;
                    }
                } catch (Exception e) {
                    // The category may come as a name instead of a number
                    switch (id) {
                        case "Silver":
                            categoryProgress2.setProgress(fullBalls);
                            break;
                        case "Gold":
                            categoryProgress3.setProgress(fullBalls);
                            break;
                        case "Platinum":
                            categoryProgress4.setProgress(fullBalls);
                            break;
                        case "Bronze":
                            categoryProgress1.setProgress(fullBalls);
                            break;
                        case "Club99":
                            categoryProgress5.setProgress(fullBalls);
                            break;
                    }
                }
                Log.e("TAG", "toNewCategoryBall: " + ballCount);
                // Zero points to go leaves the previous hint text unchanged.
                if (ballCount != 0) {

                    Typeface boldTypeface = ResourcesCompat.getFont(LoyaltyProgramActivity.this.hostActivity, R.font.hint_bold);
                    Typeface lightTypeface = ResourcesCompat.getFont(LoyaltyProgramActivity.this.hostActivity, R.font.hint_light);

                    WheelUtils.WheelTextStyle boldSpan = new WheelUtils.WheelTextStyle("", boldTypeface);

                    WheelUtils.WheelTextStyle lightSpan = new WheelUtils.WheelTextStyle("", lightTypeface);

                    // Russian overrides this default for the forms ending in 1 and in 2 to 4;
                    // English and Tajik replace it outright.
                    String restOfTxt = " баллов";
                    int indexOfSearchedText = 0;
                    if (languageId == 1) {
                        // Russian forms go by the last digit, 11 to 14 aside: 1 and 21 give
                        // "балл", 2 to 4 and 22 give "балла", and anything else gives "баллов".
                        if (ballCount % 10 == 1 && ballCount % 100 != 11) {
                            restOfTxt = " балл";
                        } else if (ballCount % 10 > 1 && ballCount % 10 < 5 && (ballCount % 100 < 12 || ballCount % 100 > 14)) {
                            restOfTxt = " балла";
                        }
                        // The template holds "#" where the count goes, and the index is the length
                        // of the text before it. The whole line is set bold, then everything from
                        // the count to the end is set light and purple. For a template "A # B" the
                        // index is 2, so "A " stays bold.
                        indexOfSearchedText = getString(R.string.points_to_next_level_ru).split("#")[0].length();
                        String tcText = getString(R.string.points_to_next_level_ru).replace("#", ballCount + restOfTxt);
                        SpannableString spannableString = new SpannableString(tcText);
                        spannableString.setSpan(boldSpan, 0, tcText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(lightSpan, indexOfSearchedText, tcText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#831DBF")), indexOfSearchedText, tcText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        progressHintText.setText(spannableString, TextView.BufferType.SPANNABLE);
                    }
                    if (languageId == 2) {

                        restOfTxt = " points";
                        // English uses "point" only for exactly 1; 0 and every other count get
                        // "points".
                        if (ballCount == 1) {
                            restOfTxt = " point";
                        }
                        // English counts from the end instead: the index is the length of the text
                        // after "#", so that trailing part stays bold and everything before it,
                        // count included, turns light purple. For "Only # left" and 3, the text
                        // "Only 3 points left" is light over 0 to 13 and bold over 13 to 18. The
                        // template needs text after "#", or split yields no second element.
                        indexOfSearchedText = getString(R.string.points_to_next_level_en).split("#")[1].length();

                        String tcText = getString(R.string.points_to_next_level_en).replace("#", ballCount + restOfTxt);
                        SpannableString spannableString = new SpannableString(tcText);

                        spannableString.setSpan(boldSpan, tcText.length() - indexOfSearchedText, tcText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(lightSpan, 0, tcText.length() - indexOfSearchedText, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#831DBF")), 0, tcText.length() - indexOfSearchedText, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        progressHintText.setText(spannableString, TextView.BufferType.SPANNABLE);
                    }
                    if (languageId == 3) {
                        // Tajik uses " хол" for every count and follows the Russian span layout.
                        restOfTxt = " хол";
                        indexOfSearchedText = getString(R.string.points_to_next_level_tj).split("#")[0].length();
                        String tcText = getString(R.string.points_to_next_level_tj).replace("#", ballCount + restOfTxt);
                        SpannableString spannableString = new SpannableString(tcText);

                        spannableString.setSpan(boldSpan, 0, tcText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(lightSpan, indexOfSearchedText, tcText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#831DBF")), indexOfSearchedText, tcText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        progressHintText.setText(spannableString, TextView.BufferType.SPANNABLE);
                    }
                }
            }
        });

    }

    /**
     * Russian goes by the last digit, 11 to 14 aside: 21 gives "прокрутка", 23 gives "прокрутки",
     * 25 and 11 give "прокруток". Any other languageId follows the English rule, where only counts above 1 get
     * "spins".
     */
    public void updateSpinLabel(int spinsLeft, long languageId) {

        // loadWheelData only calls this for languageId 1 or 2, so the else branch serves English.
        if (languageId == 1) {
            int count = spinsLeft % 10;
            boolean teens = spinsLeft % 100 > 10 && spinsLeft % 100 < 15;
            if (count == 1 && !teens) {
                spinsWord = "прокрутка";
            } else if (count > 1 && count < 5 && !teens) {
                spinsWord = "прокрутки";
            } else {
                spinsWord = "прокруток";
            }
        } else {
            if (spinsLeft > 1) {
                spinsWord = "spins";
            } else {
                spinsWord = "spin";
            }
        }
        spinUnitLabel.setText(spinsWord);

    }

    /**
     * Maps id to one cup's layout and icon, then either enlarges the icon at full opacity or
     * shrinks it and dims the cup. The id may be a numeric string from 1 to 5 or a category name;
     * an id that matches neither changes no view.
     */
    public void highlightCategory(String id, boolean active) {

        LinearLayout layout = null;
        ImageView icon = null;
        try {
            int intID = Integer.parseInt(id);
            Log.e("#intID", String.valueOf(intID));
            switch (intID) {
                case 1:
                    layout = categoryLayout1;
                    icon = categoryIcon1;
                    break;
                case 2:
                    layout = categoryLayout2;
                    icon = categoryIcon2;
                    break;
                case 3:
                    layout = categoryLayout3;
                    icon = categoryIcon3;
                    break;
                case 4:
                    layout = categoryLayout4;
                    icon = categoryIcon4;
                    break;
                case 5:
                    layout = categoryLayout5;
                    icon = categoryIcon5;
                    break;
            }
        } catch (Exception e) {
            // The category may come as a name instead of a number
            switch (id) {
                case "Silver":
                    layout = categoryLayout2;
                    icon = categoryIcon2;
                    break;
                case "Gold":
                    layout = categoryLayout3;
                    icon = categoryIcon3;
                    break;
                case "Platinum":
                    layout = categoryLayout4;
                    icon = categoryIcon4;
                    break;
                case "Bronze":
                    layout = categoryLayout1;
                    icon = categoryIcon1;
                    break;
                case "Club99":
                    layout = categoryLayout5;
                    icon = categoryIcon5;
                    break;
            }
        }
        if (layout != null && icon != null) {
            if (active) {
                // Active icons are 37 by 38.61 dp at full opacity and inactive ones 25 by 25.68 dp
                // at 61%; requestLayout makes the new size take effect.
                layout.setAlpha(1f);
                icon.getLayoutParams().height = WheelUtils.dpToPx(LoyaltyProgramActivity.this, 38.61f);
                icon.getLayoutParams().width = WheelUtils.dpToPx(LoyaltyProgramActivity.this, 37f);
                icon.requestLayout();
            } else {
                layout.setAlpha(0.61f);
                icon.getLayoutParams().height = WheelUtils.dpToPx(LoyaltyProgramActivity.this, 25.68f);
                icon.getLayoutParams().width = WheelUtils.dpToPx(LoyaltyProgramActivity.this, 25f);
                icon.requestLayout();
            }

        }

        // Stored even when un-highlighting, so it holds whatever the last call received;
        // loadWheelData calls with the new category last.
        currentCategoryId = id;

    }

    /**
     * Starts a CountdownTimerTask for one turn, using segmentDuration per segment. spin and both
     * animator listeners call it once per turn, passing 0 during the open-ended spin and 1 for the
     * repeat of the final rotation.
     */
    public void startRotation(int repeatSpinTimeMs, int isRepeat) {
        new CountdownTimerTask(LoyaltyProgramActivity.this, repeatSpinTimeMs, segmentDuration, isRepeat).start();
    }

    /**
     * Runs each time the infinite spin animator finishes an 800 ms turn, so the request's flags
     * are checked once per turn. If the answer arrives 1.2 s after the tap, the check at 0.8 s
     * finds nothing and keeps turning, and the check at 1.6 s starts the final rotation; the win
     * dialog then appears two turns plus 300 ms later, about 3.5 s after the tap.
     */
    public AnimatorListenerAdapter spinRepeatListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationRepeat(Animator animation) {
            super.onAnimationRepeat(animation);
            if (prizeReceived) {
                wheelImage.setWinningPrize(prizeId);
                // Cancelling stops the infinite animator, so only the final one below drives the
                // rotation from here.
                animation.cancel();

                // The final rotation goes from 0 to 360 degrees and repeats once, which makes two
                // 800 ms turns; rotationEndListener shows the win dialog when it ends.
                ObjectAnimator rotate = ObjectAnimator.ofFloat(wheelImage, "rotation", 0.0f, 360f);
                rotate.setDuration(spinDurationMs);
                // Both pivot coordinates use half the container's measured height, which puts the
                // pivot at the centre when the container is square.
                wheelImage.setPivotX(wheelContainer.getMeasuredHeight() / 2f);
                wheelImage.setPivotY(wheelContainer.getMeasuredHeight() / 2f);
                rotate.addListener(rotationEndListener);
                rotate.setRepeatCount(1);
                rotate.setInterpolator(new LinearInterpolator());
                rotate.start();
                startRotation(spinDurationMs, 0);
            } else {
                // While no answer has arrived, each turn starts another timer tick.
                if (!spinFailed) {
                    startRotation(spinDurationMs, 0);
                }
            }
            // On failure the animator stops, and after 300 ms a server-reported error offers to
            // buy a spin with the server's message, while any other failure shows the generic
            // error dialog.
            if (spinFailed) {


                animation.cancel();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (spinErrorFromServer) {
                            showBuySpinDialog(defaultErrorMessage);

                        } else {
                            showErrorDialog(defaultErrorMessage, 1);
                        }

                    }
                }, 300);
            }
        }
    };

    /**
     * Drives the end of the final rotation: its single repeat starts a timer tick for the second
     * turn, and its end shows the win dialog after 300 ms.
     */
    public AnimatorListenerAdapter rotationEndListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showWinDialog();
                }
            }, 300);
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
            super.onAnimationRepeat(animation);
            startRotation(spinDurationMs, 1);
        }
    };

    /**
     * Shows the prize image and name from the last spin; OK clears errorText and reloads the wheel
     * data, which re-enables spinning. Returns early once the activity is destroyed, and any
     * exception while building the dialog is only printed.
     */
    public void showWinDialog() {
        if (isDestroyed()) return;
        spinSound.pause();
        spinSound.seekTo(0);
        try {
            View prizeDialog = View.inflate(hostActivity, R.layout.dialog_win, null);

            ImageView prizeImg = (ImageView) prizeDialog.findViewById(R.id.prize_image);
            prizeImg.setImageBitmap(prizeBitmap);


            String congratsText = "";
            String wooText = "";
            if (languageId == 1) {
                congratsText = getString(R.string.congrats_ru);
                wooText = getString(R.string.you_won_ru);
            }
            if (languageId == 2) {
                congratsText = getString(R.string.congrats_en);
                wooText = getString(R.string.you_won_en);
            }
            if (languageId == 3) {
                congratsText = getString(R.string.congrats_tj);
                wooText = getString(R.string.you_won_tj);
            }
            TextView congratsTxt = (TextView) prizeDialog.findViewById(R.id.congrats_text);
            congratsTxt.setText(congratsText);
            TextView wooTxt = (TextView) prizeDialog.findViewById(R.id.won_text);
            wooTxt.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
            Paint paint = wooTxt.getPaint();
            String txt = wooText + " " + lastPrizeName;
            if (languageId == 3) {
                // The Tajik sentence puts the prize name in the middle rather than after the
                // phrase.
                txt = "Шумо " + lastPrizeName + " бурд кардед";
            }
            wooTxt.setText(txt);
            wooTxt.setTextColor(Color.parseColor("#831DBF"));
            // The gradient runs from the origin to the text's measured width and text size, purple
            // to pink, and clamps beyond that, so it spans the line once. With a shader on the
            // paint, the solid color set above no longer decides the drawn color.
            float textSize1 = paint.measureText(txt);
            int color = Color.parseColor("#831DBF");
            int color2 = Color.parseColor("#DF178F");
            Shader textShader = new LinearGradient(0, 0, textSize1, wooTxt.getTextSize(),
                    new int[]{color, color2},
                    null, Shader.TileMode.CLAMP);
            wooTxt.getPaint().setShader(textShader);

            Button ok = (Button) prizeDialog.findViewById(R.id.btn_ok);


            AlertDialog.Builder builder = new AlertDialog.Builder(hostActivity, R.style.LoyaltyDialog);
            builder.setView(prizeDialog);
            final AlertDialog dialog = builder.create();
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    errorText.setText("");
                    loadWheelData();
                }
            });

            dialog.show();
            if (dialog.getWindow() != null) {
                Rect displayRectangle = new Rect();
                Window window = hostActivity.getWindow();
                window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
                // 90% of the visible frame's width, with the height fitted to the content.
                dialog.getWindow().setLayout((int) (displayRectangle.width() * 0.9f), LinearLayout.LayoutParams.WRAP_CONTENT);
            }

        } catch (Exception e) {

            e.printStackTrace();
        }


    }

    /**
     * Offers to buy one spin, showing txt as the reason, and builds the dialog 20 ms later. The
     * buy button posts a purchase with gameChanceCount 1. Both the close button and cancelling
     * clear errorText and reload the wheel data.
     */
    public void showBuySpinDialog(final String txt) {
        if (isDestroyed()) return;
        spinSound.pause();
        spinSound.seekTo(0);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    View spinDialog = View.inflate(hostActivity, R.layout.dialog_buy_spin, null);

                    ImageView closeBtn = (ImageView) spinDialog.findViewById(R.id.btn_close);
                    TextView spinText = (TextView) spinDialog.findViewById(R.id.buy_spin_message);
                    TextView buySpinText = (TextView) spinDialog.findViewById(R.id.buy_spin_question);
                    spinText.setText(txt);
                    Button buySpinButton = (Button) spinDialog.findViewById(R.id.btn_ok);
                    if (languageId == 1) {
                        buySpinText.setText("Хотите купить прокрутку?");
                        buySpinButton.setText("1 прокрутка за 4 сомони");
                    }
                    if (languageId == 2) {
                        buySpinText.setText("Do you want to buy a spin?");
                        buySpinButton.setText("1 spin for 4 TJS");
                    }
                    if (languageId == 3) {
                        buySpinText.setText("Мехоҳед чархиш харидорӣ намоед?");
                        buySpinButton.setText("1 чархиш бо 4 сомонӣ");
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(hostActivity, R.style.LoyaltyDialog);
                    builder.setView(spinDialog);
                    final AlertDialog dialog = builder.create();
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setCancelable(true);
                    buySpinButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();

                            setLoading(true);
                            JsonObject piurchaseObject = new JsonObject();
                            piurchaseObject.addProperty("gameChanceCount", 1);
                            loyaltyService.getApi().purchase(piurchaseObject).enqueue(new Callback<PurchaseResponse>() {
                                @Override
                                public void onResponse(@NonNull Call<PurchaseResponse> call, @NonNull Response<PurchaseResponse> response) {
                                    setLoading(false);
                                    if (response.isSuccessful()) {
                                        PurchaseResponse result = response.body();
                                        if (result != null && result.getResult() != null) {
                                            JsonObject resultObject = result.getResult().getAsJsonObject();
                                            int errCode = resultObject.get("err_code").getAsInt();
                                            String errmsg = resultObject.get("err_msg").getAsString();
                                            // Code 0 shows err_msg in the result dialog, whose OK
                                            // reloads the wheel data; any other code shows err_msg
                                            // as an error.
                                            if (errCode == 0) {
                                                showResultDialog(errmsg);
                                            } else {
                                                showErrorDialog(errmsg, 1);
                                            }
                                        } else {
                                            showErrorDialog("Ошибка повторите запрос позже", 1);
                                        }
                                    } else {
                                        showErrorDialog("Ошибка повторите запрос позже", 1);
                                    }
                                }

                                @Override
                                public void onFailure(@NonNull Call<PurchaseResponse> call, @NonNull Throwable t) {
                                    setLoading(false);
                                    showErrorDialog("Ошибка повторите запрос позже", 1);
                                    t.printStackTrace();
                                }
                            });
                        }
                    });
                    closeBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            dialog.dismiss();
                            errorText.setText("");
                            loadWheelData();

                        }
                    });
                    dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialogInterface) {
                            dialogInterface.dismiss();
                            errorText.setText("");
                            loadWheelData();
                        }
                    });
                    dialog.show();
                    if (dialog.getWindow() != null) {
                        Rect displayRectangle = new Rect();
                        Window window = hostActivity.getWindow();
                        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
                        dialog.getWindow().setLayout((int) (displayRectangle.width() * 0.9f), LinearLayout.LayoutParams.WRAP_CONTENT);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 20);

    }

    /**
     * Stops the spin sound and posts a ShowDialogTask 20 ms later with the message and btnFunc,
     * which that task uses to decide the button's behaviour. Nothing is shown once the activity is
     * destroyed.
     */
    public void showErrorDialog(String txt, int btnFunc) {
        if (isDestroyed()) return;
        spinSound.pause();
        spinSound.seekTo(0);
        new Handler().postDelayed(new ShowDialogTask(LoyaltyProgramActivity.this, txt, btnFunc), 20);
    }

    /**
     * Posts to the UI thread so any callback may call it; runOnUiThread runs the code at once when
     * already on that thread. hide keeps the single dialog instance for the next show, and
     * onDestroy dismisses it.
     */
    public void setLoading(boolean loading) {
        hostActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loading) {
                    loadingDialog.show();
                    Log.e("TAG", "AlertDial: showed");
                } else {
                    loadingDialog.hide();

                }
            }
        });
    }

    /**
     * Shows a message that cannot be cancelled, 200 ms later. The only way out is OK, which
     * reloads the wheel data.
     */
    public void showResultDialog(String s) {

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                View resultDialog = View.inflate(hostActivity, R.layout.dialog_result, null);

                TextView lbl = (TextView) resultDialog.findViewById(R.id.result_message);

                lbl.setText(s);
                Button ok = (Button) resultDialog.findViewById(R.id.btn_ok);
                ok.setVisibility(View.VISIBLE);


                AlertDialog.Builder builder = new AlertDialog.Builder(hostActivity, R.style.LoyaltyDialog);
                builder.setView(resultDialog);
                final AlertDialog dialog = builder.create();
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        loadWheelData();
                    }
                });
                dialog.show();
                if (dialog.getWindow() != null) {
                    Rect displayRectangle = new Rect();
                    Window window = hostActivity.getWindow();
                    window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
                    dialog.getWindow().setLayout((int) (displayRectangle.width() * 0.9f), LinearLayout.LayoutParams.WRAP_CONTENT);

                }

            }
        }, 200);
    }


    /**
     * Starts a spin. The controls are disabled, the flags reset, and the sound plus an infinite
     * rotation of 800 ms per turn started, all before the request is sent. The request callback
     * only sets flags, and spinRepeatListener acts on them at the end of the current turn. Without
     * a network nothing spins and an error dialog appears.
     */
    public void spin() {

        if (isNetworkAvailable(this)) {
            wheelContainer.setEnabled(false);
            spinButton.setEnabled(false);
            spinButton.setAlpha(0.5f);


            // All three flags are reset before the animator starts. Its repeat listener reads them, and
            // a value left from the previous spin would end this one immediately.
            spinFailed = false;
            prizeReceived = false;
            spinErrorFromServer = false;
            spinSound.start();
            // The rotation targets wheelImage, which loadSegmentImages creates.
            ObjectAnimator rotate = ObjectAnimator.ofFloat(wheelImage, "rotation", 0.0f, 360f);
            rotate.setDuration(spinDurationMs);
            wheelImage.setPivotX(wheelContainer.getMeasuredHeight() / 2f);
            wheelImage.setPivotY(wheelContainer.getMeasuredHeight() / 2f);
            rotate.setRepeatCount(ValueAnimator.INFINITE);
            rotate.addListener(spinRepeatListener);
            rotate.setInterpolator(new LinearInterpolator());
            rotate.start();
            startRotation(spinDurationMs, 0);
            loyaltyService.getApi().spin().enqueue(new Callback<SpinResponse>() {
                @Override
                public void onResponse(@NonNull Call<SpinResponse> call, @NonNull Response<SpinResponse> response) {

                    if (response.isSuccessful()) {

                        Log.e("#OnSuccess", "123");
                        if (response.body() != null) {
                            int errCode = response.body().getErrCode();
                            String errMsg = response.body().getErrMsg();
                            if (errCode == 0) {

                                // The prize's service id must match some segment's serv_id; a
                                // prize with no segment on the wheel is treated as a failure.
                                prizeId = response.body().getPrizeServiceId();
                                prizeList = response.body().getPrizes();
                                sortPrizes();
                                if (hasServiceId(prizeId)) {

                                    lastPrizeName = response.body().getPrizeName();
                                    setCurrentPrizeBitmap(prizeId);
                                    prizeReceived = true;

                                } else {

                                    spinFailed = true;
                                }
                            } else {
                                Log.e("#error", "4");
                                spinFailed = true;
                                spinErrorFromServer = true;
                                // The server's message replaces defaultErrorMessage, which the
                                // repeat listener then shows in the buy-spin dialog; it also stays
                                // as the message for later errors.
                                defaultErrorMessage = errMsg;

                            }

                        } else {

                            // A missing body, like a non-2xx status below, is a plain failure
                            // shown with the default message.
                            spinFailed = true;

                        }


                    } else {


                        spinFailed = true;

                    }


                }

                @Override
                public void onFailure(@NonNull Call<SpinResponse> call, @NonNull Throwable t) {

                    // A transport failure also re-enables the controls at once, while the repeat
                    // listener stops the wheel and shows the error dialog.
                    spinFailed = true;
                    wheelContainer.setEnabled(true);
                    spinButton.setEnabled(true);
                    spinButton.setAlpha(1f);

                    t.printStackTrace();
                }
            });
        } else {

            showErrorDialog(noNetworkMessage, 2);
        }


    }

    /**
     * Only the terms screen's result is handled. A true "result" extra reloads the wheel data,
     * while a false value, a missing extra or no data at all closes this screen.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == termsRequestCode) {
            if (data != null && data.hasExtra("result") && data.getBooleanExtra("result", false)) {
                loadWheelData();
            } else {
                finish();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        // The action bar's up arrow behaves like the back button.
        if (id == android.R.id.home) {
            super.onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // The player is released only here; dialogs that stop the sound pause it instead.
        if (spinSound != null) {
            spinSound.release();
        }
        // The loading dialog is dismissed so its window goes away with the activity.
        loadingDialog.dismiss();
        super.onDestroy();
    }

}
