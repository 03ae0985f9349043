/*
 * Stand-in for Android-SpinKit's FadingCircle (the library is not served): twelve dots on a circle,
 * the brightest one moving round as the ProgressBar that shows it advances the drawable's level.
 */
package com.github.ybq.android.spinkit.style;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.github.ybq.android.spinkit.sprite.Sprite;

public class FadingCircle extends Sprite {
    private static final int DOTS = 12;
    private static final int MAX_LEVEL = 10000;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        float radius = Math.min(bounds.width(), bounds.height()) / 2f;
        float dotRadius = radius / 8f;
        int head = getLevel() * DOTS / (MAX_LEVEL + 1);
        for (int i = 0; i < DOTS; i++) {
            double angle = 2 * Math.PI * i / DOTS;
            int behindHead = (head - i + DOTS) % DOTS;
            paint.setColor(getColor());
            paint.setAlpha(getAlpha() * (DOTS - behindHead) / DOTS * Color.alpha(getColor()) / 255);
            canvas.drawCircle(
                    bounds.exactCenterX() + (float) Math.sin(angle) * (radius - dotRadius),
                    bounds.exactCenterY() - (float) Math.cos(angle) * (radius - dotRadius),
                    dotRadius, paint);
        }
    }

    @Override
    protected boolean onLevelChange(int level) {
        invalidateSelf();
        return true;
    }
}
