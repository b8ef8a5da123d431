/*
 * Sends app usage events to three analytics back ends: a Google Analytics Tracker, a Facebook
 * AppEventsLogger, and Localytics through its static tagEvent API. Each method marked @Deprecated
 * writes to the Tracker, and all but logScreen also log to Facebook. Most of the other methods
 * build a String-to-String map of attributes and tag one Localytics event. The Tracker and logger
 * come from the constructor, and the constructor also has the application's Dagger component fill
 * prefsRepository, which supplies stored counters and the country code. Many events carry
 * days_since_install; collection events turn seconds since collection start into days. The Source
 * and Action enums supply lowercase attribute strings.
 */
package com.pelderen.stickers.handler;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;
import com.google.ads.conversiontracking.AdWordsConversionReporter;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.localytics.android.Localytics;
import com.timmystudios.stickchat.R;
import com.pelderen.stickers.component.BaseApplication;
import com.pelderen.stickers.component.StickersApplication;
import com.pelderen.stickers.data.local.prefs.PrefsRepository;
import com.pelderen.stickers.domain.model.BubbleComponent;
import com.pelderen.stickers.domain.model.Sticker;
import com.pelderen.stickers.domain.model.collection.Collection;
import com.pelderen.stickers.domain.model.collection.ToClaimType;
import com.pelderen.stickers.util.StickersUtils;
import com.pelderen.stickers.util.TimeUtils;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class AnalyticsHandler {
    /**
     * Used only by the deprecated methods.
     */
    private com.google.android.gms.analytics.Tracker tracker;
    /**
     * Supplied by the caller; logStartCollection skips it when null, and every other method that
     * uses it needs it to be non-null.
     */
    private AppEventsLogger logger;

    /**
     * Set by the Dagger component inside the constructor, so it stays null until that inject call
     * returns.
     */
    @Inject
    PrefsRepository prefsRepository;

    public AnalyticsHandler(Tracker tracker, AppEventsLogger logger) {
        this.tracker = tracker;
        this.logger = logger;
        // Must run in the constructor so prefsRepository is set before any log method reads
        // counters from it.
        StickersApplication.component().inject(this);
    }

    @Deprecated
    public void logPreviewSticker(Sticker sticker, boolean fromBubble) {
        // The sticker id is the cleaned file name of the GIF URL, the same key that
        // logStickerPreview, logStickerShare and logAddToFavorites send.
        final String stickerId = StickersUtils.getCleanFileNameFromUrl(sticker.urlGif);
        tracker.send(new HitBuilders.EventBuilder()
                .setCategory("preview_sticker")
                .setAction(stickerId)
                .setLabel("preview_sticker_from_" + (fromBubble ? "bubble" : "main_app"))
                .build());

        // On the Facebook side this preview is sent under the share_sticker event name, and the
        // description parameter records where it came from.
        Bundle params = new Bundle();
        params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, stickerId);
        params.putString(AppEventsConstants.EVENT_PARAM_DESCRIPTION, fromBubble ? " from_bubble" : "from_main_app");
        logger.logEvent("share_sticker", params);
    }

    /**
     * Source is sent as its attribute string; for example BUBBLE_LONG_CLICK becomes
     * bubble_long_click.
     */
    public void logStickerPreview(Sticker sticker, Source source) {
        Map<String, String> values = new HashMap<>();
        values.put("sticker_id", StickersUtils.getCleanFileNameFromUrl(sticker.urlGif));
        values.put("source", source.toString());
        Localytics.tagEvent("sticker_preview", values);
    }

    @Deprecated
    public void logShareSticker(Sticker sticker, String packageName, boolean fromBubble) {
        Context context = BaseApplication.getContext();
        final String stickerId = StickersUtils.getCleanFileNameFromUrl(sticker.urlGif);
        // The Google Analytics value records the origin as a number: 1 for the bubble, 0 for the
        // main app.
        tracker.send(new HitBuilders.EventBuilder()
                .setCategory("share_sticker")
                .setAction(stickerId)
                .setLabel("share_sticker_to_" + packageName)
                .setValue(fromBubble ? 1l : 0l)
                .build());

        // Reports an AdWords conversion worth 0.00 on each share; the final true marks the
        // conversion as repeatable.
        AdWordsConversionReporter.reportWithConversionId(context,
                "YOUR_CONVERSION_ID",
                "YOUR_CONVERSION_LABEL", "0.00"
                , true);

        Bundle params = new Bundle();
        params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, stickerId);
        params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, packageName);
        params.putString(AppEventsConstants.EVENT_PARAM_DESCRIPTION, fromBubble ? " from_bubble" : "from_main_app");
        logger.logEvent("share_sticker", params);
    }

    /**
     * position is whatever index the caller passes; the other attributes are gathered here when
     * the event is logged.
     */
    public void logStickerShare(Sticker sticker, String packageName, Source source, int position) {
        Context context = BaseApplication.getContext();
        Map<String, String> values = new HashMap<>();
        values.put("sticker_id", StickersUtils.getCleanFileNameFromUrl(sticker.urlGif));
        values.put("source", source.toString());
        // Concatenating with an empty string turns the int into its decimal text, as in the other
        // numeric attributes.
        values.put("position", "" + position);
        // Read from the num_columns_primary integer resource each time, so it reflects the grid
        // column count that is current when the event is logged.
        values.put("stickers_per_row", "" + context.getResources().getInteger(R.integer.num_columns_primary));
        values.put("destination", packageName);
        values.put("days_since_install", "" + StickersUtils.daysSinceInstall());
        Localytics.tagEvent("sticker_share", values);

        Bundle params = new Bundle();
        // Facebook gets an achieved-level event whose level is the stored share count; this method
        // reads that count and does not increment it.
        params.putInt(AppEventsConstants.EVENT_PARAM_LEVEL, prefsRepository.stickerShareCount());
        logger.logEvent(AppEventsConstants.EVENT_NAME_ACHIEVED_LEVEL, params);
    }

    @Deprecated
    public void logOpenSmooch() {
        tracker.send(new HitBuilders.EventBuilder()
                .setCategory("smooch")
                .setAction("open_smooch")
                .build());

        logger.logEvent("open_smooch");
    }

    @Deprecated
    public void logEnableBubbleFromSettings() {
        tracker.send(new HitBuilders.EventBuilder()
                .setCategory("bubble")
                .setAction("enable_bubble")
                .setLabel("enable_bubble_toggle_from_settings")
                .build());
        logger.logEvent("enable_bubble_toggle_from_settings");
    }

    @Deprecated
    public void logFinishEnableBubbleFromOnboarding() {
        tracker.send(new HitBuilders.EventBuilder()
                .setCategory("bubble")
                .setAction("enable_bubble")
                .setLabel("enable_bubble_finish_onboarding")
                .build());
        logger.logEvent("enable_bubble_finish_onboarding");
    }

    @Deprecated
    public void logEnableBubbleGoToPermissionScreen() {
        tracker.send(new HitBuilders.EventBuilder()
                .setCategory("bubble")
                .setAction("enable_bubble")
                .setLabel("enable_bubble_go_to_permission_screen")
                .build());
        logger.logEvent("enable_bubble_go_to_permission_screen");
    }

    @Deprecated
    public void logEnableBubbleCloseDialog() {
        tracker.send(new HitBuilders.EventBuilder()
                .setCategory("bubble")
                .setAction("enable_bubble")
                .setLabel("enable_bubble_close_dialog")
                .build());
        logger.logEvent("enable_bubble_close_dialog");
    }

    public void logBubbleOnboardingStart(Source source) {
        Map<String, String> values = new HashMap<>();
        values.put("source", source.toString());
        values.put("days_since_install", "" + StickersUtils.daysSinceInstall());
        // The onboarding count is read from preferences and is not changed here.
        values.put("onboarding_count", "" + prefsRepository.onboardingCount());
        Localytics.tagEvent("bubble_onboarding_start", values);
    }

    public void logBubbleOnboardingViewPagerStart() {
        Map<String, String> values = new HashMap<>();
        values.put("days_since_install", "" + StickersUtils.daysSinceInstall());
        // The trigger is always app_install, whoever calls this.
        values.put("trigger", "app_install");
        Localytics.tagEvent("bubble_onboarding_viewpager_start", values);
    }

    public void logBubbleOnboardingViewPagerShareSticker(int screen, String stickerId, String destination) {
        Map<String, String> values = new HashMap<>();
        values.put("days_since_install", "" + StickersUtils.daysSinceInstall());
        values.put("screen", "" + screen);
        // stickerId is passed through as given, whereas the other share events derive the id from
        // the sticker's GIF URL.
        values.put("sticker_id", stickerId);
        values.put("destination", destination);
        Localytics.tagEvent("bubble_onboarding_viewpager_share", values);
    }

    public void logBubbleOnboardingViewPagerViewScreen(int screen) {
        Map<String, String> values = new HashMap<>();
        values.put("days_since_install", "" + StickersUtils.daysSinceInstall());
        values.put("screen", "" + screen);
        Localytics.tagEvent("bubble_onboarding_viewpager_screen", values);
    }

    public void logBubbleOnboardingViewPagerShowPopup() {
        Map<String, String> values = new HashMap<>();
        values.put("days_since_install", "" + StickersUtils.daysSinceInstall());
        Localytics.tagEvent("bubble_onboarding_viewpager_show_popup", values);
    }

    public void logBubbleOnboardingViewPagerDismissPopup() {
        Map<String, String> values = new HashMap<>();
        values.put("days_since_install", "" + StickersUtils.daysSinceInstall());
        Localytics.tagEvent("bubble_onboarding_viewpager_dismiss_popup", values);
    }

    public void logBubbleOnboardingViewPagerPopupGoToSettings() {
        Map<String, String> values = new HashMap<>();
        values.put("days_since_install", "" + StickersUtils.daysSinceInstall());
        Localytics.tagEvent("bubble_onboarding_viewpager_go_to_settings", values);
    }

    @Deprecated
    public void logDisableBubble() {
        tracker.send(new HitBuilders.EventBuilder()
                .setCategory("bubble")
                .setAction("disable_bubble")
                .build());
        logger.logEvent("disable_bubble");
    }

    public void logBubbleDeactivate(Source source) {
        Map<String, String> values = new HashMap<>();
        values.put("source", source.toString());
        values.put("days_since_install", "" + StickersUtils.daysSinceInstall());
        Localytics.tagEvent("bubble_deactivate", values);
    }

    public void logBubbleDeactivateForApp(BubbleComponent component) {
        String app = StickersUtils.packageNameOfComponent(component);

        // The .comments suffix makes this component report a different value from the bare package
        // name.
        if (component == BubbleComponent.FACEBOOK_COMMENTS) {
            app += ".comments";
        }

        Map<String, String> values = new HashMap<>();
        values.put("app_deactivated", app);
        values.put("days_since_install", "" + StickersUtils.daysSinceInstall());
        Localytics.tagEvent("bubble_deactivate_for_app", values);
    }

    /**
     * Uses the same package lookup and .comments suffix as logBubbleDeactivateForApp, under the
     * app_activated key.
     */
    public void logBubbleActivateForApp(BubbleComponent component) {
        String app = StickersUtils.packageNameOfComponent(component);

        if (component == BubbleComponent.FACEBOOK_COMMENTS) {
            app += ".comments";
        }

        Map<String, String> values = new HashMap<>();
        values.put("app_activated", app);
        values.put("days_since_install", "" + StickersUtils.daysSinceInstall());
        Localytics.tagEvent("bubble_activate_for_app", values);
    }

    public void logStartCollection(Collection collection) {
        Map<String, String> values = new HashMap<>();
        values.put("collection_name", collection.name);
        Localytics.tagEvent("start_collection", values);

        // The Facebook event is sent only when a logger was supplied; the Localytics event above
        // is sent either way.
        if (logger != null) {
            logger.logEvent("start_collection");
        }
    }

    /**
     * EXCHANGE claims return before anything is sent. timeFromStart is in seconds and is
     * converted to whole days. claim_count is read, not incremented.
     */
    public void logClaimStickers(String collectionName, int timeFromStart, ToClaimType source) {
        if (source == ToClaimType.EXCHANGE) {
            return;
        }
        Map<String, String> values = new HashMap<>();
        // ToClaimType does not override toString, so the enum name itself is sent, for example
        // DAILY or INVITATION_REWARD, and not a lowercase string like the Source values.
        values.put("source", source.toString());
        values.put("days_since_start", String.valueOf(TimeUtils.getDaysFromSeconds(timeFromStart)));
        values.put("collection_name", collectionName);
        // Gives the claim count stored in preferences at the moment of the call.
        values.put("claim_count", String.valueOf(prefsRepository.getClaimCount()));
        Localytics.tagEvent("claim_stickers", values);
    }

    public void logStartInvitation(String collectionName, int timeSinceCollectionStart, Sticker sticker) {
        // A null sticker means the invitation started without one and is recorded with the fixed
        // source timer_button; otherwise the GIF file name is the source.
        String source = sticker != null ? StickersUtils.getCleanFileNameFromUrl(sticker.urlGif) : "timer_button";
        Map<String, String> values = new HashMap<>();
        values.put("source", source);
        values.put("days_since_start", String.valueOf(TimeUtils.getDaysFromSeconds(timeSinceCollectionStart)));
        values.put("collection_name", collectionName);
        Localytics.tagEvent("start_invitation", values);
    }

    /**
     * This method, logFinishExchange and logFinishCollection differ only in the event name; the
     * time parameter is in seconds and is sent as whole days.
     */
    public void logStartExchange(String collectionName, int timeSinceCollectionStart) {
        Map<String, String> values = new HashMap<>();
        values.put("days_since_start", String.valueOf(TimeUtils.getDaysFromSeconds(timeSinceCollectionStart)));
        values.put("collection_name", collectionName);
        Localytics.tagEvent("start_exchange", values);
    }

    public void logFinishExchange(String collectionName, int timeSinceCollectionStart) {
        Map<String, String> values = new HashMap<>();
        values.put("days_since_start", String.valueOf(TimeUtils.getDaysFromSeconds(timeSinceCollectionStart)));
        values.put("collection_name", collectionName);
        Localytics.tagEvent("finish_exchange", values);
    }

    public void logFinishCollection(String collectionName, int timeSinceCollectionStart) {
        Map<String, String> values = new HashMap<>();
        values.put("days_since_start", String.valueOf(TimeUtils.getDaysFromSeconds(timeSinceCollectionStart)));
        values.put("collection_name", collectionName);
        Localytics.tagEvent("finish_collection", values);
    }

    /**
     * Supplies the action attribute for the two onboarding option events; toString returns the
     * lowercase string that is sent.
     */
    public enum Action {
        TAP("tap"),
        ACTIVATE("activate"),
        DETECTED_DEACTIVATED("detected_deactivated");

        private final String attribute;

        Action(String attribute) {
            this.attribute = attribute;
        }

        @Override
        public String toString() {
            return attribute;
        }
    }

    @Deprecated
    public void logOpenBubble(String app) {
        tracker.send(new HitBuilders.EventBuilder()
                .setCategory("bubble")
                .setAction("open_bubble")
                .setLabel("open_bubble_in_" + app)
                .build());

        Bundle params = new Bundle();
        // The app name goes in the Facebook content type parameter, the same slot logShareSticker
        // uses for the package name.
        params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, app);
        logger.logEvent("open_bubble", params);
    }

    @Deprecated
    public void logMenuChat() {
        tracker.send(new HitBuilders.EventBuilder()
                .setCategory("menu")
                .setAction("mainapp_chat")
                .build());

        logger.logEvent("menu_mainapp_chat");
    }

    @Deprecated
    public void logMenuSettings() {
        tracker.send(new HitBuilders.EventBuilder()
                .setCategory("menu")
                .setAction("mainapp_settings")
                .build());

        logger.logEvent("menu_mainapp_settings");
    }

    @Deprecated
    public void logScreen(String name) {
        // The screen name is set on the tracker itself, so later hits sent through the same
        // tracker also carry it until it is set again.
        tracker.setScreenName(name);
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Deprecated
    public void logMessengerComeFromReply() {
        tracker.send(new HitBuilders.EventBuilder()
                .setCategory("messenger_integration")
                .setAction("messenger_come_from_reply")
                .build());

        logger.logEvent("messenger_come_from_reply");
    }

    @Deprecated
    public void logMessengerShareFromReply() {
        tracker.send(new HitBuilders.EventBuilder()
                .setCategory("messenger_integration")
                .setAction("messenger_share_from_reply")
                .build());

        logger.logEvent("messenger_share_from_reply");
    }

    @Deprecated
    public void logSaveMp4(Sticker sticker) {
        // The id comes from urlMp4 rather than urlGif, so it is derived from a different URL than
        // the share and preview events use.
        final String stickerId = StickersUtils.getCleanFileNameFromUrl(sticker.urlMp4);

        tracker.send(new HitBuilders.EventBuilder()
                .setCategory("save_sticker_mp4")
                .setAction(stickerId)
                .build());

        Bundle params = new Bundle();
        params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, stickerId);
        logger.logEvent("save_sticker_mp4", params);
    }

    public void logStickerSaveMp4(Sticker sticker, int position) {
        Map<String, String> values = new HashMap<>();
        // Like logSaveMp4, the id here comes from the MP4 URL.
        values.put("sticker_id", StickersUtils.getCleanFileNameFromUrl(sticker.urlMp4));
        values.put("position", "" + position);
        Localytics.tagEvent("sticker_savemp4", values);
    }

    public void logOpenMainApp(Source source) {
        Map<String, String> values = new HashMap<>();
        values.put("source", source.toString());
        values.put("days_since_install", "" + StickersUtils.daysSinceInstall());
        // The event name has spaces and capitals, unlike most names here, so reports must match
        // "Open MainApp" exactly.
        Localytics.tagEvent("Open MainApp", values);
    }

    public void logActivateBubble(Source source) {
        Map<String, String> values = new HashMap<>();
        values.put("source", source.toString());
        values.put("days_since_install", "" + StickersUtils.daysSinceInstall());
        values.put("onboarding_count", "" + prefsRepository.onboardingCount());
        // Tagged as "Activate Bubble" with the same source, install-age and onboarding-count
        // attributes as logBubbleOnboardingStart.
        Localytics.tagEvent("Activate Bubble", values);
    }

    public void logForceStopBubble() {
        Map<String, String> values = new HashMap<>();
        // RELEASE is the Android version string; manufacturer and product are joined with " - "
        // into a single attribute.
        values.put("android_version", Build.VERSION.RELEASE);
        values.put("device_manufacturer_product", Build.MANUFACTURER + " - " + Build.PRODUCT);
        Localytics.tagEvent("bubble_force_stop", values);
    }

    public void logBubbleForceGoToSettings() {
        Map<String, String> values = new HashMap<>();
        // Sends the same device attributes as logForceStopBubble under a different event name.
        values.put("android_version", Build.VERSION.RELEASE);
        values.put("device_manufacturer_product", Build.MANUFACTURER + " - " + Build.PRODUCT);
        Localytics.tagEvent("bubble_force_go_to_settings", values);
    }

    /**
     * ONBOARDING_TUTORIAL is the only constant whose string, onboarding_viewpager, is not its name
     * in lower case.
     */
    public enum Source {
        AUTO_AFTER_SHARE("auto_after_share"),
        AUTO_DAY_2("auto_day_2"),
        AUTO_DAY_5("auto_day_5"),
        APP_SETTINGS("app_settings"),
        BUBBLE("bubble"),
        MAIN_APP("main_app"),
        BUBBLE_LONG_CLICK("bubble_long_click"),
        MESSENGER_REPLY("messenger_reply"),
        ONBOARDING_TUTORIAL("onboarding_viewpager"),
        BUBBLE_FORCE_STOP("bubble_force_stop"),
        STICKY_SCROLL("sticky_scroll");

        private final String attribute;

        Source(String attribute) {
            this.attribute = attribute;
        }

        @Override
        public String toString() {
            return attribute;
        }
    }

    /**
     * Options 1 and 2 tag separate events, each with a single action attribute.
     */
    public void logBubbleOnboardingOption1(Action action) {
        Map<String, String> values = new HashMap<>();
        values.put("action", action.toString());
        Localytics.tagEvent("bubble_onboarding_option1", values);
    }

    public void logBubbleOnboardingOption2(Action action) {
        Map<String, String> values = new HashMap<>();
        values.put("action", action.toString());
        Localytics.tagEvent("bubble_onboarding_option2", values);
    }

    public void logFacebookCommentsOnboardingStart() {
        Map<String, String> values = new HashMap<>();
        values.put("days_since_install", "" + StickersUtils.daysSinceInstall());
        Localytics.tagEvent("fb_comments_onboarding_start", values);
    }

    public void logMainScreenFromNotification(Activity activity, Intent intent) {
        // Sends no event itself; it passes the activity and the incoming intent to Localytics.
        Localytics.onNewIntent(activity, intent);
    }

    public void logAppRunForTheFirstTime() {
        // Logs fb_mobile_activate_app through the plain logEvent call, with no parameters.
        logger.logEvent("fb_mobile_activate_app");
    }

    public void logStickerCreate(String stickerChoice, String stickerName, boolean fromInlineSave) {
        Map<String, String> values = new HashMap<>();
        values.put("sticker_id", stickerChoice);
        values.put("sticker_text", stickerName);
        // save is button when the sticker was saved inline and popup otherwise.
        values.put("save", fromInlineSave ? "button" : "popup");
        Localytics.tagEvent("sticker_create", values);
    }

    public void logAddToFavorites(Sticker sticker) {
        Map<String, String> values = new HashMap<>();
        values.put("sticker_id", StickersUtils.getCleanFileNameFromUrl(sticker.urlGif));
        Localytics.tagEvent("Add to favorites", values);
    }

    public void logSettings(String settingToggled) {
        Map<String, String> values = new HashMap<>();
        // The attribute key "button press" contains a space and must be matched exactly in
        // reports.
        values.put("button press", settingToggled);
        Localytics.tagEvent("app_settings", values);
    }

    public void logGetCountryCodeFromIp() {
        Map<String, String> values = new HashMap<>();
        // Sends whatever country code is stored in preferences when this is called.
        values.put("country code", prefsRepository.getCountryCode());
        Localytics.tagEvent("requests_country_code_from_ip", values);
    }

    public void logShareAppPreview() {
        Map<String, String> values = new HashMap<>();
        // Both share-app events send the fixed source swipe and a fixed copy text, so only the
        // event name tells them apart.
        values.put("source", "swipe");
        values.put("copy", "Arată aplicația prietenilor tăi");
        Localytics.tagEvent("share_app_preview", values);
    }

    public void logShareAppFbScreen() {
        Map<String, String> values = new HashMap<>();
        values.put("source", "swipe");
        values.put("copy", "Invită-ți prietenii");
        Localytics.tagEvent("share_app_facebook_screen", values);
    }
}
