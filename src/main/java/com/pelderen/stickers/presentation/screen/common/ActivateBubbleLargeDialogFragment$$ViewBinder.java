/*
 * Connects the dialog fragment's annotated fields and click handlers to views in an inflated
 * layout, then undoes that link. bind creates an InnerUnbinder, whose constructor looks up each
 * view by id, stores it into the fragment and attaches click listeners that call the fragment's
 * handler methods. Calling unbind on the returned object clears those fields and detaches the
 * listeners. The returned object is the only handle that can undo the binding.
 */
package com.pelderen.stickers.presentation.screen.common;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.timmystudios.stickchat.R;

public class ActivateBubbleLargeDialogFragment$$ViewBinder<T extends com.pelderen.stickers.presentation.screen.common.ActivateBubbleLargeDialogFragment> implements ViewBinder<T> {

    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // All lookup and listener wiring happens in the InnerUnbinder constructor, so a missing
        // view fails here, during bind.
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends com.pelderen.stickers.presentation.screen.common.ActivateBubbleLargeDialogFragment> implements Unbinder {
        protected T target;
        /**
         * The four click views are kept here, apart from the target's fields, so unbind can detach
         * listeners even from the close view, which has no field on the fragment.
         */
        private View viewAllowDrawingClick;
        private View viewAccessibilityContainerClick;
        private View checkNeverShowClick;
        private View viewCloseClick;

        protected InnerUnbinder(final T target, final Finder finder, Object source) {
            this.target = target;
            // findRequiredViewAsType throws if the id is absent from source or the view has the
            // wrong type; the quoted text only goes into that error message.
            target.video = finder.findRequiredViewAsType(source, R.id.video, "field 'video'", VideoView.class);
            target.imgServiceStatus = finder.findRequiredViewAsType(source, R.id.img_accessibility_service_status, "field 'imgServiceStatus'", ImageView.class);
            target.imgAllowBubble = finder.findRequiredViewAsType(source, R.id.img_allow_drawing_bubble_status, "field 'imgAllowBubble'", ImageView.class);
            target.tvEnableService = finder.findRequiredViewAsType(source, R.id.enable_accessibility_service, "field 'tvEnableService'", TextView.class);
            target.tvEnableServiceDescription = finder.findRequiredViewAsType(source, R.id.enable_accessibility_service_description, "field 'tvEnableServiceDescription'", TextView.class);
            target.tvAllowBubbleDescription = finder.findRequiredViewAsType(source, R.id.allow_drawing_bubble_description, "field 'tvAllowBubbleDescription'", TextView.class);
            target.tvAllowBubble = finder.findRequiredViewAsType(source, R.id.allow_drawing_bubble, "field 'tvAllowBubble'", TextView.class);
            viewAllowDrawingClick = finder.findRequiredView(source, R.id.view_allow_drawing_bubble, "field 'viewAllowDrawing' and method 'enableAllowDrawing'");
            target.viewAllowDrawing = viewAllowDrawingClick;
            // DebouncingOnClickListener passes on the first tap and ignores further taps until it
            // re-enables itself on a later frame, so a double tap calls the handler once.
            viewAllowDrawingClick.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(final View p0) {
                    target.enableAllowDrawing();
                }
            });
            viewAccessibilityContainerClick = finder.findRequiredView(source, R.id.enable_accessibility_service_container, "field 'viewAccessibilityContainer' and method 'enableAccessibilityServiceContainer'");
            target.viewAccessibilityContainer = viewAccessibilityContainerClick;
            viewAccessibilityContainerClick.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(final View p0) {
                    target.enableAccessibilityServiceContainer();
                }
            });
            // This view is both a field and a click target, so it is found once as a plain View
            // and then cast to CheckBox for the field.
            View view = finder.findRequiredView(source, R.id.check_never_show_onboarding, "field 'checkNeverShow' and method 'checkNeverShowDrawing'");
            target.checkNeverShow = (CheckBox) finder.castView(view, R.id.check_never_show_onboarding, "field 'checkNeverShow'");
            checkNeverShowClick = view;
            checkNeverShowClick.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(final View p0) {
                    target.checkNeverShowDrawing();
                }
            });
            // The close view is wired only to onClickClose and is not stored on the fragment.
            viewCloseClick = finder.findRequiredView(source, R.id.view_close, "method 'onClickClose'");
            viewCloseClick.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(final View p0) {
                    target.onClickClose();
                }
            });
        }

        @Override
        public void unbind() {
            T target = this.target;
            // target is nulled at the end of this method, so a second unbind call lands here and
            // throws.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.video = null;
            target.imgServiceStatus = null;
            target.imgAllowBubble = null;
            target.tvEnableService = null;
            target.tvEnableServiceDescription = null;
            target.tvAllowBubbleDescription = null;
            target.tvAllowBubble = null;
            target.viewAllowDrawing = null;
            target.viewAccessibilityContainer = null;
            target.checkNeverShow = null;

            // Each anonymous listener captures the fragment, so detaching the listeners stops
            // these views from holding a reference to it after unbind.
            viewAllowDrawingClick.setOnClickListener(null);
            viewAllowDrawingClick = null;
            viewAccessibilityContainerClick.setOnClickListener(null);
            viewAccessibilityContainerClick = null;
            checkNeverShowClick.setOnClickListener(null);
            checkNeverShowClick = null;
            viewCloseClick.setOnClickListener(null);
            viewCloseClick = null;

            this.target = null;
        }
    }
}
