/*
 * Shows a dialog with a number-only field and, on OK, passes the typed code to the fragment's
 * authorize. Cancel only closes the dialog. Nothing checks the code first, so an empty field is
 * passed on as an empty string.
 */
package com.evsario.ui.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.widget.EditText;

import com.evsario.xcell.fragments.CabinetFragment;

import tj.tcell.odp.R;

/**
 * Asks for the one-time code the server sent (login error 16) and repeats the login with it.
 */
public class OtpConfirmationDialog {

	private final Activity mActivity;
	private final CabinetFragment mFragment;

	public OtpConfirmationDialog(Activity activity, CabinetFragment fragment) {
		mActivity = activity;
		mFragment = fragment;
	}

	public void show() {
		final EditText code = new EditText(mActivity);
		code.setInputType(InputType.TYPE_CLASS_NUMBER);
		code.setHint(R.string.otp_hint);
		new AlertDialog.Builder(mActivity)
				.setTitle(R.string.dialog_confirm_title)
				.setView(code)
				.setPositiveButton(R.string.ok_button, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Read at click time, so it holds whatever the user typed last.
						mFragment.authorize(code.getText().toString());
					}
				})
				.setNegativeButton(R.string.cancel_button, null)
				.show();
	}
}
