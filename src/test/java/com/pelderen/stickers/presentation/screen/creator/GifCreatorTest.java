/*
 * Drives the sticker editor end to end from a fresh MainActivity: a Feed cell is tapped, Edit on
 * the share card starts GifCreatorActivity for a result, and the test builds that activity from
 * the captured intent. openEditor fills the main, editIntent and creator fields that every test
 * and the @After hook rely on, so each test calls it first. The tests then type text, change
 * colour and size, save or leave, and check the written GIF and preview files, the custom-sticker
 * store, the Favourites page and the result code given back to the host.
 */
package com.pelderen.stickers.presentation.screen.creator;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.pelderen.stickers.AppTestRunner;
import com.pelderen.stickers.TestSupport;
import com.pelderen.stickers.domain.model.Channel;
import com.pelderen.stickers.domain.model.Sticker;
import com.pelderen.stickers.presentation.screen.channel.ChannelView;
import com.pelderen.stickers.presentation.screen.channel.OneSectionAdapter;
import com.pelderen.stickers.presentation.screen.channel.view_holders.ViewHolderSticker;
import com.pelderen.stickers.presentation.screen.creator.decoder.GifDecoder;
import com.pelderen.stickers.presentation.screen.main.MainActivity;
import com.thebluealliance.spectrum.internal.ColorItem;
import com.timmystudios.stickchat.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import link.fls.swipestack.SwipeStack;

