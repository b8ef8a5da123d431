/*
 * Binds the nested RecyclerView of a ViewHolderSectionList for ButterKnife. Unbinding nulls that
 * field and the unbinder's target reference, and a repeated call throws.
 */
package com.pelderen.stickers.presentation.screen.channel.view_holders;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.timmystudios.stickchat.R;

public class ViewHolderSectionList$$ViewBinder<T extends ViewHolderSectionList> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ViewHolderSectionList> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // The same id is used by the grid holder's binder.
      target.recyclerSectionList = finder.findRequiredViewAsType(source, R.id.recycler_section_list, "field 'recyclerSectionList'", RecyclerView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // Guards against a double unbind.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.recyclerSectionList = null;

      this.target = null;
    }
  }
}
