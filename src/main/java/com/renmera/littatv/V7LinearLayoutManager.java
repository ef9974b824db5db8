/*
 * LinearLayoutManager that sends scroll-into-view requests to TvRecyclerView's margin-aware
 * requestChildRectangleOnScreen, and whose smooth scrolls move focus to the target item when they
 * stop. Other RecyclerViews get the standard behaviour.
 */
package com.renmera.littatv;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class V7LinearLayoutManager extends LinearLayoutManager {

    public V7LinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public boolean requestChildRectangleOnScreen(RecyclerView parent, View child,
                                                 Rect rect, boolean immediate, boolean focusedChildVisible) {
        // The focusedChildVisible hint is dropped on the TvRecyclerView path, because that method
        // only takes the child, rectangle and immediate flag.
        if (parent instanceof TvRecyclerView)
            return parent.requestChildRectangleOnScreen(child, rect, immediate);
        else
            return super.requestChildRectangleOnScreen(parent, child, rect, immediate, focusedChildVisible);
    }

    public V7LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public V7LinearLayoutManager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle, 0);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // The anonymous subclass gets its scroll vector from this manager's inherited
        // LinearLayoutManager logic, via computeVectorForPosition.
        FocusingSmoothScroller scroller = new FocusingSmoothScroller(recyclerView.getContext()) {
            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                return computeVectorForPosition(targetPosition);
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }

    public PointF computeVectorForPosition(int targetPosition) {
        return super.computeScrollVectorForPosition(targetPosition);
    }

    abstract class FocusingSmoothScroller extends LinearSmoothScroller {
        public FocusingSmoothScroller(Context context) {
            super(context);
        }

        @Override
        protected void onStop() {
            super.onStop();
            // The target is looked up only after the scroll ends; if it is not laid out, focus
            // does not move.
            View targetView = findViewByPosition(getTargetPosition());
            if (targetView != null)
                targetView.requestFocus();
            super.onStop();
        }
    }


}
