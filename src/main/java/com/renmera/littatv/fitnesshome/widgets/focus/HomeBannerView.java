/*
 * Home-screen banner that pages horizontally through content items in a RecyclerView, with a
 * RadioButton dot indicator and a preview video from the shared CoursePlayerController. Key
 * navigation and the dots cover at most the first four items. Left/right keys move focusPosition
 * and smooth-scroll. Both the PagerSnapHelper's fling target and the scroll-idle callback funnel
 * into setPosition, which hides the old preview and, while the banner has focus, starts the new
 * item through onBannerSelect. The player reports back through the listener field: addPlayerView
 * puts its view in the snapped item's fl_video container, which stays transparent until playing.
 * enterPlayer and exitPlayer move that view between the item and the activity's content root with
 * an animated resize.
 */
package com.renmera.littatv.fitnesshome.widgets.focus;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.transition.AutoTransition;
import android.transition.TransitionManager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.renmera.littatv.R;
import com.renmera.littatv.fitnesshome.adapter.FitnessBannerItemAdapter;
import com.renmera.littatv.fitnesshome.callback.ContentSelectListener;
import com.renmera.littatv.fitnesshome.player.CoursePlayerController;
import com.renmera.littatv.fitnesshome.player.ViewHelper;
import com.renmera.littatv.util.CommonUtils;
import com.renmera.superplayer.model.entity.ContentPoolBean;

import java.util.ArrayList;
import java.util.List;

public class HomeBannerView extends FrameLayout {
    protected Context context;

    protected static final String TAG = "HomeBannerView";

    /**
     * Holds the items; refilled in setListData and handed to the adapter there.
     */
    protected List<ContentPoolBean> mList;
    protected FitnessBannerItemAdapter mBannerAdapter;
    protected RecyclerView mRecyclerView;
    protected LinearLayout mIndicatorContainer;
    protected RadioGroup mDefaultIndicatorView;
    /**
     * Item whose preview is current; it changes only in setPosition and setListData.
     */
    protected int mCurrentBannerPosition;
    /**
     * Number of navigable items and indicator dots, min(list size, 4); 0 for an empty list, which
     * makes moveIndicator do nothing.
     */
    protected int maxBannerCount;
    /**
     * Target of key navigation. It runs ahead of mCurrentBannerPosition while a smooth scroll is
     * in flight and is committed by the idle scroll callback.
     */
    private int focusPosition;
    /**
     * Transition length in ms. fullShow posts its resize after 100 ms (DELAY_TIME - 200).
     * normalShow reparents after 400 ms (DELAY_TIME + 100), after the 300 ms transition.
     */
    protected final long DELAY_TIME = 300;
    /**
     * Focus zoom factor; also applied to the overlay size so the floating player matches the
     * enlarged banner.
     */
    private final float SCALE_NUM = 1.1f;
    /**
     * Milliseconds per inch for key-driven smooth scrolls; the layout manager divides it by
     * densityDpi.
     */
    protected float mSmoothSpeed = 50;
    private final CoursePlayerController playerUtil = CoursePlayerController.getInstance();

    public HomeBannerView(Context context) {
        this(context, null);
    }

    public HomeBannerView(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    public HomeBannerView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        initView(context);
    }

    private AutoTransition autoTransition;

    //初始化view
    protected void initView(Context context) {
        this.context = context;
        autoTransition = new AutoTransition();
        autoTransition.setDuration(DELAY_TIME);
        LayoutInflater.from(context).inflate(R.layout.layout_home_banner, this);
        mRecyclerView = findViewById(R.id.banner_recyclerview);
        mIndicatorContainer = findViewById(R.id.indicator_container);
        // Inflated detached (attachToRoot false); createIndicator adds it to the container each
        // time data is set.
        mDefaultIndicatorView = (RadioGroup) LayoutInflater.from(context)
                .inflate(R.layout.view_default_indicator, mIndicatorContainer, false);
        iniRecyclerView();
        // Example: a 1920 px wide screen gives 1920*434/960 = 868 px width and 868*9/16 = 488 px
        // height.
        FrameLayout flContent = findViewById(R.id.fl_content);
        // 内容区宽度按屏幕宽度的434/960计算，高度为16:9
        int screenWidth = (int) (CommonUtils.getScreenW_H(context)[0] * 434.0f / 960.0f);
        ViewGroup.LayoutParams layoutParams = flContent.getLayoutParams();
        layoutParams.width = screenWidth;
        layoutParams.height = (int) ((screenWidth * 9.0f) / 16.0f);
        flContent.setLayoutParams(layoutParams);
    }

