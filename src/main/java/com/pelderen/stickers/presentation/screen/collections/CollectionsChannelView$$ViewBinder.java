/*
 * Binds the three views of CollectionsChannelView by id when bind is called and returns an
 * unbinder that sets those fields back to null. The unbinder holds the target until unbind runs. A
 * second unbind throws IllegalStateException because the first one clears the target reference.
 */
package com.pelderen.stickers.presentation.screen.collections;

import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.timmystudios.stickchat.R;

public class CollectionsChannelView$$ViewBinder<T extends CollectionsChannelView> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends CollectionsChannelView> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup requires the view to be present; the quoted field name is used in the finder's
      // error message.
      target.mainList = finder.findRequiredViewAsType(source, R.id.mainList, "field 'mainList'", ListView.class);
      target.swipeRefreshContainer = finder.findRequiredViewAsType(source, R.id.swipeRefreshContainer, "field 'swipeRefreshContainer'", SwipeRefreshLayout.class);
      target.noCollectionMessage = finder.findRequiredViewAsType(source, R.id.no_collection_message_text_view, "field 'noCollectionMessage'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mainList = null;
      target.swipeRefreshContainer = null;
      target.noCollectionMessage = null;

      this.target = null;
    }
  }
}
