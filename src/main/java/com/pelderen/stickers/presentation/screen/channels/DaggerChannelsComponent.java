/*
 * Builds a Dagger component for the channels screen on top of a parent AppComponent, which must be
 * given to the Builder before build(). The constructor runs initialize once. That method wraps
 * each AppComponent accessor in a Factory that calls the accessor again and rejects null on every
 * get(), then hands those providers to one MembersInjector per target type. Each inject overload
 * forwards its target to the matching injector, and each provision method calls get() on the
 * matching provider. The only binding this component owns is the ChannelsPresenter: ChannelsModule
 * builds it from the data, preferences and database repositories, and it is cached so one
 * component hands out one presenter.
 */
package com.pelderen.stickers.presentation.screen.channels;

import android.content.Context;

import com.pelderen.stickers.component.ChatHeadService;
import com.pelderen.stickers.component.ChatHeadService_MembersInjector;
import com.pelderen.stickers.component.RegisterPushGcmTaskService;
import com.pelderen.stickers.component.RegisterPushGcmTaskService_MembersInjector;
import com.pelderen.stickers.component.StickersAccessibilityService;
import com.pelderen.stickers.component.StickersAccessibilityService_MembersInjector;
import com.pelderen.stickers.component.StickersApplication;
import com.pelderen.stickers.component.StickersApplication_MembersInjector;
import com.pelderen.stickers.component.StickersFirebaseInstanceIdService;
import com.pelderen.stickers.component.StickersFirebaseInstanceIdService_MembersInjector;
import com.pelderen.stickers.component.StickersFirebaseMessagingService;
import com.pelderen.stickers.component.StickersFirebaseMessagingService_MembersInjector;
import com.pelderen.stickers.data.DataRepository;
import com.pelderen.stickers.data.local.database.DatabaseRepository;
import com.pelderen.stickers.data.local.prefs.PrefsRepository;
import com.pelderen.stickers.data.local.prefs.PrefsRepository_MembersInjector;
import com.pelderen.stickers.data.local.prefs.model.BubblePackagesPref;
import com.pelderen.stickers.data.local.prefs.model.OnboardingRulesPref;
import com.pelderen.stickers.data.local.prefs.util.BooleanPreference;
import com.pelderen.stickers.data.local.prefs.util.GsonPreference;
import com.pelderen.stickers.data.local.prefs.util.IntPreference;
import com.pelderen.stickers.data.local.prefs.util.StringPreference;
import com.pelderen.stickers.domain.BubbleForegroundPackageHandler;
import com.pelderen.stickers.domain.model.DynamicScreen;
import com.pelderen.stickers.domain.model.User;
import com.pelderen.stickers.handler.AnalyticsHandler;
import com.pelderen.stickers.handler.AnalyticsHandler_MembersInjector;
import com.pelderen.stickers.handler.BadgeHandler;
import com.pelderen.stickers.handler.BadgeHandler_MembersInjector;
import com.pelderen.stickers.injection.AppComponent;
import com.pelderen.stickers.presentation.screen.common.ActivateBubbleLargeDialogFragment;
import com.pelderen.stickers.presentation.screen.common.ActivateBubbleLargeDialogFragment_MembersInjector;
import com.pelderen.stickers.presentation.screen.common.ActivateBubbleSmallDialogFragment;
import com.pelderen.stickers.presentation.screen.common.ActivateBubbleSmallDialogFragment_MembersInjector;
import com.pelderen.stickers.presentation.screen.main.RecoverBubbleDialogFragment;
import com.pelderen.stickers.presentation.screen.main.RecoverBubbleDialogFragment_MembersInjector;
import com.pelderen.stickers.presentation.screen.onboarding.OnboardingActivity;
import com.pelderen.stickers.presentation.screen.onboarding.OnboardingActivity_MembersInjector;
import com.pelderen.stickers.presentation.screen.popup.DismissBubbleActivity;
import com.pelderen.stickers.presentation.screen.popup.DismissBubbleActivity_MembersInjector;
import com.pelderen.stickers.presentation.screen.popup.PopupActivity;
import com.pelderen.stickers.presentation.screen.popup.PopupActivity_MembersInjector;
import com.pelderen.stickers.presentation.screen.util.StickerCommonHelper;
import com.pelderen.stickers.presentation.screen.util.StickerCommonHelper_MembersInjector;
import com.pelderen.stickers.presentation.screen.util.StickerSharer;
import com.pelderen.stickers.presentation.screen.web.WebActivity;
import com.pelderen.stickers.presentation.screen.web.WebActivity_MembersInjector;
import com.pelderen.stickers.presentation.widget.ChatHeadView;
import com.pelderen.stickers.presentation.widget.ChatHeadView_MembersInjector;
import com.pelderen.stickers.presentation.widget.CountryFlagView;
import com.pelderen.stickers.presentation.widget.CountryFlagView_MembersInjector;
import com.pelderen.stickers.presentation.widget.GifView;
import com.pelderen.stickers.presentation.widget.GifView_MembersInjector;
import com.pelderen.stickers.presentation.widget.RateDialog;
import com.pelderen.stickers.presentation.widget.RateDialog_MembersInjector;
import com.pelderen.stickers.util.AppManager;
import com.pelderen.stickers.util.ForegroundDetector;
import com.pelderen.stickers.util.language.LanguageUtils;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/** A dependency injection component that injects instances of {@link ChannelsView} instances. It
 * is created by calling the method {@link DaggerChannelsComponent#builder()}.
 */
public final class DaggerChannelsComponent implements ChannelsComponent {
  /**
   * Every Provider field is assigned once in initialize and never reassigned. The preference
   * providers (BooleanPreference, IntPreference, StringPreference and GsonPreference types) feed
   * prefsRepositoryMembersInjector and the provision method of the same name.
   */
  private Provider<BooleanPreference> accessibilityServiceOnceEnabledProvider;

  /**
   * Each MembersInjector field holds, for one target type, the providers whose values are written
   * into that type's injected members when the matching inject overload runs.
   */
  private MembersInjector<ActivateBubbleLargeDialogFragment> activateBubbleLargeDialogFragmentMembersInjector;

