/*
 * Robolectric test of the Settings screen. It toggles automatic updates, forces an update now,
 * switches language to Russian and changes the client type to business. After each change the
 * program returns to its home screen, so the settings are reopened through the menu. The changes
 * are checked in Storage, ContentUpdater and the cards shown.
 */
package com.evsario.xcell;

import static com.evsario.xcell.Legacy.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.evsario.odp.data.Storage;
import com.evsario.odp.updaters.ContentUpdater;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tj.tcell.odp.R;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * The settings screen is taken as built once its language list holds three entries.
     */
    static void openSettings(ODPMainScreen main) throws InterruptedException {
        main.findViewById(R.id.ab_menu).performClick();
        tap(main, R.id.navigation, "Settings");
        waitFor(() -> main.findViewById(R.id.language_block_list) != null
                && ((ViewGroup) main.findViewById(R.id.language_block_list)).getChildCount() == 3);
    }

    @Test
    public void autoUpdateUpdateNowLanguageAndBusinessClient() throws Exception {
        ODPMainScreen main = ready(null);
        main.findViewById(R.id.ab_menu).performClick();
        tap(main, R.id.navigation, "Settings");
        waitFor(() -> main.findViewById(R.id.language_block_list) != null
                && ((ViewGroup) main.findViewById(R.id.language_block_list)).getChildCount() == 3);
        assertTrue(ContentUpdater.isAutoUpdateByPeriodEnabled());
        tap(main, "Update automatically");
        // Tapping "Update automatically" turns periodic updates off, since they were on before.
        assertFalse(ContentUpdater.isAutoUpdateByPeriodEnabled());

        long before = ContentUpdater.getLastUpdate();
        // The short pause gives the clock time to move, so the strictly-greater check on the
        // update time can pass.
        Thread.sleep(5);
        main.findViewById(R.id.btn_update_now).performClick();
        waitFor(() -> ContentUpdater.getLastUpdate() > before);
        assertTrue(ContentUpdater.getLastUpdate() > before);
        // a finished update reopens the home screen
        waitFor(() -> main.findViewById(R.id.language_block_list) == null);

        openSettings(main);
        tap(main, "РУ");
        assertEquals("ru", Storage.getInstance().getSelectedLanguage());
        // The language is stored at once, while the operator's locale follows only after the
        // content is reloaded, hence the wait.
        waitFor(() -> Storage.getInstance().getOperator() != null && "ru".equals(Storage.getInstance().getOperator().getLocale().toString()));
        assertEquals("ru", Storage.getInstance().getOperator().getLocale().toString());

        waitFor(() -> main.findViewById(R.id.language_block_list) == null);
        // the news are loaded again in the new language
        waitFor(() -> shows(main, "Night internet is free this week"));
        assertTrue(shows(main, "Night internet is free this week"));
        openSettings(main);
        tap(main, "Business");
        waitFor(() -> main.findViewById(R.id.language_block_list) == null);
        // "Business" selects service type 2, where ready() had chosen 1.
        assertEquals(2, Storage.getInstance().getSelectedTypeOfService());
        main.findViewById(R.id.ab_menu).performClick();
        tap(main, R.id.navigation, "Tariffs");
        waitFor(() -> shows(main, "Business"));
        assertTrue("a business card for a business client", shows(main, "Business"));
        assertFalse(shows(main, "Start"));
    }
}
