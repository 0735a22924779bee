/*
 * Holds typed references to the ten views of a feedback list item as public final fields, set once
 * by the subclass constructor. Two getters give header-style names to the name view and the
 * issue-type view.
 */
package com.lanvalix.novelverse.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ItemFeedbackBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivArrow;

    @NonNull
    public final ImageView ivAvatar;

    @NonNull
    public final LinearLayout llNews;

    @NonNull
    public final TextView tvAnswerCount;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvIssuesType;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvNew;

    @NonNull
    public final TextView tvTime;

    /**
     * Declared as a plain View, so any view class can fill it; ItemFeedbackBindingImpl passes
     * bindings[10].
     */
    @NonNull
    public final View vLine;

    /**
     * The third argument tells ViewDataBinding how many observable fields to track; every view
     * argument is stored unchanged, in parameter order.
     */
    protected ItemFeedbackBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivArrow, ImageView ivAvatar, LinearLayout llNews, TextView tvAnswerCount, TextView tvContent, TextView tvIssuesType, TextView tvName, TextView tvNew, TextView tvTime, View vLine) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivArrow = ivArrow;
        this.ivAvatar = ivAvatar;
        this.llNews = llNews;
        this.tvAnswerCount = tvAnswerCount;
        this.tvContent = tvContent;
        this.tvIssuesType = tvIssuesType;
        this.tvName = tvName;
        this.tvNew = tvNew;
        this.tvTime = tvTime;
        this.vLine = vLine;
    }

    /** The name line, as the feedback detail header names it. */
    public TextView getTvNickname() {
        // Returns the same object as tvName, not a separate view.
        return tvName;
    }

    /** The problem-type line, as the feedback detail header names it. */
    public TextView getTvType() {
        return tvIssuesType;
    }
}
