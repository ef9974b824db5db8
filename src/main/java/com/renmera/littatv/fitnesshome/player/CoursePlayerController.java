/*
 * Drives one shared course-video player and the animations around it. getCourseVideo resets the
 * playback flags and schedules a debounced request through the presenter. The presenter's callback
 * stores the returned URL model and re-enters playerResumeOrPause, which plays, resumes or pauses
 * depending on the pause, stop and playing flags. initPlayerUtil must run before the other
 * methods, because it creates the player util, the player view and the presenter. A chained
 * CountDownTimer steps through numbered stages, and animatorMap keeps one animator per view id so
 * that a new animation on a view cancels the old one.
 */
package com.renmera.littatv.fitnesshome.player;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.renmera.littatv.LantedorApplication;
import com.renmera.littatv.fitnesshome.event.FitnessEvent;
import com.renmera.littatv.fitnesshome.widgets.AnimationFrameLayout;
import com.renmera.littatv.util.CommonUtils;
import com.renmera.littatv.util.FlavorUtils;
import com.renmera.sdk.common.event.bus.EventBus;
import com.renmera.sdk.common.utils.AppVersion;
import com.renmera.sdk.common.utils.ToastUtils;
import com.renmera.superplayer.helper.PlayerConfig;
import com.renmera.superplayer.model.entity.ContentPoolBean;
import com.renmera.superplayer.model.entity.CourseVideoResponse;
import com.renmera.superplayer.model.listener.NotVipTimeOutListener;
import com.renmera.superplayer.model.listener.PlayStatusListener;
import com.renmera.superplayer.model.util.SuperPlayerViewUtil;
import com.renmera.superplayer.player.SuperPlayerDef;
import com.renmera.superplayer.presenter.CoursePlayerPresenter;
import com.renmera.superplayer.presenter.HasPresenter;
import com.renmera.superplayer.view.EmptyCourseVideoView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 适配多种课程播放的控制器
 */

@SuppressWarnings("all")
public class CoursePlayerController implements HasPresenter<CoursePlayerPresenter>, NotVipTimeOutListener, PlayStatusListener {
    /**
     * Created in initPresenter; it reports results back through coursePlayerAdapterHolder.
     */
    private CoursePlayerPresenter mPresenter;
    private View playerView;
    private SuperPlayerViewUtil playerViewUtil;
    /**
     * Last pause request passed to playerResumeOrPause; while true, a fetched video is stored but
     * not started.
     */
    private boolean playerPause;
    /**
     * 界面已经彻底隐藏
     */
    private boolean playerStop;
    /**
     * Set only inside the play-start callback and cleared on each new fetch or cancel; toBigPlayer
     * and playerResumeOrPause use it to choose between starting and resuming.
     */
    private boolean isPlaying;
    /**
     * Id parsed from the current pool bean; requestRun reads it when it fires, not when it is
     * scheduled.
     */
    private int mCourseId;
    /**
     * Null means the current course still has to be fetched before it can play.
     */
    private CourseVideoResponse.CourseVideoUrlModel courseVideoUrlModel;
    /**
     * At most one pending stage timer; intiCountDownTimer cancels any earlier one before it
     * creates a new one.
     */
    private CountDownTimer timer;
    /**
     * Delay in seconds for the first stage of the auto-start and live-room chains (stages 257 and
     * 259); the follow-up stage always waits 6 seconds.
     */
    private long mSecond = 31;
    /**
     * Receives view callbacks for the current course; getCourseVideo replaces it with the listener
     * it is given, even null.
     */
    private PlayerListener playListener;
    /**
     * Course currently loaded or tipped; the fetch path, the start statistics and the live-room
     * stage read it.
     */
    private ContentPoolBean contentPoolBean;
    /**
     * Keyed by view id, so views that share an id (including View.NO_ID) share one slot and cancel
     * each other's animations.
     */
    private final Map<Integer, Animator> animatorMap = new HashMap<>();
    /**
     * Bound to the main looper so the delayed request runs on the UI thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The holder class is initialized on the first call, so the JVM's class-initialization
     * guarantee gives one instance without explicit locking.
     */
    public static CoursePlayerController getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static class InstanceHolder {
        private static final CoursePlayerController INSTANCE = new CoursePlayerController();
    }

