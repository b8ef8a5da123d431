/*
 * Connects GifCreatorActivity's view fields, click handlers and two animation-duration integers to
 * the inflated layout, and later undoes that wiring. bind gets the Resources for the source from
 * the Finder and hands everything to InnerUnbinder, whose constructor does every lookup in one
 * pass. Each findRequired call carries a description string that Butter Knife uses in its error
 * when the view is absent or of the wrong type. Four clickable views are also kept in private
 * fields so unbind can detach their listeners. unbind clears every bound field and can run only
 * once per binder.
 */
package com.pelderen.stickers.presentation.screen.creator;

import android.content.res.Resources;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.timmystudios.stickchat.R;
import com.pelderen.stickers.presentation.widget.GifView;

public class GifCreatorActivity$$ViewBinder<T extends GifCreatorActivity> implements ViewBinder<T> {
  /**
   * The Resources are fetched here because the constructor needs them for the integer bindings.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    Resources res = finder.getContext(source).getResources();
    return new InnerUnbinder<>(target, finder, source, res);
  }

  /**
   * Owns the target reference and the clickable views for as long as the binding lives.
   */
  protected static class InnerUnbinder<T extends GifCreatorActivity> implements Unbinder {
    private View view2131296324;

    private View view2131296328;

    private View view2131296326;

    private View view2131296325;

    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    protected T target;

    protected InnerUnbinder(final T target, Finder finder, Object source, Resources res) {
      this.target = target;

      View view;
      target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
      target.mGifView = finder.findRequiredViewAsType(source, R.id.salam, "field 'mGifView'", GifView.class);
      target.mFpsTextView = finder.findRequiredViewAsType(source, R.id.fpsTextView, "field 'mFpsTextView'", TextView.class);
      target.mInputText = finder.findRequiredViewAsType(source, R.id.inputGifText, "field 'mInputText'", EditText.class);
      target.mToolbarContainer = finder.findRequiredViewAsType(source, R.id.toolbar_container, "field 'mToolbarContainer'", LinearLayout.class);
      // The done button is looked up once and used both for the mButtonHide field and for its
      // click listener, so one lookup covers both bindings.
      view = finder.findRequiredView(source, R.id.button_done, "field 'mButtonHide' and method 'hideKeyboard'");
      target.mButtonHide = (ImageButton) finder.castView(view, R.id.button_done, "field 'mButtonHide'");
      view2131296325 = view;
      // Butter Knife's debouncing listener drops a click that arrives while a previous one is
      // still being handled, so a fast double tap calls hideKeyboard only once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.hideKeyboard();
        }
      });
      view = finder.findRequiredView(source, R.id.button_save, "field 'mButtonSave' and method 'onClickSaveGif'");
      target.mButtonSave = (Button) finder.castView(view, R.id.button_save, "field 'mButtonSave'");
      view2131296326 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickSaveGif();
        }
      });
      target.mTextMoveText = finder.findRequiredViewAsType(source, R.id.txtMoveText, "field 'mTextMoveText'", TextView.class);
      target.mTextBadInternet = finder.findRequiredViewAsType(source, R.id.txtBadInternet, "field 'mTextBadInternet'", TextView.class);
      target.mLoadingView = finder.findRequiredViewAsType(source, R.id.ivLoader, "field 'mLoadingView'", ImageView.class);
      target.gifViewContainer = finder.findRequiredViewAsType(source, R.id.gifViewContainer, "field 'gifViewContainer'", FrameLayout.class);
      // The colors and size buttons have no field on the activity, so these private references are
      // the only way unbind can reach them.
      view = finder.findRequiredView(source, R.id.button_colors, "method 'changeColor'");
      view2131296324 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.changeColor();
        }
      });
      view = finder.findRequiredView(source, R.id.button_size, "method 'changeSize'");
      view2131296328 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.changeSize();
        }
      });

      // Fills the @BindInt fields with the platform's short and medium animation durations, which
      // the activity uses for all of its animations.
      target.shortAnimTime = res.getInteger(android.R.integer.config_shortAnimTime);
      target.mediumAnimTime = res.getInteger(android.R.integer.config_mediumAnimTime);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind throws here, before anything is touched.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.toolbar = null;
      target.mGifView = null;
      target.mFpsTextView = null;
      target.mInputText = null;
      target.mToolbarContainer = null;
      target.mButtonHide = null;
      target.mButtonSave = null;
      target.mTextMoveText = null;
      target.mTextBadInternet = null;
      target.mLoadingView = null;
      target.gifViewContainer = null;

      // Listeners are removed before the references are dropped so the views no longer hold
      // anonymous classes that point back at the activity.
      view2131296325.setOnClickListener(null);
      view2131296325 = null;
      view2131296326.setOnClickListener(null);
      view2131296326 = null;
      view2131296324.setOnClickListener(null);
      view2131296324 = null;
      view2131296328.setOnClickListener(null);
      view2131296328 = null;

      this.target = null;
    }
  }
}
