/*
 * An image view that lightens itself while pressed: every drawable state change scans the current
 * state set for pressed, then sets or clears a translucent white colour filter.
 */
package com.pelderen.stickers.presentation.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class WhitePressImageView extends AppCompatImageView {
    public WhitePressImageView(Context context) {
        super(context);
    }

    public WhitePressImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();

        final int[] stateSet = getDrawableState();
        boolean statePressed = false;
        // The scan stops at the first pressed entry; a state set without one leaves statePressed
        // false.
        for (final int state : stateSet) {
            if (state == android.R.attr.state_pressed) {
                statePressed = true;
                break;
            }
        }
        if (statePressed) {
            // Alpha 102 of 255 is 40%, so the image is drawn under a 40% white wash.
            setColorFilter(Color.argb(102, 255, 255, 255));
        } else {
            setColorFilter(null);
        }
        // Forces a redraw so the filter change shows at once.
        invalidate();
    }
}
