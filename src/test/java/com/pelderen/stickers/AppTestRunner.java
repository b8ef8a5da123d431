package com.pelderen.stickers;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.Sandbox;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

import backend.BackendServer;

/** Robolectric, with the backend replacement server started before the app starts. */
public class AppTestRunner extends RobolectricTestRunner {

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        BackendServer.start();
    }

    /**
     * Static state the tests of one sandbox would otherwise hand on to each other:
     * - the support library's FileProvider keeps the roots it read in a static map, but each test's
     *   app has data directories of its own: forget them, so that a test's app shares its own files;
     * - the view binder's click debouncer switches itself off on a click and on again through a
     *   message to the main looper, which is dropped if the test ends first: switch it on.
     */
    @Override protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod)
            throws Throwable {
        ClassLoader app = sandbox.getRobolectricClassLoader();
        ((Map<?, ?>) staticField(app, "android.support.v4.content.FileProvider", "sCache").get(null)).clear();
        staticField(app, "butterknife.internal.DebouncingOnClickListener", "enabled").setBoolean(null, true);
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }

    private static Field staticField(ClassLoader loader, String className, String name) throws Exception {
        Field field = loader.loadClass(className).getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
