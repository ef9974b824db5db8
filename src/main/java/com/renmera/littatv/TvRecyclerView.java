/*
 * RecyclerView tuned for D-pad focus on TV. requestChildFocus records the last focused item and,
 * when centering is on, margins that requestChildRectangleOnScreen uses to scroll the focused item
 * to the middle. When focus comes back from outside, addFocusables offers only that remembered
 * item, and getChildDrawingOrder draws the focused child last so it sits on top. focusSearch and
 * two optional key interceptors keep focus in at edge directions and play a shake animation. When
 * scrolling stops near the end of the list, a load-more listener fires. V7LinearLayoutManager
 * sends its scroll-into-view requests to this class.
 */
package com.renmera.littatv;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renmera.sdk.common.utils.LogUtils;

import java.util.ArrayList;

public class TvRecyclerView extends RecyclerView {
    public static final String TAG = "TvRecyclerView";
    /**
     * Scratch value for getChildDrawingOrder: the focused child's index among the visible
     * children.
     */
    private int mPosition;
    /**
     * When true, requestChildFocus resets both offsets so that the focused child ends up centred
     * along the scroll axis.
     */
    private boolean mSelectedItemCentered = true;
    /**
     * Margin in pixels kept between the focused child and the leading padded edge when it is
     * scrolled into view; 0 only brings the child fully into view.
     */
    private int mSelectedItemOffsetStart = 0;
    /**
     * Same margin for the trailing edge.
     */
    private int mSelectedItemOffsetEnd = 0;
    private FocusLostListener mFocusLostListener;
    private FocusGainListener mFocusGainListener;
    /**
     * 是否支持垂直焦点
     */
    private boolean mCanFocusOutVertical = true;
    /**
     * 是否支持水平焦点
     */
    private boolean mCanFocusOutHorizontal = true;
    /**
     * 最后获取焦点的位置
     */
    private int mLastFocusPosition = 0;
    /**
     * 最后获取焦点的view
     */
    private View mLastFocusView = null;
    /**
     * 是否交接焦点
     */
    private boolean isUseLastFocusView = true;


    /**
     * 抖动方向
     * index 0 方向左
     * index 1 方向上
     * index 2 方向右
     * index 3 方向下
     * 默认值全部未false不抖动
     */
    private boolean[] shakeDirection = new boolean[]{false, false, false, false};


    /**
     * Only one interceptor is held, so setHorizontalFocusIntercept and setFocusIntercept replace
     * each other's listener.
     */
    private KeyEventListener ondDispatchListener;
    /**
     * Loaded on first use in shakeX, then reused for every shake.
     */
    private Animation mShakeX;

    public TvRecyclerView(Context context) {
        super(context);
        init();
    }
    public void clearLastFocusPosition() {
        // Position 0 makes addFocusables offer the first item on the next focus entry, if that
        // item is laid out.
        mLastFocusPosition = 0;
        mLastFocusView = null;
    }
    /**
     * The index order left, top, right, bottom is read both by focusSearch and, at key time, by
     * setFocusIntercept's listener, so later calls take effect at once.
     */
    public void setShakeDirection(boolean left, boolean top, boolean right, boolean bottom) {
        shakeDirection[0] = left;
        shakeDirection[1] = top;
        shakeDirection[2] = right;
        shakeDirection[3] = bottom;
    }

    /**
     * 设置抖动方向，并通知TvRecyclerView自行拦截焦点
     */
    public void setShakeDirectionWithFocusIntercept(boolean left, boolean top, boolean right, boolean bottom){
        setShakeDirection(left,top,right,bottom);
        setFocusIntercept();
    }

    public void setUseLastFocusView(boolean useLastFocusView) {
        isUseLastFocusView = useLastFocusView;
    }

    public TvRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TvRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void init() {
        // Drawing-order support must be on, or getChildDrawingOrder is never called;
        // FOCUS_AFTER_DESCENDANTS lets items take focus before the list itself.
        setItemAnimator(null);
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
        setChildrenDrawingOrderEnabled(true);
        setFocusable(true);
    }