  private MembersInjector<ActivateBubbleSmallDialogFragment> activateBubbleSmallDialogFragmentMembersInjector;

  private Provider<BooleanPreference> advertisementIdFetchedProvider;

  private MembersInjector<AnalyticsHandler> analyticsHandlerMembersInjector;

  /**
   * Shared by many injectors below. Each get() asks the AppComponent again, so whether callers see
   * a single AnalyticsHandler depends on how AppComponent supplies it, not on this class.
   */
  private Provider<AnalyticsHandler> analyticsProvider;

  private Provider<AppManager> appManagerProvider;

  private Provider<BooleanPreference> appRatedPrefProvider;

  private Provider<IntPreference> badgeCountPrefProvider;

  /**
   * Distinct from badgeHandlerProvider: this injector fills in a BadgeHandler handed to
   * inject(BadgeHandler), while the provider returns the AppComponent's own BadgeHandler.
   */
  private MembersInjector<BadgeHandler> badgeHandlerMembersInjector;

  private Provider<BadgeHandler> badgeHandlerProvider;

  private Provider<IntPreference> bubbleDismissesCountPrefProvider;

  private Provider<GsonPreference<BubblePackagesPref>> bubblePackagesPrefProvider;

  private Provider<BooleanPreference> bubbleTutorialShownPrefProvider;

  private Provider<IntPreference> bubbleXPositionPrefProvider;

  private Provider<IntPreference> bubbleYPositionPrefProvider;

  /**
   * Fills a ChannelsView from the cached presenter provider and the analytics provider; it is the
   * only injector that uses providePresenterProvider.
   */
  private MembersInjector<ChannelsView> channelsViewMembersInjector;

  private Provider<BooleanPreference> chatHeadAlreadyDrawnPrefProvider;

  private Provider<BooleanPreference> chatHeadPrefProvider;

  private MembersInjector<ChatHeadService> chatHeadServiceMembersInjector;

  private MembersInjector<ChatHeadView> chatHeadViewMembersInjector;

  private Provider<IntPreference> claimClountPrefProvider;

  private Provider<BooleanPreference> confirmedSaveMp4PrefProvider;

  /**
   * Read only by the context() provision method; no injector in this component takes it.
   */
  private Provider<Context> contextProvider;

  private Provider<IntPreference> countFbCommentsFirstNotificationPrefProvider;

  private Provider<StringPreference> countryCodePrefProvider;

  private MembersInjector<CountryFlagView> countryFlagViewMembersInjector;

  private Provider<IntPreference> currentStickersCountPrefProvider;

  /**
   * Backs the RegisterPushGcmTaskService injector, the StickerCommonHelper injector, the presenter
   * factory and dataManager().
   */
  private Provider<DataRepository> dataManagerProvider;

  /**
   * Backs the StickerCommonHelper and GifView injectors, the presenter factory and
   * databaseRepository().
   */
  private Provider<DatabaseRepository> databaseRepositoryProvider;

  private Provider<BooleanPreference> detectedDrawDeactivatedPrefProvider;

  private MembersInjector<DismissBubbleActivity> dismissBubbleActivityMembersInjector;

  private Provider<GsonPreference<DynamicScreen>> dynamicScreenPrefProvider;

  private Provider<BooleanPreference> fbCommentsFirstTimePrefProvider;

  private Provider<StringPreference> firebaseTokenProvider;

  private Provider<BooleanPreference> firstTimePrefProvider;

  /**
   * Read only by the foregroundDetector() provision method; no injector here depends on it.
   */
  private Provider<ForegroundDetector> foregroundDetectorProvider;

  private Provider<BubbleForegroundPackageHandler> foregroundPackageNameHandlerProvider;

  private MembersInjector<GifView> gifViewMembersInjector;

  private Provider<StringPreference> installReferrerPrefProvider;

  private Provider<BooleanPreference> inviteFriendsDialogActionTakenPrefProvider;

  private Provider<IntPreference> inviteFriendsDialogCounterPrefProvider;

  private Provider<BooleanPreference> justDismissedDisableBubbleDialogPrefProvider;

  private Provider<LanguageUtils> languageUtilsProvider;

  private Provider<StringPreference> lastUpdateTimestampProvider;

  private MembersInjector<OnboardingActivity> onboardingActivityMembersInjector;

  private Provider<IntPreference> onboardingCountPrefProvider;

  private Provider<GsonPreference<OnboardingRulesPref>> onboardingRulesPrefProvider;

  private MembersInjector<PopupActivity> popupActivityMembersInjector;

  /**
   * Writes the preference objects into a PrefsRepository passed to inject(PrefsRepository). Unlike
   * the other injectors, it draws on the individual preference providers rather than on
   * prefsRepositoryProvider.
   */
  private MembersInjector<PrefsRepository> prefsRepositoryMembersInjector;

  /**
   * Shared by most injectors here, from StickersApplication through DismissBubbleActivity, and by
   * the presenter factory.
   */
  private Provider<PrefsRepository> prefsRepositoryProvider;

  /**
   * Holds the presenter provider wrapped in DoubleCheck. The first get() builds the
   * ChannelsPresenter, and every later get() on this component returns that same instance.
   */
  private Provider<ChannelsPresenter> providePresenterProvider;

  private MembersInjector<RateDialog> rateDialogMembersInjector;

  private MembersInjector<RecoverBubbleDialogFragment> recoverBubbleDialogFragmentMembersInjector;

  private MembersInjector<RegisterPushGcmTaskService> registerPushGcmTaskServiceMembersInjector;

  private Provider<BooleanPreference> shownLongTapNotificationPrefProvider;

  private Provider<BooleanPreference> shownOnboardingFacebookProvider;

  private Provider<BooleanPreference> shownOnboardingPrefProvider;

  private Provider<BooleanPreference> shownOnboardingShareTipPrefProvider;

