// Stand-in for the SwipeStack library view: shows an adapter's views as a stack (the top view in
// front, a few smaller ones behind), lets the top view be dragged sideways and, past a threshold,
// flies it out to the left or right and brings the next one up; otherwise it springs back.
package link.fls.swipestack;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Adapter;

public class SwipeStack extends ViewGroup {
    private static final int STACK_SIZE = 3;
    private static final float SWIPE_THRESHOLD = 0.33f;
    private static final float MAX_ROTATION = 15f;
    private static final float SCALE_STEP = 0.05f;
    private static final int ANIMATION_DURATION = 200;

    private final int touchSlop;
    private final float stackOffset;
    private Adapter adapter;
    private SwipeStackListener listener;
    /** Adapter position of the top view. */
    private int currentPosition;
    private View flyingView;
    private float downX;
    private float downY;

    public SwipeStack(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        stackOffset = 8 * getResources().getDisplayMetrics().density;
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
    }

    public void setListener(SwipeStackListener listener) {
        this.listener = listener;
    }

    /** Starts again from the adapter's first item; tells the listener once the first view is in. */
    public void resetStack() {
        currentPosition = 0;
        flyingView = null;
        removeAllViews();
        fillStack();
        if (getChildCount() > 0) {
            listener.onFirstViewInflated();
        }
    }

    public View getTopView() {
        return getChildCount() > 0 ? getChildAt(getChildCount() - 1) : null;
    }

    /** The view right behind the top one. */
    public View getNextView() {
        return getChildCount() > 1 ? getChildAt(getChildCount() - 2) : null;
    }

    private void fillStack() {
        while (getChildCount() < STACK_SIZE && currentPosition + getChildCount() < adapter.getCount()) {
            addView(adapter.getView(currentPosition + getChildCount(), null, this), 0);
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int depth = getChildCount() - 1 - i;
            child.setTranslationX(0);
            child.setRotation(0);
            child.setScaleX(1 - depth * SCALE_STEP);
            child.setScaleY(1 - depth * SCALE_STEP);
            child.setTranslationY(depth * stackOffset);
        }
    }

    @Override protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int width = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            width = Math.max(width, getChildAt(i).getMeasuredWidth());
            height = Math.max(height, getChildAt(i).getMeasuredHeight());
        }
        setMeasuredDimension(
                resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    /** Each view is centred in the padded area. */
    @Override protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int availableWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int availableHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int left = getPaddingLeft() + (availableWidth - child.getMeasuredWidth()) / 2;
            int top = getPaddingTop() + (availableHeight - child.getMeasuredHeight()) / 2;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }

    /** A sideways move past the touch slop takes the gesture from the top view's own children. */
    @Override public boolean onInterceptTouchEvent(MotionEvent event) {
        if (getTopView() == null || flyingView != null) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dx = Math.abs(event.getX() - downX);
            return dx > touchSlop && dx > Math.abs(event.getY() - downY);
        }
        return false;
    }

    @Override public boolean onTouchEvent(MotionEvent event) {
        View top = getTopView();
        if (top == null || flyingView != null) {
            return false;
        }
        float dx = event.getX() - downX;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                top.setTranslationX(dx);
                top.setRotation(MAX_ROTATION * dx / getWidth());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (Math.abs(dx) > getWidth() * SWIPE_THRESHOLD) {
                    swipeTopView(top, dx > 0);
                } else {
                    top.animate().translationX(0).rotation(0).setDuration(ANIMATION_DURATION);
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * Flies the top view out. The listener hears of it while that view is still the top one, so
     * getNextView then gives the view that comes up next; the view is removed afterwards.
     */
    private void swipeTopView(final View top, final boolean toRight) {
        final int position = currentPosition;
        flyingView = top;
        top.animate()
                .translationX((toRight ? 1.5f : -1.5f) * getWidth())
                .rotation(toRight ? MAX_ROTATION : -MAX_ROTATION)
                .setDuration(ANIMATION_DURATION)
                .withEndAction(new Runnable() {
                    @Override public void run() {
                        if (flyingView != top) {
                            return;
                        }
                        if (toRight) {
                            listener.onViewSwipedToRight(position);
                        } else {
                            listener.onViewSwipedToLeft(position);
                        }
                        flyingView = null;
                        removeView(top);
                        currentPosition++;
                        fillStack();
                        if (getChildCount() == 0) {
                            listener.onStackEmpty();
                        }
                    }
                });
    }

    public interface SwipeStackListener {
        void onViewSwipedToLeft(int position);

        void onViewSwipedToRight(int position);

        void onStackEmpty();

        void onFirstViewInflated();
    }
}
