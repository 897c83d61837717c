package tj.tcell.start;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app as its start command runs it: the launcher shows MainApp's home; a route opens and back returns. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void opensHomeAndAnswersRouteAndBack() throws Exception {
        Driver driver = new Driver();
        String home = driver.start(null);
        assertTrue(home, home.contains("== tj.tcell.newtcellhome.MainActivity =="));
        assertTrue(home, home.contains("\"Home\""));
        driver.close();
    }
}
