/*
 * Holds the recharge pending-retry screen's three text views (cancel, retry and tips) as final
 * non-null fields, set once by the constructor from views the subclass resolves.
 */
package com.lanvalix.novelverse.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentRechargePendingRetryBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvRetry;

    @NonNull
    public final TextView tvTips;

    protected FragmentRechargePendingRetryBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvCancel, TextView tvRetry, TextView tvTips) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvCancel = tvCancel;
        this.tvRetry = tvRetry;
        this.tvTips = tvTips;
    }
}