import static com.pelderen.stickers.UserActions.shownTexts;
import static com.pelderen.stickers.UserActions.viewsOfType;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Native graphics mode is used here, presumably so the real GIF pixels and the decoded preview PNG
 * can be compared pixel by pixel.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GifCreatorTest {

    private static final int BLUE = 0xFF1565C0; // demo_colors[3]

    private MainActivity main;
    private ShadowActivity.IntentForResult editIntent;
    private GifCreatorActivity creator;

    /** The editor's render thread would otherwise go on into the next test. */
    @After public void stopRendering() {
        // creator is null when openEditor failed before building the editor, so the hook skips it
        // then.
        if (creator != null) creator.mGifView.stopAnimation();
    }

    /** Typed text, blue, 70 sp, saved: a custom sticker GIF that shows under Custom in Favourites. */
    @Test public void editedStickerIsSavedAndShownInCustom() throws Exception {
        openEditor();
        // The typed text also names the saved files, as in hello_<id>.gif below.
        creator.mInputText.setText("hello");

        creator.findViewById(R.id.button_colors).performClick();
        Dialog colours = ShadowDialog.getLatestDialog();
        // Runs queued main-thread work for 100 ms before the palette items are searched.
        TestSupport.idleFor(100);
        // Index 3 of the palette is the colour kept in BLUE, which the pixel count below looks
        // for.
        viewsOfType(colours.findViewById(R.id.palette), ColorItem.class).get(3).performClick();
        // Choosing a colour closes the dialog; waiting for that makes sure the choice has reached
        // the editor.
        TestSupport.waitUntil(() -> !colours.isShowing());

        creator.findViewById(R.id.button_size).performClick();
        Dialog size = ShadowDialog.getLatestDialog();
        ((SeekBar) size.findViewById(R.id.textSizeSeekbar)).setProgress(30);
        size.findViewById(R.id.dialog_save_text_size).performClick();
        // Seek bar progress 30 is expected to come out as 70 sp after Save in the dialog.
        assertEquals(70f, creator.mGifView.getTextSizeSp(), 0f);

        TestSupport.idleFor(100);
        creator.findViewById(R.id.button_save).performClick();
        // Saving is asynchronous, so the test polls until the editor finishes itself.
        TestSupport.waitUntil(() -> creator.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(creator).getResultCode());

        // The sticker id travels in the intent that started the editor, and the output file names
        // are made from the text and that id.
        int id = editIntent.intent.getIntExtra("extra_sticker_id", -1);
        File gif = new File(creator.getExternalFilesDir(null), "images/hello_" + id + ".gif");
        File png = new File(creator.getExternalFilesDir(null), "images/hello_" + id + "_preview.png");
        assertTrue(png.isFile());

        // The saved GIF has the source's frames and delays, at 300x300, the preview as its first
        // frame, and the blue text on it.
        GifDecoder source = new GifDecoder();
        // The source GIF is read from the stub server's media folder under the same id, so the
        // frame counts can be compared.
        source.read(Files.readAllBytes(new File("stubs/server/data/media/" + id + ".gif").toPath()));
        GifDecoder saved = new GifDecoder();
        saved.read(Files.readAllBytes(gif.toPath()));
        assertEquals(source.getFrameCount(), saved.getFrameCount());
        // Both decoders are advanced in lockstep, so each source frame's delay is checked against
        // the saved frame at the same index.
        for (int i = 0; i < source.getFrameCount(); i++) {
            source.advance();
            saved.advance();
            assertEquals(source.getNextDelay(), saved.getNextDelay());
        }
        // The loop left the decoder on the last frame; index -1 makes the next advance land on
        // frame 0.
        saved.setFrameIndex(-1);
        saved.advance();
        Bitmap first = saved.getNextFrame();
        assertEquals(300, first.getWidth());
        byte[] previewBytes = Files.readAllBytes(png.toPath());
        Bitmap preview = BitmapFactory.decodeByteArray(previewBytes, 0, previewBytes.length);
        int blue = 0;
        long difference = 0;
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 300; x++) {
                int p = first.getPixel(x, y);
                int q = preview.getPixel(x, y);
                // The summed channel difference over 300 x 300 = 90000 pixels is later divided by
                // 90000, giving a per-pixel mean; for example a total of 450000 gives 5 and
                // passes, 540000 gives 6 and fails.
                difference += Math.abs(Color.red(p) - Color.red(q)) + Math.abs(Color.green(p) - Color.green(q))
                        + Math.abs(Color.blue(p) - Color.blue(q));
                // A pixel counts as blue when each channel is within 24 of BLUE, which leaves room
                // for palette quantisation in the GIF.
                if (Math.abs(Color.red(p) - Color.red(BLUE)) < 24 && Math.abs(Color.green(p) - Color.green(BLUE)) < 24
                        && Math.abs(Color.blue(p) - Color.blue(BLUE)) < 24) blue++;
            }
        }
        assertTrue("mean difference " + difference / 90000, difference / 90000 < 6);
        // More than 300 such pixels shows that text in the chosen colour was drawn on the first
        // frame.
        assertTrue("blue pixels " + blue, blue > 300);

        // Stored as a custom sticker: the host's result opens Favourites with a Custom section.
        final List<Sticker> custom = new ArrayList<>();
        // The query may deliver later, so the list is filled by the subscriber and polled until it
        // is not empty; get(0) assumes this save is the only custom sticker.
        main.databaseRepository.customStickers().subscribe(custom::addAll);
        TestSupport.waitUntil(() -> !custom.isEmpty());
        assertEquals(gif.getAbsolutePath(), custom.get(0).urlGif);
        assertEquals(png.getAbsolutePath(), custom.get(0).urlPng);

        // Hands the editor's result back to MainActivity as the system would, which should switch
        // the pager to the Favourites page.
        shadowOf(main).receiveResult(editIntent.intent, Activity.RESULT_OK, null);
        final String customName = main.getString(R.string.main_custom);
        final ViewPager pager = viewsOfType(main.getWindow().getDecorView(), ViewPager.class).get(0);
        for (ChannelView page : viewsOfType(pager, ChannelView.class)) {
            if (page.channelType() == Channel.Type.FAVORITE_RECENT_CUSTOM) {
                // Waits for both the pager to be on item 1 and the Custom section header to be
                // shown on that page.
                TestSupport.waitUntil(() -> pager.getCurrentItem() == 1 && shownTexts(page).contains(customName));
                // its cell shows the saved image, not the placeholder
                Drawable.ConstantState placeholder = main.getResources().getDrawable(R.drawable.ic_placeholder).getConstantState();
                TestSupport.waitUntil(() -> {
                    ImageView img = cellImage(page, gif.getAbsolutePath());
                    // Drawables loaded from the same resource share their ConstantState, so a
                    // different one means the cell shows the saved image rather than the
                    // placeholder.
                    return img != null && img.getDrawable() != null && img.getDrawable().getConstantState() != placeholder;
                });
                return;
            }
        }
        // Reached only when no page of the pager has the Favourites type.
        throw new AssertionError("no Favourites page");
    }

    /** Leaving with text typed asks first; Leave closes the editor without a result. */
    @Test public void leavingWithTextAsksToSaveOrLeave() throws Exception {
        openEditor();
        creator.mInputText.setText("hello");

        creator.onBackPressed();
        TestSupport.idleFor(100);
        // With text typed, Back must not finish the editor at once but show the confirmation
        // dialog instead.
        assertFalse(creator.isFinishing());
        DialogFragment ask = (DialogFragment) creator.getSupportFragmentManager().findFragmentByTag("ConfirmExitDialog");
        assertTrue(ask.getDialog().isShowing());

        ((AlertDialog) ask.getDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestSupport.idleFor(100);
        assertTrue(creator.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(creator).getResultCode());
    }

    /** A GIF that can't be written is reported as a failure: the editor stays open, no result; a later save works. */
    @Test public void failedSaveKeepsTheEditorOpen() throws Exception {
        openEditor();
        // A plain file where the images folder should be: the GIF can't be created.
        File images = new File(creator.getExternalFilesDir(null), "images");
        // A plain file named images stops the images folder from being created, so the GIF write
        // fails.
        assertTrue(images.createNewFile());
        creator.mInputText.setText("hello");

        creator.findViewById(R.id.button_save).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        // The save shows a progress dialog; once it is hidden the attempt is over, and the extra
        // 200 ms lets any finish call run.
        TestSupport.waitUntil(() -> !progress.isShowing());
        TestSupport.idleFor(200);
        assertFalse(creator.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(creator).getResultCode());

        // Removing the blocking file lets the second save succeed.
        assertTrue(images.delete());
        creator.findViewById(R.id.button_save).performClick();
        // A failed save must not leave the editor thinking a save is still running, or this click
        // would only show that toast.
        assertNotEquals(creator.getString(R.string.all_editor_running), ShadowToast.getTextOfLatestToast());
        TestSupport.waitUntil(() -> creator.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(creator).getResultCode());
    }

    /** The image of the shown cell of the sticker saved at that path, or null. */
    private static ImageView cellImage(View page, String urlGif) {
        for (RecyclerView list : viewsOfType(page, RecyclerView.class)) {
            // Lists whose adapter is not OneSectionAdapter are skipped by the loop condition
            // itself.
            for (int i = 0; list.getAdapter() instanceof OneSectionAdapter && i < list.getChildCount(); i++) {
                RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(i));
                // getAdapterPosition is -1 for holders no longer bound to an item, and getItem
                // must not get that index.
                if (holder instanceof ViewHolderSticker && holder.getAdapterPosition() >= 0 && urlGif.equals(
                        ((OneSectionAdapter) list.getAdapter()).getItem(holder.getAdapterPosition()).urlGif)) {
                    return ((ViewHolderSticker) holder).getImg();
                }
            }
        }
        return null;
    }

    /** From the app's start: the Feed's first sticker, its share card's Edit, the editor loaded. */
    private void openEditor() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The click happens inside the polled condition, so it runs exactly once, on the first
        // poll that finds a shown Feed list with cells.
        TestSupport.waitUntil(() -> {
            for (RecyclerView list : viewsOfType(main.getWindow().getDecorView(), RecyclerView.class)) {
                if (list.getAdapter() instanceof OneSectionAdapter && list.getChildCount() > 0 && list.isShown()) {
                    list.getChildAt(0).performClick();
                    return true;
                }
            }
            return false;
        });
        final SwipeStack stack = viewsOfType(main.getWindow().getDecorView(), SwipeStack.class).get(0);
        // The share card is shown in a SwipeStack, whose top view exists only once the card has
        // been laid out.
        TestSupport.waitUntil(() -> stack.getTopView() != null);
        View edit = stack.getTopView().findViewById(R.id.edit_gif_view);
        assertTrue(edit.isShown());
        edit.performClick();

        // The Edit button must have started the editor for a result; the captured intent is reused
        // to build the editor and later to hand its result back.
        editIntent = shadowOf(main).getNextStartedActivityForResult();
        assertNotNull(editIntent);
        assertEquals(11, editIntent.requestCode);
        assertEquals(GifCreatorActivity.class.getName(), editIntent.intent.getComponent().getClassName());
        creator = Robolectric.buildActivity(GifCreatorActivity.class, editIntent.intent).setup().get();
        TestSupport.waitUntil(() -> creator.mGifView.isLoaded());
    }
}
