/*
 * Opens the Balance transfer command's dialog from the Internet section and checks how its
 * parameter fields gate and fill the command. Without a login the command is dialled as USSD with
 * the values substituted; with a login the transfer shows in both subscribers' balances in
 * LegacyApi.
 */
package com.evsario.ui.widget;

import static com.evsario.xcell.Legacy.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.evsario.xcell.ODPMainScreen;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import tj.tcell.odp.R;
import tj.tcell.stub.LegacyApi;

/** "[{key|hint|type|min|max|default}]" parameters of a command become checked fields of the dialog. */
@RunWith(RobolectricTestRunner.class)
public class CommandParametersTest {

    /**
     * Walks the view tree depth-first in child order, collecting every EditText into out; the
     * tests rely on that order, recipient first and amount second.
     */
    static List<EditText> fields(View v, List<EditText> out) {
        if (v instanceof EditText) out.add((EditText) v);
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) fields(((android.view.ViewGroup) v).getChildAt(i), out);
        }
        return out;
    }

    static List<EditText> openTransfer(ODPMainScreen main) throws Exception {
        main.findViewById(R.id.ab_menu).performClick();
        tap(main, R.id.navigation, "Internet");
        tap(main, "Balance transfer");
        waitFor(() -> shows(main, "Send"));
        tap(main, R.id.main, "Send");
        // getLatestDialog is null until a dialog is created, so the wait checks both that one
        // exists and that it is showing.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return fields(ShadowDialog.getLatestDialog().getWindow().getDecorView(), new ArrayList<>());
    }

    @Test
    public void ussdParametersAreCheckedAndSubstituted() throws Exception {
        ODPMainScreen main = ready(null);
        List<EditText> f = openTransfer(main);
        assertEquals(2, f.size());
        assertEquals("Recipient number", f.get(0).getHint().toString());
        assertEquals("10", f.get(1).getText().toString());
        Dialog d = ShadowDialog.getLatestDialog();
        // button1 is the dialog's positive button.
        View go = d.findViewById(android.R.id.button1);
        f.get(0).setText("907654321");
        // 0 is under the minimum and 101 over the maximum, while 15 passes.
        f.get(1).setText("0");
        assertFalse("an amount under the minimum", go.isEnabled());
        f.get(1).setText("101");
        assertFalse("an amount over the maximum", go.isEnabled());
        // A 5-digit number is too short, while the 9-digit one passes.
        f.get(0).setText("90765");
        f.get(1).setText("15");
        assertFalse("a number too short", go.isEnabled());
        f.get(0).setText("907654321");
        assertTrue(go.isEnabled());
        // Both values appear in the USSD string before it is dialled.
        assertTrue(dialogShows("Dial *222*907654321*15#?"));
        go.performClick();
        go.performClick();
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Uri.decode undoes any percent-escapes in the data, such as %23 for '#', so the
        // comparison is on the plain dial string.
        assertEquals("tel:*222*907654321*15#", android.net.Uri.decode(dial.getData().toString()));
    }

    @Test
    public void httpApiParametersGoToTheServerInTheCommand() throws Exception {
        ODPMainScreen main = ready("901234567");
        // Balances are read before the transfer so the check holds whatever they were; the doubles
        // are compared within 0.001.
        double from = LegacyApi.subscriber("901234567").get("balance").getAsDouble();
        double to = LegacyApi.subscriber("907654321").get("balance").getAsDouble();
        List<EditText> f = openTransfer(main);
        f.get(0).setText("907654321");
        f.get(1).setText("15");
        tapDialog("Send");
        waitFor(() -> dialogShows("15.00 TJS sent to 907654321."));
        assertTrue(dialogShows("15.00 TJS sent to 907654321."));
        assertEquals(from - 15, LegacyApi.subscriber("901234567").get("balance").getAsDouble(), 0.001);
        assertEquals(to + 15, LegacyApi.subscriber("907654321").get("balance").getAsDouble(), 0.001);
    }
}
