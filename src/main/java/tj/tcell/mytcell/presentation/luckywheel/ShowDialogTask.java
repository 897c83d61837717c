/*
 * Builds and shows a one-button message dialog on the host activity of a LoyaltyProgramActivity,
 * packaged as a Runnable. The message text is set on an inflated layout, and the button gets a
 * DialogButtonListener that carries dialogType. After showing, the dialog is widened to 90% of the
 * visible frame.
 */
package tj.tcell.mytcell.presentation.luckywheel;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import tj.tcell.odp.R;

/**
 * Отображение кастомного диалогового окна (AlertDialog) с сообщением и одной кнопкой.
 * <p>
 * Ширина окна - 90% видимой области экрана. Действие кнопки выполняет
 * {@link DialogButtonListener} в зависимости от {@code dialogType}.
 */
public class ShowDialogTask implements Runnable
{
    public final LoyaltyProgramActivity activity;
    public final String message;
    public final int dialogType;

    public ShowDialogTask(LoyaltyProgramActivity activity, String message, int dialogType)
    {
        this.activity = activity;
        this.message = message;
        this.dialogType = dialogType;
    }

    @Override
    public void run()
    {
        try
        {
            @SuppressLint("InflateParams") View view = View.inflate(activity.hostActivity,
                    R.layout.loyalty_message_dialog, null);
            TextView text = view.findViewById(R.id.dialog_message);
            text.setText(message);

            Button button = view.findViewById(R.id.dialog_button);

            AlertDialog.Builder builder =
                    new AlertDialog.Builder(activity.hostActivity, R.style.dialogTheme);
            builder.setView(view);
            AlertDialog dialog = builder.create();
            // Requested before show, since window features can't be changed once the dialog's
            // content is created.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            button.setOnClickListener(new DialogButtonListener(this, dialog));

            dialog.show();

            // Sized after show, e.g. a 1080-pixel-wide visible frame gives a 972-pixel dialog
            // width, while height wraps content.
            if (dialog.getWindow() != null)
            {
                Rect displayRectangle = new Rect();
                Window window = activity.hostActivity.getWindow();
                window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
                dialog.getWindow().setLayout((int) (displayRectangle.width() * 0.9f),
                        LinearLayout.LayoutParams.WRAP_CONTENT);
            }
        }
        catch (Exception e)
        {
            // Any failure while building or showing, such as a finishing host activity, is printed
            // instead of crashing.
            e.printStackTrace();
        }
    }
}
