/*
 * Connects an InviteFriendsView to its inflated layout. bind builds an InnerUnbinder, whose
 * constructor looks up the timer text and the two buttons in source and routes their clicks back
 * to the view's handlers. The unbinder keeps each clicked button so that unbind can remove its
 * listener later, and it pairs with one target until unbind runs.
 */
package com.pelderen.stickers.presentation.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.timmystudios.stickchat.R;

public class InviteFriendsView$$ViewBinder<T extends InviteFriendsView> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends InviteFriendsView> implements Unbinder {
    protected T target;

    private View view2131296361;

    private View view2131296653;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.timerText = finder.findRequiredViewAsType(source, R.id.invite_friends_timer_text, "field 'timerText'", TextView.class);
      // findRequiredView fails when the id is missing from source, and the quoted text names the
      // member that needed it in that error.
      view = finder.findRequiredView(source, R.id.closeBtn, "method 'onCloseBtnPressed'");
      view2131296361 = view;
      // DebouncingOnClickListener drops repeat taps that arrive before it re-enables, so a quick
      // double tap calls the handler once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onCloseBtnPressed();
        }
      });
      view = finder.findRequiredView(source, R.id.submitBtn, "method 'onSubmitBtnPressed'");
      view2131296653 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onSubmitBtnPressed();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // The target is nulled at the end, so a second unbind call lands here and throws instead of
      // touching cleared views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.timerText = null;

      view2131296361.setOnClickListener(null);
      view2131296361 = null;
      view2131296653.setOnClickListener(null);
      view2131296653 = null;

      this.target = null;
    }
  }
}
