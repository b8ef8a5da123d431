/*
 * Connects a CompletedCollectionDialogFragment's message text and sticker image fields to views in
 * a source and routes the dialog button's click to okClicked(). The returned unbinder reverses
 * this and can be used only once.
 */
package com.pelderen.stickers.presentation.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.timmystudios.stickchat.R;

public class CompletedCollectionDialogFragment$$ViewBinder<T extends CompletedCollectionDialogFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends CompletedCollectionDialogFragment> implements Unbinder {

        protected T target;

        private View dialogButtonView;

        protected InnerUnbinder(final T target, Finder finder, Object source){
            this.target = target;

            target.messageTextView = finder.findRequiredViewAsType(source, R.id.dialog_completed_collection_message, "field 'messageTextView'", TextView.class);
            target.congratulationsSticker = finder.findRequiredViewAsType(source, R.id.congratulations_sticker, "field 'congratulationsSticker'", ImageView.class);
            // The button has no field on the target, so its view is held only here, for removing
            // the listener on unbind.
            dialogButtonView = finder.findRequiredView(source, R.id.dialog_completed_collection_button, "method 'okClicked'");
            // Debounced, so repeated taps delivered together call okClicked(), and thus dismiss(),
            // only once.
            dialogButtonView.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(View view) {
                    target.okClicked();
                }
            });
        }


        @Override

        public void unbind() {

            T target = this.target;

            // target is nulled at the end, so a second unbind() fails here rather than on the
            // already-cleared button view.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");


            target.messageTextView = null;

            target.congratulationsSticker = null;


            dialogButtonView.setOnClickListener(null);

            dialogButtonView = null;


            this.target = null;

        }
    }
}
