/*
 * Checks the Roaming screen's tabs and the rates screen for one country. Tapping a country row in
 * the first tab's list starts Roaming_Detailed with the country's id as a long and its name. The
 * second test starts that screen with the same extras and reads its expandable list, which is
 * grouped by operator.
 */
package tj.tcell.mytcell.presentation.roaming;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;

import androidx.test.core.app.ApplicationProvider;

import com.google.android.material.tabs.TabLayout;

import java.util.HashMap;


import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tj.tcell.mytcell.presentation.Screens;
import tj.tcell.odp.R;

/** Roaming: the two tabs of countries, and a country's rates grouped by operator. */
@RunWith(RobolectricTestRunner.class)
public class RoamingTest {

    @BeforeClass
    public static void server() {
        Screens.startServer();
    }

    @Test
    public void tabsListCountriesThatOpenTheirRates() {
        Roaming roaming = Robolectric.buildActivity(Roaming.class).setup().get();
        TabLayout tabs = roaming.findViewById(R.id.tab_layout);
        // The second tab's title comes from a string resource.
        assertEquals(roaming.getString(R.string.roaming_tab_second_1), tabs.getTabAt(1).getText().toString());

        // The first fragment's root view is the country list itself.
        ListView countries = (ListView) roaming.getSupportFragmentManager().getFragments().get(0).getView();
        countries.performItemClick(null, 0, 0);
        Intent open = shadowOf(roaming).getNextStartedActivity();
        // The id is read with getLongExtra, so it must be put as a long; an int extra would read
        // as the default 0.
        assertEquals(1L, open.getLongExtra("country_id", 0));
        assertEquals("Russia", open.getStringExtra("country_name"));
    }

    @Test
    public void eachOperatorShowsItsOwnRates() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), Roaming_Detailed.class)
                .putExtra("country_id", 1L).putExtra("country_name", "Russia");
        Roaming_Detailed detailed = Robolectric.buildActivity(Roaming_Detailed.class, intent).setup().get();
        ExpandableListView list = detailed.findViewById(R.id.expandable_list);
        // Waits until the list has an adapter before reading groups.
        Screens.waitUntil(() -> list.getExpandableListAdapter() != null);

        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        assertEquals("Operator B", adapter.getGroup(1));
        // Group 0 has two rate rows and group 1 has one; each child is a map, and its title key
        // holds the row's label.
        assertEquals(2, adapter.getChildrenCount(0));
        assertEquals(1, adapter.getChildrenCount(1));
        assertEquals("Internet, per MB", ((HashMap<?, ?>) adapter.getChild(1, 0)).get("title"));
        // The first group starts expanded and the second collapsed.
        assertEquals(true, list.isGroupExpanded(0));
        assertEquals(false, list.isGroupExpanded(1));
    }
}
