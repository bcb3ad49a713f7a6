/*
 * Builds each test's Robolectric class loader but lets classes under "com.badlogic." come from the
 * parent loader. The same libGDX classes and their native libraries then serve every test in the
 * JVM instead of being loaded again in each sandbox.
 */
package com.us.darkkeeper.apocalypserun2;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/** Robolectric runner that keeps libGDX out of the sandbox, so its natives load once per JVM. */
public class GameRunner extends RobolectricTestRunner {
    public GameRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("com.badlogic.")
                .build();
    }
}
