/*
 * Tests the sheet that shares an exchange link, opened from sticker 101 of a started collection:
 * every app it lists must resolve a plain-text ACTION_SEND, its copy button must put the edited
 * link on the clipboard and close the sheet, and the sheet must come back after the activity is
 * recreated. openExchangeSheet is the common path: main screen, started collection, a click on
 * cell 101, a wait for the InitExchangeDialog fragment, then that dialog's share button. Tests
 * that need an app in the list first install a fake WhatsApp taking images and text.
 */
package com.pelderen.stickers.presentation.widget;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.facebook.AccessToken;
import com.pelderen.stickers.AppTestRunner;
import com.pelderen.stickers.FakeDevice;
import com.pelderen.stickers.TestSupport;
import com.pelderen.stickers.presentation.screen.collections.CollectionActivity;
import com.pelderen.stickers.presentation.screen.main.LauncherAdapter;
import com.pelderen.stickers.presentation.screen.util.SpecialStickers;
import com.timmystudios.stickchat.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import java.util.UUID;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

/** The sheet that shares an exchange or invitation link: the apps it offers, the copy button. */
@RunWith(AppTestRunner.class)
public class ShareMessageBottomSheetTest {

    @Test public void everyOfferedAppCanTakeTheLink() throws Exception {
        FakeDevice.installShareApp("com.whatsapp", "WhatsApp", "image/*", "text/plain");
        CollectionActivity collection = openExchangeSheet();

        RecyclerView options = SpecialStickers.shareOptions(SpecialStickers.shareSheet(collection));
        PackageManager packageManager = collection.getPackageManager();
        for (int i = 0; i < options.getAdapter().getItemCount(); i++) {
            String app = ((LauncherAdapter) options.getAdapter()).getItem(i).packageName;
            // The intent an app would get for the link, a plain-text ACTION_SEND aimed at that
            // package alone; resolveActivity gives null when the package has no activity taking
            // it, and the assertion message names that package.
            Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").setPackage(app);
            assertNotNull(app + " takes no text", packageManager.resolveActivity(send, 0));
        }
    }

    @Test public void copyPutsTheEditedLinkOnTheClipboard() throws Exception {
        CollectionActivity collection = openExchangeSheet();
        ShareMessageBottomSheet sheet = SpecialStickers.shareSheet(collection);

        EditText link = (EditText) sheet.getDialog().findViewById(R.id.linkView);
        // Appending " come!" makes the clipboard check prove that the copy takes the field's
        // edited text, not the link the sheet started with.
        link.setText(link.getText() + " come!");
        sheet.getDialog().findViewById(R.id.submitBtn).performClick();

        ClipboardManager clipboard = (ClipboardManager) collection.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(link.getText().toString(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // Runs the looper for 100 ms so the sheet's dismissal can complete before checking that it
        // is no longer added.
        TestSupport.idleFor(100);
        assertFalse(sheet.isAdded());
    }

    /** Turned while the sheet is shown, the sheet comes back with the link and still sends it. */
    @Test public void sheetSurvivesRotation() throws Exception {
        FakeDevice.installShareApp("com.whatsapp", "WhatsApp", "image/*", "text/plain");
        // signed in with Facebook, so the turned screen asks for no sign-in
        AccessToken.setCurrentAccessToken(new AccessToken(UUID.randomUUID().toString(), "42"));
        CollectionActivity collection = openExchangeSheet();
        SpecialStickers.shareSheet(collection);

        // recreate destroys this activity and builds a new one, as a rotation does, so the sheet
        // has to be restored in the new activity.
        collection.recreate();
        // Waits until the old activity is destroyed and a dialog is showing again, which is the
        // restored sheet.
        TestSupport.waitUntil(() -> collection.isDestroyed() && ShadowDialog.getLatestDialog().isShowing());
        // collection now refers to the destroyed activity, so the new one is taken as the owner of
        // the restored dialog.
        CollectionActivity rotated = (CollectionActivity) ShadowDialog.getLatestDialog().getOwnerActivity();
        SpecialStickers.cell(rotated, 101);
        SpecialStickers.linkSentToWhatsApp(rotated, "x", "s101");
    }

    private static CollectionActivity openExchangeSheet() throws Exception {
        CollectionActivity collection = SpecialStickers.openStartedCollection(SpecialStickers.mainScreen().get());
        SpecialStickers.cell(collection, 101).performClick();
        // The tag lookup gives null until the dialog fragment is added, so the test waits for it
        // before clicking its share button.
        TestSupport.waitUntil(() -> collection.getSupportFragmentManager().findFragmentByTag("InitExchangeDialog") != null);
        ((InitStickerExchangeDialogFragment) collection.getSupportFragmentManager().findFragmentByTag("InitExchangeDialog"))
                .getDialog().findViewById(R.id.init_exchange_share_button).performClick();
        return collection;
    }
}
