/*
 * Binds ChannelsView's fields to views in its inflated layout, wires three click handlers and
 * reads the grid column count, then releases the bindings on unbind. bind only fetches Resources
 * from the finder's context and hands all the work to InnerUnbinder. The InnerUnbinder constructor
 * looks up, casts and assigns each view, and keeps the clickable views so unbind can detach their
 * listeners. unbind nulls every bound view field and can succeed only once.
 */
package com.pelderen.stickers.presentation.screen.channels;

import android.content.Context;
import android.content.res.Resources;
import android.support.design.R;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class ChannelsView$$ViewBinder<T extends ChannelsView> implements ViewBinder<T> {
  /**
   * The returned Unbinder is the only handle that can later clear these bindings.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    return new InnerUnbinder<>(target, finder, source, res);
  }

  protected static class InnerUnbinder<T extends ChannelsView> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can remove click listeners. btnBackView is the only reference to the back
     * button, because the target has no field for it.
     */
    private View btnClearView;
    private View btnSuggestTagView;
    private View btnBackView;

    protected InnerUnbinder(final T target, Finder finder, Object source, Resources res) {
      this.target = target;

      View view;
      // Each required lookup throws, naming the field in its message, when the layout lacks the
      // id, so every view bound here must exist in the inflated layout.
      target.viewPager = finder.findRequiredViewAsType(source, R.id.container, "field 'viewPager'", ViewPager.class);
      target.tabLayout = finder.findRequiredViewAsType(source, com.timmystudios.stickchat.R.id.tabs,
          "field 'tabLayout'", ChannelsTabLayout.class);
      view = finder.findRequiredView(source, com.timmystudios.stickchat.R.id.btn_clear,
          "field 'btnClear' and method 'onClickClear'");
      // btn_clear is looked up once and serves both as the typed field and as the click source,
      // which is why the raw view is also stored on this unbinder.
      target.btnClear = (AppCompatImageView) finder.castView(view, com.timmystudios.stickchat.R.id.btn_clear,
          "field 'btnClear'");
      this.btnClearView = view;
      // The debouncing listener ignores further clicks until the current one has been dispatched,
      // so a quick double tap calls onClickClear only once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickClear();
        }
      });
      target.inputQuery = finder.findRequiredViewAsType(source, com.timmystudios.stickchat.R.id.input_query,
          "field 'inputQuery'", EditText.class);
      target.recyclerTags = finder.findRequiredViewAsType(source, com.timmystudios.stickchat.R.id.recycler_tags,
          "field 'recyclerTags'", RecyclerView.class);
      target.recyclerStickers = finder.findRequiredViewAsType(source,
          com.timmystudios.stickchat.R.id.recycler_stickers, "field 'recyclerStickers'", RecyclerView.class);
      target.viewEmptyTags = finder.findRequiredView(source, com.timmystudios.stickchat.R.id.view_empty_tags,
          "field 'viewEmptyTags'");
      view = finder.findRequiredView(source, com.timmystudios.stickchat.R.id.btn_suggest_tag,
          "field 'btnSuggestTag' and method 'onClickSuggest'");
      target.btnSuggestTag = (Button) finder.castView(view, com.timmystudios.stickchat.R.id.btn_suggest_tag,
          "field 'btnSuggestTag'");
      this.btnSuggestTagView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickSuggest();
        }
      });
      target.viewThanks = finder.findRequiredView(source, com.timmystudios.stickchat.R.id.view_thanks,
          "field 'viewThanks'");
      target.imgThanks = finder.findRequiredViewAsType(source, com.timmystudios.stickchat.R.id.img_thanks,
          "field 'imgThanks'", ImageView.class);
      target.flipperInput = finder.findRequiredViewAsType(source, com.timmystudios.stickchat.R.id.flipper_input,
          "field 'flipperInput'", ViewFlipper.class);
      // Bound only for its click handler, not to a field.
      view = finder.findRequiredView(source, com.timmystudios.stickchat.R.id.btn_back, "method 'onClickBack'");
      this.btnBackView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickBack();
        }
      });
      // numColumns holds no view, so unbind leaves it as it is.
      target.numColumns = res.getInteger(com.timmystudios.stickchat.R.integer.num_columns_primary);
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind throws, because the first one set target to null at its end.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.viewPager = null;
      target.tabLayout = null;
      target.btnClear = null;
      target.inputQuery = null;
      target.recyclerTags = null;
      target.recyclerStickers = null;
      target.viewEmptyTags = null;
      target.btnSuggestTag = null;
      target.viewThanks = null;
      target.imgThanks = null;
      target.flipperInput = null;

      // The listeners capture target, so they are removed before the references are dropped.
      btnClearView.setOnClickListener(null);
      btnClearView = null;
      btnSuggestTagView.setOnClickListener(null);
      btnSuggestTagView = null;
      btnBackView.setOnClickListener(null);
      btnBackView = null;
      this.target = null;
    }
  }
}
