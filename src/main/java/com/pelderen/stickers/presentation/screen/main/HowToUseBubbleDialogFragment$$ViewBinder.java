/*
 * Wires the how-to-use dialog's views. The Messenger and WhatsApp icons are stored in fields, and
 * each icon and its text label call the matching share method. A separate close view calls
 * onClickClose. All five views are required, so a layout missing any of them throws at bind time.
 * The unbinder keeps a reference to each view so that unbind can remove every listener, including
 * those on the three views that have no field in the fragment.
 */
package com.pelderen.stickers.presentation.screen.main;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.timmystudios.stickchat.R;

public class HowToUseBubbleDialogFragment$$ViewBinder<T extends HowToUseBubbleDialogFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends HowToUseBubbleDialogFragment> implements Unbinder {
    protected T target;

    private View imgMessengerView;

    private View imgWhatsappView;

    private View closeView;

    private View txtMessengerView;

    private View txtWhatsappView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // The icon serves as both a field and a click target, so one lookup feeds the cast, the
      // stored reference and the listener.
      view = finder.findRequiredView(source, R.id.img_messenger, "field 'imgMessenger' and method 'onClickShareMessenger'");
      target.imgMessenger = finder.castView(view, R.id.img_messenger, "field 'imgMessenger'");
      imgMessengerView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickShareMessenger();
        }
      });
      view = finder.findRequiredView(source, R.id.img_whatsapp, "field 'imgWhatsapp' and method 'onClickShareWhatsapp'");
      target.imgWhatsapp = finder.castView(view, R.id.img_whatsapp, "field 'imgWhatsapp'");
      imgWhatsappView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickShareWhatsapp();
        }
      });
      // The close view and the two labels only take clicks, so they are kept here but never
      // assigned to the fragment.
      view = finder.findRequiredView(source, R.id.view_close, "method 'onClickClose'");
      closeView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickClose();
        }
      });
      // The label calls the same method as the Messenger icon, so tapping either one does the same
      // thing.
      view = finder.findRequiredView(source, R.id.txt_messenger, "method 'onClickShareMessenger'");
      txtMessengerView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickShareMessenger();
        }
      });
      view = finder.findRequiredView(source, R.id.txt_whatsapp, "method 'onClickShareWhatsapp'");
      txtWhatsappView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickShareWhatsapp();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind throws, because target is nulled at the end of the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Only the two icons were assigned into the fragment, so only they are nulled there.
      target.imgMessenger = null;
      target.imgWhatsapp = null;

      // Clearing all five listeners drops their references to the fragment.
      imgMessengerView.setOnClickListener(null);
      imgMessengerView = null;
      imgWhatsappView.setOnClickListener(null);
      imgWhatsappView = null;
      closeView.setOnClickListener(null);
      closeView = null;
      txtMessengerView.setOnClickListener(null);
      txtMessengerView = null;
      txtWhatsappView.setOnClickListener(null);
      txtWhatsappView = null;

      this.target = null;
    }
  }
}
