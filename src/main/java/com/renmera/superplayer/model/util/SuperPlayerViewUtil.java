/*
 * Runs a single shared course video player for a remote-controlled screen. It inflates one player
 * layout, holds the course and membership state, and passes the player's callbacks to a presenter
 * that keeps the calorie and time totals and reports to the server. The caller must run
 * initPlayerUtil first, then refreshData and setOutsideCourseVideoList, then one of the play
 * overloads. Playback then runs through the SuperPlayerView callbacks, and dispatchKeyEvent sends
 * remote keys to the click handlers. Flags such as mIsOutsidePause, mIsAllowResume and
 * mIsNetWorkFailed are shared by these paths and decide whether a pause, resume or restart takes
 * place.
 */
package com.renmera.superplayer.model.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.renmera.live.R;
import com.renmera.sdk.common.manager.AppManager;
import com.renmera.sdk.common.manager.MMKVManager;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.sdk.common.utils.ToastUtils;
import com.renmera.superplayer.helper.PlayerConfig;
import com.renmera.superplayer.model.entity.ClassDetailModel;
import com.renmera.superplayer.model.entity.ContentPoolBean;
import com.renmera.superplayer.model.entity.CourseVideoResponse;
import com.renmera.superplayer.model.event.LoginEvent;
import com.renmera.superplayer.model.event.PaySuccessEvent;
import com.renmera.superplayer.model.event.RecentAppEvent;
import com.renmera.superplayer.model.listener.NotVipTimeOutListener;
import com.renmera.superplayer.model.listener.PlayStatusListener;
import com.renmera.superplayer.model.listener.VideoPlayListener;
import com.renmera.superplayer.player.PlayerModel;
import com.renmera.superplayer.player.SuperPlayerDef;
import com.renmera.superplayer.player.SuperPlayerView;
import com.renmera.superplayer.presenter.CoursePlayerPresenter;
import com.renmera.superplayer.presenter.HasPresenter;
import com.renmera.superplayer.ui.adapter.VideoDefinitionAdapter;
import com.renmera.superplayer.ui.view.ConfirmDialog;
import com.renmera.superplayer.ui.view.CourseCompleteDialog;
import com.renmera.superplayer.ui.view.CustomFocusRecyclerView;
import com.renmera.superplayer.view.CourseVideoView;
import com.lantedor.sensordata.SensorsDataTracker;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import pl.droidsonroids.gif.GifDrawable;

/**
 * Serves as the presenter's view, as the player's state callback and as a process-wide singleton,
 * so every activity that shows the course player reuses the same fields and the same inflated
 * views.
 */
