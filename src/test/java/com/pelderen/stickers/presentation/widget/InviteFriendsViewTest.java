/*
 * Opens a started collection, taps sticker 103 and expects the top card of the stack to be an
 * InviteFriendsView, whose submit button sends a link checked by
 * SpecialStickers.linkSentToWhatsApp with the arguments i and c1.
 */
package com.pelderen.stickers.presentation.widget;

import android.view.View;

import com.pelderen.stickers.AppTestRunner;
import com.pelderen.stickers.FakeDevice;
import com.pelderen.stickers.presentation.screen.collections.CollectionActivity;
import com.pelderen.stickers.presentation.screen.util.SpecialStickers;
import com.timmystudios.stickchat.R;

import org.junit.Test;
import org.junit.runner.RunWith;

import static org.junit.Assert.assertTrue;

/** A sticker not yet collected offers the invitation link of its collection. */
@RunWith(AppTestRunner.class)
public class InviteFriendsViewTest {

    @Test public void missingStickerSharesTheInvitationLinkToTheChosenApp() throws Exception {
        FakeDevice.installShareApp("com.whatsapp", "WhatsApp", "image/*", "text/plain");
        CollectionActivity collection = SpecialStickers.openStartedCollection(SpecialStickers.mainScreen().get());
        SpecialStickers.cell(collection, 103).performClick();

        View card = SpecialStickers.topCard(collection);
        // The card's class itself is asserted, not just its content.
        assertTrue(card instanceof InviteFriendsView);
        card.findViewById(R.id.submitBtn).performClick();

        SpecialStickers.linkSentToWhatsApp(collection, "i", "c1");
    }
}
