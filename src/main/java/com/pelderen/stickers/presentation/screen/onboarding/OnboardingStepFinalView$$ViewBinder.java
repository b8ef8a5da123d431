/*
 * Wires the final onboarding page's activate button and close control to their click handlers on
 * an OnboardingStepFinalView. No fields are assigned, only listeners. The unbinder built in bind
 * keeps both views so that unbind can remove their listeners, and a second unbind throws.
 */
package com.pelderen.stickers.presentation.screen.onboarding;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.timmystudios.stickchat.R;

public class OnboardingStepFinalView$$ViewBinder<T extends OnboardingStepFinalView> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends OnboardingStepFinalView> implements Unbinder {
    protected T target;

    private View view2131296312;

    private View view2131296718;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Fails with the quoted method description if the layout lacks this view.
      view = finder.findRequiredView(source, R.id.btn_activate_bubble, "method 'onClickActivateBubble'");
      view2131296312 = view;
      // The debouncing listener drops rapid repeat taps before they reach the handler.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickActivateBubble();
        }
      });
      view = finder.findRequiredView(source, R.id.view_close, "method 'onClickClose'");
      view2131296718 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickClose();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // The first unbind nulls target at its end, so a repeated call fails here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      view2131296312.setOnClickListener(null);
      view2131296312 = null;
      view2131296718.setOnClickListener(null);
      view2131296718 = null;

      this.target = null;
    }
  }
}
