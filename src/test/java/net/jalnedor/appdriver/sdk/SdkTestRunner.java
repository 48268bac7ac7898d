package net.jalnedor.appdriver.sdk;

import java.lang.reflect.Method;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Sandbox;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Robolectric, with the ad-service stand-in kept out of its sandboxes: one stand-in serves port 80
 * for the whole test run, whichever sandbox (graphics mode) a test runs in. As on a device, the
 * external storage is mounted before a test starts the SDK.
 */
public class SdkTestRunner extends RobolectricTestRunner {
    public SdkTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // Classes in this package come from the parent loader, so their static state, including
        // the running server, is shared by every sandbox. Otherwise each sandbox would load its
        // own copy.
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("net.jalnedor.appdriver.standin").build();
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        super.beforeTest(sandbox, method, bootstrappedMethod);
        // The call goes through the sandbox's bootstrapped copy of ShadowEnvironment, by
        // reflection, because the runner's own copy is a different class from the one the SDK code
        // sees.
        sandbox.bootstrappedClass(ShadowEnvironment.class).getMethod("setExternalStorageState", String.class)
                .invoke(null, "mounted");
    }
}
