package tj.tcell.mytcell.presentation.tezmarket;

import android.view.View;

/**
 * Обработчик нажатия на кнопку "ОК" в диалоге с сообщением сервера.
 * <p>
 * Вызывается из: {@link CardAddCallback#a} при ответе с "meta".
 * </p>
 *
 * @see CardAddCallback
 */
public class ProgressToggleListener implements View.OnClickListener {

    public final CardAddCallback callback;

    /**
     * Конструктор.
     *
     * @param callback обратный вызов
     */
    public ProgressToggleListener(CardAddCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        // OK in the server-message dialog closes the result dialog if it is showing and otherwise
        // shows it again. The screen itself stays open.
        if (callback.listener.dialogSuccessErrorCard.isShowing()) {
            callback.listener.dialogSuccessErrorCard.dismiss();
        } else {
            callback.listener.dialogSuccessErrorCard.show();
        }
    }
}
