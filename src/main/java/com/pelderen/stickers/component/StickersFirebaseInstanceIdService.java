/*
 * Handles push token refresh. It injects its fields from the application component, reads the
 * current Firebase token, stores it in preferences and hands it to Localytics and Smooch. It then
 * schedules a one-off background task that receives the token as an extra.
 */
package com.pelderen.stickers.component;

import android.os.Bundle;

import com.google.android.gms.gcm.GcmNetworkManager;
import com.google.android.gms.gcm.OneoffTask;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.localytics.android.Localytics;
import com.pelderen.stickers.data.local.prefs.PrefsRepository;
import com.pelderen.stickers.handler.AnalyticsHandler;

import io.smooch.core.Smooch;

import javax.inject.Inject;

import timber.log.Timber;

public class StickersFirebaseInstanceIdService extends FirebaseInstanceIdService {

    @Inject AnalyticsHandler analyticsHandler;
    @Inject PrefsRepository prefsRepository;

    @Override
    public void onTokenRefresh() {
        // Injection happens here, not in a constructor, so the fields are null until the first
        // refresh call.
        StickersApplication.component().inject(this);

        String registrationToken = FirebaseInstanceId.getInstance().getToken();
        Timber.d("Push registration token refreshed");
        prefsRepository.saveFirebaseToken(registrationToken);
        Localytics.setPushRegistrationId(registrationToken);
        Smooch.setFirebaseCloudMessagingToken(registrationToken);

        Bundle data = new Bundle();
        data.putString("registrationToken", registrationToken);

        // The window runs from 0 to 5 seconds; setUpdateCurrent with the fixed tag replaces a
        // pending task that has the same tag, so rapid refreshes leave one task carrying the
        // latest token.
        OneoffTask task = new OneoffTask.Builder()
                .setService(RegisterPushGcmTaskService.class)
                .setExecutionWindow(0L, 5L)
                .setTag("register_push")
                .setUpdateCurrent(true)
                .setExtras(data)
                .build();
        GcmNetworkManager.getInstance(this).schedule(task);
    }
}