    public View getPlayerView() {
        return playerView;
    }


    /**
     * Requires initPlayerUtil to have run first, since playerViewUtil is null until then.
     */
    public boolean isBigPlayer() {
        return playerViewUtil.getIsBigPlay();
    }


    /**
     * Must be called before any playback method; the null guards in playerResumeOrPause return
     * silently until it has run.
     */
    public void initPlayerUtil() {
        playerViewUtil = SuperPlayerViewUtil.getInstance();
        playerView = playerViewUtil.getContainerView();
        playerViewUtil.setOnNotVipTimeOutListener(this);
        this.initPresenter();
    }

    private void initPresenter() {
        mPresenter = new CoursePlayerPresenter();
        mPresenter.setView(coursePlayerAdapterHolder);
    }

    @Override
    public CoursePlayerPresenter getPresenter() {
        return mPresenter;
    }

    /**
     * The flag is stored even when the guard below returns early, so a later presenter callback
     * still honours it.
     */
    public void playerResumeOrPause(boolean pause) {
        this.playerPause = pause;
        if (playerViewUtil == null || mPresenter == null || playerView == null) {
            return;
        }
        // playerStop wins over pause=false, so once stopPlayer has run, nothing resumes until
        // getCourseVideo clears the flag.
        if (playerPause || playerStop) {
            playerViewUtil.onPause();
            if (playListener != null) {
                playListener.reSetBottom();
            }
        } else {
            boolean playing = isPlaying;
            if (!playing) {

                //没有该课程数据 网络请求
                if (courseVideoUrlModel == null) {
                    // Re-requests the stored course; getCourseVideo resets playerPause to false,
                    // so the response will autostart unless it is paused again.
                    getCourseVideo(contentPoolBean, playListener);
                } else {
                    //播放
                    if (playListener != null) {
                        // Attaches the view first, then forces small mode; isPlaying stays false
                        // until the callback fires, so a second call in between would start play
                        // again.
                        playListener.addPlayerView(playerView);
                    }
                    playerViewUtil.refreshData(contentPoolBean);
                    playerViewUtil.setOnModeChangedListener(this);
                    playerViewUtil.toggleBigPlayMode(false);
                    // The callback marks playback as started and hides the bottom widgets only
                    // when the player is still small.
                    playerViewUtil.play(courseVideoUrlModel, () -> {
                        if (playListener != null) {
                            playListener.playing();
                        }
                        isPlaying = true;
                        if (!playerViewUtil.getIsBigPlay()) {
                            if (playListener != null) {
                                playListener.hideBottom();
                            }
                        }

                    });
                    // Records the start event only for a build flavor that passes the check, and
                    // only for a non-null pool bean.
                    statisticsStartPlayForXiaoMi(contentPoolBean);
                }
            } else {
                //没有添加到view=停止了
                if (playerView.getParent() == null) {
                    return;
                }
                // An already playing view that has been detached is left alone; a player that has
                // reached END is restarted from the beginning, and any other state resumes.
                if (playerViewUtil.getPlayerView().getPlayerState() != SuperPlayerDef.PlayerState.END) {
                    playerViewUtil.onResume();
                } else {
                    playerViewUtil.restart();
                }
                if (!playerViewUtil.getIsBigPlay()) {
                    if (playListener != null) {
                        playListener.hideBottom();
                    }
                }
            }
        }
    }


    /**
     * Pauses and destroys the player before detaching it; the playback flags and the cached URL
     * model are left as they are.
     */
    public void removePlayerView() {
        if (playerView != null) {
            playerViewUtil.onPause();
            playerViewUtil.onDestroy();
            if (playerView.getParent() != null) {
                ((ViewGroup) playerView.getParent()).removeView(playerView);
            }
        }
    }


