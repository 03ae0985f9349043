/*
 * Gives a view a press animation: a touch listener shrinks it on finger down and, on release or
 * cancel, snaps it larger and eases it back to normal size. addAnimTo creates and attaches the
 * instance, and the setters change fields that every later touch reads, so tuning after attaching
 * still takes effect.
 */
package com.github.bellerio.bounceview;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

/**
 * Scales a view in while it is pressed (push-in) and out again when it is released (pop-out: from the
 * pop-out scale back to its own size), leaving its clicks to its own click listener.
 */
public class BounceView implements BounceViewAnim {
    /**
     * Passed to ViewPropertyAnimator.setDuration, so the value is in milliseconds.
     */
    private int pushInAnimDuration = 100;
    private int popOutAnimDuration = 100;
    private AccelerateDecelerateInterpolator interpolatorPushIn = new AccelerateDecelerateInterpolator();
    private AccelerateDecelerateInterpolator interpolatorPopOut = new AccelerateDecelerateInterpolator();
    /**
     * Factors of the view's normal size: 0.9 shows it at 90 percent while held.
     */
    private float pushInScaleX = 0.9f;
    private float pushInScaleY = 0.9f;
    private float popOutScaleX = 1.1f;
    private float popOutScaleY = 1.1f;

    private BounceView() {
    }

    public static BounceView addAnimTo(View view) {
        BounceView bounceView = new BounceView();
        // A view holds one touch listener, so this replaces any listener set earlier.
        view.setOnTouchListener(bounceView::onTouch);
        return bounceView;
    }

    private boolean onTouch(View view, MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // Cancelling stops a running pop-out, so the push-in starts from whatever scale the
            // view had reached.
            view.animate().cancel();
            view.animate().scaleX(pushInScaleX).scaleY(pushInScaleY)
                    .setDuration(pushInAnimDuration).setInterpolator(interpolatorPushIn);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            view.animate().cancel();
            // With the defaults, a release at 0.9 jumps to 1.1 and then eases to 1.0 over 100 ms.
            view.setScaleX(popOutScaleX);
            view.setScaleY(popOutScaleY);
            view.animate().scaleX(1f).scaleY(1f)
                    .setDuration(popOutAnimDuration).setInterpolator(interpolatorPopOut);
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling still runs
        // and its click listener fires; other actions pass through untouched.
        return false;
    }

    @Override
    public BounceViewAnim setPopOutAnimDuration(int popOutAnimDuration) {
        this.popOutAnimDuration = popOutAnimDuration;
        return this;
    }

    @Override
    public BounceViewAnim setPushInAnimDuration(int pushInAnimDuration) {
        this.pushInAnimDuration = pushInAnimDuration;
        return this;
    }

    @Override
    public BounceViewAnim setInterpolatorPopOut(AccelerateDecelerateInterpolator interpolatorPopOut) {
        this.interpolatorPopOut = interpolatorPopOut;
        return this;
    }

    @Override
    public BounceViewAnim setInterpolatorPushIn(AccelerateDecelerateInterpolator interpolatorPushIn) {
        this.interpolatorPushIn = interpolatorPushIn;
        return this;
    }

    @Override
    public BounceViewAnim setScaleForPopOutAnim(float scaleX, float scaleY) {
        this.popOutScaleX = scaleX;
        this.popOutScaleY = scaleY;
        return this;
    }

    @Override
    public BounceViewAnim setScaleForPushInAnim(float scaleX, float scaleY) {
        this.pushInScaleX = scaleX;
        this.pushInScaleY = scaleY;
        return this;
    }
}
