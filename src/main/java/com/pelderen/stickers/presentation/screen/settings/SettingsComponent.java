/*
 * Dagger subcomponent for the settings screen; its one module supplies the presenter, and its
 * inject methods fill fields of the settings activity and its two dialog fragments.
 */
package com.pelderen.stickers.presentation.screen.settings;

import com.pelderen.stickers.injection.AppComponent;
import com.pelderen.stickers.presentation.screen.common.ActivateBubbleLargeDialogFragment;

import dagger.Subcomponent;

@Subcomponent(modules = {SettingsModule.class})
public interface SettingsComponent extends AppComponent {
  @Override
  void inject(ActivateBubbleLargeDialogFragment activateBubbleLargeDialogFragment);

  void inject(SettingsActivity activity);

  void inject(StickersUrlDialogFragment stickersUrlDialogFragment);
}
