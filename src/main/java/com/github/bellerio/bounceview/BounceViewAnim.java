/*
 * Declares chainable setters for a two-phase push-in and pop-out animation; each returns
 * BounceViewAnim, so timing, interpolator and scale calls can be written as one chained
 * expression.
 */
package com.github.bellerio.bounceview;

import android.view.animation.AccelerateDecelerateInterpolator;

public interface BounceViewAnim {
    public BounceViewAnim setPopOutAnimDuration(int popOutAnimDuration);
    public BounceViewAnim setPushInAnimDuration(int pushInAnimDuration);

    public BounceViewAnim setInterpolatorPopOut(AccelerateDecelerateInterpolator interpolatorPopOut);
    public BounceViewAnim setInterpolatorPushIn(AccelerateDecelerateInterpolator interpolatorPushIn);

    /**
     * Scale is set separately for the X and Y axes.
     */
    public BounceViewAnim setScaleForPopOutAnim(float scaleX, float scaleY);
    public BounceViewAnim setScaleForPushInAnim(float scaleX, float scaleY);

}
