package tj.tcell.start;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** One run of the start command: the program's launcher activity, then the typed commands. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Session {
    @Test
    public void run() throws Exception {
        Driver driver = new Driver();
        System.out.println(driver.start(System.getProperty("start.activity")));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        System.out.print("> ");
        System.out.flush();
        String line;
        while ((line = in.readLine()) != null) {
            line = line.trim();
            if (line.equals("quit") || line.equals("exit")) {
                break;
            }
            if (!line.isEmpty()) {
                try {
                    System.out.println(driver.command(line));
                } catch (IllegalArgumentException e) { // a typed target that isn't there, as a phone would ignore the tap
                    System.out.println(e.getMessage());
                }
            }
            System.out.print("> ");
            System.out.flush();
        }
        driver.close();
    }
}
