/*
 * Goes through the gift wheel in LoyaltyProgramActivity. The test covers the terms screen the
 * wheel starts for a result, a spin and its win dialog, the prize history and a points exchange,
 * then the Russian plural of the spin count. The test builds the terms screen from the captured
 * intent and hands its result back through receiveResult. The wheel's dialogs come after delays,
 * so waitForDialog moves the main looper's clock forward in steps until the wanted dialog shows.
 */
package tj.tcell.mytcell.presentation.luckywheel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;


import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import tj.tcell.mytcell.presentation.Screens;
import tj.tcell.odp.R;

/** The gift wheel: the terms' consent, a spin that wins, the history and a point exchange. */
@RunWith(RobolectricTestRunner.class)
public class LoyaltyProgramTest {

    @BeforeClass
    public static void server() {
        Screens.startServer();
    }

    @Before
    public void sound() {
        // Set before each test, this gives every media source a 300 ms length and no preparation
        // delay, so sounds the wheel plays can prepare and finish under the shadow player.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
    }

    private static String text(Dialog dialog, int id) {
        // Reads the text of a TextView inside the dialog; the cast fails if that id is not a
        // TextView.
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Runs the main looper, its clock moving on, until a dialog with view id shows. */
    private static Dialog waitForDialog(int id) {
        // The limit is in wall-clock time, while each pass moves the looper's own clock by 100 ms,
        // so delayed posts get to run.
        long end = System.currentTimeMillis() + 15_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Only the latest dialog is checked, so a newer dialog without the id hides an older
            // one that has it.
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing() && dialog.findViewById(id) != null) {
                return dialog;
            }
        }
        throw new AssertionError("no dialog");
    }

    @Test
    public void termsThenSpinHistoryAndExchange() {
        LoyaltyProgramActivity wheel = Robolectric.buildActivity(LoyaltyProgramActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(wheel);
        // The wheel starts the terms screen for a result by itself once opened.
        Screens.waitUntil(() -> shadow.peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult forTerms = shadow.getNextStartedActivityForResult();

        LoyaltyProgramTermsActivity terms = Robolectric.buildActivity(LoyaltyProgramTermsActivity.class, forTerms.intent).setup().get();
        ((CheckBox) terms.findViewById(R.id.agreeCheckBox)).setChecked(true);
        terms.findViewById(R.id.agreeButton).performClick();
        Screens.waitUntil(terms::isFinishing);
        // The agreement comes back as result code 1 with result set to true, and this is passed on
        // to the wheel unchanged below.
        assertEquals(1, shadowOf(terms).getResultCode());
        assertTrue(shadowOf(terms).getResultIntent().getBooleanExtra("result", false));

        shadow.receiveResult(forTerms.intent, 1, shadowOf(terms).getResultIntent());
        TextView spins = wheel.findViewById(R.id.spin_count);
        // The spin count is read only after agreement, once the spin button is enabled.
        Screens.waitUntil(() -> wheel.spinButton.isEnabled());
        int before = Integer.parseInt(spins.getText().toString());

        wheel.spinButton.performClick();
        Dialog win = waitForDialog(R.id.won_text);
        // The spin sets lastPrizeName, so both the win text and the history are checked against
        // it.
        String prize = wheel.lastPrizeName;
        assertTrue(text(win, R.id.won_text).endsWith(prize));
        win.findViewById(R.id.btn_ok).performClick();
        // Closing the win dialog lowers the count by one from the value read before the spin.
        Screens.waitUntil(() -> spins.getText().toString().equals(String.valueOf(before - 1)));

        wheel.prizesButton.performClick();
        Dialog history = waitForDialog(R.id.history_list);
        ListView won = history.findViewById(R.id.history_list);
        // The prize just won is the first history entry.
        assertEquals(prize, ((HistoryItem) won.getAdapter().getItem(0)).getName());
        history.dismiss();

        wheel.winnersLayout.performClick();
        Dialog exchange = waitForDialog(R.id.exchange_list);
        ListView prizes = exchange.findViewById(R.id.exchange_list);
        // The row is made from the adapter without layout, and its exchange button is tapped.
        prizes.getAdapter().getView(0, null, prizes).findViewById(R.id.btn_exchange).performClick();
        Dialog result = waitForDialog(R.id.result_message);
        assertEquals("You got 1 GB", text(result, R.id.result_message));
    }

    @Test
    public void russianPluralsOfSpins() {
        LoyaltyProgramActivity wheel = Robolectric.buildActivity(LoyaltyProgramActivity.class).setup().get();
        // 1 and 21 take the singular and 3 and 22 the few form. 5, 11 and 12 take the many form,
        // even though 11 and 12 end in 1 and 2.
        int[] counts = {1, 3, 5, 11, 12, 21, 22};
        String[] words = {"прокрутка", "прокрутки", "прокруток", "прокруток", "прокруток", "прокрутка", "прокрутки"};
        for (int i = 0; i < counts.length; i++) {
            // The second argument is 1 in every case, so only the count changes the word.
            wheel.updateSpinLabel(counts[i], 1);
            assertEquals(words[i], wheel.spinsWord);
        }
    }
}
