/*
 * Holds the single text view of a tag item and the tag name it shows. The subclass implements
 * setTagName to store the name and schedule a rebind, and getTagName returns the last value set,
 * which may be null.
 */
package com.lanvalix.novelverse.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class ItemBookDetailTagBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvTag;

    @Bindable
    protected String mTagName;

    protected ItemBookDetailTagBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvTag) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvTag = tvTag;
    }

    public abstract void setTagName(@Nullable String tagName);

    @Nullable
    public String getTagName() {
        return mTagName;
    }
}
