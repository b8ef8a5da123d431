/*
 * Binds the `section_name` TextView of a ViewHolderSection for ButterKnife. The unbinder keeps the
 * target until `unbind` clears both the field and its own reference.
 */
package com.pelderen.stickers.presentation.screen.channel.view_holders;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.timmystudios.stickchat.R;

public class ViewHolderSection$$ViewBinder<T extends ViewHolderSection> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ViewHolderSection> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.sectionName = finder.findRequiredViewAsType(source, R.id.section_name, "field 'sectionName'", TextView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A second `unbind` on the same unbinder finds `target` already null and throws instead of
      // silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.sectionName = null;

      // Dropping the reference releases the holder and marks this unbinder as used up.
      this.target = null;
    }
  }
}
