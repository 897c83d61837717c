/*
 * Base fragment that gives subclasses a helper to hide the soft keyboard when the user touches
 * anything other than a text field, and default back-key hooks. The helper walks a view tree
 * recursively and gives each non-EditText view a touch listener that closes the keyboard for the
 * focused window. isBackAllowed and onBackPressed return fixed defaults for subclasses to
 * override.
 */
package com.evsario.xcell.fragments;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class BaseFragment extends Fragment {
    protected void setupOnTouchListener(View view) {
        // EditTexts are skipped so that touching a field does not close the keyboard it has just
        // opened.
        if (!(view instanceof EditText)) {
            // setOnTouchListener replaces any touch listener a view already had.
            view.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    try {
                        hideSoftKeyboard(getActivity());
                    } catch (Exception e) {
                    }
                    // Returning false leaves the touch unconsumed, so the view's own click and
                    // scroll handling still runs.
                    return false;
                }
            });
        }

        //If a layout container, iterate over children and seed recursion.
        if (view instanceof ViewGroup) {
            // Children are visited after the container, so every view in the subtree, containers
            // included, gets the listener.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View innerView = ((ViewGroup) view).getChildAt(i);
                setupOnTouchListener(innerView);
            }
        }
    }

    private void hideSoftKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }

        try {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            // There is nothing to hide unless a focused view with a live window token exists.
            if (inputMethodManager != null && activity.getCurrentFocus() != null && activity.getCurrentFocus().getWindowToken() != null) {
                inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
            }
        } catch (Exception e) {
        }
    }

    public boolean isBackAllowed() {
        // By default back navigation is allowed and this fragment does not consume the back press.
        return true;
    }

    public boolean onBackPressed() {
        return false;
    }
}
