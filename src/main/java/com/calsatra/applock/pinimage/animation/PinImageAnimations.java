/*
 * Starts one-off property animations on views: a fade in, a horizontal shake, and a delayed fade
 * out, each running 200 ms per pass.
 */
package com.calsatra.applock.pinimage.animation;

import android.animation.ObjectAnimator;
import android.view.View;

import com.calsatra.applock.pinimage.views.PinImageView;

public class PinImageAnimations {

    public static void fadeIn(PinImageView view) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", 0.2f, 0.4f, 0.8f, 1.0f);
        animator.setDuration(200);
        animator.start();
    }

    /**
     * Sixteen offset steps swing between -8 and 8 pixels. A repeat count of 2 plays the swing
     * three times, about 600 ms in all.
     */
    public static void shake(PinImageView view) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX",
                -2, -4, -6, -8, -6, -4, -2, 0, 2, 4, 6, 8, 6, 4, 2, 0);
        animator.setDuration(200);
        animator.setRepeatCount(2);
        animator.start();
    }

    /**
     * Waits 5000 ms and then fades to alpha 0. The view is left invisible but still takes its
     * space in the layout.
     */
    public static void fadeOutDelayed(View view) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", 1.0f, 0.8f, 0.5f, 0.3f, 0.0f);
        animator.setStartDelay(5000);
        animator.setDuration(200);
        animator.start();
    }

}
