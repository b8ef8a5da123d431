/*
 * Dagger component that combines MainModule with AppComponent as a dependency and injects
 * MainActivity, ActivateBubbleLargeDialogFragment and DynamicScreenActivity. Because it extends
 * AppComponent, it also exposes that component's provision methods.
 */
package com.pelderen.stickers.presentation.screen.main;

import com.pelderen.stickers.injection.AppComponent;
import com.pelderen.stickers.presentation.screen.common.ActivateBubbleLargeDialogFragment;

import dagger.Component;

@Component(
        modules = MainModule.class,
        dependencies = AppComponent.class
)
public interface MainComponent extends AppComponent {
  void inject(MainActivity activity);
  void inject(ActivateBubbleLargeDialogFragment activateBubbleLargeDialogFragment);
  void inject(DynamicScreenActivity activity);
}
