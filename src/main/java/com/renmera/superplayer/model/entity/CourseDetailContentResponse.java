/*
 * Wraps one ContentPoolBean as the response's data. getData returns null until setData is called.
 */
package com.renmera.superplayer.model.entity;

import com.renmera.net.model.CommonResponse;

/**
 * 视频详情
 */
public class CourseDetailContentResponse extends CommonResponse {

    private ContentPoolBean data;

    public ContentPoolBean getData() {
        return data;
    }

    public void setData(ContentPoolBean data) {
        this.data = data;
    }
}
