/*
 * Drives one course playback screen. It loads the course video and chooses which quality URL to
 * play, queries and toggles the course's collect state, records plays and reports progress, and
 * counts elapsed seconds and calories while playing. Each request's outcome goes to the
 * CourseVideoView and to SensorsLogger under an event name per request. setKcalData must run
 * before startKcalTimer so the per-minute and total figures are set; the timer then advances the
 * counters once a second, and reportCourseData sends whatever they hold when it is called. destroy
 * stops the timer after the base cleanup.
 */
package com.renmera.superplayer.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.net.model.CommonResponse;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.superplayer.config.PlayerConfig;
import com.renmera.superplayer.model.api.CourseApi;
import com.renmera.superplayer.model.entity.CourseCollectStatusResponse;
import com.renmera.superplayer.model.entity.CourseVideoResponse;
import com.renmera.superplayer.model.util.CourseCalculator;
import com.renmera.superplayer.view.CourseVideoView;
import com.lantedor.sensordata.SensorsLogger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Request;

public class CoursePlayerPresenter extends BasePresenter<CourseVideoView> {
    private final static String TAG = "CoursePlayerPresenter";

    /**
     * Whole calories per minute as returned by CourseCalculator; the timer multiplies this by the
     * elapsed full minutes.
     */
    private int mPerMinKcal;//每分钟卡路里
    private int mAllTimeSecSum;//总时长,秒
    /**
     * Used only when the elapsed second count reaches mAllTimeSecSum without landing on a full
     * minute.
     */
    private int mAllKcalSum;//总卡路里

    private int mCurrentTimeSecSum;//当前播放时长,秒
    private int mCurrentKcalSum;//当前播放卡路里


    /**
     * Latest video request, kept so that a new request or cancelGetCourseVideo can cancel it. It
     * is not added to callSet.
     */
    private Call courseVideoCall;
    private io.reactivex.disposables.Disposable mTimerDisposable;


    /**
     * Converts both figures through CourseCalculator and resets the running counters, so a call
     * for a new course starts counting from zero. The fractional part of allTimeSec is dropped, so
     * 150.9 becomes 150.
     */
    public void setKcalData(double perMinKcal, double allTimeSec) {

        mPerMinKcal = CourseCalculator.getCourseKcalPerMin(perMinKcal);
        mAllTimeSecSum = (int) allTimeSec;
        mAllKcalSum = CourseCalculator.getCourseKcalSum(perMinKcal, allTimeSec);
        LogUtils.i(PlayerConfig.TAG, "setKcalData--课程总秒数：" + mAllTimeSecSum + " ,每分钟消耗卡路里：" + mPerMinKcal + " ,总卡路里：" + mAllKcalSum);
        mCurrentKcalSum = 0;
        mCurrentTimeSecSum = 0;
    }

    /**
     * Resets the counters without stopping the timer and pushes 0 to the view right away.
     */
    public void clearCurrentKcalData() {
        mCurrentKcalSum = 0;
        mCurrentTimeSecSum = 0;
        mView.refreshKcal(mCurrentKcalSum);
    }

    /**
     * 获取卡路里
     */
    public int getCurrentKcalSum() {
        return mCurrentKcalSum;
    }

    /**
     * 获取播放时长(分钟)
     */
    public int getCurrentTimeMinSum() {
        // Whole minutes only, by integer division: 119 seconds gives 1.
        return mCurrentTimeSecSum / 60;
    }

    /**
     * 获取课程播放链接
     */
    public void getCourseVideoById(final int id, String marketType, int videoWidth, int videoHeight) {
        // Cancels an earlier request that was executed, so only the newest request keeps running.
        if (courseVideoCall != null && courseVideoCall.isExecuted()) {
            courseVideoCall.cancel();
        }
        courseVideoCall = CourseApi.getCourseVideo(id, marketType, videoWidth, videoHeight, new ApiCallback<CourseVideoResponse>() {
            @Override
            public void onSuccess(CourseVideoResponse courseVideoResponse) {
                // Loading is hidden on every outcome. A null response or payload is only logged,
                // and the view then gets no video.
                mView.hideLoading();
                if (courseVideoResponse != null && courseVideoResponse.getData() != null) {
                    LogUtils.i(PlayerConfig.TAG, "getCourseVideo:onSuccess: " + new Gson().toJson(courseVideoResponse));
                    parseVideoData(courseVideoResponse.getData());
                } else {
                    LogUtils.e(PlayerConfig.TAG, "getCourseVideo:onSuccess: courseVideoResponse为null");
                }

                // The raw response, or null, is logged with the course id under the same event
                // name as the failure paths, tagged i here and e there.
                Map map = new HashMap();
                map.put("id", id);
                map.put("object", courseVideoResponse);
                SensorsLogger.logBusiness("FrontPlayApi_play", "i", map);
            }

            @Override
            public void onError(ApiResponse apiResponse) {
                super.onError(apiResponse);
                mView.hideLoading();
                mView.getCourseVideoFailed();
                LogUtils.e(PlayerConfig.TAG, "getCourseVideo:onError: " + apiResponse.getMsg());

                Map map = new HashMap();
                map.put("id", id);
                map.put("object", apiResponse);
                SensorsLogger.logBusiness("FrontPlayApi_play", "e", map);
            }

            @Override
            public void onFailure(ApiRequest apiRequest, ApiCallback errorType, Request request) {
                super.onFailure(apiRequest, errorType, request);
                mView.hideLoading();
                mView.getCourseVideoFailed();
                LogUtils.e(PlayerConfig.TAG, "getCourseVideo:onFailure: ");

                Map map = new HashMap();
                map.put("id", id);
                map.put("object", "onFailure");
                SensorsLogger.logBusiness("FrontPlayApi_play", "e", map);
            }
        });
    }

