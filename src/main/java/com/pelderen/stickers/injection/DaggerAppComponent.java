/*
 * Builds and holds the app's shared object graph. A Builder collects the module instances, and the
 * private constructor wires one Provider per dependency in initialize. The component then hands
 * those objects out through accessor methods, or sets them into the fields of objects passed to
 * the inject methods. Almost every Provider is wrapped by DoubleCheck, so each object is built on
 * its first get() and that same instance is returned afterwards for the life of this component.
 * Providers must be assigned in dependency order, because each factory keeps the field values it
 * is given at the moment it is created.
 */
package com.pelderen.stickers.injection;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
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
import com.pelderen.stickers.data.DataModule;
import com.pelderen.stickers.data.DataModule_ProvideDataManagerFactory;
import com.pelderen.stickers.data.DataModule_ProvideGsonFactory;
import com.pelderen.stickers.data.DataRepository;
import com.pelderen.stickers.data.local.database.DatabaseModule;
import com.pelderen.stickers.data.local.database.DatabaseModule_ProvideCupboardFactory;
import com.pelderen.stickers.data.local.database.DatabaseModule_ProvideDatabaseRepositoryFactory;
import com.pelderen.stickers.data.local.database.DatabaseModule_ProvideRxDatabaseFactory;
import com.pelderen.stickers.data.local.database.DatabaseRepository;
import com.pelderen.stickers.data.local.prefs.PrefsModule;
import com.pelderen.stickers.data.local.prefs.PrefsModule_ProvideAccessibilityServiceOnceEnabledPreferenceFactory;
import com.pelderen.stickers.data.local.prefs.PrefsModule_ProvideAdvertisementIdFetchedPreferenceFactory;
import com.pelderen.stickers.data.local.prefs.PrefsModule_ProvideAppRatePreferenceFactory;
import com.pelderen.stickers.data.local.prefs.PrefsModule_ProvideBadgeCountPreferenceFactory;
import com.pelderen.stickers.data.local.prefs.PrefsModule_ProvideBubbleComponentsPreferenceFactory;
import com.pelderen.stickers.data.local.prefs.PrefsModule_ProvideBubbleDismissesCountPreferenceFactory;
import com.pelderen.stickers.data.local.prefs.PrefsModule_ProvideBubbleShownPreferenceFactory;
import com.pelderen.stickers.data.local.prefs.PrefsModule_ProvideChatHeadAlreadyDrawnPreferenceFactory;
import com.pelderen.stickers.data.local.prefs.PrefsModule_ProvideChatHeadPreferenceFactory;
import com.pelderen.stickers.data.local.prefs.PrefsModule_ProvideChatHeadXPositionPreferenceFactory;
import com.pelderen.stickers.data.local.prefs.PrefsModule_ProvideChatHeadYPositionPreferenceFactory;
import com.pelderen.stickers.data.local.prefs.PrefsModule_ProvideClaimCountPreferenceFactory;
import com.pelderen.stickers.data.local.prefs.PrefsModule_ProvideConfirmedSaveMp4PreferenceFactory;
import com.pelderen.stickers.data.local.prefs.PrefsModule_ProvideCountFbCommentsFirstNotificationPreferenceFactory;
import com.pelderen.stickers.data.local.prefs.PrefsModule_ProvideCountryCodePreferenceFactory;
import com.pelderen.stickers.data.local.prefs.PrefsModule_ProvideCurrentStickersCountPreferenceFactory;
import com.pelderen.stickers.data.local.prefs.PrefsModule_ProvideDetectedDrawDeactivatedPreferenceFactory;
import com.pelderen.stickers.data.local.prefs.PrefsModule_ProvideDynamicScreenPreferenceFactory;
import com.pelderen.stickers.data.local.prefs.PrefsModule_ProvideFbCommentsFirstTimePreferenceFactory;
import com.pelderen.stickers.data.local.prefs.PrefsModule_ProvideFirebaseTokenPreferenceFactory;
import com.pelderen.stickers.data.local.prefs.PrefsModule_ProvideFirstTimePreferenceFactory;
import com.pelderen.stickers.data.local.prefs.PrefsModule_ProvideInstallReferrerPreferenceFactory;
import com.pelderen.stickers.data.local.prefs.PrefsModule_ProvideInviteFriendsDialogActionTakenPreferenceFactory;
import com.pelderen.stickers.data.local.prefs.PrefsModule_ProvideInviteFriendsDialogCounterPreferenceFactory;
import com.pelderen.stickers.data.local.prefs.PrefsModule_ProvideJustDismissedDisableBubbleDialogPreferenceFactory;
import com.pelderen.stickers.data.local.prefs.PrefsModule_ProvideLastUpdateTimestampPreferenceFactory;
import com.pelderen.stickers.data.local.prefs.PrefsModule_ProvideOnboardingCountPreferenceFactory;
import com.pelderen.stickers.data.local.prefs.PrefsModule_ProvideOnboardingRulesPreferenceFactory;
import com.pelderen.stickers.data.local.prefs.PrefsModule_ProvidePrefsRepositoryFactory;
import com.pelderen.stickers.data.local.prefs.PrefsModule_ProvideSharedPreferencesFactory;
import com.pelderen.stickers.data.local.prefs.PrefsModule_ProvideShownLongTapNotificationPreferenceFactory;
import com.pelderen.stickers.data.local.prefs.PrefsModule_ProvideShownOnboardingDialogPreferenceFactory;
import com.pelderen.stickers.data.local.prefs.PrefsModule_ProvideShownOnboardingFacebookPreferenceFactory;
import com.pelderen.stickers.data.local.prefs.PrefsModule_ProvideShownOnboardingTutorialPreferenceFactory;
import com.pelderen.stickers.data.local.prefs.PrefsModule_ProvideShownOnboardinghareTipPreferenceFactory;
import com.pelderen.stickers.data.local.prefs.PrefsModule_ProvideShownTooltipEditTextPreferenceFactory;
import com.pelderen.stickers.data.local.prefs.PrefsModule_ProvideShownTutorialTextSlidePreferenceFactory;
import com.pelderen.stickers.data.local.prefs.PrefsModule_ProvideStickerShareCountPreferenceFactory;
import com.pelderen.stickers.data.local.prefs.PrefsModule_ProvideStickersToClaimCountPreferenceFactory;
import com.pelderen.stickers.data.local.prefs.PrefsModule_ProvideStickersUrlPreferenceFactory;
import com.pelderen.stickers.data.local.prefs.PrefsModule_ProvideUserPreferenceFactory;
import com.pelderen.stickers.data.local.prefs.PrefsModule_ProvideUuidPreferenceFactory;
import com.pelderen.stickers.data.local.prefs.PrefsModule_ProvideVersionCodePreferenceFactory;
import com.pelderen.stickers.data.local.prefs.PrefsRepository;
import com.pelderen.stickers.data.local.prefs.PrefsRepository_MembersInjector;
import com.pelderen.stickers.data.local.prefs.model.BubblePackagesPref;
import com.pelderen.stickers.data.local.prefs.model.OnboardingRulesPref;
import com.pelderen.stickers.data.local.prefs.util.BooleanPreference;
import com.pelderen.stickers.data.local.prefs.util.GsonPreference;
import com.pelderen.stickers.data.local.prefs.util.IntPreference;
import com.pelderen.stickers.data.local.prefs.util.StringPreference;
import com.pelderen.stickers.data.remote.IpApi;
import com.pelderen.stickers.data.remote.RemoteModule;
import com.pelderen.stickers.data.remote.RemoteModule_ProvideOkHttpClientFactory;
import com.pelderen.stickers.data.remote.RemoteModule_ProvideQueryParamsInterceptorFactory;
import com.pelderen.stickers.data.remote.RemoteModule_ProvideRetrofitIpFactory;
import com.pelderen.stickers.data.remote.RemoteModule_ProvideRetrofitStickersFactory;
import com.pelderen.stickers.data.remote.StickersApi;
import com.pelderen.stickers.domain.BubbleForegroundPackageHandler;
import com.pelderen.stickers.domain.DomainModule;
import com.pelderen.stickers.domain.DomainModule_ProvideForegroundPackageNameHandlerFactory;
import com.pelderen.stickers.domain.model.DynamicScreen;
import com.pelderen.stickers.domain.model.User;
import com.pelderen.stickers.handler.AnalyticsHandler;
import com.pelderen.stickers.handler.AnalyticsHandler_MembersInjector;
import com.pelderen.stickers.handler.BadgeHandler;
import com.pelderen.stickers.handler.BadgeHandler_MembersInjector;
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
import com.pelderen.stickers.util.language.LanguageModule;
import com.pelderen.stickers.util.language.LanguageModule_ProvideLanguageUtilsFactory;
import com.pelderen.stickers.util.language.LanguageUtils;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import nl.nl2312.rxcupboard.RxDatabase;
import nl.qbusict.cupboard.Cupboard;

