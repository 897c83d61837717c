/*
 * Checkout screen that shows the totals passed in its intent and collects delivery and payment
 * details. onCreate starts a cities request that fills the city spinner and cityIds. It also
 * starts a profile request whose success stores the balance and calls loadCards. loadCards fills
 * the bottom-sheet list with a wallet entry followed by the user's cards; picking one goes through
 * onCardSelected, which stores selectedCardId and shows the choice in the payment spinner. The
 * confirm button gets the dialogs and views built here through ConfirmClickListener, whose reply
 * callbacks write this activity's error fields. Back navigation returns to Korzina.
 */
package tj.tcell.mytcell.presentation.tezmarket;

import dagger.hilt.android.AndroidEntryPoint;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import retrofit2.Response;

import tj.tcell.mytcell.presentation.tezmarket.data.AccountInfo;
import tj.tcell.mytcell.presentation.tezmarket.data.ApiClient;
import tj.tcell.mytcell.utils.BaseActivity;
import tj.tcell.mytcell.utils.ButtonStyles;
import tj.tcell.mytcell.presentation.tezmarket.data.CardsResponse;
import tj.tcell.mytcell.presentation.tezmarket.data.CitiesResponse;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import tj.tcell.mytcell.utils.FontLoader;

import tj.tcell.odp.R;

/**
 * Hilt supplies the Hilt_OformlenieZakaza base, which extends BaseActivity and injects apiClient
 * during super.onCreate, so apiClient can be used only after that call.
 */
@AndroidEntryPoint(BaseActivity.class)
public class OformlenieZakaza extends Hilt_OformlenieZakaza implements PaymentMethodAdapter.OnCardSelectedListener {

    /**
     * Maps a city name to its id, the reverse of the server's map. If two ids share a name, the
     * one met later in iteration wins.
     */
    public HashMap<String, String> cityIds = new HashMap<>();
    public Spinner paymentSpinner;
    public com.google.android.material.bottomsheet.BottomSheetDialog bottomSheet;
    /**
     * Balance as text. It is set by the profile reply and read by loadCards to build the wallet
     * entry.
     */
    public String balance;
    /**
     * Refusal text from a card-order reply's meta.message; only CardOrderCallback writes it.
     */
    public String errorMessage;
    /**
     * cardError, addressError and phoneError are written by the order callbacks and nulled by
     * their ClearDeliveryClickListener. Until then they persist across attempts.
     */
    public String cardError;
    /**
     * Either "wallet" or a card id from the cards reply; null until loadCards succeeds.
     */
    public String selectedCardId;
    public GridLayoutManager layoutManager;
    public RecyclerView recyclerView;
    public PaymentMethodAdapter cardAdapter;
    public LinearLayout addCardLayout;
    /**
     * Card id to title, including the "wallet" entry.
     */
    public HashMap<String, String> cardNames = new HashMap<>();
    /**
     * Title to subtitle. It is keyed by title, so two cards with the same name keep only the later
     * number.
     */
    public HashMap<String, String> cardNumbers = new HashMap<>();
    /**
     * The adapter receives these same list instances, so changes show after notifyDataSetChanged.
     */
    public ArrayList<String> cardTitles = new ArrayList<>();
    public ArrayList<String> cardSubtitles = new ArrayList<>();
    public ArrayList<String> cardIds = new ArrayList<>();
    /**
     * -1 means no choice. The adapter gets this value once at construction, and loadCards later
     * sets the adapter's own selectedPosition.
     */
    public int selectedPosition = -1;
    public ProgressBar progressBar;
    public TextView errorText;
    public String addressError;
    public String phoneError;
    public Dialog loadingDialog;
    /**
     * Closes the payment bottom sheet; onCardSelected posts it with a delay.
     */
    public final Runnable dismissTask = new Runnable() {
        @Override
        public void run() {
            bottomSheet.dismiss();
        }
    };
    @javax.inject.Inject
    public ApiClient apiClient;

