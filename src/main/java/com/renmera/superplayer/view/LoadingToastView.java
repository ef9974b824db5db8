/*
 * Hooks for showing or hiding a loading indicator and showing a toast message.
 */
package com.renmera.superplayer.view;

public interface LoadingToastView {

    void showLoading();

    void hideLoading();

    void showToast(String content);
}
