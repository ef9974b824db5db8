/*
 * The three constructors mirror GridLayoutManager's and pass straight through. The only change in
 * behavior is how a child is scrolled into view. Other layout, span and focus handling stays with
 * the superclass.
 */
package com.renmera.littatv.fitnesshome.widgets;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renmera.littatv.TvRecyclerView;

/**
 * 课程筛选
 * 重写GridLayoutManager的requestChildRectangleOnScreen函数
 * 判断当前view是否为tv的列表容器，是-交给TvRecyclerView自身处理，不是-走父类默认逻辑
 */

public class CourseScreeningGridLayoutManager extends GridLayoutManager {
    public CourseScreeningGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public CourseScreeningGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public CourseScreeningGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public boolean requestChildRectangleOnScreen(RecyclerView parent, View child, Rect rect, boolean immediate, boolean focusedChildVisible) {
        if (parent instanceof TvRecyclerView) {
            // The three-argument call drops focusedChildVisible, so TvRecyclerView decides
            // scrolling without being told whether the focused child is already visible.
            return parent.requestChildRectangleOnScreen(child, rect, immediate);
        }
        return super.requestChildRectangleOnScreen(parent, child, rect, immediate, focusedChildVisible);
    }
}
