/*
 * Plays one course video at a time. playWithModel creates a MediaPlayer and prepares it
 * asynchronously, and onPrepared starts it. A one-second runnable then reads the position and
 * feeds both the WindowPlayer overlay and the single PlayerStateChangeCallback. mState gates
 * pause, resume and buffering changes. mIsPrepared tells whether the engine may be queried or
 * sought, and mIsStarted decides whether a start is reported as a first start or as a resume. The
 * TextureView's surface is attached as soon as both the surface and an engine exist, in whichever
 * order they appear.
 */
package com.renmera.superplayer.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

import com.renmera.live.R;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.superplayer.helper.PlayerConfig;
import com.renmera.superplayer.ui.player.AbsPlayer;
import com.renmera.superplayer.ui.player.WindowPlayer;

/**
 * The course video view: Android's MediaPlayer drawing into a TextureView, with the WindowPlayer
 * controller on top. All times that cross its API are in seconds. The same view is played again
 * after destroyPlay: playWithModel always makes a new engine.
 */
public class SuperPlayerView extends FrameLayout {

    private static final int ERROR_CODE_LOADING = 10000;
    private static final int ERROR_CODE_NETWORK = 10001;
    private static final int ERROR_CODE_PLAY = 40001;

    /**
     * Player events, reported to the single listener (SuperPlayerViewUtil).
     */
    public interface PlayerStateChangeCallback {

        void onPlayerStart();

        void onPlayerResume();

        void onPlayerFirstInflate();

        void onPlayerPause();

        void onPlayerStop(boolean isRegularFinish);

        void onPlayProgress(long current, long duration);

        void onPlaySeekProgress(long current, long duration);

        void onSeekProgress(long current);

        void onPlayLoadingEnd();

        /**
         * 10000 buffering, 10001 network lost, 40001 play error (msg is shown), 40003 hardware
         * decoding failed.
         */
        void onError(int code, String msg);
    }

    public interface OnSnapshotListener {

        void onSnapshot(Bitmap bitmap);
    }

    private TextureView mTextureView;
    private WindowPlayer mWindowPlayer;
    /**
     * Wraps the TextureView's SurfaceTexture while it exists; it is null before the view is drawn
     * and after the texture is destroyed.
     */
    private Surface mSurface;

    private MediaPlayer mMediaPlayer;
    private PlayerStateChangeCallback mCallback;
    /**
     * Starts at END, so onPause and onResume do nothing before the first playWithModel.
     */
    private SuperPlayerDef.PlayerState mState = SuperPlayerDef.PlayerState.END;
    private PlayerModel mModel;

    /**
     * True from onPrepared until the next error, reset or free; position, duration and seek calls
     * go to the engine only while it holds.
     */
    private boolean mIsPrepared;
    /**
     * Whether onPlayerStart was already sent for the current load; once it was, later starts
     * report onPlayerResume instead.
     */
    private boolean mIsStarted;
    /**
     * Applied with seekTo once prepared; a seekPlayerTo(90) during loading moves it, so onPrepared
     * seeks to 90000 ms.
     */
    private int mStartSec;
    /**
     * Last known position in seconds, kept after an error so a reload can continue from it.
     */
    private int mCurrentSec;
    private int mDurationSec;

    /**
     * Reports progress, then reposts itself every second until stopProgress removes it.
     */
    private final Runnable mProgressRunnable = new Runnable() {
        @Override
        public void run() {
            reportProgress();
            postDelayed(this, 1000);
        }
    };

    public SuperPlayerView(Context context) {
        super(context);
        initView(context);
    }

    public SuperPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SuperPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Field initializers such as mControllerCallback run before a constructor body, so the
     * controller gets a non-null callback here. The TextureView is added first so the controller
     * draws on top of the video.
     */
    private void initView(Context context) {
        setFocusable(true);
        mTextureView = new TextureView(context);
        addView(mTextureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mWindowPlayer = new WindowPlayer(context);
        addView(mWindowPlayer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mWindowPlayer.setCallback(mControllerCallback);

        // The surface comes when the view is drawn in a window; playback does not wait for it.
        mTextureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
                // If an engine already exists it gets the surface now; otherwise playWithModel
                // attaches it.
                mSurface = new Surface(surfaceTexture);
                if (mMediaPlayer != null) {
                    mMediaPlayer.setSurface(mSurface);
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
                // Detached before release so the engine never draws into a released surface;
                // returning true lets the TextureView release the SurfaceTexture.
                if (mMediaPlayer != null) {
                    mMediaPlayer.setSurface(null);
                }
                if (mSurface != null) {
                    mSurface.release();
                    mSurface = null;
                }
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
            }
        });
    }

    public void setPlayerStateChangeCallback(PlayerStateChangeCallback callback) {
        mCallback = callback;
    }

