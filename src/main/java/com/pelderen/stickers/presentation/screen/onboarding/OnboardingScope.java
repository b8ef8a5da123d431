package com.pelderen.stickers.presentation.screen.onboarding;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/**
 * One instance per onboarding step component.
 */
@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface OnboardingScope {
}