    @Override
    public void addFocusables(ArrayList<View> views, int direction, int focusableMode) {
        if (!isUseLastFocusView) {
            super.addFocusables(views, direction, focusableMode);
            return;
        }
        // While focus is already inside, or the remembered position is -1 (no adapter position),
        // default focus search applies.
        if (hasFocus() || mLastFocusPosition < 0 || getLayoutManager() == null) {
            super.addFocusables(views, direction, focusableMode);
            return;
        }
        // findViewByPosition returns null when the item has scrolled off and been recycled; then
        // the default candidates are used.
        View focusView = getLayoutManager().findViewByPosition(mLastFocusPosition);
        if (focusView == null) {
            super.addFocusables(views, direction, focusableMode);
        } else if (focusView.isFocusable()) {
            // Only this one view is offered, so focus entering from outside always lands on the
            // last focused item.
            views.add(focusView);
        } else {
            super.addFocusables(views, direction, focusableMode);
        }
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        // Swaps the focused child and the last drawing slot. Example: 5 children, first visible
        // adapter position 10, focused position 12 gives mPosition 2, so i=2 draws child 4, i=4
        // draws child 2, and the others keep their order.
        View selectedView = getFocusedChild();
        if (selectedView != null) {
            mPosition = getChildAdapterPosition(selectedView) - getFirstVisiblePosition();
            // A negative index means the focused child has no valid offset from the first visible
            // position, so the default order is kept.
            if (mPosition < 0) {
                return i;
            }
            if (i == childCount - 1) {//当前位置为最后一个
                // Clamping keeps the returned index inside 0..childCount-1.
                if (mPosition > i) {//如果选中位置大于当前位置则取当前位置，否则去焦点位置
                    mPosition = i;
                }
                return mPosition;
            }
            if (i == mPosition) {//如果当前位置等于焦点位置则返回最后一个，保证焦点View在最上层
                return childCount - 1;
            }
        }
        return i;
    }

    @Override
    public View focusSearch(View focused, int direction) {
        // A result outside every item view means focus is about to leave this list; a null result
        // or no focused view passes through unchanged.
        View result = super.focusSearch(focused, direction);
        if (focused == null) {
            return result;
        }
        if (result != null && findContainingItemView(result) == null) {
            // Leaving vertically is allowed here, so the shake is only a cue and focus still moves
            // out.
            if (mCanFocusOutVertical && ((direction == View.FOCUS_UP && shakeDirection[1]) || (direction == View.FOCUS_DOWN && shakeDirection[3]))) {
                shakeX(focused);
            }
            if (!mCanFocusOutVertical && (direction == View.FOCUS_DOWN || direction == View.FOCUS_UP)) {
                if ((direction == View.FOCUS_UP && shakeDirection[1]) || (direction == View.FOCUS_DOWN && shakeDirection[3])) {
                    shakeX(focused);
                }
                // Returning the current view keeps focus inside the list.
                return focused;
            }
            if (mCanFocusOutHorizontal && ((direction == View.FOCUS_LEFT && shakeDirection[0]) || (direction == View.FOCUS_RIGHT && shakeDirection[2]))) {
                shakeX(focused);
            }
            if (!mCanFocusOutHorizontal && (direction == View.FOCUS_LEFT || direction == View.FOCUS_RIGHT)) {
                if ((direction == View.FOCUS_LEFT && shakeDirection[0]) || (direction == View.FOCUS_RIGHT && shakeDirection[2])) {
                    shakeX(focused);
                }
                return focused;
            }
            // Called only when focus is actually allowed to leave the list.
            if (mFocusLostListener != null) {
                mFocusLostListener.onFocusLost(focused, direction);
            }
        }
        return result;
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        if (child != null) {
            LogUtils.i(TAG, "nextchild = " + child + ",focused = " + focused);
            // Checked before super so that hasFocus() still shows the state before this request,
            // meaning the listener fires only when focus enters from outside.
            if (!hasFocus() && mFocusGainListener != null) {
                mFocusGainListener.onFocusGain(child, focused);
            }
            super.requestChildFocus(child, focused);
            mLastFocusView = focused;
            // getAdapterPosition can be -1 during a pending layout; addFocusables then falls back
            // to default focus.
            mLastFocusPosition = getChildViewHolder(child).getAdapterPosition();
            LogUtils.i(TAG, "focusPos = " + mLastFocusPosition);
            if (mSelectedItemCentered) {
                if (!isVertical()) {
                    // Example: width 1920 with no padding and a 400 px child gives (1920-400)/2 =
                    // 760 on each side, which centres the child; a child wider than the free space
                    // gives a negative margin.
                    mSelectedItemOffsetStart = (getFreeWidth() - child.getWidth()) / 2;
                    mSelectedItemOffsetEnd = mSelectedItemOffsetStart;
                } else {
                    mSelectedItemOffsetStart = (getFreeHeight() - child.getHeight()) / 2;
                    mSelectedItemOffsetEnd = mSelectedItemOffsetStart;
                }
            }
        }
        LogUtils.i(TAG, "mSelectedItemOffsetStart = " + mSelectedItemOffsetStart);
        LogUtils.i(TAG, "mSelectedItemOffsetEnd = " + mSelectedItemOffsetEnd);
    }

