/*
 * Lets a component expose its presenter, bounded to PresenterLifecycle types so that callers can
 * drive resume, pause and destroy.
 */
package com.renmera.superplayer.presenter;

public interface PresenterProvider<T extends PresenterLifecycle> {
    T getPresenter();
}
