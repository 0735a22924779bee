/*
 * Abstract binding for the feedback layout that exposes feedbackImage, feedbackSendBtn,
 * feedbackTip, problemRecyclerView and refreshLayout as public final fields. A subclass finds
 * these views and passes them to the constructor, which stores them after ViewDataBinding is set
 * up.
 */
package com.lanvalix.novelverse.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class ModuleLayoutFeedbackBinding extends ViewDataBinding {
    @NonNull
    public final ImageView feedbackImage;

    @NonNull
    public final TextView feedbackSendBtn;

    @NonNull
    public final TextView feedbackTip;

    @NonNull
    public final RecyclerView problemRecyclerView;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    /**
     * Each view is kept exactly as passed, and the fields never change after construction.
     */
    protected ModuleLayoutFeedbackBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView feedbackImage, TextView feedbackSendBtn, TextView feedbackTip, RecyclerView problemRecyclerView, SmartRefreshLayout refreshLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.feedbackImage = feedbackImage;
        this.feedbackSendBtn = feedbackSendBtn;
        this.feedbackTip = feedbackTip;
        this.problemRecyclerView = problemRecyclerView;
        this.refreshLayout = refreshLayout;
    }
}
