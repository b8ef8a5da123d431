package com.pelderen.stickers.presentation.screen.collections;

import android.app.Dialog;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;

import com.pelderen.stickers.AppTestRunner;
import com.pelderen.stickers.domain.model.Sticker;
import com.pelderen.stickers.presentation.widget.FinishStickerExchangeDialogFragment;
import com.timmystudios.stickchat.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import backend.BackendServer;

import static com.pelderen.stickers.TestSupport.idleFor;
import static com.pelderen.stickers.TestSupport.waitUntil;
import static com.pelderen.stickers.UserActions.shownTexts;
import static com.pelderen.stickers.presentation.screen.collections.CollectionsTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(AppTestRunner.class)
public class CollectionInviteExchangeTest {

    /** A friend's invitation link, tapped: the invite dialog starts Stars with it and the friend is rewarded. */
    @Test public void acceptInvitation() throws Exception {
        String token = appUser();
        signedIn();
        Map<String, Object> friend = friendWithStars();
        CollectionActivity activity = openLink(friendsCollection(friend, 1).getInvitationUrl()).get();

        waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("InvitedToCollectionDialog") != null);
        Dialog dialog = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("InvitedToCollectionDialog")).getDialog();
        assertTrue(shownTexts(dialog.getWindow().getDecorView()).contains("User " + friend.get("id")));
        dialog.findViewById(R.id.begin_collection_button).performClick();

        waitUntil(() -> rewards(friend).size() == 1);
        assertEquals(token, rewards(friend).get(0).get("friend"));
        // the screen reloads the begun collection; the invitation is not offered again
        waitUntil(() -> activity.findViewById(R.id.collection_timer_layout).isShown());
        idleFor(200);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("InvitedToCollectionDialog"));
    }

    /** A friend's exchange link for their duplicate 101, tapped: the user gives 102 for it. */
    @Test public void finishExchange() throws Exception {
        FinishStickerExchangeDialogFragment dialog = openExchange();
        RecyclerView stickers = (RecyclerView) dialog.getDialog().findViewById(R.id.stickerList);
        waitUntil(() -> stickers.getChildCount() == 2);
        stickers.getChildAt(1).performClick();
        dialog.getDialog().findViewById(R.id.sendBtn).performClick();

        waitUntil(() -> BackendServer.state().exchanges().size() > exchangesBefore);
        Map<String, Object> exchange = BackendServer.state().exchanges().get(exchangesBefore);
        assertEquals(102, exchange.get("gave"));
        assertEquals(101, exchange.get("got"));
        waitUntil(() -> "Exchange sent.".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Send with no duplicate picked asks for one and sends nothing. */
    @Test public void exchangeNeedsAPickedDuplicate() throws Exception {
        FinishStickerExchangeDialogFragment dialog = openExchange();
        dialog.getDialog().findViewById(R.id.sendBtn).performClick();
        // runs the click debouncer's reset, which a test ending here would leave pending
        idleFor(100);
        assertEquals("Pick a sticker first.", ShadowToast.getTextOfLatestToast());
        assertEquals(exchangesBefore, BackendServer.state().exchanges().size());
        assertTrue(dialog.getDialog().isShowing());
    }

    /** A refresh of the collection while the exchange is offered leaves the offer open. */
    @Test public void exchangeDialogStaysThroughARefresh() throws Exception {
        FinishStickerExchangeDialogFragment dialog = openExchange();
        CollectionActivityPresenter presenter = screen.get().getPresenter();
        Object shown = presenter.getCurrentCollection();
        presenter.refreshObservableCollection();
        waitUntil(() -> presenter.getCurrentCollection() != shown);
        idleFor(100);
        assertTrue(dialog.isAdded() && dialog.getDialog().isShowing());
    }

    /** Turned while the exchange is offered, the screen comes back; the dialog restored with it closes with Later. */
    @Test public void exchangeDialogSurvivesRotation() throws Exception {
        openExchange();
        CollectionActivity rotated = screen.recreate().get();
        // the restored dialog comes first; the screen may offer the exchange again on top of it
        FinishStickerExchangeDialogFragment restored = (FinishStickerExchangeDialogFragment) rotated.getFragmentManager()
                .getFragments().stream().filter(f -> f instanceof FinishStickerExchangeDialogFragment).findFirst().get();
        waitUntil(() -> restored.getDialog().isShowing());
        restored.getDialog().findViewById(R.id.laterBtn).performClick();
        waitUntil(() -> !restored.isAdded());
        assertTrue(!rotated.isFinishing());
    }

    private int exchangesBefore;
    private ActivityController<CollectionActivity> screen;

    /** The signed-in user owns 101 and 102 in Stars; the friend owns 101 twice and sends its link. */
    private FinishStickerExchangeDialogFragment openExchange() throws Exception {
        String token = appUser();
        Map<String, Object> friend = friendWithStars();
        claimAll((String) friend.get("user_token"));
        call("startCollection?collection_id=1&user_token=" + token);
        claimAll(token);
        signedIn();
        exchangesBefore = BackendServer.state().exchanges().size();

        Sticker duplicate = friendsCollection(friend, 1).stickers.stream().filter(s -> s.id == 101).findFirst().get();
        screen = openLink(duplicate.getExchangeUrl());
        CollectionActivity activity = screen.get();
        waitUntil(() -> activity.getFragmentManager().findFragmentByTag("FinishExchangeDialog") != null);
        FinishStickerExchangeDialogFragment dialog = (FinishStickerExchangeDialogFragment)
                activity.getFragmentManager().findFragmentByTag("FinishExchangeDialog");
        assertTrue(shownTexts(dialog.getDialog().getWindow().getDecorView()).contains("User " + friend.get("id")));
        return dialog;
    }

    private static List<Map<String, Object>> rewards(Map<String, Object> friend) {
        synchronized (BackendServer.state().root) {
            return BackendServer.state().claims().stream()
                    .filter(c -> friend.get("user_token").equals(c.get("user")) && "invitation_reward".equals(c.get("type")))
                    .collect(Collectors.toList());
        }
    }
}