    protected void iniRecyclerView() {
        mList = new ArrayList<>();
        mBannerAdapter = new FitnessBannerItemAdapter(null);
        // Overrides smoothScrollToPosition so key scrolls use mSmoothSpeed; the field is read on
        // every scroll, so changing it affects later scrolls.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context) {
            @Override
            public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, final int position) {
                LinearSmoothScroller linearSmoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
                    @Override
                    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                        return mSmoothSpeed / displayMetrics.densityDpi;
                    }
                };
                linearSmoothScroller.setTargetPosition(position);
                startSmoothScroll(linearSmoothScroller);
            }
        };

        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mBannerAdapter);
        // On a fling, the chosen page updates the indicator and the current position before the
        // scroll settles.
        pagerSnapHelper = new PagerSnapHelper() {
            @Override
            public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
                int position = super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
                moveIndicator(position);
                setPosition(position);
                return position;
            }
        };
        // Clears any existing fling listener, because attachToRecyclerView throws
        // IllegalStateException if one is already set.
        mRecyclerView.setOnFlingListener(null);
        pagerSnapHelper.attachToRecyclerView(mRecyclerView);
        // 滚动停止后同步当前选中位置
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Commits the focusPosition that key presses advanced before scrolling. It does
                // nothing when that equals mCurrentBannerPosition, for example after a fling
                // already set it.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    setPosition(focusPosition);
                }
            }
        });
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        if (gainFocus) {
            ViewHelper.focusStatus(this, SCALE_NUM);
            // Guards the mList.get in onBannerSelect; before data arrives the list is empty and 0
            // > 0 fails.
            if (mList.size() > mCurrentBannerPosition) {
                onBannerSelect(mCurrentBannerPosition);
            }
        } else {
            ViewHelper.normalStatus(this, SCALE_NUM);
            // stopPlay leaves a big-player session running; see its isBigPlayer check.
            stopPlay();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_ENTER:
                case KeyEvent.KEYCODE_DPAD_CENTER:
                    // Enter/center uses break, not return, so after asking for the big player the
                    // event still reaches the default dispatch.
                    playerUtil.toBigPlayer();
                    break;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    // At the first item Left is not consumed, so focus can leave the banner; the
                    // preview is stopped first.
                    if (focusPosition > 0) {
                        focusPosition--;
                        moveIndicator(focusPosition);
                        mRecyclerView.smoothScrollToPosition(focusPosition);
                        return true;
                    } else {
                        stopPlay();
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    // Right stops at maxBannerCount - 1; with 6 items maxBannerCount is 4, so the
                    // last reachable index is 3 although mList holds 6.
                    if (focusPosition < maxBannerCount - 1) {
                        focusPosition++;
                        moveIndicator(focusPosition);
                        mRecyclerView.smoothScrollToPosition(focusPosition);
                        return true;
                    } else if (focusPosition == maxBannerCount - 1) {
                        shakeX(this);
                        return true;
                    }
                    break;
                default:
                    break;
            }
        }

        return super.dispatchKeyEvent(event);
    }

    /**
     * Window coordinates captured by fullShow and reused by normalShow to shrink the player back
     * to the same spot, so normalShow relies on an earlier fullShow.
     */
    private int[] location = new int[2];
    /**
     * The player sits 2 dp inside each edge: banner size minus 4 dp, scaled by SCALE_NUM, offset
     * by 2 dp.
     */
    private final int dp2 = CommonUtils.dp2px(2);
    private final int dp4 = CommonUtils.dp2px(4);

    /**
     * Example: a 400x225 px banner with dp4 = 8 starts the overlay player at 1.1*392 = 431 by
     * 1.1*217 = 238 px, then grows it to full size.
     */
    private void fullShow() {
        final ViewGroup viewGroup = getViewGroup();
        View view = playerUtil.getPlayerView();
        // A view can have only one parent; adding it without detaching would throw
        // IllegalStateException.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        FrameLayout.LayoutParams decorParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        FrameLayout frameLayout = new FrameLayout(context);
        frameLayout.setBackgroundColor(Color.TRANSPARENT);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                (int) (SCALE_NUM * (getWidth() - dp4)),
                (int) (SCALE_NUM * (getHeight() - dp4))
        );
        getLocationInWindow(location);
        params.setMargins(location[0] + dp2, location[1] + dp2, 0, 0);
        frameLayout.addView(view, params);
        viewGroup.addView(frameLayout, decorParams);
        // Posting lets the overlay be laid out at its starting size before beginDelayedTransition
        // animates the change to MATCH_PARENT.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                TransitionManager.beginDelayedTransition(viewGroup, autoTransition);
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
                layoutParams.setMargins(0, 0, 0, 0);
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                view.setLayoutParams(layoutParams);

            }
        }, DELAY_TIME - 200);
    }

    /**
     * Shrinks the player back to the scaled banner rectangle with a transition. After 400 ms it
     * calls playerResumeOrPause(false) and moves the view into the snapped item's fl_video with 2
     * px margins.
     */
    private void normalShow() {
        final ViewGroup viewGroup = getViewGroup();
        View view = playerUtil.getPlayerView();
        // The cast to FrameLayout.LayoutParams expects the view to still be inside the overlay
        // FrameLayout added by fullShow.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
        layoutParams.setMargins(location[0] + dp2, location[1] + dp2, 0, 0);
        layoutParams.width = (int) (SCALE_NUM * (getWidth() - dp4));
        layoutParams.height = (int) (SCALE_NUM * (getHeight() - dp4));
        view.setLayoutParams(layoutParams);
        TransitionManager.beginDelayedTransition(viewGroup, autoTransition);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                playerUtil.playerResumeOrPause(false);
                FrameLayout frameLayout = getCurrentView();
                // With no snapped item to return to, the player stays in the overlay.
                if (frameLayout == null) {
                    return;
                }
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                params.setMargins(2, 2, 2, 2);
                if (view.getParent() != null) {
                    // If the parent is the fullShow overlay, a direct child of the content root,
                    // the overlay is removed from the root first. The overlay is still the
                    // player's parent, so the next line detaches the player from it.
                    if (view.getParent() != frameLayout) {
                        if (((View) view.getParent()).getParent() == viewGroup) {
                            viewGroup.removeView((View) view.getParent());
                        }
                        ((ViewGroup) view.getParent()).removeView(view);
                        frameLayout.addView(view, params);
                    }
                } else {
                    frameLayout.addView(view, params);
                }

            }
        }, DELAY_TIME + 100);
    }

    /**
     * Requires the view's context to be an Activity; the cast fails otherwise.
     */
    private ViewGroup getViewGroup() {
        return (ViewGroup) ((Activity) getContext()).findViewById(android.R.id.content);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Re-checks the dot for the current item on reattachment; before any data maxBannerCount
        // is 0 and nothing happens.
        moveIndicator(mCurrentBannerPosition);
    }

    protected void moveIndicator(int position) {
        if (position >= 0 && mDefaultIndicatorView != null) {
            // The modulo keeps the index within the dots; position 5 with 4 dots checks dot 1.
            if (maxBannerCount != 0) {
                ((RadioButton) mDefaultIndicatorView.getChildAt(position % maxBannerCount)).setChecked(true);
            }
        }
    }

    PagerSnapHelper pagerSnapHelper;

    /**
     * Returns the fl_video container of the item the snap helper treats as centered, or null when
     * nothing is snapped or that item has no fl_video.
     */
    private FrameLayout getCurrentView() {
        if (pagerSnapHelper.findSnapView(mRecyclerView.getLayoutManager()) == null) {
            return null;
        }
        if (pagerSnapHelper.findSnapView(mRecyclerView.getLayoutManager()).findViewById(R.id.fl_video) == null) {
            return null;
        }
        return pagerSnapHelper.findSnapView(mRecyclerView.getLayoutManager()).findViewById(R.id.fl_video);
    }

    /**
     * Resets to the first item and rebuilds the dots; content_list must be non-null for addAll.
     * For example, 7 items give maxBannerCount 4 and four dots.
     */
    public void setListData(List<ContentPoolBean> content_list) {
        mList.clear();
        mList.addAll(content_list);
        mBannerAdapter.setShowList(mList);
        maxBannerCount = Math.min(mList.size(), 4);
        mCurrentBannerPosition = 0;
        focusPosition = 0;
        mRecyclerView.scrollToPosition(0);
        createIndicator();
    }

    private void setPosition(int position) {
        // A repeat of the current position does nothing, so the fling call and the later idle call
        // for the same page act once.
        if (mCurrentBannerPosition != position) {
            if (position < mList.size()) {
                hidePlayerView();
                mCurrentBannerPosition = position;
                focusPosition = position;
                // Without focus only the index moves; onFocusChanged starts playback when focus
                // returns.
                if (hasFocus()) {
                    onBannerSelect(position);
                }
            }
        }
    }

    private ContentPoolBean currentContentPoolBean;

    /**
     * setFitnessSelectListener must have been called before the banner gains focus with data,
     * since onSelect is called unguarded. The listener receives the previously selected item, null
     * on the first selection, before currentContentPoolBean switches.
     */
    private void onBannerSelect(int position) {
        // Compares by identity, so an equal bean from a new setListData counts as a different item
        // and reloads the video.
        if (currentContentPoolBean != null && currentContentPoolBean == mList.get(position)) {
            playerUtil.playerResumeOrPause(false);
            return;
        }
        playerUtil.cancelCountTime();
        onFitnessSelectListener.onSelect(currentContentPoolBean, this);
        currentContentPoolBean = mList.get(position);
        playerUtil.playerResumeOrPause(true);
        playerUtil.getCourseVideo(currentContentPoolBean, listener);
    }

    private void stopPlay() {
        // Skipped in big-player mode. Clearing currentContentPoolBean makes the next
        // onBannerSelect request the video again.
        if (!playerUtil.isBigPlayer()) {
            playerUtil.cancelCountTime();
            hidePlayerView();
            playerUtil.stopPlayer();
            currentContentPoolBean = null;
        }
    }

    private void hidePlayerView() {
        FrameLayout frameLayout = getCurrentView();
        if (frameLayout == null) {
            return;
        }
        // Alpha 0 hides the container but keeps its layout; playing() sets it back to 1.
        frameLayout.setAlpha(0);
    }

    private ContentSelectListener onFitnessSelectListener;

    public void setFitnessSelectListener(ContentSelectListener onFitnessSelectListener) {
        this.onFitnessSelectListener = onFitnessSelectListener;
    }

    protected void createIndicator() {
        mIndicatorContainer.setGravity(Gravity.END | Gravity.BOTTOM);
        mIndicatorContainer.removeAllViews();
        mIndicatorContainer.addView(mDefaultIndicatorView);
        mDefaultIndicatorView.removeAllViews();
        // Each dot is 5x5 dp with a 10 dp start margin.
        RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(CommonUtils.dp2px(5), CommonUtils.dp2px(5));
        layoutParams.setMargins(CommonUtils.dp2px(10), 0, 0, 0);

        for (int i = 0; i < maxBannerCount; i++) {
            RadioButton radioButton = new RadioButton(getContext());
            radioButton.setBackground(getResources().getDrawable(R.drawable.selector_home_banner_indicator));
            radioButton.setLayoutParams(layoutParams);
            radioButton.setButtonDrawable(null);
            mDefaultIndicatorView.addView(radioButton);
        }
        // Checks the first dot to match the reset to position 0; with no items there are no dots
        // and moveIndicator skips.
        moveIndicator(0);
    }

    private Animation mShakeX;

    private void shakeX(View view) {
        if (view == null) {
            return;
        }

        // Loaded once and reused; clearAnimation restarts it if a previous shake is still running.
        if (mShakeX == null) {
            mShakeX = AnimationUtils.loadAnimation(getContext(), R.anim.host_shake_player);
        }
        view.clearAnimation();
        view.startAnimation(mShakeX);
    }

    /**
     * Callbacks from the shared controller for the video requested in onBannerSelect.
     */
    CoursePlayerController.PlayerListener listener = new CoursePlayerController.PlayerListener() {
        @Override
        public void enterPlayer() {
            playerUtil.cancelCountTime();
            fullShow();
        }

        @Override
        public void exitPlayer() {
            normalShow();
            requestFocus();
        }

        @Override
        public void hideBottom() {
            playerUtil.intiCountDownTimer(257, playerUtil.getSecond());
        }

        @Override
        public void hideBottomAnimal() {
        }

        @Override
        public void reSetBottom() {

        }

        @Override
        public void addPlayerView(View view) {
            FrameLayout frameLayout = getCurrentView();
            if (frameLayout == null) {
                return;
            }
            frameLayout.setAlpha(0);
            if (view.getParent() != null) {
                // A view that is already in this container is left as it is.
                if (view.getParent() != frameLayout) {
                    ((ViewGroup) view.getParent()).removeView(view);
                    frameLayout.addView(view);
                }
            } else {
                frameLayout.addView(view, 0);
            }
        }

        @Override
        public void playing() {
            FrameLayout frameLayout = getCurrentView();
            if (frameLayout == null) {
                return;
            }
            frameLayout.setAlpha(1f);
        }
    };
}
