/*
 * Base for the app's fragments: it loads the storage manager in onCreate, ties network calls and
 * disposables to the view, and reports lifecycle and click events to analytics. Calls added with
 * pend and disposables from pendDisposable are cancelled or cleared in onDestroyView, so their
 * lifetime follows the view, not the fragment. onResume, onPause and setUserVisibleHint feed
 * onVisibilityChangedToUser, whose second flag tells whether the change came from
 * setUserVisibleHint.
 */
package com.common.business.base;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.common.business.dialog.CommonAlertDialog;
import com.renmera.sdk.common.manager.MMKVManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.HashSet;
import java.util.Set;

import okhttp3.Call;

public abstract class BaseFragment extends Fragment implements View.OnClickListener {
    /**
     * Calls registered through pend; onDestroyView cancels the executed ones.
     */
    protected Set<Call> callSet = new HashSet<>();
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    protected MMKVManager mSP;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSP = MMKVManager.getInstance();
    }

    /**
     * Root view kept across view recreation and set by subclasses such as AbsFragment.
     */
    protected View mRootView;

    protected void pend(Call call) {
        if (call != null) {
            callSet.add(call);
        }
    }

    protected final void pendDisposable(Disposable disposable) {
        mDisposables.add(disposable);
    }

    protected void addOnClickListeners(View rootView, int... viewIds) {
        if (viewIds != null) {
            for (int viewId : viewIds) {
                $(rootView, viewId).setOnClickListener(this);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Same cancellation as the activity's onDestroy, but run on each view destruction.
        if (callSet.size() > 0) {

            for (Call call : callSet) {
                if (call.isExecuted()) {
                    call.cancel();
                }
            }
        }
        mDisposables.clear();
    }

    /**
     * Builds a new dialog on every call, first dismissing the one held before. Needs
     * an attached activity.
     */
    public void showLoadingDialog() {
        hideLoadingDialog();
        // getActivity must be non-null here, or the dialog is built without a context.
        customDialog =
                new CommonAlertDialog(getActivity(), CommonAlertDialog.CUSTOM_LOADING_TYPE);
        customDialog.show();
    }

    public void onSelectFrament() {
    }

    public void hideLoadingDialog() {
        if (customDialog != null) {
            customDialog.dismiss();
        }
    }

    protected CommonAlertDialog customDialog;

    @SuppressWarnings("unchecked")
    public <T extends View> T $(View parentView, int id) {

        return (T) parentView.findViewById(id);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T $$(int id) {

        // Needs an attached activity for the inflater; the layout is inflated with no parent.
        return (T) LayoutInflater.from(getActivity()).inflate(id, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports becoming visible only if the user-visible hint is true.
        if (this.getUserVisibleHint()) {
            onVisibilityChangedToUser(true, false);
        }
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (BaseFragment.this.getUserVisibleHint()) {
            // Mirrors onResume: losing visibility is reported only if the hint is true.
            onVisibilityChangedToUser(false, false);
        }
        FragmentTrackHelper.trackFragmentPause(this);
    }

    public void onVisibilityChangedToUser(boolean isVisibleToUser, boolean isHappenedInSetUserVisibleHintMethod) {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before resume nothing is reported; onResume reports later if the hint is still true.
        if (isResumed()) {
            onVisibilityChangedToUser(isVisibleToUser, true);
        }
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    @Override
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false, so the key is not treated as consumed.
        return false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }
}
