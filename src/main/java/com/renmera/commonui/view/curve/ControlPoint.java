package com.renmera.commonui.view.curve;

/**
 * A control point of a curve, x as input (0 to 1) and y as output.
 */
public class ControlPoint {

    final float x;
    final float y;

    public ControlPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
