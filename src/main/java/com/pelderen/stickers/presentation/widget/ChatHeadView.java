/*
 * Shows a draggable floating bubble in its own overlay window above other apps and moves it with
 * Rebound springs. The inner touch listener turns raw touch events into press, move, click,
 * long-press, release and dismiss steps, and moves the window through the x and y springs, whose
 * updates write into the layout params and call updateViewLayout. A separate scale spring grows
 * and shrinks the bubble, and a delayed handler callback fades and shrinks it 2000 ms after it is
 * left alone. The starting position and badge count are read from PrefsRepository, so injection
 * has to happen before the springs are set up. Registered listeners hear each gesture, the most
 * recently added first.
 */
package com.pelderen.stickers.presentation.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.ImageView;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringListener;
import com.facebook.rebound.SpringSystem;
import com.timmystudios.stickchat.R;
import com.pelderen.stickers.component.StickersApplication;
import com.pelderen.stickers.data.local.prefs.PrefsRepository;
import com.pelderen.stickers.presentation.util.UiUtils;
import com.pelderen.stickers.util.AnimationUtils;
import com.pelderen.stickers.util.MathUtils;
import com.pelderen.stickers.util.Utils;

import java.util.ArrayList;

import timber.log.Timber;

public class ChatHeadView extends WhitePressImageView {
    PrefsRepository prefsRepository;
    /**
     * How far the bubble may hang past the left or right screen border, used for leftEdge and
     * rightEdge.
     */
    private final int BUBBLE_OUTSIDE_OFFSET = (int) UiUtils.dpToPixels(16f);
    private final int BUBBLE_RADIUS = (int) UiUtils.dpToPixels(32f);
    /**
     * The badge centre is relative to the view's top-left corner: with a 32dp radius it sits at
     * about 54dp across and 8dp down inside a 64dp-wide view, near the top-right corner.
     */
    private final float BADGE_CX = BUBBLE_RADIUS * 1.7f;
    private final float BADGE_CY = BUBBLE_RADIUS / 4f;
    private final float BADGE_COUNT_TEXT_SIZE = UiUtils.dpToPixels(13f);
    private int badgeCount;
    private int badgeRadius;
    private Paint badgeCirclePaint;
    private Paint badgeCountPaint;
    private String badgeCountText = "";
    private float badgeCountTextCx, badgeCountTextCy;
    private WindowManager windowManager;
    private ChatHeadCloseButton closeButton;
    private ArrayList<ChatHeadListener> chatHeadListeners;
    private SpringListener xListener;
    private Spring xSpring;
    private SpringListener yListener;
    private Spring ySpring;
    private SpringListener scaleListener;
    private Spring scaleSpring;
    private SpringSystem springSystem;
    private SpringConfig springConfXY;
    private SpringConfig springConfScale;
    private WindowManager.LayoutParams chatHeadParams;
    private int screenHeight;
    private int screenWidth;
    private int leftEdge;
    private int rightEdge;
    private int topEdge;
    private int bottomEdge;
    private int maximizeX = 0, maximizeY = 0;
    private boolean isMaximized = false;
    private boolean isActive = true;
    private Spring bounceSpring = null;
    private double dragVelocity = -1d;
    private final double DEF_TENSION = SpringConfig.defaultConfig.tension;
    private final double DEF_DAMPER = SpringConfig.defaultConfig.friction;
    /**
     * Compared with the release speed in pixels per millisecond from the touch listener; slower
     * releases snap to the nearest side.
     */
    private final double CHANGE_SIDE_VELOCITY_THRESHOLD = 0.4f;
    private final float ACTIVE_ALPHA = 1f;
    private final float INACTIVE_ALPHA = 0.6f;
    private final float ACTIVE_SCALE = 1f;
    private final float INACTIVE_SCALE = 0.85f;
    /**
     * Milliseconds, compared with the time between the down event and the release.
     */
    private final double SUPER_LONG_PRESS_THRESHOLD = 3000;
    /**
     * Created without a Looper argument, so it posts to the Looper of the thread that constructs
     * the view.
     */
    Handler hibernationHandler = new Handler();
    private Runnable runTransformInactive = new Runnable() {
        @Override
        public void run() {
            transformInactive();
        }
    };

