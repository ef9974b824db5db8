package com.renmera.commonui.view.curve;

import android.view.animation.Interpolator;

/**
 * Interpolator read off a sampled curve: for an input x it returns the curve's y there, found
 * between the two nearest samples. setCurveType and setSamplerUsage come first, then build().
 */
public class CurveBase implements Interpolator {

    private ControlPointCurve curve;
    private DefaultSampler sampler;
    private ControlPoint[] samples;

    protected void setCurveType(ControlPointCurve curve) {
        this.curve = curve;
    }

    protected void setSamplerUsage(DefaultSampler sampler) {
        this.sampler = sampler;
    }

    protected void build() {
        samples = sampler.sample(curve);
    }

    @Override
    public float getInterpolation(float input) {
        if (input <= samples[0].x) {
            return samples[0].y;
        }
        int last = samples.length - 1;
        if (input >= samples[last].x) {
            return samples[last].y;
        }
        int low = 0;
        int high = last;
        while (high - low > 1) {
            int mid = (low + high) >>> 1;
            if (samples[mid].x <= input) {
                low = mid;
            } else {
                high = mid;
            }
        }
        ControlPoint a = samples[low];
        ControlPoint b = samples[high];
        float span = b.x - a.x;
        return span == 0 ? b.y : a.y + (b.y - a.y) * (input - a.x) / span;
    }
}
