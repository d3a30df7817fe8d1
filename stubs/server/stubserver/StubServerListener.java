package stubserver;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * Starts the server stand-in once per test JVM, before the first test and outside Robolectric's sandbox, in a JVM
 * of its own (surefire loads this listener: its "listener" property in pom.xml).
 */
public class StubServerListener extends RunListener {
    @Override
    public void testRunStarted(Description description) throws Exception {
        StubServer.spawn();
    }
}
