/*
 * Binds the two extra views of a ViewHolderDuplicateSticker for ButterKnife. It extends the plain
 * sticker binder, so the parent InnerUnbinder constructor assigns `img` first, and this one then
 * looks up the duplicate count text and the dot image by id. Unbinding is inherited unchanged from
 * the parent.
 */
package com.pelderen.stickers.presentation.screen.channel.view_holders;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.timmystudios.stickchat.R;
import com.pelderen.stickers.presentation.widget.AutoResizeTextView;

public class ViewHolderDuplicateSticker$$ViewBinder<T extends ViewHolderDuplicateSticker>
    extends ViewHolderSticker$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ViewHolderDuplicateSticker>
      extends ViewHolderSticker$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target, Finder finder, Object source) {
      super(target, finder, source);

      // The view must exist under this id and have this type, otherwise the lookup fails; the
      // quoted field name only labels that failure.
      target.numberOfDuplicatesTextView = finder.findRequiredViewAsType(source, R.id.sticker_number_of_duplicates, "field 'numberOfDuplicatesTextView'", AutoResizeTextView.class);
      target.dotImageView = finder.findRequiredViewAsType(source, R.id.sticker_duplicates_dot, "field 'dotImageView'", ImageView.class);
    }
  }
}