    public ChatHeadView(Context context) {
        super(context);
        init();
    }

    /**
     * The order matters: injection comes first because setupSprings reads the saved position, the
     * window is attached before restorePosition makes the springs call updateViewLayout, and the
     * badge paints exist before applyCount measures text.
     */
    private void init() {
        StickersApplication.component().inject(this);
        setupSprings();
        computeWindowSize();
        attachToWindow();
        attachCloseButton();

        // Grows the scale spring from 0 to full size and arms the idle timer.
        reveal();

        restorePosition(false, null);

        setScaleType(ImageView.ScaleType.CENTER_CROP);
        setImageResource(R.drawable.floating_bubble_shadow);

        // Bounces only until the preferences record that the bubble has been drawn.
        if (!prefsRepository.chatHeadAlreadyDrawn()) {
            startBouncing();
        }

        badgeCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        badgeCirclePaint.setColor(getResources().getColor(R.color.text_onboarding_action));
        badgeCirclePaint.setStyle(Paint.Style.FILL);

        badgeCountPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        badgeCountPaint.setColor(getResources().getColor(android.R.color.white));
        badgeCountPaint.setTextSize(BADGE_COUNT_TEXT_SIZE);

        // computeValues measures text with badgeCountPaint, so this call has to come after that
        // paint is created.
        applyCount(prefsRepository.badgeCount());
    }

    private void attachCloseButton() {
        closeButton = new ChatHeadCloseButton(getContext());
    }

    private void attachToWindow() {
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(metrics);

        chatHeadParams = new WindowManager.LayoutParams();
        // The window is a square exactly one bubble diameter wide.
        chatHeadParams.height = BUBBLE_RADIUS * 2;
        chatHeadParams.width = BUBBLE_RADIUS * 2;
        chatHeadParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        // Not focusable, so key input stays with the app underneath, and layout has no limits, so
        // negative x values such as leftEdge can push the bubble partly off screen.
        chatHeadParams.flags = WindowManager.LayoutParams.FLAG_SPLIT_TOUCH
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        chatHeadParams.format = PixelFormat.TRANSLUCENT;
        // With START and TOP gravity, params.x and params.y are offsets from the top-left corner,
        // the same units the springs use.
        chatHeadParams.gravity = Gravity.START | Gravity.TOP;

        windowManager.addView(this, chatHeadParams);
    }

    private void setupSprings() {

        setOnTouchListener(new ChatHeadTouchListener());

        // Setup spring system
        springSystem = SpringSystem.create();

        // Setup springs configurations
        springConfXY = new SpringConfig(DEF_TENSION, DEF_DAMPER);
        // Four times the tension and twice the friction make size changes settle faster than
        // position changes.
        springConfScale = new SpringConfig(DEF_TENSION * 4, DEF_DAMPER * 2);

        // Setup X spring listener
        xListener = new SimpleSpringListener() {
            @Override
            public void onSpringUpdate(Spring spring) {
                int x = (int) spring.getCurrentValue();
                // Skips a window update when the truncated position has not changed.
                if (x != getChatHeadX()) {
                    moveX(x);
                }
            }
        };

        // Setup X spring
        xSpring = springSystem.createSpring();
        xSpring.setSpringConfig(springConfXY);
        // The start value is set before the listener is added, so it does not move the window,
        // which does not exist yet at this point.
        xSpring.setCurrentValue(prefsRepository.bubbleX());
        xSpring.addListener(xListener);

        // Setup Y spring listener
        yListener = new SimpleSpringListener() {
            @Override
            public void onSpringUpdate(Spring spring) {
                int y = (int) spring.getCurrentValue();
                if (y != getChatHeadY()) {
                    moveY(y);
                }
            }
        };

        // Setup Y spring
        ySpring = springSystem.createSpring();
        ySpring.setSpringConfig(springConfXY);
        ySpring.setCurrentValue(prefsRepository.bubbleY());
        ySpring.addListener(yListener);

        // Setup scale listener
        scaleListener = new SimpleSpringListener() {
            @Override
            public void onSpringUpdate(Spring spring) {
                float scaleValue = (float) spring.getCurrentValue();
                setScaleX(scaleValue);
                setScaleY(scaleValue);
            }
        };

        // Setup scale spring
        scaleSpring = springSystem.createSpring();
        scaleSpring.setSpringConfig(springConfScale);
        // Starts at zero so the first reveal grows the bubble from nothing.
        scaleSpring.setCurrentValue(0.0);
        scaleSpring.addListener(scaleListener);
    }

