/*
 * Plays one course full screen on a player view shared through the SuperPlayerViewUtil singleton.
 * onCreate builds the presenter, moves the singleton's container view into this screen, reads the
 * course id from the intent and requests the course detail. On success the detail goes to the
 * player, and the presenter is asked for a video sized to the screen; its answer comes back
 * through getCourseVideo, which starts big-mode playback. While big mode is on, key-down events go
 * to the player, and leaving that mode finishes the activity. onDestroy releases the shared view
 * only if this screen still holds it or no screen does.
 */
package com.renmera.superplayer.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.common.business.base.BaseActivity;
import com.google.gson.Gson;
import com.renmera.live.R;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.superplayer.model.api.CourseApi;
import com.renmera.littatv.util.CommonUtils;
import com.renmera.superplayer.model.util.SuperPlayerViewUtil;
import com.renmera.superplayer.model.entity.ContentPoolBean;
import com.renmera.superplayer.model.entity.CourseDetailContentResponse;
import com.renmera.superplayer.model.entity.CourseVideoResponse;
import com.renmera.superplayer.presenter.CoursePlayerPresenter;
import com.renmera.superplayer.presenter.HasPresenter;
import com.renmera.superplayer.view.CourseVideoView;

import java.io.IOException;
import java.util.List;

import okhttp3.Request;

import pl.droidsonroids.gif.GifDrawable;

/**
 * 跳转至视频课页面，直接全屏播放课程
 */
public class NewCoursePlayerActivity extends BaseActivity implements HasPresenter<CoursePlayerPresenter>, CourseVideoView {

    /**
     * Set in initPresenter; the presenter reports back through the CourseVideoView methods below.
     */
    private CoursePlayerPresenter mPlayerPresenter;

    private FrameLayout flContainer;
    private ImageView   mIvLoading;
    private GifDrawable mGifDrawable;

