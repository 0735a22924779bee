/*
 * Runs onLazyLoad only once the fragment's view exists and the fragment is marked visible to the
 * user, whichever of the two happens last. onViewCreated and setUserVisibleHint each try to
 * dispatch. onDestroyView clears the view flag, so a later recreated view can trigger another
 * load.
 */
package com.star.saganovel.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanvalix.novelverse.view.base.BaseFragment;

public abstract class Motor extends BaseFragment {

    /**
     * True between onAttach and onDetach; subclasses read it.
     */
    protected boolean attached;
    private boolean viewCreated = false;

    private void dispatchLazyLoad() {
        // Both conditions are needed; for example a hint set to true before the view exists does
        // nothing, and the load then runs from onViewCreated.
        if (getUserVisibleHint() && viewCreated) {
            onLazyLoad();
        }
    }

    protected abstract void onLazyLoad();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        attached = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Without this reset, a hint arriving after the view is gone would call onLazyLoad with no
        // view.
        viewCreated = false;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        attached = false;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
        dispatchLazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A false hint never dispatches, so hiding the fragment does not load.
        if (isVisibleToUser) {
            dispatchLazyLoad();
        }
    }


}
