/*
 * Clips everything this layout draws, its background and children included, to a rounded rectangle
 * the size of the view, rebuilt on every draw; a radius of zero or less draws unclipped.
 */
package com.renmera.commonui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * RelativeLayout whose content is clipped to a rounded rectangle. The radius is 0 (square
 * corners) until setRadius is called.
 */
public class RoundRelativeLayout extends RelativeLayout {

    /**
     * Corner radius in pixels, used for both the x and y radius.
     */
    private int radius;
    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();

    public RoundRelativeLayout(Context context) {
        super(context);
    }

    public RoundRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * @param radius 圆角半径，单位 px
     */
    public void setRadius(int radius) {
        this.radius = radius;
        // Redraws so the new radius shows right away.
        invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        if (radius <= 0) {
            super.draw(canvas);
            return;
        }
        // Saving first and restoring to this count afterwards keeps the clip from spilling onto
        // whatever the parent draws after this view.
        int save = canvas.save();
        // View-local bounds: a 300 by 200 view with radius 20 clips to (0,0)-(300,200) with 20px
        // corners.
        bounds.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        clipPath.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        canvas.clipPath(clipPath);
        super.draw(canvas);
        canvas.restoreToCount(save);
    }
}
