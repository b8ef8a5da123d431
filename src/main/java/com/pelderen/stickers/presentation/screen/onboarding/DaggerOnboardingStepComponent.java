/*
 * Wires the onboarding step screen by building, once per component, providers that forward to a
 * parent AppComponent and member injectors that hand those providers to each injectable class. A
 * Builder collects an OnboardingStepModule and the AppComponent and refuses to build without both.
 * The private constructor runs initialize, which fills every field so that each provider exists
 * before any injector or factory that takes it. After that, each inject overload passes its target
 * to the stored injector for that type, and each getter calls one provider. Only the presenter is
 * cached; every other value is fetched from the app component on each request.
 */
package com.pelderen.stickers.presentation.screen.onboarding;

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

public final class DaggerOnboardingStepComponent implements OnboardingStepComponent {
  /**
   * App-wide providers. Each is an anonymous Factory set in initialize that asks the app component
   * again on every get(). This class keeps no instance, so whether two calls return the same
   * object depends only on how the app component supplies it.
   */
  private Provider<AppManager> appManagerProvider;

  private Provider<DataRepository> dataManagerProvider;

  private Provider<ForegroundDetector> foregroundDetectorProvider;

  private Provider<DatabaseRepository> databaseRepositoryProvider;

  private Provider<PrefsRepository> prefsRepositoryProvider;

  /**
   * Of the app-wide providers, only this one and foregroundDetectorProvider are passed to no
   * injector or factory here. They are read solely by context() and foregroundDetector().
   */
  private Provider<Context> contextProvider;

  private Provider<AnalyticsHandler> analyticsProvider;

  private Provider<BubbleForegroundPackageHandler> foregroundPackageNameHandlerProvider;

  private Provider<StickerSharer> stickerSharerProvider;

  private Provider<BadgeHandler> badgeHandlerProvider;

  private Provider<LanguageUtils> languageUtilsProvider;

  /**
   * One injector per injectable type. Each is built once in initialize from the providers that
   * type needs and is reused for every instance passed to the matching inject overload.
   */
  private MembersInjector<StickersApplication> stickersApplicationMembersInjector;

  private MembersInjector<ChatHeadService> chatHeadServiceMembersInjector;

  private MembersInjector<PopupActivity> popupActivityMembersInjector;

  private MembersInjector<WebActivity> webActivityMembersInjector;

  private MembersInjector<OnboardingActivity> onboardingActivityMembersInjector;

  private MembersInjector<StickersAccessibilityService>
      stickersAccessibilityServiceMembersInjector;

  private MembersInjector<StickersFirebaseInstanceIdService>
      stickersFirebaseInstanceIdServiceMembersInjector;

  private MembersInjector<StickersFirebaseMessagingService>
      stickersFirebaseMessagingServiceMembersInjector;

  private MembersInjector<BadgeHandler> badgeHandlerMembersInjector;

  private MembersInjector<AnalyticsHandler> analyticsHandlerMembersInjector;

  private MembersInjector<RegisterPushGcmTaskService> registerPushGcmTaskServiceMembersInjector;

  private MembersInjector<ActivateBubbleSmallDialogFragment>
      activateBubbleSmallDialogFragmentMembersInjector;

  private MembersInjector<ActivateBubbleLargeDialogFragment>
      activateBubbleLargeDialogFragmentMembersInjector;

  private MembersInjector<StickerCommonHelper> stickerCommonHelperMembersInjector;

  private MembersInjector<RecoverBubbleDialogFragment> recoverBubbleDialogFragmentMembersInjector;

  /**
   * Preference providers, one per preference the app component exposes. All forty-one feed
   * prefsRepositoryMembersInjector, and each also backs the getter of the same name.
   */
  private Provider<BooleanPreference> firstTimePrefProvider;

  private Provider<IntPreference> versionCodePrefProvider;

  private Provider<StringPreference> stickersUrlPrefProvider;

  private Provider<BooleanPreference> chatHeadPrefProvider;

  private Provider<IntPreference> bubbleXPositionPrefProvider;

