/*
 * Builds intents for sharing and viewing: the image and video builders go through newSendIntent,
 * which makes an ACTION_SEND carrying the MIME type and the content Uri as EXTRA_STREAM, while the
 * web and store builders wrap a parsed Uri in ACTION_VIEW.
 */
package com.pelderen.stickers.util;

import android.content.Intent;
import android.net.Uri;

public final class IntentUtils {

    private IntentUtils() {
    }

    public static Intent newImageIntent(Uri uri) {
        return newSendIntent(uri, "image/*");
    }

    public static Intent newVideoIntent(Uri uri) {
        return newSendIntent(uri, "video/mp4");
    }

    public static Intent newWebIntent(String url) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    }

    public static Intent newGooglePlayIntent(String packageName) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
    }

    private static Intent newSendIntent(Uri uri, String type) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(type);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        return intent;
    }
}
