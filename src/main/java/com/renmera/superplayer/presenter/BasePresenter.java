/*
 * Base for presenters bound to a LoadingToastView. It holds the view and records OkHttp calls and
 * RxJava subscriptions, so that destroy can drop the view, cancel those calls and clear the
 * subscriptions together. Subclasses register work through pend and pendDisposable while they are
 * alive, and pause and resume do nothing here.
 */
package com.renmera.superplayer.presenter;

import com.renmera.superplayer.view.LoadingToastView;

import java.util.HashSet;
import java.util.Set;

import okhttp3.Call;

public abstract class BasePresenter<T extends LoadingToastView> implements PresenterLifecycle {
    protected T mView;
    protected Set<Call> callSet = new HashSet<Call>();
    private io.reactivex.disposables.CompositeDisposable mCompositeDisposable;

    public void setView(T view) {
        mView = view;
    }

    protected T getView() {
        return mView;
    }


    protected void pend(Call call) {
        if (call != null) {
            callSet.add(call);
        }

    }

    /**
     * Creates the composite on first use, so a presenter that never subscribes allocates none.
     */
    public void pendDisposable(io.reactivex.disposables.Disposable d) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new io.reactivex.disposables.CompositeDisposable();
        }
        mCompositeDisposable.add(d);
    }

    /**
     * clear disposes the held subscriptions but keeps the composite usable, so pendDisposable
     * still works afterwards.
     */
    public void clearDisposable() {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
        }
    }

    /**
     * 销毁时取消已发起的请求，并清除 rxjava 订阅
     */
    @Override
    public void destroy() {
        // Releases the view reference so the presenter no longer holds it.
        mView = null;
        if (callSet.size() > 0) {
            for (Call call : callSet) {
                // Only calls that have been executed are cancelled, and the entries stay in
                // callSet afterwards.
                if (call.isExecuted()) {
                    call.cancel();
                }
            }
        }
        clearDisposable();
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }


}