  private Provider<IntPreference> bubbleYPositionPrefProvider;

  private Provider<BooleanPreference> shownOnboardingPrefProvider;

  private Provider<BooleanPreference> shownLongTapNotificationPrefProvider;

  /**
   * The type argument here must equal what appComponent.onboardingRulesPref() returns, or the
   * Factory assigned in initialize will not compile; the same holds for the other GsonPreference
   * fields.
   */
  private Provider<GsonPreference<OnboardingRulesPref>> onboardingRulesPrefProvider;

  private Provider<IntPreference> countFbCommentsFirstNotificationPrefProvider;

  private Provider<BooleanPreference> confirmedSaveMp4PrefProvider;

  private Provider<StringPreference> firebaseTokenProvider;

  private Provider<IntPreference> badgeCountPrefProvider;

  private Provider<IntPreference> currentStickersCountPrefProvider;

  private Provider<BooleanPreference> fbCommentsFirstTimePrefProvider;

  private Provider<BooleanPreference> chatHeadAlreadyDrawnPrefProvider;

  private Provider<IntPreference> onboardingCountPrefProvider;

  private Provider<BooleanPreference> detectedDrawDeactivatedPrefProvider;

  private Provider<BooleanPreference> shownOnboardingTutorialPrefProvider;

  private Provider<BooleanPreference> shownOnboardingShareTipPrefProvider;

  private Provider<IntPreference> stickerShareCountPrefProvider;

  private Provider<BooleanPreference> accessibilityServiceOnceEnabledProvider;

  private Provider<GsonPreference<BubblePackagesPref>> bubblePackagesPrefProvider;

  private Provider<IntPreference> bubbleDismissesCountPrefProvider;

  private Provider<BooleanPreference> shownOnboardingFacebookProvider;

  private Provider<BooleanPreference> shownTutorialTextSlideProvider;

  private Provider<BooleanPreference> shownTooltipEditTextProvider;

  private Provider<BooleanPreference> appRatedPrefProvider;

  private Provider<StringPreference> countryCodePrefProvider;

  private Provider<IntPreference> inviteFriendsDialogCounterPrefProvider;

  private Provider<BooleanPreference> inviteFriendsDialogActionTakenPrefProvider;

  private Provider<GsonPreference<User>> userPrefProvider;

  private Provider<StringPreference> installReferrerPrefProvider;

  private Provider<IntPreference> stickersToClaimPrefProvider;

  private Provider<IntPreference> claimClountPrefProvider;

  private Provider<BooleanPreference> bubbleTutorialShownPrefProvider;

  private Provider<BooleanPreference> justDismissedDisableBubbleDialogPrefProvider;

  private Provider<GsonPreference<DynamicScreen>> dynamicScreenPrefProvider;

  private Provider<StringPreference> lastUpdateTimestampProvider;

  private Provider<BooleanPreference> advertisementIdFetchedProvider;

  private Provider<StringPreference> uuidProvider;

  /**
   * Holds the forty-one preference providers and fills a caller-supplied PrefsRepository when
   * inject(PrefsRepository) runs.
   */
  private MembersInjector<PrefsRepository> prefsRepositoryMembersInjector;

  private MembersInjector<GifView> gifViewMembersInjector;

  private MembersInjector<CountryFlagView> countryFlagViewMembersInjector;

  private MembersInjector<ChatHeadView> chatHeadViewMembersInjector;

  private MembersInjector<RateDialog> rateDialogMembersInjector;

  private MembersInjector<DismissBubbleActivity> dismissBubbleActivityMembersInjector;

  /**
   * Wrapped in DoubleCheck during initialize, so it returns one presenter for the life of this
   * component. A component built by a second build() call gets its own wrapper and so its own
   * presenter.
   */
  private Provider<OnboardingContract.Presenter> providePresenterProvider;

  /**
   * Combines the cached presenter provider with the uncached preferences provider. Every
   * OnboardingStepView injected by this component therefore shares one presenter, but each
   * injection asks the app component for its PrefsRepository again.
   */
  private MembersInjector<OnboardingStepView> onboardingStepViewMembersInjector;

