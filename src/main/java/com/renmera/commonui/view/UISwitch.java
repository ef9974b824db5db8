/*
 * Draws an on/off switch as a ViewGroup with one empty child View whose drawChild pass paints the
 * round slider. onDraw paints the track: orange fill when checked, dark fill with a light border
 * when not. A click starts an animation: drawChild moves a shared Matrix 4 px per frame and calls
 * postInvalidate until the slider has moved 38 px. Otherwise drawChild snaps the matrix straight
 * to the end position for the current state. Every change of state reaches the optional
 * SwitchChangeDelegate through switchChange.
 */
package com.renmera.commonui.view;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class UISwitch extends ViewGroup implements Checkable {

    /**
     * All sizes are raw pixels: a 102 x 62 track, a slider of radius 30 and a slide of 38 done in
     * steps of 4.
     */
    private static final float DEFAULT_SWITCH_SHADE = 8.5f, DEFAULT_SLIDER_RADIUS = 30, DEFAULT_BORDER_WIDTH = 3;
    private static final float DEFAULT_SLIDER_BORDER_WIDTH = 1, DEFAULT_WIDTH = 102, DEFAULT_HEIGHT = 62;
    private static final float DEFAULT_SWITCH_ON_MOVE_DISTANCE = 38, DEFAULT_SWITCH_ON_MOVE_DELTAY = 4;

    private Context mContext;
    private View mSlider;
    private RectF mSwitchRect;
    private Matrix mSliderMatrix;
    private Paint mSwitchPaint;
    private BlurMaskFilter mBlurMaskFilter;

    private int sliderColor = Color.WHITE;
    private int switchOnColor = Color.parseColor("#FA4A11");
    private int switchOffColor = Color.parseColor("#2E2E36");
    private int borderColor = Color.parseColor("#E4E4E6");
    private float switchRadius = DEFAULT_SLIDER_RADIUS;
    /**
     * checked is the state; switchMove is true only while a click animation runs.
     */
    private boolean checked, switchMove;
    /**
     * Pixels moved so far in the current animation, reset to 0 when it ends.
     */
    private int moveDistance;
    private SwitchChangeDelegate delegate;

    public UISwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initialization();
    }

    public UISwitch(Context context) {
        super(context);
        mContext = context;
        initialization();
    }

    public UISwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initialization();
    }

    private void initialization(){
        mSwitchPaint = new Paint();
        mSwitchPaint.setAntiAlias(true);
        // 11.5 px on each side of the 102 x 62 track gives 125 x 85, the size set in onMeasure.
        mSwitchRect = new RectF(11.5f, 11.5f, 113.5f, 73.5f);
        mSlider = new View(mContext);
        mSliderMatrix = new Matrix();
        addView(mSlider);

        // A ViewGroup skips onDraw by default; without this the track would not be drawn.
        setWillNotDraw(false);

        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks that arrive during an animation are ignored, so the slider never gets two
                // moves at once.
                if (!switchMove) {
                    switchMove = true;
                    toggle();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Clears the blur that drawChild leaves on the shared paint from the shadow, so the track
        // is drawn sharp.
        mSwitchPaint.setMaskFilter(null);

        if (checked) {
            mSwitchPaint.setStyle(Paint.Style.FILL);
            mSwitchPaint.setColor(switchOnColor);
            canvas.drawRoundRect(mSwitchRect, switchRadius, switchRadius, mSwitchPaint);
        } else {
            mSwitchPaint.setStyle(Paint.Style.FILL);
            mSwitchPaint.setColor(switchOffColor);
            canvas.drawRoundRect(mSwitchRect, switchRadius, switchRadius, mSwitchPaint);

            mSwitchPaint.setColor(borderColor);
            mSwitchPaint.setStrokeWidth(DEFAULT_BORDER_WIDTH);
            mSwitchPaint.setStyle(Paint.Style.STROKE);
            canvas.drawRoundRect(mSwitchRect, switchRadius, switchRadius, mSwitchPaint);
        }
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        // Trace: moveDistance goes 4, 8, ... 36; frames 1 to 8 move 4 px each (32), and on frame
        // 9, 36 + 4 > 38, so offset = 4 - 2 = 2 and the step is 6, reaching 38.
        if (switchMove) {
            moveDistance += DEFAULT_SWITCH_ON_MOVE_DELTAY;
            float offset = 0;
            if (moveDistance + DEFAULT_SWITCH_ON_MOVE_DELTAY > DEFAULT_SWITCH_ON_MOVE_DISTANCE) {
                offset = DEFAULT_SWITCH_ON_MOVE_DELTAY - (moveDistance + DEFAULT_SWITCH_ON_MOVE_DELTAY -
                        DEFAULT_SWITCH_ON_MOVE_DISTANCE);
            }

            canvas.save();
            // Translations build up in mSliderMatrix: to the right when turning on, to the left
            // when turning off.
            if (checked) {
                mSliderMatrix.postTranslate(DEFAULT_SWITCH_ON_MOVE_DELTAY + offset, 0);
            } else {
                mSliderMatrix.postTranslate(-(DEFAULT_SWITCH_ON_MOVE_DELTAY + offset), 0);
            }
            canvas.concat(mSliderMatrix);

            // At 38 the animation ends; otherwise another frame is requested.
            if (moveDistance + offset >= DEFAULT_SWITCH_ON_MOVE_DISTANCE) {
                switchMove = false;
                moveDistance = 0;
            } else {
                postInvalidate();
            }
        } else {
            // Outside an animation, matrixValues[2] is the current x translation, and the
            // post-translate sets it to exactly 38 or 0; setChecked never animates, so its changes
            // show up here as a jump.
            float[] matrixValues = new float[9];
            mSliderMatrix.getValues(matrixValues);
            canvas.save();
            if (checked) {
                mSliderMatrix.postTranslate(DEFAULT_SWITCH_ON_MOVE_DISTANCE - matrixValues[2], 0);
            } else {
                mSliderMatrix.postTranslate(-matrixValues[2], 0);
            }
            canvas.concat(mSliderMatrix);
        }

        boolean more = super.drawChild(canvas, child, drawingTime);

        // A soft shadow: translucent black, blurred outward 8.5 px, centred 4 px below and 2 px
        // left of the slider.
        mBlurMaskFilter = new BlurMaskFilter(DEFAULT_SWITCH_SHADE, BlurMaskFilter.Blur.OUTER);
        mSwitchPaint.setColor(Color.BLACK);
        mSwitchPaint.setAlpha(0x2E);
        mSwitchPaint.setMaskFilter(mBlurMaskFilter);
        mSwitchPaint.setStrokeWidth(0.6F);
        if (checked) {
            canvas.drawCircle(40.5F, 46.5F, 25.0F, mSwitchPaint);
        } else {
            canvas.drawCircle(40.5F, 46.5F, 25.0F, mSwitchPaint);
        }
        mSwitchPaint.setAlpha(0xFF);
        mSwitchPaint.setMaskFilter(null);
        mSwitchPaint.setStyle(Paint.Style.FILL);
        mSwitchPaint.setColor(sliderColor);
        // The slider is centred at 42.5, which is 11.5 + 31, the middle of the track's left end;
        // after a 38 px move its right edge is at 110.5, inside the track's 113.5.
        canvas.drawCircle(42.5F, 42.5F, DEFAULT_SLIDER_RADIUS, mSwitchPaint);

        mSwitchPaint.setStyle(Paint.Style.STROKE);
        mSwitchPaint.setStrokeWidth(DEFAULT_SLIDER_BORDER_WIDTH);
        mSwitchPaint.setColor(borderColor);
        canvas.drawCircle(42.5F, 42.5F, DEFAULT_SLIDER_RADIUS, mSwitchPaint);

        return more;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The size is always 125 x 85 px, whatever the parent asks for.
        setMeasuredDimension(125, 85);
    }

    @Override

    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View card_slider = getChildAt(0);
        // The one child covers the view; it draws nothing itself, and the slider is painted in
        // drawChild.
        card_slider.layout(0, 0, r, b);
    }

    /**
     * 获取选中状态
     * @return 选中为true
     */
    @Override
    public boolean isChecked() {
        return checked;
    }

    /**
     * 设置选中状态
     * @param checked 选中
     */
    @Override
    public void setChecked(boolean checked) {
        // Notifies the delegate only on a real change; setting the same state does nothing.
        if(this.checked != checked){
            this.checked  = checked;
            switchChange();
        }
    }

    @Override
    public void toggle() {
        // Always flips and notifies; the click path sets switchMove first, so only clicks animate.
        checked = !checked;
        switchChange();
    }

    /**
     * 状态变换
     */
    private void switchChange(){
        // The delegate runs before the redraw is scheduled and on the caller's thread, so during a
        // click it runs inside the click handler.
        if(delegate != null){
            delegate.onSwitchChangeListener(checked);
        }
        invalidate();
    }

    /**
     * 设置slider颜色
     * @param sliderColor 颜色值
     */
    public void setSliderColor(int sliderColor) {
        this.sliderColor = sliderColor;
        invalidate();
    }

    /**
     * 设置边框颜色
     * @param borderColor 颜色
     */
    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
        invalidate();
    }

    /**
     * 选中颜色
     * @param switchOnColor 颜色
     */
    public void setSwitchOnColor(int switchOnColor) {
        this.switchOnColor = switchOnColor;
        invalidate();
    }

    /**
     * 未选中颜色
     * @param switchOffColor 颜色
     */
    public void setSwitchOffColor(int switchOffColor) {
        this.switchOffColor = switchOffColor;
        invalidate();
    }

    /**
     * 设置开关半径
     * @param switchRadius 半径
     */
    public void setSwitchRadius(float switchRadius) {
        this.switchRadius = switchRadius;
        invalidate();
    }

    public void setDelegate(SwitchChangeDelegate delegate) {
        this.delegate = delegate;
    }

    public interface SwitchChangeDelegate{
        /**
         * 开关状态变化事件
         * @param isChecked true为选中
         */
        void onSwitchChangeListener(boolean isChecked);
    }

}