  private Provider<BooleanPreference> shownOnboardingTutorialPrefProvider;

  private Provider<BooleanPreference> shownTooltipEditTextProvider;

  private Provider<BooleanPreference> shownTutorialTextSlideProvider;

  private MembersInjector<StickerCommonHelper> stickerCommonHelperMembersInjector;

  private Provider<IntPreference> stickerShareCountPrefProvider;

  private Provider<StickerSharer> stickerSharerProvider;

  private MembersInjector<StickersAccessibilityService> stickersAccessibilityServiceMembersInjector;

  private MembersInjector<StickersApplication> stickersApplicationMembersInjector;

  private MembersInjector<StickersFirebaseInstanceIdService> stickersFirebaseInstanceIdServiceMembersInjector;

  private MembersInjector<StickersFirebaseMessagingService> stickersFirebaseMessagingServiceMembersInjector;

  private Provider<IntPreference> stickersToClaimPrefProvider;

  private Provider<StringPreference> stickersUrlPrefProvider;

  private Provider<GsonPreference<User>> userPrefProvider;

  private Provider<StringPreference> uuidProvider;

  private Provider<IntPreference> versionCodePrefProvider;

  private MembersInjector<WebActivity> webActivityMembersInjector;

  /**
   * Private, so instances come only from Builder.build(), which has already checked that an
   * AppComponent is set. initialize copies what it needs from the builder right away, so later
   * changes to the Builder do not reach this component.
   */
  private DaggerChannelsComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Entry point for creating the component. The returned Builder needs appComponent(...) before
   * build(); channelsModule(...) is optional.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assigns providers and injectors in dependency order. Each create call receives the current
   * value of the provider fields it names, so a provider must be assigned above any create call
   * that uses it; otherwise the injector would capture null instead of a provider.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // Every Factory below follows one pattern. Its field initializer copies builder.appComponent
    // when the anonymous object is created. Its get() calls the AppComponent accessor on every
    // request, keeps nothing of its own, and turns a null result into a NullPointerException
    // carrying the message shown.
    this.appManagerProvider =
        new Factory<AppManager>() {
          // Copied when the Factory is created, so this Factory keeps pointing at the AppComponent
          // the builder held when initialize ran.
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public AppManager get() {
            // Example: if appComponent.appManager() returned null, the first appManager() call on
            // this component would throw instead of handing null to its caller.
            return Preconditions.checkNotNull(
                appComponent.appManager(), "Cannot return null from a non-@Nullable component method");
          }
        };

