/*
 * Stand-in for Android-SpinKit's SpinKitView (the library is not served): an indeterminate
 * ProgressBar that the loading dialog gives a Sprite to draw.
 */
package com.github.ybq.android.spinkit;

import android.content.Context;
import android.util.AttributeSet;

public class SpinKitView extends android.widget.ProgressBar {
    public SpinKitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Style attributes are ignored, unlike the library, which picks and colours its sprite
        // from them.
        setIndeterminate(true);
    }
}
