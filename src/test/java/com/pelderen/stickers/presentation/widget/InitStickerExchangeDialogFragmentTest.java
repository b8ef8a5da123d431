/*
 * Opens a started collection from the main screen through SpecialStickers, taps sticker 101 and
 * presses Share in the dialog fragment tagged InitExchangeDialog.
 * SpecialStickers.linkSentToWhatsApp then checks the sent link with the arguments x and s101. The
 * second test recreates the activity while the dialog is up and shares from the restored dialog
 * and its new owner activity.
 */
package com.pelderen.stickers.presentation.widget;

import android.app.Dialog;

import com.facebook.AccessToken;
import com.pelderen.stickers.AppTestRunner;
import com.pelderen.stickers.FakeDevice;
import com.pelderen.stickers.TestSupport;
import com.pelderen.stickers.presentation.screen.collections.CollectionActivity;
import com.pelderen.stickers.presentation.screen.util.SpecialStickers;
import com.timmystudios.stickchat.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import java.util.UUID;

/** A duplicate sticker of a collection offers its exchange link through the share sheet. */
@RunWith(AppTestRunner.class)
public class InitStickerExchangeDialogFragmentTest {

    @Test public void duplicateStickerSharesItsExchangeLinkToTheChosenApp() throws Exception {
        FakeDevice.installShareApp("com.whatsapp", "WhatsApp", "image/*", "text/plain");
        CollectionActivity collection = SpecialStickers.openStartedCollection(SpecialStickers.mainScreen().get());
        SpecialStickers.cell(collection, 101).performClick();

        // The dialog fragment is added asynchronously, so it is looked up only once it exists.
        TestSupport.waitUntil(() -> collection.getSupportFragmentManager().findFragmentByTag("InitExchangeDialog") != null);
        InitStickerExchangeDialogFragment dialog = (InitStickerExchangeDialogFragment)
                collection.getSupportFragmentManager().findFragmentByTag("InitExchangeDialog");
        dialog.getDialog().findViewById(R.id.init_exchange_share_button).performClick();

        SpecialStickers.linkSentToWhatsApp(collection, "x", "s101");
    }

    /** Turned while the exchange offer is shown, the offer comes back and Share still shares the link. */
    @Test public void exchangeOfferSurvivesRotation() throws Exception {
        FakeDevice.installShareApp("com.whatsapp", "WhatsApp", "image/*", "text/plain");
        // signed in with Facebook, so the screen asks for no sign-in
        AccessToken.setCurrentAccessToken(new AccessToken(UUID.randomUUID().toString(), "42"));
        CollectionActivity collection = SpecialStickers.openStartedCollection(SpecialStickers.mainScreen().get());
        SpecialStickers.cell(collection, 101).performClick();
        TestSupport.waitUntil(() -> collection.getSupportFragmentManager().findFragmentByTag("InitExchangeDialog") != null);

        // Android's own recreation, which the test's activity controller runs
        collection.recreate();
        // Recreation replaces the activity; the wait ends when the old one is destroyed and the
        // latest dialog, the restored one, is showing.
        TestSupport.waitUntil(() -> collection.isDestroyed() && ShadowDialog.getLatestDialog().isShowing());
        Dialog restored = ShadowDialog.getLatestDialog();
        // The restored dialog's owner is the new CollectionActivity, and the old reference is not
        // used after this.
        CollectionActivity rotated = (CollectionActivity) restored.getOwnerActivity();
        // Cell 101 is looked up on the new activity before the share, its result unused.
        SpecialStickers.cell(rotated, 101);
        restored.findViewById(R.id.init_exchange_share_button).performClick();

        SpecialStickers.linkSentToWhatsApp(rotated, "x", "s101");
    }
}
