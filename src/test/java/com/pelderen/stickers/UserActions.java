package com.pelderen.stickers;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.pelderen.stickers.presentation.widget.CountryFlagView;
import com.timmystudios.stickchat.R;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** What a user does on the screens, for tests. */
public final class UserActions {

    private UserActions() {
    }

    /** A tap, then the main loop runs as it would before the next one. */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks the country's row in the open country dialog and saves. */
    public static void chooseCountry(String code) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup list = (ViewGroup) dialog.findViewById(android.support.design.R.id.container);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (code.equals(((CountryFlagView) row.findViewById(R.id.country_flag_view)).getCountry())) {
                click(row);
            }
        }
        click(dialog.findViewById(R.id.save_button));
    }

    /** Every activity the activity has started since the last call, oldest first. */
    public static List<Intent> startedActivities(ShadowActivity activity) {
        List<Intent> started = new ArrayList<>();
        for (Intent intent = activity.getNextStartedActivity(); intent != null; intent = activity.getNextStartedActivity()) {
            started.add(intent);
        }
        return started;
    }
}
