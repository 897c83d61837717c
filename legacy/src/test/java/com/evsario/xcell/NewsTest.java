/*
 * Robolectric test of the News section for a logged-in subscriber: it opens an item from the list
 * and switches on its offer. The offer is confirmed in a dialog, and the test checks the server's
 * record of the service state.
 */
package com.evsario.xcell;

import static com.evsario.xcell.Legacy.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tj.tcell.odp.R;
import tj.tcell.stub.LegacyApi;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    @Test
    public void newsItemOpensFromTheListAndItsOfferRunsOnTheServer() throws Exception {
        ODPMainScreen main = ready("901234567");
        main.findViewById(R.id.ab_menu).performClick();
        tap(main, R.id.navigation, "News");
        waitFor(() -> shows(main, "Roaming in 120 countries"));
        assertTrue(shows(main, "New tariff Smart"));

        tap(main, "Night internet is free this week");
        waitFor(() -> shows(main, "Use unlimited internet at night for free until Sunday."));
        tap(main, R.id.main, "Switch on");
        waitFor(() -> dialogShows("Send the request?"));
        tapDialog("Yes");
        // Services index 1 in the subscriber's server record is the one this offer turns on; its
        // state must become "active".
        waitFor(() -> LegacyApi.subscriber("901234567").getAsJsonArray("services").get(1).getAsJsonObject().get("state").getAsString().equals("active"));
        assertEquals("active", LegacyApi.subscriber("901234567").getAsJsonArray("services").get(1).getAsJsonObject().get("state").getAsString());
    }
}
