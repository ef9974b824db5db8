/*
 * Wraps a subclass's layout in a shared frame that switches between three states: a loading view,
 * an empty or error view, and the main content. onCreate inflates the frame and inserts the
 * subclass layout. It then wires the empty view's icon, texts and button to reloadData, shows the
 * loading view, and only then calls afterCreate. Subclasses later call showContentView,
 * showEmptyView or one of the error shortcuts. Every show method except
 * showProgressViewNoHindAnything goes through hideAll first, so at most one of the three views is
 * left visible.
 */
package com.common.business.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.business.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public abstract class AbsActivity extends BaseActivity {

    /**
     * Null when getContentViewId returns 0; hideAll and showContentView check for that.
     */
    protected ViewGroup mMainView;
    protected ViewGroup mProgressView;
    protected ViewGroup mEmptyView;

    /**
     * Layout resource for the main content; returning 0 leaves the frame with only the loading and
     * empty views.
     */
    protected abstract int getContentViewId();

    /**
     * Runs at the end of onCreate, after all views are found and while the loading view is
     * showing.
     */
    protected abstract void afterCreate(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hook for work that must happen before the frame layout is set.
        beforeSetContentView();
        setContentView(R.layout.activity_abs);
        if (getContentViewId() != 0) {
            // Inflated without a parent and added at child index 2, so content_view must already
            // hold at least two children or addView throws.
            mMainView = $$(getContentViewId());
            ((ViewGroup) $(R.id.content_view)).addView(mMainView, 2);
        }
        mProgressView = $(R.id.progress_view);
        mEmptyView = $(R.id.empty_view);
        // All four parts of the empty view trigger reloadData, so a tap on the icon, either text
        // line or the button retries.
        $(R.id.tv_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reloadData();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        $(R.id.error_pic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reloadData();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        $(R.id.tv_desc_top).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reloadData();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        $(R.id.tv_desc_below).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reloadData();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The page starts in the loading state; afterCreate runs while it is showing and must call
        // a show method to leave it.
        showProgressView();
        afterCreate(savedInstanceState);
    }

    protected void beforeSetContentView() {

    }

    protected void reloadData() {

    }

    /**
     * Uses GONE for all three, so the hidden main view takes no layout space.
     */
    private void hideAll() {
        if (mProgressView != null) {
            mProgressView.setVisibility(View.GONE);
        }
        if (mEmptyView != null) {
            mEmptyView.setVisibility(View.GONE);
        }
        if (mMainView != null) {
            mMainView.setVisibility(View.GONE);
        }
    }

    /**
     * Fixed network-error icon with a reload label; the overload below replaces only the top line.
     */
    protected void showNetErrorView() {
        showEmptyView(R.mipmap.net_error, "你的网络开小差了", "过会儿试试吧", "刷新");
    }

    protected void showNetErrorView(String tip) {
        showEmptyView(R.mipmap.net_error, tip, "过会儿试试吧", "刷新");
    }

    protected void showPageErrorView() {
        showEmptyView(R.mipmap.no_error, "抱歉！页面好像度假去了", null, "重新加载");
    }

    /**
     * 显示空布局：图标、上下两行描述和重新加载按钮，内容为空的控件会被隐藏
     */
    protected void showEmptyView(int iconId, CharSequence tipTop, CharSequence tipBelow, CharSequence actionTip) {
        // Example: showPageErrorView passes a null lower text, so descBelow becomes GONE while the
        // icon, top line and reload button are shown.
        hideAll();
        mEmptyView.setVisibility(View.VISIBLE);

        ImageView errorPic = $(mEmptyView, R.id.error_pic);

        TextView descTop = $(mEmptyView, R.id.tv_desc_top);

        TextView descBelow = $(mEmptyView, R.id.tv_desc_below);
        TextView reload = $(mEmptyView, R.id.tv_reload);
        if (iconId != 0) {
            errorPic.setImageResource(iconId);
            errorPic.setVisibility(View.VISIBLE);
        } else {
            errorPic.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(tipTop)) {
            descTop.setText(tipTop);
            descTop.setVisibility(View.VISIBLE);
        } else {
            descTop.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(tipBelow)) {
            descBelow.setText(tipBelow);
            descBelow.setVisibility(View.VISIBLE);
        } else {
            descBelow.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(actionTip)) {
            reload.setText(actionTip);
            reload.setVisibility(View.VISIBLE);
        } else {
            reload.setVisibility(View.GONE);
        }

    }

    protected void showContentView() {
        hideAll();
        if (mMainView != null) {
            mMainView.setVisibility(View.VISIBLE);
        }
    }

    protected void showProgressView() {
        hideAll();
        // mProgressView is only assigned in onCreate, so this must not run before it.
        mProgressView.setVisibility(View.VISIBLE);
    }

    /**
     * Shows loading over whatever is visible, without hiding the content or the empty view.
     */
    public void showProgressViewNoHindAnything() {
        mProgressView.setVisibility(View.VISIBLE);
    }

    @SuppressWarnings("unused")
    public void hideProgressView() {
        // Only hides the loading view and reveals nothing else, so pair it with a show method if
        // no other view is visible.
        if (mProgressView != null) {
            mProgressView.setVisibility(View.GONE);
        }
    }
}
