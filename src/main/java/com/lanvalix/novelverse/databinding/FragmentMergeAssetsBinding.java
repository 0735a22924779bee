/*
 * Exposes the merge-assets layout's merge button and its three hint texts (account, assets and
 * coin) as final typed fields.
 */
package com.lanvalix.novelverse.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentMergeAssetsBinding extends ViewDataBinding {
    @NonNull
    public final TextView btnMerge;

    @NonNull
    public final TextView tvAccountHint;

    @NonNull
    public final TextView tvAssetsHint;

    @NonNull
    public final TextView tvCoinHint;

    /**
     * The four views arrive already cast and are stored unchanged; the parameter order is
     * alphabetical by field name.
     */
    protected FragmentMergeAssetsBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView btnMerge, TextView tvAccountHint, TextView tvAssetsHint, TextView tvCoinHint) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnMerge = btnMerge;
        this.tvAccountHint = tvAccountHint;
        this.tvAssetsHint = tvAssetsHint;
        this.tvCoinHint = tvCoinHint;
    }
}
