/*
 * Provides the IntPreference named CountFbCommentsFirstNotification by calling
 * PrefsModule.provideCountFbCommentsFirstNotificationPreference with SharedPreferences from the
 * graph. The factory holds only the module and the provider, and it resolves both lazily.
 */
package com.pelderen.stickers.data.local.prefs;

import android.content.SharedPreferences;

import com.pelderen.stickers.data.local.prefs.util.IntPreference;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PrefsModule_ProvideCountFbCommentsFirstNotificationPreferenceFactory implements Factory<IntPreference> {
  private final PrefsModule module;

  private final Provider<SharedPreferences> preferencesProvider;

  public PrefsModule_ProvideCountFbCommentsFirstNotificationPreferenceFactory(PrefsModule module,
      Provider<SharedPreferences> preferencesProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public IntPreference get() {
    // The provider is asked for SharedPreferences on each call, and the module builds the result
    // every time. A null result is rejected by checkNotNull, which throws a NullPointerException.
    return Preconditions.checkNotNull(module.provideCountFbCommentsFirstNotificationPreference(preferencesProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IntPreference> create(PrefsModule module,
      Provider<SharedPreferences> preferencesProvider) {
    return new PrefsModule_ProvideCountFbCommentsFirstNotificationPreferenceFactory(module, preferencesProvider);
  }
}
