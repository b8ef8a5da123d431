/*
 * Binds LauncherAdapter.ViewHolder's icon and name fields, and both views are required; the icon's
 * id comes from io.smooch.ui.R and the name's id from the app's own R class. unbind nulls both
 * fields, and a second call throws because target has already been cleared.
 */
package com.pelderen.stickers.presentation.screen.main;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import io.smooch.ui.R;

public class LauncherAdapter$ViewHolder$$ViewBinder<T extends LauncherAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends LauncherAdapter.ViewHolder> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.icon = finder.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
      target.name = finder.findRequiredViewAsType(source, com.timmystudios.stickchat.R.id.name, "field 'name'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.icon = null;
      target.name = null;

      this.target = null;
    }
  }
}
