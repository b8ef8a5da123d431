package com.pelderen.stickers;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelderen.stickers.presentation.screen.channel.view_holders.ViewHolderSticker;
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

    /**
     * Taps the view as a laid-out window shows it, and lets the main looper run, so that the click
     * debouncer of the view binder is armed again before the next tap: it re-arms through a message
     * posted from the tapped view, which is lost if the view's window was not attached yet or the
     * message is left pending when the test ends, and then every later debounced tap is ignored.
     */
    public static void click(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the main screen's tab with that index (0 Feed, 1 Favourites, 2 Collections, 3 Love). */
    public static void tapTab(Activity activity, int index) {
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tabs);
        click((View) tabs.getTabAt(index).getCustomView().getParent());
    }

    /** The view and every view under it that is of that type, parents before their children. */
    public static <T> List<T> viewsOfType(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) found.add(type.cast(root));
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(viewsOfType(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

    /** Every text shown under the view, in order. */
    public static List<String> shownTexts(View root) {
        List<String> texts = new ArrayList<>();
        for (TextView text : viewsOfType(root, TextView.class)) {
            if (text.isShown()) texts.add(text.getText().toString());
        }
        return texts;
    }

    /** The first sticker cell of the lists shown under the view, or null. */
    public static View firstStickerCell(View root) {
        for (RecyclerView list : viewsOfType(root, RecyclerView.class)) {
            for (int i = 0; list.isShown() && i < list.getChildCount(); i++) {
                if (list.getChildViewHolder(list.getChildAt(i)) instanceof ViewHolderSticker) return list.getChildAt(i);
            }
        }
        return null;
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
