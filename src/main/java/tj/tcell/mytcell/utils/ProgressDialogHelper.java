/*
 * Sets a dialog window's background to one solid colour and reports whether the dialog is on
 * screen, in a single call. Every public method passes its arguments to prepareAndCheckShowing, so
 * all of them have the same effect and return value whatever their names say.
 */
package tj.tcell.mytcell.utils;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

/** Gives a dialog's window a plain background and tells whether the dialog is showing. */
public final class ProgressDialogHelper {
    private ProgressDialogHelper() {
    }

    /**
     * The background is set before the showing check, so the colour is applied even when the
     * result is false; a null window or dialog throws before anything is returned.
     */
    public static boolean prepareAndCheckShowing(Window window, int color, Dialog dialog) {
        window.setBackgroundDrawable(new ColorDrawable(color));
        return dialog.isShowing();
    }

    public static boolean setupAndCheckShowing(Window w, int c, Dialog d) { return prepareAndCheckShowing(w, c, d); }
    public static boolean isWindowReady(Window w, int c, Dialog d) { return prepareAndCheckShowing(w, c, d); }
    public static boolean prepareWindow(Window w, int c, Dialog d) { return prepareAndCheckShowing(w, c, d); }
    public static boolean setBackgroundAndIsShowing(Window w, int c, Dialog d) { return prepareAndCheckShowing(w, c, d); }
    public static boolean shouldDismiss(Window w, int c, Dialog d) { return prepareAndCheckShowing(w, c, d); }
    public static boolean styleAndCheckShowing(Window w, int c, Dialog d) { return prepareAndCheckShowing(w, c, d); }
    public static boolean toggle(Window w, int c, Dialog d) { return prepareAndCheckShowing(w, c, d); }
    public static boolean prepareAndIsShowing(Window w, int c, Dialog d) { return prepareAndCheckShowing(w, c, d); }
}
