/*
 * Holds the preference tag screen's close button and its PreferenceSettingView as final typed
 * fields.
 */
package com.lanvalix.novelverse.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.meta.ui.widget.PreferenceSettingView;

public abstract class FragmentPreferenceTagBinding extends ViewDataBinding {
    @NonNull
    public final ImageView btnClose;

    @NonNull
    public final PreferenceSettingView preferenceSettingView;

    /**
     * Both views are passed in already cast, in alphabetical field order, and stored once.
     */
    protected FragmentPreferenceTagBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView btnClose, PreferenceSettingView preferenceSettingView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnClose = btnClose;
        this.preferenceSettingView = preferenceSettingView;
    }
}
