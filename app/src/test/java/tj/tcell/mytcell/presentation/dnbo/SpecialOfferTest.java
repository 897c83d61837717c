/*
 * Opens SpecialOfferActivity and checks that its list holds the single loaded offer. It then
 * checks that tapping the opt-in switch saves the choice, read back through a new AppHelper, and
 * finishes the screen.
 */
package tj.tcell.mytcell.presentation.dnbo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;


import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tj.tcell.mytcell.presentation.Screens;
import tj.tcell.mytcell.utils.AppHelper;
import tj.tcell.odp.R;

/** Special offers: the list, and the opt-in switch that is saved and closes the screen. */
@RunWith(RobolectricTestRunner.class)
public class SpecialOfferTest {

    @BeforeClass
    public static void server() {
        Screens.startServer();
    }

    @Test
    public void offersListedAndTheSwitchIsSaved() {
        SpecialOfferActivity offers = Robolectric.buildActivity(SpecialOfferActivity.class).setup().get();
        RecyclerView list = offers.findViewById(R.id.recycler_view);
        // Waits for exactly one item; the title is read from the adapter's items, not from a drawn
        // row.
        Screens.waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("5 GB for 20 TJS", offers.adapter.items.get(0).getTitle());

        ((Switch) offers.findViewById(R.id.toggle_switch)).performClick();
        // A separate AppHelper reads the state back, so the switch stores it beyond the views of
        // this screen.
        assertTrue(new AppHelper(offers).isSwitchOn());
        assertTrue(offers.isFinishing());
    }
}
