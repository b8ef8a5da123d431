/*
 * Binds the `img` view of a ViewHolderSticker for ButterKnife. InnerUnbinder is protected and
 * non-final, so the duplicate-sticker binder can extend it and bind its extra views after this
 * one.
 */
package com.pelderen.stickers.presentation.screen.channel.view_holders;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.timmystudios.stickchat.R;
import com.pelderen.stickers.presentation.widget.WhitePressImageView;

public class ViewHolderSticker$$ViewBinder<T extends ViewHolderSticker> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ViewHolderSticker> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // The view must be a WhitePressImageView; any other type fails the lookup.
      target.img = finder.findRequiredViewAsType(source, R.id.img, "field 'img'", WhitePressImageView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind throws rather than being ignored.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.img = null;

      this.target = null;
    }
  }
}
