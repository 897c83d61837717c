/*
 * Exercises the top-up screens under Robolectric against a local test server that is started once
 * for the class. The payment test reads the profile balance over HTTP before and after paying.
 * Between those reads it clicks through the payment list, the confirm dialog and the result
 * dialog, and then expects the balance to have grown by exactly 10. The two menu tests click a
 * button and take the Intent that Robolectric recorded. They build the next activity from that
 * Intent and check the URL its WebView loaded.
 */
package tj.tcell.mytcell.presentation.tezmarket.topup;

import static org.junit.Assert.assertEquals;
import static tj.tcell.mytcell.presentation.Screens.texts;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;


import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import tj.tcell.mytcell.presentation.Screens;
import tj.tcell.odp.R;
import tj.tcell.stub.StubServer;

/** The top-up screens as the host starts them, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class TopupTest {

    /**
     * Runs once before any test in the class, so every test and every balance() call reaches a
     * running server.
     */
    @BeforeClass
    public static void server() {
        Screens.startServer();
    }

    /**
     * The (?s) flag lets the dots span newlines, so the whole body is replaced by the captured
     * number: {"name":"a","balance":25.5} gives "25.5". If no balance key matches, replaceAll
     * returns the JSON unchanged and parseDouble throws. A negative value also never matches,
     * because of [0-9.]+.
     */
    private static double balance() throws Exception {
        try (InputStream in = new URL(StubServer.start().url() + "market/profile").openStream()) {
            String json = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            return Double.parseDouble(json.replaceAll("(?s).*\"balance\":([0-9.]+).*", "$1"));
        }
    }

    @Test
    public void temporaryPaymentRaisesTheBalance() throws Exception {
        // The balance is read before the activity exists, so the later difference counts only this
        // payment.
        double before = balance();
        VremenniyPlatyozh screen = Robolectric.buildActivity(VremenniyPlatyozh.class).setup().get();
        ListView list = screen.findViewById(R.id.paymentList);
        // two headers and a footer stand around the payments
        Screens.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 3);
        // Index 3 is safe only because the wait above required more than 3 items.
        View row = list.getAdapter().getView(3, null, list);
        assertTrue(texts(row), texts(row).contains("10"));

        row.findViewById(R.id.paymentButton).performClick();
        // The confirm dialog is the most recently shown one right after the click.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        confirm.findViewById(R.id.payButton).performClick();
        // The identity check keeps the still-open confirm dialog from ending the wait; only a
        // different, showing dialog, the result, ends it.
        Screens.waitUntil(() -> ShadowDialog.getLatestDialog() != confirm && ShadowDialog.getLatestDialog().isShowing());
        String result = texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(result, result.contains("10"));
        // The 0.001 delta absorbs floating-point error from parsing and adding decimal balances.
        assertEquals(before + 10, balance(), 0.001);
    }

    @Test
    public void topUpMenuLeadsToTheCardPage() {
        Top_up_Balance menu = Robolectric.buildActivity(Top_up_Balance.class).setup().get();
        // Comparing against the string resource keeps the check valid whatever text the resource
        // holds.
        assertEquals(menu.getString(R.string.top_up_header_ru), ((TextView) menu.findViewById(R.id.header_text)).getText().toString());
        menu.findViewById(R.id.korti_milli_button).performClick();
        // Robolectric records the Intent instead of launching it, so the test builds the next
        // activity from that same Intent at the following steps.
        Intent next = shadowOf(menu).getNextStartedActivity();
        assertEquals(Korti_Milli.class.getName(), next.getComponent().getClassName());

        Activity card = Robolectric.buildActivity(Korti_Milli.class, next).setup().get();
        assertEquals(card.getString(R.string.korti_milli_ru), ((TextView) card.findViewById(R.id.header_text)).getText().toString());
        assertEquals("https://web.carrier.example/pay.php", shadowOf((WebView) card.findViewById(R.id.payment_web_view)).getLastLoadedUrl());
    }

    @Test
    public void withoutTheWalletAppTezSumOpensItsPage() {
        Top_up_Balance menu = Robolectric.buildActivity(Top_up_Balance.class).setup().get();
        menu.findViewById(R.id.tez_sum_button).performClick();
        Intent next = shadowOf(menu).getNextStartedActivity();
        assertEquals(Tez_sum.class.getName(), next.getComponent().getClassName());

        Tez_sum page = Robolectric.buildActivity(Tez_sum.class, next).setup().get();
        // No other apps are installed in Robolectric's package manager by default, so the screen
        // takes its web-page path. The loaded URL must equal the helper's.
        assertEquals(page.paymentHelper.getUrl(), shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
    }
}
