package com.pelderen.stickers.presentation.widget;

import com.pelderen.stickers.AppTestRunner;
import com.pelderen.stickers.FakeDevice;
import com.pelderen.stickers.TestSupport;
import com.pelderen.stickers.presentation.screen.collections.CollectionActivity;
import com.pelderen.stickers.presentation.screen.util.SpecialStickers;
import com.timmystudios.stickchat.R;

import org.junit.Test;
import org.junit.runner.RunWith;

/** A duplicate sticker of a collection offers its exchange link through the share sheet. */
@RunWith(AppTestRunner.class)
public class InitStickerExchangeDialogFragmentTest {

    @Test public void duplicateStickerSharesItsExchangeLinkToTheChosenApp() throws Exception {
        FakeDevice.installShareApp("com.whatsapp", "WhatsApp", "image/*", "text/plain");
        CollectionActivity collection = SpecialStickers.openStartedCollection(SpecialStickers.mainScreen().get());
        SpecialStickers.cell(collection, 101).performClick();

        TestSupport.waitUntil(() -> collection.getSupportFragmentManager().findFragmentByTag("InitExchangeDialog") != null);
        InitStickerExchangeDialogFragment dialog = (InitStickerExchangeDialogFragment)
                collection.getSupportFragmentManager().findFragmentByTag("InitExchangeDialog");
        dialog.getDialog().findViewById(R.id.init_exchange_share_button).performClick();

        SpecialStickers.linkSentToWhatsApp(collection, "x", "s101");
    }
}
