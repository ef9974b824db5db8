/*
 * A FrameLayout whose width and height can be set as plain int values. Each setter writes the size
 * into the current layout params and requests a layout. Each getter returns the last value set, 0
 * until then, widened to float.
 */
package com.renmera.littatv.fitnesshome.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AnimationFrameLayout extends FrameLayout {
    public AnimationFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private int realWidth;

    public float getRealWidth() {
        return realWidth;
    }

    public void setRealWidth(int width) {
        this.realWidth = width;
        // getLayoutParams() is null until the view has layout params, so call the setters only
        // after that.
        getLayoutParams().width = width;
        requestLayout();
    }


    private int realHeight;

    public float getRealHeight() {
        return realHeight;
    }

    public void setRealHeight(int height) {
        this.realHeight = height;
        getLayoutParams().height = height;
        requestLayout();
    }
}
