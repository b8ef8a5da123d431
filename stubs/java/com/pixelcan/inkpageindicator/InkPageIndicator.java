// Stand-in for the InkPageIndicator view: draws one dot for each page of the ViewPager given to
// setViewPager and marks the current page's dot, following page changes.
package com.pixelcan.inkpageindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * Unlike the library view, which reads its dot size, gap and colours from XML attributes and
 * animates each change of page with its ink effect, this stub uses fixed colours and 8dp dots
 * spaced one dot apart, and only repaints when the page changes.
 */
public class InkPageIndicator extends View {
    private static final int PAGE_COLOR = 0xFFBDBDBD;
    private static final int CURRENT_PAGE_COLOR = 0xFF424242;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float dotDiameter;
    private final float dotGap;
    private ViewPager viewPager;
    private int currentPage;

    public InkPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        dotDiameter = 8 * getResources().getDisplayMetrics().density;
        dotGap = dotDiameter;
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        currentPage = viewPager.getCurrentItem();
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override public void onPageSelected(int position) {
                currentPage = position;
                invalidate();
            }
        });
        requestLayout();
        invalidate();
    }

    private int pageCount() {
        return viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
    }

    private float dotsWidth(int count) {
        return count * dotDiameter + Math.max(0, count - 1) * dotGap;
    }

    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) Math.ceil(dotsWidth(pageCount())) + getPaddingLeft() + getPaddingRight();
        int height = (int) Math.ceil(dotDiameter) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override protected void onDraw(Canvas canvas) {
        int count = pageCount();
        float left = (getWidth() - dotsWidth(count)) / 2;
        float centerY = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == currentPage ? CURRENT_PAGE_COLOR : PAGE_COLOR);
            canvas.drawCircle(left + i * (dotDiameter + dotGap) + dotDiameter / 2, centerY, dotDiameter / 2, paint);
        }
    }
}
