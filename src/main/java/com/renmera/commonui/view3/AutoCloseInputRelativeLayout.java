/*
 * A RelativeLayout that hides the soft keyboard of its Activity when tapped, then reports the
 * click to the Sensors Data tracker. Each constructor casts its Context to Activity, so building
 * it with any other context throws ClassCastException.
 */
package com.renmera.commonui.view3;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class AutoCloseInputRelativeLayout extends RelativeLayout implements View.OnClickListener
{
    /**
     * Kept so onClick can reach the input method service and the Activity's focused view.
     */
    private Activity mContext;
    
    public AutoCloseInputRelativeLayout(Context context)
    {
        super(context);
        mContext = (Activity) context;
        
        setOnClickListener(this);
    }
    
    public AutoCloseInputRelativeLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        mContext = (Activity) context;
        
        setOnClickListener(this);
    }
    
    public AutoCloseInputRelativeLayout(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        mContext = (Activity) context;
        
        setOnClickListener(this);
    }
    
    @Override
    public void onClick(View v)
    {
        // getCurrentFocus returns null when nothing has focus; the resulting exception is caught
        // here so the tap still reaches the tracking call below.
        try
        {
            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mContext.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        catch (Exception e)
        {
            Log.d("", "关闭输入法异常");
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
    
}
