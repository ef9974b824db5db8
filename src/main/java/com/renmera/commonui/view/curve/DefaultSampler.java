package com.renmera.commonui.view.curve;

/**
 * Samples a curve at SAMPLE_COUNT + 1 evenly spaced parameter values from 0 to 1.
 */
public class DefaultSampler {

    private static final int SAMPLE_COUNT = 200;

    ControlPoint[] sample(ControlPointCurve curve) {
        ControlPoint[] points = new ControlPoint[SAMPLE_COUNT + 1];
        for (int i = 0; i <= SAMPLE_COUNT; i++) {
            points[i] = curve.pointAt((float) i / SAMPLE_COUNT);
        }
        return points;
    }
}
