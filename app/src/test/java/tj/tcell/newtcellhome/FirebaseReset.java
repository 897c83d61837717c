package tj.tcell.newtcellhome;

import com.google.firebase.FirebaseApp;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Robolectric makes a new Application for each test in one process, and the app's onCreate
 * registers its named FirebaseApp once per process: before each test's Application is made,
 * the apps of the test before are cleared.
 */
public class FirebaseReset implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        FirebaseApp.clearInstancesForTest();
    }
}
