package host;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * The Robolectric runner of the host and the tests. Bugly and Umeng ship old, obfuscated class files
 * without stack map frames; Robolectric's instrumentation rewrites every class it loads to a newer class
 * format, and the JVM then rejects those two (VerifyError). They call no Android code that needs
 * shadowing, so they are loaded as they are.
 */
public class AppTestRunner extends RobolectricTestRunner {

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // Unlike Robolectric's default, these two packages load uninstrumented.
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotInstrumentPackage("com.tencent.bugly")
                .doNotInstrumentPackage("com.umeng")
                .build();
    }
}
