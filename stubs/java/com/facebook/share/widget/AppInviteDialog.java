// Stand-in for the Facebook SDK's AppInviteDialog: with no Facebook service here, the invite goes
// to the Facebook app itself as a plain text share (ACTION_SEND to com.facebook.katana with the
// app link), so it can show only when that app is installed to take it.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.FacebookSdk;
import com.facebook.share.model.AppInviteContent;

public class AppInviteDialog {
    static final String FACEBOOK_PACKAGE = "com.facebook.katana";

    private AppInviteDialog() {
    }

    public static boolean canShow() {
        return shareIntent("").resolveActivity(FacebookSdk.getApplicationContext().getPackageManager()) != null;
    }

    public static void show(Activity activity, AppInviteContent content) {
        activity.startActivity(shareIntent(content.getApplinkUrl()));
    }

    static Intent shareIntent(String text) {
        return new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .setPackage(FACEBOOK_PACKAGE)
                .putExtra(Intent.EXTRA_TEXT, text);
    }
}
