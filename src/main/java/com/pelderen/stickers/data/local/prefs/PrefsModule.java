/*
 * Supplies the app's persistent settings to Dagger: one private SharedPreferences file, named
 * prefs_utils, backs every preference wrapper provided here. Each wrapper binds one key to a
 * default, so the defaults below decide what callers read before anything has been written. Scalar
 * settings use the Boolean, Int and String wrappers, while structured ones (onboarding rules,
 * bubble components, user, dynamic screen) go through GsonPreference with a Gson instance and a
 * class to parse into. No provider carries a scope annotation, so each injection builds a new
 * wrapper over the same file and key.
 */
package com.pelderen.stickers.data.local.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.pelderen.stickers.data.local.prefs.model.BubblePackagesPref;
import com.pelderen.stickers.data.local.prefs.model.OnboardingRulesPref;
import com.pelderen.stickers.data.local.prefs.util.BooleanPreference;
import com.pelderen.stickers.data.local.prefs.util.GsonPreference;
import com.pelderen.stickers.data.local.prefs.util.IntPreference;
import com.pelderen.stickers.data.local.prefs.util.StringPreference;
import com.pelderen.stickers.domain.model.BubbleComponent;
import com.pelderen.stickers.domain.model.DynamicScreen;
import com.pelderen.stickers.domain.model.User;

import java.util.HashMap;
import java.util.Map;

import dagger.Module;
import dagger.Provides;

@Module
public class PrefsModule {
    @Provides
    PrefsRepository providePrefsRepository() {
        // No scope annotation, so every injection point gets its own PrefsRepository.
        return new PrefsRepository();
    }

    @Provides
    SharedPreferences provideSharedPreferences(Context applicationContext) {
        // Android hands back the same SharedPreferences object for the same name within a process,
        // so all wrappers below share one store and every key must be unique within it.
        return applicationContext.getSharedPreferences("prefs_utils", Context.MODE_PRIVATE);
    }

    @Provides
    BooleanPreference provideFirstTimePreference(SharedPreferences sharedPreferences) {
        // Reads true until false is stored under first_time.
        return new BooleanPreference(sharedPreferences, "first_time", true);
    }

    @Provides
    IntPreference provideVersionCodePreference(SharedPreferences sharedPreferences) {
        // Reads 0 until a version code has been written.
        return new IntPreference(sharedPreferences, "version_code", 0);
    }

    @Provides
    StringPreference provideStickersUrlPreference(SharedPreferences sharedPreferences) {
        // The endpoint used until another URL is stored under stickers_url.
        return new StringPreference(sharedPreferences, "stickers_url", "https://api.example/api/getStickersBySingleTag");
    }

    @Provides
    BooleanPreference provideChatHeadPreference(SharedPreferences sharedPreferences) {
        // Chat head starts enabled.
        return new BooleanPreference(sharedPreferences, "chat_head", true);
    }

    @Provides
    IntPreference provideChatHeadXPositionPreference(SharedPreferences sharedPreferences) {
        // Reads -1 until an x position is saved, so a stored 0 can be told apart from no value.
        return new IntPreference(sharedPreferences, "chat_head_x_position", -1);
    }

    @Provides
    IntPreference provideChatHeadYPositionPreference(SharedPreferences sharedPreferences) {
        // Same -1 default as the x position, under its own key.
        return new IntPreference(sharedPreferences, "chat_head_y_position", -1);
    }


    @Provides
    BooleanPreference provideShownOnboardingDialogPreference(SharedPreferences sharedPreferences) {
        // False until the onboarding dialog flag is written.
        return new BooleanPreference(sharedPreferences, "shown_onboarding_dialog", false);
    }

    @Provides
    BooleanPreference provideShownLongTapNotificationPreference(SharedPreferences sharedPreferences) {
        return new BooleanPreference(sharedPreferences, "shown_long_tap_notification", false);
    }

    @Provides
    GsonPreference<OnboardingRulesPref> provideOnboardingRulesPreference(SharedPreferences sharedPreferences, Gson gson) {
        // A fresh OnboardingRulesPref is the default, and the class argument tells Gson what to
        // parse the stored JSON into.
        return new GsonPreference<>(sharedPreferences, "onboarding_rules", new OnboardingRulesPref(), OnboardingRulesPref.class, gson);
    }

