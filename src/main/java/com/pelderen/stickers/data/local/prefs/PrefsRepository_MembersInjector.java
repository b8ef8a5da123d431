/*
 * Fills the preference fields of a PrefsRepository instance from Dagger providers, one provider
 * per field. The constructor, or the static create method, takes 41 javax.inject.Provider
 * references in a fixed order and stores each in a final field; nothing is fetched at that point.
 * Later, each injectMembers call checks the target for null, then calls get() on every provider in
 * field declaration order and writes the result straight into the matching field of the
 * repository. The injector keeps no state besides these provider references, so one instance can
 * inject any number of repositories, and each call asks every provider again.
 */
package com.pelderen.stickers.data.local.prefs;

import com.pelderen.stickers.data.local.prefs.model.BubblePackagesPref;
import com.pelderen.stickers.data.local.prefs.model.OnboardingRulesPref;
import com.pelderen.stickers.data.local.prefs.util.BooleanPreference;
import com.pelderen.stickers.data.local.prefs.util.GsonPreference;
import com.pelderen.stickers.data.local.prefs.util.IntPreference;
import com.pelderen.stickers.data.local.prefs.util.StringPreference;
import com.pelderen.stickers.domain.model.DynamicScreen;
import com.pelderen.stickers.domain.model.User;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Implements Dagger's MembersInjector so a component can populate a PrefsRepository after the
 * repository exists, instead of through its constructor. Because the writes go directly to fields,
 * those fields on PrefsRepository must stay visible within this package and keep the exact names
 * and types used in injectMembers; renaming or retyping one breaks this class at compile time.
 */
