/*
 * Abstract binding for the splash screen, exposing adStub as a ViewStubProxy so code can reach the
 * ViewStub before inflation and the inflated view or its binding afterwards.
 */
package com.lanvalix.novelverse.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

public abstract class ActivitySplashBinding extends ViewDataBinding {
    @NonNull
    public final ViewStubProxy adStub;

    protected ActivitySplashBinding(Object _bindingComponent, View _root, int _localFieldCount, ViewStubProxy adStub) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adStub = adStub;
    }
}
