// Stand-in for the Facebook SDK's ShareDialog: with no Facebook service here, the link goes to the
// Facebook app itself as a plain text share (ACTION_SEND to com.facebook.katana).
package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.share.model.ShareLinkContent;

public class ShareDialog {

    private ShareDialog() {
    }

    public static void show(Activity activity, ShareLinkContent content) {
        activity.startActivity(AppInviteDialog.shareIntent(content.getContentUrl().toString()));
    }
}
