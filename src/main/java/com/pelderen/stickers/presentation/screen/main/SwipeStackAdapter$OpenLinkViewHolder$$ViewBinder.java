/*
 * Binds an OpenLinkViewHolder by first running the whole StartCollectionViewHolder binding and
 * then giving the submit button a new debounced listener. Because OpenLinkViewHolder overrides
 * onClickSubmitBtn, the call reaches the open-link logic. Unbinding is inherited.
 */
package com.pelderen.stickers.presentation.screen.main;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.timmystudios.stickchat.R;

public class SwipeStackAdapter$OpenLinkViewHolder$$ViewBinder<T extends SwipeStackAdapter.OpenLinkViewHolder> extends SwipeStackAdapter$StartCollectionViewHolder$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends SwipeStackAdapter.OpenLinkViewHolder> extends SwipeStackAdapter$StartCollectionViewHolder$$ViewBinder.InnerUnbinder<T> {
    private View view2131296653;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      super(target, finder, source);

      View view;
      // The same view already got a listener in the parent constructor; this one replaces it.
      view = finder.findRequiredView(source, R.id.submitBtn, "method 'onClickSubmitBtn'");
      view2131296653 = view;
      view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onClickSubmitBtn();
          }
        });
    }
  }
}
