/*
 * Connects RecoverBubbleDialogFragment to its inflated layout for ButterKnife. bind creates an
 * InnerUnbinder whose constructor fills tvDesc and attaches click listeners that call onClickClose
 * and onClickEnableService. unbind reverses all of it, and the listener views are kept only so
 * unbind can detach them.
 */
package com.pelderen.stickers.presentation.screen.main;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.timmystudios.stickchat.R;

public class RecoverBubbleDialogFragment$$ViewBinder<T extends RecoverBubbleDialogFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends RecoverBubbleDialogFragment> implements Unbinder {
    protected T target;

    private View view2131296718;

    private View view2131296429;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // The findRequiredView lookups throw an exception naming the field or method when the id is
      // absent from the layout.
      target.tvDesc = finder.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
      view2131296718 = finder.findRequiredView(source, R.id.view_close, "method 'onClickClose'");
      // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
      // calls the handler once.
      view2131296718.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickClose();
        }
      });
      view2131296429 = finder.findRequiredView(source, R.id.enable_accessibility_service, "method 'onClickEnableService'");
      view2131296429.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickEnableService();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind call throws, since target is set to null at the end of the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvDesc = null;

      view2131296718.setOnClickListener(null);
      view2131296718 = null;
      view2131296429.setOnClickListener(null);
      view2131296429 = null;

      this.target = null;
    }
  }
}
