/*
 * Holds typed references to the views of the rewards screen layout: an empty-state view, the
 * check-in frame and login row, a title bar with back and rules buttons, three lists for check-in,
 * daily tasks and novice tasks, their headings, and two line views. The class is abstract, so a
 * concrete subclass calls the constructor with every view already found. The constructor hands the
 * binding component, root and local field count to ViewDataBinding and stores each view in a final
 * field that is never reassigned.
 */
package com.star.saganovel.module.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.baselibrary.widget.EmptyView;

public abstract class LayoutRewardsFragmentBinding extends ViewDataBinding {
    @NonNull
    public final EmptyView emptyView;

    @NonNull
    public final FrameLayout flCheck;

    @NonNull
    public final ImageView backButton;

    /**
     * ivBg is typed as a plain View, so only View methods are available on it without a cast.
     */
    @NonNull
    public final View ivBg;

    @NonNull
    public final View line1;

    @NonNull
    public final View line2;

    @NonNull
    public final LinearLayout llCheckLogin;

    @NonNull
    public final RelativeLayout titleBar;

    @NonNull
    public final RecyclerView rvCheck;

    @NonNull
    public final RecyclerView rvDailyTask;

    @NonNull
    public final RecyclerView rvNoviceTask;

    @NonNull
    public final TextView tvDailyCheck;

    @NonNull
    public final TextView tvDailyTasks;

    @NonNull
    public final TextView tvNoviceTasks;

    @NonNull
    public final TextView rulesButton;

    @NonNull
    public final TextView tvSignIn;

    @NonNull
    public final TextView tvTitle;

    /**
     * Views are passed by position, so swapping two of the same type, such as rvDailyTask and
     * rvNoviceTask, still compiles but binds each field to the wrong view.
     */
    protected LayoutRewardsFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, EmptyView emptyView, FrameLayout flCheck, ImageView backButton, View ivBg, View line1, View line2, LinearLayout llCheckLogin, RelativeLayout titleBar, RecyclerView rvCheck, RecyclerView rvDailyTask, RecyclerView rvNoviceTask, TextView tvDailyCheck, TextView tvDailyTasks, TextView tvNoviceTasks, TextView rulesButton, TextView tvSignIn, TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.emptyView = emptyView;
        this.flCheck = flCheck;
        this.backButton = backButton;
        this.ivBg = ivBg;
        this.line1 = line1;
        this.line2 = line2;
        this.llCheckLogin = llCheckLogin;
        this.titleBar = titleBar;
        this.rvCheck = rvCheck;
        this.rvDailyTask = rvDailyTask;
        this.rvNoviceTask = rvNoviceTask;
        this.tvDailyCheck = tvDailyCheck;
        this.tvDailyTasks = tvDailyTasks;
        this.tvNoviceTasks = tvNoviceTasks;
        this.rulesButton = rulesButton;
        this.tvSignIn = tvSignIn;
        this.tvTitle = tvTitle;
    }
}