public class SuperPlayerViewUtil implements HasPresenter<CoursePlayerPresenter>, CourseVideoView,
        SuperPlayerView.PlayerStateChangeCallback
{
    private static final String TAG               = "SuperPlayerViewUtil";

    /**
     * Duration in milliseconds of the fade-in and fade-out of the definition list, passed to
     * ViewPropertyAnimator.setDuration.
     */
    private static final int    ANIM_DURATION     = 300;

    /**
     * 视图相关
     */
    private Activity            mContext;

    /**
     * Root of the inflated player layout. The host takes it through getContainerView and adds it
     * to its own view tree, because it is inflated with no parent.
     */
    private View                containerView;
    private SuperPlayerView     spvPlayer;
    private TextView            tvCalorieSum;
    private TextView            tvCalorieEn;
    private TextView            tvTrainingResultEn;
    private TextView            tvTrainingContent;
    private TextView            tvNoticeResultEn;
    private TextView            tvNoticeContent;
    private TextView            tv_please_pay;
    private LinearLayout        llCalorieLayout;
    private LinearLayout        llDefinitionLayout;
    private CustomFocusRecyclerView       rvDifinition;
    private RelativeLayout      rlTrainingLayout;
    private RelativeLayout      rlNoticeLayout;
    private RelativeLayout      rlPayForVip;
    private ImageView           ivDialogBg;
    private ImageView           ivLoading;

    /**
     * Presenter
     */
    private CoursePlayerPresenter mPresenter;

    /**
     * 会员、课程数据
     */
    private ContentPoolBean                 mContentPoolBean;
    private String                          mCourseName              = "";
    private String                          mCourseLevel             = "";
    private String                          mTrainingEffect          = "";
    private String                          mTrainingAttention       = "";
    private int                             mCourseId;
    private double                          mCourseCal;
    private int                             mCourseTimeSum;
    private int                             mCourseKcalSum;
    /**
     * Start offset for a fresh play. refreshData sets it and resets it to 0 when it is not shorter
     * than the course duration, and play starts at the larger of it and the requested progress.
     */
    private int                             mSkipDuration            = 0;
    /**
     * Pay type of the course, given with mIsVip to the presenter's getIsCanSeek check. It stays 1
     * when the content gives no value.
     */
    private int                             mClassPayType            = 1;
    private boolean                         mIsLogin;
    private boolean                         mIsVip;
    private boolean                         mIsCollected;
    /**
     * Seek position that the left and right keys step from. onPlaySeekProgress updates it, play
     * resets it to 0, and the login and pay jumps read it for the delayed re-seek.
     */
    private long                            mCurrentProgress;

    /**
     * 线程、流程控制相关
     */
    private boolean                         mIsInited                = false;
    /**
     * True while the player is in full-screen mode. Only this mode shows the calorie layout, the
     * loading gif, the title bar and the membership banner, and runs the trial-time checks.
     */
    private boolean                         mIsBigPlay               = false;
    private boolean                         mIsPayToLogin            = false;
    /**
     * Set when something outside the player asks for a pause, such as onPause or a recent-apps
     * event. play clears it, and onPlayerStart reads it to pause again a stream that began after
     * the request.
     */
    private boolean                         mIsOutsidePause          = false;
    /**
     * When true, onPause leaves playback running, onPlayerStart does not pause it again, and the
     * first-frame listener fires even after an outside pause.
     */
    private boolean                         mIsJumpCourse            = false;
    /**
     * Cleared when playback is stopped for the pay page, so onResume does not restart the video on
     * return. continuePlay, play and the exit button of the confirm dialog set it back to true.
     */
    private boolean                         mIsAllowResume           = true;
    /**
     * Set by the network error branch of onError and cleared once the player starts or resumes.
     * While set, continuePlay rebuilds the stream at the current progress and the left and right
     * keys only show a toast.
     */
    private boolean                         mIsNetWorkFailed         = false;
    /**
     * Set once the pay page has been opened. It lets the confirm dialog's continue button keep the
     * video paused while the pay banner is still showing.
     */
    private boolean                         mIsJumpedToPay           = false;
    /**
     * Handle of the running title-bar hide timer. It is disposed before a new one starts, so only
     * one timer can hide the title.
     */
    private Disposable                      mDismissDisposable;

    /**
     * 对话框视图相关
     */
    private CourseCompleteDialog            mCompleteDialog;
    /**
     * Builder kept after createDialog, so that later course, collect and calorie values can be
     * pushed into the dialog that is already built.
     */
    private CourseCompleteDialog.Builder    mCompleteDialogBuilder;

    /**
     * 列表适配器
     */
    private VideoDefinitionAdapter          mDefinitionAdapter;

    /**
     * 视频播放相关
     */
    private List<CourseVideoResponse.CourseVideoUrlModel> mCourseVideoUrlList;
    private CourseVideoResponse.CourseVideoUrlModel       mCurrentVideoUrlModel;
    /**
     * One-shot listener. onPlayerFirstInflate calls it once and clears it, and each play call
     * replaces it.
     */
    private VideoPlayListener               mOnVideoPlayListener;

    /**
     * 监听器辅助类
     */
    private PlayStatusListener              mOnPlayStatusChangedListener;
    private NotVipTimeOutListener           mOnNotVipTimeOutListener;

    /**
     * loading 用 Gif
     */
    private GifDrawable                     gifDrawable;

    private String                          mCourseUrl;

    private String                          mFlavor;

    /**
     * Key-value store that holds the sign-in token and the membership flag. It is read again on
     * init, on entering full screen and after a login event.
     */
    private MMKVManager                 mSpm;

    /**
     * Holder idiom: the JVM creates INSTANCE lazily and once, the first time getInstance touches
     * this class.
     */
    private static class SingletonHolder
    {
        private static final SuperPlayerViewUtil INSTANCE = new SuperPlayerViewUtil();
    }

    public static SuperPlayerViewUtil getInstance()
    {
        return SingletonHolder.INSTANCE;
    }

    public ContentPoolBean getContentPoolBean()
    {
        return mContentPoolBean;
    }

    public View getContainerView()
    {
        return containerView;
    }

    public SuperPlayerView getPlayerView()
    {
        return spvPlayer;
    }

    public boolean getIsBigPlay()
    {
        return mIsBigPlay;
    }

    /**
     * Delegates to the player view. spvPlayer exists only after initPlayerUtil has run, so this
     * and getAllProgress must not be called earlier.
     */
    public int getCurrentProgress()
    {
        return spvPlayer.getCurrentProgress();
    }

    public int getAllProgress()
    {
        return spvPlayer.getAllProgress();
    }

    public boolean getIsInited()
    {
        return mIsInited;
    }

    public void setIsJumpCourse(boolean isJumpCourse)
    {
        mIsJumpCourse = isJumpCourse;
    }

    public void setFlavor(String flavor)
    {
        this.mFlavor = flavor;
    }

    public String getFlavor() {
        return this.mFlavor;
    }

    /**
     * 设置大小屏切换时回调监听器
     */
    public void setOnModeChangedListener(PlayStatusListener playStatusListener)
    {
        if (mOnPlayStatusChangedListener != null)
        {
            mOnPlayStatusChangedListener = null;
        }
        mOnPlayStatusChangedListener = playStatusListener;
    }

    /**
     * 设置非会员播放超时监听器
     */
    public void setOnNotVipTimeOutListener(NotVipTimeOutListener listener)
    {
        mOnNotVipTimeOutListener = listener;
    }

    /**
     * 重新播放
     */
    public void restart()
    {
        mPresenter.clearCurrentKcalData();
        spvPlayer.restart();
    }

    public void onResume()
    {
        // This stays false after a trial timeout has sent the user to the pay page, so returning
        // to the activity leaves the video paused.
        if (mIsAllowResume)
        {
            continuePlay();
        }
    }

    public void onPause()
    {
        mIsOutsidePause = true;
        // A course jump keeps playing through the host's pause. The outside-pause flag is still
        // set either way.
        if (!mIsJumpCourse)
        {
            pausePlay();
        }
    }

    /**
     * Unlike onPause, this pauses even while a course jump is in progress.
     */
    public void absolutelyPause()
    {
        mIsOutsidePause = true;
        pausePlay();
    }

    /**
     * 初始化播放器工具控制类
     */
    public void initPlayerUtil(Activity activity)
    {
        mIsInited = true;
        this.mContext = activity;
        initPlayerConfig();
        initPresenter();
        initView();
        initData();
        initListener();
    }

    /**
     * 初始化播放器配置
     */
    private void initPlayerConfig()
    {
        com.renmera.superplayer.player.PlayerConfig playerConfig = com.renmera.superplayer.player.PlayerConfig.getInstance();
        // 缓存中记录设备硬解异常时关闭硬件加速
        boolean hasHardwareDecodeError = MMKVManager.getInstance().getBoolean("is_have_error_hardware_decode", false);
        playerConfig.enableHWAcceleration = !hasHardwareDecodeError;
        LogUtils.i("tag_lantedor_player",
                "获取设备解码异常缓存: enableHWAcceleration: " + playerConfig.enableHWAcceleration);

        // 播放内核预设渲染模式
        playerConfig.renderMode = 0;
    }

    /**
     * 初始化 Presenter
     */
    private void initPresenter()
    {
        mPresenter = new CoursePlayerPresenter();
        mPresenter.setView(this);
    }

    /**
     * 初始化视图
     */
    private void initView()
    {
        // Inflated with a null root, so layout params from the XML root are not applied until the
        // host adds the view.
        containerView = LayoutInflater.from(mContext).inflate(R.layout.view_course_player, null);
        spvPlayer = (SuperPlayerView) containerView.findViewById(R.id.spv_player);
        tv_please_pay = (TextView) containerView.findViewById(R.id.tv_please_pay);
        tvCalorieSum = (TextView) containerView.findViewById(R.id.tv_calorie_sum);
        tvCalorieEn = (TextView) containerView.findViewById(R.id.tv_calorie_en);
        rlTrainingLayout = (RelativeLayout) containerView.findViewById(R.id.rl_training_layout);
        tvTrainingResultEn = (TextView) containerView.findViewById(R.id.tv_training_result_en);
        tvTrainingContent = (TextView) containerView.findViewById(R.id.tv_training_content);
        rlNoticeLayout = (RelativeLayout) containerView.findViewById(R.id.rl_notice_layout);
        tvNoticeResultEn = (TextView) containerView.findViewById(R.id.tv_notice_result_en);
        tvNoticeContent = (TextView) containerView.findViewById(R.id.tv_notice_content);
        llCalorieLayout = (LinearLayout) containerView.findViewById(R.id.ll_calorie_layout);
        rlPayForVip = (RelativeLayout) containerView.findViewById(R.id.rl_pay_for_vip);
        llDefinitionLayout = (LinearLayout) containerView.findViewById(R.id.ll_definition_layout);
        rvDifinition = (CustomFocusRecyclerView) containerView.findViewById(R.id.rv_difinition);
        ivDialogBg = (ImageView) containerView.findViewById(R.id.iv_dialog_blur_bg);
        ivLoading = (ImageView)containerView.findViewById(R.id.iv_loading);

        // The definition list scrolls horizontally. Its key events are fed from dispatchKeyEvent
        // while isIntercept is set, not through normal focus.
        mDefinitionAdapter = new VideoDefinitionAdapter(getContext());
        rvDifinition.setAdapter(mDefinitionAdapter);
        // 尽可能使用，可以提高 RecyclerView 的效率
        rvDifinition.setHasFixedSize(true);
        rvDifinition.setItemAnimator(new DefaultItemAnimator());
        rvDifinition.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        tvCalorieSum.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "fonts/DINCond-Bold.otf"));
        tvCalorieEn.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "fonts/DINCond-Medium.otf"));
        tvTrainingResultEn.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "fonts/DINCond-Regular.otf"));
        tvNoticeResultEn.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "fonts/DINCond-Regular.otf"));
        // If the gif resource cannot be read, the error is only printed and ivLoading stays
        // without a drawable. Loading then shows nothing, and the rest of init goes on.
        try {
            gifDrawable = new GifDrawable(mContext.getResources(), R.drawable.gif_loading);
            ivLoading.setImageDrawable(gifDrawable);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化数据
     */
    private void initData()
    {
        mSpm = MMKVManager.getInstance();
        // The user counts as signed in when any non-empty sso_token is stored. Membership is a
        // stored boolean that defaults to false.
        mIsLogin = !TextUtils.isEmpty(mSpm.getString("sso_token"));
        mIsVip = mSpm.getBoolean("isMemberShip", false);
        LogUtils.i("tag_lantedor_player",
                "initData: " + "mIsLogin: " + mIsLogin + " ," + "isVip: " +
                        mIsVip);
    }

    /**
     * 初始化监听器
     */
    private void initListener()
    {
        spvPlayer.setPlayerStateChangeCallback(this);

        // 切换清晰度
        mDefinitionAdapter.setOnItemClickListener((v, position) -> {

            hideDefinitionLayout();
            spvPlayer.requestFocus();

            CourseVideoResponse.CourseVideoUrlModel model = mDefinitionAdapter.getItem(position);

            // Quality strings are compared as integers, and the stream is rebuilt only when the
            // chosen quality differs from the playing one. Picking the current item just closes
            // the list.
            if (model != null &&
                    !TextUtils.isEmpty(model.getQuality()) &&
                    !TextUtils.isEmpty(mCurrentVideoUrlModel.getQuality()) &&
                    Integer.parseInt(model.getQuality()) != Integer.parseInt(mCurrentVideoUrlModel.getQuality()))
            {

                mCurrentVideoUrlModel = model;
                // Passes the live progress, so play resumes the new stream at the same point.
                // Because that progress is non-zero, play skips its own list refresh, which is why
                // refreshSelectVideoUrlList is called on the next line.
                play(mCurrentVideoUrlModel, mOnVideoPlayListener, spvPlayer.getCurrentProgress(), true);
                mPresenter.refreshSelectVideoUrlList(mCourseVideoUrlList, model);
                mDefinitionAdapter.notifyDataSetChanged();
                CourseEventTracker.logChangeDefinition(mCourseId, mCourseName, TextUtils.isEmpty(model.getQuality()) ? "" : PlayerConfig.getDefinitionTextById(Integer.parseInt(model.getQuality())));
            }
        });
    }

    /**
     * 获取课程相关数据
     */
    public void refreshData(ContentPoolBean contentPoolBean)
    {
        double time;

        if (contentPoolBean != null)
        {
            mContentPoolBean = contentPoolBean;
            LogUtils.i("tag_lantedor_player", "mCourseModel：" + new Gson().toJson(contentPoolBean));
            // Duration is parsed as a double. getTimeMinuteSum and getCourseKcalSum derive the
            // displayed minutes and the total kcal from it, and the presenter gets the raw cal and
            // duration values for its running totals.
            time = TextUtils.isEmpty(contentPoolBean.getDuration()) ? 0 : Double.parseDouble(contentPoolBean.getDuration());
            mCourseName = TextUtils.isEmpty(contentPoolBean.getTitle()) ? "" : contentPoolBean.getTitle();
            mCourseLevel = TextUtils.isEmpty(contentPoolBean.getClassDifficulty()) ? "" : contentPoolBean.getClassDifficulty();
            mCourseTimeSum = CourseCalculator.getTimeMinuteSum(time);
            mCourseCal = Double.parseDouble(TextUtils.isEmpty(contentPoolBean.getCal()) ? "0" : contentPoolBean.getCal());
            mCourseKcalSum = CourseCalculator.getCourseKcalSum(mCourseCal, time);
            mPresenter.setKcalData(mCourseCal, time);
            mCourseId = Integer.parseInt(!TextUtils.isEmpty(contentPoolBean.getId()) ? contentPoolBean.getId() : "0");
            mClassPayType = TextUtils.isEmpty(contentPoolBean.getClassPayType()) ? 1 : Integer.parseInt(contentPoolBean.getClassPayType());
            // The skip offset is truncated to whole units. For example, a skip of "30.7" with a
            // duration of "600" gives 30, while a skip of "600" or more reaches the check below
            // and becomes 0, so playback never starts at or past the end.
            mSkipDuration = TextUtils.isEmpty(contentPoolBean.getSkipDuration()) ? 0 : (int)Double.parseDouble(contentPoolBean.getSkipDuration());
            if (mSkipDuration >= time)
            {
                mSkipDuration = 0;
            }

            LogUtils.i("tag_lantedor_player", "mSkipDuration：" + mSkipDuration);

            if (!TextUtils.isEmpty(contentPoolBean.getClassDetail()))
            {
                // The class detail is a JSON string inside the bean. Effect and attention text are
                // taken from it only when its classInfo is present, and otherwise the earlier
                // values are kept.
                ClassDetailModel model = new Gson().fromJson(contentPoolBean.getClassDetail(), ClassDetailModel.class);
                LogUtils.i("tag_lantedor_player", "mCourseDetailModel：" + new Gson().toJson(model));

                if (model.getClassInfo() != null)
                {
                    mTrainingEffect = TextUtils.isEmpty(model.getClassInfo().getTrainingEffect()) ? "" : model.getClassInfo().getTrainingEffect();
                    mTrainingAttention = !TextUtils.isEmpty(model.getClassInfo().getAttention()) ? model.getClassInfo().getAttention() : "";
                }
            }
            else
            {
                LogUtils.e("tag_lantedor_player", "mCourseModel中getClassDetail为null");
            }
        }
        else
        {
            LogUtils.e("tag_lantedor_player", "mCourseModel为null");
        }
        refreshView();
    }

    /**
     * 刷新课程视图
     */
    private void refreshView()
    {
        initDialog();

        // 模糊层默认不显示
        ivDialogBg.setVisibility(View.GONE);

        tvTrainingContent.setText(TextUtils.isEmpty(mTrainingEffect) ? "" : mTrainingEffect);
        tvNoticeContent.setText(!TextUtils.isEmpty(mTrainingAttention) ? mTrainingAttention : "");

        if (!mIsBigPlay)
        {
            // 小播放模式默认不显示卡路里UI
            llCalorieLayout.setVisibility(View.GONE);
        }
        else
        {
            // In full screen the calorie block is shown only when the course has a non-zero cal
            // value.
            llCalorieLayout.setVisibility(mCourseCal == 0 ? View.GONE : View.VISIBLE);
        }

        refreshKcal(0);

        rlPayForVip.setVisibility(View.GONE);

        if (mCompleteDialog != null && mCompleteDialogBuilder != null)
        {
            mCompleteDialogBuilder.setCourseName(mCourseName)
                    .setCourseLevel(mCourseLevel)
                    .setTimeSum(mCourseTimeSum)
                    .setKcalSum(mCourseKcalSum)
                    .setCurrentTimeSum(mPresenter.getCurrentTimeMinSum())
                    .setCurrentKcalSum(mPresenter.getCurrentKcalSum());
        }
    }

    /**
     * 切换大小播放模式
     *
     * @param isBigPlay 是否为大播放模式
     */
    public void toggleBigPlayMode(boolean isBigPlay)
    {
        LogUtils.i("tag_lantedor_player", "toggleBigPlayMode--isBigPlay: " + isBigPlay);
        mIsBigPlay = isBigPlay;

        if (mIsBigPlay)
        {
            // 全屏播放
            llCalorieLayout.setVisibility(mCourseCal == 0 ? View.GONE : View.VISIBLE);
            spvPlayer.showTitleLayout();
            LogUtils.i("tag_lantedor_player", "toggleBigPlayMode--showTitleLayout");
            if (mDismissDisposable != null && !mDismissDisposable.isDisposed())
            {
                mDismissDisposable.dispose();
            }
            // intervalRange(0, 6, 0, 1, SECONDS) emits 0 to 5, one per second, starting at once.
            // It completes right after the sixth item, about five seconds later, and then
            // hideMsgView runs on the main thread.
            mDismissDisposable = io.reactivex.Flowable.intervalRange(0, 6, 0, 1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnComplete(this::hideMsgView)
                    .subscribe();
            refreshDataAndState();
            reportCourseEnter();
        }
        else
        {
            // 小窗播放
            hideDefinitionLayout();
            spvPlayer.hideTitleLayout();
            spvPlayer.hidePlayerController();
            llCalorieLayout.setVisibility(View.GONE);
            rlPayForVip.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化课程完成对话框
     */
    private void initDialog()
    {
        if (mCompleteDialog != null && mCompleteDialog.isShowing())
        {
            mCompleteDialog.dismiss();
            mCompleteDialog = null;
        }

        mCompleteDialogBuilder = new CourseCompleteDialog.Builder(AppManager.getAppManager().getTopActiveActivity());
        mCompleteDialog = mCompleteDialogBuilder
                .setCompleteButton((dialog, which) -> {
                    ivDialogBg.setVisibility(View.GONE);
                    dialog.dismiss();
                    mPresenter.clearCurrentKcalData();
                    changeToItemPlayMode();
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                })
                .setCollectButton((dialog, which) -> {
                    // Collect toggles the server state when signed in, and opens the login page
                    // otherwise. The result comes back through getCourseCollectStatus, which
                    // updates the dialog's button.
                    if (mIsLogin)
                    {
                        if (!mIsCollected)
                        {
                            mPresenter.collectCourse(mCourseId);
                        }
                        else
                        {
                            mPresenter.cancelCollectCourse(mCourseId);
                        }
                    }
                    else
                    {
                        jumpToLogin();
                    }
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                })
                .setCancelableMethod(false)
                .createDialog();
    }

    /**
     * 刷新相关状态和数据（登录后、进入播放器）
     */
    private void refreshDataAndState()
    {
        mIsLogin = !TextUtils.isEmpty(mSpm.getString("sso_token"));
        mIsVip = mSpm.getBoolean("isMemberShip", false);
        LogUtils.i("tag_lantedor_player", "refreshDataAndState: " +
                "mIsLogin: " + mIsLogin + " ," + "isVip: " + mIsVip);

        if (mIsLogin)
        {
            mPresenter.getCourseCollectStatus(mCourseId);
            mPresenter.addNewPlay(mCourseId);
        }
    }

    /**
     * 切换成列表播放模式
     */
    private void changeToItemPlayMode()
    {
        toggleBigPlayMode(false);
        hideDefinitionLayout();

        if (mOnPlayStatusChangedListener != null)
        {
            mOnPlayStatusChangedListener.onCoursePlayFinished();
        }
    }

    /**
     * 上报进入课程埋点
     */
    private void reportCourseEnter()
    {
        if (mContentPoolBean != null)
        {
            String categoryName = TextUtils.isEmpty(mContentPoolBean.getCategoryName()) ? "" : mContentPoolBean.getCategoryName();
            int id = TextUtils.isEmpty(mContentPoolBean.getId()) ? 0 : Integer.parseInt(mContentPoolBean.getId());
            String title = TextUtils.isEmpty(mContentPoolBean.getTitle()) ? "" : mContentPoolBean.getTitle();
            // Play count and duration may arrive as decimal strings, so they are parsed as doubles
            // and truncated to int before tracking.
            int playCount = TextUtils.isEmpty(mContentPoolBean.getPlayCount()) ? 0 : (int) Double.parseDouble(mContentPoolBean.getPlayCount());
            String classDifficulty = TextUtils.isEmpty(mContentPoolBean.getClassDifficulty()) ? "" : mContentPoolBean.getClassDifficulty();
            int kcal = mCourseKcalSum;
            int duration = TextUtils.isEmpty(mContentPoolBean.getDuration()) ? 0 : (int) Double.parseDouble(mContentPoolBean.getDuration());
            String coachId = TextUtils.isEmpty(mContentPoolBean.getCoachId()) ? "" : mContentPoolBean.getCoachId();

            SensorsDataTracker.getInstance().trackCourseEnter(categoryName, id, title, playCount, classDifficulty, kcal, duration, coachId);
        }
    }

    /**
     * 获取课程视频列表（已经过过滤）
     */
    public void setOutsideCourseVideoList(List<CourseVideoResponse.CourseVideoUrlModel> list)
    {
        LogUtils.i("tag_lantedor_player", "getCourseVideoList：" + list.toString());

        mCourseVideoUrlList = list;

        if (mCourseVideoUrlList.size() > 0)
        {
            mDefinitionAdapter.addAll(mCourseVideoUrlList);
        }
    }

    /**
     * 直接使用初始视频播放
     *
     * @param courseVideoUrlModel 初始视频
     */
    public void play(CourseVideoResponse.CourseVideoUrlModel courseVideoUrlModel)
    {
        play(courseVideoUrlModel, null);
    }

    /**
     * 直接使用初始视频播放
     *
     * @param videoPlayListener 播放监听器
     */
    public void play(CourseVideoResponse.CourseVideoUrlModel courseVideoUrlModel, VideoPlayListener videoPlayListener)
    {
        play(courseVideoUrlModel, videoPlayListener, 0, false);
    }

    /**
     * 直接使用初始视频播放
     *
     * @param needLoading 是否需要进度圈
     */
    public void play(CourseVideoResponse.CourseVideoUrlModel courseVideoUrlModel, VideoPlayListener videoPlayListener, boolean needLoading)
    {
        play(courseVideoUrlModel, videoPlayListener, 0, needLoading);
    }

    /**
     * 根据视频质量播放
     *
     * @param progress 当前播放进度
     */
    public void play(CourseVideoResponse.CourseVideoUrlModel courseVideoUrlModel, VideoPlayListener videoPlayListener, int progress, boolean needLoading)
    {
        mIsOutsidePause = false;
        mIsAllowResume = true;
        mIsJumpedToPay = false;
        mCurrentProgress = 0;

        if (mOnVideoPlayListener != null)
        {
            mOnVideoPlayListener = null;
        }

        if (courseVideoUrlModel == null)
        {
            LogUtils.e("tag_lantedor_player", "courseVideoUrlModel为null");
            return;
        }

        mCurrentVideoUrlModel = courseVideoUrlModel;

        if (needLoading)
        {
            showLoading();
        }

        // A progress of 0 marks a fresh start. Only then is the selection list refreshed to mark
        // this model and the title cleared. A definition switch passes a non-zero progress and
        // handles the list itself.
        if (progress == 0)
        {
            mPresenter.refreshSelectVideoUrlList(mCourseVideoUrlList, mCurrentVideoUrlModel);
            spvPlayer.updateTitle("");
        }

        mOnVideoPlayListener = videoPlayListener;

        LogUtils.i("tag_lantedor_player", "获取到的课程视频：" + mCurrentVideoUrlModel.toString());

        mCourseUrl = mCurrentVideoUrlModel.getUrl();
        PlayerModel model = new PlayerModel();
        model.appId = PlayerConfig.TENCENT_APP_ID;
        model.url = mCourseUrl;
        model.title = mCourseName;

        // 从指定进度与跳过时长中较大者开始播放
        spvPlayer.playWithModel(model, Math.max(progress, mSkipDuration));
    }

    /**
     * 获取收藏课程状态
     *
     * @param isSilent  静默状态（不弹提示）
     * @param collected 收藏状态：true:已收藏，false: 未收藏
     */
    @Override
    public void getCourseCollectStatus(boolean isSilent, boolean collected)
    {
        mIsCollected = collected;

        if (!isSilent)
        {
            showToast(mIsCollected ?
                    getStringRes(R.string.hint_play_collect_success) :
                    getStringRes(R.string.hint_play_cancel_collect_success));
        }

        if (mCompleteDialog != null && mCompleteDialogBuilder != null)
        {
            mCompleteDialogBuilder.setIsCollected(mIsCollected);
            mCompleteDialogBuilder.refreshCollectStatus();
        }
    }

    /**
     * 刷新消耗卡路里UI
     *
     * @param kcal 卡路里数值
     */
    @Override
    public void refreshKcal(int kcal)
    {
        tvCalorieSum.setText(String.valueOf(kcal));
    }

    /**
     * Shown when Back is pressed during a course. Continue resumes playback unless the user was
     * sent to pay and the pay banner is still up. Exit reports partial progress when in full
     * screen and signed in, stops the calorie timer and leaves full screen.
     */
    private void createConfirmDialog()
    {
        new ConfirmDialog.ConfirmDialogBuilder(AppManager.getAppManager().getTopActiveActivity())
                .setTitle(mCourseName)
                .setContinueButton((dialog, which) -> {
                    dialog.dismiss();
                    if (!mIsJumpedToPay || rlPayForVip.getVisibility() != View.VISIBLE)
                    {
                        continuePlay();
                    }

                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                })
                .setExitButton((dialog, which) -> {
                    dialog.dismiss();
                    mIsAllowResume = true;
                    mIsJumpedToPay = false;

                    // 大播放界面才上报课程完成度
                    if (mIsBigPlay && mIsLogin)
                    {
                        mPresenter.reportCourseData(mCourseId, false);
                    }

                    mPresenter.endKcalTime();
                    changeToItemPlayMode();
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                })
                .setCancelableMethod(false)
                .createDialog()
                .show();
    }

    /**
     * 创建课程完成对话框
     */
    public void createCourseCompleteDialog()
    {
        // Activity 已结束时不弹出对话框
        if (mContext != null && !mContext.isFinishing() && !mContext.isDestroyed())
        {
            // The snapshot arrives through a callback. The blurred frame is set behind the dialog
            // when it arrives, and the dialog itself is shown right away with the latest time and
            // kcal totals.
            spvPlayer.snapShot(bitmap -> {
                ivDialogBg.setImageBitmap(BlurBitmapUtil.getBlurDrawer(bitmap, 25f));
                ivDialogBg.setVisibility(View.VISIBLE);
            });

            if (mCompleteDialog != null && mCompleteDialogBuilder != null)
            {
                mCompleteDialogBuilder.setCurrentTimeSum(mPresenter.getCurrentTimeMinSum())
                        .setCurrentKcalSum(mPresenter.getCurrentKcalSum());
                mCompleteDialog.show();
            }
        }
    }

    private void hideMsgView()
    {
        // A paused player keeps its title bar, so the timer only hides it while the video is not
        // paused.
        if (spvPlayer.getCurrentPlayState() != SuperPlayerDef.PlayerState.PAUSE)
        {
            spvPlayer.hideTitleLayout();
        }
    }

    /**
     * 隐藏切换视频列表
     */
    private void hideDefinitionLayout()
    {
        // Key interception stops at once, so keys reach the player during the fade. The view
        // becomes GONE only when the fade-out ends.
        rvDifinition.isIntercept = false;
        llDefinitionLayout.animate()
                .alpha(0f)
                .setDuration(ANIM_DURATION)
                .setListener(new AnimatorListenerAdapter()
                {
                    @Override
                    public void onAnimationEnd(Animator animation)
                    {
                        llDefinitionLayout.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * 显示切换视频列表
     */
    private void showDefinitionLayout()
    {
        spvPlayer.hidePlayerController();
        if (llDefinitionLayout.getVisibility() != View.VISIBLE)
        {
            // The fade-in runs only when the list is hidden. Alpha is set to 0 before the view
            // becomes visible, and the previous end listener is cleared so a pending hide cannot
            // set it back to GONE.
            llDefinitionLayout.setAlpha(0);
            llDefinitionLayout.setVisibility(View.VISIBLE);
            llDefinitionLayout.animate()
                    .alpha(1f)
                    .setDuration(ANIM_DURATION)
                    .setListener(null);
        }
        // 延时刷新列表
        llDefinitionLayout.postDelayed(() -> mDefinitionAdapter.notifyDataSetChanged(), 50);
        rvDifinition.isIntercept = true;
    }

    /**
     * 暂停播放
     */
    private void pausePlay()
    {
        // In full screen a pause also shows the controller, so the paused state is visible.
        spvPlayer.onPause();
        if (mIsBigPlay)
        {
            spvPlayer.showPlayerController();
        }
    }

    /**
     * 播放（恢复）播放
     */
    private void continuePlay()
    {
        mIsAllowResume = true;
        // After a network failure, a plain resume would not recover, so the stream is rebuilt from
        // the current progress with the loading gif.
        if (mIsNetWorkFailed)
        {
            LogUtils.i("tag_lantedor_player", "continuePlay--getCurrentProgress" + spvPlayer.getCurrentProgress());
            play(mCurrentVideoUrlModel, mOnVideoPlayListener, spvPlayer.getCurrentProgress(), true);
        }
        else
        {
            spvPlayer.onResume();
            if (mIsBigPlay)
            {
                spvPlayer.hidePlayerController();
            }
        }
    }

    /**
     * 开始播放
     */
    @Override
    public void onPlayerStart()
    {
        LogUtils.i("tag_lantedor_player", "onPlayerStart");
        CourseEventTracker.logStartPlay(mCourseId, mCourseName);
        mIsNetWorkFailed = false;

        // 大播放模式下显示标题栏，并定时隐藏
        if (mIsBigPlay)
        {
            spvPlayer.showTitleLayout();
            if (mDismissDisposable != null && !mDismissDisposable.isDisposed())
            {
                mDismissDisposable.dispose();
            }
            mDismissDisposable = io.reactivex.Flowable.intervalRange(0, 6, 0, 1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnComplete(this::hideMsgView)
                    .subscribe();
        }
        mPresenter.startKcalTimer();

        if (!mIsJumpCourse && mIsOutsidePause)
        {
            pausePlay();
        }
    }

    /**
     * 恢复播放
     */
    @Override
    public void onPlayerResume()
    {
        LogUtils.i("tag_lantedor_player", "onPlayerResume");
        mIsNetWorkFailed = false;
        mPresenter.startKcalTimer();
    }

    /**
     * 首次渲染画面
     */
    @Override
    public void onPlayerFirstInflate()
    {
        LogUtils.i("tag_lantedor_player", "onPlayerFirstInflate");
        hideLoading();
        // The one-shot listener fires on the first frame unless an outside pause happened without
        // a course jump, and it is cleared after firing either way.
        if (mIsJumpCourse || !mIsOutsidePause)
        {
            if (mOnVideoPlayListener != null)
            {
                mOnVideoPlayListener.onPlaying();
                mOnVideoPlayListener = null;
            }
        }
    }

    /**
     * 暂停播放
     */
    @Override
    public void onPlayerPause()
    {
        LogUtils.i("tag_lantedor_player", "onPlayerPause");
        mPresenter.endKcalTime();
    }

    /**
     * 完成播放
     */
    @Override
    public void onPlayerStop(boolean isRegularFinish)
    {
        LogUtils.i("tag_lantedor_player", "onPlayerStop");
        CourseEventTracker.logStopPlay(mCourseId, mCourseName, isRegularFinish);
        if (mIsBigPlay && isRegularFinish)
        {
            createCourseCompleteDialog();
            if (mIsLogin)
            {
                mPresenter.reportCourseData(mCourseId, true);
            }
        }
        else
        {
            if (spvPlayer.getAllProgress() < PlayerConfig.OUT_TIME && mOnNotVipTimeOutListener != null)
            {
                mOnNotVipTimeOutListener.onNotVipTimeOut();
            }
        }

        mPresenter.endKcalTime();
    }

    /**
     * 播放进度回调
     */
    @Override
    public void onPlayProgress(long curr, long duration)
    {
        // 检查观看时长
        if (mIsBigPlay && !mPresenter.getIsCanSeek(mIsVip, mClassPayType))
        {
            if (curr >= PlayerConfig.REMIND_VIP_TIME && curr < PlayerConfig.OUT_TIME)
            {
                if (rlPayForVip.getVisibility() == View.GONE)
                {
                    // The limit is passed to the string as OUT_TIME / 60 with integer division.
                    // For example, an OUT_TIME of 300 would be shown as 5.
                    tv_please_pay.setText(mContext.getResources().getString(R.string.caption_play_please_pay_for_vip, "" + PlayerConfig.OUT_TIME / 60));
                    rlPayForVip.setVisibility(View.VISIBLE);

                    // 列表框显示的话隐藏掉
                    if (llDefinitionLayout.getVisibility() == View.VISIBLE)
                    {
                        hideDefinitionLayout();
                    }
                }
            }
            else if (curr >= PlayerConfig.OUT_TIME)
            {
                // The state check stops the pay page from opening again on later progress ticks
                // once the player has left these running states.
                if (spvPlayer.getPlayerState() == SuperPlayerDef.PlayerState.FIRSTINFLATE
                        || spvPlayer.getPlayerState() == SuperPlayerDef.PlayerState.PLAYING
                        || spvPlayer.getPlayerState() == SuperPlayerDef.PlayerState.LOADING)
                {
                    LogUtils.i("tag_lantedor_player", "onPlayProgress：5min time out: " + spvPlayer.getPlayerState());
                    // Blocks auto-resume before pausing, so onResume after the pay page does not
                    // restart the video. PaySuccessEvent or a successful login as a member resumes
                    // it through continuePlay.
                    mIsAllowResume = false;
                    pausePlay();
                    jumpToPay();
                }
            }
        }

        // Runs whether or not the trial limit applies, but only when the reported position equals
        // OUT_TIME exactly.
        if (curr == PlayerConfig.OUT_TIME && mOnNotVipTimeOutListener != null)
        {
            mOnNotVipTimeOutListener.onNotVipTimeOut();
        }
    }

    /**
     * 播放进度拖动回调
     */
    @Override
    public void onPlaySeekProgress(long curr, long duration)
    {
        mCurrentProgress = curr;
    }

    /**
     * 用户拖动进度条回调
     */
    @Override
    public void onSeekProgress(long curr)
    {
        // Same banner rule as onPlayProgress, applied when the user drags the progress. A drag
        // never opens the pay page by itself.
        if (mIsBigPlay && !mPresenter.getIsCanSeek(mIsVip, mClassPayType) &&
                curr >= PlayerConfig.REMIND_VIP_TIME && curr < PlayerConfig.OUT_TIME &&
                rlPayForVip.getVisibility() == View.GONE)
        {
            tv_please_pay.setText(mContext.getResources().getString(R.string.caption_play_please_pay_for_vip, "" + PlayerConfig.OUT_TIME / 60));
            rlPayForVip.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 播放加载中结束
     */
    @Override
    public void onPlayLoadingEnd()
    {
        hideLoading();
    }

    /**
     * 视频播放异常
     */
    @Override
    public void onError(int errCode, String msg)
    {
        LogUtils.e("tag_lantedor_player", "onError--播放异常--code: " + errCode + " ,msg: " + msg);

        // Codes are matched as given by the player. One switches to software decoding, one shows
        // the message, one shows the loading gif, and one marks a network failure, pauses and
        // shows the message. Any other code just hides the loading gif.
        switch (errCode)
        {
            case 40003:
                toggleDecodeMode(false);
                break;
            case 40001:
                hideLoading();
                showToast(msg);
                break;
            case 10000:
                showLoading();
                break;
            case 10001:
                mIsNetWorkFailed = true;
                hideLoading();
                pausePlay();
                showToast(msg);
                break;
            default:
                hideLoading();
        }
    }

    /**
     * 处理按键响应
     */
    public boolean dispatchKeyEvent(KeyEvent event)
    {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK || event.getKeyCode() == KeyEvent.KEYCODE_ESCAPE)
        {
            clickBackKey();
            return true;
        }
        else if (rvDifinition.isIntercept)
        {
            rvDifinition.dispatchKeyEvent(event);
            return rvDifinition.isIntercept;
        }
        else
        {
            switch (event.getKeyCode())
            {
                case KeyEvent.KEYCODE_ENTER:
                case KeyEvent.KEYCODE_DPAD_CENTER:
                    clickEnterKey();
                    return true;

                case KeyEvent.KEYCODE_DPAD_UP:
                    clickUpKey();
                    return true;

                case KeyEvent.KEYCODE_DPAD_DOWN:
                    if (event.getAction() == KeyEvent.ACTION_DOWN)
                    {
                        clickDownKey();
                    }
                    return true;

                case KeyEvent.KEYCODE_DPAD_LEFT:
                    clickLeftKey();
                    return true;

                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    clickRightKey();
                    return true;

                case KeyEvent.KEYCODE_MENU:
                    clickMenuKey();
                    return true;
            }
        }
        return false;
    }

    /**
     * 点击回车键
     */
    public void clickEnterKey()
    {
        if (llDefinitionLayout.getVisibility() == View.VISIBLE)
        {
            hideDefinitionLayout();
            return;
        }

        LogUtils.i("tag_lantedor_player", "按下确定键: " + spvPlayer.getCurrentPlayState());

        if (rlPayForVip.getVisibility() != View.VISIBLE)
        {
            // 切换播放、暂停
            switch (spvPlayer.getCurrentPlayState())
            {
                case PLAYING:
                case LOADING:
                    pausePlay();
                    break;

                case PAUSE:
                    continuePlay();
                    break;

                default:
                    break;
            }
        }
        else
        {
            // 跳转购买会员
            mIsAllowResume = false;
            pausePlay();
            jumpToPay();
        }

        spvPlayer.requestFocus();
    }

    /**
     * 点击返回键
     */
    public void clickBackKey()
    {
        LogUtils.i("tag_lantedor_player", "按下返回键");

        if (llDefinitionLayout.getVisibility() == View.VISIBLE)
        {
            hideDefinitionLayout();
            if (spvPlayer.getCurrentPlayState() == SuperPlayerDef.PlayerState.PAUSE)
            {
                spvPlayer.showPlayerController();
            }
            return;
        }

        switch (spvPlayer.getCurrentPlayState())
        {
            case PLAYING:
            case LOADING:
                if (spvPlayer.isControllerShowing())
                {
                    spvPlayer.hidePlayerController();
                }
                else
                {
                    spvPlayer.onPause();
                    createConfirmDialog();
                }
                break;

            default:
                createConfirmDialog();
                break;
        }

        spvPlayer.requestFocus();
    }

    /**
     * 点击向上键
     */
    public void clickUpKey()
    {
        LogUtils.i("tag_lantedor_player", "按下向上键");

        if (llDefinitionLayout.getVisibility() == View.VISIBLE)
        {
            return;
        }

        if (!spvPlayer.isControllerShowing())
        {
            spvPlayer.showPlayerControllerAndTimer();
        }

        spvPlayer.requestFocus();
    }

    /**
     * 点击向下键
     */
    public void clickDownKey()
    {
        LogUtils.i("tag_lantedor_player", "按下向下键");

        if (llDefinitionLayout.getVisibility() == View.VISIBLE)
        {
            return;
        }

        // The first Down, or any Down while the pay banner is up, only shows the controller. The
        // definition list opens only when the controller is already showing and no banner is up.
        if (!spvPlayer.isControllerShowing() || rlPayForVip.getVisibility() == View.VISIBLE)
        {
            spvPlayer.showPlayerControllerAndTimer();
            spvPlayer.requestFocus();
        }
        else
        {
            showDefinitionLayout();
        }
    }

    /**
     * 点击向左键
     */
    public void clickLeftKey()
    {
        LogUtils.i("tag_lantedor_player", "clickLeftKey--按下向左键, 当前进度: " + mCurrentProgress + " ,总进度: " + spvPlayer.getAllProgress());

        if (mIsNetWorkFailed)
        {
            showToast(getStringRes(R.string.hint_play_video_failed));
            return;
        }

        // Steps back only while the controller is visible, so the first press just shows it. For
        // example, with mCurrentProgress 40 and a jump time of 15 the target is 25, while at 10 it
        // is clamped to 0.
        if (spvPlayer.isControllerShowing())
        {
            if (mCurrentProgress - spvPlayer.getSeekJumpTime() > 0)
            {
                mCurrentProgress -= spvPlayer.getSeekJumpTime();
            }
            else
            {
                mCurrentProgress = 0;
            }
            spvPlayer.seekProgressTo((int) mCurrentProgress);
            LogUtils.i("tag_lantedor_player", "clickLeftKey--快退到: " + mCurrentProgress);
        }

        // A running player gets the controller with its auto-hide timer, while a paused one keeps
        // the controller shown with no timer.
        if (spvPlayer.getCurrentPlayState() != SuperPlayerDef.PlayerState.PAUSE)
        {
            spvPlayer.showPlayerControllerAndTimer();
        }
        else
        {
            spvPlayer.showPlayerController();
        }

        spvPlayer.requestFocus();
    }

    /**
     * 点击向右键
     */
    public void clickRightKey()
    {
        LogUtils.i("tag_lantedor_player", "clickRightKey--按下向右键, 当前进度: " + mCurrentProgress + " ,总进度: " + spvPlayer.getAllProgress());

        if (mIsNetWorkFailed)
        {
            showToast(getStringRes(R.string.hint_play_video_failed));
            return;
        }

        if (spvPlayer.isControllerShowing())
        {
            int max = spvPlayer.getAllProgress();
            long nextTime = mCurrentProgress + spvPlayer.getSeekJumpTime();

            // 可随意拖动时，快进不超过总时长
            if (mPresenter.getIsCanSeek(mIsVip, mClassPayType))
            {
                if (nextTime < max)
                {
                    mCurrentProgress += spvPlayer.getSeekJumpTime();
                }
                else
                {
                    mCurrentProgress = max;
                }
            }
            // 不可随意拖动时，快进不超过试看时长
            else
            {
                // Without free seeking, the target is also capped at OUT_TIME, so fast-forward
                // cannot pass the trial limit. When a step would reach either bound, progress is
                // set to the smaller of OUT_TIME and the total length.
                if (nextTime < PlayerConfig.OUT_TIME && nextTime < max)
                {
                    mCurrentProgress += spvPlayer.getSeekJumpTime();
                }
                else
                {
                    mCurrentProgress = Math.min(PlayerConfig.OUT_TIME, max);
                }
            }

            spvPlayer.seekProgressTo((int) mCurrentProgress);
            LogUtils.i("tag_lantedor_player", "clickRightKey--快进到: " + mCurrentProgress);
        }

        if (spvPlayer.getCurrentPlayState() != SuperPlayerDef.PlayerState.PAUSE)
        {
            spvPlayer.showPlayerControllerAndTimer();
        }
        else
        {
            spvPlayer.showPlayerController();
        }

        spvPlayer.requestFocus();
    }

    /**
     * 点击菜单键
     */
    public void clickMenuKey()
    {
        LogUtils.i("tag_lantedor_player", "按下菜单键");

        // The menu key opens the definition list only when neither the list nor the pay banner is
        // visible.
        if (llDefinitionLayout.getVisibility() == View.VISIBLE ||
                rlPayForVip.getVisibility() == View.VISIBLE)
        {
            return;
        }
        showDefinitionLayout();
    }

    /**
     * 切换软硬解模式
     */
    private void toggleDecodeMode(boolean isHardwareDecode)
    {
        LogUtils.i("tag_lantedor_player", "切换软硬解解码--isHardwareDecode: " + isHardwareDecode);

        spvPlayer.enableHardwareDecode(isHardwareDecode);
        CourseEventTracker.logToggleDecodeMode(mCourseId, mCourseName, isHardwareDecode);
    }

    /**
     * 查询设备硬解异常
     */
    public void checkDeviceDecode(List<String> list)
    {
        if (list != null && list.size() != 0 &&
                PlayerDecodeChecker.isHaveErrorHardwareDecode(list))
        {
            LogUtils.e("tag_lantedor_player", "查询到设备硬解异常");
            MMKVManager.getInstance().setBoolean("is_have_error_hardware_decode", true);

            if (spvPlayer != null && spvPlayer.getPlayerState() != SuperPlayerDef.PlayerState.PLAYING)
            {
                spvPlayer.changeHardwareDecode(false);
            }
            CourseEventTracker.checkDeviceDecode(list);
        }
    }

    /**
     * 跳转登录页
     */
    private void jumpToLogin()
    {
        LogUtils.i("tag_lantedor_player", "jumpToLogin: 跳转登录页");

        // On devices the checker flags for a green screen, the player is told to seek to
        // mCurrentProgress 350 ms after navigation.
        if (PlayerDecodeChecker.isHaveErrorGreenScreen())
        {
            spvPlayer.postDelayed(() -> spvPlayer.seekPlayerTo((int) mCurrentProgress), 350);
        }

        Bundle bundle = new Bundle();
        bundle.putString("fromFlag", "SuperPlayerViewUtil");

        ARouter.getInstance().build("/tv/login").navigation(AppManager.getAppManager().getTopActiveActivity());
    }

    /**
     * 跳转购买会员页
     */
    private void jumpToPay()
    {
        LogUtils.i("tag_lantedor_player", "jumpToPay: 跳转会员购买页");
        mIsJumpedToPay = true;
        if (mIsLogin)
        {
            if (PlayerDecodeChecker.isHaveErrorGreenScreen())
            {
                spvPlayer.postDelayed(() -> spvPlayer.seekPlayerTo((int) mCurrentProgress), 350);
            }
            ARouter.getInstance().build("/tv/pay").navigation(AppManager.getAppManager().getTopActiveActivity());
        }
        else
        {
            mIsPayToLogin = true;
            jumpToLogin();
        }
    }

    /**
     * 登陆页登录成功回调
     */
    public void onEvent(LoginEvent tvEvent)
    {
        if (tvEvent == null || LoginEvent.LOGIN_EVENT_SUCCESS != tvEvent.getType())
        {
            return;
        }

        mIsLogin = !TextUtils.isEmpty(mSpm.getString("sso_token"));
        mIsVip = mSpm.getBoolean("isMemberShip", false);

        if (mIsLogin)
        {
            mPresenter.getCourseCollectStatus(mCourseId);
            mPresenter.addNewPlay(mCourseId);

            if (mIsPayToLogin)
            {
                mIsPayToLogin = false;
                if (mIsVip)
                {
                    rlPayForVip.setVisibility(View.GONE);
                    continuePlay();
                }
                else
                {
                    jumpToPay();
                }
            }
        }
        LogUtils.i("tag_lantedor_player", "onEvent: LoginEvent, " +
                "mIsLogin: " + mIsLogin);
    }

    /**
     * 支付页支付成功回调
     */
    public void onEvent(PaySuccessEvent event)
    {
        LogUtils.i("tag_lantedor_player", "onEvent: PaySuccessEvent, get event");

        // Membership is set locally without reading storage again. The banner is removed and
        // playback resumes, which also restores auto-resume.
        mIsVip = true;
        rlPayForVip.setVisibility(View.GONE);
        continuePlay();
    }

    /**
     * 最近任务键回调
     */
    public void onEvent(RecentAppEvent event)
    {
        LogUtils.i("tag_lantedor_player", "onEvent: RecentAppEvent, get event");
        absolutelyPause();
    }

    private String getStringRes(int id)
    {
        return mContext.getResources().getString(id);
    }

    /**
     * 以下是 View 接口
     */

    @Override
    public void showToast(String msg)
    {
        ToastUtils.showShort(msg);
    }

    @Override
    public void getCourseVideo(CourseVideoResponse.CourseVideoUrlModel courseVideoUrlModel)
    {

    }

    @Override
    public void getFilterCourseVideoList(List<CourseVideoResponse.CourseVideoUrlModel> courseVideoUrlList)
    {

    }

    @Override
    public void showLoading()
    {
        // The loading gif appears only in full screen, while hideLoading hides it in every mode.
        if(getIsBigPlay()){
            ivLoading.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoading()
    {
        ivLoading.setVisibility(View.GONE);
    }

    @Override
    public void getCourseVideoFailed()
    {
    }

    @Override
    public Context getContext()
    {
        return mContext;
    }

    @Override
    public CoursePlayerPresenter getPresenter()
    {
        return mPresenter;
    }

    /**
     * Dismisses a showing completion dialog and drops the builder with it. The player is then
     * released, reset unless it is already in the END state, and destroyed, in that order.
     */
    public void onDestroy()
    {
        if (mCompleteDialog != null && mCompleteDialog.isShowing())
        {
            mCompleteDialog.dismiss();
            mCompleteDialog = null;
            mCompleteDialogBuilder = null;
        }
        // 释放播放器
        spvPlayer.release();
        if (spvPlayer.getPlayerState() != SuperPlayerDef.PlayerState.END)
        {
            // 未结束时重置播放器
            spvPlayer.resetPlayer();
        }

        spvPlayer.destroyPlay();
    }
}
