/*
 * Provides the JustDismissedDisableBubbleDialog BooleanPreference by passing SharedPreferences
 * from the graph to PrefsModule.provideJustDismissedDisableBubbleDialogPreference. The module and
 * the provider are stored unresolved until get() is called.
 */
package com.pelderen.stickers.data.local.prefs;

import android.content.SharedPreferences;

import com.pelderen.stickers.data.local.prefs.util.BooleanPreference;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PrefsModule_ProvideJustDismissedDisableBubbleDialogPreferenceFactory implements Factory<BooleanPreference> {
  private final PrefsModule module;

  private final Provider<SharedPreferences> preferencesProvider;

  public PrefsModule_ProvideJustDismissedDisableBubbleDialogPreferenceFactory(PrefsModule module,
      Provider<SharedPreferences> preferencesProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public BooleanPreference get() {
    // Each get() fetches SharedPreferences and invokes the module anew, keeping nothing between
    // calls. If the module returns null, checkNotNull throws a NullPointerException with the
    // message below, so no null preference is handed out.
    return Preconditions.checkNotNull(module.provideJustDismissedDisableBubbleDialogPreference(preferencesProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BooleanPreference> create(PrefsModule module,
      Provider<SharedPreferences> preferencesProvider) {
    return new PrefsModule_ProvideJustDismissedDisableBubbleDialogPreferenceFactory(module, preferencesProvider);
  }
}
