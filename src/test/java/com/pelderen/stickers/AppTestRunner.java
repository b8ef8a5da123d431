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
     * Android gives each start of the app a new process; here the tests share one, so what the
     * libraries keep per process is set back: FileProvider's roots (in the folders of an earlier
     * test) and ButterKnife's click debouncing (turned on again by a post an earlier test may have
     * left unrun).
     */
    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        super.beforeTest(sandbox, method, bootstrappedMethod);
        ClassLoader loader = sandbox.getRobolectricClassLoader();
        Field roots = loader.loadClass("android.support.v4.content.FileProvider").getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        Field clicks = loader.loadClass("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.setBoolean(null, true);
    }
}
