/*
 * GCM Network Manager task that sends the registration token from the task extras through
 * DataRepository, blocking the task thread until the call ends. The outcome is mapped onto a task
 * result: missing extras fail, success succeeds, and anything else asks the scheduler to retry.
 */
package com.pelderen.stickers.component;

import android.os.Bundle;

import com.google.android.gms.gcm.GcmNetworkManager;
import com.google.android.gms.gcm.GcmTaskService;
import com.google.android.gms.gcm.TaskParams;
import com.pelderen.stickers.data.DataRepository;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Func1;

import timber.log.Timber;

public class RegisterPushGcmTaskService extends GcmTaskService {

    @Inject
    DataRepository dataRepository;

    @Override
    public int onRunTask(TaskParams taskParams) {

        StickersApplication.component().inject(this);

        Bundle extras = taskParams.getExtras();
        // Missing extras return failure instead of a reschedule, because a retry would have no
        // token either.
        if (extras == null) {
            return GcmNetworkManager.RESULT_FAILURE;
        }
        String token = extras.getString("registrationToken");
        // Any emitted value maps to true, an error becomes an empty stream, and
        // firstOrDefault(false) turns both an error and a completion with no value into false,
        // which leads to a reschedule.
        boolean isSuccessful = dataRepository.registerPush(
                token
        ).map(new Func1<Void, Boolean>() {
            @Override
            public Boolean call(Void aVoid) {
                return true;
            }
        }).onErrorResumeNext(Observable.<Boolean>empty()).toBlocking().firstOrDefault(false);

        Timber.d("Successfully sent push info? %s", isSuccessful);

        // Reschedule the task when sending failed
        return isSuccessful ? GcmNetworkManager.RESULT_SUCCESS : GcmNetworkManager.RESULT_RESCHEDULE;
    }
}
