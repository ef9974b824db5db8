/*
 * Base for list-item delegates over a List<CommonUiMarker>: the constructor throws
 * UnsupportedOperationException for a null Activity, then keeps that Activity and its
 * LayoutInflater for subclasses to inflate item views with.
 */
package com.common.business.base.delegate;

import android.app.Activity;
import android.view.LayoutInflater;

import com.hannesdorfmann.adapterdelegates3.AdapterDelegate;
import com.renmera.commonui.utils.CommonUiMarker;

import java.util.List;

public abstract class BaseAdapterDelegate extends AdapterDelegate<List<CommonUiMarker>> {

    protected String TAG = getClass().getSimpleName();
    protected LayoutInflater inflater;

    protected Activity activity;

    public BaseAdapterDelegate(Activity activity) {

        if (activity==null ){
            throw new UnsupportedOperationException("activity 不能为空");

        }
        inflater = activity.getLayoutInflater();
        this.activity = activity;
    }


}
