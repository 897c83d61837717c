package tj.tcell.mytcell.presentation.tezmarket;

import android.content.Intent;
import android.view.View;

/**
 * Обработчик кнопки подтверждения в диалоге успешного добавления карты.
 * <p>
 * Выполняет:
 * <ul>
 *   <li>Закрытие диалога</li>
 *   <li>Переход на экран списка карт (SpisokCartOplati)</li>
 *   <li>Закрытие текущего экрана Add_Cards</li>
 * </ul>
 * </p>
 *
 * <p>Вызывается из: {@link CardAddCallback#a}</p>
 *
 * @see CardAddCallback
 * @see SpisokCartOplati
 */
public class OpenCardListListener implements View.OnClickListener {

    public final CardAddCallback callback;

    /**
     * Конструктор.
     *
     * @param callback обратный вызов
     */
    public OpenCardListListener(CardAddCallback callback) {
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
        Intent intent = new Intent(callback.listener.activity, SpisokCartOplati.class);
        // SINGLE_TOP reuses the card list if it is already at the top of the task.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        callback.listener.activity.startActivity(intent);
        // finish removes Add_Cards, so back from the card list does not return to the filled-in
        // form.
        callback.listener.activity.finish();
    }
}
