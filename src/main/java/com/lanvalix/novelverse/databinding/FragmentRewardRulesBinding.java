/*
 * Keeps the reward rules layout's close image and feedback text view as final non-null fields,
 * assigned once from the views the subclass passes to the constructor.
 */
package com.lanvalix.novelverse.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentRewardRulesBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final TextView tvFeedback;

    protected FragmentRewardRulesBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivClose, TextView tvFeedback) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivClose = ivClose;
        this.tvFeedback = tvFeedback;
    }
}
