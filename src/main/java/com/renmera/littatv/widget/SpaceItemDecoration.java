/*
 * Adds fixed gaps between the items of a RecyclerView laid out by a LinearLayoutManager,
 * configured through the nested Builder. The Builder collects the orientation, the gap size (as
 * pixels, dp or a dimension resource) and whether the first and last items get outer gaps.
 * getItemOffsets puts the regular gap on the leading edge (left or top) of every item except the
 * first, so each gap sits between two items. The first item's leading edge and the last item's
 * trailing edge take firstOrLastSize instead, when enabled.
 */
package com.renmera.littatv.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int size;//间隔大小 单位是px
    private int orientation;//为 OrientationHelper.HORIZONTAL 或 OrientationHelper.VERTICAL
    private boolean isVisibleFirst;
    private boolean isVisibleLast;//第一个和最后一个item是否需要间隔，
    private int firstOrLastSize; //第一个和最后一项item的间隔大小, 如果没设置则跟size相同


    private SpaceItemDecoration(Builder builder) {
        orientation = builder.orientation;
        size = builder.size;
        isVisibleFirst = builder.isVisibleFirst;
        isVisibleLast = builder.isVisibleLast;

        // A zero end size counts as unset, so the ends reuse the regular gap; for example, size 10
        // with no end size gives 10 px at the ends.
        if (builder.firstOrLastSize == 0) {
            firstOrLastSize = size;

        } else {
            firstOrLastSize = builder.firstOrLastSize;
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        // The parent must use a LinearLayoutManager or this cast throws; its item count is what
        // identifies the last item.
        LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();

        // Any orientation value other than HORIZONTAL takes the vertical branch.
        if (orientation == OrientationHelper.HORIZONTAL) {
            // In a one-item list, position 0 is also the last position, but this branch is checked
            // first, so that item never gets a trailing gap.
            if (parent.getChildAdapterPosition(view) == 0) { // 第一个
                if (isVisibleFirst) {
                    outRect.left = firstOrLastSize;
                } else {
                    outRect.left = 0;
                }

            } else if (parent.getChildAdapterPosition(view) == layoutManager.getItemCount() - 1) { // 最后一个
                // Example with size 10, three horizontal items, both ends enabled and no end size:
                // the left offsets are 10, 10 and 10, and the last item's right offset is 10.
                outRect.left = size;
                if (isVisibleLast) {
                    outRect.right = firstOrLastSize;
                }
            } else {
                outRect.left = size;
            }

        } else {
            if (parent.getChildAdapterPosition(view) == 0) { // 第一个
                if (isVisibleFirst) {
                    outRect.top = firstOrLastSize;
                } else {
                    outRect.top = 0;
                }

            } else if (parent.getChildAdapterPosition(view) == layoutManager.getItemCount() - 1) { // 最后一个
                outRect.top = size;
                if (isVisibleLast) {
                    outRect.bottom = firstOrLastSize;
                }
            } else {
                outRect.top = size;
            }
        }


    }

    public static class Builder {
        /**
         * Defaults are vertical, an outer gap before the first item, none after the last, and zero
         * sizes.
         */
        private int orientation = OrientationHelper.VERTICAL;
        private int size;
        private boolean isVisibleFirst = true;
        private boolean isVisibleLast = false;
        private int firstOrLastSize;

        private Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder orientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        /**
         * This takes a dimension resource id, not a pixel count; use sizePX or sizeDp for raw
         * numbers.
         */
        public Builder size(int sizeId) {
            size = context.getResources().getDimensionPixelSize(sizeId);
            return this;
        }

        public Builder sizePX(int size) {
            this.size = size;
            return this;
        }

        public Builder sizeDp(int dp) {
            size = dp2px(dp);
            return this;
        }

        public Builder isVisibleFirst(boolean isVisibleFirst) {
            this.isVisibleFirst = isVisibleFirst;
            return this;
        }

        public Builder isVisibleLast(boolean isVisibleLast) {
            this.isVisibleLast = isVisibleLast;
            return this;
        }

        public Builder firstOrLastSize(int sizeId) {
            firstOrLastSize = context.getResources().getDimensionPixelSize(sizeId);
            return this;
        }

        public Builder firstOrLastSizePX(int firstOrLastSize) {
            this.firstOrLastSize = firstOrLastSize;
            return this;
        }

        public SpaceItemDecoration build() {
            return new SpaceItemDecoration(this);
        }
    }

    private static int dp2px(float dpValue) {
        // This uses the system display density, not the builder's context, and rounds to the
        // nearest pixel; for example, 5 dp at density 1.5 gives 7.5 + 0.5 = 8 px.
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

}
