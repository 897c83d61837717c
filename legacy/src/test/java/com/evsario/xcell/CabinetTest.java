/*
 * Walks the legacy personal cabinet, logged out and logged in, and checks each change against
 * LegacyApi's subscriber records and the messages it sent. Codes and passwords are taken from
 * those messages, by SMS through an SMS Retriever broadcast or by e-mail, rather than fixed in the
 * test. cabinet() opens the screen for a given login, and the last test checks a password change
 * across a trip to the background.
 */
package com.evsario.xcell;

import static com.evsario.xcell.Legacy.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.evsario.odp.data.Storage;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tj.tcell.odp.R;
import tj.tcell.stub.LegacyApi;

@RunWith(RobolectricTestRunner.class)
public class CabinetTest {

    /** The phone hands the program the SMS the server sent last to this number. */
    static void deliverSms(ODPMainScreen main, String ctn) {
        // Taking the item at size − 1 picks the newest message; it throws if none was sent to ctn.
        List<String> sms = LegacyApi.messagesTo(ctn);
        Intent intent = new Intent(SmsRetriever.SMS_RETRIEVED_ACTION);
        // The broadcast carries a SUCCESS status and the message text, the extras an SMS Retriever
        // result holds.
        intent.putExtra(SmsRetriever.EXTRA_STATUS, new Status(CommonStatusCodes.SUCCESS));
        intent.putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, sms.get(sms.size() - 1));
        main.sendBroadcast(intent);
    }

    @Test
    public void passwordComesBySmsIntoTheFormAndLogsIn() throws Exception {
        ODPMainScreen main = ready(null);
        main.findViewById(R.id.ab_menu).performClick();
        tap(main, R.id.navigation, "Personal cabinet");
        waitFor(() -> shows(main, "Get password"));
        // With no login given to ready, the form comes filled with 901234567.
        assertEquals("901234567", ((TextView) main.findViewById(R.id.username)).getText().toString());
        tap(main, "Get password");
        waitFor(() -> dialogShows("The password has been sent by SMS."));
        tapDialog("OK");
        deliverSms(main, "901234567");
        // Waits until the SMS has filled the password field with four characters, which must then
        // equal the password on record.
        waitFor(() -> ((TextView) main.findViewById(R.id.password)).length() == 4);
        assertEquals(LegacyApi.subscriber("901234567").get("password").getAsString(),
                ((TextView) main.findViewById(R.id.password)).getText().toString());

        tap(main, "Log in");
        waitFor(() -> shows(main, "Event log"));
        assertTrue(shows(main, "Name \nAziz Karimov"));
        assertTrue(shows(main, "My services"));

        // the subscriber's tariff opens its card
        tap(main, "My tariff");
        tap(main, "Start");
        waitFor(() -> shows(main, "A minute costs 0.30 TJS, an SMS 0.10 TJS."));
        assertTrue(shows(main, "Switch to Start"));
    }

    /**
     * Starts the screen for login, or for none when it is null, and opens the cabinet: the login
     * form without a login, the menu with Event log with one.
     */
    static ODPMainScreen cabinet(String login) throws Exception {
        ODPMainScreen main = ready(login);
        main.findViewById(R.id.ab_menu).performClick();
        // a logged-in subscriber's row shows the number and the balance
        tap(main, R.id.navigation, login == null ? "Personal cabinet" : login);
        waitFor(() -> shows(main, login == null ? "Get password" : "Event log"));
        return main;
    }

    @Test
    public void eventLogAndDetalizationByEmail() throws Exception {
        ODPMainScreen main = cabinet("901234567");
        tap(main, "Event log");
        waitFor(() -> shows(main, "Your tariff is now Start."));
        assertTrue(shows(main, "TP START"));
        // Back returns to the cabinet's menu for the next item.
        main.onBackPressed();

        tap(main, "Balance detalization");
        waitFor(() -> shows(main, "Order by e-mail"));
        assertTrue(shows(main, "The detalization is sent to your e-mail as a PDF file."));
        String email = LegacyApi.subscriber("901234567").get("email").getAsString();
        // Counting this address's messages first makes the one at index sent the first new one.
        int sent = LegacyApi.messagesTo(email).size();
        tap(main, "Order by e-mail");
        waitFor(() -> LegacyApi.messagesTo(email).size() > sent);
        assertTrue(LegacyApi.messagesTo(email).get(sent).startsWith("Detalization of 901234567 from 01."));
    }

    @Test
    public void passwordEmailAndAccessSettingsChange() throws Exception {
        ODPMainScreen main = cabinet("907654321");
        tap(main, "Change password");
        waitFor(() -> main.findViewById(R.id.old_password) != null);
        // The old password comes from the record, whatever earlier changes set it to.
        type(main, R.id.old_password, LegacyApi.subscriber("907654321").get("password").getAsString());
        type(main, R.id.new_password, "5555");
        type(main, R.id.new2_password, "5555");
        tap(main, "Change");
        waitFor(() -> dialogShows("The password has been changed."));
        assertTrue(dialogShows("The password has been changed."));
        assertEquals("5555", LegacyApi.subscriber("907654321").get("password").getAsString());
        tapDialog("OK");

        // E-mail is tapped only once it shows again after the dialog.
        waitFor(() -> shows(main, "E-mail"));
        tap(main, "E-mail");
        waitFor(() -> main.findViewById(R.id.code) != null);
        type(main, R.id.email, "malika@example.tj");
        tap(main, "Get code");
        waitFor(() -> dialogShows("A code has been sent to malika@example.tj."));
        tapDialog("OK");
        // The code is the digits of the first message to the new address; \D strips the rest, so
        // "Code: 4821" becomes "4821".
        type(main, R.id.code, LegacyApi.messagesTo("malika@example.tj").get(0).replaceAll("\\D", ""));
        tap(main, "Change");
        waitFor(() -> dialogShows("The e-mail address has been changed."));
        assertEquals("malika@example.tj", LegacyApi.subscriber("907654321").get("email").getAsString());
        tapDialog("OK");
        main.onBackPressed();

        tap(main, "Access settings");
        waitFor(() -> shows(main, "Save"));
        // Tapping the label toggles the any-device option, which Save stores as anydev 1.
        tap(main, "Log in from any device\n(not recommended)");
        tap(main, "Save");
        waitFor(() -> LegacyApi.subscriber("907654321").get("anydev").getAsInt() == 1);
        assertEquals(1, LegacyApi.subscriber("907654321").get("anydev").getAsInt());
    }

    @Test
    public void aPasswordChangeSentBeforeTheProgramGoesToTheBackgroundIsNotSentAgain() throws Exception {
        ODPMainScreen main = cabinet("901234567");
        tap(main, "Change password");
        waitFor(() -> main.findViewById(R.id.old_password) != null);
        // The old password is typed as 1234, so the record for this number must hold that now.
        type(main, R.id.old_password, "1234");
        type(main, R.id.new_password, "5555");
        type(main, R.id.new2_password, "5555");
        // Clicked directly and polled without letting the main thread run, so the server has
        // already changed the password while the app has not handled the answer.
        main.findViewById(R.id.change).performClick();
        // At most 100 polls of 50 ms, about 5 seconds.
        for (int i = 0; i < 100 && !"5555".equals(LegacyApi.subscriber("901234567").get("password").getAsString()); i++) {
            Thread.sleep(50); // the main thread does not run, so the answer waits for it
        }
        // the user goes to the home screen and comes back
        InstrumentationRegistry.getInstrumentation().callActivityOnStop(main);
        InstrumentationRegistry.getInstrumentation().callActivityOnStart(main);
        // Either dialog ends the wait; sending the change a second time would carry the old 1234,
        // which no longer matches the record's 5555.
        waitFor(() -> dialogShows("The password has been changed.") || dialogShows("Wrong number or password."));
        assertTrue(dialogShows("The password has been changed."));
        // The app's stored password must follow the change.
        assertEquals("5555", Storage.getInstance().getPassword());
    }

    @Test
    public void registrationConfirmsTheEmailAndAForgottenPasswordIsRestored() throws Exception {
        // No login, so the cabinet opens on its login form, where Register and Forgot password
        // are.
        ODPMainScreen main = cabinet(null);
        tap(main, "Register");
        waitFor(() -> main.findViewById(R.id.password_again) != null);
        type(main, R.id.password, "7777");
        type(main, R.id.password_again, "7777");
        type(main, R.id.email, "aziz@new.tj");
        tap(main, "Register");
        waitFor(() -> dialogShows("Enter the code sent to aziz@new.tj."));
        tapDialog("OK");
        type(main, R.id.confirmation_code, LegacyApi.messagesTo("aziz@new.tj").get(0).replaceAll("\\D", ""));
        tap(main, "Confirm");
        waitFor(() -> dialogShows("The e-mail address is confirmed."));
        // Registration sets the password and e-mail on 901234567, the number the app uses when no
        // login is given.
        assertEquals("7777", LegacyApi.subscriber("901234567").get("password").getAsString());
        assertEquals("aziz@new.tj", LegacyApi.subscriber("901234567").get("email").getAsString());
        tapDialog("OK");

        waitFor(() -> shows(main, "Forgot password"));
        tap(main, "Forgot password");
        waitFor(() -> main.findViewById(R.id.phone_number) != null);
        type(main, R.id.phone_number, "901234567");
        tap(main, "Get code");
        waitFor(() -> dialogShows("The code has been sent by SMS."));
        tapDialog("OK");
        List<String> sms = LegacyApi.messagesTo("901234567");
        // The newest SMS, because this number has had earlier ones.
        type(main, R.id.confirmation_code, sms.get(sms.size() - 1).replaceAll("\\D", ""));
        tap(main, "Restore password");
        waitFor(() -> dialogShows("The new password has been sent to aziz@new.tj."));
        List<String> mail = LegacyApi.messagesTo("aziz@new.tj");
        // The new password is read back from the record and must match the last mail to the
        // address.
        assertEquals("Your new password: " + LegacyApi.subscriber("901234567").get("password").getAsString(), mail.get(mail.size() - 1));
    }
}
