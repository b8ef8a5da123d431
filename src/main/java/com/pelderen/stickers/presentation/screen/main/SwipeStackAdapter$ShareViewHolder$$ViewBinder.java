/*
 * Binds a ShareViewHolder to the share card. bind returns an InnerUnbinder whose constructor fills
 * the holder's image, list, option and layout fields from source. It also routes debounced clicks
 * on the favorite, edit, delete and close views to the matching holder methods. The four clickable
 * views are also kept in the unbinder's own fields, so unbind can detach their listeners after
 * nulling the holder fields. After unbind, target is null, and any further unbind throws.
 */
package com.pelderen.stickers.presentation.screen.main;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.timmystudios.stickchat.R;

public class SwipeStackAdapter$ShareViewHolder$$ViewBinder<T extends SwipeStackAdapter.ShareViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends SwipeStackAdapter.ShareViewHolder> implements Unbinder {
    protected T target;

    private View view2131296453;

    private View view2131296426;

    private View view2131296400;

    private View view2131296718;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.img = finder.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
      target.imgFavorite = finder.findRequiredViewAsType(source, R.id.img_favorite, "field 'imgFavorite'", ImageView.class);
      target.recyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
      // favorite_view is both a field and a click target, so the one view found is cast for the
      // field and also kept for unbind.
      view = finder.findRequiredView(source, R.id.favorite_view, "field 'favoriteView' and method 'onClickFavorite'");
      target.favoriteView = (ViewGroup) finder.castView(view, R.id.favorite_view, "field 'favoriteView'");
      view2131296453 = view;
      view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onClickFavorite();
          }
        });
      view = finder.findRequiredView(source, R.id.edit_gif_view, "field 'editView' and method 'onClickEdit'");
      target.editView = (ViewGroup) finder.castView(view, R.id.edit_gif_view, "field 'editView'");
      view2131296426 = view;
      view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onClickEdit();
          }
        });
      view = finder.findRequiredView(source, R.id.delete_gif_view, "field 'deleteView' and method 'onClickDelete'");
      target.deleteView = (ViewGroup) finder.castView(view, R.id.delete_gif_view, "field 'deleteView'");
      view2131296400 = view;
      view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onClickDelete();
          }
        });
      // The lookups from here to the dividers only fill fields; they get no click handler, so no
      // view reference is kept for them.
      target.optionsView = finder.findRequiredViewAsType(source, R.id.options_view, "field 'optionsView'", ViewGroup.class);
      target.contentContainer = finder.findRequiredViewAsType(source, R.id.contentContainer, "field 'contentContainer'", ViewGroup.class);
      // The title field is filled from the textView2 id, not from an id named title.
      target.title = finder.findRequiredViewAsType(source, R.id.textView2, "field 'title'", TextView.class);
      target.divider1 = finder.findRequiredViewAsType(source, R.id.divider1, "field 'divider1'", ViewGroup.class);
      target.divider2 = finder.findRequiredViewAsType(source, R.id.divider2, "field 'divider2'", ViewGroup.class);
      // The close view has no holder field; it is held here only so its listener can be removed
      // later.
      view2131296718 = finder.findRequiredView(source, R.id.view_close, "method 'onClickClose'");
      view2131296718.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onClickClose();
          }
        });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind already ran, since the last step clears it.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.img = null;
      target.imgFavorite = null;
      target.recyclerView = null;
      target.favoriteView = null;
      target.editView = null;
      target.deleteView = null;
      target.optionsView = null;
      target.contentContainer = null;
      target.title = null;
      target.divider1 = null;
      target.divider2 = null;

      // Listeners are removed through the stored views, because the holder fields were already
      // nulled above and no longer reach them.
      view2131296453.setOnClickListener(null);
      view2131296453 = null;
      view2131296426.setOnClickListener(null);
      view2131296426 = null;
      view2131296400.setOnClickListener(null);
      view2131296400 = null;
      view2131296718.setOnClickListener(null);
      view2131296718 = null;

      this.target = null;
    }
  }
}
