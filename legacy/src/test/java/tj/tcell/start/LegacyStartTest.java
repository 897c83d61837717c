/*
 * Runs the older program through Driver, which starts it and answers text commands with a text
 * view of the screen. A new user must land in the setup wizard with its language list. Tapping
 * English must lead to the offer, and "back" must return to the languages.
 */
package tj.tcell.start;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The older program as its start command runs it: a new user lands in the setup wizard. */
@RunWith(RobolectricTestRunner.class)
public class LegacyStartTest {
    @Test
    public void newUserLandsInSetupAndAnswersTapAndBack() throws Exception {
        Driver driver = new Driver();
        String first = driver.start(null);
        assertTrue(first, first.contains("== com.evsario.xcell.SetupActivity =="));
        assertTrue(first, first.contains("\"English\""));
        // Storage must treat the device as a phone that can call and send SMS.
        assertTrue("the phone calls and sends SMS", com.evsario.odp.data.Storage.getInstance().isPhone());
        String offer = driver.command("tap English");
        assertTrue(offer, offer.contains("\"I accept\""));
        String back = driver.command("back");
        assertTrue(back, back.contains("\"English\""));
        // The driver is closed after the back step.
        driver.close();
    }
}
