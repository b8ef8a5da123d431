/*
 * Builds alpha fades for views that last the platform's short animation time. animateViewAlpha
 * starts from the view's current alpha, adds the listener when one is given, and starts the
 * animation straight away.
 */
package com.pelderen.stickers.util;

import android.animation.Animator;
import android.animation.FloatEvaluator;
import android.animation.ObjectAnimator;
import android.view.View;

public class AnimationUtils {

    public static void animateViewAlpha(View view, float alpha, Animator.AnimatorListener callback){
        ObjectAnimator animation = getAlphaAnimator(view, view.getAlpha(), alpha);
        if(callback != null) {
            animation.addListener(callback);
        }
        animation.start();
    }

    public static ObjectAnimator getAlphaAnimator(View view, float startAlpha, float endAlpha) {
        // ofObject with a FloatEvaluator animates the view's "alpha" property by calling setAlpha
        // with values between the two ends.
        ObjectAnimator animation = ObjectAnimator.ofObject(view, "alpha", new FloatEvaluator(), startAlpha, endAlpha);
        animation.setDuration(view.getContext().getResources().getInteger(
                android.R.integer.config_shortAnimTime));
        return animation;
    }
}
