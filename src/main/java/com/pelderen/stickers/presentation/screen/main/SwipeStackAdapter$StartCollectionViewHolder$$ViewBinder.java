/*
 * Binds a StartCollectionViewHolder to its card. bind returns an InnerUnbinder whose constructor
 * fills the title, image, message, progress bar and submit button fields. It also routes debounced
 * clicks on the submit button and the close button to onClickSubmitBtn and onClickClose.
 * OpenLinkViewHolder's binder extends this one and reuses this constructor, so these lookups run
 * for both holders.
 */
package com.pelderen.stickers.presentation.screen.main;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import io.smooch.ui.R;

public class SwipeStackAdapter$StartCollectionViewHolder$$ViewBinder<T extends SwipeStackAdapter.StartCollectionViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends SwipeStackAdapter.StartCollectionViewHolder> implements Unbinder {
    protected T target;

    /**
     * Holds the submit button so unbind can detach its listener after the holder field is gone.
     */
    private View view2131296653;

    private View view2131296361;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.title = finder.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
      target.image = finder.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
      target.message = finder.findRequiredViewAsType(source, com.facebook.common.R.id.message, "field 'message'", TextView.class);
      target.progressBar = finder.findRequiredViewAsType(source, com.timmystudios.stickchat.R.id.progressBar, "field 'progressBar'", ProgressBar.class);
      // The found view both fills submitButton and receives the click listener, so only one
      // required lookup is needed.
      view = finder.findRequiredView(source, com.timmystudios.stickchat.R.id.submitBtn, "field 'submitButton' and method 'onClickSubmitBtn'");
      target.submitButton = (Button) finder.castView(view, com.timmystudios.stickchat.R.id.submitBtn, "field 'submitButton'");
      view2131296653 = view;
      view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onClickSubmitBtn();
          }
        });
      // closeBtn has no holder field; it is looked up only for its click handler.
      view2131296361 = finder.findRequiredView(source, com.timmystudios.stickchat.R.id.closeBtn, "method 'onClickClose'");
      view2131296361.setOnClickListener(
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
      // target doubles as the bound flag, so a repeated call throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.title = null;
      target.image = null;
      target.message = null;
      target.progressBar = null;
      target.submitButton = null;

      view2131296653.setOnClickListener(null);
      view2131296653 = null;
      view2131296361.setOnClickListener(null);
      view2131296361 = null;

      this.target = null;
    }
  }
}
