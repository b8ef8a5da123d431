/*
 * Robolectric tests of the claim dialog on the collection screen, run against the in-process
 * BackendServer. Each test prepares a user and a begun collection through server calls and signs
 * in. It then opens CollectionActivity and waits for the fragment tagged ClaimStickersDialog. A
 * claim is checked on the server by comparing BackendServer.state().owned with expected counts,
 * and on screen through list progress text and adapter item counts. Every check that depends on
 * loading goes through waitUntil, and advanceClock lets time-based work after a tap or a timer
 * run.
 */
package com.pelderen.stickers.presentation.screen.collections;

import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pelderen.stickers.AppTestRunner;
import com.pelderen.stickers.component.StickersApplication;
import com.pelderen.stickers.domain.model.Channel;
import com.pelderen.stickers.presentation.screen.channel.ChannelView;
import com.pelderen.stickers.presentation.screen.channel.OneSectionDuplicatesAdapter;
import com.pelderen.stickers.presentation.screen.main.MainActivity;
import com.timmystudios.stickchat.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import backend.BackendServer;

import static com.pelderen.stickers.TestSupport.waitUntil;
import static com.pelderen.stickers.UserActions.shownTexts;
import static com.pelderen.stickers.UserActions.tapTab;
import static com.pelderen.stickers.UserActions.viewsOfType;
import static com.pelderen.stickers.presentation.screen.collections.CollectionsTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class ClaimStickersTest {

    /**
     * The first daily pack of a begun Stars, claimed from the dialog: the server moves it to the
     * user, the screen shows it owned, and leaving updates the Collections list's count.
     */
    @Test public void claimDailyStickers() throws Exception {
        String token = appUser();
        // Collection 1 is begun on the server before the app signs in, so the screen opens on a
        // begun collection with a pack waiting.
        call("startCollection?collection_id=1&user_token=" + token);
        // The user must be signed in before the activity is built, or the screen would ask for
        // sign-in instead of offering the pack.
        signedIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tapTab(main, 2);
        // The null check guards the cast until the tab's list exists, and the count of 3 waits for
        // all rows to load.
        waitUntil(() -> main.findViewById(R.id.mainList) != null && ((ListView) main.findViewById(R.id.mainList)).getCount() == 3);
        ListView list = (ListView) main.findViewById(R.id.mainList);
        // "0/6" is zero owned of six stars; nothing is claimed yet, even though the collection is
        // begun.
        assertEquals("0/6", progress(list));
        // Row 0 is Stars, collection 1. The click only records the intent, so the activity is
        // built from getNextStartedActivity.
        list.performItemClick(list.getChildAt(0), 0, 0);
        CollectionActivity activity = Robolectric.buildActivity(CollectionActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();

        // No tap opens this dialog; the screen offers the waiting pack by itself.
        DialogFragment dialog = claimDialog(activity);
        assertTrue(shownTexts(dialog.getDialog().getWindow().getDecorView()).contains("You got 3 new stickers!"));
        dialog.getDialog().findViewById(R.id.claim_stickers_button).performClick();
        advanceClock(700);

        // Map equality ignores insertion order. The expected counts follow the pack [101, 102,
        // 101]: 101 twice and 102 once.
        Map<Integer, Integer> owned = new LinkedHashMap<>();
        owned.put(101, 2);
        owned.put(102, 1);
        waitUntil(() -> owned.equals(BackendServer.state().owned(token, 1)));
        View channel = activity.findViewById(R.id.collection_channel_view);
        // One duplicates row, because 101 is the only sticker owned more than once.
        waitUntil(() -> items(channel, OneSectionDuplicatesAdapter.class) == 1);
        assertEquals(1, StickersApplication.component().prefsRepository().getClaimCount());

        ChannelView favourites = viewsOfType(main.findViewById(R.id.container), ChannelView.class).stream()
                .filter(page -> page.channelType() == Channel.Type.FAVORITE_RECENT_CUSTOM).findFirst().get();
        // Checked before leaving, so that Stars appearing later proves the favourites page updates
        // on leaving, not on claiming.
        assertTrue(!shownTexts(favourites).contains("Stars"));
        // what Android calls when Back leaves the screen
        activity.finish();
        // "2/6" counts distinct stickers: 101 and 102 of six, although three were claimed. The
        // same row 0 view is read again.
        waitUntil(() -> progress(list).equals("2/6"));
        waitUntil(() -> shownTexts(favourites).contains("Stars"));
    }

    /** When the timer runs out, the screen reloads and the server's next pack is offered. */
    @Test public void timerEndOffersNextPack() throws Exception {
        String token = appUser();
        call("startCollection?collection_id=1&user_token=" + token);
        // With every pack claimed, nothing is waiting, so the screen shows the timer and no claim
        // dialog.
        claimAll(token);
        signedIn();
        CollectionActivity activity = open("1").get();
        waitUntil(() -> activity.findViewById(R.id.collection_timer_layout).isShown());
        assertEquals(null, activity.getSupportFragmentManager().findFragmentByTag("ClaimStickersDialog"));

        // The server advances in seconds and the app clock in milliseconds; both move by the same
        // hour, so client and server agree the timer has run out.
        BackendServer.state().advance(3600);
        advanceClock(3600 * 1000);
        DialogFragment dialog = claimDialog(activity);
        assertTrue(shownTexts(dialog.getDialog().getWindow().getDecorView()).contains("You got 3 new stickers!"));
    }

    /** A friend accepted the user's invitation: the reward names the friend and one sticker is claimed. */
    @Test public void invitationRewardNamesTheFriend() throws Exception {
        String token = appUser();
        call("startCollection?collection_id=1&user_token=" + token);
        claimAll(token);
        // The invitation token is built from the user's server id and collection 1; for example,
        // id 7 gives "i7c1".
        String invite = "i" + BackendServer.state().user(token).get("id") + "c1";
        // A random device id makes the accepting friend a fresh device on each run.
        call("startCollection?collection_id=1&token=" + invite + "&device_id=" + UUID.randomUUID());
        signedIn();
        CollectionActivity activity = open("1").get();

        DialogFragment dialog = claimDialog(activity);
        List<String> texts = shownTexts(dialog.getDialog().getWindow().getDecorView());
        // texts.toString() is the failure message, so a miss shows every text that was displayed.
        assertTrue(texts.toString(), texts.contains("accepted your invitation") && texts.contains("You got 1 new stickers!")
                && texts.stream().anyMatch(t -> t.matches("User \\d+")));
        dialog.getDialog().findViewById(R.id.claim_stickers_button).performClick();
        advanceClock(700);
        // Integer.valueOf(1).equals(...) is false, rather than throwing, while 103 is still absent
        // from the owned map.
        waitUntil(() -> Integer.valueOf(1).equals(BackendServer.state().owned(token, 1).get(103)));
    }

    private static String progress(ListView list) {
        // Only row 0 (Stars) is read; the caller must have the list loaded.
        return ((TextView) list.getChildAt(0).findViewById(R.id.collection_progress)).getText().toString();
    }

    private static DialogFragment claimDialog(CollectionActivity activity) throws Exception {
        // The fragment can be added before its Dialog exists, so both are awaited. Callers use
        // getDialog() at once.
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("ClaimStickersDialog") != null
                && ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("ClaimStickersDialog")).getDialog() != null);
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("ClaimStickersDialog");
    }
}
