/*
 * A stateless click listener whose only action is to forward each click to Sensors Data tracking.
 */
package com.renmera.commonui.dialog

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

internal object TrackingClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
