/*
 * Lets the user enter a card number, expiry date, holder name and CVV and send them to add a
 * payment card. onCreate sets up the toolbar, the cart shortcuts, a card-number formatter and two
 * dialogs. It then passes every form and dialog widget to SaveCardClickListener, which copies the
 * entered values into this activity's public fields and enqueues the request, with CardAddCallback
 * handling the reply. updateCartBadge reopens the SQLite helper and shows the row count of the
 * Korzina table; it runs in onCreate and again in each onResume. The helper held in myDbHelper is
 * closed before each replacement and in onDestroy.
 */
package tj.tcell.mytcell.presentation.tezmarket;

import dagger.hilt.android.AndroidEntryPoint;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;

import java.io.IOException;
import java.util.Objects;
import java.util.regex.Pattern;

import tj.tcell.mytcell.presentation.tezmarket.data.ApiClient;
import tj.tcell.mytcell.utils.BaseActivity;
import tj.tcell.mytcell.utils.ButtonStyles;
import tj.tcell.mytcell.presentation.tezmarket.data.DatabaseHelper;

import tj.tcell.odp.R;

import tj.tcell.mytcell.utils.FontLoader;

/**
 * Экран добавления банковской карты для покупок в магазине Tezmarket.
 * <p>
 * Функциональность:
 * <ul>
 *   <li>Ввод данных карты: номер, срок действия, владелец, CVV-код</li>
 *   <li>Проверка заполнения всех полей</li>
 *   <li>Форматирование номера карты с пробелами</li>
 *   <li>Отправка данных на сервер для добавления</li>
 *   <li>Обработка ответов: успех и ошибки параметров карты</li>
 *   <li>Определение источника перехода (список карт)</li>
 *   <li>Обновление бейджа корзины</li>
 * </ul>
 *
 * @see SpisokCartOplati - список карт
 * @see SaveCardClickListener - отправка данных карты
 */
@AndroidEntryPoint(BaseActivity.class)
public class Add_Cards extends Hilt_Add_Cards {

    // ============================================================
    // API - сервис работы с картами
    // ============================================================

    /**
     * Клиент API.
     */
    @javax.inject.Inject
    public ApiClient cardService;

    // ============================================================
    // ДАННЫЕ ФОРМЫ (публичный доступ для SaveCardClickListener)
    // ============================================================

    /**
     * Номер карты без пробелов.
     */
    public String cardNumber;

    /**
     * Срок действия карты.
     */
    public String expireData;

    /**
     * Имя владельца карты.
     */
    public String textHolder;

    /**
     * CVV-код карты.
     */
    public String textCvv;

    // ============================================================
    // UI: ТОЛБАР И ЭЛЕМЕНТЫ
    // ============================================================

    /**
     * Бейдж с количеством товаров в корзине.
     */
    public TextView mTvwAttachmentBadge;

    // ============================================================
    // БАЗА ДАННЫХ
    // ============================================================

    /**
     * Помощник работы с SQLite.
     */
    public DatabaseHelper myDbHelper;

    /**
     * Подключение к базе данных.
     */
    public SQLiteDatabase myDataBase;

    /**
     * Источник перехода на этот экран.
     * Определяет, куда вернуться по кнопке "назад".
     */
    public String from;

    // ============================================================
    // ЖИЗНЕННЫЙ ЦИКЛ АКТИВИТИ
    // ============================================================

