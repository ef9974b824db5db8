/*
 * Callbacks a view implements to receive a course video, a filtered video list, a failure signal,
 * calorie updates and favourite status, on top of the inherited loading and toast hooks.
 */
package com.renmera.superplayer.view;

import android.content.Context;

import com.renmera.superplayer.model.entity.CourseVideoResponse;

import java.util.List;

public interface CourseVideoView extends LoadingToastView {

    Context getContext();

    void getCourseVideo(CourseVideoResponse.CourseVideoUrlModel courseVideoModel);

    void getFilterCourseVideoList(List<CourseVideoResponse.CourseVideoUrlModel> courseVideoUrlList);

    void getCourseVideoFailed();

    void refreshKcal(int kcal);

    void getCourseCollectStatus(boolean isSilent, boolean collected);
}
