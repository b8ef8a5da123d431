/*
 * Supplies the BooleanPreference for InviteFriendsDialogActionTaken by calling
 * PrefsModule.provideInviteFriendsDialogActionTakenPreference with SharedPreferences from the
 * graph. Nothing is resolved at construction; get() does all the work.
 */
package com.pelderen.stickers.data.local.prefs;

import android.content.SharedPreferences;

import com.pelderen.stickers.data.local.prefs.util.BooleanPreference;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PrefsModule_ProvideInviteFriendsDialogActionTakenPreferenceFactory implements Factory<BooleanPreference> {
  private final PrefsModule module;

  private final Provider<SharedPreferences> preferencesProvider;

  public PrefsModule_ProvideInviteFriendsDialogActionTakenPreferenceFactory(PrefsModule module,
      Provider<SharedPreferences> preferencesProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public BooleanPreference get() {
    // SharedPreferences is fetched on every call and handed to the module, which is invoked again
    // each time. A null result is rejected by checkNotNull with a NullPointerException, so callers
    // always receive a non-null preference.
    return Preconditions.checkNotNull(module.provideInviteFriendsDialogActionTakenPreference(preferencesProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BooleanPreference> create(PrefsModule module,
      Provider<SharedPreferences> preferencesProvider) {
    return new PrefsModule_ProvideInviteFriendsDialogActionTakenPreferenceFactory(module, preferencesProvider);
  }
}