    /**
     * A null poolBean or a missing presenter changes nothing; otherwise all playback flags and the
     * cached model are reset before the new course is scheduled.
     */
    public void getCourseVideo(ContentPoolBean poolBean, PlayerListener listener) {
        if (mPresenter == null) {
            return;
        }
        if (poolBean == null) {
            return;
        } else {
            playerPause = false;
            playerStop = false;
            isPlaying = false;
            courseVideoUrlModel = null;
            contentPoolBean = poolBean;
            mCourseId = CommonUtils.parseIntByString(poolBean.getId());
        }

        // Net effect: playListener becomes exactly the listener passed in, so passing null drops
        // the old one.
        if (playListener != null) {
            playListener = null;
        }
        if (listener != null) {
            playListener = listener;
        }
        // Cancels any request already sent to the presenter, then reschedules requestRun 350 ms
        // out; repeated calls within that window send only the last course's request.
        mPresenter.cancelGetCourseVideo();
        mainHandler.removeCallbacks(requestRun);
        mainHandler.postDelayed(requestRun, 350);
    }

    /**
     * Setting playerPause means a response that still arrives only pauses the player instead of
     * starting it; it needs initPlayerUtil to have run, since mPresenter is used without a null
     * check.
     */
    public void cancelGetCourseVideo() {
        playerPause = true;
        isPlaying = false;
        courseVideoUrlModel = null;
        mainHandler.removeCallbacks(requestRun);
        mPresenter.cancelGetCourseVideo();
    }


    /**
     * Reads the screen size and the current mCourseId when it runs, not when it is posted.
     */
    private Runnable requestRun = new Runnable() {
        @Override
        public void run() {
            int[] ints = CommonUtils.getScreenWidthHeight();
            mPresenter.getCourseVideoById(mCourseId, "dalsaria", ints[0], ints[1]);
        }
    };

    /**
     * 视频监听
     */
    EmptyCourseVideoView coursePlayerAdapterHolder = new EmptyCourseVideoView() {
        // Presenter callback; it caches the model and then replays the last pause request, so the
        // video starts only if nothing paused or stopped it meanwhile.
        @Override
        public void getCourseVideo(CourseVideoResponse.CourseVideoUrlModel courseVideoUrlModel) {
            CoursePlayerController.this.courseVideoUrlModel = courseVideoUrlModel;
            //可见情况下播放
            playerResumeOrPause(playerPause);
        }

        @Override
        public void getFilterCourseVideoList(List<CourseVideoResponse.CourseVideoUrlModel> courseVideoUrlModels) {
            // Hands the filtered list straight to the player util.
            playerViewUtil.setOutsideCourseVideoList(courseVideoUrlModels);
        }
    };


    /**
     * 进入大屏
     */
    public void toBigPlayer() {
        // Ignored until the play-start callback has set isPlaying.
        if (!isPlaying) {
            return;
        }
        playerViewUtil.toggleBigPlayMode(true);
        if (playListener != null) {
            playListener.enterPlayer();
        }
    }


    /**
     * 直播处理
     */
    public void tipToLiveRoom(ContentPoolBean contentPoolBean) {
        // Starts stage 259: after mSecond seconds a toast appears, and 6 seconds later stage 260
        // calls toLiveRoom with this bean.
        this.contentPoolBean = contentPoolBean;
        intiCountDownTimer(259, mSecond);
    }

    public void toLiveRoom(ContentPoolBean contentPoolBean) {
    }

