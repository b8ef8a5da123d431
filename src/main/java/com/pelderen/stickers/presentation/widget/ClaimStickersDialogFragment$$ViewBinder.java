/*
 * Connects a ClaimStickersDialogFragment's view fields and the claim button's click handler to
 * views looked up in a source, and undoes that link later. bind() hands off to InnerUnbinder,
 * whose constructor performs every lookup at once, so the target's fields are usable as soon as
 * bind() returns. The returned Unbinder keeps the target and the button view until unbind() nulls
 * the fields and detaches the listener. A second unbind() throws.
 */
package com.pelderen.stickers.presentation.widget;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.timmystudios.stickchat.R;

public class ClaimStickersDialogFragment$$ViewBinder<T extends ClaimStickersDialogFragment> implements ViewBinder<T> {

    @Override public Unbinder bind(Finder finder, final T target, Object source) {
        // Each call builds a fresh InnerUnbinder, so every bind() needs its own unbind().
        return new InnerUnbinder<>(target, finder, source);
    }

    /**
     * Binds the views and the click listener of the target fragment.
     * @param <T> type of the target fragment.
     */
    protected static class InnerUnbinder<T extends ClaimStickersDialogFragment> implements Unbinder {

        /**
         * Set to null by unbind(), and that null is how a repeated unbind() is detected.
         */
        protected T target;

        /**
         * Kept apart from target.claimStickersButton so unbind() can still remove the click
         * listener after the target field has been nulled.
         */
        private View claimStickersButtonView;

        protected InnerUnbinder(final T target, Finder finder, Object source) {
            this.target = target;

            // findRequiredViewAsType throws, naming the quoted field, when the id is absent from
            // the layout or the view has another type, so a layout change shows up at bind time.
            target.claimStickerLeft = finder.findRequiredViewAsType(source, R.id.claim_sticker_left, "field 'claimStickerLeft'", ImageView.class);
            target.claimStickerRight = finder.findRequiredViewAsType(source, R.id.claim_sticker_right, "field 'claimStickerRight'", ImageView.class);
            target.claimStickerCenter = finder.findRequiredViewAsType(source, R.id.claim_sticker_center, "field 'claimStickerCenter'", ImageView.class);
            View view;
            // The button is fetched untyped first because the same view serves both the field and
            // the click binding; castView then types it for the field.
            view = finder.findRequiredView(source, R.id.claim_stickers_button, "field 'claimStickersButton' and method 'claimStickersClicked'");
            target.claimStickersButton = finder.castView(view, R.id.claim_stickers_button, "field 'claimStickersButton'");
            this.claimStickersButtonView = view;
            // DebouncingOnClickListener drops clicks delivered before the main thread has finished
            // handling the first one, so a double tap does not call claimStickersClicked twice.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(View view) {
                    target.claimStickersClicked();
                }
            });
            target.dialogDataContainer = finder.findRequiredViewAsType(source, R.id.dialog_claim_stickers_data_container, "field 'dialogDataContainer'", FrameLayout.class);
            target.collectionName = finder.findRequiredViewAsType(source, R.id.claim_stickers_collection_name, "field 'collectionName'", TextView.class);
            target.friendContainer = finder.findRequiredViewAsType(source, R.id.dialog_claim_stickers_friend_container, "field 'friendContainer'", GridLayout.class);
            target.friendImage = finder.findRequiredViewAsType(source, R.id.dialog_claim_stickers_friend_image, "field 'friendImage'", ImageView.class);
            target.friendNameText = finder.findRequiredViewAsType(source, R.id.dialog_claim_stickers_friend_name, "field 'friendNameText'", TextView.class);
            target.friendActionText = finder.findRequiredViewAsType(source, R.id.dialog_claim_stickers_friend_action, "field 'friendActionText'", TextView.class);
            target.messageText = finder.findRequiredViewAsType(source, R.id.dialog_claim_stickers_number_of_stickers_message, "field 'messageText'", TextView.class);
        }


        @Override

        public void unbind() {

            T target = this.target;

            // Because target is nulled at the end, a second call fails here rather than on the
            // already-cleared button view.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");


            target.claimStickerLeft = null;

            target.claimStickerRight = null;

            target.claimStickerCenter = null;

            target.claimStickersButton = null;

            target.dialogDataContainer = null;

            target.collectionName = null;

            target.friendContainer = null;

            target.friendImage = null;

            target.friendNameText = null;

            target.friendActionText = null;

            target.messageText = null;


            // Detaching the listener drops the anonymous class's reference to target, so the
            // button no longer keeps the fragment reachable.
            claimStickersButtonView.setOnClickListener(null);

            claimStickersButtonView = null;


            this.target = null;

        }
    }

}
