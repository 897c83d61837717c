/*
 * Robolectric tests that drive the Feedback, About, Share and Services screens through the Legacy
 * helpers, tapping side-menu entries by their text as a user would. Each test starts from ready(),
 * which prepares storage and the server and builds the main screen. It then alternates tap and
 * type calls with waitFor polls, because replies arrive through started services and the main
 * looper rather than at once. Results are checked on two sides: the dialog shown last on the
 * phone, and the letters LegacyApi records on the server side.
 */
package com.evsario.xcell;

import static com.evsario.xcell.Legacy.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.evsario.xcell.fragments.TutorialFragment;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tj.tcell.odp.R;
import tj.tcell.stub.LegacyApi;
import tj.tcell.stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    /** Opens Feedback's call-back form from the menu and types the number to call. */
    private static void openCallBackForm(ODPMainScreen main, String phone) throws Exception {
        // The menu has to be opened first so the navigation list holds "Feedback"; tap then waits
        // for the entry to appear before clicking it.
        main.findViewById(R.id.ab_menu).performClick();
        tap(main, R.id.navigation, "Feedback");
        tap(main, "Call me back");
        // type casts findViewById's result and calls setText on it, so it would fail on a form not
        // yet built; order_callback appearing shows the call-back form is in place.
        waitFor(() -> main.findViewById(R.id.order_callback) != null);
        type(main, R.id.contact_text, phone);
    }

    @Test
    public void aLetterAndACallBackReachTheOperator() throws Exception {
        // With no login there is no subscriber data, so the letter form is filled in by hand:
        // text, phone and name.
        ODPMainScreen main = ready(null);
        main.findViewById(R.id.ab_menu).performClick();
        tap(main, R.id.navigation, "Feedback");
        tap(main, "Write to us");
        waitFor(() -> main.findViewById(R.id.text_ed) != null);
        type(main, R.id.text_ed, "The internet is slow in Khujand");
        type(main, R.id.contact_text, "901234567");
        type(main, R.id.name_subscriber, "Aziz");
        tap(main, "Send");
        waitFor(() -> dialogShows("Thank you, your message has been sent."));
        assertTrue(dialogShows("Thank you, your message has been sent."));
        // The letter this test sent is the last one the server recorded, so the last index of
        // feedback() is read.
        Map<String, String> letter = LegacyApi.feedback().get(LegacyApi.feedback().size() - 1);
        assertEquals("The internet is slow in Khujand", letter.get("text"));
        assertEquals("901234567", letter.get("phone"));
        // Closes the thank-you dialog before the menu is used again for the call-back form.
        tapDialog("OK");

        openCallBackForm(main, "907654321");
        tap(main, "Order a call back");
        // The expected text contains the number typed into contact_text, so the typed value is
        // shown to reach the reply.
        waitFor(() -> dialogShows("We will call you back at 907654321 within 15 minutes."));
        assertTrue(dialogShows("We will call you back at 907654321 within 15 minutes."));
    }

    @Test
    public void aCallBackAnsweredAfterTheUserLeftTheFormIsNoCrash() throws Exception {
        ODPMainScreen main = ready(null);
        openCallBackForm(main, "907654321");
        // The spinner is held now because once the form is left, findViewById can no longer reach
        // it.
        View spinner = main.findViewById(R.id.progressBar);
        // performClick is called directly rather than through tap, which would idle the looper, so
        // the request is still pending when back is pressed.
        main.findViewById(R.id.order_callback).performClick();
        main.onBackPressed();
        // the reply stops the spinner of the form that is gone
        waitFor(() -> spinner.getVisibility() == View.GONE);
        assertEquals(View.GONE, spinner.getVisibility());
        // The reply must neither crash nor open the call-back dialog for a form that is no longer
        // shown.
        assertFalse(dialogShows("We will call you back at 907654321 within 15 minutes."));
    }

    @Test
    public void aboutConditionsInstructionsShareAndAWebPage() throws Exception {
        ODPMainScreen main = ready(null);
        main.findViewById(R.id.ab_menu).performClick();
        tap(main, R.id.navigation, "About");
        tap(main, "Conditions of use");
        waitFor(() -> shows(main, "Public offer. By using the program you accept the operator's terms of service."));
        assertTrue(shows(main, "Public offer. By using the program you accept the operator's terms of service."));
        // Back returns from the conditions text to the About list so "Instructions" can be tapped.
        main.onBackPressed();
        tap(main, "Instructions");
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.main) instanceof TutorialFragment);
        tap(main, "Close");
        // "Close" on the tutorial must bring back the About list, which is shown by its
        // "Conditions of use" entry.
        waitFor(() -> shows(main, "Conditions of use"));

        main.findViewById(R.id.ab_menu).performClick();
        tap(main, R.id.navigation, "Share");
        // getNextStartedActivity takes the intent the Share entry started; share text must equal
        // the share_text resource.
        Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(main.getString(R.string.share_text), share.getStringExtra(Intent.EXTRA_TEXT));

        main.findViewById(R.id.ab_menu).performClick();
        tap(main, R.id.navigation, "Services");
        tap(main, "Roaming");
        waitFor(() -> shows(main, "Calls and internet in 120 countries."));
        // The search for "Switch" is limited to the content area under R.id.main.
        tap(main, R.id.main, "Switch");
        waitFor(() -> main.findViewById(R.id.web_view) != null);
        // The web view must have loaded the server's base URL followed by "pages/roaming".
        assertEquals(StubServer.start().url() + "pages/roaming", shadowOf((WebView) main.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void aLoggedInUserWhoTicksEmailStillSendsToTheAddressAfterThePhoneSleeps() throws Exception {
        ODPMainScreen main = ready("901234567");
        // The address checked below is expected to fill contact_text on its own, so the subscriber
        // data must have loaded before the form is opened.
        waitFor(() -> XCellApplication.subscriberData != null && XCellApplication.subscriberData.isSuccess());
        main.findViewById(R.id.ab_menu).performClick();
        tap(main, R.id.navigation, "Feedback");
        tap(main, "Write to us");
        waitFor(() -> main.findViewById(R.id.feedback_type_email) != null);
        main.findViewById(R.id.feedback_type_email).performClick();
        // the screen goes off and on again
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        // Pause and then resume stand for the screen going off and on; idling the main looper runs
        // whatever resume posted.
        instrumentation.callActivityOnPause(main);
        instrumentation.callActivityOnResume(main);
        shadowOf(Looper.getMainLooper()).idle();
        // After resume the email option still fills contact_text with the subscriber's address
        // rather than clearing it.
        assertEquals("aziz@example.tj", ((TextView) main.findViewById(R.id.contact_text)).getText().toString());
        type(main, R.id.text_ed, "Please answer by e-mail");
        tap(main, "Send");
        waitFor(() -> dialogShows("Thank you, your message has been sent."));
        assertTrue(dialogShows("Thank you, your message has been sent."));
        // The server records the letter's address under "email", here the one filled in from
        // subscriber data.
        assertEquals("aziz@example.tj", LegacyApi.feedback().get(LegacyApi.feedback().size() - 1).get("email"));
    }
}
