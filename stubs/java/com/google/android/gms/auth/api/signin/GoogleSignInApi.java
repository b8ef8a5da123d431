// Stand-in for Google Sign-In without Google's servers: signing in picks the install's local
// account (id made once and kept in SharedPreferences, name "Local User", email
// local.user@localhost) in SignInHubActivity, which returns it in its result extras and remembers
// that it is signed in, so that silentSignIn finds it until revokeAccess.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.OptionalPendingResult;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.util.Random;

public class GoogleSignInApi {
    public static final String EXTRA_ID = "com.google.android.gms.auth.api.signin.EXTRA_ID";
    public static final String EXTRA_DISPLAY_NAME = "com.google.android.gms.auth.api.signin.EXTRA_DISPLAY_NAME";
    public static final String EXTRA_EMAIL = "com.google.android.gms.auth.api.signin.EXTRA_EMAIL";

    static final String LOCAL_NAME = "Local User";
    static final String LOCAL_EMAIL = "local.user@localhost";
    private static final String KEY_ID = "local_id";
    private static final String KEY_SIGNED_IN = "signed_in";

    public Intent getSignInIntent(GoogleApiClient client) {
        return new Intent(client.getContext(), SignInHubActivity.class);
    }

    public OptionalPendingResult<GoogleSignInResult> silentSignIn(GoogleApiClient client) {
        Context context = client.getContext();
        return new OptionalPendingResult<>(new GoogleSignInResult(
                prefs(context).getBoolean(KEY_SIGNED_IN, false) ? localAccount(context) : null));
    }

    /** Successful when the sign-in screen's result carries an account; a cancelled one has none. */
    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        if (data == null || !data.hasExtra(EXTRA_ID)) {
            return new GoogleSignInResult(null);
        }
        return new GoogleSignInResult(new GoogleSignInAccount(data.getStringExtra(EXTRA_ID),
                data.getStringExtra(EXTRA_DISPLAY_NAME), data.getStringExtra(EXTRA_EMAIL), null));
    }

    public PendingResult<Status> revokeAccess(GoogleApiClient client) {
        prefs(client.getContext()).edit().putBoolean(KEY_SIGNED_IN, false).commit();
        return new PendingResult<>(new Status(0));
    }

    static void setSignedIn(Context context) {
        prefs(context).edit().putBoolean(KEY_SIGNED_IN, true).commit();
    }

    static synchronized GoogleSignInAccount localAccount(Context context) {
        SharedPreferences prefs = prefs(context);
        String id = prefs.getString(KEY_ID, null);
        if (id == null) {
            id = Long.toString(new Random().nextLong() & Long.MAX_VALUE);
            prefs.edit().putString(KEY_ID, id).commit();
        }
        return new GoogleSignInAccount(id, LOCAL_NAME, LOCAL_EMAIL, null);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("google_sign_in", Context.MODE_PRIVATE);
    }
}
