/*
 * Wraps a single boolean result in the shared response type. data has no setter, so it stays false
 * unless something writes the field directly.
 */
package com.renmera.superplayer.model.entity;

import com.renmera.net.model.CommonResponse;

import java.io.Serializable;

public class CourseCollectStatusResponse extends CommonResponse implements Serializable {

    private boolean data;

    public boolean getData() {
        return data;
    }

    @Override
    public String toString() {
        return "CourseCollectStatusResponse{" +
                "data=" + data +
                '}';
    }
}
