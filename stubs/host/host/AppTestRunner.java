package host;

import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;

/**
 * The Robolectric runner of the host and the tests. Bugly's and Umeng's class files carry no stack map
 * frames; the JVM that runs it must be started with -XX:+UnlockDiagnosticVMOptions -XX:-BytecodeVerificationRemote (the pom's surefire
 * argLine and scripts/start.sh do so), as Android's runtime never verifies them as Java classes.
 */
public class AppTestRunner extends RobolectricTestRunner {

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }
}
