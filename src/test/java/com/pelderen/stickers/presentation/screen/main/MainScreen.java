package com.pelderen.stickers.presentation.screen.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelderen.stickers.TestSupport;
import com.pelderen.stickers.presentation.screen.channel.view_holders.ViewHolderSticker;
import com.pelderen.stickers.presentation.screen.creator.GifCreatorActivity;
import com.timmystudios.stickchat.R;

import link.fls.swipestack.SwipeStack;

import static org.robolectric.Shadows.shadowOf;

/** Finding and tapping the main screen's views in the tests of this package. */
final class MainScreen {

    private MainScreen() {
    }

    /**
     * Taps the view as a laid-out window shows it, and lets the main looper run, so that the click
     * debouncer of the view binder is armed again before the next tap: it re-arms through a message
     * posted from the tapped view, which is lost if the view's window was not attached yet or the
     * message is left pending when the test ends, and then every later debounced tap is ignored.
     */
    static void click(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first sticker cell shown under the view, once the served stickers are in. */
    static View firstSticker(final View root) throws Exception {
        TestSupport.waitUntil(() -> findSticker(root) != null);
        return findSticker(root);
    }

    private static View findSticker(View view) {
        if (view instanceof RecyclerView && view.isShown()) {
            RecyclerView recycler = (RecyclerView) view;
            for (int i = 0; i < recycler.getChildCount(); i++) {
                if (recycler.getChildViewHolder(recycler.getChildAt(i)) instanceof ViewHolderSticker) {
                    return recycler.getChildAt(i);
                }
            }
        }
        if (view instanceof ViewGroup && view.isShown()) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findSticker(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The page of a tab (0 feed, 1 favourites, 2 collections, 3 love), once it exists. */
    static View page(MainActivity activity, final int tab) throws Exception {
        final ViewPager pager = (ViewPager) activity.findViewById(R.id.view_channels).findViewById(R.id.container);
        TestSupport.waitUntil(() -> pager.findViewWithTag(tab) != null);
        return pager.findViewWithTag(tab);
    }

    static int currentTab(MainActivity activity) {
        return ((ViewPager) activity.findViewById(R.id.view_channels).findViewById(R.id.container)).getCurrentItem();
    }

    /** Taps a tab of the tab strip as the user would. */
    static void clickTab(Activity activity, int tab) {
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tabs);
        click((View) tabs.getTabAt(tab).getCustomView().getParent());
    }

    /** The top card of the share stack, once the stack shows one. */
    static View topCard(MainActivity activity) throws Exception {
        final SwipeStack stack = (SwipeStack) activity.findViewById(R.id.swipeStack);
        TestSupport.waitUntil(() -> activity.findViewById(R.id.view_stack).isShown() && stack.getTopView() != null);
        return stack.getTopView();
    }

    /** The sticker on the share stack's top card, as its edit button hands it to the GIF creator. */
    static int editedStickerId(MainActivity activity) throws Exception {
        click(topCard(activity).findViewById(R.id.edit_gif_view));
        return nextStarted(activity, GifCreatorActivity.class).getIntExtra("extra_sticker_id", -1);
    }

    /** The next activity the screen started that is of that class (others started before it are passed over). */
    static Intent nextStarted(Activity activity, Class<?> screen) {
        for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(screen.getName())) {
                return intent;
            }
        }
        throw new AssertionError(screen.getSimpleName() + " was not started");
    }

    /** The Collections tab's badge text, or "" when the badge is hidden. */
    static String collectionsBadge(Activity activity) {
        TextView badge = (TextView) ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(2).getCustomView()
                .findViewById(R.id.badge);
        return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : "";
    }
}
