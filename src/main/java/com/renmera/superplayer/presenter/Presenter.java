/*
 * Declares the pause, resume and destroy callbacks every Presenter implementation must provide.
 */
package com.renmera.superplayer.presenter;

public interface Presenter {

    void pause();

    void resume();

    void destroy();
}
