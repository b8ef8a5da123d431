/*
 * Binds OnboardingActivity's pager, page indicator and country flag views from a view source, and
 * routes clicks on the flag to onClickCountryFlag. bind returns an InnerUnbinder whose constructor
 * does every lookup and listener setup at once. unbind clears the activity's three view fields and
 * the flag's listener, and may be called only once.
 */
package com.pelderen.stickers.presentation.screen.onboarding;

import android.support.design.R;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pixelcan.inkpageindicator.InkPageIndicator;
import com.pelderen.stickers.presentation.widget.CountryFlagView;

public class OnboardingActivity$$ViewBinder<T extends OnboardingActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends OnboardingActivity> implements Unbinder {
    protected T target;

    /**
     * Keeps the flag view so unbind can still remove its listener after the target's field has
     * been nulled.
     */
    private View view2131296389;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // A required lookup fails with the quoted field description when the view is absent or has
      // another type.
      target.viewPager = finder.findRequiredViewAsType(source, R.id.container, "field 'viewPager'", ViewPager.class);
      target.indicator = finder.findRequiredViewAsType(source, com.timmystudios.stickchat.R.id.indicator,
          "field 'indicator'", InkPageIndicator.class);
      view = finder.findRequiredView(source, com.timmystudios.stickchat.R.id.country_flag_view,
          "field 'countryView' and method 'onClickCountryFlag'");
      target.countryView = (CountryFlagView) finder.castView(view,
          com.timmystudios.stickchat.R.id.country_flag_view, "field 'countryView'");
      view2131296389 = view;
      // The debouncing listener drops repeat clicks that arrive in quick succession, so they never
      // reach the activity.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickCountryFlag();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // The first unbind sets target to null at its end, so a second call fails here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.viewPager = null;
      target.indicator = null;
      target.countryView = null;

      view2131296389.setOnClickListener(null);
      view2131296389 = null;

      this.target = null;
    }
  }
}
