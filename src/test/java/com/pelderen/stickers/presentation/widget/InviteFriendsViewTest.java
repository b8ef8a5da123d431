package com.pelderen.stickers.presentation.widget;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.pelderen.stickers.AppTestRunner;
import com.pelderen.stickers.FakeDevice;
import com.pelderen.stickers.component.StickersApplication;
import com.pelderen.stickers.presentation.screen.collections.CollectionActivity;
import com.pelderen.stickers.presentation.screen.util.SpecialStickers;
import com.timmystudios.stickchat.R;

import org.junit.Test;
import org.junit.runner.RunWith;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A sticker not yet collected offers the invitation link of its collection. */
@RunWith(AppTestRunner.class)
public class InviteFriendsViewTest {

    @Test public void missingStickerSharesTheInvitationLinkToTheChosenApp() throws Exception {
        FakeDevice.installShareApp("com.whatsapp", "WhatsApp", "image/*", "text/plain");
        CollectionActivity collection = SpecialStickers.openStartedCollection(SpecialStickers.mainScreen().get());
        SpecialStickers.cell(collection, 103).performClick();

        View card = SpecialStickers.topCard(collection);
        assertTrue(card instanceof InviteFriendsView);
        card.findViewById(R.id.submitBtn).performClick();

        String userId = (String) BackendServer.state()
                .user(StickersApplication.component().prefsRepository().getUser().user_token).get("id");
        String link = "https://backend.example/c/i" + userId + "c1";
        ShareMessageBottomSheet sheet = SpecialStickers.shareSheet(collection);
        assertEquals(link, ((TextView) sheet.getDialog().findViewById(R.id.linkView)).getText().toString());
        SpecialStickers.tapShareApp(sheet, "com.whatsapp");

        Intent sent = shadowOf(collection).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.whatsapp", sent.getPackage());
        assertEquals(link, sent.getStringExtra(Intent.EXTRA_TEXT));
    }
}
