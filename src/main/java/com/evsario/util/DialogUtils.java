/*
 * Shows a one-button message dialog through four overloads that differ only in how much of the
 * listener wiring the caller supplies. The int overload resolves a string resource and delegates
 * to the plain String overload. Each String overload builds the dialog with Android's
 * AlertDialog.Builder, makes it cancelable and shows it. If building or showing throws, the same
 * message is passed to UIUtils.toast instead, so the caller never sees the exception.
 */
package com.evsario.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.evsario.xcell.UIUtils;

import tj.tcell.odp.R;

public class DialogUtils {

    /**
     * The resource id is turned into text through Util.getString, so it is resolved against the
     * resources Util uses, not against the given context.
     */
    public static void showSimpleDialogOk(Context context, int resIdMessage) {
        String text = Util.getString(resIdMessage);
        showSimpleDialogOk(context, text);
    }

    public static void showSimpleDialogOk(Context context, String message) {
        try {
            // With setCancelable(true), back or an outside touch cancels the dialog, and this
            // listener then dismisses it.
            DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    dialog.dismiss();
                }
            };

            DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            };

            new AlertDialog.Builder(context).setMessage(message)
                    .setPositiveButton(R.string.ok_button, clickListener)
                    .setCancelable(true)
                    .setOnCancelListener(cancelListener).create().show();
        } catch (Exception e) {
            // Any exception from the builder or from show() lands here, and the text still reaches
            // the user through UIUtils.toast.
            UIUtils.toast(context, message);
        }
    }

    /**
     * The caller's click listener replaces the default dismiss-only one, while cancelling still
     * uses a local dismiss listener.
     */
    public static void showSimpleDialogOk(Context context, String message, DialogInterface.OnClickListener clickListener) {
        try {
            DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    dialog.dismiss();
                }
            };

            new AlertDialog.Builder(context).setMessage(message)
                    .setPositiveButton(R.string.ok_button, clickListener)
                    .setOnCancelListener(cancelListener)
                    .setCancelable(true).create().show();
        } catch (Exception e) {
            UIUtils.toast(context, message);
        }
    }

    /**
     * Both listeners come from the caller, so nothing here dismisses the dialog on cancel unless
     * the caller's cancel listener does.
     */
    public static void showSimpleDialogOk(Context context, String message, DialogInterface.OnClickListener clickListener, DialogInterface.OnCancelListener cancelListener) {
        try {
            new AlertDialog.Builder(context).setMessage(message)
                    .setPositiveButton(R.string.ok_button, clickListener)
                    .setOnCancelListener(cancelListener)
                    .setCancelable(true).create().show();
        } catch (Exception e) {
            UIUtils.toast(context, message);
        }
    }

}
