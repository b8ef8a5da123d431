package com.pelderen.stickers.component;

import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.gcm.GcmNetworkManager;
import com.google.android.gms.gcm.TaskParams;
import com.google.firebase.iid.FirebaseInstanceId;
import com.pelderen.stickers.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.util.Map;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class RegisterPushTest {

    /** A new push token is saved and a background task hands it to the server. */
    @Test public void refreshedTokenIsRegisteredWithServer() {
        Robolectric.setupService(StickersFirebaseInstanceIdService.class).onTokenRefresh();
        String token = FirebaseInstanceId.getInstance().getToken();
        assertEquals(token, StickersApplication.component().prefsRepository().firebaseToken());

        Intent task = scheduledTask();
        assertEquals("register_push", task.getStringExtra(GcmNetworkManager.EXTRA_TAG));
        assertEquals(GcmNetworkManager.RESULT_SUCCESS, run(task));
        assertTrue(registered(token));
    }

    /** When the server fails the task asks to be run again later. */
    @Test public void serverFailureReschedules() {
        Robolectric.setupService(StickersFirebaseInstanceIdService.class).onTokenRefresh();
        Intent task = scheduledTask();
        BackendServer.state().root.put("failing", "/api/save_installer");
        try {
            assertEquals(GcmNetworkManager.RESULT_RESCHEDULE, run(task));
        } finally {
            BackendServer.state().root.remove("failing");
        }
    }

    /** A task without its extras fails for good: a retry would have no token either. */
    @Test public void taskWithoutTokenFails() {
        RegisterPushGcmTaskService service = Robolectric.setupService(RegisterPushGcmTaskService.class);
        assertEquals(GcmNetworkManager.RESULT_FAILURE, service.onRunTask(new TaskParams("register_push", null)));
    }

    /** The registration task the app scheduled (GCM's start of the task service). */
    private static Intent scheduledTask() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        for (Intent started = app.getNextStartedService(); started != null; started = app.getNextStartedService()) {
            if (started.getComponent() != null
                    && RegisterPushGcmTaskService.class.getName().equals(started.getComponent().getClassName())) {
                assertEquals(GcmNetworkManager.ACTION_TASK_READY, started.getAction());
                return started;
            }
        }
        throw new AssertionError("no registration task scheduled");
    }

    /** Runs the task as GCM does, with the tag and extras it was scheduled with. */
    private static int run(Intent task) {
        Bundle extras = task.getBundleExtra(GcmNetworkManager.EXTRA_EXTRAS);
        return Robolectric.setupService(RegisterPushGcmTaskService.class)
                .onRunTask(new TaskParams(task.getStringExtra(GcmNetworkManager.EXTRA_TAG), extras));
    }

    private static boolean registered(String token) {
        for (Map<String, String> request : BackendServer.state().requests("/api/save_installer")) {
            if (token.equals(request.get("registration_token"))) {
                return true;
            }
        }
        return false;
    }
}
