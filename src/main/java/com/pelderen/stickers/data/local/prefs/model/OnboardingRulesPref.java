/*
 * Two public boolean flags for onboarding display state, both false until set.
 */
package com.pelderen.stickers.data.local.prefs.model;

public class OnboardingRulesPref {
    public boolean shownNextDay;
    public boolean shownOn5thDay;
}
