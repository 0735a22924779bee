/*
 * View binding for the loading layout. bind looks up the Lottie child by id and treats the root
 * view itself as the container, so getRoot() and containerLayout always refer to the same
 * RelativeLayout.
 */
package com.jess.baselibrary.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.jess.baselibrary.R;

public final class LoadingViewBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout containerLayout;
    @NonNull
    public final LottieAnimationView loadingView;
    @NonNull
    private final RelativeLayout rootView;

    private LoadingViewBinding(@NonNull RelativeLayout rootView, @NonNull LottieAnimationView loadingView, @NonNull RelativeLayout containerLayout) {
        this.rootView = rootView;
        this.loadingView = loadingView;
        this.containerLayout = containerLayout;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static LoadingViewBinding bind(@NonNull View rootView) {
        // Searches only the direct children of rootView for this id.
        LottieAnimationView loadingView = (LottieAnimationView) ViewBindings.findChildViewById(rootView, R.id.loading_view);
        if (loadingView != null) {
            // The root doubles as the container. A root that is not a RelativeLayout fails here
            // with a ClassCastException.
            RelativeLayout containerLayout = (RelativeLayout) rootView;
            return new LoadingViewBinding(containerLayout, loadingView, containerLayout);
        } else {
            // Turns the id into its resource name so the error message names the missing view.
            String missingId = rootView.getResources().getResourceName(R.id.loading_view);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
    }
}
