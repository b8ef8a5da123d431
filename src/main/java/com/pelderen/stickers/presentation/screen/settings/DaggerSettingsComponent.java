/*
 * Builds the settings-screen dependency graph on top of an AppComponent. A Builder collects the
 * AppComponent and an optional SettingsModule, and the private constructor hands that builder to
 * initialize, which wires every provider and members injector once, in a fixed order. Apart from
 * the settings presenter, every provider is a thin factory that calls the matching AppComponent
 * method on each get() and rejects a null result. The settings presenter is the only binding made
 * here rather than fetched from AppComponent, and DoubleCheck memoizes it per component. The
 * inject methods hand an instance to its prebuilt members injector, which pulls values from those
 * providers, and the accessor methods re-expose the same AppComponent objects.
 */
package com.pelderen.stickers.presentation.screen.settings;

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

/**
 * Implements SettingsComponent purely by delegation. Every field below is assigned only in
 * initialize and never reassigned, so a component is ready for any inject or accessor call as soon
 * as Builder.build returns it.
 */
public final class DaggerSettingsComponent implements SettingsComponent {
  /**
   * Members injectors, one per injectable type, are created in initialize from the provider fields
   * further down. Each inject method forwards to exactly one of them. A new inject target
   * therefore needs three things: a field here, a create call in initialize placed after every
   * provider it takes, and a forwarding inject method.
   */
  private MembersInjector<StickersApplication> stickersApplicationMembersInjector;

  private MembersInjector<ChatHeadService> chatHeadServiceMembersInjector;

  private MembersInjector<PopupActivity> popupActivityMembersInjector;

  private MembersInjector<WebActivity> webActivityMembersInjector;

  private MembersInjector<OnboardingActivity> onboardingActivityMembersInjector;

  private MembersInjector<StickersAccessibilityService> stickersAccessibilityServiceMembersInjector;

  private MembersInjector<StickersFirebaseInstanceIdService>
      stickersFirebaseInstanceIdServiceMembersInjector;

  private MembersInjector<StickersFirebaseMessagingService>
      stickersFirebaseMessagingServiceMembersInjector;

  /**
   * BadgeHandler and AnalyticsHandler appear twice in this class. Here they are injection targets
   * whose injectors receive only the prefs repository provider. Separately, badgeHandlerProvider
   * and analyticsProvider fetch ready instances from AppComponent for other consumers.
   */
  private MembersInjector<BadgeHandler> badgeHandlerMembersInjector;

  private MembersInjector<AnalyticsHandler> analyticsHandlerMembersInjector;

  private MembersInjector<RegisterPushGcmTaskService> registerPushGcmTaskServiceMembersInjector;

  private MembersInjector<ActivateBubbleSmallDialogFragment>
      activateBubbleSmallDialogFragmentMembersInjector;

  private MembersInjector<StickerCommonHelper> stickerCommonHelperMembersInjector;

  private MembersInjector<RecoverBubbleDialogFragment> recoverBubbleDialogFragmentMembersInjector;

  /**
   * This is the only injector that consumes the preference providers. It fills a PrefsRepository
   * with every stored preference object that AppComponent exposes.
   */
  private MembersInjector<PrefsRepository> prefsRepositoryMembersInjector;

  private MembersInjector<GifView> gifViewMembersInjector;

  private MembersInjector<CountryFlagView> countryFlagViewMembersInjector;

  private MembersInjector<ChatHeadView> chatHeadViewMembersInjector;

  private MembersInjector<RateDialog> rateDialogMembersInjector;

  private MembersInjector<DismissBubbleActivity> dismissBubbleActivityMembersInjector;

  /**
   * All provider fields except providePresenterProvider hold anonymous Factory instances that keep
   * no instance of their own and call AppComponent on every get(). Whether the same object comes
   * back on each call depends entirely on AppComponent.
   */
  private Provider<AppManager> appManagerProvider;

  /**
   * Serves the RegisterPushGcmTaskService, StickerCommonHelper and SettingsActivity injectors,
   * plus the dataManager() accessor.
   */
  private Provider<DataRepository> dataManagerProvider;

  /**
   * No injector takes this provider; only the foregroundDetector() accessor reads it, which is why
   * initialize can assign it near its end.
   */
  private Provider<ForegroundDetector> foregroundDetectorProvider;

