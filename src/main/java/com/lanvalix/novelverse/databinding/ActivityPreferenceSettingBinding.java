/*
 * Abstract binding for the preference setting screen, holding the PreferenceSettingView and skip
 * TextView found in the inflated layout. Both fields are final and set once from the constructor
 * arguments, which the implementation takes from its bindings array.
 */
package com.lanvalix.novelverse.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.meta.ui.widget.PreferenceSettingView;

public abstract class ActivityPreferenceSettingBinding extends ViewDataBinding {
    @NonNull
    public final PreferenceSettingView preferenceTagView;

    @NonNull
    public final TextView tvSkip;

    protected ActivityPreferenceSettingBinding(Object _bindingComponent, View _root, int _localFieldCount, PreferenceSettingView preferenceTagView, TextView tvSkip) {
        super(_bindingComponent, _root, _localFieldCount);
        this.preferenceTagView = preferenceTagView;
        this.tvSkip = tvSkip;
    }
}
