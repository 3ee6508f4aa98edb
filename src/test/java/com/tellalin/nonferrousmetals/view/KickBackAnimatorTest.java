/*
 * Checks KickBackAnimator.evaluate at the start, end and middle of a 0 to 10 run, where the
 * overshoot curve passes the end value halfway.
 */
package com.tellalin.nonferrousmetals.view;

import static org.junit.Assert.assertEquals;

import com.tellalin.nonferrousmetals.view.more.KickBackAnimator;

import org.junit.Test;

public class KickBackAnimatorTest {

    @Test
    public void evaluateFollowsTheOvershootCurve() {
        KickBackAnimator animator = new KickBackAnimator();
        animator.setDuration(300);
        // At fraction 0 and 1 the result is exactly the start and end values.
        assertEquals(0f, animator.evaluate(0f, 0f, 10f), 1e-4);
        assertEquals(10f, animator.evaluate(1f, 0f, 10f), 1e-4);
        // halfway the value has already passed the end: 10 * (0.25 * (2.70158 * -0.5 + 1.70158) + 1)
        assertEquals(10.877f, animator.evaluate(0.5f, 0f, 10f), 1e-3);
    }
}
