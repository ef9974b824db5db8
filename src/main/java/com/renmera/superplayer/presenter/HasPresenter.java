/*
 * Declares an interface for objects that expose a presenter typed by PresenterLifecycle.
 */
package com.renmera.superplayer.presenter;

public interface HasPresenter<T extends PresenterLifecycle> {

    T getPresenter();
}
