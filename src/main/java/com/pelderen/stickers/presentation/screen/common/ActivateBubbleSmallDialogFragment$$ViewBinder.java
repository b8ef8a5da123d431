/*
 * Connects the two click handlers of ActivateBubbleSmallDialogFragment to views in its inflated
 * layout, and can undo that connection. bind creates an InnerUnbinder. Its constructor looks up
 * each required view, keeps a reference to it, and sets a listener that calls into the target.
 * unbind clears those listeners and references, and it can succeed only once.
 */
package com.pelderen.stickers.presentation.screen.common;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.timmystudios.stickchat.R;

public class ActivateBubbleSmallDialogFragment$$ViewBinder<T extends com.pelderen.stickers.presentation.screen.common.ActivateBubbleSmallDialogFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.pelderen.stickers.presentation.screen.common.ActivateBubbleSmallDialogFragment> implements Unbinder {
    protected T target;

    private View view2131296718;

    private View view2131296429;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // The description string names the method that needs this view, so a failed lookup shows
      // which binding could not be made.
      view = finder.findRequiredView(source, R.id.view_close, "method 'onClickClose'");
      view2131296718 = view;
      // A debouncing listener collapses rapid repeated taps, so onClickClose is not called twice
      // for one burst of clicks.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onClickClose();
        }
      });

      view = finder.findRequiredView(source, R.id.enable_accessibility_service, "method 'onClickEnableService'");
      view2131296429 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onClickEnableService();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // The target is nulled at the end of unbind, so a second call lands here and throws instead
      // of silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");


      // Removing the listeners stops the views from holding the anonymous handlers, and through
      // them the fragment.
      view2131296718.setOnClickListener(null);
      view2131296718 = null;
      view2131296429.setOnClickListener(null);
      view2131296429 = null;

      this.target = null;
    }
  }
}