  /**
   * Consumed by the StickerCommonHelper and GifView injectors and by databaseRepository(), so it
   * must be assigned before the first of those create calls.
   */
  private Provider<DatabaseRepository> databaseRepositoryProvider;

  /**
   * Like foregroundDetectorProvider, this is read only by its accessor, context(), and is never
   * passed to an injector.
   */
  private Provider<Context> contextProvider;

  /**
   * Shared by many injectors, by the SettingsModule presenter factory and by analytics(). Each
   * injection therefore asks AppComponent for its AnalyticsHandler again.
   */
  private Provider<AnalyticsHandler> analyticsProvider;

  private Provider<BubbleForegroundPackageHandler> foregroundPackageNameHandlerProvider;

  private Provider<StickerSharer> stickerSharerProvider;

  private Provider<BadgeHandler> badgeHandlerProvider;

  private Provider<LanguageUtils> languageUtilsProvider;

  /**
   * Obtains the PrefsRepository that AppComponent supplies; most injectors and the presenter
   * factory take it. Do not confuse it with prefsRepositoryMembersInjector, which fills a
   * repository instance passed in from outside.
   */
  private Provider<PrefsRepository> prefsRepositoryProvider;

  /**
   * The preference providers from here down to uuidProvider each wrap one AppComponent preference
   * method. They feed prefsRepositoryMembersInjector and the matching accessor methods, and none
   * of them is passed to any other injector.
   */
  private Provider<BooleanPreference> firstTimePrefProvider;

  private Provider<IntPreference> versionCodePrefProvider;

  private Provider<StringPreference> stickersUrlPrefProvider;

  private Provider<BooleanPreference> chatHeadPrefProvider;

  private Provider<IntPreference> bubbleXPositionPrefProvider;

  private Provider<IntPreference> bubbleYPositionPrefProvider;

  private Provider<BooleanPreference> shownOnboardingPrefProvider;

  private Provider<BooleanPreference> shownLongTapNotificationPrefProvider;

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

  /**
   * Named after appComponent.claimClountPref() and the claimClountPref override. Renaming it in
   * one place alone would break the match with those methods.
   */
  private Provider<IntPreference> claimClountPrefProvider;

  private Provider<BooleanPreference> bubbleTutorialShownPrefProvider;

  private Provider<BooleanPreference> justDismissedDisableBubbleDialogPrefProvider;

  private Provider<GsonPreference<DynamicScreen>> dynamicScreenPrefProvider;

  private Provider<StringPreference> lastUpdateTimestampProvider;

  private Provider<BooleanPreference> advertisementIdFetchedProvider;

  private Provider<StringPreference> uuidProvider;

  /**
   * DoubleCheck memoizes this provider in initialize. The first get() builds the
   * SettingsPresenter; later calls on this component return that same instance. As a result, the
   * SettingsActivity and the StickersUrlDialogFragment injected through one component share a
   * presenter, while a second component gets its own.
   */
  private Provider<SettingsPresenter> providePresenterProvider;

  /**
   * Injects the memoized presenter together with four AppComponent-backed providers.
   */
  private MembersInjector<SettingsActivity> settingsActivityMembersInjector;

  /**
   * Needs only the presenter, which is the memoized one shared with the activity injector.
   */
  private MembersInjector<StickersUrlDialogFragment> stickersUrlDialogFragmentMembersInjector;

  /**
   * Created last in initialize; it needs only analyticsProvider, which is assigned far earlier.
   */
  private MembersInjector<ActivateBubbleLargeDialogFragment>
      activateBubbleLargeDialogFragmentMembersInjector;

