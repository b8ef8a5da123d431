/*
 * Hands the invite-friends dialog counter IntPreference to injection through
 * PrefsModule.provideInviteFriendsDialogCounterPreference. SharedPreferences comes from the stored
 * provider when get() runs.
 */
package com.pelderen.stickers.data.local.prefs;

import android.content.SharedPreferences;

import com.pelderen.stickers.data.local.prefs.util.IntPreference;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PrefsModule_ProvideInviteFriendsDialogCounterPreferenceFactory implements Factory<IntPreference> {
  private final PrefsModule module;

  private final Provider<SharedPreferences> preferencesProvider;

  public PrefsModule_ProvideInviteFriendsDialogCounterPreferenceFactory(PrefsModule module,
      Provider<SharedPreferences> preferencesProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public IntPreference get() {
    // There is no caching here, so each call repeats the provider lookup and the module call. A
    // null module result makes checkNotNull throw a NullPointerException with the message shown,
    // instead of returning null.
    return Preconditions.checkNotNull(module.provideInviteFriendsDialogCounterPreference(preferencesProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IntPreference> create(PrefsModule module,
      Provider<SharedPreferences> preferencesProvider) {
    return new PrefsModule_ProvideInviteFriendsDialogCounterPreferenceFactory(module, preferencesProvider);
  }
}
