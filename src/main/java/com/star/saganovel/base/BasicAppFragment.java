/*
 * A base fragment that inflates the layout its subclass names and reports lifecycle and visibility
 * changes to the Sensors Data auto-track helper. Each override calls the superclass first and then
 * passes the same arguments to the matching FragmentTrackHelper method, so tracking sees the state
 * after the framework has applied it.
 */
package com.star.saganovel.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public abstract class BasicAppFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root passed is null, so the view is inflated unattached and any layout params on the
        // layout's root element are dropped; the fragment manager attaches the returned view.
        return inflater.inflate(getLayoutId(), null);
    }

    /**
     * Subclasses return the layout resource inflated by onCreateView on each call.
     */
    protected abstract int getLayoutId();
    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Called after super, so the helper sees the fragment's hidden state after the change.
        com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper.trackOnHiddenChanged(BasicAppFragment.this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        super.onPause();
        com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper.trackFragmentPause(BasicAppFragment.this);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper.trackFragmentResume(BasicAppFragment.this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper.onFragmentViewCreated(BasicAppFragment.this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reports the new hint after super has stored it, matching the order used in the other
        // overrides.
        com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper.trackFragmentSetUserVisibleHint(BasicAppFragment.this, isVisibleToUser);
    }

}