  /**
   * Private, so a component can only come from Builder.build, which has already verified that
   * appComponent is set. All wiring happens synchronously here, before the instance escapes.
   */
  private DaggerSettingsComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Returns a fresh, empty Builder. appComponent(...) must be called on it before build(), while
   * settingsModule(...) is optional.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assignment order matters because each create call reads the provider fields as they stand at
   * that moment. For example, stickersApplicationMembersInjector takes appManagerProvider,
   * languageUtilsProvider and prefsRepositoryProvider, so those three are assigned first. Moving
   * that create call above them would hand the injector null fields. Nothing in initialize calls
   * get() on any provider, so AppComponent is not queried until an inject or accessor call runs.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // Every anonymous Factory in this method follows the same pattern. When created, it copies
    // builder.appComponent into its own final field, so later changes to the builder do not affect
    // it. On each get(), it calls the matching AppComponent method and passes the result through
    // checkNotNull.
    this.appManagerProvider =
        new Factory<AppManager>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public AppManager get() {
            // If AppComponent returns null, this throws a NullPointerException with the given
            // message when get() runs. The failure surfaces during an inject or accessor call, not
            // during build().
            return Preconditions.checkNotNull(
                appComponent.appManager(), "Cannot return null from a non-@Nullable component method");
          }
        };
    // Assigned early because both the StickersApplication and OnboardingActivity injectors take
    // it, along with the SettingsActivity injector much later.
    this.languageUtilsProvider =
        new Factory<LanguageUtils>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public LanguageUtils get() {
            return Preconditions.checkNotNull(
                appComponent.languageUtils(), "Cannot return null from a non-@Nullable component method");
          }
        };
    // Assigned before the first injector because StickersApplication's injector already takes it,
    // and most later injectors do too.
    this.prefsRepositoryProvider =
        new Factory<PrefsRepository>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public PrefsRepository get() {
            return Preconditions.checkNotNull(
                appComponent.prefsRepository(), "Cannot return null from a non-@Nullable component method");
          }
        };
    // The three providers are passed positionally in the order the StickersApplication injector's
    // create method declares. All three types differ, so a mistaken order here would fail to
    // compile rather than misroute a value.
    this.stickersApplicationMembersInjector =
        StickersApplication_MembersInjector.create(
            appManagerProvider, languageUtilsProvider, prefsRepositoryProvider);
    // Assigned before the ChatHeadService injector, the first of many consumers that take it.
    this.analyticsProvider =
        new Factory<AnalyticsHandler>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public AnalyticsHandler get() {
            return Preconditions.checkNotNull(
                appComponent.analytics(), "Cannot return null from a non-@Nullable component method");
          }
        };
    // Used by the ChatHeadService and StickersAccessibilityService injectors and by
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
    // Takes analytics, the foreground package handler and prefs, in that order.
    this.chatHeadServiceMembersInjector =
        ChatHeadService_MembersInjector.create(
            analyticsProvider, foregroundPackageNameHandlerProvider, prefsRepositoryProvider);
    // Needs only analytics and prefs, both of which are assigned above.
    this.popupActivityMembersInjector =
        PopupActivity_MembersInjector.create(analyticsProvider, prefsRepositoryProvider);
    // The simplest injector in this method, with a single analytics provider.
    this.webActivityMembersInjector = WebActivity_MembersInjector.create(analyticsProvider);
    // Reuses languageUtilsProvider, which was assigned for the StickersApplication injector.
    this.onboardingActivityMembersInjector =
        OnboardingActivity_MembersInjector.create(
            analyticsProvider, prefsRepositoryProvider, languageUtilsProvider);
    // Takes the same three providers as the ChatHeadService injector but in a different order. The
    // order follows each type's own create signature, not a shared convention.
    this.stickersAccessibilityServiceMembersInjector =
        StickersAccessibilityService_MembersInjector.create(
            foregroundPackageNameHandlerProvider, analyticsProvider, prefsRepositoryProvider);
    // Needs analytics and prefs, both already assigned.
    this.stickersFirebaseInstanceIdServiceMembersInjector =
        StickersFirebaseInstanceIdService_MembersInjector.create(
            analyticsProvider, prefsRepositoryProvider);
    // Consumed only by the StickersFirebaseMessagingService injector and badgeHandler(). It
    // fetches a BadgeHandler from AppComponent, whereas badgeHandlerMembersInjector fills one in
    // with prefs.
    this.badgeHandlerProvider =
        new Factory<BadgeHandler>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public BadgeHandler get() {
            return Preconditions.checkNotNull(
                appComponent.badgeHandler(), "Cannot return null from a non-@Nullable component method");
          }
        };
    // badgeHandlerProvider is assigned immediately above because this is its first consumer.
    this.stickersFirebaseMessagingServiceMembersInjector =
        StickersFirebaseMessagingService_MembersInjector.create(
            badgeHandlerProvider, prefsRepositoryProvider);
    // Fills a BadgeHandler using only the prefs repository provider.
    this.badgeHandlerMembersInjector = BadgeHandler_MembersInjector.create(prefsRepositoryProvider);
    // Fills an AnalyticsHandler with the prefs repository. This is separate from
    // analyticsProvider, which hands out AppComponent's own AnalyticsHandler.
    this.analyticsHandlerMembersInjector =
        AnalyticsHandler_MembersInjector.create(prefsRepositoryProvider);
    // Assigned here because the RegisterPushGcmTaskService injector below is its first consumer.
    this.dataManagerProvider =
        new Factory<DataRepository>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public DataRepository get() {
            return Preconditions.checkNotNull(
                appComponent.dataManager(), "Cannot return null from a non-@Nullable component method");
          }
        };
    // Receives only the DataRepository provider.
    this.registerPushGcmTaskServiceMembersInjector =
        RegisterPushGcmTaskService_MembersInjector.create(dataManagerProvider);
    // Only analytics is needed for the small activation dialog.
    this.activateBubbleSmallDialogFragmentMembersInjector =
        ActivateBubbleSmallDialogFragment_MembersInjector.create(analyticsProvider);
    // Read by the StickerCommonHelper injector and by stickerSharer(); nothing else takes it.
    this.stickerSharerProvider =
        new Factory<StickerSharer>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public StickerSharer get() {
            return Preconditions.checkNotNull(
                appComponent.stickerSharer(), "Cannot return null from a non-@Nullable component method");
          }
        };
    // Assigned before the StickerCommonHelper injector, which needs it. The GifView injector
    // created later needs it too.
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
    // Needs five providers. stickerSharerProvider and databaseRepositoryProvider are assigned just
    // above, so moving this call earlier would pass null fields.
    this.stickerCommonHelperMembersInjector =
        StickerCommonHelper_MembersInjector.create(
            stickerSharerProvider, analyticsProvider, prefsRepositoryProvider, databaseRepositoryProvider, dataManagerProvider);
    // Only analytics is required here.
    this.recoverBubbleDialogFragmentMembersInjector =
        RecoverBubbleDialogFragment_MembersInjector.create(analyticsProvider);
    // Start of the preference factories. All of them must be created before
    // prefsRepositoryMembersInjector, because that injector takes every one of them in a single
    // call.
    this.firstTimePrefProvider =
        new Factory<BooleanPreference>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public BooleanPreference get() {
            return Preconditions.checkNotNull(
                appComponent.firstTimePref(), "Cannot return null from a non-@Nullable component method");
          }
        };
    // The same Factory pattern, typed for an IntPreference.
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
    // The same pattern with a generic GsonPreference. The Factory's type argument must equal the
    // return type of AppComponent's onboardingRulesPref() for get() to compile.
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
    // Like the other preference factories; it is exposed through the firebaseToken() accessor and
    // passed to the PrefsRepository injector.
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
    // Another generic GsonPreference factory, typed to BubblePackagesPref to match
    // appComponent.bubblePackagesPref().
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
    // The Factory's type argument, User, matches GsonPreference of User as returned by
    // appComponent.userPref().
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
    // Wraps appComponent.claimClountPref() and keeps that method's spelling.
    this.claimClountPrefProvider =
        new Factory<IntPreference>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public IntPreference get() {
            return Preconditions.checkNotNull(
                appComponent.claimClountPref(), "Cannot return null from a non-@Nullable component method");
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
    // A generic factory typed to DynamicScreen, following the same null check as the others.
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
    // This is the last provider the PrefsRepository injector takes, so its create call can come
    // right after it.
    this.uuidProvider =
        new Factory<StringPreference>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public StringPreference get() {
            return Preconditions.checkNotNull(
                appComponent.uuid(), "Cannot return null from a non-@Nullable component method");
          }
        };
    // Takes 41 preference providers positionally. Many share a type (BooleanPreference,
    // IntPreference, StringPreference), so swapping two providers of the same type still compiles
    // yet hands a member the wrong stored preference. The order of this list must therefore track
    // the create signature exactly.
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
    // Takes the database repository, prefs and analytics, all assigned earlier in this method.
    this.gifViewMembersInjector =
        GifView_MembersInjector.create(
            databaseRepositoryProvider, prefsRepositoryProvider, analyticsProvider);
    // Needs only prefs.
    this.countryFlagViewMembersInjector =
        CountryFlagView_MembersInjector.create(prefsRepositoryProvider);
    // Prefs is its sole dependency.
    this.chatHeadViewMembersInjector = ChatHeadView_MembersInjector.create(prefsRepositoryProvider);
    // Also prefs only.
    this.rateDialogMembersInjector = RateDialog_MembersInjector.create(prefsRepositoryProvider);
    // Analytics and prefs, in the order its create method declares.
    this.dismissBubbleActivityMembersInjector =
        DismissBubbleActivity_MembersInjector.create(analyticsProvider, prefsRepositoryProvider);
    // Assigned late because no injector needs it. Only the foregroundDetector() accessor reads it,
    // and that can only run after build returns.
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
    // Like foregroundDetectorProvider, this exists only for its accessor, context().
    this.contextProvider =
        new Factory<Context>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public Context get() {
            return Preconditions.checkNotNull(
                appComponent.context(), "Cannot return null from a non-@Nullable component method");
          }
        };
    // The one binding built here instead of fetched from AppComponent. The module factory receives
    // the SettingsModule from the builder (a default one if none was set) plus the prefs and
    // analytics providers. DoubleCheck wraps it so the presenter is created on the first get() and
    // reused afterwards. For example, inject(activity) creates presenter P, and a later
    // inject(fragment) on the same component receives P.
    this.providePresenterProvider =
        DoubleCheck.provider(
            SettingsModule_ProvidePresenterFactory.create(
                builder.settingsModule, prefsRepositoryProvider, analyticsProvider));
    // Must follow providePresenterProvider, since passing that field before it is assigned would
    // give the injector null. It combines the memoized presenter with analytics, prefs, language
    // utils and the data repository.
    this.settingsActivityMembersInjector =
        SettingsActivity_MembersInjector.create(
            providePresenterProvider,
            analyticsProvider,
            prefsRepositoryProvider,
            languageUtilsProvider,
            dataManagerProvider);
    // Shares providePresenterProvider with the SettingsActivity injector, so the URL dialog and
    // the activity act on one presenter instance.
    this.stickersUrlDialogFragmentMembersInjector =
        StickersUrlDialogFragment_MembersInjector.create(providePresenterProvider);
    // Created last in initialize. Only analytics is needed, so its position does not matter beyond
    // coming after analyticsProvider.
    this.activateBubbleLargeDialogFragmentMembersInjector =
        ActivateBubbleLargeDialogFragment_MembersInjector.create(analyticsProvider);
  }

  /**
   * Each inject method hands its argument to the matching injector. The injector reads its
   * providers at this point, so an AppComponent method returning null surfaces here as a
   * NullPointerException.
   */
  @Override
  public void inject(StickersApplication application) {
    stickersApplicationMembersInjector.injectMembers(application);
  }

  @Override
  public void inject(ChatHeadService chatHeadService) {
    chatHeadServiceMembersInjector.injectMembers(chatHeadService);
  }

  @Override
  public void inject(PopupActivity popupActivity) {
    popupActivityMembersInjector.injectMembers(popupActivity);
  }

  @Override
  public void inject(WebActivity webActivity) {
    webActivityMembersInjector.injectMembers(webActivity);
  }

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

  @Override
  public void inject(StickersFirebaseMessagingService stickersFirebaseMessagingService) {
    stickersFirebaseMessagingServiceMembersInjector.injectMembers(stickersFirebaseMessagingService);
  }

  @Override
  public void inject(BadgeHandler badgeHandler) {
    badgeHandlerMembersInjector.injectMembers(badgeHandler);
  }

  @Override
  public void inject(AnalyticsHandler analyticsHandler) {
    analyticsHandlerMembersInjector.injectMembers(analyticsHandler);
  }

  @Override
  public void inject(RegisterPushGcmTaskService registerPushGcmTaskService) {
    registerPushGcmTaskServiceMembersInjector.injectMembers(registerPushGcmTaskService);
  }

  @Override
  public void inject(ActivateBubbleSmallDialogFragment activateBubbleSmallDialogFragment) {
    activateBubbleSmallDialogFragmentMembersInjector.injectMembers(activateBubbleSmallDialogFragment);
  }

  @Override
  public void inject(StickerCommonHelper stickerCommonHelper) {
    stickerCommonHelperMembersInjector.injectMembers(stickerCommonHelper);
  }

  @Override
  public void inject(RecoverBubbleDialogFragment recoverBubbleDialogFragment) {
    recoverBubbleDialogFragmentMembersInjector.injectMembers(recoverBubbleDialogFragment);
  }

  /**
   * Fills a given PrefsRepository with the preference objects taken from AppComponent. This
   * differs from prefsRepository(), which returns the repository AppComponent itself supplies.
   */
  @Override
  public void inject(PrefsRepository prefRepository) {
    prefsRepositoryMembersInjector.injectMembers(prefRepository);
  }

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

  @Override
  public void inject(DismissBubbleActivity dismissBubbleActivity) {
    dismissBubbleActivityMembersInjector.injectMembers(dismissBubbleActivity);
  }

  /**
   * Each accessor from here down calls get() on its provider and returns the result. Every call
   * therefore goes back to AppComponent and, like inject, throws a NullPointerException if that
   * method returns null.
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

  @Override
  public PrefsRepository prefsRepository() {
    // Returns AppComponent's repository through prefsRepositoryProvider, the same source most
    // injectors use.
    return prefsRepositoryProvider.get();
  }

  @Override
  public Context context() {
    // The only reader of contextProvider.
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

  @Override
  public BadgeHandler badgeHandler() {
    return badgeHandlerProvider.get();
  }

  @Override
  public LanguageUtils languageUtils() {
    return languageUtilsProvider.get();
  }

  /**
   * The preference accessors that follow mirror the preference providers one-to-one, each
   * returning whatever the corresponding AppComponent method yields on that call.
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
   * Returns the typed GsonPreference directly, with no cast, because the provider keeps the type
   * argument.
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

  /**
   * Keeps the claimClountPref spelling used by AppComponent and the provider field.
   */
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
   * Settings-specific injection: the activity receives the memoized presenter along with
   * analytics, prefs, language utils and the data repository.
   */
  @Override
  public void inject(SettingsActivity settingsActivity) {
    settingsActivityMembersInjector.injectMembers(settingsActivity);
  }

  /**
   * The fragment receives the same presenter instance the activity got from this component, or the
   * first one created if the fragment is injected first.
   */
  @Override
  public void inject(StickersUrlDialogFragment stickersUrlDialogFragment) {
    stickersUrlDialogFragmentMembersInjector.injectMembers(stickersUrlDialogFragment);
  }

  @Override
  public void inject(ActivateBubbleLargeDialogFragment activateBubbleLargeDialogFragment) {
    // Forwards to the injector created last in initialize, which supplies only analytics.
    activateBubbleLargeDialogFragmentMembersInjector.injectMembers(activateBubbleLargeDialogFragment);
  }

  /**
   * Collects the two inputs before the component exists. appComponent is mandatory, while
   * settingsModule falls back to a default instance.
   */
  public static final class Builder {
    /**
     * Used only to build the presenter factory in initialize.
     */
    private SettingsModule settingsModule;

    /**
     * Read by every anonymous Factory as it is created in initialize.
     */
    private AppComponent appComponent;

    /**
     * Private, so a Builder is obtained only through DaggerSettingsComponent.builder().
     */
    private Builder() {}

    /**
     * For example, builder().appComponent(app).build() fills in a new SettingsModule and returns a
     * fully wired component, while builder().build() throws IllegalStateException. Each successful
     * call creates a separate component with its own DoubleCheck, so presenters are not shared
     * across builds.
     */
    public SettingsComponent build() {
      // The default module is stored on the builder itself, so a second build() on the same
      // builder reuses that module object.
      if (settingsModule == null) {
        this.settingsModule = new SettingsModule();
      }
      if (appComponent == null) {
        // The message is the canonical class name followed by " must be set", e.g.
        // "com.pelderen.stickers.injection.AppComponent must be set".
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      // Construction runs initialize immediately, so an exception there would reach the caller of
      // build().
      return new DaggerSettingsComponent(this);
    }

    /**
     * checkNotNull rejects a null module right away with a NullPointerException, so a null module
     * never reaches build(). Returning this allows chaining with appComponent(...).
     */
    public Builder settingsModule(SettingsModule settingsModule) {
      this.settingsModule = Preconditions.checkNotNull(settingsModule);
      return this;
    }

    /**
     * Also rejects null immediately. An appComponent that was never set is caught separately in
     * build() with an IllegalStateException.
     */
    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
