/*
 * Holds the four text views of a task row as final public fields, so callers read them directly
 * instead of looking them up. The concrete subclass supplies the views, and the base class keeps
 * the root and the binding component.
 */
package com.lanvalix.novelverse.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ItemTaskInfoBinding extends ViewDataBinding {
    @NonNull
    public final TextView actionText;

    @NonNull
    public final TextView addCoinText;

    @NonNull
    public final TextView taskDescText;

    @NonNull
    public final TextView taskNameText;

    /**
     * Each field is set once, after the base constructor, and never changes. The subclass passes
     * the views already cast, in this parameter order.
     */
    protected ItemTaskInfoBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView actionText, TextView addCoinText, TextView taskDescText, TextView taskNameText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionText = actionText;
        this.addCoinText = addCoinText;
        this.taskDescText = taskDescText;
        this.taskNameText = taskNameText;
    }
}
