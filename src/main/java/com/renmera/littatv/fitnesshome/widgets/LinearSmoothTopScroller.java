/*
 * A SmoothScroller for RecyclerView that returns SNAP_TO_START for both axes. It paces scrolling
 * at 70 ms per inch of travel, whatever the screen density.
 */
package com.renmera.littatv.fitnesshome.widgets;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearSmoothScroller;

/**
 * 线性布局平滑滚动，目标项对齐到起始位置
 */
public class LinearSmoothTopScroller extends LinearSmoothScroller {
    /**
     * At 320 dpi this gives 70/320 ≈ 0.22 ms per pixel, so a 1000 px scroll takes about 220 ms.
     */
    @Override
    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        // 每像素滚动耗时（毫秒），按屏幕密度换算
        return 70f / displayMetrics.densityDpi;
    }

    public LinearSmoothTopScroller(Context context) {
        super(context);
    }

    @Override
    protected int getVerticalSnapPreference() {
        return SNAP_TO_START;
    }

    @Override
    protected int getHorizontalSnapPreference() {
        return SNAP_TO_START;
    }
}
