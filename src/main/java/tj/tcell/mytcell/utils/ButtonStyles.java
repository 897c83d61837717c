package tj.tcell.mytcell.utils;

import android.app.Dialog;
import android.graphics.Typeface;
import android.widget.Button;

/** Sets a dialog button's face and whether the dialog may be cancelled (by back, by a touch outside). */
public final class ButtonStyles {
    private ButtonStyles() {
    }

    public static void apply(Button button, Typeface typeface, Dialog dialog, boolean cancelable, boolean cancelOnTouchOutside) {
        button.setTypeface(typeface);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
    }

    public static void applyStyle(Button b, Typeface t, Dialog d, boolean c, boolean o) { apply(b, t, d, c, o); }
    public static void setUp(Button b, Typeface t, Dialog d, boolean c, boolean o) { apply(b, t, d, c, o); }
    public static void setupDialogButton(Button b, Typeface t, Dialog d, boolean c, boolean o) { apply(b, t, d, c, o); }
    public static void style(Button b, Typeface t, Dialog d, boolean c, boolean o) { apply(b, t, d, c, o); }
    public static void styleDialogButton(Button b, Typeface t, Dialog d, boolean c, boolean o) { apply(b, t, d, c, o); }
    public static void styleButton(Button b, Typeface t, Dialog d, boolean c, boolean o) { apply(b, t, d, c, o); }
}