    /**
     * Создание экрана.
     *
     * @param savedInstanceState сохранённое состояние
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_cards);

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        // The toolbar arrow goes through onBackPressed, so the "from" handling further down also
        // applies to it.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The regular font from FontLoader is applied to the title, all four inputs, and the
        // dialog title and OK button.
        final FontLoader fontloader = new FontLoader(getApplicationContext());
        final Typeface myFont = fontloader.getRegularFont();
        fontloader.getBoldFont();

        // This must come after setContentView because updateCartBadge looks up R.id.cart_badge in
        // this layout.
        updateCartBadge();
        Log.d("haraonCreate", "onCreate");

        ImageView imgvKorzina = findViewById(R.id.cart_icon);
        // The cart icon and the cart button both open Korzina with FLAG_ACTIVITY_SINGLE_TOP, so an
        // instance already at the top of the task is reused instead of stacking a new one.
        imgvKorzina.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(Add_Cards.this, Korzina.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }
        });
        LinearLayout mbtnKorziShopping;
        mbtnKorziShopping = findViewById(R.id.cart_button);
        mbtnKorziShopping.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(Add_Cards.this, Korzina.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }
        });

        // Источник перехода: "ListOfCards" — список карт
        from = getIntent().getStringExtra("from");
        Log.d("from", from + "0909");


        TextView textTitle = (TextView) this.findViewById(R.id.title);
        textTitle.setText(getString(R.string.add_card_title));
        textTitle.setTypeface(myFont);


        EditText cardNumberInput = (EditText) findViewById(R.id.card_number);
        cardNumberInput.setTypeface(myFont);
        cardNumberInput.addTextChangedListener(new TextWatcher() {


            final String separator = " ";
            // The pattern accepts up to three groups of four digits, each followed by one space,
            // then a last group of one to four digits. For example, "1234 56" matches and "123456"
            // does not.
            final Pattern cardPattern = Pattern.compile("^(\\d{4} {1}){0,3}\\d{1,4}$");

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                String str = cardNumberInput.getText().toString();
                // Переформатирование номера в группы по 4 цифры
                if (!str.isEmpty() && !cardPattern.matcher(str).matches()) {

                    // Text that does not match is rebuilt from its digits. The replaceAll below
                    // drops every character except digits and dots. For example, typing a fifth
                    // digit into "1234" gives "12345", which the loop turns into "1234 5".
                    str = str.trim();
                    String num = "";
                    str = str.replaceAll("[^\\d.]", "");
                    for (int i = 0; i < str.length(); i += 4) {
                        // The check i + 4 < length adds a separator only when more characters
                        // follow. So "12345678" becomes "1234 5678" with no trailing space: at i =
                        // 4, 8 < 8 is false.
                        if (i + 4 < str.length()) {
                            num += str.substring(i, i + 4) + separator;
                        } else {
                            num += str.substring(i);
                        }
                    }
                    // setText calls onTextChanged again. For up to 16 digits and no dots, the
                    // rebuilt text matches cardPattern, so the nested call makes no further
                    // change.
                    cardNumberInput.setText(num);
                    // The rewrite would otherwise move the cursor, so it is placed after the last
                    // character.
                    cardNumberInput.setSelection(cardNumberInput.getText().toString().length());
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


        EditText textHolderInput = (EditText) findViewById(R.id.holder_name);
        textHolderInput.setTypeface(myFont);
        EditText textCvvInput = (EditText) findViewById(R.id.CVV);
        textCvvInput.setTypeface(myFont);
        EditText expiryInput = (EditText) findViewById(R.id.expire_date);
        expiryInput.setTypeface(myFont);

        AlertDialog.Builder builder_table = new AlertDialog.Builder(this);
        // The progress dialog cannot be cancelled by the user. SaveCardClickListener and
        // CardAddCallback show or hide it by toggling on isShowing.
        builder_table.setCancelable(false); // if dialog is cancelable
        builder_table.setView(R.layout.dialog_progress);
        AlertDialog progressDialogPogresok = builder_table.create();
        Window window = progressDialogPogresok.getWindow();
        // requireNonNull throws a NullPointerException if the created dialog has no window.
        Objects.requireNonNull(window).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        Dialog dialogSuccessErrorCard = new Dialog(Add_Cards.this);
        dialogSuccessErrorCard.getWindow().setBackgroundDrawableResource(R.drawable.dialog_background);
        // This one result dialog is reused for both success and error replies. CardAddCallback
        // switches the icons, texts and OK handler on each reply.
        dialogSuccessErrorCard.setContentView(R.layout.dialog_card_result);


        TextView textTitleDialog = (TextView) dialogSuccessErrorCard.findViewById(R.id.dialog_title);
        textTitleDialog.setTypeface(myFont);

        Button buttonOk = (Button) dialogSuccessErrorCard.findViewById(R.id.button_ok);
        ButtonStyles.apply(buttonOk, myFont, dialogSuccessErrorCard, false, false);


        ImageView successIcon = dialogSuccessErrorCard.findViewById(R.id.success_icon);
        ImageView errorIcon = dialogSuccessErrorCard.findViewById(R.id.error_icon);
        TextView textInfoDialog = (TextView) dialogSuccessErrorCard.findViewById(R.id.dialog_info);
        TextView textTitleInfoDialog = (TextView) dialogSuccessErrorCard.findViewById(R.id.dialog_title_info);
        LinearLayout StikBtnnn = (LinearLayout) dialogSuccessErrorCard.findViewById(R.id.buttons_container);
        // The buttons container starts hidden. Only the success branch of CardAddCallback makes it
        // visible, so error replies show just the OK button.
        StikBtnnn.setVisibility(View.GONE);

        Button btnKorzina = (Button) dialogSuccessErrorCard.findViewById(R.id.button_cart);


        Window windowSuccess = dialogSuccessErrorCard.getWindow();
        WindowManager.LayoutParams wlpSucces = windowSuccess.getAttributes();
        // The gravity makes the result dialog appear at the bottom of the screen.
        wlpSucces.gravity = Gravity.BOTTOM;
        windowSuccess.setAttributes(wlpSucces);

        // Send card data
        Button btnAdd;
        btnAdd = (Button) findViewById(R.id.button_add);
        // All the dialog widgets are passed in because CardAddCallback reaches them through its
        // listener field to fill in the result.
        btnAdd.setOnClickListener(new SaveCardClickListener(Add_Cards.this, cardNumberInput, expiryInput, textHolderInput, textCvvInput, progressDialogPogresok, dialogSuccessErrorCard, textTitleDialog, errorIcon, successIcon, textTitleInfoDialog, textInfoDialog, buttonOk, StikBtnnn, btnKorzina));
    }


    /**
     * Lint is suppressed because getColumnIndex can return -1. Here the column alias cnt always
     * exists in the query.
     */
    @SuppressLint("Range")
    public void updateCartBadge() {
        // Closing the previous helper stops repeated onResume calls from leaving earlier instances
        // open.
        if (myDbHelper != null) {
            myDbHelper.close();
        }
        myDbHelper = new DatabaseHelper(this);
        myDataBase = myDbHelper.getWritableDatabase();
        int mValueEcomrce = 0;


        try {
            myDbHelper.updateDataBase();
        } catch (IOException ioe) {
            // The IOException from updateDataBase is wrapped in an unchecked Error, so onCreate
            // and onResume do not need to declare it.
            throw new Error("UnableToUpdateDatabase");
        }

        try {
            myDataBase = myDbHelper.getWritableDatabase();
        } catch (SQLException sqle) {
            throw sqle;
        }


        // count(*) returns exactly one row, so the branch below runs once. mValueEcomrce stays 0
        // only when the table is empty.
        Cursor c = myDataBase.rawQuery("SELECT count(*) as cnt FROM Korzina ", null);
        c.moveToFirst();
        if (!c.isAfterLast()) {
            mValueEcomrce = c.getInt(c.getColumnIndex("cnt"));
            Log.d("ID", String.valueOf(mValueEcomrce));
            c.moveToNext();
        }
        c.close();

        Log.d("mValueEcomrce", String.valueOf(mValueEcomrce));

        mTvwAttachmentBadge = (TextView) this.findViewById(R.id.cart_badge);
        // If the count is zero, the badge is hidden completely rather than showing "0".
        if (mValueEcomrce == 0) {
            mTvwAttachmentBadge.setVisibility(View.GONE);
        } else {
            mTvwAttachmentBadge.setVisibility(View.VISIBLE);
            mTvwAttachmentBadge.setText(String.valueOf(mValueEcomrce));
        }

    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        int action = event.getAction();
        // Only ACTION_DOWN is logged. Every event is still passed to super, so normal touch
        // dispatch goes on unchanged.
        if (action == MotionEvent.ACTION_DOWN) {
            Log.e("debug", "onTouchEvent: ");
        }

        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();

        // When the extra is "ListOfCards", the card list screen is started with
        // FLAG_ACTIVITY_SINGLE_TOP, so an instance already at the top is reused.
        if (from.equals("ListOfCards")) {
            Intent intent = new Intent(Add_Cards.this, SpisokCartOplati.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        } else {
            super.onBackPressed();
        }

    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();
        // The badge is refreshed each time the screen returns to the foreground, so it picks up
        // Korzina rows changed on other screens.
        updateCartBadge();
    }

    @Override
    protected void onDestroy() {
        // This closes the last helper opened by updateCartBadge before the activity is destroyed.
        if (myDbHelper != null) {
            myDbHelper.close();
        }
        super.onDestroy();
    }
}
