/*
 * Binds the dynamic screen activity's submit button, video surface and loading overlay, and sends
 * the button's clicks to onSubmitBtnPressed; unbind reverses all of this. bind only builds an
 * InnerUnbinder, and its constructor does every lookup, so a layout missing any of the three views
 * fails at bind time. The unbinder keeps the button's View so it can remove the click listener
 * later, because the activity field alone is nulled during unbind.
 */
package com.pelderen.stickers.presentation.screen.main;

import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.timmystudios.stickchat.R;

public class DynamicScreenActivity$$ViewBinder<T extends DynamicScreenActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends DynamicScreenActivity> implements Unbinder {
    protected T target;

    private View submitBtnView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // The button is looked up once, and that same View is cast into the field, kept for unbind
      // and given the click listener.
      view = finder.findRequiredView(source, R.id.submitBtn, "field 'submitBtn' and method 'onSubmitBtnPressed'");
      target.submitBtn = finder.castView(view, R.id.submitBtn, "field 'submitBtn'");
      submitBtnView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onSubmitBtnPressed();
        }
      });
      target.surfaceView = finder.findRequiredViewAsType(source, R.id.surfaceView, "field 'surfaceView'", SurfaceView.class);
      target.loadingContainer = finder.findRequiredViewAsType(source, R.id.loadingContainer, "field 'loadingContainer'", LinearLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // unbind works only once: the last step nulls target, so a second call throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.submitBtn = null;
      target.surfaceView = null;
      target.loadingContainer = null;

      // Removing the listener drops the anonymous listener's hold on the target activity.
      submitBtnView.setOnClickListener(null);
      submitBtnView = null;

      this.target = null;
    }
  }
}
