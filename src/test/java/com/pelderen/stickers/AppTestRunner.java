package com.pelderen.stickers;

import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

/** Robolectric, with the backend replacement server started before the app starts. */
public class AppTestRunner extends RobolectricTestRunner {

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        BackendServer.start();
    }
}
