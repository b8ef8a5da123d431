/*
 * A ViewPager that ignores swipes until setSwipeEnabled(true) is called, because both touch
 * methods return false while the flag is off; pages can still be changed from code.
 */
package com.pelderen.stickers.presentation.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import timber.log.Timber;

public class NoSwipeHackyViewPager extends ViewPager {

    private boolean swipeEnabled;

    public NoSwipeHackyViewPager(final Context context, final AttributeSet attributeSet) {
        super(context, attributeSet);
        swipeEnabled = false;
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        try {
            // With swipes off, the && stops before super, so no drag starts and the event is
            // reported unhandled.
            return swipeEnabled && super.onTouchEvent(event);
        } catch (IllegalArgumentException e) {
            Timber.w(e, e.getMessage());
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(final MotionEvent event) {
        try {
            return swipeEnabled && super.onInterceptTouchEvent(event);
        } catch (IllegalArgumentException ex) {
            Timber.w(ex, ex.getMessage());
        }
        return false;
    }

    public void setSwipeEnabled(boolean swipeEnabled) {
        this.swipeEnabled = swipeEnabled;
    }
}
