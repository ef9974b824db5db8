/*
 * TV list that manages remote-control focus. It remembers the last focused item and sends focus
 * back to it when focus re-enters, keeps the focused item centered by turning its size into scroll
 * margins, and decides at each edge whether focus may leave. requestChildFocus records the focused
 * view, its adapter position and the centering offsets; addFocusables and
 * requestChildRectangleOnScreen then read them. focusSearch and dispatchKeyEvent handle the edges,
 * report to an optional OnFocusLostListener and shake the focused view with one shared animation.
 */
package com.renmera.littatv.fitnesshome.widgets;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renmera.littatv.R;
import com.renmera.sdk.common.utils.LogUtils;

import java.util.ArrayList;

public class CourseScreeningRecyclerView extends RecyclerView {
    public static final String TAG = "CourseScreeningRecyclerView";

    /**
     * This is fixed at true here, so requestChildFocus recomputes the offsets below for every
     * non-null child.
     */
    private boolean mSelectedItemCentered = true;//选中的item保持居中显示
    /**
     * These are the margins kept between the focused child and the list edges when it is scrolled
     * into view. They are zero until the first focus, which only scrolls far enough to bring the
     * child fully on screen.
     */
    private int mSelectedItemOffsetStart = 0;
    private int mSelectedItemOffsetEnd = 0;
    private boolean mCanFocusOutVertical = true; //是否可以垂直方向焦点移动到外部
    private boolean mCanFocusOutHorizontal = true; //是否可以水平方向焦点移动到外部
    private OnFocusLostListener mFocusLostListener; //焦点失去监听器
    /**
     * This adapter position is read by addFocusables to send re-entering focus back to the same
     * item; 0 means the first item.
     */
    private int mLastFocusPosition = 0; //上一个获取焦点的RecyclerView item的position
    private View mLastFocusView = null; //上一个获焦的view
    private OnFocusGainListener mFocusGainListener;
    private Animation mShakeX;// 左右震动

    /**
     * Only the position is reset. mLastFocusView stays set, so the next re-entry still goes
     * through addFocusables and targets item 0 if it is laid out.
     */
    public void clearLastFocusPosition() {
        mLastFocusPosition = 0;
    }

    public interface OnFocusLostListener {
        void onFocusLost(View child, int direction);
    }

    public interface OnFocusGainListener {
        void onFocusGain(View child, View focused);
    }

    public CourseScreeningRecyclerView(Context context) {
        super(context);
        init();
    }

    public CourseScreeningRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CourseScreeningRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Called from every constructor, so all inflation paths get the same focus setup.
     */
    public void init() {
        setItemAnimator(null); //解决出现焦点框闪动问题
        setDescendantFocusability(RecyclerView.FOCUS_AFTER_DESCENDANTS); //焦点向RecyclerView的，item 传递
        setChildrenDrawingOrderEnabled(true); //子ViewGroup建立优先级关系
        setFocusable(true); //设置RecyclerView能获得焦点
    }


    @Override
    public void addFocusables(ArrayList<View> views, int direction, int focusableMode) {
        LogUtils.i("CourseScreeningRecyclerView", "views = " + views);
        LogUtils.i("CourseScreeningRecyclerView", "lastFocusView = " + mLastFocusView + " mLastFocusPosition = " + mLastFocusPosition);

        // Only the remembered item is offered, so focus coming from outside lands on it. If that
        // position is not laid out, for example because it has scrolled off, nothing is added and
        // the early return still skips all other children.
        if (!hasFocus() && mLastFocusView != null) { //如果没获得焦点，切上次有获得焦点view不为null。则加载取最后一个view
            if (getLayoutManager() != null && getLayoutManager().findViewByPosition(mLastFocusPosition) != null) {
                views.add(getLayoutManager().findViewByPosition(mLastFocusPosition));
            }
            return;
        }
        // Once the list already has focus, or nothing was focused before, the normal collection of
        // descendants applies.
        super.addFocusables(views, direction, focusableMode);
    }


