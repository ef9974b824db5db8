package com.renmera.littatv.fitnesshome.widgets.focus;

import android.view.View;

/**
 * Package-private, so only types in this focus package can implement or use it.
 */
interface FocusItemListener {

    /**
     * 控件状态变更后事件.
     *
     * @param  view 控件实例.
     * @param  focus 是否获得焦点.
     */
    void onItemFocused(View view, boolean focus);

    /**
     * 控件初始化事件.
     *
     * @param  view 控件实例.
     */
    void onInitializeView(View view);
}