    /**
     * Plays model.url from startSec on a new engine; the state is LOADING until it is prepared.
     */
    public void playWithModel(PlayerModel model, int startSec) {
        LogUtils.i(PlayerConfig.TAG_SUPER, "playWithModel: " + model.url + " ,startSec: " + startSec);
        // The old engine and its timer go first, so late callbacks from the previous load cannot
        // change this load's state.
        stopProgress();
        freeEngine();
        mModel = model;
        mStartSec = startSec;
        mCurrentSec = startSec;
        // The duration is unknown until onPrepared, so the controller shows startSec against 0
        // meanwhile.
        mDurationSec = 0;
        mIsStarted = false;

        mWindowPlayer.updateTitle(model.title);
        mWindowPlayer.updatePlayType(SuperPlayerDef.PlayerType.VOD);
        mWindowPlayer.updateVideoProgress(startSec, 0);
        updateState(SuperPlayerDef.PlayerState.LOADING);

        // A fresh engine for every load. Every listener routes into this view's handlers, and a
        // finished seek redraws the controller with the current state.
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setOnPreparedListener(mp -> onPrepared());
        mMediaPlayer.setOnCompletionListener(mp -> onCompletion());
        mMediaPlayer.setOnErrorListener((mp, what, extra) -> onPlayError(what, extra));
        mMediaPlayer.setOnInfoListener((mp, what, extra) -> onPlayInfo(what));
        mMediaPlayer.setOnSeekCompleteListener(mp -> mWindowPlayer.updatePlayState(mState));
        if (mSurface != null) {
            mMediaPlayer.setSurface(mSurface);
        }
        try {
            mMediaPlayer.setDataSource(model.url);
            // Preparation runs in the background and ends in onPrepared or onPlayError.
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            // An unreadable or unknown URL: the engine is dropped and the error reported.
            LogUtils.e(PlayerConfig.TAG_SUPER, "playWithModel: " + e);
            freeEngine();
            updateState(SuperPlayerDef.PlayerState.END);
            if (mCallback != null) {
                mCallback.onError(ERROR_CODE_PLAY, getContext().getString(R.string.hint_play_video_failed));
            }
        }
    }

    private void onPrepared() {
        mIsPrepared = true;
        // getDuration is in milliseconds, and integer division drops the remainder, e.g. 125900 ms
        // gives 125 s.
        mDurationSec = mMediaPlayer.getDuration() / 1000;
        if (mStartSec > 0) {
            // The seek is issued before start, so playback begins at the saved position rather
            // than at 0.
            mMediaPlayer.seekTo(mStartSec * 1000);
        }
        // A pause while loading is applied once playback has begun, so the listener still sees
        // the start (it re-pauses itself for a pause from the host).
        boolean pausedWhileLoading = mState == SuperPlayerDef.PlayerState.PAUSE;
        startEngine();
        if (pausedWhileLoading && mState == SuperPlayerDef.PlayerState.PLAYING) {
            onPause();
        }
    }

    private void startEngine() {
        // Shared by first start, resume and restart; each call restarts progress reports after a
        // one-second delay.
        mMediaPlayer.start();
        updateState(SuperPlayerDef.PlayerState.PLAYING);
        startProgress();
        // Without a listener the start is still recorded, so a listener set later sees resumes
        // rather than a first start.
        if (mCallback == null) {
            mIsStarted = true;
            return;
        }
        // First start of this load: onPlayerStart and then onPlayerFirstInflate are both sent.
        if (!mIsStarted) {
            mIsStarted = true;
            mCallback.onPlayerStart();
            mCallback.onPlayerFirstInflate();
        } else {
            mCallback.onPlayerResume();
        }
    }

    private void onCompletion() {
        stopProgress();
        // The bar is filled to the full duration instead of the last tick, which can lag by up to
        // a second.
        mCurrentSec = mDurationSec;
        mWindowPlayer.updateVideoProgress(mDurationSec, mDurationSec);
        updateState(SuperPlayerDef.PlayerState.END);
        if (mCallback != null) {
            mCallback.onPlayerStop(true);
        }
    }

    /**
     * Returning true marks the error as handled, so MediaPlayer does not also call the completion
     * listener.
     */
    private boolean onPlayError(int what, int extra) {
        LogUtils.e(PlayerConfig.TAG_SUPER, "onError: what: " + what + " ,extra: " + extra);
        stopProgress();
        mIsPrepared = false;
        // A dead server, an I/O error or a timeout counts as network loss, and the state is left
        // as it was so a later pause and resume can reload. Any other error ends playback.
        boolean network = what == MediaPlayer.MEDIA_ERROR_SERVER_DIED
                || extra == MediaPlayer.MEDIA_ERROR_IO
                || extra == MediaPlayer.MEDIA_ERROR_TIMED_OUT;
        if (!network) {
            updateState(SuperPlayerDef.PlayerState.END);
        }
        // For a lost network the listener pauses, and playing again reloads from mCurrentSec.
        if (mCallback != null) {
            mCallback.onError(network ? ERROR_CODE_NETWORK : ERROR_CODE_PLAY,
                    getContext().getString(R.string.hint_play_video_failed));
        }
        return true;
    }

