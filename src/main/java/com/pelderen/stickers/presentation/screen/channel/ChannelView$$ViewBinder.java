/*
 * Looks up the views of a ChannelView by resource id, stores them in its fields, wires the click
 * handlers for the chat-head toggle and the search input, and reads the column count resource.
 * bind only builds an InnerUnbinder, whose constructor does all the lookups, so every field is set
 * once bind returns. unbind reverses this by clearing the fields and detaching both click
 * listeners, and it may run only once per binding.
 */
package com.pelderen.stickers.presentation.screen.channel;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.timmystudios.stickchat.R;

public class ChannelView$$ViewBinder<T extends ChannelView> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    // Resources come from the finder's context, so the integer resource resolves for the same
    // configuration as the views.
    return new InnerUnbinder<>(target, finder, source, res);
  }

  protected static class InnerUnbinder<T extends ChannelView> implements Unbinder {
    protected T target;

    /**
     * These views are kept here so that unbind can remove their click listeners after the target's
     * fields are cleared; the search input has no field on the target at all.
     */
    private View toggleChatHeadView;
    private View viewInputSearchView;

    protected InnerUnbinder(final T target, Finder finder, Object source, Resources res) {
      this.target = target;

      target.recyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
      target.viewSearchEntryPoint = finder.findRequiredView(source, R.id.view_search_entry_point, "field 'viewSearchEntryPoint'");
      target.emptyMessage = finder.findRequiredViewAsType(source, R.id.empty_list_message, "field 'emptyMessage'", TextView.class);
      target.viewActivateBubble = finder.findRequiredViewAsType(source, R.id.view_activate_bubble, "field 'viewActivateBubble'", ViewGroup.class);
      View view;
      // One lookup serves both the field and the click handler; castView then types it as the
      // target's SwitchCompat field.
      view = finder.findRequiredView(source, R.id.toggle_chat_head, "field 'toggleChatHead' and method 'onToggleChatHead'");
      target.toggleChatHead = finder.castView(view, R.id.toggle_chat_head, "field 'toggleChatHead'");
      toggleChatHeadView = view;
      // The debouncing listener drops repeat clicks that arrive in quick succession, so the toggle
      // handler runs once per burst.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onToggleChatHead();
        }
      });

      target.progressBar = finder.findRequiredViewAsType(source, R.id.channel_progress_bar, "field 'progressBar'", ProgressBar.class);
      view = finder.findRequiredView(source, R.id.view_input_search, "method 'onClickSearch'");
      viewInputSearchView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickSearch();
        }
      });

      // numColumns is a primitive copied from resources, which is why unbind leaves it untouched.
      target.numColumns = res.getInteger(R.integer.num_columns_primary);
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind throws instead of silently doing nothing, because target is nulled at the
      // end of the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.recyclerView = null;
      target.viewSearchEntryPoint = null;
      target.emptyMessage = null;
      target.viewActivateBubble = null;
      target.toggleChatHead = null;
      target.progressBar = null;

      // Listeners are removed so the views no longer hold the anonymous classes, which capture the
      // target.
      toggleChatHeadView.setOnClickListener(null);
      toggleChatHeadView = null;

      viewInputSearchView.setOnClickListener(null);
      viewInputSearchView = null;
      this.target = null;
    }
  }
}
