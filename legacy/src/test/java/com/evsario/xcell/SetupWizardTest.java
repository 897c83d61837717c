/*
 * Robolectric tests of the setup wizard a new user goes through. The launcher, started by
 * launch(), opens SetupActivity, which next() builds. The wizard runs language, offer, client
 * type, download, tutorial and cabinet login steps in turn, each shown as the fragment in
 * R.id.main. Two tests take the network away through the shadow ConnectivityManager and send the
 * connectivity broadcast, so the welcome and download steps react to being offline.
 */
package com.evsario.xcell;

import static com.evsario.xcell.Legacy.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.evsario.odp.data.Storage;
import com.evsario.xcell.fragments.CabinetFragment;
import com.evsario.xcell.fragments.DownloadDataFragment;
import com.evsario.xcell.fragments.SelectLanguageFragment;
import com.evsario.xcell.fragments.TutorialFragment;
import com.evsario.xcell.fragments.WelcomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tj.tcell.odp.R;

@RunWith(RobolectricTestRunner.class)
public class SetupWizardTest {

    @Test
    public void newUserGoesThroughTheWizardToTheMainScreen() throws Exception {
        SetupActivity setup = next(launch(), SetupActivity.class);
        // Three language entries show that the language step has its data.
        waitFor(() -> ((ViewGroup) setup.findViewById(R.id.languages)).getChildCount() == 3);
        assertTrue(setup.getSupportFragmentManager().findFragmentById(R.id.main) instanceof SelectLanguageFragment);

        tap(setup, "English");
        waitFor(() -> shows(setup, "Public offer. By using the program you accept the operator's terms of service."));
        tap(setup, "I accept");
        tap(setup, "Private");
        assertEquals(1, Storage.getInstance().getSelectedTypeOfService());

        waitFor(() -> setup.getSupportFragmentManager().findFragmentById(R.id.main) instanceof TutorialFragment);
        // The tutorial comes after the content download, so by then the main content must be
        // valid.
        assertTrue(Storage.getInstance().validMainContent());
        tap(setup, "Skip");
        Fragment cabinet = setup.getSupportFragmentManager().findFragmentById(R.id.main);
        assertTrue(cabinet instanceof CabinetFragment);

        type(setup, R.id.password, "1234");
        tap(setup, "Log in");
        // Login finishes SetupActivity, which has started the main screen; the user's name shown
        // there comes from the server's subscriber data.
        waitFor(setup::isFinishing);
        assertEquals("Aziz Karimov", ((android.widget.TextView) next(setup, ODPMainScreen.class).findViewById(R.id.infoblock_username)).getText().toString());
    }

    @Test
    public void offlineTheWelcomeStepWaitsForTheNetwork() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The online network info is kept so it can be restored once the offline welcome step has
        // been seen.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        SetupActivity setup = next(launch(), SetupActivity.class);
        waitFor(() -> setup.getSupportFragmentManager().findFragmentById(R.id.main) instanceof WelcomeFragment);
        assertTrue(shows(setup, "Welcome! Connect to the network."));

        shadowOf(cm).setActiveNetworkInfo(online);
        // Setting the network info alone does not notify the program; the broadcast makes its
        // receivers check again.
        setup.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor(() -> ((ViewGroup) setup.findViewById(R.id.languages)).getChildCount() == 3);
        assertEquals(3, ((ViewGroup) setup.findViewById(R.id.languages)).getChildCount());
    }

    @Test
    public void offlineTheDownloadStepSaysThereIsNoNetwork() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        SetupActivity setup = next(launch(), SetupActivity.class);
        tap(setup, "English");
        waitFor(() -> shows(setup, "Public offer. By using the program you accept the operator's terms of service."));
        tap(setup, "I accept");
        // The network is taken away after the offer but before the client type is picked, so the
        // download step starts offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        setup.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        tap(setup, "Private");
        waitFor(() -> setup.getSupportFragmentManager().findFragmentById(R.id.main) instanceof DownloadDataFragment);
        assertTrue(shows(setup, "No network connection."));
        // Offline, the download step shows the no-network text with its progress bar hidden.
        assertEquals(View.GONE, setup.findViewById(R.id.progressBar).getVisibility());
    }
}
