/*
 * Holds final references to the payment layout's views, including the PayMethodGroup and
 * PendingView widgets and a RecyclerView, assigned once by the subclass constructor. The layout
 * binds no values, so code using this binding drives the adapter, the selection and the texts
 * itself.
 */
package com.lanvalix.novelverse.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.meta.ui.pay.PayMethodGroup;
import com.meta.ui.widget.PendingView;

public abstract class ModuleActivityPayBinding extends ViewDataBinding {
    @NonNull
    public final TextView bottomPayNow;

    @NonNull
    public final RecyclerView payAmountRecyclerview;

    @NonNull
    public final TextView payBottomTip;

    @NonNull
    public final PayMethodGroup payMethodGroup;

    @NonNull
    public final TextView tvPayMethod;

    @NonNull
    public final TextView userAccountIndex;

    @NonNull
    public final TextView userFaq;

    @NonNull
    public final PendingView viewPending;

    /**
     * Parameters follow field order, and the subclass selects each view by its slot index to
     * match, so renaming or reordering fields affects both.
     */
    protected ModuleActivityPayBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView bottomPayNow, RecyclerView payAmountRecyclerview, TextView payBottomTip, PayMethodGroup payMethodGroup, TextView tvPayMethod, TextView userAccountIndex, TextView userFaq, PendingView viewPending) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomPayNow = bottomPayNow;
        this.payAmountRecyclerview = payAmountRecyclerview;
        this.payBottomTip = payBottomTip;
        this.payMethodGroup = payMethodGroup;
        this.tvPayMethod = tvPayMethod;
        this.userAccountIndex = userAccountIndex;
        this.userFaq = userFaq;
        this.viewPending = viewPending;
    }
}
