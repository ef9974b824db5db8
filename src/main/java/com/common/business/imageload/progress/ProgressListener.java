package com.common.business.imageload.progress;

/**
 * Told how far an image download has come, in percent, and when it is done.
 */
public interface ProgressListener {
    void onProgress(int progress, boolean done);
}
