/*
 * Abstract binding base for a layout with no exposed child views; construction goes directly to
 * ViewDataBinding with its arguments.
 */
package com.lanvalix.novelverse.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ModuleActivityUserWalletRecordBinding extends ViewDataBinding {
    protected ModuleActivityUserWalletRecordBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
