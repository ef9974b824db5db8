/*
 * A dialog fragment that inflates a fixed layout in a window with no title bar and forwards its
 * lifecycle and visibility changes to the Sensors Data fragment tracker. It holds no arguments or
 * state.
 */
package com.renmera.littatv;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;

import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;

public class ExperienceActivityDialogFragment extends DialogFragment {

    /**
     * Each call returns a new fragment with no arguments attached.
     */
    public static ExperienceActivityDialogFragment getInstance() {
        ExperienceActivityDialogFragment instance = new ExperienceActivityDialogFragment();
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_experience_activity, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The no-title feature is requested before super.onActivityCreated, because window
        // features must be requested before the dialog's content view is installed.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * This override and the ones after it keep the default behaviour, calling super first, and
     * only add a report to FragmentTrackHelper for page analytics.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
