package com.pelderen.stickers.presentation.screen.main;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.pelderen.stickers.TestSupport;
import com.pelderen.stickers.UserActions;
import com.pelderen.stickers.presentation.screen.creator.GifCreatorActivity;
import com.timmystudios.stickchat.R;

import link.fls.swipestack.SwipeStack;

import static org.robolectric.Shadows.shadowOf;

/** Finding and tapping the main screen's views in the tests of this package. */
final class MainScreen {

    private MainScreen() {
    }

    /** The first sticker cell shown under the view, once the served stickers are in. */
    static View firstSticker(final View root) throws Exception {
        TestSupport.waitUntil(() -> UserActions.firstStickerCell(root) != null);
        return UserActions.firstStickerCell(root);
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

    /** The top card of the share stack, once the stack shows one. */
    static View topCard(MainActivity activity) throws Exception {
        final SwipeStack stack = (SwipeStack) activity.findViewById(R.id.swipeStack);
        TestSupport.waitUntil(() -> activity.findViewById(R.id.view_stack).isShown() && stack.getTopView() != null);
        return stack.getTopView();
    }

    /** The sticker on the share stack's top card, as its edit button hands it to the GIF creator. */
    static int editedStickerId(MainActivity activity) throws Exception {
        UserActions.click(topCard(activity).findViewById(R.id.edit_gif_view));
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
