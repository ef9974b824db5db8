/*
 * Receives network-change broadcasts, reports each one to the analytics auto-track helper, then
 * notifies the single registered listener if there is one.
 */
package com.dalsaria.dangbeipaysdknew.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

public class NetWorkStateReceiver extends BroadcastReceiver {
    /**
     * Nothing is notified while this is null; each setListener call replaces the previous
     * listener.
     */
    private NetWorkStateListener listener;
    /**
     * 设置网络状态监听
     */
    public void setListener(NetWorkStateListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        //网络变化
        if (null!=listener){
            listener.onNetWorkStateChange();
        }
    }



    /**
     * Callers implement this to react to connectivity changes; the callback gets no details about
     * the new state.
     */
    public interface NetWorkStateListener {
        /**
         * 网络状态改变的回调
         *
         */
        void onNetWorkStateChange();
    }
}