public final class PrefsRepository_MembersInjector
		implements MembersInjector<PrefsRepository>
{
	/**
	 * Provider fields are final and set once by the constructor. Their declaration order matches
	 * the constructor parameters, the create parameters and the assignment order in injectMembers.
	 */
	private final Provider<BooleanPreference> firstTimePreferenceProvider;

	private final Provider<IntPreference> versionCodePreferenceProvider;

	private final Provider<StringPreference> stickersUrlPreferenceProvider;

	private final Provider<BooleanPreference> chatHeadPreferenceProvider;

	/**
	 * The X and Y position providers sit next to each other with the same IntPreference type, so
	 * swapping them in a caller's argument list would compile and silently exchange the two
	 * preferences.
	 */
	private final Provider<IntPreference> chatHeadXPositionPreferenceProvider;

	private final Provider<IntPreference> chatHeadYPositionPreferenceProvider;

	private final Provider<BooleanPreference> shownOnboardingDialogPreferenceProvider;

	private final Provider<BooleanPreference> shownLongTapNotificationPreferenceProvider;

	/**
	 * GsonPreference is parameterized by the stored model: OnboardingRulesPref here, and
	 * BubblePackagesPref, User and DynamicScreen further down. Each of these four providers can
	 * therefore only pair with a repository field of the matching generic type.
	 */
	private final Provider<GsonPreference<OnboardingRulesPref>> onboardingRulesPreferenceProvider;

	private final Provider<IntPreference> countFbCommentsFirstNotificationPreferenceProvider;

	private final Provider<BooleanPreference> confirmedSaveMp4PreferenceProvider;

	private final Provider<StringPreference> firebaseTokenPreferenceProvider;

	private final Provider<IntPreference> badgeCountPreferenceProvider;

	private final Provider<IntPreference> currentStickersCountPreferenceProvider;

	private final Provider<BooleanPreference> fbCommentsFirstTimePreferenceProvider;

	private final Provider<BooleanPreference> chatHeadAlreadyDrawnPreferenceProvider;

	private final Provider<IntPreference> onboardingCountPreferenceProvider;

	private final Provider<BooleanPreference> detectedDrawDeactivatedPreferenceProvider;

	private final Provider<BooleanPreference> shownOnboardingTutorialPreferenceProvider;

	private final Provider<BooleanPreference> shownOnboardingShareTipPreferenceProvider;

	private final Provider<IntPreference> stickerShareCountPreferenceProvider;

	private final Provider<BooleanPreference> accessibilityServiceOnceEnabledPreferenceProvider;

	/**
	 * The name says components while the model type is BubblePackagesPref; the target field is
	 * bubbleComponentsPreference, and the generic type, not the name, decides what the provider
	 * must supply.
	 */
	private final Provider<GsonPreference<BubblePackagesPref>> bubbleComponentsPreferenceProvider;

	private final Provider<IntPreference> bubbleDismissesCountPreferenceProvider;

	private final Provider<BooleanPreference> shownOnboardingFacebookPreferenceProvider;

	private final Provider<BooleanPreference> shownTutorialTextSlidePreferenceProvider;

	private final Provider<BooleanPreference> shownTooltipEditTextProvider;

	private final Provider<BooleanPreference> appRatedPreferenceProvider;

	private final Provider<StringPreference> countryCodePreferenceProvider;

	private final Provider<IntPreference> inviteFriendsDialogCounterPreferenceProvider;

	private final Provider<BooleanPreference> inviteFriendsDialogActionTakenPreferenceProvider;

	private final Provider<GsonPreference<User>> userPreferenceProvider;

	private final Provider<StringPreference> installReferrerPreferenceProvider;

	private final Provider<IntPreference> stickersToClaimCountPreferenceProvider;

	private final Provider<IntPreference> claimCountPreferenceProvider;

	private final Provider<BooleanPreference> bubbleTutorialPreferenceProvider;

	private final Provider<BooleanPreference> justDismissedDisableBubbleDialogProvider;

	private final Provider<GsonPreference<DynamicScreen>> dynamicScreenPreferenceProvider;

	private final Provider<StringPreference> lastUpdateTimestampProvider;

	private final Provider<BooleanPreference> advertisementIdFetchedProvider;

	/**
	 * Last provider in the sequence; uuid closes the order in the constructor, in create and in
	 * injectMembers alike.
	 */
	private final Provider<StringPreference> uuidProvider;

	/**
	 * Stores each provider without calling it, so building the injector triggers no preference
	 * lookups. Arguments are matched by position only. Many neighbours share BooleanPreference,
	 * IntPreference or StringPreference, so the compiler catches a misordering only when it
	 * crosses types. No argument is checked for null here; a null provider surfaces later as a
	 * NullPointerException when injectMembers calls get() on it.
	 */
	public PrefsRepository_MembersInjector(
			Provider<BooleanPreference> firstTimePreferenceProvider,
			Provider<IntPreference> versionCodePreferenceProvider,
			Provider<StringPreference> stickersUrlPreferenceProvider,
			Provider<BooleanPreference> chatHeadPreferenceProvider,
			Provider<IntPreference> chatHeadXPositionPreferenceProvider,
			Provider<IntPreference> chatHeadYPositionPreferenceProvider,
			Provider<BooleanPreference> shownOnboardingDialogPreferenceProvider,
			Provider<BooleanPreference> shownLongTapNotificationPreferenceProvider,
			Provider<GsonPreference<OnboardingRulesPref>> onboardingRulesPreferenceProvider,
			Provider<IntPreference> countFbCommentsFirstNotificationPreferenceProvider,
			Provider<BooleanPreference> confirmedSaveMp4PreferenceProvider,
			Provider<StringPreference> firebaseTokenPreferenceProvider,
			Provider<IntPreference> badgeCountPreferenceProvider,
			Provider<IntPreference> currentStickersCountPreferenceProvider,
			Provider<BooleanPreference> fbCommentsFirstTimePreferenceProvider,
			Provider<BooleanPreference> chatHeadAlreadyDrawnPreferenceProvider,
			Provider<IntPreference> onboardingCountPreferenceProvider,
			Provider<BooleanPreference> detectedDrawDeactivatedPreferenceProvider,
			Provider<BooleanPreference> shownOnboardingTutorialPreferenceProvider,
			Provider<BooleanPreference> shownOnboardingShareTipPreferenceProvider,
			Provider<IntPreference> stickerShareCountPreferenceProvider,
			Provider<BooleanPreference> accessibilityServiceOnceEnabledPreferenceProvider,
			Provider<GsonPreference<BubblePackagesPref>> bubbleComponentsPreferenceProvider,
			Provider<IntPreference> bubbleDismissesCountPreferenceProvider,
			Provider<BooleanPreference> shownOnboardingFacebookPreferenceProvider,
			Provider<BooleanPreference> shownTutorialTextSlidePreferenceProvider,
			Provider<BooleanPreference> shownTooltipEditTextProvider,
			Provider<BooleanPreference> appRatedPreferenceProvider,
			Provider<StringPreference> countryCodePreferenceProvider,
			Provider<IntPreference> inviteFriendsDialogCounterPreferenceProvider,
			Provider<BooleanPreference> inviteFriendsDialogActionTakenPreferenceProvider,
			Provider<GsonPreference<User>> userPreferenceProvider,
			Provider<StringPreference> installReferrerPreferenceProvider,
			Provider<IntPreference> stickersToClaimCountPreferenceProvider,
			Provider<IntPreference> claimCountPreferenceProvider,
			Provider<BooleanPreference> bubbleTutorialPreferenceProvider,
			Provider<BooleanPreference> justDismissedDisableBubbleDialogProvider,
			Provider<GsonPreference<DynamicScreen>> dynamicScreenPreferenceProvider,
			Provider<StringPreference> lastUpdateTimestampProvider,
			Provider<BooleanPreference> advertisementIdFetchedProvider,
			Provider<StringPreference> uuidProvider) {
		// Assignments mirror the parameter list one to one. Adding a preference means adding a
		// parameter, a field and an assignment here, plus matching entries in create and in
		// injectMembers.
		this.firstTimePreferenceProvider = firstTimePreferenceProvider;
		this.versionCodePreferenceProvider = versionCodePreferenceProvider;
		this.stickersUrlPreferenceProvider = stickersUrlPreferenceProvider;
		this.chatHeadPreferenceProvider = chatHeadPreferenceProvider;
		this.chatHeadXPositionPreferenceProvider = chatHeadXPositionPreferenceProvider;
		this.chatHeadYPositionPreferenceProvider = chatHeadYPositionPreferenceProvider;
		this.shownOnboardingDialogPreferenceProvider = shownOnboardingDialogPreferenceProvider;
		this.shownLongTapNotificationPreferenceProvider = shownLongTapNotificationPreferenceProvider;
		this.onboardingRulesPreferenceProvider = onboardingRulesPreferenceProvider;
		this.countFbCommentsFirstNotificationPreferenceProvider = countFbCommentsFirstNotificationPreferenceProvider;
		this.confirmedSaveMp4PreferenceProvider = confirmedSaveMp4PreferenceProvider;
		this.firebaseTokenPreferenceProvider = firebaseTokenPreferenceProvider;
		this.badgeCountPreferenceProvider = badgeCountPreferenceProvider;
		this.currentStickersCountPreferenceProvider = currentStickersCountPreferenceProvider;
		this.fbCommentsFirstTimePreferenceProvider = fbCommentsFirstTimePreferenceProvider;
		this.chatHeadAlreadyDrawnPreferenceProvider = chatHeadAlreadyDrawnPreferenceProvider;
		this.onboardingCountPreferenceProvider = onboardingCountPreferenceProvider;
		this.detectedDrawDeactivatedPreferenceProvider = detectedDrawDeactivatedPreferenceProvider;
		this.shownOnboardingTutorialPreferenceProvider = shownOnboardingTutorialPreferenceProvider;
		this.shownOnboardingShareTipPreferenceProvider = shownOnboardingShareTipPreferenceProvider;
		this.stickerShareCountPreferenceProvider = stickerShareCountPreferenceProvider;
		this.accessibilityServiceOnceEnabledPreferenceProvider = accessibilityServiceOnceEnabledPreferenceProvider;
		this.bubbleComponentsPreferenceProvider = bubbleComponentsPreferenceProvider;
		this.bubbleDismissesCountPreferenceProvider = bubbleDismissesCountPreferenceProvider;
		this.shownOnboardingFacebookPreferenceProvider = shownOnboardingFacebookPreferenceProvider;
		this.shownTutorialTextSlidePreferenceProvider = shownTutorialTextSlidePreferenceProvider;
		this.shownTooltipEditTextProvider = shownTooltipEditTextProvider;
		this.appRatedPreferenceProvider = appRatedPreferenceProvider;
		this.countryCodePreferenceProvider = countryCodePreferenceProvider;
		this.inviteFriendsDialogCounterPreferenceProvider = inviteFriendsDialogCounterPreferenceProvider;
		this.inviteFriendsDialogActionTakenPreferenceProvider = inviteFriendsDialogActionTakenPreferenceProvider;
		this.userPreferenceProvider = userPreferenceProvider;
		this.installReferrerPreferenceProvider = installReferrerPreferenceProvider;
		this.stickersToClaimCountPreferenceProvider = stickersToClaimCountPreferenceProvider;
		this.claimCountPreferenceProvider = claimCountPreferenceProvider;
		this.bubbleTutorialPreferenceProvider = bubbleTutorialPreferenceProvider;
		this.justDismissedDisableBubbleDialogProvider = justDismissedDisableBubbleDialogProvider;
		this.dynamicScreenPreferenceProvider = dynamicScreenPreferenceProvider;
		this.lastUpdateTimestampProvider = lastUpdateTimestampProvider;
		this.advertisementIdFetchedProvider = advertisementIdFetchedProvider;
		this.uuidProvider = uuidProvider;
	}

	/**
	 * Static factory that forwards its 41 arguments unchanged, in the same order, to the
	 * constructor and returns the result typed as the MembersInjector interface, so callers depend
	 * only on that interface. Its parameter order must stay identical to the constructor's, or
	 * providers land in the wrong fields.
	 */
	public static MembersInjector<PrefsRepository> create(
			Provider<BooleanPreference> firstTimePreferenceProvider,
			Provider<IntPreference> versionCodePreferenceProvider,
			Provider<StringPreference> stickersUrlPreferenceProvider,
			Provider<BooleanPreference> chatHeadPreferenceProvider,
			Provider<IntPreference> chatHeadXPositionPreferenceProvider,
			Provider<IntPreference> chatHeadYPositionPreferenceProvider,
			Provider<BooleanPreference> shownOnboardingDialogPreferenceProvider,
			Provider<BooleanPreference> shownLongTapNotificationPreferenceProvider,
			Provider<GsonPreference<OnboardingRulesPref>> onboardingRulesPreferenceProvider,
			Provider<IntPreference> countFbCommentsFirstNotificationPreferenceProvider,
			Provider<BooleanPreference> confirmedSaveMp4PreferenceProvider,
			Provider<StringPreference> firebaseTokenPreferenceProvider,
			Provider<IntPreference> badgeCountPreferenceProvider,
			Provider<IntPreference> currentStickersCountPreferenceProvider,
			Provider<BooleanPreference> fbCommentsFirstTimePreferenceProvider,
			Provider<BooleanPreference> chatHeadAlreadyDrawnPreferenceProvider,
			Provider<IntPreference> onboardingCountPreferenceProvider,
			Provider<BooleanPreference> detectedDrawDeactivatedPreferenceProvider,
			Provider<BooleanPreference> shownOnboardingTutorialPreferenceProvider,
			Provider<BooleanPreference> shownOnboardingShareTipPreferenceProvider,
			Provider<IntPreference> stickerShareCountPreferenceProvider,
			Provider<BooleanPreference> accessibilityServiceOnceEnabledPreferenceProvider,
			Provider<GsonPreference<BubblePackagesPref>> bubbleComponentsPreferenceProvider,
			Provider<IntPreference> bubbleDismissesCountPreferenceProvider,
			Provider<BooleanPreference> shownOnboardingFacebookPreferenceProvider,
			Provider<BooleanPreference> shownTutorialTextSlidePreferenceProvider,
			Provider<BooleanPreference> shownTooltipEditTextProvider,
			Provider<BooleanPreference> appRatedPreferenceProvider,
			Provider<StringPreference> countryCodePreferenceProvider,
			Provider<IntPreference> inviteFriendsDialogCounterPreferenceProvider,
			Provider<BooleanPreference> inviteFriendsDialogActionTakenPreferenceProvider,
			Provider<GsonPreference<User>> userPreferenceProvider,
			Provider<StringPreference> installReferrerPreferenceProvider,
			Provider<IntPreference> stickersToClaimCountPreferenceProvider,
			Provider<IntPreference> claimCountPreferenceProvider,
			Provider<BooleanPreference> bubbleTutorialPreferenceProvider,
			Provider<BooleanPreference> justDismissedDisableBubbleDialogProvider,
			Provider<GsonPreference<DynamicScreen>> dynamicScreenPreferenceProvider,
			Provider<StringPreference> lastUpdateTimestampProvider,
			Provider<BooleanPreference> advertisementIdFetchedProvider,
			Provider<StringPreference> uuidProvider) {
		// A new injector is built on every call and nothing is cached, so two calls with the same
		// providers give two separate injectors that behave the same way.
		return new PrefsRepository_MembersInjector(
			firstTimePreferenceProvider, 
			versionCodePreferenceProvider, 
			stickersUrlPreferenceProvider, 
			chatHeadPreferenceProvider, 
			chatHeadXPositionPreferenceProvider, 
			chatHeadYPositionPreferenceProvider, 
			shownOnboardingDialogPreferenceProvider, 
			shownLongTapNotificationPreferenceProvider, 
			onboardingRulesPreferenceProvider, 
			countFbCommentsFirstNotificationPreferenceProvider, 
			confirmedSaveMp4PreferenceProvider, 
			firebaseTokenPreferenceProvider, 
			badgeCountPreferenceProvider, 
			currentStickersCountPreferenceProvider, 
			fbCommentsFirstTimePreferenceProvider, 
			chatHeadAlreadyDrawnPreferenceProvider, 
			onboardingCountPreferenceProvider, 
			detectedDrawDeactivatedPreferenceProvider, 
			shownOnboardingTutorialPreferenceProvider, 
			shownOnboardingShareTipPreferenceProvider, 
			stickerShareCountPreferenceProvider, 
			accessibilityServiceOnceEnabledPreferenceProvider, 
			bubbleComponentsPreferenceProvider, 
			bubbleDismissesCountPreferenceProvider, 
			shownOnboardingFacebookPreferenceProvider, 
			shownTutorialTextSlidePreferenceProvider, 
			shownTooltipEditTextProvider, 
			appRatedPreferenceProvider, 
			countryCodePreferenceProvider, 
			inviteFriendsDialogCounterPreferenceProvider, 
			inviteFriendsDialogActionTakenPreferenceProvider, 
			userPreferenceProvider, 
			installReferrerPreferenceProvider, 
			stickersToClaimCountPreferenceProvider, 
			claimCountPreferenceProvider, 
			bubbleTutorialPreferenceProvider, 
			justDismissedDisableBubbleDialogProvider, 
			dynamicScreenPreferenceProvider, 
			lastUpdateTimestampProvider, 
			advertisementIdFetchedProvider, 
			uuidProvider);
	}

	/**
	 * Performs the field injection for one repository. Every provider's get() runs once per call,
	 * in field declaration order. Whether repeated calls or different repositories receive the
	 * same preference object depends on how each provider was bound, not on this class.
	 */
	@Override
	public void injectMembers(PrefsRepository instance) {
		// The null check comes first, so a null target fails with a descriptive
		// NullPointerException before any provider is asked for a value.
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}

		// Assignments run one after another with no rollback. If a provider's get() throws, fields
		// assigned before it keep their new values and the remaining ones are left as they were,
		// leaving the repository partly injected.
		instance.firstTimePreference = firstTimePreferenceProvider.get();

		instance.versionCodePreference = versionCodePreferenceProvider.get();

		instance.stickersUrlPreference = stickersUrlPreferenceProvider.get();

		instance.chatHeadPreference = chatHeadPreferenceProvider.get();

		instance.chatHeadXPositionPreference = chatHeadXPositionPreferenceProvider.get();

		instance.chatHeadYPositionPreference = chatHeadYPositionPreferenceProvider.get();

		instance.shownOnboardingDialogPreference = shownOnboardingDialogPreferenceProvider.get();

		instance.shownLongTapNotificationPreference = shownLongTapNotificationPreferenceProvider.get();

		// This and the other GsonPreference targets receive whatever object their providers
		// return; this method does not read, parse or convert any stored value.
		instance.onboardingRulesPreference = onboardingRulesPreferenceProvider.get();

		instance.countFbCommentsFirstNotificationPreference = countFbCommentsFirstNotificationPreferenceProvider.get();

		instance.confirmedSaveMp4Preference = confirmedSaveMp4PreferenceProvider.get();

		instance.firebaseTokenPreference = firebaseTokenPreferenceProvider.get();

		instance.badgeCountPreference = badgeCountPreferenceProvider.get();

		instance.currentStickersCountPreference = currentStickersCountPreferenceProvider.get();

		instance.fbCommentsFirstTimePreference = fbCommentsFirstTimePreferenceProvider.get();

		instance.chatHeadAlreadyDrawnPreference = chatHeadAlreadyDrawnPreferenceProvider.get();

		// Counter-style targets such as this one receive IntPreference objects; injection hands
		// over the object itself, so no count is read or changed here.
		instance.onboardingCountPreference = onboardingCountPreferenceProvider.get();

		instance.detectedDrawDeactivatedPreference = detectedDrawDeactivatedPreferenceProvider.get();

		instance.shownOnboardingTutorialPreference = shownOnboardingTutorialPreferenceProvider.get();

		instance.shownOnboardingShareTipPreference = shownOnboardingShareTipPreferenceProvider.get();

		instance.stickerShareCountPreference = stickerShareCountPreferenceProvider.get();

		instance.accessibilityServiceOnceEnabledPreference = accessibilityServiceOnceEnabledPreferenceProvider.get();

		instance.bubbleComponentsPreference = bubbleComponentsPreferenceProvider.get();

		instance.bubbleDismissesCountPreference = bubbleDismissesCountPreferenceProvider.get();

		instance.shownOnboardingFacebookPreference = shownOnboardingFacebookPreferenceProvider.get();

		instance.shownTutorialTextSlidePreference = shownTutorialTextSlidePreferenceProvider.get();

		// Each target name is the provider name without its Provider suffix. For this field, and
		// for justDismissedDisableBubbleDialog, lastUpdateTimestamp, advertisementIdFetched and
		// uuid below, the result has no Preference suffix, so a search for fields ending in
		// Preference on the repository will miss them.
		instance.shownTooltipEditText = shownTooltipEditTextProvider.get();

		instance.appRatedPreference = appRatedPreferenceProvider.get();

		instance.countryCodePreference = countryCodePreferenceProvider.get();

		instance.inviteFriendsDialogCounterPreference = inviteFriendsDialogCounterPreferenceProvider.get();

		instance.inviteFriendsDialogActionTakenPreference = inviteFriendsDialogActionTakenPreferenceProvider.get();

		instance.userPreference = userPreferenceProvider.get();

		instance.installReferrerPreference = installReferrerPreferenceProvider.get();

		instance.stickersToClaimCountPreference = stickersToClaimCountPreferenceProvider.get();

		instance.claimCountPreference = claimCountPreferenceProvider.get();

		instance.bubbleTutorialPreference = bubbleTutorialPreferenceProvider.get();

		instance.justDismissedDisableBubbleDialog = justDismissedDisableBubbleDialogProvider.get();

		instance.dynamicScreenPreference = dynamicScreenPreferenceProvider.get();

		instance.lastUpdateTimestamp = lastUpdateTimestampProvider.get();

		instance.advertisementIdFetched = advertisementIdFetchedProvider.get();

		// uuid is the last field written. Once this line completes, each of the 41 fields above
		// holds exactly what its provider returned during this call.
		instance.uuid = uuidProvider.get();
	}
}
