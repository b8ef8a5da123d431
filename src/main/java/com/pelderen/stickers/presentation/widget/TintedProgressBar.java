/*
 * A ProgressBar whose constructors each tint its indeterminate drawable with the icons colour;
 * SRC_IN keeps the drawable's shape and replaces its colour.
 */
package com.pelderen.stickers.presentation.widget;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.timmystudios.stickchat.R;

public class TintedProgressBar extends ProgressBar {

    public TintedProgressBar(Context context) {
        super(context);
        init();
    }

    public TintedProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TintedProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The filter is set on the drawable object itself, so any other view holding that same
     * instance shows the tint too.
     */
    public void init() {
        getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.icons), PorterDuff.Mode.SRC_IN);
    }

}
