/*
 * Binds a step page's text and sticker views and its two share icons, assigning fields on an
 * OnboardingStepView and routing each icon's clicks to the matching share handler. The unbinder
 * built in bind keeps both icon views. unbind nulls the four fields, then removes the two
 * listeners, and a second unbind throws.
 */
package com.pelderen.stickers.presentation.screen.onboarding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.timmystudios.stickchat.R;

public class OnboardingStepView$$ViewBinder<T extends OnboardingStepView> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends OnboardingStepView> implements Unbinder {
    protected T target;

    private View view2131296487;

    private View view2131296490;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.tvText = finder.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
      target.imgSticker = finder.findRequiredViewAsType(source, R.id.img_sticker, "field 'imgSticker'", ImageView.class);
      // A single lookup serves both the field and the click handler, and it fails with the quoted
      // description if the view is absent.
      view = finder.findRequiredView(source, R.id.img_messenger, "field 'imgMessenger' and method 'onClickShareMessenger'");
      // castView fails if the found view is not of the field's type.
      target.imgMessenger = finder.castView(view, R.id.img_messenger, "field 'imgMessenger'");
      view2131296487 = view;
      // The debouncing listener drops rapid repeat taps before they reach the view's handler.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickShareMessenger();
        }
      });
      view = finder.findRequiredView(source, R.id.img_whatsapp, "field 'imgWhatsapp' and method 'onClickShareWhatsapp'");
      target.imgWhatsapp = finder.castView(view, R.id.img_whatsapp, "field 'imgWhatsapp'");
      view2131296490 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickShareWhatsapp();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Target is nulled at the end of unbind, so this check catches a repeated call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvText = null;
      target.imgSticker = null;
      target.imgMessenger = null;
      target.imgWhatsapp = null;

      view2131296487.setOnClickListener(null);
      view2131296487 = null;
      view2131296490.setOnClickListener(null);
      view2131296490 = null;

      this.target = null;
    }
  }
}
