package com.pelderen.stickers.presentation.widget;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.pelderen.stickers.presentation.util.UiUtils;

/**
 * TextView that shrinks its text, on one line, until it fits its box. The text size set in the
 * layout is the largest size used.
 */
public class AutoResizeTextView extends TextView {
    private final float MIN_TEXT_SIZE = UiUtils.dpToPixels(6f);
    private float maxTextSize;
    private TextPaint measurePaint;

    public AutoResizeTextView(Context context) {
        super(context);
        init();
    }

    public AutoResizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AutoResizeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        maxTextSize = getTextSize();
        measurePaint = new TextPaint(getPaint());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitText(w, h);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        fitText(getWidth(), getHeight());
    }

    /**
     * Steps down one pixel at a time from the largest size. Does nothing before the view has a
     * size (this also covers the calls made while TextView's constructor runs).
     */
    private void fitText(int width, int height) {
        int availableWidth = width - getCompoundPaddingLeft() - getCompoundPaddingRight();
        int availableHeight = height - getCompoundPaddingTop() - getCompoundPaddingBottom();
        if (measurePaint == null || availableWidth <= 0 || availableHeight <= 0) {
            return;
        }

        String text = getText().toString();
        float size = maxTextSize;
        measurePaint.set(getPaint());
        measurePaint.setTextSize(size);
        while (size > MIN_TEXT_SIZE && (measurePaint.measureText(text) > availableWidth
                || textHeight(measurePaint) > availableHeight)) {
            size -= 1f;
            measurePaint.setTextSize(size);
        }
        setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    private float textHeight(Paint paint) {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        return metrics.descent - metrics.ascent;
    }
}
