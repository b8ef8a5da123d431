package com.pelderen.stickers;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.Sandbox;

import java.lang.reflect.Method;

import backend.BackendServer;

/** Robolectric, with the backend replacement server started before the app starts. */
public class AppTestRunner extends RobolectricTestRunner {

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        BackendServer.start();
    }

    /** Each test starts as a new process of the app would: TestSupport.freshProcess in the sandbox. */
    @Override protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod)
            throws Throwable {
        sandbox.getRobolectricClassLoader().loadClass(TestSupport.class.getName())
                .getMethod("freshProcess").invoke(null);
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }

    /**
     * The app's background work may still answer when a test's checks are done: it lands in this
     * test's app, not in the next test's setup.
     */
    @Override protected void afterTest(FrameworkMethod method, Method bootstrappedMethod) {
        try {
            bootstrappedMethod.getDeclaringClass().getClassLoader().loadClass(TestSupport.class.getName())
                    .getMethod("idleFor", long.class).invoke(null, 500L);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.afterTest(method, bootstrappedMethod);
    }
}
