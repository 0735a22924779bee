/*
 * Holds a typed reference to the language RecyclerView of a change-language fragment layout. A
 * subclass passes it to the constructor after inflation, and callers read it through the public
 * final field.
 */
package com.lanvalix.novelverse.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class FragmentChangeLanguageBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView languageRecyclerView;

    protected FragmentChangeLanguageBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView languageRecyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.languageRecyclerView = languageRecyclerView;
    }
}
