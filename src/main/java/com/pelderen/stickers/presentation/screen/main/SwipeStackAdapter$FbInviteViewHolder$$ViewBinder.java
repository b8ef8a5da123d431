/*
 * Binds an FbInviteViewHolder to its inflated card. bind returns an InnerUnbinder whose
 * constructor finds the progress bar, the invite button and the close view in source and stores
 * them in the holder's fields. It also sends debounced clicks on the button and the close view to
 * onClickFbInviteBtn and onClickClose. unbind detaches those listeners and clears the holder
 * fields; because it ends by nulling target, a second unbind throws.
 */
package com.pelderen.stickers.presentation.screen.main;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.timmystudios.stickchat.R;

public class SwipeStackAdapter$FbInviteViewHolder$$ViewBinder<T extends SwipeStackAdapter.FbInviteViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends SwipeStackAdapter.FbInviteViewHolder> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can take the listener off the invite button.
     */
    private View view2131296456;

    private View view2131296718;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.fbInviteProgressBar = finder.findRequiredViewAsType(source, R.id.fbInviteProgressBar, "field 'fbInviteProgressBar'", ProgressBar.class);
      // One required lookup serves both the fbInviteBtn field and its click handler; the text
      // names both for the error raised when the id is missing.
      view = finder.findRequiredView(source, R.id.fbInviteBtn, "field 'fbInviteBtn' and method 'onClickFbInviteBtn'");
      target.fbInviteBtn = (Button) finder.castView(view, R.id.fbInviteBtn, "field 'fbInviteBtn'");
      view2131296456 = view;
      view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onClickFbInviteBtn();
          }
        });
      view2131296718 = finder.findRequiredView(source, R.id.view_close, "method 'onClickClose'");
      view2131296718.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onClickClose();
          }
        });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target serves as the bound flag, since it is nulled at the end, so a repeated unbind stops
      // here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.fbInviteProgressBar = null;
      target.fbInviteBtn = null;

      view2131296456.setOnClickListener(null);
      view2131296456 = null;
      view2131296718.setOnClickListener(null);
      view2131296718 = null;

      this.target = null;
    }
  }
}
