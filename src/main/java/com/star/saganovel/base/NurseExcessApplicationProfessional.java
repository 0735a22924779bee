/*
 * A bottom-sheet dialog fragment that adds Sensors Data auto-tracking to the standard fragment
 * callbacks. Each override calls the BottomSheetDialogFragment behaviour first and then reports
 * the event to FragmentTrackHelper with this fragment as the source. Subclasses that override
 * these methods must call super to keep both the dialog behaviour and the tracking.
 */
package com.star.saganovel.base;

import android.os.Bundle;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class NurseExcessApplicationProfessional extends BottomSheetDialogFragment {

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Sends the hidden flag after super has applied it.
        FragmentTrackHelper.trackOnHiddenChanged(NurseExcessApplicationProfessional.this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        super.onPause();
        // Pause and resume reports come in pairs through the lifecycle, after the framework's own
        // handling.
        FragmentTrackHelper.trackFragmentPause(NurseExcessApplicationProfessional.this);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(NurseExcessApplicationProfessional.this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Passes the created view so the helper can register it.
        FragmentTrackHelper.onFragmentViewCreated(NurseExcessApplicationProfessional.this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint is reported after super has stored it.
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(NurseExcessApplicationProfessional.this, isVisibleToUser);
    }

}
