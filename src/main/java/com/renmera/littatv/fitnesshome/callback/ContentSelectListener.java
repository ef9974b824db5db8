package com.renmera.littatv.fitnesshome.callback;

import android.view.View;

import com.renmera.superplayer.model.entity.ContentPoolBean;

/**
 * Selection callback with an optional click hook that does nothing by default.
 */
public interface ContentSelectListener {

    void onSelect(ContentPoolBean itemBean, View view);

    default void onClickListener(ContentPoolBean itemBean) {

    }
}
