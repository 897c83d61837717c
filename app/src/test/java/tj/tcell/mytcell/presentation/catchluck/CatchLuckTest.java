/*
 * Drives the catch-luck screens under Robolectric. It buys a package through the discount dialog
 * on CatchLuckActivity, checks that both package dialogs survive recreation, checks totals and
 * filters on SearchCatchLuck, and checks how ContactActivity turns entered numbers into local
 * ones. The screens fill in asynchronously, so each test polls with Screens.waitUntil or idles the
 * main looper before it reads a view. The list size is read before buying and checked relative to
 * that value, not against a fixed count.
 */
package tj.tcell.mytcell.presentation.catchluck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import tj.tcell.mytcell.presentation.Screens;
import tj.tcell.odp.R;

/** Catch luck: the bought IDs and buying more, the search by period, the contact picker's rule. */
@RunWith(RobolectricTestRunner.class)
public class CatchLuckTest {

    /**
     * Runs once, before any test of the class, so every screen here opens after
     * Screens.startServer has returned.
     */
    @BeforeClass
    public static void server() {
        Screens.startServer();
    }

    @Test
    public void boughtIdsAndBuyingAPackage() {
        CatchLuckActivity screen = Robolectric.buildActivity(CatchLuckActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.catch_luck_list);
        Button buy = screen.findViewById(R.id.buy_button);
        // The wait for an enabled button comes before the count is read, so the count is taken
        // from the loaded list.
        Screens.waitUntil(buy::isEnabled);
        int before = list.getAdapter().getItemCount();
        assertEquals(View.VISIBLE, buy.getVisibility());

        buy.performClick();
        // Idling runs the queued fragment transaction, so the dialog can be found by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        DiscountDialogFragment dialog = (DiscountDialogFragment) screen.getSupportFragmentManager().findFragmentByTag("TAG_DIALOG");
        ListView options = dialog.requireView().findViewById(R.id.discount_list);
        // Index 1 is the second option, the three-ID package at 10.0 TJS; the click below passes
        // that same position and id.
        assertEquals("3 ID - 10.0 TJS", options.getAdapter().getItem(1));
        options.performItemClick(null, 1, 1);
        // The purchase adds three IDs, so the list must grow by exactly three over the count read
        // before the click.
        Screens.waitUntil(() -> list.getAdapter().getItemCount() == before + 3);
        // newest first
        CatchLuck newest = ((CatchLuckAdapter) list.getAdapter()).items.get(0);
        // This is a string comparison. Both sides have eight digits, so lexical order matches
        // numeric order here.
        assertTrue(newest.getId().compareTo("10000100") >= 0);

        // 3.33 TJS each: the total is shown in dirams
        SearchCatchLuck search = Robolectric.buildActivity(SearchCatchLuck.class).setup().get();
        TextView total = search.findViewById(R.id.total);
        // Waits both for at least five records and for a non-zero total, because the total can
        // read 0.0 TJS before the records arrive.
        Screens.waitUntil(() -> search.catchLucks.size() >= 5 && total.getText().toString().endsWith("TJS")
                && !total.getText().toString().startsWith("0.0"));
        // The pattern allows only one or two decimals, so a total printed with a long binary
        // fraction would fail.
        assertTrue(total.getText().toString(), total.getText().toString().matches("\\d+\\.\\d{1,2} TJS"));
    }

    @Test
    public void packagesDialogsSurviveARotation() {
        ActivityController<CatchLuckActivity> controller = Robolectric.buildActivity(CatchLuckActivity.class).setup();
        Button buy = controller.get().findViewById(R.id.buy_button);
        Screens.waitUntil(buy::isEnabled);
        buy.performClick();
        controller.get().findViewById(R.id.buy_with_id_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // recreate destroys and rebuilds the activity as a rotation does; the fragment manager has
        // to restore both dialogs into the new instance.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        DiscountDialogFragment dialog = (DiscountDialogFragment) controller.get().getSupportFragmentManager().findFragmentByTag("TAG_DIALOG");
        ListView options = dialog.requireView().findViewById(R.id.discount_list);
        // Three options and the same second entry show that the restored dialog kept its list and
        // not just its frame.
        assertEquals(3, options.getAdapter().getCount());
        assertEquals("3 ID - 10.0 TJS", options.getAdapter().getItem(1));
        // bannerUrl is a field of the dialog, so it too must come back after recreation.
        assertTrue(dialog.bannerUrl, dialog.bannerUrl.endsWith("/catch-luck.png"));
        BuyDialogFragment buyDialog = (BuyDialogFragment) controller.get().getSupportFragmentManager().findFragmentByTag("TAG_DIALOG_BUY");
        assertEquals(3, ((ListView) buyDialog.requireView().findViewById(R.id.buy_list)).getAdapter().getCount());
    }

    @Test
    public void searchFiltersByPeriodAndId() {
        SearchCatchLuck search = Robolectric.buildActivity(SearchCatchLuck.class).setup().get();
        TextView total = search.findViewById(R.id.total);
        Screens.waitUntil(() -> search.catchLucks.size() >= 2 && total.getText().toString().endsWith("TJS")
                && !total.getText().toString().startsWith("0.0"));
        String all = total.getText().toString();

        ((Spinner) search.findViewById(R.id.periodSpinner)).setSelection(2);
        // Idling lets the period spinner's selection refilter the records. The narrower period
        // must then give a strictly smaller total than all records; an equal total would mean no
        // filtering took place.
        shadowOf(Looper.getMainLooper()).idle();
        // the ID bought 20 days ago is out of the last week
        assertTrue(Double.parseDouble(total.getText().toString().replace(" TJS", "")) < Double.parseDouble(all.replace(" TJS", "")));

        search.searchInput.setText("10000002");
        shadowOf(Looper.getMainLooper()).idle();
        // An exact ID leaves one row and hides the not-found view.
        assertEquals(1, search.adapter.getItemCount());
        assertEquals(View.GONE, search.notFoundView.getVisibility());
        search.searchInput.setText("99");
        // This is checked without idling the looper, so the not-found view changes within setText
        // itself.
        assertEquals(View.VISIBLE, search.notFoundView.getVisibility());
    }

    @Test
    public void pickedNumbersBecomeLocalNumbers() {
        // Each pair holds the entered number and the nine-digit local number expected back: a
        // leading 992 or +992 is dropped, and a nine-digit number passes as is.
        String[][] cases = {{"992900000001", "900000001"}, {"+992900000001", "900000001"}, {"900000001", "900000001"}};
        for (String[] c : cases) {
            // Each case gets a fresh activity, because a finished one keeps the result it first
            // set.
            ContactActivity contacts = Robolectric.buildActivity(ContactActivity.class).setup().get();
            contacts.onNumberEntered(null, c[0]);
            assertEquals(Activity.RESULT_OK, shadowOf(contacts).getResultCode());
            assertEquals(c[1], shadowOf(contacts).getResultIntent().getStringExtra("number"));
        }
        ContactActivity contacts = Robolectric.buildActivity(ContactActivity.class).setup().get();
        // A twelve-digit number that does not start with 992 is refused, and the screen does not
        // finish.
        contacts.onNumberEntered(null, "123900000001");
        assertFalse(contacts.isFinishing());
    }
}