    // Used by the StickersApplication and OnboardingActivity injectors and by languageUtils().
    this.languageUtilsProvider =
        new Factory<LanguageUtils>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public LanguageUtils get() {
            return Preconditions.checkNotNull(
                appComponent.languageUtils(), "Cannot return null from a non-@Nullable component method");
          }
        };

    // Assigned before stickersApplicationMembersInjector because that injector is the first to
    // take it. Many later injectors share this same Factory object.
    this.prefsRepositoryProvider =
        new Factory<PrefsRepository>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public PrefsRepository get() {
            return Preconditions.checkNotNull(
                appComponent.prefsRepository(), "Cannot return null from a non-@Nullable component method");
          }
        };

    // StickersApplication receives the app manager, language utils and preferences repository, in
    // the argument order that create declares.
    this.stickersApplicationMembersInjector =
        StickersApplication_MembersInjector.create(
            appManagerProvider, languageUtilsProvider, prefsRepositoryProvider);

    // Assigned just before ChatHeadService's injector, the first that uses it.
    this.analyticsProvider =
        new Factory<AnalyticsHandler>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public AnalyticsHandler get() {
            return Preconditions.checkNotNull(
                appComponent.analytics(), "Cannot return null from a non-@Nullable component method");
          }
        };

    // Feeds only the ChatHeadService and StickersAccessibilityService injectors, plus
    // foregroundPackageNameHandler().
    this.foregroundPackageNameHandlerProvider =
        new Factory<BubbleForegroundPackageHandler>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public BubbleForegroundPackageHandler get() {
            return Preconditions.checkNotNull(
                appComponent.foregroundPackageNameHandler(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // Argument order here is analytics, foreground-package handler, then preferences. It must
    // follow ChatHeadService_MembersInjector.create.
    this.chatHeadServiceMembersInjector =
        ChatHeadService_MembersInjector.create(
            analyticsProvider, foregroundPackageNameHandlerProvider, prefsRepositoryProvider);

    this.popupActivityMembersInjector =
        PopupActivity_MembersInjector.create(analyticsProvider, prefsRepositoryProvider);

    this.webActivityMembersInjector = WebActivity_MembersInjector.create(analyticsProvider);

    // OnboardingActivity takes language utils as well, so languageUtilsProvider, set above for
    // StickersApplication, is reused here.
    this.onboardingActivityMembersInjector =
        OnboardingActivity_MembersInjector.create(
            analyticsProvider, prefsRepositoryProvider, languageUtilsProvider);

    // Takes the same three providers as ChatHeadService, but the foreground-package handler comes
    // first. Each list must follow its own injector's create signature, so the two cannot be
    // copied from one another.
    this.stickersAccessibilityServiceMembersInjector =
        StickersAccessibilityService_MembersInjector.create(
            foregroundPackageNameHandlerProvider, analyticsProvider, prefsRepositoryProvider);

    this.stickersFirebaseInstanceIdServiceMembersInjector =
        StickersFirebaseInstanceIdService_MembersInjector.create(
            analyticsProvider, prefsRepositoryProvider);

    // Provides the AppComponent's BadgeHandler to StickersFirebaseMessagingService and to
    // badgeHandler().
    this.badgeHandlerProvider =
        new Factory<BadgeHandler>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public BadgeHandler get() {
            return Preconditions.checkNotNull(
                appComponent.badgeHandler(), "Cannot return null from a non-@Nullable component method");
          }
        };

    this.stickersFirebaseMessagingServiceMembersInjector =
        StickersFirebaseMessagingService_MembersInjector.create(
            badgeHandlerProvider, prefsRepositoryProvider);

    // BadgeHandler and AnalyticsHandler are injection targets here as well, and each receives only
    // the preferences repository.
    this.badgeHandlerMembersInjector = BadgeHandler_MembersInjector.create(prefsRepositoryProvider);

    this.analyticsHandlerMembersInjector = AnalyticsHandler_MembersInjector.create(prefsRepositoryProvider);

    // Set up before RegisterPushGcmTaskService's injector, the first of its three consumers in
    // this method.
    this.dataManagerProvider =
        new Factory<DataRepository>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public DataRepository get() {
            return Preconditions.checkNotNull(
                appComponent.dataManager(), "Cannot return null from a non-@Nullable component method");
          }
        };

    this.registerPushGcmTaskServiceMembersInjector =
        RegisterPushGcmTaskService_MembersInjector.create(dataManagerProvider);

    // Both bubble activation dialog fragments receive only analytics, each through its own
    // injector.
    this.activateBubbleSmallDialogFragmentMembersInjector =
        ActivateBubbleSmallDialogFragment_MembersInjector.create(analyticsProvider);

    this.activateBubbleLargeDialogFragmentMembersInjector =
        ActivateBubbleLargeDialogFragment_MembersInjector.create(analyticsProvider);

    // Used only by StickerCommonHelper's injector and by stickerSharer().
    this.stickerSharerProvider =
        new Factory<StickerSharer>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public StickerSharer get() {
            return Preconditions.checkNotNull(
                appComponent.stickerSharer(), "Cannot return null from a non-@Nullable component method");
          }
        };

    // Must come before the StickerCommonHelper injector, the GifView injector and the presenter
    // factory, since all three take it.
    this.databaseRepositoryProvider =
        new Factory<DatabaseRepository>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public DatabaseRepository get() {
            return Preconditions.checkNotNull(
                appComponent.databaseRepository(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // StickerCommonHelper takes the widest set of non-preference dependencies in this method:
    // sharer, analytics, preferences, database and data repositories, in that order.
    this.stickerCommonHelperMembersInjector =
        StickerCommonHelper_MembersInjector.create(
            stickerSharerProvider,
            analyticsProvider,
            prefsRepositoryProvider,
            databaseRepositoryProvider,
            dataManagerProvider);

    this.recoverBubbleDialogFragmentMembersInjector =
        RecoverBubbleDialogFragment_MembersInjector.create(analyticsProvider);

    // From here down to uuidProvider, each Factory exposes one preference object from the
    // AppComponent. All of them are created before prefsRepositoryMembersInjector, which consumes
    // them together.
    this.firstTimePrefProvider =
        new Factory<BooleanPreference>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public BooleanPreference get() {
            return Preconditions.checkNotNull(
                appComponent.firstTimePref(), "Cannot return null from a non-@Nullable component method");
          }
        };

    this.versionCodePrefProvider =
        new Factory<IntPreference>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public IntPreference get() {
            return Preconditions.checkNotNull(
                appComponent.versionCodePref(), "Cannot return null from a non-@Nullable component method");
          }
        };

    this.stickersUrlPrefProvider =
        new Factory<StringPreference>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public StringPreference get() {
            return Preconditions.checkNotNull(
                appComponent.stickersUrlPref(), "Cannot return null from a non-@Nullable component method");
          }
        };

    this.chatHeadPrefProvider =
        new Factory<BooleanPreference>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public BooleanPreference get() {
            return Preconditions.checkNotNull(
                appComponent.chatHeadPref(), "Cannot return null from a non-@Nullable component method");
          }
        };

    // The X and Y position preferences are separate IntPreference objects. Because both share a
    // type, swapping them in a positional argument list would not show up as a type mismatch.
    this.bubbleXPositionPrefProvider =
        new Factory<IntPreference>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public IntPreference get() {
            return Preconditions.checkNotNull(
                appComponent.bubbleXPositionPref(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.bubbleYPositionPrefProvider =
        new Factory<IntPreference>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public IntPreference get() {
            return Preconditions.checkNotNull(
                appComponent.bubbleYPositionPref(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.shownOnboardingPrefProvider =
        new Factory<BooleanPreference>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public BooleanPreference get() {
            return Preconditions.checkNotNull(
                appComponent.shownOnboardingPref(), "Cannot return null from a non-@Nullable component method");
          }
        };

    this.shownLongTapNotificationPrefProvider =
        new Factory<BooleanPreference>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public BooleanPreference get() {
            return Preconditions.checkNotNull(
                appComponent.shownLongTapNotificationPref(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // GsonPreference is parameterized by the model type it stores, here OnboardingRulesPref. The
    // Factory passes through whatever object the AppComponent returns.
    this.onboardingRulesPrefProvider =
        new Factory<GsonPreference<OnboardingRulesPref>>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public GsonPreference<OnboardingRulesPref> get() {
            return Preconditions.checkNotNull(
                appComponent.onboardingRulesPref(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.countFbCommentsFirstNotificationPrefProvider =
        new Factory<IntPreference>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public IntPreference get() {
            return Preconditions.checkNotNull(
                appComponent.countFbCommentsFirstNotificationPref(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.confirmedSaveMp4PrefProvider =
        new Factory<BooleanPreference>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public BooleanPreference get() {
            return Preconditions.checkNotNull(
                appComponent.confirmedSaveMp4Pref(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.firebaseTokenProvider =
        new Factory<StringPreference>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public StringPreference get() {
            return Preconditions.checkNotNull(
                appComponent.firebaseToken(), "Cannot return null from a non-@Nullable component method");
          }
        };

    this.badgeCountPrefProvider =
        new Factory<IntPreference>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public IntPreference get() {
            return Preconditions.checkNotNull(
                appComponent.badgeCountPref(), "Cannot return null from a non-@Nullable component method");
          }
        };

    this.currentStickersCountPrefProvider =
        new Factory<IntPreference>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public IntPreference get() {
            return Preconditions.checkNotNull(
                appComponent.currentStickersCountPref(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.fbCommentsFirstTimePrefProvider =
        new Factory<BooleanPreference>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public BooleanPreference get() {
            return Preconditions.checkNotNull(
                appComponent.fbCommentsFirstTimePref(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.chatHeadAlreadyDrawnPrefProvider =
        new Factory<BooleanPreference>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public BooleanPreference get() {
            return Preconditions.checkNotNull(
                appComponent.chatHeadAlreadyDrawnPref(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.onboardingCountPrefProvider =
        new Factory<IntPreference>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public IntPreference get() {
            return Preconditions.checkNotNull(
                appComponent.onboardingCountPref(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.detectedDrawDeactivatedPrefProvider =
        new Factory<BooleanPreference>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public BooleanPreference get() {
            return Preconditions.checkNotNull(
                appComponent.detectedDrawDeactivatedPref(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.shownOnboardingTutorialPrefProvider =
        new Factory<BooleanPreference>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public BooleanPreference get() {
            return Preconditions.checkNotNull(
                appComponent.shownOnboardingTutorialPref(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.shownOnboardingShareTipPrefProvider =
        new Factory<BooleanPreference>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public BooleanPreference get() {
            return Preconditions.checkNotNull(
                appComponent.shownOnboardingShareTipPref(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.stickerShareCountPrefProvider =
        new Factory<IntPreference>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public IntPreference get() {
            return Preconditions.checkNotNull(
                appComponent.stickerShareCountPref(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.accessibilityServiceOnceEnabledProvider =
        new Factory<BooleanPreference>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public BooleanPreference get() {
            return Preconditions.checkNotNull(
                appComponent.accessibilityServiceOnceEnabled(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // Another GsonPreference, typed to BubblePackagesPref, passed through unchanged from the
    // AppComponent.
    this.bubblePackagesPrefProvider =
        new Factory<GsonPreference<BubblePackagesPref>>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public GsonPreference<BubblePackagesPref> get() {
            return Preconditions.checkNotNull(
                appComponent.bubblePackagesPref(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.bubbleDismissesCountPrefProvider =
        new Factory<IntPreference>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public IntPreference get() {
            return Preconditions.checkNotNull(
                appComponent.bubbleDismissesCountPref(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.shownOnboardingFacebookProvider =
        new Factory<BooleanPreference>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public BooleanPreference get() {
            return Preconditions.checkNotNull(
                appComponent.shownOnboardingFacebook(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.shownTutorialTextSlideProvider =
        new Factory<BooleanPreference>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public BooleanPreference get() {
            return Preconditions.checkNotNull(
                appComponent.shownTutorialTextSlide(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.shownTooltipEditTextProvider =
        new Factory<BooleanPreference>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public BooleanPreference get() {
            return Preconditions.checkNotNull(
                appComponent.shownTooltipEditText(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.appRatedPrefProvider =
        new Factory<BooleanPreference>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public BooleanPreference get() {
            return Preconditions.checkNotNull(
                appComponent.appRatedPref(), "Cannot return null from a non-@Nullable component method");
          }
        };

    this.countryCodePrefProvider =
        new Factory<StringPreference>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public StringPreference get() {
            return Preconditions.checkNotNull(
                appComponent.countryCodePref(), "Cannot return null from a non-@Nullable component method");
          }
        };

    this.inviteFriendsDialogCounterPrefProvider =
        new Factory<IntPreference>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public IntPreference get() {
            return Preconditions.checkNotNull(
                appComponent.inviteFriendsDialogCounterPref(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.inviteFriendsDialogActionTakenPrefProvider =
        new Factory<BooleanPreference>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public BooleanPreference get() {
            return Preconditions.checkNotNull(
                appComponent.inviteFriendsDialogActionTakenPref(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // GsonPreference typed to User. Like the other preference factories, it does no caching of its
    // own.
    this.userPrefProvider =
        new Factory<GsonPreference<User>>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public GsonPreference<User> get() {
            return Preconditions.checkNotNull(
                appComponent.userPref(), "Cannot return null from a non-@Nullable component method");
          }
        };

    this.installReferrerPrefProvider =
        new Factory<StringPreference>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public StringPreference get() {
            return Preconditions.checkNotNull(
                appComponent.installReferrerPref(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.stickersToClaimPrefProvider =
        new Factory<IntPreference>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public IntPreference get() {
            return Preconditions.checkNotNull(
                appComponent.stickersToClaimPref(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // Exposed under the accessor name claimClountPref, which this call and the overriding
    // provision method below both rely on, so the spelling must stay as it is.
    this.claimClountPrefProvider =
        new Factory<IntPreference>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public IntPreference get() {
            return Preconditions.checkNotNull(
                appComponent.claimClountPref(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.bubbleTutorialShownPrefProvider =
        new Factory<BooleanPreference>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public BooleanPreference get() {
            return Preconditions.checkNotNull(
                appComponent.bubbleTutorialShownPref(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.justDismissedDisableBubbleDialogPrefProvider =
        new Factory<BooleanPreference>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public BooleanPreference get() {
            return Preconditions.checkNotNull(
                appComponent.justDismissedDisableBubbleDialogPref(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // GsonPreference typed to DynamicScreen, passed through unchanged.
    this.dynamicScreenPrefProvider =
        new Factory<GsonPreference<DynamicScreen>>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public GsonPreference<DynamicScreen> get() {
            return Preconditions.checkNotNull(
                appComponent.dynamicScreenPref(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.lastUpdateTimestampProvider =
        new Factory<StringPreference>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public StringPreference get() {
            return Preconditions.checkNotNull(
                appComponent.lastUpdateTimestamp(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.advertisementIdFetchedProvider =
        new Factory<BooleanPreference>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public BooleanPreference get() {
            return Preconditions.checkNotNull(
                appComponent.advertisementIdFetched(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // The last preference provider assigned, so every preference field is set by the time
    // prefsRepositoryMembersInjector is built below.
    this.uuidProvider =
        new Factory<StringPreference>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public StringPreference get() {
            return Preconditions.checkNotNull(
                appComponent.uuid(), "Cannot return null from a non-@Nullable component method");
          }
        };

    // Arguments are positional and must follow the parameter order of
    // PrefsRepository_MembersInjector.create. Many neighbouring entries share a provider type, so
    // a misplaced entry is easy to miss and would write one preference into another's member.
    this.prefsRepositoryMembersInjector =
        PrefsRepository_MembersInjector.create(
            firstTimePrefProvider,
            versionCodePrefProvider,
            stickersUrlPrefProvider,
            chatHeadPrefProvider,
            bubbleXPositionPrefProvider,
            bubbleYPositionPrefProvider,
            shownOnboardingPrefProvider,
            shownLongTapNotificationPrefProvider,
            onboardingRulesPrefProvider,
            countFbCommentsFirstNotificationPrefProvider,
            confirmedSaveMp4PrefProvider,
            firebaseTokenProvider,
            badgeCountPrefProvider,
            currentStickersCountPrefProvider,
            fbCommentsFirstTimePrefProvider,
            chatHeadAlreadyDrawnPrefProvider,
            onboardingCountPrefProvider,
            detectedDrawDeactivatedPrefProvider,
            shownOnboardingTutorialPrefProvider,
            shownOnboardingShareTipPrefProvider,
            stickerShareCountPrefProvider,
            accessibilityServiceOnceEnabledProvider,
            bubblePackagesPrefProvider,
            bubbleDismissesCountPrefProvider,
            shownOnboardingFacebookProvider,
            shownTutorialTextSlideProvider,
            shownTooltipEditTextProvider,
            appRatedPrefProvider,
            countryCodePrefProvider,
            inviteFriendsDialogCounterPrefProvider,
            inviteFriendsDialogActionTakenPrefProvider,
            userPrefProvider,
            installReferrerPrefProvider,
            stickersToClaimPrefProvider,
            claimClountPrefProvider,
            bubbleTutorialShownPrefProvider,
            justDismissedDisableBubbleDialogPrefProvider,
            dynamicScreenPrefProvider,
            lastUpdateTimestampProvider,
            advertisementIdFetchedProvider,
            uuidProvider);

    // GifView takes the database repository, preferences and analytics. All three providers are
    // already assigned in earlier blocks.
    this.gifViewMembersInjector =
        GifView_MembersInjector.create(databaseRepositoryProvider, prefsRepositoryProvider, analyticsProvider);

    // CountryFlagView, ChatHeadView and RateDialog each receive only the preferences repository.
    this.countryFlagViewMembersInjector = CountryFlagView_MembersInjector.create(prefsRepositoryProvider);

    this.chatHeadViewMembersInjector = ChatHeadView_MembersInjector.create(prefsRepositoryProvider);

    this.rateDialogMembersInjector = RateDialog_MembersInjector.create(prefsRepositoryProvider);

    // DismissBubbleActivity takes the same analytics and preferences pair as PopupActivity, but
    // through its own injector.
    this.dismissBubbleActivityMembersInjector =
        DismissBubbleActivity_MembersInjector.create(analyticsProvider, prefsRepositoryProvider);

    // Assigned late because nothing in initialize depends on it; only foregroundDetector() reads
    // it.
    this.foregroundDetectorProvider =
        new Factory<ForegroundDetector>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public ForegroundDetector get() {
            return Preconditions.checkNotNull(
                appComponent.foregroundDetector(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // As with foregroundDetectorProvider, only a provision method reads this, so its position in
    // initialize does not matter to the injectors.
    this.contextProvider =
        new Factory<Context>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public Context get() {
            return Preconditions.checkNotNull(
                appComponent.context(), "Cannot return null from a non-@Nullable component method");
          }
        };

    // ChannelsModule_ProvidePresenterFactory builds a ChannelsPresenter from
    // builder.channelsModule plus the data, preferences and database providers.
    // DoubleCheck.provider wraps it so creation happens once, on the first get(), and later or
    // concurrent calls share that instance.
    this.providePresenterProvider =
        DoubleCheck.provider(
            ChannelsModule_ProvidePresenterFactory.create(
                builder.channelsModule, dataManagerProvider, prefsRepositoryProvider, databaseRepositoryProvider));

    // Built last because it needs providePresenterProvider. Every presenter it takes from that
    // provider on this component is the same instance.
    this.channelsViewMembersInjector =
        ChannelsView_MembersInjector.create(providePresenterProvider, analyticsProvider);
  }

  /**
   * Each inject overload below hands its target to the injector built for that type in initialize.
   * The method adds no checks of its own.
   */
  @Override
  public void inject(StickersApplication stickersApplication) {
    stickersApplicationMembersInjector.injectMembers(stickersApplication);
  }

  /**
   * Supplies analytics, the foreground-package handler and the preferences repository through the
   * injector built with those three providers.
   */
  @Override
  public void inject(ChatHeadService chatHeadService) {
    chatHeadServiceMembersInjector.injectMembers(chatHeadService);
  }

  /**
   * Supplies analytics and the preferences repository.
   */
  @Override
  public void inject(PopupActivity popupActivity) {
    popupActivityMembersInjector.injectMembers(popupActivity);
  }

  @Override
  public void inject(WebActivity webActivity) {
    webActivityMembersInjector.injectMembers(webActivity);
  }

  /**
   * Supplies analytics, the preferences repository and language utils.
   */
  @Override
  public void inject(OnboardingActivity onboardingActivity) {
    onboardingActivityMembersInjector.injectMembers(onboardingActivity);
  }

  @Override
  public void inject(StickersAccessibilityService stickersAccessibilityService) {
    stickersAccessibilityServiceMembersInjector.injectMembers(stickersAccessibilityService);
  }

  @Override
  public void inject(StickersFirebaseInstanceIdService stickersFirebaseInstanceIdService) {
    stickersFirebaseInstanceIdServiceMembersInjector.injectMembers(stickersFirebaseInstanceIdService);
  }

  /**
   * Supplies the BadgeHandler and the preferences repository; this is the only injector that takes
   * badgeHandlerProvider.
   */
  @Override
  public void inject(StickersFirebaseMessagingService stickersFirebaseMessagingService) {
    stickersFirebaseMessagingServiceMembersInjector.injectMembers(stickersFirebaseMessagingService);
  }

  /**
   * Fills an existing BadgeHandler with the preferences repository. This is unrelated to the
   * BadgeHandler that badgeHandler() returns.
   */
  @Override
  public void inject(BadgeHandler badgeHandler) {
    badgeHandlerMembersInjector.injectMembers(badgeHandler);
  }

  @Override
  public void inject(AnalyticsHandler analyticsHandler) {
    analyticsHandlerMembersInjector.injectMembers(analyticsHandler);
  }

  /**
   * Supplies only the data repository.
   */
  @Override
  public void inject(RegisterPushGcmTaskService registerPushGcmTaskService) {
    registerPushGcmTaskServiceMembersInjector.injectMembers(registerPushGcmTaskService);
  }

  @Override
  public void inject(ActivateBubbleSmallDialogFragment activateBubbleSmallDialogFragment) {
    activateBubbleSmallDialogFragmentMembersInjector.injectMembers(activateBubbleSmallDialogFragment);
  }

  @Override
  public void inject(ActivateBubbleLargeDialogFragment activateBubbleLargeDialogFragment) {
    activateBubbleLargeDialogFragmentMembersInjector.injectMembers(activateBubbleLargeDialogFragment);
  }

  /**
   * Supplies the five providers given to StickerCommonHelper's injector: sharer, analytics,
   * preferences, database and data repositories.
   */
  @Override
  public void inject(StickerCommonHelper stickerCommonHelper) {
    stickerCommonHelperMembersInjector.injectMembers(stickerCommonHelper);
  }

  @Override
  public void inject(RecoverBubbleDialogFragment recoverBubbleDialogFragment) {
    recoverBubbleDialogFragmentMembersInjector.injectMembers(recoverBubbleDialogFragment);
  }

  /**
   * The only inject method fed by the individual preference providers. Each call asks the
   * AppComponent for every preference the injector reads.
   */
  @Override
  public void inject(PrefsRepository prefsRepository) {
    prefsRepositoryMembersInjector.injectMembers(prefsRepository);
  }

  /**
   * Supplies the database repository, preferences repository and analytics.
   */
  @Override
  public void inject(GifView gifView) {
    gifViewMembersInjector.injectMembers(gifView);
  }

  @Override
  public void inject(CountryFlagView countryFlagView) {
    countryFlagViewMembersInjector.injectMembers(countryFlagView);
  }

  @Override
  public void inject(ChatHeadView chatHeadView) {
    chatHeadViewMembersInjector.injectMembers(chatHeadView);
  }

  @Override
  public void inject(RateDialog rateDialog) {
    rateDialogMembersInjector.injectMembers(rateDialog);
  }

  /**
   * Supplies analytics and the preferences repository.
   */
  @Override
  public void inject(DismissBubbleActivity dismissBubbleActivity) {
    dismissBubbleActivityMembersInjector.injectMembers(dismissBubbleActivity);
  }

  /**
   * Provision methods from here on re-export AppComponent bindings. Each call goes through the
   * matching Factory, which calls the AppComponent accessor again and throws if it returns null.
   */
  @Override
  public AppManager appManager() {
    return appManagerProvider.get();
  }

  @Override
  public DataRepository dataManager() {
    return dataManagerProvider.get();
  }

  /**
   * Sole reader of foregroundDetectorProvider.
   */
  @Override
  public ForegroundDetector foregroundDetector() {
    return foregroundDetectorProvider.get();
  }

  @Override
  public DatabaseRepository databaseRepository() {
    return databaseRepositoryProvider.get();
  }

  @Override
  public PrefsRepository prefsRepository() {
    return prefsRepositoryProvider.get();
  }

  /**
   * Sole reader of contextProvider.
   */
  @Override
  public Context context() {
    return contextProvider.get();
  }

  @Override
  public AnalyticsHandler analytics() {
    return analyticsProvider.get();
  }

  @Override
  public BubbleForegroundPackageHandler foregroundPackageNameHandler() {
    return foregroundPackageNameHandlerProvider.get();
  }

  @Override
  public StickerSharer stickerSharer() {
    return stickerSharerProvider.get();
  }

  /**
   * Returns the AppComponent's BadgeHandler through badgeHandlerProvider; this path does not pass
   * through badgeHandlerMembersInjector.
   */
  @Override
  public BadgeHandler badgeHandler() {
    return badgeHandlerProvider.get();
  }

  @Override
  public LanguageUtils languageUtils() {
    return languageUtilsProvider.get();
  }

  /**
   * The preference accessors below mirror those injected into PrefsRepository and return the
   * AppComponent's objects without wrapping them.
   */
  @Override
  public BooleanPreference firstTimePref() {
    return firstTimePrefProvider.get();
  }

  @Override
  public IntPreference versionCodePref() {
    return versionCodePrefProvider.get();
  }

  @Override
  public StringPreference stickersUrlPref() {
    return stickersUrlPrefProvider.get();
  }

  @Override
  public BooleanPreference chatHeadPref() {
    return chatHeadPrefProvider.get();
  }

  @Override
  public IntPreference bubbleXPositionPref() {
    return bubbleXPositionPrefProvider.get();
  }

  @Override
  public IntPreference bubbleYPositionPref() {
    return bubbleYPositionPrefProvider.get();
  }

  @Override
  public BooleanPreference shownOnboardingPref() {
    return shownOnboardingPrefProvider.get();
  }

  @Override
  public BooleanPreference shownLongTapNotificationPref() {
    return shownLongTapNotificationPrefProvider.get();
  }

  /**
   * Returns the GsonPreference typed to OnboardingRulesPref. Whether repeated calls yield one
   * object depends on the AppComponent accessor, since the Factory does not cache.
   */
  @Override
  public GsonPreference<OnboardingRulesPref> onboardingRulesPref() {
    return onboardingRulesPrefProvider.get();
  }

  @Override
  public IntPreference countFbCommentsFirstNotificationPref() {
    return countFbCommentsFirstNotificationPrefProvider.get();
  }

  @Override
  public BooleanPreference confirmedSaveMp4Pref() {
    return confirmedSaveMp4PrefProvider.get();
  }

  @Override
  public StringPreference firebaseToken() {
    return firebaseTokenProvider.get();
  }

  @Override
  public IntPreference badgeCountPref() {
    return badgeCountPrefProvider.get();
  }

  @Override
  public IntPreference currentStickersCountPref() {
    return currentStickersCountPrefProvider.get();
  }

  @Override
  public BooleanPreference fbCommentsFirstTimePref() {
    return fbCommentsFirstTimePrefProvider.get();
  }

  @Override
  public BooleanPreference chatHeadAlreadyDrawnPref() {
    return chatHeadAlreadyDrawnPrefProvider.get();
  }

  @Override
  public IntPreference onboardingCountPref() {
    return onboardingCountPrefProvider.get();
  }

  @Override
  public BooleanPreference detectedDrawDeactivatedPref() {
    return detectedDrawDeactivatedPrefProvider.get();
  }

  @Override
  public BooleanPreference shownOnboardingTutorialPref() {
    return shownOnboardingTutorialPrefProvider.get();
  }

  @Override
  public BooleanPreference shownOnboardingShareTipPref() {
    return shownOnboardingShareTipPrefProvider.get();
  }

  @Override
  public IntPreference stickerShareCountPref() {
    return stickerShareCountPrefProvider.get();
  }

  @Override
  public BooleanPreference accessibilityServiceOnceEnabled() {
    return accessibilityServiceOnceEnabledProvider.get();
  }

  @Override
  public GsonPreference<BubblePackagesPref> bubblePackagesPref() {
    return bubblePackagesPrefProvider.get();
  }

  @Override
  public BooleanPreference shownOnboardingFacebook() {
    return shownOnboardingFacebookProvider.get();
  }

  @Override
  public BooleanPreference shownTutorialTextSlide() {
    return shownTutorialTextSlideProvider.get();
  }

  @Override
  public BooleanPreference shownTooltipEditText() {
    return shownTooltipEditTextProvider.get();
  }

  @Override
  public BooleanPreference appRatedPref() {
    return appRatedPrefProvider.get();
  }

  @Override
  public StringPreference countryCodePref() {
    return countryCodePrefProvider.get();
  }

  @Override
  public IntPreference bubbleDismissesCountPref() {
    return bubbleDismissesCountPrefProvider.get();
  }

  @Override
  public IntPreference inviteFriendsDialogCounterPref() {
    return inviteFriendsDialogCounterPrefProvider.get();
  }

  @Override
  public BooleanPreference inviteFriendsDialogActionTakenPref() {
    return inviteFriendsDialogActionTakenPrefProvider.get();
  }

  @Override
  public GsonPreference<User> userPref() {
    return userPrefProvider.get();
  }

  @Override
  public StringPreference installReferrerPref() {
    return installReferrerPrefProvider.get();
  }

  @Override
  public IntPreference stickersToClaimPref() {
    return stickersToClaimPrefProvider.get();
  }

  @Override
  public BooleanPreference justDismissedDisableBubbleDialogPref() {
    return justDismissedDisableBubbleDialogPrefProvider.get();
  }

  @Override
  public IntPreference claimClountPref() {
    return claimClountPrefProvider.get();
  }

  @Override
  public BooleanPreference bubbleTutorialShownPref() {
    return bubbleTutorialShownPrefProvider.get();
  }

  @Override
  public GsonPreference<DynamicScreen> dynamicScreenPref() {
    return dynamicScreenPrefProvider.get();
  }

  @Override
  public StringPreference lastUpdateTimestamp() {
    return lastUpdateTimestampProvider.get();
  }

  @Override
  public BooleanPreference advertisementIdFetched() {
    return advertisementIdFetchedProvider.get();
  }

  @Override
  public StringPreference uuid() {
    return uuidProvider.get();
  }

  /**
   * The one target whose dependencies include a binding owned by this component, the cached
   * ChannelsPresenter, alongside analytics.
   */
  @Override
  public void inject(ChannelsView channelsView) {
    channelsViewMembersInjector.injectMembers(channelsView);
  }

  /**
   * Collects the parent component and the optional module. appComponent is required, and
   * channelsModule defaults to a fresh ChannelsModule.
   */
  public static final class Builder {
    /**
     * Stays null until it is set, or until build() fills in a default.
     */
    private ChannelsModule channelsModule;

    /**
     * Required: build() refuses to continue while this is null.
     */
    private AppComponent appComponent;

    /**
     * Private, so a Builder comes only from DaggerChannelsComponent.builder().
     */
    private Builder() {}

    /**
     * The module default is applied before the AppComponent check, so a failed build still leaves
     * channelsModule set on the Builder. Each successful call returns a new component with its own
     * presenter cache.
     */
    public ChannelsComponent build() {
      if (channelsModule == null) {
        this.channelsModule = new ChannelsModule();
      }
      if (appComponent == null) {
        // Example: builder().build() without appComponent(...) throws IllegalStateException whose
        // message is AppComponent's canonical class name followed by " must be set".
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      // The Builder is passed whole and initialize copies what it needs. Reusing this Builder for
      // a second build() therefore yields a second component with its own cached presenter but the
      // same AppComponent.
      return new DaggerChannelsComponent(this);
    }

    /**
     * Optional. Passing null throws NullPointerException at once rather than at build(), and
     * calling this again replaces the earlier module.
     */
    public Builder channelsModule(ChannelsModule channelsModule) {
      this.channelsModule = Preconditions.checkNotNull(channelsModule);
      return this;
    }

    /**
     * Required before build(). Null is rejected here with NullPointerException, so build() only
     * meets a null AppComponent when this setter was never called.
     */
    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