    @Override
    public View focusSearch(View focused, int direction) {
        // realNextFocus is the window-wide answer and may lie outside this list. nextFocus
        // searches only inside the list, so null means the list has no item in that direction.
        View realNextFocus = super.focusSearch(focused, direction);
        View nextFocus = FocusFinder.getInstance().findNextFocus(this, focused, direction); //viewgroup中焦点查找框架
        LogUtils.i(TAG, "focused = " + focused);
        LogUtils.i(TAG, "nextFocus = " + nextFocus);
        LogUtils.i(TAG, "realNextFocus = " + realNextFocus);

        LogUtils.i(TAG, "canScrollVertically(-1) = " + canScrollVertically(-1));
        LogUtils.i(TAG, "canScrollVertically(1) = " + canScrollVertically(1));
        LogUtils.i(TAG, "canScrollHorizontally(-1) = " + canScrollHorizontally(-1));
        LogUtils.i(TAG, "canScrollHorizontally(1) = " + canScrollHorizontally(1));

        switch (direction) {
            case View.FOCUS_UP:
                // Up and down also require that the list cannot scroll further, since scrolling
                // may lay out more items. Left and right check nextFocus only.
                if (nextFocus == null && !canScrollVertically(-1)) {
                    if (mCanFocusOutVertical) {
                        if (mFocusLostListener != null) mFocusLostListener.onFocusLost(focused, direction);
                        shakeX(focused);
                        // When leaving is allowed, the listener is told first and focus then goes
                        // to the outside view. Returning null instead keeps focus where it is.
                        return realNextFocus;
                    }
                    return null;
                }
                break;
            case View.FOCUS_RIGHT:
                if (nextFocus == null) {
                    if (mCanFocusOutHorizontal) {
                        if (mFocusLostListener != null) mFocusLostListener.onFocusLost(focused, direction);
                        shakeX(focused);
                        return realNextFocus;
                    }
                    return null;
                }
                break;
            case View.FOCUS_DOWN:
                if (nextFocus == null && !canScrollVertically(1)) {
                    if (mCanFocusOutVertical) {
                        if (mFocusLostListener != null) mFocusLostListener.onFocusLost(focused, direction);
                        shakeX(focused);
                        return realNextFocus;
                    }
                    return null;
                }
                break;
            case View.FOCUS_LEFT:
                if (nextFocus == null) {
                    if (mCanFocusOutHorizontal) {
                        if (mFocusLostListener != null) mFocusLostListener.onFocusLost(focused, direction);
                        //左移不需要震动;跳转到左侧菜单
                        return realNextFocus;
                    }
                    return null;
                }
                break;
        }

        return realNextFocus;
    }


    @Override
    public void requestChildFocus(View child, View focused) {
        if (child != null) {
            LogUtils.i(TAG, "nextchild = " + child + ",focused = " + focused);
            // hasFocus() is read before super.requestChildFocus, so the gain listener fires only
            // when focus enters the list from outside, not when it moves between items.
            if (!hasFocus() && mFocusGainListener != null) {
                mFocusGainListener.onFocusGain(child, focused);
            }
            super.requestChildFocus(child, focused);

            mLastFocusView = focused;
            // This is the adapter position of the direct child holding focus. It is
            // RecyclerView.NO_POSITION while the holder has no known position.
            mLastFocusPosition = getChildViewHolder(child).getAdapterPosition();
            LogUtils.i(TAG, "focusPos = " + mLastFocusPosition);

            if (mSelectedItemCentered) {
                int padding;
                int childLength;
                if (!isVertical()) {
                    padding = getFreeWidth();
                    childLength = child.getWidth();
                } else {
                    padding = getFreeHeight();
                    childLength = child.getHeight();
                }

                // Each offset is half the free space beside the child. A free width of 1000 and a
                // child width of 200 give 400 on each side, which centers the child. A child
                // larger than the free space gives a negative offset.
                mSelectedItemOffsetStart = (padding - childLength) / 2;
                mSelectedItemOffsetEnd = mSelectedItemOffsetStart;
            }
        }
        LogUtils.i(TAG, "mSelectedItemOffsetStart = " + mSelectedItemOffsetStart);
        LogUtils.i(TAG, "mSelectedItemOffsetEnd = " + mSelectedItemOffsetEnd);
    }


