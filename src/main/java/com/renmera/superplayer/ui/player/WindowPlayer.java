/*
 * A small-window player control overlay that inflates its own layout and fades a top bar and a
 * bottom bar in and out with view property animations. It also shows the play or pause icon and a
 * looping loading GIF for the current player state, and maps playback progress onto a seek bar
 * scaled 0 to 100. A finished seek-bar drag becomes an absolute seek position, computed
 * differently for on-demand and live playback. seekTo drives step-by-step seeking: it previews
 * each target through the controller callback and re-arms two delayed runnables inherited from
 * AbsPlayer. mIsStartSeek and mIsOnSeeking stay set across a burst of seekTo calls until
 * seekPlayerTo clears them.
 */
package com.renmera.superplayer.ui.player;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renmera.live.R;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.superplayer.player.SuperPlayerDef;
import com.renmera.superplayer.ui.view.PointSeekBar;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;

public class WindowPlayer extends AbsPlayer implements View.OnClickListener, PointSeekBar.SeekBarChangeListener {

    /**
     * Fade length in milliseconds for the top and bottom bars; the background fades use their own
     * 500 ms.
     */
    private static final int ANIM_DURATION = 300;

    private ImageView mIvPause;
    private TextView mTvTitle;
    private TextView mTvDuration;
    private PointSeekBar mSeekBarProgress;
    private ImageView mLoadingGif;
    private GifDrawable gifDrawable;
    private ImageView mBackground;
    private Bitmap mBackgroundBmp;

    private LinearLayout mLayoutBottom;
    private LinearLayout mLayoutTop;
    private long mDuration;       // 视频总时长
    private long mProgress;       // 视频进度
    private long mLivePushDuration; // 直播推流时间
    /**
     * True from the first seekTo of a burst until seekPlayerTo.
     */
    private boolean mIsOnSeeking = false;
    /**
     * Read by hideExceptPause, so the bars can be auto-hidden before any state update arrives.
     */
    private SuperPlayerDef.PlayerState mCurrentPlayState = SuperPlayerDef.PlayerState.END;
    private boolean mIsShowing;//窗口化时应默认隐藏
    /**
     * Last target passed to seekTo; seekPlayerTo sends this value.
     */
    private int mSeekTargetTime;

    /**
     * Chooses how onStopTrackingTouch turns the bar position into a seek time.
     */
    private SuperPlayerDef.PlayerType mPlayType = SuperPlayerDef.PlayerType.VOD;
    /**
     * True from each seekTo until quickSeekEnd, exposed through getIsOnQuickSeek.
     */
    private boolean mIsOnQuickSeek = false;
    /**
     * Starts true so that only the first seekTo of a burst calls startSeek; seekPlayerTo re-arms
     * it.
     */
    private boolean mIsStartSeek = true;


    public boolean getIsOnQuickSeek() {
        return mIsOnQuickSeek;
    }

    public WindowPlayer(Context context) {
        super(context);
        initialize(context);
    }

