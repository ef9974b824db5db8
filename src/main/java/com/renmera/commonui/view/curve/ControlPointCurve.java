package com.renmera.commonui.view.curve;

import java.util.List;

/**
 * Bezier curve of any degree through its first and last control points, shaped by the points
 * between them.
 */
public class ControlPointCurve {

    private final List<ControlPoint> controlPoints;

    public ControlPointCurve(List<ControlPoint> controlPoints) {
        this.controlPoints = controlPoints;
    }

    /**
     * Point of the curve at parameter t (0 to 1), by de Casteljau's construction.
     */
    ControlPoint pointAt(float t) {
        int n = controlPoints.size();
        float[] xs = new float[n];
        float[] ys = new float[n];
        for (int i = 0; i < n; i++) {
            xs[i] = controlPoints.get(i).x;
            ys[i] = controlPoints.get(i).y;
        }
        for (int level = n - 1; level > 0; level--) {
            for (int i = 0; i < level; i++) {
                xs[i] = xs[i] + (xs[i + 1] - xs[i]) * t;
                ys[i] = ys[i] + (ys[i + 1] - ys[i]) * t;
            }
        }
        return new ControlPoint(xs[0], ys[0]);
    }
}
