/*
 * Opens the Notification inbox, waits for its two entries and taps the first, which starts an
 * intent carrying the entry's name in msgName. That intent is used as is to build NotifDetales.
 * Its list has the same view id as the inbox, and the test reads it by making the first row from
 * the adapter.
 */
package tj.tcell.mytcell.presentation.notification;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;


import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tj.tcell.mytcell.presentation.Screens;
import tj.tcell.odp.R;

/** The notifications inbox and one notification. */
@RunWith(RobolectricTestRunner.class)
public class NotificationTest {

    @BeforeClass
    public static void server() {
        Screens.startServer();
    }

    @Test
    public void inboxListsNotificationsAndOpensOne() {
        Notification inbox = Robolectric.buildActivity(Notification.class).setup().get();
        ListView list = inbox.findViewById(R.id.listNotificationView);
        Screens.waitUntil(() -> list.getAdapter().getCount() == 2);

        // Position and id 0 pick the first entry; no row view is passed.
        list.performItemClick(null, 0, 0);
        Intent open = shadowOf(inbox).getNextStartedActivity();
        assertEquals("Balance", open.getStringExtra("msgName"));

        // Building the details from the captured intent passes all its extras, not only msgName.
        NotifDetales details = Robolectric.buildActivity(NotifDetales.class, open).setup().get();
        ListView rows = details.findViewById(R.id.listNotificationView);
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("Your balance was topped up by 20 TJS", ((TextView) row.findViewById(R.id.message_desc)).getText().toString());
    }
}