    /**
     * Listeners are removed first so that no more callbacks from this spring reach the view while
     * it is stopped and destroyed.
     */
    private void destroySpring(Spring r) {
        r.removeAllListeners();
        r.setAtRest();
        r.destroy();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Zero or negative counts draw no badge at all.
        if (badgeCount > 0) {
            canvas.drawCircle(BADGE_CX, BADGE_CY, badgeRadius, badgeCirclePaint);
            canvas.drawText(badgeCountText, badgeCountTextCx, badgeCountTextCy, badgeCountPaint);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        computeWindowSize();
        if (isMaximized) {
            maximize(null);
        } else {
            restorePosition(false, null);
        }
    }

    private void computeWindowSize() {
        android.graphics.Point size = new android.graphics.Point();
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getSize(size);
        screenHeight = size.y;
        screenWidth = size.x;

        // Adjust chathead ranges
        leftEdge = -BUBBLE_OUTSIDE_OFFSET;
        // Example: a 1080px-wide screen at density 3 gives radius 96 and offset 48, so rightEdge =
        // 1080 - 192 + 48 = 936 and leftEdge = -48.
        rightEdge = screenWidth - 2 * BUBBLE_RADIUS + BUBBLE_OUTSIDE_OFFSET;
        topEdge = 0;
        // The bottom limit also subtracts the status bar height from the screen height.
        bottomEdge = screenHeight - 2 * BUBBLE_RADIUS - Utils.getStatusBarSize(getContext());
        // Centres the bubble horizontally: (1080 - 192) / 2 = 444 in the example above.
        maximizeX = (screenWidth - 2 * BUBBLE_RADIUS) / 2;
        maximizeY = 0;
    }

    public void applyCount(int badgeCount) {
        this.badgeCount = badgeCount;
        badgeCountText = this.badgeCount + "";
        // The text position depends on the text's width and height, so it is recomputed each time
        // the count changes.
        computeValues();
    }

    private void computeValues() {
        // One sixth of the diameter, which is one third of the radius, for example 32px when the
        // radius is 96px.
        badgeRadius = BUBBLE_RADIUS * 2 / 6;
        Rect bounds = new Rect();
        badgeCountPaint.getTextBounds(badgeCountText, 0, badgeCountText.length(), bounds);
        int textHeight = bounds.height();
        float textWidth = badgeCountPaint.measureText(badgeCountText);

        // drawText uses the left end and baseline of the text, so moving left by half the width
        // and down by half the height roughly centres the digits on the badge.
        badgeCountTextCx = BADGE_CX - textWidth / 2f;
        badgeCountTextCy = BADGE_CY + textHeight / 2f;
    }

    /**
     * The list is created on first use; the same listener added twice is notified twice.
     */
    public void addListener(ChatHeadListener listener) {
        if (chatHeadListeners == null) {
            chatHeadListeners = new ArrayList<>();
        }
        chatHeadListeners.add(listener);
    }

    private void savePosition(int x, int y) {
        prefsRepository.saveBubbleX(x);
        prefsRepository.saveBubbleY(y);
    }

    /**
     * The saved x only picks a side: below half the screen width it goes to leftEdge, otherwise to
     * rightEdge. The saved y is clamped, so a y of -50 becomes topEdge (0).
     */
    private void restorePosition(boolean withAnimation, SimpleSpringListener listener) {
        int x, y;
        x = prefsRepository.bubbleX();
        y = prefsRepository.bubbleY();

        // Ensure initial position is on the edge
        if (x < (screenWidth / 2)) {
            x = leftEdge;
        } else {
            x = rightEdge;
        }

        // Ensure initial position is visible
        y = Math.max(topEdge, Math.min(bottomEdge, y));

        if (withAnimation) {
            animate(x, y, listener);
        } else {
            // Passing true puts each spring at rest on the value, so the listeners move the window
            // straight there without animating.
            xSpring.setCurrentValue(x, true);
            ySpring.setCurrentValue(y, true);
        }
    }

    private int getChatHeadX() {
        return chatHeadParams.x;
    }

    private int getChatHeadY() {
        return chatHeadParams.y;
    }

    private void moveX(int x) {
        move(x, getChatHeadY());
    }

    private void moveY(int y) {
        move(getChatHeadX(), y);
    }

    /**
     * The float coordinates are truncated to whole pixels before the window layout is updated.
     */
    private void move(float x, float y) {
        Timber.d("Move bubble to %f,%f", x, y);
        chatHeadParams.x = (int) x;
        chatHeadParams.y = (int) y;
        windowManager.updateViewLayout(this, chatHeadParams);
    }

    /**
     * Returns to the saved edge without changing that saved position, then arms the fade timer.
     */
    public void minimize(final SimpleSpringListener listener) {
        isMaximized = false;
        restorePosition(true, listener);
        scheduleHibernation();
    }

    /**
     * Moves to the top centre; transformActive also cancels any pending fade.
     */
    public void maximize(final SimpleSpringListener listener) {
        isMaximized = true;
        animate(maximizeX, maximizeY, listener);
        transformActive();
    }

    public void transformInactive() {
        // The isActive flag makes repeated calls do nothing until transformActive runs.
        if (isActive) {
            isActive = false;

            AnimationUtils.animateViewAlpha(this, INACTIVE_ALPHA, null);
            scaleSpring.setEndValue(INACTIVE_SCALE);
        }
    }

    public void transformActive() {
        cancelHibernation();

        if (!isActive) {
            isActive = true;

            AnimationUtils.animateViewAlpha(this, ACTIVE_ALPHA, null);
            scaleSpring.setEndValue(ACTIVE_SCALE);
        }
    }

    public void scheduleHibernation() {
        // Each call posts another delayed run; cancelHibernation removes every pending copy at
        // once.
        hibernationHandler.postDelayed(runTransformInactive, 2000);
    }

    public void cancelHibernation() {
        hibernationHandler.removeCallbacks(runTransformInactive);
    }

    public void animate(int x, int y) {
        animate(x, y, null, null);
    }

    public void animate(int x, int y, SimpleSpringListener listener) {
        animate(x, y, null, listener);
    }

    /**
     * The completion listener is attached only to the x spring, so it fires when x settles, even
     * if y is still moving. If x is already at the target, the spring is at rest right after
     * setEndValue, so the listener is run and removed immediately.
     */
    public void animate(final int x, final int y, Float velocity, final SimpleSpringListener listener) {
        // Register listener to remove itself once
        SimpleSpringListener autoRemovedListener = new SimpleSpringListener() {
            @Override
            public void onSpringAtRest(Spring spring) {
                if (listener != null) {
                    listener.onSpringAtRest(spring);
                }
                spring.removeListener(this);
            }
        };

        // Animate in registering current listener
        xSpring.addListener(autoRemovedListener);
        xSpring.setEndValue(x);
        if (xSpring.isAtRest()) {
            autoRemovedListener.onSpringAtRest(xSpring);
        }

        ySpring.setEndValue(y);
    }

    /**
     * A slow release snaps to the side nearest the final x. A fast one goes to the side it was
     * moving toward, with y taken from MathUtils.yOnPath for that edge's x. For example, speed 0.2
     * with xFinal 700 on a 1080px screen goes to rightEdge.
     */
    public void animateToEdge(float xInitial, float yInitial, float xFinal, float yFinal, float speed, SimpleSpringListener listener) {
        Timber.d("Bubble moved from %f,%f to %f,%f with velocity:%f", xInitial, yInitial, xFinal, yFinal, speed);

        int x, y;

        // The movement counts as leftward when the x coordinate decreased from the sample point to
        // the release point.
        boolean isMovingLeft = (xInitial - xFinal) > 0;

        int directionChangeVelocity = 100;
        if (speed < CHANGE_SIDE_VELOCITY_THRESHOLD) {
            // Look for nearest side
            x = xFinal < screenWidth / 2 ? leftEdge : rightEdge;
            y = (int) yFinal;
        } else {
            // Follow quick gesture
            x = isMovingLeft ? leftEdge : rightEdge;
            y = (int) MathUtils.yOnPath(xInitial, yInitial, xFinal, yFinal, x);
        }

        // Ensure y is visible
        y = Math.max(topEdge, Math.min(bottomEdge, y));

        Timber.d("Bubble final destination %d,%d", x, y);

        // Reflect changes in UI
        savePosition(x, y);
        scheduleHibernation();
        animate(x, y, speed * directionChangeVelocity, listener);
        isMaximized = false;
    }

    /**
     * Each time the spring comes to rest, its end value flips between the inactive and active
     * scale, so it pulses until stopBouncing or destroy removes it. The equality check compares
     * against the same widened float that was set as the end value.
     */
    public void startBouncing() {
        bounceSpring = springSystem.createSpring();
        bounceSpring.setSpringConfig(springConfScale);
        bounceSpring.addListener(new SimpleSpringListener() {
            @Override
            public void onSpringUpdate(Spring spring) {
                float value = (float) spring.getCurrentValue();
                setScaleX(value);
                setScaleY(value);
            }

            @Override
            public void onSpringAtRest(Spring spring) {
                if (spring.getCurrentValue() == INACTIVE_SCALE) {
                    spring.setEndValue(ACTIVE_SCALE);
                } else {
                    spring.setEndValue(INACTIVE_SCALE);
                }
            }
        });
        bounceSpring.setEndValue(INACTIVE_SCALE);
    }

    public void stopBouncing() {
        // reveal sends the scale spring back to full size and arms the fade timer; both this
        // spring and the bounce spring set the view's scale.
        reveal();
        if (bounceSpring != null) {
            destroySpring(bounceSpring);
            bounceSpring = null;
        }
    }

    public boolean isBouncing() {
        return bounceSpring != null;
    }

    public void reveal() {
        scheduleHibernation();
        scaleSpring.setEndValue(ACTIVE_SCALE);
    }

    public void hide(SimpleSpringListener listener) {
        // The listener stays attached to the scale spring after it fires; this method never
        // removes it.
        scaleSpring.addListener(listener);
        scaleSpring.setEndValue(0.0f);
    }

    /**
     * Cancels the fade timer and any bounce, then shrinks the bubble to zero. Only once the scale
     * spring rests does it notify the caller, tear down the close button, remove the window and
     * destroy the x and y springs.
     */
    public void destroy(final SimpleSpringListener listener) {
        cancelHibernation();
        if (bounceSpring != null) {
            destroySpring(bounceSpring);
            bounceSpring = null;
        }
        hide(new SimpleSpringListener() {
            @Override
            public void onSpringAtRest(Spring spring) {
                // Run listener
                if (listener != null) {
                    listener.onSpringAtRest(spring);
                }

                if (closeButton != null) {
                    closeButton.destroy();
                }

                // removeView throws IllegalArgumentException when the view is no longer attached;
                // that case is logged and teardown carries on.
                try {
                    windowManager.removeView(ChatHeadView.this);
                } catch (IllegalArgumentException e) {
                    Timber.e("Remove chat head view not found");
                }

                destroySpring(xSpring);
                destroySpring(ySpring);
            }
        });
    }

    private void onPress(int x, int y) {

        // The shrink serves as press feedback; onRelease restores full size.
        scaleSpring.setEndValue(INACTIVE_SCALE);

        if (closeButton != null) {
            closeButton.appear();
        }

        if (chatHeadListeners != null) {
            // Walks the list from last to first, so the newest listener is notified first.
            for (int i = chatHeadListeners.size() - 1; i >= 0; i--) {
                chatHeadListeners.get(i).onPress(x, y);
            }
        }
    }

    private void onMove(int x, int y) {
        if (closeButton != null) {
            // Shifts the x coordinate by half the free screen width before passing it to the close
            // button, and shifts the button's returned x back again. When the button has captured
            // the bubble, the bubble snaps to the button's position instead of the finger's.
            int deltaX = (screenWidth - 2 * BUBBLE_RADIUS) / 2;
            closeButton.pointTo(x - deltaX, y);
            if (closeButton.isCaptured()) {
                x = closeButton.getChatHeadX() + deltaX;
                y = closeButton.getChatHeadY();
            }
        }

        // Dragging cancels any pending fade and restores full opacity and scale.
        transformActive();
        animate(x, y);

        if (chatHeadListeners != null) {
            for (int i = chatHeadListeners.size() - 1; i >= 0; i--) {
                chatHeadListeners.get(i).onMove(x, y);
            }
        }
    }

    private void onClick(int x, int y) {
        // Only reached from the touch listener when the finger stayed within the click threshold
        // and was released before the long-press timeout.
        if (chatHeadListeners != null) {
            for (int i = chatHeadListeners.size() - 1; i >= 0; i--) {
                chatHeadListeners.get(i).onClick(x, y);
            }
        }
    }

    private void onLongPress(int x, int y) {
        // While the bubble is maximized it stays active; otherwise a fade is scheduled.
        if (!isMaximized) {
            scheduleHibernation();
        }

        if (chatHeadListeners != null) {
            for (int i = chatHeadListeners.size() - 1; i >= 0; i--) {
                chatHeadListeners.get(i).onLongPress(x, y);
            }
        }
    }

    private void onSuperLongPress(int x, int y) {
        // As with a long press, a fade is scheduled unless the bubble is maximized.
        if (!isMaximized) {
            scheduleHibernation();
        }

        if (chatHeadListeners != null) {
            for (int i = chatHeadListeners.size() - 1; i >= 0; i--) {
                chatHeadListeners.get(i).onSuperLongPress(x, y);
            }
        }
    }

    /**
     * Returns true when the release lands on the captured close button; the touch listener then
     * skips the fling and click handling. Otherwise the button is hidden and listeners get
     * onRelease.
     */
    private boolean onRelease(int x, int y) {
        transformActive();
        scaleSpring.setEndValue(ACTIVE_SCALE);

        if (closeButton != null) {
            if (closeButton.isCaptured()) {
                onDismiss(x, y);
                return true;
            } else {
                closeButton.disappear();
            }
        }

        if (chatHeadListeners != null) {
            for (int i = chatHeadListeners.size() - 1; i >= 0; i--) {
                chatHeadListeners.get(i).onRelease(x, y);
            }
        }

        return false;
    }

    private void onDismiss(int x, int y) {
        // Listeners hear onDismiss right away, while the shrink animation started by destroy is
        // still running.
        destroy(null);

        if (chatHeadListeners != null) {
            for (int i = chatHeadListeners.size() - 1; i >= 0; i--) {
                chatHeadListeners.get(i).onDismiss(x, y);
            }
        }
    }

    /**
     * Coordinates are window positions of the bubble's top-left corner: for a press, where the
     * bubble started; for the other callbacks, where the finger's drag puts it.
     */
    public interface ChatHeadListener {
        void onPress(int x, int y);

        void onMove(int x, int y);

        void onClick(int x, int y);

        void onLongPress(int x, int y);

        void onSuperLongPress(int x, int y);

        void onRelease(int x, int y);

        void onDismiss(int x, int y);
    }

    public class ChatHeadTouchListener implements OnTouchListener {
        /**
         * Movement smaller than 12dp on both axes still counts as a click.
         */
        private final int DELTA_CLICK_THRESHOLD = (int) UiUtils.dpToPixels(12);

        private float xInitial;
        private float yInitial;
        private float xOrigin;
        private float yOrigin;
        private float xOriginDelta;
        private float yOriginDelta;
        private boolean isClick;
        private ArrayList<Point> pointsHistory = new ArrayList<>();

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            float x = event.getRawX();
            float y = event.getRawY();
            // How long the finger has been down, used to tell a click from a long press or super
            // long press.
            long deltaTime = event.getEventTime() - event.getDownTime();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    pointsHistory.clear();
                    pointsHistory.add(new Point(x, y, System.currentTimeMillis()));

                    // Initial origin
                    xOrigin = getChatHeadX();
                    yOrigin = getChatHeadY();

                    // Cursor to initial origin deltas
                    xInitial = x;
                    yInitial = y;
                    // The offset from the finger to the bubble's corner, kept for the whole
                    // gesture so the bubble stays at the same grab point while dragging.
                    xOriginDelta = xOrigin - xInitial;
                    yOriginDelta = yOrigin - yInitial;
                    isClick = true;

                    ChatHeadView.this.onPress((int) xOrigin, (int) yOrigin);
                    return true;
                case MotionEvent.ACTION_MOVE:
                    pointsHistory.add(new Point(x, y, System.currentTimeMillis()));

                    // Consider any small movement within the click threshold still a click
                    float xDelta = x - xInitial;
                    float yDelta = y - yInitial;
                    // Once either axis passes the threshold, the flag stays false for the rest of
                    // the gesture.
                    isClick &= Math.abs(xDelta) < DELTA_CLICK_THRESHOLD;
                    isClick &= Math.abs(yDelta) < DELTA_CLICK_THRESHOLD;

                    if (!isClick) {
                        ChatHeadView.this.onMove((int) (x + xOriginDelta), (int) (y + yOriginDelta));
                    }
                    return true;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    // A cancel is handled the same way as a lift, turning the finger position into
                    // a bubble position.
                    x = (int) (x + xOriginDelta);
                    y = (int) (y + yOriginDelta);

                    boolean dismissed = ChatHeadView.this.onRelease((int) x, (int) y);

                    if (!dismissed) {

                        if (!isClick) {
                            // Compute speed
                            Point initialPoint = null;
                            // A sample about a tenth of the history back from the end, minus two.
                            // With 30 points that is 30 - 3 - 2 = 25. A drag has at least one move
                            // point, so the size is at least 2, giving index 0 or more.
                            int sampledPointIndex = pointsHistory.size() - pointsHistory.size() / 10 - 2;
                            initialPoint = pointsHistory.get(sampledPointIndex);
                            float sampleDeltaX = initialPoint.x + xOriginDelta;
                            float sampleDeltaY = initialPoint.y + yOriginDelta;
                            // Wall-clock milliseconds since that sample; if this is zero, the
                            // float division gives Infinity, which is above the threshold, so the
                            // movement direction picks the side.
                            long sampleDeltaTimeMs = System.currentTimeMillis() - initialPoint.time;
                            float distance = MathUtils.distance(sampleDeltaX, sampleDeltaY, x, y);
                            float speed = distance / sampleDeltaTimeMs;
                            ChatHeadView.this.animateToEdge(sampleDeltaX, sampleDeltaY, x, y, speed, null);
                        } else {

                            // Shorter than the system long-press timeout is a click, shorter than
                            // 3000 ms a long press, and anything longer a super long press.
                            if (deltaTime < ViewConfiguration.getLongPressTimeout()) {
                                ChatHeadView.this.onClick((int) x, (int) y);
                            } else if (deltaTime < SUPER_LONG_PRESS_THRESHOLD) {
                                ChatHeadView.this.onLongPress((int) x, (int) y);
                            } else {
                                ChatHeadView.this.onSuperLongPress((int) x, (int) y);
                            }

                            // Returns false for these taps, unlike the true returned after a drag
                            // or dismiss.
                            return false;
                        }
                    }

                    return true;
            }
            return false;
        }

        /**
         * One sampled touch: raw screen coordinates and the wall-clock time in milliseconds at
         * which it was recorded.
         */
        private class Point {
            public float x;
            public float y;
            public long time;

            public Point(float x, float y, long time) {
                this.x = x;
                this.y = y;
                this.time = time;
            }
        }
    }
}
