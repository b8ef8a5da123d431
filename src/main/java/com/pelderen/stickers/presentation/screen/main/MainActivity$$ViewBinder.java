/*
 * Binds five views of a MainActivity: it looks up each required id in the source through the
 * Finder, casts the view to the field's type and stores it in the matching field. It returns an
 * Unbinder that keeps the target and later nulls those same five fields. Binding and unbinding
 * share that one target reference. So unbind may run only once: a second call finds the target
 * already cleared and throws.
 */
package com.pelderen.stickers.presentation.screen.main;

import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.timmystudios.stickchat.R;
import com.pelderen.stickers.presentation.screen.channels.ChannelsView;

import link.fls.swipestack.SwipeStack;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends MainActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required, so ButterKnife fails with an error naming the quoted field if the
      // id is missing from the source or the view has another type.
      target.swipeStack = finder.findRequiredViewAsType(source, R.id.swipeStack, "field 'swipeStack'", SwipeStack.class);
      target.viewStack = finder.findRequiredViewAsType(source, R.id.view_stack, "field 'viewStack'", ViewGroup.class);
      target.tvShareStickersHint = finder.findRequiredViewAsType(source, R.id.txtShareStickers, "field 'tvShareStickersHint'", TextView.class);
      target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
      target.channelsView = finder.findRequiredViewAsType(source, R.id.view_channels, "field 'channelsView'", ChannelsView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind already ran, so a repeated call fails loudly instead of
      // silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.swipeStack = null;
      target.viewStack = null;
      target.tvShareStickersHint = null;
      target.toolbar = null;
      target.channelsView = null;

      // Dropping the target both releases the activity and marks these bindings as cleared for the
      // check above.
      this.target = null;
    }
  }
}
