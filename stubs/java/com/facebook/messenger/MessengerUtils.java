// Stand-in for the Messenger SDK's MessengerUtils, talking to the Messenger app (com.facebook.orca)
// through plain intents:
// - shareToMessenger starts ACTION_SEND to that package with the content uri as EXTRA_STREAM, the
//   mime type as type and the metadata as EXTRA_METADATA, for result;
// - finishShareToMessenger, in the reply flow, sets RESULT_OK with the content uri and mime type as
//   data and type, EXTRA_METADATA and the thread's EXTRA_THREAD_TOKEN, and finishes the activity;
// - getMessengerThreadParamsForIntent reads the reply intent Messenger sends (ACTION_PICK):
//   EXTRA_THREAD_TOKEN marks it as Messenger's (null otherwise), EXTRA_METADATA is the metadata.
package com.facebook.messenger;

import android.app.Activity;
import android.content.Intent;

public class MessengerUtils {
    public static final String PACKAGE_NAME = "com.facebook.orca";
    public static final String EXTRA_THREAD_TOKEN = "com.facebook.orca.extra.THREAD_TOKEN";
    public static final String EXTRA_METADATA = "com.facebook.orca.extra.METADATA";

    private MessengerUtils() {
    }

    public static void shareToMessenger(Activity activity, int requestCode, ShareToMessengerParams params) {
        Intent intent = new Intent(Intent.ACTION_SEND)
                .setPackage(PACKAGE_NAME)
                .setType(params.mimeType)
                .putExtra(Intent.EXTRA_STREAM, params.uri)
                .putExtra(EXTRA_METADATA, params.metaData)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void finishShareToMessenger(Activity activity, ShareToMessengerParams params) {
        Intent result = new Intent()
                .setDataAndType(params.uri, params.mimeType)
                .putExtra(EXTRA_METADATA, params.metaData)
                .putExtra(EXTRA_THREAD_TOKEN, activity.getIntent().getStringExtra(EXTRA_THREAD_TOKEN))
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.setResult(Activity.RESULT_OK, result);
        activity.finish();
    }

    public static MessengerThreadParams getMessengerThreadParamsForIntent(Intent intent) {
        if (intent.getStringExtra(EXTRA_THREAD_TOKEN) == null) {
            return null;
        }
        return new MessengerThreadParams(intent.getStringExtra(EXTRA_METADATA));
    }
}