    @Override
    public boolean requestChildRectangleOnScreen(View child, Rect rect, boolean immediate) {
        int parentLeft = getPaddingLeft();
        int parentRight = getWidth() - getPaddingRight();
        int parentTop = getPaddingTop();
        int parentBottom = getHeight() - getPaddingBottom();

        int childLeft = child.getLeft() + rect.left;
        int childTop = child.getTop() + rect.top;
        int childRight = childLeft + rect.width();
        int childBottom = childTop + rect.height();

        // Negative values mean the child plus its margin lies past the start edge; positive values
        // mean it lies past the end edge. With offsets of 400, padding 0 and width 1000, a child
        // at 100..300 gives offScreenLeft -300, so dx = -300 moves it to 400..600. A child at
        // 700..900 gives offScreenRight 300, so dx = 300.
        int offScreenLeft = Math.min(0, childLeft - parentLeft - mSelectedItemOffsetStart);
        int offScreenRight = Math.max(0, childRight - parentRight + mSelectedItemOffsetEnd);
        int offScreenTop = Math.min(0, childTop - parentTop - mSelectedItemOffsetStart);
        int offScreenBottom = Math.max(0, childBottom - parentBottom + mSelectedItemOffsetEnd);

        // Only the axes the layout manager can scroll get a non-zero delta, and the same start and
        // end offsets are applied on both axes.
        boolean canScrollHorizontal = getLayoutManager().canScrollHorizontally();
        boolean canScrollVertical = getLayoutManager().canScrollVertically();

        int dx = 0;
        if (canScrollHorizontal) {
            // In right-to-left layouts the end edge takes priority when both sides overflow.
            if (ViewCompat.getLayoutDirection(this)
                    == ViewCompat.LAYOUT_DIRECTION_RTL) {
                dx = offScreenRight != 0 ? offScreenRight
                        : Math.max(offScreenLeft, childRight - parentRight);
            } else {
                dx = offScreenLeft != 0 ? offScreenLeft
                        : Math.min(childLeft - parentLeft, offScreenRight);
            }
        }

        int dy = 0;
        if (canScrollVertical) {
            dy = offScreenTop != 0 ? offScreenTop
                    : Math.min(childTop - parentTop, offScreenBottom);
        }

        // Returns true only when a scroll was started, telling the caller the rectangle was
        // handled.
        if (dx != 0 || dy != 0) {
            LogUtils.i(TAG, "dx = " + dx);
            LogUtils.i(TAG, "dy = " + dy);
            if (immediate) {
                scrollBy(dx, dy);
            } else {
                smoothScrollBy(dx, dy);
            }
            postInvalidate();

            return true;
        }
        return false;
    }

    /**
     * Assumes the layout manager is a LinearLayoutManager, since any other type throws
     * ClassCastException. With no layout manager the list counts as horizontal.
     */
    private boolean isVertical() {
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager != null) {
            return ((LinearLayoutManager) getLayoutManager()).getOrientation() == VERTICAL;
        }
        return false;
    }

    private int getFreeWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private int getFreeHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }


    public boolean isCanFocusOutVertical() {
        return mCanFocusOutVertical;
    }

    public void setCanFocusOutVertical(boolean canFocusOutVertical) {
        this.mCanFocusOutVertical = canFocusOutVertical;
    }

    public boolean isCanFocusOutHorizontal() {
        return mCanFocusOutHorizontal;
    }

    public void setCanFocusOutHorizontal(boolean canFocusOutHorizontal) {
        this.mCanFocusOutHorizontal = canFocusOutHorizontal;
    }

    public void setFocusLostListener(OnFocusLostListener focusLostListener) {
        this.mFocusLostListener = focusLostListener;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only key-down events for DPAD up and down are handled here; other keys and key-up events
        // go to the normal dispatch.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            int keyCode = event.getKeyCode();
            if (keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                View view = getFocusedChild();
                View tempView = null;
                // getFocusedChild returns the direct child that contains focus. A failed search is
                // ignored and treated as having no candidate.
                try {
                    tempView = (keyCode == KeyEvent.KEYCODE_DPAD_UP) ? FocusFinder.getInstance().findNextFocus(this, view, View.FOCUS_UP)
                            : FocusFinder.getInstance().findNextFocus(this, view, View.FOCUS_DOWN);
                } catch (Exception e) {
                }
                // With no item above or below, focus stays, the view shakes and the event is
                // consumed. The default arrow-key focus move then does not run, and
                // mCanFocusOutVertical is not consulted on this path.
                if (tempView == null && view != null) {
                    view.requestFocus();
                    shakeX(view);
                    return true;
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }


    public void setGainFocusListener(OnFocusGainListener focusGainListener) {
        this.mFocusGainListener = focusGainListener;
    }

    private void shakeX(View view) {
        if (view == null) return;
        // A scroll state of 0 is SCROLL_STATE_IDLE, so no shake happens while the list is moving.
        if (this.getScrollState() != 0) return;
        // The animation is loaded once and shared by every shaken view. clearAnimation restarts it
        // if it is already running on this view.
        if (mShakeX == null) {
            mShakeX = AnimationUtils.loadAnimation(getContext(), R.anim.host_shake);
        }
        view.clearAnimation();
        view.startAnimation(mShakeX);
    }
}
