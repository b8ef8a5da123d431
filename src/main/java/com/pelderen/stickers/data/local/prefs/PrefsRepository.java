/*
 * Keeps the app's persisted settings, flags and counters behind one facade, with every public
 * method touching exactly one typed preference wrapper. The wrappers hold an int, boolean, string
 * or Gson-serialized object and are filled in by the inject call in the constructor. Most methods
 * are plain pass-throughs to get, set or increment. A few add logic: the bubble-component map is
 * read, changed and written back, a missing user becomes a fresh User, the country code is
 * lowercased, one flag resets itself after being read, and the update timestamp only moves
 * forward.
 */
package com.pelderen.stickers.data.local.prefs;

import com.pelderen.stickers.component.StickersApplication;
import com.pelderen.stickers.data.local.prefs.model.BubblePackagesPref;
import com.pelderen.stickers.data.local.prefs.model.OnboardingRulesPref;
import com.pelderen.stickers.data.local.prefs.util.BooleanPreference;
import com.pelderen.stickers.data.local.prefs.util.GsonPreference;
import com.pelderen.stickers.data.local.prefs.util.IntPreference;
import com.pelderen.stickers.data.local.prefs.util.StringPreference;
import com.pelderen.stickers.domain.model.BubbleComponent;
import com.pelderen.stickers.domain.model.DynamicScreen;
import com.pelderen.stickers.domain.model.User;
import com.pelderen.stickers.util.StickersUtils;

import java.util.Map;

public class PrefsRepository {

  /**
   * None of these fields is assigned in this class; they are left non-private and unset so the
   * component's inject call can fill them, and any of them is null if that call has not run.
   */
  IntPreference versionCodePreference;
  IntPreference badgeCountPreference;
  StringPreference stickersUrlPreference;
  IntPreference currentStickersCountPreference;
  IntPreference stickerShareCountPreference;
  IntPreference chatHeadXPositionPreference;
  IntPreference chatHeadYPositionPreference;
  IntPreference stickersToClaimCountPreference;
  IntPreference claimCountPreference;
  IntPreference onboardingCountPreference;
  IntPreference bubbleDismissesCountPreference;
  IntPreference countFbCommentsFirstNotificationPreference;
  IntPreference inviteFriendsDialogCounterPreference;
  BooleanPreference firstTimePreference;
  BooleanPreference chatHeadPreference;
  BooleanPreference chatHeadAlreadyDrawnPreference;
  BooleanPreference fbCommentsFirstTimePreference;
  StringPreference firebaseTokenPreference;
  BooleanPreference shownOnboardingDialogPreference;
  BooleanPreference shownOnboardingTutorialPreference;
  BooleanPreference shownTutorialTextSlidePreference;
  BooleanPreference shownOnboardingShareTipPreference;
  BooleanPreference shownTooltipEditText;
  BooleanPreference shownLongTapNotificationPreference;
  BooleanPreference confirmedSaveMp4Preference;
  BooleanPreference detectedDrawDeactivatedPreference;
  BooleanPreference accessibilityServiceOnceEnabledPreference;
  BooleanPreference appRatedPreference;
  BooleanPreference inviteFriendsDialogActionTakenPreference;
  BooleanPreference justDismissedDisableBubbleDialog;
  BooleanPreference bubbleTutorialPreference;
  BooleanPreference advertisementIdFetched;
  StringPreference countryCodePreference;
  StringPreference installReferrerPreference;
  /**
   * These object preferences store a whole object per key, so changing a single entry means
   * reading the object, mutating it and setting it back, as saveBubbleEnabledForComponent does.
   */
  GsonPreference<OnboardingRulesPref> onboardingRulesPreference;
  GsonPreference<BubblePackagesPref> bubbleComponentsPreference;
  BooleanPreference shownOnboardingFacebookPreference;
  /**
   * May read back as null when nothing was saved; getUser below covers that case, while
   * getDynamicScreen passes such a value through unchanged.
   */
  GsonPreference<User> userPreference;
  GsonPreference<DynamicScreen> dynamicScreenPreference;
  StringPreference uuid;
  StringPreference lastUpdateTimestamp;

