package tj.tcell.mytcell.presentation.tezmarket;

import android.app.Dialog;
import android.view.View;

/**
 * Обработчик нажатия на кнопку в диалоге ошибки при добавлении карты.
 * <p>
 * Вызывается из: {@link CardAddCallback#onResponse} при обработке ошибки параметров карты,
 * и из FilterDataCallback: кнопка диалога ошибки закрывает показанный диалог.
 * </p>
 *
 * @see CardAddCallback
 */
public class ErrorDialogToggleListener implements View.OnClickListener {

    public final CardAddCallback callback;
    public FilterDataCallback parent;
    public Dialog dialog;

    /**
     * Конструктор.
     *
     * @param callback обратный вызов
     */
    public ErrorDialogToggleListener(CardAddCallback callback) {
        this.callback = callback;
    }

    public ErrorDialogToggleListener(FilterDataCallback parent, Dialog dialog) {
        this.callback = null;
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (callback == null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            } else {
                dialog.show();
            }
            return;
        }
        // OK in the card-error dialog closes the result dialog so the form can be corrected. If
        // the dialog is hidden, it is shown instead.
        if (callback.listener.dialogSuccessErrorCard.isShowing()){
            callback.listener.dialogSuccessErrorCard.dismiss();
        } else{
            callback.listener.dialogSuccessErrorCard.show();
        }
    }
}
