/*
 * Builds a dialog that shows the text from setMessageText above a masked password field, and on OK
 * passes the typed password to the listener's onAccept. The message is read when show builds the
 * dialog, so setMessageText must come before show. The listener is read only at click time.
 */
package com.evsario.ui.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.widget.EditText;

import tj.tcell.odp.R;

/**
 * Asks for the cabinet password before a paid command whose price is over the limit.
 */
public class PriceConfirmationDialog {

	public interface OnActionsListener {
		void onAccept(String password);
	}

	private final Context mContext;
	private String mMessage;
	private OnActionsListener mListener;

	public PriceConfirmationDialog(Context context) {
		mContext = context;
	}

	public void setMessageText(String message) {
		mMessage = message;
	}

	public void setListener(OnActionsListener listener) {
		mListener = listener;
	}

	public void show() {
		final EditText password = new EditText(mContext);
		// The password variation masks the typed characters and takes effect only together with
		// TYPE_CLASS_TEXT.
		password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		password.setHint(R.string.password_hint);
		new AlertDialog.Builder(mContext)
				.setTitle(R.string.dialog_confirm_title)
				.setMessage(mMessage)
				.setView(password)
				.setPositiveButton(R.string.ok_button, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// With no listener set, OK just closes the dialog and the password is
						// dropped.
						if (mListener != null) {
							mListener.onAccept(password.getText().toString());
						}
					}
				})
				.setNegativeButton(R.string.cancel_button, null)
				.show();
	}
}
