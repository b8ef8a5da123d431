/*
 * Binds the dynamic-screen dialog's five view fields from an inflated layout and wires the submit
 * button's click to the fragment's onSubmitBtnPressed, then reverses both on unbind. bind does all
 * the lookups at once through the InnerUnbinder constructor. The returned Unbinder keeps the
 * target and the submit view so that unbind can clear the fields and detach the listener. unbind
 * works once; a second call throws because the target reference has already been nulled.
 */
package com.pelderen.stickers.presentation.widget;

import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import io.smooch.ui.R;

public class DynamicScreenDialogFragment$$ViewBinder<T extends com.pelderen.stickers.presentation.widget.DynamicScreenDialogFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * A non-null target means the bindings are live; unbind uses it as the one-shot guard.
   */
  protected static class InnerUnbinder<T extends com.pelderen.stickers.presentation.widget.DynamicScreenDialogFragment> implements Unbinder {
    protected T target;

    /**
     * Keeps the submit view apart from target.submitBtn so that unbind can still remove its
     * listener after the field is nulled.
     */
    private View view2131296653;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.image = finder.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
      target.progressBar = finder.findRequiredViewAsType(source, com.timmystudios.stickchat.R.id.progressBar, "field 'progressBar'", ProgressBar.class);
      // The submit view is looked up once as a plain View, then reused both for the typed field
      // and for the click listener.
      View view = finder.findRequiredView(source, com.timmystudios.stickchat.R.id.submitBtn, "field 'submitBtn' and method 'onSubmitBtnPressed'");
      target.submitBtn = (Button) finder.castView(view, com.timmystudios.stickchat.R.id.submitBtn, "field 'submitBtn'");
      view2131296653 = view;
      // The debouncing listener filters rapid repeated clicks before it forwards one to doClick.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onSubmitBtnPressed();
        }
      });
      target.surfaceView = finder.findRequiredViewAsType(source, com.timmystudios.stickchat.R.id.surfaceView, "field 'surfaceView'", SurfaceView.class);
      target.videoContainer = finder.findRequiredViewAsType(source, com.timmystudios.stickchat.R.id.videoContainer, "field 'videoContainer'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Reaching here with a null target means unbind already ran on this instance.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.image = null;
      target.progressBar = null;
      target.submitBtn = null;
      target.surfaceView = null;
      target.videoContainer = null;

      // Detaching the listener drops the view's reference to the anonymous listener, which holds
      // the target.
      view2131296653.setOnClickListener(null);
      view2131296653 = null;

      // Cleared last, so a failure while clearing fields leaves the guard unset.
      this.target = null;
    }
  }
}