    @Provides
    IntPreference provideCountFbCommentsFirstNotificationPreference(SharedPreferences sharedPreferences) {
        // Counter starting at 0.
        return new IntPreference(sharedPreferences, "count_fb_comments_first_notification", 0);
    }

    @Provides
    BooleanPreference provideConfirmedSaveMp4Preference(SharedPreferences sharedPreferences) {
        return new BooleanPreference(sharedPreferences, "confirmed_save_mp4", false);
    }

    @Provides
    StringPreference provideFirebaseTokenPreference(SharedPreferences sharedPreferences) {
        // Null default: no token is stored until one is written.
        return new StringPreference(sharedPreferences, "firebase_token", null);
    }

    @Provides
    IntPreference provideBadgeCountPreference(SharedPreferences sharedPreferences) {
        // Badge count starts at 0.
        return new IntPreference(sharedPreferences, "badge_count", 0);
    }

    @Provides
    IntPreference provideCurrentStickersCountPreference(SharedPreferences sharedPreferences) {
        return new IntPreference(sharedPreferences, "current_stickers_count", 0);
    }

    @Provides
    BooleanPreference provideFbCommentsFirstTimePreference(SharedPreferences sharedPreferences) {
        // Starts true, like first_time, until cleared.
        return new BooleanPreference(sharedPreferences, "fb_comments_first_time", true);
    }

    @Provides
    IntPreference provideBubbleDismissesCountPreference(SharedPreferences sharedPreferences) {
        // Dismiss counter starts at 0.
        return new IntPreference(sharedPreferences, "bubble_dismisses_count", 0);
    }

    @Provides
    BooleanPreference provideChatHeadAlreadyDrawnPreference(SharedPreferences sharedPreferences) {
        return new BooleanPreference(sharedPreferences, "chat_head_already_drawn", false);
    }

    @Provides
    IntPreference provideOnboardingCountPreference(SharedPreferences sharedPreferences) {
        return new IntPreference(sharedPreferences, "onboarding_count", 0);
    }

    @Provides
    BooleanPreference provideDetectedDrawDeactivatedPreference(SharedPreferences sharedPreferences) {
        // False until a deactivated draw state has been recorded.
        return new BooleanPreference(sharedPreferences, "detected_draw_deactivated", false);
    }

    @Provides
    BooleanPreference provideShownOnboardingTutorialPreference(SharedPreferences sharedPreferences) {
        return new BooleanPreference(sharedPreferences, "shown_onboarding_tutorial", false);
    }

    @Provides
    BooleanPreference provideShownOnboardinghareTipPreference(SharedPreferences sharedPreferences) {
        // Key is shown_onboarding_share_tip, spelled in full even though the method name is not.
        return new BooleanPreference(sharedPreferences, "shown_onboarding_share_tip", false);
    }

    @Provides
    IntPreference provideStickerShareCountPreference(SharedPreferences sharedPreferences) {
        return new IntPreference(sharedPreferences, "sticker_share_count", 0);
    }

    @Provides
    BooleanPreference provideAccessibilityServiceOnceEnabledPreference(SharedPreferences sharedPreferences) {
        // Stays false until the service has been recorded as enabled once.
        return new BooleanPreference(sharedPreferences, "accessibility_service_was_enabled_at_least_once", false);
    }

    @Provides
    GsonPreference<BubblePackagesPref> provideBubbleComponentsPreference(SharedPreferences sharedPreferences, Gson gson) {
        // The default map is built anew on each call and handed to GsonPreference as its default
        // value.
        final Map<BubbleComponent, Boolean> map = new HashMap<>(7);
        // All ten components, from here down to LINE, start enabled with true.
        map.put(BubbleComponent.FACEBOOK_MESSENGER, true);
        map.put(BubbleComponent.FACEBOOK, true);
        map.put(BubbleComponent.FACEBOOK_COMMENTS, true);
        map.put(BubbleComponent.WHATSAPP, true);
        map.put(BubbleComponent.VIBER, true);
        map.put(BubbleComponent.SLACK, true);
        map.put(BubbleComponent.WOWAPP, true);
        map.put(BubbleComponent.ALLO, true);
        map.put(BubbleComponent.TELEGRAM, true);
        map.put(BubbleComponent.LINE, true);
        // The stored JSON is parsed as BubblePackagesPref, which wraps this component-to-enabled
        // map.
        return new GsonPreference<>(sharedPreferences, "bubble_components", new BubblePackagesPref(map), BubblePackagesPref.class, gson);
    }

