/*
 * Binds ShareDialogFragment's image, favorite icon and RecyclerView fields to views in its layout.
 * It wires three debounced clicks to onClickClose, onClickFavorite and onClickEdit. InnerUnbinder
 * holds the target and the clickable views from the constructor until unbind. unbind then clears
 * the fields and listeners in the order they were set.
 */
package com.pelderen.stickers.presentation.screen.main;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.timmystudios.stickchat.R;

public class ShareDialogFragment$$ViewBinder<T extends ShareDialogFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ShareDialogFragment> implements Unbinder {
    protected T target;

    private View view2131296718;

    private View view2131296453;

    private View view2131296426;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // A missing id or a view of the wrong class makes these lookups throw, naming the field in
      // the message.
      target.img = finder.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
      target.imgFavorite = finder.findRequiredViewAsType(source, R.id.img_favorite, "field 'imgFavorite'", ImageView.class);
      target.recyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
      // The three listener views are stored only so unbind can remove their listeners; the
      // fragment itself holds no reference to them.
      view2131296718 = finder.findRequiredView(source, R.id.view_close, "method 'onClickClose'");
      view2131296718.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickClose();
        }
      });
      view2131296453 = finder.findRequiredView(source, R.id.favorite_view, "method 'onClickFavorite'");
      view2131296453.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickFavorite();
        }
      });
      view2131296426 = finder.findRequiredView(source, R.id.edit_gif_view, "method 'onClickEdit'");
      view2131296426.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickEdit();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Calling unbind twice throws, because target is set to null as the last step of the first
      // call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.img = null;
      target.imgFavorite = null;
      target.recyclerView = null;

      // Removing the listeners drops the anonymous classes' references to the fragment, so these
      // views no longer keep it reachable.
      view2131296718.setOnClickListener(null);
      view2131296718 = null;
      view2131296453.setOnClickListener(null);
      view2131296453 = null;
      view2131296426.setOnClickListener(null);
      view2131296426 = null;

      this.target = null;
    }
  }
}
