package com.pelderen.stickers.presentation.screen.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.pelderen.stickers.TestSupport;
import com.pelderen.stickers.component.StickersApplication;
import com.pelderen.stickers.presentation.screen.channel.FeedAdapter;
import com.pelderen.stickers.presentation.screen.channel.OneSectionAdapter;
import com.pelderen.stickers.presentation.screen.main.MainActivity;
import com.pelderen.stickers.presentation.util.BaseSwipeStackActivity;
import com.timmystudios.stickchat.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import link.fls.swipestack.SwipeStack;

import static org.robolectric.Shadows.shadowOf;

/** The special stickers as a user meets them: the main screen, their cells, the share stack. */
public final class SpecialStickers {

    private SpecialStickers() {
    }

    /** The main screen after the cold start, for a user past the onboarding. */
    public static ActivityController<MainActivity> mainScreen() {
        StickersApplication.component().prefsRepository().saveShownOnboardingTutorial(true);
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /** Waits for the cell of that sticker on the shown lists, scrolling down to it. */
    public static View cell(Activity activity, int stickerId) throws Exception {
        final View[] found = new View[1];
        TestSupport.waitUntil(() -> (found[0] = find(activity.getWindow().getDecorView(), stickerId)) != null);
        return found[0];
    }

    /** Whether a shown list holds that sticker. */
    public static boolean listed(View view, int stickerId) {
        if (!view.isShown()) return false;
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof OneSectionAdapter) {
            OneSectionAdapter adapter = (OneSectionAdapter) ((RecyclerView) view).getAdapter();
            for (int i = 0; i < adapter.getItemCount(); i++) {
                if (adapter.getItem(i).id == stickerId) return true;
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (listed(((ViewGroup) view).getChildAt(i), stickerId)) return true;
            }
        }
        return false;
    }

    /** Taps the main screen's tab with that index. */
    public static void tapTab(Activity activity, int index) {
        ViewGroup strip = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.tabs)).getChildAt(0);
        strip.getChildAt(index).performClick();
    }

    /** Waits for the share stack and returns its top card. */
    public static View topCard(BaseSwipeStackActivity activity) throws Exception {
        SwipeStack stack = (SwipeStack) activity.findViewById(R.id.swipeStack);
        TestSupport.waitUntil(() -> activity.getSwipeStackHelper().isShowingSwipeStack()
                && stack.getTopView() != null);
        return stack.getTopView();
    }

    /** Installs an app with a launcher activity. */
    public static void installApp(String packageName) {
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        try {
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(main, filter);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static View find(View view, int stickerId) {
        if (!view.isShown()) return null;
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof OneSectionAdapter) {
            RecyclerView list = (RecyclerView) view;
            OneSectionAdapter adapter = (OneSectionAdapter) list.getAdapter();
            for (int i = 0; i < adapter.getItemCount(); i++) {
                if (adapter.getItem(i).id == stickerId) {
                    RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
                    if (holder != null) return holder.itemView;
                    list.scrollToPosition(i);
                }
            }
            return null;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View cell = find(((ViewGroup) view).getChildAt(i), stickerId);
                if (cell != null) return cell;
            }
        }
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof FeedAdapter) {
            view.scrollBy(0, 100);
        }
        return null;
    }
}
