package com.pelderen.stickers.presentation.widget;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;

import com.timmystudios.stickchat.R;
import com.pelderen.stickers.presentation.util.UiUtils;
import com.pelderen.stickers.util.MathUtils;
import com.pelderen.stickers.util.Utils;

/**
 * Close target for the bubble, in an overlay window of its own near the bottom centre of the
 * screen. The window lets touches through, so the bubble keeps its drag. ChatHeadView points it at
 * the bubble's window origin, with x relative to the horizontally centred position; a bubble
 * within CAPTURE_DISTANCE is captured and snaps onto the target, which is as big as the bubble.
 */
public class ChatHeadCloseButton extends ImageView {
    private final int TARGET_SIZE = (int) UiUtils.dpToPixels(64f);
    private final int BOTTOM_MARGIN = (int) UiUtils.dpToPixels(48f);
    private final int CAPTURE_DISTANCE = (int) UiUtils.dpToPixels(72f);
    private final int MAX_PULL = (int) UiUtils.dpToPixels(24f);
    /**
     * The window leaves room around the target for it to grow to CAPTURED_SCALE.
     */
    private final float CAPTURED_SCALE = 1.25f;
    private final int WINDOW_PADDING = (int) (TARGET_SIZE * (CAPTURED_SCALE - 1f) / 2f);
    private final float PULL_FACTOR = 0.1f;
    private final long ANIMATION_DURATION = 150;
    private WindowManager windowManager;
    private WindowManager.LayoutParams params;
    /**
     * Window origin of the target at rest, in absolute coordinates.
     */
    private int restX, restY;
    /**
     * How far the target has moved toward the bubble.
     */
    private int pullX, pullY;
    private boolean captured = false;
    private boolean shown = false;

    public ChatHeadCloseButton(Context context) {
        super(context);
        setImageResource(R.drawable.chat_head_close);
        setScaleType(ScaleType.FIT_CENTER);
        setPadding(WINDOW_PADDING, WINDOW_PADDING, WINDOW_PADDING, WINDOW_PADDING);
        setVisibility(GONE);

        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        params = new WindowManager.LayoutParams();
        params.width = TARGET_SIZE + 2 * WINDOW_PADDING;
        params.height = TARGET_SIZE + 2 * WINDOW_PADDING;
        params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        params.format = PixelFormat.TRANSLUCENT;
        params.gravity = Gravity.START | Gravity.TOP;
        computeRestPosition();
        windowManager.addView(this, params);
    }

    /**
     * Same space as the bubble: below the status bar, so the bottom row is taken off like
     * ChatHeadView's bottom edge. Recomputed on every appear, which follows rotations.
     */
    private void computeRestPosition() {
        Point size = new Point();
        windowManager.getDefaultDisplay().getSize(size);
        restX = (size.x - TARGET_SIZE) / 2;
        restY = size.y - TARGET_SIZE - BOTTOM_MARGIN - Utils.getStatusBarSize(getContext());
    }

    private void updatePosition() {
        params.x = restX + pullX - WINDOW_PADDING;
        params.y = restY + pullY - WINDOW_PADDING;
        windowManager.updateViewLayout(this, params);
    }

    public void appear() {
        shown = true;
        captured = false;
        pullX = 0;
        pullY = 0;
        computeRestPosition();
        updatePosition();

        setVisibility(VISIBLE);
        setScaleX(0f);
        setScaleY(0f);
        animate().scaleX(1f).scaleY(1f).setDuration(ANIMATION_DURATION);
    }

    public void disappear() {
        shown = false;
        captured = false;
        animate().scaleX(0f).scaleY(0f).setDuration(ANIMATION_DURATION).withEndAction(new Runnable() {
            @Override
            public void run() {
                // An appear during the shrink keeps the target visible.
                if (!shown) {
                    setVisibility(GONE);
                }
            }
        });
    }

    /**
     * x is relative to the horizontally centred bubble position (where the target rests at 0), y is
     * absolute. The target leans toward the bubble by a tenth of their distance, at most MAX_PULL.
     */
    public void pointTo(int x, int y) {
        int deltaX = x;
        int deltaY = y - restY;
        boolean wasCaptured = captured;
        captured = MathUtils.distance(0, 0, deltaX, deltaY) < CAPTURE_DISTANCE;

        pullX = Math.max(-MAX_PULL, Math.min(MAX_PULL, (int) (deltaX * PULL_FACTOR)));
        pullY = Math.max(-MAX_PULL, Math.min(MAX_PULL, (int) (deltaY * PULL_FACTOR)));
        updatePosition();

        if (captured != wasCaptured) {
            float scale = captured ? CAPTURED_SCALE : 1f;
            animate().scaleX(scale).scaleY(scale).setDuration(ANIMATION_DURATION);
        }
    }

    public boolean isCaptured() {
        return captured;
    }

    /**
     * Bubble x that covers the target, relative like pointTo's x.
     */
    public int getChatHeadX() {
        return pullX;
    }

    /**
     * Bubble y that covers the target, absolute.
     */
    public int getChatHeadY() {
        return restY + pullY;
    }

    public void destroy() {
        animate().cancel();
        windowManager.removeView(this);
    }
}
