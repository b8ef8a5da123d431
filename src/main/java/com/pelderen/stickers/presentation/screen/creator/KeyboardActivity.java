/*
 * Base activity that works out whether the soft keyboard is showing from layout changes and
 * reports the transitions to subclasses. After a subclass calls attachKeyboardListeners, each
 * global layout pass compares the root view's height with the visible window frame plus the system
 * bar heights, and treats a positive remainder as keyboard. The showing flag makes each callback
 * fire once per transition instead of on every pass. onDestroy removes the listener if it was
 * attached.
 */
package com.pelderen.stickers.presentation.screen.creator;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

import com.timmystudios.stickchat.R;
import com.pelderen.stickers.presentation.util.BaseStickersActivity;

public class KeyboardActivity extends BaseStickersActivity {

    private ViewGroup rootLayout;

    private boolean keyboardListenersAttached = false;
    private boolean showing;

    /**
     * Example: root height 1920, navigation bar 96, status bar 72, visible frame 1752 gives 1920 -
     * 1920 = 0, so the keyboard is hidden. A visible frame of 952 gives 800, so
     * onShowKeyboard(800) is called.
     */
    private ViewTreeObserver.OnGlobalLayoutListener keyboardLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            int heightDiff;

            // Don't count navigation bar
            int resourceId = KeyboardActivity.this.getResources()
                    .getIdentifier("navigation_bar_height", "dimen", "android");
            int height = 0;
            // getIdentifier returns 0 when the platform defines no such dimension, and that bar
            // then counts as 0 pixels.
            if (resourceId > 0) {
                 height = KeyboardActivity.this.getResources().getDimensionPixelSize(resourceId);
            }

            // Don't count status bar
            resourceId = KeyboardActivity.this.getResources()
                    .getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                height += KeyboardActivity.this.getResources().getDimensionPixelSize(resourceId);
            }

            Rect r = new Rect();
            // r is filled with the part of the window that is still visible
            KeyboardActivity.this.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);

            heightDiff = rootLayout.getRootView().getHeight() - (height + r.height());
            // A zero or negative difference means hidden; the callbacks fire only when the state
            // actually flips.
            if (heightDiff <= 0) {
                if (showing) {
                    showing = false;
                    onHideKeyboard();
                }
            } else if (!showing) {
                showing = true;
                onShowKeyboard(heightDiff);
            }
        }
    };

    /**
     * Safe to call more than once, since later calls return early. The layout containing
     * activity_main must already be set, because the root is looked up by that id.
     */
    protected void attachKeyboardListeners() {
        if (keyboardListenersAttached) {
            return;
        }

        rootLayout = (ViewGroup) findViewById(R.id.activity_main);
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(keyboardLayoutListener);

        keyboardListenersAttached = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (keyboardListenersAttached) {
            // removeOnGlobalLayoutListener exists only from API 16, so older releases use the
            // older removeGlobalOnLayoutListener name.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                rootLayout.getViewTreeObserver().removeGlobalOnLayoutListener(keyboardLayoutListener);
            } else {
                rootLayout.getViewTreeObserver().removeOnGlobalLayoutListener(keyboardLayoutListener);
            }
        }
    }

    /**
     * Empty by default; subclasses override these two hooks to react to the transitions.
     */
    protected void onShowKeyboard(int keyboardHeight) {

    }

    protected void onHideKeyboard() {
    }

    /**
     * The input method needs a window token, so the view passed in must be attached to the window.
     */
    protected void hideSoftKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
