/*
 * Draws a loading indicator: a thin circle outline, a lightning bolt centred near its top, and a
 * 270-degree accent-coloured arc that spins around the centre. Sizes are derived from the padded
 * content box in onSizeChanged, which must run before the first onDraw. Each onDraw advances the
 * arc angle and calls invalidate(), so the view redraws itself continuously while it is drawn. The
 * loading state only affects the bolt colour: accent for END, white otherwise.
 */
package com.renmera.commonui.view.loading;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import com.renmera.commonui.R;
import com.renmera.commonui.utils.ColorResources;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class LkLoadingView extends View {

    /**
     * A value of loadingState; any value other than END draws the bolt white.
     */
    private static final int LOADING = 0;
    private static final int END = 1;

    private RectF mArcRect;
    private Path mRectPath;
    private Paint mArcPaint;
    private Paint mRectPaint;
    private Paint mCirclePaint;
    private Paint mLightingPaint;
    private Path mLigntningPath;
    private float translateY;
    private float width;
    private float height;
    private float translateX;
    private float circleRadius;

    private int circleColor = Color.parseColor("#FFDFD9");
    /**
     * Field initializers run after the View superclass constructor, so dp2px can already reach
     * getResources() here.
     */
    private float circleWidth = dp2px(2);

    private int lightningFillColor;           //闪电Path填充色
    /**
     * As an ARGB int, -1 has every bit set, which is opaque white.
     */
    private int lightningInitialColor = -1; //闪电初始颜色
    private int arcColor;
    private float arcWidth = dp2px(2);
    private float degrees = 0;

    /**
     * Defaults to END, so the bolt starts in the accent colour. setLoadingState does not
     * invalidate, but the arc's per-frame invalidate() shows the change on the next frame.
     */
    int loadingState = END;

    @Retention(RetentionPolicy.SOURCE)
    public @interface LOADINGSTATE {
    }

    @LOADINGSTATE
    public int getLoadingState() {
        return loadingState;
    }

    /**
     * 设置状态
     */
    public void setLoadingState(@LOADINGSTATE int loadingState) {
        this.loadingState = loadingState;
    }

    public LkLoadingView(Context context) {
        super(context);
        init(context, null);
    }

    public LkLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public LkLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        lightningFillColor = Color.parseColor(ColorResources.getColorString(context, R.color.colorAccent));
        arcColor = Color.parseColor(ColorResources.getColorString(context, R.color.colorAccent));
        mLigntningPath = new Path();
        mLightingPaint = new Paint();
        mLightingPaint.setAntiAlias(true);
        mLightingPaint.setColor(lightningInitialColor);
        mLightingPaint.setStyle(Paint.Style.FILL);
        mLightingPaint.setStrokeCap(Paint.Cap.ROUND);

        mArcPaint = new Paint();
        mArcPaint.setAntiAlias(true);
        mArcPaint.setColor(arcColor);
        mArcPaint.setStyle(Paint.Style.STROKE);
        mArcPaint.setStrokeWidth(arcWidth);
        mArcPaint.setStrokeCap(Paint.Cap.ROUND);

        mCirclePaint = new Paint();
        mCirclePaint.setAntiAlias(true);
        mCirclePaint.setColor(circleColor);
        mCirclePaint.setStyle(Paint.Style.STROKE);
        mCirclePaint.setStrokeWidth(circleWidth);

        mRectPaint = new Paint();
        mRectPaint.setAntiAlias(true);
        mRectPaint.setColor(Color.TRANSPARENT);
        mRectPaint.setStyle(Paint.Style.FILL);

        // Provisional offsets; onSizeChanged replaces both once the size is known.
        translateX = dp2px(14);
        translateY = dp2px(7);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w - getPaddingLeft() - getPaddingRight();
        height = h - getPaddingTop() - getPaddingBottom();
        // The stroke is centred on the path, so half its width is subtracted on each side to keep
        // the ring inside the content box.
        circleRadius = (width - circleWidth) / 2;

        //圆形圆环
        mArcRect = new RectF(arcWidth / 2, arcWidth / 2, width - arcWidth / 2, height - arcWidth / 2);

        // The bolt path spans 0 to 15dp horizontally, so this centres it: with 200px of width at
        // density 2, 15dp is 30px and the offset is (200 - 30) / 2 = 85px.
        translateX = (width - dp2px(12 + 3)) / 2;
        translateY = dp2px(8);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Left unsaved on purpose so the padding offset applies to every shape, including the arc
        // drawn after restore().
        canvas.translate(getPaddingLeft(), getPaddingTop());
        // Saves the padded state so the bolt's translation can be undone before the arc is drawn.
        canvas.save();
        //画外切的圆
        drawCircle(canvas);
        canvas.translate(translateX, translateY);

        //画闪电
        drawLightning(canvas);
        canvas.restore();

        //画外切的圆环
        drawArc(canvas);
    }

    private void drawRect(Canvas canvas) {
        Paint p = new Paint();
        p.setAntiAlias(true);
        p.setColor(Color.RED);
        canvas.drawRect(mArcRect, p);
    }

    private void drawArc(Canvas canvas) {
        // The angle grows 6.5 degrees per frame and wraps at 360: for example, 358 + 6.5 = 364.5
        // becomes 4.5.
        degrees = degrees + 6.5f;
        degrees = degrees % 360;
        canvas.rotate(degrees, width / 2, height / 2);
        // Starting at 225 degrees and sweeping 270 leaves a 90-degree gap that turns with the
        // rotation.
        canvas.drawArc(mArcRect, 180 + 45, 270, false, mArcPaint);
        // Requests the next frame, which keeps the animation running.
        invalidate();
    }

    private void drawArcByPathMeasure(Canvas canvas) {
    }

    private void drawCircle(Canvas canvas) {
        canvas.drawCircle(width / 2, height / 2, circleRadius, mCirclePaint);
    }

    private void drawLightning(Canvas canvas) {
        // The path is rebuilt from dp coordinates on every draw, so it follows the current display
        // density.
        mLigntningPath.reset();
        mLigntningPath.moveTo(dp2px(3.5f + 1.5f), dp2px(2));
        mLigntningPath.lineTo(dp2px(3.5f + 1.5f), dp2px(2));
        mLigntningPath.lineTo(0, dp2px(18));
        mLigntningPath.lineTo(dp2px(6), dp2px(17));
        mLigntningPath.lineTo(dp2px(4), dp2px(28));
        mLigntningPath.lineTo(dp2px(15), dp2px(11));
        mLigntningPath.lineTo(dp2px(9), dp2px(12));
        mLigntningPath.lineTo(dp2px(15), 0);
        //绘制闪电颜色

        if (getLoadingState() == END) {
            mLightingPaint.setColor(lightningFillColor);
        } else {
            mLightingPaint.setColor(lightningInitialColor);
        }

        // Rounds the bolt's sharp corners with a 2dp radius before the path is filled.
        mLightingPaint.setPathEffect(new CornerPathEffect(dp2px(2)));
        canvas.drawPath(mLigntningPath, mLightingPaint);
    }

    private void drawWaterInject(Canvas canvas) {
        canvas.restore();
        canvas.drawPath(mRectPath, mRectPaint);
        canvas.translate(translateX, translateY);
        canvas.clipPath(mLigntningPath);
        canvas.clipPath(mRectPath);
        canvas.drawColor(lightningFillColor);
    }

    /**
     * Converts density-independent pixels to pixels using the current display metrics.
     */
    private float dp2px(float dpVal) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpVal, metrics);
    }
}
