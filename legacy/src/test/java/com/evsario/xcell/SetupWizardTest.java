package com.evsario.xcell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.evsario.xcell.fragments.SelectLanguageFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import tj.tcell.odp.R;
import tj.tcell.stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SetupWizardTest {

    @BeforeClass
    public static void server() throws Exception {
        StubServer.start();
    }

    static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void newUserLandsOnLanguageChoice() throws Exception {
        // the platform's sticky connectivity broadcast, which a receiver gets as it registers
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ActivityController<ODPMainScreen> main = Robolectric.buildActivity(ODPMainScreen.class).setup();
        Intent next = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(SetupActivity.class.getName(), next.getComponent().getClassName());
        final SetupActivity setup = Robolectric.buildActivity(SetupActivity.class, next).setup().get();
        waitFor(() -> {
            Fragment f = setup.getSupportFragmentManager().findFragmentById(R.id.main);
            return f instanceof SelectLanguageFragment && ((ViewGroup) f.getView().findViewById(R.id.languages)).getChildCount() > 0;
        });
        ViewGroup languages = setup.findViewById(R.id.languages);
        assertEquals(3, languages.getChildCount());
        assertEquals("Русский", ((Button) languages.getChildAt(0)).getText().toString());
        assertTrue(languages.getVisibility() == View.VISIBLE);
    }
}
