/*
 * Binds the exchange dialog's nine view fields from an inflated layout and wires the send and
 * later buttons to OnSendBtnPressed and OnLaterBtnPressed. bind does all the lookups at once
 * through the InnerUnbinder constructor. The Unbinder keeps the target and both clickable views so
 * unbind can null the fields and detach the listeners. unbind can run only once; the second call
 * throws.
 */
package com.pelderen.stickers.presentation.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.timmystudios.stickchat.R;

public class FinishStickerExchangeDialogFragment$$ViewBinder<T extends com.pelderen.stickers.presentation.widget.FinishStickerExchangeDialogFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * A non-null target means the bindings are live; unbind nulls it as the one-shot guard.
   */
  protected static class InnerUnbinder<T extends com.pelderen.stickers.presentation.widget.FinishStickerExchangeDialogFragment> implements Unbinder {
    protected T target;

    /**
     * Send button view, kept so its listener can be removed after target.sendBtn is nulled.
     */
    private View view2131296620;

    /**
     * Later button view, kept for the same reason as the send view.
     */
    private View view2131296508;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.stickerList = finder.findRequiredViewAsType(source, R.id.stickerList, "field 'stickerList'", RecyclerView.class);
      target.userImage = finder.findRequiredViewAsType(source, R.id.userImage, "field 'userImage'", ImageView.class);
      target.userName = finder.findRequiredViewAsType(source, R.id.userName, "field 'userName'", TextView.class);
      target.sticker1 = finder.findRequiredViewAsType(source, R.id.sticker1, "field 'sticker1'", ImageView.class);
      target.sticker2 = finder.findRequiredViewAsType(source, R.id.sticker2, "field 'sticker2'", ImageView.class);
      target.badge = finder.findRequiredViewAsType(source, R.id.badge, "field 'badge'", TextView.class);
      // Each clickable button is found once as a View, then used both for the typed field and for
      // the debounced click forwarding.
      View view = finder.findRequiredView(source, R.id.sendBtn, "field 'sendBtn' and method 'OnSendBtnPressed'");
      target.sendBtn = (Button) finder.castView(view, R.id.sendBtn, "field 'sendBtn'");
      view2131296620 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.OnSendBtnPressed();
        }
      });
      // The local view is reassigned here, so the send button's view must already be stored in its
      // own field.
      view = finder.findRequiredView(source, R.id.laterBtn, "field 'laterBtn' and method 'OnLaterBtnPressed'");
      target.laterBtn = (Button) finder.castView(view, R.id.laterBtn, "field 'laterBtn'");
      view2131296508 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.OnLaterBtnPressed();
        }
      });
      target.progressBar = finder.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Reaching here with a null target means unbind already ran.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.stickerList = null;
      target.userImage = null;
      target.userName = null;
      target.sticker1 = null;
      target.sticker2 = null;
      target.badge = null;
      target.sendBtn = null;
      target.laterBtn = null;
      target.progressBar = null;

      // Removing both listeners drops the views' references to the anonymous listeners that hold
      // the target.
      view2131296620.setOnClickListener(null);
      view2131296620 = null;
      view2131296508.setOnClickListener(null);
      view2131296508 = null;

      this.target = null;
    }
  }
}
