/*
 * Test-side: surefire's JUnit listener (pom) that starts the stand-in server, and with it the URL
 * redirect, before the first test runs, so that nothing a test starts reaches an outside address.
 */
package stubserver;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

public class StartServerListener extends RunListener {
    @Override
    public void testRunStarted(Description description) {
        StubServer.start();
    }
}
