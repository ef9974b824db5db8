/*
 * Content item callback: only onItemSelect must be implemented, while coach selection and item
 * click default to doing nothing.
 */
package com.renmera.littatv.fitnesshome.callback;

import android.view.View;

import com.renmera.littatv.fitnesshome.bean.CoachBean;
import com.renmera.superplayer.model.entity.ContentPoolBean;

public interface ContentItemListener {

    void onItemSelect(ContentPoolBean itemBean, View view);

    default void onCoachSelect(CoachBean bean) {

    }

    default void onItemClick(boolean isClick, ContentPoolBean contentBean) {

    }
}
