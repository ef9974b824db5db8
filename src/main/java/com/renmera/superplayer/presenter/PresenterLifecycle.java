/*
 * Declares the resume, pause and destroy hooks that BasePresenter implements, with destroy
 * releasing its requests and subscriptions.
 */
package com.renmera.superplayer.presenter;

public interface PresenterLifecycle {
    void resume();
    void pause();
    void destroy();
}
