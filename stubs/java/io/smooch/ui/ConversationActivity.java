// Stand-in for Smooch's conversation screen: the support chat service can't be had here, so the
// screen only says so.
package io.smooch.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class ConversationActivity extends Activity {

    public static void show(Context context) {
        context.startActivity(new Intent(context, ConversationActivity.class));
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText("The support chat is not available.");
        setContentView(text);
    }
}