    @Override
    public boolean requestChildRectangleOnScreen(View child, Rect rect, boolean immediate) {
        // Scrolls so the child's rectangle, widened by the selected-item margins, fits inside the
        // padded area. Example (LTR, width 1920, margins 760): a child at left 1200 and width 400
        // gives offScreenLeft 0, offScreenRight max(0,1600-1920+760)=440, so dx = min(1200,440) =
        // 440 and the child moves to 760..1160, centred.
        int parentLeft = getPaddingLeft();
        int parentRight = getWidth() - getPaddingRight();
        int parentTop = getPaddingTop();
        int parentBottom = getHeight() - getPaddingBottom();
        int childLeft = child.getLeft() + rect.left;
        int childTop = child.getTop() + rect.top;
        int childRight = childLeft + rect.width();
        int childBottom = childTop + rect.height();
        // Both margin pairs are applied on each axis; only the axis the layout manager can scroll
        // gets a nonzero delta.
        int offScreenLeft = Math.min(0, childLeft - parentLeft - mSelectedItemOffsetStart);
        int offScreenRight = Math.max(0, childRight - parentRight + mSelectedItemOffsetEnd);
        int offScreenTop = Math.min(0, childTop - parentTop - mSelectedItemOffsetStart);
        int offScreenBottom = Math.max(0, childBottom - parentBottom + mSelectedItemOffsetEnd);
        // Favor the "start" layout direction over the end when bringing one side or the other
        // of a large rect into view. If we decide to bring in end because start is already
        // visible, limit the scroll such that start won't go out of bounds.
        final boolean canScrollHorizontal = getLayoutManager().canScrollHorizontally();
        final boolean canScrollVertical = getLayoutManager().canScrollVertically();
        int dx = 0;
        if (canScrollHorizontal) {
            if (ViewCompat.getLayoutDirection(this) == ViewCompat.LAYOUT_DIRECTION_RTL) {
                // In RTL the right edge takes precedence, the mirror of the LTR branch below.
                dx = offScreenRight != 0 ? offScreenRight : Math.max(offScreenLeft, childRight
                        - parentRight);
            } else {
                dx = offScreenLeft != 0 ? offScreenLeft : Math.min(childLeft - parentLeft,
                        offScreenRight);
            }
        }
        int dy = 0;
        if (canScrollVertical) {
            dy = offScreenTop != 0 ? offScreenTop : Math.min(childTop - parentTop, offScreenBottom);
        }
        // Returns true only when a scroll was issued, then requests a redraw.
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

    private boolean isVertical() {
        // Casts the layout manager, so this needs a LinearLayoutManager or a subclass such as
        // V7LinearLayoutManager.
        return getLayoutManager() != null && ((LinearLayoutManager) getLayoutManager()).getOrientation() == LinearLayoutManager.VERTICAL;
    }

    private int getFreeWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private int getFreeHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    /*************************LoadMore start************************/
    private LoadMoreListener mOnLoadMoreListener;
    private int mLoadMoreBeforeCount = 0;

    @Override
    public void onScrollStateChanged(int state) {
        // Example: with 20 items and a before-count of 2, load-more fires once scrolling stops
        // with adapter position 17 or later visible; it fires again on every later idle that meets
        // the condition, and it needs a non-null adapter.
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            if (mOnLoadMoreListener != null) {
                if (getLastVisiblePosition() >= getAdapter().getItemCount() - (mLoadMoreBeforeCount + 1)) {
                    mOnLoadMoreListener.onLoadMore(state);
                }
            }
        }
        super.onScrollStateChanged(state);
    }

    public int getFirstVisiblePosition() {
        // An empty list reports 0, the same as a list whose first item is visible.
        if (getChildCount() == 0) return 0;
        return getChildAdapterPosition(getChildAt(0));
    }

    public int getLastVisiblePosition() {
        if (getChildCount() == 0) return 0;
        return getChildAdapterPosition(getChildAt(getChildCount() - 1));
    }


    public void shakeX(View view) {
        // No shake during a scroll; clearAnimation restarts a shake that is already running.
        if (view != null && getScrollState() == SCROLL_STATE_IDLE) {
            if (null == mShakeX) {
                mShakeX = AnimationUtils.loadAnimation(getContext(), R.anim.host_shake_player);
            }
            view.clearAnimation();
            view.startAnimation(mShakeX);
        }
    }

    /**
     * 垂直方向上是否允许焦点滑出
     */
    public boolean isCanFocusOutVertical() {
        return mCanFocusOutVertical;
    }

    /**
     * 设置垂直方向上是否允许焦点滑出
     */
    public void setCanFocusOutVertical(boolean canFocusOutVertical) {
        this.mCanFocusOutVertical = canFocusOutVertical;
    }

    /**
     * 水平方向上是否允许焦点滑出
     */
    public boolean isCanFocusOutHorizontal() {
        return mCanFocusOutHorizontal;
    }

    /**
     * 设置水平方向上是否允许焦点滑出
     */
    public void setCanFocusOutHorizontal(boolean canFocusOutHorizontal) {
        this.mCanFocusOutHorizontal = canFocusOutHorizontal;
    }

