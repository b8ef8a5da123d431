/*
 * Binds a ShareMessageBottomSheet to its layout. bind hands the work to an InnerUnbinder, whose
 * constructor looks up three required views into the target's fields and puts a debounced click
 * listener on the submit button that calls onSubmitBtnPressed. unbind undoes this by nulling the
 * fields, detaching the listener and finally clearing the target, so a second unbind throws. The
 * finder's required lookups fail at bind time if the layout lacks one of these ids.
 */
package com.pelderen.stickers.presentation.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.timmystudios.stickchat.R;

public class ShareMessageBottomSheet$$ViewBinder<T extends ShareMessageBottomSheet> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /** Simple unbinder that unbinds views but doesn't do nesting. */
  protected static class InnerUnbinder<T extends ShareMessageBottomSheet> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can detach the listener from the same submit button it was set on.
     */
    private View view2131296653;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.linkView = finder.findRequiredViewAsType(source, R.id.linkView, "field 'linkView'", EditText.class);
      target.optionList = finder.findRequiredViewAsType(source, R.id.optionList, "field 'optionList'", RecyclerView.class);
      target.labelView = finder.findRequiredViewAsType(source, R.id.label, "field 'labelView'", TextView.class);

      view2131296653 = finder.findRequiredView(source, R.id.submitBtn, "method 'onSubmitBtnPressed'");
      view2131296653.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View view) {
            target.onSubmitBtnPressed();
          }
      });
    }

    @Override
    public void unbind() {
      // target doubles as the bound flag: it is cleared last, so only the first unbind gets past
      // this check.
      if (this.target == null) throw new IllegalStateException("Bindings already cleared.");

      this.target.linkView = null;
      this.target.optionList = null;
      this.target.labelView =null;

      view2131296653.setOnClickListener(null);
      view2131296653 = null;

      this.target = null;
    }
  }
}