  /**
   * Private, so only Builder.build creates instances, and only after checking that both the module
   * and the app component are set. All wiring happens here, so a component is fully usable as soon
   * as build returns.
   */
  private DaggerOnboardingStepComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Returns a new, empty Builder on each call. Both setters must be called before build, or build
   * throws.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters throughout this method. Each MembersInjector create call and the presenter
   * factory receive the provider fields as they stand at that moment, so a provider assigned after
   * the injector that takes it would be passed as null. The sequence below therefore assigns each
   * provider before its first consumer.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // Every Factory below follows this pattern. It copies builder.appComponent into its own final
    // field when created, so it stays bound to the app component set at build time. Its get()
    // calls the matching app component method each time and passes the result through
    // Preconditions.checkNotNull.
    this.appManagerProvider =
        new Factory<AppManager>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public AppManager get() {
            // checkNotNull throws a NullPointerException with the given message if the app
            // component returns null. Callers of this provider never see null; they see that
            // exception instead.
            return Preconditions.checkNotNull(
                appComponent.appManager(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // Must precede stickersApplicationMembersInjector and onboardingActivityMembersInjector, which
    // both take it. languageUtils() reads it as well.
    this.languageUtilsProvider =
        new Factory<LanguageUtils>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public LanguageUtils get() {
            return Preconditions.checkNotNull(
                appComponent.languageUtils(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // The most shared provider: sixteen of the twenty-two injectors take it, and prefsRepository()
    // reads it. As a plain Factory it calls appComponent.prefsRepository() on every injection. For
    // example, injecting a PopupActivity and then a RateDialog makes two separate calls.
    this.prefsRepositoryProvider =
        new Factory<PrefsRepository>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public PrefsRepository get() {
            return Preconditions.checkNotNull(
                appComponent.prefsRepository(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // The first injector built, since its three providers are now assigned. The arguments are
    // positional and must follow the order of the injector's create method, not the order in which
    // the providers were assigned.
    this.stickersApplicationMembersInjector =
        StickersApplication_MembersInjector.create(
            appManagerProvider, languageUtilsProvider, prefsRepositoryProvider);

    // Taken by twelve injectors and by the presenter factory, so it has to be assigned before the
    // first of them, the chat head service injector.
    this.analyticsProvider =
        new Factory<AnalyticsHandler>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public AnalyticsHandler get() {
            return Preconditions.checkNotNull(
                appComponent.analytics(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // Assigned just before the two services that take it: the chat head service injector and the
    // accessibility service injector.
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

    // Takes analytics, the foreground package handler and preferences in that order. All three are
    // assigned at this point.
    this.chatHeadServiceMembersInjector =
        ChatHeadService_MembersInjector.create(
            analyticsProvider, foregroundPackageNameHandlerProvider, prefsRepositoryProvider);

    // Needs only analytics and preferences. The WebActivity injector that follows needs analytics
    // alone.
    this.popupActivityMembersInjector =
        PopupActivity_MembersInjector.create(analyticsProvider, prefsRepositoryProvider);

    this.webActivityMembersInjector = WebActivity_MembersInjector.create(analyticsProvider);

    // OnboardingActivity receives analytics, preferences and language utilities.
    // languageUtilsProvider was assigned early for the application injector and is reused here.
    this.onboardingActivityMembersInjector =
        OnboardingActivity_MembersInjector.create(
            analyticsProvider, prefsRepositoryProvider, languageUtilsProvider);

    // Takes the same three providers as the chat head service injector but with the foreground
    // handler first. That order comes from this injector's create signature and must be kept as
    // written.
    this.stickersAccessibilityServiceMembersInjector =
        StickersAccessibilityService_MembersInjector.create(
            foregroundPackageNameHandlerProvider, analyticsProvider, prefsRepositoryProvider);

    // Analytics and preferences again, the same pair as the PopupActivity injector, each shared as
    // the same provider objects rather than new ones.
    this.stickersFirebaseInstanceIdServiceMembersInjector =
        StickersFirebaseInstanceIdService_MembersInjector.create(
            analyticsProvider, prefsRepositoryProvider);

    // BadgeHandler is both supplied by the app component here and injectable through
    // inject(BadgeHandler). This provider returns the app component's object as is and does not
    // run badgeHandlerMembersInjector on it.
    this.badgeHandlerProvider =
        new Factory<BadgeHandler>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public BadgeHandler get() {
            return Preconditions.checkNotNull(
                appComponent.badgeHandler(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // The messaging service needs the BadgeHandler provider assigned just above plus preferences.
    // Moving this line above that assignment would pass a null badge handler provider.
    this.stickersFirebaseMessagingServiceMembersInjector =
        StickersFirebaseMessagingService_MembersInjector.create(
            badgeHandlerProvider, prefsRepositoryProvider);

    // Fills a BadgeHandler with preferences only. The object to fill always comes from the caller
    // of inject(BadgeHandler).
    this.badgeHandlerMembersInjector = BadgeHandler_MembersInjector.create(prefsRepositoryProvider);

    // Like the BadgeHandler injector, this takes only preferences, and the handler to fill comes
    // from inject(AnalyticsHandler).
    this.analyticsHandlerMembersInjector =
        AnalyticsHandler_MembersInjector.create(prefsRepositoryProvider);

    // Backs dataManager(), which returns a DataRepository, and is taken by the GCM task service
    // and StickerCommonHelper injectors. Both are assigned after this line.
    this.dataManagerProvider =
        new Factory<DataRepository>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public DataRepository get() {
            return Preconditions.checkNotNull(
                appComponent.dataManager(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // This service receives only the DataRepository provider and none of the analytics or
    // preference providers that most other injectors take.
    this.registerPushGcmTaskServiceMembersInjector =
        RegisterPushGcmTaskService_MembersInjector.create(dataManagerProvider);

    // The two activate-bubble dialog injectors take analytics only, the same single dependency as
    // the WebActivity and recover-bubble injectors.
    this.activateBubbleSmallDialogFragmentMembersInjector =
        ActivateBubbleSmallDialogFragment_MembersInjector.create(analyticsProvider);

    this.activateBubbleLargeDialogFragmentMembersInjector =
        ActivateBubbleLargeDialogFragment_MembersInjector.create(analyticsProvider);

    // Besides the StickerCommonHelper injector just below, the presenter factory at the end of
    // initialize also takes this provider. It must stay ahead of both.
    this.stickerSharerProvider =
        new Factory<StickerSharer>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public StickerSharer get() {
            return Preconditions.checkNotNull(
                appComponent.stickerSharer(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // Assigned here for StickerCommonHelper and reused later by the GifView injector.
    // databaseRepository() also reads it.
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

    // The widest injector outside the preference one, with five providers. All five are assigned
    // above this point, and their order must match the create method's parameter order.
    this.stickerCommonHelperMembersInjector =
        StickerCommonHelper_MembersInjector.create(
            stickerSharerProvider,
            analyticsProvider,
            prefsRepositoryProvider,
            databaseRepositoryProvider,
            dataManagerProvider);

    // The last injector before the preference block. It depends only on analytics, which is long
    // since assigned.
    this.recoverBubbleDialogFragmentMembersInjector =
        RecoverBubbleDialogFragment_MembersInjector.create(analyticsProvider);

    // The preference providers start here. They all follow the Factory pattern and must all be
    // assigned before prefsRepositoryMembersInjector, which takes every one of them in a single
    // call.
    this.firstTimePrefProvider =
        new Factory<BooleanPreference>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public BooleanPreference get() {
            return Preconditions.checkNotNull(
                appComponent.firstTimePref(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.versionCodePrefProvider =
        new Factory<IntPreference>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public IntPreference get() {
            return Preconditions.checkNotNull(
                appComponent.versionCodePref(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.stickersUrlPrefProvider =
        new Factory<StringPreference>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public StringPreference get() {
            return Preconditions.checkNotNull(
                appComponent.stickersUrlPref(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.chatHeadPrefProvider =
        new Factory<BooleanPreference>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public BooleanPreference get() {
            return Preconditions.checkNotNull(
                appComponent.chatHeadPref(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // The X and Y position providers are both IntPreference. Only their names and the app
    // component methods they call keep the two coordinates apart.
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
                appComponent.shownOnboardingPref(),
                "Cannot return null from a non-@Nullable component method");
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

    // This is a StringPreference even though its name lacks the Pref suffix. Like the others, it
    // feeds the preference injector and backs firebaseToken().
    this.firebaseTokenProvider =
        new Factory<StringPreference>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public StringPreference get() {
            return Preconditions.checkNotNull(
                appComponent.firebaseToken(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.badgeCountPrefProvider =
        new Factory<IntPreference>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public IntPreference get() {
            return Preconditions.checkNotNull(
                appComponent.badgeCountPref(),
                "Cannot return null from a non-@Nullable component method");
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
                appComponent.appRatedPref(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.countryCodePrefProvider =
        new Factory<StringPreference>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public StringPreference get() {
            return Preconditions.checkNotNull(
                appComponent.countryCodePref(),
                "Cannot return null from a non-@Nullable component method");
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

    // User is stored through a GsonPreference, like the onboarding rules, bubble packages and
    // dynamic screen preferences. These four are the only non-primitive preferences passed to
    // PrefsRepository.
    this.userPrefProvider =
        new Factory<GsonPreference<User>>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public GsonPreference<User> get() {
            return Preconditions.checkNotNull(
                appComponent.userPref(),
                "Cannot return null from a non-@Nullable component method");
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

    this.uuidProvider =
        new Factory<StringPreference>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public StringPreference get() {
            return Preconditions.checkNotNull(
                appComponent.uuid(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // Arguments are matched to the injector's create method by position only. Nineteen are
    // BooleanPreference, twelve IntPreference, six StringPreference and four GsonPreference.
    // Swapping two lines of the same type, such as the X and Y position providers, still compiles
    // but stores each coordinate in the other's slot.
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

    // GifView needs the database, preferences and analytics. All three providers were assigned
    // earlier, so this block can sit anywhere after the StickerCommonHelper step.
    this.gifViewMembersInjector =
        GifView_MembersInjector.create(
            databaseRepositoryProvider, prefsRepositoryProvider, analyticsProvider);

    // This injector, the ChatHeadView injector and the RateDialog injector that follow each take
    // only the preferences provider.
    this.countryFlagViewMembersInjector =
        CountryFlagView_MembersInjector.create(prefsRepositoryProvider);

    this.chatHeadViewMembersInjector = ChatHeadView_MembersInjector.create(prefsRepositoryProvider);

    this.rateDialogMembersInjector = RateDialog_MembersInjector.create(prefsRepositoryProvider);

    // Assigned after the preference block, though it needs only analytics and preferences. Nothing
    // else in initialize depends on it.
    this.dismissBubbleActivityMembersInjector =
        DismissBubbleActivity_MembersInjector.create(analyticsProvider, prefsRepositoryProvider);

    // Placed late because no injector or factory takes it. Moving it anywhere else in initialize
    // changes nothing, as long as it is assigned before foregroundDetector() is called.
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

    // Like the foreground detector provider, this feeds no injector or factory and serves only
    // context().
    this.contextProvider =
        new Factory<Context>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public Context get() {
            return Preconditions.checkNotNull(
                appComponent.context(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // The only cached binding. On its first get(), the DoubleCheck wrapper builds the presenter
    // from builder.onboardingStepModule, analyticsProvider and stickerSharerProvider; later calls
    // from any thread return that same object. For example, injecting two OnboardingStepView
    // instances yields one presenter but two separate calls to appComponent.prefsRepository().
    this.providePresenterProvider =
        DoubleCheck.provider(
            OnboardingStepModule_ProvidePresenterFactory.create(
                builder.onboardingStepModule, analyticsProvider, stickerSharerProvider));

    // Must stay after the presenter provider is assigned. Built earlier, it would receive a null
    // provider and fail on the first inject(OnboardingStepView).
    this.onboardingStepViewMembersInjector =
        OnboardingStepView_MembersInjector.create(providePresenterProvider, prefsRepositoryProvider);
  }

  /**
   * Each inject overload forwards to the injector built for exactly that type. Java picks the
   * overload from the argument's declared type, so a subclass instance held in a variable of the
   * parent type is filled by the parent type's injector.
   */
  @Override
  public void inject(StickersApplication application) {
    stickersApplicationMembersInjector.injectMembers(application);
  }

  @Override
  public void inject(ChatHeadService service) {
    chatHeadServiceMembersInjector.injectMembers(service);
  }

  @Override
  public void inject(PopupActivity activity) {
    popupActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(WebActivity activity) {
    webActivityMembersInjector.injectMembers(activity);
  }

  /**
   * Fills an existing OnboardingActivity with analytics, preferences and language utilities. It
   * does not touch the presenter, which only OnboardingStepView receives.
   */
  @Override
  public void inject(OnboardingActivity activity) {
    onboardingActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(StickersAccessibilityService service) {
    stickersAccessibilityServiceMembersInjector.injectMembers(service);
  }

  @Override
  public void inject(StickersFirebaseInstanceIdService service) {
    stickersFirebaseInstanceIdServiceMembersInjector.injectMembers(service);
  }

  @Override
  public void inject(StickersFirebaseMessagingService service) {
    stickersFirebaseMessagingServiceMembersInjector.injectMembers(service);
  }

  /**
   * Injects into a BadgeHandler the caller already holds, for example one returned by
   * badgeHandler(). This component never constructs a BadgeHandler itself.
   */
  @Override
  public void inject(BadgeHandler handler) {
    badgeHandlerMembersInjector.injectMembers(handler);
  }

  @Override
  public void inject(AnalyticsHandler handler) {
    analyticsHandlerMembersInjector.injectMembers(handler);
  }

  /**
   * Gives the task service its DataRepository provider. Each call to this method injects again,
   * fetching from the app component anew.
   */
  @Override
  public void inject(RegisterPushGcmTaskService service) {
    registerPushGcmTaskServiceMembersInjector.injectMembers(service);
  }

  @Override
  public void inject(ActivateBubbleSmallDialogFragment fragment) {
    activateBubbleSmallDialogFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(ActivateBubbleLargeDialogFragment fragment) {
    activateBubbleLargeDialogFragmentMembersInjector.injectMembers(fragment);
  }

  /**
   * StickerCommonHelper is filled here with its five dependencies. Calling this method again on
   * the same helper simply fetches each dependency again.
   */
  @Override
  public void inject(StickerCommonHelper helper) {
    stickerCommonHelperMembersInjector.injectMembers(helper);
  }

  @Override
  public void inject(RecoverBubbleDialogFragment fragment) {
    recoverBubbleDialogFragmentMembersInjector.injectMembers(fragment);
  }

  /**
   * Fills a caller-supplied PrefsRepository with the forty-one preference objects.
   * prefsRepository() instead returns the app component's own instance and does not inject it.
   */
  @Override
  public void inject(PrefsRepository repository) {
    prefsRepositoryMembersInjector.injectMembers(repository);
  }

  /**
   * GifView, CountryFlagView and ChatHeadView are each filled only when their own overload is
   * called with an existing view.
   */
  @Override
  public void inject(GifView view) {
    gifViewMembersInjector.injectMembers(view);
  }

  @Override
  public void inject(CountryFlagView view) {
    countryFlagViewMembersInjector.injectMembers(view);
  }

  @Override
  public void inject(ChatHeadView view) {
    chatHeadViewMembersInjector.injectMembers(view);
  }

  @Override
  public void inject(RateDialog dialog) {
    rateDialogMembersInjector.injectMembers(dialog);
  }

  @Override
  public void inject(DismissBubbleActivity activity) {
    dismissBubbleActivityMembersInjector.injectMembers(activity);
  }

  /**
   * From here, each getter calls get() on one stored provider. It returns whatever the app
   * component returns at that moment, or throws a NullPointerException if the app component
   * returns null.
   */
  @Override
  public AppManager appManager() {
    return appManagerProvider.get();
  }

  @Override
  public DataRepository dataManager() {
    return dataManagerProvider.get();
  }

  @Override
  public ForegroundDetector foregroundDetector() {
    return foregroundDetectorProvider.get();
  }

  @Override
  public DatabaseRepository databaseRepository() {
    return databaseRepositoryProvider.get();
  }

  /**
   * Returns the app component's repository without running prefsRepositoryMembersInjector on it.
   * Calling this twice calls appComponent.prefsRepository() twice.
   */
  @Override
  public PrefsRepository prefsRepository() {
    return prefsRepositoryProvider.get();
  }

  /**
   * Only this method reads contextProvider. The Context never reaches any injector in this class.
   */
  @Override
  public Context context() {
    return contextProvider.get();
  }

  /**
   * The same provider serves twelve injectors and the presenter factory. A value fetched here is
   * not shared with them unless the app component itself returns one instance.
   */
  @Override
  public AnalyticsHandler analytics() {
    return analyticsProvider.get();
  }

  @Override
  public BubbleForegroundPackageHandler foregroundPackageNameHandler() {
    return foregroundPackageNameHandlerProvider.get();
  }

  /**
   * The presenter captured its sharer on first creation, but this getter fetches one from the app
   * component anew on each call.
   */
  @Override
  public StickerSharer stickerSharer() {
    return stickerSharerProvider.get();
  }

  @Override
  public BadgeHandler badgeHandler() {
    return badgeHandlerProvider.get();
  }

  @Override
  public LanguageUtils languageUtils() {
    return languageUtilsProvider.get();
  }

  /**
   * The preference getters start here. Each returns the app component's preference object as
   * received, one fetch per call.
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
   * Returns the typed GsonPreference exactly as the app component supplies it. Its type argument
   * must stay in step with the field and the Factory in initialize.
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

  /**
   * The user preference is one of the four GsonPreference values. This getter, like the rest,
   * performs one fetch per call.
   */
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
   * This overload is declared apart from the others but works the same way. The first call on a
   * component builds the presenter through the module; every later call on that component reuses
   * it.
   */
  @Override
  public void inject(OnboardingStepView view) {
    onboardingStepViewMembersInjector.injectMembers(view);
  }

  /**
   * Collects the two inputs the component needs. Setters reject null at once with a
   * NullPointerException, and build rejects unset values with an IllegalStateException, so every
   * built component has both.
   */
  public static final class Builder {
    /**
     * Read only by initialize, which passes it straight to the presenter factory.
     */
    private OnboardingStepModule onboardingStepModule;

    /**
     * Copied into each app-wide and preference Factory during initialize, so every one of them
     * forwards to this same app component.
     */
    private AppComponent appComponent;

    /**
     * Private, so callers must start from DaggerOnboardingStepComponent.builder().
     */
    private Builder() {}

    /**
     * Checks the module first, so with both unset the message names the module, reading
     * "com.pelderen.stickers.presentation.screen.onboarding.OnboardingStepModule must be set".
     * Each successful call builds a separate component with its own presenter cache.
     */
    public OnboardingStepComponent build() {
      if (onboardingStepModule == null) {
        throw new IllegalStateException(
            OnboardingStepModule.class.getCanonicalName() + " must be set");
      }
      // Reached only once the module is set. The message then names the app component's canonical
      // class name.
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      // The builder can be reused. A second build after setting a different app component gives a
      // new component bound to that one, while the first component keeps the app component its
      // factories copied earlier.
      return new DaggerOnboardingStepComponent(this);
    }

    /**
     * Replaces any module set before. Null fails here rather than at build, so the stack trace
     * points at the caller that passed it.
     */
    public Builder onboardingStepModule(OnboardingStepModule onboardingStepModule) {
      this.onboardingStepModule = Preconditions.checkNotNull(onboardingStepModule);
      return this;
    }

    /**
     * Returns this for chaining. The two setters may be called in either order before build.
     */
    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