  public PrefsRepository() {
    // Populates every preference field before any accessor can run; this class supplies no
    // defaults, so values for keys never written come from the wrappers themselves.
    StickersApplication.component().inject(this);
  }

  public boolean firstTime() {
    return firstTimePreference.get();
  }

  public void saveFirstTime(boolean firstTime) {
    firstTimePreference.set(firstTime);
  }

  public int versionCode() {
    return versionCodePreference.get();
  }

  public void saveVersionCode(int versionCode) {
    versionCodePreference.set(versionCode);
  }

  public String stickersUrl() {
    return stickersUrlPreference.get();
  }

  public void saveStickersUrl(String stickersUrl) {
    stickersUrlPreference.set(stickersUrl);
  }

  public int badgeCount() {
    return badgeCountPreference.get();
  }

  public void saveBadgeCount(int badgeCount) {
    badgeCountPreference.set(badgeCount);
  }

  public boolean isChatHeadEnabled() {
    return chatHeadPreference.get();
  }

  public void saveChatHeadEnabled(boolean enabled) {
    chatHeadPreference.set(enabled);
  }

  public int bubbleX() {
    return chatHeadXPositionPreference.get();
  }

  public void saveBubbleX(int x) {
    chatHeadXPositionPreference.set(x);
  }

  public int bubbleY() {
    return chatHeadYPositionPreference.get();
  }

  public void saveBubbleY(int y) {
    chatHeadYPositionPreference.set(y);
  }

  public boolean chatHeadAlreadyDrawn() {
    return chatHeadAlreadyDrawnPreference.get();
  }

  public void saveChatHeadAlreadyDrawn(boolean alreadyDrawn) {
    chatHeadAlreadyDrawnPreference.set(alreadyDrawn);
  }

  public boolean facebookCommentsFirstTime() {
    return fbCommentsFirstTimePreference.get();
  }

  public void saveFacebookCommentsFirstTime(boolean firstTime) {
    fbCommentsFirstTimePreference.set(firstTime);
  }

  public int countFacebookCommentsFirstNotification() {
    return countFbCommentsFirstNotificationPreference.get();
  }

  /**
   * Counting is left to the wrapper's increment, so this class never reads, adds and writes the
   * value itself; compare saveInviteFriendsDialogCounter, which stores an absolute count chosen by
   * the caller.
   */
  public void incrementCountFacebookCommentsFirstNotification() {
    countFbCommentsFirstNotificationPreference.increment();
  }

  public int countBubbleDismisses() {
    return bubbleDismissesCountPreference.get();
  }

  public void incrementBubbleDismissesCount() {
    bubbleDismissesCountPreference.increment();
  }

  public String firebaseToken() {
    return firebaseTokenPreference.get();
  }

  public void saveFirebaseToken(String firebaseToken) {
    firebaseTokenPreference.set(firebaseToken);
  }

  public int currentStickersCount() {
    return currentStickersCountPreference.get();
  }

  public void saveCurrentStickersCount(int count) {
    currentStickersCountPreference.set(count);
  }

  public int stickerShareCount() {
    return stickerShareCountPreference.get();
  }

  public void incrementStickerShareCount() {
    stickerShareCountPreference.increment();
  }

  public int onboardingCount() {
    return onboardingCountPreference.get();
  }

  public void incrementOnboardingCount() {
    onboardingCountPreference.increment();
  }

  public boolean shownOnboardingDialog() {
    return shownOnboardingDialogPreference.get();
  }

  public void saveShownOnboardingDialog(boolean shown) {
    shownOnboardingDialogPreference.set(shown);
  }

