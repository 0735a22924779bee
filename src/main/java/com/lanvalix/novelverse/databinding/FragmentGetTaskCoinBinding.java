/*
 * Exposes the coin text, confirm button and content container of the task coin layout as final
 * typed fields, set once by the subclass constructor.
 */
package com.lanvalix.novelverse.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentGetTaskCoinBinding extends ViewDataBinding {
    @NonNull
    public final TextView coinText;

    @NonNull
    public final TextView confirmButton;

    @NonNull
    public final LinearLayout contentLayout;

    /**
     * The views arrive already resolved and cast; nothing here looks them up or checks them for
     * null.
     */
    protected FragmentGetTaskCoinBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView coinText, TextView confirmButton, LinearLayout contentLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.coinText = coinText;
        this.confirmButton = confirmButton;
        this.contentLayout = contentLayout;
    }
}
