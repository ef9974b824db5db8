/*
 * Extension helpers for views and contexts: click wiring, visibility toggling, toast dispatch to
 * ToastUtils and dp-based margins. Both onClick overloads return the receiver view so calls can be
 * chained.
 */
package com.common.business.helper

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.renmera.sdk.common.utils.ScreenUtils
import com.renmera.sdk.common.utils.ToastUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

/**
 * The lambda runs before the analytics call, so if it throws, the click is not tracked by Sensors
 * Data.
 */
fun View.onClick(method:()->Unit): View {
    setOnClickListener(object : View.OnClickListener {
        override fun onClick(view: View) {
            method.invoke()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    })
    return this
}

inline fun View.onClick(listener: View.OnClickListener): View {
    setOnClickListener(listener)
    return this
}

inline fun View.setVisible(visible:Boolean){
    this.visibility = if(visible) View.VISIBLE else View.GONE
}

/**
 * Only Toast.LENGTH_LONG picks the long toast; any other value falls back to the short one. The
 * receiver Context is not passed on to ToastUtils.
 */
inline fun Context.toast(message:CharSequence,duration:Int = Toast.LENGTH_SHORT){
    if(Toast.LENGTH_LONG == duration){
        ToastUtils.showLong(message)
    }else{
        ToastUtils.showShort(message)
    }
}

fun View.setMargins(
        leftMar: Float = 0F,
        topMar: Float = 0F,
        rightMar: Float = 0F,
        bottomMar: Float = 0F
) {
    // Values are dp, converted to px by ScreenUtils.dip2px. Sides left out become 0 and overwrite
    // existing margins. If the params are not MarginLayoutParams, nothing happens.
    if (layoutParams is ViewGroup.MarginLayoutParams) {
        (layoutParams as ViewGroup.MarginLayoutParams).setMargins(ScreenUtils.dip2px(context,leftMar),ScreenUtils.dip2px(context,topMar),ScreenUtils.dip2px(context,rightMar),ScreenUtils.dip2px(context,bottomMar))
        requestLayout()
    }
}