    /**
     * Expects the "itogoSumma" and "itogoDeliverySumma" extras as numeric strings. A missing one
     * throws NullPointerException, and a non-numeric one throws NumberFormatException.
     */
    @RequiresApi(api = 26)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_oformlenie_zakaza);

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        Toolbar myToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);
        myToolbar.setNavigationIcon(R.drawable.ic_back);

        myToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        FontLoader fontLoader = new FontLoader(getApplicationContext());
        Typeface bold = fontLoader.getTypeface();

        TextView headerText = findViewById(R.id.toolbar_title);
        headerText.setText(getString(R.string.checkout_title));
        headerText.setTypeface(bold);


        String itogoSumma = getIntent().getStringExtra("itogoSumma");

        String itogoDeliverySumma = getIntent().getStringExtra("itogoDeliverySumma");
        ArrayList<String> shopName = (ArrayList<String>) getIntent().getSerializableExtra("shop_name_intent");
        Log.d("shop_name_intent", String.valueOf(shopName));

        // Trailing zeros are cut as text: "150.00" becomes "150", "20.0" becomes "20", and "12.50"
        // stays unchanged. replace acts on every occurrence, not only the end.
        String sum1 = itogoSumma.replace(".00", "");
        if (sum1.endsWith(".0")) {
            sum1 = sum1.replace(".0", "");
        }

        String delivery1 = itogoDeliverySumma.replace(".00", "");

        if (delivery1.endsWith(".0")) {
            delivery1 = delivery1.replace(".0", "");
        }

        Double d = Double.parseDouble(delivery1);
        Double sum_ = Double.parseDouble(sum1);
        // Sums through BigDecimal and back to double, so "150.00" and "20.0" give 170.0 and the
        // label reads "Итого к оплате: 170.0 смн".
        Double itogo_ = BigDecimal.valueOf(sum_).add(BigDecimal.valueOf(d)).doubleValue();

        String itogo = String.valueOf(itogo_);

        TextView textitogo_delivery = findViewById(R.id.total_to_pay);
        textitogo_delivery.setText("Итого к оплате: " + itogo + " смн");
        Log.d("itogo_intent", String.valueOf(itogo));


        TextView textItogDelivery = findViewById(R.id.delivery_cost);
        // Shows the trimmed delivery text, e.g. "20", while the total above keeps the double form.
        textItogDelivery.setText("Стоимость доставки: " + delivery1 + " смн");
        Log.d("delivey_price_intent", String.valueOf(delivery1));

        // Non-cancelable progress dialog with a transparent window. It becomes
        // ConfirmClickListener's alertDialog and is toggled around each order request.
        AlertDialog.Builder dialogBulderProgress = new AlertDialog.Builder(OformlenieZakaza.this);
        dialogBulderProgress.setCancelable(false);
        dialogBulderProgress.setView(R.layout.dialog_progress);
        AlertDialog alertvenueStat = dialogBulderProgress.create();
        Objects.requireNonNull(alertvenueStat.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


        // Runs asynchronously. The city spinner has no adapter until this succeeds, and a refusal
        // or failure leaves it without one.
        apiClient.getService().getCities().enqueue(new retrofit2.Callback<CitiesResponse>() {

            @Override
            public void onResponse(@NonNull retrofit2.Call<CitiesResponse> call, @NonNull Response<CitiesResponse> response) {

                if (response.isSuccessful()) {
                    CitiesResponse citiesResponse = response.body();

                    ArrayList<String> cities_ = new ArrayList<>();

                    // Info: CITIES

                    Map<String, String> map = citiesResponse.getData().getAttributes().getCities();

                    // The server map is keyed by id, with names as values. Each pair is stored
                    // reversed, and the spinner lists names in the map's key iteration order.
                    for (String mapKey : map.keySet()) {
                        Log.d("Map", "mapKey : " + mapKey + " , mapValue : " + map.get(mapKey));
                        String mapValue = map.get(mapKey);
                        cityIds.put(mapValue, mapKey);


                        String value = mapValue;


                        cities_.add(value);
                        Log.d("value", value);

                    }

                    Log.d("cities_", String.valueOf(cities_));

                    // Info: Method

                    ArrayList<String> mathods_ = new ArrayList<>();

                    Map<String, String> map2 = citiesResponse.getData().getAttributes().getPaymentMethods();

                    for (String mapKey : map2.keySet()) {
                        Log.d("Map", "mapKey : " + mapKey + " , mapValue : " + map2.get(mapKey));
                    }


                    // cities_ got one name per key, so both have map.size() entries and the copy
                    // stays in bounds.
                    String[] cities = new String[map.size()];

                    if (map.size() > 0) {
                        Log.d("Cities.size()", String.valueOf(map.size()));
                    }

                    for (int i = 0; i < map.size(); i++) {
                        cities[i] = cities_.get(i);
                        Log.d("cities[i]", cities[i]);
                    }

                    Spinner citiesSpinner = findViewById(R.id.city_spinner);

                    ArrayAdapter arrayAdapterCities = new ArrayAdapter<>(OformlenieZakaza.this, R.layout.spinner_item, cities);
                    arrayAdapterCities.setDropDownViewResource(R.layout.spinner_dropdown_item);

                    citiesSpinner.setAdapter(arrayAdapterCities);

                }


            }

            @Override
            public void onFailure(@NonNull retrofit2.Call<CitiesResponse> call, @NonNull Throwable t) {
                Log.d("sssss", "errror");
                t.printStackTrace();
            }


        });

        // Result dialog shared by both order callbacks. It is non-cancelable, so only its buttons
        // close it.
        Dialog dialog = new Dialog(OformlenieZakaza.this);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_background);
        dialog.setContentView(R.layout.dialog_order_result);
        dialog.setCancelable(false);

        TextView summa = dialog.findViewById(R.id.transaction_number);
        TextView recipient = dialog.findViewById(R.id.recipient);
        TextView itogo_to_pay = dialog.findViewById(R.id.total_sum);
        LinearLayout progressLayout = dialog.findViewById(R.id.progress_layout);
        TextView itemSum = dialog.findViewById(R.id.item_sum);

        // The time is taken once here, so the dialog shows when this screen opened, not when an
        // order was placed.
        Date currentTime = Calendar.getInstance().getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.getDefault());
        String strDate = sdf.format(currentTime);

        TextView transactionTime = dialog.findViewById(R.id.transaction_time);
        transactionTime.setText("Дата и время транзакции: " + strDate);

        TextView itemDelivery = dialog.findViewById(R.id.delivery_sum);
        TextView methodTransation = dialog.findViewById(R.id.payment_method);
        Button openOrders = dialog.findViewById(R.id.open_orders);
        openOrders.setTypeface(bold);
        Button clearDelivery = dialog.findViewById(R.id.clear_button);
        clearDelivery.setTypeface(bold);
        LinearLayout getActionLayout = dialog.findViewById(R.id.actions_layout);
        LinearLayout getActionLayoutError = dialog.findViewById(R.id.error_actions_layout);
        TextView error = dialog.findViewById(R.id.error_text);

        String phone_number_delivery = apiClient.getPhoneNumber();
        Log.d("phone_numberuyyuu", phone_number_delivery);

        EditText phone = findViewById(R.id.phone);
        // Prefills the phone field with apiClient's stored number; the user can edit it before
        // confirming.
        phone.setText(phone_number_delivery);

        AlertDialog.Builder dialogBulderLoading = new AlertDialog.Builder(this);
        dialogBulderLoading.setCancelable(false);
        dialogBulderLoading.setView(R.layout.dialog_loading);
        // Non-cancelable loading dialog, shown by loadCards and dismissed in each of its outcomes.
        loadingDialog = dialogBulderLoading.create();
        Objects.requireNonNull(loadingDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Inflated without a parent. It becomes the bottom sheet's content and holds the card
        // list, progress bar and error text.
        final View card = getLayoutInflater().inflate(R.layout.bottom_sheet_payment_methods, null);

        bottomSheet = new com.google.android.material.bottomsheet.BottomSheetDialog(this, R.style.bottom_sheet_dialog_theme);
        Window window = bottomSheet.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        bottomSheet.setContentView(card);

        progressBar = card.findViewById(R.id.progress_bar);
        errorText = card.findViewById(R.id.cards_error);


        // Its success leads to loadCards, so cards load only after the balance is known.
        apiClient.getService().getProfile().enqueue(new retrofit2.Callback<AccountInfo>() {

            @Override
            public void onResponse(@NonNull retrofit2.Call<AccountInfo> call, @NonNull Response<AccountInfo> response) {
                // A dialog is built for every such response, but it is filled and shown only when
                // response.raw().code() is 401.
                if (response != null && response.errorBody() != null) {

                    Dialog dialog = new Dialog(OformlenieZakaza.this);
                    dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_background);
                    dialog.setContentView(R.layout.dialog_error);

                    TextView otherError = dialog.findViewById(R.id.error_message);
                    otherError.setTypeface(bold);
                    Button close = dialog.findViewById(R.id.close_button);
                    ButtonStyles.applyStyle(close, bold, dialog, false, false);
                    close.setVisibility(View.VISIBLE);

                    // If the body lacks meta.message, the catch runs before setText, and the close
                    // listener below is not attached.
                    if (response.raw().code() == 401) {

                        try {

                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            } else {
                                dialog.show();
                            }

                            // Info: on 401 show the server's message

                            JSONObject jsonObject = new JSONObject(response.errorBody().string());
                            JSONObject meta = jsonObject.getJSONObject("meta");
                            String errorMessage = meta.getString("message");

                            otherError.setText(errorMessage);

                            close.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (dialog.isShowing()) {
                                        dialog.dismiss();
                                    } else {
                                        dialog.show();
                                    }
                                }
                            });


                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }


                    }
                }


                // An error body exists only on non-2xx replies, so this branch and the one above
                // never both run.
                if (response.isSuccessful()) {
                    AccountInfo accountInfo = response.body();

                    balance = String.valueOf(accountInfo.getData().getBalance());

                    // Called after balance is set, because the wallet entry includes it.
                    loadCards();

                    Log.d("profilbalance", balance);
                }
            }

            @Override
            public void onFailure(@NonNull retrofit2.Call<AccountInfo> call, @NonNull Throwable t) {
                Log.d("Profile", "errror");
                t.printStackTrace();
            }


        });


        recyclerView = card.findViewById(R.id.cards_recycler);
        recyclerView.setHasFixedSize(true);

        layoutManager = new GridLayoutManager(this, 1);
        recyclerView.setLayoutManager(layoutManager);

        // Gets selectedPosition's current value, -1, and the list instances that loadCards fills
        // later.
        cardAdapter = new PaymentMethodAdapter(this, selectedPosition, cardTitles, cardSubtitles, cardIds, this);
        Log.d("OformAdapter", "pppppppp");
        recyclerView.setAdapter(cardAdapter);

        addCardLayout = card.findViewById(R.id.add_card);
        addCardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OformlenieZakaza.this, Add_Cards.class);
                // Add_Cards receives the extra "from" with value "oformlenie".
                intent.putExtra("from", "oformlenie");
                startActivity(intent);
            }
        });


        paymentSpinner = findViewById(R.id.payment_method_spinner);
        paymentSpinner.setOnTouchListener(new View.OnTouchListener() {
            // Returning true consumes every touch, so the spinner's own dropdown never opens.
            // Lifting the finger opens the bottom sheet instead, where the payment method is
            // chosen.
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    bottomSheet.show();

                }

                return true;
            }
        });


        Button confirm = findViewById(R.id.confirm_button);
        confirm.setTypeface(bold);

        // summa becomes transactionView, getActionLayout detailsLayout, error addressView and
        // getActionLayoutError buttonLayout. The order must match the constructor's parameter
        // list.
        confirm.setOnClickListener(new ConfirmClickListener(this,phone,bold,alertvenueStat,confirm,itemSum,itogo_to_pay,itemDelivery,recipient,summa,getActionLayout,clearDelivery,dialog,openOrders,progressLayout,error,getActionLayoutError, methodTransation));

    }


    /**
     * Shows the loading dialog and requests the card list. On success it dismisses the dialog,
     * rebuilds the sheet's entries with the wallet first, and resets the choice to the wallet.
     */
    @RequiresApi(api = 26)
    public void loadCards() {

        loadingDialog.show();
        apiClient.getService().getCards().enqueue(new retrofit2.Callback<CardsResponse>() {
            @Override
            public void onResponse(@NonNull retrofit2.Call<CardsResponse> call, @NonNull Response<CardsResponse> response) {
                // The body is null on a non-2xx reply and is used only in the success branch.
                CardsResponse cardsResponse = response.body();

                if (response.isSuccessful()) {
                    loadingDialog.dismiss();
                    recyclerView.setVisibility(View.VISIBLE);
                    addCardLayout.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);

                    cardTitles.clear();
                    cardSubtitles.clear();

                    int cardsSize = cardsResponse.getData().getCards().size();

                    Log.d("Cardssize", String.valueOf(cardsSize + " 999"));

                    // The wallet entry is added first, so it sits at position 0, which the
                    // adapter's selectedPosition is set to below.
                    cardTitles.add("Кошелек ТезСум");
                    cardSubtitles.add("(баланс " + balance + " смн)");
                    cardIds.add("wallet");

                    cardNames.put("wallet", "Кошелек ТезСум");
                    // Keyed by title, matching the two-step lookup in onCardSelected.
                    cardNumbers.put("Кошелек ТезСум", "баланс " + balance + " смн");

                    for (int i = 0; i < cardsSize; i++) {

                        String cardName = cardsResponse.getData().getCards().get(i).getName();
                        Log.d("cardName", cardName + " 999");
                        cardTitles.add(cardName);

                        String cardNumber = cardsResponse.getData().getCards().get(i).getNumber();
                        Log.d("cardNumber", cardNumber + " 999");
                        cardSubtitles.add(cardNumber);


                        String cardId = cardsResponse.getData().getCards().get(i).getId();
                        cardIds.add(cardId);

                        cardNames.put(cardId, cardName);
                        cardNumbers.put(cardName, cardNumber);

                    }

                    cardAdapter.notifyDataSetChanged();

                    String[] methods = new String[1];


                    // The spinner gets one item describing the wallet with its balance; a balance
                    // of "12.5" gives "( баланс 12.5 смн )".
                    methods[0] = "Кошелек ТезСум ( баланс " + balance + " смн )";


                    ArrayAdapter arrayAdapterMethods = new ArrayAdapter<>(OformlenieZakaza.this, R.layout.spinner_item, methods);
                    arrayAdapterMethods.setDropDownViewResource(R.layout.spinner_dropdown_item);

                    paymentSpinner.setAdapter(arrayAdapterMethods);

                    selectedCardId = "wallet";
                    // Set after notifyDataSetChanged, so the highlight applies when rows are next
                    // bound.
                    cardAdapter.selectedPosition = 0;
                } else {
                    loadingDialog.dismiss();
                    String message = null;
                    try {
                        JSONObject jsonObject = new JSONObject(response.errorBody().string());
                        message = jsonObject.getJSONObject("meta").getString("message");
                    } catch (JSONException | IOException e) {
                        e.printStackTrace();
                    }
                    recyclerView.setVisibility(View.GONE);
                    addCardLayout.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    errorText.setVisibility(View.VISIBLE);
                    errorText.setText(message);
                }
            }

            @Override
            public void onFailure(@NonNull retrofit2.Call<CardsResponse> call, @NonNull Throwable t) {

                // The sheet keeps its progress bar; only the loading dialog is closed.
                loadingDialog.dismiss();
                Log.d("Profile", "errror");
                t.printStackTrace();
            }
        });

    }




    /**
     * Called by PaymentMethodAdapter with the chosen id and row. It stores the choice that
     * ConfirmClickListener reads.
     */
    @Override
    public void onCardSelected(String cardId, int position) {
        Log.d("selectedCardId", cardId + " 090909");
        selectedCardId = cardId;

        selectedPosition = position;
        Log.d("selectPos", String.valueOf(position));
        ArrayList<String> mathods_ = new ArrayList<>();

        // Two lookups, id to title and then title to subtitle. A card titled "Card A" with number
        // "**** 1234" shows "Card A ( **** 1234 )", and an id missing from cardNames shows "null (
        // null )".
        String value = cardNames.get(cardId);
        String name = cardNumbers.get(value);

        String value1 = cardNames.get("wallet");
        String name1 = cardNumbers.get(value1);

        mathods_.add(value + " ( " + name + " )");

        String[] mathods = new String[mathods_.size()];

        if (mathods_.size() > 0) {
            Log.d("Cities.size()", String.valueOf(mathods_.size()));
        }

        for (int i = 0; i < mathods_.size(); i++) {
            mathods[i] = mathods_.get(i);
            Log.d("mathods[i]", mathods[i]);
        }

        ArrayAdapter arrayAdapterMethods = new ArrayAdapter<>(OformlenieZakaza.this, R.layout.spinner_item, mathods);
        arrayAdapterMethods.setDropDownViewResource(R.layout.spinner_dropdown_item);

        paymentSpinner.setAdapter(arrayAdapterMethods);


        // Handler() binds to the calling thread's looper, the main thread for a click. It closes
        // the sheet 300 ms later, after the spinner already shows the choice.
        new Handler().postDelayed(dismissTask, 300);


    }


    /**
     * super.onBackPressed finishes this activity. Korzina is then started with CLEAR_TOP, which
     * removes activities above an existing Korzina in the task.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent nachalo = new Intent(OformlenieZakaza.this, Korzina.class);
        nachalo.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(nachalo);
        finish();
    }
}
