/*
 * Binds the three views of a bubble-list row holder through ButterKnife's Finder and later clears
 * them again. bind returns an InnerUnbinder whose constructor looks up each view by id and writes
 * it into the holder's fields. unbind nulls those fields and then the unbinder's own target, so it
 * can run only once.
 */
package com.pelderen.stickers.presentation.screen.settings;

import android.support.v7.widget.SwitchCompat;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.timmystudios.stickchat.R;

public class BubbleComponentAdapter$ViewHolder$$ViewBinder<T extends BubbleComponentAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends BubbleComponentAdapter.ViewHolder> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType fails when the id is missing from the source or the view is not of
      // the given class, and the quoted text names the field in that failure message.
      target.imgAppIcon = finder.findRequiredViewAsType(source, R.id.img_app_icon, "field 'imgAppIcon'", ImageView.class);
      target.tvAppName = finder.findRequiredViewAsType(source, R.id.tv_app_name, "field 'tvAppName'", TextView.class);
      target.toggleBubble = finder.findRequiredViewAsType(source, R.id.toggle_bubble, "field 'toggleBubble'", SwitchCompat.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // The target reference doubles as the bound flag: it is nulled at the end of this method, so
      // a second call throws here instead of touching a holder it no longer owns.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.imgAppIcon = null;
      target.tvAppName = null;
      target.toggleBubble = null;

      this.target = null;
    }
  }
}