    public WindowPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public WindowPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context);
    }

    private void initialize(Context context) {
        initView(context);
    }

    private void initView(Context context) {
        // Inflates directly into this view, so the lookups below search this layout.
        LayoutInflater.from(context).inflate(R.layout.view_vod_player_window, this);
        mLayoutTop = (LinearLayout) findViewById(R.id.superplayer_rl_top);
        // Setting click listeners makes both bars clickable, so touches on them are consumed
        // instead of falling through to the views behind.
        mLayoutTop.setOnClickListener(this);
        mLayoutBottom = (LinearLayout) findViewById(R.id.superplayer_ll_bottom);
        mLayoutBottom.setOnClickListener(this);

        mTvTitle = (TextView) findViewById(R.id.superplayer_tv_title);
        mIvPause = (ImageView) findViewById(R.id.superplayer_iv_pause);

        mTvDuration = (TextView) findViewById(R.id.superplayer_tv_duration);
        Typeface typeFace = Typeface.createFromAsset(context.getAssets(), "fonts/DINCond-Medium.otf");
        mTvDuration.setTypeface(typeFace);
        mSeekBarProgress = (PointSeekBar) findViewById(R.id.superplayer_seekbar_progress);
        mSeekBarProgress.setProgress(0);
        // Progress is kept on a 0 to 100 scale; all conversions below multiply or divide by
        // getMax() rather than a fixed 100.
        mSeekBarProgress.setMax(100);

        mLoadingGif = (ImageView) findViewById(R.id.superplayer_loading);
        // If the GIF can't be read, the stack trace is printed and the loading view is left
        // without an image; setup continues.
        try {
            gifDrawable = new GifDrawable(context.getApplicationContext().getResources(), R.drawable.gif_loading);
            mLoadingGif.setImageDrawable(gifDrawable);
        } catch (IOException e) {
            e.printStackTrace();
        }


        mSeekBarProgress.setOnSeekBarChangeListener(this);
        mBackground = (ImageView) findViewById(R.id.superplayer_small_iv_background);
        // Replays a bitmap that setBackground stored while mBackground was still unset; a null
        // bitmap is ignored inside the posted runnable.
        setBackground(mBackgroundBmp);
    }

    @Override
    public void show() {
        mIsShowing = true;
        showLayoutTop();
        showLayoutBottom();

        // Cancels a pending auto-hide so the bars stay up until hide is called; showAndStartTimer
        // is the variant that re-arms it.
        if (mHideViewRunnable != null) {
            removeCallbacks(mHideViewRunnable);
        }
    }

    private void showLayoutTop() {
        LogUtils.i("tag_lantedor_player", "WindowPlayer--showLayoutTop");
        if (mLayoutTop.getVisibility() != VISIBLE) {
            // A hidden layout is faded in starting from fully transparent; one still visible
            // fades back in from its current alpha.
            mLayoutTop.setAlpha(0f);
            mLayoutTop.setVisibility(VISIBLE);
        }
        // The listener is cleared before alpha(): alpha() cancels a fade-out still running, and
        // that cancel ends it with the current listener, which must no longer be the hide's GONE.
        mLayoutTop.animate()
                .setListener(null)
                .alpha(1f)
                .setDuration(ANIM_DURATION);
    }

    private void showLayoutBottom() {
        if (mLayoutBottom.getVisibility() != VISIBLE) {
            mLayoutBottom.setAlpha(0f);
            mLayoutBottom.setVisibility(VISIBLE);
        }
        mLayoutBottom.animate()
                .setListener(null)
                .alpha(1f)
                .setDuration(ANIM_DURATION);
    }

    @Override
    public void hide() {
        mIsShowing = false;
        hideLayoutTop();
        hideLayoutBottom();
    }

    private void hideLayoutTop() {
        LogUtils.i("tag_lantedor_player", "WindowPlayer--hideLayoutTop");
        // The bar is set GONE only when the fade finishes, so it keeps its layout space while it
        // fades out.
        mLayoutTop.animate()
                .alpha(0f)
                .setDuration(ANIM_DURATION)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        mLayoutTop.setVisibility(GONE);
                    }
                });
    }

    private void hideLayoutBottom() {
        mLayoutBottom.animate()
                .alpha(0f)
                .setDuration(ANIM_DURATION)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        mLayoutBottom.setVisibility(GONE);
                    }
                });
    }

    @Override
    public void hideExceptPause() {
        // While paused the bars stay up, so the start icon remains reachable.
        if (getCurrentPlayState() != SuperPlayerDef.PlayerState.PAUSE) {
            mIsShowing = false;
            hideLayoutTop();
            hideLayoutBottom();
        }

    }

    @Override
    public void updatePlayState(SuperPlayerDef.PlayerState playState) {
        // The icon shows the action a tap would take: the pause image while playing or loading,
        // the start image when paused or ended. The loading GIF shows only for LOADING.
        switch (playState) {
            case PLAYING:
            case FIRSTINFLATE:
                mIvPause.setImageResource(R.mipmap.ic_play_pause);
                toggleView(mLoadingGif, false);
                break;
            case PAUSE:
                mIvPause.setImageResource(R.mipmap.ic_play_start); // START
                toggleView(mLoadingGif, false);
                break;
            case LOADING:
                mIvPause.setImageResource(R.mipmap.ic_play_pause);
                toggleView(mLoadingGif, true);
                break;
            case END:
                mIvPause.setImageResource(R.mipmap.ic_play_start); // START
                toggleView(mLoadingGif, false);
                break;
            default:
                break;
        }
        // Recorded for every state, including those the switch ignores.
        mCurrentPlayState = playState;
        LogUtils.i("tag_lantedor_player", "WindowPlayer--updatePlayState:当前状态：" + mCurrentPlayState);
    }

    @Override
    public void updateTitle(String title) {
        mTvTitle.setText(title);
    }

    @Override
    public void updateVideoProgress(long current, long duration) {
        // Negative inputs are clamped to 0.
        mProgress = current < 0 ? 0 : current;
        mDuration = duration < 0 ? 0 : duration;

        mSeekBarProgress.setCurrentTime(formattedTime(mProgress));

        // With a zero duration the ratio defaults to 1, a full bar. Example: current 30, duration
        // 120 gives 0.25, which is 25 on a bar whose max is 100.
        float progress = mDuration > 0 ? (mProgress * 1f) / mDuration : 1f;
        // The live push duration is the furthest position reached so far.
        mLivePushDuration = Math.max(mLivePushDuration, mProgress);
        // A position of 0 resets both the tracked live push duration and the bar.
        if (mProgress == 0) {
            mLivePushDuration = 0;
            progress = 0;
        }
        // When current exceeds duration the ratio is above 1, so the bar and the duration text
        // keep their old values, although the time label was already updated.
        if (progress >= 0 && progress <= 1) {
            float curProgress = progress * mSeekBarProgress.getMax();
            mSeekBarProgress.setProgress(curProgress);
            mTvDuration.setText(formattedTime(mDuration));
        }
    }

    @Override
    public void updatePlayType(SuperPlayerDef.PlayerType playType) {
        mPlayType = playType;
        switch (playType) {
            case LIVE:
                mTvDuration.setVisibility(View.GONE);
                // Live playback fills the bar to its maximum.
                mSeekBarProgress.setProgress(100);
                break;
            case LIVE_SHIFT:
                mTvDuration.setVisibility(View.GONE);
                break;
            case VOD:
                mTvDuration.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public void setBackground(final Bitmap bmp) {
        // Posted so the work runs on the UI thread after any pending layout; a bitmap that arrives
        // before the image view is bound is kept for initView.
        post(() -> {
            if (bmp == null) return;
            if (mBackground == null) {
                mBackgroundBmp = bmp;
            } else {
                setBitmap(mBackground, bmp);
            }
        });
    }

    private void setBitmap(ImageView target, Bitmap bmp) {
        if (target == null || bmp == null) return;
        // Views gained setBackground(Drawable) in API 16; older releases use
        // setBackgroundDrawable. The bitmap becomes the view's background, not its image source.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            target.setBackground(new BitmapDrawable(getContext().getResources(), bmp));
        } else {
            target.setBackgroundDrawable(new BitmapDrawable(getContext().getResources(), bmp));
        }
    }

    @Override
    public void showBackground() {
        post(() -> {
            // Visibility becomes VISIBLE only on the final frame, when the value is exactly 1. If
            // the view was GONE, the fade itself is not seen and the view appears at full opacity.
            ValueAnimator alphaAnim = ValueAnimator.ofFloat(0f, 1f);
            alphaAnim.setDuration(500);
            alphaAnim.addUpdateListener(animation -> {
                float value = (float) animation.getAnimatedValue();
                mBackground.setAlpha(value);
                if (value == 1) {
                    mBackground.setVisibility(VISIBLE);
                }
            });
            alphaAnim.start();
        });
    }

    @Override
    public void hideBackground() {
        post(() -> {
            // An already hidden background is not animated again.
            if(mBackground.getVisibility() != VISIBLE){
                return;
            }
            ValueAnimator alphaAnim = ValueAnimator.ofFloat(1f, 0f);
            alphaAnim.setDuration(500);
            alphaAnim.addUpdateListener(animation -> {
                float value = (float) animation.getAnimatedValue();
                mBackground.setAlpha(value);
                if (value == 0) {
                    mBackground.setVisibility(GONE);
                }
            });
            alphaAnim.start();
        });
    }

    @Override
    public void onClick(View v) {
        // Clicks only report to the analytics helper; their main effect is keeping touches on the
        // bars from passing through.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    @Override
    public void onProgressChanged(PointSeekBar seekBar, float progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(PointSeekBar seekBar) {
        // Stops the bars from auto-hiding while the user drags.
        removeCallbacks(mHideViewRunnable);
    }

    @Override
    public void onStopTrackingTouch(PointSeekBar seekBar) {
        // 更新播放进度
        float curProgress = seekBar.getProgress();
        float max = seekBar.getMax();

        switch (mPlayType) {
            case LIVE:
            case LIVE_SHIFT:
                toggleView(mLoadingGif, true);
                // Live time is scaled against the furthest position reached. Example: push 3600,
                // bar 50 of 100 gives 1800.
                int seekDuration = (int) (mLivePushDuration * curProgress / max);
                // 最多回看2小时
                if (mLivePushDuration > 7200) {
                    // Past 7200 the bar covers only the last 7200 before the push position.
                    // Example: push 10000, bar 50 gives 10000 - 3600 = 6400, and bar 0 gives 2800.
                    seekDuration = (int) (mLivePushDuration - (max - curProgress) * 7200 / max);
                }
                if (mControllerCallback != null) {
                    mControllerCallback.onSeekTo(seekDuration);
                }
                break;
            case VOD:
                if (curProgress >= 0 && curProgress <= max) {
                    // Example: duration 200, bar 25 of 100 seeks to 50, then playback resumes.
                    int time = (int) (mDuration * (curProgress / max));
                    if (mControllerCallback != null) {
                        mControllerCallback.onSeekTo(time);
                        mControllerCallback.onResume();
                    }
                }
                break;
            default:
                break;
        }

        // Re-arms auto-hide 5 seconds after every drag, whatever the play type.
        postDelayed(mHideViewRunnable, 5000L);
    }

    public void showAndStartTimer() {
        mIsShowing = true;
        showLayoutTop();
        showLayoutBottom();
        // Without a hide runnable the bars are shown but never timed out.
        if (mHideViewRunnable != null) {
            removeCallbacks(mHideViewRunnable);
            postDelayed(mHideViewRunnable, 5000L);
        }
    }

    public void hideTitleLayout() {
        hideLayoutTop();
    }

    public void showTitleLayout() {
        showLayoutTop();
    }

    public boolean isControllerShowing() {
        return mIsShowing;
    }

    public SuperPlayerDef.PlayerState getCurrentPlayState() {
        return mCurrentPlayState;
    }

    public long getCurProgress() {
        return mProgress;
    }

    public boolean getIsOnSeek() {
        return mIsOnSeeking;
    }

    public void seekTo(int targetSeconds) {

        if (mIsStartSeek) {
            mIsStartSeek = false;
            if (mControllerCallback != null) {
                mControllerCallback.startSeek();
            }
        }

        mIsOnSeeking = true;
        mSeekTargetTime = targetSeconds;
        float maxProgress = mSeekBarProgress.getMax();
        // Example: target 45, duration 180 gives 25. A zero duration yields NaN for target 0 and
        // infinity otherwise; the checks below map these to 0 and the max.
        float curProgress = mSeekTargetTime * 1f / mDuration * maxProgress;
        if (Float.isNaN(curProgress)) {
            curProgress = 0;
        }
        if (curProgress > maxProgress) {
            curProgress = maxProgress;
        }
        if (curProgress < 0) {
            curProgress = 0;
        }
        mSeekBarProgress.setProgress(curProgress);
        LogUtils.i("test_seek", "WindowPlayer--startSeekTo: targetTime: " + mSeekTargetTime + " ,mDuration: " + mDuration + " ,targetProgress: " + curProgress);
        // The label shows the seek target, not the playing position.
        mSeekBarProgress.setCurrentTime(formattedTime(targetSeconds));
        if (mControllerCallback != null) {
            // Each step is sent immediately as a preview, separate from the final onSeekPlayerTo.
            mControllerCallback.onSeekTo(mSeekTargetTime);
        }
        if (mQuickSeekRunnable != null) {
            mIsOnQuickSeek = true;
            removeCallbacks(mQuickSeekRunnable);
            // Each call restarts the 100 ms delay, so the quick-seek runnable runs only after
            // calls pause.
            postDelayed(mQuickSeekRunnable, 100);
        }

        if (mSeekRunnable != null) {
            removeCallbacks(mSeekRunnable);
            // Each call pushes this back, so it runs once, a second after the last seekTo of a
            // burst.
            postDelayed(mSeekRunnable, 1000);
        }
    }

    @Override
    public void seekPlayerTo() {
        // Re-arms startSeek for the next burst and clears the seeking flag before sending the
        // final target.
        mIsStartSeek = true;
        mIsOnSeeking = false;
        if (mControllerCallback != null) {
            LogUtils.i("test_seek", "WindowPlayer--endSeekTo: targetTime: " + mSeekTargetTime);
            mControllerCallback.onSeekPlayerTo(mSeekTargetTime);
            // The loading GIF is shown only when a callback received the seek.
            toggleView(mLoadingGif, true);
        }
    }

    @Override
    public void quickSeekEnd() {
        // Clears the flag that seekTo set, then notifies the controller.
        mIsOnQuickSeek = false;
        if (mControllerCallback != null) {
            mControllerCallback.onQuickSeekEnd();
        }
    }

    public void hideLoading() {
        toggleView(mLoadingGif, false);
    }

}
