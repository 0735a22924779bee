/*
 * Holds a confirm text view and a tag list as final public fields that callers read directly. Both
 * are set once from the subclass.
 */
package com.lanvalix.novelverse.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class LayoutPreferenceSettingBinding extends ViewDataBinding {
    @NonNull
    public final TextView btnConfirm;

    @NonNull
    public final RecyclerView rvTags;

    /**
     * btnConfirm must come before rvTags. The two have different types, so a swapped argument
     * would fail the compile.
     */
    protected LayoutPreferenceSettingBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView btnConfirm, RecyclerView rvTags) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnConfirm = btnConfirm;
        this.rvTags = rvTags;
    }
}
