// Stand-in for Google's sign-in screen: offers the install's local account. "Sign in"
// (android.R.id.button1) returns RESULT_OK with the account in GoogleSignInApi's EXTRA_* extras;
// "Cancel" (android.R.id.button2) or Back returns RESULT_CANCELED.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SignInHubActivity extends Activity {

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final GoogleSignInAccount account = GoogleSignInApi.localAccount(this);

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);

        TextView text = new TextView(this);
        // This stub offers only the fixed local account. Google's sign-in lets the user pick from
        // the device's Google accounts.
        text.setText("Sign in with Google as " + account.getDisplayName() + " (" + account.getEmail() + ")");
        layout.addView(text);

        Button signIn = new Button(this);
        signIn.setId(android.R.id.button1);
        signIn.setText("Sign in");
        signIn.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                GoogleSignInApi.setSignedIn(SignInHubActivity.this);
                // The account travels in this stub's own EXTRA_* strings, which only
                // GoogleSignInApi.getSignInResultFromIntent reads back.
                setResult(RESULT_OK, new Intent()
                        .putExtra(GoogleSignInApi.EXTRA_ID, account.getId())
                        .putExtra(GoogleSignInApi.EXTRA_DISPLAY_NAME, account.getDisplayName())
                        .putExtra(GoogleSignInApi.EXTRA_EMAIL, account.getEmail()));
                finish();
            }
        });
        layout.addView(signIn);

        Button cancel = new Button(this);
        cancel.setId(android.R.id.button2);
        cancel.setText("Cancel");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        layout.addView(cancel);

        setContentView(layout);
    }
}
