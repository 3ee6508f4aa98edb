/*
 * Plays a repeating attention animation on a view. One ObjectAnimator drives three keyframe tracks
 * together, over the same round length: X scale, Y scale and rotation. It starts at once and
 * repeats until it is stopped.
 */
package com.tellalin.nonferrousmetals.utlis;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;

/**
 * Draws attention to a view: it grows, shakes and shrinks back, over and over.
 */
public class TextAnimation {

    /**
     * @param scaleSmall   smallest scale during the shake
     * @param scaleLarge   largest scale during the shake
     * @param shakeDegrees rotation to each side, in degrees
     * @param duration     length of one round in ms; the round repeats without end
     */
    public static void startShakeByProperty(View view, float scaleSmall, float scaleLarge, float shakeDegrees, long duration) {
        // Over one round the scale goes 1, then small at a quarter, then large at half, holds
        // large until three quarters, and comes back to 1. E.g. with a duration of 1000 ms, it is
        // small at 250 ms and large from 500 to 750 ms.
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofKeyframe(View.SCALE_X,
                Keyframe.ofFloat(0f, 1.0f),
                Keyframe.ofFloat(0.25f, scaleSmall),
                Keyframe.ofFloat(0.5f, scaleLarge),
                Keyframe.ofFloat(0.75f, scaleLarge),
                Keyframe.ofFloat(1.0f, 1.0f));
        // Y follows the same keyframes as X, so the view keeps its proportions.
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofKeyframe(View.SCALE_Y,
                Keyframe.ofFloat(0f, 1.0f),
                Keyframe.ofFloat(0.25f, scaleSmall),
                Keyframe.ofFloat(0.5f, scaleLarge),
                Keyframe.ofFloat(0.75f, scaleLarge),
                Keyframe.ofFloat(1.0f, 1.0f));
        // The rotation swings to the other side every tenth of the round, nine swings in all. It
        // starts and ends at 0, so repeated rounds join without a jump.
        PropertyValuesHolder rotate = PropertyValuesHolder.ofKeyframe(View.ROTATION,
                Keyframe.ofFloat(0f, 0f),
                Keyframe.ofFloat(0.1f, -shakeDegrees),
                Keyframe.ofFloat(0.2f, shakeDegrees),
                Keyframe.ofFloat(0.3f, -shakeDegrees),
                Keyframe.ofFloat(0.4f, shakeDegrees),
                Keyframe.ofFloat(0.5f, -shakeDegrees),
                Keyframe.ofFloat(0.6f, shakeDegrees),
                Keyframe.ofFloat(0.7f, -shakeDegrees),
                Keyframe.ofFloat(0.8f, shakeDegrees),
                Keyframe.ofFloat(0.9f, -shakeDegrees),
                Keyframe.ofFloat(1.0f, 0f));
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view, scaleX, scaleY, rotate);
        animator.setDuration(duration);
        // The round repeats with no end, and the animator is not returned to the caller.
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.start();
    }
}
