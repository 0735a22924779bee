/*
 * Holds the single TextView of a preference tag item; the constructor stores it once and callers
 * read it through the public tvTag field.
 */
package com.lanvalix.novelverse.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ItemPreferenceTagBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvTag;

    protected ItemPreferenceTagBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvTag) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvTag = tvTag;
    }
}
