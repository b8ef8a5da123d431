// Stand-in for the Android Simple Tooltip library: a popup window with a text placed beside its
// anchor view (above, below, left or right as the gravity says); a tap on it or outside closes it.
package io.github.douglasjunior.androidSimpleTooltip;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Unlike the library, which draws an arrow pointing at the anchor and can draw an overlay, this
 * stub shows only the padded text box, and its builder offers just a few of the library's
 * settings.
 */
public class SimpleTooltip {
    private final View anchorView;
    private final int gravity;
    private final boolean animated;
    private final PopupWindow popupWindow;
    private boolean dismissed;

    private SimpleTooltip(Builder builder) {
        anchorView = builder.anchorView;
        gravity = builder.gravity;
        animated = builder.animated;

        int padding = (int) (8 * builder.context.getResources().getDisplayMetrics().density);
        TextView textView = new TextView(builder.context);
        textView.setText(builder.textRes);
        textView.setTextColor(Color.WHITE);
        textView.setBackgroundColor(0xE6303030);
        textView.setPadding(padding, padding, padding, padding);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                dismiss();
            }
        });

        popupWindow = new PopupWindow(textView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The overlay is transparent: nothing is drawn behind the tooltip, a touch outside closes it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
    }

    /** Shows once the anchor is laid out, and only while the anchor is on screen. */
    public void show() {
        anchorView.post(new Runnable() {
            @Override public void run() {
                if (dismissed || !anchorView.isShown()) {
                    return;
                }
                View content = popupWindow.getContentView();
                content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                int width = content.getMeasuredWidth();
                int height = content.getMeasuredHeight();
                int[] location = new int[2];
                anchorView.getLocationOnScreen(location);
                int x = location[0] + (anchorView.getWidth() - width) / 2;
                int y = location[1] + (anchorView.getHeight() - height) / 2;
                switch (gravity) {
                    case Gravity.TOP:
                        y = location[1] - height;
                        break;
                    case Gravity.BOTTOM:
                        y = location[1] + anchorView.getHeight();
                        break;
                    case Gravity.START:
                    case Gravity.LEFT:
                        x = location[0] - width;
                        break;
                    case Gravity.END:
                    case Gravity.RIGHT:
                        x = location[0] + anchorView.getWidth();
                        break;
                }
                popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, x, y);
                // Here animated only fades the tooltip in over 300 ms, whereas the library's
                // animated tooltip keeps moving back and forth beside its anchor for as long as it
                // is shown.
                if (animated) {
                    content.setAlpha(0f);
                    content.animate().alpha(1f).setDuration(300);
                }
            }
        });
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void dismiss() {
        dismissed = true;
        popupWindow.dismiss();
    }

    public static class Builder {
        private final Context context;
        private View anchorView;
        private int textRes;
        private int gravity = Gravity.BOTTOM;
        private boolean animated;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder anchorView(View anchorView) {
            this.anchorView = anchorView;
            return this;
        }

        /**
         * Only a string resource id is taken here; the library's builder also accepts a
         * CharSequence.
         */
        public Builder text(int textRes) {
            this.textRes = textRes;
            return this;
        }

        public Builder gravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder animated(boolean animated) {
            this.animated = animated;
            return this;
        }

        /** The stand-in draws no overlay, which is what a transparent one looks like. */
        public Builder transparentOverlay(boolean transparentOverlay) {
            // The argument is ignored, so passing false still gives no overlay, where the library
            // would dim the screen around the anchor.
            return this;
        }

        public SimpleTooltip build() {
            return new SimpleTooltip(this);
        }
    }
}