    private boolean onPlayInfo(int what) {
        // Buffering shows as LOADING only while playing and is reported as code 10000. Buffering
        // end returns to PLAYING only from LOADING, so a pause made during buffering stays paused.
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START && mState == SuperPlayerDef.PlayerState.PLAYING) {
            updateState(SuperPlayerDef.PlayerState.LOADING);
            if (mCallback != null) {
                mCallback.onError(ERROR_CODE_LOADING, "loading");
            }
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END && mState == SuperPlayerDef.PlayerState.LOADING) {
            updateState(SuperPlayerDef.PlayerState.PLAYING);
            if (mCallback != null) {
                mCallback.onPlayLoadingEnd();
            }
        }
        return false;
    }

    private void reportProgress() {
        // Position and duration are read only from a prepared engine; before that the last values
        // stand.
        if (!mIsPrepared) {
            return;
        }
        mCurrentSec = mMediaPlayer.getCurrentPosition() / 1000;
        mDurationSec = mMediaPlayer.getDuration() / 1000;
        // While the controller is seeking it shows the seek target, not the playing position.
        if (!mWindowPlayer.getIsOnSeek()) {
            mWindowPlayer.updateVideoProgress(mCurrentSec, mDurationSec);
            if (mCallback != null) {
                mCallback.onPlaySeekProgress(mCurrentSec, mDurationSec);
            }
        }
        // onPlayProgress goes out on every tick, seeking or not; onPlaySeekProgress only when the
        // controller is not seeking.
        if (mCallback != null) {
            mCallback.onPlayProgress(mCurrentSec, mDurationSec);
        }
    }

    private void startProgress() {
        // Removing first keeps a single pending runnable, so repeated starts do not multiply the
        // reports.
        removeCallbacks(mProgressRunnable);
        postDelayed(mProgressRunnable, 1000);
    }

    private void stopProgress() {
        removeCallbacks(mProgressRunnable);
    }

    private void updateState(SuperPlayerDef.PlayerState state) {
        mState = state;
        mWindowPlayer.updatePlayState(state);
    }

    public void onPause() {
        // There is nothing to pause without an engine, after the end, or when already paused.
        if (mMediaPlayer == null || mState == SuperPlayerDef.PlayerState.END
                || mState == SuperPlayerDef.PlayerState.PAUSE) {
            return;
        }
        // While still loading only the state changes; onPrepared sees PAUSE and pauses right after
        // starting.
        if (mIsPrepared) {
            mMediaPlayer.pause();
        }
        stopProgress();
        updateState(SuperPlayerDef.PlayerState.PAUSE);
        if (mCallback != null) {
            mCallback.onPlayerPause();
        }
    }

    public void onResume() {
        if (mMediaPlayer == null || mState != SuperPlayerDef.PlayerState.PAUSE) {
            return;
        }
        // Prepared: the engine simply continues. Unprepared after a start, as after a network
        // error: reload from mCurrentSec. Unprepared before any start: back to LOADING, so
        // onPrepared plays without pausing again.
        if (mIsPrepared) {
            startEngine();
        } else if (mIsStarted && mModel != null) {
            playWithModel(mModel, mCurrentSec);
            // playWithModel clears mIsStarted; setting it back makes the reload report
            // onPlayerResume rather than onPlayerStart.
            mIsStarted = true;
        } else {
            updateState(SuperPlayerDef.PlayerState.LOADING);
        }
    }

    /**
     * Plays again from the start, also after the end; a freed engine loads the last model again.
     */
    public void restart() {
        // A prepared engine, including one that has completed, is sought to 0; clearing mIsStarted
        // makes startEngine report a fresh start.
        if (mIsPrepared) {
            mMediaPlayer.seekTo(0);
            mCurrentSec = 0;
            mIsStarted = false;
            startEngine();
        } else if (mModel != null) {
            playWithModel(mModel, 0);
        }
    }

    /**
     * Stops the progress reports and the engine's callbacks.
     */
    public void release() {
        // The engine itself is kept; only its events and the timer stop, so state and position no
        // longer change.
        stopProgress();
        if (mMediaPlayer != null) {
            mMediaPlayer.setOnPreparedListener(null);
            mMediaPlayer.setOnCompletionListener(null);
            mMediaPlayer.setOnErrorListener(null);
            mMediaPlayer.setOnInfoListener(null);
            mMediaPlayer.setOnSeekCompleteListener(null);
        }
    }

    public void resetPlayer() {
        stopProgress();
        if (mMediaPlayer != null) {
            // reset returns the engine to idle; with mIsPrepared false and state END, pause and
            // resume then do nothing until the next playWithModel.
            mMediaPlayer.reset();
        }
        mIsPrepared = false;
        updateState(SuperPlayerDef.PlayerState.END);
    }

    public void destroyPlay() {
        stopProgress();
        freeEngine();
        updateState(SuperPlayerDef.PlayerState.END);
    }

    /**
     * Only frees the engine; callers set the state themselves.
     */
    private void freeEngine() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        mIsPrepared = false;
    }

    public SuperPlayerDef.PlayerState getPlayerState() {
        return mState;
    }

    /**
     * Reads the state kept by the controller, not mState.
     */
    public SuperPlayerDef.PlayerState getCurrentPlayState() {
        return mWindowPlayer.getCurrentPlayState();
    }

    /**
     * Refreshes from the engine when prepared; otherwise returns the last known value, e.g. the
     * start position while loading.
     */
    public int getCurrentProgress() {
        if (mIsPrepared) {
            mCurrentSec = mMediaPlayer.getCurrentPosition() / 1000;
        }
        return mCurrentSec;
    }

    /**
     * 0 until onPrepared.
     */
    public int getAllProgress() {
        return mDurationSec;
    }

    public int getSeekJumpTime() {
        // Reads the imported helper PlayerConfig, not the engine-settings class in this package.
        return PlayerConfig.DEFAULT_SEEK_JUMP_TIME;
    }

    /**
     * Seek from the keys: the controller shows the target and seeks the engine once the keys
     * stop (onSeekPlayerTo).
     */
    public void seekProgressTo(int second) {
        mWindowPlayer.seekTo(second);
    }

    /**
     * Moves the engine directly; the controller reaches it through onSeekPlayerTo once the keys
     * stop.
     */
    public void seekPlayerTo(int second) {
        mCurrentSec = second;
        if (mIsPrepared) {
            mMediaPlayer.seekTo(second * 1000);
        } else {
            mStartSec = second;
        }
    }

    public void showPlayerController() {
        mWindowPlayer.show();
    }

    public void showPlayerControllerAndTimer() {
        mWindowPlayer.showAndStartTimer();
    }

    public void hidePlayerController() {
        mWindowPlayer.hide();
    }

    public boolean isControllerShowing() {
        return mWindowPlayer.isControllerShowing();
    }

    public void showTitleLayout() {
        mWindowPlayer.showTitleLayout();
    }

    public void hideTitleLayout() {
        mWindowPlayer.hideTitleLayout();
    }

    public void updateTitle(String title) {
        mWindowPlayer.updateTitle(title);
    }

    /**
     * The current frame; where the texture has none (not yet drawn), the view as drawn.
     */
    public void snapShot(OnSnapshotListener listener) {
        // getBitmap returns null while the texture is unavailable; then the whole view is drawn
        // into a bitmap of at least 1x1.
        Bitmap bitmap = mTextureView.getBitmap();
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()), Bitmap.Config.ARGB_8888);
            draw(new Canvas(bitmap));
        }
        listener.onSnapshot(bitmap);
    }

    /**
     * MediaPlayer chooses its decoder itself; the choice is kept in the player config.
     */
    public void enableHardwareDecode(boolean enable) {
        // Fully qualified because the imported PlayerConfig is the helper class.
        com.renmera.superplayer.player.PlayerConfig.getInstance().enableHWAcceleration = enable;
    }

    public void changeHardwareDecode(boolean enable) {
        enableHardwareDecode(enable);
    }

    /**
     * startSeek and onQuickSeekEnd do nothing here. A seek first reports its target to the
     * listener and is applied later through onSeekPlayerTo.
     */
    private final AbsPlayer.Callback mControllerCallback = new AbsPlayer.Callback() {
        @Override
        public void startSeek() {
        }

        @Override
        public void onSeekTo(int position) {
            // The target goes out as onPlaySeekProgress here because reportProgress withholds that
            // call while seeking.
            if (mCallback != null) {
                mCallback.onPlaySeekProgress(position, mDurationSec);
                mCallback.onSeekProgress(position);
            }
        }

        @Override
        public void onSeekPlayerTo(int position) {
            seekPlayerTo(position);
        }

        @Override
        public void onQuickSeekEnd() {
        }

        @Override
        public void onResume() {
            // Qualified so the view's onResume runs, not this callback's own method.
            SuperPlayerView.this.onResume();
        }
    };
}
