/*
 * Base class of the controller overlay that sits over the video. It stores the Callback through
 * which the overlay drives the player view. It keeps three Runnable fields that subclasses post
 * with delays. Each runnable forwards to an abstract method: hideExceptPause, seekPlayerTo or
 * quickSeekEnd. Subclasses also implement the display updates the view pushes in.
 */
package com.renmera.superplayer.ui.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.renmera.superplayer.player.SuperPlayerDef;

/**
 * Base of the player's controller overlay: holds the callback into the player view and the
 * delayed actions (auto-hide, seek, quick-seek end) that the overlay posts.
 */
public abstract class AbsPlayer extends RelativeLayout {

    /**
     * Calls from the controller into the player view. Times are in seconds.
     */
    public interface Callback {

        void startSeek();

        void onSeekTo(int position);

        void onSeekPlayerTo(int position);

        void onQuickSeekEnd();

        void onResume();
    }

    /**
     * Set once by the player view; subclasses call it to seek, resume and report seek progress.
     */
    protected Callback mControllerCallback;

    /**
     * Kept as fields so the same instance can be removed with removeCallbacks before it is posted
     * again, restarting the delay.
     */
    protected Runnable mHideViewRunnable = () -> hideExceptPause();

    protected Runnable mSeekRunnable = () -> seekPlayerTo();

    protected Runnable mQuickSeekRunnable = () -> quickSeekEnd();

    public AbsPlayer(Context context) {
        super(context);
    }

    public AbsPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AbsPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCallback(Callback callback) {
        mControllerCallback = callback;
    }

    protected void toggleView(View view, boolean isShow) {
        view.setVisibility(isShow ? VISIBLE : GONE);
    }

    /**
     * Seconds as "mm:ss", or "hh:mm:ss" from one hour on.
     */
    protected String formattedTime(long second) {
        // Negative input is shown as 00:00.
        if (second < 0) {
            second = 0;
        }
        // Example: 3725 s gives h=1, m=2, s=5, so "01:02:05"; 125 s gives "02:05".
        long h = second / 3600;
        long m = (second % 3600) / 60;
        long s = second % 60;
        if (h > 0) {
            return String.format("%02d:%02d:%02d", h, m, s);
        }
        return String.format("%02d:%02d", m, s);
    }

    public abstract void show();

    public abstract void hide();

    public abstract void hideExceptPause();

    public abstract void updatePlayState(SuperPlayerDef.PlayerState playState);

    public abstract void updateTitle(String title);

    public abstract void updateVideoProgress(long current, long duration);

    public abstract void updatePlayType(SuperPlayerDef.PlayerType type);

    public abstract void setBackground(Bitmap bitmap);

    public abstract void showBackground();

    public abstract void hideBackground();

    public abstract void seekPlayerTo();

    public abstract void quickSeekEnd();
}
