/*
 * Taps special stickers in the Feed built by SpecialStickers.mainScreen and checks what each tap
 * launches through the intents Robolectric records on the MainActivity shadow. Most tests click a
 * cell by sticker id, take the next started intent, and assert its target, action, data or extras.
 * Where that intent names one of the app's own screens, it is fed back into a built activity or
 * into the running controller to check the screen it produces. The last test drives
 * StickerCommonHelper directly with a hand-built sticker.
 */
package com.pelderen.stickers.presentation.screen.util;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.TextView;

import com.pelderen.stickers.AppTestRunner;
import com.pelderen.stickers.FakeDevice;
import com.pelderen.stickers.TestSupport;
import com.pelderen.stickers.domain.model.Sticker;
import com.pelderen.stickers.presentation.screen.channel.ChannelView;
import com.pelderen.stickers.presentation.screen.main.MainActivity;
import com.pelderen.stickers.presentation.screen.web.WebActivity;
import com.timmystudios.stickchat.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Each special sticker of the Feed runs its action when tapped. */
@RunWith(AppTestRunner.class)
public class StickerActionsTest {

    @Test public void openUrlStickerOpensThePageInWebActivity() throws Exception {
        MainActivity main = SpecialStickers.mainScreen().get();
        SpecialStickers.cell(main, 901).performClick();

        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        // Robolectric only records started intents, so WebActivity is built and set up from the
        // captured one to see which URL its WebView loaded.
        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        assertEquals("https://app.example/news",
                shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
        // The web screen's action bar is expected to show the app name.
        assertEquals(main.getString(R.string.all_app_name), web.getSupportActionBar().getTitle());
    }

    @Test public void shareUrlStickerSendsTheUrlAsText() throws Exception {
        MainActivity main = SpecialStickers.mainScreen().get();
        SpecialStickers.cell(main, 902).performClick();

        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        // The action asserted above is ACTION_SEND itself, so the URL is sent as plain-text
        // EXTRA_TEXT with no chooser intent around it.
        assertEquals("https://app.example/get", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test public void openAppStickerLaunchesThePackageWithItsParams() throws Exception {
        FakeDevice.installApp("com.whatsapp");
        MainActivity main = SpecialStickers.mainScreen().get();
        SpecialStickers.cell(main, 903).performClick();

        Intent launch = shadowOf(main).getNextStartedActivity();
        assertEquals("com.whatsapp", launch.getComponent().getPackageName());
        assertEquals("stickers", launch.getStringExtra("source"));
        // Of the extras only source reaches the launched package: package_name and fallback_app
        // must not appear on the launch intent.
        assertFalse(launch.hasExtra("package_name") || launch.hasExtra("fallback_app"));
    }

    @Test public void openAppPageStickerOpensThePageInTheStoreApp() throws Exception {
        FakeDevice.installApp("com.android.vending");
        MainActivity main = SpecialStickers.mainScreen().get();
        SpecialStickers.cell(main, 904).performClick();

        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        // With com.android.vending installed, sticker 904 is expected to view a market details URI
        // for com.whatsapp.
        assertEquals("market://details?id=com.whatsapp", page.getDataString());
    }

    @Test public void deepLinkStickerShowsItsCardThatOpensTheLink() throws Exception {
        MainActivity main = SpecialStickers.mainScreen().get();
        SpecialStickers.cell(main, 906).performClick();

        // Sticker 906 first shows a card on the swipe stack, and nothing is started until the
        // card's submit button is tapped.
        android.view.View card = SpecialStickers.topCard(main);
        assertEquals("Collections", ((TextView) card.findViewById(R.id.title)).getText().toString());
        assertEquals("Collect all the stickers", ((TextView) card.findViewById(R.id.message)).getText().toString());
        TextView button = (TextView) card.findViewById(R.id.submitBtn);
        assertEquals("Open", button.getText().toString());
        button.performClick();

        Intent link = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://app.example/collections", link.getDataString());
        // Opening the link also closes the swipe stack.
        assertFalse(main.getSwipeStackHelper().isShowingSwipeStack());
    }

    @Test public void openTabStickerSwitchesTheMainScreenToThatTab() throws Exception {
        ActivityController<MainActivity> controller = SpecialStickers.mainScreen();
        MainActivity main = controller.get();
        SpecialStickers.cell(main, 907).performClick();

        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // newIntent delivers the intent to the running MainActivity instead of building a second
        // one, so the pager below belongs to the same activity; the switch may land later, hence
        // the wait for page index 3.
        controller.newIntent(intent);
        ViewPager pager = (ViewPager) main.findViewById(R.id.container);
        TestSupport.waitUntil(() -> pager.getCurrentItem() == 3);
    }

    @Test public void openAppStickerFallsBackToItsFallbackApp() throws Exception {
        FakeDevice.installApp("com.facebook.orca");
        MainActivity main = SpecialStickers.mainScreen().get();
        // Same sticker 903, but only com.facebook.orca is installed, so the launch is expected to
        // go to that package with the same source extra.
        SpecialStickers.cell(main, 903).performClick();

        Intent launch = shadowOf(main).getNextStartedActivity();
        assertEquals("com.facebook.orca", launch.getComponent().getPackageName());
        assertEquals("stickers", launch.getStringExtra("source"));
    }

    @Test public void appStickersStartNothingWhenTheirAppsAreMissing() throws Exception {
        MainActivity main = SpecialStickers.mainScreen().get();
        SpecialStickers.cell(main, 903).performClick();
        SpecialStickers.cell(main, 904).performClick();

        // With neither package installed, both taps must leave no recorded intent.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test public void deepLinkWithoutPreviewOpensTheLinkAtOnce() throws Exception {
        MainActivity main = SpecialStickers.mainScreen().get();
        android.view.View view = SpecialStickers.cell(main, 906);
        while (!(view instanceof ChannelView)) view = (android.view.View) view.getParent();
        ChannelView feed = (ChannelView) view;
        // A fresh helper attached to the feed runs the click outside the Feed's own cell wiring.
        StickerCommonHelper helper = new StickerCommonHelper();
        helper.attachCallback(feed, feed.getPresenter());

        Sticker link = new Sticker();
        link.action = Sticker.Action.OPEN_DEEP_LINK;
        link.params = new HashMap<>();
        link.params.put("deeplink", "https://app.example/collections");
        // The sticker carries only a deeplink parameter, with an empty list and position 0; the
        // link must start at once and no card may show.
        helper.onClickSticker(new ArrayList<>(), link, 0);

        assertEquals("https://app.example/collections", shadowOf(main).getNextStartedActivity().getDataString());
        assertFalse(main.getSwipeStackHelper().isShowingSwipeStack());
    }
}
