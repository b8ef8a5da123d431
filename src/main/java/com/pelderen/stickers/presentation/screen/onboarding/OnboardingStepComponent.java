/*
 * Onboarding-scoped Dagger component that takes an AppComponent dependency plus
 * OnboardingStepModule, and injects step views.
 */
package com.pelderen.stickers.presentation.screen.onboarding;

import com.pelderen.stickers.injection.AppComponent;

import dagger.Component;

@OnboardingScope @Component(
        dependencies = AppComponent.class,
        modules = OnboardingStepModule.class)
public interface OnboardingStepComponent extends AppComponent {
    /**
     * Each step view's constructor builds its own component and calls this.
     */
    void inject(OnboardingStepView view);
}
