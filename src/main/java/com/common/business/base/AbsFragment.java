/*
 * Fragment counterpart of the loading, empty and content frame. onCreateView inflates the frame
 * once into mRootView and inserts the subclass layout. It then wires the empty view's parts to
 * reloadData, shows the loading view and calls afterCreate. Because mRootView is kept, later
 * onCreateView calls return the same view and skip all setup, including afterCreate. Unlike the
 * activity version, hideAll leaves the main content INVISIBLE rather than GONE.
 */
package com.common.business.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.business.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public abstract class AbsFragment extends BaseFragment {

    protected ViewGroup mMainView;
    protected ViewGroup mProgressView;
    protected ViewGroup mEmptyView;


    /**
     * Returning 0 leaves mMainView null, which hideAll and showContentView tolerate.
     */
    protected abstract int getContentViewId();

    /**
     * Called once per built root view, with the savedInstanceState passed to the first
     * onCreateView.
     */
    protected abstract void afterCreate(Bundle savedInstanceState);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Setup runs only on first creation; a recreated view reuses the existing root and its
        // current state.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_abs, container, false);
            if (getContentViewId() != 0) {
                // The activity's inflater does the inflation, so the fragment must be attached;
                // the view goes in at child index 2 of content_view.
                mMainView = $$(getContentViewId());
                ((ViewGroup) $(mRootView, R.id.content_view)).addView(mMainView, 2);
            }
            mProgressView = $(mRootView, R.id.progress_view);
            mEmptyView = $(mRootView, R.id.empty_view);
            // findViewById here is the local one that searches mRootView, which is already
            // assigned above.
            findViewById(R.id.tv_reload).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reloadData();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            findViewById(R.id.error_pic).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reloadData();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            findViewById(R.id.tv_desc_top).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reloadData();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            findViewById(R.id.tv_desc_below).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reloadData();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // Start in the loading state before afterCreate runs.
            showProgressView();
            afterCreate(savedInstanceState);
        }
        return mRootView;
    }

    protected void reloadData() {

    }

    private void hideAll() {
        if (mProgressView != null) {
            mProgressView.setVisibility(View.GONE);
        }
        if (mEmptyView != null) {
            mEmptyView.setVisibility(View.GONE);
        }
        if (mMainView != null) {
            // INVISIBLE keeps the hidden content measured and laid out, so its space stays
            // reserved in the frame.
            mMainView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Sets the four parts directly to the fixed network-error icon and texts; the result matches
     * showEmptyView with all four values given.
     */
    protected void showNetErrorView() {
        hideAll();
        mEmptyView.setVisibility(View.VISIBLE);
        ImageView errorPic = $(mEmptyView, R.id.error_pic);
        errorPic.setVisibility(View.VISIBLE);

        TextView descTop = $(mEmptyView, R.id.tv_desc_top);
        descTop.setVisibility(View.VISIBLE);
        TextView descBelow = $(mEmptyView, R.id.tv_desc_below);
        descBelow.setVisibility(View.VISIBLE);
        TextView reload = $(mEmptyView, R.id.tv_reload);
        reload.setVisibility(View.VISIBLE);

        errorPic.setImageResource(R.mipmap.net_error);
        descTop.setText("你的网络开小差了");
        descBelow.setText("过会儿试试吧");
        reload.setText("刷新");
    }


    /**
     * Shows only an icon and the top line; the lower text and reload button are hidden.
     */
    protected void showEmptyView(int iconId, CharSequence tipTop) {
        showEmptyView(iconId, tipTop, null, null);
    }

    protected void showPageErrorView() {
        showEmptyView(R.mipmap.no_error, "抱歉！页面好像度假去了", null, "重新加载");
    }

    /**
     * Each part is set VISIBLE when its value is given and GONE otherwise, so a part hidden by an
     * earlier call is shown again when needed.
     */
    protected void showEmptyView(int iconId, CharSequence tipTop, CharSequence tipBelow, CharSequence reloadTip) {
        hideAll();
        mEmptyView.setVisibility(View.VISIBLE);
        ImageView errorPic = $(mEmptyView, R.id.error_pic);

        TextView descTop = $(mEmptyView, R.id.tv_desc_top);

        TextView descBelow = $(mEmptyView, R.id.tv_desc_below);
        TextView reload = $(mEmptyView, R.id.tv_reload);
        // An iconId of 0 hides the picture, e.g. showEmptyView(0, text) shows the top line alone.
        if (iconId != 0) {
            errorPic.setVisibility(View.VISIBLE);
            errorPic.setImageResource(iconId);
        } else {
            errorPic.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(tipTop)) {
            descTop.setVisibility(View.VISIBLE);
            descTop.setText(tipTop);
        } else {
            descTop.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(tipBelow)) {
            descBelow.setVisibility(View.VISIBLE);
            descBelow.setText(tipBelow);
        } else {
            descBelow.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(reloadTip)) {
            reload.setVisibility(View.VISIBLE);
            reload.setText(reloadTip);
        } else {
            reload.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the other two views directly instead of through hideAll, then makes the content
     * VISIBLE; with no content layout, nothing is left showing.
     */
    protected void showContentView() {
        if (mProgressView != null) {
            mProgressView.setVisibility(View.GONE);
        }
        if (mEmptyView != null) {
            mEmptyView.setVisibility(View.GONE);
        }
        if (mMainView != null) {
            mMainView.setVisibility(View.VISIBLE);
        }
    }

    protected void showProgressView() {
        hideAll();
        mProgressView.setVisibility(View.VISIBLE);
    }

    /**
     * Overlays the loading view without touching the others.
     */
    public void showProgressViewNoHindAnything() {
        mProgressView.setVisibility(View.VISIBLE);
    }

    @SuppressWarnings("unused")
    public void hideProgressView() {
        if (mProgressView != null) {
            mProgressView.setVisibility(View.GONE);
        }
    }

    /**
     * Must not be called before onCreateView has built the root, since mRootView is null until
     * then.
     */
    protected <T extends View> T findViewById(int id) {
        return mRootView.findViewById(id);
    }


}
