/*
 * Test helpers that reach the special stickers through the app's real screens. They start the main
 * screen past onboarding, find a sticker's cell or check a list for it, and wait for the swipe
 * stack's top card. They also seed a started collection on the backend and open it, and drive the
 * share sheet down to a WhatsApp send. Most helpers poll with TestSupport.waitUntil because the
 * screens fill asynchronously. Finding a cell walks the view tree recursively and scrolls lists
 * toward the sticker between polls.
 */
package com.pelderen.stickers.presentation.screen.util;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.pelderen.stickers.TestSupport;
import com.pelderen.stickers.UserActions;
import com.pelderen.stickers.component.StickersApplication;
import com.pelderen.stickers.data.local.prefs.PrefsRepository;
import com.pelderen.stickers.domain.model.collection.Collection;
import com.pelderen.stickers.presentation.screen.channel.FeedAdapter;
import com.pelderen.stickers.presentation.screen.channel.OneSectionAdapter;
import com.pelderen.stickers.presentation.screen.collections.CollectionActivity;
import com.pelderen.stickers.presentation.screen.main.LauncherAdapter;
import com.pelderen.stickers.presentation.screen.main.MainActivity;
import com.pelderen.stickers.presentation.util.BaseActivity;
import com.pelderen.stickers.presentation.util.BaseSwipeStackActivity;
import com.pelderen.stickers.presentation.widget.ShareMessageBottomSheet;
import com.timmystudios.stickchat.R;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.LinkedHashMap;
import java.util.Map;

import backend.BackendServer;
import link.fls.swipestack.SwipeStack;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The special stickers as a user meets them: the main screen, their cells, the share stack and sheet. */
public final class SpecialStickers {

    private SpecialStickers() {
    }

    /** The main screen after the cold start, for a user past the onboarding. */
    public static ActivityController<MainActivity> mainScreen() {
        // Saved before the activity is built, so the main screen starts without the onboarding
        // tutorial.
        StickersApplication.component().prefsRepository().saveShownOnboardingTutorial(true);
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /** Waits for the cell of that sticker on the shown lists, scrolling down to it. */
    public static View cell(Activity activity, int stickerId) throws Exception {
        final View[] found = new View[1];
        // The assignment inside the condition keeps the match, so it is returned without a second
        // search. Each failed poll also lets find scroll the lists further.
        TestSupport.waitUntil(() -> (found[0] = find(activity.getWindow().getDecorView(), stickerId)) != null);
        return found[0];
    }

    /** Whether a shown list holds that sticker. */
    public static boolean listed(View view, int stickerId) {
        // Reads adapter data rather than child views, so stickers scrolled out of view still
        // count. Only shown lists backed by a OneSectionAdapter are searched.
        for (RecyclerView list : UserActions.viewsOfType(view, RecyclerView.class)) {
            if (list.isShown() && list.getAdapter() instanceof OneSectionAdapter) {
                OneSectionAdapter adapter = (OneSectionAdapter) list.getAdapter();
                for (int i = 0; i < adapter.getItemCount(); i++) {
                    if (adapter.getItem(i).id == stickerId) return true;
                }
            }
        }
        return false;
    }

    /** Waits for the share stack and returns its top card. */
    public static View topCard(BaseSwipeStackActivity activity) throws Exception {
        SwipeStack stack = (SwipeStack) activity.findViewById(R.id.swipeStack);
        // Needs both: the helper reports that the stack is showing, and the stack has a top view.
        TestSupport.waitUntil(() -> activity.getSwipeStackHelper().isShowingSwipeStack()
                && stack.getTopView() != null);
        return stack.getTopView();
    }

    /**
     * Gives the signed-in user collection 1 (Stars) started, owning sticker 101 twice and 102 once,
     * then opens it from the main screen's Collections tab.
     */
    @SuppressWarnings("unchecked")
    public static CollectionActivity openStartedCollection(MainActivity main) throws Exception {
        PrefsRepository prefs = StickersApplication.component().prefsRepository();
        // Waits for the user token from the start, since the backend user is looked up by it.
        TestSupport.waitUntil(() -> !prefs.getUser().user_token.isEmpty());
        Map<String, Object> user = BackendServer.state().user(prefs.getUser().user_token);
        // The server-side user is edited while holding the lock on the backend state's root, so
        // the edit does not interleave with other code synchronized on it.
        synchronized (BackendServer.state().root) {
            // Sticker 101 is owned twice and 102 once.
            Map<Integer, Integer> owned = new LinkedHashMap<>();
            owned.put(101, 2);
            owned.put(102, 1);
            Map<String, Object> started = new LinkedHashMap<>();
            started.put("started", BackendServer.state().now());
            started.put("owned", owned);
            started.put("dailies", 1);
            started.put("notified", true);
            ((Map<Integer, Map<String, Object>>) user.get("collections")).put(1, started);
        }

        // With the backend seeded, the app side switches tabs and waits for the collection list to
        // fill.
        UserActions.tapTab(main, 2);
        ListView list = (ListView) main.findViewById(R.id.mainList);
        TestSupport.waitUntil(() -> list.isShown() && list.getChildCount() > 0);
        // Clicks the row whose collection id is 1, pairing getChildAt(i) with position i.
        for (int i = 0; i < list.getCount(); i++) {
            if (((Collection) list.getItemAtPosition(i)).id == 1) {
                list.performItemClick(list.getChildAt(i), i, list.getItemIdAtPosition(i));
            }
        }
        // The click recorded the collection intent, which is launched by hand here.
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(CollectionActivity.class, intent).setup().get();
    }

    /** Waits for the share sheet of the link. */
    public static ShareMessageBottomSheet shareSheet(BaseActivity activity) throws Exception {
        TestSupport.waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("ShareMessageBottomSheet") != null);
        return (ShareMessageBottomSheet) activity.getSupportFragmentManager().findFragmentByTag("ShareMessageBottomSheet");
    }