import okhttp3.OkHttpClient;

/**
 * Implements AppComponent in two ways. Each inject method delegates to a stored MembersInjector,
 * and each accessor delegates to a stored Provider. Because the constructor is private, instances
 * come only from Builder.build(). Two components built separately share no cached objects: each
 * has its own DoubleCheck wrappers, so each builds its own repositories, clients and preferences.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Application from AppModule. Both the Context provider and the ForegroundDetector provider are
   * built from it, so it is the root of the graph.
   */
  private Provider<Application> provideApplicationProvider;

  /**
   * Context derived from the Application. The RxDatabase, SharedPreferences, Tracker, analytics,
   * sticker sharer and DataRepository factories all receive this one provider, so they all see the
   * same cached Context.
   */
  private Provider<Context> provideContextProvider;

  /**
   * One Gson, built without dependencies. It is shared by both Retrofit APIs, Cupboard, the
   * sticker sharer and the Gson-backed preferences, so whatever DataModule configures on it
   * applies to all of them.
   */
  private Provider<Gson> provideGsonProvider;

  /**
   * PrefsModule builds this repository with no preference objects passed in. Its preference
   * members are set only through inject(PrefsRepository), using prefsRepositoryMembersInjector.
   */
  private Provider<PrefsRepository> providePrefsRepositoryProvider;

  /**
   * Built from the PrefsRepository provider. Its only use in this class is as an argument to the
   * OkHttpClient factory.
   */
  private Provider provideQueryParamsInterceptorProvider;

  /**
   * One OkHttpClient, built from the query-params interceptor provider and shared by the
   * StickersApi and IpApi providers.
   */
  private Provider<OkHttpClient> provideOkHttpClientProvider;

  /**
   * Both API providers receive the same Gson and OkHttpClient providers. Their only consumer here
   * is the DataRepository factory, so other classes reach the network through DataRepository, not
   * through these APIs.
   */
  private Provider<StickersApi> provideRetrofitStickersProvider;

  private Provider<IpApi> provideRetrofitIpProvider;

  /**
   * The first link in the database chain: Cupboard, built with Gson, feeds RxDatabase, which feeds
   * DatabaseRepository.
   */
  private Provider<Cupboard> provideCupboardProvider;

  /**
   * Needs both Context and Cupboard, so it can only be assigned after both of those providers
   * exist.
   */
  private Provider<RxDatabase> provideRxDatabaseProvider;

  /**
   * Shared database access. It is passed to DataRepository, StickerSharer, StickerCommonHelper and
   * GifView, and is also exposed through databaseRepository(), so all of them work on one
   * instance.
   */
  private Provider<DatabaseRepository> provideDatabaseRepositoryProvider;

  /**
   * Exposed as dataManager(). It combines Context, both APIs, the database repository and the
   * prefs repository. LanguageUtils, AppManager, RegisterPushGcmTaskService and
   * StickerCommonHelper all depend on it.
   */
  private Provider<DataRepository> provideDataManagerProvider;

  /**
   * AppModule builds this with no dependencies. A BadgeHandler gets its PrefsRepository only if it
   * is passed to inject(BadgeHandler); nothing in this class makes that call on the provided
   * instance.
   */
  private Provider<BadgeHandler> provideBadgeHandlerProvider;

  /**
   * Used only by the analytics provider, which receives it together with Context.
   */
  private Provider<Tracker> provideTrackerProvider;

  /**
   * The most widely injected object here: screens, dialogs, services, views and several other
   * providers receive this same cached instance.
   */
  private Provider<AnalyticsHandler> provideAnalyticsProvider;

  /**
   * Depends on DataRepository, PrefsRepository and analytics, so its first get() can build a large
   * part of the graph.
   */
  private Provider<LanguageUtils> provideLanguageUtilsProvider;

  /**
   * Top of the provider chain. The first call to appManager() builds, in order of need, the data
   * repository, badge handler, analytics, prefs repository and language utilities, unless they
   * already exist.
   */
  private Provider<AppManager> provideAppManagerProvider;

  /**
   * MembersInjector fields keep the providers their target type needs and call get() on them only
   * when injectMembers runs. They are not wrapped in DoubleCheck because they do not produce
   * objects; they only fill in objects that are passed to them.
   */
  private MembersInjector<StickersApplication> stickersApplicationMembersInjector;

  /**
   * Built by DomainModule with no dependencies. ChatHeadService, StickersAccessibilityService and
   * StickerSharer all receive this provider, so they share one handler instance and any state it
   * keeps.
   */
  private Provider<BubbleForegroundPackageHandler> provideForegroundPackageNameHandlerProvider;

  private MembersInjector<ChatHeadService> chatHeadServiceMembersInjector;

  private MembersInjector<PopupActivity> popupActivityMembersInjector;

  private MembersInjector<WebActivity> webActivityMembersInjector;

  private MembersInjector<OnboardingActivity> onboardingActivityMembersInjector;

  private MembersInjector<StickersAccessibilityService> stickersAccessibilityServiceMembersInjector;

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

  /**
   * Built from the database repository, the foreground package handler, Context and Gson. It is
   * injected into StickerCommonHelper and exposed through stickerSharer().
   */
  private Provider<StickerSharer> provideStickerSharerProvider;

  private MembersInjector<StickerCommonHelper> stickerCommonHelperMembersInjector;

  private MembersInjector<RecoverBubbleDialogFragment> recoverBubbleDialogFragmentMembersInjector;

  /**
   * One SharedPreferences built from Context. Every preference provider below wraps this same
   * provider, so all the preference objects read and write through one store.
   */
  private Provider<SharedPreferences> provideSharedPreferencesProvider;

  /**
   * Each preference provider caches one preference object built by PrefsModule from the shared
   * SharedPreferences. Providers typed GsonPreference also receive the shared Gson.
   */
  private Provider<BooleanPreference> provideFirstTimePreferenceProvider;

  private Provider<IntPreference> provideVersionCodePreferenceProvider;

  private Provider<StringPreference> provideStickersUrlPreferenceProvider;

  private Provider<BooleanPreference> provideChatHeadPreferenceProvider;

  private Provider<IntPreference> provideChatHeadXPositionPreferenceProvider;

  private Provider<IntPreference> provideChatHeadYPositionPreferenceProvider;

  private Provider<BooleanPreference> provideShownOnboardingDialogPreferenceProvider;

  private Provider<BooleanPreference> provideShownLongTapNotificationPreferenceProvider;

  /**
   * Gson-backed preference, so its factory takes the Gson provider as well as SharedPreferences.
   */
  private Provider<GsonPreference<OnboardingRulesPref>> provideOnboardingRulesPreferenceProvider;

  private Provider<IntPreference> provideCountFbCommentsFirstNotificationPreferenceProvider;

  private Provider<BooleanPreference> provideConfirmedSaveMp4PreferenceProvider;

  private Provider<StringPreference> provideFirebaseTokenPreferenceProvider;

  private Provider<IntPreference> provideBadgeCountPreferenceProvider;

  private Provider<IntPreference> provideCurrentStickersCountPreferenceProvider;

  private Provider<BooleanPreference> provideFbCommentsFirstTimePreferenceProvider;

  private Provider<BooleanPreference> provideChatHeadAlreadyDrawnPreferenceProvider;

  private Provider<IntPreference> provideOnboardingCountPreferenceProvider;

  private Provider<BooleanPreference> provideDetectedDrawDeactivatedPreferenceProvider;

  private Provider<BooleanPreference> provideShownOnboardingTutorialPreferenceProvider;

  /**
   * The name is used as it stands; it is returned by shownOnboardingShareTipPref().
   */
  private Provider<BooleanPreference> provideShownOnboardinghareTipPreferenceProvider;

  private Provider<IntPreference> provideStickerShareCountPreferenceProvider;

  private Provider<BooleanPreference> provideAccessibilityServiceOnceEnabledPreferenceProvider;

  /**
   * Named for bubble components here, but returned by bubblePackagesPref() as a GsonPreference of
   * BubblePackagesPref.
   */
  private Provider<GsonPreference<BubblePackagesPref>> provideBubbleComponentsPreferenceProvider;

  private Provider<IntPreference> provideBubbleDismissesCountPreferenceProvider;

  private Provider<BooleanPreference> provideShownOnboardingFacebookPreferenceProvider;

  private Provider<BooleanPreference> provideShownTutorialTextSlidePreferenceProvider;

  private Provider<BooleanPreference> provideShownTooltipEditTextPreferenceProvider;

  private Provider<BooleanPreference> provideAppRatePreferenceProvider;

  private Provider<StringPreference> provideCountryCodePreferenceProvider;

  private Provider<IntPreference> provideInviteFriendsDialogCounterPreferenceProvider;

  private Provider<BooleanPreference> provideInviteFriendsDialogActionTakenPreferenceProvider;

  /**
   * Gson-backed preference holding a User, exposed through userPref().
   */
  private Provider<GsonPreference<User>> provideUserPreferenceProvider;

  private Provider<StringPreference> provideInstallReferrerPreferenceProvider;

  private Provider<IntPreference> provideStickersToClaimCountPreferenceProvider;

  private Provider<IntPreference> provideClaimCountPreferenceProvider;

  private Provider<BooleanPreference> provideBubbleShownPreferenceProvider;

  private Provider<BooleanPreference> provideJustDismissedDisableBubbleDialogPreferenceProvider;

  /**
   * Gson-backed preference holding a DynamicScreen, exposed through dynamicScreenPref().
   */
  private Provider<GsonPreference<DynamicScreen>> provideDynamicScreenPreferenceProvider;

  private Provider<StringPreference> provideLastUpdateTimestampPreferenceProvider;

  private Provider<BooleanPreference> provideAdvertisementIdFetchedPreferenceProvider;

  private Provider<StringPreference> provideUuidPreferenceProvider;

  /**
   * Receives every preference provider declared above, so a PrefsRepository passed to
   * inject(PrefsRepository) gets the same preference instances the accessor methods return.
   */
  private MembersInjector<PrefsRepository> prefsRepositoryMembersInjector;

  private MembersInjector<GifView> gifViewMembersInjector;

  private MembersInjector<CountryFlagView> countryFlagViewMembersInjector;

  private MembersInjector<ChatHeadView> chatHeadViewMembersInjector;

  private MembersInjector<RateDialog> rateDialogMembersInjector;

  private MembersInjector<DismissBubbleActivity> dismissBubbleActivityMembersInjector;

  /**
   * Built from the Application provider and exposed only through foregroundDetector(). Nothing
   * else in this class depends on it.
   */
  private Provider<ForegroundDetector> provideForegroundProvider;

  /**
   * Called only by Builder.build(), which makes sure every module field is non-null before
   * initialize reads them.
   */
  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Entry point for creating a component. Set appModule on the returned Builder, then call
   * build(); build() fails without appModule.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Only connects providers. DoubleCheck postpones each module call until the first get(), so no
   * repository, client or database is created while this runs. Each line passes the current value
   * of earlier fields, so a line moved above a provider it reads would hand that factory null
   * instead of a Provider.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // No dependencies, so it comes first. Context and ForegroundDetector are derived from this
    // provider.
    this.provideApplicationProvider =
        DoubleCheck.provider(AppModule_ProvideApplicationFactory.create(builder.appModule));

    // Receives the Application provider assigned just above. If the order were reversed, this
    // factory would keep a null provider.
    this.provideContextProvider =
        DoubleCheck.provider(
            AppModule_ProvideContextFactory.create(
                builder.appModule, provideApplicationProvider));

    // Gson has no dependencies but must exist before the Retrofit, Cupboard, sticker sharer and
    // Gson-backed preference providers that take it.
    this.provideGsonProvider =
        DoubleCheck.provider(DataModule_ProvideGsonFactory.create(builder.dataModule));

    // The prefs repository is assigned before the interceptor because the interceptor factory is
    // the first to take it.
    this.providePrefsRepositoryProvider =
        DoubleCheck.provider(PrefsModule_ProvidePrefsRepositoryFactory.create(builder.prefsModule));

    // The interceptor is created here from the prefs repository provider so that the OkHttpClient
    // below can take it.
    this.provideQueryParamsInterceptorProvider =
        DoubleCheck.provider(
            RemoteModule_ProvideQueryParamsInterceptorFactory.create(
                builder.remoteModule, providePrefsRepositoryProvider));

    // One client is built here and later passed to both API providers.
    this.provideOkHttpClientProvider =
        DoubleCheck.provider(
            RemoteModule_ProvideOkHttpClientFactory.create(
                builder.remoteModule, provideQueryParamsInterceptorProvider));

    // The StickersApi and IpApi factories take identical arguments, so they share the cached Gson
    // and OkHttpClient instead of each building its own.
    this.provideRetrofitStickersProvider =
        DoubleCheck.provider(
            RemoteModule_ProvideRetrofitStickersFactory.create(
                builder.remoteModule, provideGsonProvider, provideOkHttpClientProvider));

    this.provideRetrofitIpProvider =
        DoubleCheck.provider(
            RemoteModule_ProvideRetrofitIpFactory.create(
                builder.remoteModule, provideGsonProvider, provideOkHttpClientProvider));

    // Cupboard takes Gson, so it must come after the Gson provider.
    this.provideCupboardProvider =
        DoubleCheck.provider(
            DatabaseModule_ProvideCupboardFactory.create(
                builder.databaseModule, provideGsonProvider));

    // Needs both the Context and Cupboard providers, each assigned above.
    this.provideRxDatabaseProvider =
        DoubleCheck.provider(
            DatabaseModule_ProvideRxDatabaseFactory.create(
                builder.databaseModule, provideContextProvider, provideCupboardProvider));

    // Wraps RxDatabase. DataRepository, StickerSharer and two injectors below take this provider,
    // so it must be assigned before them.
    this.provideDatabaseRepositoryProvider =
        DoubleCheck.provider(
            DatabaseModule_ProvideDatabaseRepositoryFactory.create(
                builder.databaseModule, provideRxDatabaseProvider));

    // Assigned only after all five of its inputs exist. Example: the first dataManager() call
    // builds the Application, then Context, then Gson, then the prefs repository, interceptor and
    // OkHttpClient, then both APIs, then Cupboard, RxDatabase and DatabaseRepository, and finally
    // DataRepository. A later call returns the cached result.
    this.provideDataManagerProvider =
        DoubleCheck.provider(
            DataModule_ProvideDataManagerFactory.create(
                builder.dataModule,
                provideContextProvider,
                provideRetrofitStickersProvider,
                provideRetrofitIpProvider,
                provideDatabaseRepositoryProvider,
                providePrefsRepositoryProvider));

    // No dependencies; later taken by AppManager and by the Firebase messaging service injector.
    this.provideBadgeHandlerProvider =
        DoubleCheck.provider(AppModule_ProvideBadgeHandlerFactory.create(builder.appModule));

    // Built from Context and used only to build the analytics handler below.
    this.provideTrackerProvider =
        DoubleCheck.provider(
            AppModule_ProvideTrackerFactory.create(builder.appModule, provideContextProvider));

    // Must precede LanguageUtils, AppManager and the many injectors that take analytics.
    this.provideAnalyticsProvider =
        DoubleCheck.provider(
            AppModule_ProvideAnalyticsFactory.create(
                builder.appModule, provideContextProvider, provideTrackerProvider));

    // Placed after DataRepository, PrefsRepository and analytics because it takes all three.
    this.provideLanguageUtilsProvider =
        DoubleCheck.provider(
            LanguageModule_ProvideLanguageUtilsFactory.create(
                builder.languageModule,
                provideDataManagerProvider,
                providePrefsRepositoryProvider,
                provideAnalyticsProvider));

    // Assigned after all five of its inputs, including LanguageUtils. Moving it above
    // LanguageUtils would give the factory a null provider.
    this.provideAppManagerProvider =
        DoubleCheck.provider(
            AppModule_ProvideAppManagerFactory.create(
                builder.appModule,
                provideDataManagerProvider,
                provideBadgeHandlerProvider,
                provideAnalyticsProvider,
                providePrefsRepositoryProvider,
                provideLanguageUtilsProvider));

    // The application object receives the AppManager, LanguageUtils and PrefsRepository singletons
    // through inject(StickersApplication).
    this.stickersApplicationMembersInjector =
        StickersApplication_MembersInjector.create(
            provideAppManagerProvider, provideLanguageUtilsProvider, providePrefsRepositoryProvider);

    // Assigned here because the ChatHeadService injector on the next statement is the first to
    // take it.
    this.provideForegroundPackageNameHandlerProvider =
        DoubleCheck.provider(
            DomainModule_ProvideForegroundPackageNameHandlerFactory.create(builder.domainModule));

    // ChatHeadService and StickersAccessibilityService take the same foreground package handler
    // provider, so both services see one cached handler.
    this.chatHeadServiceMembersInjector =
        ChatHeadService_MembersInjector.create(
            provideAnalyticsProvider,
            provideForegroundPackageNameHandlerProvider,
            providePrefsRepositoryProvider);

    // PopupActivity gets analytics and the prefs repository; DismissBubbleActivity, below, takes
    // the same two.
    this.popupActivityMembersInjector =
        PopupActivity_MembersInjector.create(provideAnalyticsProvider, providePrefsRepositoryProvider);

    // WebActivity takes only analytics.
    this.webActivityMembersInjector = WebActivity_MembersInjector.create(provideAnalyticsProvider);

    // OnboardingActivity also takes LanguageUtils, which is why this injector is created after
    // that provider.
    this.onboardingActivityMembersInjector =
        OnboardingActivity_MembersInjector.create(
            provideAnalyticsProvider, providePrefsRepositoryProvider, provideLanguageUtilsProvider);

    this.stickersAccessibilityServiceMembersInjector =
        StickersAccessibilityService_MembersInjector.create(
            provideForegroundPackageNameHandlerProvider,
            provideAnalyticsProvider,
            providePrefsRepositoryProvider);

    // The Firebase instance-ID service takes analytics and the prefs repository.
    this.stickersFirebaseInstanceIdServiceMembersInjector =
        StickersFirebaseInstanceIdService_MembersInjector.create(
            provideAnalyticsProvider, providePrefsRepositoryProvider);

    // The messaging service takes the BadgeHandler singleton, so any badge handling it does goes
    // through the same handler AppManager uses.
    this.stickersFirebaseMessagingServiceMembersInjector =
        StickersFirebaseMessagingService_MembersInjector.create(
            provideBadgeHandlerProvider, providePrefsRepositoryProvider);

    // Gives a BadgeHandler its PrefsRepository. It applies only to instances passed to
    // inject(BadgeHandler).
    this.badgeHandlerMembersInjector = BadgeHandler_MembersInjector.create(providePrefsRepositoryProvider);

    // Works the same way for AnalyticsHandler: the prefs repository is set only when
    // inject(AnalyticsHandler) is called on an instance.
    this.analyticsHandlerMembersInjector =
        AnalyticsHandler_MembersInjector.create(providePrefsRepositoryProvider);

    // The task service takes only DataRepository, so injecting it can build the whole data layer
    // on first use.
    this.registerPushGcmTaskServiceMembersInjector =
        RegisterPushGcmTaskService_MembersInjector.create(provideDataManagerProvider);

    this.activateBubbleSmallDialogFragmentMembersInjector =
        ActivateBubbleSmallDialogFragment_MembersInjector.create(provideAnalyticsProvider);

    this.activateBubbleLargeDialogFragmentMembersInjector =
        ActivateBubbleLargeDialogFragment_MembersInjector.create(provideAnalyticsProvider);

    // Assigned after the database repository, foreground package handler, Context and Gson
    // providers it takes.
    this.provideStickerSharerProvider =
        DoubleCheck.provider(
            AppModule_ProvideStickerSharerFactory.create(
                builder.appModule,
                provideDatabaseRepositoryProvider,
                provideForegroundPackageNameHandlerProvider,
                provideContextProvider,
                provideGsonProvider));

    // Takes the sticker sharer, analytics, both repositories and DataRepository. It must come
    // after the sticker sharer provider assigned just above.
    this.stickerCommonHelperMembersInjector =
        StickerCommonHelper_MembersInjector.create(
            provideStickerSharerProvider,
            provideAnalyticsProvider,
            providePrefsRepositoryProvider,
            provideDatabaseRepositoryProvider,
            provideDataManagerProvider);

    // RecoverBubbleDialogFragment takes only analytics, as do both ActivateBubble dialog
    // fragments.
    this.recoverBubbleDialogFragmentMembersInjector =
        RecoverBubbleDialogFragment_MembersInjector.create(provideAnalyticsProvider);

    // Nothing above reads SharedPreferences, so it is assigned here. It must come before every
    // preference provider below, since each one takes it.
    this.provideSharedPreferencesProvider =
        DoubleCheck.provider(
            PrefsModule_ProvideSharedPreferencesFactory.create(
                builder.prefsModule, provideContextProvider));

    // Pattern for the preferences that follow: PrefsModule builds each one from the cached
    // SharedPreferences, and DoubleCheck keeps that single instance.
    this.provideFirstTimePreferenceProvider =
        DoubleCheck.provider(
            PrefsModule_ProvideFirstTimePreferenceFactory.create(
                builder.prefsModule, provideSharedPreferencesProvider));

    this.provideVersionCodePreferenceProvider =
        DoubleCheck.provider(
            PrefsModule_ProvideVersionCodePreferenceFactory.create(
                builder.prefsModule, provideSharedPreferencesProvider));

    this.provideStickersUrlPreferenceProvider =
        DoubleCheck.provider(
            PrefsModule_ProvideStickersUrlPreferenceFactory.create(
                builder.prefsModule, provideSharedPreferencesProvider));

    this.provideChatHeadPreferenceProvider =
        DoubleCheck.provider(
            PrefsModule_ProvideChatHeadPreferenceFactory.create(
                builder.prefsModule, provideSharedPreferencesProvider));

    this.provideChatHeadXPositionPreferenceProvider =
        DoubleCheck.provider(
            PrefsModule_ProvideChatHeadXPositionPreferenceFactory.create(
                builder.prefsModule, provideSharedPreferencesProvider));

    this.provideChatHeadYPositionPreferenceProvider =
        DoubleCheck.provider(
            PrefsModule_ProvideChatHeadYPositionPreferenceFactory.create(
                builder.prefsModule, provideSharedPreferencesProvider));

    this.provideShownOnboardingDialogPreferenceProvider =
        DoubleCheck.provider(
            PrefsModule_ProvideShownOnboardingDialogPreferenceFactory.create(
                builder.prefsModule, provideSharedPreferencesProvider));

    this.provideShownLongTapNotificationPreferenceProvider =
        DoubleCheck.provider(
            PrefsModule_ProvideShownLongTapNotificationPreferenceFactory.create(
                builder.prefsModule, provideSharedPreferencesProvider));

    // Gson-backed, so this factory also takes the Gson provider assigned near the top of
    // initialize.
    this.provideOnboardingRulesPreferenceProvider =
        DoubleCheck.provider(
            PrefsModule_ProvideOnboardingRulesPreferenceFactory.create(
                builder.prefsModule, provideSharedPreferencesProvider, provideGsonProvider));

    this.provideCountFbCommentsFirstNotificationPreferenceProvider =
        DoubleCheck.provider(
            PrefsModule_ProvideCountFbCommentsFirstNotificationPreferenceFactory.create(
                builder.prefsModule, provideSharedPreferencesProvider));

    this.provideConfirmedSaveMp4PreferenceProvider =
        DoubleCheck.provider(
            PrefsModule_ProvideConfirmedSaveMp4PreferenceFactory.create(
                builder.prefsModule, provideSharedPreferencesProvider));

    this.provideFirebaseTokenPreferenceProvider =
        DoubleCheck.provider(
            PrefsModule_ProvideFirebaseTokenPreferenceFactory.create(
                builder.prefsModule, provideSharedPreferencesProvider));

    this.provideBadgeCountPreferenceProvider =
        DoubleCheck.provider(
            PrefsModule_ProvideBadgeCountPreferenceFactory.create(
                builder.prefsModule, provideSharedPreferencesProvider));

    this.provideCurrentStickersCountPreferenceProvider =
        DoubleCheck.provider(
            PrefsModule_ProvideCurrentStickersCountPreferenceFactory.create(
                builder.prefsModule, provideSharedPreferencesProvider));

    this.provideFbCommentsFirstTimePreferenceProvider =
        DoubleCheck.provider(
            PrefsModule_ProvideFbCommentsFirstTimePreferenceFactory.create(
                builder.prefsModule, provideSharedPreferencesProvider));

    this.provideChatHeadAlreadyDrawnPreferenceProvider =
        DoubleCheck.provider(
            PrefsModule_ProvideChatHeadAlreadyDrawnPreferenceFactory.create(
                builder.prefsModule, provideSharedPreferencesProvider));

    this.provideOnboardingCountPreferenceProvider =
        DoubleCheck.provider(
            PrefsModule_ProvideOnboardingCountPreferenceFactory.create(
                builder.prefsModule, provideSharedPreferencesProvider));

    this.provideDetectedDrawDeactivatedPreferenceProvider =
        DoubleCheck.provider(
            PrefsModule_ProvideDetectedDrawDeactivatedPreferenceFactory.create(
                builder.prefsModule, provideSharedPreferencesProvider));

    this.provideShownOnboardingTutorialPreferenceProvider =
        DoubleCheck.provider(
            PrefsModule_ProvideShownOnboardingTutorialPreferenceFactory.create(
                builder.prefsModule, provideSharedPreferencesProvider));

    this.provideShownOnboardinghareTipPreferenceProvider =
        DoubleCheck.provider(
            PrefsModule_ProvideShownOnboardinghareTipPreferenceFactory.create(
                builder.prefsModule, provideSharedPreferencesProvider));

    this.provideStickerShareCountPreferenceProvider =
        DoubleCheck.provider(
            PrefsModule_ProvideStickerShareCountPreferenceFactory.create(
                builder.prefsModule, provideSharedPreferencesProvider));

    this.provideAccessibilityServiceOnceEnabledPreferenceProvider =
        DoubleCheck.provider(
            PrefsModule_ProvideAccessibilityServiceOnceEnabledPreferenceFactory.create(
                builder.prefsModule, provideSharedPreferencesProvider));

    // This BubbleComponents provider is the one returned by bubblePackagesPref().
    this.provideBubbleComponentsPreferenceProvider =
        DoubleCheck.provider(
            PrefsModule_ProvideBubbleComponentsPreferenceFactory.create(
                builder.prefsModule, provideSharedPreferencesProvider, provideGsonProvider));

    this.provideBubbleDismissesCountPreferenceProvider =
        DoubleCheck.provider(
            PrefsModule_ProvideBubbleDismissesCountPreferenceFactory.create(
                builder.prefsModule, provideSharedPreferencesProvider));

    this.provideShownOnboardingFacebookPreferenceProvider =
        DoubleCheck.provider(
            PrefsModule_ProvideShownOnboardingFacebookPreferenceFactory.create(
                builder.prefsModule, provideSharedPreferencesProvider));

    this.provideShownTutorialTextSlidePreferenceProvider =
        DoubleCheck.provider(
            PrefsModule_ProvideShownTutorialTextSlidePreferenceFactory.create(
                builder.prefsModule, provideSharedPreferencesProvider));

    this.provideShownTooltipEditTextPreferenceProvider =
        DoubleCheck.provider(
            PrefsModule_ProvideShownTooltipEditTextPreferenceFactory.create(
                builder.prefsModule, provideSharedPreferencesProvider));

    this.provideAppRatePreferenceProvider =
        DoubleCheck.provider(
            PrefsModule_ProvideAppRatePreferenceFactory.create(
                builder.prefsModule, provideSharedPreferencesProvider));

    this.provideCountryCodePreferenceProvider =
        DoubleCheck.provider(
            PrefsModule_ProvideCountryCodePreferenceFactory.create(
                builder.prefsModule, provideSharedPreferencesProvider));

    this.provideInviteFriendsDialogCounterPreferenceProvider =
        DoubleCheck.provider(
            PrefsModule_ProvideInviteFriendsDialogCounterPreferenceFactory.create(
                builder.prefsModule, provideSharedPreferencesProvider));

    this.provideInviteFriendsDialogActionTakenPreferenceProvider =
        DoubleCheck.provider(
            PrefsModule_ProvideInviteFriendsDialogActionTakenPreferenceFactory.create(
                builder.prefsModule, provideSharedPreferencesProvider));

    // Gson-backed preference holding the User object.
    this.provideUserPreferenceProvider =
        DoubleCheck.provider(
            PrefsModule_ProvideUserPreferenceFactory.create(
                builder.prefsModule, provideSharedPreferencesProvider, provideGsonProvider));

    this.provideInstallReferrerPreferenceProvider =
        DoubleCheck.provider(
            PrefsModule_ProvideInstallReferrerPreferenceFactory.create(
                builder.prefsModule, provideSharedPreferencesProvider));

    this.provideStickersToClaimCountPreferenceProvider =
        DoubleCheck.provider(
            PrefsModule_ProvideStickersToClaimCountPreferenceFactory.create(
                builder.prefsModule, provideSharedPreferencesProvider));

    this.provideClaimCountPreferenceProvider =
        DoubleCheck.provider(
            PrefsModule_ProvideClaimCountPreferenceFactory.create(
                builder.prefsModule, provideSharedPreferencesProvider));

    this.provideBubbleShownPreferenceProvider =
        DoubleCheck.provider(
            PrefsModule_ProvideBubbleShownPreferenceFactory.create(
                builder.prefsModule, provideSharedPreferencesProvider));

    this.provideJustDismissedDisableBubbleDialogPreferenceProvider =
        DoubleCheck.provider(
            PrefsModule_ProvideJustDismissedDisableBubbleDialogPreferenceFactory.create(
                builder.prefsModule, provideSharedPreferencesProvider));

    // Gson-backed preference holding the DynamicScreen object.
    this.provideDynamicScreenPreferenceProvider =
        DoubleCheck.provider(
            PrefsModule_ProvideDynamicScreenPreferenceFactory.create(
                builder.prefsModule, provideSharedPreferencesProvider, provideGsonProvider));

    // Unlike the other StringPreference factories, this one also takes the Gson provider.
    this.provideLastUpdateTimestampPreferenceProvider =
        DoubleCheck.provider(
            PrefsModule_ProvideLastUpdateTimestampPreferenceFactory.create(
                builder.prefsModule, provideSharedPreferencesProvider, provideGsonProvider));

    this.provideAdvertisementIdFetchedPreferenceProvider =
        DoubleCheck.provider(
            PrefsModule_ProvideAdvertisementIdFetchedPreferenceFactory.create(
                builder.prefsModule, provideSharedPreferencesProvider));

    this.provideUuidPreferenceProvider =
        DoubleCheck.provider(
            PrefsModule_ProvideUuidPreferenceFactory.create(
                builder.prefsModule, provideSharedPreferencesProvider));

    // Created only after every preference provider exists, since it takes all of them. A provider
    // assigned after this statement would reach this injector as null.
    this.prefsRepositoryMembersInjector =
        PrefsRepository_MembersInjector.create(
            provideFirstTimePreferenceProvider,
            provideVersionCodePreferenceProvider,
            provideStickersUrlPreferenceProvider,
            provideChatHeadPreferenceProvider,
            provideChatHeadXPositionPreferenceProvider,
            provideChatHeadYPositionPreferenceProvider,
            provideShownOnboardingDialogPreferenceProvider,
            provideShownLongTapNotificationPreferenceProvider,
            provideOnboardingRulesPreferenceProvider,
            provideCountFbCommentsFirstNotificationPreferenceProvider,
            provideConfirmedSaveMp4PreferenceProvider,
            provideFirebaseTokenPreferenceProvider,
            provideBadgeCountPreferenceProvider,
            provideCurrentStickersCountPreferenceProvider,
            provideFbCommentsFirstTimePreferenceProvider,
            provideChatHeadAlreadyDrawnPreferenceProvider,
            provideOnboardingCountPreferenceProvider,
            provideDetectedDrawDeactivatedPreferenceProvider,
            provideShownOnboardingTutorialPreferenceProvider,
            provideShownOnboardinghareTipPreferenceProvider,
            provideStickerShareCountPreferenceProvider,
            provideAccessibilityServiceOnceEnabledPreferenceProvider,
            provideBubbleComponentsPreferenceProvider,
            provideBubbleDismissesCountPreferenceProvider,
            provideShownOnboardingFacebookPreferenceProvider,
            provideShownTutorialTextSlidePreferenceProvider,
            provideShownTooltipEditTextPreferenceProvider,
            provideAppRatePreferenceProvider,
            provideCountryCodePreferenceProvider,
            provideInviteFriendsDialogCounterPreferenceProvider,
            provideInviteFriendsDialogActionTakenPreferenceProvider,
            provideUserPreferenceProvider,
            provideInstallReferrerPreferenceProvider,
            provideStickersToClaimCountPreferenceProvider,
            provideClaimCountPreferenceProvider,
            provideBubbleShownPreferenceProvider,
            provideJustDismissedDisableBubbleDialogPreferenceProvider,
            provideDynamicScreenPreferenceProvider,
            provideLastUpdateTimestampPreferenceProvider,
            provideAdvertisementIdFetchedPreferenceProvider,
            provideUuidPreferenceProvider);

    // GifView takes the database repository, prefs repository and analytics.
    this.gifViewMembersInjector =
        GifView_MembersInjector.create(
            provideDatabaseRepositoryProvider,
            providePrefsRepositoryProvider,
            provideAnalyticsProvider);

    // CountryFlagView, ChatHeadView and RateDialog each take only the prefs repository.
    this.countryFlagViewMembersInjector =
        CountryFlagView_MembersInjector.create(providePrefsRepositoryProvider);

    this.chatHeadViewMembersInjector =
        ChatHeadView_MembersInjector.create(providePrefsRepositoryProvider);

    this.rateDialogMembersInjector = RateDialog_MembersInjector.create(providePrefsRepositoryProvider);

    this.dismissBubbleActivityMembersInjector =
        DismissBubbleActivity_MembersInjector.create(
            provideAnalyticsProvider, providePrefsRepositoryProvider);

    // Assigned last. It depends only on the Application provider, and nothing else in this class
    // uses it.
    this.provideForegroundProvider =
        DoubleCheck.provider(
            AppModule_ProvideForegroundFactory.create(builder.appModule, provideApplicationProvider));
  }

  @Override
  public void inject(StickersApplication stickersApplication) {
    stickersApplicationMembersInjector.injectMembers(stickersApplication);
  }

  /**
   * Sets the analytics, foreground package handler and prefs repository members of the service.
   */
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
  public void inject(
      StickersFirebaseInstanceIdService stickersFirebaseInstanceIdService) {
    stickersFirebaseInstanceIdServiceMembersInjector.injectMembers(stickersFirebaseInstanceIdService);
  }

  @Override
  public void inject(
      StickersFirebaseMessagingService stickersFirebaseMessagingService) {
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

  /**
   * Setting members here can trigger the first creation of DataRepository and everything it
   * depends on.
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
   * Sets the sticker sharer, analytics, both repositories and DataRepository members.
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
   * Sets every preference member on the repository passed in. Calling this with the instance from
   * prefsRepository() gives the shared repository the same preference objects the accessors below
   * return.
   */
  @Override
  public void inject(PrefsRepository prefsRepository) {
    prefsRepositoryMembersInjector.injectMembers(prefsRepository);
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
   * Each accessor returns the component-wide instance. On the first call it builds that instance
   * and any dependencies not yet built.
   */
  @Override
  public AppManager appManager() {
    // Example: if this is the first call, AppManager triggers DataRepository, BadgeHandler,
    // analytics (Tracker and Context first), PrefsRepository and LanguageUtils. LanguageUtils
    // reuses the DataRepository and analytics already cached.
    return provideAppManagerProvider.get();
  }

  @Override
  public DataRepository dataManager() {
    return provideDataManagerProvider.get();
  }

  @Override
  public ForegroundDetector foregroundDetector() {
    // Building the detector needs only the Application, so the first call to this accessor creates
    // nothing else.
    return provideForegroundProvider.get();
  }

  @Override
  public DatabaseRepository databaseRepository() {
    return provideDatabaseRepositoryProvider.get();
  }

  @Override
  public PrefsRepository prefsRepository() {
    // Returns the repository as PrefsModule built it. Its preference members are set only through
    // inject(PrefsRepository).
    return providePrefsRepositoryProvider.get();
  }

  @Override
  public Context context() {
    // Every Context-dependent object in this component received this same instance.
    return provideContextProvider.get();
  }

  @Override
  public AnalyticsHandler analytics() {
    return provideAnalyticsProvider.get();
  }

  @Override
  public BubbleForegroundPackageHandler foregroundPackageNameHandler() {
    // The same handler instance the two services and the sticker sharer receive.
    return provideForegroundPackageNameHandlerProvider.get();
  }

  @Override
  public StickerSharer stickerSharer() {
    return provideStickerSharerProvider.get();
  }

  @Override
  public BadgeHandler badgeHandler() {
    return provideBadgeHandlerProvider.get();
  }

  @Override
  public LanguageUtils languageUtils() {
    return provideLanguageUtilsProvider.get();
  }

  /**
   * Each preference accessor returns the cached preference built from the shared
   * SharedPreferences, so values written through it are seen by the PrefsRepository fields that
   * hold the same object.
   */
  @Override
  public BooleanPreference firstTimePref() {
    return provideFirstTimePreferenceProvider.get();
  }

  @Override
  public IntPreference versionCodePref() {
    return provideVersionCodePreferenceProvider.get();
  }

  @Override
  public StringPreference stickersUrlPref() {
    return provideStickersUrlPreferenceProvider.get();
  }

  @Override
  public BooleanPreference chatHeadPref() {
    return provideChatHeadPreferenceProvider.get();
  }

  /**
   * Returns the chat-head X position preference; the Y accessor below returns the chat-head Y
   * position preference.
   */
  @Override
  public IntPreference bubbleXPositionPref() {
    return provideChatHeadXPositionPreferenceProvider.get();
  }

  @Override
  public IntPreference bubbleYPositionPref() {
    return provideChatHeadYPositionPreferenceProvider.get();
  }

  /**
   * Returns the preference built by the ShownOnboardingDialog factory.
   */
  @Override
  public BooleanPreference shownOnboardingPref() {
    return provideShownOnboardingDialogPreferenceProvider.get();
  }

  @Override
  public BooleanPreference shownLongTapNotificationPref() {
    return provideShownLongTapNotificationPreferenceProvider.get();
  }

  @Override
  public GsonPreference<OnboardingRulesPref> onboardingRulesPref() {
    return provideOnboardingRulesPreferenceProvider.get();
  }

  @Override
  public IntPreference countFbCommentsFirstNotificationPref() {
    return provideCountFbCommentsFirstNotificationPreferenceProvider.get();
  }

  @Override
  public BooleanPreference confirmedSaveMp4Pref() {
    return provideConfirmedSaveMp4PreferenceProvider.get();
  }

  @Override
  public StringPreference firebaseToken() {
    return provideFirebaseTokenPreferenceProvider.get();
  }

  @Override
  public IntPreference badgeCountPref() {
    return provideBadgeCountPreferenceProvider.get();
  }

  @Override
  public IntPreference currentStickersCountPref() {
    return provideCurrentStickersCountPreferenceProvider.get();
  }

  @Override
  public BooleanPreference fbCommentsFirstTimePref() {
    return provideFbCommentsFirstTimePreferenceProvider.get();
  }

  @Override
  public BooleanPreference chatHeadAlreadyDrawnPref() {
    return provideChatHeadAlreadyDrawnPreferenceProvider.get();
  }

  @Override
  public IntPreference onboardingCountPref() {
    return provideOnboardingCountPreferenceProvider.get();
  }

  @Override
  public BooleanPreference detectedDrawDeactivatedPref() {
    return provideDetectedDrawDeactivatedPreferenceProvider.get();
  }

  @Override
  public BooleanPreference shownOnboardingTutorialPref() {
    return provideShownOnboardingTutorialPreferenceProvider.get();
  }

  /**
   * Returns the preference from the provider named ShownOnboardinghareTip.
   */
  @Override
  public BooleanPreference shownOnboardingShareTipPref() {
    return provideShownOnboardinghareTipPreferenceProvider.get();
  }

  @Override
  public IntPreference stickerShareCountPref() {
    return provideStickerShareCountPreferenceProvider.get();
  }

  @Override
  public BooleanPreference accessibilityServiceOnceEnabled() {
    return provideAccessibilityServiceOnceEnabledPreferenceProvider.get();
  }

  /**
   * Returns the preference built by the BubbleComponents factory.
   */
  @Override
  public GsonPreference<BubblePackagesPref> bubblePackagesPref() {
    return provideBubbleComponentsPreferenceProvider.get();
  }

  @Override
  public BooleanPreference shownOnboardingFacebook() {
    return provideShownOnboardingFacebookPreferenceProvider.get();
  }

  @Override
  public BooleanPreference shownTutorialTextSlide() {
    return provideShownTutorialTextSlidePreferenceProvider.get();
  }

  @Override
  public BooleanPreference shownTooltipEditText() {
    return provideShownTooltipEditTextPreferenceProvider.get();
  }

  /**
   * Returns the preference built by the AppRate factory.
   */
  @Override
  public BooleanPreference appRatedPref() {
    return provideAppRatePreferenceProvider.get();
  }

  @Override
  public StringPreference countryCodePref() {
    return provideCountryCodePreferenceProvider.get();
  }

  @Override
  public IntPreference bubbleDismissesCountPref() {
    return provideBubbleDismissesCountPreferenceProvider.get();
  }

  @Override
  public IntPreference inviteFriendsDialogCounterPref() {
    return provideInviteFriendsDialogCounterPreferenceProvider.get();
  }

  @Override
  public BooleanPreference inviteFriendsDialogActionTakenPref() {
    return provideInviteFriendsDialogActionTakenPreferenceProvider.get();
  }

  @Override
  public GsonPreference<User> userPref() {
    return provideUserPreferenceProvider.get();
  }

  @Override
  public StringPreference installReferrerPref() {
    return provideInstallReferrerPreferenceProvider.get();
  }

  /**
   * Returns the preference built by the StickersToClaimCount factory.
   */
  @Override
  public IntPreference stickersToClaimPref() {
    return provideStickersToClaimCountPreferenceProvider.get();
  }

  @Override
  public BooleanPreference justDismissedDisableBubbleDialogPref() {
    return provideJustDismissedDisableBubbleDialogPreferenceProvider.get();
  }

  /**
   * Returns the preference built by the ClaimCount factory.
   */
  @Override
  public IntPreference claimClountPref() {
    return provideClaimCountPreferenceProvider.get();
  }

  /**
   * Returns the preference built by the BubbleShown factory.
   */
  @Override
  public BooleanPreference bubbleTutorialShownPref() {
    return provideBubbleShownPreferenceProvider.get();
  }

  @Override
  public GsonPreference<DynamicScreen> dynamicScreenPref() {
    return provideDynamicScreenPreferenceProvider.get();
  }

  /**
   * A StringPreference whose factory also received Gson.
   */
  @Override
  public StringPreference lastUpdateTimestamp() {
    return provideLastUpdateTimestampPreferenceProvider.get();
  }

  @Override
  public BooleanPreference advertisementIdFetched() {
    return provideAdvertisementIdFetchedPreferenceProvider.get();
  }

  @Override
  public StringPreference uuid() {
    return provideUuidPreferenceProvider.get();
  }

  /**
   * Collects module instances before the component is created. Only appModule has a setter, so the
   * other modules are always default instances made in build().
   */
  public static final class Builder {
    /**
     * Every module field except appModule is filled in only by build().
     */
    private DomainModule domainModule;

    private AppModule appModule;

    private DataModule dataModule;

    private PrefsModule prefsModule;

    private RemoteModule remoteModule;

    private DatabaseModule databaseModule;

    private LanguageModule languageModule;

    /**
     * Private, so builder() is the only way to get a Builder.
     */
    private Builder() {}

    /**
     * Checks and defaults the module fields, then creates the component from them. Calling this
     * twice on one Builder reuses the same module objects, but each component still gets its own
     * providers and cached instances.
     */
    public AppComponent build() {
      // No default exists for appModule. Without it this throws IllegalStateException with the
      // message "com.pelderen.stickers.injection.AppModule must be set".
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      // Each remaining module is created with its no-argument constructor when absent, so
      // initialize never reads a null module.
      if (dataModule == null) {
        this.dataModule = new DataModule();
      }
      if (prefsModule == null) {
        this.prefsModule = new PrefsModule();
      }
      if (remoteModule == null) {
        this.remoteModule = new RemoteModule();
      }
      if (databaseModule == null) {
        this.databaseModule = new DatabaseModule();
      }
      if (languageModule == null) {
        this.languageModule = new LanguageModule();
      }
      // DomainModule gets the same default treatment; it supplies the foreground package handler.
      if (domainModule == null) {
        this.domainModule = new DomainModule();
      }
      // Creating the component runs initialize with this Builder's modules.
      return new DaggerAppComponent(this);
    }

    /**
     * Sets the one required module and returns this Builder so the build() call can be chained.
     */
    public Builder appModule(AppModule appModule) {
      // A null argument throws NullPointerException here, so the error appears at the setter
      // rather than later in build().
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }
  }
}
