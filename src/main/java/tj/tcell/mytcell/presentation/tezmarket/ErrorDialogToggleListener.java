package tj.tcell.mytcell.presentation.tezmarket;

import android.view.View;

/**
 * Обработчик нажатия на кнопку в диалоге ошибки при добавлении карты.
 * <p>
 * Вызывается из: {@link CardAddCallback#a} при обработке ошибки параметров карты.
 * </p>
 *
 * @see CardAddCallback
 */
public class ErrorDialogToggleListener implements View.OnClickListener {

    public final CardAddCallback callback;

    /**
     * Конструктор.
     *
     * @param callback обратный вызов
     */
    public ErrorDialogToggleListener(CardAddCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        // OK in the card-error dialog closes the result dialog so the form can be corrected. If
        // the dialog is hidden, it is shown instead.
        if (callback.listener.dialogSuccessErrorCard.isShowing()){
            callback.listener.dialogSuccessErrorCard.dismiss();
        } else{
            callback.listener.dialogSuccessErrorCard.show();
        }
    }
}
