// Stand-in for Facebook's login screen: offers the install's local account. "Continue"
// (android.R.id.button1) returns RESULT_OK, "Cancel" (android.R.id.button2) or Back RESULT_CANCELED;
// the host passes the result on to its CallbackManager.
package com.facebook;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.internal.LocalAccount;

public class FacebookActivity extends Activity {

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);

        TextView text = new TextView(this);
        text.setText("Log in with Facebook as " + LocalAccount.NAME);
        layout.addView(text);

        layout.addView(button(android.R.id.button1, "Continue", RESULT_OK));
        layout.addView(button(android.R.id.button2, "Cancel", RESULT_CANCELED));
        setContentView(layout);
    }

    private Button button(int id, String label, final int resultCode) {
        Button button = new Button(this);
        button.setId(id);
        button.setText(label);
        button.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Sets only a result code with no data intent, unlike the SDK's login activity,
                // which returns the login outcome in result data.
                setResult(resultCode);
                finish();
            }
        });
        return button;
    }
}