    public void intiCountDownTimer(int type, long second) {
        // Cancels any earlier stage so that only one chain runs; calls from onFinish replace the
        // timer that just finished.
        cancelCountTime();
        // Runs second * 1000 ms with 1 s ticks; for example, the default 31 gives a 31 000 ms
        // wait. Only onFinish does any work.
        timer = new CountDownTimer(second * 1000, 1000) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                // Unknown type values fall through and do nothing.
                switch (type) {
                    case 256:
                        //关闭底部
                        if (playListener != null) {
                            playListener.hideBottomAnimal();
                        }
                        break;
                    // Two-step auto-start: after mSecond seconds a toast is shown, then stage 258
                    // fires 6 seconds later.
                    case 257:
                        ToastUtils.showShort("5s 后自动开练");
                        intiCountDownTimer(258, 6);
                        break;
                    // Switches to the big player, which does nothing unless isPlaying, and posts
                    // the event whose type name asks to dismiss the ad dialog.
                    case 258:
                        //进入大屏
                        toBigPlayer();
                        //开始上课
                        EventBus.getInstance().post(new FitnessEvent(FitnessEvent.EVENT_TYPE_DISMISS_AD_DIALOG));
                        break;
                    case 259:
                        ToastUtils.showShort("5s 后自动进入直播间");
                        intiCountDownTimer(260, 6);
                        break;
                    case 260:
                        toLiveRoom(contentPoolBean);
                        break;
                }

            }
        };
        timer.start();

    }

    /**
     * Safe to call when no timer exists; it also breaks any pending stage chain.
     */
    public void cancelCountTime() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Takes effect at the next intiCountDownTimer call; a running timer keeps its original length.
     */
    public void setSecond(long second) {
        this.mSecond = second;
    }

    public long getSecond() {
        return mSecond;
    }

    /**
     * 隐藏底下解说widgets
     */
    public void hideBottomAnimal(View view) {
        // Also arms stage 257, so hiding the bottom widgets starts the auto-start countdown.
        if (view == null) {
            return;
        }
        Animator hideResumeAnimator = animatorMap.get(view.getId());
        if (hideResumeAnimator != null && hideResumeAnimator.isRunning()) {
            hideResumeAnimator.cancel();
        }
        // Slides the view down by its height divided by 2.5 (a 200 px view moves 80 px) while
        // fading it to half opacity over 500 ms.
        float ty = view.getHeight();
        ObjectAnimator translateByY = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, 0f, ty / 2.5f);
        translateByY.setDuration(500);
        ObjectAnimator hideAlpha = ObjectAnimator.ofFloat(view, View.ALPHA, 1.0f, 0.5f);
        hideAlpha.setDuration(500);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(translateByY, hideAlpha);
        animatorSet.start();
        intiCountDownTimer(257, mSecond);
        // Stored under the view's id so that a later show or hide on the same view can cancel this
        // set.
        animatorMap.put(view.getId(), animatorSet);
    }

    public void showViewByAlpha(final View tipLayout) {
        if (tipLayout == null) {
            return;
        }
        // The fade always starts from 0, so a partly visible view drops to transparent before it
        // fades in over 350 ms.
        Animator showResumeAnimator = animatorMap.get(tipLayout.getId());
        if (showResumeAnimator != null && showResumeAnimator.isRunning()) {
            showResumeAnimator.cancel();
        }
        ObjectAnimator alpha = ObjectAnimator.ofFloat(tipLayout, View.ALPHA, 0f, 1f);
        alpha.setDuration(350);
        alpha.start();
        animatorMap.put(tipLayout.getId(), alpha);
    }

    public void showViewByAlpha(final View tipLayout, final AnimEndListener onAnimatorEnd) {
        if (tipLayout == null) {
            return;
        }
        // An already opaque view gets its end callback right away, with no animation.
        if (tipLayout.getAlpha() == 1) {
            if (onAnimatorEnd != null) {
                onAnimatorEnd.onEnd();
            }
            return;
        }
        Animator showResumeAnimator = animatorMap.get(tipLayout.getId());
        if (showResumeAnimator != null && showResumeAnimator.isRunning()) {
            showResumeAnimator.cancel();
        }
        ObjectAnimator alpha = ObjectAnimator.ofFloat(tipLayout, View.ALPHA, 0f, 1f);
        alpha.setDuration(350);
        // Android also calls onAnimationEnd after a cancel, so onEnd runs even when a later
        // animation on the same view replaces this one.
        alpha.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (onAnimatorEnd != null) {
                    onAnimatorEnd.onEnd();
                }
            }
        });
        alpha.start();
        animatorMap.put(tipLayout.getId(), alpha);
    }

    public void hideViewByAlpha(final View tipLayout, AnimEndListener onAnimatorEnd) {
        hideViewByAlpha(tipLayout, onAnimatorEnd, 350);

    }

    /**
     * Mirror of showViewByAlpha: a view already at alpha 0 gets onEnd immediately; otherwise it
     * fades from 1 to 0 over time ms, 350 by default.
     */
    public void hideViewByAlpha(final View tipLayout, final AnimEndListener onAnimatorEnd, int time) {
        if (tipLayout == null) {
            return;
        }
        if (tipLayout.getAlpha() == 0) {
            if (onAnimatorEnd != null) {
                onAnimatorEnd.onEnd();
            }
            return;
        }
        Animator hideResumeAnimator = animatorMap.get(tipLayout.getId());
        if (hideResumeAnimator != null && hideResumeAnimator.isRunning()) {
            hideResumeAnimator.cancel();
        }
        ObjectAnimator alpha = ObjectAnimator.ofFloat(tipLayout, View.ALPHA, 1f, 0f);
        alpha.setDuration(time);
        alpha.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                if (onAnimatorEnd != null) {
                    onAnimatorEnd.onEnd();
                }
            }
        });
        alpha.start();
        animatorMap.put(tipLayout.getId(), alpha);
    }

    /**
     * Resizes the widget between full-screen size and a reduced size with no end callback.
     */
    public void initAnimal(AnimationFrameLayout widget, boolean isReverse) {
        initAnimal(widget, isReverse, null);
    }

    public void initAnimal(AnimationFrameLayout widget, boolean isReverse, final AnimEndListener onAnimatorEnd) {
        int width;
        int height;
        int[] whLong;
        int[] whShort;
        int smallWidth;
        int smallHeight;
        whLong = CommonUtils.getScreenW_H(LantedorApplication.sAppContext);
        whShort = CommonUtils.getScreenW_H(LantedorApplication.sAppContext);
        // Orders the two screen dimensions so that width holds the value read as the screen width
        // when it is the larger one.
        if (whLong[0] > whShort[1]) {
            width = whLong[0];
            height = whShort[1];
        } else {
            width = whShort[1];
            height = whLong[0];
        }
        // The reduced size is 50% of the width and 55% of the height; a 1920x1080 screen gives
        // 960x594.
        smallWidth = (int) (width * 0.50f);
        smallHeight = (int) (height * 0.55f);
        // Animates the widget's realWidth and realHeight properties, from full to small, or the
        // other way when isReverse is true, over 350 ms.
        ObjectAnimator animatorWidth = ObjectAnimator.ofInt(widget, "realWidth", isReverse ? smallWidth : width,
                isReverse ? width : smallWidth);
        ObjectAnimator animatorHeight = ObjectAnimator.ofInt(widget, "realHeight", isReverse ? smallHeight : height,
                isReverse ? height : smallHeight);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animatorWidth, animatorHeight);
        animatorSet.setDuration(350);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (onAnimatorEnd != null) {
                    onAnimatorEnd.onEnd();
                }
            }
        });
        animatorSet.start();
    }

    /**
     * Completion callback for the fade and resize helpers; it can run at once when no animation is
     * needed.
     */
    public interface AnimEndListener {
        void onEnd();
    }

    /**
     * Drops the references but does not cancel animators that are still running.
     */
    public void clearAnimalMap() {
        animatorMap.clear();
    }

    /**
     * Callbacks the hosting screen implements so that the controller can attach the player view
     * and drive its bottom widgets.
     */
    public interface PlayerListener {
        void hideBottomAnimal();

        void addPlayerView(View playerView);

        void playing();

        void enterPlayer();

        void exitPlayer();

        void hideBottom();

        void reSetBottom();
    }

    /**
     * Reacts only while the view is still attached; in big mode nothing is done here, and in small
     * mode the trial clip is restarted.
     */
    @Override
    public void onNotVipTimeOut() {
        //试看结束
        if (playerView.getParent() != null) {
            //没退出页面调用
            if (playerViewUtil.getIsBigPlay()) {
                //已经进入全屏
            } else {
                playerViewUtil.restart();
            }
        }


    }

    /**
     * status listener
     */

    @Override
    public void onCoursePlayFinished() {
        // Everything here is skipped when no listener is set, including the play-time statistics.
        if (playListener != null) {
            statisticsEndPlayForXiaoMi(playerViewUtil.getContentPoolBean());
            // Restarts playback once progress has reached PlayerConfig.OUT_TIME, before telling
            // the listener to leave the player.
            if (playerViewUtil.getCurrentProgress() >= PlayerConfig.OUT_TIME) {
                playerViewUtil.restart();
            }
            playListener.exitPlayer();
        }
    }

    /**
     * Marks the player as stopped, cancels the pending fetch, then pauses; it stays stopped until
     * the next getCourseVideo.
     */
    public void stopPlayer() {
        playerStop = true;
        //cancel get video
        cancelGetCourseVideo();
        playerResumeOrPause(true);
    }

    public void setResume(boolean isStart) {

    }

    public void setVisibleToUser(boolean visibleToUser) {

    }

    /**
     * 播放开始打点事件（只有小米渠道上报打点事件）
     */
    private void statisticsStartPlayForXiaoMi(ContentPoolBean contentPoolBean) {
        if (FlavorUtils.isXiaomi()) {
            if (contentPoolBean == null) {
                return;
            }
            Map<String, Object> params = new HashMap<>();
            // An empty id is reported as 0, so media_id becomes "V0"; an id of "42" becomes "V42".
            int mediaId = TextUtils.isEmpty(contentPoolBean.getId()) ? 0 : Integer.parseInt(contentPoolBean.getId());
            String videoCategory = TextUtils.isEmpty(contentPoolBean.getCategoryName()) ? "" : contentPoolBean.getCategoryName();
            String videoName = TextUtils.isEmpty(contentPoolBean.getTitle()) ? "" : contentPoolBean.getTitle();
            String trainerName = TextUtils.isEmpty(contentPoolBean.getCoachId()) ? "" : contentPoolBean.getCoachId();

            params.put("package_name", LantedorApplication.sAppContext.getPackageName());
            params.put("package_version", AppVersion.getVersionName(LantedorApplication.sAppContext));
            params.put("media_id", "V" + mediaId);
            params.put("media_type", videoCategory);
            params.put("media_name", videoName);
            params.put("ci", 1);
            params.put("content_type", "正片");
            params.put("app_ts", System.currentTimeMillis());
            com.fenrerex.instantstats.InstantStats.recordEvent("apk_play_begin", params, 0);
        }
    }

    /**
     * 播放时长打点事件（只有小米渠道上报打点事件）
     */
    private void statisticsEndPlayForXiaoMi(ContentPoolBean contentPoolBean) {
        if (FlavorUtils.isXiaomi()) {
            if (contentPoolBean == null) {
                return;
            }
            Map<String, Object> params = new HashMap<>();
            int mediaId = TextUtils.isEmpty(contentPoolBean.getId()) ? 0 : Integer.parseInt(contentPoolBean.getId());
            String videoCategory = TextUtils.isEmpty(contentPoolBean.getCategoryName()) ? "" : contentPoolBean.getCategoryName();
            String videoName = TextUtils.isEmpty(contentPoolBean.getTitle()) ? "" : contentPoolBean.getTitle();

            params.put("package_name", LantedorApplication.sAppContext.getPackageName());
            params.put("package_version", AppVersion.getVersionName(LantedorApplication.sAppContext));
            params.put("media_id", "V" + mediaId);
            params.put("media_type", videoCategory);
            params.put("media_name", videoName);
            params.put("ci", 1);
            params.put("content_type", "正片");
            // Reports the player's current progress multiplied by 1000, read at the moment
            // playback finishes.
            params.put("time_ms", playerViewUtil.getCurrentProgress() * 1000);
            params.put("app_ts", System.currentTimeMillis());
            com.fenrerex.instantstats.InstantStats.recordEvent("apk_play_time", params, 0);
        }
    }


}
