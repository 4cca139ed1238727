// Starts the plugin in its host (see Host) and runs the script named by -Dscript, printing each
// command's outcome and every event. Run through Maven: see README.
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RunScript {
  @Test
  public void run() throws Exception {
    final Host host = new Host(System.out);
    for (String line : Files.readAllLines(Path.of(System.getProperty("script", "example/sample.script")))) {
      host.step(line);
    }
  }
}
