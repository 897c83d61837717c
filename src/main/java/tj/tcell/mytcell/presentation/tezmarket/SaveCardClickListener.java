package tj.tcell.mytcell.presentation.tezmarket;

import android.app.Dialog;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import androidx.annotation.RequiresApi;

import tj.tcell.mytcell.presentation.tezmarket.data.CardRequest;

/**
 * Обработчик нажатия на кнопку "Добавить карту" в Add_Cards (Tezmarket).
 * <p>
 * Выполняет:
 * <ul>
 *   <li>Сбор данных из полей формы (номер карты, срок, имя, CVV)</li>
 *   <li>Валидация — все поля обязательны</li>
 *   <li>Показ/скрытие диалога прогресса</li>
 *   <li>Отправку запроса на сервер через ApiClient</li>
 *   <li>Передачу обратного вызова CardAddCallback для обработки ответа</li>
 * </ul>
 * </p>
 *
 * @see Add_Cards
 * @see CardAddCallback
 * @see CardRequest
 */
public class SaveCardClickListener implements View.OnClickListener {

    /**
     * Form and dialog views are public so that CardAddCallback and the dialog button listeners can
     * reach them through this object.
     */
    public final Add_Cards activity;
    public final EditText cardNumberInput;
    public final EditText expiryInput;
    public final EditText textHolderInput;
    public final EditText textCvvInput;
    public final AlertDialog progressDialogPogresok;
    public final Dialog dialogSuccessErrorCard;
    public final TextView textTitleDialog;
    public final ImageView errorIcon;
    public final ImageView successIcon;
    public final TextView textTitleInfoDialog;
    public final TextView textInfoDialog;
    public final Button buttonOk;
    public final LinearLayout StikBtnnn;
    public final Button btnKorzina;

    /**
     * Создаёт обработчик нажатия.
     *
     * @param activity          экран Add_Cards
     * @param cardNumberInput   поле ввода номера карты
     * @param expiryInput       поле ввода срока действия
     * @param textHolderInput   поле ввода имени владельца
     * @param textCvvInput      поле ввода CVV-кода
     * @param progressDialogPogresok диалог прогресса
     * @param dialogSuccessErrorCard диалог результата операции
     * @param textTitleDialog   заголовок диалога
     * @param errorIcon         иконка ошибки
     * @param successIcon       иконка успеха
     * @param textTitleInfoDialog короткий текст в диалоге
     * @param textInfoDialog    сообщение в диалоге
     * @param buttonOk          кнопка подтверждения
     * @param StikBtnnn         контейнер кнопок
     * @param btnKorzina        кнопка перехода в корзину
     */
    public SaveCardClickListener(Add_Cards activity, EditText cardNumberInput, EditText expiryInput, EditText textHolderInput, EditText textCvvInput, AlertDialog progressDialogPogresok, Dialog dialogSuccessErrorCard, TextView textTitleDialog, ImageView errorIcon, ImageView successIcon, TextView textTitleInfoDialog, TextView textInfoDialog, Button buttonOk, LinearLayout StikBtnnn, Button btnKorzina) {
        this.activity = activity;
        this.cardNumberInput = cardNumberInput;
        this.expiryInput = expiryInput;
        this.textHolderInput = textHolderInput;
        this.textCvvInput = textCvvInput;
        this.progressDialogPogresok = progressDialogPogresok;
        this.dialogSuccessErrorCard = dialogSuccessErrorCard;
        this.textTitleDialog = textTitleDialog;
        this.errorIcon = errorIcon;
        this.successIcon = successIcon;
        this.textTitleInfoDialog = textTitleInfoDialog;
        this.textInfoDialog = textInfoDialog;
        this.buttonOk = buttonOk;
        this.StikBtnnn = StikBtnnn;
        this.btnKorzina = btnKorzina;
    }

    /**
     * Обрабатывает нажатие на кнопку добавления карты.
     * <p>
     * Проверяет номер карты — если пусто, показывает Toast с ошибкой.
     * Проверяет остальные поля — если хотя бы одно пустое, показывает Toast.
     * Если все поля заполнены — отправляет запрос на сервер.
     * </p>
     *
     * @param view нажатая кнопка
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public void onClick(View view) {

        Log.d("hereCards", "999");
        /* Get values */

        activity.cardNumber = String.valueOf(cardNumberInput.getText());
        // Only spaces are stripped: "1234 5678 9012 3456" is sent as "1234567890123456". Any other
        // character stays in the value.
        activity.cardNumber = activity.cardNumber.replace(" ", "");

        Log.d("card_namber", "999");


        // The values are stored on the activity, which therefore holds the last submitted form
        // data.
        activity.expireData = String.valueOf(expiryInput.getText());
        activity.textHolder = String.valueOf(textHolderInput.getText());
        activity.textCvv = String.valueOf(textCvvInput.getText());


        // Fields are checked in the order number, expiry, holder, CVV. The first empty one shows
        // the same toast, and no request is sent.
        if ((activity.cardNumber.isEmpty()) || (activity.cardNumber.equals(null))) {
            Toast toast = Toast.makeText(activity, "Ошибка, необходимо заполнить все поля.", Toast.LENGTH_LONG);
            toast.show();

        } else if ((activity.expireData.equals(null)) || (activity.expireData.isEmpty())) {

            Toast toast = Toast.makeText(activity, "Ошибка, необходимо заполнить все поля.", Toast.LENGTH_LONG);
            toast.show();
            Log.d("card_namber", "999");
        } else if ((activity.textHolder.isEmpty()) || (activity.textHolder.equals(null))) {

            Toast toast = Toast.makeText(activity, "Ошибка, необходимо заполнить все поля.", Toast.LENGTH_LONG);
            toast.show();
        } else if ((activity.textCvv.isEmpty()) || (activity.textCvv.equals(null))) {
            Toast toast = Toast.makeText(activity, "Ошибка, необходимо заполнить все поля.", Toast.LENGTH_LONG);
            toast.show();
        } else {


            // Shows the progress dialog if it is hidden. It is not cancelable, and CardAddCallback
            // toggles it again when a response or a failure arrives.
            if (progressDialogPogresok.isShowing()) {
                progressDialogPogresok.dismiss();
            } else {
                progressDialogPogresok.show();
            }

            // The call is asynchronous. CardAddCallback receives this listener so it can reach the
            // activity and every view once the result arrives.
            activity.cardService.getService().addCard(new CardRequest(activity.cardNumber, activity.expireData, activity.textHolder, activity.textCvv)).enqueue(new CardAddCallback(this));
        }


    }
}