    private SuperPlayerViewUtil mSuperPlayerViewUtil;
    private View                mContainerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); // 保持屏幕常亮
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_course_player);
        // Views must be found before initData, because requestCourseContentById calls showLoading
        // on mIvLoading straight away.
        initPresenter();
        initView();
        initData();
        initListener();
    }

    /**
     * 初始化presenter
     */
    private void initPresenter() {
        mPlayerPresenter = new CoursePlayerPresenter();
        mPlayerPresenter.setView(this);
    }

    /**
     * 初始化View
     */
    private void initView() {
        // 找到id
        flContainer = findViewById(R.id.fl_container);
        mIvLoading = findViewById(R.id.iv_loading);

        // 初始化播放器
        mSuperPlayerViewUtil = SuperPlayerViewUtil.getInstance();
        // Marks the shared player as serving this jump screen; both the mode-change listener and
        // onDestroy clear the flag.
        mSuperPlayerViewUtil.setIsJumpCourse(true);
        if (!mSuperPlayerViewUtil.getIsInited()) { // 播放器如果没有初始化的话，则进行初始化
            mSuperPlayerViewUtil.initPlayerUtil(this);
        }


        // The singleton owns a single container view, and a View can have only one parent. If
        // another screen still holds it, the player is released and the view detached first, since
        // addView on a view that still has a parent throws IllegalStateException.
        mContainerView = mSuperPlayerViewUtil.getContainerView();
        if (mContainerView.getParent() != null) {
            mSuperPlayerViewUtil.onDestroy();
            ((ViewGroup) mContainerView.getParent()).removeView(mContainerView);
        }
        flContainer.addView(mContainerView);



        // 加载loading
        try {
            // If the GIF fails to load, the exception is only printed and mGifDrawable stays null.
            // showLoading then shows an empty ImageView, and onDestroy's null check skips recycle.
            mGifDrawable = new GifDrawable(getResources(), R.drawable.gif_loading);
            mIvLoading.setImageDrawable(mGifDrawable);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }



    /**
     *  初始化数据
     */
    private void initData() {
        // 通过id请求课程数据
        Intent    intent = getIntent();
        // A missing extra gives 0, and that 0 is still sent as the course id.
        int courseId = intent.getIntExtra("com.renmera.littatv.course.id", 0);
        requestCourseContentById(courseId);
    }

    /**
     * 初始化监听
     */
    private void initListener() {
        // 设置播放模式切换监听
        mSuperPlayerViewUtil.setOnModeChangedListener(() -> {
            // Runs when the player changes play mode. It releases the player and detaches the
            // shared view from whichever parent holds it, then clears the jump flag and closes
            // this screen, so leaving full screen ends the activity.
            if (mContainerView.getParent() != null) {
                mSuperPlayerViewUtil.onDestroy();
                ((ViewGroup) mContainerView.getParent()).removeView(mContainerView);
            }
            mSuperPlayerViewUtil.setIsJumpCourse(false);
            finish();
        });

    }

    // 通过id请求课程数据
    private void requestCourseContentById(int courseId) {
        // Loading stays visible until a failure, empty data, or getCourseVideo hides it after the
        // video request succeeds.
        showLoading();
        CourseApi.requestCourseContentById(courseId, new ApiCallback<CourseDetailContentResponse>() {
            @Override
            public void onSuccess(CourseDetailContentResponse detailResponse) {
                LogUtils.i("tag_lantedor_player","onSuccess-ContentPoolBeanDetailResult：" + detailResponse.getData());
                ContentPoolBean courseModel = detailResponse.getData();
                if (courseModel != null) {
                    LogUtils.i("tag_lantedor_player", "mCourseModel：" + new Gson().toJson(courseModel));
                    // 设置model
                    mSuperPlayerViewUtil.refreshData(courseModel);
                    int[] screenWidthHeight = CommonUtils.getScreenWidthHeight();
                    // An empty course id is sent as 0, and "57" is sent as 57; screen width and
                    // height are indexes 0 and 1 of the returned array.
                    mPlayerPresenter.getCourseVideoById(Integer.parseInt(TextUtils.isEmpty(courseModel.getId()) ? "0" : courseModel.getId()), SuperPlayerViewUtil.getInstance().getFlavor(), screenWidthHeight[0], screenWidthHeight[1]);
                } else {
                    // Empty data hides loading and logs an error, but unlike onFailure and onError
                    // it shows no toast.
                    hideLoading();
                    LogUtils.e("tag_lantedor_player", "查询课程信息为空");
                }
            }

            @Override
            public void onFailure(ApiRequest request, com.renmera.net.ApiCallback callback, okhttp3.Request request1) {
                super.onFailure(request, callback, request1);
                LogUtils.i("tag_lantedor_player","onFailure");
                hideLoading();
                // Both failure paths reuse getCourseVideoFailed to show the playback-failed toast.
                getCourseVideoFailed();
            }

            @Override
            public void onError(ApiResponse response) {
                super.onError(response);
                LogUtils.i("tag_lantedor_player", "onError：" + response.getMsg());
                hideLoading();
                getCourseVideoFailed();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // If this screen still holds the shared player view (or no other screen has taken it),
        // release it and drop the listener and flag that refer to this screen.
        if (mContainerView.getParent() == null || mContainerView.getParent() == flContainer) {
            if (mContainerView.getParent() != null) {
                mSuperPlayerViewUtil.onDestroy();
                flContainer.removeView(mContainerView);
            }
            mSuperPlayerViewUtil.setIsJumpCourse(false);
            mSuperPlayerViewUtil.setOnModeChangedListener(() -> {
            });
        }
        // Recycling frees the GIF's native frame buffer; nulling the field stops a second recycle.
        if (mGifDrawable != null) {
            mGifDrawable.recycle();
            mGifDrawable = null;
        }
    }

    @Override
    public void getCourseVideo(CourseVideoResponse.CourseVideoUrlModel bean) {
        hideLoading();
        // Big mode is switched on before play, and it is this mode that makes dispatchKeyEvent
        // hand keys to the player.
        mSuperPlayerViewUtil.toggleBigPlayMode(true);
        mSuperPlayerViewUtil.play(bean, () -> {

        }, true);
    }

    @Override
    public void getCourseVideoFailed() {
        // Shows a toast only; each caller hides the loading view itself.
        showToast(getString(R.string.hint_play_video_failed));
    }

    @Override
    public void getFilterCourseVideoList(List<CourseVideoResponse.CourseVideoUrlModel> list) {
        // The presenter's filtered video list is handed straight to the shared player.
        mSuperPlayerViewUtil.setOutsideCourseVideoList(list);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only key-down events in big-play mode go to the player, and its return value decides
        // whether they are consumed. Key-up events, and all events outside big mode, take the
        // normal activity dispatch.
        if(event.getAction() == KeyEvent.ACTION_DOWN && SuperPlayerViewUtil.getInstance().getIsBigPlay()){
            return SuperPlayerViewUtil.getInstance().dispatchKeyEvent(event);
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void showLoading() {
        mIvLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        mIvLoading.setVisibility(View.GONE);
    }

    /**
     * Collection status and calorie updates from the presenter are ignored on this screen.
     */
    @Override
    public void getCourseCollectStatus(boolean isSilent, boolean collected) {
    }
    @Override
    public void refreshKcal(int calorie) {}

    @Override
    public CoursePlayerPresenter getPresenter() {
        return mPlayerPresenter;
    }

    /**
     * Gives the presenter this activity as its Context.
     */
    @Override
    public Context getContext() {
        return this;
    }
}