  public boolean shownOnboardingTutorial() {
    return shownOnboardingTutorialPreference.get();
  }

  public void saveShownOnboardingTutorial(boolean shown) {
    shownOnboardingTutorialPreference.set(shown);
  }

  public boolean shownTutorialTextSlide() {
    return shownTutorialTextSlidePreference.get();
  }

  public void saveShownTutorialTextSlide(boolean shown) {
    shownTutorialTextSlidePreference.set(shown);
  }

  public void saveShownOnboardingShareTip(boolean shown) {
    shownOnboardingShareTipPreference.set(shown);
  }

  public boolean shownTooltipEditText() {
    return shownTooltipEditText.get();
  }

  public void saveShownTooltipEditText(boolean shown) {
    shownTooltipEditText.set(shown);
  }

  public boolean shownLongTapNotification() {
    return shownLongTapNotificationPreference.get();
  }

  public void saveShownLongTapNotification(boolean shown) {
    shownLongTapNotificationPreference.set(shown);
  }

  public boolean confirmedSaveMp4() {
    return confirmedSaveMp4Preference.get();
  }

  public void saveConfirmedSaveMp4(boolean confirmed) {
    confirmedSaveMp4Preference.set(confirmed);
  }

  public OnboardingRulesPref onboardingRules() {
    return onboardingRulesPreference.get();
  }

  public void saveOnboardingRules(OnboardingRulesPref onboardingRulesPref) {
    onboardingRulesPreference.set(onboardingRulesPref);
  }

  public boolean detectedDrawDeactivated() {
    return detectedDrawDeactivatedPreference.get();
  }

  public void saveDetectedDrawDeactivated(boolean detectedDrawDeactivated) {
    detectedDrawDeactivatedPreference.set(detectedDrawDeactivated);
  }

  public boolean accessibilityEnabledAtLeastOnce() {
    return accessibilityServiceOnceEnabledPreference.get();
  }

  public void saveAccessibilityEnabledAtLeastOnce(boolean value) {
    accessibilityServiceOnceEnabledPreference.set(value);
  }

  /**
   * Builds the map key from the two names via StickersUtils, then looks it up in the stored map. A
   * component never saved yields null, which is treated as disabled; the null check also avoids
   * unboxing a null Boolean.
   */
  public boolean isBubbleEnabledForComponent(String packageName, String className) {
    BubbleComponent component = StickersUtils.bubbleComponent(packageName, className);
    Boolean enabled = bubbleComponentsPreference.get().components.get(component);
    return enabled != null && enabled;
  }

  public void saveBubbleEnabledForComponent(BubbleComponent component, boolean enabled) {
    // Read-modify-write: the stored object is fetched, its map edited, and the whole object set
    // back so the change is persisted. Dropping the set call would leave the edit only in the
    // object just read.
    BubblePackagesPref pref = bubbleComponentsPreference.get();
    pref.components.put(component, enabled);
    bubbleComponentsPreference.set(pref);
  }

  public Map<BubbleComponent, Boolean> bubbleComponents() {
    // Returns the map held by the stored object, the same map isBubbleEnabledForComponent
    // consults.
    return bubbleComponentsPreference.get().components;
  }

  public boolean shownOnboardingFacebook() {
    return shownOnboardingFacebookPreference.get();
  }

  public void saveShownOnboardingFacebook(boolean shown) {
    shownOnboardingFacebookPreference.set(shown);
  }

  public boolean isAppRated() {
    return appRatedPreference.get();
  }

  public void saveAppRated(boolean appRated) {
    appRatedPreference.set(appRated);
  }

  public String getCountryCode() {
    return countryCodePreference.get();
  }

  public void setCountryCode(String countryCode) {
    // Lowercases before storing, so "US" and "us" both persist as "us" and readers see one form. A
    // null argument throws NullPointerException before anything is stored.
    countryCodePreference.set(countryCode.toLowerCase());
  }