    @Provides
    BooleanPreference provideShownOnboardingFacebookPreference(SharedPreferences sharedPreferences) {
        return new BooleanPreference(sharedPreferences, "shown_onboarding_facebook", false);
    }

    @Provides
    BooleanPreference provideShownTutorialTextSlidePreference(SharedPreferences sharedPreferences) {
        return new BooleanPreference(sharedPreferences, "shown_tutorial_text_slide", false);
    }

    @Provides
    BooleanPreference provideShownTooltipEditTextPreference(SharedPreferences sharedPreferences) {
        return new BooleanPreference(sharedPreferences, "shown_tooltip_edit_text", false);
    }

    @Provides
    BooleanPreference provideAppRatePreference(SharedPreferences sharedPreferences) {
        return new BooleanPreference(sharedPreferences, "app_rated", false);
    }

    @Provides
    IntPreference provideInviteFriendsDialogCounterPreference(SharedPreferences sharedPreferences) {
        // Dialog counter starts at 0.
        return new IntPreference(sharedPreferences, "invite_friends_dialog_counter", 0);
    }

    @Provides
    BooleanPreference provideInviteFriendsDialogActionTakenPreference(SharedPreferences sharedPreferences) {
        return new BooleanPreference(sharedPreferences, "invite_friends_dialog_action_taken", false);
    }

    @Provides
    StringPreference provideCountryCodePreference(SharedPreferences sharedPreferences) {
        // Empty, not a valid country code, until one is stored: LanguageUtils.initCountryCode then
        // detects it.
        return new StringPreference(sharedPreferences, "country_code", "");
    }

    @Provides
    GsonPreference<User> provideUserPreference(SharedPreferences sharedPreferences, Gson gson) {
        // A blank User object is the default until a user is stored.
        return new GsonPreference<>(sharedPreferences, "user", new User(), User.class, gson);
    }

    @Provides
    StringPreference provideInstallReferrerPreference(SharedPreferences sharedPreferences) {
        // Empty string until a referrer is stored.
        return new StringPreference(sharedPreferences, "install_referrer", "");
    }

    @Provides
    IntPreference provideStickersToClaimCountPreference(SharedPreferences sharedPreferences) {
        return new IntPreference(sharedPreferences, "stickers_to_claim_count", 0);
    }

    @Provides
    IntPreference provideClaimCountPreference(SharedPreferences sharedPreferences) {
        // Claim counter starts at 0.
        return new IntPreference(sharedPreferences, "claim_count", 0);
    }

    @Provides
    BooleanPreference provideBubbleShownPreference(SharedPreferences sharedPreferences) {
        return new BooleanPreference(sharedPreferences, "bubble_tutorial_shown", false);
    }

    @Provides
    BooleanPreference provideJustDismissedDisableBubbleDialogPreference(SharedPreferences sharedPreferences) {
        // False until this dismissal is recorded.
        return new BooleanPreference(sharedPreferences, "just_dismissed_disable_bubble_dialog", false);
    }

    @Provides
    GsonPreference<DynamicScreen> provideDynamicScreenPreference(SharedPreferences sharedPreferences, Gson gson) {
        // An empty DynamicScreen is the default.
        return new GsonPreference<>(sharedPreferences, "dynamic_screen", new DynamicScreen(), DynamicScreen.class, gson);
    }

    @Provides
    StringPreference provideLastUpdateTimestampPreference(SharedPreferences sharedPreferences, Gson gson) {
        // Timestamp kept as a string; empty until the first stored value.
        return new StringPreference(sharedPreferences, "last_update_timestamp", "");
    }

    @Provides
    BooleanPreference provideAdvertisementIdFetchedPreference(SharedPreferences sharedPreferences) {
        return new BooleanPreference(sharedPreferences, "advertisement_id_fetched", false);
    }

    @Provides
    StringPreference provideUuidPreference(SharedPreferences sharedPreferences) {
        // Empty string until an id is stored under uuid.
        return new StringPreference(sharedPreferences, "uuid", "");
    }
}