    public void setFocusLostListener(FocusLostListener listener) {
        mFocusLostListener = listener;
    }

    public void setGainFocusListener(FocusGainListener listener) {
        mFocusGainListener = listener;
    }

    public void setLoadMoreBeforeCount(int num) {
        mLoadMoreBeforeCount = num;
    }

    public void setOnLoadMoreListener(LoadMoreListener onLoadMoreListener) {
        mOnLoadMoreListener = onLoadMoreListener;
    }

    /**
     * Return the last focused view
     */
    public View getLastFocusView() {
        return mLastFocusView;
    }

    public interface LoadMoreListener {
        void onLoadMore(int state);
    }

    public interface FocusLostListener {
        void onFocusLost(View oldFocus, int direction);
    }

    public interface FocusGainListener {
        void onFocusGain(View child, View focused);
    }

    /*************************LoadMore end************************/

    /*************************焦点拦截start************************/
    public interface KeyEventListener {
        boolean onEvent(KeyEvent keyEvent);
    }

    public void setDispatchKeyEvent(KeyEventListener listener) {
        ondDispatchListener = listener;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only key-down events reach the interceptor; when it returns true, super is skipped, so
        // no default focus movement happens.
        if (event.getAction() == KeyEvent.ACTION_DOWN && ondDispatchListener != null) {
            if (ondDispatchListener.onEvent(event)) {
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * 在不能水平方向滑动的RV控件调用此方法
     */
    public void setHorizontalFocusIntercept() {
        // Consumes left/right only when no focusable view lies that way inside this list. Focus is
        // then kept on the current item and shaken; up/down and a list with no focused child pass
        // through.
        setDispatchKeyEvent(new KeyEventListener() {
            @Override
            public boolean onEvent(KeyEvent keyEvent) {
                int keyCode = keyEvent.getKeyCode();
                if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    View focusView = TvRecyclerView.this.getFocusedChild();
                    //阻止rv往左右滑动
                    View nextFocus = null;
                    try {
                        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                            nextFocus = FocusFinder.getInstance().findNextFocus(TvRecyclerView.this, focusView, View.FOCUS_LEFT);
                        } else {
                            nextFocus = FocusFinder.getInstance().findNextFocus(TvRecyclerView.this, focusView, View.FOCUS_RIGHT);
                        }
                    } catch (Exception e) {
                    }
                    if (nextFocus == null && focusView != null) {
                        focusView.requestFocus();
                        shakeX(focusView);
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /**
     * 设置方向键焦点拦截，需先调用setShakeDirection确定拦截方向
     */
    private void setFocusIntercept() {
        // Same edge handling as setHorizontalFocusIntercept for all four directions, each gated by
        // its shakeDirection flag read at key time; unflagged directions go on to normal dispatch
        // and focusSearch.
        setDispatchKeyEvent(new KeyEventListener() {
            @Override
            public boolean onEvent(KeyEvent keyEvent) {
                int keyCode = keyEvent.getKeyCode();
                //阻止rv向上下左右滑动
                View focusView = TvRecyclerView.this.getFocusedChild();
                View nextFocus = null;
                if (keyCode == KeyEvent.KEYCODE_DPAD_UP && shakeDirection[1]) {
                    try {
                        nextFocus = FocusFinder.getInstance().findNextFocus(TvRecyclerView.this, focusView, View.FOCUS_UP);
                    } catch (Exception e) {
                    }
                    if (nextFocus == null && focusView != null) {
                        focusView.requestFocus();
                        shakeX(focusView);
                        //设置TRUE表示屏蔽keyCode
                        return true;
                    }
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && shakeDirection[3]) {
                    try {
                        nextFocus = FocusFinder.getInstance().findNextFocus(TvRecyclerView.this, focusView, View.FOCUS_DOWN);
                    } catch (Exception e) {
                    }
                    if (nextFocus == null && focusView != null) {
                        focusView.requestFocus();
                        shakeX(focusView);
                        return true;
                    }
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && shakeDirection[0]) {
                    try {
                        nextFocus = FocusFinder.getInstance().findNextFocus(TvRecyclerView.this, focusView, View.FOCUS_LEFT);
                    } catch (Exception e) {
                    }
                    if (nextFocus == null && focusView != null) {
                        focusView.requestFocus();
                        shakeX(focusView);
                        return true;
                    }
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && shakeDirection[2]) {
                    try {
                        nextFocus = FocusFinder.getInstance().findNextFocus(TvRecyclerView.this, focusView, View.FOCUS_RIGHT);
                    } catch (Exception e) {
                    }
                    if (nextFocus == null && focusView != null) {
                        focusView.requestFocus();
                        shakeX(focusView);
                        return true;
                    }
                }
                return false;
            }
        });
    }
}
