package tj.tcell.mytcell.presentation.tezmarket;

import android.content.Intent;
import android.view.View;

/**
 * Обработчик кнопки "Корзина" в диалоге успешного добавления карты.
 * <p>
 * Выполняет:
 * <ul>
 *   <li>Закрытие диалога</li>
 *   <li>Переход на экран корзины (Korzina)</li>
 *   <li>Закрытие текущего экрана Add_Cards</li>
 * </ul>
 * </p>
 *
 * <p>Вызывается из: {@link CardAddCallback#a}</p>
 *
 * @see CardAddCallback
 * @see Korzina
 */
public class OpenCartListener implements View.OnClickListener {

    public final CardAddCallback callback;

    /**
     * Конструктор.
     *
     * @param callback обратный вызов
     */
    public OpenCartListener(CardAddCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        // The result dialog is closed before leaving, so it is not left attached to the finishing
        // activity.
        if (callback.listener.dialogSuccessErrorCard.isShowing()){
            callback.listener.dialogSuccessErrorCard.dismiss();
        } else{
            return;
        }
        Intent intent = new Intent(callback.listener.activity, Korzina.class);
        // SINGLE_TOP reuses the cart screen if it is already at the top of the task.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        callback.listener.activity.startActivity(intent);
        // finish removes Add_Cards, so back from the cart does not reopen the card form.
        callback.listener.activity.finish();
    }
}
