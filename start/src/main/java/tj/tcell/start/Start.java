package tj.tcell.start;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The start command: runs a program of this repository under Robolectric and reads a phone user's
 * typed commands from standard input, one a line (see {@link Driver#HELP}).
 * Run with the class path of the module's tests: {@code java -cp <cp> tj.tcell.start.Start [activity]}.
 */
public final class Start {
    private Start() {
    }

    public static void main(String[] args) {
        if (args.length > 0) {
            System.setProperty("start.activity", args[0]);
        }
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = new JUnitCore().run(Session.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
