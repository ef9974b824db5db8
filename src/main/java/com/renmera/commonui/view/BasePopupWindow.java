package com.renmera.commonui.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;

import java.util.List;

/**
 * PopupWindow over a given content view and data list. A touch outside dismisses it. The
 * subclass hooks run in the constructor in this order: beforeInitWeNeedSomeParams, initViews,
 * initEvents, init.
 */
public abstract class BasePopupWindow<T> extends PopupWindow {

    protected View mContentView;
    protected Context context;
    protected List<T> mDatas;

    public BasePopupWindow(View contentView, int width, int height, boolean focusable, List<T> mDatas) {
        super(contentView, width, height, focusable);
        this.mContentView = contentView;
        this.context = contentView.getContext();
        this.mDatas = mDatas;
        beforeInitWeNeedSomeParams();
        // A background is needed for outside touches to reach the window and dismiss it.
        setBackgroundDrawable(new ColorDrawable(0));
        setTouchable(true);
        setOutsideTouchable(true);
        initViews();
        initEvents();
        init();
    }

    protected abstract void beforeInitWeNeedSomeParams(Object... params);

    public abstract void initViews();

    public abstract void initEvents();

    public abstract void init();

    public View findViewById(int id) {
        return mContentView.findViewById(id);
    }
}
