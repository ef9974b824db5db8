/*
 * Builds a sampled curve from an ordered list of control points, either a cubic one with fixed
 * endpoints (0,0) and (1,1) around two caller-given control points, or an arbitrary
 * caller-supplied list. Both constructors end in buildSampler, which sets the curve type and
 * sampler and then calls build().
 */
package com.renmera.commonui.view.curve;

import java.util.ArrayList;
import java.util.List;

public class BezierCurve extends CurveBase {

    /**
     * 由起点(0,0)、终点(1,1)与中间两个控制点构成曲线
     *
     * @param controlX1 第一个控制点X
     * @param controlY1 第一个控制点Y
     * @param controlX2 第二个控制点X
     * @param controlY2 第二个控制点Y
     */
    public BezierCurve(float controlX1, float controlY1, float controlX2, float controlY2) {
        // The endpoints are pinned so that only the two middle points shape the curve between
        // (0,0) and (1,1).
        List<ControlPoint> pointList = new ArrayList<>();
        pointList.add(new ControlPoint(0.0f, 0.0f)); //（0，0）
        pointList.add(new ControlPoint(controlX1, controlY1));
        pointList.add(new ControlPoint(controlX2, controlY2));
        pointList.add(new ControlPoint(1.0f, 1.0f)); //（1，1）
        buildSampler(pointList);
    }

    public BezierCurve(List<ControlPoint> controlPointList) {
        buildSampler(controlPointList);
    }

    /**
     * 生成采样数据
     */
    private void buildSampler(List<ControlPoint> controlPointList) {
        // The curve type and sampler are both set before build() runs.
        setCurveType(new ControlPointCurve(controlPointList));
        setSamplerUsage(new DefaultSampler());
        build();
    }

}