  public int getInviteFriendsDialogCounter() {
    return inviteFriendsDialogCounterPreference.get();
  }

  public void saveInviteFriendsDialogCounter(int counter) {
    inviteFriendsDialogCounterPreference.set(counter);
  }

  public boolean getInviteFriendsDialogActionTaken() {
    return inviteFriendsDialogActionTakenPreference.get();
  }

  public void saveInviteFriendsDialogActionTaken(boolean inviteFriendsDialogActionTaken) {
    inviteFriendsDialogActionTakenPreference.set(inviteFriendsDialogActionTaken);
  }

  public User getUser() {
    User user = userPreference.get();
    // Never returns null: when nothing is stored, a new User is returned, and it is not persisted
    // until saveUser is called with it.
    return user != null ? user : new User();
  }

  public void saveUser(User user) {
    userPreference.set(user);
  }

  public String getInstallReferrer() {
    return installReferrerPreference.get();
  }

  public void saveInstallReferrer(String referrer) {
    installReferrerPreference.set(referrer);
  }

  public int getStickersToClaimCount() {
    return stickersToClaimCountPreference.get();
  }

  public void saveStickersToClaimCount(int count) {
    stickersToClaimCountPreference.set(count);
  }

  public boolean getJustDismissedDisableBubbleDialog() {
    // Read-once flag: the stored value is captured, the flag is reset to false, then the captured
    // value is returned. After a set to true, the first call returns true and a second returns
    // false until the flag is set again.
    boolean value = justDismissedDisableBubbleDialog.get();
    setJustDismissedDisableBubbleDialog(false);
    return value;
  }

  public void setJustDismissedDisableBubbleDialog(boolean value) {
    justDismissedDisableBubbleDialog.set(value);
  }

  public int getClaimCount() {
    return claimCountPreference.get();
  }

  public void setClaimCount(int count) {
    claimCountPreference.set(count);
  }

  public void setDynamicScreen(DynamicScreen dynamicScreen) {
    dynamicScreenPreference.set(dynamicScreen);
  }

  /**
   * Unlike getUser, no default is substituted here, so callers get whatever the wrapper yields for
   * an unset key.
   */
  public DynamicScreen getDynamicScreen() {
    return dynamicScreenPreference.get();
  }

  /**
   * Stores the value only if it sorts after the current one, so the timestamp never moves
   * backward. The comparison is a case-insensitive string comparison, not a numeric one: with
   * "0005" stored, "0010" is saved, but with "9" stored, "10" is ignored because "1" sorts before
   * "9". Values therefore need the same width and format to order correctly.
   */
  public void setLastUpdateTimestamp(String value) {
    String storedValue = getLastUpdateTimestamp();
    // A null or empty value is ignored entirely, so this method can never clear the stored
    // timestamp.
    if (value != null && value.length() > 0) {
      // An empty or missing stored value accepts any non-empty value, which lets the first
      // timestamp be recorded; otherwise the new value must compare strictly greater, so an equal
      // value is not rewritten.
      if (storedValue == null || storedValue.length() == 0 || value.compareToIgnoreCase(
          storedValue) > 0) {
        lastUpdateTimestamp.set(value);
      }
    }
  }

  public String getLastUpdateTimestamp() {
    return lastUpdateTimestamp.get();
  }

  /**
   * A plain flag setter; nothing here reads it back to decide anything, so callers own the meaning
   * of when it is set.
   */
  public void setAdvertisementIdFetched(boolean value) {
    advertisementIdFetched.set(value);
  }

  public boolean getAdvertisementIdFetched() {
    return advertisementIdFetched.get();
  }

  /**
   * Overwrites unconditionally, with none of the ordering or emptiness checks used for the
   * timestamp above, so a null or empty value is passed straight to the wrapper.
   */
  public void setUuid(String value) {
    uuid.set(value);
  }

  public String getUuid() {
    return uuid.get();
  }
}
