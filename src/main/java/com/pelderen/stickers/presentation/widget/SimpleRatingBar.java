/*
 * Draws five stars as paths and turns touches into whole-star ratings. starSize and rowLeft fit
 * and centre the row in the actual box, and both drawing and touch mapping use them, so taps line
 * up with the stars on screen. During a drag the preview is kept in touchRating, which onDraw uses
 * instead of rating until the finger lifts or the gesture is cancelled.
 */
package com.pelderen.stickers.presentation.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.pelderen.stickers.presentation.util.UiUtils;

/**
 * Row of five stars rated in whole stars. Dragging across the row previews the rating; lifting the
 * finger sets it and tells the listener once. As an indicator the bar only shows its rating.
 */
public class SimpleRatingBar extends View {
    private static final int NUMBER_OF_STARS = 5;
    private static final int FILLED_COLOR = Color.rgb(255, 193, 7);
    private static final int EMPTY_COLOR = Color.rgb(189, 189, 189);
    private final float STAR_SIZE = UiUtils.dpToPixels(40f);
    private final float STAR_SPACING = UiUtils.dpToPixels(4f);
    private final Paint starPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path starPath = new Path();
    private float rating;
    /**
     * -1 means no touch is in progress; any value of 0 or more is a preview that onDraw shows
     * instead of rating.
     */
    private float touchRating = -1f;
    private boolean indicator;
    private OnRatingBarChangeListener listener;

    public SimpleRatingBar(Context context) {
        super(context);
    }

    public SimpleRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRatingBarChangeListener(OnRatingBarChangeListener listener) {
        this.listener = listener;
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        setRating(rating, false);
    }

    private void setRating(float rating, boolean fromUser) {
        // Clamped to 0..5, so setRating(7) stores 5 and setRating(-1) stores 0; the listener is
        // called even when the value does not change, with fromUser false for calls from code.
        this.rating = Math.max(0f, Math.min(NUMBER_OF_STARS, rating));
        invalidate();
        if (listener != null) {
            listener.onRatingChanged(this, this.rating, fromUser);
        }
    }

    public void setIndicator(boolean indicator) {
        this.indicator = indicator;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Wanted size: 5 × 40dp + 4 × 4dp = 216dp wide and 40dp tall, plus padding; resolveSize
        // lets an EXACTLY spec, or a smaller AT_MOST one, override it.
        int width = (int) (NUMBER_OF_STARS * STAR_SIZE + (NUMBER_OF_STARS - 1) * STAR_SPACING)
                + getPaddingLeft() + getPaddingRight();
        int height = (int) STAR_SIZE + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    /**
     * Stars shrink to fit a smaller box and are centred in a larger one.
     */
    private float starSize() {
        float availableWidth = getWidth() - getPaddingLeft() - getPaddingRight()
                - (NUMBER_OF_STARS - 1) * STAR_SPACING;
        float availableHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // Example at density 1: 100px of content width minus 16px of gaps leaves 84 / 5 = 16.8px
        // per star, below the 40px cap; a box too small for the gaps gives a negative value, which
        // is clamped to 0.
        return Math.max(0f, Math.min(STAR_SIZE, Math.min(availableWidth / NUMBER_OF_STARS, availableHeight)));
    }

    private float rowLeft(float starSize) {
        float rowWidth = NUMBER_OF_STARS * starSize + (NUMBER_OF_STARS - 1) * STAR_SPACING;
        // The spare width is split evenly on both sides, so a row narrower than the content starts
        // halfway into the slack.
        return getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - rowWidth) / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = starSize();
        float left = rowLeft(size);
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float shown = touchRating >= 0 ? touchRating : rating;
        for (int i = 0; i < NUMBER_OF_STARS; i++) {
            // Math.round fills whole stars only: a rating of 3.5 fills 4 stars, 3.4 fills 3.
            starPaint.setColor(i < Math.round(shown) ? FILLED_COLOR : EMPTY_COLOR);
            buildStar(left + i * (size + STAR_SPACING) + size / 2f, centerY, size / 2f);
            canvas.drawPath(starPath, starPaint);
        }
    }

    /**
     * Five-pointed star, first point straight up, inner corners at 40 % of the outer radius.
     */
    private void buildStar(float centerX, float centerY, float radius) {
        starPath.reset();
        for (int i = 0; i < 10; i++) {
            // Ten vertices 36° apart, starting at -90°, which is straight up in screen
            // coordinates; even indices are outer points, odd ones inner corners.
            double angle = Math.PI / 5 * i - Math.PI / 2;
            float r = i % 2 == 0 ? radius : radius * 0.4f;
            float x = centerX + (float) (r * Math.cos(angle));
            float y = centerY + (float) (r * Math.sin(angle));
            if (i == 0) {
                starPath.moveTo(x, y);
            } else {
                starPath.lineTo(x, y);
            }
        }
        starPath.close();
    }

    /**
     * A touch left of the first star still gives one star, right of the last gives five.
     */
    private float ratingAt(float x) {
        float size = starSize();
        // Each star and the gap after it form one slot. Example: with 40px stars, 4px gaps and the
        // row starting at 10, x = 100 gives (int) (90 / 44) + 1 = 3; x = 5 gives (int) (-0.11) + 1
        // = 1, because the cast truncates toward zero.
        int star = (int) ((x - rowLeft(size)) / (size + STAR_SPACING)) + 1;
        return Math.max(1, Math.min(NUMBER_OF_STARS, star));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets the touch go on to parent views.
        if (indicator) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // DOWN must return true so that the view receives the MOVE and UP events that
                // follow.
                touchRating = ratingAt(event.getX());
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                touchRating = -1f;
                // The preview is cleared before setRating so that the invalidate inside it draws
                // the committed rating.
                setRating(ratingAt(event.getX()), true);
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled drag drops the preview and leaves rating unchanged, without calling
                // the listener.
                touchRating = -1f;
                invalidate();
                return true;
        }
        return false;
    }

    public interface OnRatingBarChangeListener {
        void onRatingChanged(SimpleRatingBar simpleRatingBar, float rating, boolean fromUser);
    }
}
