package tj.tcell.mytcell.presentation.luckywheel;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

/**
 * Обработчик нажатия на кнопку диалогового окна, показанного {@link ShowDialogTask}.
 * <p>
 * Диалоговое окно закрывается, дальнейшее действие зависит от типа диалога:
 * <li/> 1 - очистить текст и вызвать {@code loadWheelData()}
 * <li/> 2 - закрыть экран
 * <li/> 5 - очистить текст, вызвать {@code loadWheelData()} и нажать на {@code winnersLayout}
 */
public class DialogButtonListener implements View.OnClickListener
{
    public final ShowDialogTask owner;
    public final AlertDialog dialog;

    public DialogButtonListener(ShowDialogTask owner, AlertDialog dialog)
    {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        // The dialog is dismissed first for every type; types other than 1, 2 and 5 do nothing
        // more.
        dialog.dismiss();
        if (owner.dialogType == 1)
        {
            owner.activity.errorText.setText("");
            owner.activity.loadWheelData();
        }
        else if (owner.dialogType == 2)
        {
            owner.activity.hostActivity.finish();
        }
        else if (owner.dialogType == 5)
        {
            owner.activity.errorText.setText("");
            owner.activity.loadWheelData();
            // performClick runs the handler already attached to winnersLayout, as if the user had
            // tapped it.
            owner.activity.winnersLayout.performClick();
        }
    }
}
