package com.tellalin.nonferrousmetals.view.more;

import android.animation.TypeEvaluator;

/**
 * 属性动画：带回弹效果的估值器
 */
public class KickBackAnimator implements TypeEvaluator<Float> {
    private final float s = 1.70158F;
    float mDuration = 0.0F;

    public void setDuration(float mDuration) {
        this.mDuration = mDuration;
    }

    @Override
    public Float evaluate(float fraction, Float startValue, Float endValue) {
        // mDuration scales the fraction up and calculate divides it back out, so fraction=0 gives
        // startValue and fraction=1 gives endValue; mDuration must be non-zero or the result is NaN.
        return this.calculate(this.mDuration * fraction, startValue, endValue - startValue, this.mDuration);
    }

    public Float calculate(float t, float b, float c, float d) {
        t = t / d - 1;
        return c * (t * t * ((s + 1) * t + s) + 1) + b;
    }

}
