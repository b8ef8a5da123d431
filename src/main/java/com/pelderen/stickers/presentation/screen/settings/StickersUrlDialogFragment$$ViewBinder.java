/*
 * Binds the URL dialog's inputUrl field to the EditText with id input_url in the inflated view.
 * bind returns an unbinder that holds the fragment. unbind clears that field and drops the
 * reference. A second unbind throws IllegalStateException, because the held target is already
 * null.
 */
package com.pelderen.stickers.presentation.screen.settings;

import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.timmystudios.stickchat.R;

public class StickersUrlDialogFragment$$ViewBinder<T extends StickersUrlDialogFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends StickersUrlDialogFragment> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // A required view: if the layout lacks this id or type, the finder throws rather than
      // leaving the field null.
      target.inputUrl = finder.findRequiredViewAsType(source, R.id.input_url, "field 'inputUrl'", EditText.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.inputUrl = null;

      this.target = null;
    }
  }
}
