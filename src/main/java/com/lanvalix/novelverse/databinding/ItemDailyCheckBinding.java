/*
 * Typed base for a daily check item layout that exposes no child views beyond the root the base
 * binding holds.
 */
package com.lanvalix.novelverse.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ItemDailyCheckBinding extends ViewDataBinding {
    protected ItemDailyCheckBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