    /** The sheet's list of apps, once filled. */
    public static RecyclerView shareOptions(ShareMessageBottomSheet sheet) throws Exception {
        RecyclerView options = (RecyclerView) sheet.getDialog().findViewById(R.id.optionList);
        // Waits until every adapter item has a child view, so tapShareApp can see every option.
        TestSupport.waitUntil(() -> options.getChildCount() == options.getAdapter().getItemCount()
                && options.getChildCount() > 0);
        return options;
    }

    /**
     * The share sheet shows the user's link (https://backend.example/c/ with the collection's id and
     * the token, prefix + user id + suffix), and WhatsApp, tapped on it, is sent that link as text.
     */
    public static void linkSentToWhatsApp(CollectionActivity collection, String prefix, String suffix)
            throws Exception {
        // The user id comes from the backend's record for the current token.
        String userId = (String) BackendServer.state()
                .user(StickersApplication.component().prefsRepository().getUser().user_token).get("id");
        // The link is built from the presenter's current collection id and the given token parts.
        String link = "https://backend.example/c/?collection_id=" + collection.getPresenter().getCurrentCollection().id
                + "&token=" + prefix + userId + suffix;
        ShareMessageBottomSheet sheet = shareSheet(collection);
        assertEquals(link, ((TextView) sheet.getDialog().findViewById(R.id.linkView)).getText().toString());
        tapShareApp(sheet, "com.whatsapp");

        Intent sent = shadowOf(collection).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.whatsapp", sent.getPackage());
        assertEquals(link, sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** Taps the app with that package on the shown share sheet. */
    public static void tapShareApp(ShareMessageBottomSheet sheet, String packageName) throws Exception {
        RecyclerView options = shareOptions(sheet);
        for (int i = 0; i < options.getChildCount(); i++) {
            View option = options.getChildAt(i);
            // Maps each child to its adapter position before looking up its package.
            int position = options.getChildAdapterPosition(option);
            if (((LauncherAdapter) options.getAdapter()).getItem(position).packageName.equals(packageName)) {
                option.performClick();
                return;
            }
        }
        // Reaching this line means no shown option had that package.
        throw new AssertionError(packageName + " is not offered");
    }

    private static View find(View view, int stickerId) {
        // Hidden subtrees are skipped entirely.
        if (!view.isShown()) return null;
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof OneSectionAdapter) {
            RecyclerView list = (RecyclerView) view;
            OneSectionAdapter adapter = (OneSectionAdapter) list.getAdapter();
            for (int i = 0; i < adapter.getItemCount(); i++) {
                if (adapter.getItem(i).id == stickerId) {
                    RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
                    if (holder != null) return holder.itemView;
                    // If the holder isn't bound yet, the list is asked to scroll to it, and a
                    // later poll in cell can find it.
                    list.scrollToPosition(i);
                }
            }
            // A sticker list is a leaf for this search; its children are never searched.
            return null;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View cell = find(((ViewGroup) view).getChildAt(i), stickerId);
                if (cell != null) return cell;
            }
        }
        // A feed list is scrolled down 100 pixels only after its children gave no match, so later
        // polls bring more sections into view.
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof FeedAdapter) {
            view.scrollBy(0, 100);
        }
        return null;
    }
}
