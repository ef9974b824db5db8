/*
 * Draws a horizontal progress bar and maps touches along its width to a progress value between 0
 * and mMax. The track and the thumb sit on one baseline, one thumb radius above the bottom
 * padding. The track is inset by one thumb radius on each side, so the thumb is never clipped at
 * either end. setProgress is the single place that clamps the value. A drag goes through
 * trackTouch, which converts the touch x into progress, stores it through setProgress and then
 * reports the clamped value to the listener.
 */
package com.renmera.superplayer.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.renmera.superplayer.model.util.DensityUtils;

/**
 * The controller's progress bar: a track, the played part, a round thumb and the current time
 * drawn above the thumb. Dragging the thumb reports through SeekBarChangeListener.
 */
public class PointSeekBar extends View {

    /**
     * Callbacks arrive in this order: onStartTrackingTouch once on finger down, onProgressChanged
     * for down, each move and the lift, then onStopTrackingTouch once on up or cancel.
     */
    public interface SeekBarChangeListener {

        void onProgressChanged(PointSeekBar seekBar, float progress, boolean fromUser);

        void onStartTrackingTouch(PointSeekBar seekBar);

        void onStopTrackingTouch(PointSeekBar seekBar);
    }

    private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Always kept in the range [0, mMax] by setProgress.
     */
    private float mProgress;
    private int mMax = 100;
    /**
     * Drawn as it is, with no formatting; setting null hides the label.
     */
    private String mCurrentTime = "00:00";
    private SeekBarChangeListener mListener;

    public PointSeekBar(Context context) {
        this(context, null);
    }

    public PointSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PointSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTrackPaint.setColor(0x66FFFFFF);
        mTrackPaint.setStrokeWidth(DensityUtils.dpToPx(3));
        mTrackPaint.setStrokeCap(Paint.Cap.ROUND);
        mProgressPaint.setColor(Color.WHITE);
        mProgressPaint.setStrokeWidth(DensityUtils.dpToPx(3));
        mProgressPaint.setStrokeCap(Paint.Cap.ROUND);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextSize(DensityUtils.dpToPx(12));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setProgress(float progress) {
        // Clamps the value before storing it. With mMax 100, an input of -5 becomes 0 and 130
        // becomes 100. setMax does not re-clamp a value that was stored earlier.
        mProgress = Math.max(0, Math.min(progress, mMax));
        invalidate();
    }

    public float getProgress() {
        return mProgress;
    }

    public void setMax(int max) {
        mMax = max;
        invalidate();
    }

    public int getMax() {
        return mMax;
    }

    public void setCurrentTime(String time) {
        mCurrentTime = time;
        invalidate();
    }

    public void setOnSeekBarChangeListener(SeekBarChangeListener listener) {
        mListener = listener;
    }

    private float thumbRadius() {
        return DensityUtils.dpToPx(6);
    }

    private float trackY() {
        // The baseline sits one thumb radius above the bottom padding, so the lower half of the
        // thumb fits in the view.
        return getHeight() - getPaddingBottom() - thumbRadius();
    }

    private float progressX() {
        float left = getPaddingLeft() + thumbRadius();
        float right = getWidth() - getPaddingRight() - thumbRadius();
        // Scales progress linearly across the inset track. With left 10, right 210 and progress 25
        // of max 100, x = 10 + 200 × 0.25 = 60. When mMax is 0 or less, the ratio falls back to 0
        // instead of dividing by it.
        return left + (right - left) * (mMax > 0 ? mProgress / mMax : 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float y = trackY();
        float left = getPaddingLeft() + thumbRadius();
        float right = getWidth() - getPaddingRight() - thumbRadius();
        float x = progressX();
        canvas.drawLine(left, y, right, y, mTrackPaint);
        // The played part is drawn over the full track, so it has to come second to stay visible.
        canvas.drawLine(left, y, x, y, mProgressPaint);
        canvas.drawCircle(x, y, thumbRadius(), mProgressPaint);
        if (mCurrentTime != null) {
            // The time label follows the thumb but stays inside the bar.
            float half = mTextPaint.measureText(mCurrentTime) / 2;
            float tx = Math.max(half, Math.min(x, getWidth() - half));
            // The label baseline sits two radii above the track line, which clears the top of the
            // thumb.
            canvas.drawText(mCurrentTime, tx, y - thumbRadius() * 2, mTextPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            // A disabled bar consumes nothing and sends no listener callbacks.
            return false;
        }
        // The raw action is not masked, so secondary-pointer actions fall to the default branch
        // and go to View's own handling.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (mListener != null) {
                    mListener.onStartTrackingTouch(this);
                }
                trackTouch(event.getX());
                // Returning true on down is what makes the view receive the following move and up
                // events.
                return true;
            case MotionEvent.ACTION_MOVE:
                trackTouch(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The lift position is applied before onStopTrackingTouch, so the listener sees
                // the final value first.
                trackTouch(event.getX());
                if (mListener != null) {
                    mListener.onStopTrackingTouch(this);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void trackTouch(float x) {
        float left = getPaddingLeft() + thumbRadius();
        float right = getWidth() - getPaddingRight() - thumbRadius();
        // A touch outside the track gives a ratio below 0 or above 1, and setProgress clamps it.
        // With left 10 and right 210, a touch at 260 gives 1.25, then 125, then 100 for max 100. A
        // track of zero or negative width maps every touch to 0.
        float ratio = right > left ? (x - left) / (right - left) : 0;
        setProgress(ratio * mMax);
        if (mListener != null) {
            // Reports the stored value after clamping, not the raw ratio, and always with fromUser
            // set to true.
            mListener.onProgressChanged(this, mProgress, true);
        }
    }
}
