/*
 * A do-nothing CourseVideoView: every callback ignores its arguments and getContext returns null.
 * Code holding this object can call any view method without checking for a missing view, but it
 * must handle the null context.
 */
package com.renmera.superplayer.view;

import android.content.Context;

import com.renmera.superplayer.model.entity.CourseVideoResponse;

import java.util.List;

public class EmptyCourseVideoView implements CourseVideoView {


    @Override
    public Context getContext() {
        // Returns null, so anything needing a Context from this view must check for null first.
        return null;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showToast(String content) {

    }

    @Override
    public void getCourseVideo(CourseVideoResponse.CourseVideoUrlModel model) {

    }

    @Override
    public void getFilterCourseVideoList(List<CourseVideoResponse.CourseVideoUrlModel> courseVideoUrlList) {

    }

    @Override
    public void getCourseVideoFailed() {

    }

    @Override
    public void refreshKcal(int kcal) {

    }

    @Override
    public void getCourseCollectStatus(boolean isSilent, boolean collected) {

    }

}
