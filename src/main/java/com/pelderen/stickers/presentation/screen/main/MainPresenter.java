/*
 * Decides on each resume of the main screen whether to show the bubble activation dialog. It also
 * turns notification deep links and the chat-head toggle into view calls. Onboarding state lives
 * in PrefsRepository across resumes: a shown flag for the first dialog, then OnboardingRulesPref
 * for the day-2 and day-5 repeats. An onboarding counter goes up each time one of these dialogs is
 * opened automatically or from the toggle.
 */
package com.pelderen.stickers.presentation.screen.main;

import com.pelderen.stickers.data.DataRepository;
import com.pelderen.stickers.data.local.prefs.PrefsRepository;
import com.pelderen.stickers.data.local.prefs.model.OnboardingRulesPref;
import com.pelderen.stickers.handler.AnalyticsHandler;
import com.pelderen.stickers.presentation.screen.util.StickerSharer;
import com.pelderen.stickers.presentation.util.BaseRxPresenter;
import com.pelderen.stickers.presentation.util.Features;
import com.pelderen.stickers.util.MiscUtils;
import com.pelderen.stickers.util.StickersUtils;

import org.joda.time.Days;
import org.joda.time.LocalDate;

public class MainPresenter extends BaseRxPresenter<MainContract.View> implements MainContract.Presenter {
    private PrefsRepository prefsRepository;
    private AnalyticsHandler analyticsHandler;
    private DataRepository dataRepository;
    private StickerSharer stickerSharer;

    public MainPresenter(PrefsRepository prefsRepository, AnalyticsHandler analyticsHandler,
                         DataRepository dataRepository, StickerSharer stickerSharer) {
        this.prefsRepository = prefsRepository;
        this.analyticsHandler = analyticsHandler;
        this.dataRepository = dataRepository;
        this.stickerSharer = stickerSharer;
    }

    /**
     * The dialog logic runs only when the feature flag keeps bubble features visible, the chat
     * head is enabled, and at least one of the two permissions (accessibility service, draw
     * overlays) is missing. With both granted nothing is shown. The branches exclude one another,
     * so at most one dialog opens per call.
     */
    @Override
    public void onResume(String metadata, boolean stickerShared) {
        if (!Features.hideBubbleRelatedStuff()) {
            if (prefsRepository.isChatHeadEnabled() && (!StickersUtils.isAccessibilityServiceEnabled() || !StickersUtils.canDrawOverlays())) {
                if (!prefsRepository.shownOnboardingDialog()) {
                    // The first dialog waits for a resume where stickerShared is true.
                    // Setting the shown flag sends every later resume to the day rules below.
                    if (stickerShared) {
                        AnalyticsHandler.Source source = AnalyticsHandler.Source.AUTO_AFTER_SHARE;
                        view.showActivateBubbleLargeDialog(false, source);
                        prefsRepository.saveShownOnboardingDialog(true);
                        prefsRepository.incrementOnboardingCount();
                        analyticsHandler.logBubbleOnboardingStart(source);
                    }
                } else {
                    // show again from day 2 and from day 5 after install
                    OnboardingRulesPref onboardingRulesPref = prefsRepository.onboardingRules();

                    // dayNumber counts whole calendar days since install. For example, installed
                    // on day N and resumed on day N+2 gives 2, which meets the day-2 rule, while
                    // day N+1 gives 1 and shows nothing.
                    LocalDate start = MiscUtils.getFirstInstallDateTime().toLocalDate();
                    LocalDate current = new LocalDate();
                    int dayNumber = Days.daysBetween(start, current).getDays();
                    // The day-5 check is reachable only once shownNextDay is set. A user who first
                    // returns on day 6 therefore sees the day-2 dialog on that resume and the
                    // day-5 dialog on the next one.
                    if (!onboardingRulesPref.shownNextDay) {
                        if (dayNumber >= 2) {
                            AnalyticsHandler.Source source = AnalyticsHandler.Source.AUTO_DAY_2;
                            view.showActivateBubbleLargeDialog(true, source);
                            onboardingRulesPref.shownNextDay = true;
                            // Saving the mutated rules object is what stops this branch from
                            // firing again on later resumes.
                            prefsRepository.saveOnboardingRules(onboardingRulesPref);
                            prefsRepository.incrementOnboardingCount();
                            analyticsHandler.logBubbleOnboardingStart(source);
                        }
                    } else if (!onboardingRulesPref.shownOn5thDay) {
                        if (dayNumber >= 5) {
                            AnalyticsHandler.Source source = AnalyticsHandler.Source.AUTO_DAY_5;
                            view.showActivateBubbleLargeDialog(true, source);
                            onboardingRulesPref.shownOn5thDay = true;
                            prefsRepository.saveOnboardingRules(onboardingRulesPref);
                            prefsRepository.incrementOnboardingCount();
                            analyticsHandler.logBubbleOnboardingStart(source);
                        }
                    }
                }
            }
        }

        // Screen logging runs on every resume, including when the feature flag hides all bubble
        // logic.
        analyticsHandler.logScreen("main_screen");
    }

    /**
     * Matches exact, case-sensitive type strings. A null or unrecognised type does nothing,
     * because the literal is the receiver of equals.
     */
    @Override
    public void onReceivedNotificationWithDeepLink(String deepLinkType, int stickerId, String query) {
        if ("preview".equals(deepLinkType)) {
            view.showStickerPreview(stickerId);
        } else if ("query".equals(deepLinkType)) {
            view.enterSearchModeWithQuery(query);
        } else if ("preview_query".equals(deepLinkType)) {
            view.enterSearchModeWithQueryAndPreview(query, stickerId);
        }
    }

    /**
     * The overlay permission is checked first: without it the large dialog shows whatever the
     * accessibility state. The small dialog shows only when overlays are allowed but the
     * accessibility service is off. Unlike onResume, no onboarding-start event is logged here.
     */
    @Override
    public void onToggleChatHead() {
        boolean accessibilityEnabledPermission = StickersUtils.isAccessibilityServiceEnabled();

        if (!StickersUtils.canDrawOverlays()) {
            AnalyticsHandler.Source source = AnalyticsHandler.Source.STICKY_SCROLL;
            view.showActivateBubbleLargeDialog(false, source);
            prefsRepository.incrementOnboardingCount();
        } else if (!accessibilityEnabledPermission) {
            AnalyticsHandler.Source source = AnalyticsHandler.Source.STICKY_SCROLL;
            view.showActivateBubbleSmallDialog(source);
            prefsRepository.incrementOnboardingCount();
        }

        // call this for the case when the user already has the permissions set
        prefsRepository.saveChatHeadEnabled(true);
    }
}