    public void cancelGetCourseVideo() {
        if (courseVideoCall != null && courseVideoCall.isExecuted()) {
            courseVideoCall.cancel();
        }
    }


    /**
     * 添加新播放记录
     */
    public void addNewPlay(int course_id) {
        // Results are only logged; the view is not told of any outcome.
        CourseApi.addNewPlay(course_id, new ApiCallback<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse commonResponse) {
                LogUtils.i(PlayerConfig.TAG, "addNewPlay:onSuccess: " + commonResponse.getMsg());
                SensorsLogger.logBusiness("addUserPlayRecently", "i", commonResponse);
            }

            @Override
            public void onError(ApiResponse apiResponse) {
                super.onError(apiResponse);
                LogUtils.e(PlayerConfig.TAG, "addNewPlay:onError: " + apiResponse.getMsg());
                SensorsLogger.logBusiness("addUserPlayRecently", "e", apiResponse);
            }

            @Override
            public void onFailure(ApiRequest apiRequest, ApiCallback errorType, Request request) {
                super.onFailure(apiRequest, errorType, request);
                LogUtils.e(PlayerConfig.TAG, "addNewPlay:onFailure: ");
                SensorsLogger.logBusiness("addUserPlayRecently", "e", "", "onFailure");
            }
        });
    }

    /**
     * 获取课程收藏状态
     */
    public void getCourseCollectStatus(int course_id) {
        CourseApi.getCourseCollectStatus(course_id, new ApiCallback<CourseCollectStatusResponse>() {
            @Override
            public void onSuccess(CourseCollectStatusResponse courseCollectStatusResponse) {
                LogUtils.i(PlayerConfig.TAG, "getCourseCollectStatus:onSuccess: " + courseCollectStatusResponse.getData());
                // The first argument is true here, where the state is only queried, and false in
                // collectCourse and cancelCollectCourse, where the user changed it.
                mView.getCourseCollectStatus(true, courseCollectStatusResponse.getData());
                SensorsLogger.logBusiness("isAddInFavourty", "i", courseCollectStatusResponse);
            }

            @Override
            public void onError(ApiResponse apiResponse) {
                super.onError(apiResponse);
                LogUtils.e(PlayerConfig.TAG, "getCourseCollectStatus:onError: " + apiResponse.getMsg());
                SensorsLogger.logBusiness("isAddInFavourty", "e", apiResponse);
            }

            @Override
            public void onFailure(ApiRequest apiRequest, ApiCallback errorType, Request request) {
                super.onFailure(apiRequest, errorType, request);
                LogUtils.e(PlayerConfig.TAG, "getCourseCollectStatus:onFailure: ");
                SensorsLogger.logBusiness("isAddInFavourty", "e", "", "onFailure");
            }
        });
    }

    /**
     * 收藏课程
     */
    public void collectCourse(int course_id) {
        mView.showLoading();
        CourseApi.collectCourse(course_id, new ApiCallback<CourseCollectStatusResponse>() {
            @Override
            public void onSuccess(CourseCollectStatusResponse courseCollectStatusResponse) {
                mView.hideLoading();
                LogUtils.i(PlayerConfig.TAG, "collectCourse:onSuccess: " + courseCollectStatusResponse.getData());
                // Data true means the collect succeeded, so the view is told the course is now
                // collected. False shows a failure toast and leaves the state unchanged.
                if (courseCollectStatusResponse.getData()) {
                    mView.getCourseCollectStatus(false, true);
                } else {
                    mView.showToast("收藏失败");
                }

                SensorsLogger.logBusiness("addUserFavourty", "i", courseCollectStatusResponse);
            }

            @Override
            public void onError(ApiResponse apiResponse) {
                super.onError(apiResponse);
                mView.hideLoading();
                LogUtils.e(PlayerConfig.TAG, "collectCourse:onError: " + apiResponse.getMsg());
                SensorsLogger.logBusiness("addUserFavourty", "e", apiResponse);
            }

            @Override
            public void onFailure(ApiRequest apiRequest, ApiCallback errorType, Request request) {
                super.onFailure(apiRequest, errorType, request);
                mView.hideLoading();
                LogUtils.e(PlayerConfig.TAG, "collectCourse:onFailure: ");
                SensorsLogger.logBusiness("addUserFavourty", "e", "", "onFailure");
            }
        });
    }

    /**
     * 取消收藏课程
     */
    public void cancelCollectCourse(int course_id) {
        mView.showLoading();
        CourseApi.cancelCollectCourse(course_id, new ApiCallback<CourseCollectStatusResponse>() {
            @Override
            public void onSuccess(CourseCollectStatusResponse courseCollectStatusResponse) {
                mView.hideLoading();
                // Here data true means the removal succeeded, so the view is told the course is no
                // longer collected.
                if (courseCollectStatusResponse.getData()) {
                    mView.getCourseCollectStatus(false, false);
                } else {
                    mView.showToast("取消收藏失败");
                }
                LogUtils.i(PlayerConfig.TAG, "cancelCollectCourse:onSuccess: " + courseCollectStatusResponse.getData());

                SensorsLogger.logBusiness("deleteUserFavourty", "i", courseCollectStatusResponse);
            }

            @Override
            public void onError(ApiResponse apiResponse) {
                super.onError(apiResponse);
                mView.hideLoading();
                LogUtils.e(PlayerConfig.TAG, "cancelCollectCourse:onError: " + apiResponse.getMsg());

                SensorsLogger.logBusiness("deleteUserFavourty", "e", apiResponse);
            }

            @Override
            public void onFailure(ApiRequest apiRequest, ApiCallback errorType, Request request) {
                super.onFailure(apiRequest, errorType, request);
                mView.hideLoading();
                LogUtils.e(PlayerConfig.TAG, "cancelCollectCourse:onFailure: ");
                SensorsLogger.logBusiness("deleteUserFavourty", "e", "", "onFailure");
            }
        });
    }

    /**
     * 上报课程数据
     */
    public void reportCourseData(int course_id, boolean isFinished) {
        // Sends the counters as they are at call time. Minutes are floored and calories change
        // only at minute marks, so at 59 elapsed seconds both 0 minutes and 0 calories are
        // reported.
        CourseApi.reportCourseData(course_id, getCurrentTimeMinSum(), getCurrentKcalSum(), isFinished, new ApiCallback<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse commonResponse) {
                LogUtils.i(PlayerConfig.TAG, "reportCourseData:onSuccess: " + commonResponse.getMsg());
                 SensorsLogger.logBusiness( "reportPersonalData", "i",   commonResponse);
            }

            @Override
            public void onError(ApiResponse apiResponse) {
                super.onError(apiResponse);
                LogUtils.e(PlayerConfig.TAG, "reportCourseData:onError: " + apiResponse.getMsg());
                SensorsLogger.logBusiness("reportPersonalData", "e", apiResponse);
            }

            @Override
            public void onFailure(ApiRequest apiRequest, ApiCallback errorType, Request request) {
                super.onFailure(apiRequest, errorType, request);
                LogUtils.e(PlayerConfig.TAG, "reportCourseData:onFailure: ");
                SensorsLogger.logBusiness("reportPersonalData", "e", "", "onFailure");
            }
        });
    }

    /**
     * 解析数据,默认播放默认清晰度，没有默认清晰度播放第一条
     *
     * @param courseVideoModel
     */
    private void parseVideoData(CourseVideoResponse.DataEntity courseVideoModel) {
        boolean isDefaultFound = false;
        CourseVideoResponse.CourseVideoUrlModel courseVideoBean = null;
        // Only the first video model is used. With ddef 2 and qualities 1, 2 and 3 the quality 2
        // URL is chosen; with ddef empty or unmatched the first URL is chosen. A non-numeric ddef
        // or quality makes parseInt throw NumberFormatException.
        if (courseVideoModel.getCourseVideoList().size() > 0) {
            CourseVideoResponse.CourseVideoModel model = courseVideoModel.getCourseVideoList().get(0);
            // 默认清晰度
            String ddef = TextUtils.isEmpty(model.getDdef()) ? "" : model.getDdef();
            if (model.getCourseVideoUrlList().size() > 0) {
                //过滤数据
                filterVideoUrlList(model.getCourseVideoUrlList());
                for (CourseVideoResponse.CourseVideoUrlModel videoUrl : model.getCourseVideoUrlList()) {
                    if (!TextUtils.isEmpty(ddef) && !TextUtils.isEmpty(videoUrl.getQuality()) && Integer.parseInt(videoUrl.getQuality()) == Integer.parseInt(ddef)) {
                        courseVideoBean = videoUrl;
                        isDefaultFound = true;
                        break;
                    }
                }
                if (!isDefaultFound) {
                    courseVideoBean = model.getCourseVideoUrlList().get(0);
                }

            }
        }
        // An empty video list or empty URL list leaves courseVideoBean null, and in that case the
        // view is not called at all.
        if (courseVideoBean != null) {
            mView.getCourseVideo(courseVideoBean);
        }
    }

    /**
     * 过滤播放地址的数据
     *
     * @param courseVideoList
     */
    public void filterVideoUrlList(List<CourseVideoResponse.CourseVideoUrlModel> courseVideoList) {
        //过滤掉与前一条清晰度相同的数据
        List<CourseVideoResponse.CourseVideoUrlModel> filteredList = new ArrayList<>();
        // Starts at -1, so the first entry with a quality is kept unless its quality is -1. Only
        // runs of equal adjacent qualities collapse: 1, 1, 2, 1 becomes 1, 2, 1. Entries with an
        // empty quality are dropped.
        int oldId = -1;
        for (CourseVideoResponse.CourseVideoUrlModel videoUrl : courseVideoList) {
            if (!TextUtils.isEmpty(videoUrl.getQuality()) && Integer.parseInt(videoUrl.getQuality()) != oldId) {
                filteredList.add(videoUrl);
                oldId = Integer.parseInt(videoUrl.getQuality());
            }
        }
        mView.getFilterCourseVideoList(filteredList);

    }

    /**
     * 刷选选中视频地址
     *
     * @param list
     */
    public void refreshSelectVideoUrlList(List<CourseVideoResponse.CourseVideoUrlModel> list, CourseVideoResponse.CourseVideoUrlModel selectModel) {
        // Clears every flag, then sets it on each entry whose numeric quality equals the selected
        // one, so all duplicates of that quality are marked. Entries with an empty quality stay
        // unselected, and if selectModel has no quality, nothing is marked.
        for (CourseVideoResponse.CourseVideoUrlModel model : list) {
            model.setIsSelected(false);
            if (!TextUtils.isEmpty(model.getQuality()) && !TextUtils.isEmpty(selectModel.getQuality()) && Integer.parseInt(model.getQuality()) == Integer.parseInt(selectModel.getQuality())) {
                model.setIsSelected(true);
            }
        }
    }

    /**
     * 开启卡路里计时器
     */
    public void startKcalTimer() {
        LogUtils.i(PlayerConfig.TAG, "startKcalTimer");
        // Disposes any running timer first, so two intervals never increment the counters twice
        // per second. The counters themselves are kept, so starting again after endKcalTime
        // resumes counting.
        endKcalTime();
        // Ticks are observed on the Android main thread, so the counters and the view updates are
        // handled there.
        mTimerDisposable = Flowable.interval(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(tick -> {
                    mCurrentTimeSecSum++;
                    // At each full minute, calories become minutes times mPerMinKcal; for example,
                    // 8 per minute gives 16 at 120 seconds. The final total replaces this only
                    // when the course length is not a whole minute. With 150 seconds the value at
                    // 150 is mAllKcalSum, but with 180 seconds the minute branch wins and shows 3
                    // times mPerMinKcal.
                    if (mCurrentTimeSecSum % 60 == 0) {
                        mCurrentKcalSum = (mCurrentTimeSecSum / 60) * mPerMinKcal;
                        mView.refreshKcal(mCurrentKcalSum);
                    } else if (mCurrentTimeSecSum == mAllTimeSecSum) {
                        mCurrentKcalSum = mAllKcalSum;
                        mView.refreshKcal(mCurrentKcalSum);
                    }
                })
                .subscribe();

    }

    /**
     * 暂停卡路里计时器
     */
    public void endKcalTime() {
        LogUtils.i(PlayerConfig.TAG, "endKcalTime");
        // Stops the ticks only; the counters are kept for a later start or report.
        if (mTimerDisposable != null && !mTimerDisposable.isDisposed()) {
            mTimerDisposable.dispose();
        }
    }


    @Override
    public void setView(CourseVideoView view) {
        this.mView = view;
    }

    @Override
    public void destroy() {
        // Base cleanup runs first, then the timer is disposed, so no further tick follows destroy.
        super.destroy();
        endKcalTime();
    }

    /**
     * 是否允许拖动进度
     */
    public boolean getIsCanSeek(boolean isMember , int course_vip){
        // True when course_vip equals 1 or the user is a member; any other course_vip value
        // requires membership.
        return course_vip == 1 || isMember;
    }
}
