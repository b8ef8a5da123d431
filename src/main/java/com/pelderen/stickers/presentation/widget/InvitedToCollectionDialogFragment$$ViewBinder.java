/*
 * Connects an InvitedToCollectionDialogFragment to its dialog layout. bind builds an InnerUnbinder
 * that fills the profile image, inviter name, invite message and progress bar fields, then routes
 * taps on the begin and close buttons to the fragment. Each button is kept so that unbind can
 * remove its listener, and unbind nulls the fields so the fragment holds no views afterward.
 */
package com.pelderen.stickers.presentation.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.timmystudios.stickchat.R;

public class InvitedToCollectionDialogFragment$$ViewBinder<T extends InvitedToCollectionDialogFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends InvitedToCollectionDialogFragment> implements Unbinder {
    protected T target;

    private View view2131296306;

    private View view2131296363;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Each lookup fails when the id is absent or the view has another type, and the quoted text
      // names the field in that error.
      target.inviterProfileImage = finder.findRequiredViewAsType(source, R.id.inviter_profile_image, "field 'inviterProfileImage'", ImageView.class);
      target.inviterName = finder.findRequiredViewAsType(source, R.id.inviter_name, "field 'inviterName'", TextView.class);
      target.collectionInviteMessage = finder.findRequiredViewAsType(source, R.id.collection_invite_message, "field 'collectionInviteMessage'", TextView.class);
      target.progressBar = finder.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
      view = finder.findRequiredView(source, R.id.begin_collection_button, "method 'beginCollectionClicked'");
      view2131296306 = view;
      // Debouncing drops a second tap that arrives before the listener re-enables, so a quick
      // double tap on begin starts a single request.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          // The begin handler receives the tapped view, while the close handler takes no
          // arguments.
          target.beginCollectionClicked(view);
        }
      });
      view = finder.findRequiredView(source, R.id.close_collection_invite_button, "method 'closeCollectionInviterClicked'");
      view2131296363 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.closeCollectionInviterClicked();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.inviterProfileImage = null;
      target.inviterName = null;
      target.collectionInviteMessage = null;
      target.progressBar = null;

      view2131296306.setOnClickListener(null);
      view2131296306 = null;
      view2131296363.setOnClickListener(null);
      view2131296363 = null;

      this.target = null;
    }
  }
}
